/*
 * Callback for a tap on link text, given the view and clicked string.
 */
package tech.valritra;

import android.view.View;

public interface TextLinkClickListener {
    public void onTextLinkClick(View textView, String clickedString);
}
