/*
 * Holds the board data and helpers for a Ludo game: the die faces, the tile path for one house, a
 * player's values ready to be stored, and the player count. Dice rolls come from shuffling the six
 * faces. Tile setup is handed to DBController for the given game id.
 */
package tech.valritra;

import android.content.Context;

import java.util.HashMap;
import java.util.Random;

public class Ludo 
{
	Context context;
	DBController dbc;
	GeneralFunctions gF;
	
	/**
	 * The six die faces. Shuffling always produces each face exactly once.
	 */
	int[] arrayOfDie1Faces={1,2,3,4,5,6};
	/**
	 * The ordered path of tile identifiers: 57 entries followed by a final "0".
	 */
	String[] arrayOfHouse1TilePaths = 
		{
		"p1_1","p1_2","p1_3","p1_4","p1_5","p1_6",
		"p2_16","p2_13","p2_10","p2_7","p2_4","p2_1",
		"p2_2","p2_3","p2_6","p2_9","p2_12","p2_15","p2_18",
		"p3_1","p3_2","p3_3","p3_4","p3_5","p3_6", 
		"p3_12","p3_18",
		"p3_17","p3_16","p3_15","p3_14","p3_13","p4_3","p4_6","p4_9","p4_12",
		"p4_15","p4_18","p4_17","p4_16","p4_13","p4_10","p4_7","p4_4","p4_1",
		"p1_18","p1_17","p1_16","p1_15","p1_14","p1_13",
		"p1_7","p1_8","p1_9","p1_10","p1_11","p1_12",
		"0"
		};
	HashMap<String, String> queryValues;
	int numberOfPlayers;
	
	HashMap<String, String> userList;
	
	public Ludo(Context context)
	{
		this.context = context;
		dbc = DBController.getInstance(context);
		gF = new GeneralFunctions(context);
		queryValues = new HashMap<String, String>();
	}
	
	/**
	 * Shuffles a copy with Fisher–Yates, so the caller's array stays as it was. Each step swaps
	 * position i with a random index from 0 to i inclusive. For example, at i = 2, nextInt(3)
	 * picks 0, 1 or 2. An empty array is returned as an empty copy.
	 */
	public static int[] intRandomize(int[] arr) 
	{
	    int[] randomizedArray = new int[arr.length];
	    System.arraycopy(arr, 0, randomizedArray, 0, arr.length);
	    Random rgen = new Random(); 
	    for (int i = 0; i < randomizedArray.length; i++) 
	    {
	        int randPos = rgen.nextInt(i + 1);
	        int tmp = randomizedArray[i];
	        randomizedArray[i] = randomizedArray[randPos];
	        randomizedArray[randPos] = tmp;
	    }
	    return randomizedArray;
	}
	
	public int[] die1RandomNumbers()
	{
		// Calling this twice gives two independent orders of the same six faces.
		int[] randomArrayOfDie1Faces = intRandomize(arrayOfDie1Faces);
		return randomArrayOfDie1Faces;
	}
	
	public void addPlayer(String playerId, String playerName, String playTurn, String activeFunId, String playerImageUrl)
	{
		// All five keys are overwritten on each call, so the map holds only the most recently
		// added player's values.
		queryValues.put("playerId", playerId);
		queryValues.put("playerName", playerName);
		queryValues.put("playTurn", playTurn);
		queryValues.put("activeFunId", activeFunId);
		queryValues.put("playerImageUrl", playerImageUrl);
	}
	
	public void setNumberOfPlayers(int numberOfPlayers)
	{
		this.numberOfPlayers = numberOfPlayers;
	}
	
	public int getNumberOfPlayers()
	{
		return numberOfPlayers;
	}
	
	public void setLudoTilesPosition(String activeFunId)
	{
		// Delegates tile initialisation for this game id to the database layer.
		dbc.initializeLudoTiles(activeFunId);
	}
	
	
}
