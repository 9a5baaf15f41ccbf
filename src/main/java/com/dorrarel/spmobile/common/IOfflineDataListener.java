/*
 * Reports whether offline data exists; each callback carries flags for KreuzungGruppen and
 * VerpaarungsOrdnung.
 */
package com.dorrarel.spmobile.common;

public interface IOfflineDataListener {
	public void onDataAvailable(boolean hasKreuzungGruppen, boolean hasVerpaarungsOrdnung);
	public void onNoDataAvailable(boolean hasKreuzungGruppen, boolean hasVerpaarungsOrdnung);
}
