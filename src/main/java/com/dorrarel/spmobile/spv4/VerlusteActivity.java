/*
 * Records piglet losses for the litter held by DataUtil.getCurrentWurf(), in one of two ways
 * chosen by Configuration.etGenerierung for the litter's use. Either each loss is a counted
 * VerlustDTO added to the litter's loss list, or individual animals (SelektionDTO) get an exit
 * date and exit comment and are shown grouped by day and comment. onCreate snapshots the litter's
 * prior state, onResume reads the mode and loads the form, the add button validates and applies
 * one entry, and OK persists the litter or returns to the caller. Cancel outside the main mode
 * writes the snapshot back, and writeHistory logs an action chosen by the mode.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.ConnectivityReceiver;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DateUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.KeyValue;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.SauInfoZeileHelper;
import com.dorrarel.spmobile.spv4.common.ServerStateTask;
import com.dorrarel.spmobile.spv4.common.WurfPersistenceTask;
import com.dorrarel.spmobile.spv4.dto.AmmenWurfDetailDTO;
import com.dorrarel.spmobile.spv4.dto.EinzeltierVerlusteDTO;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarListeDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektListeDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.VerlustDTO;
import com.dorrarel.spmobile.spv4.dto.VerlustListeDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class VerlusteActivity extends Activity implements IServerStateListener, IHistoryActivity {
    private String TAG = "VerlusteActivity";
    /**
     * Read from the launching intent's "mode" extra in onResume. MODE_MAIN saves the litter itself
     * on OK and adds a second comment type to the spinner; the other two modes only return
     * RESULT_OK, and on cancel they restore the snapshot taken in onCreate.
     */
    public static final Integer MODE_MAIN = 0;
    public static final Integer MODE_ABFERKELN = 1;
    public static final Integer MODE_ABSETZEN = 2;

    private Button verlDatum = null;
    private EditText verlStk = null;
    private Spinner verlKommentar = null;
    /**
     * Stays null unless Configuration.hbBetrieb() was true in onCreate; that null is the test used
     * by loadVerluste, verlustHinzufuegen and the row adapter to decide whether piglet size is
     * offered, stored and shown.
     */
    private Spinner ferkelGroesse = null;

    /**
     * The entry currently being edited. resetDatum and DateListener write its date, and it is
     * replaced by a fresh VerlustDTO after each successful add and on every load.
     */
    private VerlustDTO verlust = null;
    private ConnectivityReceiver connectivityReceiver;

    private Integer mode = MODE_MAIN;
    /**
     * A separate list holding the litter's loss entries as they were when the activity was
     * created, so later adds to the live list do not reach it; null when the litter had no list.
     */
    private VerlustListeDTO verlusteOld;
    private Integer anzahlAbsOld;
    /**
     * etOld, etAusgeschiedenOld and etKommentarOld grow in lock step, so index i in each describes
     * the same animal: the object itself and its exit date and exit comment at creation time.
     */
    private List<SelektionDTO> etOld = new ArrayList<SelektionDTO>();
    private List<Date> etAusgeschiedenOld = new ArrayList<Date>();
    private List<KommentarDTO> etKommentarOld = new ArrayList<KommentarDTO>();
    /**
     * Exit-day start, then exit-comment id, mapped to one aggregated list entry; cleared and
     * rebuilt from the animals' state on each update of the individual-animal list.
     */
    private Map<java.util.Date,Map<Long, EinzeltierVerlusteDTO>> etVerlusteMap = new HashMap<java.util.Date,Map<Long, EinzeltierVerlusteDTO>>();

    private ListView verlusteList;

    private ImageButton cancelButton;
    private ImageButton okButton;
    private ImageButton addButton;
    private ImageButton notizButton;

    private ImageView serverState;

    private TextView fieldTitle;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.action_bar_default);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_verluste);

        ButtonListener buttonListener = new ButtonListener();

        cancelButton = (ImageButton) findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(buttonListener);

        okButton = (ImageButton) findViewById(R.id.okButton);
        okButton.setOnClickListener(buttonListener);

        addButton = (ImageButton) findViewById(R.id.verlAddButton);
        addButton.setOnClickListener(buttonListener);

        notizButton = (ImageButton) findViewById(R.id.noteButton);
        notizButton.setOnClickListener(buttonListener);

        fieldTitle = (TextView) findViewById(R.id.fieldTitle);
        fieldTitle.setText(R.string.title_activity_verluste);

        // Runs after setContentView because it receives this activity, whose views now exist.
        SauInfoZeileHelper.fillFields(this);

        verlDatum = (Button) findViewById(R.id.verlDatum);
        verlDatum.setOnClickListener(buttonListener);

        verlStk = (EditText) findViewById(R.id.verlStk);

        verlKommentar = (Spinner) findViewById(R.id.verlKommentar);

        if(Configuration.hbBetrieb()) {
            LinearLayout fkg = (LinearLayout) findViewById(R.id.verlFerkelgroesse);
            fkg.setVisibility(View.VISIBLE);
            ferkelGroesse = (Spinner) findViewById(R.id.fieldFerkelgroesse);
        }

        verlusteList = (ListView) findViewById(R.id.verlList);

        serverState = (ImageView) findViewById(R.id.serverState);

        // Only created here; it is registered in onResume and unregistered in onStop, so it
        // listens only while the activity is visible.
        connectivityReceiver = new ConnectivityReceiver(this);

        // Snapshot for cancel in the non-main modes. The entries themselves are shared with the
        // live list, only the list is separate.
        if(DataUtil.getCurrentWurf().getVerluste() != null) {
            verlusteOld = new VerlustListeDTO();
            verlusteOld.addAll(DataUtil.getCurrentWurf().getVerluste());
        }
        anzahlAbsOld = DataUtil.getCurrentWurf().getAnzahlAbs();
        // Both the litter's own animals and those moved into it are remembered, because the add
        // logic below can mark either group.
        merkeEinzeltiere(DataUtil.getCurrentWurf().getEinzeltiere());
        merkeEinzeltiere(DataUtil.getCurrentWurf().getZuversetzteEinzeltiere());
    }

    /**
     * Stores each animal reference with its current exit date and exit comment; a null iterable
     * adds nothing. Only these two fields are restored on cancel.
     */
    private void merkeEinzeltiere(Iterable<SelektionDTO> tiere) {
        if(tiere != null) {
            for(SelektionDTO et : tiere) {
                etOld.add(et);
                etAusgeschiedenOld.add(et.getAusgeschieden());
                etKommentarOld.add(et.getKommentarAusgeschieden());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // The custom server-state broadcast is registered with an explicit export flag from
            // this API level on, and with the flagless overload below it.
            registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"),Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
        }
        // Starts an asynchronous server check; the receiver was built with this activity, whose
        // serverGoneOnline/serverGoneOffline switch the status light.
        new ServerStateTask().execute(getBaseContext());
        if(getIntent().getExtras() != null) {
            // Without extras the mode keeps its current value, MODE_MAIN on first start.
            mode = (Integer) getIntent().getExtras().get("mode");
        }
        // Runs on every resume, so the spinners are reloaded and the pending entry and its date
        // are reset each time the activity returns to the foreground.
        loadVerluste();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void serverGoneOnline() {
        serverState.setImageResource(R.drawable.ledgreen);
    }

    @Override
    public void serverGoneOffline() {
        serverState.setImageResource(R.drawable.ledred);
    }

    private void loadVerluste() {
        updateVerlusteList();
        // comment types to load; the second one only in main mode
        List<Integer> kn = new ArrayList<Integer>();
        kn.add(8);
        if(mode != null && mode.equals(MODE_MAIN)) {
            kn.add(9);
        }

        // Falls back to now so the project lookup still gets a date when the litter has no
        // farrowing date.
        java.util.Date wurfDate = DataUtil.getCurrentWurf().getDatumAbf();
        if(wurfDate == null) {
            wurfDate = new java.util.Date();
        }
        ProjektListeDTO pl = DataUtil.getProjekte(wurfDate);
        // Comments are filtered by the first project's id when any project exists for that date,
        // otherwise by null.
        KommentarListeDTO verlKommentare = DataUtil.loadKommentare(kn, pl != null && !pl.getProjekte().isEmpty() ? pl.getProjekte().get(0).getId():null);
        ArrayAdapter<KommentarDTO> adapter2 = new ArrayAdapter<KommentarDTO>(this, android.R.layout.simple_spinner_item, verlKommentare);
        verlKommentar.setAdapter(adapter2);

        if(ferkelGroesse != null) {
            // Each array entry must be "key:label"; the key becomes the stored size and the label
            // is what the spinner shows. An entry without a colon would fail at kv[1].
            String[] fkgSize = getResources().getStringArray(R.array.items_ferkelgroesse);
            List<KeyValue> fkg = new ArrayList<KeyValue>();
            for(String s : fkgSize) {
                String[] kv = s.split(":");
                fkg.add(new KeyValue(kv[0], kv[1]));
            }
            ArrayAdapter<KeyValue> fkgAdapter = new ArrayAdapter<KeyValue>(this, android.R.layout.simple_spinner_item, fkg);
            ferkelGroesse.setAdapter(fkgAdapter);
        }
        // A fresh entry must exist before resetDatum, which writes its date into it.
        verlust = new VerlustDTO();
        resetDatum();
    }

    private void updateVerlusteList() {
        // Counted mode binds the adapter once, directly to the litter's live loss list, so later
        // adds to that list appear after notifyDataSetChanged without rebinding.
        if(!Configuration.etGenerierung(DataUtil.getCurrentWurf().getVerwendung())) {
            if(verlusteList.getAdapter() == null) {
                // Creating the empty list here, not on first add, lets the adapter and
                // verlustHinzufuegen share the same list object.
                if (DataUtil.getCurrentWurf().getVerluste() == null) {
                    DataUtil.getCurrentWurf().setVerluste(new VerlustListeDTO());
                }

                VerlustItemAdapter verlusteAdapter = new VerlustItemAdapter(this, DataUtil.getCurrentWurf().getVerluste());

                verlusteList.setAdapter(verlusteAdapter);
            }
        } else  {
            // Individual-animal mode derives its rows from the animals each time, so marks made or
            // removed elsewhere show up on the next call.
            etVerlusteMap.clear();

            for( SelektionDTO et :DataUtil.getCurrentWurf().getEinzeltiere()) {
                if(et.getAusgeschieden() != null) {
                    addEinzeltierVerlust(et);
                }
            }
            if(DataUtil.getCurrentWurf().getZuversetzteEinzeltiere() != null) {
                for( SelektionDTO et :DataUtil.getCurrentWurf().getZuversetzteEinzeltiere()) {
                    if(et.getAusgeschieden() != null) {
                        addEinzeltierVerlust(et);
                    }
                }
            }

            List<VerlustDTO> itemList = new ArrayList<VerlustDTO>();
            // Rows are ordered by day ascending, then by comment label within a day. When either
            // group lacks a comment the comparator returns 0, so that pair keeps stream order;
            // e.g. labels "B" and "A" on one day give "A" then "B".
            List<Date> sortedDates = etVerlusteMap.keySet().stream().sorted().collect(Collectors.toList());
            for (Date datum : sortedDates) {
                itemList.addAll(etVerlusteMap.get(datum).values().stream()
                        .sorted(new Comparator<EinzeltierVerlusteDTO>() {
                            @Override
                            public int compare(EinzeltierVerlusteDTO o1, EinzeltierVerlusteDTO o2) {
                                if (o1.getKommentar() != null && o2.getKommentar() != null) {
                                    return o1.getKommentar().getBezeichnung().compareTo(
                                            o2.getKommentar().getBezeichnung());
                                }
                                return 0;
                            }
                        }).collect(Collectors.toList()));
            }
            // The first call binds a new adapter; later calls replace its contents so the ListView
            // keeps the same adapter.
            if (verlusteList.getAdapter() == null) {
                VerlustItemAdapter verlusteAdapter = new VerlustItemAdapter(this, itemList);
                verlusteList.setAdapter(verlusteAdapter);
            } else {
                ((ArrayAdapter) verlusteList.getAdapter()).clear();
                ((ArrayAdapter) verlusteList.getAdapter()).addAll(itemList);
            }
        }
        ((ArrayAdapter) verlusteList.getAdapter()).notifyDataSetChanged();
    }

    private void addEinzeltierVerlust(SelektionDTO et) {
        // Groups animals by the start of their exit day and then by exit-comment id. Every animal
        // passed in must carry an exit comment, since its id is read without a null check.
        // Example: two animals leaving at different times on one day with the same comment end up
        // in one entry holding both.
        Map<Long, EinzeltierVerlusteDTO> etVerlusteByKomMap = etVerlusteMap.get(DateUtil.getDayStart(et.getAusgeschieden()));
        if (etVerlusteByKomMap == null) {
            etVerlusteByKomMap = new HashMap<Long, EinzeltierVerlusteDTO>();
        }
        EinzeltierVerlusteDTO etVerlust = etVerlusteByKomMap.get(et.getKommentarAusgeschieden().getId());
        if (etVerlust == null) {
            etVerlust = new EinzeltierVerlusteDTO();
        }

        etVerlust.add(et);

        // Both maps are put back because either may have been created new above.
        etVerlusteByKomMap.put(et.getKommentarAusgeschieden().getId(), etVerlust);

        etVerlusteMap.put(DateUtil.getDayStart(et.getAusgeschieden()), etVerlusteByKomMap);
    }

    private void resetDatum() {
        // Picks the default loss date: the farrowing date if it lies after now, else the weaning
        // date if it lies before now, else now. E.g. weaning yesterday gives yesterday, so the
        // default stays between farrowing and weaning.
        Calendar calendar = Calendar.getInstance();
        if (DataUtil.getCurrentWurf() != null &&
                DataUtil.getCurrentWurf().getDatumAbf() != null &&
                    DataUtil.getCurrentWurf().getDatumAbf().compareTo(calendar.getTime()) == 1) {
            verlDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumAbf()));
            verlust.setDatum(DataUtil.getCurrentWurf().getDatumAbf());
        } else if(DataUtil.getCurrentWurf() != null &&
                DataUtil.getCurrentWurf().getDatumAbs() != null &&
                DataUtil.getCurrentWurf().getDatumAbs().compareTo(calendar.getTime()) == -1) {
            verlDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumAbs()));
            verlust.setDatum(DataUtil.getCurrentWurf().getDatumAbs());
        } else {
            verlDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(calendar.getTime()));
            verlust.setDatum(calendar.getTime());
        }
    }

    /**
     * Validates and applies the form as one loss. On any BusinessException the form keeps its
     * input so the user can correct it; only success clears it and refreshes the list.
     */
    private void verlustHinzufuegen() throws BusinessException {
        if(verlStk.getText() == null || "".equals(verlStk.getText().toString().trim())) {
            throw new BusinessException(getString(R.string.error_verlust_stk_mandatory));
        }
        // The count is stored on the entry before branching; the individual-animal branch reads it
        // again from the field as its target number.
        verlust.setStk(NumberUtil.getInteger(verlStk));

        if(!Configuration.etGenerierung(DataUtil.getCurrentWurf().getVerwendung())) {
            verlust.setKommentar((KommentarDTO) verlKommentar.getSelectedItem());
            if(ferkelGroesse != null) {
                verlust.setFerkelGroesse(Integer.valueOf((String)((KeyValue)ferkelGroesse.getSelectedItem()).getKey()));
            }
            if (DataUtil.getCurrentWurf().getVerluste() == null) {
                DataUtil.getCurrentWurf().setVerluste(new VerlustListeDTO());
            }
            // Sum of the new count plus every existing entry, checked against the available
            // piglets below.
            int totalVerluste = verlust.getStk();
            for (VerlustDTO v : DataUtil.getCurrentWurf().getVerluste()) {
                totalVerluste += v.getStk();
            }
            WurfDTO wurf = DataUtil.getCurrentWurf();
            // When getAmme() is 0 the limit is live-born plus moved-in minus moved-out, nulls as
            // zero. Example: 12 live, 2 in, 1 out gives 13; existing losses of 10 plus a new 4
            // make 14, which is refused.
            if (DataUtil.getCurrentSau().getAmme().equals(0)) {
                if (totalVerluste > (wurf.getLebend() + NumberUtil.convertNullToZero(wurf.getVersetztPlus()) - NumberUtil.convertNullToZero(wurf.getVersetztMinus()))) {
                    throw new BusinessException(getString(R.string.error_verluste_anzahl));
                }
            } else {
                // Otherwise the limit is the sum of the counts in the litter's foster details.
                int anzZuversetzteFerkel = 0;
                List<AmmenWurfDetailDTO> awdList = DataUtil.getAmmenWurfDetails(wurf);
                for (AmmenWurfDetailDTO awd : awdList) {
                    anzZuversetzteFerkel += awd.getAnzahl();
                }

                if (totalVerluste > anzZuversetzteFerkel) {
                    throw new BusinessException(getString(R.string.error_verluste_anzahl));
                }
            }
            DataUtil.getCurrentWurf().getVerluste().add(verlust);
            // Keeps the weaning count in step with the losses; removeVerlustHandler adds the count
            // back when an entry is deleted.
            if(DataUtil.getCurrentWurf().getAnzahlAbs() != null) {
                DataUtil.getCurrentWurf().setAnzahlAbs(DataUtil.getCurrentWurf().getAnzahlAbs() - verlust.getStk());
            }
        } else {
            // retries counts animals marked so far, and every loop stops once it reaches stk. The
            // passes run in a fixed order, each only over animals without an exit date.
            int retries = 0;
            int stk = NumberUtil.getInteger(verlStk);
            List<SelektionDTO> markiert = new ArrayList<SelektionDTO>();
            // males of the own litter first
            Iterator<SelektionDTO> etIterator = DataUtil.getCurrentWurf().getEinzeltiere().iterator();
            while (etIterator.hasNext() && retries < stk) {
                SelektionDTO et = etIterator.next();
                // Own animals with sex value 1 that are not flagged with versetztUnbekannt 1 and
                // have no pkVersetzt.
                if (et.getGeschlecht().equals(1) && et.getAusgeschieden() == null &&
                        !et.getVersetztUnbekannt().equals(1) && et.getPkVersetzt() == null) {
                    et.setAusgeschieden(verlust.getDatum());
                    et.setKommentarAusgeschieden((KommentarDTO) verlKommentar.getSelectedItem());
                    Log.d(TAG, "verlust zuordnen SPNR: " + et.getSpitzenNr()+" DAT:"+et.getAusgeschieden()+" KOM:"+et.getKommentarAusgeschieden().getBezeichnung());
                    retries++;
                    markiert.add(et);
                }
            }
            // Remaining count goes first to moved-in animals with sex value 1, then to any
            // remaining own animal under the same move conditions, then to any moved-in animal.
            // Example: stk 3 with one eligible own animal of sex 1 and two moved-in ones of sex 1
            // marks all three without reaching the last two passes.
            if(retries < stk) {
                if(DataUtil.getCurrentWurf().getZuversetzteEinzeltiere() != null) {
                    Iterator<SelektionDTO> zvIterator = DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().iterator();
                    while (zvIterator.hasNext() && retries < stk) {
                        SelektionDTO et = zvIterator.next();
                        if (et.getGeschlecht().equals(1) && et.getAusgeschieden() == null) {
                            et.setAusgeschieden(verlust.getDatum());
                            et.setKommentarAusgeschieden((KommentarDTO) verlKommentar.getSelectedItem());
                            Log.d(TAG, "verlust zuordnen SPNR: " + et.getSpitzenNr()+" DAT:"+et.getAusgeschieden()+" KOM:"+et.getKommentarAusgeschieden().getBezeichnung());
                            retries++;
                            markiert.add(et);
                        }
                    }
                }
                Iterator<SelektionDTO> etAllIterator = DataUtil.getCurrentWurf().getEinzeltiere().iterator();
                while (etAllIterator.hasNext() && retries < stk) {
                    SelektionDTO et = etAllIterator.next();
                    if (et.getAusgeschieden() == null &&
                            !et.getVersetztUnbekannt().equals(1) && et.getPkVersetzt() == null) {
                        et.setAusgeschieden(verlust.getDatum());
                        et.setKommentarAusgeschieden((KommentarDTO) verlKommentar.getSelectedItem());
                        Log.d(TAG, "verlust zuordnen SPNR: " + et.getSpitzenNr()+" DAT:"+et.getAusgeschieden()+" KOM:"+et.getKommentarAusgeschieden().getBezeichnung());
                        retries++;
                        markiert.add(et);
                    }
                }
                if(retries < stk && DataUtil.getCurrentWurf().getZuversetzteEinzeltiere() != null) {
                    Iterator<SelektionDTO> zvAllIterator = DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().iterator();
                    while (zvAllIterator.hasNext() && retries < stk) {
                        SelektionDTO et = zvAllIterator.next();
                        if (et.getAusgeschieden() == null) {
                            et.setAusgeschieden(verlust.getDatum());
                            et.setKommentarAusgeschieden((KommentarDTO) verlKommentar.getSelectedItem());
                            Log.d(TAG, "verlust zuordnen SPNR: " + et.getSpitzenNr()+" DAT:"+et.getAusgeschieden()+" KOM:"+et.getKommentarAusgeschieden().getBezeichnung());
                            retries++;
                            markiert.add(et);
                        }
                    }
                }
            }
            // A refused entry takes back the marks of the passes above, so no animal stays marked.
            if(retries < stk) {
                for(SelektionDTO et : markiert) {
                    et.setAusgeschieden(null);
                    et.setKommentarAusgeschieden(null);
                }
                throw new BusinessException(getString(R.string.error_verlust_no_piglets_available));
            }
        }

        // Only reached when the loss was applied; clears the form for the next entry with a fresh
        // default date.
        verlStk.setText(null);
        verlKommentar.setSelection(0);
        verlust = new VerlustDTO();
        resetDatum();

        updateVerlusteList();
    }

    private void verlusteSpeichern() throws BusinessException {
        // A count still in the field is applied first, so an invalid pending entry raises its
        // error and nothing is saved or returned.
        if (verlStk.getText() != null && verlStk.getText().toString() != null &&
                !"".equals(verlStk.getText().toString().trim())) {
            verlustHinzufuegen();
        }
        if(mode == MODE_MAIN) {
            // Main mode saves the whole litter through the persistence task.
            new WurfPersistenceTask(this, true, null).execute(DataUtil.getCurrentWurf(), false);
        } else {
            // Other modes leave the changes in the current litter object and hand control back to
            // the caller with RESULT_OK.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Delete handler for a row. It gets the row's holder from the clicked view's tag, which
     * getView sets only on rows whose entry has no id; with no tag nothing happens.
     */
    public void removeVerlustHandler(View v) {

        VerlustHolder holder = (VerlustHolder) v.getTag();
        if(holder != null) {
            ((ArrayAdapter) verlusteList.getAdapter()).remove(holder.verlust);
            ((ArrayAdapter) verlusteList.getAdapter()).notifyDataSetChanged();

            // Rows here are aggregated entries built from the animals, so deleting means clearing
            // each animal's exit date and comment in the own list, or else in the moved-in list;
            // the next list rebuild then leaves them out.
            if (Configuration.etGenerierung(DataUtil.getCurrentWurf().getVerwendung())) {
                EinzeltierVerlusteDTO evDTO = (EinzeltierVerlusteDTO) holder.verlust;
                for(SelektionDTO et:evDTO.getEinzeltiere()) {
                    if(DataUtil.getCurrentWurf().getEinzeltiere().indexOf(et) > -1) {
                        DataUtil.getCurrentWurf().getEinzeltiere().get(DataUtil.getCurrentWurf().getEinzeltiere().indexOf(et)).setAusgeschieden(null);
                        DataUtil.getCurrentWurf().getEinzeltiere().get(DataUtil.getCurrentWurf().getEinzeltiere().indexOf(et)).setKommentarAusgeschieden(null);
                    } else { if(DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().indexOf(et) > -1) {
                            DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().get(DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().indexOf(et)).setAusgeschieden(null);
                            DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().get(DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().indexOf(et)).setKommentarAusgeschieden(null);
                        }
                    }
                }
            } else if(DataUtil.getCurrentWurf().getAnzahlAbs() != null) {
                // Counted mode gives the deleted count back to the weaning count, undoing the
                // subtraction made on add.
                DataUtil.getCurrentWurf().setAnzahlAbs(DataUtil.getCurrentWurf().getAnzahlAbs() + holder.verlust.getStk());
            }
        }
    }

    @Override
    public void writeHistory(Object o) throws BusinessException {
        // Reuses the sow's existing history record for the action matching the mode, or creates
        // one, then stamps it with the sow and the current time before saving.
        HistoryDTO history = null;
        if(mode == MODE_MAIN) {
            history = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(), HistoryDTO.AKTION_VERLUSTE);
            if(history == null) {
                history = new HistoryDTO();
                history.setAktion(HistoryDTO.AKTION_VERLUSTE);
            }
        } else if(mode == MODE_ABFERKELN) {
            history = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(), HistoryDTO.AKTION_ABFERKELN);
            if(history == null) {
                history = new HistoryDTO();
                history.setAktion(HistoryDTO.AKTION_ABFERKELN);
            }
        } else if(mode == MODE_ABSETZEN) {
            history = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(), HistoryDTO.AKTION_ABSETZEN);
            if(history == null) {
                history = new HistoryDTO();
                history.setAktion(HistoryDTO.AKTION_ABSETZEN);
            }
        }
        history.setPkSau(DataUtil.getCurrentSau().getPk());
        history.setDatum(new Date());

        DataUtil.saveHistory(history);
    }

    /**
     * One listener for all form buttons, dispatched by view id. BusinessException messages go
     * straight to a dialog; any other exception is also logged.
     */
    private class ButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                if (v.getId() == cancelButton.getId()) {
                    if(mode == MODE_MAIN) {
                        // Entries without a pk count as unsaved and trigger a confirmation; the
                        // positive button finishes, any other just dismisses the dialog.
                        boolean showDialog = false;
                        if (DataUtil.getCurrentWurf().getVerluste() != null) {
                            for (VerlustDTO verlust : DataUtil.getCurrentWurf().getVerluste()) {
                                if (verlust.getPk() == null) {
                                    showDialog = true;
                                    break;
                                }
                            }
                        }
                        if (showDialog) {
                            DialogInterface.OnClickListener dialogSaveCallback = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        finish();
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            };
                            AlertDialog.Builder dialogSave = DialogUtil.prepareDialog(VerlusteActivity.this,
                                    getString(R.string.message_cancel_verluste), dialogSaveCallback);
                            dialogSave.setNegativeButton(getString(R.string.button_cancel), dialogSaveCallback);
                            dialogSave.create().show();
                        } else {
                            finish();
                        }
                    } else {
                        // Restores the snapshot: the loss list, the weaning count, and each
                        // remembered animal's exit date and comment by index.
                        DataUtil.getCurrentWurf().setVerluste(verlusteOld);
                        DataUtil.getCurrentWurf().setAnzahlAbs(anzahlAbsOld);
                        for(int i = 0; i < etOld.size(); i++) {
                            etOld.get(i).setAusgeschieden(etAusgeschiedenOld.get(i));
                            etOld.get(i).setKommentarAusgeschieden(etKommentarOld.get(i));
                        }
                        finish();
                    }
                } else if (v.getId() == okButton.getId()) {
                    verlusteSpeichern();
                } else if (v.getId() == verlDatum.getId()) {
                    // The picker opens on today, not on the entry's current date.
                    Calendar selectedDate = Calendar.getInstance();

                    DateListener dateListener = new DateListener();
                    new DatePickerDialog(VerlusteActivity.this, dateListener, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH)).show();

                } else if (v.getId() == addButton.getId()) {
                    verlustHinzufuegen();
                } else if (v.getId() == notizButton.getId()) {
                    NotizUtil.showNotiz(VerlusteActivity.this);
                }
            } catch (BusinessException e) {
                DialogUtil.showDialog(VerlusteActivity.this, e.getMessage());
            } catch (Exception e) {
                Log.e(TAG, "error in buttonlistener", e);
                DialogUtil.showDialog(VerlusteActivity.this, e.getMessage());
            }
        }
    }

    /**
     * Builds each row by hand from verlust_item_layout, caching its views in a VerlustHolder
     * stored as the row's tag so recycled rows skip inflation.
     */
    class VerlustItemAdapter extends ArrayAdapter<VerlustDTO> {
        Activity context;
        List<VerlustDTO> data;
        public VerlustItemAdapter(Activity context, List<VerlustDTO> data) {
            super(context, R.layout.om_item_layout, data);
            this.context = context;
            this.data = data;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View item = convertView;
            VerlustHolder holder = null;

            if(item == null) {
                LayoutInflater inflater = context.getLayoutInflater();
                item = inflater.inflate(R.layout.verlust_item_layout, null);
                holder = new VerlustHolder();
                holder.itmVerlDatum = (TextView) item.findViewById(R.id.itmVerlDatum);
                holder.itmVerlStk = (TextView) item.findViewById(R.id.itmVerlStk);
                holder.itmVerlKommentar = (TextView) item.findViewById(R.id.itmVerlKommentar);
                holder.itmFerkelgroesse = (TextView) item.findViewById(R.id.itmFerkelgroesse);
                // Without the size spinner the size column is hidden but keeps its space.
                if(ferkelGroesse == null) {
                    holder.itmFerkelgroesse.setVisibility(View.INVISIBLE);
                }
                holder.deleteVerlButton = (ImageButton) item.findViewById(R.id.deleteVerlButton);
                item.setTag(holder);
            }

            holder = (VerlustHolder) item.getTag();

            // The holder is rebound to this position's entry on every call, so a recycled row's
            // delete button acts on the entry it now shows.
            holder.verlust = data.get(position);
            if(holder.verlust.getDatum() != null) {
                holder.itmVerlDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(holder.verlust.getDatum()));
            }
            holder.itmVerlStk.setText(holder.verlust.getStk().toString());
            if(holder.verlust.getKommentar() != null) {
                holder.itmVerlKommentar.setText(holder.verlust.getKommentar().getNummer()+" "+holder.verlust.getKommentar().getBezeichnung());
            }
            // The stored size indexes the same "key:label" array and its label is shown; e.g. size
            // 1 shows the second entry's label. Sizes past the array's end leave the text
            // unchanged.
            if(ferkelGroesse != null && holder.verlust.getFerkelGroesse() != null) {
                String[] fkgSize = getResources().getStringArray(R.array.items_ferkelgroesse);
                if(holder.verlust.getFerkelGroesse() < fkgSize.length) {
                    holder.itmFerkelgroesse.setText(fkgSize[holder.verlust.getFerkelGroesse()].split(":")[1]);
                }
            }
            // Only entries without an id can be deleted; the button carries the holder for
            // removeVerlustHandler.
            if(holder.verlust.getId() == null) {
                holder.deleteVerlButton.setTag(holder);
                holder.deleteVerlButton.setVisibility(View.VISIBLE);
            } else {
                holder.deleteVerlButton.setVisibility(View.INVISIBLE);
            }

            holder.index = position;

            return item;
        }
    }

    static class VerlustHolder {
        int index;
        TextView itmVerlDatum;
        TextView itmVerlStk;
        TextView itmVerlKommentar;
        TextView itmFerkelgroesse;
        ImageButton deleteVerlButton;
        VerlustDTO verlust;
    }

    /**
     * Accepts a picked date only if it is not before the sow's last farrowing date or the litter's
     * farrowing date and not after the litter's weaning date; otherwise a dialog shows the error
     * and the entry keeps its date. The picked day keeps the current time of day, so a farrowing
     * date stored at midnight on the same day passes.
     */
    private class DateListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.set(Calendar.YEAR, year);
            selectedDate.set(Calendar.MONTH, monthOfYear);
            selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SauDTO sau = DataUtil.getCurrentSau();
            if(sau.getLetztesAbferkelDatum() != null && sau.getLetztesAbferkelDatum().compareTo(selectedDate.getTime()) == 1) {
                DialogUtil.showDialog(VerlusteActivity.this, getString(R.string.error_verlust_datum_abferkeldatum));
            } else if(DataUtil.getCurrentWurf() != null &&
                    DataUtil.getCurrentWurf().getDatumAbf() != null &&
                        DataUtil.getCurrentWurf().getDatumAbf().compareTo(selectedDate.getTime()) == 1) {
                DialogUtil.showDialog(VerlusteActivity.this, getString(R.string.error_verlust_datum_abferkeldatum));
            } else if(DataUtil.getCurrentWurf() != null &&
                    DataUtil.getCurrentWurf().getDatumAbs() != null &&
                        DataUtil.getCurrentWurf().getDatumAbs().compareTo(selectedDate.getTime()) == -1) {
                DialogUtil.showDialog(VerlusteActivity.this, getString(R.string.error_verlust_datum_absetzdatum));
            } else {
                verlust.setDatum(selectedDate.getTime());
                verlDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(verlust.getDatum()));
            }
        }
    }
}
