/*
 * Fetches the online classes for the STUD_ID the Dashboard stored, and hands them to
 * ClassListAdapter through ListScreenActivity's ListCallback, which runs the progress bar and the
 * no-data view. initList must run before the call, because the callback's constructor shows the
 * progress bar that initList looks up.
 */
package com.raldavia.AVSParentApp.Activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Adapter.ClassListAdapter;
import com.raldavia.AVSParentApp.Model.ClassList;
import com.raldavia.AVSParentApp.Model.ClassListData;
import com.raldavia.AVSParentApp.R;
import com.raldavia.AVSParentApp.Service.ApiClient;
import com.raldavia.AVSParentApp.Service.ApiInterface;

import java.util.List;

/**
 * The chosen student's online classes; a tap on one opens its page.
 */
public class OnlineClassActivity extends ListScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList(R.layout.activity_subject_list);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getClassList(sharedPreferences.getString("STUD_ID", "")).enqueue(new ListCallback<ClassList, ClassListData>() {
            @Override
            List<ClassListData> rows(ClassList body) {
                // A status other than 1 returns null, so ListCallback shows the no-data view
                // instead of a list.
                return body.getStatus() == 1 ? body.getData() : null;
            }

            @Override
            RecyclerView.Adapter<?> adapter(List<ClassListData> rows) {
                return new ClassListAdapter(OnlineClassActivity.this, rows);
            }
        });
    }
}
