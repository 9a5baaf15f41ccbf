/*
 * Selects the whole text of an EditText when it gains focus, so typing replaces the old value.
 */
package com.dorrarel.spmobile.spv4.common;

import android.view.View;
import android.widget.EditText;

public class SelectAllOnFocusListener implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            ((EditText)view).selectAll();
        }
    }

}
