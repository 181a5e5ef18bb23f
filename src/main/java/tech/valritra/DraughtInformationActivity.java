/*
 * Shows the draughts rules as formatted text and keeps the user's presence status updated while
 * the screen is visible. The current user's name and id come from user info row "1" in onCreate.
 * onResume binds MessageService and starts a presence task marked "1"; an "online" message is sent
 * once the service connects.
 * onPause sends the matching "offline" message and presence "0", then unbinds. The up button
 * returns to MainActivity.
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

public class DraughtInformationActivity extends ActionBarActivity {
	
	/**
	 * Field initializers run during construction, before onCreate, and pass the activity itself as
	 * the context.
	 */
	DBController dbc = DBController.getInstance(this);
	GeneralFunctions gF = new GeneralFunctions(this);
	HandlerUrlConnection huc = new HandlerUrlConnection();
	HashMap<String, String> userList;
	String strCurrentUserName, strCurrentUserId, strCurrentUserPassword;
	
	TextView tvDraughtInformation1;
	
	MessageService mService;
	boolean mBound = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draught_information);
		
		// If any setup step throws, the exception is ignored and the screen may be left without
		// its text.
		try{
			setTitle("Draught Information");
			Bundle extras = getIntent().getExtras();
			userList = dbc.getUserInfo("1");
			strCurrentUserName = userList.get("userName");
			strCurrentUserId = userList.get("realUserId");
			if(getIntent().getExtras() != null){
				
			}
			
			tvDraughtInformation1 = (TextView)findViewById(R.id.draught_information_1_tv);
			// Html.fromHtml turns the b and br tags into bold spans and line breaks inside the
			// TextView.
			tvDraughtInformation1.setText(Html.fromHtml("<b>HOW TO PLAY</b><br/>The black shaded spaces are the valid spaces. A tile can move only one step forward to the next valid space and only a king " +
                    "tile can move backward. If a player's tile crosses over an opponent's tile to an empty space, that tile is captured and disappears. " +
                    "Again on capture, tiles that has the chance of capturing more of an opponent's tile in a turn automatically captures them<br/><br/><b>KINGS</b><br/>" +
                    "If a player's tile reaches the extreme side of an opponent, that tile is crowned king and king tiles can move backward unlike non-king tiles. " +
                    "King tiles can also make long distant moves (fly) and even capture opponent's tiles while flying<br/><br/><b>WINNER</b><br/>A player who first captures all " +
                    "opponents tiles is a Winner<br/><br/><b>BUZZ</b><br/>If an opponent takes time to play a turn, press the button on the top left to trigger the " +
                    "opponent<br/><br/><b>INTERNET GAMING</b><br/>Due to poor network, a play turn can be delayed sometimes before getting to an opponent and if unable to get a " +
                    "turn after about 20 seconds; it is a network issue, tap the <b>REPLAY</b> button to resend the last play<br/><br/><b>WIFI GAMING</b><br/>" +
                    "If Wifi-Gaming Is Turned On, Internet Connection Would Be Turned Off, And Vise Versa" + "<br/><br/><b>RANK</b><br/>" +
                    "As 'With Robot', Only One-Third (1/3) Of Your Total Wins Contributes In Rank Computation. Unfinished Games Are Not " +
                    "Considered In Rank Computation. Finally, The More Wins You Have 'With Human' The More The Chances Of Increasing In Rank"));
			
			gF.actionBarStyler(this, true);
			
		}catch(Exception e){
			
		}
		
	}
	
	public void onClick(View v){
		
	}
	
	/**
	 * mService and mBound are set only when the binding completes, which happens after bindService
	 * returns. Until then, the bound checks keep mService from being used.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// Bound to MessageService, cast the IBinder and get the MessageService instance
			MessageService.cLocalBinder binder = (MessageService.cLocalBinder) service;
			mService = binder.getService();
			mBound = true;
			//Send To Server this client presence status
			try{
				String strMessageToServer = gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "online", " ", " ", "1");
				mService.setSendToServer(strMessageToServer);
			}catch(Exception e){
			}
		}
		
		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			mBound = false;
		}
		
	};
				
				@Override
				public boolean onCreateOptionsMenu(Menu menu) {
					// No menu resource is inflated, so no items are added; returning true still
					// lets the menu be displayed.
					getMenuInflater();
					return true;
				}
				
				@Override
				public boolean onOptionsItemSelected(MenuItem item) {
					int id = item.getItemId();
			
					switch(id){
						case android.R.id.home:
							// FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
							// MainActivity instead of stacking a new copy. openFragment "0" tells
							// MainActivity which fragment to show.
							Intent upIntent = new Intent(this, MainActivity.class);
							upIntent.putExtra("openFragment", "0");
							upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(upIntent);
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
					// Bind to MessageService
					try{
						
						Intent intent = new Intent(this, MessageService.class);
						// BIND_AUTO_CREATE starts the service if it is not already running, so the
						// binding does not depend on the service having been started elsewhere.
						bindService(intent, mConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
					
						
						 //Notify Server Of User Presence Status
				       SetPresenceStatusTask item = new SetPresenceStatusTask("1", strCurrentUserId, this);
				       TaskHelper.execute(item, new String[]{null});
				      
				       
				       
				       //Send To Server this client presence status
						String strMessageToServer = gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "online", " ", " ", "1");
						if(mBound){
							mService.setSendToServer(strMessageToServer);
						} 
					}catch(Exception e){
					}
					super.onResume();
				}
				
				@Override
				protected void onPause() {
					try{
						
						//Notify Server Of User Presence Status
				       SetPresenceStatusTask item = new SetPresenceStatusTask("0", strCurrentUserId, this);
				       TaskHelper.execute(item, new String[]{null});
				     
				      
				       //Send To Server this client presence status
						String strMessageToServer = gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "offline", " ", " ", "1");
						if(mBound){
							mService.setSendToServer(strMessageToServer);
						}
				       
				       
						// Unbind from the service
						mBound = false;
						unbindService(mConnection);
					}catch(Exception e){
					}
					super.onPause();
				}
}
