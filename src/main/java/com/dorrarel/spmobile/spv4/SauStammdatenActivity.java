/*
 * Edits the master data of the sow held in DataUtil.getCurrentSau(), which this screen shares with
 * the rest of the app. On each resume, loadStammdaten makes sure a sow object exists, and
 * fillFields copies its values into the widgets, loading the breed, comment, usage and stall/pen
 * lists as it goes. The OK button, or an OK result from another activity, runs sauSpeichern. That
 * method calls assignDataToObject, which checks the widgets and writes them back into the same
 * shared object, and then starts StammdatenPersistenceTask. Dates live only as locale-formatted
 * button text until they are saved. OM numbers come in through handleOMData after a duplicate
 * check, and server-state broadcasts switch a status LED.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.adapter.MyArrayAdapter;
import com.dorrarel.spmobile.spv4.common.BerechtigungsUtil;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.ConnectivityReceiver;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DateUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.DropDownUtil;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.ProjekteUtil;
import com.dorrarel.spmobile.spv4.common.ServerStateTask;
import com.dorrarel.spmobile.spv4.common.StallBuchtAdapter;
import com.dorrarel.spmobile.spv4.common.StammdatenPersistenceTask;
import com.dorrarel.spmobile.spv4.common.StringUtil;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarListeDTO;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektListeDTO;
import com.dorrarel.spmobile.spv4.dto.RasseDTO;
import com.dorrarel.spmobile.spv4.dto.RassenListeDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.StallBuchtDTO;
import com.dorrarel.spmobile.spv4.dto.Status;
import com.dorrarel.spmobile.spv4.dto.WurfVerwendungDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.rfid.OMBaseActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Reacts to server-state changes through serverGoneOnline and serverGoneOffline, and supplies its
 * own connect and scan buttons to OMBaseActivity.
 */
public class SauStammdatenActivity extends OMBaseActivity implements IServerStateListener, IHistoryActivity {
	/**
	 * Created in onCreate, registered in every onResume and unregistered in onStop, so it receives
	 * broadcasts only while the screen is started.
	 */
	private ConnectivityReceiver connectivityReceiver;
	private String TAG = "SauStammdatenActivity";
	private TextView fieldTitle;
	private TextView sauNummer;
	private EditText verbandsNummer;
	private EditText taetowierNummer;
	private EditText omLfbis;
	private EditText omPrefix;
	private EditText omLfdnr;
	private EditText gruppe;
	private Button gebDatum;
	private Spinner rasse;
    private Button ausgeschieden;
    /**
     * Bound only when Configuration.hbAusscheideDatum() is true, and set back to null by
     * fillFields when the sow's usage needs no herd-book report; every use checks for null first.
     */
    private Button hbAusscheideDatum;
    private Spinner ausgeschiedenKommentar;
	private EditText notiz;
	/**
	 * fillFields sets this to null when usage display is off, and later code reads null as "usage
	 * not edited on this screen".
	 */
	private Spinner verwendung;
	private ImageButton cancelButton;
	private ImageButton okButton;
    private ImageView serverState = null;
    private ImageButton connectButton;
	private ImageButton scanButton;
	private ImageButton notizButton;
    private Spinner hbAusscheideKommentar;
	private EditText vater;
	private EditText mutter;
	
	private AutoCompleteTextView stallNr;
	private AutoCompleteTextView buchtNr;
	private ProjekteUtil projekteUtil;
    private Dialog progress = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	// Replaces the standard action bar content with the shared default custom layout.
    	getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    	getActionBar().setCustomView(R.layout.action_bar_default);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);		
		
		setContentView(R.layout.activity_saustammdaten);
		
        ButtonListener listener = new ButtonListener();

		cancelButton = (ImageButton) findViewById(R.id.cancelButton);
    	okButton = (ImageButton) findViewById(R.id.okButton);
    	notizButton = (ImageButton) findViewById(R.id.noteButton);
    	notizButton.setOnClickListener(listener);

		fieldTitle = (TextView) findViewById(R.id.fieldTitle);
		fieldTitle.setText(R.string.title_activity_stammdaten);
		
    	sauNummer = (TextView) findViewById(R.id.fieldSaunr);
    	// Gives the sow number field the initial focus, since it is the mandatory field checked
    	// first on save.
    	sauNummer.requestFocus();
    
    	verbandsNummer = (EditText) findViewById(R.id.fieldVbnr);
    	taetowierNummer = (EditText) findViewById(R.id.fieldTaetowiernr);

        // Without the permission from BerechtigungsUtil, the association and tattoo numbers are
        // shown but cannot be edited.
        if (!BerechtigungsUtil.editHbNummerEnabled()) {
        	verbandsNummer.setEnabled(false);
            taetowierNummer.setEnabled(false);
        }
        
    	omLfbis = (EditText) findViewById(R.id.omLfbis);
    	omPrefix = (EditText) findViewById(R.id.omPrefix);
    	omLfdnr = (EditText) findViewById(R.id.omLfdnr);
    	
    	// When the OM Lfbis part is switched off, its field and label are hidden and omLfdnr gets
    	// a layout weight of 6, so it can widen into the freed space.
    	if(!MobileController.getInstance().getOmLfbis()){
    		omLfbis.setVisibility(View.GONE);
    		TextView label = (TextView) findViewById(R.id.labelOmLfbis);
    		label.setVisibility(View.GONE);
    		
    		LinearLayout.LayoutParams layout= new LinearLayout.LayoutParams(
    		        ViewGroup.LayoutParams.WRAP_CONTENT,
    		        ViewGroup.LayoutParams.WRAP_CONTENT);
    		layout.weight = 6;
    		omLfdnr.setLayoutParams(layout);
    	}
    	
    	// Limits the width of the OM prefix and sequence fields, in ems, to the lengths configured
    	// in MobileController.
    	omPrefix.setMaxEms(MobileController.getInstance().getOmPrefixLength());
    	omLfdnr.setMaxEms(MobileController.getInstance().getOmLength());
    	
    	gruppe = (EditText) findViewById(R.id.fieldGruppe);
    	gebDatum = (Button) findViewById(R.id.gebDatum);
        rasse = (Spinner) findViewById(R.id.fieldRasse);
        ausgeschieden = (Button) findViewById(R.id.btnAusgeschieden);
        ausgeschiedenKommentar = (Spinner) findViewById(R.id.fieldAusgeschiedenKommentar);
        // If herd-book removal is not configured, both herd-book fields stay null, and the
        // listener and save logic skip them.
        if(Configuration.hbAusscheideDatum()) {
        	hbAusscheideDatum = (Button) findViewById(R.id.btnHbAusgeschieden);
            hbAusscheideKommentar = (Spinner) findViewById(R.id.fieldHbAusgeschiedenKommentar);
        }

        notiz = (EditText) findViewById(R.id.fieldNotiz);
        vater = (EditText) findViewById(R.id.fieldVater);
        mutter = (EditText) findViewById(R.id.fieldMutter);
        
        verwendung = (Spinner) findViewById(R.id.fieldVerwendung);

        stallNr = (AutoCompleteTextView) findViewById(R.id.fieldStallNr);
        buchtNr = (AutoCompleteTextView) findViewById(R.id.fieldBuchtNr);
        
        connectButton = (ImageButton) findViewById(R.id.connectButton);
        scanButton = (ImageButton) findViewById(R.id.scanButton);

    	cancelButton.setOnClickListener(listener);
		okButton.setOnClickListener(listener);
		gebDatum.setOnClickListener(listener);
    	ausgeschieden.setOnClickListener(listener);
    	if(hbAusscheideDatum != null) {
        	hbAusscheideDatum.setOnClickListener(listener);
    	}

    	serverState = (ImageView) findViewById(R.id.serverState);
    	connectivityReceiver = new ConnectivityReceiver(this);
    	
    	projekteUtil = new ProjekteUtil(this, 4, 5);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		try {
			if (resultCode == RESULT_OK) {
				sauSpeichern();
			} else {
				fillFields();	
			}
		} catch (BusinessException e) {
			DialogUtil.showDialog(this, e.getMessage());		
			fillFields();	
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
    protected void onStart() {
        super.onStart();
    }	
	
	@Override
	protected void onResume() {
		super.onResume();
	    loadStammdaten();  
	    
	    // The registerReceiver overload that takes flags exists from API 26 on. The receiver must
	    // be exported to get the "com.dorrarel.spmobile.serverState" broadcast, which drives
	    // serverGoneOnline and serverGoneOffline.
	    if (Build.VERSION.SDK_INT >= 26) {
	    	registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"),Context.RECEIVER_EXPORTED);
	    } else {
	        registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
	    }
	    // Start background check for server connection
	    new ServerStateTask().execute(getBaseContext());
   }

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the registerReceiver call in onResume.
		unregisterReceiver(connectivityReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	// Called when Notification gets Server Online State
	public void serverGoneOnline() {
		// Shows the green LED while the server is reachable.
		serverState.setImageResource(R.drawable.ledgreen);
	} // Server online

	// Called when Notification gets Server Offline State
	public void serverGoneOffline() {
		serverState.setImageResource(R.drawable.ledred);
	} // Server offline 	

	@Override
	public ImageButton getReaderConnectionButton() {
		return connectButton;
	}

	@Override
	public ImageButton getScanButton() {
		return scanButton;
	}

	/**
	 * No reader distance spinner exists on this screen, so null is returned.
	 */
	@Override
	public Spinner getReaderDistanceChoice() {
		return null;
	}

	/**
	 * No separate stop-scan button exists here, so null is returned.
	 */
	@Override
	public ImageButton getStopScanButton() {
		return null;
	}	
	
	private void loadStammdaten() {
    	// A blank SauDTO is created for a new sow so that fillFields can read from it without null
    	// checks; its birth date then defaults to today.
    	if (DataUtil.getCurrentSau() == null) {
    		DataUtil.setCurrentSau(new SauDTO());
    	}
    	
    	fillFields();
	}	
	
	/**
	 * One shared listener that tells the clicked button apart by comparing view ids.
	 */
	private class ButtonListener implements View.OnClickListener {
		public void onClick(View v) {	

			if (v.getId() == SauStammdatenActivity.this.cancelButton.getId()) {
					// Leaves without writing the widgets back, so edits that were not saved are
					// discarded.
					SauStammdatenActivity.this.finish();
					
			} else if (v.getId() == SauStammdatenActivity.this.okButton.getId()) {
	    		try {
	    			// Validation messages from BusinessException are shown as they are; any other
	    			// failure gets the generic save error text.
	    			sauSpeichern();
	    			
				} catch (BusinessException e) {
					DialogUtil.showDialog(SauStammdatenActivity.this, e.getMessage());
					
				} catch (Exception e) {
					DialogUtil.showDialog(SauStammdatenActivity.this, getString(R.string.error_save_saustammdaten));
				}
				

			} else if (v.getId() == SauStammdatenActivity.this.gebDatum.getId()) {
				// The picker starts from the birth date stored in the sow, not from the button
				// text, so a date that was picked but not saved is not where the picker opens
				// again. Calendar.MONTH is zero-based, as DatePickerDialog expects.
				Calendar calendar = Calendar.getInstance();

				if (DataUtil.getCurrentSau() != null && DataUtil.getCurrentSau().getGebDatum() != null) {
					calendar.setTime(DataUtil.getCurrentSau().getGebDatum());
				}
				new DatePickerDialog(SauStammdatenActivity.this, new DateListener(), calendar
				.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
				.get(Calendar.DAY_OF_MONTH)).show();
			
			} else if (v.getId() == SauStammdatenActivity.this.ausgeschieden.getId()) {
					Calendar calendar = Calendar.getInstance();

					if (DataUtil.getCurrentSau() != null && DataUtil.getCurrentSau().getAusgeschieden() != null) {
						calendar.setTime(DataUtil.getCurrentSau().getAusgeschieden());
					}
					// Same start logic as for the birth date, using the sow's removal date or
					// today.
					DatePickerDialog dialog = new DatePickerDialog(SauStammdatenActivity.this, new AusgeschiedenDateListener(ausgeschieden), calendar
							.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
							.get(Calendar.DAY_OF_MONTH));
					// The neutral "Löschen" button empties the text, and assignDataToObject reads
					// empty text as "no removal", clearing both the date and the comment.
					dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Löschen", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
			                	ausgeschieden.setText(null);
		                }
		            });
					dialog.show();
					
			} else if (SauStammdatenActivity.this.hbAusscheideDatum != null
					&& v.getId() == SauStammdatenActivity.this.hbAusscheideDatum.getId()) {
				// The null check comes first because the herd-book button may never have been
				// bound.
				Calendar calendar = Calendar.getInstance();

				if (DataUtil.getCurrentSau() != null && DataUtil.getCurrentSau().getHbAusscheideDatum() != null) {
					calendar.setTime(DataUtil.getCurrentSau().getHbAusscheideDatum());
				}
				DatePickerDialog dialog = new DatePickerDialog(SauStammdatenActivity.this, new AusgeschiedenDateListener(hbAusscheideDatum), calendar
						.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
						.get(Calendar.DAY_OF_MONTH));
				dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Löschen", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
		                	hbAusscheideDatum.setText(null);
	                }
	            });
				dialog.show();
				
			} else if (v.getId() ==  SauStammdatenActivity.this.notizButton.getId()) {
				
				// Opens the note view through NotizUtil.
				NotizUtil.showNotiz(SauStammdatenActivity.this);
			}
		}
	}

	/**
	 * Builds the chosen day on top of the current time, then shows it only as date text. The sow
	 * object gets the value only when the text is parsed again on save.
	 */
	private class DateListener implements DatePickerDialog.OnDateSetListener {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
		        int dayOfMonth) {
		      Calendar cal = Calendar.getInstance();
		      cal.set(Calendar.YEAR, year);
		      cal.set(Calendar.MONTH, monthOfYear);
		      cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		      gebDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(cal.getTime()));
			}
	}
	
	/**
	 * Gets the target button through its constructor, so one class serves both the farm and the
	 * herd-book removal date.
	 */
	private class AusgeschiedenDateListener implements DatePickerDialog.OnDateSetListener {

		Button dateButton;
		
		AusgeschiedenDateListener(Button dateButton) {
			this.dateButton = dateButton;
		}
		
		public void onDateSet(DatePicker view, int year, int monthOfYear,
		        int dayOfMonth) {
		      Calendar cal = Calendar.getInstance();
		      cal.set(Calendar.YEAR, year);
		      cal.set(Calendar.MONTH, monthOfYear);
		      cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		      dateButton.setText(DateFormat.getDateFormat(getApplicationContext()).format(cal.getTime()));
			}
	}
	
	private void fillFields() {
		// This runs before verwendung can be set to null further down, so on the first call it
		// depends on the widget binding. Once hidden and nulled, the herd-book fields stay gone
		// for the rest of this activity instance.
		if (hbAusscheideDatum != null && verwendung != null && !Configuration.hbMeldung(DataUtil.getCurrentSau().getVerwendung())) {
			findViewById(R.id.hbAusscheiden).setVisibility(View.GONE);
			hbAusscheideDatum = null;
			hbAusscheideKommentar = null;
		}
		sauNummer.setText(DataUtil.getCurrentSau().getSaunr());
		verbandsNummer.setText(DataUtil.getCurrentSau().getVerbandsNummer());
		taetowierNummer.setText(DataUtil.getCurrentSau().getTaetowierNr());
    	// Optional numeric values are shown as text, and a null value clears the field.
    	if (DataUtil.getCurrentSau().getOmLfbis() != null) {
				omLfbis.setText(DataUtil.getCurrentSau().getOmLfbis().toString());
		} else {
				omLfbis.setText(null);
		}
		
		if (DataUtil.getCurrentSau().getOmPrefix() != null) {
			omPrefix.setText(DataUtil.getCurrentSau().getOmPrefix());
		} else {
			omPrefix.setText(null);
		}
		
		if (DataUtil.getCurrentSau().getOmLfdnr() != null) {
			omLfdnr.setText(DataUtil.getCurrentSau().getOmLfdnr().toString());
		} else {
			omLfdnr.setText(null);
		}
		
		if (DataUtil.getCurrentSau().getGruppe() != null) {
				gruppe.setText(DataUtil.getCurrentSau().getGruppe().toString());
		} else {
				gruppe.setText(null);
		}
		
		// Default Geburtsdatum heute
		if (DataUtil.getCurrentSau().getGebDatum() == null) {
			Calendar cal = Calendar.getInstance();
			gebDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(cal.getTime()));
			// The default is also written into the sow, so the date picker and a later save both
			// start from today.
			DataUtil.getCurrentSau().setGebDatum(cal.getTime());
			
		} else {
			
			gebDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentSau().getGebDatum()));
		}
		
		RassenListeDTO resultListe = DataUtil.loadRassen();
		
		// The breed list is rebuilt on each fill. A stored rasseId is then selected by finding the
		// DTO that DataUtil.getRasse returns in the adapter.
		DropDownUtil.setAdapter(this, rasse, resultListe);
		
		if (DataUtil.getCurrentSau().getRasseId() != null) {
			RasseDTO rasseDTO = DataUtil.getRasse(DataUtil.getCurrentSau().getRasseId());
			MyArrayAdapter<RasseDTO> adapter = (MyArrayAdapter<RasseDTO>) rasse.getAdapter();
			rasse.setSelection(adapter.getPosition(rasseDTO));
		}
		
		if (DataUtil.getCurrentSau().getAusgeschieden() != null) {
			// There is no else branch, so a button with no stored removal date keeps whatever text
			// it already showed.
			ausgeschieden.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentSau().getAusgeschieden()));
		}
		if (hbAusscheideDatum != null && DataUtil.getCurrentSau().getHbAusscheideDatum() != null) {
			hbAusscheideDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentSau().getHbAusscheideDatum()));
		}

		// Comments are loaded for the single type code in listTyp. They are filtered by the id of
		// the first project that DataUtil.getProjekte returns for the current litter's getDatumAbf
		// date, or for today when that date is null.
		List<Integer> listTyp = new ArrayList<Integer>();
		listTyp.add(7);
		
		Date datumAbf = DataUtil.getCurrentWurf().getDatumAbf();
		if (datumAbf == null) {
			datumAbf = new Date();
		}
		ProjektListeDTO projectList = DataUtil.getProjekte(datumAbf);
		
		KommentarListeDTO resultListeK = DataUtil.loadKommentare(listTyp, 
				projectList != null && !projectList.getProjekte().isEmpty() ? projectList.getProjekte().get(0).getId() : null);
		
		// The prepended entry with a null id stands for "nothing chosen". assignDataToObject
		// treats that id as a missing comment, and the same list feeds both comment spinners.
		resultListeK.add(0, new KommentarDTO(null, getString(R.string.item_no_selection)));
		
		DropDownUtil.setAdapter(this, ausgeschiedenKommentar, resultListeK);
		
		if (DataUtil.getCurrentSau().getAusgeschiedenKommentar() != null) {
			MyArrayAdapter<KommentarDTO> adapterKommentar = (MyArrayAdapter<KommentarDTO>) ausgeschiedenKommentar.getAdapter();
			ausgeschiedenKommentar.setSelection(adapterKommentar.getPosition(DataUtil.getCurrentSau().getAusgeschiedenKommentar()));
		}
		
		if (hbAusscheideKommentar != null) {
			DropDownUtil.setAdapter(this, hbAusscheideKommentar, resultListeK);
			
			if (DataUtil.getCurrentSau().getHbAusscheideKommentar() != null) {
				MyArrayAdapter<KommentarDTO> adapterKommentar = (MyArrayAdapter<KommentarDTO>) hbAusscheideKommentar.getAdapter();
				hbAusscheideKommentar.setSelection(adapterKommentar.getPosition(DataUtil.getCurrentSau().getHbAusscheideKommentar()));
			}
		}
		
		notiz.setText(DataUtil.getCurrentSau().getNotiz());
		vater.setText(DataUtil.getCurrentSau().getVater());
		mutter.setText(DataUtil.getCurrentSau().getMutter());
		
		// Usage is offered only when MobileController enables litter usage and Configuration shows
		// it on this screen.
		if (MobileController.getInstance().getWurfVerwendung() && Configuration.anzeigeVerwendungStammdaten()) {
			List<WurfVerwendungDTO> liste = DataUtil.getWurfVerwendungen();
			DropDownUtil.setAdapter(this, verwendung, liste);
			
			if (DataUtil.getCurrentSau().getVerwendung() != null) {
				// A linear search finds the index of the first entry whose code equals the stored
				// usage; that index then becomes the spinner selection.
				int i = 0;
				for (WurfVerwendungDTO wurfVerwendung : liste) {
					if (wurfVerwendung.getCode().equals(DataUtil.getCurrentSau().getVerwendung()) ) {
						break;
					}
					i++;
				}
				verwendung.setSelection(i);
			}
		} else {
			// Nulling the field turns off the usage checks in assignDataToObject and in the
			// herd-book branch at the next fill.
			verwendung = null;
		}
		
		// New adapters are made on each fill; each is linked to its field and its dropdown image,
		// and is limited to stall or pen entries for sows.
		StallBuchtAdapter stallAdapter = new StallBuchtAdapter(this, stallNr, (ImageView) findViewById(R.id.dropDownBtnStall), 
				StallBuchtDTO.TYPE_STALL, StallBuchtDTO.TIERART_SAU);
		
    	stallNr.setAdapter(stallAdapter);
		stallNr.setText(DataUtil.getCurrentSau().getStallNr());
		
		StallBuchtAdapter buchtAdapter = new StallBuchtAdapter(this, buchtNr, (ImageView) findViewById(R.id.dropDownBtnBucht), 
				StallBuchtDTO.TYPE_BUCHT, StallBuchtDTO.TIERART_SAU);
		
    	buchtNr.setAdapter(buchtAdapter);
    	buchtNr.setText(DataUtil.getCurrentSau().getBuchtNr());
	}
	
	/**
	 * Persistence starts only after assignDataToObject returns without an exception, so a failed
	 * check never sends data.
	 */
	private void sauSpeichern() throws BusinessException {
		assignDataToObject();
		
		new StammdatenPersistenceTask(this, true, null).execute(DataUtil.getCurrentSau());		
	}
	
	/**
	 * Checks and copies run in a fixed order straight into the shared sow, so a BusinessException
	 * partway through leaves the earlier fields already updated.
	 */
	public void assignDataToObject() throws BusinessException {
		if ("".equals(sauNummer.getText().toString())) {
			throw new BusinessException(getString(R.string.error_saunummer_mandatory));
		}
		
		// Example: a new sow (pk null) whose number already exists fails here, while an existing
		// sow that finds its own record, with the same pk, passes.
		SauDTO sauTmp = DataUtil.getSau(sauNummer.getText().toString().trim());
		// wenn Sau, dann muss es Update sein und PK muss gleich sein
		if (sauTmp != null && (DataUtil.getCurrentSau().getPk() == null || !sauTmp.getPk().equals(DataUtil.getCurrentSau().getPk()))) {
				throw new BusinessException(getString(R.string.error_saustammdaten_existing_saunr, sauNummer.getText().toString()));
		}
		DataUtil.getCurrentSau().setSaunr(sauNummer.getText().toString());
		DataUtil.getCurrentSau().setVerbandsNummer(verbandsNummer.getText().toString());
		DataUtil.getCurrentSau().setTaetowierNr(taetowierNummer.getText().toString());
		DataUtil.getCurrentSau().setOmLfbis(NumberUtil.getLong(omLfbis));
		DataUtil.getCurrentSau().setOmPrefix(omPrefix.getText().toString());
		DataUtil.getCurrentSau().setOmLfdnr(NumberUtil.getLong(omLfdnr));
		DataUtil.getCurrentSau().setGruppe(NumberUtil.getInteger(gruppe));
		
		// Stores the id of the breed entry selected in the spinner.
		DataUtil.getCurrentSau().setRasseId(((RasseDTO) rasse.getSelectedItem()).getId());
		if  ("".equals(gebDatum.getText().toString())) {
			throw new BusinessException(getString(R.string.error_gebdatum_mandatory));
		}
		try {
			// Parses with the same locale date format that fillFields and DateListener use, so
			// text written by this screen parses back.
			DataUtil.getCurrentSau().setGebDatum(DateFormat.getDateFormat(getApplicationContext()).parse(gebDatum.getText().toString()));
		} catch (ParseException e) {
			throw new BusinessException(getString(R.string.error_date_format, gebDatum.getText().toString()));
		}

		// A sow without an id is new: it gets status NEU and litter number 0.
		if (DataUtil.getCurrentSau().getId() == null) {
			DataUtil.getCurrentSau().setStatus(Status.STATUS_NEU);
			DataUtil.getCurrentSau().setStatusText("NEU");
			DataUtil.getCurrentSau().setWurfNr(0);
		}	
		
		if (verwendung != null && MobileController.getInstance().getWurfVerwendung()) {
			DataUtil.getCurrentSau().setVerwendung(((WurfVerwendungDTO) verwendung.getSelectedItem()).getCode());
		}
		
		// With a removal date set, the checks run in this order: a comment is required, the sow
		// must not be suckling, and the date must not be before the stocking, birth, last
		// insemination or last weaning date. Date.compareTo gives 1 when the first date is later.
		if (ausgeschieden.getText() != null && !"".equals(ausgeschieden.getText().toString())) {
			try {
				DataUtil.getCurrentSau().setAusgeschieden(DateFormat.getDateFormat(getApplicationContext()).parse(ausgeschieden.getText().toString()));
				// Ausgeschieden Kommentar muss gefüllt sein
				if (ausgeschiedenKommentar.getSelectedItem() == null || ((KommentarDTO) ausgeschiedenKommentar.getSelectedItem()).getId() == null ) {
					throw new BusinessException(getString(R.string.error_ausgeschieden_kommentar_mandatory));
				} else {
					DataUtil.getCurrentSau().setAusgeschiedenKommentar(((KommentarDTO) ausgeschiedenKommentar.getSelectedItem()));
				}
				if (DataUtil.getCurrentSau().getStatus().equals(Status.STATUS_SAEUGEND)) {
					throw new BusinessException(getString(R.string.error_sow_withdrawing_suckling));
				}
				if(DataUtil.getCurrentSau().getEinstellDatum().compareTo(DataUtil.getCurrentSau().getAusgeschieden()) == 1) {
					throw new BusinessException(getString(R.string.error_sow_withdrawing_productiondate));
				}
				if(DataUtil.getCurrentSau().getGebDatum().compareTo(DataUtil.getCurrentSau().getAusgeschieden()) == 1) {
					throw new BusinessException(getString(R.string.error_sow_withdrawing_birthdate));
				}
				if(DataUtil.getCurrentSau().getLetztesBelegungsDatum() != null && DataUtil.getCurrentSau().getLetztesBelegungsDatum().compareTo(DataUtil.getCurrentSau().getAusgeschieden()) == 1) {
					throw new BusinessException(getString(R.string.error_sow_withdrawing_inseminationdate, 
							DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentSau().getLetztesBelegungsDatum())));
				}
				if(DataUtil.getCurrentSau().getLetztesAbsetzDatum() != null && DataUtil.getCurrentSau().getLetztesAbsetzDatum().compareTo(DataUtil.getCurrentSau().getAusgeschieden()) == 1) {
					throw new BusinessException(getString(R.string.error_sow_withdrawing_weaningdate, 
							DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentSau().getLetztesAbsetzDatum())));
				}
				// The day difference between the removal date and now, as DateUtil computes it,
				// must not be larger than Configuration.tageAusscheiden().
				if(DateUtil.getDifferenceDays(DataUtil.getCurrentSau().getAusgeschieden(), new Date()) > Configuration.tageAusscheiden()) {
					throw new BusinessException(getString(R.string.error_sow_withdrawing_future, Configuration.tageAusscheiden()));
				}

			} catch (ParseException e) {
				throw new BusinessException(getString(R.string.error_date_format, ausgeschieden.getText().toString()));
			}				
		} else {
			// Clearing the farm removal date also clears its comment. The herd-book date is looked
			// at only in this branch, so while a farm removal date is set, the stored herd-book
			// values stay as they were.
			DataUtil.getCurrentSau().setAusgeschieden(null);
			DataUtil.getCurrentSau().setAusgeschiedenKommentar(null);
			
			if (hbAusscheideDatum != null) {
				// Filled herd-book date: it is parsed, a comment is required, and the same date
				// checks run as for the farm removal date. Usages for which
				// Configuration.hbMeldung is true are then refused.
				if (hbAusscheideDatum.getText() != null && !"".equals(hbAusscheideDatum.getText().toString())) {
					try {
						DataUtil.getCurrentSau().setHbAusscheideDatum(DateFormat.getDateFormat(getApplicationContext()).parse(hbAusscheideDatum.getText().toString()));
						// HB Ausgeschieden Kommentar muss gefüllt sein
						if (hbAusscheideKommentar.getSelectedItem() == null || ((KommentarDTO) hbAusscheideKommentar.getSelectedItem()).getId() == null ) {
							throw new BusinessException(getString(R.string.error_hbausgeschieden_kommentar_mandatory));
						} else {
							DataUtil.getCurrentSau().setHbAusscheideKommentar(((KommentarDTO) hbAusscheideKommentar.getSelectedItem()));
						}
					} catch (ParseException e) {
						throw new BusinessException(getString(R.string.error_date_format, hbAusscheideDatum.getText().toString()));
					}	
					// These checks are outside the try, so only parse errors become the date
					// format message.
					if (DataUtil.getCurrentSau().getStatus().equals(Status.STATUS_SAEUGEND)) {
						throw new BusinessException(getString(R.string.error_sow_herdbook_withdrawing_suckling));
					}
					if(DataUtil.getCurrentSau().getEinstellDatum().compareTo(DataUtil.getCurrentSau().getHbAusscheideDatum()) == 1) {
						throw new BusinessException(getString(R.string.error_sow_herdbook_withdrawing_productiondate));
					}
					if(DataUtil.getCurrentSau().getGebDatum().compareTo(DataUtil.getCurrentSau().getHbAusscheideDatum()) == 1) {
						throw new BusinessException(getString(R.string.error_sow_herdbook_withdrawing_birthdate));
					}
					if(DataUtil.getCurrentSau().getLetztesBelegungsDatum() != null && DataUtil.getCurrentSau().getLetztesBelegungsDatum().compareTo(DataUtil.getCurrentSau().getHbAusscheideDatum()) == 1) {
						throw new BusinessException(getString(R.string.error_sow_herdbook_withdrawing_inseminationdate, 
								DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentSau().getLetztesBelegungsDatum())));
					}
					if(DataUtil.getCurrentSau().getLetztesAbsetzDatum() != null && DataUtil.getCurrentSau().getLetztesAbsetzDatum().compareTo(DataUtil.getCurrentSau().getHbAusscheideDatum()) == 1) {
						throw new BusinessException(getString(R.string.error_sow_herdbook_withdrawing_weaningdate, 
								DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentSau().getLetztesAbsetzDatum())));
					}
					if(DateUtil.getDifferenceDays(DataUtil.getCurrentSau().getHbAusscheideDatum(), new Date()) > Configuration.tageAusscheiden()) {
						throw new BusinessException(getString(R.string.error_sow_herdbook_withdrawing_future, Configuration.tageAusscheiden()));
					}
					if (verwendung != null && Configuration.hbMeldung(DataUtil.getCurrentSau().getVerwendung())) {
						throw new BusinessException(getString(R.string.error_sow_herdbook_withdrawing_wrong_usage));
					}
				} else {
					// With no herd-book date, a usage for which hbMeldung is false is refused;
					// otherwise the stored herd-book date and comment are cleared.
					if (verwendung != null && !Configuration.hbMeldung(DataUtil.getCurrentSau().getVerwendung())) {
						throw new BusinessException(getString(R.string.error_sow_herdbook_missing_removaldate));
					}
					DataUtil.getCurrentSau().setHbAusscheideDatum(null);
					DataUtil.getCurrentSau().setHbAusscheideKommentar(null);
				}
			}
		}
		
		// The free-text fields are copied as they stand, and stall and pen go through
		// StringUtil.getString.
		DataUtil.getCurrentSau().setNotiz(notiz.getText().toString());
		DataUtil.getCurrentSau().setVater(vater.getText().toString());
		DataUtil.getCurrentSau().setMutter(mutter.getText().toString());
		
		DataUtil.getCurrentSau().setStallNr(StringUtil.getString(stallNr));
		DataUtil.getCurrentSau().setBuchtNr(StringUtil.getString(buchtNr));
	}

	@Override
	public void handleOMData(OmDTO omDTO) {
		try{
			SauDTO sauTmp = DataUtil.getSauByOM(omDTO);
			if(sauTmp != null && DataUtil.getCurrentSau().getPk() == null 
					|| sauTmp != null && !sauTmp.getPk().equals(DataUtil.getCurrentSau().getPk())) {

				if (omDTO.getLfbis() != null) {
					throw new BusinessException(getString(R.string.error_sau_om_exists,
							omDTO.getPrefix(),omDTO.getOmnummer(), omDTO.getLfbis(), sauTmp.getSaunr()));
				} else {
					throw new BusinessException(getString(R.string.error_sau_om_exists_short,
							omDTO.getPrefix(), omDTO.getOmnummer(), sauTmp.getSaunr()));		
				}
			}
			
			if(omDTO.getLfbis() != null) {
				omLfbis.setText(omDTO.getLfbis().toString());
			}else{
				omLfbis.setText(null);
			}
			
			if(omDTO.getPrefix() != null){
				omPrefix.setText(omDTO.getPrefix());
			}else{
				omPrefix.setText(null);
			}
			
			omLfdnr.setText(omDTO.getOmnummer().toString());
		} catch (BusinessException e) {
			DialogUtil.showDialog(this, e.getMessage());
		}catch(Exception e){
			// Errors that are not business errors are logged under TAG before their message is
			// shown.
			Log.e(TAG, "error handleReceivedData",e);
			DialogUtil.showDialog(this, e.getMessage());
		}
	}
	
	public void writeHistory(Object value) throws BusinessException {
		// Reuses the history entry that exists for this sow and action, if there is one, so only
		// its timestamp changes. Otherwise a new entry is built for the sow's pk.
		HistoryDTO history = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(), HistoryDTO.AKTION_SAUSTAMMDATEN);
		if(history == null) {
			history = new HistoryDTO();
			history.setAktion(HistoryDTO.AKTION_SAUSTAMMDATEN);
			history.setPkSau(DataUtil.getCurrentSau().getPk());
		}
    	
    	history.setDatum(new Date());
    	DataUtil.saveHistory(history);
	}
}
