/*
 * Shows one piglet-loss entry per weaning group, lets the user edit each entry's count, date and
 * comment in a list, and saves all entries. onCreate wires the buttons and the list. Each onResume
 * registers the connectivity receiver, starts a server check and rebuilds the list through
 * fillFields. The row listeners in VerlustItemAdapter write edits straight into the shared
 * FerkelVerlustDTO list. The OK button then runs saveVerluste, which validates that list and
 * passes it to FerkelVerlustPersistenceTask.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrarel.spmobile.spv4.common.ConnectivityReceiver;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.FerkelVerlustPersistenceTask;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.ServerStateTask;
import com.dorrarel.spmobile.spv4.dto.AbsetzGruppeDTO;
import com.dorrarel.spmobile.spv4.dto.FerkelVerlustDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarListeDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektListeDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements IServerStateListener so the connectivity path can switch the status LED through
 * serverGoneOnline and serverGoneOffline.
 */
public class AufzuchtVerlusteActivity extends Activity implements IServerStateListener{
	private String TAG = "AufzuchtVerlusteActivity";
	
	
	 private ConnectivityReceiver connectivityReceiver;
	private ImageButton notizButton = null;
    private ListView verlusteList;

    private TextView fieldTitle;
    private ImageButton okButton;
    private ImageButton cancelButton;

    private ImageView serverState;
    
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // The custom action bar layout must contain the serverState view, because onCreate looks
		 // it up by id after setContentView.
		 getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
         getActionBar().setCustomView(R.layout.action_bar_default);   
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);       
         setContentView(R.layout.aufzuchtverluste);
         final ButtonListener buttonListener = new ButtonListener();
    
        //Hole Referencen auf die Buttons
        cancelButton = (ImageButton) findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(buttonListener);
        okButton = (ImageButton) findViewById(R.id.okButton);
        okButton.setOnClickListener(buttonListener);
        notizButton = (ImageButton) findViewById(R.id.noteButton);
        notizButton.setOnClickListener(buttonListener);
        fieldTitle = (TextView) findViewById(R.id.fieldTitle);
        fieldTitle.setText(R.string.aufzuchtverluste);
        verlusteList    = (ListView) findViewById(R.id.verlusteList);
        
        serverState = (ImageView) findViewById(R.id.serverState);
        // The receiver is created once here with this activity as its listener; it only receives
        // broadcasts between the registration in onResume and the unregistration in onStop.
        connectivityReceiver=new ConnectivityReceiver(this);

	}
	  @Override
	    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

	    }

	    @Override
	    protected void onResume() {
	 		super.onResume();
	 		     		
	 		// Registration happens on every resume and is paired with unregistration in onStop, so
	 		// the receiver is never registered twice.
	 		LocalBroadcastManager.getInstance(this). 
	 		registerReceiver(connectivityReceiver,new IntentFilter("com.dorrarel.spmobile.serverState"));	 	 		
	 		// A new server check runs on every resume, so the LED is refreshed whenever the user
	 		// returns to this screen.
	 		new ServerStateTask().execute(this.getBaseContext());
	 		// Rebuilding here reloads the entries from DataUtil each time the activity comes back
	 		// to the foreground.
	 		fillFields();

		}
	    @Override
	 	protected void onStart() {
	 		super.onStart();
	 	}

	 	@Override
	 	protected void onStop(){
	 		super.onStop();
	 		LocalBroadcastManager.getInstance(this).
	 		 unregisterReceiver(connectivityReceiver);
	 		Log.d(TAG, "onstop");
	 	}
	    @Override
	 	protected void onDestroy() {
	 		super.onDestroy();
	 		Log.d(TAG, "ondestroy");
	 	}
	 	  @Override
		    public boolean onCreateOptionsMenu(Menu menu) {
		    	return super.onCreateOptionsMenu(menu);
		    }

		public void serverGoneOnline() {
			serverState.setImageResource(R.drawable.ledgreen);
			
		}
		 public void serverGoneOffline() {
			 serverState.setImageResource(R.drawable.ledred);
			
		}
	 	private class ButtonListener implements View.OnClickListener {
	 		@Override
		 public void onClick(final View buttonView) {
				try {
			// Clicks are routed by comparing the clicked view's id with the ids of the three
			// button fields.
			if(buttonView.getId() == cancelButton.getId())
				finish();
			else if(buttonView.getId() == okButton.getId()){
				// Clearing focus fires the count field's focus-loss listener, which writes the
				// typed number into its DTO before saveVerluste reads the entries.
				View focused = getCurrentFocus();
				if(focused != null)
					focused.clearFocus();
				saveVerluste();
			}

			else if(buttonView.getId()==notizButton.getId()){
				NotizUtil.showNotiz(AufzuchtVerlusteActivity.this );
				}
				} catch (final Exception e) {
					// Any validation BusinessException from saveVerluste lands here; its message
					// is shown and no save task is started.
					Log.e(TAG, "error in buttonlistener", e);
					DialogUtil.showDialog(AufzuchtVerlusteActivity.this, e.getMessage());
				}
				
			}
	 	}
	 	
	 	private void fillFields(){  
	 		 List<FerkelVerlustDTO> verlusteList = new ArrayList<FerkelVerlustDTO>();

	 		 // je Absetzgruppe den vorhandenen Verlust oder einen neuen leeren Verlust
	 		 for(AbsetzGruppeDTO absetzGruppe: DataUtil.getAbsetzGruppen(null, "ERSTELLT_AM", true)){
	 			// A group without a stored loss gets a new DTO holding only the group, so count,
	 			// date and comment all start as null.
	 			FerkelVerlustDTO verlust = DataUtil.getFerkelVerlustByAbsetzGruppe(absetzGruppe);
	 			if(verlust==null){
	 				verlust = new FerkelVerlustDTO();
	 				verlust.setAbsetzGruppe(absetzGruppe);
	 			}
	 			verlusteList.add(verlust);
	 		 }

	 		 // The adapter is created only on the first call. Later calls replace its entries
	 		 // with the list built here and notify it.
	 		 if(this.verlusteList.getAdapter() == null){
	 			VerlustItemAdapter verlustAdapter = new VerlustItemAdapter(this,verlusteList);
	 			this.verlusteList.setAdapter(verlustAdapter);
	 		 }else{
	 			VerlustItemAdapter verlustAdapter = (VerlustItemAdapter)this.verlusteList.getAdapter();
	 			verlustAdapter.clear();
	 			verlustAdapter.addAll(verlusteList);
	 			((VerlustItemAdapter)this.verlusteList.getAdapter()).notifyDataSetChanged();
	 		 }
	 	}
	 	
	 	/**
	 	 * Caches a row's child views so that reused rows skip findViewById; index records the
	 	 * position at inflation time only, while listeners read the current position from view
	 	 * tags.
	 	 */
	 	static class VerlustHolder{
	 		TextView grpBezeichnung;
	 		TextView grpDatum;
	 		TextView grpGroesse;
	 		TextView verlDatum;
	 		EditText anzahl;
	 		Spinner verlKommentar;
	 		
	 		ImageButton deleteButton;
	 		int index;
	 	}
	 	
	 	/**
	 	 * ArrayAdapter uses the list it is given as its backing store, so data, getItem and
	 	 * clear/addAll in fillFields all work on the same list.
	 	 */
	 	class VerlustItemAdapter extends ArrayAdapter<FerkelVerlustDTO>{
	 		
	 		    private List<FerkelVerlustDTO> data = null;
	 			private Activity context;
	 			List<Integer> gruppenFilter = new ArrayList<Integer>();

	 			
	 			public VerlustItemAdapter(Activity context, List<FerkelVerlustDTO> data) {
	 			super(context, R.layout.om_item_layout , data);
	 			// The comment filter holds the single value 9 and is passed to
	 			// DataUtil.loadKommentare for every row.
	 			gruppenFilter.add(9);
	 			this.context = context;
	 			this.data = data;
	 			}
	 			
	 			@Override
	 			public View getView(final int position, View convertView,
	 				ViewGroup parent) {
	 			 View row = convertView;
		 			 VerlustHolder holder = null;
		 			 // Listeners are attached only when a row is first inflated. A recycled row
		 			 // may show a different position, so each listener looks up its DTO through
		 			 // the tag that is reset on every bind.
		 			 if(row == null)
		 			 {
		 			 LayoutInflater inflater = context.getLayoutInflater();
		 			 row = inflater.inflate(R.layout.ferkelverlust_item_layout, null);
		 			 holder = new VerlustHolder();
		 			holder.grpBezeichnung = (TextView)row.findViewById(R.id.itmGrpBezeichnung);
		 			 holder.grpDatum = (TextView)row.findViewById(R.id.itmGrpDatum);
		 			 holder.grpGroesse = (TextView)row.findViewById(R.id.itmGrpGroesse);
		 			holder.verlDatum = (TextView)row.findViewById(R.id.itmVerlDatum);
		 			holder.anzahl = (EditText)row.findViewById(R.id.itmAnzahl);
		 			 holder.anzahl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		 				 View focusedField = null;
		 				 @Override
		 				 public void onFocusChange(View view, boolean hasFocus) {
		 					 try {
		 						 // Runs only when focus leaves the field and after a bind has
		 						 // tagged it with a position.
		 						 if (!hasFocus && view.getTag() != null){
		 							FerkelVerlustDTO verlust = data.get((Integer)view.getTag());
		 							final EditText field = ((EditText)view); 
		 							Integer value = NumberUtil.getInteger(field);
		 							AbsetzGruppeDTO absetzGruppe = verlust.getAbsetzGruppe();
		 							// Integer.compareTo returns 1 only when the entry is larger:
		 							// with a group size of 12, entering 15 shows the error and
		 							// keeps the old count, and OK returns focus to the field;
		 							// entering 12 is stored.
		 							if(value !=null  && value.compareTo(absetzGruppe.getGroesse()) == 1){
		 								DialogUtil.showDialog(context, 
		 										AufzuchtVerlusteActivity.this.
		 								getString(R.string.error_anzahlverluste_absetzgruppe), 
		 										new DialogInterface.OnClickListener() {
		 											
		 											@Override
		 											public void onClick(DialogInterface dialog, int which) {
		 												field.requestFocus();
		 											}
		 										});
		 							}
		 							else if(field.getText() !=null)
		 								verlust.setAnzahl(value);
		 							else
		 								verlust.setAnzahl(null);
		 						}
		 					 } catch (BusinessException e) {
		 						 // If reading the number fails, the message is shown and the DTO
		 						 // keeps its previous count.
		 						 DialogUtil.showDialog(context,e.getMessage());
		 					 }						
		 				}
		 			 });
		 			 // Ende TextField Anzahl	 			
		 		 	 // DropDown
		 			holder.verlKommentar = (Spinner)row.findViewById(R.id.itmVerlKommentar);
		 			holder.verlDatum.setOnClickListener(new View.OnClickListener() {
		 					@Override
		 					public void onClick(View textField) {
		 						final TextView field = (TextView)textField;
		 						final FerkelVerlustDTO verlust = data.get((Integer)textField.getTag());
		 										 						
		 						// The picker opens on the stored loss date, or on today when none
		 						// is set.
		 						Calendar date = Calendar.getInstance();
		 						
		 						if(verlust.getDatum() != null)
		 							date.setTime(verlust.getDatum());
		 						DatePickerDialog dialog =
		 						new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
		 							@Override
		 								public void onDateSet(DatePicker view, int year,
		 										int monthOfYear, int dayOfMonth) {
		 										// The new Calendar keeps the current time of day and
		 										// only its year, month and day are replaced, so the
		 										// chosen date is compared with that time attached.
		 										Calendar date = Calendar.getInstance();					
		 										date.set(Calendar.YEAR, year);
		 										date.set(Calendar.MONTH, monthOfYear);
		 										date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		 										AbsetzGruppeDTO absetzGruppe = verlust.getAbsetzGruppe();
		 										// Date.compareTo returns 1 when the group was
		 										// created after the chosen date; a loss dated before
		 										// the group's creation is rejected with a dialog and
		 										// not stored.
		 										if(absetzGruppe.getErstelltAm().compareTo(date.getTime()) == 1 ){
		 											DialogUtil.showDialog(context,
		 											AufzuchtVerlusteActivity.this.getString(R.string.error_verlustdatum_absetzgruppe));
		 										}
		 										else if(new Date().compareTo(date.getTime()) ==-1){
		 											DialogUtil.showDialog(context,AufzuchtVerlusteActivity.this.
		 													getString(R.string.error_verlustdatum_aktuell));
		 										}
		 										else{
		 											verlust.setDatum(date.getTime());
		 											field.setText(DateFormat.getDateFormat(
		 											getApplicationContext()).format(verlust.getDatum()));
			 									//back to box	 										
		 											EditText anzahl =
		 											(EditText)((LinearLayout)verlusteList.
		 											getChildAt((Integer)field.getTag() - verlusteList.getFirstVisiblePosition())).getChildAt(4);
		 											// The list child is found by subtracting the first
		 											// visible position from the stored one; for example,
		 											// position 7 with first visible position 5 is child
		 											// 2. Its fifth child is used as the count field,
		 											// which then gets focus.
		 											if(anzahl != null)
		 												anzahl.requestFocus();
		 								  }
		 								}

		 					      }, date.get(Calendar.YEAR), date
		 							.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		 						dialog.show();
		 	
		 					}
		 				});		 			
		 			holder.deleteButton = (ImageButton)row.findViewById(R.id.itmDelete);
		 			holder.index = position;
		 			// store the holder with the view.
		 			row.setTag(holder);
		 			}
		 			else
		 			{
		 				holder = (VerlustHolder)row.getTag();
		 			}
	 			// This binding part runs for new and recycled rows alike, filling every widget
	 			// from the DTO at the current position.
	 			FerkelVerlustDTO verlust = data.get(position);
		 		AbsetzGruppeDTO absetzGruppe = verlust.getAbsetzGruppe();
				// Comments are narrowed to the first project returned for the group's creation
				// date; with no project, projektId stays null.
				ProjektListeDTO projektList = DataUtil.getProjekte(absetzGruppe.getErstelltAm());
				Long projektId = null;
				if(projektList != null && !projektList.getProjekte().isEmpty())
					projektId = projektList.getProjekte().get(0).getId();

				//TextViews 
				holder.grpBezeichnung.setText(absetzGruppe.getBezeichnung());
				holder.grpDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(absetzGruppe.getErstelltAm()));
				holder.grpGroesse.setText(absetzGruppe.getGroesse().toString());
				if(verlust.getDatum() != null )
					holder.verlDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(verlust.getDatum()));
				else
					holder.verlDatum.setText(null);
				//DateTime
				holder.verlDatum.setTag(position);
				// Tags are rewritten on every bind so the listeners attached at inflation reach
				// the DTO at this row's current position.
				holder.anzahl.setTag(position);
				
				//EDIT TEXT
				if(verlust.getAnzahl() != null)
					holder.anzahl.setText(verlust.getAnzahl().toString());
				else
					holder.anzahl.setText(null);
				
				//DROPDOWN Kommentar
				KommentarListeDTO kommentarFilterList = DataUtil.loadKommentare(gruppenFilter, projektId);
				//Kommentar Initial 
				kommentarFilterList.add(0, new KommentarDTO());
				// An empty KommentarDTO is inserted at index 0, so the spinner offers a blank
				// first choice, which is selected when the DTO has no comment id.
				ArrayAdapter<KommentarDTO> kommentarAdapter = 
					new ArrayAdapter<KommentarDTO>
						(context, R.layout.verlust_kommentar_item_layout, kommentarFilterList);
				holder.verlKommentar.setAdapter(kommentarAdapter);
				if(verlust.getKommentarId() != null){
					KommentarDTO selectedKomm = DataUtil.getKommentar(verlust.getKommentarId());
					// The stored comment's position is found through KommentarDTO equality against
					// the list loaded for this row.
					int pos = kommentarFilterList.indexOf(selectedKomm);
					holder.verlKommentar.setSelection(pos);					
				}
				else
					holder.verlKommentar.setSelection(0);	
				//Add onSelections
				holder.verlKommentar.setTag(position);
				// A new listener replaces the old one on each bind and copies the selected
				// comment's id into the DTO at the spinner's tagged position.
				holder.verlKommentar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View selectedView, int selectedPosition, long selectedId) {
						data.get((Integer)parent.getTag()).setKommentarId(
								((KommentarDTO)parent.getSelectedItem()).getId());						
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {			
					}
				});
								
				holder.deleteButton.setTag(position);
				// Delete only clears count, date and comment; the DTO and its group stay in the
				// list, so the row remains and is sent on save with empty values.
				holder.deleteButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						FerkelVerlustDTO verlust = data.get((Integer)v.getTag());
						verlust.setAnzahl(null);
						verlust.setDatum(null);
						verlust.setKommentarId(null);
						
						((VerlustItemAdapter)(verlusteList.getAdapter())).notifyDataSetChanged();
						
					}
				});
	 			return row;	
	 		}	
	 	}
	 	
	 	
	 	/**
	 	 * Checks every entry in order and throws on the first entry that has a count but no
	 	 * comment, or a count but no date; then nothing is persisted. An entry without a count has
	 	 * its date and comment cleared. For example, count 3 with a date but no comment fails with
	 	 * the comment message.
	 	 */
	 	private void saveVerluste() throws BusinessException{
	 		List<FerkelVerlustDTO> verlustList = new ArrayList<FerkelVerlustDTO>();
	 		VerlustItemAdapter adapter = (VerlustItemAdapter)verlusteList.getAdapter();
	 		FerkelVerlustDTO verlust;
	 		for(int i=0;i<adapter.getCount();i++){
	 			verlust = adapter.getItem(i);
	 			if(verlust.getAnzahl() != null && verlust.getKommentarId() == null)
	 				throw new BusinessException(getString(R.string.error_ferkelverlust_kommentar_mandatory));
	 			else if(verlust.getAnzahl() != null && verlust.getDatum() == null)
	 				throw new BusinessException(getString(R.string.error_ferkelverlust_datum_mandatory));
	 			else if(verlust.getAnzahl() == null){// ohne Anzahl werden Datum und Kommentar verworfen
	 				verlust.setDatum(null);
	 				verlust.setKommentarId(null);						
	 			}				
	 			verlustList.add(verlust);
	 		}				
			// All entries, including empty ones, are handed to the asynchronous persistence task,
			// and this method returns before it finishes.
			new FerkelVerlustPersistenceTask(this,Boolean.TRUE,null).execute(verlustList);
	 		
	 		
	 	}
	 	
	
}
