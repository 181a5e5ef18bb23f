/*
 * Shows the challenge requests the signed-in user has sent for one game, reads them from the local
 * challengeRequestSent table, and turns a chosen request into a started game or a cancelled one.
 * onResume does the following: it rebuilds the list and adapter, binds the message service (and
 * the wifi service when funModeId is "1"), registers a receiver that reloads the list on incoming
 * game messages, and reports the user online. onPause unbinds both services, unregisters the
 * receiver and reports the user offline. Starting goes through startChallenge to one of four setup
 * dialogs picked by funId. The dialog's Start button writes the players and the game row, notifies
 * opponents, charges credit through SetCreditTask and opens MainActivity. An opponent id
 * containing "." is a wifi opponent and is handled through WifiService, while an id of "0" skips
 * every network check.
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
import android.os.IBinder;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

/**
 * Also acts as the list adapter's row-button listener. The adapter calls onButtonClickListener
 * with a row position and a request type, where 1 starts that challenge and 2 cancels it.
 */
public class ChallengeRequestSentListActivity extends ActionBarActivity implements ChallengeRequestSentListAdapter.customButtonListener {

    /**
     * The database controller and the helper are shared by every method here. Both are created
     * with the activity as context when the instance is constructed, which is before onCreate
     * runs.
     */
    DBController dbc = DBController.getInstance(ChallengeRequestSentListActivity.this);
    GeneralFunctions gF = new GeneralFunctions(ChallengeRequestSentListActivity.this);

    /**
     * Request URL for the credit call. Each SetCreditTask constructor writes it and doInBackground
     * reads it later, so a task posts whatever URL the most recently constructed task left in this
     * field.
     */
    String URL1;
    HandlerUrlConnection huc = new HandlerUrlConnection();

    /**
     * Row returned by dbc.getUserInfo("1"). The code reads userName, realUserId and
     * profileImageUrl from it; profileImageUrl is read again each time presence content is built.
     */
    HashMap<String, String> userList;

    /**
     * Intent extras, read in onCreate and again in onResume for userTypeId, the opponent details
     * and funModeId. The field is null when the activity was started without extras.
     */
    Bundle extras;
    ListView mList;
    Cursor cursor1;
    /**
     * Backing list of the adapter. Both the list and the adapter are created anew in every
     * onResume, so before the first onResume they are null and any reload ends in the catch block
     * of populateChallengeRequestSentListFromDB.
     */
    ArrayList<ChallengeRequestSentListContent> challengeRequestSentListContent;
    ChallengeRequestSentListAdapter challengeRequestSentListAdapter;
    TextView tvGameNotification, tvListLoadStatus;
    Button butChallenge, butGameStarted;
    /**
     * strFunId and strFunName come from the extras and scope every query to one game. The opponent
     * fields are only written on the userTypeId "3" path in onResume.
     */
    String strCurrentUserId, strCurrentUserName, strCurrentUserPassword, strFunId, strFunName, opponentId, opponentName, opponentImageUrl, opponentActiveFunId;
    /**
     * Details of the last instant game notification delivered through the receiver. onClick hands
     * them to gF.gameNotificationOnClick when the notification text is tapped, so they stay null
     * until a matching broadcast has arrived.
     */
    String strGameNotificationUserName, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId;
    /**
     * Spinner shown by the Start button of each setup dialog. onPause dismisses it, which keeps it
     * from outliving the activity window once MainActivity has been started.
     */
    private ProgressDialog progressDialog;
    NotificationManager notificationManager;

    //bound service (message service)
    MessageService mService;
    /**
     * True between onServiceConnected and the unbind in onPause. onResume and onPause only touch
     * mService while it is set. The send*Initialize methods and the cancel handler call mService
     * directly, so they depend on the binding having completed.
     */
    boolean mBound = false;

    //bound service (wifi service)
    WifiService wService;
    /**
     * The wifi service is only bound when the intent carries funModeId "1". The wifi branches of
     * the setup dialogs use wService inside try blocks that discard any exception.
     */
    boolean wBound = false;

    /**
     * Receives broadcasts for the action "tech.valritra" that are sent with
     * GeneralFunctions.INTENT_PERMISSION. It is registered in onResume and unregistered in
     * onPause, so broadcasts arriving while the activity is paused never reach it.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, final Intent intent) {
            // The receiver is registered without a handler, so onReceive already runs on the main
            // thread and runOnUiThread executes the body at once. The body updates views and
            // rebinds the service, and both must happen on that thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        //get new message(s)
                        Bundle bundle = intent.getExtras();
                        // Broadcasts without extras, or without a contentType, are ignored. Every
                        // exception inside the body is swallowed by the catch below, so a failed
                        // refresh leaves the list and notification as they were.
                        if (bundle != null) {
                            String contentType = bundle.getString("contentType");
                            String body = bundle.getString("body");

                            if (contentType != null) {
                                // Any "fun" message reloads the list from the database and
                                // refreshes the general game notification before its body is
                                // examined, so even bodies outside the five below still refresh
                                // the screen.
                                if (contentType.equals("fun")) {
                                    //update the list view
                                    populateChallengeRequestSentListFromDB();
                                    //show game notification
                                    gF.getGameNotification(tvGameNotification, 1);

                                    // Only these five bodies produce an instant notification. The
                                    // notification fields are saved first, so a later tap on
                                    // tvGameNotification acts on this same message. A null body
                                    // makes equals throw, and the catch then ends the handling
                                    // after the reload above.
                                    if (body.equals("initialize") || body.equals("challengeRequestSent") || body.equals("challengeRequestAccepted") || body.equals("challengeRequestDeclined") || body.equals("challengeRequestCancelled")) {
                                        strGameNotificationFunId = bundle.getString("funId");
                                        strGameNotificationFunName = bundle.getString("funName");
                                        strGameNotificationName = bundle.getString("body");
                                        strGameNotificationActiveFunId = bundle.getString("activeFunId");

                                        gF.getGameNotificationInstant(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);
                                    }
                                }else if (contentType.equals("restartServiceNotification")) {
                                    bundle.getString("serviceName");

                                    // Unbinding only while bound avoids the
                                    // IllegalArgumentException that unbindService throws for a
                                    // connection that is not currently bound.
                                    if (mBound) {
                                        unbindService(mConnection);
                                        mBound = false;
                                    }
                                    // The receiver unregisters itself from inside its own
                                    // callback, which the framework allows. The registration a few
                                    // steps below restores delivery of later broadcasts.
                                    unregisterReceiver(receiver);

                                    // The new binding completes asynchronously. mBound becomes
                                    // true again only when onServiceConnected runs, which also
                                    // resends the user id and online content.
                                    Intent mIntent = new Intent(ChallengeRequestSentListActivity.this, MessageService.class);
                                    bindService(mIntent, mConnection, Context.BIND_AUTO_CREATE);
                                    registerReceiver(receiver, new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);
                                }
                            }
                        }
                    } catch (Exception ex) {}
                }
            });
        }
    };

    // service connection for the bound service (message service)
    private ServiceConnection mConnection = new ServiceConnection() {

        // Called on the main thread once bindService completes, which is after onResume has
        // returned. The user id and the online presence content therefore reach the service here
        // on every resume.
        public void onServiceConnected(ComponentName className, IBinder service) {
            // cast the IBinder and get the service instance
            MessageService.cLocalBinder binder = (MessageService.cLocalBinder) service;
            mService = binder.getService();
            mBound = true;
            mService.setUserId(strCurrentUserId);
            // The content is built from the user id, name, profile image URL, the status "online"
            // and the flag "1". onPause sends the same content with "offline" before unbinding.
            mService.setSendToServer(gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "online", " ", " ", "1"));
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only the flag is cleared and mService keeps its old reference. Code must keep
            // testing mBound, not mService for null, before using the service.
            mBound = false;
        }
    };

    // service connection for the bound service (wifi service)
    private ServiceConnection wConnection = new ServiceConnection() {

        // Stores the wifi service instance handed back by its local binder. wService is set only
        // after a funModeId "1" binding from onResume has connected.
        public void onServiceConnected(ComponentName className, IBinder service) {
            // cast the IBinder and get the service instance
            WifiService.wLocalBinder binder = (WifiService.wLocalBinder) service;
            wService = binder.getService();
            wBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            wBound = false;
        }
    };

    /* start of games */
    Whot whot;
    /**
     * Game helpers are built once in onCreate. The setup dialogs use them to add players and to
     * initialize the Whot, snake and ladder, draught and snake games for an activeFunId.
     */
    SnakeAndLadder snakeAndLadder;
    Draught draught;
    Snake snake;

    /**
     * Shared map for dbc.addFun. Each setup dialog overwrites the same twelve keys before
     * inserting, so no value from an earlier dialog carries over into a new game row.
     */
    HashMap<String, String> queryValues = new HashMap<String, String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views and user data are set up here. The list is filled in onResume, which rebuilds the
        // adapter each time the activity returns to the front.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_request_sent_list);

        try {
            //get user details
            extras = getIntent().getExtras();
            // getUserInfo("1") supplies the signed-in user's name and server id. strCurrentUserId
            // holds the realUserId value and is the id used in every query, message and credit
            // request below.
            userList = dbc.getUserInfo("1");
            strCurrentUserName = userList.get("userName");
            strCurrentUserId = userList.get("realUserId");

            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            extras = getIntent().getExtras();
            // Without extras, strFunId and strFunName stay null and the title is set from a null
            // name.
            if (extras != null) {
                strFunId = extras.getString("funId");
                strFunName = extras.getString("funName");
            }
            setTitle(strFunName);

            //create new instance of new game classes
            whot = new Whot(ChallengeRequestSentListActivity.this);
            snakeAndLadder = new SnakeAndLadder(ChallengeRequestSentListActivity.this);
            draught = new Draught(ChallengeRequestSentListActivity.this);
            snake = new Snake(ChallengeRequestSentListActivity.this);

            tvListLoadStatus = (TextView) findViewById(R.id.challenge_request_sent_list_load_status_tv);
            tvGameNotification = (TextView) findViewById(R.id.challenge_request_sent_list_game_notification_tv);
            butChallenge = (Button) findViewById(R.id.challenge_request_sent_list_challenge_but);
            butGameStarted = (Button) findViewById(R.id.challenge_request_sent_list_game_started_but);

            //styling
            butChallenge.setTextColor(Color.parseColor("#000000"));
            butChallenge.setTypeface(null, Typeface.BOLD);
            butGameStarted.setTextColor(Color.parseColor("#000000"));
            butGameStarted.setTypeface(null, Typeface.BOLD);

            // actionBarStyler receives true together with the activity.
            gF.actionBarStyler(ChallengeRequestSentListActivity.this, true);
        } catch (Exception ex) {}
    }

    /**
     * Reloads the list for the current user and game, newest request first by
     * challengeRequestSentId, and toggles the empty-state text. It is called from onResume, from
     * the receiver on each "fun" broadcast, after a setup dialog is shown and after a cancel is
     * asked for. It clears the list before reading, so each call rebuilds the rows from the table.
     */
    public void populateChallengeRequestSentListFromDB() {
        try {
            HashMap<String, String> wordList = new HashMap<>();

            //Open connection to read only
            SQLiteDatabase db = dbc.getReadableDatabase();

            // Both values are bound as ? parameters instead of being concatenated, so ids
            // containing quotes cannot change the statement.
            String selectQuery = "SELECT * FROM challengeRequestSent WHERE userId = ? AND funId = ? " + "ORDER BY challengeRequestSentId DESC";

            cursor1 = db.rawQuery(selectQuery, new String[]{String.valueOf(strCurrentUserId), strFunId});
            try {
                // Clearing the shared list first keeps repeated calls from stacking duplicate
                // rows. The adapter is told at once, so it does not keep showing entries that are
                // no longer in the list.
                challengeRequestSentListContent.clear();
                challengeRequestSentListAdapter.notifyDataSetChanged();

                // With at least one row, the empty-state text is hidden and the list shown. The
                // positional reads take columns 1, 2, 3, 6, 8 and 9 and pass strFunId as the fifth
                // value, so any change to the table's column order changes what each row shows.
                if (cursor1.moveToFirst()) {
                    tvListLoadStatus.setVisibility(View.GONE);
                    mList.setVisibility(View.VISIBLE);
                    do {
                        challengeRequestSentListContent.add(new ChallengeRequestSentListContent(cursor1.getString(1), cursor1.getString(2), cursor1.getString(3), cursor1.getString(6), strFunId, cursor1.getString(8), cursor1.getString(9)));
                        challengeRequestSentListAdapter.notifyDataSetChanged();
                    } while (cursor1.moveToNext());
                } else {
                    // With no rows, only the status text is made visible and mList keeps whatever
                    // visibility it had. The cancel handler is what sets mList to GONE once the
                    // count reaches "0".
                    tvListLoadStatus.setVisibility(View.VISIBLE);
                }
            } finally {
                // The cursor is closed even when an adapter call throws. The outer catch then
                // drops the exception, and the list keeps the rows added before the failure.
                cursor1.close();
            }
        } catch (Exception ex) {}
    }

    /**
     * Handles taps by view id. The notification text replays the stored game notification, and the
     * challenge button opens ChallengeRequestsListActivity for the same game.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.challenge_request_sent_list_game_notification_tv) {
            gF.gameNotificationOnClick(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId, ChallengeRequestSentListActivity.this);
        }else if (v.getId() == R.id.challenge_request_sent_list_challenge_but) {
            try {
                // Passes the current game's funId and funName on, so the next screen works on
                // requests for the same game.
                Intent in = new Intent(ChallengeRequestSentListActivity.this, ChallengeRequestsListActivity.class);
                in.putExtra("funId", strFunId);
                in.putExtra("funName", strFunName);
                startActivity(in);
            } catch (Exception ex) {}
        }else if (v.getId() == R.id.challenge_request_sent_list_game_started_but) {

        }
    }

    /* start games */
    public HashMap<String, String> sendSnakeInitialize(final String currentUserId, final String opponentId, final String activeFunId) {
        // Notifies every other player stored in snakePlayers for this activeFunId that the game is
        // starting. Each player gets one fun notification through the message service, and players
        // who are friends also get a <game> JSON chat message. The returned map is always the
        // empty one created here, and the callers in this file discard it.
        HashMap<String, String> wordList = new HashMap<>();

        //Open connection to read only
        SQLiteDatabase db = dbc.getReadableDatabase();

        // The table name is concatenated into the SQL while the two values are bound. playerId !=
        // ? leaves out the current user, so with two stored players exactly one row comes back.
        String selectQuery = "SELECT * FROM " + "snakePlayers" + " WHERE playerId != ?" + " AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[] {currentUserId, activeFunId});

        try {
            // A fresh cursor sits before its first row, so the moveToNext loop visits every row,
            // starting with the first.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // A new Message is made per recipient only to obtain a fresh stanza id for the
                    // stored notification. The same createdAt value is used for both messages sent
                    // to that player.
                    Message message = new Message();
                    String createdAt = gF.getCurrentDate();

                    //send fun message via xmpp
                    try {
                        // UnsupportedEncodingException is caught in the inner block and
                        // XMPPException in the outer one. Either is only printed and the loop
                        // moves on to the next player. Any other exception leaves the loop and
                        // reaches the finally block below.
                        try {
                            // messageTypeId is "initialize:" plus the stake option of the sent
                            // request for opponentId, which is the method's parameter rather than
                            // the cursor row. A stake option of "5" gives "initialize:5", and a
                            // missing key gives "initialize:null". The recipient is column 1 of
                            // the player row.
                            mService.sendFunNotificationIntoDB("initialize:" + dbc.getChallengeRequestSent(opponentId, strFunId, activeFunId).get("stakeOption"), cursor.getString(1), "", strFunId, message.getStanzaId(), "2", createdAt, activeFunId);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } catch (XMPPException e) {
                        e.printStackTrace();
                    }

                    //check if they are friends before sending push notification
                    if (dbc.checkIfFriend(cursor.getString(1))) {
                        //send push notification msg (request)
                        try {
                            // The push payload repeats funId, activeFunId and the same
                            // messageTypeId and adds gF.arenaCode. It is wrapped in <game> tags
                            // and stored through sendMessageIntoDB with the flag "0".
                            JSONObject obj = new JSONObject();
                            obj.put("funId", strFunId);
                            obj.put("activeFunId", activeFunId);
                            obj.put("messageTypeId", "initialize:" + dbc.getChallengeRequestSent(opponentId, strFunId, activeFunId).get("stakeOption"));
                            obj.put("arenaCode", gF.arenaCode);
                            System.out.print(obj);

                            // Reassigning message gives the chat message its own stanza id,
                            // distinct from the one used for the fun notification above.
                            message = new Message();

                            //send message
                            mService.sendMessageIntoDB("<game>" + obj + "</game>", strCurrentUserId, cursor.getString(1), createdAt, message.getStanzaId(), "0");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } finally {
            // The cursor is closed on every exit, including an exception thrown out of the loop.
            cursor.close();
        }

        return wordList;
    }

    public HashMap<String,String> sendLudoInitialize(final String currentUserId, final String opponentId, final String activeFunId) {
        // Sends the start-of-game notice to every player in ludoPlayers for activeFunId other than
        // currentUserId, using the same two-message pattern as sendSnakeInitialize.
        HashMap<String, String> wordList = new HashMap<>();

        //Open connection to read only
        SQLiteDatabase db = dbc.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + "ludoPlayers" + " WHERE playerId != ?" + " AND activeFunId = ?";

        // currentUserId filters the recipients, while the chat message below names
        // strCurrentUserId as its sender. The two ids agree whenever the caller passes
        // strCurrentUserId.
        Cursor cursor = db.rawQuery(selectQuery, new String[] {currentUserId, activeFunId});

        try {
            // With no other players, the loop body never runs, nothing is sent, and the empty map
            // is returned.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Message message = new Message();
                    String createdAt = gF.getCurrentDate();

                    //send fun message via xmpp
                    try {
                        try {
                            // The stake option is looked up again for every row and once more for
                            // the push payload. Each recipient therefore gets the value stored for
                            // opponentId at the moment of sending.
                            mService.sendFunNotificationIntoDB("initialize:" + dbc.getChallengeRequestSent(opponentId, strFunId, activeFunId).get("stakeOption"), cursor.getString(1), "", strFunId, message.getStanzaId(), "2", createdAt, activeFunId);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } catch (XMPPException e) {
                        e.printStackTrace();
                    }

                    //check if they are friends before sending push notification
                    if (dbc.checkIfFriend(cursor.getString(1))) {
                        //send push notification msg (request)
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("funId", strFunId);
                            obj.put("activeFunId", activeFunId);
                            obj.put("messageTypeId", "initialize:" + dbc.getChallengeRequestSent(opponentId, strFunId, activeFunId).get("stakeOption"));
                            obj.put("arenaCode", gF.arenaCode);
                            // The JSON is also printed to standard output before it is stored.
                            System.out.print(obj);

                            message = new Message();

                            //send message
                            mService.sendMessageIntoDB("<game>" + obj + "</game>", strCurrentUserId, cursor.getString(1), createdAt, message.getStanzaId(), "0");
                        } catch (Exception e) {
                            // A failure while building or storing the push message is printed and
                            // skipped. The fun notification for this player has already been
                            // handed to the service by then.
                            e.printStackTrace();
                        }
                    }
                }
            }
        } finally {
            // Closing the cursor in finally releases it whether the loop finishes or throws.
            cursor.close();
        }

        return wordList;
    }

    /**
     * Start-of-game notice for draught, with recipients from draughtPlayers. The draught setup
     * dialog calls it right after both players have been added, so the opponent row is present
     * when the query runs.
     */
    public HashMap<String,String> sendDraughtInitialize(final String currentUserId, final String opponentId, final String activeFunId) {
        HashMap<String, String> wordList = new HashMap<>();

        //Open connection to read only
        SQLiteDatabase db = dbc.getReadableDatabase();

        // Only the table name differs from the other initialize senders. The exclusion of the
        // sender and the activeFunId filter are the same.
        String selectQuery = "SELECT * FROM " + "draughtPlayers" + " WHERE playerId != ?" + " AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[] {currentUserId, activeFunId});

        try {
            // A count of zero skips the loop entirely. In the two-player setup done by the dialog,
            // the loop runs once, for the opponent.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Message message = new Message();
                    String createdAt = gF.getCurrentDate();

                    //send fun message via xmpp
                    try {
                        try {
                            // The service call takes the message type, the recipient, an empty
                            // field, the game id, the stanza id, the type "2", the time and
                            // activeFunId, in that order.
                            mService.sendFunNotificationIntoDB("initialize:" + dbc.getChallengeRequestSent(opponentId, strFunId, activeFunId).get("stakeOption"), cursor.getString(1), "", strFunId, message.getStanzaId(), "2", createdAt, activeFunId);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } catch (XMPPException e) {
                        e.printStackTrace();
                    }

                    //check if they are friends before sending push notification
                    if (dbc.checkIfFriend(cursor.getString(1))) {
                        //send push notification msg (request)
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("funId", strFunId);
                            obj.put("activeFunId", activeFunId);
                            // The payload's messageTypeId matches the fun notification text, so
                            // both channels announce the same stake option.
                            obj.put("messageTypeId", "initialize:" + dbc.getChallengeRequestSent(opponentId, strFunId, activeFunId).get("stakeOption"));
                            obj.put("arenaCode", gF.arenaCode);
                            System.out.print(obj);

                            message = new Message();

                            //send message
                            mService.sendMessageIntoDB("<game>" + obj + "</game>", strCurrentUserId, cursor.getString(1), createdAt, message.getStanzaId(), "0");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } finally {
            // The cursor is released in finally, even when a runtime exception escapes the send
            // calls.
            cursor.close();
        }

        // The empty map is returned unchanged; nothing is ever put into wordList.
        return wordList;
    }

    /**
     * Start-of-game notice for snake and ladder, with recipients from snakeAndLadderPlayers. Its
     * dialog calls it after both players and their starting positions are stored.
     */
    public HashMap<String, String> sendSnakeAndLadderInitialize(final String currentUserId, final String opponentId, final String activeFunId) {
        HashMap<String, String> wordList = new HashMap<>();

        //Open connection to read only
        SQLiteDatabase db = dbc.getReadableDatabase();

        // playerId != ? together with the activeFunId filter limits the rows to the other
        // participants of this one game.
        String selectQuery = "SELECT * FROM " + "snakeAndLadderPlayers" + " WHERE playerId != ?" + " AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[] {currentUserId, activeFunId});

        try {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Message is created per recipient so that each stored notification carries
                    // its own stanza id, while createdAt is shared by that recipient's two
                    // messages.
                    Message message = new Message();
                    String createdAt = gF.getCurrentDate();

                    //send fun message via xmpp
                    try {
                        try {
                            // The notification goes to the player id in column 1. The stake option
                            // is read from the request sent to opponentId, which is the same
                            // player in a two-player game.
                            mService.sendFunNotificationIntoDB("initialize:" + dbc.getChallengeRequestSent(opponentId, strFunId, activeFunId).get("stakeOption"), cursor.getString(1), "", strFunId, message.getStanzaId(), "2", createdAt, activeFunId);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } catch (XMPPException e) {
                        e.printStackTrace();
                    }

                    //check if they are friends before sending push notification
                    if (dbc.checkIfFriend(cursor.getString(1))) {
                        //send push notification msg (request)
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("funId", strFunId);
                            obj.put("activeFunId", activeFunId);
                            // The friend check decides only whether this extra chat payload is
                            // stored; the fun notification above is sent to every other player.
                            obj.put("messageTypeId", "initialize:" + dbc.getChallengeRequestSent(opponentId, strFunId, activeFunId).get("stakeOption"));
                            obj.put("arenaCode", gF.arenaCode);
                            System.out.print(obj);

                            message = new Message();

                            //send message
                            mService.sendMessageIntoDB("<game>" + obj + "</game>", strCurrentUserId, cursor.getString(1), createdAt, message.getStanzaId(), "0");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } finally {
            // Closing in finally keeps the cursor from staying open when a send throws.
            cursor.close();
        }

        return wordList;
    }

    /**
     * Start-of-game notice for Whot, with recipients from whotPlayers. Its dialog calls it after
     * the deck has been initialized and before the game row is written.
     */
    public HashMap<String, String> sendWhotInitialize(final String currentUserId, final String opponentId, final String activeFunId) {
        HashMap<String, String> wordList = new HashMap<>();

        //Open connection to read only
        SQLiteDatabase db = dbc.getReadableDatabase();

        // The query returns every Whot player of this activeFunId except the current user, one
        // notification round per row.
        String selectQuery = "SELECT * FROM " + "whotPlayers" + " WHERE playerId != ?" + " AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[] {currentUserId, activeFunId});

        try {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // createdAt is taken fresh for each recipient, so players processed later get
                    // a later timestamp.
                    Message message = new Message();
                    String createdAt = gF.getCurrentDate();

                    //send fun message via xmpp
                    try {
                        try {
                            // Recipient, stake option and message type follow the same rules as in
                            // sendSnakeInitialize, so all four callers announce a start in the
                            // same format.
                            mService.sendFunNotificationIntoDB("initialize:" + dbc.getChallengeRequestSent(opponentId, strFunId, activeFunId).get("stakeOption"), cursor.getString(1), "", strFunId, message.getStanzaId(), "2", createdAt, activeFunId);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } catch (XMPPException e) {
                        e.printStackTrace();
                    }

                    //check if they are friends before sending push notification
                    if (dbc.checkIfFriend(cursor.getString(1))) {
                        //send push notification msg (request)
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("funId", strFunId);
                            obj.put("activeFunId", activeFunId);
                            obj.put("messageTypeId", "initialize:" + dbc.getChallengeRequestSent(opponentId, strFunId, activeFunId).get("stakeOption"));
                            obj.put("arenaCode", gF.arenaCode);
                            System.out.print(obj);

                            // The second Message instance only supplies a separate stanza id for
                            // the chat copy of the announcement.
                            message = new Message();

                            //send message
                            mService.sendMessageIntoDB("<game>" + obj + "</game>", strCurrentUserId, cursor.getString(1), createdAt, message.getStanzaId(), "0");
                        } catch (Exception e) { e.printStackTrace(); }
                    }
                }
            }
        } finally {
            // The cursor is closed on every exit from the loop.
            cursor.close();
        }

        // Always the empty map created at the top.
        return wordList;
    }
    /* end games */

    /* start of creating menu */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }
    /* end of creating menu */

    /* start of selection menu */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch starts an activity and then falls through to super, whose result is returned
        // for every item.
        switch (item.getItemId()) {
            // Home returns to MainActivity with openFragment "0". FLAG_ACTIVITY_CLEAR_TOP removes
            // the activities stacked above an existing MainActivity in the task.
            case android.R.id.home:
                Intent intent = new Intent(ChallengeRequestSentListActivity.this, MainActivity.class);
                intent.putExtra("openFragment", "0");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.challenge_request_sent_list_credit_mnu_itm:
                Intent in3 = new Intent(ChallengeRequestSentListActivity.this, CreditActivity.class);
                startActivity(in3);
                break;
            // The games item opens MainActivity with gamesList "1" and openFragment "0" without
            // clearing the back stack, so Back returns here.
            case R.id.challenge_request_sent_list_games_mnu_itm:
                Intent in = new Intent(ChallengeRequestSentListActivity.this, MainActivity.class);
                in.putExtra("gamesList", "1");
                in.putExtra("openFragment", "0");
                startActivity(in);
                break;
            // funId "2", "4" and "5" map to the Whot, snake and ladder and draught information
            // screens. Any other id, including "6", leaves in4 null.
            case R.id.challenge_request_sent_list_game_information_mnu_itm:
                Intent in4 = null;
                if (strFunId.equals("2")) {
                    in4 = new Intent(ChallengeRequestSentListActivity.this, WhotInformationActivity.class);
                } else if (strFunId.equals("4")) {
                    in4 = new Intent(ChallengeRequestSentListActivity.this, SnakeAndLadderInformationActivity.class);
                } else if (strFunId.equals("5")) {
                    in4 = new Intent(ChallengeRequestSentListActivity.this, DraughtInformationActivity.class);
                }
                //not every game has an information screen
                if (in4 != null) {
                    startActivity(in4);
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    /* end of selection menu */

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
        // The whole resume setup runs inside one try, so an exception at any step skips the rest,
        // including binding the services. super.onResume still runs after the catch.
        try {
            //display on list view
            mList = (ListView) findViewById(R.id.challenge_request_sent_list_lv);
            // The item listener is attached before the adapter is created. It reads
            // challengeRequestSentListContent at tap time, so it always sees the list created
            // further down.
            mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                    try {
                        // The opponent id comes from the row's id TextView. The other details come
                        // from the list entry at the tapped position.
                        final String opponentId = ((TextView) view.findViewById(R.id.challenge_request_sent_id_list_tv)).getText().toString();
                        ((TextView) view.findViewById(R.id.challenge_request_sent_name_list_tv)).getText().toString();
                        final ImageView opponentImage = (ImageView) view.findViewById(R.id.challenge_request_sent_profile_image_list_iv);
                        TextView opponentStatus = (TextView) view.findViewById(R.id.challenge_request_sent_status_list_tv);

                        // The row image is drawn into its drawing cache and compressed as JPEG
                        // into an in-memory stream. If getDrawingCache returns null, compress
                        // throws and the surrounding catch ends the tap handling.
                        ByteArrayOutputStream bs = new ByteArrayOutputStream();
                        opponentImage.buildDrawingCache();
                        Bitmap b = opponentImage.getDrawingCache();
                        b.compress(Bitmap.CompressFormat.JPEG, 100, bs);

                        // The six values are captured as finals so the dialog callbacks below can
                        // use them after this method has returned.
                        final String userId = challengeRequestSentListContent.get(position).getOpponentId();
                        final String userName = challengeRequestSentListContent.get(position).getOpponentName();
                        final String userImageUrl = challengeRequestSentListContent.get(position).getProfileImageUrl();
                        final String funId = challengeRequestSentListContent.get(position).getFunId();
                        final String requestCreatedAt = challengeRequestSentListContent.get(position).getCreatedAt();
                        final String activeFunId = challengeRequestSentListContent.get(position).getActiveFunId();

                        // An id of "0" matches neither branch, so tapping such a row opens
                        // nothing. Other ids without "." go through the friend checks, and ids
                        // with "." get a Start and Cancel chooser.
                        if (!opponentId.contains(".") && !opponentId.equals("0")) {
                            //contains friends
                            if (!dbc.checkIfFriend(opponentId)) {
                                if (dbc.checkIfFriendRequest(opponentId)) {
                                }
                            }
                        }else if (opponentId.contains(".")) {
                            //contains wifi opponent
                            final CharSequence items[] = {"Start Challenge", "Cancel Challenge"};
                            AlertDialog.Builder builder = new AlertDialog.Builder(ChallengeRequestSentListActivity.this);
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    try {
                                        // The chosen entry is matched by its label, so renaming an
                                        // entry in items needs the same text here.
                                        if (items[item].equals("Start Challenge")) {
                                            dialog.dismiss();
                                            // Start goes through startChallenge, which opens the
                                            // setup dialog for this row's funId. The network check
                                            // there does not apply to wifi ids.
                                            startChallenge(userId, userName, userImageUrl, funId, requestCreatedAt, activeFunId);
                                        }else if (items[item].equals("Cancel Challenge")) {
                                            //confirm, then delete all fun details of this wifi opponent
                                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ChallengeRequestSentListActivity.this);
                                            alertDialog.setTitle("Confirm Request...");
                                            alertDialog.setMessage("Are You Sure You Want To Cancel This Challenge?");
                                            alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The confirmed cancel deletes this opponent's fun
                                                    // details, then all wifi-opponent details, stops the
                                                    // wifi service and records gamesFragment as the
                                                    // current fragment. Only then is MainActivity
                                                    // restarted.
                                                    dbc.deleteAllFunDetailForOpponent(opponentId, funId, "**********");
                                                    dbc.deleteAllFunDetailForWifiOpponent(true);
                                                    gF.stopWifiService(ChallengeRequestSentListActivity.this);
                                                    dbc.insertCurrentFragment("1", "gamesFragment");

                                                    Intent intent = new Intent(ChallengeRequestSentListActivity.this, MainActivity.class);
                                                    intent.putExtra("openFragment", "0");
                                                    // NEW_TASK together with CLEAR_TASK discards the
                                                    // existing task, so this activity and everything
                                                    // under it is finished and MainActivity starts as
                                                    // the only screen.
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                }
                                            });
                                            alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            });
                                            alertDialog.show();
                                        }
                                    } catch (Exception ex) {}
                                }
                            });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }catch (Exception ex) {}
                }
            });

            // The list and the adapter are rebuilt on each resume, so rows from an earlier visit
            // never linger.
            challengeRequestSentListContent = new ArrayList<>();
            challengeRequestSentListAdapter = new ChallengeRequestSentListAdapter(ChallengeRequestSentListActivity.this, challengeRequestSentListContent);
            // Registering the activity as the button listener routes each row's Start and Cancel
            // buttons to onButtonClickListener.
            challengeRequestSentListAdapter.setCustomButtonListener(ChallengeRequestSentListActivity.this);
            mList.setAdapter(challengeRequestSentListAdapter);

            //show game notification
            gF.getGameNotification(tvGameNotification, 1);
            // The list is loaded only after the adapter exists. Loading earlier would hit a null
            // list inside the try and leave the screen empty.
            populateChallengeRequestSentListFromDB();
            //user type 3 starts the challenge right away
            if (getIntent().hasExtra("userTypeId")) {
                // An intent with userTypeId "3" carries the opponent directly, so the setup dialog
                // opens without going through the list, and the opponent fields keep these values.
                // requestTypeId is fixed at 1, so the start branch always runs. The setup dialogs
                // skip notifying the opponent and charging credit for this user type.
                if (extras.getString("userTypeId").equals("3")) {
                    String funId = strFunId;
                    String userId = opponentId = extras.getString("opponentId");
                    String userName = opponentName = extras.getString("opponentName");
                    String userImageUrl = opponentImageUrl = extras.getString("opponentImageUrl");
                    String activeFunId = opponentActiveFunId = extras.getString("activeFunId");

                    int requestTypeId = 1;

                    if (requestTypeId == 1) {
                        // funId "2" opens the Whot dialog, "4" snake and ladder, "5" draught and
                        // "6" snake. Any other id opens no dialog.
                        if (funId.equals("2")) {
                            whotInitializeAlertDialog(userId, userName, userImageUrl, activeFunId);
                        }else if (funId.equals("4")) {
                            snakeAndLadderInitializeAlertDialog(userId, userName, userImageUrl, activeFunId);
                        }else if (funId.equals("5")) {
                            draughtInitializeAlertDialog(userId, userName, userImageUrl, activeFunId);
                        } else if (funId.equals("6")) {
                            snakeInitializeAlertDialog(userId, userName, userImageUrl, activeFunId);
                        }

                        // The list is reloaded right after the dialog is shown, before Start is
                        // pressed, because show does not wait for an answer.
                        populateChallengeRequestSentListFromDB();
                    }
                }
            }

            //bind the message service and listen for its broadcasts
            Intent intent = new Intent(ChallengeRequestSentListActivity.this, MessageService.class);
            // BIND_AUTO_CREATE starts the message service if it is not running. The connection
            // callback arrives after onResume returns and sets mBound.
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            // Registration uses the same action and permission as the re-registration done inside
            // the receiver, so both paths listen for the same broadcasts.
            registerReceiver(receiver, new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);

            //bind wifi service
            if (extras != null) {
                // The wifi service is bound only for funModeId "1" after trimming. Otherwise
                // wService keeps whatever it held before, and the wifi branches of the dialogs
                // fail quietly inside their try blocks.
                if (getIntent().hasExtra("funModeId")) {
                    if (extras.getString("funModeId").toString().trim().equals("1")) {
                        intent = new Intent(ChallengeRequestSentListActivity.this, WifiService.class);
                        bindService(intent, wConnection, Context.BIND_AUTO_CREATE);
                    }
                }
            }

            //cancel game notification
            notificationManager.cancel(6);

            //set user online
            SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("1", strCurrentUserId, ChallengeRequestSentListActivity.this);
            // Presence "1" is reported through SetPresenceStatusTask, and onPause reports "0" the
            // same way. The task receives an argument array with a single null element.
            TaskHelper.execute(setPresenceStatusTask, new String[]{null});

            // mBound is normally false at this point, because onPause cleared it and the new
            // binding connects only after onResume returns. onServiceConnected repeats these two
            // calls once the binding completes.
            if (mBound) {
                mService.setUserId(strCurrentUserId);
            }
            String strMessageContent = gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "online", " ", " ", "1");
            if (mBound) {
                mService.setSendToServer(strMessageContent);
            }
        } catch (Exception ex) {}

        // super.onResume is called after the setup and outside the try, so it runs even when a
        // step above throws.
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Teardown order matters here. The offline content must be handed to the service before
        // unbindService, because mService is only used while bound.
        try {
            // Dismissing the spinner here covers the case where a Start button has just launched
            // MainActivity while the spinner is still showing.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            //set user offline
            SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("0", strCurrentUserId, ChallengeRequestSentListActivity.this);
            TaskHelper.execute(setPresenceStatusTask, new String[]{null});

            // The content matches the online message from onResume except that the status is
            // "offline".
            String strMessageContent = gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "offline", " ", " ", "1");
            if (mBound) {
                mService.setSendToServer(strMessageContent);
            }

            // Unregistering first stops broadcasts from reloading the list while the bindings are
            // torn down. If any step throws, the catch skips the remaining ones.
            unregisterReceiver(receiver);
            unbindService(mConnection);
            mBound = false;

            //stop wifi service connection
            gF.unbindService(this, wConnection);
            // The wifi connection is released through gF.unbindService even when funModeId was not
            // "1" and the wifi service was never bound here.
            wBound = false;
        } catch (Exception ex) {}

        // super.onPause runs after the try, so the framework call happens even when teardown
        // fails.
        super.onPause();
    }

    @Override
    public void onButtonClickListener(final View view, final int position, int requestTypeId) {
        // The row data are taken from the list at the position reported by the adapter, so this
        // relies on the list and adapter being in step.
        final String userId = challengeRequestSentListContent.get(position).getOpponentId();
        final String userName = challengeRequestSentListContent.get(position).getOpponentName();
        final String userImageUrl = challengeRequestSentListContent.get(position).getProfileImageUrl();
        final String funId = challengeRequestSentListContent.get(position).getFunId();
        final String requestCreatedAt = challengeRequestSentListContent.get(position).getCreatedAt();
        final String activeFunId = challengeRequestSentListContent.get(position).getActiveFunId();

        //check if user is in wifi mode
        final HashMap<String, String> getWifiModePlayerId = dbc.getWifiMode();

        // While the user is in wifi mode, meaning wifiModePlayerId is not "0", only wifi opponents
        // (ids containing ".") can be started or cancelled. Any other row brings up
        // gF.wifiModeAlertDialog with type 3 instead.
        if (!getWifiModePlayerId.get("wifiModePlayerId").toString().equals("0") && !userId.contains(".")) {
            //user is in wifi mode but the opponent is not a wifi opponent
            try {
                String[] string1 = {""};
                gF.wifiModeAlertDialog(string1, 3, ChallengeRequestSentListActivity.this);
            } catch (Exception ex) {}
        } else {
            // Type 1 starts the challenge through startChallenge, and type 2 asks for confirmation
            // before removing the request.
            if (requestTypeId == 1) {
                //start challenge
                startChallenge(userId, userName, userImageUrl, funId, requestCreatedAt, activeFunId);
            } else if (requestTypeId == 2) {
                //cancel challenge
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ChallengeRequestSentListActivity.this);
                // The confirmation dialog is only shown here; nothing is sent or deleted until YES
                // is pressed.
                alertDialog.setTitle("Confirm Request...");
                alertDialog.setMessage("Are you sure you want to remove this opponent?");
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // On YES, the opponent is told first and the local row is deleted
                            // afterwards. A send failure that throws anything other than
                            // XMPPException skips the deletion and leaves the row in place.
                            Message message = new Message();
                            String createdAt = gF.getCurrentDate();

                            // Wifi ids and the id "0" get no XMPP cancel notice. Friends among
                            // them still get the <game> chat payload below.
                            if (!userId.contains(".") && !userId.equals("0")) {
                              try {
                                  mService.sendFunNotificationIntoDB("challengeRequestCancelled", userId, "", strFunId, message.getStanzaId(), "2", createdAt, activeFunId);
                              } catch (XMPPException e) {
                                  e.printStackTrace();
                              }
                            }

                            //check if they are friends before sending push notification
                            if (dbc.checkIfFriend(userId)) {
                                //send push notification msg (request)
                                JSONObject obj = new JSONObject();
                                obj.put("funId", strFunId);
                                obj.put("activeFunId", activeFunId);
                                // The push payload carries "challengeRequestCancelled" as its
                                // message type, the same word sent in the fun notification above.
                                obj.put("messageTypeId", "challengeRequestCancelled");
                                obj.put("arenaCode", gF.arenaCode);
                                System.out.print(obj);

                                message = new Message();
                                mService.sendMessageIntoDB("<game>" + obj + "</game>", strCurrentUserId, userId, createdAt, message.getStanzaId(), "0");
                            }

                            // Deletion is keyed by opponent, game and activeFunId, so other
                            // requests to the same opponent under another activeFunId remain.
                            dbc.deleteChallengeRequestSent(userId, strFunId, activeFunId);
                            // remove(position) works on the list as it is when YES is pressed. The
                            // list was already rebuilt in the same newest-first order, so the
                            // index still names the same request unless rows were added in
                            // between.
                            challengeRequestSentListContent.remove(position);
                            challengeRequestSentListAdapter.notifyDataSetChanged();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // This check runs even when the block above failed. A count of "0"
                        // re-enables the challenge button and hides the list.
                        if (dbc.getChallengeRequestSentCount(strFunId).equals("0")) {
                            butChallenge.setEnabled(true);
                            mList.setVisibility(View.GONE);
                        }
                    }
                });
                alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();

                // Runs as soon as the confirmation dialog is shown, not after the answer, because
                // show returns immediately.
                populateChallengeRequestSentListFromDB();
            }
        }
    }

    /**
     * Shows the snake setup prompt, which has a play-limit spinner. Start builds a two-player
     * snake game for this activeFunId, stores the game row, and opens MainActivity. The first
     * branch handles internet opponents; the second handles wifi opponents, whose ids contain ".".
     */
    public void snakeInitializeAlertDialog(final String userId, final String userName, final String userImageUrl, final String activeFunId) {
        LayoutInflater layoutInflater = LayoutInflater.from(ChallengeRequestSentListActivity.this);
        View promptsView = layoutInflater.inflate(R.layout.snake_initialize_prompt, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChallengeRequestSentListActivity.this);
        alertDialogBuilder.setView(promptsView);
        // Spinner items are read as strings and parsed with Integer.valueOf, so every entry must
        // be a plain integer or Start throws.
        final Spinner spPlayLimit = (Spinner) promptsView.findViewById(R.id.snake_initialize_play_limit_prompt_sp);

        // set dialog message
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Start", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (!userId.contains(".")) {
                            // Without a network, Start only shows a toast and creates nothing. The
                            // exception is an opponent id of "0", which proceeds without one.
                            if (!gF.isNetworkAvailable(ChallengeRequestSentListActivity.this) && !userId.equals("0")) {
                                // display toast message indicating no network
                                Toast.makeText(ChallengeRequestSentListActivity.this, "No network! Enable Internet Connection And Retry!", Toast.LENGTH_SHORT).show();
                            }else {
                                // Stored details of any wifi opponent are removed before the
                                // internet game is built.
                                dbc.deleteAllFunDetailForWifiOpponent(true);

                                dialog.dismiss();
                                progressDialog = new ProgressDialog(ChallengeRequestSentListActivity.this);
                                progressDialog.setMessage("Initializing...");
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setCancelable(true);
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.show();
                                //add Opponent as Snake Players
                                snake.addPlayer(userId, userName, String.valueOf(Integer.valueOf(dbc.getSnakePlayerCount(activeFunId)) + 1), activeFunId, userImageUrl);

                                int playLimit = Integer.valueOf((String) spPlayLimit.getSelectedItem());
                                // Player numbers come from the stored count plus one at each add.
                                // With no stored players, the opponent becomes "1" and the user
                                // "2", and setNumberOfPlayers then reads a count of 2.
                                snake.addPlayer(strCurrentUserId, strCurrentUserName, String.valueOf(Integer.valueOf(dbc.getSnakePlayerCount(activeFunId)) + 1), activeFunId, userList.get("profileImageUrl"));
                                snake.setNumberOfPlayers(Integer.parseInt(dbc.getSnakePlayerCount(activeFunId)));
                                snake.initialize(String.valueOf(playLimit), "0x0", activeFunId);

                                // The notice and credit step is skipped when the activity was
                                // opened with userTypeId "3". Otherwise, because this click
                                // handler already runs on the main thread, runOnUiThread runs the
                                // runnable immediately. The notice is sent and 10 credits deducted
                                // before the game row is written.
                                if (!getIntent().hasExtra("userTypeId") || !extras.getString("userTypeId").equals("3")) {
                                    //send initialize notification and deduct credit
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            try {
                                                sendSnakeInitialize(strCurrentUserId, userId, activeFunId);
                                                setCredit("10", "minus");
                                            } catch (Exception ex) {}
                                        }
                                    });
                                }

                                // The game row starts with endedAt "0" and single spaces for the
                                // winner, reports, current player and card. The setFun* calls
                                // below then fill in the reports, current player and card. The
                                // stake option is copied from the sent request.
                                queryValues.put("funId", strFunId);
                                queryValues.put("funName", strFunName);
                                queryValues.put("startedAt", gF.getCurrentDate());
                                queryValues.put("endedAt", "0");
                                queryValues.put("winnerId", " ");
                                queryValues.put("currentReport", " ");
                                queryValues.put("nextReport", " ");
                                queryValues.put("currentPlayerId", " ");
                                queryValues.put("currentCardId", " ");
                                queryValues.put("stakeOption", dbc.getChallengeRequestSent(userId, strFunId, activeFunId).get("stakeOption"));
                                queryValues.put("activeFunId", activeFunId);
                                queryValues.put("lastUpdatedAt", gF.getCurrentDate());
                                dbc.addFun(queryValues);

                                // The user always moves first in an internet snake game, so the
                                // owner text below becomes "You Are Starting".
                                String currentPlayerId = strCurrentUserId;
                                String currentPlayerName = dbc.getSnakePlayers(currentPlayerId, activeFunId).get("playerName");

                                //set Current Player Id
                                dbc.setFunCurrentPlayerId(strFunId, currentPlayerId, activeFunId, gF.getCurrentDate());

                                //set Current Card Id
                                dbc.setFunCurrentCard(strFunId, "0", "0", activeFunId, gF.getCurrentDate());

                                //Start Game
                                String playedCardInfo = "";
                                String strPlayedCardOwner = currentPlayerName;
                                if (currentPlayerId.equals(strCurrentUserId)) {
                                    strPlayedCardOwner = "You Are Starting";
                                }

                                playedCardInfo += strPlayedCardOwner;

                                //Set Report
                                String strNextPlayer = dbc.getNextPlayerX(strFunId, activeFunId).get("nextPlayerName") + " Is Next";

                                // The report pairs the opening line with the next-player text from
                                // getNextPlayerX, for example "You Are Starting" with "<name> Is
                                // Next".
                                dbc.setFunReport(strFunId, playedCardInfo, strNextPlayer, activeFunId, gF.getCurrentDate());

                                // MainActivity is opened as a new task carrying the game's funId,
                                // funName and activeFunId. The pending challenge for activeFunId
                                // is deleted after the start call.
                                Intent intent = new Intent(ChallengeRequestSentListActivity.this, MainActivity.class);
                                intent.putExtra("funId", strFunId);
                                intent.putExtra("funName", strFunName);
                                intent.putExtra("activeFunId", activeFunId);
                                intent.putExtra("openFragment", "0");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                                // The challenge request is removed only after every game row has
                                // been written and the stake option read.
                                dbc.deleteChallengeRequest(activeFunId);
                            }
                        }else {
                            // The wifi branch needs no network check. It stores both players under
                            // the name "Opponent", and the second one is the device's own
                            // wifi-mode id with a blank image.
                            dialog.dismiss();
                            progressDialog = new ProgressDialog(ChallengeRequestSentListActivity.this);
                            progressDialog.setMessage("Initializing...");
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setCancelable(true);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();

                            snake.addPlayer(userId, "Opponent", String.valueOf(Integer.valueOf(dbc.getSnakePlayerCount(activeFunId)) + 1), activeFunId, userImageUrl);

                            //add wifi mode player as Snake Players
                            int playLimit = Integer.valueOf((String) spPlayLimit.getSelectedItem());
                            // getWifiMode is queried anew for each use. Its wifiModePlayerId
                            // becomes the second player and, below, the first mover.
                            snake.addPlayer(dbc.getWifiMode().get("wifiModePlayerId").toString(), "Opponent", String.valueOf(Integer.valueOf(dbc.getSnakePlayerCount(activeFunId)) + 1), activeFunId, " ");
                            snake.setNumberOfPlayers(Integer.parseInt(dbc.getSnakePlayerCount(activeFunId)));
                            snake.initialize(String.valueOf(playLimit), "0x0", activeFunId);

                            Message message = new Message();
                            try {
                                // The start notice for a wifi opponent goes through the wifi
                                // service. Any failure, including an unbound wService, is dropped
                                // and setup carries on.
                                wService.sendMessageToServerFun("initialize:" + dbc.getChallengeRequestSent(userId, strFunId, activeFunId).get("stakeOption"), userId, "", strFunId, message.getStanzaId(), "2", gF.getCurrentDate(), activeFunId);
                            } catch (Exception ex){}

                            queryValues.put("funId", strFunId);
                            queryValues.put("funName", strFunName);
                            queryValues.put("startedAt", gF.getCurrentDate());
                            queryValues.put("endedAt", "0");
                            queryValues.put("winnerId", " ");
                            queryValues.put("currentReport", " ");
                            queryValues.put("nextReport", " ");
                            queryValues.put("currentPlayerId", " ");
                            queryValues.put("currentCardId", " ");
                            queryValues.put("stakeOption", dbc.getChallengeRequestSent(userId, strFunId, activeFunId).get("stakeOption"));
                            queryValues.put("activeFunId", activeFunId);
                            queryValues.put("lastUpdatedAt", gF.getCurrentDate());
                            dbc.addFun(queryValues);

                            // In the wifi game, the wifi-mode id moves first. It comes from the
                            // same lookup as the test below, so the report always says "You Are
                            // Starting".
                            String currentPlayerId = dbc.getWifiMode().get("wifiModePlayerId").toString();
                            String currentPlayerName = dbc.getSnakePlayers(currentPlayerId, activeFunId).get("playerName");

                            //set Current Player Id
                            dbc.setFunCurrentPlayerId(strFunId, currentPlayerId, activeFunId, gF.getCurrentDate());

                            //set Current Card Id
                            dbc.setFunCurrentCard(strFunId, "0", "0", activeFunId, gF.getCurrentDate());

                            String playedCardInfo = "";
                            String strPlayedCardOwner = currentPlayerName;
                            if (currentPlayerId.equals(dbc.getWifiMode().get("wifiModePlayerId").toString())) {
                                strPlayedCardOwner = "You Are Starting";
                            }

                            playedCardInfo += strPlayedCardOwner;

                            //Set Report
                            String strNextPlayer = dbc.getNextPlayerX(strFunId, activeFunId).get("nextPlayerName") + " Is Next";

                            dbc.setFunReport(strFunId, playedCardInfo, strNextPlayer, activeFunId, gF.getCurrentDate());

                            Intent intent = new Intent(ChallengeRequestSentListActivity.this, MainActivity.class);
                            intent.putExtra("funId", strFunId);
                            intent.putExtra("funName", strFunName);
                            intent.putExtra("activeFunId", activeFunId);
                            intent.putExtra("openFragment", "0");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                            dbc.deleteChallengeRequest(activeFunId);
                        }
                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // Cancel closes the prompt without touching the database.
                        dialog.cancel();
                    }
                }
                );

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.setCancelable(false);
        // Back presses and outside touches do not close the prompt, so it ends only through Start
        // or Cancel.
        alertDialog.show();
    }

    /**
     * Shows the draught setup prompt. Start creates the two draught players, sets the tile
     * positions and starts the game, along the same internet and wifi branches as the snake
     * dialog.
     */
    public void draughtInitializeAlertDialog(final String userId, final String userName, final String userImageUrl, final String activeFunId) {
        LayoutInflater layoutInflater = LayoutInflater.from(ChallengeRequestSentListActivity.this);
        View promptsView = layoutInflater.inflate(R.layout.draught_initialize_prompt, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChallengeRequestSentListActivity.this);
        alertDialogBuilder.setView(promptsView);

        // set dialog message
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Start", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (!userId.contains(".")) {
                            if (!gF.isNetworkAvailable(ChallengeRequestSentListActivity.this) && !userId.equals("0")) {
                                // display toast message indicating no network
                                Toast.makeText(ChallengeRequestSentListActivity.this, "No network! Enable Internet Connection And Retry!", Toast.LENGTH_SHORT).show();
                            }else {
                                // Unlike the snake dialog, the spinner is shown before the
                                // wifi-opponent details are cleared.
                                dialog.dismiss();
                                progressDialog = new ProgressDialog(ChallengeRequestSentListActivity.this);
                                progressDialog.setMessage("Initializing...");
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setCancelable(true);
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.show();

                                dbc.deleteAllFunDetailForWifiOpponent(true);
                                //add Opponent as Draught Players
                                draught.addPlayer(userId, userName, String.valueOf(Integer.valueOf(dbc.getDraughtPlayerCount(activeFunId)) + 1), activeFunId, userImageUrl);
                                // With no stored players, the opponent gets number "1" and the
                                // user "2", because the count is re-read after the opponent's row
                                // is added.
                                draught.addPlayer(strCurrentUserId, strCurrentUserName, String.valueOf(Integer.valueOf(dbc.getDraughtPlayerCount(activeFunId)) + 1), activeFunId, userList.get("profileImageUrl"));
                                draught.setNumberOfPlayers(Integer.parseInt(dbc.getDraughtPlayerCount(activeFunId)));
                                // Tile positions are set once both players and the player count
                                // are stored for this activeFunId.
                                draught.setDraughtTilesPosition(activeFunId);

                                // Skipped for userTypeId "3". Otherwise the draught notice and the
                                // 10-credit deduction run immediately on the main thread.
                                if (!getIntent().hasExtra("userTypeId") || !extras.getString("userTypeId").equals("3")) {
                                    //send initialize notification and deduct credit
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            try {
                                                sendDraughtInitialize(strCurrentUserId, userId, activeFunId);
                                                setCredit("10", "minus");
                                            } catch (Exception ex) {}
                                        }
                                    });
                                }

                                queryValues.put("funId", strFunId);
                                queryValues.put("funName", strFunName);
                                queryValues.put("startedAt", gF.getCurrentDate());
                                queryValues.put("endedAt", "0");
                                queryValues.put("winnerId", " ");
                                queryValues.put("currentReport", " ");
                                queryValues.put("nextReport", " ");
                                queryValues.put("currentPlayerId", " ");
                                queryValues.put("currentCardId", " ");
                                queryValues.put("stakeOption", dbc.getChallengeRequestSent(userId, strFunId, activeFunId).get("stakeOption"));
                                queryValues.put("activeFunId", activeFunId);
                                queryValues.put("lastUpdatedAt", gF.getCurrentDate());
                                dbc.addFun(queryValues);

                                // The user is the first mover of an internet draught game.
                                String currentPlayerId = strCurrentUserId;
                                String currentPlayerName = dbc.getDraughtPlayers(currentPlayerId, activeFunId).get("playerName");

                                //set Current Player Id
                                dbc.setFunCurrentPlayerId(strFunId, currentPlayerId, activeFunId, gF.getCurrentDate());

                                //set Current Card Id
                                dbc.setFunCurrentCard(strFunId, "0", "0", activeFunId, gF.getCurrentDate());

                                //start game
                                String playedCardInfo = "";
                                // Appending "" leaves the name unchanged. The text is replaced
                                // anyway, because currentPlayerId equals the user's id here.
                                String strPlayedCardOwner = currentPlayerName + "";
                                if (currentPlayerId.equals(strCurrentUserId)) {
                                    strPlayedCardOwner = "You Are Starting With 12 Tiles";
                                }

                                playedCardInfo += strPlayedCardOwner;

                                //set Report
                                String strNextPlayer = dbc.getNextPlayerX(strFunId, activeFunId).get("nextPlayerName") + " Is Next";

                                dbc.setFunReport(strFunId, playedCardInfo, strNextPlayer, activeFunId, gF.getCurrentDate());

                                // The flags clear the task, so after Start the user can no longer
                                // go back to this list.
                                Intent intent = new Intent(ChallengeRequestSentListActivity.this, MainActivity.class);
                                intent.putExtra("funId", strFunId);
                                intent.putExtra("funName", strFunName);
                                intent.putExtra("activeFunId", activeFunId);
                                intent.putExtra("openFragment", "0");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                                dbc.deleteChallengeRequest(activeFunId);
                            }
                        }else {
                            dialog.dismiss();
                            progressDialog = new ProgressDialog(ChallengeRequestSentListActivity.this);
                            progressDialog.setMessage("Initializing...");
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setCancelable(true);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();

                            // The wifi setup removes robot challenge requests through
                            // deleteChallengeRequestRobot before adding the two players.
                            dbc.deleteChallengeRequestRobot();
                            //add Opponent as Draught Players
                            draught.addPlayer(userId, "Opponent", String.valueOf(Integer.valueOf(dbc.getDraughtPlayerCount(activeFunId)) + 1), activeFunId, userImageUrl);
                            // The second player is the device's own wifi-mode id, stored with the
                            // name "Opponent" and a blank image.
                            draught.addPlayer(dbc.getWifiMode().get("wifiModePlayerId").toString(), "Opponent", String.valueOf(Integer.valueOf(dbc.getDraughtPlayerCount(activeFunId)) + 1), activeFunId, " ");
                            draught.setNumberOfPlayers(Integer.parseInt(dbc.getDraughtPlayerCount(activeFunId)));
                            draught.setDraughtTilesPosition(activeFunId);

                            Message message = new Message();
                            try {
                                // The initialize notice carries the stake option of the request
                                // sent to userId and goes out through the wifi service. Failures
                                // are dropped.
                                wService.sendMessageToServerFun("initialize:" + dbc.getChallengeRequestSent(userId, strFunId, activeFunId).get("stakeOption"), userId, "", strFunId, message.getStanzaId(), "2", gF.getCurrentDate(), activeFunId);
                            } catch (Exception ex) {}

                            queryValues.put("funId", strFunId);
                            queryValues.put("funName", strFunName);
                            queryValues.put("startedAt", gF.getCurrentDate());
                            queryValues.put("endedAt", "0");
                            queryValues.put("winnerId", " ");
                            queryValues.put("currentReport", " ");
                            queryValues.put("nextReport", " ");
                            queryValues.put("currentPlayerId", " ");
                            queryValues.put("currentCardId", " ");
                            queryValues.put("stakeOption", dbc.getChallengeRequestSent(userId, strFunId, activeFunId).get("stakeOption"));
                            queryValues.put("activeFunId", activeFunId);
                            queryValues.put("lastUpdatedAt", gF.getCurrentDate());
                            dbc.addFun(queryValues);

                            // The wifi-mode id moves first in a wifi draught game.
                            String currentPlayerId = dbc.getWifiMode().get("wifiModePlayerId").toString();
                            String currentPlayerName = dbc.getDraughtPlayers(currentPlayerId, activeFunId).get("playerName");

                            //set Current Player Id
                            dbc.setFunCurrentPlayerId(strFunId, currentPlayerId, activeFunId, gF.getCurrentDate());

                            //set Current Card Id
                            dbc.setFunCurrentCard(strFunId, "0", "0", activeFunId, gF.getCurrentDate());

                            //start game
                            String playedCardInfo = "";
                            String strPlayedCardOwner = currentPlayerName + "";
                            // The tested id comes from the same lookup as currentPlayerId, so the
                            // opening line always names the 12 tiles.
                            if (currentPlayerId.equals(dbc.getWifiMode().get("wifiModePlayerId").toString())) {
                                strPlayedCardOwner = "You Are Starting With 12 Tiles";
                            }

                            playedCardInfo += strPlayedCardOwner;

                            //set Report
                            String strNextPlayer = dbc.getNextPlayerX(strFunId, activeFunId).get("nextPlayerName") + " Is Next";

                            dbc.setFunReport(strFunId, playedCardInfo, strNextPlayer, activeFunId, gF.getCurrentDate());

                            Intent intent = new Intent(ChallengeRequestSentListActivity.this, MainActivity.class);
                            intent.putExtra("funId", strFunId);
                            intent.putExtra("funName", strFunName);
                            intent.putExtra("activeFunId", activeFunId);
                            intent.putExtra("openFragment", "0");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                            dbc.deleteChallengeRequest(activeFunId);
                        }
                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                }
                );

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Shows the snake and ladder setup prompt. Start stores both players with starting position
     * "0", initializes the board and starts the game, along internet and wifi branches like the
     * other dialogs.
     */
    public void snakeAndLadderInitializeAlertDialog(final String userId, final String userName, final String userImageUrl, final String activeFunId) {
        LayoutInflater layoutInflater = LayoutInflater.from(ChallengeRequestSentListActivity.this);
        View promptsView = layoutInflater.inflate(R.layout.snake_and_ladder_initialize_prompt, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChallengeRequestSentListActivity.this);
        alertDialogBuilder.setView(promptsView);

        // set dialog message
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Start", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (!userId.contains(".")) {
                            // An opponent id of "0" proceeds without a network, like in the other
                            // dialogs; all other internet ids need one.
                            if (!gF.isNetworkAvailable(ChallengeRequestSentListActivity.this) && !userId.equals("0")) {
                                // display toast message indicating no network
                                Toast.makeText(ChallengeRequestSentListActivity.this, "No network! Enable Internet Connection And Retry!", Toast.LENGTH_SHORT).show();
                            }else {
                                dialog.dismiss();
                                progressDialog = new ProgressDialog(ChallengeRequestSentListActivity.this);
                                progressDialog.setMessage("Initializing...");
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setCancelable(true);
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.show();

                                // Stored wifi-opponent details are removed before the internet
                                // game is set up.
                                dbc.deleteAllFunDetailForWifiOpponent(true);

                                //add Opponent as SnakeAndLadder Players
                                snakeAndLadder.addPlayer(userId, userName, String.valueOf(Integer.valueOf(dbc.getSnakeAndLadderPlayerCount(activeFunId)) + 1), activeFunId, userImageUrl);
                                // Each player gets board position "0" right after being added, the
                                // opponent before the user.
                                snakeAndLadder.addSnakeAndLadderPlayerPosition(userId, "0", activeFunId);

                                snakeAndLadder.addPlayer(strCurrentUserId, strCurrentUserName, String.valueOf(Integer.valueOf(dbc.getSnakeAndLadderPlayerCount(activeFunId)) + 1), activeFunId, userList.get("profileImageUrl"));
                                // setNumberOfPlayers runs after both adds, so it reads the final
                                // count of this game. The user's position is added afterwards.
                                snakeAndLadder.setNumberOfPlayers(Integer.parseInt(dbc.getSnakeAndLadderPlayerCount(activeFunId)));
                                snakeAndLadder.addSnakeAndLadderPlayerPosition(strCurrentUserId, "0", activeFunId);
                                // initialize is given the user's id and "0"; the current player
                                // set below is that same id.
                                snakeAndLadder.initialize(strCurrentUserId, "0", activeFunId);

                                // The notice and credit step is skipped for userTypeId "3".
                                // Otherwise it runs at once on the main thread, before the game
                                // row is written.
                                if (!getIntent().hasExtra("userTypeId") || !extras.getString("userTypeId").equals("3")) {
                                    //send initialize notification and deduct credit
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            try {
                                                sendSnakeAndLadderInitialize(strCurrentUserId, userId, activeFunId);
                                                setCredit("10", "minus");
                                            } catch (Exception ex) {}
                                        }
                                    });
                                }

                                queryValues.put("funId", strFunId);
                                queryValues.put("funName", strFunName);
                                queryValues.put("startedAt", gF.getCurrentDate());
                                queryValues.put("endedAt", "0");
                                queryValues.put("winnerId", " ");
                                queryValues.put("currentReport", " ");
                                queryValues.put("nextReport", " ");
                                queryValues.put("currentPlayerId", " ");
                                queryValues.put("currentCardId", " ");
                                queryValues.put("stakeOption", dbc.getChallengeRequestSent(userId, strFunId, activeFunId).get("stakeOption"));
                                queryValues.put("activeFunId", activeFunId);
                                queryValues.put("lastUpdatedAt", gF.getCurrentDate());
                                dbc.addFun(queryValues);

                                // The user moves first, and the opening line reports a start at
                                // position 0.
                                String currentPlayerId = strCurrentUserId;
                                String currentPlayerName = dbc.getSnakeAndLadderPlayers(currentPlayerId, activeFunId).get("playerName");

                                //set Current Player Id
                                dbc.setFunCurrentPlayerId(strFunId, currentPlayerId, activeFunId, gF.getCurrentDate());

                                //set Current Card Id
                                dbc.setFunCurrentCard(strFunId, "0", "0", activeFunId, gF.getCurrentDate());

                                //Start Game
                                String playedCardInfo = "";
                                String strPlayedCardOwner = currentPlayerName;
                                if (currentPlayerId.equals(strCurrentUserId)) {
                                    // Replaces the stored player name, because the current player
                                    // is the user.
                                    strPlayedCardOwner = "You Are Starting At 0";
                                }

                                playedCardInfo += strPlayedCardOwner;

                                //Set Report
                                String strNextPlayer = dbc.getNextPlayerX(strFunId, activeFunId).get("nextPlayerName") + " Is Next";

                                dbc.setFunReport(strFunId, playedCardInfo, strNextPlayer, activeFunId, gF.getCurrentDate());

                                Intent intent = new Intent(ChallengeRequestSentListActivity.this, MainActivity.class);
                                intent.putExtra("funId", strFunId);
                                intent.putExtra("funName", strFunName);
                                intent.putExtra("activeFunId", activeFunId);
                                intent.putExtra("openFragment", "0");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                                // The pending request for activeFunId is deleted after
                                // MainActivity has been started.
                                dbc.deleteChallengeRequest(activeFunId);
                            }
                        }else {
                            dialog.dismiss();
                            progressDialog = new ProgressDialog(ChallengeRequestSentListActivity.this);
                            progressDialog.setMessage("Initializing...");
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setCancelable(true);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();

                            // Robot challenge requests are deleted before the wifi players are
                            // added.
                            dbc.deleteChallengeRequestRobot();

                            snakeAndLadder.addPlayer(userId, "Opponent", String.valueOf(Integer.valueOf(dbc.getSnakeAndLadderPlayerCount(activeFunId)) + 1), activeFunId, userImageUrl);
                            snakeAndLadder.addSnakeAndLadderPlayerPosition(userId, "0", activeFunId);
                            snakeAndLadder.addPlayer(dbc.getWifiMode().get("wifiModePlayerId").toString(), "Opponent", String.valueOf(Integer.valueOf(dbc.getSnakeAndLadderPlayerCount(activeFunId)) + 1), activeFunId, " ");
                            snakeAndLadder.setNumberOfPlayers(Integer.parseInt(dbc.getSnakeAndLadderPlayerCount(activeFunId)));
                            snakeAndLadder.addSnakeAndLadderPlayerPosition(dbc.getWifiMode().get("wifiModePlayerId").toString(), "0", activeFunId);
                            // In the wifi game, both the extra position row and initialize use the
                            // wifi-mode id, which is read from the database on each use.
                            snakeAndLadder.initialize(dbc.getWifiMode().get("wifiModePlayerId").toString(), "0", activeFunId);

                            Message message = new Message();
                            try {
                                // The stake option sent here is the one stored for the request to
                                // userId. Failures of the wifi send are ignored.
                                wService.sendMessageToServerFun("initialize:" + dbc.getChallengeRequestSent(userId, strFunId, activeFunId).get("stakeOption"), userId, "", strFunId, message.getStanzaId(), "2", gF.getCurrentDate(), activeFunId);
                            } catch (Exception ex) {}

                            queryValues.put("funId", strFunId);
                            queryValues.put("funName", strFunName);
                            queryValues.put("startedAt", gF.getCurrentDate());
                            queryValues.put("endedAt", "0");
                            queryValues.put("winnerId", " ");
                            queryValues.put("currentReport", " ");
                            queryValues.put("nextReport", " ");
                            queryValues.put("currentPlayerId", " ");
                            queryValues.put("currentCardId", " ");
                            queryValues.put("stakeOption", dbc.getChallengeRequestSent(userId, strFunId, activeFunId).get("stakeOption"));
                            queryValues.put("activeFunId", activeFunId);
                            queryValues.put("lastUpdatedAt", gF.getCurrentDate());
                            dbc.addFun(queryValues);

                            // The wifi-mode id is stored as the current player of the new game.
                            String currentPlayerId = dbc.getWifiMode().get("wifiModePlayerId").toString();
                            String currentPlayerName = dbc.getSnakeAndLadderPlayers(currentPlayerId, activeFunId).get("playerName");

                            //set Current Player Id
                            dbc.setFunCurrentPlayerId(strFunId, currentPlayerId, activeFunId, gF.getCurrentDate());

                            //set Current Card Id
                            dbc.setFunCurrentCard(strFunId, "0", "0", activeFunId, gF.getCurrentDate());

                            //Start Game
                            String playedCardInfo = "";
                            String strPlayedCardOwner = currentPlayerName;
                            if (currentPlayerId.equals(dbc.getWifiMode().get("wifiModePlayerId").toString())) {
                                strPlayedCardOwner = "You Are Starting At 0";
                            }

                            playedCardInfo += strPlayedCardOwner;

                            //Set Report
                            String strNextPlayer = dbc.getNextPlayerX(strFunId, activeFunId).get("nextPlayerName") + " Is Next";

                            dbc.setFunReport(strFunId, playedCardInfo, strNextPlayer, activeFunId, gF.getCurrentDate());

                            Intent intent = new Intent(ChallengeRequestSentListActivity.this, MainActivity.class);
                            intent.putExtra("funId", strFunId);
                            intent.putExtra("funName", strFunName);
                            intent.putExtra("activeFunId", activeFunId);
                            intent.putExtra("openFragment", "0");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                            dbc.deleteChallengeRequest(activeFunId);
                        }
                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                }
                );

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Shows the Whot setup prompt with a shared-card spinner and a need-cards checkbox. Start
     * deals the deck, picks the opening card, applies its effect, writes the report, and opens
     * MainActivity. It uses the same internet and wifi branches as the other dialogs.
     */
    public void whotInitializeAlertDialog(final String userId, final String userName, final String userImageUrl, final String activeFunId) {
        LayoutInflater layoutInflater = LayoutInflater.from(ChallengeRequestSentListActivity.this);
        View promptsView = layoutInflater.inflate(R.layout.whot_initialize_prompt, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChallengeRequestSentListActivity.this);
        alertDialogBuilder.setView(promptsView);
        // The spinner value becomes the number of cards on hold, and the checkbox decides whether
        // need cards are included in the deck.
        final Spinner spShareCard = (Spinner) promptsView.findViewById(R.id.whot_initialize_share_cards_prompt_sp);
        final CheckBox chIncludeNeedCards = (CheckBox) promptsView.findViewById(R.id.whot_initialize_include_need_cards_cb);
        // The need-cards checkbox is shown for any opponent other than "0". For "0" it is
        // unchecked, so includeNeedCards ends up false.
        if (!userId.equals("0")) {
            chIncludeNeedCards.setVisibility(View.VISIBLE);
        }else {
            chIncludeNeedCards.setChecked(false);
        }

        // set dialog message
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Start", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (!userId.contains(".")) {
                            if (!gF.isNetworkAvailable(ChallengeRequestSentListActivity.this) && !userId.equals("0")) {
                                // display toast message indicating no network
                                Toast.makeText(ChallengeRequestSentListActivity.this, "No network! Enable Internet Connection And Retry!", Toast.LENGTH_SHORT).show();
                            }else {
                                dialog.dismiss();
                                progressDialog = new ProgressDialog(ChallengeRequestSentListActivity.this);
                                progressDialog.setMessage("Initializing...");
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setCancelable(true);
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.show();
                                dbc.deleteAllFunDetailForWifiOpponent(true);
                                //add Opponent as Whot Players
                                whot.addPlayer(userId, userName, String.valueOf(Integer.valueOf(dbc.getWhotPlayerCount(activeFunId)) + 1), activeFunId, userImageUrl);

                                // numberOfSharedCards is parsed from the spinner text and is
                                // handed to setCardOnHold once both players are stored.
                                int numberOfSharedCards = Integer.valueOf((String) spShareCard.getSelectedItem());
                                boolean includeNeedCards;
                                if (chIncludeNeedCards.isChecked()) {
                                    includeNeedCards = true;
                                }else {
                                    includeNeedCards = false;
                                }

                                whot.addPlayer(strCurrentUserId, strCurrentUserName, String.valueOf(Integer.valueOf(dbc.getWhotPlayerCount(activeFunId)) + 1), activeFunId, userList.get("profileImageUrl"));
                                // The player count is read after both adds, so it includes the
                                // opponent and the user.
                                whot.setNumberOfPlayers(Integer.parseInt(dbc.getWhotPlayerCount(activeFunId)));
                                whot.setCardOnHold(numberOfSharedCards);
                                // The deck is initialized only after the players and the card
                                // count are set.
                                whot.initialize(includeNeedCards, activeFunId);

                                if (!getIntent().hasExtra("userTypeId") || !extras.getString("userTypeId").equals("3")) {
                                    //send initialize notification and deduct credit
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            try {
                                                sendWhotInitialize(strCurrentUserId, userId, activeFunId);
                                                setCredit("10", "minus");
                                            } catch (Exception ex) {}
                                        }
                                    });
                                }

                                queryValues.put("funId", strFunId);
                                queryValues.put("funName", strFunName);
                                queryValues.put("startedAt", gF.getCurrentDate());
                                queryValues.put("endedAt", "0");
                                queryValues.put("winnerId", " ");
                                queryValues.put("currentReport", " ");
                                queryValues.put("nextReport", " ");
                                queryValues.put("currentPlayerId", " ");
                                queryValues.put("currentCardId", " ");
                                queryValues.put("stakeOption", dbc.getChallengeRequestSent(userId, strFunId, activeFunId).get("stakeOption"));
                                queryValues.put("activeFunId", activeFunId);
                                queryValues.put("lastUpdatedAt", gF.getCurrentDate());
                                dbc.addFun(queryValues);

                                String currentPlayerId = strCurrentUserId;
                                String currentPlayerName = dbc.getWhotPlayers(currentPlayerId, activeFunId).get("playerName");
                                // The opening card is whatever getWhotCards("s", activeFunId)
                                // returns, and it becomes the current card stored with "0".
                                String currentCardId = dbc.getWhotCards("s", activeFunId).get("cardId");

                                //set Current Player Id
                                dbc.setFunCurrentPlayerId(strFunId, currentPlayerId, activeFunId, gF.getCurrentDate());

                                //set Current Card Id
                                dbc.setFunCurrentCard(strFunId, currentCardId, "0", activeFunId, gF.getCurrentDate());

                                //start game
                                String playedCardInfo = "";
                                String strPlayedCardOwner = currentPlayerName;
                                if (currentPlayerId.equals(strCurrentUserId)) {
                                    strPlayedCardOwner = "You";
                                }
                                // The opening line has three forms: a need card, a need card
                                // naming a shape, or a normal card described by shape and number.
                                // For a card with shape S and number 2, the text becomes "You
                                // played S 2", and " (Pick 2)" is added below.
                                if (whot.isCardNeedCard(currentCardId)) {
                                    playedCardInfo += strPlayedCardOwner + " played need card";
                                }else if (whot.isCardNeedCardShape(currentCardId)) {
                                    playedCardInfo += strPlayedCardOwner + " needs " + whot.getCardDescription(dbc.getWhotCards("s", activeFunId).get("cardId")).get("shape");
                                }else {
                                    playedCardInfo += strPlayedCardOwner + " played " + whot.getCardDescription(dbc.getWhotCards("s", activeFunId).get("cardId")).get("shape") + " " + whot.getCardDescription(dbc.getWhotCards("s", activeFunId).get("cardId")).get("number");
                                }
                                // Ids starting with "ne" skip the number checks. Otherwise number
                                // 1 adds " (Hold On)", 2 draws two market cards for userId and
                                // adds " (Pick 2)", and 14 draws one and adds " (General Market)".
                                if (!currentCardId.startsWith("ne")) {
                                    if (whot.getCardDescription(currentCardId).get("number").equals("1")) {
                                        //hold on
                                        playedCardInfo += " (Hold On)";
                                    }else if (whot.getCardDescription(currentCardId).get("number").equals("2")) {
                                        //pick 2
                                        dbc.goMarket(userId, activeFunId).get("cardId");
                                        // Each goMarket call draws one card, so the two calls
                                        // together give the opponent the two cards of a pick-two
                                        // opening.
                                        dbc.goMarket(userId, activeFunId).get("cardId");
                                        playedCardInfo += " (Pick 2)";
                                    }else if (whot.getCardDescription(currentCardId).get("number").equals("14")) {
                                        //general market
                                        dbc.goMarket(userId, activeFunId).get("cardId");
                                        playedCardInfo += " (General Market)";
                                    }
                                }

                                //set Report
                                String strNextPlayer = "";
                                // After a 1, 2, 14 or a need card the user plays again, so the
                                // report says "You Are Next". For any other card, such as a 5, the
                                // next name comes from getNextPlayerX.
                                if (whot.getCardDescription(currentCardId).get("number").equals("1") || whot.getCardDescription(currentCardId).get("number").equals("2") || whot.getCardDescription(currentCardId).get("number").equals("14") || whot.isCardNeedCard(currentCardId)) {
                                    strNextPlayer = "You Are Next";
                                }else {
                                    strNextPlayer = dbc.getNextPlayerX(strFunId, activeFunId).get("nextPlayerName") + " Is Next";
                                }

                                // The report stored here is the opening line built above together
                                // with the next-player text.
                                dbc.setFunReport(strFunId, playedCardInfo, strNextPlayer, activeFunId, gF.getCurrentDate());

                                Intent intent = new Intent(ChallengeRequestSentListActivity.this, MainActivity.class);
                                intent.putExtra("funId", strFunId);
                                intent.putExtra("funName", strFunName);
                                intent.putExtra("activeFunId", activeFunId);
                                intent.putExtra("openFragment", "0");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                                dbc.deleteChallengeRequest(activeFunId);
                            }
                        }else {
                            dialog.dismiss();
                            progressDialog = new ProgressDialog(ChallengeRequestSentListActivity.this);
                            progressDialog.setMessage("Initializing...");
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setCancelable(true);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();

                            // The wifi setup clears robot challenge requests before the players
                            // are added.
                            dbc.deleteChallengeRequestRobot();
                            whot.addPlayer(userId, "Opponent", String.valueOf(Integer.valueOf(dbc.getWhotPlayerCount(activeFunId)) + 1), activeFunId, userImageUrl);

                            int numberOfSharedCards = Integer.valueOf((String) spShareCard.getSelectedItem());
                            boolean includeNeedCards;
                            if (chIncludeNeedCards.isChecked()) {
                                includeNeedCards = true;
                            }else {
                                includeNeedCards = false;
                            }

                            whot.addPlayer(dbc.getWifiMode().get("wifiModePlayerId").toString(), "Opponent", String.valueOf(Integer.valueOf(dbc.getWhotPlayerCount(activeFunId)) + 1), activeFunId, " ");
                            whot.setNumberOfPlayers(Integer.parseInt(dbc.getWhotPlayerCount(activeFunId)));
                            whot.setCardOnHold(numberOfSharedCards);
                            whot.initialize(includeNeedCards, activeFunId);

                            Message message = new Message();
                            try {
                                // String.valueOf makes a missing stake option read "null", the
                                // same text that plain concatenation gives in the other dialogs.
                                wService.sendMessageToServerFun("initialize:" + String.valueOf(dbc.getChallengeRequestSent(userId, strFunId, activeFunId).get("stakeOption")), userId, "", strFunId, message.getStanzaId(), "2", gF.getCurrentDate(), activeFunId);
                            } catch (Exception ex) {}

                            queryValues.put("funId", strFunId);
                            queryValues.put("funName", strFunName);
                            queryValues.put("startedAt", gF.getCurrentDate());
                            queryValues.put("endedAt", "0");
                            queryValues.put("winnerId", " ");
                            queryValues.put("currentReport", " ");
                            queryValues.put("nextReport", " ");
                            queryValues.put("currentPlayerId", " ");
                            queryValues.put("currentCardId", " ");
                            queryValues.put("stakeOption", dbc.getChallengeRequestSent(userId, strFunId, activeFunId).get("stakeOption"));
                            queryValues.put("activeFunId", activeFunId);
                            queryValues.put("lastUpdatedAt", gF.getCurrentDate());
                            dbc.addFun(queryValues);

                            String currentPlayerId = dbc.getWifiMode().get("wifiModePlayerId").toString();
                            String currentPlayerName = dbc.getWhotPlayers(currentPlayerId, activeFunId).get("playerName");
                            // The opening card is fetched the same way as in the internet branch.
                            String currentCardId = dbc.getWhotCards("s", activeFunId).get("cardId");

                            //set Current Player Id
                            dbc.setFunCurrentPlayerId(strFunId, currentPlayerId, activeFunId, gF.getCurrentDate());

                            //set Current Card Id
                            dbc.setFunCurrentCard(strFunId, currentCardId, "0", activeFunId, gF.getCurrentDate());

                            //start game
                            String playedCardInfo = "";
                            String strPlayedCardOwner = currentPlayerName;
                            // currentPlayerId comes from the same wifi-mode lookup it is compared
                            // with, so the owner text is always "You".
                            if (currentPlayerId.equals(dbc.getWifiMode().get("wifiModePlayerId").toString())) {
                                strPlayedCardOwner = "You";
                            }
                            if (whot.isCardNeedCard(currentCardId)) {
                                playedCardInfo += strPlayedCardOwner + " played need card";
                            }else if (whot.isCardNeedCardShape(currentCardId)) {
                                playedCardInfo += strPlayedCardOwner + " needs " + whot.getCardDescription(dbc.getWhotCards("s", activeFunId).get("cardId")).get("shape");
                            }else {
                                playedCardInfo += strPlayedCardOwner + " played " + whot.getCardDescription(dbc.getWhotCards("s", activeFunId).get("cardId")).get("shape") + " " + whot.getCardDescription(dbc.getWhotCards("s", activeFunId).get("cardId")).get("number");
                            }
                            // Pick-two and general-market draws go to userId, the wifi opponent.
                            if (!currentCardId.startsWith("ne")) {
                                if (whot.getCardDescription(currentCardId).get("number").equals("1")) {
                                    //hold on
                                    playedCardInfo += " (Hold On)";
                                }else if (whot.getCardDescription(currentCardId).get("number").equals("2")) {
                                    //pick 2
                                    dbc.goMarket(userId, activeFunId).get("cardId");
                                    dbc.goMarket(userId, activeFunId).get("cardId");
                                    playedCardInfo += " (Pick 2)";
                                }else if (whot.getCardDescription(currentCardId).get("number").equals("14")) {
                                    //general market
                                    dbc.goMarket(userId, activeFunId).get("cardId");
                                    playedCardInfo += " (General Market)";
                                }
                            }

                            //set Report
                            String strNextPlayer = "";
                            // The same card numbers as in the internet branch decide whether the
                            // wifi-mode user plays again.
                            if (whot.getCardDescription(currentCardId).get("number").equals("1") || whot.getCardDescription(currentCardId).get("number").equals("2") || whot.getCardDescription(currentCardId).get("number").equals("14") || whot.isCardNeedCard(currentCardId)) {
                                strNextPlayer = "You Are Next";
                            }else {
                                strNextPlayer = dbc.getNextPlayerX(strFunId, activeFunId).get("nextPlayerName") + " Is Next";
                            }

                            dbc.setFunReport(strFunId, playedCardInfo, strNextPlayer, activeFunId, gF.getCurrentDate());

                            Intent intent = new Intent(ChallengeRequestSentListActivity.this, MainActivity.class);
                            intent.putExtra("funId", strFunId);
                            intent.putExtra("funName", strFunName);
                            intent.putExtra("activeFunId", activeFunId);
                            intent.putExtra("openFragment", "0");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                            dbc.deleteChallengeRequest(activeFunId);
                        }
                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                }
                );

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    //set credit
    public void setCredit(String creditAmount, String operation) {
        // The request is built in the task constructor and run through TaskHelper with a
        // one-element array holding null. doInBackground's loop therefore runs exactly once and
        // posts URL1 once.
        SetCreditTask setCreditTask = new SetCreditTask(creditAmount, operation);
        TaskHelper.execute(setCreditTask, new String[]{null});
    }

    //start challenge
    public void startChallenge(String userId, String userName, String userImageUrl, String funId, String requestCreatedAt, String activeFunId) {
        // Only internet opponents need a network; an id containing "." or equal to "0" goes
        // straight to the dialog. For example, funId "4" opens the snake and ladder dialog, while
        // an unknown funId opens nothing but still reloads the list.
        if (!gF.isNetworkAvailable(ChallengeRequestSentListActivity.this) && !userId.contains(".") && !userId.equals("0")) {
            // display toast message indicating no network
            Toast.makeText(ChallengeRequestSentListActivity.this, "No network! Enable Internet Connection And Retry!", Toast.LENGTH_SHORT).show();
        }else {
            if (funId.equals("2")) {
                whotInitializeAlertDialog(userId, userName, userImageUrl, activeFunId);
            }else if (funId.equals("4")) {
                snakeAndLadderInitializeAlertDialog(userId, userName, userImageUrl, activeFunId);
            }else if (funId.equals("5")) {
                draughtInitializeAlertDialog(userId, userName, userImageUrl, activeFunId);
            }else if (funId.equals("6")) {
                snakeInitializeAlertDialog(userId, userName, userImageUrl, activeFunId);
            }

            // The list is reloaded while the dialog is still open, because the dialog does not
            // block.
            populateChallengeRequestSentListFromDB();
        }
    }

    /* start tasks */
    /* start set credit task */
    public class SetCreditTask extends AsyncTask<String, String, String> {

        /**
         * lastUpdatedAt is taken once at construction, so the server request and the later local
         * dbc.setCredit carry the same timestamp.
         */
        String creditAmount, lastUpdatedAt, operation;

        public SetCreditTask(String creditAmount, String operation) {
            this.creditAmount = creditAmount;
            this.lastUpdatedAt = gF.getCurrentDate();
            this.operation = operation;

            try {
                // Every query value is URL-encoded as UTF-8. If encoding fails, the exception is
                // printed and URL1 keeps its previous value. The user id is read from
                // strCurrentUserId at construction time.
                URL1 = huc.getRJServletUrl() + "setCreditRJ?" + "creditAmount=" + URLEncoder.encode(String.valueOf(creditAmount), "utf-8") + "&lastUpdatedAt=" + URLEncoder.encode(String.valueOf(lastUpdatedAt), "utf-8") + "&userId=" + URLEncoder.encode(String.valueOf(strCurrentUserId), "utf-8") + "&operation=" + URLEncoder.encode(String.valueOf(operation), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        /**
         * Each element of argu triggers one POST of URL1 and the element itself is never read.
         * setCredit passes one element, so one request is made.
         */
        protected String doInBackground(String... argu) {
            String serverResponse = "";
            try {
                for (String url: argu) {
                    DefaultHttpClient httpClient = new DefaultHttpClient();
                    // The parameters travel in the query string of a POST that has no body.
                    HttpPost httpPost = new HttpPost(URL1);
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String bufferedStrChunk = null;

                    // Lines are joined without separators, so a multi-line reply arrives as a
                    // single string.
                    while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                        serverResponse += bufferedStrChunk;
                    }
                    bufferedReader.close();
                    // Each request uses its own client, and shutting down its connection manager
                    // releases that client's connections.
                    httpClient.getConnectionManager().shutdown();
                }
            }catch (Exception e) {
                // Any failure is printed, and the text read up to that point is returned as the
                // result.
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return serverResponse;
        }

        /**
         * Runs on the main thread after the request. Only a reply that trims to "0" skips the
         * local credit update. Any other reply, including what is returned after a caught failure,
         * changes the stored credit.
         */
        protected void onPostExecute(String result) {
            if (!result.trim().equals("0")) {
                // The local update uses the same amount, operation and timestamp that were sent to
                // the server. From the setup dialogs, that is "10" with "minus".
                dbc.setCredit(creditAmount, lastUpdatedAt, operation, strCurrentUserId);
            }
        }
    }
    /* end set credit task */
    /* end tasks */
}
