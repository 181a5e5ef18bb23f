/*
 * Callbacks for a fling, one per direction: horizontal either way, vertical either way.
 */
package tech.valritra;

public interface FlingListener {

    void onLeftToRight();

    void onRightToLeft();

    void onTopToBottom();

    void onBottomToTop();
}
