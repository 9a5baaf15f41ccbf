/*
 * Two callbacks: nextSelektion to step on and addError to pass on a message.
 */
package com.dorrarel.spmobile.spv4.common;

public interface IOfflineSelektionIterator {
	public void nextSelektion();
	public void addError(String msg);
}
