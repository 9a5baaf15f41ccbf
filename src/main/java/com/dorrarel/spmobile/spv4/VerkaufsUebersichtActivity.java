/*
 * Lists the locally stored offline sales, one row each, with a running number, the customer name
 * and a count of animals not flagged deleted. Rows are rebuilt on every resume. Tapping a customer
 * makes that sale `DataUtil`'s current sale and opens the sale editor. The add button clears the
 * current sale before opening the editor, so it starts a new one. Cancel goes back to the start
 * screen.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.common.ConnectivityUtil;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.VerkaufUtil;
import com.dorrarel.spmobile.spv4.dto.VerkaufDTO;

public class VerkaufsUebersichtActivity extends Activity
{
	private ImageButton	cancelButton	= null;
	private ImageButton	addButton		= null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.activity_verkauf_uebersicht);

		((ImageButton)findViewById(R.id.okButton)).setVisibility(View.GONE);
		// Each button gets its own listener instance, and that instance tells the buttons apart by
		// view id.
		cancelButton = ((ImageButton)findViewById(R.id.cancelButton));
		cancelButton.setOnClickListener(new ButtonListener());
		addButton = ((ImageButton)findViewById(R.id.addButton));
		addButton.setOnClickListener(new ButtonListener());

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		fillFields();
	}

	private void fillFields()
	{
		LinearLayout lstMain = (LinearLayout)findViewById(R.id.lstVerkaeufe);
		// Emptied first so each resume redraws the list without duplicating rows.
		lstMain.removeAllViews();
		LinearLayout layout;
		TextView lfdNr, kunde, anzahl;
		int count = 1;
		for (final VerkaufDTO verkauf: DataUtil.getOfflineVerkaeufe())
		{
			layout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.verkauf_uebersicht_item, null);
			lfdNr = (TextView)layout.findViewById(R.id.itmLfdNr);
			kunde = (TextView)layout.findViewById(R.id.itmKunde);
			anzahl = (TextView)layout.findViewById(R.id.itmAnzahl);
			final ImageButton printButton = (ImageButton)layout.findViewById(R.id.printButton);

			// Running number starts at 1 and follows the iteration order of `getOfflineVerkaeufe`.
			lfdNr.setText(String.valueOf(count));
			kunde.setText(DataUtil.getKunde(verkauf.getKundeId()).getName());
			// The sale object rides on the view tag, so the click sets exactly the sale of that
			// row as current.
			kunde.setTag(verkauf);
			kunde.setPaintFlags(kunde.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			kunde.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(VerkaufsUebersichtActivity.this, VerkaufActivity.class);
					DataUtil.setCurrentVerkauf((VerkaufDTO)v.getTag());
					startActivity(intent);
				}
			});
			anzahl.setText(String.valueOf(verkauf.getEinzeltiere().stream().filter(et -> et.getKzDeleted() != true).count()));

			// The print button is offered only for sales that already carry a server id while the
			// device is online; otherwise it stays invisible but keeps its space in the row.
			if (verkauf.getId() != null && ConnectivityUtil.isOnline())
			{
				printButton.setVisibility(View.VISIBLE);
				printButton.setTag(verkauf.getPk());
				printButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The row's key is read back from the tag, and the sale is looked up again
						// through `DataUtil` at click time before the delivery note is downloaded.
						new VerkaufUtil().downloadLieferschein(VerkaufsUebersichtActivity.this, DataUtil.getVerkauf((Long)printButton.getTag()), false);
					}
				});
			} else
			{
				printButton.setVisibility(View.INVISIBLE);
			}

			lstMain.addView(layout);
			count++;
		}
	}

	class ButtonListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			if (v.getId() == cancelButton.getId())
			{
				Intent intent = new Intent(VerkaufsUebersichtActivity.this, StartActivity.class);
				startActivity(intent);
			} else if (v.getId() == addButton.getId())
			{
				DataUtil.setCurrentVerkauf(null);
				Intent intent = new Intent(VerkaufsUebersichtActivity.this, VerkaufActivity.class);
				startActivity(intent);
			}
		}
	}
}
