/*
 * Runs as a started Android service that listens for location fixes, saves each one for the
 * logged-in user through dbc and posts it to a server endpoint on a background AsyncTask.
 * onStartCommand loads the current user's id, name and password into static fields, registers this
 * class as the LocationListener, and may seed the location from the last cached fix;
 * onLocationChanged then sends each fix through updateLocation. Four further AsyncTask subclasses
 * fetch JSON for people, flags, arena parameters and app settings from URL fields, and in
 * onPostExecute delete the matching local rows and write the parsed values back through dbc. The
 * fetch tasks share the static stream is and the static response string json, and two of them
 * share jObj, so one task's leftover state can reach the next. onDestroy unregisters the listener
 * that onStartCommand registered.
 */
package tech.valritra;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationService extends Service implements LocationListener{
  
	  private final Random mGenerator = new Random();
	  
	  private boolean shouldContinue = true;
	  
      protected LocationManager locationManager;
      protected LocationListener locationListener;
      protected boolean gps_enabled,network_enabled;
      
      String provider;
      String lat;
      
      public static final String RESULT = "result";
      public static final String NOTIFICATION = "tech.valritra.ArenaTabActivity";

      String result = null;
      boolean mBound = false;
      private ProgressDialog pDlg = null;
      
      String line = null;
      
      protected Context context;
      
      int intArena = 5000;
      
	  int progressChanged = 0;
	    
	  JSONArray getArenaParameters = null;
	  JSONArray jsonArray = null;
	  
	  JSONArray getAppSettings = null;
	  JSONArray jsonArray2 = null;
	    
	  Location lastKnownLocation;

	  Thread t;
	  
	  String strPositionContent;
	  
	  static String strPositionUserId;
	  static String strPositionUserName;
	  static String strPositionUserImageUrl;
	  static String strPositionLatitude = "";
	  static String strPositionLongitude;
	  
	  GeneralFunctions gF = new GeneralFunctions(this);
	   
      String strLatitude;
      String strLongitude;
	  
	  /**
	   * Static user fields filled in onStartCommand and read by updateLocation and every task;
	   * being static, they hold the same values for all instances of this class.
	   */
	  static String strCurrentUserId;
	  static String strCurrentUserName;
	  static String strCurrentUserPassword;
	  static String strCurrentFriendId = "0";

      TextView tvPosition;
      String arenaPositionTime;
      
      Button firstTalkToServer;
      
      HandlerUrlConnection huc = new HandlerUrlConnection();
      
      /**
       * Obtained once at construction and used for every local read and write in this service,
       * including the callbacks of the AsyncTasks, which run on the main thread.
       */
      DBController dbc = DBController.getInstance(this);
      
      static JSONArray positionContent = null;
      
      static JSONArray peopleInUsersArena = null;
      
      static String strUserId = "";
      static String strUserName = "";
      static String strProfileImageUrl = "";
      static String strPersonalText = "";
      static String strLastUpdatedAt = "";
      static String strDistance = "";
      static String strFriend = "";
     
      String strFriends;
      
      ArrayList<HashMap<String, String>> friendsList;
      
      HashMap<String, String> userList;

      static JSONObject jObjPeopleInUsersArena = null;
      static JSONObject jObjArenaParameters = null; 
      static JSONArray meArenaParameters = null;      
      
      /**
       * Written by each fetch task's doInBackground and read right after. Because it is static, a
       * task whose request fails still finds the stream left by an earlier task, possibly already
       * closed; reading it then throws and is caught in the read block.
       */
      static InputStream is = null;
      /**
       * Parse target shared by ArenaParametersTask and AppSettingsTask; if a parse fails, the
       * object from the previous successful parse stays here and is searched instead.
       */
      static JSONObject jObj = null;
      /**
       * Static response buffer shared by all tasks. If a request fails before it is overwritten,
       * the previous task's response is returned, except in getPeopleInUsersArenaTask, which
       * empties it.
       */
      static String json = "";
      
      JSONObject jObject;
      
      /**
       * Endpoints for the tasks. setUserLocationDetail gets URL1 as its execute() argument, but
       * getPeopleInUsersArenaTask reads URL2, ArenaParametersTask URL3, AppSettingsTask URL6 and
       * getFlagsInUsersArenaTask URL7 straight from these fields and ignores their arguments, so
       * the field must hold the address before execute() is called.
       */
      String URL1, URL2, URL3, URL4, URL5, URL6, URL7;
      
      private static ArrayList<String> arrayList;     
      
      String strSendPositionDb;
      String strReceivePositionDb;      
           
      String strSendPosition;
      String strReceivePosition;
      String strArenaLimit;
      String currentDate, currentHour, currentMinute, currentSecond, currentYear, currentMonth, currentDay;
      
      BufferedReader in;
      PrintWriter out;
      String lineFromServer;
      
      ImageButton ibMeProfileImageUrl;
      
      String userId;
      
      String strMeLatitude;
      String strMeLongitude;
      String strMeArenaLimit;
      String strMeSendPosition;
      String strMeReceivePosition;    
      
      String strFlagId;
      String strFlagTypeId;
      String strFlagTypeName;
      String strFlagKindId;
      String strFlagKindName;
      String strFlagTag;
      String strFlagDescription;
      String strFlagLatitude;
      String strFlagLongitude;
      String strFlagMountedAt;
      String strFlagLastUpdatedAt;
      String strFlagDistance;
      String strFlagStatus;
      String strFlagBearerUserId;
      String strFlagBearerUserName;
      String strFlagBearerProfileImageUrl;
      String strFlagBearerPersonalText;
      
      static JSONArray flagsInUsersArena = null;	  
      static JSONObject jObjFlagsInUsersArena = null;
      
      ArenaParametersTask ArenaParametersTask;
      getFlagsInUsersArenaTask getFlagsInUsersArenaTask;
      getPeopleInUsersArenaTask getPeopleInUsersArenaTask;
      
      // TAGS FOR FLAGS IN USER'S ARENA PARAMETERS
      private static final String TAG_FLAG_IN_USERS_ARENA = "flagsInUsersArena";
      
      private static final String TAG_FLAG_ID = "flagId";
      private static final String TAG_FLAG_TYPE_ID = "flagTypeId";
      private static final String TAG_FLAG_TYPE_NAME = "flagTypeName";
      private static final String TAG_FLAG_KIND_ID = "flagKindId";
      private static final String TAG_FLAG_KIND_NAME = "flagKindName";
      private static final String TAG_FLAG_TAG = "flagTag";
      private static final String TAG_FLAG_DESCRIPTION = "flagDescription";
      
      private static final String TAG_FLAG_LATITUDE = "flagLatitude";
      private static final String TAG_FLAG_LONGITUDE = "flagLongitude";
      private static final String TAG_FLAG_MOUNTED_AT = "mountedAt";
      private static final String TAG_FLAG_LAST_UPDATED_AT = "lastUpdatedAt";
      private static final String TAG_FLAG_DISTANCE = "distance";
      private static final String TAG_FLAG_STATUS = "flagStatus";
      
      /**
       * The bearer keys use the same strings as the people keys below; they are read from the same
       * JSON object as the flag's own fields.
       */
      private static final String TAG_FLAG_BEARER_USER_ID = "userId";
      private static final String TAG_FLAG_BEARER_USER_NAME = "userName";
      private static final String TAG_FLAG_BEARER_USER_PROFILE_IMAGE_URL = "profileImageUrl";
      private static final String TAG_FLAG_BEARER_USER_PERSONAL_TEXT = "personalText";
      
      // TAGS FOR MEMBERS IN USER'S ARENA PARAMETERS
      private static final String TAG_PEOPLE_IN_USERS_ARENA = "peopleInUsersArena";
      
      private static final String TAG_USER_ID = "userId";
      private static final String TAG_USER_NAME = "userName";
      private static final String TAG_PROFILE_IMAGE_URL = "profileImageUrl";
      private static final String TAG_PERSONAL_TEXT = "personalText";
      /**
       * Also used by ArenaParametersTask to read the user's own latitude and longitude from each
       * arena parameter entry.
       */
      private static final String TAG_LATITUDE = "latitude";
      private static final String TAG_LONGITUDE = "longitude";
      private static final String TAG_LAST_UPDATED_AT = "lastUpdatedAt";
      private static final String TAG_DISTANCE = "distance";
      private static final String TAG_FRIEND = "friend";

      Socket socket;
      SocketAddress socketAddress;
	    
      // TAGS FOR ARENA PARAMETERS
      private static final String TAG_ARENA_PARAMETERS = "meArenaParameters";
      
      private static final String TAG_ARENA_LIMIT = "arenaLimit";
      private static final String TAG_SEND_POSITION = "sendPosition";
      /**
       * The constant's name is spelled differently, but the JSON key it reads is
       * "receivePosition".
       */
      private static final String TAG_RECIEVE_POSITION = "receivePosition";
      
      // TAGS FOR APP SETTINGS PARAMETERS
      private static final String TAG_APP_SETTINGS = "meAppSettings";
           
      /**
       * Key of the single value taken from each app settings entry; the last entry read wins.
       */
      private static final String TAG_NOTIFICATION_ALERT_ACTION_ID = "notificationActionId";

      SeekBar sbArenaLimitControl;
      
      String strNotificationAction;
      String strNotificationActionId;
      
      Sounds s;
      String strNotiDistance;
      String strNotiPositionStatus;
      String strNotiDistanceStatus;
      
      private ListView mList;
      
	@Override
    public void onCreate() {
        super.onCreate();
    }
	
	@Override
	// The service is starting, due to a call to startService()
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Replaces the instance made at field initialisation, so each start command works with a
        // fresh one.
        huc = new HandlerUrlConnection();

        // Copies userName, realUserId and password from the stored user row into the static
        // fields. If a key is absent, get returns null and updateLocation later skips every fix
        // for that user.
        userList = dbc.getUserInfo("1");    
        strCurrentUserName = userList.get("userName");
        strCurrentUserId = userList.get("realUserId");
        strCurrentUserPassword = userList.get("password");
        
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        
        // With the provider off, no listener is registered and no fix arrives, yet the service
        // still stays started.
        if(locationManager.isProviderEnabled(gF.locationProvider)){
          try {
            // Minimum time 0 and minimum distance 0 deliver every fix the provider reports, and
            // each one triggers a local write and a server post.
            locationManager.requestLocationUpdates(gF.locationProvider, 0, 0, this);
            lastKnownLocation = locationManager.getLastKnownLocation(gF.locationProvider);
          } catch (SecurityException e) {
            // the app asks for no location permission at run time
          }
          // Seeds the stored position only when a cached fix exists and the stored latitude or
          // longitude is the string "0". For example, stored values "0" and "12.5" trigger the
          // seed, while "12.5" and "8.1" do not. If the SecurityException was thrown,
          // lastKnownLocation is still null and nothing is seeded.
          if((lastKnownLocation != null) && ((dbc.getLatitudeAndLongitude(strCurrentUserId).get("latitude")).equals("0") || (dbc.getLatitudeAndLongitude(strCurrentUserId).get("longitude")).equals("0"))){
        	  updateLocation(lastKnownLocation);
          }
        }
        
      		// START_STICKY asks the system to recreate the service after it is killed;
      		// onStartCommand may then receive a null intent, which this method never reads.
      		return START_STICKY;
      	}

    @Override
    public void onDestroy() {
        // The null check covers a service destroyed before onStartCommand ran, when no listener
        // was registered.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }
	
	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means clients cannot bind; the service works only through startService.
		return null;
	}
	
	/**
	 * LocationListener requires these three callbacks. They do nothing here, so a provider being
	 * switched off or on triggers no reaction.
	 */
	@Override
	public void onProviderDisabled(String provider) {
    }

	@Override
    public void onProviderEnabled(String provider) {
    }
	
	@Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
    
	@Override
	public void onLocationChanged(Location location) {
		// Every fix takes the same path as the seeded fix in onStartCommand.
		updateLocation(location);
	}
    
    public void updateLocation(Location location){
    	// Skips users that are not logged in. The "null" string check covers a user id stored as
    	// literal text. A user id that is null itself is skipped before any trim.
    	if(strCurrentUserId != null && !strCurrentUserId.trim().equals("") && !strCurrentUserId.trim().equals("null")){
        // Kept in fields so the coordinates can be turned into strings below; the coordinates are
        // stored and sent as strings.
        myLatitude=location.getLatitude();
        myLongitude=location.getLongitude();
        // Clears the user's arena rows before the new coordinates are written and posted, so the
        // rows filled later by ArenaParametersTask start empty.
        dbc.deleteAllArenaInfo(strCurrentUserId);
        
		HashMap<String,String> queryValues = new HashMap<String,String>();

		// String.valueOf of a double can use scientific notation for small values, for example
		// 0.0001 becomes "1.0E-4"; 52.52 stays "52.52". The same strings go to the database and
		// into the request URL.
		queryValues.put("latitude", String.valueOf(myLatitude));
		queryValues.put("longitude", String.valueOf(myLongitude));
		queryValues.put("userId", strCurrentUserId);
		
		dbc.addLatitudeAndLongitude(queryValues);		
		
		// Posts the same strings that were just stored, so the server and the local rows receive
		// the same text.
		sendLocationContentToServer(String.valueOf(myLatitude), String.valueOf(myLongitude), strCurrentUserId);
    	}        
    }
    
    protected double myLatitude;
	protected double myLongitude;
	
	/**
	 * Packs the six values under the column-style keys that dbc.addArenaInfo reads;
	 * ArenaParametersTask calls it after deleting the user's previous arena row.
	 */
	public void addArenaInfo(String userId, String arenaLimit, String sendPosition, String receivePosition, String latitude, String longitude){
		HashMap<String,String> queryValues1 = new HashMap<String,String>();
		
		queryValues1.put("userId", userId);
		queryValues1.put("arenaLimit", arenaLimit);
		queryValues1.put("sendPosition", sendPosition);
		queryValues1.put("receivePosition", receivePosition);
		queryValues1.put("latitude", latitude);
		queryValues1.put("longitude", longitude);
		
		dbc.addArenaInfo(queryValues1);
	}
	
	/**
	 * Same pattern for app settings, called by AppSettingsTask after dbc.deleteAppSettings.
	 */
	public void addAppSettings(String userId, String notificationActionId){
		HashMap<String,String> queryValues1 = new HashMap<String,String>();
		
		queryValues1.put("userId", userId);
		queryValues1.put("notificationActionId", notificationActionId);

		dbc.addAppSettings(queryValues1);
	}
	
	/**
	 * appUserId is the logged-in user who owns the row, while userId is the person seen in the
	 * arena; getPeopleInUsersArenaTask passes strCurrentUserId as the first argument.
	 */
	public void updatePeopleInArena(String appUserId, String userId, String userName, String profileImageUrl,
			String personalText, String latitude, String longitude, String distance, String friend, String lastUpdatedAt){
		HashMap<String,String> queryValues1 = new HashMap<String,String>();
		
		queryValues1.put("appUserId", appUserId);
		queryValues1.put("userId", userId);
		queryValues1.put("userName", userName);
		queryValues1.put("profileImageUrl", profileImageUrl);
		queryValues1.put("personalText", personalText);
		queryValues1.put("latitude", latitude);
		queryValues1.put("longitude", longitude);
		queryValues1.put("distance", distance);
		queryValues1.put("friend", friend);
		queryValues1.put("lastUpdatedAt", lastUpdatedAt);

		dbc.updatePeopleInArena(queryValues1);
	}
	
	/**
	 * The map carries both appUserId for the logged-in user and userId, userName, profileImageUrl
	 * and personalText for the flag's bearer, all taken from one flag object.
	 */
	public void updateFlagsInArena(String appUserId, String flagId, String flagTypeId, String flagTypeName,
	          String flagKindId, String flagKindName, String flagTag, String flagDescription, String latitude, 
	          String longitude, String mountedAt, String lastUpdatedAt, String distance, String status, String userId,
	          String userName, String profileImageUrl, String personalText){
		HashMap<String,String> queryValues1 = new HashMap<String,String>();
		
		queryValues1.put("appUserId", appUserId);
		queryValues1.put("flagId", flagId);
		queryValues1.put("flagTypeId", flagTypeId);
		queryValues1.put("flagTypeName", flagTypeName);
		queryValues1.put("flagKindId", flagKindId);
		queryValues1.put("flagKindName", flagKindName);
		queryValues1.put("flagTag", flagTag);
		queryValues1.put("flagDescription", flagDescription);
		queryValues1.put("latitude", latitude);
		queryValues1.put("longitude", longitude);
		queryValues1.put("mountedAt", mountedAt);
		queryValues1.put("lastUpdatedAt", lastUpdatedAt);
		queryValues1.put("distance", distance);
		queryValues1.put("status", status);
		queryValues1.put("userId", userId);
		queryValues1.put("userName", userName);
		queryValues1.put("profileImageUrl", profileImageUrl);
		queryValues1.put("personalText", personalText);

		dbc.updateFlagsInArena(queryValues1);
	}
	
    public void setLocationContent(String strLocationContent){
    	// The target is static, so the value written through this instance is seen by every
    	// instance and by getLocationContent.
    	this.strLocationContent = strLocationContent;
    }
    
    static String strLocationContent;
    
    public String getLocationContent(){
    	return strLocationContent;
    }
    
	 /**
	  * Shows a dialog that sends the user to the system location settings screen.
	  */
	 public void enableLocationProvider()
	    {
	        // A dialog built on a Service context has no activity window to attach to, which is
	        // why the window type is changed below before show().
	        AlertDialog.Builder builder = new AlertDialog.Builder(LocationService.this);
	        builder.setTitle("Enable " +  "Wi-Fi & Mobile Network" + " Location Provider Request");
	        builder.setMessage("Enable " + "Wi-Fi & Mobile Network" + " Location Provider To Get Location Updates.");
	        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
	        {

	            @Override
	            public void onClick(DialogInterface dialog, int which)
	            {
	                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	                // Starting an activity from a non-activity context needs
	                // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
	                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                
	                startActivity(intent);    
	            }

	        });
	        AlertDialog alert = builder.create();
	        
	        // Android shows system alert windows only for apps holding the overlay permission.
	        alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	        // Not cancelable, so Back or an outside touch does not close it; only Ok dismisses it.
	        alert.setCancelable(false);
	        alert.show();
	    }
	 
	  public void sendLocationContentToServer(String latitude, String longitude, String userId){		  
		    try {
				// The userId in the query comes from strCurrentUserId, which updateLocation has
				// already checked. URLEncoder leaves digits, '.' and '-' unchanged, so "52.52" and
				// "-0.12" go into the URL as they are. If encoding throws, URL1 keeps the previous
				// request's address.
				URL1 = huc.getRJServletUrl() +
					 	   "setUserLocationDetailRJ?" + 
					       "latitude=" + URLEncoder.encode(latitude,"utf-8") +
						   "&longitude=" + URLEncoder.encode(longitude,"utf-8") +
						   "&userId=" + URLEncoder.encode(strCurrentUserId,"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}			
		   // A new task is needed for each post because an AsyncTask runs only once. On current
		   // Android versions execute() runs tasks one after another on one background thread, so
		   // posts leave in the order of the fixes.
		   new setUserLocationDetail().execute(URL1);
	 }
	  
	    /**
	     * Sends one POST per URL and returns the response bodies joined together as text.
	     */
	    class setUserLocationDetail extends AsyncTask<String,String,String>
		{
			@Override
			protected String doInBackground(String... urls)
			{
				// Starts empty, so onPostExecute never gets null; a failed request leaves it empty
				// or holding the lines read before the failure.
				String response = "";
				
				for (String url: urls) 
				{
					DefaultHttpClient client = new DefaultHttpClient();
					HttpPost httpPost = new HttpPost(url); 
					try {
						HttpResponse execute = client.execute(httpPost);
						InputStream content = execute.getEntity().getContent();

						BufferedReader buffer = new BufferedReader(
								new InputStreamReader(content));
						String s = "";
						while ((s = buffer.readLine()) != null) 
						{
							// Lines are joined without separators, so a body "0\n" becomes "0".
							response += s;
						}

					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
					finally
					{
						// Shutting the connection manager down after each URL releases its
						// connections even when execute() or reading threw.
						client.getConnectionManager().shutdown();
					}
				}

				return response;
			} // end of doInBackground

			protected void onPostExecute(String result) 
			{
				// Trimming makes a reply of "0" with surrounding whitespace or line breaks match.
				if(result.trim().equals("0")){
				
				}
			}
		} // end of setUserLocationDetail
	  
	  /*
     * getPeopleInUsersArena: web service that get users that visible in the arena
     */
    public class getPeopleInUsersArenaTask extends AsyncTask<String,Void,String>
    {
        @Override
        protected String doInBackground(String... strings)
        {
            try {
            	DefaultHttpClient httpClient = new DefaultHttpClient();
            	// The URL comes from the URL2 field, not from the execute() arguments.
            	HttpPost httpPost = new HttpPost(URL2);	  // getting JSON string from URL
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
            	// Reading bytes as ISO-8859-1 maps each byte to one char; the values are
            	// percent-encoded and then URL-decoded as UTF-8 later, so their text comes through
            	// this step unchanged.
            	BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
            	StringBuilder sb = new StringBuilder();
            	String line = null;
            	while ((line = reader.readLine()) != null) {
            		// The added line breaks are whitespace between JSON tokens, so the parser
            		// ignores them.
            		sb.append(line + "\n");
            	}
            	is.close();
            	json = sb.toString();
             } catch (Exception e) {
            	Log.e("Buffer Error", "Error converting result " + e.toString());
            	json = "";
            } finally {
            	try { if (is != null) is.close(); } catch (IOException ex) {}
            }   
             // If reading failed, this returns an empty string.
             return json;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs before parsing, so an empty or broken response leaves the people table empty
            // rather than stale.
            dbc.deleteAllPeopleInArena();

            try
            {
                // An empty result fails here, and the outer catch skips the rest with no log.
                jObjPeopleInUsersArena = new JSONObject(result);

                try {
                    // A missing key throws JSONException, which is logged; rows already written
                    // before an error stay in the table.
                    peopleInUsersArena = jObjPeopleInUsersArena.getJSONArray(TAG_PEOPLE_IN_USERS_ARENA);

                    // looping through all people in the arena
                    for(int i = 0; i < peopleInUsersArena.length(); i++){
                        JSONObject c = peopleInUsersArena.getJSONObject(i);

                        // URLDecoder turns "+" and "%20" into spaces, so "Ann%20Lee" becomes "Ann
                        // Lee". A bad escape such as a lone "%" throws IllegalArgumentException,
                        // which the outer catch takes, ending the loop.
                        strUserId = URLDecoder.decode(c.getString(TAG_USER_ID),"utf-8");
                        strUserName = URLDecoder.decode(c.getString(TAG_USER_NAME),"utf-8");
                        strProfileImageUrl = URLDecoder.decode(c.getString(TAG_PROFILE_IMAGE_URL),"utf-8");
                        strPersonalText = URLDecoder.decode(c.getString(TAG_PERSONAL_TEXT),"utf-8");
                        strLatitude = URLDecoder.decode(c.getString(TAG_LATITUDE),"utf-8");
                        strLongitude = URLDecoder.decode(c.getString(TAG_LONGITUDE),"utf-8");
                        strLastUpdatedAt = URLDecoder.decode(c.getString(TAG_LAST_UPDATED_AT),"utf-8");
                        strDistance = URLDecoder.decode(c.getString(TAG_DISTANCE),"utf-8");
                        strFriend = URLDecoder.decode(c.getString(TAG_FRIEND),"utf-8");
                        
                        // One row per entry, owned by strCurrentUserId; the static str* fields
                        // keep the last entry's values after the loop.
                        updatePeopleInArena(strCurrentUserId, strUserId, strUserName, strProfileImageUrl, strPersonalText, strLatitude, strLongitude, strDistance, strFriend, strLastUpdatedAt);
                        
                    } // end of for
                } catch (JSONException e) {
                    e.printStackTrace();
                } // end of try
            } catch (Exception e) {}
        } // end of onPostExecute
    }
    
    /*
     * getFlagsInUsersArena: web service that get flags that are visible in the arena
     */
    public class getFlagsInUsersArenaTask extends AsyncTask<String,Void,String>
    {
        @Override
        protected String doInBackground(String... strings) {
            try {
            	DefaultHttpClient httpClient = new DefaultHttpClient();
            	// Like the people task, it ignores its arguments and reads URL7.
            	HttpPost httpPost = new HttpPost(URL7);	  // getting JSON string from URL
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
            	BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
            	StringBuilder sb = new StringBuilder();
            	String line = null;
            	while ((line = reader.readLine()) != null) {
            		sb.append(line + "\n");
            	}
            	is.close();
            	// On a failed read json keeps the previous task's response, which is then parsed
            	// as flags.
            	json = sb.toString();
             } catch (Exception e) {
            	Log.e("Buffer Error", "Error converting result " + e.toString());
            }   
             return json;
        }

        @Override
        protected void onPostExecute(String result) {
            // Deletes before parsing, so a failed fetch or parse leaves no flag rows.
            dbc.deleteAllFlagsInArena();

            try
            {
                jObjFlagsInUsersArena = new JSONObject(result);

                try {
                    flagsInUsersArena = jObjFlagsInUsersArena.getJSONArray(TAG_FLAG_IN_USERS_ARENA);

                    // looping through all flags in the arena
                    for(int i = 0; i < flagsInUsersArena.length(); i++){
                        JSONObject c = flagsInUsersArena.getJSONObject(i);

                        // Each value is URL-decoded as UTF-8, the same way as the people fields.
                        strFlagId = URLDecoder.decode(c.getString(TAG_FLAG_ID),"utf-8");
                        strFlagTypeId = URLDecoder.decode(c.getString(TAG_FLAG_TYPE_ID),"utf-8");
                        strFlagTypeName = URLDecoder.decode(c.getString(TAG_FLAG_TYPE_NAME),"utf-8");
                        strFlagKindId = URLDecoder.decode(c.getString(TAG_FLAG_KIND_ID),"utf-8");
                        strFlagKindName = URLDecoder.decode(c.getString(TAG_FLAG_KIND_NAME),"utf-8");
                        strFlagTag = URLDecoder.decode(c.getString(TAG_FLAG_TAG),"utf-8");
                        strFlagDescription = URLDecoder.decode(c.getString(TAG_FLAG_DESCRIPTION),"utf-8");
                        strFlagLatitude = URLDecoder.decode(c.getString(TAG_FLAG_LATITUDE),"utf-8");
                        strFlagLongitude = URLDecoder.decode(c.getString(TAG_FLAG_LONGITUDE),"utf-8");
                        strFlagMountedAt = URLDecoder.decode(c.getString(TAG_FLAG_MOUNTED_AT),"utf-8");
                        strFlagLastUpdatedAt = URLDecoder.decode(c.getString(TAG_FLAG_LAST_UPDATED_AT),"utf-8");
                        strFlagDistance = URLDecoder.decode(c.getString(TAG_FLAG_DISTANCE),"utf-8");
                        strFlagStatus = URLDecoder.decode(c.getString(TAG_FLAG_STATUS),"utf-8");
                        strFlagBearerUserId  = URLDecoder.decode(c.getString(TAG_FLAG_BEARER_USER_ID),"utf-8");
                        strFlagBearerUserName  = URLDecoder.decode(c.getString(TAG_FLAG_BEARER_USER_NAME),"utf-8");
                        strFlagBearerProfileImageUrl  = URLDecoder.decode(c.getString(TAG_FLAG_BEARER_USER_PROFILE_IMAGE_URL),"utf-8");
                        strFlagBearerPersonalText  = URLDecoder.decode(c.getString(TAG_FLAG_BEARER_USER_PERSONAL_TEXT),"utf-8");
                        
                        // The first argument is the logged-in user, and the last four describe the
                        // flag's bearer.
                        updateFlagsInArena(strCurrentUserId, strFlagId, strFlagTypeId, strFlagTypeName, strFlagKindId, strFlagKindName,
                		strFlagTag, strFlagDescription, strFlagLatitude, strFlagLongitude, strFlagMountedAt, strFlagLastUpdatedAt,
                		strFlagDistance, strFlagStatus, strFlagBearerUserId, strFlagBearerUserName, strFlagBearerProfileImageUrl, strFlagBearerPersonalText);
                        
                    } // end of for
                } catch (JSONException e) {
                    e.printStackTrace();
                } // end of try
            } catch (Exception e) {}
        } // end of onPostExecute
    }
    
    /**
     * Fetches the user's own arena parameters from URL3 and replaces the stored arena row with
     * them.
     */
    public class ArenaParametersTask extends AsyncTask<String,Void,String>
    {
        @Override
        protected String doInBackground(String... strings) {
                try {
                	DefaultHttpClient httpClient = new DefaultHttpClient();
                	HttpPost httpPost = new HttpPost(URL3);	  // getting JSON string from URL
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
                	BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                	StringBuilder sb = new StringBuilder();
                	String line = null;
                	while ((line = reader.readLine()) != null) {
                		sb.append(line + "\n");
                	}
                	is.close();
                	// On a read failure json keeps the previous task's text, so this task can end
                	// up parsing another endpoint's response.
                	json = sb.toString();
                 } catch (Exception e) {
                	Log.e("Buffer Error", "Error converting result " + e.toString());
                }   
                 return json;
        }

        @Override
        protected void onPostExecute(String result) {
        	try
            {
        	// Parsing json
            try {
                // If parsing fails, jObj still holds the object from an earlier parse and the
                // lookup below searches it; if no parse ever succeeded it is null, and the outer
                // catch skips the database writes.
                jObj = new JSONObject(result);
            } catch (JSONException e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            } // end of try

            try {
                getArenaParameters = jObj.getJSONArray(TAG_ARENA_PARAMETERS);

                // looping through all arena parameters
                for(int i = 0; i < getArenaParameters.length(); i++){

                	JSONObject c = getArenaParameters.getJSONObject(i);

                	strMeArenaLimit = c.getString(TAG_ARENA_LIMIT);                             
                    strMeSendPosition = c.getString(TAG_SEND_POSITION);
                    strMeReceivePosition = c.getString(TAG_RECIEVE_POSITION);
                    strMeLatitude = c.getString(TAG_LATITUDE);
                    strMeLongitude = c.getString(TAG_LONGITUDE);
                }
            } catch (JSONException e) {
            	e.printStackTrace();
            } // end of try
            
            // Now we have to delete latest arena info in database first .. 
            if(!strMeReceivePosition.equals("1")){
            	dbc.deleteAllPeopleInArena();
            }
            // The old row is deleted before the new values are added.
            dbc.deleteArenaInfo(strCurrentUserId);
            addArenaInfo(strCurrentUserId, strMeArenaLimit, strMeSendPosition, strMeReceivePosition, strMeLatitude, strMeLongitude);
        }
        	catch (Exception e) {}
        } // end of onPostExecute
    } // end of class

  /*
   * AppSettingsTask: get Settings data from server to client
   */
    private class AppSettingsTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... url) {
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                // The request goes to URL6; the execute() arguments are not used.
                HttpPost httpPost = new HttpPost(URL6);	  // getting JSON string from URL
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
            	BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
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
        protected void onPostExecute(String result)
        {
        	try
            {
            // Parsing json
            try {
                // A failed parse leaves the jObj of the previous parse, possibly the arena
                // parameters object, and it is then searched for the settings key.
                jObj = new JSONObject(result);
            } catch (JSONException e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            } // end of try

            try {
            	getAppSettings = jObj.getJSONArray(TAG_APP_SETTINGS);

                // looping through all app settings
                for(int i = 0; i < getAppSettings.length(); i++){

                	JSONObject c = getAppSettings.getJSONObject(i);

                	// The last entry wins. With no entries the field keeps its previous value, or
                	// null on the first run.
                	strNotificationActionId = c.getString(TAG_NOTIFICATION_ALERT_ACTION_ID);              
                }
            } catch (JSONException e) {
            	e.printStackTrace();
            } // end of try
            
            // Runs even after a JSONException above, so the row is rewritten with the previous or
            // null notificationActionId.
            dbc.deleteAppSettings(strCurrentUserId); 
            addAppSettings(strCurrentUserId, strNotificationActionId);
            }
            catch (Exception e) {}
        }
    } // end of class
}
