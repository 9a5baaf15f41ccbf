/*
 * Lets the user edit one row per entry of DataUtil.getCurrentWurf().getEinzeltiere() in a
 * RecyclerView, and writes each edit straight back into that SelektionDTO when a field loses focus
 * or a spinner selection changes. Ear-tag numbers arrive from a reader through handleOMData, from
 * the keyboard, from a hardware QR scanner through QRScanReceiver, or from a camera scan through
 * onActivityResult. The fields focusedRow, focusedColumn and firstRow are shared by the binder and
 * nextRow to choose which row gets focus next. currentLine is set just before every scan result is
 * applied. fillFields must fill the comment and key/value lists before the first OmHolder is
 * built, because the holders' spinner adapters wrap those lists. saveAction validates all rows and
 * hands the Wurf to WurfPersistenceTask.
 */
package com.dorrarel.spmobile.spv4.egzh;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.dorrarel.spmobile.spv4.QRCodeActivity;
import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.ConnectivityReceiver;
import com.dorrarel.spmobile.spv4.common.ConnectivityUtil;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.GenProbenUtil;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.KarteikartenUtil;
import com.dorrarel.spmobile.spv4.common.KeyValue;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.OMUtil;
import com.dorrarel.spmobile.spv4.common.ServerStateTask;
import com.dorrarel.spmobile.spv4.common.WurfPersistenceTask;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarListeDTO;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.RasseDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.ZuchtInfoDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.qrcode.IDTRONIC_QRCodeUtil;
import com.dorrarel.spmobile.spv4.rfid.OMBaseActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * serverGoneOnline and serverGoneOffline switch the server LED and the visibility of the kk
 * button. The ConnectivityReceiver is built with this activity as its argument.
 */
public class OmErfassungEGZHActivity extends OMBaseActivity implements IServerStateListener {

    private static final String TAG = OmErfassungEGZHActivity.class.getName();

    private ImageButton cancelButton, okButton, qrScanButton, kkButton, notizButton;
    private TextView tvTitle;
    /**
     * Row that should take focus next. The binder moves it past rows whose ear-tag fields are
     * disabled. In nextRow it is a RecyclerView child index, not an adapter position.
     */
    private int focusedRow = 0;
    /**
     * -1 means "not yet recorded". The binder sets it once to the first row that survives the skip
     * logic, nextRow wraps around to it, and the sex switch resets it.
     */
    private int firstRow = -1;
    /**
     * 0 means the electronic ear-tag column (COLUMN_EL_OM) and 1 means the QR column
     * (COLUMN_QR_OM); it picks which field in a row the skip checks look at.
     */
    private int focusedColumn = 0;

    private RecyclerView omList;

    private ImageButton connectButton;
    private QRScanReceiver qrScanReceiver;
    /**
     * Row layout of the focused field, captured when a scan is started or received. assignQRCode
     * writes into its children, so it must be set before assignQRCode runs.
     */
    private LinearLayout currentLine;
    private ConnectivityReceiver connectivityReceiver;
    private ImageView serverState;
    private TextView vater, mutter;

    private Switch switchWeibl;

    /**
     * Pattern of '#' only, with no grouping, so a long is formatted as plain digits without
     * separators or leading zeros, e.g. 4711 becomes "4711"; parse reads the leading digits back
     * into a number.
     */
    NumberFormat omFormat = new DecimalFormat("###############");
    /**
     * Zero-pads to 16 digits, e.g. 42 becomes "0000000000000042"; used for the GenID column both
     * when displaying and after parsing.
     */
    NumberFormat genIDFormat = new DecimalFormat("0000000000000000");

    /**
     * Column indices are used with getChildAt on the row LinearLayout, not with view ids, so they
     * must match the child order of omerfassung_egzh_item_layout.
     */
    private static final int COLUMN_EL_OM = 0;
    private static final int COLUMN_QR_OM = 1;
    private static final int COLUMN_GENID = 7;
    /**
     * Loss-cause comments with a placeholder at index 0. Spinner ids index straight into this
     * list, so id 0 means "no cause".
     */
    private KommentarListeDTO verlKommentare;
    /**
     * Anomaly comments with a placeholder at index 0; the same id-to-index rule as verlKommentare
     * applies.
     */
    private KommentarListeDTO anoKommentare;

    /**
     * Filled from string arrays split at ':'. The spinner ArrayAdapters wrap these same list
     * objects, so fillFields clears and refills them in place rather than replacing them.
     */
    List<KeyValue<String, String>> lstFehler = new ArrayList<KeyValue<String, String>>();
    List<KeyValue<String, String>> lstGroesse = new ArrayList<KeyValue<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Swaps the default action bar for the app's custom layout, which holds the title view set
        // below.
        this.getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        this.getActionBar().setCustomView(R.layout.action_bar_default);

        setContentView(R.layout.omerfassung_egzh);
        ButtonListener buttonListener = new ButtonListener();
        cancelButton = (ImageButton) findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(buttonListener);
        okButton = (ImageButton) findViewById(R.id.okButton);
        okButton.setOnClickListener(buttonListener);
        notizButton = (ImageButton) findViewById(R.id.noteButton);
        notizButton.setOnClickListener(buttonListener);
        kkButton = (ImageButton) findViewById(R.id.kkButton);
        // The kk button's starting visibility follows connectivity when the activity is created;
        // serverGoneOnline and serverGoneOffline change it later.
        if (ConnectivityUtil.isOnline()) {
            kkButton.setVisibility(View.VISIBLE);
            kkButton.setOnClickListener(buttonListener);
        } else {
            kkButton.setVisibility(View.GONE);
        }

        tvTitle = (TextView) findViewById(R.id.fieldTitle);
        tvTitle.setText(R.string.title_omerfassung);

        omList = (RecyclerView) findViewById(R.id.omList);

        qrScanButton = (ImageButton) findViewById(R.id.btnScanQR);
        qrScanButton.setOnClickListener(buttonListener);
        connectButton = (ImageButton) findViewById(R.id.btnConnect);
        connectButton.setOnClickListener(buttonListener);

        switchWeibl = (Switch) findViewById(R.id.switchWeiblich);
        // Toggling the switch changes which rows are enabled (rows with Geschlecht 1 are disabled
        // while it is checked). The focus bookkeeping is therefore reset and every row is rebound,
        // so onBindViewHolder recomputes focusedRow and firstRow from scratch.
        switchWeibl.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                firstRow = -1;
                focusedRow = 0;
                if (omList != null && omList.getAdapter() != null) {
                    omList.getAdapter().notifyDataSetChanged();
                }
            }
        });
        vater = (TextView) findViewById(R.id.vater);
        mutter = (TextView) findViewById(R.id.mutter);

        serverState = (ImageView) findViewById(R.id.serverState);

        // Both receivers are created once here. They are registered in onResume and unregistered
        // in onStop.
        connectivityReceiver = new ConnectivityReceiver(this);
        qrScanReceiver = new QRScanReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // From API 26 the flag-taking overload is used with RECEIVER_EXPORTED; older versions use
        // the two-argument form. Both listen for the same server-state action.
        boolean isOreo = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        if (isOreo) {
            registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"), RECEIVER_EXPORTED);

        } else {
            registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
        }
        // Registers qrScanReceiver through the scanner utility so that hardware scan broadcasts
        // reach this activity.
        IDTRONIC_QRCodeUtil.registerReceiver(getApplicationContext(), qrScanReceiver);
        // Starts a fresh server-state check on every resume, using the application context.
        ServerStateTask serverStateTask = new ServerStateTask();
        serverStateTask.execute(getApplicationContext());

        // Runs on every resume, so the header, the comment lists and the rows reflect the current
        // Wurf after returning from another screen.
        fillFields();
    }

    @Override
    protected void onStop() {
        super.onStop();
        IDTRONIC_QRCodeUtil.unregister(getApplicationContext(), qrScanReceiver);
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for requests that are not its own. getContents is null
        // when the camera scan was cancelled, so both cases are ignored.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null && scanResult.getContents() != null) {
            String scanStr = scanResult.getContents();
            try {
                // The scanned text is read as digits through omFormat, and assignQRCode then
                // decides by magnitude whether it is a GenID or a QR ear-tag number. A parse
                // failure appears as a dialog.
                assignQRCode(omFormat.parse(scanStr).longValue());
            } catch (Exception e) {
                DialogUtil.showDialog(this, e.getMessage());
            }
        }
    }

    /**
     * Hands the connect button to OMBaseActivity so the base class can drive the reader-connection
     * control.
     */
    @Override
    public ImageButton getReaderConnectionButton() {
        return this.connectButton;
    }

    @Override
    public void handleOMData(OmDTO omDTO) {
        // Acts only when the focused view is an EditText whose parent row carries a position tag.
        // Otherwise a reader result is dropped without notice.
        if (omDTO != null) {
            View view = this.getCurrentFocus();
            if (view instanceof EditText && view.getParent() != null && ((LinearLayout) view.getParent()).getTag() != null) {
                // Reads the row from the tag and sets the column to 1 before the value is written,
                // so the focus skip logic continues in the QR column.
                focusedRow = (Integer) ((LinearLayout) view.getParent()).getTag();
                focusedColumn = 1;
                EditText editText = (EditText) view;
                // Requesting focus on the same row's QR field right after this makes the current
                // field lose focus. That runs its focus listener, which validates the number and
                // stores it in the DTO.
                editText.setText(omFormat.format(omDTO.getOmnummer()));
                ((EditText) ((LinearLayout) this.getCurrentFocus().getParent()).getChildAt(COLUMN_QR_OM)).requestFocus();
            }
        }
    }

    /**
     * Does nothing unless a current Wurf with a non-null Einzeltiere list exists. With an empty
     * list, the parent lines are cleared but the lists and the adapter are still set up.
     */
    private void fillFields() {
        if (DataUtil.getCurrentWurf() != null && DataUtil.getCurrentWurf().getEinzeltiere() != null) {
            if (!DataUtil.getCurrentWurf().getEinzeltiere().isEmpty()) {
                SelektionDTO aktSelkt = DataUtil.getCurrentWurf().getEinzeltiere().get(0);
                // The father line is built from the first Einzeltier only. The GZW part is
                // appended only when a value exists.
                vater.setText(aktSelkt.getVater() + " " + aktSelkt.getRasseVater() + " " + (aktSelkt.getGzwVater() != null ? " GZW:" + aktSelkt.getGzwVater().toString() : ""));
                // The mother line uses the current Sau and its Rasse lookup; the GZW part comes
                // from the Sau's ZuchtInfo and is omitted when either is null.
                RasseDTO rasse = DataUtil.getRasse(DataUtil.getCurrentSau().getRasseId());
                ZuchtInfoDTO zuchtInfo = DataUtil.getCurrentSau().getZuchtInfo();
                mutter.setText(DataUtil.getCurrentSau().getSaunr() + " " + rasse.getKuerzel() + " " + (zuchtInfo != null && zuchtInfo.getGzw() != null ? " GZW:" + zuchtInfo.getGzw().toString() : ""));
            } else {
                vater.setText(null);
                mutter.setText(null);
            }
            // Loads only the ANOMALIEN kind and inserts a placeholder at index 0, so spinner
            // position 0 stands for "no anomaly".
            List<Integer> integers = new ArrayList<Integer>();
            integers.add(KommentarDTO.ANOMALIEN);
            anoKommentare = DataUtil.loadKommentare(integers, null);
            KommentarDTO kommentar = new KommentarDTO();
            kommentar.setBezeichnung("-- Anomalie --");
            anoKommentare.add(0, kommentar);

            List<Integer> vIntegers = new ArrayList<Integer>();
            // Loads only the loss-cause kind; its placeholder at index 0 lets the cause spinner
            // map id 0 to null.
            vIntegers.add(KommentarDTO.VERLUSTURSACHE_SAEUGEZEIT);
            verlKommentare = DataUtil.loadKommentare(vIntegers, null);
            KommentarDTO kommentar2 = new KommentarDTO();
            kommentar2.setBezeichnung("-- Ursache --");
            verlKommentare.add(0, kommentar2);

            // avoid duplicate entries when the activity is resumed again
            lstFehler.clear();
            for (String element : getResources().getStringArray(R.array.fehler)) {
                // "A:text" splits into key "A" and value "text". An entry consisting of just ":"
                // splits to an empty array and becomes an empty key/value pair.
                String[] fehler = element.split(":");
                if (fehler.length == 0) {
                    lstFehler.add(new KeyValue<String, String>("", ""));
                } else {
                    lstFehler.add(new KeyValue<String, String>(fehler[0], fehler[1]));
                }
            }

            lstGroesse.clear();
            for (String element : getResources().getStringArray(R.array.items_ferkelgroesse)) {
                // Same key/value split as the fault list. The key must be numeric, because the
                // size spinner stores Integer.valueOf(key).
                String[] groesse = element.split(":");
                if (groesse.length == 0) {
                    lstGroesse.add(new KeyValue<String, String>("", ""));
                } else {
                    lstGroesse.add(new KeyValue<String, String>(groesse[0], groesse[1]));
                }
            }

            // The adapter is created only on the first fill. Later resumes keep it and rely on its
            // binder reading the current Wurf.
            if (omList.getAdapter() == null) {
                LinearLayoutManager horizontalLayoutManager
                        = new LinearLayoutManager(OmErfassungEGZHActivity.this, LinearLayoutManager.HORIZONTAL, false);

                omList.setLayoutManager(horizontalLayoutManager);
                OmItemAdapter omItemAdapter = new OmItemAdapter();
                // Row count changes will not make the RecyclerView remeasure its own size.
                omList.setHasFixedSize(true);
                // This vertical manager replaces the horizontal one set two lines above, so the
                // rows stack vertically.
                omList.setLayoutManager(new LinearLayoutManager(this));
                omList.setAdapter(omItemAdapter);
            }
        }
    }

    /**
     * Routes a scanned number by size. Values above 100000000000000 go into the GenID column
     * padded to 16 digits, e.g. 1234567890123456 is shown as "1234567890123456", and focus then
     * moves on. Smaller values, e.g. 4711, go into the QR ear-tag field. Only the view text is set
     * here; the DTOs are updated by the fields' focus listeners.
     */
    private void assignQRCode(Long qrCode) {
        try {
            if (currentLine.getChildAt(COLUMN_QR_OM) instanceof EditText) {
                if (qrCode > 100000000000000l) {
                    ((EditText) currentLine.getChildAt(COLUMN_GENID)).setText(genIDFormat.format(qrCode));
                    // After a GenID scan, the next row is entered at the electronic ear-tag
                    // column.
                    focusedColumn = 0;
                    // The focused field's parent is its row layout, which nextRow needs in order
                    // to find the following child index.
                    View view = (View) getCurrentFocus().getParent();
                    nextRow(view, focusedColumn);
                } else {
                    ((EditText) currentLine.getChildAt(COLUMN_QR_OM)).setText(omFormat.format(qrCode));
                }
            }
        } catch (Exception e) {
            // Any failure, such as no row or no focus, is shown as a dialog instead of ending the
            // activity.
            DialogUtil.showDialog(this, e.getMessage());
        }
    }

    /**
     * Validates every row, then persists the whole Wurf. The first rule broken stops the save and
     * shows its message, and nothing is persisted.
     */
    private void saveAction() {
        if (this.getCurrentFocus() != null) {
            // Clearing focus fires the focused field's focus-loss listener, which commits the
            // value being edited into the DTO before validation reads it.
            this.getCurrentFocus().clearFocus();
        }
        try {
            // Compares every pair of rows, so the work grows with n². Two different pks with the
            // same non-null ProbenId fail with that ProbenId and TaetowierNr; rows without a
            // ProbenId are never compared.
            for (SelektionDTO aktSel : DataUtil.getCurrentWurf().getEinzeltiere()) {
                for (SelektionDTO innerSel : DataUtil.getCurrentWurf().getEinzeltiere()) {
                    if (aktSel.getProbenId() != null && innerSel.getProbenId() != null
                            && !aktSel.getPk().equals(innerSel.getPk())
                            && aktSel.getProbenId().equals((innerSel.getProbenId()))) {
                        throw new BusinessException(getString(R.string.error_genid_already_exists,
                                aktSel.getProbenId(), aktSel.getTaetowierNr()));
                    }
                }

                // Each row's gen sample id also goes through GenProbenUtil, which may throw and so
                // abort the save.
                GenProbenUtil.checkGenProbenId(this, aktSel);

                // The loss date and the loss cause must be set together. Either one alone fails
                // with a message naming the row's SpitzenNr.
                if (aktSel.getAusgeschieden() != null && aktSel.getKommentarAusgeschieden() == null) {
                    throw new BusinessException(getString(R.string.error_verlustursache_mandatory, aktSel.getSpitzenNr()));
                }
                if (aktSel.getKommentarAusgeschieden() != null && aktSel.getAusgeschieden() == null) {
                    throw new BusinessException(getString(R.string.error_verlustdatum_mandatory, aktSel.getSpitzenNr()));
                }
            }
            // The Wurf is passed as the first parameter and false as the second; the task runs
            // asynchronously, so the dialog shown here covers only validation errors.
            WurfPersistenceTask wpt = new WurfPersistenceTask(this, true, null);
            Object[] params = new Object[]{DataUtil.getCurrentWurf(), false};
            wpt.execute(params);
        } catch (Exception e) {
            DialogUtil.showDialog(this, e.getMessage());
        }
    }

    /**
     * Builds an OmDTO from typed text, using the configured lfbisnummer and prefix "00". If that
     * setting is missing or not numeric, Long.valueOf throws to the caller.
     */
    private OmDTO createOM(String omStr) throws Exception {
        OmDTO omDTO = new OmDTO();
        omDTO.setLfbis(Long.valueOf(Configuration.get("lfbisnummer")));
        omDTO.setPrefix("00");
        Long omnummer = omFormat.parse(omStr).longValue();
        // Numbers above 982000000000000 are reduced by that amount, e.g. 982000000012345 becomes
        // 12345. Numbers at or below it are kept unchanged.
        if (omnummer > 982000000000000l) {
            omnummer = omnummer - 982000000000000l;
        }
        omDTO.setOmnummer(omnummer);
        return omDTO;
    }

    /**
     * One listener serves all toolbar buttons and tells them apart by view id.
     */
    private class ButtonListener implements OnClickListener {
        public void onClick(View arg0) {
            if (arg0.getId() == cancelButton.getId()) {
                // Cancel finishes with RESULT_CANCELED and does not save. Edits already written
                // into the DTOs stay in DataUtil's Wurf.
                OmErfassungEGZHActivity.this.setResult(Activity.RESULT_CANCELED);
                OmErfassungEGZHActivity.this.finish();
            } else if (arg0.getId() == okButton.getId()) {
                saveAction();
            } else if (arg0.getId() == notizButton.getId()) {
                NotizUtil.showNotiz(OmErfassungEGZHActivity.this);
            } else if (arg0.getId() == qrScanButton.getId()) {
                // A scan starts only when the focused view's row has the itmOmQR field at
                // COLUMN_QR_OM. That row is remembered in currentLine, because assignQRCode later
                // writes into it.
                View view = OmErfassungEGZHActivity.this.getCurrentFocus();
                if (view != null) {
                    currentLine = (LinearLayout) view.getParent();
                    if (currentLine.getChildAt(COLUMN_QR_OM).getId() == R.id.itmOmQR) {
                        ((EditText) currentLine.getChildAt(COLUMN_QR_OM)).requestFocus();
                        ((LinearLayout) view.getParent()).getTag();
                        // The hardware scanner is used when its utility reports it active.
                        // Otherwise a camera scan is started, and its result returns through
                        // onActivityResult.
                        if (IDTRONIC_QRCodeUtil.isActive()) {
                            IDTRONIC_QRCodeUtil.scan(getApplicationContext());
                        } else {
                            IntentIntegrator integrator = new IntentIntegrator(OmErfassungEGZHActivity.this);
                            // Camera 0, free rotation, the app's own capture activity and no saved
                            // barcode image.
                            integrator.setCameraId(0);
                            integrator.setOrientationLocked(false);
                            integrator.setCaptureActivity(QRCodeActivity.class);
                            integrator.setBarcodeImageEnabled(false);
                            integrator.initiateScan();
                        }
                    } else {
                        DialogUtil.showDialog(OmErfassungEGZHActivity.this, OmErfassungEGZHActivity.this.getString(R.string.error_qrfield_not_focused));
                    }
                } else {
                    DialogUtil.showDialog(OmErfassungEGZHActivity.this, OmErfassungEGZHActivity.this.getString(R.string.error_qrfield_not_focused));
                }
            } else if (arg0.getId() == kkButton.getId()) {
                // Opens the card view with 0 as its argument.
                KarteikartenUtil.showKarteikarte(OmErfassungEGZHActivity.this, 0);
            }
        }
    }

    /**
     * Handles scans delivered as broadcasts. The "data" extra is turned into a String with the
     * platform default charset, and the same focus check as the scan button applies.
     */
    private class QRScanReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            try {
                byte[] b = arg1.getByteArrayExtra("data");
                String scanStr = new String(b);
                View view = OmErfassungEGZHActivity.this.getCurrentFocus();
                if (view != null) {
                    currentLine = (LinearLayout) view.getParent();
                    if (currentLine.getChildAt(COLUMN_QR_OM).getId() == R.id.itmOmQR) {
                        ((EditText) currentLine.getChildAt(COLUMN_QR_OM)).requestFocus();
                        // NumberUtil.getLong converts the scan text, and assignQRCode then routes
                        // it by magnitude. A missing extra or a parse error is caught and shown as
                        // a dialog.
                        assignQRCode(NumberUtil.getLong(OmErfassungEGZHActivity.this, scanStr));
                    } else {
                        DialogUtil.showDialog(OmErfassungEGZHActivity.this, OmErfassungEGZHActivity.this.getString(R.string.error_qrfield_not_focused));
                    }
                } else {
                    DialogUtil.showDialog(OmErfassungEGZHActivity.this, OmErfassungEGZHActivity.this.getString(R.string.error_qrfield_not_focused));
                }
            } catch (Exception e) {
                DialogUtil.showDialog(OmErfassungEGZHActivity.this, e.getMessage());
            }
        }
    }

    /**
     * Binds each Einzeltier to a recycled row. Every listener is reattached on each bind, and each
     * looks up its DTO through the row tag when the event fires.
     */
    private class OmItemAdapter extends RecyclerView.Adapter<OmHolder> {

        private Activity context;

        @Override
        public OmHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.omerfassung_egzh_item_layout, parent, false);
            return new OmHolder(view);
        }

        @Override
        public void onBindViewHolder(OmHolder holder, int position) {
            ((LinearLayout) holder.spitzenNr.getParent()).setTag(position);

            // Recycled holders may still be disabled from a previous row, so both ear-tag fields
            // start enabled and are disabled only by the rules below.
            holder.omElektr.setEnabled(true);
            holder.omQR.setEnabled(true);

            final SelektionDTO element = DataUtil.getCurrentWurf().getEinzeltiere().get(position);
            if (element.getSpitzenNr() != null) {
                holder.spitzenNr.setText(element.getSpitzenNr().toString());
            }

            if (element.getGeschlecht() != null) {
                if (element.getGeschlecht().equals(1)) {
                    holder.geschlecht.setSelection(1);
                    // While the switch is checked, rows with Geschlecht 1 are locked. If focus was
                    // aimed at such a row it moves on, e.g. focusedRow 3 on a locked row 3 becomes
                    // 4, and row 4 runs the same check when it is bound.
                    if (switchWeibl.isChecked()) {
                        holder.omElektr.setEnabled(false);
                        holder.omQR.setEnabled(false);

                        if (focusedRow == position) {
                            focusedRow = position + 1;
                        }
                    } else {
                        holder.omElektr.setEnabled(true);
                        holder.omQR.setEnabled(true);
                    }
                } else {
                    holder.geschlecht.setSelection(0);
                }
            }

            holder.geschlecht.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The index comes from the tag at event time, not from the bound position. So
                    // a spinner on a recycled holder always updates the row it currently shows.
                    Integer index = (Integer) ((LinearLayout) parent.getParent()).getTag();
                    if (index != null) {
                        // Spinner id 1 stores Geschlecht 1 and any other id stores 2. The row is
                        // then rebound so the lock rule above is applied to the new value.
                        if (id == 1) {
                            DataUtil.getCurrentWurf().getEinzeltiere().get(index).setGeschlecht(1);
                        } else {
                            DataUtil.getCurrentWurf().getEinzeltiere().get(index).setGeschlecht(2);
                        }
                        omList.getAdapter().notifyItemChanged(index);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }

            });

            // A null count is displayed as "0". The DTO stays null until the field loses focus and
            // its text is committed.
            if (element.getZitzenL() != null) {
                holder.zitzenL.setText(element.getZitzenL().toString());
            } else {
                holder.zitzenL.setText("0");
            }
            holder.zitzenL.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The value is committed only on focus loss. NumberUtil.getInteger parses the
                    // field, and any parse error is shown as a dialog while the old value is kept.
                    if (!hasFocus) {
                        Integer index = (Integer) ((LinearLayout) v.getParent()).getTag();
                        if (index != null) {
                            EditText editText = (EditText) v;
                            if (editText.getText() != null && !editText.getText().equals("")) {
                                try {
                                    DataUtil.getCurrentWurf().getEinzeltiere().get(index).setZitzenL(NumberUtil.getInteger(editText));
                                } catch (Exception e) {
                                    DialogUtil.showDialog(OmErfassungEGZHActivity.this, e.getMessage());
                                }
                            }
                        }
                    }
                }

            });

            // Same display default and focus-loss commit as the left teat field, but writing
            // ZitzenR.
            if (element.getZitzenR() != null) {
                holder.zitzenR.setText(element.getZitzenR().toString());
            } else {
                holder.zitzenR.setText("0");
            }
            holder.zitzenR.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        Integer index = (Integer) ((LinearLayout) v.getParent()).getTag();
                        if (index != null) {
                            EditText editText = (EditText) v;
                            if (editText.getText() != null && !editText.getText().equals("")) {
                                try {
                                    DataUtil.getCurrentWurf().getEinzeltiere().get(index).setZitzenR(NumberUtil.getInteger(editText));
                                } catch (Exception e) {
                                    DialogUtil.showDialog(OmErfassungEGZHActivity.this, e.getMessage());
                                }
                            }
                        }
                    }
                }

            });

            // When there is no ear tag, a fresh OmDTO is attached. The delete button relies on
            // this, because it calls getOhrmarke().setOmnummer without a null check.
            if (element.getOhrmarke() != null && element.getOhrmarke().getOmnummer() != null) {
                holder.omElektr.setText(omFormat.format(element.getOhrmarke().getOmnummer()));
            } else {
                element.setOhrmarke(new OmDTO());
                holder.omElektr.setText(null);
            }
            holder.omElektr.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // On focus loss, non-empty text becomes an OmDTO via createOM and is stored
                    // only if OMUtil.checkElektronischeOM accepts it. A rejected value rebinds the
                    // row, which shows the DTO's previous value again. Empty text stores a fresh
                    // OmDTO.
                    if (!hasFocus) {
                        EditText editText = (EditText) v;
                        Integer index = (Integer) ((LinearLayout) v.getParent()).getTag();
                        if (editText.getText() != null && !"".equals(editText.getText().toString())) {
                            try {
                                OmDTO omDTO = createOM(editText.getText().toString());
                                if (OMUtil.checkElektronischeOM(OmErfassungEGZHActivity.this, DataUtil.getCurrentWurf().getEinzeltiere().get(index), omDTO, true)) {
                                    DataUtil.getCurrentWurf().getEinzeltiere().get(index).setOhrmarke(omDTO);
                                } else {
                                    ((OmItemAdapter) omList.getAdapter()).notifyItemChanged(index);
                                }
                            } catch (Exception e) {
                                // Parse or configuration errors are only logged, so the DTO keeps
                                // its earlier ear tag without any message to the user.
                                Log.e(TAG, e.getMessage(), e);
                            }
                        } else {
                            DataUtil.getCurrentWurf().getEinzeltiere().get(index).setOhrmarke(new OmDTO());
                        }
                    }
                }

            });

            holder.omElektr.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Enter is consumed, and after 500 ms focus moves to the QR field of whichever
                    // row has focus at that moment.
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                EditText editText = ((EditText) ((LinearLayout) OmErfassungEGZHActivity.this.getCurrentFocus().getParent()).getChildAt(COLUMN_QR_OM));
                                editText.requestFocus();
                            }
                        }, 500);
                        return true;
                    }
                    return false;
                }
            });

            if (element.getOmLfdnr2() != null) {
                holder.omQR.setText(omFormat.format(element.getOmLfdnr2()));
            } else {
                holder.omQR.setText(null);
            }
            holder.omQR.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // On focus loss, a non-empty QR number is stored only if OMUtil.checkQROM
                    // accepts it. Otherwise the row is rebound and focus is put back on this field
                    // 100 ms later, after the current focus change has completed. Empty text
                    // stores null.
                    if (!hasFocus) {
                        final EditText editText = (EditText) v;
                        Integer index = (Integer) ((LinearLayout) v.getParent()).getTag();
                        if (editText.getText() != null && !"".equals(editText.getText().toString())) {
                            try {
                                if (OMUtil.checkQROM(OmErfassungEGZHActivity.this, DataUtil.getCurrentWurf().getEinzeltiere().get(index), omFormat.parse(editText.getText().toString()).longValue(), true)) {
                                    DataUtil.getCurrentWurf().getEinzeltiere().get(index).setOmLfdnr2(omFormat.parse(editText.getText().toString()).longValue());
                                } else {
                                    ((OmItemAdapter) omList.getAdapter()).notifyItemChanged(index);
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            editText.requestFocus();
                                        }
                                    }, 100);
                                }
                            } catch (Exception e) {
                                Log.e(TAG, e.getMessage(), e);
                            }
                        } else {
                            DataUtil.getCurrentWurf().getEinzeltiere().get(index).setOmLfdnr2(null);
                        }
                    }
                }

            });

            // A row with a loss date shows the date in the device's date format and its cause by
            // position in verlKommentare. Such a row has its ear-tag fields locked and is skipped
            // by the focus logic.
            if (element.getAusgeschieden() != null) {
                holder.ausgeschieden.setText(DateFormat.getDateFormat(OmErfassungEGZHActivity.this.getApplicationContext()).format(element.getAusgeschieden()));

                if (element.getKommentarAusgeschieden() != null) {
                    holder.ursache.setSelection(verlKommentare.indexOf(element.getKommentarAusgeschieden()));
                } else {
                    holder.ursache.setSelection(0);
                }

                holder.omElektr.setEnabled(false);
                holder.omQR.setEnabled(false);

                if (focusedRow == position) {
                    focusedRow = position + 1;
                }
            } else {
                holder.ausgeschieden.setText(null);
                holder.ursache.setSelection(0);

                // For an active row, focus is passed on when the target column's field is
                // disabled. With column 0 this also covers focusedRow -1 at position 0, e.g. a
                // locked first row moves focusedRow from -1 to 0.
                if ((focusedColumn == 0 && (focusedRow == -1 && position == 0 || position == focusedRow) && !holder.omElektr.isEnabled())) {
                    focusedRow++;
                }
                // The same skip applies to the QR column when focusedColumn is 1.
                if (focusedColumn == 1 && position == focusedRow && !holder.omQR.isEnabled()) {
                    focusedRow++;
                }
            }
            holder.ausgeschieden.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The picker opens on today's date. The chosen day keeps the current time of
                    // day, because temp starts from Calendar.getInstance().
                    final Calendar calendar = Calendar.getInstance();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(OmErfassungEGZHActivity.this, new OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
                            Integer index = (Integer) ((LinearLayout) view.getParent()).getTag();
                            Calendar temp = Calendar.getInstance();
                            temp.set(Calendar.YEAR, year);
                            temp.set(Calendar.MONTH, monthOfYear);
                            temp.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                            // A loss date earlier than the Wurf's DatumAbf is rejected with a
                            // dialog and not stored. Date.compareTo returns -1 only when temp is
                            // strictly earlier, so the same instant or later is accepted.
                            if (temp.getTime().compareTo(DataUtil.getCurrentWurf().getDatumAbf()) == -1) {
                                DialogUtil.showDialog(OmErfassungEGZHActivity.this, getString(R.string.error_verlust_datum,
                                        DateFormat.format("dd.MM.yyyy", DataUtil.getCurrentWurf().getDatumAbf())));
                            } else {
                                ((TextView) view).setText(DateFormat.getDateFormat(OmErfassungEGZHActivity.this.getApplicationContext()).format(temp.getTime()));
                                DataUtil.getCurrentWurf().getEinzeltiere().get(index).setAusgeschieden(temp.getTime());
                            }
                        }
                    }, calendar
                            .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                    // The neutral button clears both the loss date and the loss cause in the DTO
                    // and in the row, which keeps the pair rule checked by saveAction satisfied.
                    datePickerDialog.setButton(DatePickerDialog.BUTTON_NEUTRAL, "L\u00d6SCHEN",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    Integer index = (Integer) ((LinearLayout) view.getParent()).getTag();
                                    ((TextView) view).setText(null);
                                    DataUtil.getCurrentWurf().getEinzeltiere().get(index).setAusgeschieden(null);
                                    DataUtil.getCurrentWurf().getEinzeltiere().get(index).setKommentarAusgeschieden(null);
                                    holder.ursache.setSelection(0);
                                }
                            });
                    datePickerDialog.show();
                }
            });
            holder.ursache.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    // ArrayAdapter item ids equal positions, so id indexes verlKommentare
                    // directly. Id 0 is the placeholder and stores null.
                    holder.ursache.clearFocus();
                    Integer index = (Integer) ((LinearLayout) parent.getParent ()).getTag();
                    if (index != null) {
                        if (id > 0) {
                            DataUtil.getCurrentWurf().getEinzeltiere().get(index).setKommentarAusgeschieden(verlKommentare.get((int) id));
                        } else {
                            DataUtil.getCurrentWurf().getEinzeltiere().get(index).setKommentarAusgeschieden(null);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }

            });

            // FerkelGrößenblatt
            if (element.getFerkelGroesse() != null) {
                // The stored size is used directly as a spinner position, while the listener
                // stores the parsed key. The two agree only when each entry's key equals its
                // position.
                holder.groesse.setSelection(element.getFerkelGroesse().intValue());
            } else {
                holder.groesse.setSelection(0);
            }
            holder.groesse.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Integer index = (Integer) ((LinearLayout) parent.getParent()).getTag();
                    if (index != null) {
                        try {
                            // A key that is not numeric throws; the error is logged and the
                            // previous size is kept.
                            DataUtil.getCurrentWurf().getEinzeltiere().get(index).setFerkelGroesse(Integer.valueOf(lstGroesse.get((int) id).getKey()));
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage(), e);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }

            });

            // FerkelFehlerblatt
            if (element.getFehler() != null && !"".equals(element.getFehler())) {
                // The lookup builds a KeyValue with the stored key and an empty value, so it
                // matches an entry only through KeyValue's equality. ArrayAdapter.getPosition
                // yields -1 when nothing is equal.
                holder.fehler.setSelection(
                        ((ArrayAdapter) holder.fehler.getAdapter()).getPosition(
                                new KeyValue<String, String>(element.getFehler(), "")));
            } else {
                holder.fehler.setSelection(0);
            }
            holder.fehler.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    Integer index = (Integer) ((LinearLayout) parent.getParent ()).getTag();
                    if (index != null) {
                        // Stores the selected entry's key, including the key of entry 0.
                        String fehler = lstFehler.get((int)id).getKey();
                        DataUtil.getCurrentWurf().getEinzeltiere().get(index).setFehler(fehler);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }

            });

            if (element.getAnomalie1() != null) {
                // The anomaly position is found through indexOf on anoKommentare, so it depends on
                // KommentarDTO equality.
                holder.anomalien.setSelection(anoKommentare.indexOf(element.getAnomalie1()));
            } else {
                holder.anomalien.setSelection(0);
            }
            holder.anomalien.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    // The dropdown is cleared of focus after a choice so it is not reopened by its
                    // focus listener. Id 0 (the placeholder) stores null, and any other id stores
                    // that comment.
                    holder.anomalien.clearFocus();
                    Integer index = (Integer) ((LinearLayout) parent.getParent ()).getTag();
                    if (index != null) {
                        if (id > 0) {
                            DataUtil.getCurrentWurf().getEinzeltiere().get(index).setAnomalie1(anoKommentare.get((int) id));
                        } else {
                            DataUtil.getCurrentWurf().getEinzeltiere().get(index).setAnomalie1(null);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }

            });
            if (element.getProbenId() != null) {
                holder.genid.setText(genIDFormat.format(element.getProbenId()));
            } else {
                holder.genid.setText(null);
            }
            // On focus loss, the text is parsed through genIDFormat, stored as ProbenId and then
            // shown again padded, e.g. "42" is stored as 42 and displayed as "0000000000000042".
            // Empty text stores null, and parse errors are only logged.
            holder.genid.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        EditText editText = (EditText) v;
                        Integer index = (Integer) ((LinearLayout) v.getParent()).getTag();
                        if (editText.getText() != null && !"".equals(editText.getText().toString())) {
                            try {
                                DataUtil.getCurrentWurf().getEinzeltiere().get(index).setProbenId(genIDFormat.parse(editText.getText().toString()).longValue());
                                editText.setText(genIDFormat.format(DataUtil.getCurrentWurf().getEinzeltiere().get(index).getProbenId()));
                            } catch (Exception e) {
                                Log.e(TAG, e.getMessage(), e);
                            }
                        } else {
                            DataUtil.getCurrentWurf().getEinzeltiere().get(index).setProbenId(null);
                        }
                    }
                }
            });

            holder.deleteBtn.setVisibility(View.VISIBLE);
            holder.deleteBtn.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    // Clears both ear-tag numbers in the DTO and in the row. The row is then
                    // rebound so the binder's display rules run again.
                    Integer index = (Integer) ((LinearLayout) view.getParent()).getTag();
                    SelektionDTO value = DataUtil.getCurrentWurf().getEinzeltiere().get(index);
                    value.getOhrmarke().setOmnummer(null);
                    value.setOmLfdnr2(null);

                    LinearLayout lineLayout = (LinearLayout) view.getParent();
                    ((EditText) lineLayout.getChildAt(COLUMN_EL_OM)).setText(null);
                    ((EditText) lineLayout.getChildAt(COLUMN_QR_OM)).setText(null);
                    ((OmItemAdapter) omList.getAdapter()).notifyItemChanged(index);
                }
            });

            // INVISIBLE keeps the button's space. The button is hidden on rows whose electronic
            // field was locked above, because of a loss date or the checked switch.
            if (!holder.omElektr.isEnabled()) {
                holder.deleteBtn.setVisibility(View.INVISIBLE);
            }

            // Records as firstRow the first focus target that the skip rules left, once a later
            // row is bound. nextRow wraps around to this row.
            if (firstRow == -1 && position > focusedRow) {
                firstRow = focusedRow;
            }
        }

        @Override
        public int getItemCount() {
            // The row count comes straight from the current Wurf, so adding or removing
            // Einzeltiere needs a notify call on this adapter.
            return DataUtil.getCurrentWurf().getEinzeltiere().size();
        }

    }

    /**
     * Looks up the row views once per holder and wraps the activity's list fields in spinner
     * adapters. For this reason fillFields must fill those lists before the first holder is
     * created.
     */
    public class OmHolder extends RecyclerView.ViewHolder {
        public TextView spitzenNr;
        public Spinner geschlecht;
        public EditText zitzenL;
        public EditText zitzenR;
        public EditText omElektr, omQR;
        public Spinner anomalien;
        public TextView ausgeschieden;
        public Spinner ursache;
        public Spinner groesse, fehler;
        public EditText genid;

        public ImageButton deleteBtn;

        public OmHolder(View view) {
            super(view);
            spitzenNr = (TextView) view.findViewById(R.id.itmSpitzenNr);
            geschlecht =  (Spinner) view.findViewById(R.id.itmGeschlecht);
            zitzenL = (EditText) view.findViewById(R.id.itmZl);
            // Select-all on focus makes a typed digit replace the shown count, including the
            // default "0".
            zitzenL.setSelectAllOnFocus(true);
            zitzenR = (EditText) view.findViewById(R.id.itmZr);
            zitzenR.setSelectAllOnFocus(true);
            omElektr = (EditText) view.findViewById(R.id.itmOmElektr);
            omQR = (EditText) view.findViewById(R.id.itmOmQR);
            anomalien =  (Spinner) view.findViewById(R.id.itmAno);
            ausgeschieden = (TextView) view.findViewById(R.id.itmAusgeschieden);
            ursache =  (Spinner) view.findViewById(R.id.itmUrsache);
            groesse = (Spinner) view.findViewById(R.id.itmGroesse);
            fehler = (Spinner) view.findViewById(R.id.itmFehler);
            genid = (EditText) view.findViewById(R.id.itmGenID);

            deleteBtn = (ImageButton) view.findViewById(R.id.itmDelete);

            //AnomalieSpinner
            ArrayAdapter<KommentarDTO> profAdapter;
            profAdapter = new ArrayAdapter<KommentarDTO>(OmErfassungEGZHActivity.this, R.layout.simple_dropdown_item_small, anoKommentare);

            anomalien.setAdapter(profAdapter);
            // The anomaly spinner can take focus through navigation. On gaining focus it opens its
            // dropdown, but only once the view is attached to a window.
            anomalien.setFocusableInTouchMode(true);
            anomalien.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus && anomalien.getWindowToken() != null) {
                        anomalien.performClick();
                    }
                }

            });
            //AnomalieSpinner ENDE

            //UrsacheSpinner
            ArrayAdapter<KommentarDTO> ursJobAdapter;
            ursJobAdapter = new ArrayAdapter<KommentarDTO>(OmErfassungEGZHActivity.this, R.layout.simple_dropdown_item_small, verlKommentare);

            ursache.setAdapter(ursJobAdapter);
            //UrsacheSpinner ENDE
            
            //FehlerSpinner
            ArrayAdapter<KeyValue<String, String>> fehJobAdapter;
            fehJobAdapter = new ArrayAdapter<KeyValue<String, String>>(OmErfassungEGZHActivity.this, R.layout.simple_dropdown_item_small, lstFehler);

            fehler.setAdapter(fehJobAdapter);
            //FehlerSpinner ENDE

            //FerkelgrößeSpinner
            ArrayAdapter<KeyValue<String, String>> ferkJobAdapter;
            ferkJobAdapter = new ArrayAdapter<KeyValue<String, String>>(OmErfassungEGZHActivity.this, R.layout.simple_dropdown_item_small, lstGroesse);

            groesse.setAdapter(ferkJobAdapter);
            //FerkelgrößeSpinner ENDE
        }
    }



    /**
     * The parameter hides the field of the same name, so the column used here is the argument.
     * Indices come from the laid-out children, not adapter positions.
     */
    private void nextRow(View view, int focusedColumn) {
        view.clearFocus();
        // Next child index, e.g. with 5 children a view at index 4 gives 5, which is past the end
        // and triggers the wrap-around.
        focusedRow = omList.indexOfChild(view) + 1;
        if (focusedRow >= omList.getChildCount()) {
            // After the last child, focus wraps to firstRow and every row is rebound.
            focusedRow = firstRow;
            // Any remaining focus is cleared. The rebind then applies the focusedRow rules in
            // onBindViewHolder.
            if (this.getCurrentFocus() != null) {
                this.getCurrentFocus().clearFocus();
            }
            omList.getAdapter().notifyDataSetChanged();
        } else {
            View nextView = omList.getChildAt(focusedRow);
            EditText editText = (EditText) ((LinearLayout)nextView).getChildAt(focusedColumn);
            // A disabled field means the row is locked, so the search continues from that row. The
            // recursion ends because each step raises the index until the child count is reached.
            if (!editText.isEnabled()) {
                nextRow((LinearLayout)nextView, focusedColumn);
            } else {
                editText.requestFocus();
            }
        }
    }

    public void serverGoneOnline() {
        // Green LED, and the kk button becomes reachable again.
        serverState.setImageResource(R.drawable.ledgreen);
        this.kkButton.setVisibility(View.VISIBLE);
    }

    public void serverGoneOffline() {
        // Red LED. INVISIBLE keeps the kk button's space, unlike the GONE used in onCreate.
        serverState.setImageResource(R.drawable.ledred);
        this.kkButton.setVisibility(View.INVISIBLE);
    }

    /**
     * No distance spinner is supplied for this base-class hook; the scan and stop-scan hooks below
     * also return null.
     */
    @Override
    public Spinner getReaderDistanceChoice() {
        return null;
    }

    @Override
    public ImageButton getScanButton() { return null; }

    @Override
    public ImageButton getStopScanButton() { return null; }
}
