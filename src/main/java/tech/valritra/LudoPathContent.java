/*
 * Carries one path cell's data for LudoPathAdapter: the box id and active fun id key the tile
 * lookups, the box id's prefix chooses the cell colour, and two flags control whether that colour
 * and the highlight are shown.
 */
package tech.valritra;

public class LudoPathContent {
	
	String boxId;
	String houseId;
	String activeFunId;
	String ludoBackgroundColor;
	boolean highLightBackground;
	boolean showBackground;
	
	/**
	 * showBackground is fixed at creation, while the highlight flag starts false until
	 * setHighLightBackground is called.
	 */
	public LudoPathContent(String boxId, boolean showBackground, String activeFunId){
		this.boxId = boxId;
		this.showBackground = showBackground;
		this.activeFunId = activeFunId;
	}
	
	public String getBoxId() {
		return boxId;
	}
	public void setBoxId(String boxId) {
		this.boxId = boxId;
	}
	public String getHouseId() {
		return houseId;
	}
	public void setHouseId(String houseId) {
		this.houseId = houseId;
	}
	public String getActiveFunId() {
		return activeFunId;
	}
	public void setActiveFunId(String activeFunId) {
		this.activeFunId = activeFunId;
	}
	public String getLudoBackgroundColor() {
		return ludoBackgroundColor;
	}
	
	public void setLudoBackgroundColor(String ludoBackgroundColor) {
		this.ludoBackgroundColor = ludoBackgroundColor;
	}
	
	/**
	 * Read on every bind, so a change takes effect when the grid next redraws the cell.
	 */
	public boolean getShowBackground() {
		return showBackground;
	}
	
	public void setShowBackground(boolean showBackground) {
		this.showBackground = showBackground;
	}
	
	public boolean getHighLightBackground() {
		return highLightBackground;
	}
	
	public void setHighLightBackground(boolean highLightBackground) {
		this.highLightBackground = highLightBackground;
	}

}
