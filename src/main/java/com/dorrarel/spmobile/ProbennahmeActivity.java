/*
 * Runs a form screen that records a sample entry for whichever animal DataUtil currently holds: a
 * sow, a single animal or a boar. onCreate wires the widgets, and the first onResume fills them
 * through fillFields, which takes values from currentProbe first, then from the last stored input,
 * then from defaults. Spinner listeners keep the reason list and the count and litter section in
 * step with the user's choices. OK calls probeSpeichern, which copies the widgets into
 * currentProbe, hands it to VetProbennahmePersistenceTask and clears the selected animals.
 * writeHistory then logs a history entry for the last saved sample.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrarel.spmobile.common.ConnectivityReceiver;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.EberInfoZeileHelper;
import com.dorrarel.spmobile.common.EtInfoZeileHelper;
import com.dorrarel.spmobile.common.IServerStateListener;
import com.dorrarel.spmobile.common.KarteikartenUtil;
import com.dorrarel.spmobile.common.KeyValue;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.NumberUtil;
import com.dorrarel.spmobile.common.SauInfoZeileHelper;
import com.dorrarel.spmobile.common.ServerStateTask;
import com.dorrarel.spmobile.common.VetProbennahmePersistenceTask;
import com.dorrarel.spmobile.dto.HistoryDTO;
import com.dorrarel.spmobile.dto.Status;
import com.dorrarel.spmobile.dto.TierarztDTO;
import com.dorrarel.spmobile.dto.VetEinsendegrundDTO;
import com.dorrarel.spmobile.dto.VetProbennahmeDTO;
import com.dorrarel.spmobile.dto.VetProgrammartDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ProbennahmeActivity extends Activity implements IServerStateListener, IHistoryActivity {

	/**
	 * Log tag for the lifecycle messages and for errors caught in ButtonListener.
	 */
	private String TAG = "ProbennahmeActivity";
	private Button datum = null;
	private Spinner tierarzt = null;
	private CheckBox quarantaene = null;
	private Spinner programmart = null;
	private Spinner einsendeGrund = null;
	private Spinner vonAuswahl = null;
	private Spinner impfungAuswahl = null;
	private Spinner wurfAuswahl = null;
	private EditText anzahl = null;
	private EditText anmerkung = null;

	private ImageButton cancelButton;
	private ImageButton deleteButton;
	private ImageButton kkButton;
	private ImageButton notizButton;
	private ImageButton okButton;

	private ImageView serverState;
    private ConnectivityReceiver connectivityReceiver;

	/**
	 * Sample being edited, shared by all listeners; it stays null until fillFields runs on the
	 * first onResume, and the selection and date listeners dereference it.
	 */
	private VetProbennahmeDTO currentProbe = null;

	private TextView fieldTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_probennahme);

		ButtonListener buttonListener = new ButtonListener();

		cancelButton = (ImageButton) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(buttonListener);

		okButton = (ImageButton) findViewById(R.id.okButton);
		okButton.setOnClickListener(buttonListener);

		deleteButton = (ImageButton) findViewById(R.id.deleteButton);
		deleteButton.setVisibility(View.INVISIBLE);
		deleteButton.setOnClickListener(buttonListener);

		kkButton = (ImageButton) findViewById(R.id.kkButton);
		kkButton.setOnClickListener(buttonListener);

		notizButton = (ImageButton) findViewById(R.id.noteButton);
		notizButton.setOnClickListener(buttonListener);

		fieldTitle = (TextView) findViewById(R.id.fieldTitle);
		fieldTitle.setText(R.string.title_activity_probennahme);

// Prepare data
		if (DataUtil.getCurrentSau() != null) {// sau selected
			// These three blocks run in sequence, so if DataUtil holds more than one animal the
			// later block overrides visibility: the boar row beats the single animal row, which
			// beats the sow row.
			findViewById(R.id.infoZeileSau).setVisibility(View.VISIBLE);
			findViewById(R.id.infoZeileEt).setVisibility(View.GONE);
			findViewById(R.id.infoZeileEber).setVisibility(View.GONE);
			SauInfoZeileHelper.fillFields(this);
		}
		if (DataUtil.getCurrentEinzeltier() != null) {// et selected
			findViewById(R.id.infoZeileSau).setVisibility(View.GONE);
			findViewById(R.id.infoZeileEt).setVisibility(View.VISIBLE);
			findViewById(R.id.infoZeileEber).setVisibility(View.GONE);
			EtInfoZeileHelper.fillFields(this, DataUtil.getCurrentEinzeltier());
		}
		if (DataUtil.getCurrentEber() != null) {
			findViewById(R.id.infoZeileSau).setVisibility(View.GONE);
			findViewById(R.id.infoZeileEt).setVisibility(View.GONE);
			findViewById(R.id.infoZeileEber).setVisibility(View.VISIBLE);
			EberInfoZeileHelper.fillFields(this);
		}
		// Spinner Definitionen
		tierarzt = (Spinner) findViewById(R.id.taAuswahl);
		datum = (Button) findViewById(R.id.probenDatum);
		datum.setOnClickListener(buttonListener);

		programmart = (Spinner) findViewById(R.id.programmartAuswahl);
		// A Spinner reports its initial selection through this listener once an adapter is set in
		// fillFields, so the program id in currentProbe and the reason list are refreshed then as
		// well.
		programmart
				.setOnItemSelectedListener(new ProgrammartSelectedListener());

		einsendeGrund = (Spinner) findViewById(R.id.grundAuswahl);

		vonAuswahl = (Spinner) findViewById(R.id.vonAuswahl);
		// A change of the "from" choice only toggles and refills the count and litter section.
		vonAuswahl.setOnItemSelectedListener(new MyItemSelectedListener());
		anzahl = (EditText) findViewById(R.id.anzahl);
		quarantaene = (CheckBox) findViewById(R.id.quarantaene);
		impfungAuswahl = (Spinner) findViewById(R.id.impfungAuswahl);
		wurfAuswahl = (Spinner) findViewById(R.id.wurfAuswahl);
		anmerkung = (EditText) findViewById(R.id.anmerkung);

        serverState  = (ImageView) findViewById(R.id.serverState);
        // Receives this activity as IServerStateListener; it is registered in onResume and
        // unregistered in onStop.
        connectivityReceiver = new ConnectivityReceiver(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The form is filled from DataUtil on the first resume only, so entries made by the user
		// are kept when the activity returns to the foreground.
		if (currentProbe == null) {
			fillFields();
		}

        // Listens only for local broadcasts with this action; each resume also starts a
        // ServerStateTask, and the LED is set in serverGoneOnline and serverGoneOffline.
        LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
        new ServerStateTask().execute(this.getBaseContext());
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

	/**
	 * Dispatches on the clicked view's id; a BusinessException shows its message in a dialog, and
	 * any other exception is also logged before its message is shown.
	 */
	private class ButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				if (v.getId() == cancelButton.getId()) {// Abbrechen
					finish();
				} else if (v.getId() == okButton.getId()) {// Ok
					probeSpeichern();
				} else if (v.getId() == kkButton.getId()) {// KKBUTTON
					KarteikartenUtil.showKarteikarte(ProbennahmeActivity.this,0);
				} else if (v.getId() == notizButton.getId()) {// NotizBUTTON
					NotizUtil.showNotiz(ProbennahmeActivity.this);
				} else if (v.getId() == datum.getId()) {// Datum
														// Button
					Calendar c = Calendar.getInstance();
					// The picker opens on the sample's date when one is set, otherwise on today.
					if (currentProbe != null && currentProbe.getDatum() != null) {
						c.setTime(currentProbe.getDatum());
					}
					DatePickerDialog dpd = new DatePickerDialog(
							ProbennahmeActivity.this, new DateListener(),
							c.get(Calendar.YEAR), c.get(Calendar.MONTH),
							c.get(Calendar.DAY_OF_MONTH));
					dpd.show();
				}
			} catch (BusinessException e) {
				DialogUtil.showDialog(ProbennahmeActivity.this, e.getMessage());
			} catch (Exception e) {
				Log.e(TAG, "error in buttonlistener", e);
				DialogUtil.showDialog(ProbennahmeActivity.this, e.getMessage());
			}
		}
	}

	/**
	 * Starts from the current time and replaces only year, month and day, so the stored date keeps
	 * the current time of day; monthOfYear is zero-based as delivered by the picker, so 5 March
	 * arrives as 2.
	 */
	private class DateListener implements DatePickerDialog.OnDateSetListener {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			Calendar c = Calendar.getInstance();
			c.set(Calendar.YEAR, year);
			c.set(Calendar.MONTH, monthOfYear);
			c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			currentProbe.setDatum(c.getTime());
			datum.setText(DateFormat.getDateFormat(getApplicationContext())
					.format(currentProbe.getDatum()));
		}
	}

	private class ProgrammartSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			// The spinner holds VetProgrammartDTO items; the new id must be stored before
			// updateEinsendegrund, which loads reasons by that id.
			currentProbe.setVetprogrammartid(((VetProgrammartDTO) programmart
					.getSelectedItem()).getId());
			updateEinsendegrund();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	private class MyItemSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			updateAnzahl();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

	/**
	 * Aborts on the first BusinessException, so when no vets are available the dialog appears and
	 * the later widgets stay unfilled.
	 */
	private void fillFields() {
		try {
			// Last stored input, used as the default for every field the current sample leaves
			// empty.
			VetProbennahmeDTO alteProbe = DataUtil.getLastProbennahmeInput();
			// Reuses a sample that DataUtil already holds, so an existing entry is edited;
			// otherwise a blank DTO is started.
			if(DataUtil.getCurrentProbennahme() != null) {
				currentProbe = DataUtil.getCurrentProbennahme();
			}else{
				currentProbe = new VetProbennahmeDTO();
			}

			List<TierarztDTO> results = DataUtil.getTieraerzte();
			if (results == null || results.isEmpty()) {
				throw new BusinessException(
						getString(R.string.error_probennahme_no_ta_assigned));
			}
			ArrayAdapter<TierarztDTO> arrayAdapter = new ArrayAdapter<TierarztDTO>(
					this, android.R.layout.simple_dropdown_item_1line, results);
			tierarzt.setAdapter(arrayAdapter);
			// The position is found through ArrayAdapter.getPosition, which compares with the
			// DTO's equals.
			if(currentProbe.getTierarztid() != null){
				//tierarzt ermitteln
				TierarztDTO ta = DataUtil.getTierarztById(currentProbe.getTierarztid());
				tierarzt.setSelection(((ArrayAdapter<TierarztDTO>) tierarzt
					.getAdapter()).getPosition(ta));
			} else if (alteProbe != null) {
				TierarztDTO ta = DataUtil.getTierarztById(alteProbe.getTierarztid());
				tierarzt.setSelection(((ArrayAdapter<TierarztDTO>) tierarzt
						.getAdapter()).getPosition(ta));
			}

			// A date on the sample wins; otherwise the last input's date is used, otherwise today.
			// The button text and currentProbe are set together so they agree.
			if (currentProbe.getDatum() == null) {
				if (alteProbe != null) {
					datum.setText(DateFormat.getDateFormat(
							getApplicationContext()).format(
							alteProbe.getDatum()));
					currentProbe.setDatum(alteProbe.getDatum());
				} else { //heute setzen
					Calendar c = Calendar.getInstance();
					datum.setText(DateFormat.getDateFormat(
							getApplicationContext()).format(c.getTime()));
					currentProbe.setDatum(c.getTime());
				}

			} else {
				datum.setText(DateFormat.getDateFormat(getApplicationContext())
						.format(currentProbe.getDatum()));
			}

			// The last input is consulted only when the current value is null: a current value of
			// 0 with a last value of 1 leaves the box unchecked.
			if (currentProbe.getQuarantaene() != null
					&& currentProbe.getQuarantaene().equals(1)) {
				quarantaene.setChecked(true);
			} else if (currentProbe.getQuarantaene() == null && alteProbe != null
					&& alteProbe.getQuarantaene().equals(1)) {

				quarantaene.setChecked(true);
			} else {
				quarantaene.setChecked(false);
			}
			// Programmart
			ArrayAdapter<VetProgrammartDTO> programmartAdapter = new ArrayAdapter<VetProgrammartDTO>(
					this, android.R.layout.simple_dropdown_item_1line,
					DataUtil.getVetProgrammarten());
			programmart.setAdapter(programmartAdapter);

			//programmart ermitteln
			if (currentProbe.getVetprogrammartid() != null) {
				VetProgrammartDTO pma = DataUtil.getVetProgrammartById(currentProbe.getVetprogrammartid());
				programmart.setSelection(((ArrayAdapter<VetProgrammartDTO>) programmart
					.getAdapter()).getPosition(pma));
			} else if (alteProbe != null) {
				VetProgrammartDTO pma = DataUtil.getVetProgrammartById(alteProbe.getVetprogrammartid());
				programmart.setSelection(((ArrayAdapter<VetProgrammartDTO>) programmart
						.getAdapter()).getPosition(pma));
			} else {// first entry
				currentProbe.setVetprogrammartid(((VetProgrammartDTO) programmart
						.getAdapter().getItem(0)).getId());
			}

			// Auswahl welches Tier ? Sau
			if (DataUtil.getCurrentSau() != null) {
				((LinearLayout) findViewById(R.id.probenAuswahl))
						.setVisibility(View.VISIBLE);
				// Each array entry is split on ":" into key and shown value, so every entry needs
				// at least one colon or a[1] fails.
				String[] stringArrray = getResources().getStringArray(R.array.items_probevon);
				List<KeyValue> serverListArr = new ArrayList<KeyValue>();
				for(String s : stringArrray){
					String[] a = s.split(":");
					serverListArr.add(new KeyValue(a[0], a[1]));
				}
				ArrayAdapter<KeyValue> vonAdapter = new ArrayAdapter<KeyValue>(
						this, android.R.layout.simple_spinner_item, serverListArr);
				vonAuswahl.setAdapter(vonAdapter);

				// Integer.compareTo returns 1 here only for counts above 1: a count of 3 selects
				// index 1, while a count of 1 or null selects index 0.
				if (currentProbe.getAnzahl() != null
						&& currentProbe.getAnzahl().compareTo(1) == 1) {
					vonAuswahl.setSelection(1);// Nicht von gesamter Gruppe
				} else {
					vonAuswahl.setSelection(0);// Von gesamter Gruppe
				}
			} else {// kein auswahl
				((LinearLayout) findViewById(R.id.probenAuswahl))
						.setVisibility(View.GONE);
				((LinearLayout) findViewById(R.id.wurfAuswahlLayout))
				.setVisibility(View.GONE);
			}

			// Impfung Auswahl
			List<KeyValue> serverListArr = new ArrayList<KeyValue>();
			// Built the same way as the "from" list: key before the colon, shown text after it.
			String[] stringArrray = getResources().getStringArray(R.array.items_impfung);
			for(String s : stringArrray){
				String[] a = s.split(":");
				serverListArr.add(new KeyValue(a[0], a[1]));
			}
			ArrayAdapter<KeyValue> impfungAdapter = new ArrayAdapter<KeyValue>(
					this, android.R.layout.simple_spinner_item, serverListArr);
			impfungAuswahl.setAdapter(impfungAdapter);

			// The stored vaccination value is used directly as the spinner position, so stored
			// values must match array indices.
			if (currentProbe.getImpfung() != null) {
				impfungAuswahl.setSelection(currentProbe.getImpfung());
			} else if (alteProbe != null) {
				impfungAuswahl.setSelection(alteProbe.getImpfung());
			}

			if (currentProbe.getAnmerkung()!=null) {
				anmerkung.setText(currentProbe.getAnmerkung());
			}else{
				anmerkung.setText(null);
			}

			// Runs after the program spinner is set so that the reason list matches it;
			// updateAnzahl runs last because it reads the "from" selection set above.
			updateEinsendegrund();

			updateAnzahl();

		} catch (BusinessException e) {
			DialogUtil.showDialog(ProbennahmeActivity.this, e.getMessage());
		}
	}

	/**
	 * Replaces the reason adapter on every call with the reasons for the current program. The
	 * selection comes from the sample's reason id, otherwise from the last input's, otherwise the
	 * spinner's default first item. Nothing happens while no program id is set.
	 */
	private void updateEinsendegrund() {
		// Einsendegrund pro Programmart
		if (currentProbe.getVetprogrammartid() != null) {
			ArrayAdapter<VetEinsendegrundDTO> eiAdapter = new ArrayAdapter<VetEinsendegrundDTO>(
					this, android.R.layout.simple_dropdown_item_1line,
					DataUtil.getVetEinsendegruendeByProgrammart(currentProbe.getVetprogrammartid()));
			einsendeGrund.setAdapter(eiAdapter);
			if (currentProbe.getVeteinsendegrundid() != null) {
				VetEinsendegrundDTO ei = DataUtil.getVetEinsendegrundById(currentProbe.getVeteinsendegrundid());
				einsendeGrund.setSelection(((ArrayAdapter<VetEinsendegrundDTO>) einsendeGrund
					.getAdapter()).getPosition(ei));
			} else if (DataUtil.getLastProbennahmeInput() != null) {
				VetEinsendegrundDTO ei = DataUtil.getVetEinsendegrundById(DataUtil.getLastProbennahmeInput().getVeteinsendegrundid());
				einsendeGrund.setSelection(((ArrayAdapter<VetEinsendegrundDTO>) einsendeGrund
					.getAdapter()).getPosition(ei));
			}
		}
	}

	private void updateAnzahl() {
		// Anzahl eingeben
		if (DataUtil.getCurrentSau() != null
				&& (DataUtil.getCurrentSau() == null || vonAuswahl == null || vonAuswahl
						.getSelectedItemPosition() != 0)) {
			((TextView) findViewById(R.id.labelAnzahl))
					.setVisibility(View.VISIBLE);
			anzahl.setVisibility(View.VISIBLE);
			if (currentProbe.getAnzahl() != null) {
				anzahl.setText(currentProbe.getAnzahl().toString());
			}
			((TextView) findViewById(R.id.labelWurfauswahl)).setVisibility(View.VISIBLE);
			wurfAuswahl.setVisibility(View.VISIBLE);
	        List<KeyValue> serverListArr = new ArrayList<KeyValue>();
			
			// Offers litters 1 to lastWurf; unless the sow is suckling, her current litter is
			// excluded. For WurfNr 4 and not suckling the list is 1 to 3 with 3 selected; for
			// WurfNr 1 and not suckling it is empty and the selection index becomes -1.
			Integer lastWurf = DataUtil.getCurrentSau().getWurfNr();
			if(!DataUtil.getCurrentSau().getStatus().equals(Status.STATUS_SAEUGEND)){
				lastWurf = lastWurf-1;
			}
			for(int i = 1; i<=lastWurf ;i++){
				serverListArr.add(new KeyValue(String.valueOf(i), String.valueOf(i)));
			}
			
			ArrayAdapter<KeyValue> wurfAdapter = new ArrayAdapter<KeyValue>(
					this, android.R.layout.simple_spinner_item, serverListArr);
			wurfAuswahl.setAdapter(wurfAdapter);
			//cycle auf wurfnr setzen
			wurfAuswahl.setSelection(serverListArr.size()-1);
		} else {
			((TextView) findViewById(R.id.labelAnzahl)).setVisibility(View.GONE);
			anzahl.setVisibility(View.GONE);
			// Hiding the field also drops any stored count, so a count from an earlier choice is
			// not saved.
			currentProbe.setAnzahl(null);
			((TextView) findViewById(R.id.labelWurfauswahl)).setVisibility(View.GONE);
			wurfAuswahl.setVisibility(View.GONE);
		}
	}

	/**
	 * Copies every widget into currentProbe and starts persisting it; a BusinessException stops
	 * the save and reaches ButtonListener's dialog.
	 */
	private void probeSpeichern() throws BusinessException {
	
		currentProbe.setTierarztid(((TierarztDTO) tierarzt.getSelectedItem())
				.getId());
		if (quarantaene.isChecked()) {
			currentProbe.setQuarantaene(1);
		} else {
			currentProbe.setQuarantaene(0);
		}

		if (DataUtil.getCurrentSau() != null) {
			currentProbe.setSauid(DataUtil.getCurrentSau().getId());
			// Position 1 means only part of the group: the count comes from the text field and the
			// litter from its spinner. Any other position stores a count of 1. An empty or
			// unparsable count that yields null raises the mandatory-count error.
			if (vonAuswahl.getSelectedItemPosition() == 1) {
				currentProbe.setAnzahl(NumberUtil.getInteger(anzahl));
				currentProbe.setWurfnr(Integer.valueOf(((KeyValue) wurfAuswahl.getSelectedItem()).getKey()));
			} else {
				currentProbe.setAnzahl(1);
			}
			if(currentProbe.getAnzahl() == null){
				throw new BusinessException(getString(R.string.error_probennahme_anzahl_mandatory));
			}
		} else if (DataUtil.getCurrentEinzeltier() != null) {
			currentProbe.setEinzeltierid(DataUtil.getCurrentEinzeltier()
					.getId());
		} else if (DataUtil.getCurrentEber() != null) {
			currentProbe.setEberid(DataUtil.getCurrentEber().getId());
		}

		currentProbe.setVeteinsendegrundid(((VetEinsendegrundDTO) einsendeGrund
				.getSelectedItem()).getId());
		// The vaccination key is parsed as an integer, which is the same number fillFields later
		// uses as the spinner position.
		currentProbe.setImpfung(Integer.valueOf(((KeyValue) impfungAuswahl.getSelectedItem()).getKey()));
		if (anmerkung.getText()!=null) {
			currentProbe.setAnmerkung(anmerkung.getText().toString());
		} else {
			currentProbe.setAnmerkung(null);
		}

		// The selected animals are cleared right after the task is started, so this screen cannot
		// save the same animal twice without a new selection.
		new VetProbennahmePersistenceTask(this, true,null).execute(currentProbe, true);
		// zurück auf null
		DataUtil.setCurrentEber(null);
		DataUtil.setCurrentSau(null);
		DataUtil.setCurrentEinzeltier(null);
	}

	@Override
	public void writeHistory() throws BusinessException {
		HistoryDTO h = null;
		currentProbe = DataUtil.getLastVetProbennahme();
		if (currentProbe.getPk() != null) {
			h = DataUtil.getHistoryProbennahme(currentProbe.getPk(),
				HistoryDTO.AKTION_PROBENNAHME);
		}

		if (h == null) {
			h = new HistoryDTO();
		}
		h.setPkProbennahme(currentProbe.getPk());
		h.setAktion(HistoryDTO.AKTION_PROBENNAHME);
		h.setDatum(new Date());
		DataUtil.saveHistory(h);	

	}
}
