/*
 * Mutable holder for one row of the challenge requests list: its id, its label, a status count, a
 * notification count and the fun id it belongs to. The activity creates these objects, and the
 * adapter and click handler read them back. The counts are kept as strings and compared against
 * "0" to decide highlighting, badges and navigation.
 */
package tech.valritra;

public class ChallengeRequestsListContent {
	public ChallengeRequestsListContent(String challengeRequestsId,
							String challengeRequestsName,
							String challengeRequestsStatusCount,
							String challengeRequestsNotificationCount,
							String funId) {
		this.challengeRequestsId = challengeRequestsId;
		this.challengeRequestsName = challengeRequestsName;
		this.challengeRequestsStatusCount = challengeRequestsStatusCount;
        this.challengeRequestsNotificationCount = challengeRequestsNotificationCount;
		this.funId = funId;
	}

	public String getChallengeRequestsId() {
		return challengeRequestsId;
	}

	public void setChallengeRequestsId(String challengeRequestsId) {
		this.challengeRequestsId = challengeRequestsId;
	}

	public String getChallengeRequestsName() {
		return challengeRequestsName;
	}

	public void setChallengeRequestsName(String challengeRequestsName) {
		this.challengeRequestsName = challengeRequestsName;
	}

    public String getChallengeRequestsStatusCount() {
        return challengeRequestsStatusCount;
    }
    public void setChallengeRequestsStatusCount(String challengeRequestsStatusCount) {
        this.challengeRequestsStatusCount = challengeRequestsStatusCount;
    }

    public String getChallengeRequestsNotificationCount() {
        return challengeRequestsNotificationCount;
    }
    public void setChallengeRequestsNotificationCount(String challengeRequestsNotificationCount) {
        this.challengeRequestsNotificationCount = challengeRequestsNotificationCount;
    }

	public String getFunId() {
		return funId;
	}

	public void setFunId(String funId) {
		this.funId = funId;
	}

	/**
	 * Package-private fields set by the constructor. The counts are strings taken straight from
	 * the database calls, and "0" means there is nothing to show.
	 */
	String challengeRequestsId;
	String challengeRequestsName;
    String challengeRequestsStatusCount;
    String challengeRequestsNotificationCount;
    String funId;

}
