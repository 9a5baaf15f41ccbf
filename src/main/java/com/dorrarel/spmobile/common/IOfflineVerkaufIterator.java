/*
 * Step contract for Verkauf entries: advance to the next one, or record an error message.
 */
package com.dorrarel.spmobile.common;

public interface IOfflineVerkaufIterator {
	public void nextVerkauf();
	public void addError(String errorMessage);
}
