/*
 * Configures the zvsh selection screen (custom action bar, portrait orientation, its own layout,
 * shared initLayout) and keeps the SelektionUtil through which three listeners keep dependent
 * inputs in step. Leaving the getSelektionsOhrmarke field validates its text and presets the
 * Klasse spinner. Choosing a getBewertung1 entry presets the getVerwendung spinner. Leaving the
 * getStallNummer field proposes the next lfd nr from MobileController history and records the
 * number in the SelektionDTO. Errors from the focus listeners are shown as dialogs instead of
 * propagating.
 */
package com.dorrarel.spmobile.spv4.zvsh;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.SelektionActivity;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.KeyValue;
import com.dorrarel.spmobile.spv4.common.SelektionUtil;
import com.dorrarel.spmobile.spv4.common.StringUtil;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

public class SelektionActivityZVSH extends SelektionActivity {
	
	private static final String TAG = "SelektionActivityZVSH";
	
	// DTO
	private SelektionDTO selektion;
	
	// UTIL + HELPER
	private SelektionUtil selektionUtil;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// hide actionbar title
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);
		// orientation portrait
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// set content view
		setContentView(R.layout.activity_selektion_zvsh);
		// init fields
		super.initLayout(false, true, true);
		selektionUtil = super.getSelektionUtil();
	}
	@Override
	public void initListener() {
		this.selektionUtil.getSelektionsOhrmarke().setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					// lose focus
					try {
						// update display
						if(((EditText)v).getText() != null && !"".equals(((EditText)v).getText().toString())) {
							selektionUtil.checkSelOM();
						}
						// This runs after checkSelOM, so a BusinessException from the check skips
						// it. Klasse is preset only while the DTO holds no klasse: with text
						// present it selects position 2, with the field cleared it resets to
						// position 0. A klasse already set stays untouched.
						if(!(((EditText)v).getText() == null || "".equals(((EditText)v).getText().toString())) && StringUtil.convertEmptyToNull(selektionUtil.getSelektion().getKlasse()) == null) {
							selektionUtil.getKlasse().setSelection(2);
						} else if((((EditText)v).getText() == null || "".equals(((EditText)v).getText().toString())) && StringUtil.convertEmptyToNull(selektionUtil.getSelektion().getKlasse()) == null) {
							selektionUtil.getKlasse().setSelection(0);
						}
						
					} catch (BusinessException e) {
						DialogUtil.showDialog(SelektionActivityZVSH.this, e.getMessage());
					}
				}
			}
		});
		
		this.selektionUtil.getBewertung1().setOnItemSelectedListener(new OnItemSelectedListener() {
			// Spinners report their initial selection once after layout, and this flag swallows
			// that first call, so Verwendung changes only on a later selection.
			private boolean initialized = false;
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (initialized) {
					KeyValue selectedItem = (KeyValue) parent.getSelectedItem();
					if(selectedItem != null && selectedItem.getKey() != null && !"".equals(selectedItem.getKey())) {
						int value = Integer.parseInt((String) selectedItem.getKey());
						// The key is parsed as a number and mapped in bands: 1 to 3 select
						// Verwendung position 3, 4 to 6 position 2, and 7 to 9 position 1. For
						// example, key "5" gives position 2, while 0 or values of 10 and above
						// leave Verwendung as it is.
						if(value > 0 && value < 4) {
							selektionUtil.getVerwendung().setSelection(3);
						} else if(value > 3 && value < 7) {
							selektionUtil.getVerwendung().setSelection(2);
						} else if(value > 6 && value < 10) {
							selektionUtil.getVerwendung().setSelection(1);
						}
					}
				} else {
					initialized = true;
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		this.selektionUtil.getStallNummer().setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					// lose focus
					try {
						// update lfd nr
						if(selektionUtil.getStallNummer() != null && selektionUtil.getStallNummer().getText() != null 
								&& !"".equals(selektionUtil.getStallNummer().getText().toString())) {
							// get last lfd nr for stallnummer
							Integer lastLfdNr = null;
							// History is consulted only when the entered number differs from the
							// one stored in the DTO, so refocusing an unchanged number keeps a lfd
							// nr the user has edited.
							if(selektionUtil.getSelektion().getStallnummer() == null || !selektionUtil.getSelektion().getStallnummer().equals(selektionUtil.getStallNummer().getText().toString())) {
								lastLfdNr = MobileController.getInstance().getHistoryLfdNrForSelektion(selektionUtil.getSelektion(), selektionUtil.getStallNummer().getText().toString());
								// set lfd nr input text
								lastLfdNr = (lastLfdNr == null ? 0 : lastLfdNr);
								selektionUtil.getLfdNr().setText(String.valueOf(lastLfdNr + 1));
							}
							// Stored after the comparison above, so the next focus loss compares
							// against this value.
							selektionUtil.getSelektion().setStallnummer(selektionUtil.getStallNummer().getText().toString());
						} else {
							selektionUtil.getSelektion().setStallnummer(null);
						}
					} catch(Exception e) {
						Log.e(TAG, "error changing focus of stallnummer", e);
						DialogUtil.showDialog(SelektionActivityZVSH.this, e.getMessage());
					}
				}
			}
		});
	}
}
