/*
 * Shows the two login fragments, code login and then password login, in a ViewPager with tabs. The
 * caller's FINISH_KEY flag goes to both fragments, and TYPE_KEY picks the tab shown first. Back,
 * from the icon or the key, finishes the activity, and the title's right text opens account
 * switching.
 */
package britenex.ydniu.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.ContainerActivity;
import britenex.ydniu.R;
import britenex.ydniu.adapter.FragmentViewPagerAdapter;
import britenex.ydniu.common.Common;

import com.androidkun.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录. 包括验证码登录和密码登录.
 */

public class NewLoginActivity extends BaseActivity {

    private XTabLayout tabLayout;
    private ViewPager viewPager;
    //登录类型
    public static final String TYPE_KEY = "type_key";
    /**
     * Boolean extra that is copied into each fragment's arguments.
     */
    public static final String FINISH_KEY = "finish_key";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        Common.setLightStatusBar(this, true);
        viewPager = findViewById(R.id.login_view_pager);
        tabLayout = findViewById(R.id.tabLayout);

        List<Fragment> fragmentList = new ArrayList<>();
        boolean finishAfterLogin = getIntent().getBooleanExtra(FINISH_KEY, false);
        Bundle bundle = new Bundle();
        // Runs before the fragments build their views; CodeLoginFragment reads UMengOneLogin's
        // availability when it creates its view.
        UMengOneLogin.getInstance().checkEnvironment(this);
        bundle.putBoolean(FINISH_KEY, finishAfterLogin);
        CodeLoginFragment codeFragment = new CodeLoginFragment();
        codeFragment.setArguments(bundle);
        fragmentList.add(codeFragment);
        PwdLoginFragment fragment = new PwdLoginFragment();
        // The password fragment gets its own copy of the bundle, so the two fragments never share
        // an arguments object.
        fragment.setArguments(new Bundle(bundle));
        fragmentList.add(fragment);
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        // Titles are added in the same order as fragmentList, so each tab labels its own fragment.
        adapter.addTitle("验证码登录");
        adapter.addTitle("密码登录");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // TYPE_KEY is a tab index: 0 for code login, 1 for password login, and 0 when it is
        // absent.
        viewPager.setCurrentItem(getIntent().getIntExtra(TYPE_KEY, 0));
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.title_right_tv).setOnClickListener(new View.OnClickListener() {//切换账号
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewLoginActivity.this, ContainerActivity.class);
                // Same literal as TYPE_KEY, here carrying a fragment name as a string instead of a
                // tab index.
                intent.putExtra("type_key", "SwitchAccountsFragment");
                startActivity(intent);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
    }


}
