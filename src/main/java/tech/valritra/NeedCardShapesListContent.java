package tech.valritra;

/**
 * Rewritten from its callers (missing from the first commit): one shape a Whot player can ask for;
 * shapeImageUrl is a drawable name.
 */
public class NeedCardShapesListContent {

	String shapeId;
	String shapeName;
	String shapeImageUrl;
	boolean highLightBackground;

	public NeedCardShapesListContent(String shapeId, String shapeName, String shapeImageUrl){
		this.shapeId = shapeId;
		this.shapeName = shapeName;
		this.shapeImageUrl = shapeImageUrl;
	}

	public String getShapeId() {
		return shapeId;
	}
	public String getShapeName() {
		return shapeName;
	}
	public String getShapeImageUrl() {
		return shapeImageUrl;
	}
	public boolean getHighLightBackground() {
		return highLightBackground;
	}
}
