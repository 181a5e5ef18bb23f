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

    public String getFunCount(String funId) {
        String countQuery = "SELECT COUNT(*) FROM funs WHERE funId = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        // COUNT(*) always yields exactly one row, so count is set whenever the query runs. It is
        // returned as the text form of the number, for example "0".
        Cursor cursor = database.rawQuery(countQuery, new String[]{funId});
        String count = null;
        try{
            if(cursor.moveToFirst()){
                do{
                    count = cursor.getString(0);
                }while(cursor.moveToNext());
            }
        }finally {
            cursor.close();
        }

        return count;

    }

    /**
     * Returns one funs row, or fixed defaults when the table is empty. In the defaults, startedAt,
     * endedAt and stakeOption are "0" and the other fields are a single space.
     */
    public HashMap<String, String> getFunsSingle(){
        HashMap<String,String> wordList = new HashMap<String, String>();
        // Without ORDER BY, which row comes first is up to SQLite, so this is not a stable choice
        // when several funs exist.
        String selectQuery = "SELECT * FROM funs LIMIT 1";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do{
                    // Columns are read by position from 1 to 13, and column 0 is never read.
                    // Reordering the funs table columns would put wrong values under these keys.
                    wordList.put("funId", cursor.getString(1));
                    wordList.put("funName", cursor.getString(2));
                    wordList.put("startedAt", cursor.getString(3));
                    wordList.put("endedAt", cursor.getString(4));
                    wordList.put("winnerId", cursor.getString(5));
                    wordList.put("currentReport", cursor.getString(6));
                    wordList.put("nextReport", cursor.getString(7));
                    wordList.put("currentPlayerId", cursor.getString(8));
                    wordList.put("currentCardId", cursor.getString(9));
                    wordList.put("currentCardType", cursor.getString(10));
                    wordList.put("stakeOption", cursor.getString(11));
                    wordList.put("activeFunId", cursor.getString(12));
                    wordList.put("lastUpdatedAt", cursor.getString(13));
                }while(cursor.moveToNext());
            }else{
                wordList.put("funId", " ");
                wordList.put("funName", " ");
                wordList.put("startedAt", "0");
                wordList.put("endedAt", "0");
                wordList.put("winnerId", " ");
                wordList.put("currentReport", " ");
                wordList.put("nextReport", " ");
                wordList.put("currentPlayerId", " ");
                wordList.put("currentCardId", " ");
                wordList.put("currentCardType", " ");
                wordList.put("stakeOption", "0");
                wordList.put("activeFunId", " ");
                wordList.put("lastUpdatedAt", " ");
            }
        }finally {
            cursor.close();
        }
        return wordList;
    }

    public String getActiveFunCount(){
        return String.valueOf(Integer.valueOf(getFunCount()));
    }

    public void deleteAllFuns(){
        Log.d(LOGCAT,"delete funs");
        SQLiteDatabase database = this.getWritableDatabase();
        // Deletes every funs row. Later lookups then return their default maps.
        String deleteQuery = "DELETE FROM funs";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);

    }

    public void deleteFuns(String funId, String activeFunId){
        Log.d(LOGCAT,"delete funs");
        SQLiteDatabase database = this.getWritableDatabase();
        // Bind order is funId, then activeFunId, matching the placeholders.
        String deleteQuery = "DELETE FROM funs WHERE funId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{funId, activeFunId});

    }

    public HashMap<String, String> getNextPlayer(String playTurn, String funId, String activeFunId){
        HashMap<String,String> wordList = new HashMap<String, String>();
        String selectQuery;

        // The caller passes the current turn plus one. If that minus one equals the player count,
        // the last player just moved, so play wraps to turn 1. For example, with 4 players and
        // current turn 4, the caller passes "5", and 5-1 == 4 resets it to "1". This assumes turns
        // are numbered 1..count with no gaps.
        if(funId.equals("2")){
            // wrap around to the first player after the last one
            if(Integer.valueOf(playTurn)-1 == Integer.valueOf(getWhotPlayerCount(activeFunId))){
                playTurn = "1";
            }
            selectQuery = "SELECT * FROM whotPlayers WHERE playTurn = ? AND activeFunId = ?";
            SQLiteDatabase database = this.getReadableDatabase();
            // If more than one row shares this turn and activeFunId, the loop below keeps the
            // values of the last row read.
            Cursor cursor = database.rawQuery(selectQuery, new String[]{playTurn, activeFunId});
            try {
                if (cursor.moveToFirst()) {
                    do{
                        wordList.put("playerId", cursor.getString(1));
                        wordList.put("playerName", cursor.getString(2));
                        wordList.put("playTurn", cursor.getString(3));
                        wordList.put("activeFunId", cursor.getString(4));
                        wordList.put("playerImageUrl", cursor.getString(5));
                    }while(cursor.moveToNext());
                }else{
                    wordList.put("playerId", "");
                    wordList.put("playerName", "");
                    wordList.put("playTurn", "");
                    wordList.put("activeFunId", "");
                    wordList.put("playerImageUrl", "");
                }
            }finally {
                cursor.close();
            }
        }else if(funId.equals("4")){
            // Same wrap rule as the first branch, using this table's player count.
            if(Integer.valueOf(playTurn)-1 == Integer.valueOf(getSnakeAndLadderPlayerCount(activeFunId))){
                playTurn = "1";
            }
            selectQuery = "SELECT * FROM snakeAndLadderPlayers WHERE playTurn = ? AND activeFunId = ?";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{playTurn, activeFunId});
            try {
                if (cursor.moveToFirst()) {
                    do{
                        wordList.put("playerId", cursor.getString(1));
                        wordList.put("playerName", cursor.getString(2));
                        wordList.put("playTurn", cursor.getString(3));
                        wordList.put("activeFunId", cursor.getString(4));
                        wordList.put("playerImageUrl", cursor.getString(5));
                    }while(cursor.moveToNext());

                }else{
                    wordList.put("playerId", " ");
                    wordList.put("playerName", " ");
                    wordList.put("playTurn", " ");
                    wordList.put("activeFunId", " ");
                    wordList.put("playerImageUrl", " ");

                }
            }finally {
                cursor.close();
            }
        }else if(funId.equals("5")){
            // Same wrap rule as the first branch, using this table's player count.
            if(Integer.valueOf(playTurn)-1 == Integer.valueOf(getDraughtPlayerCount(activeFunId))){
                playTurn = "1";
            }
            selectQuery = "SELECT * FROM draughtPlayers WHERE playTurn = ? AND activeFunId = ?";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{playTurn, activeFunId});
            try {
                if (cursor.moveToFirst()) {
                    do{
                        wordList.put("playerId", cursor.getString(1));
                        wordList.put("playerName", cursor.getString(2));
                        wordList.put("playTurn", cursor.getString(3));
                        wordList.put("activeFunId", cursor.getString(4));
                        wordList.put("playerImageUrl", cursor.getString(5));
                    }while(cursor.moveToNext());
                }else{
                    wordList.put("playerId", " ");
                    wordList.put("playerName", " ");
                    wordList.put("playTurn", " ");
                    wordList.put("activeFunId", " ");
                    wordList.put("playerImageUrl", " ");
                }
            }finally {
                cursor.close();
            }
        }else if(funId.equals("6")){
            // Same wrap rule as the first branch, using this table's player count.
            if(Integer.valueOf(playTurn)-1 == Integer.valueOf(getNchoPlayerCount(activeFunId))){
                playTurn = "1";
            }
            selectQuery = "SELECT * FROM nchoPlayers WHERE playTurn = ? AND activeFunId = ?";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{playTurn, activeFunId});
            try {
                if (cursor.moveToFirst()) {
                    do{
                        wordList.put("playerId", cursor.getString(1));
                        wordList.put("playerName", cursor.getString(2));
                        wordList.put("playTurn", cursor.getString(3));
                        wordList.put("activeFunId", cursor.getString(4));
                        wordList.put("playerImageUrl", cursor.getString(5));
                    }while(cursor.moveToNext());
                }else{
                    wordList.put("playerId", " ");
                    wordList.put("playerName", " ");
                    wordList.put("playTurn", " ");
                    wordList.put("activeFunId", " ");
                    wordList.put("playerImageUrl", " ");
                }
            }finally {
                cursor.close();
            }
        }
        return wordList;
    }

    /**
     * Works out who plays after the fun's currentPlayerId. It returns nextPlayerId, nextPlayerName
     * and nextPlayTurn, or an empty map if any step fails.
     */
    public HashMap<String, String> getNextPlayerX(String funId, String activeFunId){
        HashMap<String,String> wordList = new HashMap<String, String>();
        try {
            // Without a matching fun row, this reads the default " ". The player lookup then finds
            // nothing, playTurn becomes "", and parsing it below throws into the catch.
            String playerId = getFuns(funId, activeFunId).get("currentPlayerId");

            String playerName = " ";
            String playTurn = "";
            if(funId.equals("2")){
                playerName = getWhotPlayers(playerId, activeFunId).get("playerName");
                playTurn = getWhotPlayers(playerId, activeFunId).get("playTurn");
            }else if(funId.equals("4")){
                playerName = getSnakeAndLadderPlayers(playerId, activeFunId).get("playerName");
                playTurn = getSnakeAndLadderPlayers(playerId, activeFunId).get("playTurn");
            }else if(funId.equals("5")){
                playerName = getDraughtPlayers(playerId, activeFunId).get("playerName");
                playTurn = getDraughtPlayers(playerId, activeFunId).get("playTurn");
            }else if(funId.equals("6")){
                playerName = getSnakePlayers(playerId, activeFunId).get("playerName");
                playTurn = getSnakePlayers(playerId, activeFunId).get("playTurn");
            }
            // Each of these three calls runs its own count and select queries. They agree only
            // while the tables are not changed between calls.
            String nextPlayerId = getNextPlayer(String.valueOf(Integer.valueOf(playTurn)+1), funId, activeFunId).get("playerId");
            String nextPlayerName = getNextPlayer(String.valueOf(Integer.valueOf(playTurn)+1), funId, activeFunId).get("playerName");
            String nextPlayTurn = getNextPlayer(String.valueOf(Integer.valueOf(playTurn)+1), funId, activeFunId).get("playTurn");
            wordList.put("nextPlayerId", nextPlayerId);
            wordList.put("nextPlayerName", nextPlayerName);
            wordList.put("nextPlayTurn", nextPlayTurn);
        }catch(Exception ex){

        }
        return wordList;
    }

    /**
     * Reads every funs row with no filter. Each row overwrites the previous one, so the map holds
     * the last row the cursor returns.
     */
    public HashMap<String, String> getFuns(){
        HashMap<String,String> wordList = new HashMap<String, String>();
        String selectQuery = "SELECT * FROM funs";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do{
                    wordList.put("funId", cursor.getString(1));
                    wordList.put("funName", cursor.getString(2));
                    wordList.put("startedAt", cursor.getString(3));
                    wordList.put("endedAt", cursor.getString(4));
                    wordList.put("winnerId", cursor.getString(5));
                    wordList.put("currentReport", cursor.getString(6));
                    wordList.put("nextReport", cursor.getString(7));
                    wordList.put("currentPlayerId", cursor.getString(8));
                    wordList.put("currentCardId", cursor.getString(9));
                    wordList.put("currentCardType", cursor.getString(10));
                    wordList.put("stakeOption", cursor.getString(11));
                    wordList.put("activeFunId", cursor.getString(12));
                    wordList.put("lastUpdatedAt", cursor.getString(13));
                }while(cursor.moveToNext());
            }else{
                // Unlike the other fun lookups, the empty-table defaults here are "", with only
                // stakeOption set to "0".
                wordList.put("funId", "");
                wordList.put("funName", "");
                wordList.put("startedAt", "");
                wordList.put("endedAt", "");
                wordList.put("winnerId", "");
                wordList.put("currentReport", "");
                wordList.put("nextReport", "");
                wordList.put("currentPlayerId", "");
                wordList.put("currentCardId", "");
                wordList.put("currentCardType", "");
                wordList.put("stakeOption", "0");
                wordList.put("activeFunId", "");
                wordList.put("lastUpdatedAt", "");
            }
        }finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * Fun lookup by funId alone. If several rows share the funId, each overwrites the last, so the
     * final row wins.
     */
    public HashMap<String, String> getFuns(String funId){
        HashMap<String,String> wordList = new HashMap<String, String>();
        String selectQuery = "SELECT * FROM funs WHERE funId = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{funId});
        try {
            if (cursor.moveToFirst()) {
                do{
                    wordList.put("funId", cursor.getString(1));
                    wordList.put("funName", cursor.getString(2));
                    wordList.put("startedAt", cursor.getString(3));
                    wordList.put("endedAt", cursor.getString(4));
                    wordList.put("winnerId", cursor.getString(5));
                    wordList.put("currentReport", cursor.getString(6));
                    wordList.put("nextReport", cursor.getString(7));
                    wordList.put("currentPlayerId", cursor.getString(8));
                    wordList.put("currentCardId", cursor.getString(9));
                    wordList.put("currentCardType", cursor.getString(10));
                    wordList.put("stakeOption", cursor.getString(11));
                    wordList.put("activeFunId", cursor.getString(12));
                    wordList.put("lastUpdatedAt", cursor.getString(13));
                }while(cursor.moveToNext());
            }else{
                // The requested funId is echoed back even when no row exists, so funId being set
                // does not prove the fun is stored.
                wordList.put("funId", funId);
                wordList.put("funName", " ");
                wordList.put("startedAt", "0");
                wordList.put("endedAt", "0");
                wordList.put("winnerId", " ");
                wordList.put("currentReport", " ");
                wordList.put("nextReport", " ");
                wordList.put("currentPlayerId", " ");
                wordList.put("currentCardId", " ");
                wordList.put("currentCardType", " ");
                wordList.put("stakeOption", "0");
                wordList.put("activeFunId", "");
                wordList.put("lastUpdatedAt", " ");
            }
        }finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * Looks up the fun instance matching both ids. The miss defaults echo both ids back to the
     * caller.
     */
    public HashMap<String, String> getFuns(String funId, String activeFunId){
        HashMap<String,String> wordList = new HashMap<String, String>();
        String selectQuery = "SELECT * FROM funs WHERE funId = ? AND activeFunId = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{funId,activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do{
                    wordList.put("funId", cursor.getString(1));
                    wordList.put("funName", cursor.getString(2));
                    wordList.put("startedAt", cursor.getString(3));
                    wordList.put("endedAt", cursor.getString(4));
                    wordList.put("winnerId", cursor.getString(5));
                    wordList.put("currentReport", cursor.getString(6));
                    wordList.put("nextReport", cursor.getString(7));
                    wordList.put("currentPlayerId", cursor.getString(8));
                    wordList.put("currentCardId", cursor.getString(9));
                    wordList.put("currentCardType", cursor.getString(10));
                    wordList.put("stakeOption", cursor.getString(11));
                    wordList.put("activeFunId", cursor.getString(12));
                    wordList.put("lastUpdatedAt", cursor.getString(13));
                }while(cursor.moveToNext());
            }else{
                wordList.put("funId", funId);
                wordList.put("funName", " ");
                wordList.put("startedAt", "0");
                wordList.put("endedAt", "0");
                wordList.put("winnerId", " ");
                wordList.put("currentReport", " ");
                wordList.put("nextReport", " ");
                wordList.put("currentPlayerId", " ");
                wordList.put("currentCardId", " ");
                wordList.put("currentCardType", " ");
                wordList.put("stakeOption", "0");
                wordList.put("activeFunId", activeFunId);
                wordList.put("lastUpdatedAt", " ");
            }
        }finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * Runs the same query as getFuns(String) and returns the whole row, not just activeFunId.
     */
    public HashMap<String, String> getActiveFunId(String funId){
        HashMap<String,String> wordList = new HashMap<String, String>();
        String selectQuery = "SELECT * FROM funs WHERE funId = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{funId});
        try {
            if (cursor.moveToFirst()) {
                do{
                    wordList.put("funId", cursor.getString(1));
                    wordList.put("funName", cursor.getString(2));
                    wordList.put("startedAt", cursor.getString(3));
                    wordList.put("endedAt", cursor.getString(4));
                    wordList.put("winnerId", cursor.getString(5));
                    wordList.put("currentReport", cursor.getString(6));
                    wordList.put("nextReport", cursor.getString(7));
                    wordList.put("currentPlayerId", cursor.getString(8));
                    wordList.put("currentCardId", cursor.getString(9));
                    wordList.put("currentCardType", cursor.getString(10));
                    wordList.put("stakeOption", cursor.getString(11));
                    wordList.put("activeFunId", cursor.getString(12));
                    wordList.put("lastUpdatedAt", cursor.getString(13));
                }while(cursor.moveToNext());
            }else{
                wordList.put("funId", funId);
                wordList.put("funName", " ");
                wordList.put("startedAt", "0");
                wordList.put("endedAt", "0");
                wordList.put("winnerId", " ");
                wordList.put("currentReport", " ");
                wordList.put("nextReport", " ");
                wordList.put("currentPlayerId", " ");
                wordList.put("currentCardId", " ");
                wordList.put("currentCardType", " ");
                wordList.put("stakeOption", "0");
                // On a miss activeFunId is "", which callers can test to see whether any instance
                // exists.
                wordList.put("activeFunId", "");
                wordList.put("lastUpdatedAt", " ");
            }
        }finally {
        cursor.close();
         }
    return wordList;
}

    /**
     * Only rows matching both funId and activeFunId change. If nothing matches, nothing changes
     * and no error is raised.
     */
    public void setFunStart(String funId, String startedAt, String activeFunId, String lastUpdatedAt){
        Log.d(LOGCAT,"set fun start");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE funs SET startedAt = ?, lastUpdatedAt = ? WHERE funId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{startedAt, lastUpdatedAt, funId, activeFunId});

    }

    public void setFunEnd(String funId, String endedAt, String winnerId, String activeFunId, String lastUpdatedAt){
        Log.d(LOGCAT,"set fun end");
        SQLiteDatabase database = this.getWritableDatabase();
        // Ending a fun writes startedAt back to '0', the same value the lookup defaults use for a
        // fun that is not running.
        String deleteQuery = "UPDATE funs SET startedAt = '0', lastUpdatedAt = ?, endedAt = ?, winnerId = ? WHERE funId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        // Bind arguments must follow the order of the ? placeholders: lastUpdatedAt, endedAt,
        // winnerId, funId, activeFunId.
        database.execSQL(deleteQuery, new String[]{lastUpdatedAt, endedAt, winnerId, funId, activeFunId});

    }

    public void setFunReport(String funId, String currentReport, String nextReport, String activeFunId, String lastUpdatedAt){
        Log.d(LOGCAT,"set fun end");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE funs SET currentReport = ?, nextReport = ?, lastUpdatedAt = ? WHERE funId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        // The order here is currentReport, nextReport, lastUpdatedAt, funId, activeFunId, matching
        // the placeholders.
        database.execSQL(deleteQuery, new String[]{currentReport, nextReport, lastUpdatedAt, funId, activeFunId});

    }

    /**
     * Every setter also stamps lastUpdatedAt, so it records the latest change of any kind to the
     * row.
     */
    public void setFunCurrentPlayerId(String funId, String currentPlayerId, String activeFunId, String lastUpdatedAt){
        Log.d(LOGCAT,"set fun current player");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE funs SET currentPlayerId = ?, lastUpdatedAt = ? WHERE funId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{currentPlayerId, lastUpdatedAt, funId, activeFunId});

    }

    public void setFunCurrentCard(String funId, String currentCardId, String currentCardType, String activeFunId, String lastUpdatedAt){
        Log.d(LOGCAT,"set fun current card");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE funs SET currentCardId = ?, currentCardType = ?, lastUpdatedAt = ? WHERE funId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{currentCardId, currentCardType, lastUpdatedAt, funId, activeFunId});

    }

    /**
     * Missing map keys insert NULL into that column. The playTurn given here must fit the 1..count
     * numbering that the turn wrap in getNextPlayer depends on.
     */
    public void addWhotPlayer(HashMap<String, String> queryValues){
        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("playerId", queryValues.get("playerId"));
        values.put("playerName", queryValues.get("playerName"));
        values.put("playTurn", queryValues.get("playTurn"));
        values.put("activeFunId", queryValues.get("activeFunId"));
        values.put("playerImageUrl", queryValues.get("playerImageUrl"));

        database.insert("whotPlayers", null, values);

    }

    /**
     * Removes players of every fun instance, not only the current one.
     */
    public void deleteAllWhotPlayers(){
        Log.d(LOGCAT,"delete game players");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM whotPlayers";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * Removes one player from one instance. The turn numbers of the remaining players are not
     * renumbered.
     */
    public void deleteWhotPlayers(String playerId, String activeFunId){
        Log.d(LOGCAT,"delete game players");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM whotPlayers WHERE playerId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{playerId, activeFunId});
    }

    /**
     * Removes all players of one fun instance.
     */
    public void deleteWhotPlayers(String activeFunId){
        Log.d(LOGCAT,"delete game players");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM whotPlayers WHERE activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{activeFunId});
    }

    /**
     * Reads a player by id within one instance. Column positions 1 to 5 must match the table
     * layout, and on a miss every field is "".
     */
    public HashMap<String, String> getWhotPlayers(String playerId, String activeFunId){
        HashMap<String,String> wordList = new HashMap<String, String>();
        String selectQuery = "SELECT * FROM whotPlayers WHERE playerId = ? AND activeFunId = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{playerId, activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do{
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));
                }while(cursor.moveToNext());
            }else{
                wordList.put("playerId", "");
                wordList.put("playerName", "");
                wordList.put("playTurn", "");
                wordList.put("activeFunId", "");
                wordList.put("playerImageUrl", "");
            }
        }finally {
            cursor.close();
        }
        return wordList;
    }


}
