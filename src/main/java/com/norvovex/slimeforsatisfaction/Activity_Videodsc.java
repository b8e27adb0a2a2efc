/*
 * Shows one video from the launching intent's "Title", "Desc" and "YtId" extras, and calls
 * AddInter.ShowAd on every creation. Play starts an ACTION_VIEW intent for the YouTube watch URL,
 * and the system picks the app that handles it.
 */
package com.norvovex.slimeforsatisfaction;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvovex.slimeforsatisfaction.Class.AddInter;

/**
 * One video: its title and description, and a Play button that opens it on YouTube.
 */
public class Activity_Videodsc extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videodsc);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.vd_title)).setText(intent.getStringExtra("Title"));
        ((TextView) findViewById(R.id.vd_desc)).setText(intent.getStringExtra("Desc"));
        String ytId = intent.getStringExtra("YtId");
        findViewById(R.id.vd_play).setOnClickListener(v -> startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + ytId))));
        AddInter.ShowAd();
    }
}
