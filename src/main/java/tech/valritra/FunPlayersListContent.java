/*
 * Holds one row of the player list: the player's id and name, a detail string and the game id that
 * decides how the adapter words that detail.
 */
package tech.valritra;

public class FunPlayersListContent {

    String friendId;
    String friendName;
    /**
     * Card count for fun id "2" and board position for "4", both as plain decimal strings.
     */
    String friendGameDetail;
    String funId;


    /**
     * Arguments are stored as given; none is checked for null.
     */
    public FunPlayersListContent(String friendId, String friendName, String friendGameDetail, String funId ) {
        this.friendId = friendId;
        this.friendName = friendName;
        this.friendGameDetail = friendGameDetail;
        this.funId = funId;

    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getFriendGameDetail() {
        return friendGameDetail;
    }

    public void setFriendGameDetail(String friendGameDetail) {
        this.friendGameDetail = friendGameDetail;
    }

    public String getFunId() {
        return funId;
    }

    public void setFunId(String funId) {
        this.funId = funId;
    }
}
