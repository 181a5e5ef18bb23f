/*
 * Renders each FunPlayersListContent as a player row. The constructor caches the signed-in user's
 * id from DBController so getView can label that row "You" in bold. getView recycles rows through
 * ViewHolder tags and words the detail text by fun id: card counts for "2", board positions for
 * "4". The list shown is the caller's own ArrayList, so the caller must call notifyDataSetChanged
 * after changing it.
 */
package tech.valritra;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class FunPlayersListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<FunPlayersListContent> mFriendsContent;
    /**
     * Held per instance, taken from the context passed to the constructor.
     */
    private LayoutInflater inflater = null;
    HandlerUrlConnection huc;
    DBController dbc;
    HashMap<String, String> userList;
    String strCurrentUserName, strCurrentUserId;

    public static interface customButtonListener {
        public void onButtonClickListner(View view, int position);
    }

    customButtonListener customListner;

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    /**
     * messages is kept by reference; getCount and getItem read it live.
     */
    public FunPlayersListAdapter(Context context, ArrayList<FunPlayersListContent> messages) {
        mContext = context;
        mFriendsContent = messages;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        huc = new HandlerUrlConnection();
        //instantiate database handler
        dbc = DBController.getInstance(context);
        userList = dbc.getUserInfo("1");
        strCurrentUserName = userList.get("userName");
        strCurrentUserId = userList.get("realUserId");

    }


    @Override
    public int getCount() {
        return mFriendsContent.size();
    }

    @Override
    public Object getItem(int position) {
        return mFriendsContent.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id; callers read the id TextView
        // instead.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final FunPlayersListContent FunPlayersListContent = (FunPlayersListContent) getItem(position);

        View vi = convertView;
        final ViewHolder holder;
        // convertView is null only when the ListView has no row to recycle; otherwise the holder
        // stored as its tag is reused, avoiding the findViewById calls.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.fun_players_lv, null);
            holder = new ViewHolder();
            holder.userId = (TextView) vi.findViewById(R.id.fun_player_id_list_tv);
            holder.userName = (TextView) vi.findViewById(R.id.fun_player_name_list_tv);
            holder.userImage = (ImageView) vi.findViewById(R.id.fun_player_profile_image_list_iv);
            holder.userGameDetail = (TextView) vi.findViewById(R.id.fun_player_game_detail_list_tv);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // The id is written into a TextView so click handlers can read it back from the row.
        holder.userId.setText(FunPlayersListContent.getFriendId());
        if (FunPlayersListContent.getFriendId().equals(strCurrentUserId)) {
            holder.userName.setText("You");
        } else {
            holder.userName.setText(FunPlayersListContent.getFriendName());
        }

        // For fun id "2" the detail view is hidden but still filled; wording follows the exact
        // string, e.g. "1" gives "1 Card Remaining" and "3" gives "3 Cards Remaining".
        if (FunPlayersListContent.getFunId().equals("2")) {
            holder.userGameDetail.setVisibility(View.GONE);
            if (FunPlayersListContent.getFriendGameDetail().equals("0")) {
                holder.userGameDetail.setText("No Cards Remaining");
            } else if (FunPlayersListContent.getFriendGameDetail().equals("1")) {
                holder.userGameDetail.setText(FunPlayersListContent.getFriendGameDetail() + " Card Remaining");
            } else {
                holder.userGameDetail.setText(FunPlayersListContent.getFriendGameDetail() + " Cards Remaining");
            }

        } else if (FunPlayersListContent.getFunId().equals("4")) {
            // A position of "0" reads "Starting At 0"; any other value n reads "At n".
            if (FunPlayersListContent.getFriendGameDetail().equals("0")) {
                holder.userGameDetail.setText("Starting At " + 0);
            } else {
                holder.userGameDetail.setText("At " + FunPlayersListContent.getFriendGameDetail());
            }
        }


        // The user's own row is bold, id "0" is bold in a separate colour, and all others get the
        // default typeface in black.
        if (FunPlayersListContent.getFriendId().equals(strCurrentUserId)) {
            holder.userName.setTypeface(null, Typeface.BOLD);
            holder.userName.setTextColor(Color.parseColor("#000000"));
        } else if (FunPlayersListContent.getFriendId().equals("0")) {
            holder.userName.setTypeface(null, Typeface.BOLD);
            holder.userName.setTextColor(Color.parseColor("#f12114"));
        } else {
            holder.userName.setTypeface(Typeface.DEFAULT);
            holder.userName.setTextColor(Color.parseColor("#000000"));
        }

        ImageView img = holder.userImage;

        return vi;
    }

    public static class ViewHolder {
        TextView userId;
        TextView userName;
        TextView userGameDetail;
        ImageView userImage;
    }
}
