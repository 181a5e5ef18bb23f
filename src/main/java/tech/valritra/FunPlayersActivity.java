/*
 * Shows the players of one running game and keeps the list in step with incoming messages.
 * onCreate reads the signed-in user from DBController and the game id from the launching intent,
 * then attaches FunPlayersListAdapter over the shared funPlayersListContent list. Each onResume
 * binds MessageService, registers the broadcast receiver, refills the list from SQLite through
 * populateFunPlayersList and sends an "online" status, or leaves it to onServiceConnected; onPause
 * sends "offline", unbinds and unregisters the receiver. The
 * receiver reloads the list on a "fun"/"play" message and rebinds when told the service restarted.
 * Every use of mService is gated on mBound, which only the ServiceConnection sets to true.
 */
package tech.valritra;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class FunPlayersActivity extends ActionBarActivity {
    ListView mList;
    HashMap<String, String> queryValues = new HashMap<String, String>();
    String URL, URL2, strFunId, strCurrentUserName, strCurrentUserId, strCurrentUserPassword, strActiveFunId, load_type;
    boolean flag_loading;
    /**
     * The adapter holds this same list instance, so the loaders clear and refill it in place and
     * then notify; assigning a new list here would detach it from the adapter.
     */
    ArrayList<FunPlayersListContent> funPlayersListContent;
    FunPlayersListAdapter funPlayersListAdapter;
    DBController dbc = DBController.getInstance(this);
    HandlerUrlConnection huc = new HandlerUrlConnection();
    SnakeAndLadder snakeAndLadder;
    Whot whot;
    GeneralFunctions gF = new GeneralFunctions(this);
    Cursor cursor1;
    View footer;
    int currentFirstVisibleItem, currentVisibleItemCount, currentScrollState;
    HashMap<String, String> userList;
    MessageService mService;
    /**
     * True from onServiceConnected until the next unbind or disconnect; mService itself is never
     * cleared, so this flag is what guards its use.
     */
    boolean mBound = false;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_fun_players_list);
        try {
            setTitle("Players");
            // The user info fetched with key "1" supplies the userName and realUserId reused for
            // list labels, presence updates and outgoing packets.
            userList = dbc.getUserInfo("1");
            strCurrentUserName = userList.get("userName");
            strCurrentUserId = userList.get("realUserId");

            // Get the fun id from the intent
            Bundle extras = this.getIntent().getExtras();
            // Without a "funId" extra strFunId stays null; populateFunPlayersList then throws on
            // funId.equals, and onResume's catch skips the rest of its try block.
            if (extras != null) {
                strFunId = extras.getString("funId");
                strActiveFunId = extras.getString("activeFunId");
            }

            if (mBound) {
                mService.setUserId(strCurrentUserId);
            }

            whot = new Whot(this);
            snakeAndLadder = new SnakeAndLadder(this);

            mList = (ListView) findViewById(R.id.fun_players_list_lv);
            mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    try {
                        // getItemId is always 0, so the player id is read back from the row's id
                        // TextView that the adapter fills.
                        String clickedFriendId = ((TextView) view.findViewById(R.id.fun_player_id_list_tv)).getText()
                                .toString();
                        String clickedFriendName = ((TextView) view.findViewById(R.id.fun_player_name_list_tv)).getText()
                                .toString();
                        TextView clickedFriendGameTime = ((TextView) view.findViewById(R.id.fun_player_game_detail_list_tv));
                        if (!clickedFriendId.equals(strCurrentUserId) && !clickedFriendId.equals("0")) {
                            if (!dbc.checkIfFriend(clickedFriendId)) {
                                if (dbc.checkIfFriendRequest(clickedFriendId)) {
                                }
                            }
                        }
                    } catch (Exception e) {

                    }

                }
            });

            funPlayersListContent = new ArrayList<FunPlayersListContent>();
            funPlayersListAdapter = new FunPlayersListAdapter(this, funPlayersListContent);
            LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            footer = inflater.inflate(R.layout.progress_bar_footer, null, false);
            mList.setAdapter(funPlayersListAdapter);

            gF.actionBarStyler(this, true);

        } catch (Exception e) {

        }

    }


    /**
     * Matches whotPlayers rows on activeFunId and pairs each player with the card count
     * DBController reports. The list is cleared only when at least one row matches, so an empty
     * result leaves the previous players on screen.
     */
    public void getWhotPlayers(String userId, String activeFunId) {
        try {
            HashMap<String, String> info = new HashMap<String, String>();
            SQLiteDatabase db = dbc.getReadableDatabase();
            String selectQuery = "SELECT * FROM whotPlayers WHERE activeFunId = ?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{activeFunId});
            try {
                funPlayersListContent.clear();
                funPlayersListAdapter.notifyDataSetChanged();
                if (cursor.moveToFirst()) {
                    do {
                        // Columns are read by position, index 1 as player id and index 2 as name,
                        // so this follows the table's column order.
                        String player_id = cursor.getString(1);
                        String player_name = cursor.getString(2);

                        String player_cards_count = (dbc.getPlayersCardCount(player_id, activeFunId)).get("count");
                        // The round trip through Integer.valueOf normalises the count, e.g. "03"
                        // becomes "3" and "00" becomes "0", which the adapter's exact "0"/"1"
                        // checks depend on. A null or non-numeric count throws; the outer catch
                        // drops the remaining rows while finally still closes the cursor.
                        int player_cards_count_int = Integer.valueOf(player_cards_count);
                        funPlayersListContent.add(new FunPlayersListContent(player_id, player_name,
                                String.valueOf(player_cards_count_int), strFunId));
                        funPlayersListAdapter.notifyDataSetChanged();

                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        } catch (Exception ex) {


        }
    }

    /**
     * Same flow as getWhotPlayers against snakeAndLadderPlayers, with the board position from
     * getSnakeAndLadderPlayerPosition as the detail.
     */
    public void getSnakeAndLadderPlayers(String userId, String activeFunId) {
        try {
            HashMap<String, String> info = new HashMap<String, String>();
            SQLiteDatabase db = dbc.getReadableDatabase();
            String selectQuery = "SELECT * FROM snakeAndLadderPlayers WHERE activeFunId = ?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{activeFunId});
            try {
                funPlayersListContent.clear();
                funPlayersListAdapter.notifyDataSetChanged();
                if (cursor.moveToFirst()) {
                    do {
                        String player_id = cursor.getString(1);
                        String player_name = cursor.getString(2);

                        String player_position = (dbc.getSnakeAndLadderPlayerPosition(player_id, activeFunId)).get("positionId");
                        // The position is normalised the same way, e.g. "012" becomes "12"; a
                        // value that does not parse ends the loop through the outer catch.
                        int player_position_int = Integer.valueOf(player_position);
                        funPlayersListContent.add(new FunPlayersListContent(player_id, player_name,
                                String.valueOf(player_position_int), strFunId));
                        funPlayersListAdapter.notifyDataSetChanged();

                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        } catch (Exception ex) {


        }
    }

    /**
     * "2" loads Whot players, "4" loads Snake and Ladder players, any other id leaves the list
     * untouched; both loaders filter on the strActiveFunId field, not on funId.
     */
    public void populateFunPlayersList(String funId) {
        if (funId.equals("2")) {
            getWhotPlayers(strCurrentUserId, strActiveFunId);
        } else if (funId.equals("4")) {
            getSnakeAndLadderPlayers(strCurrentUserId, strActiveFunId);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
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
        try {
            //Start MessageService
            Intent intent = new Intent(this, MessageService.class);
            // BIND_AUTO_CREATE starts MessageService if needed; the connection arrives later
            // through mConnection.onServiceConnected, which sets mBound.
            this.bindService(intent, mConnection,
                    Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);

            //receive messages on resume
            registerReceiver(receiver, new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);

            populateFunPlayersList(strFunId);

            SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("1", strCurrentUserId, this);
            TaskHelper.execute(setPresenceStatusTask, new String[] { null });

            //Send packet to server
            String msg;
            // The status packet carries "online" with single-space placeholders in the other slots
            // and is pushed here only if a binding is live at this moment, else on connection.
            msg = gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ",
                    "online", " ", " ", "1");

            if (mBound) {
                mService.setSendToServer(msg);
            }
        } catch (Exception ex) {
        }

        // Called after the try block, so it still runs when any step above throws.
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The offline packet must go out before unbinding, because unbinding clears mBound and
        // mService is only used while it is true.
        try {
            //Update Presence Status to Offline
            SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("0", strCurrentUserId, this);
            TaskHelper.execute(setPresenceStatusTask, new String[] { null });

            String msg;
            msg = gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ",
                    "offline", " ", " ", "1");

            if (mBound) {
                mService.setSendToServer(msg);
            }

            unbindService(mConnection);
            mBound = false;

            unregisterReceiver(receiver);
        } catch (Exception ex) {
        }

        super.onPause();

    }


    //Receiver for Messages
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // A receiver registered this way is called on the main thread, so runOnUiThread runs
            // the body at once; intent is final so the Runnable can read it.
            runOnUiThread((new Runnable() {
                @Override
                public void run() {
                    try {
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            String contentType = extras.getString("contentType");
                            String messageBody = extras.getString("body");
                            if (contentType != null) {
                                //receive non blocking messages
                                if (contentType.equals("fun")) {
                                    if (messageBody.equals("play")) {
                                        populateFunPlayersList(strFunId);
                                    }
                                } else if (contentType.equals("restartServiceNotification")) {
                                    String serviceName = extras.getString("serviceName");

                                    //Unbind MessageService if bound
                                    if (mBound) {
                                        unbindService(mConnection);
                                        mBound = false;
                                    }
                                    unregisterReceiver(receiver);

                                    //Start MessageService
                                    Intent intent1 = new Intent(FunPlayersActivity.this, MessageService.class);
                                    bindService(intent1, mConnection,
                                            Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);

                                    //receive messages again
                                    registerReceiver(receiver, new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            }));
        }
    };

    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {

            // Bound to MessageService, cast the IBinder and get
            // the MessageService instance
            MessageService.cLocalBinder binder = (MessageService.cLocalBinder) service;
            // getService on the binder yields the MessageService object that mService then calls
            // directly.
            mService = binder.getService();
            mBound = true;
            mService.setUserId(strCurrentUserId);

            try {
                mService.setSendToServer(gF.messageContent(strCurrentUserId, strCurrentUserName,
                        userList.get("profileImageUrl"), " ", "online", " ", " ", "1"));
            } catch (Exception ex) {
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Runs when the connection is lost unexpectedly; mService stays set, so callers rely
            // on mBound alone.
            mBound = false;
        }
    };
}
