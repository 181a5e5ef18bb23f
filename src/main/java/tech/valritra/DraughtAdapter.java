/*
 * Adapts a list of DraughtContent cells into grid views for the draughts board. Each cell view is
 * recycled through a ViewHolder. The view is painted from the cell's flags and then overridden by
 * the tile row that DBController returns for that cell's boxId and activeFunId. That row decides
 * whether a piece image is shown and which one. The current user's name and id are read once, from
 * user info row "1", when the adapter is built.
 */
package tech.valritra;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class DraughtAdapter extends BaseAdapter {
	private  Context mContext;
	private ArrayList<DraughtContent> mDraughtContent;
	DBController dbc;
	/**
	 * Assigned by the constructor, so each adapter instance uses the inflater obtained from its
	 * own context.
	 */
	private LayoutInflater inflater = null;
	HandlerUrlConnection huc;
	/**
	 * Static fields, so every adapter instance sees the values loaded by the most recently
	 * constructed one.
	 */
	static String strCurrentUserName, strCurrentUserId;
	HashMap<String, String> userList;
	GeneralFunctions gF;
	
	public static class ViewHolder{
		FrameLayout background;
		TextView boxId;
		SquareImageView boxTrack1;
		TextView boxName;
		}
	
	public DraughtAdapter(Context context, ArrayList<DraughtContent> DraughtContent) {
		this.mContext = context;
		this.mDraughtContent = DraughtContent;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		huc = new HandlerUrlConnection();
		dbc = DBController.getInstance(context);
		userList = dbc.getUserInfo("1");
		strCurrentUserName = userList.get("userName");
		strCurrentUserId = userList.get("realUserId");
		gF = new GeneralFunctions(mContext);
	}

	@Override
	public int getCount() {
		return mDraughtContent.size();
	}

	@Override
	public Object getItem(int position) {
		return mDraughtContent.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell cells apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		
		int resID;
		
		DraughtContent DraughtContent = (DraughtContent) getItem(position);
		// Any exception raised while binding is swallowed, and the view is returned with its piece
		// image hidden.
		try{
		
		// A null convertView means no recycled view is available, so the layout is inflated and
		// its children cached in a new holder stored as the tag.
		if(convertView == null){
			vi=inflater.inflate(R.layout.draught_grid, null);
			holder = new ViewHolder();
			holder.boxId = (TextView)vi.findViewById(R.id.draught_box_id);
			holder.background = (FrameLayout)vi.findViewById(R.id.draught_background_part); 
			holder.boxTrack1 = (SquareImageView)vi.findViewById(R.id.draught_track_1);
			vi.setTag(holder);
		}
		else{
			holder=(ViewHolder)vi.getTag();
			}
		
		// Grid children need AbsListView.LayoutParams, so the fill-parent LinearLayout params are
		// wrapped before being applied.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		vi.setLayoutParams(new AbsListView.LayoutParams(param));
		
		holder.boxId.setText(DraughtContent.getBoxId());
		// Colour and visibility are reset on every bind because a recycled view keeps whatever the
		// previous cell set.
		if(DraughtContent.getShowBackground()){
			holder.background.setBackgroundColor(Color.parseColor("#000000"));
		}else{
			holder.background.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		holder.background.setVisibility(View.VISIBLE);
		holder.boxId.setTypeface(null, Typeface.BOLD);
		
		if(DraughtContent.getShowTrack1()){
			holder.boxTrack1.setVisibility(View.VISIBLE);
		}else if(DraughtContent.getShowTrack1() == false){
			holder.boxTrack1.setVisibility(View.INVISIBLE);
		}
		
		// The database row overrides the cell flags. A tileId of "0" means an empty square.
		// tileHolderId "1" selects red images and "2" selects blue. tileTypeId "1" selects a plain
		// piece and "2" a king. For example, holder "2" with type "2" shows tile_blue_king. Each
		// condition runs its own database lookup.
		if((dbc.getDraughtTileByPosition(DraughtContent.getBoxId(), DraughtContent.getActiveFunId())).get("tileId").equals("0")){
			holder.boxTrack1.setVisibility(View.INVISIBLE);
		}else if((dbc.getDraughtTileByPosition(DraughtContent.getBoxId(), DraughtContent.getActiveFunId())).get("tileHolderId").equals("1")){
			if((dbc.getDraughtTileByPosition(DraughtContent.getBoxId(), DraughtContent.getActiveFunId())).get("tileTypeId").equals("1")){
				holder.boxTrack1.setVisibility(View.VISIBLE);
			    // getIdentifier returns 0 when no drawable has that name, in which case the
			    // previous bitmap stays. Otherwise the image is decoded, sampled for a 25 by 25
			    // target.
			    resID = mContext.getResources().getIdentifier("tech.valritra:drawable/tile_red", null, null) ;
				if ( resID > 0 ) 
					holder.boxTrack1.setImageBitmap(gF.decodeSampledBitmapFromResource(mContext.getResources(), resID, 25, 25 ));
			}else if((dbc.getDraughtTileByPosition(DraughtContent.getBoxId(), DraughtContent.getActiveFunId())).get("tileTypeId").equals("2")){
				holder.boxTrack1.setVisibility(View.VISIBLE);
			    resID = mContext.getResources().getIdentifier("tech.valritra:drawable/tile_red_king", null, null) ;
				if ( resID > 0 ) 
					holder.boxTrack1.setImageBitmap(gF.decodeSampledBitmapFromResource(mContext.getResources(), resID, 25, 25 ));
			}
		}else if((dbc.getDraughtTileByPosition(DraughtContent.getBoxId(), DraughtContent.getActiveFunId())).get("tileHolderId").equals("2")){
			if((dbc.getDraughtTileByPosition(DraughtContent.getBoxId(), DraughtContent.getActiveFunId())).get("tileTypeId").equals("1")){
				holder.boxTrack1.setVisibility(View.VISIBLE);
			    resID = mContext.getResources().getIdentifier("tech.valritra:drawable/tile_blue", null, null) ;
				if ( resID > 0 ) 
					holder.boxTrack1.setImageBitmap(gF.decodeSampledBitmapFromResource(mContext.getResources(), resID, 25, 25 ));
			  	}else if((dbc.getDraughtTileByPosition(DraughtContent.getBoxId(), DraughtContent.getActiveFunId())).get("tileTypeId").equals("2")){
				holder.boxTrack1.setVisibility(View.VISIBLE);
			    resID = mContext.getResources().getIdentifier("tech.valritra:drawable/tile_blue_king", null, null) ;
				if ( resID > 0 ) 
					holder.boxTrack1.setImageBitmap(gF.decodeSampledBitmapFromResource(mContext.getResources(), resID, 25, 25 ));
			}
		}		
		
		// Highlighting replaces the black or white base colour: a square holding a tile turns
		// green, and an empty one turns amber.
		if(DraughtContent.getHighLightBackground()){
			if(!(dbc.getDraughtTileByPosition(DraughtContent.getBoxId(), DraughtContent.getActiveFunId())).get("tileId").equals("0")){
				holder.background.setBackgroundColor(Color.parseColor("#6BCB24"));
			}else{
				holder.background.setBackgroundColor(Color.parseColor("#EFC849"));
			}
		}
		
		// Runs after the branches above, so a king image wins whenever the cell is flagged
		// setAsKing or the database type is "2". The holder id still chooses red or blue.
		if(DraughtContent.getSetAsKing() || (dbc.getDraughtTileByPosition(DraughtContent.getBoxId(), DraughtContent.getActiveFunId())).get("tileTypeId").equals("2")){
			holder.boxTrack1.setVisibility(View.VISIBLE);
			if((dbc.getDraughtTileByPosition(DraughtContent.getBoxId(), DraughtContent.getActiveFunId())).get("tileHolderId").equals("1")){
			    resID = mContext.getResources().getIdentifier("tech.valritra:drawable/tile_red_king", null, null) ;
				if ( resID > 0 ) 
					holder.boxTrack1.setImageBitmap(gF.decodeSampledBitmapFromResource(mContext.getResources(), resID, 25, 25 ));
			}else if((dbc.getDraughtTileByPosition(DraughtContent.getBoxId(), DraughtContent.getActiveFunId())).get("tileHolderId").equals("2")){
			    resID = mContext.getResources().getIdentifier("tech.valritra:drawable/tile_blue_king", null, null) ;
				if ( resID > 0 ) 
					holder.boxTrack1.setImageBitmap(gF.decodeSampledBitmapFromResource(mContext.getResources(), resID, 25, 25 ));
			}
		}
		}catch(Exception e){
			if(vi != null && vi.getTag() instanceof ViewHolder){
				((ViewHolder)vi.getTag()).boxTrack1.setVisibility(View.INVISIBLE);
			}
		}
		
		return vi;
	}

	

}
