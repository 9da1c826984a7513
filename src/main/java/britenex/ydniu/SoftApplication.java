/*
 * Sets up the app process: attachBaseContext gives non-main processes their own WebView data
 * directory, and onCreate initializes image loading, the database, RSA keys, the X5 web engine,
 * DBFlow, the Latte configurator with channel and API host, network monitoring, crash handling and
 * analytics. Lifecycle callbacks count started activities; a drop to zero is treated as going to
 * the background, and the next start as a return, which restarts a login-state timer and a
 * connectivity receiver and may open a pending order page. The isForeground flag links these
 * steps: onEnterBackground sets it to true and onForegroundResume sets it to false. Static fields
 * hold package info, keys, the current account and the list of open activities that the finish and
 * exit helpers walk. onTrimMemory uses the time since backgrounding to decide whether to exit.
 */
package britenex.ydniu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import britenex.ydniu.common.ChannelUtils;
import britenex.ydniu.common.ConfigHelper;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.AppVersion;
import britenex.ydniu.entity.CheckVersionMsg;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.entity.virtual_Account;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.receiverBroadcast.NetReceiver;
import britenex.ydniu.rsa.RsaKey;
import britenex.ydniu.widget.LoadingDialog;
import britenex.ydniu.widget.NetWorkMonitorManager;

import com.alibaba.fastjson.JSON;
import com.britenex.common.AppStr;
import com.britenex.common.global.Latte;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.interf.OnResultListener;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.SpUtils;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.scwang.smartrefresh.header.StoreHouseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.sdk.WebView;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class SoftApplication extends Application {
    protected static String TAG = "SoftApplication";
    public static final String API_HOST_KEY = "api_host_key";
    public static String versionName;
    public static int versionCode;
    public static String appName;
    public static PublicKey publicKey;
    public static PrivateKey privateKey;
    public static String packageName;
    public static JSONObject configJson;
    public static String channelName;
    private static SoftApplication instance;

    private static Context appContext;
    /**
     * Replaced by the account parsed in fetchOrderAndOpenPage; starts as an empty instance rather
     * than null.
     */
    public static virtual_Account currentAccount = new virtual_Account();

    /**
     * addActivity skips duplicates and removeActivity removes entries; finishActivitiesExcept and
     * exitApp call finish on entries without removing them.
     */
    public static List<AppCompatActivity> activityStack = new LinkedList();

    public static int foregroundCount = 0;
    public static int pendingIndex = -1;


    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.transparent, R.color.color_66);//全局设置主题颜色
            // Both creators are registered in a static initializer, so they apply to every
            // SmartRefreshLayout created after this class loads.
            return new StoreHouseHeader(context).initWithString("loadDing");
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new ClassicsFooter(context).setDrawableSize(20.0f);
        });
    }

    public static JSONArray infoArray = new JSONArray();
    public static String appVersion;
    public static CheckVersionMsg versionMsg = new CheckVersionMsg();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so the suffix is set before any WebView can be created in this
        // process.
        initWebViewDirectory(this);
    }

    public void initWebViewDirectory(Context context) {
        // Application.getProcessName needs API 28. From that version the platform does not let two
        // processes share one WebView data directory, so every process whose name differs from the
        // package name gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            String packageName = this.getPackageName();
            if (!packageName.equals(processName)) {//判断不等于默认进程名称
                // Falls back to a fixed suffix when the process name can't be read.
                if (TextUtils.isEmpty(processName)) {
                    WebView.setDataDirectorySuffix("britenex.ydniu");
                } else {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this.getApplicationContext();
        channelName = ChannelUtils.getChannelOrDefault(this, "ydniu82412");
        // The default "ydniu82412" becomes "82412" and parses to 82412; a channel like "ydniuabc"
        // leaves "abc", which throws, is only printed, and leaves channelCode at its initializer
        // value 82412.
        String channelCodeStr = channelName.replace("ydniu", "");
        try {
            channelCode = Integer.parseInt(channelCodeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        //初始化图片加载工具类Universal…
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.empty_photo)//加载中显示的图片
                .showImageOnFail(R.mipmap.empty_photo)//加载失败显示的图片
                .cacheInMemory(true)// 缓存到内存
                .cacheOnDisk(true)// 缓存到硬盘
                .imageScaleType(ImageScaleType.EXACTLY)// 精确裁剪以适应ImageView
                .build();
        // Memory cache capped at 8388608 bytes (8 × 1024 × 1024, 8 MiB) with weakly held images,
        // disk cache at 50 MiB, at most 3 concurrent loads, newest request served first.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)// 该配置能让图片内存加载的优先级调低些，让ui线程效果更好
                .memoryCacheExtraOptions(480, 800)// 缓存至内存时图片的最大长宽，一般设置为手机屏幕的分辨率就可以了
                .threadPoolSize(3)// 同一时间内，允许通过网络下载的图片的最大数量
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(8388608)// 缓存至内存中的图片总的大小设置
                .tasksProcessingOrder(QueueProcessingType.LIFO)// 一个倒序的队列存放ImageView
                .defaultDisplayImageOptions(displayImageOptions)//显示的图片的配置文件
                .memoryCache(new WeakMemoryCache())// 缓存策略
                .diskCacheSize(50 * 1024 * 1024)// 缓存到手机中的图片的大小
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(configuration);
        L.disableLogging();

        DatabaseHelper.getInstance(getApplicationContext());
        // Must follow the appContext assignment, which it reads, and precede the Latte
        // configuration, which reads appName.
        initPackageInfo();
        privateKey = RsaKey.getInstance().getPrivateKey();
        publicKey = RsaKey.getInstance().getPublicKey(1);
        HashMap<String, Object> map = new HashMap<>();
        // These TBS settings are passed before initX5Environment starts the engine.
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        //x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            }

            @Override
            public void onCoreInitFinished() {

            }
        };

        //设置tbs内核下载回调
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {

            }

            @Override
            public void onInstallFinish(int i) {

            }

            @Override
            public void onDownloadProgress(int i) {

            }
        });


        // The callbacks in cb and the download listener above do nothing, so load results are not
        // acted on.
        QbSdk.initX5Environment(getApplicationContext(), cb);//x5内核初始化接口

        FlowConfig manager = new FlowConfig.Builder(appContext).build();
        // 不要忘了，一定要初始化。
        FlowManager.init(manager);
        // From here on every activity start and stop in the process updates startedActivityCount.
        registerActivityLifecycle();//注册前台后台状态监听

        // This reuses channelCode from the guarded parse above, so a channel whose remainder
        // after removing "ydniu" is not numeric keeps the previous value.
        Latte.getConfigurator()
                .withAppVersion(AppVersion.getVersion())
                .withPublicKey(publicKey)//公钥
                .withPrivateKey(privateKey)//私钥
                .withAppKey(String.valueOf(123))
                .withSdkVersion("7.1.8")
                .withAppName(appName)
                .withChannel(channelName)
                .withChannelCode(channelCode)
                .configure(this);

        //是否有随机接口
        String savedApiHost = SpUtils.getString3(API_HOST_KEY, getRandomApiHost());
        // A random host is passed as the fallback for a missing stored value. If the stored host
        // equals the fixed host checked here, the key is deleted and a fresh random pick is used;
        // this code does not store that pick, so each such launch may choose differently.
        if (!TextUtils.isEmpty(savedApiHost) && savedApiHost.equals("https://old-host.example/")) {
            SpUtils.removeKey(API_HOST_KEY);
            savedApiHost = getRandomApiHost();
        }
        LogUtils.logMessage(TAG, "onCreate: " + savedApiHost);
        Latte.getConfigurator().withApiHost(savedApiHost);

        NetWorkMonitorManager.getInstance().init(this);
        YdnCrashHandler.getInstance().init(this);
        ConfigHelper.initAnalytics(appContext, channelName);
    }

    /*
    * 获取随机接口
    * */
    private String getRandomApiHost() {
        // nextInt(2) yields 0 or 1, so each host has an equal chance.
        String[] apiArr = new String[]{"https://primary-host.example/", "https://backup-host.example/"};
        Random random = new Random();
        int nextIntIndex = random.nextInt(apiArr.length);
        return apiArr[nextIntIndex];
    }

    /**
     * Returns false before onCreate sets appContext, when the connectivity service or active
     * network is missing, when the network is not CONNECTED, or when anything throws (the message
     * is logged).
     */
    public static boolean isNetworkConnected() {
        try {
            Context context = SoftApplication.appContext;
            if (context == null) {
                return false;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return false;
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED;
        } catch (Exception e) {
            LogUtils.logMessage("initBugly", e.getMessage());
        }
        return false;
    }

    /** Same check as isNetworkConnected. */
    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    /**
     * An empty reply counts against the server (ResponseConfig.switchServer) only while the
     * network is up.
     */
    public static boolean canSwitchServer() {
        return isNetworkConnected();
    }

    public static SoftApplication getInstance() {
        return instance;
    }

    /**
     * If a lookup throws, appVersion gets "1.0.0" while fields not yet assigned keep their old
     * values (null or 0 on first run).
     */
    public void initPackageInfo() {
        PackageInfo packageInfo;
        try {
            PackageManager packageManager = appContext.getPackageManager();
            packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
            packageName = appContext.getPackageName();
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
            appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
            appVersion = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            appVersion = "1.0.0";
        }
    }

    // 标志是否在前台
    private boolean isForeground = true;
    // 记录启动的 Activity 的数量
    private int startedActivityCount;
    /**
     * Created on a return and cancelled in onEnterBackground; the null check in onActivityStarted
     * keeps at most one timer running.
     */
    private Timer timer;
    // Network changes reach an app targeting SDK 34 only through a receiver registered at run time.
    private NetReceiver netReceiver;
    private LoadingDialog loadingDialog;
    /**
     * When non-empty and the user is logged in, the next return opens this order's page;
     * fetchOrderAndOpenPage clears it only after starting that page.
     */
    public static String pendingOrderId = "";

    private void registerActivityLifecycle() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {


            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;
                // True on the first start after launch and after each onEnterBackground;
                // onForegroundResume resets it, so this runs once per return. For a
                // non-AppCompatActivity, or if setup throws, the flag stays true and the block
                // runs again on the next start.
                if (isForeground) {
                    LogUtils.logMessage(TAG, "从后台到前台" + activity.getLocalClassName());
                    try {
                        if (timer == null) {
                            timer = new Timer();
                            // Runs the login check at once and then every 9 × 60 × 1000 = 540000
                            // ms (9 minutes), on the Timer's own thread rather than the main
                            // thread.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    LogUtils.logMessage(TAG, "TimerTask");
                                    UserInfoHelper.checkLoginState(new OnResultListener<Boolean>() {
                                        @Override
                                        public void onResult(Boolean userInfo) {
                                            LogUtils.logMessage(TAG, "requestLoginState" + userInfo);
                                        }
                                    });
                                }
                            }, 0, 9 * 60 * 1000);
                        }
                        if (netReceiver == null) {
                            netReceiver = new NetReceiver();
                            // onEnterBackground unregisters it and nulls the field, so the next
                            // return registers a new one.
                            registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                        }
                        if (activity instanceof AppCompatActivity) {
                            LogUtils.logMessage(TAG, "414" + activity);
                            onForegroundResume((AppCompatActivity) activity);
                        } else {
                            LogUtils.logMessage(TAG, "417" + activity.getLocalClassName());
                        }
                    } catch (Exception e) {
                        LogUtils.logMessage(TAG, e.getMessage());
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }


            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
                // Zero means no activity is started any more, e.g. after the last visible one is
                // stopped by pressing Home.
                if (startedActivityCount == 0) {
                    // 进入后台
                    onEnterBackground(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Wall-clock time of the last onEnterBackground, or -1 before the first; onTrimMemory measures
     * background time from it.
     */
    private long backgroundStartMillis = -1;

    /**
     * Shows a loading dialog on the activity and schedules the order lookup only on a return with
     * a logged-in user and a pending order; in every case it then clears isForeground so later
     * starts skip the return handling.
     */
    public void onForegroundResume(AppCompatActivity activity) {

        if (isForeground) {
            if (UserInfo.isLogin() && !TextUtils.isEmpty(pendingOrderId)) {
                loadingDialog = new LoadingDialog(activity);
                loadingDialog.setMessage("正在查询订单...");
                loadingDialog.show();
                scheduleOrderQuery();
            }
        }
        isForeground = false;
    }

    private void onEnterBackground(Activity activity) {
        isForeground = true; // 进入后台也将该标志位置为true
        // Recorded even when skipBackgroundLog suppresses the saved leave time below.
        backgroundStartMillis = System.currentTimeMillis();
        if (!skipBackgroundLog) {
            PreferencesUtil.putLong(activity, AppStr.lastLeaveTimeKey, System.currentTimeMillis());
            LogUtils.logMessage(TAG, "进入后台");
        }
        // Nulling both fields lets onActivityStarted recreate them; neither the timer nor the
        // receiver runs while in the background.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    private void scheduleOrderQuery() {
        try {
            // new Handler() binds to the calling thread's Looper; called from onActivityStarted on
            // the main thread, the check runs there 3000 ms later.
            new Handler().postDelayed(this::onDelayedOrderCheck, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDelayedOrderCheck() {
        LogUtils.logChunk("back2App", "order");
        fetchOrderAndOpenPage();
    }

    private void fetchOrderAndOpenPage() {
        HttpResultCacheHelper.getInstance().createHttpsAsync(SoftApplication.this, GqlRequest.getUserInfoAndCountsQuery())
                .setResultListener(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean success, String json) {
                        try {
                            // Dismissed first, so the dialog closes even if parsing below fails.
                            loadingDialog.dismiss();
                            com.alibaba.fastjson.JSONObject jObj = JSON.parseObject(json);
                            // Expects data.GetLoginedUserInfo.{Error, Result} and
                            // data.get_logined_virtual_account.Result; a missing object throws
                            // into the catch, which skips opening the page and leaves
                            // pendingOrderId set for the next return.
                            String error = jObj.getJSONObject("data").getJSONObject("GetLoginedUserInfo").getString("Error");
                            if (TextUtils.isEmpty(error)) {
                                UserInfo user = JSON.parseObject(jObj.getJSONObject("data").getJSONObject("GetLoginedUserInfo").getString("Result"), UserInfo.class);
                                virtual_Account currentAccount = JSON.parseObject(jObj.getJSONObject("data").getJSONObject("get_logined_virtual_account").getString("Result"), virtual_Account.class);
                                // Account values overwrite the balance, nick name, VIP level and
                                // name in UserInfo before it is saved.
                                if (currentAccount != null) {
                                    SoftApplication.currentAccount = currentAccount;
                                    user.Virtual_account_Balance = currentAccount.getBalance();
                                    user.NickName = currentAccount.getNick_name();
                                    user.vip_level = currentAccount.getVip_level();
                                    user.Name = currentAccount.getUser_name();
                                }
                                UserInfoHelper.getInstance().updateUserInfo(user);
                            }
                            // Opens the order page whether or not Error was empty;
                            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from
                            // the Application context.
                            Intent jumpIntent = new Intent(SoftApplication.this, H5NoTitleHtml.class);
                            jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            String nativeApiHost = ServerUrl.getNativeApiHost();
                            // For pendingOrderId "42" the path is "user/my_order/42", appended to
                            // the native API host.
                            String path = "user/my_order/" + pendingOrderId;
                            jumpIntent.putExtra(AppStr.pathKey, nativeApiHost + path);
                            startActivity(jumpIntent);
                            // Cleared only after startActivity, so the same order is not opened
                            // again on the next return.
                            pendingOrderId = "";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                });
    }


    public static int channelCode = 82412;


    /**
     * Reads the boolean stored under AppStr.needPwdKey; appContext must already be set by
     * onCreate.
     */
    public static boolean isPrivacyAccepted() {
        return PreferencesUtil.getBoolean(appContext, AppStr.needPwdKey);
    }

    public static Context getAppContext() {
        return appContext;
    }

    // 添加Activity至容器中
    public void addActivity(AppCompatActivity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    // 移除Activity从容器中
    public void removeActivity(AppCompatActivity activity) {
        LogUtils.logMessage(TAG, "removeActivity:" + activity.getClass().getSimpleName());
        activityStack.remove(activity);
    }


    // 关闭指定Activity以上的全部Activity
    public void finishActivitiesExcept(@SuppressWarnings("rawtypes") Class activityClz) {
        // Walks from the newest entry down, finishing each until one whose exact class equals
        // activityClz; it and older entries stay. With [Main, List, Detail] and List.class only
        // Detail is finished; with no match all are finished.
        for (int index = activityStack.size() - 1; index >= 0; index--) {
            AppCompatActivity activity = activityStack.get(index);
            if (activity.getClass().equals(activityClz)) {
                return;
            }
            activity.finish();
        }
    }


    // 应用退出
    public void exitApp() {
        try {
            for (AppCompatActivity activity : activityStack) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Ends the process right after the finish calls, whether or not the loop threw.
        System.exit(0);
    }

    /**
     * When true, onEnterBackground neither saves the leave time nor logs.
     */
    public static boolean skipBackgroundLog = false;
    public static String extraInfo = "";

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).trimMemory(level);
        // Holds milliseconds in the background, and stays 0 if the app was never backgrounded.
        long minuteMills = 0;
        if (backgroundStartMillis != -1) {
            minuteMills = System.currentTimeMillis() - backgroundStartMillis;
        }
        switch (level) {
            case 20:
                Glide.get(this).clearMemory();
                break;
            // Levels 15 and 80 exit at once while isForeground is true, which holds after
            // onEnterBackground and before the first activity start.
            case 15:
            case 80:
                if (isForeground) {
                    exitApp();
                }
                break;
            // Level 60 exits only after more than 600000 ms (10 minutes) in the background.
            case 60:
                if (isForeground) {
                    if (minuteMills > 10 * 60 * 1000) {
                        exitApp();
                    }
                }
                break;
        }
        LogUtils.logMessage(TAG, "onTrimMemory:" + level + "->" + isForeground + "--" + minuteMills);
        // Applies at every level: 70 minutes in the background is 4200000 ms, over the 3600000 ms
        // limit, so even an unmatched level exits.
        if (isForeground) {
            if (minuteMills > 60 * 60 * 1000) {
                exitApp();
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.logMessage(TAG, "onLowMemory");
    }
}
