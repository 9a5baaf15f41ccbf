/*
 * Shows the individual animals of the current litter one at a time for editing, moving through
 * them with the current-animal cursor kept by DataUtil. fillFields copies the current SelektionDTO
 * into the widgets, and saveET copies the widgets back before every move and before the final
 * save. The OK button, or running past the last animal, hands the whole current Wurf to
 * WurfPersistenceTask. When enabled, an RFID reader fills the ear tag fields through the
 * IAT288ReaderListener callbacks. A local broadcast receiver switches the server state LED between
 * green and red.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.common.ConnectivityReceiver;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DateUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.IAT288ReaderListener;
import com.dorrarel.spmobile.common.IServerStateListener;
import com.dorrarel.spmobile.common.KeyValue;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.NumberUtil;
import com.dorrarel.spmobile.common.ServerStateTask;
import com.dorrarel.spmobile.common.StringUtil;
import com.dorrarel.spmobile.common.WurfPersistenceTask;
import com.dorrarel.spmobile.dto.HistoryDTO;
import com.dorrarel.spmobile.dto.KommentarDTO;
import com.dorrarel.spmobile.dto.KommentarListeDTO;
import com.dorrarel.spmobile.dto.OmDTO;
import com.dorrarel.spmobile.dto.ProjektDTO;
import com.dorrarel.spmobile.dto.ProjektListeDTO;
import com.dorrarel.spmobile.dto.SauDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EinzeltierActivity extends Activity implements IAT288ReaderListener, IServerStateListener, IHistoryActivity {

	private String TAG = "EinzeltierActivity";
	private ImageButton cancelButton;
	private ImageButton okButton;
	private ImageButton backButton;
	private ImageButton nextButton;
	private ImageButton scanButton;
	private ImageButton notizButton;
	private TextView spitzenNr = null;
	private EditText omPrefix = null;
	private EditText omLfdnr = null;
	private EditText zitzenL = null;
	private EditText zitzenR = null;
	private Spinner geschlecht = null;
	private Spinner fehler = null;
	private Spinner anomalie1 = null;
	private Spinner anomalie2 = null;
	private EditText freitext = null;
	private Button buttonAusgeschieden = null;
	private ImageButton buttonDeleteAusgeschieden = null;
	private Spinner ausgeschKommentar = null;
	private Spinner ferkelGroesse = null;
	private ImageView serverState;
	private ConnectivityReceiver connectivityReceiver;
	/**
	 * Set by the first tag read in a scan so that later reads in the same scan are ignored;
	 * beforeScan clears it again.
	 */
	private boolean omReceived = false;
	/**
	 * Stays null unless ear tag scanning is enabled in the configuration, so onDestroy and the
	 * scan paths depend on that setting.
	 */
	private AT288ReaderUtil readerUtil = null;
	/**
	 * The scan progress dialog; created in scan and dismissed in afterScan.
	 */
	private Dialog progress = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//ActionBar
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);

		// Locks the screen to portrait, so rotation never recreates the activity with half-edited
		// fields.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_einzeltier);

		ButtonListener buttonListener = new ButtonListener();
		cancelButton = (ImageButton) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(buttonListener);
		okButton = (ImageButton) findViewById(R.id.okButton);
		okButton.setOnClickListener(buttonListener);
		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(buttonListener);
		nextButton = (ImageButton) findViewById(R.id.nextButton);
		nextButton.setOnClickListener(buttonListener);
		scanButton = (ImageButton) findViewById(R.id.etBtnScan);
		scanButton.setOnClickListener(buttonListener);
		notizButton = (ImageButton) findViewById(R.id.noteButton);
		notizButton.setOnClickListener(buttonListener);

		spitzenNr = (TextView) findViewById(R.id.etFieldSpitzenNr);
		omPrefix = (EditText) findViewById(R.id.etFieldOmPrefix);
		omLfdnr = (EditText) findViewById(R.id.etFieldOmNr);
		zitzenL = (EditText) findViewById(R.id.etFieldZitzenL);
		zitzenR = (EditText) findViewById(R.id.etFieldZitzenR);
		geschlecht = (Spinner) findViewById(R.id.etFieldGeschlecht);
		fehler = (Spinner) findViewById(R.id.etFieldFehler);
		anomalie1 = (Spinner) findViewById(R.id.etFieldAnomalie1);
		anomalie2 = (Spinner) findViewById(R.id.etFieldAnomalie2);
		freitext = (EditText) findViewById(R.id.etFieldFreitext);
		buttonAusgeschieden = (Button) findViewById(R.id.etBtnAusgeschieden);
		buttonAusgeschieden.setOnClickListener(buttonListener);
		buttonDeleteAusgeschieden = (ImageButton) findViewById(R.id.etBtnDeleteAusgeschieden);
		buttonDeleteAusgeschieden.setOnClickListener(buttonListener);
		ausgeschKommentar = (Spinner) findViewById(R.id.etFieldAusgeschiedenKommentar);
		ferkelGroesse = (Spinner) findViewById(R.id.etFieldFerkelgroesse);

		// read from string array resource
		String[] fehlerArray = getResources().getStringArray(R.array.fehler);
		List<KeyValue> fehlerList = new ArrayList<KeyValue>();

		for (String s : fehlerArray) {
			// Each resource entry has the form key:label; for example "A:Text" becomes
			// KeyValue("A","Text").
			String[] tmp = s.split(":");
			if (tmp.length == 0)
				fehlerList.add(new KeyValue("", ""));
			else
				fehlerList.add(new KeyValue(tmp[0], tmp[1]));
		}

		ArrayAdapter<KeyValue> adapter = new ArrayAdapter<KeyValue>(this, android.R.layout.simple_spinner_item, fehlerList);
		fehler.setAdapter(adapter);

		List<Integer> typeList = new ArrayList<Integer>();
		typeList.add(6);
		// Uses the litter's farrowing date to pick the project whose comments are offered, or
		// today's date if the litter has none.
		Date abferkeldatum = DataUtil.getCurrentWurf().getDatumAbf();
		if (abferkeldatum == null)
			abferkeldatum = new Date();

		ProjektListeDTO projektListeDTO = DataUtil.getProjekte(abferkeldatum);
		// Stays null when no project exists for that date; otherwise it is the id of the first
		// project returned.
		Long projektId = null;
		if (projektListeDTO != null && !projektListeDTO.getProjekte().isEmpty())
			projektId = ((ProjektDTO) projektListeDTO.getProjekte().get(0)).getId();

		KommentarListeDTO kommentar = DataUtil.loadKommentare(typeList, projektId);

		// put an empty KommentarDTO at the begin
		kommentar.add(0, new KommentarDTO());

		ArrayAdapter<KommentarDTO> adapter2 = new ArrayAdapter<KommentarDTO>(this, android.R.layout.simple_spinner_item, kommentar);

		// Both anomaly spinners share one adapter instance, so a comment that fillFields adds for
		// one of them also appears in the other.
		anomalie1.setAdapter(adapter2);
		anomalie2.setAdapter(adapter2);

		List<Integer> ausgeschiedenTypeList = new ArrayList<Integer>();
		ausgeschiedenTypeList.add(8);
		ausgeschiedenTypeList.add(9);
		kommentar = DataUtil.loadKommentare(ausgeschiedenTypeList, projektId);

		// put an empty KommentarDTO at the begin
		kommentar.add(0, new KommentarDTO());

		ArrayAdapter<KommentarDTO> adapter3 = new ArrayAdapter<KommentarDTO>(this, android.R.layout.simple_spinner_item, kommentar);

		ausgeschKommentar.setAdapter(adapter3);

		// Ferkelgroesse values
		// read from string array resource
		String[] ferkelgroesseArray = getResources().getStringArray(R.array.items_ferkelgroesse);
		List<KeyValue> ferkelgroesseList = new ArrayList<KeyValue>();

		for (String s : ferkelgroesseArray) {
			// Unlike the fehler list, entries here are split without a length check, so every
			// entry must contain a colon with text on both sides.
			String[] tmp = s.split(":");
			ferkelgroesseList.add(new KeyValue(tmp[0], tmp[1]));
		}

		ArrayAdapter<KeyValue> adapter4 = new ArrayAdapter<KeyValue>(this, android.R.layout.simple_spinner_item, ferkelgroesseList);
		ferkelGroesse.setAdapter(adapter4);

		// register for serverstate updates
		serverState = (ImageView) findViewById(R.id.serverState);
		// callback for servicereceiver
		connectivityReceiver = new ConnectivityReceiver(this);

		// Places the cursor on the first animal before onResume calls fillFields.
		DataUtil.firstEinzeltier();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK only refreshes the widgets from the current animal.
		// RESULT_OK is passed on to the caller and this screen closes.
		if (resultCode != RESULT_OK)
			fillFields();
		else {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// RFID Reader
		if (Configuration.etKzEnabled()) {
			// readerUtil is obtained only while scanning is enabled; otherwise the scan button is
			// always hidden.
			readerUtil = AT288ReaderUtil.getInstance(this);

			if (readerUtil != null) {
				readerUtil.getHandle(this, AT288ReaderUtil.MODE_SINGLE);
				readerUtil.onResume();
				// state 3: reader connected
				if (readerUtil.getState() == 3) {
					scanButton.setVisibility(View.VISIBLE);
				} else
					scanButton.setVisibility(View.GONE);

			}
		} else {
			scanButton.setVisibility(View.GONE);
		}

		// Refreshing here also repaints the fields after a return from another screen. The
		// receiver registered below is removed in onStop, so each visible period has exactly one
		// registration.
		fillFields();
		// registriere Broadcastempfänger
		LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver,
				new IntentFilter("com.dorrarel.spmobile.serverState"));
		// Server State
		new ServerStateTask().execute(getBaseContext());
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityReceiver);
		Log.d(TAG, "onstop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (readerUtil != null)
			readerUtil.releaseHandle(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void serverGoneOnline() {
		serverState.setImageResource(R.drawable.ledgreen);
	}

	@Override
	public void serverGoneOffline() {
		serverState.setImageResource(R.drawable.ledred);
	}

	@Override
	public void writeHistory() throws BusinessException {
		HistoryDTO history;
		// Reuses the existing history entry for this sow and action if there is one, so repeated
		// saves only move its date to now instead of adding duplicates.
		history = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(), HistoryDTO.AKTION_ABSETZEN);
		if (history == null) {
			history = new HistoryDTO();
			history.setAktion(HistoryDTO.AKTION_ABSETZEN);
			history.setPkSau(DataUtil.getCurrentSau().getPk());
		}
		history.setDatum(new Date());
		DataUtil.saveHistory(history);
	}

	private class ButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			try {
				// This check is a separate if rather than part of the chain below. A click on the
				// date button opens the picker at the stored leaving date, or at today if none is
				// set.
				if (view.getId() == buttonAusgeschieden.getId()) {
					Calendar c = Calendar.getInstance();
					if (DataUtil.getCurrentEinzeltier() != null && DataUtil.getCurrentEinzeltier().getAusgeschieden() != null)
						c.setTime(DataUtil.getCurrentEinzeltier().getAusgeschieden());
					new DatePickerDialog(EinzeltierActivity.this, new DateListener(), c.get(Calendar.YEAR), c.get(Calendar.MONTH),
							c.get(Calendar.DAY_OF_MONTH)).show();
				}
				if (view.getId() == cancelButton.getId()) {
					finish();
				} else if (view.getId() == okButton.getId()) {
					// saveET runs first. If it throws a BusinessException, the persistence task is
					// never started and the catch below shows the message instead.
					saveET();
					absetzenSpeichern();
				} else if (view.getId() == backButton.getId()) {
					// The current animal is saved before moving. A validation error stops the
					// move, so the user stays on the faulty record.
					saveET();
					if (DataUtil.hasPreviousEinzeltier()) {
						DataUtil.previousEinzeltier();
						fillFields();
					}
				} else if (view.getId() == nextButton.getId()) {
					saveET();

					if (DataUtil.hasNextEinzeltier()) {
						DataUtil.nextEinzeltier();
						fillFields();
					}
				} else if (view.getId() == buttonDeleteAusgeschieden.getId()) {
					// Clears the leaving date and resets the comment to the blank entry, so saveET
					// will then store a null comment.
					DataUtil.getCurrentEinzeltier().setAusgeschieden(null);
					buttonAusgeschieden.setText(null);
					ausgeschKommentar.setSelection(0);
				} else if (view.getId() == scanButton.getId()) {
					scan();
				} else if (view.getId() == notizButton.getId()) {
					NotizUtil.showNotiz(EinzeltierActivity.this);
				}
			} catch (Exception e) {
				// Every exception from the handlers, including validation errors from saveET, ends
				// up in a dialog showing its message.
				Log.e(TAG, "error in buttonlistener", e);
				DialogUtil.showDialog(EinzeltierActivity.this, e.getMessage());
			}
		}
	}

	private void fillFields() {

		// A null current animal means there is nothing left to show, and the else branch saves the
		// litter.
		SelektionDTO selektion = DataUtil.getCurrentEinzeltier();

		if (selektion != null) {
			if (selektion.getSpitzenNr() != null) {
				spitzenNr.setText(selektion.getSpitzenNr().toString());
			} else
				spitzenNr.setText(null);

			// The ear tag is shown only when both lfbis and number are present; the prefix may
			// still be null.
			if (selektion.getOhrmarke() != null && selektion.getOhrmarke().getLfbis() != null && selektion.getOhrmarke().getOmnummer() != null) {
				omPrefix.setText(selektion.getOhrmarke().getPrefix());
				omLfdnr.setText(selektion.getOhrmarke().getOmnummer().toString());
			} else {
				omPrefix.setText(null);
				omLfdnr.setText(null);
			}

			// Value 1 maps to spinner position 1 and value 2 to position 0, the reverse of saveET.
			// A null value leaves the spinner on whatever the previous animal showed.
			if (selektion.getGeschlecht() != null && selektion.getGeschlecht().equals(1))
				geschlecht.setSelection(1);
			else if (selektion.getGeschlecht() != null && selektion.getGeschlecht().equals(2)) {
				geschlecht.setSelection(0);
			}

			if (selektion.getZitzenL() != null) {
				zitzenL.setText(selektion.getZitzenL().toString());
			} else
				zitzenL.setText(null);

			if (selektion.getZitzenR() != null) {
				zitzenR.setText(selektion.getZitzenR().toString());
			} else
				zitzenR.setText(null);

			if (selektion.getFehler() != null && !"".equals(selektion.getFehler())) {
				ArrayAdapter<KeyValue> helper1 = (ArrayAdapter<KeyValue>) fehler.getAdapter();
				// A probe KeyValue carrying the stored key and an empty label is used to find the
				// matching adapter position.
				fehler.setSelection(helper1.getPosition(new KeyValue(selektion.getFehler(), "")));
			} else {
				fehler.setSelection(0);
			}

			if (selektion.getAnomalie1() != null && selektion.getAnomalie1().getId() != null) {
				ArrayAdapter<KommentarDTO> helper3 = (ArrayAdapter<KommentarDTO>) anomalie1.getAdapter();
				// A comment that is missing from the loaded list, for example one from another
				// project, is added to the adapter so it can still be selected and shown.
				if (helper3.getPosition(selektion.getAnomalie1()) == -1) {
					helper3.add(selektion.getAnomalie1());
				}
				anomalie1.setSelection(helper3.getPosition(selektion.getAnomalie1()));
			} else {
				anomalie1.setSelection(0);
			}

			if (selektion.getAnomalie2() != null && selektion.getAnomalie2().getId() != null) {
				ArrayAdapter<KommentarDTO> helper = (ArrayAdapter<KommentarDTO>) anomalie2.getAdapter();
				if (helper.getPosition(selektion.getAnomalie2()) == -1) {
					helper.add(selektion.getAnomalie2());
				}
				anomalie2.setSelection(helper.getPosition(selektion.getAnomalie2()));
			} else {
				anomalie2.setSelection(0);
			}

			freitext.setText(selektion.getFreitext());
			if (selektion.getAusgeschieden() != null) {
				buttonAusgeschieden.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentEinzeltier().getAusgeschieden()));
			} else
				buttonAusgeschieden.setText(null);

			if (selektion.getKommentarAusgeschieden() != null && selektion.getKommentarAusgeschieden().getId() != null) {
				// Same add-if-missing step as for the anomalies, using the adapter of the
				// leaving-comment spinner.
				int pos = ((ArrayAdapter<KommentarDTO>) ausgeschKommentar.getAdapter()).getPosition(selektion.getKommentarAusgeschieden());
				if (pos == -1) {
					((ArrayAdapter<KommentarDTO>) ausgeschKommentar.getAdapter()).add(selektion.getKommentarAusgeschieden());
					pos = ((ArrayAdapter<KommentarDTO>) ausgeschKommentar.getAdapter()).getPosition(selektion.getKommentarAusgeschieden());
				}
				ausgeschKommentar.setSelection(pos);
			} else
				ausgeschKommentar.setSelection(0);

			// When the size is null the spinner keeps its previous selection, and saveET will then
			// store that value for this animal.
			if (selektion.getFerkelGroesse() != null) {
				ferkelGroesse.setSelection(((ArrayAdapter<KeyValue>) ferkelGroesse.getAdapter()).getPosition(new KeyValue(selektion.getFerkelGroesse()
						.toString(), "")));
			}

			// Back and next buttons are shown or hidden by whether the cursor has a neighbour.
			displayButtons();
		} else {
			absetzenSpeichern();
		}
	}

	private class DateListener implements DatePickerDialog.OnDateSetListener {
		public DateListener() {
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {

			// The calendar starts at the current moment, and only the year, month and day are
			// replaced, so the current time of day is kept.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, month);
			calendar.set(Calendar.DAY_OF_MONTH, day);
			SauDTO sau = DataUtil.getCurrentSau();

			// The first check compares full timestamps and rejects dates before the sow's last
			// farrowing; for example, a farrowing on 10 May and a pick of 9 May gives compareTo 1
			// and shows the error.
			if (sau.getLetztesAbferkelDatum() != null && sau.getLetztesAbferkelDatum().compareTo(calendar.getTime()) == 1)
				DialogUtil.showDialog(EinzeltierActivity.this, EinzeltierActivity.this.getString(R.string.error_verlust_datum_abferkeldatum));
			else if (DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDatumAbs() != null
					&& DateUtil.getDayStart(DataUtil.getCurrentWurf().getDatumAbs()).compareTo(DateUtil.getDayStart(calendar.getTime())) == -1)
				DialogUtil.showDialog(EinzeltierActivity.this, EinzeltierActivity.this.getString(R.string.error_verlust_datum_absetzdatum));
			else {
				// The date is stored on the DTO only if both checks pass; otherwise the previous
				// value stays.
				DataUtil.getCurrentEinzeltier().setAusgeschieden(calendar.getTime());
				buttonAusgeschieden.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentEinzeltier().getAusgeschieden()));
			}
		}
	}

	private void saveET() throws BusinessException {

		// Fields are written into the DTO one by one. A BusinessException thrown further down
		// leaves the fields assigned before it already changed.
		SelektionDTO ets = DataUtil.getCurrentEinzeltier();

		// Spinner position 0 is stored as 2 and every other position as 1, matching fillFields.
		if (geschlecht.getSelectedItemPosition() == 0)
			ets.setGeschlecht(2);
		else
			ets.setGeschlecht(1);

		ets.setZitzenL(NumberUtil.getInteger(zitzenL));
		ets.setZitzenR(NumberUtil.getInteger(zitzenR));
		// An empty fehler key is stored as null rather than as an empty string.
		ets.setFehler(StringUtil.convertEmptyToNull(((KeyValue) fehler.getSelectedItem()).getKey()));
		ets.setAnomalie1((KommentarDTO) anomalie1.getSelectedItem());
		ets.setAnomalie2((KommentarDTO) anomalie2.getSelectedItem());
		ets.setFreitext(StringUtil.convertEmptyToNull(freitext.getText().toString()));
		if (ets.getAusgeschieden() != null) {
			// A leaving date earlier than the litter's farrowing date is rejected, and the message
			// shows that farrowing date as dd.MM.yyyy.
			if (DataUtil.getCurrentWurf().getDatumAbf() != null && ets.getAusgeschieden().compareTo(DataUtil.getCurrentWurf().getDatumAbf()) == -1) {
				throw new BusinessException(getString(R.string.error_verlust_datum, DateFormat.format("dd.MM.yyyy", DataUtil.getCurrentWurf()
						.getDatumAbf())));
			}
			ets.setKommentarAusgeschieden((KommentarDTO) ausgeschKommentar.getSelectedItem());
			// A leaving date requires a real comment; the blank entry or a comment without an id
			// fails here. Without a date, any comment is cleared.
			if (ets.getKommentarAusgeschieden() == null || ets.getKommentarAusgeschieden().getId() == null)
				throw new BusinessException(getString(R.string.error_ausgeschieden_kommentar_mandatory));
		} else
			ets.setKommentarAusgeschieden(null);

		if (omLfdnr != null) {
			// The ear tag always uses the configured lfbisnummer. Integer.valueOf throws
			// NumberFormatException when that setting is missing or not numeric, and the button
			// handler turns it into a dialog.
			ets.setOhrmarke(new OmDTO(Integer.valueOf(Configuration.get("lfbisnummer")), NumberUtil.getInteger(omLfdnr), StringUtil
					.convertEmptyToNull(omPrefix.getText().toString())));
		} else
			ets.setOhrmarke(null);

		// The selected size key is parsed as an integer, so every ferkelgroesse resource key must
		// be numeric.
		ets.setFerkelGroesse(Integer.valueOf(((KeyValue) ferkelGroesse.getSelectedItem()).getKey()));
	}

	private void absetzenSpeichern() {
		@SuppressWarnings("deprecation")
		Object[] params = { DataUtil.getCurrentWurf(), Boolean.FALSE };
		new WurfPersistenceTask(this, true, null).execute(params);
	}

	private void displayButtons() {
		if (DataUtil.hasPreviousEinzeltier())
			backButton.setVisibility(View.VISIBLE);
		else
			backButton.setVisibility(View.GONE);

		if (DataUtil.hasNextEinzeltier())
			nextButton.setVisibility(View.VISIBLE);
		else
			nextButton.setVisibility(View.GONE);
	}

	private class ScanTask extends AsyncTask<Object, Void, String> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Object... p) {
			// Runs the reader inventory off the UI thread; tags arrive through handleReceivedData,
			// and the result is ignored.
			readerUtil.Inventory(null);
			return null;
		}
	}

	private void scan() {
		try {
			// clear the ear tag fields before a new inventory
			omPrefix.setText(null);
			omLfdnr.setText(null);
			// The dialog stays open until afterScan dismisses it.
			progress = MyProgressDialog.create(this, R.string.title_scan, null);
			progress.show();
			new ScanTask().execute();
			// stop inventory after 2s
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					readerUtil.stopScan();
				}
			}, 2000);
		} catch (Exception e) {
			Log.e(TAG, "error scanning tags", e);
		}
	}

	@Override
	public void beforeConnect() {
	}

	@Override
	public void afterConnect() {
		// state 3: reader connected
		if (readerUtil.getState() == 3) {
			scanButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeScan() {
		// Cleared at the start of each scan so that its first tag is accepted.
		omReceived = false;
	}

	@Override
	public void handleReceivedData(String id) {
		try {

			if (!omReceived) {
				// stop on first scan
				readerUtil.stopOperation();
				omReceived = true;
				// the id ends with prefix (2 digits), lfbis (7 digits) and running number (5 digits)
				Integer omLfNr = Integer.valueOf(id.substring(id.length() - 5));
				Integer omLfBis = Integer.valueOf(id.substring(id.length() - 12, id.length() - 5));
				String omKurzbezeichnung = id.substring(id.length() - 14, id.length() - 12);
				if (Configuration.get("lfbisnummer") != null) {
					// the configured lfbis is parsed, but a mismatch is not reported
					Integer.valueOf(Configuration.get("lfbisnummer")).equals(omLfBis);
				}
				// A prefix of 00 is stored as an empty field, which saveET turns into null.
				if (omKurzbezeichnung.equals("00"))
					omKurzbezeichnung = null;
				omPrefix.setText(omKurzbezeichnung);
				omLfdnr.setText(omLfNr.toString());
			}

		} catch (Exception e) {
			Log.e(TAG, "error handleReceivedData", e);
			DialogUtil.showDialog(EinzeltierActivity.this, e.getMessage());
		}
	}

	@Override
	public void afterScan() {
		// progress is null if no scan has started in this activity, hence the check.
		if (progress != null)
			progress.dismiss();
	}

}
