/*
 * Lets the user pick a young animal by ear tag number, second ear tag number, tattoo number or PVC
 * number, or from ear tag data delivered through handleOMData. It then passes the found or newly
 * built SelektionDTO on according to the "mode" extra: to a selection screen, to
 * EinzeltierActivity in piglet-data mode, or back to the caller as the "tier" result. Each lookup
 * tries DataUtil's local data first. When online and nothing is found, SelektionReaderTask runs in
 * the background and writes the shared selektion field before startActivity runs. A history of
 * earlier actions for the current mode is listed and can be sorted by clicking its underlined
 * column headers, with the sort state kept in SORTBY.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.common.AbstammungAdapter;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.ConnectivityReceiver;
import com.dorrarel.spmobile.spv4.common.ConnectivityUtil;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.OmNr2Adapter;
import com.dorrarel.spmobile.spv4.common.OmNrAdapter;
import com.dorrarel.spmobile.spv4.common.PvcNummerAdapter;
import com.dorrarel.spmobile.spv4.common.ServerStateTask;
import com.dorrarel.spmobile.spv4.common.SortBy;
import com.dorrarel.spmobile.spv4.common.StringUtil;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionListeDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.rfid.OMBaseActivity;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Implements IServerStateListener; the ConnectivityReceiver is constructed with this activity, and
 * the two server callbacks below switch the server state LED between green and red.
 */
public class JungtierAuswahlActivity extends OMBaseActivity implements
		IServerStateListener {

	/**
	 * Values of the "mode" intent extra; they decide the field title, which history is read and
	 * what startActivity does with the found selection.
	 */
	public static final int MODE_SELEKTION = 0;
	public static final int MODE_FERKELDATEN = 1;
	public static final int MODE_BEHANDLUNG = 2;
	private AutoCompleteTextView omLfdnr;
	private AutoCompleteTextView omLfdnr2;
	private AutoCompleteTextView abstammung;
	private ImageButton cancelButton;
	private ImageButton okButton;
	private Button btnLfbis;
	private EditText lfbis;
	/**
	 * Current history sort: the view id of a header column plus a direction. It is set to the
	 * Stallnr header ascending in onCreate, before onResume first calls sortAction, which
	 * dereferences it without a null check.
	 */
	private SortBy SORTBY = null;
	private TextView fieldTitle;
	private String TAG = "JungtierAuswahlActivity";
	private TextView headerLfdnr;
	private TextView headerOm;
	private TextView headerTaetNr;
	private TextView headerPvc;
	private TextView headerStallnr;
	private TextView headerBewertung1;
	private TextView headerZeit;
	private TextView headerSelOM;
	private ListView historyList;
	private ImageView serverState = null;
	private ConnectivityReceiver connectivityReceiver;
	private ImageButton notizButton;
	private MediaPlayer mp1;
	/**
	 * Ear tag being searched. It is set by handleOMData or built in readEinzeltier, and reset to
	 * null when any of the five input fields loses focus, after a child screen returns, and after
	 * a failed lookup, so the next OK builds it again from the typed text.
	 */
	private OmDTO om = null;
	/**
	 * Result of the latest lookup, read by startActivity; it is written by the read methods, by
	 * SelektionReaderTask on its background thread, and by a click on a history row.
	 */
	private SelektionDTO selektion = null;
	private Intent selektionIntent = null;
	/**
	 * Dialog shown while a lookup runs; it is replaced when a lookup moves from the local check to
	 * the background task.
	 */
	private Dialog progress;
	/**
	 * Guard that makes handleOMData ignore new ear tag data while a lookup it started is still
	 * running; cleared when the lookup ends or its error dialog is confirmed.
	 */
	private boolean inProgress = false;

	private ImageButton connectButton;
	private ImageButton scanButton;
	private AutoCompleteTextView pvcNummer;
	private int mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The starting intent must carry extras with "mode"; getExtras() is dereferenced directly.
		this.mode = getIntent().getExtras().getInt("mode");

		this.getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		this.getActionBar().setCustomView(R.layout.action_bar_sau_auswahl);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(MobileController.getInstance().getLayoutJungtierAuswahl());

		cancelButton = (ImageButton) findViewById(R.id.sauCancelButton);
		okButton = (ImageButton) findViewById(R.id.jungTierOKButton);
		connectButton = (ImageButton) findViewById(R.id.connectButton);
		scanButton = (ImageButton) findViewById(R.id.scanButton);
		fieldTitle = (TextView) findViewById(R.id.sauFieldTitel);

		// Runs after setContentView and after the buttons and title are looked up, so the
		// controller works on the inflated views.
		MobileController.getInstance().displayJungtierAuswahl(this);

		btnLfbis = (Button) findViewById(R.id.btnLfbis);
		lfbis = (EditText) findViewById(R.id.lfbisNr);
		// The LFBIS field starts with the configured "lfbisnummer"; btnLfbis restores that value
		// later.
		lfbis.setText((CharSequence) Configuration.getConfig().get("lfbisnummer"));
		// Losing focus on this or any other search field drops om, so an ear tag taken from an
		// earlier scan or suggestion is not reused once the user edits the input.
		lfbis.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					JungtierAuswahlActivity.this.om = null;
				}
			}
		});


		omLfdnr = (AutoCompleteTextView) findViewById(R.id.omLfdnr);
		omLfdnr.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					JungtierAuswahlActivity.this.om = null;
				}
			}
		});
		// Choosing a suggestion fills in its ear tag number and LFBIS (empty when the tag has
		// none) and clears the three other search fields, so the OK button searches by this ear
		// tag alone.
		omLfdnr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				OmNrAdapter adr = (OmNrAdapter) parent.getAdapter();
				JungtierAuswahlActivity.this.omLfdnr.setText(adr.getData().get(position).getOhrmarke()
						.getOmnummer().toString());
				if (adr.getData().get(position).getOhrmarke()
						.getLfbis() != null) {
					JungtierAuswahlActivity.this.lfbis.setText(adr.getData().get(position).getOhrmarke()
							.getLfbis().toString());
				} else {
					JungtierAuswahlActivity.this.lfbis.setText(null);
				}
				
				// The other fields are cleared because OK checks them in a fixed order; a leftover
				// value there could win over or mix with the chosen tag.
				JungtierAuswahlActivity.this.omLfdnr2.setText(null);
				JungtierAuswahlActivity.this.abstammung.setText(null);
				JungtierAuswahlActivity.this.pvcNummer.setText(null);
			}
		});

		omLfdnr2 = (AutoCompleteTextView) findViewById(R.id.omLfdnr2);
		omLfdnr2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					JungtierAuswahlActivity.this.om = null;
				}
			}
		});
		omLfdnr2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// omLfdnr must be cleared here because OK checks the first ear tag field before
				// this one; otherwise a leftover ear tag would be searched instead of the chosen
				// second number.
				OmNr2Adapter adr = (OmNr2Adapter) parent.getAdapter();
				JungtierAuswahlActivity.this.omLfdnr2.setText(adr.getData().get(position).getOmLfdnr2()
						.toString());
				
				JungtierAuswahlActivity.this.omLfdnr.setText(null);
				JungtierAuswahlActivity.this.abstammung.setText(null);
				JungtierAuswahlActivity.this.pvcNummer.setText(null);
			}
		});

		abstammung = (AutoCompleteTextView) findViewById(R.id.abstammungField);
		abstammung.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					JungtierAuswahlActivity.this.om = null;
				}
			}
		});
		abstammung.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The suggestion's tattoo number is shown, and the other search fields are emptied
				// so OK reaches the tattoo branch.
				AbstammungAdapter adr = (AbstammungAdapter) parent.getAdapter();
				JungtierAuswahlActivity.this.abstammung.setText(adr.getData()
						.get(position).getTaetowierNr());
				
				JungtierAuswahlActivity.this.omLfdnr.setText(null);
				JungtierAuswahlActivity.this.omLfdnr2.setText(null);
				JungtierAuswahlActivity.this.pvcNummer.setText(null);
			}
		});
		
		pvcNummer = (AutoCompleteTextView) findViewById(R.id.pvcField);
		pvcNummer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					JungtierAuswahlActivity.this.om = null;
				}
			}
		});
		pvcNummer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The suggestion's PVC number is shown; PVC is checked last on OK, so all three
				// other fields must be empty for it to be used.
				PvcNummerAdapter adr = (PvcNummerAdapter) parent.getAdapter();
				JungtierAuswahlActivity.this.pvcNummer.setText(adr.getData()
						.get(position).getPvcNummer().toString());
				
				JungtierAuswahlActivity.this.omLfdnr.setText(null);
				JungtierAuswahlActivity.this.omLfdnr2.setText(null);
				JungtierAuswahlActivity.this.abstammung.setText(null);
			}
		});

		// One listener serves the cancel, OK, LFBIS and note buttons and tells them apart by view
		// id.
		ButtonListener buttonListener = new ButtonListener();
		cancelButton.setOnClickListener(buttonListener);
		okButton.setOnClickListener(buttonListener);
		btnLfbis.setOnClickListener(buttonListener);
		notizButton = (ImageButton) findViewById(R.id.noteButton);
		notizButton.setOnClickListener(buttonListener);

		headerLfdnr = (TextView) findViewById(R.id.headerLfdnr);
		headerOm = (TextView) findViewById(R.id.headerOm);
		headerTaetNr = (TextView) findViewById(R.id.headerTaetNr);
		headerPvc = (TextView) findViewById(R.id.headerPvc);
		headerStallnr = (TextView) findViewById(R.id.headerStallnr);
		headerBewertung1 = (TextView) findViewById(R.id.headerBewertung1);
		headerZeit = (TextView) findViewById(R.id.headerZeit);
		headerSelOM = (TextView) findViewById(R.id.headerSelOM);

		MyOnClickListener listener = new MyOnClickListener();
		headerLfdnr.setOnClickListener(listener);
		headerOm.setOnClickListener(listener);
		headerTaetNr.setOnClickListener(listener);

		// The PVC, Bewertung1 and SelOM headers may be absent from the layout chosen by the
		// controller, so they are checked for null here and in sortAction; the other headers are
		// used without a check.
		if (headerPvc != null) {
			headerPvc.setOnClickListener(listener);
		}

		headerStallnr.setOnClickListener(listener);

		if (headerBewertung1 != null) {
			headerBewertung1.setOnClickListener(listener);
		}

		headerZeit.setOnClickListener(listener);

		if (headerSelOM != null) {
			headerSelOM.setOnClickListener(listener);
		}

		// The sortable headers are underlined; MyOnClickListener handles their clicks.
		headerLfdnr.setPaintFlags(headerLfdnr.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		headerOm.setPaintFlags(headerOm.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		headerTaetNr.setPaintFlags(headerTaetNr.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		if (headerPvc != null) {
			headerPvc.setPaintFlags(headerPvc.getPaintFlags()
					| Paint.UNDERLINE_TEXT_FLAG);
		}

		headerStallnr.setPaintFlags(headerStallnr.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);

		if (headerBewertung1 != null) {
			headerBewertung1.setPaintFlags(headerBewertung1.getPaintFlags()
					| Paint.UNDERLINE_TEXT_FLAG);
		}

		headerZeit.setPaintFlags(headerZeit.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);

		if (headerSelOM != null) {
			headerSelOM.setPaintFlags(headerSelOM.getPaintFlags()
					| Paint.UNDERLINE_TEXT_FLAG);
		}
		historyList = (ListView) findViewById(R.id.historyList);

		serverState = (ImageView) findViewById(R.id.serverState);

		// Registered for the server state broadcast in onResume and unregistered in onStop.
		connectivityReceiver = new ConnectivityReceiver(this);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		mp1 = MediaPlayer.create(this.getBaseContext(), R.raw.beep_om);

		// Default sort is Stallnr ascending; it must exist before readHistory runs sortAction in
		// onResume.
		SORTBY = new SortBy(headerStallnr.getId(), SortBy.ASC);

		// Key and editor events on the ear tag field are only logged; returning false leaves them
		// to the default handling.
		omLfdnr.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				Log.d(TAG, "KeyListener  i:" + keyCode + " event:" + event.toString());
				return false;
			}
		});
		omLfdnr.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				Log.d(TAG, "EditorListener  i:" + actionId + " event:" + event.toString());
				return false;
			}
		});

		// Treatment mode hides the history. onResume also skips readHistory in that mode, so the
		// list gets no adapter and sortAction returns at once.
		if (this.mode == MODE_BEHANDLUNG) {
			if (findViewById(R.id.labelVerlauf) != null)
				findViewById(R.id.labelVerlauf).setVisibility(View.GONE);
			if (findViewById(R.id.historyHeader) != null)
				findViewById(R.id.historyHeader).setVisibility(View.GONE);
			historyList.setVisibility(View.GONE);
			findViewById(R.id.include1).setVisibility(View.GONE);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// From API 26 on, the registerReceiver overload with a flags argument is used to mark the
		// receiver as exported; older versions only have the two-argument form.
		if (Build.VERSION.SDK_INT >= 26) {
			registerReceiver(connectivityReceiver, new IntentFilter(
					"com.dorrarel.spmobile.serverState"), RECEIVER_EXPORTED);
		} else {
			registerReceiver(connectivityReceiver, new IntentFilter(
					"com.dorrarel.spmobile.serverState"));
		}

		// Starts a server state check with the application context each time the screen becomes
		// visible.
		ServerStateTask task = new ServerStateTask();
		task.execute(this.getApplicationContext());

		// History is read on each resume, so actions done on a child screen show up when it
		// returns.
		if (mode != MODE_BEHANDLUNG) {
			readHistory();
		}

		// Each resume sets fresh suggestion adapters over empty SelektionListeDTO lists, replacing
		// any from an earlier resume.
		this.omLfdnr.setAdapter(new OmNrAdapter(this, new SelektionListeDTO()));
		this.omLfdnr2.setAdapter(new OmNr2Adapter(this, new SelektionListeDTO()));
		this.abstammung.setAdapter(new AbstammungAdapter(this,
				new SelektionListeDTO()));
		this.pvcNummer.setAdapter(new PvcNummerAdapter(this,
				new SelektionListeDTO()));

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Mode is read again here; selection and piglet-data modes set the field title, while
		// treatment mode keeps the layout's title.
		this.mode = getIntent().getExtras().getInt("mode");
		if (mode == MODE_SELEKTION)
			fieldTitle.setText(R.string.title_activity_selektion);
		else if (mode == MODE_FERKELDATEN)
			fieldTitle.setText(R.string.title_activity_ferkeldaten);

	}

	@Override
	protected void onStop() {
		super.onStop();

		// Pairs with the registration in onResume.
		unregisterReceiver(connectivityReceiver);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A new intent sent to the running activity only shows its action in a dialog; the
		// activity's intent and mode stay as they were.
		DialogUtil.showDialog(this, "New Intend" + intent.getAction());

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After the selection or piglet-data screen returns, the ear tag, tattoo and om are
		// cleared whatever the result code, so the next search starts empty.
		super.onActivityResult(requestCode, resultCode, data);
		this.omLfdnr.setText(null);
		this.abstammung.setText(null);
		this.om = null;
	}

	@Override
	public void serverGoneOnline() {
		this.serverState.setImageResource(R.drawable.ledgreen);
	}

	@Override
	public void serverGoneOffline() {
		this.serverState.setImageResource(R.drawable.ledred);
	}

	private void showReaderError() {
		DialogUtil.showDialog(this, this.getString(R.string.error_reading_tags));
	}




	/**
	 * Handles ear tag data delivered to this activity: the given OmDTO, with its own prefix and
	 * LFBIS, becomes om, and readEinzeltier uses it rather than building a tag from the typed
	 * text.
	 */
	@Override
	public void handleOMData(OmDTO om) {
		try {
			// While inProgress is true, further ear tag data is dropped, e.g. a second tag read
			// during a running server lookup.
			if (!inProgress) {
				inProgress = true;

				// A dialog left from an earlier lookup is dismissed before a new one is opened.
				if (progress != null) {
					progress.dismiss();
				}

				this.om = om;
				omLfdnr.setText(om.getOmnummer().toString());
				this.readEinzeltier();
			}
		} catch (Exception e) {
			DialogUtil.showDialog(this, e.getMessage());
		}

	}

	/**
	 * Handles the four buttons; exceptions from any lookup are shown as a dialog and om is
	 * dropped.
	 */
	private class ButtonListener implements View.OnClickListener {

		@Override
		public void onClick(final View source) {
			try {
				if (source.getId() == cancelButton.getId()) {
					finish();
				} else if (source.getId() == okButton.getId()) {
					// OK picks the first filled search in this order: ear tag, second ear tag
					// (only when NumberUtil.getLong parses a number), tattoo, PVC; blank text
					// counts as empty.
					if (omLfdnr.getText() != null
							&& !"".equals(omLfdnr.getText().toString().trim())) {
						// When the field holds focus, clearing it fires its focus listener, which
						// drops om. readEinzeltier then builds the tag from the typed number and
						// LFBIS instead of reusing a scanned one.
						omLfdnr.clearFocus();
						readEinzeltier();

					} else if (omLfdnr2.getText() != null
							&& NumberUtil.getLong(omLfdnr2) != null) {
						omLfdnr2.clearFocus();
						readEinzeltierByOM2();
					} else if (abstammung.getText() != null
							&& !"".equals(abstammung.getText().toString().trim())) {
						abstammung.clearFocus();
						readEinzeltierByTaetNr();
					} else if (pvcNummer.getText() != null
							&& !"".equals(pvcNummer.getText().toString().trim())) {
						pvcNummer.clearFocus();
						readEinzeltierByPvcNr();
					} else {
						DialogUtil.showDialog(JungtierAuswahlActivity.this,
								getString(R.string.message_no_valid_om));
					}
				} else if (source.getId() == btnLfbis.getId()) {
					// Resets LFBIS to the configured value.
					lfbis.setText((CharSequence) Configuration.getConfig().get(
							"lfbisnummer"));
				} else if (source.getId() == notizButton.getId()) {
					NotizUtil.showNotiz(JungtierAuswahlActivity.this);
				}
			} catch (Exception e) {
				DialogUtil.showDialog(JungtierAuswahlActivity.this,
						e.getMessage());
				JungtierAuswahlActivity.this.om = null;
			}
		}

	}

	/**
	 * Opens the selection screen for the current selektion with request code 0; onActivityResult
	 * clears the fields when it returns.
	 */
	private void openSelektion() {
		// With a controller present, its selection activity class is used and the selection is
		// passed unchanged. The PVC number, stall number and selection tag defaults are filled in
		// only on the other branch.
		try {
			if (MobileController.getInstance() != null) {
				selektionIntent = new Intent(this.getApplicationContext(),
						MobileController.getInstance()
								.getSelektionActivityClass());
			} else {
				selektionIntent = new Intent(this.getApplicationContext(),
						SelektionActivity.class);
				assignPvcNummer();

				assignStallnummer();

				assignSelOM();
			}

			selektionIntent.putExtra("selektion", selektion);
			this.startActivityForResult(selektionIntent, 0);

		} catch (Exception e) {
			DialogUtil.showDialog(JungtierAuswahlActivity.this, e.getMessage());
		}
	}

	/**
	 * Opens EinzeltierActivity in its piglet-data mode for the current selektion, also with
	 * request code 0.
	 */
	private void openFerkeldaten() {
		selektionIntent = new Intent(this.getApplicationContext(),
				EinzeltierActivity.class);
		selektionIntent.putExtra("selektion", selektion);
		selektionIntent.putExtra("mode", EinzeltierActivity.MODE_FERKELDATEN);
		this.startActivityForResult(selektionIntent, 0);
	}

	/**
	 * Looks up the animal for om, building om from the ear tag and LFBIS fields with no prefix
	 * when it is null. Local data is tried first. On the local path the next screen opens
	 * directly; otherwise SelektionReaderTask continues in the background. Any exception is
	 * swallowed here: the guard is released and the dialog closed, without a message.
	 */
	private void readEinzeltier() throws BusinessException {
		try {
			progress = MyProgressDialog.create(JungtierAuswahlActivity.this,
					R.string.title_jungtier, null, 0);
			progress.show();

			if (om == null) {
				om = new OmDTO();
				om.setOmnummer(NumberUtil.getLong(omLfdnr));
				om.setPrefix(null);
				om.setLfbis(NumberUtil.getLong(lfbis));
			}

			selektion = DataUtil.getSelektion(om);

			// The local result is used when offline, when the local lookup found something, or in
			// treatment mode, which never starts the background task. Example: online, nothing
			// found locally, selection mode leads to the else branch and a server lookup.
			if (!ConnectivityUtil.isOnline() || selektion != null
					|| mode == JungtierAuswahlActivity.MODE_BEHANDLUNG) {
				// fall back to a unique local match without LFBIS
				if (selektion == null) {
					SelektionListeDTO listSelektion = DataUtil
							.getSelektionOhneLFBIS(om);
					if (listSelektion != null) {
						if (listSelektion.size() == 1) {
							selektion = listSelektion.get(0);
						}
					}
				}
				// Still nothing found: an empty selection with only the searched ear tag is passed
				// on.
				if (selektion == null) {
					selektion = new SelektionDTO();
					selektion.setOhrmarke(om);
				}

				// In treatment mode this returns the selection and finishes the activity.
				startActivity();

				if (progress != null) {
					progress.dismiss();
					progress = null;
				}

				// The guard is released only after the next screen is started, so data arriving
				// meanwhile is ignored.
				inProgress = false;
			} else {
				// The first progress dialog is swapped for one with the selection title;
				// onPostExecute dismisses it.
				if (progress != null) {
					progress.dismiss();
				}
				progress = MyProgressDialog.create(this,
						R.string.title_selektion, null, 0);
				progress.show();
				// A fresh task is needed for each lookup, since an AsyncTask can be executed only
				// once.
				SelektionReaderTask task = new SelektionReaderTask();
				SelektionReaderTask.Holder holder = task.getHolderInstance();
				holder.om = om;
				task.execute(holder);
			}
		} catch (Exception e) {

			inProgress = false;

			if (progress != null) {
				progress.dismiss();
				progress = null;
			}

		}
	}

	/**
	 * Runs one lookup off the UI thread. Its Holder carries one search key, and doInBackground
	 * uses the first non-null one in the order ear tag, second ear tag, tattoo, PVC. The result is
	 * "OK" or an exception message, and onPostExecute handles it on the UI thread.
	 */
	private class SelektionReaderTask extends
			AsyncTask<SelektionReaderTask.Holder, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(SelektionReaderTask.Holder... params) {

			String result = null;
			try {
				// Only the first holder passed to execute is read.
				SelektionReaderTask.Holder holder = params[0];
				if (holder.om != null) {
					// These lookups take the application context and a ConnectivityManager, unlike
					// the one-argument local lookups done before the task is started.
					selektion = DataUtil.getSelektion(
							JungtierAuswahlActivity.this.getApplicationContext(),
							(ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE),
							holder.om);
				} else if (holder.omLfdnr2 != null) {
					selektion = DataUtil
							.getEinzeltierByOM2(holder.omLfdnr2);
				} else if (holder.taetowierNr != null) {
					selektion = DataUtil.getSelektionByTaetNr(
							JungtierAuswahlActivity.this.getApplicationContext(),
							(ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE),
							holder.taetowierNr);
				} else if (holder.pvcNummer != null) {
					selektion = DataUtil.getEinzeltierByPvcNummer(
							JungtierAuswahlActivity.this.getApplicationContext(),
							(ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE),
							holder.pvcNummer);
				}

				// A server miss yields an empty selection carrying the searched key, as on the
				// offline path, so startActivity never gets null.
				if (selektion == null) {
					selektion = new SelektionDTO();
					selektion.setOhrmarke(holder.om);
					selektion.setOmLfdnr2(holder.omLfdnr2);
					selektion.setTaetowierNr(holder.taetowierNr);
					selektion.setPvcNummer(holder.pvcNummer);
				}

				// "OK" is the success marker compared in onPostExecute; any other result is shown
				// as an error message.
				result = "OK";

			} catch (Exception e) {
				result = e.getMessage();
			}
			return result;
		}

		/**
		 * Holder is an inner class of the task, so it needs a task instance; each call returns a
		 * new empty holder.
		 */
		public SelektionReaderTask.Holder getHolderInstance() {
			return new SelektionReaderTask.Holder();
		}

		@Override
		protected void onPostExecute(String result) {
			if (progress != null) {
				progress.dismiss();
			}

			// On success the guard is released before the next screen opens.
			if ("OK".equals(result)) {
				inProgress = false;
				startActivity();
			} else {
				// On failure the guard stays set until the user confirms the message, so ear tag
				// data arriving while the error is shown is ignored.
				DialogUtil.showDialog(JungtierAuswahlActivity.this, result,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								inProgress = false;
							}
						});

				// Dropping om makes the next attempt rebuild the ear tag from the fields.
				JungtierAuswahlActivity.this.om = null;
			}
		}

		/**
		 * Search keys for one lookup; the caller sets exactly one of them.
		 */
		protected class Holder {
			public OmDTO om;
			public String taetowierNr;
			public Long omLfdnr2;
			public Integer pvcNummer;
		}
	}

	/**
	 * Second ear tag search. Local data first. When offline or found, the result, or an empty
	 * selection holding only the number, opens the next screen at once. When online and not found,
	 * the task is started and opening the next screen is left to its onPostExecute. This path does
	 * not set inProgress.
	 */
	private void readEinzeltierByOM2() throws BusinessException {
		selektion = DataUtil.getEinzeltierByOM2(NumberUtil
				.getLong(omLfdnr2));
		if (!ConnectivityUtil.isOnline() || selektion != null) {
			if (selektion == null) {
				selektion = new SelektionDTO();
				selektion.setOmLfdnr2(NumberUtil.getLong(omLfdnr2));
			}
		} else {
			progress = MyProgressDialog.create(this, R.string.title_selektion,
					null, 0);
			progress.show();
			SelektionReaderTask task = new SelektionReaderTask();
			SelektionReaderTask.Holder holder = task.getHolderInstance();
			holder.omLfdnr2 = NumberUtil.getLong(omLfdnr2);
			task.execute(holder);
		}

		if (selektion != null) {
			startActivity();
		}
	}

	/**
	 * Tattoo search with the same local-then-server flow. The field text goes to the lookups
	 * untrimmed, although the OK check trims it to decide whether it is empty.
	 */
	private void readEinzeltierByTaetNr() throws BusinessException {
		// Locally this uses getEinzeltiereByTaetNr; the background task uses getSelektionByTaetNr
		// with context and connectivity.
		selektion = DataUtil.getEinzeltiereByTaetNr(abstammung.getText()
				.toString());
		if (!ConnectivityUtil.isOnline() || selektion != null) {
			if (selektion == null) {
				selektion = new SelektionDTO();
				selektion.setTaetowierNr(abstammung.getText().toString());
			}
		} else {
			progress = MyProgressDialog.create(this, R.string.title_selektion,
					null, 0);
			progress.show();
			SelektionReaderTask task = new SelektionReaderTask();
			SelektionReaderTask.Holder holder = task.getHolderInstance();
			holder.taetowierNr = abstammung.getText().toString();
			task.execute(holder);
		}

		if (selektion != null) {
			startActivity();
		}
	}
	
	/**
	 * PVC search with the same local-then-server flow; the field is parsed by
	 * NumberUtil.getInteger for the lookup and for the empty selection.
	 */
	private void readEinzeltierByPvcNr() throws BusinessException {
		selektion = DataUtil.getEinzeltierByPvcNummer(NumberUtil.getInteger(pvcNummer));
		if (!ConnectivityUtil.isOnline() || selektion != null) {
			if (selektion == null) {
				selektion = new SelektionDTO();
				selektion.setPvcNummer(NumberUtil.getInteger(pvcNummer));
			}
		} else {
			progress = MyProgressDialog.create(this, R.string.title_selektion,
					null, 0);
			progress.show();
			SelektionReaderTask task = new SelektionReaderTask();
			SelektionReaderTask.Holder holder = task.getHolderInstance();
			holder.pvcNummer = NumberUtil.getInteger(pvcNummer);
			task.execute(holder);
		}

		if (selektion != null) {
			startActivity();
		}
	}	

	/**
	 * Gives a selection without a PVC number the next one after the current PVC number, e.g. a
	 * current value of 41 gives 42. It is left empty when there is no current number.
	 */
	private void assignPvcNummer() {
		// PVCNummer
		if (this.selektion != null && this.selektion.getPvcNummer() == null) {
			Integer pvcNummer = DataUtil.getCurrentPvc();
			if (pvcNummer != null) {
				pvcNummer++;
				this.selektion.setPvcNummer(pvcNummer);
			}
		}
	}

	/**
	 * An empty stall number counts as missing through convertEmptyToNull and is replaced by the
	 * current stall number.
	 */
	private void assignStallnummer() {
		// Stallnummer
		if (this.selektion != null
				&& StringUtil
						.convertEmptyToNull(this.selektion.getStallnummer()) == null) {
			this.selektion.setStallnummer(DataUtil.getCurrentStallnr());
		}
	}

	/**
	 * Like the PVC number, a missing selection ear tag becomes the current one plus one, e.g. 7
	 * gives 8, and stays empty when there is none.
	 */
	private void assignSelOM() {
		// SelektionsOhrmarke
		if (this.selektion != null
				&& this.selektion.getSelektionsOhrmarke() == null) {
			Integer selOM = DataUtil.getCurrentSelOM();
			if (selOM != null) {
				selOM++;
				this.selektion.setSelektionsOhrmarke(selOM);
			}
		}

	}

	/**
	 * Passes selektion on by mode. Treatment mode puts it as "tier" into this activity's own
	 * intent, returns it with RESULT_OK and finishes. Any other mode value does nothing.
	 */
	private void startActivity() {
		if (mode == MODE_SELEKTION) {
			openSelektion();
		} else if (mode == MODE_FERKELDATEN) {
			openFerkeldaten();
		} else if (mode == MODE_BEHANDLUNG) {
			Intent i = this.getIntent();
			final Bundle b = new Bundle();
			b.putSerializable("tier", selektion);
			i.putExtras(b);
			this.setResult(RESULT_OK, i);
			finish();
		}

	}

	/**
	 * Loads the history for the mode's action (selection or piglet data). A null list hides the
	 * view; otherwise a new adapter is set and the current sort applied.
	 */
	private void readHistory() {
		List<HistoryDTO> listHistory = null;
		if (mode == MODE_SELEKTION) {
			listHistory = DataUtil.getHistory(HistoryDTO.AKTION_SELEKTION);
		} else if (mode == MODE_FERKELDATEN) {
			listHistory = DataUtil.getHistory(HistoryDTO.AKTION_FERKELDATEN);
		}

		if (listHistory != null) {
			historyList.setVisibility(View.VISIBLE);
			HistoryItemAdapter adapter = new HistoryItemAdapter(this,
					listHistory);
			historyList.setAdapter(adapter);
		} else {
			historyList.setVisibility(View.GONE);
		}
		sortAction();
	}

	/**
	 * Keeps its own data reference so sortAction can swap in a sorted list. getCount still comes
	 * from the list given to super, which has the same size because sorting only reorders, while
	 * getView reads data, so rows appear in sorted order.
	 */
	class HistoryItemAdapter extends ArrayAdapter<HistoryDTO> {
		Activity context;
		List<HistoryDTO> data;

		public HistoryItemAdapter(Activity context, List<HistoryDTO> data) {
			super(context, R.layout.history_item_layout, data);
			this.context = context;
			this.data = data;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view already carries its HistoryHolder; only a new view is inflated, with
			// the controller's item layout, and has its child views cached in the tag.
			View item = convertView;
			HistoryHolder holder = null;

			if (item == null) {
				LayoutInflater inflater = this.context.getLayoutInflater();
				item = inflater.inflate(MobileController.getInstance()
						.getLayoutJungtierAuswahlHistoryItem(), null);
				holder = new HistoryHolder();
				holder.itmLfdnr = (TextView) item.findViewById(R.id.itmLfdnr);
				holder.itmOm = (TextView) item.findViewById(R.id.itmOm);
				holder.itmTaetNr = (TextView) item.findViewById(R.id.itmTaetNr);
				holder.itmPvc = (TextView) item.findViewById(R.id.itmPvc);
				holder.itmStallnr = (TextView) item
						.findViewById(R.id.itmStallnr);
				holder.itmZeit = (TextView) item.findViewById(R.id.itmZeit);
				holder.itmBewertung1 = (TextView) item
						.findViewById(R.id.itmBewertung1);
				holder.itmBemerkung = (TextView) item
						.findViewById(R.id.itmBemerkung);
				holder.itmSelOM = (TextView) item.findViewById(R.id.itmSelOM);
				item.setTag(holder);
			}

			holder = (HistoryHolder) item.getTag();
			HistoryDTO row = data.get(position);

			// A recycled view is cleared first, so rows without a key, or whose selection is not
			// found, are shown empty.
			holder.itmLfdnr.setText(null);
			holder.itmLfdnr.setOnClickListener(null);
			holder.itmLfdnr.setTag(null);
			holder.itmOm.setText(null);
			holder.itmTaetNr.setText(null);
			holder.itmStallnr.setText(null);
			holder.itmZeit.setText(null);
			if (holder.itmPvc != null)
				holder.itmPvc.setText(null);
			if (holder.itmBewertung1 != null)
				holder.itmBewertung1.setText(null);
			if (holder.itmBemerkung != null)
				holder.itmBemerkung.setText(null);
			if (holder.itmSelOM != null)
				holder.itmSelOM.setText(null);
			// A row is filled only when it has a selection key and that selection is found
			// locally; each row drawn costs one lookup.
			if (row.getPkSelektion() != null) {
				SelektionDTO selektion = DataUtil
						.getSelektionByPK(row.getPkSelektion());
				if (selektion != null) {
					// The running number is underlined and clickable, and the row is stored in the
					// tag for MyOnClickListener to reopen its selection.
					holder.itmLfdnr.setText(row.getLdfNr().toString());
					holder.itmLfdnr.setPaintFlags(holder.itmOm.getPaintFlags()
							| Paint.UNDERLINE_TEXT_FLAG);
					holder.itmLfdnr.setOnClickListener(new MyOnClickListener());
					holder.itmLfdnr.setTag(row);

					if (selektion.getOhrmarke() != null) {
						holder.itmOm.setText(selektion.getOhrmarke()
								.getOmnummer().toString());
					} else {
						holder.itmOm.setText(null);
					}

					if (selektion.getTaetowierNr() != null) {
						holder.itmTaetNr
								.setText(selektion.getTaetowierNr());
					} else {
						holder.itmTaetNr.setText(null);
					}

					if (holder.itmPvc != null) {
						if (selektion.getPvcNummer() != null) {
							holder.itmPvc.setText(selektion.getPvcNummer()
									.toString());
						} else {
							holder.itmPvc.setText(null);
						}
					}

					if (selektion.getStallnummer() != null) {
						holder.itmStallnr.setText(selektion.getStallnummer());
					} else {
						holder.itmStallnr.setText(null);
					}

					if (holder.itmBewertung1 != null) {
						if (selektion.getSelektionBewertung1() != null) {
							holder.itmBewertung1.setText(selektion
									.getSelektionBewertung1());
						} else {
							holder.itmBewertung1.setText(null);
						}
					}

					if (holder.itmBemerkung != null) {
						if (selektion.getSelektionBemerkung() != null) {
							String bemerkung = selektion
									.getSelektionBemerkung();
							// Remarks are cut to their first five characters, e.g. "Lahm links" is
							// shown as "Lahm ".
							if (bemerkung.length() > 5) {
								bemerkung = bemerkung.substring(0, 5);
							}
							holder.itmBemerkung.setText(bemerkung);
						} else {
							holder.itmBemerkung.setText(null);
						}
					}

					if (holder.itmSelOM != null) {
						if (selektion.getSelektionsOhrmarke() != null) {
							holder.itmSelOM.setText(selektion
									.getSelektionsOhrmarke().toString());
						} else {
							holder.itmSelOM.setText(null);
						}
					}

					// Only the time of the row's date is shown, in the device's time format.
					holder.itmZeit.setText(DateFormat.getTimeFormat(
							JungtierAuswahlActivity.this.getApplicationContext()).format(
							row.getDatum()));
				}
			}

			return item;
		}

		public List<HistoryDTO> getData() {
			return data;
		}

		/**
		 * Used by sortAction to install the sorted list before notifyDataSetChanged.
		 */
		public void setData(List<HistoryDTO> data) {
			this.data = data;
		}

	}

	/**
	 * Cached item views; itmPvc, itmBewertung1, itmBemerkung and itmSelOM are null when the item
	 * layout lacks them, which getView checks.
	 */
	static class HistoryHolder {
		TextView itmLfdnr;
		TextView itmOm;
		TextView itmTaetNr;
		TextView itmPvc;
		TextView itmStallnr;
		TextView itmZeit;
		TextView itmBewertung1;
		TextView itmBemerkung;
		TextView itmSelOM;
	}

	/**
	 * Shared by the history row numbers and the column headers, told apart by view id. A row click
	 * loads that row's selection by key and starts the mode's next step.
	 */
	public class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.itmLfdnr) {
				HistoryDTO dto = (HistoryDTO) v.getTag();
				selektion = DataUtil.getSelektionByPK(dto.getPkSelektion());
				startActivity();
			} else if (v.getId() == R.id.headerLfdnr
					|| v.getId() == R.id.headerOm
					|| v.getId() == R.id.headerPvc
					|| v.getId() == R.id.headerStallnr
					|| v.getId() == R.id.headerZeit
					|| v.getId() == R.id.headerTaetNr
					|| v.getId() == R.id.headerBewertung1
					|| v.getId() == R.id.headerSelOM) {
				try {
					// A click on the active column flips its direction. A click on another column
					// paints the previous header light green again and sorts the new one
					// ascending. sortAction then paints the active header.
					if (SORTBY != null && SORTBY.getColumn() == v.getId()) {
						if (SORTBY.getDirection() == SortBy.ASC) {
							SORTBY.setDirection(SortBy.DESC);
						} else {
							SORTBY.setDirection(SortBy.ASC);
						}
					} else {
						if (SORTBY != null) {
							((TextView) findViewById(SORTBY.getColumn()))
									.setBackgroundColor(getResources().getColor(
											R.color.light_green));
						}
						SORTBY = new SortBy(v.getId(), SortBy.ASC);
					}
					sortAction();
				} catch (Exception e) {
					Log.e(TAG, "error in sorting", e);
					DialogUtil
							.showDialog(JungtierAuswahlActivity.this, e.getMessage());
				}
			}
		}
	}

	/**
	 * Reorders the history by SORTBY and redraws it, returning early when the list has no adapter,
	 * as in treatment mode. The active header turns dark green for ascending and light red for
	 * descending. Each branch builds a new sorted list through a stream, and the comparators read
	 * SORTBY's direction at compare time.
	 */
	private void sortAction() {
		HistoryItemAdapter adapter = (HistoryItemAdapter) historyList
				.getAdapter();
		if (adapter == null) {
			return;
		}
		List<HistoryDTO> listHistory = adapter.getData();

		if (SORTBY.getDirection() == SortBy.ASC) {
			findViewById(SORTBY.getColumn()).setBackgroundColor(
					getResources().getColor(R.color.dark_green));
		} else {
			findViewById(SORTBY.getColumn()).setBackgroundColor(
					getResources().getColor(R.color.lightRed));
		}

		// Running number: a direct comparison, reversed for descending.
		if (SORTBY.getColumn() == this.headerLfdnr.getId()) {
			listHistory = listHistory.stream()
					.sorted(new Comparator<HistoryDTO>() {

						@Override
						public int compare(HistoryDTO arg0, HistoryDTO arg1) {
							if (SORTBY.getDirection() == SortBy.ASC) {
								return arg0.getLdfNr().compareTo(
										arg1.getLdfNr());
							} else {
								return arg1.getLdfNr().compareTo(
										arg0.getLdfNr());
							}
						}
					}).collect(Collectors.toList());
		} else if (SORTBY.getColumn() == this.headerOm.getId()) {
			listHistory = listHistory.stream()
					.sorted(new Comparator<HistoryDTO>() {
						@Override
						public int compare(HistoryDTO arg0, HistoryDTO arg1) {
							// Rows without a selection key or a stored selection, or whose
							// selections carry no ear tag, compare as equal. A tie on the tag
							// number falls back to ascending
							// ldfNr, even when the direction is descending. Each comparison
							// fetches both selections by key, so one sort makes two lookups per
							// comparison.
							if (arg0.getPkSelektion() != null
									&& arg1.getPkSelektion() != null) {
								SelektionDTO sel0 = DataUtil
										.getSelektionByPK(arg0.getPkSelektion());
								SelektionDTO sel1 = DataUtil
										.getSelektionByPK(arg1.getPkSelektion());
								if (sel0 != null && sel1 != null
										&& sel0.getOhrmarke() != null
										&& sel1.getOhrmarke() != null) {
									if (SORTBY.getDirection() == SortBy.ASC) {
										int i = sel0
												.getOhrmarke()
												.getOmnummer()
												.compareTo(
														sel1.getOhrmarke()
																.getOmnummer());
										if (i == 0) {
											return arg0.getLdfNr().compareTo(
													arg1.getLdfNr());
										} else
											return i;
									} else {
										int i = sel1
												.getOhrmarke()
												.getOmnummer()
												.compareTo(
														sel0.getOhrmarke()
																.getOmnummer());
										if (i == 0) {
											return arg0.getLdfNr().compareTo(
													arg1.getLdfNr());
										} else
											return i;
									}
								}
							}
							return 0;
						}
					}).collect(Collectors.toList());
		} else if (SORTBY.getColumn() == this.headerTaetNr.getId()) {
			listHistory = listHistory.stream()
					.sorted(new Comparator<HistoryDTO>() {
						@Override
						public int compare(HistoryDTO arg0, HistoryDTO arg1) {
							// Tattoo number: rows without a key or without a stored selection
							// compare as equal, a missing tattoo counts as the empty string and so
							// comes first ascending, and a tie falls back to ascending ldfNr in
							// both directions.
							if (arg0.getPkSelektion() != null
									&& arg1.getPkSelektion() != null) {
								SelektionDTO sel0 = DataUtil
										.getSelektionByPK(arg0.getPkSelektion());
								SelektionDTO sel1 = DataUtil
										.getSelektionByPK(arg1.getPkSelektion());
								if (sel0 == null || sel1 == null) {
									return 0;
								}
								if (SORTBY.getDirection() == SortBy.ASC) {
									int i = StringUtil.convertNullToEmpty(
											sel0.getTaetowierNr()).compareTo(
											StringUtil.convertNullToEmpty(sel1
													.getTaetowierNr()));
									if (i == 0) {
										return arg0.getLdfNr().compareTo(
												arg1.getLdfNr());
									} else
										return i;
								} else {
									int i = StringUtil.convertNullToEmpty(
											sel1.getTaetowierNr()).compareTo(
											StringUtil.convertNullToEmpty(sel0
													.getTaetowierNr()));
									if (i == 0) {
										return arg0.getLdfNr().compareTo(
												arg1.getLdfNr());
									} else
										return i;
								}
							}
							return 0;
						}
					}).collect(Collectors.toList());
		} else if (this.headerPvc != null
				&& SORTBY.getColumn() == this.headerPvc.getId()) {
			// PVC number: a missing number counts as zero, e.g. ascending puts a row without PVC
			// before one with PVC 5; ties fall back to ascending ldfNr.
			listHistory = listHistory.stream()
					.sorted(new Comparator<HistoryDTO>() {
						@Override
						public int compare(HistoryDTO arg0, HistoryDTO arg1) {
							if (arg0.getPkSelektion() != null
									&& arg1.getPkSelektion() != null) {
								SelektionDTO sel0 = DataUtil
										.getSelektionByPK(arg0.getPkSelektion());
								SelektionDTO sel1 = DataUtil
										.getSelektionByPK(arg1.getPkSelektion());
								if (sel0 == null || sel1 == null) {
									return 0;
								}

								if (SORTBY.getDirection() == SortBy.ASC) {
									int i = NumberUtil.convertNullToZero(
											sel0.getPvcNummer()).compareTo(
											NumberUtil.convertNullToZero(sel1
													.getPvcNummer()));
									if (i == 0) {
										return arg0.getLdfNr().compareTo(
												arg1.getLdfNr());
									} else
										return i;
								} else {
									int i = NumberUtil.convertNullToZero(
											sel1.getPvcNummer()).compareTo(
											NumberUtil.convertNullToZero(sel0
													.getPvcNummer()));
									if (i == 0) {
										return arg0.getLdfNr().compareTo(
												arg1.getLdfNr());
									} else
										return i;
								}
							}
							return 0;
						}
					}).collect(Collectors.toList());
		} else if (SORTBY.getColumn() == this.headerStallnr.getId()) {
			// Stall number is compared as text, so ascending puts "10" before "9"; a missing
			// number counts as empty and comes first.
			listHistory = listHistory.stream()
					.sorted(new Comparator<HistoryDTO>() {
						@Override
						public int compare(HistoryDTO arg0, HistoryDTO arg1) {
							if (arg0.getPkSelektion() != null
									&& arg1.getPkSelektion() != null) {
								SelektionDTO sel0 = DataUtil
										.getSelektionByPK(arg0.getPkSelektion());
								SelektionDTO sel1 = DataUtil
										.getSelektionByPK(arg1.getPkSelektion());
								if (sel0 == null || sel1 == null) {
									return 0;
								}

								if (SORTBY.getDirection() == SortBy.ASC) {
									int i = StringUtil.convertNullToEmpty(
											sel0.getStallnummer()).compareTo(
											StringUtil.convertNullToEmpty(sel1
													.getStallnummer()));
									if (i == 0) {
										return arg0.getLdfNr().compareTo(
												arg1.getLdfNr());
									} else
										return i;
								} else {
									int i = StringUtil.convertNullToEmpty(
											sel1.getStallnummer()).compareTo(
											StringUtil.convertNullToEmpty(sel0
													.getStallnummer()));
									if (i == 0) {
										return arg0.getLdfNr().compareTo(
												arg1.getLdfNr());
									} else
										return i;
								}
							}
							return 0;
						}
					}).collect(Collectors.toList());
		} else if (SORTBY.getColumn() == this.headerZeit.getId()) {
			// Time sorts on the history entry's own date, without a selection lookup; equal times
			// fall back to ascending ldfNr.
			listHistory = listHistory.stream()
					.sorted(new Comparator<HistoryDTO>() {
						@Override
						public int compare(HistoryDTO arg0, HistoryDTO arg1) {
							if (SORTBY.getDirection() == SortBy.ASC) {
								int i = arg0.getDatum().compareTo(
										arg1.getDatum());
								if (i == 0) {
									return arg0.getLdfNr().compareTo(
											arg1.getLdfNr());
								} else
									return i;
							} else {
								int i = arg1.getDatum().compareTo(
										arg0.getDatum());
								if (i == 0) {
									return arg0.getLdfNr().compareTo(
											arg1.getLdfNr());
								} else
									return i;
							}
						}
					}).collect(Collectors.toList());
		} else if (this.headerBewertung1 != null
				&& SORTBY.getColumn() == this.headerBewertung1.getId()) {
			// Bewertung1 is compared as text with a missing value counting as empty, under the
			// same key and tie rules as the tattoo sort.
			listHistory = listHistory.stream()
					.sorted(new Comparator<HistoryDTO>() {
						@Override
						public int compare(HistoryDTO arg0, HistoryDTO arg1) {
							if (arg0.getPkSelektion() != null
									&& arg1.getPkSelektion() != null) {
								SelektionDTO sel0 = DataUtil
										.getSelektionByPK(arg0.getPkSelektion());
								SelektionDTO sel1 = DataUtil
										.getSelektionByPK(arg1.getPkSelektion());
								if (sel0 == null || sel1 == null) {
									return 0;
								}
								if (SORTBY.getDirection() == SortBy.ASC) {
									int i = StringUtil.convertNullToEmpty(
											sel0.getSelektionBewertung1())
											.compareTo(
													StringUtil
															.convertNullToEmpty(sel1
																	.getSelektionBewertung1()));
									if (i == 0) {
										return arg0.getLdfNr().compareTo(
												arg1.getLdfNr());
									} else
										return i;
								} else {
									int i = StringUtil.convertNullToEmpty(
											sel1.getSelektionBewertung1())
											.compareTo(
													StringUtil
															.convertNullToEmpty(sel0
																	.getSelektionBewertung1()));
									if (i == 0) {
										return arg0.getLdfNr().compareTo(
												arg1.getLdfNr());
									} else
										return i;
								}
							}
							return 0;
						}
					}).collect(Collectors.toList());
		} else if (this.headerSelOM != null
				&& SORTBY.getColumn() == this.headerSelOM.getId()) {
			// Selection ear tag is compared as a number with a missing value counting as zero,
			// under the same key and tie rules.
			listHistory = listHistory.stream()
					.sorted(new Comparator<HistoryDTO>() {
						@Override
						public int compare(HistoryDTO arg0, HistoryDTO arg1) {
							if (arg0.getPkSelektion() != null
									&& arg1.getPkSelektion() != null) {
								SelektionDTO sel0 = DataUtil
										.getSelektionByPK(arg0.getPkSelektion());
								SelektionDTO sel1 = DataUtil
										.getSelektionByPK(arg1.getPkSelektion());
								if (sel0 == null || sel1 == null) {
									return 0;
								}
								if (SORTBY.getDirection() == SortBy.ASC) {
									int i = NumberUtil.convertNullToZero(
											sel0.getSelektionsOhrmarke())
											.compareTo(
													NumberUtil
															.convertNullToZero(sel1
																	.getSelektionsOhrmarke()));
									if (i == 0) {
										return arg0.getLdfNr().compareTo(
												arg1.getLdfNr());
									} else
										return i;
								} else {
									int i = NumberUtil.convertNullToZero(
											sel1.getSelektionsOhrmarke())
											.compareTo(
													NumberUtil
															.convertNullToZero(sel0
																	.getSelektionsOhrmarke()));
									if (i == 0) {
										return arg0.getLdfNr().compareTo(
												arg1.getLdfNr());
									} else
										return i;
								}
							}
							return 0;
						}
					}).collect(Collectors.toList());
		}

		// Installs the sorted list and redraws; visible rows then fetch their selections again in
		// getView.
		adapter.setData(listHistory);
		adapter.notifyDataSetChanged();
	}

	/**
	 * The base class gets this screen's reader connect and scan buttons from these getters.
	 */
	@Override
	public ImageButton getReaderConnectionButton() {
		return this.connectButton;
	}

	@Override
	public ImageButton getScanButton() {
		return this.scanButton;
	}

	/**
	 * This screen has no stop-scan button and no reader distance choice, so both getters return
	 * null.
	 */
	@Override
	public ImageButton getStopScanButton() {
		return null;
	}

	@Override
	public Spinner getReaderDistanceChoice() { return null; }

}
