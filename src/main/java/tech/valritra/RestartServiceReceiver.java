/*
 * Restarts MessageService on a broadcast: disconnects the static MessageService.connection if it
 * is connected, calls destroy on a newly made MessageService, stops and starts the service through
 * the context, and posts a restart notification.
 */
package tech.valritra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

public class RestartServiceReceiver extends BroadcastReceiver{

	MessageService messageService;
	GeneralFunctions gF;

	@Override
	public void onReceive(Context context, Intent intent) {
		gF=new GeneralFunctions(context);
		messageService=new MessageService();
		if(MessageService.connection!=null){
			if(MessageService.connection.isConnected())
				MessageService.connection.disconnect();
		}

		// destroy runs on the instance made above, not on the one Android is running; stopService
		// and startService act on that one.
		messageService.destroy();		
		Intent svc = new Intent(context, MessageService.class);
		context.stopService(svc);
		context.startService(svc);
		gF.publishRestartServiceNotification(context, "MessageService");
	
	}

	/** Runs a background task that only reports a disconnected state. */
	public void restartService(Context context) {
		AsyncTask<Void, Void, Boolean> connectionThread = new AsyncTask<Void, Void, Boolean>() {
			boolean isConnected=false;
			@Override
			protected Boolean doInBackground(Void... arg0) {
				return isConnected;
			}
		};  
		TaskHelper.execute(connectionThread);
	}
}
