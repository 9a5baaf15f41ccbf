/*
 * Records and edits one litter entry for the current sow: the form reads and writes the litter,
 * sow and Belegung objects that DataUtil holds as current state, and this Activity owns none of
 * them. onCreate binds the views and picks the simple or the extended transfer block from
 * Configuration.hbBetrieb(). onResume calls fillFields to copy the current litter into the views.
 * Saving runs the other way: assignDataToObject copies the views back into the litter and sow,
 * then ValidationResultHandler runs WurfValidator. On success the handler persists the litter,
 * returns RESULT_OK, or opens the Verluste or Anomalien screen, and onActivityResult decides what
 * happens when that screen returns.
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
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrarel.spmobile.common.AmmenUtil;
import com.dorrarel.spmobile.common.BerechtigungsUtil;
import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.common.ConnectivityReceiver;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DateUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.IServerStateListener;
import com.dorrarel.spmobile.common.KarteikartenUtil;
import com.dorrarel.spmobile.common.KeyValue;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.NumberUtil;
import com.dorrarel.spmobile.common.ProjekteUtil;
import com.dorrarel.spmobile.common.SauInfoZeileHelper;
import com.dorrarel.spmobile.common.SelectAllOnFocusListener;
import com.dorrarel.spmobile.common.ServerStateTask;
import com.dorrarel.spmobile.common.StringUtil;
import com.dorrarel.spmobile.common.VersetztMinusDatumListener;
import com.dorrarel.spmobile.common.VersetztPlusDatumListener;
import com.dorrarel.spmobile.common.WurfPersistenceTask;
import com.dorrarel.spmobile.common.WurfValidator;
import com.dorrarel.spmobile.dto.BelegungDTO;
import com.dorrarel.spmobile.dto.HistoryDTO;
import com.dorrarel.spmobile.dto.KommentarDTO;
import com.dorrarel.spmobile.dto.KommentarListeDTO;
import com.dorrarel.spmobile.dto.ProjektDTO;
import com.dorrarel.spmobile.dto.ProjektListeDTO;
import com.dorrarel.spmobile.dto.SauDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the IServerStateListener behind the server LED, through serverGoneOnline and
 * serverGoneOffline, and as the IHistoryActivity whose writeHistory records an Abferkeln history
 * entry for the current sow.
 */
public class AbferkelnActivity extends Activity implements IServerStateListener, IHistoryActivity
{
  /**
   * Read from the "mode" intent extra in onCreate. In MODE_EINZEL a valid save persists the litter
   * here. Any other value, MODE_GRUPPE included, only sets RESULT_OK and finishes without
   * persisting.
   */
  public static final int MODE_EINZEL  = 1;
  public static final int MODE_GRUPPE  = 2;

  private String           TAG         = "AbferkelnActivity";

  private TextView      fieldTitle    = null;
  private TextView      fieldEber1    = null;
  private TextView      fieldEber2    = null;
  private Button        datum         = null;
  private CheckBox      verworfen     = null;
  private EditText      lebend        = null;
  private EditText      tot           = null;
  private EditText      maennlich     = null;
  /**
   * versetztPlus, versetztMinus and mumifiziert point to the simple or the extended layout's
   * views, depending on hbBetrieb, so the rest of the class can use them without knowing which
   * block is shown.
   */
  private EditText      versetztPlus  = null;
  private EditText      versetztMinus = null;
  private EditText      mumifiziert   = null;
  private Spinner       kommentar1    = null;
  private Spinner       kommentar2    = null;
  private Spinner       kommentar3    = null;
  private EditText      fieldNotiz    = null;
  private LinearLayout  versetztSimple  = null;
  private LinearLayout  versetztExtended = null;
  /**
   * These four views are bound only when hbBetrieb is on and stay null otherwise, which is why
   * fillFields and assignDataToObject null-check them before use.
   */
  private Button        datumVersPlus   = null;
  private Button        datumVersMinus  = null;
  private EditText      versPlusSaunr  = null;
  private EditText      versMinusSaunr = null;

  private TextView      labelPruefferkel = null;
  private CheckBox      fieldPruefferkel = null;
  private TextView      labelWurfnote = null;
  private TextView      labelVitalitaet = null;
  private Spinner       noteVitalitaet  = null;

  private int           mode;

  private ImageButton   cancelButton  = null;
  private ImageButton   okButton      = null;
  private ImageButton   deleteButton  = null;
  private ImageView     serverState;
  private ImageButton   kkButton      = null;
  private ImageButton   notizButton   = null;
  private Button        verlusteButton  = null;
  private Button        anomalienButton = null;

  /**
   * Registered for the server state broadcast in onResume and unregistered in onStop.
   */
  private ConnectivityReceiver connectivityReceiver;
  private AmmenUtil     ammenUtil;
  private ProjekteUtil  projekteUtil;

  /**
   * Formats the chosen date and the last Belegung date inside the error message of DateListener;
   * the visible date button uses the device's locale format instead.
   */
  private SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    getActionBar().setCustomView(R.layout.action_bar_default);
    setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    setContentView(R.layout.activity_abferkeln);

    ButtonListener buttonListener = new ButtonListener();

    cancelButton = (ImageButton)findViewById(R.id.cancelButton);
    cancelButton.setOnClickListener(buttonListener);
    okButton = (ImageButton)findViewById(R.id.okButton);
    okButton.setOnClickListener(buttonListener);
    deleteButton = (ImageButton)findViewById(R.id.deleteButton);
    // Hidden by default; onResume shows it only when the current litter's dirty flag equals 1.
    deleteButton.setVisibility(View.INVISIBLE);
    deleteButton.setOnClickListener(buttonListener);
    kkButton = (ImageButton)findViewById(R.id.kkButton);
    kkButton.setOnClickListener(buttonListener);
    notizButton = (ImageButton)findViewById(R.id.noteButton);
    notizButton.setOnClickListener(buttonListener);

    fieldTitle = (TextView)findViewById(R.id.fieldTitle);
    fieldTitle.setText(R.string.title_activity_abferkeln);
    SauInfoZeileHelper.fillFields(this);

    fieldEber1 = (TextView)findViewById(R.id.fieldEber1Abf);
    fieldEber2 = (TextView)findViewById(R.id.fieldEber2Abf);

    datum = (Button)findViewById(R.id.datumAbf);
    datum.setOnClickListener(buttonListener);

    verworfen = (CheckBox)findViewById(R.id.abfVerworfen);
    lebend = (EditText)findViewById(R.id.lebendAbf);
    lebend.setOnFocusChangeListener(new SelectAllOnFocusListener());
    tot = (EditText)findViewById(R.id.totAbf);
    maennlich = (EditText)findViewById(R.id.maennlichAbf);

    versetztSimple = (LinearLayout)findViewById(R.id.includeVersetztSimple);
    versetztExtended = (LinearLayout)findViewById(R.id.includeVersetztExtended);

    kommentar1 = (Spinner)findViewById(R.id.kommentar1AbfAuswahl);
    kommentar2 = (Spinner)findViewById(R.id.kommentar2AbfAuswahl);
    kommentar3 = (Spinner)findViewById(R.id.kommentar3AbfAuswahl);

    labelWurfnote = (TextView)findViewById(R.id.labelWurfnoteAbf);
    labelVitalitaet = (TextView)findViewById(R.id.labelVitalitaetAbf);
    noteVitalitaet = (Spinner)findViewById(R.id.noteVitalitaetAuswahlAbf);

    // Without hbBetrieb, the extended transfer block, the Wurfnote label and the vitality grade
    // spinner are removed (GONE), and the numeric fields come from the simple block. With
    // hbBetrieb, the simple block is removed and the transfer date buttons get their own date
    // listeners.
    if (!Configuration.hbBetrieb()) {
      versetztExtended.setVisibility(View.GONE);
      labelWurfnote.setVisibility(View.GONE);
      labelVitalitaet.setVisibility(View.GONE);
      noteVitalitaet.setVisibility(View.GONE);

      versetztPlus = (EditText)findViewById(R.id.versetztPlusSimple);
      versetztMinus = (EditText)findViewById(R.id.versetztMinusSimple);
      mumifiziert = (EditText)findViewById(R.id.mumifiziertSimple);
    } else {
      versetztSimple.setVisibility(View.GONE);

      versetztPlus = (EditText)findViewById(R.id.versetztPlusExtd);
      versetztMinus = (EditText)findViewById(R.id.versetztMinusExtd);
      mumifiziert = (EditText)findViewById(R.id.mumifiziertExtd);

      datumVersPlus = (Button)findViewById(R.id.datumVersPlus);
      datumVersMinus = (Button)findViewById(R.id.datumVersMinus);
      versPlusSaunr = (EditText)findViewById(R.id.versetztPlusSaunr);
      versMinusSaunr = (EditText)findViewById(R.id.versetztMinusSaunr);
      datumVersPlus.setOnClickListener(new VersetztPlusDatumListener(this, datumVersPlus));
      datumVersMinus.setOnClickListener(new VersetztMinusDatumListener(this, datumVersMinus));
    }
    labelPruefferkel = (TextView)findViewById(R.id.labelPruefferkel);
    fieldPruefferkel = (CheckBox)findViewById(R.id.pruefferkel);

    // INVISIBLE keeps the layout space; fillFields makes both views visible again whenever
    // hbBetrieb is on.
    if(!Configuration.hbBetrieb()) {
      fieldPruefferkel.setVisibility(View.INVISIBLE);
      labelPruefferkel.setVisibility(View.INVISIBLE);
    }

    fieldNotiz = (EditText)findViewById(R.id.notizAbf);
    // When notes may not be edited, the field is disabled and greyed, but fillFields still shows
    // the sow's note and assignDataToObject still writes the text back.
    if(!Configuration.editNotiz()) {
      fieldNotiz.setEnabled(false);
      fieldNotiz.setBackgroundColor(getResources().getColor(R.color.gray));
    }
    verlusteButton = (Button)findViewById(R.id.buttonVerluste);
    // Both buttons are wired only if the layout contains them; fillFields may hide them later.
    if (verlusteButton != null)
      verlusteButton.setOnClickListener(buttonListener);
    anomalienButton = (Button)findViewById(R.id.buttonAnomalien);
    if (anomalienButton != null)
      anomalienButton.setOnClickListener(buttonListener);

    serverState = (ImageView)findViewById(R.id.serverState);
    connectivityReceiver = new ConnectivityReceiver(this);

    ammenUtil = new AmmenUtil(this);
    projekteUtil = new ProjekteUtil(this, 2, 2);

    // Defaults to MODE_EINZEL when the caller passed no mode.
    mode = getIntent().getIntExtra("mode", MODE_EINZEL);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // For request code 3, RESULT_OK or result 99 runs the normal save path (assign, then
    // validate). A BusinessException is shown, and the views are reloaded from the current litter.
    // Any other result only reloads the views.
    if (requestCode == 3) {
      if (resultCode == Activity.RESULT_OK || resultCode == 99) {
        try {
          abferkelnSpeichern();
        }
        catch (BusinessException e)    {
          DialogUtil.showDialog(AbferkelnActivity.this, e.getMessage());
          fillFields();
        }
      } else {
        fillFields();
      }
    } else {
      // For the other request codes, such as 0 (Verluste) and 1 (Anomalien) started by
      // ValidationResultHandler, RESULT_OK closes this screen as well. Any other result reloads
      // the views, so changes made on the child screen show up.
      if (resultCode != Activity.RESULT_OK) {
        fillFields();
      } else {
        finish();
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    fillFields();
    // The delete button is offered only for a litter whose dirty flag is exactly 1; null or any
    // other value hides it.
    if (DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDirty() != null && DataUtil.getCurrentWurf().getDirty().equals(1))
      deleteButton.setVisibility(View.VISIBLE);
    else
      deleteButton.setVisibility(View.INVISIBLE);

    // Listens for the "com.dorrarel.spmobile.serverState" local broadcast, then starts a
    // ServerStateTask with the base context so that the status LED gets a current value.
    LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
    new ServerStateTask().execute(getBaseContext());
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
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

  /**
   * Green LED for online, red for offline (next method).
   */
  @Override
  public void serverGoneOnline() { serverState.setImageResource(R.drawable.ledgreen); }

  @Override
  public void serverGoneOffline() { serverState.setImageResource(R.drawable.ledred); }

  /**
   * Copies the current Belegung, litter and sow into the views and rebuilds the comment and
   * vitality spinners. It dereferences DataUtil.getCurrentWurf() and getCurrentSau() without a
   * null check, so both must be set before onResume. It runs on every resume and after child
   * screens return.
   */
  private void fillFields() {
    BelegungDTO currentBelegung = DataUtil.getCurrentBelegung();
    if (currentBelegung != null) {
      if (fieldEber1 != null && currentBelegung.getEber1() != null)
        fieldEber1.setText(currentBelegung.getEber1().toString());
      if (fieldEber2 != null && currentBelegung.getEber2() != null)
        fieldEber2.setText(currentBelegung.getEber2().toString());
    }

    //datum
    if (DataUtil.getCurrentWurf().getDatumAbf() == null) {
      // With no litter date yet, the sow's Abferkel date is shown and also written into the
      // litter, so a save without touching the picker keeps that date. If both are null, the
      // button text stays as it is.
      if (DataUtil.getCurrentSau().getAbferkelDatum() != null) {
        datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentSau().getAbferkelDatum()));
        DataUtil.getCurrentWurf().setDatumAbf(DataUtil.getCurrentSau().getAbferkelDatum());
      }
    } else {
      datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumAbf()));
    }

    // Called even when the litter date is still null.
    SauInfoZeileHelper.updateTage(this, DataUtil.getCurrentWurf().getDatumAbf());

    //verworfen
    if (DataUtil.getCurrentWurf().getVerworfen() != null && DataUtil.getCurrentWurf().getVerworfen().equalsIgnoreCase("1")) {
      verworfen.setChecked(true);
    } else {
      verworfen.setChecked(false);
    }

    //lebend
    if (DataUtil.getCurrentWurf().getLebend() != null) {
      // Null counts leave the field's current text untouched rather than clearing it.
      lebend.setText(DataUtil.getCurrentWurf().getLebend().toString());
    }
    //tot
    if (DataUtil.getCurrentWurf().getTot() != null) {
      tot.setText(DataUtil.getCurrentWurf().getTot().toString());
    }
    //maennlich
    if (DataUtil.getCurrentWurf().getMaennlich() != null) {
      maennlich.setText(DataUtil.getCurrentWurf().getMaennlich().toString());
    }
    //versetztMinus
    if (DataUtil.getCurrentWurf().getVersetztMinus() != null) {
      versetztMinus.setText(DataUtil.getCurrentWurf().getVersetztMinus().toString());
    }
    //versetztPlus
    if (DataUtil.getCurrentWurf().getVersetztPlus() != null) {
      versetztPlus.setText(DataUtil.getCurrentWurf().getVersetztPlus().toString());
    }
    //mumifiziert
    if (DataUtil.getCurrentWurf().getMumifiziert() != null) {
      mumifiziert.setText(DataUtil.getCurrentWurf().getMumifiziert().toString());
    }
    //datumVersPlus
    if (DataUtil.getCurrentWurf().getDatumVersetztPlus() != null && datumVersPlus != null) {
      datumVersPlus.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumVersetztPlus()));
    }
    //datumVersMinus
    if (DataUtil.getCurrentWurf().getDatumVersetztMinus() != null && datumVersMinus != null) {
      datumVersMinus.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumVersetztMinus()));
    }
    //VersetztPlusSaunr
    if (DataUtil.getCurrentWurf().getVersetztPlusSaunr() != null && versPlusSaunr != null) {
      versPlusSaunr.setText(DataUtil.getCurrentWurf().getVersetztPlusSaunr());
    }
    //VersetztMinusSaunr
    if (DataUtil.getCurrentWurf().getVersetztMinusSaunr() != null && versMinusSaunr != null) {
      versMinusSaunr.setText(DataUtil.getCurrentWurf().getVersetztMinusSaunr());
    }

    ammenUtil.fillFields();

    List<Integer> ids = new ArrayList<Integer>();
    ids.add(Integer.valueOf(2));
    ids.add(Integer.valueOf(3));
    ids.add(Integer.valueOf(4));

    // The comment list and the project buttons depend on the litter date, falling back to today.
    // Only the first project returned for that date filters the comments; with no project the id
    // stays null.
    Date kommentarDatum = DataUtil.getCurrentWurf().getDatumAbf();
    if (kommentarDatum == null)
      kommentarDatum = new Date();

    Integer projektId = null;
    ProjektListeDTO pList = DataUtil.getProjekte(kommentarDatum);
    if (pList != null && !pList.getProjekte().isEmpty())
      projektId = ((ProjektDTO) pList.getProjekte().get(0)).getId();

    KommentarListeDTO kommentare = DataUtil.loadKommentare(ids, projektId);
    // Index 0 is an empty KommentarDTO that serves as the "no comment" choice. A spinner left on
    // it stores an entry whose id is null, which the checks below skip when the form is filled
    // again.
    kommentare.add(0, new KommentarDTO());

    // All three spinners share this single adapter, so an entry added below for one spinner
    // appears in all three.
    ArrayAdapter<KommentarDTO> adapter = new ArrayAdapter<KommentarDTO>(this, android.R.layout.simple_spinner_item, (List)kommentare);
    kommentar1.setAdapter(adapter);
    kommentar2.setAdapter(adapter);
    kommentar3.setAdapter(adapter);

    // A stored comment that the freshly loaded list does not contain (getPosition returns -1 when
    // no element equals it) is appended and then selected, so saved choices are never lost.
    // Spinners 2 and 3 (next two blocks) follow the same rule.
    if (DataUtil.getCurrentWurf().getKommentarAbf1() != null && DataUtil.getCurrentWurf().getKommentarAbf1().getId() != null) {
      int position = ((ArrayAdapter<KommentarDTO>)kommentar1.getAdapter()).getPosition(DataUtil.getCurrentWurf().getKommentarAbf1());
      if (position == -1) {
         ((ArrayAdapter<KommentarDTO>)kommentar1.getAdapter()).add(DataUtil.getCurrentWurf().getKommentarAbf1());
         position = ((ArrayAdapter<KommentarDTO>)kommentar1.getAdapter()).getPosition(DataUtil.getCurrentWurf().getKommentarAbf1());
      }
      kommentar1.setSelection(position);
    }

    if (DataUtil.getCurrentWurf().getKommentarAbf2() != null && DataUtil.getCurrentWurf().getKommentarAbf2().getId() != null) {
      int position = ((ArrayAdapter<KommentarDTO>)kommentar2.getAdapter()).getPosition(DataUtil.getCurrentWurf().getKommentarAbf2());
      if (position == -1) {
         ((ArrayAdapter<KommentarDTO>)kommentar2.getAdapter()).add(DataUtil.getCurrentWurf().getKommentarAbf2());
         position = ((ArrayAdapter<KommentarDTO>)kommentar2.getAdapter()).getPosition(DataUtil.getCurrentWurf().getKommentarAbf2());
      }
      kommentar2.setSelection(position);
    }

    if (DataUtil.getCurrentWurf().getKommentarAbf3() != null && DataUtil.getCurrentWurf().getKommentarAbf3().getId() != null) {
      int position = ((ArrayAdapter<KommentarDTO>)kommentar3.getAdapter()).getPosition(DataUtil.getCurrentWurf().getKommentarAbf3());
      if (position == -1) {
         ((ArrayAdapter<KommentarDTO>)kommentar3.getAdapter()).add(DataUtil.getCurrentWurf().getKommentarAbf3());
         position = ((ArrayAdapter<KommentarDTO>)kommentar3.getAdapter()).getPosition(DataUtil.getCurrentWurf().getKommentarAbf3());
      }
      kommentar3.setSelection(position);
    }

    if(Configuration.hbBetrieb()) {
      findViewById(R.id.labelPruefferkel).setVisibility(View.VISIBLE);
      fieldPruefferkel.setVisibility(View.VISIBLE);

      if(DataUtil.getCurrentWurf().getPruefferkel() != null && DataUtil.getCurrentWurf().getPruefferkel().equals(1))
        fieldPruefferkel.setChecked(true);
      else
        fieldPruefferkel.setChecked(false);

      // Each entry of the wurfnote_vitalitaet array must have the form key:value. A lone ":"
      // splits into an empty array and becomes the blank choice, while an entry with nothing after
      // the colon would fail on values[1].
      String[] strNoteVitalitaet = this.getResources().getStringArray(R.array.wurfnote_vitalitaet);
      List<KeyValue> listNoteVitalitaet = new ArrayList<KeyValue>();

      for (String noteVitalitaet : strNoteVitalitaet) {
        String[] values = noteVitalitaet.split(":");

        if(values.length == 0)
          listNoteVitalitaet.add(new KeyValue("", ""));
        else
          listNoteVitalitaet.add(new KeyValue(values[0], values[1]));
      }

      ArrayAdapter<KeyValue> adapterVitalitaet = new ArrayAdapter<KeyValue>(this, android.R.layout.simple_spinner_item, (List)listNoteVitalitaet);
      noteVitalitaet.setAdapter(adapterVitalitaet);

      if(DataUtil.getCurrentWurf().getNoteVitalitaet() != null) {
         // The stored grade is found through a KeyValue carrying only the key, so the match
         // depends on KeyValue.equals.
         noteVitalitaet.setSelection(adapterVitalitaet.getPosition(new KeyValue(DataUtil.getCurrentWurf().getNoteVitalitaet().toString(), "")));
      }
    }
    fieldNotiz.setText(DataUtil.getCurrentSau().getNotiz());

    // The Anomalien button is removed when the "hbbetrieb" setting is the string "true" or the
    // permission is missing. The Verluste button below follows the same rule with its own
    // permission.
    if ((Configuration.get("hbbetrieb") != null && Configuration.get("hbbetrieb").equals("true")) || !BerechtigungsUtil.buttonAnomalienEnabled())
      ((Button)findViewById(R.id.buttonAnomalien)).setVisibility(View.GONE);

    if ((Configuration.get("hbbetrieb") != null && Configuration.get("hbbetrieb").equals("true")) || !BerechtigungsUtil.buttonVerlusteEnabled())
      ((Button)findViewById(R.id.buttonVerluste)).setVisibility(View.GONE);

    // Rebuilds the project buttons for the same date used for the comments, then puts the cursor
    // in the live count.
    projekteUtil.addProjektButtons(kommentarDatum);
    lebend.requestFocus();
  }

  /**
   * Validation reports back asynchronously, so nothing is stored when this returns. Persisting or
   * finishing happens only in ValidationResultHandler.handleMessage once the validator passes.
   */
  private void abferkelnSpeichern() throws BusinessException {
    assignDataToObject();

    new ValidationResultHandler().startValidation();
  }

  /**
   * Deletes the current litter through DataUtil at once, then closes the screen when the user
   * dismisses the confirmation message.
   */
  private void abferkelnLoeschen() {
    DataUtil.deleteWurf(DataUtil.getCurrentWurf());
    DialogUtil.showDialog(AbferkelnActivity.this, getString(R.string.message_local_wurf_deleted), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        finish();
      }
    });
  }

  /**
   * Moves every input from the views into the current litter and sow, without validating. It is
   * called before validation, before leaving for the Verluste or Anomalien screen, and from
   * onActivityResult.
   */
  public void assignDataToObject() throws BusinessException {
    //sau zuweisen
    DataUtil.getCurrentWurf().setSauId(DataUtil.getCurrentSau().getId());
    DataUtil.getCurrentWurf().setSauNr(DataUtil.getCurrentSau().getSaunr());

    DataUtil.getCurrentWurf().setKommentarAbf1((KommentarDTO)kommentar1.getSelectedItem());
    DataUtil.getCurrentWurf().setKommentarAbf2((KommentarDTO)kommentar2.getSelectedItem());
    DataUtil.getCurrentWurf().setKommentarAbf3((KommentarDTO)kommentar3.getSelectedItem());

    // The Prüfferkel flag and the vitality grade are written only with hbBetrieb. Otherwise the
    // litter keeps whatever values it already had. An empty grade key stores null.
    if (Configuration.hbBetrieb()) {
      if (fieldPruefferkel.isChecked())
        DataUtil.getCurrentWurf().setPruefferkel(1);
      else
        DataUtil.getCurrentWurf().setPruefferkel(0);

      if(StringUtil.convertEmptyToNull(((KeyValue) noteVitalitaet.getSelectedItem()).getKey()) != null)
        DataUtil.getCurrentWurf().setNoteVitalitaet(Integer.valueOf(((KeyValue) noteVitalitaet.getSelectedItem()).getKey()));
      else
        DataUtil.getCurrentWurf().setNoteVitalitaet(null);
    }
    //verworfen gecheckt ?
    if (verworfen.isChecked()) {
      // A checked verworfen box stores only the flag "1". Counts, transfers and mummified keep
      // their earlier values instead of being overwritten from the fields.
      DataUtil.getCurrentWurf().setVerworfen("1");
    } else {
      DataUtil.getCurrentWurf().setVerworfen("0");

      // Counts come from NumberUtil.getInteger; the null checks below treat a null result as "no
      // entry".
      DataUtil.getCurrentWurf().setLebend(NumberUtil.getInteger(lebend));
      DataUtil.getCurrentWurf().setTot(NumberUtil.getInteger(tot));
      DataUtil.getCurrentWurf().setMaennlich(NumberUtil.getInteger(maennlich));
      DataUtil.getCurrentWurf().setVersetztMinus(NumberUtil.getInteger(versetztMinus));
      DataUtil.getCurrentWurf().setVersetztPlus(NumberUtil.getInteger(versetztPlus));
      // Without the extended layout, the receiving sow number for the plus transfer is forced to
      // null.
      if (versPlusSaunr != null)
        DataUtil.getCurrentWurf().setVersetztPlusSaunr(versPlusSaunr.getText().toString());
      else
        DataUtil.getCurrentWurf().setVersetztPlusSaunr(null);
      if (versMinusSaunr != null)
        DataUtil.getCurrentWurf().setVersetztMinusSaunr(versMinusSaunr.getText().toString());
      // With no transfer count, its date and sow number are cleared as well. For example, an
      // emptied plus field drops both the plus date and the plus sow number.
      if (DataUtil.getCurrentWurf().getVersetztPlus() == null) {
        DataUtil.getCurrentWurf().setDatumVersetztPlus(null);
        DataUtil.getCurrentWurf().setVersetztPlusSaunr(null);
      }
      if (DataUtil.getCurrentWurf().getVersetztMinus() == null) {
        DataUtil.getCurrentWurf().setDatumVersetztMinus(null);
        DataUtil.getCurrentWurf().setVersetztMinusSaunr(null);
      }
      DataUtil.getCurrentWurf().setMumifiziert(NumberUtil.getInteger(mumifiziert));
    }
    //Notiz
    DataUtil.getCurrentSau().setNotiz(fieldNotiz.getText().toString());

    // Hands the nurse data to AmmenUtil before the sow itself is saved below.
    ammenUtil.speichern();

    //if sau was changed, save it locally
    if (DataUtil.getCurrentSau().isDirty()) {
      // Only a sow whose dirty flag is set is written to local master data.
      DataUtil.saveStammdatenLocal(DataUtil.getCurrentSau());
    }
  }

  /**
   * Stores the inputs and then validates. Only a valid litter opens VerlusteActivity, with request
   * code 0 and the group or Abferkeln mode that matches this screen's mode. Any exception,
   * including one from assignDataToObject, is shown as a dialog.
   */
  public void verlusteHandler(View v)  {
    try {
      assignDataToObject();
      Intent intent = new Intent(getApplicationContext(), VerlusteActivity.class);
      if (mode == MODE_GRUPPE)  {
        intent.putExtra("mode", VerlusteActivity.MODE_GRUPPE);
      } else {
        intent.putExtra("mode", VerlusteActivity.MODE_ABFERKELN);
      }
      new ValidationResultHandler(intent, 0).startValidation();
    } catch(Exception e) {
      DialogUtil.showDialog(this, e.getMessage());
    }
  }

  /**
   * Same flow as verlusteHandler, but it opens AnomalienActivity with request code 1.
   */
  public void anomalienHandler(View v) {
    try {
      assignDataToObject();
      Intent intent = new Intent(getApplicationContext(), AnomalienActivity.class);
      if (mode == MODE_GRUPPE)  {
        intent.putExtra("mode", AnomalienActivity.MODE_GRUPPE);
      } else {
        intent.putExtra("mode", AnomalienActivity.MODE_ABFERKELN);
      }
      new ValidationResultHandler(intent, 1).startValidation();
    } catch(Exception e) {
      DialogUtil.showDialog(this, e.getMessage());
    }
  }

  /**
   * Reuses the sow's existing Abferkeln history entry when DataUtil returns one, otherwise creates
   * it with the sow's pk. Either way it stamps the entry with the current time and saves it, so
   * each sow keeps one such entry rather than a new one per call.
   */
  @Override
  public void writeHistory() throws BusinessException {
    HistoryDTO historyDTO = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(), HistoryDTO.AKTION_ABFERKELN);
    if (historyDTO == null) {
      historyDTO = new HistoryDTO();
      historyDTO.setAktion(HistoryDTO.AKTION_ABFERKELN);
      historyDTO.setPkSau(DataUtil.getCurrentSau().getPk());
    }
    historyDTO.setDatum(new Date());
    DataUtil.saveHistory(historyDTO);
  }

  /**
   * Receives the result of WurfValidator for the current litter. A message with what == 0 counts
   * as passed; any other value shows the text under the "msg" key. Without a next intent it saves,
   * and with one it opens that screen using the given request code.
   */
  class ValidationResultHandler extends Handler {
    String strErrors = "";
    private WurfValidator validator;
    private Intent nextIntent = null;
    private int requestCode = -1;

    public ValidationResultHandler() {
      this.validator = new WurfValidator(1);
    }

    public ValidationResultHandler(Intent intent, int requestCode) {
      this();
      nextIntent = intent;
      this.requestCode = requestCode;
    }

    public void startValidation() {
      validator.validate(AbferkelnActivity.this, DataUtil.getCurrentWurf(), this);
    }

    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 0) {
        if (nextIntent != null) {
          startActivityForResult(nextIntent, requestCode);
        } else {
          if (mode == MODE_EINZEL) {
            // Single mode persists the current litter through WurfPersistenceTask.
            new WurfPersistenceTask(AbferkelnActivity.this, true, null).execute(DataUtil.getCurrentWurf(), false);
          } else {
            // Any other mode does not persist here; it only reports RESULT_OK to the caller and
            // closes.
            setResult(Activity.RESULT_OK);
            finish();
          }
        }
      } else {
        DialogUtil.showDialog(AbferkelnActivity.this, (String)msg.getData().get("msg"));
      }
    }
  }

  /**
   * Dispatches every button of the screen. A BusinessException shows only its message, while any
   * other exception is also logged under TAG.
   */
  private class ButtonListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      try {
        // The date check is a separate if rather than part of the chain below. Since the date
        // button's id matches none of the others, the chain does nothing for it.
        if (v.getId() == datum.getId()) {
          final Calendar calNow = Calendar.getInstance();
          // The picker starts at the litter date, else the sow's Abferkel date, else today.
          if (DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDatumAbf() != null)
            calNow.setTime(DataUtil.getCurrentWurf().getDatumAbf());
          else if (DataUtil.getCurrentSau().getAbferkelDatum() != null)
            calNow.setTime(DataUtil.getCurrentSau().getAbferkelDatum());
          DatePickerDialog dialog = new DatePickerDialog(AbferkelnActivity.this, new DateListener(), calNow.get(Calendar.YEAR), calNow.get(Calendar.MONTH), calNow.get(Calendar.DAY_OF_MONTH));
          dialog.show();
        }
        // The comparisons call getId() on every button in the chain until one matches, so all of
        // them must be bound by onCreate.
        if (v.getId() == cancelButton.getId())
          finish();
        else if (v.getId() == okButton.getId())
          abferkelnSpeichern();
        else if (v.getId() == deleteButton.getId())
          abferkelnLoeschen();
        else if (v.getId() == kkButton.getId())
          KarteikartenUtil.showKarteikarte(AbferkelnActivity.this, 0);
        else if (v.getId() == notizButton.getId())
          NotizUtil.showNotiz(AbferkelnActivity.this);
        else if (v.getId() == verlusteButton.getId())
          verlusteHandler(v);
        else if (v.getId() == anomalienButton.getId())
          anomalienHandler(v);
      } catch (BusinessException e) {
        DialogUtil.showDialog(AbferkelnActivity.this, e.getMessage());
      } catch (Exception e) {
        Log.e(TAG, "error in buttonlistener", e);
        DialogUtil.showDialog(AbferkelnActivity.this, e.getMessage());
      }
    }
  }

  private static Integer WARNIG_NO = Integer.valueOf(0);
  private static Integer WARNING_LEBEND = Integer.valueOf(1);

  /**
   * Checks a picked date against the sow's last Belegung date before storing it in the litter. The
   * Calendar keeps the current time of day; only year, month and day are replaced.
   */
  private class DateListener implements DatePickerDialog.OnDateSetListener {
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
      final Calendar calNow = Calendar.getInstance();
      calNow.set(Calendar.YEAR, year);
      calNow.set(Calendar.MONTH, monthOfYear);
      calNow.set(Calendar.DAY_OF_MONTH, dayOfMonth);

      SauDTO sau = DataUtil.getCurrentSau();
      // if the selected date is before letztesBelegungsDatum
      if (sau.getLetztesBelegungsDatum() != null && sau.getLetztesBelegungsDatum().compareTo(calNow.getTime()) == 1) {
        // A date earlier than the last Belegung date is refused with an error message, and the
        // litter date stays unchanged.
        DialogUtil.showDialog(
          AbferkelnActivity.this,
          getString(R.string.error_abferkeln_datum_belegungsdatum, sau.getSaunr(), AbferkelnActivity.this.dateFormat.format(calNow.getTime()), AbferkelnActivity.this.dateFormat.format(sau.getLetztesBelegungsDatum())));
      } else {
        // difference in days between the selected date and 115 days after letztesBelegungsDatum
        final Long diff = sau.getLetztesBelegungsDatum() == null ? Long.valueOf(0L)
            : DateUtil.getDifferenceDays(calNow.getTime(), DateUtil.addDays(sau.getLetztesBelegungsDatum(), 115));

        // The confirmation dialogs use this listener for both buttons. Only the positive button
        // stores the date and refreshes the project buttons, the date text and the day count;
        // Cancel changes nothing.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
              DataUtil.getCurrentWurf().setDatumAbf(calNow.getTime());
              projekteUtil.addProjektButtons(calNow.getTime());

              datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumAbf()));
              SauInfoZeileHelper.updateTage(AbferkelnActivity.this, DataUtil.getCurrentWurf().getDatumAbf());
            }
          }
        };

        // diff is the day difference that DateUtil computes between the picked date and the last
        // Belegung date plus 115, and 0 when there is no Belegung date. Values below -6 ask for
        // confirmation, with diff + 115 in the message; for example, diff -8 shows 107.
        if (diff < -6) {
          Object[] args = {sau.getSaunr(), (diff + 115)};

          AlertDialog.Builder builder = DialogUtil.prepareDialog(AbferkelnActivity.this, getString(R.string.warning_abferkeln_datum_kl109, args), listener);
          builder.setNegativeButton(getString(R.string.button_cancel), listener);
          builder.create().show();

        } else if(diff > 5) {
          // Values above 5 ask for confirmation in the same way; for example, diff 7 shows 122.
          Object[] args = {sau.getSaunr(), (diff + 115)};

          AlertDialog.Builder builder = DialogUtil.prepareDialog(AbferkelnActivity.this, getString(R.string.warning_abferkeln_datum_gr120, args), listener);
          builder.setNegativeButton(getString(R.string.button_cancel), listener);
          builder.create().show();

        } else {
          // Values from -6 to 5 inclusive (109 to 120 after adding 115) are stored without asking,
          // just as the positive button does above.
          DataUtil.getCurrentWurf().setDatumAbf(calNow.getTime());
          projekteUtil.addProjektButtons(calNow.getTime());

          datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumAbf()));
          SauInfoZeileHelper.updateTage(AbferkelnActivity.this, DataUtil.getCurrentWurf().getDatumAbf());
        }
      }
    }
  }
}
