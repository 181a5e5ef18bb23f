/*
 * Supplies one grid cell of an Ncho board for each NchoContent item. Each cell shows its box id,
 * then looks up that box's seed count for the active game in the database, shows the number only
 * above seven, and picks an image for counts one to six or a shared image for seven or more. Cells
 * are recycled through ViewHolder tags, so every field is set again on each bind.
 */
package tech.valritra;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class NchoAdapter extends BaseAdapter {


	private ArrayList<NchoContent> mNchoContent;
	private Context mContext;
	private LayoutInflater inflater = null;
	HandlerUrlConnection huc;
	HashMap<String, String> userList;
	/**
	 * Static, so each adapter construction overwrites the values for all instances.
	 */
	static String strCurrentUserName;
    static String strCurrentUserId;
	GeneralFunctions gF;

	DBController dbc;

	public NchoAdapter(Context c,ArrayList<NchoContent> nchoContent) {

		mContext = c;
		mNchoContent = nchoContent;
		inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		huc = new HandlerUrlConnection();
		dbc = DBController.getInstance(mContext);
		userList = dbc.getUserInfo("1");
		strCurrentUserName = userList.get("userName");
		strCurrentUserId = userList.get("realUserId");
		gF = new GeneralFunctions(mContext);
	}

	@Override
	public int getCount() {
		return mNchoContent.size();
	}

	@Override
	public Object getItem(int position) {
		return mNchoContent.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NchoContent content = (NchoContent) getItem(position);
		ViewHolder holder;
		View vi = convertView;
		
		try {
			// A newly inflated cell gets a ViewHolder stored as its tag; a recycled cell reuses
			// that holder instead of finding its views again.
			if (convertView == null) {

				vi = inflater.inflate(R.layout.ncho_grid, null);
				
				
				holder = new ViewHolder();
				holder.boxId = (TextView) vi.findViewById(R.id.ncho_box_id);
				holder.seedAmount = (TextView) vi.findViewById(R.id.ncho_seed_amount);
				holder.seedImage = (SquareImageView) vi.findViewById(R.id.ncho_seed_image);

				vi.setTag(holder);
				
			} else {
				
				holder = (ViewHolder) vi.getTag();
			}
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// Wraps the params as AbsListView.LayoutParams, the type a list or grid parent expects
			// for its children.
			vi.setLayoutParams(new AbsListView.LayoutParams(params));

			holder.boxId.setText(content.getBoxId());
			holder.boxId.setTypeface(null, Typeface.BOLD);
			holder.seedAmount.setText(dbc.getNchoHouseByHouseId(content.getBoxId(), content.getActiveFunId()).get("seedAmount"));
			
			// Integer.valueOf throws on a null or non-numeric count, and the catch below leaves
			// the cell only partly bound. For example, 9 shows the text "9" with the seven-plus
			// image, while 3 hides the text and shows the three-seed image.
			if(Integer.valueOf(dbc.getNchoHouseByHouseId(content.getBoxId(), content.getActiveFunId()).get("seedAmount")) > 7){
				
				holder.seedAmount.setVisibility(View.VISIBLE);
			}
			else{
				
				holder.seedAmount.setVisibility(View.GONE);
			}
			
			// INVISIBLE keeps the image's space in the cell so the layout does not shift when a
			// house empties.
			if(Integer.valueOf(dbc.getNchoHouseByHouseId(content.getBoxId(), content.getActiveFunId()).get("seedAmount")) == 0){
				
				holder.seedImage.setVisibility(View.INVISIBLE);
			}
			else{
				holder.seedImage.setVisibility(View.VISIBLE);
				String strSeedImage = "";

				// A negative count matches no branch, leaving the name empty; the lookup then
				// finds no resource and a recycled cell keeps its previous bitmap.
				if(Integer.valueOf(dbc.getNchoHouseByHouseId(content.getBoxId(), content.getActiveFunId()).get("seedAmount")) == 1){
					
					strSeedImage = "ncho_seed_1";
				}
				else if(Integer.valueOf(dbc.getNchoHouseByHouseId(content.getBoxId(), content.getActiveFunId()).get("seedAmount")) == 2){
					
					strSeedImage = "ncho_seed_2";
				}
				else if(Integer.valueOf(dbc.getNchoHouseByHouseId(content.getBoxId(), content.getActiveFunId()).get("seedAmount")) == 3){
					
					strSeedImage = "ncho_seed_3";
				}
				else if(Integer.valueOf(dbc.getNchoHouseByHouseId(content.getBoxId(), content.getActiveFunId()).get("seedAmount")) == 4){

					strSeedImage = "ncho_seed_4";
				}
				else if(Integer.valueOf(dbc.getNchoHouseByHouseId(content.getBoxId(), content.getActiveFunId()).get("seedAmount")) == 5){
					
					strSeedImage = "ncho_seed_5";
				}
				else if(Integer.valueOf(dbc.getNchoHouseByHouseId(content.getBoxId(), content.getActiveFunId()).get("seedAmount")) == 6){
					
					strSeedImage = "ncho_seed_6";
				}
				else if(Integer.valueOf(dbc.getNchoHouseByHouseId(content.getBoxId(), content.getActiveFunId()).get("seedAmount")) >= 7){
					
					strSeedImage = "ncho_seed_7_plus";
				}

				// Resolves the drawable by name at runtime; getIdentifier returns 0 when no match
				// exists, hence the res > 0 check.
				int res = mContext.getResources().getIdentifier("tech.valritra:drawable/"+strSeedImage, null, null);
				if (res > 0) {
					
					// Asks for a bitmap sampled down toward 25 by 25 rather than decoding the
					// full-size resource.
					holder.seedImage.setImageBitmap(gF.decodeSampledBitmapFromResource(mContext.getResources(), res, 25, 25));
				}
			}

		} catch (Exception e) {
			
		}


		return vi;
	}

	/**
	 * Caches a cell's child views so a recycled cell needs no findViewById lookups.
	 */
	public static class ViewHolder {
		
		TextView boxId;
		TextView seedAmount;
		SquareImageView seedImage;
	}
}
