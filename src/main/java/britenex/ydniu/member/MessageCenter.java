/*
 * Shows the forum message page inside an H5PageFragment that sits in a FrameLayout built in code,
 * pointed at the native API host plus "forum/msg".
 */
package britenex.ydniu.member;

import android.os.Bundle;
import android.widget.FrameLayout;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.fragment.H5PageFragment;

import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;

/**
 * 消息中心: the user's forum messages (the page the user centre's message icon opens).
 */
public class MessageCenter extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction below needs this id as its container, and the fragment manager
        // uses it to put the fragment back after recreation.
        container.setId(R.id.container_fragment_layout);
        setContentView(container);
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            H5PageFragment fragment = new H5PageFragment();
            Bundle args = new Bundle();
            args.putSerializable(AppStr.KEY_URL, ServerUrl.getNativeApiHost() + "forum/msg");
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.container_fragment_layout, fragment).commit();
        }
    }
}
