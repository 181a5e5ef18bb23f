/*
 * Fills a grid of game cells from GamesListContent, each with the game's id, bold name, picture
 * and a notification badge. The badge shows whenever DBController reports sent or received
 * challenge requests for that game, so each cell costs two database lookups. Pictures are decoded
 * through GeneralFunctions, with no_image_2 for a blank, "null" or unknown name. Every call inflates a new
 * cell, and an exception leaves the cell partly filled.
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

public class GamesListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<GamesListContent> mGamesListContent;
    private LayoutInflater inflater = null;
    HandlerUrlConnection huc;
    DBController dbc;
    GeneralFunctions gF;
    HashMap<String, String> userList;
    /**
     * Static, so each adapter constructed overwrites the values every instance sees.
     */
    static String strCurrentUserName, strCurrentUserId;

    public GamesListAdapter(Context context, ArrayList<GamesListContent> GamesListContent) {
        mContext = context;
        mGamesListContent = GamesListContent;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        huc = new HandlerUrlConnection();
        //instantiate database handler
        dbc = DBController.getInstance(context);
        gF = new GeneralFunctions(mContext);
        userList = dbc.getUserInfo("1");
        strCurrentUserName = userList.get("userName");
        strCurrentUserId = userList.get("realUserId");
    }


    @Override
    public int getCount() {
        return mGamesListContent.size();
    }

    @Override
    public Object getItem(int position) {
        return mGamesListContent.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final GamesListContent GamesListContent = (GamesListContent) getItem(position);

        View vi = convertView;
        try {

            // A new cell is inflated on every call; convertView is not reused.
            vi = inflater.inflate(R.layout.games_list_grid, null);
            ViewHolder holder = new ViewHolder();
            holder.gamesId = (TextView) vi.findViewById(R.id.game_id);
            holder.gamesName = (TextView) vi.findViewById(R.id.game_name);
            holder.gamesImage = (ImageView) vi.findViewById(R.id.game_image);
            holder.gamesNotification = (ImageView) vi.findViewById(R.id.game_notification_iv);

            vi.setTag(holder);

            ViewHolder holder1 = (ViewHolder) vi.getTag();

            holder1.gamesId.setText(GamesListContent.getGameId());
            holder1.gamesName.setText(GamesListContent.getGameName());


            // set colors and typeface
            holder1.gamesName.setTextColor(Color.parseColor("#000000"));
            holder1.gamesName.setTypeface(null, Typeface.BOLD);

            // Counts come back as strings; anything but exactly "0" on either side shows the
            // badge, e.g. sent "0" and received "2" shows it.
            if (!(dbc.getChallengeRequestSentCount(GamesListContent.getGameId()).equals("0")) ||
                    !(dbc.getChallengeRequestReceivedCount(GamesListContent.getGameId()).equals("0"))) {
                holder1.gamesNotification.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so cells keep one layout
                // whether or not a badge shows.
                holder1.gamesNotification.setVisibility(View.INVISIBLE);
            }

            // Resolves the drawable by name in the tech.valritra package; 0 means no match.
            int loginImageId = mContext.getResources().getIdentifier("tech.valritra:drawable/" + GamesListContent.getGameImageUrl(), null, null);
            if (GamesListContent.getGameImageUrl() != null && !GamesListContent.getGameImageUrl().trim().equals("") && !GamesListContent.getGameImageUrl().equals("null")
                    && loginImageId != 0) {
                // Valid names go through gF.decodeSampledBitmapFromResource with 100 by 100 as the
                // requested size rather than being set directly as a resource.
                holder1.gamesImage.setImageBitmap(gF.decodeSampledBitmapFromResource(mContext.getResources(), loginImageId, 100, 100));
            } else {
                holder1.gamesImage.setImageResource(R.drawable.no_image_2);
            }
        } catch (Exception e) {

        }
        // On a failed inflate this returns convertView unchanged.
        return vi;
    }

    public static class ViewHolder {
        TextView gamesId;
        TextView gamesName;
        ImageView gamesImage;
        ImageView gamesNotification;
    }

}
