/*
 * Carries one house cell's data for LudoHouseAdapter: the box id and active fun id, both set by
 * the constructor, key the tile lookup, and the highlight flag picks the background.
 */
package tech.valritra;

public class LudoHouseContent {
	
	String boxId;
	String houseId;
	String activeFunId;
	String ludoBackgroundColor;
	boolean highLightBackground;
	boolean showBackground;
	
	/**
	 * The highlight flag starts false, so a new cell shows its inflated background until
	 * setHighLightBackground(true) is called.
	 */
	public LudoHouseContent(String boxId, String activeFunId){
		this.boxId = boxId;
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
	
	public boolean getHighLightBackground() {
		return highLightBackground;
	}
	
	public void setHighLightBackground(boolean highLightBackground) {
		this.highLightBackground = highLightBackground;
	}

}
