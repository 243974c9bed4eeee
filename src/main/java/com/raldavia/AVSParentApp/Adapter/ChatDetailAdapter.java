/*
 * Shows a list of chat messages in RecyclerView rows, each with its text, time, date, flag and a
 * read marker. onCreateViewHolder inflates the design layout and starts a fall-down animation on
 * each new row. MyViewHolder looks up the row's views once and keeps the card's layout params as
 * they were inflated. onBindViewHolder fills a row for one position and, based on the flag text,
 * places the card on one side and shows the matching coloured side marker. The constructor stores
 * the caller's list as it is, so getItemCount and binding read whatever that list holds when they
 * run.
 */
package com.raldavia.AVSParentApp.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Model.Chatdetails;
import com.raldavia.AVSParentApp.R;

import java.util.ArrayList;

public class ChatDetailAdapter extends RecyclerView.Adapter<ChatDetailAdapter.MyViewHolder> {

    private static final String TAG = "Mira";
    private static final String BASE_URL = "http://portal.school.example";
    private ProgressDialog mProgressDialog;
    private Context context;
    private ArrayList<Chatdetails> chatdetailArrayList = new ArrayList<>();
    private String url="";
    private int color;

    /**
     * The list is stored by reference, so later changes by the caller reach the adapter, though
     * RecyclerView redraws only when it is notified.
     */
    public ChatDetailAdapter(Context context, ArrayList<Chatdetails> chatdetailArrayList) {
        this.context = context;
        this.chatdetailArrayList = chatdetailArrayList;
    }

    /**
     * The row is inflated against the parent with attachToRoot false, so its layout params come
     * from the parent while RecyclerView attaches the row itself. The animation runs only when a
     * holder is created, so a recycled holder bound to a new position does not replay it.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView;
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.design, viewGroup, false);

        final Animation animation = AnimationUtils.loadAnimation(viewGroup.getContext(), R.anim.item_animation_fall_down);
        itemView.startAnimation(animation);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int i) {
        Chatdetails chatdetails = chatdetailArrayList.get(i);
        myViewHolder.tvreplydetail.setText(chatdetails.getCommdetails());
        myViewHolder.tvreplytime.setText(chatdetails.getTime());
        myViewHolder.tvreplydate.setText(chatdetails.getDate());
        myViewHolder.flag.setText(chatdetails.getFlag());

        // Both branches set an icon, so a recycled row never keeps the read state of the message
        // it showed before.
        if(chatdetailArrayList.get(i).getRead() == true){
            myViewHolder.ivread.setImageResource(R.drawable.ic_check_blue_24dp);
        }
        else{
            myViewHolder.ivread.setImageResource(R.drawable.ic_check_black_24dp);
        }
        Log.d(TAG, "onBindViewHolder:wwwwwwwwwwwwww "+chatdetails.getFlag());
        // The flag is compared as text after it is set on the view, so only the exact strings "2"
        // and "1" match; any other value leaves both markers as the layout or a previous bind left
        // them. Each of the two sides hides the other side's marker and card placement, which a
        // recycled holder may still show.
        if(myViewHolder.flag.getText().toString().equals("2")){

            Log.d(TAG, "onBindViewHolder: flag2");
            // Putting back the params captured when the holder was built undoes the right-side
            // params that an earlier "1" bind may have set on this card.
            myViewHolder.llmsgs.setLayoutParams(myViewHolder.leftParams);
            myViewHolder.viewright.setVisibility(View.GONE);
            myViewHolder.viewleft.setVisibility(View.VISIBLE);
            myViewHolder.viewleft.setBackgroundColor(Color.parseColor("#a4c639"));

        }
        if(myViewHolder.flag.getText().toString().equals("1")){

            // Each "1" bind builds new params: wrap content, weight 1, right gravity and a
            // 200-pixel left margin, which push the card to the right.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
            params.gravity = Gravity.RIGHT;
            params.leftMargin = 200;
            myViewHolder.llmsgs.setLayoutParams(params);
            // The padding and elevation settings are not undone by the "2" branch, which only
            // restores params. They stay on a card that has shown a "1" row.
            myViewHolder.llmsgs.setUseCompatPadding(true);
            myViewHolder.llmsgs.setPreventCornerOverlap(false);
            myViewHolder.llmsgs.setCardElevation(3.0f);
            myViewHolder.llmsgs.setMaxCardElevation(3.0f);

            Log.d(TAG, "onBindViewHolder: flag2");
            myViewHolder.viewleft.setVisibility(View.GONE);
            myViewHolder.viewright.setVisibility(View.VISIBLE);
            myViewHolder.viewright.setBackgroundColor(Color.parseColor("#ff9933"));

        }

    }

    @Override
    public int getItemCount() {
        // Each position from 0 to size minus 1 maps to one list element, and an empty list gives
        // no rows.
        return chatdetailArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView txtadminreply;
        private TextView tvreplydetail, tvreplydate, tvreplytime, flag, tvreplydetail2, tvreplydate2, tvreplytime2;
        String MYPREF = "myPref";
        SharedPreferences sharedPreferences;
        SharedPreferences.Editor editor;
        private View viewleft,viewright;
        private CardView llmsgs;
        private ViewGroup.LayoutParams leftParams;
        ImageView ivread;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvreplydetail = itemView.findViewById(R.id.tvreplyDetails);
            llmsgs = itemView.findViewById(R.id.llmsgs);
            // This captures the params object before any bind replaces it; the "2" branch sets
            // this same object back.
            leftParams = llmsgs.getLayoutParams();
            ivread = itemView.findViewById(R.id.isread);
            viewleft = itemView.findViewById(R.id.viewleft);
            viewright = itemView.findViewById(R.id.viewright);
            tvreplydate = itemView.findViewById(R.id.tvreplyDate);
            flag = itemView.findViewById(R.id.flag);
            tvreplytime = itemView.findViewById(R.id.tvreplyTime);
            // Each holder opens the same "myPref" file through the adapter's context.
            sharedPreferences = context.getSharedPreferences(MYPREF, Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();

        }
    }
}
