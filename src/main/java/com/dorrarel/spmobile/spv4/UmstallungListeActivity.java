/*
 * Lists the Umstallung records from DataUtil as hand-inflated rows in a LinearLayout and rebuilds
 * the whole list on resume, on activity result and after each delete. A tap on the stall number,
 * or on the bay number when the stall number is empty, opens StallnrActivity with that record. The
 * add button opens the same activity with a new record dated now.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.StringUtil;
import com.dorrarel.spmobile.spv4.dto.UmstallungDTO;

import java.util.Date;

public class UmstallungListeActivity extends Activity {

	private final String TAG = "UmstallungListeActivity";

	private ImageButton notizButton;
	private ImageView addButton;
	private ImageView cancelButton = null;
	private TextView fieldTitle = null;
	private LinearLayout umstallungenList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_omerfassung);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_umstallungen_liste);

		fieldTitle = (TextView) findViewById(R.id.fieldTitle);
		fieldTitle.setText(R.string.title_umstallung_liste);

		cancelButton = (ImageView) findViewById(R.id.cancelButton);
		notizButton = (ImageButton) findViewById(R.id.noteButton);
		addButton = (ImageView) findViewById(R.id.addButton);

		ButtonListener buttonListener = new ButtonListener();
		cancelButton.setOnClickListener(buttonListener);
		notizButton.setOnClickListener(buttonListener);
		addButton.setOnClickListener(buttonListener);
		
		umstallungenList = (LinearLayout) findViewById(R.id.listUmstallungen);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list is reloaded when a started activity returns. onResume, which follows, fills it
		// again.
		fillFields();
	}

	@Override
	protected void onResume() {
		super.onResume();
		fillFields();
	}

	// *****************************************************************
	// ***************************** Daten *****************************
	// *****************************************************************

	private void fillFields() {
		// Every refill starts empty, so rows are never added twice.
		umstallungenList.removeAllViews();
		
		for (UmstallungDTO umstallung : DataUtil.getUmstallungen()) {
			addRow(umstallung);
		}
	}

	private void addRow(final UmstallungDTO umstallung) {
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout row = (LinearLayout) inflater.inflate(R.layout.umstallung_overview_item_layout, null);
		
		TextView itemLfdnr = (TextView) row.findViewById(R.id.itmLfdnr);
		TextView itemStallnr = (TextView) row.findViewById(R.id.itmStallNr);
		itemStallnr.setPaintFlags(itemStallnr.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		TextView itemBuchtnr = (TextView) row.findViewById(R.id.itmBuchtNr);					
		TextView itemAnzahl = (TextView) row.findViewById(R.id.itmAnzahl);
		ImageButton itemDelete = (ImageButton) row.findViewById(R.id.itmDeleteButton);
		
		// The running number comes from the row count before this row is added, so rows are
		// numbered 1, 2, 3 in the order DataUtil returns them.
		itemLfdnr.setText(String.valueOf(umstallungenList.getChildCount() + 1));
		
		itemStallnr.setText(umstallung.getStallnummer());
		// The record travels in the view tag, and the listener reads it back from there.
		itemStallnr.setTag(umstallung);
		itemStallnr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UmstallungDTO dto = (UmstallungDTO) v.getTag();
				openUmstallung(dto);
			}
		});
		
		itemBuchtnr.setText(umstallung.getBuchtNr());
		// A row with an empty or null stall number would have no text to tap, so the bay number
		// becomes the link instead.
		if(StringUtil.convertEmptyToNull(umstallung.getStallnummer())==null) {
			itemBuchtnr.setTag(umstallung);
			itemBuchtnr.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					UmstallungDTO dto = (UmstallungDTO) v.getTag();
					openUmstallung(dto);
				}
			});
		}
		
		// Shows how many detail entries the record holds.
		itemAnzahl.setText(String.valueOf(umstallung.getDetails().size()));
			
		itemDelete.setTag(umstallung);
		itemDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UmstallungDTO dto = (UmstallungDTO) v.getTag();
				// The list is rebuilt at once after deleting, so the deleted row disappears and
				// the running numbers close the gap.
				DataUtil.deleteUmstallung(dto);
				fillFields();
			}
		});
		
		umstallungenList.addView(row);
	}

	// *****************************************************************
	// ************************** Navigation ***************************
	// *****************************************************************
	
	private void openUmstallung(UmstallungDTO umstallung) {
		Intent intent = new Intent(getApplicationContext(), StallnrActivity.class);
		Bundle b = new Bundle();
        // The record is passed serialized under the key "umstallung", so StallnrActivity receives
        // a copy rather than this object.
        b.putSerializable("umstallung", umstallung); 
        intent.putExtras(b);
		startActivity(intent);
	}

	// *****************************************************************
	// ************************* Button Listener ***********************
	// *****************************************************************
	private class ButtonListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				if (v.getId() == cancelButton.getId()) {
					setResult(Activity.RESULT_CANCELED);
					UmstallungListeActivity.this.finish();
				}
				else if (v.getId() == addButton.getId()) {
					UmstallungDTO dto = new UmstallungDTO();
					// The new record is only created here with today's date. Nothing is stored
					// through DataUtil at this point.
					dto.setDatum(new Date());
					openUmstallung(dto);
				}
				else if (v.getId() == notizButton.getId()) {
	            	NotizUtil.showNotiz(UmstallungListeActivity.this);
	            }
			}
			catch (Exception e) {
				// Any exception from a button action is shown as a dialog with its message.
				DialogUtil.showDialog(UmstallungListeActivity.this, e.getMessage());
			}
		}
	}

}
