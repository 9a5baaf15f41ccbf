/*
 * Records a weighing date and one birth weight per row for the record from
 * DataUtil.getCurrentWurf(), typed by hand or taken from a BLE scale. onResume registers a
 * GewichtReceiver when the configuration enables the scale, then resizes the GeburtsGewichtDTO
 * list to getLebend() and binds it to a list adapter. Each row's EditText is flagged as changed by
 * a text watcher and checked by a focus listener when it loses focus, which stores valid weights
 * in the shared DTO and refreshes the total. The receiver keeps the latest scale reading in
 * currentWeight, and the take-over button writes it into the focused row and moves focus to the
 * next row. OK runs checkData before ProjekteUtil starts the next screen, and onStop unregisters
 * the receiver so the next onResume creates a new one.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrarel.spmobile.spv4.common.BLEServiceUtil;
import com.dorrarel.spmobile.spv4.common.BaseBLEReceiver;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DateUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.ProjekteUtil;
import com.dorrarel.spmobile.spv4.common.WurfInfoZeileHelper;
import com.dorrarel.spmobile.spv4.dto.GeburtsGewichtDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.rfid.BluetoothService;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WurfgewichtActivity extends Activity {

	
	private String TAG = "WurfgewichtActivity";

	private ImageView cancelButton = null;
	private ImageView okButton = null;
	private TextView fieldTitle = null;
	
	private TextView gesamtGewicht = null;
	private ListView wurfgewichte = null;
	private Button wiegeDatum;
	/**
	 * Latest scale reading parsed by GewichtReceiver.onDataReceived; it is null before any reading
	 * or after empty data, and in that case the take-over button writes nothing.
	 */
	private BigDecimal currentWeight = null;
	private ImageButton takeOverButton = null;
	
	private GewichtReceiver gewichtReceiver;
	MyProgressDialog connectionDialog;
	private ImageButton connectButton = null;
	/**
	 * Shared by display formatting and scale parsing; onDataReceived switches it to BigDecimal
	 * parsing on the first reading, and that setting stays for later formatting calls too.
	 */
	DecimalFormat formatWeight = new DecimalFormat("##0.00");
	private ImageView notizButton;
	/**
	 * Row position whose EditText getView asks to focus, once a weighing date is set; the
	 * take-over button moves it to the row after the focused one.
	 */
	private int focuseRow = 0;
	
	/**
	 * Service and notify characteristic UUIDs handed to GewichtReceiver; no write characteristic
	 * is given.
	 */
	private final String serviceUUID = "0000ffe0-0000-1000-8000-00805f9b34fb";
	private final String notifyUUID = "0000ffe1-0000-1000-8000-00805f9b34fb";
	private final String writeUUID = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);
		
		// Portrait is fixed, so a rotation never recreates the screen while a row is being edited.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.activity_wurfgewicht);

		fieldTitle = findViewById(R.id.fieldTitle);
		fieldTitle.setText(R.string.label_geburtsgewicht);
		
		cancelButton = (ImageView) findViewById(R.id.cancelButton);
		okButton = (ImageView) findViewById(R.id.okButton);
		notizButton = (ImageButton) findViewById(R.id.noteButton);
		
		wiegeDatum = (Button)findViewById(R.id.wiegeDatum);
		
		gesamtGewicht = (TextView) findViewById(R.id.gesamtGewicht);


		ButtonListener listener = new ButtonListener();

		cancelButton.setOnClickListener(listener);
		okButton.setOnClickListener(listener);
		notizButton.setOnClickListener(listener);
		wiegeDatum.setOnClickListener(listener);
		
		wurfgewichte = (ListView) this.findViewById(R.id.listWurfgewicht);
		
		takeOverButton = (ImageButton) findViewById(R.id.takeOverButton);
		// Both scale buttons start hidden; onResume and the receiver callbacks decide which one is
		// shown.
		takeOverButton.setVisibility(View.INVISIBLE);
		takeOverButton.setOnClickListener(listener);	
		
		connectButton = (ImageButton) findViewById(R.id.connectButton);
		connectButton.setVisibility(View.INVISIBLE);
		connectButton.setOnClickListener(listener);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// On RESULT_OK for request code 3, this screen also finishes with RESULT_OK, passing the
		// success back to its own caller.
		if(requestCode==3){
			if(resultCode==RESULT_OK){
				setResult(RESULT_OK);
				this.finish();	
			}	
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Scale support is only set up when the configuration value scale_connection is exactly
		// "true".
		if (Configuration.get("scale_connection") != null
				&& "true".equals(Configuration.get("scale_connection"))
				&& gewichtReceiver == null) {
			// A new receiver is registered on resume when the scale connection is enabled and none
			// is registered yet, and onStop unregisters it.
			gewichtReceiver = new GewichtReceiver(this, serviceUUID, notifyUUID, writeUUID,
					BluetoothService.INTENT_SCALE_SERVICE, 1);

			// On API 26 and later the receiver is registered as not exported, so only broadcasts
			// from this app reach it.
			if (Build.VERSION.SDK_INT >= 26) {
				registerReceiver(gewichtReceiver, new IntentFilter(BluetoothService.INTENT_SCALE_SERVICE),
						Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(gewichtReceiver, new IntentFilter(BluetoothService.INTENT_SCALE_SERVICE));
			}

			// A new receiver reports isConnected() as false, so connectToDevice runs here; button
			// visibility then follows the receiver callbacks.
			if (!gewichtReceiver.isConnected()) {
				gewichtReceiver.connectToDevice();
			}else{
				takeOverButton.setVisibility(View.VISIBLE);
				connectButton.setVisibility(View.INVISIBLE);
			}
		}
		WurfInfoZeileHelper.fillFields(this);
		// Runs on every resume, so the list and total pick up changes made to the shared record
		// while this screen was in the background.
		fillFields();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clearing the field after unregistering lets the next onResume register a new receiver
		// and connect again.
		if (gewichtReceiver != null) {
			unregisterReceiver(gewichtReceiver);
			BLEServiceUtil.disconnect(Configuration.getScaleAddress(this));
			gewichtReceiver = null;
			connectButton.setVisibility(View.INVISIBLE);
		}
	}

	private void fillFields(){
		WurfDTO dto = DataUtil.getCurrentWurf();
		
		// The date is shown in the device's short date format.
		if(dto.getWiegeDatumGeburt() != null ){
			wiegeDatum.setText(android.text.format.DateFormat.getDateFormat(
                    getApplicationContext()).format(DataUtil.getCurrentWurf().getWiegeDatumGeburt()));
		}
		
		// When getLebend() is null the list is left as it is and the total is not recalculated.
		if(dto.getLebend() != null){
			// das Gewichte für die lebend geborene Ferkel
			if(dto.getGeburtsGewicht() == null)
				dto.setGeburtsGewicht(new ArrayList<GeburtsGewichtDTO>());
			
			// Trims or pads the list to the lebend count. Example: lebend 5 and 2 entries adds
			// entries with LfdNr 3, 4, 5; lebend 3 and 5 entries removes index 4, then index 3.
			if(dto.getGeburtsGewicht().size() < dto.getLebend()){
				for(int i = dto.getGeburtsGewicht().size(); i < dto.getLebend(); i++){
					GeburtsGewichtDTO geburtsGewichtDTO = new GeburtsGewichtDTO();
					geburtsGewichtDTO.setLfdNr(i + 1);
					dto.getGeburtsGewicht().add(geburtsGewichtDTO);
				}
			}else if(dto.getGeburtsGewicht().size() > dto.getLebend()){
				for(int i = dto.getGeburtsGewicht().size(); i > dto.getLebend(); i--){
					dto.getGeburtsGewicht().remove(i-1);
				}
			}
			
			// The adapter wraps the same list object that is edited in place, so later calls only
			// need notifyDataSetChanged.
			if (wurfgewichte.getAdapter() == null) {
				GewichtItemAdapter adapter = new GewichtItemAdapter(this, dto.getGeburtsGewicht());
				wurfgewichte.setAdapter(adapter);
			} else {
				((ArrayAdapter<GeburtsGewichtDTO>)wurfgewichte.getAdapter()).notifyDataSetChanged();
			}
			calculateGesamtGewicht();
		}
	}
	
	/**
	 * Sums only the weights that are set, so empty rows count as zero. Example: 1.20, empty, 1.35
	 * shows "2.55".
	 */
	private void calculateGesamtGewicht(){
		BigDecimal gesamt = BigDecimal.ZERO;
		for(GeburtsGewichtDTO geburtsgewicht : DataUtil.getCurrentWurf().getGeburtsGewicht()){
			if(geburtsgewicht.getGewicht() != null){
				gesamt = gesamt.add(geburtsgewicht.getGewicht());
			}
		}
		
		DecimalFormat f = new DecimalFormat("##0.00");
		gesamtGewicht.setText(f.format(gesamt));
	}
	
	
	
	/**
	 * Caches the row views, so a recycled row reaches its fields without another lookup; gewicht
	 * and index are rebound on every getView.
	 */
	class GewichtHolder {

		TextView itmLfdNr;
		EditText itmGewicht;
		GeburtsGewichtDTO gewicht;
		int index;
	}

	/**
	 * data is the DTO's own list, so weights stored through the rows land directly in the shared
	 * record.
	 */
	class GewichtItemAdapter extends ArrayAdapter<GeburtsGewichtDTO> {

		Activity context;
		List<GeburtsGewichtDTO> data = null;
		DecimalFormat formatNumber = new DecimalFormat("##0.00");
		
		public GewichtItemAdapter(Activity context, List<GeburtsGewichtDTO> geburtsgewichte) {
			super(context, R.layout.wurfgewicht_item_layout, geburtsgewichte);
			this.context = context;
			this.data = geburtsgewichte;
			
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View row = convertView;
			GewichtHolder holder = null;
			
			// Listeners are attached only when a row is inflated; they read the DTO from the
			// EditText's TAG_OBJECT tag, so a recycled row always acts on the entry it is bound to
			// now.
			if (row == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				row = inflater.inflate(R.layout.wurfgewicht_item_layout, null);

				holder = new GewichtHolder();
				
				holder.itmLfdNr = (TextView) row.findViewById(R.id.itmLfdnr);
				holder.itmGewicht = (EditText) row.findViewById(R.id.itmGewicht);
				holder.itmGewicht.setOnFocusChangeListener(new MyFocusListener(holder.itmGewicht));
				holder.itmGewicht.addTextChangedListener(new MyTextWatcher(holder.itmGewicht));
				
				row.setTag(holder);
				
				
			} else {
				holder = (GewichtHolder) row.getTag();
			}

			GeburtsGewichtDTO gewicht = data.get(position);
			holder.gewicht = gewicht;
			holder.index = position;
			
			holder.itmLfdNr.setText(holder.gewicht.getLfdNr().toString());
			// TAG_OBJECT holds the bound DTO, while the plain tag is the change flag; the setText
			// calls below also fire MyTextWatcher and set that flag to 1.
			holder.itmGewicht.setTag(R.id.TAG_OBJECT, gewicht);
			// The view id becomes the 1-based LfdNr, which the take-over button reads as the
			// position of the next row.
			holder.itmGewicht.setId(gewicht.getLfdNr());
				
			if(holder.gewicht != null && holder.gewicht.getGewicht() != null){
				holder.itmGewicht.setText(formatNumber.format(holder.gewicht.getGewicht()));
			}else{
				// Rows without a weight are cleared, so a recycled view never shows another row's
				// value.
				holder.itmGewicht.setText((String)null);
			}
			
			// Focus is only requested after a weighing date exists, and only for the row chosen in
			// focuseRow.
			if(DataUtil.getCurrentWurf().getWiegeDatumGeburt() != null && position == focuseRow){
				holder.itmGewicht.requestFocus();
			}
			Log.d(TAG, "getView pos:" + position + " gew:"+gewicht.getLfdNr());
			return row;
		}

	}
	
	/**
	 * Marks the field with the plain tag 1 after any edit; MyFocusListener only checks fields that
	 * carry this flag.
	 */
	private class MyTextWatcher implements TextWatcher {

		private EditText field;

		public MyTextWatcher(EditText field) {
			this.field = field;
		}

		
		public void afterTextChanged(Editable s) {

			field.setTag(1);
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}
	
	/**
	 * On focus gain all text is selected, so typing replaces the old value; on focus loss a
	 * changed value is checked and stored.
	 */
	private class MyFocusListener implements View.OnFocusChangeListener {

		private EditText editText;
		private View focusedField = null;
		
		MyFocusListener(EditText editText) {
			this.editText = editText;
		}

		public void onFocusChange(View view, boolean hasFocus) {

			if (hasFocus) {
				GeburtsGewichtDTO dto =  (GeburtsGewichtDTO)view.getTag(R.id.TAG_OBJECT);
				if(dto != null){
					Log.d(TAG, "got - focus: " +dto.getLfdNr());
				}
				this.focusedField = view;
				((EditText)view).selectAll();
				
			} else if (!hasFocus) {
				// The flag is reset to 0 before the check, so the same text is not checked again
				// on the next focus loss unless it changes.
				int hasChanged = (Integer) view.getTag();

				if (hasChanged == 1) {
					try {
						view.setTag(0);

						// true: value is rejected and the previous weight is shown again
						boolean ungueltig = true;
						// Parse errors raise BusinessException, which is shown in a dialog and
						// leaves the DTO unchanged.
						BigDecimal value = NumberUtil.getBigDecimal(editText, "##0.00");
						
						// Ranges: below 0.1 is rejected with a dialog; 0.1 up to below 0.2 is
						// stored with a warning toast; above 4 is rejected; above 3 up to 4 is
						// stored with a warning. Example: 0.15 is stored with a toast, 4.2 is
						// rejected. A null result falls through to the last branch and is stored
						// as null.
						if (value != null && value.compareTo(BigDecimal.valueOf(0.1)) < 0) {
							DialogUtil.showDialog(WurfgewichtActivity.this, WurfgewichtActivity.this.getString(R.string.error_optizucht_geburtsgewicht_min, BigDecimal.valueOf(0.1)));
							
						} else if (value != null && value.compareTo(BigDecimal.valueOf(0.2)) < 0){
							Toast toast = Toast.makeText(WurfgewichtActivity.this, WurfgewichtActivity.this.getString(R.string.warning_optizucht_geburtsgewicht_min, BigDecimal.valueOf(0.2)), Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
							toast.show();
							ungueltig = false;
							
						} else if (value != null && value.compareTo(BigDecimal.valueOf(4L)) > 0) {
							DialogUtil.showDialog(WurfgewichtActivity.this, WurfgewichtActivity.this.getString(R.string.error_optizucht_geburtsgewicht_max, BigDecimal.valueOf(4L)));
						
						} else {
							if (value != null && value.compareTo(BigDecimal.valueOf(3L)) > 0){
								Toast toast = Toast.makeText(WurfgewichtActivity.this, WurfgewichtActivity.this.getString(R.string.warning_optizucht_geburtsgewicht_max, BigDecimal.valueOf(3L)), Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
								toast.show();
							}
							ungueltig = false;
							
						} 
						GeburtsGewichtDTO dto = (GeburtsGewichtDTO)view.getTag(R.id.TAG_OBJECT);
						Log.d(TAG, "focus -lost : " +dto.getLfdNr());
						if(ungueltig == false){
							dto.setGewicht(value);
						}else{
							// After a rejection the previous weight is written back only if there
							// was one; otherwise the rejected text stays visible while the DTO
							// stays empty.
							if(dto.getGewicht() != null){
								this.editText.setText(formatWeight.format(dto.getGewicht()));
							}
						}
						// The total is recomputed after every checked edit, whether it was
						// accepted or not.
						calculateGesamtGewicht();
					
					} catch (BusinessException e) {
						DialogUtil.showDialog(WurfgewichtActivity.this, e.getMessage());
					}
				}

			}
		}
	}
	
	private class ButtonListener implements View.OnClickListener {

		/**
		 * One listener serves all buttons and tells them apart by view id; BusinessException from
		 * any branch is shown in a dialog.
		 */
		public void onClick(View v) {
			try {

				if (v.getId() == cancelButton.getId()) {
					setResult(RESULT_CANCELED);
					WurfgewichtActivity.this.finish();

				} else if (v.getId() == okButton.getId()) {
					// checkData throws before navigation, so an incomplete entry only shows the
					// error and stays on this screen.
					checkData();
					// The "aktion" and "mode" extras of the launching intent are handed to
					// ProjekteUtil, which picks the next screen.
					Integer aktion = (Integer) WurfgewichtActivity.this.getIntent().getExtras().get("aktion");
					Integer mode = (Integer) WurfgewichtActivity.this.getIntent().getExtras().get("mode");
					ProjekteUtil util = new ProjekteUtil(WurfgewichtActivity.this,aktion, mode);
					util.startNextApp(WurfgewichtActivity.this.getIntent());
					
				}else if(v.getId() == wiegeDatum.getId()){
					// The picker starts at the stored weighing date, then at getDatumAbf(), and
					// otherwise at today.
					Calendar c = Calendar.getInstance();
					if(DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getWiegeDatumGeburt() != null){
						c.setTime(DataUtil.getCurrentWurf().getWiegeDatumGeburt());
					}else if(DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDatumAbf() != null){
						c.setTime(DataUtil.getCurrentWurf().getDatumAbf());
					}
					DatePickerDialog.OnDateSetListener dateListener = new DateListener();
					int year = c.get(Calendar.YEAR);
					int month = c.get(Calendar.MONTH);
					int day = c.get(Calendar.DAY_OF_MONTH);
					
					DatePickerDialog dialog = new DatePickerDialog(WurfgewichtActivity.this, dateListener, year, month, day);

					dialog.show();
				}else if(v.getId() == notizButton.getId()){
					NotizUtil.showNotiz(WurfgewichtActivity.this);
				}else if(v.getId() == takeOverButton.getId()){
					
					// The keyboard is hidden, then the reading is written into the focused row;
					// clearFocus triggers MyFocusListener, which checks and stores it.
					InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(),0);  
					
					View focusedEdit = WurfgewichtActivity.this.getCurrentFocus();
					if(focusedEdit instanceof EditText){
						if(currentWeight != null){
							((EditText)focusedEdit).setText(formatWeight.format(currentWeight));
							focusedEdit.clearFocus();
						}
					}
					if(focusedEdit == null){
						return;
					}
					// the field id is the 1-based number, so it is the position of the next row
					int focusedId = focusedEdit.getId();
					int firstVisiblePosition = wurfgewichte.getFirstVisiblePosition();
					// Scrolls only when the next id is larger than the visible span, and wraps to
					// 0 after the last row. Example: 10 rows with positions 0 to 5 visible; id 7
					// scrolls to 7, while id 10 equals the count and becomes 0.
					if(focusedId > (wurfgewichte.getLastVisiblePosition()-firstVisiblePosition)) {
						if(focusedId == wurfgewichte.getCount()) {
							focusedId = 0;
						}
						
						wurfgewichte.smoothScrollToPosition(focusedId);
					}
					// After notifyDataSetChanged, getView requests focus on this row.
					focuseRow = focusedId;
					
					((GewichtItemAdapter)wurfgewichte.getAdapter()).notifyDataSetChanged();
				}else if(v.getId() == connectButton.getId()){
					// Lets the user retry the scale connection after an error or when no device
					// was found.
					gewichtReceiver.connectToDevice();
				}

			} catch (BusinessException e) {
				DialogUtil.showDialog(WurfgewichtActivity.this, e.getMessage());
			}
		}
	}
	 private class DateListener implements DatePickerDialog.OnDateSetListener {

			
			/**
			 * The picked day keeps the current time of day. The first check compares full
			 * timestamps against getDatumAbf(); the second compares day starts and rejects days
			 * later than the day after it. Example: with getDatumAbf() on day 10, day 12 is
			 * rejected and day 11 is accepted.
			 */
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

				Calendar c = Calendar.getInstance();
				c.set(Calendar.YEAR, year);
				c.set(Calendar.MONTH, monthOfYear);
				c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

				WurfDTO dto = DataUtil.getCurrentWurf();
				if (dto.getDatumAbf() != null
						&& dto.getDatumAbf().compareTo(c.getTime()) == 1) {
					DialogUtil
							.showDialog(
									WurfgewichtActivity.this,
									WurfgewichtActivity.this
											.getString(R.string.error_optizucht_wiegedatum_geburtsgewicht_kleiner_abferkeldatum));
				}else if(dto.getDatumAbf() != null && DateUtil.getDayStart(c.getTime()).compareTo(DateUtil.getDayStart(DateUtil.addDays(dto.getDatumAbf(), 1))) == 1){
					DialogUtil
					.showDialog(
							WurfgewichtActivity.this,
							WurfgewichtActivity.this
									.getString(R.string.error_optizucht_wiegedatum_geburtsgewicht_invalid));
				}
				else {

					DataUtil.getCurrentWurf().setWiegeDatumGeburt(c.getTime());
					WurfgewichtActivity.this.wiegeDatum.setText(android.text.format.DateFormat.getDateFormat(
		                    getApplicationContext()).format(DataUtil.getCurrentWurf().getWiegeDatumGeburt()));
					
					// Focuses the third child of the first visible row, which getView's layout
					// holds as the weight EditText.
					LinearLayout layout = (LinearLayout) WurfgewichtActivity.this.wurfgewichte.getChildAt(0);
					EditText editField = layout != null ? (EditText) layout.getChildAt(2) : null;
					if(editField != null){
						editField.requestFocus();
					}
					
					
				}

			}

		}
	 
	 /**
	  * The weighing date is required and every row needs a weight; the first gap throws. An empty
	  * list passes.
	  */
	 private void checkData() throws BusinessException{
		 WurfDTO dto = DataUtil.getCurrentWurf();
		 
		 if(dto.getWiegeDatumGeburt() == null){
			 throw new BusinessException(getString(R.string.error_optizucht_wiegedatum_mandatory));
		 }
		 
		 for(GeburtsGewichtDTO gg : dto.getGeburtsGewicht()){
			 if(gg.getGewicht() == null){
				 throw new BusinessException(getString(R.string.error_optizucht_geburtsgewicht_missing));
			 }
		 }
	 }
	 
	 
	 class GewichtReceiver extends BaseBLEReceiver // receives the weight from the scale
	 {
		 public GewichtReceiver(Activity activity, String serviceUUID, String notifyUUID, String writeUUID, String intent, int mode) {
		 	super(activity, serviceUUID, notifyUUID, writeUUID, intent, mode);
		 }

		 @Override
		 public void onDataReceived(byte[] data){
		 	try {
				// Empty data resets currentWeight, so a later take-over writes nothing.
				if (data != null && data.length > 0) {
					String result = new String(data);
				result = result.replace("kg", "");
				result = result.replace("\r\n", "");
				// The point becomes the default-locale decimal separator before parsing with the
				// default-locale format. Example: "1.25kg\r\n" parses to 1.25.
				result = result.replace(".", String.valueOf(formatWeight.getDecimalFormatSymbols().getDecimalSeparator()));
				result = result.trim();
				//parse value
					formatWeight.setParseBigDecimal(true);
					currentWeight = (BigDecimal) formatWeight.parse(result);
				} else {
					currentWeight = null;
				}
		 	} catch (Exception e) {
				// Any parse or format error is logged and shown, and currentWeight keeps its
				// previous value.
				Log.e(TAG, e.getMessage(), e);
				DialogUtil.showDialog(WurfgewichtActivity.this, e.getMessage());
		 	}
		 }

		 @Override
		 protected void onStateChanged(int state) {
			// The state argument is not used; visibility follows BLEServiceUtil.isConnected
			// instead, showing take-over when connected and connect otherwise.
			if (BLEServiceUtil.isConnected("")) {
				takeOverButton.setVisibility(View.VISIBLE);
				connectButton.setVisibility(View.INVISIBLE);
			} else {
				takeOverButton.setVisibility(View.INVISIBLE);
				connectButton.setVisibility(View.VISIBLE);
			}
		 }

		 @Override
		 protected void onConnectionError(String error) {
			// Errors reuse onStateChanged, so the buttons reflect the actual connection check.
			onStateChanged(-1);
		 }

		 @Override
		 protected void onNoDevicesFound() {
			// With no device found, only the connect button is offered.
			takeOverButton.setVisibility(View.INVISIBLE);
			connectButton.setVisibility(View.VISIBLE);
		 }

		/**
		 * From here the overrides do nothing or return fixed values.
		 */
		@Override
		public void stopScan() {

		}

		@Override
		public void scan() {

		}

		@Override
		public void disconnect() {

		}

		@Override
		public void writeMessage(String message) {

		}

		@Override
		public void writeMessage(byte[] message) {

		}

		 @Override
		public void onStop() {

		}

		@Override
		public void onDisconnected() {

		}

		@Override
		public void onConnected() {

		}

		@Override
		public boolean isDataAvailable() {
			return true;
		}

		@Override
		public void sendData() {

		}

		@Override
		public void onDataReceived(String data) {

		}

		@Override
		public boolean isConnected() {
			// Always returns false, so onResume calls connectToDevice for every new receiver.
			return false;
		}

		@Override
		public void setMode(int mode) {

		}

		@Override
		public int getMode() {
			return -1;
		}
    }

}
