/*
 * Follows the quiz screens against the stub server. QuizListActivity's tab 0 lists exams not yet
 * appeared and tab 1 the attended ones, and an attended exam opens ResultActivity with its counts
 * and score. Its Answers button then opens AnswerDetailActivity. The tab helper assumes two
 * things: the list is topicRL's first child, and selecting a tab replaces the list's adapter.
 * llnodata is read as a static field of QuizListActivity, so each read reflects the most recently
 * built screen.
 */
package com.raldavia.AVSParentApp.Activity;

import static com.raldavia.AVSParentApp.Activity.SubjectListActivityTest.rows;
import static com.raldavia.AVSParentApp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.raldavia.AVSParentApp.AppTestSupport;
import com.raldavia.AVSParentApp.R;
import com.raldavia.AVSParentApp.Service.ApiClient;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Quiz tabs → an attended exam's result → its answers. */
@RunWith(RobolectricTestRunner.class)
public class QuizListActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    /** Shows the given tab of the exam list (after the first answer) and returns the list once that tab's answer is in. */
    static RecyclerView tab(QuizListActivity quizzes, int position) {
        // The list has no id lookup here; it is topicRL's first child, so a layout change there
        // would break this cast.
        RecyclerView list = (RecyclerView) ((ViewGroup) quizzes.findViewById(R.id.topicRL)).getChildAt(0);
        waitUntil(() -> list.getAdapter() != null);
        // The first adapter is kept so the wait can notice the new one the selected tab's answer
        // sets. When the tab is already selected no new adapter comes, so the wait is skipped.
        RecyclerView.Adapter<?> before = list.getAdapter();
        TabLayout tabs = quizzes.findViewById(R.id.topicTL);
        if (tabs.getSelectedTabPosition() != position) {
            tabs.getTabAt(position).select();
            waitUntil(() -> list.getAdapter() != before);
        }
        return list;
    }

    @Test
    public void tabsSplitTheExamsIntoNotAppearedAndAppeared() {
        SubjectListActivityTest.student("5001");
        QuizListActivity quizzes = Robolectric.buildActivity(QuizListActivity.class).setup().get();
        // Tab 0 is the one selected at start, so this call only waits for the first answer.
        assertEquals("[Decimals Test]", rows(tab(quizzes, 0), R.id.tvsubjname).toString());
        assertEquals(View.GONE, QuizListActivity.llnodata.getVisibility());
        RecyclerView appeared = tab(quizzes, 1);
        assertEquals("[Fractions Test, Plants Quiz]", rows(appeared, R.id.tvsubjname).toString());
        // Each row's description gives the question count and total marks, e.g. 3 questions and
        // 6.0 marks for the first exam.
        assertEquals("[Questions: 3   Marks: 6.0, Questions: 2   Marks: 2.0]", rows(appeared, R.id.tvdesc).toString());
        assertEquals(View.GONE, QuizListActivity.llnodata.getVisibility());

        // Switching the stored student to 5002 before building a new screen gives a student whose
        // appeared tab is empty.
        SubjectListActivityTest.student("5002");
        QuizListActivity onlyNotAppeared = Robolectric.buildActivity(QuizListActivity.class).setup().get();
        assertEquals(0, tab(onlyNotAppeared, 1).getAdapter().getItemCount());
        // With no rows, the static no-data view is VISIBLE, which is why it is read after building
        // this second screen.
        assertEquals(View.VISIBLE, QuizListActivity.llnodata.getVisibility());
    }

    @Test
    public void anAttendedExamShowsItsCountsAndScoreAndThenItsAnswers() {
        SubjectListActivityTest.student("5001");
        QuizListActivity quizzes = Robolectric.buildActivity(QuizListActivity.class).setup().get();
        // Tab 1's first row is the Fractions Test; the tap starts ResultActivity only after a
        // server call, hence the peek wait.
        tab(quizzes, 1).getChildAt(0).performClick();
        waitUntil(() -> shadowOf(quizzes).peekNextStartedActivity() != null);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                shadowOf(quizzes).getNextStartedActivity()).setup().get();
        // Fractions Test: results 1, 2, 0; 2 marks a right answer, 0.5 off a wrong one: 2 - 0.5 of 6.
        assertEquals("1 ", text(result, R.id.txtRight));
        assertEquals("1 ", text(result, R.id.txtWrong));
        assertEquals("1 ", text(result, R.id.txtNot));
        assertEquals("3.0", text(result, R.id.totalQuestionTv));
        assertEquals("0.5", text(result, R.id.negetiveMarkTv));
        // The score is printed with two decimals and the total with one.
        assertEquals("1.50 / 6.0", text(result, R.id.resultTv));

        // The answers go to the next screen once ResultActivity's own call for them is answered.
        waitUntil(() -> ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher().runningCallsCount() == 0);
        // Idling the main looper runs whatever the finished call posted there, before the Answers
        // button is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> buttons = new ArrayList<>();
        // findViewsWithText matches by case-insensitive containment, and the first match is taken
        // as the button.
        result.getWindow().getDecorView().findViewsWithText(buttons, "Answers", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        AnswerDetailActivity answers = Robolectric.buildActivity(AnswerDetailActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        // Each answer row is one text1 view holding the question, its options and the right and
        // chosen markers.
        List<String> questions = rows(answers.recyclerView, android.R.id.text1);
        assertEquals(3, questions.size());
        // When the student chose the right option, that single option carries both markers.
        assertEquals("1. 1/2 + 1/4 = ?\n   3/4  (right answer)  (your answer)\n   2/6", questions.get(0));
        assertEquals("2. Which is larger: 2/3 or 3/4?\n   2/3  (your answer)\n   3/4  (right answer)", questions.get(1));
    }

    static String text(ResultActivity result, int id) {
        // Reads a ResultActivity TextView as a plain string, e.g. "1 " for the right, wrong and
        // skipped counts.
        return ((TextView) result.findViewById(id)).getText().toString();
    }
}
