/*
 * Turns an image Uri into a file system path, chosen by the Uri's form. File URIs are cut after
 * the scheme, content URIs are queried for their data column, and document URIs with a "type:id"
 * id, like any other URI, are looked up by id in the external images table. Null inputs give null,
 * and so does a lookup that finds no row.
 */
package britenex.ydniu.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

/**
 * 图片管理辅助类
 */
public class PictureHelperUtil {

    /**
     * 获取图片的绝对路径
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }

        // 形如：file:///storage/emulated/0/tencent/MicroMsg/WeiXin/mmexport1507890757537.jpg
        if(ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())){
            return getPathFromFileUri(context, uri);
        }
        // Document URIs also use the content scheme, so this check must come before the content
        // branch to send them to the id lookup.
        if (DocumentsContract.isDocumentUri(context, uri) && DocumentsContract.getDocumentId(uri).contains(":")) {
            return getPathFromDocumentUri(context, uri);
        }
        // 形如：content://media/external/images/media/270110
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            return getPathFromContentUri(context, uri);
        }

        return getPathFromDocumentUri(context, uri);
    }

    /**
     * 根据file类型的URI获取图片的绝对路径
     */
    private static String getPathFromFileUri(Context context, Uri uri) {
        // 获取图片路径绝对路径，file:///storage/emulated/0/tencent/MicroMsg/WeiXin/mmexport1507890757537.jpg:后面2个/就是file:///的一部分
        String uriStr = uri.toString();
        int index = uriStr.indexOf(":") + 3;
        return uriStr.substring(index);
    }

    /**
     * 根据文档URI获取图片的绝对路径
     */
    private static String getPathFromDocumentUri(Context context, Uri uri) {
        // Reached for document URIs whose id has a "type:" prefix and for URIs that are neither
        // file nor content; the id part after the colon is then looked up in the external images
        // table.
        String wholeId = DocumentsContract.getDocumentId(uri);
        // split图片的id，uri = content://media/external/images/media/270110
        String id = wholeId.split(":")[1];

        String path = null;
        // 确定请求的数据列，相当于sql语句select columns
        String[] columns = {MediaStore.Images.Media.DATA};
        // 确定查询条件，相当于sql语句where
        String selection = MediaStore.Images.Media._ID + "=?";

        // Selects the data column where _ID equals the part of the document id after its first
        // colon; path stays null when no row matches.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                selection, new String[]{id}, null);

        int columnIndex = cursor.getColumnIndex(columns[0]);
        if (cursor.moveToFirst()) {
            path = cursor.getString(columnIndex);
        }
        cursor.close();
        return path;
    }

    private static String getPathFromContentUri(Context context, Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(context, uri, proj, null, null, null);
        String imagePath = null;
        // loadInBackground is called directly here, so the query runs on the calling thread.
        Cursor cursor = loader.loadInBackground();
        if (cursor != null) {
            // The first row is read only when it exists and the data column is present.
            int columnIndex = cursor.getColumnIndex(proj[0]);
            if (columnIndex >= 0 && cursor.moveToFirst()) {
                imagePath = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return imagePath;
    }

    /**
     * 根据URI获取图像的绝对路径
     */
    private static String queryImagePath(Context context, Uri uri) {
        // Reads the data column of the first row through the content resolver; null is returned
        // only when the query gives no cursor.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        String imagePath = null;
        if (cursor != null) {
            cursor.moveToFirst();
            imagePath = cursor.getString(cursor.getColumnIndex(proj[0]));
            cursor.close();
        }
        return imagePath;
    }

}
