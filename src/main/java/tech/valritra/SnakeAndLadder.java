/*
 * Holds per-game values (player count, held card) and fixed lists of box numbers and die faces,
 * and does the board arithmetic for the game. Player and position rows are written through the DB
 * controller by filling one shared queryValues map and handing it over. Randomize and intRandomize
 * shuffle copies of arrays, and die1RandomNumbers uses that to give the six die faces in a random
 * order. The two position overloads convert between a grid index from 0 to 100, read row by row
 * from the top, and the box number shown on the board.
 */
package tech.valritra;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class SnakeAndLadder {
	
	DBController dbc;
	GeneralFunctions gF;
	Context context;
	/**
	 * Both start at 0 and are only stored and returned by the plain setters and getters below,
	 * with no range check.
	 */
	int numberOfPlayers, cardOnHold;
	HashMap<String, String> userList;
	
	int[] arrayOfForwardPositions = new int[] {0};
	
	/**
	 * Holds boxes 1-9, 21-29, 41-49, 61-69 and 81-89. Under the position(int) mapping these are
	 * the first nine cells of each row whose box numbers rise with the grid index.
	 */
	List<Integer> arrayOfBackwardPositions = Arrays.asList(81, 82, 83, 84, 85, 86, 87, 88, 89, 61, 62, 63, 64, 65, 66, 67, 68, 69, 
															41, 42, 43, 44, 45, 46, 47, 48, 49, 21, 22, 23, 24, 25, 26, 27, 28,
															29, 1, 2, 3, 4, 5, 6, 7, 8, 9);
	
	List<Integer> arrayOfBitePositions = Arrays.asList(71, 64, 58, 51, 30, 23, 6, 4, 2);
	
	List<Integer> arrayOfClimbPositions = Arrays.asList(95, 99, 83, 80, 65, 62, 48, 20, 18);
	
	/**
	 * Kept in order 1 to 6, because die1RandomNumbers shuffles a copy rather than this array.
	 */
	int[] arrayOfDie1Faces = new int[] {1, 2, 3, 4, 5, 6}; 
	
	int cardCounter = 0;
	
	int shareCard = 0;
	
	// HashMap to pass query values in key-value pairs
	HashMap<String, String> queryValues;
	
	public SnakeAndLadder(Context context) {
		super();
		
		this.context = context;
		dbc = DBController.getInstance(this.context);
		gF = new GeneralFunctions(this.context);
		// Created once and not cleared by this class, so every write method below passes along any
		// keys put by earlier calls. For example, initialize after addPlayer also sends
		// playerName, playTurn and playerImageUrl.
		queryValues = new HashMap<String, String>();
	}
	
	// Method to set card on hold
	public void setCardOnHold(int cardOnHold) {
		this.cardOnHold = cardOnHold;
	}
	
	// Method to get card on hold
	public int getCardOnHold() {
		return cardOnHold;
	}
	
	// Method to set number of players
	public void setNumberOfPlayers(int numberOfPlayers) {
		this.numberOfPlayers = numberOfPlayers;
	}
    
	// Method to get number of players
    public int getNumberOfPlayers() {
		return numberOfPlayers;
	}
    
    // Method to add a player to the database
    public void addPlayer(String playerId, String playerName, String playTurn, String activeFunId, String playerImageUrl) {
    	// Add player relation entry in local db
    	queryValues.put("playerId", playerId);
    	queryValues.put("playerName", playerName);
    	queryValues.put("playTurn", playTurn);
    	queryValues.put("activeFunId", activeFunId);
    	queryValues.put("playerImageUrl", playerImageUrl);
    	// The values stay in the map after this call. The next call overwrites only the keys it
    	// puts itself.
    	dbc.addSnakeAndLadderPlayer(queryValues);
    }
    
    /**
     * Puts the same three keys and calls the same controller method as
     * addSnakeAndLadderPlayerPosition, so both have the same effect.
     */
    public void initialize(String playerId, String positionId, String activeFunId) {
    	// Add relation in database
    	queryValues.put("playerId", playerId);
    	queryValues.put("positionId", positionId);
    	queryValues.put("activeFunId", activeFunId);
    	dbc.addSnakeAndLadderPlayerPosition(queryValues);
    }
    
    // Method to add players position to the database in current game
    public void addSnakeAndLadderPlayerPosition(String playerId, String positionId, String activeFunId) {
    	// Add player relation entry in local db
    	queryValues.put("playerId", playerId);
    	queryValues.put("positionId", positionId);
    	queryValues.put("activeFunId", activeFunId);
    	// The adapter later matches the stored positionId against each cell's boxId text by exact
    	// string equality, so its format must agree with those ids character for character.
    	dbc.addSnakeAndLadderPlayerPosition(queryValues);
    }
    
    // Creates random order of array units
    public static String[] Randomize(String[] arr)
    {
      //make copy of input array
      String[] randomizedArray = new String[arr.length];
      // Copies first so the caller's array keeps its order. A null argument throws
      // NullPointerException at arr.length.
      System.arraycopy(arr, 0, randomizedArray, 0, arr.length);
      // A new generator on each call, so repeated calls give independent orders.
      Random rgen = new Random();  // Random number generator

      // Fisher-Yates shuffle: slot i is swapped with a random slot from i to the end, which makes
      // every order equally likely as far as the generator allows. Inside the loop the bound
      // length - i is at least 1, so nextInt never throws. An empty array skips the loop and
      // returns an empty copy. With length 6, randPos lies in 0..5 at i = 0, and at i = 5 it can
      // only be 5.
      for (int i=0; i<randomizedArray.length; i++) {
         int randPos = i + rgen.nextInt(randomizedArray.length - i);
         
         String tmp = randomizedArray[i];
         randomizedArray[i] = randomizedArray[randPos];
         randomizedArray[randPos] = tmp;
      }
	
      return randomizedArray;
    }
    
/**
 * Same as Randomize but for int arrays. It gives the same shuffle and always returns a new
 * copy.
 */
public static int[] intRandomize(int[] arr)
{
   //make copy of input array
   int[] randomizedArray = new int[arr.length];
   System.arraycopy(arr, 0, randomizedArray, 0, arr.length);
   Random rgen = new Random();  // Random number generator

   for (int i=0; i<randomizedArray.length; i++) {
      // As in Randomize, randPos lies in i..length-1. For the six die faces the last pass swaps
      // slot 5 with itself, so at most five swaps change the order.
      int randPos = i + rgen.nextInt(randomizedArray.length - i);
      
      int tmp = randomizedArray[i];
      randomizedArray[i] = randomizedArray[randPos];
      randomizedArray[randPos] = tmp;
   }

   return randomizedArray;
}

    public int[] die1RandomNumbers() {
    	// The field itself is passed, but intRandomize shuffles a copy. So arrayOfDie1Faces stays
    	// 1..6, and each call returns a fresh permutation of the six faces.
    	int[] randomArrayOfDie1Faces = intRandomize(this.arrayOfDie1Faces);
    	
    	return randomArrayOfDie1Faces;
    }
    
    // Maps a grid index to the board box number (rows alternate direction)
    public String position( int intPosition ) {
    	// Rows of ten cells are read from the top. With r = intPosition / 10 and c = intPosition %
    	// 10, even rows give 100 - 10r - c and odd rows give 91 - 10r + c. For example, 13 gives r
    	// = 1, c = 3, so 84, and 25 gives r = 2, c = 5, so 75. Index 100 falls outside the rows
    	// and maps to "0". Negative indexes or ones above 100 match no branch and return the empty
    	// string.
    	String position = "";
    	if(intPosition == 0) {
    		position = "100";
    	}else if(intPosition == 1) {
    		position = "99";
    	}else if(intPosition == 2) {
    		position = "98";
    	}else if(intPosition == 3) {
    		position = "97";
    	}else if(intPosition == 4) {
    		position = "96";
    	}else if(intPosition == 5) {
    		position = "95";
    	}else if(intPosition == 6) {
    		position = "94";
    	}else if(intPosition == 7) {
    		position = "93";
    	}else if(intPosition == 8) {
    		position = "92";
    	}else if(intPosition == 9) {
    		position = "91";
    	}else if(intPosition == 10) {
    		position = "81";
    	}else if(intPosition == 11) {
    		position = "82";
    	}else if(intPosition == 12) {
    		position = "83";
    	}else if(intPosition == 13) {
    		position = "84";
    	}else if(intPosition == 14) {
    		position = "85";
    	}else if(intPosition == 15) {
    		position = "86";
    	}else if(intPosition == 16) {
    		position = "87";
    	}else if(intPosition == 17) {
    		position = "88";
    	}else if(intPosition == 18) {
    		position = "89";
    	}else if(intPosition == 19) {
    		position = "90";
    	}else if(intPosition == 20) {
    		position = "80";
    	}else if(intPosition == 21) {
    		position = "79";
    	}else if(intPosition == 22) {
    		position = "78";
    	}else if(intPosition == 23) {
    		position = "77";
    	}else if(intPosition == 24) {
    		position = "76";
    	}else if(intPosition == 25) {
    		position = "75";
    	}else if(intPosition == 26) {
    		position = "74";
    	}else if(intPosition == 27) {
    		position = "73";
    	}else if(intPosition == 28) {
    		position = "72";
    	}else if(intPosition == 29) {
    		position = "71";
    	}else if(intPosition == 30) {
    		position = "61";
    	}else if(intPosition == 31) {
    		position = "62";
    	}else if(intPosition == 32) {
    		position = "63";
    	}else if(intPosition == 33) {
    		position = "64";
    	}else if(intPosition == 34) {
    		position = "65";
    	}else if(intPosition == 35) {
    		position = "66";
    	}else if(intPosition == 36) {
    		position = "67";
    	}else if(intPosition == 37) {
    		position = "68";
    	}else if(intPosition == 38) {
    		position = "69";
    	}else if(intPosition == 39) {
    		position = "70";
    	}else if(intPosition == 40) {
    		position = "60";
    	}else if(intPosition == 41) {
    		position = "59";
    	}else if(intPosition == 42) {
    		position = "58";
    	}else if(intPosition == 43) {
    		position = "57";
    	}else if(intPosition == 44) {
    		position = "56";
    	}else if(intPosition == 45) {
    		position = "55";
    	}else if(intPosition == 46) {
    		position = "54";
    	}else if(intPosition == 47) {
    		position = "53";
    	}else if(intPosition == 48) {
    		position = "52";
    	}else if(intPosition == 49) {
    		position = "51";
    	}else if(intPosition == 50) {
    		position = "41";
    	}else if(intPosition == 51) {
    		position = "42";
    	}else if(intPosition == 52) {
    		position = "43";
    	}else if(intPosition == 53) {
    		position = "44";
    	}else if(intPosition == 54) {
    		position = "45";
    	}else if(intPosition == 55) {
    		position = "46";
    	}else if(intPosition == 56) {
    		position = "47";
    	}else if(intPosition == 57) {
    		position = "48";
    	}else if(intPosition == 58) {
    		position = "49";
    	}else if(intPosition == 59) {
    		position = "50";
    	}else if(intPosition == 60) {
    		position = "40";
    	}else if(intPosition == 61) {
    		position = "39";
    	}else if(intPosition == 62) {
    		position = "38";
    	}else if(intPosition == 63) {
    		position = "37";
    	}else if(intPosition == 64) {
    		position = "36";
    	}else if(intPosition == 65) {
    		position = "35";
    	}else if(intPosition == 66) {
    		position = "34";
    	}else if(intPosition == 67) {
    		position = "33";
    	}else if(intPosition == 68) {
    		position = "32";
    	}else if(intPosition == 69) {
    		position = "31";
    	}else if(intPosition == 70) {
    		position = "21";
    	}else if(intPosition == 71) {
    		position = "22";
    	}else if(intPosition == 72) {
    		position = "23";
    	}else if(intPosition == 73) {
    		position = "24";
    	}else if(intPosition == 74) {
    		position = "25";
    	}else if(intPosition == 75) {
    		position = "26";
    	}else if(intPosition == 76) {
    		position = "27";
    	}else if(intPosition == 77) {
    		position = "28";
    	}else if(intPosition == 78) {
    		position = "29";
    	}else if(intPosition == 79) {
    		position = "30";
    	}else if(intPosition == 80) {
    		position = "20";
    	}else if(intPosition == 81) {
    		position = "19";
    	}else if(intPosition == 82) {
    		position = "18";
    	}else if(intPosition == 83) {
    		position = "17";
    	}else if(intPosition == 84) {
    		position = "16";
    	}else if(intPosition == 85) {
    		position = "15";
    	}else if(intPosition == 86) {
    		position = "14";
    	}else if(intPosition == 87) {
    		position = "13";
    	}else if(intPosition == 88) {
    		position = "12";
    	}else if(intPosition == 89) {
    		position = "11";
    	}else if(intPosition == 90) {
    		position = "1";
    	}else if(intPosition == 91) {
    		position = "2";
    	}else if(intPosition == 92) {
    		position = "3";
    	}else if(intPosition == 93) {
    		position = "4";
    	}else if(intPosition == 94) {
    		position = "5";
    	}else if(intPosition == 95) {
    		position = "6";
    	}else if(intPosition == 96) {
    		position = "7";
    	}else if(intPosition == 97) {
    		position = "8";
    	}else if(intPosition == 98) {
    		position = "9";
    	}else if(intPosition == 99) {
    		position = "10";
    	}else if(intPosition == 100) {
    		position = "0";
    	}
    	
    	return position;
    }
    
    // Maps a board box number back to its grid index
    public int position( String strPosition ) {
    	// Inverse of position(int) for "0" to "100" written without spaces or leading zeros; for
    	// example, "84" gives 13. Any other string returns the default 0, the same result as
    	// "100", so an unknown box looks like the top-left cell. A null argument throws
    	// NullPointerException at the first equals.
    	int position = 0;
    	if(strPosition.equals("100")) {
    		position = 0;
    	}else if(strPosition.equals("99")) {
    		position = 1;
    	}else if(strPosition.equals("98")) {
    		position = 2;
    	}else if(strPosition.equals("97")) {
    		position = 3;
    	}else if(strPosition.equals("96")) {
    		position = 4;
    	}else if(strPosition.equals("95")) {
    		position = 5;
    	}else if(strPosition.equals("94")) {
    		position = 6;
    	}else if(strPosition.equals("93")) {
    		position = 7;
    	}else if(strPosition.equals("92")) {
    		position = 8;
    	}else if(strPosition.equals("91")) {
    		position = 9;
    	}else if(strPosition.equals("81")) {
    		position = 10;
    	}else if(strPosition.equals("82")) {
    		position = 11;
    	}else if(strPosition.equals("83")) {
    		position = 12;
    	}else if(strPosition.equals("84")) {
    		position = 13;
    	}else if(strPosition.equals("85")) {
    		position = 14;
    	}else if(strPosition.equals("86")) {
    		position = 15;
    	}else if(strPosition.equals("87")) {
    		position = 16;
    	}else if(strPosition.equals("88")) {
    		position = 17;
    	}else if(strPosition.equals("89")) {
    		position = 18;
    	}else if(strPosition.equals("90")) {
    		position = 19;
    	}else if(strPosition.equals("80")) {
    		position = 20;
    	}else if(strPosition.equals("79")) {
    		position = 21;
    	}else if(strPosition.equals("78")) {
    		position = 22;
    	}else if(strPosition.equals("77")) {
    		position = 23;
    	}else if(strPosition.equals("76")) {
    		position = 24;
    	}else if(strPosition.equals("75")) {
    		position = 25;
    	}else if(strPosition.equals("74")) {
    		position = 26;
    	}else if(strPosition.equals("73")) {
    		position = 27;
    	}else if(strPosition.equals("72")) {
    		position = 28;
    	}else if(strPosition.equals("71")) {
    		position = 29;
    	}else if(strPosition.equals("61")) {
    		position = 30;
    	}else if(strPosition.equals("62")) {
    		position = 31;
    	}else if(strPosition.equals("63")) {
    		position = 32;
    	}else if(strPosition.equals("64")) {
    		position = 33;
    	}else if(strPosition.equals("65")) {
    		position = 34;
    	}else if(strPosition.equals("66")) {
    		position = 35;
    	}else if(strPosition.equals("67")) {
    		position = 36;
    	}else if(strPosition.equals("68")) {
    		position = 37;
    	}else if(strPosition.equals("69")) {
    		position = 38;
    	}else if(strPosition.equals("70")) {
    		position = 39;
    	}else if(strPosition.equals("60")) {
    		position = 40;
    	}else if(strPosition.equals("59")) {
    		position = 41;
    	}else if(strPosition.equals("58")) {
    		position = 42;
    	}else if(strPosition.equals("57")) {
    		position = 43;
    	}else if(strPosition.equals("56")) {
    		position = 44;
    	}else if(strPosition.equals("55")) {
    		position = 45;
    	}else if(strPosition.equals("54")) {
    		position = 46;
    	}else if(strPosition.equals("53")) {
    		position = 47;
    	}else if(strPosition.equals("52")) {
    		position = 48;
    	}else if(strPosition.equals("51")) {
    		position = 49;
    	}else if(strPosition.equals("41")) {
    		position = 50;
    	}else if(strPosition.equals("42")) {
    		position = 51;
    	}else if(strPosition.equals("43")) {
    		position = 52;
    	}else if(strPosition.equals("44")) {
    		position = 53;
    	}else if(strPosition.equals("45")) {
    		position = 54;
    	}else if(strPosition.equals("46")) {
    		position = 55;
    	}else if(strPosition.equals("47")) {
    		position = 56;
    	}else if(strPosition.equals("48")) {
    		position = 57;
    	}else if(strPosition.equals("49")) {
    		position = 58;
    	}else if(strPosition.equals("50")) {
    		position = 59;
    	}else if(strPosition.equals("40")) {
    		position = 60;
    	}else if(strPosition.equals("39")) {
    		position = 61;
    	}else if(strPosition.equals("38")) {
    		position = 62;
    	}else if(strPosition.equals("37")) {
    		position = 63;
    	}else if(strPosition.equals("36")) {
    		position = 64;
    	}else if(strPosition.equals("35")) {
    		position = 65;
    	}else if(strPosition.equals("34")) {
    		position = 66;
    	}else if(strPosition.equals("33")) {
    		position = 67;
    	}else if(strPosition.equals("32")) {
    		position = 68;
    	}else if(strPosition.equals("31")) {
    		position = 69;
    	}else if(strPosition.equals("21")) {
    		position = 70;
    	}else if(strPosition.equals("22")) {
    		position = 71;
    	}else if(strPosition.equals("23")) {
    		position = 72;
    	}else if(strPosition.equals("24")) {
    		position = 73;
    	}else if(strPosition.equals("25")) {
    		position = 74;
    	}else if(strPosition.equals("26")) {
    		position = 75;
    	}else if(strPosition.equals("27")) {
    		position = 76;
    	}else if(strPosition.equals("28")) {
    		position = 77;
    	}else if(strPosition.equals("29")) {
    		position = 78;
    	}else if(strPosition.equals("30")) {
    		position = 79;
    	}else if(strPosition.equals("20")) {
    		position = 80;
    	}else if(strPosition.equals("19")) {
    		position = 81;
    	}else if(strPosition.equals("18")) {
    		position = 82;
    	}else if(strPosition.equals("17")) {
    		position = 83;
    	}else if(strPosition.equals("16")) {
    		position = 84;
    	}else if(strPosition.equals("15")) {
    		position = 85;
    	}else if(strPosition.equals("14")) {
    		position = 86;
    	}else if(strPosition.equals("13")) {
    		position = 87;
    	}else if(strPosition.equals("12")) {
    		position = 88;
    	}else if(strPosition.equals("11")) {
    		position = 89;
    	}else if(strPosition.equals("1")) {
    		position = 90;
    	}else if(strPosition.equals("2")) {
    		position = 91;
    	}else if(strPosition.equals("3")) {
    		position = 92;
    	}else if(strPosition.equals("4")) {
    		position = 93;
    	}else if(strPosition.equals("5")) {
    		position = 94;
    	}else if(strPosition.equals("6")) {
    		position = 95;
    	}else if(strPosition.equals("7")) {
    		position = 96;
    	}else if(strPosition.equals("8")) {
    		position = 97;
    	}else if(strPosition.equals("9")) {
    		position = 98;
    	}else if(strPosition.equals("10")) {
    		position = 99;
    	}else if(strPosition.equals("0")) {
    		position = 100;
    	}
    	
    	return position;
    }

}
