/*
 * Walks the app under Robolectric from its launcher intent through the login screen, the student
 * selection and the Dashboard, against the stub school server. Along the way it checks the text
 * each screen shows, the preferences and SQLite rows the app writes, and the registration the
 * server records. The static helpers chain together. start builds whatever activity an intent
 * names, students types a number and builds the selection screen that login started, and next taps
 * Next and builds the Dashboard once its notices are in. texts and collect flatten a screen into
 * one line, and StudentListSelectTest reuses students and start.
 */
package com.raldavia.AVSParentApp.Activity;

import static com.raldavia.AVSParentApp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.AppTestSupport;
import com.raldavia.AVSParentApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.SchoolServer;

/**
 * The app's start: the launcher activity, the sample number typed, each started screen
 * followed to the Dashboard, printing what each screen shows. README: mvn -B test -Dtest=LaunchWalkTest
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchWalkTest {

    @Test
    public void walksFromTheLauncherToTheDashboard() {
        // The returned server is kept so its recorded registrations can be read near the end of
        // the walk.
        SchoolServer server = AppTestSupport.startServer();
        Context app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent names the launcher activity, so the walk starts
        // where a user's tap would; the next assertion shows that this is LoginActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity login = start(launch);
        assertEquals("LoginActivity: [Mobile number] | Login", show(login));
        // With the number field empty, Login only shows a toast; peekNextStartedActivity looks at
        // the queue without taking from it, and finds no started screen.
        login.findViewById(R.id.btnlogin).performClick();
        assertEquals("Please enter your mobile number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).peekNextStartedActivity());

        StudentListSelect select = students(login, "9800012345");
        assertEquals("StudentListSelect: [x] | Aarav Patil | Green Valley School, 5th A | [x] | Diya Patil"
                + " | Green Valley School, 2nd B | Next", show(select));
        // The preferences are fetched once here and read after the Dashboard has written to them,
        // because SharedPreferences instances are cached per name.
        RecyclerView list = select.findViewById(R.id.recycler_view2);
        SharedPreferences prefs = app.getSharedPreferences("myPref", Context.MODE_PRIVATE);
        // Both rows start checked, as the "[x]" marks above show. The first pass unchecks both, so
        // Next is GONE; the second pass checks them again, so Next is VISIBLE.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < 2; i++) {
                list.getChildAt(i).performClick();
            }
            assertEquals(pass == 0 ? View.GONE : View.VISIBLE, select.findViewById(R.id.btnNext).getVisibility());
        }
        // The chosen students are stored as one string listing id~name~… entries in row order,
        // which the regular expression matches without fixing the trailing fields.
        assertTrue(prefs.getString("STUDENT_DATA", "").matches("\\[5001~Aarav Patil~.*, 5002~Diya Patil~.*]"));

        Dashboard dashboard = next(select);
        // The Dashboard's database holds one studentDetail row per chosen student with school 21,
        // session 12 and that student's link, read back in insertion order.
        Cursor rows = dashboard.openOrCreateDatabase("student_list", Context.MODE_PRIVATE, null)
                .rawQuery("SELECT stud_id, school_id, session_id, stud_link FROM studentDetail", null);
        List<String> saved = new ArrayList<>();
        while (rows.moveToNext()) {
            saved.add(rows.getString(0) + " " + rows.getString(1) + " " + rows.getString(2) + " " + rows.getString(3));
        }
        rows.close();
        assertEquals(List.of("5001 21 12 6f1c2a9e-5001-4b7d-9a31-0c2f6e8d1a11",
                "5002 21 12 0b7d3e42-5002-4c1a-8e55-7a9f2d6c3b22"), saved);
        // The last recorded registration carries the typed number, the chosen ids joined as "5001,
        // 5002", and the PLAYER_ID value the app stored in its preferences.
        Map<String, String> registration = server.registrations().get(server.registrations().size() - 1);
        assertEquals("9800012345 5001, 5002 " + prefs.getString("PLAYER_ID", ""), registration.get("MobileNo") + " "
                + registration.get("MultipleStudentIDs") + " " + registration.get("PlayerId"));
        // "select" is the value the later relaunch relies on to skip the login screen.
        assertEquals("select", prefs.getString("Student_select", ""));

        // The first listed student, 5001, becomes the chosen one. keys joins the six STUDENT
        // values in order, e.g. class "5th" and division "A".
        assertEquals("5001|12|21|5th|A|Green Valley School", keys(prefs, STUDENT));
        // Notices are grouped under month headings, each row giving its number, text and any
        // attachment path, in the order the screen lays them out.
        assertEquals("Dashboard: Aarav Patil | Diya Patil | Notices | LMS | Settings | June 2024 | 1"
                + " | School reopens on 10 June. | 2 | Holiday list for the year. | /Uploads/Notice/holiday-list.txt"
                + " | July 2024 | 1 | Annual day programme. | /Uploads/Notice/annual-day.pdf", show(dashboard));

        // the next launch of a registered parent goes straight to the Dashboard
        Activity again = start(launch);
        // The launcher finishes itself at once, and getNextStartedActivity takes the forwarding
        // intent, which must name the Dashboard.
        assertTrue(again.isFinishing());
        assertEquals(Dashboard.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** Types the number on the login screen and follows it to the student selection and its answer. */
    static StudentListSelect students(Activity login, String mobile) {
        ((EditText) login.findViewById(R.id.edtmobile)).setText(mobile);
        // Login records the intent for StudentListSelect on its shadow instead of running it, so
        // start builds that screen here, and its request to the server goes out.
        login.findViewById(R.id.btnlogin).performClick();
        StudentListSelect select = start(shadowOf(login).getNextStartedActivity());
        // The wait ends on either outcome: an adapter on the list when the school answers with
        // students, or an AlertDialog when the number is refused. This lets the unknown-number
        // test use the same helper.
        waitUntil(() -> ((RecyclerView) select.findViewById(R.id.recycler_view2)).getAdapter() != null
                || ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return select;
    }

    /** A parent's way in: the login screen, the number, the students listed, Next. */
    static Dashboard dashboard(String mobile) {
        // The full path to the Dashboard for a given number, starting from LoginActivity directly
        // rather than the launcher.
        return next(students(start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)), mobile));
    }

    /** The preference keys the Dashboard writes for the chosen student. */
    static final String[] STUDENT = {"STUD_ID", "SESSION_ID", "SCHOOL_ID", "STUD_STD", "STUD_DIV", "SCHOOL_NAME"};

    /**
     * Reads each named preference, using "" for a missing one, and joins them with "|". For
     * example, STUDENT gives "5001|12|21|5th|A|Green Valley School" after the walk.
     */
    static String keys(SharedPreferences prefs, String... names) {
        List<String> values = new ArrayList<>();
        for (String name : names) {
            values.add(prefs.getString(name, ""));
        }
        return String.join("|", values);
    }

    /** Next on the listed students, and the Dashboard it opens, once its notices have come. */
    static Dashboard next(StudentListSelect select) {
        // Next starts the Dashboard only after a server call, so the wait peeks at the queue until
        // an intent appears before taking it.
        select.findViewById(R.id.btnNext).performClick();
        waitUntil(() -> shadowOf(select).peekNextStartedActivity() != null);
        Dashboard dashboard = start(shadowOf(select).getNextStartedActivity());
        // The Dashboard is returned only after noticeLayout has children or the no-notice layout
        // is shown, so callers read a settled screen.
        waitUntil(() -> ((ViewGroup) dashboard.findViewById(R.id.noticeLayout)).getChildCount() > 0
                || dashboard.findViewById(R.id.noImagLayout).isShown());
        return dashboard;
    }

    /**
     * The component's class is loaded by name and cast to the caller's type. A wrong target type
     * therefore fails as a ClassCastException where the result is assigned, and an unknown class
     * fails the test as an AssertionError.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through creation to a resumed, visible state, so its
            // onCreate requests have started.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Prints and returns what the screen shows. */
    private static String show(Activity activity) {
        String shown = texts(activity);
        // Printed so each screen can be read in the test output.
        System.out.println(shown);
        return shown;
    }

    /** The screen's name and the texts it shows. */
    static String texts(Activity activity) {
        waitUntil(() -> true); // one idle pass, so the lists are laid out
        List<String> texts = new ArrayList<>();
        // The walk starts at android.R.id.content, so only the activity's own layout is read, not
        // the window decor or action bar.
        collect(activity.findViewById(android.R.id.content), texts);
        return activity.getClass().getSimpleName() + ": " + String.join(" | ", texts);
    }

    private static void collect(View view, List<String> texts) {
        // CompoundButton is tested before TextView because it extends TextView. Otherwise a
        // checkbox would print its label instead of "[x]" or "[ ]".
        if (view instanceof CompoundButton && view.isShown()) {
            texts.add(((CompoundButton) view).isChecked() ? "[x]" : "[ ]");
        } else if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // An empty field with a hint is printed as its hint in brackets, e.g. "[Mobile
            // number]"; an empty field without a hint is left out.
            if (text.length() > 0 || text.getHint() != null) {
                texts.add(text.length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]");
            }
        } else if (view instanceof ViewGroup) {
            // Groups recurse in child order, so texts come out in layout order. Hidden views drop
            // out because isShown also checks their ancestors.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
