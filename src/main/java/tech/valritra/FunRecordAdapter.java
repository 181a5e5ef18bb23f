/*
 * Turns a list of FunRecordContent into rows showing a game's name, picture, opponent kind and its
 * won, lost, unfinished and played counts. getView builds every row from scratch, stores a
 * ViewHolder as the tag and reads it straight back to fill the text. Counts arrive as strings and
 * are printed as given, with singular wording only for an exact "1". Any exception while building
 * a row is swallowed and the row is returned as far as it got.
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

public class FunRecordAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<FunRecordContent> mFunRecordContent;
    private LayoutInflater inflater = null;
    HandlerUrlConnection huc;


    /**
     * The list is held by reference, so changes to it show only after notifyDataSetChanged.
     */
    public FunRecordAdapter(Context context, ArrayList<FunRecordContent> FunRecordContent) {

        mContext = context;
        mFunRecordContent = FunRecordContent;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        huc = new HandlerUrlConnection();


    }


    @Override
    public int getCount() {
        return mFunRecordContent.size();
    }

    @Override
    public Object getItem(int position) {
        return mFunRecordContent.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Always 0; rows are not identified by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final FunRecordContent FunRecordContent = (FunRecordContent) getItem(position);

        View vi = convertView;
        try {
            // convertView is ignored and a fresh row is inflated on every call, so no row is ever
            // recycled.
            vi = inflater.inflate(R.layout.fun_record_lv, null);
            ViewHolder holder = new ViewHolder();
            holder.funId = (TextView) vi.findViewById(R.id.fun_record_fun_id_list_tv);
            holder.funName = (TextView) vi.findViewById(R.id.fun_record_fun_name_list_tv);
            holder.funImage = (ImageView) vi.findViewById(R.id.fun_record_fun_image_list_iv);
            holder.opponentType = (TextView) vi.findViewById(R.id.fun_record_opponent_type_list_tv);
            holder.wonCount = (TextView) vi.findViewById(R.id.fun_record_won_count_list_tv);
            holder.lostCount = (TextView) vi.findViewById(R.id.fun_record_lost_count_list_tv);
            holder.unfinishedCount = (TextView) vi.findViewById(R.id.fun_record_unfinished_count_list_tv);
            holder.playCount = (TextView) vi.findViewById(R.id.fun_record_play_count_list_iv);

            // Colours and typefaces are fixed per fresh row; because rows are never reused,
            // nothing has to be reset for a later item.
            holder.funName.setTextColor(Color.parseColor("#686A5D"));
            holder.wonCount.setTextColor(Color.parseColor("#000000"));
            holder.lostCount.setTextColor(Color.parseColor("#000000"));
            holder.unfinishedCount.setTextColor(Color.parseColor("#000000"));
            holder.opponentType.setTypeface(null, Typeface.BOLD);
            holder.opponentType.setTextColor(Color.parseColor("#000000"));
            holder.playCount.setTypeface(null, Typeface.BOLD);
            holder.playCount.setTextColor(Color.parseColor("#686A5D"));

            vi.setTag(holder);

            ViewHolder holder1 = (ViewHolder) vi.getTag();

            holder1.funId.setText(FunRecordContent.getFunId());
            // An empty name hides the name view instead of leaving a blank line; a null name
            // throws and the row stays partly filled.
            if (!FunRecordContent.getFunName().equals("")) {
                holder1.funName.setText(FunRecordContent.getFunName());
            } else {
                holder1.funName.setVisibility(View.GONE);
            }

            // Only "0" reads "With Robo-A"; every other value, including an empty string, reads
            // "With Human".
            if (FunRecordContent.getOpponentType().equals("0")) {
                holder1.opponentType.setText("With Robo-A");
            } else {
                holder1.opponentType.setText("With Human");
            }

            // Singular wording needs an exact match: "1" gives "Won: 1 time", while "2" or "01"
            // gives "times".
            if (FunRecordContent.getWonCount().equals("1")) {
                holder1.wonCount.setText("Won: " + FunRecordContent.getWonCount() + " time");
            } else {
                holder1.wonCount.setText("Won: " + FunRecordContent.getWonCount() + " times");
            }

            if (FunRecordContent.getLostCount().equals("1")) {
                holder1.lostCount.setText("Lose: " + FunRecordContent.getLostCount() + " time");
            } else {
                holder1.lostCount.setText("Lose: " + FunRecordContent.getLostCount() + " times");
            }

            if (FunRecordContent.getUnfinishedCount().equals("1")) {
                holder1.unfinishedCount.setText("Unfinished: " + FunRecordContent.getUnfinishedCount() + " time");
            } else {
                holder1.unfinishedCount.setText("Unfinished: " + FunRecordContent.getUnfinishedCount() + " times");
            }

            if (FunRecordContent.getPlayCount().equals("1")) {
                holder1.playCount.setText("Played " + FunRecordContent.getPlayCount() + " time");
            } else {
                holder1.playCount.setText("Played " + FunRecordContent.getPlayCount() + " times");
            }

            // getIdentifier resolves the name as a drawable in the tech.valritra package and
            // returns 0 when none matches; the lookup runs before the name is checked.
            int loginImageId = mContext.getResources().getIdentifier("tech.valritra:drawable/" + FunRecordContent.getFunImageUrl(), null, null);
            // The image is set only for a non-blank name other than the literal "null"; otherwise
            // the image view stays as inflated. A null name throws on trim and the catch absorbs
            // it.
            if (FunRecordContent.getFunImageUrl() != null && !FunRecordContent.getFunImageUrl().trim().equals("")
                    && !FunRecordContent.getFunImageUrl().equals("null")) {
                holder1.funImage.setImageResource(loginImageId);
            }
        } catch (Exception e) {

        }


        // If inflation itself throws, vi is still convertView and is returned unchanged.
        return vi;
    }

    public static class ViewHolder {
        TextView funId;
        TextView funName;
        TextView opponentType;
        TextView wonCount;
        TextView lostCount;
        TextView unfinishedCount;
        TextView playCount;
        ImageView funImage;
    }
}
