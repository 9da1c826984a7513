package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.talk.TalkDetail;

import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 2: a post's detail as the feed opens it, and a reply sent from it. */
@RunWith(RobolectricTestRunner.class)
public class TalkDetailTest extends CommunityTestBase {

    static Activity open(long talkId) {
        Intent intent = new Intent(context(), TalkDetail.class);
        intent.putExtra(AppStr.TALK_ID, talkId);
        intent.putExtra(AppStr.TALK_CODE, "U10001");
        return Robolectric.buildActivity(TalkDetail.class, intent).setup().get();
    }

    static List<JSONObject> replies(String content) {
        return server().store().where("talk_replies", r -> content.equals(r.getString("Content")));
    }

    static void reply(Activity detail, String text) {
        ((EditText) detail.findViewById(R.id.talk_detail_reply_edit)).setText(text);
        detail.findViewById(R.id.talk_reply_txt).performClick();
    }

    @Test
    public void showsThePostAndSendsAReply() {
        login();
        Activity detail = open(7001L);
        TextView content = detail.findViewById(R.id.txt_ss_detail_content);
        waitFor(() -> content.getText().toString().contains("今晚双色球"));
        // the account has passed the real-name check
        UserInfo me = UserInfoHelper.getInstance().getUserInfo();
        me.RealName = "张三";
        me.IdCard = "110101199003074530";
        reply(detail, "说得对[微笑]");
        waitFor(() -> !replies("说得对[微笑]").isEmpty());
        JSONObject sent = replies("说得对[微笑]").get(0);
        assertEquals(7001L, sent.getLongValue("TalkId"));
        assertEquals(1, sent.getIntValue("UserId"));
    }

    @Test
    public void replyNeedsTextAndARealName() {
        login();
        Activity detail = open(7002L);
        reply(detail, "");
        idleFor(1500);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        reply(detail, "没实名也想回");
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips != null && tips.isShowing());
        idleFor(1500);
        assertTrue(replies("没实名也想回").isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast() == null || !ShadowToast.getTextOfLatestToast().contains("回复成功"));
    }

    @Test
    public void rewardOffersItsAmounts() {
        login();
        Activity detail = open(7001L);
        TextView content = detail.findViewById(R.id.txt_ss_detail_content);
        waitFor(() -> content.getText().toString().contains("今晚双色球"));
        detail.findViewById(R.id.text_reward).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        View amounts = popup.getContentView();
        amounts.findViewById(R.id.reward_text2).performClick();
        assertTrue(amounts.findViewById(R.id.reward_text2).isSelected());
        assertFalse(amounts.findViewById(R.id.reward_text1).isSelected());
    }
}
