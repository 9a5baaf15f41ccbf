/*
 * Two callbacks, one for the server going online and one for it going offline.
 */
package com.dorrarel.spmobile.spv4.common;

public interface IServerStateListener {
	public void serverGoneOnline();
	public void serverGoneOffline();
}
