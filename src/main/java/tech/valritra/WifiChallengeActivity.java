/*
 * Lets the user create or look for a Wi-Fi challenge for the game whose id and name arrive as the
 * intent extras "funId" and "funName". onCreate loads the current user from the local database and
 * sets up the views. The create and find buttons put a WifiChallengeFragment into
 * fragment_container, with scanType "1" or "2". showProgressDialog starts a 5-second polling loop.
 * Once the hotspot is up, each connected client is stored as a sent challenge request and the user
 * is moved to ChallengeRequestSentListActivity. The stopSearch flag is shared between the dialog,
 * the loop and the client callback. onResume and onPause bind and unbind MessageService and
 * publish online or offline presence, and the broadcast receiver keeps the game notification text
 * current.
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
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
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
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class WifiChallengeActivity extends ActionBarActivity {

    // WifiApManager Object
    WifiApManager wifiApManager;

    // Global Variables
    String strFunId, strFunName, strCurrentUserId, strCurrentUserPassword, strCurrentUserName;
    Button butCreate, butFind;
    TextView tvFindChallengeUnsuccessful, tvGameNotification;
    ProgressDialog progressDialog;

    // Game Notification Strings
    String strGameNotificationFunId, strGameNotificationFunName, strGameNotificationActiveFunId, strGameNotificationName, strGameNotificationUserName;

    // DB Object
    DBController dbc = DBController.getInstance(this);

    // GeneralFunctions Object
    GeneralFunctions gF = new GeneralFunctions(this);

    // HandlerUrlConnection Object
    HandlerUrlConnection huc = new HandlerUrlConnection();

    // Current user info
    HashMap<String, String> userList;
    /**
     * True only between onServiceConnected and the next disconnect or unbind. Every use of
     * mService checks it first.
     */
    boolean mBound = false;
    MessageService mService;
    NotificationManager notificationManager;
    /**
     * Read only by onKeyDown, which restores wasEnabled when this is non-null.
     */
    WifiManager myWifiManager = null;
    boolean wasEnabled = false;
    /**
     * Gates the polling task. showProgressDialog sets it true, and it goes false once a connected
     * client has been turned into a challenge request.
     */
    Boolean stopSearch = false;
    Bundle extras = null;
    Handler scanHandler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_challenge);

        // All setup runs in one try. Any exception, such as a null userList, silently skips the
        // rest of onCreate and leaves later views and fields unset.
        try {
            // realUserId is the id used later for database rows, presence updates and notification
            // preferences.
            userList = dbc.getUserInfo("1");
            strCurrentUserName = userList.get("userName");
            strCurrentUserId = userList.get("realUserId");

            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE); // notificationManager

            // With no extras, strFunId and strFunName stay null, and string concatenation makes
            // the title read "Challenge | null".
            extras = getIntent().getExtras();
            if (extras != null) {
                strFunId = extras.getString("funId");
                strFunName = extras.getString("funName");
            }

            setTitle("Challenge | " + strFunName);
            wifiApManager = new WifiApManager(this);

            tvFindChallengeUnsuccessful = (TextView) findViewById(R.id.wifi_challenge_find_challenge_unsuccessful_tv);
            butCreate = (Button) findViewById(R.id.wifi_challenge_create_challenge_but);
            butFind = (Button) findViewById(R.id.wifi_challenge_find_challenge_but);
            tvGameNotification = (TextView) findViewById(R.id.wifi_challenge_game_notification_tv);

            //formatting buttons...
            butCreate.setTextColor(Color.parseColor("#000000"));
            butCreate.setTypeface(null, Typeface.BOLD);
            butFind.setTextColor(Color.parseColor("#000000"));
            butFind.setTypeface(null, Typeface.BOLD);

            // Created once here; showProgressDialog shows it and the polling task later rewrites
            // its message.
            progressDialog = new ProgressDialog(this);

            gF.actionBarStyler(this, true);

            if (extras != null) {
                //Show error message if challenge find unsuccessful was previously clicked
                if (getIntent().hasExtra("challengeFindUnsuccessful")) {
                    // Trimmed so a value with surrounding spaces still matches "1".
                    String challengeFindUnsuccessful = extras.getString("challengeFindUnsuccessful").toString().trim();

                    if (challengeFindUnsuccessful.equals("1")) {
                        // Removes the flag from this activity's intent, so later reads of
                        // getIntent() no longer see it.
                        getIntent().removeExtra("challengeFindUnsuccessful");
                        tvFindChallengeUnsuccessful.setVisibility(View.VISIBLE);
                        //Clear game notification
                        gF.clearNotification(this);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The dialog can be dismissed with back but not by touching outside it. Dismissing it does not
     * stop the polling started below.
     */
    private void showProgressDialog() {
        progressDialog.setMessage("Created. Waiting for opponent...");
        progressDialog.setProgressDrawable(this.getWallpaper());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // Must be set before wifiScan, because the task's first pass runs at once and does nothing
        // while the flag is false.
        stopSearch = true; // flag is set to true
        wifiScan("1"); //launch wifiScan
    }

    /**
     * Chooses the action by the clicked view's id. The notification view, the create button and
     * the find button each have their own branch.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.wifi_challenge_game_notification_tv) {
            gF.gameNotificationOnClick(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId, this);
        } else if (v.getId() == R.id.wifi_challenge_create_challenge_but) {
            try {
                // Disabling the button post selection to prevent multiple request scans
                butCreate.setEnabled(false);
                butFind.setEnabled(false);

                // Launching WifiChallengeFragment
                Fragment fragment = new WifiChallengeFragment();

                Bundle b = new Bundle();
                b.putString("funId", strFunId);
                b.putString("funName", strFunName);
                // scanType "1" marks the create flow, the same value wifiScan checks before
                // fetching the client list.
                b.putString("scanType", "1");
                fragment.setArguments(b);

                FragmentManager fragmentManager = getSupportFragmentManager();
                // replace removes whatever fragment the container held. Because nothing is added
                // to the back stack, back does not restore it.
                fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit();

                // Create notification
                if (gF.notificationAction(strCurrentUserId) == null) {
                    gF.soundNotification(getBaseContext(), "8");
                } else if (gF.notificationAction(strCurrentUserId).equals("0")) {
                    gF.soundNotification(getBaseContext(), "8");
                } else if (gF.notificationAction(strCurrentUserId).equals("1")) {
                    gF.vibrate("1", getBaseContext());
                } else if (gF.notificationAction(strCurrentUserId).equals("2")) {
                    gF.soundNotification(getBaseContext(), "8");
                    gF.vibrate("1", getBaseContext());
                } else if (gF.notificationAction(strCurrentUserId).equals("3")) {
                    //Ringer mode is off. No vibrate or sound.
                }

            } catch (Exception e) {
            }
        } else if (v.getId() == R.id.wifi_challenge_find_challenge_but) {
            try {
                // Disabling the button post selection to prevent multiple request scans
                butCreate.setEnabled(false);
                butFind.setEnabled(false);

                // Launching WifiChallengeFragment
                Fragment fragment = new WifiChallengeFragment();

                Bundle b = new Bundle();
                b.putString("funId", strFunId);
                b.putString("funName", strFunName);
                // scanType "2" marks the find flow. Unlike create, no sound or vibration follows.
                b.putString("scanType", "2");
                fragment.setArguments(b);

                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit();

            } catch (Exception e) {
            }
        }
    }

    /**
     * The Handler is bound to the main thread's looper. The task runs at once and then reposts
     * itself every 5000 ms, at 0 s, 5 s, 10 s and so on. It is cancelled only in onDestroy; when
     * stopSearch is false the pass simply does nothing.
     */
    private void wifiScan(final String scanType) {
        final Handler handler = scanHandler;

        final Runnable task = new Runnable() {
            @Override
            public void run() {
                // Both conditions must hold, so nothing happens until WifiApManager reports the
                // access point as set up. The message then shows the current SSID on every pass.
                if (stopSearch && wifiApManager.getIsAPSetUp()) {
                    progressDialog.setMessage("Created. \"" + wifiApManager.getSSID() + "\" is waiting for opponent...");
                    if (scanType.equals("1")) {
                        getClientList();
                    }
                }
                handler.postDelayed(this, 5000);
            }
        };
        handler.removeCallbacks(task);
        handler.post(task); //run task once immediately, then every 5 seconds
    }

    /**
     * Asks WifiApManager for connected clients and handles the result in a callback. Each client
     * becomes a sent challenge request addressed by its IP address.
     */
    public void getClientList() {
        wifiApManager.getClientList(false, new FinishScanListener() {
            @Override
            public void onFinishScan(ArrayList<ClientScanResult> clients) {
                if (clients.isEmpty()) {
                    return;
                }
                // Clears earlier Wi-Fi challenge requests once, before the inserts.
                dbc.deleteChallengeRequestSentWifi();
                // The body runs once per client, inserting one request for each.
                for (ClientScanResult clientScanResult : clients) {
                    HashMap<String, String> queryValues = new HashMap<String, String>();
                    // A fresh activeFunId is generated for each client. The same value goes into
                    // the new row and into the accepted update below.
                    String activeFunId = gF.generateRandomNumber(10);

                    queryValues.put("opponentId", clientScanResult.getIpAddr());
                    queryValues.put("opponentName", clientScanResult.getIpAddr() + " | " + clientScanResult.getDevice());
                    queryValues.put("profileImageUrl", "");
                    queryValues.put("userId", strCurrentUserId);
                    queryValues.put("funId", strFunId);
                    // Device opponents have no stake, so the option is always "0".
                    queryValues.put("stakeOption", String.valueOf("0")); //Stake option for device will be 0
                    queryValues.put("createdAt", gF.getCurrentDate());
                    queryValues.put("activeFunId", activeFunId);
                    dbc.addChallengeRequestSent(queryValues);

                    //Update activeFunId in challengeRequestSent table
                    dbc.setChallengeRequestSentAccepted(clientScanResult.getIpAddr(), strFunId, activeFunId);
                }

                    // Stops later polling passes from calling getClientList again. The loop itself
                    // keeps running.
                    stopSearch = false;
                    Intent myIntent = new Intent(WifiChallengeActivity.this, ChallengeRequestSentListActivity.class);
                    myIntent.putExtra("funId", strFunId);
                    myIntent.putExtra("funName", strFunName);
                    // CLEAR_TOP reuses an existing ChallengeRequestSentListActivity in the task
                    // and drops the activities above it.
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myIntent);

                    // Same preference rules as on create, but with sound "1" instead of "8".
                    if (gF.notificationAction(strCurrentUserId) == null) {
                        gF.soundNotification(getApplicationContext(), "1");
                    } else if (gF.notificationAction(strCurrentUserId).equals("0")) {
                        gF.soundNotification(getApplicationContext(), "1");
                    } else if (gF.notificationAction(strCurrentUserId).equals("1")) {
                        gF.vibrate("1", getApplicationContext());
                    } else if (gF.notificationAction(strCurrentUserId).equals("2")) {
                        gF.soundNotification(getApplicationContext(), "1");
                        gF.vibrate("1", getApplicationContext());
                    } else if (gF.notificationAction(strCurrentUserId).equals("3")) {
                        //Ringer mode is off. No vibrate or sound.
                    }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back restores the saved Wi-Fi state when a WifiManager is held, finishes, and still
        // passes the key on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // restore the previous wifi state
            if (myWifiManager != null)
                myWifiManager.setWifiEnabled(wasEnabled);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // No menu resource is inflated, so returning true shows an empty options menu.
        getMenuInflater();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            //respond to menu item selection
            case android.R.id.home:
                // The action-bar home button returns to MainActivity with openFragment "0".
                // CLEAR_TOP removes the activities above it.
                Intent myIntent = new Intent(WifiChallengeActivity.this, MainActivity.class);
                myIntent.putExtra("openFragment", "0");
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myIntent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The cast requires MessageService to return its local binder from the same process. mService
     * stays usable only while mBound is true.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            MessageService.cLocalBinder binder = (MessageService.cLocalBinder) service;
            mService = binder.getService();
            mBound = true;
            try {
                mService.setSendToServer(gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "online", " ", " ", "1"));
            } catch (Exception e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        scanHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Binding is asynchronous. onServiceConnected runs later on the main thread, so the mBound
        // check below reflects only a connection that has already been delivered, not the bind
        // made here.
        try {
            Intent intent = new Intent(this, MessageService.class);
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
            registerReceiver(receiver, new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);

            // Presence "1" is sent on resume and "0" on pause, through TaskHelper with one null
            // argument.
            SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("1", strCurrentUserId, this);
            TaskHelper.execute(setPresenceStatusTask, new String[]{null});

            //set game notification
            gF.getGameNotification(tvGameNotification, 1);

            //messageService - to prevent disconnecting
            String strMessageContent = gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "online", " ", " ", "1");
            if (mBound) {
                mService.setSendToServer(strMessageContent);
            }
        } catch (Exception e) {
        }
        // super.onResume runs after the try, so it is reached even when setup here throws.
        super.onResume();
    }

    @Override
    protected void onPause() {
        try {
            // The offline message is sent before unbinding, because mService must not be used once
            // the connection is released.
            SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("0", strCurrentUserId, this);
            TaskHelper.execute(setPresenceStatusTask, new String[]{null});

            String strMessageContent = gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "offline", " ", " ", "1");
            if (mBound) {
                mService.setSendToServer(strMessageContent);
            }

            unbindService(mConnection);
            mBound = false;
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }

        super.onPause();
    }

    /**
     * onReceive moves its work to the UI thread, since it updates tvGameNotification and rebinds
     * the service.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(final Context context, final Intent intent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //get bundle
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            // A missing contentType or body throws inside the try, and that
                            // broadcast is ignored.
                            String contentType = extras.getString("contentType");
                            String body = extras.getString("body");

                            //game notification sync received
                            if (contentType.equals("fun")) {
                                //set & get game notification
                                gF.getGameNotification(tvGameNotification, 1);

                                // Only these five bodies update the stored fields that onClick
                                // passes on when the notification view is tapped.
                                if (body.equals("initialize") || body.equals("challengeRequestSent") || body.equals("challengeRequestAccepted") || body.equals("challengeRequestDeclined") || body.equals("challengeRequestCancelled")) {
                                    strGameNotificationFunId = extras.getString("funId");
                                    strGameNotificationFunName = extras.getString("funName");
                                    strGameNotificationName = extras.getString("body");
                                    strGameNotificationActiveFunId = extras.getString("activeFunId");

                                    gF.getGameNotificationInstant(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);
                                }
                            } else if (contentType.equals("restartServiceNotification")) {
                                String serviceName = extras.getString("serviceName");

                                // On a service restart the connection is dropped, and the receiver
                                // is unregistered and registered again with the action
                                // "tech.valritra" after a fresh bind.
                                if (mBound) {
                                    unbindService(mConnection);
                                    mBound = false;
                                }
                                unregisterReceiver(receiver);

                                Intent intent = new Intent(WifiChallengeActivity.this, MessageService.class);
                                bindService(intent, mConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
                                registerReceiver(receiver, new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    };

}
