/*
 * Plain holder for one bar grid entry, read by BarListAdapter through its getters; every field
 * also has a setter.
 */
package tech.valritra;

public class BarListContent {

    String barId;
    String barName;
    /**
     * Used as a drawable resource name, not a URL: the adapter resolves it with getIdentifier.
     */
    String barImageUrl;
    /**
     * Any value other than "0" makes the adapter show the counter badge.
     */
    String fragmentUpdate;
    /**
     * When true, the adapter paints the row's background with a highlight colour.
     */
    boolean isCurrentFragment;

    public BarListContent(String barId, String barName, String barImageUrl, String fragmentUpdate, boolean isCurrentFragment) {
        this.barId = barId;
        this.barName = barName;
        this.barImageUrl = barImageUrl;
        this.fragmentUpdate = fragmentUpdate;
        this.isCurrentFragment = isCurrentFragment;
    }

    public String getBarId() {
        return barId;
    }

    public void setBarId(String barId) {
        this.barId = barId;
    }

    public String getBarName() {
        return barName;
    }

    public void setBarName(String barName) {
        this.barName = barName;
    }

    public String getBarImageUrl() {
        return barImageUrl;
    }

    public void setBarImageUrl(String barImageUrl) {
        this.barImageUrl = barImageUrl;
    }

    public String getFragmentUpdate() {
        return fragmentUpdate;
    }

    public void setFragmentUpdate(String fragmentUpdate) {
        this.fragmentUpdate = fragmentUpdate;
    }

    public boolean getIsCurrentFragment() {
        return isCurrentFragment;
    }

    public void setIsCurrentFragment(boolean isCurrentFragment) {
        this.isCurrentFragment = isCurrentFragment;
    }
}
