/*
 * FerkelVerlustPersistenceTask calls addError, then nextFerkelVerlust, after each silent save.
 */
package com.dorrarel.spmobile.spv4.common;

public interface IOfflineFerkelVerlusteIterator {
	public void nextFerkelVerlust();
	public void addError(String msg);
}
