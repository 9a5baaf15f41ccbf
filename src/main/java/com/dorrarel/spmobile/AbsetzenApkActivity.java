/*
 * Screen for entering the weaning data (Absetzen) of the litter held by DataUtil. fillFields
 * copies the current litter into the views and proposes a count. The date picker sets the weaning
 * date. assignDataToObject writes the views back before WurfPersistenceTask persists the litter.
 * Every method reads the current litter and sow from DataUtil on each use, so both must be set
 * before this screen opens. Configuration.hbBetrieb() chooses between a simple layout and an
 * extended one with litter scores and Einzeltiere, and fillFields and assignDataToObject branch on
 * it the same way. A ConnectivityReceiver, registered in onResume and unregistered in onStop,
 * drives the server LED and the kkButton through the IServerStateListener callbacks, and child
 * screens report back through onActivityResult.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.common.ConnectivityReceiver;
import com.dorrarel.spmobile.common.ConnectivityUtil;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DateUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.IServerStateListener;
import com.dorrarel.spmobile.common.KarteikartenUtil;
import com.dorrarel.spmobile.common.KeyValue;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.NumberUtil;
import com.dorrarel.spmobile.common.SauInfoZeileHelper;
import com.dorrarel.spmobile.common.ServerStateTask;
import com.dorrarel.spmobile.common.StringUtil;
import com.dorrarel.spmobile.common.WurfPersistenceTask;
import com.dorrarel.spmobile.dto.HistoryDTO;
import com.dorrarel.spmobile.dto.KommentarDTO;
import com.dorrarel.spmobile.dto.KommentarListeDTO;
import com.dorrarel.spmobile.dto.SauDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.dto.VerlustDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements IServerStateListener so the receiver can switch the server LED, and IHistoryActivity
 * so writeHistory can record an Absetzen entry for the current sow.
 */
public class AbsetzenApkActivity extends Activity implements IServerStateListener,IHistoryActivity {
	private String TAG = "AbsetzenApkActivity";
	private ImageButton cancelButton;
	private ImageButton okButton;
	private ImageButton saveButton;
	private ImageButton deleteButton;
	private ImageButton kkButton;
	private ImageButton notizButton;
	private TextView fieldTitle;

	/**
	 * Shows the weaning date as text formatted with the device's date format; tapping it opens a
	 * DatePickerDialog.
	 */
	private Button datum = null;
	private EditText anzahl = null;
	/**
	 * Bound in onCreate to either the simple or the extended input, depending on hbBetrieb; in the
	 * extended case fillFields fills it with a count derived from the Einzeltiere lists.
	 */
	private EditText versetztPlus = null;
	private EditText versetztMinus = null;

	/**
	 * Both comment spinners share the one adapter built in fillFields.
	 */
	private Spinner kommentar1 = null;
	private Spinner kommentar2 = null;

	private Spinner noteAusgeglichenheit = null;
	private Spinner noteGewicht = null;
	private Spinner noteVitalitaet = null;
	/**
	 * Like the versetzt fields, this points to the simple or the extended view, chosen in
	 * onCreate.
	 */
	private EditText mumifiziert = null;

	private LinearLayout versetztSimple = null;
	private LinearLayout versetztExtended = null;

	private ConnectivityReceiver connectivityReceiver;
	private ImageView serverState;

	private TextView labelWurfnote;
	private TextView labelAusgeglichenheit;
	private TextView labelGewicht;
	private TextView labelVitalitaet;
	/**
	 * When true, onResume reloads the views from the litter. speichernOhneAbsetzen sets it to
	 * false: fillFields would otherwise write today's date back into the litter whose date was
	 * just cleared.
	 */
	private boolean fillFields = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* initialize custom actionbar */
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);
		
		setContentView(R.layout.activity_absetzen_apk);
		ButtonListener listener = new ButtonListener();

		cancelButton = (ImageButton) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(listener);

		okButton = (ImageButton) findViewById(R.id.okButton);
		okButton.setOnClickListener(listener);

		saveButton = (ImageButton) findViewById(R.id.saveButton);
		saveButton.setOnClickListener(listener);
		saveButton.setVisibility(View.VISIBLE);

		deleteButton = (ImageButton) findViewById(R.id.deleteButton);
		// Stays hidden until onResume finds a litter whose dirty flag is 1.
		deleteButton.setVisibility(View.INVISIBLE);
		deleteButton.setOnClickListener(listener);

		kkButton = (ImageButton) findViewById(R.id.kkButton);
		// kkButton is shown only if the device is online at creation, a current sow exists and its
		// Amme value equals 0; this assumes getAmme is non-null. Its click listener is attached
		// only in this branch.
		if (ConnectivityUtil.isOnline() && DataUtil.getCurrentSau() != null && DataUtil.getCurrentSau().getAmme().equals(0)) {
			kkButton.setVisibility(View.VISIBLE);
			kkButton.setOnClickListener(listener);
		} else {

			kkButton.setVisibility(View.GONE);
		}

		notizButton = (ImageButton) findViewById(R.id.noteButton);
		notizButton.setOnClickListener(listener);

		fieldTitle = (TextView) findViewById(R.id.fieldTitle);
		fieldTitle.setText(R.string.title_activity_absetzen);

		// Fills the sow info row; fillFields later updates its day count through updateTage with
		// the weaning date.
		SauInfoZeileHelper.fillFields(this);

		datum = (Button) findViewById(R.id.datumAbs);
		datum.setOnClickListener(listener);
		anzahl = (EditText) findViewById(R.id.anzahlAbs);

		

		versetztSimple = (LinearLayout) findViewById(R.id.includeVersetztSimple);
		versetztExtended = (LinearLayout) findViewById(R.id.includeVersetztExtended);
		kommentar1 = (Spinner) findViewById(R.id.kommentar1AbsAuswahl);
		kommentar2 = (Spinner) findViewById(R.id.kommentar2AbsAuswahl);
		labelWurfnote = (TextView) findViewById(R.id.labelWurfnoteAbs);
		labelAusgeglichenheit = (TextView) findViewById(R.id.labelAusgeglichenheitAbs);
		labelGewicht = (TextView) findViewById(R.id.labelWurfgewichtAbs);
		labelVitalitaet = (TextView) findViewById(R.id.labelVitalitaetAbs);
		noteAusgeglichenheit = (Spinner) findViewById(R.id.noteAusgeglichenheitAuswahlAbs);
		noteGewicht = (Spinner) findViewById(R.id.noteGewichtAuswahlAbs);
		noteVitalitaet = (Spinner) findViewById(R.id.noteVitalitaetAuswahlAbs);

		// Without hbBetrieb the extended inputs, all score labels and spinners, and the
		// Einzeltiere block are hidden, and the field references point to the simple inputs.
		if (!Configuration.hbBetrieb()) {
			versetztExtended.setVisibility(View.GONE);

			labelWurfnote.setVisibility(View.GONE);
			labelAusgeglichenheit.setVisibility(View.GONE);
			labelGewicht.setVisibility(View.GONE);
			labelVitalitaet.setVisibility(View.GONE);

			noteAusgeglichenheit.setVisibility(View.GONE);
			noteGewicht.setVisibility(View.GONE);
			noteVitalitaet.setVisibility(View.GONE);

			versetztPlus = (EditText) findViewById(R.id.versetztPlusSimple);
			versetztMinus = (EditText) findViewById(R.id.versetztMinusSimple);
			mumifiziert = (EditText) findViewById(R.id.mumifiziertSimple);
			LinearLayout layoutEinzeltiere = (LinearLayout) findViewById(R.id.layoutEinzeltiere);
			layoutEinzeltiere.setVisibility(View.GONE);
		} else {
			// With hbBetrieb the simple block is hidden and the same three references point to the
			// extended inputs, so the rest of the class works with either layout.
			versetztSimple.setVisibility(View.GONE);
			versetztPlus = (EditText) findViewById(R.id.versetztPlusExtd);
			versetztMinus = (EditText) findViewById(R.id.versetztMinusExtd);
			mumifiziert = (EditText) findViewById(R.id.mumifiziertExtd);
			LinearLayout layoutEinzeltiere = (LinearLayout) findViewById(R.id.layoutEinzeltiere);
			layoutEinzeltiere.setVisibility(View.VISIBLE);
		}

		
		
		serverState = (ImageView) findViewById(R.id.serverState);
		// Created once here; onResume registers it and onStop unregisters it.
		connectivityReceiver = new ConnectivityReceiver(this);
		
		
		this.fillFields = true;
	} // end oncreate

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 3 comes from einzeltierHandler. RESULT_OK saves with weaning and 99 saves
		// without it. A BusinessException from either save is shown and the views are refilled
		// from the litter.
		if (requestCode == 3 && (resultCode == Activity.RESULT_OK || resultCode == 99)) {
			try {
				if (resultCode == Activity.RESULT_OK) {
					absetzenSpeichern();
				} else if (resultCode == 99) {
					speichernOhneAbsetzen();
				}

			} catch (BusinessException e) {
				DialogUtil.showDialog(this, e.getMessage());
				fillFields();
			}
		} else {
			// Any other result, for example request code 0 from the Verluste or Anomalien screens,
			// closes this screen on RESULT_OK and otherwise refills the views.
			if (resultCode!=Activity.RESULT_OK){
				fillFields();
			}else{
				finish();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Skipped once speichernOhneAbsetzen has run, so the cleared weaning date is not replaced
		// by today.
		if (fillFields) {
			fillFields();
		}
		// The delete button is visible only for a litter whose dirty flag equals 1;
		// absetzenLoeschen resets it to 0.
		if (DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDirty() != null && DataUtil.getCurrentWurf().getDirty().equals(1)) {
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.INVISIBLE);
		}

		// Listens for the server-state broadcast; the ServerStateTask started right after fetches
		// a fresh state, so the LED does not wait for the next change.
		IntentFilter intentFilter = new IntentFilter("com.dorrarel.spmobile.serverState");
		registerReceiver(connectivityReceiver, intentFilter);
		new ServerStateTask().execute(new Context[] { getBaseContext() });
	}
	@Override
	protected void onStart() {
		super.onStart();
		
	}
	@Override
	protected void onStop(){
		super.onStop();
		
		// Pairs with the registerReceiver call in onResume.
		unregisterReceiver(connectivityReceiver);
		Log.d(TAG, "onstop");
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

		// Shows kkButton again for a sow with Amme 0; a null current sow leaves it unchanged.
		if (DataUtil.getCurrentSau() != null && DataUtil.getCurrentSau().getAmme().equals(0)) {
			kkButton.setVisibility(View.VISIBLE);
		} 
	}

	@Override
	public void serverGoneOffline() {
		serverState.setImageResource(R.drawable.ledred);
		// INVISIBLE keeps the button's space in the layout.
		kkButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Copies the current litter into the views, but it also writes today's date into the litter
	 * when none is set. When no weaning count is stored, it computes a default from the live
	 * count, the transfers, the losses and the Wegversetzt sum.
	 */
	private void fillFields() {
		
		// With no stored date, today is both shown and stored, so a later save carries today
		// unless the user picks another date.
		if (DataUtil.getCurrentWurf().getDatumAbs() == null) {

			Calendar cal = Calendar.getInstance();
			datum.setText(android.text.format.DateFormat.getDateFormat(getApplicationContext()).format(cal.getTime()));
			DataUtil.getCurrentWurf().setDatumAbs(cal.getTime());
		} else {
			datum.setText(android.text.format.DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumAbs()));
		}
		SauInfoZeileHelper.updateTage(this, DataUtil.getCurrentWurf().getDatumAbs());
		mumifiziert.setText(DataUtil.getCurrentWurf().getMumifiziert() != null ? DataUtil.getCurrentWurf().getMumifiziert().toString() : null);

		// A stored weaning count wins over any computed default; the simple versetzt fields are
		// then shown as stored.
		if (DataUtil.getCurrentWurf().getAnzahlAbs() != null) {
			anzahl.setText(DataUtil.getCurrentWurf().getAnzahlAbs().toString());
			if (!Configuration.hbBetrieb()) {
				versetztPlus.setText(DataUtil.getCurrentWurf().getVersetztPlus() != null ? DataUtil.getCurrentWurf().getVersetztPlus().toString() : null);
				versetztMinus.setText(DataUtil.getCurrentWurf().getVersetztMinus() != null ? DataUtil.getCurrentWurf().getVersetztMinus().toString() : null);
			}
		} else {

			// A default is computed only when a live count exists; otherwise anzahl keeps whatever
			// text it has.
			if (DataUtil.getCurrentWurf().getLebend() != null) {

				// Simple mode example: Lebend 12, VersetztPlus 2, VersetztMinus 1, losses of 3 Stk
				// and a Wegversetzt sum of 0 give 12 + 2 - 1 - 3 - 0 = 10.
				int defaultAnzahl = DataUtil.getCurrentWurf().getLebend();
				if (!Configuration.hbBetrieb()) {
					if (DataUtil.getCurrentWurf().getVersetztPlus() != null) {
						versetztPlus.setText(DataUtil.getCurrentWurf().getVersetztPlus().toString());
						defaultAnzahl += DataUtil.getCurrentWurf().getVersetztPlus();
					} else {
						versetztPlus.setText(null);
					}
					if (DataUtil.getCurrentWurf().getVersetztMinus() != null) {
						versetztMinus.setText(DataUtil.getCurrentWurf().getVersetztMinus().toString());
						defaultAnzahl -= DataUtil.getCurrentWurf().getVersetztMinus();
					} else {
						versetztMinus.setText(null);
					}
				} else {
					// Extended mode takes the transfers from the Einzeltiere lists instead of
					// stored numbers. Example: 2 Einzeltiere with a VersetztId and 3 Zuversetzte
					// give -2 + 3 = 1 added to Lebend.
					int defaultEinzeltiere = 0;
					if (DataUtil.getCurrentWurf().getEinzeltiere() != null) {
						int einzeltiereOhneId = 0;
						for (SelektionDTO einzeltier : DataUtil.getCurrentWurf().getEinzeltiere()) {
							// Counts the Einzeltiere whose VersetztId is set; that count is shown
							// as versetztMinus.
							if (einzeltier.getVersetztId() != null) {
								einzeltiereOhneId++;
							}
						}
						versetztMinus.setText(String.valueOf(einzeltiereOhneId));
						defaultEinzeltiere -= einzeltiereOhneId;
					}
					if (DataUtil.getCurrentWurf().getZuversetzteEinzeltiere() != null) {
						versetztPlus.setText(String.valueOf(DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().size()));
						defaultEinzeltiere += DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().size();
					}
					defaultAnzahl += defaultEinzeltiere;
				}

				if (DataUtil.getCurrentWurf().getVerluste() != null) {
					int anzahlTotVerluste = 0;
					// Sums the piece counts (Stk) of all loss entries; an empty list subtracts
					// nothing.
					for (VerlustDTO verlust : DataUtil.getCurrentWurf().getVerluste()) {
						anzahlTotVerluste += verlust.getStk();
					}
					defaultAnzahl -= anzahlTotVerluste;
				}
				// The Wegversetzt sum is subtracted in both modes.
				defaultAnzahl = defaultAnzahl - DataUtil.getCurrentWurf().getSummeWegversetzt();
				anzahl.setText(String.valueOf(defaultAnzahl));
			}
		}



		// Loads comments of type codes 5 and 4 only.
		List<Integer> typeFilter = new ArrayList<Integer>();
		typeFilter.add(5);
		typeFilter.add(4);
		KommentarListeDTO list = DataUtil.loadKommentare(typeFilter, null);
		// The blank KommentarDTO at index 0 makes position 0 the default "no comment" choice.
		list.add(0, new KommentarDTO());

		// One adapter serves both spinners, so an item appended for kommentar1 also appears in
		// kommentar2's list.
		ArrayAdapter<KommentarDTO> au = new ArrayAdapter<KommentarDTO>(this, android.R.layout.simple_spinner_dropdown_item, list);
		kommentar1.setAdapter(au);
		kommentar2.setAdapter(au);

		if (DataUtil.getCurrentWurf().getKommentarAbs1() != null && DataUtil.getCurrentWurf().getKommentarAbs1().getId() != null) {
			 
			// getPosition matches through KommentarDTO's equals. A saved comment missing from the
			// loaded list is appended and then selected, so old choices still display.
			int pos = au.getPosition(DataUtil.getCurrentWurf().getKommentarAbs1());
			if (pos==-1){
				au.add(DataUtil.getCurrentWurf().getKommentarAbs1());
				pos = au.getPosition(DataUtil.getCurrentWurf().getKommentarAbs1());
			}
			kommentar1.setSelection(pos);
		}
		if (DataUtil.getCurrentWurf().getKommentarAbs2() != null && DataUtil.getCurrentWurf().getKommentarAbs2().getId() != null) {
			int pos = au.getPosition(DataUtil.getCurrentWurf().getKommentarAbs2());
			if(pos==-1){
				au.add(DataUtil.getCurrentWurf().getKommentarAbs2());
				pos = au.getPosition(DataUtil.getCurrentWurf().getKommentarAbs2());
			}
			kommentar2.setSelection(pos);
		}



		// The three score spinners are filled only in hbBetrieb mode, matching the hidden views in
		// the simple layout.
		if (Configuration.hbBetrieb()) {

			String[] ausgeglichenheitItems = getResources().getStringArray(R.array.wurfnote_ausgeglichenheit);
			List<KeyValue> ausgeglichenheitList = new ArrayList<KeyValue>();
			for (String item : ausgeglichenheitItems) {
				// An item is split at ':' into key and label, for example "3:text" becomes key "3"
				// and label "text". An item that is just ':' splits into an empty array and
				// becomes a blank entry.
				String[] parts = item.split(":");
				if (parts.length == 0) {
					ausgeglichenheitList.add(new KeyValue("", ""));
				} else {
					ausgeglichenheitList.add(new KeyValue(parts[0], parts[1]));
				}
			}
			ArrayAdapter<KeyValue> ul = new ArrayAdapter<KeyValue>(this, android.R.layout.simple_spinner_dropdown_item, ausgeglichenheitList);
			noteAusgeglichenheit.setAdapter(ul);
			if (DataUtil.getCurrentWurf().getNoteAusgeglichenheit() != null) {
				// The stored score is located by a KeyValue built from its key with an empty
				// label; the match depends on KeyValue's equals.
				noteAusgeglichenheit.setSelection(ul.getPosition(new KeyValue(DataUtil.getCurrentWurf().getNoteAusgeglichenheit().toString(), "")));
			}
			// gewicht
			String[] gewichtItems = getResources().getStringArray(R.array.wurfnote_wurfgewicht);
			List<KeyValue> gewichtList = new ArrayList<KeyValue>();
			for (String item : gewichtItems) {
				String[] parts = item.split(":");
				if (parts.length == 0) {
					gewichtList.add(new KeyValue("", ""));
				} else {
					gewichtList.add(new KeyValue(parts[0], parts[1]));
				}
			}
			ArrayAdapter<KeyValue> gu = new ArrayAdapter<KeyValue>(this, android.R.layout.simple_spinner_dropdown_item, gewichtList);
			noteGewicht.setAdapter(gu);
			if (DataUtil.getCurrentWurf().getNoteGewicht() != null) {
				noteGewicht.setSelection(gu.getPosition(new KeyValue(DataUtil.getCurrentWurf().getNoteGewicht().toString(), "")));
			}
			// vitalitaet
			String[] vitalitaetItems = getResources().getStringArray(R.array.wurfnote_vitalitaet);
			List<KeyValue> vitalitaetList = new ArrayList<KeyValue>();
			for (String item : vitalitaetItems) {
				String[] parts = item.split(":");
				if (parts.length == 0) {
					vitalitaetList.add(new KeyValue("", ""));
				} else {
					vitalitaetList.add(new KeyValue(parts[0], parts[1]));
				}
			}
			ArrayAdapter<KeyValue> vu = new ArrayAdapter<KeyValue>(this, android.R.layout.simple_spinner_dropdown_item, vitalitaetList);
			noteVitalitaet.setAdapter(vu);
			if (DataUtil.getCurrentWurf().getNoteVitalitaet() != null) {
				noteVitalitaet.setSelection(vu.getPosition(new KeyValue(DataUtil.getCurrentWurf().getNoteVitalitaet().toString(), "")));
			}
		} 

	}

	/**
	 * Writes the views into the litter first, then requires a weaning date and persists it with
	 * sendToServer true. A blank count fails earlier, in validate.
	 */
	public void absetzenSpeichern() throws BusinessException {
		final boolean sendToServer = true;
		assignDataToObject(sendToServer);
		// fillFields sets a date whenever it runs, so this check triggers only if the date was
		// cleared after that.
		if (DataUtil.getCurrentWurf().getDatumAbs() == null) {
			throw new BusinessException(getString(R.string.error_absetzen_datum_mandatory));
		} 
		else {
			Object[] params = new Object[] { DataUtil.getCurrentWurf(), false };
			new WurfPersistenceTask(this, sendToServer, null).execute(params);
		}

	}
	/**
	 * Saves the entered data but clears the weaning date after assignDataToObject, so the litter
	 * is persisted without being weaned.
	 */
	public void speichernOhneAbsetzen() throws BusinessException {
		final boolean sendToServer = false;
		assignDataToObject(sendToServer);

		DataUtil.getCurrentWurf().setDatumAbs(null);

		Object[] params = new Object[] { DataUtil.getCurrentWurf(), false };
		new WurfPersistenceTask(this, true, null).execute(params);
		// Keeps onResume from calling fillFields, which would otherwise store today's date again.
		this.fillFields = false;
		
	}

	/**
	 * Write all data from fields into dataobject.
	 */
	public void assignDataToObject(boolean sendToServer) throws BusinessException {
		validate();
		DataUtil.getCurrentWurf().setSauId(DataUtil.getCurrentSau().getId());
		DataUtil.getCurrentWurf().setSauNr(DataUtil.getCurrentSau().getSaunr());
		DataUtil.getCurrentWurf().setKommentarAbs1((KommentarDTO) kommentar1.getSelectedItem());
		DataUtil.getCurrentWurf().setKommentarAbs2((KommentarDTO) kommentar2.getSelectedItem());
		DataUtil.getCurrentWurf().setAnzahlAbs(NumberUtil.getInteger(anzahl));

		// Only the simple layout takes versetzt counts from the inputs; in hbBetrieb mode the
		// stored values stay and the three scores are read instead.
		if (!Configuration.hbBetrieb()) {
			DataUtil.getCurrentWurf().setVersetztMinus(NumberUtil.getInteger(versetztMinus));
			DataUtil.getCurrentWurf().setVersetztPlus(NumberUtil.getInteger(versetztPlus));
		} else {

			// A blank key stores null, otherwise the key is parsed as an integer, for example "3"
			// becomes 3, so score keys must be numeric.
			if (StringUtil.convertEmptyToNull(((KeyValue) noteAusgeglichenheit.getSelectedItem()).getKey()) != null) {
				DataUtil.getCurrentWurf().setNoteAusgeglichenheit(Integer.valueOf(((KeyValue) noteAusgeglichenheit.getSelectedItem()).getKey()));
			} else {
				DataUtil.getCurrentWurf().setNoteAusgeglichenheit(null);
			}
			if (StringUtil.convertEmptyToNull(((KeyValue) noteGewicht.getSelectedItem()).getKey()) != null) {
				DataUtil.getCurrentWurf().setNoteGewicht(Integer.valueOf(((KeyValue) noteGewicht.getSelectedItem()).getKey()));
			} else {
				DataUtil.getCurrentWurf().setNoteGewicht(null);
			}
			if (StringUtil.convertEmptyToNull(((KeyValue) noteVitalitaet.getSelectedItem()).getKey()) != null) {
				DataUtil.getCurrentWurf().setNoteVitalitaet(Integer.valueOf(((KeyValue) noteVitalitaet.getSelectedItem()).getKey()));
			} else {
				DataUtil.getCurrentWurf().setNoteVitalitaet(null);
			}

		}

		
		//wenn versetzt plus null ist, werden saunr und datum versetzt plus auf null gesetzt
		if (DataUtil.getCurrentWurf().getVersetztPlus()==null){
			// Keeps the transfer date and sow number consistent with the count just written.
			DataUtil.getCurrentWurf().setDatumVersetztPlus(null);
			DataUtil.getCurrentWurf().setVersetztPlusSaunr(null);
		}
		//analog dazu wenn versetzt minus null ist
		if (DataUtil.getCurrentWurf().getVersetztMinus()==null){
			DataUtil.getCurrentWurf().setDatumVersetztMinus(null);
			DataUtil.getCurrentWurf().setVersetztMinusSaunr(null);
		}

		// Written last, for both layouts.
		DataUtil.getCurrentWurf().setMumifiziert(NumberUtil.getInteger(mumifiziert));

	}

	private void validate() throws BusinessException {
		// Whitespace-only input counts as empty because of trim.
		if (anzahl.getText() == null || "".equals(anzahl.getText().toString().trim())) {
			throw new BusinessException(getString(R.string.error_anzahl_abs_mandatory));
		}

	}

	/**
	 * One listener serves every button and dispatches by view id. BusinessExceptions are shown as
	 * a dialog; any other exception is also logged.
	 */
	private class ButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				if (v.getId() == datum.getId()) {
					// The picker starts at the stored weaning date, or today if none is set.
					Calendar cal = Calendar.getInstance();
					if (DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDatumAbs() != null) {
						cal.setTime(DataUtil.getCurrentWurf().getDatumAbs());
					}
					DatePickerDialog dateDialog = new DatePickerDialog(AbsetzenApkActivity.this, new DateListener(), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
					dateDialog.show();
				}

				// The date check above is a separate if, so a date click still passes through this
				// chain, where nothing matches it.
				if (v.getId() == cancelButton.getId()) {
					finish();
				} else if (v.getId() == okButton.getId()) {
					absetzenSpeichern();
				} else if (v.getId() == saveButton.getId()) {
					speichernOhneAbsetzen();
				} else if (v.getId() == deleteButton.getId()) {
					absetzenLoeschen();
				} else if (v.getId() == kkButton.getId()) {

					KarteikartenUtil.showKarteikarte(AbsetzenApkActivity.this, 0);
				} else if (v.getId() == notizButton.getId()) {
					NotizUtil.showNotiz(AbsetzenApkActivity.this);
				}
			} catch (BusinessException e) {
				DialogUtil.showDialog(AbsetzenApkActivity.this, e.getMessage());
			} catch (Exception e) {
				Log.e(TAG, "error in buttonlistener", e);
				DialogUtil.showDialog(AbsetzenApkActivity.this, e.getMessage());
			}

		} // end onclick

	}// end class ButtonListener

	private class DateListener implements DatePickerDialog.OnDateSetListener {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// getInstance keeps the current time of day; only year, month and day are replaced by
			// the pick.
			final Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, monthOfYear);
			cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			final SauDTO sau = DataUtil.getCurrentSau();
			// A pick earlier than the sow's last farrowing date is rejected with an error and the
			// stored date stays unchanged.
			if (sau.getLetztesAbferkelDatum() != null && sau.getLetztesAbferkelDatum().compareTo(cal.getTime()) == 1) {

				DialogUtil.showDialog(AbsetzenApkActivity.this, getString(R.string.error_absetzen_datum_abferkeldatum));
			} else {
				// Deviation in days between the picked date and last farrowing plus the configured
				// "absetzIntervall". Without a farrowing date or an interval the deviation is 0.
				Long diffdays = 0L;
				if (sau.getLetztesAbferkelDatum() != null && Configuration.get("absetzIntervall") != null) {
					diffdays = DateUtil.getDifferenceDays(cal.getTime(), DateUtil.addDays(sau.getLetztesAbferkelDatum(), Integer.parseInt(Configuration.get("absetzIntervall"))));
				}
				// Only the positive button applies the date; cancel leaves the previous date in
				// place.
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int i) {
						if (i == DialogInterface.BUTTON_POSITIVE) {
							DataUtil.getCurrentWurf().setDatumAbs(cal.getTime());
							datum.setText(android.text.format.DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumAbs()));
							SauInfoZeileHelper.updateTage(AbsetzenApkActivity.this, DataUtil.getCurrentWurf().getDatumAbs());
						}
					}
				};
				// abweichung vom absetzintervall nach dem abferkeldatum
				if (diffdays < -10) {
					// The negative deviation is negated for the message, for example -14 is shown
					// as 14 days.
					Object[] arr = new Object[] { diffdays * -1 };
					AlertDialog.Builder builder = DialogUtil.prepareDialog(AbsetzenApkActivity.this, getString(R.string.warning_absetzten_kleiner_intervall, arr), dialogClickListener);
					builder.setNegativeButton(getString(R.string.button_cancel), dialogClickListener);
					AlertDialog dialog = builder.create();
					dialog.show();
				} else if (diffdays > 10) {
					// Example: a deviation of 12 asks for confirmation with 12 in the warning.
					Object[] arr = new Object[] { diffdays };
					AlertDialog.Builder builder = DialogUtil.prepareDialog(AbsetzenApkActivity.this, getString(R.string.warning_absetzten_groesser_intervall, arr), dialogClickListener);
					builder.setNegativeButton(getString(R.string.button_cancel), dialogClickListener);
					AlertDialog dialog = builder.create();
					dialog.show();
				} else {
					// Deviations from -10 to 10 inclusive apply the date at once, without a
					// dialog.
					DataUtil.getCurrentWurf().setDatumAbs(cal.getTime());
					datum.setText(android.text.format.DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumAbs()));
					SauInfoZeileHelper.updateTage(AbsetzenApkActivity.this, DataUtil.getCurrentWurf().getDatumAbs());
				}

			}

		}

	}

	/**
	 * Prints the clicked view's id to standard error.
	 */
	public class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			System.err.println(v.getId());

		}

	}
	/**
	 * Writes the views into the litter first so the Verluste screen sees current values; a failed
	 * validation shows a dialog and does not open it. Request code 0 comes back to
	 * onActivityResult.
	 */
	public void verlusteHandler(View view){
		try {
			assignDataToObject(true);
			Intent intent = new Intent(getApplicationContext(), VerlusteActivity.class);
			intent.putExtra("mode", VerlusteActivity.MODE_ABSETZEN);
			startActivityForResult(intent, 0);
		} catch (BusinessException be) {
			DialogUtil.showDialog(this, be.getMessage());
		} catch (Exception e) {
			Log.e(TAG, "error in verlusteHandler", e);
			DialogUtil.showDialog(this, e.getMessage());
		}
	}
	/**
	 * Same flow as verlusteHandler, but opens the Anomalien screen in weaning mode.
	 */
	public void anomalienHandler(View view){
		try {
			assignDataToObject(true);
			Intent intent = new Intent(getApplicationContext(), AnomalienActivity.class);
			intent.putExtra("mode", AnomalienActivity.MODE_ABSETZEN);
			startActivityForResult(intent, 0);
		} catch (BusinessException be) {
			DialogUtil.showDialog(this, be.getMessage());
		} catch (Exception e) {
			Log.e(TAG, "error in anomalienHandler", e);
			DialogUtil.showDialog(this, e.getMessage());
		}
	}
	@Override
	public void writeHistory() throws BusinessException {
		 HistoryDTO historyDto = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(), HistoryDTO.AKTION_ABSETZEN);
	        if (historyDto==null){
	        	historyDto = new HistoryDTO();
	            historyDto.setAktion(HistoryDTO.AKTION_ABSETZEN);
	            historyDto.setPkSau(DataUtil.getCurrentSau().getPk());
	        }
	        historyDto.setDatum(new Date());	       
	        DataUtil.saveHistory(historyDto);
		
	}

	/**
	 * Opens the Einzeltier screen with request code 3; its result drives the two save paths in
	 * onActivityResult. Any exception is shown as a dialog.
	 */
	public void einzeltierHandler(View view) {
		try {
			assignDataToObject(true);
			Intent intent = new Intent(getApplicationContext(), TierIDActivity.class);
			intent.putExtra("mode", TierIDActivity.MODE_ABSETZEN);
			startActivityForResult(intent, 3);
		} catch (Exception ge) {
			DialogUtil.showDialog(this, ge.getMessage());
		}

	}

	/**
	 * Clears only the weaning date, count and both comments and saves the litter locally; scores,
	 * versetzt counts and mumifiziert stay unchanged. The screen closes when the confirmation
	 * dialog is clicked.
	 */
	private void absetzenLoeschen() throws BusinessException {
		// datum absetzen wird gelöscht
		// lokale inmemory zurücksetzen
		DataUtil.getCurrentWurf().setDatumAbs(null);
		DataUtil.getCurrentWurf().setAnzahlAbs(null);
		DataUtil.getCurrentWurf().setKommentarAbs1(null);
		DataUtil.getCurrentWurf().setKommentarAbs2(null);
		// Dirty 0 makes onResume hide the delete button for this litter.
		DataUtil.getCurrentWurf().setDirty(0);
		DataUtil.saveWurfLocal(DataUtil.getCurrentWurf());
		DialogUtil.showDialog(this, getString(R.string.message_local_wurf_deleted), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();

			}
		});

	}

}
