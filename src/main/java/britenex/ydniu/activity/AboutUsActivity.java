/*
 * Shows a fixed "about us" screen whose five rows each open a web page in H5NoTitleHtml. The page
 * address is the server's web base URL plus a path chosen by which row was tapped.
 */
package britenex.ydniu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.html.H5NoTitleHtml;

import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTitleName("关于我们");

        // All five rows share this activity as their listener, so onClick must tell them apart by
        // view id.
        findViewById(R.id.user_agreement_ll).setOnClickListener(this);
        findViewById(R.id.privacy_policy_ll).setOnClickListener(this);
        findViewById(R.id.main_ze_shuoming_ll).setOnClickListener(this);
        findViewById(R.id.service_agreement_ll).setOnClickListener(this);
        findViewById(R.id.community_ruly_ll).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base URL is read again on every tap rather than cached in a field.
        String baseUrl = ServerUrl.getWebUrl();
        switch (v.getId()) {
            case R.id.user_agreement_ll:
                // The intent variable declared in this case is reused by the later cases, because
                // a switch body is one scope in Java.
                Intent intent = new Intent(this,H5NoTitleHtml.class);
                intent.putExtra(AppStr.WEB_URL,baseUrl +"help/buyprotocol");
                startActivity(intent);
                break;
            case R.id.privacy_policy_ll:
                intent = new Intent(this,H5NoTitleHtml.class);
                intent.putExtra(AppStr.WEB_URL,baseUrl +"help/privacy");
                startActivity(intent);
                break;
            case R.id.main_ze_shuoming_ll:
                intent = new Intent(this,H5NoTitleHtml.class);
                // Unlike the other paths, this one ends in ".html".
                intent.putExtra(AppStr.WEB_URL,baseUrl +"help/readme.html");
                startActivity(intent);
                break;
            case R.id.service_agreement_ll:
                intent = new Intent(this,H5NoTitleHtml.class);
                intent.putExtra(AppStr.WEB_URL,baseUrl +"user/vip_information");
                startActivity(intent);
                break;
            case R.id.community_ruly_ll:
                intent = new Intent(this,H5NoTitleHtml.class);
                intent.putExtra(AppStr.WEB_URL,baseUrl +"help/forum");
                startActivity(intent);
                break;
        }
    }
}
