/*
 * Supplies snake-and-ladder board cells to a grid view, turning each SnakeAndLadderContent item
 * into one cell. Each cell shows the item's box id, a background image and two marker images. The
 * constructor loads the user record through DBController into static fields shared by every
 * instance. getView reuses cells through ViewHolder tags and picks the background drawable by
 * name. It then asks the controller for the players with turns 1 and 2 and their positions in the
 * item's activeFunId, and shows a marker where a player's position equals the cell's box id.
 */
package tech.valritra;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class SnakeAndLadderAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Assigned by the constructor, so each adapter instance uses the inflater obtained from its
	 * own context.
	 */
	private LayoutInflater inflater = null;
	private ArrayList<SnakeAndLadderContent> mSnakeAndLadderContent;
	
	HandlerUrlConnection huc;
	/**
	 * Static, so constructing any new adapter overwrites the values every instance sees.
	 */
	static String strCurrentUserName;
	static String strCurrentUserId;
	DBController dbc;
	HashMap<String, String> userList;
	GeneralFunctions gF;
	
    public SnakeAndLadderAdapter(Context c, ArrayList<SnakeAndLadderContent> snakeAndLadderContent) {
        mContext = c;
        mSnakeAndLadderContent = snakeAndLadderContent;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		huc = new HandlerUrlConnection();
		
		// Recover user list from localDB
		dbc = DBController.getInstance(mContext);
        // Reads the user record stored under "1". A key missing from the returned map leaves the
        // matching static field null.
        userList = dbc.getUserInfo("1");
        SnakeAndLadderAdapter.strCurrentUserName = userList.get("userName");
        SnakeAndLadderAdapter.strCurrentUserId = userList.get("realUserId");
        
        gF = new GeneralFunctions(mContext);
    }

    public int getCount() {
        return mSnakeAndLadderContent.size();
    }

    public Object getItem(int position) {
        return mSnakeAndLadderContent.get(position);
    }

    public long getItemId(int position) {
        // Every item reports id 0, so ids do not tell cells apart.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        
        SnakeAndLadderContent snakeAndLadderContent = (SnakeAndLadderContent) getItem(position);
       
        ViewHolder holder;
        
		try {
				// A null convertView means no recycled cell is available. Otherwise the holder
				// saved with setTag is reused, and only the per-item values below are rewritten.
				if(convertView==null) {
					vi = inflater.inflate(R.layout.snake_and_ladder_grid, null);
				
		            holder = new ViewHolder();
				
		            holder.boxId = (TextView) vi.findViewById(R.id.snake_and_ladder_box_id);
		        	holder.background = (SquareImageView) vi.findViewById(R.id.snake_and_ladder_background_part);
		        	holder.boxTrack1 = (ImageView) vi.findViewById(R.id.snake_and_ladder_track_1);
		        	holder.boxTrack2 = (ImageView) vi.findViewById(R.id.snake_and_ladder_track_2);
		        	
		        vi.setTag(holder);
				
			}else
				holder=(ViewHolder)vi.getTag();
			
			LinearLayout.LayoutParams textViewparams = new LinearLayout.LayoutParams(
				    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			
	        AbsListView.LayoutParams params = new AbsListView.LayoutParams(textViewparams);
	        // Makes the cell fill its slot in the grid in both directions.
	        vi.setLayoutParams(params);
	        
	        holder.boxId.setText(snakeAndLadderContent.getBoxId());
	        
	        if(snakeAndLadderContent.getShowSnakeBodyPart()) {
		        //Dynamic Image Assignment
		        int id = mContext.getResources().getIdentifier(
		            "tech.valritra:drawable/" + snakeAndLadderContent.getSnakeBodyPartName(), null, null);
		        // getIdentifier returns 0 when the name doesn't resolve. The background is then
		        // left as it was, so a recycled cell keeps the previous item's image.
		        if(id > 0) {
		        	//If id can be found then id is > 0  
		        	holder.background.setBackgroundResource(id);
		        }
	        }else {
		        //Dynamic Image Assignment
		        int id = mContext.getResources().getIdentifier(
		        	"tech.valritra:drawable/snake_and_ladder_background_no_part", null, null);
		        if(id > 0) {
		        	//If id can be found then id is > 0  
		        	holder.background.setBackgroundResource(id);
		        }
	        }
	        
	        holder.background.setVisibility(View.VISIBLE);
	        holder.boxId.setTypeface(null, Typeface.BOLD);
	        
	        if(snakeAndLadderContent.getShowTrack1()) {
	        	holder.boxTrack1.setVisibility(View.VISIBLE);
				
			}else if(!snakeAndLadderContent.getShowTrack1()) {
	        	holder.boxTrack1.setVisibility(View.INVISIBLE);
				
			}
	        
	        if(snakeAndLadderContent.getShowTrack2()) {
	        	holder.boxTrack2.setVisibility(View.VISIBLE);
				
			}else if(!snakeAndLadderContent.getShowTrack2()) {
	        	holder.boxTrack2.setVisibility(View.INVISIBLE);
				
			}
	        
	        // Assign player 1 position
			HashMap<String, String> playerInfo = dbc.getSnakeAndLadderPlayersByTurn("1", snakeAndLadderContent.getActiveFunId());
	        // Two controller reads per player, both scoped to the item's activeFunId: the turn
	        // number gives the playerId, and that id gives the positionId. So four reads run each
	        // time a cell is drawn.
	        String player1Id = playerInfo.get("playerId");
	        playerInfo = dbc.getSnakeAndLadderPlayerPosition(player1Id, snakeAndLadderContent.getActiveFunId());
	        String positionPlayer1 = playerInfo.get("positionId");
	        
			// These checks run after the flag-based settings above and set the same two markers
			// again. A null positionId throws here, the empty catch swallows it, and the cell is
			// returned with whatever was set before.
			if(positionPlayer1.equals(holder.boxId.getText().toString())) {
	        	holder.boxTrack1.setVisibility(View.VISIBLE);
			}else {
	        	holder.boxTrack1.setVisibility(View.INVISIBLE);
			}
	        
	        // Assign player 2 position
			playerInfo = dbc.getSnakeAndLadderPlayersByTurn("2", snakeAndLadderContent.getActiveFunId());
	        String player2Id = playerInfo.get("playerId");
	        playerInfo = dbc.getSnakeAndLadderPlayerPosition(player2Id, snakeAndLadderContent.getActiveFunId());
	        String positionPlayer2 = playerInfo.get("positionId");
	        
			if(positionPlayer2.equals(holder.boxId.getText().toString())) {
	        	holder.boxTrack2.setVisibility(View.VISIBLE);
			}else {
	        	holder.boxTrack2.setVisibility(View.INVISIBLE);
			}
    	} catch (Exception e) {
        }
        // Returned even after an exception. If inflation itself failed, this is still the null
        // convertView.
        return vi;
    }
    
    /**
     * Caches the cell's child views so findViewById runs only when a cell is first inflated.
     */
    public static class ViewHolder{

        TextView boxName;
        TextView boxId;
        SquareImageView background;
        ImageView boxTrack1;
        ImageView boxTrack2;
    }
}
