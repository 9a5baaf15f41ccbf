/*
 * Shows and edits one SelektionDTO record for a single animal or piglet. It works in two modes: a
 * list mode that can step through neighbouring records, and a piglet-data mode that saves on OK.
 * onCreate reads the mode and the record from the intent extras, finds the views, loads the
 * dropdowns and calls fillFields to copy the record into the widgets. OK, Next and Back call
 * validate, which reports its outcome as messages to a MyValidationHandler. On success,
 * assignDataToObject copies the widgets back into the record, and the action then returns it,
 * persists it or moves to a neighbour. Ear tag numbers can also arrive from the RFID reader
 * (handleOMData), from ZXing scans (onActivityResult) or from the device scanner broadcast
 * (QRScanReceiver).
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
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

import com.google.zxing.integration.android.IntentIntegrator;
import com.dorrarel.spmobile.spv4.adapter.KeyValueSpinnerAdapter;
import com.dorrarel.spmobile.spv4.adapter.MyArrayAdapter;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.ConnectivityReceiver;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DateUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.DropDownUtil;
import com.dorrarel.spmobile.spv4.common.EinzeltierListeUtil;
import com.dorrarel.spmobile.spv4.common.EtInfoZeileHelper;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.KeyValue;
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
import com.dorrarel.spmobile.spv4.qrcode.IDTRONIC_QRCodeUtil;
import com.dorrarel.spmobile.spv4.rfid.OMBaseActivity;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * This Activity is used for displaying Einzeltiere from a List as well as Ferkeldaten.
 */
public class EinzeltierActivity extends OMBaseActivity implements IServerStateListener, IHistoryActivity {
	
	/**
	 * Log tag used by onStop, handleOMData and the button listener.
	 */
	private String TAG = "EinzeltierActivity";
	
	/**
	 * Request code that lets onActivityResult tell the camera's result apart from the ZXing scan
	 * and from other child screens.
	 */
	private static final int REQUEST_IMAGE_CAPTURE = 9999;
	
	private ImageButton cancelButton;
	private ImageButton okButton;
	private ImageButton backButton;
	private ImageButton nextButton;
	private ImageButton notizButton;
	private ImageButton qrButton;
	private ImageButton editOM;
	private ImageButton editOM2;
	private ImageButton editProbenId;
	
	private ImageView serverState;
	private ConnectivityReceiver connectivityReceiver;
	
	private ImageButton cameraButton;
	private ImageButton deleteBildButton;
	
	private Button datBewertung1;
	
	/**
	 * Action codes handed to validate and kept by MyValidationHandler. After validation succeeds,
	 * they choose between returning or saving, moving to the next record and moving to the
	 * previous one.
	 */
	private int OK_ACTION = 1;
	private int NEXT_ACTION = 2;
	private int PREV_ACTION = 3;
	
	private ImageButton connectButton;
	private ImageButton scanButton;
	
	private AutoCompleteTextView stallnummer;
	private AutoCompleteTextView buchtnr;
	private CheckBox kzKatalog;
	private EditText fieldBild;
	
	private Button buttonAusgeschieden;
	private ImageButton buttonDeleteAusgeschieden;
	private Spinner ausgeschKommentar;
	
	private TextView spitzenNr = null;
	private EditText fehlTaetowierung = null;
	private EditText omPrefix = null;
	private EditText omLfdnr = null;
	private EditText omLfdnr2 = null;
	private EditText pvcNummer = null;
	private EditText probenId = null;
	private EditText zitzenL = null;
	private EditText zitzenR = null;
	private Spinner geschlecht = null; 
	private Spinner fehler = null;
	private Spinner anomalie1 = null;
	private Spinner anomalie2 = null;
	private EditText freitext = null;
	private EditText mhs = null;
	private Dialog progress=null;
	
	/**
	 * The record being edited. fillFields copies it into the widgets, assignDataToObject writes
	 * the widgets back, and Next/Back replace it with a neighbour from EinzeltierListeUtil.
	 */
	private SelektionDTO et = null;
	
	private Spinner ferkelGroesse;
	private EditText verlustGewicht;
	private Spinner bewertung1;
	private Spinner bewertung2;
	private Spinner bewertung3;
	private Spinner bewertung4;
	private Spinner bewertung5;
	private Spinner bewertung6;
	
	
	/**
	 * Pattern with two fixed decimals for the weight, in the default locale's number format; for
	 * example 1.5 is shown as 1.50 or 1,50.
	 */
	DecimalFormat formatWeight = new DecimalFormat("##0.00");
	
	private QRScanReceiver qrScanReceiver;
	
	/**
	 * Id of the first project returned for the current litter's date. It stays null when there is
	 * no current litter or the list is empty, and it is passed to every comment lookup.
	 */
	Long projektId = null;
	
	/**
	 * Values of mode, read from the "mode" extra. Only MODE_EINZELTIERLISTE shows Next/Back and
	 * hands the record back to the caller; any other mode persists it on OK.
	 */
	public final static int MODE_EINZELTIERLISTE = 1;
	public final static int MODE_FERKELDATEN = 2;
	
	/**
	 * Stays -1 until onCreate reads the extra.
	 */
	private int mode = -1;
	
	/**
	 * Builds the screen. Views must be found and every dropdown adapter set before fillFields
	 * runs, because fillFields selects positions inside those adapters.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);
		
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_einzeltier);
		
		ViewStub stub = (ViewStub) findViewById(R.id.orgContentView);
		// The controller's extra layout is inflated into the stub only when it returns an id above
		// -1; otherwise the stub is hidden. findViewById returns null for views that are not in
		// the inflated layout, which is why fillFields and assignDataToObject check several fields
		// for null.
		if (MobileController.getInstance().getOrgContentForFerkeldaten(getApplicationContext()) > -1){
			stub.setLayoutResource(MobileController.getInstance().getOrgContentForFerkeldaten(getApplicationContext()));
			stub.inflate();
			stub.setVisibility(View.VISIBLE);
		}
		else{
			stub.setVisibility(View.GONE);
		}
		
		// Both extras are required. A missing "mode" extra fails while the null Integer is
		// unboxed, and there is no default mode.
		mode = (Integer)getIntent().getExtras().get("mode");
		et = (SelektionDTO) getIntent().getExtras().get("selektion");
		MobileController.getInstance().displayFerkeldaten(this, et, mode);
		
		ButtonListener buttonListener = new ButtonListener();
		cancelButton = (ImageButton) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(buttonListener);
		
		okButton = (ImageButton) findViewById(R.id.okButton);
		okButton.setOnClickListener(buttonListener);
		
		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(buttonListener);
		
		nextButton = (ImageButton) findViewById(R.id.nextButton);
		nextButton.setOnClickListener(buttonListener);
		
		notizButton = (ImageButton) findViewById(R.id.noteButton);
		notizButton.setOnClickListener(buttonListener);
		
		connectButton = (ImageButton) findViewById(R.id.connectButton);
		scanButton = (ImageButton) findViewById(R.id.scanButton);
		
		spitzenNr = (TextView) findViewById(R.id.etFieldSpitzenNr);
		
		omPrefix = (EditText) findViewById(R.id.etFieldOmPrefix);
		omLfdnr = (EditText) findViewById(R.id.etFieldOmlfdnr);
		editOM = (ImageButton) findViewById(R.id.editOM);
		// The ear tag number field is only writable after this button is pressed. handleOMData
		// writes reader data only into an enabled field.
		editOM.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				omLfdnr.setEnabled(true);
				omLfdnr.requestFocus();
			}
		});
		omLfdnr2 = (EditText) findViewById(R.id.etFieldOmlfdnr2);
		qrButton = (ImageButton) findViewById(R.id.scanQrButton);
		editOM2 = (ImageButton) findViewById(R.id.editOM2);
		// Unlocks the second number and swaps the edit button for the QR button, so scanning is
		// offered only once the field is editable.
		editOM2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				omLfdnr2.setEnabled(true);
				omLfdnr2.requestFocus();
				
				editOM2.setVisibility(View.GONE);
				qrButton.setVisibility(View.VISIBLE);
			}
		});
		qrButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// When the device scanner is active, its result arrives later as a broadcast in
				// QRScanReceiver. Otherwise a ZXing scan runs in QRCodeActivity on camera 0, and
				// its result comes back through onActivityResult under
				// IntentIntegrator.REQUEST_CODE.
				if (IDTRONIC_QRCodeUtil.isActive()) {
					IDTRONIC_QRCodeUtil.scan(getApplicationContext());
				} else {
					IntentIntegrator qrCode = new IntentIntegrator(EinzeltierActivity.this);
					qrCode.setCameraId(0);
					qrCode.setOrientationLocked(false);
					qrCode.setCaptureActivity(QRCodeActivity.class);
					qrCode.setBarcodeImageEnabled(false);
					qrCode.initiateScan();
				}
			}
		});
		probenId = (EditText) findViewById(R.id.probenId);
		editProbenId = (ImageButton) findViewById(R.id.editProbenId);
		editProbenId.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				probenId.setEnabled(true);
				probenId.requestFocus();
			}
		});
		pvcNummer = (EditText) findViewById(R.id.pvcNummer);
		// setMaxEms limits the width of the field in ems; it does not limit how many characters
		// can be typed.
		omPrefix.setMaxEms(MobileController.getInstance().getOmPrefixLength());
		omLfdnr.setMaxEms(MobileController.getInstance().getOmLength());
		zitzenL = (EditText) findViewById(R.id.etFieldZitzenL);
		zitzenR = (EditText) findViewById(R.id.etFieldZitzenR);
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
		buttonAusgeschieden = (Button) findViewById(R.id.etBtnAusgeschieden);
		buttonAusgeschieden.setOnClickListener(buttonListener);
		buttonDeleteAusgeschieden = (ImageButton) findViewById(R.id.etBtnDeleteAusgeschieden);
		buttonDeleteAusgeschieden.setOnClickListener(buttonListener);
		deleteBildButton.setOnClickListener(buttonListener);
		cameraButton.setOnClickListener(buttonListener);
		ausgeschKommentar = (Spinner) findViewById(R.id.etFieldAusgeschiedenKommentar);
		
		ferkelGroesse = (Spinner) findViewById(R.id.etFieldFerkelgroesse);
		verlustGewicht = (EditText) findViewById(R.id.verlustGewicht);
		
		fehlTaetowierung = (EditText) findViewById(R.id.etFieldFehltaetowierung);
				
		datBewertung1 = (Button) findViewById(R.id.bewertungDat1);
		bewertung1 = (Spinner) findViewById(R.id.bewertung1);
		bewertung2 = (Spinner) findViewById(R.id.bewertung2);
		bewertung3 = (Spinner) findViewById(R.id.bewertung3);
		bewertung4 = (Spinner) findViewById(R.id.bewertung4);
		bewertung5 = (Spinner) findViewById(R.id.bewertung5);
		bewertung6 = (Spinner) findViewById(R.id.bewertung6);
		
		
		
		//initialize dropDown for Fehler
		String[] items = getResources().getStringArray(R.array.fehler);
		// Each resource entry has the form key:label and is split at the colon.
		List<KeyValue<String,String>> fehlerList = new ArrayList<KeyValue<String,String>>();
		for (String item : items) {
			String[] keyVals = item.split(":");
			// String.split drops trailing empty strings, so an entry consisting of just a colon
			// yields an empty array and becomes an empty key/label pair.
			if (keyVals.length == 0) {
				fehlerList.add(new KeyValue<String, String>("",""));
			} else {
				fehlerList.add(new KeyValue<String, String>(keyVals[0],keyVals[1]));
			}
		}
		DropDownUtil.setAdapter(this, fehler, fehlerList);
		
		//initialize DropDown for Anomalie
		List<Integer> typeIds = new ArrayList<Integer>();
		// Comment type 6 supplies the list for both anomaly dropdowns.
		typeIds.add(6);
		ProjektListeDTO projektListe = null;
		// Projects are looked up for the current litter's getDatumAbf date, with today as the
		// fallback when that date is null.
		if (DataUtil.getCurrentWurf() != null) {
			Date datum = DataUtil.getCurrentWurf().getDatumAbf();
			if (datum == null) {
				datum = new Date();
			}
			projektListe = DataUtil.getProjekte(datum);
		}
		
		if (projektListe != null && !projektListe.getProjekte().isEmpty()) {
			// Only the first project of the list is used.
			projektId = projektListe.getProjekte().get(0).getId();
		}
		KommentarListeDTO kommentarList = DataUtil.loadKommentare(typeIds, projektId);
		// Position 0 holds a KommentarDTO with a null id. fillFields selects it for empty values,
		// and validate treats it as no choice for the ausgeschieden comment. The same list
		// instance is passed to both anomaly spinners.
		kommentarList.add(0, new KommentarDTO(null, getString(R.string.item_no_selection)));
		DropDownUtil.setAdapter(this, anomalie1, kommentarList);
		DropDownUtil.setAdapter(this, anomalie2, kommentarList);
		
		//initialize DropDown for Ferkelgroesse
		String[] ferkelgroessen = getResources().getStringArray(R.array.items_ferkelgroesse);
		List<KeyValue<String,String>> ferkelgroesseList = new ArrayList<KeyValue<String,String>>();
		for (String ferkelgroesse : ferkelgroessen) {
			// Unlike the Fehler entries, every size entry must have text after the colon, because
			// keyVals[1] is read unconditionally.
			String[] keyVals = ferkelgroesse.split(":");
			ferkelgroesseList.add(new KeyValue<String, String>(keyVals[0],keyVals[1]));
		}
		DropDownUtil.setAdapter(this, ferkelGroesse, ferkelgroesseList);
		
		
		
		
		serverState = (ImageView)findViewById(R.id.serverState);
		// Both receivers are created here but registered only in onResume.
		connectivityReceiver = new ConnectivityReceiver(this);
		qrScanReceiver = new QRScanReceiver();
		fillFields();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A camera result only puts the expected photo name into the field, and a ZXing scan its
		// number into omLfdnr2. Any other request that returns RESULT_OK closes this screen with
		// RESULT_OK, and a result that is not OK from any other request refills the fields from et.
		if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
			fieldBild.setText(PhotoUtil.getPhotoName(et));
		}
		else if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == RESULT_OK) {
			// The scanned contents replace the second ear tag number, whether or not that field
			// was unlocked.
			omLfdnr2.setText(IntentIntegrator.parseActivityResult(requestCode, resultCode, data).getContents());
		}
		else if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		} else if (requestCode != REQUEST_IMAGE_CAPTURE && requestCode != IntentIntegrator.REQUEST_CODE) {
			fillFields();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Uses the flags overload from API 26 onward and marks the receiver exported, so
		// server-state broadcasts for this action are received even when sent from outside the
		// app.
		if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
        }
		
		// Registered on every resume and released in onStop.
		IDTRONIC_QRCodeUtil.registerReceiver(getApplicationContext(), qrScanReceiver);
		
		// Checks the server on every resume. The LED is then set through the IServerStateListener
		// callbacks serverGoneOnline and serverGoneOffline.
		new ServerStateTask().execute(getBaseContext());
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		IDTRONIC_QRCodeUtil.unregister(getApplicationContext(), qrScanReceiver);
		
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
    
    
    @Override
	public void serverGoneOnline() {
		serverState.setImageResource(R.drawable.ledgreen);
	}

	@Override
	public void serverGoneOffline() {
		serverState.setImageResource(R.drawable.ledred);
	}

	/**
	 * Views handed to OMBaseActivity for the reader. This screen has no stop button and no
	 * distance choice, so those getters return null.
	 */
	@Override
	public ImageButton getReaderConnectionButton() {
		return connectButton;
	}

	@Override
	public ImageButton getScanButton() {
		return scanButton;
	}

	@Override
	public ImageButton getStopScanButton() {
		return null;
	}

	@Override
	public Spinner getReaderDistanceChoice() {
		return null;
	}
	
	/**
	 * Takes an ear tag from the reader. The prefix and number are written only when the number
	 * field was unlocked via editOM; a null prefix clears the prefix field. Otherwise a centred
	 * toast appears. Failures such as a null number are shown in a dialog.
	 */
	@Override
	public void handleOMData(OmDTO om) {
		try {
			if (omLfdnr.isEnabled()) {
				if (om.getPrefix() != null) {
					omPrefix.setText(om.getPrefix());
				} else {
					omPrefix.setText(null);
				}
				omLfdnr.setText(om.getOmnummer().toString());
			} else {
				Toast toast = Toast.makeText(this, getString(R.string.message_om_not_editable), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} catch (Exception e) {
			Log.e(TAG, "error handleReceivedData", e);
			DialogUtil.showDialog(this, e.getMessage());
		}
	}

	@Override
	public void writeHistory(Object selektion) throws BusinessException {
		HistoryDTO history = DataUtil.getHistorySelektion(et.getPk(), HistoryDTO.AKTION_FERKELDATEN);
		if (history == null) {
			history = new HistoryDTO();
			history.setAktion(HistoryDTO.AKTION_FERKELDATEN);
			history.setPkSelektion(et.getPk());
		}
		history.setDatum(new Date());
		
		DataUtil.saveHistory(history);
	}
	
	/**
	 * This method fills the fields for the current selected Einzeltier.
	 */
	private void fillFields() {
		// With no record, every widget keeps its content and the navigation buttons are left
		// unchanged.
		if (et != null) {
			EtInfoZeileHelper.fillFields(this, et);
			
			if (et.getSpitzenNr() != null) {
				spitzenNr.setText(et.getSpitzenNr().toString());
			} else {
				spitzenNr.setText(null);
			}
			
			if (et.getFehlTaetowierung() != null) {
				fehlTaetowierung.setText(et.getFehlTaetowierung().toString());
			} else {
				fehlTaetowierung.setText(null);
			}
			
			if (et.getOhrmarke() != null) {
				omPrefix.setText(et.getOhrmarke().getPrefix());
				if (et.getOhrmarke().getOmnummer() != null) {
					omLfdnr.setText(et.getOhrmarke().getOmnummer().toString());
				} else {
					omLfdnr.setText(null);
				}
			} else {
				omPrefix.setText(null);
				omLfdnr.setText(null);
			}
			
			if (et.getOmLfdnr2() != null) {
				omLfdnr2.setText(et.getOmLfdnr2().toString());
			} else {
				omLfdnr2.setText(null);
			}
			
			if (pvcNummer != null) {
				if (et.getPvcNummer() != null) {
					pvcNummer.setText(et.getPvcNummer().toString());
				} else {
					pvcNummer.setText(null);
				}
			}
			if (probenId != null) {
				if (et.getProbenId() != null) {
					probenId.setText(et.getProbenId().toString());
				} else {
					probenId.setText(null);
				}
			}
			// Gender code 1 selects position 1 and code 2 selects position 0; assignDataToObject
			// maps them back. A null or any other code leaves the spinner where it is.
			if (et.getGeschlecht() != null && et.getGeschlecht().equals(1)) {
				geschlecht.setSelection(1); // OK - Relation between Position and value of string array is important here!
			} else if (et.getGeschlecht() != null && et.getGeschlecht().equals(2)) {
				geschlecht.setSelection(0); // OK - Relation between Position and value of string array is important here!
			}
			if (et.getZitzenL() != null) {
				zitzenL.setText(et.getZitzenL().toString());
			} else {
				zitzenL.setText(null);
			}
			if (et.getZitzenR() != null) {
				zitzenR.setText(et.getZitzenR().toString());
			} else {
				zitzenR.setText(null);
			}
			// A null or empty fehler selects position 0. Otherwise the position is looked up with
			// a KeyValue that carries only the key.
			if (et.getFehler() != null && !"".equals(et.getFehler())) {
				fehler.setSelection(((MyArrayAdapter)fehler.getAdapter()).getPosition(new KeyValue<String, String>(et.getFehler(),"")));
			} else {
				fehler.setSelection(0);
			}
			if (et.getAnomalie1() != null && et.getAnomalie1().getId() != null) {
				// A stored anomaly that is missing from the loaded list is first appended to the
				// adapter, so it can still be selected instead of the lookup giving -1.
				if (((MyArrayAdapter)anomalie1.getAdapter()).getPosition(et.getAnomalie1()) == -1) {
					((MyArrayAdapter)anomalie1.getAdapter()).add(et.getAnomalie1());
				}
				anomalie1.setSelection(((MyArrayAdapter)anomalie1.getAdapter()).getPosition(et.getAnomalie1()));
			} else {
				anomalie1.setSelection(0);
			}
			if (et.getAnomalie2() != null && et.getAnomalie2().getId() != null) {
				if (((MyArrayAdapter)anomalie2.getAdapter()).getPosition(et.getAnomalie2()) == -1) {
					((MyArrayAdapter)anomalie2.getAdapter()).add(et.getAnomalie2());
				}
				anomalie2.setSelection(((MyArrayAdapter)anomalie2.getAdapter()).getPosition(et.getAnomalie2()));
			} else {
				anomalie2.setSelection(0);
			}
			freitext.setText(et.getFreitext());
			mhs.setText(et.getMhs());
			
			// New stall and bucht adapters are created on every fillFields call, including each
			// Next/Back step.
			StallBuchtAdapter stallAdapter = new StallBuchtAdapter(this, stallnummer, (ImageView) findViewById(R.id.dropDownBtnStall), StallBuchtDTO.TYPE_STALL, StallBuchtDTO.TIERART_EINZELTIER);
			stallnummer.setAdapter(stallAdapter);
			stallnummer.setText(et.getStallnummer());
			
			StallBuchtAdapter buchtAdapter = new StallBuchtAdapter(this, buchtnr, (ImageView) findViewById(R.id.dropDownBtnBucht), StallBuchtDTO.TYPE_BUCHT, StallBuchtDTO.TIERART_EINZELTIER);
			buchtnr.setAdapter(buchtAdapter);
			buchtnr.setText(et.getBuchtNr());
			
			// Checked only for exactly 1; a null or any other value leaves the box unchecked.
			if (et.getKzKatalog() != null && et.getKzKatalog().equals(new Integer(1))) {
				kzKatalog.setChecked(true);
			} else {
				kzKatalog.setChecked(false);
			}
			fieldBild.setText(et.getBild());
			// The ausgeschieden comment dropdown gets its adapter only from initVerlustKommentare,
			// so it is reloaded for the stored date before the saved comment is selected below.
			if (et.getAusgeschieden() != null) {
				buttonAusgeschieden.setText(DateFormat.getDateFormat(getApplicationContext()).format(et.getAusgeschieden()));
				initVerlustKommentare(et);
			} else {
				buttonAusgeschieden.setText(null);
			}
			if (et.getKommentarAusgeschieden() != null && et.getKommentarAusgeschieden().getId() != null) {
				// A saved comment missing from the loaded list is appended, and its position is
				// looked up again before selecting it.
				int position = ((MyArrayAdapter)ausgeschKommentar.getAdapter()).getPosition(et.getKommentarAusgeschieden());
				if (position == -1) {
					((MyArrayAdapter)ausgeschKommentar.getAdapter()).add(et.getKommentarAusgeschieden());
					position = ((MyArrayAdapter)ausgeschKommentar.getAdapter()).getPosition(et.getKommentarAusgeschieden());
				}
				ausgeschKommentar.setSelection(position);
			} else {
				ausgeschKommentar.setSelection(0);
			}
			
			//Ferkeldaten
			if (verlustGewicht != null) {
				if (et.getVerlustGewicht() != null) {
					verlustGewicht.setText(formatWeight.format(et.getVerlustGewicht()));
				} else {
					verlustGewicht.setText(null);
				}
			}
			if (et.getFerkelGroesse() != null) {
				// The size is matched by its key as a string; for example size 3 looks up key "3".
				// A null size selects position 0.
				ferkelGroesse.setSelection(((MyArrayAdapter)ferkelGroesse.getAdapter()).getPosition(new KeyValue<String, String>(et.getFerkelGroesse().toString(),"")));
			} else {
				ferkelGroesse.setSelection(0);
			}
				
			if (datBewertung1 != null) {
				// Without a date, the button keeps whatever text it already shows.
				if (et.getDatBewertung1() != null) {
					datBewertung1.setText(DateFormat.getDateFormat(getApplicationContext()).format(et.getDatBewertung1()));
				}
			}
			if (bewertung1 != null) {
				if (et.getBewertung1() != null) {
					// indexOf gives -1 for a value the adapter does not hold, and that case falls
					// back to position 0.
					int position = ((KeyValueSpinnerAdapter)bewertung1.getAdapter()).indexOf(et.getBewertung1());
					if (position > -1) {
						bewertung1.setSelection(position);
					} else {
						bewertung1.setSelection(0);
					}
				} else {
					// Only bewertung1 has a configured default. With no stored value, the spinner
					// position saved in Configuration under the view id is selected. Note that
					// this is a position, not a key. With no configured value, the selection is
					// left unchanged.
					String val = Configuration.get(String.valueOf(R.id.bewertung1));
					if (val != null) {
						bewertung1.setSelection(Integer.parseInt(val));
					}
				}
			}
			if (bewertung2 != null) {
				if (et.getBewertung2() != null) {
					int position = ((KeyValueSpinnerAdapter)bewertung2.getAdapter()).indexOf(et.getBewertung2());
					if (position > -1) {
						bewertung2.setSelection(position);
					} else {
						bewertung2.setSelection(0);
					}
				} else {
					bewertung2.setSelection(0);
				}
			}
			if (bewertung3 != null) {
				if (et.getBewertung3() != null) {
					int position = ((KeyValueSpinnerAdapter)bewertung3.getAdapter()).indexOf(et.getBewertung3());
					if (position > -1) {
						bewertung3.setSelection(position);
					} else {
						bewertung3.setSelection(0);
					}
				} else {
					bewertung3.setSelection(0);
				}
			}
			if (bewertung4 != null) {
				if (et.getBewertung4() != null) {
					int position = ((KeyValueSpinnerAdapter)bewertung4.getAdapter()).indexOf(et.getBewertung4());
					if (position > -1) {
						bewertung4.setSelection(position);
					} else {
						bewertung4.setSelection(0);
					}
				} else {
					bewertung4.setSelection(0);
				}
			}
			if (bewertung5 != null) {
				if (et.getBewertung5() != null) {
					int position = ((KeyValueSpinnerAdapter)bewertung5.getAdapter()).indexOf(et.getBewertung5());
					if (position > -1) {
						bewertung5.setSelection(position);
					} else {
						bewertung5.setSelection(0);
					}
				} else {
					bewertung5.setSelection(0);
				}
			}
			if (bewertung6 != null) {
				if (et.getBewertung6() != null) {
					int position = ((KeyValueSpinnerAdapter)bewertung6.getAdapter()).indexOf(et.getBewertung6());
					if (position > -1) {
						bewertung6.setSelection(position);
					} else {
						bewertung6.setSelection(0);
					}
				} else {
					bewertung6.setSelection(0);
				}
			}
			
			// Run last, because et may have just changed to a neighbour, which changes whether
			// Next/Back apply.
			displayButtons();
		}
	}
	
	/**
	 * Single listener for the screen's buttons, dispatching on view id. Any exception an action
	 * throws is logged and shown in a dialog.
	 */
	private class ButtonListener implements OnClickListener {
		public void onClick(View v) {
			try {
				// The date button is tested in its own if, ahead of the else-if chain. The picker
				// opens on the stored ausgeschieden date, or on today when there is none.
				if (v.getId() == buttonAusgeschieden.getId()) {
					Calendar cal = Calendar.getInstance();
					if (et != null && et.getAusgeschieden() != null) {
						cal.setTime(et.getAusgeschieden());
					}
					DatePickerDialog dialog = new DatePickerDialog(EinzeltierActivity.this, new DateListener(), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),  cal.get(Calendar.DAY_OF_MONTH) );
					dialog.show();
				}
				if (v.getId() == cancelButton.getId()) {
					finish();
				} else if (v.getId() == okButton.getId()) {
					okAction();
				} else if (v.getId() == backButton.getId()) {
					prevAction();
				} else if (v.getId() == nextButton.getId()) {
					nextAction();
				} else if (v.getId() == buttonDeleteAusgeschieden.getId()) {
					// Clearing the date also resets the comment to position 0. assignDataToObject
					// then stores no comment, since the date is null.
					et.setAusgeschieden(null);
					buttonAusgeschieden.setText(null);
					ausgeschKommentar.setSelection(0);
				} else if (v.getId() == notizButton.getId()) {
					NotizUtil.showNotiz(EinzeltierActivity.this);
				} else if (v.getId() == deleteBildButton.getId()) {
					fieldBild.setText(null);
				} else if (v.getId() == cameraButton.getId()) {
					startCamera();
				} 
			} catch (Exception e) {
				Log.e(TAG, "error in buttonlistener", e);
				DialogUtil.showDialog(EinzeltierActivity.this, e.getMessage());
			}
		}
		
	};
	
	/**
	 * okAction, nextAction and prevAction each start with an empty processed list, so every
	 * warning is asked again on each new press.
	 */
	private void okAction() throws BusinessException {
		List<String> processedProperties = new ArrayList<String>();
		validate(OK_ACTION, processedProperties);
	}
	
	private void nextAction() throws BusinessException {
		List<String> processedProperties = new ArrayList<String>();
		validate(NEXT_ACTION, processedProperties);
	}
	
	private void prevAction() throws BusinessException {
		List<String> processedProperties = new ArrayList<String>();
		validate(PREV_ACTION, processedProperties);
	}
	

	/**
	 * Validation results travel as messages to a new MyValidationHandler, not as return values.
	 * Success, warning and error are therefore handled later in handleMessage, after this method
	 * has returned. When an ausgeschieden date is set, the comment must have a non-null id, so the
	 * position-0 entry fails. If the controller returns false, no success message is sent from
	 * here.
	 */
	private void validate(int action, List<String> processedProperties) {
		Handler handler = new MyValidationHandler(action);
		
		if (et.getAusgeschieden() != null) {
			if (ausgeschKommentar.getSelectedItem() == null || ((KommentarDTO)ausgeschKommentar.getSelectedItem()).getId() == null) {
				sendMessage(handler, MyValidationHandler.VALIDATION_ERROR,  null, getString(R.string.error_ausgeschieden_kommentar_mandatory), processedProperties);
				return;
			}
		}
		
		boolean retVal = MobileController.getInstance().validateFerkeldaten(this, et, handler, processedProperties);
		
		if (retVal == false) { return; }
		
		sendMessage(handler, MyValidationHandler.VALIDATION_SUCCESSFUL,  null, null, processedProperties);
		
	}
	
	/**
	 * Created in validate on the UI thread, so messages are handled there once the current click
	 * has finished. A warning opens a dialog. Its positive button adds the warned property to the
	 * processed list and reruns validate with the same action, so several warnings can be answered
	 * one after another.
	 */
	public class MyValidationHandler extends Handler {
		private int action;
		
		public final static int VALIDATION_SUCCESSFUL = 0;
		public final static int VALIDATION_WARNING = 1;
		public final static int VALIDATION_ERROR = 2;
		public final static String KEY_PROPERTY = "property";
		public final static String KEY_MSG = "msg";
		public final static String KEY_PROCESSED = "processed";
		
		public MyValidationHandler(int action) {
			this.action = action;
		}
		
		@Override		
		public void handleMessage(Message msg) {
			try {
				String warningMsg = msg.getData().getString(KEY_MSG);
				final String strProperty = msg.getData().getString(KEY_PROPERTY);
				@SuppressWarnings("unchecked")
				final
				List<String> processedProperties = (List<String>)msg.getData().getSerializable(KEY_PROCESSED);
		    	
				if (msg.what == VALIDATION_SUCCESSFUL) {
					// Widget values are copied into et before any action, so Next and Back also
					// keep the edits in the list through updateList.
					assignDataToObject();
					if (action == OK_ACTION) {
						// In list mode, the edited record goes back to the caller in the "et"
						// extra with RESULT_OK. In the other mode it is handed to
						// SelektionPersistenceTask as the parameters {et, true}, and the screen
						// stays open here.
						if (mode == MODE_EINZELTIERLISTE) {
							EinzeltierListeUtil.getInstance().updateList(et);
							Intent intent = getIntent();
							intent.putExtra("et", et);
							setResult(RESULT_OK, intent);
							finish();
						} else {
							Object[] params = new Object[2];
							params[0] = et;
							params[1] = true;
							new SelektionPersistenceTask(EinzeltierActivity.this, true, null).execute(params);
						}
					} else if (action == NEXT_ACTION) {
						EinzeltierListeUtil.getInstance().updateList(et);
						// et becomes the neighbour and is shown. fillFields then calls
						// displayButtons, which hides Next or Back at either end of the list.
						et = EinzeltierListeUtil.getInstance().getNext(et);
						fillFields();
					} else if (action == PREV_ACTION) {
						EinzeltierListeUtil.getInstance().updateList(et);
						et = EinzeltierListeUtil.getInstance().getPrevious(et);
						
						fillFields();
					} else {
						Toast toast = Toast.makeText(EinzeltierActivity.this, "no actiondefined", Toast.LENGTH_SHORT);
						int offsetY = 0;
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, offsetY);
					}
				}
				else if (msg.what == VALIDATION_WARNING) {
					DialogInterface.OnClickListener listener =
			            new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) {
			                if (which == AlertDialog.BUTTON_NEGATIVE) {
			                	Log.d(TAG, "validation finished");
			                }
			                else if (which == AlertDialog.BUTTON_POSITIVE) {
			                	processedProperties.add(strProperty);
			                	validate(action, processedProperties);
			                }
			                
			            }
					};
					
					AlertDialog.Builder dialogBuilder = DialogUtil.prepareDialog(EinzeltierActivity.this, warningMsg, listener);
			    	dialogBuilder.setNegativeButton(getString(R.string.button_cancel), listener);
		    		dialogBuilder.create().show();
					
				} else if (msg.what == VALIDATION_ERROR) {
					DialogUtil.showDialog(EinzeltierActivity.this, warningMsg);
				}
			} catch (BusinessException e) {
				DialogUtil.showDialog(EinzeltierActivity.this, e.getMessage());
			}
			
		}
	}
	
	/**
	 * Helper method to send a message to the handler.
	 * 
	 * @param handler The handler which receives the message
	 * @param what The message type identifier
	 * @param msg The message to be shown to the user
	 */
	void sendMessage(Handler handler, int what, String strProperty, String msg, List<String> processedProperties) {
		Message message = handler.obtainMessage();
		message.what = what;
		Bundle data = new Bundle();
		if (strProperty != null) {
			data.putString(MyValidationHandler.KEY_PROPERTY, strProperty);
		}
		if (msg != null) {
			data.putString(MyValidationHandler.KEY_MSG, msg);
		}
		data.putSerializable(MyValidationHandler.KEY_PROCESSED, (Serializable)processedProperties);
		message.setData(data);
		message.sendToTarget();
	}
	
	/**
	 * Copies every widget back into et, turning empty text into null. The farm number for the ear
	 * tag is read from Configuration "lfbisnummer" and must parse as a long, or Long.valueOf
	 * throws.
	 */
	private void assignDataToObject() throws BusinessException { 
		et.setFehlTaetowierung(StringUtil.getString(fehlTaetowierung));
		if (omLfdnr != null) {
			// The ear tag is replaced by a new OmDTO even when the number field is empty.
			OmDTO orgOM = new OmDTO(Long.valueOf(Configuration.get("lfbisnummer")), NumberUtil.getLong(omLfdnr), StringUtil.convertEmptyToNull(omPrefix.getText().toString()));
			et.setOhrmarke(orgOM);
		} else {
			et.setOhrmarke(null);
		}
		
		if (omLfdnr2 != null) {
			et.setOmLfdnr2( NumberUtil.getLong(omLfdnr2));
		} else {
			et.setOmLfdnr2(null);
		}
		
		if (pvcNummer != null) {
			et.setPvcNummer(NumberUtil.getInteger(pvcNummer));
		}
		
		if (probenId != null) {
			et.setProbenId(NumberUtil.getLong(probenId));
		}
		// Mirror of fillFields: position 0 stores code 2 and every other position stores code 1.
		if (geschlecht.getSelectedItemPosition() == 0) {
			et.setGeschlecht(2);
		} else {
			et.setGeschlecht(1);
		}
		et.setZitzenL(NumberUtil.getInteger(zitzenL));
		
		et.setZitzenR(NumberUtil.getInteger(zitzenR));
		
		// The empty key of the blank Fehler entry is stored as null.
		et.setFehler(StringUtil.convertEmptyToNull((String)((KeyValue)fehler.getSelectedItem()).getKey()));
		et.setAnomalie1((KommentarDTO)anomalie1.getSelectedItem());
		et.setAnomalie2((KommentarDTO)anomalie2.getSelectedItem());
		et.setFreitext(StringUtil.convertEmptyToNull(freitext.getText().toString()));
		et.setMhs(StringUtil.convertEmptyToNull(mhs.getText().toString()));
		et.setStallnummer(StringUtil.convertEmptyToNull(stallnummer.getText().toString()));
		et.setBuchtNr(StringUtil.convertEmptyToNull(buchtnr.getText().toString()));
		if (kzKatalog.isChecked()) {
			et.setKzKatalog(1);
		} else {
			et.setKzKatalog(0);
		}
		et.setBild(StringUtil.convertEmptyToNull(fieldBild.getText().toString()));
		// The comment is kept only while an ausgeschieden date exists; otherwise it is cleared.
		if (et.getAusgeschieden() != null) {
			et.setKommentarAusgeschieden((KommentarDTO)ausgeschKommentar.getSelectedItem());
		} else {
			et.setKommentarAusgeschieden(null);
		}
		
		if (verlustGewicht != null) {
			et.setVerlustGewicht(NumberUtil.getBigDecimal(verlustGewicht, "##0.00"));
		}
		// The size key string is parsed into an Integer, so a non-numeric key throws
		// NumberFormatException here.
		et.setFerkelGroesse(new Integer((String)((KeyValue)ferkelGroesse.getSelectedItem()).getKey()));
		if (bewertung1 != null) {
			// Bewertung keys are cast to Integer, so these adapters must hold Integer keys, unlike
			// the String keys of the Fehler and size lists.
			et.setBewertung1((Integer)((KeyValue)bewertung1.getSelectedItem()).getKey());
		} else {
			et.setBewertung1(null);
		}
		if (bewertung2 != null) {
			et.setBewertung2((Integer)((KeyValue)bewertung2.getSelectedItem()).getKey());
		} else {
			et.setBewertung2(null);
		}
		if (bewertung3 != null) {
			et.setBewertung3((Integer)((KeyValue)bewertung3.getSelectedItem()).getKey());
		} else {
			et.setBewertung3(null);
		}
		if (bewertung4 != null) {
			et.setBewertung4((Integer)((KeyValue)bewertung4.getSelectedItem()).getKey());
		} else {
			et.setBewertung4(null);
		}
		if (bewertung5 != null) {
			et.setBewertung5((Integer)((KeyValue)bewertung5.getSelectedItem()).getKey());
		} else {
			et.setBewertung5(null);
		}
		if (bewertung6 != null) {
			et.setBewertung6((Integer)((KeyValue)bewertung6.getSelectedItem()).getKey());
		} else {
			et.setBewertung6(null);
		}
		
	}
	
	/**
	 * Depending on the mode, the buttons for navigating between Einzeltieren are displayed or not.
	 */
	private void displayButtons() {
		if (mode == MODE_EINZELTIERLISTE) {
			if (EinzeltierListeUtil.getInstance().hasNext(et)) {
				nextButton.setVisibility(View.VISIBLE);
			} else {
				nextButton.setVisibility(View.GONE);
			}
			if (EinzeltierListeUtil.getInstance().hasPrevious(et)) {
				backButton.setVisibility(View.VISIBLE);
			} else {
				backButton.setVisibility(View.GONE);
			}
		} else {
			nextButton.setVisibility(View.GONE);
			backButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Whenever data is entered in the field for ausgeschieden date, the field for kommentar
	 * has to be changed.
	 * 
	 * @param et
	 */
	private void initVerlustKommentare(SelektionDTO et) {
		List<Integer> typeIds = new ArrayList<Integer>();
		if (et.getAbsetzDatum() != null && et.getAusgeschieden().compareTo(et.getAbsetzDatum()) > 0) {
			typeIds.add(9);
		} else {
			typeIds.add(8);
		}
		KommentarListeDTO kommentarList = DataUtil.loadKommentare(typeIds, projektId);
		kommentarList.add(0, new KommentarDTO(null, getString(R.string.item_no_selection)));
		DropDownUtil.setAdapter(this, ausgeschKommentar, kommentarList);
	}
	
	/**
	 * Starts the camera app, which stores the photo under the photo name of the current Einzeltier.
	 */
	private void startCamera() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			File photoFile = new File(PhotoUtil.getPhotoDirectory(), PhotoUtil.getPhotoName(et));
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.dorrarel.spmobile.fileprovider", photoFile));
			startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
		}
	}
	
	/**
	 * Reads the "data" byte extra as text in the platform default charset and puts it into the
	 * second ear tag field, without checking whether that field is unlocked. A missing extra
	 * throws when the String is built, and the error is shown in a dialog.
	 */
	private class QRScanReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			byte[] data;
			String number;
			try { 
				data = intent.getByteArrayExtra("data");
				number = new String(data);
				omLfdnr2.setText(number);
			} catch(Exception e) { 
				DialogUtil.showDialog(EinzeltierActivity.this, e.getMessage());
			}
		}
	}
	
	/**
	 * Builds the chosen date from the picker. Only year, month and day are set, so the time of day
	 * stays the current time. In list mode, the date is rejected when the sow's last farrowing
	 * date is later than the chosen date. It is also rejected when the litter's absetz date falls
	 * on an earlier day; for example, absetz on day D and a chosen D+1 is an error, while D itself
	 * passes. In the other mode, the date is rejected when it lies before the record's birth date,
	 * which must not be null. An accepted date is stored, shown on the button, and the comment
	 * list is reloaded for it.
	 */
	private class DateListener implements DatePickerDialog.OnDateSetListener {
		
		public DateListener() {
		}
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, monthOfYear);
			cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			
			// is needed to check some dates
			SauDTO sau = DataUtil.getCurrentSau();
			
			if (mode == MODE_EINZELTIERLISTE) {
				if (sau != null && sau.getLetztesAbferkelDatum() != null && sau.getLetztesAbferkelDatum().compareTo(cal.getTime()) == 1) {
					DialogUtil.showDialog(EinzeltierActivity.this, getString(R.string.error_verlust_datum_abferkeldatum));
				} else if (DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDatumAbs() != null && DateUtil.getDayStart(DataUtil.getCurrentWurf().getDatumAbs()).compareTo(DateUtil.getDayStart(cal.getTime())) == -1) {
					DialogUtil.showDialog(EinzeltierActivity.this, getString(R.string.error_verlust_datum_absetzdatum));
				} else {
					//everything is OK, and so the choosen date is assigned
					et.setAusgeschieden(cal.getTime());
					buttonAusgeschieden.setText(DateFormat.getDateFormat(getApplicationContext()).format(et.getAusgeschieden()));
					initVerlustKommentare(et);
				}
			} else {
				if (et.getGebDatum().compareTo(cal.getTime()) == 1) {
					DialogUtil.showDialog(EinzeltierActivity.this, getString(R.string.error_verlust_datum_abferkeldatum));
				} else {
					//everything is OK, and so the choosen date is assigned
					et.setAusgeschieden(cal.getTime());
					buttonAusgeschieden.setText(DateFormat.getDateFormat(getApplicationContext()).format(et.getAusgeschieden()));
					initVerlustKommentare(et);
				}
			}
			
		}
	}

}
