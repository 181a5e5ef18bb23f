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

    public HashMap<String, String> getEnteredRooms(String refinedRoomName) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM enteredRoom WHERE refinedRoomName = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{ refinedRoomName });
        try {
            // If several rows match, each pass overwrites the same keys, so the map holds only the
            // last row. Columns are read by position, and column 0 and column 9 are skipped. Any
            // change to the enteredRoom column order shifts every key.
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("roomName", cursor.getString(1));
                    wordList.put("refinedRoomName", cursor.getString(2));
                    wordList.put("roomId", cursor.getString(3));
                    wordList.put("roomType", cursor.getString(4));
                    wordList.put("unSeenMessage", cursor.getString(5));
                    wordList.put("trend", cursor.getString(6));
                    wordList.put("trendBy", cursor.getString(7));
                    wordList.put("trendAt", cursor.getString(8));
                    wordList.put("mucObjectNumber", cursor.getString(10));
                } while (cursor.moveToNext());
            } else {
                // This is the default for a room with no row. The caller still gets every key,
                // with the requested refined name echoed back and an unseen count of "0".
                wordList.put("roomName", "");
                wordList.put("refinedRoomName", refinedRoomName);
                wordList.put("roomId", "");
                wordList.put("roomType", "");
                wordList.put("unSeenMessage", "0");
                wordList.put("trend", "");
                wordList.put("trendBy", "");
                wordList.put("trendAt", "");
                // When the room has no row, the slot falls back to "30". That is outside the 1 to
                // 10 range mucObjectAllocator hands out, so it never collides with an allocated
                // slot.
                wordList.put("mucObjectNumber", "30");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public HashMap<String, String> getEnteredRoomMessages(String enteredRoomId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM enteredRoomMessage WHERE enteredRoomId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{ String.valueOf(enteredRoomId) });
        try {

            if (cursor.moveToFirst()) {
                do {
                    // Columns are read by position from 1 to 13. The map keeps only the last
                    // matching message, because later rows overwrite earlier keys.
                    wordList.put("messageUserId", cursor.getString(1));
                    wordList.put("messageUserName", cursor.getString(2));
                    wordList.put("message", cursor.getString(3));
                    wordList.put("messageType", cursor.getString(4));
                    wordList.put("messageColor", cursor.getString(5));
                    wordList.put("roomName", cursor.getString(6));
                    wordList.put("messageDate", cursor.getString(7));
                    wordList.put("messageSent", cursor.getString(8));
                    wordList.put("mucObjectNumber", cursor.getString(9));
                    wordList.put("packetId", cursor.getString(10));
                    wordList.put("messageTypeId", cursor.getString(11));
                    wordList.put("friendId", cursor.getString(12));
                    wordList.put("roomType", cursor.getString(13));
                } while (cursor.moveToNext());
            } else {
                // With no message for the id, every key is present with an empty string, so
                // callers can read keys without null checks.
                wordList.put("messageUserId", "");
                wordList.put("messageUserName", "");
                wordList.put("message", "");
                wordList.put("messageType", "");
                wordList.put("messageColor", "");
                wordList.put("roomName", "");
                wordList.put("messageDate", "");
                wordList.put("messageSent", "");
                wordList.put("mucObjectNumber", "");
                wordList.put("packetId", "");
                wordList.put("messageTypeId", "");
                wordList.put("friendId", "");
                wordList.put("roomType", "");
            }
        } finally {
            cursor.close();
        }

        return wordList;
    }

    /**
     * A match needs only the text and the send date. The same text at the same moment in another
     * room or from another user also counts as existing.
     */
    public boolean checkIfEnteredRoomMessageExists(String strChatMessage, String strChatMessageSentDate) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        boolean result = true;
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM enteredRoomMessage WHERE message = ? AND messageDate = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{strChatMessage, strChatMessageSentDate});
        try {

            if (cursor.moveToFirst()) {
                result = true;
                cursor.close();
            } else {
                result = false;
                cursor.close();
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public HashMap<String, String> numberOfEnteredRoom() {
        HashMap<String, String> wordList = new HashMap<String, String>();
        // COUNT(*) always yields exactly one row, so DISTINCT has no effect here. The value is the
        // row count as text, and "0" for an empty table.
        String countQuery = "SELECT DISTINCT COUNT(*) FROM enteredRoom";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("numberOfEnteredRoom", cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public HashMap<String, String> enteredRoomHighestValue() {
        HashMap<String, String> wordList = new HashMap<String, String>();
        // An aggregate always returns one row. On an empty table that row holds NULL, so the key
        // maps to null rather than to the "0" set below. MAX follows SQLite ordering for the
        // stored type, so text values compare as text: "9" sorts above "10".
        String countQuery = "SELECT MAX(mucObjectNumber) FROM enteredRoom";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("numberOfEnteredRoom", cursor.getString(0));
                } while (cursor.moveToNext());
            } else {
                wordList.put("numberOfEnteredRoom", "0");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public boolean checkIfEnteredRoomHasMucObject(String mucObjectNumber) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        boolean result = true;
        String countQuery = "SELECT 1 FROM enteredRoom WHERE mucObjectNumber = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, new String[]{mucObjectNumber});
        try {
            if (cursor.moveToFirst()) {
                result = true;
                cursor.close();
            } else {
                result = false;
                cursor.close();
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Returns the lowest slot number from 1 to 10 that no enteredRoom row uses yet. It returns 0
     * when all ten are taken, so callers must treat 0 as "no slot free". For example, if rows hold
     * 1, 2 and 4, the result is 3. Each probe is a separate query, and nothing locks the table
     * between the check and the caller's insert.
     */
    public int mucObjectAllocator() {
        int mucObjectNumber = 0;
        //From 1 to 10 to allocate the number
        for(int i=1; i<=10; i++){
            // Slots are compared as strings against the mucObjectNumber column, so stored values
            // must be written in the same plain decimal form, such as "3".
            if(!checkIfEnteredRoomHasMucObject(String.valueOf(i))) {
                mucObjectNumber = i;
                break;
            }

        }
        return mucObjectNumber;
    }

    public boolean checkIfEnteredRoom(String refinedRoomName) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        boolean result = true;
        String countQuery = "SELECT 1 FROM enteredRoom WHERE refinedRoomName = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, new String[]{refinedRoomName});
        try {
            if (cursor.moveToFirst()) {
                result = true;
                cursor.close();
            } else {
                result = false;
                cursor.close();
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * This overload ignores room names. It returns true if enteredRoomMember holds any row at all.
     */
    public boolean checkIfEnteredRoom() {
        HashMap<String, String> wordList = new HashMap<String, String>();
        boolean result = true;
        String countQuery = "SELECT 1 FROM enteredRoomMember";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, null);
        try {
            if (cursor.moveToFirst()) {
                result = true;
                cursor.close();
            } else {
                result = false;
                cursor.close();
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Both room name and member name must match exactly. Both are compared as given.
     */
    public boolean checkIfEnteredRoomMember(String roomName, String memberName) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        boolean result = true;
        String countQuery = "SELECT 1 FROM enteredRoomMember WHERE roomName = ? AND memberName = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, new String[]{roomName, memberName});
        try {
            if (cursor.moveToFirst()) {
                result = true;
                cursor.close();
            } else {
                result = false;
                cursor.close();
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     *   To check for received stanzas
     */
    public void addReceivedStanza(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("stanzaId", queryValues.get("stanzaId"));
        values.put("stanzaIdCreatedAt", queryValues.get("stanzaIdCreatedAt"));
        values.put("receivedAt", queryValues.get("receivedAt"));
        database.insert("receivedStanzas", null, values);
    }

    public void deleteAllReceivedStanzas() {
        Log.d(LOGCAT,"delete all received stanzas");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM receivedStanzas";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery);
    }


    /**
     * An id counts as received only when its creation time also matches. The same id with a
     * different timestamp is treated as new.
     */
    public boolean checkIfReceivedStanza(String receivedStanzaId, String receivedStanzaIdCreatedAt) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        boolean result = true;
        String countQuery = "SELECT 1 FROM receivedStanzas WHERE stanzaId = ? AND stanzaIdCreatedAt = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, new String[]{receivedStanzaId, receivedStanzaIdCreatedAt});
        try {
            if (cursor.moveToFirst()) {
                result = true;
                cursor.close();

            } else {
                result = false;
                cursor.close();
            }
        } finally {
            cursor.close();
        }

        return result;
    }

    /**
     * This matches on the id alone, regardless of when it was created.
     */
    public boolean checkIfReceivedStanza(String receivedStanzaId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        boolean result = true;
        String countQuery = "SELECT 1 FROM receivedStanzas WHERE stanzaId = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, new String[]{receivedStanzaId});
        try {
            if (cursor.moveToFirst()) {
                result = true;
                cursor.close();

            } else {
                result = false;
                cursor.close();
            }
        } finally {
            cursor.close();
        }

        return result;
    }


    /**
     * The delete followed by the insert keeps at most one row per counterTypeId and activeFunId
     * pair. The two steps are not wrapped in a transaction, so a failure between them leaves the
     * counter missing.
     */
    public void addCounter(HashMap<String, String> queryValues) {
        deleteCounter(queryValues.get("counterTypeId"), queryValues.get("activeFunId"));
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("counterTypeId", queryValues.get("counterTypeId"));
        values.put("count", queryValues.get("count"));
        values.put("activeFunId", queryValues.get("activeFunId"));
        database.insert("counter", null, values);
    }

    public void deleteCounter(String counterTypeId, String activeFunId) {
        Log.d(LOGCAT,"delete counter");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM counter WHERE counterTypeId = ? AND activeFunId = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery,new String[]{ counterTypeId, activeFunId });
    }

    /**
     * This removes only the counters whose activeFunId equals the fixed literal below. Counters
     * for other ids are kept.
     */
    public void deleteCounterWifi() {
        Log.d(LOGCAT,"delete counter");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM counter WHERE activeFunId = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery,new String[]{ "**********" });
    }

    public void deleteCounter(String activeFunId) {
        Log.d(LOGCAT,"delete counter");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM counter WHERE activeFunId = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery,new String[]{ activeFunId });
    }

    public void deleteAllCounter() {
        Log.d(LOGCAT,"delete all counter");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM counter";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery);
    }



    /**
     * This only changes rows that already exist for the pair. If addCounter has not created the
     * row, the update matches nothing and the count is silently not stored.
     */
    public void setCounter(String count, String counterTypeId, String activeFunId) {
        Log.d(LOGCAT,"set counter");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE counter SET count = ? WHERE counterTypeId = ? AND activeFunId = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery, new String[]{count, counterTypeId, activeFunId});
    }



    /**
     * The table is read without a filter, so the result reflects whichever row the cursor returns
     * last. If the table is empty, every field is "0".
     */
    public HashMap<String, String> getCounter() {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM counter";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("counterTypeId", cursor.getString(1));
                    wordList.put("count", cursor.getString(2));
                    wordList.put("activeFunId", cursor.getString(3));
                } while (cursor.moveToNext());
            } else {
                wordList.put("counterTypeId", "0");
                wordList.put("count", "0");
                wordList.put("activeFunId", "0");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public HashMap<String, String> getCounter(String counterTypeId, String activeFunId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM counter WHERE counterTypeId = ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{ counterTypeId, activeFunId });
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("counterTypeId", cursor.getString(1));
                    wordList.put("count", cursor.getString(2));
                    wordList.put("activeFunId", cursor.getString(3));
                } while (cursor.moveToNext());
            } else {
                // With no match, the requested counterTypeId is echoed back, but activeFunId is
                // reported as "0" and not as the requested value.
                wordList.put("counterTypeId", counterTypeId);
                wordList.put("count", "0");
                wordList.put("activeFunId", "0");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * Falls back to the refined name itself when no entered room matches, so the result is never
     * empty for a known input.
     */
    public HashMap<String, String> getRealRoomName(String refinedRoomName) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT roomName FROM enteredRoom WHERE refinedRoomName = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{ refinedRoomName });
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("roomName", cursor.getString(0));
                } while (cursor.moveToNext());
            } else {
                wordList.put("roomName", refinedRoomName);
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }


    /**
     * Column 1 holds the name. An unknown id yields an empty string, and with duplicate ids the
     * last row wins.
     */
    public String getCategoryName(String categoryId) {
        String categoryName = "";
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM category WHERE categoryId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{ String.valueOf(categoryId) });
        try {
            if (cursor.moveToFirst()) {
                do {
                    categoryName = cursor.getString(1);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return categoryName;
    }

    /**
     * Column 2 holds the image URL. A name that is not found yields an empty string.
     */
    public String getCategoryImageUrl(String categoryName) {
        String categoryImage = "";
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM category WHERE categoryName = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{ String.valueOf(categoryName) });
        try {
            if (cursor.moveToFirst()) {
                do {

                    categoryImage = cursor.getString(2);


                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return categoryImage;
    }

    /**
     * This reads the categoryX table with the same layout as category: column 1 is the name.
     */
    public String getCategoryXName(String categoryId) {
        String categoryName = "";
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM categoryX WHERE categoryId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{ String.valueOf(categoryId) });
        try {
            if (cursor.moveToFirst()) {
                do {
                    categoryName = cursor.getString(1);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return categoryName;
    }

    /**
     * Column 2 of categoryX holds the image URL. A name that is not found yields an empty string.
     */
    public String getCategoryXImageUrl(String categoryName) {
        String categoryImage = "";
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM categoryX WHERE categoryName = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{ String.valueOf(categoryName) });
        try {
            if (cursor.moveToFirst()) {
                do {

                    categoryImage = cursor.getString(2);


                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return categoryImage;
    }

    /**
     * After the matching message is marked, any typing notification from the same user is removed.
     * The delete runs even if the update matched no row.
     */
    public void setMessageSent(String userId, String roomName, String chatMessage, String chatMessageSentDate,String messageSent) {
        Log.d(LOGCAT,"set message sent as "+ messageSent);
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE enteredRoomMessage SET messageSent = ? WHERE messageUserId = ? AND roomName = ? AND message = ? AND messageDate = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery, new String[] { messageSent, userId, roomName, chatMessage, chatMessageSentDate });
        deleteTypingNotification(userId);
    }



    /**
     * Messages here are identified by slot number and packet id, not by text and date. The flag is
     * always set to the literal '1'.
     */
    public void setRoomMessageSent(String mucObjectNumber, String packetId) {
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE enteredRoomMessage SET messageSent = '1' WHERE mucObjectNumber = ? AND packetId = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery, new String[] { mucObjectNumber, packetId });
    }


    /**
     * This inserts unconditionally, so calling it twice leaves two rows. getCurrentFragment then
     * reports the last row.
     */
    public void insertCurrentFragment(String fragmentId, String fragmentName) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("fragmentId", fragmentId);
        values.put("fragmentName", fragmentName);
        database.insert("currentFragment", null, values);
    }

    /**
     * The update has no WHERE clause, so it rewrites every row, and on an empty table it does
     * nothing. insertCurrentFragment must have created a row first.
     */
    public void updateCurrentFragment(String fragmentId, String fragmentName) {
        SQLiteDatabase database = this.getWritableDatabase();
        String updateCurrentFragmentQuery = "UPDATE currentFragment SET fragmentId = ?, fragmentName = ?";
        Log.d("query",updateCurrentFragmentQuery);
        database.execSQL(updateCurrentFragmentQuery, new String[] { String.valueOf(fragmentId), String.valueOf(fragmentName) });
    }

    public void deleteAllCurrentFragment() {
        Log.d(LOGCAT,"delete current fragment");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM currentFragment";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery);
    }

    public HashMap<String, String> getCurrentFragment() {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM currentFragment";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            // A fresh cursor sits before the first row, so moveToNext visits every row and the
            // last one wins. An empty table yields "0" and "friendsFragment".
            if (cursor.getCount() > 0) {
                while(cursor.moveToNext()){
                    wordList.put("fragmentId", cursor.getString(1));
                    wordList.put("fragmentName", cursor.getString(2));
                }
            } else {
                wordList.put("fragmentId", "0");
                wordList.put("fragmentName", "friendsFragment");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * Any exception is swallowed, so on failure the map has no "count" key and callers get null
     * from it.
     */
    public HashMap<String, String> getCountFriendRequests() {
        HashMap<String, String> wordList = new HashMap<String, String>();
        try{
            String selectQuery = "SELECT COUNT(*) FROM friendRequests";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, null);
            try {
                while(cursor.moveToNext()){
                    wordList.put("count", cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        } catch(Exception e) {

        };

        return wordList;
    }

    /**
     * Counts friend rows for this user, as text. If the query throws, the key is absent.
     */
    public HashMap<String, String> getCountFriends(String userId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        try{
            String selectQuery = "SELECT COUNT(*) FROM friends WHERE userId = ?";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{ String.valueOf(userId) });
            try {
                while(cursor.moveToNext()){
                    wordList.put("count", cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        } catch(Exception e) {

        };

        return wordList;
    }

    /**
     * Counts unseen chat rows addressed to this user. Only rows whose seen value equals the string
     * '0' are included.
     */
    public HashMap<String, String> getCountUnseenMessages(String userId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        try{
            String selectQuery = "SELECT COUNT(*) FROM chat WHERE friendId = ? AND seen = '0'";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{ String.valueOf(userId) });
            try {
                while(cursor.moveToNext()){
                    wordList.put("countUnseenMessage", cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        } catch(Exception e) {

        };

        return wordList;
    }

    public HashMap<String, String> getCountUnseenMessagesFriend(String userId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        try{
            // Counts distinct senders with unseen messages rather than the messages themselves.
            // Three messages from two users give "2".
            String selectQuery = "SELECT COUNT (DISTINCT userId) FROM chat WHERE friendId = ? AND seen = '0'";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{ String.valueOf(userId) });
            try {
                while(cursor.moveToNext()){
                    wordList.put("countUnseenMessageFriend", cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        } catch(Exception e) {

        };

        return wordList;
    }

    /**
     * The old row for the friend is deleted before the insert, so each friendId keeps one
     * lastUpdatedAt entry.
     */
    public void addFriendsGalleryUpdate(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d(LOGCAT,"add Friends Gallery Update");
        deleteFriendsGalleryUpdate(queryValues.get("friendId"));
        values.put("friendId", queryValues.get("friendId"));
        values.put("lastUpdatedAt", queryValues.get("lastUpdatedAt"));
        database.insert("friendsGalleryUpdate", null, values);
    }


}
