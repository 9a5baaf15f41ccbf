/*
 * Shows one editable row per weaning-group assignment of the current litter, each with a spinner
 * of existing groups, a text field for a new group name, a date button and a count field. getView
 * binds a recycled row through an AbsetzGruppeHolder stored as the view's tag, and the same holder
 * is put on the row's buttons so their listeners can find the row. The listeners look up the
 * assignment by holder.position in DataUtil.getCurrentWurf().getAbsetzGruppen(), so that list must
 * line up with the adapter's data. A row that already has a group shows the remove button; a row
 * without one shows the add button, and a valid add appends a new empty assignment, which produces
 * a fresh blank row.
 */
package com.dorrarel.spmobile.common;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.dorrarel.spmobile.R;
import com.dorrarel.spmobile.dto.AbsetzGruppeDTO;
import com.dorrarel.spmobile.dto.AbsetzGruppeToWurfDTO;
import com.dorrarel.spmobile.dto.SauDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Container for Absetzgruppen
 * 
 */
public class AbsetzGruppeItemAdapter extends ArrayAdapter<AbsetzGruppeToWurfDTO> {

	private static final String TAG = "AbsetzGruppeItemAdapter";		
			
	View.OnClickListener buttonListener = null;
	
	List<AbsetzGruppeDTO> absetzGruppen = null;
	
	Activity context;
	List<AbsetzGruppeToWurfDTO> data;
	int layout;
	
	/**
	 * Constructor.
	 * 
	 * @param context
	 * @param data
	 * @param layout
	 */
	public AbsetzGruppeItemAdapter(Activity context, List<AbsetzGruppeToWurfDTO> data, int layout) {
		super(context, layout, data);
		this.context = context;
		this.data = data;
		this.layout = layout;
		
		// The group list is loaded once, here, and every row reuses it, so groups stored later
		// only appear once a new adapter is built.
		absetzGruppen = DataUtil.getAbsetzGruppen(new Date(), "ERSTELLT_AM", true);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation and the findViewById lookups run only for new views; recycled views keep their
		// holder in the tag.
		if (convertView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			convertView = inflater.inflate(layout, null);

			AbsetzGruppeHolder holder = new AbsetzGruppeHolder();
			holder.itmGruppe = (Spinner) convertView.findViewById(R.id.itmAbsetzgrp);
			holder.itmGruppeNeu = (EditText) convertView.findViewById(R.id.itmNeueGruppe);
			holder.itmDatum = (Button) convertView.findViewById(R.id.itmDatum);
			holder.itmDatum.setOnClickListener(buttonListener);
			holder.itmAnzahl = (EditText) convertView.findViewById(R.id.itmAnzahl);
			holder.itmBtnRemove = (ImageButton) convertView.findViewById(R.id.itmButtonRemove);
			holder.itmBtnAdd = (ImageButton) convertView.findViewById(R.id.itmButtonAdd);
			convertView.setTag(holder);
		}

		AbsetzGruppeHolder holder = (AbsetzGruppeHolder) convertView.getTag();
		AbsetzGruppeToWurfDTO absziel = data.get(position);
		// This is checked before setAdapter below, which resets the spinner. It records whether
		// this view was last bound to the same position, so an unsaved spinner choice can be
		// restored for a row that has no group yet.
		boolean sameRow = holder.itmGruppe.getAdapter() != null && holder.position == position;
		int prevSel = holder.itmGruppe.getSelectedItemPosition();
		holder.position = position;
		// Leeren Eintrag an erster Stelle der Auswahl hinzufügen
		List<AbsetzGruppeDTO> abgruppen = new ArrayList<AbsetzGruppeDTO>(absetzGruppen);
		// The list is copied so the shared group list stays unchanged. The empty entry at index 0
		// stands for no existing group, and addAbsetzGruppe then takes the name from the text
		// field instead.
		abgruppen.add(0,new AbsetzGruppeDTO());
		ArrayAdapter<AbsetzGruppeDTO> dataAdapter = new ArrayAdapter<AbsetzGruppeDTO>(context, android.R.layout.simple_spinner_item, abgruppen);
		holder.itmGruppe.setAdapter(dataAdapter);		
		if (absziel.getAbsetzGruppe() != null && absziel.getAbsetzGruppe().getPk() != null) {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			int idx = ((ArrayAdapter) holder.itmGruppe.getAdapter()).getPosition(absziel.getAbsetzGruppe());
			holder.itmGruppe.setSelection(idx);
		}
		else if (absziel.getAbsetzGruppe() != null) {
			holder.itmGruppeNeu.setText(absziel.getAbsetzGruppe().getBezeichnung());
		}
		else {
			holder.itmGruppeNeu.setText(null);
			if (sameRow && prevSel > 0) {
				holder.itmGruppe.setSelection(prevSel);
			}
		}
		if (absziel.getDatum() != null) {
			holder.itmDatum.setText(DateFormat.format("dd.MM", absziel.getDatum()));
		}
		else {
			holder.itmDatum.setText(null);
		}
		holder.itmDatum.setTag(holder);
		holder.itmDatum.setOnClickListener(new DateButtonListener());
		if (absziel.getAnzahl() != null) {
			holder.itmAnzahl.setText(absziel.getAnzahl().toString());
		}
		else {
			holder.itmAnzahl.setText(null);
		}
		if (absziel.getAbsetzGruppe() != null) {
			holder.itmBtnRemove.setVisibility(View.VISIBLE);
			holder.itmBtnRemove.setTag(holder);
			holder.itmBtnRemove.setOnClickListener(new RemoveButtonListener());
			holder.itmBtnAdd.setVisibility(View.GONE);
		}
		else {
			holder.itmBtnRemove.setVisibility(View.GONE);
			holder.itmBtnAdd.setVisibility(View.VISIBLE);
			holder.itmBtnAdd.setTag(holder);
			holder.itmBtnAdd.setOnClickListener(new AddButtonListener());
		}
		
		return convertView;
	}
	
	/**
	 * Returns the current data.
	 * 
	 * @return
	 */
	public List<AbsetzGruppeToWurfDTO> getData() {
		return data;
	}
	
	class DateButtonListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			Calendar calendar = Calendar.getInstance();	
			// The picker opens on the litter's weaning date if one is set, and on today otherwise.
			if (DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDatumAbs() != null) {
				calendar.setTime(DataUtil.getCurrentWurf().getDatumAbs());
			}
			DatePickerDialog datePicker = new DatePickerDialog(
	                context, 
	                new DateListener(),
	                calendar.get(Calendar.YEAR),
	                calendar.get(Calendar.MONTH),
	                calendar.get(Calendar.DAY_OF_MONTH)
	            );
			// The OnDateSetListener only receives the DatePicker, so the row's holder is passed
			// along on the picker's tag.
			datePicker.getDatePicker().setTag(v.getTag());
	        datePicker.show();
		}
	}
	
	private class DateListener implements DatePickerDialog.OnDateSetListener {
        
		@Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            AbsetzGruppeHolder holder = (AbsetzGruppeHolder) view.getTag();
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);			
			
			SauDTO sau = DataUtil.getCurrentSau();
			// A date earlier than the sow's last farrowing date is rejected, and the same day is
			// accepted. For example, farrowing on 10.03 and a pick of 09.03 shows the error dialog
			// and leaves the row unchanged.
			if (sau.getLetztesAbferkelDatum() != null && sau.getLetztesAbferkelDatum().compareTo(calendar.getTime()) ==  1) {
				DialogUtil.showDialog(context, context.getString(R.string.error_absetzen_datum_abferkeldatum));
			}
			else {
				AbsetzGruppeToWurfDTO absziel = (AbsetzGruppeToWurfDTO) DataUtil.getCurrentWurf().getAbsetzGruppen().get(holder.position);
				// The date is written into the assignment straight away, while group and count are
				// only taken over in addAbsetzGruppe.
				absziel.setDatum(calendar.getTime());
				holder.itmDatum.setText(DateFormat.format("dd.MM", calendar.getTime()));
				
			}
        }
    }
	
	/**
	 * Adds a new AbsetzGruppe.
	 * 
	 * @param v
	 * @param checkIfValid
	 * @throws BusinessException
	 */
	public void addAbsetzGruppe(View v, boolean checkIfValid) throws BusinessException {
		// When checkIfValid is false, the row's input is copied into the assignment without any
		// checks and no new row is appended. Every exception, including the BusinessExceptions
		// thrown below, is rethrown as a BusinessException carrying the same message.
		try {
			AbsetzGruppeHolder holder = (AbsetzGruppeHolder) v.getTag();
			if (holder != null) {				
				AbsetzGruppeToWurfDTO absziel = (AbsetzGruppeToWurfDTO) DataUtil.getCurrentWurf().getAbsetzGruppen().get(holder.position);
				// All checks come before the first setter, so a rejected row leaves its assignment
				// untouched.
				if (checkIfValid && holder.itmGruppe.getSelectedItemPosition() == 0 && holder.itmGruppeNeu.getText().toString().length() == 0) {
					throw new BusinessException(context.getString(R.string.error_add_absetzgruppe_no_absetzgruppe));
				}
				if (checkIfValid && absziel.getDatum() == null) {
					throw new BusinessException(context.getString(R.string.error_add_absetzgruppe_datum_mandatory));
				}
				if (checkIfValid && NumberUtil.getInteger(holder.itmAnzahl) == null) {
					throw new BusinessException(context.getString(R.string.error_add_absetzgruppe_anzahl_mandatory));
				}
				// Every other row is summed, plus the entered count; rows without a count add nothing.
				// With 10 weaned and rows of 6 and 5, the sum of 11 fails before this row is changed.
				int sum = 0;
				for (Iterator<AbsetzGruppeToWurfDTO> iterator = DataUtil.getCurrentWurf().getAbsetzGruppen().iterator(); iterator.hasNext();) {
					AbsetzGruppeToWurfDTO next = iterator.next();
					if (next != absziel && next.getAnzahl() != null)
						sum += next.getAnzahl();
				}
				if (NumberUtil.getInteger(holder.itmAnzahl) != null)
					sum += NumberUtil.getInteger(holder.itmAnzahl);
				// The total is only limited when the litter has a weaned count.
				if (checkIfValid && DataUtil.getCurrentWurf().getAnzahlAbs() != null && sum > DataUtil.getCurrentWurf().getAnzahlAbs()) {
					throw new BusinessException(context.getString(R.string.error_absetzgruppe_anzahl_greater));
				}
				// If no existing group is chosen, a new group is built from the text field, and
				// its name may be empty when checkIfValid is false.
				if (holder.itmGruppe.getSelectedItemPosition() > 0) {				
					absziel.setAbsetzGruppe((AbsetzGruppeDTO) holder.itmGruppe.getSelectedItem());
				}
				else {
					AbsetzGruppeDTO neu = new AbsetzGruppeDTO();
					neu.setBezeichnung(holder.itmGruppeNeu.getText().toString());
					// Erstelldatum der neuen Absetzgruppe ist das Datum der Zuordnung
					neu.setErstelltAm(absziel.getDatum());
					
					absziel.setAbsetzGruppe(neu);
				}
				absziel.setAnzahl(NumberUtil.getInteger(holder.itmAnzahl));			
				absziel.setWurfId(DataUtil.getCurrentWurf().getId());
				absziel.setPkWurf(DataUtil.getCurrentWurf().getPk());
				
				if (checkIfValid) {
					// The appended empty assignment becomes the new last row, which getView shows
					// with the add button.
					DataUtil.getCurrentWurf().getAbsetzGruppen().add(new AbsetzGruppeToWurfDTO());
					notifyDataSetChanged();
				}
			}
		}
		catch (Exception e) {
			Log.d(TAG, "addAbsetzGruppe - unexpected error", e);
			throw new BusinessException(e.getMessage());
		}
	}
	
	class RemoveButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			AbsetzGruppeHolder holder = (AbsetzGruppeHolder) v.getTag();
			if (holder != null) {				
				// Later rows shift down by one, and notifyDataSetChanged rebinds them so their
				// holder.position values match the list again.
				DataUtil.getCurrentWurf().getAbsetzGruppen().remove(holder.position);
				notifyDataSetChanged();
			}
		}
	}

	class AddButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				addAbsetzGruppe(v, true);
			}
			catch (BusinessException e) {
				// Validation failures reach the user as a dialog.
				DialogUtil.showDialog(context, e.getMessage());
			}
		}
	}

	/**
	 * ViewHolder for containing information about an Absetzgruppe.
	 * 
	 *
	 */
	public static class AbsetzGruppeHolder {		
		/**
		 * This is rewritten on each bind in getView, and every row listener uses it as the index
		 * into the current litter's assignment list.
		 */
		public int position;
		public Spinner itmGruppe;
		public EditText itmGruppeNeu;
		public Button itmDatum;
		public EditText itmAnzahl;
		ImageButton itmBtnRemove;
		ImageButton itmBtnAdd;
	}
}
