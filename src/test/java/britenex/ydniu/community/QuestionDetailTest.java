package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import britenex.ydniu.entity.AnswerComment;
import britenex.ydniu.question.QuestionAnswerDetails;

import com.britenex.common.AppStr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 6: a question's detail page, opened from the module list, with its answers. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailTest extends CommunityTestBase {

    @Test
    public void detailListsTheQuestionsAnswers() throws Exception {
        login();
        Intent intent = new Intent(context(), QuestionAnswerDetails.class);
        intent.putExtra(AppStr.uuidKey, "q-1");
        QuestionAnswerDetails page = Robolectric.buildActivity(QuestionAnswerDetails.class, intent).setup().get();
        List<AnswerComment> answers = field(page, "answerComments");
        waitFor(() -> answers.size() >= 2);
        assertEquals(2, answers.size());
        assertTrue(answers.stream().allMatch(a -> "q-1".equals(a.getDiscuss_uuid())));
    }
}
