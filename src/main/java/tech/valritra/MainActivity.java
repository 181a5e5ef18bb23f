/*
 * Hosts the navigation drawer and swaps the main content between game screens, the profile screen
 * and other activities. onCreate reads the stored user record, builds the drawer through
 * populateDrawer and then picks the first screen through displayView, taken from an "openFragment"
 * extra or defaulting to entry 0. populateDrawer rebuilds the drawer items and adapter from
 * database counts and restores the checked row from the stored current fragment. displayView
 * chooses what to show, removes the one-shot intent extras it has acted on, and writes the choice
 * back to the database. While resumed, the activity binds to MessageService and listens for
 * broadcasts that rebuild the drawer or make it swallow the back key during a game.
 */
package tech.valritra;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends ActionBarActivity {

	public DrawerLayout mDrawerLayout;
	public ListView mDrawerList;
	public ActionBarDrawerToggle mDrawerToggle;

	// nav drawer title
	public CharSequence mDrawerTitle;

	// used to store app title
	public CharSequence mTitle;

	// slide menu items
	public String[] navMenuTitles;
	public TypedArray navMenuIcons;

	public ArrayList<NavDrawerItem> navDrawerItems;
	public NavDrawerListAdapter adapter;
	/**
	 * Static, so the most recent tag written by displayView is shared by every instance of the
	 * activity; it changes only when a fragment is actually created.
	 */
	static String FRAGMENT_TAG;

	boolean checkCurrentFragment;

	Bundle extras;
	Bundle bundle;

	WhotFragment gamesFragment;
	/**
	 * Created during field initialization with this activity as context, before onCreate runs.
	 */
	GeneralFunctions gF = new GeneralFunctions(this);

	HandlerUrlConnection huc;
	HashMap<String, String> userList;
	String strCurrentUserName;
	String strCurrentUserPassword;
	String strCurrentUserId;
	String strCurrentFriendName;
	String strCurrentFriendId;
	String strRetrieveDataFromInternet;
	String strFromActivity = "";
	String strOpenTab;

	boolean mBound = false;
	/**
	 * Obtained at field initialization through the getInstance accessor, so this activity uses
	 * whatever instance that accessor hands out for this context.
	 */
	DBController dbc = DBController.getInstance(this);
	MessageService mService;
	LocationManager locationManager;
	/**
	 * Set true when a game-related "fun" broadcast arrives; while true, onKeyDown consumes the
	 * back key, and onPause resets it to false.
	 */
	Boolean bolGameStarted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Routes uncaught exceptions from any thread that has no handler of its own to
		// ExceptionHandler.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.activity_main);

		// Both titles start as the activity title; setTitle later replaces mTitle, which is shown
		// when the drawer closes, while mDrawerTitle is shown when it opens.
		mTitle = mDrawerTitle = getTitle();
		extras = getIntent().getExtras();

		huc = new HandlerUrlConnection();
		// Reads user record "1"; if a key is absent, the matching string stays null.
		userList = dbc.getUserInfo("1");
		strCurrentUserName = userList.get("userName");
		strCurrentUserPassword = userList.get("password");
		strCurrentUserId = userList.get("realUserId");

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		checkCurrentFragment = false;

		// Must run before the toggle is built, because it assigns mDrawerLayout and mDrawerList,
		// which the toggle constructor and setDrawerListener use.
		populateDrawer();
		
		gF.actionBarStyler(this, true);
		
		// Links the action bar home button to the drawer; app_name is the accessibility text for
		// both opening and closing.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
		R.drawable.ic_drawer, R.string.app_name, // nav drawer open - description for accessibility
		R.string.app_name // nav drawer close - description for accessibility
		) {
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle);
				// calling onPrepareOptionsMenu() to show action bar icons
				supportInvalidateOptionsMenu();
			}

			// Each time the drawer opens, hides the soft keyboard of the focused view and rebuilds
			// the entries, so the badge reflects the current database counts.
			public void onDrawerOpened(View drawerView) {
				// Any exception while hiding the keyboard or rebuilding is swallowed, and the
				// title and menu updates after it are then skipped.
				try {
					View view = MainActivity.this.getCurrentFocus();
					if (view != null) {
						InputMethodManager imm = (InputMethodManager) MainActivity.this
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}
					
					// Empties the old list and tells the old adapter before populateDrawer creates
					// a new list and adapter.
					navDrawerItems.clear();
					adapter.notifyDataSetChanged();
					mDrawerList.invalidate();
					populateDrawer();
					
					getSupportActionBar().setTitle(mDrawerTitle);
					// calling onPrepareOptionsMenu() to show action bar icons
					supportInvalidateOptionsMenu();
				} catch (Exception e) {
				}
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// Only on a fresh start; after recreation the FragmentManager restores the previously
		// shown fragment, so no view is chosen here.
		if (savedInstanceState == null) {
			if (getIntent().hasExtra("openFragment")) {
				// The extra is trimmed and matched against "0" to "5"; any other value shows
				// nothing. "5" reaches the default branch of displayView, which creates no
				// fragment and only logs an error.
				if (extras.getString("openFragment").toString().trim()
						.equals("0")) {
					displayView(0);
				} else if (extras.getString("openFragment").toString().trim()
						.equals("1")) {
					displayView(1);
				} else if (extras.getString("openFragment").toString().trim()
						.equals("2")) {
					displayView(2);
				} else if (extras.getString("openFragment").toString().trim()
						.equals("3")) {
					displayView(3);
				} else if (extras.getString("openFragment").toString().trim()
						.equals("4")) {
					displayView(4);
				} else if (extras.getString("openFragment").toString().trim()
						.equals("5")) {
					displayView(5);
				}
			} else {
				// on first time display view for first nav item
				displayView(0);
			}

		}
	}

	/**
	 * Rebuilds everything from scratch on each call: it looks up the views again, creates a new
	 * item list, adapter and click listener, and reloads titles and icons from resources.
	 */
	public void populateDrawer() {
		mTitle = mDrawerTitle = getTitle();
		setTitleColor(Color.parseColor("#000000"));


		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);

		// nav drawer icons from resources
		navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);

		navDrawerItems = new ArrayList<NavDrawerItem>();

		// Uses the plain first entry only when every count is "0": the fragment notification for
		// "2", the sent and received challenge counts for ids 2, 4, 5 and 6 (the fun ids
		// displayView maps to games), and the fun count. For example, a received count of "1" for
		// "4" selects the flagged four-argument form. Counts are compared as strings.
		if (dbc.getFragmentNotification("2").get("notification").equals("0")
				&& dbc.getChallengeRequestSentCount("2").equals("0")
				&& dbc.getChallengeRequestReceivedCount("2").equals("0")
				&& dbc.getChallengeRequestSentCount("4").equals("0")
				&& dbc.getChallengeRequestReceivedCount("4").equals("0")
				&& dbc.getChallengeRequestSentCount("5").equals("0")
				&& dbc.getChallengeRequestReceivedCount("5").equals("0")
				&& dbc.getChallengeRequestSentCount("6").equals("0")
				&& dbc.getChallengeRequestReceivedCount("6").equals("0")
				&& dbc.getFunCount().equals("0")) {
			navDrawerItems.add(new NavDrawerItem(navMenuTitles[0], navMenuIcons
					.getResourceId(0, -1)));
		} else {
			navDrawerItems.add(new NavDrawerItem(navMenuTitles[0], navMenuIcons
					.getResourceId(0, -1), true, "  "));
		}

		// Entries 1 to 4 always use the plain form, so the title and icon arrays must hold at
		// least five elements.
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[1], navMenuIcons
				.getResourceId(1, -1)));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[2], navMenuIcons
				.getResourceId(2, -1)));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[3], navMenuIcons
				.getResourceId(3, -1)));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[4], navMenuIcons
				.getResourceId(4, -1)));

		// Recycle the typed array
		navMenuIcons.recycle();

		// setting the nav drawer list item click listener
		mDrawerList.setOnItemClickListener(new SlideMenuClickListener());

		// setting the nav drawer list adapter
		adapter = new NavDrawerListAdapter(getApplicationContext(),
				navDrawerItems);

		mDrawerList.setAdapter(adapter);

		// Restores the checked row from the stored fragmentId; any value other than "0" to "4"
		// leaves no row checked.
		if (dbc.getCurrentFragment().get("fragmentId").equals("0")) {
			mDrawerList.setItemChecked(0, true);
			mDrawerList.setSelection(0);
		} else if (dbc.getCurrentFragment().get("fragmentId").equals("1")) {
			mDrawerList.setItemChecked(1, true);
			mDrawerList.setSelection(1);
		} else if (dbc.getCurrentFragment().get("fragmentId").equals("2")) {
			mDrawerList.setItemChecked(2, true);
			mDrawerList.setSelection(2);
		} else if (dbc.getCurrentFragment().get("fragmentId").equals("3")) {
			mDrawerList.setItemChecked(3, true);
			mDrawerList.setSelection(3);
		} else if (dbc.getCurrentFragment().get("fragmentId").equals("4")) {
			mDrawerList.setItemChecked(4, true);
			mDrawerList.setSelection(4);
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Slide menu item click listener
	 * */
	private class SlideMenuClickListener implements
			ListView.OnItemClickListener {
		/**
		 * The list position maps directly onto the cases of displayView.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// display view for selected nav drawer item
			displayView(position);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating a menu, so the action bar shows only the drawer toggle.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean drawCheck;

		// The toggle consumes home-button clicks that open or close the drawer; the drawer is then
		// rebuilt so its badge is current.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			populateDrawer();
			drawCheck = true;
		} else {
			switch (item.getItemId()) {

			}

			drawCheck = super.onOptionsItemSelected(item);
		}
		return drawCheck;

	}

	/***
	 * Called when invalidateOptionsMenu() is triggered
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		mDrawerLayout.isDrawerOpen(mDrawerList);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Diplaying fragment view for selected nav drawer list item
	 * */
	private void displayView(int position) {
		// update the main content by replacing fragments
		Fragment fragment = null;
		switch (position) {
		case 0:
			// Stores "1" first; if a fragment is then created, the write near the end of this
			// method replaces it with the position "0".
			dbc.insertCurrentFragment("1", "gamesFragment");
			// Since && binds tighter than ||, GamesListFragment is chosen when the fun count is
			// "0", when both socket-closed extras are present, or when "gamesList" is present;
			// each extras null check guards only its own hasExtra test.
			if (dbc.getFunCount().equals("0")
					|| extras != null
					&& (getIntent().hasExtra("socketClosedReasonId") && getIntent()
							.hasExtra("socketClosedUserName"))
					|| extras != null && getIntent().hasExtra("gamesList")) {

				fragment = new GamesListFragment();
				bundle = new Bundle();
				
				if (extras != null
						&& (getIntent().hasExtra("socketClosedReasonId") && getIntent()
								.hasExtra("socketClosedUserName"))) {
					bundle.putString("socketClosedReasonId",
							extras.getString("socketClosedReasonId")
									.toString());
					bundle.putString("socketClosedUserName",
							extras.getString("socketClosedUserName")
									.toString());

					// The hasExtra checks read the activity intent, so removing these extras stops
					// a later call, such as a drawer tap, from repeating this branch.
					getIntent().removeExtra("socketClosedReasonId");
					getIntent().removeExtra("socketClosedUserName");
					fragment.setArguments(bundle);
				}
				if (extras != null && getIntent().hasExtra("gamesList")) {

					getIntent().removeExtra("gamesList");
				}

			} else {
				// Opens a single game, taking its ids from the database when exactly one fun is
				// stored, otherwise from the funId and activeFunId extras.
				if (dbc.getFunCount().equals("1")
						|| extras != null
						&& (getIntent().hasExtra("funId") && getIntent()
								.hasExtra("activeFunId"))) {
					String strCurrentFunId = null;
					String strCurrentActiveFunId = null;

					if (dbc.getFunCount().equals("1")) {
						strCurrentFunId = dbc.getFunsSingle().get("funId");
						strCurrentActiveFunId = dbc.getFunsSingle().get(
								"activeFunId");
					} else {
						if (extras != null
								&& (getIntent().hasExtra("funId") && getIntent()
										.hasExtra("activeFunId"))) {
							strCurrentFunId = extras.getString("funId")
									.toString();
							strCurrentActiveFunId = extras.getString(
									"activeFunId").toString();
						}
					}

					// Maps funId "2", "4", "5" and "6" to their game fragments, each given funId,
					// funName and activeFunId arguments. For example, funId "5" with activeFunId
					// "17" yields DraughtFragment with funName "Draught" and activeFunId "17". Any
					// other id leaves fragment null, so the error is logged.
					if (strCurrentFunId.equals("2")) {
						fragment = new WhotFragment();
						bundle = new Bundle();
						bundle.putString("funId", "2");
						bundle.putString("funName", "Whot");
						bundle.putString("activeFunId", strCurrentActiveFunId);
						fragment.setArguments(bundle);
					} else if (strCurrentFunId.equals("4")) {
						fragment = new SnakeAndLadderFragment();
						bundle = new Bundle();
						bundle.putString("funId", "4");
						bundle.putString("funName", "Snakes And Ladders");
						bundle.putString("activeFunId", strCurrentActiveFunId);
						fragment.setArguments(bundle);
					} else if (strCurrentFunId.equals("5")) {
						fragment = new DraughtFragment();
						bundle = new Bundle();
						bundle.putString("funId", "5");
						bundle.putString("funName", "Draught");
						bundle.putString("activeFunId", strCurrentActiveFunId);
						fragment.setArguments(bundle);
					} else if (strCurrentFunId.equals("6")) {
						fragment = new SnakeFragment();
						bundle = new Bundle();
						bundle.putString("funId", "6");
						bundle.putString("funName", "Snake");
						bundle.putString("activeFunId", strCurrentActiveFunId);
						fragment.setArguments(bundle);
					}
					if (extras != null
							&& (getIntent().hasExtra("funId") && getIntent()
									.hasExtra("activeFunId"))) {
						getIntent().removeExtra("funId");
						getIntent().removeExtra("activeFunId");
					}
				} else if (Integer.valueOf(dbc.getFunCount()) > 1) {
					fragment = new ActiveFunListFragment();

				}
			}
			break;
		case 1:
			fragment = new MeProfileFragment();
			break;
		case 2:
			// Entries 2 to 4 start another activity or log out without creating a fragment, so
			// they reach the error-log branch, and the selection, title and stored current
			// fragment are left unchanged.
			Intent in = new Intent(MainActivity.this, AppAboutActivity.class);
			startActivity(in);
			break;
		case 3:
			Intent in1 = new Intent(MainActivity.this,
					AppSettingsActivity.class);
			startActivity(in1);
			break;
		case 4:
			gF.logOut(this);
			break;
		default:
			break;
		}

		if (fragment != null) {
			if (position == 0) {
				FRAGMENT_TAG = "gamesFragment";
			} else if (position == 1) {
				FRAGMENT_TAG = "meProfileFragment";
			} else if (position == 2) {
				FRAGMENT_TAG = "appInfoFragment";
			}
			final FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager
					.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
						@Override
						public void onBackStackChanged() {
						}
					});
			// No addToBackStack call is made, so the back key does not return to the previously
			// shown entry.
			fragmentManager.beginTransaction()
					.replace(R.id.fragment_container, fragment).commit();

			// update selected item and title, then close the drawer
			mDrawerList.setItemChecked(position, true);
			mDrawerList.setSelection(position);
			// Assumes position indexes navMenuTitles, which holds at least the five drawer
			// entries.
			setTitle(navMenuTitles[position]);
			mDrawerLayout.closeDrawer(mDrawerList);

			// Persists the position and tag so populateDrawer can restore the checked row, then
			// deletes the notification for position + 1; for example, position 1 deletes
			// notification "2".
			dbc.insertCurrentFragment(String.valueOf(position), FRAGMENT_TAG);
			dbc.deleteFragmentNotification(String.valueOf(position + 1));

			checkCurrentFragment = true;

		} else {
			// error in creating fragment
			Log.e("MainActivity", "Error in creating fragment");
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		// Keeps mTitle in sync so onDrawerClosed can restore the content title.
		mTitle = title;
		getSupportActionBar().setTitle(mTitle);
	}

	/**
	 * When using the ActionBarDrawerToggle, you must call it during
	 * onPostCreate() and onConfigurationChanged()...
	 */

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Aligns the drawer indicator with the drawer's restored open or closed state.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	public void onClick(View v) {

	}

	/**
	 * Tracks the MessageService binding; the cast works only when the service hands back its own
	 * cLocalBinder, which gives direct access to the service instance.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// Bound to MessageService, cast the IBinder and get its instance
			MessageService.cLocalBinder binder = (MessageService.cLocalBinder) service;
			mService = binder.getService();
			mBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			mBound = false;
		}
	};

	/**
	 * A receiver registered without a Handler is called on the main thread, so runOnUiThread runs
	 * the body right away rather than posting it.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			MainActivity.this.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					try {
						// Extract data included in the Intent
						Bundle b = intent.getExtras();
						if (b != null) {
							String strMessageContentType = b
									.getString("contentType");
							if (strMessageContentType != null) {
								if (strMessageContentType.equals("fun")) {
									String strBody = b.getString("body");
									// Only these five bodies rebuild the drawer and mark a game as
									// started; a null body throws and the catch below swallows it.
									if (strBody.equals("initialize") || strBody.equals("challengeRequestSent") || strBody.equals("challengeRequestAccepted")  || strBody.equals("challengeRequestDeclined") || strBody.equals("challengeRequestCancelled")) {
										populateDrawer();
										bolGameStarted = true;
									}
								} else if (strMessageContentType
										.equals("fragmentNotification")) {

									// Clears the old adapter's data before populateDrawer swaps in
									// a new list and adapter.
									navDrawerItems.clear();
									adapter.notifyDataSetChanged();
									mDrawerList.invalidate();
									populateDrawer();
								}
							}
						}
					} catch (Exception e) {
					}
				}
			});
		}
	};

	@Override
	protected void onResume() {
		// registerReceiver with a broadcast permission delivers only broadcasts whose sender holds
		// GeneralFunctions.INTENT_PERMISSION; onPause undoes both the binding and the
		// registration.
		try {
			// Bind to the Service
			Intent intent = new Intent(this, MessageService.class);
			// Binding and registering happen on every resume; the receiver only hears broadcasts
			// for the "tech.valritra" action.
			bindService(intent, mConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);

			// Register receiver to get data from a service
			registerReceiver(receiver, new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);
		} catch (Exception e) {
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			// Clearing the flag on pause lets the back key work normally when the activity
			// returns.
			if (bolGameStarted) {
				bolGameStarted = false;

			}
			unregisterReceiver(receiver);
			unbindService(mConnection);

		} catch (Exception e) {
		}
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key while a game is marked started; every other key, and back
		// otherwise, goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && bolGameStarted){
			return true;
		}
		else{
			return super.onKeyDown(keyCode, event);

		}
	}

}
