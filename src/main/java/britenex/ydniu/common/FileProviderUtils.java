/*
 * Attaches a file or a content URI and a MIME type to an Intent, choosing by Android version. On
 * API 24 and above, a file is exposed through FileProvider and the receiver gets read access, plus
 * write access when requested. Below that level, a plain file URI is set and no grant flags are
 * added.
 */
package britenex.ydniu.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

public class FileProviderUtils {
    public static void setIntentDataFromFile(AppCompatActivity activity,Intent intent, String type,File file, boolean writeAble){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 7.0及以上
            // The authority is the package name plus ".FileProvider", so it must match this app's
            // declared provider, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", file);
            intent.setDataAndType(uri, type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }

    /**
     * Sets the given URI unchanged on every API level; only the grant flags depend on the version.
     */
    public static void setIntentDataFromUri(Context context, Intent intent, String type, Uri uri, boolean writeAble) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 7.0及以上
            intent.setDataAndType(uri, type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(uri, type);
        }
    }

}
