/*
 * Plays and downloads one song that was chosen on an earlier screen. The value of
 * HomePage.value_check picks one of two sources in every step: "LatestSong" uses Latest_SubSong's
 * name and URL with urlarray and finalurl, and any other value uses Alpha_Subsonglist with
 * urlarray1 and finalurl1. When a connection is present, onCreate scrapes the song page with Jsoup
 * on a background thread and keeps the first link's href. Play streams that href through
 * MediaPlayer with an asynchronous prepare; a Timer then moves the seek bar once a second. Stop,
 * track completion and onDestroy all reset the player. Download asks for confirmation and then
 * hands the href and a file name to DownloadTask.
 */
package com.dorvito.Mp3MusicDownload;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Song_Play_Download extends Activity
{


    TextView txt_song_name;

    private Button btnPlayMp3;



    private Button btnStopMp3;

    private Button btn_share;

    private Button btn_download;



    /**
     * Refreshed from ConnectionDetector right before each network action: the initial parse, play
     * and download.
     */
    Boolean isInternetPresent = false;

    ConnectionDetector cd;

    final Context context = this;


    /**
     * Set by either parse method on any failure; after parsing, the UI thread reads it to decide
     * whether to show the retry toast.
     */
    private boolean isUpdateRequired = false;
    ProgressDialog progressBar;
    private int progressBarStatus = 0;
    private Handler progressBarHandler = new Handler();
    private SeekBar mediaProgress;
    private MediaPlayer mp3Player;
    private Handler progressHandler;
    private Timer progressTimer;
    private TimerTask progressTask;
    int resumePosition;

    public static AdView adView;
    public static RelativeLayout adContainer;


    public static InterstitialAd interstitialAd;
    /**
     * Static lists outlive this activity, which is why onCreate clears them; only element 0 of
     * each list is used.
     */
    public static ArrayList<String> namearray = new ArrayList<String>();
    public static ArrayList<String> urlarray = new ArrayList<String>();
    public static ArrayList<String> urlarray1 = new ArrayList<String>();

    /**
     * Stays empty until the background parse succeeds; play() and the download both read it.
     */
    String finalurl = "";
    String finalurl1 = "";



    // Facebook Ads..........

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newsong_play);




        adContainer = findViewById(R.id.banner);
        AudienceNetworkAds.initialize(this);
        FacebookSdk.setApplicationId(Adsid.Facebook_Appid);
        adContainer = findViewById(R.id.banner);
        master_ads();



        cd=new ConnectionDetector(getApplicationContext());


        txt_song_name=findViewById(R.id.textView_songname);


        // Without the clear, index 0 could still hold a link from a song opened earlier.
        urlarray.clear();
        urlarray1.clear();

        // Any value other than "LatestSong", including a new one, falls through to the
        // alphabetical source.
        if(HomePage.value_check.equals("LatestSong"))
        {
            txt_song_name.setText(Latest_SubSong.movie_name);

        }
        else {
            txt_song_name.setText(Alpha_Subsonglist.moviesong_name_sec);
        }


// Internet Validation...................



        cd=new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        if(isInternetPresent)
        {

            // This spinner is dismissed from the UI thread once the background parse in
            // basicInitializations ends.
            progressBar = new ProgressDialog(this);
            progressBar.setCancelable(true);
            progressBar.setMessage("Loading ...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setProgress(0);
            progressBar.show();
            basicInitializations();

        }
        else{
            showAlertDialog(Song_Play_Download.this ,"No Internet Connection", "You don't have internet connection.", false);

        }


        // The listeners below are registered only once; stop() resets the player rather than
        // releasing it, so they stay attached for every play/stop cycle.
        mp3Player = new MediaPlayer();
        btnPlayMp3 = findViewById(R.id.btn_mp3play);
        btnPlayMp3.setEnabled(true);
        btnStopMp3 = findViewById(R.id.btn_mp3stop);
        btnStopMp3.setEnabled(false);
        btnStopMp3.setVisibility(View.GONE);
        mediaProgress = findViewById(R.id.seekBar1);

        btn_download=findViewById(R.id.btn_download);

        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Alert_Download();

            }
        });
        btnPlayMp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();

            }
        });

        btnStopMp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stop();

            }
        });


        mp3Player.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                // Setting the max to the duration in milliseconds lets the progress and the
                // secondary progress share one scale.
                mediaProgress.setMax(mp3Player.getDuration());
                mp3Player.start();
                btnStopMp3.setEnabled(true);
                btnStopMp3.setVisibility(View.VISIBLE);
                progressHandler = new Handler();
                progressTask = new TimerTask() {

                    @Override
                    public void run() {

                        progressHandler.post(new Runnable() {
                            public void run() {
                                mediaProgress.setProgress(mp3Player.getCurrentPosition());
                            }
                        });
                    }
                };

                progressTimer = new Timer();
                // The first update runs after 1 s and then every 1000 ms; the timer thread posts
                // each one to progressHandler, which was created here on the main thread, so
                // setProgress runs on the UI thread.
                progressTimer.schedule(progressTask,1000,1000);
            }
        });


        mp3Player.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // The first buffering update closes the spinner; percent is 0 to 100 of the bar's
                // max, the duration.
                progressBar.dismiss();
                // For example, 40 percent of a 180000 ms track sets the secondary progress to
                // 72000.
                mediaProgress.setSecondaryProgress(percent * mediaProgress.getMax() / 100);
            }
        });

        mp3Player.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                stop();
            }
        });

        mp3Player.setOnInfoListener(new OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {

                // A stall reopens the current spinner, and the next buffering update dismisses it;
                // returning false leaves the event marked as not handled.
                if(what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {

                    progressBar.show();
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer and releases the player so updates stop once the screen is gone.
        stop();
        mp3Player.release();
        super.onDestroy();
    }


    /**
     * prepareAsync returns at once and onPrepared starts playback later; if setDataSource throws,
     * the exception is only logged and the buttons stay as they were.
     */
    private void play(){
        try {
            isInternetPresent = cd.isConnectingToInternet();
            if(isInternetPresent) {
                if(HomePage.value_check.equals("LatestSong")) {
                    mp3Player.setDataSource(finalurl);
                }
                else {

                    mp3Player.setDataSource(finalurl1);
                }
                mp3Player.prepareAsync();
                // Hidden so play() cannot run twice in a row; setDataSource fails on a player that
                // is not in the idle state. A play that could not start leaves Play to try again.
                btnPlayMp3.setEnabled(false);
                btnPlayMp3.setVisibility(View.GONE);
                btnStopMp3.setVisibility(View.VISIBLE);
                // Assigned to the field so the buffering and info listeners show and dismiss this
                // dialog, not the loading one.
                progressBar = new ProgressDialog(this);
                progressBar.setCancelable(true);
                progressBar.setMessage("Buffering ...");
                progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressBar.setProgress(0);
                progressBar.setCanceledOnTouchOutside(false);
                progressBar.show();

            }
            else {
                showAlertDialog(Song_Play_Download.this ,"No Internet Connection", "You don't have internet connection.", false);

            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * A cancelled Timer cannot be rescheduled, which is why onPrepared builds a new one each time;
     * calling reset after stop returns the player to the idle state that setDataSource requires.
     */
    private void stop() {
        if(progressTimer!=null)
            progressTimer.cancel();
        progressHandler = null;
        progressTask = null;
        mp3Player.stop();
        mp3Player.reset();
        btnPlayMp3.setEnabled(true);
        btnPlayMp3.setVisibility(View.VISIBLE);
        btnStopMp3.setEnabled(false);
        btnStopMp3.setVisibility(View.GONE);
    }

    /**
     * The saved file is named after the song title plus ".mp3"; choosing No only closes the
     * dialog.
     */
    void Alert_Download() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle("Download");
        alertDialogBuilder.setMessage("Do you want to Downloading Song!")
                .setCancelable(false)
                .setPositiveButton("Yes",new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog,int id)
                    {

                        // Connectivity is checked again when Yes is tapped, because it may have
                        // changed while the dialog was open.
                        isInternetPresent = cd.isConnectingToInternet();
                        if(isInternetPresent)
                        {

                            if(HomePage.value_check.equals("LatestSong"))
                            {
                                new DownloadTask(Song_Play_Download.this,Latest_SubSong.movie_name+".mp3").execute(finalurl);


                            }
                            else

                            {

                                new DownloadTask(Song_Play_Download.this,Alpha_Subsonglist.moviesong_name_sec+".mp3").execute(finalurl1);
                            }

                        }

                        else  {
                            showAlertDialog(Song_Play_Download.this ,"No Internet Connection", "You don't have internet connection", false);
                        }
                    }
                })
                .setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }




    //*********Parse song download url*******************//

    void song_parse_url()
    {


        try {

            // The full address is HomePage.site_url joined to the song's relative URL.
            Log.v("download check",HomePage.site_url+Latest_SubSong.movie_url);
            // The fetch gives up after 10 seconds (10 * 1000 ms) and throws IOException.
            Document doc = Jsoup.connect(HomePage.site_url+Latest_SubSong.movie_url)
                    .timeout(10 * 1000).get();


            // Matches divs whose class attribute is exactly "link-item_button3"; Elements.attr
            // returns the href of the first anchor that has one, or "" if none does.
            Elements moviesitem = doc.select("div[class=link-item_button3]");
            for (int i = 0; i < moviesitem.size(); i++) {
                Element element = moviesitem.get(i);
                urlarray.add(element.getElementsByTag("a").attr("href"));
                Log.v("song_movie_parse", element.getElementsByTag("a").attr("href"));

            }
            // If no div matched, get(0) throws, the general catch below takes it, and
            // isUpdateRequired is set.
            finalurl=urlarray.get(0);
            Log.v("check1",finalurl);
        } catch (IOException e) {
            System.err.println("There was an error");
            isUpdateRequired = true;
        } catch (Exception e) {
            isUpdateRequired = true;
            e.printStackTrace();
        }


    }
    /**
     * Same steps as song_parse_url, but for the alphabetical source, filling urlarray1 and
     * finalurl1.
     */
    void song_parse_url_search()
    {


        try {

            Log.v("download check",HomePage.site_url+Alpha_Subsonglist.moviesong_url_sec);
            Document doc = Jsoup.connect(HomePage.site_url+Alpha_Subsonglist.moviesong_url_sec)
                    .timeout(10 * 1000).get();


            Elements moviesitem = doc.select("div[class=link-item_button3]");
            for (int i = 0; i < moviesitem.size(); i++) {
                Element element = moviesitem.get(i);
                urlarray1.add(element.getElementsByTag("a").attr("href"));
                Log.v("song_movie_parse", element.getElementsByTag("a").attr("href"));

            }
            finalurl1=urlarray1.get(0);
            Log.v("check2",finalurl1);
        } catch (IOException e) {
            System.err.println("There was an error");
            isUpdateRequired = true;
        } catch (Exception e) {
            isUpdateRequired = true;
            e.printStackTrace();
        }


    }
    /**
     * The Jsoup fetch runs on its own thread because Android forbids network access on the main
     * thread; the result returns through progressBarHandler, which was created with the activity
     * on the main thread.
     */
    public void basicInitializations() {

        try {
            new Thread() {
                @Override
                public void run() {
                    progressBar.setCancelable(false);
                    initializeApp();
                    progressBarHandler.post(new Runnable() {
                        public void run() {
                            if (isDestroyed()) return; // e.g. rotated: its dialog's window is gone
                            // A failed parse shows a retry toast; in both outcomes the loading
                            // spinner is closed.
                            if (isUpdateRequired) {
                                progressBar.dismiss();
                                Toast.makeText(getApplicationContext(), "Please try Again!", Toast.LENGTH_LONG).show();
                                progressBar.dismiss();
                            } else {
                                progressBar.dismiss();
                            }
                        }
                    });
                }

                // Chooses the parser with the same "LatestSong" test used elsewhere, so the
                // correct URL field is filled.
                public void initializeApp() {
                    if (HomePage.value_check.equals("LatestSong")) {
                        song_parse_url();
                    } else {
                        song_parse_url_search();
                    }
                }
            }.start();
        } catch (Exception e) {
        }
    }

    /**
     * The single OK button only closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }





    // Facebook Ads..........

    private void master_ads()
    {

        // Same banner setup as the letter screen: a 320x50 view is added to the banner container
        // and loaded, with callbacks that do nothing.
        adContainer = findViewById(R.id.banner);
        adView = new AdView(getApplicationContext(), Adsid.Facebook_banner, AdSize.BANNER_320_50);
        adContainer.addView(adView);
        adView.loadAd();
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

    }


}
