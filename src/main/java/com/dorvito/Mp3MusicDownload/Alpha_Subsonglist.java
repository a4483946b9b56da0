/*
 * Shows the songs of one chosen movie. A background thread fetches the page at HomePage.site_url
 * plus Main_Alpha.main_movie_url with Jsoup and fills the static parallel lists song_parseurl and
 * song_name. A Handler then builds the list rows on the UI thread. Tapping a row stores its title
 * and path in static fields and opens Song_Play_Download; a separate path resolves a song's
 * download link into download_link before opening the same screen. A failure in either parse only
 * sets isUpdateRequired, which the UI step turns into a retry toast, and a Facebook banner loads
 * on creation with an interstitial on each tap.
 */
package com.dorvito.Mp3MusicDownload;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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

public class Alpha_Subsonglist extends Activity {

	ListView lst_songListView;
	/**
	 * Parallel lists: index k of song_name is the title for the path at index k of song_parseurl.
	 * Both are static, so they outlive the activity and are cleared before each parse.
	 */
	public static ArrayList<String> song_name=new ArrayList<String>();
	public static ArrayList<String> song_parseurl=new ArrayList<String>();

	public static String moviesong_name="";
	public static String moviesong_url="";

	/**
	 * Set when a row is tapped, to that row's displayed title and its page path, before
	 * Song_Play_Download starts.
	 */
	public static String moviesong_name_sec="";
	public static String moviesong_url_sec="";

	TextView txt_song;
	ProgressDialog progressBar;
	private int progressBarStatus = 0;
	/**
	 * Created along with the activity on the UI thread, so runnables posted to it from the loading
	 * thread run there.
	 */
	private Handler progressBarHandler = new Handler();
	/**
	 * Set by either parse method on any failure; the posted UI step reads it to choose between the
	 * error toast and showing the results.
	 */
	private boolean isUpdateRequired = false;
	SimpleAdapter adp_songlist;                                              
	String result,result1,result2,result3;

	ConnectionDetector cd ;
	/**
	 * Adapter row data, with one map per song keyed by song_title and song_parseurl.
	 */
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
		setContentView(R.layout.song_activity_list);

		
		/******** Facebook Ads *************************/

		adContainer = findViewById(R.id.banner);

		// The Audience Network SDK is initialised and given the app id before master_ads requests
		// the banner.
		AudienceNetworkAds.initialize(this);
		FacebookSdk.setApplicationId(Adsid.Facebook_Appid);
		   
		adContainer = findViewById(R.id.banner);
		  
        master_ads();
		
		/******** Facebook Ads *************************/

		lst_songListView=findViewById(R.id.lst_newsong);
		txt_song=findViewById(R.id.txt_song);
		txt_song.setText(Main_Alpha.main_movie_name);
		
		// The static lists may still hold songs from an earlier visit, so they are emptied before
		// the new load.
		song_parseurl.clear();
		song_name.clear();
		song_templist.clear();
		
		// Loading starts only when a connection is found; otherwise no dialog or thread is created
		// and the alert is shown instead.
		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			
			progressBar = new ProgressDialog(Alpha_Subsonglist.this);
			// Cancelable only until the loading thread starts, because that thread turns it off.
			progressBar.setCancelable(true);
			progressBar.setMessage("Loading ...");
			progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressBar.setProgress(0);
			
			progressBar.show();
			basicInitializations();
			
		} else {
			showAlertDialog(Alpha_Subsonglist.this, "No Internet Connection",
					"You don't have internet connection.", false);
		}

	}
	
	 /**
	  * Runs on the loading thread. It pairs the k-th div.link-item, which holds the anchor, with
	  * the k-th div.link, which holds the name; if there are fewer name divs than item divs, get
	  * throws and the outer catch marks the load as failed.
	  */
	 void song_parse_alphabet()
	    {
	    	 try {
				// This is a blocking network call with a 10-second timeout, so it must stay off
				// the UI thread.
				Document doc = Jsoup.connect(HomePage.site_url+Main_Alpha.main_movie_url).timeout(10000).get();
				
				Elements link_items =doc.select("div[class=link-item]");
				Elements link_names =doc.select("div[class=link]");
				Log.v("img",String.valueOf(link_items));
			  	
				for (int k = 0; k < link_items.size(); k++) {
					Element current_url = link_items.get(k);
					Element current_name = link_names.get(k);

					// <a href>
					if (!current_url.getElementsByTag("a").attr("href").equals("")) {
						try {
							song_parseurl.add(current_url.getElementsByTag("a").attr("href"));
							
							// Once either of these two paths is in song_parseurl, this name and
							// every later one is kept whole. Otherwise only the text before the
							// first hyphen is kept, so "Tum Hi Ho - Aashiqui 2" becomes "Tum Hi Ho
							// ", which display_songdata trims later.
							if(song_parseurl.contains("/download/30891/01-ae-dil-hai-mushkil-instrumental-mp3.html")||
									song_parseurl.contains("/download/27050/01-anjaani-x-pastispresent-mp3.html"))
							{
								 song_name.add(current_name.text());
							}
							else
							{
								String splitString=current_name.text();
								String[] parts =splitString.split("-");
								
								 song_name.add(parts[0]);
							}
						} catch (Exception et) {
						}
					}
				}
				
				} 
	    	
	    	 catch (IOException ex) {System.err.println("There was an error");
	    	 isUpdateRequired=true;
	    	 }
	    	catch(Exception ex){isUpdateRequired=true;
	    	 ex.printStackTrace();
	    	 }
		
	    }
	    
	 
	      
	      // Initilization Coding
	      public void basicInitializations() {  
	  	    try{  
	  	    	
	  	    	// Parsing runs on a new thread, and its results reach the UI only through
	  	    	// progressBarHandler. The list is built only after initializeApp has returned, so
	  	    	// the UI step never sees a half-filled list.
	  	    	new Thread() {
	  				public void run() {

	  					progressBar.setCancelable(false);

	  					initializeApp();

	  					// updating the UI, from a Non-UI thread
	  					progressBarHandler.post(new Runnable() {
	  						public void run() {
	  							if (isDestroyed()) return; // e.g. rotated: its dialog's window is gone
	  							

	  							// On failure the dialog closes and a toast asks the user to try
	  							// again, and no adapter is set.
	  							if (isUpdateRequired == true) {
	  								progressBar.dismiss();
	  								
	  								Toast.makeText(getApplicationContext(), "Please try Again!", Toast.LENGTH_SHORT).show();
	  								
	  								progressBar.dismiss();
	  							} else {

	  								progressBar.dismiss();


	  								// The from-keys match the keys put by display_songdata,
	  								// mapping song_parseurl to txt_songurl and song_title to
	  								// txt_title. The adapter is bound to song_templist, which
	  								// display_songdata fills in this same UI step.
	  								adp_songlist = new SimpleAdapter(Alpha_Subsonglist.this, song_templist, R.layout.moviename_customerow, new String[] {"song_parseurl","song_title" }, new int[] { R.id.txt_songurl,
	  										R.id.txt_title, });
	  								lst_songListView.setAdapter(adp_songlist);
	  								
	  								display_songdata();
	  								
	  								lst_songListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  	            	 
	  									@Override  
	  									public void onItemClick(AdapterView<?> parent, View view,int position, long id) {  
	  							
	  										 // The title is read from the tapped row's view, while
	  										 // the path comes from song_parseurl by position; this
	  										 // works because rows are built in the same order as
	  										 // the lists.
	  										 TextView songTitle = view.findViewById(R.id.txt_title);
	  										 moviesong_name_sec=songTitle.getText().toString();
	  										 moviesong_url_sec=song_parseurl.get(position);
	  										 
	  										 Intent  intent;
	  										 intent  = new Intent(Alpha_Subsonglist.this, Song_Play_Download.class); 
	  										 // The next screen starts first, and master_ads2 then
	  										 // requests an interstitial that shows itself once
	  										 // loaded.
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

	  					// Emptied again here so that a repeated call starts from empty lists
	  					// rather than appending to the last result.
	  					song_parseurl.clear();
	  			    	 song_name.clear();
	  			    	 song_templist.clear();
	 
	  			    	 song_parse_alphabet();
	  			    	
	  					
	  				}
	  			}.start();
	  	    }catch(Exception ex)
	  	    {  	    
	 
	  	    }
	  	        
	  	    }  
	      
	    /**
	     * Uses the same thread-then-Handler pattern as basicInitializations, but the background
	     * step resolves moviesong_url_sec into download_link and success opens Song_Play_Download
	     * directly, with no list to build. progressBar must already exist, since both the thread
	     * and the UI step use it, and onCreate creates it only when online.
	     */
	    public void basicInitializations_download() {  
		  	    try{  
		  	    	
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

		  								Intent  intent;
			  							
		  								intent  = new Intent(Alpha_Subsonglist.this, Song_Play_Download.class); 
			  							startActivity(intent); 
		  								
		  							}
		  						}
		  					});

		  				}

		  				// Starting the Initialization
		  				public void initializeApp() {

		  					song_downloadparse();
		  			    	 
		  					
		  				}
		  			}.start();
		  	    }catch(Exception ex)
		  	    {  	    
		 
		  	    }
		  	        
		  	    }
	
	   /**
	    * Result of song_downloadparse: the href of the first anchor inside div.matter. When that
	    * parse fails, it keeps whatever value it held before.
	    */
	   public static String download_link="";
	    /**
	     * Fetches HomePage.download_site_url plus the tapped song's path. When div.matter has no
	     * anchor, first() returns null, the attr call throws, and the catch marks the lookup as
	     * failed.
	     */
	    void song_downloadparse()
	    {
	    	 // An earlier failure on this screen must not fail this lookup too.
	    	 isUpdateRequired=false;
	    	 try {
	    		 
	    		 
	    		 Document doc = Jsoup.connect(HomePage.download_site_url+moviesong_url_sec).timeout(10000).get();
	    			
	    			Log.v("website", String.valueOf(doc));
	    	
		    	 Elements div_Parent=doc.select("div[class=matter]");
		    	
		    	 Elements anchor = div_Parent.select("a");
		    	 Element a = anchor.first();
		    	 
		    	 download_link=a.attr("href");
		    	 Log.v("Download link",download_link);
		  	      
		    	} catch (IOException ex) {System.err.println("There was an error");
		    	 isUpdateRequired=true;
		    	 }
		    	catch(Exception ex){isUpdateRequired=true;
		    	 ex.printStackTrace();
		         }
	    }
	    
	    /**
	     * Turns the parallel lists into adapter rows, one per name. Each put has its own try, so a
	     * name with no matching path still produces a row, just without the song_parseurl key.
	     */
	    public void display_songdata()
	    {
	   	    for(int k=0;k<song_name.size();k++)
	 	    {
	   	    	HashMap<String, Object> hm = new HashMap<String, Object>();

	            try
	            {
	            	
	            	hm.put("song_title", song_name.get(k).trim());
				}catch(Exception ex){}
	            try
	            {
	            	hm.put("song_parseurl", song_parseurl.get(k).trim());
				}catch(Exception ex){}
	            song_templist.add(hm);
	 	    }
	   	    
	    }
	
	    /**
	     * Shows a notice whose OK button finishes this activity.
	     */
	    public void showAlertDialog(Context context, String title, String message,
				Boolean status) {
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
	    
		/******** Facebook Ads *************************/
	    
	    private void master_ads() {


	    	// Builds a 320x50 banner with the placement id from Adsid, adds it to the banner
	    	// container and requests it; its listener callbacks are empty.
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
	  	 * Each call makes a new InterstitialAd and requests it. The ad appears only when
	  	 * onAdLoaded fires, so a failed load shows nothing and the tap still proceeds.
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
	  	
}
