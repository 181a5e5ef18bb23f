/*
 * Sets up a local Wi-Fi match for the game chosen in the arguments. With scanType "1" the device
 * becomes a hotspot and each joined client's IP address is listed. With scanType "2" Wi-Fi is
 * restarted and nearby access points are scanned; those whose SSID carries the game's tag are
 * listed, and tapping one connects to it and opens the challenge request screen.
 * challengeListContent, its adapter, strFunId and scanType are shared by the scan, connect and
 * cancel paths. onCreate must obtain dbc before onCreateView reads the user record, and onPause
 * undoes the binding and receiver set up in onResume.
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
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each list row's button reports its position back through onButtonClickListener, and that
 * callback is the only path from a listed network to a connection attempt.
 */
public class WifiChallengeFragment extends Fragment implements WifiChallengeListAdapter.customButtonListener {
	public static final String TAG = "wifidirectdemo";
	IntentFilter intentFilter;
	int intSelectedstakeOption;
	String strFunId, strFunName, strGameNotificationActiveFunId,
			strGameNotificationFunId, strGameNotificationFunName,
			strGameNotificationName, strUserName, strCurrentUserName,
			strLongitude, strLatitude, strUserId, strUserProfileImageUrl,
			strFriendId, strFriendName, strFriendProfileImageUrl,
			strPersonalText, strUserTypeId, strCurrentUserId,
			strCurrentUserPassword, strYouFriendRequestSent,
			strMeFriendRequestSent, strSelectedstakeOption, load_type,
			strCreditAmount, strCreditUserId, strCreditLastUpdatedAt,
			strFriend, strDistance, strShakedAt;
	TextView tvListLoadStatus, tvListLoadStatus2, tvGameNotification,
			tvChallengerName, tvConnectTag, tvReconnectTag;
	Button butStartGame, butCancel, butSearchWifiOpponent, butNotNow,
			butChallenge;
	EditText etFilter;
	ListView mList;
	private WifiP2pManager.Channel channel;
	WiFiBroadcastReceiver mReceiver;
	BroadcastReceiver scanReceiver;
	String scanType;
	int currentFirstVisibleItem, currentVisibleItemCount, currentScrollState;
	boolean flag_loading;
	WifiManager.WifiLock lock;
	View rootView, footer;
	MessageService mService;
	boolean mBound = false;
	String URL, URL5, URL3, URL4, URL2;
	String startActivityFor;
	BufferedReader in;
	Socket sock;
	private ProgressDialog pDlg = null;
	private WifiP2pManager manager;
	PrintWriter out;
	BufferedReader reader;
	PrintWriter writer;
	NotificationManager notificationManager;

	DBController dbc;
	WifiManager wifiManager;
	WifiApManager wifiApManager;
	GeneralFunctions gF;
	Whot whot;
	SnakeAndLadder snakeAndLadder;
	RelativeLayout rLCreateChallangeConnectLayout;
	HandlerUrlConnection huc = new HandlerUrlConnection();
	/**
	 * Filled by launchBarDialog when a connection completes; the keys are the same on every use,
	 * so each completion overwrites the previous values.
	 */
	HashMap<String, String> queryValues = new HashMap<String, String>();
	boolean fetchUsersOnShake = true;
	HashMap<String, String> userList;
	private boolean isWifiP2pEnabled = false;
	private boolean retryChannel = false;
	public List peers = new ArrayList<>();
	// For the shaking algorithm
	private float mAccel;
	private float mAccelCurrent;
	private float mAccelLast;
	SensorEventListener mSensorListener;
	private SensorManager mSensorManager;
	WifiChallengeListAdapter challengeListAdapter;
	/**
	 * Backing list of challengeListAdapter; every change to it in this class is followed by
	 * notifyDataSetChanged so the ListView stays in step.
	 */
	ArrayList<WifiChallengeListContent> challengeListContent;
	static JSONObject jObj = null;
	static String json = "";

	static JSONArray jAAddfriendsContent = null;
	private static final String TAG_ADD_FRIENDS_PROFILE_IMAGE_URL = "profileImageUrl";
	private static final String TAG_ADD_FRIENDS_FRIEND_ID = "friendId";
	private static final String TAG_ADD_FRIENDS_FRIEND_NAME = "friendName";
	private static final String TAG_ADD_FRIENDS_PERSONAL_TEXT = "personalText";
	private static final String TAG_ADD_FRIENDS_YOU_FRIEND_REQUEST_SENT = "youFriendRequestSent";
	private static final String TAG_ADD_FRIENDS_ME_FRIEND_REQUEST_SENT = "meFriendRequestSent";
	private static final String TAG_ADD_FRIENDS_CONTENT = "friends";

	static JSONObject jsonObj1 = null;
	static String json1 = "";

	static JSONArray jsonArray1 = null;
	private static final String TAG_CREDIT_CONTENT = "creditDetails";
	private static final String TAG_CREDIT_USER_ID = "userId";
	private static final String TAG_CREDIT_LAST_UPDATED_AT = "lastUpdatedAt";
	private static final String TAG_CREDIT_AMOUNT = "creditAmount";

	private static final String TAG_USERS_SHAKING_CONTENT = "usersShaking";
	private static final String TAG_USERS_SHAKING_FRIEND = "friend";

	private static final String TAG_USERS_SHAKING_DISTANCE = "distance";
	private static final String TAG_USERS_SHAKING_SHAKED_AT = "shakedAt";
	private static final String TAG_USERS_SHAKING_PROFILE_IMAGE_URL = "profileImageUrl";
	private static final String TAG_USERS_SHAKING_USER_ID = "userId";
	private static final String TAG_USERS_SHAKING_USER_NAME = "userName";
	private static final String TAG_USERS_SHAKING_LATITUDE = "latitude";
	private static final String TAG_USERS_SHAKING_LONGITUDE = "longitude";

	Cursor cursor1;

	ProgressDialog progressDialog=null;
	Bundle bundle = null;
	/**
	 * Records whether Wi-Fi was on before the code toggles it; written by connectionThread2 and on
	 * each pass of launchBarDialog.
	 */
	Boolean wasEnabled=false;
	/**
	 * Set true by launchRingDialog once the hotspot is configured and false by cancelFind; the
	 * polling task in wifiScan only rebuilds the list while it is true.
	 */
	Boolean isWifiApSetUp=false;
	Boolean stopSearch=false;
	String strReconnectTag="Please Click 'Cancel' Button And Retry If You Are Finding It Difficult To Find Challenger";
	/**
	 * Built while the fragment is constructed, so cancelFindRunnable runs on the main thread and
	 * may call the activity directly.
	 */
	final Handler cancelFindHandler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_wifi_challenge, container,
				false);
		notificationManager = (NotificationManager)getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		wifiApManager=new WifiApManager(getActivity());
		wifiManager = (WifiManager)getActivity().getSystemService(Context.WIFI_SERVICE);
		// A high-performance lock keeps the radio fully awake while the challenge screen is open.
		// It is released in cancelFind(), or when the view is destroyed if it is still held.
		lock =wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF,"LockTag2");
		lock.acquire();
		
		try {
			// Arguments supply funId, funName and scanType. Without them scanType stays null, the
			// equals call below throws, and the catch returns the view with only the steps done so
			// far.
			bundle = getArguments();
			if (bundle != null) {
				strFunId = bundle.getString("funId");
				strFunName = bundle.getString("funName");
				scanType = bundle.getString("scanType");
			}
			getActivity().setTitle("Challenge | " + strFunName);
			gF = new GeneralFunctions(getActivity());

			// dbc is assigned in onCreate, which runs before onCreateView. Row "1" supplies the
			// name and realUserId used in every presence message this fragment sends.
			userList = dbc.getUserInfo("1");
			strCurrentUserName = userList.get("userName");
			strCurrentUserId = userList.get("realUserId");
			tvListLoadStatus = (TextView) rootView
					.findViewById(R.id.wifi_challenge_list_load_status_tv_2);
			tvListLoadStatus2 = (TextView) rootView
					.findViewById(R.id.wifi_challenge_list_load_status_tv);
			tvGameNotification = (TextView) rootView
					.findViewById(R.id.wifi_challenge_list_game_notification_tv);
			butCancel = (Button) rootView
					.findViewById(R.id.wifi_challenge_list_cancel_but);
			rLCreateChallangeConnectLayout = (RelativeLayout) rootView
					.findViewById(R.id.wifi_challenge_list_create_challenge_connect_rl);
			tvConnectTag = (TextView) rootView
					.findViewById(R.id.wifi_challenge_list_connect_tag_tv);
			tvChallengerName = (TextView) rootView
					.findViewById(R.id.wifi_challenge_list_connect_challenger_name);
			tvReconnectTag = (TextView) rootView
					.findViewById(R.id.wifi_challenge_list_reconnect_tag_tv);
			butCancel.setTextColor(Color.parseColor("#000000"));
			butCancel.setTypeface(null, Typeface.BOLD);
			tvConnectTag.setTextColor(Color.parseColor("#000000"));
			tvReconnectTag.setTextColor(Color.parseColor("#686A5D"));
			tvChallengerName.setTextColor(Color.parseColor("#000000"));
			tvChallengerName.setTypeface(null, Typeface.BOLD);
			progressDialog=new ProgressDialog(getActivity());
			
			gF.getGameNotification(tvGameNotification, 1);
			mList = (ListView) rootView
					.findViewById(R.id.wifi_challenge_list_lv);

			// Row taps are ignored; only the row's button, routed through onButtonClickListener,
			// acts on an entry.
			mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				}
			});
			tvGameNotification.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					gF.gameNotificationOnClick(tvGameNotification,
							strGameNotificationFunId,
							strGameNotificationFunName,
							strGameNotificationName,
							strGameNotificationActiveFunId, getActivity());
				}
			});

			challengeListContent = new ArrayList<WifiChallengeListContent>();
			challengeListAdapter = new WifiChallengeListAdapter(getActivity(),
					challengeListContent);
			challengeListAdapter.setCustomButtonListener(this);
			mList.setAdapter(challengeListAdapter);
			// Only the texts differ here; the two modes split into different setup paths further
			// below.
			if (scanType.equals("1")) {
				tvConnectTag.setText("Please wait...");
				tvChallengerName.setText("Creating Challenge...");
			} else if (scanType.equals("2")) {
				tvConnectTag.setText("Please wait...");
				tvChallengerName.setText("Searching For Challenger...");
				
				// When the caller passes wifiConnectionUnsuccessful as "1" (spaces trimmed), the
				// label reports the earlier failure while searching again.
				if (bundle.getString("wifiConnectionUnsuccessful")!=null) {
					if (bundle.getString("wifiConnectionUnsuccessful")
							.toString().trim().equals("1")) {
						tvChallengerName
								.setText("Unsuccessful! Searching For Challenger...");
					}
				}
				else{
					tvChallengerName.setText("Searching For Challenger...");
				}
				// Join mode allows 20000 ms (20 s) to find a matching network. The timeout is
				// removed when the scan receiver finds one, in cancelFind and in onDestroyView;
				// otherwise cancelFindRunnable restarts the activity.
				cancelFindHandler.postDelayed(cancelFindRunnable, 20000);
			}
			// Host mode first turns off existing connectivity and the wifi service, then
			// launchRingDialog builds the hotspot. Join mode cycles Wi-Fi in the background while
			// getWifiAp starts listening for scan results.
			if (scanType.equals("1")) {
				wifiApManager.disableAllWifiConnectivity();
				gF.stopWifiService(getActivity());
				launchRingDialog();
			} else if (scanType.equals("2")) {
				// connectionThread2 is a single AsyncTask field, and an AsyncTask instance can be
				// executed only once.
				TaskHelper.execute(connectionThread2);
				getWifiAp();
			}

			butCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelFind();
				}
				

			});
		} catch (Exception e) {

		}
		return rootView;
	}

    /**
     * Configures the shared spinner dialog but does not call show(); wifiScan sets its message
     * later on each polling pass.
     */
    private void showProgressDialog()
    {
        progressDialog.setProgressDrawable(getActivity().getWallpaper());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        stopSearch=true;
    }
      
	/**
	 * Starts a loop on the main looper: each pass rebuilds the list from the hotspot's clients
	 * when isWifiApSetUp is true and scanType is "1", then schedules itself again.
	 */
	private void wifiScan(final String scanType) {
		showProgressDialog();   
		final Handler handler = new Handler(Looper.getMainLooper());
		Runnable task = new Runnable() {
			@Override
			public void run() {
				if (isWifiApSetUp) {
					challengeListContent.clear();
					challengeListAdapter.notifyDataSetChanged();
					progressDialog.setMessage(wifiApManager.getSSID()+" Is Waiting For More Opponents...");
					if (scanType.equals("1")) {
						getClientList();
					}
				}
				// Rescheduling happens whether or not the hotspot is ready, so the loop keeps
				// checking every 5000 ms until isWifiApSetUp turns true.
				handler.postDelayed(this, 5000);
			}
		};
		handler.removeCallbacks(task);
		handler.post(task);
	}
	
	  /**
	   * Asks wifiApManager for the hotspot's connected clients and appends one row per client,
	   * using the IP address as both the row id and the row name. The list type is the fragment's
	   * scanType, so in host mode the row button does nothing.
	   */
	  public void getClientList() {
		    wifiApManager.getClientList(false, new FinishScanListener() {
		      @Override
		      public void onFinishScan(ArrayList<ClientScanResult> clients) {
		    	if (wifiApManager.getIsAPSetUp()) {
					tvListLoadStatus.setText(wifiApManager.getSSID()+" Is Waiting For More Opponents...");
				}
		        for (ClientScanResult clientScanResult : clients) {
		        	// Dismissing inside the loop closes the spinner once at least one client is
		        	// listed; with no clients it stays open.
		        	progressDialog.dismiss();
					HashMap<String, String> queryValues = new HashMap<String, String>();
					
					challengeListContent.add(new WifiChallengeListContent(
							clientScanResult.getIpAddr(), clientScanResult.getIpAddr(),
							"", "", "", "",scanType,strFunId));
						challengeListAdapter.notifyDataSetChanged();
					
		        }
		      }
		    });
		  }
		  
	/**
	 * Runs the first scan on a background thread and registers scanReceiver. From then on each
	 * scan or signal-strength broadcast starts the next scan and rebuilds the list from the latest
	 * results.
	 */
	public void getWifiAp() {
		try {
			wifiManager = (WifiManager) getActivity().getSystemService(
					Context.WIFI_SERVICE);
		
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {

					android.os.Process
							.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
					try {
						wifiManager.startScan();
						IntentFilter i = new IntentFilter();
						i.addAction(WifiManager.RSSI_CHANGED_ACTION);
						i.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

						// A receiver registered without a Handler gets onReceive on the main
						// thread, so the list and layout can be changed here directly.
						scanReceiver = new BroadcastReceiver() {

							@Override
							public void onReceive(Context c, Intent i) {
								// The next scan starts before the current results are read, so
								// scanning keeps repeating for as long as the receiver is
								// registered.
								Thread t = new Thread(new Runnable() {
									@Override
									public void run() {
										android.os.Process
												.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
										wifiManager.startScan();
									}
								});
								t.start();

								List<ScanResult> wireless = wifiManager
										.getScanResults();
								// The list is emptied before each rebuild, so networks missing
								// from the latest results drop off the list.
								challengeListContent.clear();
								challengeListAdapter.notifyDataSetChanged();
								for (ScanResult scan : wireless) {
									String SSID = scan.SSID;
									// Quotes are removed before matching so the tag checks below
									// see the bare name.
									SSID = SSID.replace("\"", "");
									// A network matches only if its SSID contains "ARENA" and the
									// tag for the current game: WHT with funId "2", S&L with "4",
									// DRA with "5", SNK with "6". For example, "ARENA-WHT-1" is
									// listed when funId is "2" and skipped when it is "4".
									if (SSID.contains("ARENA")
											&& ((SSID.contains("WHT") && strFunId
													.equals("2")) || (SSID
													.contains("S&L") && strFunId
													.equals("4")) || (SSID
													.contains("DRA") && strFunId
													.equals("5")) || (SSID
													.contains("SNK") && strFunId
													.equals("6")))) {
										// The first match cancels the 20 s timeout and replaces
										// the "Searching" layout with the list; later matches
										// repeat these steps.
										cancelFindHandler.removeCallbacks(cancelFindRunnable);
										rLCreateChallangeConnectLayout.setVisibility(View.GONE);
										mList.setVisibility(View.VISIBLE);
										tvListLoadStatus.setVisibility(View.VISIBLE);
										tvListLoadStatus2.setVisibility(View.VISIBLE);
										tvListLoadStatus.setText("Searching For More Challengers...");
										tvReconnectTag.setText("");
										// The row keeps the server IP from WifiApManager as its
										// id, plus the SSID and BSSID that launchBarDialog needs
										// to join this exact access point.
										challengeListContent.add(new WifiChallengeListContent(
												WifiApManager.getServerIp(), SSID,
												"", "", SSID, scan.BSSID,scanType,strFunId));
										challengeListAdapter
												.notifyDataSetChanged();

									}
								}
							}
						};
						// scanReceiver is registered from the worker thread; onDestroyView
						// unregisters it.
						getActivity().registerReceiver(scanReceiver, i);
					} catch (Exception e) {
						e.printStackTrace();
						System.out.print("Error In Connection!");
					}
				}
			});
			t.start();
		} catch (Exception e) {

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// dbc must be set here because onCreateView reads the user record from it straight away.
		dbc = DBController.getInstance(getActivity());
		// Add this line in order for this fragment to handle events.
		setHasOptionsMenu(true);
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
	 * Removes the pending timeout so it cannot finish the activity after the view is gone. The
	 * receiver may already be unregistered, and the lock may already have been released by
	 * cancelFind, hence the catch and the isHeld check.
	 */
	@Override
	public void onDestroyView() {
		cancelFindHandler.removeCallbacks(cancelFindRunnable);
		if (scanReceiver != null) {
			try {
				getActivity().unregisterReceiver(scanReceiver);
			} catch (IllegalArgumentException e) {
			}
			scanReceiver = null;
		}
		if (lock != null && lock.isHeld()) {
			lock.release();
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		
		try {
			// Binding here is matched by unbindService in onPause.
			Intent intent = new Intent(getActivity(), MessageService.class);
			// BIND_AUTO_CREATE starts the service if needed. Messages are only sent after
			// onServiceConnected sets mBound; it sends the "online" message itself.
			getActivity().bindService(intent, mConnection,
					Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);

			// A null strUserTypeId falls through to the default filter.
			if ("4".equals(strUserTypeId)) {
				getActivity().registerReceiver(receiver, intentFilter);
			} else {
				getActivity().registerReceiver(
						receiver,
						new IntentFilter(
								"tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);
			}

			// clear user notifications from notification area
			notificationManager.cancel(6);
			// Update presence status
			String statusId = "1";
			String strUserId = strCurrentUserId;
			Context cxt = getActivity();
			// Saves presence status "1" through SetPresenceStatusTask; onPause saves "0" the same
			// way.
			SetPresenceStatusTask syncSetPresenceStatus = new SetPresenceStatusTask(
					statusId, strUserId, cxt);
			TaskHelper.execute(syncSetPresenceStatus, new String[] { null });

			// Update presence status in server
			String strMessageCreatedAt = " ";
			String strMessageReadAt = " ";
			String strChatMessageTypeId = "1";
			String strMessageContent = gF.messageContent(strCurrentUserId,
					strCurrentUserName,
					userList.get("profileImageUrl"), " ", "online",
					strMessageCreatedAt, strMessageReadAt, strChatMessageTypeId);
			if (mBound) {
				mService.setSendToServer(strMessageContent);
			}
			// The accelerometer listener is registered only for user type "2", and onPause
			// unregisters it under the same check.
			if ("2".equals(strUserTypeId)) {
				mSensorManager.registerListener(mSensorListener, mSensorManager
						.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_NORMAL);
			}
		} catch (Exception e) {

		}
		super.onResume();
	}

	/**
	 * Reverses onResume: unregisters the receiver, saves presence "0", sends "offline" if bound,
	 * stops the sensor and unbinds. All steps share one try block, so an exception in an earlier
	 * step skips the later ones, including unbindService.
	 */
	@Override
	public void onPause() {
		try {
			getActivity().unregisterReceiver(receiver);
			// Update presence status
			SetPresenceStatusTask syncSetPresenceStatus = new SetPresenceStatusTask(
					"0", strCurrentUserId, getActivity());
			TaskHelper.execute(syncSetPresenceStatus, new String[] { null });

			// Update presence status in server
			String strMessageCreatedAt = " ";
			String strMessageReadAt = " ";
			String strChatMessageTypeId = "1";
			String strMessageContent = gF.messageContent(strCurrentUserId,
					strCurrentUserName,
					userList.get("profileImageUrl"), " ", "offline",
					strMessageCreatedAt, strMessageReadAt, strChatMessageTypeId);
			if (mBound) {
				mService.setSendToServer(strMessageContent);
			}
			if ("2".equals(strUserTypeId)) {
				mSensorManager.unregisterListener(mSensorListener);
			}

			getActivity().unbindService(mConnection);
			// Cleared by hand because Android does not call onServiceDisconnected after an
			// explicit unbindService.
			mBound = false;
		} catch (Exception e) {

		}

		super.onPause();
	}

	/**
	 * Handles two broadcast kinds, "fun" game notifications and "restartServiceNotification", and
	 * does the work on the UI thread because it updates views and the service binding.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, final Intent intent) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						Bundle bundle = intent.getExtras();
						if (bundle != null) {
							String contentType = bundle
									.getString("contentType");
							String body = bundle.getString("body");
							if (contentType != null) {
								if (contentType.equals("fun")) {
									gF.getGameNotification(
											tvGameNotification, 1);
									// Only these five body values copy the notification fields
									// from the extras and refresh the banner immediately; other
									// bodies only trigger the general refresh above.
									if (body.equals("initialize")
											|| body.equals("challengeRequestSent")
											|| body.equals("challengeRequestAccepted")
											|| body.equals("challengeRequestDeclined")
											|| body.equals("challengeRequestCancelled")) {
										strGameNotificationFunId = bundle
												.getString("funId");
										strGameNotificationFunName = bundle
												.getString("funName");
										strGameNotificationName = bundle
												.getString("body");
										strGameNotificationActiveFunId = bundle
												.getString("activeFunId");
										gF.getGameNotificationInstant(
												tvGameNotification,
												strGameNotificationFunId,
												strGameNotificationFunName,
												strGameNotificationName,
												strGameNotificationActiveFunId);
									}
								} else if (contentType
										.equals("restartServiceNotification")) {
									// The service is unbound if bound and then bound again, so a
									// restarted MessageService is reached once more. The receiver
									// unregisters itself and registers again with the
									// permission-protected app action.
									String serviceName = bundle
											.getString("serviceName");
									if (mBound) {
										getActivity().unbindService(mConnection);
										mBound = false;
									}
									getActivity().unregisterReceiver(receiver);
									Intent intent = new Intent(getActivity(),
											MessageService.class);
									getActivity().bindService(intent, mConnection,
											Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
									getActivity().registerReceiver(
											receiver,
											new IntentFilter(
													"tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);
								}
							}

						}
					} catch (Exception e) {

					}
				}
			});
		}
	};

	/**
	 * Reads the tapped row. listTypeId "1" (hotspot clients) takes no action, and "2" (scanned
	 * networks) starts a connection with the row's id, SSID and BSSID. A position outside the list
	 * throws inside the try and is ignored.
	 */
	@Override
	public void onButtonClickListener(View view, int position) {
		try {
			final String opponentId = challengeListContent.get(position).getWifiId();
			final String opponentName = challengeListContent.get(position).getWifiName();
			final String opponentImageUrl = challengeListContent.get(position).getWifiImageUrl();
			final String deviceName = challengeListContent.get(position).getSSID();
			final String deviceAddress = challengeListContent.get(position).getBSSID();
			final String listTypeId = challengeListContent.get(position).getListTypeId();
			if(listTypeId.equals("1")){
				
				}else if (listTypeId.equals("2")) {
					launchBarDialog(opponentId,deviceName,deviceAddress);
					}
				}
		catch(Exception e){
			
		}
		
			}
	
	 /**
	  * Shows a spinner while a worker thread turns off mobile data, configures the hotspot with
	  * the game's id and name, and waits 5000 ms. It then marks the hotspot ready, stores a
	  * "server" wifi mode row with the device IP, starts the wifi service and shows the hotspot
	  * SSID.
	  */
	 public void launchRingDialog() {
		 final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		 progressDialog.setMessage("Creating Challenge...");
		 progressDialog.setCanceledOnTouchOutside(true);
		 progressDialog.setCancelable(true);
		 progressDialog.show();
		 new Thread(new Runnable() {
		 @Override
		 public void run() {
		 try {
			 gF.setMobileDataEnabled(getActivity(), false);
			 wifiApManager.setWifiApConfiguration(strFunId,strFunName);
			 // The sleep shares a try with the setup calls, so if one of them throws the wait is
			 // skipped, and the block below still records the hotspot as set up.
			 Thread.sleep(5000);
		 } catch (Exception e) {

		 }

		 try {
		 if (!Thread.currentThread().isInterrupted()) {
		 progressDialog.dismiss();
		 
		 isWifiApSetUp=true;
		 HashMap<String, String> queryValues2=new HashMap<String, String>();
			queryValues2.put("networkEndName","server");
			// The opponent id stays empty in the stored row; only this device's IP is known when
			// the row is written.
			queryValues2.put("wifiModePlayerId", gF.getDeviceIpAddress());
			queryValues2.put("wifiModeOpponentId","");
			queryValues2.put("funId", strFunId);
			dbc.addWifiMode(queryValues2);
			gF.startWifiService(getActivity());
			// View changes must run on the UI thread, while this code runs on the worker thread.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					rLCreateChallangeConnectLayout
							.setVisibility(View.VISIBLE);
					tvConnectTag.setText("Connect to");
					tvChallengerName.setText(wifiApManager.getSSID());
				}
				});
		 }
		 } catch (Exception e) {

		 }
		 }
		 }).start(); 
		 }
	 /**
	  * Shows a horizontal bar with max 15 while a worker thread repeats the join attempt roughly
	  * every 800 ms. When the bar reaches its max, it records a challenge request and opens the
	  * request list screen.
	  */
	 public void launchBarDialog(final String opponentId, final String deviceName, final String deviceAddress){
		 
		 // Created on the calling (main) thread, so each progress update posted to it runs on the
		 // UI thread.
		 final Handler updateBarHandler =new Handler();
			final ProgressDialog barProgressDialog = new ProgressDialog(getActivity());
			barProgressDialog.setMessage("Connecting To " + deviceName + " In Progress...");
			barProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			barProgressDialog.setProgress(0);
			barProgressDialog.setMax(15);
			barProgressDialog.setCanceledOnTouchOutside(false);
	        barProgressDialog.setCancelable(false);
			barProgressDialog.show();
		new Thread(new Runnable() { 
			@Override 
			public void run() {
				try {
					
					// ProgressBar clamps progress at max, so this condition stays true; the loop
					// ends only through the break below or an exception.
					while (barProgressDialog.getProgress() <= barProgressDialog.getMax()) { 
							wasEnabled = wifiManager.isWifiEnabled();
							if (!wasEnabled) {
								wifiManager.setWifiEnabled(true);
							}
							// Builds an open network (KeyMgmt.NONE) for the chosen SSID, quoted as
							// WifiConfiguration expects. BSSID pins the exact access point, and
							// the config is added and enabled on every pass of the loop.
							WifiConfiguration config = new WifiConfiguration();
							config.SSID = "\"" + deviceName + "\"";
							config.BSSID = deviceAddress;
							config.priority = 1;
							config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
							int netId = wifiManager.addNetwork(config);
							wifiManager.enableNetwork(netId, true);
							wifiManager.saveConfiguration();
							updateBarHandler.post(new Runnable() { 
								public void run() {
									if (!gF.getDeviceIpAddress().equals("")) {
										barProgressDialog.setMessage("Connecting To " + deviceName + " In Progress...");
									}
									
								} 
							}); 
					Thread.sleep(800);
					updateBarHandler.post(new Runnable() {
						public void run() {
							// Steps of 2 from 0 give 2, 4, … 14, then 16 is clamped to 15, so the
							// max is reached after 8 increments, about 6.4 s at 800 ms each. The
							// check below may read the value one post behind.
							barProgressDialog.incrementProgressBy(2); 
							} 
						});
						// On completion, older Wi-Fi challenge requests are deleted and a new one
						// is stored for this opponent with accepted "0" and stakeOption "0", then
						// marked accepted before the request list activity opens with funModeId
						// "1".
						if (barProgressDialog.getProgress() == barProgressDialog.getMax()) { 
						barProgressDialog.dismiss(); 
						gF.generateRandomNumber(10);
						dbc.deleteChallengeRequestReceivedWifi();
						queryValues.put("opponentId", opponentId);
						queryValues.put("opponentName", deviceName);
						queryValues.put("profileImageUrl", "");
						queryValues.put("receivedAt",gF.getCurrentDate());
						queryValues.put("userId", strCurrentUserId);
						queryValues.put("accepted", "0");
						queryValues.put("stakeOption", "0");
						queryValues.put("funId", strFunId);
						queryValues.put("createdAt", gF.getCurrentDate());
						queryValues.put("activeFunId", "**********");
						dbc.addChallengeRequestReceived(queryValues);
						dbc.setChallengeRequestReceivedAccepted(opponentId, strFunId, "**********");
						Intent intent = new Intent(getActivity(),ChallengeRequestReceivedListActivity.class);
						intent.putExtra("funId", strFunId);
						intent.putExtra("funName", strFunName);
						intent.putExtra("funModeId","1");
						intent.putExtra("opponentId",opponentId);
						intent.putExtra("opponentName",deviceName);
						// CLEAR_TOP reuses an existing instance of the request list screen in the
						// task instead of stacking a new one above it.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						// sound notification
						if (gF.notificationAction(strCurrentUserId) == null) {
							gF.soundNotification(getActivity(), "1");
						} else if (gF.notificationAction(strCurrentUserId).equals("0")) {
							// default
							gF.soundNotification(getActivity(), "1");
						} else if (gF.notificationAction(strCurrentUserId).equals("1")) {
							// vibrate
							gF.vibrate("1", getActivity());
						} else if (gF.notificationAction(strCurrentUserId).equals("2")) {
							// vibrate & sound
							gF.soundNotification(getActivity(), "1");
							gF.vibrate("1", getActivity());
						} else if (gF.notificationAction(strCurrentUserId).equals("3")) {
							// mute
						}
						// Leaves the loop after the single completion, so the request is recorded
						// and the screen opened only once.
						break;
					}
				}//end of while loop
		} catch (Exception e) { 
	} }
		}).start();
		 }

	/**
	 * On connect it keeps the service, sets mBound and sends the "online" message at once, because
	 * binding is asynchronous and the send in onResume is skipped while mBound is still false.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {

			MessageService.cLocalBinder binder = (MessageService.cLocalBinder) service;
			mService = binder.getService();
			mBound = true;
			mService.setSendToServer(gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "online", " ", " ", "1"));
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			// Android calls this only when the service connection is lost unexpectedly, not after
			// unbindService.
			mBound = false;
		}
	};
	
	/**
	 * Clears the stored wifi mode rows, turns off the hotspot and Wi-Fi through wifiApManager,
	 * stops the wifi service and releases the lock. It then reopens WifiChallengeActivity with
	 * startActivityForChallenge "1" and userTypeId "4".
	 */
	public void cancelFind() {

		dbc.deleteAllWifiMode();
		wifiApManager.disableAllWifiConnectivity();
		gF.stopWifiService(getActivity());
		isWifiApSetUp=false;
		lock.release();
		

		Intent in = new Intent(getActivity(), WifiChallengeActivity.class);
		in.putExtra("funId", strFunId);
		in.putExtra("funName", strFunName);
		in.putExtra("startActivityForChallenge", "1");
		in.putExtra("userTypeId", "4");
		startActivity(in);
		// The timeout is posted only in join mode, so only that mode needs to remove it.
		if (scanType.equals("2")) {
			cancelFindHandler.removeCallbacks(cancelFindRunnable);
		}
	}

	/**
	 * Turns off existing connectivity and the hotspot, then power-cycles Wi-Fi so that the scan
	 * started by getWifiAp sees fresh results. The result is the isConnected field, which starts
	 * false and is never changed, so it returns false.
	 */
	AsyncTask<Void, Void, Boolean> connectionThread2=new AsyncTask<Void, Void, Boolean>() 
	{
		boolean isConnected = false;
		@Override
		protected Boolean doInBackground(Void... arg0) {		
			try {
			wifiApManager.disableAllWifiConnectivity();
			wifiApManager.setWifiApEnabled(null,false);
			wasEnabled = wifiManager.isWifiEnabled();	
			// Wi-Fi is switched on. If it was already on it is switched off and back on.
			if (!wasEnabled) {
				
				wifiManager.setWifiEnabled(true);	
			}else{
				
				wifiManager.setWifiEnabled(false);	
				wifiManager.setWifiEnabled(true);
			}
			}
		    catch (Exception e) {
				e.printStackTrace();
			}
			return isConnected;
		}
	};
	
	
	  /**
	   * Fires after 20 s in join mode without a match: finishes the host activity and starts it
	   * again from its own intent with challengeFindUnsuccessful set to "1".
	   */
	  final Runnable cancelFindRunnable = new Runnable()
	  {
	     public void run() {    	  
	    	 
	    	 
	    		 getActivity().finish();
	    		 
	    		 getActivity().startActivity(
							getActivity().getIntent().putExtra(
									"challengeFindUnsuccessful", "1"));
	    	
	    	 // Also clears any other pending posts of this runnable so the restart cannot run
	    	 // twice.
	    	 cancelFindHandler.removeCallbacks(this);
	     }
	  };

}
