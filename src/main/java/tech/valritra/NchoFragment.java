/*
 * Runs one board game session, keyed by strFunId and strActiveFunId, as a support-library fragment
 * whose game state is read from DBController rows. onCreate gets the database and helper.
 * onCreateView works out the current user and the opponent and wires the listeners. onResume binds
 * MessageService (internet mode, wifiModePlayerId "0") or WifiService, registers the broadcast
 * receiver on action "tech.valritra", and refills the board, the bar list and the report lines;
 * onPause undoes the binding and the registration. Moves and wins are broadcast on that same
 * action, so while the fragment is resumed, sendPlay and publishWinner reach its own receiver; the
 * receiver updates the reports, shows the winner dialog and, against the computer opponent
 * (opponentId "0"), schedules the next robot move. Quitting or ending goes through endFun, which
 * notifies the other players through the bound service before the game data is deleted and
 * MainActivity is restarted.
 */
package tech.valritra;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meetme.android.horizontallistview.HorizontalListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.jivesoftware.smack.XMPPException;
import org.json.JSONObject;

/**
 * The lifecycle callbacks, click listeners, receiver and delayed robot move all read and write
 * these fields. Ids are strings compared with equals, and "0" is a sentinel in several places:
 * opponentId "0" selects the computer-opponent paths, and wifiModePlayerId "0" selects
 * MessageService over WifiService.
 */
public class NchoFragment extends Fragment {
    /**
     * Row from dbc.getUserInfo("1"); the code reads its userName, realUserId and profileImageUrl
     * keys.
     */
    HashMap<String, String> userList;
    /**
     * Set only by mConnection and wConnection once the binding started in onResume completes, so
     * both references are null until then; onServiceDisconnected clears only the flags, not these
     * references.
     */
    MessageService mService;
    WifiService wService;
    /**
     * The restartServiceNotification branch of the receiver checks mBound before unbinding, and
     * onPause resets both flags after unbinding.
     */
    boolean mBound = false;
    boolean wBound = false;
    /**
     * Used by onResume to cancel notification id 6, the id sendPlay posts under.
     */
    NotificationManager notificationManager;
    /**
     * Assigned in onCreate, which the fragment lifecycle runs before onCreateView, so every later
     * use can rely on it.
     */
    DBController dbc;
    HandlerUrlConnection huc = new HandlerUrlConnection();
    /**
     * GeneralFunctions helper created in onCreate; it supplies dates, sounds, vibration, network
     * checks, user and game names, and service unbinding.
     */
    GeneralFunctions gF;
    HashMap<String, String> queryValues = new HashMap<String, String>();
    Bundle bundle;
    /**
     * strActiveFunId starts at "0", and opponentId and opponentName start at "", so the equals
     * checks work before onCreateView fills them. playerId, playTurn and the underscore-suffixed
     * fields are overwritten by each "play" broadcast for this game. The strGameNotification
     * fields hold the last notification shown in tvGameNotification.
     */
    String strCurrentUserId, strCurrentUserPassword, strCurrentUserName, currentCardId, currentCardNumber, currentCardType, currentCardShape, nextCardId, nextCardNumber, nextCardShape,
            strActiveFunId = "0", strFunId, strFunName, nextPlayer, nextPlayerId, nextPlayerName, nextPlayTurn, opponentName = "",
            strGameNotificationUserName, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId,
            playerName, opponentId = "", playerId, playTurn, opponentTileAmount_, pickedTileId_ = "", pickedTilePositionId_, tilePosition_,
            stepper1_, updown_, playTypeId_, playedMoveInfo, playerPosition, pickedTileId = "0", dieCount, playTypeId = "0", cardId;
    /**
     * pickedTilePositionId receives the zero-based board position chosen by robotPlay.
     */
    int finalPosition = 0, dieCountX, s = 0, r = 0, j = 0, pickedTilePositionId = 0, gridViewItemClickCount = 0, stepper1 = 0, stepper2 = 0;
    boolean fromInitial = false, kingLongMove = false, kingLongMoveUpDown = false;
    /**
     * A Handler built with no Looper argument posts to the Looper of the thread that constructs
     * the fragment; computerPlay uses it to delay robotPlay by 1000 ms.
     */
    final Handler computerPlayHandler = new Handler();
    Boolean kingFlyChop = false;
    /**
     * Set once the winner dialog has been shown and not reset anywhere in this class, so repeated
     * "winner" broadcasts for the same game show the dialog and play the sound once per fragment
     * instance.
     */
    Boolean isWinnerDisplayed = false;
    /**
     * gameFragment menu
     */
    public Menu menu;
    /**
     * gridView for game display
     */
    GridView gridView;
    /**
     * Board grid of twelve NchoContent houses, filled by populateData.
     */
    ExpandableHeightGridView gridView2;
    /**
     * nchoContents
     */
    ArrayList<NchoContent> nchoContent;
    /**
     * nchoAdapter
     */
    NchoAdapter nchoAdapter;
    /**
     * Bottom bar of two or three navigation entries built by populateBarList; gridView's column
     * count is set to match.
     */
    BarListAdapter barListAdapter;
    ArrayList<BarListContent> barListContent;
    /**
     * horizontalListView
     */
    HorizontalListView horizontalListView;

    /**
     * view
     */
    View rootView;

    String market;
    /**
     * Created in onCreateView with the host activity.
     */
    Ncho ncho;
    TextView tvReportCurrent, tvReportNext, tvOtherDetails, tvPlayerCardAmount, tvGameNotification;
    ImageView ivReportNextPlayerBuzz, ivDie1RandomFace1, ivDie1RandomFace2, ivDie1RandomFace3;
    Button butReplay;

    /**
     * Builds the screen and resolves the players. Everything after inflation sits in one
     * catch-all, so an exception at any step, such as a missing database row or a non-numeric
     * playTurn, silently skips the rest of the setup, and the view is returned as far as it got.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_ncho, container, false);

            // Local bundle, separate from the bundle field.
            Bundle bundle = this.getArguments();
            // Needs dbc, so it depends on onCreate having run.
            userList = this.dbc.getUserInfo("1");

            notificationManager = (NotificationManager) this.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

            //reading fragment arguments
            if (bundle != null) {
                // When arguments exist, a missing key gives null from getString; strActiveFunId
                // keeps its "0" default only when there are no arguments at all.
                strFunId = bundle.getString("funId");
                strFunName = bundle.getString("funName");
                strActiveFunId = bundle.getString("activeFunId");
            }

            // Picks the current user id. Internet mode uses realUserId. Wifi mode uses realUserId
            // when a player row with id "0" exists for this game, and otherwise the stored
            // wifiModePlayerId. The display name is userName in every case.
            if (this.dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
                strCurrentUserName = userList.get("userName");

                strCurrentUserId = userList.get("realUserId");
            } else {
                strCurrentUserName = userList.get("userName");

                if (this.dbc.checkIfNchoPlayerExists("0", strActiveFunId)) {
                    strCurrentUserId = userList.get("realUserId");
                } else {
                    strCurrentUserId = this.dbc.getWifiMode().get("wifiModePlayerId").toString();
                }
            }

            // The opponent is the player whose playTurn is one above the current user's: a current
            // playTurn of "1" looks up turn "2". Integer.valueOf throws on a null or non-numeric
            // turn, which ends setup through the outer catch.
            int strCurrentUserPlayTurn = Integer.valueOf(this.dbc.getNchoPlayers(strCurrentUserId, strActiveFunId).get("playTurn"));
            opponentId = this.dbc.getNextPlayer(String.valueOf(strCurrentUserPlayTurn + 1), strFunId, strActiveFunId).get("playerId");

            // opponentName stays "" when no player holds the next turn.
            if (!opponentId.trim().equals("")) {
                opponentName = this.dbc.getNchoPlayers(opponentId, strActiveFunId).get("playerName");
            }

            this.getActivity().setTitle(strFunName);
            this.getActivity().setTitleColor(Color.parseColor("#000000"));

            // Ncho is built from the host activity before the adapters and views are set up.
            this.ncho = new Ncho(this.getActivity());

            // nchoContent stays empty until populateData runs in onResume.
            nchoContent = new ArrayList<NchoContent>();
            nchoAdapter = new NchoAdapter(this.getActivity(), nchoContent);

            tvReportCurrent = (TextView) rootView.findViewById(R.id.ncho_report_current_tv);
            tvReportNext = (TextView) rootView.findViewById(R.id.ncho_report_next_tv);
            tvOtherDetails = (TextView) rootView.findViewById(R.id.ncho_other_details_tv);
            ivReportNextPlayerBuzz = (ImageView) rootView.findViewById(R.id.ncho_report_next_player_buzz_iv);
            butReplay = (Button) rootView.findViewById(R.id.ncho_replay_but);
            tvGameNotification = (TextView) rootView.findViewById(R.id.ncho_game_notification_tv);

            /**
             * report set
             */
            tvReportCurrent.setTypeface(null, Typeface.BOLD);
            tvReportCurrent.setTextColor(Color.parseColor("#000000"));

            // Stake label: "0" gives "No Stake", and any other value appears on both sides of the
            // separator, so "5" becomes "5 : 5". Each getFuns call is a separate database read.
            String stakeOption = this.dbc.getFuns(strFunId, strActiveFunId).get("stakeOption").equals("0") ? "No Stake" : this.dbc.getFuns(strFunId, strActiveFunId).get("stakeOption") + " : " + this.dbc.getFuns(strFunId, strActiveFunId).get("stakeOption");
            tvOtherDetails.setTextColor(Color.parseColor("#686A5D"));
            // Shows, for example, "<activeFunId> | No Stake".
            tvOtherDetails.setText(this.dbc.getFuns(strFunId, strActiveFunId).get("activeFunId") + " | " + stakeOption);

            // The three next-player fields come from three separate getNextPlayerX reads of the
            // same game.
            nextPlayerId = this.dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerId");
            nextPlayerName = this.dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerName");
            nextPlayTurn = this.dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayTurn");

            // The black buzz image marks the computer opponent.
            if (opponentId.equals("0")) {
                ivReportNextPlayerBuzz.setImageResource(R.drawable.buzz_button_black);
            }

            if (!opponentId.equals("0") && !this.dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
            }

            /**
             * click for tvGameNotification to open details
             */
            tvGameNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the strGameNotification fields last filled by the receiver; they stay
                    // null until a challenge message or a message for another game arrives.
                    gF.gameNotificationOnClick(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId, getActivity());
                }
            });

            /**
             *replay
             */
            butReplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            /**
             * reporting click
             */
            tvReportCurrent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both report lines open the same dialog, which repeats their current text.
                    dashboardDisplayDialog();
                }
            });

            tvReportNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dashboardDisplayDialog();
                }
            });

            // A buzz goes out only when the freshly read next player is someone else; on the
            // current user's own turn the tap does nothing. A human opponent is sent a "buzz"
            // through the service for the current mode. Against the computer, the tap triggers
            // computerPlay so that a pending robot move is made.
            ivReportNextPlayerBuzz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextPlayerId = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerId");
                    nextPlayerName = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerName");
                    nextPlayTurn = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayTurn");

                    if (!nextPlayerId.equals(strCurrentUserId)) {
                        // This local shadows the nextPlayerName field; the toast uses the name
                        // stored on the player row.
                        String nextPlayerName = dbc.getNchoPlayers(nextPlayerId, strActiveFunId).get("playerName");
                        Toast.makeText(getActivity(), "You Buzzed " + nextPlayerName, Toast.LENGTH_SHORT).show();

                        if (!opponentId.equals("0")) {
                            // A new Smack Message is built only to supply a stanza id for the
                            // service call.
                            org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
                            try {
                                try {
                                    String networkPlayerTypeId = dbc.getWifiMode().get("wifiModePlayerId").toString();
                                    // Internet mode addresses the buzz to the next player. Wifi
                                    // mode addresses it to the game's stored currentPlayerId and
                                    // passes an empty image url. Both calls go through the service
                                    // reference set once onResume's binding has completed.
                                    if (networkPlayerTypeId.equals("0")) {
                                        String createdAt_ = gF.getCurrentDate();
                                        mService.sendFunNotificationIntoDB("buzz", nextPlayerId, userList.get("profileImageUrl"), strFunId, message.getStanzaId(), "1", createdAt_, strActiveFunId);
                                    } else {
                                        wService.sendMessageToServerFun("buzz", dbc.getFuns(strFunId, strActiveFunId).get("currentPlayerId"), "", strFunId, message.getStanzaId(), "1", gF.getCurrentDate(), strActiveFunId);
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            } catch (XMPPException e) {
                                e.printStackTrace();
                            }
                        } else {
                            computerPlay();
                        }
                    }
                }
            });

            /** gameBoard populate*/
            gridView2 = (ExpandableHeightGridView) rootView.findViewById(R.id.ncho_gv);
            gridView2.setEnabled(true);

            gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping a house reads that item's views and refreshes the three next-player
                    // fields from the database.
                    TextView numberId = (TextView) view.findViewById(R.id.ncho_box_id);
                    //get counter details
                    TextView numberText = (TextView) view.findViewById(R.id.ncho_seed_amount);
                    ImageView numberImage = (ImageView) view.findViewById(R.id.ncho_seed_image);
                    //get next player details
                    nextPlayerId = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerId");
                    nextPlayerName = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerName");
                    nextPlayTurn = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayTurn");
                }
            });

            // The adapter starts empty; populateData in onResume fills it.
            gridView2.setAdapter(nchoAdapter);

            gridView = (GridView) rootView.findViewById(R.id.ncho_bar_gv);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The entry is identified by the id text in its bar_id view, not by
                        // position. "1" records gamesFragment as current and restarts
                        // MainActivity. "2" and "3" record the profile fragment name and swap
                        // OpponentProfileFragment or MeProfileFragment into fragment_container on
                        // the back stack.
                        String strBarListContentId = ((TextView) view.findViewById(R.id.bar_id)).getText().toString();
                        String strBarListContentName = ((TextView) view.findViewById(R.id.bar_name)).getText().toString();
                        ImageView ivBarCounter = (ImageView) view.findViewById(R.id.bar_counter_iv);
                        ImageView ivBarIcon = (ImageView) view.findViewById(R.id.bar_image);

                        // The transaction is begun on every tap; for entry "1" it is committed
                        // with no operations after MainActivity has been started.
                        FragmentTransaction transaction;
                        transaction = getFragmentManager().beginTransaction();

                        if (strBarListContentId.equals("1")) {
                            dbc.insertCurrentFragment("1", "gamesFragment");
                            Intent in = new Intent(getActivity(), MainActivity.class);
                            in.putExtra("openFragment", "0");
                            startActivity(in);

                        } else if (strBarListContentId.equals("2")) {
                            dbc.insertCurrentFragment("1", "opponentProfileFragment");
                            Fragment newFragment;
                            newFragment = new OpponentProfileFragment();
                            Bundle bundle = new Bundle();
                            newFragment.setArguments(bundle);
                            transaction.replace(R.id.fragment_container, newFragment, "opponentProfileFragment");
                            transaction.addToBackStack("opponentProfileFragment");

                        } else if (strBarListContentId.equals("3")) {
                            dbc.insertCurrentFragment("1", "meProfileFragment");
                            Fragment newFragment;
                            newFragment = new MeProfileFragment();
                            Bundle bundle = new Bundle();
                            newFragment.setArguments(bundle);
                            transaction.replace(R.id.fragment_container, newFragment, "meProfileFragment");
                            transaction.addToBackStack("meProfileFragment");
                        }

                        // Clears the entry's unread marker in the database, which populateBarList
                        // reads, and in the list item now shown.
                        dbc.deleteFragmentNotification(strBarListContentId);
                        barListContent.get(position).setFragmentUpdate("0");
                        barListAdapter.notifyDataSetChanged();

                        transaction.commit();
                    } catch (Exception e) {
                        // Any failure, including during navigation or the commit, ends in this
                        // toast; the marker may already have been cleared.
                        Toast.makeText(getActivity(), "Sorry! Unable To Open This Page", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // The bar list and its adapter are created here, after the listener that indexes into
            // barListContent; they must exist before onResume calls populateBarList.
            barListContent = new ArrayList<BarListContent>();
            barListAdapter = new BarListAdapter(getActivity(), barListContent);

            // The column count matches the entries populateBarList adds: 2 when there are no games
            // or in internet mode, 3 in wifi mode, where "Opponent Profile" is added.
            if (dbc.getFunCount().equals("0")) {
                gridView.setNumColumns(2);
            } else {
                if (!this.dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
                    gridView.setNumColumns(3);
                } else {
                    gridView.setNumColumns(2);
                }
            }

            gridView.setAdapter(barListAdapter);

        } catch (Exception e) {

        }
        return rootView;
    }

    /**
     * Runs before onCreateView, so dbc and gF are ready for all later callbacks; setHasOptionsMenu
     * makes the host call onCreateOptionsMenu and onOptionsItemSelected.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbc = DBController.getInstance(getActivity());
        gF = new GeneralFunctions(getActivity());
        setHasOptionsMenu(true);
    }

    /**
     * gridView population method
     */
    public void populateData() {
        //populate nchoContent
        nchoContent.clear();
        // Rebuilds the board from scratch as twelve NchoContent entries with ids "1" to "12", each
        // tied to the active game. The adapter is notified after the clear and after every add,
        // thirteen times per call. Called from onResume, and from the receiver when a human
        // opponent's move has play type "5".
        nchoAdapter.notifyDataSetChanged();

        nchoContent.add(
                new NchoContent("1", strActiveFunId));
        nchoAdapter.notifyDataSetChanged();

        nchoContent.add(
                new NchoContent("2", strActiveFunId));
        nchoAdapter.notifyDataSetChanged();

        nchoContent.add(
                new NchoContent("3", strActiveFunId));
        nchoAdapter.notifyDataSetChanged();

        nchoContent.add(
                new NchoContent("4", strActiveFunId));
        nchoAdapter.notifyDataSetChanged();

        nchoContent.add(
                new NchoContent("5", strActiveFunId));
        nchoAdapter.notifyDataSetChanged();

        nchoContent.add(
                new NchoContent("6", strActiveFunId));
        nchoAdapter.notifyDataSetChanged();

        nchoContent.add(
                new NchoContent("7", strActiveFunId));
        nchoAdapter.notifyDataSetChanged();

        nchoContent.add(
                new NchoContent("8", strActiveFunId));
        nchoAdapter.notifyDataSetChanged();

        nchoContent.add(
                new NchoContent("9", strActiveFunId));
        nchoAdapter.notifyDataSetChanged();

        nchoContent.add(
                new NchoContent("10", strActiveFunId));
        nchoAdapter.notifyDataSetChanged();

        nchoContent.add(
                new NchoContent("11", strActiveFunId));
        nchoAdapter.notifyDataSetChanged();

        nchoContent.add(
                new NchoContent("12", strActiveFunId));
        nchoAdapter.notifyDataSetChanged();

    }

    /**
     * Broadcasts a "winner" message on the shared action; this fragment's receiver shows the
     * winner dialog when activeFunId matches its own game and the dialog has not been shown yet.
     */
    public void publishWinner(String funId, String playerId, String playerName, String activeFunId) {
        Intent intent = new Intent("tech.valritra");
        intent.putExtra("contentType", "fun");
        intent.putExtra("funId", funId);
        intent.putExtra("body", "winner");
        intent.putExtra("playerId", playerId);
        intent.putExtra("playerName", playerName);
        intent.putExtra("activeFunId", activeFunId);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Tells every player row of the active game that the game ended: endFunTypeId "1" sends
     * "quit", "2" sends "endGame", and any other id sends an empty type name. The returned map is
     * empty on every path.
     */
    public HashMap<String, String> sendEndFun(String funId, String endFunTypeId) {
        String endFunTypeName = "";
        if (endFunTypeId.equals("1")) {
            endFunTypeName = "quit";
        } else if (endFunTypeId.equals("2")) {
            endFunTypeName = "endGame";
        }
        //open database
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = dbc.getReadableDatabase();
        // Column index 1 of each nchoPlayers row is used below as the recipient id.
        String selectQuery = "SELECT * FROM nchoPlayers WHERE activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{strActiveFunId});
        try {
            // One Smack Message supplies the stanza id, which is reused for every recipient.
            org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
            if (cursor.moveToFirst()) {
                do {
                    try {
                        try {
                            String networkPlayerTypeId = dbc.getWifiMode().get("wifiModePlayerId").toString();
                            if (networkPlayerTypeId.equals("0")) {
                                // Internet mode needs a network; without one, a toast is shown for
                                // each player row and nothing is sent to that player.
                                if (!gF.isNetworkAvailable(getActivity())) {
                                    Toast.makeText(getActivity(), "No network! Enable Internet Connection And Retry!", Toast.LENGTH_SHORT).show();
                                } else {
                                    String createdAt_ = gF.getCurrentDate();
                                    // In internet mode, each player first gets a fun notification
                                    // built from the funId argument, then a chat message built
                                    // from the strFunId field.
                                    mService.sendFunNotificationIntoDB(endFunTypeName, cursor.getString(1), userList.get("profileImageUrl"), funId, message.getStanzaId(), "1", createdAt_, strActiveFunId);

                                    try {
                                        // The chat body is this JSON wrapped in game tags, for
                                        // example
                                        // <game>{"funId":…,"activeFunId":…,"messageTypeId":"quit","arenaCode":…}</game>.
                                        JSONObject obj = new JSONObject();
                                        obj.put("funId", strFunId);
                                        obj.put("activeFunId", strActiveFunId);
                                        obj.put("messageTypeId", endFunTypeName);
                                        obj.put("arenaCode", gF.arenaCode);
                                        System.out.print(obj);
                                        // Sent from the current user to the player row's id, with
                                        // the shared stanza id and a final "0" argument; any
                                        // failure while building or sending it is swallowed.
                                        mService.sendMessageIntoDB("<game>" + obj + "</game>", strCurrentUserId, cursor.getString(1), createdAt_, message.getStanzaId(), "0");

                                    } catch (Exception e) {
                                    }
                                }
                            } else {
                                // Wifi mode sends to each player row and stops the wifi service
                                // after each send.
                                wService.sendMessageToServerFun(endFunTypeName, cursor.getString(1), "", strFunId, message.getStanzaId(), "1", gF.getCurrentDate(), strActiveFunId);
                                gF.stopWifiService(getActivity());
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } catch (XMPPException e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            } else {

                // With no player rows, the only message still sent is a wifi-mode "endGame",
                // addressed to the opponentId field, after which the wifi service is stopped;
                // quits and internet mode send nothing in this case.
                String networkPlayerTypeId = dbc.getWifiMode().get("wifiModePlayerId").toString();
                if (!networkPlayerTypeId.equals("0")) {
                    if (endFunTypeId.equals("2")) {
                        wService.sendMessageToServerFun(endFunTypeName, opponentId, "", strFunId, message.getStanzaId(), "1", gF.getCurrentDate(), strActiveFunId);
                        gF.stopWifiService(getActivity());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception other than the two caught for each row ends the loop and returns the
            // empty map; the finally block still closes the cursor.
            return wordList;
        } finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * menu
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Keeps the menu so that the receiver and the chat tap can later change the icon of the
        // chat item at index 0.
        this.menu = menu;
        // The menu follows opponentId: "0" inflates the robot menu; anything else, including the
        // "" left if onCreateView failed early, inflates the friend menu.
        if (!opponentId.equals("0")) {
            inflater.inflate(R.menu.game_friend, menu);
        } else {
            inflater.inflate(R.menu.game_robot, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both menus share home, information and quit; the chat item is handled only in the second
        // branch, used for the friend menu.
        if (opponentId.equals("0")) {
            // Handle presses on the action bar items
            switch (item.getItemId()) {
                case android.R.id.home:
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("openFragment", "0");
                    // CLEAR_TOP reuses an existing MainActivity in the task and drops the
                    // activities above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                    return true;
                case R.id.game_information_mnu_itm:
                    Intent in5 = new Intent(getActivity(), NchoInformationActivity.class);
                    getActivity().startActivity(in5);
                    return true;
                case R.id.game_quit_mnu_itm:
                    quit(strFunId, strFunName);
                    return true;
                default:
                    break;
            }
        } else {
            // Handle presses on the action bar items
            switch (item.getItemId()) {
                case android.R.id.home:
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("openFragment", "0");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                    return true;
                case R.id.game_chat_mnu_itm:
                    // Resets item 0 to the plain chat icon, undoing the notification icon the
                    // receiver sets when the opponent writes.
                    menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.icon_chat_menu_item_black));
                    Intent in = new Intent(getActivity(), ChatActivity.class);
                    in.putExtra("friendId", opponentId);
                    // The name comes from the stored opponent profile rather than from
                    // opponentName.
                    in.putExtra("friendName", this.dbc.getOpponentProfileDetail().get("userName").toString());
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(in);
                    return true;
                case R.id.game_information_mnu_itm:
                    Intent in5 = new Intent(getActivity(), NchoInformationActivity.class);
                    getActivity().startActivity(in5);
                    return true;
                case R.id.game_quit_mnu_itm:
                    quit(strFunId, strFunName);
                    return true;
                default:
                    break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void quit(final String funId, final String funName) {
        // Asks for confirmation before quitting; the dialog can be closed only with its buttons.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Attention!");
        alertDialog.setMessage("Are You Sure You Want to Quit?");

        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // "1" makes endFun record the game as a quit and send "quit" to a human
                        // opponent.
                        endFun(funId, "1");
                    }
                });

        // No only dismisses the dialog.
        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void dashboardDisplayDialog() {
        // Shows the two report lines again in a dialog.
        LayoutInflater li = LayoutInflater.from(this.getActivity());
        // get prompt view
        View promptsView = li.inflate(R.layout.game_dashboard_display_prompt, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getActivity());

        // set prompt view to alertdialog builder
        alertDialogBuilder.setView(promptsView);
        TextView tvReportCurrent_ = (TextView) promptsView.findViewById(R.id.report_current_player_prompt_tv);
        TextView tvReportNext_ = (TextView) promptsView.findViewById(R.id.report_next_player_prompt_tv);

        //set data
        tvReportCurrent_.setText(tvReportCurrent.getText().toString());
        // Copies the text as currently shown, including any "Typing... |" prefix the receiver has
        // added.
        tvReportNext_.setText(tvReportNext.getText().toString());

        // The builder's setCancelable(false) is overridden on the created dialog, which back or a
        // tap outside can dismiss.
        alertDialogBuilder.setCancelable(false);
        final AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    public void setReplayButtonVisibility() {
    }

    /**
     * Records and announces one move. The mover's name comes from the player rows, and the next
     * player is the one whose playTurn is one above the mover's, so playTurn "2" looks up turn
     * "3"; playTurn must be numeric or Integer.valueOf throws. The report text is stored with
     * setFunReport, posted as notification 6, signalled by sound or vibration and broadcast as a
     * "play" message. An opponentTileAmount of "0" also announces the mover as winner, and a move
     * by the current user resets its counter.
     */
    public void sendPlay(final String from, String playTurn_, String opponentTileAmount_, String pickedTileId_, String pickedTilePositionId_, String tilePosition_, String stepper1_, String updown_, String playTypeId_, String funId, String userName, String userProfileImageUrl, String notification, String messageTypeId) {
        final String playerId = from;
        final String playTurn = playTurn_;
        final String opponentTileAmount = opponentTileAmount_;
        final String pickedTileId = pickedTileId_;
        final String pickedTilePositionId = pickedTilePositionId_;
        final String tilePosition = tilePosition_;
        final String stepper1 = stepper1_;
        final String updown = updown_;
        final String playTypeId = playTypeId_;

        String playerName = this.dbc.getNchoPlayers(playerId, strActiveFunId).get("playerName");
        int strCurrentUserPlayTurn = Integer.valueOf(this.dbc.getNchoPlayers(strCurrentUserId, strActiveFunId).get("playTurn"));
        // This local opponentId shadows the field: it is the player one turn above the current
        // user, recomputed here, and it decides below whether a computer win is recorded.
        String opponentId = this.dbc.getNextPlayer(String.valueOf(strCurrentUserPlayTurn + 1), funId, strActiveFunId).get("playerId");

        // Three separate reads of the same next-player row give its name, id and turn.
        String nextPlayerName = this.dbc.getNextPlayer(String.valueOf(Integer.valueOf(playTurn) + 1), funId, strActiveFunId).get("playerName");

        String nextPlayerId = this.dbc.getNextPlayer(String.valueOf(Integer.valueOf(playTurn) + 1), funId, strActiveFunId).get("playerId");
        String nextPlayTurn = this.dbc.getNextPlayer(String.valueOf(Integer.valueOf(playTurn) + 1), funId, strActiveFunId).get("playTurn");

        // The mover becomes the game's current player; play types "5" and "6" overwrite this with
        // the next player further down.
        this.dbc.setFunCurrentPlayerId(funId, playerId, strActiveFunId, gF.getCurrentDate());

        if (playTypeId.equals("3")) {

        } else if (playTypeId.equals("5")) {

        }

        String nextPlayer = "";
        // The next-player line is "You Are Next" when the next player is the current user,
        // otherwise "<name> Is Next".
        if (nextPlayerId.equals(strCurrentUserId)) {
            nextPlayer = "You Are Next";
        } else {
            nextPlayer = nextPlayerName + " Is Next";
        }

        // The mover is "You" on the current user's device and the stored player name elsewhere.
        String displayPlayerName = (playerId.equals(strCurrentUserId)) ? "You" : playerName;

        // Play type to text: "1" Moved, "2" Chopped Tile And Moved, "5" Seized Tile, "6" Pinned
        // Tile. Other types, such as "3" and "4", leave the text empty, so the report reads "You "
        // or "<name> ".
        String playTypeIdDisplay = "";
        if (playTypeId.equals("1")) {
            playTypeIdDisplay = "Moved";
        } else if (playTypeId.equals("2")) {
            playTypeIdDisplay = "Chopped Tile And Moved";
        } else if (playTypeId.equals("5")) {
            // For "5", the stored current player becomes the next player, while the next-player
            // line says the mover would still play; for another user, the line uses the real user
            // name from GeneralFunctions.
            this.dbc.setFunCurrentPlayerId(funId, nextPlayerId, strActiveFunId, gF.getCurrentDate());
            playTypeIdDisplay = "Seized Tile";
            if (playerId.equals(strCurrentUserId)) {
                nextPlayer = "You Would Still Play";
            } else {
                nextPlayer = gF.getRealUserName(playerId) + " Would Still Play";
            }
        } else if (playTypeId.equals("6")) {
            // For "6", the stored current player becomes the next player, and the line says that
            // player can't move.
            this.dbc.setFunCurrentPlayerId(funId, nextPlayerId, strActiveFunId, gF.getCurrentDate());
            playTypeIdDisplay = "Pinned Tile";
            if (nextPlayerId.equals(strCurrentUserId)) {
                nextPlayer = "You Can't Move";
            } else {
                nextPlayer = gF.getRealUserName(nextPlayerId) + " Can't Move";
            }
        }

        // For example, the current user chopping gives "You Chopped Tile And Moved"; it is stored
        // as the current report, with the next-player line as the next report.
        String playedMoveInfo = displayPlayerName + " " + playTypeIdDisplay;
        this.dbc.setFunReport(funId, playedMoveInfo, nextPlayer, strActiveFunId, gF.getCurrentDate());

        //create notification that shows where the players are
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getActivity())
                .setAutoCancel(true)
                .setContentTitle(playedMoveInfo + " | " + nextPlayer)
                .setSmallIcon(R.drawable.icon_games_white)
                .setContentText(playedMoveInfo + " | " + nextPlayer);

        // Tapping the notification opens MainActivity with the game's id and name.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("funId", funId);
        intent.putExtra("funName", gF.getFunName(funId));
        intent.putExtra("openFragment", "0");
        // Request code 0 with FLAG_UPDATE_CURRENT: the winner notification below builds an intent
        // for the same component, so it resolves to this same PendingIntent and its extras replace
        // these.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        // Id 6 is shared with the winner notification and is cancelled in onResume, so at most one
        // of the two is shown at a time.
        NotificationManager mNotificationManager =
                (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        //update the notification
        mNotificationManager.notify(6, mBuilder.build());

        // Feedback follows the user's notification action: null or "0" plays a sound, "1"
        // vibrates, "2" does both and "3" does nothing. Plain moves use sound "2"; types "2", "3"
        // and "5" use sound "7".
        if (playTypeId.equals("1")) {
            if (gF.notificationAction(strCurrentUserId) == null) {
                gF.soundNotification(getActivity(), "2");
            } else if (gF.notificationAction(strCurrentUserId).equals("0")) {
                gF.soundNotification(getActivity(), "2");
            } else if (gF.notificationAction(strCurrentUserId).equals("1")) {
                gF.vibrate("1", getActivity());
            } else if (gF.notificationAction(strCurrentUserId).equals("2")) {
                gF.soundNotification(getActivity(), "2");
                gF.vibrate("1", getActivity());
            } else if (gF.notificationAction(strCurrentUserId).equals("3")) {

            }
        } else if (playTypeId.equals("2") || playTypeId.equals("3") || playTypeId.equals("5")) {
            if (gF.notificationAction(strCurrentUserId) == null) {
                gF.soundNotification(getActivity(), "7");
            } else if (gF.notificationAction(strCurrentUserId).equals("0")) {
                gF.soundNotification(getActivity(), "7");
            } else if (gF.notificationAction(strCurrentUserId).equals("1")) {
                gF.vibrate("1", getActivity());
            } else if (gF.notificationAction(strCurrentUserId).equals("2")) {
                gF.soundNotification(getActivity(), "7");
                gF.vibrate("1", getActivity());
            } else if (gF.notificationAction(strCurrentUserId).equals("3")) {

            }
        } else if (playTypeId.equals("4")) {

        }

        //broadcast the Play;
        publishPlayDraught(funId, playerId, playerName, playTurn, pickedTileId, pickedTilePositionId, tilePosition, stepper1, updown, playTypeId, nextPlayerId, nextPlayerName, nextPlayTurn, playedMoveInfo, nextPlayer, strActiveFunId);

        // A remaining opponent tile amount of "0" marks the mover as the winner.
        if (opponentTileAmount.equals("0")) {
            String stakeInfo = "";
            // stakeOption "0" adds no stake text; "1" adds " Gets 1 Credit", and "3", for example,
            // adds " Gets 3 Credits".
            String stakeOption = this.dbc.getFuns(funId, strActiveFunId).get("stakeOption");
            String displayName = "";
            // The winner is "You Are" on the winner's own device and "<name> Is" elsewhere.
            if (strCurrentUserId.equals(playerId)) {
                displayName = "You Are";
                if (!stakeOption.equals("0")) {

                }
            } else {
                displayName = playerName + " Is";
                if (!stakeOption.equals("0")) {

                }
            }

            if (!stakeOption.equals("0")) {
                if (stakeOption.equals("1")) {
                    stakeInfo = " Gets " + stakeOption + " Credit";
                } else {
                    stakeInfo = " Gets " + stakeOption + " Credits";
                }
            }

            //create notification that announces the winner
            mBuilder = new NotificationCompat.Builder(getActivity())
                    .setAutoCancel(true).setContentTitle(displayName + "  The Winner!" + stakeInfo)
                    .setSmallIcon(R.drawable.icon_games_white)
                    .setContentText(displayName + " The Winner!" + stakeInfo);

            // Creates an Intent for the Activity
            Intent intent_ = new Intent(getActivity(), MainActivity.class);
            intent_.putExtra("funId", funId);
            intent_.putExtra("openFragment", "0");
            // SINGLE_TOP, NEW_TASK and CLEAR_TOP bring an existing MainActivity to the front
            // instead of stacking a new one.
            intent_.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Resolves to the same PendingIntent as the move notification, so FLAG_UPDATE_CURRENT
            // leaves it without the funName extra.
            PendingIntent resultPendingIntent_ = PendingIntent.getActivity(getActivity(), 0, intent_, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent_);
            NotificationManager mNotificationManager_ =
                    (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            //update the notification
            mNotificationManager_.notify(6, mBuilder.build());

            //insert fun into db
            if (opponentId.equals("0")) {
                // Only games against the computer (local opponentId "0") are recorded here, with
                // result "1" and the game's startedAt as the start time.
                gF.addFunRecord(this.dbc.getFuns(funId, strActiveFunId).get("startedAt"), gF.getCurrentDate(), opponentId, opponentName, "1", funId);
            }

            // Broadcasts "winner" so the receiver shows the winner dialog.
            publishWinner(funId, playerId, playerName, strActiveFunId);
        }

        //reset counter
        if (playerId.equals(strCurrentUserId)) {
            // After the current user's own move, the counter for this game id is set back to 0.
            HashMap<String, String> queryValues_ = new HashMap<String, String>();
            queryValues_.put("counterTypeId", funId);
            queryValues_.put("count", "0");
            queryValues_.put("activeFunId", strActiveFunId);
            this.dbc.addCounter(queryValues_);
        }
    }

    /**
     * Seven-argument overload: reads at most two player rows of the active game and returns an
     * empty map; the cursor is closed in finally.
     */
    public HashMap<String, String> sendPlay(String playerId, String pickedTileId, String pickedTilePositionId, String tilePosition, String stepper1, String updown, String playTypeId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        //open database
        SQLiteDatabase database = dbc.getReadableDatabase();
        String selectQuery = "SELECT * FROM nchoPlayers WHERE activeFunId = ? LIMIT 2";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{strActiveFunId});
        try {
            if (cursor.getCount() > 0) {
                //create a new message
                org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();

                String createdAt_ = this.gF.getCurrentDate();

                while (cursor.moveToNext()) {
                    try {
                        HashMap<String, String> playValues = new HashMap<String, String>();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * Broadcasts a move as a "play" message; the receiver applies it only when activeFunId matches
     * its own game and otherwise shows it as a notification for another game.
     */
    public void publishPlayDraught(String funId, String playerId, String playerName, String playTurn, String pickedTileId, String pickedTilePositionId, String tilePosition, String stepper1, String updown, String playTypeId, String nextPlayerId, String nextPlayerName, String nextPlayTurn, String playedCardInfo, String nextPlayer, String activeFunId) {
        Intent intent = new Intent("tech.valritra");
        intent.putExtra("contentType", "fun");
        intent.putExtra("funId", funId);
        intent.putExtra("body", "play");
        intent.putExtra("playerId", playerId);
        intent.putExtra("playerName", playerName);
        intent.putExtra("playTurn", playTurn);
        intent.putExtra("pickedTileId", pickedTileId);
        intent.putExtra("pickedTilePositionId", pickedTilePositionId);
        intent.putExtra("tilePosition", tilePosition);
        intent.putExtra("stepper1", stepper1);
        intent.putExtra("updown", updown);
        intent.putExtra("playTypeId", playTypeId);
        intent.putExtra("nextPlayerId", nextPlayerId);
        intent.putExtra("nextPlayerName", nextPlayerName);
        intent.putExtra("nextPlayTurn", nextPlayTurn);
        // The text argument travels under the key "playedMoveInfo", which is the key the receiver
        // reads.
        intent.putExtra("playedMoveInfo", playedCardInfo);
        intent.putExtra("nextPlayer", nextPlayer);
        intent.putExtra("activeFunId", activeFunId);
        // No "opponentTileAmount" extra is put, so for broadcasts sent from here the receiver's
        // opponentTileAmount_ becomes null.
        getActivity().sendBroadcast(intent);
    }

    /**
     * Rebuilds the bottom bar from the database. Games and Me appear when there are no games or in
     * internet mode; wifi mode adds Opponent Profile between them. Each entry's marker comes from
     * getFragmentNotification for its id, and only Games is passed true as its last argument.
     */
    public void populateBarList() {
        barListContent.clear();
        barListAdapter.notifyDataSetChanged();

        if (this.dbc.getFunCount().equals("0")) {
            barListContent.add(new BarListContent("1", "Games", "icon_games_red_background_square", this.dbc.getFragmentNotification("1").get("notification"), true));
            barListContent.add(new BarListContent("3", "Me", "icon_me_black", this.dbc.getFragmentNotification("3").get("notification"), false));
        } else {
            if (!this.dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
                barListContent.add(new BarListContent("1", "Games", "icon_games_red_background_square", this.dbc.getFragmentNotification("1").get("notification"), true));
                barListContent.add(new BarListContent("2", "Opponent Profile", "icon_user_profile_black", this.dbc.getFragmentNotification("2").get("notification"), false));
                barListContent.add(new BarListContent("3", "Me", "icon_me_black", this.dbc.getFragmentNotification("3").get("notification"), false));
            } else {
                barListContent.add(new BarListContent("1", "Games", "icon_games_red_background_square", this.dbc.getFragmentNotification("1").get("notification"), true));
                barListContent.add(new BarListContent("3", "Me", "icon_me_black", this.dbc.getFragmentNotification("3").get("notification"), false));
            }
        }
        barListAdapter.notifyDataSetChanged();
    }

    /**
     * Schedules the computer's move when the game has a current player other than "0" and the next
     * player is "0". For example, right after the human's move, the robot plays one second later
     * through computerPlayHandler. Otherwise a toast names the next player. The three fields are
     * refreshed first, so the toast uses the stored next player.
     */
    public void computerPlay() {
        nextPlayerId = this.dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerId");
        nextPlayerName = this.dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerName");
        nextPlayTurn = this.dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayTurn");

        try {
            // A null value from either row throws inside the try and is swallowed, so no move is
            // scheduled.
            if (!this.dbc.getFuns(strFunId, strActiveFunId).get("currentPlayerId").equals("0") && this.dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerId").equals("0")) {
                computerPlayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        robotPlay("0");
                    }
                }, 1000);
            } else {
                Toast.makeText(getActivity(), "Sorry The Next Player Is " + nextPlayerName, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets the shared playerId field to "0", marking the computer as the acting player.
     */
    public void robotPlay(final int position, String tileHolderIdOpponent) {
        playerId = "0";
    }

    /**
     * Method only works when the opponent is the computer
     */
    public HashMap<String, String> robotPlay(String playerId) {
        // Picks one house at random among those whose houseHolderId is "1" in the active game.
        // LIMIT 1 makes the loop run at most once, and if there is no such house nothing happens.
        // Returns an empty map.
        HashMap<String, String> wordList = new HashMap<String, String>();
        //open database
        SQLiteDatabase database = dbc.getReadableDatabase();
        String selectQuery = "SELECT * FROM nchoHouses WHERE houseHolderId = ? AND activeFunId = ? ORDER BY RANDOM() LIMIT 1";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(1), strActiveFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Column 4 holds a one-based position: "7" gives position 6, and the tile
                    // lookup adds 1 back to query position "7".
                    int position = Integer.valueOf(cursor.getString(4)) - 1;

                    pickedTileId = dbc.getDraughtTileByPosition(String.valueOf(position + 1), strActiveFunId).get("tileId");
                    // The tile id and the zero-based position are both stored in fields before the
                    // move is handed to the two-argument robotPlay, with opponent holder "2".
                    pickedTilePositionId = position;

                    String tileHolderIdOpponent = "2";

                    robotPlay(position, tileHolderIdOpponent);
                } while (cursor.moveToNext());
            }
        } finally {
            // An exception, such as a non-numeric position, propagates to the caller after the
            // cursor is closed.
            cursor.close();
        }
        return wordList;
    }

    /**
     * Runs each time the fragment becomes visible. One try covers every step, so a failure before
     * registerReceiver leaves the receiver unregistered; the unregister call in onPause then
     * throws and is caught there.
     */
    @Override
    public void onResume() {
        try {
            String startedAt = this.dbc.getFuns(strFunId, strActiveFunId).get("startedAt");
            // startedAt "0" sends the user back to MainActivity, but the rest of onResume still
            // runs.
            if (startedAt.equals("0")) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("openFragment", "0");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
            }

            // Binds only the service for the current mode, while onPause unbinds through both
            // connections.
            if (!this.dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
                Intent intent2 = new Intent(getActivity(), WifiService.class);
                getActivity().bindService(intent2, wConnection, Context.BIND_AUTO_CREATE);
            } else {
                Intent intent = new Intent(getActivity(), MessageService.class);
                getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            }
            // The receiver is registered with GeneralFunctions.INTENT_PERMISSION, so it gets
            // broadcasts on the action only from senders holding that permission; it stays
            // registered until onPause.
            getActivity().registerReceiver(receiver, new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);

            // Removes the move or winner notification, since the game is now on screen.
            notificationManager.cancel(6);
            // Clears the Opponent Profile marker.
            dbc.deleteFragmentNotification("2");

            populateBarList();

            populateData();

            // The report lines come from what sendPlay last stored for this game.
            tvReportCurrent.setText(this.dbc.getFuns(strFunId, strActiveFunId).get("currentReport"));
            tvReportNext.setText(this.dbc.getFuns(strFunId, strActiveFunId).get("nextReport"));

            setReplayButtonVisibility();

            // Reports presence "1" here and "0" in onPause, through a background task.
            SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("1", strCurrentUserId, getActivity());
            TaskHelper.execute(setPresenceStatusTask, new String[]{null});

            // Against the computer, resuming restarts play if it is the robot's turn.
            if (opponentId.equals("0")) {
                computerPlay();
            }

        } catch (Exception e) {

        }
        // super.onResume runs after the body, even when the body throws.
        super.onResume();
    }

    @Override
    public void onPause() {
        // Unbinds both connections and resets both flags whichever one was bound, then stops
        // receiving broadcasts; any failure is swallowed before super.onPause.
        try {
            SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("0", strCurrentUserId, getActivity());
            TaskHelper.execute(setPresenceStatusTask, new String[]{null});

            gF.unbindService(getActivity(), mConnection);
            mBound = false;
            gF.unbindService(getActivity(), wConnection);
            wBound = false;
            getActivity().unregisterReceiver(receiver);

        } catch (Exception e) {

        }
        super.onPause();
    }

    /**
     * Handles every broadcast on the "tech.valritra" action while the fragment is resumed,
     * dispatching on contentType: "fun" game messages, fragment markers, chat messages, chat
     * typing status and service restarts. Any exception, including a null getActivity after the
     * fragment has detached, is swallowed.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {
                // A receiver registered with a null handler already runs on the main thread, so
                // runOnUiThread runs the body at once.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            Bundle bundle = intent.getExtras();

                            if (bundle != null) {
                                String contentType = bundle.getString("contentType");

                                if (contentType != null) {
                                    if (contentType.equals("fun")) {

                                        String messageBody = bundle.getString("body");

                                        // The bar list is rebuilt for every "fun" message before
                                        // the body is examined.
                                        populateBarList();

                                        // Challenge messages are shown in tvGameNotification and
                                        // remembered for its click handler.
                                        if (messageBody.equals("initialize") || messageBody.equals("challengeRequestSent") || messageBody.equals("challengeRequestAccepted") || messageBody.equals("challengeRequestDeclined") || messageBody.equals("challengeRequestCancelled")) {
                                            strGameNotificationUserName = bundle.getString("userName");
                                            strGameNotificationFunId = bundle.getString("funId");
                                            strGameNotificationFunName = bundle.getString("funName");
                                            strGameNotificationName = bundle.getString("body");
                                            strGameNotificationActiveFunId = bundle.getString("activeFunId");

                                            gF.getGameNotificationInstant(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);
                                        } else if (messageBody.equals("play")) {
                                            String strActiveFunId_ = bundle.getString("activeFunId");
                                            // A move for this game updates the fields and the
                                            // report; a move for another game becomes a
                                            // notification. A null activeFunId throws here and is
                                            // swallowed.
                                            if (strActiveFunId_.equals(strActiveFunId)) {

                                                strFunId = bundle.getString("funId");
                                                playerId = bundle.getString("playerId");
                                                playerName = bundle.getString("playerName");
                                                playTurn = bundle.getString("playTurn");
                                                opponentTileAmount_ = bundle.getString("opponentTileAmount");
                                                pickedTileId_ = bundle.getString("pickedTileId");
                                                pickedTilePositionId_ = bundle.getString("pickedTilePositionId");
                                                tilePosition_ = bundle.getString("tilePosition");
                                                stepper1_ = bundle.getString("stepper1");
                                                updown_ = bundle.getString("updown");
                                                playTypeId_ = bundle.getString("playTypeId");

                                                nextPlayerId = bundle.getString("nextPlayerId");
                                                nextPlayerName = bundle.getString("nextPlayerName");
                                                nextPlayTurn = bundle.getString("nextPlayTurn");
                                                playedMoveInfo = bundle.getString("playedMoveInfo");
                                                nextPlayer = bundle.getString("nextPlayer");

                                                // The report lines show the mover and next-player
                                                // texts built by sendPlay.
                                                tvReportCurrent.setText(playedMoveInfo);
                                                tvReportNext.setText(nextPlayer);
                                                setReplayButtonVisibility();

                                                // Against a human, a seize by another player reloads
                                                // the board; the three tests reduce to play type
                                                // "5". Against the computer, a robot move is
                                                // scheduled after any move by the current user
                                                // except type "6", and after the computer's own
                                                // seize, because its playerId is "0" like
                                                // opponentId. computerPlay itself checks that the
                                                // robot is next.
                                                if (!strCurrentUserId.equals(playerId) && !opponentId.equals("0")) {
                                                    if (!playTypeId_.equals("1") && !playTypeId_.equals("2") && playTypeId_.equals("5")) {
                                                        populateData();
                                                    }
                                                } else if (!playTypeId_.equals("6") && (strCurrentUserId.equals(playerId) || opponentId.equals(playerId) && playTypeId_.equals("5")) && opponentId.equals("0")) {
                                                    //computer play
                                                    computerPlay();
                                                }
                                            } else {
                                                // The fun name is looked up because "play"
                                                // broadcasts carry no funName.
                                                strGameNotificationFunId = bundle.getString("funId");
                                                strGameNotificationFunName = gF.getFunName(strGameNotificationFunId);
                                                strGameNotificationName = bundle.getString("body");
                                                strGameNotificationActiveFunId = bundle.getString("activeFunId");
                                                gF.getGameNotificationInstant(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);
                                            }
                                        } else if (messageBody.equals("buzz")) {
                                            String strActiveFunId_ = bundle.getString("activeFunId");
                                            if (strActiveFunId_.equals(strActiveFunId)) {
                                                String playerId = bundle.getString("playerId");
                                                String playerName = bundle.getString("playerName");
                                                // A buzz for this game only shows a toast with the
                                                // sender name from the broadcast.
                                                Toast.makeText(getActivity(), playerName + " buzzed you", Toast.LENGTH_SHORT).show();
                                            } else {
                                                //other notification functions
                                                strGameNotificationFunId = bundle.getString("funId");
                                                strGameNotificationFunName = gF.getFunName(strGameNotificationFunId);
                                                strGameNotificationName = bundle.getString("body");
                                                strGameNotificationActiveFunId = bundle.getString("activeFunId");
                                                gF.getGameNotificationInstant(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);
                                            }
                                        } else if (messageBody.equals("quit") || messageBody.equals("endGame")) {
                                            // "quit" and "endGame" differ only in the verb shown.
                                            String messageDisplayInfo = "";
                                            if (messageBody.equals("quit")) {
                                                messageDisplayInfo = " Quitted ";
                                            } else if (messageBody.equals("endGame")) {
                                                messageDisplayInfo = " Ended ";
                                            }

                                            String strActiveFunId_ = bundle.getString("activeFunId");
                                            if (strActiveFunId_.equals(strActiveFunId)) {
                                                String playerId = bundle.getString("playerId");
                                                String playerName = bundle.getString("playerName");

                                                // Example text: "You Quitted Game!" on the quitter's
                                                // own device, "<name> Ended Game!" elsewhere; end
                                                // messages for other games are ignored.
                                                playerName = (playerId.equals(strCurrentUserId)) ? "You" : playerName;

                                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                                alertDialog.setMessage(playerName + messageDisplayInfo + "Game!");

                                                // The dialog cannot be dismissed without Ok, which
                                                // deletes the game data and returns to the games
                                                // screen.
                                                alertDialog.setCancelable(false);

                                                alertDialog.setPositiveButton("Ok",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                // Clears this game's data, marks gamesFragment as
                                                                // current, restarts MainActivity and clears the
                                                                // marker stored under strFunId.
                                                                dbc.deleteAllFunDetailForOpponent(opponentId, strFunId, strActiveFunId);
                                                                dbc.deleteAllFunDetailForWifiOpponent(true);
                                                                dbc.insertCurrentFragment("1", "gamesFragment");
                                                                Intent in = new Intent(getActivity(), MainActivity.class);
                                                                in.putExtra("openFragment", "0");
                                                                startActivity(in);
                                                                dbc.deleteFragmentNotification(strFunId);
                                                            }
                                                        });
                                                alertDialog.show();

                                                // In wifi mode the wifi service is stopped as soon
                                                // as the dialog is shown, before Ok is pressed.
                                                String networkPlayerTypeId = dbc.getWifiMode().get("wifiModePlayerId").toString();
                                                if (!networkPlayerTypeId.equals("0")) {
                                                    gF.stopWifiService(getActivity());
                                                }
                                            }
                                        } else if (messageBody.equals("winner")) {
                                            String strActiveFunId_ = bundle.getString("activeFunId");
                                            if (strActiveFunId_.equals(strActiveFunId)) {
                                                String playerId = bundle.getString("playerId");
                                                String playerName = bundle.getString("playerName");

                                                // isWinnerDisplayed makes this block run once per
                                                // fragment instance.
                                                if (!isWinnerDisplayed) {
                                                    playerName = (playerId.equals(strCurrentUserId)) ? "You Are" : playerName + " Is";

                                                    // Same stake wording as in sendPlay: "1" gives "
                                                    // Gets 1 Credit" and "3" gives " Gets 3 Credits".
                                                    String stakeInfo = "";
                                                    String stakeOption = dbc.getFuns(strFunId, strActiveFunId).get("stakeOption");
                                                    if (!stakeOption.equals("0")) {
                                                        if (stakeOption.equals("1")) {
                                                            stakeInfo = " Gets " + stakeOption + " Credit";
                                                        } else {
                                                            stakeInfo = " Gets " + stakeOption + " Credits";
                                                        }
                                                    }

                                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                                    alertDialog.setTitle("Winner!");
                                                    alertDialog.setMessage(playerName + " The Winner!" + stakeInfo);

                                                    String strNegativeButton = "End Game";
                                                    String strPositiveButton = "";

                                                    // "Play Again" is offered on the server end of a
                                                    // wifi game and in an internet game against the
                                                    // computer; every other case gets "Wait To Play
                                                    // Again".
                                                    String networkEndName = dbc.getWifiMode().get("networkEndName").toString();
                                                    String networkPlayerTypeId = dbc.getWifiMode().get("wifiModePlayerId").toString();
                                                    if (networkEndName.equals("server") || (networkPlayerTypeId.equals("0") && opponentId.equals("0"))) {
                                                        strPositiveButton = "Play Again";
                                                    } else {
                                                        strPositiveButton = "Wait To Play Again";
                                                    }

                                                    alertDialog.setPositiveButton(strPositiveButton,
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    String networkPlayerTypeId = dbc.getWifiMode().get("wifiModePlayerId").toString();
                                                                    // For internet play against the computer, clears the
                                                                    // game and opens ChallengeListActivity for this fun
                                                                    // with userTypeId "3".
                                                                    if (networkPlayerTypeId.equals("0") && opponentId.equals("0")) {
                                                                        dbc.deleteAllFunDetailForOpponent(opponentId, strFunId, strActiveFunId);
                                                                        dbc.deleteAllFunDetailForWifiOpponent(true);
                                                                        try {
                                                                            Intent in = new Intent(getActivity(), ChallengeListActivity.class);
                                                                            in.putExtra("funId", strFunId);
                                                                            in.putExtra("funName", strFunName);
                                                                            in.putExtra("startActivityForChallenge", "1");
                                                                            in.putExtra("userTypeId", "3");
                                                                            startActivity(in);
                                                                        } catch (Exception e) {

                                                                        }
                                                                    } else {
                                                                        String networkEndName = dbc.getWifiMode().get("networkEndName").toString();

                                                                        // The wifi server end restores the real user
                                                                        // identity and records a challenge request to the
                                                                        // same opponent, then marks it accepted; both use
                                                                        // the same fixed activeFunId string, so the two rows
                                                                        // match. It then opens
                                                                        // ChallengeRequestSentListActivity as a fresh task
                                                                        // with playAgain "1".
                                                                        if (networkEndName.equals("server")) {
                                                                            strCurrentUserId = userList.get("realUserId");
                                                                            strCurrentUserName = userList.get("userName");

                                                                            HashMap<String, String> queryValues_ = new HashMap<String, String>();
                                                                            queryValues_.put("opponentId", opponentId);
                                                                            queryValues_.put("opponentName", opponentName);
                                                                            queryValues_.put("profileImageUrl", "");
                                                                            queryValues_.put("userId", strCurrentUserId);
                                                                            queryValues_.put("funId", strFunId);
                                                                            queryValues_.put("stakeOption", String.valueOf(0));
                                                                            queryValues_.put("createdAt", gF.getCurrentDate());
                                                                            queryValues_.put("activeFunId", "**********");
                                                                            dbc.addChallengeRequestSent(queryValues_);

                                                                            dbc.setChallengeRequestSentAccepted(opponentId, strFunId, "**********");

                                                                            Intent intent = new Intent(getActivity(), ChallengeRequestSentListActivity.class);
                                                                            intent.putExtra("funId", strFunId);
                                                                            intent.putExtra("funName", strFunName);
                                                                            intent.putExtra("funModeId", "1");
                                                                            intent.putExtra("playAgain", "1");
                                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                            startActivity(intent);
                                                                        } else {
                                                                            // Other ends return to MainActivity and wait.
                                                                            Intent intent = new Intent(getActivity(), MainActivity.class);
                                                                            intent.putExtra("openFragment", "0");
                                                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                            getActivity().startActivity(intent);
                                                                        }
                                                                    }
                                                                }
                                                            });

                                                    alertDialog.setNegativeButton(strNegativeButton,
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    String endFunTypeId = "";

                                                                    // End Game uses type "2" in wifi mode and "0"
                                                                    // otherwise. With "0", endFun records no result, and
                                                                    // against the computer it sends nothing.
                                                                    String networkPlayerTypeId = dbc.getWifiMode().get("wifiModePlayerId").toString();
                                                                    if (!networkPlayerTypeId.equals("0")) {
                                                                        endFunTypeId = "2";
                                                                    } else {
                                                                        endFunTypeId = "0";
                                                                    }
                                                                    endFun(strFunId, endFunTypeId);
                                                                }
                                                            });
                                                    // Not cancelable, so the user must choose one of the
                                                    // two buttons.
                                                    alertDialog.setCancelable(false);
                                                    alertDialog.show();
                                                    // Sounds play only in computer games: "9" when the
                                                    // current user won, "10" when the computer did,
                                                    // following the same null, "0", "1", "2" and "3"
                                                    // action rules as sendPlay.
                                                    if (opponentId.equals("0")) {
                                                        //play notification sound
                                                        if (gF.notificationAction(strCurrentUserId) == null) {
                                                            if (playerId.equals(strCurrentUserId)) {
                                                                gF.soundNotification(getActivity(), "9");
                                                            } else {
                                                                gF.soundNotification(getActivity(), "10");
                                                            }
                                                        } else if (gF.notificationAction(strCurrentUserId).equals("0")) {
                                                            if (playerId.equals(strCurrentUserId)) {
                                                                gF.soundNotification(getActivity(), "9");
                                                            } else {
                                                                gF.soundNotification(getActivity(), "10");
                                                            }
                                                        } else if (gF.notificationAction(strCurrentUserId).equals("1")) {
                                                            //vibrate notification
                                                            gF.vibrate("1", getActivity());
                                                        } else if (gF.notificationAction(strCurrentUserId).equals("2")) {
                                                            if (playerId.equals(strCurrentUserId)) {
                                                                gF.soundNotification(getActivity(), "9");
                                                            } else {
                                                                gF.soundNotification(getActivity(), "10");
                                                            }
                                                            //vibrate notification
                                                            gF.vibrate("1", getActivity());
                                                        } else if (gF.notificationAction(strCurrentUserId).equals("3")) {

                                                        }
                                                    }
                                                    // Set only after the dialog is shown, so if an
                                                    // exception occurs before this line, a later
                                                    // broadcast tries again.
                                                    isWinnerDisplayed = true;
                                                }
                                            }
                                        }
                                    } else if (contentType.equals("fragmentNotification")) {
                                        // Marks the bar entry whose id matches fragmentId.
                                        // getChildAt counts from the first visible child, so q
                                        // matches the list position only while the first entry is
                                        // visible.
                                        for (int q = 0; q <= gridView.getLastVisiblePosition(); q++) {
                                            View v = gridView.getChildAt(q);
                                            TextView tvFragmentId = (TextView) v.findViewById(R.id.bar_id);
                                            String strFragmentId = tvFragmentId.getText().toString();
                                            TextView tvFragmentName = (TextView) v.findViewById(R.id.bar_name);
                                            String strFragmentName = tvFragmentName.getText().toString();
                                            ImageView ivBarCounter = (ImageView) v.findViewById(R.id.bar_counter_iv);
                                            ImageView ivBarImage = (ImageView) v.findViewById(R.id.bar_image);

                                            String fragmentId = bundle.getString("fragmentId");
                                            String fragmentName = bundle.getString("fragmentName");

                                            if (strFragmentId.trim().toString().equals(fragmentId)) {
                                                barListContent.get(q).setFragmentUpdate("1");
                                                barListAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    } else if (contentType.equals("chatMessage")) {
                                        String fromId = bundle.getString("from");
                                        String messageBody = bundle.getString("body");

                                        if (opponentId.trim().toString().equals(fromId)) {
                                            // A chat message from the opponent switches menu item
                                            // 0 to the notification icon, and the chat tap
                                            // restores it; a null menu throws and is swallowed.
                                            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.icon_chat_notification_menu_item_black));
                                        }
                                    } else if (contentType.equals("chatMessageNotification")) {
                                        String fromId = bundle.getString("from");
                                        String messageBody = bundle.getString("body");

                                        // Typing and sketching status from the opponent is put in
                                        // front of the stored next report, for example "Typing...
                                        // | <next report>"; the matching "not" status restores the
                                        // plain report.
                                        if (opponentId.trim().toString().equals(fromId)) {
                                            if (messageBody.equals("typing")) {
                                                tvReportNext.setText("Typing... | " + dbc.getFuns(strFunId, strActiveFunId).get("nextReport"));
                                            } else if (messageBody.equals("notTyping")) {
                                                tvReportNext.setText(dbc.getFuns(strFunId, strActiveFunId).get("nextReport"));
                                            } else if (messageBody.equals("sketching")) {
                                                tvReportNext.setText("Sketching... | " + dbc.getFuns(strFunId, strActiveFunId).get("nextReport"));
                                            } else if (messageBody.equals("notSketching")) {
                                                tvReportNext.setText(dbc.getFuns(strFunId, strActiveFunId).get("nextReport"));
                                            }

                                        }
                                    } else if (contentType.equals("restartServiceNotification")) {
                                        String serviceName = bundle.getString("serviceName");
                                        // Rebinds MessageService and re-registers this receiver
                                        // with the same action and permission, from inside the
                                        // receiver's own callback.
                                        if (mBound) {
                                            getActivity().unbindService(mConnection);
                                            mBound = false;
                                        }
                                        getActivity().unregisterReceiver(receiver);
                                        Intent intent = new Intent(getActivity(), MessageService.class);
                                        getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
                                        getActivity().registerReceiver(receiver, new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            } catch (Exception e) {

            }
        }
    };

    /**
     * Initialises message service
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {

            // The cast requires the binder to be a MessageService.cLocalBinder, which a service
            // running in this same process returns.
            MessageService.cLocalBinder binder = (MessageService.cLocalBinder) service;
            mService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only the flag is cleared; mService keeps its reference.
            mBound = false;
        }
    };

    /**
     * Initialises WifiService
     */
    private ServiceConnection wConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // We've bound to WifiService, cast the IBinder and get
            // WifiService instance
            WifiService.wLocalBinder binder = (WifiService.wLocalBinder) service;
            // Same pattern as mConnection, for WifiService.
            wService = binder.getService();
            wBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            wBound = false;
        }
    };

    /**
     * Ends the current game on this device. Only endFunTypeId "1" records a result ("2", with the
     * game's startedAt). A human opponent is notified through sendEndFun before the game data is
     * deleted, because sendEndFun reads the game's player rows and uses the bound service.
     * MainActivity then starts in a new task, clearing the old one, and the marker stored under
     * funId is removed.
     */
    public void endFun(String funId, String endFunTypeId) {
        if (endFunTypeId.equals("1")) {
            // The record uses the strFunId field while the deletes use the funId argument; the
            // callers in this class pass strFunId, directly or through quit.
            gF.addFunRecord(this.dbc.getFuns(strFunId, strActiveFunId).get("startedAt"), gF.getCurrentDate(), opponentId, opponentName, "2", strFunId);
        }

        if (!opponentId.equals("0")) {
            sendEndFun(funId, endFunTypeId);
        }

        //delete the data and return back for every one of them
        dbc.deleteAllFunDetailForOpponent(opponentId, funId, strActiveFunId);
        dbc.deleteAllFunDetailForWifiOpponent(true);
        dbc.insertCurrentFragment("1", "gamesFragment");
        Intent in = new Intent(getActivity(), MainActivity.class);
        in.putExtra("openFragment", "0");
        // CLEAR_TASK with NEW_TASK removes the current task's activities before MainActivity
        // starts.
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(in);

        dbc.deleteFragmentNotification(funId);
    }
}
