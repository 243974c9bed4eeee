/*
 * A settings screen that offers a language dialog, a switch back to student selection, and logout,
 * and that watches OneSignal push permission and subscription changes. onCreateView opens the
 * local student database and saves this screen's name in preferences. It also starts OneSignal,
 * registers this fragment as an observer, and stores the player ID once OneSignal reports it. The
 * add-student action dumps the table and moves the app to a new task showing the student picker.
 * Logout reports the player ID, reads and then deletes every studentDetail row, resets the login
 * preferences, signs out of Firebase and moves to a new task showing the login screen.
 */
package com.raldavia.AVSParentApp.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raldavia.AVSParentApp.Activity.LoginActivity;
import com.raldavia.AVSParentApp.Activity.StudentListSelect;
import com.raldavia.AVSParentApp.Helper.CustomDialogClass;
import com.raldavia.AVSParentApp.Helper.Util;
import com.raldavia.AVSParentApp.R;
import com.google.firebase.auth.FirebaseAuth;
import com.onesignal.OSPermissionObserver;
import com.onesignal.OSPermissionStateChanges;
import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;

import java.util.ArrayList;

public class ItemSettingsFragment extends Fragment implements OSPermissionObserver, OSSubscriptionObserver {

    public static String MYPREF = "myPref";
    /**
     * Null until OneSignal's idsAvailable callback first runs; logout passes whatever value is
     * here at the time of the click.
     */
    String playerId;
    TextView txtChangeLanguage, txtAddStudent, txtLogout;
    Context context;
    SQLiteDatabase db;
    /**
     * Rebuilt on each logout click and filled with the stud_id of every row; only its size is then
     * logged.
     */
    ArrayList<String> studidarray;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String TAG = "SettingsDebug";
    String db_name = "student_list";
    /**
     * viewData and the DELETE use this name, but logout's SELECT spells the table name out, so a
     * rename has to change both.
     */
    String tb_name = "studentDetail";

    public ItemSettingsFragment() {
        // Required empty public constructor
    }

    public static ItemSettingsFragment newInstance() {
        ItemSettingsFragment fragment = new ItemSettingsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_item_settings, container, false);
        // Uses the container's context, so the fragment must be added with a non-null container.
        view.startAnimation(AnimationUtils.loadAnimation(container.getContext(), R.anim.item_animation_fall_down));
        context = getActivity();

        // Opened on every view creation; only viewData closes it, which is why later uses check
        // isOpen first.
        db = getActivity().openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);

        sharedPreferences = getActivity().getSharedPreferences(MYPREF, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("FRAGMENT", "settings");
        editor.commit();
        // Read only for logging.
        String studentselect = sharedPreferences.getString("Student_select", "");

        Log.d(TAG, "onCreateView: " + studentselect);
        // The observers are added each time the view is created, and removed in onDestroyView.
        OneSignal.startInit(getActivity()).unsubscribeWhenNotificationsAreDisabled(true).init();
        OneSignal.addPermissionObserver(this);
        OneSignal.addSubscriptionObserver(this);

        // The callback runs asynchronously. It writes the ID both to "PLAYER_ID" in preferences
        // and to playerId for logout, and it prints registrationId only when it is non-null.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                System.out.println("---------- user id---------" + userId);
                editor.putString("PLAYER_ID", userId);
                editor.commit();
                playerId=userId;
                if (registrationId != null)
                    System.out.println("---------- register---------" + registrationId);
            }
        });
        Util.setActName(getActivity(), "");
        txtChangeLanguage = (TextView) view.findViewById(R.id.txtChangeLanguage);
        txtAddStudent = (TextView) view.findViewById(R.id.txtAddStudent);
        txtLogout = (TextView) view.findViewById(R.id.txtLogout);

        txtChangeLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialogClass customDialogClass = new CustomDialogClass(getActivity());
                customDialogClass.show();
            }
        });

        txtAddStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the new activity starts, so the table is printed and the database
                // closed before this host finishes.
                viewData();
                Intent i = new Intent(getActivity(), StudentListSelect.class);
                // CLEAR_TASK combined with NEW_TASK makes StudentListSelect the only activity in
                // the task, so Back cannot return here; finish() then ends the current activity.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                getActivity().finish();

            }
        });


        txtLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Reports the logout with status 1 before any local data is removed. If
                // idsAvailable has not fired yet, playerId is still null here.
                StudentListSelect.updateLogoutStatus(playerId,1);
                //deleting database data on logout
                studidarray = new ArrayList<String>();

                // The database is reopened here only if viewData() has already closed the earlier
                // handle.
                if (!db.isOpen())
                    db = context.openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
                db.disableWriteAheadLogging();
                Cursor c = db.rawQuery("SELECT * FROM studentDetail", null);
                // moveToFirst returns false on an empty table, so the loop is skipped and the list
                // stays empty. Otherwise the loop reads exactly getCount rows.
                if (c != null && c.moveToFirst()) {
                    for (int i = 0; i < c.getCount(); i++) {
                        String studId = c.getString(c.getColumnIndex("stud_id"));
                        studidarray.add(studId);
                        c.moveToNext();
                    }
                }
                c.close();

                Log.d(TAG, "onClick: " + studidarray.size());


                // Deletes every row but keeps the table. viewData then prints only the header and
                // closes the database, so a second logout click reopens it through the isOpen
                // check above.
                db.execSQL("DELETE from " + tb_name);
                viewData();


                // All values are written in one commit. "SELECTED_STUDENT" is set to "No Data"
                // rather than an empty string.
                editor.putString("LoggedIN", "logout");
                editor.putString("USER_VERIFY", "");
                editor.putString("CONTACT_NUM", "");
                editor.putString("Student_select", "");
                editor.putString("SELECTED_STUDENT", "No Data");
                editor.commit();
                // The first read is discarded. The second is logged only to show that
                // "Student_select" is now empty after the commit.
                sharedPreferences.getString("SELECTED_STUDENT", "");
                String studentSelect = sharedPreferences.getString("Student_select", "");
                Log.d(TAG, "onClick: selectis;;;;;;;;" + studentSelect);
                Intent i = new Intent(getActivity(), LoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Firebase sign-out happens before the login screen starts, so that screen starts
                // with no signed-in Firebase user.
                FirebaseAuth.getInstance().signOut();
                startActivity(i);
                getActivity().finish();

            }
        });







        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the add calls in onCreateView, so a fragment whose view is gone stops
        // receiving OneSignal state changes.
        OneSignal.removePermissionObserver(this);
        OneSignal.removeSubscriptionObserver(this);
    }

    /**
     * Dumps the table to stdout and then closes both the cursor and the database, reopening it
     * first when closed. It assumes the table has at least 9 columns; getColumnName past the last
     * column throws.
     */
    void viewData() {
        String str1 = "";
        if (!db.isOpen())
            db = getActivity().openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);

        // Reads all columns and all rows, with no filter or sort order.
        Cursor cursor = db.query(tb_name, null, null, null, null, null, null);

        str1 += cursor.getColumnName(0) + "     ";
        str1 += cursor.getColumnName(1) + "     ";
        str1 += cursor.getColumnName(2) + "     ";
        str1 += cursor.getColumnName(3) + "     ";
        str1 += cursor.getColumnName(4) + "     ";
        str1 += cursor.getColumnName(5) + "     ";
        str1 += cursor.getColumnName(6) + "     ";
        str1 += cursor.getColumnName(7) + "     ";
        str1 += cursor.getColumnName(8) + "\n";
        str1 += "-------------------------------\n";
        // On an empty table, moveToFirst leaves the cursor after the last row, so the while loop
        // is skipped and only the header is printed.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            str1 += cursor.getString(0) + "       ";
            str1 += cursor.getString(1) + "       ";
            str1 += cursor.getString(2) + "       ";
            str1 += cursor.getString(3) + "       ";
            str1 += cursor.getString(4) + "       ";
            str1 += cursor.getString(5) + "       ";
            str1 += cursor.getString(6) + "       ";
            str1 += cursor.getString(7) + "       ";
            str1 += cursor.getString(8) + "\n";
            cursor.moveToNext();
        }


        if (cursor != null) {
            cursor.close();
            db.close();
        }
        System.out.println("---------------------------------- " + str1);

    }


    @Override
    public void onOSPermissionChanged(OSPermissionStateChanges stateChanges) {
        Log.d(TAG, "onOSPermissionChanged: "+stateChanges.getFrom().getEnabled());
        // The dialog appears only on a change from enabled to disabled. Turning notifications on,
        // or any other change, is only logged.
        if (stateChanges.getFrom().getEnabled() && !stateChanges.getTo().getEnabled()) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("Notifications Disabled!")
                    .show();
        }

        Log.i("Debug", "onOSPermissionChanged: " + stateChanges);
    }

    @Override
    public void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges) {
        // Subscription changes are only logged; they change no state or views.
        Log.d(TAG, "onOSSubscriptionChanged: "+stateChanges.getFrom().getSubscribed());
        Log.d(TAG, "onOSSubscriptionChanged: "+stateChanges.getTo().getSubscribed());
        Log.i("Debug", "onOSPermissionChanged: " + stateChanges);
    }

}
