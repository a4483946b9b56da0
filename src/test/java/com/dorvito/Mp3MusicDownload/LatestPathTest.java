/*
 * Exercises the Latest Songs path under Robolectric: the home page's movie list, a movie's song
 * list, the song screen's link lookup, the no-connection dialog and the retry toast for a failed
 * page. setUp sets value_check and the chosen movie through their static fields, so each test can
 * open its screen directly. SONGS is also served by AlphaPathTest, whose song list reads the same
 * markup.
 */
package com.dorvito.Mp3MusicDownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LatestPathTest {

    /**
     * Two link-item entries, each with its anchor inside a div.link, giving rows named "Dhaakad"
     * and "Haanikaarak Bapu".
     */
    static final String SONGS = "<div class=\"link-item\"><div class=\"link\"><a href=\"/download/dhaakad.html\">Dhaakad - Raftaar</a></div></div>"
            + "<div class=\"link-item\"><div class=\"link\"><a href=\"/download/bapu.html\">Haanikaarak Bapu - Sarwar Khan</a></div></div>";

    ServedSite site;

    @Before
    public void setUp() throws Exception {
        site = new ServedSite();
        HomePage.value_check = "LatestSong";
        LatestSong.movie_name = "Dangal ";
        // No leading slash, yet the test below serves this movie's page at /dangal.html.
        LatestSong.movie_url = "dangal.html";
    }

    @After
    public void tearDown() {
        site.stop();
    }

    /**
     * Rows of these screens are maps, with the shown name under "song_title".
     */
    static String title(ListView list, int row) {
        return (String) ((Map<?, ?>) list.getAdapter().getItem(row)).get("song_title");
    }

    /**
     * The adapter is set only once the page fetch finishes, so the helper waits for it before any
     * row is read.
     */
    static ListView rows(Activity screen) throws InterruptedException {
        ListView list = screen.findViewById(R.id.lst_newsong);
        ServedSite.idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void latestSongListsTheMoviesAndATapOpensItsSongs() throws Exception {
        site.page("/", "<div class=\"list_box_inside\"><ul>"
                + "<li><a href=\"dangal.html\">Dangal Mp3 Songs</a></li>"
                + "<li><a href=\"airlift.html\">Airlift Mp3 Songs</a></li></ul></div>");
        LatestSong screen = Robolectric.setupActivity(LatestSong.class);
        ListView list = rows(screen);

        // Ten rows for two movies: only rows 0 and 1 hold one, and tapping row 5 starts no screen.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("Dangal", title(list, 0));
        assertEquals("Airlift", title(list, 1));

        shadowOf(list).performItemClick(5);
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(list).performItemClick(1);
        assertEquals("airlift.html", LatestSong.movie_url);
        // The chosen movie name keeps a trailing space, though the row title shows "Airlift"
        // without it.
        assertEquals("Airlift ", LatestSong.movie_name);
        assertEquals(Latest_SubSong.class.getName(), ServedSite.startedScreen(screen));
    }

    @Test
    public void latestSubSongShowsTheMovieAndItsSongs() throws Exception {
        // The extra "01-Intro" entry has no inner div.link, and it is expected not to be listed.
        site.page("/dangal.html", "<div class=\"link-item\"><a href=\"/download/intro.html\">01-Intro</a></div>" + SONGS);
        Latest_SubSong screen = Robolectric.setupActivity(Latest_SubSong.class);
        ListView list = rows(screen);

        assertEquals("Dangal ", ((TextView) screen.findViewById(R.id.txt_song)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Dhaakad", title(list, 0));
        assertEquals("Haanikaarak Bapu", title(list, 1));

        shadowOf(list).performItemClick(1);
        assertEquals("/download/bapu.html", Latest_SubSong.movie_url);
        // The chosen song name keeps a trailing space, unlike the Alpha path.
        assertEquals("Haanikaarak Bapu ", Latest_SubSong.movie_name);
        assertEquals(Song_Play_Download.class.getName(), ServedSite.startedScreen(screen));
    }

    @Test
    public void songScreenResolvesTheLinkOfTheLatestPath() throws Exception {
        Latest_SubSong.movie_name = "Dhaakad ";
        Latest_SubSong.movie_url = "/download/dhaakad.html";
        // Two download buttons; the first link is the one expected.
        site.page("/download/dhaakad.html",
                "<div class=\"link-item_button3\"><a href=\"http://songs/dhaakad.mp3\">Download</a></div>"
                + "<div class=\"link-item_button3\"><a href=\"http://songs/other.mp3\">Download</a></div>");
        Song_Play_Download screen = Robolectric.setupActivity(Song_Play_Download.class);
        ServedSite.idleUntil(() -> !screen.finalurl.isEmpty());

        assertEquals("http://songs/dhaakad.mp3", screen.finalurl);
        assertEquals("Dhaakad ", ((TextView) screen.findViewById(R.id.textView_songname)).getText().toString());
    }

    @Test
    public void withoutAConnectionEachListScreenSaysSoAndOkClosesIt() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, ConnectionDetector.isConnectingToInternet returns false.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // Each of the four list screens must show the dialog.
        for (Class<? extends Activity> type : java.util.List.of(LatestSong.class, Latest_SubSong.class, Main_Alpha.class, Alpha_Subsonglist.class)) {
            Activity screen = Robolectric.setupActivity(type);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
            // Pressing OK has to finish the screen; isFinishing turns true once the looper runs.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ServedSite.idleUntil(screen::isFinishing);
        }
    }

    @Test
    public void aPageThatFailsAsksToTryAgain() throws Exception {
        // No page is served for /dangal.html here, so the fetch gets a 404 and the screen asks to
        // try again.
        Robolectric.setupActivity(Latest_SubSong.class);
        ServedSite.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please try Again!", ShadowToast.getTextOfLatestToast());
    }
}
