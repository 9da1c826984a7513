package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import britenex.ydniu.R;
import britenex.ydniu.entity.attention_class;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.talk.TalkPage;
import britenex.ydniu.talk.Talk_atUser;
import britenex.ydniu.talk.adapter.AtUserAdapter;
import britenex.ydniu.talk.publish.PublishedActivity;

import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 3: publishing a post (real name required) and the @ picker's limit of ten users. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest extends CommunityTestBase {

    static PublishedActivity open() {
        Intent intent = new Intent(context(), PublishedActivity.class);
        intent.putExtra("mId", 102);
        intent.putExtra(AppStr.LOT_NAME, "福彩");
        return Robolectric.buildActivity(PublishedActivity.class, intent).setup().get();
    }

    static List<JSONObject> talks(String content) {
        return server().store().where("talks", t -> content.equals(t.getString("Content")));
    }

    @Test
    public void postNeedsARealNameThenLandsOnTheBoard() {
        login();
        PublishedActivity page = open();
        ((EditText) page.findViewById(R.id.talk_edit)).setText("今晚福彩3D看好豹子");
        page.findViewById(R.id.top_talk_publish).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips != null && tips.isShowing());
        idleFor(1000);
        assertTrue(talks("今晚福彩3D看好豹子").isEmpty());

        UserInfoHelper.getInstance().getUserInfo().IdCard = "110101199003074530";
        page.findViewById(R.id.top_talk_publish).performClick();
        waitFor(() -> !talks("今晚福彩3D看好豹子").isEmpty());
        JSONObject post = talks("今晚福彩3D看好豹子").get(0);
        assertEquals(102, post.getIntValue("MID"));
        assertEquals(1, post.getIntValue("UserId"));
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(TalkPage.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getIntExtra(AppStr.lotIdKey, 0));
    }

    @Test
    public void atMostTenUsersCanBePicked() throws Exception {
        login();
        Intent intent = new Intent(context(), Talk_atUser.class);
        intent.putExtra("Type", 1);
        Talk_atUser picker = Robolectric.buildActivity(Talk_atUser.class, intent).setup().get();
        idleFor(500);
        Talk_atUser.attentionUsers.clear();
        for (int i = 0; i < 11; i++) {
            attention_class user = new attention_class();
            user.setId(100 + i);
            user.setName("彩友" + i);
            Talk_atUser.attentionUsers.add(user);
        }
        AtUserAdapter.OnItemClickListener click = field(field(picker, "adapter"), "itemClickListener");
        for (int i = 0; i < 11; i++) click.onItemClick(i);
        assertEquals(10, Talk_atUser.attentionUsers.stream().filter(attention_class::isSelect).count());
        assertEquals("最多@10个", ShadowToast.getTextOfLatestToast());
        click.onItemClick(0); // unpicking one frees a place
        click.onItemClick(10);
        assertTrue(Talk_atUser.attentionUsers.get(10).isSelect());
    }
}
