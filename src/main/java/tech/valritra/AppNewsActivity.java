/*
 * Shows the latest app news item (its topic, body, created time and updated time) fetched from the
 * getAppNewsRJ servlet endpoint, and keeps the user's presence in step with whether this screen is
 * visible. onCreate loads the local user record, starts GetAppNewsTask, and schedules a 30-second
 * check that cancels the task and asks for a refresh if it is still running. The task's
 * onPreExecute and onPostExecute update tvAppNewsLoadStatus before and after the background POST.
 * onResume binds MessageService and reports the user online; onPause reports offline and unbinds,
 * while mConnection tracks whether mService may be used.
 */
package tech.valritra;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.ActionBarActivity;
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

public class AppNewsActivity extends ActionBarActivity 
{
	/**
	 * These fields are static, so the parsed reply is shared by every instance of this activity;
	 * each request reads into its own stream and text.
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
    
    MessageService mService;
    boolean mBound = false;
    
    HashMap<String,String> userList;
    JSONArray appNews = null;
    
    private static final String TAG_CHAT_CONTENT = "chatContent";
    private static final String TAG_MESSAGE = "message";
    private static final String TAG_USER_ID = "userId";
    private static final String TAG_FRIEND_ID = "friendId";
    private static final String TAG_CHAT_MESSAGE_SENT_DATE = "chatMessageSentDate";
    
    // Keys Used For App News
    
    private static final String TAG_APP_NEWS = "appNews";
    private static final String TAG_APP_NEWS_TOPIC = "newsTopic";
    private static final String TAG_APP_NEWS_BODY = "newsBody";
    private static final String TAG_APP_NEWS_CREATED_AT = "createdAt";
    private static final String TAG_APP_NEWS_LAST_UPDATED = "lastUpdated";
    
    static  String strChatUserId;
    static  String strChatFriendId;
    static  String strChatMessageSentDate;
    static JSONArray chatContent=null;
    
    static String strChatMessage="";
    
    String strAppNews;
    String strAppNewsTopic;
    String strAppNewsBody;
    String strAppNewsCreatedAt;
    String strAppNewsLastUpdated;
    
    TextView tvAppNewsTopic;
    TextView tvAppNewsBody;
    TextView tvAppNewsLastUpdated;
    TextView tvAppNewsCreatedAt;
    TextView tvFriendPresenceStatus;
    TextView tvAppNews;
    TextView tvAppNewsLoadStatus;
    
    private ProgressDialog pDlg=null;
	DBController dbc=DBController.getInstance(this);
	GeneralFunctions gF=new GeneralFunctions(this);
	
    HandlerUrlConnection huc=new HandlerUrlConnection();
    
    /**
     * The field and the type share the name GetAppNewsTask. Where the simple name appears as an
     * expression inside this class, it resolves to the field, and that is what the timeout check
     * below reads.
     */
    GetAppNewsTask GetAppNewsTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
				
		try
		{
			setTitle("Arena News");
			
			getIntent().getExtras();
			
          	 // Row "1" is taken as the signed-in user. userList is kept for the profileImageUrl
          	 // that onResume and onPause put into presence messages.
          	 userList=dbc.getUserInfo("1");
          	
          	 strCurrentUserName=userList.get("userName");
		   
          	 strCurrentUserId=userList.get("realUserId");
	           
	        	if (getIntent().getExtras() != null) 
	        	{
	        	}
		   			
			setContentView(R.layout.activity_app_news);
			
			
			tvAppNewsTopic=(TextView)findViewById(R.id.app_news_topic_tv);
			tvAppNewsBody=(TextView)findViewById(R.id.app_news_body_tv);
			tvAppNewsCreatedAt=(TextView)findViewById(R.id.app_news_created_at_tv);
			tvAppNewsLastUpdated=(TextView)findViewById(R.id.app_news_last_updated_tv);	
			tvAppNewsLoadStatus=(TextView)findViewById(R.id.app_news_load_status_tv);	
			
			// URL1 must be set before the task runs, because doInBackground reads this field
			// rather than its argument.
			URL1=huc.getRJServletUrl()+"getAppNewsRJ";
			
			GetAppNewsTask=new GetAppNewsTask();
			
			TaskHelper.execute(GetAppNewsTask,URL1);
						
			// The Handler is created on the UI thread, so the delayed check runs there and may
			// update tvAppNewsLoadStatus directly.
			Handler timeOut = new Handler();
			
			// Cancel the news request if it is still running after 30 seconds
			timeOut.postDelayed(new Runnable() 
			{
			    public void run() 
			    {
			        // Once onPostExecute has run, the status is FINISHED and nothing happens.
			        // cancel(true) interrupts the worker and, under AsyncTask's contract, stops
			        // onPostExecute from running, so the news views are not filled.
			        if(GetAppNewsTask.getStatus()==AsyncTask.Status.RUNNING)
			        {
			        	GetAppNewsTask.cancel(true);
			        	
			        	tvAppNewsLoadStatus.setText("Poor Network! Refresh");
			        }
			    }
			    
			}, 30000);	
          	
          	// This runs only if mBound is already true at this point; the binding itself is made
          	// in onResume.
          	if (mBound)
    		{
    		  mService.setUserId(strCurrentUserId);
    		}
    		
          	
          	/* Apply Custom ActionBar Styling */
	       
	        gF.actionBarStyler(this,true);
		}
			
		catch(Exception ae)
		{}
	}
	
	
	public void onClick(View v)
	{}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.app_news, menu);
		return true;
	}




	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		
		switch (item.getItemId()) 
		{
			case android.R.id.home:
			
                Intent intent = new Intent(this, MainActivity.class);
				
				intent.putExtra("openFragment","0");
				
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				startActivity(intent);
				    
				break;
							    
			// Refresh closes this instance and starts a new one with the same intent, so onCreate
			// loads the user and requests the news again, with a fresh 30-second check.
			case R.id.app_news_refresh_mnu_itm:
				    
					finish();
					
					startActivity(getIntent());
					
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
		    // Bind To Service
			
			Intent intent = new Intent(this, MessageService.class);
			// Binding completes later through mConnection; mBound stays false until
			// onServiceConnected runs.
			this.bindService(intent, mConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
			
		    /* Set Current User Online Status To True In Database */
			
			SetPresenceStatusTask SetPresenceStatusTaskObj=new SetPresenceStatusTask("1",strCurrentUserId,this);
			
			// Status "1" is the online value; onPause runs the same task with "0". The single null
			// string is the task's whole parameter array.
			TaskHelper.execute(SetPresenceStatusTaskObj,new String[]{null});
	        
			/* Create Presence Status Message And Send To Server */
	        
			String strMessageContent=gF.messageContent(strCurrentUserId,strCurrentUserName,userList.get("profileImageUrl")," ","online"," "," ","1");
			
			
			/* Send Status Message 'online' To Server And Broadcast It */
			
			
			if (mBound)
			{
				// This is skipped when the service is not yet connected; the presence task above
				// still reports the change.
				mService.setSendToServer(strMessageContent);
			}
		}
		
		catch (Exception ae)
		{
		}
		
		// This call sits outside the try, so it runs even when a step above throws.
		super.onResume();
	}



	@Override
	protected void onPause() 
	{
	 try
	 {
		 /* Set User Online Status To False */
		
		 SetPresenceStatusTask SetPresenceStatusTaskObj=new SetPresenceStatusTask("0",strCurrentUserId,this);
		
		 TaskHelper.execute(SetPresenceStatusTaskObj,new String[]{null});
		
	   	 // This is the same message as in onResume, with "offline" in place of "online". It is
	   	 // sent before the unbind below, while mService is still connected.
	   	 String strMessageContent=gF.messageContent(strCurrentUserId,strCurrentUserName,userList.get("profileImageUrl")," ","offline"," "," ","1");
		 		
	   	 if (mBound) 
	   	 {
	   		mService.setSendToServer(strMessageContent);
		 }
		
	   	 // Unbind from the service
	    
	   	 // This unbind pairs with the bind in onResume, even if the connection has not arrived
	   	 // yet. mBound is cleared by hand because
	   	 // onServiceDisconnected is not called for a deliberate unbind.
	   	 this.unbindService(mConnection);
	   	 mBound = false;
	 }
	
	 catch (Exception ae)
	 {
	 }

	super.onPause();
	}
	
    
    /**
     * Holds the service handle for this activity; mService is meaningful only while mBound is
     * true.
     */
    private ServiceConnection mConnection = new ServiceConnection() 
    {
        @Override
        public void onServiceConnected(ComponentName className,
                IBinder service) 
        {
            // We've bound to LocalService, cast the IBinder and get LocalService instance
            MessageService.cLocalBinder binder = (MessageService.cLocalBinder) service;
            mService = binder.getService();
            mBound = true;
            mService.setUserId(strCurrentUserId);
            mService.setSendToServer(gF.messageContent(strCurrentUserId,strCurrentUserName,userList.get("profileImageUrl")," ","online"," "," ","1"));
        }
        
        @Override
        public void onServiceDisconnected(ComponentName arg0) 
        {
            mBound = false;
        }
        
   };
	
    /**
     * onPreExecute and onPostExecute run on the UI thread around doInBackground, which returns the
     * raw reply text. The strURLs argument is not read; URL1 is used instead.
     */
    private  class GetAppNewsTask extends AsyncTask<String,Void,String> 
    {
    	@Override
    	protected void onPreExecute() 
    	{
    	     tvAppNewsLoadStatus.setText("Please Wait...");
    	}
    	
    	@Override
		protected String doInBackground(String... strURLs) 
    	{
    		
			InputStream is = null;
			String result = "";
			DefaultHttpClient httpClient = new DefaultHttpClient();
			
			try 
			{
	            HttpPost httpPost = new HttpPost(URL1);
	            
	            // This is a POST with no body. A failure is only printed and leaves is null for the
	            // read below.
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
				
				// The reply is read as ISO-8859-1 with an 8-character buffer, with "\n" added
				// after each line; the two lines "{" and "}" give "{\n}\n".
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
			finally
			{
	            if (is != null)
	            {
	                try { is.close(); } catch (IOException e) {}
	            }
	            httpClient.getConnectionManager().shutdown();
	        }
			
			// On a read failure an empty result is returned.
			return result;
		}	
			
    	@Override
    	protected void onPostExecute(String result) 
        {
    		try
    		{
    			// This replaces "Please Wait..." before parsing starts; the views below receive
    			// the news values.
    			tvAppNewsLoadStatus.setText("No News");
    			
    			// try parse the string to a JSON object
             
	            try 
				{
	                // If parsing fails, jObj is cleared. A null jObj makes getJSONArray
	                // throw NullPointerException, which the outer catch handles, so no news view
	                // is updated.
	                jObj = new JSONObject(result);
	            } catch (JSONException e) 
				{
	                jObj = null;
	                Log.e("JSON Parser", "Error parsing data " + e.toString());
	            }
           
	            // Getting JSON Array from URL
            
	            try 
				{
	                appNews = jObj.getJSONArray(TAG_APP_NEWS);
                                
	                // Every element overwrites the four fields, so only the last item is shown:
	                // with three items, index 2 is kept. An empty array leaves the fields as they
	                // were, which is null on a first load.
	                for (int i = 0; i < appNews.length(); i++) 
					{
	                    JSONObject c = appNews.getJSONObject(i);
	                    
	                    // Topic and body are URL-decoded as UTF-8, so "Big+news%21" becomes "Big
	                    // news!"; the two timestamps are shown as received. A missing key throws
	                    // JSONException and stops the loop early.
	                    strAppNewsTopic = URLDecoder.decode(c.getString(TAG_APP_NEWS_TOPIC), "utf-8");	                    
	                    strAppNewsBody = URLDecoder.decode(c.getString(TAG_APP_NEWS_BODY), "utf-8");	                    
	                    strAppNewsCreatedAt = c.getString(TAG_APP_NEWS_CREATED_AT);	                    
	                    strAppNewsLastUpdated = c.getString(TAG_APP_NEWS_LAST_UPDATED);	                    
	                  	                    
	                }
	            } catch (JSONException e) 
				{
	                e.printStackTrace();
	            }
	          
	        
	            tvAppNewsTopic.setText(strAppNewsTopic);
	            
	            tvAppNewsBody.setText(strAppNewsBody);
	                        
	            tvAppNewsCreatedAt.setText(strAppNewsCreatedAt);
	                        
	            tvAppNewsLastUpdated.setText(strAppNewsLastUpdated);
	            
	            // The status line is cleared once news items have been shown.
	            if (appNews != null && appNews.length() > 0)
	            {
	                tvAppNewsLoadStatus.setText("");
	            }
	                        
	         }
    	
	    	catch(Exception ae)
	    	{}
    	}
    }	
	
}
