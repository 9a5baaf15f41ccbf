/*
 * Date picker handler for the current Wurf's DatumVersetztPlus. onClick opens a DatePickerDialog
 * with this object as callback. onDateSet rejects days before the Abferkeldatum or after the
 * Absetzdatum with a dialog. Otherwise it stores the day through DateUtil.getDayStart and shows
 * it, formatted for the device locale, on the button.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;

import java.util.Calendar;

public class VersetztPlusDatumListener implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

	private Activity activity;
	private Button button;

	public VersetztPlusDatumListener(Activity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Starts from now and replaces only the date fields, so the comparisons below use the
		// current time of day while the stored value goes through getDayStart.
		Calendar calendar = Calendar.getInstance();

		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		WurfDTO wurf = DataUtil.getCurrentWurf();

		// compareTo returning 1 means the Abferkeldatum is after the picked moment; -1 in the
		// second check means the Absetzdatum is before it. Equal timestamps pass both checks.
		if ((wurf.getDatumAbf() != null) && (wurf.getDatumAbf().compareTo(calendar.getTime()) == 1)) {
			DialogUtil.showDialog(activity, activity.getString(R.string.error_optizucht_datum_versetzt_abferkeldatum));

		} else if ((wurf.getDatumAbs() != null) && (wurf.getDatumAbs().compareTo(calendar.getTime()) == -1)) {
			DialogUtil.showDialog(activity, activity.getString(R.string.error_optizucht_datum_versetzt_absetzdatum));

		} else {
			DataUtil.getCurrentWurf().setDatumVersetztPlus(DateUtil.getDayStart(calendar.getTime()));
			button.setText(DateFormat.getDateFormat(activity).format(DataUtil.getCurrentWurf().getDatumVersetztPlus()));
		}
	}

	@Override
	public void onClick(View v) {
		// Reacts only to clicks on its own button. The picker is seeded with the stored
		// DatumVersetztPlus, else the Abferkeldatum, else today.
		if (v.getId() == button.getId()) {
			Calendar calendar = Calendar.getInstance();
			if ((DataUtil.getCurrentWurf() != null) && (DataUtil.getCurrentWurf().getDatumVersetztPlus() != null)) {
				calendar.setTime(DataUtil.getCurrentWurf().getDatumVersetztPlus());
			} else if ((DataUtil.getCurrentWurf() != null) && (DataUtil.getCurrentWurf().getDatumAbf() != null)) {
				calendar.setTime(DataUtil.getCurrentWurf().getDatumAbf());
			}
			DatePickerDialog dpd = new DatePickerDialog(activity, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

			dpd.show();
		}
	}
}
