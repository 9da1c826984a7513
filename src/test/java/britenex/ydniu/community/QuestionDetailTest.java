/*
 * Drives the question and answer screens under Robolectric against a local server whose store the
 * tests seed and read back: the question page with its answers, the answer page with its replies
 * and sub-replies, and the answering screen. Most tests log in, start an activity whose intent
 * carries a question uuid (plus an answer uuid for the answer page), wait until the loaded data
 * shows, then tap views and check either the widgets or the rows the server stored. Activities a
 * screen starts are taken from its shadow and built by hand, and their results are handed back
 * with receiveResult, so each hop between screens is explicit. The after method drops the locally
 * saved answer to q-1 and every a-2 reply, so tests do not see each other's data.
 */
package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.UserUtil;
import britenex.ydniu.db.dao.AnswerDao;
import britenex.ydniu.entity.AnswerComment;
import britenex.ydniu.main.MainSupport;
import britenex.ydniu.question.AnswerQuestionActivity;
import britenex.ydniu.question.QuestionAnswerDetails;
import britenex.ydniu.question.QuestionCommentDetail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Job 6: a question's detail page, opened from the module list, with its answers, and answering it there. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailTest extends CommunityTestBase {

    /** Logs in and opens question q-1 once its two answers are loaded. */
    private static QuestionAnswerDetails openQuestionWithAnswers() throws Exception {
        login();
        Intent intent = new Intent(context(), QuestionAnswerDetails.class);
        intent.putExtra(AppStr.uuidKey, "q-1");
        QuestionAnswerDetails page = Robolectric.buildActivity(QuestionAnswerDetails.class, intent).setup().get();
        // Reads the page's answerComments list, which fills in as the answers arrive. Waiting
        // until it holds at least two entries keeps callers from asserting on a half-loaded list.
        List<AnswerComment> answers = field(page, "answerComments");
        waitFor(() -> answers.size() >= 2);
        return page;
    }

    @Test
    public void detailListsTheQuestionsAnswers() throws Exception {
        QuestionAnswerDetails page = openQuestionWithAnswers();
        List<AnswerComment> answers = field(page, "answerComments");
        assertEquals(2, answers.size());
        // Both loaded answers must belong to q-1. The size check above matters because allMatch
        // alone would also pass on an empty list.
        assertTrue(answers.stream().allMatch(a -> "q-1".equals(a.getDiscuss_uuid())));

        // Tapping the reply text only records a started intent. The answering screen is built from
        // that intent by hand, because Robolectric does not launch it.
        MainSupport.tapText(page.getWindow().getDecorView(), "写回复");
        Intent asked = shadowOf(page).getNextStartedActivity();
        AnswerQuestionActivity answer = Robolectric.buildActivity(AnswerQuestionActivity.class, asked).setup().get();
        ((EditText) answer.findViewById(R.id.editText_answer_content)).setText("六个红球选两个胆");
        MainSupport.tapText(answer.getWindow().getDecorView(), "提交");
        // The answering screen's result code and intent are handed back to the question page as if
        // the user had returned. Idling the main looper then lets the page redraw with the new
        // answer before its text is tapped.
        shadowOf(page).receiveResult(asked, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        MainSupport.tapText(page.getWindow().getDecorView(), "六个红球选两个胆");
        assertEquals(QuestionCommentDetail.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAnswerTakesTwoRepliesInARow() {
        login();
        QuestionCommentDetail detail = openAnswer("q-1", "a-1");
        EditText input = detail.findViewById(R.id.text_edit_reply2);
        // Each pass waits until the server holds that reply before checking its answer_uuid, so
        // the second send starts only after the first is stored, and both must still point at a-1.
        for (String reply : new String[]{"胆码选两个", "拖码选五个"}) {
            input.requestFocus();
            input.setText(reply);
            MainSupport.tapView(detail.findViewById(R.id.send));
            waitFor(() -> server().store().find("answer_replies", "content", reply) != null);
            assertEquals("a-1", server().store().find("answer_replies", "content", reply).getString("answer_uuid"));
        }
    }

    /** The detail page of an answer, as the question's page opens it. */
    private static QuestionCommentDetail openAnswer(String question, String answer) {
        // Both uuids travel as extras, the same way the question page passes them.
        Intent intent = new Intent(context(), QuestionCommentDetail.class);
        intent.putExtra(AppStr.uuidKey, question);
        intent.putExtra(AppStr.answerUuidKey, answer);
        return Robolectric.buildActivity(QuestionCommentDetail.class, intent).setup().get();
    }

    /** Opens answer a-2 of question q-1 once the given replies, stored beside it, are loaded. */
    private static QuestionCommentDetail openAnswerWithReplies(JSONObject... replies) throws Exception {
        for (JSONObject reply : replies) server().store().insert("answer_replies", reply);
        login();
        QuestionCommentDetail detail = openAnswer("q-1", "a-2");
        // Three rows sit ahead of the replies, then one row per reply plus one per sub-reply. For
        // example, eight replies with three sub-replies each give 3 + 8 × (1 + 3) = 35 rows. The
        // total is copied into count because the lambda needs an effectively final local.
        int rows = 3;
        for (JSONObject reply : replies) rows += 1 + JSONArray.parseArray(reply.getString("sub_reply")).size();
        int count = rows;
        RecyclerView list = detail.findViewById(R.id.user_comment_block);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        return detail;
    }

    /** A reply to answer a-2 on the given floor, with its sub-replies as the server sends them. */
    private static JSONObject reply(int floor, int subReplies) {
        // Each sub-reply gets the uuid r-floor-i, and its comment_uuid names its parent r-floor,
        // so floor 2's second sub-reply is r-2-2 with the content 第2楼的第2条.
        JSONArray subs = new JSONArray();
        for (int i = 1; i <= subReplies; i++) {
            JSONObject sub = new JSONObject(true);
            sub.put("uuid", "r-" + floor + "-" + i);
            sub.put("answer_uuid", "a-2");
            sub.put("comment_uuid", "r-" + floor);
            sub.put("content", "第" + floor + "楼的第" + i + "条");
            sub.put("user_nick_name", "彩友" + i);
            sub.put("created_at", "2024-01-01 09:00:00");
            subs.add(sub);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("uuid", "r-" + floor);
        reply.put("answer_uuid", "a-2");
        // Unlike its sub-replies, the top-level reply carries an empty comment_uuid.
        reply.put("comment_uuid", "");
        reply.put("content", "第" + floor + "楼");
        reply.put("user_id", 3);
        // sub_reply is stored as a JSON string, not an array, which is why openAnswerWithReplies
        // parses it back to count the rows.
        reply.put("sub_reply", subs.toJSONString());
        reply.put("created_at", "2024-01-01 08:00:00");
        return reply;
    }

    /** On the start's phone the reply total stays in sight above the fourth floor. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void aReplyToAReplyCountsInTheTotal() throws Exception {
        // Four floors without sub-replies give 3 + 4 = 7 rows. The loop only sees rows laid out on
        // screen, which is why the screen size is fixed by the qualifiers.
        QuestionCommentDetail detail = openAnswerWithReplies(reply(1, 0), reply(2, 0), reply(3, 0), reply(4, 0));
        RecyclerView list = detail.findViewById(R.id.user_comment_block);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.item_normal_content);
            if (content != null && "第4楼".equals(content.getText().toString())) MainSupport.tapView(list.getChildAt(i).findViewById(R.id.reply));
        }
        EditText input = detail.findViewById(R.id.text_edit_reply2);
        input.setText("四楼说得对");
        MainSupport.tapView(detail.findViewById(R.id.send));
        // Four stored replies plus the one just sent make the expected total of five.
        assertEquals("(5)", ((TextView) detail.findViewById(R.id.total_reply_num)).getText().toString());
    }

    /** Eight floors of three sub-replies each, scrolled through: rows leaving the screen are reused below. */
    @Test
    public void onlyTheSecondSubReplyShowsTheUnfoldLink() throws Exception {
        // Eight floors of three sub-replies each give 35 rows, more than fit on screen, so rows
        // get recycled while scrolling.
        JSONObject[] replies = new JSONObject[8];
        for (int i = 0; i < replies.length; i++) replies[i] = reply(i + 1, 3);
        QuestionCommentDetail detail = openAnswerWithReplies(replies);
        RecyclerView list = detail.findViewById(R.id.user_comment_block);
        int last = list.getAdapter().getItemCount() - 1;
        // Scrolls 60 pixels per step, for at most 200 steps, until the last row has a view holder.
        // Idling the looper after each step lets the list lay out and rebind the rows that came
        // into view.
        for (int step = 0; step < 200 && list.findViewHolderForAdapterPosition(last) == null; step++) {
            list.scrollBy(0, 60);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                View link = row.findViewById(R.id.reply_bottom);
                if (link == null || !link.isShown()) continue;
                String content = ((TextView) row.findViewById(R.id.item_normal_content)).getText().toString();
                // Any visible unfold link must sit in a row whose text ends in 的第2条. A reused row
                // that kept a link from its earlier binding would fail here.
                assertTrue(content + " shows the unfold link", content.endsWith("的第2条"));
            }
        }
        // Confirms the loop reached the end of the list rather than running out of steps after
        // checking only the top rows.
        assertNotNull(list.findViewHolderForAdapterPosition(last));
    }

    @Test
    public void theQuestionTextStaysWhenFoldedAgain() {
        login();
        QuestionCommentDetail detail = openAnswer("q-1", "a-1");
        // Waits for both the view and its text, because the question text only arrives after the
        // load.
        waitFor(() -> detail.findViewById(R.id.discuss_content) != null
                && ((TextView) detail.findViewById(R.id.discuss_content)).getText().length() > 0);
        TextView content = detail.findViewById(R.id.discuss_content);
        // Unfolds with the 展开 text, then taps the content to fold it again. The full question text
        // must still be there afterwards.
        MainSupport.tapText(detail.getWindow().getDecorView(), "展开");
        MainSupport.tapView(content);
        assertEquals("8个红球胆拖1蓝一共多少注？", content.getText().toString());
    }

    @Test
    public void myAnswerNotStoredOnThisPhoneTakesReplies() {
        // an answer user 1 gave on another phone, which no screen here has loaded yet
        JSONObject mine = new JSONObject(true);
        mine.put("uuid", "a-other-phone");
        mine.put("discuss_uuid", "q-2");
        mine.put("user_id", 1);
        mine.put("content", "选五");
        mine.put("images", "");
        mine.put("created_at", "2024-01-01 08:00:00");
        // The row goes only into the server store, so the answer page must load it from the
        // server.
        server().store().insert("answers", mine);
        login();
        QuestionCommentDetail detail = openAnswer("q-2", "a-other-phone");
        // Praises, sends a reply, then taps edit and sends a second one. Both replies must land
        // under the answer that was never stored locally.
        MainSupport.tapView(detail.findViewById(R.id.praise));
        EditText input = detail.findViewById(R.id.text_edit_reply2);
        input.requestFocus();
        input.setText("选五也不错");
        MainSupport.tapView(detail.findViewById(R.id.send));
        MainSupport.tapView(detail.findViewById(R.id.edit));
        input.setText("选六奖金更高");
        MainSupport.tapView(detail.findViewById(R.id.send));
        // Only the second reply is waited for, since it is sent after the first. Both rows are
        // then checked.
        waitFor(() -> server().store().find("answer_replies", "content", "选六奖金更高") != null);
        assertEquals("a-other-phone", server().store().find("answer_replies", "content", "选五也不错").getString("answer_uuid"));
        assertEquals("a-other-phone", server().store().find("answer_replies", "content", "选六奖金更高").getString("answer_uuid"));
        // Pending requests finish before the answer row is removed, so none of them runs against a
        // missing answer.
        awaitRequests();
        server().store().table("answers").remove(mine);
    }

    @Test
    public void aPraisedAnswerShowsPraisedWhenOpenedAgain() throws Exception {
        QuestionAnswerDetails page = openQuestionWithAnswers();
        shadowOf(Looper.getMainLooper()).idle();
        MainSupport.tapText(page.getWindow().getDecorView(), "可以用回报计算工具");
        Intent opened = shadowOf(page).getNextStartedActivity();
        QuestionCommentDetail answer = Robolectric.buildActivity(QuestionCommentDetail.class, opened).setup().get();
        MainSupport.tapView(answer.findViewById(R.id.praise));
        // A second activity is built from the same intent, so the selected praise state has to
        // come from data kept after the first page, not from that page's views.
        QuestionCommentDetail again = Robolectric.buildActivity(QuestionCommentDetail.class, opened).setup().get();
        assertTrue(again.findViewById(R.id.praise).isSelected());
    }

    @Test
    public void leavingAQuestionThatFailedToLoadAndComingBack() throws Exception {
        login();
        Intent intent = new Intent(context(), QuestionAnswerDetails.class);
        intent.putExtra(AppStr.uuidKey, "q-removed");
        // q-removed is not in the store, so the question load fails. After the requests settle,
        // the activity runs a full leave-and-return cycle.
        ActivityController<QuestionAnswerDetails> controller = Robolectric.buildActivity(QuestionAnswerDetails.class, intent).setup();
        awaitRequests();
        controller.pause().stop().restart().start().resume();
        // Coming back must leave questionAnswer null instead of showing a question that never
        // loaded.
        assertNull(field(controller.get(), "questionAnswer"));
    }

    @Test
    public void anAnswerWithAnImageThatCannotBeReadStaysOpenForAnotherTry() throws Exception {
        login();
        Intent asked = new Intent(context(), AnswerQuestionActivity.class);
        asked.putExtra(AppStr.uuidKey, "q-1");
        asked.putExtra(AppStr.titleKey, "双色球胆拖怎么算注数？");
        AnswerQuestionActivity answer = Robolectric.buildActivity(AnswerQuestionActivity.class, asked).setup().get();
        // the second, a downloaded picture that is no longer there when the answer goes out
        addPictures(answer, photo(), Uri.parse("content://com.android.providers.downloads.documents/document/404"));
        ((EditText) answer.findViewById(R.id.editText_answer_content)).setText("三胆五拖共十注");
        // Submitting with an unreadable picture must show the read-failure toast, hide the loading
        // dialog, and keep the screen open.
        MainSupport.tapText(answer.getWindow().getDecorView(), "提交");
        assertEquals("图片读取失败!", ShadowToast.getTextOfLatestToast());
        assertFalse(answer.loadingDialog.isShowing());
        assertFalse(answer.isFinishing());
    }

    @Test
    public void aPictureAddedWhenAmendingMyAnswerIsStoredWithIt() throws Exception {
        login();
        // my answer to q-1, stored as answering it on this phone stores it
        AnswerComment mine = UserUtil.buildComment();
        mine.setDiscuss_uuid("q-1");
        mine.setContent("三胆五拖共十注");
        mine.setImages("");
        new AnswerDao(context()).save(mine);
        QuestionCommentDetail detail = openAnswer("q-1", "");
        MainSupport.tapText(detail.getWindow().getDecorView(), "修改回答");
        // The amend screen is started for a result, so its intent comes from the for-result queue.
        Intent amend = shadowOf(detail).getNextStartedActivityForResult().intent;
        AnswerQuestionActivity answer = Robolectric.buildActivity(AnswerQuestionActivity.class, amend).setup().get();
        addPictures(answer, photo());
        MainSupport.tapText(answer.getWindow().getDecorView(), "提交");
        shadowOf(detail).receiveResult(amend, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
        // The local row for q-1 and user 1 must now carry the image marker appended to its text
        // and the images string the answering screen returned.
        AnswerComment stored = new AnswerDao(context()).queryByDiscussUuidAndUser("q-1", 1);
        assertEquals("三胆五拖共十注<img src='图片'/>", stored.getContent());
        assertEquals(shadowOf(answer).getResultIntent().getStringExtra(AppStr.imageKey), stored.getImages());
    }

    /** A picture that can be read, as the camera leaves one. */
    private static Uri photo() throws Exception {
        // Writes a 40 by 40 PNG into the cache directory and returns a file Uri that the picker
        // result can carry.
        File photo = new File(context().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(photo);
    }

    /** Adds the pictures to the answer through its picture button, as the picker hands them back. */
    private static void addPictures(AnswerQuestionActivity answer, Uri... pictures) {
        // The permissions are granted up front, so each tap on the picture button leads to the
        // picker intent read on the next line.
        shadowOf(answer.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        for (Uri picked : pictures) {
            MainSupport.tapView(answer.findViewById(R.id.linearLayout_answer_add_img));
            Intent picker = shadowOf(answer).getNextStartedActivityForResult().intent;
            // Each Uri comes back as RESULT_OK data, one tap per picture, so the pictures are
            // added in the given order.
            shadowOf(answer).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        }
    }

    /** The answer given here stays in the app's database, where the ask-and-answer test's cards read it. */
    @After
    public void forgetTheStoredAnswer() {
        // Waits for outstanding requests first, so none of them writes after the cleanup. It then
        // deletes the local answer of user 1 to q-1 and every a-2 reply in the server store.
        awaitRequests();
        new AnswerDao(context()).deleteByDiscussUuid("", "q-1", 1);
        server().store().table("answer_replies").removeIf(r -> "a-2".equals(((JSONObject) r).getString("answer_uuid")));
    }
}
