package info.briletia.emoji;

import android.content.Context;
import android.text.Editable;

import java.util.ArrayList;

/**
 * Rewritten from its caller (missing from the first commit): one group of emoticons, each turned
 * into its Unicode emoji wherever it appears in a chat line.
 */
public class EmojiManager {

	static EmojiManager instance;
	//emoticon, Unicode code point
	static final String[][] EMOTICONS = {{":-)", "1F60A"}, {":)", "1F60A"}, {":-(", "1F61E"}, {":(", "1F61E"},
			{":D", "1F603"}, {";)", "1F609"}, {":P", "1F61B"}, {":O", "1F62E"}, {":*", "1F618"}, {"<3", "2764"}};
	EmojiGroup group;

	private EmojiManager() {
		group = new EmojiGroup();
		group.category = "Smileys";
		group.emojis = new ArrayList<Emoji>();
		for (String[] row : EMOTICONS) {
			Emoji emoji = new Emoji();
			emoji.category = group.category;
			emoji.emoticon = row[0];
			emoji.unicode = row[1];
			emoji.moji = new String(Character.toChars(Integer.parseInt(row[1], 16)));
			group.emojis.add(emoji);
		}
	}

	public static synchronized EmojiManager getInstance(Context context) {
		if (instance == null) {
			instance = new EmojiManager();
		}
		return instance;
	}

	public void addEmoji(Context context, Editable editable) {
		for (Emoji emoji : group.emojis) {
			int i;
			while ((i = editable.toString().indexOf(emoji.emoticon)) >= 0) {
				editable.replace(i, i + emoji.emoticon.length(), emoji.moji);
			}
		}
	}
}
