package tech.valritra;

/**
 * Rewritten from its callers (missing from the first commit): one WiFi opponent row, a client of
 * this hotspot (listTypeId "1") or a found game hotspot (listTypeId "2").
 */
public class WifiChallengeListContent {

	String wifiId,wifiName,wifiImageUrl,wifiPersonalText,SSID,BSSID,listTypeId,funId;

	public WifiChallengeListContent(String wifiId, String wifiName, String wifiImageUrl, String wifiPersonalText, String SSID, String BSSID, String listTypeId, String funId){
		this.wifiId = wifiId;
		this.wifiName = wifiName;
		this.wifiImageUrl = wifiImageUrl;
		this.wifiPersonalText = wifiPersonalText;
		this.SSID = SSID;
		this.BSSID = BSSID;
		this.listTypeId = listTypeId;
		this.funId = funId;
	}

	public String getWifiId() {
		return wifiId;
	}
	public String getWifiName() {
		return wifiName;
	}
	public String getWifiImageUrl() {
		return wifiImageUrl;
	}
	public String getSSID() {
		return SSID;
	}
	public String getBSSID() {
		return BSSID;
	}
	public String getListTypeId() {
		return listTypeId;
	}
	public String getFunId() {
		return funId;
	}
}
