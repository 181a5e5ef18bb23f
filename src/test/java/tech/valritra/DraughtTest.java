/*
 * Plays draught against the robot under Robolectric. A test registers a user, reaches
 * DraughtFragment through the hub's robot path, then rewrites the board rows in the database and
 * taps squares. setBoard, at and board all share one numbering: a test square s is stored as
 * positionId s+1, so square 0 is positionId 1. tap advances the looper past the robot's delayed
 * answer, so each assertion after a tap sees the board after the robot's reply as well. Every test
 * depends on setUp having reset the DBController singleton and bound MessageService first.
 */
package tech.valritra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tech.valritra.WhotTest.next;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Draught against the robot: board squares are numbered 0-63 (row * 8 + column); the robot holds tiles "1", the user "2". */
@RunWith(RobolectricTestRunner.class)
public class DraughtTest {

	/**
	 * Clears DBController's private static singleton, so this test's application gets a new
	 * instance and does not reuse one bound to an earlier test's application.
	 */
	@Before
	public void setUp() throws Exception {
		Field f = DBController.class.getDeclaredField("dbController");
		f.setAccessible(true);
		f.set(null, null);
		// From here on, every bindService call from the app connects to this Robolectric-built
		// MessageService's binder.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), MessageService.class),
				Robolectric.setupService(MessageService.class).onBind(null));
	}

	/**
	 * Clicks a button on the newest dialog, then drains the looper so the click's posted work
	 * runs. It returns the clicked dialog, so callers assert on the message of the dialog they
	 * just answered, not on the one that follows. It throws a NullPointerException if no dialog
	 * has been shown.
	 */
	static AlertDialog clickDialog(int which) {
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
		return d;
	}

	/**
	 * Callers expect MainActivity to be the next activity started after this click, and take it
	 * with next(MainActivity.class).
	 */
	static void register() {
		Activity reg = Robolectric.buildActivity(RegistrationPart1Activity.class).setup().get();
		((EditText) reg.findViewById(R.id.registration_part1_user_name_et)).setText("Ada");
		((EditText) reg.findViewById(R.id.registration_part1_personal_text_et)).setText("Hi");
		reg.findViewById(R.id.registration_part1_register_but).performClick();
	}

	// From the hub's Robot button to the game; the robot has made the first move
	static DraughtFragment robotGame(Activity hub) throws Exception {
		// Each clickDialog answers the dialog then showing, and the steps between them build each
		// next activity by hand from its started intent.
		hub.findViewById(R.id.challenge_requests_list_robot_challenge_but).performClick();
		next(ChallengeListActivity.class);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("No Stake. Would You Like to Continue The Challenge?", shadowOf(clickDialog(DialogInterface.BUTTON_POSITIVE)).getMessage());
		next(ChallengeRequestSentListActivity.class);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		MainActivity main = (MainActivity) next(MainActivity.class);
		// Two seconds of looper time let the robot's opening move finish before the fragment is
		// handed back.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// The cast throws ClassCastException if the container holds some other fragment.
		return (DraughtFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	/**
	 * Opens the hub directly with the draught funId and name as extras, skipping the games grid
	 * and splash screen.
	 */
	static DraughtFragment startFromHub() throws Exception {
		register();
		next(MainActivity.class);
		return robotGame(Robolectric.buildActivity(ChallengeRequestsListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				ChallengeRequestsListActivity.class).putExtra("funId", "5").putExtra("funName", "Draught")).setup().get());
	}

	// Tiles as "square:holder" or "square:holder:type" (type 2 = king)
	static void setBoard(DraughtFragment f, String... tiles) {
		// Deletes all of the game's tiles first, so only the listed tiles are on the board; ids
		// are renumbered from 1 in argument order.
		f.dbc.deleteDraughtTiles(f.strActiveFunId);
		int id = 1;
		for (String t : tiles) {
			// The appended ":1" supplies a default type: "51:2" becomes [51, 2, 1], a plain tile.
			// In "56:2:2:1", p[2] is 2, a king, and the extra part is ignored.
			String[] p = (t + ":1").split(":");
			HashMap<String, String> q = new HashMap<String, String>();
			q.put("tileId", String.valueOf(id++));
			// Square 51 is stored as positionId 52.
			q.put("positionId", String.valueOf(Integer.parseInt(p[0]) + 1));
			q.put("tileHolderId", p[1]);
			q.put("tileTypeId", p[2]);
			q.put("activeFunId", f.strActiveFunId);
			f.dbc.addDraughtTiles(q);
		}
		// The fragment is repopulated after the rows change, and the looper is drained before any
		// tap reaches the grid.
		f.populateData();
		ShadowLooper.idleMainLooper();
	}

	// holder + type of the tile on a square, "00" when empty
	static String at(DraughtFragment f, int square) {
		// A user king on square 1 reads as "22", a plain robot tile as "11".
		HashMap<String, String> t = f.dbc.getDraughtTileByPosition(String.valueOf(square + 1), f.strActiveFunId);
		return t.get("tileHolderId") + t.get("tileTypeId");
	}

	static String board(DraughtFragment f) {
		StringBuilder sb = new StringBuilder();
		// Keeps only the holder digit, giving a 64-character string of 0, 1 and 2 that whole-board
		// comparisons use.
		for (int i = 0; i < 64; i++) sb.append(at(f, i).charAt(0));
		return sb.toString();
	}

	static void tap(DraughtFragment f, int square) {
		// Clicks the grid child at the square's index, so all 64 children must be present.
		f.gridView2.performItemClick(f.gridView2.getChildAt(square), square, 0);
		// the robot answers a second after the move
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	@Test
	public void robotGameFromTheGamesGrid() throws Exception {
		// Picks the grid cell whose game_id text is "5" and clicks it at its index.
		register();
		MainActivity main = (MainActivity) next(MainActivity.class);
		GridView games = (GridView) main.findViewById(R.id.games_gv);
		for (int i = 0; i < games.getChildCount(); i++)
			if (((TextView) games.getChildAt(i).findViewById(R.id.game_id)).getText().toString().equals("5"))
				games.performItemClick(games.getChildAt(i), i, i);
		next(DraughtSplashScreenActivity.class);
		DraughtFragment f = robotGame(next(ChallengeRequestsListActivity.class));
		assertEquals(64, f.gridView2.getChildCount());
		assertEquals("Robo-A Moved", f.tvReportCurrent.getText().toString());
		assertEquals("You Are Next", f.tvReportNext.getText().toString());
		// The robot's opening move does not take a tile, so both sides still hold 12.
		assertEquals("12", f.dbc.getPlayersDraughtTileCount("1", f.strActiveFunId).get("count"));
		assertEquals("12", f.dbc.getPlayersDraughtTileCount("2", f.strActiveFunId).get("count"));

		tap(f, 0);
		assertEquals("This Is Not A Valid Position", ShadowToast.getTextOfLatestToast());
		tap(f, 1);
		assertEquals("Sorry That Is Not Your Tile", ShadowToast.getTextOfLatestToast());
		// Square 46 is row 5, column 6, and 30 is row 3, column 6. Moving two rows up the same
		// column is not a diagonal step, so neither side's tiles move and the robot does not
		// answer.
		String before = board(f);
		tap(f, 46);
		tap(f, 30);
		assertEquals("an invalid step moves nothing", before, board(f));
		// 46 to 39 is a step the robot cannot answer with a chop
		String tileId = f.dbc.getDraughtTileByPosition("47", f.strActiveFunId).get("tileId");
		tap(f, 39);
		assertEquals(tileId, f.dbc.getDraughtTileByPosition("40", f.strActiveFunId).get("tileId"));
		assertEquals("00", at(f, 46));
		// Turning the user's '2' into '0' leaves only robot tiles in both strings, so the
		// difference can only come from the robot's reply.
		assertNotEquals("the robot answered", before.replace('2', '0'), board(f).replace('2', '0'));
		assertEquals("Robo-A Moved", f.tvReportCurrent.getText().toString());
		assertEquals("You Are Next", f.tvReportNext.getText().toString());
		f.tvReportNext.performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Robo-A Moved", ((TextView) d.findViewById(R.id.report_current_player_prompt_tv)).getText().toString());
		d.dismiss();

		// The assignment inside shadowOf rebinds main to the activity that holds the fragment, so
		// the menu clicks reach the activity running the game.
		assertTrue(shadowOf(main = (MainActivity) f.getActivity()).clickMenuItem(R.id.game_information_mnu_itm));
		assertTrue(((TextView) next(DraughtInformationActivity.class).findViewById(R.id.draught_information_1_tv)).getText().toString().startsWith("HOW TO PLAY"));
		shadowOf(main).clickMenuItem(R.id.game_quit_mnu_itm);
		// clickDialog returns the quit confirmation it accepted, so the message checked is that
		// dialog's.
		assertEquals("Are You Sure You Want to Quit?", shadowOf(clickDialog(DialogInterface.BUTTON_POSITIVE)).getMessage());
		// Quitting against the robot is expected to record result "2" and leave no game counted.
		assertEquals("2", f.dbc.getFunRecord().get("result"));
		assertEquals("0", f.dbc.getFunCount());
		assertTrue(((MainActivity) next(MainActivity.class)).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof GamesListFragment);
	}

	@Test
	public void chopsGoOnWhileTheyCanAndTheLastOneWins() throws Exception {
		DraughtFragment f = startFromHub();
		// a jump over an own tile is refused
		setBoard(f, "51:2", "44:2", "1:1");
		tap(f, 51);
		tap(f, 37);
		assertEquals("21", at(f, 51));
		assertEquals("00", at(f, 37));
		// a chop that lands next to another choppable tile chops it too
		setBoard(f, "51:2", "44:1", "30:1", "1:1");
		tap(f, 51);
		tap(f, 37);
		// Landing on 37 puts the tile next to 30, which it chops on its way to 23 (row 2, column
		// 7). Squares 44 and 30 are cleared, and only the robot's tile on square 1 is left.
		assertEquals("00" + "00" + "00" + "21", at(f, 51) + at(f, 44) + at(f, 30) + at(f, 23));
		assertEquals("1", f.dbc.getPlayersDraughtTileCount("1", f.strActiveFunId).get("count"));
		// the robot chops when it can
		setBoard(f, "28:1", "35:2", "60:2");
		// Sets the game's current player so that the buzz below wakes the robot instead of waiting
		// for the user.
		f.dbc.setFunCurrentPlayerId("5", "1", f.strActiveFunId, "0");
		f.ivReportNextPlayerBuzz.performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("You Buzzed Robo-A", ShadowToast.getTextOfLatestToast());
		// The robot at 28 (row 3, column 4) jumps the user on 35 (row 4, column 3) and lands on
		// 42, so robot tiles move toward higher rows.
		assertEquals("00" + "00" + "11", at(f, 28) + at(f, 35) + at(f, 42));
		assertEquals("Robo-A Chopped Tile And Moved", f.tvReportCurrent.getText().toString());
		// chopping the robot's last tile wins
		setBoard(f, "51:2", "44:1");
		tap(f, 51);
		tap(f, 37);
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You Are The Winner!", shadowOf(d).getMessage());
		assertEquals("1", f.dbc.getFunRecord().get("result"));
		// Answering the winner dialog closes the game: no game is counted, and MainActivity starts
		// next.
		clickDialog(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("0", f.dbc.getFunCount());
		next(MainActivity.class);
	}

	@Test
	public void kingsAreCrownedStepBackAndFly() throws Exception {
		DraughtFragment f = startFromHub();
		// The user tile on 10 (row 1) steps down to 19, which is backward for it, and is refused.
		// The same tile then steps to 1 on row 0 and is crowned.
		setBoard(f, "10:2", "39:1");
		tap(f, 10);
		tap(f, 19);
		assertEquals("a plain tile does not step back", "21", at(f, 10));
		tap(f, 1);
		assertEquals("22", at(f, 1));
		// The robot answers the crowning move by stepping from 39 to 46.
		assertEquals("11", at(f, 46));
		tap(f, 1);
		tap(f, 8);
		assertEquals("a king steps back", "22", at(f, 8));
		tap(f, 8);
		// 8, 17, 26, 35 is one diagonal, so the king crosses three squares in a single move.
		tap(f, 35);
		assertEquals("a king flies", "22", at(f, 35));
		// The robot reaches row 7 (squares 56 to 63), its far side, and is crowned there.
		assertEquals("the robot is crowned too", "12", at(f, 60));
		// a flying king chops the tile in its way
		setBoard(f, "56:2:2", "35:1", "39:1");
		tap(f, 56);
		tap(f, 14);
		assertEquals("00" + "00" + "22", at(f, 56) + at(f, 35) + at(f, 14));
		assertEquals("1", f.dbc.getPlayersDraughtTileCount("1", f.strActiveFunId).get("count"));
	}

	@Test
	public void aRobotWhoseTilesCannotMoveIsPinned() throws Exception {
		DraughtFragment f = startFromHub();
		// plain robot tiles on the user's back row have no step left
		setBoard(f, "56:1", "58:1", "35:2");
		f.dbc.setFunCurrentPlayerId("5", "1", f.strActiveFunId, "0");
		f.ivReportNextPlayerBuzz.performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(f.tvReportCurrent.getText().toString().endsWith("Pinned Tile"));
		assertEquals("11" + "11", at(f, 56) + at(f, 58));
	}
}
