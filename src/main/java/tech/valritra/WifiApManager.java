/*
 * Rewritten from its callers (missing from the first commit): raises and drops this phone's hotspot
 * through WifiManager's hidden setWifiApEnabled where it exists and keeps its own state (shared by
 * every instance), and lists the hotspot's clients from /proc/net/arp.
 */
package tech.valritra;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;

public class WifiApManager {
	static WIFI_AP_STATE wifiApState = WIFI_AP_STATE.WIFI_AP_STATE_DISABLED;
	static String strSSID = "";
	private final WifiManager mWifiManager;

	public WifiApManager(Context context) {
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	//Address the WiFi guest connects to; a setting so that runs and tests can point it at this machine
	static String getServerIp() {
		return System.getProperty("tech.valritra.wifiServerIp", "192.168.43.1");
	}

	public boolean getIsAPSetUp() {
		return wifiApState == WIFI_AP_STATE.WIFI_AP_STATE_ENABLED;
	}

	public String getSSID() {
		return strSSID;
	}

	//Open hotspot named "ARENA" plus the game's tag that the finder filters on
	public void setWifiApConfiguration(String funId, String funName) {
		String strTag = funId.equals("2") ? "WHT" : funId.equals("4") ? "S&L" : funId.equals("5") ? "DRA" : funId.equals("6") ? "SNK" : "";
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "ARENA " + strTag + " " + funName;
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		strSSID = config.SSID;
		setWifiApEnabled(config, true);
	}

	public void setWifiApEnabled(WifiConfiguration wifiConfig, boolean enabled) {
		try {
			if (enabled) {
				mWifiManager.setWifiEnabled(false);
			}
			Method method = mWifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
			method.invoke(mWifiManager, wifiConfig, enabled);
		} catch (Exception e) {
		}
		wifiApState = enabled ? WIFI_AP_STATE.WIFI_AP_STATE_ENABLED : WIFI_AP_STATE.WIFI_AP_STATE_DISABLED;
	}

	public void disableAllWifiConnectivity() {
		setWifiApEnabled(null, false);
		try {
			mWifiManager.setWifiEnabled(false);
		} catch (Exception e) {
		}
	}

	//Reads the clients off the main thread, then reports them on the main thread
	public void getClientList(final boolean onlyReachables, final FinishScanListener finishListener) {
		new Thread(new Runnable() {
			public void run() {
				final ArrayList<ClientScanResult> result = new ArrayList<ClientScanResult>();
				try (BufferedReader br = new BufferedReader(new FileReader("/proc/net/arp"))) {
					String line;
					while ((line = br.readLine()) != null) {
						String[] splitted = line.split(" +");
						if (splitted.length >= 6 && splitted[3].matches("..:..:..:..:..:..") && !splitted[3].equals("00:00:00:00:00:00")) {
							if (!onlyReachables || InetAddress.getByName(splitted[0]).isReachable(500)) {
								result.add(new ClientScanResult(splitted[0], splitted[5]));
							}
						}
					}
				} catch (Exception e) {
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						finishListener.onFinishScan(result);
					}
				});
			}
		}).start();
	}
}
