/*
 * Base screen for the app's activities. attachBaseContext fixes the font scale at 1.0 before
 * creation. onCreate then draws content under a transparent status bar, creates the shared loading
 * dialog and shows a toast when no network is detected. Each setContentView overload runs
 * initTitleBar, which sizes the status-bar spacer and caches the optional title-bar views, so the
 * title setters only work after content is set and return early for views the layout lacks. The
 * activity is registered with SoftApplication on resume and removed on finish and again on
 * destroy, where the dialog is released and any lit torch is switched off.
 */
package britenex.ydniu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import britenex.ydniu.common.DeviceUtil;
import britenex.ydniu.common.MPermissionUtils;
import britenex.ydniu.helper.FlashlightHelper;
import britenex.ydniu.widget.LoadingDialog;

import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    /**
     * Public so code outside the hierarchy can drive it; dismissLoading checks it for null, but
     * showLoading uses it directly and so relies on onCreate having run.
     */
    public LoadingDialog loadingDialog;
    private ImageView titleBackImage;
    private TextView titleNameText;
    private TextView titleRightText;
    private ImageView titleRightImage;
    private View titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        applyTransparentStatusBar();
        loadingDialog = new LoadingDialog(this);
        // Only warns: creation continues either way, so screens must cope with failed requests on
        // their own.
        if (!SoftApplication.isNetworkConnected()) {
            ToastyUtil.showPlainToastOnUi(this, "无法检测到网络,请检查网络连接!");
        }
        if (savedInstanceState != null) {
            LogUtils.logMessage(TAG, "41 savedInstanceState");
        }

    }

    /**
     * 设置透明状态栏
     */
    public void applyTransparentStatusBar() {
        // setStatusBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exist only from API 21, so older
        // devices keep their default status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        Window window = getWindow();
        // 清除透明状态栏和透明导航栏的FLAG
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // LAYOUT_FULLSCREEN lets content extend under the status bar, which is why layouts can
        // carry a status_bar_sign view that adjustStatusBarPadding sizes to the bar height;
        // LAYOUT_STABLE keeps those insets fixed as bars show and hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Without this flag the window does not paint the bar itself, and the transparent color
        // set next would have no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Calls the dialog without a null check, so it must not run before onCreate.
     */
    protected void showLoading(String text) {
        loadingDialog.showLoading(text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below; removing either one leaves the analytics page
        // sessions unbalanced.
        MobclickAgent.onResume(this);
        // Registration happens on every resume (addActivity skips one already registered), and
        // onDestroy removes it for an activity destroyed without finish().
        SoftApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * attachBaseContext runs before onCreate, so every resource lookup and inflation in this
     * activity already sees the altered configuration.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // 关闭字体缩放影响
        super.attachBaseContext(withNormalFontScale(newBase));
    }

    /**
     * Sets fontScale to 1.0 and builds a context from that configuration, so sp-sized text ignores
     * the system font size: with a system scale of 1.3, 18sp still renders as 18sp.
     */
    private static Context withNormalFontScale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.fontScale = 1.0f;
        return context.createConfigurationContext(configuration);
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    @Override
    public void finish() {
        // Removal happens before super.finish, so the activity leaves the application's list as
        // soon as finishing starts rather than only when onDestroy eventually runs.
        SoftApplication.getInstance().removeActivity(this);
        super.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        // The utility sees the result first; super still runs afterwards so the framework's own
        // dispatch, including to fragments, is kept.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * All three overloads call initTitleBar after super, because the title views can only be found
     * once the content has been inflated.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initTitleBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initTitleBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initTitleBar();
    }

    /**
     * 初始化标题栏参数
     */
    protected void initTitleBar() {
        adjustStatusBarPadding();
        // 获取应用的标题栏
        titleLayout = findViewById(R.id.app_title_layout);
        LogUtils.logMessage(BaseActivity.this.getClass().getSimpleName(), "appTitleLayout:" + titleLayout);

        // 如果应用包含标题栏，就将左上角的返回按键和页面标题初始化
        if (titleLayout != null) {
            titleBackImage = (ImageView) findViewById(R.id.title_back_iv);
            // 应用默认给返回按钮添加点击事件，直接销毁页面
            if (titleBackImage != null) {
                // By default the back arrow just finishes the screen; setTitleBackClickListener
                // replaces this, since a view keeps only one click listener.
                titleBackImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }

            // These are assigned only when app_title_layout exists; otherwise the fields stay null
            // and the setters below return early.
            titleRightImage = findViewById(R.id.title_right_iv);
            titleRightText = findViewById(R.id.title_right_tv);
            titleNameText = findViewById(R.id.title_name_tv);
        }
    }

    // 调整顶部指示高度
    private void adjustStatusBarPadding() {
        View statusBarSign = findViewById(R.id.status_bar_sign);
        if (statusBarSign != null) {
            // LayoutParams.height is in pixels, so the spacer becomes exactly as tall as the bar
            // that content is drawn under.
            int statusBarHeight = DeviceUtil.getStatusBarHeight(this);
            ViewGroup.LayoutParams layoutParams = statusBarSign.getLayoutParams();
            layoutParams.height = statusBarHeight;
            statusBarSign.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置标题栏是否隐藏
     */
    public void setTitleLayoutVisibility(int visibility) {
        // Requires the content to contain app_title_layout, because titleLayout is used directly
        // here.
        titleLayout.setVisibility(visibility);
    }

    /**
     * 设置标题栏标题文本颜色
     */
    public void setTitleNameColor(int color) {
        if (titleNameText == null) {
            return;
        }
        titleNameText.setTextColor(color);
    }


    /**
     * 获取标题栏返回图片对象
     */
    public ImageView getTitleBackImage() {
        return titleBackImage;
    }

    /**
     * 设置标题名
     */
    public void setTitleName(String titleNameText) {
        // The 18 is read in sp by setTextSize(float).
        setTitleNameText(titleNameText, 18);
    }

    /**
     * 获取页面标题textView
     */
    public TextView getTitleNameText() {
        return titleNameText;
    }

    /**
     * 获取右侧按钮的textview
     */
    public TextView getTitleRightText() {
        return titleRightText;
    }

    public void setTitleNameText(String titleName, float textSize) {
        if (titleNameText == null) {
            return;
        }
        // A null or empty name hides the title view with GONE instead of showing a blank line.
        if (TextUtils.isEmpty(titleName)) {
            titleNameText.setVisibility(View.GONE);
        } else {
            titleNameText.setVisibility(View.VISIBLE);
            titleNameText.setText(titleName);
            titleNameText.setTextSize(textSize);
        }
    }

    /**
     * 设置返回按钮图片
     */
    public void setTitleBackImageResource(int resId) {
        if (titleBackImage != null) {
            titleBackImage.setImageResource(resId);
        }
    }

    /**
     * 为标题的返回按钮添加点击事件
     */
    public void setTitleBackClickListener(View.OnClickListener clickListener) {
        if (titleBackImage != null) {
            titleBackImage.setOnClickListener(clickListener);
        }
    }

    /**
     * 设置右侧按钮图片
     */
    public void setTitleRightImageResource(int resId) {
        if (titleRightImage == null) {
            return;
        }
        // The right slot shows either the image or the text: making one visible sets the other to
        // GONE, and the text setters below follow the same rule.
        titleRightImage.setVisibility(View.VISIBLE);
        titleRightText.setVisibility(View.GONE);
        titleRightImage.setImageResource(resId);
    }

    /**
     * 设置标题右侧按钮点击事件
     */
    public void setTitleRightImageClickListener(View.OnClickListener clickListener) {
        if (titleRightImage == null) {
            return;
        }
        titleRightImage.setVisibility(View.VISIBLE);
        titleRightText.setVisibility(View.GONE);
        titleRightImage.setOnClickListener(clickListener);
    }

    /**
     * 设置标题右侧以文字激活
     */
    public void setTitleRightTextClickListener(View.OnClickListener clickListener) {
        if (titleRightText == null) {
            return;
        }
        titleRightText.setVisibility(View.VISIBLE);
        titleRightImage.setVisibility(View.GONE);
        titleRightText.setOnClickListener(clickListener);
    }

    public ImageView getTitleRightImage() {
        return titleRightImage;
    }

    /**
     * 设置标题布局背景
     */
    public void setTitleLayoutBackgroundResource(int resId) {
        if (titleLayout != null) {
            titleLayout.setBackgroundResource(resId);
        }
    }

    /**
     * 设置右侧按钮具体 文字内容
     */
    public void setTitleRightText(String rightText) {
        // Uses the same 18sp default as the title.
        setTitleRightText(rightText, 18);
    }

    /**
     * 设置标题右侧按钮文字内容
     */
    public void setTitleRightText(String rightText, float textSize) {
        if (titleRightText == null) {
            return;
        }
        titleRightText.setVisibility(View.VISIBLE);
        titleRightImage.setVisibility(View.GONE);
        titleRightText.setText(rightText);
        titleRightText.setTextSize(textSize);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 设置右侧按钮背景图
     */
    public void setTitleRightTextBackgroundResource(int resId) {
        if (titleRightText == null) {
            return;
        }
        titleRightText.setBackgroundResource(resId);
    }

    /**
     * 设置右侧按钮padding
     */
    public void setTitleRightTextPadding(int left, int top, int right, int bottom) {
        if (titleRightText == null) {
            return;
        }
        titleRightText.setPadding(left, top, right, bottom);
    }


    private static void restartToWelcome(Activity activity) {
        Intent intent = new Intent(activity, Welcome.class);
        // NEW_TASK together with CLEAR_TASK starts Welcome as the root of a fresh task and removes
        // every activity of the current task; finish also ends the calling activity directly.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SoftApplication.getInstance().removeActivity(this);
        // The dialog was created with this activity as its context, so it is released here
        // together with the screen.
        if (loadingDialog != null) {
            loadingDialog.destroy();
        }

        // FlashlightHelper is a single shared instance, so destroying any BaseActivity turns off a
        // torch, even one that another screen switched on.
        if (FlashlightHelper.getInstance().isTorchOn()) {
            FlashlightHelper.getInstance().turnOff();
        }

    }
}
