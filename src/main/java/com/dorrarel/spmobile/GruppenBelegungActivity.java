/*
 * Records a Belegung for a batch of sows at once, with one editable row per sow plus group
 * controls that copy a date, first or second boar, or comment into every row. The sow list arrives
 * as the serializable "data" extra. fillFields builds one row view and one BelegungDTO per sow,
 * and every listener reaches its row through an index into selectedSauen, which must match the
 * child order of the row container. Listeners change the DTOs first and then call refreshRow to
 * copy the DTO values back into the views. Pressing OK validates every row and hands all DTOs to
 * GruppenBelegungPersistenceTask, whose CallbackHandler drops the rows of sows missing from the
 * returned list and rebinds the indices.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupMenu.OnMenuItemClickListener;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrarel.spmobile.spv4.common.ConnectivityReceiver;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DateUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.common.GruppenBelegungPersistenceTask;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.ProjekteUtil;
import com.dorrarel.spmobile.spv4.common.ServerStateTask;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.EberDTO;
import com.dorrarel.spmobile.spv4.dto.EberListeDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarListeDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektListeDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.Status;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.IHistoryActivity;
import com.dorrarel.spmobile.spv4.BelegungActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity, um Sauen gruppenweise zu belegen. 
 */
public class GruppenBelegungActivity extends Activity implements IServerStateListener, IHistoryActivity {

	private final String TAG = "GruppenBelegungActivity";

	private ImageButton cancelButton;

	private ImageButton okButton;

	private ImageButton notizButton;

	private ImageView serverState;

	private Button grpDatum = null;
	
	private AutoCompleteTextView eber1Auswahl = null;

	private AutoCompleteTextView eber2Auswahl = null;

	private Spinner kommentar1Grp = null;

	private EditText fieldGruppe = null;

	/**
	 * Null until the first fillFields call reads the intent extra, and onResume uses that null to
	 * build the rows only once. Its order must match the children of lstBelegungen, because rows
	 * are found by position.
	 */
	private List<SauDTO> selectedSauen = null;

	/**
	 * Holds one BelegungDTO per sow in selectedSauen, created in fillFields with only the sau id
	 * and number set. A present entry also tells fillFields that the sow's row view already
	 * exists.
	 */
	private Map<SauDTO, BelegungDTO> mapBelegungen = new HashMap<SauDTO, BelegungDTO>();

	private ConnectivityReceiver connectivityReceiver;

	/**
	 * Shows day and month only, so 3 May prints as 03.05. It is used for the row and group date
	 * buttons and for the dates inside validation messages.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM");

	/**
	 * Both comment adapters share one list whose first entry is an empty KommentarDTO. The small
	 * one feeds the row spinners and this one feeds the group spinner.
	 */
	ArrayAdapter<KommentarDTO> kommentarAdapter;

	ArrayAdapter<KommentarDTO> kommentarAdapterSmall;

	/**
	 * Date last picked in the group date dialog, used only to preset that dialog. It is null until
	 * then, so the dialog first opens on today.
	 */
	private Date gruppenDatum = null;

	public GruppenBelegungActivity() {
		super();
	}

	/** (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.action_bar_default);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_gruppenbelegung);
		ButtonListener buttonListener = new ButtonListener();
		cancelButton = (ImageButton) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(buttonListener);
		okButton = (ImageButton) findViewById(R.id.okButton);
		okButton.setOnClickListener(buttonListener);
		notizButton = (ImageButton) findViewById(R.id.noteButton);
		notizButton.setOnClickListener(buttonListener);
		TextView title = (TextView) findViewById(R.id.fieldTitle);
		title.setText(R.string.title_activity_belegung);
		grpDatum = (Button) findViewById(R.id.grpDatum);
		grpDatum.setOnClickListener(buttonListener);
		eber1Auswahl = (AutoCompleteTextView) findViewById(R.id.eber1AuswahlGrp);
		eber1Auswahl.setOnItemClickListener(new GrpEber1ItemClickListener());
		eber2Auswahl = (AutoCompleteTextView) findViewById(R.id.eber2AuswahlGrp);
		eber2Auswahl.setOnItemClickListener(new GrpEber2ItemClickListener());
		kommentar1Grp = (Spinner) findViewById(R.id.kommentar1AuswahlGrp);
		fieldGruppe = (EditText) findViewById(R.id.gruppe);
		serverState = (ImageView) findViewById(R.id.serverState);
		// The receiver is given this activity, which implements IServerStateListener. It is
		// registered in onResume and unregistered in onStop.
		connectivityReceiver = new ConnectivityReceiver(this);
		new ProjekteUtil(this, 1, 1);
	}

	/** (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 99 is the request code that DropDownListener passes when it opens the detail screen for
		// one row.
		if (requestCode == 99 ) {
		    if (resultCode == RESULT_OK) {
		    	// The detail screen works on the DTO handed over through DataUtil. Storing it
		    	// again under the current sow and redrawing that row shows the changes, and the
		    	// row is found by the sow's position in selectedSauen.
		    	mapBelegungen.put(DataUtil.getCurrentSau(), DataUtil.getCurrentBelegung());
		    	refreshRow(selectedSauen.indexOf(DataUtil.getCurrentSau()));
		    }
		    // The shared current sow, Belegung and Wurf are cleared whatever the result code is,
		    // so a later detail call starts without stale values.
		    DataUtil.setCurrentSau(null);
		    DataUtil.setCurrentBelegung(null);
		    DataUtil.setCurrentWurf(null);
		}
	}

	/**
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Rows are built only on the first resume. Returning from the detail screen or from any
		// other pause keeps the rows and their edited DTOs.
		if (selectedSauen == null) {
			fillFields();
		}
		LocalBroadcastManager.getInstance(GruppenBelegungActivity.this).
		registerReceiver(connectivityReceiver ,	new IntentFilter("com.dorrarel.spmobile.serverState"));
		// Started on every resume, after the receiver for the server state broadcast has been
		// registered.
		new ServerStateTask().execute(getBaseContext());
	}

	/**
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		LocalBroadcastManager.getInstance(GruppenBelegungActivity.this)
		.unregisterReceiver(connectivityReceiver);
		Log.d(TAG, "onstop");
	}

	/**
	 *  (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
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
	 * Zeigt Server als online an.
	 * 
	 * @see com.dorrarel.spmobile.common.IServerStateListener#serverGoneOnline()
	 */
	@Override
	public void serverGoneOnline() {
		serverState.setImageResource(R.drawable.ledgreen);
	}

	/**
	 * Zeigt Server als offline an.
	 * 
	 * @see com.dorrarel.spmobile.common.IServerStateListener#serverGoneOffline()
	 */
	@Override
	public void serverGoneOffline() {
		serverState.setImageResource(R.drawable.ledred);
	}

	/**
	 * Befüllt sämtliche Felder.
	 */
	private void fillFields() {
		// Each call reloads the boar and comment lists and builds new adapters. Rows that already
		// exist keep the adapters they were given when they were created.
		EberListeDTO eberliste = DataUtil.loadEber();
		EberDTO dummy = new EberDTO();
		// The empty EberDTO at position 0 gives the dropdown a blank first entry.
		eberliste.add(0, dummy);
		ArrayAdapter<EberDTO> eberAdapter = new ArrayAdapter<EberDTO>(this,
				android.R.layout.simple_dropdown_item_1line, eberliste);
		// Threshold 1 makes suggestions appear after the first typed character.
		eber1Auswahl.setThreshold(1);
		eber1Auswahl.setAdapter(eberAdapter);
		eber2Auswahl.setThreshold(1);
		eber2Auswahl.setAdapter(eberAdapter);

		// The group listener is detached while the spinner gets a new adapter and is reattached at
		// the end, so the selection reset caused by setAdapter is not copied to all rows.
		kommentar1Grp.setOnItemSelectedListener(null);
		List<Integer> types = new ArrayList<Integer>();
		types.add(1);
		types.add(2);
		ProjektListeDTO projekte = DataUtil.getProjekte(new Date());
		// Comments are loaded for the type values 1 and 2 and for the id of the first project
		// returned for today, or for no project when that list is null or empty.
		KommentarListeDTO kommentare = DataUtil.loadKommentare(types, (projekte == null || projekte.getProjekte().isEmpty()) ? null : ((ProjektDTO) projekte.getProjekte().get(0)).getId());
		// This entry has no id. The selected listeners and refreshRow treat a comment whose id is
		// null as no comment.
		kommentare.add(0, new KommentarDTO());
		kommentarAdapter = new ArrayAdapter<KommentarDTO>(this,
				android.R.layout.simple_spinner_item, kommentare);
		kommentarAdapterSmall = new ArrayAdapter<KommentarDTO>(this, R.layout.simple_spinner_item_small, kommentare);
		kommentar1Grp.setAdapter(kommentarAdapter);
		LinearLayout llBelegungen = (LinearLayout) findViewById(R.id.lstBelegungen);
		if (selectedSauen == null) {
			selectedSauen = (List<SauDTO>) getIntent().getExtras().getSerializable("data");
		}
		int cnt = 0;
		// cnt counts positions in selectedSauen. Because rows are added in the same order, it is
		// also each row's child index. On a later call, after a delete or a save callback, the
		// existing row at that child index is reused, so the views must already be in list order.
		for (SauDTO sauDTO : selectedSauen) {
			ItemHolder holder = null;
			//prüfen, ob die Sau schon vorhanden ist
			if (mapBelegungen.get(sauDTO) == null) {
				// A new row gets its own holder, stored as a view tag, and a fresh BelegungDTO.
				// Date, boars and comment stay null until the user sets them.
				LinearLayout linearLayout = (LinearLayout) this.getLayoutInflater().inflate(R.layout.item_gruppenbelegung, null);
				holder = new ItemHolder();
				holder.itmSauNr = (TextView) linearLayout.findViewById(R.id.itmSaunr);
				holder.itmWurfNr = (TextView) linearLayout.findViewById(R.id.itmWurfNr);
				holder.itmDatum = (Button) linearLayout.findViewById(R.id.itmDatum);
				holder.itmEber1 = (AutoCompleteTextView) linearLayout.findViewById(R.id.itmEber1);
				holder.itmEber1.setThreshold(1);
				holder.itmEber1.setAdapter(eberAdapter);
				holder.itmEber2 = (AutoCompleteTextView) linearLayout.findViewById(R.id.itmEber2);
				holder.itmEber2.setThreshold(1);
				holder.itmEber2.setAdapter(eberAdapter);
				holder.itmKommentar1 = (Spinner) linearLayout.findViewById(R.id.itmKommentar1);
				holder.itmKommentar1.setAdapter(kommentarAdapterSmall);
				holder.itmDetails = (Button) linearLayout.findViewById(R.id.itmDetail);
				holder.itmSauNr.setText(sauDTO.getSaunr());
				if (sauDTO.getWurfNr() != null) {
					holder.itmWurfNr.setText(sauDTO.getWurfNr().toString());
				}
				linearLayout.setTag(R.id.TAG_HOLDER, holder);
				linearLayout.setTag(R.id.TAG_INDEX, cnt);
				llBelegungen.addView(linearLayout);
				BelegungDTO toAdd = new BelegungDTO();
				toAdd.setSauId(sauDTO.getId());
				toAdd.setSauNr(sauDTO.getSaunr());
				mapBelegungen.put(sauDTO, toAdd);
			} else {
				// A reused row is fetched by child position. This relies on deleted rows having
				// been removed from the container in step with the list.
				LinearLayout linearLayout = (LinearLayout) llBelegungen.getChildAt(cnt);
				holder = (ItemHolder) linearLayout.getTag(R.id.TAG_HOLDER);
				linearLayout.setTag(R.id.TAG_INDEX, cnt);
			}
			// The index is stored on the date button and read back in its click handler. Like the
			// listeners below, it is set again on every call, because a deletion shifts all later
			// positions.
			holder.itmDatum.setTag(cnt);
			holder.itmDatum.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Integer index = (Integer) arg0.getTag(); 
					BelegungDTO belegung = mapBelegungen.get(selectedSauen.get(index));
					Calendar calendar = Calendar.getInstance();
					// Without a stored date the dialog opens on today.
					if (belegung.getDatum() != null) {
						calendar.setTime(belegung.getDatum());
					}
			    	DatePickerDialog dpd = new DatePickerDialog(GruppenBelegungActivity.this, new DateListener(index), 
			    			calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			        dpd.show();
				}
			});
			// Each listener captures cnt when it is created. fillFields replaces the listeners
			// after the list changes, so every row points at its current position.
			holder.itmEber1.setOnItemClickListener(new Eber1ItemClickListener(cnt));
			holder.itmEber1.setOnFocusChangeListener(new Eber1FocusListener(cnt));
			holder.itmEber2.setOnItemClickListener(new Eber2ItemClickListener(cnt));
			holder.itmEber2.setOnFocusChangeListener(new Eber2FocusListener(cnt));
			holder.itmKommentar1.setOnItemSelectedListener(new Kommentar1SelectedListener(cnt));
			holder.itmDetails.setOnClickListener(new DropDownListener(cnt));
			cnt++;
		}
		// Attached only after all rows are bound, so the listener records the spinner's position
		// at this moment.
		kommentar1Grp.setOnItemSelectedListener(new GrpKommentar1SelectedListener());
	}


	/**
	 * Speichert die Änderungen.
	 * 
	 * @throws BusinessException
	 */
	private void belegungSpeichern() throws BusinessException {
		// Errors from all sows are gathered into one newline-separated message instead of stopping
		// at the first one, so the user sees every incomplete row at once.
		String errors = "";
		for (SauDTO sauDTO : selectedSauen) {
			try {
				BelegungDTO toSave = mapBelegungen.get(sauDTO);
				// Eber1 and the date are required for each sow, while Eber2 and the comment are
				// optional.
				if (toSave.getEber1() == null) {
					throw new BusinessException(getString(R.string.error_belegung_eber_mandatory, toSave.getSauNr()));
				}
				if (toSave.getDatum() == null) {
					throw new BusinessException(getString(R.string.error_belegung_belegungsdatum_mandatory, toSave.getSauNr()));
				}
				// The group number from the text field is written to each sow that passed the
				// checks, and that sow is stored locally, even when another sow in the batch
				// failed.
				sauDTO.setGruppe(NumberUtil.getInteger(fieldGruppe));
				DataUtil.saveStammdatenLocal(sauDTO);
			} catch (Exception ex) {
				if (!"".equals(errors)) {
					errors += "\n";
				}
				errors += ex.getMessage();
			}
		}
		if (!"".equals(errors)) {
			DialogUtil.showDialog(this, errors);
		} else {
			// The task starts only when no sow failed. It receives a new list of all DTOs in
			// HashMap iteration order, not in list order, and reports back through
			// CallbackHandler.
			new GruppenBelegungPersistenceTask(
					GruppenBelegungActivity.this, new CallbackHandler(), 
					Boolean.TRUE).execute(new ArrayList<BelegungDTO>(mapBelegungen.values()));
		}
	}

	@Override
	public void writeHistory(Object o) throws BusinessException {
	}

	/**
	 * listener für sämtliche buttons.
	 */
	private class ButtonListener implements OnClickListener {
		public void onClick(View arg0) {
			try {

				// Focus is cleared first, so the focus listener of a boar field that is being
				// edited runs and resets its text before the dialog opens.
				if (arg0.getId() == grpDatum.getId()) {
					if  (getCurrentFocus() != null) {
						getCurrentFocus().clearFocus();
					}
					Calendar calendar = Calendar.getInstance();
					if (gruppenDatum != null) {
						calendar.setTime(gruppenDatum);
					}
					DatePickerDialog dpd = new DatePickerDialog(GruppenBelegungActivity.this, new GrpDateListener(), 
							calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
					dpd.show();
				}
				if (arg0.getId() == cancelButton.getId()) {
					setResult(RESULT_CANCELED);
					finish();
				} else if (arg0.getId() == okButton.getId()) {
					belegungSpeichern();
				} else if (arg0.getId() == notizButton.getId()) {
					NotizUtil.showNotiz(GruppenBelegungActivity.this);
				}
			} catch (BusinessException ex) {
				// A BusinessException message is shown as it is, while other exceptions are also
				// logged.
				DialogUtil.showDialog(GruppenBelegungActivity.this, ex.getMessage());
			} catch (Exception e) {
				Log.e(TAG, "error in buttonlistener", e);
				DialogUtil.showDialog(GruppenBelegungActivity.this, e.getMessage());
			}
		}
	}

	private class GrpEber1ItemClickListener implements OnItemClickListener {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The chosen boar becomes Eber1 of every sow and overwrites values picked in single
			// rows. Each row is then redrawn.
			EberDTO eber = (EberDTO) arg0.getAdapter().getItem(arg2);
			eber1Auswahl.setText(eber.getName());
			for (int i = 0; i < selectedSauen.size(); i++) {
				mapBelegungen.get(selectedSauen.get(i)).setEber1(eber);
				refreshRow(i);
			}
		}
	}

	private class GrpEber2ItemClickListener implements OnItemClickListener {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Works like the group Eber1 listener, but sets the second boar of every row.
			EberDTO eber = (EberDTO) arg0.getAdapter().getItem(arg2);
			eber2Auswahl.setText(eber.getName());
			for (int i = 0; i < selectedSauen.size(); i++) {
				mapBelegungen.get(selectedSauen.get(i)).setEber2(eber);
				refreshRow(i);
			}
		}
	}

	public class Kommentar1SelectedListener implements OnItemSelectedListener {
		private int index = 0;
		public Kommentar1SelectedListener(int index) {
			this.index = index;
		}
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			// The DTO changes only when the selection really differs: a comment with an id that is
			// not the stored one, or the empty entry while a comment is stored. Example: with no
			// stored comment, selecting position 0 changes nothing, so the callback that follows
			// refreshRow's own setSelection finds nothing to update.
			KommentarDTO current = (KommentarDTO) parent.getSelectedItem();
			if ((current.getId() != null && (mapBelegungen.get(selectedSauen.get(index)).getKommentar1() == null || !mapBelegungen
					.get(selectedSauen.get(index)).getKommentar1()
					.equals(current)))
					|| (current.getId() == null && mapBelegungen.get(selectedSauen.get(index)).getKommentar1() != null)) {
				// Choosing the empty entry stores null instead of the empty DTO.
				if (current.getId() != null) {
					mapBelegungen.get(selectedSauen.get(index)).setKommentar1(current);
				} else {
					mapBelegungen.get(selectedSauen.get(index)).setKommentar1(null);
				}
				refreshRow(index);
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
			// Another interface callback
		}
	}

	public class GrpKommentar1SelectedListener implements
	OnItemSelectedListener {
		// Position held when the listener is attached. The first callback after a new adapter
		// only repeats it and must not touch the rows.
		private int lastPos = kommentar1Grp.getSelectedItemPosition();
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			if (pos == lastPos) {
				return;
			}
			lastPos = pos;
			// Unlike the row listener, the group listener stores whatever is selected, including
			// the empty entry whose id is null. refreshRow shows that entry as position 0.
			KommentarDTO current = (KommentarDTO) parent.getSelectedItem();
			for (int i = 0; i < selectedSauen.size(); i++) {
				mapBelegungen.get(selectedSauen.get(i)).setKommentar1(current);
				refreshRow(i);
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
			// Another interface callback
		}
	}

	public class Eber1FocusListener implements OnFocusChangeListener {
		private int index = 0;

		public Eber1FocusListener(int index) {
			this.index = index;
		}
		public void onFocusChange(View v, boolean hasFocus) {
			// Runs only when focus is lost. The text is reset to the stored Eber1 name, or cleared
			// when none is stored, so typed text that was not picked from the dropdown never
			// reaches the DTO.
			if (!hasFocus) {
				if (mapBelegungen.get(selectedSauen.get(index)).getEber1() == null) {
					((AutoCompleteTextView) v).setText(null);
				} else {
					((AutoCompleteTextView) v)
					.setText(mapBelegungen.get(selectedSauen.get(index)).getEber1()
							.getName());
				}
			}
		}
	}

	public class Eber2FocusListener implements OnFocusChangeListener {
		private int index = 0;

		public Eber2FocusListener(int index) {
			this.index = index;
		}
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				AutoCompleteTextView ac = (AutoCompleteTextView) v;
				// A blank field clears the stored Eber2, so the second boar can be removed by
				// deleting its text. Any other text is replaced by the stored name, or cleared
				// when no boar is stored.
				if (ac.getText() == null || "".equals(ac.getText().toString().trim())) {
					mapBelegungen.get(selectedSauen.get(index)).setEber2(null);
				} else {
					if (mapBelegungen.get(selectedSauen.get(index)).getEber2() == null) {
						ac.setText(null);
					} else {
						ac.setText(mapBelegungen.get(selectedSauen.get(index)).getEber2()
								.getName());
					}
				}
			}
		}
	}

	private class DateListener implements OnDateSetListener {
		private int index;
		public DateListener(int index) {
			this.index = index;
		}
        public void onDateSet(DatePicker arg0, int year, int month, int day) {
        	try {
                Calendar calendar = Calendar.getInstance();                
                // The month from the picker counts from 0 like Calendar.MONTH, so it is passed on
                // unchanged. HOUR 0 together with AM_PM set to AM means midnight, so picking 3 May
                // at 15:42 gives 3 May 00:00:00.000.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.HOUR, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                calendar.set(Calendar.AM_PM, Calendar.AM);
				// Validation runs before the date is stored. A rejected date leaves the row's
				// previous date in place and shows the message.
				validateDatum(selectedSauen.get(index), calendar.getTime());
				mapBelegungen.get(selectedSauen.get(index)).setDatum(calendar.getTime());
				refreshRow(index);
        	} catch (Exception ex) {
        		DialogUtil.showDialog(GruppenBelegungActivity.this, ex.getMessage());
        	}
        }
	}

	private class GrpDateListener implements OnDateSetListener {
        public void onDateSet(DatePicker arg0, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.HOUR, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.AM_PM, Calendar.AM);
            // The group button and gruppenDatum take the new date even when some sows reject it.
            grpDatum.setText(dateFormat.format(calendar.getTime()));
            gruppenDatum = calendar.getTime();
            String errors = "";
            // Each sow is validated on its own: a valid sow gets the date, a rejected one has its
            // date cleared, and the messages are joined by newlines. Example: with three sows
            // where the second has a GebDatum after the chosen date, rows one and three show the
            // date, row two stays empty, and one message is shown.
            for (int i = 0; i < selectedSauen.size(); i++) {
            	try {
	            	SauDTO sauDTO = selectedSauen.get(i);
	    			validateDatum(sauDTO, calendar.getTime());
	    			mapBelegungen.get(selectedSauen.get(i)).setDatum(calendar.getTime());
	            } catch (BusinessException ex) {
	            	mapBelegungen.get(selectedSauen.get(i)).setDatum(null);
	            	if (!"".equals(errors)) {
	            		errors += "\n";
	            	}
	            	errors += ex.getMessage();
            	}
            }
            // All rows are redrawn before the dialog appears, so the cleared dates are visible
            // behind it.
            refreshList();
            if (!"".equals(errors)) {
            	DialogUtil.showDialog(GruppenBelegungActivity.this, errors);
            }
        }
	}

	private class Eber1ItemClickListener implements OnItemClickListener {
		private int index = 0;

		public Eber1ItemClickListener(int index) {
			this.index = index;
		}
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Stores the picked boar for this row only, and the group field keeps its text.
			EberDTO eber = (EberDTO) arg0.getAdapter().getItem(arg2);
			mapBelegungen.get(selectedSauen.get(index)).setEber1(eber);
			refreshRow(index);
		}
	}

	private class Eber2ItemClickListener implements OnItemClickListener {
		private int index = 0;

		public Eber2ItemClickListener(int index) {
			this.index = index;
		}
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			EberDTO eber = (EberDTO) arg0.getAdapter().getItem(arg2);
			mapBelegungen.get(selectedSauen.get(index)).setEber2(eber);
			refreshRow(index);
		}
	}

	/**
	 * Prüft das Belegungsdatum.
	 * 
	 * @param sauDTO
	 * @param date
	 * @throws BusinessException
	 */
	private void validateDatum(SauDTO sauDTO, Date date) throws BusinessException {
		// The checks run in this order and the first failing one throws. The 5-day limit is tested
		// through DateUtil.getDifferenceDays between the chosen date and now.
		if (DateUtil.getDifferenceDays(date, new Date()) > 5) {
			throw new BusinessException(getString(R.string.error_belegen_datum_max5));
		}
		// compareTo returning 1 means the stored date lies after the chosen date. A GebDatum,
		// EinstellDatum, last Belegung, Abferkel or Absetz date after the chosen date makes it
		// invalid, while an equal date passes.
		if (sauDTO.getGebDatum() != null && sauDTO.getGebDatum().compareTo(date) == 1) {
			throw new BusinessException(getString(R.string.error_belegen_datum_geburtsdatum, sauDTO.getSaunr(), dateFormat.format(date), dateFormat.format(sauDTO.getGebDatum())));
		}
		if (sauDTO.getEinstellDatum() != null && sauDTO.getEinstellDatum().compareTo(date) == 1) {
			throw new BusinessException(getString(R.string.error_belegen_datum_einstelldatum, sauDTO.getSaunr(), dateFormat.format(date), dateFormat.format(sauDTO.getEinstellDatum())));
		}
		// A date before the last Belegung is accepted only when the sow's status equals
		// Status.STATUS_BELEGT.
		if (sauDTO.getLetztesBelegungsDatum() != null && sauDTO.getLetztesBelegungsDatum().compareTo(date) == 1) {
			if (!sauDTO.getStatus().equals(Status.STATUS_BELEGT))
			throw new BusinessException(getString(R.string.error_belegen_datum_belegungsdatum, sauDTO.getSaunr(), dateFormat.format(date), dateFormat.format(sauDTO.getLetztesBelegungsDatum())));
		}
		if (sauDTO.getLetztesAbferkelDatum() != null && sauDTO.getLetztesAbferkelDatum().compareTo(date) == 1) {
			throw new BusinessException(getString(R.string.error_belegen_datum_abferkeldatum, sauDTO.getSaunr(), dateFormat.format(date), dateFormat.format(sauDTO.getLetztesAbferkelDatum())));
		}
		if (sauDTO.getLetztesAbsetzDatum() != null && sauDTO.getLetztesAbsetzDatum().compareTo(date) == 1) {
			throw new BusinessException(getString(R.string.error_belegen_datum_absetzdatum, sauDTO.getSaunr(), dateFormat.format(date), dateFormat.format(sauDTO.getLetztesAbsetzDatum())));
		}
	}

	/**
	 * Lädt eine Liste neu. 
	 */
	private void refreshList() {
		// Redraws every row from its DTO. It is used by the group date listener after all dates
		// have changed.
		for (int i = 0; i < selectedSauen.size(); i++) {
			refreshRow(i);
		}
	}

	/**
	 * Lädt eine Zeile neu.
	 * 
	 * @param row Die Zeile, die geladen werden soll.
	 */
	private void refreshRow(int row) {
		LinearLayout llBelegungen = (LinearLayout) findViewById(R.id.lstBelegungen);
		// The row view is found by child position and the DTO by list position, so both must refer
		// to the same sow.
		LinearLayout linearLayout = (LinearLayout) llBelegungen.getChildAt(row);
		ItemHolder holder = (ItemHolder) linearLayout.getTag(R.id.TAG_HOLDER);
		BelegungDTO belegung = mapBelegungen.get(selectedSauen.get(row));
		if (belegung.getDatum() != null) {
			holder.itmDatum.setText(dateFormat.format(belegung.getDatum()));
		} else {
			holder.itmDatum.setText(null);
		}
		if (belegung.getEber1() != null) {
			holder.itmEber1.setText(belegung.getEber1().getName());
		} else {
			holder.itmEber1.setText(null);
		}
		if (belegung.getEber2() != null) {
			holder.itmEber2.setText(belegung.getEber2().getName());
		} else {
			holder.itmEber2.setText(null);
		}
		if (belegung.getKommentar1() == null || belegung.getKommentar1().getId() == null) {
			// Position 0 is the empty comment entry. Otherwise the position comes from the row's
			// own adapter, which looks up the stored KommentarDTO.
			holder.itmKommentar1.setSelection(0);
		} else {
			holder.itmKommentar1.setSelection(((ArrayAdapter<KommentarDTO>) holder.itmKommentar1.getAdapter()).getPosition(belegung.getKommentar1()));
		}
	}


	/**
	 * Zusammenhalten von Datenobjekten bei der UI.
	 */
	class ItemHolder {
		/**
		 * Holds the views of one row, so the listeners and refreshRow need not look them up again.
		 * It is stored on the row layout under TAG_HOLDER.
		 */
		TextView itmSauNr;
		TextView itmWurfNr;
		Button itmDatum;
		AutoCompleteTextView itmEber1;
		AutoCompleteTextView itmEber2;
		Spinner itmKommentar1;
		Button itmDetails;
	}

	/**
	 * Listener für die Buttons auf den Zeilen.
	 */
	public class DropDownListener implements OnClickListener {
		private final int index;
		public DropDownListener(int index) {
			this.index = index;
		}		
		public void onClick(View view) {
			// The menu is built with the application context and anchored on the clicked row
			// button.
			final PopupMenu menu = new PopupMenu(getApplicationContext(), view);
			MenuInflater inflater = menu.getMenuInflater();
			inflater.inflate(R.menu.gruppenbuchung, menu.getMenu());
			menu.setOnMenuItemClickListener(new OnMenuItemClickListener() {
				public boolean onMenuItemClick(MenuItem item) {
					if (item.getItemId() == R.id.item_delete) {
						// Deleting removes the view, the DTO and the list entry for the same
						// position, which keeps the three aligned. fillFields then rebinds every
						// later row to its new, lower index.
						LinearLayout llBelegungen = (LinearLayout) findViewById(R.id.lstBelegungen);
						llBelegungen.removeViewAt(index);
						mapBelegungen.remove(selectedSauen.get(index));
						selectedSauen.remove(index);
						fillFields();
					} else if (item.getItemId() == R.id.item_details) {
						// The detail screen gets the sow, its DTO and a fresh WurfDTO through
						// DataUtil's shared current values. Its result comes back to
						// onActivityResult with request code 99.
						DataUtil.setCurrentSau(selectedSauen.get(index));
						DataUtil.setCurrentBelegung(mapBelegungen.get(selectedSauen.get(index)));
						DataUtil.setCurrentWurf(new WurfDTO());
				    	Intent intent = new Intent(getApplicationContext(), BelegungActivity.class);
				    	intent.putExtra("mode", 2);
				    	GruppenBelegungActivity.this.startActivityForResult(intent, 99);
					}
					return true;
				}
			});
			menu.show();
		}
	}
	
	/**
	 * Callback bei der Speicherung der Belegungen.
	 */
	class CallbackHandler extends Handler {
		public void handleMessage(Message message) {
			// Only a message whose what field is 1 is handled. Its bundle entry "data" holds the
			// returned BelegungDTO list.
			if (message.what == 1) {
				@SuppressWarnings("unchecked")
				List<BelegungDTO> result = (List<BelegungDTO>) message.getData().get("data"); 
				List<SauDTO> remaining = new ArrayList<SauDTO>();
				LinearLayout llBelegungen = (LinearLayout) findViewById(R.id.lstBelegungen);
				// A sow stays when some returned DTO has the same SauNr. The row of a dropped sow
				// is removed at remaining.size(), which is the index of the current sow's row
				// after the earlier removals. Example: for sows A, B and C with only B returned,
				// A's row is removed at 0, B is kept, and C's row is removed at 1, leaving only
				// B's row.
				for (SauDTO sau : selectedSauen) {
					boolean found = false;
					for (BelegungDTO belegungDTO : result) {
						if (sau.getSaunr().equals(belegungDTO.getSauNr())) {
							found = true;
							break;
						}
					}
					if (!found) {
						llBelegungen.removeViewAt(remaining.size());
						mapBelegungen.remove(sau);
					} else {
						remaining.add(sau);
					}
				}
				// The new list keeps the order the rows had before.
				selectedSauen = remaining;
				// fillFields reuses the remaining rows, rebinds their listener indices and reloads
				// the adapters.
				fillFields();
			}
		}
	}
}
