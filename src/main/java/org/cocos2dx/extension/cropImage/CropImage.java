/*
 * Shows the image named by the image-path extra. On save, it overwrites that same file with a
 * centred crop of the largest area at the requested aspect ratio and returns the path with
 * RESULT_OK. Discard, an unreadable image or a failed write all return RESULT_CANCELED.
 */
package org.cocos2dx.extension.cropImage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belveren.huawei.R;

import java.io.FileOutputStream;
import java.io.IOException;

//裁剪图片：按aspectX:aspectY取居中最大区域，写回image-path
public class CropImage extends Activity {
    public static final String IMAGE_PATH = "image-path";

    private String mImagePath;
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropimage);
        Intent intent = getIntent();
        mImagePath = intent.getStringExtra(IMAGE_PATH);
        // Missing aspect extras default to a square crop; both values must be positive.
        final int aspectX = intent.getIntExtra("aspectX", 1);
        final int aspectY = intent.getIntExtra("aspectY", 1);
        mBitmap = BitmapFactory.decodeFile(mImagePath);
        if (mBitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.image)).setImageBitmap(mBitmap);
        findViewById(R.id.discard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop(aspectX, aspectY);
            }
        });
    }

    private void saveCrop(int aspectX, int aspectY) {
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int cropWidth = width;
        // Tries the full width first, then fits to the height. For 800x600 at 1:1 the height would
        // be 800, so it becomes 600 and the width becomes 600.
        int cropHeight = width * aspectY / aspectX;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * aspectX / aspectY;
        }
        // Centres the crop; in that example the left offset is (800 - 600) / 2 = 100 and the top
        // offset is 0.
        Bitmap cropped = Bitmap.createBitmap(mBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);
        try {
            FileOutputStream out = new FileOutputStream(mImagePath);
            // Always re-encodes as JPEG at quality 90, whatever the source format.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        // The caller gets back the same path it sent, which now holds the cropped image.
        result.putExtra(IMAGE_PATH, mImagePath);
        setResult(RESULT_OK, result);
        finish();
    }
}
