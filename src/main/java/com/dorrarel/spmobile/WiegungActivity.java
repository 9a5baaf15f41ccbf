/*
 * Records a list of weighings for the current litter held by DataUtil, lets the user pick a
 * weighing date and shows the running total weight. onCreate routes every button to one
 * ButtonListener. onResume and each add or delete call fillFields, which sums the weights and
 * refreshes the list adapter that wraps the litter's own weighing list. Adding appends an entry
 * with the next running number, and deleting removes an entry and renumbers the rest from 1. OK
 * passes control on through ProjekteUtil, save clears the weaning date and returns result code 99,
 * and a RESULT_OK for request code 3 closes this screen too.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DateUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.NumberUtil;
import com.dorrarel.spmobile.common.ProjekteUtil;
import com.dorrarel.spmobile.common.StringUtil;
import com.dorrarel.spmobile.dto.WiegungDTO;
import com.dorrarel.spmobile.dto.WurfDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

public class WiegungActivity extends Activity {

	private String  TAG = "WiegungActivity";
	
	private ImageView      cancelButton  = null;
	private ImageView      okButton      = null;
	private ImageButton    saveButton    = null;

	private TextView   fieldTitle    = null; // Textview Feldname

	private Button wiegeDatum    = null;
	private EditText wiegung = null;
	private ImageView addButton = null;
	private TextView gesamtGewicht = null;
	private ListView wiegungen = null;
	private ImageButton notizButton = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action bar shows only the custom layout set on the next line.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.activity_wiegung);
		
		fieldTitle = (TextView) findViewById(R.id.fieldTitle);
		fieldTitle.setText(R.string.label_wiegung);
		
		cancelButton = (ImageView) findViewById(R.id.cancelButton);
		okButton = (ImageView) findViewById(R.id.okButton);
		notizButton = (ImageButton) findViewById(R.id.noteButton);
		
		saveButton = (ImageButton) findViewById(R.id.saveButton);
		saveButton.setVisibility(View.VISIBLE);
		
		wiegeDatum = (Button) findViewById(R.id.wiegeDatum);
		wiegung = (EditText) findViewById(R.id.wiegung);
		addButton = (ImageView) findViewById(R.id.addWiegung);
		gesamtGewicht = (TextView) findViewById(R.id.gesamtGewicht);
		// A single listener instance serves all six buttons and tells them apart by view id in
		// onClick.
		ButtonListener l = new ButtonListener();
		cancelButton.setOnClickListener(l);
		okButton.setOnClickListener(l);
		notizButton.setOnClickListener(l);
		
		wiegeDatum.setOnClickListener(l);
		addButton.setOnClickListener(l);
		saveButton.setOnClickListener(l);
		
		wiegungen = (ListView) findViewById(R.id.listWiegungen);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the activity started with request code 3 returns RESULT_OK, that result is passed
		// back to this screen's caller and this screen closes as well.
		if(requestCode==3) {
			if(resultCode==RESULT_OK) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The fields are refilled on every resume, so the list and total reflect any changes made
		// to the current litter while the screen was paused.
		fillFields();
	}



	/**
	 * Caches a row's child views and its DTO in the row tag, so recycled rows skip repeated
	 * findViewById calls.
	 */
	class GewichtHolder {
		int index;
		WiegungDTO gewicht;
		TextView itmLfdNr;
		TextView itmGewicht;
		ImageButton itmDelete;
	}
	
	/**
	 * The adapter holds the litter's own weighing list rather than a copy, so after an add or
	 * delete fillFields only needs notifyDataSetChanged.
	 */
	class WiegungItemAdapter extends ArrayAdapter<WiegungDTO> {
		
		Activity context;
		List<WiegungDTO> data = null;
		DecimalFormat formatNumber = new DecimalFormat("##0.00");
		
		public WiegungItemAdapter(Activity context, List<WiegungDTO> data) {
	    	super(context, R.layout.wiegung_item_layout, data);
	    	this.context = context;
	    	this.data = data;
	    }
		
		/* (non-Javadoc)
		 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			GewichtHolder holder;
			// A new row is inflated only when the ListView has no recycled row to offer.
			if(row == null) {
				LayoutInflater inflater = context.getLayoutInflater();
		 		row = inflater.inflate(R.layout.wiegung_item_layout, null);
		 		holder = new GewichtHolder();
		 		holder.itmLfdNr  = (TextView) row.findViewById(R.id.itmLfdnr);
		 		holder.itmGewicht = (TextView) row.findViewById(R.id.itmGewicht);
		 		holder.itmDelete = (ImageButton) row.findViewById(R.id.itmDelete);
		 		
		 		row.setTag(holder);
		 	} else {
		 		holder = (GewichtHolder)row.getTag();
		 	}
			
			WiegungDTO item = data.get(position);
			
			holder.gewicht = item;
			holder.itmLfdNr.setText(holder.gewicht.getLfdNr().toString());

			// A weighing without a weight shows an empty text instead of a formatted number.
			if (holder.gewicht != null && 
				holder.gewicht.getGewicht() != null) {
				holder.itmGewicht.setText(formatNumber.format(holder.gewicht.getGewicht()));
			} else {
				holder.itmGewicht.setText(null);
			}
			
			holder.index = position;
			
		 	// The DTO itself, not the position, is stored on the delete button, so a click removes
		 	// the entry shown in that row even after positions shift.
		 	holder.itmDelete.setTag(R.id.TAG_INDEX, item);
			holder.itmDelete.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View view) {
					DataUtil.getCurrentWurf().getWiegungen().remove((WiegungDTO)view.getTag(R.id.TAG_INDEX));
					// Recalculate index
					int lfdnr = 1;
					// Renumbering keeps the running numbers contiguous from 1, which the add
					// branch relies on when it uses size()+1. For example, removing entry 2 of 3
					// turns the old entry 3 into 2.
					for (WiegungDTO w : DataUtil.getCurrentWurf().getWiegungen()) {
						w.setLfdNr(lfdnr);
						lfdnr++;
					}
					fillFields();
				}
			});
			
			return row;
		}
	}
	
	
	// setting date change listener
		private class DateListener implements OnDateSetListener {

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonthyear) {
				// Only year, month (0-based, as the picker delivers it) and day are set, so the
				// time of day is taken from the current moment.
				Calendar calnew = Calendar.getInstance();
				calnew.set(Calendar.YEAR, year);
				calnew.set(Calendar.MONTH, monthOfYear);
				calnew.set(Calendar.DAY_OF_MONTH, dayOfMonthyear);
				WurfDTO wurf = DataUtil.getCurrentWurf();
				// A day later than the weaning date is rejected with a dialog and nothing is
				// stored. With weaning on the 10th, picking the 12th fails, while picking the 10th
				// is accepted.
				if (wurf.getDatumAbs() != null && 
					DateUtil.getDayStart(wurf.getDatumAbs()).compareTo(DateUtil.getDayStart(calnew.getTime())) == -1) {
					DialogUtil.showDialog(WiegungActivity.this, WiegungActivity.this.getString(R.string.error_optizucht_wiegedatum_absetzen_groesser_absetzdatum));
				} else {
					DataUtil.getCurrentWurf().setWiegeDatumAbsetzen(calnew.getTime());
					wiegeDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getWiegeDatumAbsetzen()));
				}
			}
		}
	
	private class ButtonListener implements View.OnClickListener {
 
 		/* (non-Javadoc)
 		 * @see android.view.View.OnClickListener#onClick(android.view.View)
 		 */
 		public void onClick(View view) {

 			// Any BusinessException raised by a branch below is shown to the user as a dialog
 			// instead of ending the click.
 			try {
	 			if(view.getId()==cancelButton.getId()) {
	 				setResult(Activity.RESULT_CANCELED);
	 				finish();
	 			} else if(view.getId()==okButton.getId()) {
	 				// The action and mode extras that this activity was started with are passed
	 				// unchanged to ProjekteUtil, which decides the next screen.
	 				Integer aktion = (Integer)getIntent().getExtras().get("aktion");
				    Integer mode = (Integer)getIntent().getExtras().get("mode");
				    new ProjekteUtil(WiegungActivity.this, aktion, mode).startNextApp(getIntent());
				} else if(view.getId()==wiegeDatum.getId()) {
					// The picker starts on the stored weighing date, otherwise on the weaning
					// date, otherwise on today.
					Calendar calendar = Calendar.getInstance();
					if (DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getWiegeDatumAbsetzen() != null) {
						calendar.setTime(DataUtil.getCurrentWurf().getWiegeDatumAbsetzen());						
					} else if (DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDatumAbs() != null) {
						calendar.setTime(DataUtil.getCurrentWurf().getDatumAbs());						
					}
					DateListener listener = new DateListener();
					DatePickerDialog dialog = new DatePickerDialog(WiegungActivity.this,
															       listener,
															       calendar.get(Calendar.YEAR),
															       calendar.get(Calendar.MONTH),
															       calendar.get(Calendar.DAY_OF_MONTH)
															       );
					dialog.show();
				} else if(view.getId()==addButton.getId()) {
					//check if value is filled
					if (wiegung.getText() != null && StringUtil.convertEmptyToNull(wiegung.getText().toString()) != null) {
						BigDecimal wert = NumberUtil.getBigDecimal(wiegung, "##0.00");
						WiegungDTO dto = new WiegungDTO();
						dto.setGewicht(wert);
						// The running number continues after the last entry. With two weighings in
						// the list, the new one gets 3.
						dto.setLfdNr(DataUtil.getCurrentWurf().getWiegungen().size()+1);
						dto.setPkWurf(DataUtil.getCurrentWurf().getPk());
						DataUtil.getCurrentWurf().getWiegungen().add(dto);
						// The input is cleared so the next weight can be typed straight away.
						wiegung.setText(null);
						fillFields();
					}
				} else if (view.getId()==notizButton.getId()) {
					NotizUtil.showNotiz(WiegungActivity.this);
				}else if(view.getId()==saveButton.getId()) {
					// Saving clears the litter's weaning date before handing back control.
					DataUtil.getCurrentWurf().setDatumAbs(null);
					// Result code 99 lets the caller tell a save apart from OK and cancel.
					setResult(99);//99=Save
	 				finish();
	 			}
 			} catch (BusinessException e) {
				DialogUtil.showDialog(WiegungActivity.this, e.getMessage());
 			}
 		}
    }
	

	private void fillFields() {
		WurfDTO wurf = DataUtil.getCurrentWurf();
		// The date button keeps its current text when no weighing date is set yet.
		if (wurf.getWiegeDatumAbsetzen() != null) {
			wiegeDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getWiegeDatumAbsetzen()));
		}
		BigDecimal gesamt = BigDecimal.ZERO;
		// The total is summed freshly on every call. For example, weights 1.50 and 2.25 display as
		// "3.75".
		for (WiegungDTO g : DataUtil.getCurrentWurf().getWiegungen()) {
			gesamt = gesamt.add(g.getGewicht());
		}
		DecimalFormat formatNumber = new DecimalFormat("##0.00");
		gesamtGewicht.setText(formatNumber.format(gesamt));
		// The adapter is created only once. Later calls just notify it, because it already wraps
		// the same list that add and delete change.
		if (wiegungen.getAdapter() == null) {
			WiegungItemAdapter wiegungAdapter = new WiegungItemAdapter(this, wurf.getWiegungen());
			wiegungen.setAdapter(wiegungAdapter);	
		} else {
			ArrayAdapter a = (ArrayAdapter) wiegungen.getAdapter();
			a.notifyDataSetChanged();
		}
		
	}

}
