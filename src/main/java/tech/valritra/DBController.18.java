package tech.valritra;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.HashMap;

public class DBController extends SQLiteOpenHelper {

    private static final String LOGCAT = null;
    /**
     * Instance field, separate from the queryValues parameters the add methods take; those methods
     * read only their parameter.
     */
    HashMap<String, String> queryValues = new HashMap<>();

    /**
     * Builds the four totals for one game id and opponent type: plays, wins, losses and unfinished
     * games. It runs one query per total.
     */
    public HashMap<String, String> getFunRecordFun(String funId, String opponentType) {
        HashMap<String, String> wordList = new HashMap<>();
        // win type: "1" won, "0" lost, "2" unfinished
        wordList.put("playCount", this.getFunRecordFunPlayCount(funId, opponentType).get("count"));
        // The third argument is the win-type code from the comment above: "1" for won, "0" for
        // lost, "2" for unfinished.
        wordList.put("wonCount", this.getFunRecordFunWinCount(funId, opponentType, "1").get("count"));
        wordList.put("loseCount", this.getFunRecordFunWinCount(funId, opponentType, "0").get("count"));
        wordList.put("unfinishedCount", this.getFunRecordFunWinCount(funId, opponentType, "2").get("count"));
        return wordList;
    }

    /**
     * Replaces the single stored opponent profile with the given values. Keys missing from the map
     * are stored as null.
     */
    public void addOpponentProfileDetail(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The table is cleared before the insert, so it holds at most the one row written here.
        // That holds only as long as every writer goes through this method.
        deleteAllOpponentProfileDetail();
        values.put("userId", queryValues.get("userId"));
        values.put("userName", queryValues.get("userName"));
        values.put("userImageUrl", queryValues.get("userImageUrl"));
        values.put("personalText", queryValues.get("personalText"));
        values.put("rank", queryValues.get("rank"));
        values.put("totalPlayCount", queryValues.get("totalPlayCount"));
        values.put("totalWonCount", queryValues.get("totalWonCount"));
        values.put("totalLoseCount", queryValues.get("totalLoseCount"));
        values.put("totalUnfinishedCount", queryValues.get("totalUnfinishedCount"));
        values.put("lastPlay", queryValues.get("lastPlay"));
        values.put("funRecordWhotWithRobot", queryValues.get("funRecordWhotWithRobot"));
        values.put("funRecordWhotWithHuman", queryValues.get("funRecordWhotWithHuman"));
        values.put("funRecordSnakeAndLadderWithRobot", queryValues.get("funRecordSnakeAndLadderWithRobot"));
        values.put("funRecordSnakeAndLadderWithHuman", queryValues.get("funRecordSnakeAndLadderWithHuman"));
        values.put("funRecordDraughtWithRobot", queryValues.get("funRecordDraughtWithRobot"));
        values.put("funRecordDraughtWithHuman", queryValues.get("funRecordDraughtWithHuman"));

        database.insert("opponentProfileDetail", null, values);
    }

    /**
     * Returns the stored opponent profile. The empty-row fallback keeps all sixteen keys present.
     */
    public HashMap<String, String> getOpponentProfileDetail() {
        HashMap<String, String> wordList = new HashMap<>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM opponentProfileDetail";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            // Columns are read by position, not by name, and index 0 is never read. The indexes
            // must stay in step with the table's column order, or values land under the wrong
            // keys.
            if (cursor.moveToFirst()) {
                // If several rows match, each one overwrites the same keys, so the map ends up
                // holding the last row's values.
                do {
                    wordList.put("userId", cursor.getString(1));
                    wordList.put("userName", cursor.getString(2));
                    wordList.put("personalText", cursor.getString(3));
                    wordList.put("userImageUrl", cursor.getString(4));
                    wordList.put("rank", cursor.getString(5));
                    wordList.put("totalPlayCount", cursor.getString(6));
                    wordList.put("totalWonCount", cursor.getString(7));
                    wordList.put("totalLoseCount", cursor.getString(8));
                    wordList.put("totalUnfinishedCount", cursor.getString(9));
                    wordList.put("lastPlay", cursor.getString(10));
                    wordList.put("funRecordWhotWithRobot", cursor.getString(11));
                    wordList.put("funRecordWhotWithHuman", cursor.getString(12));
                    wordList.put("funRecordSnakeAndLadderWithRobot", cursor.getString(13));
                    wordList.put("funRecordSnakeAndLadderWithHuman", cursor.getString(14));
                    wordList.put("funRecordDraughtWithRobot", cursor.getString(15));
                    wordList.put("funRecordDraughtWithHuman", cursor.getString(16));
                } while (cursor.moveToNext());
            } else {
                // With no row, every key is still present with an empty string. Callers therefore
                // get "" rather than null from get() for these keys.
                wordList.put("userId", "");
                wordList.put("userName", "");
                wordList.put("personalText", "");
                wordList.put("userImageUrl", "");
                wordList.put("rank", "");
                wordList.put("totalPlayCount", "");
                wordList.put("totalWonCount", "");
                wordList.put("totalLoseCount", "");
                wordList.put("totalUnfinishedCount", "");
                wordList.put("lastPlay", "");
                wordList.put("funRecordWhotWithRobot", "");
                wordList.put("funRecordWhotWithHuman", "");
                wordList.put("funRecordSnakeAndLadderWithRobot", "");
                wordList.put("funRecordSnakeAndLadderWithHuman", "");
                wordList.put("funRecordDraughtWithRobot", "");
                wordList.put("funRecordDraughtWithHuman", "");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * Removes every opponent profile row. addOpponentProfileDetail calls it before each insert.
     */
    public void deleteAllOpponentProfileDetail() {
        Log.d(LOGCAT, "delete opponent profile detail");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM opponentProfileDetail";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * Inserts a row without removing earlier rows for the same receiverId. Reads then return
     * whichever matching row comes last.
     */
    public void addDemoMaterials(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("backgroundResourceUrl", queryValues.get("backgroundResourceUrl"));
        values.put("backgroundResourceType", queryValues.get("backgroundResourceType"));
        values.put("receiverId", queryValues.get("receiverId"));
        values.put("userId", queryValues.get("userId"));
        database.insert("demoMaterials", null, values);
    }

    /**
     * Looks up demo materials by receiver id only; the userId column is not part of the filter.
     */
    public HashMap<String, String> getDemoMaterials(String receiverId) {
        HashMap<String, String> wordList = new HashMap<>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM demoMaterials WHERE receiverId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{receiverId});
        try {
            // Positional reads start at index 1. If more than one row matches receiverId, only the
            // values of the last row survive in the map.
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("backgroundResourceUrl", cursor.getString(1));
                    wordList.put("backgroundResourceType", cursor.getString(2));
                    wordList.put("receiverId", cursor.getString(3));
                    wordList.put("userId", cursor.getString(4));
                } while (cursor.moveToNext());
            } else {
                // No matching row yields empty strings for all four keys, so the map always has
                // the same key set.
                wordList.put("backgroundResourceUrl", "");
                wordList.put("backgroundResourceType", "");
                wordList.put("receiverId", "");
                wordList.put("userId", "");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public void deleteDemoMaterials(String receiverId) {
        Log.d(LOGCAT, "delete demoMaterials");
        SQLiteDatabase database = this.getWritableDatabase();
        // The id is bound as a parameter rather than concatenated into the SQL text, so its
        // characters cannot change the statement.
        String deleteQuery = "DELETE FROM demoMaterials WHERE receiverId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{receiverId});
    }

    public void deleteAllDemoMaterials() {
        Log.d(LOGCAT, "delete all demoMaterials");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM demoMaterials";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * Each call adds one row. Nothing here stops two rows from sharing the same packetId and
     * packetIdCreatedAt.
     */
    public void addDemoPatterns(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("positionX", queryValues.get("positionX"));
        values.put("positionY", queryValues.get("positionY"));
        values.put("strokeColor", queryValues.get("strokeColor"));
        values.put("strokeWidth", queryValues.get("strokeWidth"));
        values.put("receiverId", queryValues.get("receiverId"));
        values.put("userId", queryValues.get("userId"));
        values.put("actionTypeId", queryValues.get("actionTypeId"));
        values.put("packetId", queryValues.get("packetId"));
        values.put("packetIdCreatedAt", queryValues.get("packetIdCreatedAt"));
        values.put("sent", queryValues.get("sent"));
        values.put("style", queryValues.get("style"));
        values.put("screenSize", queryValues.get("screenSize"));
        values.put("seen", queryValues.get("seen"));

        database.insert("demoPatterns", null, values);
    }

    public String getDemoPatternsCount(String userId, String friendId) {
        SQLiteDatabase database = this.getReadableDatabase();
        // SQL binds AND tighter than OR, so this counts rows sent in either direction between the
        // two ids: (receiverId = friendId AND userId = userId) OR (receiverId = userId AND userId
        // = friendId). The argument order must follow the four placeholders.
        String selectQuery = "SELECT COUNT(*) FROM demoPatterns WHERE receiverId = ? AND userId = ? OR receiverId = ? AND userId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{friendId, userId, userId, friendId});
        // Stays null if the cursor yields no row. COUNT(*) without GROUP BY normally yields
        // exactly one row, so in practice a numeric string comes back, and "0" when nothing
        // matches.
        String count = null;
        try {
            if (cursor.moveToFirst()) {
                do {
                    // The count is read as text; callers parse it if they need a number.
                    count = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return count;
    }

    public HashMap<String, String> getDemoPatterns(String receiverId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM demoPatterns WHERE receiverId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{receiverId});
        try {
            // Only the last matching row is returned, even though a receiverId can have many
            // pattern rows. Callers that need every row cannot use this method.
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("positionX", cursor.getString(1));
                    wordList.put("positionY", cursor.getString(2));
                    wordList.put("strokeColor", cursor.getString(3));
                    wordList.put("strokeWidth", cursor.getString(4));
                    wordList.put("receiverId", cursor.getString(5));
                    wordList.put("userId", cursor.getString(6));
                    wordList.put("actionTypeId", cursor.getString(7));
                    wordList.put("packetId", cursor.getString(8));
                    wordList.put("packetIdCreatedAt", cursor.getString(9));
                    wordList.put("sent", cursor.getString(10));
                    wordList.put("style", cursor.getString(11));
                    wordList.put("screenSize", cursor.getString(12));
                    wordList.put("seen", cursor.getString(13));
                } while (cursor.moveToNext());
            } else {
                // An empty result fills every key with "", which keeps the key set fixed whether
                // or not any row exists.
                wordList.put("positionX", "");
                wordList.put("positionY", "");
                wordList.put("strokeColor", "");
                wordList.put("strokeWidth", "");
                wordList.put("receiverId", "");
                wordList.put("userId", "");
                wordList.put("actionTypeId", "");
                wordList.put("packetId", "");
                wordList.put("packetIdCreatedAt", "");
                wordList.put("sent", "");
                wordList.put("style", "");
                wordList.put("screenSize", "");
                wordList.put("seen", "");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public void deleteDemoPatternsBoth(String receiverId, String userId) {
        Log.d(LOGCAT, "delete demo patterns");
        SQLiteDatabase database = this.getWritableDatabase();
        // Same precedence as the count query: rows from receiverId to userId and rows from userId
        // to receiverId are both deleted. The argument array swaps the two ids for the second
        // pair.
        String deleteQuery = "DELETE FROM demoPatterns WHERE receiverId = ? AND userId = ? OR receiverId = ? AND userId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{receiverId, userId, userId, receiverId});
    }

    public void deleteDemoPatternsTo(String receiverId, String userId) {
        Log.d(LOGCAT, "delete demo patterns");
        SQLiteDatabase database = this.getWritableDatabase();
        // Unlike deleteDemoPatternsBoth, this deletes only one direction: rows addressed to
        // receiverId from userId.
        String deleteQuery = "DELETE FROM demoPatterns WHERE receiverId = ? AND userId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{receiverId, userId});
    }

    public void deleteAllDemoPatterns() {
        Log.d(LOGCAT, "delete all demo patterns");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM demoPatterns";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * Bulk form: it rewrites the sent value of every pending row. The two-argument and
     * three-argument forms below target single packets instead.
     */
    public void setDemoPatternsSent(String sent) {
        Log.d(LOGCAT, "update demo patterns");
        SQLiteDatabase database = this.getWritableDatabase();
        // Only rows whose sent value is '2' are rewritten. Rows already holding any other value
        // keep it.
        String updateQuery = "UPDATE demoPatterns SET sent = ? WHERE sent = '2'";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{sent});
    }

    public void setDemoPatternsSent(String packetId, String sent) {
        Log.d(LOGCAT, "update demo patterns");
        SQLiteDatabase database = this.getWritableDatabase();
        // Matches on packetId alone, so every row that shares a packetId is updated, whatever its
        // packetIdCreatedAt.
        String updateQuery = "UPDATE demoPatterns SET sent = ? WHERE packetId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{sent, packetId});
    }

    public void setDemoPatternsSent(String packetId, String sent, String packetIdCreatedAt) {
        Log.d(LOGCAT, "update demo patterns");
        SQLiteDatabase database = this.getWritableDatabase();
        // Adding packetIdCreatedAt narrows the update to one packet instance when a packetId
        // repeats.
        String updateQuery = "UPDATE demoPatterns SET sent = ? WHERE packetId = ? AND packetIdCreatedAt = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{sent, packetId, packetIdCreatedAt});
    }

    public void setDemoPatternsSeen(String receiverId, String userId) {
        Log.d(LOGCAT, "update demo patterns");
        SQLiteDatabase database = this.getWritableDatabase();
        // Marks every row between the two ids as seen, in both directions. It is not limited to
        // one packet.
        String updateQuery = "UPDATE demoPatterns SET seen = '1' WHERE receiverId = ? AND userId = ? OR receiverId = ? AND userId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{receiverId, userId, userId, receiverId});
    }

    public void setDemoPatternsSeen(String receiverId, String userId, String packetId, String packetIdCreatedAt) {
        Log.d(LOGCAT, "update demo patterns");
        SQLiteDatabase database = this.getWritableDatabase();
        // Each AND group is evaluated before the OR. A row is marked only when packetId and
        // packetIdCreatedAt both match, in either sender and receiver direction. The eight
        // arguments repeat the packet pair, with the ids swapped in the second half.
        String updateQuery = "UPDATE demoPatterns SET seen = '1' WHERE receiverId = ? AND userId = ? AND packetId = ? AND packetIdCreatedAt = ? OR receiverId = ? AND userId = ? AND packetId = ? AND packetIdCreatedAt = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{receiverId, userId, packetId, packetIdCreatedAt, userId, receiverId, packetId, packetIdCreatedAt});
    }

    public HashMap<String, String> getDemoUnSeenCount(String receiverId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // The same id is bound twice, so this counts unseen rows where that id is either the
        // receiver or the sender. For example, three unseen rows to the id plus two from it give
        // "5".
        String selectQuery = "SELECT COUNT(*) FROM demoPatterns WHERE seen = '0' AND receiverId = ? OR seen = '0' AND userId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{receiverId, receiverId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    // The key "count" is set only when the cursor has a row. An empty cursor
                    // leaves the map empty, and get("count") then returns null.
                    wordList.put("count", cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * Stores a whole demoPatterns value as one column, next to the routing ids and the send state.
     */
    public void addDemoPatternsOnSend(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("demoPatterns", queryValues.get("demoPatterns"));
        values.put("receiverId", queryValues.get("receiverId"));
        values.put("userId", queryValues.get("userId"));
        values.put("packetId", queryValues.get("packetId"));
        values.put("packetIdCreatedAt", queryValues.get("packetIdCreatedAt"));
        values.put("sent", queryValues.get("sent"));
        database.insert("demoPatternsOnSend", null, values);
    }

    public HashMap<String, String> getDemoPatternsOnSend(String receiverId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // Filters on receiverId only. Rows addressed to this id from any sender can match, and the
        // last one read wins.
        String selectQuery = "SELECT * FROM demoPatternsOnSend WHERE receiverId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{receiverId});
        try {
            // Positions 1 to 6 follow the insert order of addDemoPatternsOnSend; index 0 is
            // skipped.
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("demoPatterns", cursor.getString(1));
                    wordList.put("receiverId", cursor.getString(2));
                    wordList.put("userId", cursor.getString(3));
                    wordList.put("packetId", cursor.getString(4));
                    wordList.put("packetIdCreatedAt", cursor.getString(5));
                    wordList.put("sent", cursor.getString(6));
                } while (cursor.moveToNext());
            } else {
                wordList.put("demoPatterns", "");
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

    public void deleteDemoPatternsOnSend(String receiverId, String userId) {
        Log.d(LOGCAT, "delete demo patterns on send");
        SQLiteDatabase database = this.getWritableDatabase();
        // Removes queued rows in both directions between the two ids, as deleteDemoPatternsBoth
        // does for demoPatterns.
        String deleteQuery = "DELETE FROM demoPatternsOnSend WHERE receiverId = ? AND userId = ? OR receiverId = ? AND userId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{receiverId, userId, userId, receiverId});
    }

    public void deleteAllDemoPatternsOnSend() {
        Log.d(LOGCAT, "delete all demo patterns on send");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM demoPatternsOnSend";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void setDemoPatternsOnSendSent(String sent) {
        Log.d(LOGCAT, "update demo patterns on send");
        SQLiteDatabase database = this.getWritableDatabase();
        // Has no WHERE clause, so every row in demoPatternsOnSend gets the new sent value.
        String updateQuery = "UPDATE demoPatternsOnSend SET sent = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{sent});
    }

    public void setDemoPatternsOnSendSent(String packetId, String sent) {
        Log.d(LOGCAT, "update demo patterns on send");
        SQLiteDatabase database = this.getWritableDatabase();
        // Matches on packetId alone; use the three-argument form to also match packetIdCreatedAt.
        String updateQuery = "UPDATE demoPatternsOnSend SET sent = ? WHERE packetId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{sent, packetId});
    }

    public void setDemoPatternsOnSendSent(String packetId, String sent, String packetIdCreatedAt) {
        Log.d(LOGCAT, "update demo patterns on send");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE demoPatternsOnSend SET sent = ? WHERE packetId = ? AND packetIdCreatedAt = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{sent, packetId, packetIdCreatedAt});
    }

    public void addDemoPatternsStyle(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("style", queryValues.get("style"));
        values.put("receiverId", queryValues.get("receiverId"));
        values.put("userId", queryValues.get("userId"));
        values.put("packetId", queryValues.get("packetId"));
        values.put("packetIdCreatedAt", queryValues.get("packetIdCreatedAt"));
        values.put("sent", queryValues.get("sent"));
        database.insert("demoPatternsStyle", null, values);
    }

    /**
     * Same shape as getDemoPatternsOnSend: positional columns 1 to 6, the last matching row wins,
     * and a miss gives empty strings.
     */
    public HashMap<String, String> getDemoPatternsStyle(String receiverId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM demoPatternsStyle WHERE receiverId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{receiverId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("style", cursor.getString(1));
                    wordList.put("receiverId", cursor.getString(2));
                    wordList.put("userId", cursor.getString(3));
                    wordList.put("packetId", cursor.getString(4));
                    wordList.put("packetIdCreatedAt", cursor.getString(5));
                    wordList.put("sent", cursor.getString(6));
                } while (cursor.moveToNext());
            } else {
                wordList.put("style", "");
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

    public void deleteDemoPatternsStyle(String receiverId) {
        Log.d(LOGCAT, "delete demo patterns style");
        SQLiteDatabase database = this.getWritableDatabase();
        // Deletes by receiverId only, so style rows from every sender to this id are removed.
        String deleteQuery = "DELETE FROM demoPatternsStyle WHERE receiverId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{receiverId});
    }

    public void deleteAllDemoPatternsStyle() {
        Log.d(LOGCAT, "delete all demo patterns style");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM demoPatternsStyle";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void setDemoPatternsStyleSent(String packetId, String sent) {
        Log.d(LOGCAT, "update demo patterns style");
        SQLiteDatabase database = this.getWritableDatabase();
        // Matches on packetId alone; every style row with that packetId is updated.
        String updateQuery = "UPDATE demoPatternsStyle SET sent = ? WHERE packetId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{sent, packetId});
    }

    public void setDemoPatternsStyleSent(String packetId, String sent, String packetIdCreatedAt) {
        Log.d(LOGCAT, "update demo patterns style");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE demoPatternsStyle SET sent = ? WHERE packetId = ? AND packetIdCreatedAt = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{sent, packetId, packetIdCreatedAt});
    }

    /**
     * Plain insert with no duplicate check on userId. Adding the same contact twice stores two
     * rows unless the table schema prevents it.
     */
    public void addContacts(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", queryValues.get("userId"));
        values.put("userName", queryValues.get("userName"));
        values.put("profileImageUrl", queryValues.get("profileImageUrl"));
        values.put("personalText", queryValues.get("personalText"));
        values.put("phoneNumber", queryValues.get("phoneNumber"));
        values.put("friend", queryValues.get("friend"));
        database.insert("contacts", null, values);
    }

}
