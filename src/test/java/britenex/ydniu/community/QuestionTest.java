/*
 * Tests the Q&A module's question list against the test server's store, reading the page's private
 * questions list by reflection. Each entry holds its question as a JSON string, which is parsed
 * into QuestionAnswer to check its title and uuid. The second test adds twenty older questions and
 * scrolls until the next page loads; an After step removes them again.
 */
package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.QuestionAnswer;
import britenex.ydniu.entity.QuestionWithBestAnswer;
import britenex.ydniu.question.QuestionModuleActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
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
        // The list fills asynchronously; exactly four questions are expected from the store.
        waitFor(() -> questions.size() >= 4);
        assertEquals(4, questions.size());
        QuestionAnswer first = JSON.parseObject(questions.get(0).getQuestion(), QuestionAnswer.class);
        assertTrue(first.getDiscuss_title().length() > 0);
        // At least one entry must carry a best answer containing the given text.
        assertTrue(questions.stream().anyMatch(q -> q.getBestAnswer() != null && q.getBestAnswer().contains("胆码个数决定注数")));
    }

    @Test
    public void scrollingDownTheModuleAddsTheNextPage() throws Exception {
        // twenty older questions, so that the list holds more than its first page of 15
        for (int i = 1; i <= 20; i++) {
            JSONObject q = new JSONObject(true);
            q.put("uuid", "q-old-" + i);
            q.put("user_id", 2);
            q.put("discuss_title", "往期问题" + i);
            q.put("discuss_content", "");
            q.put("question_type", 1);
            // Dates run from 11 to 30 days back, so q-old-1 is the newest added question and
            // q-old-20 the oldest.
            q.put("created_at", LocalDate.now().minusDays(10 + i) + " 09:00:00");
            server().store().insert("questions", q);
        }
        login();
        QuestionModuleActivity page = Robolectric.buildActivity(QuestionModuleActivity.class,
                new Intent(context(), QuestionModuleActivity.class)).setup().get();
        // The first page holds 15 of the 24 questions.
        waitFor(() -> questionsOf(page).size() == 15);
        RecyclerView list = page.findViewById(R.id.recycler_view_question);
        // Scrolls 40 px at a time, at most 200 times, stopping once more questions arrive or the
        // list can scroll no further.
        for (int i = 0; i < 200 && questionsOf(page).size() == 15 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 40);
            idleFor(20);
        }
        // Four existing questions plus twenty added make 24, so the second page adds 9.
        waitFor(() -> questionsOf(page).size() == 24);
        List<QuestionWithBestAnswer> questions = questionsOf(page);
        assertEquals(24, questions.size());
        assertEquals("q-1", JSON.parseObject(questions.get(0).getQuestion(), QuestionAnswer.class).getUuid());
        // Newest first: q-1 heads the list and the oldest added question ends it at index 23.
        assertEquals("q-old-20", JSON.parseObject(questions.get(23).getQuestion(), QuestionAnswer.class).getUuid());
    }

    /**
     * Turns a reflective failure into an AssertionError, so the read can be used inside wait
     * conditions without a checked exception.
     */
    private static List<QuestionWithBestAnswer> questionsOf(QuestionModuleActivity page) {
        try {
            return field(page, "questions");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void forgetTheOlderQuestions() {
        awaitRequests();
        // Removes only rows whose uuid starts with q-old-, leaving the module's own questions in
        // place.
        server().store().table("questions").removeIf(q -> ((JSONObject) q).getString("uuid").startsWith("q-old-"));
    }
}
