/*
 * Downloads an APK over HTTP to external storage and starts the system installer for it, or copies
 * a local APK there and installs it. The public entry points store the context and URL in fields,
 * run the download on a worker thread and hand the file to installApk or installApkWithResult.
 * Progress goes to native code through updateCallBack or downloadApkPercent. Failures are posted
 * as DOWN_ERROR to a Handler that shows a toast and ends the process two seconds later. Every call
 * overwrites nActivity, the URL and apk_name, so one instance serves one download at a time.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;

import org.cocos2dx.lua.AppActivity;

public class ApkUpdate {
	/**
	 * Context used for dialogs, toasts and install intents; each entry point replaces it.
	 */
	private Context nActivity = null;
	private String ApkDownLoadUrl = "";
	private final String TAG = "ApkUpdate";
	private String apk_name = "";
	   
	/**
	 * Request code for startActivityForResult. DownLoadApkWithName replaces the default with its
	 * installId so the activity can match the install result.
	 */
	private int REQUEST_CODE_DOWNLOAD_APK = 9999;
    /**
     * The what values the handler understands; the code here posts only DOWN_ERROR.
     */
    private static final int UPDATA_CLIENT = 1;  
    private static final int GET_UNDATAINFO_ERROR = 2;  
    private static final int DOWN_ERROR = 3;  
	
    public void ToDownLoadApk(Context activity, String ApkdUrl)
    {
    	nActivity = activity;
    	ApkDownLoadUrl = ApkdUrl;
		// Network and file I/O run off the main thread. Any exception, including one from a null
		// file when storage is not mounted, becomes a DOWN_ERROR message.
		new Thread() {
	        public void run() {
	            try {
	                File file = getFileFromServer(ApkDownLoadUrl, null);
	                sleep(1000);
	                installApk(file);           
	            } catch (Exception e) {
	                Message msg = new Message();
	                msg.what = DOWN_ERROR;
	                handler.sendMessage(msg);
	                e.printStackTrace();
	            }
	        }
	    }.start();
    }
    
    public boolean fileChannelCopy(File srcFile, File dstFile) 
    {
        FileInputStream fileInput = null;  
        FileOutputStream fileOutput = null;  
        FileChannel inputChannel = null;  
        FileChannel outputChannel = null;  
    	  
    	try {  
            fileInput = new FileInputStream(srcFile);  
            fileOutput = new FileOutputStream(dstFile);  
            inputChannel = fileInput.getChannel();  
            outputChannel = fileOutput.getChannel();  
            // Copies the whole source from offset 0 in one call. true means the copy finished;
            // false means opening or transferring failed.
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);  
            fileOutput.flush();
            return true;
        } catch (FileNotFoundException e) {  
            e.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        } finally {  
            // Streams and channels are closed here whether the copy succeeded or not.
            try {  
            	if (fileInput != null)
            		fileInput.close();
            	if (inputChannel != null)
            		inputChannel.close();
            	if (fileOutput != null)
            		fileOutput.close();
            	if (outputChannel != null)
            		outputChannel.close();
            } catch (IOException e) {  
                e.printStackTrace();  
            }  
        }  
        return false;
    }
    
    public void InstallApk(Context activity, String fullApk)
    {
    	nActivity = activity;
    	// Nothing happens when external storage is not mounted.
    	if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
        {
    		// Example: "/sdcard/dl/game.apk" yields "game.apk", and "C:\d\game.apk" falls back to
    		// the backslash. A bare "game.apk" gives -1, so substring(0) keeps the whole name.
    		int nPos = fullApk.lastIndexOf("/");
    		if(nPos == -1)
    			nPos = fullApk.lastIndexOf("\\");
    		String apkname = fullApk.substring(nPos + 1);
    		
	    	File file_d = new File(Environment.getExternalStorageDirectory(),apkname);
	    	if(file_d.exists() == false)
	        {
	    		if(file_d.getParentFile().exists() == false)
		        	file_d.getParentFile().mkdirs();
	    		try {
					file_d.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
	        }
	    	
	    	File file_s = new File(fullApk);
	    	
	    	// The installer starts only after a successful copy.
	    	if (!fileChannelCopy(file_s, file_d))
	    		return;
	        
	        Intent intent = new Intent();
	        // Required because nActivity may be a plain Context rather than an Activity, and
	        // starting an activity from such a context needs a new task.
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.setAction(Intent.ACTION_VIEW);
	        intent.setDataAndType(Uri.fromFile(file_d), "application/vnd.android.package-archive");
	        nActivity.startActivity(intent);
        } 
    }
    
	public void DownLoadApkWithName(Context activity, String apkName, int installId, String ApkdUrl) { 
    	// installId becomes the request code, and apkName labels both the progress reports and the
    	// install intent.
    	REQUEST_CODE_DOWNLOAD_APK = installId;
    	nActivity = activity;
    	ApkDownLoadUrl = ApkdUrl;
		apk_name = apkName;
		new Thread() {
	        public void run() {
	            try {
	                File file = getFileFromServerWithName(ApkDownLoadUrl, null);
	                sleep(1000);
	                installApkWithResult(file);
	            } catch (Exception e) {
	                Message msg = new Message();
	                msg.what = DOWN_ERROR;
	                handler.sendMessage(msg);
	                e.printStackTrace();
	            }
	        }
	    }.start();
    }
 
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs ApkUpdate. Messages posted from download threads are handled there, which lets
     * the toast show on that thread.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
        
            super.handleMessage(msg);
        
            switch (msg.what) {
               
            case UPDATA_CLIENT:
                //对话框通知用户升级程序
                showUpdataDialog();
                break;
            case GET_UNDATAINFO_ERROR:
                break;
            case DOWN_ERROR:          	
               // A separate thread waits two seconds before calling ExitProgram, so the toast is
               // visible before the process ends.
               Toast.makeText(nActivity.getApplicationContext(), "下载新版本失败", Toast.LENGTH_LONG).show();
               // 延时两秒后退出程序
               new Thread(){
            	  public void run(){
            		  try {
            			  sleep(2000);
            			  ExitProgram();
            		  } catch (Exception e) {
            		  }
            	  }
              }.start();
              
                //下载apk失败
                break;
            }
        }
    };
    
    public File getFileFromServer(String path, ProgressDialog pd) throws Exception{  
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的  
        if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){  
            URL url = new URL(path);  
            HttpURLConnection conn =  (HttpURLConnection) url.openConnection();  
            conn.setConnectTimeout(5000);  
            // Connect timeout is 5000 ms.
            conn.connect();
            InputStream is = conn.getInputStream();  
            BufferedInputStream bis = new BufferedInputStream(is);  
            // Always writes updata.apk at the external storage root. FileOutputStream truncates an
            // existing file, so each download replaces the previous one.
            File file = new File(Environment.getExternalStorageDirectory(), "updata.apk");  
            if(file.exists() == false)
            {
            	if(file.getParentFile().exists() == false)
                	file.getParentFile().mkdirs();
            	file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);  
            int len ;  
            // Reads in chunks of up to 1 MiB.
            byte[] buffer = new byte[1024*1024];  
            float percent = 0 ;
            float totalsize = 0;
            while((len = bis.read(buffer))!=-1){  
                fos.write(buffer, 0, len);  
                totalsize += len;
                // totalsize is a float, so the division does not truncate to zero. Example: with a
                // 4,000,000-byte body, after the first 1,048,576 bytes percent is about 26.2 and
                // updateCallBack receives 26.
                percent = totalsize / conn.getContentLength() * 100;
                updateCallBack((int)percent);
            }  
            fos.close();  
            bis.close();  
            conn.disconnect();  
            return file;  
        }  
        return null;  
    }
    
    public File getFileFromServerWithName(String path, ProgressDialog pd) throws Exception{  
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的  
        if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){  
            URL url = new URL(path);  
            HttpURLConnection conn =  (HttpURLConnection) url.openConnection();  
            conn.setConnectTimeout(5000);  
            conn.connect();
            InputStream is = conn.getInputStream();  
            BufferedInputStream bis = new BufferedInputStream(is);  
            // apk_name only labels the progress; the file is still updata.apk, the same one
            // getFileFromServer writes.
            File file = new File(Environment.getExternalStorageDirectory(), "updata.apk");  
            if(file.exists() == false)
            {
            	if(file.getParentFile().exists() == false)
                	file.getParentFile().mkdirs();
            	file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);  
            int len ;  
            byte[] buffer = new byte[1024*1024];  
            float percent = 0 ;
            float totalsize = 0;
            int nPercent =0;
            while((len = bis.read(buffer))!=-1){  
                fos.write(buffer, 0, len);  
                totalsize += len;
                percent = totalsize / conn.getContentLength() * 100;
                nPercent =(int) percent;
                // Reported to native code once per chunk, from the download thread.
                downloadApkPercent(apk_name, nPercent);
            }  
            fos.close();  
            bis.close();  
            conn.disconnect();  
            return file;  
        }  
        return null;  
    } 
    
    
    /**
     * Requires nActivity to be an AppActivity, because the install is started through that cast;
     * the result comes back with REQUEST_CODE_DOWNLOAD_APK.
     */
    public void installApkWithResult(File file) {
        Log.e("OpenFile", file.getName());
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        Bundle bundle = new Bundle();
        // The APK name travels as the "inStallApk" extra.
        bundle.putString("inStallApk",apk_name);		 //key为数据标识
        intent.putExtras(bundle);
        ((AppActivity)nActivity).startActivityForResult(intent, REQUEST_CODE_DOWNLOAD_APK);
    }
    
    public void installApk(File file){  
        Log.e("OpenFile", file.getName());  
        Intent intent = new Intent();  
        intent.setAction(Intent.ACTION_VIEW);  
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");      
        nActivity.startActivity(intent);  
    }  
    
    public void uninstallApk(){
    	// Opens the system uninstall screen for a fixed package name.
    	Uri packageURI = Uri.parse("package:" + "com.demo.CanavaCancel");
    	Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
    	nActivity.startActivity(uninstallIntent);
    }
 
    private void showUpdataDialog() {
        AlertDialog.Builder builer = new AlertDialog.Builder(nActivity);
        // The title shows the version from AppActivity.GetAppVersion. Confirming starts
        // downLoadApk, and cancelling ends the process.
        builer.setTitle("版本升级" + AppActivity.GetAppVersion());
        builer.setMessage("游戏需要更新到最新版本，是否更新？");
        
        //当点确定按钮时从服务器上下载 新的apk 然后安装         
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.i("ApkUpdate", "下载apk,更新");
                downLoadApk();
            }
        });
        //当点取消按钮时退出程序
        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	ExitProgram();
            }
        });
        
        AlertDialog dialog = builer.create();
        dialog.show();
    }
    
    /** 
     * 下载apk 
     */  
        private void downLoadApk() {   
        
            // Shown before the worker starts and dismissed only after installApk has been given a
            // non-null file.
            final  ProgressDialog pd;    //进度条对话框   
            pd = new  ProgressDialog(nActivity);  
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);  
            pd.setMessage("正在下载更新");  
            pd.show();  
            new  Thread(){  
                @Override   
                public  void run() {  
                    try  {  
                        File file = getFileFromServer(ApkDownLoadUrl, pd);    
                        if (file != null){
                        	sleep(1000);
	                        installApk(file); 
	                        pd.dismiss(); //结束掉进度条对话框   
                        }
                    } catch  (Exception e) {  
                        Message msg = new  Message();    
                        msg.what  = DOWN_ERROR;    
                        handler.sendMessage(msg);    
                        e.printStackTrace();   
                    }    
                }}.start();  
        }  
        
        /**   
         * 退出程序   
         */   
         private void ExitProgram() {   
             // Ends the whole process immediately.
             System.exit(0);   
         }
		/**
		 * Implemented natively; called from the download thread with whole-number percentages.
		 */
		public static native void updateCallBack(int percent);
		public static native void downloadApkPercent(String savefile, int percent);
    
}
