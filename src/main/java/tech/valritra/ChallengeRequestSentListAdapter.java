/*
 * Binds a list of challenge-request rows to inflated row views for a ListView. The constructor
 * takes the row layout and six view ids, so a subclass reuses getView with its own layout. The
 * hooks isAccepted, getStatus and isFirstButtonShown decide each row's status text and whether its
 * first button shows. Button clicks go to the listener set through setCustomButtonListener, with
 * the row position and 1 or 2.
 */
package tech.valritra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rewritten from its callers (missing from the first commit): the sent challenge requests of one
 * game, one row per ChallengeRequestSentListContent, with Start and Cancel buttons routed to the listener.
 */
public class ChallengeRequestSentListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	HandlerUrlConnection huc;
	DBController dbc;
	GeneralFunctions gF;
	customButtonListener customListener;

	/**
	 * Declared with a wildcard so a list of any subclass of the row type can be shown; the adapter
	 * only reads from it.
	 */
	private ArrayList<? extends ChallengeRequestSentListContent> mChallengeRequestSentListContent;
	private int layoutId;
	private int[] viewIds;

	/**
	 * Kept in the row view's tag, so a recycled row skips the six findViewById lookups.
	 */
	public static class ViewHolder {
		TextView userId, userName, status;
		ImageView userImage;
		Button start, cancel;
	}

	/**
	 * Value passed to the callback is 1 for Start and 2 for Cancel.
	 */
	public interface customButtonListener {
		public void onButtonClickListener(View view, int position, int requestTypeId);
	}

	/**
	 * May be set before or after rows are bound, because each click reads the field when it
	 * happens; with no listener set, a click does nothing.
	 */
	public void setCustomButtonListener(customButtonListener listener) {
		this.customListener = listener;
	}

	public ChallengeRequestSentListAdapter(Context context, ArrayList<ChallengeRequestSentListContent> requests) {
		this(context, requests, R.layout.challenge_request_sent_lv, new int[]{R.id.challenge_request_sent_id_list_tv,
				R.id.challenge_request_sent_name_list_tv, R.id.challenge_request_sent_profile_image_list_iv,
				R.id.challenge_request_sent_status_list_tv, R.id.challenge_request_sent_start_list_but,
				R.id.challenge_request_sent_cancel_list_but});
	}

	/** viewIds: the row's id, name, image and status views, then its first and second button. */
	ChallengeRequestSentListAdapter(Context context, ArrayList<? extends ChallengeRequestSentListContent> requests, int layoutId, int[] viewIds) {
		// getView reads viewIds[0] to viewIds[5] in this fixed order, so the array needs all six
		// ids in the order given in the javadoc.
		this.layoutId = layoutId;
		this.viewIds = viewIds;
		mContext = context;
		mChallengeRequestSentListContent = requests;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		huc = new HandlerUrlConnection();
		dbc = DBController.getInstance(mContext);
		gF = new GeneralFunctions(mContext);
	}

	@Override
	public int getCount() {
		return mChallengeRequestSentListContent.size();
	}

	@Override
	public Object getItem(int position) {
		return mChallengeRequestSentListContent.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ChallengeRequestSentListContent request = (ChallengeRequestSentListContent) getItem(position);
		View vi = convertView;
		ViewHolder vh;
		// With no recycled view the row is inflated and its holder built; otherwise the holder
		// stored in the tag is reused, which relies on every row coming from this adapter's own
		// layout.
		if (convertView == null) {
			vi = inflater.inflate(layoutId, null);
			vh = new ViewHolder();
			vh.userId = (TextView) vi.findViewById(viewIds[0]);
			vh.userName = (TextView) vi.findViewById(viewIds[1]);
			vh.userImage = (ImageView) vi.findViewById(viewIds[2]);
			vh.status = (TextView) vi.findViewById(viewIds[3]);
			vh.start = (Button) vi.findViewById(viewIds[4]);
			vh.cancel = (Button) vi.findViewById(viewIds[5]);
			vi.setTag(vh);
		} else {
			vh = ((ViewHolder) vi.getTag());
		}

		vh.userId.setText(request.getOpponentId());
		vh.userName.setText(request.getOpponentName());
		// A stake of "0" reads "No Stake"; any other value is shown on both sides of a colon, e.g.
		// "50" gives "50 : 50".
		String stake = request.getStakeOption().equals("0") ? "No Stake" : request.getStakeOption() + " : " + request.getStakeOption();
		// One database lookup per bound row; the result drives both the status text and the first
		// button's visibility.
		boolean accepted = isAccepted(request);
		vh.status.setText(getStatus(accepted) + " | " + stake);
		// GONE rather than INVISIBLE, so a hidden first button takes no room in the row.
		vh.start.setVisibility(isFirstButtonShown(accepted) ? View.VISIBLE : View.GONE);

		// Listeners are set on every bind because a recycled view still carries the listeners of
		// the position it last showed; the captured final position is the row being bound now.
		vh.start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (customListener != null) {
					customListener.onButtonClickListener(v, position, 1);
				}
			}
		});
		vh.cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (customListener != null) {
					customListener.onButtonClickListener(v, position, 2);
				}
			}
		});

		// Opponent id "0" is the robot, ids containing "." are wifi devices
		if (request.getOpponentId().equals("0")) {
			vh.userImage.setImageResource(R.drawable.icon_robot);
		} else if (request.getOpponentId().contains(".")) {
			vh.userImage.setImageResource(R.drawable.icon_device);
		} else {
			gF.Picasso(mContext, huc.getUserProfileImageUrl() + request.getProfileImageUrl(), vh.userImage, R.drawable.no_image_1, R.drawable.no_image_1, 1, true);
		}
		return vi;
	}

	// Accepted requests can be started; until then Start is hidden.
	boolean isAccepted(ChallengeRequestSentListContent request) {
		return dbc.getChallengeRequestSentAccepted(request.getOpponentId(), request.getFunId(), request.getActiveFunId());
	}

	/**
	 * Status for the sent side; the subclass swaps in its own wording for both states.
	 */
	String getStatus(boolean accepted) {
		return accepted ? "Accepted" : "Waiting For Reply";
	}

	boolean isFirstButtonShown(boolean accepted) {
		return accepted;
	}
}
