package tech.valritra;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.HashMap;

public class DBController extends SQLiteOpenHelper {

	private static final String LOGCAT = null;

	HashMap<String, String> queryValues = new HashMap<String, String>();

	/**
	 * Seeds one session's board with twelve houses: 1 to 6 held by holder 1 and 7 to 12 by holder
	 * 2, each holding 4 seeds, 48 seeds in all.
	 */
	public void initializeNchoHouses(String activeFunId) {
		SQLiteDatabase database = this.getWritableDatabase();
		// One ContentValues is reused for every insert; each put replaces the earlier value, so
		// all four keys are set again before each insert to keep rows from inheriting stale
		// fields.
		ContentValues values = new ContentValues();
		values.put("houseId", "1");
		values.put("houseHolderId", "1");
		values.put("seedAmount", "4");
		values.put("activeFunId", activeFunId);
		database.insert("nchoHouses", null, values);
		values.put("houseId", "2");
		values.put("houseHolderId", "1");
		values.put("seedAmount", "4");
		values.put("activeFunId", activeFunId);
		database.insert("nchoHouses", null, values);
		values.put("houseId", "3");
		values.put("houseHolderId", "1");
		values.put("seedAmount", "4");
		values.put("activeFunId", activeFunId);
		database.insert("nchoHouses", null, values);
		values.put("houseId", "4");
		values.put("houseHolderId", "1");
		values.put("seedAmount", "4");
		values.put("activeFunId", activeFunId);
		database.insert("nchoHouses", null, values);
		values.put("houseId", "5");
		values.put("houseHolderId", "1");
		values.put("seedAmount", "4");
		values.put("activeFunId", activeFunId);
		database.insert("nchoHouses", null, values);
		values.put("houseId", "6");
		values.put("houseHolderId", "1");
		values.put("seedAmount", "4");
		values.put("activeFunId", activeFunId);
		database.insert("nchoHouses", null, values);
		values.put("houseId", "7");
		values.put("houseHolderId", "2");
		values.put("seedAmount", "4");
		values.put("activeFunId", activeFunId);
		database.insert("nchoHouses", null, values);
		values.put("houseId", "8");
		values.put("houseHolderId", "2");
		values.put("seedAmount", "4");
		values.put("activeFunId", activeFunId);
		database.insert("nchoHouses", null, values);
		values.put("houseId", "9");
		values.put("houseHolderId", "2");
		values.put("seedAmount", "4");
		values.put("activeFunId", activeFunId);
		database.insert("nchoHouses", null, values);
		values.put("houseId", "10");
		values.put("houseHolderId", "2");
		values.put("seedAmount", "4");
		values.put("activeFunId", activeFunId);
		database.insert("nchoHouses", null, values);
		values.put("houseId", "11");
		values.put("houseHolderId", "2");
		values.put("seedAmount", "4");
		values.put("activeFunId", activeFunId);
		database.insert("nchoHouses", null, values);
		values.put("houseId", "12");
		values.put("houseHolderId", "2");
		values.put("seedAmount", "4");
		values.put("activeFunId", activeFunId);
		database.insert("nchoHouses", null, values);
		Log.d(LOGCAT, "initialized ncho houses successfully");
	}

	/**
	 * True when at least one snakePlayers row has this playerId and activeFunId; SELECT 1 is
	 * enough because only the existence of a row matters.
	 */
	public boolean checkIfSnakePlayerExists(String playerId, String activeFunId){
		boolean playerExists = true;

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT 1 FROM snakePlayers WHERE playerId = ? AND activeFunId = ?";

		Cursor c = database.rawQuery(selectQuery, new String[]{playerId, activeFunId});
		// The cursor is closed in finally so it is released even if moving it throws.
		try {
			if (c.moveToFirst()){
			} else {
				playerExists = false;
			}
		} finally {
			c.close();
		}
		return playerExists;
	}

	/**
	 * True when at least one nchoPlayers row matches both the player and the session.
	 */
	public boolean checkIfNchoPlayerExists(String playerId, String activeFunId){
		boolean playerExists = true;

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT 1 FROM nchoPlayers WHERE playerId = ? AND activeFunId = ?";

		Cursor c = database.rawQuery(selectQuery, new String[]{playerId, activeFunId});
		try {
			if (c.moveToFirst()){
			} else {
				playerExists = false;
			}
		} finally {
			c.close();
		}
		return playerExists;
	}

	/**
	 * True when at least one draughtPlayers row matches both the player and the session.
	 */
	public boolean checkIfDraughtPlayerExists(String playerId, String activeFunId){
		boolean playerExists = true;

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT 1 FROM draughtPlayers WHERE playerId = ? AND activeFunId = ?";

		Cursor c = database.rawQuery(selectQuery, new String[]{playerId, activeFunId});
		try {
			if (c.moveToFirst()){
			} else {
				playerExists = false;
			}
		} finally {
			c.close();
		}
		return playerExists;
	}

	// Inserts a snake for every player whose turn matches playTurn.
	public void addSnakeSnake(String playTurn, HashMap<String, String> queryValues, String activeFunId){
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		String selectQuery = "SELECT * FROM snakePlayers WHERE playTurn = ? AND activeFunId = ?";

		// Every player in the session whose playTurn matches gets its own snakeSnakes row, so
		// several players with the same turn each receive one.
		Cursor c = database.rawQuery(selectQuery, new String[]{playTurn, activeFunId});
		try {
			if (c.moveToFirst()){
				do{
					System.out.println("inserting: " + queryValues.get("playScore") + " for " + c.getString(1));
					// The same playScore, snakeMove and presenceState from queryValues go into
					// every inserted row; only snakeHolderId differs.
					values.put("playScore", queryValues.get("playScore"));
					// Column 1 of snakePlayers is taken as the holder id, so this depends on that
					// table's column order.
					values.put("snakeHolderId", c.getString(1));;
					values.put("snakeMove", queryValues.get("snakeMove"));;
					values.put("presenceState", queryValues.get("presenceState"));;
					values.put("activeFunId", activeFunId);
                    database.insert("snakeSnakes", null, values);
				} while (c.moveToNext());
			}
		} finally {
			c.close();
		}
	}

	/**
	 * Creates the two starting snakes for a session, holders 1 and 2, with score, move and
	 * presence all "0".
	 */
	public void initializeSnakeSnakes(String activeFunId) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("playScore", "0");
		values.put("snakeHolderId", "1");
		values.put("snakeMove", "0");
		values.put("presenceState", "0");
		values.put("activeFunId", activeFunId);
		database.insert("snakeSnakes", null, values);
		values.put("playScore", "0");
		values.put("snakeHolderId", "2");
		values.put("snakeMove", "0");
		values.put("presenceState", "0");
		values.put("activeFunId", activeFunId);
		database.insert("snakeSnakes", null, values);
		Log.d(LOGCAT, "initialized snake snakes successfully");
	}

	public void deleteLudoTile(String tileId, String tileHolderId, String activeFunId){
		Log.d(LOGCAT, "delete ludo tile");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM ludoTiles WHERE tileId = ? AND tileHolderId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		// Values are bound as arguments, so ids containing quotes are passed as data and do not
		// change the statement.
		database.execSQL(deleteQuery, new String[] {tileId, tileHolderId, activeFunId});
	}

	public void deleteDraughtTile(String tileId, String tileHolderId, String activeFunId){
		Log.d(LOGCAT, "delete draught tile");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM draughtTiles WHERE tileId = ? AND tileHolderId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{tileId, tileHolderId, activeFunId});
	}

	/**
	 * Unlike the three-argument overload, this removes the tile in the session whatever its
	 * holder.
	 */
	public void deleteDraughtTile(String tileId, String activeFunId){
		Log.d(LOGCAT, "delete draught tile");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM draughtTiles WHERE tileId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{tileId, activeFunId});
	}

	public void deleteLudoTileByPosition(String positionId, String activeFunId){
		Log.d(LOGCAT, "delete ludo tile by position");
		SQLiteDatabase database = this.getWritableDatabase();
		// Removes every ludo tile at this position in the session, whichever player holds it.
		String deleteQuery = "DELETE FROM ludoTiles WHERE positionId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{positionId, activeFunId});
	}

	public void deleteDraughtTileByPosition(String positionId, String activeFunId){
		Log.d(LOGCAT, "delete draught tile by position");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM draughtTiles WHERE positionId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{positionId, activeFunId});
	}

	public void deleteLudoTiles(String activeFunId){
		Log.d(LOGCAT, "delete ludo tiles");
		SQLiteDatabase database = this.getWritableDatabase();
		// Clears only this session's tiles; other sessions in the same table stay.
		String deleteQuery = "DELETE FROM ludoTiles WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{activeFunId});
	}

	public void deleteDraughtTiles(String activeFunId){
		Log.d(LOGCAT, "delete draught tiles");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM draughtTiles WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{activeFunId});
	}

	public void deleteDraughtMovesPlayed(String activeFunId){
		Log.d(LOGCAT, "delete draught moves played");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM draughtMovesPlayed WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{activeFunId});
	}

	/**
	 * Ignores activeFunId and empties the table for every session.
	 */
	public void deleteAllDraughtMovesPlayed(){
		Log.d(LOGCAT, "delete game moves played");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM draughtMovesPlayed";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery);
	}

	/**
	 * Removes only the move matching tile, packet and session together.
	 */
	public void deleteDraughtMovesPlayed(String tileId, String packetId, String activeFunId){
		Log.d(LOGCAT, "delete game moves played");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM draughtMovesPlayed WHERE tileId = ? AND packetId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{tileId, packetId, activeFunId});
	}

	public void setDraughtMovesPlayedSent(String packetId, String activeFunId){
		Log.d(LOGCAT, "set game moves played sent");
		SQLiteDatabase database = this.getWritableDatabase();
		// Marks every row with this packetId in the session, so all moves batched under one packet
		// flip together.
		String deleteQuery = "UPDATE draughtMovesPlayed SET moveSent = '1' WHERE packetId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{packetId, activeFunId});
	}

	// Gives the player's latest move a new packet id and marks it as not yet sent.
	public void setDraughtMovesPlayedLastAsUnSent(String packetId, String packetCreatedTimeString, String playerId, String activeFunId){
		Log.d(LOGCAT, "set game tile played sent");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "UPDATE draughtMovesPlayed SET packetId = ?, packetIdCreatedAt = ?, tileSent = '0' WHERE packetId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		// The old packetId is looked up before the update runs, and every row in the session
		// sharing that packetId is rewritten, not only a single row.
		database.execSQL(deleteQuery, new String[]{packetId, packetCreatedTimeString, getDraughtMovesPlayedLastPacketId(playerId, activeFunId).get("packetId"), activeFunId});
	}

	public HashMap<String, String> getDraughtMovesPlayedLastPacketId(String playerId, String activeFunId){
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT packetId FROM draughtMovesPlayed WHERE playerId = ? AND activeFunId = ? ORDER BY draughtMovesPlayedId DESC LIMIT 1";

		Cursor c = database.rawQuery(selectQuery, new String[] {playerId, activeFunId});
		try {
			// Returns an empty map when the player has no moves, so get("packetId") is then null.
			if (c.moveToFirst()){
				do {
					wordList.put("packetId", c.getString(0));
				} while (c.moveToNext());
			}
		} finally {
			c.close();
		}

		return wordList;
	}

	public HashMap<String, String> getLudoTiles(String activeFunId){
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM ludoTiles WHERE activeFunId = ?";

		Cursor c = database.rawQuery(selectQuery, new String[]{activeFunId});
		try {
			if (c.moveToFirst()){
				// Each row overwrites the same three keys, so with several tiles in the session
				// only the last row's values come back.
				do {
					wordList.put("tileId", c.getString(1));
					wordList.put("tileHolderId", c.getString(2));
					wordList.put("positionId", c.getString(3));
				} while (c.moveToNext());
			} else {
				wordList.put("tileId", "0");
				wordList.put("tileHolderId", "0");
				wordList.put("positionId", "0");
			}
		} finally {
			c.close();
		}

		return wordList;
	}

	public HashMap<String, String> getDraughtTiles(String activeFunId){
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM draughtTiles WHERE activeFunId = ?";

		Cursor c = database.rawQuery(selectQuery, new String[]{activeFunId});
		try {
			// Columns are read by position from SELECT *, so reordering the draughtTiles columns
			// shifts every key; index 0 is not read.
			if (c.moveToFirst()){
				// Only the last matching row survives, because every pass overwrites the same four
				// keys.
				do {
					wordList.put("tileId", c.getString(1));
					wordList.put("tileTypeId", c.getString(2));
					wordList.put("tileHolderId", c.getString(3));
					wordList.put("positionId", c.getString(4));
				} while (c.moveToNext());
			} else {
				wordList.put("tileId", "0");
				wordList.put("tileTypeId", "0");
				wordList.put("tileHolderId", "0");
				wordList.put("positionId", "0");
			}
		} finally {
			c.close();
		}
		return wordList;
	}

	public void setSnakeApplePosition(String applePosition, String activeFunId) {
		Log.d(LOGCAT, "set apple position");
		SQLiteDatabase database = this.getWritableDatabase();
		// Applies to every snakePlay row with this activeFunId, so one session is expected to have
		// a single row.
		String deleteQuery = "UPDATE snakePlay SET applePosition = ? WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{applePosition, activeFunId});
	}

	public void setSnakePresenceState(String presenceStateString, String snakeHolderId, String activeFunId) {
		Log.d(LOGCAT, "set presence state");
		SQLiteDatabase database = this.getWritableDatabase();
		// Updates the presence state of one holder's snakes in the session; other holders keep
		// theirs.
		String deleteQuery = "UPDATE snakeSnakes SET presenceState = ? WHERE snakeHolderId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{presenceStateString, snakeHolderId, activeFunId});
	}

	public HashMap<String, String> getSnakeSnakes(String activeFunId){
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM snakeSnakes WHERE activeFunId = ?";
		Cursor c = database.rawQuery(selectQuery, new String[]{activeFunId});
		try {
			// With two snakes per session after initializeSnakeSnakes, this returns only the last
			// row read, not both.
			if (c.moveToFirst()){
				do {
					wordList.put("playScore", c.getString(1));
					wordList.put("snakeHolderId", c.getString(2));
					wordList.put("snakeMove", c.getString(3));
					wordList.put("presenceState", c.getString(4));
				} while (c.moveToNext());
			} else {
				wordList.put("playScore", "0");
				wordList.put("snakeHolderId", "0");
				wordList.put("snakeMove", "0");
				wordList.put("presenceState", "0");
			}
		} finally {
			c.close();
		}
		return wordList;
	}

	public HashMap<String, String> getSnakeSnakes(String playerId, String activeFunId){
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM snakeSnakes WHERE snakeHolderId = ? AND activeFunId = ?";
		Cursor c = database.rawQuery(selectQuery, new String[]{playerId, activeFunId});
		try {
			// Filters on snakeHolderId although the parameter is named playerId; if several rows
			// match, only the last one is kept.
			if (c.moveToFirst()){
				do {
					wordList.put("playScore", c.getString(1));
					wordList.put("snakeHolderId", c.getString(2));
					wordList.put("snakeMove", c.getString(3));
					wordList.put("presenceState", c.getString(4));
				} while (c.moveToNext());
			} else {
				wordList.put("playScore", "0");
				wordList.put("snakeHolderId", "0");
				wordList.put("snakeMove", "0");
				wordList.put("presenceState", "0");
			}
		} finally {
			c.close();
		}
		return wordList;
	}

	public void deleteSnakeSnakesWifi(){
		Log.d(LOGCAT, "delete snake snakes");
		SQLiteDatabase database = this.getWritableDatabase();
		// Same delete as deleteSnakeSnakes but always bound to the fixed activeFunId set below, so
		// only rows stored under that id are removed.
		String deleteQuery = "DELETE FROM snakeSnakes WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		String activeFunId = "**********";
		database.execSQL(deleteQuery, new String[]{activeFunId});
	}

	public void deleteSnakeSnakes(String activeFunId){
		Log.d(LOGCAT, "delete snake snakes");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM snakeSnakes WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{activeFunId});
	}

	/**
	 * Removes snakes of every session, not only the current one.
	 */
	public void deleteAllSnakeSnakes(){
		Log.d(LOGCAT, "delete snake snakes");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM snakeSnakes";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery);
	}

	public HashMap<String, String> getLudoTiles(String playerId, String activeFunId){
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		// Filters on a playerId column of ludoTiles; when several tiles match, the last row read
		// wins.
		String selectQuery = "SELECT * FROM ludoTiles WHERE playerId = ? AND activeFunId = ?";
		Cursor c = database.rawQuery(selectQuery, new String[]{playerId, activeFunId});
		try {
			if (c.moveToFirst()){
				do {
					wordList.put("tileId", c.getString(1));
					wordList.put("tileHolderId", c.getString(2));
					wordList.put("positionId", c.getString(3));
				} while (c.moveToNext());
			} else {
				wordList.put("tileId", "0");
				wordList.put("tileHolderId", "0");
				wordList.put("positionId", "0");
			}
		} finally {
			c.close();
		}
		return wordList;
	}

	public HashMap<String, String> getDraughtTiles(String playerId, String activeFunId){
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		// Filters on a playerId column of draughtTiles; only the last matching row's fields are
		// returned.
		String selectQuery = "SELECT * FROM draughtTiles WHERE playerId = ? AND activeFunId = ?";
		Cursor c = database.rawQuery(selectQuery, new String[]{playerId, activeFunId});
		try {
			if (c.moveToFirst()){
				do {
					wordList.put("tileId", c.getString(1));
					wordList.put("tileTypeId", c.getString(2));
					wordList.put("tileHolderId", c.getString(3));
					wordList.put("positionId", c.getString(4));
				} while (c.moveToNext());
			} else {
				wordList.put("tileId", "0");
				wordList.put("tileTypeId", "0");
				wordList.put("tileHolderId", "0");
				wordList.put("positionId", "0");
			}
		} finally {
			c.close();
		}
		return wordList;
	}

	public HashMap<String, String> getLudoTileByPosition(String positionId, String activeFunId){
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		// If more than one tile shares a position, only the last one read is reported.
		String selectQuery = "SELECT * FROM ludoTiles WHERE positionId = ? AND activeFunId = ?";
		Cursor c = database.rawQuery(selectQuery, new String[]{positionId, activeFunId});
		try {
			if (c.moveToFirst()){
				do {
					wordList.put("tileId", c.getString(1));
					wordList.put("tileHolderId", c.getString(2));
					wordList.put("positionId", c.getString(3));
				} while (c.moveToNext());
			} else {
				wordList.put("tileId", "0");
				wordList.put("tileHolderId", "0");
				wordList.put("positionId", "0");
			}
		} finally {
			c.close();
		}
		return wordList;
	}

	public HashMap<String, String> getDraughtTileByPosition(String positionId, String activeFunId){
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		// If no tile sits at this position, every key is "0".
		String selectQuery = "SELECT * FROM draughtTiles WHERE positionId = ? AND activeFunId = ?";
		Cursor c = database.rawQuery(selectQuery, new String[]{positionId, activeFunId});
		try {
			if (c.moveToFirst()){
				do {
					wordList.put("tileId", c.getString(1));
					wordList.put("tileTypeId", c.getString(2));
					wordList.put("tileHolderId", c.getString(3));
					wordList.put("positionId", c.getString(4));
				} while (c.moveToNext());
			} else {
				wordList.put("tileId", "0");
				wordList.put("tileTypeId", "0");
				wordList.put("tileHolderId", "0");
				wordList.put("positionId", "0");
			}
		} finally {
			c.close();
		}
		return wordList;
	}

}
