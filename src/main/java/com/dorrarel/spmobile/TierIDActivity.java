/*
 * Lets the user edit the per-animal rows (SelektionDTO) of the current WurfDTO held in DataUtil,
 * on three switchable screens: the main list, rows moved away to an Amme, and rows moved in.
 * onCreate inflates the main layout and wires the buttons. onStart reads the "mode" extra and
 * hides some controls for MODE_ABSETZEN. Each onResume runs fillFields, which makes the row list
 * agree with the Wurf's getLebend() and getMaennlich() counts. Edits go straight into the shared
 * DataUtil objects, and the list adapters hold filtered copies that share the same row objects; OK
 * validates with checkData and hands the Wurf to WurfPersistenceTask.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DateUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.NumberUtil;
import com.dorrarel.spmobile.common.StringUtil;
import com.dorrarel.spmobile.common.TierIDUtil;
import com.dorrarel.spmobile.common.WurfPersistenceTask;
import com.dorrarel.spmobile.dto.HistoryDTO;
import com.dorrarel.spmobile.dto.SauDTO;
import com.dorrarel.spmobile.dto.SauenListeDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.dto.SelektionListeDTO;
import com.dorrarel.spmobile.dto.Status;
import com.dorrarel.spmobile.dto.WurfDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * setButtonListener reads the button fields again after every layout swap, so a field is null when
 * the current layout lacks that view; this is why ButtonListener null-checks most of them.
 */
public class TierIDActivity extends Activity implements IHistoryActivity {
	private String TAG = "TierIDActivity";
	private ImageView cancelButton = null;
	private ImageView okButton = null;
	private TextView fieldTitle = null;
	private Button fillButton;
	private ImageView newButton;
	private ImageView versetzenButton;
	private ImageView absetzenButton;
	private ImageView deleteButton;
	private ImageView editButton;
	private ImageView saveButton;
	
	/**
	 * Replaced only when the etButton brings the main layout back, so while a V-minus or V-plus
	 * screen is shown it still refers to the earlier, detached list and its adapter.
	 */
	private ListView einzeltiere = null;
	private EditText startID = null;
	private CheckBox onlyFemale = null;
	
	/**
	 * Set fresh on each switch to the matching layout, so fillFieldsVMinus and fillFieldsVPlus
	 * find no adapter there and create a new one each time.
	 */
	private ListView versetztPlus  = null;
	private ListView versetztMinus = null;
	
	private Button vMinusButton = null;
	private Button vPlusButton = null;
	private Button etButton = null;
	
	private CheckBox selectAll = null;
	/**
	 * Kept so the same listener can be attached to the new selectAll checkbox when the etButton
	 * inflates the main layout again.
	 */
	private CompoundButton.OnCheckedChangeListener selectAllListener = null;
	
	private ImageView notizButton = null;
	
	/**
	 * Read from the "mode" intent extra in onStart; MODE_ABSETZEN hides the entry lines and the
	 * versetzen and new buttons, and shows the save button.
	 */
	private int mode = MODE_ABFERKELN;
	public static int MODE_ABFERKELN = 0;
	public static int MODE_ABSETZEN = 1;
	
	/**
	 * Records which layout is shown; setButtonListener uses it to choose which buttons get click
	 * listeners.
	 */
	private int view = VIEW_EINZELTIERE;
	public static int VIEW_EINZELTIERE = 0;
	public static int VIEW_V_MINUS = 1;
	public static int VIEW_V_PLUS = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);
		setContentView(R.layout.activity_tierid);
		
		fieldTitle = (TextView) findViewById(R.id.fieldTitle);
		fieldTitle.setText(getString(R.string.label_einzeltiere));
		
		cancelButton = (ImageView) findViewById(R.id.cancelButton);
		okButton = (ImageView) findViewById(R.id.okButton);
		saveButton = (ImageView) findViewById(R.id.saveButton);
		notizButton = (ImageButton) findViewById(R.id.noteButton); 
		startID = (EditText) findViewById(R.id.startId);
		onlyFemale = (CheckBox) findViewById(R.id.onlyFemale);
		
		// One listener instance handles every button by comparing view ids.
		ButtonListener listener = new ButtonListener();
		cancelButton.setOnClickListener(listener);
		okButton.setOnClickListener(listener);
		saveButton.setOnClickListener(listener);
		notizButton.setOnClickListener(listener);
		
		einzeltiere = (ListView) findViewById(R.id.tierIDs);
		// Must run before onStart, which hides newButton and versetzenButton and needs them looked
		// up already.
		setButtonListener();
		selectAll = (CheckBox) findViewById(R.id.selectAll);
		// Marks or unmarks every row in the adapter's current data. After filtering, that data
		// holds only rows without an Amme that are not deleted, so hidden rows keep their
		// selection flag.
		selectAll.setOnCheckedChangeListener(selectAllListener = new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					for (SelektionDTO einzeltier : ((EinzeltierItemAdapter) einzeltiere.getAdapter()).data) {
						if(!einzeltier.isSelected())
							einzeltier.setSelected(true);
					}
				} else {
					for (SelektionDTO einzeltier : ((EinzeltierItemAdapter) einzeltiere.getAdapter()).data) {
						if(einzeltier.isSelected())
							einzeltier.setSelected(false);
					} 
				}
				((EinzeltierItemAdapter) einzeltiere.getAdapter()).notifyDataSetChanged();
			}
		});	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Redraws the list because a child activity such as EinzeltierApkActivity edits the shared
		// rows in place; RESULT_OK for request code 3 is passed on and closes this screen too.
		super.onActivityResult(requestCode, resultCode, data);
		((EinzeltierItemAdapter) einzeltiere.getAdapter()).notifyDataSetChanged();
		if(requestCode == 3 && resultCode == RESULT_OK){
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Expects the starting intent to carry extras; a missing "mode" key yields 0, which equals
		// MODE_ABFERKELN.
		Bundle extras = getIntent().getExtras();
		mode = extras.getInt("mode");
		if(mode == MODE_ABSETZEN) {
			LinearLayout line1 = (LinearLayout) findViewById(R.id.line1);
			LinearLayout line2= (LinearLayout) findViewById(R.id.line2);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
			saveButton.setVisibility(View.VISIBLE);
			versetzenButton.setVisibility(View.GONE);
			newButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Dispatches on the clicked view's id. A BusinessException thrown by a branch, including a
	 * validation failure, ends that branch before its later steps and is shown in a dialog.
	 */
	private class ButtonListener implements View.OnClickListener {
	
		public void onClick(View v) {
			try {
			if (v.getId() == cancelButton.getId()) {
				setResult(RESULT_CANCELED);
				finish();
			} else if (v.getId() == okButton.getId()) {
				// Clearing focus first makes a focused tattoo EditText fire its focus listener,
				// which copies its text into the row before checkData reads it.
				View curView = getCurrentFocus();
				if(curView != null)
					curView.clearFocus();
				// checkData throws when a row lacks a required id, so wurfSpeichern runs only for
				// data that passes.
				checkData();
				wurfSpeichern();
			} else if (fillButton != null && v.getId() == fillButton.getId()) {
				generateAnimalID();
			} else if (v.getId() == notizButton.getId()) {
		    	NotizUtil.showNotiz(TierIDActivity.this);
			} else if (versetzenButton != null && v.getId() == versetzenButton.getId()) {
				// Rejects the move if any selected row is already ausgeschieden, or has Geschlecht
				// 2 and no TaetowierNr.
				List<SelektionDTO> selectedList = ((EinzeltierItemAdapter) einzeltiere.getAdapter()).getSelected();
				if(!selectedList.isEmpty()) {
					for (SelektionDTO selectedSelektion : selectedList) {
						if(selectedSelektion.getAusgeschieden() != null) {
				    		String fehlermeldung = getString(R.string.error_versetzen_et_ausgeschieden, StringUtil.convertEmptyToNull(selectedSelektion.getTaetowierNr()));
				    		throw new BusinessException(fehlermeldung);
						} else if(StringUtil.convertEmptyToNull(selectedSelektion.getTaetowierNr()) == null && selectedSelektion.getGeschlecht().equals(2)) {
				    		String fehlermeldung = getString(R.string.error_versetzen_et_tierid);
				    		throw new BusinessException(fehlermeldung);
						}
					}
					
					// Records the sow picked from the dropdown; typing text without choosing an
					// entry leaves getAmme() null, and the OK handler then changes nothing.
					final AmmenItemListener itemListener = new AmmenItemListener();
					AlertDialog.Builder alert = new AlertDialog.Builder(TierIDActivity.this);
					LayoutInflater inflater = LayoutInflater.from(TierIDActivity.this);
			        final View dialog = inflater.inflate(R.layout.versetzen, null);
			        alert.setView(dialog);
					alert.setCancelable(false);
					alert.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
					          @Override
					          public void onClick(DialogInterface dialogInterface, int whichButton) {
					        	// Each selected row gets the Amme's Wurf id, or the Wurf's pk when
					        	// it has no id yet, plus the Amme's sau number and the date parsed
					        	// back from the date button's text using the device date format.
					        	if(itemListener.getAmme() != null) {
					        		WurfDTO amme = DataUtil.getWurfBySauNr(itemListener.getAmme().getSaunr());
					        		List<SelektionDTO> selected = ((EinzeltierItemAdapter) einzeltiere.getAdapter()).getSelected();
					         		try {
						        		for (SelektionDTO selectedET : selected) {
						        			if(amme.getId() != null)
						        				selectedET.setVersetztId(amme.getId());
						        			else
						        				selectedET.setPkVersetzt(amme.getPk());
						        			selectedET.setAmme(itemListener.getAmme().getSaunr());
						        			selectedET.setVersetztDatum(DateFormat.getDateFormat(getApplicationContext()).parse( ((Button) dialog.findViewById(R.id.versetztDatum)).getText().toString()));
						        		}
					        			((EinzeltierItemAdapter) einzeltiere.getAdapter()).getFilter().filter(null);
					        			((EinzeltierItemAdapter) einzeltiere.getAdapter()).notifyDataSetChanged();
					        			// Re-filtering drops the moved rows from the main list,
					        			// and the V-minus label is rebuilt from the number of rows
					        			// that have an Amme.
					        			vMinusButton.setText(getString(R.string.button_label_v_minus) + " ("+NumberUtil.convertNullToZero(getAnzahlWegversetzteEinzeltiere(DataUtil.getCurrentWurf())).toString() + ")");
					        			dialogInterface.dismiss();
					         		} catch(ParseException e)
					        		{
					        			DialogUtil.showDialog(TierIDActivity.this, e.getMessage());
					        		}
					        	}
					          }
					        });
					 alert.setNegativeButton(R.string.button_cancel,
					 new DialogInterface.OnClickListener() {
					 public void onClick(DialogInterface dialog, int whichButton) {
					 dialog.cancel();
					 }
					 });
					// The date button starts at today's date in the device's date format, and its
					// picker writes the chosen date back in the same format, so the OK handler can
					// parse it; the picker always opens on today, not on the date shown.
					final Button input =  (Button)  dialog.findViewById(R.id.versetztDatum);
					input.setText(DateFormat.getDateFormat(getApplicationContext()).format(new Date()) );
					input.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							final Calendar cal = Calendar.getInstance();
							new DatePickerDialog(TierIDActivity.this, new DatePickerDialog.OnDateSetListener() {
								
								@Override
								public void onDateSet(DatePicker view, int year, int monthOfYear,
										int dayOfMonth) {
									Calendar choose = Calendar.getInstance();
									choose.set(Calendar.YEAR, year);
									choose.set(Calendar.MONTH, monthOfYear);
									choose.set(Calendar.DAY_OF_MONTH, dayOfMonth);
									input.setText(DateFormat.getDateFormat(getApplicationContext()).format(choose.getTime()));
									
								}
							}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH) ).show();
						}
					});
					AutoCompleteTextView amme = (AutoCompleteTextView) dialog.findViewById(R.id.amme);
					amme.setOnItemClickListener(itemListener);
					// Candidate Ammen are the sows with Status.STATUS_SAEUGEND plus the sows of
					// offline Abferkelungen, minus the current sow; with no candidate, a
					// BusinessException is thrown before the dialog is shown.
					SauenListeDTO sauenListe = DataUtil.getSauenListe(Status.STATUS_SAEUGEND);
					for (WurfDTO wurf : DataUtil.getOfflineAbferkelungen()) {
						SauDTO abgeferkelte = DataUtil.getSau(wurf.getSauNr());
						sauenListe.add(abgeferkelte);
					}
					sauenListe.remove(DataUtil.getCurrentSau());
					if(sauenListe.isEmpty())
					{
			    		String fehlermeldung = getString(R.string.error_versetzen_keine_sauen);
			    		throw new BusinessException(fehlermeldung);
					}
					ArrayAdapter<SauDTO> adapter = new ArrayAdapter<SauDTO>(TierIDActivity.this, android.R.layout.simple_dropdown_item_1line, sauenListe);
					// Threshold 1 shows suggestions after the first typed character.
					amme.setThreshold(1);
					amme.setAdapter(adapter);
					AlertDialog alertDialog = alert.create();
					alertDialog.show();
					
				}
			} else if (editButton != null && v.getId() == editButton.getId()) {
				// The selection is stored in DataUtil for EinzeltierApkActivity, which is started
				// with mode 0 and request code 0, and only when at least one row is selected.
				DataUtil.setSelectedEinzeltiere(((EinzeltierItemAdapter) einzeltiere.getAdapter()).getSelected());
				if(DataUtil.getSelectedEinzeltiere() != null && false == DataUtil.getSelectedEinzeltiere().isEmpty()) {
					Context context = getApplicationContext();
					Intent intent = new Intent(context, EinzeltierApkActivity.class);
					intent.putExtra("mode", 0);
					startActivityForResult(intent, 0);
				}
			} else if (absetzenButton != null && v.getId() == absetzenButton.getId()) {
				// Rejects the action if a selected row has Geschlecht 2 and no TaetowierNr;
				// otherwise a date picker opened on today sets the confirmed date as AbsetzDatum
				// on every row still selected at that moment.
				List<SelektionDTO> selectedList = ((EinzeltierItemAdapter) einzeltiere.getAdapter()).getSelected();
				if(!selectedList.isEmpty()) {
					for (SelektionDTO selektion : selectedList) {
						if(StringUtil.convertEmptyToNull(selektion.getTaetowierNr()) == null && selektion.getGeschlecht().equals(2)) {
				    		String fehlermeldung = getString(R.string.error_absetzen_et_tierid);
				    		throw new BusinessException(fehlermeldung);
						}
					}
					final Calendar mCalendar = Calendar.getInstance();
					DatePickerDialog.OnDateSetListener mDateListener = new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
							Calendar customCalendar = Calendar.getInstance();
							customCalendar.set(Calendar.YEAR, year);
							customCalendar.set(Calendar.MONTH, monthOfYear);
							customCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
							for (SelektionDTO selektion : ((EinzeltierItemAdapter) einzeltiere.getAdapter()).getSelected()) {
								selektion.setAbsetzDatum(customCalendar.getTime());
							}
							((EinzeltierItemAdapter) einzeltiere.getAdapter()).getSelected().clear();
							((EinzeltierItemAdapter) einzeltiere.getAdapter()).notifyDataSetChanged();
						}
					};
					int mYear = mCalendar.get(Calendar.YEAR);
					int mMonth = mCalendar.get(Calendar.MONTH);
					int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
					DatePickerDialog chooseDate = new DatePickerDialog(TierIDActivity.this, mDateListener, mYear, mMonth, mDay);
					chooseDate.show();
				}
			} else if (v.getId() == saveButton.getId()) {
				// Finishes with the custom result code 99 without saving here.
				setResult(99);
				finish();			
			} else if (v.getId() == deleteButton.getId()) {
				
				// Deleted rows are only flagged with Geloescht 1, not removed. getLebend() drops
				// by one per row, and getMaennlich() also drops for rows with Geschlecht 1; the
				// filter then hides them. Example: deleting two rows, one of them Geschlecht 1,
				// from Lebend 8 and Maennlich 3 gives 6 and 2.
				for(SelektionDTO toDeleteEinzeltier: ((EinzeltierItemAdapter) einzeltiere.getAdapter()).getSelected() )
				{
					toDeleteEinzeltier.setGeloescht(1);
					DataUtil.getCurrentWurf().setLebend(DataUtil.getCurrentWurf().getLebend() - 1);
					if(toDeleteEinzeltier.getGeschlecht() != null && toDeleteEinzeltier.getGeschlecht().equals(1))
						DataUtil.getCurrentWurf().setMaennlich(DataUtil.getCurrentWurf().getMaennlich() - 1);
				}
				((EinzeltierItemAdapter) einzeltiere.getAdapter()).getFilter().filter(null);
				((EinzeltierItemAdapter) einzeltiere.getAdapter()).notifyDataSetChanged();
			}
			else if (vMinusButton != null && v.getId() == vMinusButton.getId()) 
			{
				// Swapping layouts replaces every view, so the list and the button fields are
				// looked up again and listeners are attached for the new view value.
				setContentView(R.layout.activity_tierid_versetzt_minus);
				versetztMinus = (ListView)findViewById(R.id.versetztMinus);
				view = VIEW_V_MINUS;
				fillFieldsVMinus();
				setButtonListener();
			} else if(vPlusButton != null && v.getId() == vPlusButton.getId()) 
			{	
				setContentView(R.layout.activity_tierid_versetzt_plus);
				versetztPlus = (ListView)findViewById(R.id.versetztPlus);
				view = VIEW_V_PLUS;
				fillFieldsVPlus();
				setButtonListener();
			} else if(etButton != null && v.getId() == etButton.getId()) 
			{
				// Restores the main layout, reads every view reference held in fields again and
				// reattaches the saved selectAll listener; fillFields then builds a new adapter
				// because the new ListView has none.
				setContentView(R.layout.activity_tierid);
				einzeltiere = (ListView) findViewById(R.id.tierIDs);
				startID = (EditText) findViewById(R.id.startId);
				onlyFemale = (CheckBox) findViewById(R.id.onlyFemale);
				selectAll = (CheckBox) findViewById(R.id.selectAll);
				selectAll.setOnCheckedChangeListener(selectAllListener);
				view = VIEW_EINZELTIERE;
				fillFields();
				setButtonListener();
			} else if (newButton != null && v.getId() == newButton.getId()) {
				
				// Adds a row numbered StartSpitzenNr plus one (1 when the sow has none), with
				// Geschlecht 2 and the Abferkelung date. It also raises getLebend(), which keeps
				// the row count and the count in step so fillFields does not trim the new row.
				SelektionDTO newSelektion = new SelektionDTO();
				newSelektion.setSpitzenNr(NumberUtil.convertNullToZero(DataUtil.getCurrentSau().getStartSpitzenNr()) + 1);
				newSelektion.setGeschlecht(2);
				newSelektion.setGebDatum(DataUtil.getCurrentWurf().getDatumAbf());
				DataUtil.getCurrentWurf().getEinzeltiere().add(newSelektion);
				DataUtil.getCurrentWurf().setLebend(DataUtil.getCurrentWurf().getLebend() + 1);
				EinzeltierItemAdapter adapt = (EinzeltierItemAdapter) einzeltiere.getAdapter();
				// The adapter's data is a filtered copy, so it is pointed back at the Wurf's full
				// list, which holds the new row, before filtering again.
				adapt.setData(DataUtil.getCurrentWurf().getEinzeltiere());
				adapt.getFilter().filter(null);
				adapt.notifyDataSetChanged();
				

			}

			}catch (BusinessException e) {
				DialogUtil.showDialog(TierIDActivity.this,
						e.getMessage());
			} 
		
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so the row list is reconciled with the Wurf's counts
		// each time.
		fillFields();
	}

	/**
	 * Prefills the start id, brings the number of undeleted rows to getLebend(), brings the number
	 * of Geschlecht 1 rows to getMaennlich(), then filters into the adapter. When getLebend() is
	 * null, only the start id step runs.
	 */
	private void fillFields() {
		WurfDTO abferkelung = DataUtil.getCurrentWurf();

		// The start id field is prefilled from Configuration key TIERID only when no row has a
		// non-blank TaetowierNr, which includes an empty or null list.
		boolean alleTaetowierNrLeer = true;
		if(abferkelung.getEinzeltiere() != null ) {
			for (SelektionDTO selektionDTO : abferkelung.getEinzeltiere()) {
				
				if(alleTaetowierNrLeer && selektionDTO.getTaetowierNr() != null && !"".equals(selektionDTO.getTaetowierNr().trim()))
					alleTaetowierNrLeer = false;
				if(!alleTaetowierNrLeer)
					break;		
			}
		}
		if(alleTaetowierNrLeer )
			startID.setText(Configuration.get("TIERID"));
		else 
		{
			View curView = getCurrentFocus();
			if(curView != null)
				curView.clearFocus();
		}		
		if (abferkelung.getLebend() != null) {
			if(abferkelung.getEinzeltiere() == null)
			{
				abferkelung.setEinzeltiere(new SelektionListeDTO());
			}
			// Deleted rows are counted so that the trim branch does not hold them against
			// getLebend().
			int startSpitzenNr = NumberUtil.convertNullToZero(DataUtil.getCurrentSau().getStartSpitzenNr());
			int geloeschte = 0;
			for (SelektionDTO selektionDTO : abferkelung.getEinzeltiere()) {
				if(Integer.valueOf(1).equals(selektionDTO.getGeloescht()))
					geloeschte++;
			}
			// Example: 3 rows, getLebend() 5 and StartSpitzenNr 10 add two rows numbered 13 and
			// 14, each with Geschlecht 2 and the Abferkelung date.
			if(abferkelung.getEinzeltiere().size() < abferkelung.getLebend())
			{
				for(int i = abferkelung.getEinzeltiere().size() ; i < abferkelung.getLebend() ; i++)
				{
					SelektionDTO newSelektion = new SelektionDTO();
					newSelektion.setSpitzenNr(startSpitzenNr + i);
					newSelektion.setGeschlecht(2);
					newSelektion.setGebDatum(abferkelung.getDatumAbf());
					abferkelung.getEinzeltiere().add(newSelektion);
				}
			}
			else if(abferkelung.getEinzeltiere().size() - geloeschte > abferkelung.getLebend())
			{
				// Removes rows that are not deleted from the end of the list until their number
				// equals getLebend().
				int anzahl = abferkelung.getEinzeltiere().size() - geloeschte;
				// Example: 6 rows, one of them deleted, with getLebend() 3 give anzahl 5; walking
				// back from the last row, the first two undeleted rows found are removed, and
				// deleted rows are stepped over.
				for(int i = abferkelung.getEinzeltiere().size() ; anzahl > abferkelung.getLebend() ; i--)
				{
					if(!Integer.valueOf(1).equals(abferkelung.getEinzeltiere().get(i-1).getGeloescht())) {
						abferkelung.getEinzeltiere().remove(i-1);
						anzahl--;
					}
				}
			}
			// Counts Geschlecht 1 rows over the whole list, deleted rows included.
			int count = 0;
			for (SelektionDTO selektionDTO : abferkelung.getEinzeltiere()) {
				if(selektionDTO.getGeschlecht() != null && selektionDTO.getGeschlecht().equals(1))
				{
					count++;
				}
			}
			if(abferkelung.getMaennlich() != null && abferkelung.getMaennlich() != count)
			{
				// A negative differenz keeps the first getMaennlich() rows with Geschlecht 1 and
				// sets every later one to 2. Example: getMaennlich() 2 with four such rows turns
				// the third and fourth into 2.
				int differenz = (abferkelung.getMaennlich() - count);
				if(differenz < 0)
				{
					count = 0;
					for (SelektionDTO selektionDTO : abferkelung.getEinzeltiere()) {
						if(selektionDTO.getGeschlecht() != null && selektionDTO.getGeschlecht().equals(1))
						{
							if(count == abferkelung.getMaennlich())
							{
								selektionDTO.setGeschlecht(2);
							}
							else
							{
								count++;
							}
						}
					}
				}
				else if(differenz > 0)
				{
					// A positive differenz turns the first differenz rows with Geschlecht null or
					// 2 into 1. Example: getMaennlich() 3 with one male row makes two more rows
					// Geschlecht 1; if fewer rows qualify, all of them change.
					count = 0;
					for (SelektionDTO selektionDTO : abferkelung.getEinzeltiere()) {
						if(selektionDTO.getGeschlecht() == null || selektionDTO.getGeschlecht().equals(2))
						{
							selektionDTO.setGeschlecht(1);
							count++;
						}
						if(count == differenz)
							break;
					}
				}
			}
			// Filter.filter runs asynchronously and its publishResults swaps in the filtered copy,
			// so the notify that follows redraws the old data first, and the filter result redraws
			// again.
			if(einzeltiere.getAdapter() == null) {
				EinzeltierItemAdapter adapter = new EinzeltierItemAdapter(this,abferkelung.getEinzeltiere());
				adapter.getFilter().filter(null);
				einzeltiere.setAdapter(adapter);
			}
			else {
				((EinzeltierItemAdapter) einzeltiere.getAdapter()).getFilter().filter(null);
				((EinzeltierItemAdapter) einzeltiere.getAdapter()).notifyDataSetChanged();
			}
			
		}
	}

	/**
	 * The V-minus list starts from the Wurf's full row list, and its filter keeps only rows with
	 * an Amme set.
	 */
	private void fillFieldsVMinus() {
		WurfDTO abferkelung = DataUtil.getCurrentWurf();

		if(versetztMinus.getAdapter() == null) {
			VersetztMinusItemAdapter adapter = new VersetztMinusItemAdapter(this,abferkelung.getEinzeltiere());
			adapter.getFilter().filter(null);
			versetztMinus.setAdapter(adapter);
		}
		else {
			((VersetztMinusItemAdapter) versetztMinus.getAdapter()).getFilter().filter(null);
			((VersetztMinusItemAdapter) versetztMinus.getAdapter()).notifyDataSetChanged();
		}
	}
	
	/**
	 * The V-plus list shows getZuversetzteEinzeltiere() unfiltered until undoing a row's move
	 * triggers its filter.
	 */
	private void fillFieldsVPlus() {
		WurfDTO abferkelung = DataUtil.getCurrentWurf();

		if(versetztPlus.getAdapter() == null) {
			VersetztPlusItemAdapter adapter = new VersetztPlusItemAdapter(this,abferkelung.getZuversetzteEinzeltiere());
			versetztPlus.setAdapter(adapter);
		}
		else {
			((VersetztPlusItemAdapter) versetztPlus.getAdapter()).notifyDataSetChanged();
		}
	}

	/**
	 * Throws for the first row with Geschlecht 2, no TaetowierNr, no Ausgeschieden date and
	 * Geloescht not 1, whose DateUtil.getDifferenceDays value between now and its birth date
	 * exceeds 2.
	 */
	private void checkData() throws BusinessException {
		WurfDTO abferkelung = DataUtil.getCurrentWurf();
		for (SelektionDTO selektionDTO : abferkelung.getEinzeltiere()) {
			if(selektionDTO.getGeschlecht().equals(2) && StringUtil.convertEmptyToNull(selektionDTO.getTaetowierNr()) == null && selektionDTO.getAusgeschieden() == null 
			&& DateUtil.getDifferenceDays(new Date(), selektionDTO.getGebDatum()) > 2 && !Integer.valueOf(1).equals(selektionDTO.getGeloescht())) {
				String fehlermeldung = getString(R.string.error_tierid_mandatory);
				throw new BusinessException(fehlermeldung);
			}
		}
	}

	private void assignData() throws BusinessException {
		DataUtil.getCurrentWurf();
	}

	/**
	 * Numbers rows one after another from the start id, after TierIDUtil.getValidTierId has
	 * rewritten the field. Each row not ausgeschieden gets the next number; when onlyFemale is
	 * checked, only rows with Geschlecht 2 do. Example: start 500 with rows of Geschlecht 2, 1, 2
	 * and onlyFemale checked gives 500, nothing, 501.
	 */
	private void generateAnimalID() {
		try {
			// The pattern prints the long as plain digits, with no grouping separators and no
			// fraction digits.
			DecimalFormat decimalFormat = new DecimalFormat("###########");
			if (startID.getText() == null || "".equals(startID.getText().toString().trim()))
				throw new BusinessException(getString(R.string.error_tierid_startnumber));
			String startID1 = TierIDUtil.getValidTierId(this, startID.getText().toString());
			this.startID.setText(startID1);
			long id = NumberUtil.getLong(startID);
			for (SelektionDTO selektionDTO : DataUtil.getCurrentWurf()
					.getEinzeltiere()) {
				if ((!onlyFemale.isChecked() || selektionDTO.getGeschlecht().equals(2))
						&& selektionDTO.getAusgeschieden() == null) {
					selektionDTO.setTaetowierNr(decimalFormat.format(id));
					id++;
				}
			}
			
			updateList();
		} catch (BusinessException e) {
			DialogUtil.showDialog(TierIDActivity.this,
					e.getMessage());
		} catch (Exception e) {
			DialogUtil.showDialog(TierIDActivity.this, e.getMessage());
		}
	}
	/**
	 * Creates the adapter on first use, or else only notifies the existing one; unlike fillFields,
	 * it does not run the filter again.
	 */
	private void updateList()
	{
		if(einzeltiere.getAdapter() == null) {
			EinzeltierItemAdapter adapter = new EinzeltierItemAdapter(this, DataUtil.getCurrentWurf().getEinzeltiere());
			einzeltiere.setAdapter(adapter);
		}
		else
		{
			((EinzeltierItemAdapter) einzeltiere.getAdapter()).notifyDataSetChanged();
		}
	}

	/**
	 * Packs the Wurf and false into the argument array passed to WurfPersistenceTask.execute; the
	 * task is built with this activity, true and null.
	 */
	private void wurfSpeichern() throws BusinessException {
		Object av[] = new Object[2];
		WurfDTO wurfDTO = DataUtil.getCurrentWurf();
		av[0] = wurfDTO;
		av[1] = false;
		WurfPersistenceTask wurfPersistTask = new WurfPersistenceTask(this, true, null);
		wurfPersistTask.execute(av);


	}

	/**
	 * Reuses the current sow's history entry for AKTION_ABFERKELN when DataUtil returns one,
	 * otherwise creates it, and stamps it with the current time before saving, so repeated calls
	 * update that entry instead of building another.
	 */
	public void writeHistory() throws BusinessException {
		HistoryDTO history = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(), HistoryDTO.AKTION_ABFERKELN);

		if (history == null) {
			history = new HistoryDTO();
			history.setAktion(HistoryDTO.AKTION_ABFERKELN);
			history.setPkSau(DataUtil.getCurrentSau().getPk());
		}

		history.setDatum(new Date());
		DataUtil.saveHistory(history);
	}


	
	/**
	 * Looks up every action button in the current layout, null where absent, and sets the V-minus
	 * and V-plus labels with their counts. Click listeners go only to the buttons used in the
	 * current view, and the VIEW_EINZELTIERE branch expects all eight to exist.
	 */
	private void setButtonListener(){
		fillButton = (Button) findViewById(R.id.fillButton);
		newButton = (ImageView) findViewById(R.id.newButton);
		versetzenButton =  (ImageView) findViewById(R.id.versetzenButton);
		absetzenButton =  (ImageView) findViewById(R.id.absetzenButton);
		editButton =  (ImageView) findViewById(R.id.editButton);
		deleteButton =  (ImageView) findViewById(R.id.deleteButton);
		vMinusButton = (Button) findViewById(R.id.vMinusButton);
		vPlusButton = (Button) findViewById(R.id.vPlusButton);
		etButton = (Button) findViewById(R.id.etButton);	
		if(etButton != null)
		{
			etButton.setText(getString(R.string.label_einzeltiere));
		}
		if(vMinusButton != null)
		{
			// The V-minus count is the number of the Wurf's rows with an Amme set; the V-plus
			// count is the size of getZuversetzteEinzeltiere(), or 0 when it is null.
			vMinusButton.setText(getString(R.string.button_label_v_minus) + " ("+getAnzahlWegversetzteEinzeltiere(DataUtil.getCurrentWurf()).toString() + ")");
		}
		if(vPlusButton != null)
		{
			vPlusButton.setText(getString(R.string.button_label_v_plus) + " (" + (DataUtil.getCurrentWurf().getZuversetzteEinzeltiere() != null ? DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().size() : 0) + ")");
		}
		
		ButtonListener listener = new ButtonListener();
		if(view == VIEW_EINZELTIERE)
		{
			fillButton.setOnClickListener(listener);
			newButton.setOnClickListener(listener);
			versetzenButton.setOnClickListener(listener);
			absetzenButton.setOnClickListener(listener);
			editButton.setOnClickListener(listener);
			deleteButton.setOnClickListener(listener);
			vMinusButton.setOnClickListener(listener);
			vPlusButton.setOnClickListener(listener);
		}
		else if(view == VIEW_V_MINUS)
		{
			etButton.setOnClickListener(listener);
			vPlusButton.setOnClickListener(listener);
		}
		else if(view == VIEW_V_PLUS)
		{
			etButton.setOnClickListener(listener);
			vMinusButton.setOnClickListener(listener);
		}
	}
	
	/**
	 * Adapter for the main list. data starts as the Wurf's own list, but MyFilter replaces it with
	 * a filtered copy; the row objects stay shared, so edits made through a row reach the Wurf.
	 */
	class EinzeltierItemAdapter extends BaseAdapter implements Filterable {
		Activity context;
		SelektionListeDTO data;
		MyFilter myFilter;

		public Object getItem(int position) {
			if (data != null)
				return data.get(position);
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public int getCount() {
			int result = 0;
			if (data != null)
				result = data.size();
			return result;
		}

		public EinzeltierItemAdapter(Activity context, SelektionListeDTO data) {
			this.context = context;
			this.data = data;
		}

		/**
		 * Reuses row views through EinzeltierHolder. It stores the position as the id of the
		 * tattoo field and the checkbox, so their listeners can find their row in data.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			EinzeltierHolder holder = null;

			if (row == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				row = inflater.inflate(R.layout.tierid_item_layout, null);
				holder = new EinzeltierHolder();
				holder.itmLfdNr = (TextView)row.findViewById(R.id.itmLfdnr);
				holder.itmTierID = (EditText)row.findViewById(R.id.itmTierId);
				holder.itmGeschlecht = (Spinner)row.findViewById(R.id.itmGeschlecht);
				holder.itmSelect =(CheckBox)row.findViewById(R.id.itmSelect);
				holder.itmVerlust = (TextView)row.findViewById(R.id.itmVerlust);
				holder.itmAnomalie = (TextView)row.findViewById(R.id.itmAnomalie);
				holder.itmAbsetzen = (TextView)row.findViewById(R.id.itmAbsetzen);
				row.setTag(holder);
			}
			holder = (EinzeltierHolder) row.getTag();
			SelektionDTO selection =  data.get(position);
			// Row numbers are 1-based positions in the filtered data, not SpitzenNr.
			holder.itmLfdNr.setText(String.valueOf((position + 1)));
	
			holder.itmTierID.setText(selection.getTaetowierNr());
			// Spinner position 0 stands for Geschlecht 2, and position 1 for any other value.
			if(selection.getGeschlecht().equals(2))
				holder.itmGeschlecht.setSelection(0);
			else
				holder.itmGeschlecht.setSelection(1);
			if(selection.isSelected())
				holder.itmSelect.setChecked(true);
			else
				holder.itmSelect.setChecked(false);
			holder.itmTierID.setId(position);
			// When focus is lost, the typed id is written into the matching row of the Wurf's
			// list, found with indexOf.
			holder.itmTierID.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(!hasFocus) {
						SelektionDTO toFindSelektion = (SelektionDTO) data.get(v.getId());
						int index = DataUtil.getCurrentWurf().getEinzeltiere().indexOf(toFindSelektion);
						DataUtil.getCurrentWurf().getEinzeltiere().get(index).setTaetowierNr(((EditText)v).getText().toString());
					}
				}
			});
			holder.itmGeschlecht.setTag(selection);
			// Choosing position 0 lowers getMaennlich() when the row was Geschlecht 1, and
			// choosing position 1 raises it (null counted as 0) when the row was 2, so the Wurf's
			// count follows the spinners.
			holder.itmGeschlecht.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					SelektionDTO toFindSelektion = (SelektionDTO) parent.getTag();
					int index = DataUtil.getCurrentWurf().getEinzeltiere().indexOf(toFindSelektion);
					if(position == 0)
					{
						if(DataUtil.getCurrentWurf().getEinzeltiere().get(index).getGeschlecht().equals(1))
							DataUtil.getCurrentWurf().setMaennlich(DataUtil.getCurrentWurf().getMaennlich() - 1);
						DataUtil.getCurrentWurf().getEinzeltiere().get(index).setGeschlecht(2);
					}
					else
					{
						if(DataUtil.getCurrentWurf().getEinzeltiere().get(index).getGeschlecht().equals(2))
							DataUtil.getCurrentWurf().setMaennlich(NumberUtil.convertNullToZero(DataUtil.getCurrentWurf().getMaennlich()) + 1);
						DataUtil.getCurrentWurf().getEinzeltiere().get(index).setGeschlecht(1);

					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
				
			});
			holder.itmSelect.setId(position);
			// Toggles the row's selected flag and the checkbox together, reading the row by the
			// position stored as the view id.
			holder.itmSelect.setOnClickListener(new View.OnClickListener() {
				
					public void onClick(View v) {
						CheckBox cb = (CheckBox) v;
						if(data.get(v.getId()).isSelected())
						{
							data.get(v.getId()).setSelected(false);
							cb.setChecked(false);
						}
						else
						{
							data.get(v.getId()).setSelected(true);
							cb.setChecked(true);
						}
					}
				});
			// DateFormat.format(CharSequence, Date) is static, so the instance only serves as a
			// handle; loss and weaning dates show as day, month and two-digit year, and are empty
			// when unset.
			DateFormat df = new DateFormat(); 
			if(selection.getAusgeschieden() != null)
				holder.itmVerlust.setText(df.format("dd.MM.yy",selection.getAusgeschieden()));
			else
				holder.itmVerlust.setText(null);
				
			// Shows x when either anomaly has an id.
			if((selection.getAnomalie1() != null && selection.getAnomalie1().getId() != null) || 
					(selection.getAnomalie2() != null && selection.getAnomalie2().getId() != null))
				holder.itmAnomalie.setText("x");
			else
				holder.itmAnomalie.setText(null);
			if(selection.getAbsetzDatum() != null)
				holder.itmAbsetzen.setText(df.format("dd.MM.yy",selection.getAbsetzDatum()));
			else
				holder.itmAbsetzen.setText(null);
			
			
			return row;
		}

		/**
		 * Builds a new list on each call from the selected rows in data, so only rows passing the
		 * current filter are returned.
		 */
		public List<SelektionDTO> getSelected() {
			List<SelektionDTO> result = new ArrayList<SelektionDTO>();
			
			for (SelektionDTO selektionDTO : data) {
				if(selektionDTO.isSelected())
				{
					result.add(selektionDTO);
				}
			}
			return result;
	
		}
		/**
		 * Clears the flag of every selected row in data.
		 */
		public void resetSelection() {
			
			for (SelektionDTO selektionDTO : getSelected()) {
				selektionDTO.setSelected(false);
			}
	
		}
		/**
		 * Creates the filter once and returns the same instance afterwards.
		 */
		public Filter getFilter() {
			Filter result = null;

			if (myFilter == null)
				myFilter = new MyFilter();
			result = myFilter;

			return result;
		}

		public void setData(SelektionListeDTO data) {
			this.data = data;
		}
	
		/**
		 * Ignores the constraint and keeps rows without an Amme whose Geloescht is 0. It reads
		 * data, so filtering again narrows the copy further; setData must restore the full list
		 * before hidden rows can show again.
		 */
		private class MyFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence arg0) {
				Filter.FilterResults results = new Filter.FilterResults();
				SelektionListeDTO ferkelTmp = new SelektionListeDTO();

				for (SelektionDTO selektionDTO: data) {
					if(selektionDTO.getAmme() == null && selektionDTO.getGeloescht().equals(0))
						ferkelTmp.add(selektionDTO);
				}
				
				results.values = ferkelTmp;
				results.count = ferkelTmp.size();
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Replaces data with the copy, so getCount and getView then work on the filtered
				// rows.
				data = ((SelektionListeDTO) results.values);
				notifyDataSetChanged();
			}
		}

		
	}
	
	/**
	 * Adapter for the Wurf's rows that were moved to an Amme; row display and editing match the
	 * main adapter, and the sow column shows getAmme().
	 */
	class VersetztMinusItemAdapter extends BaseAdapter implements Filterable {
		Activity context;
		SelektionListeDTO data;
		MyFilter myFilter;

		public Object getItem(int position) {
			if (data != null)
				return data.get(position);
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public int getCount() {
			int result = 0;
			if (data != null)
				result = data.size();
			return result;
		}

		public VersetztMinusItemAdapter(Activity context, SelektionListeDTO data) {
			this.context = context;
			this.data = data;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			EinzeltierHolder holder = null;

			if (row == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				row = inflater.inflate(R.layout.versetzt_item_layout, null);
				holder = new EinzeltierHolder();
				holder.itmLfdNr = (TextView)row.findViewById(R.id.itmLfdnr);
				holder.itmTierID = (EditText)row.findViewById(R.id.itmTierId);
				holder.itmGeschlecht = (Spinner)row.findViewById(R.id.itmGeschlecht);
				holder.itmVersetztDatum =(TextView)row.findViewById(R.id.itmVersDatum);
				holder.itmVersetztSauNr = (TextView)row.findViewById(R.id.itmVersSauNr);
				holder.deleteButton = (ImageButton) row.findViewById(R.id.deleteVersetzt);
				row.setTag(holder);
			}
			holder = (EinzeltierHolder) row.getTag();
			final SelektionDTO selection =  data.get(position);
			holder.itmLfdNr.setText(String.valueOf((position + 1)));
	
			holder.itmTierID.setText(selection.getTaetowierNr());
			if(selection.getGeschlecht().equals(2))
				holder.itmGeschlecht.setSelection(0);
			else
				holder.itmGeschlecht.setSelection(1);
			holder.itmTierID.setId(position);
			holder.itmTierID.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(!hasFocus) {
						SelektionDTO toFindSelektion = (SelektionDTO) data.get(v.getId());
						int index = DataUtil.getCurrentWurf().getEinzeltiere().indexOf(toFindSelektion);
						DataUtil.getCurrentWurf().getEinzeltiere().get(index).setTaetowierNr(((EditText)v).getText().toString());
					}
				}
			});
			holder.itmGeschlecht.setTag(selection);
			holder.itmGeschlecht.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					SelektionDTO toFindSelektion = (SelektionDTO) parent.getTag();
					int index = DataUtil.getCurrentWurf().getEinzeltiere().indexOf(toFindSelektion);
					if(position == 0)
					{
						if(DataUtil.getCurrentWurf().getEinzeltiere().get(index).getGeschlecht().equals(1))
							DataUtil.getCurrentWurf().setMaennlich(DataUtil.getCurrentWurf().getMaennlich() - 1);
						DataUtil.getCurrentWurf().getEinzeltiere().get(index).setGeschlecht(2);
					}
					else
					{
						if(DataUtil.getCurrentWurf().getEinzeltiere().get(index).getGeschlecht().equals(2))
							DataUtil.getCurrentWurf().setMaennlich(NumberUtil.convertNullToZero(DataUtil.getCurrentWurf().getMaennlich()) + 1);
						DataUtil.getCurrentWurf().getEinzeltiere().get(index).setGeschlecht(1);

					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
				
			});
			if(selection.getVersetztDatum() != null)
				holder.itmVersetztDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(selection.getVersetztDatum()));
				
			holder.itmVersetztSauNr.setText(selection.getAmme());
			holder.deleteButton.setId(position);
			// Undoing a move clears Amme, VersetztId, PkVersetzt and VersetztDatum on the Wurf's
			// row. Re-filtering drops the row from this list, and the main adapter is reset to the
			// full list and re-filtered so the row is listed there again.
			holder.deleteButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SelektionDTO toFindSelektion = (SelektionDTO) data.get(v.getId());
					int index = DataUtil.getCurrentWurf().getEinzeltiere().indexOf(toFindSelektion);
					DataUtil.getCurrentWurf().getEinzeltiere().get(index).setAmme(null);
					DataUtil.getCurrentWurf().getEinzeltiere().get(index).setVersetztId(null);
					DataUtil.getCurrentWurf().getEinzeltiere().get(index).setPkVersetzt(null);
					DataUtil.getCurrentWurf().getEinzeltiere().get(index).setVersetztDatum(null);
					((VersetztMinusItemAdapter) versetztMinus.getAdapter()).getFilter().filter(null);
					((EinzeltierItemAdapter) einzeltiere.getAdapter()).setData(DataUtil.getCurrentWurf().getEinzeltiere());
					((EinzeltierItemAdapter) einzeltiere.getAdapter()).getFilter().filter(null);
				}
			});
			return row;

		}
		public Filter getFilter() {
			Filter result = null;

			if (myFilter == null)
				myFilter = new MyFilter();
			result = myFilter;

			return result;
		}

		public void setData(SelektionListeDTO data) {
			this.data = data;
		}
	
		/**
		 * Keeps rows with an Amme, whatever their Geloescht value.
		 */
		private class MyFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence arg0) {
				Filter.FilterResults results = new Filter.FilterResults();
				SelektionListeDTO ferkelTmp = new SelektionListeDTO();

				for (SelektionDTO selektionDTO: data) {
					if(selektionDTO.getAmme() != null)
						ferkelTmp.add(selektionDTO);
				}
				results.values = ferkelTmp;
				results.count = ferkelTmp.size();
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				data = ((SelektionListeDTO) results.values);
				notifyDataSetChanged();
			}
		}	
	}
	
	/**
	 * Adapter over getZuversetzteEinzeltiere(); its edits look rows up in that list rather than in
	 * the main row list, and the sow column shows getMutter().
	 */
	class VersetztPlusItemAdapter extends BaseAdapter implements Filterable {
		Activity context;
		SelektionListeDTO data;
		MyFilter myFilter;

		public Object getItem(int position) {
			if (data != null)
				return data.get(position);
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public int getCount() {
			int result = 0;
			if (data != null)
				result = data.size();
			return result;
		}

		public VersetztPlusItemAdapter(Activity context, SelektionListeDTO data) {
			this.context = context;
			this.data = data;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			EinzeltierHolder holder = null;

			if (row == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				row = inflater.inflate(R.layout.versetzt_item_layout, null);
				holder = new EinzeltierHolder();
				holder.itmLfdNr = (TextView)row.findViewById(R.id.itmLfdnr);
				holder.itmTierID = (EditText)row.findViewById(R.id.itmTierId);
				holder.itmGeschlecht = (Spinner)row.findViewById(R.id.itmGeschlecht);
				holder.itmVersetztDatum =(TextView)row.findViewById(R.id.itmVersDatum);
				holder.itmVersetztSauNr = (TextView)row.findViewById(R.id.itmVersSauNr);
				holder.deleteButton = (ImageButton) row.findViewById(R.id.deleteVersetzt);
				row.setTag(holder);
			}
			holder = (EinzeltierHolder) row.getTag();
			final SelektionDTO selection =  data.get(position);
			holder.itmLfdNr.setText(String.valueOf((position + 1)));
	
			holder.itmTierID.setText(selection.getTaetowierNr());
			if(selection.getGeschlecht().equals(2))
				holder.itmGeschlecht.setSelection(0);
			else
				holder.itmGeschlecht.setSelection(1);
			holder.itmTierID.setId(position);
			holder.itmTierID.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(!hasFocus) {
						SelektionDTO toFindSelektion = (SelektionDTO) data.get(v.getId());
						int index = DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().indexOf(toFindSelektion);
						DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().get(index).setTaetowierNr(((EditText)v).getText().toString());
					}
				}
			});
			holder.itmGeschlecht.setTag(selection);
			// Changes only the row's Geschlecht; unlike the other adapters, it leaves
			// getMaennlich() alone.
			holder.itmGeschlecht.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					SelektionDTO toFindSelektion = (SelektionDTO) parent.getTag();
					int index = DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().indexOf(toFindSelektion);
					if(position == 0)
					{
						DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().get(index).setGeschlecht(2);
					}
					else
					{
						DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().get(index).setGeschlecht(1);

					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
				
			});
			if(selection.getVersetztDatum() != null)
				holder.itmVersetztDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(selection.getVersetztDatum()));
				
			holder.itmVersetztSauNr.setText(selection.getMutter());
			holder.deleteButton.setId(position);
			// Undoing a move clears the same four fields and sets dirty to 1. Resetting data to
			// the full list and re-filtering then removes the row from view, because the filter
			// keeps only rows with a VersetztId or PkVersetzt.
			holder.deleteButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SelektionDTO toFindSelektion = (SelektionDTO) data.get(v.getId());
					int index = DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().indexOf(toFindSelektion);
					DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().get(index).setAmme(null);
					DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().get(index).setVersetztId(null);
					DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().get(index).setPkVersetzt(null);
					DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().get(index).setVersetztDatum(null);
					DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().get(index).setDirty(1);
					((VersetztPlusItemAdapter) versetztPlus.getAdapter()).setData(DataUtil.getCurrentWurf().getZuversetzteEinzeltiere());
					((VersetztPlusItemAdapter) versetztPlus.getAdapter()).getFilter().filter(null);
				}
			});
			return row;

		}
		
		public Filter getFilter() {
			Filter result = null;

			if (myFilter == null)
				myFilter = new MyFilter();
			result = myFilter;

			return result;
		}

		public void setData(SelektionListeDTO data) {
			this.data = data;
		}
	
		private class MyFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence arg0) {
				Filter.FilterResults results = new Filter.FilterResults();
				SelektionListeDTO ferkelTmp = new SelektionListeDTO();

				for (SelektionDTO selektionDTO: data) {
					if(selektionDTO.getVersetztId() != null || selektionDTO.getPkVersetzt() != null)
						ferkelTmp.add(selektionDTO);
				}
				results.values = ferkelTmp;
				results.count = ferkelTmp.size();
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				data = ((SelektionListeDTO) results.values);
				notifyDataSetChanged();
			}
		}

		
	}
	/**
	 * Counts rows with an Amme across the whole list, deleted rows included; a null list gives 0.
	 */
	private Integer getAnzahlWegversetzteEinzeltiere(WurfDTO wurf)
	{
		SelektionListeDTO selList = wurf.getEinzeltiere();
		Integer anzahl = 0; 
		if(selList != null)
		{
			for (SelektionDTO selektionDTO : wurf.getEinzeltiere()) {
				if(selektionDTO.getAmme() != null)
					anzahl++;
			}
		}
		return anzahl;
	}

	/**
	 * Holds the views of one row; each adapter fills only the fields its row layout has.
	 */
	class EinzeltierHolder {
		TextView itmLfdNr;
		EditText itmTierID;
		Spinner itmGeschlecht;
		CheckBox itmSelect;
		TextView itmVerlust;
		TextView itmVersetztDatum;
		TextView itmVersetztSauNr;
		TextView itmAbsetzen;
		TextView itmAnomalie;
		ImageButton deleteButton;
		
	}
	
	/**
	 * Remembers the last sow clicked in the Amme dropdown; the move dialog's positive button reads
	 * it.
	 */
	class AmmenItemListener implements AdapterView.OnItemClickListener
	{
		
		SauDTO amme = null;
		public AmmenItemListener() {
			super();
			
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			amme = (SauDTO) parent.getItemAtPosition(position);
			
		}
		public SauDTO getAmme() {
			return amme;
		}
	
	}


}
