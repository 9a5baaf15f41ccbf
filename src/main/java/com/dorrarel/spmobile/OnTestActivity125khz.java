/*
 * Shows one selektion passed in the intent for OnTest entry, lets the user set OnTest date,
 * weight, stall, transponder and Buchtnummer, and saves it. onStart fills the fields once from the
 * intent. onTestSpeichern copies the fields back, validateData checks the weight against RasseDTO
 * or default bounds, and SelektionPersistenceTask persists the result. DateListener checks a
 * chosen date against age limits from DataUtil. onResume opens the 125 kHz LF reader, whose tag
 * messages reach LFHandler to fill the transponder field, and onStop closes it; all handlers share
 * the single selektion object and the tagFound flag.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.handheld.LF125K.Lf125KManager;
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
import com.dorrarel.spmobile.dto.HistoryDTO;
import com.dorrarel.spmobile.dto.RasseDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class OnTestActivity125khz extends Activity implements IServerStateListener, IHistoryActivity {
	
	/**
	 * Tag for Logging
	 */
	@SuppressWarnings("CanBeFinal")
	private String TAG = "OnTestActivity125khz";
	/**
	* EditField for Tier ID
	*/
	private EditText tierId;
	/**
	 * Comment Button
	 */
	private ImageButton notizButton;
	/**
	 * TextView for Field Title
	 */
	private TextView fieldTitle;
	/**
	 * Cancel Button
	 */
	private ImageButton cancelButton;
	/**
	 * Ok Button
	 */
	private ImageButton okButton;
	/**
	 * Date Button
	 */
	private Button datumButton;
	/**
	 * Ontest Age
	 */
	private TextView onTestAlter;
	/**
	 * Gewicht Field
	 */
	private EditText gewicht;
	/**
	 * Stall Field
	 */
	private EditText stallNr;
	/**
	 * Transponder Field
	 */
	private EditText transponder;
	/**
	 * Bucht Field
	 */
	private EditText buchtNr;
	/**
	 * Loeschen Button
	 */
	private ImageButton deleteButton;
	/**
	 * Scanner Button
	 */
	private ImageButton scannerButton;
	/**
	 * Broadcast receiver for connectivity (network receiver)
	 */
	private ConnectivityReceiver connectivityReceiver;
	/**
	 * ImageView to show server state
	 */
	private ImageView serverState = null;
	/**
	 * Selektion zur OnTest Bearbeitung
	 */
	private SelektionDTO selektion = null;
	/**
	 * Progress dialog
	 */
	private Dialog progress = null;
	/**
	 * Flag whether a tag was found before the scan timeout
	 */
	private boolean tagFound = false;
	/**
	 * LF Manager to start scanning for transponder
	 */
	private Lf125KManager manager;
	/**
	 * Formatter used for Gewicht
	 */
	private DecimalFormat formatGewicht = new DecimalFormat("##0.0");
	/**
	 * Handler to handle LF messages
	 */
	private Handler lfHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);
		setContentView(R.layout.activity_ontest);

		ButtonListener btnListener = new ButtonListener();
		cancelButton = (ImageButton) findViewById(R.id.cancelButton);
		okButton = (ImageButton) findViewById(R.id.okButton);
		deleteButton = (ImageButton) findViewById(R.id.deleteButton);
		// Hidden until fillData finds an OnTest date already stored for the selektion.
		deleteButton.setVisibility(View.INVISIBLE);
		deleteButton.setOnClickListener(btnListener);
		
		notizButton = (ImageButton)findViewById(R.id.noteButton);
		notizButton.setOnClickListener(btnListener);
		
		fieldTitle = (TextView) findViewById(R.id.fieldTitle);
		fieldTitle.setText(R.string.title_activity_ontest);
		tierId = (EditText) findViewById(R.id.fieldTierID);
		datumButton = (Button) findViewById(R.id.datumButton);
		onTestAlter = (TextView) findViewById(R.id.onTestAlter);
		gewicht = (EditText) findViewById(R.id.gewicht);
		stallNr = (EditText) findViewById(R.id.stallnr);
		transponder = (EditText) findViewById(R.id.transponder);
		buchtNr = (EditText) findViewById(R.id.buchtnr);

		cancelButton.setOnClickListener(btnListener);
		okButton.setOnClickListener(btnListener);
		datumButton.setOnClickListener(btnListener);
		
		scannerButton = (ImageButton) findViewById(R.id.scannerButton);
		scannerButton.setOnClickListener(btnListener);
		
		serverState = (ImageView) findViewById(R.id.serverState);
		// The receiver is handed this activity so it can report server state through
		// serverGoneOnline and serverGoneOffline.
		connectivityReceiver = new ConnectivityReceiver(this);
		
		// Created here, before onResume, because manager.open needs this handler to deliver
		// scanned tags.
		lfHandler = new LFHandler();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Loads from the intent only on the first start; after onStop the activity keeps
			// selektion, so edits made on screen survive a return to the foreground.
			if (selektion == null)
				fillData();
		} catch (BusinessException e) {
			DialogUtil.showDialog(this, e.getMessage());
		}
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		
		// Paired with unregisterReceiver in onStop, so the receiver is only active between these
		// two callbacks.
		registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
		// Starts a fresh server state check with the base context each time the activity resumes.
		ServerStateTask serverStateTask = new ServerStateTask();
		serverStateTask.execute(getBaseContext());
		
		//Powerup LF manager
		if ((manager == null) && (manager = new Lf125KManager()) != null) {
			// If the reader cannot be opened, the manager is dropped and the scan button removed,
			// so the user cannot start a scan.
			if (!manager.open(lfHandler)) {
				manager = null;
				scannerButton.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		unregisterReceiver(connectivityReceiver);
		//Shutdown LF manager
		if (manager != null) {
			// Closing and nulling the manager lets onResume open a fresh one the next time.
			manager.close();
			manager = null;
		}
	}
	
	@Override
	public void serverGoneOnline() {
		serverState.setImageResource(R.drawable.ledgreen);
	}
	
	@Override
	public void serverGoneOffline() {
		serverState.setImageResource(R.drawable.ledred);
	}

	/**
	 * Schreibt die History für die selektion
	 * @throws BusinessException
	 */
	@Override
	public void writeHistory() throws BusinessException {
		HistoryDTO historyDTO = null;
		// An existing OnTest history entry for this selektion is updated rather than a second one
		// created; only a new entry needs the selektion key set.
		historyDTO = DataUtil.getHistorySelektion(selektion.getPk(), HistoryDTO.AKTION_ONTEST);
		
		if (historyDTO == null) {
			historyDTO = new HistoryDTO();
			historyDTO.setPkSelektion(selektion.getPk());
		}
		historyDTO.setAktion(HistoryDTO.AKTION_ONTEST);
		historyDTO.setDatum(new Date());
		DataUtil.saveHistory(historyDTO);
	}

	/**
	 * Lädt die Daten in die UI Feldern
	 * @throws BusinessException
	 */ 
	private void fillData() throws BusinessException {
		// The selektion arrives as the intent extra "selektion"; all later edits and saves work on
		// this one object.
		selektion = (SelektionDTO) getIntent().getExtras().get("selektion");

		tierId.setText(selektion.getTaetowierNr());
		// Checked before today's date is filled in below, so delete is offered only when an OnTest
		// date was already stored.
		if (selektion.getOnTestDatum() != null)
			deleteButton.setVisibility(View.VISIBLE);
		else
			deleteButton.setVisibility(View.INVISIBLE);
		EtInfoZeileHelper.fillFields(this,  selektion);

		// Ohne OnTest-Datum wird das heutige Datum vorbelegt
		if (selektion.getOnTestDatum() == null) {
			Calendar cal;
			cal = Calendar.getInstance();
			datumButton.setText(DateFormat.getDateFormat(this.getApplicationContext()).format(cal.getTime()));
			// Writing today's date into selektion as well means validateData finds a date even if
			// the user never opens the picker.
			selektion.setOnTestDatum(cal.getTime());
		} else
			datumButton.setText(DateFormat.getDateFormat(this.getApplicationContext()).format(selektion.getOnTestDatum()));
		
		if (selektion.getOnTestGewicht() != null)
			this.gewicht.setText(formatGewicht.format(selektion.getOnTestGewicht()));
		
		if (selektion.getStallnummer() != null)
			this.stallNr.setText(selektion.getStallnummer().toString());

		if (selektion.getTransponder() != null)
			this.transponder.setText(selektion.getTransponder().toString());

		if (selektion.getBuchtnummer() != null)
			this.buchtNr.setText(selektion.getBuchtnummer().toString());
		
		displayOnTestAlter();
	}
	
	/**
	 * Displays calculated OnTest age in OnTest field
	 */
	private void displayOnTestAlter() {
		// The age is the DateUtil day difference between the OnTest date and the birth date; if
		// either date is missing, the field is cleared.
		if ((selektion.getOnTestDatum() != null) && (selektion.getGebDatum() != null))
			this.onTestAlter.setText(String.valueOf(DateUtil.getDifferenceDays(selektion.getOnTestDatum(), selektion.getGebDatum())));
		else
			this.onTestAlter.setText(null);
	}
	
	/**
	 * Speichert die Daten in der Datenbank
	 * @param warnung whether check for warning within method or not
	 */
	private void onTestSpeichern(boolean warnung) {
		try {
			// An empty ID is stored as null so the mandatory check below treats it as missing.
			if ((tierId.getText() != null) && (StringUtil.convertEmptyToNull(tierId.getText().toString()) != null))
				selektion.setTaetowierNr(tierId.getText().toString());
			else
				selektion.setTaetowierNr(null);
			
			// Tätowiernummer ist bei Geschlecht 2 verpflichtend, wenn die Geburt mehr als zwei Tage zurückliegt
			if ((((selektion.getGeschlecht().equals(2))) && 
					(selektion.getTaetowierNr() == null) &&  
					(DateUtil.getDifferenceDays(new Date(), selektion.getGebDatum()) > 2)))
				throw new BusinessException(getString(R.string.error_tierid_mandatory));
			
			// Field values are copied into selektion before validation, so validateData and the
			// persistence task both see the current screen state.
			selektion.setOnTestGewicht(NumberUtil.getBigDecimal(gewicht, "##0.0"));
			selektion.setStallnummer(stallNr.getText().toString());
			selektion.setTransponder(NumberUtil.getLong(transponder));
			selektion.setBuchtnummer(buchtNr.getText().toString());

			// validateData either throws, returns false after opening a weight warning dialog, or
			// returns true; only true saves here, and the warning's confirm button re-enters this
			// method with warnung false.
			if (validateData(warnung)) {
				// Speichere den daten
				SelektionPersistenceTask selektionPersistenz = new SelektionPersistenceTask(this, true, null);
				selektionPersistenz.execute(selektion, true);
				// After the save is started, the stall, OnTest date and Buchtnummer are also
				// remembered in DataUtil.
				DataUtil.setCurrentStallnr(selektion.getStallnummer());
				DataUtil.setCurrentOnTestDatum(selektion.getOnTestDatum());
				DataUtil.setCurrentBuchtnr(selektion.getBuchtnummer());
			}
		} catch (Exception e) {
			// Any exception, including the validation errors from validateData, is shown in a
			// dialog and nothing is saved.
			DialogUtil.showDialog(this, e.getMessage());
		}
	}

	/**
	 * Validiert die Daten
	 * @param warnung whether warning dialog should be shown or not
	 * @return true = data valid
	 */
	private boolean validateData(boolean warnung) throws BusinessException {
		// Hard checks throw a BusinessException that onTestSpeichern shows; only the warning case
		// returns false.
		if (selektion.getOnTestDatum() == null)
			throw new BusinessException(this.getString(R.string.error_ontest_date_mandatory));
		
		if (selektion.getOnTestGewicht() == null)
			throw new BusinessException(this.getString(R.string.error_ontest_weight_mandatory));

		// ********* Gewichte Limit ***************
		
		// Default-Grenzen, die von den Grenzen der Rasse überschrieben werden
		BigDecimal gewichtUG = BigDecimal.valueOf(10);
		BigDecimal gewichtOG = BigDecimal.valueOf(60);
		BigDecimal tempGewicht = null;

		// The RasseDTO limits replace the defaults of 10 and 60 only where the RasseDTO value is
		// present.
		RasseDTO rasse = DataUtil.getRasse(selektion.getRasseId());
		if (rasse != null) {			
			tempGewicht = rasse.getOnTestGewichtUg();
			
			if (tempGewicht != null)
				gewichtUG = tempGewicht;
			
			tempGewicht = rasse.getOnTestGewichtOg();
			
			if  (tempGewicht != null)
				gewichtOG = tempGewicht;
		}
		
		// Bounds are inclusive: with the defaults, 60 and 10 pass, 60.1 throws too high and 9.9
		// throws too low.
		if (selektion.getOnTestGewicht().compareTo(gewichtOG) == 1)
			throw new BusinessException(this.getString(R.string.error_ontest_weight_to_high, gewichtOG));

		if (selektion.getOnTestGewicht().compareTo(gewichtUG) == -1)
			throw new BusinessException(this.getString(R.string.error_ontest_weight_to_low, gewichtUG));
		
		// ********* Gewichte Warning Limit ***************
		
		if (warnung) {
			// The warning bounds restart from 10 and 60 and are overridden by the RasseDTO warning
			// limits; without a RasseDTO no warning is checked.
			gewichtUG = BigDecimal.valueOf(10);
			gewichtOG = BigDecimal.valueOf(60);
			
			if (rasse != null) {			
				tempGewicht = rasse.getOnTestGewichtWarnungOg();
				
				if (tempGewicht != null)
					gewichtOG = tempGewicht;
				
				tempGewicht = rasse.getOnTestGewichtWarnungUg();
				
				if  (tempGewicht != null)
					gewichtUG = tempGewicht;
				
				// Example: hard limits 10 to 60, warning limits 20 to 40 and weight 45 pass the
				// hard check, but 45 exceeds 40, so the dialog opens and false is returned;
				// confirming calls onTestSpeichern(false), which skips this block and saves.
				if  ((selektion.getOnTestGewicht().compareTo(gewichtUG) == -1) || 
						(selektion.getOnTestGewicht().compareTo(gewichtOG) == 1)) {
					AlertDialog.Builder alertDialog = DialogUtil.prepareDialog(this, this.getString(R.string.warning_ontest_weight, selektion.getOnTestGewicht()), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							onTestSpeichern(false);
						}
					});
					
					alertDialog.setNegativeButton(this.getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int which) {
					    	dialog.cancel();
					    }
					});
					
					alertDialog.create().show();
			    	
			    	// Returning false stops onTestSpeichern from saving now; saving then depends
			    	// only on the dialog's confirm button.
			    	return false;
				}
			}
		}
		
		return true;
	}

	/**
	 * Loescht die OnTest Daten für die Selektion aus der Datenbank
	 */
	private void selektionLoeschen() throws BusinessException {
		// Only the OnTest date and weight are cleared; stall, transponder and Buchtnummer stay in
		// the selektion saved locally.
		selektion.setOnTestDatum(null);
		selektion.setOnTestGewicht(null);

		DataUtil.saveSelektionLocal(selektion);
		
	    // The activity closes only after the user acknowledges the message.
	    DialogUtil.showDialog(this, this.getString(R.string.message_delete_ontest_successful), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				OnTestActivity125khz.this.finish();
			}
		});
	}

	/**
	 * ButtonListener for Ontest Activity
	 */
	private class ButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			try {
				// Buttons are told apart by comparing view ids with the fields set in onCreate.
				if (view.getId() == datumButton.getId()) {
					// Kalender mit dem OnTest-Datum der Selektion vorbelegen
					Calendar cal = Calendar.getInstance();
					// The picker opens on the selektion's OnTest date, or on today when there is
					// none.
					if ((selektion != null) && (selektion.getOnTestDatum() != null))
						cal.setTime(selektion.getOnTestDatum());

					DatePickerDialog datePickDlg;
					datePickDlg = new DatePickerDialog(OnTestActivity125khz.this, new DateListener(),
							cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
					datePickDlg.show();

				} else if (view.getId() == cancelButton.getId()) {
					// Cancel finishes with RESULT_OK and does not save.
					setResult(RESULT_OK);
					finish();
				} else if (view.getId() == okButton.getId()) {
					onTestSpeichern(true);
				} else if (view.getId() == deleteButton.getId()) {
					selektionLoeschen();
				} else if (view.getId() == notizButton.getId()) {
					NotizUtil.showNotiz(OnTestActivity125khz.this);
				} else if (view.getId() == scannerButton.getId()) {
					// The progress dialog stays up until LFHandler reports a tag or the 5000 ms
					// timer below finds none.
					progress = MyProgressDialog.create( OnTestActivity125khz.this, R.string.title_scan_transponder, null);
					progress.show();
					if (manager != null) {
						// Reset before each scan so the timer judges only this scan.
						tagFound = false;
						manager.start();
					}
					// The timer runs on this thread's looper, the same one LFHandler was created
					// on, so tagFound is only touched from one thread.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// If a tag arrived in time, LFHandler has already paused the reader
							// and closed the dialog, so nothing is done.
							if ((manager != null) && !tagFound) {
								if (progress != null)
									progress.dismiss();
								manager.pause();
								DialogUtil.showDialog(OnTestActivity125khz.this, OnTestActivity125khz.this.getString(R.string.message_no_transponder_found));
							}
						}
					}, 5000);
				}
			} catch (BusinessException e) {
				DialogUtil.showDialog(OnTestActivity125khz.this, e.getMessage());
			}
		}
	}
	
	/**
	 * Date Listener to check the selected date and show a dialog if the age is out of range
	 */
	private class DateListener implements DatePickerDialog.OnDateSetListener {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Kalender für Datum erstellen
			Calendar cal = Calendar.getInstance();
			// Only the date parts are set and the time of day stays at now, so choosing today does
			// not count as a future date below.
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, monthOfYear);
			cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			// Bisheriges Datum merken
			final Date oldDatum = selektion.getOnTestDatum();
			
			// All age checks below use this DateUtil day difference between the chosen date and
			// the birth date.
			Long differenceOnTestAndGeboreAndHeute = DateUtil.getDifferenceDays(cal.getTime(),
					selektion.getGebDatum());
			
			// Each of the four limits may be null, which turns that check off.
			final Integer ontestAlterWarnungVon = DataUtil.getOnTestAlterWarnungUg();
			final Integer ontestAlterWarnungBis = DataUtil.getOnTestAlterWarnungOg();
			Integer ontestAlterVon = DataUtil.getOnTestAlterUg();
			Integer ontestAlterBis = DataUtil.getOnTestAlterOg();
			final Date newOnTestDate = cal.getTime();
			
			// Checks run in order and the first that matches wins: future date, below minimum age,
			// above maximum age, outside the warning range, otherwise the date is taken. Example:
			// minimum 60, maximum 120, warning 70 to 110 and a difference of 65 pass the hard
			// limits but fall below 70, so the warning dialog decides. In the error branches the
			// selektion keeps its previous date.
			if (newOnTestDate.compareTo(new Date()) == 1)
				DialogUtil.showDialog(OnTestActivity125khz.this, getString(R.string.error_ontest_date_infuture));
			else if ((ontestAlterVon != null) && (differenceOnTestAndGeboreAndHeute < ontestAlterVon))
				 DialogUtil.showDialog(OnTestActivity125khz.this, OnTestActivity125khz.this.getString(R.string.error_ontest_age_to_low, ontestAlterVon, differenceOnTestAndGeboreAndHeute));
			else if ((ontestAlterBis != null) && (differenceOnTestAndGeboreAndHeute > ontestAlterBis))
					DialogUtil.showDialog(OnTestActivity125khz.this, OnTestActivity125khz.this.getString(R.string.error_ontest_age_to_high, ontestAlterBis, differenceOnTestAndGeboreAndHeute));
			else if (((ontestAlterWarnungVon != null) && (differenceOnTestAndGeboreAndHeute < ontestAlterWarnungVon)) ||
					((ontestAlterWarnungBis != null) && (differenceOnTestAndGeboreAndHeute > ontestAlterWarnungBis))) {
				// The dialog does not block here, so displayOnTestAlter at the end runs before the
				// user answers; the confirm path therefore calls it again after storing the new
				// date.
				AlertDialog.Builder alertDialog = DialogUtil.prepareDialog(OnTestActivity125khz.this, OnTestActivity125khz.this.getString(R.string.warning_ontest_age, differenceOnTestAndGeboreAndHeute), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						selektion.setOnTestDatum(newOnTestDate);
						datumButton.setText(DateFormat.getDateFormat(OnTestActivity125khz.this.getApplicationContext()).format(
								selektion.getOnTestDatum()));
						displayOnTestAlter();
					}
				});
				
				alertDialog.setNegativeButton(OnTestActivity125khz.this.getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				    	// The selektion was not changed before the dialog, so this re-shows the
				    	// earlier date, or clears the button when there was none.
				    	selektion.setOnTestDatum(oldDatum);
				    	if (selektion.getOnTestDatum() != null) {
					    	datumButton.setText(DateFormat.getDateFormat(OnTestActivity125khz.this.getApplicationContext()).format(
									selektion.getOnTestDatum()));
						} else {
							datumButton.setText(null);
						}
				    }
				});
				
				alertDialog.create().show();
			} else {
				selektion.setOnTestDatum(cal.getTime());
				datumButton.setText(DateFormat.getDateFormat(OnTestActivity125khz.this.getApplicationContext()).format(
						selektion.getOnTestDatum()));
			}
			
			// Runs on every path; in the error and warning branches it shows the age for the
			// unchanged date.
			displayOnTestAlter();
		}
	}
	
	/**
	 * Handler to handle messages from LF manager
	 */
	private class LFHandler extends Handler {
		@Override
        public void handleMessage(Message msg) {
			
    		// Only messages of type Lf125KManager.LF carry a scanned tag, under the bundle key
    		// "data".
    		if (msg.what == Lf125KManager.LF) {
	    		Bundle bundle = msg.getData();
	    		
	    		// Scan tag
	    		manager.pause();
	    		// Scanning is paused after the first tag; the text lands in the transponder field
	    		// and is parsed by NumberUtil.getLong on save.
	    		transponder.setText(bundle.getString("data"));
	    		// Setting tagFound makes the 5000 ms timer in ButtonListener do nothing.
	    		tagFound = true;
	    		if (progress != null)
					progress.dismiss();
    		}
        }
	}
}
