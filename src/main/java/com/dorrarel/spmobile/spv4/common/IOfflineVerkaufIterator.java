/*
 * Two callbacks: nextVerkauf to step on and addError to pass on a message.
 */
package com.dorrarel.spmobile.spv4.common;

public interface IOfflineVerkaufIterator {
	public void nextVerkauf();
	public void addError(String msg);
}
