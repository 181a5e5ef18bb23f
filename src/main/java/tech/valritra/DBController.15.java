package tech.valritra;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.HashMap;

// Database helper methods that read, insert, delete and count the game rows for the snake,
// ncho, ludo and draught games.
public class DBController  extends SQLiteOpenHelper {

	private static final String LOGCAT = null;
	/**
	 * This field is separate from the queryValues parameters the insert methods take. Those
	 * methods read their parameter, not this field.
	 */
	HashMap<String, String> queryValues=new HashMap<String, String>();

	public HashMap<String, String> getNchoHouseByHouseId(String houseId, String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		// The values are bound through ? placeholders, so ids containing quotes cannot alter the
		// query.
		String selectQuery = "SELECT * FROM nchoHouses WHERE houseId = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {houseId, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					// Columns are read by position, and column 0 is never read, so this depends on
					// the table's column order. If several rows match, each one overwrites the map
					// and the last row read wins.
					wordList.put("houseId", cursor.getString(1));
					wordList.put("houseHolderId", cursor.getString(2));
					wordList.put("seedAmount", cursor.getString(3));
				}while (cursor.moveToNext());
			}else {
				// When no house matches, every key is still present with "0", so callers can read
				// the map without a null check.
				wordList.put("houseId","0");
				wordList.put("houseHolderId","0");
				wordList.put("seedAmount","0");

			}
		}finally {
			// Closing in finally releases the cursor even if a getString call throws.
			cursor.close();
		}
		return wordList;
	}

	public HashMap<String, String> getLudoTileByTileId(String tileId,String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM ludoTiles WHERE tileId = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {tileId, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					// As with the ncho lookup, columns are read by position starting at 1. Only
					// the last matching row survives in the map.
					wordList.put("tileId", cursor.getString(1));
					wordList.put("tileHolderId", cursor.getString(2));
					wordList.put("positionId", cursor.getString(3));
				}while (cursor.moveToNext());
			}else {
				// A missing tile gives "0" for every key rather than an empty map.
				wordList.put("tileId","0");
				wordList.put("tileHolderId","0");
				wordList.put("positionId","0");

			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public HashMap<String, String> getDraughtTileByTileId(String tileId,String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM draughtTiles WHERE tileId = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {tileId, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					// This table has one more column than ludoTiles, so positions 1 to 4 are read
					// here. Adding or reordering columns shifts these indexes.
					wordList.put("tileId", cursor.getString(1));
					wordList.put("tileTypeId", cursor.getString(2));
					wordList.put("tileHolderId", cursor.getString(3));
					wordList.put("positionId", cursor.getString(4));
				}while (cursor.moveToNext());
			}else {
				// A missing draught tile yields "0" for all four keys.
				wordList.put("tileId","0");
				wordList.put("tileTypeId","0");
				wordList.put("tileHolderId","0");
				wordList.put("positionId","0");

			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public void deleteAllSnakePlayerPlayDetail() {
		Log.d(LOGCAT,"delete game tiles");
		SQLiteDatabase database = this.getWritableDatabase();
		// Removes every row for every activeFunId. The two-argument overload removes only matching
		// rows.
		String deleteQuery = "DELETE FROM snakePlayerPlayDetail";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery);

	}

	public void deleteAllDraughtTiles() {
		Log.d(LOGCAT,"delete game tiles");
		SQLiteDatabase database = this.getWritableDatabase();
		// Clears draught tiles across all games. Use the overload to limit the delete to one tile
		// and activeFunId.
		String deleteQuery = "DELETE FROM draughtTiles";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery);

	}

	public void deleteAllSnakePlayerPlayDetail(String tileId, String activeFunId) {
		Log.d(LOGCAT,"delete game tiles");
		SQLiteDatabase database = this.getWritableDatabase();
		// Only rows matching both tileId and activeFunId are removed, despite the "All" in the
		// name.
		String deleteQuery = "DELETE FROM snakePlayerPlayDetail WHERE tileId = ? AND activeFunId = ?";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery, new String[] {tileId, activeFunId});

	}

	public void deleteAllDraughtTiles(String tileId, String activeFunId) {
		Log.d(LOGCAT,"delete game tiles");
		SQLiteDatabase database = this.getWritableDatabase();
		// Deletes only the tile matching both tileId and activeFunId.
		String deleteQuery = "DELETE FROM draughtTiles WHERE tileId = ? AND activeFunId = ?";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery, new String[] {tileId, activeFunId});

	}

	public void addDraughtMovesPlayed(HashMap<String, String> queryValues) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Keys missing from queryValues are put as null, so that column is stored as NULL rather
		// than skipped.
		values.put("playerId", queryValues.get("playerId"));
		values.put("playTurn", queryValues.get("playTurn"));
		values.put("opponentTileAmount", queryValues.get("opponentTileAmount"));
		values.put("pickedTileId", queryValues.get("pickedTileId"));
		values.put("pickedTilePositionId", queryValues.get("pickedTilePositionId"));
		values.put("tilePosition", queryValues.get("tilePosition"));
		values.put("stepper1", queryValues.get("stepper1"));
		values.put("updown", queryValues.get("updown"));
		values.put("playTypeId", queryValues.get("playTypeId"));
		values.put("funId", queryValues.get("funId"));
		values.put("packetId", queryValues.get("packetId"));
		values.put("userName", queryValues.get("userName"));
		values.put("userProfileImageUrl", queryValues.get("userProfileImageUrl"));
		values.put("notification", queryValues.get("notification"));
		values.put("messageTypeId", queryValues.get("messageTypeId"));
		// Every new move is stored with moveSent "0", whatever the caller passed in queryValues.
		values.put("moveSent","0");
		values.put("packetIdCreatedAt", queryValues.get("packetIdCreatedAt"));
		values.put("activeFunId", queryValues.get("activeFunId"));
		database.insert("draughtMovesPlayed", null, values);

	}


	public HashMap<String, String> getPlayersLudoTileCount(String tileHolderId,String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM ludoTiles WHERE tileHolderId = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {tileHolderId, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					// COUNT(*) always yields exactly one row, so "count" is always present, as a
					// string such as "0" or "4".
					wordList.put("count", cursor.getString(0));
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public HashMap<String, String> getPlayersDraughtTileCount(String tileHolderId,String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM draughtTiles WHERE tileHolderId = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {tileHolderId, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					// COUNT(*) always yields exactly one row, so "count" is always set, and it is
					// a string.
					wordList.put("count", cursor.getString(0));
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public String getSnakePlayerCount(String activeFunId) {

		// This stays null only if the cursor has no row. COUNT(*) returns one row, so callers
		// normally get a numeric string such as "0".
		String wordList = null;
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM snakePlayers WHERE activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					wordList = cursor.getString(0);
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public String getNchoPlayerCount(String activeFunId) {

		// As with the snake count, the result is a numeric string and must be parsed by the
		// caller.
		String wordList = null;
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM nchoPlayers WHERE activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					wordList = cursor.getString(0);
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public String getDraughtPlayerCount(String activeFunId) {

		// Returns the count as text, for example "2". Parse it before comparing numerically.
		String wordList = null;
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM draughtPlayers WHERE activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					wordList = cursor.getString(0);
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public String getLudoTileCount(String activeFunId) {


		// Counts every ludo tile for the activeFunId, whoever holds it. The overload below narrows
		// this by playerId.
		String wordList = null;
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM ludoTiles WHERE activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					wordList = cursor.getString(0);
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public String getDraughtTileCount(String activeFunId) {


		// Counts all draught tiles for the activeFunId. The two-argument overload filters by
		// playerId.
		String wordList = null;
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM draughtTiles WHERE activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					wordList = cursor.getString(0);
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public String getLudoTileCount(String playerId,String activeFunId) {


		// Filters on a playerId column, while getPlayersLudoTileCount filters on tileHolderId. The
		// two are different columns.
		String wordList = null;
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM ludoTiles WHERE playerId = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {playerId, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					wordList = cursor.getString(0);
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public String getDraughtTileCount(String playerId,String activeFunId) {


		// Filters on playerId, unlike getPlayersDraughtTileCount, which uses tileHolderId.
		String wordList = null;
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM draughtTiles WHERE playerId = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {playerId, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					wordList = cursor.getString(0);
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public void addSnakePlayer(HashMap<String, String> queryValues) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Any key missing from the map is inserted as NULL. The row is keyed only by the given
		// fields.
		values.put("playerId", queryValues.get("playerId"));
		values.put("playerName", queryValues.get("playerName"));
		values.put("playTurn", queryValues.get("playTurn"));
		values.put("activeFunId", queryValues.get("activeFunId"));
		values.put("playerImageUrl", queryValues.get("playerImageUrl"));

		database.insert("snakePlayers", null, values);

	}

	public void addNchoPlayer(HashMap<String, String> queryValues) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Missing map keys become NULL columns in the inserted row.
		values.put("playerId", queryValues.get("playerId"));
		values.put("playerName", queryValues.get("playerName"));
		values.put("playTurn", queryValues.get("playTurn"));
		values.put("activeFunId", queryValues.get("activeFunId"));
		values.put("playerImageUrl", queryValues.get("playerImageUrl"));

		database.insert("nchoPlayers", null, values);

	}

	public void addDraughtPlayer(HashMap<String, String> queryValues) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Missing map keys become NULL columns in the inserted row.
		values.put("playerId", queryValues.get("playerId"));
		values.put("playerName", queryValues.get("playerName"));
		values.put("playTurn", queryValues.get("playTurn"));
		values.put("activeFunId", queryValues.get("activeFunId"));
		values.put("playerImageUrl", queryValues.get("playerImageUrl"));

		database.insert("draughtPlayers", null, values);

	}


	public void deleteAllNchoPlayers() {
		Log.d(LOGCAT,"delete game players");
		SQLiteDatabase database = this.getWritableDatabase();
		// Removes players of every activeFunId. Use deleteNchoPlayers(activeFunId) to limit the
		// delete to one game.
		String deleteQuery = "DELETE FROM nchoPlayers";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery);

	}

	public void deleteAllDraughtPlayers() {
		Log.d(LOGCAT,"delete game players");
		SQLiteDatabase database = this.getWritableDatabase();
		// Removes players of every activeFunId.
		String deleteQuery = "DELETE FROM draughtPlayers";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery);

	}

	public void deleteAllSnakePlayers() {
		Log.d(LOGCAT,"delete game players");
		SQLiteDatabase database = this.getWritableDatabase();
		// Removes players of every activeFunId.
		String deleteQuery = "DELETE FROM snakePlayers";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery);

	}

	public void deleteSnakePlayers(String playerId,String activeFunId) {
		Log.d(LOGCAT,"delete ludo players");
		SQLiteDatabase database = this.getWritableDatabase();
		// Both playerId and activeFunId must match, so the same player in another game is kept.
		String deleteQuery = "DELETE FROM snakePlayers WHERE playerId = ? AND activeFunId = ?";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery, new String[] {playerId, activeFunId});

	}

	public void deleteNchoPlayers(String playerId,String activeFunId) {
		Log.d(LOGCAT,"delete ncho players");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM nchoPlayers WHERE playerId = ? AND activeFunId = ?";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery, new String[] {playerId, activeFunId});

	}

	public void deleteDraughtPlayers(String playerId,String activeFunId) {
		Log.d(LOGCAT,"delete whot players");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM draughtPlayers WHERE playerId = ? AND activeFunId = ?";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery, new String[] {playerId, activeFunId});

	}

	public void deleteSnakePlayers(String activeFunId) {
		Log.d(LOGCAT,"delete ludo players");
		SQLiteDatabase database = this.getWritableDatabase();
		// Removes every snake player of this activeFunId only.
		String deleteQuery = "DELETE FROM snakePlayers WHERE activeFunId = ?";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery, new String[] {activeFunId});

	}

	public void deleteNchoPlayers(String activeFunId) {
		Log.d(LOGCAT,"delete ncho players");
		SQLiteDatabase database = this.getWritableDatabase();
		// Removes every ncho player of this activeFunId only.
		String deleteQuery = "DELETE FROM nchoPlayers WHERE activeFunId = ?";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery, new String[] {activeFunId});

	}

	public void deleteDraughtPlayers(String activeFunId) {
		Log.d(LOGCAT,"delete draught players");
		SQLiteDatabase database = this.getWritableDatabase();
		// Removes every draught player of this activeFunId only.
		String deleteQuery = "DELETE FROM draughtPlayers WHERE activeFunId = ?";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery, new String[] {activeFunId});

	}

	public HashMap<String, String> getSnakePlayers(String playerId,String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM snakePlayers WHERE playerId = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {playerId, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					// Player rows are read from positions 1 to 5, and column 0 is skipped. Only
					// the last matching row is kept.
					wordList.put("playerId", cursor.getString(1));
					wordList.put("playerName", cursor.getString(2));
					wordList.put("playTurn", cursor.getString(3));
					wordList.put("activeFunId", cursor.getString(4));
					wordList.put("playerImageUrl", cursor.getString(5));
				}while (cursor.moveToNext());
			}else {
				// A missing player gives empty strings, not "0" as the tile and house lookups do.
				// Callers comparing against "0" will not detect absence here.
				wordList.put("playerId","");
				wordList.put("playerName","");
				wordList.put("playTurn","");
				wordList.put("activeFunId","");
				wordList.put("playerImageUrl","");
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public HashMap<String, String> getNchoPlayers(String playerId,String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM nchoPlayers WHERE playerId = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {playerId, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					wordList.put("playerId", cursor.getString(1));
					wordList.put("playerName", cursor.getString(2));
					wordList.put("playTurn", cursor.getString(3));
					wordList.put("activeFunId", cursor.getString(4));
					wordList.put("playerImageUrl", cursor.getString(5));
				}while (cursor.moveToNext());
			}else {
				wordList.put("playerId","");
				wordList.put("playerName","");
				wordList.put("playTurn","");
				wordList.put("activeFunId","");
				wordList.put("playerImageUrl","");
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public HashMap<String, String> getDraughtPlayers(String playerId,String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM draughtPlayers WHERE playerId = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {playerId, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					wordList.put("playerId", cursor.getString(1));
					wordList.put("playerName", cursor.getString(2));
					wordList.put("playTurn", cursor.getString(3));
					wordList.put("activeFunId", cursor.getString(4));
					wordList.put("playerImageUrl", cursor.getString(5));
				}while (cursor.moveToNext());
			}else {
				wordList.put("playerId","");
				wordList.put("playerName","");
				wordList.put("playTurn","");
				wordList.put("activeFunId","");
				wordList.put("playerImageUrl","");
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public HashMap<String, String> getSnakePlayersByTurn(String playTurn,String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM snakePlayers WHERE playTurn = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {playTurn, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					// Unlike getSnakePlayers, this returns an empty map when no player holds the
					// turn, so a get() on any key returns null. If two players share a turn value,
					// the last row read wins.
					wordList.put("playerId", cursor.getString(1));
					wordList.put("playerName", cursor.getString(2));
					wordList.put("playTurn", cursor.getString(3));
					wordList.put("activeFunId", cursor.getString(4));
					wordList.put("playerImageUrl", cursor.getString(5));
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public HashMap<String, String> getNchoPlayersByTurn(String playTurn,String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM nchoPlayers WHERE playTurn = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {playTurn, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					// Returns an empty map when no row matches the turn, so keys may be absent.
					wordList.put("playerId", cursor.getString(1));
					wordList.put("playerName", cursor.getString(2));
					wordList.put("playTurn", cursor.getString(3));
					wordList.put("activeFunId", cursor.getString(4));
					wordList.put("playerImageUrl", cursor.getString(5));
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public HashMap<String, String> getDraughtPlayersByTurn(String playTurn,String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM draughtPlayers WHERE playTurn = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {playTurn, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					// Returns an empty map when no row matches the turn, so keys may be absent.
					wordList.put("playerId", cursor.getString(1));
					wordList.put("playerName", cursor.getString(2));
					wordList.put("playTurn", cursor.getString(3));
					wordList.put("activeFunId", cursor.getString(4));
					wordList.put("playerImageUrl", cursor.getString(5));
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public HashMap<String, String> getSnakePlayersLast(String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		// The ascending order with LIMIT 1 returns the row with the smallest snakePlayersId for
		// this activeFunId. The map is empty when that id has no players.
		String selectQuery = "SELECT * FROM snakePlayers WHERE activeFunId = ? ORDER BY snakePlayersId ASC LIMIT 1";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					wordList.put("playerId", cursor.getString(1));
					wordList.put("playerName", cursor.getString(2));
					wordList.put("playTurn", cursor.getString(3));
					wordList.put("activeFunId", cursor.getString(4));
					wordList.put("playerImageUrl", cursor.getString(5));
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

}
