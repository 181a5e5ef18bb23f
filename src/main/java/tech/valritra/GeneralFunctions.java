/*
 * Groups helpers shared by screens and services: date text and period arithmetic, JSON building
 * and checks, tones, vibration and dialogs, the game banner and its click routing, file paths,
 * bitmap sampling and Base64, rank display and image loading. Members that read stored state
 * raw-query the tables of the one DBController fetched in the constructor. A static appContext
 * keeps the last non-Service Context passed in, so an instance built with a null Context still
 * reaches files and system services through ctx().
 */
package tech.valritra;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.text.util.Linkify;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

/**
 * Written in place of the missing GeneralFunctions, from its call sites. The Context may be null
 * (fragments build this in a field initialiser), so the constructor only stores it; members
 * without a Context argument use the last non-null Context seen that is no Service (receivers and
 * tasks build a bare MessageService, never attached) and the shared DBController.
 */
public class GeneralFunctions {

	/**
	 * The broadcast action that publishRestartServiceNotification sends on; the screens' receivers
	 * filter on the same string.
	 */
	public static final String INTENT_ACTION = "tech.valritra";
	// Held only by apps signed like this one; the screens register their receivers with it.
	public static final String INTENT_PERMISSION = "tech.valritra.permission.BROADCAST";
	public static final String arenaCode = "1185141";
	public String locationProvider = LocationManager.NETWORK_PROVIDER;

	/**
	 * Static, so it outlives any instance; each new instance built with a non-Service Context
	 * replaces it.
	 */
	static Context appContext;
	Context context;
	DBController dbc;

	public GeneralFunctions(Context context) {
		this.context = context;
		if (context != null && !(context instanceof Service)) {
			appContext = context;
		}
		// With a null context and no earlier instance, appContext is also null and that null is
		// what gets passed on.
		dbc = DBController.getInstance(context != null ? context : appContext);
	}

	Context ctx() {
		// Falls back to appContext; when both are null, callers such as getDeviceIpAddress and
		// getFile receive null.
		return context != null ? context : appContext;
	}

	// Undoes a bind that onResume may have made; a connection that is not bound is left as it is
	public void unbindService(Context context, ServiceConnection connection) {
		try {
			// Context.unbindService throws IllegalArgumentException for a connection that is not
			// registered; swallowing it lets this be called whether or not a bind happened.
			context.unbindService(connection);
		} catch (IllegalArgumentException e) {
		}
	}

	// Dates are kept as text in the form "H:m:s d/M/yyyy", e.g. "10:5:3 12/3/2016"
	public String getCurrentDate() {
		// Fields are not zero-padded, and Locale.US keeps the digits ASCII whatever the device
		// locale.
		return new SimpleDateFormat("H:m:s d/M/yyyy", Locale.US).format(new Date());
	}

	/**
	 * Parses both dates with the storage pattern, clamps a negative span to 0, then reports the
	 * largest unit that fits at least once, in whole units. For example, a span of 9000 seconds is
	 * under a day, and 9000 / 3600 = 2 gives "2 Hours Ago" when bolAgo is set. A span under one
	 * second gives "Just Now", and an unparsable date leaves display empty.
	 */
	public HashMap<String, Object> getPeriodDifference(String strFrom, String strTo, boolean bolAgo) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		String display = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("H:m:s d/M/yyyy", Locale.US);
			long seconds = Math.max(0, (sdf.parse(strTo).getTime() - sdf.parse(strFrom).getTime()) / 1000);
			// A year is taken as 365 days and a month as 30, so results are approximate: 59 days
			// is 5097600 seconds, which gives "1 Month".
			long[] units = {31536000, 2592000, 604800, 86400, 3600, 60, 1};
			String[] names = {"Year", "Month", "Week", "Day", "Hour", "Minute", "Second"};
			display = "Just Now";
			for (int i = 0; i < units.length; i++) {
				long n = seconds / units[i];
				if (n > 0) {
					display = n + " " + names[i] + (n > 1 ? "s" : "") + (bolAgo ? " Ago" : "");
					break;
				}
			}
		} catch (Exception e) {
		}
		map.put("display", display);
		return map;
	}

	public String generateRandomNumber(int length) {
		// Digits only, with leading zeros kept: length 4 may give "0371", and length 0 gives an
		// empty string.
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	/**
	 * True when the text parses as a JSON object, or failing that as a JSON array; anything else,
	 * null included, ends in the inner catch and gives false.
	 */
	public boolean isJSONValid(String strJson) {
		try {
			new JSONObject(strJson);
		} catch (Exception e) {
			try {
				new JSONArray(strJson);
			} catch (Exception e1) {
				return false;
			}
		}
		return true;
	}

	public boolean checkDivisibility(int number, int divisor) {
		// A divisor of 0 throws ArithmeticException, which this does not catch.
		return number % divisor == 0;
	}

	public boolean isNumberPositive(int number) {
		return number > 0;
	}

	// Presence line handed to MessageService.setSendToServer
	public String messageContent(String userId, String userName, String profileImageUrl, String isPicture, String message, String messageCreatedAt, String messageReadAt, String chatMessageTypeId) {
		// Builds a flat JSON object of eight string properties; callers pass a single space for
		// fields they leave blank.
		JsonObject obj = new JsonObject();
		obj.addProperty("userId", userId);
		obj.addProperty("userName", userName);
		obj.addProperty("profileImageUrl", profileImageUrl);
		obj.addProperty("isPicture", isPicture);
		obj.addProperty("message", message);
		obj.addProperty("messageCreatedAt", messageCreatedAt);
		obj.addProperty("messageReadAt", messageReadAt);
		obj.addProperty("chatMessageTypeId", chatMessageTypeId);
		return obj.toString();
	}

	// WifiInfo holds the IPv4 address with its first byte lowest
	public String getDeviceIpAddress() {
		// The WifiManager comes from the application context so a short-lived Context is not held
		// by it.
		WifiManager wifiManager = (WifiManager) ctx().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int ip = wifiManager.getConnectionInfo().getIpAddress();
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}

	/**
	 * Ids are compared as strings, so "02" matches nothing; unknown and null ids give an empty
	 * string.
	 */
	public String getFunName(String funId) {
		if ("2".equals(funId)) {
			return "Whot";
		} else if ("4".equals(funId)) {
			return "Snakes And Ladders";
		} else if ("5".equals(funId)) {
			return "Draught";
		} else if ("6".equals(funId)) {
			return "Snake";
		} else if ("7".equals(funId)) {
			return "More Games";
		}
		return "";
	}

	// Name stored for the player in any game's players table, else the id itself
	public String getRealUserName(String playerId) {
		String strName = playerId;
		// The same id is bound to all five UNION ALL branches; the first row returned wins, and
		// with no row at all the id itself is returned.
		Cursor cursor = dbc.getReadableDatabase().rawQuery("SELECT playerName FROM whotPlayers WHERE playerId = ?"
				+ " UNION ALL SELECT playerName FROM snakeAndLadderPlayers WHERE playerId = ?"
				+ " UNION ALL SELECT playerName FROM draughtPlayers WHERE playerId = ?"
				+ " UNION ALL SELECT playerName FROM snakePlayers WHERE playerId = ?"
				+ " UNION ALL SELECT playerName FROM nchoPlayers WHERE playerId = ?",
				new String[]{playerId, playerId, playerId, playerId, playerId});
		try {
			if (cursor.moveToFirst()) {
				strName = cursor.getString(0);
			}
		} finally {
			cursor.close();
		}
		return strName;
	}

	// "0" sound, "1" vibrate, "2" both, "3" nothing; "0" until the user picks a setting
	public String notificationAction(String userId) {
		String strActionId = "0";
		Cursor cursor = dbc.getReadableDatabase().rawQuery("SELECT notificationActionId FROM appSettings WHERE userId = ?",
				new String[]{String.valueOf(userId)});
		try {
			// A row whose column is NULL keeps the default "0" as well.
			if (cursor.moveToFirst() && cursor.getString(0) != null) {
				strActionId = cursor.getString(0);
			}
		} finally {
			cursor.close();
		}
		return strActionId;
	}

	// soundId: 1 chat/challenge, 2 move, 3 shaken, 4 shakers found, 5 die, 6 snake, 7 ladder/chop, 8 wifi challenge, 9 won, 10 lost
	public void soundNotification(Context context, String soundId) {
		// Tone index is soundId minus one, so "1" plays the first tone and "10" the last; a value
		// outside 1 to 10 or not a number throws inside the try and plays nothing.
		int[] tones = {ToneGenerator.TONE_PROP_BEEP, ToneGenerator.TONE_PROP_ACK, ToneGenerator.TONE_PROP_PROMPT,
				ToneGenerator.TONE_PROP_BEEP2, ToneGenerator.TONE_CDMA_PIP, ToneGenerator.TONE_PROP_NACK,
				ToneGenerator.TONE_CDMA_ALERT_INCALL_LITE, ToneGenerator.TONE_CDMA_CONFIRM,
				ToneGenerator.TONE_CDMA_ALERT_AUTOREDIAL_LITE, ToneGenerator.TONE_SUP_ERROR};
		try {
			final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
			toneGenerator.startTone(tones[Integer.parseInt(soundId) - 1], 400);
			// The tone lasts 400 ms and the generator is released on the main looper after 1000
			// ms, so it is not freed mid-tone.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					toneGenerator.release();
				}
			}, 1000);
		} catch (Exception e) {
		}
	}

	public void vibrate(String patternId, Context context) {
		// Each pattern starts with no delay: "3" gives two 200 ms pulses 150 ms apart, any other
		// id one 300 ms pulse, and repeat index -1 plays it once.
		long[] pattern = patternId.equals("3") ? new long[]{0, 200, 150, 200} : new long[]{0, 300};
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(pattern, -1);
	}

	/**
	 * Cancels every notification this app has posted, not only the chat one.
	 */
	public void clearNotification(Context context) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	// Banner from the stored state: a game started (not in mode 2, the active games list), a challenge received, or one accepted
	public void getGameNotification(TextView tvGameNotification, int modeId) {
		// Checked in order and the first row found wins: a started game, then an unaccepted
		// received request, then an accepted sent request. Each cursor is closed in finally,
		// including on the early return.
		String[] queries = {"SELECT funId, activeFunId FROM funs WHERE startedAt != '0' LIMIT 1",
				"SELECT funId, activeFunId FROM challengeRequestReceived WHERE accepted != '1' LIMIT 1",
				"SELECT funId, activeFunId FROM challengeRequestSent WHERE accepted = '1' LIMIT 1"};
		String[] names = {"initialize", "challengeRequestSent", "challengeRequestAccepted"};
		// modeId 2 starts at index 1, skipping the started-game query.
		for (int i = (modeId == 2 ? 1 : 0); i < queries.length; i++) {
			Cursor cursor = dbc.getReadableDatabase().rawQuery(queries[i], null);
			try {
				if (cursor.moveToFirst()) {
					getGameNotificationInstant(tvGameNotification, cursor.getString(0), getFunName(cursor.getString(0)), names[i], cursor.getString(1));
					return;
				}
			} finally {
				cursor.close();
			}
		}
		// With no event the tag is cleared, so a later click on the hidden banner finds no
		// String[] tag and returns.
		tvGameNotification.setTag(null);
		tvGameNotification.setText("");
		tvGameNotification.setVisibility(View.GONE);
	}

	public void getGameNotificationInstant(TextView tvGameNotification, String funId, String funName, String notificationName, String activeFunId) {
		// An unknown notificationName keeps this base text, trailing space included.
		String strText = funName + " Challenge Request ";
		if (notificationName.equals("initialize")) {
			strText = funName + " game Tournament Has Started";
		} else if (notificationName.equals("challengeRequestSent")) {
			strText = strText + "Received";
		} else if (notificationName.equals("challengeRequestAccepted")) {
			strText = strText + "Accepted";
		} else if (notificationName.equals("challengeRequestDeclined")) {
			strText = strText + "Declined";
		} else if (notificationName.equals("challengeRequestCancelled")) {
			strText = strText + "Cancelled";
		}
		// The tag holds the four values in the order gameNotificationOnClick reads them back.
		tvGameNotification.setTag(new String[]{funId, funName, notificationName, activeFunId});
		tvGameNotification.setText(strText);
		tvGameNotification.setVisibility(View.VISIBLE);
	}

	// Opens the screen of the event shown; callers hold no event until a broadcast came, then the banner's own one is used
	public void gameNotificationOnClick(TextView tvGameNotification, String funId, String funName, String notificationName, String activeFunId, Context context) {
		// The banner's tag is used only when the caller passes a null name; a name passed in takes
		// precedence.
		if (notificationName == null && tvGameNotification.getTag() instanceof String[]) {
			String[] tag = (String[]) tvGameNotification.getTag();
			funId = tag[0];
			funName = tag[1];
			notificationName = tag[2];
			activeFunId = tag[3];
		}
		if (notificationName == null) {
			return;
		}
		Intent intent;
		// A started game opens MainActivity as a fresh task; accepted and declined open the sent
		// list; every other name, received and cancelled included, opens the received list.
		if (notificationName.equals("initialize")) {
			intent = new Intent(context, MainActivity.class);
			intent.putExtra("activeFunId", activeFunId);
			intent.putExtra("openFragment", "0");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		} else if (notificationName.equals("challengeRequestAccepted") || notificationName.equals("challengeRequestDeclined")) {
			intent = new Intent(context, ChallengeRequestSentListActivity.class);
		} else {
			intent = new Intent(context, ChallengeRequestReceivedListActivity.class);
		}
		intent.putExtra("funId", funId);
		intent.putExtra("funName", funName);
		context.startActivity(intent);
	}

	public void actionBarStyler(ActionBarActivity activity, boolean bolHomeAsUp) {
		ActionBar actionBar = activity.getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// One flag drives both home-as-up and the home button.
		actionBar.setDisplayHomeAsUpEnabled(bolHomeAsUp);
		actionBar.setHomeButtonEnabled(bolHomeAsUp);
	}

	// Dialogs shown after a WiFi game closed (WifiService.socketClosedFromException)
	public void funWinner(String userName, Context context) {
		// "You" gets "You Are The Winner!"; any other name, e.g. "Player2", gives "Player2 Is The
		// Winner!".
		showDialog(context, "Winner!", (userName.equals("You") ? "You Are" : userName + " Is") + " The Winner!");
	}

	public void funEnd(String reasonId, String userName, Context context) {
		// reasonId "quit" gives "Quitted", any other id "Ended".
		showDialog(context, "Attention!", userName + (reasonId.equals("quit") ? " Quitted " : " Ended ") + "Game!");
	}

	public void funWifiDisconnected(Context context) {
		showDialog(context, "Attention!", "WiFi Connection Lost!");
	}

	public void wifiModeAlertDialog(String[] functionName, int functionId, Context context) {
		showDialog(context, "Attention!", "You Are In WiFi Mode! Only WiFi Challenges Can Be Used Now.");
	}

	void showDialog(Context context, String strTitle, String strMessage) {
		// One Ok button whose null listener just dismisses the dialog.
		new AlertDialog.Builder(context).setTitle(strTitle).setMessage(strMessage).setPositiveButton("Ok", null).show();
	}

	public void logOut(Context context) {
		// Empties the local tables and deletes the own profile image, then starts registration as
		// a new, cleared task so Back cannot return to a signed-in screen.
		dbc.deleteAllFun();
		dbc.deleteAllFunRecord();
		dbc.deleteAllOpponentProfileDetail();
		dbc.deleteAllWifiMode();
		dbc.deleteAllChatMessage();
		dbc.deleteAllFriends();
		dbc.deleteAllFriendProfile();
		dbc.deleteAllAppSettings();
		dbc.deleteAllAppUsage();
		dbc.deleteAllCredit();
		dbc.deleteAllUser();
		deleteProfileImage("1");
		Intent intent = new Intent(context, RegistrationPart1Activity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	public boolean isNetworkAvailable(Context context) {
		NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which counts as
		// unavailable.
		return networkInfo != null && networkInfo.isConnected();
	}

	public void startWifiService(Context context) {
		context.startService(new Intent(context, WifiService.class));
	}

	public void stopWifiService(Context context) {
		context.stopService(new Intent(context, WifiService.class));
	}

	public void setMobileDataEnabled(Context context, boolean enabled) {
		((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(enabled);
	}

	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		// Same as the five-argument form with no minimum down-sampling.
		return decodeSampledBitmapFromResource(res, resId, reqWidth, reqHeight, 1);
	}

	// minSampleSize: the least down-sampling to apply
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight, int minSampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass decodes bounds only, filling outWidth and outHeight without allocating
		// pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		int inSampleSize = Math.max(1, minSampleSize);
		// Doubles the sample size while the next halving would still meet the requested size in
		// both dimensions. For example, a 2000x1000 source with 400x200 requested goes 1, 2, 4 and
		// stops because 2000 / 8 = 250 is under 400, so the image decodes at 500x250.
		while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	// One line (NO_WRAP): it is sent inside a single socket line
	public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {
		// Compresses the whole image in memory before encoding.
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		image.compress(compressFormat, quality, stream);
		return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
	}

	// Every media and folder type lives in the app's own files folder
	public File getDataFolder(Context context, String mediaTypeId, String folderTypeId) {
		return context.getFilesDir();
	}

	/**
	 * Built on ctx(), so it also works on an instance made with a null Context once a screen has
	 * supplied one.
	 */
	public File getFile(String mediaTypeId, String fileName, String folderTypeId) {
		return new File(getDataFolder(ctx(), mediaTypeId, folderTypeId), fileName);
	}

	public boolean isFileExisting(String mediaTypeId, String fileName, String folderTypeId) {
		// False for a directory as well as for a missing file.
		return getFile(mediaTypeId, fileName, folderTypeId).isFile();
	}

	// "1" my image, "2" the opponent's
	public void deleteProfileImage(String imageTypeId) {
		// File.delete returns false for a missing file; that result is ignored, so deleting twice
		// is harmless.
		getFile("1", imageTypeId.equals("1") ? "me.jpg" : "opponent.jpg", "4").delete();
	}

	// result: "1" won, "0" lost, "2" unfinished
	public void addFunRecord(String startedAt, String endedAt, String opponentId, String opponentName, String result, String funId) {
		HashMap<String, String> queryValues = new HashMap<String, String>();
		// The userId is read from the stored user row on every call.
		queryValues.put("userId", dbc.getUserInfo("1").get("realUserId"));
		queryValues.put("startedAt", startedAt);
		queryValues.put("endedAt", endedAt);
		queryValues.put("opponentId", opponentId);
		queryValues.put("opponentName", opponentName);
		queryValues.put("result", result);
		queryValues.put("funId", funId);
		dbc.addFunRecord(queryValues);
	}

	// A chat line received from fromId; the local user is its viewer
	public void addChat(String chatMessage, String fromId, String toId, String chatMessageSentDate, String seen, String chatMessageSent, String chatMessageDelivered, String notification, String packetId, String packetIdCreatedAt) {
		// Column userId holds the sender and friendId the receiver; received is always "1" and
		// clear always "0".
		HashMap<String, String> queryValues = new HashMap<String, String>();
		queryValues.put("userId", fromId);
		queryValues.put("friendId", toId);
		queryValues.put("chatMessage", chatMessage);
		queryValues.put("chatMessageSentDate", chatMessageSentDate);
		queryValues.put("received", "1");
		queryValues.put("seen", seen);
		queryValues.put("viewerId", dbc.getUserInfo("1").get("realUserId"));
		queryValues.put("clear", "0");
		queryValues.put("chatMessageSent", chatMessageSent);
		queryValues.put("chatMessageDelivered", chatMessageDelivered);
		queryValues.put("notification", notification);
		queryValues.put("packetId", packetId);
		queryValues.put("packetIdCreatedAt", packetIdCreatedAt);
		dbc.addChat(queryValues);
	}

	// Splits the opponent's "won|lose|unfinished|play" record of a game; opponentType "0" robot, "1" human
	public HashMap<String, String> getOpponentProfileDetailFunRecord(String funId, String opponentType) {
		// Any funId other than "2" or "4" reads the Draught record. For example, funId "4" with
		// opponentType "0" reads key "funRecordSnakeAndLadderWithRobot", and "5|2|1|8" gives
		// wonCount "5" and playCount "8". A missing value becomes the text "null", a single part,
		// so all four counts fall back to "0".
		String strGame = funId.equals("2") ? "Whot" : funId.equals("4") ? "SnakeAndLadder" : "Draught";
		String[] record = String.valueOf(dbc.getOpponentProfileDetail().get("funRecord" + strGame + "With" + (opponentType.equals("0") ? "Robot" : "Human"))).split("\\|");
		String[] keys = {"wonCount", "loseCount", "unfinishedCount", "playCount"};
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < keys.length; i++) {
			map.put(keys[i], record.length == keys.length ? record[i] : "0");
		}
		return map;
	}

	// who "1": my rank from my wins (a third of those with the robot count); "2": the rank the opponent sent
	public void getRank(ImageView ivRankImage, TextView tvRankTitle, TextView tvRankInformation, String who) {
		String[] titles = {"Rookie", "Amateur", "Professional", "Master"};
		int[] colors = {0xFFCD7F32, 0xFFC0C0C0, 0xFFFFD700, 0xFF4169E1};
		int rank = 0;
		try {
			if (who.equals("1")) {
				// The second count is divided by 3 with integer division: counts 12 and 7 give 12
				// + 2 = 14 points.
				int points = Integer.parseInt(dbc.getFunRecordFunWinCount("1", "1").get("count"))
						+ Integer.parseInt(dbc.getFunRecordFunWinCount("0", "1").get("count")) / 3;
				// Thresholds of 10, 50 and 200 points: 14 points gives index 1, "Amateur".
				rank = points < 10 ? 0 : points < 50 ? 1 : points < 200 ? 2 : 3;
			} else {
				// The sent rank is 1-based; it is shifted to 0-based and clamped to 0 to 3, so "7"
				// shows Master and "0" Rookie. A parse failure keeps rank 0.
				rank = Math.min(Math.max(Integer.parseInt(dbc.getOpponentProfileDetail().get("rank")) - 1, 0), 3);
			}
		} catch (Exception e) {
		}
		GradientDrawable shape = new GradientDrawable();
		shape.setShape(GradientDrawable.OVAL);
		shape.setColor(colors[rank]);
		// Gives the oval a 64x64 intrinsic size so the ImageView has something to measure.
		shape.setSize(64, 64);
		ivRankImage.setImageDrawable(shape);
		tvRankTitle.setText(titles[rank]);
		tvRankInformation.setText("Rank " + (rank + 1) + " Of " + titles.length);
	}

	public void Linkify(TextView textView) {
		// Only web URLs and phone numbers become links.
		Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
	}

	// imageTypeId: 1 profile image, 3 chat media; fit scales the image to the view
	public void Picasso(Context context, String url, ImageView imageView, int placeholderResId, int errorResId, int imageTypeId, boolean fit) {
		RequestCreator request = Picasso.with(context).load(url).placeholder(placeholderResId).error(errorResId);
		if (fit) {
			// fit() waits until the view is measured; centerCrop then fills it and crops the
			// overflow.
			request = request.fit().centerCrop();
		}
		request.into(imageView);
	}

	// Read by every screen's receiver: it rebinds the named service
	public void publishRestartServiceNotification(Context context, String serviceName) {
		// Goes out on the shared action with contentType "restartServiceNotification" and the
		// service name as an extra.
		Intent intent = new Intent(INTENT_ACTION);
		intent.putExtra("contentType", "restartServiceNotification");
		intent.putExtra("serviceName", serviceName);
		context.sendBroadcast(intent);
	}
}
