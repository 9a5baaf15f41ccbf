/*
 * Shows the stored weighings as a list with one row per entry from DataUtil.getWiegungen. Each row
 * holds a running number, the date as an underlined link and the number of weighings the entry
 * holds. fillFields rebuilds the whole list on every resume and every returned result, so changes
 * made in MastGewichtActivity appear when the user comes back. Tapping a date opens
 * MastGewichtActivity with that entry under the key "wiegung", and the add button opens it with a
 * new empty WiegungDTO. Deleting a row removes the entry through DataUtil and rebuilds the list at
 * once.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.dto.WiegungDTO;

public class WiegungActivity extends Activity {

	private final String TAG = "WiegungActivity";

	private ImageView cancelButton = null;
	private ImageButton notizButton;
	private ImageView addButton;
	private TextView fieldTitle = null;

	/**
	 * Container with one inflated row per weighing; its child count also supplies each row's
	 * running number.
	 */
	private LinearLayout wiegungenList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_omerfassung);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_wiegung);

		fieldTitle = (TextView) findViewById(R.id.fieldTitle);
		fieldTitle.setText(R.string.label_wiegung);

		cancelButton = (ImageView) findViewById(R.id.cancelButton);
		notizButton = (ImageButton) findViewById(R.id.noteButton);
		addButton = (ImageView) findViewById(R.id.addButton);
		ButtonListener buttonListener = new ButtonListener();

		cancelButton.setOnClickListener(buttonListener);
		notizButton.setOnClickListener(buttonListener);
		addButton.setOnClickListener(buttonListener);

		wiegungenList = (LinearLayout) findViewById(R.id.listWiegungen);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		fillFields();
	}

	@Override
	protected void onResume() {
		super.onResume();

		fillFields();
	}

	private void fillFields() {
		// Clearing first keeps rows from doubling, since fillFields runs from both onResume and
		// onActivityResult.
		wiegungenList.removeAllViews();
		for (WiegungDTO wiegung : DataUtil.getWiegungen()) {
			addRow(wiegung);
		}
	}

	private void addRow(WiegungDTO dto) {
		LinearLayout listItemLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.wiegung_overview_item_layout, null);

		TextView lfdnrView = (TextView) listItemLayout
				.findViewById(R.id.itmLfdnr);
		TextView datumView = (TextView) listItemLayout
				.findViewById(R.id.itmDatum);
		datumView.setPaintFlags(datumView.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		TextView anzahlView = (TextView) listItemLayout
				.findViewById(R.id.itmAnzahl);
		ImageButton deleteButton = (ImageButton) listItemLayout
				.findViewById(R.id.itmDeleteButton);

		// The number counts the rows already added, so the third row finds two children and shows
		// 3; this relies on the list being cleared before the loop.
		lfdnrView.setText(String.valueOf(wiegungenList
				.getChildCount() + 1));
		datumView
				.setText(DateFormat.getDateFormat(getApplicationContext()).format(
						dto.getDatum()));
		// The entry is stored as the view tag so the click listener reads the row's DTO back from
		// the clicked view.
		datumView.setTag(dto);
		datumView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				openEinzeltierWiegung((WiegungDTO) v.getTag());
			}
		});
		anzahlView.setText(String.valueOf(dto.getWiegungen().size()));
		deleteButton.setTag(dto);
		deleteButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				DataUtil.deleteWiegung((WiegungDTO) v.getTag());
				// Rebuilding also renumbers the rest: deleting row 2 of 3 turns the old row 3 into
				// row 2.
				fillFields();
			}
		});

		wiegungenList.addView(listItemLayout);
	}

	private void openEinzeltierWiegung(WiegungDTO dto) {
		Intent intent = new Intent(getApplicationContext(),
				MastGewichtActivity.class);
		Bundle args = new Bundle();
		args.putSerializable("wiegung", dto);
		intent.putExtras(args);
		startActivity(intent);
	}

	/**
	 * One listener serves the three header buttons and tells them apart by view id; any exception
	 * from their actions is shown in a dialog.
	 */
	private class ButtonListener implements View.OnClickListener {

		public void onClick(View v) {

			try {
				if (v.getId() == cancelButton.getId()) {

					// The cancel result is set before finish so that a caller waiting for a result
					// sees a cancellation.
					setResult(RESULT_CANCELED);
					finish();
				} else if (v.getId() == addButton.getId()) {
					openEinzeltierWiegung(new WiegungDTO());

				} else if (v.getId() == notizButton.getId()) {

					NotizUtil.showNotiz(WiegungActivity.this);
				}
			} catch (Exception e) {

				DialogUtil.showDialog(WiegungActivity.this, e.getMessage());
			}
		}
	}

}
