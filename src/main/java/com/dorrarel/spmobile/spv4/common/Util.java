/*
 * Static helpers that hide or show the on-screen keyboard for an activity.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class Util {

    public static void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View focusedView = activity.getCurrentFocus();
		/*
		 * If no view is focused, an NPE will be thrown
		 */
		if (focusedView != null && focusedView.getWindowToken() != null && EditText.class.isAssignableFrom(focusedView.getClass())) {
			imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
		} else {
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
	}

	public static void showKeyboard(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT marks the request as one the user did not make explicitly.
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}
}
