/*
 * Contract each home-screen section follows: view binding, reload, lifecycle hooks.
 */
package britenex.ydniu.fragment.home;

import android.view.View;

public interface IHomeMode {
    void initView(View rootView);
    void onResume();

    void reload();

    void onPause();

    void onStart();

    void onStop();
}
