/*
 * Notified when the server switches between online and offline.
 */
package com.dorrarel.spmobile.common;

public interface IServerStateListener {

	public void serverGoneOnline();
	public void serverGoneOffline();
}
