/*
 * Shows the LMS sub-menu as a three-column grid, plus a card that opens the Zoom list.
 * onCreateView saves this screen's name in preferences and reads the student and school IDs. It
 * then starts the asynchronous Zoom check in fetchZoom and parses the "submenu" argument into
 * ButtonRights entries for SubModuleAdapter. The Zoom answer sets only the card's visibility; the
 * choice between the grid and the empty-state layout depends on the parsed list alone.
 */
package com.raldavia.AVSParentApp.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Activity.ZoomListActivity;
import com.raldavia.AVSParentApp.Adapter.SubModuleAdapter;
import com.raldavia.AVSParentApp.Helper.Common;
import com.raldavia.AVSParentApp.Helper.Util;
import com.raldavia.AVSParentApp.Model.ButtonRights;
import com.raldavia.AVSParentApp.Model.ZoomData;
import com.raldavia.AVSParentApp.R;
import com.raldavia.AVSParentApp.Service.ApiClient;
import com.raldavia.AVSParentApp.Service.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LmsFragment extends Fragment {
    RecyclerView rvsubmenu;
    String studentId;
    LinearLayout llnodata;
    /**
     * Rebuilt on each onCreateView, and holding only entries whose IsVisible is "1".
     */
    ArrayList<ButtonRights> buttonRightsArrayList;
    String schoolId;
    SubModuleAdapter subModuleAdapter;
    private String MYPREF = "myPref";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    CardView cardView;
    /**
     * Starts from the "zoomenable" argument and is overwritten by a successful server answer; only
     * that answer changes the card's visibility.
     */
    boolean zoomenable;

    public LmsFragment() {
        //Required empty public constructor
    }

    /**
     * Sets no arguments, so the caller must supply a bundle with "submenu": onCreateView reads
     * getArguments without a null check.
     */
    public static LmsFragment newInstance() {
        LmsFragment fragment = new LmsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_lms, container, false);
        sharedPreferences = getActivity().getSharedPreferences(MYPREF, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("FRAGMENT", "Lmsfragment");
        editor.commit();
        studentId = sharedPreferences.getString("STUD_ID", "");
        schoolId=sharedPreferences.getString("SCHOOL_ID","");
        rvsubmenu = v.findViewById(R.id.rvsubmenus);
        llnodata = v.findViewById(R.id.llnodata);
        cardView = v.findViewById(R.id.cardview);

        // Three columns, so for example 7 visible entries fill rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvsubmenu.setLayoutManager(gridLayoutManager);
        Util.setActName(getActivity(), "");
        Bundle bundle = this.getArguments();
        String subMenu = bundle.getString("submenu");
        zoomenable=bundle.getBoolean("zoomenable",false);
        // The Zoom request is only queued here, and its answer arrives after onCreateView has
        // returned.
        fetchZoom(schoolId);

        try {
            buttonRightsArrayList=new ArrayList<>();
            JSONArray jsonArray = new JSONArray(subMenu);
            // Every entry needs all five keys with the right types. If one is missing, the
            // JSONException ends the loop, so no adapter is set and neither view has its
            // visibility changed.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject menuEntry = jsonArray.getJSONObject(i);
                String name = menuEntry.getString("MobileMenuName");
                String organisationName = menuEntry.getString("MobileMenuOrganisationDisplayName");
                String visible = menuEntry.getString("IsVisible");
                boolean forAndroid = menuEntry.getBoolean("Android");
                JSONArray jsonArraysubmenu = menuEntry.getJSONArray("SubMenuList");

                // IsVisible is compared as a string, and only exactly "1" keeps the entry.
                if (visible.equals("1")) {
                    ButtonRights buttonRights = new ButtonRights();
                    buttonRights.setModulename(name);
                    buttonRights.setDisplayname(organisationName);
                    buttonRights.setView(visible);
                    buttonRights.setSubmenu(jsonArraysubmenu);
                    buttonRights.setAndroid(forAndroid);
                    buttonRightsArrayList.add(buttonRights);

                }
            }
            // If nothing is kept, for example when every entry is hidden, llnodata is shown
            // instead of the grid.
            if (buttonRightsArrayList!=null && buttonRightsArrayList.size()>0){
                subModuleAdapter=new SubModuleAdapter(getActivity(),buttonRightsArrayList);
                rvsubmenu.setAdapter(subModuleAdapter);
                rvsubmenu.setVisibility(View.VISIBLE);
                llnodata.setVisibility(View.GONE);
            }else {
                llnodata.setVisibility(View.VISIBLE);
                rvsubmenu.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failure to start ZoomListActivity is only printed; the click then does nothing
                // visible.
                try{
                    Intent intent=new Intent(getActivity(), ZoomListActivity.class);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        return v;
    }

    private void fetchZoom(String schoolId) {
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<ZoomData> call = apiInterface.getZoomEnable(schoolId);
            call.enqueue(new Callback<ZoomData>() {
                @Override
                public void onResponse(Call<ZoomData> call, Response<ZoomData> response) {
                    // A non-2xx answer, a null body or a status other than 1 leaves the card's
                    // visibility as it was.
                    if (response.isSuccessful()) {
                        ZoomData zoomData = response.body();
                        if (zoomData != null && zoomData.getStatus() == 1) {
                            zoomenable=zoomData.getData();
                            if (zoomenable){
                                cardView.setVisibility(View.VISIBLE);
                            }else {
                                cardView.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ZoomData> call, Throwable t) {
                    if(t instanceof IOException && isAdded()){
                        // Only IO failures, such as no network, show a toast. Other failures are
                        // silent, and so is one that comes after the fragment was detached.
                        Common.normalToast(getActivity(),getString(R.string.internet_error));
                    }
                }

            });
        }catch (Throwable e){
            // Any exception thrown while building the client or queuing the call is only printed,
            // and the card stays as laid out.
            e.printStackTrace();
        }
    }
}
