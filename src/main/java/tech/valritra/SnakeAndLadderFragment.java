/*
 * Runs one two-player snakes-and-ladders match screen. It draws a 100-cell board, animates the
 * dice and the token's steps, and stores positions and reports through the DBController. Moves go
 * out through a bound MessageService or WifiService, or to a computer player whose id is "0". A
 * die tap runs rollDieActivity, rollDie, playerMove and then sendPlay, which stores the report,
 * posts a status-bar notification and broadcasts a "play" intent. The receiver registered in
 * onResume turns that broadcast into the next step: replaying another player's move, scheduling
 * the computer's roll, or letting the die be tapped again. onResume and onPause pair the service
 * binding, receiver registration and presence updates.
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
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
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
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

public class SnakeAndLadderFragment extends Fragment {
    //for service
    MessageService mService;
    /**
     * wService is set only by wConnection and used only in wifi mode, meaning the stored
     * wifiModePlayerId is not "0". mService is set only by mConnection. The replay button and the
     * presence messages check mBound before calling mService, while the buzz, move-queue, stake
     * and end-game paths call it directly and so rely on the service having connected.
     */
    WifiService wService;
    /**
     * Both flags are raised in the connection callbacks and lowered in onServiceDisconnected, in
     * onPause after unbinding, and for mBound when the receiver handles a service restart.
     */
    boolean mBound = false;
    boolean wBound = false;

    //for database
    DBController dbc;
    HandlerUrlConnection huc = new HandlerUrlConnection();
    /**
     * Created in onCreate with the activity. It supplies dates, sound and vibration, network
     * checks, the presence message text, game notices and service unbinding to every part of this
     * class.
     */
    GeneralFunctions gF;
    HashMap<String, String> queryValues = new HashMap<String, String>();

    /**
     * Supplies the random die faces, the conversion between stored position ids and board-list
     * indexes, and the index lists arrayOfBackwardPositions, arrayOfBitePositions and
     * arrayOfClimbPositions that playerMove consults.
     */
    SnakeAndLadder snakeAndLadder;

    View rootView;
    SnakeAndLadderAdapter snakeAndLadderAdapter;
    /**
     * Holds exactly 100 cells after populateData, indexed by grid position. Index 0 holds square
     * 100, index 90 holds square 1 and index 99 holds square 10. currentSquare and the jump table
     * in playerMove are expressed in these indexes, not in square numbers.
     */
    ArrayList<SnakeAndLadderContent> snakeAndLadderContent;
    PlayerCardSpaceAdapter playerCardSpaceAdapter;
    ArrayList<PlayerCardSpaceContent> playerCardSpaceContent;
    GridView gridView;
    ExpandableHeightGridView gridView2;
    HorizontalListView horizontalListView;
    /**
     * tvReportCurrent and tvReportNext show the last move and whose turn follows. Both are
     * refilled from the fun record in onResume and from each "play" broadcast for this match, and
     * both open the dashboard dialog when tapped.
     */
    TextView tvReportCurrent, tvReportNext, tvOtherDetails, tvPlayerCardAmount, tvGameNotification;
    ImageView ivDie1PlaceHolder, ivDie2PlaceHolder, ivDie1RandomFace1, ivDie1RandomFace2, ivMarket,
            ivCardOnPlay, ivDie1RandomFace3, ivReportNextPlayerBuzz;
    Button butReplay;
    Bundle bundle;

    /**
     * Mirror the fields of the latest "play" broadcast for this match; the receiver overwrites
     * them. The next-player trio is also refreshed from getNextPlayerX before each roll, buzz or
     * computer turn.
     */
    String strCurrentUserId, strCurrentUserName, cardId, playerId, playerName, playTurn, playerPosition,
            dieCount, nextPlayerId, nextPlayerName, nextPlayTurn, playedMoveInfo,
            nextPlayer, currentCardId, currentCardNumber, currentCardType, currentCardShape,
            nextCardNumber, nextCardShape, nextCardId, market, strFunId, strCurrentUserPassword;

    /**
     * Identifies this match in every DBController call. It stays "0" unless the fragment arguments
     * supply activeFunId, and each incoming play, buzz, quit or winner broadcast is acted on only
     * when its activeFunId equals this value.
     */
    String strActiveFunId = "0";
    String strFunName;
    /**
     * These fields hold the last challenge, play or buzz notice for a different match, so that a
     * tap on tvGameNotification can open it later through gameNotificationOnClick.
     */
    String strGameNotificationUserName;
    String strGameNotificationFunId;
    String strGameNotificationFunName;
    String strGameNotificationName;
    String strGameNotificationActiveFunId;

    int finalPosition = 0;
    /**
     * currentSquare is a board-list index shared by the background move thread and the UI posts it
     * queues; it is only written inside those posts, which run in the order queued. dieRollIndex
     * records the step number of the running move.
     */
    int currentSquare = 0, rowLimit = 0, dieRollIndex = 0;
    /**
     * Outcome of the last move, using the codes sendPlay turns into text: "0" stayed because the
     * roll would pass 100, "1" moved forward, "2" climbed, "3" was bitten.
     */
    String playTypeId = "0";

    /**
     * Set when a move starts from stored position "0", so that the first step lands on index 90,
     * square 1, instead of stepping on from whatever cell position "0" maps to.
     */
    boolean fromInitial = false;
    /**
     * opponentId "0" marks a game against the computer player, which is what switches the menu,
     * the buzz action and the post-move flow. An empty id means no player holds the turn after the
     * current user's.
     */
    String opponentId = "", opponentName = "";

    /**
     * bolNoHome marks a roll that would pass 100. isWinnerDisplayed keeps the winner dialog to one
     * showing per fragment instance. bolDieCanRoll gates die taps: a tap lowers it, and
     * rollDieActivity raises it again on refusal or dieCanRollRunnable after another player's
     * move.
     */
    Boolean bolNoHome = false, isWinnerDisplayed = false, bolDieCanRoll = true;
    /**
     * Runs the delayed computer roll and the delayed die re-enable. It is created at field
     * initialisation, so it posts to the looper of the thread that constructs the fragment.
     * onPause removes a pending computer roll.
     */
    Handler dieCanRollHandler = new Handler();
    /**
     * User row "1" from the database, supplying userName, realUserId and profileImageUrl for
     * presence messages, buzzes and the move queue.
     */
    HashMap<String, String> userList;
    ArrayList<BarListContent> barListContent;
    BarListAdapter barListAdapter;
    NotificationManager notificationManager;
    /**
     * Kept from onCreateOptionsMenu so the receiver and the chat item handler can change the icon
     * of item 0.
     */
    public Menu menu;

    /**
     * Builds the screen: it decides which player id this device plays as, finds the opponent,
     * fills the header and wires every listener. dbc and gF must already exist, which holds
     * because onCreate runs before onCreateView in the fragment lifecycle. Any exception is
     * swallowed, so a failed lookup leaves the view partly wired, and rootView is still returned.
     * The board itself is first filled in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_snake_and_ladder, container, false);
            // This local bundle hides the field of the same name. funId, funName and activeFunId
            // come only from here, so a fragment created without arguments keeps strActiveFunId at
            // "0".
            Bundle bundle = this.getArguments();

            //general calls
            userList = dbc.getUserInfo("1");
            // Kept so that onResume can cancel notification 6 whenever the match screen comes
            // back.
            notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

            //activeFunId
            if (bundle != null) {
                strFunId = bundle.getString("funId");
                strFunName = bundle.getString("funName");
                strActiveFunId = bundle.getString("activeFunId");
            }

            // Wifi mode is on when wifiModePlayerId is not "0". In that mode the device plays as
            // the wifi id, unless a player row with id "0" exists for this match; then it keeps
            // the real user id.
            if (dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
                strCurrentUserName = userList.get("userName");
                strCurrentUserId = userList.get("realUserId");
            } else {
                strCurrentUserName = userList.get("userName");
                if (dbc.checkIfSnakeAndLadderPlayerExists("0", strActiveFunId)) {
                    strCurrentUserId = userList.get("realUserId");
                } else {
                    strCurrentUserId = dbc.getWifiMode().get("wifiModePlayerId").toString();
                }

            }
            // The opponent is whoever holds the play turn one above the current user's. Example:
            // with the current user's playTurn "1", getNextPlayer is asked for turn "2" and that
            // row's playerId becomes opponentId. A non-numeric playTurn throws here and the outer
            // catch ends the setup.
            opponentId = dbc.getNextPlayer(String.valueOf(Integer.valueOf(dbc.getSnakeAndLadderPlayers(strCurrentUserId, strActiveFunId).get("playTurn")) + 1),
                    strFunId, strActiveFunId).get("playerId");
            // The name lookup runs only when a player was found; otherwise opponentName stays
            // empty.
            if (!opponentId.trim().equals("")) {
                //getOpponentName
                opponentName = dbc.getSnakeAndLadderPlayers(opponentId, strActiveFunId).get("playerName");
            }
            // The activity title is the fun name from the arguments, drawn in black.
            getActivity().setTitle(strFunName);
            getActivity().setTitleColor(Color.parseColor("#000000"));

            //General Settings
            snakeAndLadder = new SnakeAndLadder(getActivity());
            snakeAndLadderContent = new ArrayList<SnakeAndLadderContent>();
            snakeAndLadderAdapter = new SnakeAndLadderAdapter(getActivity(), snakeAndLadderContent);
            tvReportCurrent = (TextView) rootView.findViewById(R.id.snake_and_ladder_report_current_tv);
            tvReportNext = (TextView) rootView.findViewById(R.id.snake_and_ladder_report_next_tv);
            tvOtherDetails = (TextView) rootView.findViewById(R.id.snake_and_ladder_other_details_tv);
            ivDie1PlaceHolder = (ImageView) rootView.findViewById(R.id.snake_and_ladder_diePlaceHolder1);
            ivDie2PlaceHolder = (ImageView) rootView.findViewById(R.id.snake_and_ladder_diePlaceHolder2);
            ivReportNextPlayerBuzz = (ImageView) rootView.findViewById(R.id.snake_and_ladder_report_next_player_buzz_iv);
            butReplay = (Button) rootView.findViewById(R.id.snake_and_ladder_replay_but);
            tvGameNotification = (TextView) rootView.findViewById(R.id.snake_and_ladder_game_notification_tv);

            //Applying Settings
            tvReportCurrent.setTypeface(null, Typeface.BOLD);
            tvReportCurrent.setTextColor(Color.parseColor("#000000"));
            String stakeOption;
            // stakeOption "0" is shown as "No Stake"; any other value, say "5", is shown as "5 :
            // 5". Each getFuns call here is a separate query.
            if (dbc.getFuns(strFunId, strActiveFunId).get("stakeOption").equals("0")) {
                stakeOption = "No Stake";
            } else {
                stakeOption = dbc.getFuns(strFunId, strActiveFunId).get("stakeOption") + " : " + dbc.getFuns(strFunId, strActiveFunId).get("stakeOption");
            }
            tvOtherDetails.setTextColor(Color.parseColor("#686A5D"));
            // The header line reads like "<activeFunId> | No Stake".
            tvOtherDetails.setText(dbc.getFuns(strFunId, strActiveFunId).get("activeFunId") + " | " + stakeOption);

            // Each of the three fields comes from its own getNextPlayerX call, so reading the trio
            // costs three queries.
            nextPlayerId = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerId");
            nextPlayerName = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerName");
            nextPlayTurn = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayTurn");

            //enable buzz buttons for playing with computers
            if (opponentId.equals("0")) {
                // Computer games get the black buzz image; in those games the buzz starts the
                // computer's turn instead of messaging anyone.
                ivReportNextPlayerBuzz.setImageResource(R.drawable.buzz_button_black);
            }

            if (!opponentId.equals("0") && !dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
            }

            // Opens whichever notice for another match the receiver last stored in the
            // strGameNotification fields.
            tvGameNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gF.gameNotificationOnClick(tvGameNotification, strGameNotificationFunId,
                            strGameNotificationFunName, strGameNotificationName,
                            strGameNotificationActiveFunId, getActivity());
                }
            });
            // Replay works only while the message service is bound: it asks the service to resend
            // this match's stored moves, and nothing happens when unbound.
            butReplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBound) {
                        mService.getSnakeAndLadderMovesPlayedResend(strActiveFunId);
                        Toast.makeText(getActivity(), "Replayed Successfully!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Either report line opens a dialog that repeats both report texts.
            tvReportCurrent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dashboardDisplayDialog();
                }
            });

            tvReportNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dashboardDisplayDialog();
                }
            });
            // Buzz first re-reads the turn holder and does nothing when the turn is this device's
            // own. Otherwise a human opponent is notified through the message service in online
            // mode or the wifi service in wifi mode, and a computer opponent is prompted to roll
            // through computerPlay.
            ivReportNextPlayerBuzz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextPlayerId = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerId");
                    nextPlayerName = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerName");
                    nextPlayTurn = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayTurn");
                    if (!nextPlayerId.equals(strCurrentUserId)) {
                        Toast.makeText(getActivity(), "You Buzzed " + dbc.getSnakeAndLadderPlayers(nextPlayerId, strActiveFunId).get("playerName"), Toast.LENGTH_SHORT).show();
                        //Message Content
                        if (!opponentId.equals("0")) {
                            // Only the stanza id of this new Smack message is used, as the packet
                            // id of the buzz.
                            Message messagex = new Message();
                            try {
                                try {
                                    // Online mode stores the buzz as a fun notification carrying
                                    // the user's profile image and a timestamp; wifi mode sends it
                                    // to the server with an empty image.
                                    if (dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
                                        String createdAt = gF.getCurrentDate();
                                        mService.sendFunNotificationIntoDB("buzz", nextPlayerId,
                                                userList.get("profileImageUrl"), strFunId,
                                                messagex.getStanzaId(), "1", createdAt, strActiveFunId);
                                    } else {

                                        wService.sendMessageToServerFun("buzz", nextPlayerId,
                                                "", strFunId, messagex.getStanzaId(), "1", gF.getCurrentDate(), strActiveFunId);
                                    }

                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            } catch (XMPPException e) {
                                e.printStackTrace();
                            }
                        } else {
                            //computer plays
                            computerPlay();
                        }


                    }

                }
            });

            //set die click listener
            ivDie1PlaceHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is cleared before rolling so further taps are ignored until the
                    // turn is settled. rollDieActivity raises it again when the roll is refused,
                    // and dieCanRollRunnable raises it after another player's move arrives.
                    if (bolDieCanRoll) {
                        bolDieCanRoll = false;
                        rollDieActivity();
                    }
                }
            });
            ivDie2PlaceHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second die image behaves exactly like the first, and both start the same
                    // roll.
                    if (bolDieCanRoll) {
                        bolDieCanRoll = false;
                        rollDieActivity();
                    }
                }
            });


            // snake and ladder grid
            gridView2 = (ExpandableHeightGridView) rootView.findViewById(R.id.snake_and_ladder_gv);
            gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    TextView tvBoxId = (TextView) view.findViewById(R.id.snake_and_ladder_box_id);
                    SquareImageView ivBackgroundPart = (SquareImageView) view.findViewById(R.id.snake_and_ladder_background_part);
                    ImageView ivStairs1 = (ImageView) view.findViewById(R.id.snake_and_ladder_track_1);
                    ImageView ivStairs2 = (ImageView) view.findViewById(R.id.snake_and_ladder_track_2);

                }
            });
            // The adapter starts empty; populateData in onResume fills the 100 cells.
            gridView2.setAdapter(snakeAndLadderAdapter);

            gridView = (GridView) rootView.findViewById(R.id.snake_and_ladder_bar_gv);
            // Bottom-bar navigation is keyed by the text of the tapped cell's bar_id view, not by
            // position. "1" restarts MainActivity on the games list, "2" shows the opponent
            // profile and "3" the user's own profile; both profiles are added to the back stack so
            // Back returns here.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    try {
                        TextView funIdTV = (TextView) view.findViewById(R.id.bar_id);
                        String funId = funIdTV.getText().toString();

                        TextView funNameTV = (TextView) view.findViewById(R.id.bar_name);
                        String funName = funNameTV.getText().toString();

                        ImageView ivGameNotification = (ImageView) view.findViewById(R.id.bar_counter_iv);

                        ImageView barImage = (ImageView) view.findViewById(R.id.bar_image);

                        FragmentManager fragmentManager = null;
                        FragmentTransaction transaction = null;
                        fragmentManager = getFragmentManager();
                        transaction = fragmentManager.beginTransaction();

                        // For "1" the activity is restarted instead, so the transaction committed
                        // below carries no operation.
                        if (funId.equals("1")) {
                            dbc.insertCurrentFragment("1", "gamesFragment");

                            Intent in = new Intent(getActivity(), MainActivity.class);
                            in.putExtra("openFragment", "0");
                            startActivity(in);

                        } else if (funId.equals("2")) {
                            dbc.insertCurrentFragment("1", "opponentProfileFragment");

                            Bundle bundleX = new Bundle();
                            android.support.v4.app.Fragment newFragment = new OpponentProfileFragment();
                            Bundle args = new Bundle();

                            newFragment.setArguments(args);

                            // Replace whatever is in the fragment_container view with this fragment,
                            // and add the transaction to the back stack
                            transaction.replace(R.id.fragment_container, newFragment, "opponentProfileFragment");
                            transaction.addToBackStack("opponentProfileFragment");
                        } else if (funId.equals("3")) {
                            dbc.insertCurrentFragment("1", "meProfileFragment");

                            Bundle bundleX = new Bundle();
                            android.support.v4.app.Fragment newFragment = new MeProfileFragment();
                            Bundle args = new Bundle();
                            newFragment.setArguments(args);

                            // Replace whatever is in the fragment_container view with this fragment,
                            // and add the transaction to the back stack
                            transaction.replace(R.id.fragment_container, newFragment, "meProfileFragment");
                            transaction.addToBackStack("meProfileFragment");

                        }

                        // After any choice the bar item's badge is cleared both in storage and in
                        // the list, using the tapped position to find the list item.
                        dbc.deleteFragmentNotification(funId);
                        barListContent.get(position).setFragmentUpdate("0");
                        barListAdapter.notifyDataSetChanged();
                        transaction.commit();
                    } catch (Exception e) {
                        // Any failure, such as a cell without the expected views, ends here with a
                        // toast and no navigation.
                        Toast.makeText(getActivity(), "Sorry! Unable To Open This Page", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            barListContent = new ArrayList<BarListContent>();
            barListAdapter = new BarListAdapter(getActivity(), barListContent);

            // The column count must match populateBarList: three items (Games, Opponent Profile,
            // Me) only when funs exist and wifi mode is on, two otherwise.
            if (!dbc.getFunCount().equals("0")) {
                if (!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
                    gridView.setNumColumns(3);
                } else {
                    gridView.setNumColumns(2);
                }
            } else {
                gridView.setNumColumns(2);
            }

            // The bar list is filled later, by populateBarList in onResume and on every fun
            // broadcast.
            gridView.setAdapter(barListAdapter);
        } catch (Exception e) {

        }

        // Returned even when setup threw part way; it is null only if inflating the layout failed.
        return rootView;
    }

    /**
     * Creates the database singleton and the helper before onCreateView needs them, and turns on
     * the options menu so onCreateOptionsMenu is called.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbc = DBController.getInstance(getActivity());
        gF = new GeneralFunctions(getActivity());
        setHasOptionsMenu(true);
    }

    /**
     * On connection the service announces this player as online. onResume sends that message
     * itself only when the service is already bound, so this callback covers the first bind after
     * each onResume.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // The binder is the service's local binder, so the service object is used directly in
            // this process.
            MessageService.cLocalBinder binder = (MessageService.cLocalBinder) service;
            mService = binder.getService();
            mBound = true;
            mService.setSendToServer(gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "online", " ", " ", "1"));
        }

        public void onServiceDisconnected(ComponentName className) {
            mBound = false;
        }
    };

    /**
     * Wifi counterpart of mConnection; it only stores the service and sends no presence message.
     */
    private ServiceConnection wConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            WifiService.wLocalBinder binder = (WifiService.wLocalBinder) service;
            wService = binder.getService();
            wBound = true;
        }

        public void onServiceDisconnected(ComponentName className) {
            wBound = false;
        }
    };

    /**
     * Rebuilds all 100 cells from scratch, so any setShowTrack changes made in playerMove last
     * only until the next rebuild. The list order must match the index arithmetic in playerMove
     * and in the SnakeAndLadder helper. Because it changes the adapter's data, it must run on the
     * UI thread; playerMove reaches it only through gridView2.post, and onResume calls it
     * directly.
     */
    public void populateData() {
        //board cells in display order: top row first, rows alternate direction
        snakeAndLadderContent.clear();
        // The adapter is notified after every add, so it may redraw at each partial size; nothing
        // reads the list mid-build because all of this runs on the UI thread.
        snakeAndLadderAdapter.notifyDataSetChanged();

        // Index 0 is square 100 with the end artwork. Cells that carry a drawable name pass it
        // followed by true; plain cells use the shorter constructor.
        snakeAndLadderContent.add(new SnakeAndLadderContent("100", false, false, "snake_and_ladder_end", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("99", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("98", false, false, "snake_head_vertical_bottom", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("97", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("96", false, false, "snake_head_vertical_bottom", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("95", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("94", false, false, "snake_head_vertical_bottom", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("93", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("92", false, false, "ladder_head_vertical_bottom", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("91", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        // The second display row holds squares 81 to 90 left to right, so here the next square is
        // the next index. playerMove steps the index down only for indexes listed in
        // arrayOfBackwardPositions, which is what the descending rows such as the first need.
        snakeAndLadderContent.add(new SnakeAndLadderContent("81", false, false, "ladder_body_vertical", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("82", false, false, "snake_body_corner_bottom_right", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("83", false, false, "snake_body_corner_top_left", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("84", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("85", false, false, "snake_body_corner_top_right", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("86", false, false, "snake_tail_horizontal_left", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("87", false, false, "snake_body_corner_top_right", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("88", false, false, "snake_body_corner_bottom_left", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("89", false, false, "ladder_tail_vertical_top", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("90", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("80", false, false, "ladder_tail_vertical_top", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("79", false, false, "snake_body_corner_top_right", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("78", false, false, "snake_body_corner_bottom_left", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("77", false, false, "snake_head_horizontal_right", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("76", false, false, "snake_body_corner_bottom_left", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("75", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("74", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("73", false, false, "snake_body_corner_top_right", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("72", false, false, "snake_body_horizontal", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("71", false, false, "snake_tail_horizontal_left", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("61", false, false, "snake_head_vertical_bottom", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("62", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("63", false, false, "snake_tail_vertical_top", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("64", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("65", false, false, "snake_body_corner_top_right", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("66", false, false, "snake_body_horizontal", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("67", false, false, "snake_body_corner_bottom_left", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("68", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("69", false, false, "ladder_head_vertical_bottom", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("70", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("60", false, false, "snake_body_corner_top_right", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("59", false, false, "snake_body_horizontal", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("58", false, false, "snake_body_horizontal", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("57", false, false, "snake_tail_horizontal_left", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("56", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("55", false, false, "ladder_head_vertical_bottom", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("54", false, false, "snake_body_vertical", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("53", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("52", false, false, "ladder_tail_vertical_top", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("51", false, false, "ladder_head_vertical_bottom", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("41", false, false, "snake_body_corner_bottom_right", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("42", false, false, "snake_head_horizontal_left", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("43", false, false, "ladder_head_vertical_bottom", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("44", false, false, "ladder_head_vertical_bottom", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("45", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("46", false, false, "ladder_body_vertical", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("47", false, false, "snake_body_vertical", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("48", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("49", false, false, "snake_head_vertical_bottom", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("50", false, false, "ladder_body_vertical", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("40", false, false, "snake_tail_vertical_top", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("39", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("38", false, false, "ladder_tail_vertical_top", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("37", false, false, "ladder_body_vertical", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("36", false, false, "snake_head_vertical_bottom", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("35", false, false, "ladder_tail_vertical_top", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("34", false, false, "snake_body_corner_top_right", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("33", false, false, "snake_body_corner_bottom_left", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("32", false, false, "snake_body_vertical", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("31", false, false, "ladder_body_vertical", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("21", false, false, "ladder_head_vertical_bottom", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("22", false, false, "snake_head_vertical_bottom", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("23", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("24", false, false, "ladder_body_vertical", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("25", false, false, "snake_body_corner_top_right", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("26", false, false, "snake_body_horizontal", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("27", false, false, "snake_body_corner_bottom_left", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("28", false, false, "snake_tail_vertical_top", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("29", false, false, "snake_body_vertical", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("30", false, false, "ladder_body_vertical", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("20", false, false, "ladder_tail_vertical_top", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("19", false, false, "snake_body_corner_top_right", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("18", false, false, "snake_body_corner_bottom_left", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("17", false, false, "ladder_tail_vertical_top", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("16", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("15", false, false, "ladder_head_vertical_bottom", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("14", false, false, "snake_tail_vertical_top", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("13", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("12", false, false, "snake_body_vertical", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("11", false, false, "ladder_body_vertical", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        // Index 90 is square 1, where a token starting from position "0" first lands; the bottom
        // row ends at index 99, square 10.
        snakeAndLadderContent.add(new SnakeAndLadderContent("1", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("2", false, false, "snake_tail_horizontal_right", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("3", false, false, "snake_body_corner_top_left", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("4", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("5", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("6", false, false, "ladder_tail_vertical_top", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("7", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("8", false, false, false, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("9", false, false, "snake_tail_vertical_top", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();
        snakeAndLadderContent.add(new SnakeAndLadderContent("10", false, false, "ladder_tail_vertical_top", true, strActiveFunId));
        snakeAndLadderAdapter.notifyDataSetChanged();

    }

    /**
     * Entry point for a die tap. It refuses the roll, with a toast and bolDieCanRoll raised again,
     * when an online human game has no network or when the turn is not this device's. The turn
     * test needs both conditions: the fun's currentPlayerId must differ from this user, which
     * rollDie sets before animating so a second roll cannot start, and getNextPlayerX must name
     * this user. An exception here leaves bolDieCanRoll false until the next dieCanRollRunnable
     * runs.
     */
    public void rollDieActivity() {
        nextPlayerId = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerId");
        nextPlayerName = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerName");
        nextPlayTurn = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayTurn");

        try {
            // The network check applies only to online games against a human; computer and wifi
            // games roll without internet.
            if (!gF.isNetworkAvailable(getActivity()) && !opponentId.equals("0") && (dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))) {
                Toast.makeText(getActivity(), "No network! Enable Internet Connection And Retry!", Toast.LENGTH_SHORT).show();
                bolDieCanRoll = true;
            } else if (!dbc.getFuns(strFunId, strActiveFunId).get("currentPlayerId").equals(strCurrentUserId)
                    && dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerId").equals(strCurrentUserId)) {

                // The bar grid stays disabled until playerMove finishes. The feedback below, like
                // every alert in this class, follows notificationAction: null or "0" plays the
                // sound, "1" vibrates, "2" does both and "3" does neither.
                gridView.setEnabled(false);

                //Notifications
                if (gF.notificationAction(strCurrentUserId) == null) {
                    gF.soundNotification(getActivity(), "5");
                } else if (gF.notificationAction(strCurrentUserId).equals("0")) {
                    gF.soundNotification(getActivity(), "5");
                } else if (gF.notificationAction(strCurrentUserId).equals("1")) {
                    gF.vibrate("1", getActivity());
                } else if (gF.notificationAction(strCurrentUserId).equals("2")) {
                    gF.soundNotification(getActivity(), "5");
                    gF.vibrate("1", getActivity());
                } else if (gF.notificationAction(strCurrentUserId).equals("3")) {
                    //no sound or vibration
                }

                // The current user rolls with changePosition true, so each step is written to the
                // database and the finished move is reported.
                rollDie(strCurrentUserId, true);
            } else {
                Toast.makeText(getActivity(), "Sorry The Next Player Is " + nextPlayerName, Toast.LENGTH_LONG).show();
                bolDieCanRoll = true;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts the dice animation and returns at once with the count the move will use: element 5 of
     * the first die's array. Both dice draw from die1RandomNumbers, and the second die is only
     * shown, never counted. The fun's currentPlayerId is set before the thread starts, which is
     * what blocks a second rollDieActivity in the same turn.
     */
    public int rollDie(final String playerId, final boolean changePosition) {
        dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
        // Two separate arrays; the animation shows their entries 0, 1, 2 and 5, so each needs at
        // least six entries.
        final int[] randomArraryOfDie1Faces = snakeAndLadder.die1RandomNumbers();
        final int[] randomArraryOfDie2Faces = snakeAndLadder.die1RandomNumbers();
        // The sleeps run on this background thread and every view change is posted back to the UI
        // thread. Once the fragment is detached getActivity() returns null, and the next step
        // throws into the silent catch, ending the roll without a move.
        new Thread(new Runnable() {
            public void run() {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                try {

                    ivDie1PlaceHolder.post(new Runnable() {
                        public void run() {
                            // Both dice are disabled through their own posts, so taps during the
                            // animation are ignored by the views as well as by bolDieCanRoll.
                            ivDie1PlaceHolder.setEnabled(false);
                        }
                    });
                    ivDie2PlaceHolder.post(new Runnable() {
                        public void run() {
                            ivDie2PlaceHolder.setEnabled(false);
                        }
                    });
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Face images are looked up by name, die_face followed by the array
                            // value, so every value must have a matching drawable.
                            ivDie1PlaceHolder.setImageResource(getActivity().getResources().getIdentifier("tech.valritra:drawable/die_face" + randomArraryOfDie1Faces[0], null, null));
                            ivDie2PlaceHolder.setImageResource(getActivity().getResources().getIdentifier("tech.valritra:drawable/die_face" + randomArraryOfDie2Faces[0], null, null));
                        }
                    });

                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivDie1PlaceHolder.setImageResource(getActivity().getResources().getIdentifier("tech.valritra:drawable/die_face" + randomArraryOfDie1Faces[1], null, null));
                            ivDie2PlaceHolder.setImageResource(getActivity().getResources().getIdentifier("tech.valritra:drawable/die_face" + randomArraryOfDie2Faces[1], null, null));
                        }
                    });

                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivDie1PlaceHolder.setImageResource(getActivity().getResources().getIdentifier("tech.valritra:drawable/die_face" + randomArraryOfDie1Faces[2], null, null));
                            ivDie2PlaceHolder.setImageResource(getActivity().getResources().getIdentifier("tech.valritra:drawable/die_face" + randomArraryOfDie2Faces[2], null, null));
                        }
                    });

                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Element 5 is the final face; for die 1 it equals the count returned
                            // and passed to playerMove.
                            ivDie1PlaceHolder.setImageResource(getActivity().getResources().getIdentifier("tech.valritra:drawable/die_face" + randomArraryOfDie1Faces[5], null, null));
                            ivDie2PlaceHolder.setImageResource(getActivity().getResources().getIdentifier("tech.valritra:drawable/die_face" + randomArraryOfDie2Faces[5], null, null));
                        }
                    });
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }

                    ivDie1PlaceHolder.post(new Runnable() {
                        public void run() {
                            ivDie1PlaceHolder.setEnabled(true);
                        }
                    });

                    ivDie2PlaceHolder.post(new Runnable() {
                        public void run() {
                            ivDie2PlaceHolder.setEnabled(true);
                        }
                    });

                    // Called on this background thread, so any view work it does has to be posted
                    // to the UI thread.
                    setReplayButtonVisibility();

                    // The move starts only after the animation, on a thread of its own.
                    playerMove(playerId, randomArraryOfDie1Faces[5], changePosition);

                } catch (Exception e) {
                }
            }
        }).start(); // Start the operation

        return randomArraryOfDie1Faces[5];

    }

    /**
     * Animates a token one cell per pip and then applies any snake or ladder. The background
     * thread sleeps between steps and posts each change to gridView2, so currentSquare is updated
     * by UI posts in step order. With changePosition true the stored position follows each step
     * and the finished move is reported; with false, used for a move received from another player,
     * nothing is stored. Example: a token on square 9, index 98, rolling 1 steps to index 99,
     * square 10, and the jump table then moves it to index 49, square 51.
     */
    public void playerMove(final String playerId, final int dieCount, final boolean changePosition) {
        new Thread(new Runnable() {
            public void run() {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                try {
                    ivDie1PlaceHolder.post(new Runnable() {
                        public void run() {
                            ivDie1PlaceHolder.setEnabled(false);
                        }
                    });

                    // Read once, before any step; the overshoot test below adds dieCount to this
                    // starting value at every step.
                    String currentPosition = dbc.getSnakeAndLadderPlayerPosition(playerId, strActiveFunId).get("positionId");
                    // A token still at position "0" is first stored on index 90, square 1, inside
                    // the post, and fromInitial makes the first step land there as well. So a roll
                    // of 3 from the start ends on square 3: indexes 90, 91 and 92.
                    if (currentPosition.equals("0")) {
                        fromInitial = true;
                        gridView2.post(new Runnable() {
                            public void run() {
                                if (changePosition) {
                                    dbc.setSnakeAndLadderPlayerPosition(snakeAndLadder.position(90), playerId, strActiveFunId);
                                }
                                populateData();
                            }
                        });
                    }
                    // One iteration per pip: wait 100 ms, post a change that clears this player's
                    // trail on the current cell and reloads currentSquare from storage, wait 400
                    // ms, then post a change that moves one cell.
                    for (int i = 0; i < dieCount; i++) {
                        Log.e("DIE ROLL", "---" + i + "---");
                        dieRollIndex = i;
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                        }

                        gridView2.post(new Runnable() {
                            public void run() {
                                // playTurn "1" and "2" choose which of the two track flags belongs
                                // to this player; any other turn clears nothing.
                                if (dbc.getSnakeAndLadderPlayers(playerId, strActiveFunId).get("playTurn").equals("1")) {
                                    Log.e("DIE ROLL", "turn");
                                    // position() turns the stored position id into the list index
                                    // of the cell being updated.
                                    snakeAndLadderContent.get(snakeAndLadder.position(dbc.getSnakeAndLadderPlayerPosition(playerId, strActiveFunId).get("positionId"))).setShowTrack1(false);
                                } else if (dbc.getSnakeAndLadderPlayers(playerId, strActiveFunId).get("playTurn").equals("2")) {
                                    snakeAndLadderContent.get(snakeAndLadder.position(dbc.getSnakeAndLadderPlayerPosition(playerId, strActiveFunId).get("positionId"))).setShowTrack2(false);
                                }
                                snakeAndLadderAdapter.notifyDataSetChanged();
                                currentSquare = snakeAndLadder.position(dbc.getSnakeAndLadderPlayerPosition(playerId, strActiveFunId).get("positionId"));
                                Log.e("DIE ROLL", "after");
                            }
                        });

                        try {
                            Thread.sleep(400);
                        } catch (InterruptedException e) {
                        }

                        // The second post moves currentSquare on. A row end moves to the cell
                        // above, for example index 99, square 10, to index 89, square 11.
                        // Otherwise the index falls for indexes in arrayOfBackwardPositions and
                        // rises everywhere else.
                        gridView2.post(new Runnable() {
                            public void run() {

                                //at a row end, step onto the next row
                                if (currentSquare == 99) {
                                    currentSquare = 89;
                                } else if (currentSquare == 80) {
                                    currentSquare = 70;
                                } else if (currentSquare == 79) {
                                    currentSquare = 69;
                                } else if (currentSquare == 60) {
                                    currentSquare = 50;
                                } else if (currentSquare == 59) {
                                    currentSquare = 49;
                                } else if (currentSquare == 40) {
                                    currentSquare = 30;
                                } else if (currentSquare == 39) {
                                    currentSquare = 29;
                                } else if (currentSquare == 20) {
                                    currentSquare = 10;
                                } else if (currentSquare == 19) {
                                    currentSquare = 9;
                                } else if ((Integer.valueOf(currentPosition) + dieCount) > 100) {
                                    // Reached when the starting position plus the roll is over
                                    // 100, for example 97 plus 5. currentSquare then stays where
                                    // it is for every step, and the move is reported with type
                                    // "0".
                                    bolNoHome = true;

                                } else if (snakeAndLadder.arrayOfBackwardPositions.contains(currentSquare)) {
                                    currentSquare = currentSquare - 1;
                                } else {
                                    currentSquare = currentSquare + 1;
                                }

                                // fromInitial overrides whatever the first step computed, putting
                                // a new token on square 1, and is then cleared so later steps move
                                // normally.
                                if (fromInitial) {
                                    currentSquare = 90;
                                    fromInitial = false;
                                }

                                // The position is stored after each step, so a move cut short
                                // leaves the token on the last completed cell.
                                if (changePosition) {
                                    dbc.setSnakeAndLadderPlayerPosition(snakeAndLadder.position(currentSquare), playerId, strActiveFunId);
                                }
                                populateData();

                            }
                        });
                    }

                    // One more pause so the last step is seen before any snake or ladder jump.
                    try {
                        Thread.sleep(400);
                    } catch (InterruptedException e) {
                    }

                    gridView2.post(new Runnable() {
                        public void run() {

                            // The landing cell is classified before jumping. A cell in the bite
                            // list gives type "3" and one in the climb list type "2"; an overshoot
                            // gives "0" and clears bolNoHome; anything else is a plain "1".
                            if (snakeAndLadder.arrayOfBitePositions.contains(currentSquare)) {
                                playTypeId = "3";

                                if (changePosition) {
                                    //Notifications
                                    if (gF.notificationAction(strCurrentUserId) == null) {
                                        gF.soundNotification(getActivity(), "6");
                                    } else if (gF.notificationAction(strCurrentUserId).equals("0")) {
                                        gF.soundNotification(getActivity(), "6");
                                    } else if (gF.notificationAction(strCurrentUserId).equals("1")) {
                                        gF.vibrate("1", getActivity());
                                    } else if (gF.notificationAction(strCurrentUserId).equals("2")) {
                                        gF.soundNotification(getActivity(), "6");
                                        gF.vibrate("1", getActivity());
                                    } else if (gF.notificationAction(strCurrentUserId).equals("3")) {
                                        //no sound or vibration
                                    }
                                }
                            } else if (snakeAndLadder.arrayOfClimbPositions.contains(currentSquare)) {
                                playTypeId = "2";

                                // The climb alert is skipped when the mover is the computer, id
                                // "0", while the bite alert above plays for any mover.
                                if (changePosition && !playerId.equals("0")) {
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
                                        //no sound or vibration
                                    }

                                }

                            } else if (bolNoHome) {
                                playTypeId = "0";
                                bolNoHome = false;
                            } else {
                                playTypeId = "1";
                            }


                            // On a snake or ladder cell the mover's trail is cleared before the
                            // token leaves it.
                            if (snakeAndLadder.arrayOfBitePositions.contains(currentSquare) || snakeAndLadder.arrayOfClimbPositions.contains(currentSquare)) {
                                if (dbc.getSnakeAndLadderPlayers(playerId, strActiveFunId).get("playTurn").equals("1")) {
                                    Log.e("DIE ROLL", "-----");
                                    snakeAndLadderContent.get(currentSquare).setShowTrack1(false);
                                } else if (dbc.getSnakeAndLadderPlayers(playerId, strActiveFunId).get("playTurn").equals("2")) {
                                    snakeAndLadderContent.get(currentSquare).setShowTrack2(false);
                                }
                                snakeAndLadderAdapter.notifyDataSetChanged();
                            }

                            // Jump table in board-list indexes, applied to every landing whatever
                            // the classification said. Examples: 99 (square 10) to 49 (square 51),
                            // 71 (square 22) to 91 (square 2), 23 (square 77) to 77 (square 28),
                            // 18 (square 89) to 8 (square 92), 20 (square 80) to 0 (square 100).
                            if (currentSquare == 99) {
                                currentSquare = 49;
                            } else if (currentSquare == 95) {
                                currentSquare = 85;
                            } else if (currentSquare == 83) {
                                currentSquare = 53;
                            } else if (currentSquare == 80) {
                                currentSquare = 70;
                            } else if (currentSquare == 71) {
                                currentSquare = 91;
                            } else if (currentSquare == 65) {
                                currentSquare = 45;
                            } else if (currentSquare == 64) {
                                currentSquare = 86;
                            } else if (currentSquare == 62) {
                                currentSquare = 52;
                            } else if (currentSquare == 58) {
                                currentSquare = 98;
                            } else if (currentSquare == 51) {
                                currentSquare = 60;
                            } else if (currentSquare == 48) {
                                currentSquare = 38;
                            } else if (currentSquare == 30) {
                                currentSquare = 43;
                            } else if (currentSquare == 23) {
                                currentSquare = 77;
                            } else if (currentSquare == 20) {
                                currentSquare = 0;
                            } else if (currentSquare == 18) {
                                currentSquare = 8;
                            } else if (currentSquare == 6) {
                                currentSquare = 29;
                            } else if (currentSquare == 4) {
                                currentSquare = 15;
                            } else if (currentSquare == 2) {
                                currentSquare = 32;
                            }

                            Log.e("DIE ROLL", "---++++--" + currentSquare);
                            // Only a real move stores the final cell; a move received from another
                            // player only redraws.
                            if (changePosition) {
                                dbc.setSnakeAndLadderPlayerPosition(snakeAndLadder.position(currentSquare), playerId, strActiveFunId);
                            }
                            populateData();
                            Log.e("DIE ROLL", "---))))--");
                            // A short pause when the stored position is 100; it runs on the UI
                            // thread.
                            if (dbc.getSnakeAndLadderPlayerPosition(playerId, strActiveFunId).get("positionId").equals("100")) {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                }
                            }

                            // Reporting path for real moves. An online game against a human queues
                            // the move for both players through the two-argument sendPlay. Wifi
                            // mode reports it locally with the ten-argument sendPlay and also
                            // sends it to the wifi server. A computer game only reports it
                            // locally.
                            if (changePosition) {
                                if (!opponentId.equals("0")) {
                                    if (dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
                                        sendPlay(playerId, String.valueOf(dieCount));
                                    } else {
                                        //Sending Move to server via wifi
                                        try {

                                            sendPlay(playerId, dbc.getSnakeAndLadderPlayers(playerId, strActiveFunId).get("playTurn"),
                                                    dbc.getSnakeAndLadderPlayerPosition(playerId, strActiveFunId).get("positionId"), playTypeId, String.valueOf(dieCount), strFunId, "", "", "1", "2");

                                            Message messagex = new Message();
                                            // The wifi message carries the wifi player id as
                                            // sender, together with the same turn, position, type
                                            // and count as the local report.
                                            wService.sendMessageToServerFunSnakeAndLadder(dbc.getWifiMode().get("wifiModePlayerId").toString(), dbc.getSnakeAndLadderPlayers(playerId, strActiveFunId).get("playTurn"),
                                                    dbc.getSnakeAndLadderPlayerPosition(playerId, strActiveFunId).get("positionId"), playTypeId, String.valueOf(dieCount),
                                                    strFunId, messagex.getStanzaId(), strCurrentUserName, "", "1", gF.getCurrentDate(), strActiveFunId);
                                        } catch (Exception e) {

                                        }
                                    }

                                } else {
                                    sendPlay(playerId, dbc.getSnakeAndLadderPlayers(playerId, strActiveFunId).get("playTurn"),
                                            dbc.getSnakeAndLadderPlayerPosition(playerId, strActiveFunId).get("positionId"), playTypeId, String.valueOf(dieCount), strFunId, "", "", "1", "2");

                                }
                            }


                        }
                    });

                    // Queued after the landing post, so the die resets to face 1 and becomes
                    // tappable only after the jump is drawn; the bar grid is re-enabled the same
                    // way.
                    ivDie1PlaceHolder.post(new Runnable() {
                        public void run() {
                            ivDie1PlaceHolder.setImageResource(getActivity().getResources().getIdentifier("tech.valritra:drawable/die_face1", null, null));
                            ivDie1PlaceHolder.setEnabled(true);
                        }
                    });

                    gridView.post(new Runnable() {
                        public void run() {
                            gridView.setEnabled(true);
                        }
                    });

                } catch (Exception e) {

                }
            }
        }).start(); // Start the operation
    }

    /**
     * Wording follows the count: "0" shows No Cards Remaining, "1" shows 1 Card Remaining, "5"
     * shows 5 Cards Remaining. The count is queried again for each branch tested and each text
     * built.
     */
    public void getPlayerCardAmount() {
        if (dbc.getPlayersCardCount(strCurrentUserId, strActiveFunId).get("count").equals("0")) {
            tvPlayerCardAmount.setText("No Cards Remaining");
        } else if (dbc.getPlayersCardCount(strCurrentUserId, strActiveFunId).get("count").equals("1")) {
            tvPlayerCardAmount.setText(dbc.getPlayersCardCount(strCurrentUserId, strActiveFunId).get("count") + " Card Remaining");
        } else {
            tvPlayerCardAmount.setText(dbc.getPlayersCardCount(strCurrentUserId, strActiveFunId).get("count") + " Cards Remaining");
        }
    }


    /**
     * Queues the current move for sending in online games. For each of up to two player rows of
     * this match it stores one moves-played record for the id in that row's column 1, then asks
     * the message service to send unsent data. Both records share one packet id and timestamp. The
     * position stored is the current user's, read with strCurrentUserId, and the returned map is
     * always empty.
     */
    public HashMap<String, String> sendPlay(final String playerId, final String dieCount) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = dbc.getReadableDatabase();
        // LIMIT 2 keeps to the two seats of a match.
        String selectQuery = "SELECT * FROM snakeAndLadderPlayers WHERE activeFunId = ? LIMIT 2";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{strActiveFunId});
        try {
            if (cursor.getCount() > 0) {
                Message messagex = new Message();
                String createdAt = gF.getCurrentDate();
                while (cursor.moveToNext()) {
                    try {
                        HashMap<String, String> queryValues = new HashMap<String, String>();
                        queryValues.put("playerId", cursor.getString(1));
                        queryValues.put("playTurn", dbc.getSnakeAndLadderPlayers(playerId, strActiveFunId).get("playTurn"));
                        queryValues.put("playerPosition", dbc.getSnakeAndLadderPlayerPosition(strCurrentUserId, strActiveFunId).get("positionId"));
                        queryValues.put("playTypeId", playTypeId);
                        queryValues.put("dieCount", dieCount);
                        queryValues.put("funId", strFunId);
                        queryValues.put("packetId", messagex.getStanzaId());
                        queryValues.put("userName", strCurrentUserName);
                        queryValues.put("userProfileImageUrl", userList.get("profileImageUrl"));
                        queryValues.put("notification", "1");
                        queryValues.put("messageTypeId", "2");
                        queryValues.put("packetIdCreatedAt", createdAt);
                        queryValues.put("activeFunId", strActiveFunId);
                        dbc.addSnakeAndLadderMovesPlayed(queryValues);

                        // Sending is requested once per stored record. It needs the message
                        // service bound; if it is not, the exception is printed and the next row
                        // is tried.
                        mService.sendUnSentDataToServer();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            // Closed in finally so the cursor is released even when a row throws outside the inner
            // catch.
            cursor.close();
        }

        return wordList;
    }


    /**
     * Records a finished move locally and announces it. It finds the next player from playTurn +
     * 1, stores the two report lines, posts status-bar notification 6, alerts for moves by other
     * players and broadcasts "play". On position "100" it settles the stake, replaces the
     * notification with a winner notice and broadcasts "winner". The locals named opponentId,
     * nextPlayerId, nextPlayerName and nextPlayTurn hide the fields of those names, which stay
     * unchanged.
     */
    public void sendPlay(String fromPlayerId, String playTurnValue, String playerPositionValue, String playTypeIdValue, String dieCountValue, String funId, String userName, String userProfileImageUrl, String notification, String messageTypeId) {
        String playerId = fromPlayerId;
        String playTurn = playTurnValue;
        String playerPosition = playerPositionValue;
        String playTypeId = playTypeIdValue;
        String dieCount = dieCountValue;
        String playerName = dbc.getSnakeAndLadderPlayers(playerId, strActiveFunId).get("playerName");
        // This local opponentId is the player after the current user's turn, read from storage
        // again; the winner block tests this value, not the field, for "0".
        String opponentId = dbc.getNextPlayer(String.valueOf(Integer.valueOf(dbc.getSnakeAndLadderPlayers(strCurrentUserId, strActiveFunId).get("playTurn")) + 1),
                funId, strActiveFunId).get("playerId");
        // Example: playTurn "1" looks up turn "2" for the next player's name, id and turn, each
        // field by its own query.
        String nextPlayerName = dbc.getNextPlayer(String.valueOf(Integer.valueOf(playTurn) + 1), funId, strActiveFunId).get("playerName");
        String nextPlayerId = dbc.getNextPlayer(String.valueOf(Integer.valueOf(playTurn) + 1), funId, strActiveFunId).get("playerId");
        String nextPlayTurn = dbc.getNextPlayer(String.valueOf(Integer.valueOf(playTurn) + 1), funId, strActiveFunId).get("playTurn");

        // Marks the mover as the fun's current player, the value that rollDieActivity and
        // computerPlay compare against.
        dbc.setFunCurrentPlayerId(funId, playerId, strActiveFunId, gF.getCurrentDate());

        String message = "";
        if (playerId.equals(strCurrentUserId)) {

        } else {
            message = playerName + " Is Next";
        }

        String nextPlayer = "";
        // The second line reads "You Are Next" when the turn passes to this user, otherwise
        // "<name> Is Next".
        if (nextPlayerId.equals(strCurrentUserId)) {
            nextPlayer = "You Are Next";
        } else {
            nextPlayer = nextPlayerName + " Is Next";
        }

        String displayPlayerName = "";
        if (playerId.equals(strCurrentUserId)) {
            displayPlayerName = "You";
        } else {
            displayPlayerName = playerName;
        }

        String playTypeIdDisplay = "";
        // Display words for the outcome codes set in playMove's landing step; an unknown code
        // leaves the words empty.
        if (playTypeId.equals("0")) {
            playTypeIdDisplay = "No Move. Still At";
        } else if (playTypeId.equals("1")) {
            playTypeIdDisplay = "Fowarded To";
        } else if (playTypeId.equals("2")) {
            playTypeIdDisplay = "Climbed To";
        } else if (playTypeId.equals("3")) {
            playTypeIdDisplay = "Biten To";
        }

        // Example: "You rolled 4. Climbed To 44" when this user climbs, or "<name> rolled 6.
        // Fowarded To 27" for the other player.
        String playedMoveInfo = displayPlayerName + " rolled " + dieCount + ". " + playTypeIdDisplay + " " + playerPosition;

        // Persists both report lines on the fun record with the current time.
        dbc.setFunReport(funId, playedMoveInfo, nextPlayer, strActiveFunId, gF.getCurrentDate());

        //initiate notification bar notification

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getActivity()).setAutoCancel(true)
                .setContentTitle(playedMoveInfo + " | " + nextPlayer)
                .setSmallIcon(R.drawable.icon_games_white)
                .setContentText(playedMoveInfo + " | " + nextPlayer);

        // Tapping the notification reopens MainActivity with this fun. Request code 0 with
        // FLAG_UPDATE_CURRENT reuses a single pending intent and replaces its extras at each post.
        Intent intent1 = new Intent(getActivity(), MainActivity.class);
        intent1.putExtra("funId", funId);
        intent1.putExtra("funName", "Snakes And Ladders");
        intent1.putExtra("openFragment", "0");
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent resultPendingIntent = PendingIntent.getActivity(getActivity(), 0, intent1,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        // Id 6 is shared with the winner notice and cancelled in onResume, so only the latest
        // match notice is shown.
        NotificationManager mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // mId allows you to update the notification later on.
        mNotificationManager.notify(6, mBuilder.build());


        // Alerts only for moves made by the other side: climbs and bites each have their own
        // sound, and any other outcome uses a third.
        if (!playerId.equals(strCurrentUserId)) {
            if (playTypeId.equals("2")) {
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
                    //no sound or vibration
                }

            } else if (playTypeId.equals("3")) {
                if (gF.notificationAction(strCurrentUserId) == null) {
                    gF.soundNotification(getActivity(), "6");
                } else if (gF.notificationAction(strCurrentUserId).equals("0")) {
                    gF.soundNotification(getActivity(), "6");
                } else if (gF.notificationAction(strCurrentUserId).equals("1")) {
                    gF.vibrate("1", getActivity());
                } else if (gF.notificationAction(strCurrentUserId).equals("2")) {
                    gF.soundNotification(getActivity(), "6");
                    gF.vibrate("1", getActivity());
                } else if (gF.notificationAction(strCurrentUserId).equals("3")) {
                    //no sound or vibration
                }

            } else {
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
                    //no sound or vibration
                }

            }
        }

        //send play info
        publishPlaySnakeAndLadder(funId, playerId, playerName, playTurn, playerPosition, dieCount, nextPlayerId, nextPlayerName, nextPlayTurn, playedMoveInfo, nextPlayer, strActiveFunId);


        // Square 100 ends the match. When a stake is set, this user's credit goes up by the stake
        // on a win and down by it on a loss; the text reads " Gets 1 Credit" for "1" or " Gets 3
        // Credits" for "3".
        if (playerPosition.equals("100")) {

            String stakeInfo = "";
            String stakeOption = dbc.getFuns(funId, strActiveFunId).get("stakeOption");
            String displayName = "";
            if (strCurrentUserId.equals(playerId)) {
                displayName = "You Are";
                if (!stakeOption.equals("0")) {
                    mService.setCredit(stakeOption, "plus", strCurrentUserId);
                }
            } else {
                displayName = playerName + " Is";
                if (!stakeOption.equals("0")) {
                    mService.setCredit(stakeOption, "minus", strCurrentUserId);
                }
            }

            if (!stakeOption.equals("0")) {
                if (stakeOption.equals("1")) {
                    stakeInfo = " Gets " + stakeOption + " Credit";
                } else {
                    stakeInfo = " Gets " + stakeOption + " Credits";
                }
            }


            //initiate notification bar notification

            mBuilder = new NotificationCompat.Builder(getActivity()).setAutoCancel(true)
                    .setContentTitle("Winner!" + stakeInfo)
                    .setSmallIcon(R.drawable.icon_games_white)
                    .setContentText(displayName + " The Winner!" + stakeInfo);

            // The winner notice reuses request code 0 and id 6, so it replaces both the move
            // notice and its intent.
            Intent intent5 = new Intent(getActivity(), MainActivity.class);
            intent5.putExtra("funId", funId);
            intent5.putExtra("funName", strFunName);
            intent5.putExtra("openFragment", "0");
            intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);

            resultPendingIntent = PendingIntent.getActivity(getActivity(), 0, intent5,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);

            NotificationManager mNotificationManager1 = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            // mId allows you to update the notification later on.
            mNotificationManager1.notify(6, mBuilder.build());

            // Local history is written here only for computer games, with "1" when this user won
            // and "0" otherwise; endFun writes "2" for a quit.
            if (opponentId.equals("0")) {
                gF.addFunRecord(dbc.getFuns(funId, strActiveFunId).get("startedAt"), gF.getCurrentDate(),
                        opponentId, opponentName, playerId.equals(strCurrentUserId) ? "1" : "0", funId);
            }

            // This fragment's own receiver shows the winner dialog from this broadcast.
            publishWinner(funId, playerId, playerName, strActiveFunId);

        }


        // Each move by this user adds one counter record typed by funId.
        if (playerId.equals(strCurrentUserId)) {
            //update move counter each time current player moves
            HashMap<String, String> queryValues1;
            queryValues1 = new HashMap<String, String>();
            queryValues1.put("counterTypeId", funId);
            queryValues1.put("count", "0");
            queryValues1.put("activeFunId", strActiveFunId);
            dbc.addCounter(queryValues1);
        }
    }

    /**
     * Delivered to every receiver registered for the "tech.valritra" action, including this
     * fragment's, which handles body "winner".
     */
    public void publishWinner(String funId, String playerId,
                              String playerName, String activeFunId) {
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
     * Broadcasts the finished move. This fragment's receiver uses it to replay other players'
     * moves, schedule the computer's roll and let the die be tapped again.
     */
    public void publishPlaySnakeAndLadder(String funId, String playerId,
                                          String playerName, String playTurn, String playerPosition, String dieCount,
                                          String nextPlayerId, String nextPlayerName, String nextPlayTurn,
                                          String playedMoveInfo, String nextPlayer, String activeFunId) {
        Intent intent = new Intent("tech.valritra");
        intent.putExtra("contentType", "fun");
        intent.putExtra("funId", funId);
        intent.putExtra("body", "play");
        intent.putExtra("playerId", playerId);
        intent.putExtra("playerName", playerName);
        intent.putExtra("playTurn", playTurn);
        intent.putExtra("playerPosition", playerPosition);
        intent.putExtra("dieCount", dieCount);
        intent.putExtra("nextPlayerId", nextPlayerId);
        intent.putExtra("nextPlayerName", nextPlayerName);
        intent.putExtra("nextPlayTurn", nextPlayTurn);
        intent.putExtra("playedMoveInfo", playedMoveInfo);
        intent.putExtra("nextPlayer", nextPlayer);
        intent.putExtra("activeFunId", activeFunId);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Tells every player of this match that the game was quit ("1") or ended ("2"); other ids
     * leave the type name empty. Online mode stores a fun notification and a game message per
     * player, but only with a network, showing a toast per player otherwise. Wifi mode sends
     * through the wifi service and then stops it. With no player rows, only a wifi end-game
     * message to opponentId is sent. The returned map is always empty.
     */
    public HashMap<String, String> sendEndFun(final String funId, String endFunTypeId) {
        String endFunTypeName = "";
        if (endFunTypeId.equals("1")) {
            endFunTypeName = "quit";
        } else if (endFunTypeId.equals("2")) {
            endFunTypeName = "endGame";
        }

        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = dbc.getReadableDatabase();
        String selectQuery = "SELECT * FROM snakeAndLadderPlayers WHERE activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{strActiveFunId});
        try {
            Message messagex = new Message();
            // Recipients are taken from column 1 of each player row, the same column the
            // two-argument sendPlay stores as playerId.
            if (cursor.moveToFirst()) {
                do {
                    try {
                        // The mode is read again for each row; online and wifi rows follow
                        // different paths.
                        if (dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
                            if (!gF.isNetworkAvailable(getActivity())) {
                                Toast.makeText(getActivity(), "No network! Enable Internet Connection And Retry!", Toast.LENGTH_SHORT).show();
                            } else {
                                String createdAt = gF.getCurrentDate();
                                mService.sendFunNotificationIntoDB(endFunTypeName, cursor.getString(1), userList.get("profileImageUrl"), funId, messagex.getStanzaId(), "1", createdAt, strActiveFunId);
                                try {
                                    JSONObject obj = new JSONObject();
                                    obj.put("funId", strFunId);
                                    obj.put("activeFunId", strActiveFunId);
                                    obj.put("messageTypeId", endFunTypeName);
                                    obj.put("arenaCode", gF.arenaCode);

                                    System.out.print(obj);

                                    // The same end type also travels inside a game message: a JSON
                                    // object with funId, activeFunId, the type and arenaCode,
                                    // wrapped in game tags and sent from this user to the row's
                                    // player.
                                    mService.sendMessageIntoDB("<game>" + obj + "</game>", strCurrentUserId, cursor.getString(1), createdAt, messagex.getStanzaId(), "0");

                                } catch (Exception e) {

                                }
                            }
                        } else {
                            //Sending end of game to server via wifi
                            wService.sendMessageToServerFun(endFunTypeName, cursor.getString(1), "", strFunId, messagex.getStanzaId(), "1", gF.getCurrentDate(), strActiveFunId);
                            gF.stopWifiService(getActivity());
                        }

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (XMPPException e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            } else {
                // With no player rows, only a wifi end-game still reaches the stored opponentId; a
                // quit in that case sends nothing.
                if (!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
                    if (endFunTypeId.equals("2")) {
                        //Sending end of game to server via wifi
                        wService.sendMessageToServerFun(endFunTypeName, opponentId, "", strFunId, messagex.getStanzaId(), "1", gF.getCurrentDate(), strActiveFunId);
                        gF.stopWifiService(getActivity());
                    }
                }
            }

        } catch (Exception e) {

        } finally {
            cursor.close();
        }

        return wordList;
    }

    /**
     * Computer games get the robot menu; human games get the friend menu, which adds the chat
     * item.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        if (!opponentId.equals("0")) {
            inflater.inflate(R.menu.game_friend, menu);
        } else {
            inflater.inflate(R.menu.game_robot, menu);
        }

        super.onCreateOptionsMenu(menu, inflater);

    }

    /**
     * Items are dispatched by opponent type; anything not handled here falls through to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (opponentId.equals("0")) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("openFragment", "0");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                    return true;
                case R.id.game_information_mnu_itm:

                    Intent in5 = new Intent(getActivity(), SnakeAndLadderInformationActivity.class);
                    getActivity().startActivity(in5);

                    return true;
                case R.id.game_quit_mnu_itm:

                    quit(strFunId, strFunName);
                    return true;
            }
        } else {
            switch (item.getItemId()) {
                case android.R.id.home:
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("openFragment", "0");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                    return true;
                case R.id.game_chat_mnu_itm:

                    // Opening chat resets item 0 to the plain chat icon that a chatMessage
                    // broadcast switches to its notification variant.
                    menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.icon_chat_menu_item_black));
                    Intent in = new Intent(getActivity(), ChatActivity.class);
                    in.putExtra("friendId", opponentId);
                    in.putExtra("friendName", dbc.getOpponentProfileDetail().get("userName").toString());
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(in);

                    return true;
                case R.id.game_information_mnu_itm:

                    Intent in5 = new Intent(getActivity(), SnakeAndLadderInformationActivity.class);
                    getActivity().startActivity(in5);

                    return true;
                case R.id.game_quit_mnu_itm:

                    quit(strFunId, strFunName);
                    return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only Yes acts, ending the match as a quit; No closes the dialog, and Back cannot dismiss it.
     */
    public void quit(final String funId, String funName) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Attention!");
        alertDialog.setMessage("Are You Sure You Want to Quit?");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                endFun(funId, "1");

            }
        });

        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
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

    /**
     * Shows both report lines in a dialog. The builder is marked non-cancelable, but
     * setCancelable(true) and setCanceledOnTouchOutside(true) on the created dialog take effect,
     * so Back or a tap outside closes it.
     */
    public void dashboardDisplayDialog() {

        LayoutInflater li = LayoutInflater.from(getActivity());
        View promptsView = li.inflate(R.layout.game_dashboard_display_prompt, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity());

        alertDialogBuilder.setView(promptsView);

        TextView tvReportCurrent = (TextView) promptsView.findViewById(R.id.report_current_player_prompt_tv);
        TextView tvReportNext = (TextView) promptsView.findViewById(R.id.report_next_player_prompt_tv);

        tvReportCurrent.setText(this.tvReportCurrent.getText().toString());
        tvReportNext.setText(this.tvReportNext.getText().toString());

        alertDialogBuilder.setCancelable(false);

        // create alert dialog
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);

        // show it
        alertDialog.show();

    }

    /**
     * Called both from rollDie's background thread and from the UI thread, so any view work placed
     * here has to be posted.
     */
    public void setReplayButtonVisibility() {
    }

    /**
     * Rebuilds the bottom bar. Item ids are the bar_id values the grid click handler switches on,
     * and the item count must match the column count set in onCreateView. Each badge comes from
     * getFragmentNotification for that id.
     */
    public void populateBarList() {
        barListContent.clear();
        barListAdapter.notifyDataSetChanged();
        if (!dbc.getFunCount().equals("0")) {
            if (!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
                barListContent.add(new BarListContent("1", "Games", "icon_games_red_background_square", dbc.getFragmentNotification("1").get("notification"), true));
                barListContent.add(new BarListContent("2", "Opponent Profile", "icon_user_profile_black", dbc.getFragmentNotification("2").get("notification"), false));
                barListContent.add(new BarListContent("3", "Me", "icon_me_black", dbc.getFragmentNotification("3").get("notification"), false));
            } else {
                barListContent.add(new BarListContent("1", "Games", "icon_games_red_background_square", dbc.getFragmentNotification("1").get("notification"), true));
                barListContent.add(new BarListContent("3", "Me", "icon_me_black", dbc.getFragmentNotification("3").get("notification"), false));
            }
        } else {
            barListContent.add(new BarListContent("1", "Games", "icon_games_red_background_square", dbc.getFragmentNotification("1").get("notification"), true));
            barListContent.add(new BarListContent("3", "Me", "icon_me_black", dbc.getFragmentNotification("3").get("notification"), false));
        }
        barListAdapter.notifyDataSetChanged();
    }

    /**
     * Schedules the computer's roll when it holds the turn: the fun's current player must not
     * already be "0", and getNextPlayerX must name "0". Any pending roll is removed first, so
     * repeated calls from onResume, buzz and the receiver leave a single roll 1 s later. When it
     * is not the computer's turn, a toast names the next player instead.
     */
    public void computerPlay() {
        nextPlayerId = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerId");
        nextPlayerName = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerName");
        nextPlayTurn = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayTurn");

        try {
            if (!dbc.getFuns(strFunId, strActiveFunId).get("currentPlayerId").equals("0")
                    && dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerId").equals("0")) {

                gridView.setEnabled(false);

                // removeCallbacks before postDelayed keeps at most one computer roll pending.
                dieCanRollHandler.removeCallbacks(computerRollRunnable);
                dieCanRollHandler.postDelayed(computerRollRunnable, 1000);

                //Notifications
                if (gF.notificationAction(strCurrentUserId) == null) {
                    gF.soundNotification(getActivity(), "5");
                } else if (gF.notificationAction(strCurrentUserId).equals("0")) {
                    gF.soundNotification(getActivity(), "5");
                } else if (gF.notificationAction(strCurrentUserId).equals("1")) {
                    gF.vibrate("1", getActivity());
                } else if (gF.notificationAction(strCurrentUserId).equals("2")) {
                    gF.soundNotification(getActivity(), "5");
                    gF.vibrate("1", getActivity());
                } else if (gF.notificationAction(strCurrentUserId).equals("3")) {
                    //no sound or vibration
                }

            } else {
                Toast.makeText(getActivity(), "Sorry The Next Player Is " + nextPlayerName, Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {

        }
    }

    /**
     * Restores live state each time the screen shows. A match whose startedAt is "0" sends the
     * user back to MainActivity. It binds the wifi or message service, registers the receiver,
     * clears notification 6, redraws bar, board and reports and marks the user online. When the
     * message service is not yet bound, mConnection sends the online message instead. Computer
     * games call computerPlay so a pending computer turn resumes.
     */
    @Override
    public void onResume() {
        try {
            // startedAt "0" marks a match that has not started or no longer exists, so the games
            // list is opened.
            if (dbc.getFuns(strFunId, strActiveFunId).get("startedAt").equals("0")) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("openFragment", "0");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
            }

            if (!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
                Intent startIntent = new Intent(getActivity(), WifiService.class);
                // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if it is not
                // running.
                getActivity().bindService(startIntent, wConnection, 1);
            } else {
                Intent startIntent = new Intent(getActivity(), MessageService.class);
                getActivity().bindService(startIntent, mConnection, 1);
            }

            // GeneralFunctions.INTENT_PERMISSION limits which senders can deliver to this
            // receiver; onPause unregisters it.
            getActivity().registerReceiver(receiver, new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);
            // Opening the match clears its status-bar notice, and the line after clears the bar
            // badge for item "2".
            notificationManager.cancel(6);
            //update notifications
            dbc.deleteFragmentNotification("2");
            populateBarList();

            populateData();
            tvReportCurrent.setText(dbc.getFuns(strFunId, strActiveFunId).get("currentReport"));
            tvReportNext.setText(dbc.getFuns(strFunId, strActiveFunId).get("nextReport"));

            setReplayButtonVisibility();
            String strCurrentUserId = this.strCurrentUserId;
            FragmentActivity activity = this.getActivity();
            SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("1", strCurrentUserId, activity);
            TaskHelper.execute(setPresenceStatusTask, new String[]{null});

            //Send Your Current Status
            String strMessageContent = gF.messageContent(strCurrentUserId,
                    strCurrentUserName, userList.get("profileImageUrl"), " ",
                    "online", " ", " ", "1");
            // Sent here only when already bound; otherwise the connection callback sends the same
            // online message.
            if (mBound) {
                mService.setSendToServer(strMessageContent);
            }

            // Only computer games continue a turn on resume; human games wait for broadcasts.
            if (opponentId.equals("0")) {
                computerPlay();
            }
        } catch (Exception e) {

        }

        super.onResume();

    }

    /**
     * Undoes onResume: cancels a pending computer roll, marks the user offline, unbinds both
     * services and unregisters the receiver. All steps share one try block, so the first one that
     * throws skips the rest.
     */
    @Override
    public void onPause() {


        try {
            dieCanRollHandler.removeCallbacks(computerRollRunnable);

            SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("0", strCurrentUserId, getActivity());
            TaskHelper.execute(setPresenceStatusTask, new String[]{null});

            //Send Your Current Status
            String strMessageContent = gF.messageContent(strCurrentUserId,
                    strCurrentUserName, userList.get("profileImageUrl"), " ",
                    "offline", " ", " ", "1");
            if (mBound) {
                mService.setSendToServer(strMessageContent);
            }

            // Both connections are unbound whichever mode was bound, and the flags are lowered so
            // later presence messages are not sent through a stale service.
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
     * Closes the match on this device. A quit ("1") is recorded with result "2", the other players
     * are told when the opponent is human, the match data is deleted and MainActivity starts in a
     * new task. quit passes "1"; the winner dialog passes "2" in wifi mode and "0" otherwise.
     */
    public void endFun(String funId, String endFunTypeId) {
        if (endFunTypeId.equals("1")) {
            gF.addFunRecord(dbc.getFuns(strFunId, strActiveFunId).get("startedAt"), gF.getCurrentDate(),
                    opponentId, opponentName, "2", strFunId);
        }

        // Computer games have nobody to notify, so sendEndFun runs only for human opponents.
        if (!opponentId.equals("0")) {
            sendEndFun(funId, endFunTypeId);
        }

        //deletes funActivity Details
        dbc.deleteAllFunDetailForOpponent(opponentId, funId, strActiveFunId);
        // Wifi match data is cleared too, so the same call serves both modes.
        dbc.deleteAllFunDetailForWifiOpponent(true);

        dbc.insertCurrentFragment("1", "gamesFragment");
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("openFragment", "0");
        // NEW_TASK with CLEAR_TASK removes the game screen from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        //update notifications
        dbc.deleteFragmentNotification(funId);
    }

    /**
     * Handles the app's "tech.valritra" broadcasts on the UI thread. Fun broadcasts rebuild the
     * bar and then act on body: challenge notices and notices for other matches go to
     * tvGameNotification, "play" and "buzz" for this match update the screen, "quit" and "endGame"
     * close it, and "winner" shows the result once. Other content types set bar badges, chat
     * status and service restarts. Every exception is swallowed.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extract data included in the Intent
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // A broadcast without extras or without contentType is ignored.
                            Bundle bundle = intent.getExtras();
                            if (bundle != null) {
                                String contentType = bundle.getString("contentType");
                                if (contentType != null) {
                                    if (contentType.equals("fun")) {
                                        String body = bundle
                                                .getString("body");

                                        // The bar is rebuilt for every fun broadcast so its badges
                                        // stay current.
                                        populateBarList();

                                        if (body
                                                .equals("initialize")
                                                || body
                                                .equals("challengeRequestSent")
                                                || body
                                                .equals("challengeRequestAccepted")
                                                || body
                                                .equals("challengeRequestDeclined")
                                                || body
                                                .equals("challengeRequestCancelled")) {

                                            // Challenge notices replace the stored notice, which
                                            // the notification view shows at once and opens on
                                            // tap.
                                            strGameNotificationUserName = bundle.getString("userName");
                                            strGameNotificationFunId = bundle.getString("funId");
                                            strGameNotificationFunName = bundle.getString("funName");
                                            strGameNotificationName = bundle.getString("body");
                                            strGameNotificationActiveFunId = bundle.getString("activeFunId");
                                            gF.getGameNotificationInstant(tvGameNotification, strGameNotificationFunId,
                                                    strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);

                                        } else if (body.equals("play")) {
                                            String activeFunId = bundle
                                                    .getString("activeFunId");
                                            if (activeFunId
                                                    .equals(strActiveFunId)) {
                                                // The broadcast's values replace the fields,
                                                // including strFunId; playTypeId takes whatever the
                                                // sender put under that key.
                                                strFunId = bundle.getString("funId");
                                                playerId = bundle.getString("playerId");
                                                playerName = bundle.getString("playerName");
                                                playTurn = bundle.getString("playTurn");
                                                playerPosition = bundle.getString("playerPosition");
                                                playTypeId = bundle.getString("playTypeId");
                                                dieCount = bundle.getString("dieCount");
                                                nextPlayerId = bundle.getString("nextPlayerId");
                                                nextPlayerName = bundle.getString("nextPlayerName");
                                                nextPlayTurn = bundle.getString("nextPlayTurn");
                                                playedMoveInfo = bundle.getString("playedMoveInfo");
                                                nextPlayer = bundle.getString("nextPlayer");
                                                tvReportCurrent.setText(playedMoveInfo);
                                                tvReportNext.setText(nextPlayer);
                                                setReplayButtonVisibility();

                                                // Another player's move in a human game is replayed
                                                // with changePosition false. In a computer game this
                                                // user's own move hands the turn to the computer.
                                                // When this user's own move comes back in a human
                                                // game neither branch runs, so the die stays locked
                                                // until another player's move arrives.
                                                if (!strCurrentUserId.equals(playerId) && !opponentId.equals("0")) {
                                                    playerMove(playerId, Integer.valueOf(dieCount), false);
                                                } else if (strCurrentUserId.equals(playerId) && opponentId.equals("0")) {
                                                    computerPlay();
                                                }

                                                //dieCanRollMethod
                                                if (!strCurrentUserId.equals(playerId) || playerId.equals("0")) {
                                                    // Die taps are allowed again 500 ms after a move by
                                                    // anyone but this user, the computer included.
                                                    dieCanRollHandler.postDelayed(dieCanRollRunnable, 500);
                                                }

                                            } else {
                                                // Moves in other matches only update the notice
                                                // view, with the fun name looked up from its id.
                                                strGameNotificationFunId = bundle
                                                        .getString("funId");
                                                strGameNotificationFunName = gF.getFunName(strGameNotificationFunId);
                                                strGameNotificationName = bundle.getString("body");
                                                strGameNotificationActiveFunId = bundle
                                                        .getString("activeFunId");

                                                gF.getGameNotificationInstant(tvGameNotification, strGameNotificationFunId,
                                                        strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);
                                            }
                                        } else if (body.equals("buzz")) {
                                            String activeFunId = bundle
                                                    .getString("activeFunId");
                                            if (activeFunId
                                                    .equals(strActiveFunId)) {
                                                String userId = bundle.getString("playerId");
                                                String userName = bundle.getString("playerName");
                                                // A buzz for this match shows as a toast naming the
                                                // sender.
                                                Toast.makeText(getActivity(), userName + " buzzed you", Toast.LENGTH_SHORT).show();


                                            } else {
                                                strGameNotificationFunId = bundle
                                                        .getString("funId");
                                                strGameNotificationFunName = gF.getFunName(strGameNotificationFunId);
                                                strGameNotificationName = bundle.getString("body");
                                                strGameNotificationActiveFunId = bundle
                                                        .getString("activeFunId");

                                                gF.getGameNotificationInstant(tvGameNotification, strGameNotificationFunId,
                                                        strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);
                                            }
                                        } else if (body.equals("quit") || body.equals("endGame")) {
                                            // Example: "You Quitted Game!" when this device quit,
                                            // or "<name> Ended Game!". Ok deletes the match and
                                            // returns to MainActivity, while a wifi session is
                                            // stopped as soon as the dialog shows. Quit and end
                                            // notices for other matches are ignored.
                                            String messageDisplayInfo = "";
                                            if(body.equals("quit")){
                                                messageDisplayInfo = " Quitted ";
                                            }else if(body.equals("endGame")){
                                                messageDisplayInfo = " Ended ";
                                            }
                                            String activeFunId = bundle
                                                    .getString("activeFunId");
                                            if (activeFunId
                                                    .equals(strActiveFunId)) {
                                                String userId = bundle.getString("playerId");
                                                String userName = bundle.getString("playerName");
                                                // This device's own quit or end is shown as "You".
                                                if (userId.equals(strCurrentUserId)) {
                                                    userName = "You";
                                                }
                                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                                alertDialog.setMessage(userName + messageDisplayInfo + "Game!");
                                                alertDialog.setCancelable(false);
                                                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        //deletes funActivity Details
                                                        dbc.deleteAllFunDetailForOpponent(opponentId, strFunId, strActiveFunId);
                                                        dbc.deleteAllFunDetailForWifiOpponent(true);
                                                        dbc.insertCurrentFragment("1", "gamesFragment");
                                                        Intent in = new Intent(getActivity(), MainActivity.class);
                                                        in.putExtra("openFragment", "0");
                                                        startActivity(in);

                                                        //update notifications
                                                        dbc.deleteFragmentNotification(strFunId);
                                                    }
                                                });
                                                alertDialog.show();
                                                // In wifi mode the session stops immediately, before
                                                // the user presses Ok.
                                                if (!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
                                                    gF.stopWifiService(getActivity());
                                                }


                                            }
                                        } else if (body.equals("winner")) {
                                            AlertDialog.Builder alertDialog = null;
                                            String activeFunId = bundle
                                                    .getString("activeFunId");
                                            if (activeFunId
                                                    .equals(strActiveFunId)) {
                                                String userId = bundle.getString("playerId");
                                                String userName = bundle.getString("playerName");
                                                // isWinnerDisplayed stops a second dialog if the
                                                // winner broadcast repeats for this fragment
                                                // instance; it is set after the dialog is shown.
                                                if (!isWinnerDisplayed) {
                                                    if (userId.equals(strCurrentUserId)) {
                                                        userName = "You Are";
                                                    } else {
                                                        userName = userName + " Is";
                                                    }
                                                    String stakeInfo = "";
                                                    // The stake text follows the same singular and
                                                    // plural rule as the winner notification in
                                                    // sendPlay.
                                                    String stakeOption = dbc.getFuns(strFunId, strActiveFunId).get("stakeOption");
                                                    if (!stakeOption.equals("0")) {
                                                        if (stakeOption.equals("1")) {
                                                            stakeInfo = " Gets " + stakeOption + " Credit";
                                                        } else {
                                                            stakeInfo = " Gets " + stakeOption + " Credits";
                                                        }
                                                    }
                                                    alertDialog = new AlertDialog.Builder(getActivity());
                                                    alertDialog.setTitle("Winner!");
                                                    alertDialog.setMessage(userName + " The Winner!" + stakeInfo);
                                                    String strNegativeButton = "End Game";
                                                    String strPositiveButton = "";
                                                    // Only the wifi server side or a local computer game
                                                    // can restart at once; a wifi client is offered to
                                                    // wait instead.
                                                    if (dbc.getWifiMode().get("networkEndName").toString().equals("server")
                                                            || (dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0") && opponentId.equals("0"))) {
                                                        strPositiveButton = "Play Again";
                                                    } else {
                                                        strPositiveButton = "Wait To Play Again";
                                                    }

                                                    alertDialog.setPositiveButton(strPositiveButton, new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                            // Computer game: clear this match and open the
                                                            // challenge list to start another. Wifi server:
                                                            // switch back to the real account, store an accepted
                                                            // challenge to the same opponent and open the sent
                                                            // list with playAgain. Anyone else goes back to
                                                            // MainActivity.
                                                            if (dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")
                                                                    && opponentId.equals("0")) {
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

                                                            } else if (dbc.getWifiMode().get("networkEndName").toString().equals("server")) {
                                                                //switch back to the real user
                                                                strCurrentUserId = userList.get("realUserId");
                                                                // Later calls in this fragment use the real account
                                                                // id and name from here on.
                                                                strCurrentUserName = userList.get("userName");

                                                                HashMap<String, String> queryValues = new HashMap<String, String>();
                                                                queryValues.put("opponentId", opponentId);
                                                                queryValues.put("opponentName", opponentName);
                                                                queryValues.put("profileImageUrl", "");
                                                                queryValues.put("userId", strCurrentUserId);
                                                                queryValues.put("funId", strFunId);
                                                                queryValues.put("stakeOption", String.valueOf("0"));
                                                                queryValues.put("createdAt", gF.getCurrentDate());
                                                                queryValues.put("activeFunId", "**********");
                                                                dbc.addChallengeRequestSent(queryValues);
                                                                dbc.setChallengeRequestSentAccepted(opponentId, strFunId, "**********");

                                                                Intent intent1 = new Intent(getActivity(), ChallengeRequestSentListActivity.class);
                                                                intent1.putExtra("funId", strFunId);
                                                                intent1.putExtra("funName", strFunName);
                                                                intent1.putExtra("funModeId", "1");
                                                                intent1.putExtra("playAgain", "1");
                                                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                startActivity(intent1);

                                                            } else {
                                                                //continue wifi
                                                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                                                intent.putExtra("openFragment", "0");
                                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                getActivity().startActivity(intent);
                                                            }
                                                        }
                                                    });
                                                    alertDialog.setNegativeButton(strNegativeButton, new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            String endFunTypeId = "";

                                                            // Wifi games end with type "2" so the peer is told;
                                                            // other games pass "0", which endFun does not record
                                                            // as a quit.
                                                            if (!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
                                                                endFunTypeId = "2";
                                                            } else {
                                                                endFunTypeId = "0";
                                                            }

                                                            endFun(strFunId, endFunTypeId);
                                                        }
                                                    });
                                                    alertDialog.setCancelable(false);
                                                    alertDialog.show();

                                                    // Sounds are played here only for computer games,
                                                    // with a different sound depending on whether this
                                                    // user won.
                                                    if (opponentId.equals("0")) {
                                                        if (gF.notificationAction(strCurrentUserId) == null) {
                                                            if (userId.equals(strCurrentUserId)) {
                                                                gF.soundNotification(getActivity(), "9");
                                                            } else {
                                                                gF.soundNotification(getActivity(), "10");
                                                            }
                                                        } else if (gF.notificationAction(strCurrentUserId).equals("0")) {
                                                            if (userId.equals(strCurrentUserId)) {
                                                                gF.soundNotification(getActivity(), "9");
                                                            } else {
                                                                gF.soundNotification(getActivity(), "10");
                                                            }
                                                        } else if (gF.notificationAction(strCurrentUserId).equals("1")) {
                                                            gF.vibrate("1", getActivity());
                                                        } else if (gF.notificationAction(strCurrentUserId).equals("2")) {
                                                            if (userId.equals(strCurrentUserId)) {
                                                                gF.soundNotification(getActivity(), "9");
                                                            } else {
                                                                gF.soundNotification(getActivity(), "10");
                                                            }
                                                            gF.vibrate("1", getActivity());
                                                        } else if (gF.notificationAction(strCurrentUserId).equals("3")) {
                                                            //no sound or vibration
                                                        }
                                                    }

                                                    isWinnerDisplayed = true;
                                                }


                                            }
                                        }


                                    } else if (contentType
                                            .equals("fragmentNotification")) {

                                        // Marks the bar item whose bar_id equals fragmentId. Child
                                        // index i is treated as list position i, which matches
                                        // while the bar grid shows from position 0.
                                        int lastVisiblePosition = gridView.getLastVisiblePosition();
                                        for (int i=0, y=lastVisiblePosition; i<=y; i++) {
                                            View v = gridView.getChildAt(i);
                                            TextView tvBarId = (TextView) v.findViewById(R.id.bar_id);
                                            String funId = tvBarId.getText().toString();

                                            TextView funNameTV = (TextView) v.findViewById(R.id.bar_name);
                                            String funName = funNameTV.getText().toString();

                                            ImageView ivGameNotification = (ImageView) v.findViewById(R.id.bar_counter_iv);

                                            ImageView barImage = (ImageView) v.findViewById(R.id.bar_image);

                                            String fragmentId = bundle.getString("fragmentId");
                                            String notification = bundle.getString("fragmentName");


                                            // A match sets that item's badge flag and redraws the
                                            // bar.
                                            if(funId.trim().toString().equals(fragmentId)){
                                                barListContent.get(i).setFragmentUpdate("1");
                                                barListAdapter.notifyDataSetChanged();
                                            }
                                        }

                                    } else if (contentType.equals("chatMessage")) {
                                        String from = bundle.getString("from");
                                        String body = bundle.getString("body");

                                        //check if it is the one on chat
                                        if (opponentId.trim().toString().equals(from)) {
                                            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.icon_chat_notification_menu_item_black));
                                        }

                                    } else if (contentType.equals("chatMessageNotification")) {
                                        String from = bundle.getString("from");
                                        String body = bundle.getString("body");

                                        // Typing or sketching by the opponent is put in front of
                                        // the stored next report; the matching not- message
                                        // restores the report alone.
                                        if (opponentId.trim().toString().equals(from)) {
                                            if (body.equals("typing")) {
                                                tvReportNext.setText("Typing... | " + dbc.getFuns(strFunId, strActiveFunId).get("nextReport"));
                                            } else if (body.equals("notTyping")) {
                                                tvReportNext.setText(dbc.getFuns(strFunId, strActiveFunId).get("nextReport"));
                                            } else if (body.equals("sketching")) {
                                                tvReportNext.setText("Sketching... | " + dbc.getFuns(strFunId, strActiveFunId).get("nextReport"));
                                            } else if (body.equals("notSketching")) {
                                                tvReportNext.setText(dbc.getFuns(strFunId, strActiveFunId).get("nextReport"));
                                            }
                                        }

                                    }else if (contentType.equals("restartServiceNotification")) {
                                        String serviceName = bundle.getString("serviceName");

                                        // Rebinds the message service and re-registers the
                                        // receiver after the service restarts. mBound is lowered
                                        // first, and mConnection raises it again once the new
                                        // binding connects.
                                        if (mBound) {
                                            getActivity().unbindService(mConnection);
                                            mBound = false;
                                        }
                                        getActivity().unregisterReceiver(receiver);

                                        Intent startIntent = new Intent(getActivity(), MessageService.class);
                                        getActivity().bindService(startIntent, mConnection, 1);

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
     * Rolls for the computer, player id "0", as a real move so it is stored and reported.
     * computerPlay schedules it 1 s ahead, and onPause cancels it.
     */
    final Runnable computerRollRunnable = new Runnable() {
        public void run() {
            rollDie("0", true);
        }
    };

    /**
     * Lets the die be tapped again; the receiver posts it 500 ms after a move by another player or
     * by the computer.
     */
    final Runnable dieCanRollRunnable = new Runnable() {
        public void run() {
            bolDieCanRoll = true;

        }

    };

}
