/*
 * Lets the user enter and save a pregnancy check result ("+", "-" or "?") for either the current
 * Sau's Belegung or the current Einzeltier. onCreate builds the views and shows or hides fields
 * depending on whether DataUtil has a current Sau. onResume loads the record through loadBelegung,
 * which calls fillFields, and starts a server-state check. The OK button leads to
 * belegungSpeichern, which copies the widget values back and hands the record to a persistence
 * task. The fields belegung and einzeltier are shared state: whichever is non-null decides the
 * branch taken by fillFields, belegungSpeichern and writeHistory.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrarel.spmobile.common.BelegungPersistenceTask;
import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.common.ConnectivityReceiver;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.EtInfoZeileHelper;
import com.dorrarel.spmobile.common.IServerStateListener;
import com.dorrarel.spmobile.common.KarteikartenUtil;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.NumberUtil;
import com.dorrarel.spmobile.common.SauInfoZeileHelper;
import com.dorrarel.spmobile.common.SelektionPersistenceTask;
import com.dorrarel.spmobile.common.ServerStateTask;
import com.dorrarel.spmobile.dto.BelegungDTO;
import com.dorrarel.spmobile.dto.HistoryDTO;
import com.dorrarel.spmobile.dto.KommentarDTO;
import com.dorrarel.spmobile.dto.KommentarListeDTO;
import com.dorrarel.spmobile.dto.ProjektDTO;
import com.dorrarel.spmobile.dto.ProjektListeDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements IServerStateListener so the ConnectivityReceiver created in onCreate can switch the
 * status LED, and IHistoryActivity for writeHistory.
 */
public class TraechtigkeitsKontrolleActivity extends Activity implements IServerStateListener,
		IHistoryActivity {

	private String TAG = "TraechtigkeitsKontrolleActivity";

	private ImageButton cancelButton;
	private ImageButton okButton;
	private ImageButton deleteButton;
	private ImageButton kkButton, notizButton;
	private ImageView serverState;
	private ConnectivityReceiver connectivityReceiver;
	private TextView fieldTitle;

	private TextView datum = null;

	private TextView eber1 = null;
	private TextView labelEber2 = null;
	private TextView eber2 = null;
	private TextView labelKommentar1 = null;
	private Spinner kommentar1 = null;
	private TextView labelKommentar2 = null;
	private Spinner kommentar2 = null;
	private TextView labelGruppe = null;
	private EditText fieldGruppe = null;

	private TextView labelPruefferkel = null;
	private CheckBox fieldPruefferkel = null;

	private Spinner tkErgebnis = null;

	private TextView labelNotiz = null;
	private EditText fieldNotiz = null;

	/**
	 * Both stay null until onResume runs loadBelegung, and loadBelegung sets only one of them.
	 * Because onResume reloads only while both are null, coming back to the screen keeps the
	 * loaded object and its unsaved edits.
	 */
	private BelegungDTO belegung = null;
	private SelektionDTO einzeltier = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		this.getActionBar().setCustomView(R.layout.action_bar_default);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.activity_tk);

		// A single listener instance serves every button; ButtonListener tells them apart by view
		// id.
		OnClickListener buttonListener = new ButtonListener();

		cancelButton = (ImageButton) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(buttonListener);
		okButton = (ImageButton) findViewById(R.id.okButton);
		okButton.setOnClickListener(buttonListener);
		deleteButton = (ImageButton) findViewById(R.id.deleteButton);
		// The delete button is wired to the shared listener but kept invisible on this screen, and
		// ButtonListener has no branch for its id.
		deleteButton.setVisibility(View.INVISIBLE);
		deleteButton.setOnClickListener(buttonListener);
		kkButton = (ImageButton) findViewById(R.id.kkButton);
		kkButton.setOnClickListener(buttonListener);
		notizButton = (ImageButton) findViewById(R.id.noteButton);
		notizButton.setOnClickListener(buttonListener);

		fieldTitle = (TextView) findViewById(R.id.fieldTitle);
		fieldTitle.setText(R.string.title_activity_tk);

		// The two info-line blocks are checked in turn. If both a current Sau and a current
		// Einzeltier exist, the second block runs last, so the Et info line ends up visible and
		// the Sau line gone.
		if (DataUtil.getCurrentSau() != null) {
			findViewById(R.id.infoZeileSau).setVisibility(View.VISIBLE);
			findViewById(R.id.infoZeileEt).setVisibility(View.GONE);
			SauInfoZeileHelper.fillFields(this);
		}

		if (DataUtil.getCurrentEinzeltier() != null) {
			findViewById(R.id.infoZeileSau).setVisibility(View.GONE);
			findViewById(R.id.infoZeileEt).setVisibility(View.VISIBLE);
			EtInfoZeileHelper.fillFields(this, DataUtil.getCurrentEinzeltier());
		}

		datum = (TextView) findViewById(R.id.datumBelegung);

		eber1 = (TextView) findViewById(R.id.fieldEber1);
		labelEber2 = (TextView) findViewById(R.id.labelEber2);
		eber2 = (TextView) findViewById(R.id.fieldEber2);

		labelKommentar1 = (TextView) findViewById(R.id.labelKommentar1Bel);
		kommentar1 = (Spinner) findViewById(R.id.kommentar1BelAuswahl);
		labelKommentar2 = (TextView) findViewById(R.id.labelKommentar2Bel);
		kommentar2 = (Spinner) findViewById(R.id.kommentar2BelAuswahl);

		labelGruppe = (TextView) findViewById(R.id.labelGruppeBel);
		fieldGruppe = (EditText) findViewById(R.id.fieldGruppeBel);

		labelPruefferkel = (TextView) findViewById(R.id.labelPruefferkel);
		fieldPruefferkel = (CheckBox) findViewById(R.id.pruefferkel);

		// The checkbox and its label stay visible only for an hbBetrieb configuration with a
		// current Sau. INVISIBLE keeps their layout space, unlike the GONE used further down.
		if (Configuration.hbBetrieb() && DataUtil.getCurrentSau() != null) {
		} else {
			fieldPruefferkel.setVisibility(View.INVISIBLE);
			labelPruefferkel.setVisibility(View.INVISIBLE);
		}

		tkErgebnis = (Spinner) findViewById(R.id.tkErgebnisAuswahl);

		labelNotiz = (TextView) findViewById(R.id.labelNotizBel);
		fieldNotiz = (EditText) findViewById(R.id.fieldNotizBel);

		// When notes are not editable the field is only disabled and greyed. It is still filled
		// from the Sau and still written back in belegungSpeichern.
		if (!Configuration.editNotiz()) {
			fieldNotiz.setEnabled(false);
			fieldNotiz.setBackgroundColor(getResources().getColor(R.color.gray));
		}

		serverState = (ImageView) findViewById(R.id.serverState);

		// The receiver is only created here; it is registered in onResume and unregistered in
		// onStop.
		this.connectivityReceiver = new ConnectivityReceiver(this);

		// Without a current Sau the Einzeltier branch of fillFields applies, and that branch never
		// fills these fields, so they are removed from the layout.
		if (DataUtil.getCurrentSau() == null) {
			labelEber2.setVisibility(View.GONE);
			eber2.setVisibility(View.GONE);
			labelKommentar1.setVisibility(View.GONE);
			kommentar1.setVisibility(View.GONE);
			labelKommentar2.setVisibility(View.GONE);
			kommentar2.setVisibility(View.GONE);
			labelGruppe.setVisibility(View.GONE);
			fieldGruppe.setVisibility(View.GONE);
			labelNotiz.setVisibility(View.GONE);
			fieldNotiz.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Loads only on the first resume; later resumes keep whatever the user has changed in the
		// widgets.
		if (belegung == null && einzeltier == null) {
			loadBelegung();
		}

		// Register connectivityReceiver to receive server state messages.
		LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver,
				new IntentFilter("com.dorrarel.spmobile.serverState"));
		// Registration comes before the check is started, and the receiver then drives
		// serverGoneOnline or serverGoneOffline.
		new ServerStateTask().execute(getBaseContext());

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unregister since the activity is about to be closed.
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
		// Green LED for an online server, red in serverGoneOffline below.
		serverState.setImageResource(R.drawable.ledgreen);
	}

	@Override
	public void serverGoneOffline() {
		serverState.setImageResource(R.drawable.ledred);
	}

	/**
	 * Each branch first looks up an existing AKTION_TK history entry for the Sau or the Einzeltier
	 * and reuses it, creating a new one only when the lookup returns null. Key, action and the
	 * current time are then set before saving.
	 */
	@Override
	public void writeHistory() throws BusinessException {

		HistoryDTO h = null;

		if (belegung != null) {
			h = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(), HistoryDTO.AKTION_TK);
			if (h == null) {
				h = new HistoryDTO();
			}
			h.setPkSau(DataUtil.getCurrentSau().getPk());
		} else {
			if (einzeltier != null) {
				h = DataUtil.getHistorySelektion(einzeltier.getPk(), HistoryDTO.AKTION_TK);
				if (h == null) {
					h = new HistoryDTO();
				}
				h.setPkSelektion(einzeltier.getPk());
			}
		}

		h.setAktion(HistoryDTO.AKTION_TK);
		h.setDatum(new Date());

		DataUtil.saveHistory(h);
	}

	/**
	 * A current Sau selects the Belegung path; otherwise the current Einzeltier is used. In both
	 * cases fillFields then fills the widgets from the chosen record.
	 */
	private void loadBelegung() {
		if (DataUtil.getCurrentSau() != null) {
			belegung = DataUtil.getCurrentBelegung();
		} else {
			einzeltier = DataUtil.getCurrentEinzeltier();
		}

		fillFields();
	}

	/**
	 * A Belegung without Eber1 is not shown at all: the else branch below opens an error dialog
	 * whose button closes the activity.
	 */
	private void fillFields() {
		if (belegung != null) {
			if (belegung.getEber1() != null) {

				datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(
						belegung.getDatum()));
				SauInfoZeileHelper.updateTage(this, new Date());

				eber1.setText(belegung.getEber1().toString());
				if (belegung.getEber2() != null) {
					eber2.setText(belegung.getEber2().toString());
				} else {
					eber2.setText(null);
				}

				// Comments of types 1 and 2 are offered in both comment spinners.
				List<Integer> typen = new ArrayList<Integer>();
				typen.add(1);
				typen.add(2);

				// The project lookup is dated by the current Wurf's getDatumAbf(), falling back to
				// today when that date is null.
				Date str = DataUtil.getCurrentWurf().getDatumAbf();
				if (str == null) {
					str = new Date();
				}

				ProjektListeDTO projekte = DataUtil.getProjekte(str);
				// Takes the id of the first project, or null when the list is missing or empty, so
				// comments are then loaded with a null project.
				Long project =
						(projekte == null || projekte.getProjekte().isEmpty()) ? null
								: ((ProjektDTO) projekte.getProjekte().get(0)).getId();

				KommentarListeDTO kommentare = DataUtil.loadKommentare(typen, project);

				// Inserts an empty KommentarDTO at position 0, so a spinner with no stored comment
				// rests on this blank entry.
				kommentare.add(0, new KommentarDTO());

				ArrayAdapter<KommentarDTO> adapter =
						new ArrayAdapter<KommentarDTO>(this,
								android.R.layout.simple_spinner_item, kommentare);

				// Both spinners share one adapter, so they offer identical entries and positions.
				kommentar1.setAdapter(adapter);
				kommentar2.setAdapter(adapter);

				if (belegung.getKommentar1() != null) {
					// getPosition finds the stored comment by equality with the adapter's entries.
					kommentar1.setSelection(adapter.getPosition(belegung.getKommentar1()));
				}
				if (belegung.getKommentar2() != null) {
					kommentar2.setSelection(adapter.getPosition(belegung.getKommentar2()));
				}

				if (DataUtil.getCurrentSau().getGruppe() != null) {
					fieldGruppe.setText(DataUtil.getCurrentSau().getGruppe().toString());
				}

				// Pruefferkel is stored as a number: only a value equal to 1 checks the box, and
				// null or any other value leaves it unchecked. belegungSpeichern writes it back as
				// 1 or 0.
				if (belegung.getPruefferkel() != null && belegung.getPruefferkel().equals(1)) {
					fieldPruefferkel.setChecked(true);
				} else {
					fieldPruefferkel.setChecked(false);
				}

				// Result values are matched as strings, e.g. a stored "-" selects position 1.
				List<String> tkErgebnisWerte = new ArrayList<String>();
				tkErgebnisWerte.add("+");
				tkErgebnisWerte.add("-");
				tkErgebnisWerte.add("?");

				ArrayAdapter<String> tkAdapter =
						new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
								tkErgebnisWerte);

				tkErgebnis.setAdapter(tkAdapter);

				if (belegung.getTkErgebnis() != null) {
					tkErgebnis.setSelection(tkAdapter.getPosition(belegung.getTkErgebnis()));
				}

				fieldNotiz.setText(DataUtil.getCurrentSau().getNotiz());

			} else {
				// The dialog's click listener finishes the activity, so the user cannot edit a
				// Belegung that has no Eber1.
				DialogUtil.showDialog(this, getString(R.string.error_tkkontrolle_eber),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								TraechtigkeitsKontrolleActivity.this.finish();
							}
						});
			}
		} else {
			// Einzeltier branch: only the date, the Eber and the result are shown; the second Eber
			// is cleared.
			datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(
					einzeltier.getBelegDatum()));

			eber1.setText(einzeltier.getEber().toString());
			eber2.setText(null);

			List<String> tkErgebnisWerte = new ArrayList<String>();
			tkErgebnisWerte.add("+");
			tkErgebnisWerte.add("-");
			tkErgebnisWerte.add("?");

			ArrayAdapter<String> tkAdapter =
					new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
							tkErgebnisWerte);

			tkErgebnis.setAdapter(tkAdapter);

			// getTraechtig() holds the same "+", "-" or "?" strings that the spinner offers.
			if (einzeltier.getTraechtig() != null) {
				tkErgebnis.setSelection(tkAdapter.getPosition(einzeltier.getTraechtig()));
			}
		}
	}

	/**
	 * Writes the widget values into whichever record fillFields displayed, then passes it to its
	 * persistence task with the flag true.
	 */
	private void belegungSpeichern() throws BusinessException {

		if (belegung != null) {
			// The blank position-0 entry is stored as a KommentarDTO too, not as null.
			belegung.setKommentar1((KommentarDTO) kommentar1.getSelectedItem());
			belegung.setKommentar2((KommentarDTO) kommentar2.getSelectedItem());

			if (fieldPruefferkel.isChecked()) {
				belegung.setPruefferkel(1);
			} else {
				belegung.setPruefferkel(0);
			}
			// The group and note belong to the current Sau itself, not to the Belegung, so they
			// are saved separately and only when the Sau reports itself dirty.
			DataUtil.getCurrentSau().setGruppe(NumberUtil.getInteger(fieldGruppe));

			DataUtil.getCurrentSau().setNotiz(fieldNotiz.getText().toString());

			if (DataUtil.getCurrentSau().isDirty()) {
				DataUtil.saveStammdatenLocal(DataUtil.getCurrentSau());
			}

			// The result is set last, just before the Belegung is handed to
			// BelegungPersistenceTask.
			belegung.setTkErgebnis((String) tkErgebnis.getSelectedItem());
			BelegungPersistenceTask belegungPersistenceTask =
					new BelegungPersistenceTask(this, true, null);
			belegungPersistenceTask.execute(belegung, true);
		} else {
			// Only the pregnancy result is written back to the Einzeltier; its other fields are
			// not shown on this screen.
			einzeltier.setTraechtig((String) tkErgebnis.getSelectedItem());
			SelektionPersistenceTask selatask = new SelektionPersistenceTask(this, true, null);
			selatask.execute(einzeltier, true);
		}

	}

	/**
	 * Dispatches clicks by view id. A BusinessException from saving shows its message in a dialog;
	 * any other exception is also logged before its message is shown.
	 */
	private class ButtonListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				if (v.getId() == cancelButton.getId()) {
					finish();
				} else if (v.getId() == okButton.getId()) {
					// The screen stays open after saving; only the cancel button calls finish()
					// here.
					belegungSpeichern();
				} else if (v.getId() == kkButton.getId()) {
					KarteikartenUtil.showKarteikarte(TraechtigkeitsKontrolleActivity.this, 0);
				} else if (v.getId() == notizButton.getId()) {
					NotizUtil.showNotiz(TraechtigkeitsKontrolleActivity.this);
				}
			} catch (BusinessException e) {
				DialogUtil.showDialog(TraechtigkeitsKontrolleActivity.this, e.getMessage());
			} catch (Exception e) {
				Log.e(TAG, "error in buttonlistener", e);
				DialogUtil.showDialog(TraechtigkeitsKontrolleActivity.this, e.getMessage());
			}
		}
	}

}
