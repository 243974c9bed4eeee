/*
 * Loads the chapters for a subject, student and material type given as int extras, and lists their
 * names through ListScreenActivity's ListCallback and TextAdapter. A non-zero stdid switches to
 * the five-argument call, which also passes true and the standard. A missing extra reads as 0,
 * which picks the three-argument call. The flag extra is kept so that back navigation can rebuild
 * the subject list this screen came from.
 */
package com.raldavia.AVSParentApp.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Model.ChapterList;
import com.raldavia.AVSParentApp.Model.ChapterListData;
import com.raldavia.AVSParentApp.R;
import com.raldavia.AVSParentApp.Service.ApiClient;
import com.raldavia.AVSParentApp.Service.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The chapters of one subject for one material type (extras subjectid, studentid, typeid); with a
 * standard (stdid not 0) the chapters of the material suggested for that standard. Back returns to
 * the subject list the caller closed (flag 4 and 5: the suggested subjects).
 */
public class ChapterListActivity extends ListScreenActivity {

    /**
     * Read from the intent in onCreate so that onBackPressed can choose and reopen the matching
     * subject list.
     */
    int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList(R.layout.activity_subject_list);

        int studentid = getIntent().getIntExtra("studentid", 0);
        int typeid = getIntent().getIntExtra("typeid", 0);
        int stdid = getIntent().getIntExtra("stdid", 0);
        int subjectid = getIntent().getIntExtra("subjectid", 0);
        flag = getIntent().getIntExtra("flag", 0);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ChapterList> call = stdid != 0
                ? apiInterface.getChapterList(subjectid, studentid, typeid, true, stdid)
                : apiInterface.getChapterList(subjectid, studentid, typeid);
        call.enqueue(new ListCallback<ChapterList, ChapterListData>() {
            @Override
            List<ChapterListData> rows(ChapterList body) {
                // Only status 1 counts; any other status returns null, which ListCallback turns
                // into the no-data view.
                return body.getStatus() == 1 ? body.getData() : null;
            }

            @Override
            RecyclerView.Adapter<?> adapter(List<ChapterListData> rows) {
                List<String> names = new ArrayList<>();
                for (ChapterListData chapter : rows) {
                    names.add(chapter.getChapterName());
                }
                return new TextAdapter(names);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Starts the subject screen again rather than only finishing, and passes the same flag
        // back; 4 or 5 goes to SuggestedSubjectActivity, any other value to SubjectListActivity.
        Intent intent = new Intent(this, flag == 4 || flag == 5 ? SuggestedSubjectActivity.class : SubjectListActivity.class);
        intent.putExtra("flag", flag);
        startActivity(intent);
        // Finishing after the start takes this screen off the stack, so back from the subject list
        // does not return here.
        finish();
    }
}
