/*
 * Android screen for building the list of animals attached to a treatment decorator, which arrives
 * in the "behandlung" extra. Entries come from four sources: pick activities (sow, litter, boar,
 * young animal, pen) via onActivityResult, a camera QR scan via ZXing, a hardware QR broadcast
 * caught by QRScanReceiver, and ear tag reads delivered to handleOMData. Each source wraps the
 * animal in a VetBehandlungTierKategorieDecorator, numbers it with the current list size and
 * passes it to addTier. addTier rejects duplicates and appends a row. fillFields redraws every row
 * from currentDecorator's list. Back and OK hand the edited decorator back to the caller, and
 * cancel returns without it.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.decorator.VetBehandlungDecorator;
import com.dorrarel.spmobile.spv4.decorator.VetBehandlungTierKategorieDecorator;
import com.dorrarel.spmobile.spv4.dto.EberDTO;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.VetBuchtDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.qrcode.IDTRONIC_QRCodeUtil;
import com.dorrarel.spmobile.spv4.rfid.OMBaseActivity;

public class BehandlungTierAuswahlActivity extends OMBaseActivity {

    /**
     * Result code for the OK button. It is distinct from RESULT_OK (-1) and RESULT_CANCELED (0),
     * so the caller can tell "save" apart from "back", even though both return the same decorator.
     */
    public static final int RESULT_SAVE = 99;

    private final String TAG = "BehandlungTierAuswahlActivity";

    private ImageButton scanQrButton;
    private ImageButton cancelButton = null;
    private ImageButton okButton;
    private ImageButton notizButton;
    private ImageButton backButton;
    private ImageButton connectButton;
    private TextView fieldTitle = null;
    private ImageButton scanButton;
    /**
     * Created in onCreate. It is registered in onResume and unregistered in onPause, so hardware
     * scans only reach this screen while it is in the foreground.
     */
    private QRScanReceiver qrScanReceiver;

    private LinearLayout tiereList = null;

    private Button sauAuswahl;
    private Button wurfAuswahl;
    private Button eberAuswahl;
    private Button buchtAuswahl;
    private Button jungtierAuswahl;

    /**
     * The treatment being edited. Its getTierKategorien list is the only store of entries: rows
     * are drawn from it, and deletes and adds change it directly.
     */
    private VetBehandlungDecorator currentDecorator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getActionBar();
        // Only the custom action bar view is shown, using the default bar layout.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.action_bar_default);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_behandlung_tierauswahl);
        fieldTitle = (TextView) findViewById(R.id.fieldTitle);
        fieldTitle.setText(R.string.title_behandlung_tiere);
        okButton = (ImageButton) findViewById(R.id.okButton);
        cancelButton = (ImageButton) findViewById(R.id.cancelButton);
        notizButton = (ImageButton) findViewById(R.id.noteButton);
        backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        connectButton = (ImageButton) findViewById(R.id.connectButton);
        scanButton = (ImageButton) findViewById(R.id.scanButton);
        scanQrButton = (ImageButton) findViewById(R.id.scanQrButton);

        sauAuswahl = (Button) findViewById(R.id.btnSau);
        wurfAuswahl = (Button) findViewById(R.id.btnWurf);
        eberAuswahl = (Button) findViewById(R.id.btnEber);
        buchtAuswahl = (Button) findViewById(R.id.btnBucht);
        jungtierAuswahl = (Button) findViewById(R.id.btnEt);

        // A single listener serves every button and dispatches on the clicked view's id.
        ButtonListener buttonListener = new ButtonListener();

        okButton.setOnClickListener(buttonListener);
        cancelButton.setOnClickListener(buttonListener);
        notizButton.setOnClickListener(buttonListener);
        backButton.setOnClickListener(buttonListener);
        scanQrButton.setOnClickListener(buttonListener);

        sauAuswahl.setOnClickListener(buttonListener);
        wurfAuswahl.setOnClickListener(buttonListener);
        eberAuswahl.setOnClickListener(buttonListener);
        buchtAuswahl.setOnClickListener(buttonListener);
        jungtierAuswahl.setOnClickListener(buttonListener);

        tiereList = (LinearLayout) findViewById(R.id.tiereList);

        qrScanReceiver = new QRScanReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // parseActivityResult yields non-null only for ZXing's own request code. The pick
        // activities here are started with request code 0, so they yield null, and the scan branch
        // and the pick branch below never both run for the same result.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            // Contents are null when the scan was aborted; then nothing is added.
            if (result.getContents() != null) {

                //Es kommt ein QR Code
                try {
                    // The QR text is looked up as a sow identifier. If no sow is found, nothing is
                    // added and no message appears.
                    SauDTO sau = DataUtil.getSau(result.getContents());
                    if (sau != null) {
                        // A single sow always counts as one animal.
                        VetBehandlungTierKategorieDecorator tierDecorator = new VetBehandlungTierKategorieDecorator(sau, 1);
                        // The index is the list size before adding. For example, with two entries
                        // present, the new one gets index 2.
                        tierDecorator.setIndex(currentDecorator.getTierKategorien().size());
                        addTier(tierDecorator);
                    }

                } catch (Exception e) {
                    DialogUtil.showDialog(BehandlungTierAuswahlActivity.this, e.getMessage());
                }
            }
        }

        // The intent is only read on RESULT_OK of a pick, never for a scan. Every pick activity
        // started from this screen is expected to return the chosen object under "tier".
        if (result == null && resultCode == RESULT_OK) {

            // The returned object may be a sow, boar, litter, pen or young-animal selection. Its
            // runtime type decides how it is counted.
            Object tier = intent.getExtras().getSerializable("tier");

            boolean isWurf = false;
            boolean isBucht = false;

            if (tier instanceof WurfDTO) {
                isWurf = true;
            } else if (tier instanceof VetBuchtDTO) {
                isBucht = true;
            }

            // Litters and pens stand for several animals, so the user is asked for a count before
            // the entry is added.
            if ((isWurf) || (isBucht)) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                LayoutInflater li = LayoutInflater.from(this);

                View promptsView = li.inflate(R.layout.behandlung_detail_anzahl, null);
                alertDialogBuilder.setView(promptsView);
                // The dialog cannot be dismissed by back or outside touch. Only its own OK and
                // cancel buttons close it.
                alertDialogBuilder.setCancelable(false);

                final EditText fieldAnzahl = (EditText) promptsView.findViewById(R.id.anzahlTiere);
                ImageButton btnOkDialog = (ImageButton) promptsView.findViewById(R.id.okButton);
                ImageButton btnCancelDialog = (ImageButton) promptsView.findViewById(R.id.cancelButton);

                if (isWurf) {
                    WurfDTO wurfDTO = (WurfDTO) tier;
                    // A litter's count is prefilled with the living piglets of the litter's sow. A
                    // null result becomes 0, so the field shows "0".
                    fieldAnzahl.setText(NumberUtil.convertNullToZero(DataUtil.getLebendeFerkel(DataUtil.getSau(wurfDTO.getSauNr()))).toString());
                } else {
                    VetBuchtDTO vetBuchtDTO = (VetBuchtDTO) tier;
                    // A pen's count is prefilled with the pen's stored count, where null also
                    // becomes 0.
                    fieldAnzahl.setText(NumberUtil.convertNullToZero(vetBuchtDTO.getAnzahl()).toString());
                }

                final AlertDialog dialog = alertDialogBuilder.create();

                btnOkDialog.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            // When getInteger gives null, the error dialog appears and the count
                            // dialog stays open for correction.
                            if (NumberUtil.getInteger(fieldAnzahl) == null) {
                                throw new BusinessException(getString(R.string.error_behandlung_anzahl_mandatory));
                            }

                            VetBehandlungTierKategorieDecorator tierDecorator =
                                    new VetBehandlungTierKategorieDecorator(tier, NumberUtil.getInteger(fieldAnzahl));
                            // The index is read at click time, so it reflects entries added while
                            // the dialog was open.
                            tierDecorator.setIndex(currentDecorator.getTierKategorien().size());
                            addTier(tierDecorator);

                            // The dialog closes only after a successful add. A duplicate still
                            // closes it after the toast from addTier.
                            dialog.dismiss();

                        } catch (BusinessException be) {
                            DialogUtil.showDialog(BehandlungTierAuswahlActivity.this, be.getMessage());
                        }
                    }
                });

                btnCancelDialog.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();

            } else {
                // Sows, boars and young-animal selections are added directly with a count of 1.
                VetBehandlungTierKategorieDecorator tierDecorator = new VetBehandlungTierKategorieDecorator(tier, 1);
                tierDecorator.setIndex(currentDecorator.getTierKategorien().size());
                addTier(tierDecorator);
            }
        }
        // Runs for every result, including aborted scans and cancelled picks. It redraws all rows
        // from the list. For litters and pens this happens before the count dialog is answered, so
        // that entry's row is appended later by addTier.
        fillFields();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered with the application context. The unregister in onPause must use the same
        // context and receiver.
        IDTRONIC_QRCodeUtil.registerReceiver(this.getApplicationContext(), qrScanReceiver);

        // The decorator is read from the intent only on the first resume. Later resumes, such as
        // returning from a pick activity, keep the edited list instead of reloading the original.
        if (currentDecorator == null) {
            currentDecorator = (VetBehandlungDecorator) getIntent().getExtras().get("behandlung");
        }
        fillFields();
    }

    @Override
    protected void onPause() {
        super.onPause();
        IDTRONIC_QRCodeUtil.unregister(this.getApplicationContext(), qrScanReceiver);
    }

    private class ButtonListener implements Button.OnClickListener {

        @Override
        public void onClick(View view) {

            try {

                // Cancel returns no data, so the caller keeps its own treatment unchanged.
                if (view.getId() == cancelButton.getId()) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else if ((view.getId() == backButton.getId()) || (view.getId() == okButton.getId())) {

                    // This intent is never started. It only carries the edited decorator back to
                    // the caller as result data.
                    Intent intent = new Intent(getApplicationContext(), BehandlungTierAuswahlActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("behandlung", currentDecorator);
                    intent.putExtras(bundle);
                    // OK returns RESULT_SAVE and back returns RESULT_OK. Both carry the same
                    // decorator.
                    if (view.getId() == okButton.getId())
                        setResult(RESULT_SAVE, intent);
                    else
                        setResult(RESULT_OK, intent);

                    finish();

                } else if (view.getId() == notizButton.getId()) {
                    NotizUtil.showNotiz(BehandlungTierAuswahlActivity.this);
                } else if (view.getId() == sauAuswahl.getId()) {
                    // All pick activities use request code 0, so onActivityResult tells them apart
                    // only by the type of the returned "tier" object. The mode extra selects which
                    // kind of animal the shared picker offers.
                    Intent intent = new Intent(getApplicationContext(), TierAuswahlActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("mode", TierAuswahlActivity.MODE_BEHANDLUNG_SAU);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);
                } else if (view.getId() == wurfAuswahl.getId()) {
                    Intent intent = new Intent(getApplicationContext(), TierAuswahlActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("mode", TierAuswahlActivity.MODE_BEHANDLUNG_WURF);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);
                } else if (view.getId() == eberAuswahl.getId()) {
                    Intent intent = new Intent(getApplicationContext(), TierAuswahlActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("mode", TierAuswahlActivity.MODE_BEHANDLUNG_EBER);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);
                } else if (view.getId() == jungtierAuswahl.getId()) {
                    Intent intent = new Intent(getApplicationContext(), JungtierAuswahlActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("mode", JungtierAuswahlActivity.MODE_BEHANDLUNG);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);
                } else if (view.getId() == buchtAuswahl.getId()) {
                    // The pen picker gets no mode extra.
                    Intent intent = new Intent(getApplicationContext(), VetBuchtAuswahlActivity.class);
                    startActivityForResult(intent, 0);
                } else if (view.getId() == scanQrButton.getId()) {
                    // With the hardware reader active, the result arrives later as a broadcast to
                    // QRScanReceiver. Otherwise the camera scan reports through onActivityResult.
                    if (IDTRONIC_QRCodeUtil.isActive()) {
                        IDTRONIC_QRCodeUtil.scan(getApplicationContext());
                    } else {
                        //QR Code über Kamera einlesen
                        IntentIntegrator scanIntegrator = new IntentIntegrator(BehandlungTierAuswahlActivity.this);
                        // Camera 0 is requested, the orientation is left unlocked and no barcode
                        // image is kept. The capture screen is QRCodeActivity.
                        scanIntegrator.setCameraId(0);
                        scanIntegrator.setOrientationLocked(false);
                        scanIntegrator.setCaptureActivity(QRCodeActivity.class);
                        scanIntegrator.setBarcodeImageEnabled(false);

                        scanIntegrator.initiateScan();
                    }
                }


            } catch (Exception e) {
                // Any exception from the actions above is shown as a dialog with its message, and
                // the screen stays open.
                DialogUtil.showDialog(BehandlungTierAuswahlActivity.this, e.getMessage());
            }
        }
    }

    @Override
    public Spinner getReaderDistanceChoice() {
        // No reader distance selector exists on this screen, so null is returned to the base
        // class.
        return null;
    }

    @Override
    public ImageButton getReaderConnectionButton() {
        return connectButton;
    }

    /**
     * Resolves an ear tag read. It first tries an existing selection, then a sow with that tag.
     * Failing both, it builds a new SelektionDTO holding only the tag, so from there the value is
     * never null. Reads without a tag number are ignored.
     */
    @Override
    public void handleOMData(OmDTO omDTO) {

        if ((omDTO != null) && (omDTO.getOmnummer() != null)) {

            Object selektion = DataUtil.getSelektion(omDTO);

            if (selektion == null) {
                selektion = DataUtil.getSauByOM(omDTO);
                if (selektion == null) {
                    SelektionDTO selektionDTO = new SelektionDTO();
                    selektionDTO.setOhrmarke(omDTO);
                    selektion = selektionDTO;
                }
            }

            // Every resolved tag counts as one animal.
            if (selektion != null) {
                VetBehandlungTierKategorieDecorator tierDecorator =
                        new VetBehandlungTierKategorieDecorator(selektion, 1);
                tierDecorator.setIndex(currentDecorator.getTierKategorien().size());
                addTier(tierDecorator);
            }
        }
    }

    @Override
    public ImageButton getScanButton() {
        return scanButton;
    }

    @Override
    public ImageButton getStopScanButton() {
        // No separate stop-scan button exists, so null is returned.
        return null;
    }

    /**
     * Clearing first matters: addRow numbers each row from the current child count, so rebuilding
     * renumbers the rows 1..n in list order.
     */
    private void fillFields() {
        tiereList.removeAllViews();
        for (VetBehandlungTierKategorieDecorator tierKategorieDecorator : currentDecorator.getTierKategorien()) {
            addRow(tierKategorieDecorator);
        }
    }

    /**
     * Duplicate detection uses the list's contains, which relies on the decorator's equals. Only
     * new entries are stored and drawn. A duplicate of a sow, litter, boar, pen or selection shows
     * a centered short toast naming it, and other types are rejected silently.
     */
    private void addTier(VetBehandlungTierKategorieDecorator obj) {
        if (!currentDecorator.getTierKategorien().contains(obj)) {
            currentDecorator.getTierKategorien().add(obj);
            addRow(obj);
        } else {
            //Fehlermeldung (Tier ist schon vorhanden)
            if (obj.getTier() instanceof SauDTO) {
                SauDTO sau = (SauDTO) obj.getTier();
                Toast toast = Toast.makeText(this, getString(R.string.error_behandlung_sau_exists, sau.getSaunr()), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if(obj.getTier() instanceof WurfDTO) {
                WurfDTO wurf = (WurfDTO) obj.getTier();
                Toast toast = Toast.makeText(this, getString(R.string.error_behandlung_wurf_exists, wurf.getSauNr()), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }  else if(obj.getTier() instanceof EberDTO) {
                EberDTO eber = (EberDTO) obj.getTier();
                Toast toast = Toast.makeText(this, getString(R.string.error_behandlung_eber_exists, eber.getName()), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (obj.getTier() instanceof VetBuchtDTO) {
                VetBuchtDTO bucht = (VetBuchtDTO) obj.getTier();
                Toast toast = Toast.makeText(this, getString(R.string.error_behandlung_bucht_exists, bucht.getBezeichnung()), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (obj.getTier() instanceof SelektionDTO) {
                SelektionDTO et = (SelektionDTO) obj.getTier();
                Toast toast;
                // A selection is named by its ear tag number when one is set, otherwise by its
                // tattoo number.
                if ((et.getOhrmarke() != null) && (et.getOhrmarke().getOmnummer() != null))
                    toast = Toast.makeText(this, getString(R.string.error_behandlung_et_exists, et.getOhrmarke().getOmnummer().toString()), Toast.LENGTH_SHORT);
                else
                    toast = Toast.makeText(this, getString(R.string.error_behandlung_et_exists, et.getTaetowierNr()), Toast.LENGTH_SHORT);

                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Appends one row for the entry. The row number is the child count plus one, so a row added
     * below two existing rows shows "3".
     */
    private void addRow(final VetBehandlungTierKategorieDecorator obj) {
        LinearLayout orgView = (LinearLayout) getLayoutInflater().inflate(R.layout.behandlung_tierauswahl_item_layout, null);

        TextView itmLfdnr = (TextView) orgView.findViewById(R.id.itmLfdnr);
        TextView itmTier = (TextView) orgView.findViewById(R.id.itmTier);
        TextView itmKategorie = (TextView) orgView.findViewById(R.id.itmKategorie);
        TextView itmAnzahl = (TextView) orgView.findViewById(R.id.itmAnzahl);

        ImageButton itmDeleteButton = (ImageButton) orgView.findViewById(R.id.itmDeleteButton);

        itmLfdnr.setText(String.valueOf(tiereList.getChildCount() + 1));

        // Category codes: "S" for a sow, "E" for a boar, "W-" plus the litter number for a litter,
        // "B" for a pen and "JT" for a young-animal selection.
        if (obj.getTier() instanceof SauDTO) {
            SauDTO sau = (SauDTO) obj.getTier();
            itmTier.setText(sau.getSaunr());
            itmKategorie.setText("S");
        } else if (obj.getTier() instanceof EberDTO) {
            EberDTO eber = (EberDTO) obj.getTier();
            itmTier.setText(eber.getName());
            itmKategorie.setText("E");
        } else if (obj.getTier() instanceof WurfDTO) {
            WurfDTO wurf = (WurfDTO) obj.getTier();
            itmTier.setText(wurf.getSauNr());
            itmKategorie.setText("W-" + wurf.getWurfNr());
        } else if (obj.getTier() instanceof VetBuchtDTO) {
            VetBuchtDTO bucht = (VetBuchtDTO) obj.getTier();
            itmTier.setText(bucht.getBezeichnung());
            itmKategorie.setText("B");
        } else if (obj.getTier() instanceof SelektionDTO) {
            SelektionDTO et = (SelektionDTO) obj.getTier();
            // Like the duplicate toast, the ear tag is preferred over the tattoo number. If
            // neither is set, the animal text stays empty.
            if ((et.getOhrmarke() != null) &&  (et.getOhrmarke().getOmnummer() != null)) {
                itmTier.setText(et.getOhrmarke().getOmnummer().toString());
            } else if (et.getTaetowierNr() != null) {
                itmTier.setText(et.getTaetowierNr());
            }

            itmKategorie.setText("JT");
        }

        // Shows the stored count: 1 for single animals, or the number entered for litters and
        // pens.
        itmAnzahl.setText(obj.getAnzahl().toString());

        // The tag holds this row's entry, so the delete handler removes exactly that entry.
        itmDeleteButton.setTag(obj);
        itmDeleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VetBehandlungTierKategorieDecorator tierDecorator = (VetBehandlungTierKategorieDecorator) v.getTag();
                // The row's own entry is removed. The list is then rebuilt, which renumbers the
                // visible rows.
                currentDecorator.getTierKategorien().remove(tierDecorator);
                fillFields();
            }
        });

        tiereList.addView(orgView);
    }

    private void openBehandlungDetail(VetBehandlungDecorator obj) {
        Intent intent = new Intent(getApplicationContext(), BehandlungActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("behandlung", obj);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Receives hardware scanner results while the screen is resumed. It resolves them like the
     * camera path: the text is looked up as a sow, and a hit is added with a count of 1.
     */
    private class QRScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                byte[] qrData = intent.getByteArrayExtra("data");
                // The bytes are decoded with the platform default charset. A missing "data" extra
                // throws here, and the catch shows the message.
                String decoded = new String(qrData);

                SauDTO sau = DataUtil.getSau(decoded);

                if (sau != null) {
                    VetBehandlungTierKategorieDecorator tierDecorator = new VetBehandlungTierKategorieDecorator(sau, 1);
                    tierDecorator.setIndex(currentDecorator.getTierKategorien().size());
                    addTier(tierDecorator);
                }
            } catch (Exception e) {
                DialogUtil.showDialog(BehandlungTierAuswahlActivity.this, e.getMessage());
            }
        }
    }
}
