/*
 * Two callbacks: nextBegehung to step on and addError to pass on a message.
 */
package com.dorrarel.spmobile.spv4.common;

public interface IOfflineStallBegehungIterator {
	public void nextBegehung();
	public void addError(String msg);
}
