package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import britenex.ydniu.R;
import britenex.ydniu.db.dao.AnswerDao;
import britenex.ydniu.entity.AnswerComment;
import britenex.ydniu.main.MainSupport;
import britenex.ydniu.question.AnswerQuestionActivity;
import britenex.ydniu.question.QuestionAnswerDetails;
import britenex.ydniu.question.QuestionCommentDetail;

import com.britenex.common.AppStr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 6: a question's detail page, opened from the module list, with its answers, and answering it there. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailTest extends CommunityTestBase {

    @Test
    public void detailListsTheQuestionsAnswers() throws Exception {
        login();
        Intent intent = new Intent(context(), QuestionAnswerDetails.class);
        intent.putExtra(AppStr.uuidKey, "q-1");
        QuestionAnswerDetails page = Robolectric.buildActivity(QuestionAnswerDetails.class, intent).setup().get();
        List<AnswerComment> answers = field(page, "answerComments");
        // The list is filled by an asynchronous load, so the test waits for two answers first. A
        // third arriving late would fail the exact count.
        waitFor(() -> answers.size() >= 2);
        assertEquals(2, answers.size());
        assertTrue(answers.stream().allMatch(a -> "q-1".equals(a.getDiscuss_uuid())));

        // Tapping the reply label starts the answer screen for a result instead of answering in
        // place.
        MainSupport.tapText(page.getWindow().getDecorView(), "写回复");
        Intent asked = shadowOf(page).getNextStartedActivity();
        AnswerQuestionActivity answer = Robolectric.buildActivity(AnswerQuestionActivity.class, asked).setup().get();
        ((EditText) answer.findViewById(R.id.editText_answer_content)).setText("六个红球选两个胆");
        MainSupport.tapText(answer.getWindow().getDecorView(), "提交");
        // Robolectric does not pass a finished activity's result back by itself. Handing it over
        // here is what lets the details page take in the new answer.
        shadowOf(page).receiveResult(asked, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
        // Idling the main looper lays out the refreshed list before its new text is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        MainSupport.tapText(page.getWindow().getDecorView(), "六个红球选两个胆");
        assertEquals(QuestionCommentDetail.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The answer given here stays in the app's database, where the ask-and-answer test's cards read it. */
    @After
    public void forgetTheStoredAnswer() {
        // Pending requests are awaited first, so the answer is saved before it is deleted.
        awaitRequests();
        new AnswerDao(context()).deleteByDiscussUuid("", "q-1", 1);
    }
}
