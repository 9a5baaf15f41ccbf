/*
 * Connects a selection entry form in an Activity with one SelektionDTO. initFields looks up the
 * views and wires the click and focus listeners. fillFields copies the DTO into the widgets and
 * builds the spinner adapters on first use, and assignData copies the widget state back. Each
 * rating spinner keeps a parallel key list so that a stored value can be turned into a spinner
 * position. Saving runs assignData, controller validation and an async persistence task, then
 * records PVC, stall, pen and ear tag values in DataUtil to prefill the next entry. Call
 * initFields first and fillFields second, because the listeners and displayTgz read the stored
 * selektion.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.adapter.KeyValueSpinnerAdapter;
import com.dorrarel.spmobile.spv4.adapter.MyArrayAdapter;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarListeDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektListeDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionKlasseDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionsBewertungDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionsKommentarDTO;
import com.dorrarel.spmobile.spv4.dto.StallBuchtDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Each instance serves one form in one Activity and holds that form's widgets and adapters, so it
 * is created per screen rather than shared between screens.
 */
public class SelektionUtil {

    /**
     * Used for view lookup, string resources, dialogs, the date pickers and starting the camera,
     * so it must be the Activity whose layout holds the widgets.
     */
    private Activity activity;
    /**
     * Set by fillFields and reassigned by selektionSpeichern to the object assignData returns,
     * which is the same instance. validate, displayTgz, the init methods (for the birth date) and
     * all listeners read it, so it must be set before any of them run.
     */
    private SelektionDTO selektion;

    /**
     * When true, assignData calls checkPvcNummer before storing the PVC number, and that check
     * throws if another selection with a different pk already carries the number.
     */
    boolean checkPvc;
    /**
     * When true, assignData calls checkSelOM before storing the ear tag number, under the same
     * uniqueness rule as the PVC flag.
     */
    boolean checkSelOM;
    /**
     * When true, assignData calls checkProbenId before storing the sample id.
     */
    boolean checkProbenId;

    private EditText pvcNummer;
    private EditText zitzenL;
    private EditText zitzenR;
    private EditText zitzenStulp;
    private EditText gewicht;
    private TextView tgz;
    private EditText us1;
    private EditText us2;
    private EditText us3;

    /**
     * Parallel key list for the class spinner: entry i holds the key of adapter item i. This lets
     * indexOf on a stored class value give the spinner position to select.
     */
    List<String> selektionsKlassen;
    KeyValueSpinnerAdapter adptSelektionsKlassen;
    private Spinner klasse;
    private List<SelektionKlasseDTO> klassen;

    /**
     * Loaded by initKommentare with a "no selection" entry at index 0. The single comment spinner
     * uses it as is, and the multi-select dialog copies it and drops that first entry.
     */
    KommentarListeDTO kommentare;
    MyArrayAdapter<KommentarDTO> adptKommentare;
    private Spinner kommentar;

    MyArrayAdapter<KommentarDTO> adptAnomalien;
    private Spinner anomalie1;
    private Spinner anomalie2;
    private Spinner anomalie3;

    List<String> fussStellungen;
    /**
     * One adapter and one key list serve both fuV and fuH. Whichever branch in fillFields builds
     * it first passes its own stored value, so only that value is appended when it is missing from
     * the lookup list.
     */
    KeyValueSpinnerAdapter<String, String> adptFussStellungen;
    private Spinner fuH;
    private Spinner fuV;

    List<String> rahmenBewertungen;
    KeyValueSpinnerAdapter<String, String> adptRahmenBewertungen;
    private Spinner rahmen;

    List<String> schinkenBewertungen;
    KeyValueSpinnerAdapter adptSchinkenBewertungen;
    private Spinner schinken;

    List<String> gesaeugeBewertungen;
    KeyValueSpinnerAdapter adptGesaeugeBewertungen;
    private Spinner gesaeuge;

    private AutoCompleteTextView stallNummer;
    private AutoCompleteTextView buchtNr;
    private EditText lfdNr;
    private EditText freitext;
    private CheckBox kzKatalog;
    /**
     * Text of the picture reference, filled from and written back to SelektionDTO.bild only when
     * the sales catalogue module is enabled. bildLoeschen clears it.
     */
    private EditText bild;

    List<String> koerperLaengeBewertungen;
    KeyValueSpinnerAdapter adptKoerperLaengeBewertungen;
    private Spinner koerperLaenge;

    List<String> koerperHoeheBewertungen;
    KeyValueSpinnerAdapter adptKoerperHoeheBewertungen;
    private Spinner koerperHoehe;

    List<String> hbWinkelBewertungen;
    KeyValueSpinnerAdapter adptHbWinkelBewertungen;
    private Spinner hbWinkel;

    List<String> hbFesselBewertungen;
    KeyValueSpinnerAdapter adptHbFesselBewertungen;
    private Spinner hbFessel;

    List<String> hbStellungBewertungen;
    KeyValueSpinnerAdapter adptHbStellungBewertungen;
    private Spinner hbStellung;

    List<String> roehrbeinBewertungen;
    KeyValueSpinnerAdapter adptRoehrbeinBewertungen;
    private Spinner roehrbein;

    List<String> klauenBewertungen;
    KeyValueSpinnerAdapter adptKlauenBewertungen;
    private Spinner klauen;

    List<String> vbStellungBewertungen;
    KeyValueSpinnerAdapter adptVbStellungBewertungen;
    private Spinner vbStellung;

    List<String> bemuskelungBewertungen;
    KeyValueSpinnerAdapter adptBemuskelungBewertungen;
    private Spinner bemuskelung;

    List<String> bewertung1Bewertungen;
    KeyValueSpinnerAdapter adptBewertung1Bewertungen;
    private Spinner bewertung1;

    List<String> bewertung2Bewertungen;
    KeyValueSpinnerAdapter adptBewertung2Bewertungen;
    private Spinner bewertung2;

    List<String> bewertung3Bewertungen;
    KeyValueSpinnerAdapter adptBewertung3Bewertungen;
    private Spinner bewertung3;

    List<String> verwendungBewertungen;
    KeyValueSpinnerAdapter adptVerwendungBewertungen;
    private Spinner verwendung;

    private EditText mhs;
    private EditText bemerkung;

    private EditText selektionsOhrmarke;

    private EditText probenId;

    /**
     * Parallel key list for the defect spinner, holding export codes instead of lookup values.
     * Index 0 is the empty entry.
     */
    List<String> maengel;
    KeyValueSpinnerAdapter adptMangel;
    private Spinner mangel;

    private Button geburtsDatum;
    private Spinner geschlecht;

    private Button selektionsDatum;
    private Button kommentareButton;

    private ImageButton cancelButton;
    protected ImageButton okButton;
    private ImageButton deleteButton;
    private ImageButton notizButton;
    private ImageButton deleteBildButton;
    private ImageButton cameraButton;

    /**
     * Only stores the Activity and the three uniqueness flags. No views are looked up here, so
     * initFields has to run before fillFields or any getter that returns a widget.
     */
    public SelektionUtil(Activity activity, boolean checkPvc, boolean checkSelOM, boolean checkProbenId) {
        this.activity = activity;
        this.checkPvc = checkPvc;
        this.checkSelOM = checkSelOM;
        this.checkProbenId = checkProbenId;
    }

    /**
     * Looks up every widget by id. Widgets missing from the current layout stay null and are
     * skipped by the null checks elsewhere, so one class can serve layouts with different field
     * sets. gewicht, okButton, cancelButton and selektionsDatum are used here without a check and
     * must exist in the layout.
     */
    public void initFields() {

        okButton = activity.findViewById(R.id.okButton);
        cancelButton = activity.findViewById(R.id.cancelButton);
        deleteButton = activity.findViewById(R.id.deleteButton);
        if (deleteButton != null) {
            // Hidden until fillFields has a DTO to look at. fillFields then shows it only when the
            // selection has a date.
            deleteButton.setVisibility(View.GONE);
        }
        notizButton = activity.findViewById(R.id.noteButton);
        selektionsDatum = activity.findViewById(R.id.selektionsDatum);
        geschlecht = activity.findViewById(R.id.geschlecht);
        pvcNummer = activity.findViewById(R.id.pvcnummer);
        zitzenL = activity.findViewById(R.id.zitzenL);
        zitzenR = activity.findViewById(R.id.zitzenR);
        zitzenStulp = activity.findViewById(R.id.zitzenStulp);
        gewicht = activity.findViewById(R.id.gewicht);

        tgz = activity.findViewById(R.id.tgz);

        us1 = activity.findViewById(R.id.us1);
        us2 = activity.findViewById(R.id.us2);
        us3 = activity.findViewById(R.id.us3);
        klasse = activity.findViewById(R.id.klasse);
        kommentar = activity.findViewById(R.id.kommentar);
        fuV = activity.findViewById(R.id.fuv);
        fuH = activity.findViewById(R.id.fuh);
        rahmen = activity.findViewById(R.id.rahmen);
        schinken = activity.findViewById(R.id.schinken);
        gesaeuge = activity.findViewById(R.id.gesaeuge);
        stallNummer = activity.findViewById(R.id.stallnr);
        buchtNr = activity.findViewById(R.id.buchtNummer);
        lfdNr = activity.findViewById(R.id.lfdNr);

        freitext = activity.findViewById(R.id.freitext);
        kzKatalog = activity.findViewById(R.id.kzKatalog);
        bild = activity.findViewById(R.id.bild);

        koerperLaenge = activity.findViewById(R.id.laenge);
        koerperHoehe = activity.findViewById(R.id.hoehe);
        hbWinkel = activity.findViewById(R.id.hbWinkel);
        hbFessel = activity.findViewById(R.id.hbFessel);
        hbStellung = activity.findViewById(R.id.hbStellung);
        roehrbein = activity.findViewById(R.id.roehrbein);
        klauen = activity.findViewById(R.id.klauen);
        vbStellung = activity.findViewById(R.id.vbStellung);
        bemuskelung = activity.findViewById(R.id.bemuskelung);
        bewertung1 = activity.findViewById(R.id.bewertung1);
        bewertung2 = activity.findViewById(R.id.bewertung2);
        bewertung3 = activity.findViewById(R.id.bewertung3);
        verwendung = activity.findViewById(R.id.verwendung);

        kommentareButton = activity.findViewById(R.id.kommentareButton);
        deleteBildButton = activity.findViewById(R.id.deleteBildButton);
        cameraButton = activity.findViewById(R.id.cameraButton);

        bemerkung = activity.findViewById(R.id.bemerkung);

        geburtsDatum = activity.findViewById(R.id.geburtsDatum);
        selektionsOhrmarke = activity.findViewById(R.id.selektionsOhrmarke);
        probenId = activity.findViewById(R.id.probenId);

        mangel = activity.findViewById(R.id.mangel);

        // Recomputes the daily gain as soon as the weight field loses focus, so the value appears
        // without saving. A parse error from NumberUtil comes back as a BusinessException and is
        // shown as a dialog instead of crashing the listener.
        gewicht.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        displayTgz();
                    } catch (BusinessException e) {
                        DialogUtil.showDialog(activity, e.getMessage());
                    }
                }
            }
        });

        // A single listener instance serves all buttons and tells them apart by view id in
        // DefaultButtonListener.onClick.
        DefaultButtonListener listener = new DefaultButtonListener();
        okButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
        if (deleteButton != null) {
            deleteButton.setOnClickListener(listener);
        }
        selektionsDatum.setOnClickListener(listener);
        if (cameraButton != null) {
            cameraButton.setOnClickListener(listener);
        }
        if (deleteBildButton != null) {
            deleteBildButton.setOnClickListener(listener);
        }
        if (notizButton != null) {
            notizButton.setOnClickListener(listener);
        }
        if (kommentareButton != null) {
            kommentareButton.setOnClickListener(listener);
        }
        if (geburtsDatum != null) {
            geburtsDatum.setOnClickListener(listener);
        }
    }

    /**
     * Stores the DTO for later use and then fills each present widget from it. Numeric fields are
     * written only when the DTO value is non-null, so a reused instance keeps the previous text
     * for fields the new DTO leaves empty. Spinner adapters are built on the first call and reused
     * on later calls, so lookup lists are loaded once per instance.
     */
    public void fillFields(final SelektionDTO selektion) throws BusinessException {
        this.selektion = selektion;

        // Fills the header info row from the same DTO before the form fields.
        EtInfoZeileHelper.fillFields(activity, selektion);

        // A selection without a date gets today's date, both shown and written into the DTO.
        // Because of that write, the delete button check further down finds a date whenever this
        // widget exists.
        if (selektionsDatum != null) {
            if (selektion.getDatum() == null) {
                Calendar cal = Calendar.getInstance();
                java.text.DateFormat dateFormat = DateFormat
                        .getDateFormat(activity.getApplicationContext());
                selektionsDatum.setText(dateFormat.format(cal.getTime()));
                selektion.setDatum(cal.getTime());
            } else {
                java.text.DateFormat dateFormat = DateFormat
                        .getDateFormat(activity.getApplicationContext());
                selektionsDatum.setText(dateFormat.format(selektion.getDatum()));
            }
        }
        // Sex code 1 selects position 1 and code 2 selects position 0. Null or any other code
        // leaves the spinner where it is. assignData reverses this mapping: position 0 gives 2 and
        // any other position gives 1.
        if (geschlecht != null) {
            if (selektion.getGeschlecht() != null
                    && selektion.getGeschlecht().equals(1)) {
                geschlecht.setSelection(1);
            } else if (selektion.getGeschlecht() != null
                    && selektion.getGeschlecht().equals(2)) {
                geschlecht.setSelection(0);
            }
        }
        if (pvcNummer != null) {
            if (selektion.getPvcNummer() != null) {
                pvcNummer.setText(selektion.getPvcNummer().toString());
            } else {
                // For a selection without a PVC number, this proposes the last saved number plus
                // one when auto-increment is switched on. For example, a last saved 41 shows 42.
                // selektionSpeichern records the last saved value.
                if (DataUtil.getCurrentPvc() != null && MobileController.getInstance().autoIncPvcNummer()) {
                    pvcNummer.setText(String.valueOf(DataUtil.getCurrentPvc() + 1));
                } else {
                    pvcNummer.setText(null);
                }
            }
        }
        if (zitzenL != null && selektion.getZitzenL() != null) {
            zitzenL.setText(selektion.getZitzenL().toString());
        }
        if (zitzenR != null && selektion.getZitzenR() != null) {
            zitzenR.setText(selektion.getZitzenR().toString());
        }
        if (zitzenStulp != null && selektion.getZitzenStulp() != null) {
            zitzenStulp.setText(selektion.getZitzenStulp().toString());
        }
        if (gewicht != null && selektion.getGewicht() != null) {
            gewicht.setText(selektion.getGewicht().toString());
        }
        if (us1 != null && selektion.getUs1() != null) {
            us1.setText(selektion.getUs1().toString());
        }
        if (us2 != null && selektion.getUs2() != null) {
            us2.setText(selektion.getUs2().toString());
        }
        if (us3 != null && selektion.getUs3() != null) {
            us3.setText(selektion.getUs3().toString());
        }

        // The class list has no empty leading entry, unlike the rating lists. A selection without
        // a class therefore shows the first loaded class, and saving stores that class's key.
        if (klasse != null) {
            if (adptSelektionsKlassen == null) {
                initSelektionsKlassen(selektion.getKlasse());
            }
            klasse.setAdapter(adptSelektionsKlassen);
            // indexOf on the parallel key list gives the adapter position because both lists were
            // filled in the same order. The stored value was appended during the build if it was
            // unknown, so it is found unless the adapter was built earlier for another DTO.
            if (selektion.getKlasse() != null) {
                klasse.setSelection(selektionsKlassen.indexOf(selektion
                        .getKlasse()));
            }
        }
        if (kommentar != null) {
            if (adptKommentare == null) {
                initKommentare();
            }
            kommentar.setAdapter(adptKommentare);
            // Only the first entry of the selection's comment list is shown in the single spinner.
            // getPosition finds it through KommentarDTO equality.
            if (selektion.getSelektionsKommentare() != null && !selektion.getSelektionsKommentare().isEmpty()) {
                kommentar.setSelection(adptKommentare.getPosition(selektion.getSelektionsKommentare().get(0).getKommentar()));
            }
        }
        if (fuV != null) {
            if (adptFussStellungen == null) {
                initFussStellungen(selektion.getFuV());
            }
            fuV.setAdapter(adptFussStellungen);
            if (selektion.getFuV() != null) {
                fuV.setSelection(fussStellungen.indexOf(selektion.getFuV()));
            }
        }
        if (fuH != null) {
            if (adptFussStellungen == null) {
                initFussStellungen(selektion.getFuH());
            }
            fuH.setAdapter(adptFussStellungen);
            if (selektion.getFuH() != null) {
                fuH.setSelection(fussStellungen.indexOf(selektion.getFuH()));
            }
        }
        // Rating spinners follow the klasse pattern, but their lists start with an empty entry at
        // position 0. A fresh adapter sits on that empty entry when the DTO value is null.
        if (rahmen != null) {
            if (adptRahmenBewertungen == null) {
                initRahmenBewertungen(selektion.getRahmen());
            }
            rahmen.setAdapter(adptRahmenBewertungen);
            if (selektion.getRahmen() != null) {
                rahmen.setSelection(rahmenBewertungen.indexOf(selektion
                        .getRahmen()));
            }
        }
        if (schinken != null) {
            if (adptSchinkenBewertungen == null) {
                initSchinkenBewertungen(selektion.getSchinken());
            }
            schinken.setAdapter(adptSchinkenBewertungen);
            if (selektion.getSchinken() != null) {
                schinken.setSelection(schinkenBewertungen.indexOf(selektion
                        .getSchinken()));
            }
        }
        if (gesaeuge != null) {
            if (adptGesaeugeBewertungen == null) {
                initGesaeugeBewertungen(selektion.getGesaeuge());
            }
            gesaeuge.setAdapter(adptGesaeugeBewertungen);
            if (selektion.getGesaeuge() != null) {
                gesaeuge.setSelection(gesaeugeBewertungen.indexOf(selektion
                        .getGesaeuge()));
            }
        }
        if (stallNummer != null) {
            // Autocomplete for stall numbers. It is rebuilt on every fillFields call, unlike the
            // spinner adapters.
            StallBuchtAdapter stallBuchtAdapter = new StallBuchtAdapter(activity, stallNummer, null, StallBuchtDTO.TYPE_STALL, StallBuchtDTO.TIERART_EINZELTIER);
            stallNummer.setAdapter(stallBuchtAdapter);
            if (selektion.getStallnummer() != null) {
                stallNummer.setText(selektion.getStallnummer().toString());
            } else {
                // An empty stall number is prefilled with the stall of the last saved selection
                // when the copy setting is on. Otherwise the field is cleared.
                if (DataUtil.getCurrentStallnr() != null && MobileController.getInstance().copyStallnummer()) {
                    stallNummer.setText(DataUtil.getCurrentStallnr());
                } else {
                    stallNummer.setText(null);
                }
            }
        }
        if (buchtNr != null) {
            StallBuchtAdapter stallBuchtAdapter = new StallBuchtAdapter(activity, buchtNr, null, StallBuchtDTO.TYPE_BUCHT, StallBuchtDTO.TIERART_EINZELTIER);
            buchtNr.setAdapter(stallBuchtAdapter);
            if (selektion.getBuchtNr() != null) {
                buchtNr.setText(selektion.getBuchtNr());
            } else {
                // The pen number uses the same copy setting as the stall number, so both are
                // copied or neither.
                if (DataUtil.getCurrentBuchtnr() != null && MobileController.getInstance().copyStallnummer()) {
                    buchtNr.setText(DataUtil.getCurrentBuchtnr());
                } else {
                    buchtNr.setText(null);
                }
            }
        }
        if (lfdNr != null) {
            // compareTo returning 1 means pk is greater than zero. Such a selection takes its
            // running number from its history entry. pk null, zero or negative takes the else
            // branch, which asks the controller for a number based on the stall.
            if ((selektion.getPk()) != null && selektion.getPk().compareTo(0L) == 1) {
                HistoryDTO hist = DataUtil.getHistorySelektion(selektion.getPk(), HistoryDTO.AKTION_SELEKTION);
                if (hist != null) {
                    lfdNr.setText(hist.getLdfNr().toString());
                }
            } else {
                // Without a stall number no running number is proposed, and the field keeps its
                // previous text.
                if (selektion.getStallnummer() != null) {
                    Integer histLfdNr = MobileController.getInstance().getHistoryLfdNrForSelektion(selektion, selektion.getStallnummer());
                    if (histLfdNr != null) {
                        lfdNr.setText(histLfdNr.toString());
                    }
                }
            }
        }
        if (freitext != null) {
            freitext.setText(selektion.getFreitext());
        }
        // Catalogue flag and picture are shown only with the sales catalogue module enabled.
        // assignData uses the same condition, so with the module off both DTO values are left
        // untouched on save.
        if (ModuleUtil.moduleEnabled(Module.MODULE_VERKAUFSEBERKATALOG)) {
            if (kzKatalog != null) {
                // Only the value 1 checks the box. Null, 0 and any other value leave it unchecked.
                if (selektion.getKzKatalog() != null
                        && selektion.getKzKatalog().equals(1)) {
                    kzKatalog.setChecked(true);
                } else {
                    kzKatalog.setChecked(false);
                }
            }
            if (bild != null) {
                bild.setText(selektion.getBild());
            }
        }
        if (koerperLaenge != null) {
            if (adptKoerperLaengeBewertungen == null) {
                initKoerperLaengeBewertungen(selektion.getKoerperLaenge());
            }
            koerperLaenge.setAdapter(adptKoerperLaengeBewertungen);
            if (selektion.getKoerperLaenge() != null) {
                koerperLaenge.setSelection(koerperLaengeBewertungen
                        .indexOf(selektion.getKoerperLaenge()));
            }
        }
        if (koerperHoehe != null) {
            if (adptKoerperHoeheBewertungen == null) {
                initKoerperHoeheBewertungen(selektion.getKoerperHoehe());
            }
            koerperHoehe.setAdapter(adptKoerperHoeheBewertungen);
            if (selektion.getKoerperHoehe() != null) {
                koerperHoehe
                        .setSelection(koerperHoeheBewertungen.indexOf(selektion
                                .getKoerperHoehe()));
            }
        }
        if (hbWinkel != null) {
            if (adptHbWinkelBewertungen == null) {
                initHbWinkelBewertungen(selektion.getHbWinkel());
            }
            hbWinkel.setAdapter(adptHbWinkelBewertungen);
            if (selektion.getHbWinkel() != null) {
                hbWinkel.setSelection(hbWinkelBewertungen.indexOf(selektion
                        .getHbWinkel()));
            }
        }
        if (hbFessel != null) {
            if (adptHbFesselBewertungen == null) {
                initHbFesselBewertungen(selektion.getHbFessel());
            }
            hbFessel.setAdapter(adptHbFesselBewertungen);
            if (selektion.getHbFessel() != null) {
                hbFessel.setSelection(hbFesselBewertungen.indexOf(selektion
                        .getHbFessel()));
            }
        }
        if (hbStellung != null) {
            if (adptHbStellungBewertungen == null) {
                initHbStellungBewertungen(selektion.getHbStellung());
            }
            hbStellung.setAdapter(adptHbStellungBewertungen);
            if (selektion.getHbStellung() != null) {
                hbStellung.setSelection(hbStellungBewertungen.indexOf(selektion
                        .getHbStellung()));
            }
        }
        if (roehrbein != null) {
            if (adptRoehrbeinBewertungen == null) {
                initRoehrbeinBewertungen(selektion.getRoehrbein());
            }
            roehrbein.setAdapter(adptRoehrbeinBewertungen);
            if (selektion.getRoehrbein() != null) {
                roehrbein.setSelection(roehrbeinBewertungen.indexOf(selektion
                        .getRoehrbein()));
            }
        }
        if (klauen != null) {
            if (adptKlauenBewertungen == null) {
                initKlauenBewertungen(selektion.getKlauen());
            }
            klauen.setAdapter(adptKlauenBewertungen);
            if (selektion.getKlauen() != null) {
                klauen.setSelection(klauenBewertungen.indexOf(selektion
                        .getKlauen()));
            }
        }
        if (vbStellung != null) {
            if (adptVbStellungBewertungen == null) {
                initVbStellungBewertungen(selektion.getVbStellung());
            }
            vbStellung.setAdapter(adptVbStellungBewertungen);
            if (selektion.getVbStellung() != null) {
                vbStellung.setSelection(vbStellungBewertungen.indexOf(selektion
                        .getVbStellung()));
            }
        }
        if (bemuskelung != null) {
            if (adptBemuskelungBewertungen == null) {
                initBemuskelungBewertungen(selektion.getSelektionBemuskelung());
            }
            bemuskelung.setAdapter(adptBemuskelungBewertungen);
            if (selektion.getSelektionBemuskelung() != null) {
                bemuskelung
                        .setSelection(bemuskelungBewertungen.indexOf(selektion
                                .getSelektionBemuskelung()));
            }
        }
        if (bewertung1 != null) {
            if (adptBewertung1Bewertungen == null) {
                initBewertung1Bewertungen(selektion.getSelektionBewertung1());
            }
            bewertung1.setAdapter(adptBewertung1Bewertungen);
            if (selektion.getSelektionBewertung1() != null) {
                bewertung1
                        .setSelection(bewertung1Bewertungen.indexOf(selektion
                                .getSelektionBewertung1()));
            }
        }
        if (bewertung2 != null) {
            if (adptBewertung2Bewertungen == null) {
                initBewertung2Bewertungen(selektion.getSelektionBewertung2());
            }
            bewertung2.setAdapter(adptBewertung2Bewertungen);
            if (selektion.getSelektionBewertung2() != null) {
                bewertung2
                        .setSelection(bewertung2Bewertungen.indexOf(selektion
                                .getSelektionBewertung2()));
            }
        }
        if (bewertung3 != null) {
            if (adptBewertung3Bewertungen == null) {
                initBewertung3Bewertungen(selektion.getSelektionBewertung3());
            }
            bewertung3.setAdapter(adptBewertung3Bewertungen);
            if (selektion.getSelektionBewertung3() != null) {
                bewertung3
                        .setSelection(bewertung3Bewertungen.indexOf(selektion
                                .getSelektionBewertung3()));
            }
        }
        if (verwendung != null) {
            if (adptVerwendungBewertungen == null) {
                initVerwendungBewertungen(selektion.getSelektionVerwendung());
            }
            verwendung.setAdapter(adptVerwendungBewertungen);
            if (selektion.getSelektionVerwendung() != null) {
                verwendung
                        .setSelection(verwendungBewertungen.indexOf(selektion
                                .getSelektionVerwendung()));
            }
        }
        if (anomalie1 != null) {
            if (adptAnomalien == null) {
                initAnomalien();
            }
            anomalie1.setAdapter(adptAnomalien);
            if (selektion.getAnomalie1() != null) {
                anomalie1.setSelection(((MyArrayAdapter) anomalie1.getAdapter()).getPosition(selektion.getAnomalie1()));
            }
        }
        if (anomalie2 != null) {
            if (adptAnomalien == null) {
                initAnomalien();
            }
            anomalie2.setAdapter(adptAnomalien);
            if (selektion.getAnomalie2() != null) {
                anomalie2.setSelection(((MyArrayAdapter) anomalie2.getAdapter()).getPosition(selektion.getAnomalie2()));
            }
        }
        if (anomalie3 != null) {
            if (adptAnomalien == null) {
                initAnomalien();
            }
            anomalie3.setAdapter(adptAnomalien);
            if (selektion.getAnomalie3() != null) {
                anomalie3.setSelection(((MyArrayAdapter) anomalie3.getAdapter()).getPosition(selektion.getAnomalie3()));
            }
        }
        if (kommentareButton != null) {
            if (selektion.getSelektionsKommentare() != null && !selektion.getSelektionsKommentare().isEmpty()) {
                // The button label shows how many comments are attached, using a format string
                // with the count. An empty or null list shows the "none" label.
                kommentareButton.setText(activity.getString(R.string.label_anzahl_selektions_kommentare, selektion.getSelektionsKommentare().size()));
            } else {
                kommentareButton.setText(activity.getString(R.string.label_keine));
            }
        }
        if (mhs != null) {
            mhs.setText(selektion.getMhs());
        }
        if (bemerkung != null) {
            bemerkung.setText(selektion.getSelektionBemerkung());
        }
        // Delete is offered only for a selection that has a date. selektionLoeschen removes the
        // date, which is what marks a selection as not recorded.
        if (deleteButton != null) {
            if (selektion.getDatum() != null) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        }
        if (geburtsDatum != null) {
            // The birth date can be picked only for a selection without an id. For an existing one
            // the button is disabled and its text colour is set to black.
            if (selektion.getId() == null) {
                geburtsDatum.setEnabled(true);
            } else {
                geburtsDatum.setEnabled(false);
                geburtsDatum.setTextColor(Color.BLACK);
            }
            // The date is formatted with the device's short date format, the same format the date
            // pickers use for their results.
            if (selektion.getGebDatum() != null) {
                java.text.DateFormat dateFormat = DateFormat.getDateFormat(activity
                        .getApplicationContext());
                geburtsDatum.setText(dateFormat.format(selektion.getGebDatum()));
            }
        }
        if (selektionsOhrmarke != null) {
            if (selektion.getSelektionsOhrmarke() != null) {
                selektionsOhrmarke.setText(selektion.getSelektionsOhrmarke().toString());
            } else {
                // The ear tag number is proposed as the last saved number plus one when the
                // auto-increment setting is on, like the PVC number. For example, 120 becomes 121.
                if (DataUtil.getCurrentSelOM() != null && MobileController.getInstance().autoIncSelOmNummer()) {
                    selektionsOhrmarke.setText(String.valueOf(DataUtil.getCurrentSelOM() + 1));
                } else {
                    selektionsOhrmarke.setText(null);
                }
            }
        }
        if (probenId != null) {
            if (selektion.getProbenId() != null) {
                probenId.setText(selektion.getProbenId().toString());
            } else {
                probenId.setText(null);
            }
        }
        if (mangel != null) {
            if (adptMangel == null) {
                initMaengel();
            }
            mangel.setAdapter(adptMangel);
            if (selektion.getSelektionMangel() != null) {
                // The stored defect is a KommentarDTO. Its export code is looked up in maengel to
                // find the position, and initMaengel does not append unknown codes.
                mangel.setSelection(maengel.indexOf(selektion.getSelektionMangel().getExportCode()));
            }
        }

        // Runs last so that it sees the weight text and the dates set above. It clears tgz if any
        // of them is missing.
        displayTgz();
    }

    /**
     * Zuweisung der Felddatem auf das DTO.
     */
    public SelektionDTO assignData(final SelektionDTO selektion) throws BusinessException {

        if (geschlecht != null) {
            // Position 0 maps to code 2 and every other position to code 1, mirroring fillFields.
            if (geschlecht.getSelectedItemPosition() == 0) {
                selektion.setGeschlecht(2);
            } else {
                selektion.setGeschlecht(1);
            }
        }
        if (pvcNummer != null) {
            if (checkPvc) {
                // The check runs before the field is written. A conflict aborts assignData with a
                // BusinessException naming the other selection's tattoo number.
                checkPvcNummer();
            }
            // NumberUtil parses the field text. An empty field goes into the DTO as whatever
            // NumberUtil returns for it.
            selektion.setPvcNummer(NumberUtil.getInteger(pvcNummer));
        }
        if (zitzenL != null) {
            selektion.setZitzenL(NumberUtil.getInteger(zitzenL));
        }
        if (zitzenR != null) {
            selektion.setZitzenR(NumberUtil.getInteger(zitzenR));
        }
        if (zitzenStulp != null) {
            selektion.setZitzenStulp(NumberUtil.getInteger(zitzenStulp));
        }
        if (gewicht != null) {
            // The same "##0.0" pattern is used for weight and the three ultrasound values.
            // displayTgz parses the weight with it as well.
            selektion.setGewicht(NumberUtil.getBigDecimal(gewicht, "##0.0"));
        }
        if (us1 != null) {
            selektion.setUs1(NumberUtil.getBigDecimal(us1, "##0.0"));
        }
        if (us2 != null) {
            selektion.setUs2(NumberUtil.getBigDecimal(us2, "##0.0"));
        }
        if (us3 != null) {
            selektion.setUs3(NumberUtil.getBigDecimal(us3, "##0.0"));
        }
        if (klasse != null) {
            // Spinner items are KeyValue pairs. Only the key is stored, while the label is just
            // for display.
            if (klasse.getSelectedItem() != null) {
                selektion
                        .setKlasse((String) ((KeyValue) klasse.getSelectedItem())
                                .getKey());
            } else {
                selektion.setKlasse(null);
            }
        }
        if (kommentar != null) {
            // The list is cleared and refilled with only the current spinner choice. Picking the
            // "no selection" entry adds a SelektionsKommentarDTO wrapping the KommentarDTO with a
            // null id.
            if (selektion.getSelektionsKommentare() == null) {
                selektion.setSelektionsKommentare(new ArrayList<>());
            } else {
                // Zurücksetzen, die neuen Daten werden benötigt:
                selektion.getSelektionsKommentare().clear();
            }
            selektion.getSelektionsKommentare().add(new SelektionsKommentarDTO((KommentarDTO) kommentar.getSelectedItem()));
        }
        if (fuV != null) {
            if (fuV.getSelectedItem() != null) {
                selektion.setFuV((String) ((KeyValue) fuV.getSelectedItem())
                        .getKey());
            } else {
                selektion.setFuV(null);
            }
        }
        if (fuH != null) {
            if (fuH.getSelectedItem() != null) {
                selektion.setFuH((String) ((KeyValue) fuH.getSelectedItem())
                        .getKey());
            } else {
                selektion.setFuH(null);
            }
        }
        if (rahmen != null) {
            if (rahmen.getSelectedItem() != null) {
                selektion
                        .setRahmen((String) ((KeyValue) rahmen.getSelectedItem())
                                .getKey());
            } else {
                selektion.setRahmen(null);
            }
        }
        if (schinken != null) {
            if (schinken.getSelectedItem() != null) {
                selektion
                        .setSchinken((String) ((KeyValue) schinken
                                .getSelectedItem()).getKey());
            } else {
                selektion.setSchinken(null);
            }
        }
        if (gesaeuge != null) {
            if (gesaeuge.getSelectedItem() != null) {
                selektion
                        .setGesaeuge((String) ((KeyValue) gesaeuge
                                .getSelectedItem()).getKey());
            } else {
                selektion.setGesaeuge(null);
            }
        }
        if (stallNummer != null) {
            // Stall and pen text are stored as typed. An empty field gives an empty string,
            // whereas freitext is turned into null when empty.
            selektion.setStallnummer(stallNummer.getText().toString());
        }
        if (buchtNr != null) {
            selektion.setBuchtNr(buchtNr.getText().toString());
        }
        if (freitext != null) {
            selektion.setFreitext(StringUtil.convertEmptyToNull(freitext
                    .getText().toString()));
        }
        // bild is read without a null check here. With the module on and the checkbox present, the
        // picture field must also exist in the layout.
        if (kzKatalog != null
                && ModuleUtil.moduleEnabled(Module.MODULE_VERKAUFSEBERKATALOG)) {
            if (kzKatalog.isChecked()) {
                // The catalogue flag is stored as 1 for checked and 0 for unchecked, so a null
                // flag in the DTO becomes 0 after the first save.
                selektion.setKzKatalog(1);
            } else {
                selektion.setKzKatalog(0);
            }
            selektion.setBild(StringUtil.convertEmptyToNull(bild.getText()
                    .toString()));
        }
        if (koerperLaenge != null) {
            if (koerperLaenge.getSelectedItem() != null) {
                selektion
                        .setKoerperLaenge((String) ((KeyValue) koerperLaenge
                                .getSelectedItem()).getKey());
            } else {
                selektion.setKoerperLaenge(null);
            }
        }
        if (koerperHoehe != null) {
            if (koerperHoehe.getSelectedItem() != null) {
                selektion
                        .setKoerperHoehe((String) ((KeyValue) koerperHoehe
                                .getSelectedItem()).getKey());
            } else {
                selektion.setKoerperHoehe(null);
            }
        }
        if (hbWinkel != null) {
            if (hbWinkel.getSelectedItem() != null) {
                selektion.setHbWinkel((String) ((KeyValue) hbWinkel
                        .getSelectedItem()).getKey());
            } else {
                selektion.setHbWinkel(null);
            }
        }
        if (hbFessel != null) {
            if (hbFessel.getSelectedItem() != null) {
                selektion.setHbFessel((String) ((KeyValue) hbFessel
                        .getSelectedItem()).getKey());
            } else {
                selektion.setHbFessel(null);
            }
        }
        if (hbStellung != null) {
            if (hbStellung.getSelectedItem() != null) {
                selektion
                        .setHbStellung((String) ((KeyValue) hbStellung
                                .getSelectedItem()).getKey());
            } else {
                selektion.setHbStellung(null);
            }
        }
        if (roehrbein != null) {
            if (roehrbein.getSelectedItem() != null) {
                selektion
                        .setRoehrbein((String) ((KeyValue) roehrbein
                                .getSelectedItem()).getKey());
            } else {
                selektion.setRoehrbein(null);
            }
        }
        if (klauen != null) {
            if (klauen.getSelectedItem() != null) {
                selektion.setKlauen((String) ((KeyValue) klauen
                        .getSelectedItem()).getKey());
            } else {
                selektion.setKlauen(null);
            }
        }
        if (vbStellung != null) {
            if (vbStellung.getSelectedItem() != null) {
                selektion
                        .setVbStellung((String) ((KeyValue) vbStellung
                                .getSelectedItem()).getKey());
            } else {
                selektion.setVbStellung(null);
            }
        }
        if (bemuskelung != null) {
            if (bemuskelung.getSelectedItem() != null) {
                selektion
                        .setSelektionBemuskelung((String) ((KeyValue) bemuskelung
                                .getSelectedItem()).getKey());
            } else {
                selektion.setSelektionBemuskelung(null);
            }
        }
        if (bewertung1 != null) {
            if (bewertung1.getSelectedItem() != null) {
                selektion
                        .setSelektionBewertung1((String) ((KeyValue) bewertung1
                                .getSelectedItem()).getKey());
            } else {
                selektion.setSelektionBewertung1(null);
            }
        }
        if (bewertung2 != null) {
            if (bewertung2.getSelectedItem() != null) {
                selektion
                        .setSelektionBewertung2((String) ((KeyValue) bewertung2
                                .getSelectedItem()).getKey());
            } else {
                selektion.setSelektionBewertung2(null);
            }
        }
        if (bewertung3 != null) {
            if (bewertung3.getSelectedItem() != null) {
                selektion
                        .setSelektionBewertung3((String) ((KeyValue) bewertung3
                                .getSelectedItem()).getKey());
            } else {
                selektion.setSelektionBewertung3(null);
            }
        }
        if (verwendung != null) {
            if (verwendung.getSelectedItem() != null) {
                selektion
                        .setSelektionVerwendung((String) ((KeyValue) verwendung
                                .getSelectedItem()).getKey());
            } else {
                selektion.setSelektionVerwendung(null);
            }
        }
        if (anomalie1 != null) {
            if (anomalie1.getSelectedItem() != null) {
                selektion.setAnomalie1((KommentarDTO) anomalie1.getSelectedItem());
            } else {
                selektion.setAnomalie1(null);
            }
        }
        if (anomalie2 != null) {
            if (anomalie2.getSelectedItem() != null) {
                selektion.setAnomalie2((KommentarDTO) anomalie2.getSelectedItem());
            } else {
                selektion.setAnomalie2(null);
            }
        }
        if (anomalie3 != null) {
            if (anomalie3.getSelectedItem() != null) {
                selektion.setAnomalie3((KommentarDTO) anomalie3.getSelectedItem());
            } else {
                selektion.setAnomalie3(null);
            }
        }
        if (mhs != null) {
            if (mhs.getText() != null) {
                selektion.setMhs(mhs.getText().toString());
            } else {
                selektion.setMhs(null);
            }
        }
        if (bemerkung != null) {
            if (bemerkung.getText() != null) {
                selektion.setSelektionBemerkung(bemerkung.getText().toString());
            } else {
                selektion.setSelektionBemerkung(null);
            }
        }
        if (selektionsOhrmarke != null) {
            if (checkSelOM) {
                // Like the PVC check, this looks for another selection with the same ear tag and
                // throws before the value is written.
                checkSelOM();
            }
            selektion.setSelektionsOhrmarke(NumberUtil.getInteger(selektionsOhrmarke));
        }
        if (probenId != null) {
            if (checkProbenId) {
                // The sample id is parsed as a Long, and the duplicate lookup uses the same parsed
                // value.
                checkProbenId();
            }
            selektion.setProbenId(NumberUtil.getLong(probenId));
        }
        if (mangel != null) {
            if (mangel.getSelectedItem() != null) {
                // The empty leading entry has key "" and clears the defect. Any other key is
                // resolved back to a KommentarDTO of the defect type through its export code.
                if (!((KeyValue) mangel.getSelectedItem()).getKey().equals("")) {
                    selektion.setSelektionMangel(DataUtil.getKommentar(KommentarDTO.SELEKTION_MANGEL, (String) ((KeyValue) mangel.getSelectedItem()).getKey()));
                } else {
                    selektion.setSelektionMangel(null);
                }
            } else {
                selektion.setSelektionMangel(null);
            }
        }
        return selektion;
    }

    /**
     * Checks the stored DTO, not the widgets, so assignData must have run first. Ultrasound values
     * must lie between 5 and 50 inclusive and weight between 30 and 300 inclusive. compareTo
     * ignores scale, so 50.0 passes and 50.1 fails. The first failing check throws, in the order
     * low ultrasound, high ultrasound, low weight, high weight.
     */
    public void validate() throws BusinessException {
        if (selektion.getUs1() != null && selektion.getUs1().compareTo(BigDecimal.valueOf(5)) == -1) {
            throw new BusinessException(activity.getString(R.string.selektion_error_us_kleiner, 5));
        }
        if (selektion.getUs2() != null && selektion.getUs2().compareTo(BigDecimal.valueOf(5)) == -1) {
            throw new BusinessException(activity.getString(R.string.selektion_error_us_kleiner, 5));
        }
        if (selektion.getUs3() != null && selektion.getUs3().compareTo(BigDecimal.valueOf(5)) == -1) {
            throw new BusinessException(activity.getString(R.string.selektion_error_us_kleiner, 5));
        }
        if (selektion.getUs1() != null && selektion.getUs1().compareTo(BigDecimal.valueOf(50)) == 1) {
            throw new BusinessException(activity.getString(R.string.selektion_error_us_groesser, 50));
        }
        if (selektion.getUs2() != null && selektion.getUs2().compareTo(BigDecimal.valueOf(50)) == 1) {
            throw new BusinessException(activity.getString(R.string.selektion_error_us_groesser, 50));
        }
        if (selektion.getUs3() != null && selektion.getUs3().compareTo(BigDecimal.valueOf(50)) == 1) {
            throw new BusinessException(activity.getString(R.string.selektion_error_us_groesser, 50));
        }
        if (selektion.getGewicht() != null && selektion.getGewicht().compareTo(BigDecimal.valueOf(30)) == -1) {
            throw new BusinessException(activity.getString(R.string.selektion_error_gewicht_kleiner, 30));
        }
        if (selektion.getGewicht() != null && selektion.getGewicht().compareTo(BigDecimal.valueOf(300)) == 1) {
            throw new BusinessException(activity.getString(R.string.selektion_error_gewicht_groesser, 300));
        }
    }

    /**
     * Daily gain in grams is weight divided by the day count between the selection date and the
     * birth date, times 1000, rounded half up to a whole number. For example, 105.5 over 100 days
     * gives 1.05500, then 1055.00000, shown as 1055. As a second case, 100.0 over 150 days gives
     * 0.66667, then 666.67, shown as 667. It reads the widget text, not the DTO weight, so unsaved
     * typing counts.
     */
    private void displayTgz() throws BusinessException {
        if (gewicht.getText() != null
                && !"".equals(gewicht.getText().toString())
                && (selektion.getGebDatum()) != null
                && (selektion.getDatum()) != null) {

            BigDecimal gewichtDezimal = NumberUtil.getBigDecimal(gewicht, "##0.0");

            Long diffTage = DateUtil.getDifferenceDays(selektion.getDatum(),
                    selektion.getGebDatum());

            // The quotient keeps 5 decimals before the multiplication, so the gram value still has
            // 2 decimals when it is rounded. BigDecimal.divide throws ArithmeticException on a
            // zero divisor, so the display is cleared when both dates fall on the same day.
            if (diffTage.longValue() == 0) {
                tgz.setText(null);
                return;
            }
            BigDecimal taeglichZunahme = gewichtDezimal.divide(new BigDecimal(
                    diffTage), 5, RoundingMode.HALF_UP).multiply(new BigDecimal(
                    1000));

            // Scale 0 with HALF_UP drops the decimals kept by the divide, so 666.67000 becomes
            // 667.
            taeglichZunahme = taeglichZunahme.setScale(0, RoundingMode.HALF_UP);

            tgz.setText(taeglichZunahme.toString());
        } else {
            tgz.setText(null);
        }
    }

    /**
     * A null type list defaults to the plain selection comment type. The project is the first one
     * found for the birth date, or for today when there is none, and a null project id is passed
     * on when no project matches. The list and its adapter are both kept because the multi-select
     * dialog reuses the list.
     */
    public void initKommentare(List<Integer> types) {
        if (types == null) {
            types = new ArrayList();
            types.add(KommentarDTO.SELEKTION);
        }

        // Projekt aus GebDatum holen oder aktuellen Tag:
        Date date = selektion.getGebDatum();
        // Taking the project from the birth date ties the offered comments to the animal's project
        // rather than to the day of entry.
        if (date == null) {
            date = new Date();
        }

        Long pkProjekt = null;
        ProjektListeDTO projekte = DataUtil.getProjekte(date);

        if (projekte != null && !projekte.getProjekte().isEmpty()) {
            pkProjekt = projekte.getProjekte().get(0).getId();
        }

        kommentare = DataUtil.loadKommentare(types, pkProjekt);
        // The entry with a null id at index 0 lets the spinner show "no selection".
        // openKommentareAuswahl depends on this position and id to strip it again.
        kommentare.add(0, new KommentarDTO(null, activity.getString(R.string.item_no_selection)));
        adptKommentare = new MyArrayAdapter<KommentarDTO>(activity, kommentare);
    }

    /**
     * Builds the anomaly adapter with the same project lookup as initKommentare. Only the adapter
     * is kept, and the loaded list is not stored in a field.
     */
    public void initAnomalien(List<Integer> types) {
        if (types == null) {
            types = new ArrayList();
            types.add(KommentarDTO.ANOMALIEN);
        }

        // Projekt aus GebDatum holen oder aktuellen Tag:
        Date date = selektion.getGebDatum();
        if (date == null) {
            date = new Date();
        }

        Long pkProjekt = null;
        ProjektListeDTO projekte = DataUtil.getProjekte(date);

        if (projekte != null && !projekte.getProjekte().isEmpty()) {
            pkProjekt = projekte.getProjekte().get(0).getId();
        }

        KommentarListeDTO tmpAnoLst = DataUtil.loadKommentare(types, pkProjekt);
        tmpAnoLst.add(0, new KommentarDTO(null, activity.getString(R.string.item_no_selection)));
        adptAnomalien = new MyArrayAdapter<KommentarDTO>(activity, tmpAnoLst);
    }

    public EditText getPvcNummer() {
        return pvcNummer;
    }

    public Spinner getKlasse() {
        return klasse;
    }

    public Spinner getBewertung1() {
        return bewertung1;
    }

    public Spinner getBewertung2() {
        return bewertung2;
    }

    public Spinner getBewertung3() {
        return bewertung3;
    }

    public Spinner getVerwendung() {
        return verwendung;
    }

    public SelektionDTO getSelektion() {
        return this.selektion;
    }

    /**
     * Init Methoden
     */
    private void initKommentare() {
        initKommentare(null);
    }

    private void initAnomalien() {
        initAnomalien(null);
    }

    private void initMaengel() {
        initMaengel(null);
    }

    private void initFussStellungen(String wert) {
        fussStellungen = new ArrayList<String>();
        List<KeyValue> bewertungen = initBewertungen(SelektionsBewertungDTO.TYP_FUSS_STELLUNG, fussStellungen, wert);
        adptFussStellungen = new KeyValueSpinnerAdapter(activity, bewertungen);
    }

    private void initRahmenBewertungen(String wert) {
        rahmenBewertungen = new ArrayList<String>();
        List<KeyValue> bewertungen = initBewertungen(SelektionsBewertungDTO.TYP_RAHMEN, rahmenBewertungen, wert);
        adptRahmenBewertungen = new KeyValueSpinnerAdapter(activity, bewertungen);
    }

    private void initSchinkenBewertungen(String wert) {
        schinkenBewertungen = new ArrayList();
        List<KeyValue> bewertungen = initBewertungen(SelektionsBewertungDTO.TYP_SCHINKEN, schinkenBewertungen, wert);
        adptSchinkenBewertungen = new KeyValueSpinnerAdapter(activity, bewertungen);
    }

    private void initGesaeugeBewertungen(String wert) {
        gesaeugeBewertungen = new ArrayList();
        List<KeyValue> bewertungen = initBewertungen(SelektionsBewertungDTO.TYP_GESAEUGE, gesaeugeBewertungen, wert);
        adptGesaeugeBewertungen = new KeyValueSpinnerAdapter(activity, bewertungen);
    }

    /**
     * Fills the given key list and returns the KeyValue list in lockstep, so an index in one
     * matches the same index in the other. Index 0 is always the empty pair, and the DTO value is
     * appended with itself as label if the lookup lacks it. For example, lookup values 1, 2 and 3
     * with a stored X give keys "", 1, 2, 3, X, and indexOf X returns 4, which is the adapter
     * position of the X item.
     */
    private List<KeyValue> initBewertungen(Integer typ, List<String> bewertungen, String wert) {
        List<KeyValue> keyValues = new ArrayList<KeyValue>();
        keyValues.add(new KeyValue("", ""));

        bewertungen.add("");
        for (SelektionsBewertungDTO sb : DataUtil.getSelektionsBewertungen(typ)) {
            bewertungen.add(sb.getWert());
            keyValues.add(new KeyValue(sb.getWert(), sb.getBezeichnung()));
        }
        // A stored value outside the current lookup still shows and survives a save instead of
        // being lost as unselectable. A null value adds nothing.
        if (wert != null && !bewertungen.contains(wert)) {
            bewertungen.add(wert);
            keyValues.add(new KeyValue(wert, wert));
        }
        return keyValues;
    }

    /**
     * Same project lookup as initKommentare, but keyed by export code with labels from the
     * description. No stored value is appended, so a defect whose code is missing from the loaded
     * list gives indexOf -1.
     */
    public void initMaengel(List<Integer> types) {
        maengel = new ArrayList<String>();
        if (types == null) {
            types = new ArrayList();
            types.add(KommentarDTO.SELEKTION_MANGEL);
        }

        // Projekt aus GebDatum holen oder aktuellen Tag:
        Date date = selektion.getGebDatum();
        if (date == null) {
            date = new Date();
        }

        Long pkProjekt = null;
        ProjektListeDTO projekte = DataUtil.getProjekte(date);

        if (projekte != null && !projekte.getProjekte().isEmpty()) {
            pkProjekt = projekte.getProjekte().get(0).getId();
        }

        KommentarListeDTO tmpAnoLst = DataUtil.loadKommentare(types, pkProjekt);
        List<KeyValue> adapterList = new ArrayList<KeyValue>();
        adapterList.add(new KeyValue("", ""));
        maengel.add("");
        for (KommentarDTO k : tmpAnoLst) {
            maengel.add(k.getExportCode());
            adapterList.add(new KeyValue(k.getExportCode(), k.getBezeichnung()));
        }
        adptMangel = new KeyValueSpinnerAdapter(activity,
                adapterList);
    }

    /**
     * Getter
     */
    public Button getSelektionsDatum() {
        return selektionsDatum;
    }

    public Button getKommentareButton() {
        return kommentareButton;
    }

    public ImageButton getCancelButton() {
        return cancelButton;
    }

    public ImageButton getOkButton() {
        return okButton;
    }

    public ImageButton getDeleteButton() {
        return deleteButton;
    }

    public ImageButton getNotizButton() {
        return notizButton;
    }

    public EditText getBild() {
        return bild;
    }

    public ImageButton getDeleteBildButton() {
        return deleteBildButton;
    }

    public ImageButton getCameraButton() {
        return cameraButton;
    }

    public EditText getStallNummer() {
        return stallNummer;
    }

    public void setStallNummer(AutoCompleteTextView stallNummer) {
        this.stallNummer = stallNummer;
    }

    public EditText getBuchtNr() {
        return buchtNr;
    }

    public void setBuchtNr(AutoCompleteTextView buchtNr) {
        this.buchtNr = buchtNr;
    }

    public EditText getLfdNr() {
        return lfdNr;
    }

    public void setLfdNr(EditText lfdNr) {
        this.lfdNr = lfdNr;
    }

    public void checkPvcNummer() throws BusinessException {
        // The local variable shadows the field, so getSelektion() is used to reach the form's own
        // DTO. A found record is a conflict only if its pk differs from the form's pk. A form
        // without a pk conflicts with any record found.
        SelektionDTO selektion = DataUtil.getSelektionByPvcNummer(NumberUtil.getInteger(pvcNummer));
        if (selektion != null && !selektion.getPk().equals(getSelektion().getPk())) {
            throw new BusinessException(activity.getString(R.string.error_pvcnummer_already_assigned, selektion.getPvcNummer(),
                    selektion.getTaetowierNr()));
        }
    }

    public void checkSelOM() throws BusinessException {
        // Same rule as checkPvcNummer, applied to the parsed ear tag number.
        SelektionDTO selektion = DataUtil.getSelektionBySelOM(NumberUtil.getInteger(selektionsOhrmarke));
        if (selektion != null && !selektion.getPk().equals(getSelektion().getPk())) {
            throw new BusinessException(activity.getString(R.string.error_selektionsohrmarke_already_assigned,
                    selektion.getSelektionsOhrmarke(), selektion.getTaetowierNr()));
        }
    }

    public void checkProbenId() throws BusinessException {
        // Same rule, applied to the sample id parsed as a Long.
        SelektionDTO selektion = DataUtil.getSelektionByProbenId(NumberUtil.getLong(probenId));
        if (selektion != null && !selektion.getPk().equals(getSelektion().getPk())) {
            throw new BusinessException(activity.getString(R.string.error_probenid_already_assigned,
                    selektion.getProbenId(), selektion.getTaetowierNr()));
        }
    }

    public EditText getSelektionsOhrmarke() {
        return selektionsOhrmarke;
    }

    /**
     * Unlike initBewertungen, no empty entry is added, so the class spinner always has a class
     * selected when any class is loaded.
     */
    private void initSelektionsKlassen(String wert) {
        selektionsKlassen = new ArrayList<String>();
        List<KeyValue> adapterList = new ArrayList<KeyValue>();

        for (SelektionKlasseDTO b : DataUtil.loadKlassen()) {
            selektionsKlassen.add(b.getWert());
            adapterList.add(new KeyValue(b.getWert(), b.getBezeichnung()));
        }
        if (wert != null && !selektionsKlassen.contains(wert)) {
            selektionsKlassen.add(wert);
            adapterList.add(new KeyValue(wert, wert));
        }
        adptSelektionsKlassen = new KeyValueSpinnerAdapter(activity,
                adapterList);
    }

    private void initKoerperHoeheBewertungen(String wert) {
        koerperHoeheBewertungen = new ArrayList();
        List<KeyValue> bewertungen = initBewertungen(SelektionsBewertungDTO.TYP_KOERPERHOEHE, koerperHoeheBewertungen, wert);
        adptKoerperHoeheBewertungen = new KeyValueSpinnerAdapter(activity, bewertungen);
    }

    private void initKoerperLaengeBewertungen(String wert) {
        koerperLaengeBewertungen = new ArrayList();
        List<KeyValue> bewertungen = initBewertungen(SelektionsBewertungDTO.TYP_KOERPERLAENGE, koerperLaengeBewertungen, wert);
        adptKoerperLaengeBewertungen = new KeyValueSpinnerAdapter(activity, bewertungen);
    }

    private void initHbWinkelBewertungen(String wert) {
        hbWinkelBewertungen = new ArrayList();
        List<KeyValue> bewertungen = initBewertungen(SelektionsBewertungDTO.TYP_BEIN_WINKELUNG, hbWinkelBewertungen, wert);
        adptHbWinkelBewertungen = new KeyValueSpinnerAdapter(activity, bewertungen);
    }

    private void initHbFesselBewertungen(String wert) {
        hbFesselBewertungen = new ArrayList();
        List<KeyValue> bewertungen = initBewertungen(SelektionsBewertungDTO.TYP_FESSEL, hbFesselBewertungen, wert);
        adptHbFesselBewertungen = new KeyValueSpinnerAdapter(activity, bewertungen);
    }

    private void initHbStellungBewertungen(String wert) {
        hbStellungBewertungen = new ArrayList();
        // Hind leg stance loads the same lookup type as the foot stance spinners and the front leg
        // stance, but keeps its own key list and adapter.
        List<KeyValue> bewertungen = initBewertungen(SelektionsBewertungDTO.TYP_FUSS_STELLUNG, hbStellungBewertungen, wert);
        adptHbStellungBewertungen = new KeyValueSpinnerAdapter(activity, bewertungen);
    }

    private void initRoehrbeinBewertungen(String wert) {
        roehrbeinBewertungen = new ArrayList();
        List<KeyValue> bewertungen = initBewertungen(SelektionsBewertungDTO.TYP_ROEHRBEIN, roehrbeinBewertungen, wert);
        adptRoehrbeinBewertungen = new KeyValueSpinnerAdapter(activity, bewertungen);
    }

    private void initKlauenBewertungen(String wert) {
        klauenBewertungen = new ArrayList();
        List<KeyValue> bewertungen = initBewertungen(SelektionsBewertungDTO.TYP_KLAUEN, klauenBewertungen, wert);
        adptKlauenBewertungen = new KeyValueSpinnerAdapter(activity, bewertungen);
    }

    private void initVbStellungBewertungen(String wert) {
        vbStellungBewertungen = new ArrayList();
        List<KeyValue> bewertungen = initBewertungen(SelektionsBewertungDTO.TYP_FUSS_STELLUNG, vbStellungBewertungen, wert);
        adptVbStellungBewertungen = new KeyValueSpinnerAdapter(activity, bewertungen);
    }

    private void initBemuskelungBewertungen(String string) {
        bemuskelungBewertungen = new ArrayList();
        List<KeyValue> bewertungen = initBewertungen(SelektionsBewertungDTO.TYP_BEMUSKELUNG, bemuskelungBewertungen, string);
        adptBemuskelungBewertungen = new KeyValueSpinnerAdapter(activity, bewertungen);
    }

    private void initBewertung1Bewertungen(String string) {
        bewertung1Bewertungen = new ArrayList();
        List<KeyValue> bewertungen = initBewertungen(SelektionsBewertungDTO.TYP_BEWERTUNG1, bewertung1Bewertungen, string);
        adptBewertung1Bewertungen = new KeyValueSpinnerAdapter(activity, bewertungen);
    }

    private void initBewertung2Bewertungen(String string) {
        bewertung2Bewertungen = new ArrayList();
        List<KeyValue> bewertungen = initBewertungen(SelektionsBewertungDTO.TYP_BEWERTUNG2, bewertung2Bewertungen, string);
        adptBewertung2Bewertungen = new KeyValueSpinnerAdapter(activity, bewertungen);
    }

    private void initBewertung3Bewertungen(String string) {
        bewertung3Bewertungen = new ArrayList();
        List<KeyValue> bewertungen = initBewertungen(SelektionsBewertungDTO.TYP_BEWERTUNG3, bewertung3Bewertungen, string);
        adptBewertung3Bewertungen = new KeyValueSpinnerAdapter(activity, bewertungen);
    }

    private void initVerwendungBewertungen(String string) {
        verwendungBewertungen = new ArrayList();
        List<KeyValue> bewertungen = initBewertungen(SelektionsBewertungDTO.TYP_VERWENDUNG, verwendungBewertungen, string);
        adptVerwendungBewertungen = new KeyValueSpinnerAdapter(activity, bewertungen);
    }

    /**
     * Only the field text is cleared. The DTO keeps its picture reference until the next
     * assignData copies the empty text, which becomes null.
     */
    private void bildLoeschen() {
        bild.setText(null);
    }

    /**
     * The order matters. assignData runs the uniqueness checks and fills the DTO, then the
     * controller validation throws to abort before anything is persisted. The task is then started
     * in the background. The remembered values for prefilling the next form are written right
     * after the task is started, without waiting for it to finish.
     */
    protected void selektionSpeichern() throws BusinessException {

        selektion = assignData(selektion);
        MobileController.getInstance().validateSelektion(activity, selektion);
        SelektionPersistenceTask task = new SelektionPersistenceTask(activity, Boolean.TRUE, null);
        Object[] args = {selektion, Boolean.TRUE};
        task.execute(args);

        // These values feed the PVC and ear tag auto-increment and the stall and pen copy in the
        // next fillFields.
        DataUtil.setCurrentPvc(selektion.getPvcNummer());
        DataUtil.setCurrentStallnr(selektion.getStallnummer());
        DataUtil.setCurrentBuchtnr(selektion.getBuchtNr());
        DataUtil.setCurrentSelOM(selektion.getSelektionsOhrmarke());
    }

    /**
     * A selection is taken back by clearing its date and saving it locally, then its history entry
     * is removed if there is one. The Activity closes only when the confirmation dialog is
     * dismissed, so the form stays open until the user acknowledges.
     */
    private void selektionLoeschen() throws BusinessException {
        selektion.setDatum(null);
        DataUtil.saveSelektionLocal(selektion);
        HistoryDTO histEntry = DataUtil.getHistorySelektion(selektion.getPk(), HistoryDTO.AKTION_SELEKTION);
        if (histEntry != null) {
            DataUtil.deleteHistoryEntry(histEntry);
        }
        DialogUtil.showDialog(activity, activity.getString(R.string.message_local_selektion_deleted), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
    }

    /**
     * Does nothing if no app handles image capture. Otherwise the photo goes to a file in
     * PhotoUtil's directory named for this selection, shared with the camera app as a content URI
     * through FileProvider. The request code comes back to the Activity's onActivityResult, which
     * this class does not handle.
     */
    private void startCamera() {
        Intent cameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(activity.getPackageManager()) != null) {
            File photoFile = new File(PhotoUtil.getPhotoDirectory(), PhotoUtil.getPhotoName(selektion));
            cameraIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(activity,
                            "com.dorrarel.spmobile.fileprovider",
                            photoFile));
            cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(cameraIntent, 9999);
        }
    }

    /**
     * Opens a non-cancelable dialog that lists comments with check boxes. Ticking a box writes
     * into the selection's comment list immediately, and OK only refreshes the button label and
     * closes the dialog.
     */
    private void openKommentareAuswahl() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        LayoutInflater inflatter = LayoutInflater.from(activity);
        View content = inflatter.inflate(R.layout.selektion_kommentare, null);
        alertDialog.setView(content);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(R.string.button_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int w) {
                        if (selektion.getSelektionsKommentare() == null || selektion.getSelektionsKommentare().isEmpty()) {
                            kommentareButton.setText(activity.getString(R.string.label_keine));
                        } else {
                            kommentareButton.setText(activity.getString(R.string.label_anzahl_selektions_kommentare, selektion.getSelektionsKommentare().size()));
                        }
                        dialog.dismiss();
                    }
                });

        ListView view = (ListView) content.findViewById(R.id.kommentarListe);

        // Loads the comment list on first use when the layout has no comment spinner to trigger
        // the load in fillFields.
        if (kommentare == null) {
            initKommentare();
        }

        // Eintrag "keine Auswahl" ohne Id wird nicht angeboten
        List<KommentarDTO> list = new ArrayList<KommentarDTO>(kommentare.getKommentare());
        // The copy keeps the shared list intact for the spinner while the null-id placeholder at
        // index 0 is dropped from the dialog.
        if (!list.isEmpty() && list.get(0).getId() == null) {
            list.remove(0);
        }
        // Sorted by description, with null descriptions treated as empty strings so the comparator
        // does not throw.
        List<KommentarDTO> listSorted = list.stream()
                .sorted((o1, o2) -> StringUtil.convertNullToEmpty(o1.getBezeichnung()).compareTo(StringUtil.convertNullToEmpty(o2.getBezeichnung())))
                .collect(Collectors.toList());

        MyListAdapter dataAdapter = new MyListAdapter(activity, listSorted);
        view.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();

        AlertDialog modal = alertDialog.create();
        modal.show();
    }

    /**
     * Standard Button Listener
     */
    private class DefaultButtonListener implements View.OnClickListener {

        @Override
        public void onClick(final View view) {

            try {
                // selektionsDatum is compared without a null check, matching initFields, which
                // also requires it.
                if (view.getId() == selektionsDatum.getId()) {
                    final Calendar c = Calendar.getInstance();

                    // The picker opens on the selection's date, or on today when there is none.
                    if (selektion != null && selektion.getDatum() != null) {
                        c.setTime(selektion.getDatum());
                    }
                    new DatePickerDialog(activity, new DefaultDateListener(), c
                            .get(Calendar.YEAR), c.get(Calendar.MONTH), c
                            .get(Calendar.DAY_OF_MONTH)).show();
                } else if (cancelButton != null
                        && view.getId() == cancelButton.getId()) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else if (okButton != null && view.getId() == okButton.getId()) {
                    // Clearing focus fires pending focus-change listeners, such as the weight one
                    // that recomputes the daily gain, before the fields are read for saving.
                    View v = activity.getCurrentFocus();
                    if (v != null) {
                        v.clearFocus();
                    }
                    selektionSpeichern();
                } else if (deleteButton != null
                        && view.getId() == deleteButton.getId()) {
                    selektionLoeschen();
                } else if (notizButton != null
                        && view.getId() == notizButton.getId()) {
                    NotizUtil.showNotiz(activity);
                } else if (deleteBildButton != null
                        && view.getId() == deleteBildButton.getId()) {
                    bildLoeschen();
                } else if (cameraButton != null
                        && view.getId() == cameraButton.getId()) {
                    startCamera();
                } else if (kommentareButton != null
                        && view.getId() == kommentareButton.getId()) {
                    openKommentareAuswahl();
                } else if (geburtsDatum != null
                        && view.getId() == geburtsDatum.getId()) {
                    // The birth date picker opens on the stored birth date, or on today when none
                    // is set.
                    final Calendar c = Calendar.getInstance();

                    if (selektion != null && selektion.getGebDatum() != null) {
                        c.setTime(selektion.getGebDatum());
                    }
                    new DatePickerDialog(activity, new GebDatumListener(), c
                            .get(Calendar.YEAR), c.get(Calendar.MONTH), c
                            .get(Calendar.DAY_OF_MONTH)).show();
                }
            } catch (BusinessException e) {
                DialogUtil.showDialog(activity, e.getMessage());
            }
        }
    }

    /**
     * Row adapter for the comment dialog. Each row shows a description and a check box bound to
     * membership in the selection's comment list. Item ids are always 0.
     */
    private class MyListAdapter extends BaseAdapter {
        private Context context;
        private List<KommentarDTO> data;

        public MyListAdapter(Context context, List<KommentarDTO> data) {
            super();
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            Holder holder = null;
            // Rows are inflated once and reused through the Holder stored in the view tag, so the
            // bind code below must reset every row's state.
            if (convertView == null) {
                holder = new Holder();
                LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vi = li.inflate(R.layout.kommentar_auswahl_item, null, true);
                holder.bezeichnung = (TextView) vi.findViewById(R.id.itmBezeichnung);
                holder.selected = (CheckBox) vi.findViewById(R.id.itmSelected);
                vi.setTag(holder);
            } else {
                holder = (Holder) vi.getTag();
            }

            // Tag entfernen, damit das Setzen des Häkchens keine Änderung auslöst
            holder.selected.setTag(null);

            KommentarDTO k = data.get(position);
            // Built only to test membership. contains relies on SelektionsKommentarDTO equality
            // over selection pk and comment.
            SelektionsKommentarDTO sk = new SelektionsKommentarDTO();
            sk.setPkSelektion(selektion.getPk());
            sk.setKommentar(k);
            holder.bezeichnung.setText(String.valueOf(k.getBezeichnung()));

            if (selektion.getSelektionsKommentare() != null && selektion.getSelektionsKommentare().contains(sk)) {
                holder.selected.setChecked(true);
            } else {
                holder.selected.setChecked(false);
            }
            // A new listener is set on each bind. It reads the row position from the check box tag
            // instead of capturing it, so a recycled row acts on the position it currently shows.
            holder.selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The tag is null while the row is being bound, so the setChecked calls above
                    // do not add or remove comments.
                    if (buttonView.getTag() != null) {
                        Integer pos = (Integer) buttonView.getTag();
                        SelektionsKommentarDTO sk = new SelektionsKommentarDTO();
                        sk.setKommentar(data.get(pos));
                        sk.setPkSelektion(selektion.getPk());
                        if (isChecked) {
                            // The first tick on a selection without a list creates the list.
                            // Unticking removes the matching entry through equals.
                            if (selektion.getSelektionsKommentare() == null) {
                                selektion.setSelektionsKommentare(new ArrayList<>());
                            }
                            selektion.getSelektionsKommentare().add(sk);
                        } else {
                            selektion.getSelektionsKommentare().remove(sk);
                        }
                    }
                }
            });

            // Set last, after the checked state is restored, which turns user changes back on for
            // this row.
            holder.selected.setTag(position);
            return vi;
        }
    }

    private class Holder {
        protected TextView bezeichnung;
        protected CheckBox selected;
    }

    /**
     * Stores the picked birth date and recomputes the daily gain. Calendar.getInstance keeps the
     * current time of day in the date. Adapters already built from the old birth date's project
     * are not rebuilt.
     */
    private class GebDatumListener implements
            android.app.DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(android.widget.DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, monthOfYear);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            selektion.setGebDatum(c.getTime());
            java.text.DateFormat dateFormat = DateFormat.getDateFormat(activity);
            geburtsDatum.setText(dateFormat.format(selektion.getGebDatum()));
            try {
                displayTgz();
            } catch (BusinessException e) {
                DialogUtil.showDialog(activity, e.getMessage());
            }
        }
    }

    /**
     * Stores the picked selection date, shows it in the short date format and recomputes the daily
     * gain. As with the birth date, the current time of day is kept.
     */
    private class DefaultDateListener implements
            android.app.DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(android.widget.DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, monthOfYear);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            selektion.setDatum(c.getTime());
            java.text.DateFormat dateFormat = DateFormat.getDateFormat(activity);
            selektionsDatum.setText(dateFormat.format(selektion.getDatum()));
            try {
                displayTgz();
            } catch (BusinessException e) {
                DialogUtil.showDialog(activity, e.getMessage());
            }
        }
    }
}
