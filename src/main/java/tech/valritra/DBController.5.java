package tech.valritra;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.HashMap;

/**
 * Helper for the app's local SQLite tables. Every read below returns a single flat map, so a
 * caller sees at most one row per call.
 */
public class DBController extends SQLiteOpenHelper {
    private static final String LOGCAT = null;
    HashMap<String, String> queryValues = new HashMap<String, String>();


    //GALLERY UPDATE

    public void updateGalleryUpdate(String userId,String mediaId,String description,String visibilityId,String mediaTypeId,String portedFromUserId,String addedAt,String lastUpdatedAt,String numberOfPort,String mediaUrl)
    {
        Log.d(LOGCAT, "update gallery update");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateGalleryUpdateQuery = "UPDATE galleryUpdate SET description = ? , visibilityId = ? , mediaTypeId = ?, portedFromUserId = ? , addedAt = ? , lastUpdatedAt = ? , numberOfPort = ? , mediaUrl = ? WHERE mediaId = ? AND userId = ?";
        Log.d("query", updateGalleryUpdateQuery);
        // The WHERE values are the last two bind arguments, so their order must match the two
        // placeholders after WHERE: mediaId first, then userId.
        database.execSQL(updateGalleryUpdateQuery, new String[]{description.replace("'","'"), visibilityId.replace("'","'"), mediaTypeId.replace("'","'"),  portedFromUserId.replace("'","'"), addedAt.replace("'","'"), lastUpdatedAt.replace("'","'"), numberOfPort.replace("'","'"), mediaUrl.replace("'","'"), mediaId, userId});
    }

    public void updateGalleryUpdateNumberOfPort(String numberOfPort,String mediaId,String userId)
    {
        Log.d(LOGCAT, "update gallery update number of port");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateGalleryUpdateNumberOfPortQuery = "UPDATE galleryUpdate SET numberOfPort = ? WHERE mediaId = ? AND userId = ?";
        Log.d("query", updateGalleryUpdateNumberOfPortQuery);
        // This changes only numberOfPort for the row matching both mediaId and userId. If no row
        // matches, nothing is written and nothing is inserted.
        database.execSQL(updateGalleryUpdateNumberOfPortQuery, new String[]{numberOfPort, mediaId, userId});
    }

    public void deleteAllGalleryUpdate()
    {
        Log.d(LOGCAT, "delete me gallery update");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM galleryUpdate";
        Log.d("query", deleteQuery);
        // This removes every galleryUpdate row for every user, not only the current one.
        database.execSQL(deleteQuery);
    }

    public void deleteGalleryUpdate(String mediaId )
    {
        Log.d(LOGCAT, "delete me gallery update");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM galleryUpdate WHERE mediaId = ?";
        Log.d("query", deleteQuery);
        // This deletes by mediaId alone, so matching rows are removed whichever userId they belong
        // to.
        database.execSQL(deleteQuery,new String[]{mediaId});
    }

    /**
     * This reads a page of a user's gallery rows. The map keys are overwritten on each row, so
     * only the last row of the page is returned; an empty page gives an empty map.
     */
    public HashMap<String, String> getGalleryUpdate(int userId, int startRow,int numberOfRowToFetch) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // In SQLite, "LIMIT a , b" means skip a rows and then return b rows. For example, startRow
        // 20 with numberOfRowToFetch 10 reads rows 21 to 30. The ORDER BY is on the same userId
        // that the WHERE filters on, so it does not fix the order within the page.
        String selectQuery = "SELECT * FROM galleryUpdate WHERE userId = ? ORDER BY userId limit ? , ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(userId), String.valueOf(startRow),String.valueOf(numberOfRowToFetch)});
        try {
            if(cursor.moveToFirst())
            {
                do {
                    // These are positional column indexes, starting at 1, so column 0 is skipped.
                    // They must stay in step with the table's column order, or the values land
                    // under the wrong keys.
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
                    wordList.put("friendId", cursor.getString(11));
                    wordList.put("friendName", cursor.getString(12));
                    wordList.put("friendProfileImageUrl", cursor.getString(13));
                } while (cursor.moveToNext());
            }
        }
        finally
        {
            // The cursor is closed in finally so it is released even if a getString call throws.
            cursor.close();
        }

        return wordList;
    }

    //FRIEND REQUESTS

    public void addFriendRequests(String userId, String friendId, String friendName, String friendProfileImageUrl)
    {
        // This local map shadows the field of the same name, so the field is neither read nor
        // changed here.
        HashMap<String, String> queryValues = new HashMap<String, String>();
        queryValues.put("userId", userId);
        queryValues.put("friendId", friendId);
        queryValues.put("friendName",friendName);
        queryValues.put("friendProfileImageUrl", friendProfileImageUrl);
        // The insert happens only when no row already exists for this friendId and userId pair, so
        // calling this twice adds one row. The check and the insert are separate statements.
        if(!checkIfFriendRequestExists(friendId,userId))
        {
            this.addFriendRequests(queryValues);
        }


    }

    /**
     * This inserts without a duplicate check. A missing "friendName" key makes the replace call
     * throw before anything is written.
     */
    public void addFriendRequests(HashMap<String, String> queryValues) {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("userId", queryValues.get("userId"));
            values.put("friendId", queryValues.get("friendId"));
            values.put("friendName", queryValues.get("friendName").replace("'","'"));
            values.put("friendProfileImageUrl",queryValues.get("friendProfileImageUrl"));
            database.insert("friendRequests", null, values);

    }


    public void deleteAllFriendRequests()
    {
        Log.d(LOGCAT, "delete friend Requests");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM friendRequests";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteFriendRequest(String friendId)
    {
        Log.d(LOGCAT, "delete friend Requests");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM friendRequests WHERE friendId = ?";
        Log.d("query", deleteQuery);
        // This deletes by friendId alone, across all userIds.
        database.execSQL(deleteQuery, new String[]{friendId});
    }

    /**
     * Only the last matching request survives in the returned map. If there are no requests, the
     * map is empty rather than holding default values.
     */
    public HashMap<String, String> getFriendRequests(String userId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM friendRequests WHERE userId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{userId});
        try {
            if(cursor.moveToFirst())
            {
                do {
                    // The indexes start at 2, so the first two columns are not copied into the
                    // map.
                    wordList.put("friendId", cursor.getString(2));
                    wordList.put("friendName", cursor.getString(3));
                    wordList.put("friendProfileImageUrl", cursor.getString(4));
                } while (cursor.moveToNext());
            }
        }
        finally
        {
            cursor.close();
        }
        return wordList;
    }


    public boolean checkIfFriendRequestExists(String friendId,String userId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // SELECT 1 only tests whether a row exists. The answer is whether the cursor has a first
        // row.
        String selectQuery = "SELECT 1 FROM friendRequests WHERE friendId = ? AND userId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{friendId,userId});
        try {
            boolean exists = cursor.moveToFirst();
            return exists;
        } finally {
            cursor.close();
        }
    }

    //FLAGS IN ARENA

    public void updateFlagsInArena(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("appUserId", queryValues.get("appUserId"));
        values.put("flagId", queryValues.get("flagId"));
        values.put("flagTypeId",queryValues.get("flagTypeId"));
        values.put("flagTypeName",queryValues.get("flagTypeName"));
        values.put("flagKindId",queryValues.get("flagKindId"));
        values.put("flagKindName",queryValues.get("flagKindName"));
        values.put("flagTag",queryValues.get("flagTag"));
        values.put("flagDescription",queryValues.get("flagDescription"));
        values.put("latitude",queryValues.get("latitude"));
        values.put("longitude",queryValues.get("longitude"));
        values.put("mountedAt",queryValues.get("mountedAt"));
        values.put("lastUpdatedAt",queryValues.get("lastUpdatedAt"));
        values.put("distance", queryValues.get("distance"));
        values.put("status", queryValues.get("status"));
        values.put("userId", queryValues.get("userId"));
        values.put("userName", queryValues.get("userName"));
        values.put("profileImageUrl", queryValues.get("profileImageUrl"));
        values.put("personalText", queryValues.get("personalText"));
        // Calling this repeatedly for the same flagId adds duplicate rows, because there is no
        // existence check here.
        database.insert("flagsInArena", null, values);
    }

    public void deleteAllFlagsInArena()
    {
        Log.d(LOGCAT, "delete flags in arena");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM flagsInArena";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteFlagsInArena(String flagId)
    {
        Log.d(LOGCAT, "delete flags in arena");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM flagsInArena WHERE flagId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{flagId});
    }

    /**
     * This filters on appUserId, not userId; userId is a separate column copied at index 15. Only
     * the last matching flag is returned.
     */
    public HashMap<String, String> getFlagsInArena(String userId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM flagsInArena WHERE appUserId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{userId});
        try {
            if(cursor.moveToFirst())
            {
                do {
                    // Indexes 1 to 18 must follow the table's column order exactly, matching the
                    // keys written in updateFlagsInArena.
                    wordList.put("appUserId", cursor.getString(1));
                    wordList.put("flagId", cursor.getString(2));
                    wordList.put("flagTypeId", cursor.getString(3));
                    wordList.put("flagTypeName", cursor.getString(4));
                    wordList.put("flagKindId", cursor.getString(5));
                    wordList.put("flagKindName", cursor.getString(6));
                    wordList.put("flagTag", cursor.getString(7));
                    wordList.put("flagDescription", cursor.getString(8));
                    wordList.put("latitude", cursor.getString(9));
                    wordList.put("longitude", cursor.getString(10));
                    wordList.put("mountedAt", cursor.getString(11));
                    wordList.put("lastUpdatedAt", cursor.getString(12));
                    wordList.put("distance", cursor.getString(13));
                    wordList.put("status", cursor.getString(14));
                    wordList.put("userId", cursor.getString(15));
                    wordList.put("userName", cursor.getString(16));
                    wordList.put("profileImageUrl", cursor.getString(17));
                    wordList.put("personalText", cursor.getString(18));
                } while (cursor.moveToNext());
            }
        }
        finally
        {
            cursor.close();
        }
        return wordList;
    }

    //MESSAGE NOTIFICATION

    public HashMap<String, String> getMessageNotificationCount(String messageNotificationId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM messageNotification WHERE notificationId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{messageNotificationId});
        try {
            if(cursor.moveToFirst())
            {
                do {
                    // Here the indexes start at 0, unlike the other readers. With several rows,
                    // the last one wins.
                    wordList.put("messageNotificationId", cursor.getString(0));
                    wordList.put("notificationId", cursor.getString(1));
                    wordList.put("countNotSeen", cursor.getString(2));
                } while (cursor.moveToNext());
            }
            else
            {
                // When there is no row, this returns "0" counts with the requested id, so callers
                // always get all three keys.
                wordList.put("messageNotificationId", "0");
                wordList.put("notificationId", messageNotificationId);
                wordList.put("countNotSeen", "0");
            }
        }
        finally
        {
            cursor.close();
        }
        return wordList;
    }

    /**
     * This returns at most one row: the unsent chat with the highest chatId. Any exception,
     * including one thrown while opening the database, yields whatever map was built so far, which
     * may be empty.
     */
    public HashMap<String, String> getUnsentMessages() {
        HashMap<String, String> wordList = new HashMap<String, String>();

        try
        {
            SQLiteDatabase database = this.getReadableDatabase();
            // chatMessageSent is compared as the text '0', matching the string values stored
            // elsewhere in this class.
            String selectQuery = "SELECT * FROM chat WHERE chatMessageSent = '0' ORDER BY chatId DESC LIMIT 1";
            Cursor cursor = database.rawQuery(selectQuery, null);
            try
            {
                // The cursor starts before the first row, so moveToNext inside this block reads
                // the first row.
                if(cursor.getCount() > 0) {
                    while(cursor.moveToNext()){

                        // The date is joined from columns 13, 14 and 15 with colons, then a space,
                        // then columns 10, 11 and 12 with slashes. For example, "a:b:c d/e/f".
                        String strChatMessageSentDate = cursor.getString(13)+":"+
                                cursor.getString(14)+":"+cursor.getString(15)+" "+
                                cursor.getString(10)+"/"+cursor.getString(11)+"/"+cursor.getString(12);
                        wordList.put("chatId", cursor.getString(0));
                        wordList.put("userId", cursor.getString(1));
                        wordList.put("friendId", cursor.getString(2));
                        wordList.put("chatMessage", cursor.getString(3));
                        wordList.put("chatMessageSentDate", strChatMessageSentDate);
                        wordList.put("received", cursor.getString(5));
                        wordList.put("seen", cursor.getString(6));
                        wordList.put("viewerId", cursor.getString(7));
                        wordList.put("clear", cursor.getString(8));
                        wordList.put("chatMessageSent", cursor.getString(9));
                        wordList.put("chatMessageDelivered", cursor.getString(10));
                        wordList.put("notification", cursor.getString(11));
                        wordList.put("packetId", cursor.getString(12));
                    }
                }
            }
            catch(Exception e)
            {
                return wordList;
            }
            finally
            {
                cursor.close();
            }
        }
        catch(Exception e)
        {

        }
        // If the query finds nothing, this returns an empty map.
        return wordList;
    }

    //LATITUDE AND LONGITUDE
    public void updateLatitudeAndLongitude(String latitude,String longitude,String userId)
    {
        Log.d(LOGCAT, "update Latitude and Longitude");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE arenaInfo SET latitude = ?, longitude = ? WHERE userId = ?";
        Log.d("query", deleteQuery);
        // This is an UPDATE only. If the user has no arenaInfo row yet, it changes nothing, and
        // addLatitudeAndLongitude must be called first.
        database.execSQL(deleteQuery, new String[]{latitude,longitude,userId});
    }

    public void addLatitudeAndLongitude(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("latitude", queryValues.get("latitude"));
        values.put("longitude", queryValues.get("longitude"));
        values.put("userId", queryValues.get("userId"));
        // This has no existence check, so a second call for the same userId adds a second
        // arenaInfo row.
        database.insert("arenaInfo", null, values);
    }

    public HashMap<String, String> getLatitudeAndLongitude(String userId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM arenaInfo WHERE userId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{userId});
        try {
            if(cursor.moveToFirst())
            {
                do {
                    // Latitude and longitude are read from positional columns 5 and 6. If the user
                    // has several rows, the last one wins.
                    wordList.put("latitude", cursor.getString(5));
                    wordList.put("longitude", cursor.getString(6));
                } while (cursor.moveToNext());
            }
            else
            {
                // When no row exists, the defaults are the strings "0" and "0", so callers always
                // get both keys.
                wordList.put("latitude", "0");
                wordList.put("longitude", "0");
            }
        }
        finally
        {
            cursor.close();
        }

        return wordList;
    }

    public HashMap<String, String> getBilocateMode(String userId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM arenaInfo WHERE userId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{userId});
        try {
            if(cursor.moveToFirst())
            {
                do {
                    // bilocateMode is read from column 7 of the same arenaInfo row as the
                    // coordinates.
                    wordList.put("bilocateMode", cursor.getString(7));
                } while (cursor.moveToNext());
            }
            else
            {
                // When there is no row, this returns an empty string rather than a missing key.
                wordList.put("bilocateMode", "");
            }
        }
        finally
        {
            cursor.close();
        }

        return wordList;
    }


    //WHOT CARDS
    public void addWhotCards(HashMap<String, String> queryValues) {

        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // A card whose id starts with "ne_" and whose holder is "m" is silently not stored; every
        // other combination is inserted. A missing cardId or cardHolderId key makes this throw.
        if(!(queryValues.get("cardId").startsWith("ne_") && queryValues.get("cardHolderId").equals("m"))) {
            System.out.println("inserting: "+queryValues.get("cardId")+" for "+queryValues.get("cardHolderId"));
            values.put("cardId", queryValues.get("cardId"));
            values.put("cardHolderId", queryValues.get("cardHolderId"));
            values.put("activeFunId", queryValues.get("activeFunId"));
            database.insert("whotCards", null, values);
        }
    }




    public boolean checkIfWhotPlayerExists(String userId,String activeFunId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM whotPlayers WHERE playerId = ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{userId,activeFunId});
        try {
            boolean exists = cursor.moveToFirst();
            return exists;
        } finally {
            cursor.close();
        }
    }

    public void addWhotCard(String playTurn,HashMap<String, String> queryValues,String activeFunId) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // This finds every player with the given turn in this game. One card row is inserted per
        // matching player, so zero matches insert nothing.
        String selectQuery = "SELECT * FROM whotPlayers WHERE playTurn = ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{playTurn,activeFunId});
        try {
            if(cursor.moveToFirst())
            {
                do {
                    System.out.println("inserting: "+queryValues.get("cardId")+" for "+cursor.getString(1));
                    // The same ContentValues is refilled on each pass, so each insert carries only
                    // the current player's holder id.
                    values.put("cardId", queryValues.get("cardId"));
                    // Column 1 of whotPlayers is used as the card holder id.
                    values.put("cardHolderId", cursor.getString(1));
                    values.put("activeFunId", activeFunId);
                    database.insert("whotCards", null, values);
                } while (cursor.moveToNext());
            }

        }
        finally
        {
            cursor.close();
        }
    }



    public void deleteWhotCard(String cardId,String cardHolderId,String activeFunId)
    {
        Log.d(LOGCAT, "delete whot card");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM whotCards WHERE cardId = ? AND cardHolderId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        // All three keys must match, so the same card held by another holder or in another game is
        // left alone.
        database.execSQL(deleteQuery, new String[]{cardId,cardHolderId,activeFunId});
    }

    /**
     * This moves a card by deleting the old row and then adding the new one, without a
     * transaction. If the target falls under the "ne_"/"m" rule in addWhotCards, the card is
     * removed and not re-added.
     */
    public void setWhotCard(String cardIdFrom,String cardIdTo,String cardHolderIdFrom,String cardHolderIdTo,String activeFunId){
        Log.d(LOGCAT,"set game card");
        deleteWhotCard(cardIdFrom,cardHolderIdFrom,activeFunId);
        HashMap<String, String> queryValues = new HashMap<String, String>();
        queryValues.put("cardId",cardIdTo);
        queryValues.put("cardHolderId",cardHolderIdTo);
        queryValues.put("activeFunId",activeFunId);
        addWhotCards(queryValues);
    }



    //FUN NOTIFICATIONS
    public void addFunNotification(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("body", queryValues.get("body"));
        values.put("opponentId", queryValues.get("opponentId"));
        values.put("userProfileImageUrl", queryValues.get("userProfileImageUrl"));
        values.put("funId", queryValues.get("funId"));
        values.put("packetId", queryValues.get("packetId"));
        values.put("notification", queryValues.get("notification"));
        // New fun notifications always start with notificationSent and notificationDelivered set
        // to "0", whatever the caller passes.
        values.put("notificationSent", "0");
        values.put("packetIdCreatedAt", queryValues.get("packetIdCreatedAt"));
        values.put("activeFunId", queryValues.get("activeFunId"));
        values.put("notificationDelivered", "0");
        database.insert("funNotification", null, values);
    }


    public void deleteAllFunNotification()
    {
        Log.d(LOGCAT, "delete fun notification");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM funNotification";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteFunNotification(String packetId)
    {
        Log.d(LOGCAT, "delete fun Notification");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM funNotification WHERE packetId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{packetId});
    }

    /**
     * The placeholders are in the order packetIdCreatedAt then packetId, so the argument array
     * follows that order.
     */
    public void deleteFunNotification(String packetId,String packetIdCreatedAt)
    {
        Log.d(LOGCAT, "delete fun Notification");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM funNotification WHERE packetIdCreatedAt = ? AND packetId = ?";
        Log.d("query", deleteQuery);
        // This narrows the delete to one packet creation time, unlike the single-argument
        // overload, which removes every row with that packetId.
        database.execSQL(deleteQuery, new String[]{packetIdCreatedAt,packetId});
    }




    //NOTIFICATIONS
    public void addNotification(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("notificationName", queryValues.get("notificationName"));
        values.put("receiverId", queryValues.get("receiverId"));
        values.put("messageTypeId", queryValues.get("messageTypeId"));
        values.put("packetId", queryValues.get("packetId"));
        values.put("packetIdCreatedAt", queryValues.get("packetIdCreatedAt"));
        // Both status flags start at "0" regardless of the contents of queryValues.
        values.put("notificationSent", "0");
        values.put("notificationDelivered", "0");
        database.insert("notification", null, values);
    }



    public void deleteAllNotification()
    {
        Log.d(LOGCAT, "delete all notification");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM notification";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteNotification(String packetId)
    {
        Log.d(LOGCAT, "delete notification");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM notification WHERE packetId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{packetId});
    }

    public void deleteNotification(String packetId,String packetIdCreatedAt)
    {
        Log.d(LOGCAT, "delete notification");
        SQLiteDatabase database = this.getWritableDatabase();
        // The argument order matches the placeholders: the creation time first, then packetId.
        String deleteQuery = "DELETE FROM notification WHERE packetIdCreatedAt = ? AND packetId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{packetIdCreatedAt,packetId});
    }

    public boolean checkIfChatDelivered(String packetId,String packetIdCreatedAt) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // This is true only when a chat row with this exact packetId and creation time has
        // chatMessageDelivered stored as the text '1'.
        String selectQuery = "SELECT 1 FROM chat WHERE chatMessageDelivered = '1' AND packetId = ? AND packetIdCreatedAt = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{packetId,packetIdCreatedAt});
        try {
            boolean exists = cursor.moveToFirst();
            return exists;
        } finally {
            cursor.close();
        }
    }

}
