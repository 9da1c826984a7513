/*
 * Tests drive TalkDetail and TalkUserCenter through their views and check the results in the
 * server store and in Robolectric's shadow toasts, dialogs and popup windows. open builds the
 * detail screen for a talk id with a fixed talk code. openFromFeed first saves a bare TalkInfo
 * with that id through TalkInfoDao, then waits until the activity's talkInfo field holds the same
 * id, because the options and reward actions act on that object. Sent replies are found in the
 * talk_replies table by their content. Message rows are found by searching the list's current
 * child views. Several tests log in as two accounts in turn: the first calls Talk directly to
 * create notices for the second.
 */
package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.http.Talk;
import britenex.ydniu.talk.TalkDetail;
import britenex.ydniu.talk.TalkUserCenter;
import britenex.ydniu.talk.fragment.Talk_UserMsg;

import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Job 2: a post's detail as the feed opens it, and a reply sent from it. */
@RunWith(RobolectricTestRunner.class)
public class TalkDetailTest extends CommunityTestBase {

    /**
     * setup() creates and resumes the activity, but the post loads afterwards, so callers wait on
     * the content view or on loaded().
     */
    static Activity open(long talkId) {
        Intent intent = new Intent(context(), TalkDetail.class);
        intent.putExtra(AppStr.TALK_ID, talkId);
        intent.putExtra(AppStr.TALK_CODE, "U10001");
        return Robolectric.buildActivity(TalkDetail.class, intent).setup().get();
    }

    /**
     * Matches on exact Content and returns an empty list when nothing has arrived yet, so callers
     * wait for a non-empty result before calling get(0).
     */
    static List<JSONObject> replies(String content) {
        return server().store().where("talk_replies", r -> content.equals(r.getString("Content")));
    }

    /** Opens the post as the feed does: the feed has stored it, and the screen reads it back after its replies. */
    static Activity openFromFeed(long talkId) {
        // Only the id is set; the screen is expected to fill in the rest of the post when it reads
        // this row back.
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
            // A missing or renamed talkInfo field is rethrown as an AssertionError, so the waiting
            // test fails instead of the caller having to handle a checked exception.
            britenex.ydniu.entity.TalkInfo talk = field(detail, "talkInfo");
            return talk != null && talk.getId() == talkId;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Nothing waits after the tap, so callers poll the store, the dialogs or the toasts for the
     * outcome.
     */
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
        // The real-name fields are set on the cached UserInfo after the screen has loaded;
        // replyNeedsTextAndARealName shows that a reply without them is not stored.
        me.RealName = "张三";
        me.IdCard = "110101199003074530";
        reply(detail, "说得对[微笑]");
        waitFor(() -> !replies("说得对[微笑]").isEmpty());
        JSONObject sent = replies("说得对[微笑]").get(0);
        assertEquals(7001L, sent.getLongValue("TalkId"));
        // UserId 1 is the account that login() signs in with, the same id whose balance the reward
        // test reads.
        assertEquals(1, sent.getIntValue("UserId"));
    }

    @Test
    public void aBoardManagerPinsAPostFromItsOptions() {
        // Logs in as a board manager, whose options menu offers pinning.
        login("13800000004", "zhao6666");   // 版主老赵, a board manager
        Activity detail = openFromFeed(7002L);
        detail.findViewById(R.id.talk_operation_iv).performClick();
        // The latest popup window is the options menu that the tap above just showed.
        PopupWindow options = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        options.getContentView().findViewById(R.id.item_talk_top).performClick();
        // Pinning asks for confirmation in a tips dialog; the pin request is sent only after
        // tips_sure is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tips_sure).performClick();
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The pinned talk gets TopOrder 999 in the store, which puts it among the pinned rows that
        // TalkBoardTest expects first.
        assertEquals(999, server().store().find("talks", "Id", 7002).getIntValue("TopOrder"));
    }

    @Test
    public void aRewardPickedInThePopupStaysUnpaid() {
        login();
        Activity detail = openFromFeed(7002L);
        detail.findViewById(R.id.text_reward).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        View amounts = popup.getContentView();
        amounts.findViewById(R.id.reward_text2).performClick();
        // Picking reward_text2 selects it and leaves reward_text1 unselected, so only one amount
        // is chosen at a time.
        assertTrue(amounts.findViewById(R.id.reward_text2).isSelected());
        assertFalse(amounts.findViewById(R.id.reward_text1).isSelected());
        amounts.findViewById(R.id.reward_sure).performClick();
        waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
        // User 1 is the payer and user 2 owns talk 7002; neither balance moves, and no reward
        // record with source 1 exists for user 2.
        assertEquals(128.5, server().store().byId("users", 1).getDoubleValue("balance"), 0);
        assertEquals(0, server().store().byId("users", 2).getDoubleValue("balance"), 0);
        assertTrue(server().store().where("reward_records", r -> r.getIntValue("source") == 1 && r.getIntValue("user_id") == 2).isEmpty());
    }

    /** Taps 快捷回复 on the message row that shows the text, and sends the answer from its popup. */
    static void quickReply(ListView messages, String shown, String answer) {
        // Scans every laid-out row and keeps the last one whose content matches.
        View row = null;
        for (int i = 0; i < messages.getChildCount(); i++) {
            TextView content = messages.getChildAt(i).findViewById(R.id.user_msg_content);
            if (content != null && shown.equals(content.getText().toString())) row = messages.getChildAt(i);
        }
        assertTrue("no row shows " + shown, row != null);
        // Clears toasts first so that a 回复成功 toast from an earlier reply cannot satisfy the wait
        // below.
        ShadowToast.reset();
        row.findViewById(R.id.user_msg_quickReply).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.pop_reply_edit)).setText(answer);
        popup.findViewById(R.id.pop_reply_txt).performClick();
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quickRepliesFromTheMessagesAnswerTheTalkOrTheReply() {
        // 小李飞刀 @s 老张看球 on his own talk and replies to 老张看球's talk: two notices for 老张看球
        login("13800000002", "li123456");
        // An empty Error string means the call succeeded.
        assertEquals("", Talk.replyTalkAt(7002L, "2", "@老张看球 看看这个", "老张看球").Error);
        // Result carries the new reply's id; String.valueOf lets it parse whether it arrives as a
        // number or as a string.
        long his = Long.parseLong(String.valueOf(Talk.writeReplyMsgAt(7001L, 0, "", "学习了", 2).Result));
        login();
        Activity center = Robolectric.buildActivity(TalkUserCenter.class,
                new Intent().putExtra(AppStr.userCodeKey, "U10001")).setup().get();
        // The tab strip's first child holds the tabs themselves, and index 1 is the 消息 tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) center.findViewById(R.id.talk_tabs)).getChildAt(0);
        assertEquals("消息", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        ListView messages = ((TalkUserCenter) center).getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab instanceof Talk_UserMsg).findFirst().get().getView().findViewById(R.id.swipe_target);
        // An exact count of three means the header plus exactly the two notices created above.
        waitFor(() -> messages.getChildCount() == 3);   // its header and the two notices
        // to the @ notice: a reply to the talk, which tells its author
        quickReply(messages, "小李飞刀@了你", "收到@");
        JSONObject toTalk = replies("收到@").get(0);
        assertEquals(7002L, toTalk.getLongValue("TalkId"));
        assertEquals(1, toTalk.getIntValue("UserId"));
        // TargetMsgId 0 marks a reply to the talk itself rather than to another reply.
        assertEquals(0L, toTalk.getLongValue("TargetMsgId"));
        // to the reply notice: a reply to 小李飞刀's reply on talk 7001, which tells him
        quickReply(messages, "学习了", "同意楼上");
        JSONObject toReply = replies("同意楼上").get(0);
        assertEquals(his, toReply.getLongValue("TargetMsgId"));
        // Exactly one notice must go to user 2, and it must point back to this reply's Id through
        // SenderMsgId.
        assertEquals(1, server().store().where("messages", m -> m.getIntValue("user_id") == 2
                && m.getLongValue("SenderMsgId") == toReply.getLongValue("Id")).size());
    }

    @Test
    public void theMessagesStayOutOfSharedStorage() {
        // Mounting external storage makes a file write there possible, so the missing jsonStr.txt
        // below shows the notices were not saved to shared storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        login("13800000002", "li123456");
        Talk.writeReplyMsgAt(7001L, 0, "", "只给你看的话", 2);
        login();
        Activity center = Robolectric.buildActivity(TalkUserCenter.class,
                new Intent().putExtra(AppStr.userCodeKey, "U10001")).setup().get();
        ((ViewGroup) ((ViewGroup) center.findViewById(R.id.talk_tabs)).getChildAt(0)).getChildAt(1).performClick();
        ListView messages = ((TalkUserCenter) center).getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab instanceof Talk_UserMsg).findFirst().get().getView().findViewById(R.id.swipe_target);
        waitFor(() -> shows(messages, "只给你看的话"));
        // Requests are awaited first, so the notice is removed only after the list has received
        // it.
        awaitRequests();
        // the notice goes, so that the other case counts only its own
        server().store().table("messages").removeIf(m -> "只给你看的话".equals(((JSONObject) m).getString("SenderMsgContent")));
        // The row stays on screen after the store row is removed, because the list already holds
        // the loaded notice.
        assertTrue(shows(messages, "只给你看的话"));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "jsonStr.txt").exists());
    }

    /**
     * Checks only the child views currently laid out, so a row scrolled out of view counts as not
     * shown.
     */
    static boolean shows(ListView messages, String text) {
        for (int i = 0; i < messages.getChildCount(); i++) {
            TextView content = messages.getChildAt(i).findViewById(R.id.user_msg_content);
            if (content != null && text.equals(content.getText().toString())) return true;
        }
        return false;
    }

    @Test
    public void replyNeedsTextAndARealName() {
        login();
        Activity detail = open(7002L);
        reply(detail, "");
        // The pause gives any delayed dialog time to appear before the test asserts that none is
        // showing.
        idleFor(1500);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        reply(detail, "没实名也想回");
        Dialog tips = ShadowDialog.getLatestDialog();
        // Non-empty text from an account without a real name brings up a tips dialog instead of
        // sending the reply.
        assertTrue(tips != null && tips.isShowing());
        idleFor(1500);
        assertTrue(replies("没实名也想回").isEmpty());
        // No toast, or a toast without 回复成功, both pass.
        assertTrue(ShadowToast.getTextOfLatestToast() == null || !ShadowToast.getTextOfLatestToast().contains("回复成功"));
    }
}
