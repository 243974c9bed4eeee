/*
 * Tests the adapters that fetch a row's file from the stub server and then save, show or open it:
 * GalleryPagerAdapter, StudentDiaryAdapter, TodayNoticeAdapter, HomeworkAdapter and
 * TodayHomeworkAdapter, each hosted on a Dashboard through ListAdaptersTest's helpers. Files land
 * under Common.storage_basepath in a folder per adapter, often with a second, dated copy. The
 * shared assertions chain: assertDroppedDownloadLeavesNoFile runs first against a dropped path,
 * then assertDownloadedThenOpened downloads, compares both copies byte for byte through
 * assertSaved, and checks the view intent with assertOpened.
 */
package com.raldavia.AVSParentApp.Adapter;

import static com.raldavia.AVSParentApp.Adapter.ListAdaptersTest.dashboard;
import static com.raldavia.AVSParentApp.Adapter.ListAdaptersTest.icon;
import static com.raldavia.AVSParentApp.Adapter.ListAdaptersTest.rows;
import static com.raldavia.AVSParentApp.Adapter.ListAdaptersTest.show;
import static com.raldavia.AVSParentApp.Adapter.ListAdaptersTest.shown;
import static com.raldavia.AVSParentApp.Adapter.ListAdaptersTest.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.RatingBar;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.raldavia.AVSParentApp.Activity.Dashboard;
import com.raldavia.AVSParentApp.AppTestSupport;
import com.raldavia.AVSParentApp.Helper.Common;
import com.raldavia.AVSParentApp.Model.Datum;
import com.raldavia.AVSParentApp.Model.Notification;
import com.raldavia.AVSParentApp.Model.studentDiary;
import com.raldavia.AVSParentApp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.SchoolServer;

/** The adapters that download a row's file from the school server, save it and then show or open it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAdaptersTest {

    /**
     * FileProvider keeps its roots in a static cache that outlives the test, while Robolectric gives
     * each test a new external storage folder: start each test with an empty cache.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // sCache is a private static field, so it is made accessible and read with a null
        // receiver. Once it is cleared, the next content URI builds its roots from this test's
        // folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The Dashboard, with the chosen student's class and division as it writes them for the screens. */
    static Dashboard dashboardOfStudent() {
        Dashboard dashboard = dashboard();
        // The class "5" and division "A" end up in the dated copy names, as "--5(A)--" for the
        // diary and "--5-A" for notices.
        dashboard.getSharedPreferences("myPref", Context.MODE_PRIVATE).edit().putString("STUD_STD", "5").putString("STUD_DIV", "A").commit();
        return dashboard;
    }

    /** Checks that the file holds what the server serves at the path. */
    static void assertSaved(String path, File file) throws Exception {
        // The server's files are read from stubs/server/files under the working directory at the
        // same path the app requested. The comparison is byte for byte, so a partial file fails.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files" + path)), Files.readAllBytes(file.toPath()));
    }

    /** Checks that the activity asked a viewer to open the file (under external storage) through the app's file provider. */
    static void assertOpened(Activity activity, String path, String type) {
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The expected URI is plain concatenation under the provider's "external" root, so callers
        // pass the path in its encoded form.
        assertEquals("content://com.raldavia.AVSParentApp.fileprovider/external/" + path, view.getDataString());
        assertEquals(type, view.getType());
    }

    /**
     * Taps the download icon and waits until the row shows the file; checks the file and its dated copy
     * in the folder, then taps the open icon and checks the file opens.
     */
    static void assertDownloadedThenOpened(Activity activity, View download, BooleanSupplier shown, String path, String folder,
            String datedCopy, View open, String type) throws Exception {
        download.performClick();
        AppTestSupport.waitUntil(shown);
        assertEquals("Succesfully Downloaded", toast());
        // The saved name is the last path segment, e.g. "/Uploads/Notice/annual-day.pdf" gives
        // "annual-day.pdf".
        String name = path.substring(path.lastIndexOf('/') + 1);
        assertSaved(path, new File(Common.storage_basepath + "/" + folder + "/" + name));
        // The dated copy must hold the same bytes as the plain one, not just exist.
        assertSaved(path, new File(Common.storage_basepath + "/" + folder + "/" + datedCopy));
        // The open tap needs the file already saved; it starts a view intent instead of
        // downloading again.
        open.performClick();
        assertOpened(activity, folder + "/" + name, type);
    }

    /** Taps the download icon while the server drops the file midway: the user is told, and no part of the file is kept. */
    static void assertDroppedDownloadLeavesNoFile(View download, String path, String saved) {
        SchoolServer server = AppTestSupport.startServer();
        // The failing entry is the path without its leading slash, as the callers pass it.
        server.failing().add(path);
        try {
            download.performClick();
            AppTestSupport.waitUntil(() -> toast().equals("Please check your internet connection and try again"));
        } finally {
            // Removing only this path in the finally block lets the same row's full download
            // succeed right after.
            server.failing().remove(path);
        }
        // The saved path is relative to the storage base, so it names the folder and file the full
        // download would create.
        assertFalse(new File(Common.storage_basepath + "/" + saved).exists());
    }

    static String toast() {
        // String.valueOf turns a missing toast into "null", so the equals calls in the waits never
        // throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryPagerSavesThePhotoAndSaysWhere() throws Exception {
        Dashboard dashboard = dashboard();
        ViewPager pager = new ViewPager(dashboard);
        pager.setAdapter(new GalleryPagerAdapter(dashboard, new ArrayList<>(List.of("/Uploads/Notice/drawing.png"))));
        show(dashboard, pager, 1).getChildAt(0).findViewById(R.id.ivdownload).performClick();

        // The gallery saves into an "AVS Parent" folder, and the toast names the full saved path.
        File saved = new File(Common.storage_basepath + "/AVS Parent/drawing.png");
        AppTestSupport.waitUntil(() -> toast().equals("Successfully Downloaded at:" + saved.getPath()));
        assertSaved("/Uploads/Notice/drawing.png", saved);
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AVS Parent/drawing.png");
        // The copy under the public Pictures folder is only checked to be non-empty.
        assertTrue(picture.length() > 0);

        // a photo the server no longer has: the wait ends with a message
        ViewPager gone = new ViewPager(dashboard);
        gone.setAdapter(new GalleryPagerAdapter(dashboard, new ArrayList<>(List.of("/Uploads/Notice/gone.png"))));
        show(dashboard, gone, 1).getChildAt(0).findViewById(R.id.ivdownload).performClick();
        // A photo the server lacks ends with "Something Went Wrong", and the wait dialog must be
        // closed.
        AppTestSupport.waitUntil(() -> toast().equals("Something Went Wrong"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void diaryShowsEntriesAndDownloadsAnAttachmentThatItThenOpens() throws Exception {
        Dashboard dashboard = dashboardOfStudent();
        // Three entries: one attachment the server has, one entry with no attachment, and one file
        // the server lacks.
        RecyclerView list = show(dashboard, new StudentDiaryAdapter(dashboard, rows(studentDiary.class,
                "[{date:'05-Mar-2024',type:'Remark',remarks:'Good work',rate:'4',image:'/Uploads/Notice/annual-day.pdf'},"
                        + "{date:'06-Mar-2024',type:'Note',remarks:'Bring colours',rate:'2.5',image:''},"
                        + "{date:'07-Mar-2024',type:'Note',remarks:'Lost',rate:'1',image:'/Uploads/Notice/lost.pdf'}]")));
        View entry = list.getChildAt(0);
        assertEquals("05-Mar-2024|Remark|Good work", texts(entry, R.id.date_tv, R.id.type_tv, R.id.remark_tv));
        assertEquals(4f, ((RatingBar) entry.findViewById(R.id.ratingbar)).getRating(), 0);
        // An entry with an empty image hides its download icon; the open icon stays hidden until a
        // file is saved.
        assertEquals(View.GONE, shown(list.getChildAt(1), R.id.download_iv));
        assertEquals(View.GONE, shown(entry, R.id.imgView));

        // The dropped attempt runs first, so the full download below starts with no file on disk.
        assertDroppedDownloadLeavesNoFile(entry.findViewById(R.id.download_iv), "Uploads/Notice/annual-day.pdf", "CampusdeanGallery1/annual-day.pdf");
        // The dated copy's name joins the entry's date rewritten year-month-day, the class and
        // division from dashboardOfStudent, and the file name.
        assertDownloadedThenOpened(dashboard, entry.findViewById(R.id.download_iv), () -> shown(entry, R.id.imgView) == View.VISIBLE,
                "/Uploads/Notice/annual-day.pdf", "CampusdeanGallery1", "CampusdeanGalleryDate/--2024-03-05--5(A)--annual-day.pdf",
                entry.findViewById(R.id.imgView), "application/pdf");

        list.getChildAt(2).findViewById(R.id.download_iv).performClick();
        // A missing file reports the HTTP 404 code in the toast, and the row keeps its open icon
        // hidden with no file written.
        AppTestSupport.waitUntil(() -> toast().equals("No file to download. Server replied HTTP code: 404"));
        assertEquals(View.GONE, shown(list.getChildAt(2), R.id.imgView));
        assertFalse(new File(Common.storage_basepath + "/CampusdeanGallery1/lost.pdf").exists());

        // the server names the file in its header as "exam timetable.txt": it is kept under the name the row opens
        View timetable = show(dashboard, new StudentDiaryAdapter(dashboard, rows(studentDiary.class,
                "[{date:'08-Mar-2024',type:'Note',remarks:'Timetable',rate:'3',image:'/Uploads/Notice/exam%20timetable.txt'}]"))).getChildAt(0);
        // The row's path keeps "%20" as it was given.
        timetable.findViewById(R.id.download_iv).performClick();
        AppTestSupport.waitUntil(() -> toast().equals("Succesfully Downloaded"));
        timetable.findViewById(R.id.imgView).performClick();
        // The saved name keeps "%20", and the content URI encodes its percent sign again as "%25",
        // giving "exam%2520timetable.txt".
        assertOpened(dashboard, "CampusdeanGallery1/exam%2520timetable.txt", "text/plain");
    }

    @Test
    public void todayNoticesDownloadTheAttachmentShowItsTypeAndOpenIt() throws Exception {
        Dashboard dashboard = dashboardOfStudent();
        // The first notice has an attachment and the second none; the third, added from its own
        // list, has a literal space in its path.
        ArrayList<Notification> notices = rows(Notification.class, "[{notificationDetail:'Holiday list for the year.',"
                + "attachmentFile:'/Uploads/Notice/holiday-list.txt',num:1},{notificationDetail:'School reopens.',attachmentFile:'',num:2}]");
        notices.addAll(rows(Notification.class, "[{notificationDetail:'Exams.',attachmentFile:'/Uploads/Notice/exam timetable.txt',num:3}]"));
        // The adapter's date argument feeds the dated copy's name.
        RecyclerView list = show(dashboard, new TodayNoticeAdapter(dashboard, notices, "2024-06-20"));
        View notice = list.getChildAt(0);
        // The attachment path is also shown as text beside the notice's number and detail.
        assertEquals("1|Holiday list for the year.|/Uploads/Notice/holiday-list.txt", texts(notice, R.id.txtNo, R.id.tvSubHomework, R.id.tvSubHomeworkAttach));
        // A notice with an empty attachment hides its attachment icon.
        assertEquals(View.GONE, shown(list.getChildAt(1), R.id.imgAttach));

        View attachment = notice.findViewById(R.id.imgAttach);
        assertDroppedDownloadLeavesNoFile(attachment, "Uploads/Notice/holiday-list.txt", "RaldaviaNotification/holiday-list.txt");
        // Here the icon switching to R.mipmap.txt marks the download as done, and the same icon is
        // tapped again to open. The dated name puts the file first, then the date, then class and
        // division.
        assertDownloadedThenOpened(dashboard, attachment, () -> icon(notice, R.id.imgAttach) == R.mipmap.txt, "/Uploads/Notice/holiday-list.txt",
                "RaldaviaNotification", "RaldaviaNotificationDate/holiday-list.txt--2024-06-20--5-A", attachment, "text/plain");

        // a name with a space, which the server's header gives unencoded: kept under the name the row opens
        View exams = list.getChildAt(2).findViewById(R.id.imgAttach);
        // The first tap downloads; once the icon has changed, the second tap opens.
        exams.performClick();
        AppTestSupport.waitUntil(() -> icon(list.getChildAt(2), R.id.imgAttach) == R.mipmap.txt);
        exams.performClick();
        assertOpened(dashboard, "RaldaviaNotification/exam%2520timetable.txt", "text/plain");
    }

    @Test
    public void homeworkShowsItsAttachmentsWhichDownloadAndOpenOnATap() throws Exception {
        Dashboard dashboard = dashboard();
        ArrayList<Datum> homework = rows(Datum.class, "[{SubjectIDName:'Maths',HomeworkDetail:'Sums 1-5',"
                + "AttachmentList:[{AttachmentFile:'/Uploads/Notice/drawing.png'}]},{SubjectIDName:'English',HomeworkDetail:'Read',AttachmentList:[]}]");
        // HomeworkAdapter is given a date and the subject "Maths"; only a row with attachments
        // shows its inner file list.
        RecyclerView list = show(dashboard, new HomeworkAdapter(dashboard, homework, "2024-07-15", "Maths"));
        assertEquals("Read", texts(list.getChildAt(1), R.id.tvHomeworkDetail));
        assertEquals(View.GONE, shown(list.getChildAt(1), R.id.rvhomework));
        assertEquals(View.VISIBLE, shown(list.getChildAt(0), R.id.rvhomework));

        TodayHomeworkAdapter today = new TodayHomeworkAdapter(dashboard, homework, "2024-07-15");
        list = show(dashboard, today);
        assertEquals("Maths|Sums 1-5", texts(list.getChildAt(0), R.id.tvsubjname, R.id.tvHomeworkDetail));
        // TodayHomeworkAdapter's database is closed again once the rows are bound.
        assertFalse(today.db.isOpen());
        assertEquals(View.GONE, shown(list.getChildAt(1), R.id.rvhomework));
        RecyclerView files = list.getChildAt(0).findViewById(R.id.rvhomework);
        // The inner list of the row's files fills after a wait, with one row for its single
        // attachment.
        AppTestSupport.waitUntil(() -> files.getChildCount() == 1);
        assertEquals("drawing.png", texts(files.getChildAt(0), R.id.txtfilename));

        // A file row has no separate open icon; one tap downloads and then opens, so the wait is
        // on the started activity.
        files.getChildAt(0).performClick();
        AppTestSupport.waitUntil(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        assertOpened(dashboard, "RaldaviaHomework/drawing.png", "image/png");
        assertSaved("/Uploads/Notice/drawing.png", new File(Common.storage_basepath + "/RaldaviaHomework/drawing.png"));
        // The download is recorded in the homework table: dw_id holds the homework date, dw_name
        // the file name, and url the server base from the avs.server property plus the path.
        Cursor row = dashboard.openOrCreateDatabase("student_list", Context.MODE_PRIVATE, null).rawQuery("SELECT dw_id, dw_name, url FROM homework", null);
        assertTrue(row.moveToFirst());
        assertEquals("2024-07-15|drawing.png|" + System.getProperty("avs.server") + "/Uploads/Notice/drawing.png",
                row.getString(0) + "|" + row.getString(1) + "|" + row.getString(2));
    }
}
