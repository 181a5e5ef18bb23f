/*
 * Lists possible opponents or recipients for a game challenge, credit share, echo share or friend
 * search, and carries a chosen row through stake selection, credit checks and sending the
 * challenge. userTypeId picks the list source: local friends, paged server results filtered by a
 * search box, users found after a phone shake, or one fixed opponent. Background tasks read
 * request URLs from shared fields, parse the JSON into challengeListContent and refresh the
 * adapter, while load_type and flag_loading drive scroll paging. onResume and onPause bind
 * MessageService, register the receiver and the shake listener, and post presence.
 */
package tech.valritra;

import android.app.AlertDialog;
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
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives row button taps from ChallengeListAdapter through onButtonClickListener, which looks
 * the row up by position in challengeListContent. All list, dialog, network and sensor state lives
 * in instance fields shared between onCreate, the dialogs, the inner AsyncTasks and the receiver,
 * so the tasks read their URL and write their rows through the enclosing instance.
 */
public class ChallengeListActivity extends ActionBarActivity implements ChallengeListAdapter.customButtonListener {

    ListView mList;
    TextView tvListLoadStatus, tvListLoadStatus2, tvGameNotification;
    /**
     * Adapter over challengeListContent; every loader appends to that list and then calls
     * notifyDataSetChanged on this adapter, so both must stay the same objects for the life of the
     * activity.
     */
    ChallengeListAdapter challengeListAdapter;
    /**
     * Backing list for the visible rows, indexed by list position. Fresh queries clear it before
     * fetching, paged fetches append to it, and onButtonClickListener, the confirmation dialog and
     * the receiver all reach rows by index into it.
     */
    ArrayList<ChallengeListContent> challengeListContent;

    /**
     * Visible-range values recorded by the scroll listener on every onScroll call.
     */
    int currentFirstVisibleItem, currentVisibleItemCount, currentScrollState;
    /**
     * Progress footer added to the list when a paged fetch starts and removed when a fetch returns
     * rows; it is inflated at the end of onCreate, before any scroll event can need it.
     */
    View footer;
    /**
     * Paging guard: onScroll sets it true before requesting the next page, so repeated scroll
     * events at the bottom start only one request, and the list tasks set it back to false only
     * while adding returned rows.
     */
    boolean flag_loading;

    /**
     * Scratch fields overwritten for each JSON row while a list task parses its response, then
     * passed into a new ChallengeListContent.
     */
    String strFriendId, strFriendName, strPersonalText, strFriendProfileImageUrl;
    String strFriend, strLatitude, strLongitude, strDistance;
    String strShakedAt;

    /**
     * strCurrentUserId and strCurrentUserName come from the local user record in onCreate and
     * identify the signed-in user in every request URL, presence update and stored challenge
     * record.
     */
    String strUserTypeId, strUserName, strCurrentUserId, strUserId, strUserProfileImageUrl, strUserPersonalText;
    String strCurrentUserName;

    String strYouFriendRequestSent, strMeFriendRequestSent;
    String strFunId, strFunName;
    /**
     * Details of the latest game notification, stored by the broadcast receiver and passed on when
     * the notification text view is clicked.
     */
    String strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId, strGameNotificationUserName;

    String strCreditAmount, strCreditLastUpdatedAt, strCreditUserId;

    /**
     * Mode code set in onCreate from the intent: "1" challenge, "2" credit share, "3" echo share,
     * "4" find friend. It picks titles, placeholder text, menu and back behaviour, and is copied
     * into each row, where onButtonClickListener reads it back.
     */
    String startActivityFor;
    EditText etFilter;
    Bundle extras;

    Whot whot;
    SnakeAndLadder snakeAndLadder;
    Draught draught;
    /**
     * Task references are kept in fields so the one-minute watchdog runnables, the text watcher
     * and later calls can check their status and cancel them.
     */
    UsersShakingTask usersShakingTask;
    CreditTask creditTask;
    AddFriendsListTask addFriendsListTask;
    AddFriendsListTaskOnSearch addFriendsListTaskOnSearch;
    AddUserShakeTask addUserShakeTask;
    Button butStartGame, butNotNow;

    Button butChallenge;

    String strCurrentUserPassword;
    /**
     * Request URLs built just before each task runs: URL for the friend list, URL2 for the name
     * search, URL3 for an opponent's credit, URL4 for recording a shake and URL5 for users
     * shaking. The tasks post to these fields and ignore their execute arguments, so a field must
     * be assigned before its task is started.
     */
    String URL, URL2, URL3, URL4, URL5;

    /**
     * Obtained during instance construction, before onCreate runs, with the activity passed as its
     * argument.
     */
    DBController dbc = DBController.getInstance(this);
    /**
     * Which paging route onScroll follows: "1" is set by AddFriendsListTask and UsersShakingTask
     * and leads to addItems(int, int); "2" is set by the search task and leads to the overload
     * that repeats the current filter text.
     */
    String load_type;
    String strSelectedstakeOption;
    /**
     * Stake in credits chosen in the stake dialogs; 0 stands for no stake.
     */
    int intSelectedstakeOption;

    ProgressDialog progressDialog;
    /**
     * Progress dialog shared with the inner tasks; CreditTask shows it, and its onPostExecute or
     * the credit timeout in checkingStakeEligibility dismisses it.
     */
    private ProgressDialog pDlg = null;
    GeneralFunctions gF;

    /**
     * Cursor over the friends table, opened and closed within populateFriendsGeneralListFromDB.
     */
    Cursor cursor1;

    /**
     * Set and cleared by mConnection; mService is the bound MessageService used to send challenge
     * notifications and presence messages, and mBound guards presence sends and unbinding.
     */
    MessageService mService;
    boolean mBound = false;
    /**
     * Local record of the current user, read with key "1" in onCreate; supplies userName,
     * realUserId and profileImageUrl.
     */
    HashMap<String, String> userList;
    HandlerUrlConnection huc = new HandlerUrlConnection();
    /**
     * One map reused for every confirmed challenge; its eight keys are overwritten each time
     * before the record is stored.
     */
    HashMap<String, String> queryValues = new HashMap<String, String>();

    /**
     * Shake gate: UsersShakingTask clears it when it starts and sets it again when it finishes,
     * and the watchdog sets it again on timeout, so a shake during a running search only shows the
     * toast and plays the alert.
     */
    boolean fetchUsersOnShake = true;

    /**
     * Keys read from each object of the "usersShaking" array in the shaking-users response.
     */
    private static final String TAG_USERS_SHAKING_CONTENT = "usersShaking";
    private static final String TAG_USERS_SHAKING_USER_NAME = "userName";
    private static final String TAG_USERS_SHAKING_USER_ID = "userId";
    private static final String TAG_USERS_SHAKING_PERSONAL_TEXT = "personalText";
    private static final String TAG_USERS_SHAKING_PROFILE_IMAGE_URL = "profileImageUrl";
    private static final String TAG_USERS_SHAKING_FRIEND = "friend";
    private static final String TAG_USERS_SHAKING_LATITUDE = "latitude";
    private static final String TAG_USERS_SHAKING_LONGITUDE = "longitude";
    private static final String TAG_USERS_SHAKING_DISTANCE = "distance";
    private static final String TAG_USERS_SHAKING_SHAKED_AT = "shakedAt";

    /**
     * Keys read from each object of the "friends" array, used by both the plain and the search
     * friend-list responses.
     */
    private static final String TAG_ADD_FRIENDS_CONTENT = "friends";
    private static final String TAG_ADD_FRIENDS_FRIEND_NAME = "friendName";
    private static final String TAG_ADD_FRIENDS_FRIEND_ID = "friendId";
    private static final String TAG_ADD_FRIENDS_PERSONAL_TEXT = "personalText";
    private static final String TAG_ADD_FRIENDS_PROFILE_IMAGE_URL = "profileImageUrl";
    private static final String TAG_ADD_FRIENDS_YOU_FRIEND_REQUEST_SENT = "youFriendRequestSent";
    private static final String TAG_ADD_FRIENDS_ME_FRIEND_REQUEST_SENT = "meFriendRequestSent";

    /**
     * Keys of the "creditDetails" array in the credit response; TAG_CREDIT_AMOUNT also reads the
     * amount from the map returned by dbc.getCredit.
     */
    private static final String TAG_CREDIT_CONTENT = "creditDetails";
    private static final String TAG_CREDIT_USER_ID = "userId";
    private static final String TAG_CREDIT_AMOUNT = "creditAmount";
    private static final String TAG_CREDIT_LAST_UPDATED_AT = "lastUpdatedAt";

    /**
     * Static parse holders shared by all instances: the friend-list, search and shaking tasks
     * write jObj and jAAddfriendsContent, and CreditTask writes jsonObj1 and jsonArray1. Each
     * parse overwrites them.
     */
    static JSONObject jObj = null;
    static String json = "";
    static JSONArray jAAddfriendsContent = null;

    static JSONObject jsonObj1 = null;
    static String json1 = "";
    static JSONArray jsonArray1 = null;

    /**
     * Builds the screen in a fixed order: current user from the local database, mode from the
     * extras, views, then one of four list sources chosen by userTypeId, then paging, footer and
     * adapter. The whole body sits in one try with an empty catch, so an exception stops the
     * remaining setup with no message.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_list);

        try{
            gF = new GeneralFunctions(ChallengeListActivity.this);
            userList = dbc.getUserInfo("1");
            strCurrentUserName = userList.get("userName");
            strCurrentUserId = userList.get("realUserId");


            extras = getIntent().getExtras();
            // The mode flags are read only when extras exist and carry userTypeId; strUserTypeId
            // itself is needed later to pick the list source.
            if (extras != null) {
                strUserTypeId = extras.getString("userTypeId");
                if (extras != null && strUserTypeId != null) {
                    // The four start flags are checked in the order challenge, credit share, echo
                    // share, find friend, and only the first one present counts; its value must be
                    // "1" after trimming. For example, extras holding startActivityForCreditShare
                    // "1" give the title "Share Credit" and startActivityFor "2", and funId is not
                    // read.
                    if (extras != null && getIntent().hasExtra("startActivityForChallenge")) {
                        if (extras.getString("startActivityForChallenge").toString().trim().equals("1")) {
                            startActivityFor = "1";
                            strFunId = extras.getString("funId");
                            strFunName = extras.getString("funName");
                            setTitle(strFunName);
                        }
                    } else if (extras != null && getIntent().hasExtra("startActivityForCreditShare")) {
                        if (extras.getString("startActivityForCreditShare").toString().trim().equals("1")) {
                            setTitle("Share Credit");
                            startActivityFor = "2";
                        }
                    } else if (extras != null && getIntent().hasExtra("startActivityForEchoShare")) {
                        if (extras.getString("startActivityForEchoShare").toString().trim().equals("1")) {
                            setTitle("Share Echo");
                            startActivityFor = "3";
                        }
                    } else if (extras != null && getIntent().hasExtra("startActivityForFindFriend")) {
                        if (extras.getString("startActivityForFindFriend").toString().trim().equals("1")) {
                            startActivityFor = "4";
                            strFunId = extras.getString("funId");
                            strFunName = extras.getString("funName");
                            setTitle(strFunName);
                        }
                    }
                }
            }

            whot = new Whot(this);
            snakeAndLadder = new SnakeAndLadder(this);
            draught = new Draught(this);

            etFilter = (EditText) findViewById(R.id.challenge_list_filter_et);
            tvListLoadStatus = (TextView) findViewById(R.id.challenge_list_load_status_tv);
            tvListLoadStatus2 = (TextView) findViewById(R.id.challenge_list_load_status_2_tv);
            tvGameNotification = (TextView) findViewById(R.id.challenge_list_game_notification_tv);
            // Placeholder text depends on mode: "No Challenge" for challenges, "No User" for the
            // two sharing modes and find friend.
            if (startActivityFor.equals("1")) {
                tvListLoadStatus.setText("No Challenge");
            } else if (startActivityFor.equals("2") || startActivityFor.equals("3")
                    || startActivityFor.equals("4")) {
                tvListLoadStatus.setText("No User");
            }

            mList = (ListView) findViewById(R.id.challenge_list_lv);
            // Reads the tapped row's id and name back from its text views rather than from
            // challengeListContent, and renders its profile image to JPEG bytes at quality 100
            // through the view's drawing cache.
            mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        String opponentId = ((TextView) view.findViewById(R.id.challenge_id_list_tv)).getText()
                                .toString();
                        String opponentName = ((TextView) view.findViewById(R.id.challenge_name_list_tv)).getText()
                                .toString();
                        ImageView opponentImage = (ImageView) view
                                .findViewById(R.id.challenge_profile_image_list_iv);
                        Button button = (Button) view.findViewById(R.id.challenge_list_but);
                        TextView view1 = (TextView) view
                                .findViewById(R.id.challenge_challenge_request_status_list_tv);

                        ByteArrayOutputStream bs = new ByteArrayOutputStream();
                        opponentImage.buildDrawingCache();
                        Bitmap b = opponentImage.getDrawingCache();
                        b.compress(Bitmap.CompressFormat.JPEG, 100, bs);

                        if (opponentId.contains(".") || opponentId.equals("0")
                                || dbc.checkIfFriend(opponentId)) {
                        } else if (dbc.checkIfFriendRequest(opponentId)) {
                        }
                    } catch (Exception ex) {
                    }
                }
            });

            challengeListContent = new ArrayList<ChallengeListContent>();
            challengeListAdapter = new ChallengeListAdapter(ChallengeListActivity.this, challengeListContent);

            // userTypeId chooses the list source: "0" local friends, "1" server friend list with
            // search, "2" shake search, "3" one fixed opponent. Any other value leaves the list
            // empty.
            if (strUserTypeId.equals("0")) {
                populateFriendsGeneralListFromDB();
            } else if (strUserTypeId.equals("1")) {
                // Only the server friend list shows the search box.
                etFilter.setVisibility(View.VISIBLE);
                try {
                    // First page request: offset 0 and ten rows, each value URL-encoded. For a
                    // user id 42 the query ends in userId=42&startRow=0&numberOfRowToFetch=10.
                    URL = huc.getRJServletUrl() + "getAddFriendsListRJ?userId="
                            + URLEncoder.encode(String.valueOf(strCurrentUserId), "utf-8") + "&startRow="
                            + URLEncoder.encode(String.valueOf(0), "utf-8") + "&numberOfRowToFetch="
                            + URLEncoder.encode(String.valueOf(10), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                addFriendsListTask = new AddFriendsListTask(1, ChallengeListActivity.this,
                        "Retriving New Friends...");

                // Without a network no request starts; both status views show the reason instead.
                if (!gF.isNetworkAvailable(ChallengeListActivity.this)) {
                    Toast.makeText(ChallengeListActivity.this,
                            "No network! Enable Internet Connection And Retry!", Toast.LENGTH_SHORT).show();
                    tvListLoadStatus.setText("No Network Available!");
                    tvListLoadStatus2.setText("No Network Available!");
                } else {
                    // Started through TaskHelper with one null argument; the task reads URL
                    // itself.
                    TaskHelper.execute(addFriendsListTask, new String[]{null});
                    Handler handler = new Handler();
                    // Watchdog: after 1*60*1000 = 60000 ms a still-running request is cancelled
                    // and the user is asked to refresh. A task that already finished is left
                    // alone.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (addFriendsListTask.getStatus() == AsyncTask.Status.RUNNING) {
                                addFriendsListTask.cancel(true);
                                tvListLoadStatus.setText("Poor Network! Refresh");
                            }
                        }
                    }, 1 * 60 * 1000);
                }

                // Every edit of the search box starts a new query from offset 0 and replaces the
                // list contents.
                etFilter.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Non-blank text, after trimming, searches by user name; blank text
                        // returns to the unfiltered first page.
                        if (!s.toString().trim().equals("")) {
                            try {
                                // The untrimmed text is encoded into the search URL, so spaces at
                                // either end are sent as part of the name.
                                URL2 = huc.getRJServletUrl() + "getAddFriendsListOnSearchRJ?userId="
                                        + URLEncoder.encode(String.valueOf(strCurrentUserId), "utf-8")
                                        + "&userName="
                                        + URLEncoder.encode(String.valueOf(s), "utf-8")
                                        + "&startRow="
                                        + URLEncoder.encode(String.valueOf(0), "utf-8") + "&numberOfRowToFetch="
                                        + URLEncoder.encode(String.valueOf(10), "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            if (addFriendsListTaskOnSearch != null
                                    && addFriendsListTaskOnSearch.getStatus() == AsyncTask.Status.RUNNING) {
                                addFriendsListTaskOnSearch.cancel(true);
                            }
                            addFriendsListTaskOnSearch = new AddFriendsListTaskOnSearch(1,
                                    ChallengeListActivity.this, "Retriving New Friends...");
                            // A running unfiltered fetch is cancelled so its rows do not arrive
                            // after the list is cleared for the search.
                            if (addFriendsListTask.getStatus() == AsyncTask.Status.RUNNING) {
                                addFriendsListTask.cancel(true);
                            }
                            // Clearing before the request makes the search results start at index
                            // 0, so the scroll-paging offset matches the number of rows shown.
                            challengeListContent.clear();
                            challengeListAdapter.notifyDataSetChanged();
                            if (!gF.isNetworkAvailable(ChallengeListActivity.this)) {
                                Toast.makeText(ChallengeListActivity.this,
                                        "No network! Enable Internet Connection And Retry!", Toast.LENGTH_SHORT)
                                        .show();
                                tvListLoadStatus.setText("No Network Available!");
                                tvListLoadStatus2.setText("No Network Available!");
                            } else {
                                TaskHelper.execute(addFriendsListTaskOnSearch, new String[]{URL2});
                                Handler handler = new Handler();
                                // Same one-minute watchdog, applied to the search request.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (addFriendsListTaskOnSearch.getStatus() == AsyncTask.Status.RUNNING) {
                                            addFriendsListTaskOnSearch.cancel(true);
                                            tvListLoadStatus.setText("Poor Network! Refresh");
                                        }
                                    }
                                }, 1 * 60 * 1000);
                            }
                        } else {
                            // Blank filter: rebuilds the first-page friend-list URL and reloads
                            // the unfiltered list in place of the search results.
                            try {
                                URL = huc.getRJServletUrl() + "getAddFriendsListRJ?userId="
                                        + URLEncoder.encode(String.valueOf(strCurrentUserId), "utf-8") + "&startRow="
                                        + URLEncoder.encode(String.valueOf(0), "utf-8") + "&numberOfRowToFetch="
                                        + URLEncoder.encode(String.valueOf(10), "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            addFriendsListTask = new AddFriendsListTask(1, ChallengeListActivity.this,
                                    "Retriving New Friends...");
                            // Stops any search still running so its rows are not appended to the
                            // reloaded list.
                            if (addFriendsListTaskOnSearch != null
                                    && addFriendsListTaskOnSearch.getStatus() == AsyncTask.Status.RUNNING) {
                                addFriendsListTaskOnSearch.cancel(true);
                            }
                            challengeListContent.clear();
                            challengeListAdapter.notifyDataSetChanged();
                            if (!gF.isNetworkAvailable(ChallengeListActivity.this)) {
                                Toast.makeText(ChallengeListActivity.this,
                                        "No network! Enable Internet Connection And Retry!", Toast.LENGTH_SHORT)
                                        .show();
                                tvListLoadStatus.setText("No Network Available!");
                                tvListLoadStatus2.setText("No Network Available!");
                            } else {
                                TaskHelper.execute(addFriendsListTask, new String[]{null});
                            }
                        }
                    }
                });
            } else if (strUserTypeId.equals("2")) {
                // Shake mode: the list stays empty until an accelerometer shake; both status views
                // prompt for it.
                tvListLoadStatus.setText("Shake Your Device");
                tvListLoadStatus2.setVisibility(View.VISIBLE);
                tvListLoadStatus2.setText("Shake Your Device");
                // Get an instance of the SensorManager
                mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

                // Filter start state: current and previous magnitude both equal standard gravity
                // (SensorManager.GRAVITY_EARTH, about 9.81 m/s²), so a phone at rest produces
                // deltas near zero and mAccel stays near zero.
                mAccel = 0.00f;
                mAccelCurrent = SensorManager.GRAVITY_EARTH;
                mAccelLast = SensorManager.GRAVITY_EARTH;
                // The listener is kept in a field so onPause can unregister it and onResume can
                // register it again.
                mSensorListener = new SensorEventListener() {
                    @Override
                    public void onSensorChanged(SensorEvent se) {
                        float x = se.values[0];
                        float y = se.values[1];
                        float z = se.values[2];
                        mAccelLast = mAccelCurrent;
                        // Magnitude of the acceleration vector including gravity; a phone lying
                        // flat reads about (0, 0, 9.81), giving 9.81.
                        mAccelCurrent = (float) Math.sqrt((double) (x * x + y * y + z * z));
                        float delta = mAccelCurrent - mAccelLast;
                        // mAccel decays by 10% each event and accumulates the change in magnitude,
                        // so only quick changes build it up. At rest mAccel is about 0; a reading
                        // of 23 after 9.8 gives delta 13.2 and mAccel 13.2, which passes the
                        // threshold, and a following steady reading gives 13.2 × 0.9 = 11.88,
                        // below it.
                        mAccel = mAccel * 0.9f + delta; // perform low-cut filter

                        // Threshold in m/s² on the filtered value; the block runs again on every
                        // event while mAccel stays above 12.
                        if (mAccel > 12) {
                            Toast.makeText(ChallengeListActivity.this, "Device has shaken.", Toast.LENGTH_LONG)
                                    .show();
                            // The user's notification setting picks the alert: for "0" and "2"
                            // soundNotification is called with "3", for "1" and "3" nothing plays.
                            if (gF.notificationAction(strCurrentUserId) == null) {
                                gF.soundNotification(getBaseContext(), "3");
                            } else if (gF.notificationAction(strCurrentUserId).equals("0")) {
                                gF.soundNotification(getBaseContext(), "3");
                            } else if (gF.notificationAction(strCurrentUserId).equals("1")) {
                            } else if (gF.notificationAction(strCurrentUserId).equals("2")) {
                                gF.soundNotification(getBaseContext(), "3");
                            } else if (gF.notificationAction(strCurrentUserId).equals("3")) {
                            }
                            // A new search starts only while no shake search is running.
                            if (fetchUsersOnShake) {
                                tvListLoadStatus.setText("Please Wait...");
                                tvListLoadStatus2.setText("Searching For Users Shaking...");
                                challengeListContent.clear();
                                challengeListAdapter.notifyDataSetChanged();
                                try {
                                    // Records this shake for the current user and game, the game
                                    // being strFunId from the extras.
                                    URL4 = huc.getRJServletUrl() + "addUserShakeRJ?userId="
                                            + URLEncoder.encode(String.valueOf(strCurrentUserId), "utf-8")
                                            + "&funId=" + URLEncoder.encode(String.valueOf(strFunId), "utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                // Fire-and-forget: the task's onPostExecute is empty, so its
                                // response is never read.
                                addUserShakeTask = new AddUserShakeTask();

                                if (!gF.isNetworkAvailable(ChallengeListActivity.this)) {
                                    Toast.makeText(ChallengeListActivity.this,
                                            "No network! Enable Internet Connection And Retry!", Toast.LENGTH_SHORT)
                                            .show();
                                    tvListLoadStatus.setText("No Network Available!");
                                    tvListLoadStatus2.setText("No Network Available!");
                                } else {
                                    if (addUserShakeTask.getStatus() == AsyncTask.Status.RUNNING) {
                                        addUserShakeTask.cancel(true);
                                    }
                                    // The record request and the search below are started back to
                                    // back without waiting, so the search can reach the server
                                    // before this shake is recorded.
                                    TaskHelper.execute(addUserShakeTask, new String[]{null});
                                    challengeListContent.clear();
                                    challengeListAdapter.notifyDataSetChanged();
                                }

                                try {
                                    // First page of users shaking for the same game: offset 0 and
                                    // ten rows.
                                    URL5 = huc.getRJServletUrl() + "getUsersShakingRJ?userId="
                                            + URLEncoder.encode(String.valueOf(strCurrentUserId), "utf-8") + "&funId="
                                            + URLEncoder.encode(String.valueOf(strFunId), "utf-8") + "&startRow="
                                            + URLEncoder.encode(String.valueOf(0), "utf-8") + "&numberOfRowToFetch="
                                            + URLEncoder.encode(String.valueOf(10), "utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                usersShakingTask = new UsersShakingTask(1, ChallengeListActivity.this,
                                        "Retriving Users Shaking...");
                                if (!gF.isNetworkAvailable(ChallengeListActivity.this)) {
                                    Toast.makeText(ChallengeListActivity.this,
                                            "No network! Enable Internet Connection And Retry!", Toast.LENGTH_SHORT)
                                            .show();
                                    tvListLoadStatus.setText("No Network Available!");
                                    tvListLoadStatus2.setText("No Network Available!");
                                } else {
                                    if (usersShakingTask != null
                                            && usersShakingTask.getStatus() == AsyncTask.Status.RUNNING) {
                                        usersShakingTask.cancel(true);
                                        usersShakingTask = null;
                                    }
                                    TaskHelper.execute(usersShakingTask, new String[]{null});
                                }
                                // On timeout the gate is reopened so the next shake can search
                                // again, and both status views ask for another shake.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (usersShakingTask.getStatus() == AsyncTask.Status.RUNNING) {
                                            usersShakingTask.cancel(true);
                                            fetchUsersOnShake = true;
                                            tvListLoadStatus.setText("Poor Network! Shake Your Device Again");
                                            tvListLoadStatus2.setText("Poor Network! Shake Your Device Again");
                                        }
                                    }
                                }, 1 * 60 * 1000);
                            }
                        }
                    }

                    @Override
                    public void onAccuracyChanged(Sensor sensor, int accuracy) {
                    }
                };
                // Registered at SENSOR_DELAY_NORMAL on the default accelerometer.
                mSensorManager.registerListener(mSensorListener,
                        mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_NORMAL);
            } else if (strUserTypeId.equals("3")) {

                // Type 3 has a single fixed opponent with id "0", name "Robo-A" and image key
                // "no_image". The id "0" makes the stake dialog offer only "None", lets the
                // dialogs proceed without network, and makes checkingStakeEligibility compare
                // against local credit only.
                challengeListContent.add(new ChallengeListContent("0", "Robo-A", "", "no_image", false, "", "", "",
                        "", false, strFunId, startActivityFor));
                challengeListAdapter.notifyDataSetChanged();

                // Opens the stake dialog at once for row 0, the only row.
                stakeOptionsAlertDialog(0, "0", "Robo-A", "no_image");
            }
            // Scroll paging is attached only to the two server-backed list sources.
            if (strUserTypeId.equals("1") || strUserTypeId.equals("2")) {
                mList.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                         int totalItemCount) {
                        ChallengeListActivity.this.currentFirstVisibleItem = firstVisibleItem;
                        ChallengeListActivity.this.currentVisibleItemCount = visibleItemCount;

                        // Fires when the last item is visible and the list is non-empty. With 10
                        // rows, first visible 4 and 6 visible, 4 + 6 = 10 equals the total, so the
                        // next page is requested with startRow 10 and ten rows.
                        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                            // load_type, set by whichever task ran last, selects between
                            // continuing the plain or shake list and continuing the current
                            // search; flag_loading must be false so only one page is in flight at
                            // a time.
                            if (load_type.equals("1") && flag_loading == false) {
                                mList.addFooterView(footer);
                                flag_loading = true;
                                addItems(totalItemCount, 10);
                            } else if (load_type.equals("2") && flag_loading == false) {
                                mList.addFooterView(footer);
                                flag_loading = true;
                                addItems(etFilter.getText().toString(), totalItemCount, 10);
                            }
                        }
                    }

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }
                });
            }
            // Inflated without a parent so addFooterView can attach it later; onScroll can only
            // use it after the adapter below is set, so it exists by then.
            footer = ((LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progress_bar_footer, null,
                    false);
            // Registers this activity for row button callbacks before the adapter is attached.
            challengeListAdapter.setCustomButtonListener(ChallengeListActivity.this);
            mList.setAdapter(challengeListAdapter);
            gF.actionBarStyler(this, true);
        }catch(Exception e){
        }
    }

    /**
     * Fills the list from the local friends table for the current user, one row per friend, using
     * column 2 as the friend id, column 3 as the name and column 4 as the profile image. A row is
     * marked as already challenged when isChallengeRequestSent reports a request for that id with
     * flag "1". Exceptions are swallowed, keeping any rows added so far.
     */
    public void populateFriendsGeneralListFromDB() {
        try{
            HashMap<String, String> userList = new HashMap<String, String>();
            SQLiteDatabase database = dbc.getReadableDatabase();
            String selectFriendQuery = "SELECT * FROM friends WHERE userId = ?";
            cursor1 = database.rawQuery(selectFriendQuery, new String[]{String.valueOf(strCurrentUserId)});
            try {
                if (cursor1.moveToFirst()) {
                    do {
                        if (dbc.isChallengeRequestSent(cursor1.getString(2), "1")) {
                            challengeListContent.add(new ChallengeListContent(cursor1.getString(2),
                                    cursor1.getString(3), "", cursor1.getString(4), true, "", "", "", "", false,
                                    strFunId, startActivityFor));
                        } else {
                            challengeListContent.add(new ChallengeListContent(cursor1.getString(2),
                                    cursor1.getString(3), "", cursor1.getString(4), false, "", "", "", "", false,
                                    strFunId, startActivityFor));
                        }
                        // The adapter is notified after every row, so rows appear as the cursor is
                        // read.
                        challengeListAdapter.notifyDataSetChanged();
                    } while (cursor1.moveToNext());
                }
            } finally {
                // Closed in finally so a failing row read does not leave the cursor open.
                cursor1.close();
            }
        }catch (Exception e){
        }
    }

    /**
     * Loads the next page for the current source, with startRow the number of items already shown
     * and numberOfRowToFetch the page size. userTypeId "1" continues the friend list and "2"
     * continues the shake results for the same game; other types do nothing. No network check is
     * made here, unlike the first load.
     */
    public void addItems(int startRow, int numberOfRowToFetch) {
        if (strUserTypeId.equals("1")) {
            try {
                URL = huc.getRJServletUrl() + "getAddFriendsListRJ?userId="
                        + URLEncoder.encode(String.valueOf(strCurrentUserId), "utf-8") + "&startRow="
                        + URLEncoder.encode(String.valueOf(startRow), "utf-8") + "&numberOfRowToFetch="
                        + URLEncoder.encode(String.valueOf(numberOfRowToFetch), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // A new task is created per page because an AsyncTask instance can run only once.
            addFriendsListTask = new AddFriendsListTask(1, ChallengeListActivity.this,
                    "Retriving More New Friends...");
            TaskHelper.execute(addFriendsListTask, new String[]{null});
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (addFriendsListTask.getStatus() == AsyncTask.Status.RUNNING) {
                        addFriendsListTask.cancel(true);
                        tvListLoadStatus.setText("Poor Network! Refresh");
                    }
                }
            }, 1 * 60 * 1000);
        } else if (strUserTypeId.equals("2")) {
            try {
                URL5 = huc.getRJServletUrl() + "getUsersShakingRJ?userId="
                        + URLEncoder.encode(String.valueOf(strCurrentUserId), "utf-8") + "&funId="
                        + URLEncoder.encode(String.valueOf(strFunId), "utf-8") + "&startRow="
                        + URLEncoder.encode(String.valueOf(startRow), "utf-8") + "&numberOfRowToFetch="
                        + URLEncoder.encode(String.valueOf(numberOfRowToFetch), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Again a new task per page, reusing the shake task's row handling, which appends to
            // the existing rows.
            usersShakingTask = new UsersShakingTask(1, ChallengeListActivity.this,
                    "Retriving Users Shaking...");
            if (usersShakingTask.getStatus() == AsyncTask.Status.RUNNING) {
                usersShakingTask.cancel(true);
            }
            TaskHelper.execute(usersShakingTask, new String[]{null});
            Handler handler = new Handler();
            // A page timeout also reopens the shake gate and asks for another shake.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (usersShakingTask.getStatus() == AsyncTask.Status.RUNNING) {
                        usersShakingTask.cancel(true);
                        fetchUsersOnShake = true;
                        tvListLoadStatus.setText("Poor Network! Shake Your Device Again");
                        tvListLoadStatus2.setText("Poor Network! Shake Your Device Again");
                    }
                }
            }, 1 * 60 * 1000);
        }
    }

    /**
     * Click handler receiving the clicked view; only the game notification text view is handled,
     * forwarding the notification fields last stored by the broadcast receiver.
     */
    public void onClick(View view) {
        if(view.getId() == R.id.challenge_list_game_notification_tv){
            gF.gameNotificationOnClick(tvGameNotification, strGameNotificationFunId,
                    strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId,
                    ChallengeListActivity.this);
        }
    }

    /**
     * Next page of search results for the given name: builds URL2 with the name, offset and page
     * size and starts a new search task, which appends its rows without clearing the list.
     * onScroll calls it with the current filter text.
     */
    public void addItems(String userName, int startRow, int numberOfRowToFetch) {
        try {
            URL2 = huc.getRJServletUrl() + "getAddFriendsListOnSearchRJ?userId="
                    + URLEncoder.encode(String.valueOf(strCurrentUserId), "utf-8") + "&userName="
                    + URLEncoder.encode(String.valueOf(userName), "utf-8") + "&startRow="
                    + URLEncoder.encode(String.valueOf(startRow), "utf-8") + "&numberOfRowToFetch="
                    + URLEncoder.encode(String.valueOf(numberOfRowToFetch), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        addFriendsListTaskOnSearch = new AddFriendsListTaskOnSearch(1, ChallengeListActivity.this,
                "Retriving More New Friends...");
        TaskHelper.execute(addFriendsListTaskOnSearch, new String[]{null});
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (addFriendsListTaskOnSearch.getStatus() == AsyncTask.Status.RUNNING) {
                    addFriendsListTaskOnSearch.cancel(true);
                    tvListLoadStatus.setText("Poor Network! Refresh");
                }
            }
        }, 1 * 60 * 1000);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (startActivityFor.equals("1")) {
            getMenuInflater();
        }
        return true;
    }

    /**
     * Handles the action bar: Up returns to MainActivity's first fragment with CLEAR_TOP except in
     * echo-share and find-friend modes, which just finish; the other items open the games list,
     * the game's information screen or the credit screen. The base class result is returned after
     * any handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent in;
        switch (item.getItemId()) {
            case android.R.id.home:
                if (!startActivityFor.equals("4") && !startActivityFor.equals("3")) {
                    in = new Intent(ChallengeListActivity.this, MainActivity.class);
                    in.putExtra("openFragment", "0");
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                } else {
                    finish();
                }
                break;

            case R.id.challenge_list_games_mnu_itm:
                in = new Intent(ChallengeListActivity.this, MainActivity.class);
                in.putExtra("gamesList", "1");
                in.putExtra("openFragment", "0");
                startActivity(in);
                break;

            case R.id.challenge_list_game_information_mnu_itm:
                Intent in4 = null;
                // The information screen is chosen by strFunId: "2" WhotInformationActivity, "4"
                // SnakeAndLadderInformationActivity, "5" DraughtInformationActivity.
                if (strFunId.equals("2")) {
                    in4 = new Intent(ChallengeListActivity.this, WhotInformationActivity.class);
                } else if (strFunId.equals("4")) {
                    in4 = new Intent(ChallengeListActivity.this, SnakeAndLadderInformationActivity.class);
                } else if (strFunId.equals("5")) {
                    in4 = new Intent(ChallengeListActivity.this, DraughtInformationActivity.class);
                }
                startActivity(in4);
                break;

            case R.id.challenge_list_credit_mnu_itm:
                Intent in3 = new Intent(ChallengeListActivity.this, CreditActivity.class);
                startActivity(in3);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * On the first back press (repeat count 0), challenge mode reopens
     * ChallengeRequestsListActivity for the same game, clearing activities above it, and finishes;
     * every other mode just finishes. The event is still passed to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

            if (startActivityFor.equals("1")) {
                Intent intent = new Intent(ChallengeListActivity.this, ChallengeRequestsListActivity.class);
                intent.putExtra("funId", strFunId);
                intent.putExtra("funName", strFunName);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * Stake picker for one row. The spinner's entries come from the inflated layout, except for
     * the fixed opponent with id "0", whose spinner gets only "None". On Ok the selected text
     * decides the path: "None" goes straight to the confirmation as an eligible zero stake, "Enter
     * Option" opens free entry, and any other entry is read as a number of credits and checked for
     * eligibility.
     */
    public void stakeOptionsAlertDialog(int position, final String opponentId, final String opponentName,
                                        final String opponentImageUrl) {

        LayoutInflater li = LayoutInflater.from(ChallengeListActivity.this);
        View promptsView = li.inflate(R.layout.stake_options_prompt, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChallengeListActivity.this);
        alertDialogBuilder.setView(promptsView);
        final Spinner spStakeOption = (Spinner) promptsView.findViewById(R.id.stake_option_prompt_sp);
        if (opponentId.equals("0")) {
            List<String> spinnerArray = new ArrayList<String>();
            spinnerArray.add("None");

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, spinnerArray);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spStakeOption.setAdapter(adapter);
        }

        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Network is required only for server opponents; ids containing "." and
                        // the id "0" are handled locally, so they continue offline.
                        if (!gF.isNetworkAvailable(ChallengeListActivity.this) && !opponentId.contains(".")
                                && !opponentId.equals("0")) {
                            Toast.makeText(ChallengeListActivity.this,
                                    "No network! Enable Internet Connection And Retry!", Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.dismiss();
                            // A no-stake challenge skips the credit check and passes "none" as the
                            // eligibility code, which the confirmation treats like any code other
                            // than "2".
                            if (String.valueOf(spStakeOption.getSelectedItem()).equals("None")) {
                                intSelectedstakeOption = 0;
                                stakeEligibilityAlertDailog(position, intSelectedstakeOption, opponentId,
                                        opponentName, opponentImageUrl, true, "none");
                            } else if (String.valueOf(spStakeOption.getSelectedItem()).equals("Enter Option")) {
                                enterStakeOptionsAlertDialog(position, opponentId, opponentName, opponentImageUrl);
                            } else {
                                // Entries are read as a credit count, a space and a label;
                                // splitting at the first space with limit 2 keeps the label in one
                                // piece. For "50 Credits", parts is ["50", "Credits"] and the
                                // stake is 50.
                                String[] parts = String.valueOf((String) spStakeOption.getSelectedItem()).split(" ",
                                        2); // 2 is the max number you want//
                                String credit = parts[0];
                                intSelectedstakeOption = Integer.valueOf(credit);
                                checkingStakeEligibility(position, intSelectedstakeOption, opponentId, opponentName,
                                        opponentImageUrl);
                            }
                        }
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        // Back presses and touches outside the dialog do not close it.
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Free-entry stake: the typed text is parsed as an integer when Ok is pressed. A non-zero
     * amount goes to checkingStakeEligibility; zero closes the dialog without going further.
     */
    public void enterStakeOptionsAlertDialog(int position, final String opponentId, final String opponentName,
                                             final String opponentImageUrl) {

        LayoutInflater li = LayoutInflater.from(ChallengeListActivity.this);
        View promptsView = li.inflate(R.layout.enter_stake_option_prompt, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChallengeListActivity.this);
        alertDialogBuilder.setView(promptsView);
        final EditText etStakeOption = (EditText) promptsView.findViewById(R.id.enter_stake_option_prompt_et);
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        if (!gF.isNetworkAvailable(ChallengeListActivity.this) && !opponentId.contains(".")
                                && !opponentId.equals("0")) {
                            Toast.makeText(ChallengeListActivity.this,
                                    "No network! Enable Internet Connection And Retry!", Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.dismiss();
                            try {
                                intSelectedstakeOption = Integer.valueOf(etStakeOption.getText().toString());
                            } catch (NumberFormatException e) {
                                intSelectedstakeOption = 0;
                            }
                            if (intSelectedstakeOption == 0) {
                            } else {
                                checkingStakeEligibility(position, intSelectedstakeOption, opponentId,
                                        opponentName, opponentImageUrl);
                            }
                        }
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Decides whether both players can afford the stake. Local opponents, ids containing "." or
     * equal to "0", are checked only against the current user's stored credit and the result is
     * shown at once. Server opponents have their credit fetched by CreditTask, which shows the
     * same confirmation when the response arrives.
     */
    public void checkingStakeEligibility(final int position, final int stakeOption, final String opponentId,
                                         final String opponentName, final String opponentImageUrl) {
        if (opponentId.contains(".") || opponentId.equals("0")) {
            Boolean isEligible = false;
            String whoIsNotEligible = "0";
            // The stored credit amount is a string parsed here. With a stake of 50 and stored
            // credit "30", 50 > 30, so the user is not eligible and the code is "1"; a stake equal
            // to the credit is allowed.
            if (stakeOption <= Integer.valueOf((String) dbc.getCredit(strCurrentUserId).get(TAG_CREDIT_AMOUNT))) {
                isEligible = true;
            } else {
                isEligible = false;
                whoIsNotEligible = "1";
            }
            stakeEligibilityAlertDailog(position, stakeOption, opponentId, opponentName, opponentImageUrl,
                    isEligible, whoIsNotEligible);
        } else {
            try {
                URL3 = huc.getRJServletUrl() + "getCreditDetailsRJ?userId="
                        + URLEncoder.encode(String.valueOf(opponentId), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The task carries the row position and opponent details so its onPostExecute can call
            // the confirmation with them.
            creditTask = new CreditTask(position, stakeOption, opponentId, opponentName, opponentImageUrl);
            TaskHelper.execute(creditTask, new String[]{URL3});

            Handler handler = new Handler();
            // After 60000 ms a still-running credit request is cancelled, a toast is shown and the
            // progress dialog opened by CreditTask is dismissed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (creditTask.getStatus() == AsyncTask.Status.RUNNING) {
                        creditTask.cancel(true);
                        Toast.makeText(ChallengeListActivity.this, "Poor Internet Connection!", Toast.LENGTH_LONG)
                                .show();
                        pDlg.dismiss();
                    }
                }
            }, 1 * 60 * 1000);
        }
    }

    /**
     * Shows the eligibility result and acts on Ok. Codes: "1" means the user lacks credit, "2" the
     * opponent, "3" both; with isEligible true the code is ignored and the user is asked to
     * continue. On Ok, code "2" only closes; an eligible challenge is recorded and sent; an
     * ineligible one opens CreditActivity to buy credit. Exceptions in the Ok handler are
     * swallowed.
     */
    public void stakeEligibilityAlertDailog(final int position, final int stakeOption, final String opponentId,
                                            final String opponentName, final String opponentImageUrl, final boolean isEligible,
                                            final String opponentNotEligible) {
        String message = "";
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ChallengeListActivity.this);
        if (isEligible) {
            // Zero stake gets its own wording; the "None" choice in the stake dialog arrives here
            // with stake 0.
            if (stakeOption != 0) {
                message = "Stake Is Eligible. Would You Like to Continue The Challenge?";
                alertDialog.setMessage(message);
            } else {
                message = "No Stake. Would You Like to Continue The Challenge?";
                alertDialog.setMessage(message);
            }
        } else {
            message = "";
            if (opponentNotEligible.equals("3")) {
                String whoIsNotEligible = "You And Your Opponent Are";
                message = whoIsNotEligible + " Not Eligible. Would You Like to Buy Some Credit To Be Eligible?";
                alertDialog.setMessage(message);
            } else if (opponentNotEligible.equals("1")) {
                String whoIsNotEligible = "You Are";
                message = whoIsNotEligible + " Not Eligible. Would You Like to Buy Some Credit To Be Eligible?";
                alertDialog.setMessage(message);
            } else if (opponentNotEligible.equals("2")) {
                String whoIsNotEligible = "Your Opponent Is";
                message = whoIsNotEligible + " Not Eligible";
                alertDialog.setMessage(message);
            }
            alertDialog.setMessage(message);
        }
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if (opponentNotEligible.equals("2")) {
                        dialog.dismiss();
                    } else {
                        if (isEligible) {
                            // A new activeFunId from generateRandomNumber(10) ties together the
                            // stored request, the notification and the game message for this
                            // challenge.
                            String activeFunId = gF.generateRandomNumber(10);
                            queryValues.put("opponentId", opponentId);
                            queryValues.put("opponentName", opponentName);
                            queryValues.put("profileImageUrl", opponentImageUrl);
                            queryValues.put("userId", strCurrentUserId);
                            queryValues.put("funId", strFunId);
                            queryValues.put("stakeOption", String.valueOf(stakeOption));
                            queryValues.put("createdAt", gF.getCurrentDate());
                            queryValues.put("activeFunId", activeFunId);
                            // The request is stored locally first, before anything is sent.
                            dbc.addChallengeRequestSent(queryValues);

                            // Real opponents get a notification and, for friends, a chat message;
                            // the fixed opponent of type 3 skips messaging and goes straight to
                            // the accepted-request screen.
                            if (!strUserTypeId.equals("3")) {
                                // A Smack Message is created only to obtain a stanza id for the
                                // stored notification.
                                final Message message2 = new Message();
                                String createdAt = gF.getCurrentDate();
                                // The notification type carries the stake after a colon, for
                                // example "challengeRequestSent:50".
                                mService.sendFunNotificationIntoDB("challengeRequestSent:" + String.valueOf(stakeOption),
                                        opponentId, userList.get("profileImageUrl"), strFunId, message2.getStanzaId(), "1",
                                        createdAt, activeFunId);
                                // Only friends also receive a chat message: a JSON object with the
                                // game id, activeFunId, message type and arenaCode, wrapped in
                                // game tags.
                                if (dbc.checkIfFriend(opponentId)) {
                                    JSONObject obj = new JSONObject();
                                    obj.put("funId", strFunId);
                                    obj.put("activeFunId", activeFunId);
                                    obj.put("messageTypeId", "challengeRequestSent:" + String.valueOf(stakeOption));
                                    obj.put("arenaCode", gF.arenaCode);
                                    System.out.print(obj);
                                    final Message message = new Message();
                                    mService.sendMessageIntoDB("<game>" + obj + "</game>", strCurrentUserId, opponentId,
                                            createdAt, message.getStanzaId(), "0");
                                }
                                // Marks the tapped row as a challenge with a sent request so the
                                // adapter redraws its button state.
                                challengeListContent.get(position).setStartActivityFor("1");
                                challengeListContent.get(position).setRequestSent(true);
                                challengeListAdapter.notifyDataSetChanged();
                            } else {
                                // Marks the stored request as accepted right away and opens
                                // ChallengeRequestSentListActivity with the game, the opponent and
                                // activeFunId.
                                dbc.setChallengeRequestSentAccepted(opponentId, strFunId, activeFunId);
                                Intent in = new Intent(getApplicationContext(), ChallengeRequestSentListActivity.class);
                                in.putExtra("funId", strFunId);
                                in.putExtra("funName", strFunName);
                                in.putExtra("userTypeId", strUserTypeId);
                                in.putExtra("opponentId", opponentId);
                                in.putExtra("opponentName", opponentName);
                                in.putExtra("opponentImageUrl", opponentImageUrl);
                                in.putExtra("activeFunId", activeFunId);
                                startActivity(in);
                            }
                            dialog.dismiss();
                        } else {
                            // Not eligible and the code is not "2": sends the user to buy credit.
                            Intent in = new Intent(getApplicationContext(), CreditActivity.class);
                            startActivity(in);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Binds MessageService and listens for "tech.valritra" broadcasts while visible, refreshes the
     * game notification in challenge mode, reports the user online and resumes shake detection.
     * Everything is in a try with an empty catch, and super.onResume runs after it either way.
     */
    protected void onResume() {
        try {
            Intent intent = new Intent(ChallengeListActivity.this,
                    MessageService.class);
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
            registerReceiver(receiver, new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);

            if(startActivityFor.equals("1")){
                gF.getGameNotification(tvGameNotification, 1);
            }

            // Set current user's presence status
            String strCurrentUserId = this.strCurrentUserId;
            SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("1",
                    strCurrentUserId, ChallengeListActivity.this);
            // Posts presence status "1" through SetPresenceStatusTask.
            TaskHelper.execute(setPresenceStatusTask, new String[]{null});
            
            String strMessageContent = gF.messageContent(strCurrentUserId, strCurrentUserName,
                    userList.get("profileImageUrl"), " ", "online", " ", " ", "1");
            // bindService connects asynchronously and onPause clears mBound, so this online
            // message is sent only if the connection callback has already run; else the callback sends it.
            if (mBound) {
                mService.setSendToServer(strMessageContent);
            }

            // Shake detection is registered again because onPause unregistered it.
            if (strUserTypeId.equals("2")) {
                mSensorManager.registerListener(mSensorListener,
                        mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
        }catch (Exception e){
        }
        super.onResume();
    }

    /**
     * Mirror of onResume: reports presence "0" and an offline message, stops shake detection and
     * unbinds the service. The offline message is sent before unbinding, while the service is
     * still reachable.
     */
    protected void onPause() {
        try {
            /* Set current user's presence status */
            SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("0", strCurrentUserId,
                    ChallengeListActivity.this);
            TaskHelper.execute(setPresenceStatusTask, new String[]{null});
            String strMessageContent = gF.messageContent(strCurrentUserId, strCurrentUserName, userList
                    .get("profileImageUrl"), " ", "offline", " ", " ", "1");
            if (mBound) {
                mService.setSendToServer(strMessageContent);
            }
            if (strUserTypeId.equals("2")) {
                mSensorManager.unregisterListener(mSensorListener);
            }
            unbindService(mConnection);
            mBound = false;
        }catch (Exception e){
        }
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
        }
        super.onPause();
    }

    /**
     * Handles service broadcasts on the UI thread so it can touch views. Content type "fun"
     * refreshes the notification and, for challenge request events, marks rows from the sender as
     * accepted; "restartServiceNotification" drops and re-creates the service binding and the
     * receiver registration.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, final Intent intent) {
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        Bundle bundle = intent.getExtras();
                        if (bundle != null) {
                            String contentType = bundle.getString("contentType");
                            String body = bundle.getString("body");
                            int r, q;
                            if (contentType == null) {
                            } else if(contentType.equals("fun")) {
                                if(startActivityFor.equals("1")){
                                    gF.getGameNotification(tvGameNotification, 1);
                                }
                                // Only these five request events update the rows; other "fun"
                                // bodies only refresh the notification.
                                if (body.equals("initialize") || body.equals("challengeRequestSent")
                                        || body.equals("challengeRequestAccepted") || body.equals("challengeRequestDeclined")
                                        || body.equals("challengeRequestCancelled")) {
                                    String from = bundle.getString("from");
                                    strGameNotificationFunId = bundle.getString("funId");
                                    strGameNotificationFunName = bundle.getString("funName");
                                    strGameNotificationName = bundle.getString("body");
                                    strGameNotificationActiveFunId = bundle.getString("activeFunId");
                                    if(startActivityFor.equals("1")){
                                        gF.getGameNotificationInstant(tvGameNotification, strGameNotificationFunId,
                                                strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);
                                    }
                                    // Walks the visible rows from the first through the last
                                    // visible position, comparing each row's id text with the
                                    // sender; on a match the button shows "Accepted" and the row's
                                    // content is marked as a sent challenge.
                                    int first = mList.getFirstVisiblePosition();
                                    r = mList.getLastVisiblePosition();
                                    for (q = first; q <= r; q++) {
                                        View v = mList.getChildAt(q - first);
                                        TextView friendId = (TextView) v.findViewById(R.id.challenge_id_list_tv);
                                        Button butRequest = (Button) v.findViewById(R.id.challenge_list_but);
                                        if (friendId == null || butRequest == null) {
                                            continue;
                                        }
                                        String strFriendId = friendId.getText().toString();
                                        if (strFriendId.trim().toString().equals(from)) {
                                            butRequest.setVisibility(View.VISIBLE);
                                            butRequest.setText("Accepted");
                                            challengeListContent.get(q).setStartActivityFor("1");
                                            challengeListContent.get(q).setRequestSent(true);
                                            challengeListAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }else if (contentType.equals("restartServiceNotification")) {
                                // Unbinds and unregisters before binding again, so the activity
                                // holds one binding and one receiver registration.
                                String serviceName = bundle.getString("serviceName");
                                if (mBound) {
                                    unbindService(mConnection);
                                    mBound = false;
                                }
                                unregisterReceiver(receiver);
                                Intent i = new Intent(ChallengeListActivity.this, MessageService.class);
                                bindService(i, mConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
                                registerReceiver(receiver, new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    };
    /**
     * Stores the service from the local binder when connected and clears mBound on an unexpected
     * disconnect.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        // Called when the connection with the service is established
        public void onServiceConnected(ComponentName className, IBinder service) {
            MessageService.cLocalBinder binder = (MessageService.cLocalBinder) service;
            mService = binder.getService();
            mBound = true;
            mService.setSendToServer(gF.messageContent(strCurrentUserId, strCurrentUserName,
                    userList.get("profileImageUrl"), " ", "online", " ", " ", "1"));
        }
        // Called when the connection with the service disconnects unexpectedly
        public void onServiceDisconnected(ComponentName className) {
            mBound = false;
        }
    };

    /* ************************************
     * Accelerometer state
     *            ************************************
     */
    private SensorManager mSensorManager;
    /**
     * Filtered shake measure, built up by quick changes in acceleration magnitude and decayed by
     * 0.9 per event.
     */
    private float mAccel;
    /**
     * Magnitude of the latest accelerometer reading.
     */
    private float mAccelCurrent;
    /**
     * Magnitude of the previous reading, used to compute each change.
     */
    private float mAccelLast;
    SensorEventListener mSensorListener;

    /**
     * Row button handler: the row's stored mode decides the action. "1" opens the stake dialog for
     * that opponent, "2" opens CreditActivity to share credit with that user, and "3" does
     * nothing; rows built in find-friend mode carry "4" and also do nothing.
     */
    @Override
    public void onButtonClickListener(View v, int position) {
        try{
            String opponentId = challengeListContent.get(position).getFriendId();
            String opponentName = challengeListContent.get(position).getFriendName();
            String opponentImageUrl = challengeListContent.get(position).getProfileImageUrl();
            if (challengeListContent.get(position).getStartActivityFor().equals("1")) {
                stakeOptionsAlertDialog(position, opponentId, opponentName, opponentImageUrl);
            } else if (challengeListContent.get(position).getStartActivityFor().equals("2")) {
                Intent intent = new Intent(getApplicationContext(), CreditActivity.class);
                intent.putExtra("userId", challengeListContent.get(position).getFriendId());
                intent.putExtra("userName", challengeListContent.get(position).getFriendName());
                intent.putExtra("userProfileImageUrl", challengeListContent.get(position).getProfileImageUrl());
                intent.putExtra("startActivityForCreditShare", "1");
                startActivity(intent);
            } else if (challengeListContent.get(position).getStartActivityFor().equals("3")) {

            }
        }catch (Exception e){
        }
    }

    /**
     * Posts URL4 once for each execute argument; TaskHelper is given one null argument, so one
     * request is made. The body is concatenated line by line without separators and returned, and
     * onPostExecute ignores it.
     */
    public class AddUserShakeTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... uri) {
            String responseString = "";
            for (String s : uri) {
                DefaultHttpClient httpclient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(URL4);
                HttpResponse response;
                BufferedReader buffer = null;
                try {
                    response = httpclient.execute(httpPost);
                    HttpEntity entity = response.getEntity();
                    InputStream content = entity.getContent();
                    buffer = new BufferedReader(new InputStreamReader(content));
                    String line;
                    while ((line = buffer.readLine()) != null) {
                        responseString += line;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (buffer != null) {
                        try {
                            buffer.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Fetches one page of the server friend list from URL and appends it to the list. onPreExecute
     * sets load_type "1", and onPostExecute parses the friends array into rows.
     */
    private class AddFriendsListTask extends AsyncTask<String, Void, String> {
        private static final String TAG = "WebServiceTask";
        // connection timeout, in milliseconds (waiting to connect)
        private static final int CONN_TIMEOUT = 3000;
        // socket timeout, in milliseconds (waiting for data)
        private static final int SOCKET_TIMEOUT = 5000;
        public static final int GET_TASK = 2;
        public static final int POST_TASK = 1;
        private int taskType = GET_TASK;
        private Context mContext = null;

        private String processMessage = "Processing...";

        JSONObject jObject;

        public AddFriendsListTask(int taskType, Context mContext, String processMessage) {
            this.taskType = taskType;
            this.mContext = mContext;
            this.processMessage = processMessage;
        }

        @Override
        protected void onPreExecute() {
            // load_type "1" makes the next scroll-paging call continue this plain list rather than
            // a search.
            load_type = "1";
            tvListLoadStatus.setText("Please Wait...");
        }

        @Override
        protected String doInBackground(String... strJson) {
            InputStream Input_Stream = null;
            String result = "";
            try {
                HttpClient httpclient = new DefaultHttpClient();
                // Posts to URL as read from the activity at run time, so the page offset is
                // whatever the last URL assignment set.
                HttpPost httppost = new HttpPost(URL);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                Input_Stream = entity.getContent();
            } catch (Exception e) {
                Log.e("log_tag", "Error in Http Connection" + e.toString());
            }
            try {
                // Decoded as ISO-8859-1, which maps each byte to one character; names and personal
                // texts later pass through URLDecoder with UTF-8, so percent-escaped characters
                // decode correctly. Lines are joined with newlines.
                BufferedReader reader = new BufferedReader(new InputStreamReader(Input_Stream, "iso-8859-1"), 8);
                StringBuilder String_builder = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    String_builder.append(line + "\n");
                }
                Input_Stream.close();
                result = String_builder.toString();
            } catch (Exception e) {
                addFriendsListTask.cancel(true); // Cancels the task
                Log.e("Log_tag", "Error Converting result" + e.toString());
            }
            return result;
        }

        private void showProgressDialog() {
            // we can set the appropriate values based on the method
            // passed in the constructor
            pDlg = new ProgressDialog(mContext);
            pDlg.setMessage(processMessage);
            pDlg.setProgressDrawable(mContext.getWallpaper());
            pDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDlg.setCancelable(true);
            pDlg.setCanceledOnTouchOutside(true);
            pDlg.show();
        }

        /**
         * Adds rows only for a valid JSON body whose trimmed text does not end in "[]}", the shape
         * of an empty array closing the object. An empty page leaves flag_loading true, so
         * scrolling requests no further pages.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                if (gF.isJSONValid(result)) {
                    if (result.trim().endsWith("[]}")) {
                    } else {
                        // Rows arrived, so the paging footer is removed.
                        mList.removeFooterView(footer);
                        tvListLoadStatus.setText("No Users To Challange");
                        // We are parsing the output as a JSON object
                        try {
                            jObj = new JSONObject(result);
                        } catch (JSONException e) {
                        }

                        try {
                            jAAddfriendsContent = jObj
                                    .getJSONArray(TAG_ADD_FRIENDS_CONTENT);

                            // Each friend becomes a row with friend flag "0", empty distance, no
                            // request sent and the shake flag false, tagged with the current game
                            // and mode.
                            for (int i = 0; i < jAAddfriendsContent.length(); i++) {
                                JSONObject c = jAAddfriendsContent.getJSONObject(i);
                                strFriendId = c.getString(TAG_ADD_FRIENDS_FRIEND_ID);
                                strFriendName = c.getString(TAG_ADD_FRIENDS_FRIEND_NAME);
                                strFriendName = URLDecoder.decode(c.getString(TAG_ADD_FRIENDS_FRIEND_NAME), "utf-8");
                                strPersonalText = c.getString(TAG_ADD_FRIENDS_PERSONAL_TEXT);
                                strPersonalText = URLDecoder.decode(c.getString(TAG_ADD_FRIENDS_PERSONAL_TEXT), "utf-8");
                                strFriendProfileImageUrl = c.getString(TAG_ADD_FRIENDS_PROFILE_IMAGE_URL);
                                strFriend = "0";
                                strLatitude = "";
                                strLongitude = "";
                                strDistance = "";

                                challengeListContent.add(new ChallengeListContent(strFriendId, strFriendName, ""
                                        , strFriendProfileImageUrl, false, strShakedAt, "", strFriend,
                                        strDistance, false, strFunId, startActivityFor));
                                challengeListAdapter.notifyDataSetChanged();
                                // Reopened for paging once at least one row has been added.
                                flag_loading = false;
                            }
                        } catch (JSONException e) {
                        }
                    }
                }
            } catch (Exception e) {
            }
            addFriendsListTask.cancel(true);
        }
    }

    /**
     * Search variant of the friend-list task: posts URL2, which carries the filter text, and sets
     * load_type "2" so scroll paging continues the search. It stops a running unfiltered fetch
     * before starting.
     */
    private class AddFriendsListTaskOnSearch extends AsyncTask<String, Void, String> {
        private static final String TAG = "WebServiceTask";
        // connection timeout, in milliseconds (waiting to connect)
        private static final int CONN_TIMEOUT = 3000;
        // socket timeout, in milliseconds (waiting for data)
        private static final int SOCKET_TIMEOUT = 5000;
        public static final int GET_TASK = 2;
        public static final int POST_TASK = 1;
        private int taskType = GET_TASK;
        private Context mContext = null;

        private String processMessage = "Processing...";

        JSONObject jObject;

        public AddFriendsListTaskOnSearch(int taskType, Context mContext, String processMessage) {
            this.taskType = taskType;
            this.mContext = mContext;
            this.processMessage = processMessage;
        }

        @Override
        protected void onPreExecute() {
            load_type = "2";
            // Stops the plain list fetch so its rows cannot arrive after the search starts.
            if (addFriendsListTask.getStatus() == AsyncTask.Status.RUNNING) {
                addFriendsListTask.cancel(true);
            }
            tvListLoadStatus.setText("Please Wait...");
        }

        @Override
        protected String doInBackground(String... strJson) {
            InputStream Input_Stream = null;
            String result = "";
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(URL2);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                Input_Stream = entity.getContent();
            } catch (Exception e) {
                Log.e("log_tag", "Error in Http Connection" + e.toString());
            }
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(Input_Stream, "iso-8859-1"), 8);
                StringBuilder String_builder = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    String_builder.append(line + "\n");
                }
                Input_Stream.close();
                result = String_builder.toString();
            } catch (Exception e) {
                Log.e("Log_tag", "Error Converting result" + e.toString());
            }
            return result;
        }

        private void showProgressDialog() {
            // we can set the appropriate values based on the method
            // passed in the constructor
            pDlg = new ProgressDialog(mContext);

            pDlg.setMessage(processMessage);

            pDlg.setProgressDrawable(mContext.getWallpaper());

            pDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            pDlg.setCancelable(true);
            pDlg.setCanceledOnTouchOutside(true);

            pDlg.show();

        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Same empty-page rule as the plain list: a trimmed body ending in "[]}" adds
                // nothing and keeps paging stopped.
                if (gF.isJSONValid(result)) {
                    if (result.trim().endsWith("[]}")) {
                    } else {
                        mList.removeFooterView(footer);
                        tvListLoadStatus.setText("No Such Username Exists");
                        // We are parsing the output as a JSON object
                        try {
                            jObj = new JSONObject(result);
                        } catch (JSONException e) {
                        }

                        try {

                            jAAddfriendsContent = jObj.getJSONArray(TAG_ADD_FRIENDS_CONTENT);

                            for (int i = 0; i < jAAddfriendsContent.length(); i++) {
                                JSONObject c = jAAddfriendsContent.getJSONObject(i);
                                strFriendId = c.getString(TAG_ADD_FRIENDS_FRIEND_ID);
                                strFriendName = c.getString(TAG_ADD_FRIENDS_FRIEND_NAME);
                                strFriendName = URLDecoder.decode(c.getString(TAG_ADD_FRIENDS_FRIEND_NAME), "utf-8");
                                strPersonalText = c.getString(TAG_ADD_FRIENDS_PERSONAL_TEXT);
                                strPersonalText = URLDecoder.decode(c.getString(TAG_ADD_FRIENDS_PERSONAL_TEXT), "utf-8");
                                strFriendProfileImageUrl = c.getString(TAG_ADD_FRIENDS_PROFILE_IMAGE_URL);
                                strFriend = "0";
                                strLatitude = "";
                                strLongitude = "";
                                strDistance = "";

                                challengeListContent.add(new ChallengeListContent(strFriendId, strFriendName
                                        , "", strFriendProfileImageUrl, false, strShakedAt, ""
                                        , strFriend, strDistance, false, strFunId, startActivityFor));
                                challengeListAdapter.notifyDataSetChanged();
                                flag_loading = false;
                            }
                        } catch (JSONException e) {
                        }
                    }
                }
            } catch (Exception e) {
            }
            addFriendsListTaskOnSearch.cancel(true);
        }

    }

    /**
     * Fetches users who shook for the same game from URL5 and appends them. Setting load_type "1"
     * sends scroll paging to addItems(int, int), which continues the shake list because userTypeId
     * is "2". It closes the shake gate while running and always reopens it at the end of
     * onPostExecute.
     */
    private class UsersShakingTask extends AsyncTask<String, Void, String> {
        private static final String TAG = "WebServiceTask";
        // connection timeout, in milliseconds (waiting to connect)
        private static final int CONN_TIMEOUT = 3000;
        // socket timeout, in milliseconds (waiting for data)
        private static final int SOCKET_TIMEOUT = 5000;
        public static final int GET_TASK = 2;
        public static final int POST_TASK = 1;
        private int taskType = GET_TASK;
        private Context mContext = null;
        private String processMessage = "Processing...";
        JSONObject jObject;

        public UsersShakingTask(int taskType, Context mContext, String processMessage) {
            this.taskType = taskType;
            this.mContext = mContext;
            this.processMessage = processMessage;
        }

        @Override
        protected void onPreExecute() {
            try{
                load_type = "1";
                fetchUsersOnShake = false;
            }catch(Exception e){}
        }

        @Override
        protected String doInBackground(String... strJson) {
            InputStream Input_Stream = null;
            String result = "";
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(URL5);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                Input_Stream = entity.getContent();
            } catch (Exception e) {
                Log.e("log_tag", "Error in Http Connection" + e.toString());
            }
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(Input_Stream, "iso-8859-1"), 8);
                StringBuilder String_builder = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    String_builder.append(line + "\n");
                }
                Input_Stream.close();
                result = String_builder.toString();
            } catch (Exception e) {
                Log.e("Log_tag", "Error Converting result" + e.toString());
            }
            return result;
        }

        private void showProgressDialog() {
            // we can set the appropriate values based on the method
            // passed in the constructor
            pDlg = new ProgressDialog(mContext);

            pDlg.setMessage(processMessage);

            pDlg.setProgressDrawable(mContext.getWallpaper());

            pDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            pDlg.setCancelable(true);
            pDlg.setCanceledOnTouchOutside(true);

            pDlg.show();

        }

        /**
         * For a non-empty result: plays the alert chosen by the user's notification setting ("0"
         * and "2" call soundNotification with "4"), removes the footer, asks for another shake,
         * then turns each shaking user into a row carrying shake time, the current date, friend
         * flag and distance, with the shake flag true.
         */
        @Override
        protected void onPostExecute(String result) {
            try{
            if (gF.isJSONValid(result)) {
                if (result.trim().endsWith("[]}")) {
                } else {
                    if (gF.notificationAction(strCurrentUserId) == null) {
                        gF.soundNotification(getBaseContext(), "4");
                    } else if (gF.notificationAction(strCurrentUserId).equals("0")) {
                        gF.soundNotification(getBaseContext(), "4");
                    } else if (gF.notificationAction(strCurrentUserId).equals("1")) {
                    } else if (gF.notificationAction(strCurrentUserId).equals("2")) {
                        gF.soundNotification(getBaseContext(), "4");
                    } else if (gF.notificationAction(strCurrentUserId).equals("3")) {
                    }
                    mList.removeFooterView(footer);
                    tvListLoadStatus.setText("Shake Your Device Again For More");
                    tvListLoadStatus2.setText("Shake Your Device Again For More");
                    // We are parsing the output as a JSON object
                    try {
                        jObj = new JSONObject(result);
                    } catch (JSONException e) {
                    }

                    try {
                        jAAddfriendsContent = jObj.getJSONArray(TAG_USERS_SHAKING_CONTENT);
                        for (int i = 0; i < jAAddfriendsContent.length(); i++) {
                            JSONObject c = jAAddfriendsContent.getJSONObject(i);
                            strUserId = c.getString(TAG_USERS_SHAKING_USER_ID);
                            strUserName = c.getString(TAG_USERS_SHAKING_USER_NAME);
                            strUserName = URLDecoder.decode(c.getString(TAG_USERS_SHAKING_USER_NAME), "utf-8");
                            strUserPersonalText = c.getString(TAG_USERS_SHAKING_PERSONAL_TEXT);
                            strUserPersonalText = URLDecoder.decode(c.getString(TAG_USERS_SHAKING_PERSONAL_TEXT), "utf-8");
                            strUserProfileImageUrl = c.getString(TAG_USERS_SHAKING_PROFILE_IMAGE_URL);
                            strShakedAt = c.getString(TAG_USERS_SHAKING_SHAKED_AT);
                            strFriend = c.getString(TAG_USERS_SHAKING_FRIEND);
                            strLatitude = c.getString(TAG_USERS_SHAKING_LATITUDE);
                            strLongitude = c.getString(TAG_USERS_SHAKING_LONGITUDE);
                            strDistance = c.getString(TAG_USERS_SHAKING_DISTANCE);
                            gF = new GeneralFunctions(ChallengeListActivity.this);
                            challengeListContent.add(new ChallengeListContent(strUserId, strUserName,
                                    strUserPersonalText, strUserProfileImageUrl, false, strShakedAt,
                                    gF.getCurrentDate(), strFriend, strDistance, true, strFunId, startActivityFor));
                            challengeListAdapter.notifyDataSetChanged();
                            flag_loading = false;
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }catch (Exception e){}
            usersShakingTask.cancel(true);
            // Reopened whatever the result, including an empty or invalid body, so the next shake
            // can search again.
            fetchUsersOnShake = true;
        }
    }

    /**
     * Fetches the opponent's credit from URL3, compares the stake with it and with the current
     * user's stored credit, then shows the confirmation. The first constructor keeps the row and
     * opponent details for that callback.
     */
    public class CreditTask extends AsyncTask<String, Void, String> {
        private static final String TAG = "WebServiceTask";
        // connection timeout, in milliseconds (waiting to connect)
        private static final int CONN_TIMEOUT = 3000;
        // socket timeout, in milliseconds (waiting for data)
        private static final int SOCKET_TIMEOUT = 5000;
        public static final int GET_TASK = 2;
        public static final int POST_TASK = 1;
        private int taskType = GET_TASK;
        private Context mContext = null;

        private String processMessage = "Processing...";

        JSONObject jObject;
        int stakeOption = 0, position;
        String opponentId = "", opponentName = "", opponentImageUrl = "";
        Boolean isEligible = false;
        String opponentNotEligible = "0";

        public CreditTask(int position, int stakeOption, String opponentId, String opponentName,
                          String opponentImageUrl) {
            this.stakeOption = stakeOption;
            this.opponentId = opponentId;
            this.opponentName = opponentName;
            this.opponentImageUrl = opponentImageUrl;
            this.position = position;
        }

        public CreditTask(int taskType, Context mContext, String processMessage) {
            this.taskType = taskType;
            this.mContext = mContext;
            this.processMessage = processMessage;
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog is stored in pDlg so onPostExecute and the one-minute timeout
            // can dismiss it.
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... strJson) {
            InputStream Input_Stream = null;
            String result = "";
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(URL3);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                Input_Stream = entity.getContent();
            } catch (Exception e) {
                Log.e("log_tag", "Error in Http Connection" + e.toString());
            }
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(Input_Stream, "iso-8859-1"), 8);
                StringBuilder String_builder = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    String_builder.append(line + "\n");
                }
                Input_Stream.close();
                result = String_builder.toString();
            } catch (Exception e) {
                creditTask.cancel(true); // Cancels the task
                Log.e("Log_tag", "Error Converting result" + e.toString());
            }
            return result;
        }

        private void showProgressDialog() {
            pDlg = new ProgressDialog(ChallengeListActivity.this);

            pDlg.setMessage("Checking Stake Eligiblity...");

            pDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDlg.setCancelable(true);
            pDlg.setCanceledOnTouchOutside(true);
            pDlg.show();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Dismissed first so the dialog closes even when parsing fails.
                pDlg.dismiss();
                // We are parsing the output as a JSON object
                try {
                    jsonObj1 = new JSONObject(result);
                } catch (JSONException e) {
                }

                try {
                    jsonArray1 = jsonObj1.getJSONArray(TAG_CREDIT_CONTENT);

                    // One confirmation per credit entry. With a stake of 50 and own stored credit
                    // 30: an opponent with 80 gives code "1", only the user short; an opponent
                    // with 20 gives "3", both short. With own credit 60 and opponent 20 the code
                    // is "2"; with both at or above 50 the stake is eligible.
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject c = jsonArray1.getJSONObject(i);
                        strCreditAmount = c.getString(TAG_CREDIT_AMOUNT);
                        strCreditLastUpdatedAt = URLDecoder.decode(c.getString(TAG_CREDIT_LAST_UPDATED_AT),
                                "utf-8");
                        strCreditUserId = URLDecoder.decode(c.getString(TAG_CREDIT_USER_ID), "utf-8");

                        // Both credit amounts are strings parsed as integers; a credit equal to
                        // the stake counts as enough.
                        if ((stakeOption <= Integer.valueOf(strCreditAmount))
                                && (stakeOption <= Integer.valueOf((String) dbc.getCredit(strCurrentUserId).get(
                                TAG_CREDIT_AMOUNT)))) {
                            isEligible = true;
                        } else {
                            isEligible = false;
                            if (stakeOption > Integer.valueOf(strCreditAmount)
                                    && (stakeOption > Integer.valueOf((String) dbc.getCredit(strCurrentUserId).get(
                                    TAG_CREDIT_AMOUNT)))) {
                                opponentNotEligible = "3";
                            } else if ((stakeOption <= Integer.valueOf(strCreditAmount))
                                    && (stakeOption > Integer.valueOf((String) dbc.getCredit(strCurrentUserId).get(
                                    TAG_CREDIT_AMOUNT)))) {
                                opponentNotEligible = "1";
                            } else if ((stakeOption > Integer.valueOf(strCreditAmount))
                                    && (stakeOption <= Integer.valueOf((String) dbc.getCredit(strCurrentUserId).get(
                                    TAG_CREDIT_AMOUNT)))) {
                                opponentNotEligible = "2";
                            }
                        }
                        stakeEligibilityAlertDailog(position, stakeOption, opponentId, opponentName, opponentImageUrl,
                                isEligible, opponentNotEligible);
                    }
                } catch (JSONException e) {
                }
            } catch (Exception e) {
            }
            creditTask.cancel(true);
        }
    }
}
