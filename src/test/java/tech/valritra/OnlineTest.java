package tech.valritra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.meetme.android.horizontallistview.HorizontalListView;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

/**
 * The online path between the app (user 1) and a second user (user 2, a plain Smack client here) through the
 * chat server and the web server stand-in: stubs/prosody/start.sh 1:x 2:x and stubs/server/start.sh must run.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
	/**
	 * rest() appends a method name and query string to this base and POSTs to it.
	 */
	static final String REST = "http://127.0.0.1:8080/arena/restJersey/";
	Application app;
	/**
	 * Only the first test stores a real value here. In the other test it stays -1, so tearDown's
	 * refund runs only if the server reports a credit below -1.
	 */
	int credit = -1;
	ServiceController<MessageService> service;
	XMPPTCPConnection opponent;
	/**
	 * A thread-safe queue, because Smack's listener thread adds to it while the test thread polls.
	 */
	BlockingQueue<JSONObject> toOpponent = new LinkedBlockingQueue<JSONObject>();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Installs a fresh DBController as the singleton before registration, so everything in
		// this test writes to this application's database.
		statics(new DBController(app));
		RegistrationPart1Activity reg = Robolectric.buildActivity(RegistrationPart1Activity.class).setup().get();
		((EditText) reg.findViewById(R.id.registration_part1_user_name_et)).setText("Me");
		((EditText) reg.findViewById(R.id.registration_part1_personal_text_et)).setText("Ready to play");
		reg.findViewById(R.id.registration_part1_register_but).performClick();
		// The service is created but not bound; its binder is handed to the shadow below, so
		// activities that bind to MessageService get this instance.
		service = Robolectric.buildService(MessageService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MessageService.class),
				new ComponentName(app, MessageService.class), service.get().onBind(null));
		opponent = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setUsernameAndPassword("2", "x")
				.setXmppDomain("app-server.example").setHostAddress(InetAddress.getByName("127.0.0.1")).setPort(5222)
				.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
		// Runs on Smack's thread. A body that is not JSON throws inside the try and is dropped, so
		// next() never sees it.
		opponent.addSyncStanzaListener(p -> {
			try {
				toOpponent.add(new JSONObject(((Message) p).getBody()));
			} catch (Exception e) {
			}
		}, MessageTypeFilter.CHAT);
		opponent.connect().login();
		// No test step may send until the app's own static connection has logged in, or its first
		// messages would have no connection.
		waitUntil(() -> MessageService.connection != null && MessageService.connection.isAuthenticated());
	}

	@After
	public void tearDown() throws Exception {
		// Destroys the service before the statics are reset and the opponent disconnects.
		service.destroy();
		statics(null);
		if (opponent != null) opponent.disconnect();
		// the web server keeps user 1's credit for the next run
		if (credit > serverCredit()) rest("setCreditRJ?userId=1&operation=plus&creditAmount=" + (credit - serverCredit()));
	}

	@Test
	public void challengeAcceptedStartsTheGameAndMovesBuzzReplayChatAndStakeReachBothSides() throws Exception {
		// my credit as the credit screen shows it
		Robolectric.buildActivity(CreditActivity.class).setup();
		// Returns the instance that setUp installed.
		DBController dbc = DBController.getInstance(app);
		// The server's figure is read once; the wait then lasts until the credit screen's fetch
		// has written the same amount to the local credit table.
		credit = serverCredit();
		waitUntil(() -> dbc.getCredit("1").get("creditAmount").equals(String.valueOf(credit)));

		ChallengeRequestsListActivity hub = hub();
		hub.findViewById(R.id.challenge_requests_list_non_friends_challenge_but).performClick();
		ChallengeListActivity list = Robolectric.buildActivity(ChallengeListActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.challenge_list_lv);
		waitUntil(() -> list.challengeListContent.size() > 0);
		// The server is expected to offer exactly 10 non-friend players.
		assertEquals(10, list.challengeListContent.size());

		// Bola's 5 credits cannot cover a stake of 10
		((EditText) list.findViewById(R.id.challenge_list_filter_et)).setText("bol");
		// Typing into the filter reloads the list, so the test waits for the single matching row.
		waitUntil(() -> list.challengeListContent.size() == 1 && list.challengeListContent.get(0).getFriendName().equals("Bola"));
		// Ok on "Enter Option" with nothing typed sends nothing
		challenge(lv, 5);
		ShadowLooper.idleMainLooper();
		AlertDialog entry = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(entry.findViewById(R.id.enter_stake_option_prompt_et));
		entry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("0", dbc.getChallengeRequestSentCount("2"));
		// Position 1 is the stake of 10, as the body "challengeRequestSent:10" later confirms.
		challenge(lv, 1);
		// The eligibility answer comes from the server, so the dialog is awaited rather than read
		// at once.
		AlertDialog refused = waitForDialog("Not Eligible");
		assertEquals("Your Opponent Is Not Eligible", shadowOf(refused).getMessage().toString());
		refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("0", dbc.getChallengeRequestSentCount("2"));

		((EditText) list.findViewById(R.id.challenge_list_filter_et)).setText("ada");
		waitUntil(() -> list.challengeListContent.size() == 1 && list.challengeListContent.get(0).getFriendId().equals("2"));
		challenge(lv, 1);
		waitForDialog("Stake Is Eligible").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The app makes up the game id itself, so it is read from the sent-request row and used to
		// match every later message of this game.
		Cursor sentRow = dbc.getReadableDatabase().rawQuery("SELECT activeFunId FROM challengeRequestSent", null);
		assertTrue(sentRow.moveToFirst());
		String activeFunId = sentRow.getString(0);
		sentRow.close();
		assertEquals("challengeRequestSent:10", next("challengeRequestSent", activeFunId).getString("body"));
		// The wait lasts until the app has handled the acceptance and marked the request accepted
		// in its database.
		tell("challengeRequestAccepted", activeFunId);
		waitUntil(() -> dbc.getChallengeRequestSentAccepted("2", "2", activeFunId));

		// the answer shows in Request Sent; Start sends the game to Ada and takes the entry credit
		hub = hub();
		ListView requests = (ListView) hub.findViewById(R.id.challenge_requests_list_lv);
		requests.performItemClick(requests.getAdapter().getView(0, null, requests), 0, 0);
		// Robolectric only records started intents, so each next screen is built by hand from the
		// intent its parent started.
		ChallengeRequestSentListActivity sent = Robolectric.buildActivity(ChallengeRequestSentListActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
		ListView sentList = (ListView) sent.findViewById(R.id.challenge_request_sent_list_lv);
		View row = sentList.getAdapter().getView(0, null, sentList);
		assertTrue(((TextView) row.findViewById(R.id.challenge_request_sent_status_list_tv)).getText().toString().startsWith("Accepted"));
		row.findViewById(R.id.challenge_request_sent_start_list_but).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The game's start message carries the dealt cards; the server then takes the 10-credit
		// entry from user 1.
		String cards = next("initialize:10", activeFunId).getString("cards");
		waitUntil(() -> serverCredit() == credit - 10);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(sent).getNextStartedActivity()).setup().get();
		TextView nextPlayer = (TextView) main.findViewById(R.id.whot_report_next_tv);

		// Ada's move (to market) gives the app the turn; the app's move goes through the outbox to her
		if (nextPlayer.getText().toString().equals("Ada Is Next")) {
			tell("play", activeFunId, "playTurn", "1", "playerCardAmount", "5", "cardId", cards.split("\\|m,")[0].replaceAll(".*,", ""), "m", "1");
			waitUntil(() -> nextPlayer.getText().toString().equals("You Are Next"));
		}
		// The market click is the app's own move, sent to the opponent with playerId 1 and m "1".
		main.findViewById(R.id.whot_market_iv).performClick();
		JSONObject mine = next("play", activeFunId);
		assertEquals("1", mine.getString("playerId"));
		assertEquals("1", mine.getString("m"));
		waitUntil(() -> nextPlayer.getText().toString().equals("Ada Is Next"));
		// Replay sends the last move again, so its cardId must match the one just sent.
		main.findViewById(R.id.whot_replay_but).performClick();
		assertEquals(mine.getString("cardId"), next("play", activeFunId).getString("cardId"));
		main.findViewById(R.id.whot_report_next_player_buzz_iv).performClick();
		next("buzz", activeFunId);

		// chat from the game's menu, both ways
		assertTrue(shadowOf(main).clickMenuItem(R.id.game_chat_mnu_itm));
		// The chat screen is built from the intent the menu click started.
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		// The game id makes the texts unique, so a leftover message from another run cannot
		// satisfy next's prefix match.
		String hello = "Good luck " + activeFunId, thanks = "Thanks " + activeFunId;
		((EditText) chat.findViewById(R.id.chat_message_et)).setText(hello);
		chat.findViewById(R.id.chat_send_but).performClick();
		assertEquals("1", next(hello, null).getString("messageTypeId"));
		Thread.sleep(1100); // her reply comes a second later: the chat table keeps one line per second stamp (DBController.addChat)
		// The overrides give the reply an empty game id and notification "0"; the messageTypeId
		// "1" matches the app's own chat message.
		tell(thanks, "", "messageTypeId", "1", "notification", "0");
		waitUntil(() -> chat.messages.stream().anyMatch(m -> m.getMessage().equals(thanks)));
		assertTrue(chat.messages.stream().anyMatch(m -> m.getMessage().equals(hello)));

		// Ada plays her last card: the app loses the stake
		Matcher adaCard = Pattern.compile("(\\w+)\\|2,").matcher(cards);
		assertTrue(adaCard.find());
		// A card amount of 0 is her last card. The server then takes the 10-credit stake as well,
		// for 20 in all.
		tell("play", activeFunId, "playTurn", "1", "playerCardAmount", "0", "cardId", adaCard.group(1), "m", "0");
		waitUntil(() -> serverCredit() == credit - 20);
		// Three seconds of looper time let the delayed winner dialog show.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		waitForDialog("Ada Is The Winner! Gets 10 Credits");
	}

	@Test
	public void shakingFindsAdaAndHerChallengeIsAcceptedPlayedAndQuit() throws Exception {
		Robolectric.buildActivity(CreditActivity.class).setup();
		DBController dbc = DBController.getInstance(app);
		// A non-zero local credit shows the credit fetch has landed before the shake search
		// starts.
		waitUntil(() -> !dbc.getCredit("1").get("creditAmount").equals("0"));
		// Records user 2's shake on the server for this game, so the app's shake search can find
		// her.
		rest("addUserShakeRJ?userId=2&funId=2");
		ChallengeRequestsListActivity hub = hub();
		hub.findViewById(R.id.challenge_requests_list_shake_device_challenge_but).performClick();
		ChallengeListActivity list = Robolectric.buildActivity(ChallengeListActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
		// A reading of 25 on the z axis is fed straight to the list's listener as a shake.
		list.mSensorListener.onSensorChanged(SensorEventBuilder.newBuilder().setValues(new float[]{0, 0, 25})
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).build());
		waitUntil(() -> list.challengeListContent.size() > 0);
		assertEquals("Ada", list.challengeListContent.get(0).getFriendName());
		ListView lv = (ListView) list.findViewById(R.id.challenge_list_lv);
		String since = ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.challenge_shaked_at_list_tv)).getText().toString();
		assertTrue(since, since.matches("Just Now|\\d+ Seconds?"));

		// Ada's challenge shows in Request Received; Accept answers her
		String activeFunId = new GeneralFunctions(app).generateRandomNumber(10);
		tell("challengeRequestSent:0", activeFunId, "notification", "1");
		waitUntil(() -> dbc.getChallengeRequestReceivedCount("2").equals("1"));
		hub = hub();
		ListView requests = (ListView) hub.findViewById(R.id.challenge_requests_list_lv);
		// Adapter position 1 opens Request Received.
		requests.performItemClick(requests.getAdapter().getView(1, null, requests), 1, 0);
		ChallengeRequestReceivedListActivity received = Robolectric.buildActivity(ChallengeRequestReceivedListActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
		ListView receivedList = (ListView) received.findViewById(R.id.challenge_request_received_list_lv);
		receivedList.getAdapter().getView(0, null, receivedList).findViewById(R.id.challenge_request_received_accept_list_but).performClick();
		next("challengeRequestAccepted", activeFunId);

		// her game opens from its notification; the app plays a card from its hand, then quits: both reach her
		tell("initialize:0", activeFunId, "players", "2|Ada|1|2.jpg,1|Me|2| ,", "cards", "sq11|s,cr3|2,ci5|2,st5|1,sq7|1,tr14|1,ci8|m,tr7|m,");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits for notification id 6 to carry the start title, then opens the screen from its
		// content intent.
		waitUntil(() -> shadowOf(nm).getNotification(6) != null && "Whot game Tournament Has Started".equals(shadowOf(shadowOf(nm).getNotification(6)).getContentTitle()));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(shadowOf(nm).getNotification(6).contentIntent).getSavedIntent()).setup().get();
		assertEquals("Ada played Square 11", ((TextView) main.findViewById(R.id.whot_report_current_tv)).getText().toString());
		HorizontalListView hand = (HorizontalListView) main.findViewById(R.id.whot_player_space_hv);
		// Every card in the hand is checked, and only the card showing sq7 is clicked.
		for (int i = 0; i < hand.getAdapter().getCount(); i++) {
			View card = hand.getAdapter().getView(i, null, hand);
			if (((TextView) card.findViewById(R.id.card_id)).getText().toString().equals("sq7")) hand.performItemClick(card, i, i);
		}
		assertEquals("sq7", next("play", activeFunId).getString("cardId"));
		TextView played = (TextView) main.findViewById(R.id.whot_report_current_tv);
		waitUntil(() -> played.getText().toString().equals("You played Square 7"));
		// my own move came back from the server without adding the card to the deck a second time
		Cursor sq7 = dbc.getReadableDatabase().rawQuery("SELECT cardHolderId FROM whotCards WHERE cardId = 'sq7' AND activeFunId = ?", new String[]{activeFunId});
		assertEquals(2, sq7.getCount());
		sq7.close();
		assertTrue(shadowOf(main).clickMenuItem(R.id.game_quit_mnu_itm));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		next("quit", activeFunId);
	}

	// statics outlive a test: each test's app gets its own database and chat server login
	static void statics(DBController db) throws Exception {
		Field f = DBController.class.getDeclaredField("dbController");
		f.setAccessible(true);
		f.set(null, db);
		new MessageService().destroy();
	}

	// taps the row's Challenge button and picks the stake
	void challenge(ListView lv, int stake) {
		// Always row 0: callers filter the list down to one row first.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.challenge_list_but).performClick();
		AlertDialog stakes = ShadowAlertDialog.getLatestAlertDialog();
		((Spinner) stakes.findViewById(R.id.stake_option_prompt_sp)).setSelection(stake);
		stakes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * ProgressDialog extends AlertDialog, so it is excluded; otherwise a progress dialog shown
	 * during a server call would be taken for the answer.
	 */
	AlertDialog waitForDialog(String text) throws Exception {
		waitUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && !(d instanceof ProgressDialog) && d.isShowing() && shadowOf(d).getMessage() != null
					&& shadowOf(d).getMessage().toString().contains(text);
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	// the opponent's message to the app, in the JSON lines both services speak
	void tell(String body, String activeFunId, String... more) throws Exception {
		// Flat key/value pairs are the defaults, and JSONObject.put replaces keys, so the values
		// in more override them. A new Message gives each send its own stanzaId.
		String[] kv = {"from", "2", "to", "1", "body", body, "playerId", "2", "stanzaId", new Message().getStanzaId(), "userName", "Ada",
				"userProfileImageUrl", "2.jpg", "funId", "2", "notification", "2", "messageTypeId", "2",
				"packetIdCreatedAt", new GeneralFunctions(app).getCurrentDate(), "activeFunId", activeFunId};
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) o.put(kv[i], kv[i + 1]);
		for (int i = 0; i < more.length; i += 2) o.put(more[i], more[i + 1]);
		// Sent as a chat stanza to the app's user 1, carrying the JSON as its body.
		Message m = new Message(JidCreate.entityBareFrom("1@app-server.example"), Message.Type.chat);
		m.setBody(o.toString());
		opponent.sendStanza(m);
	}

	// next message to the opponent whose body starts so (in that game)
	JSONObject next(String body, String activeFunId) throws Exception {
		// A message that does not match is dropped, not put back, so a later call cannot find it.
		// The wait gives up after 20 seconds.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			JSONObject o = toOpponent.poll(100, TimeUnit.MILLISECONDS);
			// optString gives "" when the key is absent, and a null activeFunId accepts any game.
			if (o != null && o.getString("body").startsWith(body) && (activeFunId == null || activeFunId.equals(o.optString("activeFunId")))) return o;
		}
		throw new AssertionError("no " + body + " reached the opponent");
	}

	ChallengeRequestsListActivity hub() {
		// funId "2" with the name Whot opens the hub for the Whot game.
		Intent in = new Intent(app, ChallengeRequestsListActivity.class).putExtra("funId", "2").putExtra("funName", "Whot");
		return Robolectric.buildActivity(ChallengeRequestsListActivity.class, in).setup().get();
	}

	static int serverCredit() throws Exception {
		// Only the first element of creditDetails is read.
		return new JSONObject(rest("getCreditDetailsRJ?userId=1")).getJSONArray("creditDetails").getJSONObject(0).getInt("creditAmount");
	}

	static String rest(String query) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(REST + query).openConnection();
		// The parameters ride in the URL, so the POST has no body. A non-2xx reply makes
		// getInputStream throw an IOException. The "\A" delimiter reads the whole reply as one
		// token.
		c.setRequestMethod("POST");
		try (InputStream in = c.getInputStream()) {
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	/**
	 * Polls every 50 ms and drains the main looper each round, so results posted from other
	 * threads are delivered. An exception from done propagates, and after 20 seconds the wait
	 * fails with an AssertionError.
	 */
	static void waitUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
	}
}
