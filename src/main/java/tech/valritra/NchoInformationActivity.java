/*
 * Shows the Ncho rules as styled text and keeps the user's presence and a MessageService binding
 * in step with the activity lifecycle. onCreate loads the current user's name and id, which
 * onResume and onPause reuse. Each resume binds MessageService and reports status "1" with an
 * "online" message. Each pause reports "0" with "offline" and then unbinds. mConnection sets
 * mService and mBound, and mBound gates every send.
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

public class NchoInformationActivity extends ActionBarActivity {

	String		 strCurrentUserName, strCurrentUserId, strCurrentUserPassword;
	HashMap<String, String> userList;
	/**
	 * These helpers are created when the activity object is constructed, before onCreate runs, and
	 * every lifecycle method below shares them.
	 */
	DBController	 dbc  = DBController.getInstance(this);
	GeneralFunctions gF   = new GeneralFunctions(this);
	HandlerUrlConnection huc  = new HandlerUrlConnection();
	TextView		     tvNchoInformation1;
	/**
	 * Only mConnection sets this; onPause clears it after unbinding, and sends to mService happen
	 * only while it is true.
	 */
	boolean		         mBound  = false;
	MessageService	     mService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ncho_information);
		try{

			setTitle("Ncho Information");

			Bundle extras    = getIntent().getExtras();
			// If this throws, the catch below leaves the name and id null and skips the rest of
			// onCreate.
			userList         = dbc.getUserInfo("1");
			strCurrentUserName = userList.get("userName");
			strCurrentUserId   = userList.get("realUserId");
			if (extras != null) {

			}		

			tvNchoInformation1 = (TextView) findViewById(R.id.ncho_information_1_tv);

			// Html.fromHtml turns the tags into styled text, so each <b> section title is bold and
			// each <br/> starts a new line.
			tvNchoInformation1.setText(Html.fromHtml(
					"<b>HOW TO PLAY</b><br/>"
							+ "The black shaded spaces are the valid spaces. A tile can move only one step forward to the next valid space and only a king tile can move backward. If a player's tile crosses over an opponent's tile to an empty space, that tile is captured and disappears. Again on capture, tiles that has the chance of capturing more of an opponent's tile in a turn automatically captures them<br/><br/>"
							+ "<b>KINGS</b><br/>"
							+ "If a player's tile reaches the extreme side of an opponent, that tile is crowned king and king tiles can move backward unlike non-king tiles. King tiles can also make long distant moves (fly) and even capture opponent's tiles while flying<br/><br/>"
							+ "<b>WINNER</b><br/>"
							+ "A player who first captures all opponents tiles is a Winner<br/><br/>"
							+ "<b>BUZZ</b><br/>"
							+ "If an opponent takes time to play a turn, press the button on the top left to trigger the opponent<br/><br/>"
							+ "<b>INTERNET GAMING</b><br/>"
							+ "Due to poor network, a play turn can be delayed sometimes before getting to an opponent and if unable to get a turn after about 20 seconds; it is a network issue, tap the <b>REPLAY</b> button to resend the last play<br/><br/>"
							+ "<b>WIFI GAMING</b><br/>"
							+ "If Wifi-Gaming Is Turned On, Internet Connection Would Be Turned Off, And Vise Versa"
							+ "<br/><br/><b>RANK</b><br/>"
							+ "As 'With Robot', Only One-Third (1/3) Of Your Total Wins Contributes In Rank Computation. Unfinished Games Are Not Considered In Rank Computation. Finally, The More Wins You Have 'With Human' The More The Chances Of Increasing In Rank"));

			gF.actionBarStyler(this, true);

		}catch(Exception e){

		}
	}

	public void onClick(View v) {
		switch(v.getId()){

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returning true lets the options menu show, but no menu resource is inflated, so it has
		// no items.
		getMenuInflater();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){

		case android.R.id.home:
			Intent i = new Intent(NchoInformationActivity.this, MainActivity.class);
			i.putExtra("openFragment","0");
			// FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task to the front and
			// removes the activities above it, including this one.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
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
			// Bind to MessageService
			Intent intent	         = new Intent(this, MessageService.class);
			// BIND_AUTO_CREATE starts MessageService if it is not running; the connection arrives
			// later through mConnection, not during this call.
			bindService(intent,
					mConnection, 
					Context.BIND_AUTO_CREATE 
					| Context.BIND_IMPORTANT);

			SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("1",strCurrentUserId, this);
			TaskHelper.execute(setPresenceStatusTask, new String[] {null});

			String strMessageContent = gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl") ," ","online"," "," ","1");
			// Skipped until onServiceConnected has set mBound, since mService cannot be used
			// before then; onServiceConnected sends it itself.
			if (mBound)	  mService.setSendToServer(strMessageContent);
		}catch(Exception e){

		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try{
			SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("0",strCurrentUserId, this);
			TaskHelper.execute(setPresenceStatusTask, new String[] {null});

			String strMessageContent = gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl") ," ","offline"," "," ","1");
			// The offline message goes out before unbindService, while the binding is still held.
			if (mBound) mService.setSendToServer(strMessageContent);

			unbindService(mConnection);
			if(mBound){
				// This is cleared here because unbindService does not trigger
				// onServiceDisconnected.
				mBound = false;
			}
		}catch(Exception e){

		}
		super.onPause();
	}

	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className,
				IBinder service) {
			// Bound to MessageService, cast the IBinder and get the MessageService instance
			MessageService.cLocalBinder binder = (MessageService.cLocalBinder) service;
			// The cast expects the service to hand out a cLocalBinder, whose getService gives
			// direct access to the running MessageService.
			mService = binder.getService();
			mBound   = true;
			try{
				mService.setSendToServer(gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl") ," ","online"," "," ","1"));
			}catch(Exception e){

			}
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			// This runs when the connection is lost unexpectedly; mService keeps its old
			// reference, so only mBound marks it usable.
			mBound = false;
		}
	};
}
