/*
 * Turns a list of ChallengeListContent items into list rows, each with a name, an image, a status
 * line and one action button, recycling convertView through a ViewHolder tag. The item's
 * startActivityFor value steers nearly every branch. "1" gives a challenge button plus shake
 * details, "2" and "3" give a share button, and "4" hides the button and shows the personal text
 * with an elapsed time. The constructor resolves the current identity once into static fields
 * shared by all instances. Button taps are forwarded to a listener that the host registers.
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

public class ChallengeListAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<ChallengeListContent> mChallengeListContent;

    /**
     * Assigned by the constructor, so each adapter instance uses the inflater obtained from its
     * own context.
     */
    private LayoutInflater inflater = null;

    String periodDifferenceDisplay;

    HandlerUrlConnection huc;
    GeneralFunctions gF;
    DBController dbc;
    HashMap<String, String> userList;

    String opponentId;

    public ChallengeListAdapter(Context Context,
                                 ArrayList<ChallengeListContent> challengeListContent) {
        mContext = Context;
        mChallengeListContent = challengeListContent;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        huc = new HandlerUrlConnection();
        gF = new GeneralFunctions(mContext);
        dbc = DBController.getInstance(Context);
        userList = dbc.getUserInfo("1");
        // A wifiModePlayerId of "0" selects the stored user's name and real id. Any other value is
        // used as both the name and the id; for example, player id "7" gives name "7" and id "7".
        if (dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
            strCurrentUserName = userList.get("userName");
            strCurrentUserId = userList.get("realUserId");
        }
        else {
            strCurrentUserName = dbc.getWifiMode().get("wifiModePlayerId").toString();
            strCurrentUserId = dbc.getWifiMode().get("wifiModePlayerId").toString();
        }
    }

    /**
     * Caches a row's child views so that a recycled row skips the findViewById lookups.
     */
    public static class ViewHolder {
        TextView userId;
        TextView userName;
        TextView shakedAt;
        TextView requestSentStatus;
        TextView distance;
        TextView funName;
        Button requestSent;
        ImageView userImage;
    }

    /**
     * Implemented by the host to react to a tap on a row's action button; it receives the view and
     * position passed along by getView.
     */
    public interface customButtonListener {
        public void onButtonClickListener(View view, int position);
    }

    /**
     * Null until setCustomButtonListener is called, and taps do nothing while it is null.
     */
    customButtonListener customListener;

    public void setCustomButtonListener(customButtonListener listener) {
        this.customListener = listener;
    }

    @Override
    public int getCount() {
        return mChallengeListContent.size();
    }

    @Override
    public Object getItem(int position) {
        return mChallengeListContent.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static String strCurrentUserName;
    static String strCurrentUserId;
    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        View vi = convertView;
        final ChallengeListContent ChallengeListContent = (ChallengeListContent) getItem(position);
        try {
            ViewHolder holder;
            // A null convertView means no row is available to recycle, so one is inflated and its
            // child views are cached in a new holder; otherwise the holder stored in the tag is
            // reused.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.challenge_list_lv, null);
                holder = new ViewHolder();
                holder.userId = (TextView) vi.findViewById(R.id.challenge_id_list_tv);
                holder.userName = (TextView) vi.findViewById(R.id.challenge_name_list_tv);
                holder.userImage = (ImageView) vi.findViewById(R.id.challenge_profile_image_list_iv);
                holder.requestSent = (Button) vi.findViewById(R.id.challenge_list_but);
                holder.requestSentStatus = (TextView) vi.findViewById(R.id.challenge_challenge_request_status_list_tv);
                holder.shakedAt = (TextView) vi.findViewById(R.id.challenge_shaked_at_list_tv);
                holder.distance = (TextView) vi.findViewById(R.id.challenge_distance_list_tv);
                holder.funName = (TextView) vi.findViewById(R.id.challenge_fun_name_list_tv);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }
            // The button text chosen here may be replaced further down for mode "1" when a request
            // was already sent.
            if (ChallengeListContent.getStartActivityFor().equals("1")) {
                holder.requestSent.setText("Challenge");
            }
            else if (ChallengeListContent.getStartActivityFor().equals("2") ||
                    ChallengeListContent.getStartActivityFor().equals("3")) {
                holder.requestSent.setText("Share");
            }
            else if (ChallengeListContent.getStartActivityFor().equals("4")) {
                holder.requestSent.setVisibility(View.GONE);
            }

            if (ChallengeListContent.getStartActivityFor().equals("1")) {
                // getShaked returns a boxed Boolean that unboxes for the negation; it cannot be
                // null because it wraps a primitive field.
                if (!ChallengeListContent.getShaked()) {
                    holder.shakedAt.setVisibility(View.GONE);
                    holder.funName.setVisibility(View.GONE);
                } else {
                    holder.shakedAt.setVisibility(View.VISIBLE);
                    holder.funName.setVisibility(View.VISIBLE);
                    if (ChallengeListContent.getFriend().equals("1")) {
                        holder.userName.setTypeface(null, Typeface.BOLD);
                    }
                    // Only fun ids "2", "4" and "5" have a display name; any other id leaves the
                    // text untouched.
                    if (ChallengeListContent.getFunId().equals("2")) {
                        holder.funName.setText("Whot");
                    } else if (ChallengeListContent.getFunId().equals("4")) {
                        holder.funName.setText("Snakes And Ladders");
                    } else if (ChallengeListContent.getFunId().equals("5")) {
                        holder.funName.setText("Draught");
                    }
                    // getPeriodDifference receives the shake time and the item's current date.
                    // Only the "display" entry of the returned map is used, as the elapsed-time
                    // text.
                    HashMap<String, Object> getMap = gF.getPeriodDifference(ChallengeListContent.getShakedAt(), ChallengeListContent.getCurrentDate(), false);
                    periodDifferenceDisplay = (String) getMap.get("display");
                    holder.shakedAt.setText(periodDifferenceDisplay);
                }
            }
            else if (ChallengeListContent.getStartActivityFor().equals("4")) {
                holder.shakedAt.setVisibility(View.VISIBLE);
                holder.funName.setVisibility(View.VISIBLE);
                holder.funName.setText(ChallengeListContent.getPersonalText());
                HashMap<String, Object> getMap = gF.getPeriodDifference(ChallengeListContent.getShakedAt(), ChallengeListContent.getCurrentDate(), false);
                periodDifferenceDisplay = (String) getMap.get("display");
                holder.shakedAt.setText(periodDifferenceDisplay);
            }

            holder.userId.setText(ChallengeListContent.getFriendId());
            holder.userName.setText(ChallengeListContent.getFriendName());
            // Colour and bold style are set on every bind, so a recycled button always shows black
            // bold text.
            holder.requestSent.setTextColor(Color.parseColor("#000000"));
            holder.requestSent.setTypeface(null, Typeface.BOLD);
            // This runs after the text was chosen above, so for mode "1" it replaces "Challenge"
            // with "Re-Challenge" when either the item flag or the database reports a request for
            // this friend and fun id. Because of short-circuiting, the database is queried only
            // when the flag is false.
            if (ChallengeListContent.getStartActivityFor().equals("1") &&
                    (ChallengeListContent.getRequestSent() ||
                    dbc.checkIfChallengeRequest(ChallengeListContent.getFriendId(), ChallengeListContent.getFunId()))) {
                holder.requestSentStatus.setText("Request Sent");
                holder.requestSent.setText("Re-Challenge");
                holder.requestSent.setVisibility(View.VISIBLE);
                holder.requestSentStatus.setVisibility(View.VISIBLE);
            }
            else {
                // Both branches set the button's visibility explicitly, so a row recycled from a
                // mode "4" item, where the button was gone, shows it again for other modes.
                holder.requestSentStatus.setVisibility(View.INVISIBLE);
                if (ChallengeListContent.getStartActivityFor().equals("4")) {
                    holder.requestSent.setVisibility(View.GONE);
                }
                else {
                    holder.requestSent.setVisibility(View.VISIBLE);
                }
            }

            // A new listener is attached on every bind and replaces the previous one, so the
            // captured item and position always match what the row now shows.
            final View row = vi;
            holder.requestSent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (customListener != null) {
                        if (ChallengeListContent.getStartActivityFor().equals("1") &&
                                !dbc.isChallengeRequestSent(ChallengeListContent.getFriendName(), ChallengeListContent.getFunId())) {
                            customListener.onButtonClickListener(row, position);
                        } else {
                            customListener.onButtonClickListener(row, position);
                        }
                    }
                }
            });

            // Friend id "0" gets the robot icon and any id containing a dot gets the device icon;
            // only other ids load a remote profile image.
            final ImageView image = holder.userImage;
            if (ChallengeListContent.getFriendId().contains(".") || ChallengeListContent.getFriendId().equals("0")) {
                if (ChallengeListContent.getFriendId().equals("0")) {
                    image.setImageResource(R.drawable.icon_robot);
                } else if (ChallengeListContent.getFriendId().contains(".")) {
                    image.setImageResource(R.drawable.icon_device);
                }
            } else {
                if (ChallengeListContent.getProfileImageUrl() == null || ChallengeListContent.getProfileImageUrl().trim().equals("") || ChallengeListContent.getProfileImageUrl().equals("null")) {
                    // Loads through the GeneralFunctions Picasso helper from the profile base URL
                    // plus the stored image path, with no_image_1 passed for both drawable
                    // arguments.
                    gF.Picasso(mContext, huc.getUserProfileImageUrl() + ChallengeListContent.getProfileImageUrl(), holder.userImage, R.drawable.no_image_1, R.drawable.no_image_1, 1, true);
                } else {
                    gF.Picasso(mContext, huc.getUserProfileImageUrl() + ChallengeListContent.getProfileImageUrl(), holder.userImage, R.drawable.no_image_1, R.drawable.no_image_1, 1, true);
                }
            }

            // Names are always bold. Friend id "0" and dotted ids get a red name and all others
            // black, and the else branch resets the red colour a recycled row may still carry.
            if (ChallengeListContent.getFriendId().equals("0") || ChallengeListContent.getFriendId().contains(".")) {
                holder.userName.setTypeface(null, Typeface.BOLD);
                holder.userName.setTextColor(Color.parseColor("#f12114"));
            }
            else {
                holder.userName.setTypeface(null, Typeface.BOLD);
                holder.userName.setTextColor(Color.parseColor("#000000"));
            }
        }
        catch (Exception e) {
        }

        return vi;
    }


}
