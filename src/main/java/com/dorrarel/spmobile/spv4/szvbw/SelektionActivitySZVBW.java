/*
 * Configures a selection screen built on SelektionActivity: onCreate sets a custom action bar,
 * fixes portrait orientation, inflates the szvbw layout, runs the shared initLayout and keeps the
 * SelektionUtil it exposes. initListener attaches one focus listener to the field from
 * getSelektionsOhrmarke. When focus leaves that field with text in it, the listener validates the
 * text through checkSelOM and shows any BusinessException message in a dialog.
 */
package com.dorrarel.spmobile.spv4.szvbw;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.SelektionActivity;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.SelektionUtil;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

public class SelektionActivitySZVBW extends SelektionActivity {
	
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
		setContentView(R.layout.activity_selektion_szvbw);
		// init fields
		super.initLayout(false, true, true);
		// The focus listener in initListener calls through this reference, so it must be assigned
		// before that listener fires.
		selektionUtil = super.getSelektionUtil();
	}
	@Override
	protected void initListener() {
		this.selektionUtil.getSelektionsOhrmarke().setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				try {
					// The check runs only when focus is lost, and a null or empty text skips it,
					// so clearing the field raises no error.
					if(!hasFocus) {
						// lose focus
						if(((EditText)v).getText() != null && !"".equals(((EditText)v).getText().toString())) {
							selektionUtil.checkSelOM();
						}
					}
				} catch (BusinessException e) {
					DialogUtil.showDialog(SelektionActivitySZVBW.this, e.getMessage());
				}
			}
		});
	}
}
