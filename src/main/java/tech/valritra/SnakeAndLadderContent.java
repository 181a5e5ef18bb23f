/*
 * Plain holder for one board cell's display state, read by the adapter's getView. It carries the
 * box id text, a show flag for each of the two track markers, an optional snake body-part drawable
 * name with its show flag, and the activeFunId the adapter uses to look up players and positions.
 * The five-argument constructor sets the body-part name to "*". The adapter reads the name only
 * when showSnakeBodyPart is true and then looks it up as a drawable name. The track getters are
 * named getShowTrack1 and getShowTrack2 but return the track1 and track2 fields.
 */
package tech.valritra;

public class SnakeAndLadderContent {

	String boxId, snakeBodyPartName, activeFunId;
	boolean track1, track2, showSnakeBodyPart;
	
	public SnakeAndLadderContent(String boxId, boolean track1, boolean track2, String snakeBodyPartName, boolean showSnakeBodyPart, String activeFunId) {
		this.boxId = boxId;
		this.track1 = track1;
		this.track2 = track2;
		this.snakeBodyPartName = snakeBodyPartName;
		this.showSnakeBodyPart = showSnakeBodyPart;
		this.activeFunId = activeFunId;
	}
	
	public SnakeAndLadderContent(String boxId, boolean track1, boolean track2, boolean showSnakeBodyPart, String activeFunId) {
		this.boxId = boxId;
		this.track1 = track1;
		this.track2 = track2;
		this.snakeBodyPartName = "*";
		this.showSnakeBodyPart = showSnakeBodyPart;
		this.activeFunId = activeFunId;
	}

	public String getBoxId() {
		return boxId;
	}

	public void setBoxId(String boxId) {
		this.boxId = boxId;
	}
	
	public boolean getShowTrack1() {
		return track1;
	}

	public void setShowTrack1(boolean track1) {
		this.track1 = track1;
	}

	public boolean getShowTrack2() {
		return track2;
	}

	public void setShowTrack2(boolean track2) {
		this.track2 = track2;
	}
	
	public String getSnakeBodyPartName() {
		return snakeBodyPartName;
	}

	public void setSnakeBodyPartName(String snakeBodyPartName) {
		this.snakeBodyPartName = snakeBodyPartName;
	}
	
	public boolean getShowSnakeBodyPart() {
		return showSnakeBodyPart;
	}

	public void setShowSnakeBodyPart(boolean showSnakeBodyPart) {
		this.showSnakeBodyPart = showSnakeBodyPart;
	}

	public String getActiveFunId() {
		return activeFunId;
	}

	public void setActiveFunId(String activeFunId) {
		this.activeFunId = activeFunId;
	}
}
