/*
 * Callbacks around the connect and scan steps, plus received data as a string.
 */
package com.dorrarel.spmobile.common;

public interface IAT288ReaderListener {
	
	void afterConnect();
	void beforeConnect();
	void afterScan();
	void beforeScan();
	void handleReceivedData(String data);

}
