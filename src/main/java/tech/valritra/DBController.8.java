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
     * This field is separate from the parameters of the same name. The add methods read their
     * argument, not this map.
     */
    HashMap<String, String> queryValues = new HashMap<String, String>();


    /**
     * Returns one player of the given fun who holds the given turn, as a map with the keys
     * playerId, playerName, playTurn, activeFunId and playerImageUrl.
     */
    public HashMap<String, String> getWhotPlayersByTurn(String playTurn, String activeFunId){
        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM whotPlayers WHERE playTurn = ? AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{playTurn, activeFunId});
        try {
            // If no row matches, the map is returned empty, so get() on any key gives null.
            if (cursor.moveToFirst()) {
                do {
                    // Column 0 is skipped. Columns 1 to 5 must stay in this order in the table,
                    // because they are read by position and not by name. If there are several
                    // matching rows, each one overwrites the map, so the values come from the last
                    // row the cursor returns.
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * Returns a player of the fun other than playerId. With more than one opponent, only the last
     * row read is kept.
     */
    public HashMap<String, String> getWhotPlayersByOpponent(String playerId, String activeFunId){
        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM whotPlayers WHERE playerId != ? AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{playerId, activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }


    public HashMap<String, String> getNchoPlayersByOpponent(String playerId, String activeFunId){
        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM nchoPlayers WHERE playerId != ? AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{playerId, activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public HashMap<String, String> getDraughtPlayersByOpponent(String playerId, String activeFunId){
        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM draughtPlayers WHERE playerId != ? AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{playerId, activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }
    public HashMap<String, String> getSnakeAndLadderPlayersByOpponent(String playerId, String activeFunId){
        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM snakeAndLadderPlayers WHERE playerId != ? AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{playerId, activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public HashMap<String, String> getSnakePlayersByOpponent(String playerId, String activeFunId){
        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM snakePlayers WHERE playerId != ? AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{playerId, activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }




    public HashMap<String, String> getWhotPlayersLast(String activeFunId) {
        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        // Ascending order with LIMIT 1 picks the row with the lowest whotPlayersId, which is the
        // earliest inserted row if that id grows with each insert.
        String selectQuery = "SELECT * FROM whotPlayers WHERE activeFunId = ? ORDER BY whotPlayersId ASC LIMIT 1";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{activeFunId }  );
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }


        return wordList;
    }
    public String getWhotPlayersX(String activeFunId) {

        String playersX="";
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM whotPlayers WHERE activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{activeFunId });
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Each player becomes "playerId|playerName|playTurn|playerImageUrl," with
                    // column 4 left out. For example, two rows give "p1|A|1|img1,p2|B|2|img2,".
                    // Note the trailing comma. An empty result gives "". A null column is appended
                    // as the text "null".
                    playersX += cursor.getString(1) + "|" + cursor.getString(2) + "|" + cursor.getString(3) + "|" + cursor.getString(5) + ",";

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }



        return playersX;
    }

    public String getWhotCardsX(String activeFunId) {

        String playersX="";
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM whotCards WHERE activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{activeFunId });
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Each card becomes "col1|col2,", and the list keeps the trailing comma. No
                    // rows gives "".
                    playersX += cursor.getString(1) + "|" + cursor.getString(2) + ",";

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }



        return playersX;
    }
    public boolean checkIfSnakeAndLadderPlayerExists(String userId, String activeFunId){
        boolean playerExist = false;

        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM snakeAndLadderPlayers WHERE playerId = ? AND activeFunId = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{userId , activeFunId});
        try {
            // A single matching row is enough. The query selects the constant 1, so no columns are
            // read.
            if (cursor.moveToFirst()) {
                playerExist = true;
            } else {
                playerExist = false;
            }
        } finally {
            cursor.close();
        }
        return playerExist;
    }
    //return no. of players
    public String getSnakeAndLadderPlayerCount(String activeFunId){
        SQLiteDatabase db = this.getReadableDatabase();
        // This stays null only if the cursor has no row.
        String count = null;

        String selectQuery = "SELECT COUNT(*) FROM snakeAndLadderPlayers WHERE activeFunId = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    // COUNT(*) always returns exactly one row, so this runs once. The count comes
                    // back as text, for example "3", and is parsed by callers.
                    count = cursor.getString(0);

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return count;
    }

    public HashMap<String, String> getSnakeAndLadderLosser(String winnerId, String activeFunId) {
        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM snakeAndLadderPlayers WHERE playerId != ? AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{winnerId, activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                } while (cursor.moveToNext());
            } else {
                wordList.put("playerId", " ");
                wordList.put("playerName", " ");
                wordList.put("playTurn", " ");
                wordList.put("activeFunId", " ");
                wordList.put("playerImageUrl", " ");
            }
        } finally {
            cursor.close();
        }

        return wordList;
    }

    /**
     * Builds a map with the keys nextPlayerId, nextPlayerName and nextPlayTurn for whoever plays
     * after the current player of the given fun. An empty map means the lookup failed.
     */
    public HashMap<String, String> getSnakeAndLadderNextPlayerX(String funId, String activeFunId){

        HashMap<String, String> wordList = new HashMap<String, String>();
        try {
            // Any exception in this block is swallowed. Callers get an empty map, never a partly
            // filled one, because the puts come only after every lookup has succeeded.
            String currentPlayerId = getFuns(funId, activeFunId).get("currentPlayerId");
            String currentPlayerName = getSnakeAndLadderPlayers(currentPlayerId, activeFunId).get("playerName");
            String currentPlayTurn = getSnakeAndLadderPlayers(currentPlayerId , activeFunId).get("playTurn");

            // Play turns are taken as whole numbers, and the next turn is the current one plus
            // one. For example, a current playTurn of "2" asks for turn "3". If playTurn is "" or
            // not numeric, Integer.valueOf throws, the catch below takes over, and the method
            // returns an empty map.
            String nextPlayerId = getNextPlayer( String.valueOf( ( Integer.valueOf(currentPlayTurn) + 1 ) ) , funId, activeFunId ).get("playerId");
            String nextPlayerName = getNextPlayer(String.valueOf((Integer.valueOf(currentPlayTurn) + 1)), funId, activeFunId).get("playerName");
            String nextPlayTurn = getNextPlayer(String.valueOf((Integer.valueOf(currentPlayTurn) + 1)), funId, activeFunId).get("playTurn");

            wordList.put("nextPlayerId", nextPlayerId);
            wordList.put("nextPlayerName", nextPlayerName);
            wordList.put("nextPlayTurn", nextPlayTurn);
        } catch (Exception e){}

        return wordList;
    }

    public HashMap<String, String> getSnakeAndLadderNextPlayer(String playTurn, String activeFunId) {

        // wrap around to the first player after the last turn
        if(Integer.valueOf(playTurn) - 1 == Integer.valueOf(getSnakeAndLadderPlayerCount(activeFunId)))
        {
            playTurn = "1";
        }

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM snakeAndLadderPlayers WHERE playTurn = ? AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{playTurn, activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                } while (cursor.moveToNext());
            } else {
                wordList.put("playerId", " ");
                wordList.put("playerName", " ");
                wordList.put("playTurn", " ");
                wordList.put("activeFunId", " ");
                wordList.put("playerImageUrl", " ");
            }
        } finally {
            cursor.close();
        }

        return wordList;
    }

    public void addSnakeAndLadderPlayer(HashMap<String, String> queryValues) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("playerId", queryValues.get("playerId"));
        values.put("playerName", queryValues.get("playerName"));
        values.put("playTurn", queryValues.get("playTurn"));
        values.put("activeFunId", queryValues.get("activeFunId"));
        values.put("playerImageUrl", queryValues.get("playerImageUrl"));

        // insert() returns -1 on failure, and the value is not checked. Missing keys in
        // queryValues are stored as NULL.
        db.insert("snakeAndLadderPlayers", null, values);

    }

    //delete all snakeAndLadderPlayers from table
    public void deleteAllSnakeAndLadderPlayers() {
        Log.d(LOGCAT, "delete snake and Ladder players");
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All snakeAndLadder Players from current table
        String deleteQuery = "DELETE FROM snakeAndLadderPlayers";
        Log.d("query", deleteQuery);
        db.execSQL(deleteQuery);
    }

    // snakeAndLadder player
    public void deleteSnakeAndLadderPlayers(String playerId, String activeFunId) {
        Log.d(LOGCAT, "delete game players");
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM snakeAndLadderPlayers WHERE playerId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        db.execSQL(deleteQuery, new String[]{playerId , activeFunId});
    }

    /**
     * Removes every player row of one fun.
     */
    public void deleteSnakeAndLadderPlayers(String activeFunId) {
        Log.d(LOGCAT, "delete snake and ladder players");
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM snakeAndLadderPlayers WHERE activeFunId = ?";
        Log.d("query", deleteQuery);
        db.execSQL(deleteQuery, new String[]{activeFunId});
    }

    public HashMap<String, String> getSnakeAndLadderPlayers(String playerId, String activeFunId) {
        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM snakeAndLadderPlayers WHERE playerId = ? AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{playerId , activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                } while (cursor.moveToNext());
            } else {
                wordList.put("playerId", "");
                wordList.put("playerName", "");
                wordList.put("playTurn", "");
                wordList.put("activeFunId", "");
                wordList.put("playerImageUrl", "");
            }
        } finally {
            cursor.close();
        }

        return wordList;
    }


    public HashMap<String, String> getSnakeAndLadderPlayersByTurn(String playTurn, String activeFunId) {
        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM snakeAndLadderPlayers WHERE playTurn = ? AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{playTurn , activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public HashMap<String, String> getSnakeAndLadderPlayersLast(String activeFunId) {
        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        // The lowest snakeAndLadderPlayersId comes first.
        String selectQuery = "SELECT * FROM snakeAndLadderPlayers WHERE activeFunId = ? ORDER BY snakeAndLadderPlayersId ASC LIMIT 1";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{activeFunId}  );
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return wordList;
    }



    /**
     * Renames the player in the whot, snake and ladder, draught and snake tables, one after
     * another. nchoPlayers is not touched here. Each update is its own statement, so a failure
     * partway leaves the earlier tables already changed.
     */
    public void setWifiPlayerRealName(String userName, String wifiPlayerId) {
        setWhotWifiPlayerRealName(userName, wifiPlayerId);
        setSnakeAndLadderWifiPlayerRealName(userName, wifiPlayerId);
        setDraughtWifiPlayerRealName(userName, wifiPlayerId);
        setSnakeWifiPlayerRealName(userName, wifiPlayerId);
    }
    public void setSnakeWifiPlayerRealName(String userName, String wifiPlayerId) {
        Log.d(LOGCAT, "set snake wifi player real name");
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on playerId alone, across every fun, not just one activeFunId.
        String updateQuery = "UPDATE snakePlayers SET playerName = ? WHERE playerId = ?";
        Log.d("query", updateQuery);
        db.execSQL(updateQuery, new String[]{userName , wifiPlayerId});
    }

    public void setNchoWifiPlayerRealName(String userName, String wifiPlayerId) {
        Log.d(LOGCAT, "set ncho wifi player real name");
        SQLiteDatabase db = this.getWritableDatabase();
        String updateQuery = "UPDATE nchoPlayers SET playerName = ? WHERE playerId = ?";
        Log.d("query", updateQuery);
        db.execSQL(updateQuery, new String[]{userName , wifiPlayerId});
    }

    public void setDraughtWifiPlayerRealName(String userName, String wifiPlayerId) {
        Log.d(LOGCAT, "set draught wifi player real name");
        SQLiteDatabase db = this.getWritableDatabase();
        String updateQuery = "UPDATE draughtPlayers SET playerName = ? WHERE playerId = ?";
        Log.d("query", updateQuery);
        db.execSQL(updateQuery, new String[]{userName , wifiPlayerId});
    }

    public void setWhotWifiPlayerRealName(String userName, String wifiPlayerId) {
        Log.d(LOGCAT, "set whot wifi player real name");
        SQLiteDatabase db = this.getWritableDatabase();
        String updateQuery = "UPDATE whotPlayers SET playerName = ? WHERE playerId = ?";
        Log.d("query", updateQuery);
        db.execSQL(updateQuery, new String[]{userName , wifiPlayerId});
    }

    public void setSnakeAndLadderWifiPlayerRealName(String userName, String wifiPlayerId) {
        Log.d(LOGCAT, "set snake and ladder wifi player real name");
        SQLiteDatabase db = this.getWritableDatabase();
        String updateQuery = "UPDATE snakeAndLadderPlayers SET playerName = ? WHERE playerId = ?";
        Log.d("query", updateQuery);
        db.execSQL(updateQuery, new String[]{userName , wifiPlayerId});
    }


    public String getSnakeAndLadderPlayersX(String activeFunId) {

        String playersX="";
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM snakeAndLadderPlayers WHERE activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{activeFunId });
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Same format as getWhotPlayersX:
                    // "playerId|playerName|playTurn|playerImageUrl," for each row, with a trailing
                    // comma.
                    playersX += cursor.getString(1) + "|" + cursor.getString(2) + "|" + cursor.getString(3) + "|" + cursor.getString(5) + ",";

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }



        return playersX;
    }

    // add snakeAndLadder player position
    public void addSnakeAndLadderPlayerPosition(HashMap<String, String> queryValues) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("playerId", queryValues.get("playerId"));
        values.put("positionId", queryValues.get("positionId"));
        values.put("activeFunId", queryValues.get("activeFunId"));

        db.insert("snakeAndLadderPlayerPosition", null, values);

    }

    public void setSnakeAndLadderPlayerPosition(String positionId, String playerId, String activeFunId) {
        Log.d(LOGCAT, "set snake and ladder player position");
        SQLiteDatabase db = this.getWritableDatabase();
        // Updates every row that matches this player and fun. If no position row exists yet,
        // nothing changes.
        String updateQuery = "UPDATE snakeAndLadderPlayerPosition SET positionId = ? WHERE playerId = ? AND activeFunId = ?";
        Log.d("query", updateQuery);
        db.execSQL(updateQuery, new String[]{positionId , playerId, activeFunId});
    }
    public HashMap<String, String> getSnakeAndLadderPlayerPosition(String playerId, String activeFunId) {
        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM snakeAndLadderPlayerPosition WHERE playerId = ? AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{playerId, activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Only columns 1 and 2 are read. A missing position gives an empty map, and
                    // with duplicate rows the last one wins.
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("positionId", cursor.getString(2));

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return wordList;
    }



    //delete all snakeAndLadder player positions of one fun
    public void deleteSnakeAndLadderPlayerPosition(String activeFunId) {
        // Removes the positions of this fun only.
        Log.d(LOGCAT, "delete all snakeAndLadder player position");
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM snakeAndLadderPlayerPosition WHERE activeFunId = ?";
        Log.d("query", deleteQuery);
        db.execSQL(deleteQuery, new String[]{activeFunId});
    }



}
