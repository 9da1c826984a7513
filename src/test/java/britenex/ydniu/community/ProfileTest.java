package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.talk.OthersTalks;

import com.britenex.common.AppStr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4: another user's profile, opened as a post's author link opens it, with its counts. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends CommunityTestBase {

    @Test
    public void profileShowsTheUsersCounts() {
        login();
        Intent intent = new Intent(context(), OthersTalks.class);
        intent.putExtra(AppStr.userCodeKey, "U10003");
        intent.putExtra(AppStr.nameKey, "彩友三");
        intent.putExtra(AppStr.faceImageCodeKey, "U10003");
        OthersTalks page = Robolectric.buildActivity(OthersTalks.class, intent).setup().get();
        TextView fans = page.findViewById(R.id.user_befocus);
        TextView follows = page.findViewById(R.id.user_focus);
        TextView posts = page.findViewById(R.id.talk_publish_count);
        waitFor(() -> !"".equals(posts.getText().toString().trim()));
        assertEquals("1", follows.getText().toString().trim()); // user 3 follows user 1
        assertEquals("0", fans.getText().toString().trim());
        assertEquals("2", posts.getText().toString().trim());   // talks 7003 and 7006
    }
}
