/*
 * Shows a list of SauDTO entries, either as a plain overview or for a group booking, chosen by the
 * "mode" intent extra. The filter spinners and the column headers store their choices in
 * Configuration, and prepareListe reads them back to load, filter, sort and display the list, so
 * Configuration is the shared state between the listeners and the list builder. In overview mode a
 * tapped row number opens the single-entry screen that matches its status. In the group modes rows
 * are checked and the ok button hands the checked entries to a group activity. When that activity
 * returns RESULT_OK, the checked entries are dropped from the cached list, and onResume then
 * rebuilds the view from it.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.common.BerechtigungsUtil;
import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.KeyValue;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.NumberUtil;
import com.dorrarel.spmobile.common.SauItemAdapter;
import com.dorrarel.spmobile.dto.SauDTO;
import com.dorrarel.spmobile.dto.SauenListeDTO;
import com.dorrarel.spmobile.dto.Status;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UebersichtActivity extends Activity {

    /**
     * Values accepted in the "mode" intent extra; a missing extra falls back to MODE_UEBERSICHT.
     * The mode fixes the layout, which status filters are offered and how the list is loaded.
     */
    public final static int MODE_UEBERSICHT = 1;
    public final static int MODE_BELEGEN = 2;
    public final static int MODE_ABFERKELN = 3;
    public final static int MODE_ABSETZEN = 4;

    private ImageButton cancelButton = null;
    private ImageButton okButton = null;
    private ImageButton notizButton = null;
    private TextView fieldTitle = null;
    private ListView sauenList = null;

    private Spinner filterAktiv;
    private Spinner filterStatus;
    private Spinner filterGruppe;

    private TextView headerSaunr;
    private TextView headerStatus;
    private TextView headerGruppe;
    private TextView headerWurf;
    private TextView headerTage;
    private TextView headerLebend;

    private TextView anzSauen = null;
    private TextView anzFerkel = null;

    /**
     * Set once in onCreate and read by every later step; nothing changes it afterwards.
     */
    private int mode = MODE_UEBERSICHT;
    /**
     * Passed unchanged to DataUtil.getSauen. prepareListe sets it to FALSE for MODE_BELEGEN and
     * MODE_ABFERKELN and to null for MODE_ABSETZEN; in overview mode it keeps its initial null.
     */
    Boolean ammen = null;
    /**
     * In the group modes this is a cache loaded once and then filtered locally on each rebuild,
     * and onActivityResult shrinks it. In overview mode it is reloaded on every prepareListe call.
     */
    SauenListeDTO lstSauen = null;

    /**
     * Looked up only when mode is not MODE_UEBERSICHT, so it stays null in overview mode.
     */
    private Button selectAllButton;

    private static final String TAG = "UebersichtActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.action_bar_default);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Read before setContentView because the two modes inflate different layouts.
        mode = getIntent().getIntExtra("mode", MODE_UEBERSICHT);

        if (mode == MODE_UEBERSICHT) {
            setContentView(R.layout.activity_uebersichtsliste);
        } else {
            setContentView(R.layout.activity_uebersichtsliste_gruppenbuchung);
        }

        // The ok button exists in both layouts but only gets a listener in the group modes, so in
        // overview mode it is just hidden.
        okButton = (ImageButton) this.findViewById(R.id.okButton);
        if (mode == MODE_UEBERSICHT) {
            okButton.setVisibility(View.INVISIBLE);
        } else {
            okButton.setVisibility(View.VISIBLE);
        }
        cancelButton = (ImageButton) this.findViewById(R.id.cancelButton);
        cancelButton.setVisibility(View.VISIBLE);
        notizButton = (ImageButton) this.findViewById(R.id.noteButton);

        fieldTitle = (TextView) this.findViewById(R.id.fieldTitle);
        fieldTitle.setText(R.string.title_activity_uebersichtsliste);

        filterAktiv = (Spinner) this.findViewById(R.id.fieldAktiv);
        filterStatus = (Spinner) this.findViewById(R.id.fieldStatus);
        filterGruppe = (Spinner) this.findViewById(R.id.fieldGruppe);

        headerSaunr = (TextView) this.findViewById(R.id.headerSaunr);
        headerStatus = (TextView) this.findViewById(R.id.headerStatus);
        headerGruppe = (TextView) this.findViewById(R.id.headerGruppe);
        headerWurf = (TextView) this.findViewById(R.id.headerWurfNr);
        headerTage = (TextView) this.findViewById(R.id.headerTage);
        headerLebend = (TextView) this.findViewById(R.id.headerLebend);
        anzSauen = (TextView) this.findViewById(R.id.fieldAnzSauen);
        anzFerkel = (TextView) this.findViewById(R.id.fieldAnzFerkel);
        // Underlining marks the headers as clickable; a header click changes the sort column
        // through MyOnClickListener.
        headerSaunr.setPaintFlags(headerSaunr.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        headerStatus.setPaintFlags(headerStatus.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        headerGruppe.setPaintFlags(headerGruppe.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        headerWurf.setPaintFlags(headerWurf.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        headerTage.setPaintFlags(headerTage.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // headerLebend may be missing from the inflated layout, which is why it is null-checked
        // here and where its listener is set.
        if (headerLebend != null) {
            headerLebend.setPaintFlags(headerLebend.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        ButtonListener buttonListener = new ButtonListener();
        cancelButton.setOnClickListener(buttonListener);
        notizButton.setOnClickListener(buttonListener);

        // Only the group modes act on the ok button, which sends the checked rows on.
        if (mode != MODE_UEBERSICHT) {
            okButton.setOnClickListener(buttonListener);
        }

        MyOnClickListener clickListener = new MyOnClickListener();
        headerSaunr.setOnClickListener(clickListener);
        headerStatus.setOnClickListener(clickListener);
        headerGruppe.setOnClickListener(clickListener);
        headerWurf.setOnClickListener(clickListener);
        headerTage.setOnClickListener(clickListener);
        if (headerLebend != null) {
            headerLebend.setOnClickListener(clickListener);
        }

        sauenList = (ListView) this.findViewById(R.id.sauenList);

        // selectAllButton is looked up only in the group layout; ButtonListener compares against
        // it last, after the ok, cancel and note buttons.
        if (mode != MODE_UEBERSICHT) {
            selectAllButton = (Button) this.findViewById(R.id.selectAllButton);
            selectAllButton.setOnClickListener(buttonListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A list that already holds rows is rebuilt from the stored settings, for example after a
        // child activity has removed entries. Otherwise the spinners are set up first;
        // prepareFilter builds no list itself, and prepareListe then runs from the selection
        // listeners it attaches.
        if (sauenList.getAdapter() != null && !sauenList.getAdapter().isEmpty()) {
            prepareListe();
        } else {
            prepareFilter();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every child activity is started with request code 0, so any of them returning RESULT_OK
        // removes the currently checked entries from the cached list. onResume runs after this
        // callback and shows the reduced list.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            SauItemAdapter adapter = (SauItemAdapter) sauenList.getAdapter();
            for (SauDTO item : adapter.getSelected()) {
                lstSauen.remove(item);
            }
        }
    }

    /**
     * Fills the three filter spinners, restores their saved positions from Configuration and
     * attaches MyItemSelectListener. The position restore happens before the listeners are set.
     */
    private void prepareFilter() {
        List<KeyValue> lstAktiv = new ArrayList<KeyValue>();

        lstAktiv.add(new KeyValue("1", getString(R.string.item_aktiv)));
        lstAktiv.add(new KeyValue("0", getString(R.string.item_inaktiv)));

        ArrayAdapter<KeyValue> adapterAktiv = new ArrayAdapter<KeyValue>(this, android.R.layout.simple_spinner_item, lstAktiv);
        filterAktiv.setAdapter(adapterAktiv);

        // Position 0 is always ALLE; the other entries depend on the mode. Overview gets 5
        // entries, MODE_BELEGEN gets 4 (ALLE, NEU, LEER, BELEGT), and MODE_ABFERKELN and
        // MODE_ABSETZEN get 2 each.
        List<Status> lstStatus = new ArrayList<Status>();
        lstStatus.add(new Status(Status.STATUS_ALLE, "ALLE"));
        if (mode == MODE_UEBERSICHT || mode == MODE_BELEGEN) {
            lstStatus.add(new Status(Status.STATUS_NEU, "NEU"));
            lstStatus.add(new Status(Status.STATUS_LEER, "LEER"));
        }
        if (mode == MODE_UEBERSICHT || mode == MODE_BELEGEN || mode == MODE_ABFERKELN) {
            lstStatus.add(new Status(Status.STATUS_BELEGT, "BELEGT"));
        }
        if (mode == MODE_UEBERSICHT || mode == MODE_ABSETZEN) {
            lstStatus.add(new Status(Status.STATUS_SAEUGEND, "SÄUGEND"));
        }

        ArrayAdapter<Status> adapterStatus = new ArrayAdapter<Status>(this, android.R.layout.simple_spinner_item, lstStatus);
        filterStatus.setAdapter(adapterStatus);

        List<String> lstGruppen = DataUtil.getGruppenAsString();
        ArrayAdapter<String> adapterGruppe = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lstGruppen);
        filterGruppe.setAdapter(adapterGruppe);

        // The active/inactive filter is offered only in overview mode. Key "1" maps to position 0
        // and any other stored key maps to position 1.
        if (mode == MODE_UEBERSICHT) {
            if (Configuration.get("filterAktiv") != null) {
                if ("1".equals(Configuration.get("filterAktiv"))) {
                    filterAktiv.setSelection(0);
                } else {
                    filterAktiv.setSelection(1);
                }
            }
        } else {
            filterAktiv.setVisibility(View.GONE);
        }
        // The stored status position is shared by all modes, so it is checked against this mode's
        // spinner size. For example, a stored 4 from overview mode is ignored in MODE_ABSETZEN,
        // whose spinner holds only 2 entries.
        if (Configuration.get("filterStatus") != null && Integer.parseInt(Configuration.get("filterStatus")) < filterStatus.getAdapter().getCount()) {
            filterStatus.setSelection(Integer.parseInt(Configuration.get("filterStatus")));
        }
        if (Configuration.get("filterGruppe") != null) {
            filterGruppe.setSelection(Integer.parseInt(Configuration.get("filterGruppe")));
        }

        // The active filter gets no listener outside overview mode because it is hidden there.
        if (mode == MODE_UEBERSICHT) {
            filterAktiv.setOnItemSelectedListener(new MyItemSelectListener());
        }
        filterStatus.setOnItemSelectedListener(new MyItemSelectListener());
        filterGruppe.setOnItemSelectedListener(new MyItemSelectListener());
    }

    /**
     * Builds the displayed list from the filter, sort key and sort direction stored in
     * Configuration, then installs a new SauItemAdapter and refreshes the two counters. It is
     * called on resume, on every filter selection and on every header click.
     */
    private void prepareListe() {
        Boolean fAktiv = Boolean.TRUE;
        Integer[] fStatus = null;
        Integer fGruppe = null;

        // fAktiv defaults to TRUE. Only overview mode can switch it to FALSE, and only when the
        // stored key is "0".
        if (mode == MODE_UEBERSICHT) {
            if (Configuration.get("filterAktiv") != null) {
                if ("0".equals(Configuration.get("filterAktiv"))) {
                    fAktiv = Boolean.FALSE;
                }
            }
        }
        // Status position "0" is ALLE and leaves fStatus null. Any other in-range position becomes
        // a one-element array holding that Status code.
        if (Configuration.get("filterStatus") != null) {
            if (!"0".equals(Configuration.get("filterStatus")) && Integer.parseInt(Configuration.get("filterStatus")) < filterStatus.getAdapter().getCount()) {
                Status status = (Status) filterStatus.getItemAtPosition(Integer.parseInt(Configuration.get("filterStatus")));
                fStatus = new Integer[1];
                fStatus[0] = status.getCode();
            }
        }
        // Group position 0 leaves the group unfiltered. Any other position is parsed from the
        // spinner's string entry into an Integer.
        if (Configuration.get("filterGruppe") != null) {
            if (!"0".equals(Configuration.get("filterGruppe"))) {
                fGruppe = Integer.valueOf((String) filterGruppe.getItemAtPosition(Integer.parseInt(Configuration.get("filterGruppe"))));
            }
        }

        String sortierung = null;
        if (Configuration.get("sortierung") != null) {
            sortierung = Configuration.get("sortierung");
        }

        // false means ascending. The stored value is flipped on each header click in
        // MyOnClickListener.
        boolean sortdirection = false;
        if (Configuration.get("sortdirection") != null) {
            sortdirection = Boolean.valueOf(Configuration.get("sortdirection"));
        }

        // Each group mode restricts the load to the statuses it can book: NEU, LEER and BELEGT for
        // MODE_BELEGEN, BELEGT for MODE_ABFERKELN and SAEUGEND for MODE_ABSETZEN. Overview mode
        // leaves fStatusMode null.
        Integer[] fStatusMode = null;
        if (mode == MODE_BELEGEN) {
            fStatusMode = new Integer[3];
            fStatusMode[0] = Status.STATUS_NEU;
            fStatusMode[1] = Status.STATUS_LEER;
            fStatusMode[2] = Status.STATUS_BELEGT;
            ammen = Boolean.FALSE;
        } else if (mode == MODE_ABFERKELN) {
            fStatusMode = new Integer[1];
            fStatusMode[0] = Status.STATUS_BELEGT;
            ammen = Boolean.FALSE;
        } else if (mode == MODE_ABSETZEN) {
            fStatusMode = new Integer[1];
            fStatusMode[0] = Status.STATUS_SAEUGEND;
            ammen = null;
        }
        // Without a chosen status, the mode's own status set becomes the filter. For example,
        // MODE_ABFERKELN with ALLE filters on BELEGT only.
        if (fStatus == null) {
            fStatus = fStatusMode;
        }

        SauenListeDTO sauenListe = null;

        if (mode != MODE_UEBERSICHT) {
            // The cache is loaded with the mode's status set, never with the user's status or
            // group filter, so changing a filter narrows the same cached entries without a new
            // load.
            if (lstSauen == null) {
                lstSauen = DataUtil.getSauen(fStatusMode, null, sortierung, -1, -1, ammen, fAktiv, sortdirection);
            }
            // filter the already loaded list locally
            sauenListe = new SauenListeDTO();
            // lstStatus stays null only when fStatus is null, and in the group modes fStatusMode
            // is never null.
            List<Integer> lstStatus = null;
            if (fStatus != null && fStatus.length > 0) {
                lstStatus = new ArrayList<Integer>(fStatus.length);
                lstStatus = Arrays.asList(fStatus);
            }

            for (SauDTO dto : lstSauen) {
                // When a group is chosen, the group match replaces the status match rather than
                // adding to it. An entry is kept if its group equals fGruppe, whatever its status.
                boolean filterStatusGruppe = (lstStatus != null && lstStatus.contains(dto.getStatus()));
                if (fGruppe != null) {
                    filterStatusGruppe = (dto.getGruppe() != null && dto.getGruppe().equals(fGruppe));
                }
                if (filterStatusGruppe) {
                    sauenListe.add(dto);
                }
            }
        } else {
            lstSauen = DataUtil.getSauen(fStatus, fGruppe, sortierung, -1, -1, ammen, fAktiv, sortdirection);

            sauenListe = new SauenListeDTO();
            sauenListe.setSauen(lstSauen);
        }

        // With no stored sort key, SauenComparator sorts the list; this applies in both modes.
        if (sortierung == null) {
            List<SauDTO> sauen = new ArrayList<SauDTO>(sauenListe.getSauen());
            Collections.sort(sauen, new SauenComparator());
            sauenListe = new SauenListeDTO();
            sauenListe.setSauen(sauen);
        } else if (mode != MODE_UEBERSICHT) {
            List<SauDTO> sauen = new ArrayList<SauDTO>(sauenListe.getSauen());
            sauenListe = new SauenListeDTO();

            if (sortierung.equals("TAGE")) {
                final boolean descending = sortdirection;
                Collections.sort(sauen, new Comparator<SauDTO>() {
                    public int compare(SauDTO dto1, SauDTO dto2) {
                        int r;
                        if (!descending) {
                            // Null day values count as 0, so entries without days come first when
                            // ascending and last when descending.
                            r = NumberUtil.convertNullToZero(dto1.getTage()).compareTo(NumberUtil.convertNullToZero(dto2.getTage()));
                        } else {
                            r = NumberUtil.convertNullToZero(dto2.getTage()).compareTo(NumberUtil.convertNullToZero(dto1.getTage()));
                        }
                        if (r == 0) {
                            r = dto1.getSaunr().compareTo(dto2.getSaunr());
                        }
                        return r;
                    }
                });

            } else if (sortierung.equals("WURFNR")) {
                final boolean descending = sortdirection;
                Collections.sort(sauen, new Comparator<SauDTO>() {
                    public int compare(SauDTO dto1, SauDTO dto2) {
                        int r;
                        if (!descending) {
                            r = NumberUtil.convertNullToZero(dto1.getWurfNr()).compareTo(NumberUtil.convertNullToZero(dto2.getWurfNr()));
                        } else {
                            r = NumberUtil.convertNullToZero(dto2.getWurfNr()).compareTo(NumberUtil.convertNullToZero(dto1.getWurfNr()));
                        }
                        if (r == 0) {
                            r = dto1.getSaunr().compareTo(dto2.getSaunr());
                        }
                        return r;
                    }
                });

            } else if (sortierung.equals("GRUPPE")) {
                final boolean descending = sortdirection;
                Collections.sort(sauen, new Comparator<SauDTO>() {
                    public int compare(SauDTO dto1, SauDTO dto2) {
                        int r;
                        if (!descending) {
                            r = NumberUtil.convertNullToZero(dto1.getGruppe()).compareTo(NumberUtil.convertNullToZero(dto2.getGruppe()));
                        } else {
                            r = NumberUtil.convertNullToZero(dto2.getGruppe()).compareTo(NumberUtil.convertNullToZero(dto1.getGruppe()));
                        }
                        if (r == 0) {
                            r = dto1.getSaunr().compareTo(dto2.getSaunr());
                        }
                        return r;
                    }
                });

            } else if (sortierung.equals("STATUSTEXT")) {
                final boolean descending = sortdirection;
                Collections.sort(sauen, new Comparator<SauDTO>() {
                    public int compare(SauDTO dto1, SauDTO dto2) {
                        int r;
                        if (!descending) {
                            r = dto1.getStatusText().compareTo(dto2.getStatusText());
                        } else {
                            r = dto2.getStatusText().compareTo(dto1.getStatusText());
                        }
                        if (r == 0) {
                            r = dto1.getSaunr().compareTo(dto2.getSaunr());
                        }
                        return r;
                    }
                });

            } else if (sortierung.equals("SAUNR")) {
                final boolean descending = sortdirection;
                Collections.sort(sauen, new Comparator<SauDTO>() {
                    public int compare(SauDTO dto1, SauDTO dto2) {
                        int r;
                        if (!descending) {
                            r = dto1.getSaunr().compareTo(dto2.getSaunr());
                        } else {
                            r = dto2.getSaunr().compareTo(dto1.getSaunr());
                        }
                        return r;
                    }
                });
            }

            // Runs after whichever branch matched, including none, so sauenListe is always
            // refilled here.
            sauenListe.setSauen(sauen);
        }

        SauItemAdapter adapter = null;
        // The two modes use different row layouts; the group layout provides the itmChecked
        // checkbox that MyOnClickListener toggles.
        if (mode == MODE_UEBERSICHT) {
            adapter = new SauItemAdapter(this, sauenListe, new MyOnClickListener(), R.layout.sau_item_layout);
        } else {
            adapter = new SauItemAdapter(this, sauenListe, new MyOnClickListener(), R.layout.sau_item_layout_gruppenbuchung);
        }

        sauenList.setAdapter(adapter);

        // Both counters are computed from the filtered list that is displayed, not from the full
        // cache.
        updateAnzSauen(sauenListe);
        updateAnzFerkel(sauenListe);
    }

    /**
     * Routes a tapped entry to one single-entry screen, based first on whether getAusgeschieden is
     * set and then on its status. Each route stores the entry through DataUtil.setCurrentSau
     * before opening the screen. When the matching BerechtigungsUtil check fails, only an error
     * dialog is shown.
     */
    private void sauSelectedAction(int position) {
        SauDTO selected = (SauDTO) sauenList.getItemAtPosition(position);
        // A non-null getAusgeschieden wins over any status and leads to the master-data screen.
        if (selected.getAusgeschieden() != null) {
            if (BerechtigungsUtil.buttonSauAendernEnabled()) {
                DataUtil.setCurrentSau(selected);
                openStammdaten();
            } else {
                DialogUtil.showDialog(this, getString(R.string.error_berechtigung_stammdaten));
            }
        } else {
            if (selected.getStatus().equals(Status.STATUS_NEU) || selected.getStatus().equals(Status.STATUS_LEER)) {
                if (BerechtigungsUtil.buttonBelegenEnabled()) {
                    DataUtil.setCurrentSau(selected);
                    openBelegen();
                } else {
                    DialogUtil.showDialog(this, getString(R.string.error_berechtigung_belegen));
                }
            } else if (selected.getStatus().equals(Status.STATUS_BELEGT)) {
                // BELEGT entries branch on the day count: 100 or more opens AbferkelnActivity, and
                // fewer, such as 99, opens BelegungActivity again.
                if (selected.getTage() >= 100L) {
                    if (BerechtigungsUtil.buttonAbferkelnEnabled()) {
                        DataUtil.setCurrentSau(selected);
                        openAbferkeln();
                    } else {
                        DialogUtil.showDialog(this, getString(R.string.error_berechtigung_abferkeln));
                    }
                } else {
                    if (BerechtigungsUtil.buttonBelegenEnabled()) {
                        DataUtil.setCurrentSau(selected);
                        openBelegen();
                    } else {
                        DialogUtil.showDialog(this, getString(R.string.error_berechtigung_belegen));
                    }
                }
            } else if (selected.getStatus().equals(Status.STATUS_SAEUGEND)) {
                if (BerechtigungsUtil.buttonAbsetzenEnabled()) {
                    DataUtil.setCurrentSau(selected);
                    openAbsetzen();
                } else {
                    DialogUtil.showDialog(this, getString(R.string.error_berechtigung_absetzen));
                }
            }
        }
    }

    /**
     * All four openers use request code 0, which onActivityResult checks.
     */
    private void openAbferkeln() {
        Intent myIntent = new Intent(getApplicationContext(), AbferkelnActivity.class);
        startActivityForResult(myIntent, 0);
    }

    private void openBelegen() {
        Intent myIntent = new Intent(getApplicationContext(), BelegungActivity.class);
        startActivityForResult(myIntent, 0);
    }

    private void openAbsetzen() {
        Intent myIntent = new Intent(getApplicationContext(), AbsetzenActivity.class);
        startActivityForResult(myIntent, 0);
    }

    private void openStammdaten() {
        Intent myIntent = new Intent(getApplicationContext(), SauStammdatenActivity.class);
        startActivityForResult(myIntent, 0);
    }

    private void updateAnzSauen(SauenListeDTO sauenListe) {
        // Anzahl Sauen
        anzSauen.setText(String.valueOf(sauenListe.size()));
    }

    /**
     * anzFerkel may be absent from the inflated layout, so nothing is shown then. Null counts are
     * skipped; for example, 10, null and 12 sum to 22.
     */
    private void updateAnzFerkel(SauenListeDTO sauenListe) {
        // Anzahl Ferkel
        if (anzFerkel != null) {
            int anzlebend = 0;
            for (SauDTO item : sauenListe.getSauen()) {
                if (item.getLebendeFerkel() != null) {
                    anzlebend += item.getLebendeFerkel().intValue();
                }
            }
            anzFerkel.setText(String.valueOf(anzlebend));
        }
    }

    /**
     * Default order used when no sort key is stored: status text descending, then days descending
     * with null as 0, then entry number descending.
     */
    private class SauenComparator implements Comparator<SauDTO> {
        @Override
        public int compare(SauDTO dto1, SauDTO dto2) {
            int result = dto2.getStatusText().compareTo(dto1.getStatusText());
            if (result == 0) {
                // As in the column sorts, missing days are converted to zero.
                result = NumberUtil.convertNullToZero(dto2.getTage()).compareTo(NumberUtil.convertNullToZero(dto1.getTage()));
                if (result == 0) {
                    result = dto2.getSaunr().compareTo(dto1.getSaunr());
                }
            }
            return result;
        }
    }

    /**
     * Handles the ok, cancel, note and select-all buttons. Any exception, including the
     * BusinessException for an empty selection, is logged and shown as a dialog instead of
     * propagating.
     */
    private class ButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            try {
                if (view.getId() == okButton.getId()) {
                    SauItemAdapter adapter = (SauItemAdapter) sauenList.getAdapter();
                    List<SauDTO> fSauen = adapter.getSelected();
                    // An empty selection stops here with a message dialog, before any activity is
                    // started.
                    if (fSauen.isEmpty()) {
                        throw new BusinessException(getString(R.string.error_keine_tiere_ausgewaehlt));
                    }
                    // The checked entries go to the child as a Serializable under "data", with
                    // request code 0. GruppenWurfActivity also gets "mode" to choose between its
                    // Abferkeln and Absetzen behaviour.
                    if (mode == MODE_BELEGEN) {
                        Intent i = new Intent(getApplicationContext(), GruppenBelegungActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", (Serializable) fSauen);
                        i.putExtras(bundle);
                        startActivityForResult(i, 0);
                    } else if (mode == MODE_ABFERKELN) {
                        Intent i = new Intent(getApplicationContext(), GruppenWurfActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", (Serializable) fSauen);
                        bundle.putInt("mode", GruppenWurfActivity.MODE_ABFERKELN);
                        i.putExtras(bundle);
                        startActivityForResult(i, 0);
                    } else if (mode == MODE_ABSETZEN) {
                        Intent i = new Intent(getApplicationContext(), GruppenWurfActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", (Serializable) fSauen);
                        bundle.putInt("mode", GruppenWurfActivity.MODE_ABSETZEN);
                        i.putExtras(bundle);
                        startActivityForResult(i, 0);
                    }
                } else if (view.getId() == cancelButton.getId()) {
                    finish();
                } else if (view.getId() == notizButton.getId()) {
                    NotizUtil.showNotiz(UebersichtActivity.this);
                } else if (view.getId() == selectAllButton.getId()) {
                    selectAllAction();
                }
            } catch (Exception e) {
                Log.e(TAG, "error in buttonlistener", e);
                DialogUtil.showDialog(UebersichtActivity.this, e.getMessage());
            }
        }
    }

    /**
     * Serves both the row-number clicks from SauItemAdapter and the column header clicks, telling
     * them apart by view id.
     */
    public class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.itmSaunr) {
                // The tag holds the row's adapter position, which SauItemAdapter presumably sets;
                // in overview mode it selects the entry to open.
                int pos = (Integer) v.getTag();
                if (mode == MODE_UEBERSICHT) {
                    sauSelectedAction(pos);
                } else {
                    // In the group modes a click on the row number toggles the row's checkbox. The
                    // position is taken from the checkbox tag, and notifyDataSetChanged redraws
                    // the row.
                    LinearLayout it = (LinearLayout) v.getParent();
                    CheckBox checkBox = (CheckBox) it.findViewById(R.id.itmChecked);
                    if (checkBox != null) {
                        pos = (Integer) checkBox.getTag();
                        SauItemAdapter adapter = (SauItemAdapter) sauenList.getAdapter();
                        adapter.getData().get(pos).setChecked(!adapter.getData().get(pos).getChecked());
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Every header click flips the shared direction, whichever column was clicked
                // before. With nothing stored the result is false (ascending); a stored "false"
                // becomes "true".
                boolean sortDir = false;
                if (Configuration.get("sortdirection") != null) {
                    sortDir = !Boolean.valueOf(Configuration.get("sortdirection"));
                }
                Configuration.put("sortdirection", String.valueOf(sortDir));

                // Each header stores its sort key and rebuilds the list at once; prepareListe maps
                // the key to a comparator.
                if (v.getId() == headerSaunr.getId()) {
                    Configuration.put("sortierung", "SAUNR");
                    prepareListe();

                } else if (v.getId() == headerStatus.getId()) {
                    Configuration.put("sortierung", "STATUSTEXT");
                    prepareListe();

                } else if (v.getId() == headerGruppe.getId()) {
                    Configuration.put("sortierung", "GRUPPE");
                    prepareListe();

                } else if (v.getId() == headerWurf.getId()) {
                    Configuration.put("sortierung", "WURFNR");
                    prepareListe();

                } else if (v.getId() == headerTage.getId()) {
                    Configuration.put("sortierung", "TAGE");
                    prepareListe();

                } else if (v.getId() == headerLebend.getId()) {
                    Configuration.put("sortierung", "LEBENDEFERKEL");
                    prepareListe();
                }
            }
        }
    }

    /**
     * Stores the spinner's choice in Configuration and rebuilds the list. The active filter stores
     * its KeyValue key ("1" or "0"), while status and group store the selected position.
     */
    public class MyItemSelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getId() == filterAktiv.getId()) {
                Configuration.put("filterAktiv", ((KeyValue) filterAktiv.getSelectedItem()).getKey());
            }
            if (parent.getId() == filterStatus.getId()) {
                Configuration.put("filterStatus", String.valueOf(position));
            }
            if (parent.getId() == filterGruppe.getId()) {
                Configuration.put("filterGruppe", String.valueOf(position));
            }
            // Runs for every selection event, so setting an adapter and selection in prepareFilter
            // also leads here and builds the first list.
            prepareListe();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Marks every row of the current adapter through SauItemAdapter.selectAll and redraws the
     * list.
     */
    private void selectAllAction() {
        SauItemAdapter adapter = (SauItemAdapter) sauenList.getAdapter();
        adapter.selectAll();
        adapter.notifyDataSetChanged();
    }

}
