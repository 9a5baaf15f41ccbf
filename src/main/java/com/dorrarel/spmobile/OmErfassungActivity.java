/*
 * Collects OM tag numbers for the record returned by DataUtil.getCurrentSau() and then checks and
 * saves them. Entries come from three sources: tags already stored for that record
 * (loadExistingOm), a multi-tag reader scan (beforeScan, handleReceivedData, afterScan), or a
 * numeric range typed into the form (generiereOM). Each entry goes into both assignedOm, the
 * OmEntryDTO that is checked and saved, and om, the list of display strings that OmItemAdapter
 * shows, so initScan must reset both together. displayScanResult compares the count with
 * getLebendeFerkel and picks a dialog. Confirming it starts CheckTask, which on success starts
 * PersistenceTask; PersistenceTask saves the tags and stamps a HistoryDTO entry.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorrarel.spmobile.common.Util;
import com.dorrarel.spmobile.dto.HistoryDTO;
import com.dorrarel.spmobile.dto.OmDTO;
import com.dorrarel.spmobile.dto.OmEntryDTO;
import com.dorrarel.spmobile.dto.OmProtokollDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class OmErfassungActivity extends Activity implements IAT288ReaderListener, IServerStateListener {
	/**
	 * Used as the log tag by every Log call here, including the ones in the inner classes and in
	 * OmDecorator.compareTo.
	 */
	private String TAG = "OmErfassungActivity"; 
	
	private TextView fieldTitle;
	/**
	 * Created by scanAll, or lazily by handleReceivedData before it posts changeProgressMessage.
	 * That runnable dereferences this field without a null check, so it must be set before the
	 * runnable is posted. displayScanResult dismisses it.
	 */
	private Dialog scanProgress;
	private ImageButton cancelButton;
	private ImageButton notizButton = null;
	private Button scanAllButton;
	private ListView omList;
	/**
	 * Display strings shown in the list. OmItemAdapter is built over this exact list object, so
	 * after initScan replaces it the adapter must be rebuilt rather than just notified.
	 */
	private List<OmDecorator> om;
	/**
	 * Null until loadExistingOm finds stored tags or initScan creates a fresh entry. getAnzahl
	 * counts null as 0.
	 */
	private OmEntryDTO assignedOm;
	private Button okButton;

	private AT288ReaderUtil readerUtil = null;
	/**
	 * Set by beforeScan and cleared by afterScan. While it is false, handleReceivedData drops
	 * incoming data and afterScan shows no result, so each scan is reported only once.
	 */
	private boolean isScanning = false;
	private ImageView serverState;
	private ConnectivityReceiver connectivityReceiver;

	private EditText fieldAnzahl;
	private EditText fieldPrefix;
	private EditText fieldStartnr;
	private Button buttonStart;
	private TextView sauNrField;
	private TextView statusField;
	private TextView wurfNrField;
	private TextView lebendField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.omerfassung);

		ButtonListener buttonListener = new ButtonListener();

		cancelButton = (ImageButton) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(buttonListener);

		ImageButton okImageButton = (ImageButton) findViewById(R.id.okButton);
		// The standard OK image button is hidden. Saving goes through omOkButton instead, which
		// stays invisible until there is something to save.
		okImageButton.setVisibility(Button.GONE);

		okButton = (Button) findViewById(R.id.omOkButton);
		okButton.setOnClickListener(buttonListener);
		okButton.setVisibility(Button.INVISIBLE);

		notizButton = (ImageButton) findViewById(R.id.noteButton);
		notizButton.setOnClickListener(buttonListener);

		fieldTitle = (TextView) findViewById(R.id.fieldTitle);
		fieldTitle.setText(R.string.title_omerfassung);

		sauNrField = (TextView) this.findViewById(R.id.omTextSaunr);
		// getCurrentSau() is dereferenced without a null check here and throughout, so a current
		// record must be set before this activity is created.
		sauNrField.setText(DataUtil.getCurrentSau().getSaunr());

		statusField = (TextView) this.findViewById(R.id.omTextStatus);
		statusField.setText(DataUtil.getCurrentSau().getStatusText());

		wurfNrField = (TextView) this.findViewById(R.id.omTextWurf);

		if (DataUtil.getCurrentSau().getWurfNr() != null) {
			wurfNrField.setText(DataUtil.getCurrentSau().getWurfNr().toString());
		}

		lebendField = (TextView) this.findViewById(R.id.omTextLebend);
		if (DataUtil.getCurrentSau().getLebendeFerkel() != null) {
			lebendField.setText(DataUtil.getCurrentSau().getLebendeFerkel().toString());
		} else {
			// An unknown count is shown as "0", the same value getLebendeFerkelAnzahl uses in the
			// comparisons.
			lebendField.setText("0");
		}

		fieldAnzahl = (EditText) this.findViewById(R.id.layoutStartMenu);
		fieldPrefix = (EditText) this.findViewById(R.id.fieldPrefixOM);
		fieldStartnr = (EditText) this.findViewById(R.id.fieldStartOM);
		buttonStart = (Button) this.findViewById(R.id.btnGenerate);
		buttonStart.setOnClickListener(buttonListener);

		scanAllButton = (Button) findViewById(R.id.omScanAllButton);
		scanAllButton.setOnClickListener(buttonListener);
		// Stays hidden until onResume finds the reader in state 3.
		scanAllButton.setVisibility(Button.INVISIBLE);

		omList = (ListView) this.findViewById(R.id.omList);

		serverState = (ImageView)this.findViewById(R.id.serverState);
		// The receiver is handed this activity, which implements IServerStateListener, so it can
		// reach serverGoneOnline and serverGoneOffline.
		connectivityReceiver = new ConnectivityReceiver(this);

        // Obtains the reader handle in MODE_MULTIPLE so that reader callbacks reach this activity.
        initReader();

		// Runs last because it needs omList and okButton to be bound already.
		loadExistingOm();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is registered on every resume and unregistered in onStop.
		LocalBroadcastManager.getInstance(this)
				.registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
		// An AsyncTask instance can execute only once, so a new ServerStateTask is created on
		// every resume.
		new ServerStateTask().execute(getBaseContext());
		// reader state 3: connected
		if (AT288ReaderUtil.getInstance(this).getState() == 3) {
			scanAllButton.setVisibility(Button.VISIBLE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityReceiver);
		Log.d(TAG, "onstop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "ondestroy");
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void serverGoneOnline() {
		// Switches the status LED drawable. serverGoneOffline below does the same with the red
		// one.
		serverState.setImageResource(R.drawable.ledgreen);
	}

	@Override
	public void serverGoneOffline() {
		serverState.setImageResource(R.drawable.ledred);
	}

	private void loadExistingOm() {
		// A null result means no tags are stored yet. In that case om stays empty and okButton
		// stays hidden.
		assignedOm = DataUtil.getOmForCurrentSau();
		om = new ArrayList<OmDecorator>();
		// Pads each number to five digits, for example 42 becomes "00042". This matches the
		// five-character numbers cut out in handleReceivedData, and it keeps the string sort in
		// OmDecorator in numeric order.
		DecimalFormat format = new DecimalFormat("00000");

		if (assignedOm != null) {
			for (OmDTO omDTO : assignedOm) {
				om.add(new OmDecorator(format.format(omDTO.getOmnummer())));
			}

			updateOMList();
			// Stored tags can be saved again right away, so the OK button is shown without a new
			// check.
			okButton.setVisibility(Button.VISIBLE);
		}
	}

	private void updateOMList() {
		// initScan clears the adapter to null, so the next call builds a new adapter over the new
		// om list. Otherwise the existing adapter still wraps om and only needs to be notified.
		if (omList.getAdapter() == null) {
			OmItemAdapter adapter = new OmItemAdapter(this, om);
			omList.setAdapter(adapter);
		} else {
			// might be better to set the dataset the adapter was initialized with
			@SuppressWarnings("unchecked")
			ArrayAdapter<OmDecorator> adapter = (ArrayAdapter<OmDecorator>) omList.getAdapter();
			adapter.notifyDataSetChanged();
		}
	}

	private void scanAll() {
		// Discards any earlier result before the new scan starts.
		initScan();

		try {
			scanProgress = MyProgressDialog.create(this, R.string.title_scan, null);
			scanProgress.show();
			new ScanTask().execute(this);
            // The Handler is created on the main thread and tells the reader to stop 2000 ms
            // later, so each scan window lasts two seconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    readerUtil.stopScan();
                }
            }, 2000);
		} catch (Exception ex) {
			Log.e(TAG, "error scanning tags", ex);
		}
	}

	private void initScan() {
		// Starts an empty entry tied to the current record's id and Wurf number. Replacing om and
		// detaching the adapter makes updateOMList build a fresh adapter over the empty list.
		assignedOm = new OmEntryDTO();
		om = new ArrayList<OmDecorator>();
		omList.setAdapter(null);
		assignedOm.setSauid(DataUtil.getCurrentSau().getId());
		assignedOm.setWurfnr(DataUtil.getCurrentSau().getWurfNr());
		updateOMList();
	}

	private void initReader() {
		readerUtil = AT288ReaderUtil.getInstance(this);
		if (readerUtil != null) {
            readerUtil.getHandle(this, AT288ReaderUtil.MODE_MULTIPLE);
		}
	}

	@Override
	public void handleReceivedData(String data) {
		// The last 14 characters are read as a 2-character prefix, a 7-digit lfbisNr and a 5-digit
		// OM number. For example, data ending in "AB123456700042" gives prefix "AB", lfbisNr
		// "1234567" and omStr "00042". Shorter data makes substring throw, and non-digits make
		// Integer.valueOf throw.
		if (isScanning && data.length() > 0) {
			String omStr = data.substring(data.length() - 5);
			String lfbisNr = data.substring(data.length() - 12, data.length() - 5);
			String prefix = data.substring(data.length() - 14, data.length() - 12);

			OmDTO dto = new OmDTO(Integer.valueOf(lfbisNr), Integer.valueOf(omStr), prefix);
			// Guards against data arriving without beforeScan having run first.
			if (assignedOm == null) {
				initScan();
			}
			// Entries that assignedOm.contains already reports are skipped, so a tag read several
			// times is added to each list only once.
			if (!assignedOm.contains(dto)) {
				assignedOm.add(dto);
				om.add(new OmDecorator(omStr));
				// Only om is sorted. assignedOm keeps arrival order, so the two lists share
				// contents but not positions.
				Collections.sort(om);

				if (scanProgress == null) {
					scanProgress = MyProgressDialog.create(this, R.string.title_scan, null);
				}

				// runOnUiThread moves the dialog update to the main thread, whichever thread
				// delivers the reader data.
				runOnUiThread(changeProgressMessage);

				updateOMList();
			}
		}
	}

	@Override
	public void afterScan() {
		Util.hideKeyboard(this);
		if (isScanning) {
			displayScanResult();
			isScanning = false;
		}
	}

	@Override
	public void afterConnect() {}

	@Override
	public void beforeConnect() {}

	@Override
	public void beforeScan() {
		// Both lists are reset before isScanning is set, so the first read of the scan starts from
		// empty lists.
		initScan();
		isScanning = true;
	}

	private int getAnzahl() {
    	return assignedOm != null ? assignedOm.size() : 0;
	}

	/**
	 * Living piglets of the current sow; 0 when no count is known, as shown in onCreate.
	 */
	private int getLebendeFerkelAnzahl() {
		Integer lebende = DataUtil.getCurrentSau().getLebendeFerkel();
		return lebende != null ? lebende.intValue() : 0;
	}

	private void displayScanResult() {
		try {
			
			// Covers both the scanAll dialog and the one handleReceivedData creates lazily.
			if (scanProgress != null) {
				scanProgress.dismiss();
			}
			
			final int anzahl = getAnzahl();
			// With zero tags there is only an error beep and a toast. No check is offered and
			// okButton is left as it is.
			if (anzahl == 0) {				
				MediaPlayer.create(getBaseContext(), R.raw.beep_error).start();
		    	Toast toast = Toast.makeText(this, getString(R.string.message_no_tags_found), Toast.LENGTH_SHORT);
		        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		        toast.show();
			} else {
				String message = getString(R.string.label_anz_om) + anzahl + "\n";
				DialogInterface.OnClickListener listener;

				// The first two branches apply only when getAmme is 0 and getStatus is 3. More
				// tags than the getLebendeFerkel count offers a Versetzt-plus booking; fewer
				// offers assignment or a Versetzt-minus booking.
				if (DataUtil.getCurrentSau().getAmme().equals(0)
						&& DataUtil.getCurrentSau().getStatus().equals(3)
						&& (anzahl > getLebendeFerkelAnzahl())) {
					message += getString(R.string.message_number_of_tags_greater);
					listener = new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();

							if (id == DialogInterface.BUTTON_POSITIVE) {
								int anzahlDifferenz = getLebendeFerkelAnzahl();
								// The surplus is added to any stored getVersetztPlus. For example,
								// 12 tags, 10 lebende and a stored VersetztPlus of 1 give 2 + 1 =
								// 3.
								int versetztPlus = anzahl - anzahlDifferenz;
								if (DataUtil.getCurrentSau().getVersetztPlus() != null) {
									versetztPlus = versetztPlus + DataUtil.getCurrentSau().getVersetztPlus();
								}

								assignedOm.setVersetzt(Integer.valueOf(versetztPlus));
								checkOM();
							}
						}
					};

					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(message);
					builder.setPositiveButton(R.string.button_versetzt_plus, listener);
					builder.setNegativeButton(R.string.button_cancel, listener);
					builder.setCancelable(false);
					builder.create().show();
				} else if (DataUtil.getCurrentSau().getAmme().equals(0)
						&& DataUtil.getCurrentSau().getStatus().equals(3)
						&& (anzahl < getLebendeFerkelAnzahl())) {
					message += getString(R.string.message_number_of_tags_lower);
					listener = new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();

							if (id == DialogInterface.BUTTON_POSITIVE) {// Zuordnen...
								checkOM();
							} else if (id == DialogInterface.BUTTON_NEUTRAL) {// Versetzte NI
								int versetztMinus = 0;
								int anzahlDifferenz = getLebendeFerkelAnzahl();
								// The result is negative here, and any stored getVersetztMinus is
								// subtracted from it. For example, 8 tags, 10 lebende and a stored
								// VersetztMinus of 1 give -2 - 1 = -3.
								versetztMinus = anzahl - anzahlDifferenz;

								if (DataUtil.getCurrentSau().getVersetztMinus() != null) {
									versetztMinus = versetztMinus - DataUtil.getCurrentSau().getVersetztMinus();
								}

								assignedOm.setVersetzt(Integer.valueOf(versetztMinus));
								checkOM();
							} else { /* Cancel */
								// The dialog is not cancelable, so only its three buttons can
								// reach this listener. Cancel re-shows OK so that the tags can
								// still be saved without a check.
								if (id == DialogInterface.BUTTON_NEGATIVE) {
									okButton.setVisibility(Button.VISIBLE);
								}
							}
						}
					};

					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(message);
					builder.setPositiveButton(R.string.button_zuordnen, listener);
					builder.setNeutralButton(R.string.button_versetzt_minus, listener);
					builder.setNegativeButton(R.string.button_cancel, listener);
					builder.setCancelable(false);
					builder.create().show();
				} else if (DataUtil.getCurrentSau().getAmme().equals(1)
						&& anzahl < getLebendeFerkelAnzahl()) {
					message = getString(R.string.message_amme_number_of_tags_lower);
					DialogUtil.showDialog(this, message);
				} else if (DataUtil.getCurrentSau().getAmme().equals(1)
						&& anzahl > getLebendeFerkelAnzahl()) {
					message = getString(R.string.message_amme_number_of_tags_greater);
					DialogUtil.showDialog(this, message);
				} else {
					listener = new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							if (id == DialogInterface.BUTTON_POSITIVE) {// Zuordnen...
								checkOM();
							} else {
								if (id == DialogInterface.BUTTON_NEGATIVE) {
									okButton.setVisibility(Button.VISIBLE);
								}
							}
						}
					};
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(message);
					builder.setPositiveButton(R.string.button_zuordnen, listener);
					builder.setNegativeButton(R.string.button_cancel, listener);
					builder.setCancelable(false);
					builder.create().show();
				}
			}
		} catch (Exception ex) {
			// A null getAmme or getStatus throws from equals, and that ends up here as a message
			// dialog.
			Log.e(TAG, "error displaying scan result", ex);
			DialogUtil.showDialog(this, ex.getMessage());
		}
	}

	private void checkOM() {
		// Only starts CheckTask. The actual server check is CheckTask's own private checkOM, which
		// runs on the worker thread.
		new CheckTask().execute(this);
	}

	private void showReaderError() {
		DialogUtil.showDialog(this, getString(R.string.error_reading_tags));
	}

	public void removeOmHandler(View v) {
		// Reads the OmHolder that getView stored as the tag of the row's itmButton.
		OmHolder holder = (OmHolder) v.getTag();
		if (holder != null) {
			@SuppressWarnings("unchecked")
			ArrayAdapter<OmDecorator> adapter = (ArrayAdapter<OmDecorator>) omList.getAdapter();
			// The adapter wraps the om list itself, so this removal also removes the entry from
			// om.
			adapter.remove(holder.om);
			adapter.notifyDataSetChanged();
			// Removes from assignedOm the tag with the number of the clicked row.
			int i = 0;
			for (OmDTO dto : assignedOm) {
				// Matches on the numeric value, so "00042" matches OM number 42. Only the first
				// match is removed, and the loop breaks right away so it does not keep iterating
				// the changed list.
				if (Integer.parseInt(holder.om.getOm()) == dto.getOmnummer()) {
					assignedOm.remove(i);
					break;
				}
				i++;
			}
		}
	}

	private void generiereOM() {
		try {
			// A missing or non-numeric lfbisnummer setting throws, and the generic catch shows
			// that message.
			Integer lfBisNr = Integer.valueOf(Configuration.get("lfbisnummer"));
			if (fieldAnzahl.getText() == null || "".equals(fieldAnzahl.getText().toString().trim())) {
				throw new BusinessException(getString(R.string.error_generateom_anzahl));
			}

			// An empty count field is rejected above; the count is then read as an integer.
			int anzahl = NumberUtil.getInteger(fieldAnzahl);

			// Numbering starts at 1 when the start field is empty.
			int startnr = 1;
			if (fieldStartnr.getText() != null && !"".equals(fieldStartnr.getText().toString().trim())) {
				startnr = NumberUtil.getInteger(fieldStartnr);
			}

			initScan();

			OmDTO dto;
			// For example, start 5 and count 3 produce 5, 6 and 7. These are shown unpadded as
			// "5", "6" and "7". An empty prefix is stored as null. A count of zero or less adds
			// nothing, so displayScanResult shows the no-tags toast.
			for (int i = startnr; i < startnr + anzahl; i++) {
				dto = new OmDTO(lfBisNr, Integer.valueOf(i), StringUtil.convertEmptyToNull(fieldPrefix.getText().toString()));
				assignedOm.add(dto);
				om.add(new OmDecorator(String.valueOf(i)));
			}

			updateOMList();
			// Generated numbers then go through the same count comparison and dialogs as scanned
			// ones.
			displayScanResult();
		} catch (BusinessException ex) {
			DialogUtil.showDialog(this, ex.getMessage());
		} catch (Exception ex) {
			DialogUtil.showDialog(this, ex.getMessage());
		}
	}

	/**
	 * Row state cached on each recycled list row. getView refreshes om and index on every bind.
	 */
	static class OmHolder {
		TextView itmText;
		ImageButton itmButton;
		OmDecorator om;
		int index;
	}

	class OmItemAdapter extends ArrayAdapter<OmDecorator> {
		Activity context;
		List<OmDecorator> data;

		public OmItemAdapter(Activity context, List<OmDecorator> data) {
			super(context, R.layout.om_item_layout, data);
			this.context = context;
			this.data = data;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			OmHolder holder = null;

			// New rows are inflated only when there is no convertView. A recycled row keeps the
			// holder it already carries as its tag.
			if (row == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				row = inflater.inflate(R.layout.om_item_layout, null);

				holder = new OmHolder();
				holder.itmText = (TextView) row.findViewById(R.id.itmText);
				holder.itmButton = (ImageButton) row.findViewById(R.id.itmButton);

				row.setTag(holder);
			}

			holder = (OmHolder) row.getTag();
			holder.om = data.get(position);
			holder.itmText.setText(holder.om.getOm());
			// Tagging the delete button with the holder lets removeOmHandler find the row's entry
			// without a position lookup.
			holder.itmButton.setTag(holder);
			holder.index = position;

			return row;
		}
	}

	/**
	 * Wraps one display string and orders it for Collections.sort in handleReceivedData.
	 */
	class OmDecorator implements Comparable<OmDecorator> {
		private String om;

		OmDecorator(String om) {
			this.om = om;
		}

		public String getOm() {
			return this.om;
		}

		public void setOm(String om) {
			this.om = om;
		}

		@Override
		public int compareTo(OmDecorator item) {
			Log.d(TAG, "compare " + item.getOm() + " -- > " + this.getOm());
			// Compares strings, not numbers. Zero-padded numbers still sort numerically, for
			// example "00099" comes before "00100", but unpadded ones do not, since "10" comes
			// before "9".
			return this.getOm().compareTo(item.getOm());
		}
	}

	private class ButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				DialogInterface.OnClickListener listener;
				// Dispatches on the clicked view's id because one listener serves all five
				// buttons.
				if (v.getId() == cancelButton.getId()) {
					// Asks for confirmation only when tags have been collected. Confirming ends
					// the activity without saving.
					if (assignedOm != null && assignedOm.size() > 0) {
						listener = new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								if (id == DialogInterface.BUTTON_POSITIVE) {
									finish();
								} else {
									dialog.dismiss();
								}
							}
						};
						AlertDialog.Builder builder = DialogUtil.prepareDialog(OmErfassungActivity.this,
								getString(R.string.message_cancel_om), listener);
						builder.setNegativeButton(getString(R.string.button_cancel), listener);
						builder.create().show();
					} else {
						finish();
					}
				} else if (v.getId() == okButton.getId()) {
					// OK saves directly with PersistenceTask and skips CheckTask.
					new PersistenceTask().execute(OmErfassungActivity.this);
				} else if (v.getId() == scanAllButton.getId()) {
					scanAll();
				} else if (v.getId() == buttonStart.getId()) { // Nummer generieren
					generiereOM();
				} else if (v.getId() == notizButton.getId()) {
					NotizUtil.showNotiz(OmErfassungActivity.this);
				}
			} catch (Exception ex) {
				Log.e(TAG, "error in buttonlistener", ex);
				DialogUtil.showDialog(OmErfassungActivity.this, ex.getMessage());
			}
		}
	}

	private class ScanTask extends AsyncTask<Context, Void, String> {
		protected String doInBackground(Context... contexts) {
			try {
				// Starts the multi-tag inventory only when the reader is in state 3. Otherwise the
				// error dialog is posted to the main thread.
				if (readerUtil.getState() == 3) {
					readerUtil.InventoryMultiple();
				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							DialogUtil.showDialog(OmErfassungActivity.this, getString(R.string.error_no_serial_device));
						}
					});
				}
			} catch (Exception ex) {
				Log.e(TAG, "error in scantask", ex);
                DialogUtil.showDialog(OmErfassungActivity.this, ex.getMessage());
			}
			return null;
		}

		protected void onPreExecute() {
		}
	}

	/**
	 * The result codes are "1" for check passed, "2" for messages returned, collected in errors,
	 * and "0" for a failed check call.
	 */
	private class CheckTask extends AsyncTask<Context, Void, String> {
		private Context context;
		private Dialog dialog = null;
		private String result = null;
		private String errors = "";

		protected void onPreExecute() {
			dialog = MyProgressDialog.create(OmErfassungActivity.this, R.string.title_check, null);
			dialog.show();
		}

		@Override
		protected String doInBackground(Context... contexts) {
			try {
				context = contexts[0];
				checkOM();
				return result;
			} catch (Exception ex) {
				Log.e(TAG, "error in checktask", ex);
                DialogUtil.showDialog(OmErfassungActivity.this, ex.getMessage());
			}

			return "0";
		}

		protected void onPostExecute(String result) {
			try {
				dialog.dismiss();
				// After a passed check, the OK beep plays and the save starts immediately. OK is
				// also shown again so the save can be repeated.
				if (result.equals("1")) {
					MediaPlayer.create(getBaseContext(), R.raw.beepok).start();
					new PersistenceTask().execute(OmErfassungActivity.this);
					okButton.setVisibility(Button.VISIBLE);
				} else if (result.equals("0")) {
					DialogUtil.showDialog(context, getString(R.string.error_check_om));
				} else if (result.equals("2")) {
					DialogUtil.showDialog(context, errors);
				}
			} catch (Exception ex) {
				Log.e(TAG, "error in checktask", ex);
                DialogUtil.showDialog(OmErfassungActivity.this, ex.getMessage());
			}
		}

		/**
		 * Joins the OmProtokollDTO messages with line breaks, for example "A" and "B" become
		 * "A\nB". Any message sets the result to "2"; no messages set it to "1"; an exception sets
		 * it to "0".
		 */
		private void checkOM() {
			try {
				OmProtokollDTO result = DataUtil.checkOhrmarken(getApplicationContext(),
						(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE),
						assignedOm);

				if (result != null && result.isEmpty() == false) {
					Iterator<String> it = result.iterator();
					errors = "";
					while (it.hasNext()) {
						if ("".equals(errors) == false) {
							errors += "\n";
						}
						errors += it.next();
					}
				}

				if ("".equals(errors) == false) {
					this.result = "2";
				} else {
					this.result = "1";
				}

			} catch (Exception ex) {
				if (Looper.myLooper() == null) {
					Looper.prepare();
				}
				Log.e(TAG, "error checking ohrmarken", ex);
				this.result = "0";
			}
		}
	}

	/**
	 * Returns "1" on success and "3" on failure. Any other value is the joined message text
	 * returned by saveOhrmarken.
	 */
	private class PersistenceTask extends AsyncTask<Context, Void, String> {
		private Context context;
		private Dialog dialog = null;
		private String result = null;

		protected void onPreExecute() {
			dialog = MyProgressDialog.create(OmErfassungActivity.this, R.string.title_save, null);
			dialog.show();
		}

		@Override
		protected String doInBackground(Context... contexts) {
			try {
				context = contexts[0];
				saveOM();
				return result;
			} catch (Exception ex) {
				Log.e(TAG, "error in persistencetask", ex);
                DialogUtil.showDialog(OmErfassungActivity.this, ex.getMessage());
                return "3";
			}
		}

		protected void onPostExecute(String result) {
			dialog.dismiss();
			if (result.equals("1")) {
				int messageId = R.string.message_save_om_successful;
				// When offline, a different success message is shown. Closing the success dialog
				// finishes the activity.
				if (ConnectivityUtil.isOnline() == false) {
					messageId = R.string.message_save_om_successful_local;
				}
				DialogUtil.showDialog(context, getString(messageId), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
			} else if (result.equals("3")){
				DialogUtil.showDialog(context, getString(R.string.error_save_om));
			} else {
				// Server messages are shown as they are, and closing that dialog also finishes the
				// activity.
				DialogUtil.showDialog(context, result, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
			}
		}

		private void saveOM() {
			try {
				OmProtokollDTO result = DataUtil.saveOhrmarken(getApplicationContext(),
						(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE), assignedOm);

				// Any returned message counts as a result to show, and no history is written in
				// that case.
				if (result != null && result.isEmpty() == false) {
					Iterator<String> it = result.iterator();
					String errors = "";
					while (it.hasNext()) {
						if ("".equals(errors) == false) {
							errors += "\n";
						}
						errors += it.next();
					}

					this.result = errors;
				} else {
					// Reuses an existing history entry for this record's pk and action, or creates
					// one, then sets its date to now before saving.
					HistoryDTO history = DataUtil.getHistorySau(
							DataUtil.getCurrentSau().getPk(), HistoryDTO.AKTION_OMERFASSUNG);

					if (history == null) {
						history = new HistoryDTO();
						history.setAktion(HistoryDTO.AKTION_OMERFASSUNG);
						history.setPkSau(DataUtil.getCurrentSau().getPk());
					}

					history.setDatum(new Date());

					DataUtil.saveHistory(history);
					this.result = "1";
				}

			} catch (Exception ex) {
				if (Looper.myLooper() == null) {
					Looper.prepare();
				}
				Log.e(TAG, "error saving ohrmarken", ex);
				this.result = "3";
			}
		}
	}

	/**
	 * Re-shows the scan dialog if it was closed and updates its text with the current number of
	 * collected tags.
	 */
	private final Runnable changeProgressMessage = new Runnable() {
		public void run() {
			if (!scanProgress.isShowing()) {
				scanProgress.show();
			}
			TextView txt = (TextView)scanProgress.findViewById(R.id.progressText);
			if (txt != null) {
				txt.setText(getString(R.string.progress_text_om, om.size()));
			}
		}
	};
}
