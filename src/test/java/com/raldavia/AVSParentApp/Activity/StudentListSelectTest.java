package com.raldavia.AVSParentApp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.raldavia.AVSParentApp.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StudentListSelectTest {

    @Test
    public void aNumberTheSchoolDoesNotKnowIsRefusedAndBackOffersToExit() {
        AppTestSupport.startServer();
        StudentListSelect select = LaunchWalkTest.students(LaunchWalkTest.start(
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)), "9800099999");
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You are not allow to use parents application...!", message(refusal));
        refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());

        select.onBackPressed();
        assertEquals("Do you want to Exit App? ", message((AlertDialog) ShadowDialog.getLatestDialog()));
        assertNull(shadowOf(select).getNextStartedActivity());
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
