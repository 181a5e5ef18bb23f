/*
 * A plain data holder of package-visible strings plus a Resources reference.
 */
package info.briletia.emoji;

import android.content.res.Resources;

public class Emoji {

	String moji;
	String assetPath;
	String category;
	Resources res;
	
	String emoticon;
	String unicode;
	String name;
}
