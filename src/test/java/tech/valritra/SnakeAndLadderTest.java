/*
 * Plays Snakes And Ladders against the robot through the real screens, with a fresh DBController
 * and a newly registered user for each test. next follows the activity each step started, and
 * startRobotGame walks the challenge flow into MainActivity's SnakeAndLadderFragment, then waits
 * for the robot's opening roll. Game state is read from the database under the fragment's active
 * fun id, while waitFor advances the main looper clock, because moves run on posted and delayed
 * runnables. One test enters from the games grid and checks rolls, the report, replay, information
 * and quit. The other places pieces directly and calls playerMove to reach the ladder, the snake,
 * an overshoot and the win.
 */
package tech.valritra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Snakes And Ladders against the robot, from the games grid to the winner and quit. */
@RunWith(RobolectricTestRunner.class)
public class SnakeAndLadderTest {

	DBController dbc;
	/**
	 * main and f are set only by startRobotGame; report and position read f, so they work only
	 * after it has run.
	 */
	MainActivity main;
	SnakeAndLadderFragment f;

	@Before
	public void setUp() throws Exception {
		Field field = DBController.class.getDeclaredField("dbController");
		field.setAccessible(true);
		field.set(null, new DBController(RuntimeEnvironment.getApplication()));
		dbc = DBController.getInstance(RuntimeEnvironment.getApplication());
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), MessageService.class),
				Robolectric.buildService(MessageService.class).create().get().onBind(null));
		// a user, registered as RegistrationPart1Activity does it
		Activity reg = Robolectric.buildActivity(RegistrationPart1Activity.class).setup().get();
		((EditText) reg.findViewById(R.id.registration_part1_user_name_et)).setText("Ada");
		((EditText) reg.findViewById(R.id.registration_part1_personal_text_et)).setText("Hi");
		// Registration ends by starting MainActivity. The first test consumes that start with
		// next, while the second test discards it.
		reg.findViewById(R.id.registration_part1_register_but).performClick();
	}

	/**
	 * Idles first so that a start posted to the looper is recorded. The activity is then built
	 * with the recorded intent so that its extras reach it, and the looper is idled again for the
	 * activity's own posted work.
	 */
	static Activity next(Class<? extends Activity> cls) {
		ShadowLooper.idleMainLooper();
		Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("expected " + cls.getSimpleName(), in);
		assertEquals(cls.getName(), in.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(cls, in).setup().get();
		ShadowLooper.idleMainLooper();
		return a;
	}

	static void waitFor(Callable<Boolean> c) throws Exception {
		// idleFor moves the looper clock 50 ms forward, so delayed runnables fire, unlike
		// idleMainLooper. With the sleep, 600 rounds allow about 30 seconds before the final
		// assertion fails.
		for (int i = 0; i < 600 && !c.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		assertTrue(c.call());
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	static void click(int button) {
		dialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	String report() {
		// The current report of the active game, read under game id "4", the id the games grid
		// uses for this game.
		return dbc.getFuns("4", f.strActiveFunId).get("currentReport");
	}

	String position(String playerId) {
		return dbc.getSnakeAndLadderPlayerPosition(playerId, f.strActiveFunId).get("positionId");
	}

	// the robot row of ChallengeListActivity: stake "None", Ok, Ok; the sent list's initialize dialog: Start
	void startRobotGame() throws Exception {
		next(ChallengeListActivity.class);
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("No Stake. Would You Like to Continue The Challenge?", shadowOf(dialog()).getMessage());
		click(DialogInterface.BUTTON_POSITIVE);
		next(ChallengeRequestSentListActivity.class);
		// Start on the sent list's initialize dialog opens MainActivity with the game fragment in
		// fragment_container.
		click(DialogInterface.BUTTON_POSITIVE);
		main = (MainActivity) next(MainActivity.class);
		f = (SnakeAndLadderFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		// the robot opens the game
		waitFor(() -> report().startsWith("Robo-A rolled") && f.bolDieCanRoll);
		assertEquals("You Are Next", f.tvReportNext.getText().toString());
	}

	// rolls with a die button; returns {die count, box before, box after}
	int[] roll(int dieId) throws Exception {
		// Player "1" is the user. The position before the roll is kept so that a plain forward
		// move can be checked against the die.
		int from = Integer.parseInt(position("1"));
		main.findViewById(dieId).performClick();
		waitFor(() -> report().startsWith("You rolled"));
		// Reads the die, the verb and the box from the report text, which must match the pattern
		// in full. Only a "Fowarded" move must equal from plus the die, because climbs and bites
		// land elsewhere.
		Matcher m = Pattern.compile("You rolled (\\d)\\. (\\w+) To (\\d+)").matcher(report());
		assertTrue(report(), m.matches());
		int to = Integer.parseInt(position("1"));
		assertEquals(to, Integer.parseInt(m.group(3)));
		if (m.group(2).equals("Fowarded")) assertEquals(from + Integer.parseInt(m.group(1)), to);
		// the robot answers
		waitFor(() -> report().startsWith("Robo-A rolled") && f.bolDieCanRoll);
		assertEquals("You Are Next", f.tvReportNext.getText().toString());
		// The grid cell of the new box must show track 2; snakeAndLadder.position turns a box
		// number into a grid index.
		View cell = f.snakeAndLadderAdapter.getView(f.snakeAndLadder.position(String.valueOf(to)), null, f.gridView2);
		assertEquals(View.VISIBLE, cell.findViewById(R.id.snake_and_ladder_track_2).getVisibility());
		return new int[]{Integer.parseInt(m.group(1)), from, to};
	}

	@Test
	public void robotGameFromTheGamesGridRollsAndQuits() throws Exception {
		Activity home = next(MainActivity.class);
		GridView games = (GridView) home.findViewById(R.id.games_gv);
		// Clicks the grid item whose hidden game_id text is "4", leaving the others alone.
		for (int i = 0; i < games.getAdapter().getCount(); i++) {
			View v = games.getAdapter().getView(i, null, games);
			if (((TextView) v.findViewById(R.id.game_id)).getText().toString().equals("4")) games.performItemClick(v, i, i);
		}
		next(SnakeAndLadderSplashScreenActivity.class).findViewById(R.id.snake_and_ladder_splash_screen_animation_iv).performClick();
		Activity hub = next(ChallengeRequestsListActivity.class);
		// the splash's two-second wait ends after the tap and opens the hub no second time
		Thread.sleep(2500);
		// Nothing further was started, so the tap and the timer together opened the hub only once.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		hub.findViewById(R.id.challenge_requests_list_robot_challenge_but).performClick();
		startRobotGame();
		assertEquals("0", position("1"));

		int[] first = roll(R.id.snake_and_ladder_diePlaceHolder1);
		// Every game starts at box 0, so a first roll of 1 to 5 lands on that box, and a 6 reaches
		// the ladder at 6 and climbs to 15.
		assertEquals(first[0] == 6 ? 15 : first[0], first[2]);
		// the move's status bar notification carries an icon (Android rejects one without)
		assertNotNull(shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(6).getSmallIcon());
		roll(R.id.snake_and_ladder_diePlaceHolder2);

		f.tvReportCurrent.performClick();
		// The report dialog shows the same text the database holds as the current report.
		assertEquals(report(), ((TextView) dialog().findViewById(R.id.report_current_player_prompt_tv)).getText().toString());
		f.butReplay.performClick();
		assertEquals("Replayed Successfully!", ShadowToast.getTextOfLatestToast());
		shadowOf(main).clickMenuItem(R.id.game_information_mnu_itm);
		Activity info = next(SnakeAndLadderInformationActivity.class);
		assertTrue(((TextView) info.findViewById(R.id.snake_and_ladder_information_1_tv)).getText().toString().contains("HOW TO PLAY"));

		shadowOf(main).clickMenuItem(R.id.game_quit_mnu_itm);
		assertEquals("Are You Sure You Want to Quit?", shadowOf(dialog()).getMessage());
		click(DialogInterface.BUTTON_POSITIVE);
		next(MainActivity.class);
		// After quitting, no game is left open. The quit game is recorded once under the third
		// argument 2, a value the profile counts as unfinished.
		assertEquals("0", dbc.getFunCount());
		assertEquals("1", dbc.getFunRecordFunWinCount("4", "0", "2").get("count"));
	}

	/**
	 * Skips the random roll: places the piece, blanks the report, then calls playerMove with a
	 * chosen die and waits until the report is exactly the expected text.
	 */
	void move(String playerId, String from, int die, String expected) throws Exception {
		// let the steps of the move before settle: they run on posted runnables and share the fragment's fields
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		dbc.setSnakeAndLadderPlayerPosition(from, playerId, f.strActiveFunId);
		// the robot's last roll may have left the same report (3 then 3 ends on the ladder to 15)
		dbc.setFunReport("4", " ", " ", f.strActiveFunId, "");
		f.playerMove(playerId, die, true);
		waitFor(() -> report().equals(expected));
	}

	@Test
	public void snakesLaddersAndTheFinish() throws Exception {
		// Drops the MainActivity start left by registration, so next finds the challenge list.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Opens the challenge list straight away with the game's extras; the userTypeId "3" is
		// checked to come back after Play Again.
		RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), ChallengeListActivity.class)
				.putExtra("funId", "4").putExtra("funName", "Snakes And Ladders").putExtra("startActivityForChallenge", "1")
				.putExtra("userTypeId", "3").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		startRobotGame();

		// buzz while the robot is next: it plays
		dbc.setFunCurrentPlayerId("4", "1", f.strActiveFunId, "");
		dbc.setFunReport("4", " ", " ", f.strActiveFunId, "");
		main.findViewById(R.id.snake_and_ladder_report_next_player_buzz_iv).performClick();
		assertEquals("You Buzzed Robo-A", ShadowToast.getTextOfLatestToast());
		waitFor(() -> report().startsWith("Robo-A rolled") && f.bolDieCanRoll);

		// ladder at 6, snake at 22, no move past 100, the row's turn at 10 (robot moves get no answer)
		move("0", "3", 3, "Robo-A rolled 3. Climbed To 15");
		assertEquals("15", position("0"));
		View cell = f.snakeAndLadderAdapter.getView(f.snakeAndLadder.position("6"), null, f.gridView2);
		// Box 6 holds the top of a ladder tail, so its cell is drawn with that background.
		assertEquals(R.drawable.ladder_tail_vertical_top, shadowOf(cell.findViewById(R.id.snake_and_ladder_background_part).getBackground()).getCreatedFromResId());
		move("0", "19", 3, "Robo-A rolled 3. Biten To 2");
		assertEquals("2", position("0"));
		// 95 + 6 would pass 100, so the piece stays put.
		move("0", "95", 6, "Robo-A rolled 6. No Move. Still At 95");
		assertEquals("95", position("0"));
		// 8 + 4 crosses the row's turn at 10 and is still a plain forward move to 12.
		move("0", "8", 4, "Robo-A rolled 4. Fowarded To 12");

		// 97 + 3 reaches 100: the robot wins, a game the user lost
		move("0", "97", 3, "Robo-A rolled 3. Fowarded To 100");
		waitFor(() -> "Robo-A Is The Winner!".equals(shadowOf(dialog()).getMessage()));
		// The robot's win is stored once with result 0, and no record has result 1, so the user
		// lost.
		assertEquals("1", dbc.getFunRecordFunWinCount("4", "0", "0").get("count"));
		assertEquals("0", dbc.getFunRecordFunWinCount("4", "0", "1").get("count"));
		assertEquals("Play Again", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		click(DialogInterface.BUTTON_POSITIVE);
		// Play Again returns to the challenge list with the same userTypeId "3", after the
		// finished game has been removed.
		assertEquals("3", next(ChallengeListActivity.class).getIntent().getStringExtra("userTypeId"));
		assertEquals("0", dbc.getFunCount());
	}
}
