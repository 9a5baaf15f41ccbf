/*
 * Lets the user pick an animal by ear-tag number and lfbis number, either typed in or read by the
 * AT288 reader, and then opens SelektionActivity or FerkeldatenActivity depending on the "mode"
 * extra. On OK, readEinzeltier builds or reuses the OmDTO in om and looks up a SelektionDTO, first
 * locally, then through SelektionReaderTask when online. When offline it tries a lookup without
 * lfbis, and as a last resort it creates a new SelektionDTO. The fields om, selektion, progress
 * and mode are shared by the listeners, the background tasks and the lookup path. onStart must set
 * mode before onResume's readHistory reads it.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrarel.spmobile.common.AT288ReaderUtil;
import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.common.ConnectivityReceiver;
import com.dorrarel.spmobile.common.ConnectivityUtil;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.IAT288ReaderListener;
import com.dorrarel.spmobile.common.IServerStateListener;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.NumberUtil;
import com.dorrarel.spmobile.common.ServerStateTask;
import com.dorrarel.spmobile.common.StringUtil;
import com.dorrarel.spmobile.dto.HistoryDTO;
import com.dorrarel.spmobile.dto.OmDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.dto.SelektionListeDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.util.List;

public class JungtierAuswahlActivity extends Activity implements
		IAT288ReaderListener,IServerStateListener {
	private String TAG = JungtierAuswahlActivity.class.getSimpleName();
	/**
	 * Compared with the int "mode" intent extra to choose the title, the history filter and the
	 * screen opened next.
	 */
	public static final int MODE_SELEKTION=0;
	public static final int MODE_FERKELDATEN=1;
	private ImageButton cancelButton;
	private ImageButton okButton;
	private ImageButton scanButton;
	private ImageButton notizButton;
	private TextView fieldTitle;
	private Button btnLfbis;
	
	private ConnectivityReceiver connectivityReceiver;
	/**
	 * Holds the ear tag from the last scan, or one built from the text fields; null tells
	 * readEinzeltier to rebuild it from the fields.
	 */
	private OmDTO om = null;
	private SelektionDTO selektion = null;
	private Intent selektionIntent = null;
	private EditText jungtierNr;
	private EditText lfbis;
	private AT288ReaderUtil readerUtil = null;
	/**
	 * One dialog is shared by scanning and the remote lookup; handleReceivedData or
	 * SelektionReaderTask.onPostExecute dismisses it.
	 */
	private Dialog progress;
	private int mode; 
	private ListView historyList = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_sau_auswahl);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.jungtier_auswahl);

		cancelButton = (ImageButton) findViewById(R.id.sauCancelButton);
		scanButton = (ImageButton) findViewById(R.id.scanJungtierButton);
		okButton = (ImageButton) findViewById(R.id.jungTierOKButton);
		fieldTitle = (TextView) findViewById(R.id.sauFieldTitel);
		btnLfbis = (Button)findViewById(R.id.btnLfbis);
		lfbis = (EditText) findViewById(R.id.lfbisNr);
		// Pre-fills lfbis from the "lfbisnummer" configuration entry; btnLfbis restores the same
		// value.
		lfbis.setText((CharSequence)Configuration.getConfig().get("lfbisnummer"));
		lfbis.setOnFocusChangeListener(new OnFocusChangeListener(){

			@Override
			public void onFocusChange(View arg0, boolean focus) {
				// Editing lfbis invalidates a scanned tag, so the next OK rebuilds om from the
				// typed values.
				if (!focus){
					om=null;
				}
				
			}
			
		});
		
		jungtierNr = (EditText) findViewById(R.id.jungtierNr);
		jungtierNr.setOnFocusChangeListener(new OnFocusChangeListener(){

			@Override
			public void onFocusChange(View arg0, boolean focus) {
				if (!focus){
					om=null;//clear ear tag if editText loses focus
				}
				
			}
			
		});
		ButtonListener listener = new ButtonListener();

		cancelButton.setOnClickListener(listener);
		scanButton.setOnClickListener(listener);
		okButton.setOnClickListener(listener);
		btnLfbis.setOnClickListener(listener);
		notizButton = (ImageButton)findViewById(R.id.noteButton);
		notizButton.setOnClickListener(listener);
		// Starts invisible; onResume shows or hides it depending on the reader.
		scanButton.setVisibility(View.INVISIBLE);
		historyList = (ListView) findViewById(R.id.historyList);
		serverState = (ImageView) findViewById(R.id.serverState);
		connectivityReceiver = new ConnectivityReceiver(this);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// This beep is played only after a tag is parsed successfully in handleReceivedData.
		mp1 = MediaPlayer.create(getBaseContext(), R.raw.beep_om);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (readerUtil != null) {
			// Gives back the reader handle that onResume requested.
			readerUtil.releaseHandle(this);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if (Configuration.etKzEnabled()){
			readerUtil = AT288ReaderUtil.getInstance(this);
			if (readerUtil!=null)
			{		
				readerUtil.getHandle(this, AT288ReaderUtil.MODE_SINGLE);
				readerUtil.onResume();
				// The scan button is shown only when the reader reports state 3; any other state
				// hides it.
				if (readerUtil.getState() == 3) {
					scanButton.setVisibility(View.VISIBLE);
				} else {
					scanButton.setVisibility(View.GONE);
				}
			}
			
		}else
		{
			//disable scan button if et tag kz  disabled
			scanButton.setVisibility(View.GONE);
		}
		
		// Registered here and unregistered in onStop, so server state updates arrive only while
		// the activity is visible.
		LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver,new IntentFilter("com.dorrarel.spmobile.serverState"));
		new ServerStateTask().execute(new Context[]{getApplicationContext()});
		// Depends on mode, which onStart has already set, because onStart runs before onResume.
		readHistory();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The intent must carry extras, or getExtras() is null. A missing "mode" key yields 0,
		// which is MODE_SELEKTION.
		mode = this.getIntent().getExtras().getInt("mode");
		if (mode==MODE_SELEKTION){
			fieldTitle.setText(R.string.title_activity_selektion);
		}else if (mode==MODE_FERKELDATEN){
			fieldTitle.setText(R.string.title_activity_ferkeldaten);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityReceiver);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		DialogUtil.showDialog(this, "New Intend" + intent.getAction());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Whichever child screen returns, the tag field and om are cleared so the next animal
		// starts empty.
		jungtierNr.setText(null);
		om = null;
	}

	@Override
	public void beforeScan() {

	}

	@Override
	public void afterScan() {
		// A null om here means handleReceivedData did not produce a tag during this scan.
		if (om==null){
			// no Tags found
			Toast t = Toast.makeText(this,
					getString(R.string.message_no_tags_found),
					Toast.LENGTH_LONG);
			t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			t.show();

		}

	}

	@Override
	public void beforeConnect() {

	}

	@Override
	public void afterConnect() {

	}
	
	MediaPlayer mp1; 
	@Override
	public void handleReceivedData(String tags) {
		if (progress != null) {
			progress.dismiss();
		}
		// The tags string must have at least 14 chars, all digits in the sliced parts. Example
		// tail "12345678901234": part "01234" becomes 1234, omNummer "3456789" becomes 3456789,
		// and prefix is "12". A shorter string throws StringIndexOutOfBoundsException, and a
		// non-digit throws NumberFormatException.
		if (tags.length() > 0) {
			String part = tags.substring(tags.length() - 5);
			String omNummer = tags.substring(tags.length() - 12, tags.length() - 5);
			String omPrefix = tags.substring(tags.length() - 14, tags.length() - 12);
			om = new OmDTO(Integer.valueOf(omNummer),Integer.valueOf(part),omPrefix);
			// The fields are filled from the DTO's getters rather than from the raw slices.
			jungtierNr.setText(om.getOmnummer().toString());
			lfbis.setText(om.getLfbis().toString());
			mp1.start();
		} else {
			// no Tags found
			Toast t = Toast.makeText(this,
					getString(R.string.message_no_tags_found),
					Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			t.show();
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

	private class ButtonListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			try {
				// Dispatches on the clicked view's id. Any exception from a branch is shown as a
				// dialog, and om is dropped.
				if (v.getId() == cancelButton.getId()) {
					finish(); // end this activity
				} else if (v.getId() == scanButton.getId()) {
					scan();
				} else if (v.getId() == okButton.getId()) {
					if (jungtierNr.getText() != null
							&& !"".equals(jungtierNr.getText().toString().trim())) {
						// clearFocus can fire the focus listener, which nulls om. The scanned tag
						// is kept aside and restored only if the field still shows its number, so
						// an edited number forces a rebuild from the fields.
						OmDTO scannedOm = om;
						jungtierNr.clearFocus();
						if (scannedOm != null && jungtierNr.getText().toString().trim().equals(String.valueOf(scannedOm.getOmnummer()))) {
							om = scannedOm;
						}
						readEinzeltier();
					} else {
						DialogUtil.showDialog(JungtierAuswahlActivity.this,getString(R.string.message_no_valid_om));
					}
				}else if (v.getId() == btnLfbis.getId()) {
					// Resets lfbis to the configured value, discarding a scanned or typed one.
					lfbis.setText((CharSequence)Configuration.getConfig().get("lfbisnummer"));
				}else if (v.getId() == notizButton.getId()) {
					NotizUtil.showNotiz(JungtierAuswahlActivity.this);
				}

			} catch (Exception e) {
				DialogUtil.showDialog(JungtierAuswahlActivity.this,e.getMessage());
				om=null;
			}
		}
	}

	private void showReaderError() {
		DialogUtil.showDialog(JungtierAuswahlActivity.this,
				getString(R.string.error_reading_tags));
	}

	private class ScanTask extends AsyncTask<Context, Void, String> {
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Context... params) {
			// Runs the reader inventory off the UI thread. The task returns null because no result
			// is taken from it.
			readerUtil.Inventory(null);
			Log.d(TAG,"inventory single");
			return null;
		}
	}

	private void scan() {
		try {
			//Clear current ear tag
			om=null;
			// Clearing the field and om first means a failed scan cannot leave a previous tag in
			// place.
			jungtierNr.setText(null);
			progress=MyProgressDialog.create(this, R.string.title_scan, null);
			progress.show();
			Context[] params = new Context[] { this };
			scanTask = new ScanTask();
			scanTask.execute(params);
			Handler handler = new Handler();
			// stop the reader after two seconds
			handler.postDelayed(new Runnable() {
		
		
				@Override
				public void run() {
					readerUtil.stopScan();
				}
			},2000L);			
		} catch (Exception e) {
			Log.e(TAG, "error scanning tags", e);
		}
	}


	private ScanTask scanTask = null;
	private ImageView serverState = null;

	private void readEinzeltier() throws BusinessException {
		if (om == null) {
			//dont overwrite scanned values!
			om = new OmDTO();
			// Typed tags always get prefix "00". NumberUtil converts the text of both fields.
			om.setOmnummer(NumberUtil.getInteger(jungtierNr));
			om.setPrefix("00");
			om.setLfbis(NumberUtil.getInteger(lfbis));
		}
		// The local lookup comes first; the remote task runs only when online and nothing was
		// found locally.
		selektion = DataUtil.getSelektion(om);
		if (ConnectivityUtil.isOnline() && selektion==null) {
			progress=MyProgressDialog.create(this, R.string.title_selektion, null);
			progress.show();
			new SelektionReaderTask().execute();
		} else {
			if(selektion==null){
				//get selektion without lfbis 
				SelektionListeDTO selektionen = DataUtil.getSelektionOhneLFBIS(om);
				if(selektionen!=null && selektionen.size()==1){
					//only one selektion found
					selektion = selektionen.get(0);
				}
			}
			// A fresh SelektionDTO still carries om, so the next screen knows the ear tag.
			if(selektion==null){
				selektion = new SelektionDTO();
				selektion.setOhrmarke(om);
			}
			startActivity();
		}
	}

	private void assignPvcNummer() {
		if (selektion != null) {
			Integer pvc = selektion.getPvcNummer();
			if (pvc == null) {
				Integer currentPvc = DataUtil.getCurrentPvc();
				if (currentPvc != null) {
					// The PVC number is assigned only when the selektion has none: a current PVC
					// of 41 gives 42. If there is no current value, it stays null.
					pvc = currentPvc + 1;
					selektion.setPvcNummer(pvc);
				}
			}

		}
	}

	private void assignStallnummer() {
		//if not in selektion, use the current stall number
		if (selektion != null) {
			String stallnr = selektion.getStallnummer();
			// A null or empty stall number is replaced by the current stall number.
			if (StringUtil.convertEmptyToNull(stallnr) == null) {
				stallnr = DataUtil.getCurrentStallnr();
				selektion.setStallnummer(stallnr);
			}
		}		
	}

	private void openSelektion() {
		selektionIntent = new Intent(getApplicationContext(),
				SelektionActivity.class);
		// Only the selection path fills in PVC and stall numbers; openFerkeldaten passes selektion
		// unchanged.
		assignPvcNummer();
		assignStallnummer();
		selektionIntent.putExtra("selektion", selektion);
		// Request code 0 is not checked; onActivityResult clears the fields for any result.
		startActivityForResult(selektionIntent, 0);
	}

	private void openFerkeldaten() {
		selektionIntent = new Intent(getApplicationContext(),
				FerkeldatenActivity.class);
		selektionIntent.putExtra("selektion", selektion);
		selektionIntent.putExtra("mode", FerkeldatenActivity.MODE_AUFZUCHT);
		startActivityForResult(selektionIntent, 0);
	}

	private class SelektionReaderTask extends
			AsyncTask<Context, Void, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Context... context) {
			try {
				// Runs off the UI thread but writes the shared selektion field, which
				// onPostExecute then reads through startActivity.
				selektion = DataUtil.getSelektion(
						getApplicationContext(),
						(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE),
						om);
				if (selektion==null){
					selektion = new SelektionDTO();
					selektion.setOhrmarke(om);
				}
				// "OK" marks success; on failure, the exception message is returned and shown
				// instead.
				return "OK";
			} catch (Exception e) {
				return e.getMessage();
			}

		}

		@Override
		protected void onPostExecute(String result) {
			//stop progress dialog
			progress.dismiss();
			
			if ("OK".equals(result)) {
				startActivity();
			} else {
				DialogUtil.showDialog(JungtierAuswahlActivity.this,
				result);
				// Dropping om makes the next OK rebuild it from the text fields.
				om=null;
			}
		}

	}

	private void startActivity(){
		// Any other mode value opens nothing.
		if(mode==MODE_SELEKTION){
			openSelektion();
		}else if(mode==MODE_FERKELDATEN){
			openFerkeldaten();
		}
	}

	private void readHistory() {
		List<HistoryDTO> historyDTOs = null;
		// The history is filtered by the action matching mode. A null list hides the view.
		if (mode==MODE_SELEKTION){
			historyDTOs = DataUtil.getHistory(HistoryDTO.AKTION_SELEKTION);
		}else if (mode==MODE_FERKELDATEN){
			historyDTOs = DataUtil.getHistory(HistoryDTO.AKTION_FERKELDATEN);	
		}

		
		if (historyDTOs != null) {
			historyList.setVisibility(View.VISIBLE);
			HistoryItemAdapter adapter = new HistoryItemAdapter(this,
					historyDTOs);
			historyList.setAdapter(adapter);
		} else {
			historyList.setVisibility(View.GONE);
		}
	}

	/**
	 * Caches the three row TextViews on the row's tag, so recycled rows skip findViewById.
	 */
	static class HistoryHolder {
		TextView itmInfo1;
		TextView itmInfo2;
		TextView itmInfo3;
	}

	class HistoryItemAdapter extends ArrayAdapter<HistoryDTO> {
		Activity context;
		List<HistoryDTO> data;

		public HistoryItemAdapter(Activity context, List<HistoryDTO> data) {
			super(context, R.layout.history_item_layout, data);
			this.context = context;
			this.data = data;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			HistoryHolder holder = null;

			// Inflates and builds a holder only for new rows; a reused convertView already has its
			// holder.
			if (row == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				row = inflater.inflate(R.layout.history_item_layout, null);

				holder = new HistoryHolder();
				holder.itmInfo1 = (TextView) row.findViewById(R.id.itmInfo1);
				holder.itmInfo2 = (TextView) row.findViewById(R.id.itmInfo2);
				holder.itmInfo3 = (TextView) row.findViewById(R.id.itmInfo3);
				row.setTag(holder);
			}

			holder = (HistoryHolder) row.getTag();
			HistoryDTO history = data.get(position);
			// A row is filled only when the history entry has a key and that key resolves to a
			// selektion.
			if (history.getPkSelektion() != null) {
				SelektionDTO selektionDTO = DataUtil
						.getSelektionByPK(history.getPkSelektion());
				if (selektionDTO != null) {
					if (selektionDTO.getOhrmarke() != null) {
						holder.itmInfo1.setText(selektionDTO.getOhrmarke()
								.getOmnummer().toString());
					}

					// The underline and click listener make the tag number act as a link. The
					// HistoryDTO is stored as the view's tag for MyOnClickListener.
					holder.itmInfo1.setPaintFlags(holder.itmInfo1
							.getPaintFlags()
							| Paint.UNDERLINE_TEXT_FLAG);
					holder.itmInfo1.setOnClickListener(new MyOnClickListener());
					holder.itmInfo1.setTag(history);
					
					if (selektionDTO.getPvcNummer() != null) {
						holder.itmInfo2.setText(selektionDTO.getPvcNummer().toString());	
					}else{
						holder.itmInfo2.setText(null);
					}
					
					// Shows only the time of day, in the device's time format.
					holder.itmInfo3.setText(DateFormat.getTimeFormat(getApplicationContext()).format((history.getDatum())));
				}
			}

			return row;
		}

		public List<HistoryDTO> getData() {
			return data;
		}
	}

	public class MyOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.itmInfo1) {
				HistoryDTO history = (HistoryDTO) v.getTag();
				// Reloads the selektion by key and opens the screen for the current mode,
				// bypassing the ear-tag lookup.
				selektion = DataUtil.getSelektionByPK(history.getPkSelektion());
				startActivity();
			}
		}
	}

}
