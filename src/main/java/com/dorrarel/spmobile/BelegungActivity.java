/*
 * Lets the user edit one belegung record for the current Sau, or only the Eber and the date of a
 * vkSau (Einzeltier). In onResume, loadBelegung runs while belegung is still null. It takes the
 * current belegung, else the current Einzeltier, else a new BelegungDTO, and fills the form in one
 * of two layouts. The Eber listeners keep a validity flag that must be true before saving, and
 * DateListener checks a picked date against the Sau's stored dates before taking it. The OK button
 * validates through assignDataToObject, then either starts a persistence task or, in group mode,
 * hands the belegung back to the caller. A ConnectivityReceiver, registered in onResume and
 * unregistered in onStop, drives the server state LED.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrarel.spmobile.common.BelegungPersistenceTask;
import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.common.ConnectivityReceiver;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DateUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.IServerStateListener;
import com.dorrarel.spmobile.common.KarteikartenUtil;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.NumberUtil;
import com.dorrarel.spmobile.common.ProjekteUtil;
import com.dorrarel.spmobile.common.SauInfoZeileHelper;
import com.dorrarel.spmobile.common.SelektionPersistenceTask;
import com.dorrarel.spmobile.common.ServerStateTask;
import com.dorrarel.spmobile.dto.BelegungDTO;
import com.dorrarel.spmobile.dto.EberDTO;
import com.dorrarel.spmobile.dto.EberListeDTO;
import com.dorrarel.spmobile.dto.HistoryDTO;
import com.dorrarel.spmobile.dto.KommentarDTO;
import com.dorrarel.spmobile.dto.KommentarListeDTO;
import com.dorrarel.spmobile.dto.ProjektDTO;
import com.dorrarel.spmobile.dto.ProjektListeDTO;
import com.dorrarel.spmobile.dto.SauDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.dto.Status;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements IServerStateListener so the ConnectivityReceiver built in onCreate can switch the
 * LED, and IHistoryActivity for writeHistory.
 */
public class BelegungActivity extends Activity implements IServerStateListener, IHistoryActivity {

    /**
     * Log tag used in onStop, onDestroy and the button listener's error path.
     */
    private String TAG = "BelegungActivity";
    /**
     * Button that shows the formatted date; clicking it opens the date picker, and its text is
     * only changed to a date that passed validation.
     */
    private Button datum = null;
    private CheckBox fieldUmrausche = null;
    private TextView labelUmrausche = null;
    /**
     * Text fields with suggestions for Eber selection; the chosen EberDTO is stored on the record
     * by the item click listeners, not read back from the text.
     */
    private AutoCompleteTextView eber1 = null;
    private AutoCompleteTextView eber2 = null;
    private Spinner kommentar1 = null;
    private Spinner kommentar2 = null;
    private EditText fieldGruppe = null;
    private TextView labelPruefferkel = null;
    private CheckBox fieldPruefferkel = null;

    private EditText fieldNotiz = null;

    private TextView fieldTitle;
    private ImageButton cancelButton;
    private ImageButton okButton;
    private ImageButton deleteButton;

	private ImageButton kkButton;
	private ImageButton notizButton;

    /**
     * Exactly one of belegung and vkSau is used by every branch below; code tests belegung first
     * and falls back to vkSau.
     */
    private BelegungDTO belegung = null;
    private SelektionDTO vkSau = null;

    /**
     * Read from the intent extra "mode" on every onResume; only MODE_GRUPPE changes how
     * belegungSpeichern ends.
     */
    private int mode = MODE_EINZEL;

    public static final int MODE_EINZEL = 1;
    public static final int MODE_GRUPPE = 2;

    private ImageView serverState;

    /**
     * True only while the eber1 text comes from a picked suggestion or from loaded data; any edit
     * sets it back to false.
     */
    private boolean eber1Valid = false;

    /**
     * Unlike eber1Valid, fillFields sets this true when no eber2 is stored, so an empty second
     * Eber passes validation.
     */
    private boolean eber2Valid = false;

    /**
     * Registered for the "com.dorrarel.spmobile.serverState" local broadcast in onResume and
     * unregistered in onStop.
     */
    private ConnectivityReceiver connectivityReceiver;

    /**
     * Adds the project buttons for the reference date in fillFields.
     */
    private ProjekteUtil projekteUtil;
    
    
    
    
    /**
     * Called when the activity is first created. Sets up the views and their listeners.
     *
     * @see #onStart
     * @see #onResume
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the default action bar content with a custom layout that holds the server state
        // LED and title.
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.action_bar_default);
        
        // Locks the screen to portrait before the content view is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_belegung);

        // Get views
        ButtonListener listener = new ButtonListener();

        cancelButton = (ImageButton) findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(listener);

        okButton = (ImageButton) findViewById(R.id.okButton);
        okButton.setOnClickListener(listener);

        deleteButton = (ImageButton) findViewById(R.id.deleteButton);
        // Hidden at first; onResume shows it for a record that has a pk, and fillFieldsVkSau shows
        // it when the vkSau already has a date.
        deleteButton.setVisibility(View.INVISIBLE);
        deleteButton.setOnClickListener(listener);
      
        kkButton = (ImageButton) findViewById(R.id.kkButton);
		kkButton.setOnClickListener(listener);
		
		notizButton = (ImageButton) findViewById(R.id.noteButton);
		notizButton.setOnClickListener(listener);
		
		fieldTitle = (TextView) findViewById(R.id.fieldTitle);
        fieldTitle.setText(R.string.title_activity_belegung);

        // Runs after setContentView, so the layout is in place when the helper fills the Sau info
        // line of this activity.
        SauInfoZeileHelper.fillFields(this);

        datum = (Button)findViewById(R.id.datumBelegung);
        datum.setOnClickListener(listener);

        labelUmrausche = (TextView)findViewById(R.id.labelUmrausche);
        fieldUmrausche = (CheckBox)findViewById(R.id.umrausche);

        eber1 = (AutoCompleteTextView)findViewById(R.id.eber1Auswahl);
        // The item listener stores the picked EberDTO and marks it valid, while the text watcher
        // clears the flag on every edit. When a suggestion is picked, the widget replaces the text
        // before it calls the item listener, so the flag ends up true.
        eber1.setOnItemClickListener(new Eber1ItemClickListener());
        eber1.addTextChangedListener(new Eber1TextChangeListener());

        eber2 = (AutoCompleteTextView)findViewById(R.id.eber2Auswahl);
        eber2.setOnItemClickListener(new Eber2ItemClickListener());
        eber2.addTextChangedListener(new Eber2TextChangeListener());

        kommentar1 = (Spinner)findViewById(R.id.kommentar1BelAuswahl);
        kommentar2 = (Spinner)findViewById(R.id.kommentar2BelAuswahl);

        fieldGruppe = (EditText)findViewById(R.id.fieldGruppeBel);

        labelPruefferkel = (TextView)findViewById(R.id.labelPruefferkel);
        fieldPruefferkel = (CheckBox)findViewById(R.id.pruefferkel);

        // Pruefferkel fields are only used when hbBetrieb is configured; fillFields shows them
        // again only under the same condition.
        if (!Configuration.hbBetrieb()) {
        // if not HB Betrieb => hide HB fields
            fieldPruefferkel.setVisibility(View.INVISIBLE);
            labelPruefferkel.setVisibility(View.INVISIBLE);
        }

        fieldNotiz = (EditText)findViewById(R.id.fieldNotizBel);
        // With Notiz editing switched off, the field stays visible but disabled and gray, so the
        // loaded text can still be read.
        if (!Configuration.editNotiz()) {
        // if not Notiz Editable => set not enabled
        	fieldNotiz.setEnabled(false);
        	fieldNotiz.setBackgroundColor(getResources().getColor(R.color.gray));
        }

        serverState = (ImageView)findViewById(R.id.serverState);
		// Passes this activity as the listener that receives serverGoneOnline and
		// serverGoneOffline.
		connectivityReceiver = new ConnectivityReceiver(this);
        
        projekteUtil = new ProjekteUtil(this, 1, 1);
        

    }

    /**
     * Inner class to react on Eber1 text changes
     */
    private class Eber1TextChangeListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires for typed input and for setText calls alike, so callers that set text must set
            // the flag afterwards.
            eber1Valid = false;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // ignore this event
        }

        @Override
        public void afterTextChanged(Editable s) {
            // ignore this event
        }
    }

    /**
     * Inner class to react on Eber1 item click
     */
    private class Eber1ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The picked Eber goes to belegung if one exists, else to vkSau; if both are null
            // nothing is stored and the flag stays false.
            if (belegung != null) {
                // The item comes from the parent's adapter, so position refers to the currently
                // filtered suggestion list.
                belegung.setEber1((EberDTO)parent.getAdapter().getItem(position));
                eber1Valid = true;
            } else {

                if (vkSau != null) {
                    vkSau.setEber((EberDTO)parent.getAdapter().getItem(position));
                    eber1Valid = true;
                }
            }
        }
    }

    /**
     * Inner class to react on Eber2 text changes
     */
    private class Eber2TextChangeListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            eber2Valid = false;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // ignore this event
        }

        @Override
        public void afterTextChanged(Editable s) {
            // ignore this event
        }
    }

    /**
     * Inner class to react on Eber2 item click
     */
    private class Eber2ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Writes to belegung without a null check; eber2 is set GONE in the vkSau layout, so
            // it is only used in the belegung layout.
            belegung.setEber2((EberDTO)parent.getAdapter().getItem(position));
            eber2Valid = true;
        }
    }


    /**
     * Called when an activity you launched exits, giving you the requestCode
     * you started it with, the resultCode it returned, and any additional
     * data from it.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult().
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
        }

    /**
     * Loads the data if not yet loaded, shows the delete button if applicable
     * and registers the connectivity receiver.
     *
     * @see #onCreate
     * @see #onStop
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on each resume, so a new intent's mode takes effect even when the record is
        // already loaded.
        mode = getIntent().getIntExtra("mode", MODE_EINZEL);

        // In the vkSau case belegung stays null, so this reloads and refills the form on every
        // resume; a loaded belegung is kept as edited.
        if (belegung == null) {
            // load belegung only, if not yet loaded
            loadBelegung();
        }
        // Existing records (pk set) may be deleted; for vkSau the visibility is left as
        // fillFieldsVkSau set it.
        if ((belegung != null) && (belegung.getPk() != null)) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
          if (vkSau == null) {
              deleteButton.setVisibility(View.INVISIBLE);
          }
        }

        // show dialog, if current phase is an "umrausche" phase
        if (DataUtil.getCurrentSau() != null) {
            // A Sau already in STATUS_BELEGT that gets a new belegung (pk null) triggers the
            // umrauscher message on each resume.
            if ((DataUtil.getCurrentSau().getStatus() != null) && (DataUtil.getCurrentSau().getStatus().equals(Status.STATUS_BELEGT))) {
                if ((belegung != null) && (belegung.getPk() == null)) {
                    DialogUtil.showDialog(this, this.getString(R.string.message_belegung_umrauscher));
                }
            }
        }

        // The receiver must be registered before ServerStateTask runs, so that the state update
        // reaches this activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
        new ServerStateTask().execute(getBaseContext());
        
    }

    /**
     * Called at the start of the visible lifetime.
     *
     * @see #onResume
     * @see #onStop
     */
    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Called when the activity loses visibility. Unregisters the connectivity receiver.
     *
     * @see #onStart
     * @see #onResume
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Matches the registration in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityReceiver);
        Log.d(TAG, "onstop");
    }

    /**
     * Called when the activity is destroyed.
     *
     * @see #onStart
     * @see #onResume
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "ondestroy");
    }

    /**
     * Build the option menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added; the result comes from the default implementation.
        return super.onCreateOptionsMenu(menu);
    }
    
    

    /**
     * Implementation of the IServerStateListener interface ...
     * <p/>
     * ... here we receive the server state if the server is online.
     */
    @Override
    public void serverGoneOnline() {
        // Called through the ConnectivityReceiver; switches the LED icon to green.
        serverState.setImageResource(R.drawable.ledgreen);
    }

    /**
     * Implementation of the IServerStateListener interface ...
     * <p/>
     * ... here we receive the server state if the server is offline.
     */
    @Override
    public void serverGoneOffline() {
        serverState.setImageResource(R.drawable.ledred);
    }
    
    
    /**
     * Writes a history entry for the belegung action.
     */
    @Override
    public void writeHistory() throws BusinessException {
		
      // Looks up the stored AKTION_BELEGEN history entry for the current Sau (belegung case) or
      // for the vkSau selektion. It reuses that entry if DataUtil returns one, else creates one
      // keyed by the matching pk, then stamps the action and the current time and saves it.
      HistoryDTO history = null;
      if (belegung != null) {
        // get history for selected sau
        history = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(), HistoryDTO.AKTION_BELEGEN);
        // create a new history, if no history available so far
        if (history == null) { 
          history = new HistoryDTO();      	  
      	  history.setPkSau(DataUtil.getCurrentSau().getPk());
        }
      } else {
        if (vkSau != null) {
          // get history for selected sau
          history = DataUtil.getHistorySelektion(vkSau.getPk(), HistoryDTO.AKTION_BELEGEN);
          // create a new history, if no history available so far
          if (history == null) { 
            history = new HistoryDTO();      	  
      	    history.setPkSelektion(vkSau.getPk());
          }
        }
      }
      history.setAktion(HistoryDTO.AKTION_BELEGEN);
      // The history time is the moment of writing, not the belegung date.
      history.setDatum(new Date());
      DataUtil.saveHistory(history);
	}



    /**
     * Loads the current belegung or virtual sau and fills the fields.
     */
    private void loadBelegung() {
       // Priority is current belegung, then current Einzeltier, then a new empty belegung.
       belegung = DataUtil.getCurrentBelegung();
       if (belegung == null) {
         vkSau = DataUtil.getCurrentEinzeltier();
         // if both null => we are in "Neuanlage" case
         // neither called from Einzeltier nor from "Belegung" Button
         if (vkSau == null) {
           // Neither source set: a new BelegungDTO, whose missing date is filled in by fillFields.
           belegung = new BelegungDTO();
         }
       }
       if (vkSau != null) {
         fillFieldsVkSau();
       } else {
         fillFields();
       }
    }


    /**
     * Loads all values into fields
     */
    private void fillFields() {

        // Shows again every field that fillFieldsVkSau sets GONE; Pruefferkel only when hbBetrieb,
        // the same rule as in onCreate.
        fieldUmrausche.setVisibility(View.VISIBLE);
        labelUmrausche.setVisibility(View.VISIBLE);
        findViewById(R.id.labelEber2).setVisibility(View.VISIBLE);
        eber2.setVisibility(View.VISIBLE);
        findViewById(R.id.labelKommentar1Bel).setVisibility(View.VISIBLE);
        kommentar1.setVisibility(View.VISIBLE);
        findViewById(R.id.labelKommentar2Bel).setVisibility(View.VISIBLE);
        kommentar2.setVisibility(View.VISIBLE);
        findViewById(R.id.labelGruppeBel).setVisibility(View.VISIBLE);
        fieldGruppe.setVisibility(View.VISIBLE);
        if (Configuration.hbBetrieb()) {
          findViewById(R.id.labelPruefferkel).setVisibility(View.VISIBLE);
          fieldPruefferkel.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.labelNotizBel).setVisibility(View.VISIBLE);
        fieldNotiz.setVisibility(View.VISIBLE);

        // A new record gets today, or the configured "belegungsDatum", which is parsed as epoch
        // milliseconds with Long.valueOf; a non-numeric value throws NumberFormatException.
        if (belegung.getDatum() == null) {
            // if no belegungsdatum available => take actual date
            Calendar calendar = Calendar.getInstance();
            // if a belegungsdatum is configured => take the configured date
            if (Configuration.get("belegungsDatum") != null) {
                calendar.setTimeInMillis(Long.valueOf(Configuration.get("belegungsDatum")));
            }
            datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(calendar.getTime()));
            // Storing the default on the record means later code, such as refDate and the save,
            // always sees a date.
            belegung.setDatum(calendar.getTime());
        } else {
          datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(belegung.getDatum()));
        }
        // Refreshes the day count in the Sau info line for the shown date.
        SauInfoZeileHelper.updateTage(this, belegung.getDatum());
        // Only records with an id can change umrausche; a new record (id null) hides the checkbox,
        // so it stays unchecked and saves as 0.
        if (belegung.getId() != null) {
          if ((belegung.getUmrausche() != null) && belegung.getUmrausche().equals(1)) {
            fieldUmrausche.setChecked(true);
          } else {
            fieldUmrausche.setChecked(false);
          }
        } else {
          // it is only allowed to change umrausche on sauen whith belegung
          fieldUmrausche.setVisibility(View.INVISIBLE);
          labelUmrausche.setVisibility(View.INVISIBLE);
        }

        // An empty EberDTO is put at index 0 so the user can clear the choice; both Eber fields
        // share this one adapter.
        EberListeDTO ebers = DataUtil.loadEber();
        ebers.add(0, new EberDTO()); // add empty line (allows no selection)

        ArrayAdapter<EberDTO> eberAdapter = new ArrayAdapter<EberDTO>(this,
                android.R.layout.simple_dropdown_item_1line, ebers);
        // Threshold 1 shows suggestions after the first typed character.
        eber1.setThreshold(1);
        eber1.setAdapter(eberAdapter);
        eber2.setThreshold(1);
        eber2.setAdapter(eberAdapter);
        if (belegung.getEber1() != null) {
            // setText fires the text watcher, which clears the flag, so the flag is set true after
            // the text.
            eber1.setText(belegung.getEber1().toString());
            eber1Valid = true;
        } else {
            eber1.setText(null);
            eber1Valid = false;
        }
        if (belegung.getEber2() != null) {
            eber2.setText(belegung.getEber2().toString());
            eber2Valid = true;
        } else {
            eber2.setText(null);
            // An empty eber2 counts as valid, so assignDataToObject later stores null for it
            // without an error.
            eber2Valid = true;
        }

        // The list [1, 2] and the first project id are the filters passed to loadKommentare.
        List<Integer> listRegeln = new ArrayList<Integer>();
        listRegeln.add(1);
        listRegeln.add(2);

        // Projects are looked up for the belegung date; the first project's id filters the
        // Kommentare, and it is null when there is no project.
        Date refDate = belegung.getDatum();
        if (refDate == null) {
        	refDate = new Date();
        }
        ProjektListeDTO projekte = DataUtil.getProjekte(refDate);
        Long projektId = null;
        if ((projekte != null) && (!projekte.getProjekte().isEmpty())) {
        	projektId = ((ProjektDTO) projekte.getProjekte().get(0)).getId();
        }
        KommentarListeDTO kommentare = DataUtil.loadKommentare(listRegeln, projektId);
        // The empty KommentarDTO at index 0 is the default selection, so an untouched spinner
        // saves that empty DTO, not null.
        kommentare.add(0, new KommentarDTO()); // add empty line (allows no selection)

        // Both spinners share one adapter, so a Kommentar added for kommentar1 below also appears
        // in kommentar2's list.
        ArrayAdapter<KommentarDTO> kommentarAdapter = new ArrayAdapter<KommentarDTO>(this,
                android.R.layout.simple_spinner_item, kommentare);
        kommentar1.setAdapter(kommentarAdapter);
        kommentar2.setAdapter(kommentarAdapter);
        if (belegung.getKommentar1() != null) {
            ArrayAdapter<KommentarDTO> adapter = (ArrayAdapter<KommentarDTO>)kommentar1.getAdapter();
            // getPosition matches by equals. A stored Kommentar that is not in the list, for
            // example one from an older project, is appended: with three loaded entries plus the
            // empty one it lands at index 4 and is selected there.
            int pos = adapter.getPosition(belegung.getKommentar1());
            // if kommentar not exists in spinner list => add kommentar to list
            if (pos == -1) {
               adapter.add(belegung.getKommentar1());
               pos = adapter.getPosition(belegung.getKommentar1());                
            }
            kommentar1.setSelection(pos);
        }
        if (belegung.getKommentar2() != null) {
            ArrayAdapter<KommentarDTO> adapter = (ArrayAdapter<KommentarDTO>)kommentar2.getAdapter();
           int pos = adapter.getPosition(belegung.getKommentar2());
           // if kommentar not exists in spinner list => add kommentar to list
           if (pos == -1) {
              adapter.add(belegung.getKommentar2());
              pos = adapter.getPosition(belegung.getKommentar2());                
           }
           kommentar2.setSelection(pos);
        }

        // Gruppe and Notiz are read from the current Sau, not from belegung; assignDataToObject
        // writes them back to the Sau.
        if (DataUtil.getCurrentSau().getGruppe() != null) {
            fieldGruppe.setText(DataUtil.getCurrentSau().getGruppe().toString());
        }

        if ((belegung.getPruefferkel() != null) && belegung.getPruefferkel().equals(1)) {
            fieldPruefferkel.setChecked(true);
        } else {
            fieldPruefferkel.setChecked(false);
        }

        fieldNotiz.setText(DataUtil.getCurrentSau().getNotiz());

        // Uses the same reference date as the Kommentar lookup.
        projekteUtil.addProjektButtons(refDate);

    }

    /**
     * Loads all values into fields, if called from virtual sau
     */
    private void fillFieldsVkSau() {

        // Unlike fillFields, a missing vkSau date defaults to today with no configured override,
        // and the default is written to the vkSau at once.
        if (vkSau.getBelegDatum() == null) {
            // if no belegungsdatum available => take actual date
            Calendar calendar = Calendar.getInstance();
            datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(calendar.getTime()));
            vkSau.setBelegDatum(calendar.getTime());
        } else {
          datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(vkSau.getBelegDatum()));
          // it is only allowed to delete belegungsdatum from sauen whith belegung
          deleteButton.setVisibility(View.VISIBLE);
        }
        SauInfoZeileHelper.updateTage(this, vkSau.getBelegDatum());
        EberListeDTO ebers = DataUtil.loadEber();
        ebers.add(0, new EberDTO()); // add empty line (allows no selection)

        ArrayAdapter<EberDTO> eberAdapter = new ArrayAdapter<EberDTO>(this,
                android.R.layout.simple_dropdown_item_1line, ebers);
        // Only eber1 gets suggestions here, because the vkSau holds a single Eber.
        eber1.setThreshold(1);
        eber1.setAdapter(eberAdapter);
        if (vkSau.getEber() != null) {
            eber1.setText(vkSau.getEber().toString());
            eber1Valid = true;
        } else {
            eber1.setText(null);
            eber1Valid = false;
        }

        // GONE rather than INVISIBLE, so the hidden fields take no space in this reduced layout.
        fieldUmrausche.setVisibility(View.GONE);
        labelUmrausche.setVisibility(View.GONE);
        findViewById(R.id.labelEber2).setVisibility(View.GONE);
        eber2.setVisibility(View.GONE);
        findViewById(R.id.labelKommentar1Bel).setVisibility(View.GONE);
        kommentar1.setVisibility(View.GONE);
        findViewById(R.id.labelKommentar2Bel).setVisibility(View.GONE);
        kommentar2.setVisibility(View.GONE);
        findViewById(R.id.labelGruppeBel).setVisibility(View.GONE);
        fieldGruppe.setVisibility(View.GONE);
        findViewById(R.id.labelPruefferkel).setVisibility(View.GONE);
        fieldPruefferkel.setVisibility(View.GONE);
        findViewById(R.id.labelNotizBel).setVisibility(View.GONE);
        fieldNotiz.setVisibility(View.GONE);

    }


    /**
     * Assignes the gui data to the underlying data object.
     *
     * @throws BusinessException if validation is not successful
     */
    public void assignDataToObject() throws BusinessException {
        // Uses belegung without a null check; belegungSpeichern calls it only when belegung is
        // set.
        if (!eber1Valid) {
            throw new BusinessException(getString(R.string.error_belegung_valid_eber1));
        }
        // A non-blank eber2 that was not picked from the list is an error, while a blank or
        // whitespace-only text such as "  " (empty after trim) just clears eber2 on the record.
        if (!eber2Valid &&
                (eber2.getText() != null) &&
                (!"".equals(eber2.getText().toString().trim()))) {
            throw new BusinessException(getString(R.string.error_belegung_valid_eber2));
        } else if (!eber2Valid) {
            belegung.setEber2(null);
        }

        // set Id Sau and SauNr
        belegung.setSauId(DataUtil.getCurrentSau().getId());
        belegung.setSauNr(DataUtil.getCurrentSau().getSaunr());

        // May store the empty KommentarDTO from index 0 when nothing was chosen.
        belegung.setKommentar1((KommentarDTO)kommentar1.getSelectedItem());
        belegung.setKommentar2((KommentarDTO)kommentar2.getSelectedItem());
        // Marking umrausche stores 1 and also clears tkErgebnis; unchecked stores 0 and leaves
        // tkErgebnis as it was.
        if (fieldUmrausche.isChecked()) {
          belegung.setUmrausche(1);
          belegung.setTkErgebnis(null);
        } else {
          belegung.setUmrausche(0);
        }
        if (fieldPruefferkel.isChecked()) {
            belegung.setPruefferkel(1);
        } else {
            belegung.setPruefferkel(0);
        }
        // NumberUtil.getInteger converts the Gruppe field's text into the Sau's group number.
        DataUtil.getCurrentSau().setGruppe(NumberUtil.getInteger(fieldGruppe));

        DataUtil.getCurrentSau().setNotiz(fieldNotiz.getText().toString());

        // Sau stammdaten are saved locally only when isDirty reports a change, separately from the
        // belegung save.
        if (DataUtil.getCurrentSau().isDirty()) {
            DataUtil.saveStammdatenLocal(DataUtil.getCurrentSau());
        }
    }

    /**
     * Saves the belegung or the belegung data of the virtual sau
     */
    private void belegungSpeichern() throws BusinessException {
        // The belegung path runs full validation; the vkSau path checks only eber1, because its
        // other fields are GONE and its Eber was stored at pick time.
        if (belegung != null) {
            // if belegung not null, call from "Belegung" or "Umrausche" button
           assignDataToObject();
    	   // In single mode the persistence task stores the belegung; the task gets the record and
    	   // a true flag as its parameters.
    	   if (mode == MODE_EINZEL) {
             Object[] params = new Object[]{belegung, true};
             new BelegungPersistenceTask(this, true, null).execute(params);
           } else {
           // in "Gruppen" mode the belegung is handed back to the caller
            setResult(Activity.RESULT_OK);
            DataUtil.setCurrentBelegung(belegung);
            finish();
           }
        } else {
           if (!eber1Valid) {
               throw new BusinessException(getString(R.string.error_belegung_valid_eber1));
           }
           // if virtual sau not null, selektion button was called
           Object[] params = new Object[]{vkSau, true};
           // The vkSau already carries the picked Eber and the validated date, so it is passed to
           // the task unchanged.
           new SelektionPersistenceTask(this, true, null).execute(params);
        }
    }


    /**
     * Deletes the belegung or the belegung data of the virtual sau
     */
    private void belegungLoeschen() throws BusinessException {
        if (belegung != null) {
	        // A record known by id is kept with its dirty flag reset to 0 and stored locally; a
	        // record without an id is removed from the local database.
	        if (belegung.getId() != null) {
	           // already known on server => reset dirty flag and store locally
	           belegung.setDirty(0);
	           DataUtil.saveBelegungLocal(belegung);
	        } else {
	           // if not yet on server => delete from local DB
	           DataUtil.deleteBelegung(belegung);
	        }
    	} else {
    	    if (vkSau != null) {
    			// For a vkSau, deleting means clearing its Eber and date and persisting that
    			// through SelektionPersistenceTask with the false flag.
    			vkSau.setEber(null);
    			vkSau.setBelegDatum(null);
                Object[] params = new Object[]{vkSau, true};
                new SelektionPersistenceTask(this, false, null).execute(params);
    	    }
    	}
        // In every branch the confirmation dialog closes the activity when it is acknowledged.
        DialogUtil.showDialog(this, this.getString(R.string.message_local_belegung_deleted),
    		    new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
   	    		         BelegungActivity.this.finish();
					}
    		    });

    }



   /**
    * A date listener
    */
   private class DateListener implements DatePickerDialog.OnDateSetListener {

       /**
        * @param view The view associated with this listener.
        * @param year The year that was set.
        * @param monthOfYear The month that was set (0-11) for compatibility
        *                    with {@link java.util.Calendar}.
        * @param dayOfMonth The day of the month that was set.
        */
       @Override
       public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

           // Builds local midnight of the picked day. Calendar.HOUR is the 12-hour field, so AM_PM
           // must also be set: picked at 15:30, HOUR 0 alone gives 12:00, and AM then gives 00:00.
           Calendar cal = Calendar.getInstance();
           cal.set(Calendar.YEAR, year);
           cal.set(Calendar.MONTH, monthOfYear);
           cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
           cal.set(Calendar.HOUR, 0);
           cal.set(Calendar.MINUTE, 0);
           cal.set(Calendar.SECOND, 0);
           cal.set(Calendar.MILLISECOND, 0);
           cal.set(Calendar.AM_PM, Calendar.AM);
           if (belegung != null) {
	           if (belegung.getDatum() != null ) {
	               // For a stored record, a later day than its current date checks umrausche:
	               // stored day 3 and picked day 10 gives validCal < cal, while the same day gives
	               // 0 and no change. This runs before the checks below, so the box stays checked
	               // even when a check rejects the date.
	               if (belegung.getId() != null) {
	            	   Calendar validCal = Calendar.getInstance();
	            	   validCal.setTime(belegung.getDatum());
	            	   validCal.set(Calendar.HOUR, 0);
	            	   validCal.set(Calendar.MINUTE, 0);
	            	   validCal.set(Calendar.SECOND, 0);
	            	   validCal.set(Calendar.MILLISECOND, 0);
	            	   validCal.set(Calendar.AM_PM, Calendar.AM);
		               if (validCal.compareTo(cal) < 0) {
			               fieldUmrausche.setChecked(true);
		               }
	               }
	           }
	           // the date must not differ more than five days from today
	           SauDTO currentSau = DataUtil.getCurrentSau();
	    	   // A difference greater than 5 as returned by DateUtil.getDifferenceDays is
	    	   // rejected; exactly 5 is accepted.
	    	   if (DateUtil.getDifferenceDays(cal.getTime(), new Date()) > 5) {
	             DialogUtil.showDialog(BelegungActivity.this,
	                   BelegungActivity.this.getString(R.string.error_belegen_datum_max5));
	           } else {
	        	   // The checks run in order: Geburts-, Einstell-, letztes Belegungs-, Abferkel-,
	        	   // then Absetzdatum. The first stored date strictly after the picked day shows
	        	   // its message and keeps the old date. Date.compareTo returns 1 only for a later
	        	   // date, so an equal date passes.
	        	   if ((currentSau.getGebDatum() != null)
	        		&&(currentSau.getGebDatum().compareTo(cal.getTime()) == 1)) {
                       DialogUtil.showDialog(BelegungActivity.this,
                               BelegungActivity.this.getString(R.string.error_belegen_datum_geburtsdatum, currentSau.getSaunr(),
                                   DateFormat.getDateFormat(getApplicationContext()).format(cal.getTime()),
                                   DateFormat.getDateFormat(getApplicationContext()).format(currentSau.getGebDatum())));
	        	   } else {
	            	   if ((currentSau.getEinstellDatum() != null)
	            		&&(currentSau.getEinstellDatum().compareTo(cal.getTime()) == 1)) {
	                       DialogUtil.showDialog(BelegungActivity.this,
	                               BelegungActivity.this.getString(R.string.error_belegen_datum_einstelldatum, currentSau.getSaunr(),
	                                   DateFormat.getDateFormat(getApplicationContext()).format(cal.getTime()),
	                                   DateFormat.getDateFormat(getApplicationContext()).format(currentSau.getEinstellDatum())));
	            	   } else {
	            		   // The last belegung date is only enforced when the Sau is not in
	            		   // STATUS_BELEGT, so a Sau that is already belegt may get a date before
	            		   // its last belegung.
	            		   if ((currentSau.getLetztesBelegungsDatum() != null)
	                			&&(currentSau.getLetztesBelegungsDatum().compareTo(cal.getTime()) == 1)
	                		    && ((currentSau.getStatus() == null) || !currentSau.getStatus().equals(Status.STATUS_BELEGT))){
		                       DialogUtil.showDialog(BelegungActivity.this,
		                               BelegungActivity.this.getString(R.string.error_belegen_datum_belegungsdatum, currentSau.getSaunr(),
		                                   DateFormat.getDateFormat(getApplicationContext()).format(cal.getTime()),
		                                   DateFormat.getDateFormat(getApplicationContext()).format(currentSau.getLetztesBelegungsDatum())));
		            	   } else {
		            		   if ((currentSau.getLetztesAbferkelDatum() != null)
		                			&&(currentSau.getLetztesAbferkelDatum().compareTo(cal.getTime()) == 1)) {
			                       DialogUtil.showDialog(BelegungActivity.this,
			                               BelegungActivity.this.getString(R.string.error_belegen_datum_abferkeldatum, currentSau.getSaunr(),
			                                   DateFormat.getDateFormat(getApplicationContext()).format(cal.getTime()),
			                                   DateFormat.getDateFormat(getApplicationContext()).format(currentSau.getLetztesAbferkelDatum())));
			            	   } else {
			            		   if ((currentSau.getLetztesAbsetzDatum() != null)
			                			&&(currentSau.getLetztesAbsetzDatum().compareTo(cal.getTime()) == 1)) {
				                       DialogUtil.showDialog(BelegungActivity.this,
				                               BelegungActivity.this.getString(R.string.error_belegen_datum_absetzdatum, currentSau.getSaunr(),
				                                   DateFormat.getDateFormat(getApplicationContext()).format(cal.getTime()),
				                                   DateFormat.getDateFormat(getApplicationContext()).format(currentSau.getLetztesAbsetzDatum())));
				            	   } else {
				                       // Reached only when every check passed: the date goes to
				                       // the record, the button text and the info line day count.
				                       BelegungActivity.this.belegung.setDatum(cal.getTime());
				                       BelegungActivity.this.datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(BelegungActivity.this.belegung.getDatum()));
				                       SauInfoZeileHelper.updateTage(BelegungActivity.this, BelegungActivity.this.belegung.getDatum());
			            		   }
			            	   }
		            	   }
	            	   }
	        	   }
	           }
           } else {
        	   // A vkSau only has to have its date on or after the Geburtsdatum; it has no
        	   // five-day limit, and its message names the TaetowierNr.
        	   if ((vkSau.getGebDatum() != null)
		    		&&(vkSau.getGebDatum().compareTo(cal.getTime()) == 1)) {
                    DialogUtil.showDialog(BelegungActivity.this,
               		     BelegungActivity.this.getString(R.string.error_belegen_datum_geburtsdatum, vkSau.getTaetowierNr(),
                               DateFormat.getDateFormat(getApplicationContext()).format(cal.getTime()),
                               DateFormat.getDateFormat(getApplicationContext()).format(vkSau.getGebDatum())));
    	   } else {
                BelegungActivity.this.vkSau.setBelegDatum(cal.getTime());
                BelegungActivity.this.datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(BelegungActivity.this.vkSau.getBelegDatum()));
                SauInfoZeileHelper.updateTage(BelegungActivity.this, BelegungActivity.this.vkSau.getBelegDatum());
           }
       }
      }
   }



   /**
    * Inner class to react on button clicks
    */
   private class ButtonListener implements View.OnClickListener {

       /**
        * Handle a click event on a button.
        *
        * @param view Reference to the view which was clicked
        */
   	   @Override
       public void onClick(View view) {
            try {
               // The picker opens on the belegung date if there is one, else on today, which is
               // always the case for a vkSau.
               if (view.getId() == datum.getId()) {
        	       Calendar calendar = Calendar.getInstance();
                   if ((belegung != null) && (belegung.getDatum() != null)) {
                	   calendar.setTime(belegung.getDatum());
                   }
              	   new DatePickerDialog(BelegungActivity.this,
                       new DateListener(),
                       calendar.get(Calendar.YEAR),
                       calendar.get(Calendar.MONTH),
                       calendar.get(Calendar.DAY_OF_MONTH)).show();
               }
               // This chain is separate from the date check above, so a date click also runs
               // through it without effect.
               if (view.getId() == cancelButton.getId()) {
        	          BelegungActivity.this.setResult(Activity.RESULT_CANCELED);
                      BelegungActivity.this.finish();
               } else {
                 if (view.getId() == okButton.getId()) {
                	   // Validation failures from saving or deleting come back as
                	   // BusinessException and are shown by the first catch.
                	   BelegungActivity.this.belegungSpeichern();
                 } else {
               	   if (view.getId() == deleteButton.getId()) {
               	  	  BelegungActivity.this.belegungLoeschen();
               	   } else {
                   	   if (view.getId() == kkButton.getId()) {
                	       KarteikartenUtil.showKarteikarte(BelegungActivity.this, 0);
                   	   } else {
                   		   if (view.getId() == notizButton.getId()) {
                   			  NotizUtil.showNotiz(BelegungActivity.this);
                   		   }
                   	   }
                   }
                 }
               }
            } catch (BusinessException e) {
                // The exception text is shown to the user in a dialog.
                DialogUtil.showDialog(BelegungActivity.this, e.getMessage());
 	          } catch (Exception e) {
               // Any other exception is logged with its stack trace and its message is shown,
               // which may be null.
               Log.e(TAG, "error in buttonlistener", e);
               DialogUtil.showDialog(BelegungActivity.this, e.getMessage());
           }



       }
   }




}
