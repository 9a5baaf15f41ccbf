/*
 * Two callbacks: nextNotiz to step on and addError to pass on a message.
 */
package com.dorrarel.spmobile.spv4.common;

public interface IOfflineNotizIterator {
	public void nextNotiz();
	public void addError(String msg);
}
