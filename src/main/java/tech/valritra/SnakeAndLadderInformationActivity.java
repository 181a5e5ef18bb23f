/*
 * Shows a static Snakes and Ladders help page and reports the signed-in user's presence while it
 * is on screen. onCreate reads the user's name and id from the local database and renders the help
 * text. onResume binds to MessageService and sends an "online" status, and onPause sends "offline"
 * and unbinds. The mBound and mService fields are shared with the mConnection callbacks, and
 * mService is used only while mBound is true.
 */
package tech.valritra;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

public class SnakeAndLadderInformationActivity extends ActionBarActivity {
	
	//most essential
	boolean mBound = false;
	boolean mBindRequested = false;
	HandlerUrlConnection huc = new HandlerUrlConnection();
	DBController dbc = DBController.getInstance(this); //controller for the local DB
	GeneralFunctions gF = new GeneralFunctions(this);
	String strCurrentUserName, strCurrentUserId, strCurrentUserPassword;
	/**
	 * Row returned by dbc.getUserInfo("1"); the keys "userName", "realUserId" and
	 * "profileImageUrl" are read from it, and onResume and onPause need it set by onCreate.
	 */
	HashMap<String,String> userList;
	
	/**
	 * Stays null until mConnection.onServiceConnected runs, so every use is guarded by mBound.
	 */
	MessageService mService;
	
	//gui
	TextView tvSnakeAndLadderInformation1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_snake_and_ladder_information);
		
		try{
			//action bar settings
			SnakeAndLadderInformationActivity.this.setTitle("Snake And Ladder Information");

			//get info sent from previous activity - not necessary
			Bundle extras = this.getIntent().getExtras();
			
			//reading from User DB
			userList = dbc.getUserInfo("1");
			// Both ids are cached in fields because onResume and onPause build their presence
			// messages from them later.
			strCurrentUserName = userList.get("userName");
			strCurrentUserId = userList.get("realUserId");
			
			if(extras != null){
				
			}
			
			// mBound is set only by the mConnection callback, so this push of the user id runs
			// only once a binding has been delivered.
			if (mBound) {
				
				//set current user id to message service
				mService.setUserId(strCurrentUserId);
			}
			
			tvSnakeAndLadderInformation1 = (TextView)findViewById(R.id.snake_and_ladder_information_1_tv);
			// Html.fromHtml turns the b and br tags into a styled Spanned, so headings show bold
			// and each br becomes a line break in the TextView.
			tvSnakeAndLadderInformation1.setText(Html.fromHtml("<b>HOW TO PLAY</b>"+"<br/>" +
			"If a player is in a box on a Ladder's leg, the player would climb to the box on the Ladder's head" + "<br/><br/>" +
			"If a player is in a box on a Snake's head, the player would fall to the box on the Snake's tail" + "<br/><br/>" +
			"<b>WINNER</b>"+"<br/>" +
			"A player who first reaches box '100' is the Winner" + "<br/><br/>" +
			"<b>BUZZ</b>"+"<br/>" +
			"If an opponent takes time to play a turn, press the button on the top left to trigger the opponent" + "<br/><br/>" +
			"<b>INTERNET GAMING</b>"+"<br/>" +
			"Due to poor network, a play turn can be delayed sometimes before getting to an opponent and if unable to get a turn after about 20 seconds; it is a network issue, tap the <b>REPLAY</b> button to resend last the play" + "<br/><br/>" +
			"<b>WIFI GAMING</b>"+"<br/>" +
			"If Wifi-Gaming Is Turned On, Internet Connection Would Be Turned Off, And Vise Versa" + "<br/><br/>" +
			"<b>RANK</b>"+"<br/>" +
			"As 'With Robot', Only One-Third (1/3) Of Your Total Wins Contributes In Rank Computation. Unfinished Games Are Not Considered In Rank Computation. Finally, The More Wins You Have 'With Human' The More The Chances Of Increasing In Rank"
			));
			
			
			//action bar styler
			gF.actionBarStyler(SnakeAndLadderInformationActivity.this, true);
		}catch(Exception ex){
		}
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
			//Bind to MessageService
			Intent intent = new Intent(SnakeAndLadderInformationActivity.this, MessageService.class);
			// BIND_AUTO_CREATE starts MessageService if it is not already running; the binder
			// arrives later through mConnection, not as the result of this call.
			bindService(intent, mConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
			mBindRequested = true;
			
			//internet
			SetPresenceStatusTask spst = new SetPresenceStatusTask("1",strCurrentUserId,SnakeAndLadderInformationActivity.this);
			// The task gets "1" here and "0" in onPause, so the database presence flips each time
			// the screen gains or loses focus.
			TaskHelper.execute(spst, new String[]{null});
			
			// Builds the "online" payload from the cached id, name and profile image URL, padding
			// the unused slots with single spaces.
			String strMessage = gF.messageContent(strCurrentUserId,strCurrentUserName,userList.get("profileImageUrl")," ","online", " "," ","1");
			// Because the binder is delivered asynchronously, this send happens only if a
			// connection is still flagged as active; otherwise onServiceConnected sends it.
			if (mBound) {mService.setSendToServer(strMessage);}
		}catch(Exception e){}
		
		// All of the steps above sit in one try block, so a failure in any of them silently skips
		// the rest, while super.onResume still runs.
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		try{
			//internet
			SetPresenceStatusTask spst = new SetPresenceStatusTask("0",strCurrentUserId,SnakeAndLadderInformationActivity.this);
			TaskHelper.execute(spst, new String[]{null});
			
			String strMessage = gF.messageContent(strCurrentUserId,strCurrentUserName,userList.get("profileImageUrl")," ","offline", " "," ","1");
			// The "offline" message is sent before unbinding, because after unbindService the
			// service reference is no longer used.
			if (mBound) {mService.setSendToServer(strMessage);}
			
		    //Unbind from service
			if (mBindRequested) {
				mBindRequested = false;
				unbindService(mConnection);
				// Clearing the flag lets the next onResume bind again and stops stale sends
				// through mService.
				mBound = false;
			}
		}catch(Exception e){}
		
		super.onPause();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// The inflater is fetched but nothing is inflated, so returning true shows an empty
		// options menu.
		getMenuInflater();
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case android.R.id.home:
				Intent intent = new Intent(SnakeAndLadderInformationActivity.this, MainActivity.class);
				intent.putExtra("openFragment", "0");
				// CLEAR_TOP reuses an existing MainActivity in the task and finishes the
				// activities above it, including this one, instead of stacking a new copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			
			default:
				break;
		}
		// The home case falls through to the superclass as well, so the superclass still gets its
		// turn at every item.
		return super.onOptionsItemSelected(item);
	}
	
	public void onClick(View view) {
		switch (view.getId()){
			default:
		}
	}
	
	 /** Defines callbacks for service binding, passed to bindService() */
	private ServiceConnection mConnection = new ServiceConnection() {
		
	    @Override
	    public void onServiceConnected(ComponentName className,
	            IBinder service) {
	        // cast the IBinder and get the MessageService instance
	    	MessageService.cLocalBinder binder = (MessageService.cLocalBinder) service;
	    	mService = binder.getService();
	        // mService is assigned before the flag is raised, so any code that sees mBound true
	        // also finds a non-null service.
	        mBound = true;
	        mService.setUserId(strCurrentUserId);
	        try{
	        	mService.setSendToServer(gF.messageContent(strCurrentUserId,strCurrentUserName,userList.get("profileImageUrl")," ","online", " "," ","1"));
	        }catch(Exception e){}
	    }
	    
	    @Override
	    public void onServiceDisconnected(ComponentName arg0) {
	        // Only the flag is cleared here; mService keeps its last reference, but the mBound
	        // guards stop it from being used.
	        mBound = false;
	    }
	};
}
