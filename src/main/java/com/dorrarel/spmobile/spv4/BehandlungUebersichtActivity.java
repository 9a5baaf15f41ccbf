/*
 * Lists the veterinary treatments that DataUtil currently holds and lets the user open, add or
 * delete them. Each row shows a running number, the underlined date, a label from whichever
 * animal, litter, pen or ear tag the treatment points to, and the medication. A tap on the date
 * opens BehandlungActivity for that treatment, the add button opens it empty, and the delete
 * button removes the entry and redraws the list. The list is rebuilt by fillFields on every resume
 * and on every return from the detail screen. When the list is empty, the screen either closes or
 * goes straight to the detail screen.
 */
package com.dorrarel.spmobile.spv4;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.decorator.VetBehandlungDecorator;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.VetBehandlungDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;

import java.util.List;

public class BehandlungUebersichtActivity extends Activity {

	private final String TAG = BehandlungUebersichtActivity.class.getSimpleName();
    private ImageView cancelButton					= null;
    private ImageButton notizButton;			
	private ImageView addButton;
	private TextView fieldTitle					= null;
	private LinearLayout behandlungenList 		  	= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
	    this.getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	    this.getActionBar().setCustomView(R.layout.action_bar_omerfassung);
	    this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        this.setContentView(R.layout.activity_behandlung_uebersicht);
        
        fieldTitle				= (TextView) this.findViewById(R.id.fieldTitle);
        fieldTitle.setText(R.string.title_behandlung_uebersicht);
        cancelButton			= (ImageView) this.findViewById(R.id.cancelButton);
        notizButton				= (ImageButton) this.findViewById(R.id.noteButton);
        addButton				= (ImageView) this.findViewById(R.id.addButton);

        ButtonListener listener = new ButtonListener();
        
        // activate button listeners
        cancelButton.setOnClickListener(listener);
        notizButton.setOnClickListener(listener);
        addButton.setOnClickListener(listener);

        behandlungenList = (LinearLayout) this.findViewById(R.id.listBehandlungen);
    }
	
	/**
	 * Android calls this before onResume when the detail screen closes, so fillFields(true) can
	 * finish() an empty list first. The isFinishing() check in onResume then keeps the detail
	 * screen from opening again.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
		super.onActivityResult(requestCode, resultCode, data);
		fillFields(true);
    }

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onResume() {
		super.onResume();
		if (!isFinishing())
			fillFields(false);
    }

	@SuppressLint("ClickableViewAccessibility")
	private void fillFields(boolean isBack)
	{
		// fillFields runs on every resume and every return, so without this each pass would add
		// its rows again. The running numbers taken from the child count also depend on starting
		// from zero.
		behandlungenList.removeAllViews();
		List<VetBehandlungDTO> response = DataUtil.getVetBehandlungen();
		if (response.isEmpty())
		{
			// isBack is true only after coming back from the detail screen. With nothing stored at
			// that point, the overview closes rather than sending the user back into the detail
			// screen. On a normal resume, an empty list opens the detail screen for a new entry.
			if (isBack)
				finish();
			else
				openBehandlungDetail(null);
		}
		else
		{
			for(VetBehandlungDTO vb : response)
				addRow(vb);
		}
	}

	@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
	private void addRow(VetBehandlungDTO vb)
	{
		LayoutInflater inflater = this.getLayoutInflater();
    	ConstraintLayout b = (ConstraintLayout) inflater.inflate(R.layout.behandlung_overview_item_layout, null);
    	
    	TextView itmLfdnr= (TextView) b.findViewById(R.id.itmLfdnr);
    	TextView itmDatum = (TextView) b.findViewById(R.id.itmDatum);
    	itmDatum.setPaintFlags(itmDatum.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    	TextView itmKategorie = (TextView) b.findViewById(R.id.itmKategorie);
    	TextView itmMedikament = (TextView) b.findViewById(R.id.itmMedikament);
		ImageButton itmDeleteButton = (ImageButton) b.findViewById(R.id.itmDeleteButton);

		// The number is the count of rows already added plus one, so the third treatment in the
		// list shows 3.
		itmLfdnr.setText(String.valueOf(behandlungenList.getChildCount() + 1));

    	// The date format follows the device's locale and date settings.
    	java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getApplicationContext());
    	itmDatum.setText(dateFormat.format(vb.getDatum()));
    	// The treatment travels on the view's tag, so the click handler reads it from the view it
    	// receives.
    	itmDatum.setTag(vb);
    	itmDatum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// open vetBehandlungDetail
				VetBehandlungDecorator dec = new VetBehandlungDecorator();
				dec.setBehandlung((VetBehandlungDTO) view.getTag());
				openBehandlungDetail(dec);
			}
		});

    	// Only the first id that is set picks the label, checked in this order: sow, litter, boar,
    	// pen, single animal, then ear tag. If none is set, the label keeps whatever text the row
    	// layout has.
    	if(vb.getSauId() != null)
    	{
    		itmKategorie.setText(DataUtil.getSauById(vb.getSauId()).getSaunr());
    	}
    	else if(vb.getWurfId() != null)
    	{
    		WurfDTO wurf = DataUtil.getWurfById(vb.getWurfId());
    		// For example, sow number 123 and litter number 4 give the label "123 W-4".
    		itmKategorie.setText(wurf.getSauNr() + " W-" + wurf.getWurfNr());
    	}
    	else if(vb.getEberId() != null)
    	{
    		itmKategorie.setText(DataUtil.getEberById(vb.getEberId()).getName());
    	}
		else if(vb.getBuchtId() != null)
		{
			itmKategorie.setText(DataUtil.getVetBuchtById(vb.getBuchtId()).getBezeichnung());
		}
		else if(vb.getEinzeltierId() != null)
		{
			SelektionDTO selDTO = DataUtil.getSelektionById(vb.getEinzeltierId());
			// A single animal is labelled by its ear tag number when it has one, otherwise by its
			// tattoo number.
			if(selDTO.getOhrmarke() != null && selDTO.getOhrmarke().getOmnummer() != null)
				itmKategorie.setText(selDTO.getOhrmarke().getOmnummer().toString());
			else
				itmKategorie.setText(selDTO.getTaetowierNr());
		}
    	else if(vb.getOhrmarke() != null && vb.getOhrmarke().getOmnummer() != null)
    	{
    		itmKategorie.setText(vb.getOhrmarke().getOmnummer().toString());
    	}
    	if(vb.getMedikamentId() != null)
    	{
    		itmMedikament.setText(DataUtil.getVetMedikamentById(vb.getMedikamentId()).getBezeichnung());
    	}
		
		itmDeleteButton.setTag(vb);
		itmDeleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The list is redrawn with isBack false. If the deleted row was the last one, the
				// empty list therefore opens the detail screen for a new treatment.
				DataUtil.deleteBehandlung((VetBehandlungDTO) view.getTag());
				fillFields(false);
			}
		});

    	behandlungenList.addView(b);
	}

	/**
	 * A null decorator opens the detail screen for a new treatment. The decorator goes in under
	 * the key "behandlung" with request code 0. Whatever result comes back, onActivityResult
	 * simply refreshes the list.
	 */
	private void openBehandlungDetail(VetBehandlungDecorator decorator)
	{
		Intent subActivity = new Intent(this.getApplicationContext(),
				BehandlungActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("behandlung", decorator);
		subActivity.putExtras(bundle);
		this.startActivityForResult(subActivity, 0);
	}
	
	/**
	 * Matches the clicked view's id against the three header buttons. Any exception from an action
	 * is shown to the user in a dialog instead of propagating.
	 */
	private class ButtonListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			try
			{
				if (v.getId() == cancelButton.getId())
				{
					BehandlungUebersichtActivity.this.setResult(Activity.RESULT_CANCELED);
					BehandlungUebersichtActivity.this.finish();
				}
				else if (v.getId() == addButton.getId())
				{
					openBehandlungDetail(null);
				}
				else if (v.getId() == notizButton.getId())
				{
					NotizUtil.showNotiz(BehandlungUebersichtActivity.this);
				}
			}
			catch (Exception e)
			{
				DialogUtil.showDialog(BehandlungUebersichtActivity.this, e.getMessage());
			}
		}
	}
}
