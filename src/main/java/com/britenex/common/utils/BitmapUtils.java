package com.britenex.common.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/** Picture files: their paths, the gallery scan, and the image loader's disk cache. */
public class BitmapUtils {

    /** File path of a content or file Uri ("" when it has none). */
    public static String getFilePath(Uri uri, Context context) {
        if (uri == null) {
            return "";
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                return path == null ? "" : path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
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

    /** "file://" uri of url when it names a picture file on the device, else "". */
    public static String getCachedFileUri(String url) {
        if (url == null || url.isEmpty() || url.startsWith("http")) {
            return "";
        }
        String path = url.startsWith("file://") ? url.substring(7) : url;
        File file = new File(path);
        return file.isFile() ? Uri.fromFile(file).toString() : "";
    }

    /** Whether the image loader holds url in its disk cache. */
    public static boolean isCached(String url) {
        try {
            File file = ImageLoader.getInstance().getDiskCache().get(url);
            return file != null && file.exists();
        } catch (Exception e) {
            return false;
        }
    }
}
