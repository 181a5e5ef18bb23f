/*
 * Shows the current user's credit balance from the local database and lets the user buy credit by
 * SMS or share credit with another user. On resume, CreditTask fetches the balance from the
 * server, replaces the local credit rows and redraws the view through getCreditDetail. A purchase
 * runs sendSMS and then SetCreditTask. A share runs enterShareAlertDialog,
 * shareEligibilityAlertDailog, ShareCreditTask and finally AsyncCaller1, which tells the recipient
 * through the bound MessageService. The tasks read their request URLs from the fields URL1, URL2
 * and URL3, which are set in their constructors or in onResume, and they report back through the
 * shared progressDialog field; onResume binds the service and registers the receiver, and onPause
 * releases both.
 */
package tech.valritra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.ActionBarActivity;
import android.telephony.SmsManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.jivesoftware.smack.XMPPException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditActivity extends ActionBarActivity {
	GeneralFunctions gF = new GeneralFunctions(this);
	String strCurrentUserId,strCurrentUserName,strCurrentUserPassword;
    /**
     * These static JSON holders are written only while CreditTask.onPostExecute parses a server
     * reply.
     */
    static JSONObject jsonObj1 = null;
    static String json1 = "";
    static JSONArray jsonArray1 = null;
    SetCreditTask setCreditTask;
	ShareCreditTask shareCreditTask;
	HandlerUrlConnection huc = new HandlerUrlConnection();
	DBController dbc = DBController.getInstance(this);
	/**
	 * This user row is read once in onCreate and supplies the name, real id and profile image URL
	 * used in the presence messages.
	 */
	HashMap<String, String> userList;
	/**
	 * This holds the most recently shown spinner; showProgressDialog overwrites it, so each
	 * dismiss call reaches only the newest dialog.
	 */
	ProgressDialog progressDialog;
	Bundle extras;
	TextView tvCreditAmount,tvCreditLastUpdatedAt;
	String strCreditAmount,strCreditLastUpdatedAt,strCreditUserId;
	Button butCreditBuy,butCreditShare;
	String creditAmount,lastUpdatedAt,operation;
	/**
	 * These are set only when the activity is opened with startActivityForCreditShare equal to
	 * "1", and they identify the recipient chosen in the picker.
	 */
	String shareWithUserId,shareWithUserName,shareWithUserProfileImageUrl,startActivityForCreditShare;
    private static final String TAG_CREDIT_AMOUNT = "creditAmount";
    private static final String TAG_CREDIT_LAST_UPDATED_AT = "lastUpdatedAt";
    private static final String TAG_CREDIT_USER_ID = "userId";
    private static final String TAG_CREDIT_CONTENT = "creditDetails";
    /**
     * URL1, URL2 and URL3 are the request URLs read by SetCreditTask, CreditTask and
     * ShareCreditTask respectively when their background work runs.
     */
    String URL1,URL2,URL3;
    CreditTask creditTask;
    NotificationManager notificationManager;
	MessageService mService;
    /**
     * This is true from onServiceConnected until an unbind or disconnect, and it guards the
     * mService calls in the lifecycle methods.
     */
    boolean mBound = false;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit);
		
		try{
	        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
			setTitle("Credit");
	    	extras = getIntent().getExtras();
	    	
	    	// The user row must be loaded before the share dialog and getCreditDetail run, because
	    	// both depend on strCurrentUserId.
	    	userList = dbc.getUserInfo("1");
	    	strCurrentUserName = userList.get("userName");
	    	strCurrentUserId = userList.get("realUserId");
	    	extras = getIntent().getExtras();
	    	if(extras!=null){
	    	}

	    	// When the flag equals "1", the share dialog opens at once for the user whose id, name
	    	// and image URL came in the extras.
	    	if(extras!=null && getIntent().hasExtra("startActivityForCreditShare")){
	    		if(extras.getString("startActivityForCreditShare").toString().trim().equals("1")){
	    			startActivityForCreditShare="1";
	    			shareWithUserId = extras.getString("userId").toString();
	    			shareWithUserName = extras.getString("userName").toString();
	    			shareWithUserProfileImageUrl = extras.getString("userProfileImageUrl").toString();
	    	    	enterShareAlertDialog(shareWithUserId,shareWithUserName,shareWithUserProfileImageUrl);
	    		}
	    	}

	    	tvCreditAmount = (TextView) findViewById(R.id.credit_amount_tv);
	    	tvCreditLastUpdatedAt = (TextView) findViewById(R.id.credit_last_updated_at_tv);
	    	butCreditBuy =(Button)findViewById(R.id.credit_buy_but);
	    	butCreditShare =(Button)findViewById(R.id.credit_share_but);
	    	
	    	butCreditBuy.setTextColor(Color.parseColor("#000000"));
	    	butCreditBuy.setTypeface(null, Typeface.BOLD);

	    	butCreditShare.setTextColor(Color.parseColor("#000000"));
	    	butCreditShare.setTypeface(null, Typeface.BOLD);
	    	
	    	// This draws the balance from the local rows straight away; the server fetch started
	    	// in onResume may replace it shortly after.
	    	getCreditDetail();
	    	
	    	gF.actionBarStyler(this,true);
		}
        catch (Exception e) {}    
	}
	
	/**
	 * Dispatches on the tapped view's id: the buy button goes to the charge confirmation and the
	 * share button goes to the recipient-type picker.
	 */
	public void onClick(View v) {
		if(v.getId() == R.id.credit_buy_but){
			getCredit();
		}
		else if(v.getId() == R.id.credit_share_but){
            // The tapped item sets userTypeId to "0" for Friend or "1" for Non Friend, and
            // startActivityForCreditShare "1" travels with the intent to ChallengeListActivity.
            final CharSequence[] items = {"Friend","Non Friend"};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Select Someone");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                
                public void onClick(DialogInterface dialog, int item) {
                    try{
                    Intent in = new Intent(getApplicationContext(), ChallengeListActivity.class);
                    in.putExtra("startActivityForCreditShare","1");  
                    
                    if(items[item].equals("Friend")){
                    	in.putExtra("userTypeId","0");
                	}
                    else if(items[item].equals("Non Friend")){
	        			in.putExtra("userTypeId","1");
                     }
                    
                     startActivity(in);
                     }
                 catch (Exception e) {}
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
		}
	}
	
	/**
	 * Every read compares the stored amount as a string. For example, "0" shows "No Credit" and
	 * "No Update", "1" shows "1 Credit", and "500" shows "500 Credits" together with the stored
	 * lastUpdatedAt text.
	 */
	public void getCreditDetail(){
		if(dbc.getCredit(strCurrentUserId).get(TAG_CREDIT_AMOUNT).equals("0")){
			tvCreditAmount.setText("No Credit");			
		}
		else if(dbc.getCredit(strCurrentUserId).get(TAG_CREDIT_AMOUNT).equals("1")){
			tvCreditAmount.setText(dbc.getCredit(strCurrentUserId).get(TAG_CREDIT_AMOUNT)+" Credit");
		}
		else{
			tvCreditAmount.setText(dbc.getCredit(strCurrentUserId).get(TAG_CREDIT_AMOUNT)+" Credits");
		}
		
		if(dbc.getCredit(strCurrentUserId).get(TAG_CREDIT_AMOUNT).equals("0")){
			tvCreditLastUpdatedAt.setText("No Update");			
		}
		else{
			tvCreditLastUpdatedAt.setText(dbc.getCredit(strCurrentUserId).get(TAG_CREDIT_LAST_UPDATED_AT));
		}
	}
	
	/**
	 * Only the Continue button sends the purchase SMS; No just closes the dialog.
	 */
	public void getCredit(){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(CreditActivity.this);
        alertDialog.setTitle("Attention!");
        alertDialog.setMessage("You Would Be Charged N50. Would You Like To Continue?");
        alertDialog.setPositiveButton("Continue",new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int which) { 
            	sendSMS("33811", "ARENA"); 
            } 
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int which) { 
            } 
        });
        alertDialog.show();
	}
	
	public void enterShareAlertDialog(final String userId,final String userName,final String opponentImageUrl){
		 LayoutInflater li = LayoutInflater.from(this);
			View promptsView = li.inflate(R.layout.share_credit_prompt, null);
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setTitle("Share Credit With Someone");
		 builder.setView(promptsView);
		 
		 final TextView tvShareCreditUser = (TextView) promptsView.findViewById(R.id.share_credit_prompt_user_name_tv);
		 // The recipient name is wrapped in a tag and passed through Html.fromHtml so that it can
		 // be styled inside the prompt.
		 tvShareCreditUser.setText(Html.fromHtml("Sharing With <bold>"+userName+"</bold>"));  
		 final EditText etShareCreditAmount = (EditText) promptsView.findViewById(R.id.share_credit_prompt_amount_et);

		 builder.setCancelable(false)
         .setPositiveButton("Share", new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog, int id) {
            	 // Pressing a button closes an AlertDialog, so an empty or blank amount shows a
            	 // toast and then opens a fresh copy of the same prompt.
            	 String shareCreditAmount = etShareCreditAmount.getText().toString();
            		if(shareCreditAmount.trim().equals("")){
            			Toast.makeText(CreditActivity.this, "Please Enter Credit Amount", Toast.LENGTH_SHORT).show();
            			enterShareAlertDialog(userId,userName,opponentImageUrl);
            		}
            		else{
            			dialog.dismiss();	
            			Boolean shareEligibility = false;
                    	// With no network the flow stops after the toast, and no eligibility
                    	// dialog is shown.
                    	if (!gF.isNetworkAvailable(CreditActivity.this)) {  
                    		Toast.makeText(CreditActivity.this, "No network! Enable Internet Connection And Retry!", Toast.LENGTH_SHORT).show();
                        } 
            			else {
            				// A share is eligible when the requested amount is at most the local
            				// balance. For example, 3 against a balance of 5 passes and 6 against
            				// 5 fails; an equal amount passes, so the whole balance can be shared.
            				if (Integer.valueOf(shareCreditAmount)<=Integer.valueOf(dbc.getCredit(strCurrentUserId).get(TAG_CREDIT_AMOUNT))) {
            					shareEligibility = true;
                			}
            				else{
            					shareEligibility = false;
            				}
                    		shareEligibilityAlertDailog(userId,userName,opponentImageUrl,shareCreditAmount,shareEligibility);
                    	}
            		}
             }
         })
         .setNegativeButton("Cancel",
                 new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog,int id) {
                          dialog.cancel();
                     }
                 });
		 AlertDialog alertDialog = builder.create();
		 alertDialog.setCancelable(false);
		 alertDialog.show();
	}
	

	/**
	 * The message, and what Yes does, both depend on shareEligibility: an eligible user confirms
	 * the share, and an ineligible one is offered a purchase instead.
	 */
	public void shareEligibilityAlertDailog(final String userId,final String userName,final String opponentImageUrl,final String shareCreditAmount,final Boolean shareEligibility){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(CreditActivity.this);
		alertDialog.setTitle("Eligibility Response!");
		if (shareEligibility == true){
			if (shareCreditAmount.equals("1")) {
				alertDialog.setMessage(Html.fromHtml("You Are About To Share "+shareCreditAmount+" Credit With <bold>"+userName+"</bold>. Do You Want to Continue?"));
	        } 
			else {
	        	alertDialog.setMessage(Html.fromHtml("You Are About To Share "+shareCreditAmount+" Credits With <bold>"+userName+"</bold>. Do You Want to Continue?"));
	        }
		}
		else{
			alertDialog.setMessage("You Don't Have Sufficient Credit To Share. Get Credit?");
		}
		alertDialog.setPositiveButton("Yes",new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int which) { 
				dialog.dismiss();
				// For an ineligible share, Yes runs the buy button's click handling, which leads
				// to the same charge confirmation as tapping Buy.
				if(shareEligibility == false){
					butCreditBuy.performClick();
				}
				else{
					// The balance is read again at confirmation time, because a refresh broadcast
					// or the server fetch can change the local rows between the two dialogs. If
					// the balance now falls short, the same dialog is shown again.
					if (Integer.valueOf(shareCreditAmount)<=Integer.valueOf(dbc.getCredit(strCurrentUserId).get(TAG_CREDIT_AMOUNT))) {
						// Operation "plus" goes to the server for the recipient; the sender's own
						// deduction is applied locally in ShareCreditTask.onPostExecute.
						shareCreditTask = new ShareCreditTask(shareCreditAmount,"plus",userId);
						TaskHelper.execute(shareCreditTask, (String)null);
						// This is a 30000 ms watchdog: if the share is still running after 30
						// seconds, the spinner closes, the task is cancelled and a toast is shown.
						// A task that finished earlier is left alone.
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (shareCreditTask.getStatus()==AsyncTask.Status.RUNNING) {
								progressDialog.dismiss();
								shareCreditTask.cancel(true);
								Toast.makeText(CreditActivity.this, "Poor Internet Connection!", Toast.LENGTH_SHORT).show();      
						     }
						   }
						 }, 30000); 
	            	}
					else{
						shareEligibilityAlertDailog(userId,userName,opponentImageUrl,shareCreditAmount,shareEligibility);
					}
				}
			} 
		});
		alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int which) { 
				dialog.cancel();
			} 
		});
		alertDialog.show();
	}
	

	/**
	 * This is called from the SMS-sent receiver with the current user's id, so the watchdog below
	 * applies to purchases.
	 */
	public void setCredit(String creditAmount,String operation,String userId){
	setCreditTask = new SetCreditTask(creditAmount,operation,userId);
	TaskHelper.execute(setCreditTask, (String)null);
    
	// The 30-second timeout is set only when the credit is for the current user.
	if(userId.equals(strCurrentUserId)){
	final Handler handler = new Handler();
	handler.postDelayed(new Runnable() {
	@Override
	public void run() {
		if (setCreditTask.getStatus()==AsyncTask.Status.RUNNING) {
			progressDialog.dismiss();
			setCreditTask.cancel(true);
			 Toast.makeText(CreditActivity.this, "Poor Internet Connection!", Toast.LENGTH_SHORT).show();      
	     }
	   }
	 }, 30000); 
	}
}	


	/**
	 * The spinner can be cancelled with Back but not by touching outside it. Each call creates a
	 * new dialog and overwrites progressDialog.
	 */
	public void showProgressDialog(String message) {
    	progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();		
	}
	
	 /**
	  * The "Buying" spinner stays up until the sent broadcast arrives.
	  */
	 private void sendSMS(String phoneNumber, String message) {
		 showProgressDialog("Buying");
	        String SENT = "SMS_SENT";
	        String DELIVERED = "SMS_DELIVERED";

	        // The two PendingIntents broadcast the actions SMS_SENT and SMS_DELIVERED, which the
	        // two receivers below filter on, so the SMS framework's outcome reaches them through
	        // getResultCode.
	        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
	            new Intent(SENT), 0);

	        PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
	            new Intent(DELIVERED), 0);

	        //---when the SMS has been sent---
	        registerReceiver(new BroadcastReceiver(){
	            @Override
	            public void onReceive(Context arg0, Intent arg1) {
	            	// one-shot: a receiver left registered would credit again on the next purchase
	            	CreditActivity.this.unregisterReceiver(this);
	            	// The purchase spinner is closed before setCredit, because SetCreditTask shows
	            	// its own spinner in onPreExecute.
	            	progressDialog.dismiss();
	                switch (getResultCode())
	                {
	                    case Activity.RESULT_OK:
	                        Toast.makeText(CreditActivity.this, "SMS sent",
	                                Toast.LENGTH_SHORT).show();
	                        // Only a successful send adds credit, as "500" with operation "plus"
	                        // for the current user; every failure code just shows a toast.
	                        setCredit("500","plus",strCurrentUserId);
	                        break;
	                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
	                        Toast.makeText(CreditActivity.this, "Generic failure",
	                                Toast.LENGTH_SHORT).show();
	                        break;
	                    case SmsManager.RESULT_ERROR_NO_SERVICE:
	                        Toast.makeText(CreditActivity.this, "No service",
	                                Toast.LENGTH_SHORT).show();
	                        break;
	                    case SmsManager.RESULT_ERROR_NULL_PDU:
	                        Toast.makeText(CreditActivity.this, "Null PDU",
	                                Toast.LENGTH_SHORT).show();
	                        break;
	                    case SmsManager.RESULT_ERROR_RADIO_OFF:
	                        Toast.makeText(CreditActivity.this, "Radio off",
	                                Toast.LENGTH_SHORT).show();
	                        break;
	                }
	            }
	        }, new IntentFilter(SENT));

	        //---when the SMS has been delivered---
	        registerReceiver(new BroadcastReceiver(){
	            @Override
	            public void onReceive(Context arg0, Intent arg1) {
	                switch (getResultCode())
	                {
	                    case Activity.RESULT_OK:
	                        Toast.makeText(CreditActivity.this, "SMS delivered", 
	                                Toast.LENGTH_SHORT).show();
	                        break;
	                    case Activity.RESULT_CANCELED:
	                        Toast.makeText(CreditActivity.this, "SMS not delivered", 
	                                Toast.LENGTH_SHORT).show();
	                        break;                        
	                }
	            }
	        }, new IntentFilter(DELIVERED));       

	        // A null service-centre address makes SmsManager use the device's default centre.
	        SmsManager sms = SmsManager.getDefault();
	        sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);      
	    }
	
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.add_friend_options, menu);
	  return true;
	 }
	 
	 @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press acts, because key repeats have a repeat count above 0.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
	    	 // In share mode, Back returns to MainActivity with openFragment "0";
	    	 // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MainActivity
	    	 // instead of stacking a new one. Otherwise the activity just finishes.
	    	 if(extras!=null && getIntent().hasExtra("startActivityForCreditShare")){
		    		if(extras.getString("startActivityForCreditShare").toString().trim().equals("1")){
			    		Intent intent = new Intent(this, MainActivity.class);
						intent.putExtra("openFragment","0");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
		    		}
		    		else{
		    			finish();
		    		}
		    	}
	    	else{
				finish();	    	
	    	}
	    }
	    return super.onKeyDown(keyCode, event);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The Up button returns to MainActivity the same way Back does in share mode, but it
			// does not finish this activity.
			case android.R.id.home:
	    		Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("openFragment","0");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			break;
		}
		return super.onOptionsItemSelected(item);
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
		try{
			// BIND_AUTO_CREATE creates MessageService if it is not running; the binding completes
			// later in mConnection.onServiceConnected.
			Intent intent = new Intent(this, MessageService.class);
			  bindService(intent, mConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);     
			  
			  IntentFilter intentFilter = new IntentFilter();	
			    intentFilter.addAction("tech.valritra");
			    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			    intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
			    // The receiver only hears broadcasts from senders that hold
			    // GeneralFunctions.INTENT_PERMISSION, and it must be unregistered again in
			    // onPause.
			    registerReceiver(receiver, intentFilter, GeneralFunctions.INTENT_PERMISSION, null);
			    
			    try {
	   			   // URL2 is rebuilt on each resume with the URL-encoded user id, and CreditTask
	   			   // reads it later from this field.
	   			   URL2=huc.getRJServletUrl()+"getCreditDetailsRJ?userId="+URLEncoder.encode(String.valueOf(strCurrentUserId), "utf-8");
	   			} catch (UnsupportedEncodingException e) {
	   			    e.printStackTrace();
	   			}
			    creditTask = new CreditTask(CreditTask.POST_TASK,this.getApplicationContext(),"Retriving Credit Details...");
			    TaskHelper.execute(creditTask, URL2);
			    
			    // Presence "1" is set here, and onPause sets "0" to mirror it.
			    SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("1",strCurrentUserId,CreditActivity.this);
			    TaskHelper.execute(setPresenceStatusTask,(String)null);

                String strMessageContent = gF.messageContent(strCurrentUserId,strCurrentUserName,userList.get("profileImageUrl")," ","online"," "," ","1");
    			// Binding completes asynchronously, so the online message is normally sent from
    			// onServiceConnected; this branch runs only if a connection is already in place.
    			if (mBound){
            		mService.setSendToServer(strMessageContent);
    			}
		}
	    catch (Exception e) {}    
			    
		super.onResume();
	}
	
	@Override
    protected void onPause() { 
        try{
			// The offline message is sent before unbindService, because mService may be used only
			// while the service is bound.
			unregisterReceiver(receiver);  
            
            SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("0",strCurrentUserId,CreditActivity.this);
    	    TaskHelper.execute(setPresenceStatusTask,(String)null);
            
            String strMessageContent = gF.messageContent(strCurrentUserId,strCurrentUserName,userList.get("profileImageUrl")," ","offline"," "," ","1");
            if (mBound){
        	    mService.setSendToServer(strMessageContent);
            }

            unbindService(mConnection);
            mBound = false;
        } catch (Exception e) {}
        super.onPause();
    }
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
	    @Override
	    public void onReceive(final Context context, final Intent intent) {
	    	try{
	    	// Broadcasts can change views and bindings, so the work is moved onto the UI thread.
	    	CreditActivity.this.runOnUiThread(new Runnable() { 
	    	     public void run() {
	    	    	 try{
		    	    	  Bundle bundle = intent.getExtras();  
		    	    	  if(bundle!=null){
			    	    	  String contentType = bundle.getString("contentType");
			    	    	  if(contentType != null){
			    	    		  if(contentType.equals("generalNotification")){
									// A refresh notice aimed at this activity clears notification
									// 7 and redraws from the local rows, without a new server
									// fetch.
									if(bundle.getString("body").equals("refresh") && (bundle.getString("activityName").equals("CreditActivity"))){
										notificationManager.cancel(7);
										getCreditDetail();
									}
			    	    		 }
			    	    		 else if(contentType.equals("restartServiceNotification")){
			    	       			String serviceName = bundle.getString("serviceName");
			    	    			if (mBound) {
			    	    	        	unbindService(mConnection);
			    	    	        	mBound = false;
			    	    	      	  	}
			    	    			unregisterReceiver(receiver);
			    	    			
			    	    			Intent intent =new Intent(CreditActivity.this, MessageService.class);
			    	    		    IntentFilter intentFilter = new IntentFilter();
			    	    		    intentFilter.addAction("tech.valritra");
			    	    		    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			    	    		    intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
			    	    		    registerReceiver(receiver, intentFilter, GeneralFunctions.INTENT_PERMISSION, null);
			    	    		    
			    	    		    bindService(intent, mConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
			    	    		}
			    	    	  }
		    	    	  }
	    	    	 }
	    	    	 catch (Exception e) {}
	    	    	  
	    	     }
	    	});
	    }
	    	catch (Exception e) {}
	   }
	};
	
	private ServiceConnection mConnection = new ServiceConnection() {

		public void onServiceConnected(ComponentName className, IBinder iservice) {
			// This cast works only when MessageService runs in the same process and hands back its
			// cLocalBinder.
			MessageService.cLocalBinder binder = (MessageService.cLocalBinder) iservice;
			mService = binder.getService();
			mBound = true;
			// The online status is announced as soon as the connection is made.
			mService.setSendToServer(gF.messageContent(strCurrentUserId,strCurrentUserName,userList.get("profileImageUrl")," ","online"," "," ","1"));
		}

		public void onServiceDisconnected(ComponentName arg0) {
			mBound = false;
		}
	};
	
	public class SetCreditTask extends AsyncTask<String, String, String> {
		String creditAmount,lastUpdatedAt,operation,userId;
		public SetCreditTask(String creditAmount,String operation,String userId) {
			this.creditAmount = creditAmount;
			// The timestamp is taken once, at construction, so the server and the local row in
			// onPostExecute get the same value.
			this.lastUpdatedAt = gF.getCurrentDate();
			this.operation = operation;
			this.userId = userId;

			try {
				// Each new SetCreditTask overwrites URL1, and doInBackground reads the field when
				// it runs.
				URL1=huc.getRJServletUrl()+"setCreditRJ?creditAmount="+URLEncoder.encode(String.valueOf(creditAmount), "utf-8")+"&lastUpdatedAt="+URLEncoder.encode(String.valueOf(lastUpdatedAt), "utf-8")+"&userId="+URLEncoder.encode(String.valueOf(userId), "utf-8")+"&operation="+URLEncoder.encode(String.valueOf(operation), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		protected void onPreExecute() {
			showProgressDialog("Buying");
		}

		/**
		 * The loop runs once per execute argument; setCredit passes a single null, which gives one
		 * pass. The body ignores url and posts URL1. Lines are joined with no separator, so a
		 * reply of "1\n" becomes "1".
		 */
		protected String doInBackground(String... urls) {
			String response = "";
			try {
				for (String url : urls) {
					DefaultHttpClient client = new DefaultHttpClient();
					try {
					HttpPost httpPost = new HttpPost(URL1);
					HttpResponse httpResponse = client.execute(httpPost);
					InputStream inputStream = httpResponse.getEntity().getContent();
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
					String line = null;
					while ((line = bufferedReader.readLine()) != null) {
						response += line;
					}
					bufferedReader.close();
					} finally {
						client.getConnectionManager().shutdown();
					}
				}
			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			return response;
		}

		protected void onPostExecute(String result) {
			// Only purchases for the current user have their spinner dismissed here.
			if(userId.equals(strCurrentUserId)){
				progressDialog.dismiss();	
			}
			// The server answers "0" for failure and "1" for success; any other reply, such as an
			// empty one after an exception, shows nothing. A cancelled task never reaches
			// onPostExecute.
			if (result.trim().equals("0")){
				 Toast.makeText(CreditActivity.this, "Sorry Operation Was Unsucessful!", Toast.LENGTH_SHORT).show();   
			} 
			else if (result.trim().equals("1")) {
				Toast.makeText(CreditActivity.this, "Credit Added Sucessfully!", Toast.LENGTH_SHORT).show();   
				// On success, the same amount, timestamp and operation are applied to the current
				// user's local row, and the view is redrawn.
				dbc.setCredit(creditAmount,lastUpdatedAt,operation,strCurrentUserId);
				getCreditDetail();
			}
		}
	}
	
	public class ShareCreditTask extends AsyncTask<String, String, String> {
		String creditAmount,lastUpdatedAt,operation,userId;
		public ShareCreditTask(String creditAmount,String operation,String userId) {
			this.creditAmount = creditAmount;
			this.lastUpdatedAt = gF.getCurrentDate();
			this.operation = operation;
			this.userId = userId;

			try {
				// In this request, userId is the sender and shareWithUserId is the recipient.
				URL3=huc.getRJServletUrl()+"shareCreditRJ?creditAmount="+URLEncoder.encode(String.valueOf(creditAmount), "utf-8")+"&lastUpdatedAt="+URLEncoder.encode(String.valueOf(lastUpdatedAt), "utf-8")+"&userId="+URLEncoder.encode(String.valueOf(strCurrentUserId), "utf-8")+"&operation="+URLEncoder.encode(String.valueOf(operation), "utf-8")+"&shareWithUserId="+URLEncoder.encode(String.valueOf(userId), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		protected void onPreExecute() {
			showProgressDialog("Sharing");
		}

		protected String doInBackground(String... urls) {
			String response = "";
			try {
				for (String url : urls) {
					DefaultHttpClient client = new DefaultHttpClient();
					try {
					HttpPost httpPost = new HttpPost(URL3);
					HttpResponse httpResponse = client.execute(httpPost);
					InputStream inputStream = httpResponse.getEntity().getContent();
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
					String line = null;
					while ((line = bufferedReader.readLine()) != null) {
						response += line;
					}
					bufferedReader.close();
					} finally {
						client.getConnectionManager().shutdown();
					}
				}
			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			return response;
		}

		protected void onPostExecute(String result) {
			progressDialog.dismiss();	
			if (result.trim().equals("0")){
				Toast.makeText(CreditActivity.this, "Sorry Operation Was Unsucessful!", Toast.LENGTH_SHORT).show();   
			} 
			else if (result.trim().equals("1")) {
				Toast.makeText(CreditActivity.this, "Credit Shared Sucessfully!", Toast.LENGTH_SHORT).show();   
				// The local deduction uses "minus" for the sender, even though "plus" was sent to
				// the server for the recipient.
				dbc.setCredit(creditAmount,lastUpdatedAt,"minus",strCurrentUserId);
				getCreditDetail();
				AsyncCaller1 c = null;
			    // The recipient is notified only after the server has confirmed the share.
			    c = new AsyncCaller1(creditAmount,lastUpdatedAt,operation,userId);
				TaskHelper.execute(c);
			}
		}
	}
	
	private class CreditTask extends AsyncTask<String, Void, String> {
	    private Context mContext = null;
	    private String processMessage = "Processing...";
	 
		 public static final int POST_TASK = 1;
		 public static final int GET_TASK = 2;
		 
		 private static final String TAG = "WebServiceTask";
		 
		// connection timeout, in milliseconds (waiting to connect)
		 private static final int CONN_TIMEOUT = 3000; 
		 
		 // socket timeout, in milliseconds (waiting for data)
		 private static final int SOCKET_TIMEOUT = 5000; 
		 
		 private int taskType = GET_TASK;
		 JSONObject jObject;

		/**
		 * The task type and message are stored; the request itself always goes to URL2.
		 */
		public CreditTask(int taskType, Context mContext, String processMessage) {
			 this.taskType = taskType;
			 this.mContext = mContext;
			 this.processMessage = processMessage;
		}
		 
	 protected void onPreExecute() {}


	 protected String doInBackground(String... strJson) {
	        // Making HTTP request
	        InputStream Input_Stream = null;
			String result = "";
			try{
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(URL2);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				//Input_Stream filters out the header from the output
				Input_Stream = entity.getContent();
			}
			catch(Exception e){Log.e("log_tag", "Error in Http Connection"+e.toString());}
		
			try{
				// The reply is read as ISO-8859-1 with an 8-character buffer, and each line keeps
				// its trailing newline. If the connection failed, Input_Stream is null, the catch
				// below cancels the task, and the result stays "".
				BufferedReader reader = new BufferedReader(new InputStreamReader(Input_Stream,"iso-8859-1"),8); 
				StringBuilder String_builder = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null){
					String_builder.append(line + "\n");
				}
				Input_Stream.close();
				result = String_builder.toString();
			}
			catch (Exception e){
				creditTask.cancel(true);
				Log.e("Log_tag", "Error Converting result" + e.toString());
			} 
			return result;
		}

	 protected void onPostExecute(String result) {
		 try{
          if (gF.isJSONValid(result)){// it is a JSONObject
              // A reply ending in "[]}" carries an empty credit list, so the local rows are left
              // as they are rather than wiped.
              if(result.trim().endsWith("[]}")){
	        	  
              }
              else{
				  // Otherwise all local credit rows are deleted first and then rebuilt from the
				  // creditDetails array, so the local table mirrors the server.
				  dbc.deleteAllCredit();		            
				  try {
   			   			jsonObj1 = new JSONObject(result);
   				  } catch (JSONException e) {}
   				  try {
   			   		jsonArray1 = jsonObj1.getJSONArray(TAG_CREDIT_CONTENT);
   			   		// looping through all credit entries
   			   		for (int i = 0; i < jsonArray1.length(); i++) {
   			   			JSONObject c = jsonArray1.getJSONObject(i);

   			   			strCreditAmount = c.getString(TAG_CREDIT_AMOUNT);
   			   			// The timestamp and user id arrive URL-encoded and are decoded; the amount
   			   			// is stored exactly as received.
   			   			strCreditLastUpdatedAt = URLDecoder.decode(c.getString(TAG_CREDIT_LAST_UPDATED_AT),"utf-8");
   			   			strCreditUserId = URLDecoder.decode(c.getString(TAG_CREDIT_USER_ID),"utf-8");

   			   			HashMap<String, String> queryValues = new HashMap<String, String>();
   						queryValues.put(TAG_CREDIT_AMOUNT, strCreditAmount);
   						queryValues.put(TAG_CREDIT_LAST_UPDATED_AT, strCreditLastUpdatedAt);
   						queryValues.put(TAG_CREDIT_USER_ID, strCreditUserId);
   			   			dbc.addCredit(queryValues);
						// The view is redrawn after each row is added, so the last pass shows the
						// final state.
						getCreditDetail();
   			   			}
   			   		} catch (JSONException e) {}
              }
        }
          }
		 catch(Exception e){}	
		creditTask.cancel(true);	  
		}
	} 
	
	   private class AsyncCaller1 extends AsyncTask<Void, Void, Void>
	    {

	        String creditAmount,lastUpdatedAt,operation, userId;

	        private AsyncCaller1(String creditAmount,String lastUpdatedAt,String operation,String userId) {
	        	this.creditAmount=creditAmount;
	        	this.operation=operation;
	        	this.userId=userId;
	        }

	        @Override
	        protected void onPreExecute()
	        {
	            super.onPreExecute();
	        }

	        @Override
	        protected Void doInBackground(Void... params) {
	        	try{
					try {
		        		// A fresh Smack Message supplies the stanza id that is stored with the
		        		// local copy of the message.
		        		org.jivesoftware.smack.packet.Message msg = new org.jivesoftware.smack.packet.Message();

		        		String createdAt = gF.getCurrentDate();
		        		// For a friend, the share is stored locally as a creditShared JSON payload
		        		// and also sent to the server. For anyone else, it is only sent to the
		        		// server, as text such as "creditShared:3".
		        		if(dbc.checkIfFriend(userId)){
			        		try {
			            		JSONObject obj= new JSONObject();
			        			obj.put("creditAmount", creditAmount);
			        			obj.put("arenaCode", gF.arenaCode);

			        			System.out.print(obj);
			        			mService.sendMessageIntoDB("<creditShared>"+obj+"</creditShared>",strCurrentUserId,userId,createdAt,msg.getStanzaId(),"0");
			        			mService.sendMessageToServer("creditShared" + ":" + creditAmount, strCurrentUserId,userId ,createdAt,"1",createdAt);
			        		} catch (UnsupportedEncodingException e) {      
			        			e.printStackTrace();
			        		}
		        		}
		        		else{
		        			mService.sendMessageToServer("creditShared" + ":" + creditAmount, strCurrentUserId,userId ,createdAt,"1",createdAt);        		
		        		}
					} catch (XMPPException e) {
						e.printStackTrace();
					}
				}
	      		catch (Exception e) {
	      			e.printStackTrace();
				}
	         		
	            return null;
	        }

	        @Override
	        protected void onPostExecute(Void result)
	        {
	            super.onPostExecute(result);
	        }
	    }
	
}
