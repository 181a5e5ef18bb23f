package tech.valritra;

/**
 * One active game row; every field is a String, including the numeric ids and the stake.
 */
public class ActiveFunListContent {
	
	String opponentId,opponentName,profileImageUrl,funCurrentReport,funNextReport,funLastUpdatedAt,activeFunId,funId,stakeOption;
	
	/**
	 * Arguments are stored in the order given, so swapping two adjacent strings compiles without
	 * error and silently mislabels the row.
	 */
	public ActiveFunListContent(String strOpponentId,String strOpponentName,String strProfileImageUrl,String strFunCurrentReport,String strFunNextReport,String strFunLastUpdatedAt,String strActiveFunId,String strFunId,String strStakeOption){
		this.opponentId=strOpponentId;
		this.opponentName=strOpponentName;
		this.profileImageUrl=strProfileImageUrl;
		this.funCurrentReport=strFunCurrentReport;
		this.funNextReport=strFunNextReport;
		this.funLastUpdatedAt=strFunLastUpdatedAt;
		this.activeFunId=strActiveFunId;
		this.funId=strFunId;
		this.stakeOption=strStakeOption;
	}

	/**
	 * @return the opponentId
	 */
	public String getOpponentId() {
		return opponentId;
	}

	/**
	 * @param opponentId the opponentId to set
	 */
	public void setOpponentId(String opponentId) {
		this.opponentId = opponentId;
	}

	/**
	 * @return the opponentName
	 */
	public String getOpponentName() {
		return opponentName;
	}

	/**
	 * @param opponentName the opponentName to set
	 */
	public void setOpponentName(String opponentName) {
		this.opponentName = opponentName;
	}

	/**
	 * @return the profileImageUrl
	 */
	public String getProfileImageUrl() {
		return profileImageUrl;
	}

	/**
	 * @param profileImageUrl the profileImageUrl to set
	 */
	public void setProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}

	/**
	 * @return the funCurrentReport
	 */
	public String getFunCurrentReport() {
		return funCurrentReport;
	}

	/**
	 * @param funCurrentReport the funCurrentReport to set
	 */
	public void setFunCurrentReport(String funCurrentReport) {
		this.funCurrentReport = funCurrentReport;
	}

	/**
	 * @return the funNextReport
	 */
	public String getFunNextReport() {
		return funNextReport;
	}

	/**
	 * @param funNextReport the funNextReport to set
	 */
	public void setFunNextReport(String funNextReport) {
		this.funNextReport = funNextReport;
	}

	/**
	 * @return the funLastUpdatedAt
	 */
	public String getFunLastUpdatedAt() {
		return funLastUpdatedAt;
	}

	/**
	 * @param funLastUpdatedAt the funLastUpdatedAt to set
	 */
	public void setFunLastUpdatedAt(String funLastUpdatedAt) {
		this.funLastUpdatedAt = funLastUpdatedAt;
	}

	/**
	 * @return the activeFunId
	 */
	public String getActiveFunId() {
		return activeFunId;
	}

	/**
	 * @param activeFunId the activeFunId to set
	 */
	public void setActiveFunId(String activeFunId) {
		this.activeFunId = activeFunId;
	}

	/**
	 * @return the funId
	 */
	public String getFunId() {
		return funId;
	}

	/**
	 * @param funId the funId to set
	 */
	public void setFunId(String funId) {
		this.funId = funId;
	}

	/**
	 * @return the stakeOption
	 */
	public String getStakeOption() {
		return stakeOption;
	}

	/**
	 * @param stakeOption the stakeOption to set
	 */
	public void setStakeOption(String stakeOption) {
		this.stakeOption = stakeOption;
	}
	

}
