/*
 * Shows a bottom sheet with the app's own icon and name, three counts taken from the JSON passed
 * in, and a way to log in. Tapping either the login button or the register row starts the one-tap
 * login flow from UMengOneLogin and closes the dialog at once; the login result is ignored. The
 * close icon, a tap outside or the back key also dismisses it.
 */
package britenex.ydniu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.login.UMengOneLogin;

import com.alibaba.fastjson.JSONObject;
import com.britenex.common.interf.OnMultiClickListener;

public class FuLiDialog extends Dialog implements View.OnClickListener {

    public final static String TAG = "FuLiDialog";
    /**
     * Constructor context, used for the package manager lookups and handed to the login flow.
     */
    private Context context;
    private JSONObject data;
    public FuLiDialog(Context context, JSONObject data) {
        super(context, R.style.Dialog);
        this.context = context;
        this.data = data;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(getContext(), R.layout.more_fuli_dialog, null);
        setContentView(rootView);
        ImageView imageView = findViewById(R.id.ic_launcher_iv);
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // getApplicationIcon throws when the package cannot be found; in that case the bundled
        // launcher mipmap is shown instead.
        try{
            imageView.setImageDrawable(packageManager.getApplicationIcon(applicationInfo.packageName));
        } catch (Exception exception) {
            imageView.setImageResource(R.mipmap.icon_launcher_ydn);
        }
        TextView textView = findViewById(R.id.app_name_tv);
        String applicationName = packageManager.getApplicationLabel(applicationInfo).toString();
        textView.setText(applicationName);

        TextView caiMingTv = findViewById(R.id.caiming_count_tv);
        TextView fanganTv = findViewById(R.id.fangan_count_tv);
        TextView yiDingjianTv = findViewById(R.id.yidingjian_count_tv);

        // With null data the count texts are not set.
        if(data != null) {
        Integer allCount = data.getInteger("all_count");
        Integer winCount = data.getInteger("win_count");
        Integer level1Count =  data.getInteger("level1_count");
        // Integer division gives whole ten-thousands: for example, an all_count of 123456 becomes
        // 12 and is shown as 12万.
        String totalVisitors = String.valueOf(allCount / 10000) + "万";

        // Html.fromHtml renders the font tags, so each number shows in its own colour inside the
        // surrounding sentence.
        caiMingTv.setText(Html.fromHtml( "我们累计为<font color=\'#FF351F'>" + totalVisitors + "</font>彩民"));
        fanganTv.setText(Html.fromHtml("推荐红单方案<font color=\'#FF351F'>" + winCount + "</font>份"));
        yiDingjianTv.setText(Html.fromHtml("<font color=\'#FF351F'>" + level1Count + "</font>次"));
        }


        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.register_ll).setOnClickListener(new OnMultiClickListener(this::onClick));
        findViewById(R.id.login_btn).setOnClickListener(new OnMultiClickListener(this::onClick));
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width and content height, pinned to the bottom edge; the attributes are applied
        // after super.show() has built the dialog.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // dismiss runs right after startLoginIntent returns, so this dialog is gone whatever the
        // login outcome turns out to be.
        if (id == R.id.login_btn  || id == R.id.register_ll) {
            UMengOneLogin.getInstance().startLoginIntent(context, (OnGetDataListener) (o)->{ handleData(o); });
            dismiss();
        }
    }

    // 登录结果无需处理
    private static void handleData(Object data) {
    }


}
