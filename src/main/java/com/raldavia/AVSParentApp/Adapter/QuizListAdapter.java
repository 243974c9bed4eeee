/*
 * Lists a student's exams as cards, keeping from the given data only the exams whose attended flag
 * matches the mode. The filter runs once in the constructor, so the rows stay fixed for the
 * adapter's life. Binding fills each card from that filtered list. In mode 0 a tap starts an
 * asynchronous Retrofit call for the exam's result; its callback reuses the context and studentId
 * fields to open ResultActivity or to show a toast.
 */
package com.raldavia.AVSParentApp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Activity.ResultActivity;
import com.raldavia.AVSParentApp.Helper.Common;
import com.raldavia.AVSParentApp.Model.QuestionList;
import com.raldavia.AVSParentApp.Model.QuizList;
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
 * The student's exams: mode 0 the attended ones, whose result opens on a tap; mode 1 the ones not
 * attended yet.
 */
public class QuizListAdapter extends RecyclerView.Adapter<QuizListAdapter.MyViewHolder> {

    private Context context;
    /**
     * The filtered exams, in their original order; it starts empty so the constructor can append
     * to it.
     */
    private List<QuizList> quizLists = new ArrayList<>();
    private int mode;
    private String studentId;

    /**
     * data must not be null, since it is iterated. mode == 0 keeps attended exams, and any other
     * mode keeps unattended ones. Example: with A attended and B not, mode 0 gives [A] and mode 1
     * gives [B].
     */
    public QuizListAdapter(Context context, List<QuizList> data, int mode, String studentId, String playerId) {
        this.context = context;
        this.mode = mode;
        this.studentId = studentId;
        for (QuizList quiz : data) {
            if (quiz.isAttend() == (mode == 0)) {
                quizLists.add(quiz);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the card the parent's layout params while
        // leaving RecyclerView to attach it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subject_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click listener below can capture this exam.
        final QuizList quiz = quizLists.get(position);
        holder.tvname.setText(quiz.getExamName());
        // maximumMarks is a Double, so 10 questions worth 20 marks show as "Questions: 10   Marks:
        // 20.0"; a missing value prints "null".
        holder.tvdesc.setText("Questions: " + quiz.getTotalNoQuestion() + "   Marks: " + quiz.getMaximumMarks());
        if (mode == 0) {
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showResult(quiz);
                }
            });
        } else {
            // Mode 1 cards get no tap action.
            holder.cardView.setOnClickListener(null);
        }
    }

    /**
     * Fetches the exam's result and opens it in ResultActivity.
     */
    private void showResult(final QuizList quiz) {
        // enqueue returns at once; on Android, Retrofit delivers the callbacks on the main thread,
        // so they can show toasts and start activities.
        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<QuestionList> call = service.getResultData(studentId, quiz.getExamID());
        call.enqueue(new Callback<QuestionList>() {
            @Override
            public void onResponse(Call<QuestionList> call, Response<QuestionList> response) {
                QuestionList questionList = response.body();
                // The result opens only when the body exists, its status is 1 and it carries exam
                // data.
                if (questionList != null && questionList.getStatus() == 1 && questionList.getData() != null) {
                    Intent intent = new Intent(context, ResultActivity.class);
                    // Both extras go in as Serializable (QuestionList and QuizList implement it),
                    // under keys from string resources that the receiving screen has to read with
                    // the same keys.
                    intent.putExtra(context.getString(R.string.intent_question), questionList);
                    intent.putExtra(context.getString(R.string.intent_quiz), quiz);
                    intent.putExtra("flag", 0);
                    context.startActivity(intent);
                } else if (questionList != null) {
                    Common.normalToast(context, questionList.getMessage());
                }
            }

            @Override
            public void onFailure(Call<QuestionList> call, Throwable t) {
                // Only network failures (IOException) show a toast; any other failure is silent.
                if (t instanceof IOException) {
                    Common.normalToast(context, context.getString(R.string.internet_error));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return quizLists.size();
    }

    /**
     * Looks up the card's two texts and the card itself once, so binding does no view searches.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvname, tvdesc;
        CardView cardView;

        MyViewHolder(View view) {
            super(view);
            tvname = (TextView) view.findViewById(R.id.tvsubjname);
            tvdesc = (TextView) view.findViewById(R.id.tvdesc);
            cardView = (CardView) view.findViewById(R.id.cardview);
        }
    }
}
