/*
 * Step callback nextWiegung, with separate channels for errors and plain messages.
 */
package com.dorrarel.spmobile.spv4.common;

public interface IOfflineWiegungIterator {
	public void nextWiegung();
	public void addError(String msg);
	public void addMessage(String message);
}
