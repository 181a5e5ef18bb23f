/*
 * Shows the help page for the Snake game and tracks the signed-in user's presence while it is
 * visible. onCreate loads the current user from the local database, fills a TextView with
 * HTML-formatted rules and styles the action bar. onResume binds to MessageService, runs a
 * presence task with "1" and sends an "online" message, and onPause reverses each step.
 * mConnection sets the mService and mBound fields, and each use of the service checks mBound
 * first.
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

public class SnakeInformationActivity extends ActionBarActivity {
	
	//most essential
	boolean mBound = false;
	HandlerUrlConnection huc = new HandlerUrlConnection();
	DBController dbc = DBController.getInstance(this); //controller for the local DB
	GeneralFunctions gF = new GeneralFunctions(this);
	String strCurrentUserName, strCurrentUserId, strCurrentUserPassword;
	/**
	 * Filled from dbc.getUserInfo("1") in onCreate and read again in onResume and onPause for
	 * "profileImageUrl", so it must be loaded before those callbacks.
	 */
	HashMap<String,String> userList;
	
	/**
	 * Holds the bound MessageService only after onServiceConnected; otherwise null, and it is
	 * reached only behind mBound.
	 */
	MessageService mService;
	
	//gui
	TextView tvSnakeAndLadderInformation1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_snake_information);
		
		try{
			//action bar settings
			SnakeInformationActivity.this.setTitle("Snake Information");

			//get info sent from previous activity - not necessary
			Bundle extras = this.getIntent().getExtras();
			
			//reading from User DB
			userList = dbc.getUserInfo("1");
			strCurrentUserName = userList.get("userName");
			// The id and name are kept as fields because the presence task and messages in the
			// later lifecycle callbacks are built from them.
			strCurrentUserId = userList.get("realUserId");
			
			if(extras != null){
				
			}
			
			tvSnakeAndLadderInformation1 = (TextView)findViewById(R.id.snake_information_1_tv);
			// Html.fromHtml renders the inline b and br tags, giving bold section headings and
			// blank lines between paragraphs.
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
			gF.actionBarStyler(SnakeInformationActivity.this, true);
		}catch(Exception ex){
		}
	}
	
	/**
	 * Besides the superclass call, onStart and onStop add nothing; presence and binding are
	 * handled in onResume and onPause.
	 */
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
			Intent intent = new Intent(SnakeInformationActivity.this, MessageService.class);
			// The bind returns at once and the service reference arrives later through
			// mConnection, so mBound may still be false for the sends just below.
			bindService(intent, mConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
			
			//internet
			SetPresenceStatusTask spst = new SetPresenceStatusTask("1",strCurrentUserId,SnakeInformationActivity.this);
			// TaskHelper runs the presence update with a single null argument; "0" is sent in
			// onPause to undo it.
			TaskHelper.execute(spst, new String[]{null});
			
			// Only the status word differs from the onPause message: "online" here and "offline"
			// there, with single spaces in the unused slots.
			String strMessage = gF.messageContent(strCurrentUserId,strCurrentUserName,userList.get("profileImageUrl")," ","online", " "," ","1");
			if (mBound) {mService.setSendToServer(strMessage);}
		}catch(Exception e){}
		
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		try{
			//internet
			SetPresenceStatusTask spst = new SetPresenceStatusTask("0",strCurrentUserId,SnakeInformationActivity.this);
			TaskHelper.execute(spst, new String[]{null});
			
			String strMessage = gF.messageContent(strCurrentUserId,strCurrentUserName,userList.get("profileImageUrl")," ","offline", " "," ","1");
			// The offline status is pushed while still bound, since unbinding follows just below.
			if (mBound) {mService.setSendToServer(strMessage);}
			
		    //Unbind from service
			unbindService(mConnection);
			// Resetting the flag keeps binds and unbinds paired, so each onResume starts a
			// fresh binding.
			mBound = false;
		}catch(Exception e){}
		
		super.onPause();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// No menu resource is inflated; returning true still allows the (empty) menu to be shown.
		getMenuInflater();
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case android.R.id.home:
				Intent intent = new Intent(SnakeInformationActivity.this, MainActivity.class);
				intent.putExtra("openFragment", "0");
				// CLEAR_TOP returns to an existing MainActivity and finishes this help screen,
				// passing "0" as openFragment.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			
			default:
				break;
		}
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
	        // Setting the flag after mService is assigned means a true mBound always comes with a
	        // service reference.
	        mBound = true;
	        mService.setSendToServer(gF.messageContent(strCurrentUserId,strCurrentUserName,userList.get("profileImageUrl")," ","online", " "," ","1"));
	    }
	    
	    @Override
	    public void onServiceDisconnected(ComponentName arg0) {
	        // Called when the service connection drops; only mBound is reset, and that is enough
	        // to block further use of mService.
	        mBound = false;
	    }
	};
}
