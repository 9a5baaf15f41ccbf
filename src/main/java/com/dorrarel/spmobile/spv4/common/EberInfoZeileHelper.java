/*
 * Writes the name of DataUtil's current Eber into eberInfoName, and leaves the view unchanged when
 * there is no current Eber.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.R;

public class EberInfoZeileHelper {
	
	public static void fillFields(Activity activity) {
		if (DataUtil.getCurrentEber() != null) {
			TextView info = (TextView) activity.findViewById(R.id.eberInfoName);
			info.setText(DataUtil.getCurrentEber().getName());
		}		
	}	
}
