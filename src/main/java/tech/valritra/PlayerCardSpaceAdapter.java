/*
 * Turns a list of PlayerCardSpaceContent items into grid cells that show each card id and the
 * drawable named by that id. getView inflates a new whot_grid cell for every position, fills a
 * ViewHolder and decodes the card image at 80 by 80, falling back to no_image_2.
 */
package tech.valritra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class PlayerCardSpaceAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<PlayerCardSpaceContent> mPlayerCardSpaceContent;
	private LayoutInflater inflater = null;
	HandlerUrlConnection huc;
	GeneralFunctions gF;

	public PlayerCardSpaceAdapter(Context context, ArrayList<PlayerCardSpaceContent> PlayerCardSpaceContent) {
		this.mContext = context;
		this.mPlayerCardSpaceContent = PlayerCardSpaceContent;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.huc = new HandlerUrlConnection();

		gF       = new GeneralFunctions(mContext);
	}

	@Override
	public int getCount() {
		return mPlayerCardSpaceContent.size();
	}

	@Override
	public Object getItem(int position) {
		return mPlayerCardSpaceContent.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PlayerCardSpaceContent item = (PlayerCardSpaceContent) getItem(position);
		View vi             = convertView;

		try { 

			// convertView is not reused; it is returned unchanged only if inflation throws.
			vi         = inflater.inflate(R.layout.whot_grid, null);
			ViewHolder iv_ViewHolder = new ViewHolder();
			iv_ViewHolder.cardId     = (TextView)vi.findViewById(R.id.card_id);    
			iv_ViewHolder.cardImage     = (ImageView) vi.findViewById(R.id.card_image);	
			vi.setTag(iv_ViewHolder);

			/************  Set Model values in Holder elements ***********/

			iv_ViewHolder         = (ViewHolder) vi.getTag();
			iv_ViewHolder.cardId.setText(item.getCardId());
			// The card id doubles as the drawable name, so id x looks up tech.valritra:drawable/x,
			// and a missing drawable gives 0.
			int id         = mContext.getResources().getIdentifier("tech.valritra:drawable/" + item.getCardId(), null, null);

			// A blank id or the text "null" uses the placeholder; a null id throws in trim, so the
			// catch returns the cell without an image.
			if(item.getCardId() == null || item.getCardId().trim().equals("") || item.getCardId().equals("null"))
				iv_ViewHolder.cardImage.setImageBitmap(gF.decodeSampledBitmapFromResource(mContext.getResources(), R.drawable.no_image_2, 80, 80, 0));
			else
				iv_ViewHolder.cardImage.setImageBitmap(gF.decodeSampledBitmapFromResource(mContext.getResources(), id, 80, 80, 0));

		} catch (Exception ignore){

		}
		return vi;
	}

	public static class ViewHolder{
		TextView cardId;
		ImageView cardImage;
	}
}
