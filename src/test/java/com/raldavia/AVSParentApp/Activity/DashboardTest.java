/*
 * Robolectric tests open the Dashboard for a phone number against the stub SchoolServer, then
 * drive it by clicks and check views, toasts, started intents, shared preferences and the local
 * database. The LaunchWalkTest helpers do the setup: dashboard opens the screen, start launches an
 * activity from an intent, texts joins an activity's texts, and keys joins preference values with
 * bars. waitUntil holds each assert back until network answers have been applied.
 */
package com.raldavia.AVSParentApp.Activity;

import static com.raldavia.AVSParentApp.Activity.LaunchWalkTest.dashboard;
import static com.raldavia.AVSParentApp.Activity.LaunchWalkTest.keys;
import static com.raldavia.AVSParentApp.Activity.LaunchWalkTest.start;
import static com.raldavia.AVSParentApp.Activity.LaunchWalkTest.texts;
import static com.raldavia.AVSParentApp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;


import com.raldavia.AVSParentApp.AppTestSupport;
import com.raldavia.AVSParentApp.Fragment.LmsFragment;
import com.raldavia.AVSParentApp.Helper.ApplicationController;
import com.raldavia.AVSParentApp.R;
import com.raldavia.AVSParentApp.Service.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

import stubserver.SchoolServer;

/** The Dashboard and its notices, LMS and settings fragments, on a screen tall enough for all modules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DashboardTest {

    /**
     * Picking another student reloads that student's notices and stores them as the selection.
     * Each LMS module and the class card must then start its own screen, and a pair of failing
     * calls must produce exactly one error toast.
     */
    @Test
    public void switchingStudentShowsTheirNoticesAndTheLmsModulesOpenTheirScreens() {
        SchoolServer server = AppTestSupport.startServer();
        Dashboard dashboard = dashboard("9800012345");
        SharedPreferences prefs = dashboard.getSharedPreferences("myPref", Context.MODE_PRIVATE);
        ((ViewGroup) dashboard.findViewById(R.id.rvstudents)).getChildAt(1).performClick();
        waitUntil(() -> texts(dashboard).endsWith("Settings | July 2024 | 1 | Drawing competition photo. | /Uploads/Notice/drawing.png"));
        assertEquals("5002|12|21|2nd|B|Green Valley School", keys(prefs, LaunchWalkTest.STUDENT));

        dashboard.findViewById(R.id.btnlms).performClick();
        // The class card shows only after the enabled check has answered.
        waitUntil(() -> dashboard.findViewById(R.id.llnodata) != null && dashboard.findViewById(R.id.cardview).isShown());
        assertEquals("Dashboard: Aarav Patil | Diya Patil | Notices | LMS | Settings | Zoom Classes | Video Lessons | Notes"
                + " | Suggested Videos | Suggested Notes | E-Books | Live Classes | Online Quiz", texts(dashboard));
        List<String> opened = new ArrayList<>();
        ViewGroup modules = dashboard.findViewById(R.id.rvsubmenus);
        // The loop runs one step past the last module: at index childCount it clicks the card
        // instead, so seven modules plus the card give eight entries.
        for (int i = 0; i <= modules.getChildCount(); i++) {
            (i < modules.getChildCount() ? modules.getChildAt(i) : dashboard.findViewById(R.id.cardview)).performClick();
            Intent intent = shadowOf(dashboard).getNextStartedActivity();
            // getIntExtra yields -1 when the started screen gets no flag extra, as the live-class,
            // quiz and class-list screens do.
            opened.add(intent.getComponent().getShortClassName() + " " + intent.getIntExtra("flag", -1));
        }
        assertEquals(List.of(".Activity.SubjectListActivity 0", ".Activity.SubjectListActivity 1",
                ".Activity.SuggestedSubjectActivity 4", ".Activity.SuggestedSubjectActivity 5",
                ".Activity.SubjectListActivity 6", ".Activity.OnlineClassActivity -1", ".Activity.QuizListActivity -1",
                ".Activity.ZoomListActivity -1"), opened);

        // From here the server fails these two paths; the finally block clears them, so the
        // failures stop even when an assertion throws.
        server.failing().addAll(List.of("Zoom/IsZoomEnabled", "StudentNotificationDetail"));
        try {
            dashboard.findViewById(R.id.btnlms).performClick();
            waitUntil(() -> dashboard.getString(R.string.internet_error).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(dashboard.findViewById(R.id.cardview).isShown());

            // the LMS screen left before its Zoom answer fails, and the notices failing too
            LmsFragment lms = LmsFragment.newInstance();
            Bundle menu = new Bundle();
            menu.putString("submenu", "[]");
            lms.setArguments(menu);
            // Clearing toasts first makes the count below cover only the fragment swap.
            ShadowToast.reset();
            dashboard.showFragment(lms);
            // Each transaction commits at once, so notices replace LMS before the failing enabled
            // check answers.
            dashboard.getSupportFragmentManager().executePendingTransactions();
            dashboard.findViewById(R.id.btnnotice).performClick();
            dashboard.getSupportFragmentManager().executePendingTransactions();
            // The dispatcher of the client behind ApiClient's Retrofit shows when every call has
            // ended.
            OkHttpClient client = (OkHttpClient) ApiClient.getClient().callFactory();
            waitUntil(() -> client.dispatcher().runningCallsCount() == 0 && ShadowToast.shownToastCount() > 0);
            waitUntil(() -> true); // the Zoom failure, posted before its call ended
            assertEquals(dashboard.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());
            // Two calls fail, yet only one error toast appears, and the loading dialog is closed.
            assertEquals(1, ShadowToast.shownToastCount());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.failing().clear();
        }
    }

    /**
     * Settings switch the app to Hindi, add-student restarts the task at the student list, back
     * returns to a new Dashboard, and logout reports to the server and clears local data.
     */
    @Test
    public void settingsChangeTheLanguageAddAStudentAndLogOut() {
        SchoolServer server = AppTestSupport.startServer();
        Dashboard dashboard = dashboard("9800012345");
        SharedPreferences prefs = dashboard.getSharedPreferences("myPref", Context.MODE_PRIVATE);
        settings(dashboard).findViewById(R.id.txtChangeLanguage).performClick();
        Dialog language = ShadowDialog.getLatestDialog();
        // The default locale is saved so the finally block can restore it after the language
        // click, keeping later tests in the old language.
        Locale before = Locale.getDefault();
        try {
            language.findViewById(R.id.btnHindi).performClick();
            assertEquals("hi", dashboard.getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertFalse(language.isShowing());
        } finally {
            Locale.setDefault(before);
        }

        dashboard.findViewById(R.id.txtAddStudent).performClick();
        Intent add = shadowOf(dashboard).getNextStartedActivity();
        // The mask keeps only the two task flags, so other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                add.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(dashboard.isFinishing());
        StudentListSelect select = start(add);
        waitUntil(() -> texts(select).contains("Diya Patil"));
        select.onBackPressed();
        Dashboard back = start(shadowOf(select).getNextStartedActivity());

        settings(back).findViewById(R.id.txtLogout).performClick();
        // The logout must carry the player id saved in preferences.
        String player = prefs.getString("PLAYER_ID", "");
        waitUntil(() -> server.logouts().contains(Map.of("PlayerId", player, "LogoutStatus", "1")));
        assertEquals(0, DatabaseUtils.queryNumEntries(back.openOrCreateDatabase("student_list", Context.MODE_PRIVATE, null), "studentDetail"));
        // The five keys read, in order: logout, three empty values, then No Data.
        assertEquals("logout||||No Data", keys(prefs, "LoggedIN", "CONTACT_NUM", "USER_VERIFY", "Student_select",
                "SELECTED_STUDENT"));
        // after a logout the launcher asks for the number again
        assertEquals("LoginActivity: [Mobile number] | Login", texts(start(shadowOf(back).getNextStartedActivity())));
    }

    /**
     * A number without notices or an LMS menu gets the empty views, and a Dashboard destroyed
     * before its notices arrive must survive the late answer.
     */
    @Test
    public void aStudentWithoutNoticesOrLmsMenuSeesTheNoDataViews() {
        AppTestSupport.startServer();
        Dashboard dashboard = dashboard("9800054321");
        assertEquals("No Notifications Found", ShadowToast.getTextOfLatestToast());
        assertTrue(dashboard.findViewById(R.id.noImagLayout).isShown());
        dashboard.findViewById(R.id.btnlms).performClick();
        waitUntil(() -> dashboard.findViewById(R.id.llnodata) != null && dashboard.findViewById(R.id.llnodata).isShown());
        // With no modules, the list is hidden rather than shown empty.
        assertEquals(View.GONE, dashboard.findViewById(R.id.rvsubmenus).getVisibility());

        // a Dashboard left before its notices come
        AtomicBoolean finished = new AtomicBoolean();
        // The listener fires when the app's request queue finishes a request, so the test waits
        // until the answer comes after the activity is already destroyed.
        ApplicationController.getInstance().getRequestQueue().addRequestFinishedListener(request -> finished.set(true));
        Robolectric.buildActivity(Dashboard.class).create().start().resume().pause().stop().destroy();
        waitUntil(finished::get);
    }

    /**
     * Opens the settings fragment and returns once its logout item is attached; the fragment's
     * views live in the Dashboard, so the Dashboard itself serves for lookups.
     */
    private static Activity settings(Dashboard dashboard) {
        dashboard.findViewById(R.id.btnsettings).performClick();
        waitUntil(() -> dashboard.findViewById(R.id.txtLogout) != null);
        return dashboard;
    }
}
