/*
 * Responds to each broadcast by loading the current user's row and building helpers. For location
 * provider changes, it then asks LocationManager whether the provider named by gF.locationProvider
 * is enabled.
 */
package tech.valritra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import java.util.HashMap;

public class LocationReceiver extends BroadcastReceiver 
{
	HashMap<String, String> userList;
	DBController dbc;
	GeneralFunctions gF;
	MessageService messageService;
	@Override
	public void onReceive(Context context, Intent intent)
	{
		dbc = new DBController(context);
		userList = dbc.getUserInfo("1");
		
		gF = new GeneralFunctions(context);
		messageService = new MessageService();
		
		// String.matches treats the constant as a regular expression, so each "." matches any
		// character. A literal action string still matches itself.
		if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
			 
		    LocationManager locationManager = (LocationManager)context.getSystemService(
		              Context.LOCATION_SERVICE );
		    
		    if ( locationManager.isProviderEnabled(gF.locationProvider) ) {
		    }
		}
	}

}
