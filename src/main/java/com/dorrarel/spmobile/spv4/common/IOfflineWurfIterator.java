/*
 * Two callbacks: nextWurf to step on and addError to pass on a message.
 */
package com.dorrarel.spmobile.spv4.common;

public interface IOfflineWurfIterator {
	public void nextWurf();
	public void addError(String msg);
}
