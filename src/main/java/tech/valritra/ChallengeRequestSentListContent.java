/*
 * Holds one challenge request as seven strings set once in the constructor and read through
 * getters. The adapters use the opponent id, name, image path and stake for display. They use the
 * opponent id, fun id and active fun id together as the key for the accepted lookup.
 */
package tech.valritra;

/**
 * Rewritten from its callers (missing from the first commit): one row of the challengeRequestSent
 * table as ChallengeRequestSentListAdapter shows it.
 */
public class ChallengeRequestSentListContent {

	String opponentId,opponentName,profileImageUrl,stakeOption,funId,createdAt,activeFunId;

	public ChallengeRequestSentListContent(String opponentId, String opponentName, String profileImageUrl, String stakeOption, String funId, String createdAt, String activeFunId){
		this.opponentId = opponentId;
		this.opponentName = opponentName;
		this.profileImageUrl = profileImageUrl;
		this.stakeOption = stakeOption;
		this.funId = funId;
		this.createdAt = createdAt;
		this.activeFunId = activeFunId;
	}

	public String getOpponentId() {
		return opponentId;
	}
	public String getOpponentName() {
		return opponentName;
	}
	public String getProfileImageUrl() {
		return profileImageUrl;
	}
	public String getStakeOption() {
		return stakeOption;
	}
	public String getFunId() {
		return funId;
	}
	public String getCreatedAt() {
		return createdAt;
	}
	public String getActiveFunId() {
		return activeFunId;
	}
}
