/*
 * Two callbacks: nextVetProbennahme to step on and addError to pass on a message.
 */
package com.dorrarel.spmobile.spv4.common;

public interface IOfflineVetProbennahmeIterator {
	public void nextVetProbennahme();
	public void addError(String msg);
}
