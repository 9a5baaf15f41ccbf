/*
 * Step contract for Selektion entries: advance to the next one, or record an error message.
 */
package com.dorrarel.spmobile.common;

public interface IOfflineSelektionIterator {
	public void nextSelektion();
	public void addError(String message);
}
