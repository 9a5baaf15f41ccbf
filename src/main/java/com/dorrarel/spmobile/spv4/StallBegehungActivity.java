/*
 * Shows and edits the inspection record of the sow that DataUtil currently holds: its date and its
 * intended use, shown beside that sow's read-only breeding values and litter figures. onCreate
 * picks one of three layouts from the sow's breed and wires every button to one shared listener.
 * onResume loads the inspection once, refills the breeding-value fields, fills the sow info row,
 * and registers a receiver for server-state broadcasts, which onStop unregisters. The date picker
 * and the OK button both act on the shared stallBegehung object, which OK then hands to
 * StallBegehungPersistenceTask. writeHistory creates or refreshes the inspection entry in the
 * sow's history, and delete removes both the stored inspection and that entry.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.adapter.KeyValueSpinnerAdapter;
import com.dorrarel.spmobile.spv4.common.ConnectivityReceiver;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.KeyValue;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.SauInfoZeileHelper;
import com.dorrarel.spmobile.spv4.common.ServerStateTask;
import com.dorrarel.spmobile.spv4.common.StallBegehungPersistenceTask;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.dto.RasseDTO;
import com.dorrarel.spmobile.spv4.dto.StallBegehungDTO;
import com.dorrarel.spmobile.spv4.dto.ZuchtInfoDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements IServerStateListener so the connectivity receiver can switch the status LED, and
 * IHistoryActivity so the inspection can be stamped into the sow's history through writeHistory.
 */
public class StallBegehungActivity extends Activity implements
		IServerStateListener, IHistoryActivity {
	private final String TAG = "StallBegehungActivity";
	
	private ImageButton okButton = null;
	private ImageButton cancelButton = null;
	private ImageButton deleteButton = null;
	private ImageButton notizButton = null;
	private ImageView serverState;
	private ConnectivityReceiver connectivityReceiver;

	/**
	 * The one inspection being edited. loadBegehung sets it on the first resume, either to the
	 * stored record for the current sow or to a new one dated now. The date listener and
	 * saveStallBegehung then change it in place, so it stays the single source of the date and
	 * use.
	 */
	private StallBegehungDTO stallBegehung;
	
	/**
	 * Shared by every numeric field: always two decimals and at least one integer digit, so 98.5
	 * shows as 98.50, 0.3 as 0.30 and -3.2 as -3.20.
	 */
	private NumberFormat format = new DecimalFormat("##0.00");

	// MR - ZW
	private TextView gzw;
	private TextView gzwSi;
	private TextView matF;
	private TextView matFSi;
	private TextView lgf1;
	private TextView lgf2;
	private TextView agf1;
	private TextView agf2;
	private TextView auf1;
	private TextView auf2;
	private TextView ziz;
	private TextView zig;
	private TextView tzSt;
	private TextView tzFe;
	private TextView rsd;
	private TextView fv;
	private TextView skl;
	private TextView rmf;
	private TextView ff;
	private TextView faBauGr;
	private TextView mfaBo;
	private TextView mfaBw;
	private TextView ph1;
	private TextView tsv;
	private TextView imf;
	private TextView lae;
	private TextView hoe;
	private TextView hWi;
	private TextView hFe;
	private TextView rbs;
	private TextView hSt;
	private TextView vSt;
	private TextView kla;
	private TextView bem;
	private TextView tgz;
	private TextView zitzen;
	private TextView anzW;
	private TextView lgfW;
	private TextView agfW;
	
	private TextView mscRsd;
	private TextView mscKoD;
	private TextView mscKoF;
	private TextView genTyp;
	private TextView mhs;
	private TextView coliF4;
	private TextView coliF18;

	/**
	 * Shows the inspection date in the device's short date format and opens the date picker when
	 * tapped; its text is set in loadBegehung and after each accepted pick.
	 */
	private Button datum;
	/**
	 * Holds the list of uses built in loadBegehung; its selected item's key becomes the saved use.
	 */
	private Spinner verwendung;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the standard title with a custom action bar view; the title text in it is set
		// further down through fieldTitle.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);

		// Locks the screen to portrait, so rotation cannot recreate the activity while values are
		// being entered.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// setup correct main view
		RasseDTO rasse = DataUtil.getRasse(DataUtil.getCurrentSau()
				.getRasseId());
		// The breed flags select the layout. A breed that is both mother and father breed gets the
		// combined layout, and the others get a layout with only their own fields. findViewById
		// returns null for any id a chosen layout lacks, so the views below may be null, which is
		// why fillZW checks each one before use.
		if (rasse.isMutterRasse() && rasse.isVaterRasse()) {
			setContentView(R.layout.activity_stallbegehung);
		} else if (rasse.isMutterRasse()) {
			setContentView(R.layout.activity_stallbegehung_mr);
		} else if (rasse.isVaterRasse()) {
			setContentView(R.layout.activity_stallbegehung_vr);
		}

		// bottom
		ButtonListener listener = new StallBegehungActivity.ButtonListener();
		cancelButton = (ImageButton) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(listener);

		okButton = (ImageButton) findViewById(R.id.okButton);
		okButton.setOnClickListener(listener);

		deleteButton = (ImageButton) findViewById(R.id.deleteButton);
		// The delete button starts hidden. The listener is still attached, so showing the button
		// is enough to make it work.
		deleteButton.setVisibility(View.GONE);
		deleteButton.setOnClickListener(listener);

		notizButton = (ImageButton) findViewById(R.id.noteButton);
		notizButton.setOnClickListener(listener);

		TextView title = (TextView) findViewById(R.id.fieldTitle);
		title.setText(R.string.label_stallbegehung);

		// ZW
		gzw = (TextView) findViewById(R.id.idGzw);
		gzwSi = (TextView) findViewById(R.id.idGzwSi);
		matF = (TextView) findViewById(R.id.idMatF);
		matFSi = (TextView) findViewById(R.id.idMatFSi);
		lgf1 = (TextView) findViewById(R.id.idLgf1);
		lgf2 = (TextView) findViewById(R.id.idLgf2);
		agf1 = (TextView) findViewById(R.id.idAgf1);
		agf2 = (TextView) findViewById(R.id.idAgf2);
		auf1 = (TextView) findViewById(R.id.idAuf1);
		auf2 = (TextView) findViewById(R.id.idAuf2);
		ziz = (TextView) findViewById(R.id.idZiZ);
		zig = (TextView) findViewById(R.id.idZiG);
		tzSt = (TextView) findViewById(R.id.idTZSt);
		tzFe = (TextView) findViewById(R.id.idTZFe);
		rsd = (TextView) findViewById(R.id.idRSD);
		fv = (TextView) findViewById(R.id.idFV);
		skl = (TextView) findViewById(R.id.idSKL);
		rmf = (TextView) findViewById(R.id.idRMF);
		ff = (TextView) findViewById(R.id.idFF);
		faBauGr = (TextView) findViewById(R.id.idFABauGr);
		mfaBo = (TextView) findViewById(R.id.idMFABo);
		mfaBw = (TextView) findViewById(R.id.idMFABW);
		ph1 = (TextView) findViewById(R.id.idPH1);
		tsv = (TextView) findViewById(R.id.idTSV);
		imf = (TextView) findViewById(R.id.idIMF);
		lae = (TextView) findViewById(R.id.idLae);
		hoe = (TextView) findViewById(R.id.idHoe);
		hWi = (TextView) findViewById(R.id.idHWi);
		hFe = (TextView) findViewById(R.id.idHFe);
		rbs = (TextView) findViewById(R.id.idRbs);
		hSt = (TextView) findViewById(R.id.idHSt);
		vSt = (TextView) findViewById(R.id.idVst);
		kla = (TextView) findViewById(R.id.idKla);
		bem = (TextView) findViewById(R.id.idBem);
		
		tgz = (TextView) findViewById(R.id.idTGZ);
		zitzen = (TextView) findViewById(R.id.idZitzen);
		anzW = (TextView) findViewById(R.id.idWuerfe);
		lgfW = (TextView) findViewById(R.id.idLGF);
		agfW = (TextView) findViewById(R.id.idAGF);
		
		mscRsd = (TextView) findViewById(R.id.idMSCRSD);
		mscKoD = (TextView) findViewById(R.id.idMSCKoD);
		mscKoF = (TextView) findViewById(R.id.idMSCKoF);
		genTyp = (TextView) findViewById(R.id.idGenTyp);
		mhs = (TextView) findViewById(R.id.idMhs);
		coliF4 = (TextView) findViewById(R.id.idColiF4);
		coliF18 =  (TextView) findViewById(R.id.idColiF18);
		
		datum = (Button) findViewById(R.id.idDatum);
		datum.setOnClickListener(listener);
		verwendung = (Spinner) findViewById(R.id.idVerwendung);

		serverState = (ImageView) findViewById(R.id.serverState);
		// The receiver gets this activity as its IServerStateListener, so its callbacks reach
		// serverGoneOnline and serverGoneOffline. It is only registered in onResume.
		connectivityReceiver = new ConnectivityReceiver(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// loadBegehung must run first because it sets stallBegehung and the date button text.
		// The inspection is loaded only once, so unsaved date and usage choices survive a resume.
		// The remaining fields are rebuilt on each resume from DataUtil's current sow.
		if (stallBegehung == null) {
			loadBegehung();
		}
		hideElements();
		fillZW();
		SauInfoZeileHelper.fillFields(this);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			registerReceiver(connectivityReceiver, new IntentFilter(
					"com.dorrarel.spmobile.serverState"), RECEIVER_EXPORTED);
		} else {
			registerReceiver(connectivityReceiver, new IntentFilter(
					"com.dorrarel.spmobile.serverState"));
		}
		// Starts a fresh server check with the base context each time the screen resumes, so the
		// LED reflects the current state rather than the one left by a previous screen.
		new ServerStateTask().execute(getBaseContext());
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Undoes the registration made in onResume, so the receiver no longer delivers
		// server-state changes to this activity once it is stopped.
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
		// Green LED for a reachable server, red in serverGoneOffline below; both only swap the
		// image resource.
		serverState.setImageResource(R.drawable.ledgreen);

	}

	@Override
	public void serverGoneOffline() {
		serverState.setImageResource(R.drawable.ledred);
	}

	@Override
	public void writeHistory(Object o) throws BusinessException {
		// Looks up the existing inspection history entry for this sow by the inspection's sow key,
		// so repeated calls update one entry rather than adding duplicates. A new entry is only
		// built when none exists.
		HistoryDTO history = DataUtil.getHistorySau(stallBegehung.getPkSau(), HistoryDTO.AKTION_STALLBEGEHUNG);
		if(history == null){
			history = new HistoryDTO();
			history.setAktion(HistoryDTO.AKTION_STALLBEGEHUNG);
			history.setPkSau(stallBegehung.getPkSau());
		}
		// The history date is the moment of writing, not the inspection date chosen in the picker,
		// so a back-dated inspection is still listed as handled now.
		history.setDatum(new Date());
		DataUtil.saveHistory(history);
		
	}

	// ------------ ui listeners --------------
	private class ButtonListener implements View.OnClickListener {

		public void onClick(View v) {
			try {
				// Dispatches on the clicked view's id, so one listener instance serves the cancel,
				// OK, delete, note and date buttons. A click on any other view does nothing.
				if (v.getId() == cancelButton.getId()) {
					finish();
				} else if (v.getId() == okButton.getId()) {
					saveStallBegehung();
				} else if (v.getId() == deleteButton.getId()) {
					deleteStallBegehung();
				} else if (v.getId() == notizButton.getId()) {
					NotizUtil.showNotiz(StallBegehungActivity.this);
				} else if (v.getId() == datum.getId()) {
					// The picker opens on the inspection's own date when one is set, and on today
					// otherwise.
					Calendar cal = Calendar.getInstance();
					if (stallBegehung != null
							&& stallBegehung.getDatum() != null) {
						cal.setTime(stallBegehung.getDatum());
					}
					DatePickerDialog dialog = new DatePickerDialog(
							StallBegehungActivity.this, new DateListener(),
							cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
							cal.get(Calendar.DAY_OF_MONTH));
					dialog.show();
				}
			} catch (Exception ex) {
				// Any exception from the branches above, including a failed save start or note
				// display, is logged and its message shown in a dialog instead of ending the
				// activity.
				Log.e(TAG, "error in buttonlistener", ex);
				DialogUtil.showDialog(StallBegehungActivity.this,
						ex.getMessage());
			}
		}// end onclick

	}// end buttonlistener

	private void saveStallBegehung() {
		// Reads the key of the selected spinner entry and casts it to Integer, since every entry
		// was built with an Integer key. With the placeholder still selected, the use saved is 0.
		stallBegehung.setVerwendung((Integer) ((KeyValue) verwendung
				.getSelectedItem()).getKey());
		Object[] params = { stallBegehung, Boolean.FALSE };
		// The task receives the inspection plus a Boolean flag as its parameter array. This
		// activity stays open while it runs; the task is given this activity as its first
		// argument.
		new StallBegehungPersistenceTask(this, true, null).execute(params);
	}

	private void deleteStallBegehung() {
		try {
			// Only an inspection with a primary key, that is one already stored, is deleted. For
			// an unsaved one nothing happens and the screen stays open.
			if (stallBegehung.getPk() != null) {
				// Stallbegehung löschen, aber nur wenn sie schon gespeichert wurde
				DataUtil.deleteStallBegehung(stallBegehung);
				// Stallbegehung in der History löschen
				HistoryDTO history = DataUtil.getHistorySau((DataUtil
						.getCurrentSau().getPk()),
						HistoryDTO.AKTION_STALLBEGEHUNG);
				if (history != null) {
					DataUtil.deleteHistoryEntry(history);
				}
				// The activity only closes once both deletions have run. A failure in either lands
				// in the catch below, and the screen stays open with the error message.
				finish();
			}
		} catch (Exception ex) {
			// Shows the exception's message to the user; nothing is logged here, unlike in the
			// button listener.
			DialogUtil.showDialog(this, ex.getMessage());
		}
	}

	private void loadBegehung() {
		// Fetches the stored inspection of the current sow, if any. Because onResume only calls
		// this while stallBegehung is null, it runs once per activity instance.
		stallBegehung = DataUtil.getStallBegehung(DataUtil.getCurrentSau());
		if (stallBegehung == null) {
			stallBegehung = new StallBegehungDTO();
			stallBegehung.setSauid(DataUtil.getCurrentSau().getId());
			stallBegehung.setPkSau(DataUtil.getCurrentSau().getPk());
			// A new inspection gets the current sow's id and key and a date of now, including the
			// time of day; the picker later replaces that with midnight of the chosen day.
			stallBegehung.setDatum(new Date());
		}
		List<KeyValue<Integer, String>> verwendungen = new ArrayList<>();
		// The first entry is a "select" placeholder with key 0, so the spinner has something to
		// show for an inspection that has no use yet. The real uses follow in a fixed order under
		// the DTO's constants.
		verwendungen.add(new KeyValue<Integer, String>(0,
				getString(R.string.label_select_item)));
		verwendungen.add(new KeyValue<Integer, String>(StallBegehungDTO.VERW_RZ_ELITE,
				getString(R.string.label_stallbegehung_verw_rz_e)));
		verwendungen.add(new KeyValue<Integer, String>(StallBegehungDTO.VERW_RZ,
				getString(R.string.label_stallbegehung_verw_rz)));
		verwendungen.add(new KeyValue<Integer, String>(StallBegehungDTO.VERW_VORV,
				getString(R.string.label_stallbegehung_verw_vorv)));
		verwendungen.add(new KeyValue<Integer, String>(StallBegehungDTO.VERW_VERM,
				getString(R.string.label_stallbegehung_verw_verm)));
		verwendungen.add(new KeyValue<Integer, String>(StallBegehungDTO.VERW_PROD,
				getString(R.string.label_stallbegehung_verw_prod)));
		verwendungen.add(new KeyValue<Integer, String>(StallBegehungDTO.VERW_SCHL,
				getString(R.string.label_stallbegehung_verw_schl)));
		verwendungen.add(new KeyValue<Integer, String>(StallBegehungDTO.VERW_KONTR,
				getString(R.string.label_stallbegehung_verw_kontr)));
		verwendungen.add(new KeyValue<Integer, String>(StallBegehungDTO.VERW_ABG,
				getString(R.string.label_stallbegehung_verw_abg)));
		// Uses the device's locale-dependent short date format, the same one the date listener
		// uses, so the button text looks the same before and after a pick.
		datum.setText(DateFormat
				.getDateFormat(getApplicationContext()).format(
						stallBegehung.getDatum()));
		KeyValueSpinnerAdapter verwendungenAdapter = new KeyValueSpinnerAdapter(
				this, verwendungen);

		verwendung.setAdapter(verwendungenAdapter);
		// Preselects the stored use. The probe entry has an empty label, so indexOf finds the
		// matching entry through KeyValue's equals. A new inspection has no use set, so the
		// spinner stays on the placeholder.
		if (stallBegehung.getVerwendung() != null) {
			verwendung.setSelection(verwendungen
					.indexOf(new KeyValue<Integer, String>(stallBegehung
							.getVerwendung(), "")));
		}
	}

	private void hideElements() {
	}

	private void fillZW() {

		// Without breeding info every breeding-value field keeps its layout text. The litter
		// figures after this block are filled either way.
		ZuchtInfoDTO zuchtInfo = DataUtil.getCurrentSau().getZuchtInfo();
		if (zuchtInfo != null) {
			if (gzw != null && zuchtInfo.getGzw() != null) {
				gzw.setText(format.format(zuchtInfo.getGzw()));
				// Values under 100 are shown in red; for example 99.50 turns red, while 100.00 and
				// 112.30 keep the layout color. Any negative value is also under 100.
				if (zuchtInfo.getGzw().compareTo(BigDecimal.valueOf(100L)) == -1 || 
						zuchtInfo.getGzw().compareTo(BigDecimal.ZERO) == -1) {
					gzw.setTextColor(Color.RED);
				}
			}
			if (gzwSi != null && zuchtInfo.getPraezGzw() != null) {
				gzwSi.setText(format.format(zuchtInfo.getPraezGzw()));
			}
			if (matF != null && zuchtInfo.getGzwMi() != null) {
				matF.setText(format.format(zuchtInfo.getGzwMi()));
				// Unlike the overall value above, this field and most that follow only turn red
				// when negative, so -0.01 is red while 0.00 is not.
				if (zuchtInfo.getGzwMi().compareTo(BigDecimal.ZERO) == -1) {
					matF.setTextColor(Color.RED);
				}
			}
			if (matFSi != null && zuchtInfo.getPraezGzwMi() != null) {
				matFSi.setText(format.format(zuchtInfo.getPraezGzwMi()));
			}
			if (lgf1 != null && zuchtInfo.getNzwLgf() != null) {
				lgf1.setText(format.format(zuchtInfo.getNzwLgf()));
				if (zuchtInfo.getNzwLgf().compareTo(BigDecimal.ZERO) == -1) {
					lgf1.setTextColor(Color.RED);
				}
			}
			if (lgf2 != null && zuchtInfo.getNzwLgf2() != null) {
				lgf2.setText(format.format(zuchtInfo.getNzwLgf2()));
				if (zuchtInfo.getNzwLgf2().compareTo(BigDecimal.ZERO) == -1) {
					lgf2.setTextColor(Color.RED);
				}
			}
			if (agf1 != null && zuchtInfo.getNzwAgf() != null) {
				agf1.setText(format.format(zuchtInfo.getNzwAgf()));
				if (zuchtInfo.getNzwAgf().compareTo(BigDecimal.ZERO) == -1) {
					agf1.setTextColor(Color.RED);
				}
			}
			if (agf2 != null && zuchtInfo.getNzwAgf2() != null) {
				agf2.setText(format.format(zuchtInfo.getNzwAgf2()));
				if (zuchtInfo.getNzwAgf2().compareTo(BigDecimal.ZERO) == -1) {
					agf2.setTextColor(Color.RED);
				}
			}
			if (auf1 != null && zuchtInfo.getNzwAuf() != null) {
				auf1.setText(format.format(zuchtInfo.getNzwAuf()));
				if (zuchtInfo.getNzwAuf().compareTo(BigDecimal.ZERO) == -1) {
					auf1.setTextColor(Color.RED);
				}
			}
			if (auf2 != null && zuchtInfo.getNzwAuf2() != null) {
				auf2.setText(format.format(zuchtInfo.getNzwAuf2()));
				if (zuchtInfo.getNzwAuf2().compareTo(BigDecimal.ZERO) == -1) {
					auf2.setTextColor(Color.RED);
				}
			}
			// The teat and udder values, and the exterior values from length on, use the under-100
			// rule like the overall value. The fields between them use the negative-only rule.
			if (ziz != null && zuchtInfo.getNzwZitzen() != null) {
				ziz.setText(format.format(zuchtInfo.getNzwZitzen()));
				if (zuchtInfo.getNzwZitzen().compareTo(BigDecimal.valueOf(100L)) == -1 || 
						zuchtInfo.getNzwZitzen().compareTo(BigDecimal.ZERO) == -1) {
					ziz.setTextColor(Color.RED);
				}
			}
			if (zig != null && zuchtInfo.getNzwGesaeuge() != null) {
				zig.setText(format.format(zuchtInfo.getNzwGesaeuge()));
				if (zuchtInfo.getNzwGesaeuge().compareTo(BigDecimal.valueOf(100L)) == -1 || 
						zuchtInfo.getNzwGesaeuge().compareTo(BigDecimal.ZERO) == -1) {
					zig.setTextColor(Color.RED);
				}
			}
			if (tzSt != null && zuchtInfo.getNzwTgzSt() != null) {
				tzSt.setText(format.format(zuchtInfo.getNzwTgzSt()));
				if (zuchtInfo.getNzwTgzSt().compareTo(BigDecimal.ZERO) == -1) {
					tzSt.setTextColor(Color.RED);
				}
			}
			if (tzFe != null && zuchtInfo.getNzwTgz() != null) {
				tzFe.setText(format.format(zuchtInfo.getNzwTgz()));
				if (zuchtInfo.getNzwTgz().compareTo(BigDecimal.ZERO) == -1) {
					tzFe.setTextColor(Color.RED);
				}
			}
			if (rsd != null && zuchtInfo.getNzwUs() != null) {
				rsd.setText(format.format(zuchtInfo.getNzwUs()));
				if (zuchtInfo.getNzwUs().compareTo(BigDecimal.ZERO) == -1) {
					rsd.setTextColor(Color.RED);
				}
			}
			if (fv != null && zuchtInfo.getNzwFv() != null) {
				fv.setText(format.format(zuchtInfo.getNzwFv()));
				if (zuchtInfo.getNzwFv().compareTo(BigDecimal.ZERO) == -1) {
					fv.setTextColor(Color.RED);
				}
			}
			if (skl != null && zuchtInfo.getNzwSkl() != null) {
				skl.setText(format.format(zuchtInfo.getNzwSkl()));
				if (zuchtInfo.getNzwSkl().compareTo(BigDecimal.ZERO) == -1) {
					skl.setTextColor(Color.RED);
				}
			}
			if (rmf != null && zuchtInfo.getNzwKafl() != null) {
				rmf.setText(format.format(zuchtInfo.getNzwKafl()));
				if (zuchtInfo.getNzwKafl().compareTo(BigDecimal.ZERO) == -1) {
					rmf.setTextColor(Color.RED);
				}
			}
			if (ff != null && zuchtInfo.getNzwFbz() != null) {
				ff.setText(format.format(zuchtInfo.getNzwFbz()));
				if (zuchtInfo.getNzwFbz().compareTo(BigDecimal.ZERO) == -1) {
					ff.setTextColor(Color.RED);
				}
			}
			if (faBauGr != null && zuchtInfo.getNzwMfaBauch() != null) {
				faBauGr.setText(format.format(zuchtInfo.getNzwMfaBauch()));
				if (zuchtInfo.getNzwMfaBauch().compareTo(BigDecimal.ZERO) == -1) {
					faBauGr.setTextColor(Color.RED);
				}
			}
			if (mfaBo != null && zuchtInfo.getNzwMfa2() != null) {
				mfaBo.setText(format.format(zuchtInfo.getNzwMfa2()));
				if (zuchtInfo.getNzwMfa2().compareTo(BigDecimal.ZERO) == -1) {
					mfaBo.setTextColor(Color.RED);
				}
			}
			if (mfaBw != null && zuchtInfo.getNzwMfa() != null) {
				mfaBw.setText(format.format(zuchtInfo.getNzwMfa()));
				if (zuchtInfo.getNzwMfa().compareTo(BigDecimal.ZERO) == -1) {
					mfaBw.setTextColor(Color.RED);
				}
			}
			if (ph1 != null && zuchtInfo.getNzwPh() != null) {
				ph1.setText(format.format(zuchtInfo.getNzwPh()));
				if (zuchtInfo.getNzwPh().compareTo(BigDecimal.ZERO) == -1) {
					ph1.setTextColor(Color.RED);
				}
			}
			if (tsv != null && zuchtInfo.getNzwTropfSft() != null) {
				tsv.setText(format.format(zuchtInfo.getNzwTropfSft()));
				if (zuchtInfo.getNzwTropfSft().compareTo(BigDecimal.ZERO) == -1) {
					tsv.setTextColor(Color.RED);
				}
			}
			if (imf != null && zuchtInfo.getNzwImf() != null) {
				imf.setText(format.format(zuchtInfo.getNzwImf()));
				if (zuchtInfo.getNzwImf().compareTo(BigDecimal.ZERO) == -1) {
					imf.setTextColor(Color.RED);
				}
			}
			// The exterior values from length through the last one all use the under-100 rule, so
			// for example a value of 97.00 shows in red.
			if (lae != null && zuchtInfo.getNzwKl() != null) {
				lae.setText(format.format(zuchtInfo.getNzwKl()));
				if (zuchtInfo.getNzwKl().compareTo(BigDecimal.valueOf(100L)) == -1 || 
						zuchtInfo.getNzwKl().compareTo(BigDecimal.ZERO) == -1) {
					lae.setTextColor(Color.RED);
				}
			}
			if (hoe != null && zuchtInfo.getNzwHoehe() != null) {
				hoe.setText(format.format(zuchtInfo.getNzwHoehe()));
				if (zuchtInfo.getNzwHoehe().compareTo(BigDecimal.valueOf(100L)) == -1 || 
						zuchtInfo.getNzwHoehe().compareTo(BigDecimal.ZERO) == -1) {
					hoe.setTextColor(Color.RED);
				}
			}
			if (hWi != null && zuchtInfo.getNzwHbWinkel() != null) {
				hWi.setText(format.format(zuchtInfo.getNzwHbWinkel()));
				if (zuchtInfo.getNzwHbWinkel().compareTo(BigDecimal.valueOf(100L)) == -1  || 
						zuchtInfo.getNzwHbWinkel().compareTo(BigDecimal.ZERO) == -1) {
					hWi.setTextColor(Color.RED);
				}
			}
			if (hFe != null && zuchtInfo.getNzwHbFessel() != null) {
				hFe.setText(format.format(zuchtInfo.getNzwHbFessel()));
				if (zuchtInfo.getNzwHbFessel().compareTo(BigDecimal.valueOf(100L)) == -1 || 
						zuchtInfo.getNzwHbFessel().compareTo(BigDecimal.ZERO) == -1) {
					hFe.setTextColor(Color.RED);
				}
			}
			if (rbs != null && zuchtInfo.getNzwRoehrb() != null) {
				rbs.setText(format.format(zuchtInfo.getNzwRoehrb()));
				if (zuchtInfo.getNzwRoehrb().compareTo(BigDecimal.valueOf(100L)) == -1 || 
						zuchtInfo.getNzwRoehrb().compareTo(BigDecimal.ZERO) == -1) {
					rbs.setTextColor(Color.RED);
				}
			}
			if (hSt != null && zuchtInfo.getNzwHbStellung() != null) {
				hSt.setText(format.format(zuchtInfo.getNzwHbStellung()));
				if (zuchtInfo.getNzwHbStellung().compareTo(BigDecimal.valueOf(100L)) == -1 || 
						zuchtInfo.getNzwHbStellung().compareTo(BigDecimal.ZERO) == -1) {
					hSt.setTextColor(Color.RED);
				}
			}
			if (vSt != null && zuchtInfo.getNzwVbStellung() != null) {
				vSt.setText(format.format(zuchtInfo.getNzwVbStellung()));
				if (zuchtInfo.getNzwVbStellung().compareTo(BigDecimal.valueOf(100L)) == -1 || 
						zuchtInfo.getNzwVbStellung().compareTo(BigDecimal.ZERO) == -1) {
					vSt.setTextColor(Color.RED);
				}
			}
			if (kla != null && zuchtInfo.getNzwKlauen() != null) {
				kla.setText(format.format(zuchtInfo.getNzwKlauen()));
				if (zuchtInfo.getNzwKlauen().compareTo(BigDecimal.valueOf(100L)) == -1 || 
						zuchtInfo.getNzwKlauen().compareTo(BigDecimal.ZERO) == -1) {
					kla.setTextColor(Color.RED);
				}
			}
			if (bem != null && zuchtInfo.getNzwMd() != null) {
				bem.setText(format.format(zuchtInfo.getNzwMd()));
				if (zuchtInfo.getNzwMd().compareTo(BigDecimal.valueOf(100L)) == -1 || 
						zuchtInfo.getNzwMd().compareTo(BigDecimal.ZERO) == -1) {
					bem.setTextColor(Color.RED);
				}
			}
		}

		// The remaining fields come straight from the sow rather than from its breeding info, and
		// each only changes when its view exists in the chosen layout.
		if (tgz != null && DataUtil.getCurrentSau().getTgzSel() != null) {
			tgz.setText(DataUtil.getCurrentSau().getTgzSel().toString());
		}

		// Shown as left/right, for example 7 and 8 become "7/8". It is filled only when both
		// counts are present; otherwise the layout text stays.
		if (zitzen != null && DataUtil.getCurrentSau().getZitzenLinks() != null
				&& DataUtil.getCurrentSau().getZitzenRechts() != null) {
			zitzen.setText(DataUtil.getCurrentSau().getZitzenLinks().toString()
					+ "/"
					+ DataUtil.getCurrentSau().getZitzenRechts().toString());
		}

		// A missing litter number is shown as "0", so this field always gets a value whenever the
		// layout has it.
		if (anzW != null) {
			if (DataUtil.getCurrentSau().getWurfNr() != null) {
				anzW.setText(DataUtil.getCurrentSau().getWurfNr().toString());
			}else{
				anzW.setText("0");
			}
		}

		// The litter averages use the shared two-decimal format, so 12.4 shows as 12.40.
		if (lgfW != null && DataUtil.getCurrentSau().getLgfWu() != null) {
			lgfW.setText(format.format(DataUtil.getCurrentSau().getLgfWu()));
		}

		if (agfW != null && DataUtil.getCurrentSau().getAgfWu() != null) {
			agfW.setText(format.format(DataUtil.getCurrentSau().getAgfWu()));
		}

	}

	// ------------- datum -----------
	private class DateListener implements DatePickerDialog.OnDateSetListener {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Starts from now and overwrites the date parts, then zeroes the time, so the chosen
			// day is stored at midnight. HOUR 0 together with AM_PM AM is what gives midnight on
			// the 12-hour fields.
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, monthOfYear);
			cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			cal.set(Calendar.HOUR, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			cal.set(Calendar.AM_PM, Calendar.AM);

			// date in the future is not allowed
			if (cal.compareTo(Calendar.getInstance()) == 1) {
				DialogUtil.showDialog(StallBegehungActivity.this,
						getString(R.string.error_stallbegehung_datum2));

			} else {
				// An accepted date replaces the inspection's date and updates the button text. It
				// is only stored when the user presses OK.
				stallBegehung.setDatum(cal.getTime());
				datum.setText(DateFormat.getDateFormat(
						getApplicationContext()).format(
						stallBegehung.getDatum()));
			}

		}
	}// end dateListener
}
