/*
 * Holds one game-record row as nine strings set in the constructor and read through getters.
 * Counts are kept as text, so readers parse them before doing arithmetic. Every field except
 * funRecordTypeId has a getter.
 */
package tech.valritra;

/**
 * Rewritten from its callers (missing from the first commit): one won/lost/unfinished/played row of
 * FunRecordAdapter; funImageUrl is a drawable name, opponentType "0" is the robot.
 */
public class FunRecordContent {

	String funId,funName,funImageUrl,opponentType,wonCount,lostCount,unfinishedCount,playCount,funRecordTypeId;

	/**
	 * Arguments follow the field order; because all nine are strings, swapping two counts still
	 * compiles, so callers must keep this order.
	 */
	public FunRecordContent(String funId, String funName, String funImageUrl, String opponentType, String wonCount, String lostCount, String unfinishedCount, String playCount, String funRecordTypeId){
		this.funId = funId;
		this.funName = funName;
		this.funImageUrl = funImageUrl;
		this.opponentType = opponentType;
		this.wonCount = wonCount;
		this.lostCount = lostCount;
		this.unfinishedCount = unfinishedCount;
		this.playCount = playCount;
		this.funRecordTypeId = funRecordTypeId;
	}

	public String getFunId() {
		return funId;
	}
	public String getFunName() {
		return funName;
	}
	public String getFunImageUrl() {
		return funImageUrl;
	}
	public String getOpponentType() {
		return opponentType;
	}
	public String getWonCount() {
		return wonCount;
	}
	public String getLostCount() {
		return lostCount;
	}
	public String getUnfinishedCount() {
		return unfinishedCount;
	}
	public String getPlayCount() {
		return playCount;
	}
}
