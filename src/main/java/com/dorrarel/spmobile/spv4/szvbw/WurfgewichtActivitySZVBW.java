/*
 * Screen for entering the weights of the animals of the current WurfDTO in one of three modes:
 * MODE_GEBURTSGEWICHT, MODE_GEWICHT21TAGE or MODE_ABSETZGEWICHT. EinzeltierListeUtil owns the rows
 * and their SelektionDTO objects. This activity sets one shared weighing date (wiegeDatum) and
 * routes scale readings (handleWeightData) and ear-tag reads (handleOMData) into the focused or
 * matching row. The date picker checks the chosen date against the litter's
 * getDatumAbf/getDatumAbs. The OK button runs checkData and then assignData, which stamps the date
 * on the animals and writes everything back through assignDataToWurf(true). The field mode, read
 * on almost every path, is the main shared state; receivers are registered in onResume and
 * released in onStop.
 */
package com.dorrarel.spmobile.spv4.szvbw;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrarel.spmobile.spv4.MyProgressDialog;
import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DateUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.EinzeltierListeHolder;
import com.dorrarel.spmobile.spv4.common.EinzeltierListeUtil;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.ReaderController;
import com.dorrarel.spmobile.spv4.common.WurfInfoZeileHelper;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.rfid.BluetoothReceiver;
import com.dorrarel.spmobile.spv4.rfid.IOMBaseActivity;
import com.dorrarel.spmobile.spv4.rfid.WeightBaseActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

public class WurfgewichtActivitySZVBW extends WeightBaseActivity implements IOMBaseActivity{

	/**
	 * Log tag used by every catch block in this class.
	 */
	private final String TAG = WurfgewichtActivitySZVBW.class.getSimpleName();
	private Button btnWiegeDatum;
	private ImageView cancelButton = null, okButton = null, notizButton;
	private TextView fieldTitle = null, gesamtGewicht = null;
	private ImageButton takeOverButton = null, connectButton = null, zeroPointButton = null, readerConnectButton = null, scanButton = null;
	private Spinner readerDistanceChoice;
	private CheckBox autoUebernahme;
	/**
	 * Weighing date for all animals in the current mode. It stays null until fillFields loads a
	 * stored date or DateListener accepts a picked one; assignData copies it onto the SelektionDTO
	 * objects.
	 */
	private Date wiegeDatum;
	/**
	 * Two decimal places with the locale's separator, e.g. 1.456 is shown as 1.46.
	 */
	DecimalFormat formatWeight = new DecimalFormat("##0.00");
	private Integer focusedSpNr = null;
	private int focusedFieldId = -1;
	/**
	 * Picks the layout in onCreate and, everywhere else, which weight and date getters and
	 * setters, which date checks and which field gets focus.
	 */
	private int mode = EinzeltierListeUtil.MODE_GEBURTSGEWICHT;
	/**
	 * Created once in the first onResume and then reused, so rows edited before a pause keep their
	 * values.
	 */
	private EinzeltierListeUtil etUtil = null;
	/**
	 * Ear-tag reader receiver handed in through setOMReceiver; unregistered in onStop when set.
	 */
	BluetoothReceiver omReceiver;
	/**
	 * Recomputes the total weight when the INTENT_EINZELTIER_LISTE_UTIL broadcast arrives;
	 * registered in onResume.
	 */
	private WeightChangeReceiver weightChangeReceiver = new WeightChangeReceiver();
	MyProgressDialog connectionDialog;
	DecimalFormat formatNumber = new DecimalFormat("##0.00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Replaces the standard action bar content with the shared custom layout.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Each mode has its own layout and title, and this choice is made only here. Each of the
		// three layouts must provide fieldTitle and the ids looked up below, or the listener calls
		// that follow fail on a null view.
		if (mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT) {
			setContentView(R.layout.activity_wurfgewicht_szvbw);
			fieldTitle = (TextView) this.findViewById(R.id.fieldTitle);
			fieldTitle.setText(R.string.label_geburtsgewicht);
		} else if (mode == EinzeltierListeUtil.MODE_GEWICHT21TAGE){
			setContentView(R.layout.activity_gewicht21tage_szvbw);
			fieldTitle = (TextView) this.findViewById(R.id.fieldTitle);
			fieldTitle.setText(R.string.label_gewicht21);			
		} else if (mode == EinzeltierListeUtil.MODE_ABSETZGEWICHT){
			setContentView(R.layout.activity_gewicht_absetzen_szvbw);
			fieldTitle = (TextView) this.findViewById(R.id.fieldTitle);
			fieldTitle.setText(R.string.label_gewicht_absetzen);			
		}
		cancelButton = (ImageView) this.findViewById(R.id.cancelButton);
		okButton = (ImageView) this.findViewById(R.id.okButton);
		notizButton = (ImageButton) this.findViewById(R.id.noteButton);
		btnWiegeDatum = (Button) this.findViewById(R.id.wiegeDatum);
		gesamtGewicht = (TextView) this.findViewById(R.id.gesamtGewicht);


		// One listener serves all four click targets and tells them apart by view id.
		ButtonListener buttonListener = new ButtonListener();

		cancelButton.setOnClickListener(buttonListener);
		okButton.setOnClickListener(buttonListener);
		notizButton.setOnClickListener(buttonListener);
		btnWiegeDatum.setOnClickListener(buttonListener);

		takeOverButton = (ImageButton) this.findViewById(R.id.takeOverButton);
		// The scale buttons start hidden; they are handed out through getTakeOverButton and
		// getConnectionButton.
		takeOverButton.setVisibility(View.INVISIBLE);
		takeOverButton.setOnClickListener(buttonListener);
		zeroPointButton = (ImageButton) this.findViewById(R.id.zeroPointButton);
		// zeroPointButton may be absent from the layout, so it is the only button checked for
		// null.
		if (zeroPointButton != null){
			zeroPointButton.setVisibility(View.INVISIBLE);
			zeroPointButton.setOnClickListener(buttonListener);
		}
		connectButton = (ImageButton) this.findViewById(R.id.connectButton);
		connectButton.setVisibility(View.INVISIBLE);
		connectButton.setOnClickListener(buttonListener);
		// The generic scan button is hidden; scanButtonWiegung is the one returned from
		// getScanButton.
		findViewById(R.id.scanButton).setVisibility(View.GONE);
		scanButton = (ImageButton) this.findViewById(R.id.scanButtonWiegung);
		readerConnectButton = (ImageButton) this.findViewById(R.id.readerConnectButton);
		autoUebernahme = (CheckBox) this.findViewById(R.id.autoUebernahme);
		readerDistanceChoice = (Spinner) this.findViewById(R.id.readerDistanceChoice);
	}	

	
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// A result for request code 3 is passed straight on to this activity's caller, and the
		// screen closes.
		case 3:
			setResult(resultCode);
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers the ear-tag reader for this activity with scan mode 1, the same value
		// getScanMode returns.
		ReaderController.registerReceiver(super.getApplicationContext(), this, 1,true);
		// Newer SDK levels take the receiver flag overload; both branches listen for the same
		// action.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			registerReceiver(weightChangeReceiver, new IntentFilter(EinzeltierListeUtil.INTENT_EINZELTIER_LISTE_UTIL),RECEIVER_EXPORTED);
		}else{
			registerReceiver(weightChangeReceiver, new IntentFilter(EinzeltierListeUtil.INTENT_EINZELTIER_LISTE_UTIL));
		}

		if (etUtil == null) {
			etUtil = EinzeltierListeUtil.newInstance(this, mode);
		}
		// The automatic take-over checkbox is shown only when the controller enables it;
		// handleOMData still reads isChecked either way.
		if (MobileController.getInstance().displayAutoUebernahme()){
			autoUebernahme.setVisibility(View.VISIBLE);
		} else {
			autoUebernahme.setVisibility(View.INVISIBLE);
		}
		// Reloads the rows and the weighing date on every resume, then refreshes the litter info
		// line.
		fillFields();	
		WurfInfoZeileHelper.fillFields(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releases the receivers that onResume registers, so each resume/stop pair registers and
		// unregisters once.
		if(omReceiver != null){
			unregisterReceiver(omReceiver);
		}
		if (weightChangeReceiver != null){
			unregisterReceiver(weightChangeReceiver);
		}
	}

	private class ButtonListener implements View.OnClickListener {

		/**
		 * Any exception from a branch, including a BusinessException from assignData, is logged
		 * and its message shown in a dialog.
		 */
		public void onClick(View v) {
			try{
				if (v.getId() == cancelButton.getId()) {
					// If the rows were edited, a confirmation dialog appears first. Discarding
					// runs reset and then assignDataToWurf(false) before finishing with
					// RESULT_CANCELED; the negative button only closes the dialog.
					if (etUtil.checkChanged()) {
						DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() { 

							public void onClick(DialogInterface dialog, int which) {
								if (which == DialogInterface.BUTTON_POSITIVE) { 
									try {
										setResult(RESULT_CANCELED);
										etUtil.reset();
										etUtil.assignDataToWurf(false);
										finish(); 
									} catch (Exception e) {
										DialogUtil.showDialog(WurfgewichtActivitySZVBW.this, e.getMessage());
									} 
								} else { 
									dialog.dismiss(); 
								} 
							}
						}; 
						AlertDialog.Builder builder = DialogUtil 
								.prepareDialog(WurfgewichtActivitySZVBW.this,
										getString(R.string.message_dirty_data),
										dialogClickListener);
						// The dialog cannot be dismissed with back or an outside tap, so the user
						// must choose discard or cancel.
						builder.setCancelable(false);
						builder.setPositiveButton(R.string.button_verwerfen,
								dialogClickListener);
										
						builder.setNegativeButton(getString(R.string.button_cancel),
								dialogClickListener);
						builder.create().show();

					} else {
						// With no changes the screen discards and closes at once, following the
						// same steps as the dialog's positive button.
						setResult(RESULT_CANCELED);
						etUtil.reset();
						etUtil.assignDataToWurf(false);
						finish();							
					}
				} else if (v.getId() == okButton.getId()) {
					// The focused field gives up focus before assignData reads the data.
					if (WurfgewichtActivitySZVBW.this.getCurrentFocus() != null) {
						WurfgewichtActivitySZVBW.this.getCurrentFocus().clearFocus();
					}
					assignData();
				} else if (v.getId() == btnWiegeDatum.getId()) {
					// Seeds the picker with the current wiegeDatum or, if none, a date derived
					// from the litter that depends on the mode; with no usable date it starts on
					// today.
					Calendar cal = Calendar.getInstance();
					if (wiegeDatum != null){
						cal.setTime(wiegeDatum);
					}else if(mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT){
						if (DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDatumAbf() != null){
							cal.setTime(DataUtil.getCurrentWurf().getDatumAbf());
						}
					}else if(mode == EinzeltierListeUtil.MODE_GEWICHT21TAGE){
						if (DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDatumAbf() != null){
							// Example: getDatumAbf of 1 March opens the picker on 22 March.
							cal.setTime(DateUtil.addDays(DataUtil.getCurrentWurf().getDatumAbf(), 21));
						}
					}else if(mode == EinzeltierListeUtil.MODE_ABSETZGEWICHT){
						// The absetz date is preferred, then getDatumAbf plus the configured
						// absetzIntervall days, then getDatumAbf plus 28. For example, 1 March
						// with no absetz date and no setting gives 29 March.
						if (DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDatumAbs() != null){
							cal.setTime(DataUtil.getCurrentWurf().getDatumAbs());
						}else if (Configuration.get("absetzIntervall") != null && DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDatumAbf() != null){
							// A non-numeric absetzIntervall makes Integer.valueOf throw; the outer
							// catch shows the message and no picker opens.
							cal.setTime(DateUtil.addDays(DataUtil.getCurrentWurf().getDatumAbf(), Integer.valueOf(Configuration.get("absetzIntervall"))));
						}else if (DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDatumAbf() != null){
							cal.setTime(DateUtil.addDays(DataUtil.getCurrentWurf().getDatumAbf(), 28));
						}
					}
					// Calendar.MONTH is zero-based, as DatePickerDialog expects, so the values
					// pass through unchanged.
					new DatePickerDialog(
							WurfgewichtActivitySZVBW.this,
							new DateListener(),
							cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
							cal.get(Calendar.DAY_OF_MONTH)).show();
				} else if (v.getId() == notizButton.getId()) {
					NotizUtil.showNotiz(WurfgewichtActivitySZVBW.this);
				}
			} catch (Exception e) {
				Log.e(TAG, "error in onClick", e);
				DialogUtil.showDialog(WurfgewichtActivitySZVBW.this, e.getMessage());
			}
		}
	}

	private class MyTextWatcher implements TextWatcher {

		EditText field = null;

		public MyTextWatcher(EditText field) {
			this.field = field;
		}

		public void afterTextChanged(Editable s) {
			// Any edit marks the field with tag 1; the other two callbacks do nothing.
			field.setTag(1);
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

	private class DateListener implements DatePickerDialog.OnDateSetListener {

		/**
		 * Validates the picked day for the current mode. If it passes, the day is stored in
		 * wiegeDatum and shown, and focus moves into the first active row; if not, an error dialog
		 * is shown and wiegeDatum keeps its value.
		 */
		public void onDateSet(DatePicker dp, int year, int month, int date) {
			try{
				// Only year, month and day are set, so the stored date keeps the current time of
				// day.
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.YEAR, year);
				cal.set(Calendar.MONTH, month);
				cal.set(Calendar.DAY_OF_MONTH, date);
				// A null current litter makes the date checks below throw; the catch shows the
				// message.
				WurfDTO wurf = DataUtil.getCurrentWurf();
				if (mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT) {
					// compareTo returning 1 means the litter's day start is later, so only days
					// before getDatumAbf are rejected. Example: getDatumAbf 10 May 14:00 and a
					// pick of 10 May are equal at day start and accepted.
					if ((wurf.getDatumAbf() != null && DateUtil.getDayStart(wurf.getDatumAbf()).compareTo(DateUtil.getDayStart(cal.getTime())) == 1)){
						DialogUtil.showDialog(WurfgewichtActivitySZVBW.this, getString(R.string.error_optizucht_wiegedatum_geburtsgewicht_kleiner_abferkeldatum));			
					}else{
						wiegeDatum = cal.getTime();
						btnWiegeDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(wiegeDatum));
						// Walks the animals and list children with one index, so list child n must
						// belong to animal n. The first animal with null getAusgeschieden whose
						// row has an itmOmLfdNr field gets focus.
						Iterator<SelektionDTO> iterator = etUtil.getEinzeltiere().iterator();
						int index = 0;
						while(iterator.hasNext()){
							SelektionDTO et = iterator.next();
							if (et.getAusgeschieden() == null){
								LinearLayout ll = (LinearLayout)etUtil.getList().getChildAt(index);
								EditText editText = (EditText) ll.findViewById(R.id.itmOmLfdNr);
								if (editText != null){
									editText.requestFocus();
									break;
								}

							}
							index++;
						}
					}
				} else if (mode == EinzeltierListeUtil.MODE_GEWICHT21TAGE) {
					// Compares full timestamps rather than day starts, so the time of day of both
					// dates takes part in the comparison.
					if ((wurf.getDatumAbf() != null && wurf.getDatumAbf().compareTo(cal.getTime()) == 1)){
						DialogUtil.showDialog(WurfgewichtActivitySZVBW.this, getString(R.string.error_gewicht21_kleiner_abferkeldatum));			
					}else{
						wiegeDatum = cal.getTime();
						btnWiegeDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(wiegeDatum));
						Iterator<SelektionDTO> iterator = etUtil.getEinzeltiere().iterator();
						int index = 0;
						while(iterator.hasNext()){
							SelektionDTO et = iterator.next();
							if (et.getAusgeschieden() == null){
								LinearLayout ll = (LinearLayout)etUtil.getList().getChildAt(index);
								EditText editText = (EditText) ll.findViewById(R.id.itmGewicht);
								if (editText != null){
									editText.requestFocus();
									break;
								}

							}
							index++;
						}
					}
				} else if (mode == EinzeltierListeUtil.MODE_ABSETZGEWICHT) {
					// Accepts only days from getDatumAbf to getDatumAbs inclusive, each bound
					// checked only when set. Example: Abf 1 March and Abs 29 March reject 30 March
					// with the absetz error.
					if ((wurf.getDatumAbf() != null && DateUtil.getDayStart(wurf.getDatumAbf()).compareTo(DateUtil.getDayStart(cal.getTime())) == 1)){
						DialogUtil.showDialog(WurfgewichtActivitySZVBW.this, getString(R.string.error_gewicht21_kleiner_abferkeldatum));			
					}else if ((wurf.getDatumAbs() != null && DateUtil.getDayStart(wurf.getDatumAbs()).compareTo(DateUtil.getDayStart(cal.getTime())) == -1)){
						DialogUtil.showDialog(WurfgewichtActivitySZVBW.this, getString(R.string.error_gewicht_absetzen_groesser_absetzdatum));
					}else{
						wiegeDatum = cal.getTime();
						btnWiegeDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(wiegeDatum));
						Iterator<SelektionDTO> iterator = etUtil.getEinzeltiere().iterator();
						int index = 0;
						while(iterator.hasNext()){
							SelektionDTO et = iterator.next();
							if (et.getAusgeschieden() == null){
								LinearLayout ll = (LinearLayout)etUtil.getList().getChildAt(index);
								EditText editText = (EditText) ll.findViewById(R.id.itmGewicht);
								if (editText != null){
									editText.requestFocus();
									break;
								}
							}
							index++;
						}
					}
				}

			} catch (Exception e) {
				Log.e(TAG, "error setting weightdate", e);
				DialogUtil.showDialog(WurfgewichtActivitySZVBW.this, e.getMessage());
			}
		}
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
	public Spinner getReaderDistanceChoice() {

		return readerDistanceChoice;
	}

	@Override
	public synchronized void handleWeightData(BigDecimal weight) {
		try{
			// Hides the soft keyboard so a reading does not leave it covering the list.
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(takeOverButton.getWindowToken(), 0);

			// Rows may sit in the main list or in the VPlus list; the main list is checked first.
			View viewFocus = this.etUtil.getList().getFocusedChild();
			if (viewFocus == null && this.etUtil.getListVPlus() != null){
				viewFocus = this.etUtil.getListVPlus().getFocusedChild();
			}
			// The row's holder carries both the SelektionDTO and its views. The reading goes into
			// the mode's weight field, is shown with two decimals, and the total is recomputed.
			if (viewFocus instanceof LinearLayout && weight != null){
				EinzeltierListeHolder holder = (EinzeltierListeHolder)viewFocus.getTag();
				if (holder != null){
					if (mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT) {
						holder.et.setGeburtsGewicht(weight);
					} else if (mode == EinzeltierListeUtil.MODE_GEWICHT21TAGE){
						holder.et.setGewicht21Tage(weight);
					} else if (mode == EinzeltierListeUtil.MODE_ABSETZGEWICHT){
						holder.et.setAbsetzGewicht(weight);						
					}
					if (weight != null) {
						holder.itmGewicht.setText(formatWeight.format(weight));					
					}
					calculateGesamtGewicht();
				}

			} else if (viewFocus == null){
				Toast ferkelWarnung = Toast.makeText(WurfgewichtActivitySZVBW.this, getString(R.string.error_kein_ferkel_ausgewaehlt), Toast.LENGTH_SHORT);
				ferkelWarnung.setGravity(Gravity.CENTER, 0, 0);
				ferkelWarnung.show();
			}
			// Finds the next row to focus. In the main list this is the next child, or at the end
			// the first VPlus child that carries an EinzeltierListeHolder; in VPlus it is the next
			// child. Example: focus on the last of 3 main rows moves to the first holder row in
			// VPlus.
			View newView = null;
			int posViewFocus = this.etUtil.getList().indexOfChild(viewFocus);
			if (posViewFocus > -1) {
				posViewFocus++;
				if (posViewFocus < this.etUtil.getList().getChildCount()) {
					newView = this.etUtil.getList().getChildAt(posViewFocus);
				} else{
					if (this.etUtil.getListVPlus() != null) {
						for (int i = 0; i < this.etUtil.getListVPlus().getChildCount(); i++) {
							newView = this.etUtil.getListVPlus().getChildAt(i);
							if (newView.getTag() != null && newView.getTag() instanceof EinzeltierListeHolder) {
								break;
							}
							newView = null;
						}						
					}
				}
			} else {
				if (this.etUtil.getListVPlus() != null) {
					posViewFocus = this.etUtil.getListVPlus().indexOfChild(viewFocus);
					if (posViewFocus > -1) {
						posViewFocus++;
						if (posViewFocus < this.etUtil.getListVPlus().getChildCount()) {
							newView = this.etUtil.getListVPlus().getChildAt(posViewFocus);
						}
					}
				}
			}
			if (newView != null) {
				// In MODE_GEBURTSGEWICHT the next row's ear-tag field is focused so the next tag
				// can be read; in the other modes its weight field is focused.
				if (mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT) {
					((EinzeltierListeHolder)newView.getTag()).itmOmLfdNr.requestFocus();
				} else {
					((EinzeltierListeHolder)newView.getTag()).itmGewicht.requestFocus();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "error in handleWeightData", e);
			DialogUtil.showDialog(this, e.getMessage());
		}
	}

	@Override
	public void handleNoWeightAvailable() {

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
	public void handleOMData(OmDTO omData) {
		try{
			if (mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT) {
				// The keyboard is hidden only while a scale is connected.
				if (this.getWeightReceiver() != null && this.getWeightReceiver().isConnected()){
					InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(takeOverButton.getWindowToken(), 0);
				}
				// With no focused row the tag goes to the first row of the main list.
				View viewFocus = this.etUtil.getList().getFocusedChild();
				if (viewFocus == null && this.etUtil.getList().getChildCount() > 0) {
					viewFocus = this.etUtil.getList().getChildAt(0);
				}
				if (viewFocus != null && viewFocus instanceof LinearLayout && omData != null) {
					EinzeltierListeHolder holder = (EinzeltierListeHolder)viewFocus.getTag();
					// Duplicate check: an equal OmDTO on any animal with a different getSpitzenNr
					// aborts with a BusinessException, and the catch shows it as a dialog naming
					// the tag and the other animal.
					Iterator<SelektionDTO> iterator = etUtil.getEinzeltiere().iterator();
					while(iterator.hasNext()){
						SelektionDTO selektion = iterator.next();
						if (!selektion.getSpitzenNr().equals(holder.et.getSpitzenNr())){
							if (selektion.getOhrmarke() != null && selektion.getOhrmarke().getOmnummer() != null && selektion.getOhrmarke().equals(omData)){
								throw new BusinessException(getString(R.string.error_om_already_assigned, omData.getOmnummer(), selektion.getSpitzenNr()));
							}
						}
					}

					if (holder != null){
						holder.et.setOhrmarke(omData);
						holder.itmOmLfdNr.setText(omData.getOmnummer().toString());
						// With a connected scale and the checkbox ticked, sendData asks for a
						// reading, which then arrives through handleWeightData. Otherwise the
						// weight field is focused for manual entry.
						if (this.getWeightReceiver() != null && this.getWeightReceiver().isConnected() && autoUebernahme.isChecked()){
							this.getWeightReceiver().sendData();
						} else {
							holder.itmGewicht.requestFocus();
						}
					}
				}
			} else {
				// Searches the main, VPlus and VMinus lists for a row whose ear-tag number equals
				// the read one and focuses its weight field. Each break leaves only the current
				// list's loop, so a match in a later list takes focus last.
				boolean found = false;
				View newView = null; 
				if (this.etUtil.getList() != null) {
					int count = this.etUtil.getList().getChildCount();
					for (int i = 0; i < count; i++) {
						newView = this.etUtil.getList().getChildAt(i);
						Object tag = newView.getTag();
						if (tag != null && tag instanceof EinzeltierListeHolder) {
							EinzeltierListeHolder holder = (EinzeltierListeHolder)tag;
							if (holder.et != null && holder.et.getOhrmarke() != null && holder.et.getOhrmarke().getOmnummer() != null 
									&& holder.et.getOhrmarke().getOmnummer().equals(omData.getOmnummer())) {
								if (newView.findViewById(R.id.itmGewicht) != null) {
									newView.findViewById(R.id.itmGewicht).requestFocus();
									found = true;
									break;
								}
							}
						}
					}
				}
				if (this.etUtil.getListVPlus() != null) {
					int count = this.etUtil.getListVPlus().getChildCount();
					for (int i = 0; i < count; i++) {
						newView = this.etUtil.getListVPlus().getChildAt(i);
						Object tag = newView.getTag();
						if (tag != null && tag instanceof EinzeltierListeHolder) {
							EinzeltierListeHolder holder = (EinzeltierListeHolder)tag;
							if (holder.et != null && holder.et.getOhrmarke() != null && holder.et.getOhrmarke().getOmnummer() != null 
									&& holder.et.getOhrmarke().getOmnummer().equals(omData.getOmnummer())) {
								if (newView.findViewById(R.id.itmGewicht) != null) {
									newView.findViewById(R.id.itmGewicht).requestFocus();
									found = true;
									break;
								}
							}
						}
					}
				}
				if (this.etUtil.getListVMinus() != null) {
					int count = this.etUtil.getListVMinus().getChildCount();
					for (int i = 0; i < count; i++) {
						newView = this.etUtil.getListVMinus().getChildAt(i);
						Object tag = newView.getTag();
						if (tag != null && tag instanceof EinzeltierListeHolder) {
							EinzeltierListeHolder holder = (EinzeltierListeHolder)tag;
							if (holder.et != null && holder.et.getOhrmarke() != null && holder.et.getOhrmarke().getOmnummer() != null 
									&& holder.et.getOhrmarke().getOmnummer().equals(omData.getOmnummer())) {
								if (newView.findViewById(R.id.itmGewicht) != null) {
									newView.findViewById(R.id.itmGewicht).requestFocus();
									found = true;
									break;
								}
							}							
						}
					}
				}
				// With no match a long toast names the tag number. With a match and the checkbox
				// ticked, a reading is requested; unlike the MODE_GEBURTSGEWICHT branch, this only
				// checks that a weight receiver exists.
				if (!found) {
					Toast ferkelWarnung = Toast.makeText(WurfgewichtActivitySZVBW.this, getString(R.string.error_om_not_found, omData.getOmnummer()), Toast.LENGTH_LONG);
					ferkelWarnung.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					ferkelWarnung.show();
				} else if (this.getWeightReceiver() != null && autoUebernahme.isChecked()){
					this.getWeightReceiver().sendData();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "error in handleOMData", e);
			DialogUtil.showDialog(this, e.getMessage());
		}
	}

	@Override
	public void onScanStarted() {

	}

	@Override
	public void onScanStopped() {

	}


	@Override
	public Activity getInstance() {

		return this;
	}

	/**
	 * Same scan mode value that onResume passes to ReaderController.registerReceiver.
	 */
	@Override
	public int getScanMode() {

		return 1;
	}

	@Override
	public ImageButton getScanButton() {

		return scanButton;
	}

	@Override
	public ImageButton getStopScanButton() {

		// This screen has no stop-scan button.
		return null;
	}

	@Override
	public void setScanMode(int scanMode) {

	}

	/**
	 * The layout is chosen only in onCreate, so a call after onCreate changes the logic but not
	 * the layout or title.
	 */
	public void setMode(int mode){

		this.mode = mode;
	}

	/**
	 * etUtil.fillFields runs first because the date lookup and the total both iterate
	 * getEinzeltiere.
	 */
	private void fillFields(){
		try{
			WurfDTO wurf = DataUtil.getCurrentWurf();

			etUtil.fillFields();

			if (mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT) {
				// In MODE_GEBURTSGEWICHT the date is always reloaded from the litter, so on each
				// resume a picked but unsaved date is replaced by the stored one.
				wiegeDatum = wurf.getWiegeDatumGeburt();
			} else if (mode == EinzeltierListeUtil.MODE_GEWICHT21TAGE) {
				// The other modes keep a date already set. Otherwise they take the stored date of
				// the first animal that has one, e.g. animals with null, 3 June and 4 June yield 3
				// June.
				if (wiegeDatum == null) {
					Iterator<SelektionDTO> iterator = etUtil.getEinzeltiere().iterator();
					while(iterator.hasNext()){
						SelektionDTO et = iterator.next();
						if (et.getGewicht21TageDatum() != null){
							wiegeDatum = et.getGewicht21TageDatum();
							break;
						}
					}
				}
			} else if (mode == EinzeltierListeUtil.MODE_ABSETZGEWICHT){
				if (wiegeDatum == null) {
					Iterator<SelektionDTO> iterator = etUtil.getEinzeltiere().iterator();
					while(iterator.hasNext()){
						SelektionDTO et = iterator.next();
						if (et.getAbsetzGewichtDatum() != null){
							wiegeDatum = et.getAbsetzGewichtDatum();
							break;
						}
					}
				}

			}
			if (wiegeDatum != null){
				btnWiegeDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(wiegeDatum));
			}else{
				// A null date leaves the date button empty.
				btnWiegeDatum.setText(null);

			}
			calculateGesamtGewicht();
		} catch (Exception e) {
			Log.e(TAG, "error in fillFields", e);
			DialogUtil.showDialog(this, e.getMessage());
		}

	}

	/**
	 * Sums the current mode's weight over all animals, skipping nulls. Example: 1.20, null and
	 * 1.35 show as 2.55; no weights at all show 0.00.
	 */
	private void calculateGesamtGewicht(){

		BigDecimal gesamt = BigDecimal.ZERO;
		Iterator<SelektionDTO> iterator = etUtil.getEinzeltiere().iterator();
		while(iterator.hasNext()){
			SelektionDTO et = iterator.next();
			if (mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT) {
				if (et.getGeburtsGewicht() != null) {
					gesamt = gesamt.add(et.getGeburtsGewicht());
				}
			} else if (mode == EinzeltierListeUtil.MODE_GEWICHT21TAGE) {
				if (et.getGewicht21Tage() != null){
					gesamt = gesamt.add(et.getGewicht21Tage());
				}
			} else if (mode == EinzeltierListeUtil.MODE_ABSETZGEWICHT) {
				if (et.getAbsetzGewicht() != null){
					gesamt = gesamt.add(et.getAbsetzGewicht());
				}
			}
		}
		DecimalFormat formatNumber = new DecimalFormat("##0.00");
		gesamtGewicht.setText(formatNumber.format(gesamt));
	}

	/**
	 * On success the data is written back through assignDataToWurf(true). A BusinessException from
	 * here leaves the screen open, and the ButtonListener catch shows it.
	 */
	private void assignData() throws BusinessException {

		checkData();

		if (mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT){
			// Stored even when null, which checkData allows only if no animal has a birth weight.
			DataUtil.getCurrentWurf().setWiegeDatumGeburt(wiegeDatum);
		}
		Iterator<SelektionDTO> iterator = etUtil.getEinzeltiere().iterator();
		while(iterator.hasNext()){
			SelektionDTO et = iterator.next();

			if (mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT){
				// Every animal gets the date in this mode, including animals without a weight.
				et.setGeburtsGewichtDatum(wiegeDatum);
			}else if (mode == EinzeltierListeUtil.MODE_GEWICHT21TAGE){
				// In the other modes only animals with a weight get the date, and a missing date
				// then throws. Animals handled before the throw have already been given the date.
				if (et.getGewicht21Tage() != null){
					if (wiegeDatum == null) {
						throw new BusinessException(getString(R.string.error_optizucht_wiegedatum_mandatory));
					} else {
						et.setGewicht21TageDatum(wiegeDatum);
					}
				}
			} else if (mode == EinzeltierListeUtil.MODE_ABSETZGEWICHT){
				if (et.getAbsetzGewicht() != null){
					if (wiegeDatum == null) {
						throw new BusinessException(getString(R.string.error_optizucht_wiegedatum_mandatory));
					} else {
						et.setAbsetzGewichtDatum(wiegeDatum);
					}
				}				
			}
		}
		etUtil.assignDataToWurf(true);
	}

	/**
	 * In MODE_GEBURTSGEWICHT a date is required once at least one animal has a birth weight; with
	 * none, a missing date passes. The row-level checks in etUtil.checkData run after this.
	 */
	private void checkData() throws BusinessException {

		DataUtil.getCurrentWurf();
		Iterator<SelektionDTO> iterator = etUtil.getEinzeltiere().iterator();
		int countEtWithWeight = 0;
		while(iterator.hasNext()){
			SelektionDTO et = iterator.next();
			if (mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT && et.getGeburtsGewicht() != null){
				countEtWithWeight++;
			}
		}
		if (mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT && wiegeDatum == null && countEtWithWeight > 0){
			throw new BusinessException(getString(R.string.error_optizucht_wiegedatum_mandatory));
		}
		etUtil.checkData();
	}

	/**
	 * Keeps the total weight line current when EinzeltierListeUtil broadcasts a change, e.g. after
	 * a weight is typed into a row.
	 */
	class WeightChangeReceiver extends BroadcastReceiver {

		public void onReceive(Context context, Intent intent) {

			calculateGesamtGewicht();
		}
	}

}
