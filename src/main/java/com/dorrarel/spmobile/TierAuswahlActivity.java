/*
 * Lets the user pick one animal (a SauDTO by number, a SelektionDTO by OM number, or an EberDTO)
 * and then opens the screen for the workflow chosen by the integer "mode" intent extra. The mode
 * is read in onStart and drives which lists feed the three auto-complete fields, which history and
 * Sau list appear, which status a typed Sau must have, and which screen startActivity opens. The
 * chosen animal is handed on through DataUtil's current Sau, single animal, Eber and sampling, so
 * each entry path clears the ones it does not set before dispatching. An animal can also come from
 * tag reader callbacks, a QR scan result, a history row or the TK Sau list. Order matters: onStart
 * sets mode and title, then onResume acquires the reader, rebuilds adapters and lists, and
 * registers the server-state receiver.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.dorrarel.spmobile.common.AT288ReaderUtil;
import com.dorrarel.spmobile.common.BerechtigungsUtil;
import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.common.ConnectivityReceiver;
import com.dorrarel.spmobile.common.DataSynchronizationListener;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.IAT288ReaderListener;
import com.dorrarel.spmobile.common.IServerStateListener;
import com.dorrarel.spmobile.common.KarteikartenUtil;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.NumberUtil;
import com.dorrarel.spmobile.common.SauItemAdapter;
import com.dorrarel.spmobile.common.ServerStateTask;
import com.dorrarel.spmobile.common.StringUtil;
import com.dorrarel.spmobile.dto.EberDTO;
import com.dorrarel.spmobile.dto.HistoryDTO;
import com.dorrarel.spmobile.dto.OmDTO;
import com.dorrarel.spmobile.dto.SauDTO;
import com.dorrarel.spmobile.dto.SauenListeDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.dto.SelektionListeDTO;
import com.dorrarel.spmobile.dto.Status;
import com.dorrarel.spmobile.dto.VetProbennahmeDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the reader, server-state and data-synchronization callbacks itself, so those
 * listeners call back into this instance and update its views.
 */
public class TierAuswahlActivity extends Activity implements DataSynchronizationListener, IAT288ReaderListener,
        IServerStateListener {

    private String TAG = TierAuswahlActivity.class.getSimpleName();

    /**
     * Values for the "mode" intent extra. Each one selects a title, a candidate list, a history
     * action, a status check and a target in the if-chains below. Comparisons use ==, so callers
     * must pass exactly these ints. An unknown value gets no title change, no history and no
     * target screen.
     */
    public static int MODE_BELEGEN = 0;
    public static int MODE_ABFERKELN = 1;
    public static int MODE_ABSETZEN = 2;
    public static int MODE_VERLUSTE = 3;
    public static int MODE_ANOMALIEN = 4;
    public static int MODE_OMERFASSUNG = 5;
    public static int MODE_STAMMDATEN = 6;
    public static int MODE_TK = 7;
    public static int MODE_KK = 8;
    public static int MODE_PROBEN = 9;

    private ImageButton cancelButton;
    private ImageButton okButton;
    private ImageButton vkOkButton;
    private Button lfbisButton;
    private EditText fieldLfbis;
    private AutoCompleteTextView saunrField;
    private AutoCompleteTextView vkOmField;
    private AutoCompleteTextView hofeberField;
    private ImageButton scanButton;
    private ImageButton scanQrButton;
    private ImageButton notizButton;
    private ImageView serverState = null;
    /**
     * Stays null unless Configuration.etKzEnabled() is true in onResume. Once set, it is released
     * after each dispatch and in onDestroy.
     */
    private AT288ReaderUtil readerUtil = null;
    /**
     * Set by the first reading handled after beforeScan resets it, so further readings from the
     * same scan are ignored.
     */
    private boolean omReceived = false;
    /**
     * Progress dialog created by scan(). It is dismissed by afterScan or when a scanned Sau is
     * accepted.
     */
    private Dialog progress = null;
    private ListView historyList = null;
    /**
     * Copied from the intent in onStart. Until then it holds 0, the same value as MODE_BELEGEN.
     */
    private int mode;
    private ConnectivityReceiver connectivityReceiver;
    private TextView fieldTitle;
    private TextView headerSaunr;
    private TextView headerGruppe;
    private TextView headerWurf;
    private TextView headerTage;
    private ImageButton hofeberOkButton;

    /**
     * Only wires views and listeners. Mode-dependent content is filled in onStart and onResume,
     * which run after this. The hardware scan button starts invisible until onResume has checked
     * the reader.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.action_bar_sau_auswahl);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.tier_auswahl);

        cancelButton = (ImageButton) findViewById(R.id.sauCancelButton);
        okButton = (ImageButton) findViewById(R.id.saunrOkButton);
        vkOkButton = (ImageButton) findViewById(R.id.vksauOkButton);
        scanButton = (ImageButton) findViewById(R.id.scanSauButton);
        scanButton.setVisibility(View.INVISIBLE);
        lfbisButton = (Button) findViewById(R.id.btnLfbis);
        scanQrButton = (ImageButton) findViewById(R.id.scanQrButton);



        // One ButtonListener instance serves every button and dispatches on the clicked view's id.
        ButtonListener listener = new ButtonListener();
        cancelButton.setOnClickListener(listener);
        okButton.setOnClickListener(listener);
        vkOkButton.setOnClickListener(listener);
        scanButton.setOnClickListener(listener);
        lfbisButton.setOnClickListener(listener);
        notizButton = (ImageButton) findViewById(R.id.noteButton);
        notizButton.setOnClickListener(listener);
        scanQrButton.setOnClickListener(listener);

        serverState = (ImageView) findViewById(R.id.serverState);
        connectivityReceiver = new ConnectivityReceiver(this);
        saunrField = (AutoCompleteTextView) findViewById(R.id.saunrField);
        // The same item listener class is used on all three auto-complete fields and decides what
        // to do by the type of the picked item.
        saunrField.setOnItemClickListener(new ItemClickListener());

        fieldLfbis = (EditText) findViewById(R.id.fieldLfbisOM);
        fieldLfbis.setText((CharSequence) Configuration.getConfig().get("lfbisnummer"));
        vkOmField = (AutoCompleteTextView) findViewById(R.id.vksauField);
        vkOmField.setOnItemClickListener(new ItemClickListener());
        hofeberField = (AutoCompleteTextView) findViewById(R.id.hofeberField);
        hofeberField.setOnItemClickListener(new ItemClickListener());
        hofeberOkButton = (ImageButton) findViewById(R.id.hofeberOkButton);
        hofeberOkButton.setOnClickListener(listener);

        fieldTitle = (TextView) findViewById(R.id.sauFieldTitel);

        headerSaunr = (TextView) findViewById(R.id.headerSaunr);
        headerGruppe = (TextView) findViewById(R.id.headerGruppe);
        headerWurf = (TextView) findViewById(R.id.headerWurfNr);
        headerTage = (TextView) findViewById(R.id.headerTage);
        // The underlined headers act as sort toggles for the TK Sau list. Their clicks go to
        // MyOnClickListener.
        headerSaunr.setPaintFlags(headerSaunr.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        headerGruppe.setPaintFlags(headerGruppe.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        headerWurf.setPaintFlags(headerWurf.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        headerTage.setPaintFlags(headerTage.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        headerSaunr.setOnClickListener(new MyOnClickListener());
        headerGruppe.setOnClickListener(new MyOnClickListener());
        headerWurf.setOnClickListener(new MyOnClickListener());
        headerTage.setOnClickListener(new MyOnClickListener());

        historyList = (ListView) findViewById(R.id.historyList);

        // Keeps the soft keyboard open on entry so a number can be typed right away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
         return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The hardware scan button is shown only when the reader setting is on, an instance exists
        // and the reader reports state 3. In every other case it is hidden.
        if (Configuration.etKzEnabled()) {
            readerUtil = AT288ReaderUtil.getInstance(this);

            if (readerUtil != null) {
                // Acquires the reader in single mode for this activity. startActivity and
                // onDestroy release it again.
                readerUtil.getHandle(this, AT288ReaderUtil.MODE_SINGLE);
                readerUtil.onResume();

                if (readerUtil.getState() == 3) {
                    scanButton.setVisibility(android.view.View.VISIBLE);
                } else {
                    scanButton.setVisibility(android.view.View.GONE);
                }
            }
        } else {
            scanButton.setVisibility(android.view.View.GONE);
        }
        // Decided after the scan button so its visibility can be read. The QR button appears only
        // outside hbBetrieb and only when the hardware scan button is not visible.
        if (Configuration.hbBetrieb()) {
            scanQrButton.setVisibility(android.view.View.GONE);
        } else {
            if (scanButton.getVisibility() == View.VISIBLE) {
                scanQrButton.setVisibility(android.view.View.GONE);
            } else {
                scanQrButton.setVisibility(android.view.View.VISIBLE);
            }
        }

        // Rebuilt on every resume, so the candidate lists reflect data as it stands when the user
        // comes back.
        assignAdapter();

        // Listens for the local "serverState" broadcast and is removed again in onStop.
        // ServerStateTask then runs once in the background with the base context.
        LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver,
                new IntentFilter("com.dorrarel.spmobile.serverState"));
        new ServerStateTask().execute(getBaseContext());

        readSauen();
        readHistory();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // getExtras() must not be null here, so callers have to start this screen with a "mode"
        // extra.
        Bundle extras = getIntent().getExtras();

        mode = extras.getInt("mode");
        // Each known mode sets its own title string. An unknown mode keeps whatever title the
        // layout defines.
        if (mode == MODE_OMERFASSUNG) {
            fieldTitle.setText(getResources().getString(R.string.title_omerfassung));
        } else if (mode == MODE_BELEGEN) {
            fieldTitle.setText(getResources().getString(R.string.title_activity_belegung));
        } else if (mode == MODE_ABFERKELN) {
            fieldTitle.setText(getResources().getString(R.string.title_activity_abferkeln));
        } else if (mode == MODE_ABSETZEN) {
            fieldTitle.setText(getResources().getString(R.string.title_activity_absetzen));
        } else if (mode == MODE_VERLUSTE) {
            fieldTitle.setText(getResources().getString(R.string.title_activity_verluste));
        } else if (mode == MODE_ANOMALIEN) {
            fieldTitle.setText(getResources().getString(R.string.title_activity_anomalien));
        } else if (mode == MODE_STAMMDATEN) {
            fieldTitle.setText(getResources().getString(R.string.title_activity_stammdaten));
        } else if (mode == MODE_TK) {
            fieldTitle.setText(getResources().getString(R.string.title_activity_tk));
        } else if (mode == MODE_KK) {
            fieldTitle.setText(getResources().getString((R.string.title_activity_karteikarte)));
        } else if (mode == MODE_PROBEN) {
            // Only PROBEN shows the hofeber row; its field gets its adapter in assignAdapter.
            fieldTitle.setText(getResources().getString((R.string.title_activity_probennahme)));
            LinearLayout hofeberLayout = (LinearLayout) findViewById(R.id.hofeberLayout);
            hofeberLayout.setVisibility(View.VISIBLE);
        }
        // vkLine1 and vkLine2 are shown only when hbBetrieb is on and mode is TK, BELEGEN or
        // PROBEN. Every other combination hides both.
        if (Configuration.hbBetrieb()) {
            if (mode == MODE_TK || mode == MODE_BELEGEN || mode == MODE_PROBEN) {
                LinearLayout vkLine1 = (LinearLayout) findViewById(R.id.vkLine1);
                vkLine1.setVisibility(View.VISIBLE);
                LinearLayout vkLine2 = (LinearLayout) findViewById(R.id.vkLine2);
                vkLine2.setVisibility(View.VISIBLE);
            } else {
                LinearLayout vkLine1 = (LinearLayout) findViewById(R.id.vkLine1);
                vkLine1.setVisibility(View.GONE);
                LinearLayout vkLine2 = (LinearLayout) findViewById(R.id.vkLine2);
                vkLine2.setVisibility(View.GONE);
            }
        } else {
            LinearLayout vkLine1 = (LinearLayout) findViewById(R.id.vkLine1);
            vkLine1.setVisibility(View.GONE);
            LinearLayout vkLine2 = (LinearLayout) findViewById(R.id.vkLine2);
            vkLine2.setVisibility(View.GONE);
        }




        // Builds the adapters for the newly read mode; onResume builds them again right after.
        assignAdapter();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityReceiver);
    }

    /**
     * Releases the reader handle if one was ever acquired, even though startActivity may already
     * have released it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (readerUtil != null) {
            readerUtil.releaseHandle(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // IntentIntegrator returns null unless the request code is its own scan code. Results of
        // sub-activities started with code 0 therefore fall through to the later branches.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {
            // handle scan result
            if (scanResult.getContents() != null) {
                // A QR scan only fills the Sau number field; the user still confirms with the OK
                // button.
                String contents = scanResult.getContents();
                try {
                    saunrField.setText(contents);
                } catch (Exception e) {
                    DialogUtil.showDialog(this, e.getMessage());
                }
            }
        } else if (requestCode == 1234 && resultCode == RESULT_OK) {
            // Speech recognizer result: every alternative is appended with a trailing space and
            // shown in a dialog. For example ["12", "21"] becomes "12 21 ".
            String rets = "";
            ArrayList<String> textlist = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            Iterator<String> iter = textlist.iterator();
            while (iter.hasNext()) {
                rets += (iter.next() + " ");
            }

            DialogUtil.showDialog(this, rets);
        } else if (requestCode != 1234) {
            // handle other activity results
            super.onActivityResult(requestCode, resultCode, intent);
            // Returning from a dispatched screen clears all three entry fields, so the next animal
            // starts from empty input.
            saunrField.setText(null);
            vkOmField.setText(null);
            hofeberField.setText(null);
        }
    }

    @Override
    public void afterConnect() {
        // Reader callback that shows the scan button once the reader reaches state 3. It never
        // hides the button.
        if (readerUtil.getState() == 3) {
            scanButton.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public void beforeConnect() {
    }

    @Override
    public void serverGoneOnline() {
        // Server-state callbacks swap the status LED image between green and red.
        serverState.setImageResource(R.drawable.ledgreen);
    }

    @Override
    public void serverGoneOffline() {
        serverState.setImageResource(R.drawable.ledred);
    }

    // IAT288ReaderListener
    @Override
    public void handleReceivedData(String ReceivedData) {

        // Handles one tag reading. The reading is split by position from its end, the Sau is
        // looked up, and it is accepted only if it is also in the current mode's candidate list.
        // Any parse or lookup failure lands in the catch and is shown as a dialog, including a
        // string shorter than 14 characters.
        try {
            if (!omReceived) {
                // Stops the reader and clears the current Sau and single animal before the reading
                // is resolved, so a failed lookup leaves neither set.
                readerUtil.stopOperation();
                DataUtil.setCurrentSau(null);
                DataUtil.setCurrentEinzeltier(null);
                omReceived = true;
                // Fields come from the last 14 characters, and anything before them is ignored.
                // For "01123456712345", the last five give omNr 12345, the seven before give
                // lfbisnr 1234567, and the two before those give uls "01".
                Integer omNr = Integer.valueOf(ReceivedData.substring(ReceivedData.length() - 5));
                Integer lfbisnr = Integer.valueOf(ReceivedData.substring(ReceivedData.length() - 12, ReceivedData.length() - 5));
                String uls = ReceivedData.substring(ReceivedData.length() - 14, ReceivedData.length() - 12);
                OmDTO omObj = new OmDTO(lfbisnr, omNr, uls);
                // The lfbis argument is null when it equals the configured lfbisnummer, and uls
                // "00" is passed as null. With config 1234567 and uls "00", only omNr 12345
                // narrows the search.
                SauDTO sau = DataUtil.getSauByOM(
                        Configuration.get("lfbisnummer") != null
                                && Integer.valueOf(Configuration.get("lfbisnummer")).equals(lfbisnr) ? null
                                : lfbisnr,
                        uls.equals("00") ? null : uls,
                        omNr
                );
                // getPosition compares with equals against the adapter's list. A Sau whose status
                // this mode does not list is therefore treated as not found.
                if (sau != null && ((ArrayAdapter)saunrField.getAdapter()).getPosition(sau) > -1) {
                    // Accepted Sau: it is made current, its number is shown, the progress dialog
                    // is closed, and the mode's screen is opened.
                    DataUtil.setCurrentSau(sau);
                    saunrField.setText(sau.getSaunr());
                    if (progress != null) {
                        progress.dismiss();
                    }
                    startActivity();
                } else {
                    // In TK, BELEGEN and PROBEN an unmatched reading is retried as a single
                    // animal. readEinzeltier shows the not-found message if that fails as well.
                    if (mode == MODE_TK || mode == MODE_BELEGEN || mode == MODE_PROBEN) {
                        readEinzeltier(omObj, R.string.error_sau_not_found);
                    } else {
                        // The message arguments are omNr, then the two-character uls part, then
                        // the lfbis part, each cut again from the raw reading.
                        DialogUtil.showDialog(this, getString(R.string.error_sau_not_found,
                                omNr, ReceivedData.substring(ReceivedData.length() - 14, ReceivedData.length() - 12),
                                ReceivedData.substring(ReceivedData.length() - 12, ReceivedData.length() - 5)), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // nothing to do
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "error handleReceivedData", e);
            DialogUtil.showDialog(this, e.getMessage());
        }
    }

    @Override
    public void beforeScan() {
        // Re-arms handleReceivedData for the next scan.
        omReceived = false;
    }

    @Override
    public void afterScan() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * Each open method starts its screen with request code 0. The result comes back through
     * onActivityResult, which then clears the entry fields.
     */
    private void openOmErfassung() {
        Intent intent = new Intent(getApplicationContext(), OmErfassungActivity.class);
        startActivityForResult(intent, 0);
    }

    private void openBelegung() {
        Intent intent = new Intent(getApplicationContext(), BelegungActivity.class);
        startActivityForResult(intent, 0);
    }

    private void openTraechtigkeitsKontrolle() {
        Intent intent = new Intent(getApplicationContext(), TraechtigkeitsKontrolleActivity.class);
        startActivityForResult(intent, 0);
    }

    private void openAbferkeln() {
        Intent intent = new Intent(getApplicationContext(), AbferkelnActivity.class);
        startActivityForResult(intent, 0);
    }

    private void openAbsetzen() {
        Intent intent = new Intent(getApplicationContext(), AbsetzenActivity.class);
        startActivityForResult(intent, 0);
    }

    private void openVerluste() {
        Intent intent = new Intent(getApplicationContext(), VerlusteActivity.class);
        startActivityForResult(intent, 0);
    }

    private void openAnomalien() {
        Intent intent = new Intent(getApplicationContext(), AnomalienActivity.class);
        startActivityForResult(intent, 0);
    }

    private void openStammdaten() {
        Intent intent = new Intent(getApplicationContext(), SauStammdatenActivity.class);
        startActivityForResult(intent, 0);
    }

    private void openProbennahme() {
        Intent intent = new Intent(getApplicationContext(), ProbennahmeActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Builds the Sau candidate list for the current mode by appending one list per status, sets it
     * on saunrField and shows suggestions after the first typed character. TK and PROBEN also fill
     * vkOmField from getBelegteVerkaufssauen, and PROBEN fills hofeberField from getHofeber. The
     * Sau adapter doubles as the membership check in handleReceivedData.
     */
    private void assignAdapter() {

        SauenListeDTO allSauen = null;

        if (this.mode == MODE_ABFERKELN) {

            // addAll appends the second status to the returned list. ABFERKELN therefore offers
            // BELEGT Sauen followed by SAEUGEND ones.
            allSauen = DataUtil.getSauenListe(Status.STATUS_BELEGT);
            allSauen.addAll(DataUtil.getSauenListe(Status.STATUS_SAEUGEND));

        } else if (this.mode == MODE_ABSETZEN) {

            // ABSETZEN and VERLUSTE build the same list: SAEUGEND Sauen plus SAEUGEND Ammen.
            allSauen = DataUtil.getSauenListe(Status.STATUS_SAEUGEND);
            allSauen.addAll(DataUtil.getAmmenListe(Status.STATUS_SAEUGEND));

        } else if (this.mode == MODE_VERLUSTE) {

            allSauen = DataUtil.getSauenListe(Status.STATUS_SAEUGEND);
            allSauen.addAll(DataUtil.getAmmenListe(Status.STATUS_SAEUGEND));

        } else if (this.mode == MODE_ANOMALIEN) {

            allSauen = DataUtil.getSauenListe(Status.STATUS_SAEUGEND);

        } else if (this.mode == MODE_OMERFASSUNG) {

            allSauen = DataUtil.getSauenListe(Status.STATUS_BELEGT);
            allSauen.addAll(DataUtil.getSauenListe(Status.STATUS_SAEUGEND));
            allSauen.addAll(DataUtil.getAmmenListe(Status.STATUS_SAEUGEND));

        } else if (this.mode == MODE_BELEGEN) {
            // BELEGEN offers NEU, LEER and BELEGT Sauen, the same set checkStatus accepts for this
            // mode.
            allSauen = DataUtil.getSauenListe(Status.STATUS_NEU);
            allSauen.addAll(DataUtil.getSauenListe(Status.STATUS_LEER));
            allSauen.addAll(DataUtil.getSauenListe(Status.STATUS_BELEGT));
        } else if (this.mode == MODE_STAMMDATEN) {
            // Passes null instead of a status; KK and PROBEN do the same.
            allSauen = DataUtil.getSauenListe(null);
        } else if (this.mode == MODE_TK) {
            allSauen = DataUtil.getSauenListe(Status.STATUS_BELEGT);
            // TK additionally offers the entries of getBelegteVerkaufssauen in vkOmField.
            SelektionListeDTO allEinzeltiere = DataUtil.getBelegteVerkaufssauen();
            ArrayAdapter<SelektionDTO> adapter = new ArrayAdapter<SelektionDTO>(this, android.R.layout.simple_dropdown_item_1line,
                    allEinzeltiere);
            vkOmField.setThreshold(1);
            vkOmField.setAdapter(adapter);
        }

        else if (this.mode == MODE_KK) {
            allSauen = DataUtil.getSauenListe(null);
        } else if (this.mode == MODE_PROBEN) {
            allSauen = DataUtil.getSauenListe(null);

            SelektionListeDTO allEinzeltiere = DataUtil.getBelegteVerkaufssauen();

            ArrayAdapter<SelektionDTO> adapter = new ArrayAdapter<SelektionDTO>(this, android.R.layout.simple_dropdown_item_1line,
                    allEinzeltiere);
            vkOmField.setThreshold(1);
            vkOmField.setAdapter(adapter);

            List<EberDTO> allHofebers = DataUtil.getHofeber();
            ArrayAdapter<EberDTO> eberAdapter = new ArrayAdapter<EberDTO>(this, android.R.layout.simple_dropdown_item_1line,
                    allHofebers);
            hofeberField.setThreshold(1);
            hofeberField.setAdapter(eberAdapter);
        }

        ArrayAdapter<SauDTO> adapter = new ArrayAdapter<SauDTO>(this, android.R.layout.simple_dropdown_item_1line, allSauen);

        saunrField.setThreshold(1);
        saunrField.setAdapter(adapter);
    }

    /**
     * Picks the HistoryDTO action for the mode. KK has no action here, so its history stays null
     * and the list is hidden.
     */
    private void readHistory() {
        List<HistoryDTO> history = null;
        if (mode == MODE_BELEGEN) {
            history = DataUtil.getHistory(HistoryDTO.AKTION_BELEGEN);
        } else if (mode == MODE_ABFERKELN) {
            history = DataUtil.getHistory(HistoryDTO.AKTION_ABFERKELN);
        } else if (mode == MODE_ABSETZEN) {
            history = DataUtil.getHistory(HistoryDTO.AKTION_ABSETZEN);
        } else if (mode == MODE_OMERFASSUNG) {
            history = DataUtil.getHistory(HistoryDTO.AKTION_OMERFASSUNG);
        } else if (mode == MODE_VERLUSTE) {
            history = DataUtil.getHistory(HistoryDTO.AKTION_VERLUSTE);
        } else if (mode == MODE_ANOMALIEN) {
            history = DataUtil.getHistory(HistoryDTO.AKTION_ANOMALIEN);
        } else if (mode == MODE_TK) {
            history = DataUtil.getHistory(HistoryDTO.AKTION_TK);
        } else if (mode == MODE_PROBEN) {
            history = DataUtil.getHistory(HistoryDTO.AKTION_PROBENNAHME);
        } else if (mode == MODE_STAMMDATEN) {
            history = DataUtil.getHistory(HistoryDTO.AKTION_SAUSTAMMDATEN);
        }

        if (history != null) {
            historyList.setVisibility(View.VISIBLE);
            // Rows are drawn by HistoryItemAdapter. Its clickable cells carry the HistoryDTO as
            // tag for MyOnClickListener.
            HistoryItemAdapter adapter = new HistoryItemAdapter(this, history);
            historyList.setAdapter(adapter);
        } else {
            historyList.setVisibility(View.GONE);
        }
    }

    /**
     * Only TK shows the Sau list and its sortable header. The sort column and direction come from
     * the configuration values that MyOnClickListener writes.
     */
    private void readSauen() {
        ListView listView = (ListView) findViewById(R.id.sauenList);
        if (mode == MODE_TK) {
            findViewById(R.id.listHeader).setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);

            String order = null;
            if (Configuration.get("sortierung") != null) {
                order = Configuration.get("sortierung");
            }
            boolean orderDir = false;
            if (Configuration.get("sortdirection") != null) {
                orderDir = Boolean.valueOf(Configuration.get("sortdirection"));
            }
            // The TAGE column is not sent to the query as such. A stored "TAGE" leads to getSauen
            // being called with "SAUNR", while any other stored value passes through unchanged.
            String realOrder = order != null && order.equals("TAGE") ? "SAUNR" : order;
            SauenListeDTO sauen = DataUtil.getSauen(Status.STATUS_BELEGT, null, realOrder, 22, 60,
                    Boolean.FALSE, true, orderDir);
            // MyOnClickListener expects itmSaunr views in these rows to carry their list position
            // as an int tag.
            listView.setAdapter(new SauItemAdapter(this, sauen, new MyOnClickListener(), R.layout.sau_item_tk_layout));
        } else {
            findViewById(R.id.listHeader).setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }

    }

    /**
     * Draws one history entry per row. It resolves the entry's Sau, single animal or sampling to
     * show its numbers and makes one cell clickable.
     */
    class HistoryItemAdapter  extends ArrayAdapter<HistoryDTO> {
        Activity context;
        List<HistoryDTO> data;

        public HistoryItemAdapter(Activity context, List<HistoryDTO> data) {
            super(context, R.layout.history_item_layout, data);
            this.context = context;
            this.data = data;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            HistoryHolder holder = null;

            // Holder pattern: a row is inflated only when no recycled view is passed in, and its
            // text views are cached in the row tag.
            if (row == null) {
                LayoutInflater inflater = context.getLayoutInflater();
                row = inflater.inflate(R.layout.history_item_layout, null);

                holder = new HistoryHolder();

                // Holder field itmInfo1 refers to the view with id itmInfo2, and holder field
                // itmInfo2 to id itmInfo1. MyOnClickListener accepts either id, so clicks work on
                // both.
                holder.itmInfo1 = (TextView) row.findViewById(R.id.itmInfo2);
                holder.itmInfo2 = (TextView) row.findViewById(R.id.itmInfo1);
                holder.itmInfo3 = (TextView) row.findViewById(R.id.itmInfo3);
                row.setTag(holder);

            } else {
                holder = (HistoryHolder) row.getTag();
            }

            HistoryDTO hs = data.get(position);

            // Keys are checked in the order Sau, single animal, sampling, and only the first
            // non-null one is shown.
            if (hs.getPkSau() != null) {

                SauDTO sau = DataUtil.getSauByPk(hs.getPkSau());
                if (sau != null) {
                    if (sau.getOmLfdnr() != null) {
                        holder.itmInfo1.setText(sau.getOmLfdnr().toString());
                    } else {
                        holder.itmInfo1.setText(null);
                    }
                    holder.itmInfo2.setText(sau.getSaunr());
                    // The getOmLfdnr cell becomes the link when it has text; otherwise the Sau
                    // number cell does. Each row ends up with one link.
                    if (StringUtil.convertEmptyToNull(holder.itmInfo1.getText().toString()) != null) {
                        holder.itmInfo1.setPaintFlags(holder.itmInfo1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        holder.itmInfo1.setOnClickListener(new MyOnClickListener());
                        holder.itmInfo1.setTag(hs);
                    } else {
                        holder.itmInfo2.setPaintFlags(holder.itmInfo2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        holder.itmInfo2.setOnClickListener(new MyOnClickListener());
                        holder.itmInfo2.setTag(hs);
                    }
                }

            } else if (hs.getPkSelektion() != null) {
                SelektionDTO selektion = DataUtil.getSelektionByPK(hs.getPkSelektion());
                if (selektion != null) {
                    if (selektion.getOhrmarke() != null) {
                        holder.itmInfo1.setText(selektion.getOhrmarke().getOmnummer().toString());
                    }
                }
                holder.itmInfo1.setPaintFlags(holder.itmInfo1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                holder.itmInfo1.setOnClickListener(new MyOnClickListener());
                holder.itmInfo1.setTag(hs);
            } else if (hs.getPkProbennahme() != null) {
                VetProbennahmeDTO probenNahme = DataUtil.getVetProbennahmeByPk(hs.getPkProbennahme());
                // Sampling entries show the Eber name, or the Sau's numbers, or the single
                // animal's numbers, chosen by which id is set, checked in that order.
                if (probenNahme.getEberid() != null) {
                    EberDTO eberDTO = DataUtil.getEberById(probenNahme.getEberid());
                    holder.itmInfo2.setText(eberDTO.getName());
                    holder.itmInfo2.setPaintFlags(holder.itmInfo2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    holder.itmInfo2.setOnClickListener(new MyOnClickListener());
                    holder.itmInfo2.setTag(hs);
                } else if (probenNahme.getSauid() != null) {
                    SauDTO sau = DataUtil.getSauById(probenNahme.getSauid());
                    if (sau.getOmLfdnr() != null) {
                        holder.itmInfo1.setText(sau.getOmLfdnr().toString());
                    } else {
                        holder.itmInfo1.setText(null);
                    }
                    holder.itmInfo2.setText(sau.getSaunr());
                    if (StringUtil.convertEmptyToNull(holder.itmInfo1.getText().toString()) != null) {
                        holder.itmInfo1.setPaintFlags(holder.itmInfo1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        holder.itmInfo1.setOnClickListener(new MyOnClickListener());
                        holder.itmInfo1.setTag(hs);
                    } else {
                        holder.itmInfo2.setPaintFlags(holder.itmInfo2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        holder.itmInfo2.setOnClickListener(new MyOnClickListener());
                        holder.itmInfo2.setTag(hs);
                    }
                } else if (probenNahme.getEinzeltierid() != null) {
                    SelektionDTO einzeltier = DataUtil.getSelektionById(probenNahme.getEinzeltierid());
                    if (einzeltier != null) {
                        holder.itmInfo1.setText(einzeltier.getOhrmarke().getOmnummer().toString());
                        holder.itmInfo1.setPaintFlags(holder.itmInfo1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        holder.itmInfo1.setOnClickListener(new MyOnClickListener());
                        holder.itmInfo1.setTag(hs);
                        holder.itmInfo2.setText(einzeltier.getTaetowierNr());
                    }
                }
            }

            // Shows only the time of the entry, formatted with the device's time format.
            holder.itmInfo3.setText(android.text.format.DateFormat.getTimeFormat(
                    getApplicationContext()).format(hs.getDatum()));

            return row;
        }

        public List<HistoryDTO> getData() {
            return data;
        }
    }

    /**
     * Caches the three text views of one history row.
     */
    static class HistoryHolder {
        TextView itmInfo1;
        TextView itmInfo2;
        TextView itmInfo3;
    }


    /**
     * Clears the Sau field, shows a progress dialog and runs the reader inventory in ScanTask. A
     * Handler on the main thread stops the scan after 2000 ms whatever happens. Readings arrive
     * through handleReceivedData, and afterScan dismisses the dialog.
     */
    private void scan() {
        try {

            saunrField.setText(null);
            progress = MyProgressDialog.create(this, R.string.title_scan, null);
            progress.show();

            new ScanTask().execute();

            // stop scan after 2 seconds
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                public void run() {
                    readerUtil.stopScan();
                }
            }, 2000);

        } catch (Exception e) {
            Log.e(TAG, "error scanning tags", e);
        }
    }

    @Override
    public void taskCompletedSuccessful() {
        // Both sync outcomes rebuild the candidate lists, so the fields show whatever data is
        // present after the attempt.
        assignAdapter();
    }

    @Override
    public void taskCompletedWithError() {
        assignAdapter();
    }

    /**
     * Closes the dialog and this screen on the positive button; other buttons are ignored.
     */
    private class DialogButtonListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int whichButton) {

            if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                dialog.cancel();
                finish();
            }
        }
    }

    /**
     * Picking an EberDTO clears every other current selection and the Sau and vk fields. Picking a
     * SauDTO clears the other selections and the vk and Eber fields but sets no current Sau; the
     * OK button does that. Any other item type only hides the keyboard.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            hideKeyBoard();
            Object o = parent.getItemAtPosition(position);
            if (o instanceof EberDTO) {
                DataUtil.setCurrentEber((EberDTO) o);
                DataUtil.setCurrentEinzeltier(null);
                DataUtil.setCurrentSau(null);
                DataUtil.setCurrentProbennahme(null);
                saunrField.setText(null);
                vkOmField.setText(null);
            } else if (o instanceof SauDTO) {
                DataUtil.setCurrentEber(null);
                DataUtil.setCurrentEinzeltier(null);
                DataUtil.setCurrentProbennahme(null);
                vkOmField.setText(null);
                hofeberField.setText(null);
            }
        }
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the window token of the view that currently has focus.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Resolves a single animal from an OmDTO. An exact match is tried first; failing that, a match
     * ignoring the lfbis number is used only if exactly one exists, so two or more candidates
     * count as not found. In TK a found animal without a Belegdatum raises a BusinessException. A
     * missing animal shows meldung when it is positive, with prefix, OM number and lfbis as
     * arguments.
     */
    private void readEinzeltier(OmDTO referenzOm, int meldung) throws BusinessException {
        SelektionDTO einzeltier = DataUtil.getSelektion(referenzOm);
        if (einzeltier == null) {
            //- Finden samenderer lfbisnr
            SelektionListeDTO einzeltiere = DataUtil.getSelektionOhneLFBIS(referenzOm);
            if (einzeltiere != null && einzeltiere.size() == 1) {
                einzeltier = einzeltiere.get(0);
            }
        }
        Object[] args = new Object[]{
                referenzOm.getPrefix(),
                referenzOm.getOmnummer().toString(),
                referenzOm.getLfbis().toString()
        };
        if (einzeltier!= null && einzeltier.getBelegDatum() == null && mode == MODE_TK) {
            throw new BusinessException(getString(R.string.error_tk_vksau_falscher_status, args));
        }

        // Set even when null, so a failed lookup clears any earlier current single animal.
        DataUtil.setCurrentEinzeltier(einzeltier);
        if (einzeltier == null && meldung > 0) {
            DialogUtil.showDialog(this, getString(meldung, args));
        } else if (einzeltier != null) {
            startActivity();
        }
    }


    /**
     * Checks a typed Sau's status against the mode. For example, a BELEGT Sau in ABSETZEN returns
     * false. STAMMDATEN, KK, PROBEN and any unknown mode fall through to true.
     */
    private boolean checkStatus(SauDTO sau) {
        if (mode == MODE_ABFERKELN) {
            return sau.getStatus().equals(Status.STATUS_BELEGT) || sau.getStatus().equals(Status.STATUS_SAEUGEND);
        } else if (mode == MODE_ABSETZEN) {
            return sau.getStatus().equals(Status.STATUS_SAEUGEND);
        } else if (mode == MODE_BELEGEN) {
            return sau.getStatus().equals(Status.STATUS_LEER) || sau.getStatus().equals(Status.STATUS_BELEGT) || sau.getStatus().equals(Status.STATUS_NEU);
        } else if (mode == MODE_OMERFASSUNG) {
            return sau.getStatus().equals(Status.STATUS_SAEUGEND) || sau.getStatus().equals(Status.STATUS_BELEGT);
        } else if (mode == MODE_TK) {
            return sau.getStatus().equals(Status.STATUS_BELEGT);
        } else if (mode == MODE_VERLUSTE) {
            return sau.getStatus().equals(Status.STATUS_SAEUGEND);
        } else if (mode == MODE_ANOMALIEN) {
            return sau.getStatus().equals(Status.STATUS_SAEUGEND);
        }
        return true;
    }

    /**
     * Dispatches on the clicked view's id. A BusinessException from any branch is shown as a
     * dialog instead of escaping the listener.
     */
    private class ButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View button) {
            try {
                if (button.getId() == cancelButton.getId()) {
                    finish();
                } else if (button.getId() == okButton.getId()) {
                    // Typed Sau path: clears the other current selections and looks the number up.
                    // In STAMMDATEN it creates a SauDTO with just that number when none exists,
                    // but only if the user has the right. Only a Sau that passes checkStatus opens
                    // the next screen.
                    if (saunrField.getText() != null) {
                        DataUtil.setCurrentEinzeltier(null);
                        DataUtil.setCurrentEber(null);
                        DataUtil.setCurrentProbennahme(null);
                        hideKeyBoard();
                        SauDTO sau = DataUtil.getSau(saunrField.getText().toString());
                        // sau neu anlegen nur bei Stammdaten
                        if (mode == MODE_STAMMDATEN && sau == null) {
                            if (!BerechtigungsUtil.buttonSauNeuEnabled()) {
                                throw new BusinessException(getString(R.string.error_sau_neu_right));
                            }
                            sau = new SauDTO();
                            sau.setSaunr(saunrField.getText().toString());
                        }
                        if (sau != null) {
                            if (checkStatus(sau)) {
                                DataUtil.setCurrentSau(sau);
                                startActivity();
                            } else {
                                // The error message gets the Sau's status text as its single
                                // argument.
                                String status = sau.getStatusText();
                                Object[] args = new Object[] { status};
                                DialogUtil.showDialog(button.getContext(), getString(R.string.error_sau_falscher_status, args));
                            }
                        } else {
                            DialogUtil.showDialog(button.getContext(), getString(R.string.error_saunr_not_found));
                        }
                    }
                } else if (button.getId() == vkOkButton.getId()) {
                    // vk path: runs only when both the lfbis field and vkOmField hold non-blank
                    // text. The OmDTO is built from the two numbers with prefix "00".
                    if (fieldLfbis.getText() != null &&
                            !"".equals(fieldLfbis.getText().toString().trim()) &&
                            vkOmField.getText() != null &&
                            !"".equals(vkOmField.getText().toString().trim())) {
                        DataUtil.setCurrentSau(null);
                        DataUtil.setCurrentEber(null);
                        DataUtil.setCurrentProbennahme(null);
                        OmDTO referenzOm = new OmDTO(
                                NumberUtil.getInteger(fieldLfbis),
                                NumberUtil.getInteger(vkOmField),
                                "00"
                        );
                        // Passes error_om_einzeltier_not_found so that a miss is reported to the
                        // user.
                        readEinzeltier(referenzOm, R.string.error_om_einzeltier_not_found);
                    }
                } else if (button.getId() == scanButton.getId()) {
                    scan();
                } else if (button.getId() == lfbisButton.getId()) {
                    // Resets the lfbis field to the configured lfbisnummer.
                    fieldLfbis.setText((CharSequence) Configuration.getConfig().get("lfbisnummer"));
                } else if (button.getId() == notizButton.getId()) {
                    NotizUtil.showNotiz(TierAuswahlActivity.this);
                } else if (button.getId() == hofeberOkButton.getId()) {
                    // Eber path: the current Eber was set when it was picked from the dropdown, so
                    // it is left as it is here.
                    DataUtil.setCurrentSau(null);
                    DataUtil.setCurrentEinzeltier(null);
                    DataUtil.setCurrentProbennahme(null);
                    if (hofeberField.getText() != null && !"".equals(hofeberField.getText().toString().trim())) {
                        startActivity();
                    }
                } else if (button.getId() == scanQrButton.getId()) {
                    // QR scan through the ZXing integrator with the app's QRCodeActivity, camera
                    // id 0 and unlocked orientation. The result arrives in onActivityResult.
                    IntentIntegrator integrator = new IntentIntegrator(TierAuswahlActivity.this);
                    integrator.setCameraId(0);
                    integrator.setOrientationLocked(false);
                    integrator.setCaptureActivity(QRCodeActivity.class);
                    integrator.setBarcodeImageEnabled(false);
                    integrator.initiateScan();
                }
            } catch (BusinessException exc) {
                DialogUtil.showDialog(button.getContext(), exc.getMessage());
            }
        }
    }

    /**
     * Opens the screen for the mode; callers must have set the DataUtil current selections first.
     * KK shows the Karteikarte through KarteikartenUtil instead of starting an activity. The
     * reader handle is released afterwards and reacquired in the next onResume.
     */
    private void startActivity() {
        if (mode == MODE_OMERFASSUNG) {
            openOmErfassung();
        } else if (mode == MODE_BELEGEN) {
            openBelegung();
        } else if (mode == MODE_ABFERKELN) {
            openAbferkeln();
        } else if (mode == MODE_ABSETZEN) {
            openAbsetzen();
        } else if (mode == MODE_VERLUSTE) {
            openVerluste();
        } else if (mode == MODE_ANOMALIEN) {
            openAnomalien();
        } else if (mode == MODE_STAMMDATEN) {
            openStammdaten();
        } else if (mode == MODE_TK) {
            openTraechtigkeitsKontrolle();
        } else if (mode == MODE_KK) {
            KarteikartenUtil.showKarteikarte(this, 1);
        } else if (mode == MODE_PROBEN) {
            openProbennahme();
        }
        if (readerUtil != null) {
            readerUtil.releaseHandle(this);
        }
    }

    /**
     * Handles three kinds of clicks: history cells whose tag is a HistoryDTO, TK list rows whose
     * tag is an int position, and the four sort headers.
     */
    public class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.itmInfo1 || view.getId() == R.id.itmInfo2) {
                HistoryDTO dto = (HistoryDTO)view.getTag();
                // A history cell reopens the mode's screen for its Sau, single animal or sampling
                // after setting the matching current selection.
                if (dto.getPkSau() != null) {
                    DataUtil.setCurrentEinzeltier(null);
                    DataUtil.setCurrentEber(null);
                    DataUtil.setCurrentProbennahme(null);
                    DataUtil.setCurrentSau(DataUtil.getSauByPk(dto.getPkSau()));
                    startActivity();
                } else if (dto.getPkSelektion() != null) {
                    DataUtil.setCurrentEinzeltier(DataUtil.getSelektionByPK(dto.getPkSelektion()));
                    DataUtil.setCurrentSau(null);
                    startActivity();
                } else if (dto.getPkProbennahme() != null) {
                    // For a sampling, the current sampling is set and one of Sau, Eber or single
                    // animal is restored from its ids, checked in that order.
                    VetProbennahmeDTO probenahme = DataUtil.getVetProbennahmeByPk(dto.getPkProbennahme());
                    DataUtil.setCurrentProbennahme(probenahme);
                    DataUtil.setCurrentSau(null);
                    DataUtil.setCurrentEinzeltier(null);

                    DataUtil.setCurrentSau(null);
                    DataUtil.setCurrentEber(null);
                    if (probenahme.getSauid() != null) {
                        DataUtil.setCurrentSau(DataUtil.getSauById(probenahme.getSauid()));
                    } else if (probenahme.getEberid() != null) {
                        DataUtil.setCurrentEber(DataUtil.getEberById(probenahme.getEberid()));
                    } else if (probenahme.getEinzeltierid() != null) {
                        DataUtil.setCurrentEinzeltier(DataUtil.getSelektionById(probenahme.getEinzeltierid()));
                    }

                    startActivity();
                }
                return;
            } else if (view.getId() == R.id.itmSaunr) {
                int pos = (int)view.getTag();
                sauSelectedAction(pos);
                return;
            }
            // Any header click flips the stored direction, even when switching to another column.
            // "true" becomes "false", "false" becomes "true", and a missing value becomes false.
            boolean newOrderDir = false;
            if (Configuration.get("sortdirection") != null) {
                newOrderDir = !Boolean.valueOf(Configuration.get("sortdirection"));
            }
            Configuration.put("sortdirection", String.valueOf(newOrderDir));
            // The chosen column is stored and the list reloaded; readSauen reads both values back
            // from the configuration.
            if (view.getId() == headerSaunr.getId()) {
                Configuration.put("sortierung", "SAUNR");
                readSauen();
            } else if (view.getId() == headerGruppe.getId()) {
                Configuration.put("sortierung", "GRUPPE");
                readSauen();
            } else if (view.getId() == headerWurf.getId()) {
                Configuration.put("sortierung", "WURFNR");
                readSauen();
            } else if (view.getId() == headerTage.getId()) {
                Configuration.put("sortierung", "TAGE");
                readSauen();
            }
        }
    }

    /**
     * Takes the Sau at the given position of the TK list as current and dispatches.
     */
    private void sauSelectedAction(int pos) {
        ListView list = (ListView) findViewById(R.id.sauenList);
        DataUtil.setCurrentSau((SauDTO)list.getItemAtPosition(pos));
        startActivity();
    }

    /**
     * Runs the reader inventory off the main thread. Readings come back through
     * handleReceivedData, so the task returns nothing.
     */
    private class ScanTask extends AsyncTask<Object, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Object... dta) {
            readerUtil.Inventory(null);
            return null;
        }
    }
}
