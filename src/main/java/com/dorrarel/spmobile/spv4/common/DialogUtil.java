/*
 * Builds and shows simple alert dialogs with a single OK button. Every variant ends in
 * prepareDialog. It renders the message as HTML in a padded TextView with clickable links and
 * makes the dialog non-cancelable, so the back key and outside taps do not close it.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.dorrarel.spmobile.spv4.R;

public class DialogUtil {

	public static AlertDialog.Builder prepareDialog(Context context, int strId, DialogInterface.OnClickListener listener) {
		return prepareDialog(context, context.getString(strId), listener);
	}

	public static AlertDialog.Builder prepareDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
		TextView myMsg = new TextView(context);
		myMsg.setPadding(5,5,5,5);
		// FROM_HTML_MODE_COMPACT separates block elements with single line breaks.
		myMsg.setText(HtmlCompat.fromHtml(msg,HtmlCompat.FROM_HTML_MODE_COMPACT));
		myMsg.setMovementMethod(LinkMovementMethod.getInstance());
		final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setView(myMsg);
		dialog.setCancelable(false);
		dialog.setPositiveButton(R.string.button_ok, listener);
		return dialog;
	}

	public static void showDialog(Context context, int strId, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = prepareDialog(context, context.getString(strId), listener);
		builder.create().show();
	}

	public static void showDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = prepareDialog(context, msg, listener);
		builder.create().show();
	}

	public static void showDialog(Context context, String msg) {
		// Default for callers without their own listener: the OK button simply cancels the dialog.
		DialogUtil.showDialog(context, msg, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
	}
}
