/*
 * FerkelVerlustPersistenceTask in silent mode calls addError, then nextFerkelVerlust.
 */
package com.dorrarel.spmobile.common;

public interface IOfflineFerkelVerlusteIterator {
	public void nextFerkelVerlust();
	public void addError(String errorMessage);
}
