/*
 * Completion callback for an OM task, plus a sink for error messages.
 */
package com.dorrarel.spmobile.common;

public interface IOfflineOMListener {
	void omTaskCompleted();
	void addError(String errorMessage);
}
