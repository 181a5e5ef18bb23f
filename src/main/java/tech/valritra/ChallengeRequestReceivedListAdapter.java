package tech.valritra;

import android.content.Context;

import java.util.ArrayList;

/**
 * Rewritten from its callers (missing from the first commit): the received challenge requests of one
 * game, one row per ChallengeRequestReceivedListContent, with Accept (1) and Decline (2) buttons
 * routed to the listener; rows are built as ChallengeRequestSentListAdapter builds them.
 */
public class ChallengeRequestReceivedListAdapter extends ChallengeRequestSentListAdapter {

	public ChallengeRequestReceivedListAdapter(Context context, ArrayList<ChallengeRequestReceivedListContent> requests) {
		super(context, requests, R.layout.challenge_request_received_lv, new int[]{R.id.challenge_request_received_id_list_tv,
				R.id.challenge_request_received_name_list_tv, R.id.challenge_request_received_profile_image_list_iv,
				R.id.challenge_request_received_status_list_tv, R.id.challenge_request_received_accept_list_but,
				R.id.challenge_request_received_decline_list_but});
	}

	// Accepted requests no longer offer Accept.
	@Override
	boolean isAccepted(ChallengeRequestSentListContent request) {
		return dbc.getChallengeRequestReceivedAccepted(request.getOpponentId(), request.getFunId(), request.getActiveFunId());
	}

	@Override
	String getStatus(boolean accepted) {
		return accepted ? "Accepted, Waiting For Start" : "Challenges You";
	}

	@Override
	boolean isFirstButtonShown(boolean accepted) {
		return !accepted;
	}
}
