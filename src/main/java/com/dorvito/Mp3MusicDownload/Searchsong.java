/*
 * Shows a grid of the letters A to Z, with a banner ad at the foot of the screen. Tapping a letter
 * stores that letter's list page name in the static song_alpaha_url and starts Main_Alpha. Each
 * tap then requests a fresh interstitial ad, which shows itself as soon as it finishes loading.
 * The chosen page name is kept in a static field, not in the Intent.
 */
package com.dorvito.Mp3MusicDownload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class Searchsong extends Activity {

    /**
     * The 26 grid labels; index i pairs with Alpha_Song_Url[i], so both arrays must keep the same
     * length and order.
     */
    String[] Alphabet={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};


/**
 * Page name for each letter; for example, tapping position 2 ("C") selects "list-c.html".
 */
String[] Alpha_Song_Url={"list-a.html","list-b.html","list-c.html","list-d.html","list-e.html","list-f.html","list-g.html","list-h.html",
                        "list-i.html","list-j.html","list-k.html","list-l.html","list-m.html","list-n.html","list-o.html","list-p.html",
                        "list-q.html","list-r.html","list-s.html","list-t.html","list-u.html","list-v.html","list-w.html","list-x.html",
                        "list-y.html","list-z.html"};


    GridView grd_alpha;
    ArrayAdapter<String> adp_searchalpha;
    public static AdView adView;
    public static RelativeLayout adContainer;
     /**
      * Overwritten on every tap; it is static, so it keeps the last choice after this activity is
      * gone.
      */
     public static String song_alpaha_url;
    public static InterstitialAd interstitialAd;
    private static final String AD_UNIT_ID ="ca-app-pub-0000000000000000/0000000000";
    private static final String TEST_DEVICE_ID ="ca-app-pub-0000000000000000/0000000000";

    // Facebook Ads..........

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchsong);


        // FacebookWala code...

        adContainer = findViewById(R.id.banner);
        // The Audience Network SDK is initialized before master_ads builds its ad view.
        AudienceNetworkAds.initialize(this);
        FacebookSdk.setApplicationId(Adsid.Facebook_Appid);
        adContainer = findViewById(R.id.banner);
        master_ads();



        grd_alpha=findViewById(R.id.grd_alpha);
        // A plain ArrayAdapter needs activity_alph to be a TextView layout; each cell shows one
        // letter.
        adp_searchalpha=new ArrayAdapter<String>(getApplicationContext(),R.layout.activity_alph,Alphabet);
        grd_alpha.setAdapter(adp_searchalpha);

        grd_alpha.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // The adapter is built straight from Alphabet, so position indexes both arrays the
                // same way.
                song_alpaha_url=Alpha_Song_Url[position];



                Intent i=new Intent(Searchsong.this,Main_Alpha.class);
                startActivity(i);
                // Starts a new interstitial request on each tap, after the next screen has been
                // launched, so the ad can appear over Main_Alpha.
                master_ads2();
            }
        });

    }


    /**
     * Creates a 320x50 banner, adds it to the banner container and starts loading it; the listener
     * callbacks do nothing.
     */
    private void master_ads()
    {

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

    private void master_ads2()
    {
        // Replaces the static interstitialAd on every call, so only the newest request is
        // referenced.
        interstitialAd = new InterstitialAd(getApplicationContext(), Adsid.Facebook_full);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The ad is displayed the moment it loads; on a load error nothing is shown.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();


    }
}
