/*
 * Builds a progress dialog from the progress_dialog layout and changes its message from any
 * thread.
 */
package com.dorrarel.spmobile.spv4;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class MyProgressDialog {
	public static Dialog create(final Context context, final int titleTextID, 
			final DialogInterface.OnClickListener cancelListener, final int btnTextId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.progress_dialog, null);
        TextView tv = (TextView) layout.findViewById(R.id.progressDialogTitle);
        tv.setText(context.getString(titleTextID));
        builder.setView(layout);
        // A negative button is added only when a cancel listener is given.
        if (cancelListener != null) {
    		builder.setNegativeButton(btnTextId,cancelListener);
        }
        Dialog dialog = builder.create();     
        // Back presses cannot dismiss it, so that button or code must close it.
        dialog.setCancelable(false);
        return dialog;    
	}
	
	public static void changeProgressMessage (final Dialog progressDialog, final String strMessage)
    {
		// Posted to the main looper, so callers may be on a background thread; the dialog is shown
		// first if hidden, and text is set only when the layout has a progressText view.
		Runnable changer = new Runnable() {
			public void run() {
			if (!progressDialog.isShowing()) {
				progressDialog.show ();
			}
				
			TextView progressText = (TextView) progressDialog.findViewById (R.id.progressText);
			if (progressText != null) {
				progressText.setText(strMessage);
			}
			}
		};
		new Handler(Looper.getMainLooper()).post(changer);
    }
}
