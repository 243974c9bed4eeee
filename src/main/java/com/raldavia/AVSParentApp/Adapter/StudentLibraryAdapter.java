/*
 * Shows a list of library book records, one row per Library item, with its title, author,
 * publisher, ISBN, volume, rack id, rack, shelf and library name. Holders find their views once,
 * binds copy the item's values into them, and the row count follows the list the caller passed in.
 */
package com.raldavia.AVSParentApp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Model.Library;
import com.raldavia.AVSParentApp.R;

import java.util.ArrayList;

public class StudentLibraryAdapter extends RecyclerView.Adapter<StudentLibraryAdapter.MyViewHolder>
{

    private Context context;
    private int color;
    private ArrayList<Library> libraryArrayList = new ArrayList<>();

    /**
     * Stores the caller's list itself, so changes to it take effect after the caller notifies the
     * adapter.
     */
    public StudentLibraryAdapter(Context context, ArrayList<Library> libraryArrayList)
    {
        this.context = context;
        this.libraryArrayList = libraryArrayList;
    }

    @Override
    public StudentLibraryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_studentlibrary, parent, false);
        // The animation plays only when a row view is first inflated, not when a holder is
        // rebound.
        v.startAnimation(AnimationUtils.loadAnimation(parent.getContext(),R.anim.item_animation_fall_down));
        StudentLibraryAdapter.MyViewHolder vh = new StudentLibraryAdapter.MyViewHolder(v); // pass the view to View Holder
        return vh;
    }
    @Override
    public void onBindViewHolder(StudentLibraryAdapter.MyViewHolder holder, final int position)
    {
        // get the model class object.
        final Library libr = libraryArrayList.get(position);
        holder.booktitle.setText(libr.getBookname());
        holder.authername.setText(libr.getAuthername());
        holder.publishername.setText(libr.getPublishername());
        holder.isbn.setText(libr.getISBN());
        holder.volume.setText(libr.getVolume());
        // Appending "" makes a String. If getRackid() returns an int, setText would otherwise
        // treat it as a string resource id.
        holder.rackid.setText(libr.getRackid()+"");
        holder.rackname.setText( libr.getRackname());
        holder.shelfname.setText( libr.getBookshelfname());
        holder.libname.setText( libr.getLibraryname());


    }

    @Override
    public int getItemCount()
    {

        return libraryArrayList.size();
    }


    // Provide a reference to the views for each data item
// Complex data items may need more than one view per item, and
// you provide access to all the views for a data item in a view holder

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView booktitle, authername, publishername;
        TextView isbn, volume, rackid;
        TextView rackname, shelfname, libname;
        ImageView bookimg;


        /**
         * Looks up every row view by id once. Each id must exist in list_studentlibrary, or the
         * matching field stays null.
         */
        public MyViewHolder(View itemView)
        {
            super(itemView);
            booktitle = (TextView) itemView.findViewById(R.id.booktitle);
            authername = (TextView) itemView.findViewById(R.id.authername);
            publishername = (TextView) itemView.findViewById(R.id.publishername);
            isbn = (TextView) itemView.findViewById(R.id.isbn);
            volume = (TextView) itemView.findViewById(R.id.volume);
            rackid = (TextView) itemView.findViewById(R.id.rackid);
            rackname = itemView.findViewById(R.id.rackname);
            shelfname = itemView.findViewById(R.id.shelfname);
            libname = itemView.findViewById(R.id.libname);
            bookimg = itemView.findViewById(R.id.bookimg);


        }
    }
}
