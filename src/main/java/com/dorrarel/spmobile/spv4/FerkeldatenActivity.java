/*
 * Edits one SelektionDTO received in the intent extra "selektion": onResume copies it into the
 * form once through fillFields, ear tags arrive through handleOMData, and the OK button copies the
 * form back through saveET. In MODE_AUFZUCHT the record is then persisted by a
 * SelektionPersistenceTask; in any other mode it goes back to the caller as the "et" extra. The
 * einzeltier field is the shared state that fillFields, saveET, the click and date listeners and
 * the camera flow all read and write. fillFields must run before any loss-comment list is built,
 * because it sets projektId. A ConnectivityReceiver, registered from onResume to onStop and given
 * this activity, goes with serverGoneOnline and serverGoneOffline, which switch the status image
 * between green and red.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dorrarel.spmobile.spv4.adapter.MyArrayAdapter;
import com.dorrarel.spmobile.spv4.common.ConnectivityReceiver;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.DropDownUtil;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.KeyValue;
import com.dorrarel.spmobile.spv4.common.ModuleUtil;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.PhotoUtil;
import com.dorrarel.spmobile.spv4.common.SelektionPersistenceTask;
import com.dorrarel.spmobile.spv4.common.ServerStateTask;
import com.dorrarel.spmobile.spv4.common.StallBuchtAdapter;
import com.dorrarel.spmobile.spv4.common.StringUtil;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarListeDTO;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektListeDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.StallBuchtDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.rfid.OMBaseActivity;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FerkeldatenActivity extends OMBaseActivity implements IServerStateListener, IHistoryActivity {

	public static final int MODE_SAUEGEZEIT = 1;
	public static final int MODE_AUFZUCHT = 2;

	private static final String TAG = FerkeldatenActivity.class.getSimpleName();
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
	private EditText omPrefix = null;
	private EditText omLfdnr = null;
	private EditText omLfdnr2 = null;
	private EditText pvcNummer = null;
	private Spinner geschlecht = null;
	private Spinner fehler = null;
	private Spinner anomalie1 = null;
	private Spinner anomalie2 = null;
	private EditText freitext = null;
	private EditText mhs = null;
	private AutoCompleteTextView stallnummer = null;
	private AutoCompleteTextView buchtnr = null;
	private Button buttonAusgeschieden = null;
	private ImageButton buttonDeleteAusgeschieden = null;
	private Spinner ausgeschKommentar = null;

	private CheckBox kzKatalog;
	private EditText fieldBild;
	private ImageButton deleteBildButton;
	private ImageButton cameraButton;
	private EditText probenId;
	private EditText verlustGewicht;
	private EditText fehlTaetowierung;
	private TextView gzw;
	/**
	 * The default is replaced in onCreate by the "mode" extra. Bundle.getInt yields 0 when that
	 * extra is missing, and 0 matches neither constant, so the OK button then takes the
	 * return-to-caller path.
	 */
	private int mode = MODE_AUFZUCHT;
	/**
	 * Used for the loss weight, so 1.5 is shown as "1.50". saveET parses the field back with the
	 * same pattern.
	 */
	DecimalFormat formatWeight = new DecimalFormat("##0.00");
	/**
	 * Whole-number format for the stored gzw value; for example 412.6 is shown as "413".
	 */
	private NumberFormat gzwFormat = new DecimalFormat("#0");

	// Connectivity
	private ImageButton notizButton;
	private ImageButton connectButton;
	private ImageButton scanButton;
	private ImageView serverState;
	private ConnectivityReceiver connectivityReceiver;
	/**
	 * The one record this screen edits. Widgets are filled from it and written back into it, and
	 * it is never replaced after onCreate.
	 */
	private SelektionDTO einzeltier;
	/**
	 * Guards onResume so the form is filled only once. Without it, returning from the camera or
	 * another activity would overwrite unsaved edits with the record's values.
	 */
	private boolean fieldsFilled = false;
	/**
	 * Set by fillFields from the first project found. initVerlustKommentare reuses it to load loss
	 * comments for the same project.
	 */
	Long projektId = null;

	private ImageButton editOM;
	private ImageButton editOM2;
	private ImageButton editProbenId;

	private ImageButton cancelButton;
	private ImageButton okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);

		// lock to portrait mode
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.activity_ferkeldaten);

		// The "selektion" extra is required here; without extras, getExtras() is null and the
		// screen cannot start.
		einzeltier = (SelektionDTO) getIntent().getExtras().get("selektion");

		MobileController.getInstance().displayFerkeldaten(FerkeldatenActivity.this, einzeltier, MODE_SAUEGEZEIT);

		ButtonListener buttonListener = new ButtonListener();

		cancelButton = findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(buttonListener);
		okButton = findViewById(R.id.okButton);
		okButton.setOnClickListener(buttonListener);
		notizButton = (ImageButton) findViewById(R.id.noteButton);
		notizButton.setOnClickListener(buttonListener);

		// connectivity
		connectButton = (ImageButton) findViewById(R.id.connectButton);
		scanButton = (ImageButton) findViewById(R.id.scanButton);
		omLfdnr = (EditText) findViewById(R.id.omLfdnr);
		omPrefix = (EditText) findViewById(R.id.omPrefix);
		alter = (TextView) findViewById(R.id.etInfoFieldAlter);
		taetnr = (TextView) findViewById(R.id.etInfoFieldTaetNr);
		tgz = (TextView) findViewById(R.id.etInfoFieldTgz);
		mutter = (TextView) findViewById(R.id.etInfoFieldMutter);
		vater = (TextView) findViewById(R.id.etInfoFieldVater);
		rasse = (TextView) findViewById(R.id.etInfoFieldRasseVater);
		zitzen = (TextView) findViewById(R.id.etInfoFieldZitzen);
		klasse = (TextView) findViewById(R.id.etInfoFieldKlasse);
		kommentar = (TextView) findViewById(R.id.etInfoFieldKommentar);
		pvc = (TextView) findViewById(R.id.etInfoFieldPvc);
		selektionsDatum = (TextView) findViewById(R.id.etInfoFieldSelektionsdatum);
		gzw = (TextView) findViewById(R.id.etInfoFieldGzw);
		omLfdnr2 = (EditText) findViewById(R.id.etFieldOmlfdnr2);
		geschlecht = (Spinner) findViewById(R.id.etFieldGeschlecht);
		fehler = (Spinner) findViewById(R.id.etFieldFehler);
		anomalie1 = (Spinner) findViewById(R.id.etFieldAnomalie1);
		anomalie2 = (Spinner) findViewById(R.id.etFieldAnomalie2);
		freitext = (EditText) findViewById(R.id.etFieldFreitext);
		mhs = (EditText) findViewById(R.id.etFieldMhs);
		stallnummer = (AutoCompleteTextView) findViewById(R.id.etFieldStallnummer);
		buchtnr = (AutoCompleteTextView) findViewById(R.id.etFieldBuchtNr);
		kzKatalog = (CheckBox) findViewById(R.id.etKzKatalog);
		fieldBild = (EditText) findViewById(R.id.etFieldBild);
		deleteBildButton = (ImageButton) findViewById(R.id.etDeleteBildButton);
		cameraButton = (ImageButton) findViewById(R.id.etCameraButton);

		// The ear-tag number field is only writable after this button is pressed. handleOMData
		// checks isEnabled() before it accepts a scanned tag.
		editOM = (ImageButton) findViewById(R.id.editOM);
		editOM.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				omLfdnr.setEnabled(true);
				omLfdnr.requestFocus();
			}
		});
		editOM2 = (ImageButton) findViewById(R.id.editOM2);
		editOM2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				omLfdnr2.setEnabled(true);
				omLfdnr2.requestFocus();
			}
		});

		editProbenId = (ImageButton) findViewById(R.id.editProbenId);
		// probenId is looked up further down in onCreate. That is fine because this listener only
		// reads it when clicked, after onCreate has finished.
		editProbenId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				probenId.setEnabled(true);
				probenId.requestFocus();
			}
		});
		buttonAusgeschieden = (Button) findViewById(R.id.etBtnAusgeschieden);
		buttonAusgeschieden.setOnClickListener(buttonListener);
		buttonDeleteAusgeschieden = (ImageButton) findViewById(R.id.etBtnDeleteAusgeschieden);
		buttonDeleteAusgeschieden.setOnClickListener(buttonListener);
		deleteBildButton.setOnClickListener(buttonListener);
		cameraButton.setOnClickListener(buttonListener);
		ausgeschKommentar = (Spinner) findViewById(R.id.etFieldAusgeschiedenKommentar);

		// Field widths follow the configured prefix and number lengths of the ear tag.
		omPrefix.setMaxEms(MobileController.getInstance().getOmPrefixLength());
		omLfdnr.setMaxEms(MobileController.getInstance().getOmLength());

		pvcNummer = (EditText) findViewById(R.id.pvcNummer);
		probenId = (EditText) findViewById(R.id.probenId);
		verlustGewicht = (EditText) findViewById(R.id.verlustGewicht);

		fehlTaetowierung = (EditText) findViewById(R.id.etFieldFehltaetowierung);

		// Each resource entry has the form "key:label" and becomes a KeyValue. An entry of just
		// ":" splits into zero parts, because trailing empty strings are dropped, and so becomes
		// the empty key/label pair.
		String[] fehlerStrings = getResources().getStringArray(R.array.fehler);
		List<KeyValue<String, String>> list = new ArrayList<KeyValue<String, String>>();
		for (String f : fehlerStrings) {
			String[] splits = f.split(":");
			if (splits.length == 0) {
				list.add(new KeyValue<String, String>("", ""));
			} else {
				list.add(new KeyValue<String, String>(splits[0], splits[1]));
			}
		}
		DropDownUtil.setAdapter(this, fehler, list);

		mode = getIntent().getExtras().getInt("mode");

		serverState = (ImageView) findViewById(R.id.serverState);
		// The receiver is only created here; it is registered in onResume and unregistered in
		// onStop, so the two calls stay paired on each visible cycle.
		connectivityReceiver = new ConnectivityReceiver(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 9999 is the camera capture started in startCamera. The image field gets the
		// same PhotoUtil name that was used for the output file, so it names the photo just
		// written.
		if (requestCode == 9999 && resultCode == Activity.RESULT_OK) {
			fieldBild.setText(PhotoUtil.getPhotoName(einzeltier));
		} else if (resultCode == Activity.RESULT_OK) {
			// Any other successful result is passed up to the caller and this screen closes. A
			// cancelled or failed result from any other request reloads the fields from einzeltier.
			setResult(Activity.RESULT_OK);
			finish();
		} else if (requestCode != 9999) {
			fillFields();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// einzeltier null would mean no record was passed, and then the form is left empty.
		if (einzeltier != null && !fieldsFilled) {
			fillFields();
			fieldsFilled = true;
		}

		// From API 26 the overload with an export flag is used; older versions only have the
		// two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"),
					Context.RECEIVER_EXPORTED);
		} else {
			registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
		}
		// Starts a server reachability check on each resume, so the status image is refreshed when
		// the screen comes back.
		new ServerStateTask().execute(this.getBaseContext());
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(connectivityReceiver);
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

	/* Necessary functions for connectivity */
	@Override
	public void serverGoneOnline() {
		serverState.setImageResource(R.drawable.ledgreen);
	}

	@Override
	public void serverGoneOffline() {
		serverState.setImageResource(R.drawable.ledred);
	}

	@Override
	public ImageButton getScanButton() {
		return scanButton;
	}

	@Override
	public ImageButton getReaderConnectionButton() {
		return connectButton;
	}

	@Override
	public Spinner getReaderDistanceChoice() {
		return null;
	}

	@Override
	public ImageButton getStopScanButton() {
		return null;
	}

	@Override
	public void writeHistory(Object dto) throws BusinessException {
		// An existing history entry for this record and action is reused, so repeated saves update
		// one entry with a new date instead of adding more. A new entry is keyed to einzeltier's
		// pk.
		HistoryDTO history = DataUtil.getHistorySelektion(((SelektionDTO) dto).getPk(),
				HistoryDTO.AKTION_FERKELDATEN);
		if (history == null) {
			history = new HistoryDTO();
			history.setPkSelektion(einzeltier.getPk());
		}
		history.setAktion(HistoryDTO.AKTION_FERKELDATEN);
		history.setDatum(new Date());
		DataUtil.saveHistory(history);
	}

	@Override
	public void handleOMData(OmDTO dto) {
		try {
			// A tag already held by another selection record is rejected. The message variant that
			// includes getLfbis is used when that value is set.
			SelektionDTO et = DataUtil.getSelektion(dto);
			if (et != null) {
				if (dto.getLfbis() != null) {
					throw new BusinessException(getString(R.string.error_einzeltier_om_exists, dto.getPrefix(),
							dto.getOmnummer(), dto.getLfbis(), et.getTaetowierNr()));
				} else {
					throw new BusinessException(getString(R.string.error_einzeltier_om_exists_short, dto.getPrefix(),
							dto.getOmnummer(), et.getTaetowierNr()));
				}
			}

			// The same tag on a sow is rejected the same way.
			SauDTO sau = DataUtil.getSauByOM(dto);

			if (sau != null) {
				if (dto.getLfbis() != null) {
					throw new BusinessException(getString(R.string.error_sau_om_exists, dto.getPrefix(),
							dto.getOmnummer(), dto.getLfbis(), sau.getSaunr()));
				} else {
					throw new BusinessException(getString(R.string.error_sau_om_exists_short, dto.getPrefix(),
							dto.getOmnummer(), sau.getSaunr()));
				}
			}

			// Both duplicate checks run before the editable check, so a taken tag reports its
			// owner even when the field is locked. Only an unlocked field takes the scan, and the
			// tag object itself is stored on einzeltier.
			if (omLfdnr.isEnabled()) {
				omPrefix.setText(dto.getPrefix());
				omLfdnr.setText(dto.getOmnummer().toString());
				einzeltier.setOhrmarke(dto);
			} else {
				Toast.makeText(this, getString(R.string.message_om_not_editable), Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			DialogUtil.showDialog(this, e.getMessage());
		}

	}

	private void fillFields() {
		if (einzeltier.getGebDatum() != null) {
			alter.setText(getAlter().toString());
		}
		taetnr.setText(einzeltier.getTaetowierNr());
		// Daily gain: weight divided by age in days to 5 decimals, times 1000, then rounded to a
		// whole number. Example: 2.5 over 10 days gives 0.25000, then 250. Age 0 is excluded to
		// avoid dividing by zero.
		if (einzeltier.getGewicht() != null && einzeltier.getGebDatum() != null && getAlter().longValue() != 0) {
			BigDecimal gzw = einzeltier.getGewicht()
					.divide(new BigDecimal(getAlter()), 5, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(1000))
					.setScale(0, BigDecimal.ROUND_HALF_UP);
			tgz.setText(gzw.toString());
		} else {
			tgz.setText(null);
		}
		mutter.setText(einzeltier.getMutter());
		vater.setText(einzeltier.getVater());
		rasse.setText(einzeltier.getRasseVater());

		// Left and right teat counts joined as "L/R"; a missing side stays blank, so 7 and null
		// show as "7/".
		String zitzenString = "";
		if (einzeltier.getZitzenL() != null) {
			zitzenString += einzeltier.getZitzenL();
		}
		zitzenString += "/";
		if (einzeltier.getZitzenR() != null) {
			zitzenString += einzeltier.getZitzenR();
		}
		zitzen.setText(zitzenString);
		klasse.setText(einzeltier.getKlasse());

		// Only the first selection comment is shown.
		if (einzeltier.getSelektionsKommentare() != null && !einzeltier.getSelektionsKommentare().isEmpty()) {
			kommentar.setText(einzeltier.getSelektionsKommentare().get(0).getKommentar()
					.getBezeichnung());
		}

		if (einzeltier.getPvcNummer() != null) {
			if (pvcNummer != null) {
				pvcNummer.setText(einzeltier.getPvcNummer().toString());
			}
			if (pvc != null) {
				pvc.setText(einzeltier.getPvcNummer().toString());
			}
		} else {
			if (pvcNummer != null) {
				pvcNummer.setText(null);
			}
			if (pvc != null) {
				pvc.setText(null);
			}
		}

		if (einzeltier.getDatum() != null) {
			selektionsDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(einzeltier.getDatum()));
		} else {
			selektionsDatum.setText(null);
		}

		// When a tag exists, a null number or prefix leaves that widget with whatever text it
		// already had.
		if (einzeltier.getOhrmarke() != null) {
			if (einzeltier.getOhrmarke().getOmnummer() != null) {
				omLfdnr.setText(einzeltier.getOhrmarke().getOmnummer().toString());
			}
			if (einzeltier.getOhrmarke().getPrefix() != null) {
				omPrefix.setText(einzeltier.getOhrmarke().getPrefix());
			}
		} else {
			omLfdnr.setText(null);
			omPrefix.setText(null);
		}

		if (pvcNummer != null && einzeltier.getPvcNummer() != null) {
			pvcNummer.setText(einzeltier.getPvcNummer().toString());
		}

		// Sex code 1 selects spinner position 1 and code 2 selects position 0. Any other value
		// leaves the spinner as it was. saveET maps the positions back the other way.
		if (einzeltier.getGeschlecht() != null && einzeltier.getGeschlecht().equals(1)) {
			geschlecht.setSelection(1);
		} else if (einzeltier.getGeschlecht() != null && einzeltier.getGeschlecht().equals(2)) {
			geschlecht.setSelection(0);
		}

		if (einzeltier.getFehler() == null || "".equals(einzeltier.getFehler())) {
			fehler.setSelection(0);
		} else {
			// A KeyValue with the stored key and an empty label is passed to getPosition, so
			// finding the entry depends on how KeyValue equality treats the label.
			fehler.setSelection(((MyArrayAdapter<KeyValue<String, String>>) fehler.getAdapter())
					.getPosition(new KeyValue<String, String>(einzeltier.getFehler(), "")));
		}
		
		// init Anomalie
		List<Integer> arten = new ArrayList<Integer>();
		// Anomaly comments are loaded for kind 6 only.
		arten.add(6);
		Date ferkDatum = null;
		// The project is chosen by the current litter's getDatumAbf date, or by today when there
		// is no litter or no date. The first project in the result supplies projektId.
		if (DataUtil.getCurrentWurf() != null) {
			ferkDatum = DataUtil.getCurrentWurf().getDatumAbf();
		}
		ProjektListeDTO projekte = DataUtil.getProjekte(ferkDatum == null ? new Date() : ferkDatum);
		if (projekte != null && !projekte.getProjekte().isEmpty()) {
			projektId = projekte.getProjekte().get(0).getId();
		}
		KommentarListeDTO kommentare = DataUtil.loadKommentare(arten, projektId);
		// A placeholder with a null id is put at position 0, so selection 0 means no anomaly.
		// saveET stores the selected DTO as it is, so that placeholder can end up on the record
		// with a null id.
		kommentare.add(0, new KommentarDTO(null, getString(R.string.item_no_selection)));
		DropDownUtil.setAdapter(this, anomalie1, kommentare);
		DropDownUtil.setAdapter(this, anomalie2, kommentare);

		if (einzeltier.getAnomalie1() == null || einzeltier.getAnomalie1().getId() == null) {
			anomalie1.setSelection(0);
		} else {
			// A stored anomaly that is not in the loaded list, for example one from another
			// project, is appended so it can still be selected and shown.
			if (((MyArrayAdapter<KommentarDTO>) anomalie1.getAdapter()).getPosition(einzeltier.getAnomalie1()) == -1) {
				((MyArrayAdapter<KommentarDTO>) anomalie1.getAdapter()).add(einzeltier.getAnomalie1());
			}
			anomalie1.setSelection(
					((MyArrayAdapter<KommentarDTO>) anomalie1.getAdapter()).getPosition(einzeltier.getAnomalie1()));
		}

		if (einzeltier.getAnomalie2() == null || einzeltier.getAnomalie2().getId() == null) {
			anomalie2.setSelection(0);
		} else {
			if (((MyArrayAdapter<KommentarDTO>) anomalie2.getAdapter()).getPosition(einzeltier.getAnomalie2()) == -1) {
				((MyArrayAdapter<KommentarDTO>) anomalie2.getAdapter()).add(einzeltier.getAnomalie2());
			}
			anomalie2.setSelection(
					((MyArrayAdapter<KommentarDTO>) anomalie2.getAdapter()).getPosition(einzeltier.getAnomalie2()));
		}

		freitext.setText(einzeltier.getFreitext());
		mhs.setText(einzeltier.getMhs());

		// A new StallBuchtAdapter is created on each fill, with its own drop-down image button and
		// of type stall or pen.
		StallBuchtAdapter adapter = new StallBuchtAdapter(this, stallnummer,
				(ImageView) findViewById(R.id.dropDownBtnStall), StallBuchtDTO.TYPE_STALL,
				StallBuchtDTO.TIERART_EINZELTIER);
		stallnummer.setAdapter(adapter);
		stallnummer.setText(einzeltier.getStallnummer());

		StallBuchtAdapter adapter2 = new StallBuchtAdapter(this, buchtnr,
				(ImageView) findViewById(R.id.dropDownBtnBucht), StallBuchtDTO.TYPE_BUCHT,
				StallBuchtDTO.TIERART_EINZELTIER);
		buchtnr.setAdapter(adapter2);
		buchtnr.setText(einzeltier.getBuchtNr());

		// fill verluste
		if (einzeltier.getAusgeschieden() != null) {
			buttonAusgeschieden.setText(
					DateFormat.getDateFormat(getApplicationContext()).format(einzeltier.getAusgeschieden()));
			initVerlustKommentare(einzeltier);
		} else {
			buttonAusgeschieden.setText(null);
		}

		if (einzeltier.getKommentarAusgeschieden() != null
				&& einzeltier.getKommentarAusgeschieden().getId() != null) {
			int position = ((MyArrayAdapter<KommentarDTO>) ausgeschKommentar.getAdapter())
					.getPosition(einzeltier.getKommentarAusgeschieden());
			// As with the anomalies, a stored loss comment missing from the loaded kind is
			// appended and then selected.
			if (position == -1) {
				((MyArrayAdapter<KommentarDTO>) ausgeschKommentar.getAdapter()).add(einzeltier.getKommentarAusgeschieden());
				position = ((MyArrayAdapter<KommentarDTO>) ausgeschKommentar.getAdapter())
						.getPosition(einzeltier.getKommentarAusgeschieden());
			}
			ausgeschKommentar.setSelection(position);
		} else {
			ausgeschKommentar.setSelection(0);
		}

		// Catalog flag and image name are only shown when the sales-boar catalog module is on.
		// saveET likewise writes them back only in that case.
		if (ModuleUtil.moduleEnabled(com.dorrarel.spmobile.spv4.common.Module.MODULE_VERKAUFSEBERKATALOG)) {
			if (einzeltier.getKzKatalog() != null && einzeltier.getKzKatalog().equals(1)) {
				kzKatalog.setChecked(true);
			} else {
				kzKatalog.setChecked(false);
			}
			fieldBild.setText(einzeltier.getBild());
		}

		if (probenId != null) {
			if (einzeltier.getProbenId() != null) {
				probenId.setText(einzeltier.getProbenId().toString());
			} else {
				probenId.setText(null);
			}
		}

		if (verlustGewicht != null) {
			if (einzeltier.getVerlustGewicht() != null) {
				verlustGewicht.setText(formatWeight.format(einzeltier.getVerlustGewicht()));
			} else {
				verlustGewicht.setText(null);
			}
		}

		if (einzeltier.getFehlTaetowierung() != null) {
			fehlTaetowierung.setText(einzeltier.getFehlTaetowierung().toString());
		} else {
			fehlTaetowierung.setText(null);
		}
		
		if (gzw != null) {
			if (einzeltier.getGzw() != null) {
				gzw.setText(gzwFormat.format(einzeltier.getGzw()));
			} else {
				gzw.setText(null);
			}
		}
	}

	private Long getAlter() {
		// Both dates are cut to midnight, their difference in milliseconds is divided by
		// 86,400,000, and the result is truncated. An animal born ten days ago gives 10, and one
		// born today gives 0, which fillFields then treats as having no daily gain.
		Calendar geburtsDatum = Calendar.getInstance();
		geburtsDatum.setTime(einzeltier.getGebDatum());
		geburtsDatum.set(Calendar.AM_PM, Calendar.AM);
		geburtsDatum.set(Calendar.HOUR, 0);
		geburtsDatum.set(Calendar.MINUTE, 0);
		geburtsDatum.set(Calendar.SECOND, 0);
		geburtsDatum.set(Calendar.MILLISECOND, 0);
		geburtsDatum.setTimeZone(TimeZone.getTimeZone("GMT+1"));

		Calendar aktuellesDatum = Calendar.getInstance();
		aktuellesDatum.set(Calendar.AM_PM, Calendar.AM);
		aktuellesDatum.setTime(new Date());
		aktuellesDatum.set(Calendar.HOUR, 0);
		aktuellesDatum.set(Calendar.MINUTE, 0);
		aktuellesDatum.set(Calendar.SECOND, 0);
		aktuellesDatum.set(Calendar.MILLISECOND, 0);
		aktuellesDatum.setTimeZone(TimeZone.getTimeZone("GMT+1"));

		long differenz = aktuellesDatum.getTimeInMillis() - geburtsDatum.getTimeInMillis();
		differenz = differenz / (24 * 60 * 60 * 1000);
		return new Long((int) differenz);
	}

	private void saveET() throws BusinessException {
		// set geschlecht
		if (geschlecht.getSelectedItemPosition() == 0) {
			einzeltier.setGeschlecht(2);
		} else {
			einzeltier.setGeschlecht(1);
		}

		// An empty ear-tag number removes the tag. Otherwise the tag set by handleOMData or loaded
		// with the record is kept, and text typed into the field is not copied back.
		if (StringUtil.convertEmptyToNull(omLfdnr.getText().toString()) == null) {
			einzeltier.setOhrmarke(null);
		}

		einzeltier.setFehler(
				StringUtil.convertEmptyToNull(((KeyValue<String, String>) fehler.getSelectedItem()).getKey()));
		einzeltier.setAnomalie1((KommentarDTO) anomalie1.getSelectedItem());
		einzeltier.setAnomalie2((KommentarDTO) anomalie2.getSelectedItem());
		einzeltier.setFreitext(StringUtil.convertEmptyToNull(freitext.getText().toString()));

		// Verluste
		if (einzeltier.getAusgeschieden() != null) {
			if (einzeltier.getGebDatum() != null && einzeltier.getAusgeschieden().compareTo(einzeltier.getGebDatum()) == -1) {
				// The message shows the birth date as dd.MM.yyyy so the user sees the lower limit.
				throw new BusinessException(
						getString(R.string.error_verlust_datum, DateFormat.format("dd.MM.yyyy", einzeltier.getGebDatum())));
			}

			einzeltier.setKommentarAusgeschieden((KommentarDTO) ausgeschKommentar.getSelectedItem());
			if (einzeltier.getKommentarAusgeschieden() == null
					|| einzeltier.getKommentarAusgeschieden().getId() == null) {
				// The placeholder at position 0 has a null id, so leaving the spinner on it fails
				// here.
				throw new BusinessException(getString(R.string.error_ausgeschieden_kommentar_mandatory));
			}
		} else {
			// With no loss date, any loss comment is cleared so the two stay consistent.
			einzeltier.setKommentarAusgeschieden(null);
		}
		einzeltier.setStallnummer(StringUtil.convertEmptyToNull(stallnummer.getText().toString()));
		einzeltier.setBuchtNr(StringUtil.convertEmptyToNull(buchtnr.getText().toString()));
		einzeltier.setMhs(StringUtil.convertEmptyToNull(mhs.getText().toString()));

		if (ModuleUtil.moduleEnabled(com.dorrarel.spmobile.spv4.common.Module.MODULE_VERKAUFSEBERKATALOG)) {
			if (kzKatalog.isChecked()) {
				einzeltier.setKzKatalog(1);
			} else {
				einzeltier.setKzKatalog(0);
			}

			einzeltier.setBild(StringUtil.convertEmptyToNull(fieldBild.getText().toString()));
		}

		// update pvcNummer, if displayed
		if (pvcNummer != null) {
			// A blank or non-numeric PVC field clears the stored number.
			if (NumberUtil.getInteger(pvcNummer) != null) {
				einzeltier.setPvcNummer(NumberUtil.getInteger(pvcNummer));
			} else {
				einzeltier.setPvcNummer(null);
			}
		}

		if (probenId != null) {
			einzeltier.setProbenId(NumberUtil.getLong(probenId));
		}

		if (verlustGewicht != null) {
			// Parsed with the same pattern that fillFields uses to display it.
			einzeltier.setVerlustGewicht(NumberUtil.getBigDecimal(verlustGewicht, "##0.00"));
		}

		einzeltier.setFehlTaetowierung(StringUtil.getString(fehlTaetowierung));

	}

	private void einzeltierSpeichern(boolean setOffline) {
		// The task receives the record and the offline flag as a two-element array, in that order.
		Object[] store = { einzeltier, setOffline };
		new SelektionPersistenceTask(this, true, null).execute(store);
	}

	private void bildLoeschen() {
		fieldBild.setText(null);
	}

	private void startCamera() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Nothing happens when no camera app can handle the intent.
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			File file = new File(PhotoUtil.getPhotoDirectory(), PhotoUtil.getPhotoName(einzeltier));
			// The authority string must match the FileProvider declared for the app, or
			// getUriForFile fails. The camera writes straight into the file named after the
			// record.
			Uri fileUri = FileProvider.getUriForFile(this, "com.dorrarel.spmobile.fileprovider", file);
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
			startActivityForResult(takePictureIntent, 9999);
		}
	}

	private class ButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				// This check stands apart from the else-if chain below, but the chain matches none
				// of its branches for this button.
				if (v.getId() == buttonAusgeschieden.getId()) {
					Calendar c = Calendar.getInstance();
					// The picker starts at the loss date of DataUtil's current record when it has
					// one, otherwise at today.
					if (DataUtil.getCurrentEinzeltier() != null) {
						SelektionDTO et = DataUtil.getCurrentEinzeltier();
						if (et.getAusgeschieden() != null) {
							c.setTime(et.getAusgeschieden());
						}
					}

					new DatePickerDialog(FerkeldatenActivity.this, new DateListener(), c.get(Calendar.YEAR),
							c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
				}

				if (v.getId() == cancelButton.getId()) {
					finish();
				} else if (v.getId() == okButton.getId()) {
					// copy all data back to einzeltier and zurück
					saveET();

					if (mode == MODE_AUFZUCHT) {
						einzeltierSpeichern(true);
					} else {
						Intent intent = getIntent();
						intent.putExtra("et", einzeltier);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}

				} else if (v.getId() == buttonDeleteAusgeschieden.getId()) {
					// Clears the loss date and puts the comment spinner back on the placeholder.
					// The next saveET then also clears the comment.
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
				// Every click error is logged and shown as a dialog, and the activity keeps
				// running.
				Log.e(TAG, "error in buttonlistener", e);
				DialogUtil.showDialog(FerkeldatenActivity.this, e.getMessage());
			}
		}
	}

	private class DateListener implements DatePickerDialog.OnDateSetListener {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

			// Starts from now, so the stored loss date keeps the current time of day and only
			// year, month and day come from the picker.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			einzeltier.setAusgeschieden(calendar.getTime());
			buttonAusgeschieden.setText(DateFormat.getDateFormat(getApplicationContext())
					.format(einzeltier.getAusgeschieden()));
			// The list of allowed comments depends on the loss date, so it is rebuilt whenever the
			// date changes.
			initVerlustKommentare(einzeltier);
		}
	}

	/**
	 * Needs a non-null loss date on et and uses the projektId set by fillFields. Losses strictly
	 * after the weaning date load kind 9. A missing weaning date, or a loss on or before it, loads
	 * kind 8. The list gets the same null-id placeholder at position 0 as the anomaly lists.
	 */
	private void initVerlustKommentare(SelektionDTO et) {
		List<Integer> arten = new ArrayList<Integer>();
		// comment type depends on whether the loss happened after weaning
		if (et.getAbsetzDatum() != null && et.getAusgeschieden().compareTo(et.getAbsetzDatum()) > 0) {
			arten.add(9);
		} else {
			arten.add(8);
		}
		KommentarListeDTO kommentare = DataUtil.loadKommentare(arten, projektId);
		kommentare.add(0, new KommentarDTO(null, getString(R.string.item_no_selection)));
		DropDownUtil.setAdapter(this, ausgeschKommentar, kommentare);
	}
}
