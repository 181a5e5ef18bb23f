package tech.valritra;

/**
 * Rewritten from its callers (missing from the first commit): one client of this phone's hotspot
 * as WifiApManager.getClientList reports it (IP address and network interface).
 */
public class ClientScanResult {

	String ipAddr;
	String device;

	public ClientScanResult(String ipAddr, String device){
		this.ipAddr = ipAddr;
		this.device = device;
	}

	public String getIpAddr() {
		return ipAddr;
	}
	public String getDevice() {
		return device;
	}
}
