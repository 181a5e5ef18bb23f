/*
 * Stand-in (missing from the first commit): WifiChallengeFragment only holds one in a field and
 * unregisters it; nothing constructs or registers it, so it receives nothing.
 */
package tech.valritra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WiFiBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
