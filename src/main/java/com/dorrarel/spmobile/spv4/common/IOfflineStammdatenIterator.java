/*
 * Two callbacks: nextStammdaten to step on and addError to pass on a message.
 */
package com.dorrarel.spmobile.spv4.common;

public interface IOfflineStammdatenIterator {
	public void nextStammdaten();
	public void addError(String msg);
}
