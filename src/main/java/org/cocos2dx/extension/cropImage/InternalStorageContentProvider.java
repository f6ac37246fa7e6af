/*
 * Content provider that lets another app write a photo into this app's private files. Every URI
 * opens the same temporary file, and the other provider operations do nothing.
 */
package org.cocos2dx.extension.cropImage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.cocos2dx.lua.AppActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

//没有外部存储时，让相机把照片写进应用自己的文件
public class InternalStorageContentProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.belveren.huawei.cropimage/");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The URI and mode are ignored; the file is created if needed and always opened
        // read-write.
        File file = new File(getContext().getFilesDir(), AppActivity.TEMP_PHOTO_FILE_NAME);
        try {
            file.createNewFile();
        } catch (IOException e) {
            // openFile may only throw FileNotFoundException, so a creation failure is rethrown as
            // one with the same message.
            throw new FileNotFoundException(e.getMessage());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
    }

    @Override
    public String getType(Uri uri) {
        // Reports JPEG for every URI.
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Querying, inserting, deleting and updating are unsupported and return null or zero.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
