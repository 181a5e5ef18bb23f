/*
 * Stores snake game setup in the local database through DBController: addPlayer writes a player
 * row, and initialize writes a play row before initializing the snakes for that activeFunId. Both
 * reuse one queryValues map, so keys from earlier calls stay in it. numberOfPlayers lives only in
 * memory.
 */
package tech.valritra;

import android.content.Context;

import java.util.HashMap;
import java.util.Random;

public class Snake {

	public Snake(Context context){
		this.context=context;
		dbc = DBController.getInstance(context);
		gF=new GeneralFunctions(context);
		queryValues=new HashMap <>();
	}

	/**
	 * Fisher–Yates shuffle of a copy, leaving arr unchanged: for [1,2,3], index 0 swaps with a
	 * random index 0 to 2, index 1 with 1 or 2, the last with itself. Empty in, empty out; null
	 * throws.
	 */
	public static int[] intRandomize(int[] arr) {        
		int[] randomizedArray=new int[arr.length];
		System.arraycopy(arr, 0, randomizedArray, 0, arr.length); 
		Random rgen=new Random();
		for(int i=0; i<randomizedArray.length; i++){
			int randPos=i+rgen.nextInt(randomizedArray.length-i);
			int tmp=randomizedArray[i];
			randomizedArray[i]=randomizedArray[randPos];
			randomizedArray[randPos]=tmp;
		}
		return randomizedArray;
	}

	public void addPlayer(String playerId,String playerName,String playTurn,String activeFunId,String playerImageUrl){
		// These puts overwrite earlier values by key, but playLimit and applePosition left by
		// initialize are passed along too.
		queryValues.put("playerId", playerId);
		queryValues.put("playerName", playerName);
		queryValues.put("playTurn", playTurn);
		queryValues.put("activeFunId", activeFunId);
		queryValues.put("playerImageUrl", playerImageUrl);
		
		dbc.addSnakePlayer(queryValues);
	}
	public void setNumberOfPlayers(int numberOfPlayers){
		this.numberOfPlayers=numberOfPlayers;
	}
	public int getNumberOfPlayers(){
		return this.numberOfPlayers;
	}
	
	public void initialize(String playLimit,String applePosition,String activeFunId){
		queryValues.put("playLimit", playLimit);
		queryValues.put("applePosition", applePosition);
		queryValues.put("activeFunId", activeFunId);
		dbc.addSnakePlay(queryValues);
		
		dbc.initializeSnakeSnakes(activeFunId);
	}

	HashMap<String,String> userList;
	GeneralFunctions gF;
	Context context;
	DBController dbc;
	HashMap <String, String> queryValues;
	int numberOfPlayers;
}
