/*
 * Completion callback omTaskCompleted, plus addError for passing on an error message.
 */
package com.dorrarel.spmobile.spv4.common;

public interface IOfflineOMListener {
	public void omTaskCompleted();
	public void addError(String msg);
}
