package tech.valritra;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.HashMap;

public class DBController extends SQLiteOpenHelper{
    private static final String LOGCAT = null;
    HashMap<String, String> queryValues = new HashMap<String, String>();

    public void deleteAllFriendsGalleryUpdate() {
        Log.d(LOGCAT, "delete friends gallery update");
        // Removes every gallery-update row for all friends; there is no filter and no return value
        // reporting how many were deleted.
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM friendsGalleryUpdate";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }
    public void deleteFriendsGalleryUpdate(String friendId) {
        Log.d(LOGCAT, "delete friends gallery update");
        SQLiteDatabase database = this.getWritableDatabase();
        // The friendId is passed as a bound argument, so its text is matched as a value and never
        // spliced into the SQL.
        String deleteQuery = "DELETE FROM friendsGalleryUpdate WHERE friendId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery,new String[] { friendId });
    }
    /**
     * Reports whether a gallery update is recorded for friendId: "update" is "1" when a row exists
     * and "0" otherwise. Columns are read by position, skipping index 0.
     */
    public HashMap<String, String> getFriendsGalleryUpdate(String friendId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM friendsGalleryUpdate WHERE friendId = ?";
        Cursor cursor = database.rawQuery(selectQuery,new String[] { friendId });

        try {
            // If several rows share the friendId, each pass overwrites the same keys, so the map
            // ends up holding the last row read.
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("friendId", cursor.getString(1));
                    wordList.put("update", "1");
                    wordList.put("lastUpdatedAt", cursor.getString(2));
                } while (cursor.moveToNext());
            }else {
                // The absent case still fills every key, echoing the given friendId and using a
                // single space for lastUpdatedAt, so callers need no null checks.
                wordList.put("friendId", friendId);
                wordList.put("update", "0");
                wordList.put("lastUpdatedAt", " ");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }
    /**
     * Counts stored gallery-update rows for one friend; the result is returned as text, not
     * parsed.
     */
    public String getFriendsGalleryUpdateCount(String friendId) {
        String count = null;
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM friendsGalleryUpdate WHERE friendId = ?";
        // COUNT(*) always returns exactly one row, so count is a decimal string such as "0" or
        // "3". String.valueOf turns a null friendId into the text "null", which is then matched as
        // a literal value.
        Cursor cursor = database.rawQuery(selectQuery,new String[] { String.valueOf(friendId) });

        try {
            if (cursor.moveToFirst()) {
                do {
                    count = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return count;
    }
    /**
     * Counts gallery-update rows across all friends; COUNT(*) gives one row even when the table is
     * empty, yielding "0".
     */
    public String getFriendsGalleryUpdateCount() {
        String count = null;
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM friendsGalleryUpdate";
        Cursor cursor = database.rawQuery(selectQuery,null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    count = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return count;
    }

    /**
     * Records that a fragment has a pending notification. The queryValues parameter is the map
     * read here, not the field of the same name.
     */
    public void addFragmentNotification(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d(LOGCAT,"add Fragment Update");
        // Same delete-then-insert pattern as addCredit: at most one notification row per
        // fragmentId remains after this call.
        deleteFragmentNotification(queryValues.get("fragmentId"));
        values.put("fragmentId", queryValues.get("fragmentId"));
        values.put("fragmentName", queryValues.get("fragmentName"));
        database.insert("fragmentNotification", null, values);
    }
    /**
     * Clears all fragment notifications, after which getFragmentNotification reports "0" for every
     * fragment.
     */
    public void deleteAllFragmentNotification() {
        Log.d(LOGCAT, "delete fragment update");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM fragmentNotification";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }
    public void deleteFragmentNotification(String fragmentId) {
        Log.d(LOGCAT, "delete fragment update");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM fragmentNotification WHERE fragmentId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery,new String[] { fragmentId });
    }
    /**
     * Reports whether a notification exists for fragmentId: "notification" is "1" when a row is
     * found, "0" otherwise. Only column 1 is read.
     */
    public HashMap<String, String> getFragmentNotification(String fragmentId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM fragmentNotification WHERE fragmentId = ?";
        Cursor cursor = database.rawQuery(selectQuery,new String[] { fragmentId });

        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("fragmentId", cursor.getString(1));
                    wordList.put("notification", "1");
                } while (cursor.moveToNext());
            }else {
                // The absent case echoes the given fragmentId so the returned map has the same
                // keys either way.
                wordList.put("fragmentId", fragmentId);
                wordList.put("notification", "0");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }
    public void addCredit(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d(LOGCAT,"add Credit");
        // Deleting before inserting keeps at most one credit row per userId, so getCredit never
        // has to choose between several rows for the same user.
        deleteCredit(queryValues.get("userId"));
        values.put("creditAmount", queryValues.get("creditAmount"));
        values.put("lastUpdatedAt", queryValues.get("lastUpdatedAt"));
        values.put("userId", queryValues.get("userId"));
        database.insert("credit", null, values);
    }
    /**
     * Adjusts a user's stored credit by creditAmount, where operation is "plus" or "minus", and
     * sets lastUpdatedAt. The new total is computed in Java from a separate read, not in SQL.
     */
    public void setCredit(String creditAmount,String lastUpdatedAt,String operation,String userId) {
        Log.d(LOGCAT,"set credit");
        SQLiteDatabase database = this.getWritableDatabase();
        String amount = null;
        if(operation.equals("plus")){
                // Both branches read the stored amount through getCredit, which yields "0" when
                // the user has no row, and parse it and the argument with Integer.valueOf, so
                // non-numeric text throws NumberFormatException. Example: stored "50",
                // creditAmount "20", operation "plus" gives "70"; "minus" gives "30".
                amount = String.valueOf(Integer.valueOf(getCredit(userId).get("creditAmount")) + Integer.valueOf(creditAmount));
        }else if(operation.equals("minus")){
                amount = String.valueOf(Integer.valueOf(getCredit(userId).get("creditAmount")) - Integer.valueOf(creditAmount));
        }
        // This only changes an existing row for userId; if addCredit has not stored one, no row
        // matches and the computed amount is not saved anywhere.
        String selectQuery = "UPDATE credit SET creditAmount = ?, lastUpdatedAt = ? WHERE userId = ?";
        Log.d("query",selectQuery);
        database.execSQL(selectQuery,new String[] { amount, lastUpdatedAt, String.valueOf(userId) });
    }
    /**
     * Clears all credit rows; afterwards getCredit reports "0" for every user and setCredit
     * updates nothing until addCredit runs again.
     */
    public void deleteAllCredit() {
        Log.d(LOGCAT, "delete credit");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM credit";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }
    public void deleteCredit(String userId) {
        Log.d(LOGCAT, "delete credit");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM credit WHERE userId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery,new String[] { userId });
    }
    /**
     * Returns the credit row for userId, reading columns by position: index 0 is skipped, then
     * amount, lastUpdatedAt and userId. If the table's column order changes, these indexes must
     * change with it.
     */
    public HashMap<String, String> getCredit(String userId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM credit WHERE userId = ?";
        Cursor cursor = database.rawQuery(selectQuery,new String[] { userId });

        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("creditAmount", cursor.getString(1));
                    wordList.put("lastUpdatedAt", cursor.getString(2));
                    wordList.put("userId", cursor.getString(3));
                } while (cursor.moveToNext());
            }else {
                wordList.put("creditAmount", "0");
                wordList.put("lastUpdatedAt", " ");
                wordList.put("userId", userId);
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * Looks up one player in whotPlayers for the given activeFunId. Unlike the other getters, no
     * defaults are filled in: when nothing matches, the returned map is empty, so callers must
     * handle missing keys.
     */
    public HashMap<String, String> getFriendsPresenceStatus(String playerId,String activeFunId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM whotPlayers WHERE playerId = ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery,new String[] { playerId,activeFunId });

        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }
    /**
     * Reads a friend row for the pair friendId and userId by column position 1 to 15; index 0 is
     * skipped. Any reordering of the friends table columns shifts every key below.
     */
    public HashMap<String, String> getFriend(String friendId,String userId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM friends WHERE friendId = ? AND userId = ?";
        Cursor cursor = database.rawQuery(selectQuery,new String[] { friendId,userId });

        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("userId", cursor.getString(1));
                    wordList.put("friendId", cursor.getString(2));
                    wordList.put("friendName", cursor.getString(3));
                    wordList.put("profileImageUrl", cursor.getString(4));
                    wordList.put("presenceStatus", cursor.getString(5));
                    // A missing lastSeenAt may arrive either as SQL NULL or as the stored text
                    // "null"; both are replaced by a fixed all-zero placeholder in the same
                    // time-and-date layout as real values.
                    if(cursor.getString(6) == null || cursor.getString(6).equalsIgnoreCase("null")){
                        wordList.put("lastSeenAt", "00:00:00 00/00/0000");
                    }else{
                        wordList.put("lastSeenAt", cursor.getString(6));
                    }
                    wordList.put("friendRequestAcceptedSeen", cursor.getString(7));
                    wordList.put("lastChat", cursor.getString(8));
                    wordList.put("countNotSeen", cursor.getString(9));
                    wordList.put("chatMessageSentDate", cursor.getString(10));
                    wordList.put("received", cursor.getString(11));
                    wordList.put("seen", cursor.getString(12));
                    wordList.put("messageByMe", cursor.getString(13));
                    wordList.put("messageByFriend", cursor.getString(14));
                    wordList.put("messageSent", cursor.getString(15));
                } while (cursor.moveToNext());
            }else {
                // With no matching row every field is an empty string except the two ids, which
                // echo the arguments; lastSeenAt is "" here, not the zero placeholder used for a
                // stored null.
                wordList.put("userId", userId);
                wordList.put("friendId", friendId);
                wordList.put("friendName", "");
                wordList.put("profileImageUrl", "");
                wordList.put("presenceStatus", "");
                wordList.put("lastSeenAt", "");
                wordList.put("friendRequestAcceptedSeen", "");
                wordList.put("lastChat", "");
                wordList.put("countNotSeen", "");
                wordList.put("chatMessageSentDate", "");
                wordList.put("received", "");
                wordList.put("seen", "");
                wordList.put("messageByMe", "");
                wordList.put("messageByFriend", "");
                wordList.put("messageSent", "");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }
    /**
     * Updates lastSeenAt and presenceStatus together for one friend of one user; if no row matches
     * the pair, nothing changes and nothing is inserted.
     */
    public void updateFriendLastSeenAt(String lastSeenAt,String presenceStatus,String friendId,String userId) {
        Log.d(LOGCAT, "update friend lastSeenAt");
        SQLiteDatabase database = getWritableDatabase();
        String updateFriendLastSeenAtQuery = "UPDATE friends SET lastSeenAt = ?, presenceStatus = ? WHERE friendId = ? AND userId = ?";
        Log.d("query", updateFriendLastSeenAtQuery);
        database.execSQL(updateFriendLastSeenAtQuery,new String[]{lastSeenAt,presenceStatus,friendId,userId});
    }
    /**
     * Inserts one ludo tile row as given, with no delete first, so repeated calls with the same
     * tileId and activeFunId add duplicate rows unless the table forbids them.
     */
    public void addLudoTiles(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        System.out.println("inserting: " + queryValues.get("tileId") + " for " + queryValues.get("tileHolderId")
        + " at " + queryValues.get("positionId"));
        values.put("tileId", queryValues.get("tileId"));
        values.put("tileHolderId", queryValues.get("tileHolderId"));
        values.put("positionId", queryValues.get("positionId"));
        values.put("activeFunId", queryValues.get("activeFunId"));
        database.insert("ludoTiles", null, values);
    }
    /**
     * Same as addLudoTiles but also stores tileTypeId; it likewise does not remove an existing row
     * first.
     */
    public void addDraughtTiles(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        System.out.println("inserting: " + queryValues.get("tileId") + " for " + queryValues.get("tileHolderId")
                + " at " + queryValues.get("positionId"));
        values.put("tileId", queryValues.get("tileId"));
        values.put("tileTypeId", queryValues.get("tileTypeId"));
        values.put("tileHolderId", queryValues.get("tileHolderId"));
        values.put("positionId", queryValues.get("positionId"));
        values.put("activeFunId", queryValues.get("activeFunId"));
        database.insert("draughtTiles", null, values);
    }
    /**
     * Seeds sixteen tiles for one game: tiles 1 to 8 belong to holder 1 and tiles 9 to 16 to
     * holder 2, each starting at the positionId equal to its tileId. Calling it twice for the same
     * activeFunId inserts the set again.
     */
    public void initializeLudoTiles(String activeFunId) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("tileId", "1");
        values.put("tileHolderId", "1");
        values.put("positionId", "1");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        // One ContentValues object is reused; each put replaces the previous value under the same
        // key, so every insert carries exactly the four keys set just before it.
        values.put("tileId", "2");
        values.put("tileHolderId", "1");
        values.put("positionId", "2");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "3");
        values.put("tileHolderId", "1");
        values.put("positionId", "3");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "4");
        values.put("tileHolderId", "1");
        values.put("positionId", "4");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "5");
        values.put("tileHolderId", "1");
        values.put("positionId", "5");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "6");
        values.put("tileHolderId", "1");
        values.put("positionId", "6");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "7");
        values.put("tileHolderId", "1");
        values.put("positionId", "7");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "8");
        values.put("tileHolderId", "1");
        values.put("positionId", "8");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "9");
        values.put("tileHolderId", "2");
        values.put("positionId", "9");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "10");
        values.put("tileHolderId", "2");
        values.put("positionId", "10");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "11");
        values.put("tileHolderId", "2");
        values.put("positionId", "11");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "12");
        values.put("tileHolderId", "2");
        values.put("positionId", "12");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "13");
        values.put("tileHolderId", "2");
        values.put("positionId", "13");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "14");
        values.put("tileHolderId", "2");
        values.put("positionId", "14");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "15");
        values.put("tileHolderId", "2");
        values.put("positionId", "15");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "16");
        values.put("tileHolderId", "2");
        values.put("positionId", "16");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);
        Log.d(LOGCAT,"initialized ludo tiles successfully");
    }
    /**
     * Seeds twenty-four tiles for one game, all with tileTypeId "1": tiles 1 to 12 go to holder 1
     * at positions 2 through 24, tiles 13 to 24 go to holder 2 at positions 41 through 63. No
     * existing rows are removed first.
     */
    public void initializeDraughtTiles(String activeFunId) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("tileId", "1");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "1");
        // Positions alternate in steps of two within each group of four, shifting by one between
        // groups, for example 2, 4, 6, 8 then 9, 11, 13, 15.
        values.put("positionId", "2");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "2");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "1");
        values.put("positionId", "4");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "3");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "1");
        values.put("positionId", "6");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "4");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "1");
        values.put("positionId", "8");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "5");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "1");
        values.put("positionId", "9");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "6");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "1");
        values.put("positionId", "11");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "7");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "1");
        values.put("positionId", "13");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "8");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "1");
        values.put("positionId", "15");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "9");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "1");
        values.put("positionId", "18");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "10");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "1");
        values.put("positionId", "20");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "11");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "1");
        values.put("positionId", "22");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "12");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "1");
        values.put("positionId", "24");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        // From here on the holder switches to "2"; the reused ContentValues keeps tileTypeId "1"
        // because it is put again with the same value each time.
        values.put("tileId", "13");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "2");
        values.put("positionId", "41");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "14");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "2");
        values.put("positionId", "43");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "15");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "2");
        values.put("positionId", "45");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "16");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "2");
        values.put("positionId", "47");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "17");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "2");
        values.put("positionId", "50");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "18");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "2");
        values.put("positionId", "52");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "19");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "2");
        values.put("positionId", "54");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "20");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "2");
        values.put("positionId", "56");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "21");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "2");
        values.put("positionId", "57");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "22");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "2");
        values.put("positionId", "59");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "23");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "2");
        values.put("positionId", "61");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "24");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "2");
        values.put("positionId", "63");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);
        Log.d(LOGCAT,"initialized draught tiles successfully");
    }
}
