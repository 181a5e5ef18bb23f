/*
 * Writes Ncho game setup into the local database: addPlayer stores one player per call, and
 * setNchoHouses initializes the houses of an active game.
 */
package tech.valritra;

import android.content.Context;

import java.util.HashMap;

public class Ncho {

	/**
	 * Held only in memory; nothing here writes it to the database.
	 */
	int numberOfPlayers;
	DBController dbc;
	GeneralFunctions gF;
	/**
	 * Reused across calls; each addPlayer overwrites all five keys, so no value from an earlier
	 * player remains in the map.
	 */
	HashMap<String, String> queryValues;
	Context context;
	
	public Ncho(Context context){
		
		this.context = context;
		dbc = DBController.getInstance(context);
		gF = new GeneralFunctions(context);
		queryValues = new HashMap<String, String>();
	}
	
	public void setNumberOfPlayers(int numberOfPlayers){
		this.numberOfPlayers = numberOfPlayers;
	}
	
	public int getNumberOfPlayers(){
		return numberOfPlayers;	
	}
	
	public void addPlayer(String strPlayerId, String strPlayerName, String strPlayTurn, String strActiveFunId, String strPlayerImageUrl){
		
		queryValues.put("playerId", strPlayerId);
		queryValues.put("playerName", strPlayerName);
		queryValues.put("playTurn", strPlayTurn);
		queryValues.put("activeFunId", strActiveFunId);
		queryValues.put("playerImageUrl", strPlayerImageUrl);
		dbc.addNchoPlayer(queryValues);
		
	}
	
	public void setNchoHouses(String strActiveFunId){
		
		dbc.initializeNchoHouses(strActiveFunId);
		
	}
}
