/*
 * Lists the latest movies from the site's home page. A background thread fetches HomePage.site_url
 * plus "/" with Jsoup and fills the static parallel lists song_name and song_parseurl1 from the
 * anchors in div.list_box_inside. A Handler then builds ten rows on the UI thread. Tapping a row
 * stores that movie's name and path in movie_name and movie_url and opens Latest_SubSong, while a
 * failed fetch only sets isUpdateRequired, which is shown as a retry toast.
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

public class LatestSong extends Activity {

	TextView txt_moviename;
	ListView lst_songListView;
	/**
	 * Parallel static lists in which index k of each describes the same movie. onCreate replaces
	 * them with new lists rather than clearing them.
	 */
	public static ArrayList<String> song_name,song_parseurl1;
	/**
	 * Set when a row is tapped, to the chosen movie's name and path, before Latest_SubSong starts.
	 */
	public static String movie_name="";
	public static String movie_url="";
	
	ProgressDialog progressBar;
	private int progressBarStatus = 0;
	private Handler progressBarHandler = new Handler();
	/**
	 * Set by song_parse on failure and read by the UI step that is posted afterwards.
	 */
	private boolean isUpdateRequired = false;
	SimpleAdapter adp_songlist;                                              
	ArrayAdapter<String> adp;                                              

	Button btn_shre,btn_moreapp,btn_rateus;
	ConnectionDetector cd ;
	ArrayList<HashMap<String, Object>> song_templist = new ArrayList<HashMap<String, Object>>();
	Boolean isInternetPresent = false;

	/******** Facebook Ads *************************/

	   public static AdView adView;
	   public static InterstitialAd interstitialAd;
	   public static RelativeLayout adContainer;
	   
	  
	  /******** Facebook Ads *************************/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.latestsong);
		
		
		/******** Facebook Ads *************************/

		adContainer = findViewById(R.id.banner);

		// The SDK is initialised and given the app id before master_ads requests the banner.
		AudienceNetworkAds.initialize(this);
		FacebookSdk.setApplicationId(Adsid.Facebook_Appid);
		   
		adContainer = findViewById(R.id.banner);
		  
        master_ads();
		
		/******** Facebook Ads *************************/
    
		
		song_name = new ArrayList<String>();
		song_parseurl1 = new ArrayList<String>();
   
		// Loading starts only when a connection is found; otherwise no dialog or thread is
		// created.
		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			
			progressBar = new ProgressDialog(this);
			progressBar.setCancelable(true);
			progressBar.setMessage("Loading ...");
			progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressBar.setProgress(0);
		
			progressBar.show();
			basicInitializations();
			
		} else {
			showAlertDialog(LatestSong.this, "No Internet Connection",
					"You don't have internet connection.", false);
		}

	}
	
	
	@Override
	protected void onDestroy() {
	    // adView is static and holds the banner from the latest master_ads call, which is
	    // destroyed before the activity goes.
	    if (adView != null) 
	    { adView.destroy();
	    }
	    super.onDestroy();
	}
	
     /**
      * Runs on the loading thread as a blocking fetch with a 10-second timeout. Each li whose
      * anchor has a non-empty href adds its href and its text with "Mp3 Songs" removed, so "Raees
      * Mp3 Songs" becomes "Raees ", which display_songdata trims later.
      */
     void song_parse()
     {
    	 try {
    		 
 			Document doc = Jsoup.connect(HomePage.site_url + "/").timeout(10000).get();
 			Log.v("songpk", String.valueOf(doc));
 	
			Elements list_boxes =doc.select("div[class=list_box_inside]");
			
			Log.v("img",String.valueOf(list_boxes));
		  
			Elements movie_items = list_boxes.select("li");

			for (int k = 0; k < movie_items.size(); k++) {
				Element current = movie_items.get(k);
				

				// <a href>
				if (!current.getElementsByTag("a").attr("href").equals("")) {
					try {
						// The href and the name are added in one step, so both lists grow
						// together.
						song_parseurl1.add(current.getElementsByTag("a").attr("href"));
						song_name.add(current.getElementsByTag("a").text().replace("Mp3 Songs", ""));
					} catch (Exception et) {
					}
				}
			}
	      
			} catch (IOException ex) {System.err.println("There was an error");
	    	 // A failure can leave partly parsed entries in the lists, but the UI step then shows
	    	 // only the error toast and builds no rows.
	    	 isUpdateRequired=true;
	    	 }
	    	catch(Exception ex){isUpdateRequired=true;
	    	 ex.printStackTrace();
	    	 }
     }
     
			  
			  
	      
	      // Initilization Coding
	      public void basicInitializations() {  
	  	    try{  
	  	    	
	  	    	// Parsing happens off the UI thread, and results reach the list only through
	  	    	// progressBarHandler after song_parse returns.
	  	    	new Thread() {
	  				public void run() {

	  					progressBar.setCancelable(false);

	  					initializeApp();

	  					// updating the UI, from a Non-UI thread
	  					progressBarHandler.post(new Runnable() {
	  						
							public void run() {
	  							if (isDestroyed()) return; // e.g. rotated: its dialog's window is gone

	  							if (isUpdateRequired == true) {
	  								progressBar.dismiss();
	  								
	  								Toast.makeText(getApplicationContext(), "Please try Again!", Toast.LENGTH_SHORT).show();
	  								
	  								progressBar.dismiss();
	  							} else {

	  								progressBar.dismiss();
	  								
	  								// The list view is looked up here, only on the success path.
	  								lst_songListView=findViewById(R.id.lst_newsong);
	  								
	  								// The keys song_title and song_parseurl must match the keys
	  								// put by display_songdata.
	  								adp_songlist = new SimpleAdapter(LatestSong.this, song_templist, R.layout.moviename_customerow, new String[] { "song_title","song_parseurl"}, new int[] { R.id.txt_title,R.id.txt_songurl});
	  								lst_songListView.setAdapter(adp_songlist); 

	  								display_songdata();
	  
	  								lst_songListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  	            	 
	  									@Override  
	  									public void onItemClick(AdapterView<?> list, View view,int position, long id) {  
	  										
	  										// position indexes both lists, so their entries must
	  										// stay aligned; a padded blank row has no entry.
	  										if (position >= song_name.size()) return;
	  										movie_name=song_name.get(position);
	  										movie_url=song_parseurl1.get(position);
	  										
	  										Intent  intent;
	  										
	  										intent  = new Intent(LatestSong.this, Latest_SubSong.class); 
	  										startActivity(intent);
	  										
	  									/******** Facebook Ads *************************/
	  										 
	  									 master_ads2();
	  										 
	  									/******** Facebook Ads *************************/

	  								        }  
	  								 });
	  								
	  							}
	  						}
	  					});

	  				}

	  				// Starting the Initialization
	  				public void initializeApp() {

	  					song_parse();
	  					
	  				}
	  			}.start();
	  	    }catch(Exception ex)
	  	    {  	    
	 
	  	    }
	  	        
	  	    }  
	      
	    public void display_songdata()
	    {
	   	    // Always builds exactly ten rows. With 7 movies parsed, rows 8 to 10 throw on get, the
	   	    // catches swallow the errors and the empty maps become blank rows; any movie after the
	   	    // tenth is not shown.
	   	    for(int k=0;k<10;k++)
	 	    {
	   	    	HashMap<String, Object> hm = new HashMap<String, Object>();

	            try
	            {
	            
	            	hm.put("song_title", song_name.get(k).trim());
				}catch(Exception ex){}
	            try
	            {
	            	hm.put("song_parseurl", song_parseurl1.get(k).trim());
				}catch(Exception ex){}
	            song_templist.add(hm);
	 	    }
	    }
	    
	    /******** Facebook Ads *************************/
	    
	   private void master_ads() {


	    	// Builds a 320x50 banner from the Adsid placement id, adds it to the container and
	    	// requests it; its callbacks are empty.
	    	adContainer = findViewById(R.id.banner);
			   
	  		adView = new AdView(getApplicationContext(), Adsid.Facebook_banner, AdSize.BANNER_320_50);

	  		// Add the ad view to your activity layout
	  		adContainer.addView(adView);

	  		// Request an ad
	  		adView.loadAd();

	  		// Set an AdListener to handle ad events (optional)
	  		adView.setAdListener(new AdListener() {
	  		    @Override
	  		    public void onError(Ad ad, AdError adError) {
	  		        // Ad error callback
	  		    }

	  		    @Override
	  		    public void onAdLoaded(Ad ad) {
	  		        // Ad loaded callback
      			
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
	  	}

	  	/**
	  	 * Makes a new interstitial for each tap, which shows itself from onAdLoaded, so nothing
	  	 * appears if the load fails.
	  	 */
	  	private void master_ads2() {

	  		interstitialAd = new InterstitialAd(getApplicationContext(), Adsid.Facebook_full);

	  		// Set listeners for the Interstitial Ad
	  		interstitialAd.setAdListener(new InterstitialAdListener() {

	  		    @Override
	  		    public void onInterstitialDisplayed(Ad ad) {
	  		        // Interstitial displayed callback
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
	  		        // Interstitial ad is loaded and ready to be displayed
	  		        // Show the ad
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

	  		interstitialAd.loadAd();
	  	}
	  	
	/******** Facebook Ads *************************/

	  	// OK closes the screen, since there is nothing to show without a connection.
	  	private void showAlertDialog(LatestSong song, String title, String message, boolean status) {
	  		AlertDialog alertDialog = new AlertDialog.Builder(song).create();

	  		alertDialog.setTitle(title);
	  		alertDialog.setMessage(message);

	  		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
	  			public void onClick(DialogInterface dialog, int which) {
	  				finish();
	  			}
	  		});

	  		alertDialog.show();
	  	}
	  	
}
