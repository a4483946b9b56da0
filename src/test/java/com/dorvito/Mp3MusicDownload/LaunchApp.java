package com.dorvito.Mp3MusicDownload;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the app in Robolectric against the stand-in site from
 * stubs/site on 127.0.0.1:8090, taps "Latest Songs" and prints the rows LatestSong shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        HomePage.site_url = "http://127.0.0.1:8090";
        HomePage.download_site_url = "http://127.0.0.1:8090/";
        HomePage home = Robolectric.setupActivity(HomePage.class);
        home.findViewById(R.id.btn_latestsong).performClick();
        // Builds LatestSong from the intent that the button click started, rather than from a
        // fresh one.
        LatestSong latest = Robolectric.buildActivity(LatestSong.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = latest.findViewById(R.id.lst_newsong);
        // Polls for up to 300 rounds of 50 ms, about fifteen seconds, idling the main looper each
        // time so the fetched rows can reach the list.
        for (int i = 0; i < 300 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter rows = list.getAdapter();
        if (rows == null) {
            throw new AssertionError("LatestSong showed no rows: is the stand-in site running?");
        }
        for (int i = 0; i < rows.getCount(); i++) {
            Object title = ((Map<?, ?>) rows.getItem(i)).get("song_title");
            // A row may carry no title, in which case it is skipped.
            if (title != null) {
                System.out.println(title);
            }
        }
    }
}
