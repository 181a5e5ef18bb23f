/*
 * Turns the shared list of ChallengeRequestsListContent rows into list item views. The activity
 * owns and mutates the list and calls notifyDataSetChanged, and this adapter reads it by position.
 * Each getView inflates a new row, fills in the id, name and bracketed count, and colours the
 * count, the badge and the name from the row's values.
 */
package tech.valritra;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ChallengeRequestsListAdapter extends BaseAdapter {
	private ArrayList<ChallengeRequestsListContent> mChallengeRequestsListContent;
	private Context mContext;
    private LayoutInflater inflater=null;

    HandlerUrlConnection huc;

	public ChallengeRequestsListAdapter(Context context,
			ArrayList<ChallengeRequestsListContent> ChallengeRequestsListContent) {
		mContext = context;
		mChallengeRequestsListContent = ChallengeRequestsListContent;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        huc = new HandlerUrlConnection();
	}

	@Override
	public int getCount() {
		return mChallengeRequestsListContent.size();
	}

	@Override
	public Object getItem(int position) {
		return mChallengeRequestsListContent.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; the activity's click handler works by position and by the row's
		// id text instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ChallengeRequestsListContent mChallengeRequestsListContent = (ChallengeRequestsListContent) getItem(position);
		View vi = convertView;
		try{
			 vi = inflater.inflate(R.layout.challenge_requests_lv, null);

			 final ViewHolder holder= new ViewHolder();
                holder.challengeRequestId = (TextView)vi.findViewById(R.id.challenge_requests_id_list_tv);
                holder.challengeRequestName = (TextView)vi.findViewById(R.id.challenge_requests_name_list_tv);
                holder.challengeRequestStatusCounter = (TextView)vi.findViewById(R.id.challenge_requests_status_count_list_tv);
                holder.challengeRequestNotificationCounter = (TextView)vi.findViewById(R.id.challenge_requests_notification_count_list_tv);

            // The holder is stored and read straight back; since each row is new, it is never
            // reused across calls.
            vi.setTag(holder);

            final ViewHolder v = (ViewHolder)vi.getTag();

            v.challengeRequestName.setTypeface(null, Typeface.BOLD);
            v.challengeRequestName.setTextColor(Color.parseColor("#000000"));
			
			v.challengeRequestStatusCounter.setTypeface(null, Typeface.BOLD);
            v.challengeRequestStatusCounter.setTextColor(Color.parseColor("#000000"));

            v.challengeRequestId.setText(mChallengeRequestsListContent.getChallengeRequestsId());
            v.challengeRequestName.setText(mChallengeRequestsListContent.getChallengeRequestsName());
            // The count is wrapped in brackets, e.g. "3" shows "(3)"; a null count shows "(null)"
            // through string concatenation.
            v.challengeRequestStatusCounter.setText("(" + mChallengeRequestsListContent.getChallengeRequestsStatusCount() + ")");

			// A count that is not null and not "0" is highlighted white on red; otherwise it stays
			// black on a transparent background.
			if(mChallengeRequestsListContent.getChallengeRequestsStatusCount() != null && !mChallengeRequestsListContent.getChallengeRequestsStatusCount().equals("0")){
				v.challengeRequestStatusCounter.setTextColor(Color.parseColor("#ffffff"));
				v.challengeRequestStatusCounter.setBackgroundColor(Color.parseColor("#f12114"));
			} else {
				v.challengeRequestStatusCounter.setTypeface(null, Typeface.BOLD);
				v.challengeRequestStatusCounter.setTextColor(Color.parseColor("#000000"));
				v.challengeRequestStatusCounter.setBackgroundColor(Color.parseColor("#00000000"));
			}

            // Row "1" shows its notification count in the badge, and row "2" always shows "1" when
            // its count is set. A zero or null count makes the badge INVISIBLE, which keeps its
            // space in the layout.
            if(mChallengeRequestsListContent.getChallengeRequestsNotificationCount() != null && !mChallengeRequestsListContent.getChallengeRequestsNotificationCount().equals("0")){
                if("1".equals(mChallengeRequestsListContent.getChallengeRequestsId())){
                    v.challengeRequestNotificationCounter.setText(mChallengeRequestsListContent.getChallengeRequestsNotificationCount());
                }if("2".equals(mChallengeRequestsListContent.getChallengeRequestsId())){
                    v.challengeRequestNotificationCounter.setText("1");
                }
            } else {
                v.challengeRequestNotificationCounter.setVisibility(View.INVISIBLE);
            }

			// Only a row with id "0" gets a red bold name, and every other row uses the default
			// black typeface; the activity builds only rows "1" and "2".
			if("0".equals(mChallengeRequestsListContent.getChallengeRequestsId())){
				v.challengeRequestName.setTypeface(null, Typeface.BOLD);
						v.challengeRequestName.setTextColor(Color.parseColor("#f12114"));
			} else {
			    v.challengeRequestName.setTypeface(Typeface.DEFAULT);
						v.challengeRequestName.setTextColor(Color.parseColor("#000000"));
			}

		}catch(Exception e){}
		
		 return vi;
	}

	/**
	 * Caches the four text views of one row.
	 */
	public static class ViewHolder{
    	TextView challengeRequestId, challengeRequestName, challengeRequestStatusCounter, challengeRequestNotificationCounter;
    }
}
