/*
 * Exercises the A to Z path under Robolectric: the letter grid, the movie index with its search
 * box, a movie's song list with its download lookup, and the song screen. The screens pass the
 * chosen letter, movie and song to each other through static fields. setUp writes those fields
 * directly, so each test can open its own screen without tapping through the earlier ones. Each
 * wait goes through ServedSite.idleUntil, because pages are fetched off the main thread and their
 * results reach the views only when the main looper runs.
 */
package com.dorvito.Mp3MusicDownload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlphaPathTest {

    /**
     * Main_Alpha has to request exactly this path for the letter page list-d.html; any other path
     * gets a 404, and the test would see the failure toast instead of rows.
     */
    static final String LIST_D = "/1/bollywood-music/list-d.html";

    ServedSite site;

    @Before
    public void setUp() throws Exception {
        // Creating ServedSite repoints both HomePage site addresses at the local server, so it has
        // to come before any screen starts fetching.
        site = new ServedSite();
        // Makes Song_Play_Download read the Alpha path's fields rather than the Latest path's.
        HomePage.value_check = "Searchsong";
        Searchsong.song_alpaha_url = "list-d.html";
        Main_Alpha.main_movie_name = "Dangal ";
        Main_Alpha.main_movie_url = "/dangal.html";
        // Five links, of which the tests expect three rows: "X" has one character and the 51 D's
        // pass fifty, so both are left out.
        site.page(LIST_D, "<div class=\"list_inside_box\"><ul>"
                + "<li><a href=\"/dangal.html\">Dangal Mp3 Songs</a></li>"
                + "<li><a href=\"/x.html\">X</a></li>"
                + "<li><a href=\"/dil.html\">Dil Dhadakne Do Mp3 Songs</a></li>"
                + "<li><a href=\"/long.html\">" + "D".repeat(51) + "</a></li>"
                + "<li><a href=\"/dear.html\">Dear Zindagi Mp3 Songs</a></li></ul></div>");
        site.page("/dangal.html", LatestPathTest.SONGS);
    }

    @After
    public void tearDown() {
        site.stop();
    }

    /** Lays the rows out, since the click handlers read the tapped row's own views. */
    static void tap(ListView list, int position) {
        // Without measure and layout the ListView has no child views, so getChildAt returns null
        // and the click handler has no row views to read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void aLetterOpensItsIndexPage() {
        Searchsong screen = Robolectric.setupActivity(Searchsong.class);
        GridView grid = screen.findViewById(R.id.grd_alpha);
        // One cell per letter, A to Z.
        assertEquals(26, grid.getAdapter().getCount());

        // Position 3 is the fourth letter, D, which gives list-d.html.
        shadowOf(grid).performItemClick(3);
        assertEquals("list-d.html", Searchsong.song_alpaha_url);
        assertEquals(Main_Alpha.class.getName(), ServedSite.startedScreen(screen));
    }

    @Test
    public void mainAlphaListsMoviesOfTwoToFiftyCharactersAndFiltersThem() throws Exception {
        Main_Alpha screen = Robolectric.setupActivity(Main_Alpha.class);
        ListView list = screen.findViewById(R.id.lst_serchalphasong);
        ServedSite.idleUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // The link text "Dangal Mp3 Songs" loses "Mp3 Songs" but keeps the space before it, so
        // every name ends in a space.
        assertEquals("Dangal ", list.getAdapter().getItem(0).toString());
        assertEquals("Dil Dhadakne Do ", list.getAdapter().getItem(1).toString());
        assertEquals("Dear Zindagi ", list.getAdapter().getItem(2).toString());

        EditText search = screen.findViewById(R.id.edt_searchsong);
        search.setText("DIL");
        // "DIL" still matches "Dil Dhadakne Do ", so the filter ignores case; the count changes
        // only after the looper runs, hence the polling.
        ServedSite.idleUntil(() -> list.getAdapter().getCount() == 1);
        search.setText("");
        ServedSite.idleUntil(() -> list.getAdapter().getCount() == 3);
        // "zind" matches the second word of "Dear Zindagi ", not the start of the name.
        search.setText("zind");
        ServedSite.idleUntil(() -> list.getAdapter().getCount() == 1);

        // Row 0 is now the one filtered row, so the tap must pick Dear Zindagi and not the first
        // movie of the full list.
        tap(list, 0);
        assertEquals("Dear Zindagi ", Main_Alpha.main_movie_name);
        assertEquals("/dear.html", Main_Alpha.main_movie_url);
        assertEquals(Alpha_Subsonglist.class.getName(), ServedSite.startedScreen(screen));
    }

    @Test
    public void alphaSubsonglistShowsTheMovieAndItsSongs() throws Exception {
        Alpha_Subsonglist screen = Robolectric.setupActivity(Alpha_Subsonglist.class);
        ListView list = screen.findViewById(R.id.lst_newsong);
        ServedSite.idleUntil(() -> list.getAdapter() != null);

        // The heading comes from main_movie_name as set in setUp.
        assertEquals("Dangal ", ((TextView) screen.findViewById(R.id.txt_song)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        tap(list, 1);
        // Song names are cut at " - ", so "Dhaakad - Raftaar" shows as "Dhaakad".
        assertEquals("Dhaakad", ((TextView) list.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
        // Unlike the Latest path, the chosen song name here has no trailing space.
        assertEquals("Haanikaarak Bapu", Alpha_Subsonglist.moviesong_name_sec);
        assertEquals("/download/bapu.html", Alpha_Subsonglist.moviesong_url_sec);
        assertEquals(Song_Play_Download.class.getName(), ServedSite.startedScreen(screen));
    }

    @Test
    public void songScreenResolvesTheLinkOfTheAlphaPath() throws Exception {
        // With value_check at "Searchsong", the song screen reads these fields and puts its link
        // in finalurl1, not finalurl.
        Alpha_Subsonglist.moviesong_name_sec = "Dhaakad";
        Alpha_Subsonglist.moviesong_url_sec = "/download/dhaakad.html";
        site.page("/download/dhaakad.html", "<div class=\"link-item_button3\"><a href=\"http://songs/dhaakad.mp3\">Download</a></div>");
        Song_Play_Download screen = Robolectric.setupActivity(Song_Play_Download.class);
        ServedSite.idleUntil(() -> !screen.finalurl1.isEmpty());

        assertEquals("http://songs/dhaakad.mp3", screen.finalurl1);
        assertEquals("Dhaakad", ((TextView) screen.findViewById(R.id.textView_songname)).getText().toString());
    }

    @Test
    public void basicInitializationsDownloadAsksToTryAgainOrResolvesTheLink() throws Exception {
        Alpha_Subsonglist screen = Robolectric.setupActivity(Alpha_Subsonglist.class);
        ListView list = screen.findViewById(R.id.lst_newsong);
        ServedSite.idleUntil(() -> list.getAdapter() != null);

        site.page("/download/plain.html", "<div class=\"link\">no link</div>");
        // No leading slash: joined with download_site_url, which ends in "/", this requests
        // /download/plain.html. That page holds a div.link with no anchor, and the retry toast is
        // expected.
        Alpha_Subsonglist.moviesong_url_sec = "download/plain.html";
        screen.basicInitializations_download();
        ServedSite.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please try Again!", ShadowToast.getTextOfLatestToast());

        // Here the link sits in a paragraph of div.matter; the lookup stores it in download_link
        // and then opens the song screen.
        site.page("/download/dhaakad.html", "<div class=\"matter\"><p><a href=\"http://songs/dhaakad.mp3\">Get</a></p></div>");
        Alpha_Subsonglist.moviesong_url_sec = "download/dhaakad.html";
        screen.basicInitializations_download();
        // The lookup runs off the main thread, so the test waits for the started screen before
        // reading the link.
        ServedSite.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("http://songs/dhaakad.mp3", Alpha_Subsonglist.download_link);
        assertEquals(Song_Play_Download.class.getName(), ServedSite.startedScreen(screen));
    }

    @Test
    public void mainAlphaSaysNoSongFoundWhenThePageFails() throws Exception {
        // Nothing is served at list-q.html's path, so the fetch gets a 404.
        Searchsong.song_alpaha_url = "list-q.html";
        Robolectric.setupActivity(Main_Alpha.class);
        ServedSite.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No Song Found!", ShadowToast.getTextOfLatestToast());
    }
}
