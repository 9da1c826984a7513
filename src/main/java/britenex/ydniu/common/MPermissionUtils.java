/*
 * Wraps Android runtime permission requests for an AppCompatActivity or Fragment and reports the
 * outcome through one callback. A request first checks every permission: if all are held, or the
 * SDK is below M, onGranted fires at once. Otherwise only the denied permissions are requested,
 * and the request code and listener are kept in static fields. The host must pass its own
 * onRequestPermissionsResult to the static method here, which matches the stored code and calls
 * onGranted or onDenied. Because that state is static, a second request made before the first
 * result arrives replaces the stored listener and code. The dialog helpers prompt the user and can
 * open this app's page in system settings.
 */
package britenex.ydniu.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class MPermissionUtils {

    /**
     * -1 means no request is pending; onRequestPermissionsResult ignores every result while it
     * holds -1.
     */
    private static int requestCode = -1;

    /**
     * Listener of the most recent request, shared by all callers and overwritten on each request.
     */
    private static OnPermissionListener listener;

    public interface OnPermissionListener {
        void onGranted();

        void onDenied();
    }

    /**
     * @param activity    activity
     * @param requestCode 请求码
     * @param permissions 权限
     * @param listener    接口对象
     */
    public static void requestPermissions3(AppCompatActivity activity, int requestCode,
                                           String[] permissions, OnPermissionListener listener) {
        doRequestPermissions(activity, requestCode, permissions, listener);
    }

    /**
     * @param fragment    fragment
     * @param requestCode 请求码
     * @param permissions 权限
     * @param listener    接口对象
     */
    public static void requestPermissions2(Fragment fragment, int requestCode,
                                           String[] permissions, OnPermissionListener listener) {
        doRequestPermissions(fragment, requestCode, permissions, listener);
    }

    /**
     * The request branch is reached only when hasPermissions returned false, which happens only on
     * API M or higher, so the newer requestPermissions calls are not reached on older releases.
     */
    @SuppressLint("NewApi")
    private static void doRequestPermissions(Object caller, int requestCode,
                                             String[] permissions, OnPermissionListener listener) {
        checkCaller(caller);
        // Stored before the check so that both the immediate-grant path and the later result
        // callback use the same listener.
        MPermissionUtils.listener = listener;
        if (hasPermissions(getContext(caller), permissions)) {
            if (MPermissionUtils.listener != null) {
                MPermissionUtils.listener.onGranted();
            }
        } else {
            List<String> deniedPermissions = findDeniedPermissions(getContext(caller), permissions);
            // If the list comes back empty, nothing is requested and no callback fires.
            if (deniedPermissions.size() > 0) {
                // Saved before the system request so the matching result can be recognised when it
                // is forwarded back.
                MPermissionUtils.requestCode = requestCode;
                if (caller instanceof AppCompatActivity) {
                    ((AppCompatActivity) caller).requestPermissions(
                            deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
                } else if (caller instanceof Fragment) {
                    ((Fragment) caller).requestPermissions(
                            deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
                } else if (caller instanceof Fragment) {
                    ((Fragment) caller).requestPermissions(
                            deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
                } else {
                    MPermissionUtils.requestCode = -1;
                }
            }
        }
    }

    /**
     * A Fragment yields its host activity, which can be null if the fragment is not attached; any
     * other caller is cast to AppCompatActivity.
     */
    private static Context getContext(Object caller) {
        if (caller instanceof Fragment) {
            return ((Fragment) caller).getActivity();
        } else if (caller instanceof Fragment) {
            return ((Fragment) caller).getActivity();
        } else {
            return (AppCompatActivity) caller;
        }
    }

    /**
     * Must be called from the host's onRequestPermissionsResult override. Results carrying a
     * different code are ignored. The stored code is not cleared after a match, so the same code
     * arriving again calls the listener again.
     */
    public static void onRequestPermissionsResult(int requestCode,
                                                  @NonNull String[] permissions,
                                                  @NonNull int[] grantResults) {
        if (MPermissionUtils.requestCode == -1) {
            return;
        }
        if (requestCode == MPermissionUtils.requestCode) {
            // An empty grantResults array counts as denied.
            if (allGranted(grantResults)) {
                if (MPermissionUtils.listener != null) {
                    MPermissionUtils.listener.onGranted();
                }
            } else {
                if (MPermissionUtils.listener != null) {
                    MPermissionUtils.listener.onDenied();
                }
            }
        }
    }

    /**
     * Fixed prompt: the negative button only dismisses, and the positive button opens the app's
     * settings page.
     */
    public static void showPermissionDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(context);
                    }
                })
                .show();
    }

    /**
     * Like showPermissionDialog, but with the caller's message, and the caller's listener on the
     * negative button.
     */
    public static void showMessageDialog(final Context context, String content, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("提示信息")
                .setMessage(content)
                .setNegativeButton("取消", listener)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(context);
                    }
                })
                .show();
    }

    /**
     * Both buttons run caller-supplied listeners, and neither opens settings.
     */
    public static void showConfirmDialog(final Context context, String content, DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2) {
        new AlertDialog.Builder(context)
                .setTitle("提示信息")
                .setMessage(content)
                .setNegativeButton("取消", listener1)
                .setPositiveButton("确定", listener2)
                .show();
    }

    private static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI selects this app's own details page in system settings.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Checks each result in order and stops at the first one that is not granted; for example,
     * {GRANTED, DENIED} returns false at the second entry.
     */
    private static boolean allGranted(final int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the caller's order and does no SDK-level check, unlike hasPermissions.
     */
    private static List<String> findDeniedPermissions(Context context, String... permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    private static void checkCaller(Object caller) {
        // A null caller throws NullPointerException with this message; a non-null caller of any
        // other type throws IllegalArgumentException.
        Objects.requireNonNull(caller, "Activity or Fragment should not be null");
        boolean isActivity = caller instanceof AppCompatActivity;
        boolean isAndroidXFragment = caller instanceof Fragment;
        boolean isSupportFragment = caller instanceof Fragment;
        if (!(isActivity || isAndroidXFragment || isSupportFragment)) {
            throw new IllegalArgumentException("Caller must be an Activity or a Fragment");
        }
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // If Android SDK < M, runtime permission is not necessary.
        // So we can assume permissions are always granted.
        if (!needsRuntimePermission()) {
            return true;
        }
        // Returns false at the first denied permission; an empty permissions array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private static boolean needsRuntimePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

}
