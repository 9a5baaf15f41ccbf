/*
 * Provides an edit screen for one animal's selection record, which arrives as the intent extra
 * "selektion". onCreate wires the buttons and fills the anomaly and loss-comment spinners from
 * comment lists loaded through DataUtil. The fields are then filled from that extra on first
 * resume or on a non-OK child result. Ear-tag reads arrive through handleOMData. The OK button
 * copies widget values back with saveET. In MODE_AUFZUCHT it then persists the record with
 * SelektionPersistenceTask; in any other mode it returns the record to the caller under "et".
 * While the screen is between onResume and onStop, a registered receiver switches the server-state
 * LED.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;

import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.common.ConnectivityReceiver;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DateUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.EtInfoZeileHelper;
import com.dorrarel.spmobile.common.IServerStateListener;
import com.dorrarel.spmobile.common.KeyValue;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.NumberUtil;
import com.dorrarel.spmobile.common.SelektionPersistenceTask;
import com.dorrarel.spmobile.common.ServerStateTask;
import com.dorrarel.spmobile.common.StringUtil;
import com.dorrarel.spmobile.common.TierIDUtil;
import com.dorrarel.spmobile.dto.HistoryDTO;
import com.dorrarel.spmobile.dto.KommentarDTO;
import com.dorrarel.spmobile.dto.KommentarListeDTO;
import com.dorrarel.spmobile.dto.OmDTO;
import com.dorrarel.spmobile.dto.ProjektDTO;
import com.dorrarel.spmobile.dto.ProjektListeDTO;
import com.dorrarel.spmobile.dto.SauDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;
import com.dorrarel.spmobile.rfid.OMBaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FerkeldatenApkActivity extends OMBaseActivity implements IServerStateListener, IHistoryActivity
{
	private String TAG = FerkeldatenApkActivity.class.getSimpleName();

	/**
	 * Only MODE_AUFZUCHT is ever tested for, so any other value, including this one, follows the
	 * branch that returns the record to the caller instead of saving it here.
	 */
	public static final int MODE_SAUEGEZEIT = 1;
	public static final int MODE_AUFZUCHT = 2;

	private EditText tierId = null;
	private Spinner geschlecht = null;
	private Spinner anomalie1 = null;
	private Spinner anomalie2 = null;
	private EditText stallnummer = null;
	private Button buttonAusgeschieden = null;
	private ImageButton buttonDeleteAusgeschieden = null;

	private Spinner ausgeschKommentar = null;
	private ImageButton okButton = null;
	private ImageButton scanButton = null;

	private ImageButton cancelButton = null;
	private ImageButton notizButton = null;
	private EditText buchtNr = null;

	/**
	 * The three ear-tag fields stay null when Configuration.etKzEnabled() is false, and every
	 * later use checks for null, so null also means that the feature is off.
	 */
	private EditText omLfbis = null;
	private EditText omPrefix = null;
	private EditText omLfdnr = null;

	/**
	 * Stays null until fillFields runs, and onResume uses that null to load the record only once,
	 * so edits survive a pause and resume.
	 */
	private SelektionDTO einzeltier = null;

	private ImageView serverState = null;

	private ConnectivityReceiver connectivityReceiver = null;

	/**
	 * Overwritten in onCreate from the intent extra "mode".
	 */
	private int mode = MODE_AUFZUCHT;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.action_bar_default);//custom view to  display on action bar

        setContentView(R.layout.activity_ferkeldaten_apk);
        ButtonListener buttonListener = new ButtonListener();

        cancelButton = (ImageButton) findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(buttonListener);
        okButton = (ImageButton) findViewById(R.id.okButton);
        okButton.setOnClickListener(buttonListener);
        notizButton = (ImageButton) findViewById(R.id.noteButton);
        notizButton.setOnClickListener(buttonListener);

        scanButton = (ImageButton) findViewById(R.id.scanButton);

        tierId = (EditText) findViewById(R.id.etFieldTierID);
        geschlecht = (Spinner) findViewById(R.id.etFieldGeschlecht);
        anomalie1 = (Spinner) findViewById(R.id.etFieldAnomalie1);
        anomalie2 = (Spinner) findViewById(R.id.etFieldAnomalie2);
        stallnummer = (EditText) findViewById(R.id.etFieldStallnummer);
        buchtNr = (EditText) findViewById(R.id.etFieldBuchtnr);
        
        buttonAusgeschieden = (Button) findViewById(R.id.etBtnAusgeschieden);
        buttonAusgeschieden.setOnClickListener(buttonListener);
        buttonDeleteAusgeschieden = (ImageButton) findViewById(R.id.etBtnDeleteAusgeschieden);
        buttonDeleteAusgeschieden.setOnClickListener(buttonListener);
        
        ausgeschKommentar = (Spinner) findViewById(R.id.etFieldAusgeschiedenKommentar);
       	
        
        String[] fehlerListe = getResources().getStringArray(R.array.fehler);
        List<KeyValue> anomalieListe = new ArrayList<KeyValue>();
        String[] entry = null;
        for (String e : fehlerListe)
        {
        	entry = e.split(":");
     		if (entry.length == 0)
     			anomalieListe.add(new KeyValue("", ""));
     		else
     			anomalieListe.add(new KeyValue(entry[0], entry[1]));
        }

        if (Configuration.etKzEnabled())
        {
	        omLfbis = (EditText) findViewById(R.id.omLfbis);
	        omPrefix = (EditText) findViewById(R.id.omPrefix);
	        omLfdnr = (EditText) findViewById(R.id.omLfdnr);
        }
        else
        {
        	findViewById(R.id.elektrOM).setVisibility(View.GONE);
        }
        
        
        // getExtras() must not be null here; a missing "mode" key yields 0, which is then handled
        // like MODE_SAUEGEZEIT.
        mode = getIntent().getExtras().getInt("mode");

        // comment types offered in the anomaly spinners
        List<Integer> typen = new ArrayList<Integer>();
        typen.add(6);
        
		// Projects are looked up for the current litter's date, or for today when there is no
		// current litter or it has no date.
		Date date = null;
       	if (DataUtil.getCurrentWurf() != null)
       		date = DataUtil.getCurrentWurf().getDatumAbf();

        if (date == null)
        	date = new Date();

        ProjektListeDTO liste = DataUtil.getProjekte(date);
        
        Long projektId = null;
        // Only the first project's id is used; with no projects it stays null and is passed to
        // loadKommentare as null.
        if (liste != null && !liste.getProjekte().isEmpty())
        	projektId = ((ProjektDTO) liste.getProjekte().get(0)).getId();
        
        KommentarListeDTO kommentarListe =  DataUtil.loadKommentare(typen, projektId);
        // A blank entry at position 0 lets selection 0 mean "no comment", which fillFields and the
        // delete button rely on.
        kommentarListe.add(0, new KommentarDTO());
        
        // Both anomaly spinners share one adapter, so they always offer the same entries.
        ArrayAdapter<KommentarDTO> adapter = new ArrayAdapter<KommentarDTO>(this, android.R.layout.simple_spinner_dropdown_item, kommentarListe);
        anomalie1.setAdapter(adapter);
        anomalie2.setAdapter(adapter);

        
    	List<Integer> ausgeschTypen = new ArrayList<Integer>();

    	// MODE_AUFZUCHT offers only comment type 9 for the loss reason; any other mode offers
    	// types 8 and 9.
    	if (mode == MODE_AUFZUCHT)
    		ausgeschTypen.add(9);
    	else
    	{
        	ausgeschTypen.add(8);
        	ausgeschTypen.add(9);
    	}

        KommentarListeDTO ausgeschiedenKommentarListe =  DataUtil.loadKommentare(ausgeschTypen, projektId);
        ausgeschiedenKommentarListe.add(0, new KommentarDTO());
        
        ArrayAdapter<KommentarDTO> ausgeschiedenKommentarAdapter = new ArrayAdapter<KommentarDTO>(this, android.R.layout.simple_spinner_dropdown_item, ausgeschiedenKommentarListe);
        ausgeschKommentar.setAdapter(ausgeschiedenKommentarAdapter);


        serverState = (ImageView) findViewById(R.id.serverState);
        // The receiver calls back serverGoneOnline and serverGoneOffline on this activity; it is
        // registered in onResume.
        connectivityReceiver = new ConnectivityReceiver(this);
    }


    /*******************************************************************************************
     * Lifecycle
     * 
     * 
     *******************************************************************************************/

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
		super.onActivityResult(requestCode, resultCode, data);

		// A child screen that reports success closes this screen with the same result; any other
		// outcome reloads the fields from the intent extra, which discards unsaved edits.
		if (resultCode == RESULT_OK)
		{
			setResult(RESULT_OK);
			finish();
		}
		else
		{
			fillFields();
		}
		
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		
		if (einzeltier == null)
			fillFields();
		
		// Registration here is paired with unregisterReceiver in onStop; ServerStateTask then
		// checks the server at once, so the LED does not wait for the next broadcast.
		registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
		(new ServerStateTask()).execute(getBaseContext());
	}
	
	
    @Override
	protected void onStart() 
	{
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(connectivityReceiver);
	Log.d(TAG, "onstop");
	
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	

	@Override
	public void serverGoneOnline() 
	{
		serverState.setImageResource(R.drawable.ledgreen);
	}

	@Override
	public void serverGoneOffline() 
	{
		serverState.setImageResource(R.drawable.ledred);
	}

	@Override
	public ImageButton getReaderConnectionButton() 
	{
		return null;
	}

	@Override
	public ImageButton getScanButton() 
	{
		return scanButton;
	}

	@Override
	public void writeHistory() throws BusinessException 
	{
		// An existing history entry for this selection and action is reused when DataUtil finds
		// one; otherwise a new one is created for the selection. Either way it is stamped with the
		// current time.
		HistoryDTO history = DataUtil.getHistorySelektion(einzeltier.getPk(), HistoryDTO.AKTION_FERKELDATEN);
		if (history == null)
		{
			history = new HistoryDTO();
			history.setPkSelektion(einzeltier.getPk());
		}
		history.setAktion(HistoryDTO.AKTION_FERKELDATEN);
		history.setDatum(new Date());
		DataUtil.saveHistory(history);
		
	}

	@Override
	public void handleOMData(OmDTO omData)
	{
		try
		{
			// einzeltier must already be loaded. The tag is rejected when it belongs to a
			// different selection, and the message includes the lfbis part only when the read
			// carries one.
			SelektionDTO sel = DataUtil.getSelektion(omData);

			if (sel != null  && !einzeltier.equals(sel))
				if (omData.getLfbis() != null)
					throw new BusinessException(getString(R.string.error_einzeltier_om_exists, omData.getPrefix(), omData.getOmnummer(), omData.getLfbis(), sel.getTaetowierNr()));
				else
					throw new BusinessException(getString(R.string.error_einzeltier_om_exists_short, omData.getPrefix(), omData.getOmnummer(), sel.getTaetowierNr()));
			
			
			// A tag already assigned to a sow is rejected as well, even after the selection check
			// has passed.
			SauDTO sau = DataUtil.getSauByOM(omData);
			if (sau != null)
			{
				if (omData.getLfbis() != null)
					throw new BusinessException(getString(R.string.error_sau_om_exists, omData.getPrefix(), omData.getOmnummer(), omData.getLfbis(), sau.getSaunr()));
				throw new BusinessException(getString(R.string.error_sau_om_exists_short, omData.getPrefix(), omData.getOmnummer(), sau.getSaunr()));
			}
			// The tag values are written into the widgets only; they reach the record when saveET
			// runs.
			if (omLfbis != null)
				if (omData.getLfbis() != null)
					omLfbis.setText(omData.getLfbis().toString());
				else
					omLfbis.setText(null);

			if (omPrefix != null)
				if (omData.getPrefix() != null)
					omPrefix.setText(omData.getPrefix());
				else
					omPrefix.setText(null);
			
			if (omLfdnr != null)
				omLfdnr.setText(omData.getOmnummer().toString());
    	}
		catch (BusinessException ex)
		{
    		// Validation messages are shown as they are, while unexpected errors are also logged.
    		DialogUtil.showDialog(this, ex.getMessage());
    	}
		catch (Exception ex)
		{
    		Log.e(TAG, "error handleReceivedData", ex);
    		DialogUtil.showDialog(this, ex.getMessage());
    	}
	}


	private void fillFields()
	{
		// The record is always re-read from the launching intent, so every call resets all widgets
		// to the values passed in.
		einzeltier = (SelektionDTO) getIntent().getExtras().get("selektion");
		EtInfoZeileHelper.fillFields(this, einzeltier);
		tierId.setText(einzeltier.getTaetowierNr());
		// Geschlecht 1 maps to spinner position 1 and 2 to position 0, the reverse of saveET; a
		// null value leaves the spinner where it was.
		if (einzeltier.getGeschlecht() != null && einzeltier.getGeschlecht().equals(1))
			geschlecht.setSelection(1);
		else if (einzeltier.getGeschlecht() != null && einzeltier.getGeschlecht().equals(2))
			geschlecht.setSelection(0);

		if (einzeltier.getAnomalie1() != null && einzeltier.getAnomalie1().getId() != null)
		{
			// getPosition finds the stored comment through the adapter's list, so the stored
			// KommentarDTO must equal one of the loaded entries to be shown.
			anomalie1.setSelection(((ArrayAdapter<KommentarDTO>)(anomalie1.getAdapter())).getPosition(einzeltier.getAnomalie1()));
		}
		else
			anomalie1.setSelection(0);

		
		if (einzeltier.getAnomalie2() != null && einzeltier.getAnomalie2().getId() != null)
		{
			anomalie2.setSelection(((ArrayAdapter<KommentarDTO>)(anomalie2.getAdapter())).getPosition(einzeltier.getAnomalie2()));
		}
		else
			anomalie2.setSelection(0);

		stallnummer.setText(einzeltier.getStallnummer());
		buchtNr.setText(einzeltier.getBuchtnummer());

		if (einzeltier.getAusgeschieden() != null)
			buttonAusgeschieden.setText(android.text.format.DateFormat.getDateFormat(getApplicationContext()).format(einzeltier.getAusgeschieden()));
		else
			buttonAusgeschieden.setText(null);
		
		if (einzeltier.getKommentarAusgeschieden() != null && einzeltier.getKommentarAusgeschieden().getId() != null)
		{
			int index = ((ArrayAdapter<KommentarDTO>)(ausgeschKommentar.getAdapter())).getPosition(einzeltier.getKommentarAusgeschieden());
			// A stored loss comment that is not among the loaded types is appended to the adapter
			// so that it can still be shown and saved again.
			if (index == -1)
			{
				((ArrayAdapter<KommentarDTO>)(ausgeschKommentar.getAdapter())).add(einzeltier.getKommentarAusgeschieden());
				index = ((ArrayAdapter<KommentarDTO>)(ausgeschKommentar.getAdapter())).getPosition(einzeltier.getKommentarAusgeschieden());
			}
			ausgeschKommentar.setSelection(index);
		}
		else
			ausgeschKommentar.setSelection(0);
		
		if (omLfbis != null)
			if (einzeltier.getOhrmarke() != null && einzeltier.getOhrmarke().getLfbis() != null)
				omLfbis.setText(einzeltier.getOhrmarke().getLfbis().toString());
			else
				omLfbis.setText(null);
		
		if (omPrefix != null)
			if (einzeltier.getOhrmarke() != null && einzeltier.getOhrmarke().getPrefix() != null)
				omPrefix.setText(einzeltier.getOhrmarke().getPrefix());
			else
				omPrefix.setText(null);

		if (omLfdnr != null)
			if (einzeltier.getOhrmarke() != null && einzeltier.getOhrmarke().getOmnummer() != null)
				omLfdnr.setText(einzeltier.getOhrmarke().getOmnummer().toString());
			else
				omLfdnr.setText(null);
	}


	/**
	 * Counts whole days from birth to today, with both times set to midnight before subtracting.
	 * For example, a birth at midnight three days ago gives 259200000 / 86400000 = 3, and integer
	 * division drops any remainder.
	 */
	private Long getAlter()
	{
		Calendar gb = Calendar.getInstance();
		gb.setTime(einzeltier.getGebDatum());
		gb.set(Calendar.AM_PM, Calendar.AM);
		gb.set(Calendar.HOUR, 0);
		gb.set(Calendar.MINUTE, 0);
		gb.set(Calendar.SECOND, 0);
		gb.set(Calendar.MILLISECOND, 0);
		gb.setTimeZone(TimeZone.getTimeZone("GMT+1"));
		Calendar now = Calendar.getInstance();
		now.set(Calendar.AM_PM, Calendar.AM);
		now.setTime(new Date());
		now.set(Calendar.HOUR, 0);
		now.set(Calendar.MINUTE, 0);
		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MILLISECOND, 0);
		now.setTimeZone(TimeZone.getTimeZone("GMT+1"));

		long tage = ((now.getTimeInMillis() - gb.getTimeInMillis()) / (24 * 60 * 60 * 1000));

		return new Long(((int)tage));
	}


	private void saveET() throws BusinessException
	{
		// Position 0 stores Geschlecht 2 and any other position stores 1, matching the mapping
		// used in fillFields.
		if (geschlecht.getSelectedItemPosition() == 0)
			einzeltier.setGeschlecht(2);
		else
			einzeltier.setGeschlecht(1);

		// Blank text is stored as null so that the mandatory check below can detect a missing
		// tattoo number.
		if (tierId.getText() == null || StringUtil.convertEmptyToNull(tierId.getText().toString()) == null)
			einzeltier.setTaetowierNr(null);
		else
			einzeltier.setTaetowierNr(tierId.getText().toString());

		// Runs after the new tattoo number is set so that TierIDUtil checks the edited value.
		TierIDUtil.checkTierId(this, einzeltier);

		// With Geschlecht 2, a missing tattoo number is refused once DateUtil reports more than
		// two days between now and the birth date.
		if (einzeltier.getGeschlecht().equals(2) && einzeltier.getTaetowierNr() == null && DateUtil.getDifferenceDays(new Date(), einzeltier.getGebDatum()) > 2)
			throw new BusinessException(getString(R.string.error_tierid_mandatory));


		einzeltier.setAnomalie1((KommentarDTO)anomalie1.getSelectedItem());
		einzeltier.setAnomalie2((KommentarDTO)anomalie2.getSelectedItem());

		if (einzeltier.getAusgeschieden() != null)
		{
			// A loss date before the birth date is refused, and the error message shows the birth
			// date as dd.MM.yyyy; the same instant or later passes.
			if (einzeltier.getAusgeschieden().compareTo(einzeltier.getGebDatum()) == -1)
				throw new BusinessException(getString(R.string.error_verlust_datum, android.text.format.DateFormat.format("dd.MM.yyyy", einzeltier.getGebDatum())));

			// A loss date requires a comment with an id, so leaving the spinner on an entry
			// without an id throws.
			einzeltier.setKommentarAusgeschieden((KommentarDTO) ausgeschKommentar.getSelectedItem());
			if (einzeltier.getKommentarAusgeschieden() == null || einzeltier.getKommentarAusgeschieden().getId() == null)
				throw new BusinessException(getString(R.string.error_ausgeschieden_kommentar_mandatory));
		}
		else
			einzeltier.setKommentarAusgeschieden(null);

		// Empty barn and pen numbers are saved as null rather than as empty strings.
		einzeltier.setStallnummer(StringUtil.convertEmptyToNull(stallnummer.getText().toString()));
		einzeltier.setBuchtnummer(StringUtil.convertEmptyToNull(buchtNr.getText().toString()));

		// The OmDTO is created only when the ear-tag fields exist, so with the feature off an
		// existing ear tag stays untouched.
		if (omLfbis != null)
		{
			if (einzeltier.getOhrmarke() == null)
				einzeltier.setOhrmarke(new OmDTO());
			einzeltier.getOhrmarke().setLfbis(NumberUtil.getLong(omLfbis));
		}

		if (omPrefix != null)
		{
			if (einzeltier.getOhrmarke() == null)
				einzeltier.setOhrmarke(new OmDTO());
			einzeltier.getOhrmarke().setPrefix(omPrefix.getText().toString());
		}

		if (omLfdnr != null)
		{
			if (einzeltier.getOhrmarke() == null)
				einzeltier.setOhrmarke(new OmDTO());
			einzeltier.getOhrmarke().setOmnummer(NumberUtil.getLong(omLfdnr));
		}		
	}

	/**
	 * Hands the edited record and the navigation flag to SelektionPersistenceTask, which this
	 * screen does not wait on.
	 */
	private void einzeltierSpeichern(final boolean gotoMainMenu)
	{
		(new SelektionPersistenceTask(this, true, null)).execute(einzeltier, gotoMainMenu);
	}
	

	/** Handling submit events for all the buttons on screen... */
	private class ButtonListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			try
			{
				if (v.getId() == buttonAusgeschieden.getId())
				{
					// The picker opens on the loss date of DataUtil's current selection when there
					// is one, otherwise on today.
					Calendar d = Calendar.getInstance();
					if (DataUtil.getCurrentEinzeltier() != null && DataUtil.getCurrentEinzeltier().getAusgeschieden() != null)
						d.setTime(DataUtil.getCurrentEinzeltier().getAusgeschieden());
					DatePickerDialog dp = new DatePickerDialog(FerkeldatenApkActivity.this, new DateListener(), d.get(Calendar.YEAR), d.get(Calendar.MONTH), d.get(Calendar.DAY_OF_MONTH));
					dp.show();
				}
				
				if (v.getId() == cancelButton.getId())
				{
					finish();
				}
				else if (v.getId() == okButton.getId())
				{
	       			// A validation failure throws before anything is saved, so the catch below
	       			// shows the message and the screen stays open.
	       			saveET();

	       			// MODE_AUFZUCHT saves here and passes true; other modes put the record into
	       			// the launching intent under "et" and leave saving to the caller.
	       			if (mode == MODE_AUFZUCHT)
	       				einzeltierSpeichern(true);
	       			else
	       			{
	       				Intent data = getIntent();
	       				data.putExtra("et", einzeltier);
	       				setResult(RESULT_OK, data);
	       				finish();
	       			}

				}
				else if (v.getId() == buttonDeleteAusgeschieden.getId())
				{
			    	// Clearing the date also resets the comment spinner to the blank entry, so
			    	// saveET does not demand a comment.
			    	einzeltier.setAusgeschieden(null);
					buttonAusgeschieden.setText(null);
					ausgeschKommentar.setSelection(0);
				}
				else if (v.getId() == notizButton.getId())
				{
	           		NotizUtil.showNotiz(FerkeldatenApkActivity.this);
				}
			}
			catch (Exception ex)
			{
				Log.e(TAG, "error in buttonlistener", ex);
	    		DialogUtil.showDialog(FerkeldatenApkActivity.this, ex.getMessage());
			}
		}
	}
	
	private class DateListener implements DatePickerDialog.OnDateSetListener 
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
		{
			// The Calendar keeps the current time of day and replaces only the date parts;
			// monthOfYear is zero-based like Calendar.MONTH, so it is copied unchanged.
			Calendar date = Calendar.getInstance();
			date.set(Calendar.YEAR, year);
			date.set(Calendar.MONTH, monthOfYear);
			date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			einzeltier.setAusgeschieden(date.getTime());
			buttonAusgeschieden.setText(android.text.format.DateFormat.getDateFormat(getApplicationContext()).format(einzeltier.getAusgeschieden()));
		}
	}
}
