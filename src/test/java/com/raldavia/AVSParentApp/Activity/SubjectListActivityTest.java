/*
 * Checks the subject screens against the stub server. SubjectListActivity lists subjects per
 * material type flag, and SuggestedSubjectActivity lists suggested subjects for a chosen standard.
 * A tapped first row on either opens ChapterListActivity with the matching extras, and Back
 * returns to the same list. The helpers are shared with the quiz and class tests: student writes
 * the preferences screens read, and rows lays a list out at a fixed size and reads one text per
 * row. chaptersOfFirstRow taps, checks the extras and reads the chapters.
 */
package com.raldavia.AVSParentApp.Activity;

import static com.raldavia.AVSParentApp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.AppTestSupport;
import com.raldavia.AVSParentApp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Subjects per material type → chapters; suggested subjects per standard → chapters. */
@RunWith(RobolectricTestRunner.class)
public class SubjectListActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        student("5001");
    }

    /** The preference keys the Dashboard writes for the chosen student (school.json: school 21, session 12). */
    static void student(String id) {
        // commit writes at once, so the next activity built reads these values. Only the student
        // id varies; school 21 and session 12 are fixed.
        RuntimeEnvironment.getApplication().getSharedPreferences("myPref", Context.MODE_PRIVATE).edit()
                .putString("STUD_ID", id).putString("SESSION_ID", "12").putString("SCHOOL_ID", "21").commit();
    }

    static Intent intent(Class<?> screen, int flag) {
        // The "flag" extra selects which kind of list the screen asks the server for.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("flag", flag);
    }

    /** The text of view textId in each row the list shows. */
    static List<String> rows(RecyclerView list, int textId) {
        // A RecyclerView creates its row views only during layout, so the list is measured exactly
        // at 480 by 4000 and laid out. Rows below 4000 pixels would not be read, which these short
        // lists never reach.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Taps the first row and checks the extras SubjectListAdapter hands to ChapterListActivity; returns its chapters. */
    static String chaptersOfFirstRow(RecyclerView list, int flag, int type, int subject, int standard, Class<?> back) {
        // The started intent is read from the application's shadow, so it is found whichever
        // context the adapter started it from.
        list.getChildAt(0).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChapterListActivity.class.getName(), open.getComponent().getClassName());
        // The id comes through as an int, 5001, although STUD_ID is stored as the string "5001".
        assertEquals(5001, open.getIntExtra("studentid", 0));
        assertEquals(type, open.getIntExtra("typeid", 0));
        // The -1 defaults tell a missing flag or standard apart from a real 0.
        assertEquals(flag, open.getIntExtra("flag", -1));
        assertEquals(standard, open.getIntExtra("stdid", -1));
        assertEquals(subject, open.getIntExtra("subjectid", 0));
        ChapterListActivity chapters = Robolectric.buildActivity(ChapterListActivity.class, open).setup().get();
        waitUntil(() -> chapters.recyclerView.getAdapter() != null);
        // Back from the chapters starts the list screen again, carrying the same flag.
        chapters.onBackPressed();
        Intent backTo = shadowOf(chapters).getNextStartedActivity();
        assertEquals(back.getName(), backTo.getComponent().getClassName());
        assertEquals(flag, backTo.getIntExtra("flag", -1));
        // The chapters are read after Back, while the built chapter screen still holds its list.
        return rows(chapters.recyclerView, android.R.id.text1).toString();
    }

    @Test
    public void eachMaterialTypeListsTheStudentsSubjectsAndATapListsTheChapters() {
        // Each case gives flag, type id, expected subjects, the first row's subject id, and its
        // chapters. For example, flag 2 sends type 364, lists only English (subject 13), and opens
        // [The Rain]. The standard is 0 because these lists carry none.
        Object[][] cases = {
                {0, 363, "[Mathematics, Science]", 11, "[Fractions, Decimals]"},
                {1, 362, "[Mathematics, English]", 11, "[Fractions]"},
                {2, 364, "[English]", 13, "[The Rain]"},
                {6, 383, "[Science]", 12, "[Living Things]"}};
        for (Object[] c : cases) {
            int flag = (int) c[0];
            SubjectListActivity subjects = Robolectric.buildActivity(SubjectListActivity.class,
                    intent(SubjectListActivity.class, flag)).setup().get();
            waitUntil(() -> subjects.subjectListAdapter != null);
            assertEquals(c[2], rows(subjects.rvsubjectlist, R.id.tvsubjname).toString());
            assertEquals(View.GONE, subjects.llnodata.getVisibility());
            assertEquals(c[4], chaptersOfFirstRow(subjects.rvsubjectlist, flag, (int) c[1], (int) c[3], 0, SubjectListActivity.class));
            // Opening the chapters also finishes the subject screen.
            assertTrue(subjects.isFinishing());
        }
    }

    @Test
    public void aMaterialTypeWithoutSubjectsShowsTheNoDataView() {
        // Student 5002 has no subjects for flag 2, yet an adapter is still set, with no rows.
        student("5002");
        SubjectListActivity subjects = Robolectric.buildActivity(SubjectListActivity.class,
                intent(SubjectListActivity.class, 2)).setup().get();
        waitUntil(() -> subjects.subjectListAdapter != null);
        assertEquals(0, subjects.subjectListAdapter.getItemCount());
        assertEquals(View.VISIBLE, subjects.llnodata.getVisibility());
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void suggestedSubjectsOfTheChosenStandardOpenTheirSuggestedChapters() {
        // The case gives flag 4, type 363, spinner position 1 shown as "7th", the expected
        // subjects, subject 41, standard id 7, and the expected chapters.
        Object[][] cases = {
                {4, 363, 1, "7th", "[History]", 41, 7, "[Early Kingdoms]"}};
        for (Object[] c : cases) {
            int flag = (int) c[0];
            SuggestedSubjectActivity suggested = Robolectric.buildActivity(SuggestedSubjectActivity.class,
                    intent(SuggestedSubjectActivity.class, flag)).setup().get();
            waitUntil(() -> suggested.recyclerView.getAdapter() != null);
            // Choosing a standard sends a new request, so the wait lays the list out again until
            // it shows that standard's subjects.
            suggested.spstandard.setSelection((int) c[2]);
            waitUntil(() -> rows(suggested.recyclerView, R.id.tvsubjname).toString().equals(c[4]));
            // The spinner holds two standards, so position 1 is the second.
            assertEquals(2, suggested.spstandard.getCount());
            assertEquals(c[3], ((TextView) suggested.spstandard.getSelectedView().findViewById(R.id.txtSubName)).getText());
            assertEquals(c[7], chaptersOfFirstRow(suggested.recyclerView, flag, (int) c[1], (int) c[5], (int) c[6], SuggestedSubjectActivity.class));
        }
    }
}
