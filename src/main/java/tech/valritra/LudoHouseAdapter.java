/*
 * Binds a grid of house cells, one per LudoHouseContent in the supplied list. Each cell layout is
 * inflated once, and its child views are cached in a ViewHolder stored as the view's tag, so
 * recycled views skip the lookups. On every bind the adapter asks DBController for the tile at the
 * cell's box id and active fun id, and maps the tile id to one of four coloured drawables decoded
 * through GeneralFunctions. It then either paints a highlight colour or restores the background
 * the cell was inflated with. The constructor also loads user info row "1" into static name and id
 * fields.
 */
package tech.valritra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class LudoHouseAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference, not copied; getCount and getItem read it directly, so the grid shows
	 * whatever the list holds when it is next bound.
	 */
	private ArrayList<LudoHouseContent> mLudoHouseContent;
	
	/**
	 * Assigned by the constructor, so each adapter instance uses the inflater obtained from its
	 * own context.
	 */
	private LayoutInflater inflater = null;
    HandlerUrlConnection huc;
    DBController dbc;
	HashMap<String, String> userList;
	GeneralFunctions gF;
	/**
	 * Static, so shared by every LudoHouseAdapter; each construction overwrites them with the
	 * values from the latest user info lookup.
	 */
	static String strCurrentUserName, strCurrentUserId;
	
	public LudoHouseAdapter(Context c, ArrayList<LudoHouseContent> countryNameList) {
		mContext = c;
		mLudoHouseContent = countryNameList;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		huc = new HandlerUrlConnection();
        dbc = DBController.getInstance(mContext);
    	// A null result from getUserInfo makes the next line throw, so constructing the adapter
    	// fails.
    	userList = dbc.getUserInfo("1");
    	strCurrentUserName = userList.get("userName");
    	strCurrentUserId = userList.get("realUserId");
		gF=new GeneralFunctions(mContext);
	}

	@Override
	public int getCount() {
		return mLudoHouseContent.size();
	}

	@Override
	public Object getItem(int position) {

		return mLudoHouseContent.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Runs before the try block, so a position outside the list throws
		// IndexOutOfBoundsException to the caller instead of being swallowed.
		LudoHouseContent content = (LudoHouseContent) getItem(position);
		ViewHolder viewHolder;
		View vi = convertView;
		try {
			if (convertView == null) {
				
				// Inflated with a null parent, so the root's XML layout params are dropped; the
				// MATCH_PARENT AbsListView params set after this block supply the size instead.
				vi = inflater.inflate(R.layout.ludo_house_grid, null);
	
				viewHolder = new ViewHolder();
	
				viewHolder.boxId = (TextView) vi.findViewById(R.id.ludo_house_box_id);
				viewHolder.background = (FrameLayout) vi.findViewById(R.id.ludo_house_background_part);
				// Keeps the drawable's constant state rather than the drawable, because
				// setBackgroundColor later replaces the background and each reset needs a fresh
				// instance built from it; a layout without a background stores null.
				viewHolder.defaultBackground = viewHolder.background.getBackground() == null ? null : viewHolder.background.getBackground().getConstantState();
				viewHolder.boxTrack1 = (ImageView) vi.findViewById(R.id.ludo_house_track_1);
	
				vi.setTag(viewHolder);
	
			} else {
				viewHolder = (ViewHolder) vi.getTag();
			}
	
			LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.MATCH_PARENT,
	                LinearLayout.LayoutParams.MATCH_PARENT);
	
	        vi.setLayoutParams(new AbsListView.LayoutParams(vp));
	        
	        viewHolder.boxId.setText(content.getBoxId());
	        viewHolder.background.setVisibility(View.VISIBLE);
	        viewHolder.boxId.setTypeface(null, Typeface.BOLD);
	        // Stays 0 when the tile id is outside 1-16 or getIdentifier finds no drawable of that
	        // name, and 0 skips the bitmap step below.
	        int iBitMapId=0;
	        // Tile ids 1-4 are red, 5-8 yellow, 9-12 green, 13-16 blue; "0" means the box is empty
	        if(!dbc.getLudoTileByPosition(content.getBoxId(),content.getActiveFunId()).get("tileId").equals("0")){
		        if(dbc.getLudoTileByPosition(content.getBoxId(),content.getActiveFunId()).get("tileId").equals("1")
						|| dbc.getLudoTileByPosition(content.getBoxId(),content.getActiveFunId()).get("tileId").equals("2")
						|| dbc.getLudoTileByPosition(content.getBoxId(),content.getActiveFunId()).get("tileId").equals("3")
						|| dbc.getLudoTileByPosition(content.getBoxId(),content.getActiveFunId()).get("tileId").equals("4")){
		        	iBitMapId=mContext.getResources().getIdentifier("tech.valritra:drawable/tile_red_bevelled", null, null);
		        } else if(dbc.getLudoTileByPosition(content.getBoxId(),content.getActiveFunId()).get("tileId").equals("5")
						|| dbc.getLudoTileByPosition(content.getBoxId(),content.getActiveFunId()).get("tileId").equals("6")
						|| dbc.getLudoTileByPosition(content.getBoxId(),content.getActiveFunId()).get("tileId").equals("7")
						|| dbc.getLudoTileByPosition(content.getBoxId(),content.getActiveFunId()).get("tileId").equals("8")){
		        	iBitMapId=mContext.getResources().getIdentifier("tech.valritra:drawable/tile_yellow_bevelled", null, null);
		        } else if(dbc.getLudoTileByPosition(content.getBoxId(),content.getActiveFunId()).get("tileId").equals("9")
						|| dbc.getLudoTileByPosition(content.getBoxId(),content.getActiveFunId()).get("tileId").equals("10")
						|| dbc.getLudoTileByPosition(content.getBoxId(),content.getActiveFunId()).get("tileId").equals("11")
						|| dbc.getLudoTileByPosition(content.getBoxId(),content.getActiveFunId()).get("tileId").equals("12")){
		        	iBitMapId=mContext.getResources().getIdentifier("tech.valritra:drawable/tile_green_bevelled", null, null);
		        } else if(dbc.getLudoTileByPosition(content.getBoxId(),content.getActiveFunId()).get("tileId").equals("13")
						|| dbc.getLudoTileByPosition(content.getBoxId(),content.getActiveFunId()).get("tileId").equals("14")
						|| dbc.getLudoTileByPosition(content.getBoxId(),content.getActiveFunId()).get("tileId").equals("15")
						|| dbc.getLudoTileByPosition(content.getBoxId(),content.getActiveFunId()).get("tileId").equals("16")) {
		        	iBitMapId=mContext.getResources().getIdentifier("tech.valritra:drawable/tile_blue_bevelled", null, null);
		        }
		        
		        if(iBitMapId>0){
			        // Requests a 25 by 25 target for the resource id found above; the decoding
			        // itself belongs to GeneralFunctions.
			        Bitmap bitmap =gF.decodeSampledBitmapFromResource(mContext.getResources(), iBitMapId, 25, 25); 
			        
			        viewHolder.boxTrack1.setImageBitmap(bitmap);
			        viewHolder.boxTrack1.setVisibility(View.VISIBLE);
		        }
	        } else {
	        	// Hidden for an empty box; it is made visible again when a tile image is set.
	        	viewHolder.boxTrack1.setVisibility(View.INVISIBLE);
	        }
	        
	        // When not highlighted, the background is reset to the one the cell was inflated with.
	        if(content.getHighLightBackground()==true){
	        	// Highlighted cells use #6BCB24 when a tile occupies the box and #EFC849 when it
	        	// is empty, so the colour tells the two apart.
	        	if(!dbc.getLudoTileByPosition(content.getBoxId(),content.getActiveFunId()).get("tileId").equals("0")){
		        	viewHolder.background.setBackgroundColor(Color.parseColor("#6BCB24"));
		        } else {
		        	viewHolder.background.setBackgroundColor(Color.parseColor("#EFC849"));
		        }
	        } else {
	        	// newDrawable gives this bind its own drawable, so cells recycled from other
	        	// positions don't share one background instance; a stored null leaves the cell
	        	// with no background.
	        	viewHolder.background.setBackgroundDrawable(viewHolder.defaultBackground == null ? null : viewHolder.defaultBackground.newDrawable());
	        }
		} catch (Exception ex) {
		}
		return vi;
	}
	
	/**
	 * Caches the child views found at inflation and the inflated background state, so rebinding a
	 * recycled view needs no findViewById calls.
	 */
	public static class ViewHolder {
		TextView boxId;
		TextView boxName;
		FrameLayout background;
		Drawable.ConstantState defaultBackground;
		ImageView boxTrack1;
	}

}
