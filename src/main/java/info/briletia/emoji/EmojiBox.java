/*
 * A LinearLayout subclass that adds only a constructor taking a Context.
 */
package info.briletia.emoji;

import android.content.Context;
import android.widget.LinearLayout;

public class EmojiBox extends LinearLayout {

	public EmojiBox(Context context) {
		super(context);
	}
}
