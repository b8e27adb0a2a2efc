/*
 * Shows a list of playlists fetched from a server as a JSON array, reusing the home layout's list,
 * spinner and swipe views. onCreateView binds a PlsAdapter to arrayVdModel, getPlstData appends
 * one VdModel per playlist object to that same list and notifies the adapter, and a swipe
 * reshuffles the loaded items locally. The fetch starts only when CheckInternet reports a network;
 * otherwise an alert is shown.
 */
package com.norvovex.slimeforsatisfaction.Class;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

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

public class Fragment_Plst extends Fragment {
    ArrayList<VdModel> arrayVdModel;
    ListView lst_VdModel;
    PlsAdapter adapter_Pls;
    ProgressBar progress_Pls;
    SwipeRefreshLayout SwipeRef;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home,container,false);
        progress_Pls = root.findViewById(R.id.progress_video);
        lst_VdModel = root.findViewById(R.id.listview_videos);
        SwipeRef = root.findViewById(R.id.swipeuprefresh);

        arrayVdModel = new ArrayList<>();
        adapter_Pls = new PlsAdapter(arrayVdModel,getActivity());
        lst_VdModel.setAdapter(adapter_Pls);

        if(CheckInternet.isNetworkAvailable(getActivity())) {getPlstData();}
        else {CheckInternet.showAlert(getActivity());}
        // A swipe reorders the playlists already loaded and rebinds them; nothing is requested
        // from the server again.
        SwipeRef.setOnRefreshListener(() -> {
            Collections.shuffle(arrayVdModel, new Random(System.currentTimeMillis()));
            adapter_Pls = new PlsAdapter(arrayVdModel,getActivity());
            lst_VdModel.setAdapter(adapter_Pls);
            SwipeRef.setRefreshing(false);
        });
        return root;
    }

    public void getPlstData(){
        // Volley delivers this response on the main thread, so the list and views are changed here
        // directly.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest("http://slimehost.example/ssatifaction/ssatifactionplaylist.php", (JSONArray response) -> {
            progress_Pls.setVisibility(View.VISIBLE);
            // Each element needs the three playlist keys; if one is missing, getString throws and
            // that element alone is skipped while the rest are still added.
            for(int i=0; i<response.length(); i++)
            {
                JSONObject jsonObject_VdModel;
                VdModel model_VdModel = null;
                try
                {
                    jsonObject_VdModel = response.getJSONObject(i);
                    model_VdModel = new VdModel();
                    model_VdModel.setPId(jsonObject_VdModel.getString("slmacatid"));
                    model_VdModel.setPTitle(jsonObject_VdModel.getString("slmacatTitle"));
                    model_VdModel.setPThumbnail(jsonObject_VdModel.getString("slmacatThumb"));
                    arrayVdModel.add(model_VdModel);
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
            }
            adapter_Pls.notifyDataSetChanged();
            progress_Pls.setVisibility(View.GONE);

        }, (VolleyError error) -> Toast.makeText(lst_VdModel.getContext(), R.string.load_failed, Toast.LENGTH_SHORT).show());
        Volly_Class.getInstance(getActivity()).addToRequestque(jsonArrayRequest);
    }
}
