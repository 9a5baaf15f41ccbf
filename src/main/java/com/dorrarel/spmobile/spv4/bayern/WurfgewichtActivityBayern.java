/*
 * Records one weight per animal row of the current WurfDTO, in one of three modes
 * (MODE_GEBURTSGEWICHT, MODE_GEWICHT21TAGE, MODE_ABSETZGEWICHT) held in the mode field, which
 * onCreate reads to pick the layout and onResume reads to build etUtil. Scale readings arrive
 * through handleWeightData and OmDTO reads through handleOMData. Both write into the focused row
 * of the EinzeltierListeUtil lists and then move focus onward. The total shown in gesamtGewicht is
 * recomputed after each weight and on every INTENT_EINZELTIER_LISTE_UTIL broadcast. The weighing
 * date is loaded in fillFields, can be changed through a date picker that checks it against
 * DatumAbf/DatumAbs, and is stamped onto the rows by assignData when OK is pressed.
 */
package com.dorrarel.spmobile.spv4.bayern;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.common.BLEServiceUtil;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DateUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.EinzeltierListeHolder;
import com.dorrarel.spmobile.spv4.common.EinzeltierListeUtil;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.ReaderController;
import com.dorrarel.spmobile.spv4.common.WurfInfoZeileHelper;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.rfid.BluetoothReceiver;
import com.dorrarel.spmobile.spv4.rfid.IOMBaseActivity;
import com.dorrarel.spmobile.spv4.rfid.WeightBaseActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Supplies the views and callbacks that WeightBaseActivity and IOMBaseActivity drive: the scale
 * and reader buttons, the distance spinner, and handlers for weight and OmDTO data.
 */
public class WurfgewichtActivityBayern extends WeightBaseActivity implements IOMBaseActivity {

    private final String TAG = WurfgewichtActivityBayern.class.getSimpleName();
    private ImageView cancelButton = null;
    private ImageView okButton = null;
    private TextView fieldTitle = null;
    private TextView gesamtGewicht = null;
    private ImageView notizButton;
    private ImageButton takeOverButton = null;
    private ImageButton connectButton = null;
    private ImageButton readerConnectButton = null;
    private ImageButton scanButton = null; //reader
    private ImageButton zeroPointButton = null;
    private Spinner readerDistanceChoice;
    /**
     * The pattern gives exactly two decimals and at least one integer digit. For example, 1.5
     * shows as 1.50, and 0.125 shows as 0.12 under DecimalFormat's default HALF_EVEN rounding.
     */
    DecimalFormat formatWeight = new DecimalFormat("##0.00");
    /**
     * Defaults to MODE_GEBURTSGEWICHT. onCreate uses it to choose the layout and onResume uses it
     * to create etUtil, so setMode changes those only if it is called before them.
     */
    private int mode = EinzeltierListeUtil.MODE_GEBURTSGEWICHT;
    /**
     * Weighing date shared by fillFields, the date picker and assignData. fillFields falls back to
     * today, so the date is non-null once fillFields has run without error.
     */
    private Date wiegeDatum;
    private Button btnWiegeDatum;
    /**
     * Created on the first onResume and then reused, so row edits survive a pause and resume.
     */
    private EinzeltierListeUtil etUtil = null;
    /**
     * Registered in onResume and unregistered in onStop. Its only job is to refresh the total.
     */
    private WeightChangeReceiver weightChangeReceiver = new WeightChangeReceiver();
    /**
     * Set from outside through setOMReceiver. onStop unregisters it only when one has been set.
     */
    BluetoothReceiver omReceiver;
    private CheckBox autoUebernahme = null;
    /**
     * Row index saved in onPause and restored in onResume. -1 means nothing has been saved yet,
     * and row 0 then gets focus.
     */
    private int focusedRow = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the standard action bar content with the custom action_bar_default view.
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.action_bar_default);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Each mode loads its own layout. Every one of them must provide the ids looked up below,
        // because those lookups and the setOnClickListener calls run unconditionally.
        if (mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT) {
            setContentView(R.layout.activity_wurfgewicht_szvbw);
            fieldTitle = (TextView) findViewById(R.id.fieldTitle);
            fieldTitle.setText(R.string.label_geburtsgewicht);
        } else if (mode == EinzeltierListeUtil.MODE_GEWICHT21TAGE) {
            setContentView(R.layout.activity_gewicht21tage_szvbw);
            fieldTitle = (TextView) findViewById(R.id.fieldTitle);
            fieldTitle.setText(R.string.label_gewicht21);
        } else if (mode == EinzeltierListeUtil.MODE_ABSETZGEWICHT) {
            setContentView(R.layout.activity_gewicht_absetzen_szvbw);
            fieldTitle = (TextView) findViewById(R.id.fieldTitle);
            fieldTitle.setText(R.string.label_gewicht_absetzen);
        }

         cancelButton = (ImageView) findViewById(R.id.cancelButton);
         okButton = (ImageView) findViewById(R.id.okButton);
         notizButton = (ImageButton) findViewById(R.id.noteButton);
         btnWiegeDatum = (Button) findViewById(R.id.wiegeDatum);

        gesamtGewicht = (TextView) findViewById(R.id.gesamtGewicht);
        // One listener serves all four buttons and tells them apart by view id.
        ButtonListener listener = new ButtonListener();
        cancelButton.setOnClickListener(listener);
        okButton.setOnClickListener(listener);
        notizButton.setOnClickListener(listener);
        btnWiegeDatum.setOnClickListener(listener);

        takeOverButton = (ImageButton) findViewById(R.id.takeOverButton);
        connectButton = (ImageButton) findViewById(R.id.connectButton);
        zeroPointButton = (ImageButton) findViewById(R.id.zeroPointButton);

        //tauschen fuer Bayern
        View bayernBtn = findViewById(R.id.scanButton);
        // The generic scanButton is hidden, and scanButtonWiegung becomes the view that
        // getScanButton hands to the base class.
        bayernBtn.setVisibility(View.GONE);
        scanButton = (ImageButton) findViewById(R.id.scanButtonWiegung);

        readerConnectButton = (ImageButton) findViewById(R.id.readerConnectButton);

        autoUebernahme = (CheckBox) findViewById(R.id.autoUebernahme);
        // The checkbox is shown and checked by default. handleOMData reads it to decide whether a
        // fresh OmDTO triggers getWeightReceiver().sendData() or just moves focus to the weight
        // field.
        autoUebernahme.setVisibility(View.VISIBLE);
        autoUebernahme.setChecked(true);

        readerDistanceChoice = (Spinner) findViewById(R.id.readerDistanceChoice);
        // The null check lets a layout leave out readerSelectionButton. When it is present, it is
        // made invisible but still takes up its space.
        if (findViewById(R.id.readerSelectionButton) != null) {
            findViewById(R.id.readerSelectionButton).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 3 is passed up unchanged, and this screen closes as well.
        if (requestCode == 3) {
            //pass the result on and close this activity
            setResult(resultCode);
            finish();
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            //nothing to do
        } else if (requestCode == 5 && resultCode != RESULT_CANCELED) {
            // A non-canceled result for request 5 starts a BLE device scan. Request 4 and all
            // other codes have no effect here.
            BLEServiceUtil.scanDevices();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WurfInfoZeileHelper.fillFields(this);
        ReaderController.registerReceiver(super.getApplicationContext(), this, 1, true);

        // The overload that takes receiver flags exists from API 26. Older devices use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= 26) {
            this.registerReceiver(weightChangeReceiver, new IntentFilter(EinzeltierListeUtil.INTENT_EINZELTIER_LISTE_UTIL), RECEIVER_EXPORTED);
        } else {
            this.registerReceiver(weightChangeReceiver, new IntentFilter(EinzeltierListeUtil.INTENT_EINZELTIER_LISTE_UTIL));
        }


        // Creating etUtil only once keeps edits made before a pause instead of reloading the rows.
        if (etUtil == null) {
            etUtil = EinzeltierListeUtil.newInstance(this, mode);
        }


        //fill fields
        fillFields();

        if (focusedRow > -1) {
            etUtil.focusRow(focusedRow);

        } else {
            etUtil.focusRow(0);

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved here so that the next onResume can put focus back on the same row.
        focusedRow = etUtil.getFocusedRowIndex();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both receivers are unregistered here. weightChangeReceiver is registered again on each
        // onResume.
        if (omReceiver != null) {
            unregisterReceiver(omReceiver);
        }

        if (weightChangeReceiver != null) {
            unregisterReceiver(weightChangeReceiver);
        }


    }

    /**
     * These getters hand the base classes the buttons and spinner created in onCreate.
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
    public Spinner getReaderDistanceChoice() {
        return readerDistanceChoice;
    }

    /**
     * Stores a scale reading in the target row and then advances focus. The target is the focused
     * child of the main list, else the focused child of the VPlus list, else the first child of
     * the main list. The weight goes into the field that matches the mode, the row text is updated
     * and the total is recomputed. Synchronized so that concurrent readings are handled one at a
     * time.
     */
    @Override
    public synchronized void handleWeightData(BigDecimal weight) {

        InputMethodManager imm;

        try {
            imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard so the reading is not mixed with manual typing.
            imm.hideSoftInputFromWindow(takeOverButton.getWindowToken(), 0);
            View fFocusedChild = etUtil.getList().getFocusedChild();
            if (fFocusedChild == null && etUtil.getListVPlus() != null) {
                fFocusedChild = etUtil.getListVPlus().getFocusedChild();
            }

            if (fFocusedChild == null && etUtil.getList().getChildCount() > 0) {
                fFocusedChild = etUtil.getList().getChildAt(0);
            }

            // A null weight leaves the row untouched, but focus still moves to the next row below.
            if (fFocusedChild instanceof LinearLayout && weight != null) {
                EinzeltierListeHolder einzeltierHolder = (EinzeltierListeHolder) fFocusedChild.getTag();
                if (einzeltierHolder != null) {
                    if (mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT) {
                        einzeltierHolder.et.setGeburtsGewicht(weight);
                    } else if (mode == EinzeltierListeUtil.MODE_GEWICHT21TAGE) {
                        einzeltierHolder.et.setGewicht21Tage(weight);
                    } else if (mode == EinzeltierListeUtil.MODE_ABSETZGEWICHT) {
                        einzeltierHolder.et.setAbsetzGewicht(weight);
                    }

                    if (weight != null) {
                        einzeltierHolder.itmGewicht.setText(formatWeight.format(weight));
                    }

                    calculateGesamtGewicht();
                }


            } else
                if (fFocusedChild == null) {
                    Toast toast = Toast.makeText(this, getString(R.string.error_kein_ferkel_ausgewaehlt), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            //view next item if available
            View fNextChild = null;
            // indexOfChild returns -1 when the row is not in the main list, for example when it
            // came from VPlus. The else branch then looks in VPlus.
            int indx = etUtil.getList().indexOfChild(fFocusedChild);
            if (indx > -1) {
                indx += 1;
                // Example: the main list has 3 rows and row 2 was weighed, so indx becomes 3,
                // which equals the count. Focus then jumps to the first VPlus child that carries
                // an EinzeltierListeHolder tag.
                if (indx < etUtil.getList().getChildCount()) {
                    fNextChild = etUtil.getList().getChildAt(indx);
                }
                else {

                    if (etUtil.getListVPlus() != null) {
                        //start with first item
                        int cntr = 0;
                        while (cntr < etUtil.getListVPlus().getChildCount()) {
                            View lChild = etUtil.getListVPlus().getChildAt(cntr);
                            // Children without an EinzeltierListeHolder tag are skipped so that
                            // the cast below gets a holder.
                            if (lChild.getTag() != null && lChild.getTag() instanceof EinzeltierListeHolder) {
                                fNextChild = lChild;
                                break;
                            }
                            cntr += 1;
                        }
                    }
                }
            }
            else if (etUtil.getListVPlus() != null) {
                // After the last VPlus row, fNextChild stays null and focus does not move.
                indx = etUtil.getListVPlus().indexOfChild(fFocusedChild);
                if (indx > -1) {
                    indx += 1;
                    if (indx < etUtil.getListVPlus().getChildCount()) {
                        fNextChild = etUtil.getListVPlus().getChildAt(indx);
                    }
                }
            }


            if (fNextChild != null) {
                // In MODE_GEBURTSGEWICHT the next row's OM field gets focus, ready for the next
                // read. The other modes go straight to the weight field.
                if (mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT) {
                    EinzeltierListeHolder holder = (EinzeltierListeHolder) fNextChild.getTag();
                    holder.itmOmLfdNr.requestFocus();
                } else {
                    EinzeltierListeHolder holder = (EinzeltierListeHolder) fNextChild.getTag();
                    holder.itmGewicht.requestFocus();
                }

            }

        } catch (Exception e) {
            // Any failure is logged and shown to the user as a dialog instead of ending the
            // activity.
            Log.e(TAG, "error in handleWeightData", e);
            DialogUtil.showDialog(this, e.getMessage());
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
    public ImageButton getReaderConnectionButton() {
        return readerConnectButton;
    }

    /**
     * In MODE_GEBURTSGEWICHT, assigns the scanned OmDTO to the focused row, or the first row, of
     * the main list. In the other modes, it finds the row that already carries this number and
     * focuses that row's weight field. A BusinessException for a duplicate is caught at the end
     * and shown as a dialog.
     */
    @Override
    public void handleOMData(OmDTO omNummer) {
        try {
            if (mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT) {

                //set om number in editable field 
                View fFocusedChild = etUtil.getList().getFocusedChild();
                if (fFocusedChild == null && etUtil.getList().getChildCount() > 0) {
                    fFocusedChild = etUtil.getList().getChildAt(0);
                }
                if (fFocusedChild != null && fFocusedChild instanceof LinearLayout && omNummer != null) {
                    final EinzeltierListeHolder finalHolder = (EinzeltierListeHolder) fFocusedChild.getTag();

                    for (SelektionDTO sel : etUtil.getEinzeltiere()) {
                        // Rows are compared by pk so that the target row itself is skipped.
                        // Re-scanning the row's own tag therefore does not count as a duplicate.
                        if (!sel.getPk().equals(finalHolder.et.getPk())) {

                            // Uses OmDTO.equals, and only on rows whose OmDTO has a non-null
                            // omnummer. Another row holding an equal OmDTO aborts the assignment.
                            if (sel.getOhrmarke() != null && sel.getOhrmarke().getOmnummer() != null && sel.getOhrmarke().equals(omNummer)) {
                                throw new BusinessException(getString(R.string.error_om_already_assigned, omNummer.getOmnummer(), sel.getSpitzenNr()));
                            }
                        }
                    }


                    if (finalHolder != null) {
                        // When the row already has a number, the user must confirm replacing it.
                        // The message shows the old and the new omnummer.
                        if (finalHolder.et.getOhrmarke() != null && finalHolder.et.getOhrmarke().getOmnummer() != null) {
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Only the positive button assigns the new OmDTO. The neutral
                                    // cancel button added below also reaches this listener, but
                                    // with a different which value, so the old number stays.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        try {
                                            finalHolder.et.setOhrmarke(omNummer);
                                            finalHolder.itmOmLfdNr.setText(omNummer.getOmnummer().toString());
                                            // The scale is asked to send only when it is connected
                                            // and automatic takeover is checked. Otherwise the
                                            // user goes on in the weight field.
                                            if (getWeightReceiver() != null && getWeightReceiver().isConnected() && autoUebernahme.isChecked()) {
                                                getWeightReceiver().sendData();
                                            } else {
                                                finalHolder.itmGewicht.requestFocus();
                                            }
                                        } catch (Exception e) {
                                            DialogUtil.showDialog(WurfgewichtActivityBayern.this, e.getMessage());
                                        }
                                    }

                                }
                            };

                            AlertDialog.Builder builder = DialogUtil.prepareDialog(this, getString(R.string.message_confirmation_om, finalHolder.et.getOhrmarke().getOmnummer(), omNummer.getOmnummer()), listener);
                            builder.setNeutralButton(getString(R.string.button_cancel), listener);
                            builder.show();
                        } else {
                            // With no number on the row yet, the OmDTO is assigned directly
                            // without confirmation.
                            finalHolder.et.setOhrmarke(omNummer);
                            finalHolder.itmOmLfdNr.setText(omNummer.getOmnummer().toString());
                            if (getWeightReceiver() != null && getWeightReceiver().isConnected() && autoUebernahme.isChecked()) {
                                getWeightReceiver().sendData();
                            } else {
                                finalHolder.itmGewicht.requestFocus();
                            }
                        }
                    }

                }


            } else {
                // Main, VPlus and VMinus are searched in that order, and each loop breaks only
                // itself. found is not checked between lists, so a matching row in a later list
                // takes focus last.
                boolean found = false;
                //select the row with this ear tag and
                // focus its weight field
                if (etUtil.getList() != null) {
                    for (int i = 0; i < etUtil.getList().getChildCount(); i++) {
                        View fChild = etUtil.getList().getChildAt(i);
                        Object tag = fChild.getTag();
                        if (tag != null && tag instanceof EinzeltierListeHolder) {
                            EinzeltierListeHolder holder = (EinzeltierListeHolder) tag;
                            if (holder.et != null && holder.et.getOhrmarke() != null && holder.et.getOhrmarke().getOmnummer() != null) {
                                // This compares omnummer values, whereas the duplicate check above
                                // compares whole OmDTO objects.
                                if (holder.et.getOhrmarke().getOmnummer().equals(omNummer.getOmnummer())
                                        && fChild.findViewById(R.id.itmGewicht) != null) {
                                    fChild.findViewById(R.id.itmGewicht).requestFocus();
                                    found = true;
                                    break;
                                }

                            }
                        }
                    }
                }


                if (etUtil.getListVPlus() != null) {
                    for (int i = 0; i < etUtil.getListVPlus().getChildCount(); i++) {
                        View fChild = etUtil.getListVPlus().getChildAt(i);
                        Object tag = fChild.getTag();
                        if (tag != null && tag instanceof EinzeltierListeHolder) {
                            EinzeltierListeHolder holder = (EinzeltierListeHolder) tag;
                            if (holder.et != null && holder.et.getOhrmarke() != null && holder.et.getOhrmarke().getOmnummer() != null) {
                                if (holder.et.getOhrmarke().getOmnummer().equals(omNummer.getOmnummer())
                                        && fChild.findViewById(R.id.itmGewicht) != null) {
                                    fChild.findViewById(R.id.itmGewicht).requestFocus();
                                    found = true;
                                    break;
                                }

                            }
                        }
                    }
                }

                if (etUtil.getListVMinus() != null) {
                    for (int i = 0; i < etUtil.getListVMinus().getChildCount(); i++) {
                        View fChild = etUtil.getListVMinus().getChildAt(i);
                        Object tag = fChild.getTag();
                        if (tag != null && tag instanceof EinzeltierListeHolder) {
                            EinzeltierListeHolder holder = (EinzeltierListeHolder) tag;
                            if (holder.et != null && holder.et.getOhrmarke() != null && holder.et.getOhrmarke().getOmnummer() != null) {
                                if (holder.et.getOhrmarke().getOmnummer().equals(omNummer.getOmnummer())
                                        && fChild.findViewById(R.id.itmGewicht) != null) {
                                    fChild.findViewById(R.id.itmGewicht).requestFocus();
                                    found = true;
                                    break;
                                }

                            }
                        }
                    }
                }

                // The toast appears only when none of the three lists has a row with this
                // omnummer.
                if (!found) {
                    Toast toast = Toast.makeText(this, getString(R.string.error_om_not_found, omNummer.getOmnummer()), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }


        } catch (Exception e) {
            Log.e(TAG, "error in handleOMData", e);
            DialogUtil.showDialog(this, e.getMessage());
        }

    }

    @Override
    public Activity getInstance() {
        return this;
    }

    @Override
    public int getScanMode() {
        // Scan mode is fixed at 1, which is also the value passed to
        // ReaderController.registerReceiver in onResume. setScanMode therefore ignores its
        // argument.
        return 1;
    }

    @Override
    public void setScanMode(int scanMode) {
    }

    /**
     * This screen does not react to the missing-weight callback or to scan start and stop.
     * getStopScanButton returns null because there is no such button here.
     */
    @Override
    public void handleNoWeightAvailable() {
    }

    @Override
    public void onScanStarted() {
    }

    @Override
    public void onScanStopped() {
    }

    @Override
    public ImageButton getStopScanButton() {
        return null;
    }


    /**
     * Takes effect on the layout only if called before onCreate, and on etUtil only if called
     * before the first onResume.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Loads the rows through etUtil, chooses the weighing date, shows it and computes the total.
     * In MODE_GEBURTSGEWICHT the date is taken from the WurfDTO on every call. The other two modes
     * keep a date already held in wiegeDatum, else take the first row that has a date of that
     * kind.
     */
    private void fillFields() {
        try {
            WurfDTO wurf = DataUtil.getCurrentWurf();
            etUtil.fillFields();

            if (mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT) {
                // A date picked in this mode but not yet assigned is replaced by
                // getWiegeDatumGeburt on the next resume.
                wiegeDatum = wurf.getWiegeDatumGeburt();
            } else if (mode == EinzeltierListeUtil.MODE_GEWICHT21TAGE) {
                if (wiegeDatum == null) {
                    //take date from first 21 weighing date
                    for (SelektionDTO s : etUtil.getEinzeltiere()) {
                        if (s.getGewicht21TageDatum() != null) {
                            wiegeDatum = s.getGewicht21TageDatum();
                            break;
                        }
                    }

                }
            } else if (mode == EinzeltierListeUtil.MODE_ABSETZGEWICHT) {
        		if (wiegeDatum == null) {
	        		//take date from first Weaning weighing date
	        		for (SelektionDTO s : etUtil.getEinzeltiere()) {
	        			if (s.getAbsetzGewichtDatum() != null) {
	        				wiegeDatum = s.getAbsetzGewichtDatum();
	        				break;
	        			}
	        		}
        		}
        	}

            // Today is the last fallback, so the date button is never left blank after this point.
            if (wiegeDatum == null) {
                wiegeDatum = new Date();
            }

            if (wiegeDatum != null) {
                btnWiegeDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(wiegeDatum));
            } else {
                btnWiegeDatum.setText(null);
            }

            calculateGesamtGewicht();

        } catch (Exception e) {
            Log.e(TAG, "error in fillFields", e);
            DialogUtil.showDialog(this, e.getMessage());
        }
    }

    /**
     * Adds the mode's weight over every row from getEinzeltiere and skips null weights. For
     * example, 1.25 and 1.40 with one empty row give 2.65. With no weights at all, the total shows
     * 0.00.
     */
    private void calculateGesamtGewicht() {
        BigDecimal totalWeight = BigDecimal.ZERO;
        for (SelektionDTO sel : etUtil.getEinzeltiere()) {
            if (mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT && sel.getGeburtsGewicht() != null) {
                totalWeight = totalWeight.add(sel.getGeburtsGewicht());

            } else if (mode == EinzeltierListeUtil.MODE_GEWICHT21TAGE && sel.getGewicht21Tage() != null) {
                totalWeight = totalWeight.add(sel.getGewicht21Tage());

            } else if (mode == EinzeltierListeUtil.MODE_ABSETZGEWICHT && sel.getAbsetzGewicht() != null) {
                totalWeight = totalWeight.add(sel.getAbsetzGewicht());
            }
        }

        DecimalFormat df = new DecimalFormat("##0.00");
        gesamtGewicht.setText(df.format(totalWeight));
    }

    /**
     * Runs checkData first, then writes the weighing date. In MODE_GEBURTSGEWICHT the date goes
     * onto the WurfDTO and onto every row, weighed or not. The other modes stamp only rows that
     * have a weight of that kind. Finally etUtil.assignDataToWurf(true) hands the rows back.
     */
    private void assignData() throws BusinessException {
        checkData();

        WurfDTO wurf = DataUtil.getCurrentWurf();
        if (mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT) {
            wurf.setWiegeDatumGeburt(wiegeDatum);
        }

        for (SelektionDTO sel : etUtil.getEinzeltiere()) {
            if (mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT) {
                sel.setGeburtsGewichtDatum(wiegeDatum);
            } else if (mode == EinzeltierListeUtil.MODE_GEWICHT21TAGE) {
                if (sel.getGewicht21Tage() != null) {
                    // Covers the case where fillFields failed before reaching its today fallback
                    // and wiegeDatum is still null.
                    if (wiegeDatum == null) {
                        throw new BusinessException(getString(R.string.error_optizucht_wiegedatum_mandatory));
                    }
                    sel.setGewicht21TageDatum(wiegeDatum);
                }
            } else if (mode == EinzeltierListeUtil.MODE_ABSETZGEWICHT) {
                if (sel.getAbsetzGewicht() != null) {
                    if (wiegeDatum == null) {
                        throw new BusinessException(getString(R.string.error_optizucht_wiegedatum_mandatory));
                    }
                    sel.setAbsetzGewichtDatum(wiegeDatum);
                  }
        	}
        }

        etUtil.assignDataToWurf(true);

    }

    /**
     * In MODE_GEBURTSGEWICHT a date is required only if at least one row has a weight. For
     * example, zero weighed rows pass without a date. Any further checks are left to
     * etUtil.checkData.
     */
    private void checkData() throws BusinessException {
        DataUtil.getCurrentWurf();

        int count = 0;
        for (SelektionDTO sel : etUtil.getEinzeltiere()) {
            if (mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT && sel.getGeburtsGewicht() != null) {
                count += 1;
            }
        }

        if (mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT && wiegeDatum == null && count > 0) {
            throw new BusinessException(getString(R.string.error_optizucht_wiegedatum_mandatory));
        }
        etUtil.checkData();
    }

    /**
     * Ignores the intent's contents and only recomputes the total from the current rows.
     */
    class WeightChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            calculateGesamtGewicht();
        }

    }

    /**
     * Dispatches on view id to cancel, OK, the date picker or the note. Any exception is logged
     * and shown as a dialog.
     */
    private class ButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            try {
                if (view.getId() == cancelButton.getId()) {
                    // Unsaved changes need confirmation before they are discarded. Discarding
                    // resets etUtil, writes the reset rows back with assignDataToWurf(false) and
                    // finishes with RESULT_CANCELED.
                    if (etUtil.checkChanged()) {

                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    try {
                                        setResult(RESULT_CANCELED);
                                        etUtil.reset();
                                        etUtil.assignDataToWurf(false);
                                        finish();
                                    } catch (Exception e) {
                                        DialogUtil.showDialog(WurfgewichtActivityBayern.this, e.getMessage());
                                    }
                                } else {
                                    //nothing to do
                                    dialog.dismiss();
                                }
                            }
                        };

                        AlertDialog.Builder builder = DialogUtil.prepareDialog(WurfgewichtActivityBayern.this, getString(R.string.message_dirty_data), dialogClickListener);
                        // Not cancelable, so the user must choose one of the two buttons.
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.button_verwerfen, dialogClickListener)
                                .setNegativeButton(getString(R.string.button_cancel), dialogClickListener);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                    } else {
                        setResult(RESULT_CANCELED);
                        etUtil.reset();
                        etUtil.assignDataToWurf(false);
                        finish();
                    }
                } else if (view.getId() == okButton.getId()) {
                    if (getCurrentFocus() != null) {
                        getCurrentFocus().clearFocus();
                    }

                    // On OK the date is stamped and the rows are handed back. This branch does not
                    // close the screen.
                    assignData();

                } else if (view.getId() == btnWiegeDatum.getId()) {

                    // The picker opens on wiegeDatum if it is set. Otherwise it uses a per-mode
                    // default: DatumAbf for MODE_GEBURTSGEWICHT, DatumAbf plus 21 days for
                    // MODE_GEWICHT21TAGE, and DatumAbs or DatumAbf plus the interval for
                    // MODE_ABSETZGEWICHT. If none applies, it opens on today. For example,
                    // DatumAbf on day 1 with 21 added opens on day 22.
                    Calendar cal = Calendar.getInstance();

                    if (wiegeDatum != null) {
                        cal.setTime(wiegeDatum);
                    } else if (mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT && DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDatumAbf() != null) {
                        cal.setTime(DataUtil.getCurrentWurf().getDatumAbf());
                    } else if (mode == EinzeltierListeUtil.MODE_GEWICHT21TAGE && DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getDatumAbf() != null) {
                        cal.setTime(DateUtil.addDays(DataUtil.getCurrentWurf().getDatumAbf(), 21));
                    } else if (mode == EinzeltierListeUtil.MODE_ABSETZGEWICHT && DataUtil.getCurrentWurf() != null) {
                        if (DataUtil.getCurrentWurf().getDatumAbs() != null) {
                            cal.setTime(DataUtil.getCurrentWurf().getDatumAbs());
                        } else if (Configuration.get("absetzIntervall") != null && DataUtil.getCurrentWurf().getDatumAbf() != null) {
                            // absetzIntervall must be a whole number. A non-numeric value throws
                            // NumberFormatException, which the catch below shows as a dialog.
                            // Without the setting, 28 days are added instead.
                            cal.setTime(DateUtil.addDays(DataUtil.getCurrentWurf().getDatumAbf(), Integer.valueOf(Configuration.get("absetzIntervall"))));
                        } else if (DataUtil.getCurrentWurf().getDatumAbf() != null) {
                            cal.setTime(DateUtil.addDays(DataUtil.getCurrentWurf().getDatumAbf(), 28));
                        }
                    }

                    // Calendar.MONTH is zero-based, as the picker expects, so no conversion is
                    // needed.
                    DatePickerDialog dialog = new DatePickerDialog(WurfgewichtActivityBayern.this, new DateListener(), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                    dialog.show();
                } else if (view.getId() == notizButton.getId()) {
                    NotizUtil.showNotiz(WurfgewichtActivityBayern.this);
                }
            } catch (Exception e) {
                Log.e(TAG, "error in onClick", e);
                DialogUtil.showDialog(WurfgewichtActivityBayern.this, e.getMessage());
            }
        }
    }

    /**
     * Checks the picked date against the litter dates. When the date is accepted, it is stored and
     * shown, and focus goes to the first row whose getAusgeschieden is null.
     */
    private class DateListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            try {
                // Only year, month and day are set, so the current time of day stays. The first
                // two modes compare that full timestamp with DatumAbf. For example, DatumAbf's own
                // day is accepted only if the current time is not earlier than DatumAbf's time.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                WurfDTO wurf = DataUtil.getCurrentWurf();
                if (mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT) {

                    // Date.compareTo returns 1 when DatumAbf is later than the picked date, and
                    // such a date is rejected.
                    if (wurf.getDatumAbf() != null && wurf.getDatumAbf().compareTo(cal.getTime()) == 1) {
                        DialogUtil.showDialog(WurfgewichtActivityBayern.this, getString(R.string.error_optizucht_wiegedatum_geburtsgewicht_kleiner_abferkeldatum));
                    } else {
                        wiegeDatum = cal.getTime();
                        btnWiegeDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(wiegeDatum));

                        //set default detection and jump there
                        int indx = 0;
                        // indx walks getEinzeltiere and is used as a child index of the main list,
                        // so the two are taken to be in the same order.
                        for (SelektionDTO s : etUtil.getEinzeltiere()) {
                            if (s.getAusgeschieden() == null) {
                                LinearLayout row = (LinearLayout) etUtil.getList().getChildAt(indx);
                                // In this mode the OM field gets focus. The other modes focus the
                                // weight field.
                                EditText focusField = (EditText) row.findViewById(R.id.itmOmLfdNr);
                                if (focusField != null) {
                                    focusField.requestFocus();
                                    break;
                                }
                            }
                            indx += 1;
                        }
                    }

                } else if (mode == EinzeltierListeUtil.MODE_GEWICHT21TAGE) {

                    if (wurf.getDatumAbf() != null && wurf.getDatumAbf().compareTo(cal.getTime()) == 1) {
                        DialogUtil.showDialog(WurfgewichtActivityBayern.this, getString(R.string.error_gewicht21_kleiner_abferkeldatum));
                    } else {
                        wiegeDatum = cal.getTime();
                        btnWiegeDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(wiegeDatum));

                        //set default detection and jump there
                        int indx = 0;
                        for (SelektionDTO s : etUtil.getEinzeltiere()) {
                            if (s.getAusgeschieden() == null) {
                                LinearLayout row = (LinearLayout) etUtil.getList().getChildAt(indx);
                                EditText focusField = (EditText) row.findViewById(R.id.itmGewicht);
                                if (focusField != null) {
                                    focusField.requestFocus();
                                    break;
                                }
                            }
                            indx += 1;
                        }

                    }
                } else if (mode == EinzeltierListeUtil.MODE_ABSETZGEWICHT) {
                    // Compares whole days through getDayStart. The date must be on or after the
                    // DatumAbf day and, checked next, on or before the DatumAbs day. For example,
                    // a date one day past DatumAbs is rejected.
                    if (wurf.getDatumAbf() != null && DateUtil.getDayStart(wurf.getDatumAbf()).compareTo(DateUtil.getDayStart(cal.getTime())) == 1) {
                        DialogUtil.showDialog(WurfgewichtActivityBayern.this, getString(R.string.error_gewicht21_kleiner_abferkeldatum));
                    } else if (wurf.getDatumAbs() != null && DateUtil.getDayStart(wurf.getDatumAbs()).compareTo(DateUtil.getDayStart(cal.getTime())) == -1) {
                        DialogUtil.showDialog(WurfgewichtActivityBayern.this, getString(R.string.error_gewicht_absetzen_groesser_absetzdatum));
                    } else {
                        wiegeDatum = cal.getTime();
                        btnWiegeDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(wiegeDatum));

                        //set default detection and jump there
                        int indx = 0;
                        for (SelektionDTO s : etUtil.getEinzeltiere()) {
                            if (s.getAusgeschieden() == null) {
                                LinearLayout row = (LinearLayout) etUtil.getList().getChildAt(indx);
                                EditText focusField = (EditText) row.findViewById(R.id.itmGewicht);
                                if (focusField != null) {
                                    focusField.requestFocus();
                                    break;
                                }
                            }
                            indx += 1;
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "error setting weightdate", e);
                DialogUtil.showDialog(WurfgewichtActivityBayern.this, e.getMessage());
            }
        }
    }

    /**
     * Watches one EditText and, after any edit, replaces that field's tag with Integer 1.
     */
    private class MyTextWatcher implements TextWatcher {
        private EditText field;

        public MyTextWatcher(EditText field) {
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // mark the field as changed
            field.setTag(Integer.valueOf(1));
        }

    }

}
