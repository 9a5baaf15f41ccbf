/*
 * Shows and records a check result ("+", "-" or "?") for either the current sow's Belegung or,
 * when no sow is current, the current Einzeltier selection, both taken from DataUtil. onCreate
 * builds the screen and hides the sow-only fields when no sow is current. The first onResume loads
 * one of the two records into the belegung or einzeltier field and fills the widgets. The OK
 * button writes the widget values back and starts a background persistence task. Between onResume
 * and onStop a ConnectivityReceiver is registered, and it switches the server-state LED through
 * serverGoneOnline and serverGoneOffline.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.adapter.MyArrayAdapter;
import com.dorrarel.spmobile.spv4.common.BelegungPersistenceTask;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.ConnectivityReceiver;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.DropDownUtil;
import com.dorrarel.spmobile.spv4.common.EtInfoZeileHelper;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.KarteikartenUtil;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.SauInfoZeileHelper;
import com.dorrarel.spmobile.spv4.common.SelektionPersistenceTask;
import com.dorrarel.spmobile.spv4.common.ServerStateTask;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarListeDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektListeDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements IServerStateListener so the ConnectivityReceiver built with this activity can switch
 * the LED. It implements IHistoryActivity for writeHistory, which reads the belegung and
 * einzeltier fields that loadBelegung sets.
 */
public class TraechtigkeitsKontrolleActivity extends Activity implements IServerStateListener, IHistoryActivity {
	
	private String TAG = "TraechtigkeitsKontrolleActivity";

	private ImageButton cancelButton;
	private ImageButton okButton;
	private ImageButton deleteButton;
	private ImageButton kkButton;
	private ImageButton notizButton;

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

	private ConnectivityReceiver connectivityReceiver;
	private ImageView serverState;

	/**
	 * loadBelegung sets at most one of belegung and einzeltier. Both stay null until the first
	 * onResume, and onResume reloads only while both are still null.
	 */
	private BelegungDTO belegung = null;
	private SelektionDTO einzeltier = null;

	private TextView fieldTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.activity_tk);

		ButtonListener lis = new ButtonListener();
		cancelButton = (ImageButton) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(lis);
		okButton = (ImageButton) findViewById(R.id.okButton);
		okButton.setOnClickListener(lis);
		deleteButton = (ImageButton) findViewById(R.id.deleteButton);
		deleteButton.setVisibility(View.GONE);
		deleteButton.setOnClickListener(lis);
		kkButton = (ImageButton) findViewById(R.id.kkButton);
		kkButton.setVisibility(View.VISIBLE);
		kkButton.setOnClickListener(lis);
		notizButton = (ImageButton) findViewById(R.id.noteButton);
		notizButton.setOnClickListener(lis);

		fieldTitle = (TextView) findViewById(R.id.fieldTitle);
		fieldTitle.setText(R.string.title_activity_tk);
		
		// When both a current sow and a current Einzeltier exist, this second block runs last, so
		// the Einzeltier info row is the one left visible.
		if (DataUtil.getCurrentSau() != null) {
			findViewById(R.id.infoZeileSau).setVisibility(View.VISIBLE);
			findViewById(R.id.infoZeileEt).setVisibility(View.GONE);
			SauInfoZeileHelper.fillFields(this);
		}
		if (DataUtil.getCurrentEinzeltier() != null) {
			findViewById(R.id.infoZeileSau).setVisibility(View.GONE);
			findViewById(R.id.infoZeileEt).setVisibility(View.VISIBLE);
			EtInfoZeileHelper.fillFields(this,DataUtil.getCurrentEinzeltier());
		}

		datum = (TextView) findViewById(R.id.datumBelegung);
		eber1 = (TextView) findViewById(R.id.fieldEber1);
		labelEber2 = (TextView) findViewById(R.id.labelEber2);
		eber2 = (TextView) findViewById(R.id.fieldEber2);
		labelKommentar1 = (TextView) findViewById(R.id.labelKommentar1Bel);
		kommentar1 = (Spinner) findViewById(R.id.kommentar1BelAuswahl);
		labelKommentar2 = (TextView) findViewById(R.id.labelKommentar2Bel);
		kommentar2 = (Spinner) findViewById(R.id.kommentar2BelAuswahl);
		labelGruppe = (TextView) findViewById(R.id.labelGruppe);
		fieldGruppe = (EditText) findViewById(R.id.fieldGruppe);
		labelPruefferkel = (TextView) findViewById(R.id.labelPruefferkel);
		fieldPruefferkel = (CheckBox) findViewById(R.id.pruefferkel);
		// The Prüfferkel checkbox only makes sense with a sow and hbBetrieb enabled. INVISIBLE
		// keeps its layout space, while the sow-only fields below use GONE.
		if (!Configuration.hbBetrieb() || DataUtil.getCurrentSau() == null){
			fieldPruefferkel.setVisibility(View.INVISIBLE);
			labelPruefferkel.setVisibility(View.INVISIBLE);
		}
		tkErgebnis = (Spinner) findViewById(R.id.tkErgebnisAuswahl);
		labelNotiz = (TextView) findViewById(R.id.labelNotiz);
		fieldNotiz = (EditText) findViewById(R.id.fieldNotiz);

		// With note editing switched off in Configuration, the note stays readable but is disabled
		// and greyed. belegungSpeichern still copies its text back to the sow.
		if (!Configuration.editNotiz()) {
			fieldNotiz.setEnabled(false);
			fieldNotiz.setBackgroundColor(getResources().getColor(R.color.gray));
		}

		serverState = (ImageView) findViewById(R.id.serverState);

		// The receiver is created once here, registered in onResume and unregistered in onStop.
		connectivityReceiver = new ConnectivityReceiver(this);

		// Without a sow only the date, Eber 1 and the result spinner remain. This matches the
		// Einzeltier branch of fillFields, which fills only those widgets.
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
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onResume() {

		super.onResume();
		// The load runs only once, so coming back from the Karteikarte or note screen does not
		// overwrite values already entered in the widgets.
		if (belegung == null && einzeltier == null) {
			loadBelegung();
		}

		// From API 26 the overload that takes a flags argument is used, marking the receiver as
		// exported for the custom server-state action.
		if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O){
			registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"),Context.RECEIVER_EXPORTED);
		}
		else
		{
			registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
		}
		// A fresh server-state check is started on every resume, so the LED is refreshed after the
		// receiver has been registered.
		new ServerStateTask().execute(getBaseContext());

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// This balances the registerReceiver call made in onResume.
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
	 * Dispatches on the clicked view's id. A BusinessException shows only its message in a dialog.
	 * Any other exception is also logged with its stack trace before its message is shown.
	 */
	private class ButtonListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			try {
				if (v.getId() == cancelButton.getId()) {
					TraechtigkeitsKontrolleActivity.this.finish();
				} else if (v.getId() == okButton.getId()) {

					// Saving does not finish the activity here. Closing is left to the cancel
					// button or to whatever the persistence task does with this activity.
					belegungSpeichern();

				} else if (v.getId() == kkButton.getId()) {
					KarteikartenUtil.showKarteikarte(TraechtigkeitsKontrolleActivity.this, 0);
				} else if (v.getId() == notizButton.getId()) {
					NotizUtil.showNotiz(TraechtigkeitsKontrolleActivity.this);
				}
			} catch (BusinessException be) {
				DialogUtil.showDialog(TraechtigkeitsKontrolleActivity.this, be.getMessage());
			} catch (Exception ex) {
				Log.e(TAG,"error in buttonlistener",ex);
				DialogUtil.showDialog(TraechtigkeitsKontrolleActivity.this, ex.getMessage());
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
	public void writeHistory(Object saved) throws BusinessException {

		HistoryDTO history = null;
		if (belegung != null) {
			history = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(), HistoryDTO.AKTION_TK);

			if (history == null) {
				history = new HistoryDTO();
			}

			history.setPkSau(DataUtil.getCurrentSau().getPk());
		} else if (einzeltier != null) {
			history = DataUtil.getHistorySelektion(einzeltier.getPk(), HistoryDTO.AKTION_TK);

			if (history == null) {
				history = new HistoryDTO();
			}
			history.setPkSelektion(einzeltier.getPk());

		}
		history.setAktion(HistoryDTO.AKTION_TK);
		history.setDatum(new Date());

		DataUtil.saveHistory(history);

	}

	private void loadBelegung() {

		// A current sow takes precedence. einzeltier is read only when no sow is current, and if
		// it is also null, fillFields leaves every widget empty.
		if (DataUtil.getCurrentSau() != null){
			belegung = DataUtil.getCurrentBelegung();
		}
		else {
			einzeltier = DataUtil.getCurrentEinzeltier();
		}

		fillFields();
	}


	private void fillFields() {

		// A Belegung without Eber 1 cannot be checked. An error dialog is shown and acknowledging
		// it closes the activity, with no widget filled.
		if (belegung != null) {
			if (belegung.getEber1() != null) {
				datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(belegung.getDatum()));
				SauInfoZeileHelper.updateTage(this, new Date());
				eber1.setText(belegung.getEber1().toString());
				if (belegung.getEber2() != null) {
					eber2.setText(belegung.getEber2().toString());
				} else {
					eber2.setText(null);
				}

				// Comment types 1 and 2 are loaded into both comment spinners.
				List<Integer> typList = new ArrayList<Integer>();
				typList.add(1);
				typList.add(2);

				// The project lookup date is the current litter's datumAbf, or today when that is
				// null. The first returned project's id filters the comments, and null is passed
				// when there are no projects.
				Date d = DataUtil.getCurrentWurf().getDatumAbf();
				if (d == null) {
					d = new Date();
				}
				ProjektListeDTO projekte = DataUtil.getProjekte(d);
				KommentarListeDTO kommentare = DataUtil.loadKommentare(typList, projekte != null && !projekte.getProjekte().isEmpty() ? projekte.getProjekte().get(0).getId() : null);
				// The placeholder at index 0 has a null id and stands for no comment.
				kommentare.add(0, new KommentarDTO(null, getString(R.string.item_no_selection)));
				DropDownUtil.setAdapter(this, kommentar1, kommentare);
				DropDownUtil.setAdapter(this, kommentar2, kommentare);

				// The stored comment is selected by looking up its adapter position, so it must be
				// found among the loaded comments. Without a stored comment the spinner stays on
				// the placeholder at index 0.
				if (belegung.getKommentar1() != null) {
					kommentar1.setSelection(((MyArrayAdapter) kommentar1.getAdapter()).getPosition(belegung.getKommentar1()));
				}
				if (belegung.getKommentar2() != null) {
					kommentar2.setSelection(((MyArrayAdapter) kommentar2.getAdapter()).getPosition(belegung.getKommentar2()));
				}

				if (DataUtil.getCurrentSau().getGruppe() != null) {
					fieldGruppe.setText(DataUtil.getCurrentSau().getGruppe().toString());
				}

				// Prüfferkel is stored as an Integer. Only the value 1 checks the box, while null
				// and any other value leave it unchecked, matching the 1/0 written in
				// belegungSpeichern.
				if (belegung.getPruefferkel() != null && belegung.getPruefferkel().equals(1)) {
					fieldPruefferkel.setChecked(true);
				} else {
					fieldPruefferkel.setChecked(false);
				}

				// The three result strings are also the stored values, so setSelection finds a
				// saved result by string lookup.
				List<String> erg = new ArrayList<String>();
				erg.add("+");
				erg.add("-");
				erg.add("?");
				DropDownUtil.setAdapter(this, tkErgebnis, erg);
				if (belegung.getTkErgebnis() != null) {
					tkErgebnis.setSelection(((MyArrayAdapter) tkErgebnis.getAdapter()).getPosition(belegung.getTkErgebnis()));
				}

				fieldNotiz.setText(DataUtil.getCurrentSau().getNotiz());
			} else {
				DialogUtil.showDialog(this, getString(R.string.error_tkkontrolle_eber),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								TraechtigkeitsKontrolleActivity.this.finish();
							}
						});
			}
		} else if (einzeltier != null) {
			// An Einzeltier has no comments, group or note, so only the date, Eber 1 and result
			// are filled. Eber 2 is cleared.
			datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(einzeltier.getBelegDatum()));
			eber1.setText(einzeltier.getEber().toString());
			eber2.setText(null);
			List<String> erg = new ArrayList<String>();
			erg.add("+");
			erg.add("-");
			erg.add("?");
			DropDownUtil.setAdapter(this, tkErgebnis, erg);
			if (einzeltier.getTraechtig() != null) {
				tkErgebnis.setSelection(((MyArrayAdapter) tkErgebnis.getAdapter()).getPosition(einzeltier.getTraechtig()));
			}

		}



	}

	/**
	 * Copies the widget values back into the loaded record and starts its persistence task. The
	 * Einzeltier branch runs whenever belegung is null, so it relies on loadBelegung having set
	 * einzeltier.
	 */
	private void belegungSpeichern() throws BusinessException {

		if (belegung != null) {

			// The placeholder entry has no id and stands for no comment.
			KommentarDTO kommentar = (KommentarDTO) kommentar1.getSelectedItem();
			belegung.setKommentar1(kommentar.getId() != null ? kommentar : null);
			kommentar = (KommentarDTO) kommentar2.getSelectedItem();
			belegung.setKommentar2(kommentar.getId() != null ? kommentar : null);
			// This is the inverse of fillFields: checked gives 1, unchecked gives 0, so a null
			// stored value becomes 0 after saving.
			if (fieldPruefferkel.isChecked()) {
				belegung.setPruefferkel(1);
			} else {
				belegung.setPruefferkel(0);
			}

			// The group and note are written to the current sow before the isDirty check. The
			// local Stammdaten save therefore depends on the sow's state after these edits.
			DataUtil.getCurrentSau().setGruppe(NumberUtil.getInteger(fieldGruppe));
			DataUtil.getCurrentSau().setNotiz(fieldNotiz.getText().toString());

			if (DataUtil.getCurrentSau().isDirty()) {
				DataUtil.saveStammdatenLocal(DataUtil.getCurrentSau());
			}

			// The selected item is one of the three result strings set in fillFields, stored as it
			// is.
			belegung.setTkErgebnis((String) tkErgebnis.getSelectedItem());

			// BelegungPersistenceTask receives the Belegung and the flag true as its two
			// arguments.
			Object[] arr = new Object[2];
			arr[0] = belegung;
			arr[1] = true;

			new BelegungPersistenceTask(this, true, null).execute(arr);

		} else {
			// Only the result is written back to the selection, which is then persisted with the
			// flag true.
			einzeltier.setTraechtig((String) tkErgebnis.getSelectedItem());
			new SelektionPersistenceTask(this, true, null).execute(einzeltier, true);
		}
	}
}
