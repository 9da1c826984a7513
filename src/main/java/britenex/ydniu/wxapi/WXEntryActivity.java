/*
 * Activity that does nothing beyond BaseActivity's own onCreate.
 */
package britenex.ydniu.wxapi;

import android.os.Bundle;

import britenex.ydniu.BaseActivity;

/**
 * 功能作用: 微信通信结果页
 */
public class WXEntryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
