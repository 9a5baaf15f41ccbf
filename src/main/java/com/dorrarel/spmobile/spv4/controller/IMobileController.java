package com.dorrarel.spmobile.spv4.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dorrarel.spmobile.spv4.dto.KundeDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.rfid.BluetoothReceiver;

import java.util.List;

/**
 * Interface zur kundenspezifischen Anpassung
 *
 */
public interface IMobileController {

    /**
     * Abfrage ob Gewichte bei den Absetzdaten erfasst werden sollen.
     *
     * @return boolean
     */
    public boolean absetzGewicht();

    /**
     * Abfrage ob die PVC-Nummer automatisch incremetiert werden soll.
     *
     * @return boolean
     */
    public boolean autoIncPvcNummer();

    /**
     * Abfrage ob die Selektions-OM automatisch incremetiert werden soll.
     *
     * @return boolean
     */
    public boolean autoIncSelOmNummer();

    /**
     * Abfrage ob in ein neues Zusatzformular die Stallnummer der gesäugten Ferkelwürfe übernommen wird
     *
     * @return boolean
     */
    public boolean copyStallnummer();

    /**
     * Methode zur Anzeige weiterer Daten im Feld Verkaufsgruppenerfassung - Abferkeln
     *
     * @param activity
     */
    public void displayAbferkeln(Activity activity);

    /**
     * Abfrage ob der Button für "Auto-Übernahme" angezeigt werden soll.
     *
     * @return boolean
     */
    public boolean displayAutoUebernahme();

    /**
     * Methode zur Anzeige weiterer Daten im Feld Verkaufsgruppenerfassung - Ferkeldaten
     *
     * @param activity
     * @param selektion
     * @param mode
     */
    public void displayFerkeldaten(Activity activity, SelektionDTO selektion, int mode);

    /**
     * Zeigt ggf. kundenspezifische Elemente in der Jungtierauswahl an
     *
     * @param activity
     */
    public void displayJungtierAuswahl(Activity activity);

    /**
     * Methode zur Anzeige weiterer Daten im Verkauf
     *
     * @param activity
     * @param verkaufDTO
     */
    public void displayVerkauf(Activity activity, VerkaufDTO verkaufDTO);

    /**
     * Methode zur Anzeige weiterer Daten im Verkauf-Dialog
     *
     * @param activity
     * @param rootView
     * @param verkaufDTO
     */
    public void displayVerkaufDialog(Activity activity, View rootView, VerkaufDTO verkaufDTO);

    /**
     * Methode zur Anzeige weiterer Daten im Verkauf - Einzeltier
     *
     * @param activity
     * @param verkaufDTO
     */
    public void displayVerkaufEinzeltier(Activity activity, VerkaufDTO verkaufDTO);

    /**
     * Abfrage ob PVC-Daten bei Geburt erfasst werden sollen
     *
     * @return boolean
     */
    public boolean geburtsGewicht();

    /**
     * Rückgabe des Sortierkriteriums für die Anzeige der Sauen in der Belegungsliste
     *
     * @return String mit dem Sortierkriterium als Bestandteil der ORDER BY-Klausel
     */
    public String getEinzeltierSortierung();

    /**
     * Methode zur Berechnung der laufenden Nummer der History für eine
     * Selektion oder alle Selektionen eines Stalls.
     * Unterstützte Aktionen: Selektion
     *
     * @param selektion
     * @param stallnummer
     * @return Laufende Nummer
     */
    public Integer getHistoryLfdNrForSelektion(SelektionDTO selektion, String stallnummer);

    /**
     * Resourcen-Id der Fehlermeldung, falls die Sau (Mutter) nicht gefunden wird.
     *
     * @return ResourceId für die Fehlermeldung
     */
    public int getJSNotFoundMessage();

    /**
     * Rückgabe der Layout-Datei für das Abferkeln-Formular
     *
     * @return
     */
    public int getLayoutAbferkeln();

    /**
     * Rückgabe der Layout-Datei für das Absetzen-Formular
     *
     * @return
     */
    public int getLayoutAbsetzen();

    /**
     * Rückgabe der Layout-Datei für das Belegungsformular
     *
     * @return
     */
    public int getLayoutBelegung();

    /**
     * Rückgabe des Layouts das die Eigenschaften des Einzeltieres anzeigt
     *
     * @return Layout
     */
    public int getLayoutEinzeltierInfo();

    /**
     * Rückgabe des Layouts für die Jungtierauswahl
     *
     * @return
     */
    public int getLayoutJungtierAuswahl();

    /**
     * Rückgabe des Layouts für einen History-Eintrag in der Jungtierauswahl
     *
     * @return
     */
    public int getLayoutJungtierAuswahlHistoryItem();

    /**
     * Liefert den Listener für die Kategorie des Lieferscheins
     *
     * @return
     */
    public AdapterView.OnItemSelectedListener getLieferscheinKategorieListener();

    /**
     * Implementierung für unterschiedliche Logos im Hauptmenü
     *
     * @return Resourcen-Id für das Logo
     */
    public int getLogo();

    /**
     * Liefert die Activity für die OM-Erfassung.
     *
     * @return Klasse der OMErfassungActivity bzw. einer kundenspezifischen Ableitung
     * @throws ClassNotFoundException
     */
    @SuppressWarnings("rawtypes")
    public Class getOMErfassungActivityClass() throws ClassNotFoundException;

    /**
     * Rückgabe der Länge der Eigenen Ohrennummer
     *
     * @return Null wenn beliebige Länge
     */
    public Integer getOmLength();

    /**
     * Angabe ob die Eigene OM mit LF beginnen muss
     *
     * @return True wenn die OM mit LF beginnen muss, false wenn beliebig
     */
    public Boolean getOmLfbis();

    /**
     * Länge des konstanten Anfangsteils der Eigenen Ohrennummer
     *
     * @return Null wenn keine Prüfung durchgeführt werden soll, ansonsten die Länge des Prefix
     */
    public Integer getOmPrefixLength();

    /**
     * Liefert den passenden Receiver für die OM-Eingabe
     *
     * @return Receiver
     */
    @SuppressWarnings("rawtypes")
    public Class<BluetoothReceiver>[] getOmReceiver();

    /**
     * Liefert den Content für d
     *
     * @param context
     * @return Resourcen Id des Contendbereich oder -1 wenn der Originalcontent genutzt werden soll
     * Wert um ein anderes Layout für den Ferkelblock anzuzeigen bzw. per Default verwendet wird die Standard-View
     */
    public int getOrgContentForFerkeldaten(Context context);

    /**
     * Ressourcen-Id für Beschriftung Probennummer
     *
     * @return Ressource-Id
     */
    public int getProbenId();

    /**
     * Ressourcen-Id für Beschriftung der PVC-Nummer
     *
     * @return Ressource-Id
     */
    public int getPvcNummer();

    /**
     * Ressourcen-Id der Fehlermeldung, falls die Sau (Mutter) nicht gefunden wird.
     *
     * @return ResourceId für die Fehlermeldung
     */
    public int getSauNotFoundMessage();

    /**
     * Liefert die Klasse für die Activity des Selektionsformular.
     *
     * @return Klasse der SelektionActivity bzw. einer kundenspezifischen Ableitung
     * @throws ClassNotFoundException
     */
    public Class getSelektionActivityClass() throws ClassNotFoundException;

    /**
     * Ressourcen-Id für Beschriftung der Selektions-OM
     *
     * @return Ressource-Id
     */
    int getSelektionsOhrmarke();

    /**
     * Ressourcen-Id für Beschriftung Verlustgewicht
     *
     * @return Ressource-Id
     */
    public int getVerlustGewicht();

    /**
     * Rückgabe des use case spezifischen Adapters mit den VK-Kunden.
     *
     * @param belegungActivity
     * @return VK-Kunden Adapter
     */
    public ArrayAdapter<KundeDTO> getVkKundenAdapter(Activity belegungActivity);

    /**
     * Liefert den passenden Receiver für die Gewichts-Messung
     *
     * @return Klasse des Receivers
     */
    @SuppressWarnings("rawtypes")
    public Class<BluetoothReceiver>[] getWeightReceiver();

    /**
     * Erwartet im Wurf die Verwendung.
     *
     * @return True wenn erwartet
     */
    public Boolean getWurfVerwendung();

    /**
     * Liefert die Klasse für die Activity des Wurfgewichts.
     *
     * @return Klasse der WurfgewichtActivity bzw. einer kundenspezefischen Ableitung
     * @throws ClassNotFoundException
     */
    public Class getWurfgewichtActivityClass() throws ClassNotFoundException;

    /**
     * Abfrage ob Gewichte nach 21 Tagen erfasst werden sollen.
     *
     * @return boolean
     */
    public boolean gewicht21Tage();

    /**
     * Callback für nach Selektion eines Kunden
     *
     * @param belegungActivity
     * @param selektedObject
     */
    public void onKundeSelected(Activity belegungActivity, KundeDTO selektedObject) throws BusinessException;

    /**
     * Ermröglicht die Syncronisation mit dem SyncFilter
     *
     * @return true -> Syncronisation erfolgt nur mit definiertem Filter, false -> Syncronisation wird immer durchgeführt.
     */
    public boolean syncFilterEnabled();

    /**
     * Abfrage ob tote Geburten erfasst werden sollen.
     *
     * @return boolean
     */
    public boolean totGeburten();

    /**
     * Flag für die Berücksichtigung von untergewichtigen Ferkeln beim Absetzen.
     *
     * @return True wenn untergewichtige ignoriert werden sollen
     */
    public boolean untergewichtigAbsetzen();

    /**
     * Flag für die Berücksichtigung von untergewichtigen Ferkeln bei der Geburt.
     *
     * @return boolean
     */
    public boolean untergewichtigGeburt();

    /***
     * Validierungsmethode für Abferkeln
     *
     * @param abferkelnActivity
     * @param mHandler
     * @param processed
     * @return
     */
    public boolean validateAbferkeln(Activity abferkelnActivity, Handler mHandler, List<String> processed);

    /**
     * Validierungsmethode für Absetzen
     *
     * @param absetzenActivity
     * @param mHandler
     * @param processed
     * @param absetzen
     * @return
     */
    public boolean validateAbsetzen(Activity absetzenActivity, Handler mHandler, List<String> processed, boolean absetzen);

    /**
     * Validierungsmethode für die Verkaufsgruppenerfassung - Einzeltier
     * Kann z. B. dazu verwendet werden um kundenspezifische Felder zum Prüfen der Eingaben des Nutzers anzuzeigen
     *
     * @param einzeltierVerkaufDialogActivity
     * @param dialog
     * @param dto
     * @throws BusinessException
     */
    public void validateEinzeltierVerkauf(Activity einzeltierVerkaufDialogActivity, AlertDialog dialog, VerkaufDTO dto, SelektionDTO selektion) throws BusinessException;

    /**
     * Validierungsmethode für die Verkaufsgruppenerfassung - Einzeltier
     *
     * @param activity
     * @param history
     * @param selektion
     * @throws BusinessException
     */
    public void validateEinzeltierVerkauf(Activity activity, VerkaufDTO history, SelektionDTO selektion) throws BusinessException;

    /**
     * Validierungsmethode für die Selektion
     *
     * @param activity
     * @param selektion
     * @throws BusinessException
     */
    public void validateSelektion(Activity activity, SelektionDTO selektion) throws BusinessException;

    /**
     * Validierungsmethode für Ferkeldaten
     *
     * @param mHandler
     * @param processed
     * @return
     */
    public boolean validateFerkeldaten(Activity abferkelnActivity, SelektionDTO selektion, Handler mHandler, List<String> processed);

    /**
     * Flag um die Verkaufsgruppenrfassung mit mehreren Ferkeln zu erlauben. Auswahl erfolgt darüber ob eine Liste für den
     * mehrfach verkauf angezeigt wird
     *
     * @return True wenn die Gruppenerfassung (Mehrfachverkauf) unterstützt wird
     */
    public boolean verkaufsGruppenErfassung();
}
