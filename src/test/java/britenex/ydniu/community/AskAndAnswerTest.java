/*
 * Drives the question screens against the community backend: asking a question from the
 * ask-or-post card screen, then following, unfollowing and answering the first card. Each check
 * reads the backend store through rows, which filters a table by one member's value, and waits for
 * the row that the screen's background request writes. The @After step removes the answer the
 * second test leaves in the app's local database.
 */
package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.db.dao.AnswerDao;
import britenex.ydniu.main.MainSupport;
import britenex.ydniu.question.AnswerQuestionActivity;
import britenex.ydniu.question.PublishQuestionActivity;
import britenex.ydniu.question.PublishQuestionOrTalkActivity;
import britenex.ydniu.question.QuestionCommentDetail;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 6: asking a question, and following, unfollowing and answering one, from the ask-or-post screen. */
@RunWith(RobolectricTestRunner.class)
public class AskAndAnswerTest extends CommunityTestBase {

    /**
     * Compares with value.equals, so rows whose member is missing or null never match.
     */
    static List<JSONObject> rows(String table, String member, String value) {
        return server().store().where(table, r -> value.equals(r.getString(member)));
    }

    @Test
    public void aQuestionAskedReachesTheServer() {
        login();
        PublishQuestionOrTalkActivity cards = Robolectric.buildActivity(PublishQuestionOrTalkActivity.class).setup().get();
        // Tapping the 提问 card starts PublishQuestionActivity, built here from the intent the card
        // screen queued.
        MainSupport.tapText(cards.getWindow().getDecorView(), "提问");
        PublishQuestionActivity ask = Robolectric.buildActivity(PublishQuestionActivity.class,
                shadowOf(cards).getNextStartedActivity()).setup().get();
        ((EditText) ask.findViewById(R.id.editText_question_title)).setText("胆拖投注怎么算注数");
        ((EditText) ask.findViewById(R.id.editText_question_content)).setText("红球三个胆码五个拖码");
        MainSupport.tapText(ask.getWindow().getDecorView(), "提交");
        waitFor(() -> !rows("questions", "discuss_title", "胆拖投注怎么算注数").isEmpty());
        assertEquals("红球三个胆码五个拖码", rows("questions", "discuss_title", "胆拖投注怎么算注数").get(0).getString("discuss_content"));
    }

    @Test
    public void aQuestionsCardIsFollowedAndAnswered() {
        login();
        PublishQuestionOrTalkActivity cards = Robolectric.buildActivity(PublishQuestionOrTalkActivity.class).setup().get();
        View screen = cards.getWindow().getDecorView();
        RecyclerView stack = cards.findViewById(R.id.cardStackView_talk_or_question);
        waitFor(() -> stack.getChildCount() > 0);
        MainSupport.tapText(screen, "关注");
        // The label is checked right after the tap, and the stored follow is awaited separately.
        assertEquals("已关注", ((TextView) stack.getChildAt(0).findViewById(R.id.attention_or_not)).getText().toString());
        waitFor(() -> !rows("answer_likes", "kind", "attention").isEmpty());
        // The followed question's uuid is kept so it can be matched against the answer given
        // later.
        String followed = rows("answer_likes", "kind", "attention").get(0).getString("uuid");
        // A fresh screen reloads the cards from the backend, so its label and the 1人关注 count show
        // that the follow was stored.
        PublishQuestionOrTalkActivity reopened = Robolectric.buildActivity(PublishQuestionOrTalkActivity.class).setup().get();
        RecyclerView reopenedStack = reopened.findViewById(R.id.cardStackView_talk_or_question);
        waitFor(() -> reopenedStack.getChildCount() > 0);
        assertEquals("已关注", ((TextView) reopenedStack.getChildAt(0).findViewById(R.id.attention_or_not)).getText().toString());
        assertTrue(((TextView) reopenedStack.getChildAt(0).findViewById(R.id.textView_question_answer_count)).getText().toString().endsWith("1人关注"));
        // Outstanding requests finish and old toasts are cleared, so the toast awaited below comes
        // from the unfollow tap.
        awaitRequests();
        ShadowToast.reset();
        MainSupport.tapText(reopened.getWindow().getDecorView(), "已关注");
        waitFor(() -> rows("answer_likes", "kind", "attention").isEmpty());
        assertTrue("the second tap leaves the follow stored", rows("answer_likes", "kind", "attention").isEmpty());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        // Back on the first screen, whose first card is the question followed above, as the
        // discuss_uuid check confirms.
        MainSupport.tapText(screen, "写回复");
        Intent asked = shadowOf(cards).getNextStartedActivity();
        AnswerQuestionActivity answer = Robolectric.buildActivity(AnswerQuestionActivity.class, asked).setup().get();
        ((EditText) answer.findViewById(R.id.editText_answer_content)).setText("三胆五拖共十注");
        MainSupport.tapText(answer.getWindow().getDecorView(), "提交");
        waitFor(() -> !rows("answers", "content", "三胆五拖共十注").isEmpty());
        assertEquals(followed, rows("answers", "content", "三胆五拖共十注").get(0).getString("discuss_uuid"));
        // The answer screen's result is fed back by hand so the card screen updates its first card
        // to 我的回答.
        shadowOf(cards).receiveResult(asked, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
        waitFor(() -> "我的回答".equals(((TextView) stack.getChildAt(0).findViewById(R.id.write_answer)).getText().toString()));
        MainSupport.tapText(screen, "我的回答");
        // Tapping 我的回答 opens the question's comment detail.
        assertEquals(QuestionCommentDetail.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
    }

    /** The answer given from a card stays in the app's database, where the question detail's test reads user 1's answers. */
    @After
    public void forgetTheStoredAnswer() {
        // Requests still running are finished first, so no answer lands after the cleanup.
        awaitRequests();
        // Deletes user 1's local answers for every question the backend holds, whichever one the
        // test answered.
        for (JSONObject q : server().store().rows("questions")) new AnswerDao(context()).deleteByDiscussUuid("", q.getString("uuid"), 1);
    }
}
