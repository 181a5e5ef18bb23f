/*
 * Adapts a list of NavDrawerItem objects to list rows: counts and items come straight from the
 * list, the position serves as row id, and getView reuses a recycled row when one is given and
 * inflates drawer_list_item otherwise.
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

/**
 * Rewritten from its callers (missing from the first commit): MainActivity's drawer rows, each an
 * icon, a title and, where the NavDrawerItem asks for it, the count badge.
 */
public class NavDrawerListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, so changes the caller makes to this list show up once the list view is
	 * refreshed.
	 */
	private ArrayList<NavDrawerItem> navDrawerItems;

	public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems){
		this.context = context;
		this.navDrawerItems = navDrawerItems;
	}

	@Override
	public int getCount() {
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position is the id, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.drawer_list_item, parent, false);
		}
		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.nav_drawer_icon_iv);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.nav_drawer_title_tv);
		TextView txtCount = (TextView) convertView.findViewById(R.id.nav_drawer_counter_tv);

		imgIcon.setImageResource(navDrawerItems.get(position).getIcon());
		txtTitle.setText(navDrawerItems.get(position).getTitle());
		if (navDrawerItems.get(position).getCounterVisibility()) {
			txtCount.setText(navDrawerItems.get(position).getCount());
			txtCount.setVisibility(View.VISIBLE);
		} else {
			// Needed because a recycled row may still show the badge of the item it held before.
			txtCount.setVisibility(View.GONE);
		}
		return convertView;
	}
}
