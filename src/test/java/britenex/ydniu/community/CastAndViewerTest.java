/*
 * Checks two screens under Robolectric, starting from CommunityTestBase's logged-out setup.
 * BrowserActivity is given an image url and a faked active network. On Wi-Fi it shows the device
 * search with no device found and no network hint; on mobile it shows the hint. ImagePagerActivity
 * is given three urls and a start index, and its indicator is checked.
 */
package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.cling.BrowserActivity;
import britenex.ydniu.talk.ImagePagerActivity;

import com.britenex.common.AppStr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;

/** Jobs 11 and 12: casting an image to a TV (no renderer on this network) and the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class CastAndViewerTest extends CommunityTestBase {

    /**
     * Replaces the active network on the shadow ConnectivityManager with a connected one of the
     * given type. Both tests call it before cast(), so the state is in place while the activity is
     * being set up.
     */
    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Puts the url under AppStr.pathKey and drives BrowserActivity through setup(), which creates,
     * starts, resumes and shows it, then returns the live instance.
     */
    static BrowserActivity cast(String url) {
        Intent intent = new Intent(context(), BrowserActivity.class);
        intent.putExtra(AppStr.pathKey, url);
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    @Test
    public void onWifiItSearchesAndFindsNoRenderer() {
        network(ConnectivityManager.TYPE_WIFI);
        // The file name holds a space and Chinese characters, so the url has characters that must
        // be escaped before it goes to a renderer.
        BrowserActivity page = cast(host + "static/图片 1.png");
        // Runs the main looper for 1000 ms of clock time so the device search can run; nothing
        // answers it, so the list stays empty.
        idleFor(1000);
        assertEquals(View.VISIBLE, page.findViewById(R.id.commonView).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.devices_ll).getVisibility());
        // A device count of 0 is the "no renderer" result on this network.
        assertEquals(0, ((ListView) page.findViewById(R.id.lv_devices)).getAdapter().getCount());
        assertEquals(View.GONE, page.findViewById(R.id.network_state).getVisibility());
        // the url handed to the renderer keeps ASCII and escapes the rest
        assertEquals("a%20b%E4%B8%AD", page.encodeNonAscii("a b中"));
    }

    @Test
    public void offWifiItShowsTheNetworkHint() {
        // On mobile the hint is checked right after setup with no idling, so it is set during
        // setup itself.
        network(ConnectivityManager.TYPE_MOBILE);
        BrowserActivity page = cast(host + "static/a.png");
        assertEquals(View.VISIBLE, page.findViewById(R.id.network_state).getVisibility());
    }

    @Test
    public void viewerOpensAtTheGivenImage() {
        Intent intent = new Intent(context(), ImagePagerActivity.class);
        intent.putStringArrayListExtra(ImagePagerActivity.EXTRA_IMAGE_URLS,
                new ArrayList<>(Arrays.asList(host + "static/1.png", host + "static/2.png", host + "static/3.png")));
        // Index 1 is zero-based, and the indicator counts from one over the list size, so it
        // should read "2/3".
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, 1);
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS_TYPE, 100);
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.indicator)).getText().toString());
    }
}
