/*
 * Builds the list of zuversetzte Einzeltiere for the current Wurf and wires each row's buttons.
 * displayZuversetzteEinzeltiere reads the current Wurf from DataUtil and either hides the panel or
 * rebuilds the list rows. Each row's delete button calls deleteAction, which clears the move
 * fields on the selection and then calls displayZuversetzteEinzeltiere again to redraw. Each row's
 * detail button hands the row's selection to EinzeltierActivity.
 */
package com.dorrarel.spmobile.spv4.common;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.EinzeltierActivity;
import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.WurfBaseActivity;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

public class VersetzenUtil {

	public static void displayZuversetzteEinzeltiere(WurfBaseActivity activity) {
		// with ET generation for this usage or nothing to show, the panel is hidden
		if (Configuration.etGenerierung(DataUtil.getCurrentWurf().getVerwendung())
				|| (DataUtil.getCurrentWurf().getZuversetzteEinzeltiere() == null)
				|| (DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().isEmpty())) {
			// hide
			LinearLayout layout = (LinearLayout) activity.findViewById(R.id.versetztPlusETPanel);
			if (layout != null) {
				layout.setVisibility(View.GONE);
			}

		} else {
			LinearLayout layout = (LinearLayout) activity.findViewById(R.id.versetztETList);
			// Clearing first lets this method run again after a delete without duplicating rows.
			layout.removeAllViews();

			for (final SelektionDTO selektion : DataUtil.getCurrentWurf().getZuversetzteEinzeltiere()) {
				// Selections without an Amme get no row. Because deleteAction clears the Amme, a
				// removed entry drops out on the next redraw even though it stays in the list.
				if (selektion.getAmme() != null) {
					View v = activity.getLayoutInflater().inflate(R.layout.versetzt_et_item, null);

					TextView mutterView = (TextView) v.findViewById(R.id.itmMutter);
					TextView spNrView = (TextView) v.findViewById(R.id.itmSpNr);
					TextView datumView = (TextView) v.findViewById(R.id.itmDatum);
					Button detailButton = (Button) v.findViewById(R.id.itmDetailButton);
					ImageButton deleteButton = (ImageButton) v.findViewById(R.id.itmDeleteButton);

					// The selection travels on the button's tag, so the listener reads it from the
					// clicked view rather than from the loop variable.
					deleteButton.setTag(selektion);
					deleteButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								deleteAction(activity, (SelektionDTO) v.getTag());
							} catch (Exception e) {
								DialogUtil.showDialog(activity, e.getMessage());
							}
						}
					});

					detailButton.setTag(selektion);
					detailButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								// Runs before the intent is built, so an exception here stops the
								// navigation and is shown as a dialog instead.
								activity.assignDataToObject();
								SelektionDTO selektion = (SelektionDTO) v.getTag();
								Intent intent = new Intent(activity, EinzeltierActivity.class);
								intent.putExtra("selektion", selektion);
								intent.putExtra("mode", EinzeltierActivity.MODE_EINZELTIERLISTE);
								// The result comes back to the activity under request code 4.
								activity.startActivityForResult(intent, 4);
							} catch (Exception e) {
								DialogUtil.showDialog(activity, e.getMessage());
							}
						}
					});

					mutterView.setText(selektion.getMutter());
					// The number and date fields keep the layout's default text when their values
					// are null.
					if (selektion.getSpitzenNr() != null) {
						spNrView.setText(selektion.getSpitzenNr().toString());
					}
					if (selektion.getVersetztDatum() != null) {
						datumView.setText(DateFormat.getDateFormat(activity.getApplicationContext()).format(selektion.getVersetztDatum()));
					}

					// Any non-null Ausgeschieden value marks the whole row light red.
					if (selektion.getAusgeschieden() != null) {
						v.setBackgroundColor(activity.getResources().getColor(R.color.lightRed));
					}

					layout.addView(v);
				}
			}
		}

	}

	/**
	 * Undoes one move. If the selection's Wurf is found and has an Absetzdatum, the removal is
	 * refused with a BusinessException. Otherwise the four move fields are nulled and the panel is
	 * rebuilt. A Wurf that cannot be found by its key does not block the removal.
	 */
	private static void deleteAction(WurfBaseActivity activity, SelektionDTO selektion) throws BusinessException {
		// nach dem Absetzen der Mutter nicht mehr entfernbar
		WurfDTO wurf = DataUtil.getWurfByPk(selektion.getPkWurf());
		if (wurf != null && wurf.getDatumAbs() != null) {
			throw new BusinessException(activity.getString(R.string.error_remove_displacing_minus_mother_weaned));
		}
		selektion.setVersetztId(null);
		selektion.setPkVersetzt(null);
		selektion.setVersetztDatum(null);
		selektion.setAmme(null);

		displayZuversetzteEinzeltiere(activity);
	}
}
