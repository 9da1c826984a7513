/*
 * Collects app and device facts from PackageManager, Build, system settings and reflection, and
 * turns them into strings, request parameter maps and pixel sizes. The three package lookups catch
 * every exception and return the empty string they start with, so callers get a value instead of
 * an exception. getDeviceParams and getDeviceParamsWithOs build the same keys from these helpers,
 * and the second adds two fixed keys. getUniqueId chains ANDROID_ID, getDeviceSerial and md5. The
 * status bar height tries a resource lookup, then a reflection lookup, then a fixed dp estimate.
 */
package britenex.ydniu.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;

import com.britenex.common.global.ConfigKeys;
import com.britenex.common.global.Latte;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * Description:手机设备
 */

public class DeviceUtil {
    /**
     * 获取App版本名称
     *
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        // Stays the empty string if the lookup throws; otherwise packageInfo.versionName is
        // returned exactly as read.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 手机软件包名
     *
     * @param context
     * @return
     */
    public static String getAppPackageName(Context context) {
        // Reads the package name back from the PackageInfo for context.getPackageName(), so a
        // successful lookup returns that same name; on failure the empty string is kept.
        String packageName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * 获取App版本号
     *
     * @param context
     * @return
     */
    public static String getAppVersionCode(Context context) {
        String versionCode = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // versionCode is an int field converted here to its decimal text, so 12 becomes "12";
            // callers receive a String, not a number.
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取手机唯一标识码
     *
     * @param context
     * @return
     */
    public static String getUniqueId(Context context) {
        // ANDROID_ID 加设备序列号后取 MD5
        String deviceInfo = android.provider.Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // The two parts are joined with no separator; if getDeviceSerial returned an empty string,
        // the hash input is the ANDROID_ID alone.
        deviceInfo = deviceInfo + getDeviceSerial();
        try {
            // If MD5 is unavailable, the exception is printed and the unhashed joined string is
            // returned instead of a 32-character hex value.
            deviceInfo = md5(deviceInfo);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

    /**
     * Tries four system properties through reflection on android.os.SystemProperties, then
     * Build.SERIAL, then the SIM serial, and stops at the first non-empty result. Any exception
     * thrown along the way leaves serial at its initial empty string.
     */
    public static String getDeviceSerial() {
        String serial = "";
        try {
            //去读取手机的SerialNumber
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // get is a static method, so reflection ignores the Class object passed as the invoke
            // target; only the key argument matters.
            String sn = (String) get.invoke(c, "gsm.sn1");
            if (sn.equals(""))
                sn = (String) get.invoke(c, "ril.serialnumber");
            if (sn.equals(""))
                sn = (String) get.invoke(c, "ro.serialno");
            if (sn.equals(""))
                sn = (String) get.invoke(c, "sys.serialnumber");
            if (sn.equals(""))
                sn = Build.SERIAL;
            if (sn.equals("") || sn.equals("unknown"))// 都取不到时读取SIM卡序列号
                sn = ((TelephonyManager) SoftApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
            // Reached only when no exception occurred; the SIM serial is stored as returned, even
            // if it is itself empty.
            serial = sn;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return serial;
    }

    public static String md5(String string) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // getBytes uses the platform default charset, so for non-ASCII input the digest depends on
        // that charset.
        byte[] bytes = md5.digest(string.getBytes());
        StringBuilder result = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff turns the signed byte into 0 to 255 before hex conversion: a byte of -1
            // becomes 255, or "ff", while 10 gives "a" and is padded below to "0a". Every byte
            // therefore adds exactly two characters, and the 16-byte digest yields 32 characters.
            String temp = Integer.toHexString(b & 0xff);
            if (temp.length() < 2) {
                result.append(0);
            }
            result.append(temp);
        }
        return result.toString();
    }


    /**
     * 获取手机名称
     *
     * @return
     */
    public static String getDeviceName() {
        return getDeviceModel();
    }


    /**
     * 获取系统SDK版本号
     *
     * @return
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }



    /**
     * 获取手机型号
     *
     * @return
     */
    public static String getDeviceModel() {
        // Joins brand and model with a hyphen, so brand "B" and model "M" give "B-M";
        // getDeviceName returns this same string.
        return  android.os.Build.BRAND+"-"+ android.os.Build.MODEL;
    }


    /**
     * Builds one pipe-separated line of five labelled fields (app name, version name, device name,
     * OS release and package name), with no separator after the last field; a failed package
     * lookup shows as an empty value after its label.
     */
    public static String getDeviceInfo(Context context) {

        StringBuilder sb = new StringBuilder();
        sb.append("App名称:")
          .append(SoftApplication.appName)
          .append("|");
        sb.append("版本:")
          .append(getAppVersionName(context))
          .append("|");
        sb.append("手机型号:")
          .append(getDeviceName())
          .append("|");
        sb.append("系统版本:")
          .append(getOsVersion()).append("|");
        sb.append("包名:")
          .append(getAppPackageName(context));
        return sb.toString();
    }


    public static HashMap<String, String> getDeviceParams(Context context) {
        HashMap<String, String> heads = new HashMap<>();
        // Each call recomputes every value, including the MD5 in getUniqueId and the reflection in
        // getDeviceSerial, so nothing is cached between calls.
        heads.put("AppName", context.getString(R.string.app_name));
        heads.put("PackageName", getAppPackageName(context));
        heads.put("AppVersion", getAppVersionName(context));
        heads.put("UniqueId", getUniqueId(context));
        heads.put("PromoterId", getPromoterId(context));
        heads.put("PhoneModel", getDeviceName());
        heads.put("SystemVersion", getOsVersion());
        // The VersionName key holds the numeric version code from getAppVersionCode, while the
        // version name goes under AppVersion.
        heads.put("VersionName", getAppVersionCode(context) + "");
        return heads;
    }

    /**
     * Holds the same eight entries as getDeviceParams plus os and type with fixed values, ten keys
     * in all.
     */
    public static HashMap<String, String> getDeviceParamsWithOs(Context context) {
        HashMap<String, String> heads = new HashMap<>();
        heads.put("AppName", context.getString(R.string.app_name));
        heads.put("PackageName", getAppPackageName(context));
        heads.put("AppVersion", getAppVersionName(context));
        heads.put("UniqueId", getUniqueId(context));
        heads.put("PromoterId", getPromoterId(context));
        heads.put("PhoneModel", getDeviceName());
        heads.put("SystemVersion", getOsVersion());
        heads.put("os", "Android");
        heads.put("type", "3");
        heads.put("VersionName", getAppVersionCode(context) + "");
        return heads;
    }

    private static String getPromoterId(Context context) {
        // Reads the promoter id from the Latte configuration under ConfigKeys.PROMOTER_ID; the
        // cast throws ClassCastException if a non-null value of another type is stored there.
        String promoterId = (String) Latte.getConfiguration(ConfigKeys.PROMOTER_ID);
        return promoterId;
    }

    /**
     * 获取手机通知栏高度
     *
     * @param activity
     * @return
     */
    public static int getStatusBarHeight(Context activity) {
        // A result of zero or less counts as a miss, which is what getStatusBarHeightFromResources
        // returns when the context, resources or resource id is missing, and what the reflection
        // path returns when it throws.
        int result = getStatusBarHeightFromResources(activity);
        if (result <= 0) {
            result = getStatusBarHeightFromInternal(activity);
        }
        if (result <= 0) {
            //取不到时使用估计值
            result = ScreenUtils.dpToPx(activity, 33f);
        }
        return result;
    }

    /**
     * 获取手机android:density 密度
     *
     * @param activity
     * @return
     */
    public static int getDensityDpi(Activity activity) {
        // Fills a new DisplayMetrics from the window's default display and returns its densityDpi,
        // an integer dots-per-inch value.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.densityDpi;
    }


    private static int getStatusBarHeightFromResources(Context context) {
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                //获取status_bar_height资源的ID
                int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    try {
                        return resources.getDimensionPixelSize(resourceId);
                    } catch (Exception ignore) {
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 获取中间区域可用高度的top
     *
     * @param activity
     * @return
     */
    public static int getStatusBarTop(AppCompatActivity activity) {
        // The visible display frame leaves out system decoration such as the status bar, so its
        // top is the y pixel coordinate where usable content begins.
        Rect outRect1 = new Rect();
        activity.getWindow()
                .getDecorView()
                .getWindowVisibleDisplayFrame(outRect1);
        return outRect1.top;
    }


    /**
     * 通过反射读取系统内部的通知栏高度
     *
     * @param context
     * @return
     */
    private static int getStatusBarHeightFromInternal(Context context) {
        int statusHeight = 0;
        try {
            // The field value is a resource id; it is turned into text and parsed back to an int
            // before being resolved to pixels. Any failure, such as the class being absent, is
            // printed and leaves 0.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            String heightStr = clazz.getField("status_bar_height")
                                    .get(object)
                                    .toString();
            int height = Integer.parseInt(heightStr);
            statusHeight = context.getResources()
                                  .getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }


    /**
     * 像素转换
     *
     * @param context
     * @param dpValue
     * @return int
     */
    public static int dpToPx(Context context, int dpValue) {
        // With density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, which is cast to 28; the +0.5 rounds
        // to nearest only for non-negative inputs, because the cast truncates toward zero.
        final float scale = context.getResources()
                                   .getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
