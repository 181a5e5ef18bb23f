package tech.valritra;

/**
 * Rewritten from its callers (missing from the first commit): one row of the challengeRequestReceived
 * table as ChallengeRequestReceivedListAdapter shows it; its columns are those of a sent request.
 */
public class ChallengeRequestReceivedListContent extends ChallengeRequestSentListContent {

	public ChallengeRequestReceivedListContent(String opponentId, String opponentName, String profileImageUrl, String stakeOption, String funId, String createdAt, String activeFunId){
		super(opponentId, opponentName, profileImageUrl, stakeOption, funId, createdAt, activeFunId);
	}
}
