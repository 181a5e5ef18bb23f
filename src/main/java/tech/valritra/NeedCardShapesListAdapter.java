/*
 * Turns a list of NeedCardShapesListContent items into grid rows that show a shape id, a name, an
 * image and a background marking highlighted items. Each getView call inflates a new row, fills a
 * ViewHolder and loads the image from the drawable named by the item's image value. The
 * constructor also reads the current user from DBController into static fields that every instance
 * shares.
 */
package tech.valritra;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class NeedCardShapesListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<NeedCardShapesListContent> mNeedCardShapesListContent;
	private LayoutInflater inflater = null;
	/**
	 * These fields are static, so each new adapter overwrites the values that all instances see.
	 */
	static String strCurrentUserId,strCurrentUserName;
	HandlerUrlConnection huc;
	DBController dbc;
	GeneralFunctions gF;
	HashMap<String, String> userList;

	public NeedCardShapesListAdapter(Context context, ArrayList<NeedCardShapesListContent> NeedCardShapesListContent) {
		this.mContext = context;
		this.mNeedCardShapesListContent = NeedCardShapesListContent;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.huc = new HandlerUrlConnection();
		this.dbc = DBController.getInstance(context);
		gF       = new GeneralFunctions(mContext);
		userList = dbc.getUserInfo("1"); 
		strCurrentUserName = userList.get("userName");
		strCurrentUserId   = userList.get("realUserId");
	}

	@Override
	public int getCount() {
		return mNeedCardShapesListContent.size();
	}

	@Override
	public Object getItem(int position) {
		return mNeedCardShapesListContent.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		NeedCardShapesListContent item = (NeedCardShapesListContent) getItem(position);
		View vi                        = convertView;

		try { 

			// A new row is inflated on every call instead of reusing convertView; convertView is
			// returned only if inflation throws.
			vi                           = inflater.inflate(R.layout.need_card_shapes_list_gv, null);
			ViewHolder iv_ViewHolder     = new ViewHolder();
			iv_ViewHolder.shapeId        = (TextView)vi.findViewById(R.id.need_card_list_shape_id_tv);  
			iv_ViewHolder.shapeName      = (TextView)vi.findViewById(R.id.need_card_list_shape_name_tv); 
			iv_ViewHolder.shapeImage     = (ImageView) vi.findViewById(R.id.need_card_list_shape_image_iv);	
			iv_ViewHolder.background     = (RelativeLayout) vi.findViewById(R.id.need_card_list_background);
			vi.setTag(iv_ViewHolder);
			/************  Set Model values in Holder elements ***********/

			iv_ViewHolder         = (ViewHolder) vi.getTag();
			iv_ViewHolder.shapeId.setText(item.getShapeId());
			iv_ViewHolder.shapeName.setText(item.getShapeName());
			// Highlighted items get the fixed colour and all others get white.
			if(item.getHighLightBackground())
				iv_ViewHolder.background.setBackgroundColor(Color.parseColor("#6BCB24"));
			else
				iv_ViewHolder.background.setBackgroundColor(Color.parseColor("#ffffff")); 

			// getIdentifier returns 0 when no drawable has that name; for an image value x the
			// lookup is tech.valritra:drawable/x.
			int id         = mContext.getResources().getIdentifier("tech.valritra:drawable/" + item.getShapeImageUrl(), null, null);
			// A blank value or the text "null" shows the no_image_2 placeholder; a null value
			// throws in trim, and the catch returns the row with its texts set but no image.
			if(item.getShapeImageUrl() == null || item.getShapeImageUrl().trim().equals("") || item.getShapeImageUrl().equals("null"))
				iv_ViewHolder.shapeImage.setImageResource(R.drawable.no_image_2);
			else
				iv_ViewHolder.shapeImage.setImageBitmap(gF.decodeSampledBitmapFromResource(mContext.getResources(), id, 150, 150));

		} catch (Exception ignore){

		}
		return vi;
	}

	public static class ViewHolder{
		TextView shapeId;
		TextView shapeName;
		ImageView shapeImage;
		RelativeLayout background;
	}
}
