/*
 * Shows, for the game whose id and name arrive as intent extras, a two-row list of sent and
 * received challenge request counts read from the local database, plus buttons that open the
 * different challenge screens. onCreate loads the current user and binds the views, and onResume
 * then builds the list and adapter before the first populateChallengeRequestsList call. While the
 * activity is resumed it is bound to MessageService and registered for broadcasts that refresh the
 * counts and the game notification bar, and onPause undoes both. On resume it sends an online
 * presence status and message, and on pause an offline one.
 */
package tech.valritra;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class ChallengeRequestsListActivity extends ActionBarActivity{

    ChallengeRequestsListAdapter challengeRequestsListAdapter;
    ArrayList<ChallengeRequestsListContent> challengeRequestsListContent;

	/**
	 * Filled in onCreate from the local user row "1"; the name and id are reused in every presence
	 * update and service message.
	 */
	String strCurrentUserId, strCurrentUserName, strCurrentUserPassword;
	String strFunId, strFunName, URL1;
    /**
     * Set by the broadcast receiver from the last request-lifecycle broadcast and read back when
     * the notification text view is tapped, so a tap acts on the most recent event.
     */
    String strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId, strGameNotificationUserName;
    Button butChallengeShakeDevice, butChallengeWithoutData, butChallengeRobot, butChallengeFriends, butChallengeNonFriends, butGameStarted;
    TextView tvListLoadStatus, tvGameNotification;
    MessageService mService;
    /**
     * True only between onServiceConnected and the next unbind or disconnect; every call into
     * mService is guarded by it.
     */
    boolean mBound = false;
    HashMap<String, String> userList;
    NotificationManager notificationManager;
    Cursor cursor1;
	SnakeAndLadder snakeAndLadder;
	Whot whot;
	private ProgressDialog progressDialog;
    ListView mList;

    DBController dbc = DBController.getInstance(this);
    GeneralFunctions gF = new GeneralFunctions(this);
    HandlerUrlConnection huc = new HandlerUrlConnection();
    HashMap<String, String> queryValues = new HashMap<String, String>();

	/**
	 * Handles broadcasts on the "tech.valritra" action while resumed, posting the work to the UI
	 * thread because it mutates the adapter's list and views; any exception is swallowed.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        Bundle b = intent.getExtras();
                        if (b != null) {
                            String contentType = b.getString("contentType");
                            String body = b.getString("body");

                            if(contentType != null) {
                                // A "fun" broadcast always refreshes both counts and the
                                // notification bar; only the five request lifecycle bodies also
                                // update the tap target below.
                                if (contentType.equals("fun")) {
                                    populateChallengeRequestsList();
                                    gF.getGameNotification(tvGameNotification, 1);

                                    if (body.equals("initialize") ||
                                            body.equals("challengeRequestSent") ||
                                            body.equals("challengeRequestAccepted") ||
                                            body.equals("challengeRequestDeclined") ||
                                            body.equals("challengeRequestCancelled")) {
                                        // The extras are stored so that a later onClick on
                                        // tvGameNotification can pass the same values to
                                        // gameNotificationOnClick.
                                        strGameNotificationFunId = b.getString("funId");
                                        strGameNotificationFunName = b.getString("funName");
                                        strGameNotificationName = b.getString("body");
                                        strGameNotificationActiveFunId = b.getString("activeFunId");

                                        gF.getGameNotificationInstant(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);
                                    }
                                } else if (contentType.equals("restartServiceNotification")) {
                                    b.getString("serviceName");

                                    if(mBound){
                                        unbindService(mConnection);
                                        mBound=false;
                                    }

                                    unregisterReceiver(receiver);
                                    Intent intent = new Intent(ChallengeRequestsListActivity.this, MessageService.class);
                                    bindService(intent, mConnection, Context.BIND_IMPORTANT | Context.BIND_AUTO_CREATE);
                                    // Registering with INTENT_PERMISSION means only senders
                                    // holding that permission can deliver broadcasts to this
                                    // receiver.
                                    registerReceiver(receiver, new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);
                                }
                            }
                        }
                    } catch (Exception e) {}
				}
			});
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_challenge_requests_list);

		try{
			getIntent().getExtras();

            // The map returned for user row "1" supplies userName, realUserId and, later,
            // profileImageUrl for the presence messages.
            userList = dbc.getUserInfo("1");
            strCurrentUserName = userList.get("userName");
            strCurrentUserId = userList.get("realUserId");

			notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

			Bundle extras1 = getIntent().getExtras();
			if (extras1 != null) {
                strFunId = extras1.getString("funId");
                strFunName = extras1.getString("funName");
			}
			// Without extras both fun fields stay null, so the title is null and the database
			// counts are queried with a null fun id.
			setTitle(strFunName);

			whot = new Whot(this);
			snakeAndLadder = new SnakeAndLadder(this);

			butGameStarted = (Button) findViewById(R.id.challenge_requests_list_game_started_but);
			tvGameNotification = (TextView) findViewById(R.id.challenge_requests_list_game_notification_tv);
            butChallengeShakeDevice = (Button) findViewById(R.id.challenge_requests_list_shake_device_challenge_but);
            butChallengeWithoutData = (Button) findViewById(R.id.challenge_requests_list_without_data_challenge_but);
            butChallengeRobot = (Button) findViewById(R.id.challenge_requests_list_robot_challenge_but);
            butChallengeFriends = (Button) findViewById(R.id.challenge_requests_list_friends_challenge_but);
            butChallengeNonFriends = (Button) findViewById(R.id.challenge_requests_list_non_friends_challenge_but);

            // Every challenge button gets the same bold black text.
            butChallengeShakeDevice.setTextColor(Color.parseColor("#000000"));
            butChallengeShakeDevice.setTypeface(null, Typeface.BOLD);

            butChallengeWithoutData.setTextColor(Color.parseColor("#000000"));
            butChallengeWithoutData.setTypeface(null, Typeface.BOLD);

            butChallengeRobot.setTextColor(Color.parseColor("#000000"));
            butChallengeRobot.setTypeface(null, Typeface.BOLD);

            butChallengeFriends.setTextColor(Color.parseColor("#000000"));
            butChallengeFriends.setTypeface(null, Typeface.BOLD);

            butChallengeNonFriends.setTextColor(Color.parseColor("#000000"));
            butChallengeNonFriends.setTypeface(null, Typeface.BOLD);

            butGameStarted.setTextColor(Color.parseColor("#000000"));
            butGameStarted.setTypeface(null, Typeface.BOLD);

			gF.actionBarStyler(this, true);

		} catch (Exception ex) {}
	}

    /**
     * Rebuilds the two rows from the database: row "1" holds the sent count with the accepted
     * count as its badge, row "2" the received count with badge "0", which the adapter hides. For
     * example, sent "3" with accepted "1" shows "(3)" in red with badge "1". It needs the list and
     * adapter created in onResume, and it must run on the UI thread.
     */
    public void populateChallengeRequestsList() {
        // The adapter holds this same list object, so clearing it and notifying keeps the ListView
        // from showing rows that no longer exist.
        challengeRequestsListContent.clear();
        challengeRequestsListAdapter.notifyDataSetChanged();

        challengeRequestsListContent.add(new ChallengeRequestsListContent("1",
                "Request Sent",
                dbc.getChallengeRequestSentCount(strFunId),
                dbc.getChallengeRequestSentAccepted(strFunId), strFunId));

        challengeRequestsListContent.add(new ChallengeRequestsListContent("2",
                "Request Received",
                dbc.getChallengeRequestReceivedCount(strFunId),
                "0", strFunId));

        challengeRequestsListAdapter.notifyDataSetChanged();
    }

    /**
     * Routes taps by view id. Each challenge button starts a screen with the fun id and name and
     * startActivityForChallenge "1"; only userTypeId and the target differ: friends "0",
     * non-friends "1", shake "2", robot "3" to ChallengeListActivity, and "4" to
     * WifiChallengeActivity.
     */
    public void onClick(View v){
        if (v.getId() == R.id.challenge_requests_list_game_notification_tv) {
            gF.gameNotificationOnClick(tvGameNotification,
                    strGameNotificationFunId,
                    strGameNotificationFunName,
                    strGameNotificationName,
                    strGameNotificationActiveFunId, ChallengeRequestsListActivity.this);
        }else if (v.getId() == R.id.challenge_requests_list_shake_device_challenge_but){
            try{
                Intent in = new Intent(getApplicationContext(), ChallengeListActivity.class);
                in.putExtra("funId", strFunId);
                in.putExtra("funName", strFunName);
                in.putExtra("startActivityForChallenge", "1");
                in.putExtra("userTypeId", "2");
                startActivity(in);
            } catch (Exception ex){}
        }else if (v.getId() == R.id.challenge_requests_list_without_data_challenge_but){
            try{
                Intent in = new Intent(getApplicationContext(), WifiChallengeActivity.class);
                in.putExtra("funId", strFunId);
                in.putExtra("funName", strFunName);
                in.putExtra("startActivityForChallenge", "1");
                in.putExtra("userTypeId", "4");
                startActivity(in);
            } catch (Exception ex){}
        }else if (v.getId() == R.id.challenge_requests_list_robot_challenge_but){
            try{
                Intent in = new Intent(getApplicationContext(), ChallengeListActivity.class);
                in.putExtra("funId", strFunId);
                in.putExtra("funName", strFunName);
                in.putExtra("startActivityForChallenge", "1");
                in.putExtra("userTypeId", "3");
                startActivity(in);
            } catch (Exception ex){}
        }else if (v.getId() == R.id.challenge_requests_list_friends_challenge_but){
            try{
                Intent in = new Intent(getApplicationContext(), ChallengeListActivity.class);
                in.putExtra("funId", strFunId);
                in.putExtra("funName", strFunName);
                in.putExtra("startActivityForChallenge", "1");
                in.putExtra("userTypeId", "0");
                startActivity(in);
            } catch (Exception ex){}
        }else if (v.getId() == R.id.challenge_requests_list_non_friends_challenge_but){
            try{
                Intent in = new Intent(getApplicationContext(), ChallengeListActivity.class);
                in.putExtra("funId", strFunId);
                in.putExtra("funName", strFunName);
                in.putExtra("startActivityForChallenge", "1");
                in.putExtra("userTypeId", "1");
                startActivity(in);
            } catch (Exception ex){}
        }else if (v.getId() == R.id.challenge_requests_list_game_started_but){
            // With a network available this button does nothing more here; without one it only
            // shows a toast.
            if(!gF.isNetworkAvailable(ChallengeRequestsListActivity.this)){
				Toast.makeText(ChallengeRequestsListActivity.this, "No network! Enable Internet Connection And Retry!", Toast.LENGTH_SHORT).show();
			}
        }
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.challenge_requests_list, menu);
		return true;
	}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home returns to MainActivity with CLEAR_TOP and openFragment "0". The information item
        // picks its screen by fun id: "2" Whot, "4" Snake and Ladder, "5" Draught. Both cases fall
        // through to the superclass afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(ChallengeRequestsListActivity.this, MainActivity.class);
                intent.putExtra("openFragment", "0");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.challenge_requests_list_game_information_mnu_itm:
                Intent in4 = null;
                if(strFunId.equals("2")) {
                    in4 = new Intent(this, WhotInformationActivity.class);
                } else if (strFunId.equals("4")){
                    in4  = new Intent(this, SnakeAndLadderInformationActivity.class);
                } else if (strFunId.equals("5")){
                    in4 = new Intent(this, DraughtInformationActivity.class);
                }
                startActivity(in4);

                break;
            default:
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
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // On the first back press (not a key repeat) it opens MainActivity the same way as the
        // home item; the superclass still receives the key afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            Intent intent = new Intent(ChallengeRequestsListActivity.this, MainActivity.class);
            intent.putExtra("openFragment", "0");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {

        // The order here matters: bind and register first, then build the list and adapter, then
        // populate. Because the binding callback arrives later on the main thread, mBound is
        // normally still false here, so onServiceConnected sends the user id and the online
        // message instead.
        try{
            Intent intent = new Intent(ChallengeRequestsListActivity.this, MessageService.class);
            bindService(intent, mConnection, Context.BIND_IMPORTANT | Context.BIND_AUTO_CREATE);
            registerReceiver(receiver, new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);
            notificationManager.cancel(6);

            // Presence "1" is sent on every resume and "0" on every pause, so the stored status
            // follows the activity's foreground state.
            SetPresenceStatusTask spst = new SetPresenceStatusTask("1", strCurrentUserId, ChallengeRequestsListActivity.this);
            TaskHelper.execute(spst, new String[]{null});

            if (mBound) {
                mService.setUserId(strCurrentUserId);
            }

            mList = (ListView) findViewById(R.id.challenge_requests_list_lv);
            // The row id is read from the clicked row's id text view, and the count from the
            // shared list at the same position. A row opens its detail list only when its count is
            // not "0".
            mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try{
                        TextView tvChallengeRequestId = (TextView) view.findViewById(R.id.challenge_requests_id_list_tv);
                        TextView tvChallengeRequestStatusCount = (TextView) view.findViewById(R.id.challenge_requests_status_count_list_tv);

                        String challengeRequestsId = tvChallengeRequestId.getText().toString();
                        tvChallengeRequestStatusCount.getText().toString();

                        if(challengeRequestsId.equals("1") &&
                                !challengeRequestsListContent.get(position).getChallengeRequestsStatusCount().equals("0")){
                            Intent in = new Intent(getApplicationContext(), ChallengeRequestSentListActivity.class);
                            in.putExtra("funId", strFunId);
                            in.putExtra("funName", strFunName);
                            startActivity(in);
                        }else if(challengeRequestsId.equals("2") &&
                                !challengeRequestsListContent.get(position).getChallengeRequestsStatusCount().equals("0")){
                            Intent in = new Intent(getApplicationContext(), ChallengeRequestReceivedListActivity.class);
                            in.putExtra("funId", strFunId);
                            in.putExtra("funName", strFunName);
                            startActivity(in);
                        }
                    } catch (Exception ex){}
                }
            });

            // A fresh list and adapter are created on every resume, replacing those from earlier
            // resumes; populateChallengeRequestsList depends on both being set.
            challengeRequestsListContent = new ArrayList<ChallengeRequestsListContent>();
            challengeRequestsListAdapter = new ChallengeRequestsListAdapter(this, challengeRequestsListContent);
            mList.setAdapter(challengeRequestsListAdapter);

            gF.getGameNotification(tvGameNotification, 1);
            populateChallengeRequestsList();

            // The "online" message carries the user id, name and profile image URL; the blank
            // arguments are left as single spaces.
            String strMessageContent = gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "online", " ", " ", "1");

            if(mBound){
                mService.setSendToServer(strMessageContent);
            }

        } catch (Exception ex){}
        super.onResume();
    }

    @Override
    protected void onPause() {
        try{
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            SetPresenceStatusTask spst = new SetPresenceStatusTask("0", strCurrentUserId, ChallengeRequestsListActivity.this);
            TaskHelper.execute(spst, new String[]{null});

            String strMessageContent = gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "offline", " ", " ", "1");

            if(mBound){
                mService.setSendToServer(strMessageContent);
            }

            unregisterReceiver(receiver);
            unbindService(mConnection);
            mBound = false;

        } catch (Exception ex){}
        super.onPause();
    }

    /**
     * MessageService is cast to its local binder, so it must run in this process. Once connected,
     * the activity sets the user id and sends the online message. A disconnect only clears mBound
     * and leaves mService referenced.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            MessageService.cLocalBinder binder = (MessageService.cLocalBinder) service;
            mService = binder.getService();
            mBound = true;
            mService.setUserId(strCurrentUserId);
            mService.setSendToServer(gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "online", " ", " ", "1"));
        }
        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
        }
    };

}
