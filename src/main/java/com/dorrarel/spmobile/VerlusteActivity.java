/*
 * Records piglet losses for the current litter held by DataUtil: each loss has a date, a count, a
 * comment and, on HB farms, a piglet size, and is appended to the litter's loss list shown in a
 * ListView. onResume reads the launch mode, registers the server-state receiver and reloads the
 * spinners, the list and the default date. The add and OK buttons check each entry against the
 * litter's piglet count, and the date picker checks it against the litter dates. OK either
 * persists the whole litter through WurfPersistenceTask or, in group mode, only returns RESULT_OK.
 * Adding a loss lowers the litter's weaning count (AnzahlAbs), and deleting an unsaved loss raises
 * it again.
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.common.ConnectivityReceiver;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.IServerStateListener;
import com.dorrarel.spmobile.common.KeyValue;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.NumberUtil;
import com.dorrarel.spmobile.common.SauInfoZeileHelper;
import com.dorrarel.spmobile.common.ServerStateTask;
import com.dorrarel.spmobile.common.WurfPersistenceTask;
import com.dorrarel.spmobile.dto.AmmenWurfDetailDTO;
import com.dorrarel.spmobile.dto.HistoryDTO;
import com.dorrarel.spmobile.dto.KommentarDTO;
import com.dorrarel.spmobile.dto.KommentarListeDTO;
import com.dorrarel.spmobile.dto.ProjektDTO;
import com.dorrarel.spmobile.dto.ProjektListeDTO;
import com.dorrarel.spmobile.dto.SauDTO;
import com.dorrarel.spmobile.dto.VerlustDTO;
import com.dorrarel.spmobile.dto.VerlustListeDTO;
import com.dorrarel.spmobile.dto.WurfDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements IServerStateListener so the LED can be switched between green and red, and
 * IHistoryActivity, which requires writeHistory.
 */
public class VerlusteActivity extends Activity implements IServerStateListener, IHistoryActivity {

    private String TAG = "VerlusteActivity";

    /* Returncode beim Zurueckkehren ueber den Back-Button */
    public static final int RESULT_BACK = 99999;

    /**
     * Values read from the "mode" intent extra in onResume; the mode decides back-button
     * visibility, which comment types are loaded, whether OK persists, and which history action is
     * written.
     */
    public final static Integer MODE_MAIN = 0;
    public final static Integer MODE_ABFERKELN = 1;
    public final static Integer MODE_ABSETZEN = 2;
    public final static Integer MODE_GRUPPE = 3;

    private ImageButton cancelButton;
    private ImageButton backButton;
    private ImageButton okButton;
    private ImageButton addButton;
    private ImageButton notizButton;
    private ListView verlusteList;
    private TextView fieldTitle;
    private ImageView serverState;

    /**
     * Input row for the loss being entered; ferkelGroesse is only assigned on HB farms.
     */
    private Button verlDatum = null;
    private EditText verlStk = null;
    private Spinner verlKommentar = null;
    private Spinner ferkelGroesse = null;

    /**
     * The loss being entered; it is replaced by a fresh object after each successful add and on
     * every reload, so entries already in the list are never edited through it.
     */
    private VerlustDTO verlust = null;

    // Mode in welchem die Activity die gerufen wurde
    // Default: Mode_MAIN
    private Integer mode = MODE_MAIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        this.getActionBar().setCustomView(R.layout.action_bar_default);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // kein automatisches
        // drehen des
        // screens ->
        // 90 grad
        // drehungen
        setContentView(R.layout.activity_verluste);

        // One listener handles all buttons, including the date button, by comparing view ids.
        ButtonListener handler = new ButtonListener();
        backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(handler);
        cancelButton = (ImageButton) findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(handler);
        okButton = (ImageButton) findViewById(R.id.okButton);
        okButton.setOnClickListener(handler);
        addButton = (ImageButton) findViewById(R.id.verlAddButton);
        addButton.setOnClickListener(handler);
        notizButton = (ImageButton) findViewById(R.id.noteButton);
        notizButton.setOnClickListener(handler);

        fieldTitle = (TextView) findViewById(R.id.fieldTitle);
        fieldTitle.setText(R.string.title_activity_verluste);
        SauInfoZeileHelper.fillFields(this);

        verlDatum = (Button) findViewById(R.id.verlDatum);
        verlDatum.setOnClickListener(handler);
        verlStk = (EditText) findViewById(R.id.verlStk);
        verlKommentar = (Spinner) findViewById(R.id.verlKommentar);

        // Ferkelgröße nur im HB
        if (Configuration.hbBetrieb()) {
            // Outside HB farms ferkelGroesse stays null, and every later size step (filling the
            // spinner, storing the size, showing the list column) checks that null instead of
            // asking the configuration again.
            LinearLayout verlFerkelgroesse = (LinearLayout) findViewById(R.id.verlFerkelgroesse);
            verlFerkelgroesse.setVisibility(View.VISIBLE);
            ferkelGroesse = (Spinner) findViewById(R.id.fieldFerkelgroesse);
        }

        verlusteList = (ListView)
                findViewById(R.id.verlList);
        serverState = (ImageView) findViewById(R.id.serverState);
        // Created once but only registered from onResume to onStop.
        connectivityReceiver = new ConnectivityReceiver(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The receiver listens for the local serverState broadcast only while registered; a new
        // ServerStateTask is started on every resume.
        LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
        new ServerStateTask().execute(getBaseContext());

        // Aktivitaet mit Parameteruebergabe gestartet
        if (getIntent().getExtras() != null) {
            // Without extras the previous value, MODE_MAIN by default, is kept; extras lacking a
            // "mode" key set mode to null, which hides the back button and loads only comment type
            // 8.
            mode = (Integer) getIntent().getExtras().get("mode");
        }

        // Nur im Modus ABFERKELN, ABSETZEN und GRUPPE kann ueber den back button zurueckgekehrt
        // werden
        if (mode != null && mode != MODE_MAIN) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }

        // Runs on every resume, so the entry object and its date are reset each time; text already
        // typed into the count field is not cleared here.
        loadVerluste();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Built in onCreate with this activity as its listener.
     */
    private ConnectivityReceiver connectivityReceiver;

    @Override
    public void serverGoneOnline() {
        serverState.setImageResource(R.drawable.ledgreen);
    }

    @Override
    public void serverGoneOffline() {
        serverState.setImageResource(R.drawable.ledred);
    }

    /**
     * Rebuilds the loss list, the comment spinner and the size spinner, then starts a new empty
     * entry with the default date; it relies on DataUtil having a current litter.
     */
    private void loadVerluste() {
        updateVerlusteList();

        // Kommentare
        List<Integer> arten = new ArrayList<Integer>();
        // Comment type 8 is always offered, and type 9 only in MODE_MAIN.
        arten.add(Integer.valueOf(8));
        if (mode != null && mode.equals(MODE_MAIN)) {
            arten.add(Integer.valueOf(9));
        }

        // Projects are looked up for the litter's farrowing date, or for today when the litter has
        // none yet.
        Date datum = DataUtil.getCurrentWurf().getDatumAbf();
        if (datum == null) {
            datum = new Date();
        }

        ProjektListeDTO projekte = DataUtil.getProjekte(datum);
        // Comments are filtered by the id of the first project found, or by null when there is no
        // project.
        KommentarListeDTO kommentare = DataUtil.loadKommentare(arten,
                projekte == null || projekte.getProjekte().isEmpty() ? null
                : ((ProjektDTO) projekte.getProjekte().get(0)).getId());
        ArrayAdapter<KommentarDTO> kommentarAdapter = new ArrayAdapter<KommentarDTO>(
                this, android.R.layout.simple_spinner_item, kommentare);
        verlKommentar.setAdapter(kommentarAdapter);

        if (ferkelGroesse != null) {
            // Ferkelgroessendropdown
            String[] items = this.getResources().getStringArray(
                    R.array.items_ferkelgroesse);
            List<KeyValue> ferkelgroessen = new ArrayList<KeyValue>();

            // Each resource entry is split at ':' into key and label; getView later uses the
            // stored size as a position in this same array and shows the part after ':'.
            for (String item : items) {
                String[] row = item.split(":");
                KeyValue ferkelgroesse = new KeyValue(row[0], row[1]);
                ferkelgroessen.add(ferkelgroesse);
            }
            ArrayAdapter<KeyValue> ferkelGroesseAdapter = new ArrayAdapter<KeyValue>(
                    this, android.R.layout.simple_spinner_item,
                    ferkelgroessen);
            ferkelGroesse.setAdapter(ferkelGroesseAdapter);
        }

        verlust = new VerlustDTO();
        resetDatum();
    }

    /**
     * Creates the adapter the first time the litter has a loss list; later calls only refresh the
     * view. If the list is still null, no adapter is set until the first add creates the list.
     */
    private void updateVerlusteList() {
        if (verlusteList.getAdapter() == null) {
            if (DataUtil.getCurrentWurf().getVerluste() != null) {
                VerlustItemAdapter adapter = new VerlustItemAdapter(this, DataUtil
                        .getCurrentWurf().getVerluste());
                verlusteList.setAdapter(adapter);
            }
        } else {
            ((ArrayAdapter<VerlustDTO>) verlusteList.getAdapter())
                    .notifyDataSetChanged();
        }
    }

    /**
     * Picks the default loss date. Date.compareTo returns -1, 0 or 1, so the checks mean: a
     * farrowing date later than now wins, else a weaning date earlier than now, else now. Example:
     * farrowing tomorrow gives tomorrow; farrowed last month and weaned last week gives last week;
     * farrowed last month and not weaned gives today.
     */
    private void resetDatum() {
        Calendar now = java.util.Calendar.getInstance();
        // Optional default date: abf > now < abs
        if (DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDatumAbf() != null && DataUtil.getCurrentWurf().getDatumAbf().compareTo(now.getTime()) == 1) {
            verlDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumAbf()));
            verlust.setDatum(DataUtil.getCurrentWurf().getDatumAbf());
        } else if (DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDatumAbs() != null && DataUtil.getCurrentWurf().getDatumAbs().compareTo(now.getTime()) == -1) {
            verlDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(DataUtil.getCurrentWurf().getDatumAbs()));
            verlust.setDatum(DataUtil.getCurrentWurf().getDatumAbs());
        } else {
            verlDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(now.getTime()));
            verlust.setDatum(now.getTime());
        }
    }

    /**
     * Validates the input row, appends the entry to the litter's loss list and resets the row; it
     * throws BusinessException for an empty count or when the losses would exceed the available
     * piglets.
     */
    private void verlustHinzufuegen() throws BusinessException {
        if (verlStk.getText() == null || "".equals(verlStk.getText().toString().trim())) {
            throw new BusinessException(getString(R.string.error_verlust_stk_mandatory));
        }

        // The comment and size are stored from the spinners' current selection; the size key is
        // parsed as an integer.
        verlust.setStk(NumberUtil.getInteger(verlStk));
        verlust.setKommentar((KommentarDTO) verlKommentar.getSelectedItem());
        if (ferkelGroesse != null) {
            verlust.setFerkelGroesse(Integer.valueOf(((KeyValue) ferkelGroesse.getSelectedItem())
                    .getKey()));
        }

        // The list is created lazily, so the first add also makes updateVerlusteList create the
        // adapter.
        if (DataUtil.getCurrentWurf().getVerluste() == null) {
            DataUtil.getCurrentWurf().setVerluste(new VerlustListeDTO());
        }

        // Sums the new count with all existing losses. Example: existing losses 4 and 6 plus a new
        // 3 gives 13.
        int stkInCurrentInkl = verlust.getStk();
        for (VerlustDTO verlCheck : DataUtil.getCurrentWurf().getVerluste()) {
            stkInCurrentInkl += verlCheck.getStk();
        }
        WurfDTO wurf = DataUtil.getCurrentWurf();
        // Kontrolle stückzahl
        if (DataUtil.getCurrentSau().getAmme().equals(0)) {
            // For a sow that is not a nurse sow (amme 0), the limit is live-born plus
            // transferred-in minus transferred-out, with null treated as zero. Example: 12 + 2 - 1
            // = 13, so a total of 13 passes and 14 is rejected.
            if (stkInCurrentInkl > (wurf.getLebend() + NumberUtil.convertNullToZero(wurf.getVersetztPlus()) - NumberUtil.convertNullToZero(wurf.getVersetztMinus()))) {
                throw new BusinessException(getString(R.string.error_verluste_anzahl));
            }
        } else {
            // Bei Ammen sind die Verluste auf die Anzahl der Ammenwurf-Ferkel begrenzt
            List<AmmenWurfDetailDTO> ammenWurfDetails = DataUtil.getAmmenWurfDetails(wurf);
            // For a nurse sow, the limit is the sum of the piglet counts over all of its
            // nurse-litter details.
            int stk = 0;
            for (AmmenWurfDetailDTO details : ammenWurfDetails) {
                stk += details.getAnzahl();
            }
            if (stkInCurrentInkl > stk) {
                throw new BusinessException(getString(R.string.error_verluste_anzahl));
            }
        }

        // The entry is added only after both checks pass; on failure it keeps its values and is
        // reused by the next attempt.
        DataUtil.getCurrentWurf().getVerluste().add(verlust);

        // Reduzieren AnzahlAbs
        if (DataUtil.getCurrentWurf().getAnzahlAbs() != null) {
            // A null weaning count stays null. Example: 10 with a loss of 3 becomes 7, and
            // removeVerlustHandler adds the 3 back.
            DataUtil.getCurrentWurf().setAnzahlAbs(DataUtil.getCurrentWurf().getAnzahlAbs() - verlust.getStk());
        }

        // Clears the count, selects the first comment and starts a new object, so the instance
        // just added to the list is not changed by later input.
        verlStk.setText(null);
        verlKommentar.setSelection(0);
        verlust = new VerlustDTO();

        // Datum auf Standardwert setzen
        resetDatum();

        updateVerlusteList();
    }

    /**
     * A count still typed in the field is added first and can throw, which stops the save; then
     * the litter is either persisted or handed back to the caller.
     */
    private void verlusteSpeichern() throws BusinessException {
        if (verlStk.getText() != null && verlStk.getText().toString() != null && (!"".equals(verlStk.getText().toString().trim()))) {
            verlustHinzufuegen();
        }

        // Every mode except MODE_GRUPPE, including null, persists the whole current litter here.
        if (mode != MODE_GRUPPE) {
            // Wurf wird persistiert
            Object[] param = new Object[]{DataUtil.getCurrentWurf(), Boolean.FALSE};
            new WurfPersistenceTask(this, Boolean.TRUE, null)
                    .execute(param);

        } else {
            // In group mode nothing is persisted here; the caller only gets RESULT_OK.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Expects the delete button of a list row, whose tag getView sets to its VerlustHolder only
     * for entries without an id; other views have no holder and are ignored.
     */
    public void removeVerlustHandler(View view) {
        VerlustHolder holder = (VerlustHolder) view.getTag();
        // ArrayAdapter removes from its backing list, which is the litter's own loss list, so the
        // loss is also gone from the litter.
        if (holder != null) {
            ((ArrayAdapter<VerlustDTO>) verlusteList.getAdapter()).remove(holder.verlust);
            ((ArrayAdapter<VerlustDTO>) verlusteList.getAdapter()).notifyDataSetChanged();

            // wieder inkrementieren
            if (DataUtil.getCurrentWurf().getAnzahlAbs() != null) {
                // Undoes the reduction made when the loss was added, again only when the weaning
                // count is not null.
                DataUtil.getCurrentWurf().setAnzahlAbs(DataUtil.getCurrentWurf().getAnzahlAbs() + holder.verlust.getStk());
            }
        }
    }

    /**
     * Saves one history row for the current sow. An existing row for the sow and action is reused,
     * otherwise a new one is created; group mode writes nothing.
     */
    @Override
    public void writeHistory() throws BusinessException {
        if (mode != MODE_GRUPPE) {
            HistoryDTO history = null;

            // Mode to action: MODE_MAIN to AKTION_VERLUSTE, MODE_ABFERKELN to AKTION_ABFERKELN,
            // MODE_ABSETZEN to AKTION_ABSETZEN.
            if (mode == MODE_MAIN) {
                history = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(),
                        HistoryDTO.AKTION_VERLUSTE);
                if (history == null) {
                    history = new HistoryDTO();
                    history.setAktion(HistoryDTO.AKTION_VERLUSTE);
                }
            } else if (mode == MODE_ABFERKELN) {
                history = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(),
                        HistoryDTO.AKTION_ABFERKELN);
                if (history == null) {
                    history = new HistoryDTO();
                    history.setAktion(HistoryDTO.AKTION_ABFERKELN);
                }
            } else if (mode == MODE_ABSETZEN) {
                history = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(),
                        HistoryDTO.AKTION_ABSETZEN);
                if (history == null) {
                    history = new HistoryDTO();
                    history.setAktion(HistoryDTO.AKTION_ABSETZEN);
                }
            }

            // Whether reused or new, the row gets the sow key and the current time before saving.
            history.setPkSau(DataUtil.getCurrentSau().getPk());
            history.setDatum(new Date());
            DataUtil.saveHistory(history);
        }
    }

    /**
     * Accepts a picked loss date only within the litter's date range, otherwise shows an error
     * dialog and keeps the old date.
     */
    private class DateListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Only year, month and day are replaced, so the current time of day stays in the
            // compared date.
            Calendar now = Calendar.getInstance();
            now.set(Calendar.YEAR, year);
            now.set(Calendar.MONTH, monthOfYear);
            now.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // Checked in order: not before the sow's last farrowing date, not before the litter's
            // farrowing date, not after the litter's weaning date.
            SauDTO sau = DataUtil.getCurrentSau();
            if (sau.getLetztesAbferkelDatum() != null
                    && sau.getLetztesAbferkelDatum().compareTo(now.getTime()) == 1) {
                DialogUtil.showDialog(VerlusteActivity.this,
                        getString(R.string.error_verlust_datum_abferkeldatum));
            } else if (DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDatumAbf() != null && DataUtil.getCurrentWurf().getDatumAbf().compareTo(now.getTime()) == 1) {
                DialogUtil.showDialog(VerlusteActivity.this, getString(R.string.error_verlust_datum_abferkeldatum));
            } else if (DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDatumAbs() != null && DataUtil.getCurrentWurf().getDatumAbs().compareTo(now.getTime()) == -1) {
                DialogUtil.showDialog(VerlusteActivity.this, getString(R.string.error_verlust_datum_absetzdatum));
            } else {
                // Only a date that passes all checks reaches the entry and the button text.
                verlust.setDatum(now.getTime());
                verlDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(verlust.getDatum()));
            }
        }

    }

    /**
     * Handles every button of the screen; a BusinessException becomes a dialog with its message,
     * and any other exception is also logged.
     */
    private class ButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            try {
                if (view.getId() == cancelButton.getId()) {

                    // A loss with a null pk counts as not yet saved, and only then is confirmation
                    // asked before leaving.
                    boolean newRecordContained = false;
                    if (DataUtil.getCurrentWurf().getVerluste() != null) {
                        for (VerlustDTO verlust : DataUtil.getCurrentWurf().getVerluste()) {
                            if (verlust.getPk() == null) {
                                newRecordContained = true;
                                break;
                            }
                        }
                    }
                    if (newRecordContained) {
                        // The positive button leaves without saving; any other button only closes
                        // the dialog.
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Yes button clicked
                                        finish();
                                        break;

                                    default:
                                        dialog.dismiss();
                                }
                            }
                        };

                        AlertDialog.Builder builder = DialogUtil.prepareDialog(VerlusteActivity.this, getString(R.string.message_cancel_verluste), dialogClickListener);
                        builder.setNegativeButton(getString(R.string.button_cancel), dialogClickListener);
                        builder.create().show();
                    } else {
                        finish();
                    }
                } else if (view.getId() == okButton.getId()) {
                    verlusteSpeichern();
                } else if (view.getId() == verlDatum.getId()) {
                    // Aktuelles Datum nehmen
                    Calendar c = Calendar.getInstance();

                    // The picker always opens on today, not on the entry's current date.
                    DatePickerDialog timePicker = new DatePickerDialog(VerlusteActivity.this,
                            new DateListener(), c.get(Calendar.YEAR),
                            c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                    timePicker.show();
                } else if (view.getId() == addButton.getId()) {
                    verlustHinzufuegen();
                } else if (view.getId() == backButton.getId()) {
                    // RESULT_BACK lets the calling screen tell the back button apart from OK.
                    setResult(RESULT_BACK);
                    finish();
                } else if (view.getId() == notizButton.getId()) {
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
     * Row views of one list item plus the loss it currently shows; the delete button carries this
     * holder as its tag.
     */
    static class VerlustHolder {
        TextView itmVerlDatum;
        TextView itmVerlStk;
        TextView itmVerlKommentar;
        TextView itmFerkelgroesse;
        ImageButton deleteVerlButton;

        VerlustDTO verlust;
        int index;
    }

    /**
     * Shows the litter's loss list; data is the same list given to the superclass, so removals
     * through the adapter change it.
     */
    class VerlustItemAdapter extends ArrayAdapter<VerlustDTO> {
        Activity context;
        List<VerlustDTO> data = null;

        public VerlustItemAdapter(Activity context, List<VerlustDTO> data) {
            super(context, R.layout.om_item_layout, data);
            this.context = context;
            this.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            VerlustHolder holder = null;

            // A new row is inflated only when no recycled view is offered; otherwise the holder
            // stored in its tag is reused.
            if (row == null) {
                LayoutInflater inflater = context.getLayoutInflater();
                row = inflater.inflate(R.layout.verlust_item_layout, null);

                holder = new VerlustHolder();
                holder.itmVerlDatum = (TextView) row.findViewById(R.id.itmVerlDatum);
                holder.itmVerlStk = (TextView) row.findViewById(R.id.itmVerlStk);
                holder.itmVerlKommentar = (TextView) row
                        .findViewById(R.id.itmVerlKommentar);
                holder.itmFerkelgroesse = (TextView) row
                        .findViewById(R.id.itmFerkelgroesse);
                // Outside HB farms the size column is hidden but still takes its space.
                if (ferkelGroesse == null) {
                    holder.itmFerkelgroesse.setVisibility(View.INVISIBLE);
                }
                holder.deleteVerlButton = (ImageButton) row
                        .findViewById(R.id.deleteVerlButton);

                row.setTag(holder);
            }

            holder = (VerlustHolder) row.getTag();
            VerlustDTO verlust = data.get(position);

            holder.verlust = verlust;

            if (holder.verlust.getDatum() != null) {
                holder.itmVerlDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(holder.verlust.getDatum()));
            }
            // The count must not be null, since it is turned into text directly.
            holder.itmVerlStk.setText(holder.verlust.getStk().toString());
            if (holder.verlust.getKommentar() != null) {
                holder.itmVerlKommentar.setText(holder.verlust.getKommentar().getNummer() + " "
                        + holder.verlust.getKommentar().getBezeichnung());
            }
            if (ferkelGroesse != null) {
                if (holder.verlust.getFerkelGroesse() != null) {
                    String[] items = getResources().getStringArray(R.array.items_ferkelgroesse);
                    // A size outside the array is not shown.
                    if (holder.verlust.getFerkelGroesse() < items.length) {
                        holder.itmFerkelgroesse.setText(items[holder.verlust.getFerkelGroesse()].split(":")[1]);
                    }
                }
            }

            // A loss without an id can be deleted; setting the tag here lets removeVerlustHandler
            // find the loss from the clicked button.
            if (holder.verlust.getId() == null) {
                // Delete Button nur bei neuen (clientseitigen) Eintraegen sichtbar
                holder.deleteVerlButton.setTag(holder);
                holder.deleteVerlButton.setVisibility(View.VISIBLE);
            } else {
                holder.deleteVerlButton.setVisibility(View.INVISIBLE);
            }
            // Position of the row in the list at the time it was drawn.
            holder.index = position;

            return row;
        }
    }

}
