/*
 * Shows the opponent's profile screen: name, personal text, play counts, last-play time, per-game
 * records, profile image and a grid of navigation tiles. onCreate must run first, because
 * onCreateView reads through the dbc and gF helpers it creates. onCreateView wires the views and
 * listeners and starts a main-thread loop that rewrites the last-play text until onDestroyView
 * stops it. onResume binds WifiService or MessageService according to the stored wifi-mode player
 * id, registers the broadcast receiver and fills the tiles and record list. onPause undoes the
 * binding and registration recorded in boundConnection. Broadcasts store the game-notification
 * strings that the notification and game-started listeners pass on.
 */
package tech.valritra;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meetme.android.horizontallistview.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * View fields are filled only in onCreateView, so the listeners, the receiver and onResume depend
 * on that setup; if it throws part-way, the fields after the failing step stay null.
 */
public class OpponentProfileFragment extends Fragment {
    View rootView;

    TextView tvProfileUserName, tvFunPlayCount, tvRankTitle, tvRankInformation, tvProfilePersonalText,
                tvEditImage, tvLastPlayAt, tvFunRecordDetail, tvTypingStatus, tvGameNotification;
    Button butEdit, butGameStarted;
    ImageView ivRankImage, ivChat;
    ListView listView;
    GridView gridView;
    HorizontalListView horizontalListView;
    RelativeLayout rlGameStarted;

    PlayerCardSpaceAdapter playerCardSpaceAdapter;
    ArrayList<PlayerCardSpaceContent> playerCardSpaceContent;

    String strCurrentUserId, strCurrentUserName, strUserName, strPersonalText, strCurrentUserPassword,
            opponentName, opponentPersonalText, strGameNotificationFunId, strFunId,
                strGameNotificationFunName, strFunName, strGameNotificationActiveFunId, strGameNotificationName,
                    strGameNotificationUserName;

    /**
     * Backs the inline record list; funRecordDetailDialog briefly points this field and
     * funRecordAdapter at a fresh pair while populateFunRecord runs, then restores them.
     */
    ArrayList<FunRecordContent> funRecordContent;
    FunRecordAdapter funRecordAdapter;
    BarListAdapter barListAdapter;
    ArrayList<BarListContent> barListContent;
    /**
     * Read in onCreateView; onPause also reads its profileImageUrl entry, so it is expected to be
     * set before the first pause.
     */
    HashMap<String, String> userList;
    ImageView ivMarket, ivProfileImage, ivCardOnPlay;
    NotificationManager notificationManager;
    /**
     * Set true by the matching service connection once binding completes; onPause sends through
     * mService only while mBound is true.
     */
    boolean mBound = false, wBound = false;
    MessageService mService;
    WifiService wService;
    DBController dbc;
    HandlerUrlConnection huc = new HandlerUrlConnection();
    GeneralFunctions gF;
    HashMap<String, String> queryValues = new HashMap<String, String>();
    String cardId, currentCardId, nextCardId, currentCardType, market, currentCardShape, currentCardNumber,
            currentCardShapeAbbreviation, nextCardShape, nextCardNumber, playTurn, playedCardInfo,
            nextPlayer, nextPlayTurn, nextPlayerName, playerId, nextPlayerId, playerName, currentPlayerId;
    Whot whot;
    boolean funEnded = false;

    /**
     * Stays empty until onCreateView reads the wifi-mode opponent id; the chat icon passes it to
     * ChatActivity as friendId.
     */
    String opponentId = "";

    /**
     * Kept so onDestroyView can remove the self-reposting task created in onCreateView.
     */
    private Handler lastPlayHandler;
    private Runnable lastPlayTask;
    /**
     * Records which connection onResume bound, or null when none is bound; onPause compares it by
     * identity with mConnection and wConnection.
     */
    private ServiceConnection boundConnection;

    /**
     * The framework needs a public no-argument constructor to reinstantiate the fragment on
     * recreation.
     */
    public OpponentProfileFragment() {
    }

    /**
     * All setup runs in one try block: an exception, such as a NullPointerException from toString
     * on a missing profile key, is logged and the partly wired rootView is still returned.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_user_profile, container, false);
            // Sets the process-wide default handler for uncaught exceptions on all threads,
            // replacing any earlier one, each time this view is created.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

            getArguments();

            // dbc is assigned in onCreate, which the framework calls before onCreateView; the
            // current user's name and id read here are later used for presence and for the offline
            // message on pause.
            userList = dbc.getUserInfo("1");
            strCurrentUserName = userList.get("userName");
            strCurrentUserId = userList.get("realUserId");
            notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

            getActivity().setTitle("Opponent Profile");
            getActivity().setTitleColor(Color.parseColor("#000000"));

            playerCardSpaceContent = new ArrayList<>();
            playerCardSpaceAdapter = new PlayerCardSpaceAdapter(getActivity(), playerCardSpaceContent);

            tvProfileUserName = (TextView) rootView.findViewById(R.id.user_profile_name_tv);
            tvProfilePersonalText = (TextView) rootView.findViewById(R.id.user_profile_personal_text_tv);
            butEdit = (Button) rootView.findViewById(R.id.user_profile_edit_but);
            tvFunPlayCount = (TextView) rootView.findViewById(R.id.fun_play_count_tv);
            tvLastPlayAt = (TextView) rootView.findViewById(R.id.last_play_at_tv);
            ivProfileImage = (ImageView) rootView.findViewById(R.id.user_profile_image_iv);
            tvEditImage = (TextView) rootView.findViewById(R.id.user_profile_edit_image_tv);
            ivRankImage = (ImageView) rootView.findViewById(R.id.user_profile_rank_logo_iv);
            tvRankTitle = (TextView) rootView.findViewById(R.id.user_profile_rank_title_tv);
            tvRankInformation = (TextView) rootView.findViewById(R.id.user_profile_rank_information_tv);
            tvFunRecordDetail = (TextView) rootView.findViewById(R.id.user_profile_fun_record_detail_tv);
            ivChat = (ImageView) rootView.findViewById(R.id.user_profile_chat_iv);
            tvTypingStatus = (TextView) rootView.findViewById(R.id.user_profile_typing_status_tv);
            tvGameNotification = (TextView) rootView.findViewById(R.id.user_profile_game_notification_tv);

            // The notification strings passed here stay null until the receiver stores them from a
            // fun broadcast.
            tvGameNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gF.gameNotificationOnClick(tvGameNotification, strGameNotificationFunId,
                            strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId,
                            getActivity());
                }
            });

            rlGameStarted = (RelativeLayout) rootView.findViewById(R.id.user_profile_game_started_rl);
            butGameStarted = (Button) rootView.findViewById(R.id.user_profile_game_started_but);

            tvProfileUserName.setTextColor(Color.parseColor("#000000"));
            tvProfileUserName.setTypeface(null, Typeface.BOLD);
            tvProfilePersonalText.setTextColor(Color.parseColor("#000000"));
            tvFunPlayCount.setTextColor(Color.parseColor("#686A5D"));
            tvFunPlayCount.setTypeface(null, Typeface.BOLD);
            tvLastPlayAt.setTextColor(Color.parseColor("#000000"));
            tvLastPlayAt.setTypeface(null, Typeface.BOLD);
            tvFunRecordDetail.setTextColor(Color.parseColor("#000000"));
            butEdit.setTextColor(Color.parseColor("#000000"));
            butEdit.setTypeface(null, Typeface.BOLD);

            // On this screen the edit controls are hidden while the chat icon and typing status
            // are shown.
            butEdit.setVisibility(View.INVISIBLE);
            tvEditImage.setVisibility(View.INVISIBLE);
            ivChat.setVisibility(View.VISIBLE);
            tvTypingStatus.setVisibility(View.VISIBLE);

            gF.getRank(ivRankImage, tvRankTitle, tvRankInformation, "2");

            // Each toString call throws a NullPointerException when its key is absent, which ends
            // setup at the outer catch.
            opponentId = dbc.getWifiMode().get("wifiModeOpponentId").toString();
            opponentName = dbc.getOpponentProfileDetail().get("userName").toString();
            opponentPersonalText = dbc.getOpponentProfileDetail().get("personalText").toString();

            tvProfileUserName.setText(dbc.getOpponentProfileDetail().get("userName").toString());
            tvProfilePersonalText.setText(dbc.getOpponentProfileDetail().get("personalText").toString());
            profileDetailLastPlay();

            // Refresh the last play time every second
            final Handler handler = new Handler(Looper.getMainLooper());
            // The runnable reposts itself 1000 ms after each run, so it keeps running until
            // onDestroyView removes it; every run queries the profile detail again.
            final Runnable task = new Runnable() {
                @Override
                public void run() {
                    profileDetailLastPlay();
                    handler.postDelayed(this, 1000);
                }
            };

            handler.removeCallbacks(task);
            // Posting starts the first run at once; storing the handler and task lets
            // onDestroyView cancel the loop.
            handler.post(task);
            lastPlayHandler = handler;
            lastPlayTask = task;

            // Joins four stored counts into one line; for example 10, 6, 3 and 1 give "Played: 10
            // | Won: 6 | Lose: 3 | Unfinished: 1".
            tvFunPlayCount.setText("Played: " + dbc.getOpponentProfileDetail().get("totalPlayCount").toString() +
                    " | Won: " + dbc.getOpponentProfileDetail().get("totalWonCount").toString() +
                    " | Lose: " + dbc.getOpponentProfileDetail().get("totalLoseCount").toString() +
                    " | Unfinished: " + dbc.getOpponentProfileDetail().get("totalUnfinishedCount").toString());

            // Does the same as tapping the notification text and passes the same stored fields.
            butGameStarted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gF.gameNotificationOnClick(tvGameNotification, strGameNotificationFunId,
                            strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId,
                            getActivity());
                }
            });

            butEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editProfileDialog();
                }
            });

            ivProfileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the stored opponent image in an external viewer only when the file
                    // check passes; with no file the tap does nothing.
                    if(gF.isFileExisting("1", "opponent.jpg", "4")) {
                        Uri path = Uri.fromFile(gF.getFile("1", "opponent.jpg", "4"));
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                        intent.setDataAndType(path, "image/*");
                        startActivity(intent);
                    }
                }
            });

            tvProfileUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the whole current name in a dialog with no buttons, closed by back or
                    // by tapping outside it.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setMessage(tvProfileUserName.getText().toString());
                    alertDialog.show();
                }
            });

            tvProfilePersonalText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setMessage(tvProfilePersonalText.getText().toString());
                    alertDialog.show();
                }
            });

            ivChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the chat icon to its plain form, which undoes the notification icon
                    // set by a chatMessage broadcast, before opening the chat with the opponent.
                    ivChat.setImageResource(R.drawable.icon_chat_menu_item_black);
                    Intent in = new Intent(getActivity(), ChatActivity.class);
                    in.putExtra("friendId", opponentId);
                    in.putExtra("friendName", opponentName);
                    getActivity().startActivity(in);
                }
            });

            tvFunRecordDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    funRecordDetailDialog();
                }
            });

            gridView = (GridView) rootView.findViewById(R.id.user_profile_bar_gv);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    try {
                        // Tile ids 1, 2 and 3 are read from each cell's bar_id text and match the
                        // tiles added by populateBarList.
                        String funId = ((TextView) view.findViewById(R.id.bar_id)).getText().toString();
                        String funName = ((TextView) view.findViewById(R.id.bar_name)).getText().toString();
                        ImageView counterImageView = (ImageView) view.findViewById(R.id.bar_counter_iv);
                        ImageView barImageView = (ImageView) view.findViewById(R.id.bar_image);

                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fm.beginTransaction();

                        // Games tile: the first of funs 2, 4 and 5 whose startedAt is not "0"
                        // picks the game fragment, and if all three are "0" the games list opens;
                        // for example, fun 2 at "0" and fun 4 started opens SnakeAndLadderFragment
                        // with funId "4" and fun 4's active fun id.
                        if (funId.equals("1")) {
                            dbc.insertCurrentFragment("0", "gamesFragment");

                            Bundle bundle;
                            Fragment newFragment = null;
                            bundle = new Bundle();

                            if (dbc.getFuns("2").get("startedAt").equals("0") && dbc.getFuns("4").get("startedAt").equals("0")
                                    && dbc.getFuns("5").get("startedAt").equals("0")) {
                                newFragment = new GamesListFragment();
                                bundle = new Bundle();
                                newFragment.setArguments(bundle);
                            } else if(!dbc.getFuns("2").get("startedAt").equals("0")) {
                                newFragment = new WhotFragment();
                                bundle = new Bundle();
                                bundle.putString("funId", "2");
                                bundle.putString("funName", "Whot");
                                bundle.putString("activeFunId", dbc.getActiveFunId("2").get("activeFunId"));
                                newFragment.setArguments(bundle);
                            } else if(!dbc.getFuns("4").get("startedAt").equals("0")) {
                                newFragment = new SnakeAndLadderFragment();
                                bundle = new Bundle();
                                bundle.putString("funId", "4");
                                bundle.putString("funName", "Snakes And Ladders");
                                bundle.putString("activeFunId", dbc.getActiveFunId("4").get("activeFunId"));
                                newFragment.setArguments(bundle);
                            } else if(!dbc.getFuns("5").get("startedAt").equals("0")) {
                                newFragment = new DraughtFragment();
                                bundle = new Bundle();
                                bundle.putString("funId", "5");
                                bundle.putString("funName", "Draught");
                                bundle.putString("activeFunId", dbc.getActiveFunId("5").get("activeFunId"));
                                newFragment.setArguments(bundle);
                            }

                            // Every branch above assigns newFragment, because the first test
                            // covers the all-zero case and the other three cover each started fun.
                            fragmentTransaction.replace(R.id.fragment_container, newFragment, "gamesFragment");
                            fragmentTransaction.addToBackStack("gamesFragment");
                        } else if(funId.equals("2")) {
                            // The opponent tile replaces this screen with a fresh copy of itself,
                            // which runs the whole setup again.
                            dbc.insertCurrentFragment("1", "opponentProfileFragment");
                            Bundle bundle;
                            Fragment newFragment = null;
                            bundle = new Bundle();

                            newFragment = new OpponentProfileFragment();
                            bundle = new Bundle();
                            newFragment.setArguments(bundle);

                            fragmentTransaction.replace(R.id.fragment_container, newFragment, "opponentProfileFragment");
                            fragmentTransaction.addToBackStack("opponentProfileFragment");
                        } else if(funId.equals("3")) {
                            dbc.insertCurrentFragment("1", "meProfileFragment");
                            Bundle bundle;
                            Fragment newFragment = null;
                            bundle = new Bundle();

                            newFragment = new MeProfileFragment();
                            bundle = new Bundle();
                            newFragment.setArguments(bundle);

                            fragmentTransaction.replace(R.id.fragment_container, newFragment, "meProfileFragment");
                            fragmentTransaction.addToBackStack("meProfileFragment");
                        }

                        // For every tapped id the stored notification is deleted and the tile's
                        // update flag reset before the commit; an id other than 1, 2 or 3 commits
                        // an empty transaction.
                        dbc.deleteFragmentNotification(funId);
                        barListContent.get(position).setFragmentUpdate("0");
                        barListAdapter.notifyDataSetChanged();
                        fragmentTransaction.commit();
                    } catch (Exception ex) {
                        Log.e("OpponentProfileFragment", "Bar navigation failed", ex);
                        Toast.makeText(getActivity(), "Sorry! Unable To Open This Page", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Creating the list after the grid listener is set still works, because the listener
            // reads barListContent only when a tile is tapped.
            barListContent = new ArrayList<>();
            barListAdapter = new BarListAdapter(getActivity(), barListContent);

            // Three columns only when the fun count is not "0" and a wifi-mode player id is set,
            // otherwise two; populateBarList adds three tiles in wifi mode and none otherwise.
            if (!dbc.getFunCount().equals("0")) {
                if (!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
                    gridView.setNumColumns(3);
                } else {
                    gridView.setNumColumns(2);
                }
            } else {
                gridView.setNumColumns(2);
            }

            gridView.setAdapter(barListAdapter);

            // The inline record list starts empty here and is filled on each resume.
            listView = (ListView) rootView.findViewById(R.id.user_profile_fun_record_lv);
            funRecordContent = new ArrayList<>();
            funRecordAdapter = new FunRecordAdapter(getActivity(), funRecordContent);
            listView.setAdapter(funRecordAdapter);
        } catch(Exception ex) {
            Log.e("OpponentProfileFragment", "View setup failed", ex);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so dbc and gF exist when the view setup reads them;
        // setHasOptionsMenu lets onOptionsItemSelected receive the home item.
        dbc = DBController.getInstance(getActivity());
        gF = new GeneralFunctions(getActivity());
        setHasOptionsMenu(true);
    }

    /**
     * Opens a prompt prefilled from the shown name and text; the dialog is not cancelable, so only
     * OK or Cancel closes it.
     */
    public void editProfileDialog() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View promptsView = inflater.inflate(R.layout.edit_user_profile_prompt, null);

        AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(getActivity());
        AlertDialogBuilder.setView(promptsView);

        final EditText etUserName = (EditText) promptsView.findViewById(R.id.edit_user_name_prompt_et);
        etUserName.setText(tvProfileUserName.getText().toString());

        final EditText etPersonalText = (EditText) promptsView.findViewById(R.id.edit_personal_text_prompt_et);
        etPersonalText.setText(tvProfilePersonalText.getText().toString());

        TextView tvImage = (TextView) promptsView.findViewById(R.id.edit_image_prompt_tv);
        tvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        AlertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                // Both inputs are trimmed, so "  Ada " is stored as "Ada" and
                                // input made only of spaces counts as empty.
                                strUserName = etUserName.getText().toString().trim();
                                strPersonalText = etPersonalText.getText().toString().trim();

                                // An empty field opens a new prompt, prefilled from the unchanged
                                // text views, and shows a toast, since pressing OK has already
                                // closed the current one.
                                if(strUserName.trim().equals("")) {
                                    editProfileDialog();
                                    Toast.makeText(getActivity(), "No Username Entered", Toast.LENGTH_SHORT).show();
                                } else if(strPersonalText.trim().equals("")) {
                                    editProfileDialog();
                                    Toast.makeText(getActivity(), "No Personal Text Entered", Toast.LENGTH_SHORT).show();
                                } else {
                                    // This local map shadows the field of the same name; the fixed
                                    // password, email, phone and image values go into the same
                                    // update as the edited name and text.
                                    HashMap<String, String> queryValues = new HashMap<String, String>();
                                    queryValues.put("userName", strUserName);
                                    queryValues.put("password", "x");
                                    queryValues.put("realUserId", "1");
                                    queryValues.put("personalText", strPersonalText);
                                    queryValues.put("email", "x");
                                    queryValues.put("phoneNumber", "x");
                                    queryValues.put("profileImageUrl", " ");

                                    dbc.updateUser(queryValues);
                                    // The text views change only after updateUser returns.
                                    tvProfileUserName.setText(strUserName);
                                    tvProfilePersonalText.setText(strPersonalText);
                                }
                            }
                        })

                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = AlertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * The dialog gets a fresh list and adapter, which stand in for the inline list's fields only
     * while they are filled from the stored fun records rather than from the opponent-profile
     * records used on resume.
     */
    public void funRecordDetailDialog() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View promptsView = inflater.inflate(R.layout.fun_record_detail_prompt, null);

        AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(getActivity());
        AlertDialogBuilder.setView(promptsView);

        ListView listView = (ListView) promptsView.findViewById(R.id.fun_record_detail_prompt_lv);
        // Saves the inline pair so it can be put back once the dialog's list is filled.
        ArrayList<FunRecordContent> inlineContent = funRecordContent;
        FunRecordAdapter inlineAdapter = funRecordAdapter;
        funRecordContent = new ArrayList<>();
        funRecordAdapter = new FunRecordAdapter(getActivity(), funRecordContent);

        // populateFunRecord writes through the fields, so it fills the fresh list and notifies the
        // fresh adapter instead of the inline ones.
        populateFunRecord();
        // The dialog's ListView keeps this fresh adapter after the fields are restored below.
        listView.setAdapter(funRecordAdapter);
        funRecordContent = inlineContent;
        funRecordAdapter = inlineAdapter;

        // Not cancelable, so Close is the only way out; its empty handler still lets the button
        // dismiss the dialog, as AlertDialog buttons do by default.
        AlertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Close",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                            }
                        });

        AlertDialog alertDialog = AlertDialogBuilder.create();
        alertDialog.show();
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item starts MainActivity with openFragment "0"; FLAG_ACTIVITY_CLEAR_TOP clears
        // activities above an existing MainActivity in the task instead of stacking another on
        // top.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("openFragment", "0");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Stops the last-play loop when the view goes away, so it no longer writes to
        // tvLastPlayAt; the null check covers a setup that failed before the handler was stored.
        if (lastPlayHandler != null) {
            lastPlayHandler.removeCallbacks(lastPlayTask);
        }
        super.onDestroyView();
    }

    public void profileDetailLastPlay() {
        // An empty lastPlay shows "Last Play: Never"; otherwise the text is the display entry of
        // the period between lastPlay and the current date.
        if ((dbc.getOpponentProfileDetail().get("lastPlay").toString()).equals("")) {
            tvLastPlayAt.setText("Last Play: " + "Never");
        } else {
            tvLastPlayAt.setText("Last Play: " + gF.getPeriodDifference(dbc.getOpponentProfileDetail().get("lastPlay").toString(), gF.getCurrentDate(), true).get("display"));
        }
    }

    public void populateBarList() {
        // Clears and notifies first so the grid drops old tiles; the Games, Opponent Profile and
        // Me tiles are added only in wifi mode, only the opponent tile gets true as its last
        // argument, and each badge comes from the stored fragment notification for that tile's id.
        barListContent.clear();
        barListAdapter.notifyDataSetChanged();

        if (!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
            barListContent.add(new BarListContent("1", "Games",
                    "icon_games_black", dbc.getFragmentNotification("1").get("notification"), false));
            barListContent.add(new BarListContent("2", "Opponent Profile",
                    "icon_user_profile_red_background_square", dbc.getFragmentNotification("2").get("notification"), true));
            barListContent.add(new BarListContent("3", "Me",
                    "icon_me_black", dbc.getFragmentNotification("3").get("notification"), false));
        }

        barListAdapter.notifyDataSetChanged();
    }

    public void populateFunRecord() {
        // Fills the list from dbc.getFunRecordFun, not from gF.getOpponentProfileDetailFunRecord
        // as onResume does; each game gets a titled row for the "0" record and an untitled row for
        // the "1" record, and any exception is swallowed, keeping the rows added before it.
        try {
            funRecordContent.clear();
            funRecordAdapter.notifyDataSetChanged();

            funRecordContent.add(new FunRecordContent("2", "WHOT", "icon_game_whot", "0",
                    dbc.getFunRecordFun("2", "0").get("wonCount"),
                    dbc.getFunRecordFun("2", "0").get("loseCount"),
                    dbc.getFunRecordFun("2", "0").get("unfinishedCount"),
                    dbc.getFunRecordFun("2", "0").get("playCount"), "1"));
            funRecordAdapter.notifyDataSetChanged();
            funRecordContent.add(new FunRecordContent("2", "", "", "1",
                    dbc.getFunRecordFun("2", "1").get("wonCount"),
                    dbc.getFunRecordFun("2", "1").get("loseCount"),
                    dbc.getFunRecordFun("2", "1").get("unfinishedCount"),
                    dbc.getFunRecordFun("2", "1").get("playCount"), "1"));
            funRecordAdapter.notifyDataSetChanged();

            funRecordContent.add(new FunRecordContent("4", "Snakes And Ladders", "icon_game_snake_and_ladder", "0",
                    dbc.getFunRecordFun("4", "0").get("wonCount"),
                    dbc.getFunRecordFun("4", "0").get("loseCount"),
                    dbc.getFunRecordFun("4", "0").get("unfinishedCount"),
                    dbc.getFunRecordFun("4", "0").get("playCount"), "1"));
            funRecordAdapter.notifyDataSetChanged();
            funRecordContent.add(new FunRecordContent("4", "", "", "1",
                    dbc.getFunRecordFun("4", "1").get("wonCount"),
                    dbc.getFunRecordFun("4", "1").get("loseCount"),
                    dbc.getFunRecordFun("4", "1").get("unfinishedCount"),
                    dbc.getFunRecordFun("4", "1").get("playCount"), "1"));
            funRecordAdapter.notifyDataSetChanged();

            funRecordContent.add(new FunRecordContent("5", "Draught", "icon_game_draught", "0",
                    dbc.getFunRecordFun("5", "0").get("wonCount"),
                    dbc.getFunRecordFun("5", "0").get("loseCount"),
                    dbc.getFunRecordFun("5", "0").get("unfinishedCount"),
                    dbc.getFunRecordFun("5", "0").get("playCount"), "1"));
            funRecordAdapter.notifyDataSetChanged();
            funRecordContent.add(new FunRecordContent("5", "", "", "1",
                    dbc.getFunRecordFun("5", "1").get("wonCount"),
                    dbc.getFunRecordFun("5", "1").get("loseCount"),
                    dbc.getFunRecordFun("5", "1").get("unfinishedCount"),
                    dbc.getFunRecordFun("5", "1").get("playCount"), "1"));
            funRecordAdapter.notifyDataSetChanged();
        } catch (Exception ex) {}
    }

    @Override
    public void onResume() {
        try {
            // Any wifi-mode player id other than "0" binds WifiService, while "0" binds
            // MessageService; the chosen connection is recorded for onPause.
            if (!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
                Intent wifiIntent = new Intent(getActivity(), WifiService.class);
                getActivity().bindService(wifiIntent, wConnection, Context.BIND_AUTO_CREATE);
                boundConnection = wConnection;
            } else {
                Intent intent = new Intent(getActivity(), MessageService.class);
                getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
                boundConnection = mConnection;
            }

            // Registered with a broadcast permission, so only senders holding it reach the
            // receiver; onPause unregisters it only in the branch that also unbinds.
            getActivity().registerReceiver(receiver, new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);
            // Clears notification id 6 and the opponent tile's stored notification while this
            // screen is showing.
            notificationManager.cancel(6);
            dbc.deleteFragmentNotification("2");

            // Built after that delete, so the opponent tile reads the cleared notification value.
            populateBarList();

            // Rebuilt from scratch on every resume so rows do not pile up: six rows, two per game,
            // with the name and icon only on the first of each pair.
            funRecordContent.clear();
            funRecordAdapter.notifyDataSetChanged();

            // Each get makes its own getOpponentProfileDetailFunRecord call, four per row.
            funRecordContent.add(new FunRecordContent("2", "WHOT", "icon_game_whot", "0",
                    gF.getOpponentProfileDetailFunRecord("2", "0").get("wonCount"),
                    gF.getOpponentProfileDetailFunRecord("2", "0").get("loseCount"),
                    gF.getOpponentProfileDetailFunRecord("2", "0").get("unfinishedCount"),
                    gF.getOpponentProfileDetailFunRecord("2", "0").get("playCount"), "1"));
            funRecordContent.add(new FunRecordContent("2", "", "", "1",
                    gF.getOpponentProfileDetailFunRecord("2", "1").get("wonCount"),
                    gF.getOpponentProfileDetailFunRecord("2", "1").get("loseCount"),
                    gF.getOpponentProfileDetailFunRecord("2", "1").get("unfinishedCount"),
                    gF.getOpponentProfileDetailFunRecord("2", "1").get("playCount"), "1"));

            funRecordContent.add(new FunRecordContent("4", "Snakes And Ladders", "icon_game_snake_and_ladder", "0",
                    gF.getOpponentProfileDetailFunRecord("4", "0").get("wonCount"),
                    gF.getOpponentProfileDetailFunRecord("4", "0").get("loseCount"),
                    gF.getOpponentProfileDetailFunRecord("4", "0").get("unfinishedCount"),
                    gF.getOpponentProfileDetailFunRecord("4", "0").get("playCount"), "1"));
            funRecordContent.add(new FunRecordContent("4", "", "", "1",
                    gF.getOpponentProfileDetailFunRecord("4", "1").get("wonCount"),
                    gF.getOpponentProfileDetailFunRecord("4", "1").get("loseCount"),
                    gF.getOpponentProfileDetailFunRecord("4", "1").get("unfinishedCount"),
                    gF.getOpponentProfileDetailFunRecord("4", "1").get("playCount"), "1"));

            funRecordContent.add(new FunRecordContent("5", "Draught", "icon_game_draught", "0",
                    gF.getOpponentProfileDetailFunRecord("5", "0").get("wonCount"),
                    gF.getOpponentProfileDetailFunRecord("5", "0").get("loseCount"),
                    gF.getOpponentProfileDetailFunRecord("5", "0").get("unfinishedCount"),
                    gF.getOpponentProfileDetailFunRecord("5", "0").get("playCount"), "1"));
            funRecordContent.add(new FunRecordContent("5", "", "", "1",
                    gF.getOpponentProfileDetailFunRecord("5", "1").get("wonCount"),
                    gF.getOpponentProfileDetailFunRecord("5", "1").get("loseCount"),
                    gF.getOpponentProfileDetailFunRecord("5", "1").get("unfinishedCount"),
                    gF.getOpponentProfileDetailFunRecord("5", "1").get("playCount"), "1"));

            // One notification after all six adds refreshes the list in a single pass.
            funRecordAdapter.notifyDataSetChanged();

            // The image file is decoded only when it exists; otherwise the image view keeps what
            // it already shows.
            if(gF.isFileExisting("1", "opponent.jpg", "4")) {
                Bitmap bmp = BitmapFactory.decodeFile(gF.getFile("1", "opponent.jpg", "4").getAbsolutePath());
                ivProfileImage.setImageBitmap(bmp);
            }

            // The presence task gets "1" here and "0" in onPause, with the current user id read in
            // onCreateView.
            SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("1", strCurrentUserId, getActivity());
            setPresenceStatusTask.execute((String) null);
        } catch (Exception ex) {
            Log.e("OpponentProfileFragment", "Resume setup failed", ex);
        }

        // super.onResume runs after the setup, even when the setup throws and is logged.
        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            // Exceptions in any step are swallowed, so a failure before the unbinding below leaves
            // the service bound and the receiver registered.
            SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("0", strCurrentUserId, getActivity());
            setPresenceStatusTask.execute((String) null);

            dbc.deleteFragmentNotification("2");

            // Built from the current user row and sent only while the message service is bound,
            // which never happens in wifi mode because only WifiService is bound then.
            String strMessageContent = gF.messageContent(strCurrentUserId, strCurrentUserName,
                    userList.get("profileImageUrl"), " ", "offline", " ", " ", "1");

            if(mBound) {
                mService.setSendToServer(strMessageContent);
            }

            // Unbinding and receiver removal are tied to whichever service was bound on resume.
            // boundConnection is cleared, so a repeated pause does not unbind a second time.
            if(boundConnection == mConnection) {
                getActivity().unbindService(mConnection);
                boundConnection = null;
                mBound = false;
                getActivity().unregisterReceiver(receiver);
            }

            // In wifi mode the WifiService binding and the receiver are undone the same way; once
            // boundConnection is null, neither branch runs.
            if(boundConnection == wConnection) {
                getActivity().unbindService(wConnection);
                boundConnection = null;
                wBound = false;
                getActivity().unregisterReceiver(receiver);
            }
        } catch (Exception ex) {}

        super.onPause();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // The work goes through runOnUiThread because it changes views.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = intent.getExtras();

                    if (bundle != null) {
                        String contentType = bundle.getString("contentType");
                        String body = bundle.getString("body");

                        if(contentType != null) {
                            try {
                                // Each fun broadcast refreshes the notification text; only the
                                // five listed bodies store the fields used by the tap listeners
                                // and show the game-started bar.
                                if (contentType.equals("fun")) {
                                    gF.getGameNotification(tvGameNotification, 1);

                                    // A null body throws here, and the catch below swallows it.
                                    if (body.equals("initialize") || body.equals("challengeRequestSent") || body.equals("challengeRequestAccepted") ||
                                            body.equals("challengeRequestDeclined") || body.equals("challengeRequestCancelled")) {
                                        strGameNotificationUserName = bundle.getString("userName");
                                        strGameNotificationFunId = bundle.getString("funId");
                                        strGameNotificationFunName = bundle.getString("funName");
                                        strGameNotificationName = bundle.getString("body");
                                        strGameNotificationActiveFunId = bundle.getString("activeFunId");

                                        rlGameStarted.setVisibility(View.VISIBLE);

                                        gF.getGameNotificationInstant(tvGameNotification, strGameNotificationFunId,
                                                strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);
                                    }
                                } else if(contentType.equals("chatMessage")) {
                                    String from = bundle.getString("from");
                                    // Switches the chat icon to its notification form; tapping the
                                    // icon resets it.
                                    ivChat.setImageResource(R.drawable.icon_chat_notification_menu_item_black);
                                }  else if(contentType.equals("chatMessageNotification")) {
                                    String from = bundle.getString("from");

                                    // Any other body leaves the typing text unchanged.
                                    if(body.equals("typing")) {
                                        tvTypingStatus.setText("Typing...");
                                    } else if(body.equals("notTyping")) {
                                        tvTypingStatus.setText("");
                                    }
                                }
                            } catch (Exception ex) {}
                        }
                    }
                }
            });
        }
    };

    /**
     * This connection keeps the bound flag in step with the message service. A disconnect clears
     * the flag without unbinding; the pause handler still unbinds it.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            MessageService.cLocalBinder binder = (MessageService.cLocalBinder) service;
            mService = binder.getService();
            mBound = true;
        }

        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
        }
    };

    private ServiceConnection wConnection = new ServiceConnection() {
        // Mirrors mConnection for WifiService: it stores the service and sets wBound once binding
        // completes, and a disconnect clears only the flag.
        public void onServiceConnected(ComponentName className, IBinder service) {
            WifiService.wLocalBinder binder = (WifiService.wLocalBinder) service;
            wService = binder.getService();
            wBound = true;
        }

        public void onServiceDisconnected(ComponentName arg0) {
            wBound = false;
        }
    };
}
