/*
 * Runs a weighing screen in which eartag reads from a Bluetooth reader add animals to a list and
 * scale readings supply their weights. In single mode, handleOMData creates a pending entry and,
 * if the scale has data, requests a reading and sets weighingInProgress, which blocks further tags
 * until handleWeightData or handleNoWeightAvailable passes the weight to addEntry; without scale
 * data the entry is added at zero. In group mode the total is typed or read once, and saveData
 * spreads it evenly over the animals. Row views carry their list index as a tag, so deletions
 * rebuild every row through refreshList to keep tags in step. The WiegungDTO comes from the intent
 * in onResume and goes to WiegungPersistenceTask when OK is pressed.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.ReaderController;
import com.dorrarel.spmobile.spv4.common.WiegungPersistenceTask;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.EinzeltierWiegungDTO;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.WiegungDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.exceptions.WarningException;
import com.dorrarel.spmobile.spv4.rfid.BluetoothReceiver;
import com.dorrarel.spmobile.spv4.rfid.IOMBaseActivity;
import com.dorrarel.spmobile.spv4.rfid.WeightBaseActivity;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MastGewichtActivity extends WeightBaseActivity implements IOMBaseActivity {
	private final String TAG = MastGewichtActivity.class.getSimpleName();
	private Button readerSelectionButton;
	/**
	 * The animal whose eartag was read but that is not yet in the list; addEntry appends and
	 * clears it, and while it is null a weight reading goes to the group total or the focused
	 * field instead.
	 */
	private EinzeltierWiegungDTO currentETWiegung;
	private ImageView cancelButton = null;
	private ImageView okButton = null;
	private TextView fieldTitle = null;
	private Switch gruppenWiegung;
	private TextView anzahlTiere;
	private ImageView notizButton;
	private EditText gesamtGewicht = null;
	private WiegungDTO currentWiegung;	
	private ImageButton takeOverButton = null;
	private ImageButton connectButton = null;
	private ImageButton readerConnectButton = null;
	private ImageButton scanButton = null;
	private ImageButton stopScanButton;
	private ImageButton zeroPointButton = null;
	DecimalFormat formatWeight = new DecimalFormat("##0.00");
	private Integer focusedSpNr = null;
	private int focusedFieldId = -1;
	private Button btnWiegeDatum;
	private Date wiegeDatum = new Date();
	private Spinner readerDistanceChoice;
	DecimalFormat formatNumber = new DecimalFormat("##0.00");
	private LinearLayout tiereList;
	private CheckBox autoUebernahme = null;
	/**
	 * Entries in display order; each row's view tags hold its index here, which MyFocusListener
	 * and the delete buttons use to find the entry.
	 */
	private List<EinzeltierWiegungDTO> wiegungen = new ArrayList<EinzeltierWiegungDTO>();
	/**
	 * True while a scale reading has been requested for the pending animal; handleOMData rejects
	 * new tags until addEntry, handleNoWeightAvailable or an error handler clears it.
	 */
	private boolean weighingInProgress = false;
	BluetoothReceiver omReceiver;
	MyProgressDialog connectionDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.action_bar_default);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_mastgewicht);
        
		fieldTitle = (TextView) findViewById(R.id.fieldTitle);
		fieldTitle.setText(R.string.label_wiegung);
		cancelButton = (ImageView) findViewById(R.id.cancelButton);
		okButton = (ImageView) findViewById(R.id.okButton);
		notizButton = (ImageButton) findViewById(R.id.noteButton);
		btnWiegeDatum = (Button) findViewById(R.id.wiegeDatum);
		gesamtGewicht = (EditText) findViewById(R.id.gesamtGewicht);
		
		ButtonListener bl = new ButtonListener();
		cancelButton.setOnClickListener(bl);
		okButton.setOnClickListener(bl);	
		notizButton.setOnClickListener(bl);
		btnWiegeDatum.setOnClickListener(bl);
	
		takeOverButton = (ImageButton) findViewById(R.id.takeOverButton);
		connectButton = (ImageButton) findViewById(R.id.connectButton);
		zeroPointButton = (ImageButton) findViewById(R.id.zeroPointButton);
		findViewById(R.id.scanButton).setVisibility(View.GONE);
		scanButton = (ImageButton) findViewById(R.id.scanButtonWiegung);
		readerConnectButton = (ImageButton) findViewById(R.id.readerConnectButton);

		autoUebernahme = (CheckBox) findViewById(R.id.autoUebernahme);
		autoUebernahme.setVisibility(View.VISIBLE);
		autoUebernahme.setChecked(true);		
		
		readerDistanceChoice = (Spinner) findViewById(R.id.readerDistanceChoice);

		tiereList = (LinearLayout) findViewById(R.id.listEinzeltiere);
        gruppenWiegung = (Switch) findViewById(R.id.gruppenWiegung);
        // Uses currentWiegung and omReceiver, so both must be set before the switch changes;
        // fillList's setChecked in onResume can fire this listener. Group mode hides the
        // per-animal weight header and lets the total be typed, while single mode computes the
        // total, so the field is read-only there.
        gruppenWiegung.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	if (isChecked) {
            		currentWiegung.setGruppenWiegung(Boolean.TRUE);
 					findViewById(R.id.headerGewicht).setVisibility(View.INVISIBLE);;
 					omReceiver.setMode(BluetoothReceiver.MODE_MULTI_SCAN);
 					weighingInProgress = false;
 					gesamtGewicht.setEnabled(true);
           		} else {
           			currentWiegung.setGruppenWiegung(Boolean.FALSE);
           			findViewById(R.id.headerGewicht).setVisibility(View.VISIBLE);;
 					omReceiver.setMode(BluetoothReceiver.MODE_SIGLE_SCAN);        			
        			gesamtGewicht.setEnabled(false);
           		}
            }
        });
		anzahlTiere = (TextView) findViewById(R.id.anzahlTiere);
		
		readerSelectionButton = (Button) findViewById(R.id.readerSelectionButton);
		if (readerSelectionButton != null) {
			// The selection button is shown only when more than one eartag receiver is configured;
			// the call passes 2 in group mode and 1 otherwise.
			if (MobileController.getInstance().getOmReceiver() != null && MobileController.getInstance().getOmReceiver().length > 1) {
				readerSelectionButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							ReaderController.showOMReceivers(getApplicationContext(), MastGewichtActivity.this, (gruppenWiegung.isChecked() 
									? 2 : 1), true);
						} catch (Exception e) {
							Log.e(TAG, e.getMessage(), e);
							DialogUtil.showDialog(MastGewichtActivity.this, e.getMessage());
						}
					}
				}); 
			} else {
				readerSelectionButton.setVisibility(View.INVISIBLE);
			}
		}
		stopScanButton = (ImageButton) findViewById(R.id.stopScanButton);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}		
	
	@Override 
	protected void onResume() {
		super.onResume();
		ReaderController.registerReceiver(super.getApplicationContext(), this, 1, true);		
		// The intent must carry a WiegungDTO under "wiegung"; it is read again on every resume,
		// and the screen is rebuilt from it by fillList.
		currentWiegung = (WiegungDTO)getIntent().getExtras().getSerializable("wiegung");
		fillList();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Scanning stops and the receiver is unregistered here; onResume calls
		// ReaderController.registerReceiver again when the screen comes back.
		if(omReceiver != null) {
			omReceiver.stopScan();
			unregisterReceiver(omReceiver);
		}
	}

	@Override
	public Activity getInstance() {
		return this;
	}

	@Override
	public ImageButton getConnectionButton() {
		return connectButton;
	}

	@Override
	public ImageButton getTakeOverButton() {
		return takeOverButton;
	}	


	@Override
	public ImageButton getZeroPointButton() {
		return zeroPointButton;
	}

	@Override
	public ImageButton getScanButton() {
		return scanButton;
	}

	@Override
	public ImageButton getStopScanButton() {
		return stopScanButton;
	}	
	
	@Override
	public Spinner getReaderDistanceChoice() {
		return readerDistanceChoice;
	}	
	
	/**
	 * Fixed at 1; setScanMode ignores its argument, and the scan start and stop callbacks below do
	 * nothing on this screen.
	 */
	@Override
	public int getScanMode() {
		return 1;
	}	

	@Override
	public void setScanMode(int scanMode) {
	}

	@Override
	public void onScanStarted() {
	}
	
	@Override
	public void onScanStopped() {
	}	
	

	@Override
	public synchronized void handleWeightData(BigDecimal weight) {
		try {
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(takeOverButton.getWindowToken(), 0);
			addEntry(weight);
			calculateGesamtGewicht();
	        scrollToBottom();
		} catch(Exception e) {
			this.weighingInProgress = false;
			Log.e(TAG, "error in handleWeightData", e);
			DialogUtil.showDialog(this, e.getMessage());
		}
 	}

	@Override
	public void handleNoWeightAvailable() {
		this.weighingInProgress = false;
		addEntry(BigDecimal.ZERO);
        scrollToBottom();
	}

	@Override
	public BluetoothReceiver getOMReceiver() {
		return omReceiver;
	}

	@Override
	public void setOMReceiver(BluetoothReceiver omReceiver) {
		this.omReceiver = omReceiver;
	}	
	
	@Override
	public ImageButton getReaderConnectionButton() {
		return readerConnectButton;
	}

	@Override
	public void handleOMData(OmDTO om) {
		try {
			boolean okThread = false;
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.tiereList.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);			
			// New tags are accepted only while no scale reading is outstanding.
			if (!this.weighingInProgress) {
				boolean getDataNow = true;
				for(EinzeltierWiegungDTO et : wiegungen) {
					// A tag already in the list is ignored, with a toast only in single mode;
					// okThread ends true only when the loop breaks on a match.
					okThread = et.getOhrmarke().getOmnummer().equals(om.getOmnummer());
					if (okThread) {
						if (!gruppenWiegung.isChecked()) {
							Toast toast = Toast.makeText(this, getString(R.string.error_mastgewicht_et, om.getOmnummer()), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
							toast.show();
						}
						break;
					}
				}	
				if (!okThread) {
					if (getCurrentFocus() != null) {
						getCurrentFocus().clearFocus();
					}
					currentETWiegung = new EinzeltierWiegungDTO();
					// When no selection record matches, the entry carries only the eartag.
					SelektionDTO sel = DataUtil.getSelektion(om);
					if (sel != null) {
						currentETWiegung.setEinzeltierId(sel.getId());
						currentETWiegung.setSelektion(sel);
					}					
					currentETWiegung.setOhrmarke(om);
					if (!gruppenWiegung.isChecked()) {
						// A reading is requested only in single mode with a connected scale that
						// has data; the weight then arrives through handleWeightData.
						if (getWeightReceiver() != null && getWeightReceiver().isConnected() && getWeightReceiver().isDataAvailable()) {
							weighingInProgress = true;
							getWeightReceiver().sendData();
							getDataNow = false;
						}
					}		
					// Group mode, or no scale data: the animal is added at once with zero weight.
					if (getDataNow) {
						this.weighingInProgress = false;
						addEntry(BigDecimal.ZERO);
						scrollToBottom();
					}	
				}	
			} else {
				if (!gruppenWiegung.isChecked()) {
					Toast toast = Toast.makeText(this, getString(R.string.message_weighing_progress), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
			}
		} catch (Exception e) {
			this.weighingInProgress = false;
			Log.e(TAG, "error in handleOMData", e);
			DialogUtil.showDialog(this, e.getMessage());
		}
	}	
		

	private void fillList() {
		// Restores switch, date, rows and total from the DTO; with no stored date, the field's
		// initial current date is kept.
		if (currentWiegung.getGruppenWiegung()) {
			gruppenWiegung.setChecked(Boolean.TRUE);			
		} else {
			gruppenWiegung.setChecked(Boolean.FALSE);
		}
		if (currentWiegung.getDatum() != null) {
			wiegeDatum = currentWiegung.getDatum();
		}			
		btnWiegeDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(wiegeDatum));		
		// When the DTO has no list, the empty list created with the field stays in use.
		if (currentWiegung.getWiegungen() != null) {
			wiegungen = currentWiegung.getWiegungen();
			refreshList();
		}	
		// Shows the stored total, overwriting the sum refreshList may have just written.
		if (currentWiegung.getGewicht() != null) {
			DecimalFormat df = new DecimalFormat("##0.00");
			gesamtGewicht.setText(df.format(currentWiegung.getGewicht()));
		}		
	}	
	
	/**
	 * Inflates one row for the entry at index count; its weight field and delete button are tagged
	 * with that index.
	 */
	private void addRow(EinzeltierWiegungDTO currentWiegung, final int count) {

		// The first row added locks the mode switch, so the mode cannot change while animals are
		// being listed.
		if (count == 0) {
			gruppenWiegung.setEnabled(false);
		}
		
		LinearLayout itmVal = (LinearLayout) getLayoutInflater().inflate(R.layout.einzeltier_gewicht_item_layout, null);
		TextView itmOmLfdNr = (TextView) itmVal.findViewById(R.id.itmOmLfdNr);
		EditText itmGewicht = (EditText) itmVal.findViewById (R.id.itmGewicht);
		// Only single mode shows an editable weight; edits are stored by MyFocusListener when the
		// field loses focus.
		if (!gruppenWiegung.isChecked()) {
			itmGewicht.setTag(Integer.valueOf(count));
			itmGewicht.setOnFocusChangeListener(new MyFocusListener());
			itmGewicht.setText(this.formatWeight.format(currentWiegung.getGewicht()));
		} else {
			itmGewicht.setVisibility(View.INVISIBLE);
		}
		
		ImageButton itmDelete = (ImageButton) itmVal.findViewById (R.id.itmDeleteButton);
		itmOmLfdNr.setText(currentWiegung.getOhrmarke().getOmnummer().toString());
		itmDelete.setTag(Integer.valueOf(count));
		itmDelete.setOnClickListener(new View.OnClickListener() {
			@Override
		    public void onClick(final View v) {
				Log.d(TAG, "delete " +  wiegungen.get((Integer)v.getTag()).getOhrmarke().getOmnummer());
				// A pending edit is written back while the row tags still match the list.
				if (getCurrentFocus() != null) {
					getCurrentFocus().clearFocus();
				}
				wiegungen.remove(((Integer)v.getTag()).intValue());
				refreshList();
			}
		});
		
        this.tiereList.addView(itmVal);
	}
	
	/**
	 * Rebuilds every row so each tag matches the entry's current index after a removal, then
	 * recomputes the total and the count.
	 */
	private void refreshList() {
        this.tiereList.removeAllViews();
		int count = 0;
		for(EinzeltierWiegungDTO currentAbgang : wiegungen) {
			addRow(currentAbgang, count);
			count++;
		}
		calculateGesamtGewicht();
		this.anzahlTiere.setText(String.valueOf(this.wiegungen.size()));
	}	
	
	/**
	 * Single mode only: sums entry weights, counting null as zero, so 12.50 + null + 7.25 shows
	 * "19.75". In group mode the total is user or scale input and is left untouched.
	 */
	private void calculateGesamtGewicht() {
		if (!this.gruppenWiegung.isChecked()) {
			BigDecimal sum = BigDecimal.ZERO;
			for(EinzeltierWiegungDTO et : wiegungen) {
				sum = sum.add(NumberUtil.convertNullToZero(et.getGewicht()));
			} 
			DecimalFormat df = new DecimalFormat("##0.00");
			this.gesamtGewicht.setText(df.format(sum));
		}
	}

	private void saveData() throws BusinessException, IOException, WarningException {

		this.currentWiegung.setDatum(wiegeDatum);
		this.currentWiegung.setGruppenWiegung(this.gruppenWiegung.isChecked());
		if (this.gruppenWiegung.isChecked()) {
			// The group total is parsed from the text field with pattern ##0.00.
			this.currentWiegung.setGewicht(NumberUtil.getBigDecimal(this.gesamtGewicht, "##0.00"));
		}
		BigDecimal etGewicht = null;
		if (this.gruppenWiegung.isChecked()) {
			// Each animal gets the total divided by the count, rounded half up to two places:
			// 100.00 over 3 animals gives 33.33 each.
			etGewicht = this.currentWiegung.getGewicht().divide(BigDecimal.valueOf(wiegungen.size()), 2, BigDecimal.ROUND_HALF_UP);
		}
		for(EinzeltierWiegungDTO et : wiegungen) {
			et.setDatum(wiegeDatum);
			if (etGewicht != null) {
				et.setGewicht(etGewicht);
			}
		}
   		this.currentWiegung.setWiegungen(wiegungen);
   		// The task receives the DTO with every entry dated wiegeDatum.
   		new WiegungPersistenceTask(this, Boolean.TRUE, null).execute(new Object[] {this.currentWiegung, null});
	}
	
	private void addEntry(BigDecimal weight) {
		// A pending animal exists: single mode stores the reading on it before it is appended.
		if (currentETWiegung != null) {
			if (!this.gruppenWiegung.isChecked()) {
				currentETWiegung.setGewicht(weight);
			} else {
				// Only the first animal in group mode sets the total, and only with a real
				// reading; a zero weight and later readings leave it alone.
				if (this.wiegungen.size() == 0 && weight.signum() != 0) {
					currentWiegung.setGewicht(weight);
					DecimalFormat df = new DecimalFormat("##0.00");
					this.gesamtGewicht.setText(df.format(currentWiegung.getGewicht()));
				}
			}
			wiegungen.add(currentETWiegung);
			anzahlTiere.setText(String.valueOf(this.wiegungen.size()));			
			addRow(currentETWiegung, wiegungen.size() - 1);
			// Clearing both lets handleOMData accept the next tag and sends later readings away
			// from this animal.
			this.weighingInProgress = false;
			currentETWiegung = null;
		} else if (this.gruppenWiegung.isChecked()) {
			currentWiegung.setGewicht(weight);
			DecimalFormat df = new DecimalFormat("##0.00");
			this.gesamtGewicht.setText(df.format(currentWiegung.getGewicht()));
		} else {
			// No pending animal in single mode: the reading goes into the focused row field and is
			// stored by MyFocusListener when focus leaves; with no text field focused it is
			// dropped.
			if (getCurrentFocus() instanceof EditText) { {
				((EditText)getCurrentFocus()).setText(this.formatWeight.format(weight));
			}
			}
		}
	}	
	private void scrollToBottom() {
		final ScrollView sv = (ScrollView)findViewById(R.id.idGewichtView);
		// Delayed by 100 ms so the scroll runs after the newly added row is laid out and reaches
		// the new bottom.
		sv.postDelayed(new Runnable() {
	        @Override
	        public void run() {
	            sv.fullScroll(ScrollView.FOCUS_DOWN);
	        }
	    }, 100L);
	}	
	
	/**
	 * On focus loss, parses the field with formatWeight's pattern and stores it on the entry at
	 * the field's index, then recomputes the total; the bounds check skips fields whose index is
	 * past the end of the list. A parse error shows a toast and leaves the stored weight
	 * unchanged.
	 */
	private class MyFocusListener implements View.OnFocusChangeListener {  
		  
	    public void onFocusChange(View v, boolean hasFocus) {  
		    try {
			    if (!hasFocus) {
			    	if ((Integer)v.getTag() < wiegungen.size()) {
				    	EinzeltierWiegungDTO et = wiegungen.get((Integer)v.getTag());
				    	et.setGewicht(NumberUtil.getBigDecimal(((EditText)v), formatWeight.toPattern()));
				    	calculateGesamtGewicht();
			    	}
			    }
		    } catch (BusinessException e) {
		    	Toast toast = Toast.makeText(MastGewichtActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
		    	toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		    	toast.show();
		    }
	    }  
	}  	

	/**
	 * Starts from the current time and replaces year, month and day, so the time of day is the
	 * current one; monthOfYear is zero based like Calendar.MONTH, so 2 means March.
	 */
	private class DateListener implements DatePickerDialog.OnDateSetListener {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			try {
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.YEAR, year);
				cal.set(Calendar.MONTH, monthOfYear);
				cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				wiegeDatum = cal.getTime();	
				btnWiegeDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(wiegeDatum));		
			} catch(Exception e) {
				Log.e(TAG, "error setting weightdate", e);
				DialogUtil.showDialog(MastGewichtActivity.this, e.getMessage());
			}		
		}
	}

	/**
	 * Dispatches by view id. OK clears focus first so a row being edited is written back by
	 * MyFocusListener before saveData reads the list; errors from any branch are shown in a
	 * dialog.
	 */
	private class ButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				 if (v.getId() == cancelButton.getId()) {
					 setResult(RESULT_CANCELED);
					 finish();
				 } else if (v.getId() == okButton.getId()) {
					if (getCurrentFocus() != null) {
						getCurrentFocus().clearFocus();
					}
					saveData();
				 } else if (v.getId() == btnWiegeDatum.getId()) {
					 // The picker opens on the current weighing date.
					 Calendar today = Calendar.getInstance();
					 if (wiegeDatum != null) {
						 today.setTime(wiegeDatum);
					 }
					 DatePickerDialog dpDialog = new DatePickerDialog(MastGewichtActivity.this, new DateListener(), 
								today.get(Calendar.YEAR),
								today.get(Calendar.MONTH),
			                    today.get(Calendar.DAY_OF_MONTH));
					 dpDialog.show();		
			    } else if (v.getId() == notizButton.getId()) {
			    	NotizUtil.showNotiz(MastGewichtActivity.this);
			    }			 							
			 } catch (Exception e) {
				 Log.e(TAG, "error in onClick", e);
				 DialogUtil.showDialog(MastGewichtActivity.this, e.getMessage());
			 }
		}
	}	
	
}
