package com.dorrarel.spmobile.spv4.common;

/**
 * Completion callback for DataSynchronizationTask. That task only calls taskCompletedSuccessful.
 */
public interface DataSynchronizationListener {
	public void taskCompletedSuccessful();

	public void taskCompletedWithError();
}
