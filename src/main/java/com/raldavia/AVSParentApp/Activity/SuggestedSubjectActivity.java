/*
 * Shows suggested material by standard. The standard list loads first and fills a spinner, and
 * each spinner selection loads that standard's subjects into the list below. The flag extra (4 by
 * default) picks the material type id sent with every subject call, and flag, type and standard
 * are passed on to SubjectListAdapter. Standards live in a field because the spinner listener maps
 * its position back to a standard id. Subject loads go through ListScreenActivity's ListCallback,
 * while the standard call handles its own answer.
 */
package com.raldavia.AVSParentApp.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Adapter.SubjectAdapter;
import com.raldavia.AVSParentApp.Adapter.SubjectListAdapter;
import com.raldavia.AVSParentApp.Helper.Common;
import com.raldavia.AVSParentApp.Model.StandardSelection;
import com.raldavia.AVSParentApp.Model.StandardSelectionData;
import com.raldavia.AVSParentApp.Model.SubjectList;
import com.raldavia.AVSParentApp.Model.SubjectListData;
import com.raldavia.AVSParentApp.R;
import com.raldavia.AVSParentApp.Service.ApiClient;
import com.raldavia.AVSParentApp.Service.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Suggested material: the standards in a spinner, and for the chosen one the subjects with
 * suggested videos (flag 4) or pdfs (flag 5).
 */
public class SuggestedSubjectActivity extends ListScreenActivity {

    Spinner spstandard;
    ApiInterface apiInterface;
    int flag, typeid, studentId;
    /**
     * Starts empty and is replaced only by a good answer, so spinner positions always index into
     * it; a failed or empty answer leaves it empty.
     */
    List<StandardSelectionData> standards = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList(R.layout.activity_suggested_subject);

        spstandard = (Spinner) findViewById(R.id.spstandard);
        flag = getIntent().getIntExtra("flag", 4);
        // Flag 5 selects type 362 and any other value selects 363; the same type goes with every
        // subject request and into the adapter.
        typeid = flag == 5 ? 362 : 363;
        // STUD_ID is stored as text by the Dashboard and parsed here because the subject call
        // takes an int.
        studentId = Integer.parseInt(sharedPreferences.getString("STUD_ID", ""));
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        spstandard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes standards, whose order matches the names given to the spinner
                // adapter. The spinner reports its first item once an adapter is set, so the first
                // standard's subjects load without a tap.
                getSubjects(standards.get(position).getSchoolStandardID());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        getStandards();
    }

    private void getStandards() {
        apiInterface.getStandardList().enqueue(new Callback<StandardSelection>() {
            @Override
            public void onResponse(Call<StandardSelection> call, Response<StandardSelection> response) {
                StandardSelection standardSelection = response.body();
                // The list is taken only with status 1 and non-null data; otherwise the earlier,
                // empty list stays.
                if (standardSelection != null && standardSelection.getStatus() == 1 && standardSelection.getData() != null) {
                    standards = standardSelection.getData();
                }
                ArrayList<String> names = new ArrayList<>();
                for (StandardSelectionData standard : standards) {
                    names.add(standard.getSchoolStandardName());
                }
                spstandard.setAdapter(new SubjectAdapter(SuggestedSubjectActivity.this, names));
                // With no standards the spinner has nothing to select and no subject load fires,
                // so the no-data view is shown here.
                if (names.size() == 0) {
                    llnodata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<StandardSelection> call, Throwable t) {
                // Only network errors toast; the spinner is left without an adapter.
                if (t instanceof IOException) {
                    Common.normalToast(SuggestedSubjectActivity.this, getString(R.string.internet_error));
                }
            }
        });
    }

    /**
     * standardId is final so the anonymous callback can capture it for SubjectListAdapter.
     */
    private void getSubjects(final int standardId) {
        apiInterface.getSubjectList(studentId, typeid, true, standardId).enqueue(new ListCallback<SubjectList, SubjectListData>() {
            @Override
            List<SubjectListData> rows(SubjectList body) {
                return body.getStatus() == 1 ? body.getData() : null;
            }

            @Override
            RecyclerView.Adapter<?> adapter(List<SubjectListData> rows) {
                return new SubjectListAdapter(SuggestedSubjectActivity.this, rows, studentId, typeid, flag, standardId);
            }
        });
    }
}
