/*
 * Drives the customer-service activity under Robolectric, first with the contact reply the backend
 * supplies and then with a cached reply that holds only a phone list. Each test builds
 * Live800Activity through setup() and polls until the service-phone label is filled. It then
 * checks the label and the activity's contact lists, read through the base class's field helper.
 * The first test also checks the dial intent started from the phone dialog and the text the copy
 * button puts on the clipboard.
 */
package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.live800.Live800Activity;
import britenex.ydniu.main.MainSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 9: the customer-service page with its phone, QQ and WeChat contacts: dial one, copy one. */
@RunWith(RobolectricTestRunner.class)
public class ServiceChatTest extends CommunityTestBase {

    /**
     * The name must match a List<String> field of Live800Activity; a wrong name or element type
     * shows up as a failure once the test reads the list.
     */
    static List<String> list(Live800Activity page, String name) throws Exception {
        return field(page, name);
    }

    @Test
    public void showsTheServicePhoneAndKeepsTwoOfEachContact() throws Exception {
        Live800Activity page = Robolectric.buildActivity(Live800Activity.class,
                new Intent(context(), Live800Activity.class)).setup().get();
        TextView phone = page.findViewById(R.id.live_textView);
        // The label is filled in only after the contacts arrive, so the test polls for its prefix
        // before it compares the whole text.
        waitFor(() -> phone.getText().toString().startsWith("客服电话:"));
        assertEquals("客服电话:400-000-0000", phone.getText().toString());
        // Two entries of each kind are expected, so index 1 below is the second QQ entry.
        assertEquals(2, list(page, "servicePhones").size());
        assertEquals("10000002", list(page, "serviceQqs").get(1));
        assertTrue(list(page, "serviceWeChats").contains("ydn_kefu01"));

        // Tapping the label opens a dialog that lists the phones, and the next tap picks the
        // second one. The dial intent then carries that number with its dashes removed.
        MainSupport.tapText(page.getWindow().getDecorView(), "客服电话:400-000-0000");
        MainSupport.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "400-000-0001");
        // ACTION_DIAL only fills in the dialer. Robolectric records the intent instead of starting
        // it, and this call consumes the record.
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000001", dial.getData().toString());
        // The copy button puts a WeChat id on the clipboard, and item 0 of the primary clip must
        // hold it.
        MainSupport.tapView(page.findViewById(R.id.service_copy_we_chat));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ydn_kefu01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aCachedReplyWithOnlyAPhoneStillOpensThePage() {
        // Seeds the cache key Live800Activity with a JSON array of one phone and no QQ or WeChat
        // part, so the page must render from that shape alone.
        PreferencesUtil.putString(context(), "Live800Activity", "[\"400-000-0000\"]");
        Live800Activity page = Robolectric.buildActivity(Live800Activity.class,
                new Intent(context(), Live800Activity.class)).setup().get();
        TextView phone = page.findViewById(R.id.live_textView);
        waitFor(() -> phone.getText().toString().startsWith("客服电话:"));
        assertEquals("客服电话:400-000-0000", phone.getText().toString());
    }
}
