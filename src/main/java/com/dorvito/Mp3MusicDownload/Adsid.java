/*
 * Holds the Facebook app id and the interstitial and banner placement ids that the screens read
 * when they create ads.
 */
package com.dorvito.Mp3MusicDownload;

/******** Facebook_Audient Network ADS Key Variable Declaration *****************/

public class Adsid {

	  public static String Facebook_Appid="YOUR_FACEBOOK_APP_ID";
	  public static String Facebook_full="YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
	  public static String Facebook_banner="YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
}
