/*
 * Shows the user's active games from the local funs table as a list, with a bar grid below for
 * moving to the games, opponent profile and own profile screens. onCreate must run first because
 * it creates the database controller and helper that onCreateView, every listener and getFuns rely
 * on. Each onResume binds MessageService, registers a broadcast receiver, rebuilds the game list
 * and bar, and marks the user present; onPause sends absence, unregisters and unbinds. Incoming
 * "fun" broadcasts refresh the list and keep the latest challenge event, so tapping the
 * notification text can act on it. Row buttons are routed through the list's own item-click
 * handler, whose item id chooses between opening a game and quitting it.
 */
package tech.valritra;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ContextMenu;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the adapter's button listener so taps on a row's buttons arrive at
 * onButtonClickListener instead of being handled inside the adapter.
 */
public class ActiveFunListFragment extends Fragment implements ActiveFunListAdapter.customButtonListener {

    View rootView;

    /**
     * Rows for the list, cleared and refilled by getFuns, with notifyDataSetChanged called on
     * activeFunListAdapter after each change.
     */
    ArrayList<ActiveFunListContent> activeFunListContent;
    ActiveFunListAdapter activeFunListAdapter;

    /**
     * Bar entries filled by populateBarList; their count, two or three, has to agree with the
     * grid's column count set in onCreateView.
     */
    ArrayList<BarListContent> barListContent;
    BarListAdapter barListAdapter;

    ListView listView;
    GridView gridView;

    Button butGames;

    TextView tvActiveGamesStatus;

    /**
     * True from onServiceConnected until onPause unbinds or the service disconnects; mService is
     * only used while this is true.
     */
    boolean mBound = false;
    MessageService mService;

    /**
     * Filled from the local user record in onCreateView; strCurrentUserId goes to MessageService
     * and the presence task and is used to find each game's opponent.
     */
    String strCurrentUserName, strCurrentUserId, strCurrentUserPassword;
    HashMap<String, String> userList;


    DBController dbc;
    HandlerUrlConnection huc = new HandlerUrlConnection();
    GeneralFunctions gF;

    NotificationManager notificationManager;

    TextView tvGameNotification;

    String strGamesId, strGamesName;


    /**
     * Read from the fragment arguments so that a game-ended, quit or disconnected message is shown
     * when the view is built.
     */
    String strSocketClosedReasonId, strSocketClosedUserName;


    String strGameNotificationUserName;
    /**
     * Details of the latest challenge event, written by the broadcast receiver and handed to
     * gF.gameNotificationOnClick when the notification text is tapped; all four stay null until
     * such a broadcast arrives.
     */
    String strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId;


    /**
     * Builds the view, wires every listener and fills the list; any exception inside is swallowed,
     * so a partly wired view can still be returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        try
        {
            rootView = inflater.inflate(R.layout.fragment_active_fun_list, container, false);

            getActivity().setTitle("Active Games");
            getActivity().setTitleColor(Color.parseColor("#000000"));


            Intent intent = getActivity().getIntent();

            Bundle bundle = intent.getExtras();


            // Depends on dbc from onCreate; the user record under key "1" supplies the name and
            // real user id used throughout.
            userList = dbc.getUserInfo("1");

            strCurrentUserName = userList.get("userName");
            strCurrentUserId = userList.get("realUserId");

            notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

            Bundle UserDetailsBundle = getArguments();

            // The arguments say why the last game socket closed: "winner", "quit" and "unspecific"
            // each pick a different gF message, and any other value, or a missing user name, shows
            // nothing.
            if (UserDetailsBundle != null) {
                strSocketClosedReasonId = UserDetailsBundle.getString("socketClosedReasonId");
                strSocketClosedUserName = UserDetailsBundle.getString("socketClosedUserName");

                if (strSocketClosedReasonId != null && strSocketClosedUserName != null) {
                    if (strSocketClosedReasonId.equals("winner")) {
                        gF.funWinner(strSocketClosedUserName, getActivity());
                    } else if (strSocketClosedReasonId.equals("quit")) {
                        gF.funEnd("quit", strSocketClosedUserName, getActivity());
                    } else if (strSocketClosedReasonId.equals("unspecific")) {
                        gF.funWifiDisconnected(getActivity());
                    }
                }
            }

            // Normally still false here because binding starts in onResume; in that case
            // onServiceConnected sends the id instead.
            if (mBound) {
                mService.setUserId(strCurrentUserId);
            }

            // The list and adapter must exist before getFuns at the end of this method fills them.
            activeFunListContent = new ArrayList<>();
            activeFunListAdapter = new ActiveFunListAdapter(
                    getActivity(),
                    activeFunListContent);
            // Without this registration the row buttons would have no way to reach
            // onButtonClickListener.
            activeFunListAdapter.setCustomButtonListener(this);

            tvActiveGamesStatus = (TextView) rootView.findViewById(R.id.active_fun_status_tv);
            tvGameNotification = (TextView) rootView.findViewById(R.id.active_fun_game_notification_tv);
            butGames = (Button) rootView.findViewById(R.id.active_fun_games_but);


            butGames.setTextColor(Color.parseColor("#000000"));
            butGames.setTypeface(null, Typeface.BOLD);

            // Uses whatever the receiver stored last, so before any challenge broadcast it passes
            // four nulls.
            tvGameNotification.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    gF.gameNotificationOnClick(
                            tvGameNotification,
                            strGameNotificationFunId,
                            strGameNotificationFunName,
                            strGameNotificationName,
                            strGameNotificationActiveFunId,
                            getActivity()
                    );


                }

            });

            // Opens the games list on the back stack, records it as the current fragment and
            // clears bar entry 2's pending notification before committing.
            butGames.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();

                    dbc.insertCurrentFragment(
                            "1",
                            "gamesFragment"
                    );

                    Bundle args = new Bundle();
                    Fragment fragment = new GamesListFragment();
                    Bundle bundle = new Bundle();
                    fragment.setArguments(bundle);

                    ft.replace(R.id.fragment_container, fragment, "gamesFragment");
                    ft.addToBackStack("gamesFragment");

                    dbc.deleteFragmentNotification("2");

                    ft.commit();

                }

            });


            /***************************************************************************
             * Bar grid view for switching between games and profiles
             ****************************************************************************/
            gridView = (GridView) rootView.findViewById(R.id.active_fun_list_bar_gv);
            // The entry id is read from the tapped cell's hidden text view rather than from
            // position, so the checks below hold whether the bar has two or three cells.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                    try {
                        String barId = ((TextView) view.findViewById(R.id.bar_id)).getText().toString();
                        String barName = ((TextView) view.findViewById(R.id.bar_name)).getText().toString();

                        ImageView ivBarCounter = (ImageView) view.findViewById(R.id.bar_counter_iv);
                        ImageView ivBarImage = (ImageView) view.findViewById(R.id.bar_image);

                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();

                        // Entry 1 resumes a running game if there is one, otherwise it shows the
                        // games list.
                        if (barId.equals("1")) {
                            dbc.insertCurrentFragment(
                                    "0",
                                    "gamesFragment"
                            );

                            Bundle args = new Bundle();
                            Fragment fragment = null;
                            Bundle bundle = null;

                            // A game counts as running when its funs row has startedAt other than
                            // "0"; ids are checked in the order 2, 4, 5 and the first running one
                            // wins. Example: startedAt "0", "17", "9" for ids 2, 4, 5 opens
                            // SnakeAndLadderFragment with funId "4".
                            if (dbc.getFuns("2").get("startedAt").equals("0") &&
                                    dbc.getFuns("4").get("startedAt").equals("0") &&
                                    dbc.getFuns("5").get("startedAt").equals("0")) {
                                fragment = new GamesListFragment();
                                bundle = new Bundle();
                                fragment.setArguments(bundle);
                            } else {
                                if (!dbc.getFuns("2").get("startedAt").equals("0")) {
                                    fragment = new WhotFragment();
                                    bundle = new Bundle();
                                    bundle.putString("funId", "2");
                                    bundle.putString("funName", "Whot");
                                    bundle.putString("activeFunId", dbc.getActiveFunId("2").get("activeFunId"));
                                    fragment.setArguments(bundle);
                                } else if (!dbc.getFuns("4").get("startedAt").equals("0")) {
                                    fragment = new SnakeAndLadderFragment();
                                    bundle = new Bundle();
                                    bundle.putString("funId", "4");
                                    bundle.putString("funName", "Snakes And Ladders");
                                    bundle.putString("activeFunId", dbc.getActiveFunId("4").get("activeFunId"));
                                    fragment.setArguments(bundle);
                                } else if (!dbc.getFuns("5").get("startedAt").equals("0")) {
                                    fragment = new DraughtFragment();
                                    bundle = new Bundle();
                                    bundle.putString("funId", "5");
                                    bundle.putString("funName", "Draught");
                                    bundle.putString("activeFunId", dbc.getActiveFunId("5").get("activeFunId"));
                                    fragment.setArguments(bundle);
                                }
                            }

                            // Every choice under entry 1 uses "gamesFragment" as both tag and
                            // back-stack name, the same as the games button.
                            ft.replace(R.id.fragment_container, fragment, "gamesFragment");
                            ft.addToBackStack("gamesFragment");
                        } else if (barId.equals("2")) {
                            dbc.insertCurrentFragment(
                                    "1",
                                    "opponentProfileFragment"
                            );


                            Bundle args = new Bundle();
                            Fragment fragment = new OpponentProfileFragment();
                            Bundle bundle = new Bundle();
                            fragment.setArguments(bundle);

                            ft.replace(R.id.fragment_container, fragment, "opponentProfileFragment");
                            ft.addToBackStack("opponentProfileFragment");
                        } else if (barId.equals("3")) {
                            dbc.insertCurrentFragment(
                                    "1",
                                    "meProfileFragment"
                            );

                            Bundle args = new Bundle();
                            Fragment fragment = new MeProfileFragment();
                            Bundle bundle = new Bundle();
                            fragment.setArguments(bundle);

                            ft.replace(R.id.fragment_container, fragment, "meProfileFragment");
                            ft.addToBackStack("meProfileFragment");
                        }

                        // After any entry its stored notification is cleared and the cell's update
                        // flag reset, so the adapter redraws it without a pending update; an id
                        // other than 1 to 3 still commits an empty transaction.
                        dbc.deleteFragmentNotification(barId);
                        barListContent.get(position).setFragmentUpdate("0");
                        barListAdapter.notifyDataSetChanged();

                        ft.commit();

                    } catch (Exception er) {
                        // Any failure in the lookups or the transaction ends in this toast instead
                        // of propagating.
                        Toast.makeText(getActivity(), "Sorry! Unable To Open This Page", Toast.LENGTH_SHORT).show();
                    }
                }

            });

            // Starts empty; populateBarList fills it on each onResume.
            barListContent = new ArrayList<BarListContent>();

            barListAdapter = new BarListAdapter(getActivity(), barListContent);

            // Three columns only when there are games and the wifi-mode player id is not "0",
            // matching the three entries populateBarList adds in that case; otherwise two.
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

            listView = (ListView) rootView.findViewById(R.id.active_fun_lv);

            // The id is whatever the adapter reports for a plain tap, or 1 or 2 when a row button
            // forwards the tap through onButtonClickListener.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

                @Override
                public void onItemClick(AdapterView<?> arg0, View view,
                                        int position, long id) {
                    try{
                        Fragment fragment = null;
                        String funName = "";
                        // Fun ids 2, 4 and 5 map to Whot, Snakes And Ladders and Draught, the same
                        // mapping used by the bar and by getFuns.
                        if(activeFunListContent.get(position).getFunId().equals("2"))
                        {
                            fragment = new WhotFragment();
                            funName = "Whot";
                        }
                        else if(activeFunListContent.get(position).getFunId().equals("4"))
                        {
                            fragment = new SnakeAndLadderFragment();
                            funName = "Snakes And Ladders";
                        }
                        else if(activeFunListContent.get(position).getFunId().equals("5"))
                        {
                            fragment = new DraughtFragment();
                            funName = "Draught";
                        }

                        // Opening a game restarts MainActivity with the row's fun id, name and
                        // active game id; openFragment "0" is passed on for MainActivity to read.
                        Intent in = new Intent(getActivity(), MainActivity.class);

                        in.putExtra("funId", activeFunListContent.get(position).getFunId().trim().toString());
                        in.putExtra("funName", funName);
                        in.putExtra("activeFunId", activeFunListContent.get(position).getActiveFunId().trim().toString());
                        in.putExtra("openFragment", "0");

                        // id 2 is the row's Quit button: the game's own fragment, added off screen, asks and ends it
                        if(id == 2)
                        {
                            // The game fragment is added without a container and committed with
                            // commitNow, so it is attached before quit is called on it.
                            fragment.setArguments(in.getExtras());
                            getFragmentManager().beginTransaction().add(fragment, "quitFragment").commitNow();
                            if(fragment instanceof WhotFragment) ((WhotFragment) fragment).quit(in.getStringExtra("funId"), funName);
                            else if(fragment instanceof SnakeAndLadderFragment) ((SnakeAndLadderFragment) fragment).quit(in.getStringExtra("funId"), funName);
                            else ((DraughtFragment) fragment).quit(in.getStringExtra("funId"), funName);
                            getActivity().setTitle("Active Games");
                            return;
                        }
                        startActivity(in);

                    }catch(Exception er){

                    }
                }

            });

            listView.setAdapter(activeFunListAdapter);
            // A long press on a row opens the menu built in onCreateContextMenu.
            registerForContextMenu(listView);

            // First fill of the list; onResume and "fun" broadcasts call getFuns again later.
            getFuns();
        }
        catch(Exception er)
        {

        }

        return rootView;

    }


    // Open (1) and Quit (2) take the row tap's path, with the value as its id
    @Override
    public void onButtonClickListener(View view, int position, int value) {
        // performItemClick calls the list's item listener directly, so a button tap goes through
        // the same funId mapping and intent building as a row tap.
        listView.performItemClick(view, position, value);
    }

    /**
     * Runs before onCreateView, which is why dbc and gF are created here; setHasOptionsMenu makes
     * the activity call the two menu methods below.
     */
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        dbc = DBController.getInstance(getActivity());
        gF = new GeneralFunctions(getActivity());
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater inflater ) {
        inflater.inflate(R.menu.games_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Only the credit item is handled here; every other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        switch ( item.getItemId() ) {

            case R.id.games_list_credit_mnu_itm:
                Intent in1 = new Intent(getActivity(), CreditActivity.class);
                startActivity(in1);
                return true;

            default:
                return super.onOptionsItemSelected( item );
        }
    }

    /**
     * Each item's id equals its index in the string array, so the first entry gets id 0, the one
     * onContextItemSelected acts on.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        if (v.getId()==R.id.active_fun_lv) {
            String[] menuItems = getResources().getStringArray(R.array.active_fun_list_menu);
            for (int i = 0; i<menuItems.length; i++) {
                menu.add(Menu.NONE, i, i, menuItems[i]);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Everything comes from the long-pressed row's views: opponent id, name and picture are
        // read from its child views.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        final int menuItemPosition = info.position;
        View targetView = info.targetView;
        final int viewId = info.targetView.getId();

        final String opponentId = ((TextView)targetView.findViewById(R.id.active_fun_user_id_list_tv)).getText().toString();
        final String opponentName = ((TextView)targetView.findViewById(R.id.active_fun_user_name_list_tv)).getText().toString();
        ImageView ivActiveFunListProfileImage = (ImageView) targetView.findViewById(R.id.active_fun_profile_image_list_iv);

        if ( item.getItemId() == 0 ) {
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            ivActiveFunListProfileImage.buildDrawingCache();
            Bitmap yourDrawing = ivActiveFunListProfileImage.getDrawingCache();
            yourDrawing.compress(Bitmap.CompressFormat.JPEG, 100,
                    bs);


            // An id of "0", or any id containing a dot, cannot be viewed and gets a toast; other
            // ids go on to the friend checks.
            if(!opponentId.equals("0") && !opponentId.contains("."))
            {
                if(dbc.checkIfFriend(opponentId))
                {
                }
                else if(dbc.checkIfFriendRequest(opponentId))
                {
                }
            }
            else
            {
                Toast.makeText(getActivity(), "Sorry! You Can't View "+opponentName+"'s Profile", Toast.LENGTH_SHORT).show();
            }

            // Item 0 is reported as handled on both paths; other items fall through to the
            // superclass.
            return true;
        }

        return super.onContextItemSelected( item );
    }

    /**
     * Rebuilds the list from every funs row, newest funsId first, finding each game's opponent by
     * the current user id and the row's activeFunId; called from onCreateView, onResume and each
     * "fun" broadcast.
     */
    public void getFuns()
    {
        HashMap<String, String> map = new HashMap<String, String>();

        SQLiteDatabase database = dbc.getReadableDatabase();

        String selectQuery = "SELECT * FROM funs ORDER BY funsId DESC";
        Cursor cursor = database.rawQuery(selectQuery, null);

        // rebuild the active games list from the funs table

        try
        {
            // Cleared first so repeated calls do not append the same games twice.
            activeFunListContent.clear();
            activeFunListAdapter.notifyDataSetChanged();
            if (cursor.moveToFirst()) {
                do {

                    map.put("funId", cursor.getString(1));
                    map.put("funName", cursor.getString(2));
                    map.put("startedAt", cursor.getString(3));
                    map.put("endedAt", cursor.getString(4));
                    map.put("winnerId", cursor.getString(5));
                    map.put("currentReport", cursor.getString(6));
                    map.put("nextReport", cursor.getString(7));
                    map.put("currentPlayerId", cursor.getString(8));
                    map.put("currentCardId", cursor.getString(9));
                    map.put("currentCardType", cursor.getString(10));
                    map.put("stakeOption", cursor.getString(11));
                    map.put("activeFunId", cursor.getString(12));
                    map.put("lastUpdatedAt", cursor.getString(13));

                    String opponentId = "";
                    String opponentName = "";
                    String opponentImageUrl = "";

                    // The opponent comes from the game's own player table, chosen by funId; a fun
                    // id other than 2, 4 or 5 leaves all three opponent fields empty.
                    if(cursor.getString(1).equals("2"))
                    {
                        opponentId = dbc.getWhotPlayersByOpponent(strCurrentUserId, cursor.getString(12)).get("playerId");
                        opponentName = dbc.getWhotPlayersByOpponent(strCurrentUserId, cursor.getString(12)).get("playerName");
                        opponentImageUrl = dbc.getWhotPlayersByOpponent(strCurrentUserId, cursor.getString(12)).get("playerImageUrl");
                    }
                    else if(cursor.getString(1).equals("4"))
                    {
                        opponentId = dbc.getSnakeAndLadderPlayersByOpponent(strCurrentUserId, cursor.getString(12)).get("playerId");
                        opponentName = dbc.getSnakeAndLadderPlayersByOpponent(strCurrentUserId, cursor.getString(12)).get("playerName");
                        opponentImageUrl = dbc.getSnakeAndLadderPlayersByOpponent(strCurrentUserId, cursor.getString(12)).get("playerImageUrl");
                    }
                    else if(cursor.getString(1).equals("5"))
                    {
                        opponentId = dbc.getDraughtPlayersByOpponent(strCurrentUserId, cursor.getString(12)).get("playerId");
                        opponentName = dbc.getDraughtPlayersByOpponent(strCurrentUserId, cursor.getString(12)).get("playerName");
                        opponentImageUrl = dbc.getDraughtPlayersByOpponent(strCurrentUserId, cursor.getString(12)).get("playerImageUrl");
                    }


                    // Columns 6, 7, 13, 12, 1 and 11 are, per the map above, currentReport,
                    // nextReport, lastUpdatedAt, activeFunId, funId and stakeOption.
                    activeFunListContent.add(new ActiveFunListContent(opponentId, opponentName, opponentImageUrl, cursor.getString(6), cursor.getString(7), cursor.getString(13), cursor.getString(12), cursor.getString(1), cursor.getString(11)));
                    activeFunListAdapter.notifyDataSetChanged();

                } while (cursor.moveToNext());


            }
            else
            {
                // Set only when the table has no rows at all.
                tvActiveGamesStatus.setText("No Active Games");
            }
        }
        catch(Exception er)
        {

        }
        finally{
            // Closed on every path, including after a swallowed exception.
            cursor.close();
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

    //Start BarListView methods
    public void populateBarList()
    {
        // Uses the same condition as the column count in onCreateView: three entries when there
        // are games and a wifi-mode player, otherwise Games and Me only; ids stay 1, 2 and 3 so
        // the grid click handler's checks still match.
        barListContent.clear();
        barListAdapter.notifyDataSetChanged();

        if(!dbc.getFunCount().equals("0"))
        {
            if(!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
            {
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
    //End BarListView methods


    //Start BroadcastReceiver method
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            try{
                // Work is handed to runOnUiThread because it updates views; with the null
                // scheduler given at registration onReceive is already on the main thread, so the
                // runnable runs at once.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{

                            Bundle b = intent.getExtras();

                            if(b != null)
                            {
                                String ReceivedContentType = b.getString("contentType");
                                String ReceivedBody = b.getString("body");

                                if(ReceivedContentType != null)
                                {
                                    // A "fun" event always refreshes the notification text and the
                                    // list; only the five challenge bodies also replace the stored
                                    // notification details.
                                    if(ReceivedContentType.equals("fun"))
                                    {
                                        gF.getGameNotification(tvGameNotification, 2);
                                        getFuns();
                                        if(ReceivedBody.equals("initialize")
                                                || ReceivedBody.equals("challengeRequestSent")
                                                || ReceivedBody.equals("challengeRequestAccepted")
                                                || ReceivedBody.equals("challengeRequestDeclined")
                                                || ReceivedBody.equals("challengeRequestCancelled")
                                                )
                                        {
                                            strGameNotificationFunId = b.getString("funId");
                                            strGameNotificationFunName = b.getString("funName");
                                            strGameNotificationName = b.getString("body");
                                            strGameNotificationActiveFunId = b.getString("activeFunId");

                                            gF.getGameNotificationInstant(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);
                                        }

                                    }
                                    else if(ReceivedContentType.equals("fragmentNotification"))
                                    {
                                    }
                                    else if(ReceivedContentType.equals("restartServiceNotification"))
                                    {
                                        // Drops the binding and receiver and sets both up again
                                        // with the same flags, action and permission as onResume,
                                        // so a restarted MessageService is bound anew.
                                        String ServiceName = b.getString("serviceName");
                                        if(mBound){
                                            getActivity().unbindService(mConnection);
                                            mBound = false;
                                        }
                                        getActivity().unregisterReceiver(receiver);


                                        Intent intentService = new Intent(getActivity(), MessageService.class);
                                        getActivity().bindService(intentService, mConnection, Context.BIND_AUTO_CREATE + Context.BIND_IMPORTANT);
                                        // Only broadcasts with the action "tech.valritra" from
                                        // senders holding GeneralFunctions.INTENT_PERMISSION are
                                        // delivered to this receiver.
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
    //End BroadcastReceiver method

    //Start OnResume method
    @Override
    public void onResume() {
        try
        {
            // Each setup here is paired in onPause: the binding and receiver are undone there, and
            // presence "1" is answered by "0".
            Intent intent = new Intent(getActivity(), MessageService.class);
            // Adding the two flags gives the same value as OR-ing them because they are distinct
            // bits.
            getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE + Context.BIND_IMPORTANT);
            getActivity().registerReceiver(receiver, new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);

            notificationManager.cancel(6);

            dbc.deleteFragmentNotification("2");

            getFuns();

            gF.getGameNotification(tvGameNotification, 2);

            // Bar entries are rebuilt here rather than in onCreateView, so they show the current
            // notification and wifi state on every return.
            populateBarList();

            // Marks the user present with status "1" through TaskHelper.
            SetPresenceStatusTask task = new SetPresenceStatusTask("1", strCurrentUserId, getActivity());
            TaskHelper.execute(task, new String[]{null});
        }
        catch(Exception e)
        {

        }

        super.onResume();
    }
    //End OnResume method

    //Start onPause method
    @Override
    public void onPause() {
        // Any exception, such as unregistering a receiver that is not registered, is swallowed so
        // that super.onPause still runs.
        try
        {
            SetPresenceStatusTask task = new SetPresenceStatusTask("0", strCurrentUserId, getActivity());
            TaskHelper.execute(task, new String[]{null});

            getActivity().unregisterReceiver(receiver);
            getActivity().unbindService(mConnection);
            // Cleared here because onServiceDisconnected is not called for an explicit unbind.
            mBound = false;
        }
        catch(Exception e)
        {

        }

        super.onPause();
    }
    //End onPause method

    //Start ServiceConnection method
    private ServiceConnection mConnection = new ServiceConnection() {

        // The cast holds only for a local, in-process binding; the user id is sent here because
        // onCreateView read it before the bind completed.
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Bound to MessageService; keep the service instance
            MessageService.cLocalBinder binder = (MessageService.cLocalBinder) service;
            mService = binder.getService();
            mBound = true;
            mService.setUserId(strCurrentUserId);

        }

        // Called when the service's process goes away; mService keeps its old reference, and
        // mBound is what keeps it from being used.
        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
        }
    };
    //End ServiceConnection method
}
