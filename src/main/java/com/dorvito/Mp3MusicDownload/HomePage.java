package com.dorvito.Mp3MusicDownload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Start screen. value_check records which path was taken, so Song_Play_Download knows which
 * screen's fields hold the chosen song.
 */
public class HomePage extends Activity {

    public static String value_check = "";

    /**
     * Addresses of the song site and the download site, read by every screen that fetches a page.
     */
    public static String site_url = "https://www.songsmp3.org";
    public static String download_site_url = "https://songspk3.in/";

    Button btn_latestsong, btn_searchsong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage);

        btn_latestsong = findViewById(R.id.btn_latestsong);
        btn_searchsong = findViewById(R.id.btn_searchsong);

        btn_latestsong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                value_check = "LatestSong";
                startActivity(new Intent(HomePage.this, LatestSong.class));
            }
        });

        btn_searchsong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                value_check = "Searchsong";
                startActivity(new Intent(HomePage.this, Searchsong.class));
            }
        });
    }
}
