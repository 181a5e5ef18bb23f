/*
 * Shows the challenge requests the current user has received for one game, read from the local
 * challengeRequestReceived table, and lets the user accept or decline each one through the
 * adapter's button callback. Accepting or declining notifies the opponent through the bound
 * MessageService, updates the table and reloads the list. When started with funModeId "1" and an
 * opponentId, it also acts as the wifi client: it records a client wifi-mode row, starts
 * WifiService toward the opponent's address and posts a 30-second timeout that offers to abandon
 * the wait. onResume builds the list, binds the service, registers the broadcast receiver and
 * announces the user online; onPause undoes each of these. The receiver reloads the list on game
 * broadcasts and marks the game as started, which blocks the back key.
 */
package tech.valritra;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.jivesoftware.smack.XMPPException;
import org.json.JSONObject;

public class ChallengeRequestReceivedListActivity extends ActionBarActivity implements ChallengeRequestReceivedListAdapter.customButtonListener{
	
	/**
	 * Cursor reused by every populateChallengeRequestReceivedListFromDB call and closed in its
	 * finally block after each load.
	 */
	Cursor cursor1;
	/**
	 * Shared database helper obtained at field initialisation with this activity as context; every
	 * list read, status change and wifi-mode lookup goes through it.
	 */
	DBController dbc= DBController.getInstance(this);
	GeneralFunctions gF= new GeneralFunctions(ChallengeRequestReceivedListActivity.this);
	private ProgressDialog progressDialog;
	ListView mList;
	ChallengeRequestReceivedListAdapter challengeRequestReceivedListAdapter;
	private Socket socket;
	BufferedReader reader;
	BufferedReader in;
	String socketMessage;
	Socket sock;
	PrintWriter writer;
	PrintWriter out;
	MessageService mService;
	boolean mBound = false;
	Bundle extras;
	Whot whot;
	SnakeAndLadder snakeAndLadder;
	Draught draught;
    TextView tvGameNotification;
    TextView tvListLoadStatus;
    RelativeLayout rlGameStarted;
	Button butGameStarted;
	Button butChallenge;
	NotificationManager notificationManager;
	/**
	 * Read from the user info map in onCreate; used as the userId filter of the list query and as
	 * the sender in presence and game messages.
	 */
	String strCurrentUserId;
	String strCurrentUserName;
	String strCurrentUserPassword;
	/**
	 * User info map loaded in onCreate; its profileImageUrl entry is read again whenever an online
	 * or offline presence message is built.
	 */
	HashMap<String, String>userList;
	/**
	 * Backing list of the adapter, recreated on every onResume, so anything that reads it by
	 * position must run after onResume.
	 */
	ArrayList<ChallengeRequestReceivedListContent> challengeRequestReceivedListContent;
	 HandlerUrlConnection huc= new HandlerUrlConnection();
	 /**
	  * Shared field: each SetCreditTask constructor writes it and that task's doInBackground reads
	  * it, so a task posts whatever URL was written last before it ran.
	  */
	 String URL1;
	 /**
	  * Taken from the launching intent; it filters the list query and selects which game
	  * information screen the menu opens.
	  */
	 String strFunId;
	 String strFunName;
	 /**
	  * These four fields hold the details of the last game broadcast seen by the receiver and are
	  * passed to gameNotificationOnClick; they stay null until such a broadcast arrives.
	  */
	 String strGameNotificationFunId;
	 String strGameNotificationFunName;
	 String strGameNotificationName;
	 String strGameNotificationActiveFunId;
	 String strGameNotificationUserName;
	HashMap<String, String>queryValues= new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_challenge_request_received_list);
		try{
			getIntent().getExtras();
			// Loads the stored user info map, from which the keys userName and realUserId give the
			// current user.
			userList=dbc.getUserInfo("1");
			strCurrentUserName= userList.get("userName");
			strCurrentUserId= userList.get("realUserId");
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Extras are null when the activity is started without any; strFunId and strFunName
			// then stay null and the title is set to null.
			Bundle extras= getIntent().getExtras();
			if(extras != null){
				strFunId= extras.getString("funId");
				strFunName= extras.getString("funName");
			}
			setTitle(strFunName);
			whot= new Whot(ChallengeRequestReceivedListActivity.this);
			snakeAndLadder= new SnakeAndLadder(ChallengeRequestReceivedListActivity.this);
			draught= new Draught(ChallengeRequestReceivedListActivity.this);
			tvListLoadStatus= (TextView)findViewById(R.id.challenge_request_received_list_load_status_tv);
			tvGameNotification= (TextView)findViewById(R.id.challenge_request_received_list_game_notification_tv);
			butChallenge= (Button)findViewById(R.id.challenge_request_received_list_challenge_but);
			rlGameStarted= (RelativeLayout)findViewById(R.id.challenge_request_received_list_game_started_rl);
			butGameStarted = (Button)findViewById(R.id.challenge_request_received_list_game_started_but);
			// The challenge button is styled black and bold in code rather than in the layout.
			butChallenge.setTextColor(Color.parseColor("#000000"));
			butChallenge.setTypeface(null, Typeface.BOLD);
			if(extras != null){
				// funModeId "1" selects the wifi path; any other value, or no funModeId, leaves
				// the activity as a plain list.
				if (getIntent().hasExtra("funModeId")){// interested in offline options
					String strFunModeId= extras.getString("funModeId").toString().trim();
					if(strFunModeId.equals("1")){
						if(gF.getDeviceIpAddress() == null || gF.getDeviceIpAddress().equals("0.0.0.0")){
							Toast.makeText(ChallengeRequestReceivedListActivity.this, "Sorry! Unsuccessful", Toast.LENGTH_SHORT).show();
							try{
								Fragment fragment = new WifiChallengeFragment();
								Bundle args = new Bundle();
								args.putString("funId",strFunId);
								args.putString("funName",strFunName);
								args.putString("scanType", "2"); 
								args.putString("wifiConnectionUnsuccessful", "1");
								fragment.setArguments(args);
								FragmentManager fragmentManager = getSupportFragmentManager();
								fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
							}catch(Exception e){
							}
						}else{
							if(extras != null){
								if (getIntent().hasExtra("opponentId")){
									// On the wifi path the opponent id is the server's network
									// address, passed below as serverIP; ids containing "." are
									// how the rest of this class recognises wifi opponents.
									String strOpponentId= extras.getString("opponentId").toString();
									HashMap<String, String>queryValues= new HashMap<String, String>();
									queryValues.put("networkEndName", "client");
									queryValues.put("wifiModePlayerId", gF.getDeviceIpAddress());
									queryValues.put("wifiModeOpponentId", strOpponentId);
									queryValues.put("funId", strFunId);
									// This row is what onButtonClickListener later reads through
									// getWifiMode; a wifiModePlayerId other than "0" switches on
									// the wifi-only gating there.
									dbc.addWifiMode(queryValues);// add to wifiMode table that player plays as a client
									Intent intent= new Intent(ChallengeRequestReceivedListActivity.this, WifiService.class);
							  		   intent.putExtra("serverIP", strOpponentId);
							  		   startService(intent);
							  		 //handler for waiting too long for start
						    		cancelWaitingForStartHandler.postDelayed(new cancelWaitingForStartRunnable(strOpponentId, strFunId), 30000);
						    		// onPause and an incoming game broadcast both clear this flag,
						    		// which silences the pending timeout without removing it from
						    		// the handler.
						    		showCancelWaitingForStartAlertDialog= true;
								}// close if you have opponentId neccessary to get it started
							}// close if you have extras for opponentId
						 }// close else you have get device ip address
					}
				}//close if funModeId is specified
			}// close if extras exists
			// Every step of onCreate shares one catch, so an exception at any point silently skips
			// the remaining setup, including this action bar styling.
			gF.actionBarStyler(ChallengeRequestReceivedListActivity.this, true);
		}catch(Exception e){
		}
	}// close onCreate method

	 public void populateChallengeRequestReceivedListFromDB(){
		try{
			HashMap<String, String>allMessages= new HashMap<String, String>();
			SQLiteDatabase sqLiteDatabase1= dbc.getReadableDatabase();
			// Filters by current user and game and returns the newest rows first, as
			// challengeRequestReceivedId is sorted descending.
			String strFriends1 =  "SELECT * FROM challengeRequestReceived WHERE userId = ? AND funId = ? ORDER BY challengeRequestReceivedId DESC";
			cursor1= sqLiteDatabase1.rawQuery( strFriends1, new String[]{String.valueOf(strCurrentUserId), strFunId});
			try{
				// The list is emptied and the adapter notified before refilling, so a query with
				// no rows leaves an empty list with the status text shown.
				challengeRequestReceivedListContent.clear();
				challengeRequestReceivedListAdapter.notifyDataSetChanged();
				// The row mapping depends on the table's column order, since SELECT * is read by
				// position: column 1 is the opponent id, 2 the name, 3 the image URL and 10 the
				// active game id.
				if(cursor1.moveToFirst()){
					tvListLoadStatus.setVisibility(View.GONE);
					mList.setVisibility(View.VISIBLE);
					do{
						challengeRequestReceivedListContent.add(new ChallengeRequestReceivedListContent(
							cursor1.getString(1),// opponentId
							cursor1.getString(2),// opponentName
							cursor1.getString(3),// profileImageUrl
							cursor1.getString(7),
							strFunId,// funId
							cursor1.getString(9),
							cursor1.getString(10)// activeFunId
						));
						// The adapter is notified after each added row, so the list updates row by
						// row while the cursor is read.
						challengeRequestReceivedListAdapter.notifyDataSetChanged();
					} while(cursor1.moveToNext());
				}else{
					tvListLoadStatus.setVisibility(View.VISIBLE);
				}
			}finally{
				// The cursor is closed even when the adapter or list throws; those throw here if
				// called before onResume has created them, and the outer catch then hides it.
				cursor1.close();
			}
			
		}catch(Exception e){
		}
	}// close populateChallengeRequestReceivedListFromDB method
	 
	 /**
	  * Dispatches by view id: the game-started button and the notification text both replay the
	  * last stored game broadcast, and the challenge button opens ChallengeRequestsListActivity
	  * for the same game.
	  */
	 public void onClick(View view){
		 if(view.getId() == R.id.challenge_request_received_list_game_started_but){ 
			 gF.gameNotificationOnClick(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId, ChallengeRequestReceivedListActivity.this);			
		 }
		 else if(view.getId() == R.id.challenge_request_received_list_game_notification_tv){
			 gF.gameNotificationOnClick(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId, ChallengeRequestReceivedListActivity.this);
			 
		 }else if(view.getId() == R.id.challenge_request_received_list_challenge_but){
			 try{
				 Intent intent= new Intent(ChallengeRequestReceivedListActivity.this, ChallengeRequestsListActivity.class);
				 intent.putExtra("funId",strFunId);
					intent.putExtra("funName",strFunName);
					startActivity(intent);
		        }catch(Exception e){
			}
		 }
	}
	 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater();
		return true;
	}// close onCreateOptionsMenu()
	
	@Override
	 public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		  // Home returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so activities above an
		  // existing MainActivity are closed rather than a new copy being stacked.
		  case android.R.id.home:
				Intent intentHome1= new Intent(ChallengeRequestReceivedListActivity.this, MainActivity.class);
				intentHome1.putExtra("openFragment", "0");
				intentHome1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentHome1);
		  break;
		case R.id.challenge_request_sent_list_credit_mnu_itm:
				Intent intentCredit1 = new Intent(ChallengeRequestReceivedListActivity.this, CreditActivity.class);
				startActivity(intentCredit1);
			break;
			
		case R.id.challenge_request_sent_list_games_mnu_itm:
					Intent intentMain= new Intent(ChallengeRequestReceivedListActivity.this, MainActivity.class);
					intentMain.putExtra("gamesList", "1");
					intentMain.putExtra("openFragment", "0");
					startActivity(intentMain);
			 break;	 
		case R.id.challenge_request_sent_list_game_information_mnu_itm:
					Intent intentInformation = null;
			    	// Game ids map to their information screens: "2" to Whot, "4" to Snake and
			    	// Ladder, "5" to Draught; any other id opens nothing.
			    	if(strFunId.equals("2")){
			    		intentInformation = new Intent(ChallengeRequestReceivedListActivity.this, WhotInformationActivity.class);
			    	}else if(strFunId.equals("4")){
			    		intentInformation= new Intent(ChallengeRequestReceivedListActivity.this, SnakeAndLadderInformationActivity.class);
			    	}else if(strFunId.equals("5")){
			    		intentInformation= new Intent(ChallengeRequestReceivedListActivity.this, DraughtInformationActivity.class);
			    	}
			    	if(intentInformation != null){
						startActivity(intentInformation);
			    	}
			 break;
		}
		// Every item, handled or not, falls through to the superclass, whose result is returned.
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
		// The click listener, list and adapter are rebuilt on every resume, which is why the list
		// is filled only after the adapter is attached below.
		mList= (ListView)findViewById(R.id.challenge_request_received_list_lv);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		        @Override
		        public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) { 
		          try{
		        	  // The branching below uses the id text shown in the tapped row, while the
		        	  // values at position are read from the backing list.
		        	  final String opponentId= ((TextView)view.findViewById(R.id.challenge_request_received_id_list_tv)).getText().toString();
			          final String opponentName= ((TextView)view.findViewById(R.id.challenge_request_received_name_list_tv)).getText().toString();
			          final ImageView profileImage= (ImageView)view.findViewById(R.id.challenge_request_received_profile_image_list_iv);
			          final TextView tvChallengeRequestReceivedStatus=(TextView)view.findViewById(R.id.challenge_request_received_status_list_tv);
			          final String listOpponentId= challengeRequestReceivedListContent.get(position).getOpponentId();
			          final String listOpponentName= challengeRequestReceivedListContent.get(position).getOpponentName();
			          final String profileImageUrl= challengeRequestReceivedListContent.get(position).getProfileImageUrl();
			          final String funId= challengeRequestReceivedListContent.get(position).getFunId();
			          final String createdAt= challengeRequestReceivedListContent.get(position).getCreatedAt();
			          final String activeFunId= challengeRequestReceivedListContent.get(position).getActiveFunId();
			           
						// stream for the compressed profile image
				        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
				        // Get the bitmap from the ImageView
				        profileImage.buildDrawingCache();
				        Bitmap bitmap = profileImage.getDrawingCache();
				        // Compress the image further
				        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
				        
				        // An id containing "." is a wifi opponent's address; an id of "0" also
				        // enters this branch, but only the "." case shows the options dialog, so
				        // tapping a "0" row does nothing.
				        if(opponentId.contains(".") ||  opponentId.equals("0")){
					        if(opponentId.contains(".")){// means this is wifi mode id
					        	final CharSequence[] items = {"Wait For Start","Cancel Challenge"};
					        	AlertDialog.Builder builder = new AlertDialog.Builder(ChallengeRequestReceivedListActivity.this);
								builder.setItems(items, new DialogInterface.OnClickListener() {
					                public void onClick(DialogInterface dialog, int item){
					                    try{
					                    	// Wait For Start only closes the dialog; the wifi
					                    	// service keeps waiting for the opponent to start the
					                    	// game.
					                    	if(items[item].equals("Wait For Start")){
					                    		dialog.dismiss();
					                    	}else if(items[item].equals("Cancel Challenge")){
					                    		AlertDialog.Builder alertDialog = new AlertDialog.Builder(ChallengeRequestReceivedListActivity.this);	
						                    	alertDialog.setTitle("Confirm Request...");
						                    	alertDialog.setMessage("Are You Sure You Want To Cancel This Challenge?");
							                	alertDialog.setPositiveButton("YES",
							                  	new DialogInterface.OnClickListener() {
							                    	public void onClick(DialogInterface dialog, int which) {
							                    		// Confirming clears this opponent's game details and
							                    		// every wifi opponent, marks gamesFragment as
							                    		// current, requests a fresh MainActivity task and
							                    		// then kills the process, so no code after this
							                    		// handler runs.
							                    		dbc.deleteAllFunDetailForOpponent(opponentId, funId, "**********");
							                			dbc.deleteAllFunDetailForWifiOpponent(true);// clean all wifi opponent from database and start the app afresh
							        					dbc.insertCurrentFragment("1","gamesFragment");
										  			 	Intent intentGames= new Intent(ChallengeRequestReceivedListActivity.this, MainActivity.class);
							        					intentGames.putExtra("openFragment", "0");
							        					intentGames.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
							        					getApplicationContext().startActivity(intentGames);
							                    		android.os.Process.killProcess(android.os.Process.myPid());
							                    	}
							                  	});
							                	alertDialog.setNegativeButton("NO",
							                	new DialogInterface.OnClickListener() {
							                     	public void onClick(DialogInterface dialog, int which) {
							                   		}
							                	});alertDialog.show();	
					                    	}// close delete option
					                    }catch(Exception e){
					                    }
					                }
					            });
								AlertDialog alert = builder.create();
						        alert.show();
					        }// close if wifi mode id	
				        }else{// means this is not from wifi mode
				        	if(dbc.checkIfFriend(opponentId)){// means it is a friend
				        		
				        	}else{
				        		if(dbc.checkIfFriendRequest(opponentId)){
				        			
				        		}
				        	}
			        	 }
		          }catch(Exception e){
		          }
		        }// close onItemClick
		    });// close onItemClickListener
		challengeRequestReceivedListContent= new ArrayList<ChallengeRequestReceivedListContent>();
		// The adapter receives this activity as its button listener, which routes its accept and
		// decline buttons to onButtonClickListener.
		challengeRequestReceivedListAdapter= new ChallengeRequestReceivedListAdapter(ChallengeRequestReceivedListActivity.this, challengeRequestReceivedListContent);
		challengeRequestReceivedListAdapter.setCustomButtonListener(ChallengeRequestReceivedListActivity.this);
		mList.setAdapter(challengeRequestReceivedListAdapter);
		// Refreshes the game notification text before the list is filled.
		gF.getGameNotification(tvGameNotification, 1);
		populateChallengeRequestReceivedListFromDB();// populate it
		Intent intent= new Intent(ChallengeRequestReceivedListActivity.this, MessageService.class);
	    // Binding completes asynchronously, so mBound is normally still false at the checks below;
	    // onServiceConnected repeats setUserId and the online message once the service arrives.
	    bindService(intent, mConnection, Context.BIND_AUTO_CREATE);// bind the message service
	  	// Listens for the "tech.valritra" action and accepts broadcasts only from senders holding
	  	// GeneralFunctions.INTENT_PERMISSION.
	  	registerReceiver(receiver, new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);
	  	notificationManager.cancel(6);
	  	// Presence "1" is sent on resume and "0" on pause, keeping the server status paired with
	  	// the visible lifetime of this screen.
	  	SetPresenceStatusTask setPresenceStatusTask= new SetPresenceStatusTask("1", strCurrentUserId, ChallengeRequestReceivedListActivity.this);
	  	TaskHelper.execute(setPresenceStatusTask, new String[]{null});
	  	if(mBound == true){
			mService.setUserId(strCurrentUserId);
		}
	  	String presence= "online";
	  	String strMessageContent= gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ",  presence, " ", " ", "1");
	  	if(mBound == true){
			mService.setSendToServer(strMessageContent);
		}
          }catch(Exception e){
          }
		// The superclass call sits outside the try, so it runs even when the setup above throws.
		super.onResume();
	}// close onResume
	 
	@Override
	protected void onPause() {
	  try{
			if(progressDialog != null){
				progressDialog.dismiss();// remove progress dialog if on screen
			}
			// Clearing the flag lets the back key work normally when the user returns to this
			// screen.
			if(bolGameStarted == true){
				bolGameStarted= false;
			}
		  SetPresenceStatusTask setPresenceStatusTask= new SetPresenceStatusTask("0", strCurrentUserId, ChallengeRequestReceivedListActivity.this);
		  TaskHelper.execute(setPresenceStatusTask, new String[]{null});
		  String presence= "offline";
		  String strMessageContent= gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ",  presence, " ", " ", "1");
		  // The offline message goes out only while the service is still bound, which is why it is
		  // sent before unbindService.
		  if(mBound == true){
				mService.setSendToServer(strMessageContent);
			}
		  // Unbinding and unregistering mirror onResume; if either throws, the shared catch also
		  // skips resetting mBound and the timeout flag.
		  unbindService(mConnection);
		  unregisterReceiver(receiver);
		  mBound=false;
		  // Clearing this flag makes a still-pending 30-second timeout skip its dialog.
		  showCancelWaitingForStartAlertDialog= false;
	  }catch(Exception e){
	  }
		super.onPause();
	}// close onPause
	
	
		/**
		 * Called by the adapter with the row position and a request type: 1 accepts the challenge
		 * and 2 declines it after confirmation.
		 */
		@Override
		public void onButtonClickListener(View view,int position,int requestTypeId) {
			final String userId= challengeRequestReceivedListContent.get(position).getOpponentId();
	        final String userName= challengeRequestReceivedListContent.get(position).getOpponentName();
	        final String userImageUrl= challengeRequestReceivedListContent.get(position).getProfileImageUrl();
	        final String funId= challengeRequestReceivedListContent.get(position).getFunId();
	        final String createdAt= challengeRequestReceivedListContent.get(position).getCreatedAt();
	        final String activeFunId= challengeRequestReceivedListContent.get(position).getActiveFunId();
			
			// in wifi mode, only challenges from wifi opponents can be acted on
			String strWifiModePlayerId= dbc.getWifiMode().get("wifiModePlayerId").toString();
			// While this device is in wifi mode, that is wifiModePlayerId is not "0", rows from
			// non-wifi opponents (ids without ".") are blocked with the wifi mode alert instead of
			// acted on.
			if(!strWifiModePlayerId.equals("0") && !userId.contains(".")){
				try{
					String[] strFunctionName= {""};
					gF.wifiModeAlertDialog(strFunctionName, 3, ChallengeRequestReceivedListActivity.this);
				}catch(Exception e){
				}
			}else{
				switch(requestTypeId){
				case 1:
		    		// Internet is required only for server opponents; wifi opponents (ids with
		    		// ".") and id "0" proceed without it.
		    		if(gF.isNetworkAvailable(ChallengeRequestReceivedListActivity.this) || userId.contains(".") || userId.equals("0")){// means there is a good network connection or it is from ip
		    			try{
			    			// A fresh message object is created only to obtain a new stanza id for
			    			// the stored notification.
			    			org.jivesoftware.smack.packet.Message msg= new org.jivesoftware.smack.packet.Message();
							String createdAtBla= gF.getCurrentDate();	
                        	try {
								// mService is null until the service connects, so a click before
								// that throws into the outer catch and the status update below is
								// skipped; strFunId equals the row's funId because the list is
								// filtered by it.
								mService.sendFunNotificationIntoDB("challengeRequestAccepted", userId, userImageUrl, strFunId, msg.getStanzaId(), "2", createdAtBla, activeFunId);
							} catch (XMPPException e) {
								e.printStackTrace();
							}
								// Friends additionally receive a chat message whose body is the
								// JSON wrapped in game tags, carrying the game id, active game id,
								// message type and arena code.
								if(dbc.checkIfFriend(userId)){// check if it is a friend
									JSONObject jObj= new JSONObject();		 						
									jObj.put("funId", strFunId);
									jObj.put("activeFunId", activeFunId);
									jObj.put("messageTypeId", "challengeRequestAccepted");
									jObj.put("arenaCode", gF.arenaCode);
									System.out.print(jObj);	 		 						
									org.jivesoftware.smack.packet.Message msgOpponentId= new org.jivesoftware.smack.packet.Message();// save message to Database
									mService.sendMessageIntoDB("<game>"+jObj+"</game>", strCurrentUserId, userId, createdAtBla, msgOpponentId.getStanzaId(), "0");
								}
								// Marks the row accepted and reloads the list, which is how the
								// row's new status becomes visible.
								dbc.setChallengeRequestReceivedAccepted(userId, funId, activeFunId);// update status to challengeRequestAccepted
								populateChallengeRequestReceivedListFromDB();
							}catch(Exception e){
								e.printStackTrace();
							}// close catch	
					}else{
						Toast.makeText(ChallengeRequestReceivedListActivity.this, "No network! Enable Internet Connection And Retry!", Toast.LENGTH_SHORT).show();
					}
					break;
				case 2:
					// Declining follows the same network rule as accepting but waits for a YES
					// confirmation before changing anything.
					if(gF.isNetworkAvailable(ChallengeRequestReceivedListActivity.this) || userId.contains(".") || userId.equals("0")){// means there is a good network connection
			    		AlertDialog.Builder alertDialog = new AlertDialog.Builder(ChallengeRequestReceivedListActivity.this);
						alertDialog.setTitle("Confirm Request...");
						alertDialog.setMessage("Are you sure you want to decline this challenge?");
						alertDialog.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try{
								
							org.jivesoftware.smack.packet.Message msg= new org.jivesoftware.smack.packet.Message();
							String createdAt= gF.getCurrentDate();	
		                    // Wifi opponents and id "0" get no server notification or message;
		                    // only their local row is removed below.
		                    if(!userId.contains(".") && !userId.equals("0")){
		                    	try {
									mService.sendFunNotificationIntoDB("challengeRequestDeclined", userId, userImageUrl, funId, msg.getStanzaId(), "2", createdAt, activeFunId);
								} catch (XMPPException e) {
									e.printStackTrace();
								}
								if(dbc.checkIfFriend(userId)){// check if it is a friend
									JSONObject jObj= new JSONObject();		 						
									jObj.put("funId", strFunId);
									jObj.put("activeFunId", activeFunId);
									jObj.put("messageTypeId", "challengeRequestDeclined");
									jObj.put("arenaCode", gF.arenaCode);
									System.out.print(jObj);	 		 						
									org.jivesoftware.smack.packet.Message msgOpponentId= new org.jivesoftware.smack.packet.Message();// save message to Database
									mService.sendMessageIntoDB("<game>"+jObj+"</game>", strCurrentUserId, userId, createdAt, msgOpponentId.getStanzaId(), "0");
								}
		                    }
								// The row is deleted from the table and from the list, and the
								// reload then rebuilds the list from the table.
								dbc.deleteChallengeRequestReceived(userId, funId, activeFunId);// delete the challengeRequestReceived
								challengeRequestReceivedListContent.remove(position);
						    	challengeRequestReceivedListAdapter.notifyDataSetChanged();
						    	populateChallengeRequestReceivedListFromDB();
						    	if(challengeRequestReceivedListContent.isEmpty()){
						    		tvListLoadStatus.setVisibility(View.VISIBLE);
						    	}
							}catch(Exception e){
								e.printStackTrace();
							}
						}
						});
						alertDialog.setNegativeButton("NO",
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});

						alertDialog.show();
			    	}else{
			    		Toast.makeText(ChallengeRequestReceivedListActivity.this, "No network! Enable Internet Connection And Retry!", Toast.LENGTH_SHORT).show();
			    	}
					break;
				}// close switch(requestTypeId)
			}
		}//close onButtonClick
			
		  
		  /**
		   * Each call builds a new task, which writes URL1, and runs it with a single null
		   * argument.
		   */
		  public void setCredit(String creditAmount, String operation) {
		    	SetCreditTask setCreditTask= new SetCreditTask(creditAmount, operation);
		    	TaskHelper.execute(setCreditTask, new String[]{null});
			}
		  
			/**
			 * Posts a credit change to the server and mirrors it in the local database once the
			 * server reply is anything other than "0".
			 */
			public class SetCreditTask extends AsyncTask<String, String, String> {
			    	String creditAmount;
			    	String lastUpdatedAt;
			    	String operation;
		    public SetCreditTask(String creditAmount, String operation) {
		    	this.creditAmount= creditAmount;
		    	// The timestamp is taken when the task is built, so the server request and the
		    	// local record carry the same value.
		    	this.lastUpdatedAt= gF.getCurrentDate();
		    	this.operation= operation;
		    	try {
					// All four values go URL-encoded in the query string; String.valueOf turns a
					// null value into the text "null".
					URL1 = huc.getRJServletUrl()+"setCreditRJ?creditAmount="+URLEncoder.encode(String.valueOf(creditAmount),"utf-8")
							+"&lastUpdatedAt="+URLEncoder.encode(String.valueOf(lastUpdatedAt),"utf-8")
							+"&userId="+URLEncoder.encode(String.valueOf(strCurrentUserId),"utf-8")
							+"&operation="+URLEncoder.encode(String.valueOf(operation),"utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
		    }
		    @Override
		    protected String doInBackground(String... urls) {
		        String _response="";
		    	try {  
		        // The urls array passed by setCredit holds one null element, so the loop runs once
		        // and posts to URL1, ignoring the element itself.
		        for (String url : urls) {
		            DefaultHttpClient client = new DefaultHttpClient();
		            HttpPost httpPost = new HttpPost(URL1);
		            HttpResponse response= client.execute(httpPost);
		            InputStream entity= response.getEntity().getContent();
		            BufferedReader reader= new  BufferedReader(new InputStreamReader(entity));
					String line;
					while((line=reader.readLine()) !=null){
						// Lines are joined without separators, so a multi-line reply arrives as
						// one string.
						_response += line;
					}
					reader.close();
					// A new client is created and shut down for every request.
					client.getConnectionManager().shutdown();
		            
		        }
		    	} catch (Exception e) {
		    		e.printStackTrace();
				}
		        // After an exception the reply read so far is returned, which is the empty string
		        // when the request failed before any line was read.
		        return _response;
		    }
		    @Override
		    protected void onPostExecute(String response) {
		     // Only an exact "0" reply, after trimming, skips the local update; an empty reply
		     // also leads to setCredit.
		     if(!response.trim().equals("0")){
		       dbc.setCredit(creditAmount, lastUpdatedAt, operation, strCurrentUserId);
		      }
		    }
		}// close SetCreditTask
			
			// connection to the message service
				 private ServiceConnection mConnection = new ServiceConnection() {
				        // Takes the service from its local binder, marks it bound and immediately
				        // sends the user id and an online presence message, since binding finishes
				        // after onResume has already checked mBound.
				        @Override
				        public void onServiceConnected(ComponentName className, IBinder service) {
				        	MessageService.cLocalBinder binder = (MessageService.cLocalBinder) service;
				            mService = binder.getService();
				            mBound = true;
				            mService.setUserId(strCurrentUserId);
				            mService.setSendToServer(gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ",  "online", " ", " ", "1"));
				        }
				        @Override
				        public void onServiceDisconnected(ComponentName arg0) {
				        	// Only the flag is cleared; mService keeps pointing at the
				        	// disconnected service.
				        	mBound = false;
				        }
				    };
				    @Override
					  public boolean onKeyDown(int keyCode, KeyEvent event) {  
					     // While a game has started, the back key is consumed and ignored;
					     // otherwise it gets the default handling.
					     if ((keyCode == KeyEvent.KEYCODE_BACK)) {
					    	if(bolGameStarted == true){ // means game has started so the back key is ignored
					    	}else{
					    		return super.onKeyDown(keyCode, event);
					    	}
					    	return true;  
					     }	
					   	 return super.onKeyDown(keyCode, event);  
					}
				    
				 private BroadcastReceiver receiver = new BroadcastReceiver() {
					    @Override
					    public void onReceive( Context context, final Intent intent ) {
					    	   // The work is moved to the UI thread because it updates views and
					    	   // the adapter.
					    	   runOnUiThread(new Runnable() {
						  	        public void run() {
						  	        	try{
						  	        		Bundle extras= intent.getExtras();
						  	        		if(extras !=null){
						  	        			String fromServer = extras.getString("contentType");
						  	        			String message = extras.getString("body");
								  	        	if (fromServer != null) {
								  	        		// A "fun" broadcast always reloads the list and
								  	        		// notification text; the five listed message bodies
								  	        		// additionally store the game details, show the
								  	        		// game-started panel, silence the wait timeout and
								  	        		// block the back key.
								  	        		if(fromServer.equals("fun")){ // these are game notifications
								  	        			 populateChallengeRequestReceivedListFromDB();
								  	        			 gF.getGameNotification(tvGameNotification, 1);
								  	        			if(message.equals("initialize") || message.equals("challengeRequestSent") || message.equals("challengeRequestAccepted") || message.equals("challengeRequestDeclined") || message.equals("challengeRequestCancelled")){ 
								  	        				strGameNotificationFunId= extras.getString("funId");
									  	        			strGameNotificationFunName= extras.getString("funName");
								  	        				strGameNotificationName= extras.getString("body");
										 	        		strGameNotificationActiveFunId= extras.getString("activeFunId");
								  	        				rlGameStarted.setVisibility(View.VISIBLE);
								  	        				gF.getGameNotificationInstant(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);
								  	        				showCancelWaitingForStartAlertDialog= false;
								  	        				bolGameStarted= true;
								  	        		}
								  	        	}else if(fromServer.equals("restartServiceNotification")){
								  	        		String serviceName = extras.getString("serviceName");
								 					if(mBound == true){
								 						unbindService(mConnection);
								 						mBound= false;
								 					}
								 					// this means that i have to unregister the receiver and register it back
								 					unregisterReceiver(receiver);
								 					Intent intent1= new Intent(ChallengeRequestReceivedListActivity.this, MessageService.class);
								 					bindService(intent1, mConnection, 1);
								 					registerReceiver(receiver, new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);
								  	        	}
								  	        }
						  	        	}//close if if extras equals null
						            }catch(Exception e){
						            } // close catch
						        }// close run method
						    });// close run on UI tread
					    }// close onReceive
					};// close broadcast server
					 		/**
					 		 * Created during field initialisation on the main thread, so its
					 		 * delayed runnables run on the main thread.
					 		 */
					 		Handler cancelWaitingForStartHandler = new Handler();
					 		/**
					 		 * True only from onCreate's wifi path until onPause or a game
					 		 * broadcast clears it.
					 		 */
					 		Boolean showCancelWaitingForStartAlertDialog= false;
					 		/**
					 		 * Set by a game broadcast, cleared in onPause, and read by onKeyDown
					 		 * to block the back key.
					 		 */
					 		Boolean bolGameStarted= false;
						    /**
						     * Holds the opponent address and game id so that giving up can clear
						     * exactly that opponent's game details.
						     */
						    public class cancelWaitingForStartRunnable implements Runnable {
						    	String opponentId;
						    	String funId;
								public cancelWaitingForStartRunnable(String opponentId, String funId) {
									this.opponentId= opponentId;
									this.funId= funId;
								}
						    	@Override
					            public void run() {
					    			// Example: posted at 0 s, a game broadcast at 12 s clears the
					    			// flag, so at 30 s nothing is shown.
					    			if(showCancelWaitingForStartAlertDialog == true){
					    	        	AlertDialog.Builder alertDialog = new AlertDialog.Builder(ChallengeRequestReceivedListActivity.this);	
					            		alertDialog.setMessage("You Have Waited For Long! Perhaps Opponent Has Pended The Challenge. Would You Still Like to Wait For Start?");
					                	// Keep Waiting only closes the dialog; no new timeout is
					                	// posted, so the user is not asked again.
					                	alertDialog.setPositiveButton("Keep Waiting",	new DialogInterface.OnClickListener() {
					                    	public void onClick(DialogInterface dialog, int which) {
					                    		return;
					                    	}
					                	});
					                	alertDialog.setNegativeButton("No",
					                	new DialogInterface.OnClickListener() {
					                     	public void onClick(DialogInterface dialog, int which) {
					                     		// Giving up performs the same reset as Cancel
					                     		// Challenge in the list dialog, ending with the
					                     		// process being killed.
					                     		dbc.deleteAllFunDetailForOpponent(opponentId, funId, "**********");
					                     		dbc.deleteAllFunDetailForWifiOpponent(true);// clean all wifi opponent from database and start the app afresh
					        					dbc.insertCurrentFragment("1","gamesFragment");
								  			 	Intent intentGames= new Intent(ChallengeRequestReceivedListActivity.this, MainActivity.class);
					        					intentGames.putExtra("openFragment", "0");
					        					intentGames.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
					        					getApplicationContext().startActivity(intentGames);
					                    		android.os.Process.killProcess(android.os.Process.myPid());
					                     	}
					                	});alertDialog.show();		
					    	        }
					    	        // Removes any further queued posts of this runnable instance
					    	        // from the handler; the current run has already happened.
					    	        cancelWaitingForStartHandler.removeCallbacks(this);
					            }
						    }// close class
   
}// close ChallengeRequestReceivedListActivity
