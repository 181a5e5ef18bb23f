package tech.valritra;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.HashMap;

/**
 * Application Database Controller class
 * 
 */

public class DBController extends SQLiteOpenHelper {

	private static final String LOGCAT = null;
	
	
	
	HashMap<String, String> queryValues = new HashMap<String, String>();


	

	/**
	 * Clears positions for every game, unlike the filtered overload.
	 */
	public void deleteAllSnakeAndLadderPlayerPosition() {
		Log.d(LOGCAT, "delete all snakeAndLadder player position");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM snakeAndLadderPlayerPosition";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery);
	}

	/**
	 * Removes this player's position rows for one game. Other games and other players are kept.
	 */
	public void deleteSnakeAndLadderPlayerPosition(String playerId, String activeFunId) {
		Log.d(LOGCAT, "delete snakeAndLadder player position");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM snakeAndLadderPlayerPosition WHERE playerId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { playerId, activeFunId });
	}

	/**
	 * Returns the number of moves stored for this game as a string, for example "3". COUNT(*)
	 * yields exactly one row, so an empty game gives "0" rather than null.
	 */
	public String getSnakeAndLadderMovesPlayed(String activeFunId) {
		String wordList = null;
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM snakeAndLadderMovesPlayed WHERE activeFunId = ?";
		Cursor cursor = database.rawQuery(selectQuery, new String[] { activeFunId });
		try {

			if (cursor.moveToFirst()) {
				do {
					wordList = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return wordList;
	}

	/**
	 * Stores one move from the caller's map. Keys missing from the map are stored as null.
	 * moveSent always starts at "0" whatever the caller passes, and
	 * setSnakeAndLadderMovesPlayedSent later flips it to '1'.
	 */
	public void addSnakeAndLadderMovesPlayed(HashMap<String, String> queryValues) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("playerId", queryValues.get("playerId"));
		values.put("playTurn", queryValues.get("playTurn"));
		values.put("playerPosition", queryValues.get("playerPosition"));
		values.put("playTypeId", queryValues.get("playTypeId"));
		values.put("dieCount", queryValues.get("dieCount"));
		values.put("funId", queryValues.get("funId"));
		values.put("packetId", queryValues.get("packetId"));
		values.put("userName", queryValues.get("userName"));
		values.put("userProfileImageUrl", queryValues.get("userProfileImageUrl"));
		values.put("notification", queryValues.get("notification"));
		values.put("messageTypeId", queryValues.get("messageTypeId"));
		values.put("moveSent", "0");
		values.put("packetIdCreatedAt", queryValues.get("packetIdCreatedAt"));
		values.put("activeFunId", queryValues.get("activeFunId"));

		database.insert("snakeAndLadderMovesPlayed", null, values);
	}

	public void deleteSnakeAndLadderMovesPlayed(String activeFunId) {
		Log.d(LOGCAT, "delete snake and ladder moves played");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM snakeAndLadderMovesPlayed WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { activeFunId });
	}

	/**
	 * Clears moves for every game, whatever their sent state.
	 */
	public void deleteAllSnakeAndLadderMovesPlayed() {
		Log.d(LOGCAT, "delete snake and ladder moves played");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM snakeAndLadderMovesPlayed";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery);
	}

	/**
	 * Removes only the moves sent under this packet in this game. The one-argument overload clears
	 * the whole game.
	 */
	public void deleteSnakeAndLadderMovesPlayed(String packetId, String activeFunId) {
		Log.d(LOGCAT, "delete game cards played");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM snakeAndLadderMovesPlayed WHERE packetId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { packetId, activeFunId });
	}

	/**
	 * Rewrites the newest move row of this player in this game with a new packetId and creation
	 * time and marks it unsent again, so it is sent once more under the new packet.
	 */
	public void setSnakeAndLadderMovesPlayedLastAsUnSent(String packetId,
			String packetIdCreatedAt, String playerId, String activeFunId) {
		Log.d(LOGCAT, "set game card played sent");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "UPDATE snakeAndLadderMovesPlayed SET packetId = ?, "
				+ "packetIdCreatedAt = ?, moveSent = '0' WHERE packetId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		// The lookup of the old packetId runs as an argument, so it reads the table before the
		// UPDATE changes it. If the player has no moves in this game, the map is empty and get
		// returns null.
		database.execSQL(deleteQuery, new String[] {
				packetId,
				packetIdCreatedAt,
				getSnakeAndLadderMovesPlayedLastPacketId(playerId, activeFunId)
						.get("packetId"), activeFunId });
	}

	/**
	 * Returns a map holding only "packetId" for this player's newest move in this game. The newest
	 * move is the row with the highest snakeAndLadderMovesPlayedId. The map is empty when the
	 * player has no matching rows.
	 */
	public HashMap<String, String> getSnakeAndLadderMovesPlayedLastPacketId(
			String playerId, String activeFunId) {
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();

		// LIMIT 1 means the loop below puts at most one value into the map.
		String selectQuery = "SELECT packetId FROM snakeAndLadderMovesPlayed"
				+ " WHERE playerId = ? AND activeFunId = ?"
				+ " ORDER BY snakeAndLadderMovesPlayedId DESC LIMIT 1";

		Cursor cursor = database.rawQuery(selectQuery, new String[] { playerId,
				activeFunId });
		try {
			if (cursor.moveToFirst()) {
				do {
					wordList.put("packetId", cursor.getString(0));
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return wordList;
	}

	/**
	 * Marks every move row with this packetId in this game as sent. If no row matches, nothing
	 * changes and nothing signals it.
	 */
	public void setSnakeAndLadderMovesPlayedSent(String packetId,
			String activeFunId) {
		Log.d(LOGCAT, "set game card played sent");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "UPDATE snakeAndLadderMovesPlayed SET moveSent = '1'"
				+ " WHERE packetId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { packetId, activeFunId });
	}

	/**
	 * accepted is always stored as "0" here. setChallengeRequestSentAccepted sets it to '1' later.
	 * The received table in addChallengeRequestReceived instead takes accepted from the caller.
	 */
	public void addChallengeRequestSent(HashMap<String, String> queryValues) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		Log.d(LOGCAT, "add Challenge Request");

		values.put("opponentId", queryValues.get("opponentId"));
		values.put("opponentName", queryValues.get("opponentName"));
		values.put("profileImageUrl", queryValues.get("profileImageUrl"));
		values.put("userId", queryValues.get("userId"));
		values.put("accepted", "0");
		values.put("stakeOption", queryValues.get("stakeOption"));
		values.put("funId", queryValues.get("funId"));
		values.put("createdAt", queryValues.get("createdAt"));
		values.put("activeFunId", queryValues.get("activeFunId"));

		database.insert("challengeRequestSent", null, values);
	}

	/**
	 * Clears every sent request of every game and funId.
	 */
	public void deleteAllChallengeRequestSent() {
		Log.d(LOGCAT, "delete challenge requests");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM challengeRequestSent";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery);
	}

	/**
	 * Despite the name, this removes only the rows matching both funId and activeFunId, not the
	 * whole table.
	 */
	public void deleteAllChallengeRequestSent(String funId, String activeFunId) {
		Log.d(LOGCAT, "delete challenge requests");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM challengeRequestSent WHERE funId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { funId, activeFunId });
	}

	public void deleteChallengeRequestSent(String activeFunId) {
		Log.d(LOGCAT, "delete challenge requests");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM challengeRequestSent WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { activeFunId });
	}

	public void deleteChallengeRequestReceived(String activeFunId) {
		Log.d(LOGCAT, "delete challenge requests");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM challengeRequestReceived WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { activeFunId });
	}

	/**
	 * The two deletes run one after the other without a transaction. If the second one fails, the
	 * sent rows are already gone while the received rows stay.
	 */
	public void deleteChallengeRequest(String activeFunId) {
		deleteChallengeRequestSent(activeFunId);
		deleteChallengeRequestReceived(activeFunId);
	}

	/**
	 * Same two-step order as deleteChallengeRequest, applied to the rows that
	 * deleteChallengeRequestSentRobot selects. It calls deleteChallengeRequestReceivedRobot, whose
	 * code is not in this class section.
	 */
	public void deleteChallengeRequestRobot() {
		deleteChallengeRequestSentRobot();
		deleteChallengeRequestReceivedRobot();
	}

	/**
	 * All three keys must match, so a request to the same opponent under another funId is kept.
	 */
	public void deleteChallengeRequestSent(String opponentId, String funId,
			String activeFunId) {
		Log.d(LOGCAT, "delete challenge requests");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM challengeRequestSent WHERE opponentId = ?"
				+ " AND funId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery,
				new String[] { opponentId, funId, activeFunId });
	}

	/**
	 * Removes requests to this opponent in this game under any funId.
	 */
	public void deleteChallengeRequestSent(String opponentId,
			String activeFunId) {
		Log.d(LOGCAT, "delete challenge requests");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM challengeRequestSent WHERE opponentId = ?"
				+ " AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { opponentId, activeFunId });
	}

	/**
	 * Each of the ...Wifi deletes removes only the rows whose activeFunId equals the fixed value
	 * bound below. Rows of other games in the same table stay untouched.
	 */
	public void deleteWhotCardsPlayedWifi() {
		Log.d(LOGCAT, "delete whot cards played");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM whotCardsPlayed WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteSnakeAndLadderPlayersWifi() {
		Log.d(LOGCAT, "delete snake and ladder players");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM snakeAndLadderPlayers WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteSnakeAndLadderPlayerPositionWifi() {
		Log.d(LOGCAT, "delete snake and ladder players position");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM snakeAndLadderPlayerPosition WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteSnakeAndLadderMovesPlayedWifi() {
		Log.d(LOGCAT, "delete snake and ladder moves played");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM snakeAndLadderMovesPlayed WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteWhotPlayersWifi() {
		Log.d(LOGCAT, "delete whot players");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM whotPlayers WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteWhotCardsWifi() {
		Log.d(LOGCAT, "delete whot cards");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM whotCards WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteSnakePlayersWifi() {
		Log.d(LOGCAT, "delete snake players");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM snakePlayers WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteNchoPlayersWifi() {
		Log.d(LOGCAT, "delete ncho players");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM nchoPlayers WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteDraughtPlayersWifi() {
		Log.d(LOGCAT, "delete draught players");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM draughtPlayers WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteLudoTilesWifi() {
		Log.d(LOGCAT, "delete ludo tiles");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM ludoTiles WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteDraughtTilesWifi() {
		Log.d(LOGCAT, "delete draught tiles");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM draughtTiles WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteDraughtMovesPlayedWifi() {
		Log.d(LOGCAT, "delete draught moves played");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM draughtMovesPlayed WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteFunsWifi() {
		Log.d(LOGCAT, "delete funs");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM funs WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteChallengeRequestSentWifi() {
		Log.d(LOGCAT, "delete challenge requests");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM challengeRequestSent WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	/**
	 * Removes only sent requests whose opponentId is the text '0', whatever their game or funId.
	 */
	public void deleteChallengeRequestSentRobot() {
		Log.d(LOGCAT, "delete challenge requests");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM challengeRequestSent WHERE opponentId = '0'";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery);
	}

	/**
	 * Matches on opponentId and funId only, not activeFunId, so a request made in any game with
	 * the same funId counts. It is true as soon as one row exists.
	 */
	public boolean isChallengeRequestSent(String opponentId, String funId) {
		boolean isTrue;
		HashMap<String, String> wordList = new HashMap<String, String>();

		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM challengeRequestSent WHERE opponentId = ?"
				+ " AND funId = ?";
		Cursor cursor = database.rawQuery(selectQuery, new String[] {
				opponentId, funId });
		try {

			if (cursor.moveToFirst()) {
				isTrue = true;
			} else {
				isTrue = false;
			}
		} finally {
			cursor.close();
		}
		return isTrue;
	}

	/**
	 * Returns the matching sent request as a map keyed by column name, or an empty map when none
	 * matches. If several rows match, each one overwrites the map, so the last row the cursor
	 * visits wins.
	 */
	public HashMap<String, String> getChallengeRequestSent(String opponentId,
			String funId, String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();

		String selectQuery = "SELECT * FROM challengeRequestSent WHERE opponentId = ?"
				+ " AND funId = ? AND activeFunId = ?";

		Cursor cursor = database.rawQuery(selectQuery, new String[] {
				opponentId, funId, activeFunId });
		try {
			if (cursor.moveToFirst()) {
				do {
					// The positions 1 to 9 depend on the column order of the table behind SELECT
					// *. Position 0 is skipped. Reordering the table's columns would put the wrong
					// values under these keys.
					wordList.put("opponentId", cursor.getString(1));
					wordList.put("opponentName", cursor.getString(2));
					wordList.put("profileImageUrl", cursor.getString(3));
					wordList.put("userId", cursor.getString(4));
					wordList.put("accepted", cursor.getString(5));
					wordList.put("stakeOption", cursor.getString(6));
					wordList.put("funId", cursor.getString(7));
					wordList.put("createdAt", cursor.getString(8));
					wordList.put("activeFunId", cursor.getString(9));
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return wordList;
	}

	/**
	 * Counts sent requests for this funId across every activeFunId, returned as a string such as
	 * "2".
	 */
	public String getChallengeRequestSentCount(String funId) {
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM challengeRequestSent WHERE funId = ?";

		Cursor cursor = database.rawQuery(selectQuery, new String[] { funId });
		String wordList = null;
		try {
			if (cursor.moveToFirst()) {
				do {
					wordList = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return wordList;
	}

	/**
	 * Counts sent requests for one game regardless of funId, returned as a string.
	 */
	public String getChallengeRequestSentCountWifi(String activeFunId) {
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM challengeRequestSent WHERE activeFunId = ?";

		Cursor cursor = database.rawQuery(selectQuery,
				new String[] { activeFunId });
		String wordList = null;
		try {
			if (cursor.moveToFirst()) {
				do {
					wordList = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return wordList;
	}

	/**
	 * Counts received requests already accepted in this game. The '1' literal must match the text
	 * stored in accepted.
	 */
	public String getChallengeRequestReceivedAcceptedCount(String activeFunId) {
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM challengeRequestReceived"
				+ " WHERE accepted = '1' AND activeFunId = ?";

		Cursor cursor = database.rawQuery(selectQuery,
				new String[] { activeFunId });
		String wordList = null;
		try {
			if (cursor.moveToFirst()) {
				do {
					wordList = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return wordList;
	}

	/**
	 * Marks every sent request matching all three keys as accepted. Duplicate rows are all
	 * updated.
	 */
	public void setChallengeRequestSentAccepted(String opponentId,
			String funId, String activeFunId) {
		Log.d(LOGCAT, "update request accepted");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "UPDATE challengeRequestSent SET accepted = '1'"
				+ " WHERE opponentId = ? AND funId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { opponentId, funId,
				activeFunId });
	}

	/**
	 * True when at least one received request from this opponent, for this funId and game, has
	 * accepted equal to "1".
	 */
	public boolean getChallengeRequestReceivedAccepted(String opponentId,
			String funId, String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();

		boolean isTrue;
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM challengeRequestReceived WHERE opponentId = ?"
				+ " AND funId = ? AND accepted = ? AND activeFunId = ?";
		Cursor cursor = database.rawQuery(selectQuery, new String[] {
				opponentId, funId, "1", activeFunId });
		try {

			if (cursor.moveToFirst()) {
				isTrue = true;
			} else {
				isTrue = false;
			}
		} finally {
			cursor.close();
		}
		return isTrue;
	}

	/**
	 * Same filter as the boolean overload without the opponent, returned as a count string such as
	 * "0".
	 */
	public String getChallengeRequestReceivedAccepted(String funId,
			String activeFunId) {
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM challengeRequestReceived WHERE funId = ?"
				+ " AND accepted = ? AND activeFunId = ?";

		Cursor cursor = database.rawQuery(selectQuery, new String[] { funId,
				"1", activeFunId });
		String wordList = null;
		try {

			if (cursor.moveToFirst()) {
				do {
					wordList = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return wordList;
	}

	/**
	 * True when at least one matching sent request has been marked accepted by
	 * setChallengeRequestSentAccepted.
	 */
	public boolean getChallengeRequestSentAccepted(String opponentId,
			String funId, String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();

		boolean isTrue;
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM challengeRequestSent WHERE opponentId = ?"
				+ " AND funId = ? AND accepted = ? AND activeFunId = ?";
		Cursor cursor = database.rawQuery(selectQuery, new String[] {
				opponentId, funId, "1", activeFunId });
		try {

			if (cursor.moveToFirst()) {
				isTrue = true;
			} else {
				isTrue = false;
			}
		} finally {
			cursor.close();
		}
		return isTrue;
	}

	/**
	 * Counts accepted sent requests for this funId across all games, since no activeFunId filter
	 * is applied.
	 */
	public String getChallengeRequestSentAccepted(String funId) {
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM challengeRequestSent WHERE funId = ?"
				+ " AND accepted = ?";

		Cursor cursor = database
				.rawQuery(selectQuery, new String[] { funId, "1" });
		String wordList = null;
		try {

			if (cursor.moveToFirst()) {
				do {
					wordList = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return wordList;
	}

	/**
	 * Unlike the sent table, accepted comes from the caller's map and is stored as given. The
	 * accepted checks further up only count rows where it is the string "1".
	 */
	public void addChallengeRequestReceived(HashMap<String, String> queryValues) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		Log.d(LOGCAT, "add Challenge Request");
		values.put("opponentId", queryValues.get("opponentId"));
		values.put("opponentName", queryValues.get("opponentName"));
		values.put("profileImageUrl", queryValues.get("profileImageUrl"));
		values.put("receivedAt", queryValues.get("receivedAt"));
		values.put("userId", queryValues.get("userId"));
		values.put("accepted", queryValues.get("accepted"));
		values.put("stakeOption", queryValues.get("stakeOption"));
		values.put("funId", queryValues.get("funId"));
		values.put("createdAt", queryValues.get("createdAt"));
		values.put("activeFunId", queryValues.get("activeFunId"));

		database.insert("challengeRequestReceived", null, values);
	}

	


}
