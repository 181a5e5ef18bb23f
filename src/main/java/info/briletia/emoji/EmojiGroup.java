/*
 * Pairs a category string with a list of Emoji objects, without behavior.
 */
package info.briletia.emoji;

import java.util.ArrayList;

public class EmojiGroup {

	String category;
	ArrayList<Emoji> emojis;
	

}
