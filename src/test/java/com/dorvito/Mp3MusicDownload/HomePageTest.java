package com.dorvito.Mp3MusicDownload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
        latest.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LatestSong.class.getName(), next.getComponent().getClassName());
        assertEquals("LatestSong", HomePage.value_check);

        Button search = home.findViewById(R.id.btn_searchsong);
        assertEquals("Search A-Z", search.getText().toString());
        search.performClick();
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(Searchsong.class.getName(), next.getComponent().getClassName());
        assertEquals("Searchsong", HomePage.value_check);
    }
}
