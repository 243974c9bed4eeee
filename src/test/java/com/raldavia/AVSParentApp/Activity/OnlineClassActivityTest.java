/*
 * Checks two class lists for student 5001 against the stub server. A tapped row on
 * OnlineClassActivity builds OnlineWebviewActivity, whose WebView must load that class's page. On
 * ZoomListActivity, Join starts a view intent for the meeting link only once something on the
 * device can resolve it. setUp starts the server and writes the student's preferences before each
 * test.
 */
package com.raldavia.AVSParentApp.Activity;

import static com.raldavia.AVSParentApp.Activity.SubjectListActivityTest.rows;
import static com.raldavia.AVSParentApp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.raldavia.AVSParentApp.AppTestSupport;
import com.raldavia.AVSParentApp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Online classes → the class page; Zoom classes → Join. */
@RunWith(RobolectricTestRunner.class)
public class OnlineClassActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // The student preferences must be in place before an activity is built, because both
        // screens read them when they ask the server for their list.
        SubjectListActivityTest.student("5001");
    }

    @Test
    public void aTappedOnlineClassOpensItsPage() {
        OnlineClassActivity classes = Robolectric.buildActivity(OnlineClassActivity.class).setup().get();
        // The adapter is set only after the server answers, so rows can be read only then.
        waitUntil(() -> classes.recyclerView.getAdapter() != null);
        assertEquals("[Science Live]", rows(classes.recyclerView, R.id.tvsubjname).toString());
        assertEquals("[Mrs. Kulkarni]", rows(classes.recyclerView, R.id.tvname).toString());
        classes.recyclerView.getChildAt(0).performClick();
        // The page is built from the intent the row tap started, so the loaded URL comes from that
        // intent's data.
        OnlineWebviewActivity page = Robolectric.buildActivity(OnlineWebviewActivity.class,
                shadowOf(classes).getNextStartedActivity()).setup().get();
        assertEquals("https://classes.school.example/Live/7001", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void joinOpensTheZoomClassWhenSomethingCanShowIt() {
        ZoomListActivity zoom = Robolectric.buildActivity(ZoomListActivity.class).setup().get();
        waitUntil(() -> zoom.recyclerView.getAdapter() != null);
        assertEquals("[Maths revision, Science doubts]", rows(zoom.recyclerView, R.id.meetingname).toString());
        View join = zoom.recyclerView.getChildAt(1).findViewById(R.id.btnjoin);
        // The first tap happens before any activity can handle the link, so Join must start
        // nothing.
        join.performClick();
        assertNull(shadowOf(zoom).getNextStartedActivity());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://zoom.example/j/5550002"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // The registered ResolveInfo matches only an intent with the same action and link, so the
        // package manager now resolves the meeting's view intent and the second Join goes through.
        shadowOf(zoom.getPackageManager()).addResolveInfoForIntent(view, browser);
        join.performClick();
        Intent started = shadowOf(zoom).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The started intent is compared by action and data only; which activity would handle it
        // is left open.
        assertEquals(view.getData(), started.getData());
    }
}
