package tech.valritra;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.HashMap;

/**
 * SQLite helper for the game tables (whot cards, players, moves, funs, notifications, challenges,
 * counters). Every value is bound and stored as a String, and flags such as notificationSent and
 * cardSent hold the text '0' or '1'.
 */
public class DBController extends SQLiteOpenHelper {

    private static final String LOGCAT = null;
    HashMap<String,String> queryValues = new HashMap<String, String>();
    /**
     * True only when a delivered row exists for exactly this packetId and creation time. The
     * cursor is closed on every path.
     */
    public boolean checkIfFunNotificationDelivered(String packetId, String packetIdCreatedAt) {

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM funNotification WHERE " +
                "notificationDelivered = '1' AND packetId = ? AND packetIdCreatedAt = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[] { packetId, packetIdCreatedAt });
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }

    }

    /**
     * Same check as above against the notification table.
     */
    public boolean checkIfNotificationDelivered(String packetId, String packetIdCreatedAt) {

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM notification WHERE " +
                "notificationDelivered = '1' AND packetId = ? AND packetIdCreatedAt = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[] { packetId, packetIdCreatedAt });
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }

    }

    public void setNotificationUnSent(String packetId, String packetIdCreatedAt) {
        Log.d(LOGCAT,"set notification sent");

        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE notification SET notificationSent = '0' WHERE packetId = ? AND packetIdCreatedAt = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[] { packetId, packetIdCreatedAt });

    }

    public void setNotificationSent(String packetId, String packetIdCreatedAt) {
        Log.d(LOGCAT,"set notification sent");

        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE notification SET notificationSent = '1' WHERE packetId = ? AND packetIdCreatedAt = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[] { packetId, packetIdCreatedAt });

    }

    /**
     * Matches on packetId alone, so every creation time of that packet is marked delivered.
     */
    public void setNotificationDelivered(String packetId) {
        Log.d(LOGCAT,"set notification delivered");

        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE notification SET notificationDelivered = '1' WHERE packetId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[] { packetId });

    }

    public void setFunNotificationUnSent(String packetId, String packetIdCreatedAt) {
        Log.d(LOGCAT,"set fun notification sent");

        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE funNotification SET notificationSent = '0' WHERE packetId = ? AND packetIdCreatedAt = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[] { packetId, packetIdCreatedAt });

    }

    public void setFunNotificationSent(String packetId, String packetIdCreatedAt) {
        Log.d(LOGCAT,"set fun notification sent");

        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE funNotification SET notificationSent = '1' WHERE packetId = ? AND packetIdCreatedAt = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[] { packetId, packetIdCreatedAt });

    }

    /**
     * Like setNotificationDelivered, every row with this packetId is marked, whatever
     * packetIdCreatedAt is.
     */
    public void setFunNotificationDelivered(String packetId) {
        Log.d(LOGCAT,"set fun notification delivered");

        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE funNotification SET notificationDelivered = '1' WHERE packetId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[] { packetId });

    }

    /**
     * Inserts a played card, always as unsent (cardSent '0'). Keys absent from queryValues are
     * stored as NULL. insert returns -1 on failure, and that result is not checked.
     */
    public void addWhotCardsPlayed(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("playerId", queryValues.get("playerId"));
        values.put("playTurn", queryValues.get("playTurn"));
        values.put("playerCardAmount", queryValues.get("playerCardAmount"));
        values.put("cardId", queryValues.get("cardId"));
        values.put("funId", queryValues.get("funId"));
        values.put("packetId", queryValues.get("packetId"));
        values.put("userName", queryValues.get("userName"));
        values.put("userProfileImageUrl", queryValues.get("userProfileImageUrl"));
        values.put("market", queryValues.get("market"));
        values.put("notification", queryValues.get("notification"));
        values.put("messageTypeId", queryValues.get("messageTypeId"));
        values.put("cardSent", "0");
        values.put("packetIdCreatedAt", queryValues.get("packetIdCreatedAt"));
        values.put("activeFunId", queryValues.get("activeFunId"));

        database.insert("whotCardsPlayed", null, values);
    }

    public void deleteWhotCardsPlayed(String activeFunId) {

        Log.d(LOGCAT,"delete game cards played");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM whotCardsPlayed WHERE activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] { activeFunId });

    }

    public void deleteAllWhotCardsPlayed() {

        Log.d(LOGCAT,"delete game cards played");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM whotCardsPlayed";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);

    }

    public void deleteWhotCardsPlayed(String cardId, String packetId, String activeFunId) {

        Log.d(LOGCAT,"delete game cards played");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM whotCardsPlayed WHERE cardId = ? AND packetId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] { cardId, packetId, activeFunId });

    }

    public void setWhotCardsPlayedSent(String cardId, String packetId, String activeFunId) {
        Log.d(LOGCAT,"set game card played sent");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE whotCardsPlayed SET cardSent = '1' WHERE cardId = ? AND packetId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] { cardId, packetId, activeFunId });

    }

    /**
     * Marks every card of the packet in this match as sent, not one card.
     */
    public void setWhotCardsPlayedSent(String packetId, String activeFunId) {
        Log.d(LOGCAT,"set game card played sent");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE whotCardsPlayed SET cardSent = '1' WHERE packetId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] { packetId, activeFunId });

    }

    public void setWhotCardsPlayedSentByCreatedAt(String packetId, String packetIdCreatedAt, String activeFunId) {
        Log.d(LOGCAT,"set game card played sent");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE whotCardsPlayed SET cardSent = '1' WHERE packetIdCreatedAt = ? AND packetId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] { packetIdCreatedAt, packetId, activeFunId });

    }

    /**
     * Moves the newest played row of this player over to a new packetId and packetIdCreatedAt, and
     * marks it unsent again. The old packetId is looked up before the update runs, so the lookup
     * has to come first. Every row of the match sharing that old packetId is changed, not only the
     * newest one.
     */
    public void setWhotCardsPlayedLastAsUnSent(String packetId, String packetIdCreatedAt, String playerId, String activeFunId) {
        Log.d(LOGCAT,"set game card played sent");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE whotCardsPlayed SET packetId = ?, packetIdCreatedAt = ?, " +
                "cardSent = '0' WHERE packetId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery,
                new String[] { packetId, packetIdCreatedAt, getWhotCardsPlayedLastPacketId(playerId, activeFunId).get("packetId"), activeFunId });

    }

    /**
     * Returns the packetId of the row with the highest whotCardsPlayedId for this player and
     * match. The map is empty when there is none. LIMIT 1 means the loop runs at most once.
     */
    public HashMap<String, String> getWhotCardsPlayedLastPacketId(String playerId, String activeFunId) {

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT packetId FROM whotCardsPlayed WHERE " +
                "playerId = ? AND activeFunId = ? ORDER BY whotCardsPlayedId DESC LIMIT 1";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{ playerId, activeFunId });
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
    //whot
    public HashMap<String, String> getWhotCards(String cardHolderId, String activeFunId) {

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM whotCards WHERE cardHolderId = ? AND activeFunId = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{ cardHolderId, activeFunId });
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("cardId", cursor.getString(1));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return wordList;
    }

    /**
     * Draws one card from the market (holder 'm') for the player. It takes the lowest whotCardsId
     * and skips the card that is currently the start card. The chosen card's holder is then set to
     * playerId. When the market is empty it returns cardId "0", so callers must treat "0" as
     * "nothing drawn".
     */
    public HashMap<String, String> goMarket(String playerId, String activeFunId){

        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM whotCards WHERE cardHolderId = 'm' AND" +
                " cardId != ? AND activeFunId = ? ORDER BY whotCardsId ASC LIMIT 1";

        // When the match has no start card, a null is bound here. In SQL, cardId != NULL is never
        // true, so nothing is drawn and "0" comes back.
        Cursor cursor = database.rawQuery(selectQuery, new String[]{ getStartCard(activeFunId).get("cardId"), activeFunId });
        try {
            if (cursor.moveToFirst()) {
                do {
                    // The card is reassigned while the cursor is still open. This is fine because
                    // LIMIT 1 stops the cursor before a second row is read.
                    this.setWhotCard(cursor.getString(1),cursor.getString(1),"m", playerId, activeFunId);
                    wordList.put("cardId", cursor.getString(1));
                } while (cursor.moveToNext());
            }else{
                wordList.put("cardId", "0");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * Picks one random card the player holds that may be played on the given shape and number.
     * That is any card of the same shape ("_" is the LIKE single-character wildcard, so shape plus
     * one character), the shape's 1, 14 and 2 cards, or any card ending in the number after a
     * one-character prefix. AND binds tighter than OR, so each line forms a full group of holder,
     * card and match. The shape+"_" pattern matches only one-digit numbers; two-digit cards of the
     * shape match only through the explicit 14 or the number pattern. It returns cardId "0" when
     * nothing fits.
     */
    public HashMap<String, String> getPlayerCard_RAND(String playerId, String cardShapeAbbreviation, String cardNumber, String activeFunId) {

        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM whotCards " +
                "WHERE cardHolderId = ? AND cardId LIKE ? AND activeFunId = ? " +
                "OR cardHolderId = ? AND cardId = ? AND activeFunId = ? " +
                "OR cardHolderId = ? AND cardId = ? AND activeFunId = ? " +
                "OR cardHolderId = ? AND cardId = ? AND activeFunId = ? " +
                "OR cardHolderId = ? AND cardId LIKE ? AND activeFunId = ? ORDER BY RANDOM() LIMIT 1";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{
                playerId, cardShapeAbbreviation+"_", activeFunId,
                playerId, cardShapeAbbreviation+"1", activeFunId,
                playerId, cardShapeAbbreviation+"14", activeFunId,
                playerId, cardShapeAbbreviation+"2", activeFunId,
                playerId, "_"+cardNumber, activeFunId
        });
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("cardId", cursor.getString(1));
                } while (cursor.moveToNext());
            }else{
                wordList.put("cardId", "0");
            }
        } finally {
            cursor.close();
        }

        return wordList;
    }

    public void goMarketByPenalty(String cardId, String playerId, String activeFunId){
        this.setWhotCard(cardId, cardId, "m", playerId, activeFunId);
    }

    /**
     * Same as goMarketByPenalty with the arguments in a different order. Overloading on (String,
     * String, String) relies on the two-argument goMarket overload being a different arity.
     */
    public void goMarket(String playerId, String cardId, String activeFunId){
        this.setWhotCard(cardId, cardId, "m", playerId, activeFunId);
    }

    public void deleteWhotCards(String activeFunId){

        Log.d(LOGCAT,"delete whot cards");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM whotCards WHERE activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] { activeFunId });
    }

    public void deleteAllWhotCards(){

        Log.d(LOGCAT,"delete whot cards");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM whotCards";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteAllWhotCards(String cardId, String activeFunId){

        Log.d(LOGCAT,"delete game cards");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM whotCards WHERE cardId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{cardId, activeFunId});

    }

    /**
     * COUNT(*) always yields one row, so "count" is always present, "0" when no cards match.
     */
    public HashMap<String, String> getPlayersCardCount(String cardHolderId, String activeFunId) {

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM whotCards WHERE cardHolderId = ? AND activeFunId = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{ cardHolderId, activeFunId });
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
     * Ends a match. Game tables are cleared for the funId: 2 whot, 4 snake and ladder, 5 draught,
     * 6 snake. These deletes are the "All" variants and remove rows for every match of that game,
     * not only activeFunId. Notifications, challenges and the counter are then cleared, and the
     * fun is marked not started.
     */
    public void endFun(String funId, String activeFunId, String lastUpdatedAt){

        if(funId.equals("2")) {
            this.deleteAllWhotPlayers();
            this.deleteAllWhotCards();
            this.deleteAllWhotCardsPlayed();
        }
        else if(funId.equals("4")) {
            this.deleteAllSnakeAndLadderPlayers();
            this.deleteAllSnakeAndLadderPlayerPosition();
            this.deleteAllSnakeAndLadderMovesPlayed();
        }
        else if(funId.equals("5")) {
            this.deleteAllDraughtPlayers();
            this.deleteAllDraughtTiles();
            this.deleteAllDraughtMovesPlayed();
        }
        else if(funId.equals("6")) {
            this.deleteAllSnakePlayers();
            this.deleteAllSnakePlayerPlayDetail();

        }

        this.deleteAllFunNotification();
        this.deleteAllChallengeRequestSent(funId, activeFunId);
        this.deleteAllChallengeRequestReceived(funId, activeFunId);
        this.deleteCounter(funId, activeFunId);
        this.setFunStart(funId, "0", activeFunId, lastUpdatedAt);

    }

    /**
     * Wipes every game and bookkeeping table. Snake (funId 6) tables are not part of this list.
     */
    public void deleteAllFun(){

        this.deleteAllWhotPlayers();
        this.deleteAllWhotCards();
        this.deleteAllWhotCardsPlayed();
        this.deleteAllSnakeAndLadderPlayers();
        this.deleteAllSnakeAndLadderPlayerPosition();
        this.deleteAllSnakeAndLadderMovesPlayed();
        this.deleteAllDraughtPlayers();
        this.deleteAllDraughtTiles();
        this.deleteAllDraughtMovesPlayed();

        this.deleteAllChallengeRequestSent();
        this.deleteAllChallengeRequestReceived();
        this.deleteAllFunNotification();
        this.deleteAllCounter();
        this.deleteAllFuns();

    }

    /**
     * Removes one match against an opponent, scoped to activeFunId, unlike endFun.
     */
    public void deleteAllFunDetailForOpponent(String opponentId, String funId, String activeFunId){

        if(funId.equals("2")) {
            this.deleteWhotPlayers(activeFunId);
            this.deleteWhotCards(activeFunId);
            this.deleteWhotCardsPlayed(activeFunId);
        }
        else if(funId.equals("4")) {
            this.deleteSnakeAndLadderPlayers(activeFunId);
            this.deleteSnakeAndLadderPlayerPosition(activeFunId);
            this.deleteSnakeAndLadderMovesPlayed(activeFunId);
        }
        else if(funId.equals("5")) {
            this.deleteDraughtPlayers(activeFunId);
            this.deleteDraughtTiles(activeFunId);
            this.deleteDraughtMovesPlayed(activeFunId);
        }
        else if(funId.equals("6")) {
            this.deleteSnakePlayers(activeFunId);
            this.deleteSnakePlay(activeFunId);
            this.deleteSnakeSnakes(activeFunId);
        }

        this.deleteChallengeRequestSent(opponentId, funId, activeFunId);
        this.deleteChallengeRequestReceived(opponentId, funId, activeFunId);

        // getWifiMode must always return a map with wifiModePlayerId; a missing key throws
        // NullPointerException here. Wifi state and chat are cleared only when a wifi player is
        // set, meaning the id is not "0".
        if(!getWifiMode().get("wifiModePlayerId").toString().equals("0")){
            this.deleteAllWifiMode();
            this.deleteAllChatMessage();
        }
        this.deleteCounter(activeFunId);
        this.deleteFuns(funId, activeFunId);

    }

    /**
     * Clears all wifi-mode match data. The wifi mode record and chat are kept unless
     * deleteAllWifiMode is true.
     */
    public void deleteAllFunDetailForWifiOpponent(boolean deleteAllWifiMode){

        this.deleteWhotPlayersWifi();
        this.deleteWhotCardsWifi();
        this.deleteWhotCardsPlayedWifi();
        this.deleteSnakeAndLadderPlayersWifi();
        this.deleteSnakeAndLadderPlayerPositionWifi();
        this.deleteSnakeAndLadderMovesPlayedWifi();
        this.deleteDraughtPlayersWifi();
        this.deleteDraughtTilesWifi();
        this.deleteDraughtMovesPlayedWifi();
        this.deleteSnakePlayersWifi();
        this.deleteSnakePlayWifi();
        this.deleteSnakeSnakesWifi();
        this.deleteChallengeRequestSentWifi();
        this.deleteChallengeRequestReceivedWifi();

        if(deleteAllWifiMode) {
            this.deleteAllWifiMode();
            this.deleteAllChatMessage();
        }
        this.deleteCounterWifi();
        this.deleteFunsWifi();
        this.deleteAllOpponentProfileDetail();

    }

    /**
     * Returns the card held by 's'. If several rows match, the last row read wins. The map is
     * empty when there is none.
     */
    public HashMap<String, String> getStartCard(String activeFunId) {

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM whotCards WHERE cardHolderId = 's' AND activeFunId = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("cardId", cursor.getString(1));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return wordList;
    }

    /**
     * Counts players across all matches. It is null only if the cursor yields no row, which
     * COUNT(*) does not do.
     */
    public String getWhotPlayerCount() {
        String playersCount = null;
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM whotPlayers";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    playersCount = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return playersCount;
    }

    public String getWhotPlayerCount(String activeFunId) {
        String playersCount = null;
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM whotPlayers WHERE activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    playersCount = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return playersCount;
    }

    public String getWhotCardCount(String activeFunId) {
        String count =  null;
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM whotCards WHERE activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{activeFunId});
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

    public String getWhotCardCount(String cardHolderId, String activeFunId) {
        String count =  null;
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM whotCards WHERE cardHolderId = ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{cardHolderId, activeFunId});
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
     * One row per started fun. Missing keys are stored as NULL.
     */
    public void addFun(HashMap<String, String> queryValues) {

        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("funId", queryValues.get("funId"));
        values.put("funName", queryValues.get("funName"));
        values.put("startedAt", queryValues.get("startedAt"));
        values.put("endedAt", queryValues.get("endedAt"));
        values.put("winnerId", queryValues.get("winnerId"));
        values.put("currentReport", queryValues.get("currentReport"));
        values.put("nextReport", queryValues.get("nextReport"));
        values.put("currentPlayerId", queryValues.get("currentPlayerId"));
        values.put("currentCardId", queryValues.get("currentCardId"));
        values.put("currentCardType", queryValues.get("currentCardType"));
        values.put("stakeOption", queryValues.get("stakeOption"));
        values.put("activeFunId", queryValues.get("activeFunId"));
        values.put("lastUpdatedAt", queryValues.get("lastUpdatedAt"));

        database.insert("funs", null, values);

    }

    public String getFunCount () {
        String count = null;
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM funs";
        Cursor cursor = database.rawQuery(selectQuery, null);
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


}
