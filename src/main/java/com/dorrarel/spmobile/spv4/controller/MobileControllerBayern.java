package com.dorrarel.spmobile.spv4.controller;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.adapter.KeyValueSpinnerAdapter;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.KeyValue;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.dto.KundeDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.rfid.BluetoothReceiver;
import com.dorrarel.spmobile.spv4.rfid.IDTRONIC_UHFReceiver;
import com.dorrarel.spmobile.spv4.rfid.KathreinRFIDReceiver;
import com.dorrarel.spmobile.spv4.rfid.KernScalesWeightReceiver;
import com.dorrarel.spmobile.spv4.rfid.KernScalesWeightReceiverICX100K3_BLE;
import com.dorrarel.spmobile.spv4.rfid.MeierBrakenbergScalesWeightReceiver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Controller variant that overrides selected hooks of MobileControllerDefault. Anything not
 * overridden here keeps the default behaviour.
 */
public class MobileControllerBayern extends MobileControllerDefault implements IMobileController {

    /**
     * Rückgabe des Sortierkriteriums für die Anzeige der Sauen in der Belegungsliste
     *
     */
    @Override
    public String getEinzeltierSortierung() {
        // The leading space keeps the column name apart from the text it is appended to in the
        // ORDER BY clause.
        return " SPITZENNR";
    }

    /**
     * Liefert die Klasse für die Activity des Selektionsformular.
     *
     * @return Klasse der SelektionActivity bzw. einer kundenspezifischen Ableitung
     * @throws ClassNotFoundException
     */
    @Override
    public Class getSelektionActivityClass() throws ClassNotFoundException {
        // Loaded by name. It throws ClassNotFoundException if that class is not part of the build.
        return Class.forName("com.dorrarel.spmobile.spv4.szvbw.SelektionActivitySZVBW");
    }

    /**
     * Erwartet im Wurf die Verwendung.
     *
     * @return True wenn erwartet
     */
    @Override
    public Boolean getWurfVerwendung() {
        return Boolean.TRUE;
    }

    /**
     * Methode zur Berechnung der laufenden Nummer der History für eine
     * Selektion oder alle Selektionen eines Stalls.
     * Unterstützte Aktionen: Selektion
     *
     * @param selektion
     * @param stallnummer
     * @return Laufende Nummer
     */
    @Override
    public Integer getHistoryLfdNrForSelektion(SelektionDTO selektion, String stallnummer) {
        SQLiteDatabase db = DataUtil.getReadableDataBase();
        Cursor c = null;

        try {
            // max() always returns exactly one row. When no selection history matches, that row
            // holds NULL, and getInt cannot return it as null.
            String query = "SELECT max(LFDNR) FROM HISTORY, SELEKTION " +
                    "WHERE AKTION = " + HistoryDTO.AKTION_SELEKTION + " " +
                    "AND HISTORY.PKSELEKTION = SELEKTION.PK ";
            String[] args = null;
            // The stall filter is added only for a non-null stallnummer. Without it, the maximum
            // spans the selections of all stalls.
            if (stallnummer != null) {
                query += "AND SELEKTION.STALLNUMMER = ?";
                // The bound value is read from selektion, so selektion must not be null whenever
                // stallnummer is set.
                args = new String[]{String.valueOf(selektion.getStallnummer())};
            }

            c = db.rawQuery(query, args);

            // Because of the aggregate, null is returned only if the cursor is null or has no row.
            if (c == null || !c.moveToFirst()) {
                return null;
            }

            return c.getInt(0);
        } finally {
            if (c != null) {
                c.close();
            }

            db.close();
        }
    }

    /**
     * Liefert den passenden Receiver für die OM-Eingabe
     *
     * @return Receiver
     */
    @Override
    public Class<BluetoothReceiver>[] getOmReceiver() {
        return new Class[]{IDTRONIC_UHFReceiver.class, KathreinRFIDReceiver.class};
    }

    /**
     * Länge des konstanten Anfangsteils der Eigenen Ohrennummer
     *
     * @return Null wenn keine Prüfung durchgeführt werden soll, ansonsten die Länge des Prefix
     */
    @Override
    public Integer getOmPrefixLength() {
        // Together with getOmLength() this gives a 12-character number whose first 3 characters
        // are constant, leaving 9 free characters.
        return 3;
    }

    /**
     * Rückgabe der Länge der Eigenen Ohrennummer
     *
     * @return Null wenn beliebige Länge
     */
    @Override
    public Integer getOmLength() {
        return 12;
    }

    /**
     * Angabe ob die Eigene OM mit LF beginnen muss
     *
     * @return True wenn die OM mit LF beginnen muss, false wenn beliebig
     */
    @Override
    public Boolean getOmLfbis() {
        // false means the own ear tag number may start with any characters.
        return false;
    }

    /**
     * Liefert den passenden Receiver für die Gewichts-Messung
     *
     * @return Klasse des Receivers
     */
    @Override
    public Class<BluetoothReceiver>[] getWeightReceiver() {
        return new Class[]{KernScalesWeightReceiver.class, MeierBrakenbergScalesWeightReceiver.class, KernScalesWeightReceiverICX100K3_BLE.class};
    }

    /**
     * Liefert die Klasse für die Activity des Wurfgewichts.
     *
     * @return Klasse der WurfgewichtActivity bzw. einer kundenspezifischen Ableitung
     * @throws ClassNotFoundException
     */
    @Override
    public Class getWurfgewichtActivityClass() throws ClassNotFoundException {
        return Class.forName("com.dorrarel.spmobile.spv4.bayern.WurfgewichtActivityBayern");
    }

    /**
     * Rückgabe der Layout-Datei für das Belegungsformular
     *
     * @return
     */
    @Override
    public int getLayoutBelegung() {
        return R.layout.activity_belegung_szvbw;
    }

    /**
     * Rückgabe der Layout-Datei für das Absetzen-Formular
     *
     * @return
     */
    @Override
    public int getLayoutAbsetzen() {
        return R.layout.activity_absetzen_bayern;
    }

    /**
     * Rückgabe der Layout-Datei für das Abferkeln-Formular
     *
     * @return
     */
    @Override
    public int getLayoutAbferkeln() {
        return R.layout.activity_abferkeln_bayern;
    }

    /**
     * Liefert den Listener für die Kategorie des Lieferscheins
     *
     * @return
     */
    @Override
    public AdapterView.OnItemSelectedListener getLieferscheinKategorieListener() {
        // No listener is supplied, so callers must handle null.
        return null;
    }

    /**
     * Abfrage ob Gewichte bei den Absetzdaten erfasst werden sollen.
     *
     * @return boolean
     */
    @Override
    public boolean absetzGewicht() {
        return true;
    }

    /**
     * Abfrage ob die PVC-Nummer automatisch incremetiert werden soll.
     *
     * @return boolean
     */
    @Override
    public boolean autoIncPvcNummer() {
        return false;
    }

    /**
     * Abfrage ob die Selektions-OM automatisch incremetiert werden soll.
     *
     * @return boolean
     */
    @Override
    public boolean autoIncSelOmNummer() {
        return false;
    }

    /**
     * Abfrage ob in ein neues Zusatzformular die Stallnummer der gesäugten Ferkelwürfe übernommen wird
     *
     * @return boolean
     */
    @Override
    public boolean copyStallnummer() {
        return true;
    }

    /**
     * Liefert den Content für d
     *
     * @param context
     * @return Resourcen Id des Contendbereich oder -1 wenn der Originalcontent genutzt werden soll
     * Wert um ein anderes Layout für den Ferkelblock anzuzeigen bzw. per Default verwendet wird die Standard-View
     */
    @Override
    public int getOrgContentForFerkeldaten(Context context) {
        // -1 keeps the original content for the piglet block.
        return -1;
    }

    /**
     * Abfrage ob der Button für "Auto-Übernahme" angezeigt werden soll.
     *
     * @return boolean
     */
    @Override
    public boolean displayAutoUebernahme() {
        return true;
    }

    /**
     * Ressourcen-Id für Beschriftung der PVC-Nummer
     *
     * @return Ressource-Id
     */
    @Override
    public int getPvcNummer() {
        return R.string.label_mmarke;
    }

    /**
     * Ressourcen-Id für Beschriftung Probennummer
     *
     * @return Ressource-Id
     */
    @Override
    public int getProbenId() {
        return R.string.label_probenid;
    }

    /**
     * Ressourcen-Id für Beschriftung Verlustgewicht
     *
     * @return Ressource-Id
     */
    @Override
    public int getVerlustGewicht() {
        return R.string.label_verlustgewicht;
    }

    /**
     * Abfrage ob PVC-Daten bei Geburt erfasst werden sollen
     *
     * @return boolean
     */
    @Override
    public boolean geburtsGewicht() {
        return true;
    }

    /**
     * Abfrage ob tote Geburten erfasst werden sollen.
     *
     * @return boolean
     */
    @Override
    public boolean totGeburten() {
        return true;
    }

    /**
     * Methode zur Anzeige weiterer Daten im Verkauf - Einzeltier
     *
     * @param activity
     * @param verkaufDTO
     */
    @Override
    public void displayVerkaufEinzeltier(Activity activity, VerkaufDTO verkaufDTO) {
        // Runs after the default, so the two rows hidden here stay hidden even if the default
        // shows them.
        super.displayVerkaufEinzeltier(activity, verkaufDTO);

        activity.findViewById(R.id.rowPvcNummer).setVisibility(View.GONE);
        activity.findViewById(R.id.rowSelOM).setVisibility(View.GONE);
    }

    /**
     * Rückgabe des Layouts das die Eigenschaften des Einzeltieres anzeigt
     *
     * @return Layout
     */
    @Override
    public int getLayoutEinzeltierInfo() {
        // Same layout as the default.
        return super.getLayoutEinzeltierInfo();
    }

    /**
     * Callback für nach Selektion eines Kunden
     *
     * @param belegungActivity
     * @param selektedObject
     */
    @Override
    public void onKundeSelected(Activity belegungActivity, KundeDTO selektedObject) throws BusinessException {
        // Selecting a customer triggers nothing here and never throws.
        ;
    }

    /**
     * Flag für die Berücksichtigung von untergewichtigen Ferkeln beim Absetzen.
     *
     * @return True wenn untergewichtige ignoriert werden sollen
     */
    @Override
    public boolean untergewichtigAbsetzen() {
        return false;
    }

    /**
     * Flag für die Berücksichtigung von untergewichtigen Ferkeln bei der Geburt.
     *
     * @return boolean
     */
    @Override
    public boolean untergewichtigGeburt() {
        return false;
    }

    /**
     * Liefert das Layout für einen Eintrag der Jungtierauswahl History-List
     *
     * @return
     */
    @Override
    public int getLayoutJungtierAuswahlHistoryItem() {
        return R.layout.jungtier_history_item_layout;
    }

    /**
     * Methode zur Anzeige weiterer Daten im Verkauf
     *
     * @param activity
     * @param verkaufDTO
     */
    @Override
    public void displayVerkauf(Activity activity, VerkaufDTO verkaufDTO) {
        // Every row id must exist in the sale layout. Otherwise findViewById returns null and
        // setVisibility throws.
        activity.findViewById(R.id.rowVkKategorie).setVisibility(View.GONE);
        activity.findViewById(R.id.rowVkFormular).setVisibility(View.GONE);
        activity.findViewById(R.id.rowVkZahlungsart).setVisibility(View.GONE);
        activity.findViewById(R.id.rowVkKilometer).setVisibility(View.GONE);
        activity.findViewById(R.id.rowVkRabatt).setVisibility(View.GONE);
        activity.findViewById(R.id.rowVkUnkopiert).setVisibility(View.GONE);
        activity.findViewById(R.id.rowVkTransport).setVisibility(View.GONE);
        activity.findViewById(R.id.rowVkNachricht).setVisibility(View.GONE);
        activity.findViewById(R.id.rowVkTransfer).setVisibility(View.GONE);
    }

    /**
     * Methode zur Anzeige weiterer Daten im Verkauf-Dialog
     *
     * @param activity
     * @param rootView
     * @param verkaufDTO
     */
    @Override
    public void displayVerkaufDialog(Activity activity, View rootView, VerkaufDTO verkaufDTO) {
        // The ids must exist under rootView. The price label text is also replaced.
        rootView.findViewById(R.id.rowSaunr).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.labelVkPreis)).setText(activity.getString(R.string.label_preis));
        rootView.findViewById(R.id.rowBruttopreis).setVisibility(View.GONE);
        rootView.findViewById(R.id.rowPreis2).setVisibility(View.GONE);
        rootView.findViewById(R.id.rowOhneBerechnung).setVisibility(View.GONE);
        rootView.findViewById(R.id.rowImpfkosten).setVisibility(View.GONE);
        rootView.findViewById(R.id.rowKlasse).setVisibility(View.GONE);
        rootView.findViewById(R.id.rowAlter).setVisibility(View.GONE);
    }

    /**
     * Validierungsmethode für Ferkeldaten
     *
     * @param mHandler
     * @param processed
     * @return
     */
    @Override
    public boolean validateFerkeldaten(Activity abferkelnActivity, SelektionDTO selektion, Handler mHandler, List<String> processed) {
        // Piglet data always passes in this variant.
        return true;
    }

    /**
     * Validierungsmethode für Absetzen
     *
     * @param absetzenActivity
     * @param mHandler
     * @param processed
     * @param absetzen
     * @return
     */
    @Override
    public boolean validateAbsetzen(Activity absetzenActivity, Handler mHandler, List<String> processed, boolean absetzen) {
        // Weaning always passes in this variant.
        return true;
    }

    /**
     * Methode zur Anzeige weiterer Daten im Feld Verkaufsgruppenerfassung - Abferkeln
     *
     * @param activity
     */
    @Override
    public void displayAbferkeln(Activity activity) {
        // Verhaltensmerkmale werden nur bei Wurfverwendung 3 oder 4 angezeigt
        if ((DataUtil.getCurrentWurf() != null) && (DataUtil.getCurrentWurf().getVerwendung() != null)
                && ((DataUtil.getCurrentWurf().getVerwendung().intValue() == 3)
                || (DataUtil.getCurrentWurf().getVerwendung().intValue() == 4))) {
            // The lists are built on every call but used only for spinners that do not have an
            // adapter yet.
            List<KeyValue> verhalten = new ArrayList<>();
            // The empty key sits at position 0. validateAbferkeln treats position 0 as a missing
            // entry.
            verhalten.add(new KeyValue("", " - nicht erfasst -"));
            verhalten.add(new KeyValue("1", "sehr ruhig"));
            verhalten.add(new KeyValue("2", "ruhig"));
            verhalten.add(new KeyValue("3", "nerv\u00f6s"));
            verhalten.add(new KeyValue("4", "aggressiv"));

            List<KeyValue> jaNein = new ArrayList<>();
            jaNein.add(new KeyValue("", " - nicht erfasst -"));
            jaNein.add(new KeyValue("0", "nein"));
            jaNein.add(new KeyValue("1", "ja"));

            // Layouts without this include are skipped without error.
            View v = activity.findViewById(R.id.includeVerhaltenAbf);
            if (v != null) {
                v.setVisibility(View.VISIBLE);
                v.findViewById(R.id.merkmalAbf1).setVisibility(View.VISIBLE);
                v.findViewById(R.id.merkmalAbf2).setVisibility(View.VISIBLE);
                v.findViewById(R.id.merkmalAbf3).setVisibility(View.VISIBLE);
                v.findViewById(R.id.merkmalAbf4).setVisibility(View.VISIBLE);

                // The adapter is set only once, so repeated calls keep the user's current
                // selection.
                if (((Spinner) v.findViewById(R.id.merkmalAbf1)).getAdapter() == null) {
                    ((Spinner) v.findViewById(R.id.merkmalAbf1)).setAdapter(new KeyValueSpinnerAdapter(activity, verhalten));
                }
                if (((Spinner) v.findViewById(R.id.merkmalAbf2)).getAdapter() == null) {
                    ((Spinner) v.findViewById(R.id.merkmalAbf2)).setAdapter(new KeyValueSpinnerAdapter(activity, verhalten));
                }
                if (((Spinner) v.findViewById(R.id.merkmalAbf3)).getAdapter() == null) {
                    ((Spinner) v.findViewById(R.id.merkmalAbf3)).setAdapter(new KeyValueSpinnerAdapter(activity, verhalten));
                }
                // The fourth trait is a yes/no question, not a behaviour scale.
                if (((Spinner) v.findViewById(R.id.merkmalAbf4)).getAdapter() == null) {
                    ((Spinner) v.findViewById(R.id.merkmalAbf4)).setAdapter(new KeyValueSpinnerAdapter(activity, jaNein));
                }
            }
        } else {
            // For any other usage, or with no current litter, the traits block is hidden.
            View v = activity.findViewById(R.id.includeVerhaltenAbf);
            if (v != null) {
                v.setVisibility(View.GONE);
                v.findViewById(R.id.merkmalAbf1).setVisibility(View.GONE);
                v.findViewById(R.id.merkmalAbf2).setVisibility(View.GONE);
                v.findViewById(R.id.merkmalAbf3).setVisibility(View.GONE);
                v.findViewById(R.id.merkmalAbf4).setVisibility(View.GONE);
            }
        }
    }

    /***
     * Validierungsmethode für Abferkeln
     *
     * @param abferkelnActivity
     * @param mHandler
     * @param processed
     * @return
     */
    @Override
    public boolean validateAbferkeln(Activity abferkelnActivity, Handler mHandler, List<String> processed) {
        // Only usage 3 or 4 is checked. Any other usage, or no current litter, passes.
        if ((DataUtil.getCurrentWurf() != null) && (DataUtil.getCurrentWurf().getVerwendung() != null)) {
            if ((DataUtil.getCurrentWurf().getVerwendung().intValue() == 3) ||
                    (DataUtil.getCurrentWurf().getVerwendung().intValue() == 4)) {
                // These names are the keys stored in processed and sent as "property".
                String[] controls = {"merkmalAbf1", "merkmalAbf2", "merkmalAbf3", "merkmalAbf4"};
                // The layout must contain includeVerhaltenAbf, otherwise the lookups below throw.
                View v = abferkelnActivity.findViewById(R.id.includeVerhaltenAbf);

                for (int i = 0; i < 4; i++) {
                    String control = controls[i];

                    // Controls already in processed are skipped. The list travels with the
                    // message, so a later run with it resumes after the controls that have passed.
                    if (processed.contains(control)) {
                        continue;
                    }

                    if (!processed.contains(control)) {
                        // merkmalAbf2 has no branch, so it passes unchecked.
                        if (control.equals(controls[0])) {
                            // Position 0 is the "nicht erfasst" entry.
                            if (((Spinner) v.findViewById(R.id.merkmalAbf1)).getSelectedItemPosition() == 0) {
                                // On a miss the control is not added to processed and validation
                                // stops. The same control is checked again on the next run.
                                sendMessage(mHandler, 2, control, abferkelnActivity.getString(R.string.error_behaviour_sow_piglet_missing), processed);
                                return false;
                            }
                        } else if (control.equals(controls[2])) {
                            if (((Spinner) v.findViewById(R.id.merkmalAbf3)).getSelectedItemPosition() == 0) {
                                sendMessage(mHandler, 2, control, abferkelnActivity.getString(R.string.error_behaviour_sow_human_missing), processed);
                                return false;
                            }
                        } else if (control.equals(controls[3])) {
                            if (((Spinner) v.findViewById(R.id.merkmalAbf4)).getSelectedItemPosition() == 0) {
                                sendMessage(mHandler, 2, control, abferkelnActivity.getString(R.string.error_mastitismetritis_missing), processed);
                                return false;
                            }
                        }
                    }

                    // Only controls that passed or have no check are recorded.
                    processed.add(control);
                }
            }
        }

        return true;
    }

    /**
     * Posts a message of the given type with the keys "property" (omitted when control is null),
     * "msg" and "processed". The processed list must be Serializable, or the cast throws
     * ClassCastException.
     */
    void sendMessage(Handler mHandler, int type, String control, String message, List<String> processed) {
        Message msg = mHandler.obtainMessage();
        msg.what = type;

        Bundle data = new Bundle();
        if (control != null) {
            data.putString("property", control);
        }
        data.putString("msg", message);
        data.putSerializable("processed", (Serializable) processed);
        msg.setData(data);

        // Delivered to the handler's thread later, not inside this call.
        msg.sendToTarget();
    }

    /**
     * Methode zur Anzeige weiterer Daten im Feld Verkaufsgruppenerfassung - Ferkeldaten
     *
     * @param activity
     * @param selektion
     * @param mode
     */
    @Override
    public void displayFerkeldaten(Activity activity, SelektionDTO selektion, int mode) {
        // The default runs first, so the enabling and hiding below take precedence over it.
        super.displayFerkeldaten(activity, selektion, mode);

        activity.findViewById(R.id.etFieldOmPrefix).setEnabled(true);
        activity.findViewById(R.id.etFieldOmlfdnr).setEnabled(true);

        // The labels set below come from whichever controller MobileController currently holds,
        // not necessarily this class.
        activity.findViewById(R.id.editOM).setVisibility(View.GONE);
        activity.findViewById(R.id.rowOM2).setVisibility(View.GONE);

        ((TextView) activity.findViewById(R.id.labelPvcNummer)).setText(activity.getString(MobileController.getInstance().getPvcNummer()));
        ((TextView) activity.findViewById(R.id.labelProbenId)).setText(activity.getString(MobileController.getInstance().getProbenId()));

        activity.findViewById(R.id.probenId).setEnabled(true);
        activity.findViewById(R.id.editProbenId).setVisibility(View.GONE);

        activity.findViewById(R.id.rowAnomalie2).setVisibility(View.GONE);
        activity.findViewById(R.id.rowMhs).setVisibility(View.GONE);
        activity.findViewById(R.id.rowKatalogfreigabe).setVisibility(View.GONE);
        activity.findViewById(R.id.rowBild).setVisibility(View.GONE);
    }

    /**
     * Liefert die Ressource-Id für die Fehlermeldung, die bei einer unbekannten vorderen der Mutter (Sau) angezeigt werden soll
     *
     * @return RessouceId
     */
    @Override
    public int getSauNotFoundMessage() {
        // A sow that is not found and a young animal that is not found use different messages.
        return R.string.error_sau_not_found_szvbw;
    }

    /**
     * Liefert die Ressource-Id für die Fehlermeldung, die bei einer unbekannten vorderen der Mutter (Sau) angezeigt werden soll
     *
     * @return RessouceId
     */
    @Override
    public int getJSNotFoundMessage() {
        return R.string.error_sau_not_found;
    }

    /**
     * Liefert das Layout-File für die Jungtierauswahl
     *
     * @return Layout-File
     */
    @Override
    public int getLayoutJungtierAuswahl() {
        return R.layout.jungtier_auswahl;
    }

    /**
     * Ressourcen-Id für Beschriftung der Selektions-OM
     *
     * @return Ressource-Id
     */
    @Override
    public int getSelektionsOhrmarke() {
        return R.string.label_selektions_om;
    }

    /**
     * Liefert die Ressource-Id des App-Logos
     *
     * @return Ressource-Id des App-Logos
     */
    @Override
    public int getLogo() {
        return R.drawable.heimatversprechen;
    }

    /**
     * Erfordert ob eine Gruppenerfassung für den Verkauf unterstützt wird
     *
     * @return true wenn eine Gruppenerfassung erlaubt wird
     */
    @Override
    public boolean verkaufsGruppenErfassung() {
        return true;
    }

    /**
     * Erfordert ob die Syncronisation an ein Filterkriterium geknüpft ist
     *
     * @return true wenn eine Syncronisation nur mit Filterkriterium ausgeführt wird
     */
    @Override
    public boolean syncFilterEnabled() {
        // false means synchronisation always runs, without a filter.
        return false;
    }

    /**
     * Abfrage ob Gewichte nach 21 Tagen erfasst werden sollen.
     *
     * @return boolean
     */
    @Override
    public boolean gewicht21Tage() {
        return true;
    }
}
