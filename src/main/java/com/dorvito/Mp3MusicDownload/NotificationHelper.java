/*
 * Shows one download's progress in the status bar. The constructor stores a Context and a title.
 * createNotification must run first, because it sets the notification manager, icon, ticker text
 * and content intent that progressUpdate, completed and clearNotification use. Posts and cancels
 * all use NOTIFICATION_ID, which createNotification sets from its argument, so each call replaces
 * that download's previous notification.
 */
package com.dorvito.Mp3MusicDownload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

@SuppressLint("Instantiatable")
public class NotificationHelper extends Activity {

	private Context mContext;
	private NotificationManager mNotificationManager;
	private Notification mNotification;
	int icon;
	CharSequence tickerText;
	private PendingIntent mContentIntent;
	private  CharSequence mContentTitle;
	private String title;
	  

	/**
	 * Only stores the context and title; nothing is posted until createNotification is called.
	 */
	public NotificationHelper(Context context,String title) {
		mContext = context;
		this.title=title;
	}

	/**
	 * Posts an ongoing notification that reads "0% complete", using the system download icon and
	 * an empty-Intent PendingIntent.
	 */
	@SuppressWarnings("deprecation")
	/**
	 * Put the notification into the status bar
	 */
	@SuppressLint("InlinedApi")
	public void createNotification(int id) {
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Remembered for the later posts and for the cancel calls in completed and clearNotification.
		NOTIFICATION_ID=id;

		icon = android.R.drawable.stat_sys_download;
		tickerText = "download";

		long when = System.currentTimeMillis();
		mNotification = new Notification(icon,tickerText, when);
		
		mContentTitle =title;

		Intent notificationIntent = new Intent();
		mContentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, 0);
		Notification.Builder ncomp = new Notification.Builder(mContext);
			ncomp.setAutoCancel(false);
			ncomp.setTicker(tickerText);
			ncomp.setContentTitle(mContentTitle);
			ncomp.setContentText("0% complete");
			ncomp.setSmallIcon(icon);
		    ncomp.setContentIntent(mContentIntent);
		    // Ongoing notifications cannot be swiped away by the user, so this stays until it is
		    // cancelled in code.
		    ncomp.setOngoing(true);
		    ncomp.build();
		    mNotification = ncomp.getNotification();

		mNotificationManager.notify(NOTIFICATION_ID, mNotification);
	}

	/**
	 * Holds 1 until createNotification replaces it with the caller's id.
	 */
	private int NOTIFICATION_ID=1;

	/**
	 * Rebuilds the whole notification with a new text on each call; for example 42 shows "42%
	 * complete". It needs createNotification to have run, otherwise mNotificationManager is null
	 * and notify throws.
	 */
	@SuppressWarnings("deprecation")
	/**
	 * Receives progress updates and updates the status bar notification appropriately
	 * @param percentageComplete The percentage of the task that has been completed
	 */
	@SuppressLint("InlinedApi")
	public void progressUpdate(int percentageComplete) {
		String percentageCompleteStr = percentageComplete + "% complete";

		Notification.Builder ncomp = new Notification.Builder(mContext);
		ncomp.setAutoCancel(false);
		ncomp.setTicker(tickerText);
		ncomp.setContentTitle(mContentTitle);
		ncomp.setContentText(percentageCompleteStr);
		ncomp.setSmallIcon(icon);
	    ncomp.setContentIntent(mContentIntent);
	    ncomp.setOngoing(true);
	    ncomp.build();
	    mNotification = ncomp.getNotification();
		mNotificationManager.notify(NOTIFICATION_ID, mNotification);
	}

	/**
	 * Called when the background task is complete; cancels the tracked notification
	 * and posts a "Download Complete" notification
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("InlinedApi")
	public void completed() {
		// Remove the notification from the status bar
		mNotificationManager.cancel(NOTIFICATION_ID);

		Notification _notification = new Notification(icon, tickerText, System.currentTimeMillis());
        try {
            mContext.getPackageManager();
            Intent notificationIntent = null;
          
            notificationIntent = new Intent();
            		  
            PendingIntent _contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, 0);
            
            Notification.Builder ncomp = new Notification.Builder(mContext);
    		ncomp.setAutoCancel(false);
    		ncomp.setTicker(tickerText);
    		ncomp.setContentTitle(mContentTitle);
    		// Reposts under NOTIFICATION_ID with the final text, using the title and content intent stored
    		// by createNotification.
    		ncomp.setContentText("Download Complete");
    		ncomp.setSmallIcon(icon);
    	    ncomp.setContentIntent(mContentIntent);
    	    ncomp.setOngoing(true);
    	    ncomp.build();
    	    mNotification = ncomp.getNotification();
            
    		mNotificationManager.notify(NOTIFICATION_ID, mNotification);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("LOG", "last");
      
	}

    /**
     * Cancels by NOTIFICATION_ID, which relies on createNotification having set the manager.
     */
    public void clearNotification(){

            mNotificationManager.cancel(NOTIFICATION_ID);
    }

}
