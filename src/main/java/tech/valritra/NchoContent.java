/*
 * Holds a box id and an active fun id as two mutable strings, which the constructor takes in that
 * order.
 */
package tech.valritra;

public class NchoContent {
	String	boxId;
	String	activeFunId;

	public NchoContent(String content1, String content2)
	{
		this.boxId       = content1;
		this.activeFunId = content2;
	}
	public String getBoxId()
	{
		return boxId;
	}

	public void setBoxId(String _boxId)
	{
		boxId = _boxId;
	}
	public String getActiveFunId()
	{
		return activeFunId;
	}

	public void setActiveFunId(String _activeFunId)
	{
		activeFunId = _activeFunId;
	}
}
