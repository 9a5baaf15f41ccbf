/*
 * Step contract for Stammdaten entries: advance to the next one, or record an error message.
 */
package com.dorrarel.spmobile.common;

public interface IOfflineStammdatenIterator {
	public void nextStammdaten();
	public void addError(String errorMessage);
}
