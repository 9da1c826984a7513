package com.britenex.common.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** Picture files: their paths and the gallery scan. */
public class BitmapUtils {

    /** File path of a content or file Uri ("" when it has none). */
    public static String getFilePath(Uri uri, Context context) {
        if (uri == null) {
            return "";
        }
        // A file Uri already carries its path, so no query is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // No row, a null cursor or a query error all end in "".
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                return path == null ? "" : path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the return inside try, so an opened cursor is always
            // closed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    /** Lets the gallery pick up a saved file. */
    public static void scanFile(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }
}
