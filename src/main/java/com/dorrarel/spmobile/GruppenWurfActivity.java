/*
 * Lets the user edit one WurfDTO per selected SauDTO in one of two modes, ABFERKELN or ABSETZEN,
 * chosen by the "mode" intent extra. fillFields inflates a row per Sau into lstWuerfe, tags it
 * with its ItemHolder and position, keeps the WurfDTO in mapWuerfe, and attaches per-row listeners
 * that write edits into that WurfDTO; refreshRow copies a WurfDTO back into its row. Every lookup
 * goes by position, so selectedSauen, the child order of lstWuerfe and the indices held by
 * listeners must stay aligned, and fillFields is rerun whenever a row is removed. Saving chains
 * one validation per Sau through ValidationResultHandler and, only when no error was collected,
 * hands all WurfDTOs to GruppenWurfPersistenceTask, whose result goes to CallbackHandler. A
 * ConnectivityReceiver is registered between onResume and onStop, and the server LED is switched
 * through the IServerStateListener methods.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.ConnectivityReceiver;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DateUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.common.GruppenWurfPersistenceTask;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.ProjekteUtil;
import com.dorrarel.spmobile.spv4.common.ServerStateTask;
import com.dorrarel.spmobile.common.WurfValidator;
import com.dorrarel.spmobile.spv4.dto.AnomalieDTO;
import com.dorrarel.spmobile.spv4.dto.AnomalieListeDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarListeDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektListeDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.exceptions.WarningException;
import com.dorrarel.spmobile.spv4.IHistoryActivity;
import com.dorrarel.spmobile.spv4.AbferkelnActivity;
import com.dorrarel.spmobile.spv4.AbsetzenActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the IServerStateListener passed to its own ConnectivityReceiver, and as an
 * IHistoryActivity with an empty writeHistory.
 */
public class GruppenWurfActivity extends Activity implements IServerStateListener, IHistoryActivity {
	private final String  TAG ="GruppenWurfActivity";
	
    /**
     * Values of the "mode" extra; onCreate and fillFields treat any value other than
     * MODE_ABFERKELN as the ABSETZEN case.
     */
    public static final int MODE_ABFERKELN = 1;    
    public static final int MODE_ABSETZEN = 2;
    private ImageButton cancelButton;
    private ImageButton okButton;
    private ImageButton notizButton;
    private ImageView serverState;
    private ConnectivityReceiver connectivityReceiver;
    /**
     * Null until the first fillFields call, which reads it from the "data" extra; afterwards its
     * order defines each row's position in lstWuerfe.
     */
    private List<SauDTO> selectedSauen = null; 
    /**
     * One WurfDTO per Sau; fillFields takes a missing entry to mean that no row has been inflated
     * for that Sau yet.
     */
    private Map<SauDTO, WurfDTO> mapWuerfe = new HashMap<SauDTO, WurfDTO>();
    /**
     * Built in fillFields and shared by the first comment spinner of every row; position 0 holds
     * an empty KommentarDTO that stands for no comment.
     */
    ArrayAdapter<KommentarDTO> kommentarAdapter;
    ArrayAdapter<KommentarDTO> kommentarAnoAdapter;
    private int mode;
    /**
     * Day and month only; used for row dates and the group date label.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM");
    /**
     * Only looked up in ABSETZEN mode, so it stays null in ABFERKELN mode.
     */
    private Button grpDatum = null;
    /**
     * Set only when a group date passes every Sau's check without warning or error; it prefills
     * the group date picker.
     */
    private Date gruppenDatum = null;
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();	    	
    	int rsId = R.layout.action_bar_default;		
    	actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(rsId);
	    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The extra is unboxed from Integer, so a start without a "mode" extra fails here with a
        // NullPointerException.
        this.mode = (Integer)getIntent().getExtras().get("mode");
        if(this.mode == MODE_ABFERKELN) {
        	setContentView(R.layout.activity_gruppenabferkeln);        	
        } else {        	
        	setContentView(R.layout.activity_gruppenabsetzen);
        	// The group date button exists only in the ABSETZEN layout.
        	this.grpDatum = (Button)findViewById(R.id.grpDatum);        	
        }
        ButtonListener buttonListener = new ButtonListener();
        this.cancelButton=(ImageButton)findViewById(R.id.cancelButton);
        this.cancelButton.setOnClickListener(buttonListener);
        this.okButton=(ImageButton)findViewById(R.id.okButton);
        this.okButton.setOnClickListener(buttonListener);
        this.notizButton = (ImageButton)findViewById(R.id.noteButton);
        this.notizButton.setOnClickListener(buttonListener);
        TextView tv = (TextView)findViewById(R.id.fieldTitle);
        
        if(this.mode == MODE_ABFERKELN) {
        	tv.setText(R.string.title_activity_abferkeln);
        } else {
        	tv.setText(R.string.title_activity_absetzen); 
        	this.grpDatum.setOnClickListener(buttonListener);
        }
        this.serverState = (ImageView)findViewById(R.id.serverState);
        this.connectivityReceiver = new ConnectivityReceiver(this);
        new ProjekteUtil(this, 1, 1); 
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {    	
    	super.onActivityResult(requestCode, resultCode, data);
    	// Request code 99 is the one used by the details entry of DropDownListener; on OK the
    	// WurfDTO edited there replaces the map entry and the row at that Sau's position is
    	// redrawn.
    	if(requestCode == 99 && resultCode == Activity.RESULT_OK) {
    		this.mapWuerfe.put(DataUtil.getCurrentSau(), DataUtil.getCurrentWurf());
    		this.refreshRow(this.selectedSauen.indexOf(DataUtil.getCurrentSau()));
    	}
    	// The DataUtil current values are cleared for every result of request 99, cancel included,
    	// so the next details call starts only from what DropDownListener sets.
    	if(requestCode == 99) {
    		DataUtil.setCurrentSau(null);
    		DataUtil.setCurrentBelegung(null);
    		DataUtil.setCurrentWurf(null);
    	}
	}
    
    @Override
	protected void onResume() {
		super.onResume();
		// Rows are built only on the first resume; later resumes, such as the return from the
		// details screen, keep the rows and the edits in mapWuerfe.
		if(this.selectedSauen == null) {
			this.fillFields();
		}
        // Registered on every resume and unregistered in onStop.
        LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver,
    			new IntentFilter("com.dorrarel.spmobile.serverState"));
        // Starts a server check whose outcome is expected back through the broadcast registered
        // just above.
        new ServerStateTask().execute(getBaseContext());
	}
    
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the registration in onResume.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityReceiver);		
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
		// Green LED for a reachable server; serverGoneOffline sets the red one.
		serverState.setImageResource(R.drawable.ledgreen);
		
	}

	
	public void serverGoneOffline() {
		serverState.setImageResource(R.drawable.ledred);
	}
	
	private void fillFields() {
		// The category numbers differ by mode and pick which KommentarDTOs loadKommentare returns
		// for the first comment spinner.
		List<Integer> kategorien = new ArrayList<Integer>();
		if(this.mode == MODE_ABFERKELN) {
			kategorien.add(2);
			kategorien.add(3);
			kategorien.add(4);			
		} else {
			kategorien.add(5);
			kategorien.add(4);
		}
		Long projektId = null;
		// The project is the first one returned for today's date; with none, projektId stays null
		// and is passed on as is.
		ProjektListeDTO projekte = DataUtil.getProjekte(new Date());
		if(projekte != null && !projekte.getProjekte().isEmpty()) {
			projektId = ((ProjektDTO) projekte.getProjekte().get(0)).getId();
		}
		if(this.mode == MODE_ABFERKELN) {
			KommentarListeDTO kommentare = DataUtil.loadKommentare(kategorien, projektId);
			// The blank entry at position 0 lets the user clear a comment; the selection listeners
			// treat its null id as no comment, and refreshRow selects position 0 when none is
			// stored.
			kommentare.add(0, new KommentarDTO());
			kommentarAdapter = new ArrayAdapter<KommentarDTO>(this, R.layout.simple_spinner_item_small, kommentare);
		} else {
			KommentarListeDTO kommentare = DataUtil.loadKommentare(kategorien, projektId);
			kommentare.add(0, new KommentarDTO());
			kommentarAdapter = new ArrayAdapter<KommentarDTO>(this, R.layout.simple_spinner_item_small, kommentare);
		}
		
		// A separate adapter, loaded with category 6, feeds the anomaly comment spinner of every
		// row.
		List<Integer> katAno = new ArrayList<Integer>();
		katAno.add(6);
		KommentarListeDTO kommentare = DataUtil.loadKommentare(katAno, projektId);
		kommentare.add(0, new KommentarDTO());
		kommentarAnoAdapter = new ArrayAdapter<KommentarDTO>(this, R.layout.simple_spinner_item_small, kommentare);
		
		LinearLayout lst = (LinearLayout)findViewById(R.id.lstWuerfe);
    	int index = 0;
    	// The intent list is read only once; later calls keep the list as trimmed by deletes and
    	// by CallbackHandler.
    	if(this.selectedSauen == null) {
    		this.selectedSauen = (List<SauDTO>)getIntent().getExtras().getSerializable("data");
    	}
    	for(SauDTO sau : selectedSauen) {
    		LinearLayout inflated = null;
    		ItemHolder holder = null;
    		// A missing WurfDTO means this Sau has no row yet, so a row is inflated and a WurfDTO
    		// created; otherwise the existing row at the same position is reused.
    		if(this.mapWuerfe.get(sau) == null) {
	    		if(this.mode == MODE_ABFERKELN) {
	    			inflated = (LinearLayout)this.getLayoutInflater().inflate(R.layout.item_gruppenabferkeln, null);
	    		} else {
	    			inflated = (LinearLayout)this.getLayoutInflater().inflate(R.layout.item_gruppenabsetzen, null);
	    		}
	    				    	
		    	holder = new ItemHolder();
		    	holder.itmSauNr = (TextView)inflated.findViewById(R.id.itmSaunr);
		    	holder.itmWurfNr = (TextView)inflated.findViewById(R.id.itmWurfNr);
		    	if(this.mode == MODE_ABFERKELN) {
		    		holder.itmDatum = (Button)inflated.findViewById(R.id.itmDatum);
			    	holder.itmLebend = (EditText)inflated.findViewById(R.id.itmLebend);
			    	holder.itmTot = (EditText)inflated.findViewById(R.id.itmTot);
			    	holder.itmMumifiziert = (EditText)inflated.findViewById(R.id.itmMumifiziert);
			    	holder.itmMaennlich = (EditText)inflated.findViewById(R.id.itmMaennlich);
		    	} else {
		    		holder.itmLebendRO = (TextView)inflated.findViewById(R.id.itmLebendRO);
		    		holder.itmAnzahlAbs = (EditText)inflated.findViewById(R.id.itmAnzahlAbs);
		    	}
		    	holder.itmVersPlus = (EditText)inflated.findViewById(R.id.itmVersetztPlus);
		    	holder.itmVersMinus = (EditText)inflated.findViewById(R.id.itmVersetztMinus);
		    	
		    	if(this.mode == MODE_ABFERKELN) {
		    		holder.itmKommentarAbf1 = (Spinner)inflated.findViewById(R.id.itmKommentarAbf1);		    		
		    		holder.itmKommentarAbf1.setAdapter(kommentarAdapter);
		    	} else {
		    		holder.itmKommentarAbs1 = (Spinner)inflated.findViewById(R.id.itmKommentarAbs1);		    		
		    		holder.itmKommentarAbs1.setAdapter(kommentarAdapter);
		    	}
		    	holder.itmAnomalien = (EditText)inflated.findViewById(R.id.itmAnomalien);
		    	holder.itmKommentarAno = (Spinner)inflated.findViewById(R.id.itmKommentarAno);
		    	holder.itmKommentarAno.setAdapter(this.kommentarAnoAdapter);
		    	holder.itmDetails = (Button)inflated.findViewById(R.id.itmDetail);
		    	holder.itmSauNr.setText(sau.getSaunr());
		    	holder.itmWurfNr.setText(sau.getWurfNr().toString());
		    	// The holder and the position are both kept on the row view; MyOnFocusListener and
		    	// refreshRow find the holder through the child at a given index.
		    	inflated.setTag(R.id.TAG_HOLDER, holder);
	    		inflated.setTag(R.id.TAG_INDEX, index);
		    	lst.addView(inflated);
		    	// A new ABFERKELN WurfDTO gets an empty anomaly list and a default date 115 days
		    	// after the last Belegung date, e.g. Belegung on day 0 gives datumAbf on day 115.
		    	if(this.mode == MODE_ABFERKELN) {
	    			WurfDTO wurf = new WurfDTO();
	    			wurf.setSauId(sau.getId());
	    			wurf.setSauNr(sau.getSaunr());
	    			wurf.setAnomalien(new AnomalieListeDTO());
	    			wurf.setDatumAbf(DateUtil.addDays(sau.getLetztesBelegungsDatum(), 115));
	    			holder.itmDatum.setText(dateFormat.format(wurf.getDatumAbf()));
	    			this.mapWuerfe.put(sau, wurf);
	    		} else {
	    			// ABSETZEN starts from the stored WurfDTO of that Sau number; an empty anomaly
	    			// list is ensured because refreshRow and the listeners call getAnomalien()
	    			// without a null check.
	    			WurfDTO wurf = DataUtil.getWurfBySauNr(sau.getSaunr());
	    			if(wurf.getAnomalien() == null) {
	    				wurf.setAnomalien(new AnomalieListeDTO());
	    			}
	    			this.mapWuerfe.put(sau, wurf);
	    		}			
    		} else {
    			// Reuse relies on the child at this index being this Sau's row; the index tag is
    			// rewritten because deletions shift positions.
    			LinearLayout ll = (LinearLayout)lst.getChildAt(index);
    			holder = (ItemHolder)ll.getTag(R.id.TAG_HOLDER);
    			ll.setTag(R.id.TAG_INDEX, index);
    		}
	    	
	    	// ABSETZEN rows are filled from the loaded WurfDTO here; new ABFERKELN rows have only
	    	// their date set above.
	    	if(this.mode == MODE_ABSETZEN) {
	    		this.refreshRow(index);
	    	}
	    	
	    	// One focus listener per row serves all its EditTexts and tells them apart by view id;
	    	// listeners are reattached on every call so they carry the current index.
	    	MyOnFocusListener myOnFocusListener = new MyOnFocusListener(index);
	    	
	    	if(this.mode == MODE_ABFERKELN) {
	    		// The button carries its row index in its tag, which the click handler reads back.
	    		holder.itmDatum.setTag(index);
		    	holder.itmDatum.setOnClickListener(new View.OnClickListener() {		    		
					public void onClick(View v) {
						int index = (Integer)v.getTag();
						WurfDTO wurf = mapWuerfe.get(selectedSauen.get(index));
						Calendar cal = Calendar.getInstance();
						if(mode == MODE_ABFERKELN) {
							if(wurf.getDatumAbf() != null) {
								cal.setTime(wurf.getDatumAbf());				
							}
						} else {
							if(wurf.getDatumAbs() != null) {
								cal.setTime(wurf.getDatumAbs());
							}
						}			
						// The picker opens on the stored date or, without one, on today;
						// Calendar.DATE is the day of month.
						new DatePickerDialog(GruppenWurfActivity.this, new DateListener(index), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE)).show();
					}
		    		
				});
		    	
		    	// ABFERKELN rows edit the counts directly; ABSETZEN rows edit only itmAnzahlAbs
		    	// among the count fields.
		    	holder.itmLebend.setOnFocusChangeListener(myOnFocusListener);
		    	holder.itmTot.setOnFocusChangeListener(myOnFocusListener);
		    	holder.itmMumifiziert.setOnFocusChangeListener(myOnFocusListener);
		    	holder.itmMaennlich.setOnFocusChangeListener(myOnFocusListener);
		    	
	    	} else {
	    		holder.itmAnzahlAbs.setOnFocusChangeListener(myOnFocusListener);
	    	}
	    	
	    	holder.itmVersPlus.setOnFocusChangeListener(myOnFocusListener);
	    	holder.itmVersMinus.setOnFocusChangeListener(myOnFocusListener);
	    	holder.itmAnomalien.setOnFocusChangeListener(myOnFocusListener);
	    	if(this.mode == MODE_ABFERKELN) {
	    		holder.itmKommentarAbf1.setOnItemSelectedListener(new Kommentar1SelectedListener(index));
	    	} else {
	    		holder.itmKommentarAbs1.setOnItemSelectedListener(new Kommentar1SelectedListener(index));
	    	}	    	
	    	holder.itmKommentarAno.setOnItemSelectedListener(new KommentarAnoSelectedListener(index));
	    	// The details button opens the popup with delete and details entries for this row.
	    	holder.itmDetails.setOnClickListener(new DropDownListener(index));
	    	index++;
    	}
	}
	
	/**
	 * Returns as soon as the first validation is started; the outcome is shown later by
	 * ValidationResultHandler.
	 */
	private void speichern() throws BusinessException {
		new ValidationResultHandler().startValidation();		
	}
	
	/**
	 * Runs the validations one after another: next() is only called again from handleMessage, so
	 * the chain moves to the next Sau only when a message reaches this handler.
	 */
	class ValidationResultHandler extends Handler {
		String strErrors = "";
		SauDTO currentSau = null;
		Iterator<SauDTO> itSauen = null;
		/**
		 * Built with the activity's mode when the handler is created in speichern.
		 */
		WurfValidator validator = new WurfValidator(mode);
		public void startValidation() {
			itSauen = selectedSauen.iterator();
			next();
		}
		public void next() {
			if(itSauen.hasNext()) {
				currentSau = itSauen.next();
				WurfDTO wurf = mapWuerfe.get(currentSau);
				validator.validate(GruppenWurfActivity.this, wurf, this);
			} else {
				// After the last Sau, any collected errors are shown and nothing is saved;
				// otherwise all WurfDTOs are sent in one batch, in the map's iteration order
				// rather than screen order.
				if(!"".equals(strErrors)) {
					DialogUtil.showDialog(GruppenWurfActivity.this, strErrors);
				} else {
					new GruppenWurfPersistenceTask(GruppenWurfActivity.this, new CallbackHandler(), true).execute(new ArrayList(mapWuerfe.values()));
				}
			}
		}
		public void handleMessage(Message msg) {
			// what == 1 carries an error text under "msg"; any other message just moves on to the
			// next Sau.
			if(msg.what == 1) {
				Bundle bundle = msg.getData();
				this.addError((String)bundle.get("msg"));
			}
			next();
		}
		/**
		 * Joins errors with line breaks, e.g. "A" then "B" gives "A\nB".
		 */
		private void addError(String msg) {
			if(!"".equals(strErrors)) {
				strErrors = strErrors + "\n";
			}
			strErrors = strErrors + msg;
		}
	}
	
	class CallbackHandler extends Handler {
		public void handleMessage(Message msg) {
			
			// what == 1 carries the persisted WurfDTOs under "data"; each Sau whose number is
			// absent from that list loses its row and its map entry.
			if(msg.what == 1) {
				LinearLayout lst = (LinearLayout)findViewById(R.id.lstWuerfe);
				Bundle bundle = msg.getData();
				List<WurfDTO> persistedWuerfe = (List<WurfDTO>) bundle.get("data");
				// Each removal shifts the later rows up by one, so the view index is the list
				// index minus the rows removed so far; e.g. with Sauen at 0, 1 and 2 and only 1
				// found, child 0 is removed, then child 2 - 1 = 1.
				int removed = 0;
				for(SauDTO sau : selectedSauen) {
					boolean found = false;
					for(WurfDTO w : persistedWuerfe) {
						// Matched by Sau number, not by object.
						if(sau.getSaunr().equals(w.getSauNr())) {
							found = true;
							break;
						}
					}
					if(!found) {
						mapWuerfe.remove(sau);
						lst.removeViewAt(selectedSauen.indexOf(sau) - removed);
						removed++;
					}
				}
				// The list keeps the screen order of the remaining sows, and fillFields re-binds
				// the existing rows by position.
				selectedSauen = new ArrayList(selectedSauen);
				selectedSauen.retainAll(mapWuerfe.keySet());
				// Every remaining Sau still has a map entry, so fillFields inflates nothing and
				// only rewrites index tags and listeners.
				fillFields();
			}
		}
	} 
	
	private void validateAbferkelDatum(SauDTO sau, WurfDTO wurf, Date date) throws BusinessException {
		// Date.compareTo returns 1 when the last Belegung date lies after the chosen date; that
		// case only shows an error and leaves the WurfDTO unchanged.
		if(sau.getLetztesBelegungsDatum() != null && sau.getLetztesBelegungsDatum().compareTo(date) == 1) {
			String errorMsg = this.getString(R.string.error_abferkeln_datum_belegungsdatum, sau.getSaunr(), dateFormat.format(date), dateFormat.format(sau.getLetztesBelegungsDatum()));
			DialogUtil.showDialog(this, errorMsg);
		} else {
			// diff is measured against the date 115 days after the last Belegung; the warnings
			// show 115 + diff, e.g. diff -8 shows 107.
			Long diff = DateUtil.getDifferenceDays(date, DateUtil.addDays(sau.getLetztesBelegungsDatum(), 115));
			
			// Only the positive button stores the date and redraws the row; cancelling leaves the
			// previous date, which the row already shows again since DateListener refreshes it
			// right after this method returns.
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
			        switch (which){
			        case DialogInterface.BUTTON_POSITIVE:
			        	wurf.setDatumAbf(date);
			        	refreshRow(selectedSauen.indexOf(sau));
			            break;
			        }
			    }
			};
			
			// The accepted window is -6 to 5 days; e.g. diff -6 or 5 is stored at once, diff -7 or
			// 6 first asks for confirmation.
			if(diff < -6) {
				// negative difference and smaller than minus 6 days?
				
				String warningMsg = this.getString(R.string.warning_abferkeln_datum_kl109, 115 + diff);
				AlertDialog.Builder builder = DialogUtil.prepareDialog(this, warningMsg, dialogClickListener);
				builder.setNegativeButton(getString(R.string.button_cancel), dialogClickListener);
				builder.create().show();
			} else if (diff > 5) {
				// positive difference and bigger than 5 days?
				
				String warningMsg = this.getString(R.string.warning_abferkeln_datum_gr120, 115 + diff);
				AlertDialog.Builder builder = DialogUtil.prepareDialog(this, warningMsg, dialogClickListener);
				builder.setNegativeButton(getString(R.string.button_cancel), dialogClickListener);
				builder.create().show();
			} else {
				// Inside the window the date is stored without a dialog; DateListener redraws the
				// row afterwards.
				wurf.setDatumAbf(date);
			}
		}
	}
	
	
	private void validateAbsetzDatum(SauDTO sau, WurfDTO wurf, Date date) throws BusinessException, WarningException {
		// A chosen date before the last Abferkel date is a BusinessException; every rejecting path
		// also clears datumAbs first.
		if(sau.getLetztesAbferkelDatum() != null && sau.getLetztesAbferkelDatum().compareTo(date) == 1) {
			Object[] params = {sau.getSaunr() , DateFormat.getDateFormat(getApplicationContext()).format(date), DateFormat.getDateFormat(getApplicationContext()).format(sau.getLetztesAbferkelDatum())};
			String errorMsg = this.getString(R.string.error_absetzen_datum_abferkeldatum, params);
			wurf.setDatumAbs(null);
			throw new BusinessException(errorMsg);
		} else {
			// The target is the last Abferkel date plus the configured "absetzIntervall" days; a
			// setting that is not an integer makes Integer.parseInt throw NumberFormatException.
			Long diff = DateUtil.getDifferenceDays(date, DateUtil.addDays(sau.getLetztesAbferkelDatum(), Integer.parseInt(Configuration.get("absetzIntervall"))));
			// Up to 10 days either side is accepted; e.g. diff -12 raises a warning showing 12
			// days, diff 10 is accepted.
			if(diff < -10) {
				Object[] params = {sau.getSaunr(), diff * -1};
				String warningMsg = this.getString(R.string.warning_absetzten_kleiner_intervall, params);
				wurf.setDatumAbs(null);
				throw new WarningException(warningMsg);
			} else if(diff > 10) {
				Object[] params = {sau.getSaunr(), diff};
				String warningMsg = this.getString(R.string.warning_absetzten_groesser_intervall, params);
				wurf.setDatumAbs(null);
				throw new WarningException(warningMsg);
			} else {
				wurf.setDatumAbs(date);		
				// Writes the group label in the system date format; GrpDateListener replaces it
				// with the dd.MM form when no Sau raised a warning or error.
				this.grpDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(wurf.getDatumAbs()));
			}
		}
	}
	
	/**
	 * Copies one WurfDTO into its row: null values clear the field, and each comment spinner
	 * selects the stored KommentarDTO via ArrayAdapter.getPosition, which matches by equals, or
	 * position 0 without one.
	 */
	private void refreshRow(int index) {
		LinearLayout lst = (LinearLayout)findViewById(R.id.lstWuerfe);
		LinearLayout ll = (LinearLayout)lst.getChildAt(index);		
		ItemHolder holder = (ItemHolder)ll.getTag(R.id.TAG_HOLDER);		
		WurfDTO wurf = this.mapWuerfe.get(this.selectedSauen.get(index));
    	if(this.mode == MODE_ABFERKELN) {	    		
    		if(wurf.getDatumAbf() != null) {
    			holder.itmDatum.setText(dateFormat.format(wurf.getDatumAbf()));
    		} else {
    			holder.itmDatum.setText(null);
    		}			        		
    		if(wurf.getTot() != null) {
				holder.itmTot.setText(wurf.getTot().toString());
			} else {
				holder.itmTot.setText(null);
			}
    		if(wurf.getMumifiziert() != null) {
    			holder.itmMumifiziert.setText(wurf.getMumifiziert().toString());
    		} else {
    			holder.itmMumifiziert.setText(null);
    		}
    		if(wurf.getMaennlich() != null) {
    			holder.itmMaennlich.setText(wurf.getMaennlich().toString());
    		} else {
    			holder.itmMaennlich.setText(null);
    		}
    		if(wurf.getKommentarAbf1() != null && wurf.getKommentarAbf1().getId() != null) {
    			holder.itmKommentarAbf1.setSelection(((ArrayAdapter<KommentarDTO>)holder.itmKommentarAbf1.getAdapter()).getPosition(wurf.getKommentarAbf1()));
    		} else {
    			holder.itmKommentarAbf1.setSelection(0);
    		}
    	} else {
    		// In ABSETZEN mode the count is recomputed from the WurfDTO on every refresh, so a
    		// value typed into itmAnzahlAbs is replaced by the computed one.
    		wurf.setAnzahlAbs(WurfValidator.errechneAnzahlAbs(wurf));
	    	holder.itmAnzahlAbs.setText(wurf.getAnzahlAbs().toString());
	    	if(wurf.getKommentarAbs1() != null && wurf.getKommentarAbs1().getId() != null) {
	    		holder.itmKommentarAbs1.setSelection(((ArrayAdapter<KommentarDTO>)holder.itmKommentarAbs1.getAdapter()).getPosition(wurf.getKommentarAbs1()));
	    	} else {
	    		holder.itmKommentarAbs1.setSelection(0);
	    	}
    	}
    	// Lebend is an editable field in ABFERKELN rows and a read-only text in ABSETZEN rows.
    	if(wurf.getLebend() != null) {
    		if(this.mode == MODE_ABFERKELN) {
    			holder.itmLebend.setText(wurf.getLebend().toString());
    		} else {
    			holder.itmLebendRO.setText(wurf.getLebend().toString());
    		}    		
    	} else {
    		if(this.mode == MODE_ABFERKELN) {
    			holder.itmLebend.setText(null);
    		} else {
    			holder.itmLebendRO.setText(null);
    		}
    	}
    	if(wurf.getVersetztPlus() != null) {
    		holder.itmVersPlus.setText(wurf.getVersetztPlus().toString());
    	} else {
    		holder.itmVersPlus.setText(null);
    	}
    	if(wurf.getVersetztMinus() != null) {
    		holder.itmVersMinus.setText(wurf.getVersetztMinus().toString());
    	} else {
    		holder.itmVersMinus.setText(null);
    	}
    	// A row shows and edits only the first anomaly entry.
    	if(!wurf.getAnomalien().isEmpty() && wurf.getAnomalien().get(0).getStk() != null) {
    		holder.itmAnomalien.setText(wurf.getAnomalien().get(0).getStk().toString());
    	} else {
    		holder.itmAnomalien.setText(null);
    	}
    	if(!wurf.getAnomalien().isEmpty() && wurf.getAnomalien().get(0).getKommentar() != null && wurf.getAnomalien().get(0).getKommentar().getId() != null) {
    		holder.itmKommentarAno.setSelection(((ArrayAdapter<KommentarDTO>)holder.itmKommentarAno.getAdapter()).getPosition(wurf.getAnomalien().get(0).getKommentar()));
    	} else {
    		holder.itmKommentarAno.setSelection(0);
    	}
	}
	
	private void refreshList() {
		// Redraws every row; GrpDateListener uses it after a group date changes all WurfDTOs.
		for(int i = 0; i < this.selectedSauen.size(); i++) {
			refreshRow(i);
		}
	}
	
	/**
	 * Applies one Absetz date to every Sau and reports all rejections together.
	 */
	private class GrpDateListener implements DatePickerDialog.OnDateSetListener {
		
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			final Calendar calNow = Calendar.getInstance();
			calNow.set(Calendar.YEAR, year);
			calNow.set(Calendar.MONTH, monthOfYear);
			calNow.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			// HOUR is the 12-hour field, so HOUR 0 together with AM_PM AM gives midnight, letting
			// day differences work on whole days.
			calNow.set(Calendar.HOUR, 0);
			calNow.set(Calendar.MINUTE, 0);
			calNow.set(Calendar.SECOND, 0);
			calNow.set(Calendar.MILLISECOND, 0);
			calNow.set(Calendar.AM_PM, Calendar.AM);
			
			String warnings = "";
			String errors = "";
			
			// Each Sau is checked on its own; a warning or error clears that Sau's datumAbs and
			// adds its message, while the loop goes on with the rest.
			for(int i = 0; i < selectedSauen.size(); i++) {
				try {
					SauDTO sau = selectedSauen.get(i);
					WurfDTO wurf = mapWuerfe.get(sau);					
					validateAbsetzDatum(sau, wurf, calNow.getTime());					
					mapWuerfe.get(selectedSauen.get(i)).setDatumAbs(calNow.getTime());					
				} catch (WarningException e) {
					mapWuerfe.get(selectedSauen.get(i)).setDatumAbs(null);
					if(!"".equals(warnings)) {
						warnings = warnings + "\n";
					}
					warnings = warnings + e.getMessage();
				} catch (BusinessException e) {
					mapWuerfe.get(selectedSauen.get(i)).setDatumAbs(null);
					if(!"".equals(errors)) {
						errors = errors + "\n";
					}
					errors = errors + e.getMessage();
				}
			}
			refreshList();
			// When any warning was raised, one dialog decides for all: confirming writes calNow
			// into every WurfDTO and sets the label, cancelling clears the date in every WurfDTO
			// and the label.
			if(!"".equals(warnings)) {				
				DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which){
				        case DialogInterface.BUTTON_POSITIVE:
				        	grpDatum.setText(dateFormat.format(calNow.getTime()));
				        	for(int i = 0; i < selectedSauen.size(); i++) {
				        		SauDTO sau = selectedSauen.get(i);
								mapWuerfe.get(sau).setDatumAbs(calNow.getTime());
							}
				            break;
				        case DialogInterface.BUTTON_NEGATIVE:
				        	grpDatum.setText(null);
				        	for(int i = 0; i < selectedSauen.size(); i++) {
				        		SauDTO sau = selectedSauen.get(i);
								mapWuerfe.get(sau).setDatumAbs(null);
							}
				            break;
				        }
				        dialog.dismiss();
				    }
				};
				AlertDialog.Builder builder = DialogUtil.prepareDialog(GruppenWurfActivity.this, warnings, dialogListener);
				builder.setNegativeButton(getString(R.string.button_cancel), dialogListener);
				builder.create().show();				
			} else {
				// Errors alone are shown as a message; with neither warnings nor errors the date
				// becomes the group date.
				if(!"".equals(errors)) {
					DialogUtil.showDialog(GruppenWurfActivity.this, errors);
				} else {
					grpDatum.setText(dateFormat.format(calNow.getTime()));
					gruppenDatum = calNow.getTime();
				}
			}		
		}
	}
	
	/**
	 * Handles the date picker of one ABFERKELN row, given by the index captured when the row's
	 * listeners were attached.
	 */
	private class DateListener implements DatePickerDialog.OnDateSetListener	{		
		private int index = 0;
		
		public DateListener(int index) {
			this.index = index;
		}
		
		/**
		 * Any exception from the checks is logged and shown as a dialog instead of leaving the
		 * listener.
		 */
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			try {
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.YEAR, year);
				cal.set(Calendar.MONTH, monthOfYear);
				cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				cal.set(Calendar.HOUR, 0);
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MILLISECOND, 0);
				cal.set(Calendar.AM_PM, Calendar.AM);
				
				WurfDTO wurf = mapWuerfe.get(selectedSauen.get(index));
				validateAbferkelDatum(selectedSauen.get(index), wurf, cal.getTime());
				refreshRow(index);
			} catch(Exception e) {				
				Log.d(TAG, "error setting date", e);
				DialogUtil.showDialog(GruppenWurfActivity.this, e.getMessage());
			}
		}
	}
	
	/**
	 * Stores the anomaly comment of one row in the first AnomalieDTO of its WurfDTO.
	 */
	public class KommentarAnoSelectedListener implements AdapterView.OnItemSelectedListener {
		private int index;

		public KommentarAnoSelectedListener(int index) {
			super();
			this.index = index;
		}

		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// Clearing focus first commits a pending edit through MyOnFocusListener, so refreshRow
			// does not overwrite the typed text with an older value.
			if(GruppenWurfActivity.this.getCurrentFocus() != null) {
				GruppenWurfActivity.this.getCurrentFocus().clearFocus();
			}
			KommentarDTO k = (KommentarDTO)parent.getSelectedItem();
			// Acts only for a real comment that differs from the stored one, or for the blank
			// entry when one is stored; a selection that just reflects the stored value, as after
			// refreshRow's setSelection, changes nothing and triggers no further refresh.
			if(k.getId() != null && (
					(mapWuerfe.get(selectedSauen.get(index)).getAnomalien().isEmpty() || mapWuerfe.get(selectedSauen.get(index)).getAnomalien().get(0).getKommentar() == null || 
						!mapWuerfe.get(selectedSauen.get(index)).getAnomalien().get(0).getKommentar().equals(k)) 
					) 
					|| (k.getId() == null && (! mapWuerfe.get(selectedSauen.get(index)).getAnomalien().isEmpty() && mapWuerfe.get(selectedSauen.get(index)).getAnomalien().get(0).getKommentar() != null))

			) {
				// The first AnomalieDTO is created on demand so the comment has somewhere to go.
				if(mapWuerfe.get(selectedSauen.get(index)).getAnomalien().isEmpty()) {
					mapWuerfe.get(selectedSauen.get(index)).getAnomalien().add(new AnomalieDTO());
				}
				if(k.getId() != null) {
					mapWuerfe.get(selectedSauen.get(index)).getAnomalien().get(0).setKommentar(k);
				} else {
					mapWuerfe.get(selectedSauen.get(index)).getAnomalien().get(0).setKommentar(null);
				}
				refreshRow(index);
			}
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
	
	/**
	 * Same change check as the anomaly listener, applied to KommentarAbf1 in ABFERKELN mode and
	 * KommentarAbs1 in ABSETZEN mode.
	 */
	public class Kommentar1SelectedListener implements AdapterView.OnItemSelectedListener {
		private int index;

		public Kommentar1SelectedListener(int index) {
			super();
			this.index = index;
		}

		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			if(GruppenWurfActivity.this.getCurrentFocus() != null) {
				GruppenWurfActivity.this.getCurrentFocus().clearFocus();
			}
			KommentarDTO k = (KommentarDTO)parent.getSelectedItem();
			if(mode == MODE_ABFERKELN) {
			
				if(
						(k.getId() != null && ((mapWuerfe.get(selectedSauen.get(index)).getKommentarAbf1() == null) || 
							!mapWuerfe.get(selectedSauen.get(index)).getKommentarAbf1().equals(k)))
						||
						(k.getId() == null && (mapWuerfe.get(selectedSauen.get(index)).getKommentarAbf1() != null))
	
					) {
					if(k.getId() != null) {
						mapWuerfe.get(selectedSauen.get(index)).setKommentarAbf1(k);
					} else {
						mapWuerfe.get(selectedSauen.get(index)).setKommentarAbf1(null);
					}
					refreshRow(index);
				}
			} else {
				if(
						(k.getId() != null && ((mapWuerfe.get(selectedSauen.get(index)).getKommentarAbs1() == null) || 
							!mapWuerfe.get(selectedSauen.get(index)).getKommentarAbs1().equals(k)))
						||
						(k.getId() == null && (mapWuerfe.get(selectedSauen.get(index)).getKommentarAbs1() != null))
	
					) {
					if(k.getId() != null) {
						mapWuerfe.get(selectedSauen.get(index)).setKommentarAbs1(k);
					} else {
						mapWuerfe.get(selectedSauen.get(index)).setKommentarAbs1(null);
					}
					refreshRow(index);
				}
			}
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
	
	/**
	 * Row popup holding a fixed index, which stays valid only until fillFields reattaches the
	 * listeners.
	 */
	public class DropDownListener implements View.OnClickListener {
		private final int index;
		
		public DropDownListener(int index) {
			this.index = index;			
		}
		
		public void onClick(View v) {				
			PopupMenu popup = new PopupMenu(getApplicationContext(), v);
			MenuInflater inflater = popup.getMenuInflater();
			inflater.inflate(R.menu.gruppenbuchung, popup.getMenu());
			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				public boolean onMenuItemClick(MenuItem item) {
					if(item.getItemId() == R.id.item_delete) {
						LinearLayout lst = (LinearLayout)GruppenWurfActivity.this.findViewById(R.id.lstWuerfe);
						// The map entry is removed before the list entry because it is looked up
						// through selectedSauen.get(index); fillFields then rewrites the indices
						// of the rows that moved up.
						lst.removeViewAt(index);
						mapWuerfe.remove(selectedSauen.get(index));
						selectedSauen.remove(index);
						fillFields();
					} else if(item.getItemId() == R.id.item_details) {
						// The Sau and WurfDTO are handed to the detail activity through DataUtil,
						// and its result comes back to onActivityResult under request code 99.
						DataUtil.setCurrentSau(selectedSauen.get(index));
						if(mode == MODE_ABFERKELN) {
							DataUtil.setCurrentWurf(mapWuerfe.get(selectedSauen.get(index)));
							Intent intent = new Intent(getApplicationContext(), AbferkelnActivity.class);
							intent.putExtra("mode", 2);
					        startActivityForResult(intent, 99);
						} else {
							DataUtil.setCurrentWurf(mapWuerfe.get(selectedSauen.get(index)));
							Intent intent = new Intent(getApplicationContext(), AbsetzenActivity.class);
							intent.putExtra("mode", 2);
					        startActivityForResult(intent, 99);
						}
					}
					// Every item counts as handled.
					return true;
				}
			});
			
			popup.show();
		}
	}
	
	/**
	 * Views of one row; fields that do not exist in the current mode's layout stay null, which
	 * MyOnFocusListener checks before comparing ids.
	 */
	class ItemHolder {
		TextView itmSauNr;
		TextView itmWurfNr;
		Button itmDatum;
		EditText itmLebend;
		TextView itmLebendRO;
		EditText itmTot;
		EditText itmAnzahlAbs;
		EditText itmMumifiziert;
		EditText itmMaennlich;
		EditText itmVersPlus;
		EditText itmVersMinus;
		Spinner itmKommentarAbf1;
		Spinner itmKommentarAbs1;
		EditText itmAnomalien;
		Spinner itmKommentarAno;
		Button itmDetails;
		
	}

	
	private class ButtonListener implements View.OnClickListener {
		public void onClick(View view) {
			try {
				// Dispatches by view id across the cancel, ok, note and group date buttons.
				if(view.getId() == cancelButton.getId()) {
					setResult(RESULT_CANCELED);
					finish();
				} else if(view.getId() == okButton.getId()){
					// Clearing focus first commits the field being edited into its WurfDTO, so
					// validation sees the latest input.
					View focus = GruppenWurfActivity.this.getCurrentFocus();
					if(focus != null) {
						focus.clearFocus();
					}
					speichern();
				} else if(view.getId() == notizButton.getId()) {							
					NotizUtil.showNotiz(GruppenWurfActivity.this);
				} else if(view.getId() == grpDatum.getId()) {
					Calendar cal = Calendar.getInstance();
					if(gruppenDatum != null) {
						cal.setTime(gruppenDatum);
					}
					new DatePickerDialog(GruppenWurfActivity.this, new GrpDateListener(), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE)).show();
				}
			} catch(BusinessException e) {
				DialogUtil.showDialog(GruppenWurfActivity.this, e.getMessage());
			} catch(Exception e) {
				Log.e(TAG, "error in buttonlistener", e);
				DialogUtil.showDialog(GruppenWurfActivity.this, e.getMessage());
			}
		}
	}
	
	/**
	 * Keeps a row's WurfDTO in step with its EditTexts: on focus loss it stores the parsed number,
	 * or null for blank input, and on focus gain it selects the text.
	 */
	public class MyOnFocusListener implements View.OnFocusChangeListener {
		int index = 0;
		
		public MyOnFocusListener(int index) {
			this.index = index;			
		}
		
		public void onFocusChange(View v, boolean hasFocus) {
			LinearLayout lst = (LinearLayout)GruppenWurfActivity.this.findViewById(R.id.lstWuerfe);
	    	LinearLayout ll = (LinearLayout)lst.getChildAt(index);    
	    				
    		ItemHolder holder = (ItemHolder)ll.getTag(R.id.TAG_HOLDER);
    		if(!hasFocus) {
				try {
					// Every view this listener is attached to is an EditText; ids are the same
					// across rows, but the row is fixed by index and each field in a row has its
					// own id.
					EditText textView = (EditText)v;						
					WurfDTO wurf = mapWuerfe.get(selectedSauen.get(index));
					
					if(holder.itmLebend != null && (v.getId() == holder.itmLebend.getId())) {
						if(textView.getText() != null && !"".equals(textView.getText().toString().trim())) {
							wurf.setLebend(NumberUtil.getInteger(textView));
						} else {
							wurf.setLebend(null);
						}
					} else if(holder.itmTot != null && (v.getId() == holder.itmTot.getId())) {
						if(textView.getText() != null && !"".equals(textView.getText().toString().trim())) {
							wurf.setTot(NumberUtil.getInteger(textView));
						} else {
							wurf.setTot(null);
						}
					} else if (holder.itmMumifiziert != null && (v.getId() == holder.itmMumifiziert.getId())) {
						if(textView.getText() != null && !"".equals(textView.getText().toString().trim())) {
							wurf.setMumifiziert(NumberUtil.getInteger(textView));
						} else {
							wurf.setMumifiziert(null);
						}
					} else if (holder.itmMaennlich != null && (v.getId() == holder.itmMaennlich.getId())) {
						if(textView.getText() != null && !"".equals(textView.getText().toString().trim())) {
							wurf.setMaennlich(NumberUtil.getInteger(textView));				   				
						} else {
							wurf.setMaennlich(null);
						}
					} else if(holder.itmVersPlus != null && (v.getId() == holder.itmVersPlus.getId())) {
						if(textView.getText() != null && !"".equals(textView.getText().toString().trim())) {
							wurf.setVersetztPlus(NumberUtil.getInteger(textView));						
						} else {
							wurf.setVersetztPlus(null);
						}
					} else if(holder.itmVersMinus != null && (v.getId() == holder.itmVersMinus.getId())) {
						if(textView.getText() != null && !"".equals(textView.getText().toString().trim())) {
							wurf.setVersetztMinus(NumberUtil.getInteger(textView));
						} else {
							wurf.setVersetztMinus(null);
						}
					} else if(holder.itmAnomalien != null && (v.getId() == holder.itmAnomalien.getId())) {
						if(textView.getText() != null && !"".equals(textView.getText().toString().trim())) {
							// A count creates the first AnomalieDTO if needed; clearing the field
							// keeps that entry and its comment, setting only Stk to null.
							if(wurf.getAnomalien().isEmpty()) {
								wurf.getAnomalien().add(new AnomalieDTO());
							}
		    				wurf.getAnomalien().get(0).setStk(NumberUtil.getInteger(textView));
						} else {
							if(!wurf.getAnomalien().isEmpty()) {
								wurf.getAnomalien().get(0).setStk(null);
							}
						}
					} else if (holder.itmAnzahlAbs != null && (v.getId() == holder.itmAnzahlAbs.getId())) {
						if(textView.getText() != null && !"".equals(textView.getText().toString().trim())) {
							wurf.setAnzahlAbs(NumberUtil.getInteger(textView));
						} else {
							wurf.setAnzahlAbs(null);
						}
					}
				} catch(Exception e) {
					// A parse failure from NumberUtil is shown as a dialog and leaves the WurfDTO
					// field as it was.
					DialogUtil.showDialog(GruppenWurfActivity.this, e.getMessage());
				}
			} else {
				EditText dateField = (EditText)v;
				if(dateField.getText() != null) {
					String date = dateField.getText().toString();
					if(date.length() > 0) {
						// Selecting the whole text lets the next typing replace the value.
						dateField.setSelection(0, date.length());						
					}
				}
			}
	    	
		}		
	}

	@Override
	public void writeHistory(Object o) throws BusinessException {
	}
}
