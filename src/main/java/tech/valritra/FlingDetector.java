/*
 * Turns raw touch events into one of four swipe directions and reports them to a FlingListener.
 * The owner must pass its touch events to onTouchEvent, because the detector sees nothing
 * otherwise. A fling counts as vertical only when its vertical travel exceeds 250 pixels; every
 * other fling is treated as horizontal.
 */
package tech.valritra;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class FlingDetector {
    private final GestureDetector gestureDetector;

    /**
     * With a minimum of 0, any nonzero displacement in the chosen axis picks a direction.
     */
    static final int SWIPE_MIN_DISTANCE = 0;
    static final int SWIPE_MAX_OFF_PATH = 250;
    static final int SWIPE_THRESHOLD_VELOCITY = 200; 
    
    public FlingDetector(final FlingListener listener) {
    	super();
    	
    	gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
    		@Override
    		public boolean onDown(MotionEvent e) {
    			return true;
    		}

    		@Override
    		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    			// Vertical case: a fling with dy = 300, dx = 100 and velocityY = 500 passes both
    			// checks, and because e1.y > e2.y it calls onBottomToTop. Horizontal drift over
    			// 250 or a speed under 200 rejects it.
    			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
    				if (Math.abs(e1.getX() - e2.getX()) > SWIPE_MAX_OFF_PATH || Math.abs(velocityY) < SWIPE_THRESHOLD_VELOCITY) {
    					return false;
    				}

    				if(e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE) {
    					listener.onBottomToTop();
    				} 
    				else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE) { 
    					listener.onTopToBottom();
    				}
    			} 
    			else {
    				// Horizontal case: only speed is checked here, so sideways travel has no
    				// limit. With e1.x - e2.x = 80 and velocityX = 400, onRightToLeft fires.
    				if (Math.abs(velocityX) < SWIPE_THRESHOLD_VELOCITY) {
    					return false;
    				}

    				if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE) {
    					listener.onRightToLeft();
    				}
    				else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE) {
    					listener.onLeftToRight();
    				}
    			}

    			// Returns true even when the start and end coordinates are equal and no listener
    			// method ran.
    			return true;
    		}
    	});
    }
    
    public boolean onTouchEvent(MotionEvent event) {
    	return gestureDetector.onTouchEvent(event);
    }
}
