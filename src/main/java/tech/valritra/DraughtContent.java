/*
 * Plain data object for one board cell, created by the game screen and read by DraughtAdapter when
 * it binds a view. The constructors differ only in which fields they fill. highLightBackground and
 * setAsKing always start false and change only through their setters.
 */
package tech.valritra;

public class DraughtContent {
	String boxId;
	boolean track1;
	String snakeBodyPartName;
	boolean showBackground;
	String playerId;
	boolean highLightBackground;
	boolean setAsKing;
	String activeFunId;
	
	/**
	 * Only this constructor sets playerId; the other two leave it null.
	 */
	public DraughtContent(String boxId, boolean track1, String snakeBodyPartName, boolean showBackground, String playerId, String activeFunId){
		this.boxId = boxId;
		this.track1 = track1;
		this.snakeBodyPartName = snakeBodyPartName;
		this.showBackground = showBackground;
		this.playerId = playerId;
		this.activeFunId = activeFunId;
	}
	
	/**
	 * playerId stays null here.
	 */
	public DraughtContent(String boxId, boolean track1, String snakeBodyPartName, boolean showBackground, String activeFunId){
		this.boxId = boxId;
		this.track1 = track1;
		this.snakeBodyPartName = snakeBodyPartName;
		this.showBackground = showBackground;
		this.activeFunId = activeFunId;
	}
	
	/**
	 * snakeBodyPartName is fixed to "*" and playerId stays null.
	 */
	public DraughtContent(String boxId, boolean track1, boolean showBackground, String activeFunId){
		this.boxId = boxId;
		this.track1 = track1;
		this.snakeBodyPartName = "*";
		this.showBackground = showBackground;
		this.activeFunId = activeFunId;
	}

	public String getBoxId() {
		return boxId;
	}

	public void setBoxId(String boxId) {
		this.boxId = boxId;
	}

	/**
	 * The adapter reads this to show or hide the tile image before the database row can override
	 * it.
	 */
	public boolean getShowTrack1() {
		return track1;
	}

	public void setShowTrack1(boolean track1) {
		this.track1 = track1;
	}

	public String getSnakeBodyPartName() {
		return snakeBodyPartName;
	}

	public void setSnakeBodyPartName(String snakeBodyPartName) {
		this.snakeBodyPartName = snakeBodyPartName;
	}

	public boolean getShowBackground() {
		return showBackground;
	}

	public void setShowBackground(boolean showBackground) {
		this.showBackground = showBackground;
	}

	public String getPlayerId() {
		return playerId;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	/**
	 * When true, the adapter replaces the base colour with green or amber, depending on whether
	 * the square is occupied.
	 */
	public boolean getHighLightBackground() {
		return highLightBackground;
	}

	public void setHighLightBackground(boolean highLightBackground) {
		this.highLightBackground = highLightBackground;
	}

	/**
	 * @return the setAsKing
	 */
	public boolean getSetAsKing() {
		// When true, the adapter shows the king image for the square's holder even if the database
		// type is not "2".
		return setAsKing;
	}

	/**
	 * @param setAsKing the setAsKing to set
	 */
	public void setSetAsKing(boolean setAsKing) {
		this.setAsKing = setAsKing;
	}

	/**
	 * @return the activeFunId
	 */
	public String getActiveFunId() {
		// Together with boxId, this is the key the adapter uses to look up the tile row for this
		// square.
		return activeFunId;
	}

	/**
	 * @param activeFunId the activeFunId to set
	 */
	public void setActiveFunId(String activeFunId) {
		this.activeFunId = activeFunId;
	}
	
}
