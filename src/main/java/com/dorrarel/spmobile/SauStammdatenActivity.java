/*
 * Shows and edits the master data of the sow held in DataUtil's current sow, and saves it in the
 * background. onResume copies that sow into the form through fillFields, creating an empty SauDTO
 * first if none is set. The OK button, or a RESULT_OK in onActivityResult, runs assignDataToObject
 * to check the form and write it back into that same shared object, then starts a
 * StammdatenPersistenceTask. A tag reader can fill the three OM fields: scan starts a background
 * inventory, and the first code passed to handleReceivedData is split into its parts. A local
 * broadcast receiver switches the server LED while the activity is visible.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrarel.spmobile.common.AT288ReaderUtil;
import com.dorrarel.spmobile.common.BerechtigungsUtil;
import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.common.ConnectivityReceiver;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.IAT288ReaderListener;
import com.dorrarel.spmobile.common.IServerStateListener;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.NumberUtil;
import com.dorrarel.spmobile.common.ProjekteUtil;
import com.dorrarel.spmobile.common.ServerStateTask;
import com.dorrarel.spmobile.common.StammdatenPersistenceTask;
import com.dorrarel.spmobile.dto.HistoryDTO;
import com.dorrarel.spmobile.dto.KommentarDTO;
import com.dorrarel.spmobile.dto.KommentarListeDTO;
import com.dorrarel.spmobile.dto.ProjektDTO;
import com.dorrarel.spmobile.dto.ProjektListeDTO;
import com.dorrarel.spmobile.dto.RasseDTO;
import com.dorrarel.spmobile.dto.RassenListeDTO;
import com.dorrarel.spmobile.dto.SauDTO;
import com.dorrarel.spmobile.dto.Status;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SauStammdatenActivity extends Activity implements IServerStateListener, IAT288ReaderListener, IHistoryActivity {

	/**
	 * Log tag used by the error logging in handleReceivedData and scan.
	 */
	private String TAG = "SauStammdatenActivity";
	
	private TextView fieldTitle;
	private ImageButton cancelButton;
	private ImageButton okButton;
	
	private Button gebDatum;
	private TextView sauNummer;
	private EditText verbandsNummerTaet;
	private EditText taetowierNummer;
	private EditText omLfbis;
	private EditText omPrefix;
	private EditText omLfdnr;
	private EditText gruppe;
	private Spinner rasse;
	private Button ausgeschieden;
	private EditText notiz;
	private EditText vater;
	private EditText mutter;
	private Spinner ausgeschiedenKommentar;
	private ImageButton notizButton;

	private ConnectivityReceiver connectivityReceiver;
	private ProjekteUtil projekteUtil;
	private ImageButton scanButton;

	/**
	 * LED image switched between green and red by serverGoneOnline and serverGoneOffline.
	 */
	private ImageView serverState = null;
	
	/**
	 * Reader obtained in initReader; it may stay null, and onResume then keeps the scan button
	 * hidden.
	 */
	private AT288ReaderUtil readerUtil = null;
	/**
	 * Set by the first handleReceivedData call of a scan and reset by beforeScan, so later codes
	 * from the same scan are ignored.
	 */
	private boolean omReceived = false;
	/**
	 * Progress dialog shown by scan and dismissed in afterScan; it stays null until the first
	 * scan.
	 */
	private Dialog progress = null;
	
	@Override
	public void afterConnect() {
		// The scan button only appears once the reader reports state 3, the same check onResume
		// makes.
		if (readerUtil.getState() == 3) {
			scanButton.setVisibility(View.VISIBLE);
		}
	}
	 
	@Override
	public void beforeConnect() {
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Replaces the standard action bar content with the app's shared custom layout.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);
		
		// force portrait
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_saustammdaten);

		ButtonListener buttonListener = new ButtonListener();
		cancelButton = (ImageButton) this.findViewById(R.id.cancelButton);
		okButton = (ImageButton) this.findViewById(R.id.okButton);
		notizButton = (ImageButton) this.findViewById(R.id.noteButton);
		notizButton.setOnClickListener(buttonListener);

		fieldTitle = (TextView) this.findViewById(R.id.fieldTitle);
		fieldTitle.setText(R.string.title_activity_stammdaten);

		sauNummer = (TextView) this.findViewById(R.id.fieldSaunr);
		sauNummer.requestFocus();

		verbandsNummerTaet = (EditText) this.findViewById(R.id.fieldVbnrTaet);
		taetowierNummer = (EditText) this.findViewById(R.id.fieldTaetowiernr);

		// Without this permission, the two tattoo number fields only display stored values;
		// assignDataToObject still copies their text back on save.
		if (!BerechtigungsUtil.editHbNummerEnabled()) {
			verbandsNummerTaet.setEnabled(false);
			taetowierNummer.setEnabled(false);
		}
		
		omLfbis = (EditText) this.findViewById(R.id.omLfbis);
		omPrefix = (EditText) this.findViewById(R.id.omPrefix);
		omLfdnr = (EditText) this.findViewById(R.id.omLfdnr);
		scanButton = (ImageButton) this.findViewById(R.id.scanButtonSau);
		
		gruppe = (EditText) this.findViewById(R.id.fieldGruppe);
		gebDatum = (Button) this.findViewById(R.id.gebDatum);
		rasse = (Spinner) this.findViewById(R.id.fieldRasse);
		ausgeschieden = (Button) this.findViewById(R.id.btnAusgeschieden);
		ausgeschiedenKommentar = (Spinner) this.findViewById(R.id.fieldAusgeschiedenKommentar);

		notiz = (EditText) this.findViewById(R.id.fieldNotiz);
		vater = (EditText) this.findViewById(R.id.fieldVater);
		mutter = (EditText) this.findViewById(R.id.fieldMutter);

		cancelButton.setOnClickListener(buttonListener);
		okButton.setOnClickListener(buttonListener);
		scanButton.setOnClickListener(buttonListener);
		gebDatum.setOnClickListener(buttonListener);
		ausgeschieden.setOnClickListener(buttonListener);

		serverState = (ImageView) this.findViewById(R.id.serverState);
		connectivityReceiver = new ConnectivityReceiver(this);
		
		// The two numbers are passed unchanged to ProjekteUtil; fillFields later has it add the
		// project buttons for the chosen date.
		projekteUtil = new ProjekteUtil(this, 4, 5);

		initReader();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		try {
			// Whatever activity returns here, the sow is saved on RESULT_OK; any other result
			// refills the form from the current sow and drops unsaved edits.
			if (resultCode == RESULT_OK) {
				sauSpeichern();
			} else {
				fillFields();
			}
		} catch (BusinessException be) {
			DialogUtil.showDialog(SauStammdatenActivity.this, be.getMessage());
			// After a failed check some fields of the shared sow may already hold the new values,
			// and the form is refilled from that state.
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
		
		// The scan button is shown only when the tag feature is enabled in Configuration, a reader
		// exists and its state is 3; every other case hides it.
		if (Configuration.etKzEnabled()) {
			if (readerUtil != null) {
				if (readerUtil.getState() == 3) {
					scanButton.setVisibility(View.VISIBLE);
				} else {
					scanButton.setVisibility(View.GONE);
				}
			} else {
				scanButton.setVisibility(View.GONE);
			}
		} else {
			scanButton.setVisibility(View.GONE);
		}
		
		// Runs on every resume, so edits typed into the form are replaced by the values held in
		// the current sow.
		loadStammdaten();

		// Registered here and unregistered in onStop; the receiver reports changes to this
		// activity as serverGoneOnline and serverGoneOffline.
		LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));

		ServerStateTask stateTask = new ServerStateTask();
		// Checks the server once in the background so the LED shows a state right after resuming.
		stateTask.execute(new Context[] { this.getBaseContext() });
	}

	@Override
	protected void onStop() {
		super.onStop();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
	 * One listener for every button; it picks the action by comparing the clicked view's id with
	 * each field's id.
	 */
	private class ButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == cancelButton.getId()) {
				finish();
			} else if (v.getId() == okButton.getId()) {
				try {
					// Checks that fail throw BusinessException and show their own message; any
					// other error shows a generic save error.
					sauSpeichern();
				} catch (BusinessException be) {
					DialogUtil.showDialog(SauStammdatenActivity.this, be.getMessage());
				} catch (Exception e) {
					DialogUtil.showDialog(SauStammdatenActivity.this, getString(R.string.error_save_saustammdaten));
				}
			} else if (v.getId() == gebDatum.getId()) {
				Calendar cal = Calendar.getInstance();
				// The picker opens on the birth date stored in the sow, not on the button's text,
				// so a date picked but not saved is not shown again; without a stored date it
				// opens on today.
				if (DataUtil.getCurrentSau() != null && DataUtil.getCurrentSau().getGebDatum() != null) {
					cal.setTime(DataUtil.getCurrentSau().getGebDatum());
				}
				DatePickerDialog d = new DatePickerDialog(SauStammdatenActivity.this, new DateListener(), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
				d.show();
			} else if (v.getId() == ausgeschieden.getId()) {
				Calendar cal = Calendar.getInstance();
				if (DataUtil.getCurrentSau() != null && DataUtil.getCurrentSau().getAusgeschieden() != null) {
					cal.setTime(DataUtil.getCurrentSau().getAusgeschieden());
				}
				DatePickerDialog d = new DatePickerDialog(SauStammdatenActivity.this, new AusgeschiedenDateListener(), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DAY_OF_MONTH));
				// The neutral button clears the text, which assignDataToObject treats as not
				// culled and uses to clear both the date and its comment.
				d.setButton(DialogInterface.BUTTON_NEUTRAL, "L\u00f6schen", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ausgeschieden.setText(null);
					}
				});
				d.show();
			} else if (v.getId() == scanButton.getId()) {
				scan();
			} else if (v.getId() == notizButton.getId()) {
				NotizUtil.showNotiz(SauStammdatenActivity.this);
			}
		}
	}
	
	private class DateListener implements DatePickerDialog.OnDateSetListener {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// A fresh Calendar keeps the current time of day; only year, month and day come from
			// the picker.
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.set(Calendar.YEAR, year);
			mCalendar.set(Calendar.MONTH, monthOfYear);
			mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			// Formatted with the device's short date format, the same format assignDataToObject
			// uses to parse it back.
			gebDatum.setText(android.text.format.DateFormat.getDateFormat(getApplicationContext()).format(mCalendar.getTime()));
		}
	};
	
	private class AusgeschiedenDateListener implements DatePickerDialog.OnDateSetListener {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.set(Calendar.YEAR, year);
			mCalendar.set(Calendar.MONTH, monthOfYear);
			mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			// Uses the same date format as the birth date, so assignDataToObject can parse both
			// with one formatter.
			ausgeschieden.setText(android.text.format.DateFormat.getDateFormat(getApplicationContext()).format(mCalendar.getTime()));
		}
	};

	private void initReader() {
		// getInstance may return null, for example when no reader can be used; the handle is then
		// not requested.
		readerUtil = AT288ReaderUtil.getInstance(this);
		if (readerUtil != null) {
			readerUtil.getHandle(this, AT288ReaderUtil.MODE_MULTIPLE);
		}
	}

	private void loadStammdaten() {
		// A missing current sow becomes an empty SauDTO, so a new sow is entered with the same
		// form and fillFields always has an object to read.
		if (DataUtil.getCurrentSau() == null) {
			DataUtil.setCurrentSau(new SauDTO());
		}
		fillFields();
	}

	private void fillFields() {
		// Each field is set from the current sow, and a missing number writes null so no old text
		// remains.
		sauNummer.setText(DataUtil.getCurrentSau().getSaunr());
		verbandsNummerTaet.setText(DataUtil.getCurrentSau().getVbNrTaet());
		taetowierNummer.setText(DataUtil.getCurrentSau().getTaetowierNr());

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

		// A sow without a birth date is given today's date in both the button and the sow object,
		// so saving without picking a date keeps today.
		if (DataUtil.getCurrentSau().getGebDatum() == null) {
			Calendar cal = Calendar.getInstance();
			gebDatum.setText(android.text.format.DateFormat.getDateFormat(this.getApplicationContext()).format(cal.getTime()));
			DataUtil.getCurrentSau().setGebDatum(cal.getTime());
		} else {
			gebDatum.setText(android.text.format.DateFormat.getDateFormat(this.getApplicationContext()).format(DataUtil.getCurrentSau().getGebDatum()));
		}

		RassenListeDTO rassen = DataUtil.loadRassen();
		// The breed list is reloaded on every fill, and the stored breed id is found in it through
		// DataUtil.getRasse and the adapter's getPosition.
		ArrayAdapter<RasseDTO> spinnerAdapter = new ArrayAdapter<RasseDTO>(this, android.R.layout.simple_spinner_item, rassen);
		this.rasse.setAdapter(spinnerAdapter);
		
		if (DataUtil.getCurrentSau().getRasseId() != null) {
			RasseDTO rasseDTO = DataUtil.getRasse(DataUtil.getCurrentSau().getRasseId());
			this.rasse.setSelection(spinnerAdapter.getPosition(rasseDTO));
		}
		
		if (DataUtil.getCurrentSau().getAusgeschieden() != null) {
			ausgeschieden.setText(android.text.format.DateFormat.getDateFormat(this.getApplicationContext()).format(DataUtil.getCurrentSau().getAusgeschieden()));
		}

		// comment type for culled sows
		List<Integer> ausgeschiedenTypen = new ArrayList<Integer>();
		ausgeschiedenTypen.add(7);

		// The project id comes from the first project that DataUtil.getProjekte returns for the
		// litter's datumAbf, or for today when the current litter has none; with no project it
		// stays null.
		Long projektId = null;
		Date datumAbf = DataUtil.getCurrentWurf().getDatumAbf();
		if (datumAbf == null) {
			datumAbf = new Date();
		}
		ProjektListeDTO projekte = DataUtil.getProjekte(datumAbf);
		if (projekte != null && !projekte.getProjekte().isEmpty()) {
			projektId = ((ProjektDTO) projekte.getProjekte().get(0)).getId();
		}

		// Comments are loaded for the culling type and that project id.
		KommentarListeDTO kommentarListe = DataUtil.loadKommentare(ausgeschiedenTypen, projektId);
		// The empty KommentarDTO at position 0 gives the spinner a no-comment choice; its id is
		// null, so assignDataToObject rejects it when a culling date is set.
		kommentarListe.add(0, new KommentarDTO());
		ArrayAdapter<KommentarDTO> spinnerAdapter2 = new ArrayAdapter<KommentarDTO>(this, android.R.layout.simple_spinner_item, kommentarListe);
		ausgeschiedenKommentar.setAdapter(spinnerAdapter2);

		if (DataUtil.getCurrentSau().getAusgeschiedenKommentar() != null) {
			// Finding the stored comment depends on getPosition matching it against the freshly
			// loaded list.
			ausgeschiedenKommentar.setSelection(spinnerAdapter2.getPosition(DataUtil.getCurrentSau().getAusgeschiedenKommentar()));
		}

		notiz.setText(DataUtil.getCurrentSau().getNotiz());
		vater.setText(DataUtil.getCurrentSau().getVater());
		mutter.setText(DataUtil.getCurrentSau().getMutter());
		
		// Project buttons use the same date that chose the comment project.
		projekteUtil.addProjektButtons(datumAbf);
	}

	private void sauSpeichern() throws BusinessException {
		assignDataToObject();
		// assignDataToObject has to succeed first; a BusinessException stops the save before the
		// task is created.
		StammdatenPersistenceTask persistenceTask = new StammdatenPersistenceTask(this, true, null);
		persistenceTask.execute(DataUtil.getCurrentSau());
	}

	public void assignDataToObject() throws BusinessException {
		// Checks run in this order: sow number present, sow number unique, birth date parsable,
		// then a culling comment when a culling date is set. Values already copied stay in the
		// shared sow when a later check throws.
		if (sauNummer.getText() == null || "".equals(sauNummer.getText().toString().trim())) {
			throw new BusinessException(getString(R.string.error_saunummer_mandatory));
		}
		SauDTO sauBySaunummer = DataUtil.getSau(sauNummer.getText().toString().trim());
		// Another sow with this number is a conflict, unless it has the same pk as the sow being
		// edited; for a sow without a pk any match is a conflict.
		if (sauBySaunummer != null && (DataUtil.getCurrentSau().getPk() == null || !sauBySaunummer.getPk().equals(DataUtil.getCurrentSau().getPk()))) {
			throw new BusinessException(getString(R.string.error_saustammdaten_existing_saunr, sauNummer.getText().toString()));
		}
		DataUtil.getCurrentSau().setSaunr(sauNummer.getText().toString());
		DataUtil.getCurrentSau().setVbNrTaet(verbandsNummerTaet.getText().toString());
		DataUtil.getCurrentSau().setTaetowierNr(taetowierNummer.getText().toString());

		// NumberUtil.getInteger reads each numeric field into an Integer for the sow.
		DataUtil.getCurrentSau().setOmLfbis(NumberUtil.getInteger(omLfbis));
		DataUtil.getCurrentSau().setOmPrefix(omPrefix.getText().toString());
		DataUtil.getCurrentSau().setOmLfdnr(NumberUtil.getInteger(omLfdnr));
		
		DataUtil.getCurrentSau().setGruppe(NumberUtil.getInteger(gruppe));
		
		// The selected breed is cast to RasseDTO and its id stored; a non-null selection is
		// required here.
		DataUtil.getCurrentSau().setRasseId(((RasseDTO) rasse.getSelectedItem()).getId());
		
		if (gebDatum.getText() == null) {
			throw new BusinessException(getString(R.string.error_gebdatum_mandatory));
		}

		try {
			// The text is parsed with the same short date format that fillFields and DateListener
			// wrote it with.
			DataUtil.getCurrentSau().setGebDatum(android.text.format.DateFormat.getDateFormat(this.getApplicationContext()).parse(gebDatum.getText().toString()));
		} catch (ParseException e) {
			throw new BusinessException(getString(R.string.error_date_format, gebDatum.getText().toString()));
		}
		
		// A sow without an id is treated as new: it gets STATUS_NEU, the text "NEU" and litter
		// number 0.
		if (DataUtil.getCurrentSau().getId() == null) {
			DataUtil.getCurrentSau().setStatus(Status.STATUS_NEU);
			DataUtil.getCurrentSau().setStatusText("NEU");
			DataUtil.getCurrentSau().setWurfNr(0);
		}
		
		if (ausgeschieden.getText() != null && !"".equals(ausgeschieden.getText().toString())) {
			try {
				DataUtil.getCurrentSau().setAusgeschieden(android.text.format.DateFormat.getDateFormat(this.getApplicationContext()).parse(ausgeschieden.getText().toString()));
				// The date is parsed before the comment is checked, so a bad date reports the
				// format error first; a missing comment then stops the save.
				if (ausgeschiedenKommentar.getSelectedItem() == null || ((KommentarDTO) ausgeschiedenKommentar.getSelectedItem()).getId() == null) {
					throw new BusinessException(getString(R.string.error_ausgeschieden_kommentar_mandatory));
				}
				DataUtil.getCurrentSau().setAusgeschiedenKommentar(((KommentarDTO) ausgeschiedenKommentar.getSelectedItem()));
			} catch (ParseException e) {
				throw new BusinessException(getString(R.string.error_date_format, ausgeschieden.getText().toString()));
			}
		} else {
			DataUtil.getCurrentSau().setAusgeschieden(null);
			DataUtil.getCurrentSau().setAusgeschiedenKommentar(null);
		}
		
		DataUtil.getCurrentSau().setNotiz(notiz.getText().toString());
		DataUtil.getCurrentSau().setVater(vater.getText().toString());
		DataUtil.getCurrentSau().setMutter(mutter.getText().toString());
	}
	
	@Override
	public void handleReceivedData(String data) {
		try {
			// Only the first code after beforeScan is used: the reader is stopped and the flag set
			// before parsing, so a failing code still ends the scan.
			if (!omReceived) {
				readerUtil.stopOperation();
				omReceived = true;
				// Reading from the end of the code, the last 5 digits are the running number, the
				// 7 before them the lfbis number and the 2 before those the prefix. For
				// "X01001234500042" this gives 42, 12345 and "01". A code shorter than 14
				// characters throws and its error message is shown.
				Integer lfdNr = Integer.valueOf(data.substring(data.length() - 5));
				Integer lfbnr = Integer.valueOf(data.substring(data.length() - 12, data.length() - 5));
				String prefix = data.substring(data.length() - 14, data.length() - 12);
				// An lfbis number equal to the configured "lfbisnummer" is stored as null, so only
				// other numbers fill the field.
				if (Configuration.get("lfbisnummer") != null && Integer.valueOf(Configuration.get("lfbisnummer")).equals(lfbnr)) {
					lfbnr = null;
				}
				// Prefix "00" is stored as null, and the field is then left empty.
				if (prefix.equals("00")) {
					prefix = null;
				}
				SauDTO sauByOM = DataUtil.getSauByOM(lfbnr, prefix, lfdNr);
				// As with the sow number, a matching tag is a conflict unless it belongs to the
				// sow being edited; a conflict leaves the three fields empty, as scan cleared
				// them.
				if ((sauByOM != null && DataUtil.getCurrentSau().getPk() == null) || (sauByOM != null && !sauByOM.getPk().equals(DataUtil.getCurrentSau().getPk()))) {
					throw new BusinessException(getString(R.string.error_sau_om_exists, prefix, lfdNr, lfbnr));
				}
				
				if (lfbnr != null) {
					omLfbis.setText(lfbnr.toString());
				} else {
					omLfbis.setText(null);
				}
				
				if (prefix != null) {
					omPrefix.setText(prefix);
				} else {
					omPrefix.setText(null);
				}
				
				omLfdnr.setText(lfdNr.toString());
			}
		} catch (BusinessException be) {
			DialogUtil.showDialog(SauStammdatenActivity.this, be.getMessage());
		} catch (Exception e) {
			Log.e(TAG, "error handleReceivedData", e);
			DialogUtil.showDialog(SauStammdatenActivity.this, e.getMessage());
		}
	}
	
	@Override
	public void afterScan() {
		// The progress dialog is dismissed only if scan created one.
		if (progress != null) {
			progress.dismiss();
		}
	}

	@Override
	public void beforeScan() {
		omReceived = false;
	}
	
	private void scan() {
		try {
			// The old values are cleared before the scan, so a scan that reads nothing leaves the
			// OM fields empty.
			omLfbis.setText(null);
			omPrefix.setText(null);
			omLfdnr.setText(null);

			progress = MyProgressDialog.create(this, R.string.title_scan, null);
			progress.show();
			
			ScanTask task = new ScanTask();
			task.execute();

			// stop the scan after 2000ms
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					readerUtil.stopScan();
				}
			}, 2000);

		} catch (Exception e) {
			Log.e(TAG, "error scanning tags", e);
		}
	}

	/* runs the tag inventory in the background */
	private class ScanTask extends AsyncTask<Object, Void, String> {

		protected void onPreExecute() {
		}

		protected String doInBackground(Object... vars) {
			// The inventory runs off the UI thread; results come back through handleReceivedData,
			// and the task itself returns nothing.
			readerUtil.Inventory(null);
			return null;
		}

	}
	
	@Override
	public void writeHistory() throws BusinessException {
		// Each sow keeps one history entry for this action; an existing entry is reused and only
		// its date is updated.
		HistoryDTO history = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(), HistoryDTO.AKTION_SAUSTAMMDATEN);
		if (history == null) {
			history = new HistoryDTO();
			history.setAktion(HistoryDTO.AKTION_SAUSTAMMDATEN);
			history.setPkSau(DataUtil.getCurrentSau().getPk());
		}
		// The entry is stamped with the current time and saved, whether it was new or reused.
		history.setDatum(new Date());
		DataUtil.saveHistory(history);
	}

}
