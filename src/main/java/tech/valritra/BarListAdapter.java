/*
 * Builds the rows of a bar grid from a list of BarListContent items, inflating a fresh
 * bar_list_grid view for every position. The constructor caches the layout inflater, database
 * controller and helpers. It also copies the stored user's name and real id into static fields,
 * which every instance shares. getView fills in the id and name, highlights the current entry,
 * sets a counter badge from the item's update flag or, for bar id "1", from the database fun
 * count, and looks up the bar image as a drawable by name.
 */
package tech.valritra;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class BarListAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<BarListContent> mBarListContent;
    /**
     * Assigned by the constructor, so each adapter instance uses the inflater obtained from its
     * own context.
     */
    private LayoutInflater inflater = null;
    GeneralFunctions gF;
    DBController dbc;
    HandlerUrlConnection huc;
    HashMap<String, String> userList;

    public BarListAdapter(Context Context,
                                 ArrayList<BarListContent> BarListContent) {
        mContext = Context;
        mBarListContent = BarListContent;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        huc = new HandlerUrlConnection();
        dbc = DBController.getInstance(Context);
        gF = new GeneralFunctions(mContext);
        userList = dbc.getUserInfo("1");
        strCurrentUserName = userList.get("userName");
        strCurrentUserId = userList.get("realUserId");
    }

    /**
     * Holds references to the four child views of one inflated row and is attached to that row as
     * its tag.
     */
    public static class ViewHolder {
        TextView barId;
        TextView barName;
        ImageView barImage;
        ImageView barCounter;
    }

    @Override
    public int getCount() {
        return mBarListContent.size();
    }

    @Override
    public Object getItem(int position) {
        return mBarListContent.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static String strCurrentUserName;
    static String strCurrentUserId;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        final BarListContent BarListContent = (BarListContent) getItem(position);
        try {
            vi = inflater.inflate(R.layout.bar_list_grid, null);

            ViewHolder holder = new ViewHolder();
            holder.barId = (TextView) vi.findViewById(R.id.bar_id);
            holder.barName = (TextView) vi.findViewById(R.id.bar_name);
            holder.barCounter = (ImageView) vi.findViewById(R.id.bar_counter_iv);
            holder.barImage = (ImageView) vi.findViewById(R.id.bar_image);
            vi.setTag(holder);

            final BarListAdapter.ViewHolder holderA = (BarListAdapter.ViewHolder) vi.getTag();
            // No else branch is needed because each call inflates a new view, so an unhighlighted
            // item never inherits the highlight colour.
            if (BarListContent.getIsCurrentFragment()) {
                vi.setBackgroundColor(Color.parseColor("#E3564C"));
            }
            holderA.barId.setText(BarListContent.getBarId());
            holderA.barName.setText(BarListContent.getBarName());
            if (!BarListContent.getFragmentUpdate().equals("0")) {
                holderA.barCounter.setVisibility(View.VISIBLE);
            }
            else {
                holderA.barCounter.setVisibility(View.GONE);
            }

            // For bar id "1" the database fun count decides the badge and overrides the choice
            // just made from fragmentUpdate, so this check must stay after it. For example,
            // fragmentUpdate "3" with a fun count of "0" leaves the badge hidden.
            if (BarListContent.getBarId().equals("1")) {
                if (!dbc.getFunCount().equals("0")) {
                    holderA.barCounter.setVisibility(View.VISIBLE);
                }
                else {
                    holderA.barCounter.setVisibility(View.GONE);
                }
            }

            // getIdentifier receives a fully qualified "package:type/name" string, so the item's
            // image value is treated as a drawable name. For example, "bar_a" looks up
            // tech.valritra:drawable/bar_a.
            final int imageNum = mContext.getResources().getIdentifier("tech.valritra:drawable/" + BarListContent.getBarImageUrl(), null, null);
            // A blank or literal "null" name falls back to no_image_2 instead of the looked-up id.
            if (BarListContent.getBarImageUrl() == null || BarListContent.getBarImageUrl().trim().equals("") || BarListContent.getBarImageUrl().equals("null")) {
                holderA.barImage.setImageResource(R.drawable.no_image_2);
            }
            else {
                holderA.barImage.setImageResource(imageNum);
            }
        }
        catch (Exception e) {
        }

        return vi;
    }
}
