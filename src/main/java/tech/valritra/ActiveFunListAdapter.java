/*
 * Feeds a list of ActiveFunListContent entries to a list widget, inflating one active_fun_list_lv
 * row per entry and caching its child views in a ViewHolder stored as the row's tag. The
 * constructor reads the local user row and the wifi-mode settings from DBController, then stores
 * the current user's id and name in static fields that every instance shares. getView turns each
 * entry into labels, colours and an avatar. Opponent "0" gets a robot icon, ids containing "." get
 * a device icon, and any other opponent gets an image loaded through GeneralFunctions.Picasso. The
 * Open and Quit buttons forward clicks to the listener given to setCustomButtonListener.
 */
package tech.valritra;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ActiveFunListAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * Assigned by the constructor, so each adapter instance uses the inflater obtained from its
	 * own context.
	 */
	private LayoutInflater inflater = null;
	HandlerUrlConnection huc;
	DBController dbc;
	GeneralFunctions gF;
	/**
	 * Row returned by getUserInfo("1"); only its "userName" and "realUserId" keys are read.
	 */
	HashMap<String, String> userList;
	String opponentId;
	/**
	 * Stays null until setCustomButtonListener is called, and button clicks made before then are
	 * ignored.
	 */
	customButtonListener customListener;
	/**
	 * Static, so each new adapter overwrites the values seen by all instances.
	 */
	static String strCurrentUserId, strCurrentUserName;

	/**
	 * Kept as passed in; getCount and getItem read the caller's list directly.
	 */
	private ArrayList<ActiveFunListContent> mActiveFunListContent;

	/**
	 * Filled once per inflated row so recycled rows skip the findViewById lookups.
	 */
	public static class ViewHolder {
		TextView userId, userName, funName, stakeOption, activeFunId, funCurrentReport,
				funNextReport, funLastUpdatedAt;
		ImageView userImage;

		Button open, quit;
	}

	public interface customButtonListener {
		/**
		 * The value is 1 for the Open button and 2 for the Quit button.
		 */
		public void onButtonClickListener(View view, int position, int value);
	}

	public void setCustomButtonListener(customButtonListener listener) {
		this.customListener = listener;
	}

	public ActiveFunListAdapter(Context context,
			ArrayList<ActiveFunListContent> messages) {
		mContext = context;
		mActiveFunListContent = messages;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		huc = new HandlerUrlConnection();
		dbc = DBController.getInstance(mContext);
		gF = new GeneralFunctions(mContext);
		userList = dbc.getUserInfo("1");

		// When the stored wifiModePlayerId is "0", the name and id come from the user row;
		// otherwise that player id is used for both.
		if (dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
			strCurrentUserName = userList.get("userName");
			strCurrentUserId = userList.get("realUserId");
		} else {
			strCurrentUserName = dbc.getWifiMode().get("wifiModePlayerId")
					.toString();
			strCurrentUserId = dbc.getWifiMode().get("wifiModePlayerId")
					.toString();
		}
	}

	@Override
	public int getCount() {
		return mActiveFunListContent.size();
	}

	@Override
	public Object getItem(int position) {
		return mActiveFunListContent.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ActiveFunListContent activeFun = (ActiveFunListContent) getItem(position);

		View vi = convertView;
		ViewHolder vh;
		// Only a fresh row is inflated and tagged; a recycled row takes its holder back from the
		// tag.
		if (convertView == null) {

			vi = inflater.inflate(R.layout.active_fun_list_lv, null);
			vh = new ViewHolder();

			vh.userId = (TextView) vi.findViewById(R.id.active_fun_user_id_list_tv);
			vh.userName = (TextView) vi
					.findViewById(R.id.active_fun_user_name_list_tv);
			vh.userImage = (ImageView) vi
					.findViewById(R.id.active_fun_profile_image_list_iv);
			vh.funName = (TextView) vi
					.findViewById(R.id.active_fun_fun_name_list_tv);
			vh.stakeOption = (TextView) vi
					.findViewById(R.id.active_fun_stake_option_list_tv);
			vh.activeFunId = (TextView) vi
					.findViewById(R.id.active_fun_active_fun_id_list_tv);
			vh.funCurrentReport = (TextView) vi
					.findViewById(R.id.active_fun_fun_current_report_list_tv);
			vh.funNextReport = (TextView) vi
					.findViewById(R.id.active_fun_fun_next_report_list_tv);
			vh.funLastUpdatedAt = (TextView) vi
					.findViewById(R.id.active_fun_last_updated_at_list_tv);

			vh.open = (Button) vi.findViewById(R.id.active_fun_open_list_but);
			vh.quit = (Button) vi.findViewById(R.id.active_fun_quit_list_but);

			vi.setTag(vh);
		} else {
			vh = ((ViewHolder) vi.getTag());
		}

		// Colours and typefaces are set on every call, because a recycled row keeps the styling of
		// the position it showed before.
		vh.funName.setTextColor(Color.parseColor("#000000"));


		// Only an exact match after trimming turns red. A null report would throw here.
		if(activeFun.getFunNextReport().trim().equals("You Are Next")){vh.funNextReport.setTextColor(Color.parseColor("#f12114"));}
		else{vh.funNextReport.setTextColor(Color.parseColor("#000000"));}

		vh.funNextReport.setTypeface(null, Typeface.BOLD);

		vh.activeFunId.setTextColor(Color.parseColor("#686A5D"));

		vh.activeFunId.setTypeface(null, Typeface.BOLD);
		vh.open.setTextColor(Color.parseColor("#000000"));
		vh.open.setTypeface(null, Typeface.BOLD);
		vh.quit.setTextColor(Color.parseColor("#000000"));
		vh.quit.setTypeface(null, Typeface.BOLD);

		vh.userId.setText(activeFun.getOpponentId());
		// An opponent id containing "." shows the fixed label "Wifi Opponent" instead of the
		// stored name.
		if (activeFun.getOpponentId().contains(".")) {
			vh.userName.setText("Wifi Opponent");
		} else {
			vh.userName.setText(activeFun.getOpponentName());
		}
		// Only fun ids "2", "4" and "5" set a name; any other id leaves the recycled row's
		// previous text.
		if (activeFun.getFunId().equals("2")) {
			vh.funName.setText("Whot");
		} else if (activeFun.getFunId().equals("4")) {
			vh.funName.setText("Snakes And Ladders");
		} else if (activeFun.getFunId().equals("5")) {
			vh.funName.setText("Draught");
		}

		// A stake of "0" reads "No Stake"; any other value is shown twice, so "50" becomes "50 :
		// 50".
		if (activeFun.getStakeOption().equals("0")) {
			vh.stakeOption.setText("No Stake");
		} else {
			vh.stakeOption.setText(activeFun.getStakeOption() + " : "
					+ activeFun.getStakeOption());
		}
		vh.activeFunId.setText(activeFun.getActiveFunId());
		vh.funCurrentReport.setText(activeFun.getFunCurrentReport());
		vh.funNextReport.setText(activeFun.getFunNextReport());
		vh.funLastUpdatedAt.setText(activeFun.getFunLastUpdatedAt());
		// Captured as final so that the click listeners below can pass the row.
		final View row = vi;

		// Listeners are replaced on every bind, so a recycled button reports its current position.
		vh.open.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (customListener != null) {
					// The callback receives the row view, not the clicked button.
					customListener.onButtonClickListener(row, position,
							1);
				}

			}
		});

		// The Quit button reports value 2 through the same callback.
		vh.quit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (customListener != null) {
					customListener.onButtonClickListener(row, position,
							2);
				}

			}
		});

		final ImageView image = vh.userImage;

		// Opponent id "0" is the robot, ids containing "." are wifi devices
		if (activeFun.getOpponentId().contains(".")
				|| activeFun.getOpponentId().equals("0")) {
			if (activeFun.getOpponentId().equals("0")) {
				image.setImageResource(R.drawable.icon_robot);
			} else if (activeFun.getOpponentId().contains(".")) {
				image.setImageResource(R.drawable.icon_device);
			}

		} else {
			// Both branches load from the HandlerUrlConnection base URL plus the stored path, with
			// no_image_1 as both placeholder and error image.
			if (activeFun.getProfileImageUrl() == null
					|| activeFun.getProfileImageUrl().trim().equals("")
					|| activeFun.getProfileImageUrl().equals("null")) {
				gF.Picasso(
						mContext,
						huc.getUserProfileImageUrl()
								+ activeFun.getProfileImageUrl(),
						vh.userImage,
						R.drawable.no_image_1, R.drawable.no_image_1, 1, true);
			} else {
				gF.Picasso(
						mContext,
						huc.getUserProfileImageUrl()
								+ activeFun.getProfileImageUrl(),
						vh.userImage,
						R.drawable.no_image_1, R.drawable.no_image_1, 1, true);
			}
		}

		// The name is bold red for the robot or a wifi opponent and bold black otherwise, and both
		// are set so that recycled rows are restyled.
		if (activeFun.getOpponentId().equals("0")
				|| activeFun.getOpponentId().contains(".")) {
			vh.userName.setTypeface(null, Typeface.BOLD);
			vh.userName.setTextColor(Color.parseColor("#f12114"));

		} else {

			vh.userName.setTypeface(null, Typeface.BOLD);
			vh.userName.setTextColor(Color.parseColor("#000000"));
		}

		return vi;
	}

}
