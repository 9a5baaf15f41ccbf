/*
 * Sets up a portrait-locked selection screen on top of SelektionActivity. It installs a custom
 * action bar view, inflates its own layout, and then hands over to the base class's layout setup.
 */
package com.dorrarel.spmobile.spv4.egzh;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.SelektionActivity;
import com.dorrarel.spmobile.spv4.common.SelektionUtil;

public class SelektionActivityEGZH extends SelektionActivity {
    @SuppressWarnings("unused")
    private static final String TAG = "SelektionActivityZVSH";

    private SelektionUtil selektionUtil = null;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.action_bar_default);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_selektion_egzh);

        // Called after setContentView so the inflated layout already exists when the base class
        // works on it.
        super.initLayout(false, true, true);

        selektionUtil = super.getSelektionUtil();

    }

}
