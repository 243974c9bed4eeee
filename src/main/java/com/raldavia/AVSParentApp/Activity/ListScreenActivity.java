package com.raldavia.AVSParentApp.Activity;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Helper.Common;
import com.raldavia.AVSParentApp.R;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the screens that show one list from the server with the views of activity_subject_list:
 * the back arrow, the progress bar, the no-data view and the list.
 */
public abstract class ListScreenActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ProgressBar progressBar;
    LinearLayout llnodata;
    SharedPreferences sharedPreferences;
    String MYPREF = "myPref";

    /**
     * Shows the layout (activity_subject_list or one that includes it) and looks up its views.
     */
    void initList(int layout) {
        // Must run before any ListCallback is built, because its constructor and answers use the
        // views looked up here.
        setContentView(layout);
        sharedPreferences = getSharedPreferences(MYPREF, MODE_PRIVATE);
        recyclerView = (RecyclerView) findViewById(R.id.rvsubjectlist);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        llnodata = (LinearLayout) findViewById(R.id.llnodata);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((ImageView) findViewById(R.id.ivback)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through onBackPressed so that overrides such as ChapterListActivity's
                // apply to the arrow too.
                onBackPressed();
            }
        });
    }

    /**
     * Answer of a list call: its rows go to the adapter made by adapter(), or, when the answer has
     * none (no body, a status other than 1, no data), the no-data view shows.
     */
    abstract class ListCallback<T, D> implements Callback<T> {

        /** The rows of a received answer, or null when its status says there are none. */
        abstract List<D> rows(T body);

        abstract RecyclerView.Adapter<?> adapter(List<D> rows);

        ListCallback() {
            // Shows as soon as the callback is built, before enqueue; build one callback per call.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            progressBar.setVisibility(View.GONE);
            // rows() is only ever called with a non-null body.
            List<D> rows = response.body() != null ? rows(response.body()) : null;
            // An empty list is treated the same as no data.
            if (rows != null && rows.size() > 0) {
                llnodata.setVisibility(View.GONE);
                recyclerView.setAdapter(adapter(rows));
            } else {
                // Clearing the adapter drops the rows of an earlier answer, for example a previous
                // standard in SuggestedSubjectActivity.
                recyclerView.setAdapter(null);
                llnodata.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            // Only network errors toast; the list and the no-data view keep their previous state.
            if (t instanceof IOException) {
                Common.normalToast(ListScreenActivity.this, getString(R.string.internet_error));
            }
        }
    }

    /**
     * A list of plain text rows.
     */
    static class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<String> texts;

        TextAdapter(List<String> texts) {
            this.texts = texts;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(texts.get(position));
        }

        @Override
        public int getItemCount() {
            return texts.size();
        }
    }
}
