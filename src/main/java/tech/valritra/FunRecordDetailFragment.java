/*
 * Shows an opponent's profile screen: a per-game win and loss record list, a profile picture, a
 * bottom navigation grid and a game notification banner. onCreate creates the database controller
 * and helper that onCreateView and every later method rely on. onResume binds to WifiService in
 * wifi mode or to MessageService otherwise, registers the broadcast receiver, refreshes the grid
 * and record list, and marks the user online. onPause reverses those steps, so the two must stay
 * paired. The record list and its adapter are shared fields that populateFunRecord,
 * funRecordDetailDialog and onResume all clear and refill.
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
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meetme.android.horizontallistview.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;

public class FunRecordDetailFragment extends Fragment {

	View rootView;
	DBController dbc;
	HandlerUrlConnection huc = new HandlerUrlConnection();
	GeneralFunctions gF;

	/**
	 * Backing list and adapter for the record rows; whichever method last assigned them decides
	 * which ListView later refreshes update.
	 */
	FunRecordAdapter funRecordAdapter;
	ArrayList<FunRecordContent> funRecordContent;

	/**
	 * Grid items are built only by populateBarList, and the grid click handler indexes this list
	 * by the clicked position.
	 */
	BarListAdapter barListAdapter;
	ArrayList<BarListContent> barListContent;

	Whot whot;

	HashMap<String, String> queryValues = new HashMap<String, String>();

	HashMap<String, String> userList;

	NotificationManager notificationManager;

	ListView listView;
	GridView gridView;
	HorizontalListView horizontalListView;
	TextView tvFunRecordDetail, tvRankTitle, tvRankInformation, tvProfileUserName, tvProfilePersonalText, tvLastPlayAt, tvGameNotification, tvEditImage;
	ImageView ivRankImage, ivChat, ivProfileImage, ivMarket, ivCardOnPlay;
	Button butEdit;

	PlayerCardSpaceAdapter playerCardSpaceAdapter;
	ArrayList<PlayerCardSpaceContent> playerCardSpaceContent;

	boolean funEnded = false;

	String opponentId = "", playedCardInfo, cardId, currentCardNumber, currentCardShape, currentCardId, strFunId, strFunName, strCurrentUserName, strCurrentUserId, strCurrentUserPassword, currentCardShapeAbbreviation, currentPlayerId, playerId, playerName, market, playTurn, nextPlayer, nextPlayerId, nextPlayerName, nextPlayTurn, nextCardShape, nextCardId, nextCardNumber;

	String opponentName, opponentPersonalText, strPersonalText, strUserName, strGameNotificationUserName, strGameNotificationFunId,  strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId, currentCardType;

	/**
	 * The bound flags turn true only once onServiceConnected runs, while the requested flags hold
	 * what bindService returned, so onPause unbinds exactly what onResume requested.
	 */
	boolean wBound = false;
	boolean mBindRequested = false, wBindRequested = false;

	RelativeLayout rlGameStarted;
	Button butGameStarted;

	TextView tvTypingStatus, tvFunPlayCount;

	WifiService wService;

	/**
	 * Broadcasts can arrive off the main thread, so all view changes are posted to the UI thread;
	 * getActivity() must be non-null, which holds between registration in onResume and
	 * unregistration in onPause.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						String contentType = bundle.getString("contentType");
						String body = bundle.getString("body");
						if (contentType != null) {
							// Any failure here, including a missing body on a "fun" message, is
							// swallowed so one bad broadcast cannot crash the screen.
							try { 
								//get game notification
								if (contentType.equals("fun")) {
									// The banner is refreshed for every "fun" message; only the
									// five listed bodies also store the notification details that
									// both click listeners later pass on.
									gF.getGameNotification(tvGameNotification, 1);
									if (body.equals("initialize") || body.equals("challengeRequestSent") || body.equals("challengeRequestAccepted") || body.equals("challengeRequestDeclined") || body.equals("challengeRequestCancelled")) {
										strGameNotificationUserName = bundle.getString("userName");
										strGameNotificationFunId = bundle.getString("funId");
										strGameNotificationFunName = bundle.getString("funName");
										strGameNotificationName = bundle.getString("body");
										strGameNotificationActiveFunId = bundle.getString("activeFunId");
										// Showing this layout exposes butGameStarted, which reuses
										// the notification fields stored just above.
										rlGameStarted.setVisibility(View.VISIBLE);
										gF.getGameNotificationInstant(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);
									}
								}
								else if (contentType.equals("chatMessage")) {
									// The sender is read but not used; any chat message from
									// anyone switches the chat icon to its notification variant.
									String from = bundle.getString("from");
									//display new chat notification
									ivChat.setImageResource(R.drawable.icon_chat_notification_menu_item_black);
								}
								//check typing status
								else if (contentType.equals("chatMessageNotification")) {
									String from = bundle.getString("from");
									// Only "typing" and "notTyping" change the status text; any
									// other body leaves the current text as it is.
									if (body.equals("typing")) {
										tvTypingStatus.setText("Typing...");
									}
									else {
										if (body.equals("notTyping")) {
											tvTypingStatus.setText("");
										}
									}
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
			});

		}
	};

	MessageService mService;
	boolean mBound = false;

	/** Defines callbacks for service binding, passed to bindService() */
	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className,
				IBinder service) {
			//cast the IBinder and get the service instance
			MessageService.cLocalBinder binder = (MessageService.cLocalBinder) service;
			// The cast succeeds only because MessageService returns its own local binder from the
			// same process.
			mService = binder.getService();
			mBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			// Only mBound is reset here; mBindRequested stays true so onPause still calls
			// unbindService.
			mBound = false;
		}
	};

	/** Defines callbacks for service binding, passed to bindService() */
	private ServiceConnection wConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className,
				IBinder service) {
			//cast the IBinder and get the service instance
			WifiService.wLocalBinder binder = (WifiService.wLocalBinder) service;
			// Same pattern as mConnection, but for WifiService and its local binder.
			wService = binder.getService();
			wBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			wBound = false;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		try {
			
			rootView = inflater.inflate(R.layout.fragment_fun_record_detail, container, false);

			// Installs a process-wide handler for uncaught exceptions, replacing any earlier one
			// each time this view is created.
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

			//retrieve game information
			Bundle args = getArguments();

			// The current user's name and id are kept in fields because onResume and onPause use
			// them for presence updates and the offline message.
			userList = dbc.getUserInfo("1");
			strCurrentUserName = userList.get("userName");
			strCurrentUserId = userList.get("realUserId");

			notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

			//set title
			getActivity().setTitle("Opponent Profile");
			getActivity().setTitleColor(Color.parseColor("#000000"));

			playerCardSpaceContent = new ArrayList<PlayerCardSpaceContent>();
			playerCardSpaceAdapter = new PlayerCardSpaceAdapter(getActivity(), playerCardSpaceContent);



			ivProfileImage = (ImageView) rootView.findViewById(R.id.fun_record_detail_profile_image_iv);
			// This local ListView is the on-screen record list; populateFunRecord fills it at
			// once, and onResume overwrites the rows with the opponent's figures.
			ListView listView = (ListView) rootView.findViewById(R.id.fun_record_detail_lv);

			//populate record list
			funRecordContent = new ArrayList<FunRecordContent>();
			funRecordAdapter = new FunRecordAdapter(getActivity(), funRecordContent);
			listView.setAdapter(funRecordAdapter);
			populateFunRecord();

			tvGameNotification = (TextView) rootView.findViewById(R.id.fun_record_detail_game_notification_tv);
			tvGameNotification.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the most recently stored notification details; before any qualifying
					// "fun" broadcast they are still null.
					gF.gameNotificationOnClick(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId, getActivity());
				}
			});

			rlGameStarted = (RelativeLayout) rootView.findViewById(R.id.fun_record_detail_game_started_rl);
			butGameStarted = (Button) rootView.findViewById(R.id.fun_record_detail_game_started_but);

			//retrieve opponent Id
			opponentId = dbc.getWifiMode().get("wifiModeOpponentId").toString();

			//retrieve opponent name
			opponentName = dbc.getOpponentProfileDetail().get("userName").toString();

			//retrieve opponent personal text
			opponentPersonalText = dbc.getOpponentProfileDetail().get("personalText").toString();

			butGameStarted.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gF.gameNotificationOnClick(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId, getActivity());
				}
			});


			//populate bar list
			gridView = (GridView) rootView.findViewById(R.id.fun_record_detail_bar_gv);
			// The clicked item's id comes from the text of its hidden bar_id view, so navigation
			// depends on that layout field matching the ids added in populateBarList.
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

					try { 
						String funId = ((TextView) view.findViewById(R.id.bar_id)).getText().toString();
						String funName = ((TextView) view.findViewById(R.id.bar_name)).getText().toString();
						ImageView ivCounter = (ImageView) view.findViewById(R.id.bar_counter_iv);
						ImageView image = (ImageView) view.findViewById(R.id.bar_image);

						//set up new fragment
						FragmentTransaction transaction = getFragmentManager().beginTransaction();
						// Id "1" opens a running game if there is one, otherwise the game list.
						if (funId.equals("1")) {

							//store current fragment
							dbc.insertCurrentFragment("0", "gamesFragment");

							Fragment newFragment = null;
							Bundle bundle = new Bundle();

							//check if a game has started
							if (!dbc.getFuns("2").get("startedAt").equals("0") || !dbc.getFuns("4").get("startedAt").equals("0") || !dbc.getFuns("5").get("startedAt").equals("0")) {
								if (!dbc.getFuns("2").get("startedAt").equals("0")) {
									//transaction to whot fragment
									newFragment = new WhotFragment();
									bundle.putString("funId", "2");
									bundle.putString("funName", "Whot");
									bundle.putString("activeFunId", dbc.getActiveFunId("2").get("activeFunId"));
									newFragment.setArguments(bundle);
								}
								else {
									if (!dbc.getFuns("4").get("startedAt").equals("0")) {
										//transaction to snake and ladder fragment
										newFragment = new SnakeAndLadderFragment();
										bundle.putString("funId", "4");
										bundle.putString("funName", "Snakes And Ladders");
										bundle.putString("activeFunId", dbc.getActiveFunId("4").get("activeFunId"));
										newFragment.setArguments(bundle); 
									}
									else {
										if (!dbc.getFuns("5").get("startedAt").equals("0")) {
											//transaction to draught fragment
											newFragment = new DraughtFragment();
											bundle.putString("funId", "5");
											bundle.putString("funName", "Draught");
											bundle.putString("activeFunId", dbc.getActiveFunId("5").get("activeFunId"));
											newFragment.setArguments(bundle);
										} 
									}
								}
							}
							else {

								//transaction to games fragment
								newFragment = new GamesListFragment();
								newFragment.setArguments(bundle);
							}

							// Every branch uses the same tag and back stack name, so back
							// navigation and lookups by tag work the same whichever game fragment
							// was chosen.
							transaction.replace(R.id.fragment_container, newFragment, "gamesFragment");
							transaction.addToBackStack("gamesFragment");

						}
						else {
							// Id "2" replaces this screen with a fresh OpponentProfileFragment,
							// which puts it on the back stack again.
							if (funId.equals("2")) {

								//store current fragment
								dbc.insertCurrentFragment("1", "opponentProfileFragment");

								Fragment newFragment = null;
								Bundle bundle = new Bundle();

								newFragment = new OpponentProfileFragment();
								newFragment.setArguments(bundle);

								transaction.replace(R.id.fragment_container, newFragment, "opponentProfileFragment");
								transaction.addToBackStack("opponentProfileFragment");
							}
							else {
								// An id other than "1", "2" or "3" adds no operation, so the
								// commit below changes nothing while the notification reset still
								// happens.
								if (funId.equals("3")) {

									//store current fragment
									dbc.insertCurrentFragment("1", "meProfileFragment");

									//set up new fragment
									Fragment newFragment = null;
									Bundle bundle = new Bundle();

									//transaction to me profile  fragment
									newFragment = new MeProfileFragment();
									newFragment.setArguments(bundle);

									transaction.replace(R.id.fragment_container, newFragment, "meProfileFragment");
									transaction.addToBackStack("meProfileFragment");
								}
							}
						}

						//delete notification for fragment
						dbc.deleteFragmentNotification(funId);

						//notify adapter
						barListContent.get(position).setFragmentUpdate("0");
						barListAdapter.notifyDataSetChanged();

						//action fragment transaction
						transaction.commit();
					}
					catch (Exception e) {
						Log.e("FunRecordDetailFragment", "Grid item navigation failed", e);
					}
				}
			});

			barListContent = new ArrayList<BarListContent>();
			barListAdapter = new BarListAdapter(getActivity(), barListContent);

			//check if a fun has started
			if (!dbc.getFunCount().equals("0")) {
				//check if in wifi mode
				if (!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
					gridView.setNumColumns(3);
				}
				else {
					gridView.setNumColumns(2);
				}
			}
			else {
				gridView.setNumColumns(2);
			}

			gridView.setAdapter(barListAdapter);

		}
		catch (Exception e) {
			Log.e("FunRecordDetailFragment", "Creating the view failed", e);
		}

		// If an exception was caught, the returned view may be only partly set up, or null if
		// inflation itself failed.
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here because onCreate runs before onCreateView, which already reads from both.
		dbc = DBController.getInstance(getActivity());
		gF = new GeneralFunctions(getActivity());
		// Needed for onOptionsItemSelected to receive the home button.
		setHasOptionsMenu(true);
	}

	//display a dialog box with game record on a user tap
	public void funRecordDetailDialog() {
		LayoutInflater li = LayoutInflater.from(getActivity());
		View promptsView = li.inflate(R.layout.fun_record_detail_prompt, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

		alertDialogBuilder.setView(promptsView);

		ListView listView = (ListView) promptsView.findViewById(R.id.fun_record_detail_prompt_lv);

		//populate record list
		funRecordContent = new ArrayList<FunRecordContent>();
		funRecordAdapter = new FunRecordAdapter(getActivity(), funRecordContent);
		listView.setAdapter(funRecordAdapter);
		populateFunRecord();

		// Not cancelable, so only the Close button dismisses it; the empty listener is enough
		// because a dialog button dismisses the dialog by itself.
		alertDialogBuilder
		.setCancelable(false)
		.setPositiveButton("Close",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}

	@Override
	public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		//back home
		case android.R.id.home:
			Intent backHome = new Intent(getActivity(), MainActivity.class); 
			backHome.putExtra("openFragment", "0");
			// With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity is brought forward and the
			// activities above it are closed, and the extra "0" tells it which fragment to open.
			backHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getActivity().startActivity(backHome); 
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

	/**
	 * An empty stored lastPlay shows "Never"; otherwise the helper works out the period from that
	 * value to the current date and the "display" entry of its result is shown.
	 */
	public void profileDetailLastPlay() {

		if (dbc.getOpponentProfileDetail().get("lastPlay").toString().equals("")) {
			tvLastPlayAt.setText("Last Play: Never");
		}
		else {
			tvLastPlayAt.setText("Last Play: "+gF.getPeriodDifference(dbc.getOpponentProfileDetail().get("lastPlay").toString(), gF.getCurrentDate(), true).get("display"));
		}
	}

	/**
	 * Items are added only in wifi mode, so outside it the grid stays empty; only the "Opponent
	 * Profile" item passes true as its last flag.
	 */
	public void populateBarList() {
		
		//clear list
		barListContent.clear();
		// The adapter is notified after clearing as well as after adding, so the grid never shows
		// items that are no longer in the list.
		barListAdapter.notifyDataSetChanged();

		//check if in wifi mode
		if (!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {

			barListContent.add(new BarListContent("1", "Games", "icon_games_black", dbc.getFragmentNotification("1").get("notification"), false));
			barListContent.add(new BarListContent("2", "Opponent Profile", "icon_fun_record_detail_red_background_square", dbc.getFragmentNotification("2").get("notification"), true));
			barListContent.add(new BarListContent("3", "Me", "icon_me_black", dbc.getFragmentNotification("3").get("notification"), false));
		}

		//notify adapter
		barListAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds two rows per game, for games 2, 4 and 5, from the local database records under keys
	 * "0" and "1"; only the first row of each pair carries the game's name and icon. Any database
	 * failure is swallowed, leaving whatever rows were added before it.
	 */
	public void populateFunRecord() {
		try {
			//adding whot
			funRecordContent.clear();
			funRecordAdapter.notifyDataSetChanged();

			funRecordContent.add(new FunRecordContent("2", "WHOT", "icon_game_whot", "0", dbc.getFunRecordFun("2", "0").get("wonCount"), dbc.getFunRecordFun("2", "0").get("loseCount"), dbc.getFunRecordFun("2", "0").get("unfinishedCount"), dbc.getFunRecordFun("2", "0").get("playCount"), "1"));
			funRecordAdapter.notifyDataSetChanged();
			funRecordContent.add(new FunRecordContent("2", "", "", "1", dbc.getFunRecordFun("2", "1").get("wonCount"), dbc.getFunRecordFun("2", "1").get("loseCount"), dbc.getFunRecordFun("2", "1").get("unfinishedCount"), dbc.getFunRecordFun("2", "1").get("playCount"), "1"));
			funRecordAdapter.notifyDataSetChanged();
			//adding snakes and ladder
			funRecordContent.add(new FunRecordContent("4", "Snakes And Ladders", "icon_game_snake_and_ladder", "0", dbc.getFunRecordFun("4", "0").get("wonCount"), dbc.getFunRecordFun("4", "0").get("loseCount"), dbc.getFunRecordFun("4", "0").get("unfinishedCount"), dbc.getFunRecordFun("4", "0").get("playCount"), "1"));
			funRecordAdapter.notifyDataSetChanged();
			funRecordContent.add(new FunRecordContent("4", "", "", "1", dbc.getFunRecordFun("4", "1").get("wonCount"), dbc.getFunRecordFun("4", "1").get("loseCount"), dbc.getFunRecordFun("4", "1").get("unfinishedCount"), dbc.getFunRecordFun("4", "1").get("playCount"), "1"));
			funRecordAdapter.notifyDataSetChanged();
			//adding draught
			funRecordContent.add(new FunRecordContent("5", "Draught", "icon_game_draught", "0", dbc.getFunRecordFun("5", "0").get("wonCount"), dbc.getFunRecordFun("5", "0").get("loseCount"), dbc.getFunRecordFun("5", "0").get("unfinishedCount"), dbc.getFunRecordFun("5", "0").get("playCount"), "1"));
			funRecordAdapter.notifyDataSetChanged();
			funRecordContent.add(new FunRecordContent("5", "", "", "1", dbc.getFunRecordFun("5", "1").get("wonCount"), dbc.getFunRecordFun("5", "1").get("loseCount"), dbc.getFunRecordFun("5", "1").get("unfinishedCount"), dbc.getFunRecordFun("5", "1").get("playCount"), "1"));
			funRecordAdapter.notifyDataSetChanged();
		}
		catch (Exception e) {	
		}
	}

	/**
	 * Runs on every return to the screen, so each step here must be undone in onPause.
	 */
	@Override
	public void onResume() {

		try {
			
			//check if in wifi mode
			if (!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
				Intent intent = new Intent(getActivity(), WifiService.class);
				// Only one service is bound per resume, chosen by whether wifiModePlayerId is "0";
				// the return value is kept so onPause unbinds only a connection that was actually
				// requested.
				wBindRequested = getActivity().bindService(intent, wConnection, Context.BIND_AUTO_CREATE);
			}
			else {
				Intent intent = new Intent(getActivity(), MessageService.class);
				mBindRequested = getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
			}
			// Passing the permission restricts delivery to senders that hold it, and the filter
			// matches only the "tech.valritra" action.
			getActivity().registerReceiver(receiver, new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);

			// Removes the status bar notification with id 6, as the stored fragment notification
			// for id "2" is deleted next.
			notificationManager.cancel(6);

			//delete notification
			dbc.deleteFragmentNotification("2");

			//populate bar list
			populateBarList();

			//populate record list
			funRecordContent.clear();
			funRecordAdapter.notifyDataSetChanged();
			funRecordContent.add(new FunRecordContent("2", "WHOT", "icon_game_whot", "0", gF.getOpponentProfileDetailFunRecord("2", "0").get("wonCount"), gF.getOpponentProfileDetailFunRecord("2", "0").get("loseCount"), gF.getOpponentProfileDetailFunRecord("2", "0").get("unfinishedCount"), gF.getOpponentProfileDetailFunRecord("2", "0").get("playCount"), "1"));
			funRecordContent.add(new FunRecordContent("2", "", "", "1", gF.getOpponentProfileDetailFunRecord("2", "1").get("wonCount"), gF.getOpponentProfileDetailFunRecord("2", "1").get("loseCount"), gF.getOpponentProfileDetailFunRecord("2", "1").get("unfinishedCount"), gF.getOpponentProfileDetailFunRecord("2", "1").get("playCount"), "1"));
			funRecordContent.add(new FunRecordContent("4", "Snakes And Ladders", "icon_game_snake_and_ladder", "0", gF.getOpponentProfileDetailFunRecord("4", "0").get("wonCount"), gF.getOpponentProfileDetailFunRecord("4", "0").get("loseCount"), gF.getOpponentProfileDetailFunRecord("4", "0").get("unfinishedCount"), gF.getOpponentProfileDetailFunRecord("4", "0").get("playCount"), "1"));
			funRecordContent.add(new FunRecordContent("4", "", "", "1", gF.getOpponentProfileDetailFunRecord("4", "1").get("wonCount"), gF.getOpponentProfileDetailFunRecord("4", "1").get("loseCount"), gF.getOpponentProfileDetailFunRecord("4", "1").get("unfinishedCount"), gF.getOpponentProfileDetailFunRecord("4", "1").get("playCount"), "1"));
			funRecordContent.add(new FunRecordContent("5", "Draught", "icon_game_draught", "0", gF.getOpponentProfileDetailFunRecord("5", "0").get("wonCount"), gF.getOpponentProfileDetailFunRecord("5", "0").get("loseCount"), gF.getOpponentProfileDetailFunRecord("5", "0").get("unfinishedCount"), gF.getOpponentProfileDetailFunRecord("5", "0").get("playCount"), "1"));
			funRecordContent.add(new FunRecordContent("5", "", "", "1", gF.getOpponentProfileDetailFunRecord("5", "1").get("wonCount"), gF.getOpponentProfileDetailFunRecord("5", "1").get("loseCount"), gF.getOpponentProfileDetailFunRecord("5", "1").get("unfinishedCount"), gF.getOpponentProfileDetailFunRecord("5", "1").get("playCount"), "1"));
			funRecordAdapter.notifyDataSetChanged();

			//check if image exist
			if (gF.isFileExisting("1", "opponent.jpg", "4")) {
				Bitmap bmp = BitmapFactory.decodeFile(gF.getFile("1", "opponent.jpg", "4").getAbsolutePath());
				ivProfileImage.setImageBitmap(bmp);
			}
			
			//set user to online
			SetPresenceStatusTask setPresence = new SetPresenceStatusTask("1", strCurrentUserId, getActivity());
			setPresence.execute((String) null);
		}
		catch (Exception e) {	
			Log.e("FunRecordDetailFragment", "Resume setup failed", e);
		}
		// Called after the setup, so the setup still runs even if getting stored data throws.
		super.onResume();
	}

	@Override
	public void onPause() {
		try {

			// Marks the user offline, undoing the online status sent in onResume.
			SetPresenceStatusTask setPresence = new SetPresenceStatusTask("0", strCurrentUserId, getActivity());
			setPresence.execute((String) null);

			//delete notification
			dbc.deleteFragmentNotification("2");

			//send offline status if bound to the message service
			String output = gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "offline", " ", " ", "1");
			// The offline message needs mService, which is usable only after onServiceConnected,
			// so it is sent before the unbinding below and skipped in wifi mode or before the
			// connection is made.
			if (mBound){
				mService.setSendToServer(output);
			}

			//unbind service
			if (mBindRequested) {
				getActivity().unbindService(mConnection);
				// Flags are reset so a second pause without a resume does not unbind again.
				mBindRequested = false;
				mBound = false;
			}
			if (wBindRequested) {
				//unbind service
				getActivity().unbindService(wConnection);
				wBindRequested = false;
				wBound = false;
			}
			// Unregistered last to match the registration in onResume; if an earlier step throws,
			// the empty catch skips it.
			getActivity().unregisterReceiver(receiver);
		}
		catch (Exception e) {	
		}
		super.onPause();
	}
}
