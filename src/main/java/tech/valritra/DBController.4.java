package tech.valritra;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * SQLite helper over the app's local tables; every method opens its own database handle and runs
 * one or two statements with no explicit transaction, so multi-step callers get no atomicity.
 */
public class DBController extends SQLiteOpenHelper {
    private static final String LOGCAT = null;
    HashMap<String, String> queryValues = new HashMap<String, String>();

    /**
     * The same single-row rule and null behaviour apply to the phone, personal text and image URL
     * updates below.
     */
    public int updateUserEmail(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("email", queryValues.get("email").replace("'", "'"));
        // Writes only the row with userId 1; the return value is the number of rows changed, 0
        // when that row does not exist yet. A missing "email" key throws NullPointerException at
        // the replace call.
        return database.update("userProfile", values, " userId = 1", null);
    }

    public int updateUserPhoneNumber(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("phoneNumber", queryValues.get("phoneNumber").replace("'", "'"));
        return database.update("userProfile", values, " userId = 1", null);
    }

    public int updateUserPersonalText(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("personalText", queryValues.get("personalText").replace("'", "'"));
        return database.update("userProfile", values, " userId = 1", null);
    }

    public int updateUserProfileImageUrl(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("profileImageUrl", queryValues.get("profileImageUrl").replace("'", "'"));
        return database.update("userProfile", values, " userId = 1", null);
    }

    public void deleteAllChatMessage() {
        Log.d(LOGCAT, "delete all chat mesage");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM chat";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteAllAppSettings() {
        Log.d(LOGCAT, "delete all app settings");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM appSettings";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteAllFriends() {
        Log.d(LOGCAT, "delete all friends");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM friends";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteAllFriendProfile() {
        Log.d(LOGCAT, "delete all friend profile");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM friendProfile";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteUser(String id) {
        Log.d(LOGCAT, "delete userProfile");
        SQLiteDatabase database = this.getWritableDatabase();
        // The id argument is not used; this removes every profile row except the one with userId
        // 1, which is the row the other user methods read and update.
        String deleteQuery = "DELETE FROM userProfile where userId != 1";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteAllUser() {
        Log.d(LOGCAT, "delete all userProfile");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM userProfile";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * All four values must match exactly, so a message is identified by its sender, friend, text
     * and sent date together; every matching duplicate is removed.
     */
    public void deleteChatMessageFromDB(String userId, String friendId, String chatMessage, String chatMessageSentDate) {
        Log.d(LOGCAT, "delete chat message");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM chat WHERE friendId = ? AND userId = ? AND chatMessage = ? AND chatMessageSentDate = ?";
        Log.d("query", deleteQuery);
        // Binding order follows the placeholders: friendId comes before userId here, unlike the
        // parameter order.
        database.execSQL(deleteQuery, new String[] {friendId, userId, chatMessage.replace("'", "'"), chatMessageSentDate});
    }

    public ArrayList<HashMap<String, String>> getAllUsers() {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT * FROM userProfile";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            HashMap<String, String> map = new HashMap<String, String>();

            // Each row gets its own map so the list entries do not share state; the same
            // positional column order as getInfo's is assumed.
            if (cursor.moveToFirst()) {
                do {
                    map = new HashMap<String, String>();
                    map.put("userId", cursor.getString(0));
                    map.put("userName", cursor.getString(1));
                    map.put("password", cursor.getString(2));
                    map.put("realUserId", cursor.getString(3));
                    map.put("email", cursor.getString(4));
                    map.put("phoneNumber", cursor.getString(5));
                    map.put("personalText", cursor.getString(6));
                    map.put("profileImageUrl", cursor.getString(7));
                    wordList.add(map);
                } while (cursor.moveToNext());
            }
            else {
                map.put("userId", " ");
                map.put("userName", " ");
                map.put("password", " ");
                map.put("realUserId", " ");
                map.put("email", " ");
                map.put("phoneNumber", " ");
                map.put("personalText", " ");
                map.put("profileImageUrl", " ");
            }

        }
        finally{
            cursor.close();
        }

        return wordList;
    }

    public HashMap<String, String> getUserInfo(String userId) {
        HashMap<String, String> wordList;
        wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // The userId argument is not used; the query always reads the row whose userId is 1, which
        // the update methods above also target.
        String selectQuery = "SELECT * FROM userProfile where userId = 1";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                // Columns are read by position, so the userProfile column order must stay userId,
                // userName, password, realUserId, email, phoneNumber, personalText,
                // profileImageUrl; if several rows match, the last one read fills the map.
                do {
                    wordList.put("userId", cursor.getString(0));
                    wordList.put("userName", cursor.getString(1));
                    wordList.put("password", cursor.getString(2));
                    wordList.put("realUserId", cursor.getString(3));
                    wordList.put("email", cursor.getString(4));
                    wordList.put("phoneNumber", cursor.getString(5));
                    wordList.put("personalText", cursor.getString(6));
                    wordList.put("profileImageUrl", cursor.getString(7));
                } while (cursor.moveToNext());
            }
            else {
                wordList.put("userId", "");
                wordList.put("userName", "Player");
                wordList.put("password", "");
                wordList.put("realUserId", "");
                wordList.put("email", "");
                wordList.put("phoneNumber", "");
                wordList.put("personalText", "I Love Playing!");
                wordList.put("profileImageUrl", "");
            }

        }
        finally{
            cursor.close();
        }
        return wordList;
    }

    public HashMap<String, String> getFriendProfile(String friendId) {
        HashMap<String, String> wordList;
        wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM friendProfile WHERE friendId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[] {friendId});
        try {

            // Reading starts at column 1, so column 0 of friendProfile is taken to be a separate
            // key column not returned to callers.
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("friendId", cursor.getString(1));
                    wordList.put("friendName", cursor.getString(2));
                    wordList.put("friendPersonalText", cursor.getString(3));
                    wordList.put("friendPresenceStatus", cursor.getString(4));
                    wordList.put("friendLastSeenAt", cursor.getString(5));
                    wordList.put("friendProfileImageUrl", cursor.getString(6));
                } while (cursor.moveToNext());
            }
            else {
                wordList.put("friendId", friendId);
                wordList.put("friendName", "");
                wordList.put("friendPersonalText", "");
                wordList.put("friendPresenceStatus", "");
                wordList.put("friendLastSeenAt", "");
                wordList.put("friendProfileImageUrl", "");
            }
        }
        finally{
            cursor.close();
        }
        return wordList;
    }

    public void setFriendProfile(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only friendName is passed through replace, so a missing friendName throws
        // NullPointerException while the other missing keys are stored as null.
        values.put("friendId", queryValues.get("friendId"));
        values.put("friendName", queryValues.get("friendName").replace("'", "'"));
        values.put("friendPersonalText", queryValues.get("friendPersonalText"));
        values.put("friendPresenceStatus", queryValues.get("friendPresenceStatus"));
        values.put("friendLastSeenAt", queryValues.get("friendLastSeenAt"));
        values.put("friendProfileImageUrl", queryValues.get("friendProfileImageUrl"));
        // insert does not check for an existing friendId, so calling this twice for one friend
        // gives two rows; getFriendProfile then returns the last row read.
        database.insert("friendProfile", null, values);
    }

    public void deleteFriendProfile() {
        Log.d(LOGCAT, "delete friend Profile");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM friendProfile";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteFriendProfile(String friendId) {
        Log.d(LOGCAT, "delete friend Profile");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM friendProfile WHERE friendId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] {friendId});
    }

    public void updateFriendName(String name, String friendId) {
        Log.d(LOGCAT, "update friend name");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateFriendNameQuery = "UPDATE friendProfile SET friendName = ? WHERE friendId = ?";
        Log.d("query", updateFriendNameQuery);
        database.execSQL(updateFriendNameQuery, new String[] {name.replace("'", "'"), friendId});
    }

    public void updateFriendPersonalText(String personalText, String friendId) {
        Log.d(LOGCAT, "update friend personalText");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateFriendPersonalTextQuery = "UPDATE friendProfile SET friendPersonalText = ? WHERE friendId = ?";
        Log.d("query", updateFriendPersonalTextQuery);
        database.execSQL(updateFriendPersonalTextQuery, new String[] {personalText.replace("'", "'"), friendId});
    }

    /**
     * The new URL is written to both friendProfile and friends so the two tables show the same
     * picture; the two statements run separately, so a failure in the second leaves them out of
     * step.
     */
    public void updateFriendProfileImageUrl(String profileImageUrl, String friendId) {
        Log.d(LOGCAT, "update friend profileImageUrl");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateFriendProfileImageUrlQuery1 = "UPDATE friendProfile SET friendProfileImageUrl = ? WHERE friendId = ?";
        Log.d("query", updateFriendProfileImageUrlQuery1);
        database.execSQL(updateFriendProfileImageUrlQuery1, new String[] {profileImageUrl, friendId});

        String updateFriendProfileImageUrlQuery2 = "UPDATE friends SET profileImageUrl = ? WHERE friendId = ?";
        Log.d("query", updateFriendProfileImageUrlQuery2);
        database.execSQL(updateFriendProfileImageUrlQuery2, new String[] {profileImageUrl, friendId});
    }

    public HashMap<String, String> getJoinedChatRoom() {
        HashMap<String, String> wordList;
        wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM joinedChatRoom";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {

            // An empty table yields a map holding a single space under chatRoomId, which
            // insertJoinedChatRoom tests for; with several rows the loop keeps overwriting the
            // key, so the last row read wins.
            if (cursor.getCount() < 1) {
                wordList.put("chatRoomId", " ");
            }
            else if (cursor.moveToFirst()) {
                do {
                    wordList.put("chatRoomId", cursor.getString(0));
                } while (cursor.moveToNext());
            }

        }
        finally{
            cursor.close();
        }
        return wordList;
    }

    public void deleteJoinedChatRoom() {
        Log.d(LOGCAT, "delete joined chat room");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM joinedChatRoom";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void updateJoinedChatRoom(String chatRoomId) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Has no WHERE clause, so every row in joinedChatRoom takes the new id; on an empty table
        // it changes nothing, which is why insertJoinedChatRoom inserts first when the table is
        // empty.
        String updateJoinedChatRoomQuery = "UPDATE joinedChatRoom SET chatRoomId = ?";
        Log.d("query", updateJoinedChatRoomQuery);
        database.execSQL(updateJoinedChatRoomQuery, new String[] {chatRoomId});
    }

    public void insertJoinedChatRoom(String chatRoomId) {
        // " " marks an empty joinedChatRoom table
        if (" ".equals(getJoinedChatRoom().get("chatRoomId"))) {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("chatRoomId", chatRoomId);
            database.insert("joinedChatRoom", null, values);
        }
        else {
            updateJoinedChatRoom(chatRoomId);
        }
    }

    /**
     * Inserts one counter row from the map; a missing key is stored as null.
     */
    public void initializeMessageNotificationCount(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("notificationId", queryValues.get("notificationId"));
        values.put("countNotSeen", queryValues.get("countNotSeen"));
        database.insert("messageNotification", null, values);
    }

    /**
     * Seeds four counters with ids "1" to "4", each starting at "0". The same ContentValues object
     * is reused, which works because each put overwrites the previous value before the next
     * insert. Calling this again without clearing the table first adds another set of rows unless
     * the schema rejects duplicates.
     */
    public void initializeMessageNotificationCount() {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("notificationId", "1");
        values.put("countNotSeen", "0");
        database.insert("messageNotification", null, values);

        values.put("notificationId", "2");
        values.put("countNotSeen", "0");
        database.insert("messageNotification", null, values);

        values.put("notificationId", "3");
        values.put("countNotSeen", "0");
        database.insert("messageNotification", null, values);

        values.put("notificationId", "4");
        values.put("countNotSeen", "0");
        database.insert("messageNotification", null, values);

        Log.d(LOGCAT, "initialized message notification successfully");

    }

    public void deleteAllMessageNotificationCount() {
        Log.d(LOGCAT, "delete all message notification count");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM messageNotification";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * Only rows whose notificationId matches are changed; an id that was never initialized updates
     * nothing and reports no error.
     */
    public void setMessageNotificationCount(String messageNotificationId, String countNotSeen) {
        Log.d(LOGCAT, "set message notification count");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE messageNotification SET countNotSeen = ? WHERE notificationId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] {countNotSeen, messageNotificationId});
    }

    public void updatePeopleInArena(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("appUserId", queryValues.get("appUserId"));
        values.put("userId", queryValues.get("userId"));
        // userName and personalText must be present or replace throws NullPointerException; the
        // other fields may be missing and are stored as null.
        values.put("userName", queryValues.get("userName").replace("'", "'"));
        values.put("profileImageUrl", queryValues.get("profileImageUrl"));
        values.put("personalText", queryValues.get("personalText").replace("'", "'"));
        values.put("latitude", queryValues.get("latitude"));
        values.put("longitude", queryValues.get("longitude"));
        values.put("distance", queryValues.get("distance"));
        values.put("friend", queryValues.get("friend"));
        values.put("lastUpdatedAt", queryValues.get("lastUpdatedAt"));
        // Always adds a new row; repeated calls for the same person leave several rows unless
        // deletePeopleInArena is called first.
        database.insert("peopleInArena", null, values);
    }

    public void deleteAllPeopleInArena() {
        Log.d(LOGCAT, "delete people in arena");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM peopleInArena";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deletePeopleInArena(String userId) {
        Log.d(LOGCAT, "delete people in arena");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM peopleInArena WHERE userId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] {userId});
    }

    public HashMap<String, String> getPeopleInArena(String userId) {
        HashMap<String, String> wordList;
        wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // Filters on appUserId, whereas deletePeopleInArena filters on userId; the two columns are
        // different.
        String selectQuery = "SELECT * FROM peopleInArena WHERE appUserId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[] {userId});
        try {

            // With no match the map stays empty; with several matches the last row read wins.
            // Reading starts at column 1, following the peopleInArena column order.
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("appUserId", cursor.getString(1));
                    wordList.put("userId", cursor.getString(2));
                    wordList.put("userName", cursor.getString(3));
                    wordList.put("profileImageUrl", cursor.getString(4));
                    wordList.put("personalText", cursor.getString(5));
                    wordList.put("latitude", cursor.getString(6));
                    wordList.put("longitude", cursor.getString(7));
                    wordList.put("distance", cursor.getString(8));
                    wordList.put("friend", cursor.getString(9));
                    wordList.put("lastUpdatedAt", cursor.getString(10));
                } while (cursor.moveToNext());
            }

        }
        finally{
            cursor.close();
        }
        return wordList;
    }

    /**
     * Despite the name this always inserts a new row; the overload below does the in-place update
     * for one mediaId and userId pair.
     */
    public void updateMeGalleryMedia(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", queryValues.get("userId"));
        values.put("mediaId", queryValues.get("mediaId"));
        values.put("description", queryValues.get("description").replace("'", "'"));
        values.put("visibilityId", queryValues.get("visibilityId"));
        values.put("mediaTypeId", queryValues.get("mediaTypeId"));
        values.put("portedFromUserId", queryValues.get("portedFromUserId"));
        values.put("addedAt", queryValues.get("addedAt"));
        values.put("lastUpdatedAt", queryValues.get("lastUpdatedAt"));
        values.put("numberOfPort", queryValues.get("numberOfPort"));
        values.put("mediaUrl", queryValues.get("mediaUrl"));
        database.insert("meGalleryMedia", null, values);
    }

    public void updateMeGalleryMedia(String userId, String mediaId, String description, String visibilityId, String mediaTypeId, String portedFromUserId, String addedAt, String lastUpdatedAt, String numberOfPort, String mediaUrl) {
        Log.d(LOGCAT, "update me gallery media");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateMeGalleryMediaQuery = "UPDATE meGalleryMedia SET description = ? , visibilityId = ? , mediaTypeId = ?, portedFromUserId = ?, addedAt = ?, lastUpdatedAt = ? , numberOfPort = ? , mediaUrl = ? WHERE mediaId = ? AND userId = ?";
        Log.d("query", updateMeGalleryMediaQuery);
        // Every argument has replace called on it, so none of them may be null; the last two
        // values bind to the WHERE clause as mediaId, then userId.
        database.execSQL(updateMeGalleryMediaQuery, new String[] {description.replace("'", "'"), visibilityId.replace("'", "'"), mediaTypeId.replace("'", "'"), portedFromUserId.replace("'", "'"), addedAt.replace("'", "'"), lastUpdatedAt.replace("'", "'"), numberOfPort.replace("'", "'"), mediaUrl.replace("'", "'"), mediaId, userId});
    }

    public void updateMeGalleryMediaDescription(String description, String mediaId, String userId) {
        Log.d(LOGCAT, "update me gallery media description");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateMeGalleryMediaDescription = "UPDATE meGalleryMedia SET description = ? WHERE mediaId = ? AND userId = ?";
        Log.d("query", updateMeGalleryMediaDescription);
        database.execSQL(updateMeGalleryMediaDescription, new String[] {description.replace("'", "'"), mediaId, userId});
    }

    public void updateMeGalleryMediaVisibilityId(String visibilityId, String mediaId, String userId) {
        Log.d(LOGCAT, "update me gallery media visibility id");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateMeGalleryMediaVisibility = "UPDATE meGalleryMedia SET visibilityId = ? WHERE mediaId = ? AND userId = ?";
        Log.d("query", updateMeGalleryMediaVisibility);
        database.execSQL(updateMeGalleryMediaVisibility, new String[] {visibilityId, mediaId, userId});
    }

    public void deleteAllMeGalleryMedia() {
        Log.d(LOGCAT, "delete me gallery media");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM meGalleryMedia";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteMeGalleryMedia(String mediaId) {
        Log.d(LOGCAT, "delete me gallery media");
        SQLiteDatabase database = this.getWritableDatabase();
        // Matches on mediaId alone, so rows with that mediaId under any userId are removed.
        String deleteQuery = "DELETE FROM meGalleryMedia WHERE mediaId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] {mediaId});
    }

    public HashMap<String, String> getMeGalleryMedia(String userId) {
        HashMap<String, String> wordList;
        wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM meGalleryMedia WHERE userId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[] {userId});
        try {

            // Only one media item comes back: with several rows for the user, each row overwrites
            // the map and the last one read is returned. An empty result gives an empty map.
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("userId", cursor.getString(1));
                    wordList.put("mediaId", cursor.getString(2));
                    wordList.put("description", cursor.getString(3));
                    wordList.put("visibilityId", cursor.getString(4));
                    wordList.put("mediaTypeId", cursor.getString(5));
                    wordList.put("portedFromUserId", cursor.getString(6));
                    wordList.put("addedAt", cursor.getString(7));
                    wordList.put("lastUpdatedAt", cursor.getString(8));
                    wordList.put("numberOfPort", cursor.getString(9));
                    wordList.put("mediaUrl", cursor.getString(10));
                } while (cursor.moveToNext());
            }

        }
        finally{
            cursor.close();
        }
        return wordList;
    }

    /**
     * description and friendName must be present or replace throws NullPointerException; every
     * call adds a new galleryUpdate row.
     */
    public void updateGalleryUpdate(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", queryValues.get("userId"));
        values.put("mediaId", queryValues.get("mediaId"));
        values.put("description", queryValues.get("description").replace("'", "'"));
        values.put("visibilityId", queryValues.get("visibilityId"));
        values.put("mediaTypeId", queryValues.get("mediaTypeId"));
        values.put("portedFromUserId", queryValues.get("portedFromUserId"));
        values.put("addedAt", queryValues.get("addedAt"));
        values.put("lastUpdatedAt", queryValues.get("lastUpdatedAt"));
        values.put("numberOfPort", queryValues.get("numberOfPort"));
        values.put("mediaUrl", queryValues.get("mediaUrl"));
        values.put("friendId", queryValues.get("friendId"));
        values.put("friendName", queryValues.get("friendName").replace("'", "'"));
        values.put("friendProfileImageUrl", queryValues.get("friendProfileImageUrl"));
        database.insert("galleryUpdate", null, values);
    }



}
