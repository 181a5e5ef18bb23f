package tech.valritra;

/**
 * Rewritten from its callers (missing from the first commit): one row of MainActivity's drawer; the
 * counter badge shows only when isCounterVisible is true.
 */
public class NavDrawerItem {

	String title;
	int icon;
	boolean isCounterVisible = false;
	String count = "0";

	public NavDrawerItem(String title, int icon){
		this.title = title;
		this.icon = icon;
	}

	public NavDrawerItem(String title, int icon, boolean isCounterVisible, String count){
		this.title = title;
		this.icon = icon;
		this.isCounterVisible = isCounterVisible;
		this.count = count;
	}

	public String getTitle() {
		return title;
	}
	public int getIcon() {
		return icon;
	}
	public boolean getCounterVisibility() {
		return isCounterVisible;
	}
	public String getCount() {
		return count;
	}
}
