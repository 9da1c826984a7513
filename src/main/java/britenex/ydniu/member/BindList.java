/*
 * Security-centre menu that opens the identity-binding screen or the password screen. It marks the
 * identity entry as bound when the cached user has both a real name and an ID number.
 */
package britenex.ydniu.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.common.HtmlStr;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.helper.UserInfoHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class BindList extends BaseActivity {
    @BindView(R.id.top_back_text)
    TextView topBackText;

    @BindView(R.id.top_text_r)
    TextView topTextR;
    @BindView(R.id.list_card_text)
    TextView listCardText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindlist);
        ButterKnife.bind(this);
        topBackText.setText(getString(R.string.safe_center));
        // Runs here and again in onResume, so the mark appears after returning from the binding
        // screen.
        adjustStatusBarPadding();
    }

    @OnClick({R.id.bind_list_card, R.id.bind_list_find_Pwd, R.id.top_ll_back, R.id.top_text_r})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind_list_card:
                startActivity((new Intent(this, BindStatus.class)));
                break;
            case R.id.bind_list_find_Pwd:
                startActivity((new Intent(this, ModifyPwd.class)));
                break;
            case R.id.top_ll_back:
                finish();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        adjustStatusBarPadding();
    }

    private void adjustStatusBarPadding() {

        UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
        // With no cached user, the label keeps its layout text.
        if (userInfo == null) return;
        // Both fields must be non-null and non-empty; the label text is then replaced by grey
        // HTML-styled text built with HtmlStr.fromHtml.
        if (userInfo.RealName != null && userInfo.IdCard != null
                && userInfo.RealName.length() > 0 && userInfo.IdCard.length() > 0)
            listCardText.setText(HtmlStr.fromHtml("<font color='#666666'>已绑定</font>"));
    }
}
