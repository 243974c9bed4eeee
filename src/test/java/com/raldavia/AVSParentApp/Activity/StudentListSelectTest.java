/*
 * Covers how StudentListSelect handles a number or registration the school refuses, and a dropped
 * server request. An unknown number gets a refusal dialog that sends the parent back to
 * LoginActivity. A refused registration still stores the listed student but leaves Student_select
 * at "not_select", so the next launch shows login. Dropped verification or registration calls end
 * with the internet_error toast and no next screen. The tests reuse LaunchWalkTest's start and
 * students, and message reads an AlertDialog's text.
 */
package com.raldavia.AVSParentApp.Activity;

import static com.raldavia.AVSParentApp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.raldavia.AVSParentApp.AppTestSupport;
import com.raldavia.AVSParentApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class StudentListSelectTest {

    @Test
    public void aNumberTheSchoolDoesNotKnowIsRefusedAndBackOffersToExit() {
        AppTestSupport.startServer();
        StudentListSelect select = LaunchWalkTest.students(LaunchWalkTest.start(
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)), "9800099999");
        // students' wait ended on this dialog, so the latest dialog is the refusal.
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You are not allow to use parents application...!", message(refusal));
        refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the tap runs the button's handler, which starts LoginActivity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());

        // Back on this screen only asks whether to exit, so no activity is started.
        select.onBackPressed();
        assertEquals("Do you want to Exit App? ", message((AlertDialog) ShadowDialog.getLatestDialog()));
        assertNull(shadowOf(select).getNextStartedActivity());
    }

    @Test
    public void aRefusedRegistrationKeepsTheCommaNamesWholeAndLeavesTheParentUnregistered() {
        AppTestSupport.startServer();
        Intent login = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // the school lists the student, but its registration for this number is refused
        StudentListSelect select = LaunchWalkTest.students(LaunchWalkTest.start(login), "9800067890");
        // Next sends the registration; once the answer has started the next screen, the student
        // row must already be stored.
        select.findViewById(R.id.btnNext).performClick();
        waitUntil(() -> shadowOf(select).peekNextStartedActivity() != null);
        Cursor row = select.openOrCreateDatabase("student_list", Context.MODE_PRIVATE, null)
                .rawQuery("SELECT stud_id, stud_name, school_name, father_name, stud_link FROM studentDetail", null);
        assertTrue(row.moveToFirst());
        // Values holding commas stay whole in their own columns, e.g. the school "Sunrise School,
        // Pune" and the father "Shah, Anil".
        assertEquals("5004|Ishaan Shah|Sunrise School, Pune|Shah, Anil|8e2d4f61-5004-4a3b-9c7e-2b5d8f1a6c44", row.getString(0)
                + "|" + row.getString(1) + "|" + row.getString(2) + "|" + row.getString(3) + "|" + row.getString(4));
        row.close();
        // "not_select" is what makes the relaunch at the end show the login screen again.
        assertEquals("not_select", select.getSharedPreferences("myPref", Context.MODE_PRIVATE).getString("Student_select", ""));

        // Assigning start's result to StudentListSelect proves the refused registration leads back
        // to the selection screen, not the Dashboard.
        StudentListSelect again = LaunchWalkTest.start(shadowOf(select).getNextStartedActivity());
        again.onBackPressed();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals("Do you want to Exit App? ", message((AlertDialog) ShadowDialog.getLatestDialog()));
        // the next launch asks for the number again
        Activity relaunch = LaunchWalkTest.start(login);
        // A launcher that is not finishing stays on screen instead of forwarding to the Dashboard.
        assertFalse(relaunch.isFinishing());
    }

    @Test
    public void aDroppedRequestIsReported() {
        SchoolServer server = AppTestSupport.startServer();
        String offline = RuntimeEnvironment.getApplication().getString(R.string.internet_error);
        Intent login = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        try {
            // failing() holds the names of calls the server drops. The finally block clears it
            // even when an assertion fails.
            server.failing().add("MobileNoVerificationOTPVerify");
            Activity first = LaunchWalkTest.start(login);
            ((EditText) first.findViewById(R.id.edtmobile)).setText("9800012345");
            first.findViewById(R.id.btnlogin).performClick();
            LaunchWalkTest.start(shadowOf(first).getNextStartedActivity());
            // Taken right after start, the latest dialog is the wait dialog for the verification
            // call, and it must be dismissed once the failure toast appears.
            Dialog wait = ShadowDialog.getLatestDialog();
            waitUntil(() -> offline.equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(wait.isShowing());
            server.failing().clear();

            // Only the registration call is dropped, so the list still loads and the failure comes
            // on Next.
            server.failing().add("RegisterStudents");
            StudentListSelect select = LaunchWalkTest.students(LaunchWalkTest.start(login), "9800012345");
            // The earlier part left the same toast text behind, so without this reset the wait
            // below would pass at once.
            ShadowToast.reset();
            select.findViewById(R.id.btnNext).performClick();
            waitUntil(() -> offline.equals(ShadowToast.getTextOfLatestToast()));
            // getNextStartedActivity takes nothing here, since the failed registration starts no
            // screen.
            assertNull(shadowOf(select).getNextStartedActivity());
        } finally {
            server.failing().clear();
        }
    }

    static String message(AlertDialog dialog) {
        // The dialog's message sits in the framework's android.R.id.message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
