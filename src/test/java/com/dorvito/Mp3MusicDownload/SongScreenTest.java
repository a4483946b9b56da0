/*
 * Exercises the song screen on the Latest path: playing through ShadowMediaPlayer, stopping,
 * releasing on destroy, and downloading to a file with a notification. setUp serves an MP3 body
 * and points Latest_SubSong at a download page. openSongLinkedTo then serves that page with a
 * chosen link and waits until the screen has resolved it into finalurl. tearDown deletes the saved
 * file, so each download test starts without one.
 */
package com.dorvito.Mp3MusicDownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SongScreenTest {

    /**
     * A 3000-byte body; setUp sets one byte to nonzero, so a byte-for-byte match shows the content
     * came through.
     */
    static final byte[] MP3 = new byte[3000];

    ServedSite site;
    Song_Play_Download screen;
    /**
     * A relative path, so the file lands under the working directory; its name is movie_name
     * "Dhaakad " plus ".mp3".
     */
    File saved = new File("mnt/sdcard/NewSongDownload/Dhaakad .mp3");

    @Before
    public void setUp() throws Exception {
        site = new ServedSite();
        HomePage.value_check = "LatestSong";
        Latest_SubSong.movie_name = "Dhaakad ";
        Latest_SubSong.movie_url = "/download/dhaakad.html";
        MP3[7] = 42;
        site.file("/songs/dhaakad.mp3", MP3);
    }

    @After
    public void tearDown() {
        site.stop();
        saved.delete();
    }

    /**
     * Serves the page with one download button pointing at link, opens the screen and waits for
     * finalurl to be set.
     */
    void openSongLinkedTo(String link) throws Exception {
        site.page("/download/dhaakad.html", "<div class=\"link-item_button3\"><a href=\"" + link + "\">Download</a></div>");
        screen = Robolectric.setupActivity(Song_Play_Download.class);
        ServedSite.idleUntil(() -> !screen.finalurl.isEmpty());
    }

    void click(int id) {
        screen.findViewById(id).performClick();
        // Runs whatever the click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    boolean shows(int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /**
     * Confirms the download dialog; checking the message makes sure the right dialog is answered.
     */
    void downloadYes() {
        click(R.id.btn_download);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to Downloading Song!", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void playStreamsTheSongAndStopOrItsEndPutsPlayBack() throws Exception {
        openSongLinkedTo(site.url("/songs/dhaakad.mp3"));
        // ShadowMediaPlayer prepares only sources it has info for: here 5000 ms long, with no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(screen.finalurl), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // The player is private, so it is read by reflection to check its state.
        ShadowMediaPlayer player = shadowOf((MediaPlayer) ReflectionHelpers.getField(screen, "mp3Player"));

        click(R.id.btn_mp3play);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // The seek bar's maximum is the song's duration.
        assertEquals(5000, ((SeekBar) screen.findViewById(R.id.seekBar1)).getMax());
        assertTrue(shows(R.id.btn_mp3stop) && !shows(R.id.btn_mp3play));

        click(R.id.btn_mp3stop);
        // Stopping returns the player to IDLE and brings the play button back.
        assertEquals(ShadowMediaPlayer.State.IDLE, player.getState());
        assertTrue(shows(R.id.btn_mp3play) && !shows(R.id.btn_mp3stop));

        click(R.id.btn_mp3play);
        // Six seconds outlast the five-second song, so completion fires and restores the play
        // button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(ShadowMediaPlayer.State.IDLE, player.getState());
        assertTrue(shows(R.id.btn_mp3play) && !shows(R.id.btn_mp3stop));
    }

    @Test
    public void aPlayThatCannotStartLeavesPlayAndLeavingReleasesThePlayer() throws Exception {
        // No download page is served, so no link is found and the screen shows a toast; play then
        // cannot start.
        ActivityController<Song_Play_Download> controller = Robolectric.buildActivity(Song_Play_Download.class).setup();
        screen = controller.get();
        ServedSite.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        ShadowMediaPlayer player = shadowOf((MediaPlayer) ReflectionHelpers.getField(screen, "mp3Player"));

        click(R.id.btn_mp3play);
        assertTrue(shows(R.id.btn_mp3play) && !shows(R.id.btn_mp3stop));

        // Destroying the screen has to release the player, leaving it in END.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void downloadSavesTheSongWithANotificationThatEndsComplete() throws Exception {
        openSongLinkedTo(site.url("/songs/dhaakad.mp3"));
        downloadYes();
        // A single notification whose text ends as "Download Complete".
        ServedSite.idleUntil(() -> notifications().size() == 1 && "Download Complete".equals(
                notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString()));

        assertArrayEquals(MP3, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aDownloadThatFailsSaysSoAndLeavesNoNotification() throws Exception {
        // missing.mp3 is not registered, so the download gets a 404.
        openSongLinkedTo(site.url("/songs/missing.mp3"));
        downloadYes();
        ServedSite.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Could Not Connect to Server.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, notifications().size());
    }
}
