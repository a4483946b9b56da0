/*
 * Checks that each home button shows its label, starts its screen and sets value_check to the name
 * of its path.
 */
package com.dorvito.Mp3MusicDownload;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Test
    public void eachButtonOpensItsScreenAndNamesThePath() {
        HomePage home = Robolectric.setupActivity(HomePage.class);

        Button latest = home.findViewById(R.id.btn_latestsong);
        assertEquals("Latest Songs", latest.getText().toString());
        // performClick runs the listener at once, so the intent is already recorded when
        // startedScreen reads it.
        latest.performClick();
        assertEquals(LatestSong.class.getName(), ServedSite.startedScreen(home));
        assertEquals("LatestSong", HomePage.value_check);

        Button search = home.findViewById(R.id.btn_searchsong);
        assertEquals("Search A-Z", search.getText().toString());
        search.performClick();
        // startedScreen consumed the first click's intent, so this call reads the search button's
        // intent.
        assertEquals(Searchsong.class.getName(), ServedSite.startedScreen(home));
        assertEquals("Searchsong", HomePage.value_check);
    }
}
