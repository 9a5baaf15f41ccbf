/*
 * Runs an Android screen for recording one animal's off-test selection: weight, ultrasound values,
 * muscle depth, teat counts, leg ratings, breeding ID and ear tag. fillData loads the record
 * passed in the launching intent, and the fields are filled once, the first time onStart sees no
 * record. Saving reads the views back into the record through selektionSpeichern, and then runs a
 * chain of checks in validateData. Each check either throws a BusinessException, which is shown as
 * a dialog, or shows a warning whose OK button runs the save again with the checks already
 * confirmed switched off. A valid record is handed to SelektionPersistenceTask, and its barn, pen
 * and date are kept in DataUtil so they are filled in for the next animal.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.common.ConnectivityReceiver;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DateUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.EtInfoZeileHelper;
import com.dorrarel.spmobile.common.IServerStateListener;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.NumberUtil;
import com.dorrarel.spmobile.common.SelektionPersistenceTask;
import com.dorrarel.spmobile.common.ServerStateTask;
import com.dorrarel.spmobile.common.StringUtil;
import com.dorrarel.spmobile.common.ZuchtIDUtil;
import com.dorrarel.spmobile.dto.HistoryDTO;
import com.dorrarel.spmobile.dto.KommentarDTO;
import com.dorrarel.spmobile.dto.KommentarListeDTO;
import com.dorrarel.spmobile.dto.OmDTO;
import com.dorrarel.spmobile.dto.RasseDTO;
import com.dorrarel.spmobile.dto.SauDTO;
import com.dorrarel.spmobile.dto.SelektionBewertungDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;
import com.dorrarel.spmobile.rfid.OMBaseActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelektionApkActivity extends OMBaseActivity implements IServerStateListener, IHistoryActivity {
	
	private String TAG = "SelektionApkActivity";
	private ImageButton cancelButton;
	private ImageButton okButton;
	private ImageButton deleteButton;
	private ImageButton notizButton;
	private ImageButton scanButton;
	private TextView fieldTitle;
	private Button datumButton;
	private Spinner geschlecht;
	private EditText zuchtId;
	private EditText zitzenL;
	private EditText zitzenR;
	private EditText gewicht;
	private TextView tgz;
	private TextView tgzOnTest;
	private EditText us1;
	private EditText us2;
	private EditText us3;
	private EditText muskelDicke;
	private Spinner kommentar;
	private CheckBox zuchttauglich;
	private TextView offTestAlter;
	private EditText mangelZitzenL;
	private EditText mangelZitzenR;
	private EditText omPrefix;
	private EditText omLfdnr;
	private EditText tierId;
	private EditText buchtNr;
	private EditText koerperLaenge;
	private Spinner beineHinten;
	private Spinner beineVorne;
	private Spinner fuh2;
	private Spinner fessel;
	private Spinner klauen;
	private EditText schleimbeutel;
	private EditText stallNr;
	private ImageView serverState = null;
	/**
	 * Rating list of type TYP_FUSSTELLUNG loaded in fillData; all five rating spinners share one
	 * adapter over this list, and their selections are found with indexOf, which relies on equals
	 * of the DTO.
	 */
	private List<SelektionBewertungDTO> bewertungen;
	/**
	 * Record being edited; it stays null until fillData reads it from the intent, and onStart uses
	 * that null to fill the views only once per activity instance.
	 */
	private SelektionDTO selektion = null;
	/**
	 * One-decimal display pattern used for weight, the three ultrasound values and muscle depth;
	 * for example 102.35 is shown as "102.4" under the formatter's default rounding.
	 */
	private DecimalFormat formatGewicht = new DecimalFormat("##0.0");
	/**
	 * Created in onCreate with this activity as its listener, registered in onResume and
	 * unregistered in onStop.
	 */
	private ConnectivityReceiver connectivityReceiver;
	
	/**
	 * Binds all views and wires the listeners; no record data is touched here, because selektion
	 * is only loaded later in onStart.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.action_bar_default);
		setContentView(R.layout.activity_selektion_apk);
		
		ButtonListener buttonListener = new ButtonListener();
		
		cancelButton = (ImageButton) findViewById(R.id.cancelButton);
		okButton = (ImageButton) findViewById(R.id.okButton);
        deleteButton = (ImageButton) findViewById(R.id.deleteButton);
        // Hidden until fillData finds that the record already has a selection date.
        deleteButton.setVisibility(View.INVISIBLE);
        deleteButton.setOnClickListener(buttonListener);
        notizButton = (ImageButton)this.findViewById(R.id.noteButton);
        notizButton.setOnClickListener(buttonListener);
        scanButton = (ImageButton) findViewById(R.id.scanButton);
        fieldTitle = (TextView) findViewById(R.id.fieldTitle);
        fieldTitle.setText(R.string.title_activity_selektion);
		datumButton = (Button) findViewById(R.id.datumButton);
		geschlecht = (Spinner) findViewById(R.id.geschlecht);
		zuchtId = (EditText) findViewById(R.id.zuchtid);
		zitzenL = (EditText) findViewById(R.id.zitzenl);
		zitzenR = (EditText) findViewById(R.id.zitzenr);
		mangelZitzenL = (EditText) findViewById(R.id.mangelZitzenL);
		mangelZitzenR = (EditText) findViewById(R.id.mangelZitzenR);
		gewicht = (EditText) findViewById(R.id.gewicht);
		// When the weight field loses focus, the daily-gain values are recomputed from the text as
		// typed, before anything is saved.
		gewicht.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					try {
						displayTgz();
					} catch (BusinessException e) {
						DialogUtil.showDialog(SelektionApkActivity.this, e.getMessage());
					}
				}
			}
		});
		tgz = (TextView) findViewById(R.id.tgz);
		tgzOnTest = (TextView) findViewById(R.id.tgzOnTest);
		us1 = (EditText) findViewById(R.id.us1);
		us2 = (EditText) findViewById(R.id.us2);
		us3 = (EditText) findViewById(R.id.us3);
		muskelDicke = (EditText) findViewById(R.id.muskelDicke);
		kommentar = (Spinner) findViewById(R.id.kommentar);
		beineVorne = (Spinner) findViewById(R.id.fuv);
		beineHinten = (Spinner) findViewById(R.id.fuh);
		stallNr = (EditText) findViewById(R.id.stallnr);
		zuchttauglich = (CheckBox) findViewById(R.id.zuchttauglich);
		// Checking the box pre-fills the breeding ID from the "ZUCHTID" configuration value only
		// while the stored record is not yet marked as fit for breeding (null or 0); unchecking
		// does nothing, and the pre-filled ID is normalised by ZuchtIDUtil at save time.
		zuchttauglich.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {	
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {					
					if(selektion.getZuchttauglich() == null || selektion.getZuchttauglich().equals(0)) {
						zuchtId.setText(Configuration.get("ZUCHTID"));	
						zuchtId.setEnabled(true);
					}
				}
			}
		});
		
		offTestAlter = (TextView) findViewById(R.id.offTestAlter);
		tierId = (EditText) findViewById(R.id.fieldTierID);
		buchtNr = (EditText) findViewById(R.id.buchtnr);
		koerperLaenge = (EditText) findViewById(R.id.koerperLaenge);
		fuh2 = (Spinner) findViewById(R.id.fuh2);
		fessel = (Spinner) findViewById(R.id.fessel);
		klauen = (Spinner) findViewById(R.id.klauen);
		schleimbeutel = (EditText) findViewById(R.id.schleimbeutel);
		
		// The ear-tag fields are bound only when this option is enabled; otherwise omPrefix and
		// omLfdnr stay null, and every later use checks them for null first.
		if(Configuration.etKzEnabled()) {
			omPrefix = (EditText) findViewById(R.id.omPrefix);
			omLfdnr = (EditText) findViewById(R.id.omLfdnr);
		} else {
			findViewById(R.id.elektrOM).setVisibility(View.GONE);
		}
		cancelButton.setOnClickListener(buttonListener);
		okButton.setOnClickListener(buttonListener);
		datumButton.setOnClickListener(buttonListener);
		
		serverState = (ImageView) findViewById(R.id.serverState);
		
		connectivityReceiver = new ConnectivityReceiver(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Fills the views only on the first start, so that returning to the activity does not
	 * overwrite values the user has already typed.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		try {
			if(selektion == null)
				fillData();
		} catch (BusinessException e) {
			DialogUtil.showDialog(this, e.getMessage());
		}
	}
	
    @Override
    protected void onResume() {
    	super.onResume();
    	
		// Listens for the "com.dorrarel.spmobile.serverState" broadcast while resumed, then starts
		// a ServerStateTask with the base context.
		this.registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
		new ServerStateTask().execute(getBaseContext());
    }

    @Override
    protected void onStop() {
    	super.onStop();
    	this.unregisterReceiver(connectivityReceiver);
    }
    
    /**
     * Listener callbacks that switch the status LED between the green and the red drawable.
     */
    public void serverGoneOnline() {
        serverState.setImageResource(R.drawable.ledgreen);
   }
   
   public void serverGoneOffline() {
        serverState.setImageResource(R.drawable.ledred);
   }
   
	/**
	 * Updates the existing history entry for this selection and the AKTION_SELEKTION action if
	 * DataUtil finds one, or else creates one, and in either case stamps it with the current time
	 * before saving.
	 */
	@Override
	public void writeHistory() throws BusinessException {
		HistoryDTO history = DataUtil.getHistorySelektion(selektion.getPk(), HistoryDTO.AKTION_SELEKTION);
		if(null == history) {
			history = new HistoryDTO();
			history.setPkSelektion(selektion.getPk());
		}
		
		history.setAktion(HistoryDTO.AKTION_SELEKTION);
		history.setDatum(new Date());
		DataUtil.saveHistory(history);
	}
	
	/**
	 * Returns null, so this screen gives the base activity no reader-connection button.
	 */
	@Override
	public ImageButton getReaderConnectionButton() {
		return null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * The scan button gets no click listener in this class; it is exposed only through this
	 * override of OMBaseActivity.
	 */
	@Override
	public ImageButton getScanButton() {
		return scanButton;
	}

	/**
	 * Takes a scanned ear tag and copies it into the ear-tag fields after two rejection checks;
	 * any error is shown as a dialog, and non-business errors are also logged under TAG.
	 */
	@Override
	public void handleOMData(OmDTO omDto) {
		try {
			SelektionDTO selektion = DataUtil.getSelektion(omDto);
	
			// The local selektion shadows the field: a tag already linked to this same record is
			// accepted, while a tag linked to any other selection is rejected, with the
			// valid-until date in the message when the tag has one.
			if(selektion != null && !(this.selektion.equals(selektion))) {
				if(omDto.getLfbis() != null) {
					throw new BusinessException(getString(R.string.error_einzeltier_om_exists, omDto.getPrefix(), omDto.getOmnummer(), omDto.getLfbis(), selektion.getTaetowierNr()));
				} else {
					throw new BusinessException(getString(R.string.error_einzeltier_om_exists_short, omDto.getPrefix(), omDto.getOmnummer(), selektion.getTaetowierNr()));
				}
			}
			
			// A tag that already belongs to a sow record is also rejected, so a tag is never taken
			// over from a sow.
			SauDTO saudaten = DataUtil.getSauByOM(omDto);
			if(saudaten != null) {
				if(omDto.getLfbis() != null) {
					throw new BusinessException(getString(R.string.error_sau_om_exists, omDto.getPrefix(), omDto.getOmnummer(), omDto.getLfbis(), saudaten.getSaunr()));
				} else {
					throw new BusinessException(getString(R.string.error_sau_om_exists_short, omDto.getPrefix(), omDto.getOmnummer(), saudaten.getSaunr()));
				}
			}
			
			// The prefix is written even when it is null, so that a prefix from an earlier scan is
			// cleared.
			if(omPrefix != null) {
				if(omDto.getPrefix() != null)
					omPrefix.setText(omDto.getPrefix());
				else
					omPrefix.setText(null);
			}
			
			if(omLfdnr != null) {
				omLfdnr.setText(omDto.getOmnummer().toString());
			}
		} catch(BusinessException be) {
			DialogUtil.showDialog(this, be.getMessage());
		} catch (Exception e) {
			Log.e(TAG, "error handleReceivedData", e);
			DialogUtil.showDialog(this, e.getMessage());
		}
	}
	
	/**
	 * Loads the rating list and the record, then maps every stored value onto its view; at the end
	 * it computes the daily gains, so that tgz reflects the loaded weight.
	 */
	private void fillData() throws BusinessException {
		bewertungen = DataUtil.getSelektionsBewertungen(SelektionBewertungDTO.TYP_FUSSTELLUNG);
		
		// The record comes from the "selektion" extra of the launching intent; the activity works
		// on this deserialized object and changes it in place.
		selektion = (SelektionDTO) getIntent().getExtras().get("selektion");
		tierId.setText(selektion.getTaetowierNr());
		
		// A record that already has a selection date counts as recorded, and only then can it be
		// deleted.
		if(selektion.getDatum() != null) {
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.INVISIBLE);
		}
		
		EtInfoZeileHelper.fillFields(this, this.selektion);
		
		// For a new record, the date proposed is the one last used in this session, or today if
		// there is none, and it goes through the age checks; that can show a warning before the
		// screen is even used.
		if(selektion.getDatum() == null) {
			if(DataUtil.getCurrentSelektionsDatum() != null) {
				checkOffTestAge(DataUtil.getCurrentSelektionsDatum());
			} else {
				checkOffTestAge(new Date());
			}
		} else {
			datumButton.setText(DateFormat.getDateFormat(getApplicationContext()).format(selektion.getDatum()));
		}
		
		// The age in days is the difference between the selection date and the birth date, the
		// same calculation used in checkOffTestAge and displayTgz.
		offTestAlter.setText(String.valueOf(DateUtil.getDifferenceDays(selektion.getDatum(), selektion.getGebDatum())));
		// Sex code 1 maps to spinner position 1 and code 2 to position 0; selektionSpeichern
		// applies the reverse mapping. Any other code leaves the spinner's default selection.
		if(selektion.getGeschlecht() != null && selektion.getGeschlecht().equals(1)) {
			geschlecht.setSelection(1); //Eber
		} else if(selektion.getGeschlecht() != null && selektion.getGeschlecht().equals(2)) {
			geschlecht.setSelection(0); //Sau
		}
		
		if(selektion.getPvcNummer() != null) {
			zuchtId.setText(selektion.getPvcNummer().toString());
		} else {
			zuchtId.setText(null);
		}
		
		if(selektion.getZitzenL() != null) {
			zitzenL.setText(selektion.getZitzenL().toString());
		}

		if(selektion.getZitzenR() != null) {
			zitzenR.setText(selektion.getZitzenR().toString());
		}

		if(selektion.getMangelZitzenLinks() != null) {
			mangelZitzenL.setText(selektion.getMangelZitzenLinks().toString());
		}
		
		if(selektion.getMangelZitzenRechts() != null) {
			mangelZitzenR.setText(selektion.getMangelZitzenRechts().toString());
		}

		if(selektion.getGewicht() != null) {
			gewicht.setText(formatGewicht.format(selektion.getGewicht()));
		}
		
		if(selektion.getUs1() != null) {
			us1.setText(formatGewicht.format(selektion.getUs1()));
		}
		
		if(selektion.getUs2() != null) {
			us2.setText(formatGewicht.format(selektion.getUs2()));
		}
		
		if(selektion.getUs3() != null) {
			us3.setText(formatGewicht.format(selektion.getUs3()));
		}
		
		if(selektion.getMuskelDicke() != null) {
			muskelDicke.setText(formatGewicht.format(selektion.getMuskelDicke()));
		}
		
		if(selektion.getZuchttauglich() != null) {
			if(selektion.getZuchttauglich().equals(0)) {
				zuchttauglich.setChecked(false);
			} else {
				zuchttauglich.setChecked(true);	
			}
		} else {
			zuchttauglich.setChecked(false);		// Standardwert fuer PVC ist - nicht zuchttauglich 
		}
		
		// Only comments of type 9 are offered in the spinner.
		List<Integer> kommentarTypen = new ArrayList<Integer>();
		kommentarTypen.add(9);
		KommentarListeDTO kommentarListe = DataUtil.loadKommentare(kommentarTypen, null);
		// An empty KommentarDTO at position 0 lets the spinner show "no comment"; saving then
		// stores that empty object rather than null.
		kommentarListe.add(0, new KommentarDTO());
		ArrayAdapter<KommentarDTO> adapter = new ArrayAdapter<KommentarDTO>(this, android.R.layout.simple_spinner_item, kommentarListe);
		kommentar.setAdapter(adapter);
		
		if(selektion.getKommentar() != null) {
			// getPosition finds the stored comment through equals against the loaded list.
			kommentar.setSelection(adapter.getPosition(selektion.getKommentar()));
		}
		
		// The shared adapter shows the same list for front legs, rear legs, fuh2, pastern and
		// claws, so all five ratings use the TYP_FUSSTELLUNG values.
		ArrayAdapter<SelektionBewertungDTO> bewertungAdapter = new ArrayAdapter<SelektionBewertungDTO>(this, android.R.layout.simple_spinner_item, bewertungen);
		beineVorne.setAdapter(bewertungAdapter);
		
		if(selektion.getFuV() != null) {
			SelektionBewertungDTO selBem = DataUtil.getSelektionsBewertung(SelektionBewertungDTO.TYP_FUSSTELLUNG, selektion.getFuV());
			// The stored value is the rating's toString(), written by selektionSpeichern, and it
			// is turned back into a list entry through getSelektionsBewertung.
			beineVorne.setSelection(bewertungen.indexOf(selBem));
		}
		
		beineHinten.setAdapter(bewertungAdapter);
		
		if(selektion.getFuH() != null) {
			beineHinten.setSelection(bewertungen.indexOf(DataUtil.getSelektionsBewertung(SelektionBewertungDTO.TYP_FUSSTELLUNG, selektion.getFuH())));
		}
		
		// Barn and pen numbers already used in this session take priority over the record's own
		// values, which supports entering several animals in the same pen in a row.
		if(DataUtil.getCurrentStallnr() != null) {
			stallNr.setText(DataUtil.getCurrentStallnr());
		} else if(selektion.getStallnummer() != null) {
			stallNr.setText(selektion.getStallnummer().toString());
		}

		if(DataUtil.getCurrentBuchtnr() != null) {
			buchtNr.setText(DataUtil.getCurrentBuchtnr());
		} else if(selektion.getBuchtnummer() != null) {
			buchtNr.setText(selektion.getBuchtnummer().toString());
		}
		
		if(selektion.getKoerperLaenge() != null) {
			koerperLaenge.setText(selektion.getKoerperLaenge().toString());
		}
		
		fuh2.setAdapter(bewertungAdapter);
		if(selektion.getFuh2() != null) {
			SelektionBewertungDTO selBem = DataUtil.getSelektionsBewertung(SelektionBewertungDTO.TYP_FUSSTELLUNG, selektion.getFuh2());
			fuh2.setSelection(bewertungen.indexOf(selBem));
		}
		
		fessel.setAdapter(bewertungAdapter);
		if(selektion.getFessel() != null) {
			SelektionBewertungDTO selBem = DataUtil.getSelektionsBewertung(SelektionBewertungDTO.TYP_FUSSTELLUNG, selektion.getFessel());
			fessel.setSelection(bewertungen.indexOf(selBem));
		}
		
		klauen.setAdapter(bewertungAdapter);
		if(selektion.getKlauen() != null) {
			SelektionBewertungDTO selBem = DataUtil.getSelektionsBewertung(SelektionBewertungDTO.TYP_FUSSTELLUNG, selektion.getKlauen());
			klauen.setSelection(bewertungen.indexOf(selBem));
		}
		
		if(selektion.getSchleimbeutel() != null) {
			schleimbeutel.setText(selektion.getSchleimbeutel().toString());
		}

		// Ear-tag values are shown only when the fields exist and the stored parts are non-null.
		if(selektion.getOhrmarke() != null) {
			if(omPrefix != null && selektion.getOhrmarke().getPrefix() != null) {
				omPrefix.setText(selektion.getOhrmarke().getPrefix());
			}
			if(omLfdnr != null && selektion.getOhrmarke().getOmnummer() != null) {
				omLfdnr.setText(selektion.getOhrmarke().getOmnummer().toString());
			}
		}
		displayTgz();
	}
	
	/**
	 * Computes two daily gains from the weight text. tgz is weight divided by age in days at the
	 * selection date, kept to 5 decimals, times 1000, then rounded half-up to a whole number:
	 * 100.0 over 160 days gives 0.62500, so 625. Birth date and a non-empty weight are required,
	 * or the view is cleared.
	 */
	private void displayTgz() throws BusinessException {
		if(gewicht.getText() != null && !"".equals(gewicht.getText().toString()) && selektion.getGebDatum() != null) {
			BigDecimal tgzValue = NumberUtil.getBigDecimal(gewicht, "##0.0");
			// Dividing with scale 5 before multiplying keeps enough digits for the rounding to
			// whole units.
			tgzValue = tgzValue.divide(new BigDecimal(DateUtil.getDifferenceDays(selektion.getDatum(), selektion.getGebDatum()).longValue())
					, 5, BigDecimal.ROUND_HALF_UP);
			tgzValue = tgzValue.multiply(new BigDecimal(1000));
			tgzValue = tgzValue.setScale(0, BigDecimal.ROUND_HALF_UP);
			tgz.setText(tgzValue.toString());
		} else {
			tgz.setText(null);
		}
		
		// The on-test gain uses the increase since the on-test weighing: 100.0 minus 30.0 over 100
		// days gives 0.70000, so 700. It is shown only when at least one day has passed, and
		// cleared otherwise.
		if(gewicht.getText() != null && !"".equals(gewicht.getText().toString()) && selektion.getOnTestDatum() != null && selektion.getOnTestGewicht() != null) {
			long days = DateUtil.getDifferenceDays(selektion.getDatum(), selektion.getOnTestDatum());
			if(days > 0) {
				BigDecimal tgzOnTestValue = NumberUtil.getBigDecimal(gewicht, "##0.0").subtract(selektion.getOnTestGewicht());
				tgzOnTestValue = tgzOnTestValue.divide(new BigDecimal(days), 5, BigDecimal.ROUND_HALF_UP);
				tgzOnTestValue = tgzOnTestValue.multiply(new BigDecimal(1000));
				tgzOnTestValue = tgzOnTestValue.setScale(0, BigDecimal.ROUND_HALF_UP);
				tgzOnTest.setText(tgzOnTestValue.toString());
			} else {
				tgzOnTest.setText(null);
			}
		} else {
			tgzOnTest.setText(null);
		}
	}
	
	/**
	 * Copies the views into selektion, then validates it and persists it. Each flag enables one
	 * warning-capable check in validateData; the OK button runs this method with all nine set, and
	 * a confirmed warning runs it again with that check and those before it turned off. Every
	 * exception, including a BusinessException, ends as a message dialog.
	 */
	private void selektionSpeichern(boolean validGewicht, boolean validUs1, boolean validUs2, boolean validUs3, boolean validMd, 
			boolean validZitzenL, boolean validZitzenR, boolean validMangelZitzenL, boolean validMangelZitzenR) {
		try {
			// Spinner position 0 is stored as sex 2 and anything else as 1, matching the mapping
			// used in fillData.
			if(geschlecht.getSelectedItemPosition() == 0)
				selektion.setGeschlecht(2);		//Sau
			else
				selektion.setGeschlecht(1);	//Eber
			
			if(tierId.getText() != null && StringUtil.convertEmptyToNull(tierId.getText().toString()) != null) {
				selektion.setTaetowierNr(tierId.getText().toString());
			} else {
				selektion.setTaetowierNr(null);
			}
			// For a sow (sex 2), the tattoo number becomes mandatory once more than 2 days lie
			// between today and the birth date.
			if(selektion.getGeschlecht().equals(2) && selektion.getTaetowierNr() == null && DateUtil.getDifferenceDays(new Date(), selektion.getGebDatum()) > 2) {
				throw new BusinessException(getString(R.string.error_tierid_mandatory));
			}
			
			// Runs after the ID is normalised and before it is stored, so a duplicate ID aborts the
			// save before any field is written.
			String id = ZuchtIDUtil.getValidZuchtId(this, zuchtId.getText().toString());
			// The normalised ID is written back into the field, because validateZuchtId and
			// NumberUtil.getInteger both read the text of the view, not the local variable.
			zuchtId.setText(id);
			validateZuchtId();
			selektion.setPvcNummer(NumberUtil.getInteger(zuchtId));
			selektion.setZitzenL(NumberUtil.getInteger(zitzenL));
			selektion.setZitzenR(NumberUtil.getInteger(zitzenR));
			selektion.setMangelZitzenLinks(NumberUtil.getInteger(mangelZitzenL));
			selektion.setMangelZitzenRechts(NumberUtil.getInteger(mangelZitzenR));
			selektion.setGewicht(NumberUtil.getBigDecimal(gewicht, "##0.0"));
			selektion.setUs1(NumberUtil.getBigDecimal(us1, "##0.0"));
			selektion.setUs2(NumberUtil.getBigDecimal(us2, "##0.0"));
			selektion.setUs3(NumberUtil.getBigDecimal(us3, "##0.0"));
			selektion.setMuskelDicke(NumberUtil.getBigDecimal(muskelDicke, "##0.0"));
			selektion.setKommentar((KommentarDTO)kommentar.getSelectedItem());
			// Ratings are stored as the toString() of the selected item, which is what fillData
			// looks up again.
			selektion.setFuV(beineVorne.getSelectedItem().toString());
			selektion.setFuH(beineHinten.getSelectedItem().toString());
			selektion.setStallnummer(stallNr.getText().toString());
			if(zuchttauglich.isChecked()) {
				selektion.setZuchttauglich(1);
			} else {
				selektion.setZuchttauglich(0);
			}
			selektion.setBuchtnummer(buchtNr.getText().toString());
			selektion.setKoerperLaenge(NumberUtil.getInteger(koerperLaenge));
			selektion.setFuh2(fuh2.getSelectedItem().toString());
			selektion.setFessel(fessel.getSelectedItem().toString());
			selektion.setKlauen(klauen.getSelectedItem().toString());
			selektion.setSchleimbeutel(NumberUtil.getInteger(schleimbeutel));
			
			// An ear-tag object is created when missing, so the prefix and number can always be
			// set on it.
			if(selektion.getOhrmarke() == null)
				selektion.setOhrmarke(new OmDTO());
			
			if(omPrefix != null) {
				selektion.getOhrmarke().setPrefix(StringUtil.getString(omPrefix));
			}
			
			if(omLfdnr != null) {
				selektion.getOhrmarke().setOmnummer(NumberUtil.getLong(omLfdnr));
			}
			
			// Persistence starts only when every enabled check passes. A warning returns false
			// here and leaves the next step to its dialog, while an error has already thrown by
			// this point.
			if(validateData(validGewicht, validUs1, validUs2, validUs3, validMd, validZitzenL, validZitzenR, validMangelZitzenL, validMangelZitzenR)) {
				Object[] params = {selektion, Boolean.FALSE};
				new SelektionPersistenceTask(this, Boolean.TRUE, null).execute(params);
				// The barn, date and pen are remembered only after a save has been started, and
				// fillData proposes them for the next animal.
				DataUtil.setCurrentStallnr(selektion.getStallnummer());
				DataUtil.setCurrentSelektionsDatum(selektion.getDatum());
				DataUtil.setCurrentBuchtnr(selektion.getBuchtnummer());
			}
			
		} catch (Exception e) {
			DialogUtil.showDialog(this, e.getMessage());
		}
	}
	
	/**
	 * Resets the record to an unrecorded state by clearing the date and the measured values, then
	 * saves it locally and closes the screen once the dialog is confirmed. Teat counts, breeding
	 * ID, comment, front and rear leg ratings, barn, pen, breeding fitness and ear tag are left as
	 * they are.
	 */
	private void selektionLoeschen() throws BusinessException {
		selektion.setDatum(null);
		selektion.setGewicht(null);
		selektion.setUs1(null);
		selektion.setUs2(null);
		selektion.setUs3(null);
		selektion.setMangelZitzenLinks(null);
		selektion.setMangelZitzenRechts(null);
		selektion.setMuskelDicke(null);
		selektion.setKoerperLaenge(null);
		selektion.setFuh2(null);
		selektion.setFessel(null);
		selektion.setKlauen(null);
		selektion.setSchleimbeutel(null);
		
		// Because the date is now null, the delete button is hidden the next time this record is
		// opened.
		DataUtil.saveSelektionLocal(selektion);
		
		// The activity finishes only from the dialog's button, not right after the save.
		DialogUtil.showDialog(this, getString(R.string.message_local_selektion_deleted), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SelektionApkActivity.this.finish();
			}
		});
	}
	
	/**
	 * Runs the checks in a fixed order: date, weight, US1 to US3, muscle depth, teats left and
	 * right, faulty teats left and right, body length, bursa. The first check that returns false
	 * stops the chain, and an error stops it by throwing.
	 */
	private boolean validateData(boolean validGewicht, boolean validUs1, boolean validUs2, boolean validUs3, boolean validMd, 
			boolean validZitzenL, boolean validZitzenR, boolean validMangelZitzenL, boolean validMangelZitzenR) throws BusinessException {
		/*
		 * Die Flags legen fest, welche Pruefungen laufen; nach einer bestaetigten
		 * Warnung wird ab der naechsten Pruefung fortgesetzt.
		 */
		if(selektion.getDatum() == null) {
			// The date is checked regardless of the flags, so even a rerun after a warning cannot
			// save without it.
			throw new BusinessException(getString(R.string.error_offtest_date_mandatory));
		}
		
		if(validGewicht) {
			if(!validateGewicht()) {
				return false;
			}
		}
		
		if(validUs1) {
			if(!validateUs1()) {
				return false;
			}
		}
		
		if(validUs2) {
			if(!validateUs2()) {
				return false;
			}
		}
		
		if(validUs3) {
			if(!validateUs3()) {
				return false;
			}
		}
		
		if(validMd) {
			if(!validateMd()) {
				return false;
			}
		}
		
		if(validZitzenL) {
			if(!validateZitzenLinks()) {
				return false;
			}
		}
		
		if(validZitzenR) {
			if(!validateZitzenRechts()) {
				return false;
			}
		}
		
		if(validMangelZitzenL) {
			if(!validateMangelzitzenLinks()) {
				return false;
			}
		}
		
		if(validMangelZitzenR) {
			if(!validateMangelzitzenRechts()) {
				return false;
			}
		}
		
		// Body length and bursa have no flag, because they only throw and never show a warning, so
		// they run on every pass.
		if(!validateKoerperLaenge()) {
			return false;
		}
		
		if(!validateSchleimbeutel()) {
			return false;
		}
		return true;
	}

	/**
	 * Weight is mandatory. Hard limits default to 70 and 180 and warning limits to 80 and 140, and
	 * the breed record can override each of them on its own. With the defaults, 65 throws "too
	 * low", 150 shows a warning, and 100 passes.
	 */
	private boolean validateGewicht() throws BusinessException {
		if(selektion.getGewicht() == null) {
			throw new BusinessException(getString(R.string.error_offtest_weight_mandatory));
		}
		// These defaults are used only when there is no breed record, or when that record leaves
		// the limit null.
		BigDecimal offTestGewichtUg = BigDecimal.valueOf(70);
		BigDecimal offTestGewichtOg = BigDecimal.valueOf(180);
		RasseDTO rasse = DataUtil.getRasse(selektion.getRasseId());
		if(rasse != null) {
			if(rasse.getOffTestGewichtUg() != null)
				offTestGewichtUg = rasse.getOffTestGewichtUg();
			if(rasse.getOffTestGewichtOg() != null)
				offTestGewichtOg = rasse.getOffTestGewichtOg();
		}
		if(selektion.getGewicht().compareTo(offTestGewichtUg) == -1) {
			throw new BusinessException(getString(R.string.error_offtest_weight_to_low, offTestGewichtUg));
		}
		
		if(selektion.getGewicht().compareTo(offTestGewichtOg) == 1) {
			throw new BusinessException(getString(R.string.error_offtest_weight_to_high, offTestGewichtOg));
		}
		// The warning range should lie inside the hard range; a value outside the hard range never
		// reaches this point.
		BigDecimal offTestGewichtWarnungUg = BigDecimal.valueOf(80);
		BigDecimal offTestGewichtWarnungOg = BigDecimal.valueOf(140);
		if(rasse != null) {
			if(rasse.getOffTestGewichtWarnungOg() != null)
				offTestGewichtWarnungOg = rasse.getOffTestGewichtWarnungOg();
			if(rasse.getOffTestGewichtWarnungUg() != null)
				offTestGewichtWarnungUg = rasse.getOffTestGewichtWarnungUg();
		}
		// A warning shows a dialog and returns false. Cancel only closes it, and nothing is saved.
		if(selektion.getGewicht().compareTo(offTestGewichtWarnungUg) == -1 || selektion.getGewicht().compareTo(offTestGewichtWarnungOg) == 1) {
			AlertDialog.Builder builder = DialogUtil.prepareDialog(SelektionApkActivity.this, 
					getString(R.string.warning_offtest_weight, selektion.getGewicht())
					, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// OK repeats the whole save with the weight check off and all later checks
						// on; the weight is read again from the field, but it is no longer
						// range-checked.
						selektionSpeichern(false, true, true, true, true, true, true, true, true);
					}
				});
			builder.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();						
					}
				});
			builder.create().show();
			return false;
		}
		return true;
	}

	/**
	 * US1 is mandatory only when ultrasound capture is enabled, while US2 and US3 are always
	 * optional. Each of the four limits from DataUtil is applied only when it is non-null, so with
	 * no limits configured any value passes.
	 */
	private boolean validateUs1() throws BusinessException {
		if(DataUtil.getUsErfassung()) {
			if(selektion.getUs1() == null) {
				throw new BusinessException(getString(R.string.error_offtest_us1_mandatory));
			}
		}
		// An empty US1 passes when capture is not required.
		if(selektion.getUs1() != null) {
			BigDecimal offTestUsUg = DataUtil.getOffTestUsUg();
			BigDecimal offTestUsOg = DataUtil.getOffTestUsOg();
			BigDecimal offTestUsWarnungUg = DataUtil.getOffTestUsWarnungUg();
			BigDecimal offTestUsWarnungOg = DataUtil.getOffTestUsWarnungOg();
		
			if(offTestUsUg != null && selektion.getUs1().compareTo(offTestUsUg) == -1) {
				throw new BusinessException(getString(R.string.error_offtest_us_to_low, 1, offTestUsUg));
			}
			
			if(offTestUsOg != null && selektion.getUs1().compareTo(offTestUsOg) == 1) {
				throw new BusinessException(getString(R.string.error_offtest_us_to_high, 1, offTestUsOg));
			}

			// The same warning pattern as for weight, with 1 passed into the messages as the
			// measurement number.
			if((offTestUsWarnungUg != null && selektion.getUs1().compareTo(offTestUsWarnungUg) == -1) || (offTestUsWarnungOg != null && selektion.getUs1().compareTo(offTestUsWarnungOg) == 1)) {
				AlertDialog.Builder builder = DialogUtil.prepareDialog(SelektionApkActivity.this, 
						getString(R.string.warning_offtest_us, 1, selektion.getUs1())
						, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The rerun skips weight and US1 and continues with US2.
							selektionSpeichern(false, false, true, true, true, true, true, true, true);
						}
					});
				builder.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();						
						}
					});
				builder.create().show();
				return false;
			}
		}
		return true;
	}

	/**
	 * The same checks as US1 without the mandatory rule; an empty US2 always passes.
	 */
	private boolean validateUs2() throws BusinessException {
		if(selektion.getUs2() != null) {
			BigDecimal offTestUsUg = DataUtil.getOffTestUsUg();
			BigDecimal offTestUsOg = DataUtil.getOffTestUsOg();
			BigDecimal offTestUsWarnungUg = DataUtil.getOffTestUsWarnungUg();
			BigDecimal offTestUsWarnungOg = DataUtil.getOffTestUsWarnungOg();
		
			if(offTestUsUg != null && selektion.getUs2().compareTo(offTestUsUg) == -1) {
				throw new BusinessException(getString(R.string.error_offtest_us_to_low, 2, offTestUsUg));
			}
			
			if(offTestUsOg != null && selektion.getUs2().compareTo(offTestUsOg) == 1) {
				throw new BusinessException(getString(R.string.error_offtest_us_to_high, 2, offTestUsOg));
			}

			if((offTestUsWarnungUg != null && selektion.getUs2().compareTo(offTestUsWarnungUg) == -1) || (offTestUsWarnungOg != null && selektion.getUs2().compareTo(offTestUsWarnungOg) == 1)) {
				AlertDialog.Builder builder = DialogUtil.prepareDialog(SelektionApkActivity.this, 
						getString(R.string.warning_offtest_us, 2, selektion.getUs2())
						, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The rerun continues with US3.
							selektionSpeichern(false, false, false, true, true, true, true, true, true);
						}
					});
				builder.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();						
						}
					});
				builder.create().show();
				return false;
			}
		}
		return true;
	}

	/**
	 * The same as US2, for the third ultrasound value.
	 */
	private boolean validateUs3() throws BusinessException {
		if(selektion.getUs3() != null) {
			BigDecimal offTestUsUg = DataUtil.getOffTestUsUg();
			BigDecimal offTestUsOg = DataUtil.getOffTestUsOg();
			BigDecimal offTestUsWarnungUg = DataUtil.getOffTestUsWarnungUg();
			BigDecimal offTestUsWarnungOg = DataUtil.getOffTestUsWarnungOg();
		
			if(offTestUsUg != null && selektion.getUs3().compareTo(offTestUsUg) == -1) {
				throw new BusinessException(getString(R.string.error_offtest_us_to_low, 3, offTestUsUg));
			}
			
			if(offTestUsOg != null && selektion.getUs3().compareTo(offTestUsOg) == 1) {
				throw new BusinessException(getString(R.string.error_offtest_us_to_high, 3, offTestUsOg));
			}

			if((offTestUsWarnungUg != null && selektion.getUs3().compareTo(offTestUsWarnungUg) == -1) || (offTestUsWarnungOg != null && selektion.getUs3().compareTo(offTestUsWarnungOg) == 1)) {
				AlertDialog.Builder builder = DialogUtil.prepareDialog(SelektionApkActivity.this, 
						getString(R.string.warning_offtest_us, 3, selektion.getUs3())
						, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The rerun continues with muscle depth.
							selektionSpeichern(false, false, false, false, true, true, true, true, true);
						}
					});
				builder.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();						
						}
					});
				builder.create().show();
				return false;
			}
		}
		return true;
	}

	/**
	 * Muscle depth is mandatory only when its capture is enabled. Its limits are whole numbers and
	 * are converted to BigDecimal before they are compared with the decimal measurement.
	 */
	private boolean validateMd() throws BusinessException {
		if(DataUtil.getMdErfassung()) {
			if(selektion.getMuskelDicke() == null) {
				throw new BusinessException(getString(R.string.error_offtest_md_mandatory));
			}
		}
		
		if(selektion.getMuskelDicke() != null) {
			Integer offTestMdUg = DataUtil.getOffTestMdUg();
			Integer offTestMdOg = DataUtil.getOffTestMdOg();
			Integer offTestMdWarnungUg = DataUtil.getOffTestMdWarnungUg();
			Integer offTestMdWarnungOg = DataUtil.getOffTestMdWarnungOg();
		
			// For example, with a lower limit of 40, a depth of 39.9 is rejected and 40.0 passes.
			if(offTestMdUg != null && selektion.getMuskelDicke().compareTo(BigDecimal.valueOf(offTestMdUg.intValue())) == -1) {
				throw new BusinessException(getString(R.string.error_offtest_md_to_low, offTestMdUg));
			}
			
			if(offTestMdOg != null && selektion.getMuskelDicke().compareTo(BigDecimal.valueOf(offTestMdOg.intValue())) == 1) {
				throw new BusinessException(getString(R.string.error_offtest_md_to_high, offTestMdOg));
			}

			if((offTestMdWarnungUg != null && selektion.getMuskelDicke().compareTo(BigDecimal.valueOf(offTestMdWarnungUg.intValue())) == -1) || 
					(offTestMdWarnungOg != null && selektion.getMuskelDicke().compareTo(BigDecimal.valueOf(offTestMdWarnungOg.intValue())) == 1)) {
				AlertDialog.Builder builder = DialogUtil.prepareDialog(SelektionApkActivity.this, 
						getString(R.string.warning_offtest_md, selektion.getMuskelDicke())
						, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The rerun continues with the left teat count.
							selektionSpeichern(false, false, false, false, false, true, true, true, true);
						}
					});
				builder.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();						
						}
					});
				builder.create().show();
				return false;
			}
		}
		return true;
	}

	/**
	 * The left teat count is always mandatory; left and right use the same four limits, and any
	 * null limit is skipped.
	 */
	private boolean validateZitzenLinks() throws BusinessException {
		if(selektion.getZitzenL() == null) {
			throw new BusinessException(getString(R.string.error_offtest_zitzen_mandatory));
		}
		
		// The limits are read again on every call, so values changed in DataUtil take effect on
		// the next save.
		Integer offTestZitzenUg = DataUtil.getOffTestZitzenUg();
		Integer offTestZitzenOg = DataUtil.getOffTestZitzenOg();
		Integer offTestZitzenWarnungUg = DataUtil.getOffTestZitzenWarnungUg();
		Integer offTestZitzenWarnungOg = DataUtil.getOffTestZitzenWarnungOg();
	
		if(offTestZitzenUg != null && selektion.getZitzenL().compareTo(offTestZitzenUg) == -1) {
			throw new BusinessException(getString(R.string.error_offtest_zitzen_to_low, offTestZitzenUg));
		}
		
		if(offTestZitzenOg != null && selektion.getZitzenL().compareTo(offTestZitzenOg) == 1) {
			throw new BusinessException(getString(R.string.error_offtest_zitzen_to_high, offTestZitzenOg));
		}
	
		if((offTestZitzenWarnungUg != null && selektion.getZitzenL().compareTo(offTestZitzenWarnungUg) == -1) || (offTestZitzenWarnungOg != null && selektion.getZitzenL().compareTo(offTestZitzenWarnungOg) == 1)) {
			AlertDialog.Builder builder = DialogUtil.prepareDialog(SelektionApkActivity.this, 
					getString(R.string.warning_offtest_zitzen, selektion.getZitzenL())
					, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The rerun continues with the right teat count.
						selektionSpeichern(false, false, false, false, false, false, true, true, true);
					}
				});
			builder.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();						
					}
				});
			builder.create().show();
			return false;
		}
		return true;
	}
	
	/**
	 * The same rules as the left side, applied to the right teat count.
	 */
	private boolean validateZitzenRechts() throws BusinessException {
		if(selektion.getZitzenR() == null) {
			throw new BusinessException(getString(R.string.error_offtest_zitzen_mandatory));
		}
		
		Integer offTestZitzenUg = DataUtil.getOffTestZitzenUg();
		Integer offTestZitzenOg = DataUtil.getOffTestZitzenOg();
		Integer offTestZitzenWarnungUg = DataUtil.getOffTestZitzenWarnungUg();
		Integer offTestZitzenWarnungOg = DataUtil.getOffTestZitzenWarnungOg();
	
		if(offTestZitzenUg != null && selektion.getZitzenR().compareTo(offTestZitzenUg) == -1) {
			throw new BusinessException(getString(R.string.error_offtest_zitzen_to_low, offTestZitzenUg));
		}
		
		if(offTestZitzenOg != null && selektion.getZitzenR().compareTo(offTestZitzenOg) == 1) {
			throw new BusinessException(getString(R.string.error_offtest_zitzen_to_high, offTestZitzenOg));
		}
	
		if((offTestZitzenWarnungUg != null && selektion.getZitzenR().compareTo(offTestZitzenWarnungUg) == -1) || (offTestZitzenWarnungOg != null && selektion.getZitzenR().compareTo(offTestZitzenWarnungOg) == 1)) {
			AlertDialog.Builder builder = DialogUtil.prepareDialog(SelektionApkActivity.this, 
					getString(R.string.warning_offtest_zitzen, selektion.getZitzenR())
					, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The rerun continues with the faulty-teat checks.
						selektionSpeichern(false, false, false, false, false, false, false, true, true);
					}
				});
			builder.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();						
					}
				});
			builder.create().show();
			return false;
		}
		return true;
	}
	
	/**
	 * The faulty-teat count is mandatory. It has only an upper hard limit, so any low value,
	 * including 0, passes the hard check and can at most trigger the warning.
	 */
	private boolean validateMangelzitzenLinks() throws BusinessException {
		if(selektion.getMangelZitzenLinks() == null) {
			throw new BusinessException(getString(R.string.error_offtest_mangelzitzen_mandatory));
		}
		
		DataUtil.getOffTestMangelZitzenUg();
		Integer offTestMangelZitzenOg = DataUtil.getOffTestMangelZitzenOg();
		Integer offTestMangelZitzenWarnungUg = DataUtil.getOffTestMangelZitzenWarnungUg();
		Integer offTestMangelZitzenWarnungOg = DataUtil.getOffTestMangelZitzenWarnungOg();
		
		// This is the only hard limit for this count.
		if(offTestMangelZitzenOg != null && selektion.getMangelZitzenLinks().compareTo(offTestMangelZitzenOg) == 1) {
			throw new BusinessException(getString(R.string.error_offtest_mangelzitzen_to_high, offTestMangelZitzenOg));
		}
	
		if((offTestMangelZitzenWarnungUg != null && selektion.getMangelZitzenLinks().compareTo(offTestMangelZitzenWarnungUg) == -1) || (offTestMangelZitzenWarnungOg != null && selektion.getMangelZitzenLinks().compareTo(offTestMangelZitzenWarnungOg) == 1)) {
			AlertDialog.Builder builder = DialogUtil.prepareDialog(SelektionApkActivity.this, 
					getString(R.string.warning_offtest_mangelzitzen, selektion.getMangelZitzenLinks())
					, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The rerun leaves only the right faulty-teat check enabled.
						selektionSpeichern(false, false, false, false, false, false, false, false, true);
					}
				});
			builder.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();						
					}
				});
			builder.create().show();
			return false;
		}
		return true;
	}
	
	/**
	 * The same rules as the left faulty-teat count.
	 */
	private boolean validateMangelzitzenRechts() throws BusinessException {
		if(selektion.getMangelZitzenRechts() == null) {
			throw new BusinessException(getString(R.string.error_offtest_mangelzitzen_mandatory));
		}
		
		DataUtil.getOffTestMangelZitzenUg();
		Integer offTestMangelZitzenOg = DataUtil.getOffTestMangelZitzenOg();
		Integer offTestMangelZitzenWarnungUg = DataUtil.getOffTestMangelZitzenWarnungUg();
		Integer offTestMangelZitzenWarnungOg = DataUtil.getOffTestMangelZitzenWarnungOg();
		
		if(offTestMangelZitzenOg != null && selektion.getMangelZitzenRechts().compareTo(offTestMangelZitzenOg) == 1) {
			throw new BusinessException(getString(R.string.error_offtest_mangelzitzen_to_high, offTestMangelZitzenOg));
		}
	
		if((offTestMangelZitzenWarnungUg != null && selektion.getMangelZitzenRechts().compareTo(offTestMangelZitzenWarnungUg) == -1) || (offTestMangelZitzenWarnungOg != null && selektion.getMangelZitzenRechts().compareTo(offTestMangelZitzenWarnungOg) == 1)) {
			AlertDialog.Builder builder = DialogUtil.prepareDialog(SelektionApkActivity.this, 
					getString(R.string.warning_offtest_mangelzitzen, selektion.getMangelZitzenRechts())
					, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The rerun disables all flagged checks, so only the date, body length and
						// bursa are still checked.
						selektionSpeichern(false, false, false, false, false, false, false, false, false);
					}
				});
			builder.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();						
					}
				});
			builder.create().show();
			return false;
		}
		return true;
	}
	
	/**
	 * Body length is optional. When it is present, it must lie within whichever of the min and max
	 * limits are configured; it throws when outside and otherwise returns true.
	 */
	private boolean validateKoerperLaenge() throws BusinessException {
		if(selektion.getKoerperLaenge() != null) {
			// Min.compareTo(value) == 1 means the value is below the minimum; for example, with a
			// minimum of 100, a length of 99 is rejected.
			if(DataUtil.getMinKoerperLaenge() != null && DataUtil.getMinKoerperLaenge().compareTo(selektion.getKoerperLaenge()) == 1) {
				throw new BusinessException(getString(R.string.error_offtest_bodylength_to_low, DataUtil.getMinKoerperLaenge()));
			} else if(DataUtil.getMaxKoerperLaenge() != null && DataUtil.getMaxKoerperLaenge().compareTo(selektion.getKoerperLaenge()) == -1) {
				throw new BusinessException(getString(R.string.error_offtest_bodylength_to_high, DataUtil.getMaxKoerperLaenge()));
			}
		}
		return true;
	}

	/**
	 * The bursa count is optional; when present it must not be negative, and it must not exceed
	 * the configured maximum when one is set.
	 */
	private boolean validateSchleimbeutel() throws BusinessException {
		if(selektion.getSchleimbeutel() != null) {
			// Zero is allowed; only values from -1 down are rejected here.
			if(selektion.getSchleimbeutel().compareTo(Integer.valueOf(0)) == -1) {
				throw new BusinessException(getString(R.string.error_offtest_bursa_to_low));
			} else if(DataUtil.getMaxSchleimbeutel() != null && DataUtil.getMaxSchleimbeutel().compareTo(selektion.getSchleimbeutel()) == -1) {
				throw new BusinessException(getString(R.string.error_offtest_bursa_to_high, DataUtil.getMaxSchleimbeutel()));
			}
		}
		return true;
	}

	/**
	 * Rejects a breeding ID that conflicts with existing data; an empty field skips every check.
	 * It runs before the ID is stored on the record, and it reads the ID from the view text.
	 */
	private boolean validateZuchtId() throws BusinessException {
		if(zuchtId.getText() != null && !"".equals(zuchtId.getText().toString())) {
			if(DataUtil.zuchtIdAssigned(NumberUtil.getInteger(zuchtId))) {
				throw new BusinessException(getString(R.string.error_zuchtid_already_assigned, NumberUtil.getInteger(zuchtId)));
			}

			// The last five characters of the ID act as the animal number; for example, 1234567
			// gives 34567.
			String saunrStr = zuchtId.getText().toString().substring(zuchtId.getText().toString().length() - 5);
			if(selektion.getGeschlecht().equals(2) && DataUtil.sauNrAssigned(NumberUtil.getInteger(saunrStr))) {
				throw new BusinessException(getString(R.string.error_saunr_already_assigned, saunrStr));
			}
			
			if(selektion.getGeschlecht().equals(1) && DataUtil.eberNrAssigned(NumberUtil.getInteger(saunrStr))) {
				throw new BusinessException(getString(R.string.error_ebernr_already_assigned, NumberUtil.getInteger(saunrStr)));
			}
			
			// This record's pk is passed along with the five-character number for the pattern
			// check.
			if(DataUtil.zuchtIdPatternAssigned(saunrStr, selektion.getPk())) {
				throw new BusinessException(getString(R.string.error_zuchtid_pattern_already_assigned, saunrStr));
			}
		}

		return true;
	}
	
	/**
	 * Applies a proposed selection date after checking it against today and the age limits. An
	 * error only shows a message and keeps the previous date on the record, while a warning leaves
	 * the choice to its dialog, and a date with no problems is applied at once.
	 */
	private void checkOffTestAge(final Date offTestDate) {
		// The button is cleared first, so after an error it stays blank, even though the record
		// still holds its earlier date.
		datumButton.setText(null);
		if(offTestDate != null) {
			final Date selektionsDatum = selektion.getDatum();
			Long alter = DateUtil.getDifferenceDays(offTestDate, selektion.getGebDatum());
			Integer offTestAlterWarnungUg = DataUtil.getOffTestAlterWarnungUg();
			Integer offTestAlterWarnungOg = DataUtil.getOffTestAlterWarnungOg();
			Integer offTestAlterUg = DataUtil.getOffTestAlterUg();
			Integer offTestAlterOg = DataUtil.getOffTestAlterOg();
			
			// A date later than now is rejected before the age checks run.
			if(offTestDate.compareTo(new Date()) == 1) {
				DialogUtil.showDialog(this, getString(R.string.error_offtest_date_infuture));
			} else if(offTestAlterUg != null && alter < offTestAlterUg) {
				DialogUtil.showDialog(this, getString(R.string.error_offtest_age_to_low, offTestAlterUg, alter));
			} else if(offTestAlterOg != null && alter > offTestAlterOg) {
				DialogUtil.showDialog(this, getString(R.string.error_offtest_age_to_high, offTestAlterOg, alter));
			} else if((offTestAlterWarnungUg != null && alter < offTestAlterWarnungUg) || (offTestAlterWarnungOg != null && offTestAlterWarnungOg < alter)) {
				AlertDialog.Builder builder = DialogUtil.prepareDialog(SelektionApkActivity.this, 
						getString(R.string.warning_offtest_age, alter)
						, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Confirming applies the proposed date and refreshes both the button
							// and the age shown.
							selektion.setDatum(offTestDate);
							datumButton.setText(DateFormat.getDateFormat(getApplicationContext()).format(selektion.getDatum()));
							offTestAlter.setText(String.valueOf(DateUtil.getDifferenceDays(selektion.getDatum(), selektion.getGebDatum())));
						}
					});
				builder.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancelling puts back the date captured before the dialog and shows
							// it again, or leaves the button blank if the record had no date.
							selektion.setDatum(selektionsDatum);
							if(selektion.getDatum() != null) {
								datumButton.setText(DateFormat.getDateFormat(getApplicationContext()).format(selektion.getDatum()));
								offTestAlter.setText(String.valueOf(DateUtil.getDifferenceDays(selektion.getDatum(), selektion.getGebDatum())));
							} else {
								datumButton.setText(null);
							}
						}
					});
				builder.create().show();
			} else {
				// Within all limits, the date is applied without asking.
				selektion.setDatum(offTestDate);
				datumButton.setText(DateFormat.getDateFormat(getApplicationContext()).format(selektion.getDatum()));
				offTestAlter.setText(String.valueOf(DateUtil.getDifferenceDays(selektion.getDatum(), selektion.getGebDatum())));
			}
		}
	}
	
	/**
	 * A single click handler for the date, cancel, OK, delete and note buttons, told apart by view
	 * id; a BusinessException from any of them is shown as a dialog.
	 */
	private class ButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				if(v.getId() == datumButton.getId()) {
					Calendar date = Calendar.getInstance();
					if(selektion != null && selektion.getDatum() != null)
						date.setTime(selektion.getDatum());
			
					new DatePickerDialog(SelektionApkActivity.this, new DateListener(), date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
				} else if(v.getId() == cancelButton.getId()) {
					setResult(Activity.RESULT_OK);
					SelektionApkActivity.this.finish();
				} else if(v.getId() == okButton.getId()) {
					// A fresh save enables every warning-capable check.
					selektionSpeichern(true, true, true, true, true, true, true, true, true);
				} else if(v.getId() == deleteButton.getId()) {
					selektionLoeschen();
				} else if(v.getId() == notizButton.getId()) {
					NotizUtil.showNotiz(SelektionApkActivity.this);
				}
			} catch (BusinessException e) {
				DialogUtil.showDialog(SelektionApkActivity.this, e.getMessage());
			}
		}	
	}
	
	/**
	 * Turns the picked date into a Date and passes it to checkOffTestAge; it does not set the
	 * record's date by itself.
	 */
	private class DateListener implements DatePickerDialog.OnDateSetListener {
		@Override
		public void onDateSet(DatePicker datePicker, int year, int month, int day) {
			// Only year, month and day are set, so the time of day stays the current time; because
			// of this, picking today is not treated as a future date by checkOffTestAge.
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, month);
			cal.set(Calendar.DAY_OF_MONTH, day);
			Date offTestDate = cal.getTime();
			
			checkOffTestAge(offTestDate);
		}
	}
}
