/*
 * Decides whether an ear tag number may go to one single animal by checking several sources in a
 * fixed order: the current litter held in memory, then the locally stored selections, and for
 * electronic tags also the sows. Each stage runs only while no message has been set, so the first
 * conflict found wins and later lookups are skipped. Both public checks end in ergebnis, which
 * turns a message into false, logs it and can show it.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.util.Log;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;

/**
 * Prueft, ob eine Ohrmarke (elektronisch oder QR) noch frei ist, bevor sie einem Einzeltier des
 * aktuellen Wurfs zugewiesen wird.
 */
public class OMUtil {

	private static final String TAG = "OMUtil";

	/**
	 * Die elektronische Ohrmarke ist vergeben, wenn ein anderes Tier des aktuellen Wurfs sie
	 * traegt, eine lokal gespeicherte Selektion eines anderen Tiers oder eine Sau. Mit
	 * showMessage wird der Grund als Dialog gezeigt.
	 *
	 * @return true, wenn die Ohrmarke dem Tier zugewiesen werden darf
	 */
	public static boolean checkElektronischeOM(Activity activity, SelektionDTO et, OmDTO om, boolean showMessage) {
		// A tag without a number cannot collide with anything, so it is accepted before any lookup
		// is made.
		if (om == null || om.getOmnummer() == null) {
			return true;
		}
		String message = null;

		WurfDTO wurf = DataUtil.getCurrentWurf();
		if (wurf != null && wurf.getEinzeltiere() != null) {
			for (SelektionDTO anderes : wurf.getEinzeltiere()) {
				// The animal being edited is skipped by reference, so et must be the very object
				// held in the litter list for it not to match itself.
				if (anderes != et && anderes.getOhrmarke() != null && anderes.getOhrmarke().equals(om)) {
					// When the other animal has a spitzen number, the message names it; otherwise
					// the shorter text names only the tag.
					message = anderes.getSpitzenNr() != null
							? activity.getString(R.string.error_om_already_assigned, om.getOmnummer(), anderes.getSpitzenNr())
							: activity.getString(R.string.error_om_already_assigned2, om.getOmnummer());
					break;
				}
			}
		}

		if (message == null) {
			// A stored selection counts only if gleichesTier says it is a different animal, so
			// re-checking an animal's own saved tag passes.
			SelektionDTO familie = DataUtil.getSelektion(om);
			if (familie != null && !gleichesTier(et, familie)) {
				message = getVergebenMessage(activity, om.getOmnummer(), familie);
			}
		}

		if (message == null) {
			// Any sow carrying the tag blocks it; the message includes lfbis only when the tag has
			// one.
			SauDTO sau = DataUtil.getSauByOM(om);
			if (sau != null) {
				message = om.getLfbis() != null
						? activity.getString(R.string.error_sau_om_exists, om.getPrefix(), om.getOmnummer(), om.getLfbis(), sau.getSaunr())
						: activity.getString(R.string.error_sau_om_exists_short, om.getPrefix(), om.getOmnummer(), sau.getSaunr());
			}
		}

		return ergebnis(activity, message, showMessage);
	}

	/**
	 * Die QR-Ohrmarke (omLfdnr2) ist vergeben, wenn ein anderes Tier des aktuellen Wurfs oder eine
	 * lokal gespeicherte Selektion eines anderen Tiers sie traegt.
	 *
	 * @return true, wenn die Nummer dem Tier zugewiesen werden darf
	 */
	public static boolean checkQROM(Activity activity, SelektionDTO et, long omLfdnr2, boolean showMessage) {
		String message = null;

		WurfDTO wurf = DataUtil.getCurrentWurf();
		if (wurf != null && wurf.getEinzeltiere() != null) {
			for (SelektionDTO anderes : wurf.getEinzeltiere()) {
				// getOmLfdnr2 is a Long and is compared by longValue, so a stored 4711 matches an
				// argument of 4711 regardless of boxing.
				if (anderes != et && anderes.getOmLfdnr2() != null && anderes.getOmLfdnr2().longValue() == omLfdnr2) {
					message = anderes.getSpitzenNr() != null
							? activity.getString(R.string.error_om_already_assigned, omLfdnr2, anderes.getSpitzenNr())
							: activity.getString(R.string.error_om_already_assigned2, omLfdnr2);
					break;
				}
			}
		}

		if (message == null) {
			SelektionDTO familie = DataUtil.getEinzeltierByOM2(omLfdnr2);
			if (familie != null && !gleichesTier(et, familie)) {
				message = getVergebenMessage(activity, omLfdnr2, familie);
			}
		}

		return ergebnis(activity, message, showMessage);
	}

	/**
	 * Gleich ist das Tier bei gleichem lokalem pk oder, ohne pk, bei gleicher Server-Id.
	 */
	private static boolean gleichesTier(SelektionDTO et, SelektionDTO gefunden) {
		// Without an animal under edit nothing counts as the same animal, so every stored hit is a
		// conflict.
		if (et == null) {
			return false;
		}
		// pk decides when both sides have one; for example, et with pk 3 and a found row with pk 7
		// differ even if their server ids match.
		if (et.getPk() != null && gefunden.getPk() != null) {
			return et.getPk().equals(gefunden.getPk());
		}
		// Falls back to the server id when either pk is missing; if et has no id, the two never
		// count as the same.
		return et.getId() != null && et.getId().equals(gefunden.getId());
	}

	private static String getVergebenMessage(Activity activity, Long nummer, SelektionDTO familie) {
		// The litter is looked up only when the found selection names one. With a litter, the
		// message shows its sow number and the spitzen number; without one, it shows the tattoo
		// number.
		WurfDTO w = familie.getPkWurf() != null ? DataUtil.getWurfByPk(familie.getPkWurf()) : null;
		if (w != null) {
			return activity.getString(R.string.error_om_already_assigned_wurf, nummer, w.getSauNr(), familie.getSpitzenNr());
		}
		return activity.getString(R.string.error_om_already_assigned_taetnr, nummer, familie.getTaetowierNr());
	}

	private static boolean ergebnis(Activity activity, String message, boolean showMessage) {
		if (message == null) {
			return true;
		}
		// Every refusal is logged even when showMessage is false, so silent checks still leave a
		// trace.
		Log.d(TAG, message);
		if (showMessage) {
			DialogUtil.showDialog(activity, message);
		}
		return false;
	}
}
