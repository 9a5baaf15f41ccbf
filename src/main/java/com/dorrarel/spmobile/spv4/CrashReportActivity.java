/*
 * Shows a crash-report prompt through DialogUtil. Once the user confirms, it sends the report,
 * opens the home screen, starts StartActivity again and then ends the whole process.
 */
package com.dorrarel.spmobile.spv4;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dorrarel.spmobile.spv4.common.DialogUtil;

import org.acra.dialog.BaseCrashReportDialog;

public class CrashReportActivity extends BaseCrashReportDialog
{

	private static final String TAG = BaseCrashReportDialog.class
			.getSimpleName();

	@Override
	protected void preInit (Bundle savedInstanceState)
	{
		super.preInit(savedInstanceState);
	}

	@Override protected void init(Bundle savedInstanceState)
	{
		DialogUtil.showDialog(this, R.string.report_crashes_text, new DialogInterface.OnClickListener() {

			@Override public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				// The report is sent before anything else, because System.exit below ends the
				// process and nothing queued after it would run.
				sendCrash("", "crashreport@support.example");
				Intent homeIntent = new Intent(Intent.ACTION_MAIN);
				homeIntent.addCategory(Intent.CATEGORY_HOME);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(homeIntent);

				Intent i = new Intent(getApplicationContext(), StartActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				CrashReportActivity.this.startActivity(i);
				CrashReportActivity.this.finish();
				// Ends the process after both start intents have been issued, so no in-memory
				// state from the crashed run is kept.
				System.exit(0);
			}
		});
	}
}
