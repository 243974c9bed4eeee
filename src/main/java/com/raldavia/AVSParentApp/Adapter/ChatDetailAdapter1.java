/*
 * Shows chat messages in RecyclerView rows with only three text fields: message text, date and
 * time, taken from Chatdetails records. Rows come from list_chat_detail1 and play a fall-down
 * animation when a holder is first created. Binding does not read the flag or read state, so every
 * row looks the same whichever side sent it. The caller's list is stored by reference, and
 * getItemCount reports its current size.
 */
package com.raldavia.AVSParentApp.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Model.Chatdetails;
import com.raldavia.AVSParentApp.R;

import java.util.ArrayList;

public class ChatDetailAdapter1 extends RecyclerView.Adapter<ChatDetailAdapter1.MyViewHolder> {

    private static final String TAG = "Mira";
    private static final String BASE_URL = "http://portal.school.example";
    private ProgressDialog mProgressDialog;
    private Context context;
    private ArrayList<Chatdetails> chatdetailArrayList = new ArrayList<>();
    private String url="";
    private int color;

    public ChatDetailAdapter1(Context context, ArrayList<Chatdetails> chatdetailArrayList) {
        this.context = context;
        this.chatdetailArrayList = chatdetailArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView;
        // attachToRoot is false, so RecyclerView adds the row itself while the parent still
        // supplies the layout params.
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_chat_detail1, viewGroup, false);

        final Animation animation = AnimationUtils.loadAnimation(viewGroup.getContext(), R.anim.item_animation_fall_down);
        itemView.startAnimation(animation);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int i) {
        // Binding only sets the text fields, so it is cheap for a recycled holder. A position
        // outside the list throws from get.
        Chatdetails chatdetails = chatdetailArrayList.get(i);
        myViewHolder.tvreplydetail.setText(chatdetails.getCommdetails());
        myViewHolder.tvreplydate.setText(chatdetails.getDate());
        myViewHolder.tvreplytime.setText(chatdetails.getTime());

    }

    @Override
    public int getItemCount() {
        return chatdetailArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView txtadminreply;
        private TextView tvreplydetail, tvreplydate, tvreplytime;
        String MYPREF = "myPref";
        SharedPreferences sharedPreferences;
        SharedPreferences.Editor editor;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The ids with the "2" suffix belong to list_chat_detail1, not to the layout used by
            // the other chat adapter.
            tvreplydetail = itemView.findViewById(R.id.tvreplyDetails2);
            tvreplydate = itemView.findViewById(R.id.tvreplyDate2);
            tvreplytime = itemView.findViewById(R.id.tvreplyTime2);
            // The preferences are opened through the adapter's context.
            sharedPreferences = context.getSharedPreferences(MYPREF, Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();


        }
    }
}
