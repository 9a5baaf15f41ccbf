/*
 * Lets the user enter anomalies (a piece count plus a chosen comment) on the current Wurf held by
 * DataUtil, lists them, and then either persists the Wurf or hands control back to the calling
 * screen. onCreate snapshots the Wurf's anomaly list so that cancel can restore it. onResume
 * reloads the comment choices, registers for server-state broadcasts and reads the launch mode.
 * Adding appends a new AnomalieDTO to the Wurf's own list, which the list adapter wraps directly,
 * so notifyDataSetChanged is enough to refresh the view. Saving first takes over any count still
 * typed in, then either starts WurfPersistenceTask or, in group mode, returns RESULT_OK;
 * writeHistory records a history entry whose action follows the mode.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrarel.spmobile.common.ConnectivityReceiver;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.IServerStateListener;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.NumberUtil;
import com.dorrarel.spmobile.common.SauInfoZeileHelper;
import com.dorrarel.spmobile.common.ServerStateTask;
import com.dorrarel.spmobile.common.WurfPersistenceTask;
import com.dorrarel.spmobile.dto.AnomalieDTO;
import com.dorrarel.spmobile.dto.AnomalieListeDTO;
import com.dorrarel.spmobile.dto.HistoryDTO;
import com.dorrarel.spmobile.dto.KommentarDTO;
import com.dorrarel.spmobile.dto.KommentarListeDTO;
import com.dorrarel.spmobile.dto.ProjektDTO;
import com.dorrarel.spmobile.dto.ProjektListeDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("deprecation")
public class AnomalienActivity extends Activity implements IServerStateListener, IHistoryActivity {

	/**
	 * Result code set when the back button is used, so the caller can tell a step back apart from
	 * RESULT_OK or a plain finish.
	 */
	public static final int RESULT_BACK = 199999;
	/**
	 * Launch modes read from the "mode" intent extra; MODE_MAIN hides the back button, and
	 * MODE_GRUPPE makes saving return RESULT_OK instead of persisting.
	 */
	public static final Integer MODE_MAIN = 0;
	public static final Integer MODE_ABFERKELN = 1;
	public static final Integer MODE_ABSETZEN = 2;
	public static final Integer MODE_GRUPPE = 3;
	
	private String TAG = AnomalienActivity.class.getSimpleName();

	private TextView fieldTitle;
	private ImageButton backButton;
	private ImageButton cancelButton;
	private ImageButton okButton;
	private ImageButton addButton;
	private ImageButton notizButton;
	private ConnectivityReceiver connectivityReceiver;
	private ImageView serverState;

	private EditText anoStk = null;
	private Spinner anoKommentar = null;
	private ListView anomalienList;

	/**
	 * Draft anomaly filled by anomalieHinzufuegen; it is replaced with a fresh instance after each
	 * add and on every loadAnomalien, so an entry already added is never edited again through this
	 * field.
	 */
	private AnomalieDTO anomalie = null;
	/**
	 * Snapshot taken in onCreate; it stays null when the Wurf had no list, so confirming cancel
	 * then sets the Wurf's list back to null.
	 */
	private AnomalieListeDTO anomalienOld = null;
	
	/**
	 * Can become null when the intent has extras but no "mode" key; the back-button check and
	 * writeHistory treat null like MODE_MAIN.
	 */
	private Integer mode = MODE_MAIN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_anomalien);

		// ******************** Button Setup/Listener ********************
		ButtonListener buttonListener = new ButtonListener();
		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(buttonListener);
		cancelButton = (ImageButton) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(buttonListener);
		okButton = (ImageButton) findViewById(R.id.okButton);
		okButton.setOnClickListener(buttonListener);
		addButton = (ImageButton) findViewById(R.id.anoAddButton);
		addButton.setOnClickListener(buttonListener);
		notizButton = (ImageButton) findViewById(R.id.noteButton);
		notizButton.setOnClickListener(buttonListener);
		fieldTitle = (TextView) findViewById(R.id.fieldTitle);
		fieldTitle.setText(R.string.title_activity_anomalien);

		SauInfoZeileHelper.fillFields(this);

		anoStk = (EditText) findViewById(R.id.anoStk);
		anoKommentar = (Spinner) findViewById(R.id.anoKommentar);
		anomalienList = (ListView) findViewById(R.id.anoList);
		serverState = (ImageView) findViewById(R.id.serverState);
		// Created once with this activity passed in, but registered only in onResume and
		// unregistered in onStop.
		connectivityReceiver = new ConnectivityReceiver(this);

		// keep a copy so that discarding can restore the previous list
		if (DataUtil.getCurrentWurf().getAnomalien() != null) {
			// A new list object is needed because adds and deletes change the Wurf's list in
			// place; the entries themselves are shared, but the snapshot keeps the old membership.
			anomalienOld = new AnomalieListeDTO();
			anomalienOld.addAll(DataUtil.getCurrentWurf().getAnomalien());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the draft anomaly and the comment choices are
		// reset each time.
		loadAnomalien();
		// The receiver is registered before the state task starts, so it is in place when the
		// check runs.
		LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver,	new IntentFilter("com.dorrarel.spmobile.serverState"));
		new ServerStateTask().execute(getBaseContext());

		if (getIntent().getExtras() != null) {
			// The raw extra is cast to Integer; a missing key yields null.
			mode = (Integer) getIntent().getExtras().get("mode");
		}

		if (mode != null && mode != MODE_MAIN) {
			backButton.setVisibility(View.VISIBLE);
		} else {
			backButton.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the registration in onResume.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityReceiver);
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
		this.serverState.setImageResource(R.drawable.ledgreen);
	}

	@Override
	public void serverGoneOffline() {
		this.serverState.setImageResource(R.drawable.ledred);
	}

	// ************************************************************************************
	// Private Methods
	// ************************************************************************************
	private class ButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Buttons are told apart by view id; BusinessException messages from validation are
			// only shown in a dialog, while other exceptions are also logged.
			try {
				if (view.getId() == cancelButton.getId()) {
					// ask before discarding anomalies that have not been saved yet
					boolean askUser = false;
					// Any entry without a pk counts as unsaved; once one is found the flag stays
					// true.
					if (DataUtil.getCurrentWurf().getAnomalien() != null) {
						for (AnomalieDTO ano : DataUtil.getCurrentWurf().getAnomalien()) {
							if (ano.getPk() == null && askUser == false) {
								askUser = true;
							}
						}
					}
					if (askUser) {
						DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int which) {
				                // Confirming puts the snapshot back on the Wurf before closing,
				                // which discards every add and delete made on this screen; the
				                // other button only closes the dialog.
				                if (which == DialogInterface.BUTTON_POSITIVE) {
									DataUtil.getCurrentWurf().setAnomalien(anomalienOld);
									finish();
				                } else {
									dialog.dismiss();
				                }
				            }
				        };

			        	AlertDialog.Builder builder = DialogUtil.prepareDialog(AnomalienActivity.this, getString(R.string.message_cancel_anomalien), dialogListener);
			        	builder.setNegativeButton(getString(R.string.button_cancel), dialogListener);
			        	AlertDialog alert = builder.create();
			        	alert.show();

					} else {
						// With nothing unsaved, the screen closes without touching the Wurf's
						// list.
						finish();
					}
				} else if (view.getId() == okButton.getId()) {
					anomalienSpeichern();

				} else if (view.getId() == addButton.getId()) {
					anomalieHinzufuegen();

				} else if (view.getId() == backButton.getId()) {
					setResult(RESULT_BACK);
					finish();

				} else if (view.getId() == notizButton.getId()) {
					NotizUtil.showNotiz(AnomalienActivity.this);

				}

			}  catch (BusinessException e) {
				DialogUtil.showDialog(AnomalienActivity.this, e.getMessage());
			} catch (Exception e) {
				Log.e(TAG, "error in buttonlistener", e);
				DialogUtil.showDialog(AnomalienActivity.this, e.getMessage());
			}
		}
	}

	/**
	 * Fills the list, then loads the comment choices for comment kind 6 of the first project valid
	 * on the Wurf's DatumAbf, or on today when that date is unset; pkProjekt stays null when no
	 * project is found.
	 */
	private void loadAnomalien() {
		updateAnoList();
		List<Integer> kommArten = new ArrayList<Integer>();
		kommArten.add(6);
		Date refDate = DataUtil.getCurrentWurf().getDatumAbf();
		if (refDate == null) {
			refDate = new Date();
		}
		ProjektListeDTO projekte = DataUtil.getProjekte(refDate);
		Integer pkProjekt = null;
		if (projekte != null && !projekte.getProjekte().isEmpty()) {
			pkProjekt = ((ProjektDTO) projekte.getProjekte().get(0)).getId();
		}
    	KommentarListeDTO kommentare = DataUtil.loadKommentare(kommArten, pkProjekt);
    	ArrayAdapter<KommentarDTO> kommentarAdapter = new ArrayAdapter<KommentarDTO>(this, android.R.layout.simple_dropdown_item_1line, kommentare);
    	anoKommentar.setAdapter(kommentarAdapter);
    	// Starts a fresh draft; whatever is typed in the form is left as it is.
    	anomalie = new AnomalieDTO();
	}

	private void updateAnoList() {
		// The adapter is created only once, and only when the Wurf already has a list; if the list
		// is null at first, the first add creates it and the next call sets the adapter.
		if (anomalienList.getAdapter() == null) {
			if (DataUtil.getCurrentWurf().getAnomalien() != null) {
				AnomalieItemAdapter adapter = new AnomalieItemAdapter(this, DataUtil.getCurrentWurf().getAnomalien());
				anomalienList.setAdapter(adapter);
			}
		} else {
			ArrayAdapter<AnomalieDTO> adapter = (ArrayAdapter<AnomalieDTO>)anomalienList.getAdapter();
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Requires a non-blank count, copies the count and the selected comment into the draft, and
	 * appends it to the Wurf's list, creating that list if needed. It then clears the form and
	 * starts a new draft so the appended object is not changed later.
	 */
	private void anomalieHinzufuegen() throws BusinessException {
		if (anoStk.getText() == null || "".equals(anoStk.getText().toString().trim())) {
			throw new BusinessException(getString(R.string.error_anomalie_stk_mandatory));
		}
		anomalie.setStk(NumberUtil.getInteger(anoStk));
		anomalie.setKommentar((KommentarDTO)anoKommentar.getSelectedItem());
		
		if (DataUtil.getCurrentWurf().getAnomalien() == null) {
			DataUtil.getCurrentWurf().setAnomalien(new AnomalieListeDTO());
		}
		DataUtil.getCurrentWurf().getAnomalien().add(anomalie);
		anoStk.setText(null);
		anoKommentar.setSelection(0);
		anomalie = new AnomalieDTO();

		updateAnoList();
	}
	
	private void anomalienSpeichern() throws BusinessException {

		// aktuelle Anomalien uebernehmen
		if (anoStk.getText() != null && anoStk.getText().toString() != null && !"".equals(anoStk.getText().toString().trim())) {
			anomalieHinzufuegen();
		}

		if (mode != MODE_GRUPPE) {

			// Wurf speichern
			Object[] param = { DataUtil.getCurrentWurf(), false };
			// The screen is not finished here, unlike in the group branch below.
			new WurfPersistenceTask(AnomalienActivity.this, Boolean.TRUE, null).execute(param);
		} else {
			// In group mode nothing is persisted here; the caller gets RESULT_OK and works with
			// the updated Wurf held in DataUtil.
			this.setResult(RESULT_OK);
			finish();
		}
	}
	
	@Override
	public void writeHistory() throws BusinessException {
		if (mode != MODE_GRUPPE) {
			HistoryDTO history = null;
			if (mode == null || mode == MODE_MAIN) {
				history = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(), HistoryDTO.AKTION_ANOMALIEN);
				if (history == null) {
					history = new HistoryDTO();
					history.setAktion(HistoryDTO.AKTION_ANOMALIEN);
				}
			} else if (mode == MODE_ABFERKELN) {
				history = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(), HistoryDTO.AKTION_ABFERKELN);
				if (history == null) {
					history = new HistoryDTO();
					history.setAktion(HistoryDTO.AKTION_ABFERKELN);
				}
			} else if (mode == MODE_ABSETZEN) {
				history = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(), HistoryDTO.AKTION_ABSETZEN);
				if (history == null) {
					history = new HistoryDTO();
					history.setAktion(HistoryDTO.AKTION_ABSETZEN);
				}
			}
			history.setPkSau(DataUtil.getCurrentSau().getPk());
			history.setDatum(new Date());
			DataUtil.saveHistory(history);
		}
	}
	
	/**
	 * Per-row view cache stored as the row's tag; it is also put on the delete button's tag so
	 * removeAnomalieHandler can find the row's anomaly.
	 */
	static class AnomalieHolder {
		AnomalieDTO anomalie;
		TextView itmAnoStk;
		TextView itmAnoKommentar;
		ImageButton deleteAnoButton;
		int index;
	}

	/**
	 * Wraps the Wurf's own anomaly list rather than a copy, so remove() on this adapter changes
	 * that list directly.
	 */
	class AnomalieItemAdapter extends ArrayAdapter<AnomalieDTO> {

		Activity context;
		List<AnomalieDTO> data;

		public AnomalieItemAdapter(Activity context, List<AnomalieDTO> data) {
			super(context, R.layout.om_item_layout, data);
			this.context = context;
			this.data = data;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			View itemView = view;
			AnomalieHolder holder;

			// Rows are inflated only when no recycled view is passed in; recycled rows reuse the
			// holder stored in their tag.
			if (itemView == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				itemView = inflater.inflate(R.layout.anomalie_item_layout, null);
				holder = new AnomalieHolder();
				holder.itmAnoStk = (TextView) itemView.findViewById(R.id.itmAnoStk);
				holder.itmAnoKommentar = (TextView) itemView.findViewById(R.id.itmAnoKommentar);
				holder.deleteAnoButton = (ImageButton) itemView.findViewById(R.id.deleteAnoButton);
				itemView.setTag(holder);
			}

			holder = (AnomalieHolder) itemView.getTag();
			holder.anomalie = data.get(position);
			holder.itmAnoStk.setText(holder.anomalie.getStk().toString());
			if (holder.anomalie.getKommentar() != null) {
				// Shows the comment's number and label separated by a space, e.g. number 12 with
				// label X gives "12 X".
				holder.itmAnoKommentar.setText(holder.anomalie.getKommentar().getNummer() + " " + holder.anomalie.getKommentar().getBezeichnung());
			} else {
				holder.itmAnoKommentar.setText("");
			}

			// only anomalies not yet saved can be deleted
			if (holder.anomalie.getId() == null) {
				// The tag is set again on every bind because recycled rows move between positions.
				holder.deleteAnoButton.setTag(holder);
				holder.deleteAnoButton.setVisibility(View.VISIBLE);
			} else {
				holder.deleteAnoButton.setVisibility(View.INVISIBLE);
			}
			 
			holder.index = position;
			return itemView;
		}
	}

	/**
	 * Reads the holder that getView put on the delete button and removes its anomaly through the
	 * adapter, which removes it from the Wurf's list as well; a view without such a tag is
	 * ignored.
	 */
	public void removeAnomalieHandler(View view) {
		AnomalieHolder holder = (AnomalieHolder) view.getTag();
		if (holder != null) {
			((ArrayAdapter<AnomalieDTO>)anomalienList.getAdapter()).remove(holder.anomalie);
			((ArrayAdapter<AnomalieDTO>)anomalienList.getAdapter()).notifyDataSetChanged();
		}
	}
}
