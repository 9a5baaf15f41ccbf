/*
 * Displays one selection record (SelektionDTO) taken from the intent extra "selektion" and lets
 * the user edit sex, defect, two anomalies, free text, MHS, stall number, exit date and exit
 * comment, and, when the catalog module is on, a catalog flag and a photo. onCreate binds the
 * views and fills the spinners from a string resource and from comment lists loaded through
 * DataUtil. onResume fills the widgets from the intent once, and the OK button copies them back
 * through saveET. In MODE_AUFZUCHT the record is then persisted by SelektionPersistenceTask; in
 * any other mode it is returned to the caller as the "et" extra. A connectivity receiver
 * registered in onResume and unregistered in onStop drives the server-state LED.
 */
package com.dorrarel.spmobile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrarel.spmobile.common.ConnectivityReceiver;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.IServerStateListener;
import com.dorrarel.spmobile.common.KeyValue;
import com.dorrarel.spmobile.common.Module;
import com.dorrarel.spmobile.common.ModuleUtil;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.PhotoUtil;
import com.dorrarel.spmobile.common.SelektionPersistenceTask;
import com.dorrarel.spmobile.common.ServerStateTask;
import com.dorrarel.spmobile.common.StringUtil;
import com.dorrarel.spmobile.dto.HistoryDTO;
import com.dorrarel.spmobile.dto.KommentarDTO;
import com.dorrarel.spmobile.dto.KommentarListeDTO;
import com.dorrarel.spmobile.dto.ProjektDTO;
import com.dorrarel.spmobile.dto.ProjektListeDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FerkeldatenActivity extends Activity implements IServerStateListener, IHistoryActivity {
	/**
	 * The "mode" extra chooses which exit-comment types are loaded and whether OK saves the record
	 * directly or hands it back to the caller.
	 */
	public static final int MODE_SAUEGEZEIT = 1;
	public static final int MODE_AUFZUCHT = 2;
	private String TAG = "FerkeldatenActivity";
	private TextView alter = null;
	private TextView taetnr = null;
	private TextView tgz = null;
	private TextView mutter = null;
	private TextView vater = null;
	private TextView rasse = null;
	private TextView zitzen = null;
	private TextView klasse = null;
	private TextView kommentar = null;
	private TextView pvc = null;
	private TextView selektionsDatum = null;
	private TextView omLfdnr = null;
	private Spinner geschlecht = null;
	private Spinner fehler = null;
	private Spinner anomalie1 = null;
	private Spinner anomalie2 = null;
	private EditText freitext = null;
	private EditText mhs = null;
	private EditText stallnummer = null;
	private Button buttonAusgeschieden = null;
	private ImageButton buttonDeleteAusgeschieden = null;
	private Spinner ausgeschKommentar = null;
	private SelektionDTO einzeltier;
	private ImageButton okButton;
	private ImageButton cancelButton;
	private ImageButton notizButton;
	private CheckBox kzKatalog;
	private EditText fieldBild;
	private ImageButton cameraButton;
	private ImageButton deleteBildButton;

	private ImageView serverState;
	private ConnectivityReceiver connectivityReceiver;

	/**
	 * Overwritten in onCreate by the "mode" extra, so this default never survives onCreate.
	 */
	private int mode = MODE_AUFZUCHT;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        this.getActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        this.getActionBar().setCustomView(R.layout.action_bar_default);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_ferkeldaten);

		// one ButtonListener handles the click events of all buttons of this activity
		ButtonListener bl = new ButtonListener();

		cancelButton = (ImageButton) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(bl);
		okButton = (ImageButton) findViewById(R.id.okButton);
		okButton.setOnClickListener(bl);

		notizButton = (ImageButton) findViewById(R.id.noteButton);
		notizButton.setOnClickListener(bl);

		alter = (TextView) findViewById(R.id.fieldAlter);
		taetnr = (TextView) findViewById(R.id.fieldTaetNr);
		tgz = (TextView) findViewById(R.id.fieldTGZ);
		mutter = (TextView) findViewById(R.id.fieldMutter);
		vater = (TextView) findViewById(R.id.fieldVater);
		rasse = (TextView) findViewById(R.id.fieldRasseVater);
		zitzen = (TextView) findViewById(R.id.fieldZitzen);
		klasse = (TextView) findViewById(R.id.fieldKlasse);
		kommentar = (TextView) findViewById(R.id.fieldKommentar);
		pvc = (TextView) findViewById(R.id.fieldPvc);
		selektionsDatum = (TextView) findViewById(R.id.fieldSelektionsdatum);
		omLfdnr = (TextView) findViewById(R.id.fieldOmNr);
		geschlecht = (Spinner) findViewById(R.id.etFieldGeschlecht);
		fehler = (Spinner) findViewById(R.id.etFieldFehler);
		anomalie1 = (Spinner) findViewById(R.id.etFieldAnomalie1);
		anomalie2 = (Spinner) findViewById(R.id.etFieldAnomalie2);
		freitext = (EditText) findViewById(R.id.etFieldFreitext);
		mhs = (EditText) findViewById(R.id.etFieldMhs);
		stallnummer = (EditText) findViewById(R.id.etFieldStallnummer);
		kzKatalog = (CheckBox) findViewById(R.id.etKzKatalog);
		fieldBild = (EditText) findViewById(R.id.etFieldBild);
		deleteBildButton = (ImageButton) findViewById(R.id.etDeleteBildButton);
		cameraButton = (ImageButton) findViewById(R.id.etCameraButton);

		// The same module check guards the catalog flag and photo in fillFields and saveET, so
		// hidden rows are neither filled nor read back.
		if (!ModuleUtil.moduleEnabled(Module.MODULE_VERKAUFSEBERKATALOG)) {
			findViewById(R.id.row8).setVisibility(View.GONE);
			findViewById(R.id.row9).setVisibility(View.GONE);
		}

		buttonAusgeschieden = (Button) findViewById(R.id.etBtnAusgeschieden);
		buttonAusgeschieden.setOnClickListener(bl);
		buttonDeleteAusgeschieden = (ImageButton) findViewById(R.id.etBtnDeleteAusgeschieden);
		buttonDeleteAusgeschieden.setOnClickListener(bl);
		deleteBildButton.setOnClickListener(bl);
		cameraButton.setOnClickListener(bl);

		ausgeschKommentar = (Spinner) findViewById(R.id.etFieldAusgeschiedenKommentar);

		// Fehler-Auswahl aus den Ressourcen (Schlüssel:Bezeichnung)
		String[] fehlerArray = getResources().getStringArray(R.array.fehler);
		List<KeyValue> fehlerList = new ArrayList<>();
		// Each resource entry is split on ':' into key and label; an entry of just ":" splits to
		// an empty array and becomes an empty KeyValue, and saveET turns an empty key into null.
		for (String f : fehlerArray) {
			String[] fehlerSplit = f.split(":");
			if (fehlerSplit.length == 0)
				fehlerList.add(new KeyValue("", ""));
			else {
				fehlerList.add(new KeyValue(fehlerSplit[0], fehlerSplit[1]));
			}
		}
		ArrayAdapter<KeyValue> fehlerAdapter = new ArrayAdapter<KeyValue>(this, android.R.layout.simple_spinner_item, fehlerList);
		fehler.setAdapter(fehlerAdapter);

		// Der Modus, in welchem die Activity gestartet wird
		mode = getIntent().getExtras().getInt("mode");

		//Anomalien - grundsätzlich anzeigen
		List<Integer> typen = null;
		typen = new ArrayList<>();
		typen.add(6);
		Date datum = null;
		// The comment lists are scoped by the first project valid on the current DataUtil Wurf's
		// getDatumAbf date, or on today when that is absent; with no project the id stays null.
		if (DataUtil.getCurrentWurf() != null) {
			datum = DataUtil.getCurrentWurf().getDatumAbf();
		}
		if (datum == null) {
			datum = new Date();
		}
		ProjektListeDTO projektListeDTO = DataUtil.getProjekte(datum);
		Long projektId = null;
		if (projektListeDTO!=null && !projektListeDTO.getProjekte().isEmpty()) {
			projektId = ((ProjektDTO) projektListeDTO.getProjekte().get(0)).getId();
		}
		KommentarListeDTO kommentarListeDTO = DataUtil.loadKommentare(typen, projektId);
		// The blank KommentarDTO at position 0 is the "nothing chosen" entry; its null id is what
		// fillFields and saveET test for.
		kommentarListeDTO.add(0, new KommentarDTO());
		// Both anomaly spinners share this one adapter, so an anomaly that fillFields adds for one
		// spinner also appears in the other.
		ArrayAdapter<KommentarDTO> anomalienAdapter = new ArrayAdapter<KommentarDTO>(this, android.R.layout.simple_spinner_item, kommentarListeDTO);
		anomalie1.setAdapter(anomalienAdapter);
		anomalie2.setAdapter(anomalienAdapter);


		//Ausgeschieden
		typen = new ArrayList<>();
		// MODE_AUFZUCHT loads only type 9 exit comments; every other mode loads types 8 and 9.
		if (mode == MODE_AUFZUCHT) {
			typen.add(9);
		} else {
			typen.add(8);
			typen.add(9);
		}

		kommentarListeDTO = DataUtil.loadKommentare(typen, projektId);
		kommentarListeDTO.add(0, new KommentarDTO());
		ArrayAdapter<KommentarDTO> kommentarAusgeschiedenAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, kommentarListeDTO);
		ausgeschKommentar.setAdapter(kommentarAusgeschiedenAdapter);

		serverState = (ImageView) findViewById(R.id.serverState);
		connectivityReceiver = new ConnectivityReceiver(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera success writes the photo name into the field; a camera result that is not OK
		// matches no branch and changes nothing; any other request finishing OK ends this activity
		// with RESULT_OK.
		if (requestCode == 9999 && resultCode == Activity.RESULT_OK) {
			fieldBild.setText(PhotoUtil.getPhotoName(einzeltier));
		} else if (requestCode != 9999 && resultCode != Activity.RESULT_OK){
			// A cancelled result other than the camera's reloads the fields from the intent, which
			// drops edits not yet saved.
			fillFields();
		} else if (requestCode != 9999) {
			setResult(RESULT_OK);
			finish();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Filling only while einzeltier is null keeps unsaved edits when the activity resumes
		// after the camera, a dialog or another activity.
		if (einzeltier == null) {
			fillFields();
		}

		// Registration is paired with the unregister in onStop; ServerStateTask is started on each
		// resume to refresh the LED.
		LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
		ServerStateTask serverStateTask = new ServerStateTask();
		serverStateTask.execute(new Context[]{getBaseContext()});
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
		// An existing entry for this record and action is reused and only its date moved to now,
		// so repeated saves keep a single history entry per record.
		HistoryDTO ho = DataUtil.getHistorySelektion(einzeltier.getPk(), HistoryDTO.AKTION_FERKELDATEN);
		if (ho == null) {
			ho = new HistoryDTO();
			ho.setPkSelektion(einzeltier.getPk());
		}
		ho.setAktion(HistoryDTO.AKTION_FERKELDATEN);
		ho.setDatum(new Date());
		DataUtil.saveHistory(ho);
	}


	private void fillFields() {
		// Die Werte des Tieres, welches erfasst wird, wird aus dem Intent geholt.
		einzeltier = (SelektionDTO) getIntent().getExtras().get("selektion");

		if (einzeltier.getGebDatum() != null)
			alter.setText(getAlter().toString());
		taetnr.setText(einzeltier.getTaetowierNr());

		// Weight is divided by age in days to five decimals, then scaled by 1000 and rounded, e.g.
		// 6.5 over 28 days gives 0.23214, shown as 232; the zero-age check avoids dividing by zero
		// on the birth day.
		if (einzeltier.getGewicht() != null && einzeltier.getGebDatum() != null && getAlter() != 0) {
			BigDecimal tgzBD = einzeltier.getGewicht().divide(new BigDecimal(getAlter()), 5, BigDecimal.ROUND_HALF_UP);
			tgzBD = tgzBD.multiply(new BigDecimal(1000)).setScale(0, BigDecimal.ROUND_HALF_UP);
			tgz.setText(tgzBD.toString());
		} else
			tgz.setText(null);
		mutter.setText(einzeltier.getMutter());
		vater.setText(einzeltier.getVater());
		rasse.setText(einzeltier.getRasseVater());

		// Left and right counts are joined by "/", and a null side stays empty, e.g. left 7 with
		// right null shows "7/".
		String zitzenString = "";
		if (einzeltier.getZitzenL() != null)
			zitzenString += einzeltier.getZitzenL();
		zitzenString += "/";
		if (einzeltier.getZitzenR() != null)
			zitzenString += einzeltier.getZitzenR();
		zitzen.setText(zitzenString);

		klasse.setText(einzeltier.getKlasse());

		// With no comment the text view keeps whatever it showed before; it is not cleared.
		if (einzeltier.getKommentar() != null)
			kommentar.setText(einzeltier.getKommentar().getBezeichnung());

		if (einzeltier.getPvcNummer() != null)
			pvc.setText(einzeltier.getPvcNummer().toString());
		else
			pvc.setText(null);

		if (einzeltier.getDatum() != null)
			selektionsDatum.setText(android.text.format.DateFormat.getDateFormat(getApplicationContext()).format(einzeltier.getDatum()));
		else
			selektionsDatum.setText(null);

		// The tag number appears only when both lfbis and omnummer are set; a prefix other than
		// empty or "00" is put in front, e.g. prefix "12" and number 345 give "12/345".
		if (einzeltier.getOhrmarke() != null && einzeltier.getOhrmarke().getLfbis() != null && einzeltier.getOhrmarke().getOmnummer() != null) {
			omLfdnr.setText(einzeltier.getOhrmarke().getOmnummer().toString());

			if (StringUtil.convertEmptyToNull(einzeltier.getOhrmarke().getPrefix()) != null) {
				if (!"00".equals(einzeltier.getOhrmarke().getPrefix())) {
					omLfdnr.setText(einzeltier.getOhrmarke().getPrefix() + "/" + omLfdnr.getText().toString());
				}
			}
		} else
			omLfdnr.setText(null);

		// Value 1 selects position 1 and value 2 position 0, matching saveET's reverse mapping;
		// any other value leaves the spinner as it was.
		if (einzeltier.getGeschlecht() != null && einzeltier.getGeschlecht().equals(1))
			geschlecht.setSelection(1);
		else if (einzeltier.getGeschlecht() != null && einzeltier.getGeschlecht().equals(2))
			geschlecht.setSelection(0);

		//wenn objekt kommt und nicht leer ist, dann dieses setzen und anzeigen, ansonsten leer
		if (einzeltier.getFehler() != null && !"".equals(einzeltier.getFehler()))
			fehler.setSelection(((ArrayAdapter<KeyValue>) fehler.getAdapter()).getPosition(new KeyValue(einzeltier.getFehler(), "")));
		else
			fehler.setSelection(0);

		// An anomaly not in the loaded list is appended to the shared adapter before it is
		// selected, so older records still show their value.
		if (einzeltier.getAnomalie1() != null && einzeltier.getAnomalie1().getId() != null) {
			if (((ArrayAdapter<KommentarDTO>) anomalie1.getAdapter()).getPosition(einzeltier.getAnomalie1()) == -1)
				((ArrayAdapter<KommentarDTO>) anomalie1.getAdapter()).add(einzeltier.getAnomalie1());
			anomalie1.setSelection(((ArrayAdapter<KommentarDTO>) anomalie1.getAdapter()).getPosition(einzeltier.getAnomalie1()));
		} else
			anomalie1.setSelection(0);
		if (einzeltier.getAnomalie2() != null && einzeltier.getAnomalie2().getId() != null) {
			if (((ArrayAdapter<KommentarDTO>) anomalie2.getAdapter()).getPosition(einzeltier.getAnomalie2()) == -1)
				((ArrayAdapter<KommentarDTO>) anomalie2.getAdapter()).add(einzeltier.getAnomalie2());
			anomalie2.setSelection(((ArrayAdapter<KommentarDTO>) anomalie2.getAdapter()).getPosition(einzeltier.getAnomalie2()));
		} else
			anomalie2.setSelection(0);
		freitext.setText(einzeltier.getFreitext());
		mhs.setText(einzeltier.getMhs());
		stallnummer.setText(einzeltier.getStallnummer());

		// The exit date lives only as the button's text, formatted with the device's date format;
		// DateListener and the delete button update it the same way.
		if (einzeltier.getAusgeschieden() != null) {
			buttonAusgeschieden.setText(android.text.format.DateFormat.getDateFormat(getApplicationContext()).format(einzeltier.getAusgeschieden()));
		} else {
			buttonAusgeschieden.setText(null);
		}

		if (einzeltier.getKommentarAusgeschieden() != null && einzeltier.getKommentarAusgeschieden().getId() != null) {
			// a comment missing from the loaded list is added to the spinner
			int position = ((ArrayAdapter<KommentarDTO>) ausgeschKommentar.getAdapter()).getPosition(einzeltier.getKommentarAusgeschieden());
			if (position == -1) {
				((ArrayAdapter<KommentarDTO>) ausgeschKommentar.getAdapter()).add(einzeltier.getKommentarAusgeschieden());
				position = ((ArrayAdapter<KommentarDTO>) ausgeschKommentar.getAdapter()).getPosition(einzeltier.getKommentarAusgeschieden());
			}
			ausgeschKommentar.setSelection(position);
		} else {
			ausgeschKommentar.setSelection(0);
		}
		// Catalog flag 1 checks the box; null or any other value leaves it unchecked.
		if (ModuleUtil.moduleEnabled(Module.MODULE_VERKAUFSEBERKATALOG)) {
			if (einzeltier.getKzKatalog() != null && einzeltier.getKzKatalog().equals(1)) {
				kzKatalog.setChecked(true);
			} else {
				kzKatalog.setChecked(false);
			}
			fieldBild.setText(einzeltier.getBild());
		}
	}


	/**
	 * Returns whole days from the birth date to today, both set to midnight; e.g. born on the 1st
	 * at 15:30 and checked on the 29th at 09:00 gives 28. The caller must make sure getGebDatum()
	 * is non-null.
	 */
	private Long getAlter() {

		// geburtsdatum holen, auf 0 Uhr setzen
		Calendar geburtsdatum = Calendar.getInstance();
		geburtsdatum.setTime(einzeltier.getGebDatum());
		// With Calendar.HOUR being the 12-hour field, AM_PM is forced to AM so that HOUR 0 means
		// midnight and not noon.
		geburtsdatum.set(Calendar.AM_PM, Calendar.AM);
		geburtsdatum.set(Calendar.HOUR, 0);
		geburtsdatum.set(Calendar.MINUTE, 0);
		geburtsdatum.set(Calendar.SECOND, 0);
		geburtsdatum.set(Calendar.MILLISECOND, 0);
		geburtsdatum.setTimeZone(TimeZone.getTimeZone("GMT+1"));

		// heutiges Datum, auf 0 Uhr setzen
		Calendar heute = Calendar.getInstance();
		heute.set(Calendar.AM_PM, Calendar.AM);
		heute.setTime(new Date());
		heute.set(Calendar.HOUR, 0);
		heute.set(Calendar.MINUTE, 0);
		heute.set(Calendar.SECOND, 0);
		heute.set(Calendar.MILLISECOND, 0);
		heute.setTimeZone(TimeZone.getTimeZone("GMT+1"));
		long milliseconds = heute.getTimeInMillis() - geburtsdatum.getTimeInMillis();
		// 86,400,000 ms per day; integer division drops any part-day remainder.
		long days = milliseconds / (60 * 60 * 24 * 1000);
		return new Long((int) days);
	}

	/**
	 * Copies the widgets into einzeltier and throws BusinessException when the exit date is before
	 * the birth date or an exit date has no comment with an id; fields copied before the throw
	 * stay changed.
	 */
	private void saveET() throws BusinessException {
		if (geschlecht.getSelectedItemPosition() == 0)
			einzeltier.setGeschlecht(2);
		else
			einzeltier.setGeschlecht(1);
		einzeltier.setFehler(StringUtil.convertEmptyToNull(((KeyValue) fehler.getSelectedItem()).getKey()));
		KommentarDTO a1 = (KommentarDTO) anomalie1.getSelectedItem();
		einzeltier.setAnomalie1(a1);
		KommentarDTO a2 = (KommentarDTO) anomalie2.getSelectedItem();
		einzeltier.setAnomalie2(a2);
		einzeltier.setFreitext(StringUtil.convertEmptyToNull(freitext.getText().toString()));

		if (einzeltier.getAusgeschieden() != null) {

			// Date.compareTo returns -1 when the exit date is earlier; the message shows the birth
			// date as dd.MM.yyyy.
			if (einzeltier.getGebDatum() != null && einzeltier.getAusgeschieden().compareTo(einzeltier.getGebDatum()) == -1) {
				Object[] args = new Object[1];
				args[0] = DateFormat.format("dd.MM.yyyy", einzeltier.getGebDatum());
				throw new BusinessException(getString(R.string.error_verlust_datum, args));
			}
			einzeltier.setKommentarAusgeschieden((KommentarDTO) ausgeschKommentar.getSelectedItem());
			// The blank entry at position 0 has a null id, so leaving the spinner on it fails
			// here.
			if (einzeltier.getKommentarAusgeschieden() == null || einzeltier.getKommentarAusgeschieden().getId() == null) {
				throw new BusinessException(getString(R.string.error_ausgeschieden_kommentar_mandatory));
			}

		} else {
			// Without an exit date any exit comment is dropped.
			einzeltier.setKommentarAusgeschieden(null);
		}
		einzeltier.setStallnummer(StringUtil.convertEmptyToNull(stallnummer.getText().toString()));
		einzeltier.setMhs(StringUtil.convertEmptyToNull(mhs.getText().toString()));

		if (ModuleUtil.moduleEnabled(Module.MODULE_VERKAUFSEBERKATALOG)) {
			if (kzKatalog.isChecked()) {
				einzeltier.setKzKatalog(1);
			} else {
				einzeltier.setKzKatalog(0);
			}
			einzeltier.setBild(StringUtil.convertEmptyToNull(fieldBild.getText().toString()));
		}
	}


	private void einzeltierSpeichern(boolean exit) {
		// The record and the exit flag are handed to SelektionPersistenceTask, which runs the
		// database save as an AsyncTask-style execute.
		new SelektionPersistenceTask(this, true, null).execute(einzeltier, exit);
	}

	private void bildLoeschen() {
		fieldBild.setText(null);
	}

	private void startCamera() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if(cameraIntent.resolveActivity(getPackageManager()) != null) {
			File file = new File(PhotoUtil.getPhotoDirectory(), PhotoUtil.getPhotoName(einzeltier));
			Uri photoUri = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				photoUri = FileProvider.getUriForFile(this, "com.dorrarel.spmobile.fileprovider", file);
			} else {
				photoUri = Uri.fromFile(file);
			}

			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(cameraIntent, 9999);
		}
	}

	/**
	 * Nested class ButtonListener.<br>
	 * This class handles the click events of all buttons of this activity.
	 */
	private class ButtonListener implements View.OnClickListener {

		public ButtonListener() {
		}

		@Override
		public void onClick(View v) {
			try {

				// The date button is handled by its own if, so it then falls through the chain
				// below without a match; the picker starts at DataUtil's current record's exit
				// date, not this activity's einzeltier, or at today.
				if (v.getId() == buttonAusgeschieden.getId()) {
					Calendar c = Calendar.getInstance();
					if (DataUtil.getCurrentEinzeltier() != null && DataUtil.getCurrentEinzeltier().getAusgeschieden() != null) {
						c.setTime(DataUtil.getCurrentEinzeltier().getAusgeschieden());
					}
					DatePickerDialog dpd = new DatePickerDialog(FerkeldatenActivity.this, new DateListener(),
							c.get(Calendar.YEAR),
							c.get(Calendar.MONTH),
							c.get(Calendar.DAY_OF_MONTH));
					dpd.show();
				}
				if (v.getId() == cancelButton.getId()) {
					finish();
				} else if (v.getId() == okButton.getId()) {
					saveET();

					// zum Sichern der erfassten Einzeltierdaten wird die Funktion einzeltierSpeichern(true);
					// aufgerufen. Diese Funktion ruft wiederum eine Funktion
					// zum speichern in die DB auf.

					if (mode == MODE_AUFZUCHT) {
						einzeltierSpeichern(true);
					} else {
						// The edited record travels back in the caller's own intent under "et"
						// with RESULT_OK.
						Intent i = getIntent();
						i.putExtra("et", einzeltier);
						setResult(RESULT_OK, i);
						finish();
					}

				} else if (v.getId() == buttonDeleteAusgeschieden.getId()) {
					// Clears the date, its button text and the comment together, so saveET does
					// not require a comment afterwards.
					einzeltier.setAusgeschieden(null);
					buttonAusgeschieden.setText(null);
					ausgeschKommentar.setSelection(0);
				} else if (v.getId() == notizButton.getId()) {
					NotizUtil.showNotiz(FerkeldatenActivity.this);
				} else if (v.getId() == deleteBildButton.getId()) {
					bildLoeschen();
				} else if (v.getId() == cameraButton.getId()) {
					startCamera();
				}
			} catch (Exception e) {
				Log.e(TAG, "error in buttonlistener", e);
				DialogUtil.showDialog(FerkeldatenActivity.this, e.getMessage());
			}
		}
	}

	private class DateListener implements DatePickerDialog.OnDateSetListener {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
			// Starting from now and setting only year, month and day keeps the current time of day
			// in the stored exit date.
			Calendar c = Calendar.getInstance();
			c.set(Calendar.YEAR, year);
			c.set(Calendar.MONTH, monthOfYear);
			c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			einzeltier.setAusgeschieden(c.getTime());
			buttonAusgeschieden.setText(android.text.format.DateFormat.getDateFormat(getApplicationContext()).format(einzeltier.getAusgeschieden()));
		}

	}

}
