/*
 * Binds a list of ButtonRights into module tiles and routes a tap on a tile to the screen for that
 * module. Each tile shows only when its entry is marked for Android and its view value is "1";
 * otherwise the card is hidden. For a shown tile, the module name picks the icon, swaps the label
 * to the display name and sets which activity opens, with a "flag" extra that tells apart modules
 * sharing one activity. Preferences are read again on every bind.
 */
package com.raldavia.AVSParentApp.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Activity.OnlineClassActivity;
import com.raldavia.AVSParentApp.Activity.QuizListActivity;
import com.raldavia.AVSParentApp.Activity.SubjectListActivity;
import com.raldavia.AVSParentApp.Activity.SuggestedSubjectActivity;
import com.raldavia.AVSParentApp.Model.ButtonRights;
import com.raldavia.AVSParentApp.R;

import java.util.ArrayList;

/** Adapter for display modules */
public class SubModuleAdapter extends RecyclerView.Adapter<SubModuleAdapter.MyViewHolder> {
    /**
     * Replaced by the list given to the constructor, so the adapter shows the caller's own list
     * rather than a copy.
     */
    private ArrayList<ButtonRights> moduleArrayList=new ArrayList<>();
    private Activity context;
    private static final String TAG = "Orbit";
    //    shared preferences
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    public static String MYPREF = "myPref";
    String schoolname;

    public SubModuleAdapter(Activity context, ArrayList<ButtonRights> moduleArrayList) {
        this.moduleArrayList = moduleArrayList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_module, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Opened on each bind, not once. SCHOOL_NAME falls back to the empty string when it has
        // never been stored.
        sharedPreferences = context.getSharedPreferences(MYPREF, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        schoolname=sharedPreferences.getString("SCHOOL_NAME","");

        final ButtonRights module = moduleArrayList.get(position);
        // The raw module name is the default label, and each matched case below overwrites it with
        // the display name.
        holder.modulename.setText(module.getModulename());
       String name=module.getModulename();
       String view =module.getView();

       // Both checks must pass to show the tile. For example, isAndroid true with view "0", or
       // isAndroid false with any view, ends in GONE.
       if(moduleArrayList.get(position).isAndroid()){
           if(view.equals("1")){
               // Holders are recycled, so visibility, icon and click listener are reset before the
               // cases run. Without this, a holder last used for a hidden row or another module
               // would keep its old state, icon or tap target.
               holder.cardView.setVisibility(View.VISIBLE);
               holder.imageView.setBackgroundResource(0);
               holder.cardView.setOnClickListener(null);

               // A visible module whose name matches none of these cases shows its modulename with
               // no icon, and a tap does nothing.
               if(name.equals("Videos")){
                   holder.imageView.setBackgroundResource(R.drawable.ic_ondemand_video_black_24dp);
                   holder.modulename.setText(moduleArrayList.get(position).getDisplayname());
                   holder.cardView.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           Intent intent = new Intent(context, SubjectListActivity.class);
                           // SubjectListActivity is opened for Videos (flag 0), Pdfs (1) and EBook
                           // (6); the flag is the only difference between these taps.
                           intent.putExtra("flag",0);
                           context.startActivity(intent);
                       }
                   });
               }

               if(name.equals("Pdfs")){

                   holder.imageView.setBackgroundResource(R.drawable.ic_picture_as_pdf_black_24dp);
                   holder.modulename.setText(moduleArrayList.get(position).getDisplayname());
                   holder.cardView.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           Intent intent = new Intent(context, SubjectListActivity.class);
                           intent.putExtra("flag",1);
                           context.startActivity(intent);
                       }
                   });
               }


               if(name.equals("Suggested Videos")){
                   holder.imageView.setBackgroundResource(R.drawable.ic_ondemand_video_black_24dp);
                   holder.modulename.setText(moduleArrayList.get(position).getDisplayname());
                   holder.cardView.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // The two suggested modules go to SuggestedSubjectActivity instead,
                           // with flag 4 for videos and 5 for pdfs.
                           Intent intent = new Intent(context, SuggestedSubjectActivity.class);
                           intent.putExtra("flag",4);
                           context.startActivity(intent);
                       }
                   });
               }
               if(name.equals("Suggested Pdfs")){

                   holder.imageView.setBackgroundResource(R.drawable.ic_picture_as_pdf_black_24dp);
                   holder.modulename.setText(moduleArrayList.get(position).getDisplayname());
                   holder.cardView.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           Intent intent = new Intent(context, SuggestedSubjectActivity.class);
                           intent.putExtra("flag",5);
                           context.startActivity(intent);
                       }
                   });
               }

               if(name.equals("EBook")){
                   holder.imageView.setBackgroundResource(R.drawable.ic_library_books_black_24dp);
                   holder.modulename.setText(moduleArrayList.get(position).getDisplayname());
                   holder.cardView.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           Intent intent = new Intent(context, SubjectListActivity.class);
                           intent.putExtra("flag",6);
                           context.startActivity(intent);
                       }
                   });
               }

               if(name.equals("Online Class")){
                   holder.imageView.setBackgroundResource(R.drawable.ic_business_black_24dp);
                   holder.modulename.setText(moduleArrayList.get(position).getDisplayname());
                   holder.cardView.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // Online Class and Quiz start their activities with no extras.
                           Intent intent = new Intent(context, OnlineClassActivity.class);
                           context.startActivity(intent);
                       }
                   });
               }


               if(name.equals("Quiz")){
                   holder.imageView.setBackgroundResource(R.drawable.ic_create_black_24dp);
                   holder.modulename.setText(moduleArrayList.get(position).getDisplayname());
                   holder.cardView.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           Intent intent = new Intent(context, QuizListActivity.class);
                           context.startActivity(intent);
                       }
                   });
               }
           }
           else {
               // Tile is marked for Android but its view value is not "1".
               holder.cardView.setVisibility(View.GONE);
           }
       }else {
           holder.cardView.setVisibility(View.GONE);
       }

    }

    /**
     * Any exception from size(), such as a null list, is logged and counted as zero items.
     */
    @Override
    public int getItemCount() {
        int size = 0;
        try {
            size = moduleArrayList.size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * Looks up the list_module child views once per holder, so binds reuse them instead of
     * searching again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView unread;
        ImageView imageView;
        CardView cardView;
        TextView modulename;

        MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            unread = itemView.findViewById(R.id.unread);
            modulename = itemView.findViewById(R.id.tvname);
            cardView=itemView.findViewById(R.id.cardview);
        }
    }

}
