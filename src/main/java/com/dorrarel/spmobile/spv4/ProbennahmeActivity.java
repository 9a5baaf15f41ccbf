/*
 * Shows and saves a form for one sample record (VetProbennahmeDTO) tied to whichever current Sau,
 * Einzeltier or Eber DataUtil holds. onCreate binds the views and calls fillFields, which fills
 * each field from the record being edited, else from DataUtil's last input, else from a default.
 * Choosing a Programmart reloads the Einsendegrund list, and the "von" choice shows or hides the
 * count and litter fields. The OK button runs probeSpeichern, which copies the widgets into
 * currentProbe, starts VetProbennahmePersistenceTask and clears the current animals. A
 * ConnectivityReceiver registered in onResume and unregistered in onStop drives the server state
 * LED through the IServerStateListener callbacks.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.adapter.MyArrayAdapter;
import com.dorrarel.spmobile.spv4.common.ConnectivityReceiver;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.DropDownUtil;
import com.dorrarel.spmobile.spv4.common.EberInfoZeileHelper;
import com.dorrarel.spmobile.spv4.common.EtInfoZeileHelper;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.KarteikartenUtil;
import com.dorrarel.spmobile.spv4.common.KeyValue;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.SauInfoZeileHelper;
import com.dorrarel.spmobile.spv4.common.ServerStateTask;
import com.dorrarel.spmobile.spv4.common.VetProbennahmePersistenceTask;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.dto.Status;
import com.dorrarel.spmobile.spv4.dto.TierarztDTO;
import com.dorrarel.spmobile.spv4.dto.VetEinsendegrundDTO;
import com.dorrarel.spmobile.spv4.dto.VetProbennahmeDTO;
import com.dorrarel.spmobile.spv4.dto.VetProgrammartDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements IServerStateListener so the receiver can switch the LED, and IHistoryActivity so
 * writeHistory can record a history entry for a saved sample.
 */
public class ProbennahmeActivity extends Activity implements IServerStateListener, IHistoryActivity {

	private String TAG = "ProbennahmeActivity";

	private ImageButton cancelButton;
	private ImageButton okButton;
	
	/**
	 * Created once in onCreate, then registered in each onResume and unregistered in each onStop,
	 * so the two calls must stay paired.
	 */
	private ConnectivityReceiver connectivityReceiver;

	private ImageButton deleteButton;
	private ImageButton kkButton;
	private ImageButton notizButton;
	
	private ImageView serverState;

	private TextView fieldTitle;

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

	/**
	 * The record being edited. fillFields sets it from DataUtil or as a new instance. The
	 * listeners and probeSpeichern change it, and writeHistory replaces it with the item it
	 * receives.
	 */
	private VetProbennahmeDTO currentProbe = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		this.getActionBar().setCustomView(R.layout.action_bar_default);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_probennahme);

		ButtonListener bl = new ButtonListener();

		// handle buttons
		cancelButton = (ImageButton) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(bl);
		okButton = (ImageButton) findViewById(R.id.okButton);
		okButton.setOnClickListener(bl);
		deleteButton = (ImageButton) findViewById(R.id.deleteButton);
		// The delete button stays hidden on this screen, while the card and note buttons are
		// shown.
		deleteButton.setVisibility(View.GONE);
		deleteButton.setOnClickListener(bl);
		kkButton = (ImageButton) findViewById(R.id.kkButton);
		kkButton.setVisibility(View.VISIBLE);
		kkButton.setOnClickListener(bl);
		notizButton = (ImageButton) findViewById(R.id.noteButton);
		notizButton.setOnClickListener(bl);
		
		fieldTitle = (TextView) findViewById(R.id.fieldTitle);
		fieldTitle.setText(R.string.title_activity_probennahme);

		// The three checks are not exclusive, so the last one that matches decides the visible
		// info row: if both a Sau and an Eber are current, the Eber row wins.
		if (DataUtil.getCurrentSau() != null) {
			findViewById(R.id.infoZeileSau).setVisibility(View.VISIBLE);
			findViewById(R.id.infoZeileEt).setVisibility(View.GONE);
			findViewById(R.id.infoZeileEber).setVisibility(View.GONE);
			SauInfoZeileHelper.fillFields(this);
		}

		if (DataUtil.getCurrentEinzeltier() != null) {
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
		
		tierarzt = (Spinner) findViewById(R.id.taAuswahl);
		datum = (Button) findViewById(R.id.probenDatum);
		datum.setOnClickListener(bl);
		programmart = (Spinner) findViewById(R.id.programmartAuswahl);
		// Each selection copies the chosen Programmart id into currentProbe and reloads the
		// Einsendegrund spinner for it.
		programmart.setOnItemSelectedListener(new ProgrammartSelectedListener());
		einsendeGrund = (Spinner) findViewById(R.id.grundAuswahl);
		vonAuswahl = (Spinner) findViewById(R.id.vonAuswahl);
		// Switching between the two "von" options reruns updateAnzahl, which shows or hides the
		// count and litter fields.
		vonAuswahl.setOnItemSelectedListener(new MyItemSelectedListener());
		anzahl = (EditText) findViewById(R.id.anzahl);
		quarantaene = (CheckBox) findViewById(R.id.quarantaene);
		impfungAuswahl = (Spinner) findViewById(R.id.impfungAuswahl);
		wurfAuswahl = (Spinner) findViewById(R.id.wurfAuswahl);
		anmerkung = (EditText) findViewById(R.id.anmerkung);
		serverState = (ImageView) findViewById(R.id.serverState);

		// fillFields must run last, because it reads and writes every view field assigned above.
		connectivityReceiver = new ConnectivityReceiver(this);
		fillFields();
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The registerReceiver overload that takes flags only exists from API 26, so older devices
		// use the two-argument form.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
			registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
		}else{
			registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"),
					Context.RECEIVER_EXPORTED);
		}
		// Starts a fresh server state check on every resume, so the LED does not have to wait for
		// the next broadcast.
		ServerStateTask task = new ServerStateTask();
		task.execute(getBaseContext());
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Matches the registration in onResume; the receiver must be registered at this point or
		// unregisterReceiver throws.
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

	/**
	 * server online
	 */
	@Override
	public void serverGoneOnline() {
		serverState.setImageResource(R.drawable.ledgreen);
	}

	/**
	 * server offline
	 */
	@Override
	public void serverGoneOffline() {
		serverState.setImageResource(R.drawable.ledred);
	}
	
	
	/**
	 * set/update history item
	 */
	@Override
	public void writeHistory(Object item) throws BusinessException
	{
		// A sample without a pk skips the lookup and gets a new HistoryDTO with a null
		// pkProbennahme. A sample with a pk reuses its existing history entry if one exists.
		// Either way the date is set to now and the entry is saved.
		currentProbe = (VetProbennahmeDTO)item;
		
		HistoryDTO history = null;
		
		if (currentProbe.getPk() != null)
		{
			history = DataUtil.getHistoryProbennahme(currentProbe.getPk(), HistoryDTO.AKTION_PROBENNAHME);
		}
		
		if (history == null)
		{
			history = new HistoryDTO();
		}
		
		history.setPkProbennahme(currentProbe.getPk());
		history.setAktion(HistoryDTO.AKTION_PROBENNAHME);
		history.setDatum(new Date());
		
		DataUtil.saveHistory(history);
	}

	/**
	 * fill form fields
	 */
	private void fillFields() {

		try {

			// Used as the fallback for each field that currentProbe leaves null, so the previous
			// entry's choices carry over.
			VetProbennahmeDTO lastProbe = DataUtil.getLastProbennahmeInput();
			
			if (DataUtil.getCurrentProbennahme() != null) {
				currentProbe = DataUtil.getCurrentProbennahme();
			} else {
				currentProbe = new VetProbennahmeDTO();
			}

			List<TierarztDTO> objTierarzt = DataUtil.getTieraerzte();
			// Without a Tierarzt, the throw skips every later field; the catch at the end shows
			// the message and the form stays partly filled.
			if (objTierarzt == null || objTierarzt.isEmpty())
			{
				throw new BusinessException(getString(R.string.error_probennahme_no_ta_assigned));
			}
				
			DropDownUtil.setAdapter(this, tierarzt, objTierarzt);

			if (currentProbe.getTierarztid() != null) {
				TierarztDTO ta = DataUtil.getTierarztById(currentProbe.getTierarztid());
				// Finds the position through the adapter so the spinner selects the entry equal to
				// the looked-up DTO.
				tierarzt.setSelection(((MyArrayAdapter) tierarzt.getAdapter()).getPosition(ta));
			} else if (lastProbe != null) {
				TierarztDTO ta = DataUtil.getTierarztById(lastProbe.getTierarztid());
				tierarzt.setSelection(((MyArrayAdapter) tierarzt.getAdapter()).getPosition(ta));
			}

			// The date comes from currentProbe, else from the last input, else today, and is
			// written back so currentProbe always has a date after this block.
			if (currentProbe.getDatum() == null) {
				if (lastProbe != null) {
					datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(lastProbe.getDatum()));
					currentProbe.setDatum(lastProbe.getDatum());
				} else {
					Calendar cal = Calendar.getInstance();
					datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(cal.getTime()));
					currentProbe.setDatum(cal.getTime());
				}
			} else {
				datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(currentProbe.getDatum()));
			}

			// The box is checked when the current probe has quarantine 1, or when it has no value
			// and the last probe has quarantine 1. Any other value leaves it unchecked.
			if (currentProbe.getQuarantaene() != null && currentProbe.getQuarantaene().equals(1)) {
				quarantaene.setChecked(true);
			} else if (currentProbe.getQuarantaene() == null && lastProbe != null && lastProbe.getQuarantaene().equals(1)) {
				quarantaene.setChecked(true);
			} else {
				quarantaene.setChecked(false);
			}

			List<VetProgrammartDTO> items = DataUtil.getVetProgrammarten();
			DropDownUtil.setAdapter(this, programmart, items);

			if (currentProbe.getVetprogrammartid() != null) {
				VetProgrammartDTO vpa = DataUtil.getVetProgrammartById(currentProbe.getVetprogrammartid());
				programmart.setSelection(((MyArrayAdapter) programmart.getAdapter()).getPosition(vpa));
			} else if (lastProbe != null) {
				VetProgrammartDTO vpa = DataUtil.getVetProgrammartById(lastProbe.getVetprogrammartid());
				programmart.setSelection(((MyArrayAdapter) programmart.getAdapter()).getPosition(vpa));
			} else {
				// With neither a current nor a last value, the first Programmart becomes the
				// default. This needs a non-empty list, because getItem(0) is called.
				currentProbe.setVetprogrammartid(((VetProgrammartDTO) programmart.getAdapter().getItem(0)).getId());
			}

			if (DataUtil.getCurrentSau() != null)
			{
				LinearLayout probenAuswahl = (LinearLayout) findViewById(R.id.probenAuswahl);
				probenAuswahl.setVisibility(View.VISIBLE);
	
				String[] optionen = getResources().getStringArray(R.array.items_probevon);
				List<KeyValue> kvOptionen = new ArrayList<KeyValue>();
				for (String option : optionen) {
					// Each array entry has the form "key:label": part 0 becomes the key and part 1
					// the shown text. An entry without a colon would fail at nvP[1].
					String[] nvP = option.split(":");
					kvOptionen.add(new KeyValue(nvP[0], nvP[1]));
				}
	
				DropDownUtil.setAdapter(this, vonAuswahl, kvOptionen);
	
				// compareTo returns 1 only when anzahl is greater than 1. For example, anzahl 3
				// selects position 1, while 1 or null selects position 0.
				if (currentProbe.getAnzahl() != null && currentProbe.getAnzahl().compareTo(1) == 1) {
					vonAuswahl.setSelection(1);
				} else {
					vonAuswahl.setSelection(0);
				}
			}
			else
			{
				// Without a current Sau there is no "von" choice and no litter list, so both
				// layouts are hidden.
				LinearLayout probenAuswahl = (LinearLayout) findViewById(R.id.probenAuswahl);
				probenAuswahl.setVisibility(View.GONE);
				
				LinearLayout wurfAuswahlLayout = (LinearLayout) findViewById(R.id.wurfAuswahlLayout);
				wurfAuswahlLayout.setVisibility(View.GONE);
			}

			List<KeyValue> kvOptionen = new ArrayList<KeyValue>();
			String[] optionen = getResources().getStringArray(R.array.items_impfung);
			for (String option : optionen) {
				String[] nvP = option.split(":");
				kvOptionen.add(new KeyValue(nvP[0], nvP[1]));
			}
			DropDownUtil.setAdapter(this, impfungAuswahl, kvOptionen);

			if (currentProbe.getImpfung() != null) {
				// The stored impfung value is used directly as a spinner position. probeSpeichern
				// stores the selected key, so keys in items_impfung must equal their positions for
				// a value to come back to the same entry.
				impfungAuswahl.setSelection(currentProbe.getImpfung().intValue());
			} else if (lastProbe != null) {
				impfungAuswahl.setSelection(lastProbe.getImpfung().intValue());
			}

			if (currentProbe.getAnmerkung() != null) {
				anmerkung.setText(currentProbe.getAnmerkung());
			} else {
				anmerkung.setText(null);
			}

			// Runs after the Programmart id is settled, because the reason list depends on it.
			// updateAnzahl comes last because it reads the vonAuswahl selection made above.
			updateEinsendegrund();

			updateAnzahl();

		} catch (BusinessException e) {
			DialogUtil.showDialog(this, e.getMessage());
		}

	}

	/**
	 * load the einsendegruende of the selected programmart
	 */
	private void updateEinsendegrund() {
		// The id is resolved to a Programmart to get its pk, and the reasons for that pk fill the
		// spinner. The current reason is selected if set, else the last input's reason. With a
		// null id the spinner is left unchanged.
		if (currentProbe.getVetprogrammartid() != null) {
			List<VetEinsendegrundDTO> items = DataUtil
					.getVetEinsendegruendeByProgrammart(DataUtil.getVetProgrammartById(currentProbe.getVetprogrammartid()).getPk());
			DropDownUtil.setAdapter(this, einsendeGrund, items);
			if (currentProbe.getVeteinsendegrundid() != null) {
				VetEinsendegrundDTO ea = DataUtil.getVetEinsendegrundById(currentProbe.getVeteinsendegrundid());
				einsendeGrund.setSelection(((MyArrayAdapter) einsendeGrund.getAdapter()).getPosition(ea));
			} else if (DataUtil.getLastProbennahmeInput() != null) {
				VetEinsendegrundDTO ea = DataUtil
						.getVetEinsendegrundById(DataUtil.getLastProbennahmeInput().getVeteinsendegrundid());
				einsendeGrund.setSelection(((MyArrayAdapter) einsendeGrund.getAdapter()).getPosition(ea));
			}
		}

	}

	private void updateAnzahl() {

		// Count and litter are hidden unless a Sau is current and "von" is at position 1. Hiding
		// also clears anzahl, so a stale count is not kept.
		if (DataUtil.getCurrentSau() == null || (DataUtil.getCurrentSau() != null && vonAuswahl != null
				&& vonAuswahl.getSelectedItemPosition() == 0)) {
			TextView label = (TextView) findViewById(R.id.labelAnzahl);
			label.setVisibility(View.GONE);
			anzahl.setVisibility(View.GONE);
			currentProbe.setAnzahl(null);
			
			label = (TextView) findViewById(R.id.labelWurfauswahl);
			label.setVisibility(View.GONE);
			wurfAuswahl.setVisibility(View.GONE);
			
		} else {
			TextView label = (TextView) findViewById(R.id.labelAnzahl);
			label.setVisibility(View.VISIBLE);
			anzahl.setVisibility(View.VISIBLE);
			if (currentProbe.getAnzahl() != null) {
				anzahl.setText(currentProbe.getAnzahl().toString());
			}

			label = (TextView) findViewById(R.id.labelWurfauswahl);
			label.setVisibility(View.VISIBLE);
			wurfAuswahl.setVisibility(View.VISIBLE);
			
			List<KeyValue> kvWuerfe = new ArrayList<KeyValue>();
			// Litters run from 1 to the Sau's WurfNr, one fewer unless its status is
			// STATUS_SAEUGEND. For example, WurfNr 4 gives 1–4 while saeugend and 1–3 otherwise.
			// The last litter is preselected, and a maximum of 0 leaves the list empty.
			Integer lastWurfnr = DataUtil.getCurrentSau().getWurfNr();
			if (!DataUtil.getCurrentSau().getStatus().equals(Status.STATUS_SAEUGEND))
			{
				lastWurfnr = lastWurfnr - 1;
			}
			
			for (int ii = 1; ii <= lastWurfnr; ii++)
			{
				kvWuerfe.add(new KeyValue(String.valueOf(ii), String.valueOf(ii)));
			}

			DropDownUtil.setAdapter(this, wurfAuswahl, kvWuerfe);
			wurfAuswahl.setSelection(kvWuerfe.size() - 1);
		}

	}

	/**
	 * Only year, month and day are replaced, so the stored Date keeps the time of day at which the
	 * dialog was confirmed.
	 */
	private class DateListener implements DatePickerDialog.OnDateSetListener {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Do something with the date chosen by the user
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, monthOfYear);
			cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			currentProbe.setDatum(cal.getTime());
			datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(currentProbe.getDatum()));
		}
	}

	private class MyItemSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			updateAnzahl();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			// nothing to do
		}

	}

	private class ProgrammartSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			// The id is read from the spinner's selected item rather than the pos argument, then
			// the reason list is rebuilt for that Programmart.
			currentProbe.setVetprogrammartid(((VetProgrammartDTO) programmart.getSelectedItem()).getId());
			updateEinsendegrund();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			// nothing to do
		}

	}

	/**
	 * collect the form values and persist the probe
	 */
	private void probeSpeichern() throws BusinessException {

		// Copies each widget into currentProbe. An exception here reaches ButtonListener, which
		// shows it in a dialog before anything is persisted.
		currentProbe.setTierarztid(((TierarztDTO) tierarzt.getSelectedItem()).getId());

		if(quarantaene.isChecked()){
			currentProbe.setQuarantaene(1);
		}else{
			currentProbe.setQuarantaene(0);
		}

		if (DataUtil.getCurrentSau() != null) {
			currentProbe.setSauid(DataUtil.getCurrentSau().getId());

			// Position 1 takes the count from the text field and the litter number from the
			// selected key. Any other position fixes the count at 1 and leaves the litter number
			// as it was.
			if (vonAuswahl.getSelectedItemPosition() == 1) {
				currentProbe.setAnzahl(NumberUtil.getInteger(anzahl));
				KeyValue kv = (KeyValue)wurfAuswahl.getSelectedItem();
				currentProbe.setWurfnr(Integer.valueOf((String) kv.getKey()));
			} else {
				currentProbe.setAnzahl(1);
			}

			// A count that NumberUtil turns into null stops the save with a message and nothing is
			// persisted.
			if (currentProbe.getAnzahl() == null) {
				throw new BusinessException(getString(R.string.error_probennahme_anzahl_mandatory));
			}

		} else if (DataUtil.getCurrentEinzeltier() != null) {
			currentProbe.setEinzeltierid(DataUtil.getCurrentEinzeltier().getId());
		} else if (DataUtil.getCurrentEber() != null) {
			currentProbe.setEberid(DataUtil.getCurrentEber().getId());
		}

		currentProbe.setVeteinsendegrundid(((VetEinsendegrundDTO) einsendeGrund.getSelectedItem()).getId());
		
		KeyValue kv = (KeyValue)impfungAuswahl.getSelectedItem();
		// Keys of items_impfung are parsed as integers, so every key in that array must be
		// numeric.
		currentProbe.setImpfung(Integer.valueOf((String) kv.getKey()));

		if (anmerkung.getText() != null) {
			currentProbe.setAnmerkung(anmerkung.getText().toString());
		} else {
			currentProbe.setAnmerkung(null);
		}

		// The sample and Boolean.TRUE are handed to the task as its parameters.
		Object[] params = new Object[] { currentProbe, Boolean.TRUE };
		new VetProbennahmePersistenceTask(this, Boolean.TRUE, null).execute(params);

		// The current animals are cleared right after the task is started, so a later screen
		// starts without a selected animal.
		DataUtil.setCurrentEber(null);
		DataUtil.setCurrentSau(null);
		DataUtil.setCurrentEinzeltier(null);
	}

	/**
	 * button listener
	 */
	private class ButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {

			try {
				// Each branch matches one view id and returns at once, so only one action runs per
				// click.
				if (view.getId() == cancelButton.getId()) {
					finish();
					return;
				}

				if (view.getId() == okButton.getId()) {
					probeSpeichern();
					return;
				}

				if (view.getId() == kkButton.getId()) {
					KarteikartenUtil.showKarteikarte(ProbennahmeActivity.this, 0);
					return;
				}
				
				if (view.getId() == notizButton.getId()) {
					NotizUtil.showNotiz(ProbennahmeActivity.this);
					return;
				}

				if (view.getId() == datum.getId()) {
					Calendar cal = Calendar.getInstance();
					// The dialog opens on the sample's date, or on today if no date is set yet.
					if (currentProbe != null && currentProbe.getDatum() != null) {
						cal.setTime(currentProbe.getDatum());
					}

					DatePickerDialog dialog = new DatePickerDialog(ProbennahmeActivity.this, new DateListener(),
							cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
					dialog.show();
					return;
				}

			} catch (BusinessException e) {
				DialogUtil.showDialog(ProbennahmeActivity.this, e.getMessage());
			} catch (Exception e) {
				Log.e(TAG, "error in buttonlistener", e);
				DialogUtil.showDialog(ProbennahmeActivity.this, e.getMessage());
			}
		}
	}

}
