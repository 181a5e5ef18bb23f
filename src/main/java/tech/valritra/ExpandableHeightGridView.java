package tech.valritra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Rewritten from its callers (missing from the first commit): a GridView, inflated from XML, that
 * measures the full height of its content, so every board cell is a child view (the fragments walk
 * them with getChildAt) and the board can sit inside a ScrollView.
 */
public class ExpandableHeightGridView extends GridView {

	public ExpandableHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
