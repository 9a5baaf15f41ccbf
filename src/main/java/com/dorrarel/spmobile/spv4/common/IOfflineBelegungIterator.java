/*
 * Two callbacks: nextBelegung to step on and addError to pass on a message.
 */
package com.dorrarel.spmobile.spv4.common;

public interface IOfflineBelegungIterator {
	public void nextBelegung();
	public void addError(String msg);
}
