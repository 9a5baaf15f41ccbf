/*
 * Edits the Belegung of the current Sau, or, when there is no current Belegung but a current
 * Einzeltier selection exists, only the Belegdatum and Eber of that SelektionDTO. onResume calls
 * loadBelegung once, which picks the mode and fills the form through fillFields or
 * fillFieldsVkSau; exactly one of belegung and vkSau is non-null after that. The date picker, the
 * Eber autocomplete fields and QR scans (hardware broadcast or camera via onActivityResult) update
 * the record, while the eber1Valid and eber2Valid flags track whether each Eber field holds a
 * picked Eber rather than typed text. OK runs belegungSpeichern, which copies the form into the
 * DTO and hands it to a persistence task. Delete runs belegungLoeschen, and receivers are
 * registered in onResume and released in onPause or onStop.
 */
package com.dorrarel.spmobile.spv4;

import android.Manifest;
import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.dorrarel.spmobile.spv4.adapter.MyArrayAdapter;
import com.dorrarel.spmobile.spv4.common.BelegungPersistenceTask;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.ConnectivityReceiver;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DateUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.DropDownUtil;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.KarteikartenUtil;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.SauInfoZeileHelper;
import com.dorrarel.spmobile.spv4.common.SelektionPersistenceTask;
import com.dorrarel.spmobile.spv4.common.ServerStateTask;
import com.dorrarel.spmobile.spv4.common.StallBuchtAdapter;
import com.dorrarel.spmobile.spv4.common.StringUtil;
import com.dorrarel.spmobile.spv4.common.WurfnoteUtil;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.EberDTO;
import com.dorrarel.spmobile.spv4.dto.EberListeDTO;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarListeDTO;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektListeDTO;
import com.dorrarel.spmobile.spv4.dto.RasseDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.StallBuchtDTO;
import com.dorrarel.spmobile.spv4.dto.Status;
import com.dorrarel.spmobile.spv4.dto.WurfVerwendungDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.qrcode.IDTRONIC_QRCodeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * Implements IServerStateListener so the connection LED follows ConnectivityReceiver broadcasts,
 * and IHistoryActivity so writeHistory records a Belegen action for the Sau or Selektion being
 * edited.
 */
public class BelegungActivity extends WurfBaseActivity implements IServerStateListener, IHistoryActivity {

	private String TAG = "BelegungActivity";

	private ImageButton cancelButton;
	private ImageButton okButton;
	private ImageButton deleteButton;
	private ImageButton kkButton;
	private ImageButton notizButton;
	private ImageButton scanQrButton;

	private TextView fieldTitle;

	/**
	 * True only while eber1 shows an Eber taken from a dropdown pick, a QR scan or the stored
	 * record; any text change resets it through Eber1TextChangeListener, so typed text alone never
	 * passes the checks in assignDataToObject or belegungSpeichern.
	 */
	private boolean eber1Valid;
	/**
	 * Same rule as eber1Valid, but set to true up front in fillFields because the second Eber may
	 * stay empty.
	 */
	private boolean eber2Valid;

	private Button datum = null;
	private Spinner rauscheVerhalten;
	private CheckBox fieldUmrausche = null;

	private TextView labelUmrausche = null;

	private AutoCompleteTextView eber1 = null;
	private AutoCompleteTextView eber2 = null;
	private Spinner kommentar1 = null;
	private Spinner kommentar2 = null;
	private EditText fieldGruppe = null;
	private AutoCompleteTextView fieldBucht = null;
	private AutoCompleteTextView fieldStall = null;
	private CheckBox fieldPruefferkel = null;
	private EditText fieldNotiz = null;
	private Spinner verwendung = null;

	private ImageView serverState;
	private ConnectivityReceiver connectivityReceiver;

	/**
	 * Set by loadBelegung; when it stays null, vkSau is non-null and the screen edits the
	 * Selektion instead.
	 */
	private BelegungDTO belegung = null;
	private SelektionDTO vkSau = null;

	/**
	 * Receives hardware scanner broadcasts and, through onActivityResult, camera scans, so both
	 * sources share one parsing path.
	 */
	private QRScanReceiver qrCodeReceiver;

	private WurfnoteUtil wurfNoteUtil;

	private QRScanReceiver qrScanReceiver;

	private Spinner gruppenVerhalten;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The layout comes from MobileController, so the view ids looked up below must exist in
		// whichever layout it returns; scanQrButton is allowed to be missing, hence the null check
		// further down.
		setContentView(MobileController.getInstance().getLayoutBelegung());

		ButtonListener buttonListener = new ButtonListener();

		cancelButton = (ImageButton) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(buttonListener);

		okButton = (ImageButton) findViewById(R.id.okButton);
		okButton.setOnClickListener(buttonListener);
		deleteButton = (ImageButton) findViewById(R.id.deleteButton);
		// Stays hidden until onResume or fillFieldsVkSau knows there is a stored record that can
		// be deleted.
		deleteButton.setVisibility(View.GONE);
		deleteButton.setOnClickListener(buttonListener);
		kkButton = (ImageButton) findViewById(R.id.kkButton);
		kkButton.setVisibility(View.VISIBLE);
		kkButton.setOnClickListener(buttonListener);
		notizButton = (ImageButton) findViewById(R.id.noteButton);
		notizButton.setOnClickListener(buttonListener);

		fieldTitle = (TextView) findViewById(R.id.fieldTitle);
		fieldTitle.setText(R.string.title_activity_belegung);
		datum = (Button) findViewById(R.id.datumBelegung);
		datum.setOnClickListener(buttonListener);
		labelUmrausche = (TextView) findViewById(R.id.labelUmrausche);
		fieldUmrausche = (CheckBox) findViewById(R.id.umrausche);

		eber1 = (AutoCompleteTextView) findViewById(R.id.eber1Auswahl);
		eber1.setOnItemClickListener(new Eber1ItemClickListener());
		eber1.addTextChangedListener(new Eber1TextChangeListener());

		eber2 = (AutoCompleteTextView) findViewById(R.id.eber2Auswahl);
		eber2.setOnItemClickListener(new Eber2ItemClickListener());
		eber2.addTextChangedListener(new Eber2TextChangeListener());

		kommentar1 = (Spinner) findViewById(R.id.kommentar1BelAuswahl);
		kommentar2 = (Spinner) findViewById(R.id.kommentar2BelAuswahl);

		fieldGruppe = ((EditText) findViewById(R.id.fieldGruppe));
		fieldStall = ((AutoCompleteTextView) findViewById(R.id.fieldStall));
		fieldBucht = ((AutoCompleteTextView) findViewById(R.id.fieldBucht));
		fieldPruefferkel = ((CheckBox) findViewById(R.id.pruefferkel));
		fieldNotiz = ((EditText) findViewById(R.id.fieldNotiz));
		// When Configuration disallows editing, the Notiz field is disabled and greyed, but
		// fillFields still shows the Sau's Notiz in it.
		if(!Configuration.editNotiz()) {
			fieldNotiz.setEnabled(false);
			fieldNotiz.setBackgroundColor(this.getResources().getColor(R.color.gray));			
		}
		
		verwendung = (Spinner) findViewById(R.id.fieldVerwendung);
		rauscheVerhalten = (Spinner) findViewById(R.id.rauscheVerhalten);
		gruppenVerhalten = (Spinner) findViewById(R.id.gruppenVerhalten);
		scanQrButton = (ImageButton) findViewById(R.id.scanQrButton);
		if (scanQrButton != null) {
			scanQrButton.setOnClickListener(buttonListener);
		}
		serverState = (ImageView) findViewById(R.id.serverState);
		// Created here but registered in onResume and unregistered in onStop.
		connectivityReceiver = new ConnectivityReceiver(this);

		wurfNoteUtil = new WurfnoteUtil(this);
		// Registered with the hardware scanner in onResume and unregistered in onPause.
		qrCodeReceiver = new QRScanReceiver();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// parseActivityResult yields null for requests that did not come from IntentIntegrator;
		// those go on to the superclass.
		IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		if (result != null) {
			if (result.getContents() != null) {
				try {
					// Wraps the scanned text in the same Intent shape the hardware scanner
					// broadcasts (a byte array under "data"), so QRScanReceiver handles camera
					// scans unchanged.
					Intent iData = new Intent();
					iData.setAction("com.rfid.SCAN");
					// getBytes and the new String in QRScanReceiver both use the platform default
					// charset, so the text round-trips.
					iData.putExtra("data", result.getContents().getBytes());
					qrCodeReceiver.onReceive(this, iData);
				} catch (Exception e) {
					DialogUtil.showDialog(this, e.getMessage());
				}
			}
		} else
			super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On Android 11 and later, the camera permission is requested here only when
		// shouldShowRequestPermissionRationale returns true.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
			int status = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
			if (status != PackageManager.PERMISSION_GRANTED) {
				if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
					ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, 200);
				}
			}
		}

		// Runs only once per activity instance, so edits survive returning from the Karteikarte or
		// Notiz screens.
		if (belegung == null)
			loadBelegung();
		// A stored Belegung (pk set) can be deleted; in Selektion mode the visibility set by
		// fillFieldsVkSau is kept.
		if (belegung != null && belegung.getPk() != null) {
			deleteButton.setVisibility(View.VISIBLE);
		} else if (vkSau == null) {
			deleteButton.setVisibility(View.GONE);
		}

		// Warns when a new Belegung (no pk yet) is entered for a Sau whose status is already
		// STATUS_BELEGT.
		if (DataUtil.getCurrentSau() != null && DataUtil.getCurrentSau().getStatus() != null
				&& DataUtil.getCurrentSau().getStatus().equals(Status.STATUS_BELEGT) && belegung != null && belegung.getPk() == null) {
			DialogUtil.showDialog(this, getString(R.string.message_belegung_umrauscher));
		}

		SauInfoZeileHelper.fillFields(this);

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"),
					Context.RECEIVER_EXPORTED);
		else
			registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));

		// Paired with the unregister call in onPause.
		IDTRONIC_QRCodeUtil.registerReceiver(getApplicationContext(), qrCodeReceiver);

		new ServerStateTask().execute(getBaseContext()); // init connectionLed; update
															// in background after receiver registered
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Paired with the registerReceiver call in onResume.
		unregisterReceiver(connectivityReceiver);
		Log.d(TAG, "onstop");
	}

	@Override
	protected void onPause() {
		super.onPause();
		IDTRONIC_QRCodeUtil.unregister(getApplicationContext(), qrCodeReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "ondestroy");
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

	public String getBewertungLayout() {
		return "@layout/bewertung_belegung_default";
	}

	@Override
	public void writeHistory(Object reflectionObject) throws BusinessException {
		// Reuses the existing Belegen history row for the same Sau or Selektion pk when there is
		// one, so repeated saves update one row with a fresh date instead of adding rows.
		HistoryDTO history = null;
		if (belegung != null) {
			history = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(), HistoryDTO.AKTION_BELEGEN);
			if (history == null) {
				history = new HistoryDTO();
				history.setPkSau(DataUtil.getCurrentSau().getPk());
			}
		} else if (vkSau != null) {
			history = DataUtil.getHistorySelektion(vkSau.getPk(), HistoryDTO.AKTION_BELEGEN);
			if (history == null) {
				history = new HistoryDTO();
				history.setPkSelektion(vkSau.getPk());
			}

		}
		history.setAktion(HistoryDTO.AKTION_BELEGEN);
		history.setDatum(new Date());
		DataUtil.saveHistory(history);
	}

	private void loadBelegung() {
		// Order of lookup: current Belegung first, then current Einzeltier; only when both are
		// absent is a fresh BelegungDTO created for the current Sau.
		belegung = DataUtil.getCurrentBelegung();

		// neue belegung
		if (belegung == null) {
			vkSau = DataUtil.getCurrentEinzeltier();
			if (vkSau == null) {
				belegung = new BelegungDTO();
			}
		}

		if (vkSau != null)
			fillFieldsVkSau();
		else
			fillFields();
	}

	private void fillFields() {

		fieldUmrausche.setVisibility(View.VISIBLE);
		labelUmrausche.setVisibility(View.VISIBLE);

		// The Verwendung dropdown appears only when MobileController enables Wurf-Verwendung and
		// Configuration allows showing it while belegen.
		if (MobileController.getInstance().getWurfVerwendung() && Configuration.anzeigeVerwendungBelegen()) {
			List<WurfVerwendungDTO> verwendungen = DataUtil.getAvailableVerwendungen(DataUtil.getCurrentSau().getVerwendung());
			DropDownUtil.setAdapter(this, verwendung, verwendungen);

			// A new Belegung inherits the Sau's Verwendung code as its default.
			if (belegung.getVerwendungCode() == null) {
				belegung.setVerwendungCode(DataUtil.getCurrentSau().getVerwendung());
			}
			if (belegung.getVerwendungCode() != null) {
				Iterator<WurfVerwendungDTO> iterator = verwendungen.iterator();
				int j = 0;
				// j counts the items before the first code match, e.g. codes A, B, C with stored
				// code B: A fails and j becomes 1, B matches and the loop stops, so item 1 is
				// selected.
				while (iterator.hasNext() && !iterator.next().getCode().equals(belegung.getVerwendungCode())) {
					j++;
				}
				verwendung.setSelection(j);
			}
		} else {
			((LinearLayout) findViewById(R.id.verwendung)).setVisibility(View.GONE);
			// Nulling the spinner field makes assignDataToObject skip reading a Verwendung from
			// it.
			verwendung = null;
		}

		// The resolved Verwendung decides below whether Pruefferkel and the Eber 2 row are shown.
		if (belegung.getVerwendungCode() != null)
			belegung.setVerwendung(DataUtil.getWurfVerwendung(belegung.getVerwendungCode()));
		else
			belegung.setVerwendung(null);

		findViewById(R.id.labelEber2).setVisibility(View.VISIBLE);
		eber2.setVisibility(View.VISIBLE);

		findViewById(R.id.labelKommentar1Bel).setVisibility(View.VISIBLE);
		kommentar1.setVisibility(View.VISIBLE);
		findViewById(R.id.labelKommentar2Bel).setVisibility(View.VISIBLE);
		kommentar2.setVisibility(View.VISIBLE);

		findViewById(R.id.labelGruppe).setVisibility(View.VISIBLE);
		fieldGruppe.setVisibility(View.VISIBLE);
		findViewById(R.id.labelStall).setVisibility(View.VISIBLE);
		fieldStall.setVisibility(View.VISIBLE);
		findViewById(R.id.labelBucht).setVisibility(View.VISIBLE);
		fieldBucht.setVisibility(View.VISIBLE);

		// Pruefferkel is shown for an HB-Betrieb without Verwendung, or when the Verwendung asks
		// for it; assignDataToObject repeats this condition and must stay in step with it.
		if ((Configuration.hbBetrieb() && belegung.getVerwendung() == null)
				|| (belegung.getVerwendung() != null && belegung.getVerwendung().getAnzeigePruefFerkel()))
			findViewById(R.id.pruefferkel).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.pruefferkel).setVisibility(View.GONE);

		findViewById(R.id.labelNotiz).setVisibility(View.VISIBLE);
		fieldNotiz.setVisibility(View.VISIBLE);

		// A new Belegung defaults to now, time of day included; only dates chosen in the picker
		// are set to midnight.
		if (belegung.getDatum() == null) {
			Calendar calendar = Calendar.getInstance();
			datum.setText(android.text.format.DateFormat.getDateFormat(getApplicationContext()).format(calendar.getTime()));
			belegung.setDatum(calendar.getTime());
		} else {
			datum.setText(
					android.text.format.DateFormat.getDateFormat(getApplicationContext()).format(belegung.getDatum()));
		}
		SauInfoZeileHelper.updateTage(this, belegung.getDatum());


		// umrausche
		if (belegung.getId() != null) {
			if (belegung.getUmrausche() != null && belegung.getUmrausche().equals(1)) {
				fieldUmrausche.setChecked(true);
			} else {
				fieldUmrausche.setChecked(false);
			}
		} else {
			fieldUmrausche.setVisibility(View.INVISIBLE);
			labelUmrausche.setVisibility(View.INVISIBLE);
		}

		// eber
		EberListeDTO ebers = DataUtil.loadEber();
		// The blank EberDTO at index 0 gives the dropdown an empty entry.
		ebers.add(0, new EberDTO());
		ArrayAdapter<EberDTO> aaEber = new ArrayAdapter<EberDTO>(this,
				android.R.layout.simple_dropdown_item_1line, ebers);

		// A threshold of 1 shows suggestions after the first typed character.
		eber1.setThreshold(1);
		eber1.setAdapter(aaEber);
		if (belegung.getEber1() != null) {
			// setText fires Eber1TextChangeListener, which clears eber1Valid, so the flag has to
			// be set after this call.
			eber1.setText(belegung.getEber1().toString());
			eber1Valid = true;
		} else {
			eber1.setText(null);
			eber1Valid = false;
		}

		// The Eber 2 row is hidden only when a Verwendung exists and disables it;
		// assignDataToObject then skips the Eber 2 check.
		if (belegung.getVerwendung() != null && !belegung.getVerwendung().getAnzeigeEber2()) {
			findViewById(R.id.rowEber2).setVisibility(View.GONE);
		} else {
			eber2.setThreshold(1);
			eber2.setAdapter(aaEber);

			if (belegung.getEber2() != null) {
				eber2.setText(belegung.getEber2().toString());
			} else {
				eber2.setText(null);
			}
			// An empty second Eber is acceptable, so the flag starts true after the programmatic
			// setText.
			eber2Valid = true;
		}

		// Comments are filtered by the Gültigkeit values 1 and 2 and by the first project found,
		// if any.
		List<Integer> gueltigkeiten = new ArrayList<Integer>();
		gueltigkeiten.add(1);
		gueltigkeiten.add(2);

		ProjektListeDTO projektListe = null;
		// Projects are looked up for the current Wurf's Abferkel date, or today when it has none;
		// without a current Wurf pkProjekt stays null.
		if (DataUtil.getCurrentWurf() != null) {
			Date selDate = DataUtil.getCurrentWurf().getDatumAbf();
			if (selDate == null)
				selDate = new Date();
			projektListe = DataUtil.getProjekte(selDate);
		}

		Long pkProjekt = null;
		if (projektListe != null && !projektListe.getProjekte().isEmpty())
			pkProjekt = projektListe.getProjekte().get(0).getId();
		KommentarListeDTO listeKomm = DataUtil.loadKommentare(gueltigkeiten, pkProjekt);

		// The placeholder has a null pk, which assignDataToObject turns into no comment.
		listeKomm.add(0, new KommentarDTO(null, getString(R.string.item_no_selection)));
		DropDownUtil.setAdapter(this, kommentar1, listeKomm);
		DropDownUtil.setAdapter(this, kommentar2, listeKomm);

		if (belegung.getKommentar1() != null) {
			// A stored comment missing from the loaded list is appended to the adapter so the
			// spinner can still select it.
			int pos = ((MyArrayAdapter<KommentarDTO>) kommentar1.getAdapter()).getPosition(belegung.getKommentar1());
			if (pos == -1) {
				((MyArrayAdapter<KommentarDTO>) kommentar1.getAdapter()).add(belegung.getKommentar1());
				pos = ((MyArrayAdapter<KommentarDTO>) kommentar1.getAdapter()).getPosition(belegung.getKommentar1());
			}
			kommentar1.setSelection(pos);
		}
		if (belegung.getKommentar2() != null) {
			int pos = ((MyArrayAdapter<KommentarDTO>) kommentar2.getAdapter()).getPosition(belegung.getKommentar2());
			if (pos == -1) {
				((MyArrayAdapter<KommentarDTO>) kommentar2.getAdapter()).add(belegung.getKommentar2());
				pos = ((MyArrayAdapter<KommentarDTO>) kommentar2.getAdapter()).getPosition(belegung.getKommentar2());
			}
			kommentar2.setSelection(pos);
		}

		// Gruppe, Stall, Bucht and Notiz come from the Sau's master data and are written back to
		// the Sau in assignDataToObject.
		if (DataUtil.getCurrentSau().getGruppe() != null)
			fieldGruppe.setText(DataUtil.getCurrentSau().getGruppe().toString());

		StallBuchtAdapter stallAdapter = new StallBuchtAdapter(this, fieldStall, (ImageView) findViewById(R.id.dropDownBtnStall),
				StallBuchtDTO.TYPE_STALL, StallBuchtDTO.TIERART_SAU);
		fieldStall.setAdapter(stallAdapter);
		if (DataUtil.getCurrentSau().getStallNr() != null)
			fieldStall.setText(DataUtil.getCurrentSau().getStallNr());

		StallBuchtAdapter buchtAdapter = new StallBuchtAdapter(this, fieldBucht,
				(ImageView) findViewById(R.id.dropDownBtnBucht), StallBuchtDTO.TYPE_BUCHT,
				StallBuchtDTO.TIERART_SAU);
		fieldBucht.setAdapter(buchtAdapter);
		if (DataUtil.getCurrentSau().getBuchtNr() != null)
			fieldBucht.setText(DataUtil.getCurrentSau().getBuchtNr());

		// pruefferkel
		if (belegung.getPruefferkel() != null && belegung.getPruefferkel().equals(1))
			fieldPruefferkel.setChecked(true);
		else
			fieldPruefferkel.setChecked(false);

		fieldNotiz.setText(DataUtil.getCurrentSau().getNotiz());

		// Counterpart of wurfNoteUtil.assignData in assignDataToObject.
		wurfNoteUtil.fillFields(belegung);
		
		// The Wurf menu button is hidden when there are no project apps to offer.
		prepareProjektMenuItems();
		if (getProjektApps().isEmpty())
			findViewById(R.id.wurfMenuButton).setVisibility(View.GONE);
	}

	private void fillFieldsVkSau() {
		// A missing Belegdatum defaults to now; an existing one means the Selektion already has a
		// Belegung that can be removed, so delete is shown.
		if (vkSau.getBelegDatum() == null) {
			Calendar calendar = Calendar.getInstance();
			datum.setText(android.text.format.DateFormat.getDateFormat(getApplicationContext()).format(calendar.getTime()));
			vkSau.setBelegDatum(calendar.getTime());
		} else {
			datum.setText(android.text.format.DateFormat.getDateFormat(getApplicationContext())
					.format(vkSau.getBelegDatum()));
			deleteButton.setVisibility(View.VISIBLE);
		}
		SauInfoZeileHelper.updateTage(this, vkSau.getBelegDatum());


		EberListeDTO ebers = DataUtil.loadEber();
		ebers.add(0, new EberDTO());
		ArrayAdapter<EberDTO> aaEber = new ArrayAdapter<EberDTO>(this,
				android.R.layout.simple_dropdown_item_1line, ebers);

		eber1.setThreshold(1);
		eber1.setAdapter(aaEber);
		if (vkSau.getEber() != null) {
			eber1.setText(vkSau.getEber().toString());
			eber1Valid = true;
		} else {
			eber1.setText(null);
			eber1Valid = false;
		}

		// Only the date and Eber 1 stay visible in Selektion mode, and belegungSpeichern saves
		// vkSau without calling assignDataToObject.
		fieldUmrausche.setVisibility(View.GONE);
		labelUmrausche.setVisibility(View.GONE);

		findViewById(R.id.labelEber2).setVisibility(View.GONE);
		eber2.setVisibility(View.GONE);

		findViewById(R.id.labelKommentar1Bel).setVisibility(View.GONE);
		kommentar1.setVisibility(View.GONE);
		findViewById(R.id.labelKommentar2Bel).setVisibility(View.GONE);
		kommentar2.setVisibility(View.GONE);

		findViewById(R.id.labelGruppe).setVisibility(View.GONE);
		fieldGruppe.setVisibility(View.GONE);
		findViewById(R.id.labelStall).setVisibility(View.GONE);
		fieldStall.setVisibility(View.GONE);
		findViewById(R.id.labelBucht).setVisibility(View.GONE);
		fieldBucht.setVisibility(View.GONE);
		findViewById(R.id.labelPruefferkel).setVisibility(View.GONE);
		fieldPruefferkel.setVisibility(View.GONE);

		findViewById(R.id.labelNotiz).setVisibility(View.GONE);
		fieldNotiz.setVisibility(View.GONE);
	}

	@Override
	public void assignDataToObject() throws BusinessException {
		// Reached only in Belegung mode, since belegungSpeichern calls it only when belegung is
		// non-null.
		if (!eber1Valid)
			throw new BusinessException(getString(R.string.error_belegung_valid_eber1));
		if ((belegung.getVerwendung() == null || belegung.getVerwendung().getAnzeigeEber2()) && !eber2Valid) {
			// An invalid Eber 2 is rejected only when text was typed; an empty field means no
			// second boar.
			if (eber2.getText() != null && !"".equals(eber2.getText().toString().trim()))
				throw new BusinessException(getString(R.string.error_belegung_valid_eber2));
			belegung.setEber2(null);
		}

		// Ties the Belegung to the current Sau by id and number.
		belegung.setSauId(DataUtil.getCurrentSau().getId());
		belegung.setSauNr(DataUtil.getCurrentSau().getSaunr());

		// The placeholder item has a null pk, so picking it clears the comment.
		KommentarDTO kommentar = (KommentarDTO) kommentar1.getSelectedItem();
		if (kommentar.getPk() != null) {
			belegung.setKommentar1(kommentar);
		} else {
			belegung.setKommentar1(null);
		}
		kommentar = (KommentarDTO) kommentar2.getSelectedItem();
		if (kommentar.getPk() != null) {
			belegung.setKommentar2(kommentar);
		} else {
			belegung.setKommentar2(null);
		}

		// Ticking Umrausche also clears the TK result.
		if (fieldUmrausche.isChecked()) {
			belegung.setUmrausche(1);
			belegung.setTkErgebnis(null);
		} else
			belegung.setUmrausche(0);

		if ((Configuration.hbBetrieb() && belegung.getVerwendung() == null)
				|| (belegung.getVerwendung() != null && belegung.getVerwendung().getAnzeigePruefFerkel())) {
			if (fieldPruefferkel.isChecked())
				belegung.setPruefferkel(1);
			else
				belegung.setPruefferkel(0);
		} else {
			belegung.setPruefferkel(0);
		}

		// Skipped when fillFields removed the Verwendung spinner.
		if (verwendung != null && MobileController.getInstance().getWurfVerwendung()) {
			WurfVerwendungDTO wurfVerwendung = (WurfVerwendungDTO) verwendung.getSelectedItem();
			belegung.setVerwendungCode(wurfVerwendung.getCode());
		}

		wurfNoteUtil.assignData(belegung);
		
		// The Sau's master data is saved locally only when the Sau reports itself dirty after
		// these setters.
		DataUtil.getCurrentSau().setGruppe(NumberUtil.getInteger(fieldGruppe));
		DataUtil.getCurrentSau().setStallNr(StringUtil.getString(fieldStall));
		DataUtil.getCurrentSau().setBuchtNr(StringUtil.getString(fieldBucht));
		DataUtil.getCurrentSau().setNotiz(fieldNotiz.getText().toString());
		if (DataUtil.getCurrentSau().isDirty()) {
			DataUtil.saveStammdatenLocal(DataUtil.getCurrentSau());
		}
	}

	private void belegungSpeichern() throws BusinessException {
		// Belegung mode copies the whole form; Selektion mode only checks Eber 1, because the date
		// was already set by fillFieldsVkSau or the picker.
		if (belegung != null) {
			assignDataToObject();
			Object[] params = { belegung, Boolean.TRUE };
			new BelegungPersistenceTask(this, Boolean.TRUE, null).execute(params);
		} else {
			if (!eber1Valid)
				throw new BusinessException(getString(R.string.error_belegung_valid_eber1));
			Object[] params = { vkSau, Boolean.TRUE };
			new SelektionPersistenceTask(this, Boolean.TRUE, null).execute(params);
		}
	}

	private void belegungLoeschen() throws BusinessException {
		if (belegung != null) {
			// A Belegung with an id is not removed but saved locally with dirty set to 0; one
			// without an id is deleted.
			if (belegung.getId() != null) {
				belegung.setDirty(0);
				DataUtil.saveBelegungLocal(belegung);
			} else
				DataUtil.deleteBelegung(belegung);
		} else if (vkSau != null) {
			// In Selektion mode the Eber and Belegdatum are cleared and the Selektion is persisted
			// with the FALSE flag, unlike the TRUE flag used when saving.
			vkSau.setEber(null);
			vkSau.setBelegDatum(null);
			Object[] params = { vkSau, Boolean.TRUE };
			new SelektionPersistenceTask(this, Boolean.FALSE, null).execute(params);
		}
		// The activity finishes only after the user confirms the message.
		DialogUtil.showDialog(this, getString(R.string.message_local_belegung_deleted), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
	}

	private class ButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				// The date check is a separate if, but the date button id differs from the others,
				// so at most one branch acts per click.
				if (v.getId() == datum.getId()) {
					Calendar calendar = Calendar.getInstance();
					// The picker opens on the Belegung's date when set, otherwise today; in
					// Selektion mode it always opens on today.
					if (belegung != null && belegung.getDatum() != null)
						calendar.setTime(belegung.getDatum());
					DatePickerDialog dpd = new DatePickerDialog(BelegungActivity.this, new DateListener(),
							calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
							calendar.get(Calendar.DAY_OF_MONTH));
					dpd.show();
				}

				if (v.getId() == cancelButton.getId())
					finish();
				else if (v.getId() == okButton.getId()) {
					belegungSpeichern();
				} else if (v.getId() == deleteButton.getId()) {
					belegungLoeschen();
				} else if (v.getId() == kkButton.getId()) {
					KarteikartenUtil.showKarteikarte(BelegungActivity.this, 0);
				} else if (v.getId() == notizButton.getId()) {
					NotizUtil.showNotiz(BelegungActivity.this);
				} else if (scanQrButton != null && v.getId() == scanQrButton.getId()) {
					try {
						// Uses the hardware scanner when active, otherwise the ZXing camera flow,
						// whose result arrives in onActivityResult.
						if (IDTRONIC_QRCodeUtil.isActive()) {
							IDTRONIC_QRCodeUtil.scan(getApplicationContext());
						} else {
							IntentIntegrator integrator = new IntentIntegrator(BelegungActivity.this);
							integrator.setCameraId(0);
							integrator.setOrientationLocked(false);
							integrator.setCaptureActivity(QRCodeActivity.class);
							integrator.setBarcodeImageEnabled(false);
							integrator.initiateScan();
						}
					} catch (Exception e) {
						DialogUtil.showDialog(BelegungActivity.this, e.getMessage());
					}
				}
			} catch (BusinessException e) {
				DialogUtil.showDialog(BelegungActivity.this, e.getMessage());
			} catch (Exception ee) {
				Log.e(TAG, "error in buttonlistener", ee);
				DialogUtil.showDialog(BelegungActivity.this, ee.getMessage());
			}
		}
	}

	private class DateListener implements DatePickerDialog.OnDateSetListener {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// The chosen day is set to midnight through HOUR, AM_PM and the smaller fields.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			calendar.set(Calendar.HOUR, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			calendar.set(Calendar.AM_PM, Calendar.AM);

			if (belegung != null) {
				boolean umrausche = false;
				if (belegung.getDatum() != null && belegung.getId() != null) {
					Calendar oldDate = Calendar.getInstance();
					oldDate.setTime(belegung.getDatum());
					oldDate.set(Calendar.HOUR, 0);
					oldDate.set(Calendar.MINUTE, 0);
					oldDate.set(Calendar.SECOND, 0);
					oldDate.set(Calendar.MILLISECOND, 0);
					oldDate.set(Calendar.AM_PM, Calendar.AM);
					// On a stored Belegung, a later date than the saved one ticks Umrausche
					// automatically, e.g. saved on the 3rd and picked the 24th, once the checks
					// below accept the date.
					umrausche = oldDate.compareTo(calendar) < 0;
				}
				SauDTO sau = DataUtil.getCurrentSau();
				// The checks run in order; the first that fails shows its dialog and leaves the
				// stored date untouched.
				if (DateUtil.getDifferenceDays(calendar.getTime(), new Date()) > 5) {
					DialogUtil.showDialog(BelegungActivity.this, getString(R.string.error_belegen_datum_max5));
				} else if (sau.getGebDatum() != null && sau.getGebDatum().compareTo(calendar.getTime()) == 1) {
					DialogUtil.showDialog(BelegungActivity.this,
							getString(R.string.error_belegen_datum_geburtsdatum));
				} else if (sau.getLetztesBelegungsDatum() != null
						&& sau.getLetztesBelegungsDatum().compareTo(calendar.getTime()) == 1
						&& (sau.getStatus() == null || !sau.getStatus().equals(Status.STATUS_BELEGT))) {
					DialogUtil.showDialog(BelegungActivity.this,
							getString(R.string.error_belegen_datum_belegungsdatum));
				} else if (sau.getLetztesAbferkelDatum() != null
						&& sau.getLetztesAbferkelDatum().compareTo(calendar.getTime()) == 1) {
					DialogUtil.showDialog(BelegungActivity.this,
							getString(R.string.error_belegen_datum_abferkeldatum));
				} else if (sau.getLetztesAbsetzDatum() != null
						&& sau.getLetztesAbsetzDatum().compareTo(calendar.getTime()) == 1) {
					DialogUtil.showDialog(BelegungActivity.this,
							getString(R.string.error_belegen_datum_absetzdatum));
				} else {
					// The automatic Umrausche tick is applied only once the date has passed all
					// checks.
					if (umrausche)
						fieldUmrausche.setChecked(true);
					belegung.setDatum(calendar.getTime());
					datum.setText(android.text.format.DateFormat.getDateFormat(getApplicationContext())
							.format(belegung.getDatum()));
					SauInfoZeileHelper.updateTage(BelegungActivity.this, belegung.getDatum());
				}
			} else {
				// In Selektion mode only the birth date limits the picked day.
				if (vkSau.getGebDatum() != null && vkSau.getGebDatum().compareTo(calendar.getTime()) == 1) {
					DialogUtil.showDialog(BelegungActivity.this, getString(R.string.error_belegen_datum_geburtsdatum));
				} else {
					vkSau.setBelegDatum(calendar.getTime());
					datum.setText(android.text.format.DateFormat.getDateFormat(getApplicationContext())
							.format(vkSau.getBelegDatum()));
					SauInfoZeileHelper.updateTage(BelegungActivity.this, vkSau.getBelegDatum());
				}
			}

		}
	}

	private class Eber1TextChangeListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Fires for programmatic setText too, not just typing.
			eber1Valid = false;
		}

	}

	private class Eber2TextChangeListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			eber2Valid = false;
		}

	}

	private class Eber1ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (belegung != null) {
				// The item is read from the adapter passed to the callback, so position matches
				// the filtered suggestions rather than the full Eber list.
				belegung.setEber1((EberDTO) parent.getAdapter().getItem(position));
				eber1Valid = true;
			} else if (vkSau != null) {
				vkSau.setEber((EberDTO) parent.getAdapter().getItem(position));
				eber1Valid = true;
			}
		}

	}

	private class Eber2ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Only reachable in Belegung mode, since eber2 is hidden in Selektion mode.
			belegung.setEber2((EberDTO) parent.getAdapter().getItem(position));
			eber2Valid = true;
		}

	}

	/**
	 * The scale and OM callbacks below are inherited hooks that this screen leaves empty.
	 */
	@Override
	public void handleOMData(OmDTO omData) {
		// not needed
	}

	@Override
	public void handleNoWeightAvailable() {
		// not needed
	}

	@Override
	public void handleWeightData(BigDecimal gewicht) {
		// not needed
	}

	@Override
	public ImageButton getZeroPointButton() {
		return null; // not needed
	}

	@Override
	public ImageButton getConnectionButton() {
		return null; // not needed
	}

	@Override
	public ImageButton getTakeOverButton() {
		return null; // not needed
	}

	private class QRScanReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Camera scans arrive here wrapped by onActivityResult in the same "data" extra.
			byte[] buffer = intent.getByteArrayExtra("data");
			String inputString = new String(buffer);

			EberDTO eber = null;
			// A payload that NumberUtils accepts as a number is taken as an Eber id.
			if (NumberUtils.isCreatable(inputString)) {
				eber = DataUtil.getEberById(NumberUtils.createLong(inputString));
				if (eber == null) {
					Toast popup = Toast.makeText(context, context.getString(R.string.error_qr_eberdata_not_found_by_id, inputString), Toast.LENGTH_SHORT);
					popup.setGravity(Gravity.CENTER, 0, 0);
					popup.show();
					return;
				}
			} else {
				// Other payloads must hold at least four semicolon-separated fields: Eber number,
				// an unused field, Rasse Kuerzel and Eber name.
				String[] eberDataArray = inputString.split(";");

				if (eberDataArray.length < 4) { // not a eber data qrCode
					Toast popup = Toast.makeText(context, R.string.error_qr_eberdata_length, Toast.LENGTH_SHORT);
					popup.setGravity(Gravity.CENTER, 0, 0);
					popup.show();
					return;
				}

				// Leading zeros are stripped from the Eber number, e.g. "00123" becomes "123".
				String eberNr = StringUtils.stripStart(eberDataArray[0].trim(), "0");
				String eberName = eberDataArray[3].trim();
				String rasseKuerzel = eberDataArray[2].trim();

				// The Rasse is checked first so an unknown Kuerzel gets its own message before the
				// Eber lookup.
				RasseDTO rasse = DataUtil.getRasse(rasseKuerzel);
				if (rasse == null) {
					Toast popup = Toast.makeText(context, getString(R.string.error_rasse_kuerzel_not_found, rasseKuerzel), Toast.LENGTH_SHORT);
					popup.setGravity(Gravity.CENTER, 0, 0);
					popup.show();
					return;
				}

				eber = DataUtil.getEber(eberName, eberNr, rasseKuerzel);
				if (eber == null) {
					Toast popup = Toast.makeText(context, context.getString(R.string.error_qr_eberdata_not_found,
							eberName, eberNr, rasse.getKuerzel()), Toast.LENGTH_SHORT);
					popup.setGravity(Gravity.CENTER, 0, 0);
					popup.show();
					return;
				}
			}
			if (eber != null) {
				// The scan goes to whichever Eber field has focus; filling Eber 1 moves focus to
				// Eber 2, so a second scan fills it.
				if (eber1.isFocused()) {
					if (belegung != null) {
						belegung.setEber1(eber);
					} else if (vkSau != null) {
						vkSau.setEber(eber);
					}
					eber1.setText(eber.toString());
					eber1Valid = true;
					eber2.requestFocus();
				} else if (eber2.isFocused()) {
					// Only Belegung mode can focus eber2, because the field is hidden for a
					// Selektion.
					belegung.setEber2(eber);
					eber2.setText(eber.toString());
					eber2Valid = true;
					eber2.clearFocus();
				} else {
					// With neither Eber field focused, the found Eber is dropped and only a hint
					// is shown.
					Toast popup = Toast.makeText(context, context.getString(R.string.error_qr_eberdata_not_focused), Toast.LENGTH_SHORT);
					popup.setGravity(Gravity.CENTER, 0, 0);
					popup.show();
				}
			}
		}
	}

}
