/*
 * Opens the share dialog with an image path, a lottery id and a model name in its intent, taps its
 * 说说 option, and checks that the dialog starts the publish page with the same image path, the id
 * now under "mId", and the "other_in" flag set.
 */
package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import britenex.ydniu.main.MainSupport;
import britenex.ydniu.share.ShareDialog;
import britenex.ydniu.talk.publish.PublishedActivity;

import com.britenex.common.AppStr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 10: sharing an image to a post of the community. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends CommunityTestBase {

    @Test
    public void sharingToAPostHandsTheImageToThePublishPage() {
        Intent intent = new Intent(context(), ShareDialog.class);
        intent.putExtra("filepath", "/sdcard/share/scheme.png");
        intent.putExtra("str_LotId", 102);
        intent.putExtra(AppStr.modelNameKey, "福彩");
        ShareDialog dialog = Robolectric.buildActivity(ShareDialog.class, intent).setup().get();
        MainSupport.tapText(dialog.getWindow().getDecorView(), "说说");
        // Pops the intent Robolectric recorded for the tap; if the tap started nothing this is
        // null and the next line throws.
        Intent next = shadowOf(dialog).getNextStartedActivity();
        assertEquals(PublishedActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("other_in", false));
        assertEquals("/sdcard/share/scheme.png", next.getStringExtra("filepath"));
        // The id goes in as "str_LotId" and must come back as "mId"; the default 0 makes a dropped
        // key fail here.
        assertEquals(102, next.getIntExtra("mId", 0));
    }
}
