/*
 * Lets the user list, add and remove anomaly entries on the current Wurf held by DataUtil, and
 * then either persist that Wurf or hand the edited list back to a calling screen. onCreate
 * connects all four buttons to one ButtonListener and keeps a snapshot of the existing list in
 * anomalienOld. onResume binds the list, reloads the comment spinner, registers the connectivity
 * receiver, starts a ServerStateTask and reads the mode extra. Add and OK build AnomalieDTO
 * entries from the input fields; cancel puts the snapshot back. writeHistory saves a HistoryDTO
 * whose action depends on the mode.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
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

import com.dorrarel.spmobile.spv4.adapter.MyArrayAdapter;
import com.dorrarel.spmobile.spv4.common.ConnectivityReceiver;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.DropDownUtil;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.SauInfoZeileHelper;
import com.dorrarel.spmobile.spv4.common.ServerStateTask;
import com.dorrarel.spmobile.spv4.common.WurfPersistenceTask;
import com.dorrarel.spmobile.spv4.dto.AnomalieDTO;
import com.dorrarel.spmobile.spv4.dto.AnomalieListeDTO;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarListeDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektListeDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AnomalienActivity extends Activity  implements IServerStateListener, IHistoryActivity {

	public final static int RESULT_BACK 	= 199999;
	
	/**
	 * Modes come from the "mode" intent extra. MODE_MAIN persists on OK and may ask before
	 * cancelling; the other modes return to the caller and choose a different history action in
	 * writeHistory.
	 */
	public final static Integer MODE_MAIN = 0;
	public final static Integer MODE_ABFERKELN = 1;
	public final static Integer MODE_ABSETZEN = 2;
	
	private String TAG = AnomalienActivity.class.getSimpleName();
	
	private EditText anoStk = null;
	private Spinner anoKommentar = null;

	private ListView anomalienList;
	
	private ImageView serverState;
	private ImageButton cancelButton;
	private ImageButton okButton;
	private ImageButton addButton;
	private ImageButton notizButton;

	private TextView fieldTitle;

	private ConnectivityReceiver connectivityReceiver;
	
	/**
	 * The entry the input fields are building. It is replaced by a new instance after each add, so
	 * every list element is a separate object.
	 */
	private AnomalieDTO anomalie = null;
	
	private Integer mode = MODE_MAIN;
	
	/**
	 * Snapshot of the Wurf's list from onCreate. It stays null when the Wurf had no list, so a
	 * cancel then sets the Wurf's list back to null.
	 */
	private AnomalieListeDTO anomalienOld = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.action_bar_default);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_anomalien);
		ButtonListener listener = new ButtonListener();
		this.cancelButton = (ImageButton)findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(listener);
		this.okButton = (ImageButton)findViewById(R.id.okButton);
		okButton.setOnClickListener(listener);
		this.addButton = (ImageButton)findViewById(R.id.anoAddButton);
		addButton.setOnClickListener(listener);
		this.notizButton = (ImageButton)findViewById(R.id.noteButton);
		notizButton.setOnClickListener(listener);

		this.fieldTitle = (TextView)findViewById(R.id.fieldTitle);
		this.fieldTitle.setText(R.string.title_activity_anomalien);

		this.anoStk = (EditText)findViewById(R.id.anoStk);
		this.anoKommentar = (Spinner)findViewById(R.id.anoKommentar);
		this.anomalienList = (ListView)findViewById(R.id.anoList);
		this.serverState = (ImageView)findViewById(R.id.serverState);
		this.connectivityReceiver = new ConnectivityReceiver(this);

		// keep a copy so that cancelling in a sub mode can restore the previous list
		if(DataUtil.getCurrentWurf().getAnomalien() != null) {
			// addAll copies references only, so a restore undoes added and removed entries but not
			// changes made to the entry objects themselves.
			this.anomalienOld = new AnomalieListeDTO();
			this.anomalienOld.addAll(DataUtil.getCurrentWurf().getAnomalien());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the spinner is refilled and any half-built entry is discarded
		// in favour of a new AnomalieDTO.
		this.loadAnomalien();
		SauInfoZeileHelper.fillFields(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// From Android O the overload that takes an export flag is used; older versions use
			// the plain two-argument form.
			this.registerReceiver(this.connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"), RECEIVER_EXPORTED);
		} else
			this.registerReceiver(this.connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
		(new ServerStateTask()).execute(this.getBaseContext());
		// Without the extra the mode stays MODE_MAIN. It only affects the button handlers and
		// writeHistory, so reading it after loadAnomalien is harmless.
		if(getIntent().getExtras() != null && getIntent().getExtras().get("mode") != null) {
			this.mode = (Integer)getIntent().getExtras().get("mode");
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		this.unregisterReceiver(connectivityReceiver);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Loads comments for group id 6, restricted to the first project valid on the Wurf's Abf date,
	 * or on today when that date is unset. When no project is found, a null project id is passed.
	 * The entry being built is reset last.
	 */
	private void loadAnomalien() {
		this.updateAnoList();
		ArrayList<Integer> gruppen = new ArrayList<Integer>();
		gruppen.add(6);
		Date datumAbf = DataUtil.getCurrentWurf().getDatumAbf();
		if(datumAbf == null)
			datumAbf = new Date();
		
		ProjektListeDTO projekte = DataUtil.getProjekte(datumAbf);
		KommentarListeDTO kommentare = DataUtil.loadKommentare(gruppen,
				projekte != null && !projekte.getProjekte().isEmpty()
				? projekte.getProjekte().get(0).getId() : null);
	    DropDownUtil.setAdapter(this,this.anoKommentar,kommentare);
	    this.anomalie = new AnomalieDTO();
	}
	
	@Override
	public void serverGoneOffline() {
		serverState.setImageResource(R.drawable.ledred);
	}

	@Override
	public void serverGoneOnline() {
		serverState.setImageResource(R.drawable.ledgreen);
	}

	private class ButtonListener implements android.view.View.OnClickListener {

		public void onClick(View v) {
			try {
				if (v.getId() == cancelButton.getId()) {
					if(mode == MODE_MAIN) {
						// ask before discarding anomalies that have not been persisted yet
						boolean anySaved = false;
						// Any single entry with a null pk is enough to trigger the confirmation
						// dialog; a null list or an all-persisted list finishes straight away.
						if(DataUtil.getCurrentWurf().getAnomalien() != null) {
							for(AnomalieDTO item:DataUtil.getCurrentWurf().getAnomalien()) {
								if(item.getPk() == null) {
									anySaved = true;
									break;
								}
							}
						}
						if(anySaved) {
							// The same listener serves both dialog buttons. Anything other than
							// the positive button only closes the dialog and keeps the current
							// edits.
							DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
							    @Override
							    public void onClick(DialogInterface dialog, int which) {
							        if (which == DialogInterface.BUTTON_POSITIVE) {
										DataUtil.getCurrentWurf().setAnomalien(anomalienOld);
										finish();
							        } else {
							        	dialog.dismiss();
							        }
							    }
							};
							AlertDialog.Builder d = DialogUtil.prepareDialog(
									AnomalienActivity.this,
								getString(R.string.message_cancel_anomalien), dialogClickListener);
							// DialogUtil.prepareDialog supplies the message and the positive
							// listener; the negative button is added here with the same listener.
							d.setNegativeButton(getString(R.string.button_cancel),dialogClickListener);
							d.create().show();
						} else {
							finish();
						}
					} else {
						// Sub modes restore the snapshot without asking, so the caller sees the
						// list as it was before this screen opened.
						DataUtil.getCurrentWurf().setAnomalien(anomalienOld);
						finish();
					}
				} else if (v.getId() == okButton.getId()) {
					anomalienSpeichern();
				} else if (v.getId() == addButton.getId()) {
					anomalieHinzufuegen();
				} else if (v.getId() == notizButton.getId()) {
					NotizUtil.showNotiz(AnomalienActivity.this);
				}
			} catch (BusinessException e) {
				DialogUtil.showDialog(AnomalienActivity.this, e.getMessage());
			} catch (Exception e) {
				Log.e(TAG, "error in buttonlistener", e);
				DialogUtil.showDialog(AnomalienActivity.this, e.getMessage());
			}

		}
	}
	
	/**
	 * ArrayAdapter works on the list it is given without copying it. Because that list is the
	 * Wurf's own, remove through this adapter edits the Wurf data directly.
	 */
	class AnomalieItemAdapter extends ArrayAdapter<AnomalieDTO> {
		Activity context;
		List<AnomalieDTO> data = null;

		public AnomalieItemAdapter(Activity context,
				List<AnomalieDTO> data) {
			super(context, R.layout.om_item_layout, data);
			this.context = context;
			this.data = data;
		}

		/**
		 * Uses the holder pattern: a new row is inflated only when convertView is null. Recycled
		 * rows get their holder back from the view tag and are rebound to the entry at the given
		 * position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = convertView;
			AnomalieHolder holder = null;
			
			if (row == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				row = inflater.inflate(R.layout.anomalie_item_layout, null);
				holder = new AnomalieHolder();
				holder.itmAnoStk = (TextView) row.findViewById(R.id.itmAnoStk);
				holder.itmAnoKommentar = (TextView) row.findViewById(R.id.itmAnoKommentar);
				holder.deleteAnoButton = (ImageButton)row.findViewById(R.id.deleteAnoButton);
				row.setTag(holder);
			}
			holder = (AnomalieHolder) row.getTag();
			holder.anomalie = this.data.get(position);
			holder.itmAnoStk.setText(holder.anomalie.getStk().toString());
			if(holder.anomalie.getKommentar() != null) 
				holder.itmAnoKommentar.setText(holder.anomalie.getKommentar().getNummer()+" "+holder.anomalie.getKommentar().getBezeichnung());
			
			// only anomalies not yet known to the server can be deleted
			if(holder.anomalie.getId() == null) {
				// removeAnomalieHandler reads this tag from the clicked button to find the entry
				// to remove.
				holder.deleteAnoButton.setTag(holder);
				holder.deleteAnoButton.setVisibility(View.VISIBLE);
			} else 
				holder.deleteAnoButton.setVisibility(View.INVISIBLE);
				
			holder.index = position;
  
			return row;
		}
	}
	
	static class AnomalieHolder {
		TextView itmAnoStk;
		TextView itmAnoKommentar;
		ImageButton deleteAnoButton;
		AnomalieDTO anomalie;
		int index;
	}
	
	/**
	 * The adapter is created once, the first time the Wurf has a list. Later calls only notify it.
	 * If the list is null on resume, no adapter exists until the first add creates the list and
	 * calls this again.
	 */
	private void updateAnoList() {
		if (this.anomalienList.getAdapter() == null) {
			if(DataUtil.getCurrentWurf().getAnomalien() != null) {
				AnomalieItemAdapter adapter = new AnomalieItemAdapter(this,
						DataUtil.getCurrentWurf().getAnomalien());
				anomalienList.setAdapter(adapter);
			}
		} else {
			((ArrayAdapter) this.anomalienList.getAdapter()).notifyDataSetChanged();
		}
	}
	
	/**
	 * A blank or whitespace-only quantity throws before anything changes. Otherwise the entry
	 * takes the parsed quantity and the selected KommentarDTO and is appended, creating the list
	 * if it is missing. The fields are then cleared, the spinner goes back to position 0 and a new
	 * entry is started.
	 */
	private void anomalieHinzufuegen() throws BusinessException {
		if(this.anoStk.getText() == null || "".equals(this.anoStk.getText().toString().trim())) {
			throw new BusinessException(getString(R.string.error_anomalie_stk_mandatory));
		}
		this.anomalie.setStk(NumberUtil.getInteger(this.anoStk));
		this.anomalie.setKommentar((KommentarDTO)this.anoKommentar.getSelectedItem());
		if(DataUtil.getCurrentWurf().getAnomalien() == null) {
			DataUtil.getCurrentWurf().setAnomalien(new AnomalieListeDTO());
		}
		DataUtil.getCurrentWurf().getAnomalien().add(this.anomalie);
		this.anoStk.setText(null);
		this.anoKommentar.setSelection(0);
		this.anomalie = new AnomalieDTO();
		updateAnoList();
	}

	/**
	 * Text still in the quantity field is added first, so an entry typed but not yet added is not
	 * lost. An empty field skips the add, which would otherwise throw.
	 */
	private void anomalienSpeichern() throws BusinessException {
		if(this.anoStk.getText() != null && this.anoStk.getText().toString() != null &&
				!"".equals(this.anoStk.getText().toString().trim())) {
			anomalieHinzufuegen();
		}
		if(mode == MODE_MAIN) {
				Object[] params = { DataUtil.getCurrentWurf(),Boolean.FALSE };
				// The current Wurf and Boolean.FALSE go to the task, with this activity passed as
				// its context.
				new WurfPersistenceTask(this,Boolean.TRUE,null).execute(params);
		} else  {
			// The caller keeps the modified list on the current Wurf.
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void writeHistory(Object data) throws BusinessException {
		HistoryDTO history = null;
		if(this.mode == MODE_MAIN) {
			history = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(), HistoryDTO.AKTION_ANOMALIEN);
			if(history == null) {
				history = new HistoryDTO();
				history.setAktion(HistoryDTO.AKTION_ANOMALIEN);
			}
		} else if(this.mode == MODE_ABFERKELN) {
			history = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(), HistoryDTO.AKTION_ABFERKELN);
			if(history == null) {
				history = new HistoryDTO();
				history.setAktion(HistoryDTO.AKTION_ABFERKELN);
			}
		} else if(this.mode == MODE_ABSETZEN) {
			history = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(), HistoryDTO.AKTION_ABSETZEN);
			if(history == null) {
				history = new HistoryDTO();
				history.setAktion(HistoryDTO.AKTION_ABSETZEN);
			}
		}
		history.setPkSau(DataUtil.getCurrentSau().getPk());
		history.setDatum(new Date());
		DataUtil.saveHistory(history);
	}

	/**
	 * Only rows whose entry has no id get a holder tag on their visible delete button, so a null
	 * tag does nothing. The removal goes through the adapter into the Wurf's list, and a later
	 * cancel that restores the snapshot brings the entry back.
	 */
	public void removeAnomalieHandler(View view) {
		AnomalieHolder holder = (AnomalieHolder)view.getTag();
		if(holder != null) {
			((ArrayAdapter<AnomalieDTO>) this.anomalienList.getAdapter()).remove(holder.anomalie);
			((ArrayAdapter<AnomalieDTO>) this.anomalienList.getAdapter()).notifyDataSetChanged();
		}
	}

}
