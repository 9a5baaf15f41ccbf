/*
 * Edits the weaning data of the current Wurf and Sau that DataUtil holds, and both this screen and
 * the helper utilities read and write them there. onCreate decides which field groups are visible
 * from the module, Verwendung and configuration settings. onResume fills the views through
 * fillFields and registers for server-state broadcasts. The ok and save buttons run validate,
 * which posts each result to a MyValidationHandler; a confirmed warning re-enters validate with
 * that check marked done. Success copies the views into the objects with assignDataToObject and
 * hands the Wurf to WurfPersistenceTask.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.adapter.MyArrayAdapter;
import com.dorrarel.spmobile.spv4.common.AbsetzGruppeItemAdapter;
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
import com.dorrarel.spmobile.spv4.common.Module;
import com.dorrarel.spmobile.spv4.common.ModuleUtil;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.ProjekteUtil;
import com.dorrarel.spmobile.spv4.common.SauInfoZeileHelper;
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
import com.dorrarel.spmobile.spv4.dto.AbsetzGruppeToWurfDTO;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarListeDTO;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektListeDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.StallBuchtDTO;
import com.dorrarel.spmobile.spv4.dto.WurfVerwendungDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The IServerStateListener callbacks switch the server LED, and writeHistory records the weaning
 * for the Sau; the weight callbacks come through the overridden base-class hooks further down.
 */
public class AbsetzenActivity extends WurfBaseActivity implements IServerStateListener, IHistoryActivity{

    private String TAG = "AbsetzenActivity";
    private Button datum = null;
    private EditText anzahl = null;
    /**
     * Points at the simple or the extended plus input, depending on the branch onCreate takes; it
     * stays null in detailed versetzen mode, and assignDataToObject checks for that.
     */
    private EditText versetztPlus = null;
    private EditText versetztMinus = null;
    private Spinner kommentar1 = null;
    private Spinner kommentar2 = null;
    private LinearLayout versetztSimple = null;
    private LinearLayout versetztExtended = null;
    /**
     * The date buttons and Sau number inputs below are only looked up when the extended versetzt
     * block is used; otherwise they stay null, and fillFields and assignDataToObject skip them.
     */
    private Button datumVersPlus = null;
    private Button datumVersMinus = null;
    private EditText versPlusSaunr = null;
    private EditText versMinusSaunr = null;

    private EditText mumifiziert = null;
    private CheckBox fieldPruefferkel = null;
    private Button taetowierDatum = null;
    /**
     * Assigned only when the Ferkel-Aufzucht module is on and the Verwendung has no ET generation;
     * validate treats a null list as having no group rows.
     */
    private ListView absGrpList = null;

    private EditText fieldGruppe = null;
    private AutoCompleteTextView fieldBucht = null;
    private AutoCompleteTextView fieldStall = null;
    private EditText fieldNotiz = null;

    private ConnectivityReceiver connectivityReceiver;
    private ImageButton connectButton, takeOverButton;
    /**
     * fillFields sets this to null when the Verwendung selection is hidden, so assignDataToObject
     * then keeps the Wurf's stored Verwendung.
     */
    private Spinner verwendung;
    private EditText anzahlZaehlung;
    private EditText zaehlungUntergewichtig;
    /**
     * speichernOhneAbsetzen clears this flag, so the next onResume does not run fillFields and
     * propose a new weaning date for the Wurf whose date was just cleared.
     */
    private boolean fillFields = true;

    WurfnoteUtil wurfNoteUtil = null;
    private Boolean warnung = true;

    private ImageView serverState;
    private EditText gewichtAbs;
    /**
     * Shared by display and parsing of the weaning weight; 7.5 is shown as 7.50, with the decimal
     * separator of the default locale.
     */
    private NumberFormat formatGewicht = new DecimalFormat("##0.00");

    private ImageButton okButton, saveButton, deleteButton, cancelButton, kkButton, notizButton;

    /**
     * Created only when versetzen is not detailed; every use checks it for null.
     */
    private AmmenUtil ammenUtil;

    private ProjekteUtil projekteUtil;

    private TextView fieldTitle;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the standard action bar content with the app's custom default bar before the
        // content layout is set.
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.action_bar_default);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout resource comes from the MobileController, so the field lookups below may find
        // views missing; some of them are checked for null.
        setContentView(MobileController.getInstance().getLayoutAbsetzen());
        ButtonListener buttonListener = new ButtonListener();
        cancelButton = (ImageButton)findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(buttonListener);
        okButton = (ImageButton)findViewById(R.id.okButton);
        okButton.setOnClickListener(buttonListener);
        saveButton = (ImageButton)findViewById(R.id.saveButton);
        saveButton.setOnClickListener(buttonListener);
        saveButton.setVisibility(View.VISIBLE);
        deleteButton = (ImageButton)findViewById(R.id.deleteButton);
        // Hidden here; onResume shows it only when the Wurf is marked dirty.
        deleteButton.setVisibility(View.GONE);
        deleteButton.setOnClickListener(buttonListener);
        kkButton = (ImageButton)findViewById(R.id.kkButton);
        kkButton.setVisibility(View.VISIBLE);
        kkButton.setOnClickListener(buttonListener);
        notizButton = (ImageButton)findViewById(R.id.noteButton);
        notizButton.setOnClickListener(buttonListener);
        fieldTitle = (TextView)findViewById(R.id.fieldTitle);
        fieldTitle.setText(R.string.title_activity_absetzen);
        datum = (Button) findViewById(R.id.datumAbs);
        datum.setOnClickListener(buttonListener);
        taetowierDatum = (Button) findViewById(R.id.taetowierDatum);
        taetowierDatum.setOnClickListener(buttonListener);
        anzahl = (EditText) findViewById(R.id.anzahlAbs);

        versetztSimple = (LinearLayout) findViewById(R.id.includeVersetztSimple);
        versetztExtended = (LinearLayout) findViewById(R.id.includeVersetztExtended);

        kommentar1 = (Spinner) findViewById(R.id.kommentar1AbsAuswahl);
        kommentar2 =  (Spinner) findViewById(R.id.kommentar2AbsAuswahl);

        fieldPruefferkel = (CheckBox)findViewById(R.id.pruefferkel);
        // Group rows are shown only with the Ferkel-Aufzucht module and when the Verwendung does
        // not generate ETs; otherwise the whole group header is hidden and absGrpList stays null.
        if(ModuleUtil.moduleEnabled(Module.MODULE_FERKEL_AUFZUCHT) && !Configuration.etGenerierung(DataUtil.getCurrentWurf().getVerwendung())){
            absGrpList = (ListView)findViewById(R.id.absGruppenList);
        }else{
            LinearLayout header = (LinearLayout)findViewById(R.id.absetzGruppeHeader);
            header.setVisibility(LinearLayout.GONE);
        }
        mumifiziert = (EditText) findViewById(R.id.mumifiziert);
        anzahlZaehlung = (EditText) findViewById(R.id.anzahlZaehlung);
        zaehlungUntergewichtig = (EditText) findViewById(R.id.zaehlungUntergewichtig);

        // In detailed versetzen mode both versetzt blocks and the Amme layouts are hidden, and the
        // versetzt fields and ammenUtil stay null.
        if(DataUtil.versetzenDetailliert(DataUtil.getCurrentWurf().getVerwendung())){
            versetztExtended.setVisibility(View.GONE);
            versetztSimple.setVisibility(View.GONE);

            LinearLayout layoutAmme1 = (LinearLayout)findViewById(R.id.layoutAmme1);
            if(layoutAmme1!=null){
                layoutAmme1.setVisibility(View.GONE);
            }
            LinearLayout layoutAmme2 = (LinearLayout)findViewById(R.id.layoutAmme2);
            if(layoutAmme2!=null){
                layoutAmme2.setVisibility(View.GONE);
            }

        }else{
            // Without ET generation the simple block is used when no versetzt dates are stored;
            // when a plus or minus date exists, the extended block with its date pickers is shown
            // instead.
            if (!Configuration.etGenerierung(DataUtil.getCurrentWurf().getVerwendung())) {
                if (DataUtil.getCurrentWurf().getDatumVersetztPlus() == null && DataUtil.getCurrentWurf().getDatumVersetztMinus() == null) {
                    versetztExtended.setVisibility(View.GONE);
                } else {
                    versetztSimple.setVisibility(View.GONE);
                    datumVersPlus = (Button) findViewById(R.id.datumVersPlus);
                    datumVersMinus = (Button) findViewById(R.id.datumVersMinus);
                    versPlusSaunr = (EditText) findViewById(R.id.versetztPlusSaunr);
                    versMinusSaunr = (EditText) findViewById(R.id.versetztMinusSaunr);
                    datumVersPlus.setOnClickListener(new VersetztPlusDatumListener(this, datumVersPlus));
                    datumVersMinus.setOnClickListener(new VersetztMinusDatumListener(this, datumVersMinus));
                }
                // The Wurfnote and Prueferkel panels are hidden here; fillFields shows the
                // Prueferkel panel again when the business is an hbBetrieb.
                View wurfnote = findViewById(R.id.includeWurfnote);
                wurfnote.setVisibility(View.GONE);
                versetztPlus = (EditText) findViewById(R.id.versetztPlusSimple);
                versetztMinus = (EditText) findViewById(R.id.versetztMinusSimple);
                findViewById(R.id.pruefferkelPanel).setVisibility(View.GONE);
            } else {
                versetztSimple.setVisibility(View.GONE);
                versetztPlus = (EditText) findViewById(R.id.versetztPlusExtd);
                versetztMinus = (EditText) findViewById(R.id.versetztMinusExtd);
                datumVersPlus = (Button) findViewById(R.id.datumVersPlus);
                datumVersMinus = (Button) findViewById(R.id.datumVersMinus);
                versPlusSaunr = (EditText) findViewById(R.id.versetztPlusSaunr);
                versMinusSaunr = (EditText) findViewById(R.id.versetztMinusSaunr);
                datumVersPlus.setOnClickListener(new VersetztPlusDatumListener(this, datumVersPlus));
                datumVersMinus.setOnClickListener(new VersetztMinusDatumListener(this, datumVersMinus));
                LinearLayout absetzenGrp = (LinearLayout)findViewById(R.id.absetzGruppe);
                absetzenGrp.setVisibility(LinearLayout.GONE);
            }

            ammenUtil = new AmmenUtil(this);
        }

        verwendung = (Spinner) findViewById(R.id.fieldVerwendung);
        // The Verwendung spinner may be missing from the layout, so the listener is only attached
        // when it exists.
        if(verwendung!=null) verwendung.setOnItemSelectedListener(new WurfVerwendungSelectedListener(this));
        fieldGruppe = (EditText) findViewById(R.id.fieldGruppe);
        fieldStall = (AutoCompleteTextView) findViewById(R.id.fieldStall);
        fieldBucht = (AutoCompleteTextView) findViewById(R.id.fieldBucht);
        fieldNotiz = (EditText) findViewById(R.id.fieldNotiz);
        // When the configuration forbids editing the note, the field is disabled and greyed out,
        // but assignDataToObject still copies its text.
        if (!Configuration.editNotiz()) {
            fieldNotiz.setEnabled(false);
            fieldNotiz.setBackgroundColor(getResources().getColor(R.color.gray));
        }

        gewichtAbs = (EditText)findViewById(R.id.absetzGewichtWurf);

        connectButton = (ImageButton) findViewById(R.id.connectButton);
        takeOverButton = (ImageButton) findViewById(R.id.takeOverButton);
        serverState = (ImageView) findViewById(R.id.serverState);
        // Created once here, registered in each onResume and unregistered in each onStop, so
        // registrations stay paired across visible cycles.
        connectivityReceiver = new ConnectivityReceiver(this);
        projekteUtil = new ProjekteUtil(this, 3, 3);

        wurfNoteUtil = new WurfnoteUtil(this);
        // Makes the first onResume fill all views from the current Wurf and Sau.
        fillFields = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);

       // Request 3 returns from a confirmation. RESULT_OK saves with weaning, and SPEICHERN_OHNE_ABSETZEN
       // saves without weaning. A failed save shows its message and refreshes the views.
       if(requestCode==3 && (resultCode==RESULT_OK || resultCode==ProjektActivity.SPEICHERN_OHNE_ABSETZEN)){
                try {
                    if(resultCode==RESULT_OK){
                        absetzenSpeichern();
                    }else if(resultCode==ProjektActivity.SPEICHERN_OHNE_ABSETZEN){
                        speichernOhneAbsetzen();
                    }
                } catch (BusinessException e) {
                    DialogUtil.showDialog(this, e.getMessage());
                    fillFields();
                }
       }else if(requestCode==4){
            // Request 4 returns an edited Einzeltier; it replaces the entry that indexOf finds
            // equal in the to-be-moved list, and then the views are refreshed.
            if(resultCode==RESULT_OK){
                SelektionDTO zuversetzterEinzeltier = (SelektionDTO)data.getSerializableExtra("et");
                if (zuversetzterEinzeltier != null) {
                    DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().set(DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().indexOf(zuversetzterEinzeltier), zuversetzterEinzeltier);
                }
                fillFields();
            }
        }else{
            // Any other request finishes this screen on RESULT_OK and refreshes the views
            // otherwise.
            if(resultCode == RESULT_OK){
                finish();
            }else{
                fillFields();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped after speichernOhneAbsetzen, so the views keep the state shown while that save
        // is running.
        if (fillFields) fillFields();
        // A Wurf with dirty equal to 1 holds a locally stored weaning that absetzenLoeschen can
        // discard; that method sets dirty back to 0.
        if(DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDirty() != null && DataUtil.getCurrentWurf().getDirty().equals(1)) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        SauInfoZeileHelper.fillFields(this);

        // On SDK 26 and later the receiver is registered with the exported flag; older versions
        // use the two-argument form.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(connectivityReceiver,
                    new IntentFilter("com.dorrarel.spmobile.serverState"), Context.RECEIVER_EXPORTED);
        }else{
            registerReceiver(connectivityReceiver,
                    new IntentFilter("com.dorrarel.spmobile.serverState"));
        }

        // Starts a server state check on every resume, with the base context as its only argument.
        new ServerStateTask().execute(getBaseContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Balances the registration made in onResume.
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

    /**
     * This screen has no zero-point button.
     */
    @Override
    public ImageButton getZeroPointButton() {
            return null;
        }

    public ImageButton getConnectionButton(){
            return connectButton;
        }

    public ImageButton getTakeOverButton(){
            return takeOverButton;
        }

    @Override
    public void handleOMData(OmDTO om) {
    }

    @Override
    public void handleWeightData(BigDecimal bigWeight) {
		// A null weight leaves the field as it is; otherwise the value is shown with two decimals,
		// for example 12.3 as 12.30.
		if(bigWeight!=null){
            gewichtAbs.setText(formatGewicht.format(bigWeight));
        }
    }

    @Override
    public void handleNoWeightAvailable() {
    }

    /**
     * Copies the current Wurf and Sau into the views and proposes defaults. Any exception,
     * including a non-numeric absetzIntervall, is logged and shown, and the views filled before
     * the failure keep their values.
     */
    private void fillFields() {
        try {
            // With no weaning date yet, today is proposed; absetzIntervall defaults to 28 days
            // unless the configuration sets it.
            if (DataUtil.getCurrentWurf().getDatumAbs() == null) {
                Date today = Calendar.getInstance().getTime();
                int absetzIntervall = 28;
                if (Configuration.get("absetzIntervall") != null) {
                    absetzIntervall = Integer.parseInt(Configuration.get("absetzIntervall"));
                }

                if (DataUtil.getCurrentWurf().getDatumAbf() != null) {
                    // When the day difference between today and the Abferkel date exceeds the
                    // interval plus 10 (38 with the default), Abferkel date plus interval is
                    // proposed instead of today.
                    if ((absetzIntervall + 10) < DateUtil.getDifferenceDays(today, DataUtil.getCurrentWurf().getDatumAbf())) {
                        today = DateUtil.addDays(DataUtil.getCurrentWurf().getDatumAbf(), absetzIntervall);
                    }
                    // Only a Wurf with an Abferkel date gets a proposed date; without one,
                    // datumAbs stays null.
                    datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(today));
                    DataUtil.getCurrentWurf().setDatumAbs(today);
                }
                // Resets the changed flag so the proposal alone does not make checkChanged report
                // unsaved changes on cancel.
                DataUtil.getCurrentWurf().setChanged(0);
            } else {
                datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumAbs()));
            }

            if(DataUtil.getCurrentWurf().getDatumTaet()!= null)
                taetowierDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumTaet()));

            /**
             * SauInfoZeile
             */
            SauInfoZeileHelper.updateTage(this, DataUtil.getCurrentWurf().getDatumAbs());
            /** ----- ----- ----- ----- ----- ----- ----- ----- ----- */

            if (DataUtil.getCurrentWurf().getAnzahlAbs() != null && DataUtil.getCurrentWurf().getAnzahlAbs().compareTo(DataUtil.getLebendeFerkel(DataUtil.getCurrentSau())) == 1) {
                anzahl.setText(String.valueOf(DataUtil.getLebendeFerkel(DataUtil.getCurrentSau())));
            } else if (DataUtil.getCurrentWurf().getAnzahlAbs() != null) {
                anzahl.setText(DataUtil.getCurrentWurf().getAnzahlAbs().toString());
            } else if (DataUtil.getCurrentWurf().getLebend() != null) {
                anzahl.setText(String.valueOf(DataUtil.getLebendeFerkel(DataUtil.getCurrentSau())));
            }

            // The Verwendung selection is shown only when both the controller and the
            // configuration allow it; otherwise its panel is hidden and the spinner reference is
            // dropped.
            if (MobileController.getInstance().getWurfVerwendung() && Configuration.anzeigeVerwendungAbsetzen()) {
                List<WurfVerwendungDTO> verwList = DataUtil.getAvailableVerwendungen(DataUtil.getCurrentSau().getVerwendung());
                DropDownUtil.setAdapter(this, verwendung, verwList);

                // A Wurf without a Verwendung takes the code of the current Belegung.
                if(DataUtil.getCurrentWurf().getVerwendung() == null) {
                    DataUtil.getCurrentWurf().setVerwendung(DataUtil.getCurrentBelegung().getVerwendungCode());
                }
                if(DataUtil.getCurrentWurf().getVerwendung() != null) {
                    // The break skips the loop's increment, so i ends at the index of the matching
                    // code; if no code matches, i ends at the list size.
                    int i=0;
                    for (Iterator<WurfVerwendungDTO> iterator = verwList.iterator(); iterator.hasNext(); i++) {
                        WurfVerwendungDTO verw = iterator.next();
                        if(verw.getCode().equals(DataUtil.getCurrentWurf().getVerwendung())) {
                            break;
                        }
                    }
                    verwendung.setSelection(i);
                }
            } else{
                LinearLayout verw = (LinearLayout) findViewById(R.id.verwendung);
                verw.setVisibility(View.GONE);
                verwendung = null;
            }
            // In non-detailed mode the stored versetzt counts, dates and Sau numbers are shown;
            // the date and Sau number views exist only in the extended block, hence the null
            // checks.
            if(!DataUtil.versetzenDetailliert(DataUtil.getCurrentWurf().getVerwendung())){
                if (DataUtil.getCurrentWurf().getVersetztMinus() != null) {
                    versetztMinus.setText(DataUtil.getCurrentWurf().getVersetztMinus().toString());
                }
                if (DataUtil.getCurrentWurf().getVersetztPlus() != null) {
                    versetztPlus.setText(DataUtil.getCurrentWurf().getVersetztPlus().toString());
                }
                if(DataUtil.getCurrentWurf().getDatumVersetztPlus() != null){
                    if(datumVersPlus != null){
                        datumVersPlus.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumVersetztPlus()));
                    }
                }
                if(DataUtil.getCurrentWurf().getDatumVersetztMinus() != null){
                    if(datumVersMinus != null){
                    datumVersMinus.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumVersetztMinus()));
                    }
                }
                if(DataUtil.getCurrentWurf().getVersetztPlusSaunr() != null){
                    if(versPlusSaunr != null){
                        versPlusSaunr.setText(DataUtil.getCurrentWurf().getVersetztPlusSaunr());
                    }
                }
                if(DataUtil.getCurrentWurf().getVersetztMinusSaunr() != null){
                    if(versMinusSaunr != null){
                        versMinusSaunr.setText(DataUtil.getCurrentWurf().getVersetztMinusSaunr());
                    }
                }
            }
            if (DataUtil.getCurrentWurf().getMumifiziert() != null) {
                mumifiziert.setText(DataUtil.getCurrentWurf().getMumifiziert().toString());
            }
            if (anzahlZaehlung != null && DataUtil.getCurrentWurf().getAnzahlZaehlDatum() != null) {
                anzahlZaehlung.setText(DataUtil.getCurrentWurf().getAnzahlZaehlDatum().toString());
            }
            if (zaehlungUntergewichtig != null && DataUtil.getCurrentWurf().getAnzahlUntergewichtig() != null) {
                zaehlungUntergewichtig.setText(DataUtil.getCurrentWurf().getAnzahlUntergewichtig().toString());
            }
            if(ammenUtil!=null) ammenUtil.fillFields();

            // Comments of the types 5 and 4 are loaded, limited to the first project valid on the
            // Abferkel date, or on today when the Wurf has none.
            List<Integer> kommentarTypen = new ArrayList<>();
            kommentarTypen.add(5);
            kommentarTypen.add(4);
            Date bezugsdatum = DataUtil.getCurrentWurf().getDatumAbf();
            if(bezugsdatum == null){
                bezugsdatum = new Date();
            }
            ProjektListeDTO projektListeDTO = DataUtil.getProjekte(bezugsdatum);
            Long projektId = null;
            if(projektListeDTO != null && !projektListeDTO.getProjekte().isEmpty()){
                projektId = projektListeDTO.getProjekte().get(0).getId();
            }
            KommentarListeDTO kommentare = DataUtil.loadKommentare(kommentarTypen, projektId);
            // Position 0 holds a no-selection entry with a null id, and both spinners are built
            // from this same list.
            kommentare.add(0, new KommentarDTO(null, getString(R.string.item_no_selection)));
            DropDownUtil.setAdapter(this, kommentar1, kommentare);
            DropDownUtil.setAdapter(this, kommentar2, kommentare);
            if (DataUtil.getCurrentWurf().getKommentarAbs1() != null && DataUtil.getCurrentWurf().getKommentarAbs1().getId() != null) {
                int position = ((MyArrayAdapter)kommentar1.getAdapter()).getPosition(DataUtil.getCurrentWurf().getKommentarAbs1());
                // kommentar not in the list: add it so it can be selected
                if(position == -1){
                    ((MyArrayAdapter)kommentar1.getAdapter()).add(DataUtil.getCurrentWurf().getKommentarAbs1());
                    position = ((MyArrayAdapter)kommentar1.getAdapter()).getPosition(DataUtil.getCurrentWurf().getKommentarAbs1());
                }
                kommentar1.setSelection(position);
            }
            if (DataUtil.getCurrentWurf().getKommentarAbs2() != null && DataUtil.getCurrentWurf().getKommentarAbs2().getId() != null) {
                int position = ((MyArrayAdapter)kommentar2.getAdapter()).getPosition(DataUtil.getCurrentWurf().getKommentarAbs2());
                // kommentar not in the list: add it so it can be selected
                if(position == -1){
                    ((MyArrayAdapter)kommentar2.getAdapter()).add(DataUtil.getCurrentWurf().getKommentarAbs2());
                    position = ((MyArrayAdapter)kommentar2.getAdapter()).getPosition(DataUtil.getCurrentWurf().getKommentarAbs2());
                }
                kommentar2.setSelection(position);
            }

            // Shows the Prueferkel panel that onCreate may have hidden, and sets the checkbox from
            // a stored value of 1.
            if(Configuration.hbBetrieb()){
                findViewById(R.id.pruefferkelPanel).setVisibility(View.VISIBLE);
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
            StallBuchtAdapter stallAdapter = new StallBuchtAdapter(this, fieldStall, (ImageView)findViewById(R.id.dropDownBtnStall), StallBuchtDTO.TYPE_STALL, StallBuchtDTO.TIERART_SAU);
            fieldStall.setAdapter(stallAdapter);
            fieldStall.setText(DataUtil.getCurrentSau().getStallNr());

            StallBuchtAdapter buchtAdapter = new StallBuchtAdapter(this, fieldBucht, (ImageView)findViewById(R.id.dropDownBtnBucht), StallBuchtDTO.TYPE_BUCHT, StallBuchtDTO.TIERART_SAU);
            fieldBucht.setAdapter(buchtAdapter);
            fieldBucht.setText(DataUtil.getCurrentSau().getBuchtNr());
            fieldNotiz.setText(DataUtil.getCurrentSau().getNotiz());
            // Keeps exactly one blank row at the end of the group list: a blank entry is added
            // when the list is empty or its last entry already has a group. validate later fills
            // or drops that row.
            if(ModuleUtil.moduleEnabled(Module.MODULE_FERKEL_AUFZUCHT) && !Configuration.etGenerierung(DataUtil.getCurrentWurf().getVerwendung())){
                if(DataUtil.getCurrentWurf().getAbsetzGruppen()!=null){
                    if(DataUtil.getCurrentWurf().getAbsetzGruppen().isEmpty() || DataUtil.getCurrentWurf().getAbsetzGruppen().get(DataUtil.getCurrentWurf().getAbsetzGruppen().size()-1).getAbsetzGruppe()!=null){
                        DataUtil.getCurrentWurf().getAbsetzGruppen().add(new AbsetzGruppeToWurfDTO());
                    }
                    AbsetzGruppeItemAdapter adapter = new AbsetzGruppeItemAdapter(this, DataUtil.getCurrentWurf().getAbsetzGruppen(), R.layout.absetzgruppe_item_layout);
                    absGrpList.setAdapter(adapter);
                }
            }

            // A Wurf without weight clears the field so no earlier value stays visible.
            if(gewichtAbs!=null){
                if(DataUtil.getCurrentWurf().getGewichtAbs()!=null){
                    gewichtAbs.setText(formatGewicht.format(DataUtil.getCurrentWurf().getGewichtAbs()));
                }else{
                    gewichtAbs.setText(null);
                }
            }

            VersetzenUtil.displayZuversetzteEinzeltiere(this);
        } catch (Exception e) {
            Log.e(TAG, "error in fillFields", e);
            DialogUtil.showDialog(this, e.getMessage());
        }
    }

    /**
     * Starts a weaning save; the result arrives later in MyValidationHandler, so this returns
     * before anything is persisted.
     */
    public void absetzenSpeichern() throws BusinessException{
        validate(true, new ArrayList<String>());
    }

    /**
     * Runs the checks in a fixed order and stops at the first one that posts a message. Each check
     * is skipped when its name is already in processedProperties. After a confirmed warning the
     * handler adds that name and calls validate again with the same list, so the next pass resumes
     * after it.
     */
    private void validate(final boolean bAbsetzen, List<String> processedProperties){
        // A new handler is created on each pass and carries the weaning mode into any re-run.
        MyValidationHandler handler =  new MyValidationHandler(bAbsetzen);
        if(!processedProperties.contains("datumAbs")){
            try{
                // The date is checked only when weaning; a save without weaning neither checks nor
                // marks it.
                if(bAbsetzen){
                    if (DataUtil.getCurrentWurf().getDatumAbs() == null) {
                        sendMessage(handler, MyValidationHandler.VALIDATION_ERROR, "datumAbs", getString(R.string.error_absetzen_datum_mandatory), processedProperties);
                        return;
                    }else{
                        // The difference is taken against Abferkel date plus absetzIntervall.
                        // Anything within 10 days either way passes; a difference of -12 gives the
                        // smaller-interval warning showing 12.
                        Long diff = DateUtil.getDifferenceDays(DataUtil.getCurrentWurf().getDatumAbs(), DateUtil.addDays(DataUtil.getCurrentWurf().getDatumAbf(), Integer.parseInt(Configuration.get("absetzIntervall"))));
                        if (diff < -10L) {
                            sendMessage(handler, MyValidationHandler.VALIDATION_WARNING, "datumAbs", getString(R.string.warning_absetzten_kleiner_intervall, (diff * -1)), processedProperties);
                            return;
                        }else if (diff > 10L) {
                            sendMessage(handler, MyValidationHandler.VALIDATION_WARNING, "datumAbs", getString(R.string.warning_absetzten_groesser_intervall, diff), processedProperties);
                            return;
                        }
                    }
                    // Marked only after passing, so a confirmed warning reaches this point through
                    // the handler adding the name.
                    processedProperties.add("datumAbs");
                }
            }catch(Exception e){
                sendMessage(handler, MyValidationHandler.VALIDATION_ERROR, null, e.getMessage(), processedProperties);
                return;
            }
        }

        if(!processedProperties.contains("anzahlAbs")){
            try{
                if(bAbsetzen){
                    // The count is read straight from the view, so an empty field is an error even
                    // if the Wurf has a stored count.
                    Integer anzahlAbsetzen = NumberUtil.getInteger((EditText)findViewById(R.id.anzahlAbs));
                    if (anzahlAbsetzen == null) {
                        sendMessage(handler, MyValidationHandler.VALIDATION_ERROR, "datumAbs", getString(R.string.error_anzahl_abs_mandatory), processedProperties);
                        return;
                    }
                    processedProperties.add("anzazhlAbs");
                }
            }catch(Exception e){
                sendMessage(handler, MyValidationHandler.VALIDATION_ERROR, null, e.getMessage(), processedProperties);
                return;
            }
        }
        if(!processedProperties.contains("absetzGruppen")){
            try{
                // Only the last visible row is examined, through its view holder; with no visible
                // rows the group check is only marked done.
                if(absGrpList!=null && absGrpList.getChildCount()>0){
                    AbsetzGruppeItemAdapter adapter = (AbsetzGruppeItemAdapter)absGrpList.getAdapter();
                    AbsetzGruppeItemAdapter.AbsetzGruppeHolder holder = (AbsetzGruppeItemAdapter.AbsetzGruppeHolder)absGrpList.getChildAt(absGrpList.getChildCount()-1).getTag();
                    // If the last row names a group, chosen in the spinner or typed as a new one,
                    // missing values are filled in: the weaning date as day and month, and the
                    // count still unassigned, such as 10 weaned minus 6 already grouped gives 4.
                    if(bAbsetzen && (holder.itmGruppe.getSelectedItemPosition()>0 || StringUtil.convertEmptyToNull(holder.itmGruppeNeu.getText().toString())!=null)){
                        if(StringUtil.convertEmptyToNull(holder.itmDatum.getText().toString())==null){
                            DataUtil.getCurrentWurf().getAbsetzGruppen().get(holder.position).setDatum(DataUtil.getCurrentWurf().getDatumAbs());
                            holder.itmDatum.setText(DateFormat.format("dd.MM", DataUtil.getCurrentWurf().getDatumAbs()));
                        }
                        if(NumberUtil.getInteger(holder.itmAnzahl)==null){
                            int summe = 0;
                            for(AbsetzGruppeToWurfDTO abs: DataUtil.getCurrentWurf().getAbsetzGruppen()){
                                if(abs.getAnzahl()!=null){
                                    summe+= abs.getAnzahl();
                                }
                            }
                            if(summe< NumberUtil.getInteger(anzahl)){
                                holder.itmAnzahl.setText(String.valueOf(NumberUtil.getInteger(anzahl)-summe));
                            }
                        }
                        absGrpList.getChildAt(absGrpList.getChildCount()-1).setTag(holder);
                        // The completed last row is handed back to the adapter; otherwise the
                        // trailing blank entry is removed from the Wurf.
                        adapter.addAbsetzGruppe(absGrpList.getChildAt(absGrpList.getChildCount()-1), false);;
                    }else{
                        if(!DataUtil.getCurrentWurf().getAbsetzGruppen().isEmpty()){
                            DataUtil.getCurrentWurf().getAbsetzGruppen().remove(DataUtil.getCurrentWurf().getAbsetzGruppen().size()-1);
                        }
                    }
                    // Drops one trailing entry when the Wurf's list is longer than the adapter's
                    // count.
                    if(adapter.getCount()<DataUtil.getCurrentWurf().getAbsetzGruppen().size()){
                        DataUtil.getCurrentWurf().getAbsetzGruppen().remove(DataUtil.getCurrentWurf().getAbsetzGruppen().size()-1);
                    }

                    if(bAbsetzen){
                        int summe = 0;
                        for(AbsetzGruppeToWurfDTO abs: DataUtil.getCurrentWurf().getAbsetzGruppen()){
                            if(abs.getAnzahl()!=null){
                                summe+= abs.getAnzahl();
                            }
                        }
                        // The group counts together may not exceed the weaned count typed in. For
                        // example, 6 + 5 = 11 against 10 weaned is an error.
                        Integer anzahlAbsetzen = NumberUtil.getInteger(anzahl);
                        if(anzahlAbsetzen!=null && summe>anzahlAbsetzen){
                            sendMessage(handler, MyValidationHandler.VALIDATION_ERROR, "absetzGruppen", getString(R.string.error_absetzgruppe_anzahl_greater), processedProperties);
                            return;
                        }
                    }

                }
                // Reached also when there are no group rows or when saving without weaning.
                processedProperties.add("absetzGruppen");
            }catch(Exception e){
                sendMessage(handler, MyValidationHandler.VALIDATION_ERROR, null, e.getMessage(), processedProperties);
                return;
            }
        }
        try{
            // The controller adds its own checks with the same handler and processed list; when it
            // returns false, this pass ends without a success message.
            if(!MobileController.getInstance().validateAbsetzen(this, handler, processedProperties, bAbsetzen)){
                return;
            }

            sendMessage(handler, MyValidationHandler.VALIDATION_SUCCESSFUL, null, null, processedProperties);
        }catch(Exception e){
            sendMessage(handler, MyValidationHandler.VALIDATION_ERROR, null, e.getMessage(), processedProperties);
        }
    }

    /**
     * Packs the action, the optional property and message, and the processed list into a Message
     * for the handler. sendToTarget queues it, so handling happens after the current call returns.
     * Callers pass an ArrayList, which satisfies the Serializable cast.
     */
    void sendMessage(final Handler handler, int action, String property, String msg, List<String> processedProperties){
       Message message = handler.obtainMessage();
       message.what = action;
       Bundle b = new Bundle();
       if(property!=null){
           b.putString(MyValidationHandler.KEY_PROPERTY, property);
       }
       if(msg!=null){
           b.putString(MyValidationHandler.KEY_MSG, msg);
       }
       b.putSerializable(MyValidationHandler.KEY_PROCESSED, (Serializable)processedProperties);
       message.setData(b);
       message.sendToTarget();
   }

    private void speichern(){
            validate(true, new ArrayList<String>());
    }

    /**
     * Clears the weaning date before validating in non-weaning mode, which skips the date, count
     * and group-sum checks and drops the trailing group row.
     */
    public void speichernOhneAbsetzen() throws BusinessException {
            DataUtil.getCurrentWurf().setDatumAbs(null);
            fillFields = false;
            validate(false, new ArrayList<String>());
    }
   
    /**
     * Copies every view value into the current Wurf and Sau and saves the Sau locally. The Wurf
     * itself is persisted only by WurfPersistenceTask in the handler, but the cancel button also
     * calls this method.
     */
    @Override
    public void assignDataToObject() throws BusinessException
    {
        DataUtil.getCurrentWurf().setSauId(DataUtil.getCurrentSau().getId());
        DataUtil.getCurrentWurf().setSauNr(DataUtil.getCurrentSau().getSaunr());
        // The selection can be the no-selection entry whose id is null.
        DataUtil.getCurrentWurf().setKommentarAbs1((KommentarDTO) kommentar1.getSelectedItem());
        DataUtil.getCurrentWurf().setKommentarAbs2((KommentarDTO)kommentar2.getSelectedItem());
        DataUtil.getCurrentWurf().setAnzahlAbs(NumberUtil.getInteger(anzahl));

        if(verwendung!=null && MobileController.getInstance().getWurfVerwendung()) {
            if(verwendung.getSelectedItem() !=  null) DataUtil.getCurrentWurf().setVerwendung(((WurfVerwendungDTO)verwendung.getSelectedItem()).getCode());
        }

        // In detailed mode these views are null and the Wurf keeps its stored counts.
        if (versetztMinus != null)
            DataUtil.getCurrentWurf().setVersetztMinus(NumberUtil.getInteger(versetztMinus));
        if (versetztPlus != null)
            DataUtil.getCurrentWurf().setVersetztPlus(NumberUtil.getInteger(versetztPlus));

        // The plus Sau number is cleared when its view is missing; the minus one keeps its stored
        // value in that case.
        if(versPlusSaunr!=null) DataUtil.getCurrentWurf().setVersetztPlusSaunr(versPlusSaunr.getText().toString());
        else DataUtil.getCurrentWurf().setVersetztPlusSaunr(null);

        if(versMinusSaunr!=null) DataUtil.getCurrentWurf().setVersetztMinusSaunr(versMinusSaunr.getText().toString());

        // A missing count clears the matching date and Sau number, so an emptied plus field
        // removes the plus date too.
        if(DataUtil.getCurrentWurf().getVersetztPlus() == null){
            DataUtil.getCurrentWurf().setDatumVersetztPlus(null);
            DataUtil.getCurrentWurf().setVersetztPlusSaunr(null);
        }
        if(DataUtil.getCurrentWurf().getVersetztMinus() == null){
            DataUtil.getCurrentWurf().setDatumVersetztMinus(null);
            DataUtil.getCurrentWurf().setVersetztMinusSaunr(null);
        }

        // Prueferkel is stored as 1 or 0 only for an hbBetrieb; otherwise the stored value stays.
        if(Configuration.hbBetrieb()){
            if (fieldPruefferkel.isChecked()) {
                DataUtil.getCurrentWurf().setPruefferkel(1);
            } else {
                DataUtil.getCurrentWurf().setPruefferkel(0);
            }
            wurfNoteUtil.assignData(DataUtil.getCurrentWurf());
        }

        DataUtil.getCurrentWurf().setMumifiziert(NumberUtil.getInteger(mumifiziert));
        if (anzahlZaehlung != null) {
            DataUtil.getCurrentWurf().setAnzahlZaehlDatum(NumberUtil.getInteger(anzahlZaehlung));
        }
        if (zaehlungUntergewichtig != null) {
            DataUtil.getCurrentWurf().setAnzahlUntergewichtig(NumberUtil.getInteger(zaehlungUntergewichtig));
        }

        DataUtil.getCurrentSau().setGruppe(NumberUtil.getInteger(fieldGruppe));
        DataUtil.getCurrentSau().setStallNr(StringUtil.getString(fieldStall));
        DataUtil.getCurrentSau().setBuchtNr(StringUtil.getString(fieldBucht));
        DataUtil.getCurrentSau().setNotiz(fieldNotiz.getText().toString());

        // Parsed with the same two-decimal pattern used for display; handleWeightData may have
        // filled the field.
        if(gewichtAbs!=null){
            DataUtil.getCurrentWurf().setGewichtAbs(NumberUtil.getBigDecimal(gewichtAbs, "##0.00"));//handleWeightData sets gewicht
        }
        if(ammenUtil!=null) ammenUtil.speichern();
        
        DataUtil.saveStammdatenLocal(DataUtil.getCurrentSau());
    }
    

    /**
     * Clears the weaning date, count and both comments, marks the Wurf not dirty and saves it
     * locally, then closes the screen once the message is acknowledged.
     */
    private void absetzenLoeschen() throws BusinessException {
        DataUtil.getCurrentWurf().setDatumAbs(null);
        DataUtil.getCurrentWurf().setAnzahlAbs(null);
        DataUtil.getCurrentWurf().setKommentarAbs1(null);
        DataUtil.getCurrentWurf().setKommentarAbs2(null);
        DataUtil.getCurrentWurf().setDirty(0);
        DataUtil.saveWurfLocal(DataUtil.getCurrentWurf());
        DialogUtil.showDialog(this, getString(R.string.message_local_wurf_deleted), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    /**
     * Builds the picked date on a Calendar that keeps the current time of day. A date before the
     * Sau's last Abferkel date is refused; one more than 10 days away from Abferkel date plus
     * absetzIntervall needs confirmation.
     */
    private class DateListener implements DatePickerDialog.OnDateSetListener {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            final Calendar calNow = Calendar.getInstance();
            calNow.set(Calendar.YEAR, selectedYear);
            calNow.set(Calendar.MONTH, selectedMonth);
            calNow.set(Calendar.DAY_OF_MONTH, selectedDay);
            SauDTO sau = DataUtil.getCurrentSau();

            if (sau.getLetztesAbferkelDatum() != null && sau.getLetztesAbferkelDatum().compareTo(calNow.getTime()) == 1) {
                DialogUtil.showDialog(AbsetzenActivity.this, getString(R.string.error_absetzen_datum_abferkeldatum));
                return;
            }

            // Stays 0, and the date is accepted directly, when the Sau has no Abferkel date or no
            // interval is configured.
            Long diff = 0L;
            if (sau.getLetztesAbferkelDatum() != null && Configuration.get("absetzIntervall") != null) {
                diff = DateUtil.getDifferenceDays(calNow.getTime(), DateUtil.addDays(sau.getLetztesAbferkelDatum(), Integer.parseInt(Configuration.get("absetzIntervall"))));
            }

            // Only the positive button takes the date; cancel leaves the stored weaning date and
            // the button text as they were.
            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(which==DialogInterface.BUTTON_POSITIVE){
                        DataUtil.getCurrentWurf().setDatumAbs(calNow.getTime());
                        datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumAbs()));

                        /**
                         * SauInfoZeile
                         */
                        SauInfoZeileHelper.updateTage(AbsetzenActivity.this, DataUtil.getCurrentWurf().getDatumAbs());
                        /** ----- ----- ----- ----- ----- ----- ----- ----- ----- */
                        warnung = false;
                    }
                }
            };

            if (diff < -10L) {
                AlertDialog.Builder builder = DialogUtil.prepareDialog(AbsetzenActivity.this, getString(R.string.warning_absetzten_kleiner_intervall, (diff * -1)), listener);
                builder.setNegativeButton(getString(R.string.button_cancel), listener);
                builder.create().show();
            } else if (diff > 10L) {
                AlertDialog.Builder builder = DialogUtil.prepareDialog(AbsetzenActivity.this, getString(R.string.warning_absetzten_groesser_intervall, diff), listener);
                builder.setNegativeButton(getString(R.string.button_cancel), listener);
                builder.create().show();
            } else {
                DataUtil.getCurrentWurf().setDatumAbs(calNow.getTime());
                datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumAbs()));
                /**
                 * SauInfoZeile
                 */
                SauInfoZeileHelper.updateTage(AbsetzenActivity.this, DataUtil.getCurrentWurf().getDatumAbs());
                /** ----- ----- ----- ----- ----- ----- ----- ----- ----- */
            }
            return;
        }
    }

    /**
     * The tattoo date may not lie before the Sau's last Abferkel date nor after DateUtil.getDayEnd
     * of the weaning date; a refused pick shows a message and keeps the old value.
     */
    private class DateListenerTaetowierDatum implements DatePickerDialog.OnDateSetListener {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            final Calendar calNow = Calendar.getInstance();
            calNow.set(Calendar.YEAR, selectedYear);
            calNow.set(Calendar.MONTH, selectedMonth);
            calNow.set(Calendar.DAY_OF_MONTH, selectedDay);
            SauDTO sau = DataUtil.getCurrentSau();

            if (sau.getLetztesAbferkelDatum() != null && sau.getLetztesAbferkelDatum().compareTo(calNow.getTime()) == 1) {
                DialogUtil.showDialog(AbsetzenActivity.this, getString(R.string.error_absetzen_taetowierdatum_abferkeldatum));
            }else if(DataUtil.getCurrentWurf().getDatumAbs() != null && DateUtil.getDayEnd(DataUtil.getCurrentWurf().getDatumAbs()).compareTo(calNow.getTime()) == -1){
                DialogUtil.showDialog(AbsetzenActivity.this, getString(R.string.error_absetzen_taetowierdatum_absetzdatum));
            }else {

                DataUtil.getCurrentWurf().setDatumTaet(calNow.getTime());
                taetowierDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumTaet()));
            }

            return;
        }
    }

    /**
     * Reuses the Sau's existing history entry for this action when one is found, otherwise creates
     * it, and stamps it with the current time before saving.
     */
    @Override
    public void writeHistory(Object d) throws BusinessException {
        HistoryDTO history = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(), HistoryDTO.AKTION_ABSETZEN);
        if(history==null){
            history = new HistoryDTO();
            history.setAktion(HistoryDTO.AKTION_ABSETZEN);
            history.setPkSau(DataUtil.getCurrentSau().getPk());
        }
        history.setDatum(new Date());
        DataUtil.saveHistory(history);
    }


    /**
     * Handles clicks on the date fields and the action buttons.
     */
    private class ButtonListener implements View.OnClickListener {

        /** EventListener */
        @Override
        public void onClick(View v) {
            // Dispatches by view id; a BusinessException or any other exception from a branch is
            // shown as a dialog, and other exceptions are logged too.
            Dialog d = null;
            AlertDialog.Builder builder = null;

            try {
                if (v.getId() == datum.getId()) {
                    // The picker opens on the stored weaning date, or on today when none is set.
                    final Calendar c = Calendar.getInstance();
                    if (DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDatumAbs() != null) {
                        c.setTime(DataUtil.getCurrentWurf().getDatumAbs());
                    }
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);

                    d = new DatePickerDialog(AbsetzenActivity.this, new DateListener(), year, month, day);
                    d.show();
                } else if (v.getId() == taetowierDatum.getId()) {
                    final Calendar c = Calendar.getInstance();
                    if (DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDatumTaet() != null) {
                        c.setTime(DataUtil.getCurrentWurf().getDatumTaet());
                    }
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);

                    d = new DatePickerDialog(AbsetzenActivity.this, new DateListenerTaetowierDatum(), year, month, day);
                    d.show();
                } else if (v.getId() == cancelButton.getId()) {
                    // The view values are copied into the objects before checking for changes.
                    // This also saves the Sau locally. Discarding, or cancelling an unchanged
                    // Wurf, restores its previous group, stall, pen and note.
                    final SauDTO sau = DataUtil.getCurrentSau();
                    final Integer alteGruppe = sau.getGruppe();
                    final String alterStall = sau.getStallNr();
                    final String alteBucht = sau.getBuchtNr();
                    final String alteNotiz = sau.getNotiz();
                    assignDataToObject();
                    // Because assignDataToObject ran first, the Wurf's changed flag and the
                    // Einzeltier flags decide whether the discard question appears.
                    boolean dirty = checkChanged();
                    if (dirty) {
                        DialogInterface.OnClickListener listener = new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    sau.setGruppe(alteGruppe);
                                    sau.setStallNr(alterStall);
                                    sau.setBuchtNr(alteBucht);
                                    sau.setNotiz(alteNotiz);
                                    try {
                                        // A failed save leaves the current Sau set and the screen
                                        // open.
                                        DataUtil.saveStammdatenLocal(sau);
                                    } catch (BusinessException e) {
                                        DialogUtil.showDialog(AbsetzenActivity.this, e.getMessage());
                                        return;
                                    }
                                    DataUtil.setCurrentSau(null);
                                    finish();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        };
                        // Not cancelable, so only the two buttons close it. Choosing cancel keeps
                        // the screen open, and the Sau keeps the values copied from the views.
                        builder = DialogUtil.prepareDialog(AbsetzenActivity.this, getString(R.string.message_dirty_data), listener);
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.button_verwerfen, listener);
                        builder.setNegativeButton(getString(R.string.button_cancel), listener);
                        d = builder.create();
                        d.show();
                    } else {
                        sau.setGruppe(alteGruppe);
                        sau.setStallNr(alterStall);
                        sau.setBuchtNr(alteBucht);
                        sau.setNotiz(alteNotiz);
                        DataUtil.saveStammdatenLocal(sau);
                        DataUtil.setCurrentSau(null);
                        finish();
                    }
                } else if (v.getId() == okButton.getId()) {
                    // Both save buttons only start validation; saving continues in
                    // MyValidationHandler.
                    absetzenSpeichern();
                } else if (v.getId() == saveButton.getId()) {
                    speichernOhneAbsetzen();
                } else if (v.getId() == deleteButton.getId()) {
                    absetzenLoeschen();
                } else if (v.getId() == kkButton.getId()) {
                    KarteikartenUtil.showKarteikarte(AbsetzenActivity.this, 0);
                }else if(v.getId() == notizButton.getId()){
                    NotizUtil.showNotiz(AbsetzenActivity.this);
                }
            } catch (BusinessException e) {
                DialogUtil.showDialog(AbsetzenActivity.this, e.getMessage());
            } catch (Exception e) {
                Log.e(TAG, "error in buttonlistener", e);
                DialogUtil.showDialog(AbsetzenActivity.this, e.getMessage());
            }
        }

        /**
         * Reports unsaved work when the Wurf or any of its Einzeltiere has a changed value of 1; a
         * null Einzeltier list counts as unchanged.
         */
        private boolean checkChanged() {
            //das wurf object hat changes
            if (DataUtil.getCurrentWurf().getChanged() == 1) {
                return true;
            }

            //die einzeltiere haben changes
            if (DataUtil.getCurrentWurf().getEinzeltiere() != null) {
                Iterator<SelektionDTO> iterator = DataUtil.getCurrentWurf().getEinzeltiere().iterator();
                while (iterator.hasNext()) {
                    SelektionDTO einzeltier = iterator.next();
                    if (einzeltier.getChanged() == 1) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Receives validation results on the thread whose looper created it and turns them into a
     * save, a confirmation dialog or an error message.
     */
    public class MyValidationHandler extends Handler{
        public static final String KEY_PROPERTY = "property";
        public static final String KEY_MSG = "msg";
        public static final String KEY_PROCESSED = "processed";
        public static final int VALIDATION_SUCCESSFUL = 0;
        public static final int VALIDATION_WARNING = 1;
        public static final int VALIDATION_ERROR = 2;

        private boolean bAbsetzen;

        public MyValidationHandler(boolean bAbsetzen){
            this.bAbsetzen = bAbsetzen;
        }
        @Override
        public void handleMessage(Message msg) {
            try{
                final String errorMessage = msg.getData().getString(KEY_MSG);
                final String strProperty = msg.getData().getString(KEY_PROPERTY);
                final List<String> processedProperties = (List)msg.getData().getSerializable(KEY_PROCESSED);
                // On success the views are copied into the objects first; with ET generation the
                // Einzeltier list is prepared, detailed or plain as configured, and written back
                // to the Wurf before the persistence task starts.
                if(msg.what == VALIDATION_SUCCESSFUL){
                    assignDataToObject();
                    if(Configuration.etGenerierung(DataUtil.getCurrentWurf().getVerwendung())){
                        EinzeltierListeUtil util = EinzeltierListeUtil.newInstance(AbsetzenActivity.this, EinzeltierListeUtil.MODE_DEFAULT);
                        if(Configuration.versetzenDetailliert()){
                            util.prepareListForVersetzenDetailliert(DataUtil.getCurrentWurf());
                        }else{
                            util.prepareList(DataUtil.getCurrentWurf());
                        }
                        util.assignDataToWurf(false);
                    }
                    Object d[] = new Object[2];
                    d[0] = DataUtil.getCurrentWurf();
                    d[1] = false;
                    new WurfPersistenceTask(AbsetzenActivity.this, true, null).execute(d); 
                }else if(msg.what == VALIDATION_WARNING){
                    final OnClickListener warningListener = new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(which==DialogInterface.BUTTON_NEGATIVE){
                              Log.d(TAG, "validation finished");
                            }else if(which==DialogInterface.BUTTON_POSITIVE){
                                processedProperties.add(strProperty);
                                validate(bAbsetzen, processedProperties);
                            }
                        }
                    };

                    AlertDialog.Builder builder = DialogUtil.prepareDialog(AbsetzenActivity.this, errorMessage, warningListener);
                    builder.setNegativeButton(getString(R.string.button_cancel), warningListener);
                    builder.create().show();
                }else if(msg.what == VALIDATION_ERROR){
                    DialogUtil.showDialog(AbsetzenActivity.this, errorMessage);
                }
            }catch(BusinessException e){
                DialogUtil.showDialog(AbsetzenActivity.this, e.getMessage());
            }
        }

    }

}
