/*
 * Static helpers for an Android app: network state, file names and paths, file copy and media
 * deletion, number and time formatting, version comparison, status-bar styling, and handing work
 * to a WebView or browser. The methods keep no state between calls, and the limit constants are
 * values that getNetworkLevel can return. Only the two UTF-8 conversion methods are instance
 * methods.
 */
package britenex.ydniu.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.britenex.common.utils.ToastyUtil;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

public class Common {
    /**
     * Speed levels in kb/s; getNetworkLevel returns only WIFI_LIMIT or MOBILE_LIMIT, never
     * NO_LIMIT.
     */
    public static final int NO_LIMIT = 0;
    public static final int MOBILE_LIMIT = 20;
    public static final int WIFI_LIMIT = 50;

    /**
     * @return 检测是否有网络
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context or no active network reports false; otherwise the active network's
        // availability is returned.
        if (context == null)
            return false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);// 获取网络服务
        NetworkInfo networkInfo = connectivityManager
                .getActiveNetworkInfo();
        if (networkInfo == null)
            return false;
        return networkInfo.isAvailable();
    }


    /**
     * 只判断wifi网络
     */
    public static boolean isWifiAvailable(Context context) {
        if (context == null)
            return false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);// 获取网络服务
        // Checks the Wi-Fi network whether or not it is the active one.
        NetworkInfo wifi = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null) {
            return wifi.isAvailable();
        }
        return false;
    }

    public String encodeUtf8(String text)
            throws UnsupportedEncodingException {
        // Encodes to UTF-8 bytes, then decodes them with the platform default charset; decodeUtf8
        // does the reverse.
        return new String(text.getBytes("UTF-8"));
    }

    public String decodeUtf8(String text)
            throws UnsupportedEncodingException {
        return new String(text.getBytes(), "UTF-8");
    }

    /**
     * 去除文件后缀名（获取文件名称）
     */
    public static String stripExtension(String fileName) {
        // Cuts at the last dot, so "a.b.txt" gives "a.b" and ".bashrc" gives ""; a name without a
        // dot comes back as it is.
        int i = fileName.lastIndexOf(".");
        if (i != -1)
            fileName = fileName.substring(0, i);
        return fileName;
    }

    /**
     * 格式化百分比
     */
    public static String formatPercent(int count, float total) {
        // Whole results drop the fraction: 5 of 10 gives "50.0" and returns "50", while 1 of 3
        // gives "33.3".
        float f = count / total * 100.0F;
        String str = String.valueOf(f);
        if (str.indexOf(".0") != -1)
            return String.valueOf((int) f);
        return String.format("%.1f", f);
    }


    /**
     * 获取文件后缀
     */
    public static String getFileExtension(String fileName) {
        // Returns the text after the last dot in upper case, so "a.png" gives "PNG". Without a dot
        // the whole name comes back unchanged and not upper-cased.
        int i = fileName.lastIndexOf('.');
        if (i != -1)
            fileName = fileName.substring(i + 1).toUpperCase();
        return fileName;
    }

    public static String renameWithoutExtension(String filePath) {
        int i = filePath.lastIndexOf('.');
        // The stripped path is returned whether or not renameTo succeeded, since its result is not
        // checked.
        if (i != -1) {
            File file1 = new File(filePath);
            file1.renameTo(new File(filePath.substring(0, i)));
            filePath = filePath.substring(0, i);
        }
        return filePath;
    }

    /**
     * 获取文件父路径
     * filePath：c:\abc\w.png
     */
    public static String getParentPath(String filePath) {
        // Keeps the trailing separator, so "/a/b/w.png" gives "/a/b/"; without a separator the
        // input comes back.
        int i = filePath.lastIndexOf(File.separator);
        if (i != -1)
            filePath = filePath.substring(0, i + 1);
        return filePath;
    }

    public static String getFileNameWithoutExtension(String filePath) {
        // Without a separator the input is returned with its extension.
        int i = filePath.lastIndexOf(File.separator);
        if (i != -1)
            filePath = stripExtension(filePath.substring(i + 1,
                    filePath.length()));
        return filePath;
    }

    /**
     * 格式化时间，即：将毫秒形式的时间转换为分种形式
     */
    public static String formatTime(int time) {
        // Converts milliseconds to mm:ss. The modulo drops hours, so 125000 and 3725000 both give
        // "02:05".
        if (time == 0)
            return "00:00";
        time /= 1000;
        int i = time / 60 % 60;
        return (i > 9 ? Integer.valueOf(i) : "0" + i) + ":"
                + (time % 60 > 9 ? Integer.valueOf(time % 60) : "0" + time % 60);
    }

    public static String formatMegabytes(int bytes) {
        // For example, 1572864 bytes give "1.50M".
        return String
                .format("%.2f", bytes / 1024.0F
                        / 1024.0F)
                + "M";
    }

    public static String formatKilobytes(int bytes) {
        return String.format("%.2f", bytes / 1024.0F);
    }

    public static void ensureDirectory(String dirPath) {
        File file = new File(dirPath);
        // mkdirs also creates missing parents; its result is not checked.
        if (!file.exists())
            file.mkdirs();
    }

    /**
     * 获取SD卡根目录
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * Deletes the file, then finds the audio MediaStore row whose _data equals the path and
     * deletes that row. It returns true only when the row was removed. Any exception, a null
     * cursor included, returns false after the file delete has already run.
     */
    public static boolean deleteMediaFile(Context context, String filePath) {
        boolean deleted = false;
        try {
            // 删除本地存储音频文件
            new File(filePath).delete();

            // 删除媒体库音频文件
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {"_id"};
            String[] selectionArgs = {filePath};
            Cursor cursor = contentResolver.query(uri, projection,
                    "_data=?", selectionArgs, null);
            int audioId = -1;
            if (cursor.moveToNext())
                audioId = cursor.getInt(0);
            cursor.close();
            if (audioId != -1) {
                int deletedRows = contentResolver.delete(ContentUris.withAppendedId(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioId), null, null);
                if (deletedRows > 0)
                    deleted = true;
            }
            return deleted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 重复调用避免多次弹出
     */
    public static Toast showToast(Toast toast, Context context, String text) {
        // Reuses the given toast, so repeated calls replace the text instead of stacking new
        // toasts; the caller keeps the returned toast to pass in next time.
        if (toast == null)
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        else
            toast.setText(text);
        toast.show();
        return toast;
    }


    /**
     * 获取网络等级（返回给定网络等级单位kb/s）
     */
    public static int getNetworkLevel(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager
                .getActiveNetworkInfo();
        // Wi-Fi gives WIFI_LIMIT; mobile, other types and no active network all give MOBILE_LIMIT.
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                networkInfo.getSubtype();
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return WIFI_LIMIT;
            }
        }
        return MOBILE_LIMIT;
    }


    public static int getStatusBarHeight(Context context) {
        int i = 0;
        try {
            // Reads the platform's internal status_bar_height resource id by reflection and
            // converts it to pixels; any failure returns 0.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimens = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            i = Integer.parseInt(field.get(dimens).toString());
            i = context.getResources().getDimensionPixelSize(i);
        } catch (Exception e) {
            e.printStackTrace();
            i = 0;
        }
        return i;
    }

    public static int indexOfSubstring(String text, String substring) {
        return text.indexOf(substring);
    }

    public static boolean copyFile(String srcPath, String destPath) {
        try {
            // Returns false when the source is missing or any I/O step throws; an existing
            // destination file is overwritten.
            if (new File(srcPath).exists()) {
                try (InputStream inputStream = new FileInputStream(srcPath);
                     FileOutputStream outputStream = new FileOutputStream(destPath)) {
                    // Both streams are closed when the copy ends, whether or not it succeeds.
                    byte[] buffer = new byte[1444];
                    while (true) {
                        int j = inputStream.read(buffer);
                        if (j == -1)
                            break;
                        outputStream.write(buffer, 0, j);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 格式化进度显示
     */
    public static String formatProgress(int totalMinutes, long minutes, long seconds) {
        // For example, totalMinutes 5, minutes 3 and seconds 7 give "3:07/5:00"; a negative
        // totalMinutes returns "".
        String str = "";
        Integer Zero = 0;
        // The total width follows totalMinutes (3, 2 or 1 digits). With totalMinutes at 10 or more, a
        // current value that fits no branch returns "".
        if (totalMinutes >= 100) {
            if (minutes >= 100L)
                str = String.format("%3d:%02d/%3d:%02d", minutes, seconds, totalMinutes, Zero);
            else if ((minutes < 100L) && (minutes >= 10L))
                str = String.format("%2d:%02d/%3d:%02d", minutes, seconds, totalMinutes, Zero);
            else if ((minutes > 0L) && (minutes < 10L))
                str = String.format("%1d:%02d/%3d:%02d", minutes, seconds, totalMinutes, Zero);
        } else if ((totalMinutes < 100) && (totalMinutes >= 10)) {
            if ((minutes < 100L) && (minutes >= 10L))
                str = String.format("%2d:%02d/%2d:%02d", minutes, seconds, totalMinutes, Zero);
            else if ((minutes > 0L) && (minutes < 10L))
                str = String.format("%1d:%02d/%2d:%02d", minutes, seconds, totalMinutes, Zero);
        } else if ((totalMinutes < 10) & (totalMinutes >= 0))
            str = String.format("%1d:%02d/%1d:%02d", minutes, seconds, totalMinutes, Zero);
        return str;
    }


    /**
     * 比较版本方法（Int）
     *
     * @return 0 两版本相同，1 ver1 较新，-1 ver2 较新
     */

    public static int compareVersions(String ver1, String ver2) {
        if ((ver1.equals(ver2)))
            return 0;
        // Parts split on dots or underscores and compare as numbers, so "1.10" beats "1.9". When
        // the shared parts are equal, the longer version wins only if an extra part is nonzero, so
        // "1.2" and "1.2.0" give 0. A non-numeric part throws NumberFormatException.
        String[] parts1 = ver1.split("[._]");
        String[] parts2 = ver2.split("[._]");

        // Step 1.0
        int i = Math.min(parts1.length, parts2.length);
        long l = 0;
        // Step 1.1
        int j = 0;
        // Stops at the first differing part; l keeps that difference, and its sign is the result.
        while ((j < i) && ((l = Long.parseLong(parts1[j])
                - Long.parseLong(parts2[j])) == 0))
            ++j;
        // Step 1.2
        if (l == 0) {
            int k = j;
            while (k < parts1.length) {
                if (Long.parseLong(parts1[k]) > 0)
                    return 1;
                ++k;
            }

            k = j;
            while (k < parts2.length) {
                if (Long.parseLong(parts2[k]) > 0)
                    return -1;
                ++k;
            }

            return 0;
        }

        return (l > 0) ? 1 : -1;
    }

    /**
     * 设置沉浸式状态栏
     *
     * @param activity
     * @param dark     true 表示黑色返回固定内容为深色，false表示默认背景为白色，提示内容为黑色
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // setSystemUiVisibility replaces all earlier flags. With dark on API 23 or later, the
        // light-status-bar flag asks for dark icons; older devices get layout-fullscreen only.
        if (dark) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }


    /**
     * 设置微透明状态
     *
     * @param activity 活动
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Translucent flags are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added because
            // setStatusBarColor takes effect only with that combination; below Lollipop nothing
            // changes.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 设置微透明状态
     *
     * @param fragment 碎片
     */
    public static void setTransparentStatusBarForFragment(Fragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        // A fragment not attached to an activity is left alone.
        if (activity != null) {
            setTransparentStatusBar(activity);
        }
    }

    // 通过 evaluateJavascript 写入 localStorage
    public static void setLocalStorageItem(WebView mWebView, String key, String value) {
        // key and value go inside single-quoted JavaScript literals as given, and the script's
        // result is discarded.
        mWebView.evaluateJavascript("window.localStorage.setItem('" + key + "','" + value + "');", null);
    }

    /**
     * 补齐两位数字
     */
    public static String padTwoDigits(int version) {
        // For example, 7 gives "07", while 10 and above stay as they are.
        if (version < 10) {
            return "0" + version;
        } else {
            return "" + version;
        }
    }

    /**
     * 转义json
     */
    public static String escapeJson(String json) {
        if (json == null) {
            return null;
        }
        // Backslashes are replaced first so those added by the later replacements are not doubled
        // again; for example, a"b becomes a\"b.
        json = json.replace("\\", "\\\\");
        json = json.replace("\"", "\\\"");
        json = json.replace("\n", "\\n");
        json = json.replace("\t", "\\t");
        return json;
    }

    /**
     * 使用系统默认浏览器打开链接
     */
    public static void openInBrowser(Context context, String url) {
        // Any failure to start the view intent, such as no app to handle it, shows a toast
        // instead.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            ToastyUtil.showPlainToastOnUi(context, "请先安装浏览器");
        }
    }
}
