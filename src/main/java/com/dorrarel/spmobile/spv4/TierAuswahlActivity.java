/*
 * Lets the user pick the animal for one workflow, chosen by the int "mode" extra. The pick can be
 * a sow by number, a sale sow or single animal by ear tag, a farm boar by name, an RFID ear-tag
 * read, a QR scan or a tap in the history or sow list. The choice is checked against the sow
 * status allowed for the mode and stored in DataUtil's shared
 * current-sow/boar/single-animal/sample slots. Modes below MODE_BEHANDLUNG_SAU then open a
 * follow-up activity; the treatment modes return the animal as the "tier" extra and finish.
 * onCreate binds views, onStart sets the title, visible lines and adapters, onResume rebuilds
 * adapters, registers the two receivers and reloads lists, and onPause unregisters the receivers
 * again.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.dorrarel.spmobile.spv4.common.BerechtigungsUtil;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.ConnectivityReceiver;
import com.dorrarel.spmobile.spv4.common.DataSynchronizationListener;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.EberAdapter;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.KarteikartenUtil;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.SauItemAdapter;
import com.dorrarel.spmobile.spv4.common.SauNummerAdapter;
import com.dorrarel.spmobile.spv4.common.ServerStateTask;
import com.dorrarel.spmobile.spv4.common.StringUtil;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.EberDTO;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.RasseDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionListeDTO;
import com.dorrarel.spmobile.spv4.dto.Status;
import com.dorrarel.spmobile.spv4.dto.VetProbennahmeDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.qrcode.IDTRONIC_QRCodeUtil;
import com.dorrarel.spmobile.spv4.rfid.OMBaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * DataSynchronizationListener lets a finished sync rebuild the autocomplete adapters;
 * IServerStateListener drives the server LED image.
 */
public class TierAuswahlActivity extends OMBaseActivity implements DataSynchronizationListener, IServerStateListener {

	private final String TAG = TierAuswahlActivity.class.getSimpleName();

	/**
	 * The numeric order matters: okAction treats every mode below MODE_BEHANDLUNG_SAU (11) as
	 * "open a follow-up screen" and 11 to 13 as "return the animal to the caller", so new modes
	 * must respect that split.
	 */
	public static int MODE_ABFERKELN = 1;
	public static int MODE_ABSETZEN = 2;
	public static int MODE_VERLUSTE = 3;
	public static int MODE_ANOMALIEN = 4;
	public static int MODE_OMERFASSUNG = 5;
	public static int MODE_STAMMDATEN = 6;
	public static int MODE_TK = 7;
	public static int MODE_KK = 8;
	public static int MODE_PROBEN = 9;
	public static int MODE_STALLBEGEHUNG = 10;
	public static int MODE_BEHANDLUNG_SAU = 11;
	public static int MODE_BEHANDLUNG_WURF = 12;
	public static int MODE_BEHANDLUNG_EBER = 13;
	public static int MODE_BELEGEN = 0;

	private ImageButton cancelButton;
	private ImageButton okButton;
	private ImageButton notizButton;
	private ImageButton connectButton;
	private ImageButton scanQrButton;
	private ImageView serverState = null;
	private QRScanReceiver qrScanReceiver;
	private ConnectivityReceiver connectivityReceiver;
	private ImageButton vkOkButton;
	private ImageButton hofeberOkButton;
	/**
	 * Read from the "mode" extra in both onCreate and onStart; every branch in this class switches
	 * on it.
	 */
	private int mode;
	private ImageButton scanButton;
	private Button lfbisButton;
	private AutoCompleteTextView saunrField;
	private EditText fieldLfbis;
	private AutoCompleteTextView vkOmField;
	private AutoCompleteTextView hofeberField;
	private TextView fieldTitle;
	/**
	 * Created by scan() and dismissed in handleOMData only when the read tag matches a sow.
	 */
	private Dialog progress = null;
	private TextView headerSaunr;
	private TextView headerGruppe;
	private TextView headerWurf;
	private TextView headerTage;
	private ListView historyList = null;
	/**
	 * Set while a "sow not found" dialog is showing so that further tag reads are ignored; only
	 * the dialog's positive button clears it.
	 */
	private boolean displayError = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle b = getIntent().getExtras();
		// Bundle.getInt returns 0 for a missing key, which is MODE_BELEGEN.
		mode = b.getInt("mode");

		if (getActionBar() != null) {
			getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			getActionBar().setCustomView(R.layout.action_bar_sau_auswahl);
		}

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.tier_auswahl);

		cancelButton = (ImageButton) findViewById(R.id.sauCancelButton);
		okButton = (ImageButton) findViewById(R.id.saunrOkButton);
		vkOkButton = (ImageButton) findViewById(R.id.vksauOkButton);
		scanButton = (ImageButton) findViewById(R.id.scanButton);
		lfbisButton = (Button) findViewById(R.id.btnLfbis);
		scanQrButton = (ImageButton) findViewById(R.id.scanQrButton);

		ButtonListener listener = new ButtonListener();

		// Cancel, OK and note buttons get the listener only if the layout has them; the remaining
		// buttons are used without a null check.
		if (cancelButton != null) {
			cancelButton.setOnClickListener(listener);
		}

		if (okButton != null) {
			okButton.setOnClickListener(listener);
		}
		vkOkButton.setOnClickListener(listener);
		lfbisButton.setOnClickListener(listener);

		notizButton = (ImageButton) findViewById(R.id.noteButton);

		if (notizButton != null) {
			notizButton.setOnClickListener(listener);
		}

		scanQrButton.setOnClickListener(listener);

		connectButton = (ImageButton) findViewById(R.id.connectButton);
		serverState = (ImageView) findViewById(R.id.serverState);
		connectivityReceiver = new ConnectivityReceiver(this);

		saunrField = (AutoCompleteTextView) findViewById(R.id.saunrField);
		// This listener is replaced by the one set in assignAdapter, which runs in onStart before
		// the user can pick anything.
		saunrField.setOnItemClickListener(new ItemClickListener());

		fieldLfbis = (EditText) findViewById(R.id.fieldLfbisOM);
		// Prefills the farm number used by the sale-sow ear-tag lookup; the lfbis button restores
		// this configured value.
		fieldLfbis.setText((CharSequence) Configuration.getConfig().get("lfbisnummer"));

		vkOmField = (AutoCompleteTextView) findViewById(R.id.vksauField);
		vkOmField.setOnItemClickListener(new ItemClickListener());

		hofeberField = (AutoCompleteTextView) findViewById(R.id.hofeberField);
		hofeberField.setOnItemClickListener(new ItemClickListener());
		hofeberOkButton = (ImageButton) findViewById(R.id.hofeberOkButton);
		hofeberOkButton.setOnClickListener(listener);

		fieldTitle = (TextView) findViewById(R.id.sauFieldTitel);
		headerSaunr = (TextView) findViewById(R.id.headerSaunr);
		headerGruppe = (TextView) findViewById(R.id.headerGruppe);
		headerWurf = (TextView) findViewById(R.id.headerWurfNr);
		headerTage = (TextView) findViewById(R.id.headerTage);

		// The underline marks the four list headers as tappable; a tap toggles the sort direction
		// and reloads the list in MyOnClickListener.
		headerSaunr.setPaintFlags(headerSaunr.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		headerGruppe.setPaintFlags(headerGruppe.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		headerWurf.setPaintFlags(headerWurf.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		headerTage.setPaintFlags(headerTage.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		headerSaunr.setOnClickListener(new MyOnClickListener());
		headerGruppe.setOnClickListener(new MyOnClickListener());
		headerWurf.setOnClickListener(new MyOnClickListener());
		headerTage.setOnClickListener(new MyOnClickListener());

		historyList = (ListView) findViewById(R.id.historyList);

		// Treatment modes only pick and return an animal, so the history and its header are
		// hidden; readHistory also finds no history for these modes.
		if (mode == MODE_BEHANDLUNG_SAU || mode == MODE_BEHANDLUNG_EBER || mode == MODE_BEHANDLUNG_WURF) {
			findViewById(R.id.labelVerlauf).setVisibility(View.GONE);
			findViewById(R.id.historyHeader).setVisibility(View.GONE);
			historyList.setVisibility(View.GONE);
			findViewById(R.id.include1).setVisibility(View.GONE);
		}

		// Keeps the keyboard up so a sow number can be typed straight away.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		// Registered with the QR helper in onResume and unregistered in onPause.
		qrScanReceiver = new QRScanReceiver();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Both receivers are registered on every onResume, so this pairing keeps registrations
		// balanced across pause and resume.
		IDTRONIC_QRCodeUtil.unregister(getApplicationContext(), qrScanReceiver);
		unregisterReceiver(connectivityReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Must run before the emptiness checks below, which read the freshly built adapters.
		assignAdapter();

		// In boar-treatment mode only the farm-boar list matters; in other modes an empty sow list
		// makes the screen useless, except for sampling, where sale sows or boars can still be
		// picked. The dialog's positive button finishes the activity.
		if (mode == MODE_BEHANDLUNG_EBER) {
			if (hofeberField.getAdapter().isEmpty()) {
				DialogUtil.showDialog(this, getString(R.string.error_no_hofeber_available), new DialogButtonListener());
			}
		} else {
			if (saunrField.getAdapter().isEmpty() && mode != MODE_PROBEN) {
				DialogUtil.showDialog(this, getString(R.string.error_no_local_data_for_action),
						new DialogButtonListener());
			}
		}
			
		// The three-argument registerReceiver with flags exists from API 26; older devices use the
		// two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {			
			registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"), Context.RECEIVER_EXPORTED);
		}
        else {
            registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
        }
		IDTRONIC_QRCodeUtil.registerReceiver(getApplicationContext(), qrScanReceiver);

		// Starts the asynchronous server-state check with the base context.
		new ServerStateTask().execute(getBaseContext());

		// Both lists are rebuilt on every resume, so returning from a follow-up screen shows the
		// latest actions.
		readSauen();
		readHistory();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();

		mode = getIntent().getExtras().getInt("mode");

		// Each mode gets its title. Sampling additionally shows the farm-boar line, and boar
		// treatment swaps the sow line for the boar line. The sow and litter treatment modes have
		// no branch and keep the layout's default title.
		if (fieldTitle != null) {
			if (mode == MODE_OMERFASSUNG) {
				fieldTitle.setText(R.string.title_omerfassung);
			} else if (mode == MODE_BELEGEN) {
				fieldTitle.setText(R.string.title_activity_belegung);
			} else if (mode == MODE_ABFERKELN) {
				fieldTitle.setText(R.string.title_activity_abferkeln);
			} else if (mode == MODE_ABSETZEN) {
				fieldTitle.setText(R.string.title_activity_absetzen);
			} else if (mode == MODE_VERLUSTE) {
				fieldTitle.setText(R.string.title_activity_verluste);
			} else if (mode == MODE_ANOMALIEN) {
				fieldTitle.setText(R.string.title_activity_anomalien);
			} else if (mode == MODE_STAMMDATEN) {
				fieldTitle.setText(R.string.title_activity_stammdaten);
			} else if (mode == MODE_TK) {
				fieldTitle.setText(R.string.title_activity_tk);
			} else if (mode == MODE_KK) {
				fieldTitle.setText(R.string.title_activity_karteikarte);
			} else if (mode == MODE_PROBEN) {
				fieldTitle.setText(R.string.title_activity_probennahme);
				((LinearLayout) findViewById(R.id.hofeberLayout)).setVisibility(View.VISIBLE);
			} else if (mode == MODE_STALLBEGEHUNG) {
				fieldTitle.setText(R.string.label_stallbegehung);
			} else if (mode == MODE_BEHANDLUNG_EBER) {
				((LinearLayout) findViewById(R.id.sauLayout)).setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.hofeberLayout)).setVisibility(View.VISIBLE);
			}
		}

		// The sale-sow lines (farm number plus ear tag) appear only on farms where
		// Configuration.hbBetrieb() holds and only for pregnancy check, service and sampling, the
		// same three modes in which handleOMData looks for a single animal.
		if (Configuration.hbBetrieb()) {
			if ((mode == MODE_TK) || (mode == MODE_BELEGEN) || (mode == MODE_PROBEN)) {
				((LinearLayout) findViewById(R.id.vkLine1)).setVisibility(View.VISIBLE);
				((LinearLayout) findViewById(R.id.vkLine2)).setVisibility(View.VISIBLE);
			} else {
				((LinearLayout) findViewById(R.id.vkLine1)).setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.vkLine2)).setVisibility(View.GONE);
			}
		} else {
			((LinearLayout) findViewById(R.id.vkLine1)).setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.vkLine2)).setVisibility(View.GONE);
		}

		// Sets adapters early so the autocomplete fields work before onResume rebuilds them.
		assignAdapter();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// parseActivityResult returns null when the request code is not the ZXing scan code, which
		// routes speech and follow-up results to the else branch; a cancelled scan gives a
		// non-null result with null contents and does nothing.
		IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

		if (scanResult != null) {
			if (scanResult.getContents() != null) {

				try {
					// The scanned text goes through the same okAction path as a typed sow number.
					saunrField.setText(scanResult.getContents());

					// simulate OK
					okAction();
				} catch (Exception e) {
					DialogUtil.showDialog(this, e.getMessage());
				}
			}
		} else {

			// Request code 1234 shows the recognizer's candidate strings joined with trailing
			// spaces, e.g. ["12","twelve"] gives "12 twelve ". Any other code is a return from a
			// follow-up screen, all of which are started with code 0, so the fields are cleared
			// for the next animal. Code 1234 without RESULT_OK is ignored.
			if (requestCode == 1234 && resultCode == RESULT_OK) {

				// show the strings the recognizer thought it could have heard
				ArrayList<String> matches = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

				Iterator<String> iterator = matches.iterator();
				String text = "";
				while (iterator.hasNext()) {
					text += iterator.next() + " ";
				}
				DialogUtil.showDialog(this, text);

			} else if (requestCode != 1234) {
				super.onActivityResult(requestCode, resultCode, intent);

				// clear input fields
				saunrField.setText(null);
				vkOmField.setText(null);
				hofeberField.setText(null);
			}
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

	@Override
	public ImageButton getReaderConnectionButton() {
		return connectButton;
	}

	@Override
	public Spinner getReaderDistanceChoice() {
		// This screen offers no reader distance choice and no stop-scan button.
		return null;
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
	public synchronized void handleOMData(OmDTO om) {
		try {
			if (!displayError) {
				SauDTO sau = DataUtil.getSauByOM(om);
				
				if (sau != null) {
					// checkStatus throws before setCurrentSau, so a sow with a wrong status never
					// becomes the current sow.
					checkStatus(sau);

					DataUtil.setCurrentSau(sau);
					saunrField.setText(sau.getSaunr());

					if (progress != null) {
						progress.dismiss();
					}
					startActivity();
				} else {

					boolean searchForEinzeltier = (mode == MODE_TK) || (mode == MODE_BELEGEN)
							|| (mode == MODE_PROBEN);

					if (searchForEinzeltier) {
						// searching for a Einzeltier if necessary
						readEinzeltier(om, MobileController.getInstance().getSauNotFoundMessage());
					} else {
						displayError = true;
						// The message resource receives the ear tag number, prefix and farm number
						// in that order.
						DialogUtil.showDialog(this,
								getString(MobileController.getInstance().getSauNotFoundMessage(), om.getOmnummer(),
										om.getPrefix(), om.getLfbis()),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (which == DialogInterface.BUTTON_POSITIVE) {
											displayError = false;
										}
									}
								});
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "error handleReceivedData", e);
			DialogUtil.showDialog(this, e.getMessage());
		}
	}

	/**
	 * hide Soft Keyboard
	 */
	private void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		if (focus != null) {
			// HIDE_NOT_ALWAYS hides the keyboard only if it was not forced open explicitly.
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Every follow-up screen is started with request code 0, so onActivityResult clears the input
	 * fields when it returns.
	 */
	private void openOmErfassung() {
		try {
			// The capture screen class comes from MobileController rather than being fixed here.
			startActivityForResult(new Intent(getApplicationContext(),
					MobileController.getInstance().getOMErfassungActivityClass()), 0);
		} catch (Exception e) {
			DialogUtil.showDialog(this, e.getMessage());
		}
	}

	private void openBelegung() {

		startActivityForResult(new Intent(getApplicationContext(), BelegungActivity.class), 0);

	}

	private void openTraechtigkeitsKontrolle() {
		startActivityForResult(new Intent(getApplicationContext(), TraechtigkeitsKontrolleActivity.class), 0);

	}

	private void openAbferkeln() {
		startActivityForResult(new Intent(getApplicationContext(), AbferkelnActivity.class), 0);
	}

	private void openAbsetzen() {
		startActivityForResult(new Intent(getApplicationContext(), AbsetzenActivity.class), 0);
	}

	private void openVerluste() {
		
		RasseDTO rasse = null;
		// The breed is taken from the current litter first and from the current service only when
		// the litter has none. Both lookups require a current litter to be set.
		if (DataUtil.getCurrentWurf().getRasseId() != null) {
			rasse = DataUtil.getRasse(DataUtil.getCurrentWurf().getRasseId());
		} else if (DataUtil.getCurrentBelegung() != null && DataUtil.getCurrentBelegung().getRasseId() != null) {
			rasse = DataUtil.getRasse(DataUtil.getCurrentBelegung().getRasseId());
		}
		 
		// Losses are entered here when no breed is known, when the breed allows other losses, or
		// when no single animals are generated for this litter's use. Example: a breed without
		// other losses on a litter with single-animal generation gets the error dialog naming
		// litter, sow and breed.
		if (rasse == null || rasse.getKzSonstigeVerluste() || !Configuration.etGenerierung(DataUtil.getCurrentWurf().getVerwendung())) {
			startActivityForResult(new Intent(getApplicationContext(), VerlusteActivity.class), 0);
		} else {
			DialogUtil.showDialog(this, getString(R.string.error_verluste_einzeltiere, DataUtil.getCurrentWurf().getWurfNr(), 
					  DataUtil.getCurrentSau().getSaunr(), rasse.getBezeichnung()));			
		}
	}

	private void openAnomalien() {
		
		// Anomalies are blocked for litters whose use generates single animals; the dialog names
		// litter and sow.
		if (!Configuration.etGenerierung(DataUtil.getCurrentWurf().getVerwendung())) {
			startActivityForResult(new Intent(getApplicationContext(), AnomalienActivity.class), 0);
		} else {
			DialogUtil.showDialog(this, getString(R.string.error_anmalien_einzeltiere, DataUtil.getCurrentWurf().getWurfNr(), 
					  DataUtil.getCurrentSau().getSaunr()));			
		}
	}

	private void openStammdaten() {
		startActivityForResult(new Intent(getApplicationContext(), SauStammdatenActivity.class), 0);
	}

	private void openProbennahme() {
		startActivityForResult(new Intent(getApplicationContext(), ProbennahmeActivity.class), 0);
	}

	private void openStallBegehung() {
		startActivityForResult(new Intent(getApplicationContext(), StallBegehungActivity.class), 0);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * Rebuilds the autocomplete adapters for the current mode. The sow adapter gets the allowed
	 * statuses and a sale-sow flag, e.g. farrowing offers BELEGT and SAEUGEND sows. Pregnancy
	 * check and sampling add a sale-sow ear-tag list, and sampling and boar treatment add the
	 * farm-boar list. Runs from onStart, onResume and both sync callbacks, so it must stay
	 * repeatable.
	 */
	private void assignAdapter() {
		// read setting which filter should be applied for sau nummer autocompleter
		List<Integer> filterStatus = new ArrayList<>();
		boolean filterVerkaufssau = false;
		Boolean initializeClose = Boolean.TRUE;

		if (mode == MODE_BELEGEN) {
			filterStatus.add(Status.STATUS_NEU);
			filterStatus.add(Status.STATUS_LEER);
			filterStatus.add(Status.STATUS_BELEGT);
		} else if (mode == MODE_ABFERKELN) {
			filterStatus.add(Status.STATUS_BELEGT);
			filterStatus.add(Status.STATUS_SAEUGEND);
		} else if (mode == MODE_TK) {
			filterStatus.add(Status.STATUS_BELEGT);

			SelektionListeDTO liste = DataUtil.getBelegteVerkaufssauen();

			ArrayAdapter<SelektionDTO> adapter = new ArrayAdapter<SelektionDTO>(this,
					android.R.layout.simple_dropdown_item_1line, liste);
			// A threshold of 1 shows suggestions after the first typed character.
			vkOmField.setThreshold(1);
			vkOmField.setAdapter(adapter);
		} else if (mode == MODE_ABSETZEN || mode == MODE_VERLUSTE || mode == MODE_BEHANDLUNG_WURF) {
			filterStatus.add(Status.STATUS_SAEUGEND);
			filterVerkaufssau = true;
		} else if (mode == MODE_ANOMALIEN) {
			filterStatus.add(Status.STATUS_SAEUGEND);
		} else if (mode == MODE_OMERFASSUNG) {
			filterStatus.add(Status.STATUS_BELEGT);
			filterStatus.add(Status.STATUS_SAEUGEND);
			filterVerkaufssau = true;
		} else if (mode == MODE_STAMMDATEN || mode == MODE_STALLBEGEHUNG || mode == MODE_KK
				|| mode == MODE_BEHANDLUNG_SAU) {
			// no status filter
		} else if (mode == MODE_PROBEN) {
			SelektionListeDTO liste = DataUtil.getBelegteVerkaufssauen();

			ArrayAdapter<SelektionDTO> adapter = new ArrayAdapter<SelektionDTO>(this,
					android.R.layout.simple_dropdown_item_1line, liste);
			vkOmField.setThreshold(1);
			vkOmField.setAdapter(adapter);

			DataUtil.getHofeber();

			EberAdapter hofeberadapter = new EberAdapter(this, hofeberField, (ImageView) findViewById(R.id.dropDownBtnEber), initializeClose);
			hofeberField.setAdapter(hofeberadapter);

		} else if (mode == MODE_BEHANDLUNG_EBER) {
			DataUtil.getHofeber();

			EberAdapter hofeberadapter = new EberAdapter(this, hofeberField, (ImageView) findViewById(R.id.dropDownBtnEber), initializeClose);
			hofeberField.setAdapter(hofeberadapter);

			// In boar-treatment mode, picking a suggestion returns that boar at once, replacing
			// the ItemClickListener set in onCreate.
			hofeberField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// return selected eber
					Intent resultIntent = getIntent();
					Bundle b = new Bundle();
					b.putSerializable("tier", (EberDTO) parent.getItemAtPosition(position));
					resultIntent.putExtras(b);
					setResult(Activity.RESULT_OK, resultIntent);
					finish();
				}
			});
		}

		// Built for every mode, including boar treatment, where the sow line is hidden.
		SauNummerAdapter adapter = new SauNummerAdapter(this, filterStatus, filterVerkaufssau);
		saunrField.setThreshold(1);
		saunrField.setAdapter(adapter);

		// listener for ok from sau nr autocomplete
		saunrField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					okAction();
				} catch (Exception e) {
					DialogUtil.showDialog(TierAuswahlActivity.this, e.getMessage());
				}
			}
		});

	}

	/**
	 * Maps the mode to its history action type. Card-index and treatment modes have no entry,
	 * leave history null and so hide the list.
	 */
	private void readHistory() {
		List<HistoryDTO> history = null;

		if (mode == MODE_BELEGEN) {
			history = DataUtil.getHistory(HistoryDTO.AKTION_BELEGEN);
		} else if (mode == MODE_ABFERKELN) {
			history = DataUtil.getHistory(HistoryDTO.AKTION_ABFERKELN);
		} else if (mode == MODE_ABSETZEN) {
			history = DataUtil.getHistory(HistoryDTO.AKTION_ABSETZEN);
		} else if (mode == MODE_OMERFASSUNG) {
			history = DataUtil.getHistory(HistoryDTO.AKTION_OMERFASSUNG);
		} else if (mode == MODE_VERLUSTE) {
			history = DataUtil.getHistory(HistoryDTO.AKTION_VERLUSTE);
		} else if (mode == MODE_ANOMALIEN) {
			history = DataUtil.getHistory(HistoryDTO.AKTION_ANOMALIEN);
		} else if (mode == MODE_TK) {
			history = DataUtil.getHistory(HistoryDTO.AKTION_TK);
		} else if (mode == MODE_PROBEN) {
			history = DataUtil.getHistory(HistoryDTO.AKTION_PROBENNAHME);
		} else if (mode == MODE_STAMMDATEN) {
			history = DataUtil.getHistory(HistoryDTO.AKTION_SAUSTAMMDATEN);
		} else if (mode == MODE_STALLBEGEHUNG) {
			history = DataUtil.getHistory(HistoryDTO.AKTION_STALLBEGEHUNG);
		}

		if (history != null) {
			historyList.setVisibility(View.VISIBLE);
			HistoryItemAdapter adapter = new HistoryItemAdapter(this, history);
			historyList.setAdapter(adapter);
		} else {
			historyList.setVisibility(View.GONE);
		}
	}

	/**
	 * Only pregnancy check shows the list of served sows; every other mode hides list and header.
	 */
	private void readSauen() {
		ListView list = (ListView) findViewById(R.id.sauenList);

		if (mode == MODE_TK) {
			findViewById(R.id.listHeader).setVisibility(View.VISIBLE);
			list.setVisibility(View.VISIBLE);

			// Both settings are written by header taps in MyOnClickListener; an unset sort key
			// stays null and an unset direction means false.
			String sortierung = Configuration.get("sortierung") != null
					? Configuration.get("sortierung")
					: null;
			boolean sortDirection = Configuration.get("sortdirection") != null
					? Boolean.valueOf(Configuration.get("sortdirection"))
					: false;

			// sorting by days is read as sorting by sau number
			if (sortierung != null && sortierung.equals("TAGE")) {
				sortierung = "SAUNR";
			}

			// Status, sort key and direction are the only arguments here that depend on state; the
			// other values are passed as they stand.
			List<SauDTO> sauen = DataUtil.getSauen(Status.STATUS_BELEGT, null, sortierung, 22, 60, sortDirection);

			// The row click listener reads the list position from the tapped itmSaunr view's tag
			// and hands it to sauSelectedAction.
			SauItemAdapter adapter = new SauItemAdapter(this, sauen, new MyOnClickListener(),
					R.layout.sau_item_tk_layout);

			list.setAdapter(adapter);
		} else {
			findViewById(R.id.listHeader).setVisibility(View.GONE);
			list.setVisibility(View.GONE);
		}

	}

	private void scan() {
		try {
			saunrField.setText(null);

			int hideDelay = 0;

			// The dialog is dismissed only in handleOMData once a read tag matches a sow.
			progress = MyProgressDialog.create(this, R.string.title_scan, null, hideDelay);
			progress.show();

			new ScanTask().execute();

			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
				}
			}, 2000);
		} catch (Exception e) {
			Log.e(TAG, "error scanning tags", e);
		}
	}

	/**
	 * Confirms the typed entry. For every mode except boar treatment it looks up the sow number,
	 * may create a new sow in master-data mode, then either status-checks and opens the follow-up
	 * screen or returns the sow or its litter. In boar-treatment mode the farm boar is looked up
	 * by name and returned. Errors are thrown as BusinessException for the caller to show.
	 */
	private void okAction() throws BusinessException {

		if (mode != TierAuswahlActivity.MODE_BEHANDLUNG_EBER) {
			if (StringUtil.getString(saunrField) != null) {
				// Clears the other selection slots so the follow-up screen sees only the sow.
				DataUtil.setCurrentEinzeltier(null);
				DataUtil.setCurrentEber(null);
				DataUtil.setCurrentProbennahme(null);

				hideKeyBoard();

				SauDTO sau = DataUtil.getSau(saunrField.getText().toString());

				// Master data may open an unknown number as a new sow, e.g. typing an unknown
				// "4711" with the right creates a SauDTO carrying just that number; without the
				// right a BusinessException is thrown.
				if (mode == MODE_STAMMDATEN && sau == null) {
					// check if user has right to create new sau
					if (BerechtigungsUtil.buttonSauNeuEnabled()) {
						sau = new SauDTO();
						sau.setSaunr(saunrField.getText().toString());
					} else {
						throw new BusinessException(getString(R.string.error_sau_neu_right));
					}
				}

				if (sau != null) {
					// Example: stall walk (10) opens its screen, while litter treatment (12)
					// returns the litter found by the sow number instead of the sow.
					if (mode < MODE_BEHANDLUNG_SAU) {
						checkStatus(sau);

						DataUtil.setCurrentSau(sau);
						startActivity();
					} else {
						// set selected sau nr
						Intent resultIntent = getIntent();
						Bundle b = new Bundle();

						if (mode == MODE_BEHANDLUNG_SAU) {
							b.putSerializable("tier", sau);
						} else {

							b.putSerializable("tier", DataUtil.getWurfBySauNr(sau.getSaunr()));
						}
						resultIntent.putExtras(b);
						setResult(Activity.RESULT_OK, resultIntent);
						finish();
					}
				} else {
					DialogUtil.showDialog(this, getString(R.string.error_saunr_not_found));
				}
			}
		} else {
			String bezeichnung = StringUtil.getString(hofeberField);
			if (bezeichnung != null) {
				EberDTO eber = DataUtil.getHofeberByName(bezeichnung);

				if (eber != null) {
					// return selected eber
					Intent resultIntent = getIntent();
					Bundle b = new Bundle();
					b.putSerializable("tier", eber);
					resultIntent.putExtras(b);
					setResult(Activity.RESULT_OK, resultIntent);
					finish();
				} else {
					DialogUtil.showDialog(this, getString(R.string.error_hofeber_not_found, bezeichnung));
				}
			}
		}
	}

	@Override
	public void taskCompletedSuccessful() {
		assignAdapter();
	}

	@Override
	public void taskCompletedWithError() {
		assignAdapter();
	}

	/**
	 * Caches a row's three text views on the row's tag so recycled rows skip findViewById.
	 */
	static class HistoryHolder {
		TextView itmInfo1;
		TextView itmInfo2;
		TextView itmInfo3;
	}

	class HistoryItemAdapter extends ArrayAdapter<HistoryDTO> {
		Activity context;
		List<HistoryDTO> data;

		public HistoryItemAdapter(Activity context, List<HistoryDTO> sauListe) {
			super(context, R.layout.history_item_layout, sauListe);
			this.context = context;
			this.data = sauListe;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			HistoryHolder holder;

			if (row == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				row = inflater.inflate(R.layout.history_item_layout, null);

				holder = new HistoryHolder();

				// The holder's itmInfo1 is bound to view itmInfo2 and itmInfo2 to view itmInfo1;
				// MyOnClickListener accepts either id.
				holder.itmInfo1 = (TextView) row.findViewById(R.id.itmInfo2);
				holder.itmInfo2 = (TextView) row.findViewById(R.id.itmInfo1);
				holder.itmInfo3 = (TextView) row.findViewById(R.id.itmInfo3);

				row.setTag(holder);
			} else {
				holder = (HistoryHolder) row.getTag();
			}

			// An entry refers to a sow, a selection (single animal) or a sample, checked in that
			// order; only the first non-null key is shown.
			HistoryDTO historyItem = data.get(position);

			// For a sow, the ear-tag running number becomes the link when present; otherwise the
			// sow number is linked. The tag carries the history entry for the click handler.
			if (historyItem.getPkSau() != null) {
				SauDTO sau = DataUtil.getSauByPk(historyItem.getPkSau());

				if (sau.getOmLfdnr() != null) {
					holder.itmInfo1.setText(sau.getOmLfdnr().toString());
				} else {
					holder.itmInfo1.setText(null);
				}

				holder.itmInfo2.setText(sau.getSaunr());

				if (StringUtil.convertEmptyToNull(holder.itmInfo1.getText().toString()) != null) {
					holder.itmInfo1.setPaintFlags(holder.itmInfo1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
					holder.itmInfo1.setOnClickListener(new MyOnClickListener());
					holder.itmInfo1.setTag(historyItem);
				} else {
					holder.itmInfo2.setPaintFlags(holder.itmInfo2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
					holder.itmInfo2.setOnClickListener(new MyOnClickListener());
					holder.itmInfo2.setTag(historyItem);
				}

			} else if (historyItem.getPkSelektion() != null) {
				SelektionDTO tag = DataUtil.getSelektionByPK(historyItem.getPkSelektion());

				if (tag != null && tag.getOhrmarke() != null) {
					holder.itmInfo1.setText(tag.getOhrmarke().getOmnummer().toString());
				} else {
					holder.itmInfo1.setText(null);
				}
				// A selection entry always links its first column, even when no ear tag is known
				// and the text is empty.
				holder.itmInfo1.setPaintFlags(holder.itmInfo1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				holder.itmInfo1.setOnClickListener(new MyOnClickListener());
				holder.itmInfo1.setTag(historyItem);
				holder.itmInfo2.setText(null);
				// Rows are recycled, so the underline, listener and tag left on the second column
				// by an earlier sow row are removed here.
				holder.itmInfo2.setPaintFlags(holder.itmInfo2.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
				holder.itmInfo2.setOnClickListener(null);
				holder.itmInfo2.setTag(null);

			} else if (historyItem.getPkProbennahme() != null) {
				// A sample shows its boar, its sow or its single animal, checked in that order,
				// each linked back to the history entry.
				VetProbennahmeDTO proben = DataUtil.getVetProbennahmeByPk(historyItem.getPkProbennahme());

				if (proben.getEberid() != null) {
					EberDTO eber = DataUtil.getEberById(proben.getEberid());

					holder.itmInfo2.setText(eber.getName());
					holder.itmInfo2.setPaintFlags(holder.itmInfo2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
					holder.itmInfo2.setOnClickListener(new MyOnClickListener());
					holder.itmInfo2.setTag(historyItem);

				} else if (proben.getSauid() != null) {

					SauDTO sau = DataUtil.getSauById(proben.getSauid());

					if (sau.getOmLfdnr() != null) {
						holder.itmInfo1.setText(sau.getOmLfdnr().toString());
					} else {
						holder.itmInfo1.setText(null);
					}

					holder.itmInfo2.setText(sau.getSaunr());

					if (StringUtil.convertEmptyToNull(holder.itmInfo1.getText().toString()) != null) {
						holder.itmInfo1.setPaintFlags(holder.itmInfo1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
						holder.itmInfo1.setOnClickListener(new MyOnClickListener());
						holder.itmInfo1.setTag(historyItem);
					} else {
						holder.itmInfo2.setPaintFlags(holder.itmInfo2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
						holder.itmInfo2.setOnClickListener(new MyOnClickListener());
						holder.itmInfo2.setTag(historyItem);
					}

				} else if (proben.getEinzeltierid() != null) {

					SelektionDTO tag = DataUtil.getSelektionById(proben.getEinzeltierid());

					if (tag != null) {
						holder.itmInfo1.setText(tag.getOhrmarke().getOmnummer().toString());
						holder.itmInfo1.setPaintFlags(holder.itmInfo1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
						holder.itmInfo1.setOnClickListener(new MyOnClickListener());
						holder.itmInfo1.setTag(historyItem);

						holder.itmInfo2.setText(tag.getTaetowierNr());
					}
				}

			}

			// The time is formatted by the device's 12/24-hour setting.
			holder.itmInfo3.setText(DateFormat.getTimeFormat(getApplicationContext()).format(historyItem.getDatum()));

			return row;
		}

		public List<HistoryDTO> getData() {
			return data;
		}
	}

	/**
	 * Looks up a single animal by full ear tag and falls back to a lookup without farm number,
	 * accepted only if exactly one animal matches; two matches count as not found. A pregnancy
	 * check requires a service date. The result, even null, becomes the current single animal; a
	 * match opens the follow-up screen, while a miss shows the given message when its resource id
	 * is positive.
	 */
	private void readEinzeltier(OmDTO om, int error) throws BusinessException {
		SelektionDTO tag = DataUtil.getSelektion(om);

		if (tag == null) {
			SelektionListeDTO liste = DataUtil.getSelektionOhneLFBIS(om);

			if (liste != null && liste.size() == 1) {
				tag = liste.get(0);
			}
		}

		if (tag != null && tag.getBelegDatum() == null && mode == MODE_TK) {
			throw new BusinessException(getString(R.string.error_tk_vksau_falscher_status, om.getPrefix(),
					om.getOmnummer(), om.getLfbis()));
		}

		DataUtil.setCurrentEinzeltier(tag);

		if (tag == null && error > 0) {
			DialogUtil.showDialog(this, getString(error, om.getOmnummer(), om.getPrefix(), om.getLfbis()));
		} else if (tag != null) {
			startActivity();
		}
	}

	/**
	 * Allowed statuses per mode: farrowing BELEGT or SAEUGEND, weaning, losses and anomalies
	 * SAEUGEND, service LEER, BELEGT or NEU, tag capture SAEUGEND or BELEGT, pregnancy check
	 * BELEGT; other modes accept any status. Example: weaning a BELEGT sow throws. The status text
	 * is read as a string resource name to build the message.
	 */
	private void checkStatus(SauDTO sau) throws BusinessException {
		boolean statusOK = true;

		if (mode == MODE_ABFERKELN) {
			if (sau.getStatus().equals(Status.STATUS_BELEGT) || sau.getStatus().equals(Status.STATUS_SAEUGEND)) {
				statusOK = true;
			} else {
				statusOK = false;
			}
		} else if (mode == MODE_ABSETZEN) {
			if (sau.getStatus().equals(Status.STATUS_SAEUGEND)) {
				statusOK = true;
			} else {
				statusOK = false;
			}
		} else if (mode == MODE_BELEGEN) {
			if (sau.getStatus().equals(Status.STATUS_LEER) || sau.getStatus().equals(Status.STATUS_BELEGT)
					|| sau.getStatus().equals(Status.STATUS_NEU)) {
				statusOK = true;
			} else {
				statusOK = false;
			}
		} else if (mode == MODE_OMERFASSUNG) {
			if (sau.getStatus().equals(Status.STATUS_SAEUGEND) || sau.getStatus().equals(Status.STATUS_BELEGT)) {
				statusOK = true;
			} else {
				statusOK = false;
			}
		} else if (mode == MODE_TK) {
			if (sau.getStatus().equals(Status.STATUS_BELEGT)) {
				statusOK = true;
			} else {
				statusOK = false;
			}
		} else if (mode == MODE_VERLUSTE) {
			if (sau.getStatus().equals(Status.STATUS_SAEUGEND)) {
				statusOK = true;
			} else {
				statusOK = false;
			}
		} else if (mode == MODE_ANOMALIEN) {
			if (sau.getStatus().equals(Status.STATUS_SAEUGEND)) {
				statusOK = true;
			} else {
				statusOK = false;
			}
		}

		if (!statusOK) {
			String status = getString(
					getResources().getIdentifier(sau.getStatusText(), "string", getPackageName()));
			String msg = getString(R.string.error_sau_falscher_status, sau.getSaunr(), status);

			throw new BusinessException(msg);
		}
	}

	/**
	 * Opens the follow-up screen for the mode; treatment modes have no branch and do nothing here.
	 * Exceptions from the open methods end in a dialog.
	 */
	private void startActivity() {
		try {
			if (mode == MODE_OMERFASSUNG) {
				openOmErfassung();
			} else if (mode == MODE_BELEGEN) {
				openBelegung();
			} else if (mode == MODE_ABFERKELN) {
				openAbferkeln();
			} else if (mode == MODE_ABSETZEN) {
				openAbsetzen();
			} else if (mode == MODE_VERLUSTE) {
				openVerluste();
			} else if (mode == MODE_ANOMALIEN) {
				openAnomalien();
			} else if (mode == MODE_STAMMDATEN) {
				openStammdaten();
			} else if (mode == MODE_TK) {
				openTraechtigkeitsKontrolle();
			} else if (mode == MODE_KK) {
				// The card index is shown in place by KarteikartenUtil rather than through a
				// request code.
				KarteikartenUtil.showKarteikarte(this, 1);
			} else if (mode == MODE_PROBEN) {
				openProbennahme();
			} else if (mode == MODE_STALLBEGEHUNG) {
				openStallBegehung();
			}

		} catch (Exception e) {
			Log.e(TAG, "error starting activity", e);
			DialogUtil.showDialog(this, e.getMessage());
		}
	}

	/**
	 * Dispatches clicks by view id; only BusinessException is caught and shown, anything else
	 * propagates.
	 */
	private class ButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				if (v.getId() == cancelButton.getId()) {
					setResult(Activity.RESULT_CANCELED);
					finish();
				} else if (v.getId() == okButton.getId()) {
					okAction();
				} else if (v.getId() == vkOkButton.getId()) {

					// Both the farm number and the ear tag must be non-blank; otherwise the click
					// does nothing.
					if (!(fieldLfbis.getText() == null || "".equals(fieldLfbis.getText().toString().trim()))) {
						if (!(vkOmField.getText() == null || "".equals(vkOmField.getText().toString().trim()))) {
							// Clears the sow, boar and sample slots so only the single animal
							// found next is current.
							DataUtil.setCurrentSau(null);
							DataUtil.setCurrentEber(null);
							DataUtil.setCurrentProbennahme(null);

							OmDTO om = new OmDTO(NumberUtil.getLong(fieldLfbis), NumberUtil.getLong(vkOmField), "00");

							readEinzeltier(om, R.string.error_om_einzeltier_not_found);
						}
					}
				} else if (v.getId() == lfbisButton.getId()) {
					fieldLfbis.setText((CharSequence) Configuration.getConfig().get("lfbisnummer"));
				} else if (v.getId() == notizButton.getId()) {
					NotizUtil.showNotiz(TierAuswahlActivity.this);
				} else if (v.getId() == hofeberOkButton.getId()) {
					// Outside boar treatment the current boar is the one set when a suggestion was
					// picked in ItemClickListener; typed text alone only gates whether the
					// follow-up screen opens.
					if (mode != TierAuswahlActivity.MODE_BEHANDLUNG_EBER) {
						DataUtil.setCurrentSau(null);
						DataUtil.setCurrentEinzeltier(null);
						DataUtil.setCurrentProbennahme(null);
						if (!(hofeberField.getText() == null || "".equals(hofeberField.getText().toString().trim()))) {
							startActivity();
						}
					} else {
						okAction();
					}
				} else if (v.getId() == scanQrButton.getId()) {
					
					// With the hardware QR reader active, its result arrives through
					// QRScanReceiver; otherwise the camera scan result arrives in
					// onActivityResult.
					if (IDTRONIC_QRCodeUtil.isActive()) {
						IDTRONIC_QRCodeUtil.scan(getApplicationContext());
					} else {
						IntentIntegrator integrator = new IntentIntegrator(TierAuswahlActivity.this);
						integrator.setCameraId(0);
						integrator.setOrientationLocked(false);
						integrator.setCaptureActivity(QRCodeActivity.class);
						integrator.setBarcodeImageEnabled(false);
						integrator.initiateScan();
					}
				}
			} catch (BusinessException e) {
				DialogUtil.showDialog(v.getContext(), e.getMessage());
			}
		}
	}

	/**
	 * No status check happens here; the list holds only BELEGT sows, which is what pregnancy
	 * check's checkStatus would accept.
	 */
	private void sauSelectedAction(int pos) {
		SauDTO tag = (SauDTO) ((ListView) findViewById(R.id.sauenList)).getItemAtPosition(pos);
		DataUtil.setCurrentSau(tag);

		startActivity();
	}

//--------------------------------------------------------------------------------------------------------------------------------------
//------ Klassen fuer OnClickListener
//--------------------------------------------------------------------------------------------------------------------------------------

	public class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// History links restore the entry's animal into the current slots and reopen the
			// mode's follow-up screen.
			if (v.getId() == R.id.itmInfo1 || v.getId() == R.id.itmInfo2) {
				HistoryDTO history = (HistoryDTO) v.getTag();

				if (history.getPkSau() != null) {
					DataUtil.setCurrentEinzeltier(null);
					DataUtil.setCurrentEber(null);
					DataUtil.setCurrentProbennahme(null);
					DataUtil.setCurrentSau(DataUtil.getSauByPk(history.getPkSau()));

					startActivity();
				} else if (history.getPkSelektion() != null) {
					DataUtil.setCurrentEinzeltier(DataUtil.getSelektionByPK(history.getPkSelektion()));
					DataUtil.setCurrentSau(null);

					startActivity();
				} else if (history.getPkProbennahme() != null) {
					// The sample becomes current, then exactly one of sow, boar or single animal
					// is set from the sample's ids, in that priority.
					VetProbennahmeDTO proben = DataUtil.getVetProbennahmeByPk(history.getPkProbennahme());

					DataUtil.setCurrentProbennahme(proben);
					DataUtil.setCurrentSau(null);
					DataUtil.setCurrentEinzeltier(null);

					DataUtil.setCurrentSau(null);
					DataUtil.setCurrentEber(null);

					if (proben.getSauid() != null) {
						DataUtil.setCurrentSau(DataUtil.getSauById(proben.getSauid()));
					} else if (proben.getEberid() != null) {
						DataUtil.setCurrentEber(DataUtil.getEberById(proben.getEberid()));
					} else if (proben.getEinzeltierid() != null) {
						DataUtil.setCurrentEinzeltier(DataUtil.getSelektionById(proben.getEinzeltierid()));
					}

					startActivity();
				}
			} else if (v.getId() == R.id.itmSaunr) {
				int pos = (int) v.getTag();
				sauSelectedAction(pos);
			} else {
				// Every header tap flips the stored direction: unset becomes "false", "false"
				// becomes "true". Tapping the same header twice thus reverses the order, and
				// switching headers also flips it.
				Configuration.put("sortdirection",
						String.valueOf(Configuration.get("sortdirection") != null
								? !Boolean.valueOf(Configuration.get("sortdirection"))
								: false));

				if (v.getId() == headerSaunr.getId()) {
					Configuration.put("sortierung", "SAUNR");
					readSauen();
				} else if (v.getId() == headerGruppe.getId()) {
					Configuration.put("sortierung", "GRUPPE");
					readSauen();
				} else if (v.getId() == headerWurf.getId()) {
					Configuration.put("sortierung", "WURFNR");
					readSauen();
				} else if (v.getId() == headerTage.getId()) {
					Configuration.put("sortierung", "TAGE");
					readSauen();
				}

			}
		}
	}

	/**
	 * Picking a boar clears the sow and ear-tag fields, and picking a sow clears the ear-tag and
	 * boar fields, so only one kind of animal stays entered. Other item types only hide the
	 * keyboard.
	 */
	private class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			hideKeyBoard();

			Object selectedItem = parent.getItemAtPosition(position);

			if (selectedItem instanceof EberDTO) {
				// set selected eber
				DataUtil.setCurrentEber((EberDTO) selectedItem);
				DataUtil.setCurrentEinzeltier(null);
				DataUtil.setCurrentSau(null);
				DataUtil.setCurrentProbennahme(null);
				saunrField.setText(null);
				vkOmField.setText(null);
			} else if (selectedItem instanceof SauDTO) {
				DataUtil.setCurrentEber(null);
				DataUtil.setCurrentEinzeltier(null);
				DataUtil.setCurrentProbennahme(null);
				vkOmField.setText(null);
				hofeberField.setText(null);
			}
		}
	}

	private class QRScanReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// The bytes are decoded with the platform default charset; a missing "data" extra
				// ends in the catch with a dialog.
				byte[] barcode = intent.getByteArrayExtra("data");

				String s = new String(barcode);

				saunrField.setText(s);

				// simulate OK
				okAction();
			} catch (Exception e) {
				DialogUtil.showDialog(TierAuswahlActivity.this, e.getMessage());
			}
		}
	}

	private class ScanTask extends AsyncTask<Object, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Object... params) {

			return null;
		}
	}

	/**
	 * Used by the "no data" dialogs in onResume: the positive button closes the dialog and leaves
	 * the screen.
	 */
	private class DialogButtonListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				dialog.cancel();
				finish();
			}

		}
	}
}
