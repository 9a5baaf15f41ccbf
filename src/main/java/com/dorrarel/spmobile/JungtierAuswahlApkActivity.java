/*
 * Lets the user choose a young animal by tattoo number, ear tag dropdown or reader data, looks up
 * its selection record, and opens the follow-up screen that matches the "mode" intent extra.
 * Lookups run locally first; when nothing is found and the device is online, a background task
 * asks the server instead. The fields selektion and selectedOM are shared by all listeners, and
 * focus and text listeners clear one input when the other is used, so only one source identifies
 * the animal. onStart reads the mode before onResume loads the history list for that mode.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.common.ConnectivityReceiver;
import com.dorrarel.spmobile.common.ConnectivityUtil;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.IServerStateListener;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.NumberUtil;
import com.dorrarel.spmobile.common.OmNrAdapter;
import com.dorrarel.spmobile.common.ServerStateTask;
import com.dorrarel.spmobile.common.StringUtil;
import com.dorrarel.spmobile.dto.HistoryDTO;
import com.dorrarel.spmobile.dto.OmDTO;
import com.dorrarel.spmobile.dto.RasseDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.dto.SelektionListeDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;
import com.dorrarel.spmobile.rfid.OMBaseActivity;

import java.util.List;

/**
 * Dient zur Auswahl der Jungtiere fuer Selektion, Ferkeldaten und OnTest.
 */
public class JungtierAuswahlApkActivity extends OMBaseActivity implements IServerStateListener {

	/**
	 * Values of the "mode" intent extra; startActivity and readHistory branch on them, and any
	 * other value opens nothing and shows no history.
	 */
	public static final int MODE_SELEKTION = 0;
	public static final int MODE_FERKELDATEN = 1;
	public static final int MODE_ONTEST = 2;

	private ImageButton cancelButton;
	private ImageButton scanButton;
	private ImageButton okButton;
	private TextView fieldTitle;

	private Button btnLfbis;
	private EditText lfbis;
	private EditText omNummer;

	/**
	 * Copied from the intent in onStart, which runs before onResume, so readHistory already sees
	 * the current mode.
	 */
	private int mode;

	private String TAG = "JungtierAuswahlApkActivity";

	private ConnectivityReceiver connectivityReceiver;
	private ImageView serverState  = null;

	/**
	 * Record handed as the "selektion" extra to the follow-up activity; set by lookups, dropdown
	 * and history clicks and the background task, and cleared when the ear tag field gains focus.
	 */
	private SelektionDTO selektion = null;
	private Intent selektionIntent = null;

	private AutoCompleteTextView omField;
	private AutoCompleteTextView tierId;
	private ImageButton tierIdOkButton;
	private ListView historyList = null;
	private TextView anzahl = null;
	
	/**
	 * Ear tag picked from the ear tag dropdown; any edit of that field resets it to null, so a
	 * stale pick is never reused.
	 */
	private OmDTO selectedOM = null;
	
	private MediaPlayer mp1;
	
	/**
	 * Shown while SelektionReaderTask runs and dismissed in its onPostExecute or when reader data
	 * arrives.
	 */
	private Dialog progress;
	
	private ImageButton notizButton;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_sau_auswahl);
		
		setContentView(R.layout.jungtier_auswahl_apk);

		cancelButton = (ImageButton) this.findViewById(R.id.sauCancelButton);
		scanButton = (ImageButton) this.findViewById(R.id.scanJungtierButton);
		okButton = (ImageButton) this.findViewById(R.id.jungTierOKButton);
		tierIdOkButton = (ImageButton) this.findViewById(R.id.tierIdOKButton);

		fieldTitle = (TextView) this.findViewById(R.id.sauFieldTitel);

		btnLfbis = (Button) this.findViewById(R.id.btnLfbis);
		lfbis = (EditText) this.findViewById(R.id.lfbisNr);
		
		tierId = (AutoCompleteTextView) this.findViewById(R.id.tierId);
		// Starts with an empty list; TierIDAdapter's filter replaces the list with matches as the
		// user types.
		tierId.setAdapter( new TierIDAdapter(this, new SelektionListeDTO() ));
		
		tierId.setOnItemClickListener(new TierIdItemClickListener());
		tierId.setOnFocusChangeListener(new MyFocusListener());
		
		
		// The ear tag field is wired up only when configuration enables it; otherwise its
		// container is hidden and omField stays null, which is why later code checks omField for
		// null.
		if ( Configuration.etKzEnabled() ) {
			omField = (AutoCompleteTextView) this.findViewById(R.id.omField);
			omField.setAdapter( new OmNrAdapter(this, new SelektionListeDTO() ));
			omField.setOnItemClickListener(new OmItemClickListener());
			omField.setOnFocusChangeListener(new MyFocusListener());
			omField.addTextChangedListener(new OmTextListener());
		} else {
			View view = findViewById(R.id.elektrOM);
			view.setVisibility(View.GONE);
		}
		
		ButtonListener listener = new ButtonListener();
		
		cancelButton.setOnClickListener(listener);
		scanButton.setOnClickListener(listener);
		tierIdOkButton.setOnClickListener(listener);
		notizButton = (ImageButton) this.findViewById(R.id.noteButton);
		notizButton.setOnClickListener(listener);

		scanButton.setVisibility(ImageButton.INVISIBLE);

		historyList = ((ListView) this.findViewById(R.id.historyList));
		anzahl = (TextView) this.findViewById(R.id.anzahl);
		
		serverState = (ImageView) this.findViewById(R.id.serverState);
		// Given this activity; registered in onResume and unregistered in onStop.
		connectivityReceiver = new ConnectivityReceiver(this);

		mp1 = MediaPlayer.create( getBaseContext(),  R.raw.beep_om );
	}

	/** {@inheritDoc} */
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}

	/** {@inheritDoc} */
	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/** {@inheritDoc} */
	@Override
	protected void onResume() {

		super.onResume();
		
		// Registered on every resume for a custom broadcast action and paired with
		// unregisterReceiver in onStop, so each registration is matched once.
		this.registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
		new ServerStateTask().execute(this.getApplicationContext());
		
		// Reloaded on every resume so records added by the follow-up activity show up on return.
		readHistory();
	}

	/** {@inheritDoc} */
	@Override
	protected void onStart() {

		super.onStart();

		// getExtras() must not be null, so callers have to pass extras; a missing "mode" key makes
		// getInt return 0, which is MODE_SELEKTION.
		int mode = this.getIntent().getExtras().getInt("mode");
		this.mode = mode;

		if (this.mode == MODE_SELEKTION) {
			fieldTitle.setText(R.string.title_activity_selektion);
		} else if (this.mode == MODE_FERKELDATEN) {
			fieldTitle.setText(R.string.title_activity_ferkeldaten);
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void onStop() {

		super.onStop();
		this.unregisterReceiver(connectivityReceiver);
	}

	/** {@inheritDoc} */
	@Override
	protected void onNewIntent(Intent intent) {

		DialogUtil.showDialog(this, "New Intend" + intent.getAction());
	}

	/** {@inheritDoc} */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// After any follow-up activity returns, the inputs and the picked ear tag are cleared so
		// the next animal starts from scratch; selektion itself is kept.
		tierId.setText(null);
		
		if ( omField != null ) {
			omField.setText(null);
		}
		selectedOM = null;
	}

	/** {@inheritDoc} */
	public void serverGoneOnline() {
 		serverState.setImageResource(R.drawable.ledgreen);
	}

	/** {@inheritDoc} */
	public void serverGoneOffline() {
 		serverState.setImageResource(R.drawable.ledred);
	}

	/** {@inheritDoc} */
	public void handleOMData( OmDTO om ) {
		// Clears a pending progress dialog, shows the read ear tag number and looks the animal up
		// with the reader's OmDTO; any failure is shown as a dialog.
		try {
			// hier kommen die Daten vom Reader (OM oder RFID)
			if ( progress != null ) {
				this.progress.dismiss();
			}
			tierId.setText(null);
			omField.setText( om.getOmnummer().toString());
			readEinzeltier(om);
		} catch (Exception e) {
			DialogUtil.showDialog(this, e.getMessage());
		}
	}	

	
	public ImageButton getScanButton() {
		return scanButton;
	}
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public ImageButton getReaderConnectionButton() {
		return null;
	}

	/**
	 * Started for result with request code 0 so that onActivityResult clears the inputs
	 * afterwards; missing stall and pen numbers are filled in first.
	 */
	private void openSelektion() {

		selektionIntent = new Intent(this.getApplicationContext(), SelektionApkActivity.class);
		assignStallnummer();
		selektionIntent.putExtra("selektion", selektion);
		this.startActivityForResult(selektionIntent, 0);
	}

	/**
	 * Unlike the other two openers, passes MODE_AUFZUCHT and does not fill in stall or pen
	 * numbers.
	 */
	private void openFerkeldaten() {

		selektionIntent = new Intent(this.getApplicationContext(), FerkeldatenApkActivity.class);
		selektionIntent.putExtra( "selektion", selektion);
		selektionIntent.putExtra("mode", FerkeldatenApkActivity.MODE_AUFZUCHT);
		this.startActivityForResult(selektionIntent, 0);
	}

	private void openOnTest() {

		selektionIntent = new Intent(this.getApplicationContext(), OnTestActivity.class);
		assignStallnummer();
		selektionIntent.putExtra( "selektion", selektion);
		this.startActivityForResult(selektionIntent, 0);
	}


	/**
	 * 
	 * @param selectedOM
	 * @throws BusinessException 
	 */
	private void readEinzeltier(OmDTO selectedOM) throws BusinessException {

		OmDTO omProcessed = selectedOM;
		
		// With no ear tag picked, one is built from the typed number and LFBIS with the fixed
		// prefix "00".
		if ( selectedOM == null ) {
			omProcessed = new OmDTO();
			omProcessed.setOmnummer(NumberUtil.getLong(omNummer));
			omProcessed.setPrefix("00");
			omProcessed.setLfbis(NumberUtil.getLong(lfbis));
		}
			
		selektion = DataUtil.getSelektion(omProcessed);
		
		// The online branch returns at once; the follow-up activity is opened later from
		// onPostExecute.
		if( ConnectivityUtil.isOnline() && selektion == null ) {
			// Online und es wurde KEIN Einzeltier lokal gefunden.
			progress = MyProgressDialog.create(this, R.string.title_selektion, null);
			progress.show();
			
			// Jungtier von DB lesen
			new SelektionReaderTask().execute(omProcessed);
			
		} else {
			
			if ( selektion == null ) {
				// existiert das Ohrmarkennummer genau einmal in den Selektion Tabelle?
				SelektionListeDTO liste = DataUtil.getSelektionOhneLFBIS( omProcessed );
				if ( liste != null  && liste.size() == 1) {
					selektion = liste.get(0);
				}
			}
			
			if ( selektion == null ) {
				throw new BusinessException( getString(R.string.error_om_einzeltier_not_found, omProcessed.getPrefix(), omProcessed.getOmnummer()));
			}
			startActivity();
		}
	}

	/**
	 * Only null or empty stall and pen numbers are replaced with the current values from DataUtil;
	 * existing values stay.
	 */
	private void assignStallnummer() {

		if ( selektion != null && StringUtil.convertEmptyToNull(selektion.getStallnummer()) == null ) {
			selektion.setStallnummer(DataUtil.getCurrentStallnr());
		}
		if ( selektion != null && StringUtil.convertEmptyToNull(selektion.getBuchtnummer()) == null ) {
			selektion.setBuchtnummer(DataUtil.getCurrentBuchtnr());
		}
	}
	
	
	/**
	 * Runs the server lookup off the UI thread, writes selektion directly, and reports "OK" or the
	 * exception message as its result string.
	 */
	private class SelektionReaderTask extends AsyncTask<OmDTO, Void, String> {

		/** {@inheritDoc} */
		@Override
		protected void onPreExecute() {
		}

		/** {@inheritDoc} */
		@Override
		protected String doInBackground(OmDTO... om) {

			try {
				selektion = DataUtil.getSelektion(getApplicationContext(), (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE), om[0]);
				// A record the server does not find becomes an empty SelektionDTO, so the
				// follow-up activity still opens, with an empty record.
				if ( selektion == null ) {
					selektion = new SelektionDTO();
				}
			} catch (Exception exception) {
				return exception.getMessage();
			}
			return "OK";
		}

		/** {@inheritDoc} */
		@Override
		protected void onPostExecute(String result) {

			// progress is assigned in readEinzeltier before execute, so it is set when this runs.
			progress.dismiss();

			if ("OK".equals(result)) {
				JungtierAuswahlApkActivity.this.startActivity();
			} else {
				DialogUtil.showDialog(JungtierAuswahlApkActivity.this, result);
			}
		}
	}

	private class ButtonListener implements View.OnClickListener {

		/** {@inheritDoc} */
		public void onClick(View view) {

			try {

				// Branches are chosen by comparing view IDs against the stored buttons.
				if ( view.getId() == cancelButton.getId() ) {
					finish();

				} else if (okButton != null && view.getId() == okButton.getId()) {


					if ( omNummer.getText() != null && !"".equals(omNummer.getText().toString().trim())) {
						omNummer.clearFocus();
						readEinzeltier(selectedOM);

					} else {
						DialogUtil.showDialog(JungtierAuswahlApkActivity.this, getString(R.string.message_no_valid_om));
					} 
				} else if ( btnLfbis != null  && view.getId() == btnLfbis.getId()) {
					lfbis.setText((CharSequence) Configuration.getConfig().get("lfbisnummer"));
					
				} else if ( view.getId() == notizButton.getId()) {
					NotizUtil.showNotiz(JungtierAuswahlApkActivity.this);
				} else if ( view.getId() == tierIdOkButton.getId()) {
					
					
					// If the typed tattoo number equals the one in the current selektion, for
					// example after a dropdown pick, that record is opened without another lookup.
					if ( StringUtil.convertEmtpyToNull(tierId) != null && selektion != null && selektion.getTaetowierNr().equals(StringUtil.getString(tierId)) ) {
						// bereits gesetzt
						startActivity();
					} else {

						// Otherwise the sources are tried in order: tattoo number, picked ear tag,
						// typed ear tag number; the first with input is used, and a failed lookup
						// throws.
						if ( StringUtil.getString(tierId) != null ) {
							selektion = DataUtil.getEinzeltiereByTaetowierNr(StringUtil.getString(tierId));
							
							if ( selektion == null ) {
								throw new BusinessException(getString(R.string.error_einzeltier_tierid_not_found, StringUtil.getString(tierId)));
							}
							
						} else if ( selectedOM != null ) {
							selektion = DataUtil.getSelektion(selectedOM);
							
							if ( selektion == null ) {
								throw new BusinessException( getString(R.string.error_om_einzeltier_not_found, selectedOM.getPrefix(), selectedOM.getOmnummer()));
							}
							
						} else if ( omField != null && StringUtil.getString(omField) != null ) {
							selektion = DataUtil.getEinzeltierByOmLfdnr(NumberUtil.getLong(omField));
							
							if ( selektion == null ) {
								throw new BusinessException( getString(R.string.error_om_einzeltier_not_found, "", NumberUtil.getLong(omField) ));
							}
						}
						
						if ( selektion != null  ) {
							startActivity();
						}
					}					
				}
			} catch (Exception exception) {
				// Any failure is shown as a dialog and the picked ear tag is dropped, so the next
				// attempt uses the typed text.
				DialogUtil.showDialog(JungtierAuswahlApkActivity.this, exception.getMessage());
				selectedOM = null;
			}
		}
	}
	

	class TierIdItemClickListener implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// Setting selektion here lets the tattoo OK button take the "bereits gesetzt" branch
			// and open the record directly.
			selektion = (SelektionDTO) parent.getItemAtPosition(position);
			tierId.setText( selektion.getTaetowierNr() );
			selectedOM = null;
		}
	}

	/**
	 * Instead of filtering a fixed list, the filter replaces data wholesale with query results;
	 * getCount, getItem and getView all read that field.
	 */
	public class TierIDAdapter extends ArrayAdapter {

		private MyFilter myFilter = new MyFilter();
		private SelektionListeDTO data;
		private Context context;


		public TierIDAdapter(Context context, SelektionListeDTO data) {
			super(context, android.R.layout.simple_dropdown_item_1line, data);
			this.data = data;
			this.context = context;
		}

		@Override
		public int getCount() {
			
			Log.d(TAG, "size: " + data.size());
			return data.size();
		}

		
		@Override
		public SelektionDTO getItem(int i) {
			 return data.get(i);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext())
						.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
			}

			TextView label = (TextView) convertView
					.findViewById(android.R.id.text1);
			label.setText( this.getItem(position).getTaetowierNr());

			return convertView;
		}

		public Filter getFilter() {


			return myFilter;
		}

		public class MyFilter extends Filter {

			private Object lock = new Object();

			@Override
			protected Filter.FilterResults performFiltering(CharSequence prefix) {
				FilterResults results = new FilterResults();


				if (prefix != null && prefix.length() != 0 ) {
					String prefixString = prefix.toString().toLowerCase();
					SelektionListeDTO values = DataUtil.getEinzeltiereByTaetowierNrPattern( prefix.toString() );

					results.values = values;
					results.count = values.size();
					
				} else {
					synchronized (lock) {
						results.values = new SelektionListeDTO();
						results.count = 0;
					}
				}
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {

				// The new list replaces data; zero results invalidate the data set instead of just
				// signalling a change.
				if (results.values != null) {
					data = (SelektionListeDTO) results.values;
				} else {
					data = null;
				}

				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}

			}
		}
	}	

	class MyFocusListener implements android.view.View.OnFocusChangeListener {
		/**
		 * Focusing one field clears the other: the tattoo field drops the picked ear tag and the
		 * ear tag text, and the ear tag field drops the tattoo text and selektion.
		 */
		public void onFocusChange(View v, boolean hasFocus) {
			if ( hasFocus ) {
				if (v.getId() == tierId.getId()) { 
					selectedOM = null;
					
					if ( omField != null ) {
						omField.setText(null);
					}
				} else if (omField != null && v.getId() == omField.getId()) {
					tierId.setText(null);
					selektion = null;
				}
			}
		}
	}

	private class OmTextListener implements TextWatcher {

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		/**
		 * Any edit drops the picked ear tag, so later lookups fall back to the typed number.
		 */
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			selectedOM = null;				
		}

		public void afterTextChanged(Editable s) {
			
		}
	}

	private class OmItemClickListener implements AdapterView.OnItemClickListener {

		/**
		 * Copies LFBIS, number and prefix of the chosen entry into a new OmDTO and clears the
		 * tattoo selection so the ear tag is the only source.
		 */
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			OmNrAdapter adapter = (OmNrAdapter)parent.getAdapter();
				omField.setText( adapter.getData().get(position).getOhrmarke().getOmnummer().toString() );
				selectedOM = new OmDTO(adapter.getData().get(position).getOhrmarke().getLfbis(), adapter.getData().get(position).getOhrmarke().getOmnummer(), adapter.getData().get(position).getOhrmarke().getPrefix());
				tierId.setText(null);
				selektion = null;
		}
	}	

	/**
	 * Dispatches on mode; an unknown mode opens nothing.
	 */
	private void startActivity() {

		if (this.mode == MODE_SELEKTION) {
			this.openSelektion();

		} else if (this.mode == MODE_FERKELDATEN) {
			this.openFerkeldaten();
			
		} else if (this.mode == MODE_ONTEST) {
			this.openOnTest();
		}
	}

	/**
	 * Loads the history for the action matching the mode; a null result hides the list and shows a
	 * count of 0.
	 */
	private void readHistory() {

		List<HistoryDTO> history = null;

		if (this.mode == MODE_SELEKTION) {
			history = DataUtil.getHistory(HistoryDTO.AKTION_SELEKTION);
		} else if (this.mode == MODE_FERKELDATEN) {
			history = DataUtil.getHistory(HistoryDTO.AKTION_FERKELDATEN);
		} else if (this.mode == MODE_ONTEST) {
			history = DataUtil.getHistory(HistoryDTO.AKTION_ONTEST);
		}

		if ( history != null ) {
			historyList.setVisibility(View.VISIBLE);
			HistoryItemAdapter adapter = new HistoryItemAdapter(this, history);
			historyList.setAdapter(adapter);
			anzahl.setText(String.valueOf(history.size()));
		} else {
			historyList.setVisibility(View.GONE);
			anzahl.setText("0");
		}
	}

	/**
	 * Each row loads its selection record by primary key while binding; rows whose record is
	 * missing stay blank.
	 */
	class HistoryItemAdapter extends ArrayAdapter<HistoryDTO> {

		Activity context;
		List<HistoryDTO> data = null;

		public HistoryItemAdapter(Activity context, List<HistoryDTO> items) {
			super(context, R.layout.history_item_layout, items);
			this.context = context;
			this.data = items;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			HistoryHolder holder = null;

			if (view == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				view = inflater.inflate(R.layout.jungtier_history_item_layout, null);
				holder = new HistoryHolder();

				holder.itmLfdNr = (TextView) view.findViewById(R.id.itmLfdNr);
				holder.itmInfo1 = (TextView) view.findViewById(R.id.itmInfo1);
				holder.itmInfo2 = (TextView) view.findViewById(R.id.itmInfo2);
				holder.itmRasse = (TextView) view.findViewById(R.id.itmRasse);
				holder.itmInfo3 = (TextView) view.findViewById(R.id.itmInfo3);

				view.setTag(holder);
			}

			holder = (HistoryHolder) view.getTag();
			HistoryDTO historyDTO = data.get(position);
			// Recycled views may still carry the text, tag and listener of an earlier row, so
			// every field is reset before binding.
			holder.itmLfdNr.setText(null);
			holder.itmInfo1.setText(null);
			holder.itmInfo1.setOnClickListener(null);
			holder.itmInfo1.setTag(null);
			holder.itmInfo2.setText(null);
			holder.itmRasse.setText(null);
			holder.itmInfo3.setText(null);
			
			if ( historyDTO.getPkSelektion() != null ) {
				SelektionDTO selektion = DataUtil.getSelektionByPK(historyDTO.getPkSelektion());
				if ( selektion != null ) {
					
					// Position is 0-based and the shown number 1-based: the first row shows "1".
					holder.itmLfdNr.setText(String.valueOf(position + 1 ));
					
					holder.itmInfo1.setText( selektion.getTaetowierNr());
					holder.itmInfo1.setPaintFlags(holder.itmInfo1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
					holder.itmInfo1.setOnClickListener(new MyOnClickListener());
					// The history item is kept as the tag so MyOnClickListener can reload the
					// record by primary key.
					holder.itmInfo1.setTag( historyDTO);
					
					if (selektion.getPvcNummer() != null ) {
						holder.itmInfo2.setText(selektion.getPvcNummer().toString());
					} else {
						holder.itmInfo2.setText(null);
					}
					
					RasseDTO rasse = null;
					if ( selektion.getRasseId() != null ) {
						rasse = DataUtil.getRasse(selektion.getRasseId());
					}
					
					if ( rasse != null ) {
						holder.itmRasse.setText( rasse.getKuerzel() );
					} else {
						holder.itmRasse.setText(null);
					}
					// Shows only the time of day, formatted per the device's 12/24-hour setting.
					holder.itmInfo3.setText( DateFormat.getTimeFormat(JungtierAuswahlApkActivity.this.getApplicationContext()).format(historyDTO.getDatum()));
				}
			}
			
			return view;
		}
		
		public List<HistoryDTO> getData() {
			return this.data;
		}
	}
	
	/**
	 * Tapping an underlined tattoo number in the history reloads that record and opens it in the
	 * current mode.
	 */
	public class MyOnClickListener implements View.OnClickListener {

		public void onClick(View view) {
			if (view.getId() == R.id.itmInfo1) {
				HistoryDTO dto = (HistoryDTO)view.getTag();
				selektion = DataUtil.getSelektionByPK(dto.getPkSelektion());
				startActivity();
			}
		}
	}	
	
	/**
	 * Cached in each row's tag so findViewById runs only when a row is first inflated.
	 */
	static class HistoryHolder {


		TextView itmLfdNr;
		TextView itmInfo1;
		TextView itmInfo2;
		TextView itmRasse;
		TextView itmInfo3;
	}
}
