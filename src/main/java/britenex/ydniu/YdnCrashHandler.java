/*
 * Catches uncaught exceptions for the whole app once init has stored a Context and installed this
 * object as the default handler. On a crash, handleException builds a text report from the
 * exception's message and stack. It then posts that report with app and device version data
 * through Mutation.addAppLog on a new thread. uncaughtException meanwhile waits one second so the
 * request can start, then kills the process.
 */
package britenex.ydniu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import britenex.ydniu.http.Mutation;

import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class YdnCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = YdnCrashHandler.class.getSimpleName();
    //系统默认的UncaughtException处理类 
    private Thread.UncaughtExceptionHandler defaultHandler;
    //YdnCrashHandler实例 
    private static YdnCrashHandler instance;
    //程序的Context对象 
    private Context context;

    /**
     * 保证只有一个CrashHandler实例
     */
    private YdnCrashHandler() {

    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static YdnCrashHandler getInstance() {
        // Created lazily on first call; every caller shares the one instance.
        if (instance == null)
            instance = new YdnCrashHandler();
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context ctx) {
        context = ctx;
        // The previous default handler is kept only to be checked for null in uncaughtException;
        // it is never called.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /*
     * 实现uncaughtException接口方法，该方法在出现未捕获错误的时候调用
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only when the exception or context is null, that is,
        // before init. Only then, with a previous handler present, is MainActivity restarted
        // instead of the process being killed.
        if (!handleException(ex) && null != defaultHandler) {
            LogUtils.debug(TAG, "" + ex.getMessage());

            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                LogUtils.error("2635", "uncaughtException: " + e.getMessage());
            } catch (Exception e) {
                LogUtils.error("2635", "Exception: " + e.getMessage());
            }

            // killProcess ends the process at once; the exit code after it is reached only if the
            // kill does not take effect.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }

    /**
     * Custom Error Handling
     *
     * @return true：if handle exception
     * false：if not handle exception
     */
    public boolean handleException(Throwable ex) {
        // Without a context, which init supplies, no report can be built or sent.
        if (ex == null || context == null) {
            return false;
        }
        final String crashReport = buildCrashReport(context, ex);

        new Thread() {
            public void run() {
                // Gives the new thread a message queue and keeps it running after the request is
                // issued, until the process is killed.
                Looper.prepare();
                sendCrashReport(crashReport);
                Looper.loop();
            }
        }.start();
        return true;
    }

    private String buildCrashReport(Context context, Throwable ex) {
        StringBuilder sb = new StringBuilder();
        // The message is followed directly by each stack frame's text with no separator; a null
        // message appears as "null".
        sb.append(ex.getMessage());
        // StackTrace Details
        StackTraceElement[] stacks = ex.getStackTrace();
        for (StackTraceElement element : stacks) {
            sb.append(element.toString());
            sb.append("");
        }
        return sb.toString();
    }

    private PackageInfo getPackageInfo2(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        // Never returns null: a failed lookup yields an empty PackageInfo, giving a null version
        // name and code 0.
        if (packageInfo == null)
            packageInfo = new PackageInfo();
        return packageInfo;
    }

    private String getVersionInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        String versionName = "";
        int versionCode = 0;
        String model = "";
        String androidSdk = "";
        PackageInfo packageInfo = getPackageInfo2(context);
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;

        }
        model = Build.MODEL;
        androidSdk = Build.VERSION.RELEASE;
        // Builds text such as "Version: 1.2(12)Android: <release>(<model>)", with no separator
        // between the two parts.
        sb.append("Version: ");
        sb.append(versionName);
        sb.append("(").append(versionCode).append(")");
        sb.append("");
        sb.append("Android: ");
        sb.append(androidSdk);
        sb.append("(").append(model).append(")");
        return sb.toString();
    }

    public void sendCrashReport(String crashReport) {
        try {
            // The report is URL-encoded as UTF-8; if encoding fails, the raw text is sent
            // unchanged.
            crashReport = URLEncoder.encode(crashReport, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpResultCacheHelper.getInstance()
                .request(context,
                        Mutation.addAppLog(getVersionInfo(context),
                                crashReport, "", ""))
                .setOnResultListener(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean isSuccess, String json) {
                        // The result is ignored, since the process is killed shortly after the
                        // request starts.
                        return false;
                    }
                });
    }

}
