/*
 * Single callback signalling that an app update is available.
 */
package com.dorrarel.spmobile.common;

public interface IAppUpdateListener {
	void updateAvailable();
}
