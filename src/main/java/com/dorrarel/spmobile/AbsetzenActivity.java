/*
 * Edits the Absetz data of the current Wurf that DataUtil shares between activities, then saves
 * it. onCreate wires the views and picks one of two layout variants from
 * Configuration.hbBetrieb(). onResume copies the Wurf into the form through fillFields while the
 * fillFields flag is set. Every button goes through ButtonListener, and each save path first calls
 * assignDataToObject to validate the form and write it back into the shared Wurf. After that, a
 * save either starts a WurfPersistenceTask or opens a follow-up activity, and onActivityResult
 * finishes, refills or retries according to the result code that comes back.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrarel.spmobile.common.AbsetzGruppeItemAdapter;
import com.dorrarel.spmobile.common.AmmenUtil;
import com.dorrarel.spmobile.common.BerechtigungsUtil;
import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.common.ConnectivityReceiver;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DateUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.IServerStateListener;
import com.dorrarel.spmobile.common.KarteikartenUtil;
import com.dorrarel.spmobile.common.KeyValue;
import com.dorrarel.spmobile.common.Module;
import com.dorrarel.spmobile.common.ModuleUtil;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.NumberUtil;
import com.dorrarel.spmobile.common.ProjekteUtil;
import com.dorrarel.spmobile.common.SauInfoZeileHelper;
import com.dorrarel.spmobile.common.ServerStateTask;
import com.dorrarel.spmobile.common.StringUtil;
import com.dorrarel.spmobile.common.VersetztMinusDatumListener;
import com.dorrarel.spmobile.common.VersetztPlusDatumListener;
import com.dorrarel.spmobile.common.WurfPersistenceTask;
import com.dorrarel.spmobile.dto.AbsetzGruppeToWurfDTO;
import com.dorrarel.spmobile.dto.HistoryDTO;
import com.dorrarel.spmobile.dto.KommentarDTO;
import com.dorrarel.spmobile.dto.KommentarListeDTO;
import com.dorrarel.spmobile.dto.ProjektDTO;
import com.dorrarel.spmobile.dto.ProjektListeDTO;
import com.dorrarel.spmobile.dto.SauDTO;
import com.dorrarel.spmobile.dto.VerlustDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * As IServerStateListener it switches the server LED and the Karteikarte button. As
 * IHistoryActivity it records an AKTION_ABSETZEN history entry for the current Sau.
 */
public class AbsetzenActivity extends Activity implements IServerStateListener, IHistoryActivity {

	private String TAG = "AbsetzenActivity";
	
	public final static int MODE_EINZEL = 1;
	public final static int MODE_GRUPPE = 2;
	
	private Button datum = null;
	private EditText anzahl = null;
	/**
	 * These three fields point at either the simple or the extended inputs, depending on the
	 * variant chosen in onCreate. Later code uses them the same way in both cases.
	 */
	private EditText versetztPlus = null;
	private EditText versetztMinus = null;
	private Spinner kommentar1 = null;
	private Spinner kommentar2 = null;
	private LinearLayout versetztSimple = null;
	private LinearLayout versetztExtended = null;
	/**
	 * The two date buttons and the two Saunr fields are assigned only in the HB variant and stay
	 * null otherwise. That is why fillFields and assignDataToObject null-check them.
	 */
	private Button datumVersPlus = null;
	private Button datumVersMinus = null;
	private EditText versPlusSaunr = null;
	private EditText versMinusSaunr = null;
	private EditText mumifiziert = null;
	private TextView labelWurfnote = null;
	private TextView labelVitalitaet = null;
	private Spinner noteVitalitaet = null;   
	private TextView labelPruefferkel = null;
	private CheckBox fieldPruefferkel = null; 
	private ImageButton kkButton = null;
	private ImageButton notizButton = null;
	private ImageButton cancelButton = null;
	private ImageButton okButton = null;
	private ImageButton saveButton = null;
	private ImageButton deleteButton = null;
	private TextView fieldTitle = null;
	/**
	 * Assigned only when MODULE_FERKEL_AUFZUCHT is enabled. validateAbsetzGruppen skips all group
	 * handling while it is null.
	 */
	private ListView absGrpList = null;
	private ImageView serverState = null;
	/**
	 * While true, onResume repopulates the form from the Wurf. speichernOhneAbsetzen clears it,
	 * because fillFields would otherwise write a default DatumAbs back into a Wurf whose date was
	 * just set to null.
	 */
	private boolean fillFields = true;
	private ConnectivityReceiver connectivityReceiver;
	private AmmenUtil ammenUtil;
	private Button verlusteButton = null;
	private Button anomalienButton = null;
	private ProjekteUtil projekteUtil;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_absetzen);
		
		ButtonListener buttonListener = new ButtonListener();
		
		cancelButton = (ImageButton) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(buttonListener);
		
		okButton = (ImageButton) findViewById(R.id.okButton);
		okButton.setOnClickListener(buttonListener);
		
		saveButton = (ImageButton) findViewById(R.id.saveButton);
		saveButton.setOnClickListener(buttonListener);
		saveButton.setVisibility(View.VISIBLE);
		
		deleteButton = (ImageButton) findViewById(R.id.deleteButton);
		deleteButton.setVisibility(View.INVISIBLE);
		deleteButton.setOnClickListener(buttonListener);
		
		kkButton = (ImageButton) findViewById(R.id.kkButton);
		
		// The button is shown and gets its listener only when there is a current Sau whose
		// getAmme() equals 0.
		if (DataUtil.getCurrentSau() != null && DataUtil.getCurrentSau().getAmme().equals(0)) {
			kkButton.setVisibility(View.VISIBLE);
			kkButton.setOnClickListener(buttonListener);
		} else {
			kkButton.setVisibility(View.GONE);
		}
		
		notizButton = (ImageButton) findViewById(R.id.noteButton);
		notizButton.setOnClickListener(buttonListener);
		
		fieldTitle = (TextView) findViewById(R.id.fieldTitle);
		fieldTitle.setText(R.string.title_activity_absetzen);
				
		SauInfoZeileHelper.fillFields(this);
		
		datum = (Button) findViewById(R.id.datumAbs);
		datum.setOnClickListener(buttonListener);
		
		anzahl = (EditText) findViewById(R.id.anzahlAbs);
		
		versetztSimple = (LinearLayout) findViewById(R.id.includeVersetztSimple);
		
		versetztExtended = (LinearLayout) findViewById(R.id.includeVersetztExtended);
				
		kommentar1 = (Spinner) findViewById(R.id.kommentar1AbsAuswahl);
		
		kommentar2 = (Spinner) findViewById(R.id.kommentar2AbsAuswahl);
		
		labelWurfnote = (TextView) findViewById(R.id.labelWurfnoteAbs);
		
		labelVitalitaet = (TextView) findViewById(R.id.labelVitalitaetAbs);
		
		noteVitalitaet = (Spinner) findViewById(R.id.noteVitalitaetAuswahlAbs);
		
		labelPruefferkel = (TextView) findViewById(R.id.labelPruefferkel);
		
		fieldPruefferkel = (CheckBox) findViewById(R.id.pruefferkel); 
		
		// Without the module, the group header is hidden and absGrpList stays null.
		if (ModuleUtil.moduleEnabled(Module.MODULE_FERKEL_AUFZUCHT)) {			
			absGrpList = (ListView) findViewById(R.id.absGruppenList);
		} else {
			LinearLayout absetzGruppeHeaderLayout = (LinearLayout)findViewById(R.id.absetzGruppeHeader);
			
			//nicht benötigt
			absetzGruppeHeaderLayout.setVisibility(View.GONE);
		}
		
		// The two variants differ in which inputs they use. The SP variant uses the simple inputs
		// and hides the extended block, the Wurfnote and Vitalitaet widgets and the Pruefferkel
		// widgets. The HB variant uses the extended inputs with their date buttons and Saunr
		// fields, and hides the group member layout.
		if (!Configuration.hbBetrieb()) {
			//betriebsversion SP
			
			//nicht benötigt
			versetztExtended.setVisibility(View.GONE);
			
			//nicht benötigt
			labelWurfnote.setVisibility(View.GONE);
			
			//nicht benötigt
			labelVitalitaet.setVisibility(View.GONE);
			
			//nicht benötigt
			noteVitalitaet.setVisibility(View.GONE);
			
			versetztPlus = (EditText) findViewById(R.id.versetztPlusSimple);
		    versetztMinus = (EditText) findViewById(R.id.versetztMinusSimple);
		    mumifiziert = (EditText) findViewById(R.id.mumifiziertSimple);
		    
		    //nicht benötigt
		    fieldPruefferkel.setVisibility(View.INVISIBLE);
			
			//nicht benötigt
		    labelPruefferkel.setVisibility(View.INVISIBLE);	    
		} else {
			//betriebsversion HB			
			
			//nicht benötigt
			versetztSimple.setVisibility(View.GONE);			
			
			versetztPlus = (EditText) findViewById(R.id.versetztPlusExtd);
		    versetztMinus = (EditText) findViewById(R.id.versetztMinusExtd);
		    mumifiziert = (EditText) findViewById(R.id.mumifiziertExtd);
		    datumVersPlus = (Button) findViewById(R.id.datumVersPlus);
		    datumVersMinus = (Button) findViewById(R.id.datumVersMinus);
		    
		    versPlusSaunr = (EditText) findViewById(R.id.versetztPlusSaunr);
		    versMinusSaunr = (EditText) findViewById(R.id.versetztMinusSaunr);		    
		       
			// Each listener is given its button, so the chosen date can be shown on it.
			datumVersPlus.setOnClickListener(new VersetztPlusDatumListener(this, datumVersPlus));
		    datumVersMinus.setOnClickListener(new VersetztMinusDatumListener(this, datumVersMinus));
		    
		    //nicht benötigt
			LinearLayout absGrpMemberLayout = (LinearLayout)findViewById(R.id.absetzGruppe);
			absGrpMemberLayout.setVisibility(View.GONE);			
		}
		
		verlusteButton = (Button)findViewById(R.id.buttonVerluste);
		// findViewById returns null when the inflated layout has no view with this id, so the
		// listener is attached only if the button exists.
		if (verlusteButton != null) {
			verlusteButton.setOnClickListener(buttonListener);
		}
		
		anomalienButton = (Button)findViewById(R.id.buttonAnomalien);
		
		if (anomalienButton != null) {
			anomalienButton.setOnClickListener(buttonListener);
		}
		
		serverState = (ImageView)findViewById(R.id.serverState);
		
		// The receiver is registered in onResume and unregistered in onStop, so it is active only
		// while the activity is in the foreground.
		connectivityReceiver = new ConnectivityReceiver(this);
		
		ammenUtil = new AmmenUtil(this);
		
		projekteUtil = new ProjekteUtil(this, 3, 3);
		
		// Makes sure the first onResume after creation fills the form.
		fillFields = true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 3 resumes saving. RESULT_OK runs absetzenSpeichern, and the custom code 99
		// runs speichernOhneAbsetzen. If either throws a BusinessException, the message is shown
		// and the form is refilled from the Wurf.
		if (requestCode == 3 && (resultCode == RESULT_OK || resultCode == 99)) {
			try {
				if (resultCode == RESULT_OK) {
					absetzenSpeichern();
				} else if (resultCode == 99) {
					speichernOhneAbsetzen();
				}
			} catch (BusinessException e) {
				DialogUtil.showDialog(this, e.getMessage());

				fillFields();
			}
		} else if (resultCode != RESULT_OK) {
			fillFields();
		} else {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (fillFields) {
			fillFields();
		}
		
		// Delete is offered only when the current Wurf has a dirty value of 1. absetzenLoeschen
		// resets it to 0, which hides the button again on the next resume.
		if (DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDirty() != null && DataUtil.getCurrentWurf().getDirty().equals(1)) {
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.INVISIBLE);
		}
		
		// The intent action string must match the one the server-state broadcast is sent with. A
		// ServerStateTask is started on every resume to refresh the LED.
		LocalBroadcastManager.getInstance(this).registerReceiver((connectivityReceiver), new IntentFilter("com.dorrarel.spmobile.serverState"));

		new ServerStateTask().execute(getBaseContext());
	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		LocalBroadcastManager.getInstance(this).unregisterReceiver((connectivityReceiver));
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
		
		// Shows the Karteikarte button again under the same condition as in onCreate.
		if (DataUtil.getCurrentSau() != null && DataUtil.getCurrentSau().getAmme().equals(0)) {
			kkButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void serverGoneOffline() {
		serverState.setImageResource(R.drawable.ledred);
	}
	
	/**
	 * Prints the clicked view's id to standard error and has no other effect.
	 */
	public class MyOnClickListener implements View.OnClickListener {
	    public MyOnClickListener() {
	    }
	    @Override
	    public void onClick(View v) {
	    	System.err.println(v.getId());
	    }
	}
	
	/**
	 * Copies the shared Wurf into the widgets. It also changes the Wurf: it may set a default
	 * DatumAbs and it appends a blank Absetzgruppe entry. The Wurf must be non-null when this is
	 * called.
	 */
	private void fillFields() {
		// With no DatumAbs, the default is the time stored under "absetzDatum" (epoch
		// milliseconds) or else now. The default is written into the Wurf, so just opening the
		// form gives the Wurf a date.
		if (DataUtil.getCurrentWurf().getDatumAbs() == null) {
			Calendar cal = Calendar.getInstance();
			
			if (Configuration.get("absetzDatum") != null) {
				cal.setTimeInMillis(Long.valueOf(Configuration.get("absetzDatum")));
			}
			
			datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(cal.getTime()));
			
			DataUtil.getCurrentWurf().setDatumAbs(cal.getTime());
		} else {
			datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumAbs()));
		}

		SauInfoZeileHelper.updateTage(this, DataUtil.getCurrentWurf().getDatumAbs());

		if (DataUtil.getCurrentWurf().getAnzahlAbs() != null) {
			anzahl.setText((DataUtil.getCurrentWurf().getAnzahlAbs().toString()));
		} else if (DataUtil.getCurrentWurf().getLebend() != null) {
			int i = DataUtil.getCurrentWurf().getLebend();
			
			if (DataUtil.getCurrentWurf().getVersetztPlus() != null) {
				i += DataUtil.getCurrentWurf().getVersetztPlus();
			}
			
			if (DataUtil.getCurrentWurf().getVersetztMinus() != null) {
				i -= DataUtil.getCurrentWurf().getVersetztMinus();
			}
			
			//verluste berücksichtigen
			if (DataUtil.getCurrentWurf().getVerluste() != null) {
				int aktVerluste = 0;
				for (VerlustDTO v : DataUtil.getCurrentWurf().getVerluste()) {
					aktVerluste += v.getStk();
				}
				i -= aktVerluste;
			}
			
			i -= DataUtil.getCurrentWurf().getSummeWegversetzt();
			
			anzahl.setText(String.valueOf(i));
		}
		
		if (DataUtil.getCurrentWurf().getVersetztMinus() != null) {
		   versetztMinus.setText(DataUtil.getCurrentWurf().getVersetztMinus().toString());
		}
		
		if (DataUtil.getCurrentWurf().getVersetztPlus() !=  null) {
		   versetztPlus.setText(DataUtil.getCurrentWurf().getVersetztPlus().toString());
		}
		
		if (DataUtil.getCurrentWurf().getDatumVersetztPlus() !=  null && datumVersPlus != null) {
		   datumVersPlus.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumVersetztPlus()));
		}
		
		if (DataUtil.getCurrentWurf().getDatumVersetztMinus() !=  null && datumVersMinus != null) {
		   datumVersMinus.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumVersetztMinus()));
		}
		
		if (DataUtil.getCurrentWurf().getVersetztPlusSaunr() !=  null && versPlusSaunr != null) {
		   versPlusSaunr.setText(DataUtil.getCurrentWurf().getVersetztPlusSaunr());
		}
		
		if (DataUtil.getCurrentWurf().getVersetztMinusSaunr() !=  null && versMinusSaunr != null) {
		   versMinusSaunr.setText(DataUtil.getCurrentWurf().getVersetztMinusSaunr());
		}
		
		if (DataUtil.getCurrentWurf().getMumifiziert() != null) {
		   mumifiziert.setText(DataUtil.getCurrentWurf().getMumifiziert().toString());
		}
		
		ammenUtil.fillFields();

		List<Integer> kommTypen = new ArrayList<Integer>();
		kommTypen.add(5);
		kommTypen.add(4);
		
		//Aktuelles Projekt ermitteln
		Date startDatum = DataUtil.getCurrentWurf().getDatumAbf();

		if (startDatum == null) {
			startDatum = new Date();
		}
		
		ProjektListeDTO projekte = DataUtil.getProjekte(startDatum);
			
		Integer projektId = null;
		
		if (projekte != null && !projekte.getProjekte().isEmpty()) {
			projektId = ((ProjektDTO) projekte.getProjekte().get(0)).getId();
		}
		
		KommentarListeDTO kommentare = DataUtil.loadKommentare(kommTypen, projektId);
					
		// The empty KommentarDTO at position 0 gives both spinners a blank choice. Stored comments
		// without an id are treated as unset below.
		kommentare.add(0, new KommentarDTO());
		
		// One adapter instance backs both spinners. A saved comment appended for one spinner
		// therefore also appears in the other.
		ArrayAdapter<KommentarDTO> spinnerArrayAdapter = new ArrayAdapter<KommentarDTO>(this, android.R.layout.simple_spinner_item, kommentare);
		
		kommentar1.setAdapter(spinnerArrayAdapter);
		kommentar2.setAdapter(spinnerArrayAdapter);
		
		if (DataUtil.getCurrentWurf().getKommentarAbs1() != null && DataUtil.getCurrentWurf().getKommentarAbs1().getId() != null) {
			// getPosition relies on KommentarDTO equality. A saved comment missing from the loaded
			// list, such as one from another project, is appended and then selected, so it is not
			// lost.
			int pos = ((ArrayAdapter)kommentar1.getAdapter()).getPosition(DataUtil.getCurrentWurf().getKommentarAbs1());
			
			if (pos == -1) {
				((ArrayAdapter)kommentar1.getAdapter()).add(DataUtil.getCurrentWurf().getKommentarAbs1());
				
				pos = ((ArrayAdapter)kommentar1.getAdapter()).getPosition(DataUtil.getCurrentWurf().getKommentarAbs1());
			}
			kommentar1.setSelection(pos);
		}
		
		if (DataUtil.getCurrentWurf().getKommentarAbs2() != null && DataUtil.getCurrentWurf().getKommentarAbs2().getId() != null) {
			int pos = ((ArrayAdapter)kommentar2.getAdapter()).getPosition(DataUtil.getCurrentWurf().getKommentarAbs2());
			
			if (pos == -1) {
				((ArrayAdapter)kommentar2.getAdapter()).add(DataUtil.getCurrentWurf().getKommentarAbs2());
				
				pos = ((ArrayAdapter)kommentar2.getAdapter()).getPosition(DataUtil.getCurrentWurf().getKommentarAbs2());
			}
			
			kommentar2.setSelection(pos);
		}
		
		// Only the HB variant shows and fills the Pruefferkel checkbox and the Vitalitaet spinner.
		// The checkbox is ticked only for the stored value 1.
		if (Configuration.hbBetrieb()) {
			findViewById(R.id.labelPruefferkel).setVisibility(View.VISIBLE);
			fieldPruefferkel.setVisibility(View.VISIBLE);
			
			if (DataUtil.getCurrentWurf().getPruefferkel() != null && DataUtil.getCurrentWurf().getPruefferkel().equals(1)) {
				fieldPruefferkel.setChecked(true);
			} else {
				fieldPruefferkel.setChecked(false);
			}
			
			String[] kurzToVoll = getResources().getStringArray(R.array.wurfnote_vitalitaet);
			List<KeyValue> values = new ArrayList<KeyValue>();
			
			// Each array entry is split at ":" into key and label. An entry that yields no parts
			// becomes an empty pair, which gives a blank choice.
			for (String kurzVoll : kurzToVoll) {
				String[] parts = kurzVoll.split(":");
				
				if (parts.length == 0) {
					values.add(new KeyValue("", ""));
				} else {
					values.add(new KeyValue(parts[0], parts[1]));
				}
			}
			
			ArrayAdapter<KeyValue> spinnerAdapter = new ArrayAdapter<KeyValue>(this, android.R.layout.simple_spinner_item, values);
			noteVitalitaet.setAdapter(spinnerAdapter);
			
			if (DataUtil.getCurrentWurf().getNoteVitalitaet() != null) {
				// The lookup uses a probe KeyValue holding the stored note as its key and an empty
				// label. If no entry equals it, getPosition returns -1.
				noteVitalitaet.setSelection(spinnerAdapter.getPosition(new KeyValue(DataUtil.getCurrentWurf().getNoteVitalitaet().toString(), "")));
			}
		}
		
		// Anomalien and Verluste are hidden when the raw "hbbetrieb" setting is the string "true"
		// or when BerechtigungsUtil disallows them. They are never made visible again here.
		if ((Configuration.get("hbbetrieb") != null && Configuration.get("hbbetrieb").equals("true")) || !BerechtigungsUtil.buttonAnomalienEnabled()) {
			anomalienButton = (Button)findViewById(R.id.buttonAnomalien);
			anomalienButton.setVisibility(View.GONE);
		}
		
		if ((Configuration.get("hbbetrieb") != null && Configuration.get("hbbetrieb").equals("true")) || !BerechtigungsUtil.buttonVerlusteEnabled()) {
			verlusteButton = (Button)findViewById(R.id.buttonVerluste);
			verlusteButton.setVisibility(View.GONE);
		}
		
		projekteUtil.addProjektButtons(startDatum);
		
		// The last list entry serves as the input row of the group list. A blank
		// AbsetzGruppeToWurfDTO is appended only when the list is empty or its last entry already
		// has a group, so repeated refills do not stack blanks. validateAbsetzGruppen removes the
		// blank again.
		if (ModuleUtil.moduleEnabled(Module.MODULE_FERKEL_AUFZUCHT)  && DataUtil.getCurrentWurf().getAbsetzGruppen() != null) {
			if (DataUtil.getCurrentWurf().getAbsetzGruppen().isEmpty() ||
					((AbsetzGruppeToWurfDTO) DataUtil.getCurrentWurf().getAbsetzGruppen().get(DataUtil.getCurrentWurf().getAbsetzGruppen().size() - 1)).getAbsetzGruppe() != null) {
				DataUtil.getCurrentWurf().getAbsetzGruppen().add(new AbsetzGruppeToWurfDTO());
			}

			AbsetzGruppeItemAdapter absGeAdapter = new AbsetzGruppeItemAdapter(this, DataUtil.getCurrentWurf().getAbsetzGruppen(), R.layout.absetzgruppe_item_layout);					
			
			absGrpList.setAdapter(absGeAdapter);
		}
	}
	
	/**
	 * One listener serves all buttons. The date check is a separate if so it does not take part in
	 * the else-if chain. A BusinessException shows its message, and any other exception is also
	 * logged.
	 */
	private class ButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			try {
				if (view.getId() == datum.getId()) {					
					Calendar cal = Calendar.getInstance();
					
					if ( DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDatumAbs() != null) {
						cal.setTime(DataUtil.getCurrentWurf().getDatumAbs());
					}
					
					new DatePickerDialog(AbsetzenActivity.this, new DateListener(),
														cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
														cal.get(Calendar.DAY_OF_MONTH)).show();
				}
				
				if (view.getId() == cancelButton.getId()) {
					finish();
				} else if (view.getId() == okButton.getId()) {
					absetzenSpeichern();
				} else if (view.getId() == saveButton.getId()) {
					speichernOhneAbsetzen();
				} else if (view.getId() == deleteButton.getId()) {
					absetzenLoeschen();
				} else if (view.getId() == kkButton.getId()) {
					KarteikartenUtil.showKarteikarte(AbsetzenActivity.this, 0);
				} else if (view.getId() == notizButton.getId()) {
					NotizUtil.showNotiz(AbsetzenActivity.this);
				} else if (view.getId() == verlusteButton.getId()) {
					verlusteHandler(view);				
				} else if (view.getId() == anomalienButton.getId()) {
					anomalienHandler(view);				
				}				
			} catch(BusinessException e) {
			    DialogUtil.showDialog(AbsetzenActivity.this, e.getMessage());
			} catch (Exception e) {
				Log.e(TAG, "error in buttonlistener", e);
			    DialogUtil.showDialog(AbsetzenActivity.this, e.getMessage());
			}
		}
		
	}
	
	/**
	 * Handles the date chosen for DatumAbs and checks it against the Sau's last Abferkel date.
	 */
	private class DateListener implements DatePickerDialog.OnDateSetListener {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			
			final Calendar cal = Calendar.getInstance();
			// cal.set changes only the date fields, so the current time of day is kept.
			cal.set(year, monthOfYear, dayOfMonth);
			
			final SauDTO sau = DataUtil.getCurrentSau(); 			
			
			// Date.compareTo returns 1 when the Abferkel date lies after the chosen date. In that
			// case an error is shown and the Wurf keeps its old DatumAbs.
			if (sau.getLetztesAbferkelDatum() != null && sau.getLetztesAbferkelDatum().compareTo(cal.getTime()) == 1) {
				//Absetzdatum liegt vor Abferkeldatum
				DialogUtil.showDialog(AbsetzenActivity.this, getString(R.string.error_absetzen_datum_abferkeldatum, sau.getSaunr(),
									DateFormat.getDateFormat(getApplicationContext()).format(cal.getTime()),
									DateFormat.getDateFormat(getApplicationContext()).format(sau.getLetztesAbferkelDatum())));
			} else {
				//check ob absetzdatum zu weit entfernt von default abferkeldatum + abs_intervall
				
				Long diffTage = 0L;
				// diffTage is the day difference between the chosen date and the last Abferkel
				// date plus the configured "absetzIntervall". It stays 0 when either value is
				// missing, in which case the date is accepted directly.
				if (sau.getLetztesAbferkelDatum() != null && Configuration.get("absetzIntervall") != null) {
					diffTage = DateUtil.getDifferenceDays(cal.getTime(), DateUtil.addDays(sau.getLetztesAbferkelDatum(),
																	Integer.parseInt(Configuration.get("absetzIntervall"))));
				}
				
				// The same listener serves as positive and negative button. Only BUTTON_POSITIVE
				// stores the date, refreshes the label and updates the day count, so cancelling
				// changes nothing.
				DialogInterface.OnClickListener foobar = new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							DataUtil.getCurrentWurf().setDatumAbs(cal.getTime());
							datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumAbs()));
							SauInfoZeileHelper.updateTage(AbsetzenActivity.this,  DataUtil.getCurrentWurf().getDatumAbs());							
						}
					}

				};
				
				// A difference below -10 warns of early Absetzen and shows its absolute value, so
				// -14 is shown as 14. Above 10 warns of late Absetzen. Anything from -10 to 10
				// inclusive is taken without asking.
				if (diffTage < -10) {
					//zu früh abgesetzt
					AlertDialog.Builder builder = DialogUtil.prepareDialog(AbsetzenActivity.this, getString(R.string.warning_absetzten_kleiner_intervall,
							DataUtil.getCurrentSau().getSaunr(), diffTage * -1) , foobar);
					
					builder.setNegativeButton(getString(R.string.button_cancel), foobar);
					
					builder.create().show();
					
				} else if (diffTage > 10) { 
					//viel zu spät abgesetzt
					AlertDialog.Builder builder = DialogUtil.prepareDialog(AbsetzenActivity.this, getString(R.string.warning_absetzten_groesser_intervall,
							DataUtil.getCurrentSau().getSaunr(), diffTage) , foobar);
					
					builder.setNegativeButton(getString(R.string.button_cancel), foobar);
					
					builder.create().show();
				} else {
					DataUtil.getCurrentWurf().setDatumAbs(cal.getTime());
					datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumAbs()));
					SauInfoZeileHelper.updateTage(AbsetzenActivity.this,  DataUtil.getCurrentWurf().getDatumAbs());
				}
			}
		}
		
	}
	
	/**
	 * Validates the form and writes it into the Wurf with group handling enabled, then saves. A
	 * missing DatumAbs raises a BusinessException, although fillFields normally sets a default
	 * first.
	 */
	public void absetzenSpeichern() throws BusinessException {
		
		assignDataToObject(true);
		
		if (DataUtil.getCurrentWurf().getDatumAbs() == null) {
			throw new BusinessException(getString(R.string.error_absetzen_datum_mandatory, DataUtil.getCurrentSau().getSaunr()));
		} else {
			Object[] objects = { DataUtil.getCurrentWurf(), Boolean.FALSE };

			// Only when "hbbetrieb" is set and not "true" is the Wurf persisted here. When it is
			// "true" or not set at all, EinzeltierActivity is opened with request 0, and its
			// RESULT_OK later finishes this screen.
			if (Configuration.get("hbbetrieb") != null && !Configuration.get("hbbetrieb").equals("true")) {
				new WurfPersistenceTask(this, Boolean.TRUE, null).execute(objects);
			} else {
				Intent intent = new Intent(getApplicationContext(), EinzeltierActivity.class);
				startActivityForResult(intent, 0);
			}
		}		
	}
	
	/**
	 * Saves the form without Absetzen. assignDataToObject(false) skips the automatic group
	 * completion and the group sum check. DatumAbs is then cleared before the WurfPersistenceTask
	 * starts.
	 */
	public void speichernOhneAbsetzen() throws BusinessException {
		assignDataToObject(false);
		DataUtil.getCurrentWurf().setDatumAbs(null);
		
		Object[] objects = {DataUtil.getCurrentWurf(), Boolean.FALSE};		
		new WurfPersistenceTask(this, Boolean.TRUE, null).execute(objects);
				
		fillFields = false;
	}
	
	/**
	 * Copies the form into the shared Wurf. validate runs first, so an empty count throws before
	 * anything changes. anzahlAbs is set before validateAbsetzGruppen because that method uses it
	 * for the remaining count. If the group check throws, the comments and counts already set stay
	 * in the Wurf while the later fields are not written.
	 */
	public void assignDataToObject(boolean absetzen) throws BusinessException {
		validate();
		DataUtil.getCurrentWurf().setSauId(DataUtil.getCurrentSau().getId());
		DataUtil.getCurrentWurf().setSauNr(DataUtil.getCurrentSau().getSaunr());
		DataUtil.getCurrentWurf().setKommentarAbs1((KommentarDTO)kommentar1.getSelectedItem());
		DataUtil.getCurrentWurf().setKommentarAbs2((KommentarDTO)kommentar2.getSelectedItem());
		DataUtil.getCurrentWurf().setAnzahlAbs(NumberUtil.getInteger(anzahl));
		DataUtil.getCurrentWurf().setVersetztMinus(NumberUtil.getInteger(versetztMinus));
		DataUtil.getCurrentWurf().setVersetztPlus(NumberUtil.getInteger(versetztPlus));
		validateAbsetzGruppen(absetzen);
		
		if (Configuration.hbBetrieb()) {
			if (fieldPruefferkel.isChecked()) {
				DataUtil.getCurrentWurf().setPruefferkel(1);
			} else {
				DataUtil.getCurrentWurf().setPruefferkel(0);
			}
			
			// The selected key becomes the integer note. An empty key stores null.
			if (StringUtil.convertEmptyToNull(((KeyValue)noteVitalitaet.getSelectedItem()).getKey()) != null) {
				DataUtil.getCurrentWurf().setNoteVitalitaet(Integer.valueOf(((KeyValue)noteVitalitaet.getSelectedItem()).getKey()));
			} else {
				DataUtil.getCurrentWurf().setNoteVitalitaet(null);
			}
		}
		
		if (versPlusSaunr != null) {
			DataUtil.getCurrentWurf().setVersetztPlusSaunr(versPlusSaunr.getText().toString());
		} else {
			DataUtil.getCurrentWurf().setVersetztPlusSaunr(null);
		}
		
		if (versMinusSaunr != null) {
			DataUtil.getCurrentWurf().setVersetztMinusSaunr(versMinusSaunr.getText().toString());
		}
		
		// A count that is null after parsing also clears its date and Saunr, so neither remains
		// without a count.
		if (DataUtil.getCurrentWurf().getVersetztPlus() == null) {
			DataUtil.getCurrentWurf().setDatumVersetztPlus(null);
			DataUtil.getCurrentWurf().setVersetztPlusSaunr(null);
		}
		
		if (DataUtil.getCurrentWurf().getVersetztMinus() == null) {
			DataUtil.getCurrentWurf().setDatumVersetztMinus(null);
			DataUtil.getCurrentWurf().setVersetztMinusSaunr(null);
		}
		
		DataUtil.getCurrentWurf().setMumifiziert(NumberUtil.getInteger(mumifiziert));
		
		ammenUtil.speichern();
	}
	
	/**
	 * Only the Absetz count is mandatory here. Text made of whitespace only counts as empty.
	 */
	private void validate() throws BusinessException {
		if (anzahl.getText() == null || "".equals(anzahl.getText().toString().trim())) {
			throw new BusinessException(getString(R.string.error_anzahl_abs_mandatory, DataUtil.getCurrentSau().getSaunr()));
		}
	}
	
	/**
	 * Works on the last list row, which acts as the input row. With doAlert set and a group chosen
	 * (position 0 is the blank choice) or a new group name typed, it completes that row and hands
	 * it to the adapter. Otherwise the trailing Wurf entry is dropped.
	 */
	private void validateAbsetzGruppen(boolean doAlert) throws BusinessException {
		try {
			if (absGrpList != null && absGrpList.getAdapter() != null) {
				//nur wenn gruppe in maske vorhanden ist
				
				Iterator<AbsetzGruppeToWurfDTO> iter;
				AbsetzGruppeItemAdapter absGrpAdapter = (AbsetzGruppeItemAdapter)absGrpList.getAdapter();  
				// The input row is the last item of the list; getChildAt only counts rows currently
				// on screen, so its row is null when the input row is scrolled out of view.
				View lastRow = absGrpList.getChildAt(absGrpList.getCount() - 1 - absGrpList.getFirstVisiblePosition());
				AbsetzGruppeItemAdapter.AbsetzGruppeHolder holder = lastRow != null ? (AbsetzGruppeItemAdapter.AbsetzGruppeHolder)lastRow.getTag() : null;
				
				if (doAlert && holder != null && (holder.itmGruppe.getSelectedItemPosition() > 0 || StringUtil.convertEmptyToNull(holder.itmGruppeNeu.getText().toString()) != null)) {
					//nur wenn in der letzten zeile eine gruppe ausgewählt oder eingetragen ist
					//bei leeren datum, hole datum von abs
					if (StringUtil.convertEmptyToNull(holder.itmDatum.getText().toString()) == null) {
						((AbsetzGruppeToWurfDTO) DataUtil.getCurrentWurf().getAbsetzGruppen().get(holder.position)).setDatum(DataUtil.getCurrentWurf().getDatumAbs());
						// The empty date falls back to DatumAbs, both in the DTO at
						// holder.position and on screen as "dd.MM".
						holder.itmDatum.setText(DateFormat.format("dd.MM", DataUtil.getCurrentWurf().getDatumAbs()));
					}
					
					//bei fehlender anzahl mit der noch nicht zugeteilten anzahl auffüllen
					if (NumberUtil.getInteger(holder.itmAnzahl) == null) {
						// A missing count is filled with the part of anzahlAbs not yet assigned to
						// any group. With anzahlAbs 10 and groups of 4 and 3, the row gets 3. When
						// the groups already hold 10 or more, the field stays empty.
						Integer anzahlSistemisch = 0;
						
						iter = DataUtil.getCurrentWurf().getAbsetzGruppen().iterator();
						
						while(iter.hasNext()) {
							AbsetzGruppeToWurfDTO dto = iter.next();
							
							if (dto.getAnzahl() != null) {
								anzahlSistemisch += dto.getAnzahl();
							}
						}
						
						Integer anzahlLetzteGruppe = DataUtil.getCurrentWurf().getAnzahlAbs();
						
						if (anzahlSistemisch < anzahlLetzteGruppe) {
							holder.itmAnzahl.setText(String.valueOf(anzahlLetzteGruppe - anzahlSistemisch));
						}
					}
					
					//renew item in actual ListView							
					lastRow.setTag(holder);
					
					//in elemente-liste aufnehmen
					absGrpAdapter.addAbsetzGruppe(lastRow, false);
				} else {
					//kein einsatz, letze element wieder rauslöschen
					DataUtil.getCurrentWurf().getAbsetzGruppen().remove(DataUtil.getCurrentWurf().getAbsetzGruppen().size() - 1);
				}
				
				// If the list still holds more entries than the adapter shows, the trailing blank
				// entry is removed here.
				if (absGrpAdapter.getCount() < DataUtil.getCurrentWurf().getAbsetzGruppen().size()) {
					//den leeren datensatz im erfassungsfeld entfernen
					DataUtil.getCurrentWurf().getAbsetzGruppen().remove(DataUtil.getCurrentWurf().getAbsetzGruppen().size() - 1);
				}
				
				// With doAlert set, the group counts may not add up to more than anzahlAbs. For
				// example, groups of 6 and 5 against anzahlAbs 10 give 11 and throw.
				if (doAlert) {
					Iterator<AbsetzGruppeToWurfDTO> i = DataUtil.getCurrentWurf().getAbsetzGruppen().iterator();
					int gruppenAnzahl = 0;
					
					while (i.hasNext()) {
						AbsetzGruppeToWurfDTO aGtoW = i.next();
	
						if (aGtoW.getAnzahl() != null) {
							gruppenAnzahl += aGtoW.getAnzahl(); 
						}
					}
					
					if (gruppenAnzahl > DataUtil.getCurrentWurf().getAnzahlAbs()) {
						throw new BusinessException(getString(R.string.error_absetzgruppe_anzahl_greater));
					}
				}					
			}
		} catch (BusinessException e) {
			//aenderungen, die vor abbruch aufgehoben werden sollen
			if ((DataUtil.getCurrentWurf().getAbsetzGruppen().isEmpty()) || 
					(((AbsetzGruppeToWurfDTO) DataUtil.getCurrentWurf().getAbsetzGruppen().get(DataUtil.getCurrentWurf().getAbsetzGruppen().size() - 1)).getAbsetzGruppe() == null)) {				
				//leerzeile hinzufügen, da leerzeile im datenobjekt die basis für die current leerzeile auf der maske ist (wird nach abbruch rekonstruiert)
				DataUtil.getCurrentWurf().getAbsetzGruppen().add(new AbsetzGruppeToWurfDTO());
			}
			
			// The BusinessException is rethrown to the caller after the list adjustment, so
			// assignDataToObject stops at this point.
			throw e;
		}
	}
	
	/**
	 * Clears the Absetz date, count and both comments, resets dirty to 0 and saves the Wurf
	 * locally. Other fields such as the versetzt counts are left as they are. The activity closes
	 * once the confirmation dialog is acknowledged.
	 */
	private void absetzenLoeschen() throws BusinessException {
		DataUtil.getCurrentWurf().setDatumAbs(null);
		DataUtil.getCurrentWurf().setAnzahlAbs(null);
		DataUtil.getCurrentWurf().setKommentarAbs1(null);
		DataUtil.getCurrentWurf().setKommentarAbs2(null);
		DataUtil.getCurrentWurf().setDirty(0);
		
		DataUtil.saveWurfLocal(DataUtil.getCurrentWurf());
		
		DialogUtil.showDialog(this, getString(R.string.message_local_wurf_deleted), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		
	}
	
	/**
	 * The form is validated and written into the Wurf first, with group handling enabled, so
	 * VerlusteActivity works on the current values. It is opened with request 0, whose result
	 * onActivityResult handles.
	 */
	public void verlusteHandler(View v) {
		try {
			assignDataToObject(true);
			
			Intent intent = new Intent(getApplicationContext(), VerlusteActivity.class);
			intent.putExtra("mode", VerlusteActivity.MODE_ABSETZEN);
			startActivityForResult(intent, 0);
		} catch (BusinessException e) {
			DialogUtil.showDialog(this, e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, "error in verlusteHandler", e);
			DialogUtil.showDialog(this, e.getMessage());
		}
	}
	
	/**
	 * Works like verlusteHandler, but opens AnomalienActivity in its MODE_ABSETZEN mode.
	 */
	public void anomalienHandler(View v) {
		try {
			assignDataToObject(true);
			
			Intent intent = new Intent(getApplicationContext(), AnomalienActivity.class);
			intent.putExtra("mode", AnomalienActivity.MODE_ABSETZEN);
			startActivityForResult(intent, 0);
		} catch (BusinessException e) {
			DialogUtil.showDialog(this, e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, "error in anomalienHandler", e);
			DialogUtil.showDialog(this, e.getMessage());
		}
	}

	@Override
	public void writeHistory() throws BusinessException {
		// An existing history entry for this Sau pk and AKTION_ABSETZEN is reused and only gets a
		// new date. A new entry is created only when none is found.
		HistoryDTO h = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(), HistoryDTO.AKTION_ABSETZEN);
		
		if (h == null) {
			h = new HistoryDTO();
			
			h.setAktion(HistoryDTO.AKTION_ABSETZEN);
			h.setPkSau(DataUtil.getCurrentSau().getPk());
		}
		
		h.setDatum(new Date());
		
		DataUtil.saveHistory(h);				
	}
}
