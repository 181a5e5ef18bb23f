/*
 * Shows the local user's profile screen: name, personal text, profile image, rank, play statistics
 * and a grid of navigation tiles, all read from the local database through dbc and helper calls on
 * gF. onCreate obtains dbc and gF, and onCreateView then uses them to build the views and wire
 * click listeners that open edit dialogs, the image picker, the record details or other fragments.
 * Changing the image takes two activity results in turn: a picked file goes to a crop activity,
 * and the cropped file is copied into the app's data folder and recorded in the database. onResume
 * binds the messaging or Wi-Fi service, registers a receiver that updates the game notification
 * banner, and marks the user present; onPause marks the user absent, unregisters the receiver and
 * unbinds the services.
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
import android.util.Log;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ipaulpro.afilechooser.utils.FileUtils;
import com.meetme.android.horizontallistview.HorizontalListView;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class MeProfileFragment extends Fragment{
	MessageService mService;
	WifiService wService;
	/**
	 * Set by mConnection when MessageService binds and cleared on disconnect or unbind; the
	 * restart branch of the receiver checks it before unbinding.
	 */
	boolean mBound = false;
	boolean wBound = false;
	NotificationManager notificationManager;
	DBController dbc;
	HandlerUrlConnection huc = new HandlerUrlConnection();
	GeneralFunctions gF;
	Whot whot;
	Button butEdit;
	TextView tvProfileUserName;
	TextView tvProfilePersonalText;
	ImageView ivProfileImage;
	ImageView ivCardOnPlay;
	TextView tvFunPlayCount;
	TextView tvLastPlayAt;
	TextView tvEditImage;
	private Bitmap bitmap;

	/**
	 * Row for user "1", read once in onCreateView; its userName, realUserId and profileImageUrl
	 * feed the presence tasks and the offline message sent in onPause.
	 */
	HashMap<String, String> userList;
	HashMap<String, String> queryValues = new HashMap<String, String>();
	String strUserName;
	String strPersonalText;
	String strFunId;
	String strFunName;
	String strCurrentUserId;
	String strCurrentUserName;
	String strCurrentUserPassword;
	/**
	 * Holds the profile edit dialog so that editImage can dismiss it; it is null until
	 * editProfileDialog first runs.
	 */
	AlertDialog alertDialogUserProfilePrompt;
	GridView gridView;
	ListView listView;
	ArrayList<BarListContent> barListContent;
	BarListAdapter barListAdapter;
	/**
	 * The game notification fields are filled by the broadcast receiver from the latest "fun"
	 * broadcast and handed to gF when the banner or the game-started button is tapped; until such
	 * a broadcast arrives they are all null.
	 */
	String strGameNotificationFunId;
	String strGameNotificationFunName;
	String strGameNotificationName;
	String strGameNotificationUserName;
	String strGameNotificationActiveFunId;
	View rootView;
	ArrayList<FunRecordContent> funRecordContent;
	FunRecordAdapter funRecordAdapter;
	boolean funEnded = false;
	
	Intent intentMediaPicker;
	Intent getContentIntent;
	private static String TEMP_FILE = null;
	private static final String TEMP_PHOTO_FILE = "tempPhoto.jpg";
	TextView tvRankTitle, tvRankInformation;
	ImageView ivRankImage;
	TextView tvFunRecordDetail;

	String cardId;
	String currentCardId, currentCardNumber, currentCardType, currentCardShape, currentCardShapeAbbreviation;
	String nextCardId, nextCardNumber, nextCardShape;
	String opponentId = "";
	RelativeLayout rlGameStarted;
	Button butGameStarted;
	
	String playerId, playerName, playedCardInfo, currentPlayerId, playTurn, nextPlayTurn, nextPlayerId, nextPlayer, market, nextPlayerName;
	TextView tvGameNotification;
	HorizontalListView horizontalListView;
	ArrayList<PlayerCardSpaceContent> playerCardSpaceContent;
	PlayerCardSpaceAdapter playerCardSpaceAdapter;
	ImageView ivMarket;
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		try
		{
		rootView = inflater.inflate(R.layout.fragment_user_profile, container, false);
		// Replaces the process-wide handler for uncaught exceptions on every thread, not just for
		// this fragment.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
		Bundle b = getArguments();
		// User "1" is the local user's row; realUserId is the id later passed to
		// SetPresenceStatusTask.
		userList = dbc.getUserInfo("1");
		strCurrentUserName = userList.get("userName");
		strCurrentUserId = userList.get("realUserId");
		notificationManager = (NotificationManager)getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		
		getActivity().setTitle("Me Profile");
		int titleColor = Color.parseColor("#000000");
		getActivity().setTitleColor(titleColor);
		
		playerCardSpaceContent = new ArrayList<PlayerCardSpaceContent>();
		playerCardSpaceAdapter = new PlayerCardSpaceAdapter(getActivity(), playerCardSpaceContent);
		
		tvProfileUserName = (TextView)rootView.findViewById(R.id.user_profile_name_tv);
		tvProfilePersonalText = (TextView)rootView.findViewById(R.id.user_profile_personal_text_tv);
		butEdit = (Button)rootView.findViewById(R.id.user_profile_edit_but);
		tvFunPlayCount = (TextView)rootView.findViewById(R.id.fun_play_count_tv);
		tvLastPlayAt = (TextView)rootView.findViewById(R.id.last_play_at_tv);
		ivProfileImage = (ImageView)rootView.findViewById(R.id.user_profile_image_iv);
		tvEditImage = (TextView)rootView.findViewById(R.id.user_profile_edit_image_tv);
		ivRankImage = (ImageView)rootView.findViewById(R.id.user_profile_rank_logo_iv);
		tvRankTitle = (TextView)rootView.findViewById(R.id.user_profile_rank_title_tv);
		tvRankInformation = (TextView)rootView.findViewById(R.id.user_profile_rank_information_tv);
		tvFunRecordDetail = (TextView)rootView.findViewById(R.id.user_profile_fun_record_detail_tv);
		tvGameNotification = (TextView)rootView.findViewById(R.id.user_profile_game_notification_tv);
		// Tapping the banner or the game-started button passes the same stored notification fields
		// to gF.
		tvGameNotification.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gF.gameNotificationOnClick(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId, getActivity());
			}
		});
		rlGameStarted = (RelativeLayout)rootView.findViewById(R.id.user_profile_game_started_rl);
		butGameStarted = (Button)rootView.findViewById(R.id.user_profile_game_started_but);
		
		int penColor = Color.parseColor("#000000");
		tvProfileUserName.setTextColor(penColor);
		tvProfileUserName.setTypeface(null, Typeface.BOLD);
		tvProfilePersonalText.setTextColor(penColor);
		tvFunPlayCount.setTextColor(Color.parseColor("#686A5D"));
		tvFunPlayCount.setTypeface(null, Typeface.BOLD);
		tvLastPlayAt.setTextColor(penColor);
		tvLastPlayAt.setTypeface(null, Typeface.BOLD);
		tvFunRecordDetail.setTextColor(penColor);
		butEdit.setTextColor(penColor);
		butEdit.setTypeface(null, Typeface.BOLD);
		tvProfileUserName.setText(userList.get("userName"));
		tvProfilePersonalText.setText(userList.get("personalText"));
		tvEditImage.setTextColor(penColor);
		tvEditImage.setTypeface(null, Typeface.BOLD);
		
		// gF fills the rank image, title and information views itself for user "1".
		gF.getRank(ivRankImage, tvRankTitle, tvRankInformation, "1");
		profileDetailLastPlay();
		// refresh the last play label every second
		final Handler handler = new Handler(Looper.getMainLooper());
		final View taskView = rootView;
		final Runnable task = new Runnable() {
		@Override
		public void run() {
			// Stops the loop once this fragment's view is gone or replaced: getView() returns null
			// after the view is destroyed, and a later onCreateView produces a different rootView,
			// so each old loop ends instead of running alongside the new one.
			if(getView() != taskView) return;
			profileDetailLastPlay();
		// Re-posting itself keeps the refresh going; the first run happens at once through post,
		// and each later run comes 1000 ms after the previous one.
		handler.postDelayed(this, 1000);
		}
		}; 
		handler.removeCallbacks(task);
		handler.post(task);
		
		// The labels show the codes passed to getFunRecordTotalWinCount: "1" for won, "0" for lose
		// and "2" for unfinished, while the total play count takes no code. Each get("count") must
		// be non-null, or toString throws and the outer catch ends setup here.
		tvFunPlayCount.setText("Played: " + dbc.getFunRecordTotalPlayCount().get("count").toString() + " | " +
				"Won: " + dbc.getFunRecordTotalWinCount("1").get("count").toString() + " | " +
						"Lose: " + dbc.getFunRecordTotalWinCount("0").get("count").toString() + " | " +
								"Unfinished: " + dbc.getFunRecordTotalWinCount("2").get("count").toString());
		butGameStarted.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gF.gameNotificationOnClick(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId, getActivity());
			}
		});

		butEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				editProfileDialog();
			}
		});
		tvEditImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				editImage();
			}
		});
		ivProfileImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a local file for the current profileImageUrl the tap opens it in a viewer;
				// without one it goes straight to the picker, skipping the Edit/Remove menu that
				// editImage offers.
				if(gF.isFileExisting("1", dbc.getUserInfo("1").get("profileImageUrl").toString(), "4") == true)
				{
					// a profile image exists locally, open it in a viewer
					Uri uri = Uri.fromFile(gF.getFile("1", dbc.getUserInfo("1").get("profileImageUrl").toString(), "4"));
					Intent viewMediaIntent = new Intent(Intent.ACTION_VIEW);
					viewMediaIntent.setDataAndType(uri, "image/*");
					startActivity(viewMediaIntent);
					return;
				}
				else
				{
					// no profile image yet, let the user pick one
					editImageOnImageClick();
					return;
				}
			}
		});

		tvProfileUserName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the full name in a dialog with no buttons, so it closes through back or a
				// touch outside it.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
				alertDialog.setMessage(tvProfileUserName.getText().toString());
				alertDialog.show();
			}
		});
						
		tvProfilePersonalText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
				alertDialog.setMessage(tvProfilePersonalText.getText().toString());
				alertDialog.show();
			}
		});
		
		tvFunRecordDetail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				funRecordDetailDialog();
			}
		});
					
		gridView = (GridView)rootView.findViewById(R.id.user_profile_bar_gv);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long rowId) {
				try
				{
				// The tile is identified by the bar_id text of the tapped cell: "1" is Games, "2"
				// is Opponent Profile and "3" is Me, matching the ids populateBarList adds.
				String funId = ((TextView)view.findViewById(R.id.bar_id)).getText().toString();
				String name = ((TextView)view.findViewById(R.id.bar_name)).getText().toString();
				ImageView iv = ((ImageView)view.findViewById(R.id.bar_counter_iv));
				ImageView iv2 = ((ImageView)view.findViewById(R.id.bar_image));
				
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				// If no game has started (startedAt is "0" for funs 2, 4 and 5), the games list
				// opens. Otherwise the first started game in the order 2, 4, 5 is resumed with its
				// activeFunId. For example, with fun 4 started and fun 2 not,
				// SnakeAndLadderFragment opens with funId "4".
				if(funId.equals("1"))
				{
					// Records which fragment is now shown, passing "0" for the games tile and "1"
					// for the two profile tiles.
					dbc.insertCurrentFragment("0", "gamesFragment");
					Fragment newFragment = null;
					Bundle args = new Bundle();
					if(dbc.getFuns("2").get("startedAt").equals("0") && dbc.getFuns("4").get("startedAt").equals("0") && dbc.getFuns("5").get("startedAt").equals("0"))
					{
						newFragment = new GamesListFragment();
						Bundle args2 = new Bundle();
						newFragment.setArguments(args2);
					}
					else if(!dbc.getFuns("2").get("startedAt").equals("0"))
					{
						newFragment = new WhotFragment();
						Bundle args2 = new Bundle();
						args2.putString("funId", "2");
						args2.putString("funName", "Whot");
						args2.putString("activeFunId", dbc.getActiveFunId("2").get("activeFunId"));
						newFragment.setArguments(args2);
					}
					else if(!dbc.getFuns("4").get("startedAt").equals("0"))
					{
						newFragment = new SnakeAndLadderFragment();
						Bundle args2 = new Bundle();
						args2.putString("funId", "4");
						args2.putString("funName", "Snakes And Ladders");
						args2.putString("activeFunId", dbc.getActiveFunId("4").get("activeFunId"));
						newFragment.setArguments(args2);
					}
					else if(!dbc.getFuns("5").get("startedAt").equals("0"))
					{
						newFragment = new DraughtFragment();
						Bundle args2 = new Bundle();
						args2.putString("funId", "5");
						args2.putString("funName", "Draught");
						args2.putString("activeFunId", dbc.getActiveFunId("5").get("activeFunId"));
						newFragment.setArguments(args2);
					}
					transaction.replace(R.id.fragment_container, newFragment, "gamesFragment");
					transaction.addToBackStack("gamesFragment");
				}
				else if(funId.equals("2"))
				{
					dbc.insertCurrentFragment("1", "opponentProfileFragment");
					Bundle args2 = new Bundle();
					Fragment newFragment = new OpponentProfileFragment();
					Bundle args = new Bundle();
					newFragment.setArguments(args);
					transaction.replace(R.id.fragment_container, newFragment, "opponentProfileFragment");
					transaction.addToBackStack("opponentProfileFragment");
				}
				else if(funId.equals("3"))
				{
					// The Me tile replaces this fragment with a fresh copy of itself, which
					// rebuilds the whole screen.
					dbc.insertCurrentFragment("1", "meProfileFragment");
					Bundle args2 = new Bundle();
					Fragment newFragment = new MeProfileFragment();
					Bundle args = new Bundle();
					newFragment.setArguments(args);
					transaction.replace(R.id.fragment_container, newFragment, "meProfileFragment");
					transaction.addToBackStack("meProfileFragment");
				}
				// After navigating, the tile's notification is cleared in the database and the
				// in-memory row's fragmentUpdate is reset to "0", so the grid redraws without it.
				dbc.deleteFragmentNotification(funId);
				barListContent.get(position).setFragmentUpdate("0");
				barListAdapter.notifyDataSetChanged();
				// The commit comes last, after the bookkeeping. Any exception before it, such as a
				// database read failing, leaves the transaction uncommitted and shows the toast
				// instead.
				transaction.commit();
				}
				catch(Exception e)
				{
					Toast.makeText(getActivity(), "Sorry! Unable To Open This Page", Toast.LENGTH_SHORT).show();
					
				}
			}		
         });
		// The adapter starts empty; populateBarList fills it from onResume.
		barListContent = new ArrayList<BarListContent>();
		barListAdapter = new BarListAdapter(getActivity(), barListContent);
		// The column count matches the number of tiles populateBarList adds: three (with Opponent
		// Profile) only when the fun count and wifiModePlayerId are both not "0", and two
		// otherwise.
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
		
		listView = (ListView)rootView.findViewById(R.id.user_profile_fun_record_lv);
		funRecordContent = new ArrayList<FunRecordContent>();
		funRecordAdapter = new FunRecordAdapter(getActivity(), funRecordContent);
		listView.setAdapter(funRecordAdapter);
		}
		catch(Exception e)
		{
			Log.e("MeProfileFragment", "Creating the view failed", e);
			
		}
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbc = DBController.getInstance(getActivity());
		gF = new GeneralFunctions(getActivity());
		setHasOptionsMenu(true);    
	}

	/**
	 * Edits the name and personal text in a dialog prefilled from the two labels. Back and outside
	 * touches cannot cancel it, so only its buttons close it.
	 */
	public void editProfileDialog()
	{
		LayoutInflater li = LayoutInflater.from(getActivity());
		View promptsView = li.inflate(R.layout.edit_user_profile_prompt, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		alertDialogBuilder.setView(promptsView);

		// The field is assigned again below, after the buttons are added; that later dialog is the
		// one shown and the one editImage may dismiss.
		alertDialogUserProfilePrompt = alertDialogBuilder.create();
		final EditText etUserName = (EditText)promptsView.findViewById(R.id.edit_user_name_prompt_et);
		etUserName.setText(tvProfileUserName.getText().toString());
		final EditText etPersonalText = (EditText)promptsView.findViewById(R.id.edit_personal_text_prompt_et);
		etPersonalText.setText(tvProfilePersonalText.getText().toString());
		final TextView tvImage = (TextView)promptsView.findViewById(R.id.edit_image_prompt_tv);
		// The dialog's image link goes through editImage, which closes this dialog before starting
		// the picker when Edit is chosen.
		tvImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				editImage();
			}
		});
		
		alertDialogBuilder
		.setCancelable(false)
		.setPositiveButton("OK",
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				strUserName = etUserName.getText().toString().trim();
				strPersonalText = etPersonalText.getText().toString().trim();
				// A button click closes the dialog, so an empty field opens a new one. The new
				// dialog is prefilled from the labels, which still hold the saved values, so the
				// rejected input is not carried over.
				if(strUserName.trim().equals(""))
				{
					editProfileDialog();
					Toast.makeText(getActivity(), "No Username Entered" , Toast.LENGTH_SHORT).show();
				}
				else if(strPersonalText.trim().equals(""))
				{
					editProfileDialog();
					Toast.makeText(getActivity(), "No Personal Text Entered" , Toast.LENGTH_SHORT).show();
				}
				else
				{
					// This local map hides the queryValues field. profileImageUrl is read again so
					// that the update keeps the current image, and the remaining columns are
					// written with the fixed value "x".
					HashMap<String, String> queryValues = new HashMap<String, String>();
					queryValues.put("userName", strUserName);
					queryValues.put("password", "x");
					queryValues.put("realUserId", "1");
					queryValues.put("personalText", strPersonalText);
					queryValues.put("email", "x");
					queryValues.put("phoneNumber", "x");
					queryValues.put("profileImageUrl", dbc.getUserInfo("1").get("profileImageUrl").toString());
					// The database is written before the labels are set, so the screen shows what
					// was saved.
					dbc.updateUser(queryValues);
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
		alertDialogUserProfilePrompt = alertDialogBuilder.create();
		alertDialogUserProfilePrompt.show();
	}


	/**
	 * A 1:1 ratio asks the crop screen for a square image.
	 */
	protected int aspectX = 1;
	protected int aspectY = 1;
	/**
	 * Request codes tell the two results apart: 0 for the picked file and 4 for the cropped one.
	 */
	protected static final int PROFILE_IMAGE_PICKED = 0;
	String selectedFilePath = null;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	if(requestCode == REQUEST_CODE_CROP_IMAGE)
	{
		if (resultCode == getActivity().RESULT_OK)
		{
			Bundle extras = data.getExtras();
			Uri selectedImage = data.getData();
			File newFile = null;
			// path of the cropped image returned by the crop activity
			String path = data.getStringExtra("image-path");
			// A null path ends the crop branch without any change.
			if(path != null)
			{
				// If the path is not local, newFile stays null and the stream constructor throws;
				// the outer catch prints that and the image stays as it was.
				if (path != null && FileUtils.isLocal(path))
				{
					newFile = new File(path);
				}
				try{
					FileInputStream fis = new FileInputStream(newFile);
					Bitmap bitmap;
					// The stream is closed even if decoding throws.
					try { bitmap = BitmapFactory.decodeStream(fis); } finally { fis.close(); }
				    bitmap.getHeight();
				    bitmap.getWidth();
				    bitmap.getDensity();
				    this.bitmap = bitmap;
				    // The view is updated before the copy, so it shows the new image even if the
				    // copy or the database update below fails.
				    ivProfileImage.setImageBitmap(this.bitmap);
				    try{
				    File dir = gF.getDataFolder(getActivity(), "1", "4");
				    // The cropped file is saved as me.jpg in the folder gF gives for ("1", "4"),
				    // overwriting any earlier copy. The stored url is set to that name so
				    // isFileExisting and getFile find it again.
				    File destination = new File(dir, "me.jpg");
				    org.apache.commons.io.FileUtils.copyFile(newFile, destination);
				    dbc.updateUserProfileImageUrl("me.jpg", "1");
				    }catch(Exception e)
				    {
				    	e.printStackTrace();
				    }
				    }catch(Exception e)
				    {
				    	e.printStackTrace();
				    }
			}
		}
	}
	else if(requestCode == PROFILE_IMAGE_PICKED)
	{
		if (resultCode == getActivity().RESULT_OK)
		{
			Bundle extras = data.getExtras();
			Uri selectedImage = data.getData();

			// FileUtils.getPath turns the returned content Uri into a file path; a null or
			// non-local path ends the flow without cropping.
			selectedFilePath = FileUtils.getPath(getActivity(), selectedImage);
			if (selectedFilePath != null && FileUtils.isLocal(selectedFilePath))
			{
				File file = new File(selectedFilePath);
				runCropImage(selectedFilePath);
			}
		}
	}
	}


private void runCropImage(String path)
{
// Starts the crop screen with the source path, scaling on and the 1:1 ratio; its result returns to
// onActivityResult with code 4.
final Intent intent = new Intent(getActivity(), CropImage.class);
intent.putExtra("image-path", path);
intent.putExtra("scale", true);
intent.putExtra("aspectX", aspectX);
intent.putExtra("aspectY", aspectY);
startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
}


private static final int REQUEST_CODE_CROP_IMAGE = 4; 

@Override
public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
super.onCreateOptionsMenu(menu, inflater);
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
// The home button returns to MainActivity and reports the item as handled; other items get the
// default handling.
boolean returnHandler = true;
int itemId = item.getItemId();
switch (itemId) {
case android.R.id.home:
	backToMainActivity();
	break;
default:
	returnHandler = super.onOptionsItemSelected(item);
	break;
}
return returnHandler;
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
 * Sets the last-play label from the startedAt of the latest fun record: an empty value shows
 * Never, and any other value is turned by gF into display text for the gap up to the current date.
 * Runs once at setup and then every second from the refresh loop.
 */
public void profileDetailLastPlay()
{
if(dbc.getFunRecordLastPlay().get("startedAt").toString().equals("")){
tvLastPlayAt.setText("Last Play: Never");
}
else
{
tvLastPlayAt.setText("Last Play: " + gF.getPeriodDifference(dbc.getFunRecordLastPlay().get("startedAt").toString(), gF.getCurrentDate(), true).get("display"));
}
}

/**
 * Rebuilds the navigation tiles from the database: Games and Me every time, with Opponent Profile
 * between them only when the fun count and wifiModePlayerId are both not "0". Each tile's
 * notification value comes from getFragmentNotification for its id, and Me is the one tile given
 * true as its last argument.
 */
public void populateBarList()
{
	barListContent.clear();
	// Notifying right after clear makes the grid drop the old rows at once, even if a database
	// read below throws.
	barListAdapter.notifyDataSetChanged();
	if(!dbc.getFunCount().equals("0"))
	{
		if(!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
		{
			barListContent.add(new BarListContent("1", "Games", "icon_games_black", dbc.getFragmentNotification("1").get("notification"), false));
			barListContent.add(new BarListContent("2", "Opponent Profile", "icon_user_profile_black", dbc.getFragmentNotification("2").get("notification"), false));
			barListContent.add(new BarListContent("3", "Me", "icon_me_red_background_square", dbc.getFragmentNotification("3").get("notification"), true));
		}
		else
		{
			barListContent.add(new BarListContent("1", "Games", "icon_games_black", dbc.getFragmentNotification("1").get("notification"), false));
			barListContent.add(new BarListContent("3", "Me", "icon_me_red_background_square", dbc.getFragmentNotification("3").get("notification"), true));
		}
	}
	else
	{
		barListContent.add(new BarListContent("1", "Games", "icon_games_black", dbc.getFragmentNotification("1").get("notification"), false));
		barListContent.add(new BarListContent("3", "Me", "icon_me_red_background_square", dbc.getFragmentNotification("3").get("notification"), true));
	}
	barListAdapter.notifyDataSetChanged();		
}

/**
 * Fills funRecordContent with two rows per game, for Whot (2), Snakes And Ladders (4) and Draught
 * (5). The row read with "0" carries the name and icon, and the row read with "1" has both blank.
 * Each count makes its own getFunRecordFun call. Any exception is swallowed, leaving the rows
 * added before it.
 */
public void populateFunRecord()
{
	try
	{
	funRecordContent.clear();
	funRecordAdapter.notifyDataSetChanged();
	funRecordContent.add(new FunRecordContent("2", "WHOT", "icon_game_whot", "0", dbc.getFunRecordFun("2", "0").get("wonCount"), dbc.getFunRecordFun("2", "0").get("loseCount"),  dbc.getFunRecordFun("2", "0").get("unfinishedCount"),  dbc.getFunRecordFun("2", "0").get("playCount"), "1"));
	funRecordAdapter.notifyDataSetChanged();
	funRecordContent.add(new FunRecordContent("2", "", "", "1", dbc.getFunRecordFun("2", "1").get("wonCount"), dbc.getFunRecordFun("2", "1").get("loseCount"),  dbc.getFunRecordFun("2", "1").get("unfinishedCount"),  dbc.getFunRecordFun("2", "1").get("playCount"), "1"));
	funRecordAdapter.notifyDataSetChanged();
	funRecordContent.add(new FunRecordContent("4", "Snakes And Ladders", "icon_game_snake_and_ladder", "0", dbc.getFunRecordFun("4", "0").get("wonCount"), dbc.getFunRecordFun("4", "0").get("loseCount"),  dbc.getFunRecordFun("4", "0").get("unfinishedCount"),  dbc.getFunRecordFun("4", "0").get("playCount"), "1"));
	funRecordAdapter.notifyDataSetChanged();
	funRecordContent.add(new FunRecordContent("4", "", "", "1", dbc.getFunRecordFun("4", "1").get("wonCount"), dbc.getFunRecordFun("4", "1").get("loseCount"),  dbc.getFunRecordFun("4", "1").get("unfinishedCount"),  dbc.getFunRecordFun("4", "1").get("playCount"), "1"));
	funRecordAdapter.notifyDataSetChanged();
	funRecordContent.add(new FunRecordContent("5", "Draught", "icon_game_draught", "0", dbc.getFunRecordFun("5", "0").get("wonCount"), dbc.getFunRecordFun("5", "0").get("loseCount"),  dbc.getFunRecordFun("5", "0").get("unfinishedCount"),  dbc.getFunRecordFun("5", "0").get("playCount"), "1"));
	funRecordAdapter.notifyDataSetChanged();
	funRecordContent.add(new FunRecordContent("5", "", "", "1", dbc.getFunRecordFun("5", "1").get("wonCount"), dbc.getFunRecordFun("5", "1").get("loseCount"),  dbc.getFunRecordFun("5", "1").get("unfinishedCount"),  dbc.getFunRecordFun("5", "1").get("playCount"), "1"));
	funRecordAdapter.notifyDataSetChanged();
	}
	catch(Exception e)
	{
		
	}
}

@Override
public void onResume() {
	try
	{
	
	// Only one service is bound here: WifiService when a Wi-Fi mode player id is set, and
	// MessageService otherwise.
	if(!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0"))
	{
		Context context = getActivity();
		Intent intent = new Intent(context, WifiService.class);
		getActivity().bindService(intent, wConnection, Context.BIND_AUTO_CREATE);
	}
	else
	{
		Context context = getActivity();
		Intent intent = new Intent(context, MessageService.class);
		getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}
	// The receiver takes only broadcasts with action tech.valritra from senders holding
	// GeneralFunctions.INTENT_PERMISSION; onPause unregisters it.
	getActivity().registerReceiver(receiver,new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);
	// Notification id 6 and fragment notification "2" are cleared before the tiles are rebuilt, so
	// populateBarList reads the cleared value.
	notificationManager.cancel(6);
	dbc.deleteFragmentNotification("2");
	populateBarList();
	if(gF.isFileExisting("1", dbc.getUserInfo("1").get("profileImageUrl").toString(), "4") == true)
	{
		// show the locally stored profile image
		Bitmap bmp = BitmapFactory.decodeFile(gF.getFile("1", dbc.getUserInfo("1").get("profileImageUrl").toString(), "4").getAbsolutePath());
		ivProfileImage.setImageBitmap(bmp);
	}
	// Marks the user present with status "1" under realUserId; onPause sends "0".
	SetPresenceStatusTask spst = new SetPresenceStatusTask("1", strCurrentUserId, getActivity());
	spst.execute((String)null);
	}
	catch(Exception e)
	{
		
	}
	super.onResume();		
}

@Override
public void onPause() {
	try
	{
SetPresenceStatusTask spst = new SetPresenceStatusTask("0", strCurrentUserId, getActivity());
spst.execute((String)null);
dbc.deleteFragmentNotification("2");
gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "offline", " ", " ", "1");
getActivity().unregisterReceiver(receiver);
gF.unbindService(getActivity(), mConnection);
mBound = false;
gF.unbindService(getActivity(), wConnection);
wBound = false;
	}
	catch(Exception e)
	{
		
	}
super.onPause();
}


/**
 * Opens a system chooser for a get-content intent; the chosen file returns to onActivityResult
 * under PROFILE_IMAGE_PICKED and then goes on to cropping. Any exception here is ignored.
 */
public void editImageOnImageClick()
{
	try
	{
	TEMP_FILE = "tempImage0.jpg";
	getContentIntent = FileUtils.createGetContentIntent("1");
	intentMediaPicker = Intent.createChooser(getContentIntent, "Select a file");
	startActivityForResult(intentMediaPicker, PROFILE_IMAGE_PICKED);
	}
	catch(Exception e)
	{
		
	}
}

/**
 * With a stored image this offers Edit or Remove; without one it goes straight to the picker.
 */
public void editImage()
{
	if(gF.isFileExisting("1", dbc.getUserInfo("1").get("profileImageUrl").toString(), "4") == true)
	{
	final CharSequence[] items = { "Edit", "Remove" };
	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	builder.setItems(items, new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int item) {
		try
   		{
   			// Edit closes the profile edit dialog if it is showing, then starts the picker.
   			if(items[item].equals("Edit")){
   				if (alertDialogUserProfilePrompt!=null && alertDialogUserProfilePrompt.isShowing()){
   					alertDialogUserProfilePrompt.dismiss();
   				}
    		editImageOnImageClick();
    		}
    		else if(items[item].equals("Remove")){
    		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
    		alertDialog.setTitle("Confirm Request...");
    		alertDialog.setMessage("Are You Sure You Want To Remove This Image?");
    		alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog,int which) {
    			// On YES, gF deletes the stored image for user "1" and the view falls back to the
    			// no_image_1 drawable.
    			gF.deleteProfileImage("1");
    			ivProfileImage.setImageResource(R.drawable.no_image_1);
    		Toast.makeText(getActivity(), "Image Removed Successfully!", Toast.LENGTH_LONG).show();	
    		}
    		});
    		alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog,int which) {
    			
    		}
    		});
    		alertDialog.show();
    		}
   		}
   		catch(Exception e)
   		{
   			
   		}
	}
	});
	AlertDialog alert = builder.create();
	alert.show();
	}
	else
	{
		editImageOnImageClick();
	}
}


/**
 * Shows the per-game records in a dialog that only its Close button dismisses; the empty handler
 * works because the dialog closes itself after a button click.
 */
public void funRecordDetailDialog()
{
	LayoutInflater li = getActivity().getLayoutInflater();
	View promptsView = li.inflate(R.layout.fun_record_detail_prompt, null);

	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

	alertDialogBuilder.setView(promptsView);
	final ListView listView = (ListView)promptsView.findViewById(R.id.fun_record_detail_prompt_lv);
	// A fresh list and adapter replace the fields, so populateFunRecord now fills this dialog's
	// list; the list set up in onCreateView keeps the adapter it was given.
	funRecordContent = new ArrayList<FunRecordContent>();
	funRecordAdapter = new FunRecordAdapter(getActivity(), funRecordContent);
	populateFunRecord();
	listView.setAdapter(funRecordAdapter);
	
	alertDialogBuilder
	   .setCancelable(false)
	   .setPositiveButton("Close",
	     new DialogInterface.OnClickListener() {
	     public void onClick(DialogInterface dialog,int id) {
	     }
	   });
	
	AlertDialog alertDialog = alertDialogBuilder.create();
	
	alertDialog.show();
	}


/**
 * Takes the MessageService instance from its local binder and records the binding in mBound; a
 * disconnect clears only the flag and leaves mService set.
 */
private ServiceConnection mConnection = new ServiceConnection() {

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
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
 * Same pattern for WifiService, tracked by wBound; a disconnect leaves wService set.
 */
private ServiceConnection wConnection = new ServiceConnection() {

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		WifiService.wLocalBinder binder = (WifiService.wLocalBinder) service;
		wService = binder.getService();
		wBound = true;
	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		wBound = false;
	}
};

/**
 * Handles tech.valritra broadcasts on the UI thread, since it touches views. Broadcasts without
 * extras or without a contentType are ignored, and any exception is swallowed.
 */
private BroadcastReceiver receiver = new BroadcastReceiver() {
@Override
public void onReceive(final Context context, final Intent intent) {

getActivity().runOnUiThread(new Runnable() {
@Override
public void run() {
	try
	{
Bundle b = intent.getExtras();
if(b != null)
{
String contentType = b.getString("contentType");
String body = b.getString("body");
if(contentType != null)
{
// For "fun" broadcasts gF refreshes the banner first. Each of the five known body values then
// stores userName, funId, funName, body and activeFunId in the game notification fields, shows the
// game-started bar and updates the banner with those fields. Any other body gets only the first
// refresh.
if(contentType.equals("fun"))
	{
		gF.getGameNotification(tvGameNotification, 1);
		if(body.equals("initialize"))
		{
			strGameNotificationUserName = b.getString("userName");
			strGameNotificationFunId = b.getString("funId");
			strGameNotificationFunName = b.getString("funName");
			strGameNotificationName = b.getString("body");
			strGameNotificationActiveFunId = b.getString("activeFunId");
			rlGameStarted.setVisibility(View.VISIBLE);
			gF.getGameNotificationInstant(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);						
			}
		else if(body.equals("challengeRequestSent"))
			{
			strGameNotificationUserName = b.getString("userName");
			strGameNotificationFunId = b.getString("funId");
			strGameNotificationFunName = b.getString("funName");
			strGameNotificationName = b.getString("body");
			strGameNotificationActiveFunId = b.getString("activeFunId");
			rlGameStarted.setVisibility(View.VISIBLE);
			gF.getGameNotificationInstant(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);
			}
		else if(body.equals("challengeRequestAccepted"))
		{
			strGameNotificationUserName = b.getString("userName");
			strGameNotificationFunId = b.getString("funId");
			strGameNotificationFunName = b.getString("funName");
			strGameNotificationName = b.getString("body");
			strGameNotificationActiveFunId = b.getString("activeFunId");
			rlGameStarted.setVisibility(View.VISIBLE);
			gF.getGameNotificationInstant(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);
		}
		else if(body.equals("challengeRequestDeclined"))
		{
			strGameNotificationUserName = b.getString("userName");
			strGameNotificationFunId = b.getString("funId");
			strGameNotificationFunName = b.getString("funName");
			strGameNotificationName = b.getString("body");
			strGameNotificationActiveFunId = b.getString("activeFunId");
			rlGameStarted.setVisibility(View.VISIBLE);
			gF.getGameNotificationInstant(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);
		}
		else if(body.equals("challengeRequestCancelled"))
		{
			strGameNotificationUserName = b.getString("userName");
			strGameNotificationFunId = b.getString("funId");
			strGameNotificationFunName = b.getString("funName");
			strGameNotificationName = b.getString("body");
			strGameNotificationActiveFunId = b.getString("activeFunId");
			rlGameStarted.setVisibility(View.VISIBLE);
			gF.getGameNotificationInstant(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);
		}
	}
else if(contentType.equals("fragmentNotification"))
{
}
else if(contentType.equals("restartServiceNotification"))
{
	// A restart request unbinds MessageService if mBound is set, then binds it again with
	// BIND_IMPORTANT; the receiver is unregistered and registered again around the rebind.
	String serviceName = b.getString("serviceName");
	if(mBound == true)
	{
		getActivity().unbindService(mConnection);
		mBound = false;
	}
	getActivity().unregisterReceiver(receiver);
	Intent mIntent = new Intent(getActivity(), MessageService.class);
	getActivity().bindService(mIntent, mConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
	getActivity().registerReceiver(receiver,new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);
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
};

/**
 * Returns to MainActivity with openFragment "0"; FLAG_ACTIVITY_CLEAR_TOP reuses an existing
 * MainActivity in the task and removes the activities above it.
 */
private void backToMainActivity()
{
Intent intent = new Intent(getActivity(), MainActivity.class);
intent.putExtra("openFragment", "0");
intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
getActivity().startActivity(intent);
}
}
