package tech.valritra;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.HashMap;

/**
 * Local SQLite access for challenge requests, friends, categories and rooms; every method opens
 * its own handle through SQLiteOpenHelper and runs a single statement, so no method here groups
 * writes into a transaction.
 */
public class DBController extends SQLiteOpenHelper {
    private static final String LOGCAT = null;
    HashMap<String, String> queryValues = new HashMap<String, String>();

    public void deleteAllChallengeRequestReceived() {
        Log.d(LOGCAT,"delete challenge requests");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM challengeRequestReceived" ;
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * Same statement as deleteChallengeRequestReceived(String, String): both remove all received
     * requests for the given funId and activeFunId.
     */
    public void deleteAllChallengeRequestReceived(String funId, String funTable) {
        Log.d(LOGCAT,"delete challenge requests");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM challengeRequestReceived " +
                "WHERE funId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        // The funTable argument is bound to the activeFunId column.
        database.execSQL(deleteQuery, new String[] {funId, funTable});
    }

    public void deleteChallengeRequestReceived(String opponentId, String funId, String funTable) {
        Log.d(LOGCAT,"delete challenge requests");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM challengeRequestReceived " +
                "WHERE opponentId = ? AND funId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] {opponentId, funId, funTable});
    }

    public void deleteChallengeRequestReceivedWifi() {
        Log.d(LOGCAT,"delete challenge requests");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM challengeRequestReceived " +
                "WHERE activeFunId = ?";
        Log.d("query", deleteQuery);
        // Removes every received request whose activeFunId equals this fixed value, whatever its
        // funId or opponent.
        database.execSQL(deleteQuery, new String[] {"**********"});
    }

    public void deleteChallengeRequestReceivedRobot() {
        Log.d(LOGCAT,"delete challenge requests");
        SQLiteDatabase database = this.getWritableDatabase();
        // opponentId is compared with the text '0', so rows storing that id as the integer 0 may
        // not match, depending on the column's type affinity.
        String deleteQuery = "DELETE FROM challengeRequestReceived WHERE opponentId = '0'" ;
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteChallengeRequestReceived(String funId, String funTable) {
        Log.d(LOGCAT,"delete challenge requests");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM challengeRequestReceived " +
                "WHERE funId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] {funId, funTable});
    }

    /**
     * True when at least one row matches all three keys; only existence is checked, so duplicate
     * rows make no difference.
     */
    public boolean getChallengeRequestReceived(String opponentId, String funId, String funTable){
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM challengeRequestReceived " +
                "WHERE opponentId = ? AND funId = ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{opponentId, funId, funTable});
        try {
            if (cursor.moveToFirst()) {
                return true;
            } else {
                return false;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns only the last matching row: each pass of the loop overwrites the same keys, so with
     * several matches earlier rows are lost. With no match the map is empty, not null.
     */
    public HashMap<String, String> getChallengeRequestReceived(String funId, String funTable){
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM challengeRequestReceived " +
                "WHERE funId = ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{funId, funTable});
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Columns are read by position, so these indexes depend on the table's column
                    // order, with column 0 skipped; reordering the schema silently shifts every
                    // value.
                    wordList.put("opponentId", cursor.getString(1));
                    wordList.put("opponentName", cursor.getString(2));
                    wordList.put("profileImageUrl", cursor.getString(3));
                    wordList.put("receivedAt", cursor.getString(4));
                    wordList.put("userId", cursor.getString(5));
                    wordList.put("accepted", cursor.getString(6));
                    wordList.put("stakeOption", cursor.getString(7));
                    wordList.put("funId", cursor.getString(8));
                    wordList.put("createdAt", cursor.getString(9));
                    wordList.put("activeFunId", cursor.getString(10));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * Returns the count as a string; null only if the cursor has no first row. The loop returns on
     * its first pass, so it never advances.
     */
    public String getChallengeRequestReceivedCount(){
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM challengeRequestReceived";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    return cursor.getString(0);
                } while (cursor.moveToNext());
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }

    public String getChallengeRequestSentCount(){
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM challengeRequestSent";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    return cursor.getString(0);
                } while (cursor.moveToNext());
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }

    public String getChallengeRequestCount() {
        String challengeRequestReceivedCount = getChallengeRequestReceivedCount();
        String challengeRequestSentCount = getChallengeRequestSentCount();
        // Integer.valueOf throws if either count is null, which the count helpers return when the
        // cursor has no first row; COUNT(*) always yields one row, so in practice both are numeric
        // strings.
        int challengeRequestReceivedCountToInt = Integer.valueOf(challengeRequestReceivedCount);
        int challengeRequestSentCountToInt = Integer.valueOf(challengeRequestSentCount);
        // Example: 3 received rows and 2 sent rows give "5"; the two tables are counted
        // separately, so a request stored in both is counted twice.
        int sum = challengeRequestReceivedCountToInt + challengeRequestSentCountToInt;
        return String.valueOf(sum);
    }

    public String getChallengeRequestReceivedCount(String funId){
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM challengeRequestReceived WHERE funId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{funId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    return cursor.getString(0);
                } while (cursor.moveToNext());
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Marks the matching received requests as accepted by storing the text '1', the value the
     * checkIf...Accepted queries look for.
     */
    public void setChallengeRequestReceivedAccepted(String opponentId, String funId, String funTable) {
        Log.d(LOGCAT,"delete game players");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE challengeRequestReceived SET accepted = '1' " +
                "WHERE opponentId = ? AND funId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] {opponentId, funId, funTable});
    }

    /**
     * Existence check only; SELECT 1 avoids reading columns. An id that matches no row returns
     * false.
     */
    public boolean checkIfFriend(String toId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM friends WHERE friendId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{toId});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public boolean checkIfFriendRequest(String toId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM friendRequests WHERE friendId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{toId});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Looks only in the sent table and matches on opponent and funId, ignoring activeFunId and the
     * accepted state.
     */
    public boolean checkIfChallengeRequest(String opponentId, String funId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM challengeRequestSent WHERE opponentId = ? AND funId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{opponentId, funId});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * True once any matching received request has accepted set to '1', as written by
     * setChallengeRequestReceivedAccepted.
     */
    public boolean checkIfChallengeRequestReceivedAccepted(String funId, String funTable){
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM challengeRequestReceived " +
                "WHERE accepted = '1' AND funId = ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{funId, funTable});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public boolean checkIfChallengeRequestSentAccepted(String funId, String funTable){
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM challengeRequestSent WHERE accepted = '1' AND funId = ? " +
                "AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{funId, funTable});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public boolean checkIfChallengeRequestReceived(String funId, String funTable){
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // Rows whose accepted is NULL are not matched, since a comparison with NULL is never true
        // in SQL; only rows holding a value other than '1' count as pending.
        String selectQuery = "SELECT 1 FROM challengeRequestReceived " +
                "WHERE accepted != '1' AND funId = ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{funId, funTable});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Missing map keys put NULL into the column; insert returns -1 on failure instead of throwing,
     * and that result is discarded here.
     */
    public void addCategory(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("categoryId", queryValues.get("categoryId"));
        values.put("categoryName", queryValues.get("categoryName"));
        values.put("categoryImageUrl", queryValues.get("categoryImageUrl"));

        database.insert("category", null, values);
    }

    public void addCategoryX(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("categoryId", queryValues.get("categoryId"));
        values.put("categoryName", queryValues.get("categoryName"));
        values.put("categoryImageUrl", queryValues.get("categoryImageUrl"));

        database.insert("categoryX", null, values);
    }

    public void addSubCategory(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("subCategoryId", queryValues.get("subCategoryId"));
        values.put("subCategoryName", queryValues.get("subCategoryName"));
        values.put("categoryId", queryValues.get("categoryId"));

        database.insert("subCategory", null, values);
    }

    public void addTourRoom(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("roomCategoryId", queryValues.get("roomCategoryId"));
        values.put("roomId", queryValues.get("roomId"));
        values.put("roomName", queryValues.get("roomName"));
        values.put("roomDescription", queryValues.get("roomDescription"));
        values.put("roomImageUrl", queryValues.get("roomImageUrl"));
        values.put("userId", queryValues.get("userId"));
        values.put("roomCreatedAt", queryValues.get("roomCreatedAt"));
        values.put("roomLastUpdatedAt", queryValues.get("roomLastUpdatedAt"));
        values.put("roomSettingsId", queryValues.get("roomSettingsId"));
        values.put("roomTrendTypeId", queryValues.get("roomTrendTypeId"));
        values.put("roomJoinTypeId", queryValues.get("roomJoinTypeId"));
        values.put("roomTrendIntervalId", queryValues.get("roomTrendIntervalId"));
        values.put("roomSettingsLastUpdatedAt", queryValues.get("roomSettingsLastUpdatedAt"));

        database.insert("tourRoom", null, values);
    }

    public void addJoinedRoom(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("roomCategoryId", queryValues.get("roomCategoryId"));
        values.put("roomId", queryValues.get("roomId"));
        values.put("roomName", queryValues.get("roomName"));
        values.put("roomDescription", queryValues.get("roomDescription"));
        values.put("roomImageUrl", queryValues.get("roomImageUrl"));
        values.put("userId", queryValues.get("userId"));
        values.put("roomUserId", queryValues.get("roomUserId"));
        values.put("roomUserNickName", queryValues.get("roomUserNickName"));
        values.put("roomUserLastUpdatedAt", queryValues.get("roomUserLastUpdatedAt"));
        values.put("roomUserJoinedAt", queryValues.get("roomUserJoinedAt"));
        values.put("roomCreatedAt", queryValues.get("roomCreatedAt"));
        values.put("roomLastUpdatedAt", queryValues.get("roomLastUpdatedAt"));
        values.put("moderator", queryValues.get("moderator"));
        values.put("roomSettingsId", queryValues.get("roomSettingsId"));
        values.put("roomTrendTypeId", queryValues.get("roomTrendTypeId"));
        values.put("roomJoinTypeId", queryValues.get("roomJoinTypeId"));
        values.put("roomTrendIntervalId", queryValues.get("roomTrendIntervalId"));
        values.put("roomSettingsLastUpdatedAt", queryValues.get("roomSettingsLastUpdatedAt"));

        database.insert("joinedRoom", null, values);
    }

    public void addMeRoom(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("roomCategoryId", queryValues.get("roomCategoryId"));
        values.put("roomId", queryValues.get("roomId"));
        values.put("roomName", queryValues.get("roomName"));
        values.put("roomDescription", queryValues.get("roomDescription"));
        values.put("roomImageUrl", queryValues.get("roomImageUrl"));
        values.put("userId", queryValues.get("userId"));
        values.put("roomUserId", queryValues.get("roomUserId"));
        values.put("roomCreatedAt", queryValues.get("roomCreatedAt"));
        values.put("roomLastUpdatedAt", queryValues.get("roomLastUpdatedAt"));
        values.put("moderator", queryValues.get("moderator"));
        values.put("roomSettingsId", queryValues.get("roomSettingsId"));
        values.put("roomTrendTypeId", queryValues.get("roomTrendTypeId"));
        values.put("roomJoinTypeId", queryValues.get("roomJoinTypeId"));
        values.put("roomTrendIntervalId", queryValues.get("roomTrendIntervalId"));
        values.put("roomSettingsLastUpdatedAt", queryValues.get("roomSettingsLastUpdatedAt"));

        database.insert("meRoom", null, values);
    }

    /**
     * Updates every column but roomName and roomCategoryId for rows with this roomId; an unknown
     * roomId changes nothing and raises no error.
     */
    public void updateMeRoom(String roomId, String roomDescription, String roomImageUrl, String userId, String roomCreatedAt, String roomLastUpdatedAt, String roomSettingsId, String roomTrendTypeId, String roomJoinTypeId, String roomTrendIntervalId, String roomSettingsLastUpdatedAt) {
        Log.d(LOGCAT, "update me room");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateProfileImageUrlQuery = "UPDATE meRoom SET roomDescription = ?, roomImageUrl = ?, userId = ?, roomCreatedAt = ?, roomLastUpdatedAt = ?, roomSettingsId = ?, roomTrendTypeId = ?, roomJoinTypeId = ?, roomTrendIntervalId = ?, roomSettingsLastUpdatedAt = ? WHERE roomId = ?";
        Log.d("query", updateProfileImageUrlQuery);
        // Argument order must follow the placeholders in the query, with roomId last for the WHERE
        // clause.
        database.execSQL(updateProfileImageUrlQuery, new String[] {roomDescription, roomImageUrl, userId, roomCreatedAt, roomLastUpdatedAt, roomSettingsId, roomTrendTypeId, roomJoinTypeId, roomTrendIntervalId, roomSettingsLastUpdatedAt, roomId});
    }

    public void addEnteredRoomMessage(HashMap<String, String> queryValues) {
        Log.d(LOGCAT, "adding message");
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("messageUserId", queryValues.get("messageUserId"));
        values.put("messageUserName", queryValues.get("messageUserName"));
        values.put("message", queryValues.get("message"));
        values.put("messageType", queryValues.get("messageType"));
        values.put("messageColor", queryValues.get("messageColor"));
        values.put("roomName", queryValues.get("roomName"));
        values.put("messageDate", queryValues.get("messageDate"));
        values.put("messageSent", queryValues.get("messageSent"));
        values.put("mucObjectNumber", queryValues.get("mucObjectNumber"));
        values.put("packetId", queryValues.get("packetId"));
        values.put("packetIdCreatedAt", queryValues.get("packetIdCreatedAt"));
        values.put("messageTypeId", queryValues.get("messageTypeId"));
        values.put("friendId", queryValues.get("friendId"));
        values.put("roomType", queryValues.get("roomType"));
        database.insert("enteredRoomMessage", null, values);
    }

    /**
     * Each call inserts a new row, so entering the same room twice leaves two rows unless it is
     * deleted first.
     */
    public void addEnteredRoom(HashMap<String, String> queryValues) {
        Log.d(LOGCAT, "entered room " + queryValues.get("roomName"));
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("roomName", queryValues.get("roomName"));
        values.put("refinedRoomName", queryValues.get("refinedRoomName"));
        values.put("roomId", queryValues.get("roomId"));
        values.put("roomType", queryValues.get("roomType"));
        values.put("unSeenMessage", queryValues.get("unSeenMessage"));
        values.put("trend", queryValues.get("trend"));
        values.put("trendBy", queryValues.get("trendBy"));
        values.put("trendAt", queryValues.get("trendAt"));
        values.put("userId", queryValues.get("userId"));
        // The muc object number is allocated here rather than taken from queryValues, so any
        // "mucObjectNumber" entry the caller puts in the map is ignored for this table.
        values.put("mucObjectNumber", String.valueOf(mucObjectAllocator()));
        database.insert("enteredRoom", null, values);
    }

    public void addEnteredRoomMember(HashMap<String, String> queryValues) {
        Log.d(LOGCAT, "entered room member" + queryValues.get("memberName") + "," + queryValues.get("roomName"));
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("roomName", queryValues.get("roomName"));
        values.put("memberName", queryValues.get("memberName"));
        database.insert("enteredRoomMember", null, values);
    }

    public void deleteAllEnteredRoomMember() {
        Log.d(LOGCAT,"delete all entered room member");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM enteredRoomMember";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * Removes all members of one room, matched by roomName.
     */
    public void deleteEnteredRoomMember(String roomName) {
        Log.d(LOGCAT, "delete all entered room member");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM enteredRoomMember WHERE roomName = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{roomName});
    }

    public void deleteEnteredRoomMember(String roomName, String membername) {
        Log.d(LOGCAT,"delete all entered room member");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM enteredRoomMember WHERE roomName = ? AND memberName = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] {roomName, membername});
    }

    public void deleteAllEnteredRoom(){
        Log.d(LOGCAT, "delete all entered room");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM enteredRoom" ;
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
        // Clearing rooms also clears every stored room message, so callers that only want the room
        // rows removed must use deleteEnteredRoom instead.
        deleteAllEnteredRoomMessage();
    }

    public void deleteAllEnteredRoomMessage(){
        Log.d(LOGCAT, "delete all entered room message");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM enteredRoomMessage" ;
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * Matches on refinedRoomName, not roomName, so the argument must be the refined form; its
     * messages in enteredRoomMessage are keyed by roomName and are not removed here.
     */
    public void deleteEnteredRoom(String roomName) {
        Log.d(LOGCAT, "delete entered room");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM enteredRoom WHERE refinedRoomName = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] {roomName});
    }

    /**
     * Messages are keyed by roomName as stored by addEnteredRoomMessage, which may differ from the
     * refinedRoomName used to delete the room itself.
     */
    public void deleteEnteredRoomMessage(String roomName){
        Log.d(LOGCAT, "delete entered room message");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM enteredRoomMessage WHERE roomName = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] {roomName});
    }

    /**
     * The row is matched on refinedRoomName and userId together, so a room entered under another
     * user id keeps its own unseen count.
     */
    public void setEnteredRoomUnseenMessage(String roomName, String unseenMessage, String userIdd){
        Log.d(LOGCAT, "set entered room unseen message");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE enteredRoom SET unSeenMessage = ? " +
                "WHERE refinedRoomName = ? AND userId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[] {unseenMessage, roomName, userIdd});
    }

}
