/*
 * Shows a list of videos fetched from a server as a JSON array, with a swipe gesture that
 * reshuffles the loaded list and a search box that filters it by title. onCreateView binds a
 * VdAdapter to arrayVdModel; getVDData then fills that same list in place through addVideos once
 * the Volley response arrives, and notifies the adapter so the new rows appear. The fetch starts
 * only when CheckInternet reports a network; otherwise an alert is shown and the list stays empty.
 */
package com.norvovex.slimeforsatisfaction.Class;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.norvovex.slimeforsatisfaction.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Hm extends Fragment {
    VdAdapter adapter_Vd;
    ListView lst_VdModel;
    ProgressBar progress_Vd;
    ArrayList<VdModel> arrayVdModel;
    SwipeRefreshLayout swipeuprefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home,container,false);
        lst_VdModel = root.findViewById(R.id.listview_videos);
        progress_Vd = root.findViewById(R.id.progress_video);
        swipeuprefresh = root.findViewById(R.id.swipeuprefresh);

        arrayVdModel = new ArrayList<>();
        adapter_Vd = new VdAdapter(getActivity(), R.layout.lst_single_row, arrayVdModel);
        lst_VdModel.setAdapter(adapter_Vd);

        // The request is made once per view creation, so returning to this fragment with a new
        // view fetches again into a fresh list.
        if(CheckInternet.isNetworkAvailable(getActivity())) {getVDData();}
        else {CheckInternet.showAlert(getActivity());}

        // A swipe does not refetch: it reorders the items already loaded and binds a new adapter
        // over the same list, which also drops any search filter the old adapter held.
        swipeuprefresh.setOnRefreshListener(() ->
                {
                    // Seeding with the current time gives a different order on each swipe.
                    Collections.shuffle(arrayVdModel, new Random(System.currentTimeMillis()));
                    adapter_Vd = new VdAdapter(getActivity(), R.layout.lst_single_row, arrayVdModel);
                    lst_VdModel.setAdapter(adapter_Vd);
                    swipeuprefresh.setRefreshing(false);
                });
        // Without this the fragment's onCreateOptionsMenu is never called and the search box is
        // not added.
        setHasOptionsMenu(true);
        return root;
    }

    public void getVDData(){
        progress_Vd.setVisibility(View.VISIBLE);
        // Volley calls this handler on the main thread, so the list and adapter can be changed
        // here directly.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest("http://slimehost.example/ssatifaction/ssatifactionall.php", (JSONArray response) -> {
            addVideos(response, arrayVdModel);
            adapter_Vd.notifyDataSetChanged();
            progress_Vd.setVisibility(View.GONE);

        }, (VolleyError error) -> {
            progress_Vd.setVisibility(View.GONE);
            Toast.makeText(lst_VdModel.getContext(), R.string.load_failed, Toast.LENGTH_SHORT).show();
        });
        Volly_Class.getInstance(getActivity()).addToRequestque(jsonArrayRequest);
    }

    /** Adds the videos of a server answer to the given list. */
    public static void addVideos(JSONArray response, ArrayList<VdModel> arrayVdModel) {
        // Each element needs all five string keys; if one is missing or an element is not an
        // object, getString or getJSONObject throws and only that element is skipped. For an array
        // of three where the second lacks "slmaDur", two rows are added.
        for(int i=0; i<response.length(); i++)
        {
            JSONObject jsonObject_VdModel;
            VdModel model_VdModel = null;
            try
            {
                jsonObject_VdModel = response.getJSONObject(i);
                model_VdModel = new VdModel();
                model_VdModel.setId(jsonObject_VdModel.getString("slmaId"));
                model_VdModel.setTitle(jsonObject_VdModel.getString("slmaTitle"));
                model_VdModel.setYtid(jsonObject_VdModel.getString("slmaYTd"));
                model_VdModel.setTime(jsonObject_VdModel.getString("slmaDur"));
                model_VdModel.setDescription(jsonObject_VdModel.getString("slmaDetail"));
                arrayVdModel.add(model_VdModel);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_srch,menu);

        MenuItem srchitm = menu.findItem(R.id.srch_vd);

        SearchView searchView = (SearchView) srchitm.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke filters through adapter_Vd as it stands now, so after a swipe the
                // query goes to the newly bound adapter.
                adapter_Vd.getFilter().filter(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Submitting runs the same filter as typing; returning true marks the event as
                // handled.
                adapter_Vd.getFilter().filter(newText);
                return true;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }
}
