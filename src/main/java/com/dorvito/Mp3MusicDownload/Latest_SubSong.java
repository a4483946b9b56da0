/*
 * Scrapes the song links for the movie picked on the LatestSong screen and shows them as a
 * tappable list. onCreate sets up a banner ad, gives the static song lists fresh objects and, if a
 * connection is reported, shows a spinner and calls basicInitializations. That method's worker
 * thread runs song_parse to fill song_name and song_parseurl1, then posts back to the main thread,
 * which builds song_templist through display_songdata and binds it to the ListView. A tap copies
 * that row's name and URL into the static movie_name and movie_url, opens Song_Play_Download and
 * requests a full-screen ad.
 */
package com.dorvito.Mp3MusicDownload;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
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
import com.facebook.ads.InterstitialAdListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Latest_SubSong extends Activity {

    /**
     * Static ad references are shared by every instance of this screen, and each onCreate replaces
     * them with new objects.
     */
    public static AdView adView;
    TextView txt_header, txt_moviename;
    public static InterstitialAd interstitialAd;
    Button btn_shre, btn_rateus, btn_moreapp;
    public static RelativeLayout adContainer;
    ArrayAdapter<String> adp;
    private int progressBarStatus = 0;
    private Handler progressBarHandler = new Handler();
    /**
     * Written by song_parse on the worker thread and read by the posted Runnable on the main
     * thread, where it decides between the retry toast and the list.
     */
    private boolean isUpdateRequired = false;
    ProgressDialog progressBar;
     public static  ArrayList<String> namearray = new ArrayList<String>();
    public static  ArrayList<String> urlarray = new ArrayList<String>();
    /**
     * Set from the tapped row just before Song_Play_Download starts, so the next screen can read
     * the chosen song; they stay empty until the first tap.
     */
    public static String movie_url = "", movie_name = "";
    /**
     * One map per row, keyed "song_title" and "song_parseurl", which are the exact keys the
     * SimpleAdapter's from array binds to txt_title and txt_songurl.
     */
    ArrayList<HashMap<String, Object>> song_templist = new ArrayList<HashMap<String, Object>>();
    SimpleAdapter adp_songlist;
    ListView lst_songListView;
    /**
     * Parallel lists filled by song_parse, where index i in one is meant to pair with index i in
     * the other; display_songdata and the click handler both read by that shared index.
     */
    public static  ArrayList<String> song_name;
    public static  ArrayList<String> song_parseurl1;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.latestsong);
        adContainer = findViewById(R.id.banner);

        // The Audience Network SDK is initialised here, before master_ads creates and loads the
        // banner.
        AudienceNetworkAds.initialize(this);
        FacebookSdk.setApplicationId(Adsid.Facebook_Appid);

        adContainer = findViewById(R.id.banner);

        master_ads();


        txt_header = findViewById(R.id.txt_song);
        txt_header.setText(LatestSong.movie_name);
        // Each new screen gets new list objects, because the static fields would otherwise still
        // hold entries from the previous movie.
        song_name=new ArrayList<>();
        song_parseurl1=new ArrayList<>();
        cd = new ConnectionDetector(getApplicationContext());

        // Check if Internet present
        isInternetPresent = cd.isConnectingToInternet();
        // Loading starts only when ConnectionDetector reports a connection; otherwise no thread is
        // started and the list stays empty.
        if (isInternetPresent) {


            /* progressbar display Loading
             * */
            progressBar = new ProgressDialog(this);
            // The dialog can be cancelled only until the worker thread starts, because that thread
            // sets it to non-cancelable.
            progressBar.setCancelable(true);
            progressBar.setMessage("Loading ...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setProgress(0);
            progressBar.show();


            // CALL METHOD FOR SET PARSED DATA IN ARRAY FROM URL
            basicInitializations();

        } else {
            // Internet connection is not present
            // Ask user to connect to Internet
            showAlertDialog(Latest_SubSong.this, "No Internet Connection",
                    "You don't have internet connection.", false);
        }

    }

    /**
     * Builds the page address from HomePage.site_url plus LatestSong.movie_url, fetches it with a
     * 10-second timeout and takes every div whose class attribute is exactly "link-item". For each
     * block that has a link, it adds the first href to song_parseurl1 and adds the text before the
     * first "-" to song_name. Example: the anchor text "Tum Hi Ho - Arijit" splits into "Tum Hi Ho
     * " and " Arijit", so "Tum Hi Ho " is kept and display_songdata trims it later. It runs only
     * on the worker thread, because a network call on the main thread is rejected by Android.
     */
    void song_parse() {
        try {

            String path = HomePage.site_url + "/" + LatestSong.movie_url;
            Document doc = Jsoup.connect(path).timeout(10000).get();
            Log.v("songpk", String.valueOf(doc));
            Elements link_items = doc.select("div[class=link-item]");
            Log.v("img", String.valueOf(link_items));
            for (int i = 0; i < link_items.size(); i++) {
                Element element = link_items.get(i);

                // attr("href") returns "" when no anchor in the block has an href, so such blocks
                // add nothing to either list.
                if (!element.getElementsByTag("a").attr("href").equals("")) {
                    try {
                        song_parseurl1.add(element.getElementsByTag("a").attr("href"));

                        String link_text = element.getElementsByTag("a").text();
                        // keep the part before the first "-" as the song name
                        String[] arr = link_text.split("-");
                        // split always returns at least one element, so arr[0] exists; if the text
                        // starts with "-", arr[0] is "".

                        song_name.add(arr[0]);
                        // List.remove(Object) drops only the first entry that equals the string
                        // exactly, so "01" is removed but "01 " with a trailing space is not. A
                        // removed name's link goes too, so the two lists stay paired.
                        song_name.remove("01");
                        song_name.remove("02");
                        song_name.remove("03");
                        song_name.remove("04");
                        song_name.remove("05");
                        song_name.remove("06");
                        song_name.remove("07");
                        song_name.remove("08");
                        song_name.remove("09");
                        if (song_name.size() < song_parseurl1.size()) {
                            song_parseurl1.remove(song_parseurl1.size() - 1);
                        }

                    }catch (Exception es){}
                }
            }

        } catch (IOException e) {
            // A network failure, a timeout or an HTTP error status ends up here; the flag makes
            // the main thread show "Please try Again!" instead of the list.
            System.err.println("There was an error");
            isUpdateRequired = true;
        } catch (Exception e) {
            isUpdateRequired = true;
            e.printStackTrace();
        }


    }

    // Begin basic initializations
    public void basicInitializations() {

// Starts a thread that parses and then posts its UI work to progressBarHandler. That Handler was
// created in a field initialiser on the main thread, so it is bound to the main looper, and the
// posted Runnable may touch views.
try {
            // running thread
            new Thread() {
                public void run() {
                    progressBar.setCancelable(false);

                    initializeApp();
                    progressBarHandler.post(new Runnable() {
                        public void run() {
                            if (isDestroyed()) return; // e.g. rotated: its dialog's window is gone

                            if (isUpdateRequired) {
                                progressBar.dismiss();
                                Toast.makeText(getApplicationContext(), "Please try Again!", Toast.LENGTH_SHORT).show();
                                progressBar.dismiss();
                            } else {
                                progressBar.dismiss();

                                // The adapter maps "song_title" to txt_title and "song_parseurl"
                                // to txt_songurl in each moviename_customerow row.
                                lst_songListView = findViewById(R.id.lst_newsong);
                                adp_songlist = new SimpleAdapter(Latest_SubSong.this, song_templist, R.layout.moviename_customerow, new String[]{"song_title", "song_parseurl"}, new int[]{R.id.txt_title, R.id.txt_songurl});

                                lst_songListView.setAdapter(adp_songlist);
                                // Fills song_templist, the same list object the adapter was just
                                // given, so the rows come from it.
                                display_songdata();

                                //list view click..//
                                lst_songListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        // The position indexes song_name and song_parseurl1
                                        // directly, which relies on the rows being in the same
                                        // order as those lists.
                                        movie_name = song_name.get(position);
                                        movie_url = song_parseurl1.get(position);
                                        Intent i_play = new Intent(Latest_SubSong.this, Song_Play_Download.class);
                                        startActivity(i_play);
                                        // The interstitial is requested after the next activity
                                        // starts, and it shows itself once it has loaded.
                                        master_ads2();
                                    }
                                });

                            }
                        }
                    });

                }

                // Initialization code
                public void initializeApp() {

                    song_parse();


                }
            }.start();


}catch (Exception ee){}
    }


    // data display here
    public void display_songdata() {

        // Makes one row map per entry in song_name. If song_parseurl1 is shorter, get(i) throws,
        // the exception is swallowed, and that row has no URL key, so its txt_songurl stays blank.
        // The trim calls remove the spaces that the split in song_parse leaves behind.
        for (int i = 0; i < song_name.size(); i++) {
            HashMap<String, Object> temp = new HashMap<String, Object>();

            try {
                temp.put("song_title", song_name.get(i).trim());

            } catch (Exception e) {
            }
            try {
                temp.put("song_parseurl", song_parseurl1.get(i).trim());
            } catch (Exception e) {
            }
            song_templist.add(temp);
        }
    }


    private void showAlertDialog(Latest_SubSong context, String title,
                                 String message, boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        alertDialog.show();
    }

    //     ads//
    private void master_ads() {
        // Creates a 320x50 banner for the Adsid.Facebook_banner placement, puts it in the banner
        // container and starts loading it. The listener is attached after loadAd and all of its
        // callbacks are empty.
        adContainer = findViewById(R.id.banner);
        adView = new AdView(getApplicationContext(), Adsid.Facebook_banner, AdSize.BANNER_320_50);
        adContainer.addView(adView);
        adView.loadAd();

        adView.setAdListener(new AdListener() {

            @Override
            public void onError(Ad arg0, AdError arg1) {

            }

            @Override
            public void onAdLoaded(Ad arg0) {

            }

            @Override
            public void onAdClicked(Ad arg0) {

            }

            @Override
            public void onLoggingImpression(Ad arg0) {

            }


        });
    }

    /**
     * Each call creates a new interstitial for Adsid.Facebook_full, and onAdLoaded shows it as
     * soon as it has loaded.
     */
    private void master_ads2() {


        interstitialAd = new InterstitialAd(getApplicationContext(), Adsid.Facebook_full);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad when it's loaded
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // loadAd works in the background; the ad appears only through the onAdLoaded callback
        // above.
        interstitialAd.loadAd();
    }
}
