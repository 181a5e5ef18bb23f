/*
 * Shows the main games screen. It has two grids: one of navigation bar entries and one of playable
 * games, each backed by an adapter over a list that is refilled in place. onCreate fetches the
 * shared DBController and GeneralFunctions that every later step reads, so it has to run before
 * onCreateView. onCreateView inflates the layout, shows a dialog for any socket-closed reason
 * passed in the arguments, and wires the click handlers. onResume binds either the Wi-Fi or the
 * message service, registers the broadcast receiver and fills the bar list, and onPause undoes
 * those steps; broadcasts refresh the game notification and can rebind the message service.
 */
package tech.valritra;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class GamesListFragment extends Fragment {

    /**
     * Fetched in onCreateView and used in onResume to cancel a pending system notification.
     */
    NotificationManager notificationManager;
    /**
     * Database row from dbc.getUserInfo("1"); its userName and realUserId keys fill the
     * current-user fields below.
     */
    HashMap<String, String> userList;
    String strCurrentUserName;
    String strSocketClosedUserName;
    /**
     * Selects the dialog shown in onCreateView: "winner", "quit"/"endGame" or "unspecific"; any
     * other value shows no dialog.
     */
    String strSocketClosedReasonId;
    String strGamesName;
    String strGamesId;
    String strGameNotificationUserName;
    /**
     * These notification fields stay null until a "fun" broadcast with a challenge message fills
     * them; both click listeners read them at click time, so a tap always uses the latest
     * broadcast's values.
     */
    String strGameNotificationFunId;
    String strGameNotificationFunName;
    String strGameNotificationName;
    String strGameNotificationActiveFunId;
    /**
     * Sent with the presence update in onPause.
     */
    String strCurrentUserId;
    String strCurrentUserPassword;
    View rootView;
    TextView tvGameNotification;
    RelativeLayout rlGameStarted;
    Button butGameStarted;
    /**
     * The adapter wraps this same list instance, so the list is changed only by clear and add,
     * followed by notifyDataSetChanged, and never reassigned after creation.
     */
    ArrayList<GamesListContent> gamesListContent;
    GamesListAdapter gamesListAdapter;
    /**
     * Filled by populateBarList from onResume, so it is empty between onCreateView and the first
     * onResume.
     */
    ArrayList<BarListContent> barListContent;
    BarListAdapter barListAdapter;
    GridView gridView, gridView2;
    MessageService mService;
    WifiService wService;
    /**
     * Hold the result of bindService; onPause checks them so each binding is unbound once, then
     * resets them so the next onResume binds again.
     */
    boolean mBound = false;
    boolean wBound = false;
    /**
     * Assigned in onCreate, which runs before onCreateView reads it.
     */
    DBController dbc;
    HandlerUrlConnection huc = new HandlerUrlConnection();
    GeneralFunctions gF;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        try {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_games_list, container, false);
            getActivity().setTitle("Games");
            getActivity().setTitleColor(Color.parseColor("#000000"));

            //for user name
            getActivity().getIntent().getExtras();
            // Name and id come from this stored user row, not from the activity extras fetched
            // above, whose result is not kept.
            userList = dbc.getUserInfo("1");
            strCurrentUserName = userList.get("userName");
            strCurrentUserId = userList.get("realUserId");

            // initialize variables
            notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

            // A fragment created by the bar "1" click gets an empty bundle, so both socket-closed
            // strings are null and no dialog is shown.
            Bundle serviceBundle = this.getArguments();
            if (serviceBundle != null) {
                strSocketClosedReasonId = serviceBundle.getString("socketClosedReasonId");
                strSocketClosedUserName = serviceBundle.getString("socketClosedUserName");
                if (strSocketClosedReasonId != null && strSocketClosedUserName != null) {
                    if (strSocketClosedReasonId.equals("winner")) {
                        gF.funWinner(strSocketClosedUserName, getActivity());
                    } else if (strSocketClosedReasonId.equals("quit") || strSocketClosedReasonId.equals("endGame")) {
                        gF.funEnd(strSocketClosedReasonId, strSocketClosedUserName, getActivity());
                    } else if (strSocketClosedReasonId.equals("unspecific")) {
                        gF.funWifiDisconnected(getActivity());
                    }
                    gF.clearNotification(getActivity());
                }
            }

            tvGameNotification = (TextView) rootView.findViewById(R.id.games_list_game_notification_tv);
            tvGameNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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

            rlGameStarted = (RelativeLayout) rootView.findViewById(R.id.games_list_game_started_rl);
            butGameStarted = (Button) rootView.findViewById(R.id.games_list_game_started_but);

            // The list is created before the adapter so the adapter holds this instance.
            gamesListContent = new ArrayList<GamesListContent>();
            gamesListAdapter = new GamesListAdapter(getActivity(), gamesListContent);

            butGameStarted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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

            gridView = (GridView) rootView.findViewById(R.id.games_list_bar_gv);
            // Bar taps read the id and name from the tapped item's views rather than from
            // barListContent.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        String strBarId = ((TextView) view.findViewById(R.id.bar_id)).getText().toString();
                        String strBarName = ((TextView) view.findViewById(R.id.bar_name)).getText().toString();
                        ImageView imvCounterUpdate = (ImageView) view.findViewById(R.id.bar_counter_iv);
                        ImageView imvOpacityOpponent = (ImageView) view.findViewById(R.id.bar_image);
                        Fragment fragment;
                        Bundle args;
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();

                        // Bar "1" chooses a fragment by checking startedAt for funs 2, 4, 5 and 6
                        // in that order, and the first value other than "0" wins. For example, if
                        // funs 4 and 6 have both started, SnakeAndLadderFragment opens. If all
                        // four are "0", a fresh GamesListFragment opens.
                        if (strBarId.equals("1")) {
                            //update current fragment
                            dbc.insertCurrentFragment("0", "gamesFragment");

                            fragment = null;
                            args = new Bundle();

                            if (dbc.getFuns("2").get("startedAt").equals("0")
                                    && dbc.getFuns("4").get("startedAt").equals("0")
                                    && dbc.getFuns("5").get("startedAt").equals("0")
                                    && dbc.getFuns("6").get("startedAt").equals("0")) {
                                fragment = new GamesListFragment();
                                args = new Bundle();
                                fragment.setArguments(args);
                            } else {
                                if (!dbc.getFuns("2").get("startedAt").equals("0")) {
                                    fragment = new WhotFragment();
                                    args = new Bundle();
                                    args.putString("funId", "2");
                                    args.putString("funName", gF.getFunName("2"));
                                    // Each game fragment gets its fun id, display name and the
                                    // active fun id stored for that fun.
                                    args.putString("activeFunId", dbc.getActiveFunId("2").get("activeFunId"));
                                    fragment.setArguments(args);
                                } else if (!dbc.getFuns("4").get("startedAt").equals("0")) {
                                    fragment = new SnakeAndLadderFragment();
                                    args = new Bundle();
                                    args.putString("funId", "4");
                                    args.putString("funName", gF.getFunName("4"));
                                    args.putString("activeFunId", dbc.getActiveFunId("4").get("activeFunId"));
                                    fragment.setArguments(args);
                                } else if (!dbc.getFuns("5").get("startedAt").equals("0")) {
                                    fragment = new DraughtFragment();
                                    args = new Bundle();
                                    args.putString("funId", "5");
                                    args.putString("funName", gF.getFunName("5"));
                                    args.putString("activeFunId", dbc.getActiveFunId("5").get("activeFunId"));
                                    fragment.setArguments(args);
                                } else if (!dbc.getFuns("6").get("startedAt").equals("0")) {
                                    fragment = new SnakeFragment();
                                    args = new Bundle();
                                    args.putString("funId", "6");
                                    args.putString("funName", gF.getFunName("6"));
                                    args.putString("activeFunId", dbc.getActiveFunId("6").get("activeFunId"));
                                    fragment.setArguments(args);
                                }
                            }
                            // The same string serves as both the fragment tag and the back stack
                            // entry name, so returning pops back to this screen.
                            transaction.replace(R.id.fragment_container, fragment, "gamesFragment");
                            transaction.addToBackStack("gamesFragment");
                        } else if (strBarId.equals("2")) {
                            //update current fragment
                            dbc.insertCurrentFragment("1", "opponentProfileFragment");

                            fragment = null;
                            args = new Bundle();
                            // Bar "2" always opens the opponent profile with an empty argument
                            // bundle.
                            fragment = new OpponentProfileFragment();
                            args = new Bundle();
                            fragment.setArguments(args);
                            transaction.replace(R.id.fragment_container, fragment, "opponentProfileFragment");
                            transaction.addToBackStack("opponentProfileFragment");
                        } else if (strBarId.equals("3")) {
                            //update current fragment
                            dbc.insertCurrentFragment("1", "meProfileFragment");

                            fragment = null;
                            args = new Bundle();
                            // Bar "3" always opens the user's own profile.
                            fragment = new MeProfileFragment();
                            args = new Bundle();
                            fragment.setArguments(args);
                            transaction.replace(R.id.fragment_container, fragment, "meProfileFragment");
                            transaction.addToBackStack("meProfileFragment");
                        }

                        //delete fragment notification
                        dbc.deleteFragmentNotification(strBarId);
                        barListContent.get(position).setFragmentUpdate("0");
                        barListAdapter.notifyDataSetChanged();
                        // Commit comes last, so any exception above, such as a missing fun row,
                        // shows the toast and leaves the screen unchanged.
                        transaction.commit();
                    } catch (Exception ex) {
                        Toast.makeText(getActivity(), "Sorry! Unable To Open This Page", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            barListContent = new ArrayList<BarListContent>();
            barListAdapter = new BarListAdapter(getActivity(), barListContent);

            // The column count matches the number of entries populateBarList adds: 3 when funs
            // exist and the Wi-Fi player id is not "0" (Games, Opponent Profile, Me), otherwise 2
            // (Games, Me).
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
            
            gridView2 = (GridView) rootView.findViewById(R.id.games_gv);
            // Game taps start the matching splash activity with funId and funName extras; the fun
            // id is taken from the tapped item's hidden id view.
            gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        String strGamesId = ((TextView) view.findViewById(R.id.game_id)).getText().toString();
                        String strGamesName = ((TextView) view.findViewById(R.id.game_name)).getText().toString();

                        // The ids are digit strings, so equalsIgnoreCase matches exactly as equals
                        // would.
                        if (strGamesId.equalsIgnoreCase("2")) {
                            Intent intent = new Intent(getActivity(), WhotSplashScreenActivity.class);
                            intent.putExtra("funId", "2");
                            intent.putExtra("funName", gF.getFunName("2"));
                            startActivity(intent);
                        } else if (strGamesId.equalsIgnoreCase("4")) {
                            Intent intent = new Intent(getActivity(), SnakeAndLadderSplashScreenActivity.class);
                            intent.putExtra("funId", "4");
                            intent.putExtra("funName", gF.getFunName("4"));
                            startActivity(intent);
                        } else if (strGamesId.equalsIgnoreCase("5")) {
                            Intent intent = new Intent(getActivity(), DraughtSplashScreenActivity.class);
                            intent.putExtra("funId", "5");
                            intent.putExtra("funName", gF.getFunName("5"));
                            startActivity(intent);
                        } else if (strGamesId.equalsIgnoreCase("6")) {
                            Intent intent = new Intent(getActivity(), NchoSplashScreenActivity.class);
                            intent.putExtra("funId", "6");
                            intent.putExtra("funName", gF.getFunName("6"));
                            startActivity(intent);
                        } else if (strGamesId.equalsIgnoreCase("7")) {
                            // Id "7" is the "More Games" entry and opens the app's Google Play
                            // page in an external viewer; NEW_TASK starts that viewer in its own
                            // task.
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=tech.valritra&hl=en"));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } catch (Exception ex) { }
                }
            });

            // The games grid gets its entries right away, unlike the bar grid, which waits for
            // onResume.
            gridView2.setAdapter(gamesListAdapter);
            
            // Also runs on every "fun" broadcast, which rebuilds the same four entries.
            populateGamesList();
        } catch (Exception ex) {
            // Any failure is only logged, and the partly wired view, or null if inflation failed,
            // is still returned.
            Log.e("GamesListFragment", "Creating the view failed", ex);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One shared database controller for the app; the click handlers, the receiver and the
        // lifecycle methods all use it.
        dbc = DBController.getInstance(getActivity());
        gF = new GeneralFunctions(getActivity());
        // Needed so the menu callback below receives item selections for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds no menu items of its own.
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;

        switch (item.getItemId()) {
            // The credits item opens CreditActivity and consumes the event; every other item goes
            // to the superclass.
            case R.id.games_list_credit_mnu_itm:
                Intent creditsIntent = new Intent(getActivity(), CreditActivity.class);
                startActivity(creditsIntent);

                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }

        return retValue;
    }

    public void populateGamesList() {
        // The list is rebuilt with ids 2, 4 and 5, named by gF.getFunName, plus id 7 with a fixed
        // "More Games" label that the click handler sends to the store.
        gamesListContent.clear();
        gamesListAdapter.notifyDataSetChanged();
        gamesListContent.add(new GamesListContent("2", gF.getFunName("2"), "icon_game_whot"));
        gamesListContent.add(new GamesListContent("4", gF.getFunName("4"), "icon_game_snake_and_ladder"));
        gamesListContent.add(new GamesListContent("5", gF.getFunName("5"), "icon_game_draught"));
        gamesListContent.add(new GamesListContent("7", "More Games", "icon_game_more_games"));
        gamesListAdapter.notifyDataSetChanged();
        
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    
    //function to populate bar list
    public void populateBarList() {
        // Rebuilt from scratch on each resume. The three cases mirror the column logic in
        // onCreateView, so Opponent Profile (id 2) appears only when funs exist and the Wi-Fi
        // player id is not "0". Each badge value comes from the fragment notification row with the
        // same bar id, and only the Games entry passes true as its last argument.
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
     * Posts its work to the UI thread through the activity. If the fragment is detached,
     * getActivity() returns null, and the outer catch drops the broadcast.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bundle bundle = intent.getExtras();

                            if (bundle != null) {
                                String strContentType = bundle.getString("contentType");
                                String strMessage = bundle.getString("body");

                                // Only the "fun" and "restartServiceNotification" content types
                                // are handled; any other type is ignored.
                                if (strContentType != null) {
                                    if (strContentType.equals("fun")) {

                                        // Each "fun" broadcast refreshes the notification text
                                        // before the games list is rebuilt.
                                        gF.getGameNotification(tvGameNotification, 1);

                                        populateGamesList();
                                        //check if it is a challenge request so as to
                                        //set the game notification
                                        if (strMessage.equals("initialize")
                                                || strMessage.equals("challengeRequestSent")
                                                || strMessage.equals("challengeRequestAccepted")
                                                || strMessage.equals("challengeRequestDeclined")
                                                || strMessage.equals("challengeRequestCancelled")) {

                                            // The five challenge-related bodies store the
                                            // notification details used by the click handlers. A
                                            // missing body throws at the comparison above, and the
                                            // inner catch drops the broadcast.
                                            strGameNotificationUserName = bundle.getString("userName");
                                            strGameNotificationFunId = bundle.getString("funId");
                                            strGameNotificationFunName = bundle.getString("funName");
                                            // Holds the same body string that was just matched, so
                                            // it is one of the five message values.
                                            strGameNotificationName = bundle.getString("body");
                                            strGameNotificationActiveFunId = bundle.getString("activeFunId");
                                            // This is the only place the started-game bar's
                                            // visibility changes.
                                            rlGameStarted.setVisibility(View.VISIBLE);

                                            gF.getGameNotificationInstant(
                                                    tvGameNotification,
                                                    strGameNotificationFunId,
                                                    strGameNotificationFunName,
                                                    strGameNotificationName,
                                                    strGameNotificationActiveFunId
                                            );
                                        }
                                    } else if (strContentType.equals("restartServiceNotification")) {
                                        String strServiceName = bundle.getString("serviceName");

                                        //stop current sevice
                                        if (mBound) {
                                            // The current message binding is dropped first so that
                                            // mBound afterwards reflects only the new bind.
                                            getActivity().unbindService(mConnection);
                                            mBound = false;
                                        }

                                        // The receiver is unregistered and registered again around
                                        // the rebind. Only the message service restarts; any Wi-Fi
                                        // binding is left as it is.
                                        getActivity().unregisterReceiver(receiver);

                                        //start new service
                                        Intent messageService = new Intent(getActivity(), MessageService.class);
                                        // Unlike onResume, this rebind also passes BIND_IMPORTANT.
                                        mBound = getActivity().bindService(messageService, mConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);

                                        getActivity().registerReceiver(
                                                receiver,
                                                new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null
                                        );
                                    }
                                }
                            }
                        } catch (Exception e) {}
                    }
                });
            } catch (Exception ex) {}
        }
    };

    /**
     * The cast requires MessageService to return its cLocalBinder from binding; the connected
     * callback stores the service instance and marks it bound.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // cast the IBinder to the local binder and get the service instance
            MessageService.cLocalBinder binder = (MessageService.cLocalBinder) service;
            mService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only the service reference is cleared. mBound stays true, so onPause still unbinds
            // the connection.
            mService = null;
        }
    };

    /**
     * Same pattern as mConnection, for WifiService and its wLocalBinder.
     */
    private ServiceConnection wConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // cast the IBinder to the local binder and get the service instance
            WifiService.wLocalBinder binder = (WifiService.wLocalBinder) service;
            wService = binder.getService();
            wBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            wService = null;
        }
    };

    /**
     * Exactly one service is bound, chosen by the stored Wi-Fi player id: "0" selects
     * MessageService, any other value selects WifiService. The receiver gets only "tech.valritra"
     * broadcasts from senders holding GeneralFunctions.INTENT_PERMISSION.
     */
    @Override
    public void onResume() {
        try {
            //bind service
            if (!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
                Intent wifiService = new Intent(getActivity(), WifiService.class);
                wBound = getActivity().bindService(wifiService, wConnection, Context.BIND_AUTO_CREATE);
            } else {
                Intent messageService = new Intent(getActivity(), MessageService.class);
                mBound = getActivity().bindService(messageService, mConnection, Context.BIND_AUTO_CREATE);
            }

            //receive broadcast messages from the services
            getActivity().registerReceiver(
                    receiver,
                    new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null
            );

            //cancel active fragments notification
            notificationManager.cancel(6);
            // The opponent-profile badge row is deleted before populateBarList reads the rows, so
            // bar 2 shows as cleared.
            dbc.deleteFragmentNotification("2");

            // Refreshes the notification text on each resume, not only when a broadcast arrives.
            gF.getGameNotification(tvGameNotification, 1);

            //get fragment notifications
            populateBarList();
        } catch (Exception ex) {}
        
        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            //update presence status
            SetPresenceStatusTask presenceTask = new SetPresenceStatusTask("0", strCurrentUserId, getActivity());
            // Sends presence status "0" for the current user through TaskHelper with a single null
            // parameter.
            TaskHelper.execute(presenceTask, new String[]{null});

            //unbind service
            if (mBound) {
                // Only connections actually bound are unbound, and each flag is reset so a later
                // onResume starts clean.
                getActivity().unbindService(mConnection);
                mBound = false;
            }
            if (wBound) {
                getActivity().unbindService(wConnection);
                wBound = false;
            }
            // Matches the registration in onResume. If this throws, the catch swallows it and
            // super.onPause still runs.
            getActivity().unregisterReceiver(receiver);
        } catch (Exception ex) {}
        super.onPause();
    }

}
