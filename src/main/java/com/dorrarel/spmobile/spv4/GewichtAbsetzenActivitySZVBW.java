/*
 * Runs WurfgewichtActivitySZVBW in EinzeltierListeUtil.MODE_ABSETZGEWICHT. setMode is called
 * before super.onCreate, so the mode is already set when the parent's onCreate runs, and onResume
 * only delegates.
 */
package com.dorrarel.spmobile.spv4;

import android.os.Bundle;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.common.EinzeltierListeUtil;
import com.dorrarel.spmobile.spv4.szvbw.WurfgewichtActivitySZVBW;

public class GewichtAbsetzenActivitySZVBW extends WurfgewichtActivitySZVBW
{
	private TextView			fieldTitle					= null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.setMode(EinzeltierListeUtil.MODE_ABSETZGEWICHT);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
