/*
 * Shows the launch screen, picks a reachable API host and sends the user on to MainActivity.
 * onCreate checks the network and calls tryApiHost, which probes the configured hosts one by one
 * through async callbacks until one answers. applyApiHost then wipes all host-bound state if the
 * host changed, loads the info config, and either waits for it or proceeds at once. Once the
 * config step is done, handleIntentExtras reads the push URL and starts a timer thread. That
 * thread posts to welComeHandle, which calls goToMain on the main thread; tapping the image calls
 * goToMain directly.
 */
package britenex.ydniu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import britenex.ydniu.async.InfoConfigAsync;
import britenex.ydniu.async.PreloadingAsync;
import britenex.ydniu.common.AppGlobals;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.dialog.WarnDialog;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.helper.DevicesOnlyHelper;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.score.helper.InfoConfigHelper;

import com.britenex.common.AppStr;
import com.britenex.common.global.ConfigKeys;
import com.britenex.common.global.Latte;
import com.britenex.common.http.HttpConnectionUtils;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.OkHttpUtilsNoVerify;
import com.britenex.common.utils.CookieUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.SpUtils;
import com.britenex.common.utils.ToastyUtil;
import com.bumptech.glide.Glide;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class Welcome extends BaseActivity {

    /**
     * Advert image address used by message 1 of welComeHandle; while it stays empty, that message
     * goes straight to the main screen.
     */
    String imageUrl = "";
    /**
     * Set in onCreate and used by waitMinimumSplash to keep the screen up for at least one second.
     */
    long startTime = 0l;
    private static final String TAG3 = Welcome.class.getSimpleName();
    /**
     * URL taken from a push extra in handleIntentExtras and passed to MainActivity by goToMain
     * when it is not empty.
     */
    String pushUrl = "";

    /** 系统启动页面 广告 */
    ImageView welcomeImage;

    /**
     * Created while the activity is built on the main thread, so its messages run there.
     */
    welComeHandle handler = new welComeHandle(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug(TAG3, "WelCome savedInstanceState " + "33" +  (savedInstanceState != null));

        startTime = System.currentTimeMillis();
        DevicesOnlyHelper.init();
        setContentView(R.layout.activity_welcome);

        // 被带到前台时直接结束
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Stops a second launch screen when the task is only brought forward; nothing else in
            // onCreate runs.
            finish();
            return;
        }

        welcomeImage = findViewById(R.id.welcome_img);
        // Lets the user skip the wait; goToMain's isFinishing check stops the later timer message
        // from opening MainActivity twice.
        welcomeImage.setOnClickListener(this::onWelcomeClick);

        // Without a network no host probe is made; the dialog's dismiss listener closes the
        // activity.
        if (!SoftApplication.isNetworkAvailable()) {
            showNetworkErrorDialog();
            return;
        }
        tryApiHost(0);
    }

    private void onWelcomeClick(View view) {
        goToMain();
    }

    private void tryApiHost(final int index) {
        final String[] urls = InfoConfigHelper.getInstance().getApiHosts();
        // The recursion ends here once every host has failed. With three hosts, indexes 0, 1 and 2
        // are probed and index 3 lands on the fixed fallback. An empty list goes straight to the
        // fallback.
        if (index >= urls.length) {
            applyApiHost("https://1000.api-host.example/");
            // Records that no configured host answered, for whatever reads this key later.
            SpUtils.saveBoolean(SophixStubApplication.apiHostCheckKey,false);
            return;
        }

        // The Comparable acts only as a one-shot callback: true applies this host, false tries the
        // next index. Its return value is ignored.
        HttpConnectionUtils.checkConnection(urls[index], new Comparable<Boolean>() {
            @Override public int compareTo(Boolean aBoolean) {
                LogUtils.debug(TAG3, "compareTo: " + aBoolean + " ->" + urls[index]);
                if (aBoolean)
                    applyApiHost(urls[index]);
                else
                    tryApiHost(index + 1);
                return 0;
            }
        });
    }

    private void showNetworkErrorDialog() {
        WarnDialog dialog = new WarnDialog(this);
        dialog.setConnectText("网络错误，请检查网络后重试");
        dialog.setLeftVisible(true);
        dialog.setRightVisible(false);
        dialog.setLeftText("确定");
        dialog.setCanceledOnTouchOutside(false);
        // Dismissing the dialog by its only button or by back finishes the activity, because
        // outside touches are disabled.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 初始配置
     */
    private void applyApiHost(String apiHost) {

        SpUtils.saveString("api_host_key", apiHost);
        // Compared with the host the native configuration already holds; a different host
        // invalidates everything tied to the old one.
        boolean newHost = !apiHost.equals(Latte.getConfiguration(ConfigKeys.NATIVE_API_HOST));

        if (newHost) {
            // Cached responses and in-flight calls belong to the old host, so they are evicted and
            // cancelled, the dispatcher's threads stopped, and a fresh client built. A failure
            // here is only printed so the reset of the rest still happens.
            OkHttpClient client = OkHttpUtilsNoVerify.getClient(this);
            try {
                Cache cache = client.cache();
                if (cache != null) cache.evictAll();

                client.dispatcher().cancelAll();
                client.dispatcher().executorService().shutdown();
                OkHttpUtilsNoVerify.resetClient(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            UserInfoHelper.getInstance().clearLoginInfo();
            CookieUtils.clearCookies(this);

            // Glide's memory cache may be cleared on the main thread, but its disk cache must be
            // cleared off it, hence the separate thread below.
            Glide.get(this).clearMemory();

            new Thread(this::clearDiskCache).start();

            //清除缓存
            HttpResultCacheHelper helper = HttpResultCacheHelper.getInstance();
            helper.clearMemoryCache();
            helper.clearDiskCache();
        }

        LogUtils.debug(TAG3, "init: " + apiHost);

        // The host has to be set before InfoConfigAsync.loadInfoConfig and PreloadingAsync so that their
        // requests go to the chosen host.
        Latte.getConfigurator().setApiHost(apiHost);

        // A stored config means one has loaded before. Without one, the next steps wait in
        // onInitConfigFinished for the request. With one, the request refreshes it in the
        // background and the steps run now.
        String initConfig = SpUtils.getString("initConfig", "");
        if (TextUtils.isEmpty((CharSequence) initConfig))
            InfoConfigAsync.loadInfoConfig(this,this::onInitConfigFinished, TAG3 + " 49");
        else {
            InfoConfigAsync.loadInfoConfig(this, (Object o) -> onInitConfigCallback(o), TAG3 + " 49");
            handleIntentExtras(getIntent(), false);
            initUmengWithConfig();
            initBugly();
        }

        // The preloading request is started in every case, after the API host has been set.
        new PreloadingAsync(this);
    }

    private void clearDiskCache() {
        Glide.get(this).clearDiskCache();
    }

    private static void onInitConfigCallback(Object o) {
        if (o.equals("Error")) {
        }
    }

    /**
     * Runs on either outcome. An "Error" result only shows a toast, then the flow goes on with
     * whatever config is present.
     */
    private void onInitConfigFinished(Object o) {
        if (o.equals("Error")) ToastyUtil.showPlainToastOnUi(this, "请求错误, 请重试");
        handleIntentExtras(getIntent(), true);
        initUmengWithConfig();
        initBugly();
    }

    /**
     * Reads the analytics key from the loaded config; any exception is printed so a missing key
     * does not stop the launch.
     */
    private void initUmengWithConfig() {
        try {
            InfoConfigHelper helper = InfoConfigHelper.getInstance();
            String token = helper.getUmengAppkey();
            initUmengSdk(token, SoftApplication.channelName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 友盟初始化
     */
    public void initUmengSdk(String token, String channel) {
        // The last argument is the push secret, passed empty here.
        UMConfigure.init(this, token, channel,
                UMConfigure.DEVICE_TYPE_PHONE, "");
        // 页面路径自动采集
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

    }

    private void initBugly() {

        Context context = this;
        //获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        //设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Crash reports are uploaded only from the main process, whose name equals the package
        // name, or when the name could not be read.
        strategy.setUploadProcess(processName == null || processName.equals(SoftApplication.packageName));


        // Both callbacks only log the message and hand back what the default implementation
        // returns.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            /**
             * Crash发生时的回调函数
             **/
            public synchronized Map<String, String> onCrashHandleStart(int crashType,
                                                                       String errorType,
                                                                       String errorMessage,
                                                                       String errorStack) {

                LogUtils.debug("CrashReport-", "422" + errorMessage);
                return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
            }

            public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType,
                                                                        String errorType,
                                                                        String errorMessage,
                                                                        String errorStack) {

                LogUtils.debug("CrashReport-", "428" + errorMessage);

                return super.onCrashHandleStart2GetExtraDatas(crashType, errorType, errorMessage, errorStack);

            }
        });


        // 设置渠道
        strategy.setAppChannel(SoftApplication.channelName);
        LogUtils.debug("initBugly", "" + SoftApplication.channelName);
        LogUtils.debug("initBugly", "" + SoftApplication.appVersion);

        // A logged-in user's name and mobile, joined by "-", become the device ID shown with their
        // crash reports.
        if (UserInfoHelper.isLogin()) {
            UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
            strategy.setDeviceID(userInfo.getName() + "-" + userInfo.getMobile());
            LogUtils.debug("initBugly-","userName:"  +  userInfo.getName() + "-" + userInfo.getMobile());
        }

        strategy.setAppVersion(SoftApplication.appVersion);

        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras. Handling them starts another
        // wait thread, which ends in goToMain.
        setIntent(intent);
        handleIntentExtras(intent, true);
    }


    private void goToMain() {
        // Guards against a second MainActivity when the click, the timer or onNewIntent fire after
        // the first start.
        if (!isFinishing()) {
            LogUtils.debug(TAG3, "goNext" + (System.currentTimeMillis() - startTime));
            Intent intent = new Intent(Welcome.this, MainActivity.class);
            if (!TextUtils.isEmpty((CharSequence) pushUrl)) {
                intent.putExtra(AppStr.MAIN_URL_KEY, pushUrl);
            }
            startActivity(intent);
            finish();
        }
    }

    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // /proc/<pid>/cmdline holds the process name followed by NUL bytes; String.trim
            // removes those, since it strips every char up to U+0020.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!android.text.TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 解析intent携带的参数
     */
    private void handleIntentExtras(Intent intent, boolean startNext) {
        // A null intent or a bundle without a push URL still reaches startWaitThread, so the
        // screen always moves on.
        if (intent == null) {
            LogUtils.debug(TAG3, "intent is null");
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Set<String> ks = bundle.keySet();
                HashMap<String, String> hashMap = new HashMap<>();

                if (ks != null) {
                    for (String key : ks) {
                        try {
                            Object value = bundle.get(key);
                            // Only String extras are kept; other types are skipped, and errors
                            // reading a value are logged per key.
                            if (value instanceof String) {
                                LogUtils.debug(TAG3, String.format("receive data from push, key = %s, content = %s", key, value));
                                hashMap.put(key, (String) value);
                            }
                        } catch (Exception e) {
                            LogUtils.debug(TAG3, "78:" + e.getMessage());
                        }
                    }
                }
                if (hashMap.size() > 0) {

                    LogUtils.debug(TAG3, "hm大小:" + hashMap.size());
                    String url1 = "";
                    // Only the push URL key is used from the collected extras; other string extras
                    // are just logged.
                    if (ks.contains(AppStr.PUSH_URL_KEY)) {
                        url1 = hashMap.get(AppStr.PUSH_URL_KEY);
                        this.pushUrl = url1;
                        LogUtils.debug(TAG3, "url1:" + url1);
                    }
                }
            }
        }
        startWaitThread(startNext);
    }

    private void startWaitThread(boolean startNext) {
        new Thread(this::waitMinimumSplash).start();
    }

    private void waitMinimumSplash() {
        try {
            // Remaining time to one second since onCreate. If 300 ms have passed it sleeps 700 ms;
            // after 1500 ms the value is negative and the message is sent at once.
            long wait = startTime - System.currentTimeMillis() + 1000;
            if (wait > 0) Thread.sleep(wait);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessage(0);
    }

    /**
     * Static with a WeakReference so pending messages do not keep a finished activity alive; a
     * cleared reference makes each case do nothing.
     */
    static class welComeHandle extends Handler {

        WeakReference<Welcome> activityRef;

        welComeHandle(Welcome activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Welcome splashActivity = activityRef.get();
            switch (msg.what) {
                case 0:
                    if (splashActivity != null) {
                        splashActivity.goToMain();
                    }
                    break;

                case 1:
                    if (splashActivity != null) {
                        // With an advert URL, the image is loaded and a thread sends message 0
                        // after 2500 ms, so the advert shows for that long unless tapped.
                        if ("".equals(splashActivity.imageUrl)) {
                            splashActivity.goToMain();
                        } else {
                            Runnable runnable = () -> delayAndSendMessage(splashActivity);
                            new Thread(runnable).start();
                            ImageLoadUtils.loadImage(AppGlobals.getContext(), splashActivity.welcomeImage, "" +
                                    "" + splashActivity.imageUrl);
                        }
                    }
                    break;
            }
        }

        /**
         * Runs off the main thread; an interrupt only cuts the sleep short, and message 0 is still
         * sent.
         */
        private static void delayAndSendMessage(Welcome welcome) {
            try {
                Thread.sleep(2500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            welcome.handler.sendEmptyMessage(0);
        }
    }

}
