/*
 * Pay password settings. ButterKnife binds the views and routes clicks to onViewClicked. The
 * switch's selected state follows SoftApplication.isPrivacyAccepted(). Toggling it asks for the
 * pay password in a dialog and sends that password with a show type through
 * UpdatePaywordShowTypeAsync. A reply of "10000" stores the negated flag under AppStr.needPwdKey
 * and refreshes the switch.
 */
package britenex.ydniu.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.async.UpdatePaywordShowTypeAsync;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.PreferencesUtil;

import butterknife.ButterKnife;

import com.britenex.common.AppStr;

/**
 * 支付密码: whether buying asks for the pay password, changing it (SetPayPwdState) and how to
 * find it back.
 */
public class PayWordSet extends BaseActivity {

    /**
     * Package-private because ButterKnife's binding assigns these fields directly.
     */
    TextView topBackText;
    TextView topTextR;
    ImageView payPassWordSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_word_set);
        ButterKnife.bind(this);
        topBackText.setText("支付密码");
        payPassWordSwitch.setSelected(SoftApplication.isPrivacyAccepted());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_ll_back:
                finish();
                break;
            case R.id.payPassWord_switch:
                DialogUtils.showPayPwdDialog(this, new DialogUtils.DialogMessageClick() {
                    @Override
                    public void onConfirmMessage(String msg) {
                        // The show type is 0 while isPrivacyAccepted() is true and 1 otherwise.
                        new UpdatePaywordShowTypeAsync(msg, SoftApplication.isPrivacyAccepted() ? 0 : 1, object -> {
                            // "10000" is treated as success, any other non-empty reply is shown in
                            // a message box, and an empty reply is ignored.
                            if ("10000".equals(object.toString())) {
                                // Writes the negation of the value read now, then re-reads
                                // isPrivacyAccepted() for the switch, so the switch shows whatever
                                // that call returns after the write.
                                PreferencesUtil.putBoolean(PayWordSet.this, AppStr.needPwdKey, !SoftApplication.isPrivacyAccepted());
                                payPassWordSwitch.setSelected(SoftApplication.isPrivacyAccepted());
                            } else if (object.toString().length() > 0) {
                                DialogUtils.showMessageBox(PayWordSet.this, object.toString(), isFinishing(), null);
                            }
                        });
                    }

                    @Override
                    public void onCancelMessage(String msg) {
                    }
                });
                break;
            case R.id.bind_list_payPwd:
                startActivity(new Intent(this, SetPayPwdState.class));
                break;
            // Finding the pay password back is not done in the app; the user only gets a message
            // box with instructions.
            case R.id.bind_list_find_payPwd:
                DialogUtils.showMessageBox(this, "请联系客服,或者登录示例站网页版进行找回支付密码!", isFinishing(), null);
                break;
        }
    }
}
