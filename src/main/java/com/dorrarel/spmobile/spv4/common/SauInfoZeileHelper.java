/*
 * Fills the information line at the top of a sow screen from DataUtil.getCurrentSau(). It shows
 * the number and status, the litter number, the sire on herdbook farms, and the live piglets for
 * suckling sows or on the farrowing screen. updateTage then shows the days since a reference date
 * that depends on the showing activity and the sow's status. It hides the day field when no
 * reference date applies. fillFields calls it with the current time, and callers can call
 * updateTage alone to refresh just the days.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.AbferkelnActivity;
import com.dorrarel.spmobile.spv4.AbsetzenActivity;
import com.dorrarel.spmobile.spv4.BelegungActivity;
import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.TraechtigkeitsKontrolleActivity;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.Status;

import java.util.Date;

public class SauInfoZeileHelper {
	private static final String TAG = SauInfoZeileHelper.class.getSimpleName();
	
	/**
	 * Füllt die Informationszeile einer Sau mit den entsprechenden Informationen
	 */
	public static void fillFields(Activity activity) {
		if (DataUtil.getCurrentSau() != null) {

			TextView saunr = (TextView) activity.findViewById(R.id.infoTextSaunr);
			saunr.setText(DataUtil.getCurrentSau().getSaunr());

			TextView status = (TextView) activity.findViewById(R.id.infoTextStatus);
			try {

				// The status text is used as a string resource name to get a translated label; if
				// no such resource exists, getString throws and the raw text is shown instead.
				status.setText(activity.getString(activity.getResources().getIdentifier(DataUtil.getCurrentSau().getStatusText(), "string", activity.getPackageName())));
			} catch (Exception e) {
				Log.e(TAG, "error set Statustext", e);

				status.setText(DataUtil.getCurrentSau().getStatusText());
			}

			TextView wurf = (TextView) activity.findViewById(R.id.infoTextWurf);
			// Without a litter number the field keeps whatever text it had before.
			if (DataUtil.getCurrentSau().getWurfNr() != null) {
				wurf.setText(DataUtil.getCurrentSau().getWurfNr().toString());
			}

			// Wenn HB Betrieb wird der Vater angezeigt
			if (Configuration.hbBetrieb()) {
				TextView vater = (TextView) activity.findViewById(R.id.infoTextVater);
				vater.setText(DataUtil.getCurrentSau().getVater());
			} else {
				((LinearLayout) activity.findViewById(R.id.lineHerdbuch)).setVisibility(LinearLayout.GONE);
			}

			// Bei säugenden Sauen wird Anzahl lebend Ferkel angezeigt
			// Bei Abferkeln wird sie immer angezeigt da die Anzahl lebend Ferkel veränderbar sein muss.
			if (DataUtil.getCurrentSau().getStatus().equals(Status.STATUS_SAEUGEND) || activity instanceof AbferkelnActivity) {
				TextView lebendFerkel = (TextView) activity.findViewById(R.id.infoTextLebend);
				lebendFerkel.setText(String.valueOf(DataUtil.getLebendeFerkel(DataUtil.getCurrentSau())));
			} else {
				// INVISIBLE keeps the space taken, so the rest of the line does not shift.
				activity.findViewById(R.id.labelLebend).setVisibility(LinearLayout.INVISIBLE);
				activity.findViewById(R.id.infoTextLebend).setVisibility(LinearLayout.INVISIBLE);
			}
		}

		// Days are counted up to the moment of this call.
		Date date = new Date();
		updateTage(activity, date);
	}

	/**
	 * Berechnet die Tage je nach Status und Aktion
	 * @param date aktuelles Datum
	 */
	public static void updateTage(Activity activity, Date date) {
		SauDTO sau = DataUtil.getCurrentSau();

		Date vergleichsDatum = null;

		TextView itmTage = (TextView) activity.findViewById(R.id.infoTextTage);
		TextView labelTage = (TextView) activity.findViewById(R.id.labelTage);

		if (sau != null) {
			itmTage.setVisibility(LinearLayout.VISIBLE);
			labelTage.setVisibility(LinearLayout.VISIBLE);
			// Reference dates: on the breeding screen a new sow counts from her stocking date, and
			// an empty or bred sow from her last weaning. Farrowing and pregnancy check count from
			// the last breeding, weaning from the last farrowing. Any other status on the breeding
			// screen leaves no date, so the field is hidden below.
			if (activity instanceof BelegungActivity) {

				if (sau.getStatus().equals(Status.STATUS_NEU)) {
					vergleichsDatum = sau.getEinstellDatum();
				} else if (sau.getStatus().equals(Status.STATUS_LEER) || sau.getStatus().equals(Status.STATUS_BELEGT)) {
					vergleichsDatum = sau.getLetztesAbsetzDatum();
				}

			} else if (activity instanceof AbferkelnActivity) {
				vergleichsDatum = sau.getLetztesBelegungsDatum();
			} else if (activity instanceof AbsetzenActivity) {
				vergleichsDatum = sau.getLetztesAbferkelDatum();

			} else if (activity instanceof TraechtigkeitsKontrolleActivity) {
				
				vergleichsDatum = sau.getLetztesBelegungsDatum();
				
			} else {
				// Other activities never set a reference date, so the null check below hides the
				// field again as well.
				itmTage.setVisibility(LinearLayout.INVISIBLE);
				labelTage.setVisibility(LinearLayout.INVISIBLE);
			}

			if (vergleichsDatum != null && date != null) {
				// Today is passed first and the reference date second; the result is shown as a
				// whole number.
				Long days = DateUtil.getDifferenceDays(date, vergleichsDatum);
				itmTage.setText(String.valueOf(days.longValue()));
			} else {
				itmTage.setVisibility(LinearLayout.INVISIBLE);
				labelTage.setVisibility(LinearLayout.INVISIBLE);
			}
		} else {
			itmTage.setVisibility(LinearLayout.INVISIBLE);
			labelTage.setVisibility(LinearLayout.INVISIBLE);
		}

	}
	
}
