/*
 * Lists the movies on an alphabetical Bollywood index page, picked through
 * Searchsong.song_alpaha_url, with a text box that filters the list. onCreate clears the static
 * lists, sets up the banner and, if online, shows a spinner and calls basicInitializations. That
 * method's worker thread runs song_parse, which turns each qualifying li into a Country(name,
 * link) in movie_name. The main thread then builds MyCustomAdapter, a click handler and a
 * TextWatcher that drives CountryFilter. A tap reads the title and URL shown in that row into the
 * static main_movie_name and main_movie_url and opens Alpha_Subsonglist.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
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

public class Main_Alpha extends Activity {

    public static AdView adView;
    public static InterstitialAd interstitialAd;
    public static RelativeLayout adContainer;
    private int progressBarStatus = 0;
    private Handler progressBarHandler = new Handler();
    private boolean isUpdateRequired = false;
    ProgressDialog progressBar;
    String result, newstr;
    ListView lst_serchalphasong;

    /**
     * Static strings that carry the chosen movie to the next screen; main_movie_url and
     * main_movie_name are set on each row tap.
     */
    public static String moviesong_name_sec = "", songname;
    public static String moviesong_url = "", main_movie_url = "";
    public static String moviesong_url_sec = "", main_movie_name = "";

    /**
     * Stays null until a parse succeeds; the search box listener is registered only after that, so
     * filtering never runs before the adapter exists.
     */
    MyCustomAdapter dataAdapter = null;

    ArrayList<HashMap<String, Object>> song_templist = new ArrayList<HashMap<String, Object>>();

    /**
     * Filled by song_parse on the worker thread. The adapter copies it at construction and also
     * uses this same object as its own backing list, which publishResults clears and refills.
     */
    ArrayList<Country> movie_name = new ArrayList<Country>();

    /**
     * Static lists cleared in both onCreate and initializeApp, so no entries from an earlier
     * screen remain.
     */
    public static ArrayList<String> song_name = new ArrayList<String>();
    public static ArrayList<String> song_parseurl = new ArrayList<String>();
    public static ArrayList<String> movie_parseurl;
    SimpleAdapter adp_songlist;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    EditText edt_searchsong;
    TextView txt_moviename;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alpha_song_list);

        edt_searchsong=findViewById(R.id.edt_searchsong);

        movie_parseurl = new ArrayList<String>();
        // These static lists outlive the activity, so they are cleared here before any new data
        // arrives.
        song_parseurl.clear();
        song_name.clear();

        adContainer = findViewById(R.id.banner);


        AudienceNetworkAds.initialize(this);
        FacebookSdk.setApplicationId(Adsid.Facebook_Appid);

        adContainer = findViewById(R.id.banner);

        master_ads();
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        // Only a reported connection starts loading; otherwise showAlertDialog offers an OK button
        // that closes the screen.
        if (isInternetPresent) {

        /* progressbar display Loading
         * */
            progressBar = new ProgressDialog(this);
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
            showAlertDialog(this, "No Internet Connection",
                    "You don't have internet connection.", false);
        }


    }

    /**
     * Fetches the index address under HomePage.site_url plus Searchsong.song_alpaha_url with a 10-second timeout and
     * walks every li inside divs whose class is exactly "list_inside_box". The name is the
     * combined anchor text with "Mp3 Songs" removed, and the link is the first href found.
     * Example: "Dangal Mp3 Songs" becomes "Dangal " (7 characters), so it is kept; an li with no
     * anchor text gives "" and is skipped.
     */
    void song_parse() {
        try {
            String path = HomePage.site_url + "/1/bollywood-music/" + Searchsong.song_alpaha_url;

            Document doc = Jsoup.connect(path).timeout(10000).get();
            Elements list_boxes = doc.select("div[class=list_inside_box]");
            Elements movie_items = list_boxes.select("li");
            Log.v("img2", String.valueOf(movie_items));
            for (int i = 0; i < movie_items.size(); i++) {
                Element element = movie_items.get(i);
                String movie_title = element.select("a").text().replace("Mp3 Songs","");
                Log.v("src2", movie_title);
                String link = element.getElementsByTag("a").attr("href");
                Log.v("link", link);

                // Entries are kept only if the name has 2 to 50 characters and the link has at
                // least 2, which drops empty and overly long items.
                if (movie_title.length()<=50 &&  movie_title.length()>=2 && link.length()>=2){

                    System.out.println("Name Movie : " + movie_title);
                    Country country=new Country(movie_title,link);
                    movie_name.add(country);

                    System.out.println("Link Movie : " + link);
                }
            }
        } catch (IOException e) {
            // Any fetch failure sets the flag, so the main thread shows "No Song Found!". A page
            // with no matching items is not a failure and shows an empty list.
            System.err.println("There was an error");
            isUpdateRequired = true;
        } catch (Exception e) {
            isUpdateRequired = true;
            e.printStackTrace();
        }

    }


    // Begin basic initializations
    public void basicInitializations() {

// Same pattern as the other list screens: the worker thread parses, then posts through a Handler
// created on the main thread so the Runnable can touch views.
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
                                Toast.makeText(getApplicationContext(), "No Song Found!", Toast.LENGTH_SHORT).show();
                                progressBar.dismiss();
                            } else {

                                progressBar.dismiss();

                                lst_serchalphasong = findViewById(R.id.lst_serchalphasong);

                                // The adapter takes movie_name only after parsing has finished, so
                                // it sees the complete list.
                                dataAdapter = new MyCustomAdapter(Main_Alpha.this,
                                        R.layout.moviename_customerow, movie_name);
                                lst_serchalphasong.setAdapter(dataAdapter);


                                //list view click..//
                                lst_serchalphasong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The values are read from the tapped row's own views
                                        // instead of by position, so a tap gives the right movie
                                        // even while the list is filtered.
                                        TextView songUrl=view.findViewById(R.id.txt_songurl);

                                        main_movie_url=songUrl.getText().toString();
                                        Log.v("Url download",main_movie_url);
                                        TextView songTitle=view.findViewById(R.id.txt_title);
                                        main_movie_name=songTitle.getText().toString();

                                        Intent i_play = new Intent(Main_Alpha.this, Alpha_Subsonglist.class);
                                        startActivity(i_play);
                                        master_ads2();

                                    }
                                });

                                //SEARCHVIEW METHOD CALL//

                                edt_searchsong.addTextChangedListener(new TextWatcher() {
                                    public void afterTextChanged(Editable s) {
                                    }
                                    public void beforeTextChanged(CharSequence s, int start,
                                                                  int count, int after) {
                                    }
                                    public void onTextChanged(CharSequence s, int start,
                                                              int before, int count) {
                                        // Each keystroke starts a filter pass: Filter runs
                                        // performFiltering on a background thread and
                                        // publishResults on the main thread.
                                        dataAdapter.getFilter().filter(s.toString());
                                    }
                                });


                            }
                        }
                    });

                }

                // Initialization code
                public void initializeApp() {

                    // Clears the static lists on the worker thread just before parsing, so their
                    // contents come only from this run.
                    song_parseurl.clear();
                    song_name.clear();
                    song_templist.clear();
                    song_parse();

                }
            }.start();


}catch (Exception ee){}
    }


    // data display here
    public void display_songdata() {

        // Builds row maps from song_name and song_parseurl, removing the lowercase phrase "movie
        // mp3 songs" from each name. A missing URL is swallowed, which leaves that map without
        // "song_parseurl".
        for (int i = 0; i < song_name.size(); i++) {
            HashMap<String, Object> temp = new HashMap<String, Object>();


            try {
                result = song_name.get(i).replace("movie mp3 songs", "");
                temp.put("song_title", result);

            } catch (Exception e) {


            }

            try {
                temp.put("song_parseurl", song_parseurl.get(i).trim());
            } catch (Exception e) {
            }
            song_templist.add(temp);


        }
    }

    /**
     * Shows a dialog whose OK button calls finish(), returning the user to the previous screen.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    //     ads//
    private void master_ads() {
        // Creates and loads the 320x50 banner inside the banner layout; all listener callbacks are
        // empty.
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
     * Creates a new interstitial on each tap, and onAdLoaded shows it as soon as it has loaded.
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

        interstitialAd.loadAd();
    }


    //Search Filter apply//
    private class MyCustomAdapter extends ArrayAdapter<Country> {

        /**
         * originalList is a separate snapshot that CountryFilter always searches, so clear() in
         * publishResults never loses items; countryList is what getView indexes.
         */
        private ArrayList<Country> originalList;
        private ArrayList<Country> countryList = new ArrayList<Country>();
        private CountryFilter filter;

        /**
         * ArrayAdapter keeps the passed list as its backing data, while both fields above get
         * their own copies of its contents.
         */
        public MyCustomAdapter(Context context, int textViewResourceId,
                               ArrayList<Country> countryList) {
            super(context, textViewResourceId, countryList);
            this.countryList.addAll(countryList);
            this.originalList = new ArrayList<Country>();
            this.originalList.addAll(countryList);
        }

        @Override
        public Filter getFilter() {
            // The filter is created once and reused for every keystroke.
            if (filter == null) {
                filter = new CountryFilter();
            }
            return filter;
        }

        /**
         * Only code and name are filled; region and continent stay null.
         */
        private class ViewHolder {

            TextView region;
            TextView continent;
            TextView code;
            TextView name;


        }

        /**
         * Reuses the holder stored in a recycled view to skip findViewById, then binds the Country
         * at this position from countryList. publishResults keeps countryList matching the
         * adapter's count.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Log.v("ConvertView", String.valueOf(position));
            ViewHolder holder = null;
            if (convertView == null) {
                // getSystemService resolves against the enclosing activity, because this adapter
                // is an inner class.
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.moviename_customerow, null);

                holder = new ViewHolder();
                // code is bound to txt_title and name to txt_songurl, the same views the click
                // handler reads back.
                holder.code = convertView.findViewById(R.id.txt_title);
                holder.name = convertView.findViewById(R.id.txt_songurl);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            Country country = countryList.get(position);
            holder.code.setText(country.getCode());
            holder.name.setText(country.getName());


            return convertView;
        }

        /**
         * Does a case-insensitive substring match against each Country's toString(); an empty
         * query restores the full list.
         */
        private class CountryFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The query is lowercased first; for example "DAN" is compared as "dan" against
                // each lowercased toString().
                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();
                if (constraint != null && constraint.toString().length() > 0) {
                    ArrayList<Country> filteredItems = new ArrayList<Country>();

                    for (int i = 0, l = originalList.size(); i < l; i++) {
                        Country country = originalList.get(i);
                        if (country.toString().toLowerCase().contains(constraint))
                            filteredItems.add(country);
                    }
                    // Example: with 40 movies and 3 matches, count is 3 and values holds those 3
                    // in their original order.
                    result.count = filteredItems.size();
                    result.values = filteredItems;
                } else {
                    synchronized (this) {
                        result.values = originalList;
                        result.count = originalList.size();
                    }
                }
                return result;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // On an empty query this becomes originalList itself. clear() followed by add()
                // then rebuilds the adapter's backing list from it, so getCount agrees with
                // countryList.
                countryList = (ArrayList<Country>) results.values;
                notifyDataSetChanged();
                clear();
                for (int i = 0, l = countryList.size(); i < l; i++)
                    add(countryList.get(i));
                notifyDataSetInvalidated();
            }

        }

    }

}
