/*
 * Step contract for VetProbennahme entries: advance to the next one, or record an error message.
 */
package com.dorrarel.spmobile.common;

public interface IOfflineVetProbennahmeIterator {
	public void nextVetProbennahme();
	public void addError(String errorMessage);
}
