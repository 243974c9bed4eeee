/*
 * Builds each list adapter over models that Gson fills from inline JSON, sets it in a RecyclerView
 * or ListView as the content of a freshly opened Dashboard, and checks the row texts, icons,
 * visibility and click results. dashboard() starts the server, then sets up StudentListSelect and
 * then Dashboard. show() idles the main looper until the list has laid out as many children as it
 * has items, so getChildAt(i) is row i. The helpers texts, icon and shown each read one view of a
 * row by id.
 */
package com.raldavia.AVSParentApp.Adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldavia.AVSParentApp.Activity.Dashboard;
import com.raldavia.AVSParentApp.Activity.OnlineWebviewActivity;
import com.raldavia.AVSParentApp.Activity.PdfViewActivity;
import com.raldavia.AVSParentApp.Activity.StudentListSelect;
import com.raldavia.AVSParentApp.AppTestSupport;
import com.raldavia.AVSParentApp.Model.Chat;
import com.raldavia.AVSParentApp.Model.Chatdetails;
import com.raldavia.AVSParentApp.Model.Datum;
import com.raldavia.AVSParentApp.Model.Gallery;
import com.raldavia.AVSParentApp.Model.Library;
import com.raldavia.AVSParentApp.Model.StudentAttachmentList;
import com.raldavia.AVSParentApp.Model.ViewResultObject;
import com.raldavia.AVSParentApp.Model.YearlyAttObject;
import com.raldavia.AVSParentApp.Model.holidays;
import com.raldavia.AVSParentApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The plain list adapters, each in a list of the Dashboard, showing its rows from its models. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    /** A Dashboard as the app opens it, after StudentListSelect has made its studentDetail table. */
    static Dashboard dashboard() {
        // Runs before either activity is built, so the server address is in place before their
        // setup reads it.
        AppTestSupport.startServer();
        // The controller is dropped: only what this setup leaves behind matters to the Dashboard
        // built next.
        Robolectric.buildActivity(StudentListSelect.class).setup();
        return Robolectric.buildActivity(Dashboard.class).setup().get();
    }

    /** Models from JSON with their own field names, as Gson fills them. */
    static <T> ArrayList<T> rows(Class<T> type, String json) {
        // TypeToken.getParameterized builds the runtime type ArrayList<type> at run time, which
        // Gson needs because the generic T is erased.
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    /** Shows the list as the activity's content and waits until it has laid out its rows. */
    static <V extends ViewGroup> V show(Activity activity, V list, int count) {
        activity.setContentView(list);
        // Idling lets the layout pass and any posted work run. A count of 0 returns at once, and a
        // count the list never reaches fails the test when waitUntil times out.
        AppTestSupport.waitUntil(() -> list.getChildCount() == count);
        return list;
    }

    /**
     * Waits for getItemCount() children, so every item must fit on the Robolectric screen;
     * otherwise the RecyclerView lays out fewer rows and the wait fails.
     */
    static RecyclerView show(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        // Without a layout manager the RecyclerView lays out no children.
        // LinearLayoutManager(context) stacks the rows vertically.
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        return show(activity, list, adapter.getItemCount());
    }

    /** The texts of the row's views, joined by '|'. */
    static String texts(View row, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            // Each id must name a TextView in the row: a missing id throws a NullPointerException,
            // and another view type throws a ClassCastException. For example, subject and detail
            // ids give "Maths|Tables of 7".
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return String.join("|", texts);
    }

    static int icon(View row, int id) {
        // Robolectric's shadow records the resource id the drawable was loaded from, so it can be
        // compared with R.drawable constants.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static int shown(View row, int id) {
        // Returns the view's own setting (VISIBLE, INVISIBLE or GONE); a hidden parent does not
        // change it.
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void chatListsShowTheMessagesWithTheirReadMarkAndSide() {
        Dashboard dashboard = dashboard();
        // The first row (flag '1', read) is expected on the right with the blue check, and the
        // second (flag '2', unread) on the left with the black check.
        ArrayList<Chatdetails> replies = rows(Chatdetails.class, "[{commdetails:'Fees paid',time:'10:15',date:'02-Jul-2024',flag:'1',read:true},"
                + "{commdetails:'Please confirm',time:'09:00',date:'01-Jul-2024',flag:'2',read:false}]");
        RecyclerView list = show(dashboard, new ChatDetailAdapter(dashboard, replies));
        View mine = list.getChildAt(0);
        View school = list.getChildAt(1);
        assertEquals("Fees paid|02-Jul-2024|10:15", texts(mine, R.id.tvreplyDetails, R.id.tvreplyDate, R.id.tvreplyTime));
        assertEquals(R.drawable.ic_check_blue_24dp, icon(mine, R.id.isread));
        assertEquals(R.drawable.ic_check_black_24dp, icon(school, R.id.isread));
        assertEquals(View.VISIBLE, shown(mine, R.id.viewright));
        assertEquals(View.GONE, shown(mine, R.id.viewleft));
        assertEquals(View.VISIBLE, shown(school, R.id.viewleft));
        assertEquals(View.GONE, shown(school, R.id.viewright));
        // a holder that showed a parent's message, bound again on scrolling to the school's, moves to the school's side
        ChatDetailAdapter adapter = (ChatDetailAdapter) list.getAdapter();
        // A holder made outside the RecyclerView and bound to row 0 and then row 1 shows whether
        // binding resets every view it changes.
        ChatDetailAdapter.MyViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, shown(holder.itemView, R.id.viewright));
        // Checks only that the gravity is no longer RIGHT, so any other gravity for the left side
        // passes.
        assertNotEquals(Gravity.RIGHT, ((LinearLayout.LayoutParams) holder.itemView.findViewById(R.id.llmsgs).getLayoutParams()).gravity);

        // This adapter has its own ids ending in 2, and it is checked on the second row.
        list = show(dashboard, new ChatDetailAdapter1(dashboard, replies));
        assertEquals("Please confirm|01-Jul-2024|09:00", texts(list.getChildAt(1), R.id.tvreplyDetails2, R.id.tvreplyDate2, R.id.tvreplyTime2));

        ListView threads = new ListView(dashboard);
        threads.setAdapter(new CustomListAdapter(dashboard, rows(Chat.class, "[{commsubject:'Fees',date:'01-Jul-2024',commdetails:'Last date?'}]")));
        // A ListView has no item-count helper here, so the expected row count is passed in.
        show(dashboard, threads, 1);
        assertEquals("Fees|01-Jul-2024|Last date?", texts(threads.getChildAt(0), R.id.tvchatSubject, R.id.tvdate, R.id.tvchatDetails));
    }

    @Test
    public void recordListsShowTheirModelsFields() {
        Dashboard dashboard = dashboard();
        RecyclerView list = show(dashboard, new ClassworkAdapter(dashboard,
                rows(Datum.class, "[{SubjectIDName:'Maths',HomeworkDetail:'Tables of 7'}]"), "2024-07-15"));
        assertEquals("Maths|Tables of 7", texts(list.getChildAt(0), R.id.tvsubjectname, R.id.tvconclusion));

        list = show(dashboard, new HolidaysAdapter(dashboard, rows(holidays.class, "[{date:'15-Aug-2024',remarks:'Independence Day'}]")));
        assertEquals("15-Aug-2024|Independence Day", texts(list.getChildAt(0), R.id.txtdate, R.id.txtremarks));

        // rackid is a JSON number and is expected back as the text "7".
        list = show(dashboard, new StudentLibraryAdapter(dashboard, rows(Library.class, "[{bookname:'Panchatantra',authername:'Vishnu Sharma',"
                + "publishername:'NBT',ISBN:'978-81',volume:'2',rackid:7,rackname:'R1',bookshelfname:'S3',libraryname:'Main'}]")));
        assertEquals("Panchatantra|Vishnu Sharma|NBT|978-81|2|7|R1|S3|Main", texts(list.getChildAt(0), R.id.booktitle, R.id.authername,
                R.id.publishername, R.id.isbn, R.id.volume, R.id.rackid, R.id.rackname, R.id.shelfname, R.id.libname));

        // '05 Mar 2024' is expected as '05-03-24' (day, month number, two-digit year), and an
        // empty date must stay empty rather than fail.
        list = show(dashboard, new ViewResultAdapter(dashboard, rows(ViewResultObject.class,
                "[{subjectName:'Science',obtainedGrade:'A1',totalMarks:100,result:'Pass',date:'05 Mar 2024'},"
                        + "{subjectName:'Drawing',obtainedGrade:'B',totalMarks:50,result:'Pass',date:''}]")));
        assertEquals("Science|A1|100|Pass|05-03-24", texts(list.getChildAt(0), R.id.tvSubname, R.id.tvObtainMarks,
                R.id.tvTotalmarks, R.id.tvResult, R.id.tvDate));
        // Only subject and date are read; the empty date leaves the joined text ending in '|'.
        assertEquals("Drawing|", texts(list.getChildAt(1), R.id.tvSubname, R.id.tvDate));

        list = show(dashboard, new YearlyAttAdapter(dashboard, rows(YearlyAttObject.class, "[{monthNames:'June',dates:'3,4',totalDays:'2'}]")));
        assertEquals("June|3,4|2", texts(list.getChildAt(0), R.id.tvMonth, R.id.tvDates, R.id.tvDays));
    }

    @Test
    public void submittedFilesOpenPdfsInThePdfViewAndOthersInTheWebView() {
        Dashboard dashboard = dashboard();
        String pdf = "http://files.school.example/Uploads/essay.pdf";
        String png = "http://files.school.example/Uploads/map.png";
        // The rows have a .pdf path, a .png path and an empty path.
        RecyclerView list = show(dashboard, new SubmittedListAdapter(dashboard, rows(StudentAttachmentList.class,
                "[{attachmentTitle:'Essay',submitPath:'" + pdf + "'},{attachmentTitle:'Map',submitPath:'" + png + "'},"
                        + "{attachmentTitle:'Poem',submitPath:''}]")));
        assertEquals("Poem", texts(list.getChildAt(2), R.id.txtfilename));
        // An empty path still shows its title but hides the open button.
        assertEquals(View.GONE, shown(list.getChildAt(2), R.id.imgview));

        // The PDF row starts PdfViewActivity with flag 11. Building that activity from the same
        // intent proves the intent also carries the path that reaches its WebView.
        list.getChildAt(0).findViewById(R.id.imgview).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(11, intent.getIntExtra("flag", 0));
        WebView page = Robolectric.buildActivity(PdfViewActivity.class, intent).setup().get().findViewById(R.id.webview);
        assertEquals(pdf, shadowOf(page).getLastLoadedUrl());

        // A non-PDF path goes to OnlineWebviewActivity instead, with the path in the "url" extra.
        list.getChildAt(1).findViewById(R.id.imgview).performClick();
        intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(OnlineWebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(png, intent.getStringExtra("url"));
    }

    @Test
    public void galleryShowsEachAlbumWithUpToThreePhotosAndHandsOverItsPhotos() {
        Dashboard dashboard = dashboard();
        // Each call of the adapter's callback adds one photo list here, so its size counts the
        // clicks.
        List<List<String>> opened = new ArrayList<>();
        RecyclerView list = show(dashboard, new GalleryAdapter(dashboard, rows(Gallery.class,
                "[{albumName:'Sports Day',photoFile:['/Uploads/Student/5001.png','/Uploads/Student/5002.png','/Uploads/School/21.png']},"
                        + "{albumName:'Prize',photoFile:['/Uploads/Student/5001.png','/Uploads/School/21.png']},{albumName:'Empty',photoFile:[]}]"),
                opened::add));
        View three = list.getChildAt(0);
        View two = list.getChildAt(1);
        View none = list.getChildAt(2);
        assertEquals("Sports Day", texts(three, R.id.albumName));
        assertEquals(View.VISIBLE, shown(three, R.id.ivImage3));
        // With two photos the third image hides but the image row stays; an album without photos
        // hides its whole image list and disables its row.
        assertEquals(View.GONE, shown(two, R.id.ivImage3));
        assertEquals(View.VISIBLE, shown(two, R.id.llImages));
        assertEquals(View.GONE, shown(none, R.id.listImage));
        assertFalse(none.isEnabled());
        two.performClick();
        // Clicking the two-photo album hands over exactly its two paths, in order, through a
        // single callback.
        assertEquals(List.of(List.of("/Uploads/Student/5001.png", "/Uploads/School/21.png")), opened);
    }
}
