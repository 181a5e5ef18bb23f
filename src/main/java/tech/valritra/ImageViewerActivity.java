/*
 * Shows one profile picture full screen, either the current user's own image or the opponent's,
 * loaded from local storage through GeneralFunctions. The Intent extra imageTypeId picks which
 * picture is shown and also sets the title. While the screen is in the foreground, it binds to
 * MessageService. It reports the user as online on resume and as offline on pause, both through
 * SetPresenceStatusTask and through a message sent via the bound service. The bind flags guard
 * every service call, and unbinding happens in onPause.
 */
package tech.valritra;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageViewerActivity extends ActionBarActivity
{
	static InputStream is = null;
	static JSONObject jObj = null;
	static String result = "";
	String URL1, URL2, URL3;
	Bundle extras;
	ImageView ivImage;
	/**
	 * True only between onServiceConnected and the next unbind or disconnect. Every call on
	 * mService checks it first.
	 */
	boolean mBound = false;
	/**
	 * Records whether bindService succeeded, so onPause calls unbindService only for a bind that
	 * actually happened.
	 */
	boolean mBindRequested = false;
	MessageService mService;
	String strCurrentUserId, strCurrentUserName, strCurrentFriendId;
	/**
	 * The current user's row from dbc.getUserInfo("1"). Its userName, realUserId and
	 * profileImageUrl keys feed the title, the presence task and every status message.
	 */
	HashMap<String, String> userList;
	
	String strAppAboutBody, strAppAboutAppVersionName, strAppAboutAppVersionNumber;
	
	TextView tvFriendPresenceStatus, tvAppAboutMore, tvAppAboutBody;
	
	 
	JSONArray appAbout = null;
	private ProgressDialog pDlg = null;
	private static final String TAG_APP_ABOUT = "appAbout";
	private static final String TAG_APP_ABOUT_APP_VERSION_NUMBER = "appVersionNumber";
	private static final String TAG_APP_ABOUT_APP_VERSION_NAME = "appVersionName";
	private static final String TAG_APP_ABOUT_BODY = "body";
	
	
	DBController dbc = DBController.getInstance(this);
	GeneralFunctions gF = new GeneralFunctions(this);
	HandlerUrlConnection huc = new HandlerUrlConnection();
	
	/** Defines callbacks for service binding, passed to bindService() */
	private ServiceConnection mConnection = new ServiceConnection() 
	{
	    @Override
	    public void onServiceConnected(ComponentName className,IBinder service) 
	    {
	        // We've bound to MessageService, cast the IBinder and get the MessageService instance
	        MessageService.cLocalBinder binder = (MessageService.cLocalBinder) service;
	        mService = binder.getService();
	        mBound = true;
	        // bindService returns before the connection exists, so mBound is normally still false
	        // when onResume reaches its own send. This send is what actually delivers the "online"
	        // message after each bind.
	        mService.setSendToServer(gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "online", " ", " ", "1"));
	    }

	    @Override
	    public void onServiceDisconnected(ComponentName name) 
	    {
	        // Runs only when the service connection is lost unexpectedly. Unbinding by the app
	        // does not call it, which is why onPause clears mBound itself.
	        mBound = false;
	    }
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		try
		{
			this.setTitle("Image");
			
			extras = getIntent().getExtras();
			// userList must be filled here because the service callback and the lifecycle methods
			// read its fields without checking for null.
			userList = dbc.getUserInfo("1");
			strCurrentUserName = userList.get("userName");
			strCurrentUserId = userList.get("realUserId");
			extras = getIntent().getExtras();
	        if (extras != null) 
	        {
	        }
	        setContentView(R.layout.activity_image_viewer);
			
	        ivImage = (ImageView) findViewById(R.id.image_iv);
	        String userName="", strImageName = "";
	        if(extras != null)
	        {
	        	if(getIntent().hasExtra("imageTypeId"))
			     {
	        	
	        		// The value "1" means the current user's own picture, whose file name is the
	        		// stored profileImageUrl. The value "2" means the opponent's, under the fixed
	        		// name opponent.jpg. Any other value leaves both strings empty, so the title
	        		// is blank and the file check runs with an empty name.
	        		if((extras.getString("imageTypeId").toString().trim()).equals("1"))
	        		{
	        			userName =  "Me";
	        			strImageName = (dbc.getUserInfo("1").get("profileImageUrl")).toString();
	        		}
	        		else if((extras.getString("imageTypeId").toString().trim()).equals("2"))
		        	{
	        			userName = (dbc.getOpponentProfileDetail().get("userName")).toString();
	        			strImageName = "opponent.jpg";
		        	}
	        	
				setTitle(userName);
				
				// Uses the same three arguments as getFile, so a bitmap is decoded only when that
				// file exists. Otherwise the view keeps whatever the layout gives it.
				if(gF.isFileExisting("1", strImageName, "4"))
				{
					File mediaFile = gF.getFile("1", strImageName, "4");
					// decodeFile returns null if the file cannot be decoded, and
					// setImageBitmap(null) then clears the view instead of throwing.
					Bitmap bmp = BitmapFactory.decodeFile(mediaFile.getAbsolutePath());
					ivImage.setImageBitmap(bmp);
				}
				
		       } 
	        }
	        
	        
	        gF.actionBarStyler(this, true); 
			
        }
		catch(Exception ex)
		{
			// An exception anywhere above, such as a missing imageTypeId value reaching
			// toString(), skips the remaining steps, including the action bar styling.
			Log.e("ImageViewerActivity", "onCreate failed", ex);
		}
	}
	
	public void onClick(View v)
	{
	}
	
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.app_about, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle action bar item clicks here.
		int id = item.getItemId();
		/**
		 * Whenever we catch home button clicks, we call clearTop in returning intents
		 * and we give actionBar home button information to our activities, for what
		 * screen to show upon home button click.
		 */
		switch(id)
		{
		// Returns to MainActivity with openFragment "0". FLAG_ACTIVITY_CLEAR_TOP removes the
		// activities above an existing MainActivity instead of stacking a new one.
		case android.R.id.home: Intent intent = new Intent(ImageViewerActivity.this, MainActivity.class);
							intent.putExtra("openFragment","0");
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							break;
		}
		// Runs for the home item as well, after the navigation above has started.
		return super.onOptionsItemSelected(item);
	}

	@Override
    protected void onStart() 
     {
	        super.onStart();
	 }
	 
	 @Override
	 protected void onStop() 
	 {
		 super.onStop();
	}
	 
		@Override
		protected void onResume() 
		 {
	        try
	        {
	     	   Intent intent = new Intent(ImageViewerActivity.this, MessageService.class);
		       // BIND_AUTO_CREATE starts MessageService if it is not already running. The result
		       // only says whether the bind request was accepted, not that the connection is
		       // ready.
		       mBindRequested = bindService(intent, mConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
		       // A first argument of "1" here and "0" in onPause sets the two opposite presence
		       // states for the same user id.
		       SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("1",strCurrentUserId, ImageViewerActivity.this);
		       TaskHelper.execute(setPresenceStatusTask, new String[]{null});
		       String strMessageContent = gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "online", " ", " ", "1");
		       // On each resume, onPause has already cleared mBound, so this branch sends only if
		       // the flag was left set. The connection callback covers the usual case.
		       if (mBound) 
	           {
	                mService.setSendToServer(strMessageContent);
	           }
	        }
	        catch(Exception ex)
	        {
	        	Log.e("ImageViewerActivity", "onResume failed", ex);
	        }
			super.onResume();
		}
	 
	 @Override
		protected void onPause() 
		 {
		 	try
		 	{
		 		SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("0",strCurrentUserId, ImageViewerActivity.this);
			    TaskHelper.execute(setPresenceStatusTask, new String[]{null});
			    // The message takes the same form as the online one, with "offline" as its status.
			    String strMessageContent = gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "offline", " ", " ", "1");
				if (mBound) 
	            {
	                 mService.setSendToServer(strMessageContent);
	            }
		    	// Both flags are reset after unbinding, so the next onResume starts a fresh bind
		    	// and mService is not used until it reconnects.
		    	if (mBindRequested) 
		    	{
	               unbindService(mConnection);
	               mBindRequested = false;
	               mBound = false;
	            }	
		 	}
		 	catch(Exception ex)
		 	{
		 		Log.e("ImageViewerActivity", "onPause failed", ex);
		 	}
			super.onPause();
		}


}
