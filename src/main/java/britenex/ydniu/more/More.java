/*
 * Settings menu: every row's click lands in onClick. Back, scan and about work for anyone. Every
 * other row first requires a login and otherwise starts the one-key login flow. The logout row's
 * visibility is recomputed in onResume, so it follows the login state after the user comes back
 * from another screen.
 */
package britenex.ydniu.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.activity.AboutUsActivity;
import britenex.ydniu.activity.LogoutActivity;
import britenex.ydniu.activity.ScanCodeActivity;
import britenex.ydniu.common.LoginUtils;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.member.MessageCenter;
import britenex.ydniu.member.PayWordSet;

import com.britenex.common.utils.ToastyUtil;

/**
 * 设置 (from the user centre): pay password, messages, ticket scan, about us, deactivating the
 * account, and logging out.
 */
public class More extends BaseActivity implements View.OnClickListener {

    private View logoutView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ((TextView) findViewById(R.id.top_back_text)).setText("设置");
        logoutView = findViewById(R.id.more_logout);
        // Each id must exist in activity_more, or findViewById returns null and setOnClickListener
        // throws.
        for (int id : new int[]{R.id.top_ll_back, R.id.more_pay_pwd, R.id.more_message, R.id.more_scan,
                R.id.more_about, R.id.more_cancel_account, R.id.more_logout}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done in onResume rather than onCreate, so the row appears once the user returns logged
        // in.
        logoutView.setVisibility(UserInfoHelper.isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_ll_back) {
            finish();
        } else if (id == R.id.more_scan) {
            startActivity(new Intent(this, ScanCodeActivity.class));
        } else if (id == R.id.more_about) {
            startActivity(new Intent(this, AboutUsActivity.class));
        } else if (!UserInfoHelper.isLogin()) {
            // Any protected row tapped while logged out ends here; after logging in, the user has
            // to tap the row again.
            UMengOneLogin.getInstance().startLoginIntent(this, null);
        } else if (id == R.id.more_pay_pwd) {
            startActivity(new Intent(this, PayWordSet.class));
        } else if (id == R.id.more_message) {
            startActivity(new Intent(this, MessageCenter.class));
        } else if (id == R.id.more_cancel_account) {
            startActivity(new Intent(this, LogoutActivity.class));
        } else if (id == R.id.more_logout) {
            loadingDialog.showLoading();
            // The callback ignores its result: it always dismisses the dialog, shows the toast and
            // closes the screen.
            LoginUtils.logout(this, result -> {
                loadingDialog.dismissLoading();
                ToastyUtil.showPlainToastOnUi(this, "已退出登录");
                finish();
            });
        }
    }
}
