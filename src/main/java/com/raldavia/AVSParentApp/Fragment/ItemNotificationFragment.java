/*
 * Loads the selected student's notifications for the current school session and builds one card
 * per month at runtime. onCreateView saves this screen's name under the "FRAGMENT" preference and
 * reads the student and session IDs from the same preferences. It then shows a blocking dialog and
 * an inline spinner, and calls fetchNotificationByVolley. That method queues a Volley GET. Its
 * response listener parses the JSON, appends the month cards to noticeLLayout and hides both
 * progress indicators; its error listener only hides them and shows a toast. onDestroyView cancels
 * the tagged request, so its listeners are not called once the view is gone.
 */
package com.raldavia.AVSParentApp.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raldavia.AVSParentApp.Adapter.NotificationAdapter;
import com.raldavia.AVSParentApp.Helper.ApplicationController;
import com.raldavia.AVSParentApp.Helper.Common;
import com.raldavia.AVSParentApp.Helper.Util;
import com.raldavia.AVSParentApp.Model.Notification;
import com.raldavia.AVSParentApp.R;
import com.raldavia.AVSParentApp.Service.ApiClient;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemNotificationFragment extends Fragment {

    /**
     * Shared by every log call in this fragment, so one logcat filter catches the whole fetch and
     * parse sequence.
     */
    private static final String TAG = "NotifyDebug";
    View view;
    RecyclerView recyclerView;
    LinearLayout linearLayout;
    LinearLayout.LayoutParams layoutparams;
    /**
     * Both are read from preferences in onCreateView and default to an empty string. In that case
     * the query parameters are sent empty, because trimming "" still gives "".
     */
    String sessionId, studentId;
    Context context;
    CardView cardview;
    NotificationAdapter notificationAdapter;
    LinearLayout noticeLLayout;
    LinearLayout noImagLayout;
    ProgressDialog progress;
    ProgressBar progressBar;
    ScrollView scrollView;
    TextView textview;

    /**
     * The other fragments in this document use the same file name, so they all read and write one
     * shared preference store.
     */
    String MYPREF = "myPref";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public ItemNotificationFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, because the fragment takes all of its input from the shared preferences.
     */
    public static ItemNotificationFragment newInstance() {
        ItemNotificationFragment fragment = new ItemNotificationFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_item_notification, container, false);
        // commit writes synchronously, so the "FRAGMENT" value is stored before the network fetch
        // starts.
        sharedPreferences = getActivity().getSharedPreferences(MYPREF, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("FRAGMENT", "notice");
        editor.commit();

        sessionId = sharedPreferences.getString("SESSION_ID", "");
        studentId = sharedPreferences.getString("STUD_ID", "");
        Util.setActName(getActivity(), "");

        context = getActivity();
        linearLayout = new LinearLayout(getActivity());
        noticeLLayout = (LinearLayout) view.findViewById(R.id.noticeLayout);
        noImagLayout = (LinearLayout) view.findViewById(R.id.noImagLayout);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progress = new ProgressDialog(getActivity());
        // The empty-state layout stays hidden unless the server answers with a status other than
        // "1".
        noImagLayout.setVisibility(View.GONE);
        progress.setMessage("Please Wait....!");

        // The dialog is dismissed when the answer, an error or a JSON failure arrives.
        progress.show();

        // The fetch runs each time a view is created, for example on return from the back stack,
        // and fills the newly inflated layout.
        fetchNotificationByVolley();
        return view;
    }

    private void fetchNotificationByVolley() {
        progressBar.setVisibility(View.VISIBLE);
        Log.d(TAG, "fetchNotificationByVolley: ");
        // The trimmed IDs are joined into the query string exactly as stored, with no encoding
        // step.
        String url = ApiClient.serverUrl("https://webapi.school-portal.example/test/API/StudentNotificationDetail?StudentCurrentID=" + studentId.trim() + "&SchoolSessionID=" + sessionId.trim());
        Log.d(TAG, "fetchNotificationByVolley: url = " + url);
        // Volley delivers both listeners on the main thread, which is why they can change views
        // directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "onResponse: " + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // Only status "1" counts as data. Any other value shows the
                            // empty-state layout. A missing key throws JSONException, which
                            // ends the wait with "Something Went Wrong".
                            if (jsonObject.getString("status").equals("1")) {
                                // Each element of "data" is one month, and the cards are added in
                                // the same order as the array.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                String monthName;
                                JSONObject jsonObjectMonth;
                                JSONArray jsonArrayNotificationList;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObjectMonth = jsonArray.getJSONObject(i);
                                    monthName = jsonObjectMonth.getString("MonthName");
                                    Log.d(TAG, "onResponse: " + monthName);
                                    // A new list is made for each month, so each RecyclerView gets
                                    // only that month's items.
                                    ArrayList<Notification> notificationList = new ArrayList<>();
                                    // Every month object is expected to carry this list, even if
                                    // it is empty; an absent key throws JSONException.
                                    jsonArrayNotificationList = jsonObjectMonth.getJSONArray("NotificationDetailWithAttachmentModelList");

                                    // The field is replaced on each pass, so after the loop it
                                    // refers only to the last month's card.
                                    cardview = new CardView(context);

                                    // The same params object serves both the card and its inner
                                    // vertical layout, so both get margins of 10 horizontally and
                                    // 5 vertically.
                                    layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    layoutparams.setMargins(10, 5, 10, 5);
                                    cardview.setLayoutParams(layoutparams);
                                    cardview.setRadius(10);
                                    cardview.setPadding(25, 25, 25, 25);
                                    cardview.setCardBackgroundColor(Color.WHITE);
                                    cardview.setMaxCardElevation(30);
                                    cardview.setMaxCardElevation(6);


                                    // textParam is shared by the month title and the RecyclerView,
                                    // so both get a margin of 10 on every side.
                                    LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    textParam.setMargins(10, 10, 10, 10);
                                    LinearLayout linearLayout =new LinearLayout(getContext());
                                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                                    linearLayout.setLayoutParams(layoutparams);

                                    // The title starts red, and it keeps that red when none of the
                                    // branches below matches.
                                    TextView textView = new TextView(getActivity());
                                    textView.setLayoutParams(textParam);
                                    textView.setText(monthName);
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    textView.setTextColor(Color.RED);

                                    // every fourth month keeps the default colour
                                    int colour = 0;
                                    // Example: the seventh month has i = 6, and 6 % 4 = 2, so it
                                    // takes the third branch and gets the blue pair. The fourth
                                    // month (i = 3) matches no branch, so it passes 0 to the
                                    // adapter.
                                    if (i % 4 == 0) {
                                        colour = Color.parseColor("#ff4c4c");
                                        Log.d(TAG, "onBindViewHolder: 0");
                                        textView.setTextColor(Color.parseColor("#ff0000"));
                                    } else if (i % 4 == 1) {
                                        colour = Color.parseColor("#4ca64c");
                                        Log.d(TAG, "onBindViewHolder: 1");
                                        textView.setTextColor(Color.parseColor("#008000"));
                                    } else if (i % 4 == 2) {
                                        colour = Color.parseColor("#4c4cff");
                                        Log.d(TAG, "onBindViewHolder: 2");
                                        textView.setTextColor(Color.parseColor("#0000ff"));
                                    }

                                    // A divider 2 pixels high that spans the card's width between
                                    // the title and the list.
                                    LinearLayout.LayoutParams borderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                                            2);
                                    View borderView = new View(getActivity());
                                    borderView.setLayoutParams(borderParams);
                                    borderView.setBackgroundColor(Color.parseColor("#50000000"));

                                    // Each month gets its own RecyclerView with a vertical
                                    // LinearLayoutManager, set after its list has been filled.
                                    RecyclerView recyclerView=new RecyclerView(getActivity());
                                    recyclerView.setLayoutParams(textParam);
                                    linearLayout.addView(textView);
                                    linearLayout.addView(borderView);
                                    linearLayout.addView(recyclerView);
                                    cardview.addView(linearLayout);
                                    // Cards are appended to noticeLLayout without clearing it
                                    // first, so its contents grow with each response handled.
                                    noticeLLayout.addView(cardview);
                                    // Every entry needs all four keys. If one is missing, the
                                    // JSONException stops the whole parse, but the cards already
                                    // added stay on screen.
                                    for (int j = 0; j < jsonArrayNotificationList.length(); j++) {
                                        Notification notification = new Notification();
                                        JSONObject jsonObjectNotification = jsonArrayNotificationList.getJSONObject(j);
                                        notification.setMonthName(monthName);
                                        notification.setDates(jsonObjectNotification.getString("Dates"));
                                        notification.setAttachmentFile(jsonObjectNotification.getString("AttachmentFile"));
                                        notification.setNotificationDetail(jsonObjectNotification.getString("NotificationDetail"));
                                        notification.setDateTime(jsonObjectNotification.getString("DatesDateTime"));
                                        // Numbering starts again at 1 for each month. For example,
                                        // the third entry of any month gets 3.
                                        notification.setNum(j + 1);
                                        notificationList.add(notification);
                                        progress.dismiss();
                                    }
                                    NotificationAdapter notificationAdapter = new NotificationAdapter(getActivity(), notificationList, colour);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    recyclerView.setAdapter(notificationAdapter);
                                    Log.d(TAG, "onResponse: " + notificationList.size());
                                }
                                // This dismissal after the loop covers an empty "data" array and
                                // months with empty lists, where the dismiss inside the inner loop
                                // never runs.
                                progress.dismiss();
                                progressBar.setVisibility(View.GONE);
                            } else {
                                // The toast uses the application context, so it does not depend on
                                // this fragment's view.
                                Common.normalToast(getActivity().getApplicationContext(), "No Notifications Found");
                                progress.dismiss();
                                progressBar.setVisibility(View.GONE);
                                // This is the only path that shows the empty-state layout.
                                noImagLayout.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Common.normalToast(context, "Something Went Wrong");
                            progress.dismiss();
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "onErrorResponse: " + error.getMessage());
                // Volley sends network failures, timeouts and non-2xx answers here. The screen
                // keeps what it showed, and the empty-state layout stays hidden.
                Common.normalToast(context, getString(R.string.internet_error));
                progress.dismiss();
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends no request body for a GET, so returning null simply means there are
                // no form parameters.
                return null;
            }
        };
        // Tagged with this fragment, so that onDestroyView can cancel it.
        stringRequest.setTag(this);
        ApplicationController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A request still under way must not answer into a view that is gone.
        ApplicationController.getInstance().getRequestQueue().cancelAll(this);
    }
}
