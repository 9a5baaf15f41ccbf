/*
 * Builds modal progress dialogs from the progress_dialog layout and updates their text from any
 * thread. create sets the title, adds a cancel button only when a listener is given and makes the
 * dialog non-cancelable. changeProgressMessage posts to the main looper and shows the dialog first
 * if it is hidden.
 */
package com.dorrarel.spmobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class MyProgressDialog {
	public static Dialog create(Activity aktivitaet, int strMessageId, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(aktivitaet); 
		LayoutInflater inflater = aktivitaet.getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.progress_dialog, null);
		((TextView) dialogView.findViewById(R.id.progressDialogTitle)).setText(aktivitaet.getString(strMessageId));
		builder.setView(dialogView);
		if (listener != null) {
			builder.setNegativeButton(R.string.button_cancel, listener);
		}
		Dialog dialog = builder.create();
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * Posting to the main looper lets worker threads call this; the text view is looked up after
	 * showing, and a missing view is skipped.
	 */
	public static void changeProgressMessage(final Dialog progressDialog, final String strMessage) {
		Runnable runThread = new Runnable() {
			@Override
			public void run() {
				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}
				TextView textView = (TextView) progressDialog.findViewById(R.id.progressText);
				if (textView != null) {
					textView.setText(strMessage);
				}
			}
		};
		new Handler(Looper.getMainLooper()).post(runThread);
	}
}
