package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import britenex.ydniu.entity.attention_class;
import britenex.ydniu.talk.FansActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 4: a user's follows and fans, as the profile page opens them. */
@RunWith(RobolectricTestRunner.class)
public class FollowsTest extends CommunityTestBase {

    static List<attention_class> open(String code, int type) throws Exception {
        Intent intent = new Intent(context(), FansActivity.class);
        intent.putExtra("Code", code);
        intent.putExtra("Type", type);
        FansActivity page = Robolectric.buildActivity(FansActivity.class, intent).setup().get();
        return field(page, "attentions");
    }

    @Test
    public void followsAndFansOfAUser() throws Exception {
        login();
        List<attention_class> follows = open("U10001", 0);
        waitFor(() -> !follows.isEmpty());
        assertEquals("U10002", follows.get(0).getCode());
        List<attention_class> fans = open("U10002", 1);
        waitFor(() -> !fans.isEmpty());
        assertEquals("U10001", fans.get(0).getCode());
    }
}
