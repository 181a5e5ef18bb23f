/*
 * Checks DBController against Robolectric's SQLite through three paths: user defaults and a
 * written-back profile, the upgrade of an arena.db file stamped at version 17, and snake players'
 * turn order and clean-up. Each test builds its own DBController on the test application, and
 * every assertion compares strings, counts included.
 */
package tech.valritra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs with a plain Application rather than the manifest's application class, so none of that
 * class's start-up code touches the database before the test does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBControllerTest {

	@Test
	public void registeredUserIsReadBackAndAnEmptyTableGivesTheDefaults() {
		DBController dbc = new DBController(RuntimeEnvironment.getApplication());
		// With no userProfile row, the map is still expected to be non-null and to hold the
		// default values asserted below.
		HashMap<String, String> none = dbc.getUserInfo("1");
		assertEquals("Player", none.get("userName"));
		assertEquals("I Love Playing!", none.get("personalText"));
		assertEquals("", none.get("realUserId"));

		HashMap<String, String> q = new HashMap<String, String>();
		// Every column key gets an empty value, so insertUserInitial receives a complete map. In
		// an empty table SQLite gives the first INTEGER PRIMARY KEY row the id 1, which the test
		// reads back as userId "1".
		for (String k : new String[]{"userName", "password", "realUserId", "email", "phoneNumber", "personalText", "profileImageUrl"})
			q.put(k, "");
		dbc.insertUserInitial(q);
		q.put("userName", "Ada");
		q.put("password", "x");
		q.put("realUserId", "1");
		q.put("personalText", "It's me");
		// The same map is reused with new values, and the test expects getUserInfo("1") to see
		// them afterwards.
		dbc.updateUser(q);
		HashMap<String, String> user = dbc.getUserInfo("1");
		assertEquals("1", user.get("userId"));
		assertEquals("Ada", user.get("userName"));
		assertEquals("It's me", user.get("personalText"));
		assertEquals("1", user.get("realUserId"));
	}

	@Test
	public void anInstallAtVersion17IsRebuiltToTheLaterColumnsAndKeepsItsRows() {
		Application app = RuntimeEnvironment.getApplication();
		// Builds the old schema straight into the file DBController is expected to open. The
		// stored version 17 then steers DBController into its upgrade branches instead of a fresh
		// create.
		SQLiteDatabase old = app.openOrCreateDatabase("arena.db", 0, null);
		old.execSQL("CREATE TABLE funNotification(funNotificationId INTEGER PRIMARY KEY, body TEXT, opponentId TEXT, userProfileImageUrl TEXT, funId TEXT, packetId TEXT, notification TEXT, notificationSent TEXT, packetIdCreatedAt TEXT, activeFunId TEXT)");
		// One row is enough to prove the rebuilt funNotification table keeps existing data: its
		// body 'play' must survive.
		old.execSQL("INSERT INTO funNotification(body, funId) VALUES ('play', '2')");
		old.execSQL("CREATE TABLE opponentProfileDetail (opponentProfileDetailId INTEGER PRIMARY KEY, userId TEXT, userName TEXT, personalText TEXT, userImageUrl TEXT, rank TEXT, totalPlayCount TEXT, totalWonCount TEXT, totalLoseCount TEXT, totalUnfinishedCount TEXT, lastPlay TEXT, funRecordWhotWithRobot TEXT, funRecordWhotWithHuman TEXT, funRecordSnakeAndLadderWithRobot TEXT, funRecordSnakeAndLadderWithHuman TEXT)");
		old.execSQL("CREATE TABLE userProfile (userId INTEGER PRIMARY KEY, userName TEXT, password TEXT, realUserId TEXT, email TEXT, phoneNumber TEXT, personalText TEXT, profileImageUrl TEXT)");
		// setVersion writes SQLite's user_version, which is the number the upgrade reads back when
		// the helper opens the file.
		old.setVersion(17);
		old.close();

		DBController dbc = new DBController(app);
		// Opening the database runs the upgrade. rawQuery compiles its SQL at once and throws if a
		// named table or column is missing, so the bare close() calls below check the schema
		// without reading rows.
		SQLiteDatabase db = dbc.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT body, notificationDelivered FROM funNotification", null);
		assertTrue(c.moveToFirst());
		assertEquals("play", c.getString(0));
		c.close();
		db.rawQuery("SELECT notificationSent, notificationDelivered FROM notification", null).close();
		db.rawQuery("SELECT funRecordDraughtWithRobot, funRecordDraughtWithHuman FROM opponentProfileDetail", null).close();
		// the tables and columns that no version branch made before 23
		assertEquals("0", dbc.getNchoPlayerCount("1"));
		assertEquals("0", dbc.getNchoHouseByHouseId("1", "1").get("seedAmount"));
		assertEquals("0", dbc.getLudoTileCount("1"));
		dbc.updateUserFullName("Ada Lovelace", "1");
		dbc.setLocationLatitude("6.5");
		dbc.deleteAllDemoPatternsStyle();
	}

	@Test
	public void aSnakeGameTurnsToItsOwnPlayersAndEnds() {
		DBController dbc = new DBController(RuntimeEnvironment.getApplication());
		// Each triple is playerId, playerName and playTurn: player 0 holds turn 1 and player 1
		// holds turn 2.
		String[][] players = {{"0", "Robo-A", "1"}, {"1", "Ada", "2"}};
		for (String[] p : players) {
			HashMap<String, String> q = new HashMap<String, String>();
			q.put("playerId", p[0]);
			q.put("playerName", p[1]);
			q.put("playTurn", p[2]);
			q.put("activeFunId", "1234567890");
			q.put("playerImageUrl", " ");
			dbc.addSnakePlayer(q);
		}
		// Asked for turn 2, the result is the player holding turn 2. Asked for turn 3, past the
		// last turn, it wraps to player 0, who holds turn 1.
		assertEquals("1", dbc.getNextPlayer("2", "6", "1234567890").get("playerId"));
		assertEquals("0", dbc.getNextPlayer("3", "6", "1234567890").get("playerId"));
		// After endFun, no player rows remain for this activeFunId.
		dbc.endFun("6", "1234567890", "2026-12-19");
		assertEquals("0", dbc.getSnakePlayerCount("1234567890"));
	}
}
