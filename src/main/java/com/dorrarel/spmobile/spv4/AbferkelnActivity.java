/*
 * Edits one Abferkeln record by reading and writing the current Wurf, Sau and Belegung that
 * DataUtil holds, so every method works on those shared objects rather than on copies of its own.
 * onCreate binds the views and hides the versetzt, Amme and Wurfnote sections according to the
 * Wurf's Verwendung and Configuration. onResume, and each return from a started screen, reload all
 * widgets through fillFields. The OK button runs validate, which posts its outcome to
 * MyValidationHandler; on success the handler copies the form back with assignDataToObject, may
 * rebuild the Einzeltier list, and passes the Wurf to WurfPersistenceTask. Cancel, delete and the
 * date picker write to the same shared Sau and Wurf.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.adapter.KeyValueSpinnerAdapter;
import com.dorrarel.spmobile.spv4.adapter.MyArrayAdapter;
import com.dorrarel.spmobile.spv4.common.AmmenUtil;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.ConnectivityReceiver;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DateUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.DropDownUtil;
import com.dorrarel.spmobile.spv4.common.EinzeltierListeUtil;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.KarteikartenUtil;
import com.dorrarel.spmobile.spv4.common.KeyValue;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.ProjekteUtil;
import com.dorrarel.spmobile.spv4.common.SauInfoZeileHelper;
import com.dorrarel.spmobile.spv4.common.SelectAllOnFocusListener;
import com.dorrarel.spmobile.spv4.common.ServerStateTask;
import com.dorrarel.spmobile.spv4.common.StallBuchtAdapter;
import com.dorrarel.spmobile.spv4.common.StringUtil;
import com.dorrarel.spmobile.spv4.common.VersetzenUtil;
import com.dorrarel.spmobile.spv4.common.VersetztMinusDatumListener;
import com.dorrarel.spmobile.spv4.common.VersetztPlusDatumListener;
import com.dorrarel.spmobile.spv4.common.WurfPersistenceTask;
import com.dorrarel.spmobile.spv4.common.WurfVerwendungSelectedListener;
import com.dorrarel.spmobile.spv4.common.WurfnoteUtil;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarListeDTO;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektListeDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.StallBuchtDTO;
import com.dorrarel.spmobile.spv4.dto.Status;
import com.dorrarel.spmobile.spv4.dto.WurfVerwendungDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AbferkelnActivity extends WurfBaseActivity implements IServerStateListener, IHistoryActivity {
  /**
   * Log tag used by onStop, onDestroy, the delete path, the button listener and the warning dialog
   * of the validation handler.
   */
  private String TAG = "AbferkelnActivity";
  private static Integer WARNIG_NO = 0;
  private static Integer WARNING_LEBEND = 1;
  /**
   * Created in fillFields on its first run, and only when the Wurf's Verwendung does not call for
   * detailed versetzen; it stays null otherwise, which fillFields and assignDataToObject check
   * before using it.
   */
  private AmmenUtil ammenUtil;
  private ImageButton cancelButton;
  private ImageButton okButton;
  private ImageButton deleteButton;
  private ImageButton kkButton;
  private ImageButton notizButton;
  private TextView fieldTitle = null;
  private TextView fieldEber1 = null;
  private TextView fieldEber2 = null;
  private Button datum = null;
  private CheckBox verworfen = null;
  private EditText lebend = null;
  private EditText tot = null;
  private EditText maennlich = null;
  /**
   * Bound in onCreate to either the simple or the extended input, depending on the layout variant
   * chosen there; it stays null in the detailed-versetzen variant, so every use is null-checked.
   */
  private EditText versetztPlus = null;
  private EditText versetztMinus = null;
  private EditText mumifiziert = null;
  /**
   * Bound only when MobileController enables untergewichtigGeburt; otherwise it stays null and its
   * row is hidden.
   */
  private EditText untergewichtig = null;
  private Spinner kommentar1 = null;
  private Spinner kommentar2 = null;
  private Spinner kommentar3 = null;
  private EditText fieldGruppe = null;
  private AutoCompleteTextView fieldBucht = null;
  private AutoCompleteTextView fieldStall = null;
  private EditText fieldNotiz = null;
  private LinearLayout versetztSimple = null;
  private LinearLayout versetztExtended = null;
  /**
   * These four extended-variant widgets are bound only on the last branch of the variant choice in
   * onCreate; in the other variants they stay null, and fillFields and assignDataToObject skip
   * them.
   */
  private Button datumVersPlus = null;
  private Button datumVersMinus = null;
  private EditText versPlusSaunr = null;
  private EditText versMinusSaunr = null;
  /**
   * fillFields sets this to null when the Verwendung display is off, which makes
   * assignDataToObject leave the Wurf's Verwendung unchanged.
   */
  private Spinner verwendung;
  private TextView labelPruefferkel = null;
  private CheckBox fieldPruefferkel = null;
  private Spinner merkmalAbf1 = null;
  private Spinner merkmalAbf2 = null;
  private Spinner merkmalAbf3 = null;
  private Spinner merkmalAbf4 = null;
  /**
   * Fills and reads the Wurfnote inputs; fillFields and assignDataToObject use it only when
   * Configuration.hbBetrieb() is true.
   */
  WurfnoteUtil wurfNoteUtil = null;
  /**
   * Status image that serverGoneOnline and serverGoneOffline switch between a green and a red
   * drawable.
   */
  private ImageView serverState;
  /**
   * Registered in onResume and unregistered in onStop, so it receives broadcasts only while the
   * screen is started.
   */
  private ConnectivityReceiver connectivityReceiver;
  private ProjekteUtil projekteUtil;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActionBar actionbar = getActionBar();
    actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    actionbar.setCustomView(R.layout.action_bar_default);
    // Orientation is fixed to portrait before the content view is set.
    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    // The layout resource comes from MobileController, so this code serves more than one layout;
    // lookups below such as rowUntergewichtig, layoutAmme1 or lineWurfnote are null-checked
    // because a given layout may lack them.
    setContentView(MobileController.getInstance().getLayoutAbferkeln());
    ButtonListener buttonListener = new ButtonListener();
    cancelButton = (ImageButton) findViewById(R.id.cancelButton);
    cancelButton.setOnClickListener(buttonListener);
    okButton = (ImageButton) findViewById(R.id.okButton);
    okButton.setOnClickListener(buttonListener);
    deleteButton = (ImageButton) findViewById(R.id.deleteButton);
    // Hidden at creation; onResume shows it again only for a Wurf whose dirty flag equals 1.
    deleteButton.setVisibility(View.GONE);
    deleteButton.setOnClickListener(buttonListener);
    kkButton = (ImageButton) findViewById(R.id.kkButton);
    kkButton.setVisibility(View.VISIBLE);
    kkButton.setOnClickListener(buttonListener);
    notizButton = (ImageButton) findViewById(R.id.noteButton);
    notizButton.setOnClickListener(buttonListener);
    fieldTitle = (TextView) findViewById(R.id.fieldTitle);
    fieldTitle.setText(R.string.title_activity_abferkeln);
    fieldEber1 = (TextView) findViewById(R.id.fieldEber1Abf);
    fieldEber2 = (TextView) findViewById(R.id.fieldEber2Abf);
    datum = (Button) findViewById(R.id.datumAbf);
    datum.setOnClickListener(buttonListener);
    verworfen = (CheckBox) findViewById(R.id.abfVerworfen);
    lebend = (EditText) findViewById(R.id.lebendAbf);
    lebend.setOnFocusChangeListener(new SelectAllOnFocusListener());
    tot = (EditText) findViewById(R.id.totAbf);
    maennlich = (EditText) findViewById(R.id.maennlichAbf);
    
    versetztSimple = (LinearLayout) findViewById(R.id.includeVersetztSimple);
    versetztExtended = (LinearLayout) findViewById(R.id.includeVersetztExtended);
    
    kommentar1 = (Spinner) findViewById(R.id.kommentar1AbfAuswahl);
    kommentar2 = (Spinner) findViewById(R.id.kommentar2AbfAuswahl);
    kommentar3 = (Spinner) findViewById(R.id.kommentar3AbfAuswahl);
    
    mumifiziert = (EditText) findViewById(R.id.mumifiziert);
    if (MobileController.getInstance().untergewichtigGeburt()) {
      untergewichtig = (EditText) findViewById(R.id.untergewichtig);
    } else {
      View view = findViewById(R.id.rowUntergewichtig);
      if (view != null)
        view.setVisibility(View.GONE);
    }
    // Three layout variants follow. In the detailed-versetzen variant both count blocks and both
    // Amme layouts are hidden, and the versetzt fields stay null. When etGenerierung is false the
    // simple block is used and the Wurfnote lines are hidden. Otherwise the extended block is
    // used.
    if (DataUtil.versetzenDetailliert(DataUtil.getCurrentWurf().getVerwendung())) {
      versetztExtended.setVisibility(View.GONE);
      versetztSimple.setVisibility(View.GONE);
      LinearLayout amme1Layout = (LinearLayout) findViewById(R.id.layoutAmme1);
      if (amme1Layout != null)
        amme1Layout.setVisibility(View.GONE);
      LinearLayout amme2Layout = (LinearLayout) findViewById(R.id.layoutAmme2);
      if (amme2Layout != null)
        amme2Layout.setVisibility(View.GONE);
    } else if (!Configuration.etGenerierung(DataUtil.getCurrentWurf().getVerwendung())) {
      versetztExtended.setVisibility(View.GONE);
      if (findViewById(R.id.lineWurfnote) != null)
        findViewById(R.id.lineWurfnote).setVisibility(View.GONE);
      if (findViewById(R.id.lineAusgeglichenheit) != null)
        findViewById(R.id.lineAusgeglichenheit).setVisibility(View.GONE);
      if (findViewById(R.id.lineWurfgewicht) != null)
        findViewById(R.id.lineWurfgewicht).setVisibility(View.GONE);
      if (findViewById(R.id.lineVitalitaet) != null)
        findViewById(R.id.lineVitalitaet).setVisibility(View.GONE);
      if (findViewById(R.id.includeWurfnote) != null)
        findViewById(R.id.includeWurfnote).setVisibility(View.GONE);
        
      // The simple variant binds only the two counts; the date buttons and Saunr fields stay null.
      versetztPlus = (EditText) findViewById(R.id.versetztPlusSimple);
      versetztMinus = (EditText) findViewById(R.id.versetztMinusSimple);
    } else {
      // In the extended variant each direction gets a count, a date button and a Saunr field; each
      // date listener is given the button it belongs to.
      versetztSimple.setVisibility(View.GONE);
      versetztPlus = (EditText) findViewById(R.id.versetztPlusExtd);
      versetztMinus = (EditText) findViewById(R.id.versetztMinusExtd);
      datumVersPlus = (Button) findViewById(R.id.datumVersPlus);
      datumVersMinus = (Button) findViewById(R.id.datumVersMinus);
      versPlusSaunr = (EditText) findViewById(R.id.versetztPlusSaunr);
      versMinusSaunr = (EditText) findViewById(R.id.versetztMinusSaunr);
      datumVersPlus.setOnClickListener(new VersetztPlusDatumListener(this, datumVersPlus));
      datumVersMinus.setOnClickListener(new VersetztMinusDatumListener(this, datumVersMinus));
    }
    
    labelPruefferkel = (TextView) findViewById(R.id.labelPruefferkel);
    fieldPruefferkel = (CheckBox) findViewById(R.id.pruefferkel);
    // INVISIBLE keeps the space of the hidden Pruefferkel widgets; fillFields makes both visible
    // again whenever hbBetrieb is true.
    if (!Configuration.hbBetrieb()) {
      fieldPruefferkel.setVisibility(View.INVISIBLE);
      labelPruefferkel.setVisibility(View.INVISIBLE);
    }
    fieldGruppe = (EditText) findViewById(R.id.fieldGruppe);
    fieldStall = (AutoCompleteTextView) findViewById(R.id.fieldStall);
    fieldBucht = (AutoCompleteTextView) findViewById(R.id.fieldBucht);
    fieldNotiz = (EditText) findViewById(R.id.fieldNotiz);
    // With editNotiz off the note is greyed and disabled, yet assignDataToObject still copies its
    // text back to the Sau.
    if (!Configuration.editNotiz()) {
      fieldNotiz.setEnabled(false);
      fieldNotiz.setBackgroundColor(getResources().getColor(R.color.gray));
    }
    verwendung = (Spinner) findViewById(R.id.fieldVerwendung);
    // The layout may lack this spinner, hence the check before attaching the listener.
    if (verwendung != null)
      verwendung.setOnItemSelectedListener(new WurfVerwendungSelectedListener(this));
    merkmalAbf1 = (Spinner) findViewById(R.id.merkmalAbf1);
    merkmalAbf2 = (Spinner) findViewById(R.id.merkmalAbf2);
    merkmalAbf3 = (Spinner) findViewById(R.id.merkmalAbf3);
    merkmalAbf4 = (Spinner) findViewById(R.id.merkmalAbf4);
    serverState = (ImageView) findViewById(R.id.serverState);
    connectivityReceiver = new ConnectivityReceiver(this);
    projekteUtil = new ProjekteUtil(this, 2, 2);
    wurfNoteUtil = new WurfnoteUtil(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
    super.onActivityResult(requestCode, resultCode, returnIntent);
    // Request code 4 returns one edited Einzeltier as the "et" extra; it replaces the equal entry
    // in zuversetzteEinzeltiere. fillFields runs for every result code, including a cancelled one.
    if (requestCode == 4 && resultCode == RESULT_OK) {
      SelektionDTO selektion = (SelektionDTO) returnIntent.getSerializableExtra("et");
      if (selektion != null) {
        DataUtil.getCurrentWurf().getZuversetzteEinzeltiere()
            .set(DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().indexOf(selektion), selektion);
      }
    }
    fillFields();
  }

  @Override
  protected void onResume() {
    super.onResume();
    fillFields();
    // The delete button is shown only when dirty is exactly 1; a null flag or any other value
    // hides it. onResume runs after every return, so the button follows the latest state.
    if (DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDirty() != null && DataUtil.getCurrentWurf().getDirty().equals(1)) {
      deleteButton.setVisibility(View.VISIBLE);
    } else {
      deleteButton.setVisibility(View.GONE);
    }
    SauInfoZeileHelper.fillFields(this);
    // Registration happens on each resume because onStop unregisters each time; Android throws
    // when unregistering a receiver that is not registered, so the two calls must stay paired.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"), Context.RECEIVER_EXPORTED);
    } else {
      registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
    }
    new ServerStateTask().execute(new Context[] { this.getBaseContext() });
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Undoes the registration made in onResume.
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

  @Override
  public void serverGoneOnline() {
    // Called through IServerStateListener; switches the status image to the green drawable.
    serverState.setImageResource(R.drawable.ledgreen);
  }

  @Override
  public void serverGoneOffline() {
    serverState.setImageResource(R.drawable.ledred);
  }

  /**
   * This screen has none of the three buttons these getters ask for; each of them returns null.
   */
  @Override
  public ImageButton getConnectionButton() {
    return null;
  }

  @Override
  public ImageButton getTakeOverButton() {
    return null;
  }

  @Override
  public ImageButton getZeroPointButton() {
    return null;
  }

  /**
   * The weight and OM callbacks do nothing on this screen.
   */
  @Override
  public void handleNoWeightAvailable() {
  }

  @Override
  public void handleOMData(OmDTO om) {
  }

  @Override
  public void handleWeightData(BigDecimal weight) {
  }

  /**
   * Copies the shared Wurf, Sau and Belegung into the widgets after
   * MobileController.displayAbferkeln has prepared the screen. It runs from onResume and
   * onActivityResult, so it must cope with repeated calls; some fallbacks also write back into the
   * Wurf, namely datumAbf and Verwendung.
   */
  private void fillFields() {
    MobileController.getInstance().displayAbferkeln(this);
    BelegungDTO belegung = DataUtil.getCurrentBelegung();
    if (belegung != null) {
      if (belegung.getEber1() != null) {
        fieldEber1.setText(belegung.getEber1().toString());
      }
      if (belegung.getEber2() != null) {
        fieldEber2.setText(belegung.getEber2().toString());
      }
    }
    // With no datumAbf on the Wurf, the Sau's AbferkelDatum is shown and also stored in the Wurf,
    // so a save uses it even if the date is never touched; if both are null the button keeps its
    // layout text.
    if (DataUtil.getCurrentWurf().getDatumAbf() == null) {
      if (DataUtil.getCurrentSau().getAbferkelDatum() != null) {
        datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentSau().getAbferkelDatum()));
        DataUtil.getCurrentWurf().setDatumAbf(DataUtil.getCurrentSau().getAbferkelDatum());
      }
    } else {
      datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumAbf()));
    }
    
    // Updates the day count in the info line from datumAbf, which may still be null here.
    SauInfoZeileHelper.updateTage(this, DataUtil.getCurrentWurf().getDatumAbf());
    
    // verworfen is stored as the string "1" or "0"; the comparison ignores case, and null counts
    // as unchecked.
    if (DataUtil.getCurrentWurf().getVerworfen() != null && DataUtil.getCurrentWurf().getVerworfen().equalsIgnoreCase("1")) {
      verworfen.setChecked(true);
    } else {
      verworfen.setChecked(false);
    }
    // A null count leaves whatever text the field already holds.
    if (DataUtil.getCurrentWurf().getLebend() != null) {
      lebend.setText(DataUtil.getCurrentWurf().getLebend().toString());
    }
    if (DataUtil.getCurrentWurf().getTot() != null) {
      tot.setText(DataUtil.getCurrentWurf().getTot().toString());
    }
    if (DataUtil.getCurrentWurf().getMaennlich() != null) {
      maennlich.setText(DataUtil.getCurrentWurf().getMaennlich().toString());
    }
    // Once the Wurf has Einzeltiere, maennlich can no longer be edited; nothing in this class
    // enables it again.
    if (DataUtil.getCurrentWurf().getEinzeltiere() != null && !DataUtil.getCurrentWurf().getEinzeltiere().isEmpty()) {
      maennlich.setEnabled(false);
    }
    if (DataUtil.getCurrentWurf().getMumifiziert() != null) {
      mumifiziert.setText(DataUtil.getCurrentWurf().getMumifiziert().toString());
    }
    if (untergewichtig != null && DataUtil.getCurrentWurf().getAnzahlUntergewichtigGeburt() != null) {
      untergewichtig.setText(DataUtil.getCurrentWurf().getAnzahlUntergewichtigGeburt().toString());
    }

    // The Verwendung spinner is filled only when both the controller and Configuration allow it;
    // the choices depend on the Sau's Verwendung.
    if (MobileController.getInstance().getWurfVerwendung() && Configuration.anzeigeVerwendungAbferkeln()) {

      List<WurfVerwendungDTO> availableVerwendungen = DataUtil.getAvailableVerwendungen(DataUtil.getCurrentSau().getVerwendung());
      DropDownUtil.setAdapter(this, verwendung, availableVerwendungen);
      // A Wurf without Verwendung takes the Belegung's VerwendungCode, written into the Wurf
      // itself.
      if (DataUtil.getCurrentWurf().getVerwendung() == null && DataUtil.getCurrentBelegung() != null) {
        DataUtil.getCurrentWurf().setVerwendung(DataUtil.getCurrentBelegung().getVerwendungCode());
      }
      if (DataUtil.getCurrentWurf().getVerwendung() != null) {
        // Linear search for the code: with codes A, B, C and Wurf Verwendung B the loop stops at
        // pos 1; an unknown code runs pos up to 3, equal to the size, so no selection is made and
        // the spinner keeps its default.
        int pos = 0;
        for (WurfVerwendungDTO tmp : availableVerwendungen) {
          if (tmp.getCode().equals(DataUtil.getCurrentWurf().getVerwendung())) {
            break;
          }
          pos++;
        }
        if (pos < availableVerwendungen.size()) {
          verwendung.setSelection(pos);
        }
      }
    } else {
      LinearLayout linearLayoutVerwendung = (LinearLayout) this.findViewById(R.id.verwendung);
      linearLayoutVerwendung.setVisibility(View.GONE);
      // With the field null, assignDataToObject skips copying Verwendung from the form.
      verwendung = null;
    }
    
    // Transfer values are shown only outside detailed versetzen; ammenUtil is created on the first
    // such call and reused afterwards.
    if (!DataUtil.versetzenDetailliert(DataUtil.getCurrentWurf().getVerwendung())) {
      if (ammenUtil == null)
        ammenUtil = new AmmenUtil(this);
      
      if (DataUtil.getCurrentWurf().getVersetztMinus() != null) {
        versetztMinus.setText(DataUtil.getCurrentWurf().getVersetztMinus().toString());
      }
      if (DataUtil.getCurrentWurf().getVersetztPlus() != null) {
        versetztPlus.setText(DataUtil.getCurrentWurf().getVersetztPlus().toString());
      }
      // The date and Saunr widgets are null in the simple variant, hence the extra null checks.
      if (DataUtil.getCurrentWurf().getDatumVersetztPlus() != null && datumVersPlus != null) {
        datumVersPlus.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumVersetztPlus()));
      }
      if (DataUtil.getCurrentWurf().getDatumVersetztMinus() != null && datumVersMinus != null) {
        datumVersMinus.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumVersetztMinus()));
      }
      if (DataUtil.getCurrentWurf().getVersetztPlusSaunr() != null && versPlusSaunr != null) {
        versPlusSaunr.setText(DataUtil.getCurrentWurf().getVersetztPlusSaunr());
      }
      if (DataUtil.getCurrentWurf().getVersetztMinusSaunr() != null && versMinusSaunr != null) {
        versMinusSaunr.setText(DataUtil.getCurrentWurf().getVersetztMinusSaunr());
      }
    }
    
    if (ammenUtil != null)
      ammenUtil.fillFields();
    
    // Loads the comments of kinds 2, 3 and 4 for the first project valid on the Abferkel date,
    // falling back to today's date when none is set; without a project the id passed is null.
    List<Integer> kommentarKz = new ArrayList<Integer>();
    kommentarKz.add(2);
    kommentarKz.add(3);
    kommentarKz.add(4);
    Date datum = DataUtil.getCurrentWurf().getDatumAbf();
    if (datum == null)
      datum = new Date();
      
    ProjektListeDTO projekte = DataUtil.getProjekte(datum);
    KommentarListeDTO kommentare = DataUtil.loadKommentare(kommentarKz, (projekte == null || projekte.getProjekte().isEmpty()) ? null : projekte.getProjekte().get(0).getId());
    // Position 0 holds a null-id entry standing for no selection; a saved comment with a null id
    // is not looked up, so its spinner keeps its default.
    kommentare.add(0, new KommentarDTO(null, getString(R.string.item_no_selection)));
    if (kommentar1 != null) {
      DropDownUtil.setAdapter(this, kommentar1, kommentare);
      if (DataUtil.getCurrentWurf().getKommentarAbf1() != null && DataUtil.getCurrentWurf().getKommentarAbf1().getId() != null) {

        // When the saved comment is not in the adapter, getPosition returns -1; the comment is
        // then appended and looked up again, so a comment no longer offered can still be shown and
        // saved unchanged.
        int index = ((MyArrayAdapter) kommentar1.getAdapter()).getPosition(DataUtil.getCurrentWurf().getKommentarAbf1());

        if (index == -1) {
          ((MyArrayAdapter) kommentar1.getAdapter()).add(DataUtil.getCurrentWurf().getKommentarAbf1());
          index = ((MyArrayAdapter) kommentar1.getAdapter()).getPosition(DataUtil.getCurrentWurf().getKommentarAbf1());
        }

        kommentar1.setSelection(index);
      }
    }
    if (kommentar2 != null) {
      // Same lookup and append step as for the first comment.
      DropDownUtil.setAdapter(this, kommentar2, kommentare);
      if (DataUtil.getCurrentWurf().getKommentarAbf2() != null && DataUtil.getCurrentWurf().getKommentarAbf2().getId() != null) {

        int index = ((MyArrayAdapter) kommentar2.getAdapter()).getPosition(DataUtil.getCurrentWurf().getKommentarAbf2());
        if (index == -1) {
          ((MyArrayAdapter) kommentar2.getAdapter()).add(DataUtil.getCurrentWurf().getKommentarAbf2());
          index = ((MyArrayAdapter) kommentar2.getAdapter()).getPosition(DataUtil.getCurrentWurf().getKommentarAbf2());
        }
        kommentar2.setSelection(index);
      }
    }
    if (kommentar3 != null) {
      // Same lookup and append step as for the first comment.
      DropDownUtil.setAdapter(this, kommentar3, kommentare);
      if (DataUtil.getCurrentWurf().getKommentarAbf3() != null && DataUtil.getCurrentWurf().getKommentarAbf3().getId() != null) {

        int index = ((MyArrayAdapter) kommentar3.getAdapter()).getPosition(DataUtil.getCurrentWurf().getKommentarAbf3());
        if (index == -1) {
          ((MyArrayAdapter) kommentar3.getAdapter()).add(DataUtil.getCurrentWurf().getKommentarAbf3());
          index = ((MyArrayAdapter) kommentar3.getAdapter()).getPosition(DataUtil.getCurrentWurf().getKommentarAbf3());
        }
        kommentar3.setSelection(index);
      }
    }
    // Pruefferkel counts as checked only when the stored Integer equals 1; null or any other value
    // clears the box.
    if (Configuration.hbBetrieb()) {
      findViewById(R.id.labelPruefferkel).setVisibility(View.VISIBLE);
      fieldPruefferkel.setVisibility(View.VISIBLE);
      if (DataUtil.getCurrentWurf().getPruefferkel() != null && DataUtil.getCurrentWurf().getPruefferkel().equals(1)) {
        fieldPruefferkel.setChecked(true);
      } else {
        fieldPruefferkel.setChecked(false);
      }
      wurfNoteUtil.fillFields(DataUtil.getCurrentWurf());
    }
    if (DataUtil.getCurrentSau().getGruppe() != null) {
      fieldGruppe.setText(DataUtil.getCurrentSau().getGruppe().toString());
    }
    // New adapters are built on each call; both fields offer entries of the Sau animal type, one
    // for stall and one for bucht.
    StallBuchtAdapter stallAdapter = new StallBuchtAdapter(this, fieldStall, (ImageView) findViewById(R.id.dropDownBtnStall), StallBuchtDTO.TYPE_STALL, StallBuchtDTO.TIERART_SAU);
    fieldStall.setAdapter(stallAdapter);
    fieldStall.setText(DataUtil.getCurrentSau().getStallNr());
    StallBuchtAdapter buchtAdapter = new StallBuchtAdapter(this, fieldBucht, (ImageView) findViewById(R.id.dropDownBtnBucht), StallBuchtDTO.TYPE_BUCHT, StallBuchtDTO.TIERART_SAU);
    fieldBucht.setAdapter(buchtAdapter);
    fieldBucht.setText(DataUtil.getCurrentSau().getBuchtNr());
    fieldNotiz.setText(DataUtil.getCurrentSau().getNotiz());
    // The cast expects a KeyValueSpinnerAdapter to be set by this point. A stored key not found in
    // it falls back to position 0; a null key leaves the spinner as it is.
    if (merkmalAbf1 != null && DataUtil.getCurrentWurf().getMerkmalAbf1() != null) {
      int index = ((KeyValueSpinnerAdapter) merkmalAbf1.getAdapter()).indexOf(DataUtil.getCurrentWurf().getMerkmalAbf1());
      if (index > -1) {
        merkmalAbf1.setSelection(index);
      } else {
        merkmalAbf1.setSelection(0);
      }
    }
    if (merkmalAbf2 != null && DataUtil.getCurrentWurf().getMerkmalAbf2() != null) {
      int index = ((KeyValueSpinnerAdapter) merkmalAbf2.getAdapter()).indexOf(DataUtil.getCurrentWurf().getMerkmalAbf2());
      if (index > -1) {
        merkmalAbf2.setSelection(index);
      } else {
        merkmalAbf2.setSelection(0);
      }
    }
    if (merkmalAbf3 != null && DataUtil.getCurrentWurf().getMerkmalAbf3() != null) {
      int index = ((KeyValueSpinnerAdapter) merkmalAbf3.getAdapter()).indexOf(DataUtil.getCurrentWurf().getMerkmalAbf3());
      if (index > -1) {
        merkmalAbf3.setSelection(index);
      } else {
        merkmalAbf3.setSelection(0);
      }
    }
    if (merkmalAbf4 != null && DataUtil.getCurrentWurf().getMerkmalAbf4() != null) {
      int index = ((KeyValueSpinnerAdapter) merkmalAbf4.getAdapter()).indexOf(DataUtil.getCurrentWurf().getMerkmalAbf4());
      if (index > -1) {
        merkmalAbf4.setSelection(index);
      } else {
        merkmalAbf4.setSelection(0);
      }
    }
    
    // Ends by listing the Einzeltiere to be transferred and putting focus on lebend.
    VersetzenUtil.displayZuversetzteEinzeltiere(this);
    lebend.requestFocus();
  }

  /**
   * Saving is driven by validation: validate starts with an empty processed list, and the actual
   * write happens later in MyValidationHandler once VALIDATION_SUCCESSFUL arrives.
   */
  private void abferkelnSpeichern() throws BusinessException {
    validate(new ArrayList<String>());
  }

  /**
   * Deletes the local Wurf, sets the Sau back to belegt, clears its last Abferkel date and saves
   * it locally; the screen closes only after the dialog is confirmed. Any exception is logged and
   * shown, and the screen stays open.
   */
  private void abferkelnLoeschen() {
    try {
      DataUtil.deleteWurf(DataUtil.getCurrentWurf());
      DataUtil.getCurrentSau().setStatus(Status.STATUS_BELEGT);
      DataUtil.getCurrentSau().setStatusText("status_belegt");
      DataUtil.getCurrentSau().setLetztesAbferkelDatum(null);
      DataUtil.saveStammdatenLocal(DataUtil.getCurrentSau());
      DialogUtil.showDialog(this, getString(R.string.message_local_wurf_deleted), new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          finish();
        }
      });
    } catch (Exception e) {
      Log.e(TAG, "error abferkelLoeschen", e);
      DialogUtil.showDialog(this, e.getMessage());
    }
  }

  /**
   * Copies the form into the Wurf and the Sau. When verworfen is checked only the flag, the ids
   * and the comments are written; counts, transfers, Verwendung and Merkmal values keep their
   * earlier values. The Sau fields and Amme data are written and saved locally on every call,
   * including calls from cancel.
   */
  @Override
  public void assignDataToObject() throws BusinessException {
    DataUtil.getCurrentWurf().setSauId(DataUtil.getCurrentSau().getId());
    DataUtil.getCurrentWurf().setSauNr(DataUtil.getCurrentSau().getSaunr());
    // The selected KommentarDTO is stored as is, including the null-id placeholder for no
    // selection.
    if (kommentar1 != null) {
      DataUtil.getCurrentWurf().setKommentarAbf1((KommentarDTO) kommentar1.getSelectedItem());
    }
    if (kommentar2 != null) {
      DataUtil.getCurrentWurf().setKommentarAbf2((KommentarDTO) kommentar2.getSelectedItem());
    }
    if (kommentar3 != null) {
      DataUtil.getCurrentWurf().setKommentarAbf3((KommentarDTO) kommentar3.getSelectedItem());
    }

    if (Configuration.hbBetrieb()) {
      if (fieldPruefferkel.isChecked()) {
        DataUtil.getCurrentWurf().setPruefferkel(1);
      } else {
        DataUtil.getCurrentWurf().setPruefferkel(0);
      }
      wurfNoteUtil.assignData(DataUtil.getCurrentWurf());
    }
    if (verworfen.isChecked()) {
      DataUtil.getCurrentWurf().setVerworfen("1");
    } else {
      DataUtil.getCurrentWurf().setVerworfen("0");
      DataUtil.getCurrentWurf().setLebend(NumberUtil.getInteger(lebend));
      DataUtil.getCurrentWurf().setTot(NumberUtil.getInteger(tot));
      DataUtil.getCurrentWurf().setMaennlich(NumberUtil.getInteger(maennlich));
      if (versetztMinus != null) {
        DataUtil.getCurrentWurf().setVersetztMinus(NumberUtil.getInteger(versetztMinus));
      }
      if (versetztPlus != null) {
        DataUtil.getCurrentWurf().setVersetztPlus(NumberUtil.getInteger(versetztPlus));
      }
      if (versPlusSaunr != null) {
        DataUtil.getCurrentWurf().setVersetztPlusSaunr(versPlusSaunr.getText().toString());
      } else {
        DataUtil.getCurrentWurf().setVersetztPlusSaunr(null);
      }
      if (versMinusSaunr != null) {
        DataUtil.getCurrentWurf().setVersetztMinusSaunr(versMinusSaunr.getText().toString());
      }
      
      // A null transfer count also clears its date and Saunr; for example, emptying versetztPlus
      // removes the date chosen with datumVersPlus.
      if (DataUtil.getCurrentWurf().getVersetztPlus() == null) {
        DataUtil.getCurrentWurf().setDatumVersetztPlus(null);
        DataUtil.getCurrentWurf().setVersetztPlusSaunr(null);
      }
      if (DataUtil.getCurrentWurf().getVersetztMinus() == null) {
        DataUtil.getCurrentWurf().setDatumVersetztMinus(null);
        DataUtil.getCurrentWurf().setVersetztMinusSaunr(null);
      }
      DataUtil.getCurrentWurf().setMumifiziert(NumberUtil.getInteger(mumifiziert));
      if (untergewichtig != null) {
        DataUtil.getCurrentWurf().setAnzahlUntergewichtigGeburt(NumberUtil.getInteger(untergewichtig));
      }
      // Stores the code of the selected WurfVerwendungDTO.
      if (verwendung != null && MobileController.getInstance().getWurfVerwendung()) {
        DataUtil.getCurrentWurf().setVerwendung(((WurfVerwendungDTO) verwendung.getSelectedItem()).getCode());
      }
      
      // Merkmal values are read only from visible spinners; a hidden or missing spinner stores
      // null, dropping any earlier value.
      if (merkmalAbf1 != null && merkmalAbf1.getVisibility() == View.VISIBLE) {
        DataUtil.getCurrentWurf().setMerkmalAbf1((String) ((KeyValue) merkmalAbf1.getSelectedItem()).getKey());
      } else {
        DataUtil.getCurrentWurf().setMerkmalAbf1(null);
      }
      if (merkmalAbf2 != null && merkmalAbf2.getVisibility() == View.VISIBLE) {
        DataUtil.getCurrentWurf().setMerkmalAbf2((String) ((KeyValue) merkmalAbf2.getSelectedItem()).getKey());
      } else {
        DataUtil.getCurrentWurf().setMerkmalAbf2(null);
      }
      if (merkmalAbf3 != null && merkmalAbf3.getVisibility() == View.VISIBLE) {
        DataUtil.getCurrentWurf().setMerkmalAbf3((String) ((KeyValue) merkmalAbf3.getSelectedItem()).getKey());
      } else {
        DataUtil.getCurrentWurf().setMerkmalAbf3(null);
      }
      if (merkmalAbf4 != null && merkmalAbf4.getVisibility() == View.VISIBLE) {
        DataUtil.getCurrentWurf().setMerkmalAbf4((String) ((KeyValue) merkmalAbf4.getSelectedItem()).getKey());
      } else {
        DataUtil.getCurrentWurf().setMerkmalAbf4(null);
      }
    }
    
    // Sow data is saved locally at the end of every call; discarding on cancel restores it.
    DataUtil.getCurrentSau().setGruppe(NumberUtil.getInteger(fieldGruppe));
    DataUtil.getCurrentSau().setStallNr(StringUtil.getString(fieldStall));
    DataUtil.getCurrentSau().setBuchtNr(StringUtil.getString(fieldBucht));
    DataUtil.getCurrentSau().setNotiz(fieldNotiz.getText().toString());
    if (ammenUtil != null) {
      ammenUtil.speichern();
    }
    DataUtil.saveStammdatenLocal(DataUtil.getCurrentSau());
  }

  @Override
  public void writeHistory(Object sau) throws BusinessException {
    SauDTO saudto = (SauDTO) sau;
    // Keeps one Abferkeln history entry per Sau: an existing one is reused and a new one is
    // created only when none is found; either way its date is set to now before saving.
    HistoryDTO historysau = DataUtil.getHistorySau(saudto.getPk(), HistoryDTO.AKTION_ABFERKELN);
    if (historysau == null) {
      historysau = new HistoryDTO();
      historysau.setAktion(HistoryDTO.AKTION_ABFERKELN);
      historysau.setPkSau(saudto.getPk());
    }
    historysau.setDatum(new Date());
    DataUtil.saveHistory(historysau);
  }

  /**
   * Checks the properties in fixed order and skips any named in processed, so an accepted warning
   * is not asked again. The first error or warning posts a message and ends the run; after all
   * properties come the controller checks, then success. Example: lebend 32, maennlich 20 warns;
   * once confirmed, processed holds lebend and the rerun checks only maennlich.
   */
  private void validate(List<String> processed) {
    MyValidationHandler mHandler = new MyValidationHandler();
    List<String> properties = new ArrayList<String>();
    properties.add("lebend");
    properties.add("maennlich");
    String prop = null;
    try {
      for (int i = 0; i < properties.size(); i++) {
        prop = properties.get(i);
        if (processed.contains(prop))
          continue;
        // With verworfen checked every property passes unchecked, the controller check is skipped
        // and success is posted directly.
        if (!verworfen.isChecked()) {
          if (prop.equals("lebend")) {
            // A missing lebend count is an error; the user cannot accept it past this point.
            if (lebend.getText() == null || "".equals(lebend.getText().toString().trim())) {
              sendMessage(mHandler, MyValidationHandler.VALIDATION_ERROR, prop, getString(R.string.error_lebend_mandatory), processed);
              return;
            } else if (NumberUtil.getInteger(lebend) > 30) {
              sendMessage(mHandler, MyValidationHandler.VALIDATION_WARNING, prop, getString(R.string.warning_abferkeln_anzahl), processed);
              return;
            }
          } else if (prop.equals("maennlich")) {
            // More maennlich than lebend is an error: lebend 10 with maennlich 11 is rejected, 10
            // passes; an empty maennlich skips the check.
            if (NumberUtil.getInteger(maennlich) != null && NumberUtil.getInteger(maennlich) > NumberUtil.getInteger(lebend)) {
              sendMessage(mHandler, MyValidationHandler.VALIDATION_ERROR, prop, getString(R.string.error_abferkeln_maennlich), processed);
              return;
            }
          }
        }
        processed.add(prop);
      }
      if (!verworfen.isChecked()) {
        // The controller receives the same handler and processed list; a false result ends the run
        // without the success message.
        boolean valid = MobileController.getInstance().validateAbferkeln(this, mHandler, processed);
        if (!valid) {
          return;
        }
      }
      sendMessage(mHandler, MyValidationHandler.VALIDATION_SUCCESSFUL, null, null, processed);
    } catch (Exception e) {
    }
  }

  /**
   * Packs the outcome, property, text and processed list into a Bundle; the list must be
   * Serializable, and the ArrayList built in abferkelnSpeichern is. The message is handled later
   * on the handler's thread, so validate returns before any dialog or save happens.
   */
  void sendMessage(Handler mHandler, int handlerCase, String prop, String msg, List<String> processed) {
    Message msgNew = mHandler.obtainMessage();
    msgNew.what = handlerCase;
    Bundle b = new Bundle();
    if (prop != null) {
      b.putString(MyValidationHandler.KEY_PROPERTY, prop);
    }
    if (msg != null) {
      b.putString(MyValidationHandler.KEY_MSG, msg);
    }
    b.putSerializable(MyValidationHandler.KEY_PROCESSED, (Serializable) processed);
    msgNew.setData(b);
    msgNew.sendToTarget();
  }

  /**
   * Created in validate with the no-argument constructor, so it runs on the Looper of the calling
   * thread; it turns each posted outcome into a save, a warning dialog or an error dialog.
   */
  public class MyValidationHandler extends Handler {
    public static final int VALIDATION_SUCCESSFUL = 0;
    public static final int VALIDATION_WARNING = 1;
    public static final int VALIDATION_ERROR = 2;

    public static final String KEY_PROPERTY = "property";
    public static final String KEY_MSG = "msg";
    public static final String KEY_PROCESSED = "processed";

    @Override
    public void handleMessage(Message msg) {
      try {
        String errorMsg = msg.getData().getString(KEY_MSG);
        final String prop = msg.getData().getString(KEY_PROPERTY);
        // The processed list travels through the Bundle; a confirmed warning adds to it and passes
        // it back into validate.
        final List<String> processed = (List<String>) msg.getData().getSerializable(KEY_PROCESSED);
        if (msg.what == VALIDATION_SUCCESSFUL) {
          // The form is copied into the Wurf first, so the etGenerierung check reads the
          // Verwendung just chosen.
          assignDataToObject();
          if (Configuration.etGenerierung(DataUtil.getCurrentWurf().getVerwendung())) {
            EinzeltierListeUtil etUtil = EinzeltierListeUtil.newInstance(AbferkelnActivity.this, EinzeltierListeUtil.MODE_DEFAULT);
            // This choice uses the global Configuration.versetzenDetailliert(), not the
            // Verwendung-based DataUtil check used in onCreate and fillFields.
            if (Configuration.versetzenDetailliert()) {
              etUtil.prepareListForVersetzenDetailliert(DataUtil.getCurrentWurf());
            } else {
              etUtil.prepareList(DataUtil.getCurrentWurf());
            }
            etUtil.assignDataToWurf(false);
          }
          // The Wurf is handed to WurfPersistenceTask together with Boolean.FALSE.
          Object[] data = new Object[] { DataUtil.getCurrentWurf(), Boolean.FALSE };
          new WurfPersistenceTask(AbferkelnActivity.this, Boolean.TRUE, null).execute(data);
        } else if (msg.what == VALIDATION_WARNING) {
          // Confirming marks the property as processed and reruns validate, which resumes after
          // it; cancelling only logs, leaving the form open for correction.
          DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              if (which == DialogInterface.BUTTON_NEGATIVE) {
                Log.d(TAG, "validation finished");
              } else if (which == DialogInterface.BUTTON_POSITIVE) {
                processed.add(prop);
                validate(processed);
              }
            }
          };
          AlertDialog.Builder builder = DialogUtil.prepareDialog(AbferkelnActivity.this, errorMsg, clickListener);
          builder.setNegativeButton(getString(R.string.button_cancel), clickListener);
          AlertDialog alert = builder.create();
          alert.show();
        } else if (msg.what == VALIDATION_ERROR) {
          // An error only shows its text; nothing is copied or saved.
          DialogUtil.showDialog(AbferkelnActivity.this, errorMsg);
        }
      } catch (BusinessException e) {
        DialogUtil.showDialog(AbferkelnActivity.this, e.getMessage());
      }
    }
  }

  /**
   * Handles every button wired in onCreate by comparing view ids; the date button is checked in
   * its own if, the rest in one else-if chain.
   */
  private class ButtonListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      try {
        if (v.getId() == datum.getId()) {
          // The picker starts at the Wurf's datumAbf, otherwise the Sau's AbferkelDatum, otherwise
          // today.
          Calendar cal = Calendar.getInstance();
          if (DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDatumAbf() != null) {
            cal.setTime(DataUtil.getCurrentWurf().getDatumAbf());
          } else if (DataUtil.getCurrentSau().getAbferkelDatum() != null) {
            cal.setTime(DataUtil.getCurrentSau().getAbferkelDatum());
          }
          DatePickerDialog dp = new DatePickerDialog(AbferkelnActivity.this, new DateListener(), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
          dp.show();
        }
        if (v.getId() == cancelButton.getId()) {
          // The form is copied into the Wurf before checkChanged reads the change flags, so edits
          // made on this screen are seen. A changed litter needs confirmation before it is
          // discarded, and the dialog cannot be dismissed by tapping outside it. Copying also
          // saves the sow locally, so discarding, or cancelling an unchanged litter, restores her
          // previous group, stall, pen and note.
          final SauDTO sau = DataUtil.getCurrentSau();
          final Integer alteGruppe = sau.getGruppe();
          final String alterStall = sau.getStallNr();
          final String alteBucht = sau.getBuchtNr();
          final String alteNotiz = sau.getNotiz();
          assignDataToObject();
          if (checkChanged()) {
            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                  sau.setGruppe(alteGruppe);
                  sau.setStallNr(alterStall);
                  sau.setBuchtNr(alteBucht);
                  sau.setNotiz(alteNotiz);
                  try {
                    DataUtil.saveStammdatenLocal(sau);
                  } catch (BusinessException e) {
                    DialogUtil.showDialog(AbferkelnActivity.this, e.getMessage());
                    // If restoring fails the error is shown and the screen stays open.
                    return;
                  }
                  finish();
                } else {
                  dialog.dismiss();
                }
              }
            };
            AlertDialog.Builder builder = DialogUtil.prepareDialog(AbferkelnActivity.this, getString(R.string.message_dirty_data), clickListener);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.button_verwerfen, clickListener);
            builder.setNegativeButton(getString(R.string.button_cancel), clickListener);
            AlertDialog alert = builder.create();
            alert.show();
          } else {
            // An unchanged Wurf is left without asking, after the same restore of the Sau fields.
            sau.setGruppe(alteGruppe);
            sau.setStallNr(alterStall);
            sau.setBuchtNr(alteBucht);
            sau.setNotiz(alteNotiz);
            DataUtil.saveStammdatenLocal(sau);
            finish();
          }
        } else if (v.getId() == okButton.getId()) {
          abferkelnSpeichern();
        } else if (v.getId() == deleteButton.getId()) {
          abferkelnLoeschen();
        } else if (v.getId() == kkButton.getId()) {
          KarteikartenUtil.showKarteikarte(AbferkelnActivity.this, 0);
        } else if (v.getId() == notizButton.getId()) {
          NotizUtil.showNotiz(AbferkelnActivity.this);
        }
      } catch (BusinessException e) {
        DialogUtil.showDialog(AbferkelnActivity.this, e.getMessage());
      } catch (Exception e) {
        Log.e(TAG, "error in buttonlistener", e);
        DialogUtil.showDialog(AbferkelnActivity.this, e.getMessage());
      }
    }

    /**
     * Reports a change when the Wurf's changed flag is 1 or any of its Einzeltiere has flag 1;
     * with a null list only the Wurf flag counts. The flags must not be null, because intValue is
     * called on them.
     */
    private boolean checkChanged() {
      if (DataUtil.getCurrentWurf().getChanged().intValue() == 1) {
        return true;
      }
      if (DataUtil.getCurrentWurf().getEinzeltiere() != null) {
        for (SelektionDTO sel : DataUtil.getCurrentWurf().getEinzeltiere()) {
          if (sel.getChanged().intValue() == 1) {
            return true;
          }
        }
      }
      return false;
    }
  }

  private class DateListener implements DatePickerDialog.OnDateSetListener {
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
      // Starts from the current time and replaces only year, month and day; getDayStart removes
      // the time part when the date is stored.
      final Calendar calNow = Calendar.getInstance();
      calNow.set(Calendar.YEAR, year);
      calNow.set(Calendar.MONTH, month);
      calNow.set(Calendar.DAY_OF_MONTH, dayOfMonth);
      SauDTO sau = DataUtil.getCurrentSau();
      // A date before the Sau's last Belegung date is rejected and nothing is stored.
      if (sau.getLetztesBelegungsDatum() != null && (sau.getLetztesBelegungsDatum().compareTo(calNow.getTime()) == 1)) {
        DialogUtil.showDialog(AbferkelnActivity.this, getString(R.string.error_abferkeln_datum_belegungsdatum));
      } else {
        // diff is what DateUtil.getDifferenceDays returns for the chosen date and the last
        // Belegung date plus 115 days; without a Belegung date it is 0, so the date is stored
        // without a question.
        Long diff = sau.getLetztesBelegungsDatum() == null ? Long.valueOf(0L)
            : DateUtil.getDifferenceDays(calNow.getTime(), DateUtil.addDays(sau.getLetztesBelegungsDatum(), 115));
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
              DataUtil.getCurrentWurf().setDatumAbf(DateUtil.getDayStart(calNow.getTime()));
              datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumAbf()));
              SauInfoZeileHelper.updateTage(AbferkelnActivity.this, DataUtil.getCurrentWurf().getDatumAbf());
            }
          }
        };
        // Only diff from -6 to 5 is stored directly; outside that range a confirmation shows diff
        // plus 115, e.g. -7 gives 108 and 6 gives 121, and the date is stored only on the positive
        // button.
        if (diff < -6) {
          Object[] args = { diff + 115 };
          AlertDialog.Builder builder = DialogUtil.prepareDialog(AbferkelnActivity.this, getString(R.string.warning_abferkeln_datum_kl109, args), clickListener);
          builder.setNegativeButton(getString(R.string.button_cancel), clickListener);
          AlertDialog alert = builder.create();
          alert.show();
        } else if (diff > 5) {
          Object[] args = { diff + 115 };
          AlertDialog.Builder builder =
              DialogUtil.prepareDialog(AbferkelnActivity.this, getString(R.string.warning_abferkeln_datum_gr120, args), clickListener);
          builder.setNegativeButton(getString(R.string.button_cancel), clickListener);
          AlertDialog alert = builder.create();
          alert.show();
        } else {
          // Within range the same three steps as the dialog's positive branch run at once: store
          // the day start, show it and update the day count.
          DataUtil.getCurrentWurf().setDatumAbf(DateUtil.getDayStart(calNow.getTime()));
          datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumAbf()));
          SauInfoZeileHelper.updateTage(AbferkelnActivity.this, DataUtil.getCurrentWurf().getDatumAbf());
        }
      }
    }
  }
}
