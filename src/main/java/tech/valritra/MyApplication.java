/*
 * Begins opening the database on a background task as soon as the application process is created,
 * before any activity runs.
 */
package tech.valritra;

import android.app.Application;
import android.os.AsyncTask;

public class MyApplication extends Application {
	DBController dbc = DBController.getInstance(this);
	// Opens the database in the background
	AsyncTask<Void, Void, Boolean> connectionThread1 = new AsyncTask<Void, Void, Boolean>() {
		boolean isConnected = false;

		@Override
		protected Boolean doInBackground(Void... voids) {
			try {
				// A failure to open is printed and not rethrown, so startup goes on.
				dbc.open();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return isConnected;
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		TaskHelper.execute(connectionThread1);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

}
