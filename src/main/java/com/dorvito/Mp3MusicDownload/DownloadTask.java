/*
 * Downloads one file in the background and reports progress through a NotificationHelper.
 * onPreExecute creates a notification under a fresh id. doInBackground streams the URL into a file
 * named after the title in the NewSongDownload folder, sending percent updates as it goes.
 * onPostExecute either marks the notification completed or clears it and shows a toast; if the
 * first attempt throws, a second attempt uses a URL taken from the exception text.
 */
package com.dorvito.Mp3MusicDownload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

@SuppressLint("Instantiatable") public class DownloadTask extends AsyncTask<String, Integer, Void> {

	SharedPreferences settings;
	SharedPreferences.Editor editor;

	String newurl = "";
	boolean download = false;

	public static String downlaodPath;
	/**
	 * Shared by all tasks and incremented before each download, so the first task uses id 2 and
	 * concurrent downloads get separate notifications.
	 */
	public static int notificationID = 1;
	Context context;
	String title;
	private NotificationHelper mNotificationHelper;

	public DownloadTask(Context context, String filetitle) {
		this.context = context;
		title = filetitle;
		mNotificationHelper = new NotificationHelper(context, title);
	}

	@Override
	protected void onPreExecute() {
		notificationID += 1;
		mNotificationHelper.createNotification(notificationID);

	}

	@Override
	protected Void doInBackground(String... aurl) {

		try {
			// Only spaces are encoded, so "a b.mp3" becomes "a%20b.mp3".
			URL url = new URL(aurl[0].replaceAll(" ", "%20"));
			URLConnection connection = url.openConnection();
			connection.setDoInput(true);
			connection.connect();

			downlaodPath = "mnt/sdcard/NewSongDownload/" + title;

			File cacheDir = new File("mnt/sdcard/NewSongDownload/");
			cacheDir.mkdirs();
			// fileInside throws for a title that would resolve outside the folder, before any
			// output file is opened.
			File outputFile = fileInside(cacheDir, title);

			FileOutputStream fos = new FileOutputStream(outputFile);

			InputStream is = connection.getInputStream();
			int total = connection.getContentLength();
			byte[] buffer = new byte[1024];
			int len1 = 0;

			long total2 = 0;
			while ((len1 = is.read(buffer)) != -1) {
				total2 += len1;
				// total2 is a long, so total2 * 100 cannot overflow an int; for a 4,000,000-byte
				// file, after 1,000,000 bytes this sends 25.
				onProgressUpdate((int) (total2 * 100 / total));
				fos.write(buffer, 0, len1);
			}

			fos.close();
			is.close();

		} catch (Exception e) {

			// The exception text of a FileNotFoundException carries the URL, which is retried
			Log.v("download error", String.valueOf(e));
			newurl = String.valueOf(e);
			newurl = newurl.replaceAll("java.io.FileNotFoundException: ", "");
			// When the message is that prefix followed by a URL, only the URL is left, with its
			// spaces encoded like the first attempt.
			newurl = newurl.replaceAll(" ", "%20");
			Log.v("new url", newurl);

			try {
				URL url = new URL(newurl);
				URLConnection connection = url.openConnection();
				connection.setDoInput(true);
				connection.connect();

				downlaodPath = "mnt/sdcard/NewSongDownload/" + title;

				File cacheDir = new File("mnt/sdcard/NewSongDownload/");
				cacheDir.mkdirs();
				File outputFile = fileInside(cacheDir, title);

				FileOutputStream fos = new FileOutputStream(outputFile);

				InputStream is = connection.getInputStream();
				int total = connection.getContentLength();
				byte[] buffer = new byte[1024];
				int len1 = 0;

				long total2 = 0;
				while ((len1 = is.read(buffer)) != -1) {
					total2 += len1;
					onProgressUpdate((int) (total2 * 100 / total));
					fos.write(buffer, 0, len1);
				}

				fos.close();
				is.close();

			} catch (Exception ex) {
				// Only a failure of this retry marks the download as failed; a first attempt that
				// succeeds never reaches here.
				download = true;
				ex.printStackTrace();
			}

		}
		return null;
	}

	/**
	 * Canonicalises both paths and requires the file to lie strictly under the folder, so a name
	 * like "../x.mp3", which resolves beside the folder, throws IOException.
	 */
	private static File fileInside(File dir, String name) throws IOException {
		File base = dir.getCanonicalFile();
		File file = new File(base, name).getCanonicalFile();
		if (!file.getPath().startsWith(base.getPath() + File.separator)) {
			throw new IOException("Invalid file name: " + name);
		}
		return file;
	}

	protected void onProgressUpdate(Integer... progress) {
		mNotificationHelper.progressUpdate(progress[0]);
	}

	protected void onPostExecute(Void result) {

		if (download == true) {

			Toast.makeText(context, "Could Not Connect to Server.", Toast.LENGTH_LONG).show();

			mNotificationHelper.clearNotification();

		} else {

			mNotificationHelper.completed();
		}

	}

}
