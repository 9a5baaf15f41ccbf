/*
 * Fills the info row of the given activity with the current sow's number, the litter's getDatumAbf
 * date in the device's short date format, the litter's getLebend count, and
 * DataUtil.getLebendeFerkel for that sow. Nothing is written when there is no current sow. A null
 * date or a null getLebend leaves that view's previous text in place. The activity must contain
 * all four TextView ids.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.R;

public class WurfInfoZeileHelper {
	
	private static final String TAG = "WurfInfoZeileHelper";

    public static void fillFields(Activity activity) {
		
		if( DataUtil.getCurrentSau() != null ) {
			TextView saunrView = (TextView)activity.findViewById( R.id.infoTextSaunr );
			saunrView.setText( DataUtil.getCurrentSau().getSaunr() );
			
			TextView gebDatView = (TextView)activity.findViewById( R.id.infoTextGebDat ); 
			if (DataUtil.getCurrentWurf().getDatumAbf() != null) {
				gebDatView.setText( DateFormat.getDateFormat(activity.getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumAbf()) );
			}
			
			TextView lebGebView = (TextView)activity.findViewById( R.id.infoTextLebGeb ); 
			if (DataUtil.getCurrentWurf().getLebend() != null) {
				lebGebView.setText( String.valueOf(DataUtil.getCurrentWurf().getLebend()) );
			}

			TextView lebendView = (TextView)activity.findViewById( R.id.infoTextLebend ); 
			lebendView.setText( String.valueOf(DataUtil.getLebendeFerkel(DataUtil.getCurrentSau())) );
		}
	}
}
