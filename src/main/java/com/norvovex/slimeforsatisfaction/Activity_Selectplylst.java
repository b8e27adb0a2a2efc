/*
 * Lists the videos of one playlist. onCreate reuses the home list layout and titles the screen
 * from the "Plst_Title" extra. It binds a VdAdapter over arrayVdModel before any request is sent,
 * then either fetches the videos for the "Plst_Id" extra or shows the no-connection alert. The
 * response fills arrayVdModel through Fragment_Hm.addVideos and refreshes the adapter. A failed
 * request only shows a short toast and leaves the list as it was.
 */
package com.norvovex.slimeforsatisfaction;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.JsonArrayRequest;
import com.norvovex.slimeforsatisfaction.Class.CheckInternet;
import com.norvovex.slimeforsatisfaction.Class.Fragment_Hm;
import com.norvovex.slimeforsatisfaction.Class.VdAdapter;
import com.norvovex.slimeforsatisfaction.Class.VdModel;
import com.norvovex.slimeforsatisfaction.Class.Volly_Class;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The videos of one playlist, titled with the playlist's title.
 */
public class Activity_Selectplylst extends AppCompatActivity {
    /**
     * Backing list of the adapter, filled in place, so new rows appear only after
     * notifyDataSetChanged.
     */
    ArrayList<VdModel> arrayVdModel = new ArrayList<>();
    VdAdapter adapter_Vd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The home layout supplies R.id.listview_videos, which the next lines look up.
        setContentView(R.layout.fragment_home);
        setTitle(getIntent().getStringExtra("Plst_Title"));
        adapter_Vd = new VdAdapter(this, R.layout.lst_single_row, arrayVdModel);
        ((ListView) findViewById(R.id.listview_videos)).setAdapter(adapter_Vd);
        if (CheckInternet.isNetworkAvailable(this)) {getPlstVideos(getIntent().getStringExtra("Plst_Id"));}
        else {CheckInternet.showAlert(this);}
    }

    void getPlstVideos(String plstId) {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest("http://slimehost.example/ssatifaction/ssatifactionplaylistvideos.php?slmacatid=" + plstId, (JSONArray response) -> {
            Fragment_Hm.addVideos(response, arrayVdModel);
            adapter_Vd.notifyDataSetChanged();
        }, error -> Toast.makeText(this, R.string.load_failed, Toast.LENGTH_SHORT).show());
        // Goes through the one shared Volley queue rather than a queue of this activity's own.
        Volly_Class.getInstance(this).addToRequestque(jsonArrayRequest);
    }
}
