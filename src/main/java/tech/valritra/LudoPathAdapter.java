/*
 * Binds a grid of path cells, one per LudoPathContent, inflating each layout once and caching its
 * child views in a ViewHolder tag. Each bind looks up the tile at the cell's box id and active fun
 * id to choose a coloured tile image. Path cells add two background layers: a colour keyed by the
 * box id prefix when the cell asks for it, and a highlight that overrides it. When more than one
 * tile sits on the box, a count label shows how many. The constructor also loads user info row "1"
 * into static fields.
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

public class LudoPathAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference; getCount and getItem read it on every call.
	 */
	private ArrayList<LudoPathContent> mLudoPathContent;
	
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
	 * Static, so shared by every LudoPathAdapter; each construction overwrites them.
	 */
	static String strCurrentUserName, strCurrentUserId;
	
	public LudoPathAdapter(Context c, ArrayList<LudoPathContent> countryNameList) {
		mContext = c;
		mLudoPathContent = countryNameList;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		huc = new HandlerUrlConnection();
        dbc = DBController.getInstance(mContext);
    	userList = dbc.getUserInfo("1");
    	strCurrentUserName = userList.get("userName");
    	strCurrentUserId = userList.get("realUserId");
		gF=new GeneralFunctions(mContext);
	}

	@Override
	public int getCount() {
		return mLudoPathContent.size();
	}

	@Override
	public Object getItem(int position) {

		return mLudoPathContent.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Outside the try block, so an out-of-range position throws to the caller.
		LudoPathContent content = (LudoPathContent) getItem(position);
		ViewHolder viewHolder;
		View vi = convertView;
		try {
			if (convertView == null) {
				
				// A null parent drops the root's XML layout params; the AbsListView params set
				// after this block give the size instead.
				vi = inflater.inflate(R.layout.ludo_path_grid, null);
	
				viewHolder = new ViewHolder();
	
				viewHolder.boxId = (TextView) vi.findViewById(R.id.ludo_path_box_id);
				viewHolder.background = (FrameLayout) vi.findViewById(R.id.ludo_path_background_part);
				// Keeps the drawable object itself; it is re-applied on every bind, so colours set
				// by setBackgroundColor on an earlier bind are undone. A layout without a
				// background stores null.
				viewHolder.defaultBackground = viewHolder.background.getBackground();
				viewHolder.boxTrack1 = (ImageView) vi.findViewById(R.id.ludo_path_track_1);
				viewHolder.boxTileCount = (TextView) vi.findViewById(R.id.ludo_path_tile_count);
	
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
	        // Stays 0 for a tile id outside 1-16 or a drawable name getIdentifier can't find, and
	        // then no new bitmap is set.
	        int iBitMapId=0;
	        // Tile ids 1-4 are red, 5-8 yellow, 9-12 green, 13-16 blue; "0" means the box is empty
	        if(!dbc.getLudoTileByPosition(content.getBoxId(),content.getActiveFunId()).get("tileId").equals("0")){
		        // Shown for any non-zero tile id, before the colour is chosen.
		        viewHolder.boxTrack1.setVisibility(View.VISIBLE);
		        // Each test repeats the database query. Example: tileId "14" misses the red,
		        // yellow and green groups and selects the blue drawable.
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
			        // Asks GeneralFunctions for a bitmap sized for a 25 by 25 target.
			        Bitmap bitmap =gF.decodeSampledBitmapFromResource(mContext.getResources(), iBitMapId, 25, 25); 
			        
			        viewHolder.boxTrack1.setImageBitmap(bitmap);
		        }
	        } else {
	        	// Hidden here; the branch above makes it visible again when a tile arrives.
	        	viewHolder.boxTrack1.setVisibility(View.INVISIBLE);
	        }
	        
	        // Prefix picks the colour: "p1" red, "p2" green, "p3" yellow, "p4" blue-violet; any
	        // other prefix keeps the layout's own background.
	        viewHolder.background.setBackgroundDrawable(viewHolder.defaultBackground);
	        if(content.getShowBackground()==true){
				if(content.getBoxId().startsWith("p1")){
					viewHolder.background.setBackgroundColor(Color.parseColor("#E3564C"));
				}else if(content.getBoxId().startsWith("p2")){
					viewHolder.background.setBackgroundColor(Color.parseColor("#6BCB24"));
				}else if(content.getBoxId().startsWith("p3")){
					viewHolder.background.setBackgroundColor(Color.parseColor("#F2C40F"));
				}else if(content.getBoxId().startsWith("p4")){
					viewHolder.background.setBackgroundColor(Color.parseColor("#7676BC"));
				}
			}
			// Checked after the prefix colour, so it overrides it. Example: a "p2" box with both
			// flags set shows #6BCB24 when occupied but #EFC849 when empty.
			if(content.getHighLightBackground()==true){
	        	if(!dbc.getLudoTileByPosition(content.getBoxId(),content.getActiveFunId()).get("tileId").equals("0")){
		        	viewHolder.background.setBackgroundColor(Color.parseColor("#6BCB24"));
		        } else {
		        	viewHolder.background.setBackgroundColor(Color.parseColor("#EFC849"));
		        }
	        }
	        
	        // Integer.valueOf throws on a null or non-numeric count, leaving the label as a
	        // recycled view had it. Example: count "3" shows the label with "3"; "1" or "0" hides
	        // it.
	        if(Integer.valueOf(dbc.getLudoTileByPositionCount(content.getBoxId(),content.getActiveFunId()).get("count"))>1){
        		viewHolder.boxTileCount.setVisibility(View.VISIBLE);
        		viewHolder.boxTileCount.setText(dbc.getLudoTileByPositionCount(content.getBoxId(),content.getActiveFunId()).get("count"));
        	} else {
	        	viewHolder.boxTileCount.setVisibility(View.INVISIBLE);
	        }
		} catch (Exception ex) {
		}
		return vi;
	}
	
	/**
	 * Child views and the inflated background drawable, cached once per inflated cell;
	 * boxTileCount is the label for stacked tiles.
	 */
	public static class ViewHolder {
		TextView boxId;
		TextView boxName;
		FrameLayout background;
		Drawable defaultBackground;
		ImageView boxTrack1;
		TextView boxTileCount;
	}

}
