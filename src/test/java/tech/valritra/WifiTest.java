/*
 * End-to-end WiFi tests in which the test thread acts as the other phone over loopback sockets,
 * once with the app hosting a Whot game and once with the app joining Snakes And Ladders as a
 * guest. setUp binds a MessageService created before registration and registers the user "Me".
 * tearDown closes the sockets, destroys WifiService, clears the server-address property and
 * empties DBController's singleton. The protocol is one JSON object per line: listen starts a
 * thread that queues the lines the app sends, next skips queued lines until it finds a given body,
 * and msg builds lines as the other phone would send them. waitUntil polls while idling the main
 * looper, with a 20 second limit, wherever results depend on sockets or background threads.
 */
package tech.valritra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Play over WiFi on loopback only: the app hosts (WifiService listens on 8765) and a plain socket plays
 * the guest (127.0.0.1), or the app is the guest and a plain server socket on 127.0.0.3:8765 plays the host.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiTest {
	/**
	 * The Robolectric application, whose shadow records the activities and services the app
	 * starts.
	 */
	Application app;
	DBController dbc;
	/**
	 * Controller for the WifiService the screens started; it is set by runStartedWifiService and
	 * destroyed in tearDown.
	 */
	ServiceController<WifiService> wifi;
	/**
	 * Server socket acting as the host phone; only the guest test opens it.
	 */
	ServerSocket hostSocket;
	/**
	 * The test's end of the connection to the app. Closing it ends the reader thread and, in the
	 * host test, the app's game.
	 */
	Socket peer;
	/**
	 * Writer for lines sent to the app; autoflush pushes out each println at once.
	 */
	PrintWriter out;
	/**
	 * Lines read from the app by the listen thread, in arrival order.
	 */
	BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
	/**
	 * Counter that makes each msg line's stanzaId and the seconds of its packetIdCreatedAt unique.
	 */
	int stanza;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// made before registering, so that it logs in to no chat server
		MessageService ms = Robolectric.buildService(MessageService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MessageService.class),
				new ComponentName(app, MessageService.class), ms.onBind(null));
		// Registration stores user "1" with the name "Me" and the text "Ready", which the profile
		// messages later carry.
		RegistrationPart1Activity reg = Robolectric.buildActivity(RegistrationPart1Activity.class).setup().get();
		((EditText) reg.findViewById(R.id.registration_part1_user_name_et)).setText("Me");
		((EditText) reg.findViewById(R.id.registration_part1_personal_text_et)).setText("Ready");
		reg.findViewById(R.id.registration_part1_register_but).performClick();
		dbc = DBController.getInstance(app);
	}

	@After
	public void tearDown() throws Exception {
		// Peer is closed before hostSocket, and the service is destroyed last, so that the reader
		// thread ends and the port is freed for the next test.
		if (peer != null) peer.close();
		if (hostSocket != null) hostSocket.close();
		if (wifi != null) wifi.destroy();
		// Clears the server address that the guest test sets, so that it does not carry into the
		// next test.
		System.clearProperty("tech.valritra.wifiServerIp");
		Field f = DBController.class.getDeclaredField("dbController");
		f.setAccessible(true);
		f.set(null, null);
	}

	@Test
	public void hostSeesTheGuestStartsWhotSwapsMovesProfilesPhotosChatThenLosesTheGuest() throws Exception {
		deviceIp("127.0.0.2");
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(new File(app.getFilesDir(), "me.jpg")));
		dbc.updateUserProfileImageUrl("me.jpg", "1");
		WifiChallengeActivity wifiScreen = Robolectric.buildActivity(WifiChallengeActivity.class,
				new Intent(app, WifiChallengeActivity.class).putExtra("funId", "2").putExtra("funName", "Whot")).setup().get();
		wifiScreen.findViewById(R.id.wifi_challenge_create_challenge_but).performClick();
		ShadowLooper.idleMainLooper();
		TextView hotspot = (TextView) wifiScreen.findViewById(R.id.wifi_challenge_list_connect_challenger_name);
		// Waits for the hotspot label to appear, then runs the WifiService the screen started.
		waitUntil(() -> hotspot.getText().toString().equals("ARENA WHT Whot"));
		runStartedWifiService();
		waitUntil(() -> {
			try {
				peer = new Socket("127.0.0.2", 8765, InetAddress.getByName("127.0.0.1"), 0);
				return true;
			} catch (Exception e) {
				return false;
			}
		});
		listen();

		// the guest's request in the host's sent list; Start deals the cards to both phones
		ChallengeRequestSentListActivity sent = Robolectric.buildActivity(ChallengeRequestSentListActivity.class, started(ChallengeRequestSentListActivity.class)).setup().get();
		ListView sentList = (ListView) sent.findViewById(R.id.challenge_request_sent_list_lv);
		View row = sentList.getAdapter().getView(0, null, sentList);
		assertEquals("127.0.0.1", ((TextView) row.findViewById(R.id.challenge_request_sent_id_list_tv)).getText().toString());
		assertEquals("Accepted | No Stake", ((TextView) row.findViewById(R.id.challenge_request_sent_status_list_tv)).getText().toString());
		row.findViewById(R.id.challenge_request_sent_start_list_but).performClick();
		// Confirming the initialize dialog makes the host send initialize:0 to the guest, listing
		// the guest first and then the host.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		JSONObject init = next("initialize:0");
		assertEquals("127.0.0.1", init.getString("to"));
		assertTrue(init.getString("players").startsWith("127.0.0.1|Opponent|1|,127.0.0.2|Opponent|2|"));
		String activeFunId = init.getString("activeFunId");

		// the guest sends its profile and photo first, the host answers with its own
		out.println(msg("127.0.0.1", "opponentProfileDetail", "0", "**********", "userId", "9", "personalText", "Hello", "userImageUrl", "me.jpg",
				"rank", "1", "totalPlayCount", "3", "totalWonCount", "2", "totalLoseCount", "1", "totalUnfinishedCount", "0", "lastPlay", "1:2:3 4/5/2020",
				"funRecordWhotWithRobot", "1|0|0|1", "funRecordWhotWithHuman", "1|1|0|2", "funRecordSnakeAndLadderWithRobot", "0|0|0|0",
				"funRecordSnakeAndLadderWithHuman", "0|0|0|0", "funRecordDraughtWithRobot", "0|0|0|0", "funRecordDraughtWithHuman", "0|0|0|0"));
		JSONObject hostProfile = next("opponentProfileDetail");
		assertEquals("Me", hostProfile.getString("userName"));
		assertEquals("Ready", hostProfile.getString("personalText"));
		// The host's photo arrives as a Base64 line inside encodedImage tags rather than as JSON.
		assertTrue(nextLine().startsWith("<encodedImage>/9j/"));
		out.println("<encodedImage>" + Base64.encodeToString("guest photo".getBytes(), Base64.NO_WRAP) + "</encodedImage>");
		File opponentPhoto = new File(app.getFilesDir(), "opponent.jpg");
		// "guest photo" is 11 bytes, so a length of 11 shows that the host decoded the Base64 and
		// wrote the raw bytes to opponent.jpg.
		waitUntil(() -> opponentPhoto.length() == 11);

		// both go to market in turn: the guest's move reaches the host, the host's reaches the guest
		MainActivity main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
		TextView report = (TextView) main.findViewById(R.id.whot_report_next_tv);
		boolean hostFirst = report.getText().toString().equals("You Are Next"); // the start card was a Hold On, Pick 2 or General Market
		if (!hostFirst) guestGoesToMarket(init, report);
		main.findViewById(R.id.whot_market_iv).performClick();
		// The host's market move goes to the guest as play with m "1", and its card amount matches
		// the host's own count.
		JSONObject move = next("play");
		assertEquals("127.0.0.2", move.getString("playerId"));
		assertEquals("1", move.getString("m"));
		assertEquals(dbc.getPlayersCardCount("127.0.0.2", activeFunId).get("count"), move.getString("playerCardAmount"));
		if (hostFirst) guestGoesToMarket(init, report);

		// Opponent Profile in the bar grid, and a chat with the guest from there
		GridView bar = (GridView) main.findViewById(R.id.whot_list_bar_gv);
		// Bar position 1 opens the opponent's profile, filled from the guest's profile message;
		// "Guest" comes from msg's userName.
		bar.performItemClick(bar.getAdapter().getView(1, null, bar), 1, 0);
		ShadowLooper.idleMainLooper();
		assertEquals("Guest", ((TextView) main.findViewById(R.id.user_profile_name_tv)).getText().toString());
		assertEquals("Hello", ((TextView) main.findViewById(R.id.user_profile_personal_text_tv)).getText().toString());
		main.findViewById(R.id.user_profile_chat_iv).performClick();
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started(ChatActivity.class)).setup().get();
		ShadowLooper.idleMainLooper();
		((EditText) chat.findViewById(R.id.chat_message_et)).setText("Hi guest");
		chat.findViewById(R.id.chat_send_but).performClick();
		// The host's chat goes out with messageTypeId "1". The reply includes quotes to check that
		// they survive the JSON round trip, and the chat list then holds both messages.
		assertEquals("1", next("Hi guest").getString("messageTypeId"));
		out.println(msg("127.0.0.1", "Hi \"host\"", "", "", "notification", "0", "messageTypeId", "1"));
		ListView chatList = (ListView) chat.findViewById(R.id.chat_lv);
		waitUntil(() -> chatList.getAdapter().getCount() == 2);
		assertEquals("Hi \"host\"", ((Message) chatList.getAdapter().getItem(1)).getMessage());

		// the guest's phone goes away: the host is sent back to the WiFi screen
		peer.close();
		// After the disconnect the host gets the WiFi screen again with challengeFindUnsuccessful
		// "1", the WiFi mode is reset, the game is deleted, and the new screen shows its
		// unsuccessful notice.
		Intent back = started(WifiChallengeActivity.class);
		assertEquals("1", back.getStringExtra("challengeFindUnsuccessful"));
		assertEquals("Disconnected From Wifi Gaming!", ShadowToast.getTextOfLatestToast());
		assertEquals("0", dbc.getWifiMode().get("networkEndName"));
		assertEquals("0", dbc.getFunCount());
		WifiChallengeActivity again = Robolectric.buildActivity(WifiChallengeActivity.class, back).setup().get();
		assertEquals(View.VISIBLE, again.findViewById(R.id.wifi_challenge_find_challenge_unsuccessful_tv).getVisibility());
	}

	@Test
	public void guestFindsTheGamesHotspotJoinsPlaysSnakesAndLaddersAndTheHostQuits() throws Exception {
		System.setProperty("tech.valritra.wifiServerIp", "127.0.0.3");
		hostSocket = new ServerSocket(8765, 1, InetAddress.getByName("127.0.0.3"));
		hostSocket.setSoTimeout(15000);
		List<ScanResult> scans = new ArrayList<ScanResult>();
		// Three scan results; each BSSID ends in the list's size so far, 0 to 2, so they differ.
		for (String ssid : new String[]{"ARENA WHT Whot", "ARENA S&L Snakes And Ladders", "HomeNet"}) {
			ScanResult scan = new ScanResult();
			scan.SSID = ssid;
			scan.BSSID = "02:00:00:00:00:0" + scans.size();
			scans.add(scan);
		}
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(scans);
		WifiChallengeActivity wifiScreen = Robolectric.buildActivity(WifiChallengeActivity.class,
				new Intent(app, WifiChallengeActivity.class).putExtra("funId", "4").putExtra("funName", "Snakes And Ladders")).setup().get();
		wifiScreen.findViewById(R.id.wifi_challenge_find_challenge_but).performClick();
		ShadowLooper.idleMainLooper();
		ListView found = (ListView) wifiScreen.findViewById(R.id.wifi_challenge_list_lv);
		// Keeps broadcasting scan results until the screen lists a hotspot.
		waitUntil(() -> {
			app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			return found.getAdapter().getCount() > 0;
		});
		// only the hotspot with this game's tag is listed; no more scan results from here on
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(new ArrayList<ScanResult>());
		// For funId "4" only the Snakes And Ladders hotspot is listed, so Whot's hotspot and
		// HomeNet are filtered out.
		assertEquals(1, found.getAdapter().getCount());
		View row = found.getAdapter().getView(0, null, found);
		assertEquals("ARENA S&L Snakes And Ladders", ((TextView) row.findViewById(R.id.wifi_challenge_name_list_tv)).getText().toString());
		row.findViewById(R.id.wifi_challenge_list_but).performClick();

		// the phone has not joined the hotspot yet: it is told so and no game is set up
		Intent joined = started(ChallengeRequestReceivedListActivity.class);
		Robolectric.buildActivity(ChallengeRequestReceivedListActivity.class, joined).setup();
		assertEquals("Sorry! Unsuccessful", ShadowToast.getTextOfLatestToast());
		assertNotEquals("client", dbc.getWifiMode().get("networkEndName"));
		deviceIp("127.0.0.1");
		Robolectric.buildActivity(ChallengeRequestReceivedListActivity.class, joined).setup();
		assertEquals("client", dbc.getWifiMode().get("networkEndName"));
		runStartedWifiService();
		// Accepts the app's connection, and the host's initialize:0 for funId "4" prompts the
		// guest to send its profile.
		peer = hostSocket.accept();
		listen();
		out.println(msg("127.0.0.3", "initialize:0", "4", "**********", "players", "127.0.0.1|Opponent|1| ,127.0.0.3|Opponent|2| ,"));
		JSONObject guestProfile = next("opponentProfileDetail");
		assertEquals("127.0.0.1", guestProfile.getString("from"));
		assertEquals("Me", guestProfile.getString("userName"));

		// the guest opens the game from its notification and rolls; the roll reaches the host
		Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(6);
		assertEquals("Snakes And Ladders game Tournament Has Started", shadowOf(notice).getContentTitle().toString());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(notice.contentIntent).getSavedIntent()).setup().get();
		// A die tap sends play. The wait ends when the guest's stored position equals the
		// playerPosition it sent.
		main.findViewById(R.id.snake_and_ladder_diePlaceHolder1).performClick();
		JSONObject roll = next("play");
		assertEquals("127.0.0.1", roll.getString("playerId"));
		waitUntil(() -> roll.getString("playerPosition").equals(dbc.getSnakeAndLadderPlayerPosition("127.0.0.1", "**********").get("positionId")));

		// the host quits: the guest is told on its games screen
		out.println(msg("127.0.0.3", "quit", "4", "**********"));
		Intent end = started(MainActivity.class);
		assertEquals("quit", end.getStringExtra("socketClosedReasonId"));
		assertEquals("Host", end.getStringExtra("socketClosedUserName"));
		assertEquals("0", dbc.getWifiMode().get("networkEndName"));
		Robolectric.buildActivity(MainActivity.class, end).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Host Quitted Game!", shadowOf(dialog).getMessage().toString());
	}

	// the guest draws the last market card (the host deals from the first ones)
	void guestGoesToMarket(JSONObject init, TextView report) throws Exception {
		// The guest's card count before the move; the play message claims one more card, and the
		// wait ends once the host stores it.
		String activeFunId = init.getString("activeFunId");
		int cards = Integer.parseInt(dbc.getPlayersCardCount("127.0.0.1", activeFunId).get("count"));
		// Removes a trailing "|m," and then everything up to the last comma, so "a|1,b|m,c|m,"
		// becomes "c", the last market card.
		String marketCard = init.getString("cards").replaceAll("\\|m,$", "").replaceAll(".*,", "");
		out.println(msg("127.0.0.1", "play", "2", activeFunId, "playerId", "127.0.0.1", "playTurn", "1", "playerCardAmount", String.valueOf(cards + 1), "cardId", marketCard, "m", "1"));
		waitUntil(() -> dbc.getPlayersCardCount("127.0.0.1", activeFunId).get("count").equals(String.valueOf(cards + 1)));
		assertEquals("You Are Next", report.getText().toString());
	}

	/**
	 * Sets the address WifiManager reports for the phone's connection.
	 */
	void deviceIp(String ip) throws Exception {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName(ip));
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
	}

	// runs the WifiService the screens started, and lets the screens bind to it
	void runStartedWifiService() {
		Intent intent;
		// Skips started services until WifiService; other services are consumed and not run.
		while ((intent = shadowOf(app).getNextStartedService()) != null && !intent.getComponent().getClassName().equals(WifiService.class.getName())) {
		}
		assertNotNull(intent);
		// Creates the service and runs startCommand with flags 0 and startId 1, then maps
		// WifiService binds to its binder.
		wifi = Robolectric.buildService(WifiService.class, intent).create().startCommand(0, 1);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, WifiService.class),
				new ComponentName(app, WifiService.class), wifi.get().onBind(null));
	}

	Intent started(Class<?> screen) throws Exception {
		// The one-element array lets the lambda store the intent. Intents for other classes are
		// consumed while waiting.
		Intent[] intent = new Intent[1];
		waitUntil(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null && intent[0].getComponent().getClassName().equals(screen.getName()));
		return intent[0];
	}

	// the other phone's side of the socket: lines it reads, lines it writes
	void listen() throws Exception {
		out = new PrintWriter(peer.getOutputStream(), true);
		BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream()));
		// Reads until the socket closes, then ends quietly; its exceptions are ignored.
		new Thread(() -> {
			try {
				for (String line; (line = in.readLine()) != null; ) lines.add(line);
			} catch (Exception e) {
			}
		}).start();
	}

	String nextLine() throws Exception {
		String[] line = new String[1];
		// Each poll waits up to 50 ms while waitUntil idles the main looper between tries.
		waitUntil(() -> (line[0] = lines.poll(50, TimeUnit.MILLISECONDS)) != null);
		return line[0];
	}

	JSONObject next(String body) throws Exception {
		// Loops over lines, skipping non-JSON lines such as photos and other bodies. Each nextLine
		// keeps its own 20 second limit.
		for (String line; ; ) {
			if ((line = nextLine()).startsWith("{") && new JSONObject(line).getString("body").equals(body)) return new JSONObject(line);
		}
	}

	// a line as the other phone's WifiService writes it
	String msg(String from, String body, String funId, String activeFunId, String... keyValues) throws Exception {
		JSONObject o = new JSONObject().put("from", from).put("to", from.equals("127.0.0.1") ? "127.0.0.2" : "127.0.0.1").put("body", body)
				.put("stanzaId", "peer-" + (++stanza)).put("userName", from.equals("127.0.0.1") ? "Guest" : "Host").put("userProfileImageUrl", "me.jpg")
				.put("funId", funId).put("notification", "1").put("messageTypeId", "2").put("packetIdCreatedAt", "10:5:" + stanza + " 12/3/2016")
				.put("activeFunId", activeFunId);
		for (int i = 0; i < keyValues.length; i += 2) o.put(keyValues[i], keyValues[i + 1]);
		return o.toString();
	}

	static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Calls the condition every 20 ms or so, idling the main looper before each retry and once
		// after success. It fails after 20 seconds; exceptions thrown by the condition propagate.
		for (long end = System.currentTimeMillis() + 20000; !condition.call(); Thread.sleep(20)) {
			ShadowLooper.idleMainLooper();
			assertTrue("timed out", System.currentTimeMillis() < end);
		}
		ShadowLooper.idleMainLooper();
	}
}
