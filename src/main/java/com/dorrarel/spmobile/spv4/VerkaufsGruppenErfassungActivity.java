/*
 * Builds one sales group by scanning ear tags and then weighing the animals. In single mode each
 * animal is weighed on a connected scale or given a typed weight; in group mode one total weight
 * is entered for all of them. The group arrives as an intent extra and is held in currentGruppe.
 * Each scan enters through handleOMData, which checks for duplicates against the group, the
 * current sale and other stored sales before it creates the pending entry currentVkEt. In single
 * mode with a connected scale, that entry waits with weighingInProgress set until handleWeightData
 * or handleNoWeightAvailable appends it; otherwise it is appended at once. Saving copies name,
 * price and weights onto every entry, merges them into DataUtil.getCurrentVerkauf() and finishes
 * with RESULT_OK.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.ReaderController;
import com.dorrarel.spmobile.spv4.common.StringUtil;
import com.dorrarel.spmobile.spv4.common.VerkaufsGruppenHolder;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.KundeDTO;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufEinzeltierDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.exceptions.WarningException;
import com.dorrarel.spmobile.spv4.rfid.BluetoothReceiver;
import com.dorrarel.spmobile.spv4.rfid.IOMBaseActivity;
import com.dorrarel.spmobile.spv4.rfid.WeightBaseActivity;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class VerkaufsGruppenErfassungActivity extends WeightBaseActivity implements IOMBaseActivity {

    private final String TAG = VerkaufsGruppenErfassungActivity.class.getSimpleName();

    private TextView anzahlTiere;
    private Switch gruppenWiegung;
    private LinearLayout tiereList;
    private ImageView cancelButton = null;
    private ImageView okButton = null;
    private TextView fieldTitle = null;
    private ImageView notizButton;
    private EditText bezeichnung = null;
    private EditText gesamtGewicht = null;
    private EditText preisProTier = null;

    /**
     * The group being edited, taken from the intent extra; rows, counts and saveData all read its
     * entry list, and deleted entries stay in that list flagged by getKzDeleted.
     */
    private VerkaufsGruppenHolder currentGruppe;

    private ImageButton takeOverButton = null;
    private ImageButton connectButton = null;
    private ImageButton readerConnectButton = null;
    private ImageButton scanButton = null;
    private ImageButton stopScanButton = null;
    private Spinner readerDistanceChoice;
    private ImageButton zeroPointButton = null;
    private Button readerSelectionButton;
    MyProgressDialog connectionDialog;

    /**
     * Weight display pattern with two fixed decimals and at least one integer digit, so 5 shows as
     * "5.00" and 0.5 as "0.50"; its pattern is also passed to NumberUtil when typed weights are
     * parsed back.
     */
    DecimalFormat formatWeight = new DecimalFormat("##0.00");
    private Integer focusedSpNr = null;
    private int focusedFieldId = -1;
    DecimalFormat formatNumber = new DecimalFormat("##0.00");
    BluetoothReceiver omReceiver;
    /**
     * Set while a scale reading is awaited for a freshly scanned animal; handleOMData rejects
     * further scans until addRow, handleNoWeightAvailable, the switch or an error clears it.
     */
    private boolean weighingInProgress = false;
    /**
     * Entry that the next scale reading belongs to: either a new scan not yet in the list, or an
     * existing entry whose weight field has focus.
     */
    private VerkaufEinzeltierDTO currentVkEt = null;
    /**
     * Ear tag number of the last duplicate reported, so repeated reads of the same duplicate tag
     * show the toast only once in a row.
     */
    private Long lastDuplicateOM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.action_bar_default);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_verkauf_gruppenerfassung);

        fieldTitle = (TextView) findViewById(R.id.fieldTitle);
        fieldTitle.setText(R.string.verkauf);
        cancelButton = (ImageView) findViewById(R.id.cancelButton);
        okButton = (ImageView) findViewById(R.id.okButton);
        notizButton = (ImageButton) findViewById(R.id.noteButton);
        bezeichnung = (EditText) findViewById(R.id.bezeichnung);
        gesamtGewicht = (EditText) findViewById(R.id.gesamtGewicht);
        preisProTier = (EditText) findViewById(R.id.preisProTier);
        gruppenWiegung = (Switch) findViewById(R.id.gruppenWiegung);

        ButtonListener listener = new ButtonListener();
        cancelButton.setOnClickListener(listener);
        okButton.setOnClickListener(listener);
        notizButton.setOnClickListener(listener);

        takeOverButton = (ImageButton) findViewById(R.id.takeOverButton);
        connectButton = (ImageButton) findViewById(R.id.connectButton);
        zeroPointButton = (ImageButton) findViewById(R.id.zeroPointButton);

        findViewById(R.id.scanButton).setVisibility(View.GONE);
        scanButton = (ImageButton) findViewById(R.id.scanButtonWiegung);
        readerConnectButton = (ImageButton) findViewById(R.id.readerConnectButton);
        readerDistanceChoice = (Spinner) findViewById(R.id.readerDistanceChoice);

        tiereList = (LinearLayout) findViewById(R.id.listGruppen);
        this.anzahlTiere = (TextView) findViewById(R.id.anzahlTiere);
        // The caller must supply the group under "verkaufsGruppe"; setChecked just below
        // dereferences it, so a missing extra fails immediately.
        VerkaufsGruppenHolder currentGruppe = (VerkaufsGruppenHolder) this.getIntent().getSerializableExtra("verkaufsGruppe");
        this.currentGruppe = currentGruppe;

        // The switch starts from the stored group setting before its listener is attached, so this
        // initial state does not trigger the listener.
        gruppenWiegung.setChecked(currentGruppe.getGruppenWiegung());
        gruppenWiegung.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // scan mode 2: group weighing, 1: single animals
                if (isChecked) {
                    omReceiver.setMode(BluetoothReceiver.MODE_MULTI_SCAN);
                    // Switching to group mode drops any pending single weighing, so scans are not
                    // blocked waiting for a per-animal weight that will no longer be used.
                    weighingInProgress = false;
                } else {
                    omReceiver.setMode(BluetoothReceiver.MODE_SIGLE_SCAN);
                }
                // The typed name is saved into the group first, because fillList rewrites the name
                // field from currentGruppe and would otherwise discard unsaved edits.
                if (VerkaufsGruppenErfassungActivity.this.bezeichnung.getText() != null) {
                    VerkaufsGruppenErfassungActivity.this.currentGruppe.setBezeichnung(VerkaufsGruppenErfassungActivity.this.bezeichnung.getText().toString());
                }
                // Rows are rebuilt so that weight fields appear in single mode and are hidden in
                // group mode.
                fillList();
            }
        });

        readerSelectionButton = (Button) findViewById(R.id.readerSelectionButton);
        if (readerSelectionButton != null) {
            // The reader chooser is only wired when more than one receiver is available; otherwise
            // the button is hidden, and INVISIBLE keeps its layout space.
            if (MobileController.getInstance().getOmReceiver() != null && MobileController.getInstance().getOmReceiver().length > 1) {
                readerSelectionButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        try {
                            // Passes 2 for group weighing and 1 for single animals, the same
                            // values getScanMode returns.
                            ReaderController.showOMReceivers(getApplicationContext(), VerkaufsGruppenErfassungActivity.this, gruppenWiegung.isChecked() ? 2 : 1, true);

                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage(), e);
                            DialogUtil.showDialog(VerkaufsGruppenErfassungActivity.this, e.getMessage());
                        }
                    }
                });
            } else {
                readerSelectionButton.setVisibility(View.INVISIBLE);
            }
        }

        stopScanButton = (ImageButton) findViewById(R.id.stopScanButton);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered on every resume and unregistered in onStop, so the reader is released while
        // the screen is not visible.
        ReaderController.registerReceiver(super.getApplicationContext(), this, 1, false);

        readerSelectionButton = (Button)findViewById(R.id.readerSelectionButton);

        // Rebuilding here also guarantees a non-null entry list before any scan arrives, since
        // fillList creates an empty one when needed.
        fillList();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // omReceiver is only set through setOMReceiver, so it stays null when no receiver was ever
        // assigned.
        if (omReceiver != null) {
            omReceiver.stopScan();
            unregisterReceiver(omReceiver);
        }
    }

    /**
     * These accessors hand the views found in onCreate to the weighing and reader base code; they
     * return null before onCreate has run.
     */
    @Override
    public ImageButton getConnectionButton() {
        return connectButton;
    }

    @Override
    public ImageButton getTakeOverButton() {
        return takeOverButton;
    }

    @Override
    public ImageButton getZeroPointButton() {
        return zeroPointButton;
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
        return readerDistanceChoice;
    }

    @Override
    public synchronized void handleWeightData(BigDecimal weight) {

        try {

            // In single mode, a reading either completes a new scan, which is appended here, or
            // overwrites the weight of the entry whose field is focused.
            if (!gruppenWiegung.isChecked()) {
                if (currentVkEt != null) {

                    currentVkEt.setGewicht(weight);
                    // contains distinguishes a freshly scanned entry (not yet listed) from an
                    // existing entry selected through MyFocusListener.
                    if (!currentGruppe.getEinzeltiere().contains(currentVkEt)) {
                        currentGruppe.getEinzeltiere().add(currentVkEt);
                        // addRow also recalculates the total and clears weighingInProgress, which
                        // releases the scan lock.
                        addRow(currentVkEt, currentGruppe.getEinzeltiere().size() - 1);
                        anzahlTiere.setText(String.valueOf(currentGruppe.getEinzeltiere().stream().filter(tier -> !tier.getKzDeleted()).count()));
                        currentVkEt = null;
                        scrollToBottom();

                    } else {
                        // This looks up the row by counting the entries before it that still have a row.
                        LinearLayout row = (LinearLayout) tiereList.getChildAt((int) currentGruppe.getEinzeltiere().subList(0, currentGruppe.getEinzeltiere().indexOf(currentVkEt)).stream().filter(tier -> !tier.getKzDeleted()).count());
                        if (row != null) {
                            TextView gewichtView = (TextView) row.findViewById(R.id.itmGewicht);
                            gewichtView.setText(formatWeight.format(currentVkEt.getGewicht()));
                        }
                    }
                }
            } else {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(takeOverButton.getWindowToken(), 0);
                // In group mode, the reading becomes the group total; the keyboard is hidden first
                // so the total field is not left in edit while it is overwritten.
                currentGruppe.setGesamtGewicht(weight);
                DecimalFormat format = new DecimalFormat("##0.00");
                gesamtGewicht.setText(format.format(currentGruppe.getGesamtGewicht()));
            }
        } catch (Exception e) {
            // Clearing the flag after a failure keeps later scans from being rejected as if a
            // weighing were still running.
            weighingInProgress = false;
            Log.e(TAG, "error in handleWeightData", e);
            DialogUtil.showDialog(this, e.getMessage());
        }
    }

    /**
     * Called when the scale gives no weight; a pending new scan is still appended, just without a
     * weight, so the tag is not lost.
     */
    @Override
    public void handleNoWeightAvailable() {
        weighingInProgress = false;
        if (!gruppenWiegung.isChecked() && currentVkEt != null && !currentGruppe.getEinzeltiere().contains(currentVkEt)) {
            currentGruppe.getEinzeltiere().add(currentVkEt);
            addRow(currentVkEt, currentGruppe.getEinzeltiere().size() - 1);
            anzahlTiere.setText(String.valueOf(currentGruppe.getEinzeltiere().stream().filter(tier -> !tier.getKzDeleted()).count()));
            currentVkEt = null;

            scrollToBottom();
        }
    }

    @Override
    public BluetoothReceiver getOMReceiver() {
        return omReceiver;
    }

    @Override
    public void setOMReceiver(BluetoothReceiver omReceiver) {
        this.omReceiver = omReceiver;
    }

    @Override
    public int getScanMode() {
        // Returns 2 for group weighing and 1 for single animals, matching the switch state.
        return gruppenWiegung.isChecked() ? 2 : 1;
    }

    @Override
    public ImageButton getReaderConnectionButton() {
        return readerConnectButton;
    }

    @Override
    public void onScanStarted() {
        // nothing to be done
    }

    @Override
    public void onScanStopped() {
        // nothing to be done
    }

    @Override
    public void setScanMode(int scanMode) {
        //nothing to be done
    }

    @Override
    public void handleOMData(OmDTO omDTO) {
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard so a scan arriving during typing does not leave it covering the
            // list.
            imm.hideSoftInputFromWindow(tiereList.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            if (!weighingInProgress) {

                VerkaufEinzeltierDTO dup = null;
                // First duplicate check: a live entry with the same ear tag number already in this
                // group.
                for (VerkaufEinzeltierDTO et : currentGruppe.getEinzeltiere()) {
                    if (!et.getKzDeleted() && et.getOhrmarke().getOmnummer().equals(omDTO.getOmnummer())) {
                        dup = et;
                        break;
                    }
                }

                if (dup == null) {

                    // Second check: the current sale, which holds the animals of its other groups,
                    // so one tag cannot end up in two groups of the same sale.
                    if (DataUtil.getCurrentVerkauf().getEinzeltiere() != null) {
                        for (VerkaufEinzeltierDTO et : DataUtil.getCurrentVerkauf().getEinzeltiere()) {
                            if (!et.getKzDeleted() && et.getOhrmarke().getOmnummer().equals(omDTO.getOmnummer())) {
                                dup = et;
                                break;
                            }
                        }
                    }

                    if (dup == null) {
                        VerkaufDTO otherVkfDTO = DataUtil.getVerkauf(omDTO);
                        // The tag belongs to another stored sale when one is found and the current
                        // sale is either unsaved (no pk) or has a different pk; the exception
                        // carries that sale's customer name and reaches the user through the catch
                        // dialog.
                        if (otherVkfDTO != null && (DataUtil.getCurrentVerkauf().getPk() == null || !DataUtil.getCurrentVerkauf().getPk().equals(otherVkfDTO.getPk()))) {
                            KundeDTO kundeDTO = DataUtil.getKunde(otherVkfDTO.getKundeId());

                            throw new BusinessException(getString(R.string.error_verkauf_einzeltier_verkauft1, kundeDTO.getName()));
                        }

                        // Clearing focus makes MyFocusListener commit a weight being typed and
                        // detaches currentVkEt from the focused entry before it is replaced below.
                        if (getCurrentFocus() != null) {
                            getCurrentFocus().clearFocus();
                        }

                        currentVkEt = new VerkaufEinzeltierDTO();
                        SelektionDTO selDTO = DataUtil.getSelektion(omDTO);
                        if (selDTO != null) {
                            currentVkEt.setEinzeltierid(selDTO.getId());
                        }
                        currentVkEt.setGruppe(currentGruppe.getBezeichnung());
                        currentVkEt.setOhrmarke(omDTO);
                        if (currentGruppe.getEinzeltiere() == null) {
                            currentGruppe.setEinzeltiere(new ArrayList<VerkaufEinzeltierDTO>());
                        }

                        // With a connected scale in single mode, the entry waits for
                        // handleWeightData or handleNoWeightAvailable; otherwise it is listed
                        // right away without a weight.
                        if (!gruppenWiegung.isChecked() && getWeightReceiver() != null && getWeightReceiver().isConnected()) {
                            weighingInProgress = true;
                            getWeightReceiver().sendData();
                        } else {

                            weighingInProgress = false;
                            currentGruppe.getEinzeltiere().add(currentVkEt);
                            addRow(currentVkEt, currentGruppe.getEinzeltiere().size() - 1);
                            anzahlTiere.setText(String.valueOf(currentGruppe.getEinzeltiere().stream().filter(tier -> !tier.getKzDeleted()).count()));
                            currentVkEt = null;

                            scrollToBottom();
                        }

                    } else {

                        // A repeat read of the same duplicate is ignored silently; a different
                        // duplicate tag resets this and is reported again.
                        if (lastDuplicateOM != null && lastDuplicateOM.equals(omDTO.getOmnummer())) {
                            return;
                        }
                        lastDuplicateOM = omDTO.getOmnummer();
                        Toast toast = Toast.makeText(this, (gruppenWiegung.isChecked()) ? getString(R.string.error_verkauf_et, omDTO.getOmnummer(), dup.getGruppe()) : getString(R.string.error_verkauf_et, omDTO.getOmnummer(), dup.getGruppe()), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                }
            } else {

                // A scan during a pending weighing is rejected with a short notice and not queued.
                Toast toast = Toast.makeText(this, getString(R.string.message_weighing_progress), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();

            }


        } catch (Exception e) {

            weighingInProgress = false;

            Log.e(TAG, "error in handleOMData", e);
            DialogUtil.showDialog(this, e.getMessage());
        }
    }

    private class ButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            try {


                if (view.getId() == VerkaufsGruppenErfassungActivity.this.cancelButton.getId()) {
                    // Canceling the activity...
                    setResult(RESULT_CANCELED);
                    // Nothing is written to the current sale on cancel, apart from deletion flags
                    // already set on entries that were in the sale.
                    finish();

                } else if (view.getId() == VerkaufsGruppenErfassungActivity.this.okButton.getId()) {
                    // Saving/updating the data...
                    if (VerkaufsGruppenErfassungActivity.this.getCurrentFocus() != null) {
                        // Clearing focus first lets MyFocusListener store a weight still being
                        // typed before saveData reads the entries.
                        VerkaufsGruppenErfassungActivity.this.getCurrentFocus().clearFocus();
                    }

                    // Validation errors from saveData, such as a missing name, land in the catch
                    // below and are shown as a dialog, keeping the screen open.
                    saveData();
                } else if (view.getId() == notizButton.getId()) {
                    NotizUtil.showNotiz(VerkaufsGruppenErfassungActivity.this);
                }

            } catch (Exception e) {
                Log.e(TAG, "error in onClick", e);
                DialogUtil.showDialog(VerkaufsGruppenErfassungActivity.this, e.getMessage());
            }
        }
    }

    private void fillList() {


        // Fills the header fields from the group, then rebuilds every row from scratch so views
        // and list indices match again.
        bezeichnung.setText(currentGruppe.getBezeichnung());
        DecimalFormat format = new DecimalFormat("##0.00");
        gesamtGewicht.setText(format.format(currentGruppe.getGesamtGewicht()));

        if (this.tiereList.getChildCount() > 0) {
            this.tiereList.removeAllViews();
        }

        if (currentGruppe.getEinzeltiere() != null) {
            int cnt = 0;
            for (VerkaufEinzeltierDTO dto : currentGruppe.getEinzeltiere()) {
                addRow(dto, cnt);
                cnt++;

                // saveData gives every animal of the group the same price, so any animal's price
                // is the group's price per animal.
                if (dto.getPreis() != null) {
                    preisProTier.setText(format.format(dto.getPreis()));
                }
            }
            anzahlTiere.setText(String.valueOf(currentGruppe.getEinzeltiere().stream().filter(tier -> !tier.getKzDeleted()).count()));

        } else {
            // A group without an entry list gets an empty one, so later scans and saveData can add
            // to it.
            currentGruppe.setEinzeltiere(new ArrayList<VerkaufEinzeltierDTO>());
        }


    }

    private void addRow(final VerkaufEinzeltierDTO dto, int index) {

        // Deleted entries get no row, so the list index passed in and the child position in
        // tiereList can differ; the index is kept in the view tags.
        if (!dto.getKzDeleted()) {

            LinearLayout newLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.einzeltier_gewicht_item_layout, null);

            TextView omLfdNr = (TextView) newLayout.findViewById(R.id.itmOmLfdNr);
            TextView gewicht = (TextView) newLayout.findViewById(R.id.itmGewicht);
            ImageButton deleteButton = (ImageButton) newLayout.findViewById(R.id.itmDeleteButton);

            omLfdNr.setText(dto.getOhrmarke().getOmnummer().toString());
            // Entries carrying an error are shown with the error color, and all others in black.
            if(dto.getError() != null){
                omLfdNr.setTextColor(getResources().getColor(R.color.design_default_color_error, getTheme()));
            }else{
                omLfdNr.setTextColor(getResources().getColor(R.color.black, getTheme()));
            }

            if(!gruppenWiegung.isChecked()){
                gewicht.setOnFocusChangeListener(new MyFocusListener());
                // The tag holds the list index, which MyFocusListener uses to find the entry this
                // field edits.
                gewicht.setTag(index);
                gewicht.setVisibility(View.VISIBLE);
                if (dto.getGewicht() != null) {
                    gewicht.setText(formatWeight.format(dto.getGewicht()));
                }

                // Recalculating on each added row keeps the total equal to the sum of listed
                // weights while rows are built or appended.
                calculateGesamtGewicht();
                weighingInProgress = false;
            }else{
                gewicht.setVisibility(View.INVISIBLE);
            }

            deleteButton.setTag(index);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // The tag is the list index, so get returns the entry even when deleted
                        // entries come before it.
                        Log.d(TAG,"delete " + currentGruppe.getEinzeltiere().get((int) view.getTag()).getOhrmarke().getOmnummer());

                        if (DataUtil.getCurrentVerkauf().getEinzeltiere() != null) {
                            // indexOf relies on the entry's equals; entries added in this dialog
                            // are not yet in the sale and give -1.
                            int originalIdx = DataUtil.getCurrentVerkauf().getEinzeltiere().indexOf(currentGruppe.getEinzeltiere().get(( (int)view.getTag())));
                            // animals added in this dialog are not yet part of the sale
                            if (originalIdx >= 0) {
                                DataUtil.getCurrentVerkauf().getEinzeltiere().get(originalIdx).setKzDeleted(true);
                            }
                        }

                        // Deleting only sets the flag; the entry stays in the list so the stored
                        // indices of other rows remain valid, and saveData carries the flag into
                        // the sale.
                        currentGruppe.getEinzeltiere().get(((int)view.getTag())).setKzDeleted(true);
                        refreshList();
                    } catch (Exception e) {
                        DialogUtil.showDialog(VerkaufsGruppenErfassungActivity.this, e.getMessage());
                    }
                }
            });

            this.tiereList.addView(newLayout);
        }
    }

    /**
     * Rebuilds the rows after a deletion without touching name, total or price fields; list
     * indices are reassigned from zero in list order.
     */
    private void refreshList() {
        tiereList.removeAllViews();
        int cnt = 0;
        for (VerkaufEinzeltierDTO dto : currentGruppe.getEinzeltiere()) {
            addRow(dto, cnt);
            cnt++;
        }
        anzahlTiere.setText(String.valueOf(currentGruppe.getEinzeltiere().stream().filter(tier -> !tier.getKzDeleted()).count()));
    }

    private void saveData() throws BusinessException, IOException, WarningException {

        // The group name is required; nothing is changed in the sale until it passes.
        if (StringUtil.getString(bezeichnung) == null) {
            throw new BusinessException(getString(R.string.error_verkaufsgruppe_bezeichnung));
        }

        this.currentGruppe.setBezeichnung(StringUtil.getString(bezeichnung));
        this.currentGruppe.setGruppenWiegung(gruppenWiegung.isChecked());

        BigDecimal gewicht = null;

        if (gruppenWiegung.isChecked()) {
            // In group mode the typed total is parsed and stored before it is split across the
            // animals.
            currentGruppe.setGesamtGewicht(NumberUtil.getBigDecimal(gesamtGewicht, formatWeight.toPattern()));
            // Group mode splits the total evenly over the animals not deleted, to 2 decimals,
            // rounding half up. For example, 250.00 kg over 3 animals gives 83.33 per animal.
            gewicht = currentGruppe.getGesamtGewicht().divide(BigDecimal.valueOf(currentGruppe.getEinzeltiere().stream().filter(tier -> !tier.getKzDeleted()).count()), 2, BigDecimal.ROUND_HALF_UP);
        }

        // Every entry, including deleted ones, receives the name, mode and price; in single mode
        // gewicht stays null, so each animal keeps its own weight.
        for (VerkaufEinzeltierDTO dto : currentGruppe.getEinzeltiere()) {

            if (gewicht != null) {
                dto.setGewicht(gewicht);
            }

            dto.setGruppenWiegung(gruppenWiegung.isChecked());

            // The price per animal is parsed with its own pattern and written to every entry,
            // which fillList relies on when it reads the price back.
            dto.setPreis(NumberUtil.getBigDecimal(preisProTier, "##.00"));
            dto.setGruppe(this.currentGruppe.getBezeichnung());

            if (DataUtil.getCurrentVerkauf().getEinzeltiere() == null) {
                DataUtil.getCurrentVerkauf().setEinzeltiere(new ArrayList<VerkaufEinzeltierDTO>());
            }

            // Merged into the sale by equals: new entries are appended, while known ones are
            // replaced in place so their position is kept.
            if (!DataUtil.getCurrentVerkauf().getEinzeltiere().contains(dto)) {
                DataUtil.getCurrentVerkauf().getEinzeltiere().add(dto);
            } else {
                DataUtil.getCurrentVerkauf().getEinzeltiere().set(DataUtil.getCurrentVerkauf().getEinzeltiere().indexOf(dto), dto);
            }

        }

        setResult(RESULT_OK);
        finish();
    }

    private class MyFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {


            if (!hasFocus) {
                try {

                    // The bounds check guards against a tag that no longer fits the entry list.
                    if ((int) view.getTag() < currentGruppe.getEinzeltiere().size()) {
                        // On losing focus the typed text is parsed and stored as that entry's
                        // weight, then the total is refreshed; if parsing fails, a toast appears
                        // and the old weight stays.
                        currentGruppe.getEinzeltiere().get((int) view.getTag()).setGewicht(NumberUtil.getBigDecimal((EditText)view, formatWeight.toPattern()));

                        calculateGesamtGewicht();
                    }

                } catch (BusinessException e) {
                    Toast toast = Toast.makeText(VerkaufsGruppenErfassungActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            } else {
                if (((int) view.getTag()) < currentGruppe.getEinzeltiere().size()) {
                    // Gaining focus makes this entry the target of the next scale reading, which
                    // handleWeightData writes into the existing row.
                    currentVkEt = currentGruppe.getEinzeltiere().get((int) view.getTag());
                }
            }
        }
    }

    private void calculateGesamtGewicht() {
        // Only single mode derives the total; in group mode the total is entered or weighed
        // directly. Example: weights 80.5, none and 90 give 170.50, because a missing weight
        // counts as zero and deleted entries are skipped.
        if (!gruppenWiegung.isChecked()) {
            BigDecimal gesamt = BigDecimal.ZERO;
            for (VerkaufEinzeltierDTO dto : currentGruppe.getEinzeltiere()) {
                if (!dto.getKzDeleted()) {
                    gesamt = gesamt.add(NumberUtil.convertNullToZero(dto.getGewicht()));
                }
            }
            DecimalFormat format = new DecimalFormat("##0.00");
            gesamtGewicht.setText(format.format(gesamt));
            currentGruppe.setGesamtGewicht(gesamt);
        }
    }

    private void scrollToBottom() {
        final ScrollView scrollView = (ScrollView) findViewById(R.id.idGewichtView);
        // The scroll is delayed by 100 ms so the newly added row is laid out before scrolling to
        // the bottom.
        scrollView.postDelayed(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 100L);
    }

    @Override
    public Activity getInstance() {
        // Gives the reader and weighing code access to this activity as an Activity.
        return this;
    }
}
