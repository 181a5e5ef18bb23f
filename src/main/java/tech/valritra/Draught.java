/*
 * Holds per-game settings for a draughts match and hands player and tile setup to the DBController
 * singleton. The queryValues map is created once and reused, so each addPlayer call overwrites the
 * previous player's five keys before the map goes to the database. The position lists describe a
 * board of 64 squares numbered 0 to 63 in rows of eight.
 */
package tech.valritra;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class Draught {
	Context context;
	int numberOfPlayers;
	HashMap<String, String> userList;
	int cardOnHold;
	/**
	 * The 32 playable squares alternate their starting column by row: row 0 uses odd indices 1 to
	 * 7, row 1 uses even indices 8 to 14, and the pattern repeats up to 62.
	 */
	List<Integer> arraryOfValidPositions = Arrays.asList( 1, 3, 5, 7, 8, 10, 12, 14,
              17, 19, 21, 23, 24, 26, 28, 30,
              33, 35, 37, 39, 40, 42, 44, 46, 
              49, 51, 53, 55, 56, 58, 60, 62);
	
	List<Integer> arraryOfValidPositionsExtremePlayer1 = Arrays.asList( 1, 3, 5, 7);
	List<Integer> arraryOfValidPositionsExtremePlayer2 = Arrays.asList(56, 58, 60, 62); 
	
	/**
	 * Column 7 of rows 0, 2, 4 and 6 (7 + 16k); the west list below is column 0 of rows 1, 3, 5
	 * and 7 (8 + 16k).
	 */
	List<Integer> arraryOfEastPositions = Arrays.asList(7, 23, 39, 55);
	List<Integer> arraryOfWestPositions = Arrays.asList(8, 24, 40, 56);
	int cardCounter = 0;
	DBController dbc;
	HashMap<String, String> queryValues;
	GeneralFunctions gF;
	int shareCard = 0;
	
	public Draught(Context con){
		this.context = con;
		dbc = DBController.getInstance(context);
		gF = new GeneralFunctions(context);
		queryValues = new HashMap<String,String>();
	}
	
	/**
	 * Sets Number Of Players In A Game
	 * @param num
	 */
	public void setNumberOfPlayers(int num){
		numberOfPlayers = num;
	}
	
	/**
	 * Gets Number Of Players In A Game
	 * @return num
	 */
	public int getNumberOfPlayers(){
		return numberOfPlayers;
	}

	/**
	 * Writes all five keys into the shared queryValues map and passes it to addDraughtPlayer, so
	 * every call replaces the values of the previous call.
	 */
	public void addPlayer(String pId, String pName, String playTurn, String funId, String playerImageUrl){
		queryValues.put("playerId", pId);
		queryValues.put("playerName", pName);
		queryValues.put("playTurn", playTurn);
		queryValues.put("activeFunId", funId);
		queryValues.put("playerImageUrl", playerImageUrl);
		dbc.addDraughtPlayer(queryValues);
	}
	
	/**
	 * Tile layout for the game identified by funId is created entirely by the database controller.
	 */
	public void setDraughtTilesPosition(String funId){
		dbc.initializeDraughtTiles(funId);
	}
	
}
