package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.talk.TalkDetail;
import britenex.ydniu.talk.adapter.Talk_user_replyAdapter;

import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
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

    /** Opens the post as the feed does: the feed has stored it, and the screen reads it back after its replies. */
    static Activity openFromFeed(long talkId) {
        britenex.ydniu.entity.TalkInfo stored = new britenex.ydniu.entity.TalkInfo();
        stored.setId(talkId);
        new britenex.ydniu.db.dao.TalkInfoDao(context()).saveOrUpdate(stored);
        Activity detail = open(talkId);
        waitFor(() -> loaded(detail, talkId));
        return detail;
    }

    /** Whether the screen holds the post it was opened for (its options and reward act on it). */
    static boolean loaded(Activity detail, long talkId) {
        try {
            britenex.ydniu.entity.TalkInfo talk = field(detail, "talkInfo");
            return talk != null && talk.getId() == talkId;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
    public void aBoardManagerPinsAPostFromItsOptions() {
        login("13800000004", "zhao6666");   // 版主老赵, a board manager
        Activity detail = openFromFeed(7002L);
        detail.findViewById(R.id.talk_operation_iv).performClick();
        PopupWindow options = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        options.getContentView().findViewById(R.id.item_talk_top).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tips_sure).performClick();
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(999, server().store().find("talks", "Id", 7002).getIntValue("TopOrder"));
    }

    @Test
    public void aRewardToThePostsAuthorStaysUnpaid() throws Exception {
        login();
        Activity detail = openFromFeed(7002L);
        detail.findViewById(R.id.text_reward).performClick();
        // the reward popup's confirm, with its first tier
        Field picked = britenex.ydniu.common.DialogUtils.class.getDeclaredField("textClick");
        picked.setAccessible(true);
        ((britenex.ydniu.common.DialogUtils.TextClick) picked.get(null)).onSureWithText("0.1");
        waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server().store().byId("users", 2).getDoubleValue("balance"), 0);
        assertTrue(server().store().where("reward_records", r -> r.getIntValue("source") == 1 && r.getIntValue("user_id") == 2).isEmpty());
    }

    /** The message list's quick reply to a notice of the type: its send task, as the reply popup starts it. */
    @SuppressWarnings("unchecked")
    static void quickReply(int type, long talkId, long replyMsgId, String text) throws Exception {
        Talk_user_replyAdapter messages = new Talk_user_replyAdapter(context());
        Object[][] fields = {{"replyType", type}, {"talkId", talkId}, {"replyMsgId", replyMsgId}, {"replyContent", text}};
        for (Object[] f : fields) {
            Field field = Talk_user_replyAdapter.class.getDeclaredField((String) f[0]);
            field.setAccessible(true);
            field.set(messages, f[1]);
        }
        Constructor<?> send = Class.forName(Talk_user_replyAdapter.class.getName() + "$ReplayMsg")
                .getDeclaredConstructor(Talk_user_replyAdapter.class);
        send.setAccessible(true);
        ((AsyncTask<String, String, String>) send.newInstance(messages)).execute();
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quickRepliesFromTheMessagesAnswerTheTalkOrTheReply() throws Exception {
        login();
        // to an @ notice: a reply to the talk (7002, by 小李飞刀), which tells its author
        quickReply(3, 7002L, 7002L, "收到@");
        JSONObject toTalk = replies("收到@").get(0);
        assertEquals(7002L, toTalk.getLongValue("TalkId"));
        assertEquals(1, toTalk.getIntValue("UserId"));
        assertEquals(0L, toTalk.getLongValue("TargetMsgId"));
        // to a reply notice: a reply to 小李飞刀's reply 8001 on talk 7001, which tells him
        ShadowToast.reset();
        quickReply(2, 7001L, 8001L, "同意楼上");
        JSONObject toReply = replies("同意楼上").get(0);
        assertEquals(8001L, toReply.getLongValue("TargetMsgId"));
        assertEquals(1, server().store().where("messages", m -> m.getIntValue("user_id") == 2
                && m.getLongValue("SenderMsgId") == toReply.getLongValue("Id")).size());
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
