/*
 * Deals a Whot deck into database rows for one game. A caller clears old rows with newGame, adds
 * players with addPlayer, sets cardOnHold and numberOfPlayers, and then calls initialize.
 * initialize shuffles the card ids with Randomize, then stores one start card, each player's hand
 * and the remaining cards through DBController. The static helpers read a card id's two-letter
 * prefix and number, or the shape suffix of a "ne_" id. Every database write reuses the one
 * queryValues map, so keys left by earlier calls stay in it.
 */
package tech.valritra;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class Whot {
    Context context;
    DBController dbc;
    GeneralFunctions gF;
    int cardOnHold;
    int numberOfPlayers;
    /**
     * Shared parameter map for every DBController write. It is never cleared, so each write also
     * carries keys put by earlier calls, such as cardHolderId.
     */
    HashMap<String, String> queryValues;
    HashMap<String,String> userList;
    /**
     * Full 54-id deck: 12 tr, 9 sq, 9 cr, 12 ci, 7 st and 5 ne ids.
     */
    String[] arrayOfAllCards = { "tr1", "tr2", "tr3", "tr4", "tr5", "tr7", "tr8", "tr10", "tr11", "tr12", "tr13", "tr14", "sq1", "sq2", "sq3", "sq5", "sq7", "sq10", "sq11", "sq13", "sq14", "cr1", "cr2", "cr3", "cr5", "cr7", "cr10", "cr11", "cr13", "cr14", "ci1", "ci2", "ci3", "ci4", "ci5", "ci7", "ci8", "ci10", "ci11", "ci12", "ci13", "ci14", "st1", "st2", "st3", "st4", "st5", "st7", "st8", "ne1", "ne2", "ne3", "ne4", "ne5" };
    /**
     * The same 49 ids without the five ne ids. initialize uses this deck when needCards is false.
     */
    String[] arrayOfAllCardsNoNeedCards = { "tr1", "tr2", "tr3", "tr4", "tr5", "tr7", "tr8", "tr10", "tr11", "tr12", "tr13", "tr14"
            , "sq1", "sq2", "sq3", "sq5", "sq7", "sq10", "sq11", "sq13", "sq14", "cr1", "cr2", "cr3", "cr5", "cr7", "cr10", "cr11", "cr13", "cr14"
            , "ci1", "ci2", "ci3", "ci4", "ci5", "ci7", "ci8", "ci10", "ci11", "ci12", "ci13", "ci14", "st1", "st2", "st3", "st4", "st5", "st7", "st8"};
    String[] arrayOfTriangleCards = { "tr1", "tr2", "tr3", "tr4", "tr5", "tr7", "tr8", "tr10", "tr11", "tr12", "tr13", "tr14" };
    String[] arrayOfSquareCards = { "sq1", "sq2", "sq3", "sq5", "sq7", "sq10", "sq11", "sq13", "sq14" };
    String[] arrayOfCrossCards = { "cr1", "cr2", "cr3", "cr5", "cr7", "cr10", "cr11", "cr13", "cr14" };
    String[] arrayOfCircleCards = { "ci1", "ci2", "ci3", "ci4", "ci5", "ci7", "ci8", "ci10", "ci11", "ci12", "ci13", "ci14" };
    String[] arrayOfStarCards = { "st1", "st2", "st3", "st4", "st5", "st7", "st8" };
    String[] arrayOfNeedCards = { "ne1", "ne2", "ne3", "ne4", "ne5" };

    int cardCounter = 0;
    /**
     * Counts the players already dealt to in the current deal. initialize sets it back to 0 before
     * it deals, so each game on one Whot object deals every hand.
     */
    int shareCard = 0;

    public Whot (Context context){
        this.context = context;
        dbc = DBController.getInstance(this.context);
        gF = new GeneralFunctions(this.context);
        queryValues = new HashMap<String, String>();
    }

    public void setCardOnHold (int cardOnHold) {
        this.cardOnHold = cardOnHold;
    }

    public int getCardOnHold () {
        return this.cardOnHold;
    }

    public void setNumberOfPlayers (int numberOfPlayers) {
        this.numberOfPlayers = numberOfPlayers;
    }

    public int getNumberOfPlayers () {
        return this.numberOfPlayers;
    }

    public void addPlayer (String playerId, String playerName, String playTurn, String activeFunId, String playerImageUrl) {
        queryValues.put("playerId", playerId);
        queryValues.put("playerName", playerName);
        queryValues.put("playTurn", playTurn);
        queryValues.put("activeFunId", activeFunId);
        queryValues.put("playerImageUrl", playerImageUrl);
        this.dbc.addWhotPlayer(queryValues);
    }

    /**
     * Call this before addPlayer and initialize so that a new game starts with no stored players
     * or cards.
     */
    public void newGame () {
        this.dbc.deleteAllWhotPlayers();
        this.dbc.deleteAllWhotCards();
    }

    public void initialize (boolean needCards, String activeFunId) {
        this.shareCard = 0;
        this.cardOnHold = this.getCardOnHold();
        this.numberOfPlayers = this.getNumberOfPlayers();

        String[] shuffledArrayOfAllCards;

        // The shuffled copy leaves the field arrays unchanged.
        if (needCards) {
            shuffledArrayOfAllCards = this.Randomize(this.arrayOfAllCards);
        }
        else {
            shuffledArrayOfAllCards = this.Randomize(this.arrayOfAllCardsNoNeedCards);
        }

        System.out.println("numberOfPlayers: " + this.numberOfPlayers);
        System.out.println(shuffledArrayOfAllCards.length);
        for (int i = 0; i < shuffledArrayOfAllCards.length; i++) {
            // On the first pass only, the top card is stored with holder "s" and removed, so
            // dealing starts from the next card.
            if (i == 0) {
                System.out.println("startCard Above: " + shuffledArrayOfAllCards[i] + " , ");
                queryValues.put("cardId", String.valueOf(shuffledArrayOfAllCards[i]));
                queryValues.put("cardHolderId", "s");
                queryValues.put("activeFunId", activeFunId);
                this.dbc.addWhotCards(queryValues);
                List<String> list = new ArrayList<String>(Arrays.asList(shuffledArrayOfAllCards));
                list.remove(i);
                shuffledArrayOfAllCards = list.toArray(new String[0]);
            }
            // Player ids are written as shareCard+1, so players are numbered 1 to numberOfPlayers.
            while (shareCard < this.numberOfPlayers) {
                // Each pass removes index divider from a shrinking array. With cardOnHold 3 and
                // cards [a,b,c,d,e,f], the hand gets a, then c from [b,c,d,e,f], then e from
                // [b,d,e,f], which leaves [b,d,f].
                for (int divider = 0; divider < this.cardOnHold; divider++) {
                    System.out.println("player: " + shareCard);
                    System.out.println(shuffledArrayOfAllCards[divider]);
                    queryValues.put("cardId", String.valueOf(shuffledArrayOfAllCards[divider]));
                    this.dbc.addWhotCard(String.valueOf(shareCard+1), queryValues, activeFunId);
                    List<String> list = new ArrayList<String>(Arrays.asList(shuffledArrayOfAllCards));
                    list.remove(divider);
                    System.out.println("+++====+++++++" + divider);
                    shuffledArrayOfAllCards = list.toArray(new String[0]);
                }
                System.out.println("--------player: " + shareCard);
                shareCard++;
            }
            // Each index still in the array is written once with holder "m". The loop bound reads
            // the current length, so the loop ends when i reaches the number of undealt cards.
            System.out.print(i + shuffledArrayOfAllCards[i] + " , ");
            queryValues.put("cardId", String.valueOf(shuffledArrayOfAllCards[i]));
            queryValues.put("cardHolderId", "m");
            this.dbc.addWhotCards(queryValues);
        }
        System.out.println();
        System.out.println("numberOfMarketCards (Remaining Cards): " + shuffledArrayOfAllCards.length);
        System.out.println("numberOfAssignedCards: " + Integer.valueOf(this.dbc.getWhotCardCount(activeFunId)));
    }

    /**
     * Returns a shuffled copy. Each position i is swapped with a random position from i to the
     * end, so the input is left unchanged and an empty array comes back empty.
     */
    public static String[] Randomize(String[] arr)
    {
        String tmp;
        String[] randomizedArray = new String[arr.length];
        System.arraycopy( arr, 0, randomizedArray, 0, arr.length );
        Random rgen = new Random();

        for (int i=0; i<randomizedArray.length; i++)
        {
            int randPos = i + rgen.nextInt(randomizedArray.length - i);
            tmp = randomizedArray[i];
            randomizedArray[i] = randomizedArray[randPos];
            randomizedArray[randPos] = tmp;
        }

        return randomizedArray;
    }

    /**
     * Splits the id at index 2. For example, "ci12" gives number "12", shape "Circle" and
     * shapeAbbreviation "ci". An unknown prefix leaves shape as "". An id shorter than two
     * characters makes substring throw StringIndexOutOfBoundsException.
     */
    public static HashMap<String, String> getCardDescription (String cardId){
        HashMap<String,String> cardDescription = new HashMap<String,String>();
        String shape = "";
        cardDescription.put("cardId", cardId);
        cardDescription.put("number", cardId.substring(2));
        if (cardId.substring(0, 2).equals("tr")) {
            shape = "Triangle";
        }
        else if (cardId.substring(0, 2).equals("sq")) {
            shape = "Square";
        }
        else if (cardId.substring(0, 2).equals("cr")) {
            shape = "Cross";
        }
        else if (cardId.substring(0, 2).equals("ci")) {
            shape = "Circle";
        }
        else if (cardId.substring(0, 2).equals("st")) {
            shape = "Star";
        }
        else if (cardId.substring(0, 2).equals("ne")) {
            shape = "Need";
        }
        cardDescription.put("shape", shape);
        cardDescription.put("shapeAbbreviation", cardId.substring(0, 2));
        return cardDescription;
    }

    /**
     * Looks only at the id's ending. "ne_sq" gives "Square", while any other ending, including a
     * plain "ne3", gives "".
     */
    public static HashMap<String, String> getNeedCardShapeDescription (String cardId){
        HashMap<String,String> cardDescription = new HashMap<String,String>();
        String shape = "";
        if (cardId.endsWith("_tr")) {
            shape = "Triangle";
        }
        else if (cardId.endsWith("_sq")) {
            shape = "Square";
        }
        else if (cardId.endsWith("_cr")) {
            shape = "Cross";
        }
        else if (cardId.endsWith("_ci")) {
            shape = "Circle";
        }
        else if (cardId.endsWith("_st")) {
            shape = "Star";
        }
        cardDescription.put("shape", shape);
        return cardDescription;
    }

    public boolean isCardNeedCardShape (String cardId) {
        if (cardId.startsWith("ne_")) {
            return true;
        }
        return false;
    }

    /**
     * True for a plain need id such as "ne4". The underscore check excludes "ne_tr", which
     * isCardNeedCardShape accepts instead.
     */
    public boolean isCardNeedCard (String cardId) {
        if (cardId.startsWith("ne") && !cardId.contains("_")) {
            return true;
        }
        return false;
    }

}
