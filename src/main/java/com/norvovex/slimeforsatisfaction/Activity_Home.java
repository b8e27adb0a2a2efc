package com.norvovex.slimeforsatisfaction;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.norvovex.slimeforsatisfaction.Class.AddInter;
import com.norvovex.slimeforsatisfaction.Class.Fragment_Hm;
import com.norvovex.slimeforsatisfaction.Class.Fragment_Plst;

/**
 * The start: shows the video list, or the playlists, above two buttons that switch between them.
 */
public class Activity_Home extends AppCompatActivity {
    // The interstitial's ad unit id (Google's public test id), read by AddInter.
    public static String slmaintr = "ca-app-pub-3940256099942544/1033173712";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (savedInstanceState == null) show(new Fragment_Hm());
        findViewById(R.id.home_videos).setOnClickListener(v -> show(new Fragment_Hm()));
        findViewById(R.id.home_playlists).setOnClickListener(v -> show(new Fragment_Plst()));
        new AddInter().LoadAd(this);
    }

    void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.home_container, fragment).commit();
    }
}
