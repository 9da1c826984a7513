/*
 * Checks the follows and fans lists of FansActivity against the backend's users U10001 and U10002,
 * plus the follow button on a row. open builds the activity for a user code and a list type. The
 * tests read the loaded list from the activity's private attentions field through field.
 */
package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.attention_class;
import britenex.ydniu.talk.FansActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 4: a user's follows and fans, as the profile page opens them. */
@RunWith(RobolectricTestRunner.class)
public class FollowsTest extends CommunityTestBase {

    /**
     * The user code goes in "Code" and the list type in "Type"; the tests pair 0 with follows and
     * 1 with fans.
     */
    static FansActivity open(String code, int type) {
        Intent intent = new Intent(context(), FansActivity.class);
        intent.putExtra("Code", code);
        intent.putExtra("Type", type);
        return Robolectric.buildActivity(FansActivity.class, intent).setup().get();
    }

    @Test
    public void followsAndFansOfAUser() throws Exception {
        login();
        // The list object is taken before it fills, so the wait below watches it grow.
        List<attention_class> follows = field(open("U10001", 0), "attentions");
        waitFor(() -> !follows.isEmpty());
        assertEquals("U10002", follows.get(0).getCode());
        FansActivity page = open("U10002", 1);
        List<attention_class> fans = field(page, "attentions");
        waitFor(() -> !fans.isEmpty());
        assertEquals("U10001", fans.get(0).getCode());
        // the list shows its rows
        RecyclerView list = page.findViewById(R.id.swipe_target);
        // The rows appear after the data, so there is a separate wait for the list's first child.
        waitFor(() -> list.getChildCount() > 0);
        TextView name = list.getChildAt(0).findViewById(R.id.attention_name);
        assertEquals(fans.get(0).getName(), name.getText().toString());
    }

    @Test
    public void aFollowTappedOnTheFollowsPageTurnsItsButton() {
        login();
        RecyclerView list = open("U10001", 0).findViewById(R.id.swipe_target);
        waitFor(() -> list.getChildCount() > 0);
        TextView button = list.getChildAt(0).findViewById(R.id.attention_onclick);
        // The first follow of U10001 starts as a mutual follow.
        assertEquals("互相关注", button.getText().toString());
        button.performClick();
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // Unfollowing turns the button to "+ 关注" after the cancel toast.
        assertEquals("+ 关注", button.getText().toString());
        // following again puts the stand-in's data back
        button.performClick();
        waitFor(() -> "已关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("互相关注", button.getText().toString());
    }
}
