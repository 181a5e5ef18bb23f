/*
 * Row data for ChallengeListAdapter: who the friend is, how to draw their image and status, and
 * which mode the row is shown in. The adapter reads it through the getters, but the fields are
 * package-private, so other classes in tech.valritra can also change them directly.
 */
package tech.valritra;

public class ChallengeListContent {

    String message;
    /**
     * The adapter treats "0" and any value containing a dot specially, choosing a built-in icon
     * and a red name instead of a profile image.
     */
    String friendId;
    String friendName;
    String personalText;
    String distance;
    boolean shaked;
    String profileImageUrl;
    boolean requestSent;
    /**
     * shakedAt and currentDate are passed together to getPeriodDifference to produce the
     * elapsed-time text.
     */
    String shakedAt;
    String currentDate;
    /**
     * A value of "1" makes the adapter bold the name on shaken rows.
     */
    String friend;
    String funId;
    /**
     * Values "1" through "4" select the adapter's display mode. The value is compared with equals,
     * so it must not be null when a row is drawn.
     */
    String startActivityFor;

    /**
     * The parameter order differs from the field order, and several adjacent parameters are
     * Strings, so swapped arguments still compile.
     */
    public ChallengeListContent(String friendId, String friendName, String personalText, String profileImageUrl, boolean requestSent, String shakedAt, String currentDate, String friend, String distance, boolean shaked, String funId, String startActivityFor) {
        this.friendId = friendId;
        this.friendName = friendName;
        this.personalText = personalText;
        this.profileImageUrl = profileImageUrl;
        this.requestSent = requestSent;
        this.funId = funId;
        this.shakedAt = shakedAt;
        this.currentDate = currentDate;
        this.friend = friend;
        this.distance = distance;
        this.shaked = shaked;
        this.startActivityFor = startActivityFor;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getPersonalText() {
        return personalText;
    }

    public void setPersonalText(String personalText) {
        this.personalText = personalText;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public boolean getRequestSent() {
        return requestSent;
    }

    public void setRequestSent(boolean requestSent) {
        this.requestSent = requestSent;
    }

    public String getFunId() {
        return funId;
    }

    public void setFunId(String funId) {
        this.funId = funId;
    }

    public String getShakedAt() {
        return shakedAt;
    }

    public void setShakedAt(String shakedAt) {
        this.shakedAt = shakedAt;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getFriend() {
        return friend;
    }

    public void setFriend(String friend) {
        this.friend = friend;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Returns a boxed Boolean wrapping the primitive field, so the result is never null.
     */
    public Boolean getShaked() {
        return shaked;
    }

    public void setShaked(boolean shaked) {
        this.shaked = shaked;
    }

    public String getStartActivityFor() {
        return startActivityFor;
    }

    public void setStartActivityFor(String startActivityFor) {
        this.startActivityFor = startActivityFor;
    }
}
