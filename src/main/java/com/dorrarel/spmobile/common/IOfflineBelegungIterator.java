/*
 * Step contract for Belegung entries: advance to the next one, or record an error message.
 */
package com.dorrarel.spmobile.common;

public interface IOfflineBelegungIterator {
	public void nextBelegung();
	public void addError(String errorMessage);
}
