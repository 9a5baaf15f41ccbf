package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.dto.NotizDTO;

public class NotizUtil {

	/**
	 * Shows the note editor. OK saves in the background with showResult false, so the screen stays
	 * open; a save error is shown in a dialog.
	 */
	public static void showNotiz(final Activity activity) {
		    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		    // Get the layout inflater
		    LayoutInflater inflater = LayoutInflater.from(activity);
		    // Inflate and set the layout for the dialog
		    // Pass null as the parent view because its going in the dialog layout
		    View view = inflater.inflate(R.layout.notiz_dialog, null);
		    builder.setView(view);
		    // Only the buttons close the dialog. Back and taps outside are ignored.
		    builder.setCancelable(false);
		    
		    final EditText fieldNotiz = (EditText) view.findViewById(R.id.fieldNotiz);
		    
		    final NotizDTO notiz = DataUtil.getNotiz();
		    fieldNotiz.setText(notiz.getNotiz());
		    
		    builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int id) {
		            	   if (fieldNotiz.getText() != null) {
		            		   notiz.setNotiz(fieldNotiz.getText().toString());
		            	   } else {
		            		   notiz.setNotiz(null);
		            	   }
		            	   
		            	   (new NotizPersistenceTask(activity, false, new IOfflineNotizIterator() {
		            		   public void nextNotiz() {
		            		   }
		            		   public void addError(String msg) {
		            			   // a success also reports here, with an empty message
		            			   if (!"".equals(msg)) {
		            				   DialogUtil.showDialog(activity, msg);
		            			   }
		            		   }
		            	   })).execute(notiz, true);
		               }
		           });
		    // Null listener here, because a listener set on the builder would also close the
		    // dialog. The real one is attached after show() so Delete only clears the text.
		    builder.setNeutralButton(R.string.button_delete, null);
		    builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int id) {
		                   dialog.cancel();
		               }
		           });
		    
		    AlertDialog dialog = builder.create();
		    dialog.setTitle(R.string.title_notiz);
		    dialog.show();
		    
		    // getButton returns null before show(), so this must stay after dialog.show().
		    Button buttonDelete = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
		    buttonDelete.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					fieldNotiz.setText(null);
				}
			});

	}
}
