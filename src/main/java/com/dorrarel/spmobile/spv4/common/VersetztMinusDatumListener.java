/*
 * Opens a date picker for the current Wurf's DatumVersetztMinus and stores the picked day only if
 * it lies between the Abferkeldatum and the Absetzdatum. onClick seeds the dialog and shows it
 * with this object as callback. onDateSet validates the day, writes it into DataUtil's current
 * Wurf and shows it, formatted for the device locale, on the button.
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

public class VersetztMinusDatumListener implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

	private Activity activity;
	private Button button;

	public VersetztMinusDatumListener(Activity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Only year, month and day are replaced, so the current time of day is kept in the stored
		// value.
		Calendar calendar = Calendar.getInstance();

		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		WurfDTO wurf = DataUtil.getCurrentWurf();

		// A result of 1 means the Abferkeldatum is after the picked moment; a result of -1 in the
		// next check means the Absetzdatum is before it. For example, with the Abferkeldatum on
		// day 10, picking day 9 shows the first error and stores nothing.
		if ((wurf.getDatumAbf() != null) && (wurf.getDatumAbf().compareTo(calendar.getTime()) == 1)) {
			DialogUtil.showDialog(activity, activity.getString(R.string.error_optizucht_datum_versetzt_abferkeldatum));

		} else if ((wurf.getDatumAbs() != null) && (wurf.getDatumAbs().compareTo(calendar.getTime()) == -1)) {
			DialogUtil.showDialog(activity, activity.getString(R.string.error_optizucht_datum_versetzt_absetzdatum));

		} else {
			DataUtil.getCurrentWurf().setDatumVersetztMinus(calendar.getTime());
			button.setText(DateFormat.getDateFormat(activity).format(DataUtil.getCurrentWurf().getDatumVersetztMinus()));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == button.getId()) {
			Calendar calendar = Calendar.getInstance();
			// The picker starts on the DatumVersetztPlus if one is set, else on the Abferkeldatum,
			// else on today.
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
