/*
 * Shows the purchase entries loaded from DataUtil in a list that can be re-sorted by tapping its
 * underlined column headers, and lets the user check entries or select all of them. When OK is
 * pressed, each checked entry in turn is turned into a SauDTO, stored with DataUtil.setCurrentSau
 * and opened in SauStammdatenActivity. Each successful return from that screen opens the next
 * entry through the shared iterator, and the list is reloaded once none are left. Header taps
 * change the shared sort text and sort direction fields, then rebuild the list.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.StringUtil;
import com.dorrarel.spmobile.common.ZukaufItemAdapter;
import com.dorrarel.spmobile.dto.RasseDTO;
import com.dorrarel.spmobile.dto.SauDTO;
import com.dorrarel.spmobile.dto.ZukaufDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.util.Iterator;
import java.util.List;

public class ZukaufListeActivity extends Activity {
	private static final String TAG = ZukaufListeActivity.class.getSimpleName();
	private ImageButton cancelButton = null;
	private ImageButton okButton = null;
	private ImageButton notizButton = null;
	private TextView fieldTitle = null;
	private TextView headerTaetNr;
	private TextView headerDatum;
	private TextView headerZuechter;
	private TextView headerOM;
	private TextView headerPVC;
	private ListView zukaufList = null;
	/**
	 * Ordering text handed to DataUtil.getZukaeufe on every reload; it starts ascending by
	 * HBNR_MUTTER then SPITZENNR, which matches the header state set at the end of onCreate.
	 */
	private String strOrderBy = "HBNR_MUTTER, SPITZENNR";
	/**
	 * Id of the header tapped last; tapping the same header again flips sortDescending.
	 */
	private int sortColumn = -1;
	private boolean sortDescending = false;
	private List<ZukaufDTO> zukaeufeList;
	private Button selectAllButton;
	/**
	 * Walks the entries checked when OK was pressed, one per round trip through
	 * SauStammdatenActivity; it stays non-null once used up.
	 */
	private Iterator<ZukaufDTO> itSelected = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.activity_zukauf_liste);

		okButton = (ImageButton) this.findViewById(R.id.okButton);
		cancelButton = (ImageButton) this.findViewById(R.id.cancelButton);
		cancelButton.setVisibility(View.VISIBLE);
		notizButton = (ImageButton) this.findViewById(R.id.noteButton);
		fieldTitle = (TextView) this.findViewById(R.id.fieldTitle);
		fieldTitle.setText(R.string.label_sauen_zukauf);

		this.headerTaetNr = (TextView) this.findViewById(R.id.headerTaetnr);
		this.headerDatum = (TextView) this.findViewById(R.id.headerDatum);
		this.headerZuechter = (TextView) this.findViewById(R.id.headerZuechter);
		this.headerOM = (TextView) this.findViewById(R.id.headerOm);
		this.headerPVC = (TextView) this.findViewById(R.id.headerPvc);

		this.headerTaetNr.setPaintFlags(headerTaetNr.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		this.headerDatum.setPaintFlags(headerDatum.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		this.headerZuechter.setPaintFlags(headerZuechter.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		this.headerOM.setPaintFlags(headerOM.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		this.headerPVC.setPaintFlags(headerPVC.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		ButtonListener listener = new ButtonListener();
		cancelButton.setOnClickListener(listener);
		notizButton.setOnClickListener(listener);
		okButton.setOnClickListener(listener);

		MyOnClickListener listenerSort = new MyOnClickListener();
		this.headerTaetNr.setOnClickListener(listenerSort);
		this.headerDatum.setOnClickListener(listenerSort);
		this.headerZuechter.setOnClickListener(listenerSort);
		this.headerOM.setOnClickListener(listenerSort);
		this.headerPVC.setOnClickListener(listenerSort);

		zukaufList = (ListView) this.findViewById(R.id.zukaeufeList);

		selectAllButton = (Button) this.findViewById(R.id.selectAllButton);
		selectAllButton.setOnClickListener(listener);

		// Marking the Tätowiernummer header as current makes the first tap on it switch to
		// descending, because the starting order is already ascending on those columns.
		sortColumn = this.headerTaetNr.getId();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so changes made in the detail screen show up when coming back.
		prepareListe();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the one openStammdaten uses; only a successful return moves on to the
		// next checked entry, and after the last one the list is reloaded.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			if (itSelected != null && itSelected.hasNext()) {
				try {
					openStammdaten(itSelected.next());
				} catch (NumberFormatException e) {
					Log.e(TAG, "error opening next entry", e);
					DialogUtil.showDialog(ZukaufListeActivity.this, e.getMessage());
				}
			} else {
				prepareListe();
			}
		}
	}

	private void prepareListe() {
		boolean direction = true;
		if (Configuration.get("sortdirection") != null) {
			direction = Boolean.valueOf(Configuration.get("sortdirection"));
		}
		zukaeufeList = DataUtil.getZukaeufe(strOrderBy);

		final ZukaufItemAdapter adapter = new ZukaufItemAdapter(this, zukaeufeList);

		zukaufList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void selectAllAction() {
		// Relies on prepareListe having set the adapter, which onResume does before the screen
		// takes clicks.
		ZukaufItemAdapter adapter = (ZukaufItemAdapter) zukaufList.getAdapter();
		adapter.selectAll();
		adapter.notifyDataSetChanged();
	}

	private void openStammdaten(ZukaufDTO zukauf) {
		// The entry has to be stored as the current sau before the detail screen starts, since the
		// intent carries no extras.
		assignStammdaten(zukauf);
		Intent sauIntent = new Intent(this.getApplicationContext(), SauStammdatenActivity.class);
		startActivityForResult(sauIntent, 0);
	}

	private void assignStammdaten(ZukaufDTO zukauf) {
		SauDTO sau = new SauDTO();
		sau.setSaunr(zukauf.getSauNr());
		sau.setVbNrTaet(zukauf.getVbNrMutter());
		if ((zukauf.getHbNrMutter() != null) && (zukauf.getSpitzenNr() != null)) {
			// For example, 123 and 45 give "123/45"; if either part is null the number stays
			// unset.
			sau.setTaetowierNr(zukauf.getHbNrMutter() + "/" + zukauf.getSpitzenNr());
		}
		if (StringUtil.convertEmptyToNull(zukauf.getLfbisGeburt()) != null) {
			// Trimmed before parsing, so " 12 " becomes 12; a value that is not a number throws
			// NumberFormatException to the caller.
			sau.setOmLfbis(Integer.valueOf(zukauf.getLfbisGeburt().trim()));
		}
		sau.setOmLfdnr(zukauf.getOmLfdnr());
		sau.setGebDatum(zukauf.getGeburtsDatum());
		sau.setEinstellDatum(zukauf.getKaufDatum());
		// RASSE
		RasseDTO rasse = DataUtil.getRasseByCode(zukauf.getRasseCode());
		if (rasse != null) {
			sau.setRasseId(rasse.getId());
		} else {
			// An unknown breed code only shows a warning; the sau is still stored, just without a
			// Rasse id.
			Toast.makeText(ZukaufListeActivity.this,
					getString(R.string.error_rasse_code_not_found, zukauf.getRasseCode()), Toast.LENGTH_LONG).show();
		}
		sau.setZukaufId(zukauf.getId());
		DataUtil.setCurrentSau(sau);
	}
	
	private class ButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			try {
			if (view.getId() == okButton.getId()) {
					ZukaufItemAdapter adapter = (ZukaufItemAdapter) zukaufList.getAdapter();
					List<ZukaufDTO> selected = adapter.getSelected();
					// An empty selection is turned into a dialog by the catch block below instead
					// of starting the chain.
					if (selected.isEmpty()) {
						throw new BusinessException(getString(R.string.error_keine_tiere_ausgewaehlt));
					}
					itSelected = selected.iterator();
					// Only the first entry opens here; onActivityResult opens the rest.
					openStammdaten(itSelected.next());
				} else if (view.getId() == cancelButton.getId()) {
					ZukaufListeActivity.this.finish();
				} else if (view.getId() == notizButton.getId()) {
					NotizUtil.showNotiz(ZukaufListeActivity.this);
				} else if (view.getId() == selectAllButton.getId()) {
					selectAllAction();
				}
			} catch (Exception e) {
				Log.e(TAG, "error in buttonlistener", e);
				DialogUtil.showDialog(ZukaufListeActivity.this, e.getMessage());
			}
		}
	}

	public class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (sortColumn == v.getId()) {
				// Switching to another header keeps the current direction, so after a descending
				// sort on Tätowiernummer a tap on Datum gives "KAUFDATUM DESC".
				sortDescending = (sortDescending ? false : true);
			}
			if (v.getId() == headerTaetNr.getId()) {
				if (sortDescending) {
					strOrderBy = "HBNR_MUTTER DESC, SPITZENNR DESC";
				} else {
					strOrderBy = "HBNR_MUTTER, SPITZENNR";
				}
				prepareListe();
			} else if (v.getId() == headerDatum.getId()) {
				if (sortDescending) {
					strOrderBy = "KAUFDATUM DESC";
				} else {
					strOrderBy = "KAUFDATUM";
				}
				prepareListe();
			} else if (v.getId() == headerZuechter.getId()) {
				if (sortDescending) {
					strOrderBy = "NAME_ZUECHTER DESC";
				} else {
					strOrderBy = "NAME_ZUECHTER";
				}
				prepareListe();
			} else if (v.getId() == headerOM.getId()) {
				if (sortDescending) {
					strOrderBy = "OMLFDNR DESC";
				} else {
					strOrderBy = "OMLFDNR";
				}
				prepareListe();
			} else if (v.getId() == headerPVC.getId()) {
				if (sortDescending) {
					strOrderBy = "SAUNR DESC";
				} else {
					strOrderBy = "SAUNR";
				}
				prepareListe();
			}
			// Recorded after the reload, so the next tap on the same header flips the direction.
			sortColumn = v.getId();
		}

	}

}
