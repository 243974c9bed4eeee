/*
 * Lets a parent choose which of the students linked to their mobile number to register on this
 * device, and sends that choice to the server. onCreate reads the saved contact number and calls
 * getData, which posts it to the verification endpoint and fills the list with the returned
 * students. Row taps toggle '~'-joined entries in selectedEntries and mirror them into
 * STUDENT_DATA. Next copies each entry into the local studentDetail table, and RegisterStudent
 * reads the ids back and posts them with the push player id. The registration reply writes
 * Student_select, which decides whether the Dashboard opens or this screen restarts, and
 * onBackPressed reads it again later.
 */
package com.raldavia.AVSParentApp.Activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raldavia.AVSParentApp.Adapter.AdapterStudent;
import com.raldavia.AVSParentApp.Helper.ApplicationController;
import com.raldavia.AVSParentApp.Helper.Common;
import com.raldavia.AVSParentApp.Helper.Util;
import com.raldavia.AVSParentApp.Model.Logout;
import com.raldavia.AVSParentApp.Model.StudentObject;
import com.raldavia.AVSParentApp.R;
import com.raldavia.AVSParentApp.Service.ApiClient;
import com.raldavia.AVSParentApp.Service.ApiInterface;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The selection exists in three places: selectedEntries in memory, STUDENT_DATA in preferences,
 * and the SQLite table. Every row tap empties the table. The Next handler empties it again and
 * then refills it from selectedEntries.
 */
public class StudentListSelect extends AppCompatActivity{

    private RecyclerView recyclerView;
    AdapterStudent sAdapter;
    /**
     * Backing list for AdapterStudent, holding one StudentObject per student in the server reply,
     * in reply order; getData only appends to it.
     */
    ArrayList<StudentObject>data = new ArrayList<StudentObject>();

    /**
     * Scratch list of stud_id values read back from the table; RegisterStudent clears it before
     * each fill.
     */
    ArrayList<String> studNum = new ArrayList<String>();

    SharedPreferences sharedPreferences;
    /**
     * Name of the private preferences file that holds every key read or written here, such as
     * CONTACT_NUM, PLAYER_ID, STUDENT_DATA and Student_select.
     */
    public static String MYPREF="myPref";
    SharedPreferences.Editor editor;
    /**
     * playerId starts as null, is set by the OneSignal callback, and is sent as PlayerId when the
     * students are registered.
     */
    String playerid, playerId, studentData;

    public static String TAG = "Rana";
    SQLiteDatabase db;
    /**
     * The database file and table names; every SQL statement in this class builds on tb_name by
     * string concatenation.
     */
    String db_name = "student_list";
    String tb_name = "studentDetail";
    Cursor cur;
    /**
     * One string per selected student, made of sixteen fields joined by '~' in the order
     * StudentCurrentID, StudentName, photo, standard, division, school name, logo, SchoolID,
     * session, GRNo, RollNo, DiseNo, AdmissionID, FatherName, mobile, Guids. A row tap finds its
     * entry by comparing the whole string.
     */
    ArrayList<String> selectedEntries = new ArrayList<String>();

    ProgressDialog progress;
    /**
     * Read from CONTACT_NUM in onCreate, or an empty string if that key is absent; it is sent as
     * MobileNo in both requests.
     */
    String contactNum;
    RelativeLayout btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_list_select);


        // One editor is shared by every handler in this class. Each group of puts ends in
        // commit(), which writes synchronously, so a getString right after it sees the new value.
        sharedPreferences = getSharedPreferences(MYPREF, MODE_PRIVATE);
        editor = sharedPreferences.edit();

        String selecStu = sharedPreferences.getString("SELECTED_STUDENT", "");

        recyclerView = (RecyclerView)findViewById(R.id.recycler_view2);
        btnNext = (RelativeLayout)findViewById(R.id.btnNext);
        // contactNum must be read before getData is called, because getData's getParams reads this
        // field when the request body is built.
        contactNum = sharedPreferences.getString("CONTACT_NUM", "");

        progress = new ProgressDialog(StudentListSelect.this);
        // Next stays hidden and the progress dialog stays up until getData's reply arrives; the
        // success, JSON-error and network-error paths each dismiss the dialog.
        btnNext.setVisibility(View.GONE);
        progress.setMessage("Please Wait....!");
        progress.show();

        Util.setActName(StudentListSelect.this, "StudentListSelect");

        // This callback runs asynchronously. playerId is set only when it fires, so code that
        // reads playerId before then sees the value it had at that time. The id is also saved as
        // PLAYER_ID, and the logged-in status is sent with it.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                System.out.println("---------- user id---------"+userId);
                  editor.putString("PLAYER_ID",userId);
                 editor.commit();
                playerId = userId;
                updateLogoutStatus(playerId,0);
                if (registrationId != null)
                System.out.println("---------- register---------"+registrationId);
            }
        });

        System.out.println("---------- contact num---------"+contactNum);


        // createDB has to run before getData and before Next can be tapped, because the row-tap
        // and Next handlers both run SQL on db.
        createDB();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Emptying the table first makes it end up holding only the entries selected right
                // now, less any rows whose insert fails.
                db.execSQL("DELETE from "+tb_name);

                // Student_select and USER_VERIFY are cleared here and set by the registration
                // response: Student_select to "select" or "not_select", USER_VERIFY to "verify" on
                // success. onBackPressed goes to the Dashboard only for "select".
                editor.putString("Student_select", "");
                editor.putString("USER_VERIFY","");

                editor.putString("stud1_id", "");
                editor.putString("stud1_name", "");
                editor.putString("stud1_img", "");
                editor.putString("stud1_std", "");
                editor.putString("stud1_div", "");
                editor.putString("stud1_session", "");
                editor.putString("stud1_school", "");
                editor.putString("stud1_school_id", "");
                editor.putString("stud1_school_logo", "");
                editor.putString("payLink", "");
                editor.commit();

                String selectstud = sharedPreferences.getString("Student_select", "");
                Log.d("Meera", "onClick: select student is=========="+selectstud);

                studentData = sharedPreferences.getString("STUDENT_DATA", "");
                System.out.println("------------ Student data -------------"+studentData);
                Log.d("Meera", "onClick: "+studentData);

                // STUDENT_DATA holds ArrayList.toString() output of selectedEntries, whose commas cannot be
                // told from those in a name, so the entries are taken from selectedEntries itself.
                String data_list[] = selectedEntries.toArray(new String[0]);
                System.out.println("-------- length --------------"+data_list.length);

                for (int i = 0 ; i <data_list.length;i++)
                {
                    System.out.println("------------"+i+"--------------"+data_list[i]);

                    // each entry holds the student's fields separated by '~'
                    String fields[] = data_list[i].split("~");

                    try {
                        // The index order must match the order used to build each selectedEntries entry in
                        // getData and onItemClick. Index 15 is the Guids value, which is stored as
                        // stud_link. An entry with fewer fields has no such index, so the catch
                        // shows the "select at least one" toast instead of inserting a row.
                        insData(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5],
                                fields[6], fields[7], fields[8], fields[9], fields[10],
                                fields[11], fields[12], fields[13], fields[14], fields[15]);
                    }
                    catch (ArrayIndexOutOfBoundsException e)
                    {
                        Log.d("Meera", "onClick: "+e.getMessage());
                        Common.normalToast(getApplicationContext(),"Please Select at Least One Student");
                    }

                }

                String selecStu = sharedPreferences.getString("SELECTED_STUDENT", "");

                // viewData only prints the table. RegisterStudent reads the rows just inserted, so
                // it must come after the loop. If every insert failed, it still sends the request
                // with an empty id list.
                viewData();
                RegisterStudent();


            }
        });

        // getData is called last and returns at once. The list and the Next button are filled in
        // later, when Volley delivers the reply on the main thread.
        getData();



    }

    @Override
    protected void onDestroy() {
        // RegisterStudent replaces db with a new handle, so this closes whichever handle is
        // current.
        db.close();
        super.onDestroy();
    }

    /**
     * Opens or creates the private database and makes sure the sixteen-column table exists.
     * stud_id is the primary key, so a second row with the same id cannot be inserted.
     */
    void createDB() {

        db = openOrCreateDatabase(db_name,MODE_PRIVATE,null);
        db.execSQL("create table if not exists "+tb_name+"(stud_id text primary key, stud_name text," +
                "stud_img text,stud_std text,stud_div text,school_name text,school_logo text,school_id text,session_id text," +
                "gr_no text,roll_no text,dise_no text,admission_id text,father_name text,father_no text,stud_link text )");
    }

    /**
     * Inserts one row whose values are positional: std and div go to stud_std and stud_div, and
     * the last argument goes to stud_link. Only stud_id is trimmed, so ' 101' and '101' land on
     * the same key.
     */
    void insData(String stud_id, String stud_name, String stud_img, String std,String div,String school_name, String school_logo,String school_id,String session_id ,String gr_no, String roll_no, String dise_no, String admission_id, String father_name, String faher_no,String stud_link) {

        try {
            ContentValues cv = new ContentValues();
            cv.put("stud_id", stud_id.trim());
            cv.put("stud_name", stud_name);
            cv.put("stud_img", stud_img);
            cv.put("stud_std", std);
            cv.put("stud_div", div);
            cv.put("school_name", school_name);
            cv.put("school_logo", school_logo);
            cv.put("school_id", school_id);
            cv.put("session_id", session_id);
            cv.put("gr_no", gr_no);
            cv.put("roll_no", roll_no);
            cv.put("dise_no", dise_no);
            cv.put("admission_id", admission_id);
            cv.put("father_name", father_name);
            cv.put("father_no", faher_no);
            cv.put("stud_link", stud_link);

            // SQLiteDatabase.insert reports a failed insert, such as a duplicate stud_id, by
            // returning -1 rather than throwing. That row is simply left out, and nothing is
            // logged for it.
            long rec = db.insert(tb_name, null, cv);
            if (rec > 0)
                Log.d(TAG, "insData: " + rec);
        } catch (Exception e) {
            // An exception while building the values, for example trim() on a null stud_id, lands
            // here and skips only this row; the caller's loop carries on.
            e.printStackTrace();
        }
    }

    /**
     * Builds a text dump of the table and prints it: a header of ten column names, a rule, then
     * one line per row. It only reads the table. The six columns gr_no through father_no are left
     * out of the dump.
     */
    void viewData() {

        Cursor cr = db.query(tb_name, null, null, null, null, null, null);

        String res = "";

        res += cr.getColumnName(cr.getColumnIndex("stud_id")) + "     ";
        res += cr.getColumnName(cr.getColumnIndex("stud_name")) + "     ";
        res += cr.getColumnName(cr.getColumnIndex("stud_img")) + "     ";
        res += cr.getColumnName(cr.getColumnIndex("stud_std")) + "     ";
        res += cr.getColumnName(cr.getColumnIndex("stud_div")) + "     ";
        res += cr.getColumnName(cr.getColumnIndex("school_name")) + "     ";
        res += cr.getColumnName(cr.getColumnIndex("school_logo")) + "     ";
        res += cr.getColumnName(cr.getColumnIndex("school_id")) + "     ";
        res += cr.getColumnName(cr.getColumnIndex("session_id")) + "     ";
        res += cr.getColumnName(cr.getColumnIndex("stud_link")) + "\n";

        res += "-------------------------------" + "\n";

        // On an empty table moveToFirst fails and isAfterLast is already true, so only the header
        // and the rule are printed.
        for (cr.moveToFirst(); !cr.isAfterLast(); cr.moveToNext()) {
            res += cr.getString(cr.getColumnIndex("stud_id")) + "       ";
            res += cr.getString(cr.getColumnIndex("stud_name")) + "       ";
            res += cr.getString(cr.getColumnIndex("stud_img")) + "       ";
            res += cr.getString(cr.getColumnIndex("stud_std")) + "       ";
            res += cr.getString(cr.getColumnIndex("stud_div")) + "       ";
            res += cr.getString(cr.getColumnIndex("school_name")) + "       ";
            res += cr.getString(cr.getColumnIndex("school_logo")) + "       ";
            res += cr.getString(cr.getColumnIndex("school_id")) + "       ";
            res += cr.getString(cr.getColumnIndex("session_id")) + "     ";
            res += cr.getString(cr.getColumnIndex("stud_link")) + "\n";


            cr.getString(0);

        }
        cr.close();
        System.out.println(res);

    }

    /**
     * Posts MobileNo and the fixed OrganizationId 409 to the verification endpoint. On status "1"
     * it turns each element of the data array into a StudentObject and a selectedEntries string,
     * then builds and attaches the adapter.
     */
    public void getData()
    {
        StringRequest sr = new StringRequest(Request.Method.POST , ApiClient.serverUrl("https://webapi.example/test/API/MobileNoVerificationOTPVerify"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response",response);

                try {
                    JSONObject apiResponse = new JSONObject(response);
                    // getString throws JSONException when "status" is missing, which sends control
                    // to the catch and its "Something Went Wrong" toast.
                    String apiStatus = apiResponse.getString("status");
                    Log.d(TAG, "onResponse: "+apiStatus);

                    // The status is compared as the text "1"; any other value leads to the
                    // not-allowed dialog.
                    if (apiStatus.equals("1")) {
                        JSONArray jsonResponse = apiResponse.getJSONArray("data");
                        for (int i = 0; i < jsonResponse.length(); i++) {
                            // Each getString below throws if its key is missing. One incomplete
                            // student therefore aborts the whole loop and jumps to the catch,
                            // which skips attaching the adapter, so no list is shown.
                            JSONObject studVar = jsonResponse.getJSONObject(i);

                            StudentObject obj = new StudentObject();
                            obj.setStudentName(studVar.getString("StudentName"));
                            obj.setStudentCurrentID(studVar.getString("StudentCurrentID"));
                            obj.setSchoolName(studVar.getString("SchoolName"));
                            obj.setSchoolStandardName(studVar.getString("SchoolStandardName"));
                            obj.setStandardDivisionName(studVar.getString("StandardDivisionName"));
                            obj.setStudentPhotoFile(studVar.getString("StudentPhotoFile"));
                            obj.setSchoolSessionID(studVar.getString("SchoolSessionID"));
                            obj.setSchoolLogoFile(studVar.getString("SchoolLogoImageFile"));
                            obj.setSchoolID(studVar.getString("SchoolID"));

                            obj.setGrno(studVar.getString("GRNo"));
                            obj.setRollno(studVar.getString("RollNo"));
                            obj.setDiasno(studVar.getString("DiseNo"));
                            obj.setAdmissionid(studVar.getString("AdmissionID"));
                            obj.setFathername(studVar.getString("FatherName"));
                            obj.setFatherno(studVar.getString("CurAddressMobileNo"));
                            obj.setGuid(studVar.getString("Guids"));


                            String Stud_Id = obj.getStudentCurrentID();

                            Log.d(TAG, "onResponse: " + Stud_Id);
                            // Curr_ID is overwritten for each student, so after the loop it holds
                            // the last one's id. For replies with ids 101 then 205, it ends as
                            // "205".
                            editor.putString("Curr_ID", Stud_Id);
                            editor.commit();


                            // Every student returned by the server is added to selectedEntries, so all
                            // students start out selected. The first tap on a row deselects it.
                            data.add(obj);
                            selectedEntries.add(studVar.getString("StudentCurrentID")+"~"+studVar.getString("StudentName")+
                                    "~"+studVar.getString("StudentPhotoFile")+"~"+studVar.getString("SchoolStandardName")+
                                    "~"+studVar.getString("StandardDivisionName")+"~"+studVar.getString("SchoolName")+
                                    "~"+studVar.getString("SchoolLogoImageFile")+
                                    "~"+studVar.getString("SchoolID")+"~"+studVar.getString("SchoolSessionID")+
                                    "~"+studVar.getString("GRNo")+
                                    "~"+studVar.getString("RollNo")+
                                    "~"+studVar.getString("DiseNo")+
                                    "~"+studVar.getString("AdmissionID")+
                                    "~"+studVar.getString("FatherName")+
                                    "~"+studVar.getString("CurAddressMobileNo")+
                                    "~"+studVar.getString("Guids"));
                            // Both keys get the same list text, for example "[101~Asha~...,
                            // 205~Ravi~...]", and are rewritten after each student is added.
                            editor.putString("STUDENT_DATA", selectedEntries.toString());
                            editor.putString("StudentCurrentID", selectedEntries.toString());
                            editor.commit();

                            Log.d("Meeradata", "onResponse: selectedEntries issssssssssss" + selectedEntries.toString());

                            studentData = sharedPreferences.getString("STUDENT_DATA", "");
                            Log.d("Meera", "onResponse: studentlist......." + studentData);

                            String data_list[] = studentData.replaceAll("[\\[\\]]", "").split("~");
                            // Next is shown from inside the loop, so only once at least one
                            // student has been read from the response.
                            progress.dismiss();
                            // The Next button is shown from here, so it appears only once at least
                            // one student has been read from the reply.
                            btnNext.setVisibility(View.VISIBLE);

                        }

                        // The click handler closes over selectedEntries and editor, so every toggle persists
                        // the selection immediately.
                        sAdapter = new AdapterStudent(data, new AdapterStudent.OnItemClickListener() {
                            @Override
                            public void onItemClick(StudentObject item) {


                                // This test works only if the string rebuilt from the item's
                                // getters matches, character for character, the one added in
                                // getData. A mismatch would add a second entry for the student
                                // instead of removing the first.
                                if (selectedEntries.contains(item.getStudentCurrentID()+"~"+item.getStudentName()+
                                        "~"+item.getStudentPhotoFile()+"~"+item.getSchoolStandardName()+
                                        "~"+item.getStandardDivisionName()+"~"+item.getSchoolName()+
                                        "~"+item.getSchoolLogoFile()+"~"+item.getSchoolID()+
                                        "~"+item.getSchoolSessionID()+"~" +item.getGrno()+"~"+item.getRollno()
                                        +"~"+item.getDiasno()+"~"+item.getAdmissionid()+"~"+item.getFathername()
                                        +"~"+item.getFatherno()+"~"+item.getGuid())) {

                                    // Each tap empties the table. It is filled again only when
                                    // Next is pressed.
                                    db.execSQL("DELETE from "+tb_name);

                                    int idx = selectedEntries.indexOf(item.getStudentCurrentID()+"~"+item.getStudentName()+
                                            "~"+item.getStudentPhotoFile()+"~"+item.getSchoolStandardName()+
                                            "~"+item.getStandardDivisionName()+"~"+item.getSchoolName()+
                                            "~"+item.getSchoolLogoFile()+"~"+item.getSchoolID()+
                                            "~"+item.getSchoolSessionID()+"~"+item.getGrno()+"~"+item.getRollno()
                                            +"~"+item.getDiasno()+"~"+item.getAdmissionid()+"~"+item.getFathername()
                                            +"~"+item.getFatherno()+"~"+item.getGuid());

                                    Log.d("Meera", "onItemClick: "+idx);
                                    // idx is the first matching position, and contains() above
                                    // ensures it is not -1. Removing the last entry hides Next, so
                                    // registration cannot be started with nothing selected.
                                    selectedEntries.remove(idx);
                                    Log.d("Meera ", "Remove");
                                    Log.d("Meeradata", selectedEntries.toString());
                                    Log.d("Meeradata",String.valueOf(selectedEntries.size()));
                                    editor.putString("STUDENT_DATA", selectedEntries.toString());
                                    editor.commit();
                                    if(selectedEntries.size() == 0){
                                        btnNext.setVisibility(View.GONE);
                                    }else {
                                        btnNext.setVisibility(View.VISIBLE);
                                    }
                                    viewData();


                                } else {

                                    db.execSQL("DELETE from "+tb_name);

                                    // A re-selected student is appended at the end, so the order
                                    // of selectedEntries, and of the inserts Next makes, follows
                                    // tap order rather than list order.
                                    selectedEntries.add(item.getStudentCurrentID()+"~"+item.getStudentName()+
                                            "~"+item.getStudentPhotoFile()+"~"+item.getSchoolStandardName()+
                                            "~"+item.getStandardDivisionName()+"~"+item.getSchoolName()+
                                            "~"+item.getSchoolLogoFile()+"~"+item.getSchoolID()+
                                            "~"+item.getSchoolSessionID()+"~"+item.getGrno()+"~"+item.getRollno()
                                            +"~"+item.getDiasno()+"~"+item.getAdmissionid()+"~"+item.getFathername()
                                            +"~"+item.getFatherno()+"~"+item.getGuid());

                                    Log.d("Meeradata", selectedEntries.toString());
                                    Log.d("Meeradata",String.valueOf(selectedEntries.size()));
                                    editor.putString("STUDENT_DATA", selectedEntries.toString());
                                    editor.commit();
                                    if(selectedEntries.size() == 0){
                                        btnNext.setVisibility(View.GONE);
                                    }else {
                                        btnNext.setVisibility(View.VISIBLE);
                                    }

                                }
                            }
                        });

                    }else {

                        // Reached for any status other than "1". OK opens LoginActivity without
                        // calling finish(), so this activity stays beneath it on the back stack.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StudentListSelect.this);
                        alertDialogBuilder.setMessage("You are not allow to use parents application...!");

                        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent login = new Intent(StudentListSelect.this, LoginActivity.class);
                                startActivity(login);

                            }
                        });

                        alertDialogBuilder.show();

                    }
                    // This second dismiss covers a status "1" reply with an empty data array. In
                    // that case the loop never ran, Next stays hidden and the list is empty.
                    progress.dismiss();

                    recyclerView.setAdapter(sAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(StudentListSelect.this));

                }catch (JSONException e)
                {
                    System.out.println("----------- Error ---------"+e.toString());
                    progress.dismiss();
                    Common.normalToast(StudentListSelect.this, "Something Went Wrong");
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only dismisses the dialog and shows a toast. Next
                // stays hidden, and nothing retries the request.
                Log.d("Error.Response",error.toString());
                progress.dismiss();
                Common.normalToast(StudentListSelect.this, getString(R.string.internet_error));
            }
        })  {

            @Override
            protected Map<String, String> getParams()
            {
                // Volley calls getParams when it builds the form-encoded body, so MobileNo takes
                // the value contactNum holds at that moment.
                Map<String, String> params = new HashMap<>();
                params.put("MobileNo",contactNum);
                params.put("OrganizationId", "409");
                return params;
            }

        };

        // The request goes on the application-wide queue, and both listeners run on the main
        // thread, so touching views there is allowed.
        ApplicationController.getInstance().addToRequestQueue(sr);
    }

    /**
     * Collects column 0 of every row (stud_id, the first column in createDB) and joins the ids
     * with ", ". For rows 101 and 205, studNum.toString() gives "[101, 205]", and stripping the
     * brackets leaves "101, 205".
     */
    void RegisterStudent(){
        // db is replaced with a fresh handle on the same file; later queries and onDestroy use
        // this new one.
        db.close();
        db = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
        cur = db.query(tb_name, null, null, null, null, null, null);

        String column = cur.getColumnName(0);
        studNum.clear();
        for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext())
        {
            studNum.add(cur.getString(0));

        }
        cur.close();
        System.out.println("------------ array -----------"+studNum);
        // An empty table gives an empty string here, and the registration request is still sent
        // with it.
        String studid = studNum.toString().replaceAll("[\\[\\]]","");
        System.out.println("------------ array data-----------"+studid);
        Log.d("Meera", "RegisterStudent: studids"+studid);
        Log.d("Meera", "RegisterStudent: playerid"+playerId);
        registerStudentByVolley(playerId,contactNum, studid);
    }

    /**
     * Posts MobileNo, PlayerId and MultipleStudentIDs to the registration endpoint. The reply's
     * data field decides whether the app goes to the Dashboard or reloads this screen.
     */
    public void registerStudentByVolley(final String playerId,final String contactNum,final String studid) {
        // This request goes through the application-wide queue, like getData.
        StringRequest sr = new StringRequest(Request.Method.POST,ApiClient.serverUrl("https://webapi.example/test/API/RegisterStudents"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response",response);

                try {
                    JSONObject parentObj = new JSONObject(response);
                    // data is read as plain text. A reply without it throws to the catch, which
                    // shows a toast and leaves this screen as it is, with Student_select still
                    // empty from Next.
                    String stat = parentObj.getString("data");

                    // Only the exact text "Success" counts as registered; any other value goes to
                    // the restart branch.
                    if(stat.equals("Success")){

                        editor.putString("Student_select", "select");
                        editor.putString("USER_VERIFY","verify");
                        editor.commit();

                        Intent login = new Intent(getApplicationContext(), Dashboard.class);
                        startActivity(login);
                        // finish() removes this screen, so Back from the Dashboard does not return
                        // to the selection list.
                        finish();
                    }
                    else {
                        editor.putString("Student_select", "not_select");
                        editor.commit();

                        // On any other reply the activity restarts itself. Student_select is now
                        // "not_select", so Back from the restarted screen offers to exit.
                        Intent login = new Intent(getApplicationContext(), StudentListSelect.class);
                        startActivity(login);
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Common.normalToast(StudentListSelect.this, "Something Went Wrong");
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response",error.toString());
                // After a network error Student_select is still the empty string Next wrote. Back
                // therefore shows the exit dialog, and the user can tap Next again, which refills
                // the table.
                Common.normalToast(StudentListSelect.this, getString(R.string.internet_error));
            }
        })  {

            @Override
            protected Map<String, String> getParams()
            {

                Map<String, String> params = new HashMap<String, String>();
                // Reads the outer field rather than the parameter of the same name; both hold the
                // value RegisterStudent passed.
                params.put("MobileNo", StudentListSelect.this.contactNum);
                params.put("PlayerId",playerId);
                params.put("MultipleStudentIDs",studid);
                return params;
            }

        };
        ApplicationController.getInstance().addToRequestQueue(sr);
    }

    /**
     * Replaces the default Back behaviour; super.onBackPressed is not called on either branch.
     */
    @Override
    public void onBackPressed() {

        // Only a successful registration ("select") leads to the Dashboard; an empty value (none
        // completed since Next was last pressed) or "not_select" shows the exit dialog.
        String st = sharedPreferences.getString("Student_select", "");

        if(st.equals("select")){

            startActivity(new Intent(getApplicationContext(), Dashboard.class));
            finish();
        }else {



            AlertDialog.Builder alertDialog = new AlertDialog.Builder(StudentListSelect.this);

            alertDialog.setTitle("Exit..!");

            alertDialog.setMessage("Do you want to Exit App? ");

            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // The Home intent brings the launcher forward. finish() and System.exit(0)
                    // then end this screen and the whole process.
                    Intent a = new Intent(Intent.ACTION_MAIN);
                    a.addCategory(Intent.CATEGORY_HOME);
                    a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(a);
                    finish();
                    System.exit(0);
                }
            });


            // No closes the dialog and leaves the user on this screen.
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            alertDialog.setNeutralButton("Rate Us", new DialogInterface.OnClickListener() {


                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Rate Us sends the user to the store page through launchMarket; the exit
                    // dialog closes.
                    launchMarket();
                }
            });

            alertDialog.show();
        }

    }

    private void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Common.normalToast(this, " unable to find market app");
        }
    }


    /**
     * Static, so it needs no activity instance. It sends playerId and status through the Retrofit
     * ApiInterface without blocking. Neither the reply nor a failure changes any state here, so
     * the caller learns nothing of the outcome.
     */
    public static void updateLogoutStatus(String playerId, int status) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<Logout> call = apiService.logoutStatus(playerId,status);
        call.enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, retrofit2.Response<Logout> response) {

                Logout res = response.body();
                // Retrofit gives a null body for an unsuccessful HTTP reply, and this check skips
                // it.
                if(res != null){
                    res.getStatus().intValue();
                }
            }

            // A network failure is ignored, and nothing resends the status.
            @Override
            public void onFailure(Call<Logout> call, Throwable t) {

            }
        });
    }
}
