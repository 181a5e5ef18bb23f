/*
 * Shows an information screen with a bold black link to the app's store listing, and keeps the
 * user's presence in step with whether this screen is visible. onCreate reads the local user
 * record (row "1") into userList, and the lifecycle methods reuse its userName, realUserId and
 * profileImageUrl entries. onResume binds MessageService and reports the user online twice:
 * through SetPresenceStatusTask with "1", and through a message pushed to the bound service.
 * onPause does the same with "0" and "offline", then unbinds. GetAppAboutTask posts to URL1 and
 * reads the body, version name and version number from the reply's appAbout array.
 */
package tech.valritra;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppAboutActivity extends ActionBarActivity 
{
	/**
	 * These fields are static, so the stream, the parsed object and the raw reply are shared by
	 * every instance of this activity and keep their values from one request to the next.
	 */
	static InputStream is = null;
    static JSONObject jObj = null;
    static String result = "";
	
    String strCurrentUserName;
    String strCurrentUserId;
    String strCurrentFriendId;

    String URL1;
    String URL2;
    String URL3;
    
    /**
     * The platform calls these methods after bindService in onResume. mService may be used only
     * while mBound is true; this connection sets the flag on connect and clears it when the
     * service drops unexpectedly.
     */
    private ServiceConnection mConnection = new ServiceConnection() 
    {
        @Override
        public void onServiceConnected(ComponentName className,
                IBinder service) 
        {
            // This assumes the binder is a MessageService.cLocalBinder; any other binder would
            // throw ClassCastException here.
            MessageService.cLocalBinder binder = (MessageService.cLocalBinder) service;
            mService = binder.getService();
            mBound = true;
            mService.setSendToServer(gF.messageContent(strCurrentUserId,strCurrentUserName,userList.get("profileImageUrl")," ","online"," "," ","1"));
        }
        
        @Override
        public void onServiceDisconnected(ComponentName arg0) 
        {
            mBound = false;
        }
    };
    MessageService mService;
    boolean mBound = false;
    boolean mBindRequested = false;
    
    HashMap<String,String> userList;
    JSONArray appAbout = null;
    
    private static final String TAG_APP_ABOUT = "appAbout";
    private static final String TAG_APP_ABOUT_BODY = "body";
    private static final String TAG_APP_ABOUT_APP_VERSION_NAME = "appVersionName";
    private static final String TAG_APP_ABOUT_APP_VERSION_NUMBER = "appVersionNumber";
    
    String strAppAboutBody;
    String strAppAboutAppVersionName;
    String strAppAboutAppVersionNumber;
    
    TextView tvAppAboutBody;
    TextView tvFriendPresenceStatus;
    
    TextView tvAppAboutMore;
    
    private ProgressDialog pDlg=null;
	DBController dbc=DBController.getInstance(this);
	GeneralFunctions gF=new GeneralFunctions(this);
	
    HandlerUrlConnection huc=new HandlerUrlConnection();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
				
		// Any exception in this block skips the remaining steps and is dropped, so the activity
		// can appear with part of its setup not done.
		try
		{
			setTitle("Info");
			
			getIntent().getExtras();
			
          	 // Row "1" of the local database is taken as the signed-in user. The map is kept
          	 // because onResume and onPause read its profileImageUrl entry.
          	 userList=dbc.getUserInfo("1");
          	
          	 strCurrentUserName=userList.get("userName");
		   
          	 strCurrentUserId=userList.get("realUserId");
	           
	        	if (getIntent().getExtras() != null) 
	        	{
	        	
	        		
	        	}
			
			
			setContentView(R.layout.activity_app_about);
			
			
			tvAppAboutMore=(TextView)findViewById(R.id.app_about_more_tv);	
			
			tvAppAboutMore.setClickable(true);
			
			// LinkMovementMethod makes the anchor produced by Html.fromHtml respond to taps;
			// without it the link text would show but not open.
			tvAppAboutMore.setMovementMethod(LinkMovementMethod.getInstance());
			
			tvAppAboutMore.setText(Html.fromHtml("<a href='http://play.google.com/store/apps/details?id=tech.valritra&hl=en"+"'>Click For More Info</a>"));
			
			tvAppAboutMore.setTextColor(Color.parseColor("#000000"));
			tvAppAboutMore.setTypeface(null, Typeface.BOLD);
	 			 
	 			 gF.actionBarStyler(this,true);
		}
			
		catch(Exception ae)
		{}
	}
		
	public void onClick(View v)
	{
		if(v.getId()==R.id.app_about_more_tv)
		{
			
		}
		
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.app_about, menu);
		return true;
	}




	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		
		
		switch (item.getItemId()) 
		{
			case android.R.id.home:
			    
				// If a MainActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP finishes every
				// activity above it instead of adding another copy on top. The openFragment value
				// "0" goes along as an extra.
				Intent intent = new Intent(this, MainActivity.class);
				
				intent.putExtra("openFragment","0");
				
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				startActivity(intent);
			    
				break;
			
				default:
			    
			    break;
		}
		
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
			Intent intent = new Intent(this, MessageService.class);
			// BIND_AUTO_CREATE starts the service if needed. The connection arrives later through
			// mConnection's onServiceConnected, not during this call.
			this.bindService(intent, mConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
			mBindRequested = true;
			
			/* Set User Online Status To True */
				
			String isPicture= " ";
			
			// Status "1" is the online value; onPause runs the same task with "0".
			SetPresenceStatusTask SetPresenceStatusTaskObject=new SetPresenceStatusTask("1",strCurrentUserId,this);
			
			TaskHelper.execute(SetPresenceStatusTaskObject,new String[]{null});
						
			/* Create Presence Status Message And Send To Server */
			
			String strMessageContent=gF.messageContent(strCurrentUserId,strCurrentUserName,userList.get("profileImageUrl"),isPicture,"online"," "," ","1");
			
			
			// The online message goes out now if mBound is already true at this point; otherwise
			// onServiceConnected sends it.
			if (mBound)
			{
				mService.setSendToServer(strMessageContent);
			}
		}
		
		catch (Exception ae)
		{
		}
	
	    // This call sits outside the try, so it runs even after a swallowed exception.
	    super.onResume();
	}






	@Override
	protected void onPause() 
	{
		
	    try
	    {
			
		/* Set User Online Status To False */
		
		   SetPresenceStatusTask SetPresenceStatusTaskObject=new SetPresenceStatusTask("0",strCurrentUserId,this);
				
		   TaskHelper.execute(SetPresenceStatusTaskObject,new String[]{null});
			
			String isPicture= " ";
			
		   String strMessageContent=gF.messageContent(strCurrentUserId,strCurrentUserName,userList.get("profileImageUrl"),isPicture,"offline"," "," ","1");
				
		   // The offline message is sent before the unbind below, while mService is still
		   // connected.
		   if (mBound) 
		   {
			   mService.setSendToServer(strMessageContent);
	       }
			
		   if (mBindRequested) 
		   {
			   mBindRequested = false;
			   // This unbind pairs with the bind in onResume, so each resume/pause cycle holds one
			   // binding. mBound is reset by hand because onServiceDisconnected is not called for
			   // a deliberate unbind.
			   this.unbindService(mConnection);
			   mBound = false;
		   }
	    }
		
		catch (Exception ae)
		{
		}
	   
	   super.onPause();
	}
	
	
	
    /**
     * doInBackground returns the raw reply text, and onPostExecute parses it on the UI thread and
     * writes the body into tvAppAboutBody. The strURLs argument is not read; the request goes to
     * the URL1 field.
     */
    private  class GetAppAboutTask extends AsyncTask<String,Void,String> 
    {

    	
    	@Override
		protected String doInBackground(String... strURLs) {
			
			try 
			{
	            DefaultHttpClient httpClient = new DefaultHttpClient();
	            HttpPost httpPost = new HttpPost(URL1);
	            
	            // This is a POST with no body. Any failure is only printed, which leaves is with
	            // whatever it held before, possibly null.
	            HttpResponse httpResponse = httpClient.execute(httpPost);
	            HttpEntity httpEntity = httpResponse.getEntity();
	            is = httpEntity.getContent();

	        } 
		
			catch (UnsupportedEncodingException ue) 
			{
	            ue.printStackTrace();
	        }
		
			catch (ClientProtocolException cpe) 
			{
	            cpe.printStackTrace();
	        }
			
			catch (IOException ioe) 
			{
	            ioe.printStackTrace();
	        }
			
			try 
			{
				
				// The reply is read as ISO-8859-1 with an 8-character buffer, one line at a time,
				// with "\n" re-added after each line; a one-line reply "{}" becomes "{}\n".
				BufferedReader reader = new BufferedReader(new InputStreamReader(
	                    is, "iso-8859-1"), 8);
	            StringBuilder sb = new StringBuilder();
	            String line = null;
	            
	            while ((line = reader.readLine()) != null) 
	            {
	                sb.append(line + "\n");
	            	}
	            
	            is.close();
	            result = sb.toString();
	        } catch (Exception e) 
			{
	            Log.e("Buffer Error", "Error converting result " + e.toString());
	        }
			
			// If reading fails, the previous static result is returned, which is "" on first use.
			return result;
		}	
			
    	@Override
    	protected void onPostExecute(String result) 
        {
    		try
    		{
    	
    			// try parse the string to a JSON object
             
	            try 
				{
	                // On a parse failure jObj keeps its previous value. When that is null,
	                // getJSONArray below throws NullPointerException, which the outer catch
	                // swallows.
	                jObj = new JSONObject(result);
	            } catch (JSONException e) 
				{
	                Log.e("JSON Parser", "Error parsing data " + e.toString());
	            }
           
	            // Getting JSON Array from URL
            
	            try 
				{
	                appAbout = jObj.getJSONArray(TAG_APP_ABOUT);
                                
	                // Each element overwrites the three fields, so with two elements the values of
	                // index 1 are kept. An empty array leaves the fields as they were.
	                for (int i = 0; i < appAbout.length(); i++) 
					{
	                    JSONObject c = appAbout.getJSONObject(i);
	                    
	                    // Values arrive URL-encoded; decoding as UTF-8 turns "%20" and "+" into
	                    // spaces. A missing key throws JSONException and ends the loop early.
	                    strAppAboutBody = URLDecoder.decode(c.getString(TAG_APP_ABOUT_BODY), "utf-8");	                    
	                    strAppAboutAppVersionName = URLDecoder.decode(c.getString(TAG_APP_ABOUT_APP_VERSION_NAME), "utf-8");	                    
	                    strAppAboutAppVersionNumber = URLDecoder.decode(c.getString(TAG_APP_ABOUT_APP_VERSION_NUMBER), "utf-8");	                    
	                  	                    
	                }
	            } catch (JSONException e) 
				{
	                e.printStackTrace();
	            }
	          
	        
	            tvAppAboutBody.setText(strAppAboutBody);
	                        
	         }
    	
	    	catch(Exception ae)
	    	{}
    	}
    }	
	
	
	
}
