package tech.valritra;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.HashMap;

/**
 * Every method opens the database through getWritableDatabase or getReadableDatabase on each call.
 * Read methods always close their cursor in finally, even when a read throws.
 */
public class DBController extends SQLiteOpenHelper {
    private static final String LOGCAT = null;
    
    /**
     * This field is never read by the methods here. Each add method uses its own queryValues
     * parameter, which hides this field.
     */
    HashMap<String,String> queryValues = new HashMap<String, String>();

    /**
     * The count is stored as the text given, with no numeric check. An echoId that matches no row
     * changes nothing.
     */
    public void setBilocateEchoCountComments(String countComments, String echoId) {
        Log.d(LOGCAT, "set bilocate echo count comments");

        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE bilocateEcho SET countComments = ? WHERE echoId = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[] {countComments,echoId});
    }

    public void setBilocateEchoCountDislikes(String countDislikes, String echoId) {
        Log.d(LOGCAT, "set bilocate echo count dislikes");

        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE bilocateEcho SET countDislikes = ? WHERE echoId = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[] {countDislikes,echoId});
    }

    public void setBilocateEchoCountLikes(String countLikes, String echoId) {
        Log.d(LOGCAT, "set bilocate echo count likes");

        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE bilocateEcho SET countLikes = ? WHERE echoId = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[] {countLikes,echoId});
    }

    public void setBilocateEchoCountShares(String countShares, String echoId) {
        Log.d(LOGCAT, "set bilocate echo count shares");

        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE bilocateEcho SET countShares = ? WHERE echoId = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[] {countShares,echoId});
    }

    public void setBilocateEchoCountViews(String countViews, String echoId) {
        Log.d(LOGCAT, "set bilocate echo count views");

        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE bilocateEcho SET countViews = ? WHERE echoId = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[] {countViews,echoId});
    }

    /**
     * This clears every meEcho row. deleteMeEcho removes a single one by echoId.
     */
    public void deleteAllMeEcho() {
        Log.d(LOGCAT, "delete all me echo");

        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM meEcho";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteAllBilocateEcho() {
        Log.d(LOGCAT, "delete all bilocate echo");

        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM bilocateEcho";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * liked is stored as the text '1'. setEchoAsLiked uses the same flag for meEcho.
     */
    public void setBilocateEchoAsLiked(String echoId) {
        Log.d(LOGCAT, "set bilocate echo as liked");

        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE bilocateEcho SET liked = '1' WHERE echoId = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[] {echoId});
    }

    public void deleteMeEcho(String echoId) {
        Log.d(LOGCAT, "delete me echo");

        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM meEcho WHERE echoId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{echoId});
    }

    public void deleteBilocateEcho(String echoId) {
        Log.d(LOGCAT, "delete all bilocate echo");

        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM bilocateEcho WHERE echoId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{echoId});
    }

    /**
     * Keys missing from queryValues are stored as NULL, because get returns null. The insert
     * ignores failure: SQLiteDatabase.insert returns -1 rather than throwing.
     */
    public void addBilocate(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("categoryId", queryValues.get("categoryId"));
        values.put("categoryName", queryValues.get("categoryName"));
        values.put("title", queryValues.get("title"));
        values.put("location", queryValues.get("location"));
        values.put("latitude", queryValues.get("latitude"));
        values.put("longitude", queryValues.get("longitude"));
        values.put("radius", queryValues.get("radius"));
        values.put("bilocatedAt", queryValues.get("bilocatedAt"));
        values.put("viewId", queryValues.get("viewId"));
        values.put("locationOption", queryValues.get("locationOption"));
        database.insert("bilocate", null, values);

    }

    public void deleteAllBilocate() {
        Log.d(LOGCAT, "delete all bilocate");

        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM bilocate";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * Returns one flat map, not a list. At most one bilocate row is expected, since the setters
     * below update every row without a WHERE clause.
     */
    public HashMap<String,String> getBilocate() {
        HashMap<String,String> wordList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM bilocate";
        Cursor cursor = database.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    // Columns are read by position starting at 1, so this mapping depends on the
                    // bilocate table's column order, with column 0 skipped. Each row overwrites
                    // the same keys, so with several rows only the last row's values are returned.
                    wordList.put("categoryId", cursor.getString(1));
                    wordList.put("categoryName", cursor.getString(2));
                    wordList.put("title", cursor.getString(3));
                    wordList.put("location", cursor.getString(4));
                    wordList.put("latitude", cursor.getString(5));
                    wordList.put("longitude", cursor.getString(6));
                    wordList.put("radius", cursor.getString(7));
                    wordList.put("bilocatedAt", cursor.getString(8));
                    wordList.put("viewId", cursor.getString(9));
                    wordList.put("locationOption", cursor.getString(10));
                } while (cursor.moveToNext());
            } else {
                // With no bilocate row, every key still exists so callers can read them without a
                // null check. Only title gets a visible placeholder, and the rest are empty
                // strings.
                wordList.put("categoryId", "");
                wordList.put("categoryName", "");
                wordList.put("title", "Bilocate To View Echos");
                wordList.put("location", "");
                wordList.put("latitude", "");
                wordList.put("longitude", "");
                wordList.put("radius", "");
                wordList.put("bilocatedAt", "");
                wordList.put("viewId", "");
                wordList.put("locationOption", "");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public void setBilocateView(String viewId) {
        Log.d(LOGCAT, "set bilocate view");

        SQLiteDatabase database = this.getWritableDatabase();
        // There is no WHERE clause, so this rewrites viewId on every bilocate row. It changes
        // nothing if addBilocate has not inserted a row yet.
        String updateQuery = "UPDATE bilocate SET viewId = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[] {viewId});
    }

    public void setBilocateLocationOption(String locationOption) {
        Log.d(LOGCAT, "set bilocate current");

        SQLiteDatabase database = this.getWritableDatabase();
        // This updates every bilocate row, and updates nothing while the table is empty.
        String updateQuery = "UPDATE bilocate SET locationOption = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[] {locationOption});
    }

    public void setBilocateCategory(String categoryId, String categoryName) {
        Log.d(LOGCAT, "set bilocate category");

        SQLiteDatabase database = this.getWritableDatabase();
        // Both category columns change together on every row, so the id and the name cannot drift
        // apart.
        String updateQuery = "UPDATE bilocate SET categoryId = ?, categoryName = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[] {categoryId,categoryName});
    }

    public void setEchoNotificationAsSeen(String echoId, String userId) {
        Log.d(LOGCAT, "set echo notification as seen");

        SQLiteDatabase database = this.getWritableDatabase();
        // Both echoId and userId must match. A row for the same echo under another user stays
        // unseen.
        String updateQuery = "UPDATE meEcho SET countsUnseen = '0' WHERE echoId = ? AND userId = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[] {echoId,userId});
    }

    public void setEchoAsLiked(String echoId, String userId) {
        Log.d(LOGCAT, "set echo notification as seen");

        SQLiteDatabase database = this.getWritableDatabase();
        // This marks the echo as liked only for the matching echoId and userId pair.
        String updateQuery = "UPDATE meEcho SET liked = '1' WHERE echoId = ? AND userId = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[] {echoId,userId});
    }

    /**
     * Nothing here checks for an existing categoryId, so adding the same category twice stores two
     * rows unless the table schema rejects it.
     */
    public void addEchoCategory(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("categoryId", queryValues.get("categoryId"));
        values.put("categoryName", queryValues.get("categoryName"));
        values.put("categoryImageUrl", queryValues.get("categoryImageUrl"));
        database.insert("echoCategory", null, values);
    }

    public String getEchoCategoryCount() {
        String count = null;
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM echoCategory";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // The loop runs once because COUNT(*) returns a single row, so count is only
                    // null if the cursor has no row. The number comes back as text, for example
                    // "3".
                    count = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return count;
    }

    public void deleteAllEchoCategories() {
        Log.d(LOGCAT, "delete all echo category");

        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM echoCategory";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteEchoCategory(String categoryId) {
        Log.d(LOGCAT, "delete echo category");

        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM echoCategory WHERE categoryId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{categoryId});
    }

    public HashMap<String,String> getEchoCategories() {
        HashMap<String,String> wordList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM echoCategory";
        Cursor cursor = database.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    // Columns are read from 0 here, unlike the other tables. Only the last
                    // category row survives in the returned map, and an empty table returns an
                    // empty map.
                    wordList.put("categoryId", cursor.getString(0));
                    wordList.put("categoryName", cursor.getString(1));
                    wordList.put("categoryImageUrl", cursor.getString(2));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public void addArenaInfo(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", queryValues.get("userId"));
        // A map without arenaLimit, sendPosition, latitude or longitude throws a
        // NullPointerException here, before any insert. receivePosition and userId may be absent.
        values.put("arenaLimit", queryValues.get("arenaLimit").replace("'","\'"));
        values.put("sendPosition", queryValues.get("sendPosition").replace("'","\'"));
        values.put("receivePosition", queryValues.get("receivePosition"));
        values.put("latitude", queryValues.get("latitude").replace("'","\'"));
        values.put("longitude", queryValues.get("longitude").replace("'","\'"));
        // bilocateMode is always stored as "0" on insert, whatever the caller passed in.
        values.put("bilocateMode", "0");
        database.insert("arenaInfo", null, values);
    }

    public HashMap<String,String> getArenaInfo() {
        HashMap<String,String> wordList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM arenaInfo";
        Cursor cursor = database.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    // Columns are read by position from 1 to 7, so they must follow the arenaInfo
                    // column order. With several rows, the last one wins.
                    wordList.put("userId", cursor.getString(1));
                    wordList.put("arenaLimit", cursor.getString(2));
                    wordList.put("sendPosition", cursor.getString(3));
                    wordList.put("receivePosition", cursor.getString(4));
                    wordList.put("latitude", cursor.getString(5));
                    wordList.put("longitude", cursor.getString(6));
                    wordList.put("bilocateMode", cursor.getString(7));
                } while (cursor.moveToNext());
            } else {
                // An empty table yields "0" for every field. That includes userId, so "0" cannot
                // tell "no arena info" apart from a real user id of 0.
                wordList.put("userId", "0");
                wordList.put("arenaLimit", "0");
                wordList.put("sendPosition", "0");
                wordList.put("receivePosition", "0");
                wordList.put("latitude", "0");
                wordList.put("longitude", "0");
                wordList.put("bilocateMode", "0");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public void deleteAllArenaInfo() {
        Log.d(LOGCAT, "delete all arena info");

        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM arenaInfo";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * This overload deletes only the given user's arenaInfo rows. The no-argument form clears the
     * whole table.
     */
    public void deleteAllArenaInfo(String userId) {
        Log.d(LOGCAT, "delete all arena info");

        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM arenaInfo WHERE userId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{userId});
    }

    public void addAppUsage(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // userId does not come from queryValues. It is the realUserId of getUserInfo("1"), so that
        // record must be readable before usage is added.
        values.put("userId", getUserInfo("1").get("realUserId"));
        values.put("startedAt", queryValues.get("startedAt"));
        values.put("lastRenewedAt", queryValues.get("lastRenewedAt"));
        values.put("lastUsedAt", queryValues.get("lastUsedAt"));
        database.insert("appUsage", null, values);
    }

    public HashMap<String,String> getAppUsage() {
        HashMap<String,String> wordList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM appUsage";
        Cursor cursor = database.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("userId", cursor.getString(1));
                    wordList.put("startedAt", cursor.getString(2));
                    // Both SQL NULL and the literal text "null" are treated as "never". "null" in
                    // any letter case matches, because equalsIgnoreCase is used.
                    if(cursor.getString(3) == null || cursor.getString(3).equalsIgnoreCase("null")){
                        // This fixed all-zero timestamp is the "never happened" value. Callers
                        // that parse it must accept it.
                        wordList.put("lastRenewedAt", "00:00:00 00/00/0000");
                    } else {
                        wordList.put("lastRenewedAt", cursor.getString(3));
                    }
                    if(cursor.getString(4) == null || cursor.getString(4).equalsIgnoreCase("null")){
                        wordList.put("lastUsedAt", "00:00:00 00/00/0000");
                    } else {
                        wordList.put("lastUsedAt", cursor.getString(4));
                    }
                } while (cursor.moveToNext());
            } else {
                // An empty table gives empty userId and startedAt, but the two timestamps still
                // get the all-zero "never" value, matching the null handling above.
                wordList.put("userId", "");
                wordList.put("startedAt", "");
                wordList.put("lastRenewedAt", "00:00:00 00/00/0000");
                wordList.put("lastUsedAt", "00:00:00 00/00/0000");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public void deleteAllAppUsage() {
        Log.d(LOGCAT, "delete all app usage");

        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM appUsage";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void updateLastRenewedAt(String lastRenewedAt) {
        Log.d(LOGCAT, "update last renewed at");

        SQLiteDatabase database = this.getWritableDatabase();
        // There is no WHERE clause, so every appUsage row gets the new lastRenewedAt.
        String updateQuery = "UPDATE appUsage SET lastRenewedAt = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[] {lastRenewedAt});
    }

    public void addFunRecord(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", queryValues.get("userId"));
        values.put("startedAt", queryValues.get("startedAt"));
        values.put("endedAt", queryValues.get("endedAt"));
        values.put("opponentId", queryValues.get("opponentId"));
        values.put("opponentName", queryValues.get("opponentName"));
        values.put("result", queryValues.get("result"));
        values.put("funId", queryValues.get("funId"));
        database.insert("funRecord", null, values);
    }

    public HashMap<String,String> getFunRecord() {
        HashMap<String,String> wordList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM funRecord";
        Cursor cursor = database.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    // Fields are read by position from 1 to 7, following the funRecord column
                    // order. Each row overwrites the previous one, so only the last row returned
                    // is kept.
                    wordList.put("userId", cursor.getString(1));
                    wordList.put("startedAt", cursor.getString(2));
                    wordList.put("endedAt", cursor.getString(3));
                    wordList.put("opponentId", cursor.getString(4));
                    wordList.put("opponentName", cursor.getString(5));
                    wordList.put("result", cursor.getString(6));
                    wordList.put("funId", cursor.getString(7));
                } while (cursor.moveToNext());
            } else {
                wordList.put("userId", "");
                wordList.put("startedAt", "");
                wordList.put("endedAt", "");
                wordList.put("opponentId", "");
                wordList.put("opponentName", "");
                wordList.put("result", "");
                wordList.put("funId", "");
            }
        } finally {
            cursor.close();
        }

        return wordList;
    }

    public void deleteAllFunRecord() {
        Log.d(LOGCAT, "delete all fun record");

        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM funRecord";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public HashMap<String,String> getFunRecordLastPlay() {
        HashMap<String,String> wordList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // The newest play is the one with the highest funRecordId, so this relies on that id
        // growing with each insert. LIMIT 1 means the loop runs at most once.
        String selectQuery = "SELECT * FROM funRecord ORDER BY funRecordId DESC LIMIT 1";
        Cursor cursor = database.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("userId", cursor.getString(1));
                    wordList.put("startedAt", cursor.getString(2));
                    wordList.put("endedAt", cursor.getString(3));
                    wordList.put("opponentId", cursor.getString(4));
                    wordList.put("opponentName", cursor.getString(5));
                    wordList.put("result", cursor.getString(6));
                    wordList.put("funId", cursor.getString(7));
                } while (cursor.moveToNext());
            } else {
                wordList.put("userId", "");
                wordList.put("startedAt", "");
                wordList.put("endedAt", "");
                wordList.put("opponentId", "");
                wordList.put("opponentName", "");
                wordList.put("result", "");
                wordList.put("funId", "");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public HashMap<String,String> getFunRecordTotalPlayCount() {
        HashMap<String,String> wordList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM funRecord";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // COUNT(*) always returns exactly one row, even on an empty table, so count is
                    // "0" there. The else branch only runs if the cursor yields no row.
                    wordList.put("count", cursor.getString(0));
                } while (cursor.moveToNext());
            } else {
                wordList.put("count", "0");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public HashMap<String,String> getFunRecordTotalWinCount(String winType) {
        HashMap<String,String> wordList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // winType is matched exactly against the stored result text. A value spelled differently
        // counts 0.
        String selectQuery = "SELECT COUNT(*) FROM funRecord WHERE result = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{winType});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("count", cursor.getString(0));
                } while (cursor.moveToNext());
            } else {
                wordList.put("count", "0");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * Passing a null opponentType throws a NullPointerException at equals.
     */
    public HashMap<String,String> getFunRecordFunPlayCount(String funId, String opponentType) {
        HashMap<String,String> wordList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery;
        // opponentType "0" counts only plays with opponentId '0'. Any other opponentType,
        // including an empty string, counts plays against every other opponentId. Rows whose
        // opponentId is NULL match neither branch, because SQL comparisons with NULL are not true.
        if(opponentType.equals("0")){
            selectQuery = "SELECT COUNT(*) FROM funRecord WHERE funId = ? AND opponentId = '0'";
        } else {
            selectQuery = "SELECT COUNT(*) FROM funRecord WHERE funId = ? AND opponentId != '0'";
        }
        Cursor cursor = database.rawQuery(selectQuery, new String[]{funId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("count", cursor.getString(0));
                } while (cursor.moveToNext());
            } else {
                wordList.put("count", "0");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * This overload counts wins across all funIds. The three-argument form below narrows the count
     * to one funId.
     */
    public HashMap<String,String> getFunRecordFunWinCount(String opponentType, String winType) {
        HashMap<String,String> wordList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery;
        if(opponentType.equals("0")){
            selectQuery = "SELECT COUNT(*) FROM funRecord WHERE opponentId = '0' AND result = ?";
        } else {
            selectQuery = "SELECT COUNT(*) FROM funRecord WHERE opponentId != '0' AND result = ?";
        }
        Cursor cursor = database.rawQuery(selectQuery, new String[]{winType});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("count", cursor.getString(0));
                } while (cursor.moveToNext());
            } else {
                wordList.put("count", "0");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public HashMap<String,String> getFunRecordFunWinCount(String funId, String opponentType, String winType) {
        HashMap<String,String> wordList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery;
        if(opponentType.equals("0")){
            selectQuery = "SELECT COUNT(*) FROM funRecord WHERE funId = ? AND opponentId = '0' AND result = ?";
        } else {
            selectQuery = "SELECT COUNT(*) FROM funRecord WHERE funId = ? AND opponentId != '0' AND result = ?";
        }
        // The bound arguments follow placeholder order: funId first, then winType.
        Cursor cursor = database.rawQuery(selectQuery, new String[]{funId, winType});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("count", cursor.getString(0));
                } while (cursor.moveToNext());
            } else {
                wordList.put("count", "0");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

}
