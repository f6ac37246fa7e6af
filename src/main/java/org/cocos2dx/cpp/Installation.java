/*
 * Returns a random UUID string. It is written to a file in the app's private files directory on
 * first use and read back on every later call, so it stays the same until that file is removed.
 */
package org.cocos2dx.cpp;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

//安装标识：第一次调用时生成，保存在应用文件中
public class Installation {
    private static final String INSTALLATION = "INSTALLATION";

    /**
     * Synchronized so that two first calls cannot both create the file with different values.
     */
    public static synchronized String id(Context context) {
        File installation = new File(context.getFilesDir(), INSTALLATION);
        try {
            if (!installation.exists()) {
                FileOutputStream out = new FileOutputStream(installation);
                out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
                out.close();
            }
            RandomAccessFile f = new RandomAccessFile(installation, "r");
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            f.close();
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
