/*
 * Writes the name of DataUtil's current Eber into the eberInfoName view of the given activity,
 * leaving it untouched when there is none.
 */
package com.dorrarel.spmobile.common;

import android.app.Activity;
import android.widget.TextView;

import com.dorrarel.spmobile.R;

public class EberInfoZeileHelper {
    public static void fillFields(final Activity activity) {
        if(DataUtil.getCurrentEber() != null) {

            TextView tvName = (TextView)activity.findViewById(R.id.eberInfoName);
            tvName.setText(DataUtil.getCurrentEber().getName());

        }
    }
}
