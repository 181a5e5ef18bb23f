/*
 * Runs one draughts game screen: a 64-cell board where the user picks one of their own tiles, then
 * a target square, and the move is checked against board rules and stored through DBController. A
 * move flows from the click handler into player1Activity, player2Activity or kingActivity, then
 * into tileMove (a step) or tileMoveAction (a capture), then into a sendPlay overload that records
 * the move, reports it and broadcasts it. A robot opponent (id "0") answers through computerPlay
 * and robotPlay. Human moves arrive through MessageService or WifiService and reach the shared
 * receiver. The move methods share the selection fields and playTypeId. onCreate must run before
 * onCreateView, and onPause releases what onResume binds and registers.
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
import android.widget.FrameLayout;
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
 * The click listeners, the posted runnables and the broadcast receiver all read and write these
 * fields without any locking. Each update therefore relies on those callbacks running one at a
 * time on the UI thread.
 */
public class DraughtFragment extends android.support.v4.app.Fragment
{

    /**
     * Set once in onCreateView and returned from it. It stays null if inflation throws, and that
     * null is what onCreateView returns.
     */
    View rootView;
    /**
     * strFunId names the game type and strActiveFunId names the running session. strActiveFunId
     * starts at "0" and is replaced from the fragment arguments. Almost every DBController call
     * below filters on it, so it must be set before the first board or player lookup.
     */
    String strFunId,strActiveFunId = "0";
    /**
     * Set by mConnection once MessageService binds in onResume. It stays null until then, which is
     * why the replay listener checks it before use.
     */
    MessageService mService;
    boolean mBound = false;
    /**
     * Set by wConnection when WifiService binds. onResume binds WifiService only in wifi mode,
     * when wifiModePlayerId is not "0".
     */
    WifiService wService;
    boolean wBound = false;
    /**
     * Kept by onCreateOptionsMenu so the chat menu item and the receiver can swap the icon of the
     * first menu item.
     */
    public Menu menu;
    /**
     * Obtained in onCreate from DBController.getInstance. It holds the board, the players, the
     * turn and the report state that every method here reads.
     */
    DBController dbc;
    HandlerUrlConnection huc = new HandlerUrlConnection();
    /**
     * The local user's row from getUserInfo. The code reads its userName, realUserId and
     * profileImageUrl keys.
     */
    HashMap<String, String> userList;
    GeneralFunctions gF;
    NotificationManager notificationManager;
    Bundle bundle;
    String strFunName, strCurrentUserName;
    String strCurrentUserId, strCurrentUserPassword;
    HashMap<String, String> queryValues = new HashMap<String,String>();

    TextView tvReportCurrent,tvReportNext,tvOtherDetails,tvPlayerCardAmount,tvGameNotification;
    ImageView ivReportNextPlayerBuzz;
    Button butReplay;

    /**
     * Supplies arraryOfValidPositions, the playable squares as 0-based indexes. It also supplies
     * the two crowning rows, arraryOfValidPositionsExtremePlayer1 and
     * arraryOfValidPositionsExtremePlayer2, which the move methods check.
     */
    Draught draught;
    /**
     * The board grid. Its item click listener is the only way the local user picks tiles and moves
     * them.
     */
    ExpandableHeightGridView gridView2;
    /**
     * Holds one DraughtContent per board cell, so the list index equals the 0-based position used
     * throughout this class. The DB numbers the same squares from 1, which is why every lookup
     * passes position + 1.
     */
    ArrayList<DraughtContent> draughtContent;
    DraughtAdapter draughtAdapter;

    int finalPosition = 0;
    int s = 0,r = 0,j = 0;


    int dieCountX;
    /**
     * playTypeId is set by tileMove, tileMoveAction, tileSeize and robotPlay before they send a
     * move. The values are "0" for a plain step, "4" for a king's landing after a flying chop, "2"
     * for a capture, "3" for a tile removed during a flying chop, "5" for a seize and "6" for a
     * pinned robot.
     */
    String dieCount,playTypeId = "0";


    GridView gridView;
    HorizontalListView horizontalListView;
    ArrayList<BarListContent> barListContent;
    BarListAdapter barListAdapter;
    PlayerCardSpaceAdapter playerCardSpaceAdapter;
    ArrayList<PlayerCardSpaceContent> playerCardSpaceContent;


    String cardId;

    String currentCardId,currentCardNumber,currentCardType, nextCardId,nextCardNumber, nextCardShape, currentCardShape, playedMoveInfo,nextPlayer;

    boolean fromInitial = false;

    String market, playerPosition;
    ImageView ivCardOnPlay,ivDie1RandomFace1,ivDie1RandomFace2,ivDie1RandomFace3,ivMarket;

    /**
     * The player whose playTurn is one above the local user's, found in onCreateView. "0" marks a
     * robot opponent and switches the menus, the buzz button, the send paths and robot scheduling.
     * An empty string means no player was found at that turn.
     */
    String opponentId = "", opponentName = "";

    /**
     * playerId is written by the receiver from each play broadcast and set to "0" by the robot
     * methods. The other fields mirror the last play broadcast.
     */
    String playerId,playerName,playTurn,nextPlayerId,nextPlayerName,nextPlayTurn;

    /**
     * Raw string copies of the fields of the last same-session play broadcast. The receiver parses
     * them when it replays an opponent's move.
     */
    String playTypeId_,pickedTilePositionId_,tilePosition_,stepper1_,updown_,opponentTileAmount_;

    /**
     * Tile id of the selected tile. DB rows use tileId "0" for an empty square, so this default
     * means nothing has been picked.
     */
    String pickedTileId = "0";

    /**
     * pickedTilePositionId is the 0-based square of the selected tile. gridViewItemClickCount is 1
     * while a tile is picked and waiting for its target. Each executed move resets the count to 0,
     * so the next click starts a new selection.
     */
    int pickedTilePositionId = 0,gridViewItemClickCount = 0,stepper1 = 0,stepper2 = 0;

    boolean kingLongMove = false,kingLongMoveUpDown = false;

    /**
     * Delays each robot move by one second. computerPlay clears pending callbacks before posting,
     * and onPause clears them too, so at most one robot move is queued at a time.
     */
    final Handler computerPlayHandler = new Handler();

    /**
     * pickedTileId_ holds the picked tile id from the last play broadcast, and doesRobotHaveAction
     * leaves that tile out of its threat checks. The strGameNotification fields remember a
     * notification about another session, so a tap on tvGameNotification can open that game.
     */
    String pickedTileId_ = "", strGameNotificationFunId,strGameNotificationFunName,strGameNotificationName,strGameNotificationActiveFunId,strGameNotificationUserName;

    /**
     * kingFlyChop is true while chopTileOnFly removes tiles along a king's long path. It changes
     * playTypeId to "3" or "4", stops tileMoveAction from moving a tile, and makes tileMove look
     * for a follow-up chop. isWinnerDisplayed keeps the winner dialog from opening twice in one
     * fragment instance.
     */
    Boolean kingFlyChop = false, isWinnerDisplayed = false;

    /**
     * Builds the board screen: it works out the local user and the opponent, fills the dashboard,
     * and wires the board, bar and dashboard listeners. The whole body sits in one try with an
     * empty catch. A failed lookup therefore leaves the later views and listeners unset, while
     * rootView is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        try
        {
            // Inflated first so that every findViewById below has a view tree to search.
            rootView = inflater.inflate(R.layout.fragment_draught, container, false);

            //If coming from intent
            Bundle bundle = getArguments();

            // dbc is already set here because onCreate runs before onCreateView.
            userList = dbc.getUserInfo("1");

            // Kept so onResume can cancel the game notification with id 6 that sendPlay posts.
            notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

            // Without arguments, strFunId stays null and strActiveFunId keeps its "0" default.
            if (bundle != null)
            {
                strFunId = bundle.getString("funId");
                strFunName = bundle.getString("funName");
                strActiveFunId = bundle.getString("activeFunId");
            }

            // When wifiModePlayerId is "0", onResume binds MessageService and the local user is
            // always realUserId.
            if(dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
            {
                strCurrentUserName = userList.get("userName");
                strCurrentUserId = userList.get("realUserId");
            }
            else
            {
                strCurrentUserName = userList.get("userName");
                // In wifi mode, the real user id is kept if a player with id "0" (the robot id)
                // exists in this session. Otherwise the wifi player id becomes the local user id,
                // and every turn and ownership check compares against it.
                if(dbc.checkIfDraughtPlayerExists("0",strActiveFunId) == true)
                {
                    strCurrentUserId = userList.get("realUserId");
                }
                else
                {
                    strCurrentUserId = dbc.getWifiMode().get("wifiModePlayerId").toString();
                }
            }

            // The opponent is the player whose turn number is the user's plus one; for example,
            // playTurn "1" looks up turn "2". Integer.valueOf throws if the user has no player
            // row, and the outer catch absorbs that.
            opponentId = dbc.getNextPlayer(String.valueOf(Integer.valueOf(dbc.getDraughtPlayers(strCurrentUserId,strActiveFunId).get("playTurn")) + 1), strFunId,strActiveFunId).get("playerId");
            // An empty id means no player sits at that turn, so no name is looked up and
            // opponentName stays empty.
            if(!opponentId.trim().equals(""))
            {
                opponentName = dbc.getDraughtPlayers(opponentId, strActiveFunId).get("playerName");
            }

            //Set Title
            getActivity().setTitle(strFunName);

            getActivity().setTitleColor(Color.parseColor("#000000"));

            // Draught is built before any click can arrive, since every move check reads its
            // position lists.
            draught = new Draught(getActivity());

            //Playing Space
            draughtContent = new ArrayList<DraughtContent>();
            // The adapter starts empty. onResume calls populateData to fill the 64 cells.
            draughtAdapter = new DraughtAdapter(getActivity(),draughtContent);

            //Dashboard
            tvReportCurrent = (TextView) rootView.findViewById(R.id.draught_report_current_tv);
            tvReportNext = (TextView) rootView.findViewById(R.id.draught_report_next_tv);
            tvOtherDetails = (TextView) rootView.findViewById(R.id.draught_other_details_tv);
            ivReportNextPlayerBuzz = (ImageView) rootView.findViewById(R.id.draught_report_next_player_buzz_iv);
            butReplay = (Button) rootView.findViewById(R.id.draught_replay_but);
            tvGameNotification = (TextView)rootView.findViewById(R.id.draught_game_notification_tv);


            //Set Other Details
            tvReportCurrent.setTypeface(null, Typeface.BOLD);
            tvReportCurrent.setTextColor(Color.parseColor("#000000"));

            //Handling other details display
            String stakeOption;
            // stakeOption "0" means there is no stake. Any other value is shown twice around a
            // colon; for example, "3" becomes "3 : 3".
            if(dbc.getFuns(strFunId,strActiveFunId).get("stakeOption").equals("0"))
            {
                stakeOption = "No Stake";
            }
            else
            {
                stakeOption = dbc.getFuns(strFunId,strActiveFunId).get("stakeOption") + " : " + dbc.getFuns(strFunId,strActiveFunId).get("stakeOption");
            }
            tvOtherDetails.setTextColor(Color.parseColor("#686A5D"));
            // Shows the session id followed by the stake text, separated by " | ".
            tvOtherDetails.setText(dbc.getFuns(strFunId,strActiveFunId).get("activeFunId") + " | " + stakeOption);

            // getNextPlayerX is queried once per key. The three values are cached in fields, and
            // every handler re-reads them because the next player changes after each move.
            nextPlayerId = dbc.getNextPlayerX(strFunId,strActiveFunId).get("nextPlayerId");
            nextPlayerName = dbc.getNextPlayerX(strFunId,strActiveFunId).get("nextPlayerName");
            nextPlayTurn = dbc.getNextPlayerX(strFunId,strActiveFunId).get("nextPlayTurn");

            // A robot opponent gets the black buzz icon. For a robot, the buzz button asks it to
            // play rather than notifying anyone.
            if (opponentId.equals("0"))
            {
                ivReportNextPlayerBuzz.setImageResource(R.drawable.buzz_button_black);
            }

            if(!(opponentId.equals("0")) && !dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
            {
            }

            // Opens the game named by the last notification about another session that the
            // receiver stored.
            tvGameNotification.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    gF.gameNotificationOnClick(tvGameNotification,strGameNotificationFunId,strGameNotificationFunName,strGameNotificationName,strGameNotificationActiveFunId,getActivity());
                }
            });

            butReplay.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // mService is set only once MessageService is bound, which never happens in
                    // wifi mode. Until then the replay does nothing and shows no toast.
                    if (mService == null)
                    {
                        return;
                    }
                    // Asks the service to resend every stored move of this session. The toast
                    // reports success without checking the outcome.
                    mService.getDraughtMovesPlayedResend(strActiveFunId);

                    Toast replayed = Toast.makeText(getActivity(),"Replayed Successfully!",Toast.LENGTH_LONG	);
                    replayed.show();
                }
            });

            //Click listener for Dashboard

            tvReportCurrent.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dashboardDisplayDialog();
                }
            });

            tvReportNext.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dashboardDisplayDialog();
                }
            });

            // Buzz acts only when the user is not next. A human opponent is sent a "buzz"
            // notification, and a robot opponent is told to play.
            ivReportNextPlayerBuzz.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Re-read on each tap, because a move received since the screen opened may
                    // have changed the turn.
                    nextPlayerId = dbc.getNextPlayerX(strFunId,strActiveFunId).get("nextPlayerId");
                    nextPlayerName = dbc.getNextPlayerX(strFunId,strActiveFunId).get("nextPlayerName");
                    nextPlayTurn = dbc.getNextPlayerX(strFunId,strActiveFunId).get("nextPlayTurn");

                    // If the local user is next there is nobody to buzz, so the tap is ignored.
                    if (!nextPlayerId.equals(strCurrentUserId))
                    {
                        Toast.makeText(getActivity(),"You Buzzed " + dbc.getDraughtPlayers(nextPlayerId,strActiveFunId).get("playerName"), Toast.LENGTH_SHORT).show();

                        if(!opponentId.equals("0"))
                        {
                            // A new Smack message is created only to obtain a fresh stanza id,
                            // which serves as the notification's packet id.
                            org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
                            try
                            {
                                // Outside wifi mode, the buzz is stored through MessageService,
                                // addressed to the next player. In wifi mode, WifiService sends it
                                // to the fun's currentPlayerId instead.
                                if(dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
                                {
                                    String createdAt = gF.getCurrentDate();

                                    mService.sendFunNotificationIntoDB("buzz", nextPlayerId, userList.get("profileImageUrl"), strFunId, message.getStanzaId(), "1", createdAt, strActiveFunId);
                                }
                                else
                                {
                                    wService.sendMessageToServerFun("buzz", dbc.getFuns(strFunId,strActiveFunId).get("currentPlayerId"), "", strFunId, message.getStanzaId(), "1", gF.getCurrentDate(), strActiveFunId);
                                }
                            }
                            catch(UnsupportedEncodingException e)
                            {
                                e.printStackTrace();
                            }
                            catch (XMPPException e)
                            {
                                e.printStackTrace();
                            }

                        }
                        else
                        {
                            // Against the robot, the buzz calls computerPlay, which schedules a
                            // move only if the robot really is next.
                            computerPlay();
                        }
                    }
                }
            });

            gridView2 = (ExpandableHeightGridView) rootView.findViewById(R.id.draught_gv);
            // The grid stays enabled for the whole game; no code here disables it while a move is
            // in progress.
            gridView2.setEnabled(true);

            // Long clicks only refresh the next-player fields. Returning true consumes the event,
            // so no normal click follows.
            gridView2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
            {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id)
                {
                    nextPlayerId = dbc.getNextPlayerX(strFunId,strActiveFunId).get("nextPlayerId");
                    nextPlayerName = dbc.getNextPlayerX(strFunId,strActiveFunId).get("nextPlayerName");
                    nextPlayTurn = dbc.getNextPlayerX(strFunId,strActiveFunId).get("nextPlayTurn");

                    return true;
                }
            });

            // Uses a two-click selection: the first click on an own tile picks it, and the second
            // click on a target square tries the move. Each click re-reads the next player,
            // because a received move may have changed it.
            gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
                {
                    TextView tvDraughtBoxId;

                    FrameLayout backgroundBut;

                    ImageView player1Tile;

                    tvDraughtBoxId = (TextView) view.findViewById(R.id.draught_box_id);
                    backgroundBut = (FrameLayout) view.findViewById(R.id.draught_background_part);
                    player1Tile = (ImageView) view.findViewById(R.id.draught_track_1);

                    nextPlayerId = dbc.getNextPlayerX(strFunId,strActiveFunId).get("nextPlayerId");
                    nextPlayerName = dbc.getNextPlayerX(strFunId,strActiveFunId).get("nextPlayerName");
                    nextPlayTurn = dbc.getNextPlayerX(strFunId,strActiveFunId).get("nextPlayTurn");

                    // The move branch runs when a tile is already picked, unless the new click is
                    // itself a selectable own tile on the user's turn; then the else branch
                    // re-picks. For example, with the own tile at 10 picked, a click on the own
                    // tile at 12 moves the selection to 12. The empty catch turns any failed
                    // lookup into a click that does nothing.
                    try
                    {
                        //A tile is already picked and the click is not on another own tile: try to move
                        if (!(gridViewItemClickCount == 0) && !(gridViewItemClickCount == 1 && draught.arraryOfValidPositions.contains(position) && !dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileId").equals("0") && !dbc.getFuns(strFunId,strActiveFunId).get("currentPlayerId").equals(strCurrentUserId) && dbc.getNextPlayerX(strFunId,strActiveFunId).get("nextPlayerId").equals(strCurrentUserId) && dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileHolderId").equals(dbc.getDraughtPlayers(strCurrentUserId,strActiveFunId).get("playTurn"))))
                        {
                            // Targets outside the playable squares are ignored here without a
                            // message. Dispatch goes by the picked tile's holder and type, read
                            // from the DB at pickedTilePositionId + 1.
                            if (gridViewItemClickCount == 1 && draught.arraryOfValidPositions.contains(position))
                            {
                                //Picked tile belongs to holder 1
                                if (dbc.getDraughtTileByPosition(String.valueOf(pickedTilePositionId + 1),strActiveFunId).get("tileHolderId").equals("1"))
                                {
                                    // tileTypeId "1" is a man and "2" is a king. Holder 1 men step
                                    // toward higher indexes through player1Activity, holder 2 men
                                    // step toward lower ones through player2Activity, and kings
                                    // use kingActivity in both directions.
                                    if (dbc.getDraughtTileByPosition(String.valueOf(pickedTilePositionId + 1),strActiveFunId).get("tileTypeId").equals("1"))
                                    {
                                        player1Activity(strCurrentUserId, position);
                                    }
                                    else if (dbc.getDraughtTileByPosition(String.valueOf(pickedTilePositionId + 1),strActiveFunId).get("tileTypeId").equals("2"))
                                    {
                                        kingActivity(strCurrentUserId,position);
                                    }
                                }
                                //Picked tile belongs to holder 2
                                else if (dbc.getDraughtTileByPosition(String.valueOf(pickedTilePositionId + 1),strActiveFunId).get("tileHolderId").equals("2"))
                                {
                                    if (dbc.getDraughtTileByPosition(String.valueOf(pickedTilePositionId + 1),strActiveFunId).get("tileTypeId").equals("1"))
                                    {
                                        player2Activity(strCurrentUserId,position);
                                    }
                                    else if (dbc.getDraughtTileByPosition(String.valueOf(pickedTilePositionId + 1),strActiveFunId).get("tileTypeId").equals("2"))
                                    {
                                        kingActivity(strCurrentUserId,position);
                                    }
                                }
                            }
                        }
                        else
                        {
                            //If player clicks a legal position
                            if (draught.arraryOfValidPositions.contains(position))
                            {
                                // tileId "0" marks an empty square, so there is nothing here to
                                // pick up.
                                if(!dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileId").equals("0"))
                                {
                                    //Check if its players turn
                                    if (!dbc.getFuns(strFunId,strActiveFunId).get("currentPlayerId").equals(strCurrentUserId) && dbc.getNextPlayerX(strFunId,strActiveFunId).get("nextPlayerId").equals(strCurrentUserId))
                                    {
                                        // Picking is allowed only when the fun's currentPlayerId
                                        // is someone else and the next player is the user. It is
                                        // also limited to tiles whose holder id equals the user's
                                        // playTurn; for example, a user with playTurn "2" owns
                                        // holder "2" tiles.
                                        if (dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileHolderId").equals(dbc.getDraughtPlayers(strCurrentUserId,strActiveFunId).get("playTurn")))
                                        {
                                            //set Picked Tile Id
                                            pickedTileId = dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileId");

                                            // Index 0 doubles as "no previous pick", so only a
                                            // non-zero previous square is unhighlighted here. The
                                            // posted runnable below clears the rest.
                                            if (!(pickedTilePositionId == 0))
                                            {
                                                draughtContent.get(pickedTilePositionId).setHighLightBackground(false);
                                                draughtAdapter.notifyDataSetChanged();
                                            }

                                            //set pickedTilePositionId
                                            pickedTilePositionId = position;

                                            // The highlight lives in DraughtContent, so the
                                            // adapter must be notified before the cell redraws.
                                            draughtContent.get(position).setHighLightBackground(true);
                                            draughtAdapter.notifyDataSetChanged();

                                            // Posted so it runs after the current layout pass. It
                                            // clears the highlight on every index below the
                                            // visible child count except the new pick, and s ends
                                            // up as the last cleared index.
                                            gridView2.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    for (int r = 0; r < gridView2.getChildCount(); r++) {

                                                        View v2 = gridView2.getChildAt(r);

                                                        if (r != position) {
                                                            draughtContent.get(r).setHighLightBackground(false);
                                                            draughtAdapter.notifyDataSetChanged();
                                                            s = r;
                                                        }
                                                    }
                                                }
                                            });

                                            // From now on, the next click on the board is treated
                                            // as a move target.
                                            gridViewItemClickCount = 1;
                                        }
                                        else
                                        {
                                            // The tile belongs to the other holder, so the
                                            // selection is unchanged.
                                            Toast.makeText(getActivity(), "Sorry That Is Not Your Tile", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                    else
                                    {
                                        // The turn check failed. nextPlayerName was refreshed at
                                        // the start of this click.
                                        Toast.makeText(getActivity(), "Sorry The Next Player Is " + nextPlayerName, Toast.LENGTH_LONG).show();
                                    }

                                }
                                else
                                {
                                    // The clicked playable square is empty.
                                    Toast.makeText(getActivity(), "No Tile To Move At This Position", Toast.LENGTH_LONG).show();
                                }

                            }
                            else
                            {
                                // Light squares and indexes outside arraryOfValidPositions are
                                // never playable.
                                Toast.makeText(getActivity(), "This Is Not A Valid Position", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    catch (Exception e)
                    {

                    }
                }
            });
            // Set after the listeners are attached. The list stays empty until onResume
            // repopulates it.
            gridView2.setAdapter(draughtAdapter);

            //Bar
            gridView = (GridView) rootView.findViewById(R.id.draught_bar_gv);

            //Bar Click Listener
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                // Bar entries navigate away: id "1" reopens MainActivity on the games list, while
                // "2" and "3" replace this fragment with a profile fragment. The id comes from the
                // hidden bar_id text rather than the list position, since the entries differ by
                // mode.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        TextView tvFragmentId, tvFragmentName;
                        ImageView ivFragmentNotifications, ivFragmentImage;

                        tvFragmentId = (TextView) view.findViewById(R.id.bar_id);
                        tvFragmentName = (TextView) view.findViewById(R.id.bar_name);
                        ivFragmentNotifications = (ImageView) view.findViewById(R.id.bar_counter_iv);
                        ivFragmentImage = (ImageView) view.findViewById(R.id.bar_image);

                        String fragmentId = tvFragmentId.getText().toString();

                        // Begun for every id. For "1" it is committed empty, and for "2" and "3"
                        // it carries the replace.
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();


                        // insertCurrentFragment records which screen is current before this one is
                        // left.
                        if (fragmentId.equals("1"))
                        {
                            //Get Fragment
                            dbc.insertCurrentFragment("1", "gamesFragment");
                            // openFragment "0" asks MainActivity for the games screen, the same
                            // value the home menu item and endFun send.
                            Intent in = new Intent(getActivity(), MainActivity.class);
                            in.putExtra("openFragment", "0");
                            startActivity(in);
                        }
                        else if (fragmentId.equals("2"))
                        {
                            //Get Fragment
                            dbc.insertCurrentFragment("1", "opponentProfileFragment");

                            //Navigate To Opponent Profile Fragment
                            Bundle args = new Bundle();

                            Fragment newFragment = new OpponentProfileFragment();

                            Bundle extras = new Bundle();
                            newFragment.setArguments(extras);

                            transaction.replace(R.id.fragment_container, newFragment, "opponentProfileFragment");
                            // Added to the back stack so that Back returns to the game board.
                            transaction.addToBackStack("opponentProfileFragment");
                        }
                        else if (fragmentId.equals("3"))
                        {
                            //Get Fragment
                            dbc.insertCurrentFragment("1", "meProfileFragment");

                            //Navigate To Me Profile Fragment
                            Bundle args = new Bundle();

                            Fragment newFragment = new MeProfileFragment();

                            Bundle extras = new Bundle();
                            newFragment.setArguments(extras);

                            transaction.replace(R.id.fragment_container, newFragment, "meProfileFragment");
                            transaction.addToBackStack("meProfileFragment");
                        }

                        // Clears the badge for the tapped entry in both the DB and the list,
                        // before the transaction is committed.
                        dbc.deleteFragmentNotification(fragmentId);
                        barListContent.get(position).setFragmentUpdate("0");
                        barListAdapter.notifyDataSetChanged();

                        // Committed last, so the badge reset happens whichever screen is shown
                        // next.
                        transaction.commit();

                    } catch (Exception e) {
                        // Any failure, including a commit after the state has been saved, shows
                        // this toast.
                        Toast.makeText(getActivity(), "Sorry! Unable To Open This Page", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // Created empty. onResume and every fun broadcast call populateBarList to fill it.
            barListContent = new ArrayList<BarListContent>();
            barListAdapter = new BarListAdapter(getActivity(),barListContent);

            // Uses three columns only in wifi mode with at least one stored fun, matching the
            // three entries populateBarList adds in that case. Otherwise it uses two.
            if(!dbc.getFunCount().equals("0"))
            {
                if(!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
                {
                    gridView.setNumColumns(3);
                }
                else
                {
                    gridView.setNumColumns(2);
                }
            }
            else
            {
                gridView.setNumColumns(2);
            }

            gridView.setAdapter(barListAdapter);
        } catch (Exception e) {

        }
        return rootView;
    }

    /**
     * Creates the DB controller and the helper before onCreateView runs, since that method uses
     * both immediately. setHasOptionsMenu is required, or the menu callbacks below are never
     * called.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbc = DBController.getInstance(getActivity());
        gF = new GeneralFunctions(getActivity());

        //Must include set has Options menu

        setHasOptionsMenu(true);

    }

    /**
     * Looks for a jump from position in the order +7, +9, -7, -9. The adjacent square must hold an
     * opponent tile, the square two steps out must be empty, and both must be playable; the first
     * match wins. With changePosition true it performs that jump through tileMoveAction, which
     * starts from pickedTilePositionId, so callers set that field to position first. For example,
     * position 10 with an opponent at 17 and 24 empty gives a jump to 24.
     */
    public boolean chopPrudent(String playerId,int position,String tileHolderIdOpponent,boolean changePosition)
    {
        boolean canChop = false;
        // DB squares are numbered from 1, so the 0-based neighbour at position + 7 is looked up as
        // position + 1 + 7.
        if(!dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 7),strActiveFunId).get("tileId").equals("0") && dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 7),strActiveFunId).get("tileHolderId").equals(tileHolderIdOpponent) && draught.arraryOfValidPositions.contains(position + 7 )
                && dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 14),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position + 14))
        {
            if(changePosition)
            {
                // currentPlayerId is stamped before the move so that the turn record names the
                // mover.
                dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());

                //Long Move Method
                tileMoveAction(playerId, pickedTileId, pickedTilePositionId, position + 14, 7, true, true);
            }
            // Reported even when changePosition is false. This lets sendPlay test for another chop
            // without moving anything.
            canChop = true;
        }
        else if(!dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 9),strActiveFunId).get("tileId").equals("0") && dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 9),strActiveFunId).get("tileHolderId").equals(tileHolderIdOpponent) && draught.arraryOfValidPositions.contains(position + 9)
                && dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 18),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position + 18))
        {
            // This is the +9 diagonal, so the tile jumped over sits at position + 9 and the
            // landing is at position + 18.
            if(changePosition)
            {
                dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());

                //Long Move Method
                tileMoveAction(playerId, pickedTileId, pickedTilePositionId, position + 18, 9, true, true);
            }
            canChop = true;
        }
        else if(!dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 7),strActiveFunId).get("tileId").equals("0") && dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 7),strActiveFunId).get("tileHolderId").equals(tileHolderIdOpponent) && draught.arraryOfValidPositions.contains(position - 7)
                && dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 14),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position - 14))
        {
            // Downward jumps pass updown false, so tileMoveAction deletes the tile at the source
            // minus the step.
            if(changePosition)
            {
                dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());

                //Long Move Method
                tileMoveAction(playerId, pickedTileId, pickedTilePositionId, position - 14, 7, false, true);
            }
            canChop = true;
        }
        else if(!dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 9),strActiveFunId).get("tileId").equals("0") && dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 9),strActiveFunId).get("tileHolderId").equals(tileHolderIdOpponent) && draught.arraryOfValidPositions.contains(position - 9)
                && dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 18),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position - 18))
        {
            if(changePosition)
            {
                dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());

                //Long Move Method
                tileMoveAction(playerId, pickedTileId, pickedTilePositionId, position - 18, 9, false, true);
            }
            canChop = true;
        }

        // Only the first direction that matches is reported or played, so at most one jump happens
        // per call.
        return canChop;
    }

    /**
     * Handles targets that are not a single step: an exact jump of 14 or 18 in either direction
     * for any tile, and otherwise a long diagonal move for a king. A target that matches none of
     * these does nothing, and the selection stays in place.
     */
    public void chop(String playerId,int position,String tileHolderIdOpponent)
    {
        // This is a jump up the 7-diagonal: the landing must be empty and the middle square
        // (picked + 7) must hold an opponent tile. For example, picked 10 and clicked 24 give a
        // middle square of 17, checked as DB squares 25 and 18.
        if(position == pickedTilePositionId + 14)
        {
            // An occupied landing square rejects the jump.
            if(dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileId").equals("0"))
            {
                if(!dbc.getDraughtTileByPosition(String.valueOf((pickedTilePositionId + 1) + 7),strActiveFunId).get("tileId").equals("0"))
                {
                    if(dbc.getDraughtTileByPosition(String.valueOf((pickedTilePositionId + 1) + 7),strActiveFunId).get("tileHolderId").equals(tileHolderIdOpponent))
                    {
                        dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());

                        // stepper 7 with updown true tells tileMoveAction to delete the tile at
                        // picked + 7.
                        tileMoveAction(playerId, pickedTileId, pickedTilePositionId, position, 7, true, true);
                    }
                }
            }
        }
        else if(position == pickedTilePositionId + 18)
        {
            // The same test on the 9-diagonal: the middle square is picked + 9 and the landing is
            // picked + 18.
            if(dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileId").equals("0"))
            {
                if(!dbc.getDraughtTileByPosition(String.valueOf((pickedTilePositionId + 1) + 9),strActiveFunId).get("tileId").equals("0"))
                {
                    if(dbc.getDraughtTileByPosition(String.valueOf((pickedTilePositionId + 1) + 9),strActiveFunId).get("tileHolderId").equals(tileHolderIdOpponent))
                    {
                        dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());

                        tileMoveAction(playerId, pickedTileId, pickedTilePositionId, position, 9, true, true);
                    }
                }
            }
        }
        else if(position == pickedTilePositionId - 14)
        {
            // Downward jumps check the middle square below the pick and pass updown false.
            if(dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileId").equals("0"))
            {
                if(!dbc.getDraughtTileByPosition(String.valueOf((pickedTilePositionId + 1) - 7),strActiveFunId).get("tileId").equals("0"))
                {
                    if(dbc.getDraughtTileByPosition(String.valueOf((pickedTilePositionId + 1) - 7),strActiveFunId).get("tileHolderId").equals(tileHolderIdOpponent))
                    {
                        dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());

                        tileMoveAction(playerId, pickedTileId, pickedTilePositionId, position, 7, false, true);
                    }
                }
            }
        }
        else if(position == pickedTilePositionId - 18)
        {
            if(dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileId").equals("0"))
            {
                if(!dbc.getDraughtTileByPosition(String.valueOf((pickedTilePositionId + 1) - 9),strActiveFunId).get("tileId").equals("0"))
                {
                    if(dbc.getDraughtTileByPosition(String.valueOf((pickedTilePositionId + 1) - 9),strActiveFunId).get("tileHolderId").equals(tileHolderIdOpponent))
                    {
                        dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());

                        tileMoveAction(playerId, pickedTileId, pickedTilePositionId, position, 9, false, true);
                    }
                }
            }
        }
        else if(dbc.getDraughtTileByPosition(String.valueOf(pickedTilePositionId + 1),strActiveFunId).get("tileTypeId").equals("2"))
        {
            // Kings fly: the target must be empty and lie on one diagonal from the pick, so the
            // distance must be a multiple of 7 or 9.
            if(dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileId").equals("0"))
            {
                // A positive difference means the target has a lower index, so the path is walked
                // downward with updown false. A multiple of 7 is tested first, so a distance
                // divisible by both, such as 63, is treated as a 7-step path.
                int divisible = pickedTilePositionId - position;
                if(gF.isNumberPositive(divisible))
                {
                    // An own tile anywhere on the path blocks the move, and this check uses
                    // strCurrentUserId rather than playerId. No opponent tile on the path means a
                    // plain king move. Otherwise, every opponent tile on the path needs an empty
                    // square just beyond it, and chopTileOnFly removes them all.
                    if(gF.checkDivisibility(divisible, 7))
                    {

                        //Check if tile is on the way
                        if(!isPlayerTileInPath(strCurrentUserId,pickedTilePositionId,position,7,false))
                        {
                            //Check if enemy tile is on the way
                            if(!isPlayerTileInPath(opponentId,pickedTilePositionId,position,7,false))
                            {

                                dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
                                // A clear path is sent as an ordinary move, so kingFlyChop stays
                                // false and the play type is "0".
                                tileMove(playerId, pickedTileId, pickedTilePositionId, position,true);

                            }
                            else
                            {
                                //Check if tiles on the way are choppable
                                if(isTileInPathChoppable(opponentId,pickedTilePositionId,position,7,false))
                                {

                                    dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
                                    // The opponent id is passed so that chopTileOnFly can find
                                    // that player's holder along the path.
                                    chopTileOnFly(opponentId,pickedTilePositionId,position,7,false);

                                }
                            }
                        }
                    }
                    else if(gF.checkDivisibility(divisible, 9))
                    {

                        // The same checks apply along the 9-diagonal.
                        if(!isPlayerTileInPath(strCurrentUserId,pickedTilePositionId,position,9,false))
                        {
                            //Check if enemy tile is on the way
                            if(!isPlayerTileInPath(opponentId,pickedTilePositionId,position,9,false))
                            {

                                dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
                                tileMove(playerId, pickedTileId, pickedTilePositionId, position,true);


                            }
                            else
                            {
                                //Check if tiles on the way are choppable
                                if(isTileInPathChoppable(opponentId,pickedTilePositionId,position,9,false))
                                {

                                    dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
                                    chopTileOnFly(opponentId,pickedTilePositionId,position,9,false);

                                }
                            }
                        }
                    }
                }
                else if(!gF.isNumberPositive(divisible))
                {
                    // A negative difference means the target has a higher index, so the same
                    // checks walk upward with updown true.
                    if(gF.checkDivisibility(divisible, 7))
                    {

                        //Check if tile is on the way
                        if(!isPlayerTileInPath(strCurrentUserId,pickedTilePositionId,position,7,true))
                        {
                            //Check if enemy tile is on the way
                            if(!isPlayerTileInPath(opponentId,pickedTilePositionId,position,7,true))
                            {

                                dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
                                tileMove(playerId, pickedTileId, pickedTilePositionId, position,true);


                            }
                            else
                            {
                                //Check if tiles on the way are choppable
                                if(isTileInPathChoppable(opponentId,pickedTilePositionId,position,7,true))
                                {

                                    dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
                                    chopTileOnFly(opponentId,pickedTilePositionId,position,7,true);

                                }
                            }
                        }
                    }
                    else if(gF.checkDivisibility(divisible, 9))
                    {
                        //Check if tile is on the way
                        if(!isPlayerTileInPath(strCurrentUserId,pickedTilePositionId,position,9,true))
                        {
                            //Check if enemy tile is on the way
                            if(!isPlayerTileInPath(opponentId,pickedTilePositionId,position,9,true))
                            {

                                dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
                                tileMove(playerId, pickedTileId, pickedTilePositionId, position,true);


                            }
                            else
                            {
                                //Check if tiles on the way are choppable
                                if(isTileInPathChoppable(opponentId,pickedTilePositionId,position,9,true))
                                {

                                    dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
                                    chopTileOnFly(opponentId,pickedTilePositionId,position,9,true);

                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Carries out a king's flying chop. It walks from the pick toward position in steps of
     * stepper1 and removes each square holding playerId's holder through tileMoveAction, with
     * kingFlyChop set. It then moves the king to position with tileMove. For example, a king at 1
     * with target 28 and stepper 9 checks squares 10 and 19 before landing on 28.
     */
    public void chopTileOnFly(String playerId,int pickedTilePositionId,int position,int stepper1,Boolean updown)
    {
        if(updown)
        {
            // The parameter pickedTilePositionId shadows the field, so the walk is not affected
            // when tileMoveAction moves the field to each removed square.
            for(int i = pickedTilePositionId + stepper1; i < position; i += stepper1)
            {

                // Holder ids equal playTurn values, so comparing with the opponent's playTurn
                // finds the opponent's tiles.
                if(dbc.getDraughtTileByPosition(String.valueOf(i + 1),strActiveFunId).get("tileHolderId").equals(dbc.getDraughtPlayers(playerId,strActiveFunId).get("playTurn")))
                {

                    // The local user is stamped as the current player before each removal,
                    // matching what tileMoveAction then sends.
                    dbc.setFunCurrentPlayerId(strFunId, strCurrentUserId, strActiveFunId, gF.getCurrentDate());

                    // Set before each removal so that tileMoveAction deletes only the tile at i
                    // (play type "3") instead of moving a tile.
                    kingFlyChop = true;

                    //Long Move Method
                    tileMoveAction(strCurrentUserId, dbc.getDraughtTileByPosition(String.valueOf(i + 1),strActiveFunId).get("tileId"), pickedTilePositionId, i, stepper1, updown, true);

                }

            }

            // Stamped once more before the king's landing is written.
            dbc.setFunCurrentPlayerId(strFunId, strCurrentUserId, strActiveFunId, gF.getCurrentDate());

            // kingFlyChop is still true here if any tile was removed, so tileMove records type "4"
            // and checks for a further chop from position. The tile id is read from the king's
            // start square, which still holds it.
            tileMove(strCurrentUserId, dbc.getDraughtTileByPosition(String.valueOf(pickedTilePositionId + 1),strActiveFunId).get("tileId"), pickedTilePositionId, position, true);

            // Cleared after the landing so that the next ordinary move uses types "0" and "2"
            // again.
            kingFlyChop = false;
        }
        else if(!updown)
        {
            for(int i = pickedTilePositionId - stepper1; i > position; i -= stepper1)
            {

                // The downward walk uses the same holder test, with indexes decreasing toward
                // position.
                if(dbc.getDraughtTileByPosition(String.valueOf(i + 1),strActiveFunId).get("tileHolderId").equals(dbc.getDraughtPlayers(playerId,strActiveFunId).get("playTurn")))
                {

                    dbc.setFunCurrentPlayerId(strFunId, strCurrentUserId, strActiveFunId, gF.getCurrentDate());

                    kingFlyChop = true;

                    //Long Move Method
                    tileMoveAction(strCurrentUserId, dbc.getDraughtTileByPosition(String.valueOf(i + 1), strActiveFunId).get("tileId"), pickedTilePositionId, i, stepper1, updown, true);

                }

            }

            // The king's landing after a downward flying chop is written the same way as after an
            // upward one.
            dbc.setFunCurrentPlayerId(strFunId, strCurrentUserId, strActiveFunId, gF.getCurrentDate());

            //Normal Move Method
            tileMove(strCurrentUserId, dbc.getDraughtTileByPosition(String.valueOf(pickedTilePositionId + 1),strActiveFunId).get("tileId"), pickedTilePositionId, position, true);

            kingFlyChop = false;
        }
    }

    /**
     * Returns false as soon as an opponent tile on the path has a tile directly beyond it, one
     * step nearer the target, since that tile cannot be jumped. It returns true otherwise,
     * including for a path with no opponent tiles. For example, a king at 1 heading to 37 with
     * opponent tiles at 10 and 19 fails, because 19 lies beyond 10.
     */
    public boolean isTileInPathChoppable(String playerId,int pickedTilePositionId,int position,int stepper1,Boolean updown)
    {
        boolean isTileInPathChoppable = true;
        if(updown)
        {
            // Both ends are excluded: the start holds the king, and chop has already checked that
            // the end is empty.
            for(int i = pickedTilePositionId + stepper1; i < position; i += stepper1)
            {

                if(dbc.getDraughtTileByPosition(String.valueOf(i + 1),strActiveFunId).get("tileHolderId").equals(dbc.getDraughtPlayers(playerId,strActiveFunId).get("playTurn")))
                {
                    //The square beyond the tile must be empty
                    if(!dbc.getDraughtTileByPosition(String.valueOf(i + 1 + stepper1),strActiveFunId).get("tileId").equals("0"))
                    {
                        // One blocked opponent tile is enough to reject the whole flight.
                        isTileInPathChoppable = false;
                        break;
                    }
                }
            }
        }
        else if(!updown)
        {
            for(int i = pickedTilePositionId - stepper1; i > position; i -= stepper1)
            {

                // The downward walk checks the square one step further down, i - stepper1, for
                // each opponent tile.
                if(dbc.getDraughtTileByPosition(String.valueOf(i + 1),strActiveFunId).get("tileHolderId").equals(dbc.getDraughtPlayers(playerId,strActiveFunId).get("playTurn")))
                {
                    //The square beyond the tile must be empty
                    if(!dbc.getDraughtTileByPosition(String.valueOf(i + 1 - stepper1),strActiveFunId).get("tileId").equals("0"))
                    {
                        isTileInPathChoppable = false;
                        break;
                    }
                }


            }
        }
        // chop calls this only after isPlayerTileInPath found at least one opponent tile, so true
        // here means a capture.
        return isTileInPathChoppable;

    }

    /**
     * Reports whether any square strictly between the pick and position, stepping by stepper1 in
     * the given direction, holds a tile of playerId's holder. chop calls it twice: once for the
     * user and once for the opponent.
     */
    public boolean isPlayerTileInPath(String playerId,int pickedTilePositionId,int position,int stepper1,Boolean updown)
    {
        boolean isPlayerTileInPath = false;
        if(updown)
        {
            for(int i = pickedTilePositionId + stepper1; i < position; i += stepper1)
            {

                // Stops at the first hit, since one tile is enough to block the move or to require
                // a chop.
                if(dbc.getDraughtTileByPosition(String.valueOf(i + 1),strActiveFunId).get("tileHolderId").equals(dbc.getDraughtPlayers(playerId,strActiveFunId).get("playTurn")))
                {
                    //That means you can't move
                    isPlayerTileInPath = true;
                    break;
                }
            }
        }
        else if(!updown)
        {
            // Walking down, the loop runs while i is above position, so the target square itself
            // is never examined.
            for(int i = pickedTilePositionId - stepper1; i > position; i -= stepper1)
            {

                if(dbc.getDraughtTileByPosition(String.valueOf(i + 1),strActiveFunId).get("tileHolderId").equals(dbc.getDraughtPlayers(playerId,strActiveFunId).get("playTurn")))
                {
                    isPlayerTileInPath = true;
                    break;
                }


            }
        }
        return isPlayerTileInPath;

    }

    /**
     * Holder 1 men step only toward higher indexes, +7 or +9, into an empty square. Every other
     * target, including backward ones, goes to chop with the opponent's playTurn as the holder to
     * capture. For example, a man picked at 10 may step to 17 or 19.
     */
    public void player1Activity(String playerId, int position)
    {
        //Check for both regular moves and chops.If he does not click on chop, then allow regular move

        //If player clicks just after the initial player position
        if(position == pickedTilePositionId + 7)
        {
            // A step onto an occupied square is silently ignored and the tile stays selected.
            if(dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileId").equals("0"))
            {

                // The mover is stamped as the current player before tileMove writes the new
                // square.
                dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
                tileMove(playerId, pickedTileId, pickedTilePositionId, position,true);


            }
        }
        else if(position == pickedTilePositionId + 9)
        {

            if(dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileId").equals("0"))
            {

                dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
                tileMove(playerId, pickedTileId, pickedTilePositionId, position,true);


            }
        }
        else
        {
            // chop decides whether the target is a legal jump; any other target is silently
            // ignored there.
            chop(playerId,position,dbc.getDraughtPlayers(opponentId,strActiveFunId).get("playTurn"));
        }
    }

    /**
     * Mirror of player1Activity for holder 2 men, which step toward lower indexes. For example, a
     * man picked at 19 may step to 12 or 10 when that square is empty; any other target goes to
     * chop.
     */
    public void player2Activity(String playerId, int position)
    {
        //Check for both regular moves and chops.If he does not click on chop, then allow regular move

        //If player clicks just after the initial player position
        if(position == pickedTilePositionId - 7)
        {
            if(dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileId").equals("0"))
            {

                dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
                tileMove(playerId, pickedTileId, pickedTilePositionId, position,true);


            }

        }
        else if(position == pickedTilePositionId - 9)
        {
            if(dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileId").equals("0"))
            {

                dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
                tileMove(playerId, pickedTileId, pickedTilePositionId, position,true);


            }

        }
        else
        {
            chop(playerId,position,dbc.getDraughtPlayers(opponentId,strActiveFunId).get("playTurn"));
        }
    }


    /**
     * Kings step one square in any diagonal direction. They also move two squares along one
     * diagonal when the square passed over and the landing are both empty and the DB confirms the
     * tile is a king. Everything else, including jumps and longer flights, goes to chop.
     */
    public void kingActivity(String playerId, int position)
    {
        //Check for both regular moves and chops.If he does not click on chop, then allow regular move

        //If player clicks just after the initial player position
        if(position == pickedTilePositionId + 7)
        {
            // One-square king steps need only an empty target, exactly as for men.
            if(dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileId").equals("0"))
            {

                dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
                tileMove(playerId, pickedTileId, pickedTilePositionId, position,true);


            }
        }
        else if(position == pickedTilePositionId + 9)
        {
            if(dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileId").equals("0"))
            {

                dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
                tileMove(playerId, pickedTileId, pickedTilePositionId, position,true);


            }
        }
        else if(position == pickedTilePositionId + 14 && dbc.getDraughtTileByPosition(String.valueOf((pickedTilePositionId + 1) + 7),strActiveFunId).get("tileId").equals("0") && dbc.getDraughtTileByPosition(String.valueOf((pickedTilePositionId + 1) + 14),strActiveFunId).get("tileId").equals("0") && (dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileId").equals("0")) && dbc.getDraughtTileByTileId(pickedTileId,strActiveFunId).get("tileTypeId").equals("2"))
        {

            // This is a two-square move up the 7-diagonal with nothing to capture: the middle
            // square (pick + 7) and the landing are both empty.
            dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
            tileMove(playerId, pickedTileId, pickedTilePositionId, position,true);


        }
        else if(position == pickedTilePositionId + 18 && dbc.getDraughtTileByPosition(String.valueOf((pickedTilePositionId + 1) + 9),strActiveFunId).get("tileId").equals("0") && dbc.getDraughtTileByPosition(String.valueOf((pickedTilePositionId + 1) + 18),strActiveFunId).get("tileId").equals("0") && (dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileId").equals("0")) && dbc.getDraughtTileByTileId(pickedTileId,strActiveFunId).get("tileTypeId").equals("2"))
        {

            // The two-square move along the 9-diagonal checks pick + 9 for the middle square and
            // pick + 18 for the landing.
            dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
            tileMove(playerId, pickedTileId, pickedTilePositionId, position ,true);


        }
        else if(position == pickedTilePositionId - 7)
        {
            if(dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileId").equals("0"))
            {

                dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
                tileMove(playerId, pickedTileId, pickedTilePositionId, position,true);


            }

        }
        else if(position == pickedTilePositionId - 9)
        {
            if(dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileId").equals("0"))
            {

                dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
                tileMove(playerId, pickedTileId, pickedTilePositionId, position,true);


            }

        }
        else if(position == pickedTilePositionId - 14 && dbc.getDraughtTileByPosition(String.valueOf((pickedTilePositionId + 1) - 7),strActiveFunId).get("tileId").equals("0") && dbc.getDraughtTileByPosition(String.valueOf((pickedTilePositionId + 1) - 14),strActiveFunId).get("tileId").equals("0") && (dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileId").equals("0")) && dbc.getDraughtTileByTileId(pickedTileId,strActiveFunId).get("tileTypeId").equals("2"))
        {

            // The two-square move down the 7-diagonal requires the squares at pick - 7 and pick -
            // 14 to be empty.
            dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
            tileMove(playerId, pickedTileId, pickedTilePositionId, position,true);


        }
        else if(position == pickedTilePositionId - 18 && dbc.getDraughtTileByPosition(String.valueOf((pickedTilePositionId + 1) - 9),strActiveFunId).get("tileId").equals("0") && dbc.getDraughtTileByPosition(String.valueOf((pickedTilePositionId + 1) - 18),strActiveFunId).get("tileId").equals("0") && (dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileId").equals("0")) && dbc.getDraughtTileByTileId(pickedTileId,strActiveFunId).get("tileTypeId").equals("2"))
        {
            //Normal Move Method
            dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
            tileMove(playerId, pickedTileId, pickedTilePositionId, position,true);


        }
        else
        {
            // A two-square target with a tile in the middle falls through to here, where chop
            // treats it as a jump.
            chop(playerId,position,dbc.getDraughtPlayers(opponentId,strActiveFunId).get("playTurn"));
        }
    }


    /**
     * Rebuilds all 64 cells in box order "1" to "64", so the list index equals the box id minus 1.
     * Playable squares use the longer constructors: boxes 1-24 pass "1" before the session id,
     * boxes 41-64 pass "2", and boxes 25-40 use a five-argument form. Every cell starts
     * unhighlighted, so a redraw drops any selection highlight. It is called from onResume and
     * posted after each executed move.
     */
    public void populateData()
    {
        // The list is cleared first. The notify after each add repeats, but only the final list
        // matters to the grid.
        draughtContent.clear();
        draughtAdapter.notifyDataSetChanged();

        draughtContent.add(new DraughtContent("1",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        // Playable cells alternate with light ones so that a step of 7 or 9 lands one row away.
        // For example, index 10 reaches 17 and 19.
        draughtContent.add(new DraughtContent("2",false,"1", true, "1",strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("3",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("4",false,"1", true, "1",strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("5",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("6",false,"1", true, "1",strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("7", false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("8",false,"1", true, "1",strActiveFunId));
        draughtAdapter.notifyDataSetChanged();

        draughtContent.add(new DraughtContent("9",false,"1", true, "1",strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("10",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("11",false,"1", true, "1",strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("12",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("13",false,"1", true, "1",strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("14",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("15",false,"1", true, "1",strActiveFunId));
        draughtAdapter.notifyDataSetChanged();

        draughtContent.add(new DraughtContent("16",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("17",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("18",false,"1", true, "1",strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("19",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("20",false,"1", true, "1",strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("21",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("22",false,"1", true, "1",strActiveFunId));
        draughtAdapter.notifyDataSetChanged();

        draughtContent.add(new DraughtContent("23",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("24",false,"1", true, "1",strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("25",false,"1", true, strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("26",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("27",false,"1", true, strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("28",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("29",false,"1", true, strActiveFunId));
        draughtAdapter.notifyDataSetChanged();

        draughtContent.add(new DraughtContent("30",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("31",false,"1", true, strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("32",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("33",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("34",false,"1", true, strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("35",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("36",false,"1", true, strActiveFunId));
        draughtAdapter.notifyDataSetChanged();

        draughtContent.add(new DraughtContent("37",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("38",false,"1", true, strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("39",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("40",false,"1", true, strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("41",false,"1", true, "2",strActiveFunId));
        draughtAdapter.notifyDataSetChanged();

        draughtContent.add(new DraughtContent("42",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("43",false,"1", true, "2",strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("44",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("45",false,"1", true, "2",strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("46",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("47",false,"1", true, "2",strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("48",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();

        draughtContent.add(new DraughtContent("49",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("50",false,"1", true, "2",strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("51",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("52",false,"1", true, "2",strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("53",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("54",false,"1", true, "2",strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("55",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();

        draughtContent.add(new DraughtContent("56",false,"1", true, "2",strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("57",false,"1", true, "2",strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("58",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("59",false,"1", true, "2",strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("60",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("61",false,"1", true, "2",strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("62",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();

        draughtContent.add(new DraughtContent("63",false,"1", true, "2",strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
        draughtContent.add(new DraughtContent("64",false, false,strActiveFunId));
        draughtAdapter.notifyDataSetChanged();
    }

    public void getPlayerCardAmount()
    {
        // Shows the local user's remaining card count from the DB, with singular text for "1", as
        // in "1 Card Remaining" versus "3 Cards Remaining".
        if(dbc.getPlayersCardCount(strCurrentUserId,strActiveFunId).get("count").equals("0"))
        {
            tvPlayerCardAmount.setText("No Cards Remaining");
        }
        else if(dbc.getPlayersCardCount(strCurrentUserId,strActiveFunId).get("count").equals("1"))
        {
            tvPlayerCardAmount.setText(dbc.getPlayersCardCount(strCurrentUserId,strActiveFunId).get("count") + " Card Remaining");
        }
        else
        {
            tvPlayerCardAmount.setText(dbc.getPlayersCardCount(strCurrentUserId,strActiveFunId).get("count") + " Cards Remaining");
        }
    }

    /**
     * Tells every player of the session that the game has ended. endFunTypeId "1" maps to "quit",
     * "2" maps to "endGame", and anything else maps to an empty name. The returned map is always
     * empty.
     */
    public HashMap<String, String> sendEndFun(String funId, String endFunTypeId)
    {
        String endFunTypeName = "";

        if(endFunTypeId.equals("1"))//Quit
        {
            endFunTypeName = "quit";
        }
        else if(endFunTypeId.equals("2"))//Ended
        {
            endFunTypeName = "endGame";
        }


        HashMap<String, String> wordList  = new HashMap<String, String>();
        // Column 1 of each draughtPlayers row is read as the id of the player to notify.
        SQLiteDatabase database = dbc.getReadableDatabase();
        String selectQuery = "SELECT * FROM draughtPlayers WHERE activeFunId = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[] { strActiveFunId }) ;

        try
        {
            // One message object per call supplies the stanza id used as the packet id for every
            // send.
            org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
            if (cursor.moveToFirst())
            {
                do
                {
                    try
                    {

                        // Outside wifi mode, each player gets a fun notification plus a chat
                        // message carrying JSON inside <game> tags. Without a network, a toast is
                        // shown for each row and nothing is sent.
                        if(dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
                        {
                            if (!gF.isNetworkAvailable(getActivity()))
                            {
                                Toast.makeText(getActivity(), "No network! Enable Internet Connection And Retry!", Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                String createdAt = gF.getCurrentDate();

                                mService.sendFunNotificationIntoDB(endFunTypeName, cursor.getString(1), userList.get("profileImageUrl"), funId, message.getStanzaId(), "1", createdAt, strActiveFunId);
                                try
                                {
                                    // The JSON names the fun, the session, the end type and the
                                    // arenaCode. Failures while building or sending it are
                                    // ignored.
                                    JSONObject obj = new JSONObject();
                                    obj.put("funId", strFunId);
                                    obj.put("activeFunId",strActiveFunId);
                                    obj.put("messageTypeId", endFunTypeName);
                                    obj.put("arenaCode", gF.arenaCode);

                                    System.out.print(obj);

                                    mService.sendMessageIntoDB("<game>" + obj + "</game>", strCurrentUserId, cursor.getString(1), createdAt, message.getStanzaId(), "0");
                                } catch (Exception e) {

                                }
                            }
                        }
                        else
                        {
                            // In wifi mode the end message goes through WifiService. The wifi
                            // service is stopped inside the loop, right after the first row's
                            // send.
                            wService.sendMessageToServerFun(endFunTypeName, cursor.getString(1), "", strFunId, message.getStanzaId(), "1", gF.getCurrentDate(), strActiveFunId);

                            gF.stopWifiService(getActivity());
                        }
                    }
                    catch(UnsupportedEncodingException e)
                    {
                        e.printStackTrace();
                    }
                    catch (XMPPException e)
                    {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
            else
            {

                // With no player rows, a wifi game ended with type "2" still sends the end message
                // straight to opponentId.
                if(!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0") && endFunTypeId.equals("2"))
                {
                    wService.sendMessageToServerFun(endFunTypeName, opponentId, "", strFunId, message.getStanzaId(), "1", gF.getCurrentDate(), strActiveFunId);

                    gF.stopWifiService(getActivity());
                }
            }
        }
        catch (Exception e)
        {

        }
        finally
        {
            // The cursor is closed even when a send throws.
            cursor.close();
        }

        return wordList;
    }

    /**
     * Chooses the menu by opponent: a human gets game_friend, which has the chat item, and the
     * robot gets game_robot. The menu is kept for the chat icon updates.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;

        if(!opponentId.equals("0"))
        {
            inflater.inflate(R.menu.game_friend, menu);
        }
        else
        {
            inflater.inflate(R.menu.game_robot, menu);
        }

        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Robot games handle home, information and quit; human games add the chat item.
        if(opponentId.equals("0"))
        {
            switch (item.getItemId())
            {

                // Returns to MainActivity's games list; CLEAR_TOP removes the activities above it.
                case android.R.id.home:
                    //Navigate to the main screen

                    Intent intent = new Intent(getActivity(), MainActivity.class);

                    intent.putExtra("openFragment", "0");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);

                    return true;

                case R.id.game_information_mnu_itm:
                    Intent in5 = new Intent(getActivity(), DraughtInformationActivity.class);
                    getActivity().startActivity(in5);
                    return true;
                case R.id.game_quit_mnu_itm:

                    // quit only asks for confirmation; endFun runs when the user presses Yes.
                    quit(strFunId, strFunName);

                    return true;

            }
        }
        else
        {
            switch (item.getItemId())
            {

                case android.R.id.home:
                    //Navigate to the main screen

                    Intent intent = new Intent(getActivity(), MainActivity.class);

                    intent.putExtra("openFragment", "0");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);

                    return true;
                case R.id.game_chat_mnu_itm:
                    // Opening the chat resets the first menu item to the plain chat icon, clearing
                    // the unread marker that the receiver sets.
                    menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.icon_chat_menu_item_black));

                    Intent in2 = new Intent(getActivity(), ChatActivity.class);
                    in2.putExtra("friendId", opponentId);
                    // The friend name comes from the stored opponent profile, not from
                    // opponentName.
                    in2.putExtra("friendName", dbc.getOpponentProfileDetail().get("userName").toString());
                    in2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(in2);
                    return true;
                case R.id.game_information_mnu_itm:
                    Intent in5 = new Intent(getActivity(), DraughtInformationActivity.class);
                    getActivity().startActivity(in5);
                    return true;
                case R.id.game_quit_mnu_itm:

                    quit(strFunId, strFunName);

                    return true;

            }
        }

        // Unhandled items fall through to the default handling, which returns false.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a confirmation dialog that cannot be dismissed without a button. Yes ends the game as
     * a quit (type "1"), and No just closes the dialog.
     */
    public void quit(final String funId, final String funName)
    {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        // Setting Dialog Title
        alertDialog.setTitle("Attention!");

        // Setting Dialog Message
        alertDialog.setMessage("Are You Sure You Want to Quit?");

        alertDialog.setCancelable(false);

        // On pressing the Yes button
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                //Quit game

                endFun(funId, "1");

            }
        });
        // on pressing the No button
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    public void onStart()
    {
        super.onStart();

    }

    @Override
    public void onStop()
    {
        super.onStop();

    }

    /**
     * Shows the two dashboard lines in a dialog. The builder is made non-cancelable, but the
     * created dialog is then set cancelable and closes on an outside touch, so those later calls
     * take effect.
     */
    public void dashboardDisplayDialog()
    {
        //Get the prompt layout
        LayoutInflater li = LayoutInflater.from(getActivity());
        View promptsView = li.inflate(R.layout.game_dashboard_display_prompt, null);

        //Create an alertDialog Builder and set the view to the prompt's view created earlier
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(promptsView);

        //Prompt generation
        TextView tvReportCurrentPrompt = (TextView) promptsView.findViewById(R.id.report_current_player_prompt_tv);
        TextView tvReportNextPrompt = (TextView) promptsView.findViewById(R.id.report_next_player_prompt_tv);

        // Copies the current text, so the dialog does not update if a move arrives while it is
        // open.
        tvReportCurrentPrompt.setText(tvReportCurrent.getText().toString());
        tvReportNextPrompt.setText(tvReportNext.getText().toString());


        //Setting dialogue message
        alertDialogBuilder.setCancelable(false);

        //create alert dialogue
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);

        //Display the alertDialogue
        alertDialog.show();
    }

    public void setReplayButtonVisibility()
    {
    }

    /**
     * Removes the tile at the picked square (a seize, play type "5") and sends the play through
     * the same three paths as the other move methods. With changePosition false, it only clears
     * that square's track and highlight.
     */
    public void tileSeize(String playerId,String pickedTileId_, int pickedTilePositionId_, int position, int stepper1,Boolean updown, boolean changePosition)
    {
        if(changePosition)
        {
            playTypeId = "5";

            //Delete tile from initial player position
            dbc.deleteDraughtTileByPosition(String.valueOf(pickedTilePositionId_ + 1),strActiveFunId);
        }

        // The cell's visuals are cleared in both modes, so a replay also hides the tile.
        draughtContent.get(pickedTilePositionId_).setShowTrack1(false);
        draughtAdapter.notifyDataSetChanged();

        draughtContent.get(pickedTilePositionId_).setHighLightBackground(false);
        draughtAdapter.notifyDataSetChanged();

        if(changePosition)
        {
            if(!opponentId.equals("0"))
            {
                if(dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
                {
                    // With a human opponent outside wifi mode, the seven-argument sendPlay queues
                    // the move for both players through MessageService.
                    sendPlay(String.valueOf(playerId), String.valueOf(pickedTileId_), String.valueOf(pickedTilePositionId_), draughtContent.get(position).getBoxId(), String.valueOf(stepper1), String.valueOf(updown), playTypeId);
                }
                else
                {
                    try
                    {
                        // In wifi mode, the fourteen-argument sendPlay updates the local report
                        // and broadcast, and then WifiService sends the same fields to the other
                        // device.
                        sendPlay(String.valueOf(playerId), dbc.getDraughtPlayers(playerId,strActiveFunId).get("playTurn"), dbc.getPlayersDraughtTileCount(dbc.getNextPlayerX(strFunId,strActiveFunId).get("nextPlayTurn"),strActiveFunId).get("count"), String.valueOf(pickedTileId_), String.valueOf(pickedTilePositionId_), draughtContent.get(position).getBoxId(), String.valueOf(stepper1), String.valueOf(updown), playTypeId,strFunId, "", "", "1", playTypeId);

                        org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();

                        wService.sendMessageToServerFunDraught(String.valueOf(playerId),dbc.getDraughtPlayers(playerId,strActiveFunId).get("playTurn"),dbc.getPlayersDraughtTileCount(dbc.getNextPlayerX(strFunId,strActiveFunId).get("nextPlayTurn"),strActiveFunId).get("count"), String.valueOf(pickedTileId_), String.valueOf(pickedTilePositionId_), draughtContent.get(position).getBoxId(), String.valueOf(stepper1), String.valueOf(updown),playTypeId,strFunId,message.getStanzaId(), strCurrentUserName,"","1",gF.getCurrentDate(),strActiveFunId);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Move Could Not Be Sent", Toast.LENGTH_LONG).show();
                    }
                }
            }
            else
            {
                // In a robot game only the local sendPlay runs. Its broadcast lets the receiver
                // schedule the robot.
                sendPlay(String.valueOf(playerId), dbc.getDraughtPlayers(playerId,strActiveFunId).get("playTurn"), dbc.getPlayersDraughtTileCount(dbc.getNextPlayerX(strFunId,strActiveFunId).get("nextPlayTurn"),strActiveFunId).get("count"), String.valueOf(pickedTileId_), String.valueOf(pickedTilePositionId_), draughtContent.get(position).getBoxId(), String.valueOf(stepper1), String.valueOf(updown), playTypeId,strFunId, "", "", "1", playTypeId);
            }
        }

        if(changePosition)
        {
            // Resets the selection so the next click starts over. The redraw is posted, so it runs
            // after this call's DB work.
            gridViewItemClickCount = 0;

            gridView2.post(new Runnable(){
                @Override
                public void run()
                {

                    populateData();

                }
            });
        }
    }

    /**
     * Performs a one-square move, or a king's landing after a flying chop. With changePosition
     * true, it writes the new square, crowns a man that reaches the far row, sends the play and
     * redraws. With false, used when replaying an opponent's move, it only clears the source
     * cell's visuals.
     */
    public void tileMove(String playerId,String pickedTileId_, int pickedTilePositionId_, int position, boolean changePosition)
    {
        // Type "4" marks the king's landing that ends chopTileOnFly; a normal step is type "0".
        if(kingFlyChop)
        {
            playTypeId = "4";
        }
        else
        {
            playTypeId = "0";
        }

        //Set New Tile Position
        if(changePosition)
        {
            // Moves whatever tile sits on the source square in the DB to position + 1, rather than
            // using pickedTileId_.
            dbc.setDraughtTilePosition(String.valueOf(position + 1),dbc.getDraughtTileByPosition(String.valueOf(pickedTilePositionId_ + 1),strActiveFunId).get("tileId"),strActiveFunId);
        }

        // Hiding the source cell happens for replays too, so the opponent's moved tile disappears
        // from its old square.
        draughtContent.get(pickedTilePositionId_).setShowTrack1(false);
        draughtAdapter.notifyDataSetChanged();

        draughtContent.get(pickedTilePositionId_).setHighLightBackground(false);
        draughtAdapter.notifyDataSetChanged();

        if(changePosition)
        {
            //Check if tile type is normal or can be king
            if(dbc.getDraughtTileByTileId(pickedTileId_,strActiveFunId).get("tileTypeId").equals("1"))
            {
                //Check if tile holder1 can be a king
                if(dbc.getDraughtTileByTileId(pickedTileId_,strActiveFunId).get("tileHolderId").equals("1") && draught.arraryOfValidPositionsExtremePlayer2.contains(position))
                {
                    // Holder 1 men are crowned on player 2's extreme row. The tile's type becomes
                    // "2", and the new cell is marked as a king.
                    dbc.setDraughtTileType("2",pickedTileId_,strActiveFunId);
                    draughtContent.get(position).setSetAsKing(true);
                    draughtAdapter.notifyDataSetChanged();
                }
                else if(dbc.getDraughtTileByTileId(pickedTileId_,strActiveFunId).get("tileHolderId").equals("2") && draught.arraryOfValidPositionsExtremePlayer1.contains(position))
                {
                    // Holder 2 men are crowned on player 1's extreme row.
                    dbc.setDraughtTileType("2",pickedTileId_,strActiveFunId);
                    draughtContent.get(position).setSetAsKing(true);
                    draughtAdapter.notifyDataSetChanged();
                }
            }
        }

        //Move Tile
        if(changePosition)
        {
            // There are three send paths. With a human opponent outside wifi, the seven-argument
            // sendPlay is used, and here it receives playTypeId in its stepper1 slot and "1" as
            // the play type. In wifi mode, the local fourteen-argument sendPlay runs plus a
            // WifiService message. In a robot game, only the local sendPlay runs.
            if(!opponentId.equals("0"))
            {
                if(dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
                {
                    sendPlay(String.valueOf(playerId), String.valueOf(pickedTileId_), String.valueOf(pickedTilePositionId_), draughtContent.get(position).getBoxId(), playTypeId, String.valueOf(false),"1");
                }
                else
                {
                    try
                    {
                        // Sent as play type "1" with message type "2". The opponent's tile count
                        // is read at send time, and sendPlay announces a winner when that count is
                        // "0".
                        sendPlay(String.valueOf(playerId), dbc.getDraughtPlayers(playerId,strActiveFunId).get("playTurn"), dbc.getPlayersDraughtTileCount(dbc.getDraughtPlayers(opponentId,strActiveFunId).get("playTurn"),strActiveFunId).get("count"), String.valueOf(pickedTileId_), String.valueOf(pickedTilePositionId_), draughtContent.get(position).getBoxId(), "0", String.valueOf(false),"1",strFunId, "", "", "1", "2");

                        org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();

                        // The WifiService message repeats the same fields so the other device can
                        // replay the move.
                        wService.sendMessageToServerFunDraught(String.valueOf(playerId),dbc.getDraughtPlayers(playerId,strActiveFunId).get("playTurn"),dbc.getPlayersDraughtTileCount(dbc.getDraughtPlayers(opponentId,strActiveFunId).get("playTurn"),strActiveFunId).get("count"), String.valueOf(pickedTileId_), String.valueOf(pickedTilePositionId_), draughtContent.get(position).getBoxId(), playTypeId, String.valueOf(false),"1",strFunId, message.getStanzaId(), strCurrentUserName,"","1",gF.getCurrentDate(),strActiveFunId);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Move Could Not Be Sent", Toast.LENGTH_LONG).show();
                    }
                }
            }
            else
            {
                // In a robot game, the broadcast this sendPlay sends makes the receiver schedule
                // the robot's reply.
                sendPlay(String.valueOf(playerId), dbc.getDraughtPlayers(playerId,strActiveFunId).get("playTurn"), dbc.getPlayersDraughtTileCount(dbc.getDraughtPlayers(opponentId,strActiveFunId).get("playTurn"),strActiveFunId).get("count"), String.valueOf(pickedTileId_), String.valueOf(pickedTilePositionId_), draughtContent.get(position).getBoxId(), playTypeId, String.valueOf(false),"1",strFunId, "", "", "1", "2");
            }
        }

        //Redraw board
        if(changePosition) {

            // The redraw is posted, so it runs after this method and any follow-up chops have
            // written the DB.
            gridView2.post(new Runnable() {
                @Override
                public void run() {

                    populateData();

                }
            });
        }


        // After a flying chop, the king's new square becomes the selection. chopPrudent then
        // performs one more jump if one is available against the other holder.
        if(kingFlyChop && changePosition)
        {
            kingFlyChop = false;

            // chopPrudent moves from pickedTilePositionId, so these fields must point at the
            // landing square first.
            pickedTileId = dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileId");
            pickedTilePositionId = position;

            if(dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileHolderId").equals("1"))
            {
                //Check for chops
                chopPrudent(playerId,position,"2",true);

            }
            else if(dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileHolderId").equals("2"))
            {
                //Check for chops
                chopPrudent(playerId,position,"1",true);

            }
        }

        // Resetting the click count ends the selection. The second posted redraw repeats the
        // first, so the board reflects the final DB state.
        if(changePosition)
        {
            gridViewItemClickCount = 0;

            gridView2.post(new Runnable(){
                @Override
                public void run()
                {
                    populateData();
                }
            });

        }
    }

    /**
     * Performs a capture. In a normal jump, the tile moves to position and the jumped tile at pick
     * ± stepper1 is deleted (type "2"). During a flying chop, only the tile at position is deleted
     * and nothing moves (type "3"). For example, pick 10 with stepper 7 and updown true moves the
     * tile to DB square 25 and clears DB square 18. Afterwards it chains further jumps through
     * chopPrudent.
     */
    public void tileMoveAction(String playerId,String pickedTileId_, int pickedTilePositionId_, int position, int stepper1,Boolean updown, boolean changePosition)
    {
        if(kingFlyChop)
        {
            playTypeId = "3";
        }
        else
        {
            playTypeId = "2";
        }

        //Set New Tile Position

        if(changePosition)
        {
            // During a flying chop, position is the square being cleared rather than a landing, so
            // no tile is moved there.
            if(!kingFlyChop)
            {
                dbc.setDraughtTilePosition(String.valueOf(position + 1),dbc.getDraughtTileByPosition(String.valueOf(pickedTilePositionId_ + 1),strActiveFunId).get("tileId"),strActiveFunId);
            }


            //Delete tile of opponent player holder
            if(kingFlyChop)
            {
                // During a flying chop, the removed tile is the one at position itself, not one
                // between the source and position.
                dbc.deleteDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId);
            }
            else if(updown)
            {
                // updown true means the jump went toward higher indexes, so the jumped tile sits
                // at pick + stepper1.
                dbc.deleteDraughtTileByPosition(String.valueOf(pickedTilePositionId_ + 1 + stepper1),strActiveFunId);
            }
            else if(!updown)
            {
                dbc.deleteDraughtTileByPosition(String.valueOf(pickedTilePositionId_ + 1 - stepper1),strActiveFunId);
            }

        }

        // Visual clearing runs even on replay, when changePosition is false.
        draughtContent.get(pickedTilePositionId_).setShowTrack1(false);
        draughtAdapter.notifyDataSetChanged();

        draughtContent.get(pickedTilePositionId_).setHighLightBackground(false);
        draughtAdapter.notifyDataSetChanged();

        // A man that lands on the far row by jumping is crowned the same way as in tileMove.
        if(changePosition)
        {
            //Check if tile type is normal or can be king
            if(dbc.getDraughtTileByTileId(pickedTileId_,strActiveFunId).get("tileTypeId").equals("1"))
            {
                //Check if tile holder1 can be a king
                if(dbc.getDraughtTileByTileId(pickedTileId_,strActiveFunId).get("tileHolderId").equals("1") && draught.arraryOfValidPositionsExtremePlayer2.contains(position))
                {
                    dbc.setDraughtTileType("2",pickedTileId_,strActiveFunId);
                    draughtContent.get(position).setSetAsKing(true);
                    draughtAdapter.notifyDataSetChanged();
                }
                else if(dbc.getDraughtTileByTileId(pickedTileId_,strActiveFunId).get("tileHolderId").equals("2") && draught.arraryOfValidPositionsExtremePlayer1.contains(position))
                {
                    dbc.setDraughtTileType("2",pickedTileId_,strActiveFunId);
                    draughtContent.get(position).setSetAsKing(true);
                    draughtAdapter.notifyDataSetChanged();
                }
            }
        }

        //Move Tile
        if(changePosition)
        {
            if(!opponentId.equals("0"))
            {
                if(dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
                {
                    // Uses the same three send paths as tileMove, but stepper1 and updown are sent
                    // so that receivers can find the jumped square.
                    sendPlay(String.valueOf(playerId), String.valueOf(pickedTileId_), String.valueOf(pickedTilePositionId_), draughtContent.get(position).getBoxId(), String.valueOf(stepper1), String.valueOf(updown), playTypeId);
                }
                else
                {
                    try
                    {
                        sendPlay(String.valueOf(playerId), dbc.getDraughtPlayers(playerId,strActiveFunId).get("playTurn"), dbc.getPlayersDraughtTileCount(dbc.getNextPlayerX(strFunId,strActiveFunId).get("nextPlayTurn"),strActiveFunId).get("count"), String.valueOf(pickedTileId_), String.valueOf(pickedTilePositionId_), draughtContent.get(position).getBoxId(), String.valueOf(stepper1), String.valueOf(updown), playTypeId,strFunId, "", "", "1", playTypeId);

                        org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();

                        wService.sendMessageToServerFunDraught(String.valueOf(playerId),dbc.getDraughtPlayers(playerId,strActiveFunId).get("playTurn"),dbc.getPlayersDraughtTileCount(dbc.getNextPlayerX(strFunId,strActiveFunId).get("nextPlayTurn"),strActiveFunId).get("count"), String.valueOf(pickedTileId_), String.valueOf(pickedTilePositionId_), draughtContent.get(position).getBoxId(), String.valueOf(stepper1), String.valueOf(updown),playTypeId,strFunId,message.getStanzaId(), strCurrentUserName,"","1",gF.getCurrentDate(),strActiveFunId);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Move Could Not Be Sent", Toast.LENGTH_LONG).show();
                    }
                }
            }
            else
            {
                sendPlay(String.valueOf(playerId), dbc.getDraughtPlayers(playerId,strActiveFunId).get("playTurn"), dbc.getPlayersDraughtTileCount(dbc.getNextPlayerX(strFunId,strActiveFunId).get("nextPlayTurn"),strActiveFunId).get("count"), String.valueOf(pickedTileId_), String.valueOf(pickedTilePositionId_), draughtContent.get(position).getBoxId(), String.valueOf(stepper1), String.valueOf(updown),playTypeId,strFunId, "", "", "1", playTypeId);
            }
        }

        // This runs for replays too. The selection moves to the landing, or to the cleared square
        // during a flying chop, and chopPrudent relies on it for chained jumps.
        this.pickedTileId = dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileId");
        pickedTilePositionId = position;

        //Redraw board
        if(changePosition)
        {
            // The redraw is posted, so it runs after any chained jumps below have updated the DB.
            gridView2.post(new Runnable(){
                @Override
                public void run()
                {
                    populateData();
                }
            });
        }

        // This is a chained capture. The landing tile's holder decides which holder to capture
        // next, and chopPrudent with true makes the next jump at once. That re-enters this method
        // until no jump is left. Flying chops skip this step, because tileMove checks after the
        // king lands.
        if(!kingFlyChop && changePosition)
        {

            if(dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileHolderId").equals("1"))
            {
                //Check for chops
                chopPrudent(playerId,position,"2",true);

            }
            else if(dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileHolderId").equals("2"))
            {
                //Check for chops
                chopPrudent(playerId,position,"1",true);

            }
        }

        // Resets the selection after the chain. Nested calls reset it as well, so it ends at 0.
        if(changePosition)
        {
            gridViewItemClickCount = 0;

            gridView2.post(new Runnable(){
                @Override
                public void run()
                {
                    populateData();
                }
            });

        }
    }

    //Send Play
    public void sendPlay(String from,String playTurn_, String opponentTileAmount_, String pickedTileId_, String pickedTilePositionId_,String tilePosition_,String stepper1_,String updown_, String playTypeId_, String funId,String userName,String userProfileImageUrl,String notification,String messageTypeId)
    {
        // Records a move locally. It stamps the mover, writes the tile's square, finds the next
        // player from playTurn + 1, builds and stores the report, posts notification 6, and plays
        // a sound. It then broadcasts the play, announces a winner when opponentTileAmount is "0",
        // and resets the mover's counter. The display is driven by playTypeId_.
        String playerId = from;
        String playTurn = playTurn_;
        String opponentTileAmount = opponentTileAmount_;
        String pickedTileId = pickedTileId_;
        String pickedTilePositionId = pickedTilePositionId_;
        String tilePosition = tilePosition_;
        String stepper1 = stepper1_;
        String updown = updown_;
        String playTypeId = playTypeId_;

        // The mover's display name comes from the player row of this session.
        String playerName = dbc.getDraughtPlayers(playerId,strActiveFunId).get("playerName");
        // This local opponentId shadows the field, and the winner block below reads it.
        String opponentId = dbc.getNextPlayer(String.valueOf(Integer.valueOf(dbc.getDraughtPlayers(strCurrentUserId,strActiveFunId).get("playTurn")) + 1), funId,strActiveFunId).get("playerId");

        // The next player is whoever holds playTurn + 1 for this fun; for example, a mover with
        // turn "1" hands over to turn "2".
        String nextPlayerName = dbc.getNextPlayer(String.valueOf(Integer.valueOf(playTurn) + 1), funId,strActiveFunId).get("playerName");
        String nextPlayerId = dbc.getNextPlayer(String.valueOf(Integer.valueOf(playTurn) + 1), funId,strActiveFunId).get("playerId");
        String nextPlayTurn = dbc.getNextPlayer(String.valueOf(Integer.valueOf(playTurn) + 1), funId,strActiveFunId).get("playTurn");

        // Stamps the mover as the current player before anything else. The click handler's turn
        // check reads this value.
        dbc.setFunCurrentPlayerId(funId, playerId, strActiveFunId,gF.getCurrentDate());

        //Set New Tile Position
        if(!(playTypeId.equals("3") || playTypeId.equals("5"))) {
            // Types "3" and "5" remove tiles without moving one, so no position is written for
            // them.
            dbc.setDraughtTilePosition(tilePosition, pickedTileId, strActiveFunId);
        }

        String nextPlayer = "";

        // The next-player text is "You Are Next" for the local user and "<name> Is Next"
        // otherwise. The branches below may replace it.
        if(nextPlayerId.equals(strCurrentUserId))
        {
            nextPlayer = "You Are Next";
        }
        else
        {
            nextPlayer = nextPlayerName + " Is Next";
        }

        String displayPlayerName,playTypeIdDisplay = "";

        // The mover is called "You" on the mover's own device.
        if(playerId.equals(strCurrentUserId))
        {
            displayPlayerName = "You";
        }
        else
        {
            displayPlayerName = playerName;
        }

        //Work on display depending on playTypeId
        if(playTypeId.equals("1"))
        {

            // Only types "1", "2", "5" and "6" get an action word. Any other type, such as "3",
            // leaves it empty, so the report reads just "You ".
            playTypeIdDisplay = "Moved";

        }

        else if(playTypeId.equals("2"))
        {
            // After a capture, this asks chopPrudent, without moving anything, whether another
            // jump exists from the landing square. tilePosition is the 1-based box id, hence the
            // minus 1, and nextPlayTurn is the holder to capture.
            playTypeIdDisplay = "Chopped Tile And Moved";

            //Check if the player can chop again
            if(chopPrudent(playerId, Integer.valueOf(tilePosition) - 1, nextPlayTurn, false) == true)
            {
                // When another jump exists, currentPlayerId is set to the next player's id and the
                // report says the mover would still chop.
                dbc.setFunCurrentPlayerId(funId, nextPlayerId, strActiveFunId,gF.getCurrentDate());

                if(playerId.equals(strCurrentUserId))
                {
                    nextPlayer = "You Would Still Chop";
                }
                else
                {
                    nextPlayer = gF.getRealUserName(playerId) + " Would Still Chop";
                }
            }


        }

        else if(playTypeId.equals("5"))
        {

            // A seize also sets currentPlayerId to the next player's id, and the report says the
            // mover plays again.
            dbc.setFunCurrentPlayerId(funId, nextPlayerId, strActiveFunId,gF.getCurrentDate());

            playTypeIdDisplay = "Seized Tile";

            if(playerId.equals(strCurrentUserId))
            {
                nextPlayer = "You Would Still Play";
            }
            else
            {
                nextPlayer = gF.getRealUserName(playerId) + " Would Still Play";
            }

        }
        else if(playTypeId.equals("6"))
        {
            // Pinned means the report says the next player cannot move. robotPlay sends this type
            // with the local user as the mover.
            dbc.setFunCurrentPlayerId(funId, nextPlayerId, strActiveFunId,gF.getCurrentDate());

            playTypeIdDisplay = "Pinned Tile";

            if(nextPlayerId.equals(strCurrentUserId))
            {
                nextPlayer = "You Can't Move";
            }
            else
            {
                nextPlayer = gF.getRealUserName(nextPlayerId) + " Can't Move";
            }

        }

        //Set Report
        String playedMoveInfo = displayPlayerName + " " + playTypeIdDisplay;
        // The report is stored per session, and onResume reads currentReport and nextReport back
        // into the dashboard.
        dbc.setFunReport(funId, playedMoveInfo, nextPlayer, strActiveFunId, gF.getCurrentDate());

        //Send Notification
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getActivity())
                .setAutoCancel(true)
                .setContentTitle(playedMoveInfo + " | " + nextPlayer)
                .setSmallIcon(R.drawable.icon_games_white)
                .setContentText(playedMoveInfo + " | " + nextPlayer);


        // Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(getActivity(), MainActivity.class);
        // Tapping the notification reopens MainActivity with this fun. FLAG_UPDATE_CURRENT
        // refreshes the extras of an existing pending intent with request code 0.
        resultIntent.putExtra("funId",funId);
        resultIntent.putExtra("funName",gF.getFunName(funId));
        resultIntent.putExtra("openFragment", "0");

        PendingIntent resultPendingIntent = PendingIntent.getActivity(getActivity(),0,resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        // Id 6 is reused, so each move replaces the previous game notification, and onResume
        // cancels it.
        NotificationManager mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // mId allows you to update the notification later on.
        mNotificationManager.notify(6, mBuilder.build());


        // Sound or vibration follows the user's notificationAction: null or "0" plays a sound, "1"
        // vibrates, "2" does both and "3" does nothing. Plain moves use sound "2", and captures
        // and seizes use sound "7".
        if(playTypeId.equals("1"))
        {
            if(gF.notificationAction(strCurrentUserId) == null)
            {
                gF.soundNotification(getActivity(), "2");
            }
            else if(gF.notificationAction(strCurrentUserId).equals("0"))
            {
                gF.soundNotification(getActivity(), "2");
            }
            else if(gF.notificationAction(strCurrentUserId).equals("1"))//Vibrate
            {

                gF.vibrate("1", getActivity());
            }
            else if(gF.notificationAction(strCurrentUserId).equals("2"))//Both
            {

                gF.soundNotification(getActivity(), "2");
                gF.vibrate("1", getActivity());
            }
            else if(gF.notificationAction(strCurrentUserId).equals("3"))
            {
                //Do Nothing
            }
        }
        else if (playTypeId.equals("2") || playTypeId.equals("3") || playTypeId.equals("5"))
        {
            if(gF.notificationAction(strCurrentUserId) == null)
            {
                gF.soundNotification(getActivity(), "7");
            }
            else if(gF.notificationAction(strCurrentUserId).equals("0"))
            {
                gF.soundNotification(getActivity(), "7");
            }
            else if(gF.notificationAction(strCurrentUserId).equals("1"))//Vibrate
            {

                gF.vibrate("1", getActivity());
            }
            else if(gF.notificationAction(strCurrentUserId).equals("2"))//Both
            {

                gF.soundNotification(getActivity(), "7");
                gF.vibrate("1", getActivity());
            }
            else if(gF.notificationAction(strCurrentUserId).equals("3"))
            {
                //Do Nothing
            }
        }
        else if (playTypeId.equals("4"))
        {
        }

        //Broadcast the play
        publishPlayDraught(funId, playerId, playerName,playTurn,pickedTileId,pickedTilePositionId,tilePosition,stepper1,updown,playTypeId,nextPlayerId,nextPlayerName,nextPlayTurn, playedMoveInfo,nextPlayer,strActiveFunId);

        // The caller passes the opponent's remaining tile count, and "0" makes the mover the
        // winner.
        if(opponentTileAmount.equals("0"))
        {
            String finalDisplay = "";
            String stake = "";

            String stakeOption = dbc.getFuns(funId,strActiveFunId).get("stakeOption");

            // "You Are" is used on the winner's own device and "<name> Is" elsewhere.
            if(strCurrentUserId.equals(playerId))
            {
                finalDisplay = "You Are";
            }
            else
            {
                finalDisplay = playerName + " Is";
            }

            // A stakeOption of "1" gets the singular "Credit", and any other non-zero value gets
            // the plural.
            if(!stakeOption.equals("0"))
            {
                if(stakeOption.equals("1"))
                {
                    stake = " Gets " + stakeOption + " Credit";
                }
                else
                {
                    stake = " Gets " + stakeOption + " Credits";
                }
            }

            //Send Notification
            mBuilder = new NotificationCompat.Builder(getActivity())
                    .setAutoCancel(true)
                    .setContentTitle(finalDisplay + "  The Winner!" + stake)
                    .setSmallIcon(R.drawable.icon_games_white)
                    .setContentText(finalDisplay + " The Winner!" + stake);


            // Creates an explicit intent for an Activity in your app
            Intent resultIntent4 = new Intent(getActivity(), MainActivity.class);
            resultIntent4.putExtra("funId",funId);
            resultIntent4.putExtra("openFragment", "0");
            // NEW_TASK, CLEAR_TOP and SINGLE_TOP let a tap bring MainActivity forward instead of
            // stacking another copy.
            resultIntent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );

            PendingIntent resultPendingIntent1 = PendingIntent.getActivity(getActivity(),0,resultIntent4,PendingIntent.FLAG_UPDATE_CURRENT);

            mBuilder.setContentIntent(resultPendingIntent1);
            mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            // mId allows you to update the notification later on.
            mNotificationManager.notify(6, mBuilder.build());

            // Only robot games (local opponentId "0") are recorded here. The result is "1" when
            // the local user won and "0" otherwise.
            if(opponentId.equals("0"))
            {
                gF.addFunRecord(dbc.getFuns(funId,strActiveFunId).get("startedAt"), gF.getCurrentDate(), opponentId, opponentName, playerId.equals(strCurrentUserId) ? "1" : "0", funId);
            }

            // The winner broadcast is what opens the winner dialog in the receiver.
            publishWinner(funId,playerId,playerName,strActiveFunId);

        }

        //If it was you that played, then set counter to 0
        if(playerId.equals(strCurrentUserId))
        {
            HashMap<String, String> queryValues = new HashMap<String, String>();
            queryValues.put("counterTypeId", funId);
            queryValues.put("count", "0");
            queryValues.put("activeFunId", strActiveFunId);

            // After the local user moves, their unread counter for this fun is reset to 0.
            dbc.addCounter(queryValues);
        }

    }

    /**
     * Queues a move for a human opponent outside wifi mode. It adds one moves-played row per
     * session player, at most two, each addressed to that row's player and sharing one packet id
     * and timestamp. It then asks MessageService to send unsent data. The returned map is always
     * empty.
     */
    public HashMap<String, String> sendPlay(String playerId,String pickedTileId, String pickedTilePositionId, String tilePosition, String stepper1,String updown,String playTypeId)
    {
        HashMap<String, String> wordList  = new HashMap<String, String>();
        SQLiteDatabase database = dbc.getReadableDatabase();
        String selectQuery = "SELECT * FROM draughtPlayers WHERE activeFunId = ? LIMIT 2";

        Cursor cursor = database.rawQuery(selectQuery, new String[] { strActiveFunId }) ;

        try
        {
            // getCount guards the loop. moveToNext starts before the first row, so every row is
            // visited.
            if (cursor.getCount() > 0)
            {
                org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
                // Taken once, so both rows of one move carry the same packet timestamp.
                String packetIdCreatedAt = gF.getCurrentDate();

                while (cursor.moveToNext())
                {


                    try
                    {

                        HashMap<String, String> queryValues = new HashMap<String, String>();

                        // Column 1 is the id of the player the row is addressed to.
                        queryValues.put("playerId", cursor.getString(1));
                        queryValues.put("playTurn", dbc.getDraughtPlayers(playerId,strActiveFunId).get("playTurn"));
                        // The opponent's tile count uses the opponentId field and is read at send
                        // time, after the move was written.
                        queryValues.put("opponentTileAmount", dbc.getPlayersDraughtTileCount(dbc.getDraughtPlayers(opponentId,strActiveFunId).get("playTurn"),strActiveFunId).get("count"));
                        queryValues.put("pickedTileId", pickedTileId);
                        queryValues.put("pickedTilePositionId", pickedTilePositionId);
                        queryValues.put("tilePosition", tilePosition);
                        queryValues.put("stepper1", stepper1);
                        queryValues.put("updown", updown);
                        queryValues.put("playTypeId", playTypeId);
                        queryValues.put("funId", strFunId);
                        // The same stanza id goes on both rows, so both copies share a packet id.
                        queryValues.put("packetId", message.getStanzaId());
                        queryValues.put("userName",strCurrentUserName);
                        queryValues.put("userProfileImageUrl",userList.get("profileImageUrl"));

                        queryValues.put("notification", "1");
                        queryValues.put("messageTypeId", "2");
                        queryValues.put("packetIdCreatedAt", packetIdCreatedAt);
                        queryValues.put("activeFunId", strActiveFunId);

                        // The row is stored before the send attempt. If mService is still null,
                        // the send throws, the catch prints the stack trace, and the row stays
                        // queued.
                        dbc.addDraughtMovesPlayed(queryValues);


                        mService.sendUnSentDataToServer();

                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            }

        }
        finally
        {
            cursor.close();
        }

        return wordList;
    }

    public void publishPlayDraught(String funId, String playerId, String playerName, String playTurn, String pickedTileId, String pickedTilePositionId, String tilePosition, String stepper1, String updown, String playTypeId, String nextPlayerId, String nextPlayerName, String nextPlayTurn, String playedCardInfo, String nextPlayer,String activeFunId)
    {
        // Broadcasts a play on the "tech.valritra" action. The receiver matches it on contentType
        // "fun" and body "play".
        Intent intent = new Intent("tech.valritra");
        intent.putExtra("contentType", "fun");
        intent.putExtra("funId",funId);
        intent.putExtra("body","play");
        intent.putExtra("playerId",playerId);
        intent.putExtra("playerName",playerName);
        intent.putExtra("playTurn", playTurn);
        intent.putExtra("pickedTileId",pickedTileId);
        intent.putExtra("pickedTilePositionId", pickedTilePositionId);
        intent.putExtra("tilePosition", tilePosition);
        intent.putExtra("stepper1",stepper1);
        intent.putExtra("updown",updown);
        intent.putExtra("playTypeId", playTypeId);
        intent.putExtra("nextPlayerId",nextPlayerId);
        intent.putExtra("nextPlayerName",nextPlayerName);
        intent.putExtra("nextPlayTurn", nextPlayTurn);
        intent.putExtra("playedMoveInfo",playedCardInfo);
        intent.putExtra("nextPlayer",nextPlayer);
        intent.putExtra("activeFunId",activeFunId);
        // sendBroadcast reaches every receiver registered for the action, including this
        // fragment's own receiver.
        getActivity().sendBroadcast(intent);
    }

    /**
     * Announces the winner on the same action with body "winner", and the receiver shows the
     * dialog.
     */
    public void publishWinner(String funId, String playerId, String playerName,String activeFunId)
    {
        Intent intent = new Intent("tech.valritra");
        intent.putExtra("contentType", "fun");
        intent.putExtra("funId", funId);
        intent.putExtra("body", "winner");
        intent.putExtra("playerId", playerId);
        intent.putExtra("playerName", playerName);
        intent.putExtra("activeFunId",activeFunId);
        getActivity().sendBroadcast(intent);

    }

    /**
     * Rebuilds the bottom bar: Games and Me always, plus Opponent Profile in wifi mode when a fun
     * exists. This matches the column count chosen in onCreateView. Each entry's badge comes from
     * the fragment notification table.
     */
    public void populateBarList()
    {
        barListContent.clear();
        barListAdapter.notifyDataSetChanged();

        if(!dbc.getFunCount().equals("0"))
        {

            // Only the "1" entry is created with the last argument true.
            if(!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
                barListContent.add(new BarListContent("1", "Games", "icon_games_red_background_square", dbc.getFragmentNotification("1").get("notification"), true));
                barListContent.add(new BarListContent("2", "Opponent Profile", "icon_user_profile_black", dbc.getFragmentNotification("2").get("notification"), false));
                barListContent.add(new BarListContent("3", "Me", "icon_me_black", dbc.getFragmentNotification("3").get("notification"), false));
            }
            else
            {
                barListContent.add(new BarListContent("1", "Games", "icon_games_red_background_square", dbc.getFragmentNotification("1").get("notification"), true));
                barListContent.add(new BarListContent("3", "Me", "icon_me_black", dbc.getFragmentNotification("3").get("notification"), false));
            }
        }
        else
        {
            barListContent.add(new BarListContent("1", "Games", "icon_games_red_background_square", dbc.getFragmentNotification("1").get("notification"), true));
            barListContent.add(new BarListContent("3", "Me", "icon_me_black", dbc.getFragmentNotification("3").get("notification"), false));
        }

        barListAdapter.notifyDataSetChanged();

    }

    /**
     * Schedules one robot move a second later when the fun's currentPlayerId is not "0" and the
     * next player is "0". Otherwise it says who is next. onResume, the buzz button and the
     * receiver call it.
     */
    public void computerPlay()
    {

        nextPlayerId = dbc.getNextPlayerX(strFunId,strActiveFunId).get("nextPlayerId");
        nextPlayerName = dbc.getNextPlayerX(strFunId,strActiveFunId).get("nextPlayerName");
        nextPlayTurn = dbc.getNextPlayerX(strFunId,strActiveFunId).get("nextPlayTurn");

        try
        {
            //If a human played last and the robot is next
            if(!dbc.getFuns(strFunId,strActiveFunId).get("currentPlayerId").equals("0") && dbc.getNextPlayerX(strFunId,strActiveFunId).get("nextPlayerId").equals("0"))
            {
                // Clearing first collapses repeated triggers, such as onResume and a play
                // broadcast arriving together, into a single robot move.
                computerPlayHandler.removeCallbacksAndMessages(null);
                computerPlayHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // The robot plays a random tile of its own, and failures inside are
                            // swallowed.
                            robotPlay("0");
                        } catch (Exception e) {
                        }
                    }
                }, 1000);
            }
            else
            {
                // Also shown when the user taps buzz during their own robot game while the robot
                // is not next.
                Toast.makeText(getActivity(), "Sorry The Next Player Is " + nextPlayerName, Toast.LENGTH_LONG).show();
            }
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Reports whether the robot tile at position can do anything, and sets the playerId field to
     * "0". It is true in four cases. An opponent neighbour has an empty square diagonally opposite
     * it. A jump is open. A forward step, +7 or +9, is open. A king can step back. For the first
     * case, a neighbour holding pickedTileId_, the tile of the last received play, does not count.
     */
    public boolean doesRobotHaveAction(int position, String tileHolderIdOpponent)
    {
        playerId = "0";

        boolean doesRobotHaveAction = false;

        // The king clauses read the type at pickedTilePositionId rather than at position, so
        // callers keep the two equal.
        if((dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 7),strActiveFunId).get("tileHolderId").equals(tileHolderIdOpponent) && draught.arraryOfValidPositions.contains(position + 7) && dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 7),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position - 7) && !dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 7),strActiveFunId).get("tileId").equals(pickedTileId_))
                || (dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 9),strActiveFunId).get("tileHolderId").equals(tileHolderIdOpponent) && draught.arraryOfValidPositions.contains(position + 9)  && dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 9),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position - 9) && !dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 9),strActiveFunId).get("tileId").equals(pickedTileId_) )
                || (dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 7),strActiveFunId).get("tileHolderId").equals(tileHolderIdOpponent) && draught.arraryOfValidPositions.contains(position - 7) && dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 7),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position + 7) && !dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 7),strActiveFunId).get("tileId").equals(pickedTileId_)  )
                || (dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 9),strActiveFunId).get("tileHolderId").equals(tileHolderIdOpponent) && draught.arraryOfValidPositions.contains(position - 9) && dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 9),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position + 9) && !dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 9),strActiveFunId).get("tileId").equals(pickedTileId_) )
                || (!dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 7),strActiveFunId).get("tileId").equals("0") && dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 7),strActiveFunId).get("tileHolderId").equals(tileHolderIdOpponent) && dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 14),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position + 14))
                || (!dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 9),strActiveFunId).get("tileId").equals("0") && dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 9),strActiveFunId).get("tileHolderId").equals(tileHolderIdOpponent) && dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 18),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position + 18))
                || (!dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 7),strActiveFunId).get("tileId").equals("0") && dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 7),strActiveFunId).get("tileHolderId").equals(tileHolderIdOpponent) && dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 14),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position - 14) )
                || (!dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 9),strActiveFunId).get("tileId").equals("0") && dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 9),strActiveFunId).get("tileHolderId").equals(tileHolderIdOpponent) && dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 18),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position - 18)  )
                || (dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 7),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position + 7))
                || (dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 9),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position + 9))
                || (dbc.getDraughtTileByPosition(String.valueOf(pickedTilePositionId + 1),strActiveFunId).get("tileTypeId").equals("2") && dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 7),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position - 7))
                || (dbc.getDraughtTileByPosition(String.valueOf(pickedTilePositionId + 1),strActiveFunId).get("tileTypeId").equals("2") && dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 9),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position - 9)))
        {
            doesRobotHaveAction = true;
        }

        return doesRobotHaveAction;

    }

    /**
     * Scans every robot tile (holder "1") and stops at the first one with an action.
     * pickedTilePositionId is borrowed for each check, because the king clauses in
     * doesRobotHaveAction read it, and it is restored in finally.
     */
    private boolean doesAnyRobotTileHaveAction(String tileHolderIdOpponent)
    {
        boolean hasAction = false;
        int savedPickedTilePositionId = pickedTilePositionId;
        Cursor cursor = dbc.getReadableDatabase().rawQuery("SELECT * FROM draughtTiles WHERE tileHolderId = ? AND activeFunId = ?", new String[] { "1", strActiveFunId });
        try
        {
            while (!hasAction && cursor.moveToNext())
            {
                // Column 4 is read as the tile's 1-based square, so subtracting 1 gives the grid
                // index.
                pickedTilePositionId = Integer.valueOf(cursor.getString(4)) - 1;
                hasAction = doesRobotHaveAction(pickedTilePositionId, tileHolderIdOpponent);
            }
        }
        finally
        {
            cursor.close();
            // Restoring the field in finally keeps the robot's real selection intact even when a
            // lookup throws.
            pickedTilePositionId = savedPickedTilePositionId;
        }
        return hasAction;
    }

    /**
     * Chooses the robot's move for the tile at position, in priority order. First come jumps of
     * +14, +18, -14 and -18, then steps of +7 and +9, then king steps of -7 and -9. Jumps go
     * through tileMoveAction, which chains further jumps itself. If nothing applies and the tile
     * is not under threat, it retries with another random tile or declares the robot pinned.
     */
    public void robotPlay(int position, String tileHolderIdOpponent)
    {
        playerId = "0";
        // Robot tiles are holder 1, so robotPlay(String) passes "2" as tileHolderIdOpponent.
        if(!dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 7),strActiveFunId).get("tileId").equals("0") && dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 7),strActiveFunId).get("tileHolderId").equals(tileHolderIdOpponent) && dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 14),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position + 14))
        {
            //Chop
            dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());

            // The robot is stamped as the current player before the jump, so the report names it
            // as the mover.
            tileMoveAction(playerId, pickedTileId, pickedTilePositionId, position + 14, 7, true,true);

        }
        else if(!dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 9),strActiveFunId).get("tileId").equals("0") && dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 9),strActiveFunId).get("tileHolderId").equals(tileHolderIdOpponent) && dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 18),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position + 18) )
        {
            //Chop
            dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());

            tileMoveAction(playerId, pickedTileId, pickedTilePositionId, position + 18, 9, true,true);

        }
        else if(!dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 7),strActiveFunId).get("tileId").equals("0") && dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 7),strActiveFunId).get("tileHolderId").equals(tileHolderIdOpponent) && dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 14),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position - 14) )
        {
            //Chop
            dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());

            // Backward jumps are open to robot men too; only the plain backward steps below
            // require a king.
            tileMoveAction(playerId, pickedTileId, pickedTilePositionId, position - 14, 7, false,true);

        }
        else if(!dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 9),strActiveFunId).get("tileId").equals("0") && dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 9),strActiveFunId).get("tileHolderId").equals(tileHolderIdOpponent) && dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 18),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position - 18)  )
        {
            //Chop
            dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());

            tileMoveAction(playerId, pickedTileId, pickedTilePositionId, position - 18, 9, false,true);

        }
        else if(dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 7),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position + 7))
        {
            //Do Regular Move
            dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
            // Holder 1 men move toward higher indexes, so only kings try the backward steps below.
            tileMove(playerId, pickedTileId, pickedTilePositionId, position + 7,true);
        }
        else if(dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 9),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position + 9))
        {
            //Do Regular Move
            dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
            tileMove(playerId, pickedTileId, pickedTilePositionId, position + 9, true);
        }
        else if(dbc.getDraughtTileByPosition(String.valueOf(pickedTilePositionId + 1),strActiveFunId).get("tileTypeId").equals("2") && dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 7),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position - 7))
        {
            //Do Regular Move
            dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
            tileMove(playerId, pickedTileId, pickedTilePositionId, position - 7,true);
        }
        else if(dbc.getDraughtTileByPosition(String.valueOf(pickedTilePositionId + 1),strActiveFunId).get("tileTypeId").equals("2") && dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 9),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position - 9))
        {
            //Do Regular Move
            dbc.setFunCurrentPlayerId(strFunId, playerId, strActiveFunId, gF.getCurrentDate());
            tileMove(playerId, pickedTileId, pickedTilePositionId, position - 9,true);
        }
        else if(!(dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 7),strActiveFunId).get("tileHolderId").equals(tileHolderIdOpponent) && draught.arraryOfValidPositions.contains(position + 7) && dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 7),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position - 7) && !dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 7),strActiveFunId).get("tileId").equals(pickedTileId_))
                && !(dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 9),strActiveFunId).get("tileHolderId").equals(tileHolderIdOpponent) && draught.arraryOfValidPositions.contains(position + 9)  && dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 9),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position - 9) && !dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 9),strActiveFunId).get("tileId").equals(pickedTileId_))
                && !(dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 7),strActiveFunId).get("tileHolderId").equals(tileHolderIdOpponent) && draught.arraryOfValidPositions.contains(position - 7) && dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 7),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position + 7) && !dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 7),strActiveFunId).get("tileId").equals(pickedTileId_))
                && !(dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 9),strActiveFunId).get("tileHolderId").equals(tileHolderIdOpponent) && draught.arraryOfValidPositions.contains(position - 9) && dbc.getDraughtTileByPosition(String.valueOf(position + 1 + 9),strActiveFunId).get("tileId").equals("0") && draught.arraryOfValidPositions.contains(position + 9) && !dbc.getDraughtTileByPosition(String.valueOf(position + 1 - 9),strActiveFunId).get("tileId").equals(pickedTileId_)))
        {
            // With more than one robot tile and some tile able to act, another random tile is
            // tried, and each retry draws again from the DB.
            if(Integer.valueOf(dbc.getPlayersDraughtTileCount("1",strActiveFunId).get("count")) > 1 && doesAnyRobotTileHaveAction(tileHolderIdOpponent))
            {
                robotPlay("0");
            }
            else if (Integer.valueOf(dbc.getPlayersDraughtTileCount("1",strActiveFunId).get("count")) >= 1)
            {
                //Check if robot has any action
                if(!doesRobotHaveAction(position,tileHolderIdOpponent))
                {
                    //Pinned tile
                    playTypeId = "6";

                    // Reached when this tile cannot act and no other robot tile was found that
                    // can. Play type "6" is sent with the local user as mover and an opponent tile
                    // count of "0", so sendPlay reports the user as the winner and broadcasts it.
                    sendPlay(String.valueOf(strCurrentUserId), dbc.getDraughtPlayers(strCurrentUserId, strActiveFunId).get("playTurn"), "0", String.valueOf(pickedTileId), String.valueOf(pickedTilePositionId), draughtContent.get(position).getBoxId(), String.valueOf(stepper1), String.valueOf(true), playTypeId, strFunId, "", "", "1", playTypeId);
                }
                else
                {
                    // Otherwise this tile has an action that the branches above did not take, so
                    // another random tile is drawn.
                    robotPlay("0");
                }
            }


        }
    }

    /**
     * Draws one random robot tile (holder "1") with ORDER BY RANDOM() LIMIT 1, makes it the
     * selection and plays it against holder "2". The returned map is always empty.
     */
    public HashMap<String, String> robotPlay(String playerId)
    {
        HashMap<String, String> wordList  = new HashMap<String, String>();
        SQLiteDatabase database = dbc.getReadableDatabase();
        String selectQuery = "SELECT * FROM draughtTiles WHERE tileHolderId = ? AND activeFunId = ? ORDER BY RANDOM() LIMIT 1";


        Cursor cursor = database.rawQuery(selectQuery, new String[] { "1",  strActiveFunId }) ;

        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    // Column 4 holds the tile's 1-based square. The loop runs at most once because
                    // of LIMIT 1.
                    int position =  Integer.valueOf(cursor.getString(4)) - 1;

                    // pickedTileId and pickedTilePositionId must be set before robotPlay(int,
                    // String) runs, because its moves start from these fields.
                    pickedTileId = dbc.getDraughtTileByPosition(String.valueOf(position + 1),strActiveFunId).get("tileId");
                    pickedTilePositionId = position;
                    String tileHolderIdOpponent = "2";

                    robotPlay(position, tileHolderIdOpponent);

                } while(cursor.moveToNext());

            }

        }

        finally
        {
            cursor.close();
        }

        return wordList;
    }

    /**
     * Resumes the game. It leaves if the fun has not started, binds the service for the current
     * mode, registers the receiver, and clears the game notification and the opponent-profile
     * badge. It then redraws the bar and board, restores the dashboard text, sets presence and
     * lets a waiting robot move. Everything is inside one try with an empty catch, so a failing
     * step skips the steps after it.
     */
    @Override
    public void onResume()
    {
        try
        {
            // startedAt "0" means the fun has not started, so the user is sent back to the games
            // list. The code below still runs.
            if(dbc.getFuns(strFunId,strActiveFunId).get("startedAt").equals("0"))
            {
                //Restart game
                Intent intent;

                intent = new Intent(getActivity(), MainActivity.class);

                intent.putExtra("openFragment", "0");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
            }

            // Only one service is bound: WifiService in wifi mode and MessageService otherwise.
            // onPause unbinds both.
            if(!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
            {
                Intent intent;

                intent = new Intent(getActivity(), WifiService.class);
                getActivity().bindService(intent, wConnection, Context.BIND_AUTO_CREATE);
            }
            else
            {
                Intent intent;

                intent = new Intent(getActivity(), MessageService.class);
                getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);

            }

            // Registered with GeneralFunctions.INTENT_PERMISSION, so only senders holding that
            // permission reach it. onPause unregisters it.
            getActivity().registerReceiver(receiver, new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);


            // Cancels the move notification (id 6), since the game is now on screen.
            notificationManager.cancel(6);

            // Entry "2" is the Opponent Profile bar item.
            dbc.deleteFragmentNotification("2");

            // The bar is rebuilt before the board, so its badges reflect the notifications just
            // cleared.
            populateBarList();

            //Refresh data to allow continuation
            populateData();

            // The dashboard text comes from the report that sendPlay last stored.
            tvReportCurrent.setText(dbc.getFuns(strFunId,strActiveFunId).get("currentReport"));
            tvReportNext.setText(dbc.getFuns(strFunId,strActiveFunId).get("nextReport"));

            setReplayButtonVisibility();

            //Set Player Presence
            String activePlayerId = strCurrentUserId;
            // Marks the local user as present ("1"); onPause sends "0".
            SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("1", activePlayerId, getActivity());
            TaskHelper.execute(setPresenceStatusTask, new String[]{null});

            // A robot turn left pending while the screen was away is scheduled again.
            if(opponentId.equals("0"))
            {
                computerPlay();
            }


        }
        catch(Exception e)
        {
        }

        // super.onResume runs last, even when the try fails.
        super.onResume();
    }

    /**
     * Mirrors onResume: it sets presence to "0", cancels the pending robot move, unbinds both
     * services and unregisters the receiver. A failure in one step skips the rest, because they
     * share a single try.
     */
    @Override
    public void onPause()
    {
        try
        {
            //Set Player Presence
            SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("0", strCurrentUserId, getActivity());
            TaskHelper.execute(setPresenceStatusTask, new String[]{null});

            // Cancelled so the robot does not move while the screen is paused; onResume
            // reschedules it.
            computerPlayHandler.removeCallbacksAndMessages(null);

            gF.unbindService(getActivity(), mConnection);
            // The bound flags are cleared along with the unbind, and the receiver's restart branch
            // reads mBound.
            mBound = false;

            gF.unbindService(getActivity(), wConnection);
            wBound = false;

            // Unregistered last, so a receiver left registered by an earlier failure is not
            // removed here.
            getActivity().unregisterReceiver(receiver);
        }
        catch(Exception e)
        {
        }

        super.onPause();
    }

    /**
     * Ends the game locally. A quit (type "1") adds a fun record with result "2", a human opponent
     * is told through sendEndFun, the session's data is deleted, and MainActivity opens on the
     * games list in a fresh task. The winner dialog passes "2" in wifi mode and "0" otherwise.
     */
    public void endFun(String funId,String endFunTypeId)
    {
        if(endFunTypeId.equals("1"))//Quit
        {
            gF.addFunRecord(dbc.getFuns(strFunId,strActiveFunId).get("startedAt"), gF.getCurrentDate(), opponentId, opponentName, "2", strFunId);
        }

        // Robot games have nobody to notify.
        if(!opponentId.equals("0"))
        {
            sendEndFun(funId,endFunTypeId);
        }

        //Delete fun and data
        dbc.deleteAllFunDetailForOpponent(opponentId, funId, strActiveFunId);
        // Called with true after the per-opponent delete, so the wifi opponent's data is removed
        // too.
        dbc.deleteAllFunDetailForWifiOpponent(true);

        // Records the games list as the current screen before it is opened.
        dbc.insertCurrentFragment("1", "gamesFragment");
        Intent in = new Intent(getActivity(),MainActivity.class);
        in.putExtra("openFragment", "0");
        // NEW_TASK with CLEAR_TASK replaces the whole back stack, so Back cannot return to the
        // ended game.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);

        //clear notifications
        dbc.deleteFragmentNotification(funId);

    }

    //BroadCaster
    private BroadcastReceiver receiver = new BroadcastReceiver(){
        // Handles every broadcast on "tech.valritra" while the fragment is resumed. It dispatches
        // on contentType: "fun" for game events, "fragmentNotification" for bar badges,
        // "chatMessage" and "chatMessageNotification" for the opponent's chat state, and
        // "restartServiceNotification" for rebinding.
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                // Routed through runOnUiThread. If the fragment is detached, getActivity() is null
                // and the outer catch drops the broadcast.
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            // A broadcast without extras or without contentType is ignored.
                            Bundle bundle = intent.getExtras();
                            if (bundle != null)
                            {
                                String contentType = bundle.getString("contentType");

                                if (contentType != null) {


                                    if(contentType.equals("fun"))
                                    {
                                        String body = bundle.getString("body");

                                        // Any fun event may change badges, so the bar is rebuilt
                                        // first.
                                        populateBarList();

                                        // Challenge lifecycle events, for any fun, only update the
                                        // notification strip and remember its target for a tap.
                                        if (body.equals("initialize") || body.equals("challengeRequestSent") || body.equals("challengeRequestAccepted") || body.equals("challengeRequestDeclined") || body.equals("challengeRequestCancelled")) {

                                            strGameNotificationUserName = bundle.getString("userName");
                                            strGameNotificationFunId = bundle.getString("funId");
                                            strGameNotificationFunName = bundle.getString("funName");
                                            strGameNotificationName = bundle.getString("body");
                                            strGameNotificationActiveFunId = bundle.getString("activeFunId");
                                            gF.getGameNotificationInstant(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);
                                        }
                                        else if (body.equals("play"))
                                        {
                                            String activeFunId = bundle.getString("activeFunId");

                                            // Plays from other sessions only appear in the
                                            // notification strip.
                                            if(activeFunId.equals(strActiveFunId))
                                            {
                                                // Copies the play into fields, which the replay
                                                // below and doesRobotHaveAction read.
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

                                                // The dashboard shows the sender's report strings
                                                // unchanged.
                                                tvReportCurrent.setText(playedMoveInfo);
                                                tvReportNext.setText(nextPlayer);

                                                setReplayButtonVisibility();

                                                //Replay a move made by a human opponent
                                                if(!strCurrentUserId.equals(playerId) && !opponentId.equals("0"))
                                                {
                                                    // A human opponent's move is replayed with
                                                    // changePosition false, so only the visuals change
                                                    // and nothing is written or sent. Type "1" is a
                                                    // step, "2" a capture, and "5" a seize shown by a
                                                    // full redraw. tilePosition is the 1-based box id,
                                                    // hence the minus 1.
                                                    if(playTypeId_.equals("1"))
                                                    {
                                                        tileMove(playerId, pickedTileId_, Integer.valueOf(pickedTilePositionId_), Integer.valueOf(tilePosition_) - 1,false);

                                                    }
                                                    else if(playTypeId_.equals("2"))
                                                    {
                                                        tileMoveAction(playerId, pickedTileId_, Integer.valueOf(pickedTilePositionId_), Integer.valueOf(tilePosition_) - 1, Integer.valueOf(stepper1_) ,Boolean.valueOf(updown_), false);
                                                    }
                                                    else if(playTypeId_.equals("5"))
                                                    {
                                                        populateData();
                                                    }
                                                }
                                                else if(!playTypeId_.equals("6") && ((strCurrentUserId.equals(playerId)) || (opponentId.equals(playerId) && playTypeId_.equals("5"))) && opponentId.equals("0"))
                                                {
                                                    // In robot games the robot is scheduled after the
                                                    // user's move or after its own seize ("5"), but not
                                                    // after a pinned result ("6").
                                                    computerPlay();
                                                }

                                            }
                                            else
                                            {
                                                strGameNotificationFunId = bundle.getString("funId");
                                                strGameNotificationFunName = gF.getFunName(strGameNotificationFunId);
                                                strGameNotificationName = bundle.getString("body");
                                                strGameNotificationActiveFunId = bundle.getString("activeFunId");
                                                gF.getGameNotificationInstant(tvGameNotification,strGameNotificationFunId,strGameNotificationFunName,strGameNotificationName,strGameNotificationActiveFunId);
                                            }
                                        }
                                        else if (body.equals("buzz"))
                                        {
                                            String activeFunId = bundle.getString("activeFunId");

                                            if(activeFunId.equals(strActiveFunId))
                                            {
                                                String playerId = bundle.getString("playerId");
                                                String userName = bundle.getString("playerName");

                                                // A buzz for this session shows a toast; one for
                                                // another session goes to the notification strip.
                                                Toast.makeText(getActivity(), userName + " buzzed you", Toast.LENGTH_SHORT).show();
                                            }
                                            else
                                            {
                                                strGameNotificationFunId = bundle.getString("funId");
                                                strGameNotificationFunName = gF.getFunName(strGameNotificationFunId);
                                                strGameNotificationName = bundle.getString("body");
                                                strGameNotificationActiveFunId = bundle.getString("activeFunId");
                                                gF.getGameNotificationInstant(tvGameNotification,strGameNotificationFunId,strGameNotificationFunName,strGameNotificationName,strGameNotificationActiveFunId);
                                            }
                                        }
                                        else if(body.equals("quit") || body.equals("endGame"))
                                        {

                                            // The verb is " Quitted " for a quit and " Ended " for
                                            // an end.
                                            String messageDisplayInfo = "";

                                            if(body.equals("quit"))
                                            {
                                                messageDisplayInfo = " Quitted ";
                                            }
                                            else if(body.equals("endGame"))
                                            {
                                                messageDisplayInfo = " Ended ";
                                            }

                                            String activeFunId = bundle.getString("activeFunId");

                                            // A quit or end from this session opens a blocking
                                            // dialog, and Ok deletes the session and returns to
                                            // the games list. In wifi mode the wifi service is
                                            // also stopped.
                                            if(activeFunId.equals(strActiveFunId))
                                            {
                                                String playerId = bundle.getString("playerId");
                                                String userName = bundle.getString("playerName");
                                                String message;


                                                // The local user's own quit reads "You Quitted
                                                // Game!".
                                                if (playerId.equals(strCurrentUserId))
                                                {
                                                    userName = "You";
                                                    message = userName + messageDisplayInfo + "Game!";
                                                }
                                                else
                                                {
                                                    message = userName + messageDisplayInfo + "Game!";
                                                }

                                                //Dialogue Message
                                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                                alertDialog.setMessage(message);
                                                alertDialog.setCancelable(false);
                                                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        //Delete fun and data
                                                        dbc.deleteAllFunDetailForOpponent(opponentId, strFunId, strActiveFunId);
                                                        // Called with true after the per-opponent delete, so
                                                        // the wifi opponent's data is removed too.
                                                        dbc.deleteAllFunDetailForWifiOpponent(true);

                                                        dbc.insertCurrentFragment("1", "gamesFragment");
                                                        Intent in = new Intent(getActivity(), MainActivity.class);
                                                        in.putExtra("openFragment", "0");
                                                        startActivity(in);
                                                        dbc.deleteFragmentNotification(strFunId);

                                                    }
                                                });
                                                alertDialog.show();

                                                if (!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
                                                {
                                                    gF.stopWifiService(getActivity());
                                                }
                                            }
                                        }
                                        else if(body.equals("winner"))
                                        {
                                            String activeFunId = bundle.getString("activeFunId");

                                            if(activeFunId.equals(strActiveFunId))
                                            {
                                                String playerId = bundle.getString("playerId");
                                                String playerName = bundle.getString("playerName");

                                                String finalDisplay = "";

                                                // isWinnerDisplayed stops a second winner broadcast
                                                // from opening another dialog.
                                                if(!isWinnerDisplayed)
                                                {
                                                    if(playerId.equals(strCurrentUserId))
                                                    {
                                                        finalDisplay = "You Are";
                                                    }
                                                    else
                                                    {
                                                        finalDisplay = playerName + " Is";
                                                    }

                                                    //Handling stake
                                                    String stake = "";
                                                    // The stake text uses the same singular and plural
                                                    // rule as the winner notification in sendPlay.
                                                    String stakeOption = dbc.getFuns(strFunId,strActiveFunId).get("stakeOption");
                                                    if(!stakeOption.equals("0"))
                                                    {
                                                        if(stakeOption.equals("1"))
                                                        {
                                                            stake = " Gets " + stakeOption + " Credit";
                                                        }
                                                        else
                                                        {
                                                            stake = " Gets " + stakeOption + " Credits";
                                                        }
                                                    }


                                                    //Dialogue Message
                                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                                    alertDialog.setTitle("Winner!");
                                                    alertDialog.setMessage(finalDisplay + " The Winner!" + stake);

                                                    //Update Button placements
                                                    String buttonPositive = "";
                                                    String buttonNegative = "End Game";
                                                    // Play Again is offered to the wifi server and in an
                                                    // offline robot game; a wifi client is told to wait
                                                    // instead.
                                                    if(dbc.getWifiMode().get("networkEndName").toString().equals("server") || (dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0") && opponentId.equals("0")))
                                                    {
                                                        buttonPositive = "Play Again";
                                                    }
                                                    else
                                                    {
                                                        buttonPositive = "Wait To Play Again";
                                                    }

                                                    alertDialog.setPositiveButton(buttonPositive, new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                            // In an offline robot game, the session is deleted
                                                            // and ChallengeListActivity opens so a new game can
                                                            // start.
                                                            if(dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0") && opponentId.equals("0"))
                                                            {
                                                                //Delete fun and data
                                                                dbc.deleteAllFunDetailForOpponent(opponentId, strFunId, strActiveFunId);
                                                                dbc.deleteAllFunDetailForWifiOpponent(true);

                                                                try
                                                                {
                                                                    Intent in = new Intent(getActivity(), ChallengeListActivity.class);
                                                                    in.putExtra("funId", strFunId);
                                                                    in.putExtra("funName", strFunName);
                                                                    in.putExtra("startActivityForChallenge", "1");
                                                                    in.putExtra("userTypeId", "3");
                                                                    startActivity(in);

                                                                }
                                                                catch (Exception e)
                                                                {
                                                                }

                                                            }
                                                            else if(dbc.getWifiMode().get("networkEndName").toString().equals("server"))
                                                            {
                                                                //Insert Challenge Request Sent
                                                                strCurrentUserId = userList.get("realUserId");
                                                                // On the wifi server, the real user becomes current
                                                                // again, and a challenge to the same opponent is
                                                                // stored as sent and accepted. The sent-challenges
                                                                // list then opens as a new task.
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

                                                                //Open Activity
                                                                Intent intent = new Intent(getActivity(), ChallengeRequestSentListActivity.class);
                                                                intent.putExtra("funId", strFunId);
                                                                intent.putExtra("funName", strFunName);
                                                                intent.putExtra("funModeId", "1");

                                                                //Start As Different Task
                                                                intent.putExtra("playAgain", "1");
                                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                startActivity(intent);
                                                            }
                                                            else
                                                            {
                                                                // On a wifi client, the user goes back to the games
                                                                // list to wait for the server.
                                                                Intent intent;

                                                                intent = new Intent(getActivity(), MainActivity.class);

                                                                intent.putExtra("openFragment", "0");
                                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                getActivity().startActivity(intent);
                                                            }
                                                        }
                                                    });

                                                    alertDialog.setNegativeButton(buttonNegative, new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            //End Fun
                                                            String endFunTypeId = "0";

                                                            // Type "2" in wifi mode lets sendEndFun send
                                                            // "endGame". Otherwise "0" is passed, and endFun
                                                            // adds no quit record.
                                                            if(!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
                                                            {
                                                                endFunTypeId = "2";
                                                            }

                                                            endFun(strFunId, endFunTypeId);
                                                        }
                                                    });

                                                    // Not cancelable, so the user must choose one of the
                                                    // two buttons.
                                                    alertDialog.setCancelable(false);
                                                    alertDialog.show();

                                                    //Play Sound
                                                    if(opponentId.equals("0"))
                                                    {
                                                        // In robot games only, a win or loss sound is chosen
                                                        // by who won, following the same notificationAction
                                                        // rules as moves.
                                                        if (gF.notificationAction(strCurrentUserId) == null)
                                                        {
                                                            if (playerId.equals(strCurrentUserId))//You Win
                                                            {
                                                                gF.soundNotification(getActivity(), "9");
                                                            }
                                                            else//Robot Wins
                                                            {
                                                                gF.soundNotification(getActivity(), "10");
                                                            }

                                                        } else if (gF.notificationAction(strCurrentUserId).equals("0"))
                                                        {
                                                            if (playerId.equals(strCurrentUserId))//You Win
                                                            {
                                                                gF.soundNotification(getActivity(), "9");
                                                            }
                                                            else//Robot Wins
                                                            {
                                                                gF.soundNotification(getActivity(), "10");
                                                            }

                                                        } else if (gF.notificationAction(strCurrentUserId).equals("1"))//Vibrate
                                                        {

                                                            gF.vibrate("1", getActivity());
                                                        } else if (gF.notificationAction(strCurrentUserId).equals("2"))//Both
                                                        {
                                                            //Check if robot or player wins
                                                            if (playerId.equals(strCurrentUserId))//You Win
                                                            {
                                                                gF.soundNotification(getActivity(), "9");
                                                            }
                                                            else//Robot Wins
                                                            {
                                                                gF.soundNotification(getActivity(), "10");
                                                            }

                                                            gF.vibrate("1", getActivity());
                                                        } else if (gF.notificationAction(strCurrentUserId).equals("3"))
                                                        {
                                                            //Do Nothing
                                                        }
                                                    }

                                                    // Set after the dialog is shown, so only the first
                                                    // winner broadcast per fragment is handled.
                                                    isWinnerDisplayed = true;

                                                }
                                            }
                                        }

                                    }
                                    else if(contentType.equals("fragmentNotification"))
                                    {
                                        // Walks the visible bar children by index and flags the
                                        // entry whose id matches. getChildAt counts from the first
                                        // visible child, so the indexes match list positions only
                                        // when the bar is not scrolled.
                                        int visibleChildCount = gridView.getLastVisiblePosition();

                                        for(int q =0; q <= visibleChildCount; q++)
                                        {
                                            //Get Bar View For Updating
                                            View v = gridView.getChildAt(q);
                                            TextView tvBarId,tvBarName;
                                            ImageView ivBarCount,ivBarImage;

                                            tvBarId = (TextView) v.findViewById(R.id.bar_id);
                                            tvBarName = (TextView) v.findViewById(R.id.bar_name);
                                            ivBarCount = (ImageView) v.findViewById(R.id.bar_counter_iv);
                                            ivBarImage = (ImageView) v.findViewById(R.id.bar_image);

                                            // The target id is compared against each visible
                                            // entry's hidden bar_id text.
                                            String fragmentId = bundle.getString("fragmentId");
                                            String fragmentName = bundle.getString("fragmentName");
                                            if(tvBarId.getText().toString().trim().toString().equals(fragmentId))
                                            {
                                                //Update fragment
                                                barListContent.get(q).setFragmentUpdate("1");
                                                barListAdapter.notifyDataSetChanged();

                                            }

                                        }
                                    }
                                    else if (contentType.equals("chatMessage")) {
                                        String from = bundle.getString("from");
                                        String message = bundle.getString("body");

                                        if (opponentId.trim().toString().equals(from))
                                        {
                                            // A chat message from the opponent puts the
                                            // notification chat icon on the first menu item;
                                            // onOptionsItemSelected resets it.
                                            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.icon_chat_notification_menu_item_black));
                                        }

                                    }
                                    else if (contentType.equals("chatMessageNotification")) {
                                        String from = bundle.getString("from");
                                        String message = bundle.getString("body");

                                        // Typing or sketching from the opponent prefixes the
                                        // stored next report, and the matching "not" states
                                        // restore it.
                                        if (opponentId.trim().toString().equals(from))
                                        {
                                            if(message.equals("typing"))
                                            {
                                                tvReportNext.setText("Typing... | " + dbc.getFuns(strFunId, strActiveFunId).get("nextReport"));
                                            }
                                            else if(message.equals("notTyping"))
                                            {
                                                tvReportNext.setText(dbc.getFuns(strFunId,strActiveFunId).get("nextReport"));
                                            }
                                            else if(message.equals("sketching"))
                                            {
                                                tvReportNext.setText("Sketching... | " + dbc.getFuns(strFunId, strActiveFunId).get("nextReport"));
                                            }
                                            else if(message.equals("notSketching"))
                                            {
                                                tvReportNext.setText(dbc.getFuns(strFunId,strActiveFunId).get("nextReport"));
                                            }
                                        }

                                    }
                                    else if(contentType.equals("restartServiceNotification"))
                                    {
                                        String serviceName = bundle.getString("serviceName");

                                        // Rebinds MessageService and re-registers this receiver,
                                        // so a restarted service is picked up without leaving the
                                        // screen.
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
                        }
                        catch(Exception e)
                        {

                        }
                    }
                });
            }
            catch(Exception e)
            {
            }

        }
    };

    /**
     * Stores the MessageService instance from its local binder. mService stays set after a
     * disconnect; only mBound changes.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
            // This is called when the connection with the service has been
            // established, giving us the service object we can use to
            // interact with the service.  Because we have bound to a explicit
            // service that we know is running in our own process, we can
            // cast its IBinder to a concrete class and directly access it.
            MessageService.cLocalBinder binder = (MessageService.cLocalBinder) service;
            mService = binder.getService();
            mBound = true;

        }

        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
        }
    };

    /**
     * Stores the WifiService instance from its local binder. wService stays set after a
     * disconnect; only wBound changes.
     */
    private ServiceConnection wConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
            // This is called when the connection with the service has been
            // established, giving us the service object we can use to
            // interact with the service.  Because we have bound to a explicit
            // service that we know is running in our own process, we can
            // cast its IBinder to a concrete class and directly access it.
            WifiService.wLocalBinder binder = (WifiService.wLocalBinder) service;
            wService = binder.getService();
            wBound = true;

        }

        public void onServiceDisconnected(ComponentName arg0) {
            wBound = false;
        }
    };

}
