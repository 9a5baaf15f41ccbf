/*
 * Callbacks for data present or absent, each given a boolean host flag.
 */
package com.dorrarel.spmobile.spv4.common;

public interface IOfflineDataListener {
	public void onDataAvailable(boolean host);
	public void onNoDataAvailable(boolean host);
}
