/*
 * Checks the in-app update flow. Starting MainActivity must show the update dialog offering 7.2.0.
 * Tapping 立即更新 with storage mounted must end in an ACTION_VIEW intent for an APK, served through a
 * FileProvider content URI with read permission granted. A second test removes the newer versions
 * from the backend's table and expects no dialog, and a third pins down Common.compareVersions.
 */
package britenex.ydniu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.common.Common;

/** App update: a newer version is offered on the main screen, downloaded from the stand-in and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest extends MainTestBase {

    /**
     * ShadowDialog keeps every dialog shown in the process, closed ones included, so a dialog is
     * accepted only if it is still showing and holds the update_sure button. Returns null when
     * there is none.
     */
    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.update_sure) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // FileProvider keeps the folders it shares for the whole process, and each test has its own
        // storage folder: an earlier test's camera file must not decide where this download is found.
        java.lang.reflect.Field shared = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        shared.setAccessible(true);
        ((java.util.Map<?, ?>) shared.get(null)).clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The version check answers asynchronously, so the dialog is polled for instead of
        // expected right after setup.
        assertTrue(MainSupport.waitFor(() -> updateDialog() != null));
        Dialog dialog = updateDialog();
        String tag = ((TextView) dialog.findViewById(R.id.text_version_tag)).getText().toString();
        assertTrue(tag, tag.contains("7.2.0"));

        // The device has its storage mounted (the download goes to its download folder).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        MainSupport.tapText(dialog.getWindow().getDecorView(), "立即更新");
        assertTrue(MainSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.analysis.qh.FileProvider", install.getData().getAuthority());
        // Without this flag the installer could not read the content URI it is handed.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void onlyANewerVersionIsOffered() {
        // The backend table is shared by later tests, so a copy is kept and the table is restored
        // in finally.
        com.alibaba.fastjson.JSONArray versions = backend.BackendServer.current().store().table("app_versions");
        java.util.List<Object> kept = new java.util.ArrayList<>(versions);
        // Drops every entry whose Version_Num compares above 7.1.8, so the table offers nothing
        // newer than that.
        versions.removeIf(v -> Common.compareVersions(((com.alibaba.fastjson.JSONObject) v).getString("Version_Num"), "7.1.8") > 0);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // The condition is never true, so this always waits the full 1500 ms, giving the
            // version check time to show a dialog if it would.
            MainSupport.waitFor(() -> false, 1500);
            assertNull(updateDialog());
        } finally {
            versions.clear();
            versions.addAll(kept);
        }
    }

    @Test
    public void versionComparison() {
        assertEquals(1, Common.compareVersions("7.2.0", "7.1.8"));
        // Segments compare as numbers: 1 is less than 10, so "7.1.8" sorts before "7.1.10", unlike
        // string order.
        assertEquals(-1, Common.compareVersions("7.1.8", "7.1.10"));
        assertEquals(0, Common.compareVersions("7.1.8", "7.1.8"));
        assertEquals(0, Common.compareVersions("7.2", "7.2.0"));
        assertEquals(1, Common.compareVersions("7.2.0.1", "7.2"));
        assertEquals(-1, Common.compareVersions("7.2", "7.2.0.1"));
        // An underscore separates segments as a dot does: 7,2,1 against 7,2,0 gives 1.
        assertEquals(1, Common.compareVersions("7_2_1", "7.2.0"));
    }
}
