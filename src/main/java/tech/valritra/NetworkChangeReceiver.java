/*
 * Declares a broadcast receiver whose onReceive does nothing, along with background tasks whose
 * isConnected result is always false.
 */
package tech.valritra;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.util.HashMap;

public class NetworkChangeReceiver extends BroadcastReceiver {

	HashMap<String, String> userList;
	DBController	 dbc;
	GeneralFunctions gF;
	NotificationManager notificationManager;
	MessageService messageService;
	private static boolean firstConnect=true;

	/**
	 * Calls dbc.open() off the main thread; any failure is printed, and the task still returns
	 * false.
	 */
	AsyncTask<Void, Void, Boolean> connectionThread1 = new AsyncTask<Void, Void, Boolean>() {
		boolean isConnected = false; 

		@Override
		protected Boolean doInBackground(Void... arg0) {
			try{
				dbc.open();
			}catch (Exception e) {
				e.printStackTrace();
			}
			return isConnected;
		}
	};

	@Override
	public void onReceive(final Context context, final Intent intent) {

	}

	public void restartService(final Context context) {
		// A fresh task is built on each call because an AsyncTask instance can run only once.
		AsyncTask<Void, Void, Boolean> connectionThread = new AsyncTask<Void, Void, Boolean>() {
			boolean isConnected = false; 

			@Override
			protected Boolean doInBackground(Void... params) {

				return isConnected;
			}
		};
		TaskHelper.execute(connectionThread);
	}
}
