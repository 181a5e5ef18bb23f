/*
 * Robolectric tests for Whot against the robot opponent: a full game reached from the splash
 * screen, short scripted positions that check each rule, and dealing two games from one Whot
 * object. setUp clears DBController's static instance, points bindService for MessageService at a
 * created service, and stores the user row that registration would write. next waits for and
 * builds the activity the app started, while dialog and click drive the latest AlertDialog. game
 * records the running game's activeFunId and its WhotFragment; deal rewrites that game's cards, so
 * it only works after game has run. tap and market move the main looper's clock ten seconds so
 * that the robot's delayed reply lands before the next check.
 */
package tech.valritra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WhotTest {

	/**
	 * Database holder, fetched fresh in each setUp after the singleton is cleared.
	 */
	DBController dbc;
	/**
	 * The game screen's fragment, set by game and read by hand, tap, market and report.
	 */
	WhotFragment f;
	/**
	 * activeFunId of the game being played; count, deal and add all use it for their database
	 * rows.
	 */
	String aid;

	@Before
	public void setUp() throws Exception {
		Field field = DBController.class.getDeclaredField("dbController");
		field.setAccessible(true);
		field.set(null, null);
		dbc = DBController.getInstance(RuntimeEnvironment.getApplication());
		// The screens bind MessageService, which the system creates before it connects them.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), MessageService.class),
				Robolectric.buildService(MessageService.class).create().get().onBind(null));
		// The user, registered with the values RegistrationPart1Activity stores.
		HashMap<String, String> q = new HashMap<String, String>();
		// A row is inserted with every column empty and then filled in by updateUser.
		// profileImageUrl is set to a single space rather than left empty.
		for (String k : new String[]{"userName", "password", "realUserId", "email", "phoneNumber", "personalText", "profileImageUrl"})
			q.put(k, "");
		dbc.insertUserInitial(q);
		q.put("userName", "Ada");
		q.put("password", "x");
		q.put("realUserId", "1");
		q.put("personalText", "Hi");
		q.put("email", "x");
		q.put("phoneNumber", "x");
		q.put("profileImageUrl", " ");
		dbc.updateUser(q);
	}

	/**
	 * Polls up to 100 times with 50 ms sleeps, about five seconds in all, and idles the main
	 * looper each time so that activities started from background work get through. The test fails
	 * if nothing starts or the wrong class starts; otherwise the activity is built and its posted
	 * work is run.
	 */
	static Activity next(Class<? extends Activity> cls) throws Exception {
		Intent in = null;
		for (int i = 0; i < 100 && in == null; i++) {
			ShadowLooper.idleMainLooper();
			in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (in == null) Thread.sleep(50);
		}
		assertNotNull("no activity started, expected " + cls.getSimpleName(), in);
		assertEquals(cls.getName(), in.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(cls, in).setup().get();
		ShadowLooper.idleMainLooper();
		return a;
	}

	/**
	 * The latest AlertDialog shown anywhere in the app; the helpers rely on the screen under test
	 * being the one that opened it.
	 */
	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Idling after the click lets the button's listener finish any work it posts before the test
	 * goes on.
	 */
	static void click(AlertDialog d, int which) {
		d.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	// ChallengeListActivity with the robot (as the hub's Robot button opens it) through to the game
	void startFromChallengeList() throws Exception {
		// These are the extras the hub's Robot button sends: Whot's funId "2", plus the challenge
		// flag and userTypeId "3".
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ChallengeListActivity.class).putExtra("funId", "2")
				.putExtra("funName", "Whot").putExtra("startActivityForChallenge", "1").putExtra("userTypeId", "3");
		Robolectric.buildActivity(ChallengeListActivity.class, in).setup();
		ShadowLooper.idleMainLooper();
		// Confirms the challenge and then the no-stake question. In the sent list the initialize
		// dialog opens by itself, and the third click starts the game with its default settings.
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		next(ChallengeRequestSentListActivity.class);
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		game();
	}

	void game() throws Exception {
		// getFunsSingle gives the one running game; its activeFunId is taken before MainActivity
		// opens the board.
		aid = dbc.getFunsSingle().get("activeFunId");
		Activity main = next(MainActivity.class);
		f = (WhotFragment) ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		// Ten seconds of looper time let the robot make its first move if the deal left it to
		// play.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
	}

	/**
	 * Card ids in the order the hand shows them, so an index here is also the card's adapter
	 * position in tap.
	 */
	List<String> hand() {
		List<String> l = new ArrayList<String>();
		for (PlayerCardSpaceContent c : f.playerCardSpaceContent)
			l.add(c.getCardId());
		return l;
	}

	/**
	 * The database's card count for a holder in this game, returned as a string.
	 */
	String count(String player) {
		return dbc.getPlayersCardCount(player, aid).get("count");
	}

	// taps a card of the hand as the user does
	void tap(String card) {
		int i = hand().indexOf(card);
		View v = f.horizontalListView.getAdapter().getView(i, null, f.horizontalListView);
		f.horizontalListView.performItemClick(v, i, 0);
		// the robot plays a second after each turn it gets
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
	}

	void market() {
		f.ivMarket.performClick();
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
	}

	/**
	 * Joins the current and next report lines with " / ", the shape the assertions compare
	 * against.
	 */
	String report() {
		return f.tvReportCurrent.getText() + " / " + f.tvReportNext.getText();
	}

	// deals a known game: the robot has just played start; mine, robot's and market cards
	void deal(String start, String[] mine, String[] robot, String... market) {
		// Replaces every card of the game. Holders are "s" for the start pile, "1" for the user,
		// "0" for the robot and "m" for the market. Setting player "0" and the start card as
		// current makes it look as if the robot has just played start, so it is the user's turn;
		// getPlayerCards and populateBoard then reload the hand and the board.
		dbc.deleteWhotCards(aid);
		add("s", start);
		add("1", mine);
		add("0", robot);
		add("m", market);
		dbc.setFunCurrentPlayerId("2", "0", aid, "");
		dbc.setFunCurrentCard("2", start, "0", aid, "");
		f.getPlayerCards("1");
		f.populateBoard();
	}

	/**
	 * Writes one card row per id for the given holder in this game.
	 */
	void add(String holder, String... cards) {
		for (String c : cards) {
			HashMap<String, String> q = new HashMap<String, String>();
			q.put("cardId", c);
			q.put("cardHolderId", holder);
			q.put("activeFunId", aid);
			dbc.addWhotCards(q);
		}
	}

	@Test
	public void robotGameFromTheSentListIsPlayedToTheWinner() throws Exception {
		// The full path: splash screen with funId "2", then the requests hub, then its robot
		// button, then the challenge list.
		Robolectric.buildActivity(WhotSplashScreenActivity.class, new Intent().putExtra("funId", "2").putExtra("funName", "Whot")).setup();
		Activity hub = next(ChallengeRequestsListActivity.class);
		hub.findViewById(R.id.challenge_requests_list_robot_challenge_but).performClick();
		next(ChallengeListActivity.class);
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("No Stake. Would You Like to Continue The Challenge?", shadowOf(dialog()).getMessage());
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		Activity sent = next(ChallengeRequestSentListActivity.class);
		// the initialize dialog opens by itself; the row's Start opens it again
		click(dialog(), DialogInterface.BUTTON_NEGATIVE);
		ListView rows = (ListView) sent.findViewById(R.id.challenge_request_sent_list_lv);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("Robo-A", ((TextView) row.findViewById(R.id.challenge_request_sent_name_list_tv)).getText().toString());
		assertEquals("Accepted | No Stake", ((TextView) row.findViewById(R.id.challenge_request_sent_status_list_tv)).getText().toString());
		row.findViewById(R.id.challenge_request_sent_start_list_but).performClick();
		ShadowLooper.idleMainLooper();
		((Spinner) dialog().findViewById(R.id.whot_initialize_share_cards_prompt_sp)).setSelection(1);
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		aid = dbc.getFunsSingle().get("activeFunId");
		assertEquals("5", count("1"));
		game();
		// The hand on screen, the database count and the "Cards: Me (n)" label all have to agree.
		assertEquals(count("1"), String.valueOf(hand().size()));
		assertTrue(f.tvPlayerCardAmount.getText().toString().startsWith("Cards: Me (" + count("1") + ")"));

		boolean sawLegal = false, sawIllegal = false;
		// Plays until the winner dialog shows, up to 400 turns. Each turn tries cards in hand
		// order: a card is legal when its first two letters (the shape) or the rest (the number)
		// match the top card. With tr5 on top, ci8 is refused and stays in the hand with a toast,
		// tr7 matches by shape, and sq5 matches by number.
		for (int step = 0; step < 400 && !f.isWinnerDisplayed; step++) {
			assertTrue(report(), f.tvReportNext.getText().toString().matches("You Are Next|You Would Continue"));
			String top = dbc.getStartCard(aid).get("cardId");
			String played = null;
			for (String c : hand()) {
				boolean legal = c.substring(0, 2).equals(top.substring(0, 2)) || c.substring(2).equals(top.substring(2));
				ShadowToast.reset();
				tap(c);
				assertEquals(c + " on " + top, legal, !hand().contains(c));
				if (!legal) {
					assertEquals("Trying To Play The Wrong Card", ShadowToast.getTextOfLatestToast());
					sawIllegal = true;
				} else {
					sawLegal = true;
					played = c;
					break;
				}
			}
			// With no playable card the user goes to market, and the hand must grow.
			if (played == null) {
				int before = hand().size();
				market();
				assertTrue(hand().size() > before);
			}
			// After a card numbered 3 to 13, or a trip to market, the robot has moved before the
			// report is read. After cards 1, 2 and 14 the user goes on, so that case is not
			// checked.
			if (!f.isWinnerDisplayed && (played == null || played.substring(2).matches("[3-9]|1[0-3]")))
				assertTrue("the robot answers: " + report(), report().startsWith("Robo-A"));
		}
		// Over the whole game both a refused card and an accepted one must have been tried at
		// least once.
		assertTrue(sawLegal && sawIllegal);
		AlertDialog winner = dialog();
		// the robot may still answer the winning card (left as the code has it), so the hand is not read here
		boolean won = "You Are The Winner!".equals(shadowOf(winner).getMessage().toString());
		assertTrue(won || "Robo-A Is The Winner!".equals(shadowOf(winner).getMessage().toString()));
		// Closing the winner dialog with its negative button removes the game, records a win under
		// funId "2" if the user won, and starts MainActivity.
		assertEquals("Play Again", winner.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		click(winner, DialogInterface.BUTTON_NEGATIVE);
		if (won)
			assertEquals("1", dbc.getFunRecordFun("2", "0").get("wonCount"));
		assertEquals("0", dbc.getFunCount());
		next(MainActivity.class);
	}

	@Test
	public void aGameThatTheRobotWinsIsRecordedAsLost() throws Exception {
		startFromChallengeList();
		// the robot answers with its last card through its own computerPlay
		deal("tr5", new String[]{"tr7", "sq3"}, new String[]{"ci7"}, "st4");
		tap("tr7");
		assertEquals("Robo-A Is The Winner!", shadowOf(dialog()).getMessage().toString());
		assertEquals("1", dbc.getFunRecordFun("2", "0").get("loseCount"));
		assertEquals("0", dbc.getFunRecordFun("2", "0").get("wonCount"));
	}

	@Test
	public void whotRulesAgainstTheRobot() throws Exception {
		startFromChallengeList();

		// same shape or same number; anything else is refused; the robot answers by number and by a two-digit shape card
		deal("tr5", new String[]{"ci8", "tr7", "sq13"}, new String[]{"ci7", "cr3"}, "st4");
		tap("ci8");
		assertEquals("Trying To Play The Wrong Card", ShadowToast.getTextOfLatestToast());
		assertEquals("[ci8, tr7, sq13]", hand().toString());
		tap("tr7");
		assertEquals("Robo-A played Circle 7 / You Are Next", report());
		assertEquals("Last Card", f.tvOpponentLastCardStatus.getText().toString());
		deal("tr5", new String[]{"sq5", "ci8"}, new String[]{"sq13", "cr3"}, "st4");
		tap("sq5");
		assertEquals("Robo-A played Square 13 / You Are Next", report());

		// hold on: the player goes on; pick two and general market: the robot draws, the player goes on
		deal("tr5", new String[]{"tr1", "ci1", "ci2", "ci14", "ci8", "sq3"}, new String[]{"cr3"}, "st4", "st5", "st7", "st8");
		tap("tr1");
		assertEquals("You played Triangle 1 (Hold On) / You Would Continue", report());
		tap("sq3");
		assertTrue(hand().contains("sq3"));
		tap("ci1");
		tap("ci2");
		assertEquals("You played Circle 2 (Pick 2) / You Would Continue", report());
		assertEquals("3", count("0"));
		tap("ci14");
		assertEquals("You played Circle 14 (General Market) / You Would Continue", report());
		assertEquals("4", count("0"));
		tap("ci8");
		assertEquals("Robo-A went to market / You Are Next", report());
		assertEquals("5", count("0"));

		// the robot's pick two: the player draws two into the hand, the robot goes on
		deal("tr5", new String[]{"tr7", "sq3"}, new String[]{"tr2", "cr11"}, "st4", "st5", "st7");
		tap("tr7");
		assertEquals("[sq3, st4, st5]", hand().toString());
		assertEquals("Robo-A went to market / You Are Next", report());

		// the Whot card goes on anything and asks for a shape; the robot cannot give it and draws
		deal("tr5", new String[]{"ne1", "ci8", "sq7"}, new String[]{"cr3"}, "st4");
		tap("ne1");
		AlertDialog need = dialog();
		need.findViewById(R.id.need_card_prompt_ne_sq_iv).performClick();
		click(need, DialogInterface.BUTTON_POSITIVE);
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals("Robo-A went to market / You Are Next", report());
		tap("ci8");
		assertTrue(hand().contains("ci8"));
		tap("sq7");
		assertFalse(hand().contains("sq7"));

		// an empty market: nothing is drawn
		deal("tr5", new String[]{"ci8"}, new String[]{"cr3"});
		market();
		assertEquals("[ci8]", hand().toString());
		assertEquals("0", dbc.goMarket("1", aid).get("cardId"));

		// quitting from the menu records an unfinished game and clears it
		f.onOptionsItemSelected(new RoboMenuItem(R.id.game_quit_mnu_itm));
		ShadowLooper.idleMainLooper();
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("1", dbc.getFunRecordFun("2", "0").get("unfinishedCount"));
		assertEquals("0", dbc.getFunCount());
	}

	@Test
	public void aSecondGameDealtOnTheSameScreenDealsEveryHand() {
		// the sent list keeps one Whot for all the games started from it
		Whot whot = new Whot(RuntimeEnvironment.getApplication());
		for (String game : new String[]{"1234567890", "1234567891"}) {
			whot.newGame();
			whot.addPlayer("0", "Robo-A", "1", game, " ");
			whot.addPlayer("1", "Ada", "2", game, " ");
			whot.setNumberOfPlayers(2);
			whot.setCardOnHold(4);
			whot.initialize(true, game);
			assertEquals("4", dbc.getPlayersCardCount("1", game).get("count"));
		}
	}
}
