/*
 * Adapter for the AbsetzGruppeToWurfDTO rows of the current Wurf, where each row has a spinner of
 * existing AbsetzGruppeDTO entries with a blank first entry, a text field for a new group name, a
 * date button, a count field, and an add or remove button. The holder is stored as the row's tag
 * and passed along through the button tags. This lets the click and date-pick listeners find the
 * row's position and read or write the entry at that index in
 * DataUtil.getCurrentWurf().getAbsetzGruppen(). Rows that already have a group show a remove
 * button. The row without one is the input row: its add button validates the entry through
 * addAbsetzGruppe and then appends a new blank row.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.dto.AbsetzGruppeDTO;
import com.dorrarel.spmobile.spv4.dto.AbsetzGruppeToWurfDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 
 * Array Adapter für die Liste der Absetzgruppen eines Wurfs
 *
 */
public class AbsetzGruppeItemAdapter extends ArrayAdapter<AbsetzGruppeToWurfDTO> {

	/**
	 * Log tag used by the debug output in addAbsetzGruppe.
	 */
	private static final String TAG = "AbsetzGruppeItemAdapter";
	
	/**
	 * Null unless assigned from elsewhere in the package; getView later replaces it on the date
	 * button with a DateButtonListener on every bind.
	 */
	View.OnClickListener buttonListener = null;
	
	Activity context;
	List<AbsetzGruppeToWurfDTO> data;
	/**
	 * Existing groups shared by all rows; each row's spinner gets its own copy with a blank entry
	 * in front.
	 */
	List<AbsetzGruppeDTO> absetzGruppen = null;
	
	/** Resource Id des Layout Resource */
	int layout;

	public AbsetzGruppeItemAdapter(Activity context, List<AbsetzGruppeToWurfDTO> data, int layout) {
		super(context, layout, data);
		this.context = context;
		this.data = data;
		this.layout = layout;
		
		// Loaded once when the adapter is built, so groups created afterwards are not offered
		// until a new adapter is constructed.
		this.absetzGruppen=DataUtil.getAbsetzGruppen(new Date(),"ERSTELLT_AM",true);
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		
		// no row view to reuse, create a new one

		if (rowView == null) {
			// Inflated without a parent; the ListView attaches the returned view itself.
			rowView = context.getLayoutInflater().inflate(layout, null);

			// ... and create Layout contained items (label/text)
			AbsetzGruppeHolder holder = new AbsetzGruppeHolder();
			holder.itmGruppe=(Spinner)rowView.findViewById(R.id.itmAbsetzgrp);
			
			holder.itmGruppeNeu=(EditText)rowView.findViewById(R.id.itmNeueGruppe);
			holder.itmDatum=(Button)rowView.findViewById(R.id.itmDatum);
			holder.itmDatum.setOnClickListener(this.buttonListener);
			holder.itmAnzahl=(EditText)rowView.findViewById(R.id.itmAnzahl);
			holder.itmBtnRemove=(ImageButton)rowView.findViewById(R.id.itmButtonRemove);
			holder.itmBtnAdd=(ImageButton)rowView.findViewById(R.id.itmButtonAdd);
			// Keeping the holder as the tag lets recycled rows skip the findViewById lookups.
			rowView.setTag(holder);
		}
		// Get holder with references to the views
		AbsetzGruppeHolder holder = (AbsetzGruppeHolder) rowView.getTag();
		// The row is bound from data, while the listeners index the current Wurf's list with the
		// same position.
		AbsetzGruppeToWurfDTO itm = data.get(position);
		// Set on every bind because a recycled view may now show a different position, and every
		// listener relies on this value.
		holder.position=position;
		
		// fill the Views with Data
		List<AbsetzGruppeDTO> dataGroup = new ArrayList<AbsetzGruppeDTO>(absetzGruppen);
		// A fresh copy is built so the blank DTO at index 0 is not inserted into the shared list
		// again on each bind; addAbsetzGruppe reads selection 0 as "use the free-text name".
		dataGroup.add(0,new AbsetzGruppeDTO());
		ArrayAdapter<AbsetzGruppeDTO> adpt=new ArrayAdapter<AbsetzGruppeDTO>(context,android.R.layout.simple_spinner_item,dataGroup);
		holder.itmGruppe.setAdapter(adpt);
		
		// A group with a pk is a stored one and is selected in the spinner; a group without a pk
		// was typed in as free text, so only its name is shown in the text field.
		if (itm.getAbsetzGruppe()!=null && itm.getAbsetzGruppe().getPk()!=null){
			// getPosition finds the entry through the equals method of AbsetzGruppeDTO.
			int i=((ArrayAdapter<AbsetzGruppeDTO>)holder.itmGruppe.getAdapter()).getPosition(itm.getAbsetzGruppe());
			holder.itmGruppe.setSelection(i);
		}else if (itm.getAbsetzGruppe()!=null){
			holder.itmGruppeNeu.setText(itm.getAbsetzGruppe().getBezeichnung());
		}else{
			holder.itmGruppeNeu.setText(null);
		}
				
		if (itm.getDatum()!=null){
			// Shows only day and month, for example 5 March becomes "05.03".
			holder.itmDatum.setText(DateFormat.format("dd.MM", itm.getDatum()));
		}else{
			holder.itmDatum.setText(null);
		}
		
		// The holder travels on the button tag to DateButtonListener, which hands it on to the
		// date picker.
		holder.itmDatum.setTag(holder);
		holder.itmDatum.setOnClickListener(new DateButtonListener());
		
		if (itm.getAnzahl()!=null){
			holder.itmAnzahl.setText(itm.getAnzahl().toString());
		}else{
			holder.itmAnzahl.setText(null);}
			
		// A row that already has a group can only be removed; a row without one is the input row
		// and offers the add button.
		if (itm.getAbsetzGruppe()!=null){
			holder.itmBtnRemove.setVisibility(View.VISIBLE);
			holder.itmBtnRemove.setTag(holder);
			holder.itmBtnRemove.setOnClickListener(new RemoveButtonListener());
			holder.itmBtnAdd.setVisibility(View.GONE);
		} else{
			holder.itmBtnRemove.setVisibility(View.GONE);
			holder.itmBtnAdd.setVisibility(View.VISIBLE);
			holder.itmBtnAdd.setTag(holder);
			holder.itmBtnAdd.setOnClickListener(new AddButtonListener());
		}
		
		return rowView;
	}
	
	/**
	 * Returns the list the adapter was created with, including any rows added or removed through
	 * the current Wurf.
	 */
	public List<AbsetzGruppeToWurfDTO> getData(){
		return this.data;
	}
	
	/**
	 * Übernahme der Daten aus dem Eingabe-Panel in das Model
	 * @throws BusinessException  
	 */
	public void addAbsetzGruppe(View view, boolean showDialog) throws BusinessException{
		// With showDialog false the row values are copied into the model without any validation
		// and no new row is added.
		try {
			AbsetzGruppeHolder holder=(AbsetzGruppeHolder)view.getTag();
			
			if (holder!=null){
				// Reads the entry from the current Wurf's list rather than from data, using the
				// position stored by getView.
				AbsetzGruppeToWurfDTO itm=DataUtil.getCurrentWurf().getAbsetzGruppen().get(holder.position);
				// Checks run in order: group (spinner or name), then date, then count, and the
				// first one that fails is thrown.
				if (showDialog && holder.itmGruppe.getSelectedItemPosition()==0 && holder.itmGruppeNeu.getText().toString().trim().isEmpty()){
					String msg=context.getString(R.string.error_add_absetzgruppe_no_absetzgruppe);
					throw new BusinessException(msg);
				}
				if (showDialog && itm.getDatum()==null){
					String msg=context.getString(R.string.error_add_absetzgruppe_datum_mandatory);
					throw new BusinessException(msg);
				}
				if (showDialog && NumberUtil.getInteger(holder.itmAnzahl)==null){
					String msg=context.getString(R.string.error_add_absetzgruppe_anzahl_mandatory);
					throw new BusinessException(msg);
				}
				
				// Previous group and count are kept so that they can be restored if the total
				// check below fails.
				AbsetzGruppeDTO altGruppe=itm.getAbsetzGruppe();
				Integer altAnzahl=itm.getAnzahl();
				// Absetzgruppe aus Combo oder Freitext??
				if (holder.itmGruppe.getSelectedItemPosition()>0){
					itm.setAbsetzGruppe((AbsetzGruppeDTO)holder.itmGruppe.getSelectedItem());
				}else{
					// The new group has no pk and takes the row's date as its creation date, which
					// is why getView later shows it through the text field.
					AbsetzGruppeDTO abs=new AbsetzGruppeDTO();
					abs.setBezeichnung(holder.itmGruppeNeu.getText().toString());
					abs.setErstelltAm(itm.getDatum());
					itm.setAbsetzGruppe(abs);
				}
				itm.setAnzahl(NumberUtil.getInteger(holder.itmAnzahl));
				itm.setWurfId(DataUtil.getCurrentWurf().getId());
				itm.setPkWurf(DataUtil.getCurrentWurf().getPk());
				
				
				// ist die erfasste Anzahl > Wurf->Anzahl??
				Integer summe=0;
				for (AbsetzGruppeToWurfDTO dto:DataUtil.getCurrentWurf().getAbsetzGruppen()){
					if (dto.getAnzahl()!=null){
						summe=summe+dto.getAnzahl();
					}
				}
				if (showDialog && DataUtil.getCurrentWurf().getAnzahlAbs()!=null && summe>DataUtil.getCurrentWurf().getAnzahlAbs()){
					itm.setAbsetzGruppe(altGruppe);
					itm.setAnzahl(altAnzahl);
					String msg=context.getString(R.string.error_absetzgruppe_anzahl_greater);
					throw new BusinessException(msg);
				}
				
				if (showDialog){
					// The appended empty entry becomes the next input row with an add button.
					DataUtil.getCurrentWurf().getAbsetzGruppen().add(new AbsetzGruppeToWurfDTO());
					notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			// Every exception, including the BusinessException thrown above, is logged and
			// rethrown as a BusinessException that carries its message.
			Log.d(TAG,"addAbsetzGruppe - unexpected error",e);
			throw new BusinessException(e.getMessage());
		}
	}
	
	/**
	 * Opens a date picker that starts at the Wurf's DatumAbs, or at today if none is set.
	 */
	class DateButtonListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
			Calendar calendar = Calendar.getInstance();
			if (DataUtil.getCurrentWurf()!=null 
					&& DataUtil.getCurrentWurf().getDatumAbs()!=null){
				calendar.setTime(DataUtil.getCurrentWurf().getDatumAbs());
		    }
			
			DatePickerDialog datePickerDialog = new DatePickerDialog(context,
					new AbsetzGruppeItemAdapter.DateListener(), calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));

			// Moves the row holder onto the picker so that DateListener knows which row to update.
			datePickerDialog.getDatePicker().setTag(v.getTag());
			datePickerDialog.show();
			
		}
	}
	
	/**
	 * Deletes the entry at the row's position from the current Wurf; later rows move up one and
	 * get their new positions on the next bind.
	 */
	class RemoveButtonListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			AbsetzGruppeHolder holder=(AbsetzGruppeHolder)view.getTag();
			if (holder!=null){
				DataUtil.getCurrentWurf().getAbsetzGruppen().remove(holder.position);
				notifyDataSetChanged();
			}
		}	
		
	}
	
	/**
	 * Runs addAbsetzGruppe with validation and shows any failure message in a dialog instead of
	 * throwing it.
	 */
	class AddButtonListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			try {
				addAbsetzGruppe(view, true);
			} catch (BusinessException e) {
				DialogUtil.showDialog(context, e.getMessage());
			}
					
		}	
	}
	
	
	/**
	 * Stores the picked date in the row's entry unless it is earlier than the sow's last Abferkel
	 * date.
	 */
	private class DateListener implements DatePickerDialog.OnDateSetListener {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			
			AbsetzGruppeHolder holder=(AbsetzGruppeHolder)view.getTag();
			// Only year, month and day are replaced, so the current time of day stays in the
			// stored date.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			
			// kleiner als das Abferkel-Datum??
			SauDTO sau = DataUtil.getCurrentSau();
			// compareTo returning 1 means the Abferkel date is later than the picked date; in that
			// case the dialog is shown and nothing is stored.
			if (sau.getLetztesAbferkelDatum() != null
						&& sau.getLetztesAbferkelDatum().compareTo(
								calendar.getTime()) == 1) {
				
				DialogUtil.showDialog(context, 
						context.getString(R.string.error_absetzen_datum_abferkeldatum));
				
			}else{
			
				AbsetzGruppeToWurfDTO itm=DataUtil.getCurrentWurf().getAbsetzGruppen().get(holder.position);
				itm.setDatum(calendar.getTime());
				holder.itmDatum.setText(DateFormat.format("dd.MM",
					calendar.getTime()));
			}
		}
	}
	
	/**
	 * View references for one row plus its current list position, shared through view tags with
	 * all listeners.
	 */
	public static class AbsetzGruppeHolder{
		public int position;
		public Spinner itmGruppe;
		public EditText itmGruppeNeu;
		public Button itmDatum;
		public EditText itmAnzahl;
		ImageButton itmBtnRemove;
		ImageButton itmBtnAdd;
	}
	
	
	
}
