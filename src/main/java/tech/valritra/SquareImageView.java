package tech.valritra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Rewritten from its callers (missing from the first commit): an ImageView, inflated from XML,
 * whose height equals its width, so board cells stay square.
 */
public class SquareImageView extends ImageView {

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
}
