/*
 * Checks two kinds of behaviour. First, the network receiver registered by MainActivity toasts
 * 网络已断开! on a lost connection only while the activity is in the foreground. Second, several
 * dialogs used by other screens: IssusSelectDialog reporting the chosen index, ReisgerWarnDialog
 * showing its message and calling its join listener, FuLiDialog formatting its counts, and the
 * startup message from CheckUtils opening a download link.
 */
package britenex.ydniu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.RouterActivity;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.common.CheckUtils;
import britenex.ydniu.dialog.FuLiDialog;
import britenex.ydniu.dialog.IssusSelectDialog;
import britenex.ydniu.dialog.ReisgerWarnDialog;
import britenex.ydniu.entity.CheckVersionMsg;

import java.util.Arrays;

/** Network changes (NetReceiver, registered while the app is shown) and the dialogs other screens call. */
@RunWith(RobolectricTestRunner.class)
public class NetworkAndDialogsTest extends MainTestBase {

    @Test
    public void aLostNetworkIsAnnouncedWhileTheAppIsShown() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Context context = MainSupport.context();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity broadcast read as a disconnection.
        shadowOf(cm).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The wait's result is ignored, and the assertion after it decides the test.
        MainSupport.waitFor(() -> ShadowToast.getLatestToast() != null, 3000);
        assertEquals("网络已断开!", ShadowToast.getTextOfLatestToast());

        // In the background the receiver is unregistered: no more toasts.
        main.pause().stop();
        ShadowToast.reset();
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waits up to 500 ms for a toast that must not appear.
        MainSupport.waitFor(() -> ShadowToast.getLatestToast() != null, 500);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void dialogsReportTheirChoices() {
        Activity activity = Robolectric.buildActivity(RouterActivity.class).setup().get();

        // One-element arrays let the lambdas write results the test can read back.
        int[] picked = {-1};
        IssusSelectDialog issues = new IssusSelectDialog(activity, Arrays.asList("2024133期", "2024134期", "2024135期"))
                .setSelectedIndex(2)
                .setOnSelectListener((dialog, index) -> picked[0] = index);
        issues.show();
        // Confirming without touching the list reports the index set by setSelectedIndex, then
        // closes the dialog.
        issues.findViewById(R.id.sure_tv).performClick();
        assertEquals(2, picked[0]);
        assertFalse(issues.isShowing());

        boolean[] joined = {false};
        ReisgerWarnDialog warn = new ReisgerWarnDialog(activity);
        warn.setMessage("注册成功，送你新人福利");
        warn.setJoinClickListener(v -> joined[0] = true);
        warn.setNicknameClickListener(v -> { });
        warn.show();
        assertEquals("注册成功，送你新人福利", ((TextView) warn.findViewById(R.id.wran_info_tv)).getText().toString());
        warn.findViewById(R.id.join_tv).performClick();
        assertTrue(joined[0]);

        JSONObject counts = new JSONObject();
        counts.put("all_count", 1234567);
        counts.put("win_count", 8800);
        counts.put("level1_count", 52);
        FuLiDialog fuLi = new FuLiDialog(activity, counts);
        fuLi.show();
        // 1,234,567 divided by 10,000 is 123.4567, shown as 123万, so the fraction is dropped.
        // win_count is shown unchanged.
        assertEquals("我们累计为123万彩民", ((TextView) fuLi.findViewById(R.id.caiming_count_tv)).getText().toString());
        assertEquals("推荐红单方案8800份", ((TextView) fuLi.findViewById(R.id.fangan_count_tv)).getText().toString());
        fuLi.findViewById(R.id.close_iv).performClick();
        assertFalse(fuLi.isShowing());
    }

    @Test
    public void theStartupMessageOffersTheDownloadPage() {
        Activity activity = Robolectric.buildActivity(RouterActivity.class).setup().get();
        CheckVersionMsg offer = new CheckVersionMsg();
        offer.setMessage("新版本已发布");
        offer.setType(1);
        offer.setDownload_url(host + "download/app.apk");
        // versionMsg is a static field seen by every test, so the old value is saved and restored
        // in finally.
        CheckVersionMsg before = SoftApplication.versionMsg;
        SoftApplication.versionMsg = offer;
        try {
            // With this message set, showStartupMessage returns true and shows a tips dialog.
            assertTrue(CheckUtils.showStartupMessage(activity));
            Dialog tips = ShadowDialog.getLatestDialog();
            // Confirming closes the dialog and opens the message's download_url in an ACTION_VIEW
            // intent.
            tips.findViewById(R.id.tips_sure).performClick();
            assertFalse(tips.isShowing());
            Intent download = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(host + "download/app.apk", download.getDataString());
        } finally {
            SoftApplication.versionMsg = before;
        }
    }
}
