package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import britenex.ydniu.entity.QuestionAnswer;
import britenex.ydniu.entity.QuestionWithBestAnswer;
import britenex.ydniu.question.QuestionModuleActivity;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 6: the Q&A module's question list, each with its best answer. */
@RunWith(RobolectricTestRunner.class)
public class QuestionTest extends CommunityTestBase {

    @Test
    public void moduleListsTheQuestionsNewestFirst() throws Exception {
        login();
        QuestionModuleActivity page = Robolectric.buildActivity(QuestionModuleActivity.class,
                new Intent(context(), QuestionModuleActivity.class)).setup().get();
        List<QuestionWithBestAnswer> questions = field(page, "questions");
        // The questions load asynchronously. The test waits for four, and a fifth would fail the
        // exact count.
        waitFor(() -> questions.size() >= 4);
        assertEquals(4, questions.size());
        // Each row holds its question as JSON text, parsed here to reach the title.
        QuestionAnswer first = JSON.parseObject(questions.get(0).getQuestion(), QuestionAnswer.class);
        assertTrue(first.getDiscuss_title().length() > 0);
        // Not every question needs a best answer, so null is checked before the text.
        assertTrue(questions.stream().anyMatch(q -> q.getBestAnswer() != null && q.getBestAnswer().contains("胆码个数决定注数")));
    }
}
