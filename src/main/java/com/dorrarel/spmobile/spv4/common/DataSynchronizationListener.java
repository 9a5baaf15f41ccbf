package com.dorrarel.spmobile.spv4.common;

/**
 * Completion callback for DataSynchronizationTask. That task calls taskCompletedWithError when the
 * server was offline, the login returned nothing or the synchronisation failed.
 */
public interface DataSynchronizationListener {
	public void taskCompletedSuccessful();

	public void taskCompletedWithError();
}
