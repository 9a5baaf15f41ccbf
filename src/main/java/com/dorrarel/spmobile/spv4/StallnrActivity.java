/*
 * Screen for assigning a stall and pen number to a list of ear tags collected by reader scans. The
 * UmstallungDTO comes from the intent extra "umstallung" on every onResume, and fillFields then
 * shows it. handleOMData, the scan entry point, appends one detail for each new tag number and
 * links it to a local selection record when one exists. updateList keeps the counter and the
 * ListView in step with the detail list, which the list adapter shares rather than copies. The OK
 * button checks the stall and pen fields and hands the transfer to UmstallungPersistenceHandler.
 * Its callback reports the outcome in a dialog and closes the screen on success.
 */
package com.dorrarel.spmobile.spv4;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.common.ConnectivityReceiver;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.ServerStateTask;
import com.dorrarel.spmobile.spv4.common.StallBuchtAdapter;
import com.dorrarel.spmobile.spv4.common.StringUtil;
import com.dorrarel.spmobile.spv4.common.UmstallungPersistenceHandler;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionListeDTO;
import com.dorrarel.spmobile.spv4.dto.StallBuchtDTO;
import com.dorrarel.spmobile.spv4.dto.UmstallungDTO;
import com.dorrarel.spmobile.spv4.dto.UmstallungDetailDTO;
import com.dorrarel.spmobile.spv4.rfid.OMBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class StallnrActivity extends OMBaseActivity implements IServerStateListener{
    private String TAG = "StallnrActivity";
    
	private TextView fieldTitle;
    private ConnectivityReceiver connectivityReceiver;
    private ImageView serverState;

    private ImageButton okButton = null; 
    private ImageButton cancelButton = null;
    private ImageButton deleteButton = null;
    private ImageButton notizButton = null;
    private ImageButton connectButton = null;
    private ImageButton scanButton = null;
    private ImageButton stopScanButton = null;
    private Button resetButton = null;
    
    
    private AutoCompleteTextView stallnr = null;
    private AutoCompleteTextView buchtnr = null;
    
    private ListView etList = null;
	private TextView labelAnzahl = null;
	private TextView anzahl = null;
	
	/**
	 * Shared by scanning, list display and saving; its details list is the same list object the
	 * list adapter shows.
	 */
	private UmstallungDTO currentUmstallung = null; 
	/**
	 * The detail most recently created by handleOMData.
	 */
	private UmstallungDetailDTO currentDetail;
	
    /**
     * Progress dialog that changeProgressMessage shows and updates with the current tag count.
     */
    private Dialog scanProgress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// add the custom view to the action bar
		getActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_stallnr);
    	// One listener serves all buttons and tells them apart by view id.
    	ButtonListener listener = new ButtonListener();
		cancelButton = (ImageButton) findViewById(R.id.cancelButton); 
		cancelButton.setOnClickListener(listener);
    	okButton = (ImageButton) findViewById(R.id.okButton);
    	okButton.setOnClickListener(listener);
		deleteButton = (ImageButton) findViewById(R.id.deleteButton);
		// The delete button stays wired to the listener even though it is hidden.
		deleteButton.setVisibility(View.GONE);
		deleteButton.setOnClickListener(listener);
		notizButton = (ImageButton) findViewById(R.id.noteButton);
		notizButton.setOnClickListener(listener);
		// The connect, scan and stop-scan buttons get no listener here; OMBaseActivity reaches
		// them through the getter methods below.
		connectButton = (ImageButton) findViewById(R.id.stallNrConnectButton);
		scanButton = (ImageButton) findViewById(R.id.stallNrScanButton);
		stopScanButton = (ImageButton) findViewById(R.id.stallNrStopScanButton);
		fieldTitle = (TextView) findViewById(R.id.fieldTitle);
		fieldTitle.setText(R.string.title_activity_stallnr);
		stallnr = (AutoCompleteTextView) findViewById(R.id.stnrFieldStallnummer);
		buchtnr = (AutoCompleteTextView) findViewById(R.id.stnrFieldBuchtNr);
		resetButton = (Button) findViewById(R.id.stnrBtnReset);
		resetButton.setOnClickListener(listener);
		labelAnzahl = (TextView) findViewById(R.id.stnrLabelAnzahl);
		anzahl = (TextView) findViewById(R.id.stnrFieldAnzahl);
		etList = (ListView) findViewById(R.id.stnrListET);
        this.serverState = (ImageView) findViewById(R.id.serverState);
	    this.connectivityReceiver = new ConnectivityReceiver(this);

	    super.setScanMode(2);
	}

	  @Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		  super.onActivityResult(requestCode, resultCode, data);
	  }
	  
	  @Override
	    protected void onResume() { 
	      super.onResume();
	      // The transfer object is taken from the intent again on each resume; fillFields below
	      // depends on it.
	      currentUmstallung = (UmstallungDTO) this.getIntent().getExtras().getSerializable("umstallung");
	      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
	      this.registerReceiver(this.connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"), Context.RECEIVER_EXPORTED);
	      else
		  this.registerReceiver(this.connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
	      new ServerStateTask().execute(getBaseContext());
	      // Runs after `currentUmstallung` is set, since both adapters and updateList read it.
	      fillFields();
	    }
	  
	    @Override
	    protected void onStart() {
	    	super.onStart();
	    }
	    
	  @Override
	    protected void onStop() {
	        super.onStop();
	        // Pairs with the registration in onResume.
	        this.unregisterReceiver(this.connectivityReceiver);
	        Log.d(TAG, "onstop");
	    }
	  
	  @Override
	    protected void onDestroy() {
		    super.onDestroy();
	    }
	  
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			return super.onCreateOptionsMenu(menu);
		}
    
      private class ButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
		    // Any exception from a button action is logged and shown as a dialog, so a failed save
		    // or clear does not close the screen.
		    try{
				if(v.getId() == cancelButton.getId()){
					cancelAction();
				} else if(v.getId() == okButton.getId()){
					saveStallnummern();
				} else if(v.getId() == resetButton.getId()){
					clearList();
				} else if(v.getId() == deleteButton.getId()){
					deleteStallnummern();
				} else if(v.getId() == notizButton.getId()){
					NotizUtil.showNotiz(StallnrActivity.this);
				}
  	   		} catch (Exception e) {
  					Log.e(TAG, "error in buttonlistener", e);
  			        DialogUtil.showDialog(StallnrActivity.this, e.getMessage());
			}
		}    	  
      }
	    public void serverGoneOnline() {
	      	serverState.setImageResource(R.drawable.ledgreen);
	    }
	    public void serverGoneOffline() {
	      	serverState.setImageResource(R.drawable.ledred);
	    }

	@Override
	public ImageButton getReaderConnectionButton() {
		return connectButton;
	}

	@Override
	public ImageButton getScanButton() {
		return scanButton;
	}

	@Override
	public ImageButton getStopScanButton() {
		return stopScanButton;
	}

	@Override
	public Spinner getReaderDistanceChoice() {
		// This screen has no reader-distance choice.
		return null;
	}

	/**
	 * Übernimmt eine gelesene Ohrmarke in die Detailliste, sofern sie dort noch nicht enthalten ist.
	 */
	@Override
	public void handleOMData(OmDTO omNummer) {
        // Hides the soft keyboard first. updateList has already created the details list from
        // onResume, so the loop can iterate it. A tag whose number equals one already listed is
        // ignored, so scanning the same tag twice adds it once.
        try{
    		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    		imm.hideSoftInputFromWindow(etList.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      //Prüfen ob Ohrmarke schon in Liste, wenn ja, beenden
      for (UmstallungDetailDTO detail : currentUmstallung.getDetails()) {
        if (detail.getOhrmarke().getOmnummer().equals(omNummer.getOmnummer())) {
          return;
        }
      }
      //Focus löschen, neuen Eintrag erzeugen
      if (this.getCurrentFocus() != null){
    	  this.getCurrentFocus().clearFocus();
      }
      
      currentDetail = new UmstallungDetailDTO();
     
		// With no local selection for the tag, the detail carries only the ear tag and no animal
		// id.
		SelektionDTO s = DataUtil.getSelektion(omNummer);
		if(s != null){
			currentDetail.setEinzeltierId(s.getId());
			currentDetail.setSelektion(s);
		}
		currentDetail.setOhrmarke(omNummer);
		// The adapter shares this list, so updateList only needs to notify it and refresh the
		// count.
		currentUmstallung.getDetails().add(currentDetail);
 
      
      // und Liste aktualisieren
      updateList();     
	  } catch (Exception e) {
			Log.e(TAG, "error handleOMData", e);
	        DialogUtil.showDialog(this, e.getMessage());
	}
  }

  /**
   * what == UmstallungPersistenceHandler.OK marks success. The message is shown either way, but only on success does closing the
   * dialog return RESULT_OK and finish the screen.
   */
  class SaveStallnummernCallback implements Handler.Callback{
	  /**
	   * `what` is copied into a final local so the dialog's click handler can read it after this
	   * method returns; returning true marks the message handled.
	   */
	  public boolean handleMessage (Message msg) {
		  final int what = msg.what;
		  DialogUtil.showDialog(StallnrActivity.this, msg.getData().getString("message"), new DialogInterface.OnClickListener() {	  
				@Override  
				public void onClick(DialogInterface dialog, int which) {
					if (what == UmstallungPersistenceHandler.OK){
						setResult(RESULT_OK);
						finish();
					}
				}
		  });
		  return true;
	  }
  }  
  
  private void saveStallnummern() {
		// Nothing happens when there is no details list. Stall or pen alone is enough; only when
		// both come back null is the error shown instead of saving.
		if (currentUmstallung.getDetails() != null){

			currentUmstallung.setStallnummer(StringUtil.getString(stallnr));
			currentUmstallung.setBuchtNr(StringUtil.getString(buchtnr));

			
			if (currentUmstallung.getStallnummer() == null && currentUmstallung.getBuchtNr() == null){
				DialogUtil.showDialog(this, this.getString(R.string.error_missing_stallnr));
			} else {
				new UmstallungPersistenceHandler(this, currentUmstallung, true, new SaveStallnummernCallback());
			}
		}     
  }
	/**
	 * View holder kept as the row's tag and as the item button's tag, so a click on the button
	 * leads back to its detail.
	 */
	static class DetailHolder {
		UmstallungDetailDTO detail;
		int index;
		TextView itmText;
		ImageButton itmButton;
	}
	
	/**
	 * Takes a List of OmDTO in params[0] and a Boolean reset flag in params[1]. For each tag it
	 * clears the stall number of the matching selection: records that have a server id are saved
	 * with a null stall number, and records with no id are deleted locally. It returns "OK" or the
	 * exception message, and onPostExecute closes the screen, refreshes the list or shows the
	 * message.
	 */
	private class DeleteStallnummernTask extends AsyncTask<Object, Void, String>{
		private List<OmDTO> lstOm;
    	private Boolean reset;
		@Override
		protected void onPreExecute() {
		}
		
		@Override
		protected String doInBackground(Object... params) {
			try{
				
				lstOm = (List<OmDTO>) params[0];
				reset = (Boolean) params[1];
				for (OmDTO om : lstOm){
					
					SelektionDTO selektion = DataUtil.getSelektion(om);
					if (selektion == null){
						SelektionListeDTO selektionen = DataUtil.getSelektionOhneLFBIS(om);
						// The fallback applies only when exactly one record matches; none or
						// several, such as two matches, leave the tag untouched.
						if (selektionen != null && selektionen.size() == 1) {
							selektion = selektionen.get(0);
						}
					}
						
					if (selektion != null){ //auf dem server und auch im lokalen Speicher vorhanden, update on server  
						if (selektion.getId() != null){
							selektion.setStallnummer(null);
							DataUtil.saveSelektion(StallnrActivity.this.getApplicationContext(), (ConnectivityManager) StallnrActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE), selektion, Boolean.FALSE);
						} else { // nicht auf dem server vorhanden, einzig im lokalen Speicher -> hier kann gelöscht werden
				    		DataUtil.deleteSelektion(selektion);
						}
					}
				}
				return "OK";	
			} catch (Exception e){
				Log.e(TAG, "error deleting stallnummern");
				return e.getMessage();
			}
		}
		
		@Override
		protected void onPostExecute(String result) {			
			if ("OK".equals(result)){
				if (reset != null && reset.booleanValue()){
					cancelAction();
				} else {
					updateList();
				}
			} else {
				DialogUtil.showDialog(StallnrActivity.this, result);
			}
		}
       		    	   		
	}

  
  /**
   * Holds the same detail list it is given, so changes to `currentUmstallung` details appear after
   * notifyDataSetChanged.
   */
  class DetailItemAdapter extends ArrayAdapter<UmstallungDetailDTO> {
    Activity context;
    List<UmstallungDetailDTO> data;

    public DetailItemAdapter(Activity context, List<UmstallungDetailDTO> data) {
      super(context, R.layout.om_item_layout, data);
      this.context = context;
      this.data = data;
    }

    @Override    
    public View getView(final int position, View row, ViewGroup parent) {
      DetailHolder holder = null;

      // A new row is inflated only when there is no recycled one; otherwise the stored holder is
      // reused and rebound to the position.
      if(row == null) {
        LayoutInflater inflater = context.getLayoutInflater();
        row = inflater.inflate(R.layout.om_item_layout, null);
        holder = new DetailHolder();
  		holder.itmText = (TextView)row.findViewById(R.id.itmText);
  		holder.itmButton = (ImageButton)row.findViewById(R.id.itmButton);
         row.setTag(holder);
      } else{
        holder = (DetailHolder)row.getTag();
      }
     
      UmstallungDetailDTO detail = data.get(position);
      holder.detail = detail;
      String omNummer = detail.getOhrmarke().getOmnummer().toString();
      holder.itmText.setText(omNummer);
      // The button carries the holder so removeOmHandler can find which detail to drop.
      holder.itmButton.setTag(holder);
      holder.index = position;
      // Details with an error are drawn in the error colour, all others in black.
      if (detail.getError() != null){
    	  holder.itmText.setTextColor(getResources().getColor(R.color.design_default_color_error, StallnrActivity.this.getTheme()));
      } else {
    	  holder.itmText.setTextColor(getResources().getColor(R.color.black, StallnrActivity.this.getTheme()));
      }
      return row;

    }

  }
  
  //entfernt den Eintrag des angeklickten Listenelements
	public void removeOmHandler(View v){
		try{
			DetailHolder holder = (DetailHolder) v.getTag();
			if (holder != null){
				((ArrayAdapter)this.etList.getAdapter()).remove(holder.detail);
				((ArrayAdapter)this.etList.getAdapter()).notifyDataSetChanged();
				currentUmstallung.getDetails().remove(holder.detail);
				deleteStallnummer(holder.detail);
				updateList();
			}
		}catch (Exception e){
	        DialogUtil.showDialog(StallnrActivity.this, e.getMessage());
		}
	   }

	private void deleteStallnummer(UmstallungDetailDTO detail){
    }
	
	private void fillFields(){
		// Each field gets a StallBuchtAdapter for single animals, of stall type or pen type, wired
		// to its own drop-down button. It is then prefilled from the transfer object.
		StallBuchtAdapter sAdapter = new StallBuchtAdapter(this, stallnr, (ImageView) findViewById(R.id.dropDownBtnStall), StallBuchtDTO.TYPE_STALL, StallBuchtDTO.TIERART_EINZELTIER);
		stallnr.setAdapter(sAdapter);
		stallnr.setText(currentUmstallung.getStallnummer());
		
		StallBuchtAdapter bAdapter = new StallBuchtAdapter(this, buchtnr, (ImageView) findViewById(R.id.dropDownBtnBucht), StallBuchtDTO.TYPE_BUCHT, StallBuchtDTO.TIERART_EINZELTIER);
		buchtnr.setAdapter(bAdapter);
		buchtnr.setText(currentUmstallung.getBuchtNr());
		
		updateList();
	}
	
    private void cancelAction(){
    	this.finish(); 
    }

    
    /**
     * Empties the list in place rather than replacing it, so the adapter that shares it shows an
     * empty list after updateList.
     */
    private void clearList(){
    	try{
    		if (currentUmstallung != null && currentUmstallung.getDetails() != null){
    			currentUmstallung.getDetails().clear();
    			updateList();
    		}
    	}catch (Exception e){
	        DialogUtil.showDialog(StallnrActivity.this, e.getMessage());
		}    	
    }
    
    private void deleteStallnummern(){
    }

    private void updateList(){
	  	 // Creates an empty list if the transfer has none, so the count and adapter always have a
	  	 // list to use.
	  	 if (this.currentUmstallung.getDetails() == null){
	  		this.currentUmstallung.setDetails(new ArrayList<UmstallungDetailDTO>());
	  	 }
	  	 
	  	 anzahl.setText(String.valueOf(this.currentUmstallung.getDetails().size()));
	  	 
	  	// The first call attaches an adapter over the details list; later calls notify it and
	  	// scroll to the last entry.
	  	if (etList.getAdapter() == null){
	  		DetailItemAdapter itemAdapter = new DetailItemAdapter(this, this.currentUmstallung.getDetails()); //this borgt data, nicht neue
	  		etList.setAdapter(itemAdapter);
	  	}else{	  	
	  		((ArrayAdapter)etList.getAdapter()).notifyDataSetChanged(); 
	  		etList.smoothScrollToPosition(etList.getAdapter().getCount()-1);
	  	} 
    }
    
	private final Runnable changeProgressMessage = new Runnable(){

		@Override
		public void run() {
			// Shows the dialog if it is hidden, then writes the current detail count into its text
			// view when the layout has one.
			if (!scanProgress.isShowing()){
				scanProgress.show();
			}
			
			TextView textView = (TextView) scanProgress.findViewById(R.id.progressText);
			
			if (textView != null){
				textView.setText(getString(R.string.progress_text_om, currentUmstallung.getDetails().size()));  			
			}
		}
    };
}
