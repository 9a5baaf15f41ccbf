/*
 * A single callback, updateAvailable, for signalling an available app update.
 */
package com.dorrarel.spmobile.spv4.common;

public interface IAppUpdateListener {
	public void updateAvailable();
}
