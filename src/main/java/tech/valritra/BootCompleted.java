/*
 * A broadcast receiver whose onReceive takes no action, so every delivered intent is ignored.
 */
package tech.valritra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompleted extends BroadcastReceiver {

    GeneralFunctions gF;

    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
