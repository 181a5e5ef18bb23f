/*
 * Single-method callback through which an implementer receives the ArrayList of ClientScanResult
 * entries a scan produced.
 */
package tech.valritra;

import java.util.ArrayList;

public interface FinishScanListener {
	//we need an interface as call back after network scan finish
	public void onFinishScan(final ArrayList<ClientScanResult> clients);
}
