package tech.valritra;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.HashMap;

// Database queries and updates for players, tiles, echoes and wifi mode.
public class DBController extends SQLiteOpenHelper {
    private static final String LOGCAT = null;
    HashMap<String, String> queryValues = new HashMap<String, String>();




    public HashMap<String, String> getNchoPlayersLast(String activeFunId){

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        // Ascending with LIMIT 1 returns the first-inserted player for this game, despite the
        // "Last" in the method name.
        String selectQuery = "SELECT * FROM nchoPlayers WHERE activeFunId = ? ORDER BY nchoPlayersId ASC LIMIT 1";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{activeFunId});

        try{
            // The loop runs at most once because of LIMIT 1; with no row the map is returned
            // empty, so get() yields null.
            if(cursor.moveToFirst()){

                do{

                    // Indexes 1 to 5 rely on the table's column order, with column 0 being the id.
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                }while (cursor.moveToNext());
            }
        }finally{
            cursor.close();
        }

        return wordList;
    }

    public HashMap<String, String> getDraughtPlayersLast(String activeFunId){

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        // Ascending with LIMIT 1 returns the lowest draughtPlayersId for this game.
        String selectQuery = "SELECT * FROM draughtPlayers WHERE activeFunId = ? ORDER BY draughtPlayersId ASC LIMIT 1";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{activeFunId});

        try{
            if(cursor.moveToFirst()){

                do{

                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                }while (cursor.moveToNext());
            }
        }finally{
            cursor.close();
        }

        return wordList;
    }

    public HashMap<String, String> getDraughtMovesPlayedLast(String activeFunId){

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        // Ordered descending with LIMIT 1, so this returns the newest move, unlike the players
        // queries which take the lowest id.
        String selectQuery = "SELECT * FROM draughtMovesPlayed WHERE activeFunId = ? ORDER BY draughtMovesPlayedId DESC LIMIT 1";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{activeFunId});

        try{
            if(cursor.moveToFirst()){

                do{

                    // Column 0 is skipped because it is the row id; the indexes below depend on
                    // the draughtMovesPlayed column order, so adding or reordering columns shifts
                    // every field.
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playTurn", cursor.getString(2));
                    wordList.put("opponentTileAmount", cursor.getString(3));
                    wordList.put("pickedTileId", cursor.getString(4));
                    wordList.put("pickedTilePositionId", cursor.getString(5));
                    wordList.put("tilePosition", cursor.getString(6));
                    wordList.put("stepper1", cursor.getString(7));
                    wordList.put("updown", cursor.getString(8));
                    wordList.put("playTypeId", cursor.getString(9));
                    wordList.put("funId", cursor.getString(10));
                    wordList.put("packetId", cursor.getString(11));
                    wordList.put("userName", cursor.getString(12));
                    wordList.put("userProfileImageUrl", cursor.getString(13));
                    wordList.put("notification", cursor.getString(14));
                    wordList.put("messageTypeId", cursor.getString(15));
                    wordList.put("moveSent", cursor.getString(16));
                    wordList.put("packetIdCreatedAt", cursor.getString(17));
                    wordList.put("activeFunId", cursor.getString(18));

                }while (cursor.moveToNext());
            }
            else
            {
                wordList.put("playerId", "");
                wordList.put("playTurn", "");
                wordList.put("opponentTileAmount", "");
                wordList.put("pickedTileId", "");
                wordList.put("pickedTilePositionId", "");
                wordList.put("tilePosition", "");
                wordList.put("stepper1", "");
                wordList.put("updown", "");
                wordList.put("playTypeId", "");
                wordList.put("funId", "");
                wordList.put("packetId", "");
                wordList.put("userName", "");
                wordList.put("userProfileImageUrl", "");
                wordList.put("notification", "");
                wordList.put("messageTypeId", "");
                wordList.put("moveSent", "");
                wordList.put("packetIdCreatedAt", "");
                wordList.put("activeFunId", "");
            }
        }finally{
            cursor.close();
        }

        return wordList;
    }








    public String getSnakePlayersX(String activeFunId){
        String players =  "";
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM snakePlayers WHERE activeFunId = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{activeFunId});

        try{
            if(cursor.moveToFirst()){

                do{
                    // Each player becomes "id|name|turn|image," with a trailing comma, and column
                    // 4 (activeFunId) left out. Example: two players give "7|Ann|1|u1,9|Bo|2|u2,".
                    // Returns "" when there are none.
                    players +=  cursor.getString(1) +"|"+
                            cursor.getString(2) +"|"+
                            cursor.getString(3)+"|"+
                            cursor.getString(5)+",";

                }while (cursor.moveToNext());
            }
        }finally{
            cursor.close();
        }

        return players;
    }

    public String getNchoPlayersX(String activeFunId){
        String players =  "";
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM nchoPlayers WHERE activeFunId = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{activeFunId});

        try{
            if(cursor.moveToFirst()){

                do{
                    // Same "id|name|turn|image," encoding as the snake list; callers splitting on
                    // "," get a trailing empty item.
                    players +=  cursor.getString(1) +"|"+
                            cursor.getString(2) +"|"+
                            cursor.getString(3)+"|"+
                            cursor.getString(5)+",";

                }while (cursor.moveToNext());
            }
        }finally{
            cursor.close();
        }

        return players;
    }


    public String getDraughtPlayersX(String activeFunId){
        String players =  "";
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM draughtPlayers WHERE activeFunId = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{activeFunId});

        try{
            if(cursor.moveToFirst()){

                do{
                    // Same encoding as the other player lists; column 4 is omitted.
                    players +=  cursor.getString(1) +"|"+
                            cursor.getString(2) +"|"+
                            cursor.getString(3)+"|"+
                            cursor.getString(5)+",";


                }while (cursor.moveToNext());
            }
        }finally{
            cursor.close();
        }

        return players;
    }


    public String getLudoTilesX(String activeFunId){
        String tiles =  "";
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM ludoTiles WHERE activeFunId = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{activeFunId});

        try{
            if(cursor.moveToFirst()){

                do{
                    // Each tile is encoded as "holder|position,", for example "3|12,5|40,". An
                    // empty result is "".
                    tiles +=  cursor.getString(1)+"|"+cursor.getString(2)+",";

                }while (cursor.moveToNext());
            }
        }finally{
            cursor.close();
        }

        return tiles;
    }


    public String getDraughtTilesX(String activeFunId){
        String tiles =  "";
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM draughtTiles WHERE activeFunId = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{activeFunId});

        try{
            if(cursor.moveToFirst()){

                do{
                    // Same "holder|position," encoding as the ludo tiles.
                    tiles +=  cursor.getString(1)+"|"+cursor.getString(2)+",";

                }while (cursor.moveToNext());
            }
        }finally{
            cursor.close();
        }

        return tiles;
    }




    public HashMap<String, String> getNchoLosser(String winnerId, String activeFunId){

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        // Any player other than the winner in this game; with more than one, the loop keeps only
        // the last row the cursor returns.
        String selectQuery = "SELECT * FROM nchoPlayers WHERE playerId != ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{winnerId, activeFunId});
        try{
            if(cursor.moveToFirst()){

                do{

                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                }while (cursor.moveToNext());
            }
            else{

                wordList.put("playerId", " ");
                wordList.put("playerName", " ");
                wordList.put("playTurn", " ");
                wordList.put("activeFunId", " ");
                wordList.put("playerImageUrl", " ");
            }
        }finally{
            cursor.close();
        }

        return wordList;
    }


    public HashMap<String, String> getDraughtLosser(String winnerId, String activeFunId){

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        // Every other player in this game; with several, only the last row read is kept.
        String selectQuery = "SELECT * FROM draughtPlayers WHERE playerId != ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{winnerId, activeFunId});
        try{
            if(cursor.moveToFirst()){

                do{

                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                }while (cursor.moveToNext());
            }
            else{

                wordList.put("playerId", " ");
                wordList.put("playerName", " ");
                wordList.put("playTurn", " ");
                wordList.put("activeFunId", " ");
                wordList.put("playerImageUrl", " ");
            }
        }finally{
            cursor.close();
        }

        return wordList;
    }


    public HashMap<String, String> getSnakeLosser(String winnerId, String activeFunId){

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        // Every other player in this game; with several, only the last row read is kept.
        String selectQuery = "SELECT * FROM snakePlayers WHERE playerId != ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{winnerId, activeFunId});
        try{
            if(cursor.moveToFirst()){

                do{

                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                }while (cursor.moveToNext());
            }
            else{
                wordList.put("playerId", " ");
                wordList.put("playerName", " ");
                wordList.put("playTurn", " ");
                wordList.put("activeFunId", " ");
                wordList.put("playerImageUrl", " ");
            }
        }finally{
            cursor.close();
        }

        return wordList;
    }

    public HashMap<String, String> getDraughtNextPlayerX(String funId, String activeFunId){

        HashMap<String, String> wordList = new HashMap<String, String>();

        String nextPlayerId = "";
        String nextPlayerName = "";
        String nextPlayTurn = "";
        try{


            // The current player comes from the funs row, and the turn number from draughtPlayers;
            // both lookups must match the same activeFunId or the turn read belongs to another
            // game.
            String currentPlayerId = getFuns(funId, activeFunId).get("currentPlayerId");
            String currentPlayerName = getDraughtPlayers(currentPlayerId, activeFunId).get("playerName");
            String currentPlayTurn = getDraughtPlayers(currentPlayerId, activeFunId).get("playTurn");

            // Integer.valueOf throws on a null or non-numeric playTurn; the empty catch then
            // returns an empty map, so callers get no next-player keys at all rather than blanks.
            // Example: currentPlayTurn "2" asks getNextPlayer for turn "3".
            nextPlayerId = getNextPlayer(String.valueOf((Integer.valueOf(currentPlayTurn)+1)), funId, activeFunId).get("playerId");
            nextPlayerName = getNextPlayer(String.valueOf((Integer.valueOf(currentPlayTurn)+1)), funId, activeFunId).get("playerName");
            nextPlayTurn = getNextPlayer(String.valueOf((Integer.valueOf(currentPlayTurn)+1)), funId, activeFunId).get("playTurn");

            wordList.put("nextPlayerId", nextPlayerId);
            wordList.put("nextPlayerName", nextPlayerName);
            wordList.put("nextPlayTurn", nextPlayTurn);
        }catch(Exception e){}



        return wordList;
    }


    public HashMap<String, String> getSnakeNextPlayerX(String funId, String activeFunId){

        HashMap<String, String> wordList = new HashMap<String, String>();

        String nextPlayerId = "";
        String nextPlayerName = "";
        String nextPlayTurn = "";
        try{


            // The current player is read from funs, and the turn number from snakePlayers, both
            // for the same activeFunId.
            String currentPlayerId = getFuns(funId, activeFunId).get("currentPlayerId");
            String currentPlayerName = getSnakePlayers(currentPlayerId, activeFunId).get("playerName");
            String currentPlayTurn = getSnakePlayers(currentPlayerId, activeFunId).get("playTurn");

            // Same turn arithmetic as the draught version: turn "1" looks up turn "2". Any
            // failure, including a missing current player, leaves the returned map empty.
            nextPlayerId = getNextPlayer(String.valueOf((Integer.valueOf(currentPlayTurn)+1)), funId, activeFunId).get("playerId");
            nextPlayerName = getNextPlayer(String.valueOf((Integer.valueOf(currentPlayTurn)+1)), funId, activeFunId).get("playerName");
            nextPlayTurn = getNextPlayer(String.valueOf((Integer.valueOf(currentPlayTurn)+1)), funId, activeFunId).get("playTurn");

            wordList.put("nextPlayerId", nextPlayerId);
            wordList.put("nextPlayerName", nextPlayerName);
            wordList.put("nextPlayTurn", nextPlayTurn);
        }catch(Exception e){}



        return wordList;
    }





    /**
     * The insert result is ignored, so a failed insert is silent; keys missing from queryValues
     * are stored as NULL.
     */
    public void addLudoTilePosition(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("tileHolderId", queryValues.get("tileHolderId"));
        values.put("positionId", queryValues.get("positionId"));
        values.put("activeFunId", queryValues.get("activeFunId"));



        database.insert("ludoTiles", null, values);
    }

    public void addDraughtTilePosition(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();


        values.put("tileHolderId", queryValues.get("tileHolderId"));
        values.put("positionId", queryValues.get("positionId"));
        values.put("activeFunId", queryValues.get("activeFunId"));

        database.insert("draughtTiles", null, values);
    }



    /**
     * The update matches on tileId and activeFunId, so a tile id that is not found changes nothing
     * and raises no error.
     */
    public void setLudoTilePosition(String positionId, String tileId, String activeFunId) {
        Log.d(LOGCAT, "set ludo tile position");

        SQLiteDatabase database = this.getWritableDatabase();

        String query = "UPDATE ludoTiles SET positionId = ? WHERE tileId = ? AND activeFunId = ?";
        Log.d("query", query);

        database.execSQL(query, new String[] {positionId, tileId, activeFunId});

    }


    /**
     * The update matches on both tileId and activeFunId; no row matched means no change.
     */
    public void setDraughtTilePosition(String positionId, String tileId, String activeFunId) {
        Log.d(LOGCAT, "set draught tile position");

        SQLiteDatabase database = this.getWritableDatabase();

        String query = "UPDATE draughtTiles SET positionId = ? WHERE tileId = ? AND activeFunId = ?";
        Log.d("query", query);

        database.execSQL(query, new String[] {positionId, tileId, activeFunId});

    }


    /**
     * Only tileTypeId changes; position is left unchanged.
     */
    public void setDraughtTileType(String tileTypeId, String tileId, String activeFunId) {
        Log.d(LOGCAT, "set draught tile type");

        SQLiteDatabase database = this.getWritableDatabase();

        String query = "UPDATE draughtTiles SET tileTypeId = ? WHERE tileId = ? AND activeFunId = ?";
        Log.d("query", query);

        database.execSQL(query, new String[] {tileTypeId, tileId, activeFunId});

    }





    public void addWifiMode(HashMap<String, String> queryValues) {

        // The table is cleared first so at most one wifi mode row exists and getWifiMode reads a
        // single row.
        deleteAllWifiMode();

        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("networkEndName", queryValues.get("networkEndName"));
        values.put("wifiModePlayerId", queryValues.get("wifiModePlayerId"));
        values.put("wifiModeOpponentId", queryValues.get("wifiModeOpponentId"));
        values.put("funId", queryValues.get("funId"));

        database.insert("wifiMode", null, values);
    }

    /**
     * Only rows for this player are removed; addWifiMode already keeps the table to a single row.
     */
    public void deleteWifiMode(String wifiModePlayerId) {
        Log.d(LOGCAT, "delete wifi mode");

        SQLiteDatabase database = this.getWritableDatabase();

        String wifiMode = "DELETE FROM wifiMode WHERE wifiModePlayerId = ?";
        Log.d("query", wifiMode);

        database.execSQL(wifiMode,new String[] {wifiModePlayerId});
    }

    public void deleteAllWifiMode() {
        Log.d(LOGCAT, "delete all wifi mode");

        SQLiteDatabase database = this.getWritableDatabase();

        String wifiMode = "DELETE FROM wifiMode";
        Log.d("query", wifiMode);

        database.execSQL(wifiMode);
    }

    /**
     * The loop keeps the last row; addWifiMode keeps just one.
     */
    public HashMap<String, String> getWifiMode() {

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM wifiMode";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try{
            if(cursor.moveToFirst()){

                do{

                    wordList.put("networkEndName", cursor.getString(1));
                    wordList.put("wifiModePlayerId", cursor.getString(2));
                    wordList.put("wifiModeOpponentId", cursor.getString(3));
                    wordList.put("funId", cursor.getString(4));

                }while (cursor.moveToNext());
            }
            else
            {
                wordList.put("networkEndName", "0");
                wordList.put("wifiModePlayerId", "0");
                wordList.put("wifiModeOpponentId", "0");
                wordList.put("funId", "0");
            }
        }finally{
            cursor.close();
        }

        return wordList;
    }








    /**
     * The insert result is ignored; any key missing from queryValues is stored as NULL.
     */
    public void addMeEcho(HashMap<String, String> queryValues) {

        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();


        values.put("echoId", queryValues.get("echoId"));
        values.put("categoryId", queryValues.get("categoryId"));
        values.put("categoryName", queryValues.get("categoryName"));
        values.put("title", queryValues.get("title"));
        values.put("description", queryValues.get("description"));
        values.put("mediaTypeId", queryValues.get("mediaTypeId"));
        values.put("mediaUrl", queryValues.get("mediaUrl"));
        values.put("latitude", queryValues.get("latitude"));
        values.put("longitude", queryValues.get("longitude"));
        values.put("activePeriod", queryValues.get("activePeriod"));
        values.put("userName", queryValues.get("userName"));
        values.put("userId", queryValues.get("userId"));
        values.put("createdAt", queryValues.get("createdAt"));
        values.put("lastUpdatedAt", queryValues.get("lastUpdatedAt"));
        values.put("visibilityTypeId", queryValues.get("visibilityTypeId"));
        values.put("liked", queryValues.get("liked"));
        values.put("countsUnseen", queryValues.get("countsUnseen"));
        values.put("countComments", queryValues.get("countComments"));
        values.put("countDislikes", queryValues.get("countDislikes"));
        values.put("countLikes", queryValues.get("countLikes"));
        values.put("countShares", queryValues.get("countShares"));
        values.put("countViews", queryValues.get("countViews"));

        database.insert("meEcho", null, values);
    }






    /**
     * Overload that also replaces mediaTypeId and mediaUrl; placeholders bind in array order, so
     * the two lists must stay aligned.
     */
    public void updateBilocateEcho(String categoryId, String categoryName,
                                   String title, String description,
                                   String mediaTypeId, String mediaUrl,
                                   String latitude, String longitude, String echoId) {

        Log.d(LOGCAT, "update bilocate echo");

        SQLiteDatabase database = this.getWritableDatabase();

        String query = "UPDATE bilocateEcho SET categoryId = ?, categoryName = ?, " +
                "title = ?, description = ?, mediaTypeId = ?, mediaUrl = ?, latitude = ?, longitude = ? WHERE echoId = ?";
        Log.d("query", query);

        database.execSQL(query, new String[] {categoryId, categoryName, title, description, mediaTypeId, mediaUrl, latitude, longitude, echoId});

    }


    /**
     * Overload that leaves mediaTypeId and mediaUrl unchanged; echoId binds last to match the
     * WHERE clause.
     */
    public void updateBilocateEcho(String categoryId, String categoryName,
                                   String title, String description,
                                   String latitude, String longitude, String echoId) {

        Log.d(LOGCAT, "update bilocate echo");

        SQLiteDatabase database = this.getWritableDatabase();

        String query = "UPDATE bilocateEcho SET categoryId = ?, categoryName = ?, " +
                "title = ?, description = ?, latitude = ?, longitude = ? WHERE echoId = ?";
        Log.d("query", query);

        database.execSQL(query, new String[] {categoryId, categoryName, title, description, latitude, longitude, echoId});

    }








    /**
     * Same fields as addMeEcho except countsUnseen, which is not stored here.
     */
    public void addBilocateEcho(HashMap<String, String> queryValues) {

        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();


        values.put("echoId", queryValues.get("echoId"));
        values.put("categoryId", queryValues.get("categoryId"));
        values.put("categoryName", queryValues.get("categoryName"));
        values.put("title", queryValues.get("title"));
        values.put("description", queryValues.get("description"));
        values.put("mediaTypeId", queryValues.get("mediaTypeId"));
        values.put("mediaUrl", queryValues.get("mediaUrl"));
        values.put("latitude", queryValues.get("latitude"));
        values.put("longitude", queryValues.get("longitude"));
        values.put("activePeriod", queryValues.get("activePeriod"));
        values.put("userName", queryValues.get("userName"));
        values.put("userId", queryValues.get("userId"));
        values.put("createdAt", queryValues.get("createdAt"));
        values.put("lastUpdatedAt", queryValues.get("lastUpdatedAt"));
        values.put("visibilityTypeId", queryValues.get("visibilityTypeId"));
        values.put("liked", queryValues.get("liked"));
        values.put("countComments", queryValues.get("countComments"));
        values.put("countDislikes", queryValues.get("countDislikes"));
        values.put("countLikes", queryValues.get("countLikes"));
        values.put("countShares", queryValues.get("countShares"));
        values.put("countViews", queryValues.get("countViews"));

        database.insert("bilocateEcho", null, values);
    }


    /**
     * COUNT(*) always yields one row, so the result is a numeric string such as "0" and the null
     * initial value is never returned in practice.
     */
    public String getBilocateEchoCount(){
        SQLiteDatabase database = this.getReadableDatabase();
        String countracks = null;

        String selectQuery = "SELECT COUNT(*) FROM bilocateEcho";

        Cursor cursor = database.rawQuery(selectQuery, null);
        try{

            if(cursor.moveToFirst()){

                do{
                    countracks = cursor.getString(0);

                }while (cursor.moveToNext());
            }
        }finally{
            cursor.close();
        }

        return countracks;
    }


    /**
     * The update matches on echoId alone; there is no activeFunId scope for echoes.
     */
    public void setBilocateEchoLiked(String liked, String echoId) {
        Log.d(LOGCAT, "set bilocate echo liked");

        SQLiteDatabase database = this.getWritableDatabase();

        String query = "UPDATE bilocateEcho SET liked = ? WHERE echoId = ?";
        Log.d("query", query);

        database.execSQL(query, new String[] {liked, echoId});

    }



}
