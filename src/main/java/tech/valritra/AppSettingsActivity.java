/*
 * Shows and saves the signed-in user's notification-action setting and keeps their online presence
 * up to date. On create, it loads the stored user from the local database, builds request URLs
 * keyed by the user id, and restores the spinner from the local appSettings table. Each spinner
 * selection writes the choice locally and posts it to the server through an AsyncTask, which is
 * cancelled if it is still running 60 seconds later. While in the foreground, the activity binds
 * to MessageService and reports "online"; on pause it reports "offline" and unbinds. The
 * background tasks read shared activity fields (URLs, user id, selected ids) and the static
 * is/json/jObj fields, so each task uses whatever those fields hold when it runs.
 */
package tech.valritra;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppSettingsActivity extends ActionBarActivity {

	ImageButton ibMeProfileImageUrl;
	TextView tvMeName;
	TextView tvMeCountry;
	TextView tvMeGender;
	TextView tvMeInterest;
	TextView tvMePersonalText;
	TextView tvArenaLimit;
	TextView tvArenaLimitStatus;
	SeekBar sbArenaLimitControl;
	Spinner spNotificationAction;
	/**
	 * Sent by saveArenaParameters through String.valueOf, so a null value goes to the server as
	 * the text "null".
	 */
	String strReceivePositionDb;
	String strSendPositionDb;
	String strReceivePosition;
	String strSendPosition;
	String strNotificationAction;
	String strNotificationActionId;
	ToggleButton tbReceivePosition;
	ToggleButton tbSendPosition;
	/**
	 * Set only in the connection callbacks and in onPause; bindService connects asynchronously, so
	 * right after onResume requests a bind this is usually still false.
	 */
	boolean mBound = false;
	/**
	 * Holds bindService's return value; onPause unbinds only when this is true, since unbinding a
	 * connection that was never bound throws IllegalArgumentException.
	 */
	boolean mBindRequested = false;
	/**
	 * Sent as the arenaLimit query value by saveArenaParameters and stored locally on success; it
	 * stays 0 unless something else changes it.
	 */
	int progressChanged = 0;
	
	/** Defining Service */
    MessageService mService;
	
	private static final String TAG_ARENA_PARAMETERS = "meArenaParameters";
	private static final String TAG_ARENA_LIMIT = "arenaLimit";
	private static final String TAG_SEND_POSITION = "sendPosition";
	private static final String TAG_RECIEVE_POSITION = "receivePosition";
	private static final String TAG_LATITUDE = "latitude";
	private static final String TAG_LONGITUDE = "longitude";
	private static final String TAG_APP_SETTINGS = "meAppSettings";
	private static final String TAG_NOTIFICATION_ALERT_ACTION_ID = "notificationActionId";
	
	String strCurrentUserName;
	String strCurrentUserId;
	String strMeArenaLimit;
	String strMeSendPosition;
	String strMeReceivePosition;
	String strMeLatitude;
	String strMeLongitude;
	String strMeId;
	HashMap<String, String> userList;
	String URL1;
	String URL2;
	String URL3;
	String URL4;
	String URL5;
	JSONArray getArenaParameters = null;
	JSONArray jsonArray = null;
	JSONArray getAppSettings = null;
    JSONArray jsonArray2 = null;
    Spinner sp;
	Bundle extras;
	/**
	 * Static and shared by AppSettingsTask and ArenaParametersTask, so the two tasks read and
	 * overwrite the same stream, text and parsed object.
	 */
	static InputStream is = null;
	static JSONObject jObj = null;
	static String json = "";
	
	final Context context = this;
	private ProgressDialog pDlg = null;
	GeneralFunctions gF = new GeneralFunctions(this);
	DBController dbc = DBController.getInstance(this);
	HandlerUrlConnection huc = new HandlerUrlConnection();
	
	 // Connection to MessageService.java
	 private ServiceConnection mConnection = new ServiceConnection() {

	      // Sends the "online" message here as well as in onResume, because the connection usually
	      // arrives after onResume's mBound check has already been skipped.
	      public void onServiceConnected(ComponentName className, IBinder service) {
	          // Bound to MessageService, cast the IBinder and get the MessageService instance
	    	  MessageService.cLocalBinder binder = (MessageService.cLocalBinder) service;
	    	  mService = binder.getService();
	    	  mBound = true;
	    	  mService.setSendToServer(gF.messageContent(strCurrentUserId, strCurrentUserName,
	    			  userList.get("profileImageUrl"), " ", "online", " ", " ", "1"));
	      }

	      public void onServiceDisconnected(ComponentName arg0) {
	          mBound = false;
	      }
	  };
	
	@SuppressWarnings("deprecation")
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setTitle("Settings");
			// Reads the locally stored user whose row is keyed "1"; the map supplies userName,
			// realUserId, profileImageUrl and, later, password for LocationService.
			userList = dbc.getUserInfo("1");
			strCurrentUserName = userList.get("userName");
			strCurrentUserId = userList.get("realUserId");
			extras = getIntent().getExtras();
			if (extras != null) {
      		}
			try {
				// The id is URL-encoded as UTF-8; a null id is turned into the text "null" by
				// String.valueOf before encoding.
				URL1 = huc.getRJServletUrl() + "getArenaParametersRJ?meId="
						+ URLEncoder.encode(String.valueOf(strCurrentUserId), "utf-8");
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}
			try {
				URL4 = huc.getRJServletUrl() + "getMeAppSettingsRJ?meId="
					+ URLEncoder.encode(String.valueOf(strCurrentUserId), "utf-8");
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}
			setContentView(R.layout.activity_app_settings);
			spNotificationAction = (Spinner) findViewById(R.id.notification_action_sp);
			// Captures the layout's initial selection before any stored value is applied; the
			// listener below overwrites these values on every selection.
			strNotificationAction = String.valueOf(spNotificationAction.getSelectedItem());
			strNotificationActionId = String
					.valueOf(spNotificationAction.getSelectedItemPosition());
			spNotificationAction
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						// Android also reports selections set from code, so the setSelection calls
						// from the appSettings table and from AppSettingsTask can lead here and
						// trigger a save.
						public void onItemSelected(AdapterView<?> parentView,
								View selectedItemView, int position, long id) {
							strNotificationActionId = String
									.valueOf(spNotificationAction
											.getSelectedItemPosition());
							// Re-applies the position that was just read, so the spinner stays
							// where the user put it.
							spNotificationAction.setSelection((Integer
									.valueOf(strNotificationActionId)));
							// Writes locally first, then posts to the server; on a successful
							// reply, SaveAppSettingsTask deletes and re-adds the same row.
							addAppSettings(strCurrentUserId,
									strNotificationActionId);
							saveAppSettings();
						}

						public void onNothingSelected(AdapterView<?> parentView) {
						}
					});
			
			// Restores the saved action from the local table; column index 2 is taken as the
			// action id and parsed as a spinner position.
			SQLiteDatabase database = dbc.getReadableDatabase();
	        String selectQuery2 = "SELECT * FROM appSettings WHERE userId = ?";
	        Cursor cursor2 = database.rawQuery(selectQuery2,
	        		new String[] { String.valueOf(strCurrentUserId) });
	        try {
	           // Every matching row is applied in turn, so when several rows exist for the user,
	           // the last one read decides the selection.
	           if (cursor2.moveToFirst()) {
	                 do {
	                	 spNotificationAction.setSelection(Integer.valueOf(cursor2.getString(2)));
	                 } while (cursor2.moveToNext());
	            }
	        } finally {
	           cursor2.close();
	        }
			
			// Set Up Action Bar
			gF.actionBarStyler(this, true);
		} catch (Exception e) {
			// Any failure during setup is only logged, so the screen can open with some views or
			// URLs left unset.
			Log.e("AppSettingsActivity", "Settings screen could not be initialised", e);
		}
	}

	/**
	 * Packs the arena values into the column-keyed map that DBController.addArenaInfo expects;
	 * "userId" identifies the owner row.
	 */
	public void addArenaInfo(String sId, String sArenaLimit,
			String sSendPosition, String sReceivePosition, String sLatitude,
			String sLongitude) {
		HashMap<String, String> queryValues1 = new HashMap<String, String>();
		queryValues1.put("userId", sId);
		queryValues1.put("arenaLimit", sArenaLimit);
		queryValues1.put("sendPosition", sSendPosition);
		queryValues1.put("receivePosition", sReceivePosition);
		queryValues1.put("latitude", sLatitude);
		queryValues1.put("longitude", sLongitude);
		dbc.addArenaInfo(queryValues1);
	}
	
	/**
	 * Packs the user id and chosen spinner position, as text, into the map for the appSettings
	 * table.
	 */
	public void addAppSettings(String sId, String strNotificationActionId) {
		HashMap<String, String> queryValues1 = new HashMap<String, String>();
		queryValues1.put("userId", sId);
		queryValues1.put("notificationActionId", strNotificationActionId);
		dbc.addAppSettings(queryValues1);
	}

	/**
	 * Builds the setArenaParametersRJ URL from progressChanged, the two position flags and the
	 * user id, then runs the save task with a 60-second watchdog.
	 */
	public void saveArenaParameters() {

		HandlerUrlConnection huc = new HandlerUrlConnection();
		try {
			URL2 = huc.getRJServletUrl()
					+ "setArenaParametersRJ?arenaLimit="
					+ URLEncoder.encode(String.valueOf(progressChanged),
							"utf-8")
					+ "&sendPosition="
					+ URLEncoder
							.encode(String.valueOf(strSendPositionDb), "utf-8")
					+ "&receivePosition="
					+ URLEncoder.encode(String.valueOf(strReceivePositionDb),"utf-8")
					+ "&userId="
					+ URLEncoder.encode(String.valueOf(strCurrentUserId),"utf-8");

			
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

		final SaveArenaParametersTask SaveArenaParametersTask1 = new SaveArenaParametersTask();
		TaskHelper.execute(SaveArenaParametersTask1, URL2);
		// The Runnable is posted to the calling thread's looper; after 60000 ms it cancels the
		// task only if it is still RUNNING, and a cancelled AsyncTask never calls onPostExecute.
		Handler handler3 = new Handler();
		handler3.postDelayed(new Runnable() {
			public void run() {
				if (SaveArenaParametersTask1.getStatus() == AsyncTask.Status.RUNNING) {
					SaveArenaParametersTask1.cancel(true);
				}
			}
		}, 60000);
	}
	
	/**
	 * Sends the current strNotificationActionId and user id to setAppSettingsRJ, with the same
	 * 60-second cancel guard as saveArenaParameters.
	 */
	public void saveAppSettings() {

		HandlerUrlConnection huc = new HandlerUrlConnection();
		try {
			URL5 = huc.getRJServletUrl()
					+ "setAppSettingsRJ?notificationActionId="
					+ URLEncoder.encode(String.valueOf(strNotificationActionId),"utf-8")
					+ "&userId="
					+ URLEncoder.encode(String.valueOf(strCurrentUserId),"utf-8");

		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

		final SaveAppSettingsTask SaveAppSettingsTask1 = new SaveAppSettingsTask();
		TaskHelper.execute(SaveAppSettingsTask1, URL5);
		Handler handler5 = new Handler();
		handler5.postDelayed(new Runnable() {
			public void run() {
				if (SaveAppSettingsTask1.getStatus() == AsyncTask.Status.RUNNING) {
					SaveAppSettingsTask1.cancel(true);
				}
			}
		}, 60000);
	}
	
	public void onClick(View v) {
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {

		try {
			// Update Status
			// Bind to MessageService
			Intent i = new Intent(this, MessageService.class);
			// BIND_AUTO_CREATE starts MessageService if it is not already running; the connection
			// arrives later through mConnection.
			mBindRequested = bindService(i, mConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
			SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask(
					"1",strCurrentUserId, this);
			// "1" marks the user present; the paired task in onPause sends "0".
			TaskHelper.execute(setPresenceStatusTask, (String) null);
			String strMessageContent = gF.messageContent(strCurrentUserId,
					strCurrentUserName,
					userList.get("profileImageUrl"), " ", "online",
					" ", " ", "1");
			// Send value to the server
			if (mBound) {
				mService.setSendToServer(strMessageContent);
			}
		} catch (Exception e) {

		}

		super.onResume();
	}

	@Override
	protected void onPause() {

		try {
			// Update Status
			SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask(
					"0", strCurrentUserId, this);
			TaskHelper.execute(setPresenceStatusTask, (String) null);
			String strMessageContent = gF.messageContent(strCurrentUserId,
					strCurrentUserName,
					userList.get("profileImageUrl"), " ", "offline",
					" ", " ", "1");
			// Send value to the server
			if (mBound) {
				mService.setSendToServer(strMessageContent);
			}
			// Unbind the service
			if (mBindRequested) {
				unbindService(mConnection);
				mBindRequested = false;
				mBound = false;
			}
		} catch (Exception e) {

		}
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.arena_settings, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			// Returns to MainActivity with "openFragment" set to "0"; CLEAR_TOP removes activities
			// above an existing MainActivity instead of stacking a new one.
			Intent upIntent = new Intent(this, MainActivity.class).putExtra(
					"openFragment", "0");
			upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(upIntent);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	class SaveAppSettingsTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... urls) {
			String strResponse = "";
			for (String url : urls) {
				DefaultHttpClient client = new DefaultHttpClient();
				// Posts to the URL5 field as it stands when the task runs, so the request carries
				// the values saveAppSettings encoded.
				HttpPost httpPost = new HttpPost(URL5);
				BufferedReader buffer = null;
				try {
					HttpResponse execute = client.execute(httpPost);
					InputStream content = execute.getEntity().getContent();

					buffer = new BufferedReader(
							new InputStreamReader(content));
					String s = "";
					while ((s = buffer.readLine()) != null) {
						strResponse += s;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return "0";
				} finally {
					if (buffer != null) {
						try {
							buffer.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// Each loop iteration creates its own client and shuts down its connection
					// manager, whether or not the request failed.
					client.getConnectionManager().shutdown();
				}
			}
			return strResponse;
		}

		@Override
		protected void onPostExecute(String result) {
			// Only a reply that is exactly "0" after trimming counts as failure; for example, "0"
			// fails, while "1" or any other text takes the success branch.
			if (result.trim().equals("0")) {
				Toast.makeText(AppSettingsActivity.this, "Sorry! Unsuccessful",
						Toast.LENGTH_SHORT).show();
			}

			else {
				// Deletes before adding, so the user keeps a single appSettings row holding the
				// server-confirmed action id.
				dbc.deleteAppSettings(strCurrentUserId);
				addAppSettings(strCurrentUserId, strNotificationActionId);
				
					// Restart Location Service
					Intent intentLocationService = new Intent(
							getApplicationContext(),
							LocationService.class);
					intentLocationService.putExtra("userName", userList.get("userName"));
					intentLocationService.putExtra("password", userList.get("password"));
					intentLocationService.putExtra("realUserId", userList.get("realUserId"));
					// Stopping and then starting LocationService makes it start again with the
					// user's name, password and id as extras, so it can pick up the new setting.
					stopService(intentLocationService);
					startService(intentLocationService);
			}

		}
	}
	
	class SaveArenaParametersTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... urls) {
			String strResponse = "";
			for (String url : urls) {
				DefaultHttpClient client = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(URL2);
				try {
					HttpResponse execute = client.execute(httpPost);
					InputStream content = execute.getEntity().getContent();

					BufferedReader buffer = new BufferedReader(
							new InputStreamReader(content));
					String s = "";
					while ((s = buffer.readLine()) != null) {
						strResponse += s;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return strResponse;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.trim().equals("0")) {
				Toast.makeText(AppSettingsActivity.this, "Sorry! Unsuccessful",
						Toast.LENGTH_SHORT).show();
			}

			else {
				// Stores the saved arena values locally, reusing the latitude and longitude
				// already held in the database for this user.
				addArenaInfo(strCurrentUserId, String.valueOf(progressChanged),
						String.valueOf(strSendPositionDb),
						String.valueOf(strReceivePositionDb),
						dbc.getLatitudeAndLongitude(strCurrentUserId)
								.get("latitude"),
						dbc.getLatitudeAndLongitude(strCurrentUserId)
								.get("longitude"));
				
				// When receivePosition is "1", the locally cached people-in-arena rows are
				// cleared.
				if (String.valueOf(strReceivePositionDb).equals("1")) {
					dbc.deleteAllPeopleInArena();
				}					
				Toast.makeText(AppSettingsActivity.this,
						"Settings Saved Successfully!", Toast.LENGTH_LONG)
						.show();
			}

		}
	}
	
	private class AppSettingsTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				// defaultHttpClient
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(URL4);

				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				is = httpEntity.getContent();

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				// Decodes the reply as ISO-8859-1 and appends "\n" after each line; if the stream
				// was never opened or reading fails, it returns whatever the shared json field
				// already held.
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				json = sb.toString();
			} catch (Exception e) {
				Log.e("Buffer Error", "Error converting result " + e.toString());
			}
			return json;
		}

		@Override
		protected void onPostExecute(String json) {
			try {
				// try parse the string to a JSON object
				try {
					jObj = new JSONObject(json);
				} catch (JSONException e) {
					Log.e("JSON Parser", "Error parsing data " + e.toString());
				}

				// Get App Settings JSON Array
				try {
					// Every element overwrites strNotificationActionId, so only the last entry in
					// meAppSettings is kept.
					getAppSettings = jObj.getJSONArray(TAG_APP_SETTINGS);

					// looping through All App Settings
					for (int i = 0; i < getAppSettings.length(); i++) {
						JSONObject c = getAppSettings.getJSONObject(i);

						strNotificationActionId = c
								.getString(TAG_NOTIFICATION_ALERT_ACTION_ID);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Parses the id as a spinner position; a non-numeric id throws, the outer catch
				// swallows it, and the local table is then left unchanged.
				spNotificationAction.setSelection(Integer
						.valueOf(strNotificationActionId));
				dbc.deleteAppSettings(strCurrentUserId);
				addAppSettings(strCurrentUserId, strNotificationActionId);

			} catch (Exception e) {

			}

		}
	}
	
	private class ArenaParametersTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				// defaultHttpClient
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(URL1);

				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				is = httpEntity.getContent();

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				json = sb.toString();
			} catch (Exception e) {
				Log.e("Buffer Error", "Error converting result " + e.toString());
			}
			return json;
		}

		@Override
		protected void onPostExecute(String json) {
			try {
				// try parse the string to a JSON object
				try {
					jObj = new JSONObject(json);
				} catch (JSONException e) {
					Log.e("JSON Parser", "Error parsing data " + e.toString());
				}

				// Get Arena Parameters JSON Array
				try {
					// As in AppSettingsTask, each array element overwrites the fields, so only the
					// last meArenaParameters entry is kept.
					getArenaParameters = jObj.getJSONArray(TAG_ARENA_PARAMETERS);

					// looping through All Arena Parameters
					for (int i = 0; i < getArenaParameters.length(); i++) {
						JSONObject c = getArenaParameters.getJSONObject(i);

						strMeArenaLimit = c.getString(TAG_ARENA_LIMIT);
						strMeSendPosition = c.getString(TAG_SEND_POSITION);
						strMeReceivePosition = c.getString(TAG_RECIEVE_POSITION);
						strMeLatitude = c.getString(TAG_LATITUDE);
						strMeLongitude = c.getString(TAG_LONGITUDE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// A missing or blank arena limit sets the seek bar to 1000; otherwise the text
				// must parse as an int, for example "250" gives progress 250.
				if (strMeArenaLimit == null
						|| strMeArenaLimit.trim().equals("") == true) {
					sbArenaLimitControl.setProgress(1000);
				} else {
					sbArenaLimitControl.setProgress(Integer
							.parseInt(strMeArenaLimit));
				}

				// Only "1" shows ON; any other value shows OFF, and a null value throws into the
				// outer catch, which skips the local refresh below.
				if (strMeSendPosition.equals("1")) {
					tbSendPosition.setText("ON");
				} else {
					tbSendPosition.setText("OFF");
				}

				if (strMeReceivePosition.equals("1")) {
					tbReceivePosition.setText("ON");
				} else {
					// With receive turned off, the cached people-in-arena rows are removed.
					tbReceivePosition.setText("OFF");
					dbc.deleteAllPeopleInArena();
				}
				
				
				// Replaces the user's arena row with the server values just parsed.
				dbc.deleteArenaInfo(strCurrentUserId);
				addArenaInfo(strCurrentUserId, strMeArenaLimit,
						strMeSendPosition, strMeReceivePosition, strMeLatitude,
						strMeLongitude);

			} catch (Exception e) {

			}

		}
	}
	
}
