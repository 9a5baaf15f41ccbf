/*
 * Drives the entry of one sale through up to four screens in a single activity: a start page with
 * date, VAT rate, customer, transport and delivery data, a list of individual animals, a list of
 * vaccinations and a list of other charged items. Every page reads and writes one shared
 * VerkaufDTO from DataUtil.getCurrentVerkauf(). initPage swaps the layout for currentPage and
 * binds its widgets, fillFields copies the DTO into them, and the copy methods write widget values
 * back before the page changes or VerkaufUtil saves the sale. Animals are found by ear tag, second
 * tag, tattoo, PVC number or selection tag, either from an RFID read passed to handleOMData or
 * from typed input, by a background task that tries local data before the server; each found
 * animal is then edited in a reusable dialog. Removed animals, vaccinations and items stay in
 * their lists with a deleted flag, and each list adapter's filter hides them.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorrarel.spmobile.spv4.adapter.KeyValueSpinnerAdapter;
import com.dorrarel.spmobile.spv4.common.AbstammungAdapter;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.ConnectivityReceiver;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DateUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.DropDownUtil;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.KeyValue;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.OmNr2Adapter;
import com.dorrarel.spmobile.spv4.common.OmNrAdapter;
import com.dorrarel.spmobile.spv4.common.PvcNummerAdapter;
import com.dorrarel.spmobile.spv4.common.SelektionOmAdapter;
import com.dorrarel.spmobile.spv4.common.ServerStateTask;
import com.dorrarel.spmobile.spv4.common.StringUtil;
import com.dorrarel.spmobile.spv4.common.Util;
import com.dorrarel.spmobile.spv4.common.VerkaufUtil;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.BetriebKfzDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.KundeDTO;
import com.dorrarel.spmobile.spv4.dto.LieferscheinFormularDTO;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionListeDTO;
import com.dorrarel.spmobile.spv4.dto.SteuersatzDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufEinzeltierDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufImpfungDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufSonstigesDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.rfid.OMBaseActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The RFID base class hands scanned ear tags to handleOMData and asks this screen for its reader
 * and scan buttons. The IServerStateListener callbacks only swap the server LED image. The
 * activity's mutable state is currentPage, the widget fields of whichever page is built, and the
 * lookup result fields currentEinzeltier and currentDecorator; the sale data itself lives in
 * DataUtil.
 */
public class VerkaufActivity extends OMBaseActivity implements IServerStateListener {

    /**
     * Log tag, used in onStop, ButtonListener and KundenItemClickListener.
     */
    private final String TAG = VerkaufActivity.class.getSimpleName();

    private ImageView serverState;
    private ImageButton connectButton;
    private ImageButton scanButton;
    private ImageButton cancelButton;
    private ImageButton okButton;
    private ImageButton nextButton;
    private ImageButton prevButton;
    private ImageButton notizButton;

    /**
     * Page ids used by currentPage, initPage, fillFields and ButtonListener, and also accepted as
     * the "page" intent extra in onResume. Forward order is START, EINZELTIERE, IMPFUNGEN,
     * SONSTIGES; IMPFUNGEN is skipped when "verkauf_impfungen" is disabled.
     */
    public static final int PAGE_START = 0;
    public static final int PAGE_EINZELTIERE = 1;
    public static final int PAGE_IMPFUNGEN = 2;
    public static final int PAGE_SONSTIGES = 3;

    /**
     * Progress dialog shown by each einzeltierHinzufuegen variant and dismissed by
     * SelektionReaderTask.onPostExecute. Only one reference is kept, so a second lookup started
     * before the first finishes replaces it.
     */
    private Dialog progress;

    /**
     * Selects which layout initPage builds, which branch fillFields fills, what handleOMData does
     * with a scan and which branch ButtonListener takes for page-specific buttons.
     */
    private int currentPage = PAGE_START;

    private ConnectivityReceiver connectivityReceiver;

    private TextView fieldTitle;

    // startpage
    private Button datumVk;
    /**
     * Start page widgets are looked up again each time initPage builds PAGE_START, because
     * setContentView replaces the whole view tree; between visits they still point at the old
     * views.
     */
    private Spinner ust;
    private AutoCompleteTextView kundenAuswahl;
    private EditText kundenName;
    private Spinner formulare;
    private Button letzteTraenke;
    private Button letzteFuetterung;
    private Button abfahrtszeit;
    private Button fahrtdauer;
    private Spinner zahlungsart;
    private EditText verkaufsText;
    private Spinner kfzKennzeichen;
    private Spinner anhKennzeichen;
    private CheckBox selbstabholung;
    private EditText kilometer;
    private Spinner transport;
    private EditText rabattHoehe;
    private EditText anzUnkupiert;
    private Spinner lfschKategorie;
    private EditText nachricht;
    private CheckBox transfer;
    private EditText transportFirma;

    // einzeltier-page
    private AutoCompleteTextView om;
    /**
     * Einzeltier page fields are assigned only when their row is visible after
     * MobileController.displayVerkaufEinzeltier, so code that reads them checks for null first.
     */
    private EditText omLfbis;

    private ListView vkList;
    private ImageButton addButton;
    private AlertDialog dialog;

    // impfungen page
    private Spinner impfungenAuswahl;
    /**
     * Holds the chosen vaccination date in its tag as a Date, set by the date picker; the button
     * text is only the formatted display.
     */
    private Button datumImpfung;
    private ImageButton addImpfung;
    private ListView impfungen;

    // sonstiges page
    private AutoCompleteTextView bezeichnungSonstiges;
    /**
     * Price input of the other-items page; sonstigesHinzufuegen rejects an item without a price
     * here.
     */
    private EditText preisSonstiges;
    private Spinner ustSonstiges;
    private ImageButton addSonstigesButton;
    private ListView sonstigesList;

    /**
     * One watcher instance shared by every rebuild of the start page; it is attached in initPage
     * only after fillFields has restored the customer text.
     */
    private KundenTextChangeListener kundenTextChangeListener = new KundenTextChangeListener();

    /**
     * Row being edited in the item dialog. Set by editVkHandler or by SelektionReaderTask, filled
     * and stored by the dialog's OK handler, and reset to null when the dialog closes.
     */
    private VkDecorator currentDecorator;
    /**
     * Animal found by the last lookup or picked for editing; openVkDialog reads its class, age,
     * weight date and daily gain to prefill the dialog.
     */
    private SelektionDTO currentEinzeltier;

    /**
     * Switch for group entry; present only when MobileController.verkaufsGruppenErfassung() is
     * true and the layout contains it.
     */
    private Switch gruppenErfassung;

    /**
     * Money and weight display format with two decimals, using the default locale's separator; for
     * example a price of 5 becomes "5.00" and 12.5 becomes "12.50".
     */
    private NumberFormat format = new DecimalFormat("##0.00");
    /**
     * One-decimal format used only for the estimated weight, so 111.00 is shown as "111.0".
     */
    private NumberFormat gewichtFormat = new DecimalFormat("##0.0");

    private MediaPlayer mp1;

    /**
     * Single click handler for the navigation buttons and every page-specific button; it tells
     * them apart by view id.
     */
    private ButtonListener buttonListener;

    /**
     * Alternative animal identifiers on the Einzeltier page. Picking a suggestion in any one of
     * them clears the others, so einzeltierHinzufuegenAction, which checks them in a fixed order,
     * uses the one just chosen.
     */
    private AutoCompleteTextView om2;
    private AutoCompleteTextView taetNr;
    private AutoCompleteTextView pvcNummer;
    private AutoCompleteTextView selOm;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the first layout and the navigation buttons; the page content itself is built
        // later, in onResume, by initPage.
        super.onCreate(savedInstanceState);

        // Replaces the standard action bar content with a custom layout.
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.action_bar_default);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_verkauf);

        // Must exist before initPage runs, because initPage registers this listener on the page
        // buttons.
        buttonListener = new ButtonListener();

        cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(buttonListener);
        okButton = findViewById(R.id.okButton);
        okButton.setOnClickListener(buttonListener);
        nextButton = findViewById(R.id.nextButton);
        nextButton.setOnClickListener(buttonListener);
        nextButton.setVisibility(View.VISIBLE);
        prevButton = findViewById(R.id.backButton);
        prevButton.setOnClickListener(buttonListener);
        prevButton.setVisibility(View.INVISIBLE);
        notizButton = findViewById(R.id.noteButton);
        notizButton.setOnClickListener(buttonListener);
        connectButton = findViewById(R.id.connectButton);
        scanButton = findViewById(R.id.scanButton);

        fieldTitle = findViewById(R.id.fieldTitle);
        fieldTitle.setText(R.string.title_verkauf);

        serverState = findViewById(R.id.serverState);

        // Created with this activity as callback target; it is registered in onResume and
        // unregistered in onStop.
        connectivityReceiver = new ConnectivityReceiver(this);

        mp1 = MediaPlayer.create(getBaseContext(), R.raw.beep_om);

        if (-1 == MobileController.getInstance().getPvcNummer() && pvcNummer != null) {
            pvcNummer.setVisibility(View.GONE);
            pvcNummer = null;
            findViewById(R.id.labelPvcNummer).setVisibility(View.GONE);
        }
        if (-1 == MobileController.getInstance().getSelektionsOhrmarke() && selOm != null) {
            selOm.setVisibility(View.GONE);
            selOm = null;
            findViewById(R.id.labelSelOm).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning from another activity such as the group overview
        // rebuilds the page named in the intent, or the start page, not the page that was open
        // before.
        try {
            // the page to show may be passed in the intent
            if (-1 != getIntent().getIntExtra("page", -1)) {
                // A "page" extra of -1 or a missing extra both mean the start page.
                currentPage = getIntent().getIntExtra("page", -1);
            } else {
                currentPage = PAGE_START;
            }

            initPage();

            // The overload with a flags argument exists only from API 26 (Android O); older
            // versions use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"), Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
            }
            // Starts a server check with the base context each time the screen resumes.
            new ServerStateTask().execute(getBaseContext());
        } catch (BusinessException e) {
            // If initPage throws, the receiver registration above is skipped, which is why onStop
            // tolerates an unregistered receiver.
            DialogUtil.showDialog(this, e.getMessage());
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering fails with IllegalArgumentException when onResume did not reach
        // registerReceiver; that case is only logged.
        try {
            unregisterReceiver(this.connectivityReceiver);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "receiver was not registered");
        }
        Log.d(TAG, "onstop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Green LED while the server is reachable; the receiver registered in onResume delivers these
     * callbacks.
     */
    @Override
    public void serverGoneOnline() {
        serverState.setImageResource(R.drawable.ledgreen);
    }

    @Override
    public void serverGoneOffline() {
        serverState.setImageResource(R.drawable.ledred);
    }

    /**
     * Supplies the reader-connection button to the RFID base class.
     */
    @Override
    public ImageButton getReaderConnectionButton() {
        return connectButton;
    }

    @Override
    public ImageButton getScanButton() {
        return scanButton;
    }

    /**
     * Rebuilds the whole screen for currentPage: sets the page layout, binds its widgets and
     * listeners, sets which of the shared next and back buttons are visible, then calls
     * fillFields. Calling it again for the same page discards the old views and any unsaved widget
     * input that was not copied into the sale first.
     */
    private void initPage() throws BusinessException {

        // Start page: sale header data such as date, VAT, customer, form, transport times,
        // vehicles and payment.
        if (currentPage == PAGE_START) {
            setContentView(R.layout.activity_verkauf);

            datumVk = findViewById(R.id.datumVk);
            datumVk.setOnClickListener(buttonListener);

            ust = findViewById(R.id.ustVk);

            kundenAuswahl = findViewById(R.id.kundenAuswahl);
            // Suggestions start after the first typed character.
            kundenAuswahl.setThreshold(1);
            kundenAuswahl.setOnItemClickListener(new KundenItemClickListener());
            kundenAuswahl.setSelectAllOnFocus(true);

            kundenName = findViewById(R.id.kundeNameVk);

            letzteTraenke = findViewById(R.id.vkLetzteTraenke);
            letzteTraenke.setOnClickListener(buttonListener);
            letzteFuetterung = findViewById(R.id.vkLetzteFuetterung);
            letzteFuetterung.setOnClickListener(buttonListener);
            abfahrtszeit = findViewById(R.id.vkAbfahrtszeit);
            abfahrtszeit.setOnClickListener(buttonListener);
            fahrtdauer = findViewById(R.id.vkFahrtdauer);
            fahrtdauer.setOnClickListener(buttonListener);

            zahlungsart = findViewById(R.id.vkZahlungsart);
            // Writes the selected position straight into the sale's Zahlungsart.
            zahlungsart.setOnItemSelectedListener(new ZahlungsartItemClickListener());

            verkaufsText = findViewById(R.id.vkText);

            prevButton.setVisibility(View.INVISIBLE);

            kfzKennzeichen = findViewById(R.id.kfzKennzeichen);
            anhKennzeichen = findViewById(R.id.anhKennzeichen);
            selbstabholung = findViewById(R.id.vkSelbstabholung);
            // Checking Selbstabholung resets both plate spinners to position 0, the empty entry
            // added in fillFields, and disables them, so copyStartpageValuesToObject then stores
            // null for both plates. The listener exists before fillFields runs, so restoring a
            // stored Selbstabholung of 1 has the same effect.
            selbstabholung.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        kfzKennzeichen.setSelection(0);
                        kfzKennzeichen.setEnabled(false);
                        anhKennzeichen.setSelection(0);
                        anhKennzeichen.setEnabled(false);
                    } else {
                        kfzKennzeichen.setEnabled(true);
                        anhKennzeichen.setEnabled(true);
                    }
                }
            });

            kilometer = findViewById(R.id.vkKilometer);

            transport = findViewById(R.id.vkTransport);
            transport.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 3 of the transport spinner shows the transport company row;
                    // copyStartpageValuesToObject requires a company name for that same position.
                    if (position == 3) {
                        findViewById(R.id.rowVkTransportFirma).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.rowVkTransportFirma).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            rabattHoehe = findViewById(R.id.vkRabattHoehe);

            anzUnkupiert = findViewById(R.id.vkUnkupiert);

            lfschKategorie = findViewById(R.id.lfschKategorie);

            transfer = findViewById(R.id.transfer);

            transportFirma = findViewById(R.id.vkTransportfirma);

            nachricht = findViewById(R.id.vkNachricht);

            // Runs while the customer watcher is not yet attached, so setting the stored
            // customer's name into kundenAuswahl does not clear the customer id.
            fillFields();

            // From here on any edit of the customer text clears the chosen customer until a
            // suggestion is picked again.
            kundenAuswahl.addTextChangedListener(kundenTextChangeListener);

        } else if (currentPage == PAGE_EINZELTIERE) {
            // Individual animal page: lookup fields, the list of sold animals and the add button.
            setContentView(R.layout.activity_verkauf_einzeltiere);

            // Runs before the visibility checks below, which read each row's visibility to decide
            // which lookup fields to bind.
            MobileController.getInstance().displayVerkaufEinzeltier(this, DataUtil.getCurrentVerkauf());

            // The LFBIS field is used by einzeltierHinzufuegenAction as the first part of the
            // OmDTO for a typed ear tag.
            if (findViewById(R.id.rowLfbis).getVisibility() == View.VISIBLE) {
                omLfbis = findViewById(R.id.lfbisOmVk);
            }

            if (findViewById(R.id.rowOM).getVisibility() == View.VISIBLE) {
                om = findViewById(R.id.vkOm);
                // Picking an ear tag suggestion writes its number into the field and clears every
                // other identifier field, so only this identifier is used when the add button is
                // pressed.
                om.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        OmNrAdapter adapter = (OmNrAdapter) parent.getAdapter();
                        om.setText(adapter.getData().get(position).getOhrmarke().getOmnummer().toString());

                        if (VerkaufActivity.this.om2 != null) {
                            VerkaufActivity.this.om2.setText(null);
                        }
                        if (VerkaufActivity.this.taetNr != null) {
                            VerkaufActivity.this.taetNr.setText(null);
                        }
                        if (VerkaufActivity.this.pvcNummer != null) {
                            VerkaufActivity.this.pvcNummer.setText(null);
                        }
                        if (VerkaufActivity.this.selOm != null) {
                            VerkaufActivity.this.selOm.setText(null);
                        }
                    }
                });

                // Each identifier adapter starts over an empty SelektionListeDTO.
                SelektionListeDTO selektionListeDTO = new SelektionListeDTO();
                om.setAdapter(new OmNrAdapter(this, selektionListeDTO));

            }

            // Second ear tag field; its suggestion click fills the second tag number and clears
            // the other identifiers.
            if (findViewById(R.id.rowOM2).getVisibility() == View.VISIBLE) {
                om2 = findViewById(R.id.vkOm2);
                om2.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        OmNr2Adapter adapter = (OmNr2Adapter) parent.getAdapter();
                        om2.setText(adapter.getData().get(position).getOmLfdnr2().toString());

                        if (VerkaufActivity.this.om != null) {
                            VerkaufActivity.this.om.setText(null);
                        }
                        if (VerkaufActivity.this.taetNr != null) {
                            VerkaufActivity.this.taetNr.setText(null);
                        }
                        if (VerkaufActivity.this.pvcNummer != null) {
                            VerkaufActivity.this.pvcNummer.setText(null);
                        }
                        if (VerkaufActivity.this.selOm != null) {
                            VerkaufActivity.this.selOm.setText(null);
                        }
                    }

                });

                SelektionListeDTO selektionListeDTO = new SelektionListeDTO();
                om2.setAdapter(new OmNr2Adapter(this, selektionListeDTO));
            }

            // Tattoo number field; picking a suggestion takes the tattoo number from the
            // AbstammungAdapter data.
            if (findViewById(R.id.rowTaetowierNr).getVisibility() == View.VISIBLE) {
                taetNr = findViewById(R.id.vkTaetnr);
                taetNr.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        AbstammungAdapter adapter = (AbstammungAdapter) parent.getAdapter();
                        taetNr.setText(adapter.getData().get(position).getTaetowierNr());

                        if (VerkaufActivity.this.om != null) {
                            VerkaufActivity.this.om.setText(null);
                        }
                        if (VerkaufActivity.this.om2 != null) {
                            VerkaufActivity.this.om2.setText(null);
                        }
                        if (VerkaufActivity.this.pvcNummer != null) {
                            VerkaufActivity.this.pvcNummer.setText(null);
                        }
                        if (VerkaufActivity.this.selOm != null) {
                            VerkaufActivity.this.selOm.setText(null);
                        }
                    }
                });

                SelektionListeDTO selektionListeDTO = new SelektionListeDTO();
                taetNr.setAdapter(new AbstammungAdapter(this, selektionListeDTO));

            }

            // PVC number field; einzeltierHinzufuegenAction converts its text with
            // NumberUtil.getInteger.
            if (findViewById(R.id.rowPvcNummer).getVisibility() == View.VISIBLE) {
                pvcNummer = findViewById(R.id.pvcNummer);
                pvcNummer.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        PvcNummerAdapter adapter = (PvcNummerAdapter) parent.getAdapter();
                        pvcNummer.setText(adapter.getData().get(position).getPvcNummer().toString());

                        if (VerkaufActivity.this.om != null) {
                            VerkaufActivity.this.om.setText(null);
                        }
                        if (VerkaufActivity.this.om2 != null) {
                            VerkaufActivity.this.om2.setText(null);
                        }
                        if (VerkaufActivity.this.taetNr != null) {
                            VerkaufActivity.this.taetNr.setText(null);
                        }
                        if (VerkaufActivity.this.selOm != null) {
                            VerkaufActivity.this.selOm.setText(null);
                        }
                    }
                });

                SelektionListeDTO selektionListeDTO = new SelektionListeDTO();
                pvcNummer.setAdapter(new PvcNummerAdapter(this, selektionListeDTO));

            }

            // Selection ear tag field, the last one einzeltierHinzufuegenAction checks.
            if (findViewById(R.id.rowSelOM).getVisibility() == View.VISIBLE) {
                selOm = findViewById(R.id.vkSelOm);
                selOm.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SelektionOmAdapter adapter = (SelektionOmAdapter) parent.getAdapter();
                        selOm.setText(adapter.getData().get(position).getSelektionsOhrmarke().toString());

                        if (VerkaufActivity.this.om != null) {
                            VerkaufActivity.this.om.setText(null);
                        }
                        if (VerkaufActivity.this.om2 != null) {
                            VerkaufActivity.this.om2.setText(null);
                        }
                        if (VerkaufActivity.this.taetNr != null) {
                            VerkaufActivity.this.taetNr.setText(null);
                        }
                        if (VerkaufActivity.this.pvcNummer != null) {
                            VerkaufActivity.this.pvcNummer.setText(null);
                        }
                    }

                });

                SelektionListeDTO selektionListeDTO = new SelektionListeDTO();
                selOm.setAdapter(new SelektionOmAdapter(this, selektionListeDTO));
            }

            // Group entry is offered only when the controller enables it; otherwise the whole
            // panel is hidden and animals can only be added one by one.
            if (MobileController.getInstance().verkaufsGruppenErfassung()) {
                gruppenErfassung = findViewById(R.id.gruppenErfassung);
                if (gruppenErfassung != null) {
                    // Switching on marks the sale for group entry and opens the group overview;
                    // switching off does nothing.
                    gruppenErfassung.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                DataUtil.getCurrentVerkauf().setGruppenErfassung(true);
                                openGruppenErfassung();
                            }
                        }
                    });
                }

            } else {
                // updateVkList later shows this panel only while the animal list is empty, and
                // only when group entry is enabled.
                findViewById(R.id.gruppenErfassungPanel).setVisibility(View.GONE);
            }

            // The add button goes through ButtonListener to einzeltierHinzufuegenAction.
            addButton = findViewById(R.id.addTierVkButton);
            addButton.setOnClickListener(buttonListener);

            // Lets the edit and delete buttons inside each row take focus and clicks.
            vkList = findViewById(R.id.vkList);
            vkList.setItemsCanFocus(true);

            prevButton.setVisibility(View.VISIBLE);

            // The next button is shown only if a later page, vaccinations or other items, is
            // enabled.
            if (Configuration.getEnabled("verkauf_sonstiges")
                    || Configuration.getEnabled("verkauf_impfungen")) {
                nextButton.setVisibility(View.VISIBLE);
            } else {
                nextButton.setVisibility(View.INVISIBLE);
            }

            // Fills the LFBIS default and builds the animal list before the ear tag field gets
            // focus.
            fillFields();

            // Focuses the ear tag field and opens the keyboard for the next entry.
            om.requestFocus();
            Util.showKeyboard(VerkaufActivity.this, om);

        } else if (currentPage == PAGE_IMPFUNGEN) {
            // Vaccination page: a date, a vaccination choice, an add button and the list of added
            // vaccinations.
            setContentView(R.layout.activity_verkauf_impfungen);

            // Other items is the only page after vaccinations, so next is shown only when it is
            // enabled.
            if (Configuration.getEnabled("verkauf_sonstiges")) {
                nextButton.setVisibility(View.VISIBLE);
            } else {
                nextButton.setVisibility(View.INVISIBLE);
            }
            prevButton.setVisibility(View.VISIBLE);

            datumImpfung = findViewById(R.id.datum);
            // Opens a date picker starting at today; the picked date is stored in the button tag,
            // not in the sale, until addImpfung is pressed.
            datumImpfung.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    final Calendar c = Calendar.getInstance();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(VerkaufActivity.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    // DatePicker months are zero-based like Calendar.MONTH, so
                                    // monthOfYear can be passed through unchanged.
                                    Calendar c = Calendar.getInstance();
                                    c.set(Calendar.YEAR, year);
                                    c.set(Calendar.MONTH, monthOfYear);
                                    c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                    // HOUR 0 together with AM_PM AM yields midnight, so every
                                    // vaccination date carries 00:00:00.000 of the picked day.
                                    c.set(Calendar.HOUR, 0);
                                    c.set(Calendar.MINUTE, 0);
                                    c.set(Calendar.SECOND, 0);
                                    c.set(Calendar.MILLISECOND, 0);
                                    c.set(Calendar.AM_PM, Calendar.AM);
                                    datumImpfung.setTag(c.getTime());
                                    datumImpfung.setText(
                                            android.text.format.DateFormat.getDateFormat(getApplicationContext())
                                                    .format(c.getTime()));
                                }
                            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.show();
                }
            });


            // The vaccination choices are Kommentar entries of type 12.
            impfungenAuswahl = findViewById(R.id.impfungAuswahl);
            List<Integer> typen = new ArrayList<Integer>();
            typen.add(12);
            List<KommentarDTO> kommentare = DataUtil.loadKommentare(typen, null);
            // An empty KommentarDTO at position 0 stands for no choice; the add handler requires a
            // position above 0.
            kommentare.add(0, new KommentarDTO());
            DropDownUtil.setAdapter(this, impfungenAuswahl, kommentare);

            addImpfung = findViewById(R.id.addImpfung);
            addImpfung.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adds nothing, and shows no message, unless both a date and a vaccination are
                    // chosen.
                    if (datumImpfung.getTag() != null
                            && VerkaufActivity.this.impfungenAuswahl.getSelectedItemPosition() > 0) {
                        VerkaufImpfungDTO impfungDTO = new VerkaufImpfungDTO();
                        impfungDTO.setDatum((Date) datumImpfung.getTag());
                        impfungDTO.setImpfungId(
                                ((KommentarDTO) VerkaufActivity.this.impfungenAuswahl.getSelectedItem()).getId());
                        // The vaccination list is created on first use, so a sale without
                        // vaccinations keeps a null list.
                        if (DataUtil.getCurrentVerkauf().getImpfungen() == null) {
                            DataUtil.getCurrentVerkauf().setImpfungen(new ArrayList<VerkaufImpfungDTO>());
                        }
                        DataUtil.getCurrentVerkauf().getImpfungen().add(impfungDTO);

                        // Clears the inputs, including the date tag that the check above reads, so
                        // the next entry starts empty.
                        datumImpfung.setText(null);
                        datumImpfung.setTag(null);
                        VerkaufActivity.this.impfungenAuswahl.setSelection(0);

                        updateImpfungenList();
                    }
                }
            });

            // updateImpfungenList creates the adapter only once a vaccination list exists.
            impfungen = findViewById(R.id.impfungenList);

            updateImpfungenList();

        } else if (currentPage == PAGE_SONSTIGES) {
            // Other items page: free text description, price, VAT rate and the item list.
            setContentView(R.layout.activity_verkauf_sonstiges);

            // This is the last page, so only back is offered.
            nextButton.setVisibility(View.INVISIBLE);
            prevButton.setVisibility(View.VISIBLE);

            // Suggestions appear after one character; any other text can also be typed.
            bezeichnungSonstiges = findViewById(R.id.vkSonstigesAuswahl);
            bezeichnungSonstiges.setThreshold(1);

            preisSonstiges = findViewById(R.id.vkPreisSonstiges);
            // Signed decimal input allows negative amounts and cents.
            preisSonstiges.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                    | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            // Filled by fillUst with the rates valid on the sale date and preselected with the
            // standard rate.
            ustSonstiges = findViewById(R.id.ustVkSonstiges);

            // Routed through ButtonListener to sonstigesHinzufuegen.
            addSonstigesButton = findViewById(R.id.addVkSonstigesButton);
            addSonstigesButton.setOnClickListener(buttonListener);

            sonstigesList = findViewById(R.id.vkSonstigesList);

            // Fills the suggestions, VAT rates and item list before the description field gets
            // focus.
            fillFields();

            bezeichnungSonstiges.requestFocus();
            Util.showKeyboard(VerkaufActivity.this, bezeichnungSonstiges);
        }

    }

    /**
     * Copies the current sale into the widgets of currentPage. If no sale exists yet, it first
     * creates one with the configured default payment type, so every later call on this screen
     * finds a sale. Most start page values are written only when their row is visible.
     */
    private void fillFields() throws BusinessException {

        // First visit of a new sale: the payment type default is read from configuration key
        // "zahlungsart".
        if (DataUtil.getCurrentVerkauf() == null) {
            DataUtil.setCurrentVerkauf(new VerkaufDTO());
            DataUtil.getCurrentVerkauf()
                    .setZahlungsart(NumberUtil.getInteger(this, Configuration.get("zahlungsart")));
        }

        // Start page values; each block checks its row first because rows hidden by configuration
        // have no value to show.
        if (currentPage == PAGE_START) {
            if (findViewById(R.id.rowVkKategorie).getVisibility() == View.VISIBLE) {
                List<KeyValue<Integer, String>> kategories = new ArrayList<KeyValue<Integer, String>>();

                // Position 0 holds key -1 as a placeholder; copyStartpageValuesToObject treats
                // position 0 as no type.
                kategories.add(new KeyValue<Integer, String>(-1, getString(R.string.label_select_item)));

                kategories.add(new KeyValue<Integer, String>(VerkaufDTO.VKTYPE_ZUCHTLAEUFER,
                        getString(R.string.label_zuchtlaeufer)));
                kategories.add(new KeyValue<Integer, String>(VerkaufDTO.VKTYPE_JS, getString(R.string.label_jungsauen)));
                kategories.add(new KeyValue<Integer, String>(VerkaufDTO.VKTYPE_JUNGEBER, getString(R.string.label_jungeber)));
                kategories
                        .add(new KeyValue<Integer, String>(VerkaufDTO.VKTYPE_MASTSCHWEINE, getString(R.string.label_schlachttiere)));

                DropDownUtil.setAdapter(this, lfschKategorie, kategories);

                // The lookup builds a KeyValue with an empty label, so finding the stored type
                // depends on how KeyValue.equals compares entries.
                if (DataUtil.getCurrentVerkauf().getVkType() != null) {
                    lfschKategorie.setSelection(
                            kategories.indexOf(new KeyValue<Integer, String>(DataUtil.getCurrentVerkauf().getVkType(), "")));
                } else {
                    lfschKategorie.setSelection(0);
                }
                // Category changes go to a listener supplied by the controller.
                lfschKategorie.setOnItemSelectedListener(MobileController.getInstance().getLieferscheinKategorieListener());
            }

            // Called before the row checks below, which read each row's visibility.
            MobileController.getInstance().displayVerkauf(this, DataUtil.getCurrentVerkauf());

            // A new sale gets today's date including the current time of day, unlike DateListener,
            // which stores midnight. Storing it here lets fillUst below choose the tax rates valid
            // today.
            if (DataUtil.getCurrentVerkauf().getDatum() == null) {
                Calendar c = Calendar.getInstance();
                datumVk.setText(android.text.format.DateFormat.getDateFormat(getApplicationContext()).format(c.getTime()));
                DataUtil.getCurrentVerkauf().setDatum(c.getTime());
            } else {
                datumVk.setText(android.text.format.DateFormat.getDateFormat(getApplicationContext())
                        .format(DataUtil.getCurrentVerkauf().getDatum()));
            }

            // Shows the rates valid on the sale date and reselects the sale's stored rate, or the
            // standard rate when none is stored.
            fillUst(ust, DataUtil.getCurrentVerkauf().getUst());

            // Customer suggestions come from the controller.
            kundenAuswahl.setAdapter(MobileController.getInstance().getVkKundenAdapter(this));
            // Restores the chosen customer's name and address block; this happens before the text
            // watcher is attached.
            if (DataUtil.getCurrentVerkauf().getKundeId() != null) {
                KundeDTO kundeDTO = DataUtil.getKunde(DataUtil.getCurrentVerkauf().getKundeId());
                kundenAuswahl.setText(kundeDTO.getName());

                fillKundenName(kundeDTO);
            }

            // Form choice: position 0 is "-- nicht ausgewählt --" with key 0, and each form
            // follows at its list index plus one.
            if (findViewById(R.id.rowVkFormular).getVisibility() == View.VISIBLE) {
                List<LieferscheinFormularDTO> formularList = DataUtil.getLieferscheinFormulare();

                List data = new ArrayList<KeyValue<?, String>>();
                data.add(new KeyValue<Integer, String>(Integer.valueOf(0), "-- nicht ausgewählt --"));
                // idx counts forms from 1 to match spinner positions. For example, a stored
                // formularId equal to the second form's id gives rowSelected 2; with no match the
                // spinner stays on position 0.
                int idx = 0;
                int rowSelected = 0;
                for (LieferscheinFormularDTO dto : formularList) {
                    idx++;

                    if (DataUtil.getCurrentVerkauf().getFormularId() != null
                            && DataUtil.getCurrentVerkauf().getFormularId().equals(dto.getId())) {
                        rowSelected = idx;
                    }

                    data.add(new KeyValue<Long, String>(dto.getId(), dto.getBezeichnung()));
                }

                formulare = findViewById(R.id.formulare);
                formulare.setAdapter(new KeyValueSpinnerAdapter(this, data));
                // The next button rejects position 0, so a form must be picked whenever this row
                // is shown.
                formulare.setSelection(rowSelected);

            }

            // Each of the four time fields is shown in the device's time format, or left empty
            // when the sale has no value.
            if (findViewById(R.id.rowVkLetzteTraenke).getVisibility() == View.VISIBLE) {
                if (DataUtil.getCurrentVerkauf().getLetzteTraenke() != null) {
                    letzteTraenke.setText(android.text.format.DateFormat.getTimeFormat(VerkaufActivity.this)
                            .format(DataUtil.getCurrentVerkauf().getLetzteTraenke()));
                } else {
                    letzteTraenke.setText(null);
                }
            }
            if (findViewById(R.id.rowVkLetzteFuetterung).getVisibility() == View.VISIBLE) {
                if (DataUtil.getCurrentVerkauf().getLetzteFuetterung() != null) {
                    letzteFuetterung.setText(android.text.format.DateFormat.getTimeFormat(VerkaufActivity.this)
                            .format(DataUtil.getCurrentVerkauf().getLetzteFuetterung()));
                } else {
                    letzteFuetterung.setText(null);
                }
            }
            if (findViewById(R.id.rowVkAbfahrtszeit).getVisibility() == View.VISIBLE) {
                if (DataUtil.getCurrentVerkauf().getAbfahrtszeit() != null) {
                    abfahrtszeit.setText(android.text.format.DateFormat.getTimeFormat(VerkaufActivity.this)
                            .format(DataUtil.getCurrentVerkauf().getAbfahrtszeit()));
                } else {
                    abfahrtszeit.setText(null);
                }
            }
            if (findViewById(R.id.rowVkFahrtdauer).getVisibility() == View.VISIBLE) {
                if (DataUtil.getCurrentVerkauf().getFahrtdauer() != null) {
                    fahrtdauer.setText(android.text.format.DateFormat.getTimeFormat(VerkaufActivity.this)
                            .format(DataUtil.getCurrentVerkauf().getFahrtdauer()));
                } else {
                    fahrtdauer.setText(null);
                }
            }

            // One list feeds both plate spinners; the empty BetriebKfzDTO at position 0 means no
            // plate.
            List<BetriebKfzDTO> kfzList = DataUtil.getKfzKennzeichen();
            kfzList.add(0, new BetriebKfzDTO("", ""));

            if (findViewById(R.id.rowVkKfzkenneichen).getVisibility() == View.VISIBLE) {
                DropDownUtil.setAdapter(this, kfzKennzeichen, kfzList);

                // Finds the stored plate by comparing Kennzeichen strings; without a match the
                // selection stays at position 0.
                if (DataUtil.getCurrentVerkauf().getKennzeichenKfz() != null) {
                    int idx = 0;
                    for (BetriebKfzDTO dto : kfzList) {
                        if (dto.getKennzeichen().equals(DataUtil.getCurrentVerkauf().getKennzeichenKfz())) {
                            kfzKennzeichen.setSelection(idx);
                            break;
                        }
                        idx++;
                    }
                }
            }
            // The trailer plate uses the same list and the same matching rule as the vehicle
            // plate.
            if (findViewById(R.id.rowVkAnhKennzeichen).getVisibility() == View.VISIBLE) {
                DropDownUtil.setAdapter(this, anhKennzeichen, kfzList);

                if (DataUtil.getCurrentVerkauf().getKennzeichenAnhaenger() != null) {
                    int idx = 0;
                    for (BetriebKfzDTO dto : kfzList) {
                        if (dto.getKennzeichen().equals(DataUtil.getCurrentVerkauf().getKennzeichenAnhaenger())) {
                            anhKennzeichen.setSelection(idx);
                            break;
                        }
                        idx++;
                    }
                }
            }
            // Selbstabholung is stored as 1 or 0; null counts as unchecked.
            if (findViewById(R.id.rowVkSelbstabholung).getVisibility() == View.VISIBLE) {
                if (DataUtil.getCurrentVerkauf().getSelbstabholung() != null
                        && DataUtil.getCurrentVerkauf().getSelbstabholung().equals(1)) {
                    selbstabholung.setChecked(true);
                } else {
                    selbstabholung.setChecked(false);
                }
            }
            if (findViewById(R.id.rowVkZahlungsart).getVisibility() == View.VISIBLE) {
                // Payment types by position: 0 Bar, 1 Überweisung, 2 Abbucher.
                // ZahlungsartItemClickListener stores the position, and the stored value is used
                // as the position here.
                String[] data = {"Bar", "Überweisung", "Abbucher"};
                DropDownUtil.setAdapter(this, zahlungsart, data);
                if (DataUtil.getCurrentVerkauf().getZahlungsart() != null) {
                    zahlungsart.setSelection(DataUtil.getCurrentVerkauf().getZahlungsart());
                }
            }
            if (findViewById(R.id.rowVkKilometer).getVisibility() == View.VISIBLE) {
                if (DataUtil.getCurrentVerkauf().getKilometer() != null) {
                    kilometer.setText(DataUtil.getCurrentVerkauf().getKilometer().toString());
                } else {
                    kilometer.setText(null);
                }
            }
            // The transport type is stored as its spinner position, and null selects position 0.
            if (findViewById(R.id.rowVkTransport).getVisibility() == View.VISIBLE) {
                if (DataUtil.getCurrentVerkauf().getTransport() != null) {
                    transport.setSelection(DataUtil.getCurrentVerkauf().getTransport());
                } else {
                    transport.setSelection(0);
                }
            }
            // The discount is shown with two decimals, as in the other price fields.
            if (findViewById(R.id.rowVkRabatt).getVisibility() == View.VISIBLE) {
                if (DataUtil.getCurrentVerkauf().getRabattHoehe() != null) {
                    rabattHoehe.setText(this.format.format(DataUtil.getCurrentVerkauf().getRabattHoehe()));
                } else {
                    rabattHoehe.setText(null);
                }
            }
            // Count of undocked animals, shown as a plain integer.
            if (findViewById(R.id.rowVkUnkopiert).getVisibility() == View.VISIBLE) {
                if (DataUtil.getCurrentVerkauf().getAnzahlLangschwanz() != null) {
                    anzUnkupiert.setText(DataUtil.getCurrentVerkauf().getAnzahlLangschwanz().toString());
                } else {
                    anzUnkupiert.setText(null);
                }
            }
            if (findViewById(R.id.rowVkTransfer).getVisibility() == View.VISIBLE) {
                if (DataUtil.getCurrentVerkauf().getTransfer()) {
                    this.transfer.setChecked(true);
                } else {
                    this.transfer.setChecked(false);
                }
            }
            if (findViewById(R.id.rowVkTransportFirma).getVisibility() == View.VISIBLE) {
                if (DataUtil.getCurrentVerkauf().getTransportFirma() != null) {
                    transportFirma.setText(DataUtil.getCurrentVerkauf().getTransportFirma());
                } else {
                    transportFirma.setText(null);
                }
            }
            if (findViewById(R.id.rowVkNachricht).getVisibility() == View.VISIBLE) {
                if (DataUtil.getCurrentVerkauf().getNachricht() != null) {
                    nachricht.setText(DataUtil.getCurrentVerkauf().getNachricht());
                } else {
                    nachricht.setText(null);
                }
            }
            if (findViewById(R.id.rowVkText).getVisibility() == View.VISIBLE) {
                if (findViewById(R.id.rowVkText).getVisibility() == View.VISIBLE) {
                    verkaufsText.setText(DataUtil.getCurrentVerkauf().getVerkaufsText());
                }
            }

        } else if (currentPage == PAGE_EINZELTIERE) {

            // The LFBIS number defaults to the configured "lfbisnummer" whenever the field is
            // empty.
            if (this.omLfbis != null && StringUtil.convertEmptyToNull(this.omLfbis.getText().toString()) == null) {
                this.omLfbis.setText((CharSequence) Configuration.getConfig().get("lfbisnummer"));
            }

            // Builds or refreshes the visible animal list from the sale.
            updateVkList();

        } else if (currentPage == PAGE_SONSTIGES) {
            // Fixed suggestions for item descriptions; typed text outside this list is also
            // accepted.
            String[] data = {"Transport", "Impfpauschale", "Rotlauf/Parvo Impfung", "Rhinitis Atrophicans-Impfung",
                    "Sauen - Belegen", "Trächtigkeit", "PRRS-plus Zuschlag", "PRRS-plus Zuschlag", "Reklamation"};
            // Plain string adapter for the one-line dropdown rows.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,
                    data);

            bezeichnungSonstiges.setAdapter(adapter);

            // Passing null preselects the standard rate for each new item.
            fillUst(ustSonstiges, null);

            // Shows existing items; nothing is shown while the sale has no item list yet.
            updateSonstigesList();
        }

    }

    /**
     * Fills a VAT spinner with the rates valid on the sale date, or today when the sale has no
     * date, and selects the given rate or else the rate flagged as standard. For example, rates 7
     * and 19 with 19 flagged and selected null select 19. An existing adapter is refilled rather
     * than replaced, which lets DateListener refresh the list after a date change.
     */
    private void fillUst(Spinner ust, BigDecimal selected) {
        List<BigDecimal> ustValues = new ArrayList<BigDecimal>();

        List<SteuersatzDTO> steuersaetze;
        // Rates depend on the date, so changing the sale date can change the available choices.
        if (DataUtil.getCurrentVerkauf().getDatum() != null) {
            steuersaetze = DataUtil.loadSteuersaetze(DataUtil.getCurrentVerkauf().getDatum());
        } else {
            steuersaetze = DataUtil.loadSteuersaetze(new Date());
        }
        BigDecimal standardProzent = null;
        // If several rates are flagged as standard, the last one in load order is used.
        for (SteuersatzDTO item : steuersaetze) {
            ustValues.add(item.getProzent());
            // Standard is flagged by the integer value 1.
            if (item.getStandard() != null && item.getStandard().intValue() == 1) {
                standardProzent = item.getProzent();
            }
        }
        if (ust.getAdapter() == null) {
            ust.setAdapter(new ArrayAdapter<BigDecimal>(this, android.R.layout.simple_spinner_item, ustValues));
        } else {
            ((ArrayAdapter<BigDecimal>) ust.getAdapter()).clear();
            ((ArrayAdapter<BigDecimal>) ust.getAdapter()).addAll(ustValues);
            ((ArrayAdapter<BigDecimal>) ust.getAdapter()).notifyDataSetChanged();
        }
        // ArrayAdapter.getPosition uses BigDecimal.equals, which also compares scale, so the
        // stored rate is found only when it has the same scale as the loaded one.
        if (selected != null) {
            ust.setSelection(((ArrayAdapter<BigDecimal>) ust.getAdapter()).getPosition(selected));
        } else if (standardProzent != null) {
            ust.setSelection(((ArrayAdapter<BigDecimal>) ust.getAdapter()).getPosition(standardProzent));
        }
    }

    /**
     * Builds the animal list adapter from the sale on first use, then only reruns its filter to
     * hide rows marked deleted. Rows are VkDecorators that pair each looked-up animal with its
     * sale position. It also shows the group entry panel while the list is empty and hides it
     * otherwise.
     */
    private void updateVkList() throws BusinessException {
        // The first build reads the sale's stored animals. Later changes live in the adapter's own
        // list until copyAnimalsToObject writes them back.
        if (vkList.getAdapter() == null) {
            List<VkDecorator> decoList = new ArrayList<VkDecorator>();
            if (DataUtil.getCurrentVerkauf() != null && DataUtil.getCurrentVerkauf().getEinzeltiere() != null) {
                for (VerkaufEinzeltierDTO em : DataUtil.getCurrentVerkauf().getEinzeltiere()) {
                    // Each stored position is paired with its animal, loaded by einzeltierid.
                    VkDecorator deco = new VkDecorator(DataUtil.getSelektionById(em.getEinzeltierid()));
                    deco.setPosition(em);
                    decoList.add(deco);
                }
            }
            // The adapter keeps this new list, not the sale's list, as its data.
            VkItemAdapter adapter = new VkItemAdapter(this, decoList);
            vkList.setAdapter(adapter);
        } else {
            ((VkItemAdapter) vkList.getAdapter()).getFilter().filter(null);
        }
        // Group entry is offered only before the first animal is added.
        if (MobileController.getInstance().verkaufsGruppenErfassung()) {
            if (vkList.getAdapter().getCount() == 0) {
                findViewById(R.id.gruppenErfassungPanel).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.gruppenErfassungPanel).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates the item adapter on the first call after the item list exists; later calls rerun the
     * filter so deleted items disappear and new ones appear.
     */
    private void updateSonstigesList() throws BusinessException {
        // Without an item list there is nothing to show and the list view is left unchanged.
        if (DataUtil.getCurrentVerkauf().getSonstiges() != null) {
            if (sonstigesList.getAdapter() == null) {
                VkSonstigesItemAdapter adapter = new VkSonstigesItemAdapter(VerkaufActivity.this,
                        DataUtil.getCurrentVerkauf().getSonstiges());
                sonstigesList.setAdapter(adapter);
            } else {
                ((VkSonstigesItemAdapter) sonstigesList.getAdapter()).getFilter().filter(null);
            }
        }
    }

    /**
     * Same create-or-refilter logic for vaccinations; every exception is shown as a dialog instead
     * of being thrown.
     */
    private void updateImpfungenList() {
        try {
            if (DataUtil.getCurrentVerkauf().getImpfungen() != null) {
                if (impfungen.getAdapter() == null) {
                    VkImpfungItemAdapter adapter = new VkImpfungItemAdapter(VerkaufActivity.this,
                            DataUtil.getCurrentVerkauf().getImpfungen());
                    impfungen.setAdapter(adapter);
                } else {
                    ((VkImpfungItemAdapter) impfungen.getAdapter()).getFilter().filter(null);
                }
            }
        } catch (Exception e) {
            DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
        }
    }

    /**
     * Writes every start page widget into the current sale. Spinner position 0 means no value and
     * stores null. It throws BusinessException when transport type 3 has no company, and the
     * fields written before that point stay changed. Called before leaving the start page forward
     * and before saving.
     */
    private void copyStartpageValuesToObject() throws BusinessException {
        // Position 0 is the placeholder entry, so it stores no type.
        if (this.lfschKategorie.getSelectedItemPosition() > 0) {
            DataUtil.getCurrentVerkauf()
                    .setVkType(((KeyValue<Integer, String>) this.lfschKategorie.getSelectedItem()).getKey());
        } else {
            DataUtil.getCurrentVerkauf().setVkType(null);
        }
        // The selected rate is stored as shown; an empty spinner stores null.
        DataUtil.getCurrentVerkauf().setUst((BigDecimal) ust.getSelectedItem());

        if (this.verkaufsText.getText() != null) {
            DataUtil.getCurrentVerkauf().setVerkaufsText(this.verkaufsText.getText().toString());
        } else {
            DataUtil.getCurrentVerkauf().setVerkaufsText(null);
        }

        // formulare is null when the form row was hidden on the last start page build, so no form
        // is stored then.
        if (this.formulare != null && this.formulare.getSelectedItemPosition() > 0) {
            DataUtil.getCurrentVerkauf()
                    .setFormularId(((KeyValue<Long, String>) this.formulare.getSelectedItem()).getKey());
        } else {
            DataUtil.getCurrentVerkauf().setFormularId(null);
        }

        // Plates and Selbstabholung are copied only when "verkauf_transport" is enabled; otherwise
        // the sale keeps its earlier values.
        if (Configuration.getEnabled("verkauf_transport")) {
            if (this.kfzKennzeichen.getSelectedItemPosition() > 0) {
                DataUtil.getCurrentVerkauf()
                        .setKennzeichenKfz(((BetriebKfzDTO) this.kfzKennzeichen.getSelectedItem()).getKennzeichen());
            } else {
                DataUtil.getCurrentVerkauf().setKennzeichenKfz(null);
            }
            if (this.anhKennzeichen.getSelectedItemPosition() > 0) {
                DataUtil.getCurrentVerkauf()
                        .setKennzeichenAnhaenger(((BetriebKfzDTO) this.anhKennzeichen.getSelectedItem()).getKennzeichen());
            } else {
                DataUtil.getCurrentVerkauf().setKennzeichenAnhaenger(null);
            }

            // Stored as the integer 1 or 0, the same encoding fillFields reads back.
            if (this.selbstabholung.isChecked()) {
                DataUtil.getCurrentVerkauf().setSelbstabholung(1);
            } else {
                DataUtil.getCurrentVerkauf().setSelbstabholung(0);
            }
        }
        // Parsed with the same two-decimal pattern used for display.
        if (this.rabattHoehe.getText() != null) {
            DataUtil.getCurrentVerkauf().setRabattHoehe(NumberUtil.getBigDecimal(this.rabattHoehe, "##0.00"));
        } else {
            DataUtil.getCurrentVerkauf().setRabattHoehe(null);
        }
        if (this.anzUnkupiert.getText() != null) {
            DataUtil.getCurrentVerkauf().setAnzahlLangschwanz(NumberUtil.getInteger(this.anzUnkupiert));
        } else {
            DataUtil.getCurrentVerkauf().setAnzahlLangschwanz(null);
        }
        // Position 0 stores null, so only positions 1 and above are stored as transport types.
        if (this.transport.getSelectedItemPosition() > 0) {
            DataUtil.getCurrentVerkauf().setTransport(this.transport.getSelectedItemPosition());
        } else {
            DataUtil.getCurrentVerkauf().setTransport(null);
        }
        if (this.kilometer.getText() != null) {
            DataUtil.getCurrentVerkauf().setKilometer(NumberUtil.getInteger(this.kilometer));
        } else {
            DataUtil.getCurrentVerkauf().setKilometer(null);
        }
        // Stored as a plain boolean from the checkbox.
        DataUtil.getCurrentVerkauf().setTransfer(this.transfer.isChecked());

        // Example: transport position 3 with a company field holding only spaces throws the
        // mandatory company message. Any other transport clears the company.
        if (DataUtil.getCurrentVerkauf().getTransport() != null
                && DataUtil.getCurrentVerkauf().getTransport().intValue() == 3) {
            if (this.transportFirma.getText() == null || "".equals(this.transportFirma.getText().toString().trim())) {
                throw new BusinessException(getString(R.string.error_verkauf_transportfirma_mandatory));
            }
            DataUtil.getCurrentVerkauf().setTransportFirma(this.transportFirma.getText().toString());
        } else {
            DataUtil.getCurrentVerkauf().setTransportFirma(null);
        }
        // An empty message is stored as null through convertEmptyToNull.
        if (nachricht.getText() != null) {
            DataUtil.getCurrentVerkauf().setNachricht(StringUtil.convertEmptyToNull(nachricht.getText().toString()));
        } else {
            DataUtil.getCurrentVerkauf().setNachricht(null);
        }

    }

    /**
     * Writes the animal list back into the sale. Rows never saved (null id) and then deleted are
     * dropped. Saved rows that were deleted stay in the list with their deleted flag, and every
     * other row is kept. Each kept position gets the id of its animal. Does nothing when the list
     * adapter was never created.
     */
    private void copyAnimalsToObject() {
        if (vkList.getAdapter() != null) {
            List<VerkaufEinzeltierDTO> list = new ArrayList<VerkaufEinzeltierDTO>();
            // Reads the adapter's full data list, not the filtered view, so deleted rows are seen
            // as well.
            for (VkDecorator deco : ((VkItemAdapter) vkList.getAdapter()).data) {
                // A position with no id was never stored, so a deleted one can simply be left out.
                if ((deco.getPosition().getId() == null) && deco.getPosition().getKzDeleted()) {
                    continue;
                }
                VerkaufEinzeltierDTO em = deco.getPosition();
                em.setEinzeltierid(deco.getEinzeltier().getId());
                list.add(em);
            }
            // Replaces the sale's list with a new list built from the adapter's data.
            DataUtil.getCurrentVerkauf().setEinzeltiere(list);
        }
    }

    /**
     * Opens the group overview screen; the sale stays in DataUtil for that screen to use.
     */
    private void openGruppenErfassung() {
        Intent intent = new Intent(getApplicationContext(), VerkaufsGruppenUebersichtActivity.class);
        startActivity(intent);
    }

    /**
     * Entry point for RFID ear tag reads. On the animal page a read starts a lookup as if typed.
     * On the start page, and only while the sale has no animals, it loads the stored sale for that
     * tag and switches to the animal page. Other pages ignore reads.
     */
    @Override
    public void handleOMData(OmDTO omDTO) {
        try {
            // Goes through the same background lookup and dialog as the add button.
            if (currentPage == PAGE_EINZELTIERE) {
                einzeltierHinzufuegen(omDTO);
            } else if (currentPage == PAGE_START) {
                // A sale that already has animals is never replaced by a scan.
                if (DataUtil.getCurrentVerkauf() == null || DataUtil.getCurrentVerkauf().getEinzeltiere() == null
                        || DataUtil.getCurrentVerkauf().getEinzeltiere().isEmpty()) {
                    // If no stored sale matches, nothing changes.
                    VerkaufDTO verkauf = DataUtil.getVerkauf(omDTO);
                    if (verkauf != null) {
                        DataUtil.setCurrentVerkauf(verkauf);
                        // The page changes only after the loaded sale is set as current, so
                        // initPage builds the list from it.
                        this.currentPage = PAGE_EINZELTIERE;
                        this.initPage();
                    }
                }
            }
        } catch (BusinessException e) {
            DialogUtil.showDialog(VerkaufActivity.this, e.getMessage(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Edit button of a list row. The button's tag holds the row position in the filtered list, set
     * in VkItemAdapter.getView. Without a tag the dialog opens for whatever row is current.
     */
    public void editVkHandler(View view) {
        Integer position = (Integer) view.getTag();
        if (position != null) {
            currentDecorator = ((VkItemAdapter) vkList.getAdapter()).getItem(position.intValue());
            currentEinzeltier = currentDecorator.getEinzeltier();
        }
        openVkDialog();
    }

    /**
     * Marks the row's position deleted instead of removing it, so copyAnimalsToObject can still
     * pass stored rows with their deleted flag; updateVkList then hides the row.
     */
    public void removeVkHandler(View view) {
        try {
            Integer position = (Integer) view.getTag();
            if (position != null) {
                VkItemAdapter adapter = (VkItemAdapter) vkList.getAdapter();
                // The tag is a position in the filtered list, which getItem also indexes.
                adapter.getItem(position.intValue()).getPosition().setKzDeleted(Boolean.TRUE);
                updateVkList();
            }
        } catch (BusinessException e) {
            DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
        }
    }

    /**
     * Same soft delete for other items: the flag is set and the filter hides the item.
     */
    public void removeVkSonstigesHandler(View view) {
        try {
            Integer position = (Integer) view.getTag();
            if (position != null) {
                VkSonstigesItemAdapter adapter = (VkSonstigesItemAdapter) sonstigesList.getAdapter();
                adapter.getItem(position.intValue()).setKzDeleted(Boolean.TRUE);
                updateSonstigesList();
            }
        } catch (BusinessException e) {
            DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
        }
    }

    /**
     * Soft delete of a vaccination; errors are already handled inside updateImpfungenList.
     */
    public void removeVkImpfungHandler(View view) {
        Integer position = (Integer) view.getTag();
        if (position != null) {
            VkImpfungItemAdapter adapter = (VkImpfungItemAdapter) impfungen.getAdapter();
            adapter.getItem(position.intValue()).setKzDeleted(Boolean.TRUE);
            updateImpfungenList();
        }
    }

    /**
     * Starts a lookup from the first filled identifier in the fixed order ear tag, second tag,
     * tattoo, PVC number, selection tag. For example, with both an ear tag and a tattoo filled,
     * only the ear tag is used. With none filled nothing happens.
     */
    private void einzeltierHinzufuegenAction() {
        try {
            // NumberUtil.getLong decides whether the ear tag field holds a number; text that gives
            // null skips to the next identifier.
            if (this.om != null && NumberUtil.getLong(this.om) != null) {
                // The LFBIS number is added only when its field exists on this page.
                OmDTO omDTO = new OmDTO(this.omLfbis != null ? NumberUtil.getLong(this.omLfbis) : null,
                        NumberUtil.getLong(this.om), null);
                einzeltierHinzufuegen(omDTO);
            } else if (this.om2 != null && NumberUtil.getLong(this.om2) != null) {
                // The second ear tag field is checked as a number, like the first.
                einzeltierHinzufuegenByOM2(NumberUtil.getLong(this.om2));
            } else if (this.taetNr != null && this.taetNr.getText() != null && !"".equals(this.taetNr.getText().toString())) {
                einzeltierHinzufuegen(this.taetNr.getText().toString());
            } else if (this.pvcNummer != null && this.pvcNummer.getText() != null
                    && !"".equals(this.pvcNummer.getText().toString())) {
                einzeltierHinzufuegenByPvcNummer(NumberUtil.getInteger(this.pvcNummer));
            } else if (this.selOm != null && this.selOm.getText() != null
                    && !"".equals(this.selOm.getText().toString())) {
                einzeltierHinzufuegen(NumberUtil.getInteger(this.selOm));
            }
        } catch (BusinessException e) {
            // Any lookup start failure is shown as a message; lookup errors are shown later by the
            // task.
            DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
        }
    }

    /**
     * Shows a progress dialog and starts the background lookup by ear tag; the task dismisses the
     * dialog and opens the item dialog when it finishes.
     */
    private void einzeltierHinzufuegen(OmDTO omDTO) throws BusinessException {
        try {
            // The shared progress field lets onPostExecute dismiss this dialog.
            progress = MyProgressDialog.create(this, R.string.title_selektion, null, 0);
            progress.show();

            SelektionReaderTask task = new SelektionReaderTask();
            // Errors inside doInBackground are stored in strError and shown by onPostExecute. The
            // catch here therefore only sees failures to start the task.
            task.execute(new Object[]{omDTO, task.TYPE_OM});
        } catch (Exception e) {
            // Closes the progress dialog again when the task could not be started.
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            // Rethrown as BusinessException so callers show the message.
            throw new BusinessException(e.getMessage());
        }
    }

    /**
     * Same flow as the ear tag lookup, keyed by tattoo number.
     */
    private void einzeltierHinzufuegen(String tatnr) throws BusinessException {
        try {
            progress = MyProgressDialog.create(this, R.string.title_selektion, null, 0);
            progress.show();

            SelektionReaderTask task = new SelektionReaderTask();
            task.execute(new Object[]{tatnr, task.TYPE_TAETNR});
        } catch (Exception e) {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            throw new BusinessException(e.getMessage());
        }
    }

    /**
     * Same flow, keyed by PVC number.
     */
    private void einzeltierHinzufuegenByPvcNummer(Integer pvcNummer) throws BusinessException {
        try {
            progress = MyProgressDialog.create(this, R.string.title_selektion, null, 0);
            progress.show();

            SelektionReaderTask task = new SelektionReaderTask();
            task.execute(new Object[]{pvcNummer, task.TYPE_PVC});
        } catch (Exception e) {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            throw new BusinessException(e.getMessage());
        }
    }

    /**
     * Same flow, keyed by selection ear tag.
     */
    private void einzeltierHinzufuegen(Integer selOm) throws BusinessException {
        try {
            progress = MyProgressDialog.create(this, R.string.title_selektion, null, 0);
            progress.show();

            SelektionReaderTask task = new SelektionReaderTask();
            task.execute(new Object[]{selOm, task.TYPE_SELOM});
        } catch (Exception e) {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            throw new BusinessException(e.getMessage());
        }
    }

    /**
     * Same flow, keyed by second ear tag number.
     */
    private void einzeltierHinzufuegenByOM2(Long om) throws BusinessException {
        try {
            progress = MyProgressDialog.create(this, R.string.title_selektion, null, 0);
            progress.show();

            SelektionReaderTask task = new SelektionReaderTask();
            task.execute(new Object[]{om, task.TYPE_OM2});
        } catch (Exception e) {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            throw new BusinessException(e.getMessage());
        }
    }

    /**
     * Looks up one animal off the UI thread. params[0] is the identifier value and params[1] one
     * of the TYPE constants. The result is written into the activity's currentEinzeltier and
     * currentDecorator fields, and any error message into strError. onPostExecute then shows the
     * error or opens the item dialog.
     */
    private class SelektionReaderTask extends AsyncTask<Object, Void, String> {

        /**
         * Instance Integer constants compared with equals; a caller passes the constant of the
         * same task instance.
         */
        public final Integer TYPE_OM = 1;
        public final Integer TYPE_TAETNR = 2;
        public final Integer TYPE_PVC = 3;
        public final Integer TYPE_SELOM = 4;
        public final Integer TYPE_OM2 = 5;

        /**
         * Error message from doInBackground; null means success.
         */
        private String strError = null;

        @Override
        protected void onPreExecute() {
            // Cleared before each run.
            this.strError = null;
        }

        /**
         * For each identifier type the local data is searched first and the server only when
         * nothing is found locally. A found animal is then checked against the list: an animal
         * already listed is rejected unless its row was deleted, in which case that row is
         * restored. A new animal must pass the controller's sale validation.
         */
        @Override
        protected String doInBackground(Object... params) {
            try {
                // params[1] tells which identifier type params[0] holds and how to cast it.
                if (((Integer) params[1]).equals(this.TYPE_OM)) {
                    // Exact local match on the full ear tag, including LFBIS.
                    VerkaufActivity.this.currentEinzeltier = DataUtil.getSelektion((OmDTO) params[0]);
                    if (VerkaufActivity.this.currentEinzeltier == null) {
                        // Fallback without LFBIS, used only when exactly one animal matches. For
                        // example, two matches leave the result null and go on to the server
                        // lookup.
                        SelektionListeDTO selektionList = DataUtil.getSelektionOhneLFBIS((OmDTO) params[0]);
                        if (selektionList != null && selektionList.size() == 1) {
                            VerkaufActivity.this.currentEinzeltier = selektionList.get(0);
                        }
                    }
                    // Last resort: the server lookup, which needs the connectivity service.
                    if (VerkaufActivity.this.currentEinzeltier == null) {
                        VerkaufActivity.this.currentEinzeltier = DataUtil.getSelektion(getApplicationContext(),
                                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE),
                                (OmDTO) params[0]);
                    }
                } else if (((Integer) params[1]).equals(this.TYPE_TAETNR)) {
                    // Tattoo lookup, local first, then server.
                    VerkaufActivity.this.currentEinzeltier = DataUtil.getEinzeltiereByTaetNr((String) params[0]);
                    if (VerkaufActivity.this.currentEinzeltier == null) {
                        VerkaufActivity.this.currentEinzeltier = DataUtil.getSelektionByTaetNr(getApplicationContext(),
                                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE),
                                (String) params[0]);
                    }
                } else if (((Integer) params[1]).equals(this.TYPE_PVC)) {
                    // PVC lookup, local first, then server.
                    VerkaufActivity.this.currentEinzeltier = DataUtil.getEinzeltierByPvcNummer((Integer) params[0]);
                    if (VerkaufActivity.this.currentEinzeltier == null) {
                        VerkaufActivity.this.currentEinzeltier = DataUtil.getEinzeltierByPvcNummer(getApplicationContext(),
                                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE),
                                (Integer) params[0]);
                    }
                } else if (((Integer) params[1]).equals(this.TYPE_SELOM)) {
                    // Selection tag lookup, local first, then server.
                    VerkaufActivity.this.currentEinzeltier = DataUtil.getEinzeltierBySelOm((Integer) params[0]);
                    if (VerkaufActivity.this.currentEinzeltier == null) {
                        VerkaufActivity.this.currentEinzeltier = DataUtil.getEinzeltierBySelOm(getApplicationContext(),
                                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE),
                                (Integer) params[0]);
                    }
                } else if (((Integer) params[1]).equals(this.TYPE_OM2)) {
                    // Second ear tag lookup, local first, then server.
                    VerkaufActivity.this.currentEinzeltier = DataUtil.getEinzeltierByOM2((Long) params[0]);
                    if (VerkaufActivity.this.currentEinzeltier == null) {
                        VerkaufActivity.this.currentEinzeltier = DataUtil.getEinzeltierByOM2(getApplicationContext(),
                                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE),
                                (Long) params[0]);
                    }
                }

                // A fresh decorator with an empty position stands for a new row until an existing
                // row for the same animal is found.
                if (VerkaufActivity.this.currentEinzeltier != null) {
                    currentDecorator = new VkDecorator(currentEinzeltier);
                    currentDecorator.setPosition(new VerkaufEinzeltierDTO());

                    // contains and indexOf use VkDecorator.equals, which compares animal ids, so
                    // this finds the existing row of the same animal.
                    if (vkList.getAdapter() != null
                            && ((VkItemAdapter) vkList.getAdapter()).data.contains(currentDecorator)) {
                        // update existing
                        VkDecorator existing = ((VkItemAdapter) vkList.getAdapter()).data
                                .get(((VkItemAdapter) vkList.getAdapter()).data.indexOf(currentDecorator));
                        // An animal that is already in the list and not deleted cannot be added
                        // twice.
                        if (!existing.getPosition().getKzDeleted()) {
                            throw new BusinessException(
                                    getString(R.string.error_verkauf_einzeltier_verkauft2));
                        }
                        // Restoring a deleted row reuses its position, so the dialog shows its
                        // earlier price, weight and sow number.
                        existing.getPosition().setKzDeleted(Boolean.valueOf(false));
                        currentDecorator = existing;
                        currentEinzeltier = existing.getEinzeltier();
                    } else {
                        // check if available for add
                        MobileController.getInstance().validateEinzeltierVerkauf(VerkaufActivity.this,
                                DataUtil.getCurrentVerkauf(), VerkaufActivity.this.currentEinzeltier);
                    }
                } else {
                    // Builds the not-found message for the identifier type. For TYPE_OM2 no
                    // message is built, so a miss returns "OK" and onPostExecute opens no dialog.
                    if (((Integer) params[1]).equals(this.TYPE_OM)) {
                        throw new BusinessException(
                                getString(R.string.error_om_einzeltier_not_found, ((OmDTO) params[0]).getPrefix(),
                                        ((OmDTO) params[0]).getOmnummer(), ((OmDTO) params[0]).getLfbis()));
                    } else if (((Integer) params[1]).equals(this.TYPE_TAETNR)) {
                        throw new BusinessException(
                                getString(R.string.error_einzeltier_abstammung_not_found, (String) params[0]));
                    } else if (((Integer) params[1]).equals(this.TYPE_PVC)) {
                        throw new BusinessException(
                                getString(R.string.error_einzeltier_pvc_not_found, (Integer) params[0]));
                    } else if (((Integer) params[1]).equals(this.TYPE_SELOM)) {
                        throw new BusinessException(
                                getString(R.string.error_einzeltier_selom_not_found, (Integer) params[0]));
                    }
                }
                // Any non-null result means success; onPostExecute decides by strError.
                return "OK";
            } catch (Exception e) {
                // Every exception, including the BusinessExceptions above, becomes the message
                // shown by onPostExecute.
                this.strError = e.getMessage();
                return null;
            }
        }

        /**
         * Runs on the UI thread after the lookup: closes the progress dialog, then shows the error
         * or opens the item dialog for the found animal.
         */
        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();
            if (this.strError != null) {
                DialogUtil.showDialog(VerkaufActivity.this, this.strError);
            } else {
                if (VerkaufActivity.this.currentEinzeltier != null) {
                    openVkDialog();
                }
            }
        }
    }

    /**
     * Shows the customer as three lines: address, then postcode and town, then customer number. A
     * null customer leaves the field unchanged.
     */
    private void fillKundenName(KundeDTO kunde) {
        if (kunde != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(kunde.getAdresse());
            sb.append("\n");
            sb.append(kunde.getPlz()).append(" ").append(kunde.getOrt());
            sb.append("\n");
            sb.append(kunde.getNummer().toString());

            kundenName.setText(sb.toString());

        }
    }

    /**
     * Shows the dialog that edits one sold animal's position. The dialog and its listeners are
     * built once and reused, with the controller's displayVerkaufDialog seeing only the sale
     * current at that first build. Each call refills the fields from currentDecorator, falling
     * back to the weight estimate or to the values of the last visible row, then enables OK and
     * focuses the first mandatory field.
     */
    private void openVkDialog() {
        // Built only once per activity instance; later calls reuse the same views and listeners.
        if (this.dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent because the dialog becomes its parent.
            final View vDialog = inflater.inflate(R.layout.verkauf_dialog, null);
            // The controller adjusts the dialog for the current sale before the row checks below,
            // which read each row's visibility.
            MobileController.getInstance().displayVerkaufDialog(this, vDialog, DataUtil.getCurrentVerkauf());

            builder.setView(vDialog);
            // Not cancelable, so it closes only through its two buttons.
            builder.setCancelable(false);

            // The final field references are captured by the listeners below and by the OK
            // handler.
            final EditText fieldSaunr = vDialog.findViewById(R.id.vkSaunr);

            final EditText fieldPreis = vDialog.findViewById(R.id.vkPreis);
            final EditText fieldPreisBrutto = vDialog.findViewById(R.id.vkPreisBrutto);
            final EditText fieldPreis2 = vDialog.findViewById(R.id.vkPreis2);
            final EditText fieldImpfkosten = vDialog.findViewById(R.id.vkImpfkosten);
            final CheckBox fieldOhneBerechnung = vDialog.findViewById(R.id.vkOhneBerechnung);
            final EditText fieldGewicht = vDialog.findViewById(R.id.vkGewicht);
            final TextView klasse = vDialog.findViewById(R.id.vkKlasse);
            final TextView alter = vDialog.findViewById(R.id.vkAlter);

            // Every input that can be mandatory reevaluates the OK button after each change.
            if (vDialog.findViewById(R.id.rowSaunr).getVisibility() == View.VISIBLE) {
                fieldSaunr.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        enableOkButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), dialog);
                    }
                });
            } else {
                // Without sow number entry the row is explicitly hidden.
                vDialog.findViewById(R.id.rowSaunr).setVisibility(View.GONE);
            }

            if (vDialog.findViewById(R.id.rowGewicht).getVisibility() == View.VISIBLE) {
                fieldGewicht.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        enableOkButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), dialog);
                    }
                });
            }
            // Net price, gross price and Preis2 exclude each other, and all three exclude "ohne
            // Berechnung". A non-empty value here clears the other two and unchecks the box.
            if (vDialog.findViewById(R.id.rowNettopreis).getVisibility() == View.VISIBLE) {
                fieldPreis.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Clearing another field fires that field's watcher with empty text; this
                        // length check keeps that watcher from clearing fields in turn, so one
                        // edit does not cascade.
                        if (s.length() > 0) {
                            if (vDialog.findViewById(R.id.rowBruttopreis).getVisibility() == View.VISIBLE) {
                                fieldPreisBrutto.setText(null);
                            }
                            if (vDialog.findViewById(R.id.rowPreis2).getVisibility() == View.VISIBLE) {
                                fieldPreis2.setText(null);
                            }
                            if (vDialog.findViewById(R.id.rowOhneBerechnung).getVisibility() == View.VISIBLE) {
                                fieldOhneBerechnung.setChecked(false);
                            }
                        }
                        enableOkButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), dialog);
                    }
                });
            }
            // Typing a gross price clears net price and Preis2 and unchecks "ohne Berechnung".
            if (vDialog.findViewById(R.id.rowBruttopreis).getVisibility() == View.VISIBLE) {
                fieldPreisBrutto.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.length() > 0) {
                            if (vDialog.findViewById(R.id.rowNettopreis).getVisibility() == View.VISIBLE) {
                                fieldPreis.setText(null);
                            }
                            if (vDialog.findViewById(R.id.rowPreis2).getVisibility() == View.VISIBLE) {
                                fieldPreis2.setText(null);
                            }
                            if (vDialog.findViewById(R.id.rowOhneBerechnung).getVisibility() == View.VISIBLE) {
                                fieldOhneBerechnung.setChecked(false);
                            }
                        }
                        enableOkButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), dialog);
                    }
                });
            }

            // Typing Preis2 clears net and gross price and unchecks "ohne Berechnung".
            if (vDialog.findViewById(R.id.rowPreis2).getVisibility() == View.VISIBLE) {
                fieldPreis2.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        if (s.length() > 0) {
                            if (vDialog.findViewById(R.id.rowNettopreis).getVisibility() == View.VISIBLE) {
                                fieldPreis.setText(null);
                            }
                            if (vDialog.findViewById(R.id.rowBruttopreis).getVisibility() == View.VISIBLE) {
                                fieldPreisBrutto.setText(null);
                            }
                            if (vDialog.findViewById(R.id.rowOhneBerechnung).getVisibility() == View.VISIBLE) {
                                fieldOhneBerechnung.setChecked(false);
                            }
                        }
                        enableOkButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), dialog);

                    }
                });
            }
            // Checking "ohne Berechnung" clears all three visible price fields; unchecking changes
            // nothing.
            if (vDialog.findViewById(R.id.rowOhneBerechnung).getVisibility() == View.VISIBLE) {
                fieldOhneBerechnung.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The price watchers then run with empty text, which only reevaluates the
                        // OK button.
                        if (isChecked) {
                            if (vDialog.findViewById(R.id.rowNettopreis).getVisibility() == View.VISIBLE) {
                                fieldPreis.setText(null);
                            }
                            if (vDialog.findViewById(R.id.rowBruttopreis).getVisibility() == View.VISIBLE) {
                                fieldPreisBrutto.setText(null);
                            }
                            if (vDialog.findViewById(R.id.rowPreis2).getVisibility() == View.VISIBLE) {
                                fieldPreis2.setText(null);
                            }
                        }

                    }
                });
            }

            // A null listener here, replaced in onShow, keeps the dialog open when validation
            // fails; an AlertDialog button listener set through the builder would close it after
            // every click.
            builder.setPositiveButton(R.string.button_ok, null);
            // Cancel discards the row being edited and clears the ear tag field; the list stays as
            // it was.
            builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    currentDecorator = null;
                    dialog.cancel();
                    om.setText(null);
                }
            });

            // The positive button exists only after create and show, so its handler is attached in
            // the show listener.
            this.dialog = builder.create();

            // Runs on every show, so the click handler is set again each time.
            this.dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {
                    // Reads the button from the activity's dialog field, the same dialog shown
                    // here.
                    Button b = VerkaufActivity.this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Validates the animal against the sale with the dialog as
                                // context; a failure leaves the dialog open and shows the message.
                                MobileController.getInstance().validateEinzeltierVerkauf(VerkaufActivity.this,
                                        VerkaufActivity.this.dialog, DataUtil.getCurrentVerkauf(),
                                        currentDecorator.einzeltier);

                                // The sow number is taken as typed, even when empty.
                                if (fieldSaunr.getText() != null) {
                                    currentDecorator.getPosition().setSauNr(fieldSaunr.getText().toString());
                                }
                                // A weight is stored only when entered. Its text is also kept in
                                // Configuration under "GEWICHT", and removed there when the field
                                // is empty.
                                if (fieldGewicht.getText() != null
                                        && StringUtil.convertEmptyToNull(fieldGewicht.getText().toString()) != null) {
                                    currentDecorator.getPosition()
                                            .setGewicht(NumberUtil.getBigDecimal(fieldGewicht, "##0.0"));
                                    Configuration
                                            .put("GEWICHT", fieldGewicht.getText().toString());
                                } else {
                                    Configuration.remove("GEWICHT");
                                }
                                // A price field left empty does not overwrite the position's
                                // earlier value.
                                if (fieldPreis != null
                                        && StringUtil.convertEmptyToNull(fieldPreis.getText().toString()) != null) {
                                    currentDecorator.getPosition().setPreis(NumberUtil.getBigDecimal(fieldPreis, "##0.00"));
                                }
                                if (fieldPreisBrutto != null
                                        && StringUtil.convertEmptyToNull(fieldPreisBrutto.getText().toString()) != null) {
                                    currentDecorator.getPosition()
                                            .setPreisBrutto(NumberUtil.getBigDecimal(fieldPreisBrutto, "##0.00"));
                                }
                                if (fieldPreis2 != null
                                        && StringUtil.convertEmptyToNull(fieldPreis2.getText().toString()) != null) {
                                    currentDecorator.getPosition().setPreis2(NumberUtil.getBigDecimal(fieldPreis2, "##0.00"));
                                }
                                if (fieldImpfkosten != null
                                        && StringUtil.convertEmptyToNull(fieldImpfkosten.getText().toString()) != null) {
                                    currentDecorator.getPosition()
                                            .setImpfkosten(NumberUtil.getBigDecimal(fieldImpfkosten, "##0.00"));
                                }
                                // Stored as 1 or 0, the encoding read back when the dialog is
                                // refilled.
                                if (fieldOhneBerechnung != null && fieldOhneBerechnung.isChecked()) {
                                    currentDecorator.getPosition().setOhneBerechnung(1);
                                } else {
                                    currentDecorator.getPosition().setOhneBerechnung(0);
                                }

                                // An edited or restored row is already in the list, found by
                                // animal id; only a new animal is appended.
                                if (!((VkItemAdapter) vkList.getAdapter()).data.contains(currentDecorator)) {
                                    ((VkItemAdapter) vkList.getAdapter()).data.add(currentDecorator);
                                }

                                // The row is finished; the list refresh and the cleared input
                                // fields prepare the next entry.
                                currentDecorator = null;
                                dialog.dismiss();

                                // Refilters so the new or restored row is shown, and hides the
                                // group panel once a row exists.
                                updateVkList();

                                // Clears every identifier field so the next scan or typed entry
                                // starts fresh.
                                if (VerkaufActivity.this.om != null) {
                                    VerkaufActivity.this.om.setText(null);
                                }
                                if (VerkaufActivity.this.om2 != null) {
                                    VerkaufActivity.this.om2.setText(null);
                                }
                                if (VerkaufActivity.this.taetNr != null) {
                                    VerkaufActivity.this.taetNr.setText(null);
                                }
                                if (VerkaufActivity.this.pvcNummer != null) {
                                    VerkaufActivity.this.pvcNummer.setText(null);
                                }
                                if (VerkaufActivity.this.selOm != null) {
                                    VerkaufActivity.this.selOm.setText(null);
                                }
                            } catch (BusinessException e) {
                                DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
                            }
                        }
                    });
                }
            });

        }
        // Shown before filling because the dialog's views are found through this.dialog only after
        // it has been shown at least once.
        this.dialog.show();

        // The sow number comes only from the edited position; for a new animal the field is
        // cleared.
        if (this.dialog.findViewById(R.id.rowSaunr).getVisibility() == View.VISIBLE) {
            EditText saunr = this.dialog.findViewById(R.id.vkSaunr);
            if (this.currentDecorator != null && this.currentDecorator.getPosition() != null
                    && StringUtil.convertEmptyToNull(this.currentDecorator.getPosition().getSauNr()) != null) {
                saunr.setText(this.currentDecorator.getPosition().getSauNr());
            } else {
                saunr.setText(null);
            }
        }
        // Weight prefill in this order: the position's own weight, then an estimate for gilts or
        // young boars when automatic weight is enabled and the animal has a weight date, then the
        // weight of the last visible row. Otherwise the field keeps its current text.
        if (this.dialog.findViewById(R.id.rowGewicht).getVisibility() == View.VISIBLE) {
            EditText vkGewicht = this.dialog.findViewById(R.id.vkGewicht);
            if (this.currentDecorator != null && this.currentDecorator.getPosition() != null
                    && this.currentDecorator.getPosition().getGewicht() != null) {
                vkGewicht.setText(this.format.format(this.currentDecorator.getPosition().getGewicht()));
            } else if (Configuration.getAutoVkGewicht() && this.currentEinzeltier.getDatum() != null
                    && (DataUtil.getCurrentVerkauf().getVkType().equals(VerkaufDTO.VKTYPE_JS)
                    || DataUtil.getCurrentVerkauf().getVkType().equals(VerkaufDTO.VKTYPE_JUNGEBER))) {
                // estimate the weight from the last weight, the daily gain (TGZ) and the sale date
                BigDecimal result = this.currentEinzeltier.getGewicht()
                        .add(BigDecimal
                                .valueOf(DateUtil.getDifferenceDays(DataUtil.getCurrentVerkauf().getDatum(),
                                        this.currentEinzeltier.getDatum()).longValue())
                                .multiply(BigDecimal.valueOf(this.currentEinzeltier.getTgz().intValue()))
                                .divide(BigDecimal.valueOf(1000), 2, BigDecimal.ROUND_HALF_UP));

                // The estimate is the last weight plus days times daily gain (TGZ) divided by
                // 1000, using the day count from DateUtil.getDifferenceDays between the sale date
                // and the weight date. Example: 95.0 plus 20 days at 800 gives 95.0 + 16.00 =
                // 111.00, shown as 111.0.
                vkGewicht.setText(this.gewichtFormat.format(result));
            } else if (vkList.getAdapter() != null && vkList.getAdapter().getCount() > 0) {

                // The last row of the filtered list serves as template for the next entry.
                final VkDecorator selectedElement = (VkDecorator) vkList.getAdapter()
                        .getItem(vkList.getAdapter().getCount() - 1);
                if (selectedElement.getPosition().getGewicht() != null) {
                    vkGewicht.setText(this.format.format(selectedElement.getPosition().getGewicht()));
                } else {
                    vkGewicht.setText(null);
                }
            }
        }

        // Net price: the edited position's price, else the last visible row's price; with no rows
        // the field keeps its text.
        if (this.dialog.findViewById(R.id.rowNettopreis).getVisibility() == View.VISIBLE) {
            EditText vkPreis = this.dialog.findViewById(R.id.vkPreis);
            if (this.currentDecorator != null && this.currentDecorator.getPosition() != null
                    && this.currentDecorator.getPosition().getPreis() != null) {
                vkPreis.setText(this.format.format(this.currentDecorator.getPosition().getPreis()));
            } else if (vkList.getAdapter() != null && vkList.getAdapter().getCount() > 0) {

                final VkDecorator selectedElement = (VkDecorator) vkList.getAdapter()
                        .getItem(vkList.getAdapter().getCount() - 1);
                if (selectedElement.getPosition().getPreis() != null) {
                    vkPreis.setText(this.format.format(selectedElement.getPosition().getPreis()));
                } else {
                    vkPreis.setText(null);
                }
            }
        }
        // Gross price: same fallback as net price, but the field is cleared when the list is
        // empty.
        if (this.dialog.findViewById(R.id.rowBruttopreis).getVisibility() == View.VISIBLE) {
            EditText vkPreisBrutto = this.dialog.findViewById(R.id.vkPreisBrutto);
            if (this.currentDecorator != null && this.currentDecorator.getPosition() != null
                    && this.currentDecorator.getPosition().getPreisBrutto() != null) {
                vkPreisBrutto.setText(this.format.format(this.currentDecorator.getPosition().getPreisBrutto()));
            } else if (vkList.getAdapter() != null && vkList.getAdapter().getCount() > 0) {

                final VkDecorator selectedElement = (VkDecorator) vkList.getAdapter()
                        .getItem(vkList.getAdapter().getCount() - 1);
                if (selectedElement.getPosition().getPreisBrutto() != null) {
                    vkPreisBrutto.setText(this.format.format(selectedElement.getPosition().getPreisBrutto()));
                } else {
                    vkPreisBrutto.setText(null);
                }
            } else {
                vkPreisBrutto.setText(null);
            }
        }
        // Preis2: same fallback as gross price.
        if (this.dialog.findViewById(R.id.rowPreis2).getVisibility() == View.VISIBLE) {
            EditText vkPreis2 = this.dialog.findViewById(R.id.vkPreis2);
            if (this.currentDecorator != null && this.currentDecorator.getPosition() != null
                    && this.currentDecorator.getPosition().getPreis2() != null) {
                vkPreis2.setText(this.format.format(this.currentDecorator.getPosition().getPreis2()));
            } else if (vkList.getAdapter() != null && vkList.getAdapter().getCount() > 0) {

                final VkDecorator selectedElement = (VkDecorator) vkList.getAdapter()
                        .getItem(vkList.getAdapter().getCount() - 1);
                if (selectedElement.getPosition().getPreis2() != null) {
                    vkPreis2.setText(this.format.format(selectedElement.getPosition().getPreis2()));
                } else {
                    vkPreis2.setText(null);
                }
            } else {
                vkPreis2.setText(null);
            }
        }
        // Vaccination costs are never carried over from the last row.
        if (this.dialog.findViewById(R.id.rowImpfkosten).getVisibility() == View.VISIBLE) {
            EditText vkImpfkosten = this.dialog.findViewById(R.id.vkImpfkosten);
            if (this.currentDecorator != null && this.currentDecorator.getPosition() != null
                    && this.currentDecorator.getPosition().getImpfkosten() != null) {
                vkImpfkosten.setText(this.format.format(this.currentDecorator.getPosition().getImpfkosten()));
            } else {
                vkImpfkosten.setText(null);
            }
        }
        // The box is checked only when the position stores 1.
        if (this.dialog.findViewById(R.id.rowOhneBerechnung).getVisibility() == View.VISIBLE) {
            CheckBox vkOhneBerechnung = this.dialog.findViewById(R.id.vkOhneBerechnung);
            if (this.currentDecorator != null && this.currentDecorator.getPosition() != null
                    && this.currentDecorator.getPosition().getOhneBerechnung() != null
                    && this.currentDecorator.getPosition().getOhneBerechnung().equals(1)) {
                vkOhneBerechnung.setChecked(true);
            } else {
                vkOhneBerechnung.setChecked(false);
            }
        }
        // The class comes from the looked-up animal, not from the position.
        if (this.dialog.findViewById(R.id.rowKlasse).getVisibility() == View.VISIBLE) {
            TextView klasse = this.dialog.findViewById(R.id.vkKlasse);
            if (this.currentEinzeltier != null && this.currentEinzeltier.getKlasse() != null) {
                klasse.setText(this.currentEinzeltier.getKlasse());
            } else {
                klasse.setText(null);
            }
        }
        // Age in days between the sale date and the animal's birth date, as computed by
        // DateUtil.getDifferenceDays.
        if (this.dialog.findViewById(R.id.rowAlter).getVisibility() == View.VISIBLE) {
            TextView alter = this.dialog.findViewById(R.id.vkAlter);
            if (this.currentEinzeltier != null && this.currentEinzeltier.getGebDatum() != null) {
                alter.setText(String.valueOf(DateUtil.getDifferenceDays(DataUtil.getCurrentVerkauf().getDatum(),
                        this.currentEinzeltier.getGebDatum())));
            } else {
                alter.setText(null);
            }
        }
        // Evaluated after filling, because the carried-over values may already satisfy the
        // mandatory rules.
        this.enableOkButton(this.dialog.getButton(DialogInterface.BUTTON_POSITIVE), this.dialog);

        // Focus goes to the first mandatory field in the order sow number, weight, price;
        // selecting its text lets new input replace the prefilled value.
        if (Configuration.getMandatory("verkauf_saunreingabe")) {
            this.dialog.findViewById(R.id.vkSaunr).requestFocus();
            ((EditText) this.dialog.findViewById(R.id.vkSaunr)).selectAll();
        } else if (Configuration.getMandatory("verkauf_gewichteingabe")) {
            this.dialog.findViewById(R.id.vkGewicht).requestFocus();
            ((EditText) this.dialog.findViewById(R.id.vkGewicht)).selectAll();
        } else if (Configuration.getMandatory("verkauf_preiseingabe")) {
            // For the price, the first visible of net, gross and Preis2 gets focus.
            if (this.dialog.findViewById(R.id.rowNettopreis).getVisibility() == View.VISIBLE) {
                this.dialog.findViewById(R.id.vkPreis).requestFocus();
                ((EditText) this.dialog.findViewById(R.id.vkPreis)).selectAll();
            } else if (this.dialog.findViewById(R.id.rowBruttopreis).getVisibility() == View.VISIBLE) {
                this.dialog.findViewById(R.id.vkPreisBrutto).requestFocus();
                ((EditText) this.dialog.findViewById(R.id.vkPreisBrutto)).selectAll();
            } else if (this.dialog.findViewById(R.id.rowPreis2).getVisibility() == View.VISIBLE) {
                this.dialog.findViewById(R.id.vkPreis2).requestFocus();
                ((EditText) this.dialog.findViewById(R.id.vkPreis2)).selectAll();
            }
        }
    }

    /**
     * Disables the given button while any mandatory field is empty and enables it otherwise. For
     * example, with sow number mandatory and empty, OK stays disabled whatever else is filled. The
     * price rule reads only vkPreis, so a value in gross price or Preis2 alone leaves the button
     * disabled when price entry is mandatory.
     */
    private void enableOkButton(Button b, AlertDialog dialog) {
        if ((Configuration.getMandatory("verkauf_saunreingabe")
                && ((EditText) dialog.findViewById(R.id.vkSaunr)).length() == 0)
                || (Configuration.getMandatory("verkauf_preiseingabe")
                && ((EditText) dialog.findViewById(R.id.vkPreis)).length() == 0)
                || (Configuration.getMandatory("verkauf_gewichteingabe")
                && ((EditText) dialog.findViewById(R.id.vkGewicht)).length() == 0)) {
            b.setEnabled(false);
        } else {
            b.setEnabled(true);
        }
    }

    /**
     * Adds one other item from the input fields. Without a description nothing happens; with a
     * description but no price a BusinessException is thrown and nothing is added. The item gets
     * the selected VAT rate, and the inputs are cleared for the next item.
     */
    private void sonstigesHinzufuegen() throws BusinessException {

        // The description must contain text, as checked by convertEmptyToNull.
        if (this.bezeichnungSonstiges.getText() != null
                && StringUtil.convertEmptyToNull(this.bezeichnungSonstiges.getText().toString()) != null) {
            VerkaufSonstigesDTO item = new VerkaufSonstigesDTO();
            item.setBezeichnung(this.bezeichnungSonstiges.getText().toString());
            if (this.preisSonstiges.getText() != null
                    && StringUtil.convertEmptyToNull(this.preisSonstiges.getText().toString()) != null) {
                item.setPreis(NumberUtil.getBigDecimal(this.preisSonstiges, "##0.00"));
            } else {
                throw new BusinessException(getString(R.string.error_verkauf_preis_mandatory));
            }
            // The rate shown in the spinner is stored as is.
            item.setUst((BigDecimal) this.ustSonstiges.getSelectedItem());

            // The item list is created on first use, and updateSonstigesList then builds the
            // adapter over it.
            if (DataUtil.getCurrentVerkauf().getSonstiges() == null) {
                DataUtil.getCurrentVerkauf().setSonstiges(new ArrayList<VerkaufSonstigesDTO>());
            }
            DataUtil.getCurrentVerkauf().getSonstiges().add(item);

            // The VAT spinner keeps its choice for the next item; only text fields are cleared.
            this.bezeichnungSonstiges.setText(null);
            this.preisSonstiges.setText(null);

            updateSonstigesList();

            // Focus returns to the description for quick entry of the next item.
            bezeichnungSonstiges.requestFocus();
        }

    }

    /**
     * List adapter over the sale's item list itself, so items appended by sonstigesHinzufuegen
     * appear after the next filter run. getCount, getItem and the delete tags use filteredData,
     * the list without deleted items.
     */
    class VkSonstigesItemAdapter extends BaseAdapter implements Filterable {

        /**
         * The sale's own item list, including deleted items.
         */
        List<VerkaufSonstigesDTO> data;
        /**
         * Current visible subset; starts as the full list and is replaced by each filter result.
         */
        List<VerkaufSonstigesDTO> filteredData;
        Activity context;
        SonstigesFilter filter;

        public VkSonstigesItemAdapter(Activity context, List<VerkaufSonstigesDTO> data) {
            this.context = context;
            this.data = data;
            this.filteredData = data;
            // Creates the filter object; the filter first runs when updateSonstigesList calls
            // filter.
            getFilter();
        }

        /**
         * Reuses row views through the holder stored in the view tag; the delete button tag
         * carries the filtered position for removeVkSonstigesHandler.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = this.context.getLayoutInflater().inflate(R.layout.verkauf_sonstiges_item_layout, null);

                VkSonstigesHolder holder = new VkSonstigesHolder();
                holder.itmVkSonstigesBezeichnung = convertView.findViewById(R.id.itmVkSonstigesBezeichnung);
                holder.itmVkSonstigesPreis = convertView.findViewById(R.id.itmVkSonstigesPreis);
                holder.itmVkSonstigesUst = convertView.findViewById(R.id.itmVkSonstigesUst);
                holder.itmVkSonstigesDelete = convertView.findViewById(R.id.itmVkSonstigesDelete);

                convertView.setTag(holder);
            }
            VkSonstigesHolder holder = (VkSonstigesHolder) convertView.getTag();

            VerkaufSonstigesDTO item = getItem(position);

            holder.itmVkSonstigesBezeichnung.setText(item.getBezeichnung());
            if (item.getPreis() != null) {
                holder.itmVkSonstigesPreis.setText(format.format(item.getPreis()));
            } else {
                holder.itmVkSonstigesPreis.setText(null);
            }
            if (item.getUst() != null) {
                holder.itmVkSonstigesUst.setText(item.getUst().toString());
            } else {
                holder.itmVkSonstigesUst.setText(null);
            }
            // removeVkSonstigesHandler reads this tag to find the item.
            holder.itmVkSonstigesDelete.setTag(Integer.valueOf(position));

            return convertView;
        }

        @Override
        public int getCount() {
            return this.filteredData.size();
        }

        @Override
        public VerkaufSonstigesDTO getItem(int position) {
            return this.filteredData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * One filter per adapter, created lazily and reused for every refresh.
         */
        @Override
        public Filter getFilter() {
            if (this.filter == null) {
                this.filter = new SonstigesFilter();
            }
            return this.filter;
        }

        /**
         * Ignores the constraint and keeps every item not marked deleted. Filter runs
         * performFiltering off the UI thread and publishResults on it.
         */
        private class SonstigesFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();

                List<VerkaufSonstigesDTO> newData = new ArrayList<VerkaufSonstigesDTO>();
                // Iterates the full list so that items added since the last run are included.
                for (VerkaufSonstigesDTO em : VkSonstigesItemAdapter.this.data) {
                    if (!em.getKzDeleted()) {
                        newData.add(em);
                    }
                }

                results.values = newData;
                results.count = newData.size();

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The new list replaces the visible subset before the view is told to redraw.
                filteredData = (List<VerkaufSonstigesDTO>) results.values;
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Cached row views of one other-items row.
     */
    static class VkSonstigesHolder {
        TextView itmVkSonstigesBezeichnung;
        TextView itmVkSonstigesPreis;
        TextView itmVkSonstigesUst;
        ImageButton itmVkSonstigesDelete;
    }

    /**
     * List adapter over VkDecorators, built by updateVkList and extended by the dialog's OK
     * handler. filteredData hides positions marked deleted, while data keeps every row for
     * copyAnimalsToObject and for the duplicate checks in SelektionReaderTask.
     */
    class VkItemAdapter extends BaseAdapter implements Filterable {

        /**
         * Full row list, including rows marked deleted.
         */
        List<VkDecorator> data;
        List<VkDecorator> filteredData;
        Activity context;
        VkFilter vkFilter;

        /**
         * Creates the filter without running it; updateVkList runs it on later refreshes.
         */
        public VkItemAdapter(Activity context, List<VkDecorator> data) {
            this.context = context;
            this.data = data;
            this.filteredData = data;
            getFilter();
        }

        /**
         * Fills one row. The ear tag comes from the animal, or else from the position, which is
         * then colored by whether it carries an error. The edit and delete buttons get the row
         * position as tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = this.context.getLayoutInflater().inflate(R.layout.verkauf_item_layout, null);

                VkHolder holder = new VkHolder();
                holder.itmVkOm = convertView.findViewById(R.id.itmVkOm);
                holder.itmVkTaet = convertView.findViewById(R.id.itmVkTaet);
                holder.itmVkSaunr = convertView.findViewById(R.id.itmVkSaunr);
                holder.itmVkPreis = convertView.findViewById(R.id.itmVkPreis);
                holder.itmVkEdit = convertView.findViewById(R.id.itmVkEdit);
                holder.itmVkDelete = convertView.findViewById(R.id.itmVkDelete);

                convertView.setTag(holder);
            }
            VkHolder holder = (VkHolder) convertView.getTag();

            VkDecorator item = getItem(position);

            // The animal's own ear tag takes precedence over the position's.
            if (item.getEinzeltier() != null && item.getEinzeltier().getOhrmarke() != null) {
                holder.itmVkOm.setText(item.getEinzeltier().getOhrmarke().getOmnummer().toString());
            } else if (item.getPosition().getOhrmarke() != null) {
                // The position's ear tag is shown when no animal data with an ear tag exists.
                holder.itmVkOm.setText(item.getPosition().getOhrmarke().getOmnummer().toString());
                // A position with an error text is shown in the error color, others in black.
                if (item.getPosition().getError() != null) {
                    holder.itmVkOm.setTextColor(
                            getResources().getColor(R.color.design_default_color_error, getTheme()));
                } else {
                    holder.itmVkOm.setTextColor(getResources().getColor(R.color.black, getTheme()));
                }
            } else {
                holder.itmVkOm.setText(null);
            }

            // The tattoo number needs the animal; without it the cell is empty.
            if (item.getEinzeltier() != null) {
                holder.itmVkTaet.setText(item.getEinzeltier().getTaetowierNr());

            } else {
                holder.itmVkTaet.setText(null);
            }
            if (item.getPosition().getSauNr() != null) {
                holder.itmVkSaunr.setText(item.getPosition().getSauNr());
            } else {
                holder.itmVkSaunr.setText(null);
            }
            if (item.getPosition().getPreis() != null) {
                holder.itmVkPreis.setText(format.format(item.getPosition().getPreis()));
            } else {
                holder.itmVkPreis.setText(null);
            }
            // editVkHandler and removeVkHandler read these tags as positions in the filtered list.
            holder.itmVkEdit.setTag(Integer.valueOf(position));
            holder.itmVkDelete.setTag(Integer.valueOf(position));

            return convertView;
        }

        @Override
        public int getCount() {
            return this.filteredData.size();
        }

        @Override
        public VkDecorator getItem(int position) {
            return this.filteredData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Filter getFilter() {
            if (this.vkFilter == null) {
                this.vkFilter = new VkFilter();
            }
            return this.vkFilter;
        }

        /**
         * Keeps every row whose position is not marked deleted and ignores the constraint; results
         * arrive on the UI thread in publishResults.
         */
        private class VkFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();

                List<VkDecorator> newData = new ArrayList<VkDecorator>();
                // Reads the full list so that rows appended by the dialog are included.
                for (VkDecorator em : VkItemAdapter.this.data) {
                    if (!em.getPosition().getKzDeleted()) {
                        newData.add(em);
                    }
                }

                results.values = newData;
                results.count = newData.size();

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the visible rows before redrawing.
                filteredData = (List<VkDecorator>) results.values;
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Cached row views of one animal row.
     */
    static class VkHolder {
        TextView itmVkOm;
        TextView itmVkTaet;
        TextView itmVkSaunr;
        TextView itmVkPreis;
        ImageButton itmVkEdit;
        ImageButton itmVkDelete;
    }

    /**
     * Handles the shared navigation buttons first, then page-specific buttons by currentPage.
     * Every exception, including the BusinessExceptions from the copy methods and validation
     * checks, is logged and shown as a message, and the page then stays as it was.
     */
    private class ButtonListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                // Cancel asks for confirmation only when animals exist, in the list or in the
                // sale; otherwise it drops the sale at once.
                if (v.getId() == cancelButton.getId()) {
                    if ((vkList != null && vkList.getAdapter() != null && vkList.getAdapter().getCount() > 0)
                            || (DataUtil.getCurrentVerkauf().getEinzeltiere() != null
                            && !DataUtil.getCurrentVerkauf().getEinzeltiere().isEmpty())) {
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                // Confirming drops the current sale from DataUtil and closes the
                                // screen; any other button only closes the question.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    DataUtil.setCurrentVerkauf(null);
                                    finish();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        };
                        // The prepared dialog gets the same listener on its negative button so
                        // that listener can tell the buttons apart by which.
                        AlertDialog.Builder builder = DialogUtil
                                .prepareDialog(VerkaufActivity.this,
                                        VerkaufActivity.this.getString(R.string.message_cancel_verkauf), listener);

                        builder.setNegativeButton(VerkaufActivity.this.getString(R.string.button_cancel), listener);
                        builder.create().show();
                    } else {
                        // With no animals there is nothing to lose, so the sale is dropped without
                        // asking.
                        DataUtil.setCurrentVerkauf(null);
                        finish();
                    }
                } else if (v.getId() == okButton.getId()) {
                    // Only the start page and the animal page need copying; vaccinations and items
                    // are written to the sale as they are added.
                    if (currentPage == PAGE_START) {
                        copyStartpageValuesToObject();
                    } else if (currentPage == PAGE_EINZELTIERE) {
                        copyAnimalsToObject();
                    }
                    // Saving is handed to VerkaufUtil with this activity as context.
                    VerkaufUtil vu = new VerkaufUtil();
                    vu.verkaufSpeichern(VerkaufActivity.this);

                } else if (v.getId() == notizButton.getId()) {
                    // Shows the note popup for this screen.
                    NotizUtil.showNotiz(VerkaufActivity.this);
                } else if (v.getId() == nextButton.getId()) {
                    if (currentPage == PAGE_START) {
                        // Copying first lets the checks below see the current widget values; a
                        // failed check keeps the start page with the values already copied.
                        copyStartpageValuesToObject();
                        // A customer must be picked from the suggestions, since any typed change
                        // clears kundeId.
                        if (DataUtil.getCurrentVerkauf().getKundeId() == null) {
                            throw new BusinessException(getString(R.string.error_verkauf_kein_kunde));
                        }
                        // When the form row is shown, a form must be chosen.
                        if (formulare != null && formulare.getSelectedItemPosition() == 0) {
                            throw new BusinessException(getString(R.string.error_verkauf_kein_formular));
                        }
                        // With group entry on, the group overview opens and the start page is
                        // rebuilt by initPage below.
                        if (!DataUtil.getCurrentVerkauf().getGruppenErfassung()) {
                            currentPage = PAGE_EINZELTIERE;
                        } else {
                            openGruppenErfassung();
                        }
                    } else if (currentPage == PAGE_EINZELTIERE) {
                        // Animal rows are written into the sale before leaving their page.
                        copyAnimalsToObject();
                        // Vaccinations come next only when enabled, otherwise other items.
                        if (Configuration.getEnabled("verkauf_impfungen")) {
                            currentPage = PAGE_IMPFUNGEN;
                        } else {
                            currentPage = PAGE_SONSTIGES;
                        }
                    } else if (currentPage == PAGE_IMPFUNGEN) {
                        currentPage = PAGE_SONSTIGES;
                    }
                    // Builds the new page, or rebuilds the current one when the page did not
                    // change.
                    initPage();
                } else if (v.getId() == prevButton.getId()) {
                    // Going back from the animal page copies its rows first; going back from other
                    // pages needs no copy.
                    if (currentPage == PAGE_EINZELTIERE) {
                        copyAnimalsToObject();
                        currentPage = PAGE_START;
                    } else if (currentPage == PAGE_IMPFUNGEN) {
                        currentPage = PAGE_EINZELTIERE;
                    } else if (currentPage == PAGE_SONSTIGES) {
                        // Back from other items goes to vaccinations when enabled, otherwise to
                        // animals, or opens the group overview for a group entry sale; in that
                        // last case the other items page is rebuilt.
                        if (Configuration.getEnabled("verkauf_impfungen")) {
                            currentPage = PAGE_IMPFUNGEN;
                        } else {
                            if (!DataUtil.getCurrentVerkauf().getGruppenErfassung()) {
                                currentPage = PAGE_EINZELTIERE;
                            } else {
                                openGruppenErfassung();
                            }
                        }
                    }
                    // The start page is rebuilt from the sale, so values copied earlier reappear.
                    initPage();

                } else if (currentPage == PAGE_START) {
                    // Start page buttons: the sale date and the four time fields.
                    if (v.getId() == datumVk.getId()) {
                        Calendar c = Calendar.getInstance();
                        // The picker opens at the stored sale date, or today.
                        if (DataUtil.getCurrentVerkauf() != null && DataUtil.getCurrentVerkauf().getDatum() != null) {
                            c.setTime(DataUtil.getCurrentVerkauf().getDatum());
                        }

                        DatePickerDialog datePickerDialog = new DatePickerDialog(VerkaufActivity.this, new DateListener(),
                                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                        datePickerDialog.show();
                    } else if (v.getId() == letzteTraenke.getId() || v.getId() == letzteFuetterung.getId()
                            || v.getId() == abfahrtszeit.getId() || v.getId() == fahrtdauer.getId()) {
                        // The four time fields share one picker flow; the TimeListener remembers
                        // which button to update.
                        final Button b = (Button) v;

                        Calendar c = Calendar.getInstance();
                        final TimeListener timeListener = new TimeListener(b);
                        // An existing value is parsed back from its displayed text. Without a
                        // value the picker starts at the current hour with minute 0, or at 0:00
                        // for the driving duration; for example letzteTraenke at 14:37 starts at
                        // 14:00.
                        if (b.getText() != null && !"".equals(b.getText().toString().trim())) {
                            c.setTime(android.text.format.DateFormat.getTimeFormat(VerkaufActivity.this)
                                    .parse(b.getText().toString()));
                        } else {
                            c.set(Calendar.MINUTE, 0);
                            if (v.getId() == fahrtdauer.getId()) {
                                // if there is no duration set hour to 0
                                c.set(Calendar.HOUR_OF_DAY, 0);
                            }
                        }
                        // 24-hour picker; the neutral button labelled delete clears the field
                        // through TimeListener.onClick.
                        TimePickerDialog timePickerDialog = new TimePickerDialog(VerkaufActivity.this, timeListener,
                                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
                        timePickerDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.button_delete),
                                timeListener);
                        timePickerDialog.show();
                    }
                } else if (currentPage == PAGE_EINZELTIERE) {
                    // Animal page: the add button starts a lookup from the typed identifiers.
                    if (v.getId() == addButton.getId()) {
                        einzeltierHinzufuegenAction();
                    }
                } else if (currentPage == PAGE_SONSTIGES) {
                    // Other items page: the add button adds one item from the inputs.
                    if (v.getId() == addSonstigesButton.getId()) {
                        sonstigesHinzufuegen();
                    }
                }
            } catch (Exception e) {
                // Logged with stack trace and shown as a message.
                Log.e(TAG, "error in buttonlistener", e);
                DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
            }
        }
    }

    /**
     * Stores the picked sale date at midnight, shows it, then refills the start page VAT spinner
     * with the rates valid on the new date. The selection is the rate last copied into the sale,
     * or the standard rate when none is stored.
     */
    private class DateListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Months from the picker are zero-based like Calendar.MONTH.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, monthOfYear);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // HOUR 0 with AM_PM AM gives midnight.
            c.set(Calendar.HOUR, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            c.set(Calendar.AM_PM, Calendar.AM);

            // Stored directly in the sale, so fillUst below already sees the new date.
            DataUtil.getCurrentVerkauf().setDatum(c.getTime());

            datumVk.setText(android.text.format.DateFormat.getDateFormat(getApplicationContext())
                    .format(DataUtil.getCurrentVerkauf().getDatum()));

            // Rates can differ between dates, so the list is reloaded for the new date.
            fillUst(ust, DataUtil.getCurrentVerkauf().getUst());
        }
    }

    /**
     * Serves one time button: onTimeSet stores the picked time, and onClick handles the extra
     * buttons, where neutral clears the field and the sale value.
     */
    private class TimeListener implements TimePickerDialog.OnTimeSetListener, DialogInterface.OnClickListener {

        /**
         * The time button to update; its id decides which sale field is written.
         */
        Button button;
        /**
         * Picker used by the positive-button branch of onClick; set only through setTimePicker.
         */
        TimePicker timePicker;

        public TimeListener(Button b) {
            this.button = b;
        }

        @Override
        public void onTimeSet(TimePicker view, int hour, int minute) {
            try {
                // The picked time becomes a string like "7:5" for 7 and 5, which is parsed as
                // 24-hour time. The Date holds only hour and minute, not the sale date.
                // A ParseException is shown as a message and leaves the field unchanged.
                Date d = new java.text.SimpleDateFormat("H:m", java.util.Locale.US)
                        .parse(hour + ":" + minute);
                // Displayed in the device time format, the same format ButtonListener parses when
                // the picker reopens.
                button.setText(android.text.format.DateFormat.getTimeFormat(getApplicationContext()).format(d));

                // Writes the time into the sale field matching the button's id; a button matching
                // none only changes its text.
                if (button.getId() == letzteTraenke.getId()) {
                    DataUtil.getCurrentVerkauf().setLetzteTraenke(d);
                } else if (button.getId() == letzteFuetterung.getId()) {
                    DataUtil.getCurrentVerkauf().setLetzteFuetterung(d);
                } else if (button.getId() == abfahrtszeit.getId()) {
                    DataUtil.getCurrentVerkauf().setAbfahrtszeit(d);
                } else if (button.getId() == fahrtdauer.getId()) {
                    DataUtil.getCurrentVerkauf().setFahrtdauer(d);
                }
            } catch (ParseException e) {
                DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
            }
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // take over the time currently shown in the picker
                if (this.timePicker != null) {
                    this.timePicker.requestFocus();
                    onTimeSet(this.timePicker, this.timePicker.getCurrentHour(), this.timePicker.getCurrentMinute());
                }
            } else if (which == DialogInterface.BUTTON_NEUTRAL) {
                // Delete: clears the text and sets the matching sale field to null.
                this.button.setText(null);
                if (button.getId() == letzteTraenke.getId()) {
                    DataUtil.getCurrentVerkauf().setLetzteTraenke(null);
                } else if (button.getId() == letzteFuetterung.getId()) {
                    DataUtil.getCurrentVerkauf().setLetzteFuetterung(null);
                } else if (button.getId() == abfahrtszeit.getId()) {
                    DataUtil.getCurrentVerkauf().setAbfahrtszeit(null);
                } else if (button.getId() == fahrtdauer.getId()) {
                    DataUtil.getCurrentVerkauf().setFahrtdauer(null);
                }
            }

        }

        public TimePicker getTimePicker() {
            return timePicker;
        }

        public void setTimePicker(TimePicker timePicker) {
            this.timePicker = timePicker;
        }
    }

    /**
     * Stores the selected position as payment type, so 0, 1 and 2 map to the order of the array
     * set in fillFields.
     */
    private class ZahlungsartItemClickListener implements OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // Also fires for the selection restored by fillFields, which writes the same value
            // back.
            DataUtil.getCurrentVerkauf().setZahlungsart(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Applies a picked customer suggestion: stores the id, shows the address block, lets the
     * controller react, then moves focus off the search field.
     */
    private class KundenItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            try {
                // The suggestion adapter's items are KundeDTO objects.
                KundeDTO kunde = (KundeDTO) parent.getAdapter().getItem(position);
                // The AutoCompleteTextView writes the chosen name into the field before calling
                // this listener, and that text change has just cleared kundeId through
                // KundenTextChangeListener; it is set again here.
                DataUtil.getCurrentVerkauf().setKundeId(kunde.getId());

                fillKundenName(kunde);

                // The controller may change other start page fields for this customer.
                MobileController.getInstance().onKundeSelected(VerkaufActivity.this, kunde);

                kundenName.requestFocus();
            } catch (Exception e) {
                Log.e(TAG, "unexpected error", e);
                DialogUtil.showDialog(VerkaufActivity.this, e.getMessage());
            }

        }
    }

    /**
     * Any text change in the customer search invalidates the chosen customer, so typed text never
     * counts as a customer without picking a suggestion.
     */
    private class KundenTextChangeListener implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Clears both the id and the shown address; the next button then reports a missing
            // customer.
            DataUtil.getCurrentVerkauf().setKundeId(null);
            kundenName.setText(null);
        }
    }

    private int getAnzahl() {
        return 0;
    }

    /**
     * Cached row views of one vaccination row.
     */
    static class VkImpfungHolder {
        TextView itmDatum;
        TextView itmImpfung;
        ImageButton itmDelete;
    }

    /**
     * List adapter over the sale's vaccination list itself; the filter hides entries marked
     * deleted, and the delete tags hold positions in the filtered list.
     */
    class VkImpfungItemAdapter extends BaseAdapter implements Filterable {

        List<VerkaufImpfungDTO> data;
        List<VerkaufImpfungDTO> filteredData;
        Activity context;
        ImpfungenFilter filter;

        /**
         * Creates the filter without running it; updateImpfungenList runs it on later refreshes.
         */
        public VkImpfungItemAdapter(Activity context, List<VerkaufImpfungDTO> data) {
            this.context = context;
            this.data = data;
            this.filteredData = data;
            getFilter();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = this.context.getLayoutInflater().inflate(R.layout.verkauf_impfung_item_layout, null);

                VkImpfungHolder holder = new VkImpfungHolder();
                holder.itmDatum = convertView.findViewById(R.id.itmDatum);
                holder.itmImpfung = convertView.findViewById(R.id.itmImpfung);
                holder.itmDelete = convertView.findViewById(R.id.itmDelete);

                convertView.setTag(holder);
            }
            VkImpfungHolder holder = (VkImpfungHolder) convertView.getTag();

            VerkaufImpfungDTO item = getItem(position);

            holder.itmDatum
                    .setText(android.text.format.DateFormat.getDateFormat(getApplicationContext()).format(item.getDatum()));

            // The vaccination label comes from the Kommentar with the stored id.
            KommentarDTO kommentar = DataUtil.getKommentar(item.getImpfungId());

            holder.itmImpfung.setText(kommentar.getBezeichnung());
            holder.itmDelete.setTag(Integer.valueOf(position));

            return convertView;
        }

        @Override
        public int getCount() {
            return this.filteredData.size();
        }

        @Override
        public VerkaufImpfungDTO getItem(int position) {
            return this.filteredData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Filter getFilter() {
            if (this.filter == null) {
                this.filter = new ImpfungenFilter();
            }
            return this.filter;
        }

        /**
         * Keeps every vaccination not marked deleted and ignores the constraint.
         */
        private class ImpfungenFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();

                List<VerkaufImpfungDTO> newData = new ArrayList<VerkaufImpfungDTO>();
                for (VerkaufImpfungDTO em : VkImpfungItemAdapter.this.data) {
                    if (!em.getKzDeleted()) {
                        newData.add(em);
                    }
                }

                results.values = newData;
                results.count = newData.size();

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredData = (List<VerkaufImpfungDTO>) results.values;
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Pairs a looked-up animal with its sale position, so a list row can show animal data such as
     * the tattoo number next to entered data such as price and sow number.
     */
    private class VkDecorator {

        /**
         * The animal; its id decides equality and is copied into the position by
         * copyAnimalsToObject.
         */
        SelektionDTO einzeltier;
        /**
         * The sale position holding price, weight, sow number and the deleted flag.
         */
        VerkaufEinzeltierDTO position;

        public VkDecorator(SelektionDTO einzeltier) {
            this.einzeltier = einzeltier;
        }

        public SelektionDTO getEinzeltier() {
            return einzeltier;
        }

        public void setEinzeltier(SelektionDTO einzeltier) {
            this.einzeltier = einzeltier;
        }

        public VerkaufEinzeltierDTO getPosition() {
            return position;
        }

        public void setPosition(VerkaufEinzeltierDTO position) {
            this.position = position;
        }

        /**
         * Two decorators are equal when their animals have the same id, for example two lookups of
         * animal 42. ArrayList.contains and indexOf in SelektionReaderTask and the dialog rely on
         * this.
         */
        @Override
        public boolean equals(Object other) {
            return einzeltier.getId().equals(((VkDecorator) other).getEinzeltier().getId());
        }

    }

    /**
     * This screen has no reader distance spinner and returns null.
     */
    @Override
    public Spinner getReaderDistanceChoice() {
        return null;
    }

    /**
     * This screen has no separate stop-scan button and returns null.
     */
    @Override
    public ImageButton getStopScanButton() {
        return null;
    }
}
