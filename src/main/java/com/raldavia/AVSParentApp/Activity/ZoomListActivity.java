/*
 * Loads the Zoom classes for the student id saved under STUD_ID and shows them with
 * ZoomListAdapter. ListScreenActivity does the layout lookup, progress bar and empty-list
 * handling. The ListCallback is created after initList, because its constructor touches the
 * progress bar set there.
 */
package com.raldavia.AVSParentApp.Activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Adapter.ZoomListAdapter;
import com.raldavia.AVSParentApp.Model.ZoomList;
import com.raldavia.AVSParentApp.Model.ZoomListData;
import com.raldavia.AVSParentApp.R;
import com.raldavia.AVSParentApp.Service.ApiClient;
import com.raldavia.AVSParentApp.Service.ApiInterface;

import java.util.List;

/**
 * The chosen student's Zoom classes, each with a Join button.
 */
public class ZoomListActivity extends ListScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList(R.layout.activity_subject_list);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getZoomList(sharedPreferences.getString("STUD_ID", "")).enqueue(new ListCallback<ZoomList, ZoomListData>() {
            @Override
            List<ZoomListData> rows(ZoomList body) {
                // Rows count only with status 1; otherwise null brings up the no-data view, just
                // as an empty list does.
                return body.getStatus() == 1 ? body.getData() : null;
            }

            @Override
            RecyclerView.Adapter<?> adapter(List<ZoomListData> rows) {
                return new ZoomListAdapter(ZoomListActivity.this, rows);
            }
        });
    }
}
