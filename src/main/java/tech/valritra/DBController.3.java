package tech.valritra;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.HashMap;

public class DBController  extends SQLiteOpenHelper {

    private static final String LOGCAT = null;

    HashMap<String, String> queryValues = new HashMap<String, String>();

    public void insertUserInitial(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", queryValues.get("userId"));
        values.put("userName", queryValues.get("userName").replace("'", "'"));
        values.put("password", queryValues.get("password").replace("'", "'"));
        values.put("realUserId", queryValues.get("realUserId"));
        values.put("email", queryValues.get("email").replace("'", "'"));
        values.put("phoneNumber", queryValues.get("phoneNumber").replace("'", "'"));
        values.put("personalText", queryValues.get("personalText").replace("'", "'"));
        values.put("profileImageUrl", queryValues.get("profileImageUrl"));
        database.insert("userProfile", null, values);
    }
    public void insertInitialArenaInfo(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", queryValues.get("userId"));
        values.put("arenaLimit", queryValues.get("arenaLimit").replace("'", "'"));
        values.put("sendPosition", queryValues.get("sendPosition").replace("'", "'"));
        values.put("receivePosition", queryValues.get("receivePosition"));
        values.put("latitude", queryValues.get("latitude").replace("'", "'"));
        values.put("longitude", queryValues.get("longitude").replace("'", "'"));
        values.put("bilocateMode", "0");
        database.insert("arenaInfo", null, values);
    }

 
    public void insertUser(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", queryValues.get("userId"));
        values.put("userName", queryValues.get("userName").replace("'", "'"));
        values.put("password", queryValues.get("password").replace("'", "'"));
        values.put("realUserId", queryValues.get("realUserId"));
        values.put("email", queryValues.get("email").replace("'", "'"));
        values.put("phoneNumber", queryValues.get("phoneNumber").replace("'", "'"));
        values.put("personalText", queryValues.get("personalText").replace("'", "'"));
        values.put("profileImageUrl", queryValues.get("profileImageUrl"));
        database.insert("userProfile", null, values);
    }

    public void addChat(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", queryValues.get("userId"));
        values.put("friendId", queryValues.get("friendId"));
        values.put("chatMessage", queryValues.get("chatMessage"));
        values.put("chatMessageSentDate", queryValues.get("chatMessageSentDate"));
        values.put("received", queryValues.get("received"));
        values.put("seen", queryValues.get("seen"));
        values.put("viewerId", queryValues.get("viewerId"));
        values.put("clear", queryValues.get("clear"));
        values.put("chatMessageSent", queryValues.get("chatMessageSent"));
        values.put("chatMessageDelivered", queryValues.get("chatMessageDelivered"));
        values.put("notification", queryValues.get("notification"));
        values.put("packetId", queryValues.get("packetId"));
        values.put("packetIdCreatedAt", queryValues.get("packetIdCreatedAt"));
        deleteChat(queryValues.get("packetIdCreatedAt"));

        database.insert("chat", null, values);
        Log.d(LOGCAT, "added message with packet successfully");

    }

    public void addFriend(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", queryValues.get("userId"));
        values.put("friendId", queryValues.get("friendId"));
        values.put("friendName", queryValues.get("friendName").replace("'", "'"));
        values.put("profileImageUrl", queryValues.get("profileImageUrl"));
        values.put("presenceStatus", queryValues.get("presenceStatus"));
        values.put("lastSeenAt", queryValues.get("lastSeenAt"));
        values.put("friendRequestAcceptedSeen", queryValues.get("friendRequestAcceptedSeen"));
        values.put("lastChat", queryValues.get("lastChat").replace("'", "'"));
        values.put("countNotSeen", queryValues.get("countNotSeen"));
        values.put("chatMessageSentDate", queryValues.get("chatMessageSentDate"));
        values.put("received", queryValues.get("received"));
        values.put("seen", queryValues.get("seen"));
        values.put("messageByMe", queryValues.get("messageByMe"));
        values.put("messageByFriend", queryValues.get("messageByFriend"));
        values.put("messageSent", queryValues.get("messageSent"));
        
        database.insert("friends", null, values);
        Log.d(LOGCAT, "added friend successfully");

        if (queryValues.get("seen").equals("1")){
        }

    }
 
    public int clearFriendChat(String userID, String friendId) {

        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("friendRequestAcceptedSeen", " ");
        values.put("lastChat", " ");
        values.put("countNotSeen", " ");
        values.put("received", " ");
        values.put("seen", " ");
        values.put("messageByMe", " ");
        values.put("messageByFriend", " ");
        values.put("messageSent", " ");

        int result = database.update("friends", values, "userId = ? AND friendId = ?",
                new String[]{String.valueOf(userID), String.valueOf(friendId)});

        return result;
    }
  public void addAppSettings(HashMap<String, String> queryValues) {
    deleteAppSettings(queryValues.get("userId"));
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("userId", queryValues.get("userId"));
        values.put("notificationActionId", queryValues.get("notificationActionId"));        
        database.insert("appSettings", null, values);

    }

    public void deleteArenaInfo(String userId)
    {
        Log.d(LOGCAT,"delete arena info");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM arenaInfo";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void setArenaLimit(String arenaLimit, String userId)
    {
        Log.d(LOGCAT,"set arena limit");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE arenaInfo SET arenaLimit = ? WHERE userId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{ arenaLimit, userId});
    }

    public void setArenaSendPosition(String arenaSendPosition, String userId)
    {
        Log.d(LOGCAT,"set arena send position");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE arenaInfo SET sendPosition = ? WHERE userId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{ arenaSendPosition, userId});
    }

    public void setArenaReceivePosition(String arenaReceivePosition, String userId)
    {
        Log.d(LOGCAT,"set arena receive position");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE arenaInfo SET receivePosition = ? WHERE userId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{arenaReceivePosition, userId});
    }

    public void setArenaBilocateMode(String arenaBilocateMode, String userId)
    {
        Log.d(LOGCAT,"set arena bilocate mode");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE arenaInfo SET bilocateMode = ? WHERE userId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{arenaBilocateMode, userId});
    }

    public void deleteAppSettings(String userId)
    {
        Log.d(LOGCAT,"delete arena info");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM appSettings WHERE userId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{userId});
    }

  public void deleteFriends(String userId)
    {
        Log.d(LOGCAT,"delete friends");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM friends";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteFriend(String friendId, String userId)
    {
        Log.d(LOGCAT,"delete friend");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM friends WHERE friendId = ? AND userId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{friendId, userId});
    }

    public void deleteFriendChat(String friendId, String userId)
    {
        Log.d(LOGCAT,"delete friend chat");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM chat WHERE userId = ? AND friendId = ? OR userId = ? AND friendId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{userId, friendId, friendId, userId});
    }

    public HashMap<String, String> getChat(String userId, String friendId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
       
        String selectQuery = "SELECT * FROM (SELECT * FROM chat WHERE friendId = ? AND userId = ? AND viewerId = ? AND clear = '0'" +
                "   OR friendId = ? AND userId = ? AND viewerId = ? AND clear = '0' ORDER BY chatId DESC LIMIT 50) sub ORDER BY chatId ASC";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{friendId, userId, userId, userId, friendId, userId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("userId", cursor.getString(1));
                    wordList.put("friendId", cursor.getString(2));
                    wordList.put("chatMessage", cursor.getString(3));
                    wordList.put("chatMessageSentDate", cursor.getString(4));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public void setMessageSeen(String myUserId, String otherFriendId)
    {
        Log.d(LOGCAT,"set chat sent");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE chat SET seen = '1' WHERE friendId = ? AND userId = ? OR " +
                " friendId = ? AND userId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{otherFriendId, myUserId, myUserId, otherFriendId});

    }


    public void setMessageDisplayed(String otherFriendId, String packetId)
    {
        Log.d(LOGCAT,"set chat displayed");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE chat SET chatMessageDelivered = '1', seen = '1' WHERE friendId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{otherFriendId});

    }

    public void setMessageDisplayed( String otherFriendId)
    {
        Log.d(LOGCAT,"set chat displayed");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE chat SET chatMessageDelivered = '1', seen = '1' WHERE friendId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{otherFriendId});

    }

    public void setMessageSent(String friendId)
    {
        Log.d(LOGCAT,"set chat sent");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE chat SET chatMessageSent = '1', seen = '0' WHERE friendId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{friendId});
    }

    public void setMessageSent(String friendId, String packetId)
    {
        Log.d(LOGCAT,"set chat sent");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE chat SET chatMessageSent = '1', seen = '0' WHERE friendId = ? AND packetId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{friendId, packetId});
    }


    public void setMessageUnSent(String friendId, String packetId)
    {
        Log.d(LOGCAT,"set chat sent");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE chat SET chatMessageSent = '0', seen = '0' WHERE friendId = ? AND packetId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{friendId, packetId});
    }


    public void setMessageDelivered(String friendId, String packetId)
    {
        Log.d(LOGCAT,"set chat delivered");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE chat SET chatMessageDelivered = '1' WHERE friendId = ? AND packetId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{friendId, packetId});
    }

    public void setChatDelivered(String packetId)
    {
        Log.d(LOGCAT,"set chat delivered");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE chat SET chatMessageDelivered = '1' WHERE packetId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{packetId});
    }

  public void deleteTypingNotification(String userId)
    {
        Log.d(LOGCAT,"delete typing notification");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM chat WHERE chatMessage = 'typing'" +
                " AND userId = ? AND notification = '1'";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{userId});
    }

  public void deleteSketchingNotification(String userId)
    {
        Log.d(LOGCAT,"delete sketching notification");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM chat WHERE chatMessage = 'sketching'" +
                " AND userId = ? AND notification = '1'";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{userId});
    }

    public Boolean isFriendTyping(String userId) {
        Boolean isTyping = false;
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT chatMessage, notification FROM chat WHERE userId = ? ORDER BY chatId DESC LIMIT 1";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{userId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0).equals("typing") && cursor.getString(1).equals("1")) {
                        isTyping = true;
                    }
                } while (cursor.moveToNext());
            }
            else{
                isTyping = false;
            }
        } finally {
            cursor.close();
        }
        return isTyping;
    }

    public Boolean isFriendSketching(String userId) {
        Boolean isTyping = false;
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT chatMessage, notification FROM chat WHERE userId = ? ORDER BY chatId DESC LIMIT 1";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{userId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0).equals("sketching") && cursor.getString(1).equals("1")) {
                        isTyping = true;
                    }
                } while (cursor.moveToNext());
            }
            else{
                isTyping = false;
            }
        } finally {
            cursor.close();
        }
        return isTyping;
    }

    public void setCountNotSeen(String userId, String friendId, String countNotSeen)
    {
        Log.d(LOGCAT,"set count not seen");

        SQLiteDatabase database = this.getWritableDatabase();

        String updateQueryCount = "UPDATE friends SET countNotSeen = ? WHERE friendId = ? AND userId = ? OR " +
                " friendId = ? AND userId = ?";
        Log.d("query", updateQueryCount);
        database.execSQL(updateQueryCount, new String[]{countNotSeen, friendId, userId, userId, friendId});

        String updateQuerySeen = "UPDATE friends SET seen = '1' WHERE friendId = ? AND userId = ? " +
                " OR " + " friendId = ? AND userId = ?";
        Log.d("query", updateQuerySeen);
        database.execSQL(updateQuerySeen, new String[]{friendId, userId, userId, friendId});

    }

    public HashMap<String, String> getMessageSeen(String userId, String friendId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
       
        String selectQuery = "SELECT seen FROM friends WHERE friendId = ? AND userId = ? OR " +
                " friendId = ? AND userId = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{friendId, userId, userId, friendId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    if (!cursor.getString(0).trim().equals("") && !cursor.getString(0).trim().equals(null))
                        wordList.put("seen", cursor.getString(0));
                    else
                        wordList.put("seen", "0");
                } while (cursor.moveToNext());
            }

        } finally {
            cursor.close();
        }
        return wordList;
    }

    public HashMap<String, String> getCountNotSeen(String userId, String friendId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
       
        String selectQuery = "SELECT countNotSeen FROM friends WHERE friendId = ? AND userId = ? OR " +
                " friendId = ? AND userId = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{friendId, userId, userId, friendId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    if (!cursor.getString(0).trim().equals("") && !cursor.getString(0).trim().equals(null))
                        wordList.put("countNotSeen", cursor.getString(0));
                    else
                        wordList.put("countNotSeen", "0");
                } while (cursor.moveToNext());
            }

        } finally {
            cursor.close();
        }
        return wordList;
    }

    public void clearChat(String userId, String friendId)
    {
        Log.d(LOGCAT,"clear chat");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE chat SET clear = '1' WHERE friendId = ? AND userId = ? OR friendId = ? AND userId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{friendId, userId, userId, friendId});

        clearFriendChat(userId, friendId);
    }

    public void unclearChat(String myUserId, String otherFriendId)
    {
        Log.d(LOGCAT,"unclear chat");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE chat SET clear = '0' WHERE friendId = ? AND userId = ? OR friendId = ? AND userId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{otherFriendId, myUserId, myUserId, otherFriendId});
    }

    public void deleteChatSent(String userId, String friendId)
    {
        Log.d(LOGCAT,"delete chat");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM chat WHERE friendId = ? AND userId = ? AND seen = '1' OR" +
                " friendId = ? AND userId = ? AND chatMessageSent = '1' OR" +
                " friendId = ? AND userId = ? AND seen = '1' OR " +
                " friendId = ? AND userId = ? AND chatMessageSent = '1'";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{friendId, userId, friendId, userId, userId, friendId, userId, friendId});
    }

    public void deleteChatSent(String userId)
    {
        Log.d(LOGCAT,"delete chat");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM chat WHERE userId = ? AND seen = '1' OR" +
                " userId = ? AND chatMessageSent = '1' OR" +
                " friendId = ? AND seen = '1' OR " +
                " friendId = ? AND chatMessageSent = '1'";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{userId, userId, userId, userId});
    }

    public void deleteChat(String userId, String friendId, String packetId, String packetIdCreatedAt)
    {
        Log.d(LOGCAT,"delete chat");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM chat WHERE userId = ? AND friendId = ? AND packetId = ? AND packetIdCreatedAt = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{userId, friendId, packetId, packetIdCreatedAt});
    }

    public void deleteChat(String packetIdCreatedAt)
    {
        Log.d(LOGCAT,"delete chat");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM chat WHERE packetIdCreatedAt = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{packetIdCreatedAt});
    }

  
    public int updateUser(HashMap<String, String> queryValues){

        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("userName", queryValues.get("userName").replace("'", "'"));
        values.put("password", queryValues.get("password").replace("'", "'"));
        values.put("realUserId", queryValues.get("realUserId"));
        values.put("email", queryValues.get("email").replace("'", "'"));
        values.put("phoneNumber", queryValues.get("phoneNumber").replace("'", "'"));
        values.put("personalText", queryValues.get("personalText").replace("'", "'"));
        values.put("profileImageUrl", queryValues.get("profileImageUrl"));

        int result = database.update("userProfile", values, "userId" + " = 1", null);

        return result;

    }

    public int updateUserName(HashMap<String, String> queryValues){

        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("userName", queryValues.get("userName").replace("'", "'"));

        int result = database.update("userProfile", values, "userId" + " = 1", null);

        return result;

    }

    public int updateUserPassword(HashMap<String, String> queryValues){

        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("password", queryValues.get("password").replace("'", "'"));

        int result = database.update("userProfile", values, "userId" + " = 1", null);

        return result;

    }

    public int updateUserRealUserId(HashMap<String, String> queryValues){

        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("realUserId", queryValues.get("realUserId"));

        int result = database.update("userProfile", values, "userId" + " = 1", null);

        return result;

    }

}
