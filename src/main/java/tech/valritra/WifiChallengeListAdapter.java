/*
 * Adapts a list of WifiChallengeListContent items into rows of wifi_challenge_list_lv. Views are
 * reused through a ViewHolder kept in each row's tag. getView maps funId to a game name and
 * listTypeId to the button label. Button taps go to the customButtonListener set from outside,
 * together with the row position.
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

public class WifiChallengeListAdapter extends BaseAdapter {

    // Global Variables
    private ArrayList<WifiChallengeListContent> mChallengeListContent;
    private Context mContext;
    /**
     * Assigned by the constructor, so each adapter instance uses the inflater obtained from its
     * own context.
     */
    private LayoutInflater inflater = null;
    /**
     * Null until setCustomButtonListener is called; taps before that are ignored.
     */
    customButtonListener customListener;

    // HandlerUrlConnection Object
    HandlerUrlConnection huc;

    // DB Object
    DBController dbc;

    // GeneralFunctions Object
    GeneralFunctions gF;


    public interface customButtonListener {
        public void onButtonClickListener(View v, int position);
    }

    public void setCustomButtonListener(customButtonListener listener) {
        this.customListener = listener;
    }

    public WifiChallengeListAdapter(Context context, ArrayList<WifiChallengeListContent> ChallengeListContent) {
        mContext = context;
        // The list is stored as given, with no copy, so later changes to it show up through
        // getCount and getItem.
        mChallengeListContent = ChallengeListContent;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Initializing a HandlerUrlConnection
        huc = new HandlerUrlConnection();

        // Initializing a GeneralFunctions object
        gF = new GeneralFunctions(mContext);

        // initializing dbc
        dbc = DBController.getInstance(context);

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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        final WifiChallengeListContent ChallengeListContent = (WifiChallengeListContent) getItem(position);

        View vi = convertView;
        ViewHolder holder;

        try {

            // A new row is inflated only when no recycled view is offered. Its ViewHolder is kept
            // as the tag so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.wifi_challenge_list_lv, null);
                holder = new ViewHolder();

                holder.userId = (TextView) vi.findViewById(R.id.wifi_challenge_id_list_tv);
                holder.userName = (TextView) vi.findViewById(R.id.wifi_challenge_name_list_tv);
                holder.userImage = (ImageView) vi.findViewById(R.id.wifi_challenge_profile_image_list_iv);
                holder.requestSent = (Button) vi.findViewById(R.id.wifi_challenge_list_but);
                holder.requestSentStatus = (TextView) vi.findViewById(R.id.wifi_challenge_challenge_request_status_list_tv);
                holder.funName = (TextView) vi.findViewById(R.id.wifi_challenge_fun_name_list_tv);
                holder.SSID = (TextView) vi.findViewById(R.id.wifi_challenge_SSID_list_tv);
                holder.BSSID = (TextView) vi.findViewById(R.id.wifi_challenge_BSSID_list_tv);

                //formatting text...
                holder.userName.setTextColor(Color.parseColor("#000000"));
                holder.userName.setTypeface(null, Typeface.BOLD);
                holder.requestSent.setTextColor(Color.parseColor("#000000"));
                holder.requestSent.setTypeface(null, Typeface.BOLD);

                vi.setTag(holder);

            } else {

                // it's just a recycled view that we can quickly populate
                holder = (ViewHolder) vi.getTag();
            }

            // funId "2", "4" and "5" map to game names. Any other value is cleared explicitly, so
            // a recycled row never keeps the previous row's name.
            if (ChallengeListContent.getFunId().equals("2")) {
                holder.funName.setText("Whot");
            } else if (ChallengeListContent.getFunId().equals("4")) {
                holder.funName.setText("Snakes And Ladders");
            } else if (ChallengeListContent.getFunId().equals("5")) {
                holder.funName.setText("Draught");
            } else {
                holder.funName.setText("");
            }

            holder.userId.setText(ChallengeListContent.getWifiId());
            holder.userName.setText(ChallengeListContent.getWifiName());
            holder.SSID.setText(ChallengeListContent.getSSID());
            holder.BSSID.setText(ChallengeListContent.getBSSID());
            // The status label is always "Request Sent", whatever the item holds.
            holder.requestSentStatus.setText("Request Sent");

            //Setting button text
            if (ChallengeListContent.getListTypeId().equals("2")) {
                holder.requestSent.setText("Connect");
            } else if (ChallengeListContent.getListTypeId().equals("1")) {
                holder.requestSent.setText("Challenge");
            }

            // A new listener is attached on every bind, capturing this call's position. It passes
            // the row view being bound, whether freshly inflated or recycled.
            final View rowView = vi;
            holder.requestSent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (customListener != null) {

                        customListener.onButtonClickListener(rowView, position);

                    }
                }
            });

            holder.userImage.setImageResource(R.drawable.icon_device);

        } catch (Exception e) {
        }

        // Exceptions during binding are swallowed, and the view is returned possibly only partly
        // filled.
        return vi;
    }

    // View holder for list rows
    public static class ViewHolder {

        TextView userId;
        TextView userName;
        TextView BSSID;
        TextView SSID;
        ImageView userImage;
        /**
         * Holds the button whose click getView forwards to customListener.
         */
        Button requestSent;
        TextView requestSentStatus;
        TextView funName;
    }
}
