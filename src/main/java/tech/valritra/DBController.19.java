package tech.valritra;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.HashMap;

/**
 * Each table helper here reads rows by column position: index 0 is never read, so the mappings
 * below depend on each table's column order staying as it is.
 */
public class DBController  extends SQLiteOpenHelper {
    /**
     * The tag is null, so every Log.d call that uses it logs with no tag.
     */
    private static final String LOGCAT = null;

    HashMap<String, String> queryValues = new HashMap<String, String>();



    /**
     * Returns a single flat map rather than a list. Each row overwrites the same keys, so after
     * the loop only the last row of contacts remains. With no rows, every key maps to "" instead
     * of being absent.
     */
    public HashMap<String, String> getContacts() {

        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM contacts";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            // Indices 1 to 6 must match the contacts column order of userId, userName,
            // profileImageUrl, personalText, phoneNumber and friend.
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("userId", cursor.getString(1));
                    wordList.put("userName", cursor.getString(2));
                    wordList.put("profileImageUrl", cursor.getString(3));
                    wordList.put("personalText", cursor.getString(4));
                    wordList.put("phoneNumber", cursor.getString(5));
                    wordList.put("friend", cursor.getString(6));

                } while (cursor.moveToNext());
            } else {
                // Callers get "" rather than null when the table is empty, so blank values are
                // what mark "no contact".
                wordList.put("userId", "");
                wordList.put("userName", "");
                wordList.put("profileImageUrl", "");
                wordList.put("personalText", "");
                wordList.put("phoneNumber", "");
                wordList.put("friend", "");
            }
        } finally{
            cursor.close();
        }
        return wordList;
    }

    /**
     * The number is wrapped in % wildcards, so this deletes every row whose phoneNumber contains
     * it as a substring. For example, "123" also removes "+4412345". An empty phoneNumber becomes
     * "%%" and removes every row.
     */
    public void  deleteContacts(String phoneNumber) {
        Log.d(LOGCAT,"delete contacts");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM contacts WHERE phoneNumber LIKE ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery, new String[]{"%"+phoneNumber+"%"});
    }

    /**
     * The WHERE clause uses the same substring match as deleteContacts, so several contacts can be
     * updated at once. phoneNumber itself is never changed. The argument order must follow the ?
     * placeholders: the five SET values first, then the pattern.
     */
    public void  updateContacts(String userId, String userName, String profileImageUrl, String personalText, String phoneNumber, String friend) {
        Log.d(LOGCAT,"update contacts");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE contacts SET userId = ?, userName = ?, profileImageUrl = ?, personalText = ?, friend = ? WHERE phoneNumber LIKE ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery, new String[]{userId, userName, profileImageUrl, personalText, friend, "%"+phoneNumber+"%"});
    }

    /**
     * Matches userId exactly, unlike the phone-number overloads, which use LIKE.
     */
    public void  updateContacts(String userId, String friend) {
        Log.d(LOGCAT,"update contacts");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE contacts SET friend = ? WHERE userId = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery, new String[]{friend, userId});
    }

    public void  deleteAllContacts() {
        Log.d(LOGCAT,"delete all contacts");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM contacts";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery);
    }


    /**
     * COUNT(*) always yields one row, so the result is a numeric string such as "0". It only stays
     * null if the cursor has no row at all.
     */
    public String getContactsCount() {
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM contacts";
        String count = null;
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    count = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } finally{
            cursor.close();
        }
        return count;
    }

    /**
     * Matches the phone number exactly, so a number that deleteContacts or updateContacts would
     * reach through a substring match can still report false here.
     */
    public boolean  checkIfContactExists(String phoneNumber) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM contacts WHERE phoneNumber = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[] {phoneNumber});
        try {
            return (cursor.moveToFirst() ? true: false);
        } finally{
            cursor.close();
        }
    }


    /**
     * Every call inserts a new row. Nothing removes an earlier row with the same userId, and keys
     * missing from the map are stored as null.
     */
    public void addUsersByLocation (HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", queryValues.get("userId"));
        values.put("userName", queryValues.get("userName"));
        values.put("personalText", queryValues.get("personalText"));
        values.put("profileImageUrl", queryValues.get("profileImageUrl"));
        values.put("meFriendRequestSent", queryValues.get("meFriendRequestSent"));
        values.put("youFriendRequestSent", queryValues.get("youFriendRequestSent"));
        database.insert("usersByLocation", null, values);
    }

    /**
     * Like getContacts, this keeps only the last row's values. An empty table gives "" for every
     * key.
     */
    public HashMap<String, String> getUsersByLocation() {

        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM usersByLocation";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst())
            {
                do {
                    // Indices 1 to 6 follow the insert order in addUsersByLocation, where
                    // personalText comes before profileImageUrl, the reverse of the contacts
                    // table.
                    wordList.put("userId", cursor.getString(1));
                    wordList.put("userName", cursor.getString(2));
                    wordList.put("personalText", cursor.getString(3));
                    wordList.put("profileImageUrl", cursor.getString(4));
                    wordList.put("meFriendRequestSent", cursor.getString(5));
                    wordList.put("youFriendRequestSent", cursor.getString(6));


                } while (cursor.moveToNext());
            }
            else
            {
                wordList.put("userId", "");
                wordList.put("userName", "");
                wordList.put("personalText", "");
                wordList.put("profileImageUrl", "");
                wordList.put("meFriendRequestSent", "");
                wordList.put("youFriendRequestSent", "");
            }
        } finally{
            cursor.close();
        }
        return wordList;
    }

    public void  deleteUsersByLocation(String userId) {
        Log.d(LOGCAT,"delete users by location");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM usersByLocation WHERE userId = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery, new String[]{userId});
    }

    public void  deleteAllUsersByLocation() {
        Log.d(LOGCAT,"delete all users by location");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM usersByLocation";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void addDemoBackground (HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("backgroundResourceUrl", queryValues.get("backgroundResourceUrl"));
        values.put("backgroundResourceType", queryValues.get("backgroundResourceType"));
        values.put("receiverId", queryValues.get("receiverId"));
        values.put("userId", queryValues.get("userId"));
        values.put("packetId", queryValues.get("packetId"));
        values.put("packetIdCreatedAt", queryValues.get("packetIdCreatedAt"));
        values.put("sent", queryValues.get("sent"));
        database.insert("demoBackground", null, values);
    }

    /**
     * If several rows share the receiverId, the last one read wins. With no match, every key maps
     * to "".
     */
    public HashMap<String, String> getDemoBackground(String receiverId) {

        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM demoBackground WHERE receiverId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[] {receiverId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("backgroundResourceUrl", cursor.getString(1));
                    wordList.put("backgroundResourceType", cursor.getString(2));
                    wordList.put("receiverId", cursor.getString(3));
                    wordList.put("userId", cursor.getString(4));
                    wordList.put("packetId", cursor.getString(5));
                    wordList.put("packetIdCreatedAt", cursor.getString(6));
                    wordList.put("sent", cursor.getString(7));

                } while (cursor.moveToNext());
            } else {
                wordList.put("backgroundResourceUrl", "");
                wordList.put("backgroundResourceType", "");
                wordList.put("receiverId", "");
                wordList.put("userId", "");
                wordList.put("packetId", "");
                wordList.put("packetIdCreatedAt", "");
                wordList.put("sent", "");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public void  deleteDemoBackground(String receiverId) {
        Log.d(LOGCAT,"delete demo background");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM demoBackground WHERE receiverId = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery, new String[]{receiverId});
    }

    public void  deleteAllDemoBackground() {
        Log.d(LOGCAT,"delete all demo background");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM demoBackground";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * Updates every row with this packetId, whatever its packetIdCreatedAt. Use the three-argument
     * overload to target a single row.
     */
    public void setDemoBackgroundSent(String packetId, String sent) {
        Log.d(LOGCAT,"update demo background");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE demoBackground SET sent = ? WHERE packetId = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[]{sent, packetId});
    }

    /**
     * Narrows the update to rows matching both packetId and packetIdCreatedAt.
     */
    public void setDemoBackgroundSent(String packetId, String sent, String packetIdCreatedAt) {
        Log.d(LOGCAT,"update demo background");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE demoBackground SET sent = ? WHERE packetId = ? AND packetIdCreatedAt = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[]{sent, packetId, packetIdCreatedAt});
    }


    /**
     * Checks only packetIdCreatedAt, so a row from any user or chat with the same value counts as
     * a match.
     */
    public boolean  isChatMessageInDB(String packetIdCreatedAt) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM chat WHERE packetIdCreatedAt = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[] {packetIdCreatedAt});
        try {
            return (cursor.moveToFirst() ? true: false);
        } finally{
            cursor.close();
        }
    }

    /**
     * True only when all four values match a single row exactly.
     */
    public boolean  isChatMessageInDB(String userId, String friendId, String packetId, String packetIdCreatedAt) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM chat WHERE userId = ? AND friendId = ? AND packetId = ? AND packetIdCreatedAt = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[] {userId, friendId, packetId, packetIdCreatedAt});
        try {
            return (cursor.moveToFirst() ? true: false);
        } finally{
            cursor.close();
        }
    }


    /**
     * Deleting first leaves at most one outcome per dieId and activeFunId pair. The delete and the
     * insert run as separate statements, not as one transaction.
     */
    public void addLudoDieOutcome (HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dieId", queryValues.get("dieId"));
        values.put("dieFace", queryValues.get("dieFace"));
        values.put("activeFunId", queryValues.get("activeFunId"));
        deleteLudoDieOutcome(queryValues.get("dieId"), queryValues.get("activeFunId"));
        database.insert("ludoDieOutcome", null, values);
    }

    /**
     * With no stored outcome, this returns the requested ids with dieFace "0", so callers always
     * receive all three keys.
     */
    public HashMap<String, String> getLudoDieOutcome(String dieId, String activeFunId) {

        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM ludoDieOutcome WHERE dieId = ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[] {dieId, activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("dieId", cursor.getString(1));
                    wordList.put("dieFace", cursor.getString(2));
                    wordList.put("activeFunId", cursor.getString(3));

                } while (cursor.moveToNext());
            } else {
                wordList.put("dieId", dieId);
                wordList.put("dieFace", "0");
                wordList.put("activeFunId", activeFunId);
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public void  deleteLudoDieOutcome(String dieId, String activeFunId) {
        Log.d(LOGCAT,"delete ludo die outcome");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM ludoDieOutcome WHERE dieId = ? AND activeFunId = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery, new String[]{dieId, activeFunId});
    }

    /**
     * Removes the outcomes of every die for this activeFunId.
     */
    public void  deleteLudoDieOutcome(String activeFunId) {
        Log.d(LOGCAT,"delete demo background");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM ludoDieOutcome WHERE activeFunId = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery, new String[]{activeFunId});
    }

    public void  deleteAllLudoDieOutcome() {
        Log.d(LOGCAT,"delete all ludo die out come");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM ludoDieOutcome";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery);
    }


    /**
     * The pattern "p" has no wildcard, so it matches only positionId values equal to "p". SQLite's
     * LIKE ignores ASCII case here, so "P" matches as well.
     */
    public boolean  isLudoTileByPositionInPath(String playerId, String activeFunId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM ludoTiles WHERE tileHolderId = ? AND positionId LIKE ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[] {playerId, "p", activeFunId});
        try {
            return (cursor.moveToFirst() ? true: false);
        } finally{
            cursor.close();
        }
    }

    /**
     * The first argument is bound to the positionId placeholder. The map holds "count" only if the
     * cursor returns a row, and COUNT(*) always returns one.
     */
    public HashMap<String, String> getLudoTileByPositionCount(String tileHolderId, String activeFunId) {

        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM ludoTiles WHERE positionId = ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{tileHolderId, activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("count", cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }


    /**
     * Each call adds a row. getSnakePlay returns only the last row read for an activeFunId, so
     * earlier rows stay in the table until deleteSnakePlay runs.
     */
    public void addSnakePlay (HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        System.out.println("inserting: "+queryValues.get("playLimit")+" for "+queryValues.get("applePosition"));
        values.put("playLimit", queryValues.get("playLimit"));
        values.put("applePosition", queryValues.get("applePosition"));
        values.put("activeFunId", queryValues.get("activeFunId"));
        database.insert("snakePlay", null, values);
    }

    /**
     * When no row matches, playLimit and applePosition default to "0" and the requested
     * activeFunId is echoed back.
     */
    public HashMap<String, String> getSnakePlay(String activeFunId) {

        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM snakePlay WHERE activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[] {activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playLimit", cursor.getString(1));
                    wordList.put("applePosition", cursor.getString(2));
                    wordList.put("activeFunId", cursor.getString(3));

                } while (cursor.moveToNext());
            } else {
                wordList.put("playLimit", "0");
                wordList.put("applePosition", "0");
                wordList.put("activeFunId", activeFunId);
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public void  deleteSnakePlay(String activeFunId) {
        Log.d(LOGCAT,"delete snake play");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM snakePlay WHERE activeFunId = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery, new String[]{activeFunId});
    }

    /**
     * Deletes only the rows stored under this fixed activeFunId value, leaving other activeFunIds
     * untouched.
     */
    public void  deleteSnakePlayWifi() {
        Log.d(LOGCAT,"delete snake play");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM snakePlay WHERE activeFunId = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery, new String[]{"**********"});
    }



}
