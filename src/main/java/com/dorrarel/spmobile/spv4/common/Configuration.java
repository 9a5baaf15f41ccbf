/*
 * Holds the app's process-wide settings as string key/value pairs in one static map, and offers
 * typed readers over it that turn stored strings into booleans, integers and defaults.
 * setLoginData copies a login result field by field into the map. Each copied value is also saved
 * through DataUtil.saveConfiguration, and a field that arrives empty is removed through
 * DataUtil.deleteConfiguration, so memory and stored settings stay in step. The login result
 * itself is cached in loginData, and isLoggedIn tests that cache. The Bluetooth helpers build keys
 * from an activity's class name so that each screen can keep its own scale or reader when the
 * controller reports more than one receiver. All members are static, so every caller shares the
 * same map and the same cached login.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.EinzeltierFilterDTO;
import com.dorrarel.spmobile.spv4.dto.LoginDTO;
import com.dorrarel.spmobile.spv4.dto.Status;
import com.dorrarel.spmobile.spv4.dto.StatusFilterDTO;
import com.dorrarel.spmobile.spv4.dto.WurfVerwendungDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.rfid.BluetoothReceiver;
import com.dorrarel.spmobile.spv4.rfid.BluetoothUtil;
import com.dorrarel.spmobile.spv4.rfid.IOMBaseActivity;
import com.dorrarel.spmobile.spv4.rfid.WeightBaseActivity;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Configuration {

    /**
     * Process-wide store behind every accessor in this class. Values are always strings, and
     * callers parse them back: "true"/"false" for flags, decimal text for numbers, and class names
     * for receivers. Writing here alone does not persist anything; only the methods that also call
     * DataUtil.saveConfiguration or deleteConfiguration keep a value across restarts.
     */
    private static Map<String,String> config = new HashMap<String, String>();

    // connection parameters
    public static final String BASEURL = "host";
    /**
     * setServerName compares the stored base URL against this constant with exact string equality,
     * so the shown value must match character for character to get the production label.
     */
    public static final String BASEURL_PRODUCTION = "https://www.vendor.example/spegzh";

    public static final String BASEURL_TEST = "https://test.vendor.example/spegzh";
    /**
     * Holds the same string as BASEURL_TEST, so setServerName also labels a server stored under
     * this constant as the test server.
     */
    public static final String BASEURL_TEST2 = "https://test.vendor.example/spegzh";


    public static final String DEFAULT_CONTEXT_ROOT = "spegzh";
    public static final String VET_CONTEXT_ROOT = "webVet";

    /**
     * These strings are the keys for both the in-memory map and the saved settings, so changing
     * one leaves any value already saved under the old text unreachable.
     */
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String LFBISNUMMER = "lfbisnummer";
    public static final String ETKZ = "etkz";
    public static final String HBBETRIEB = "hbbetrieb";
    public static final String EDIT_NOTIZ = "edit_notiz";
    public static final String BERECHTIGUNG = "berechtigung";
    public static final String VERKAUF = "verkauf";
    public static final String UPDATE_INSTALLED = "update_installed";
    public static final String ZAHLUNGSART = "zahlungsart";
    public static final String ORGID = "orgid";
    public static final String TAGE_AUSSCHEIDEN = "tage_ausscheiden";

    /**
     * The chosen loss-recording mode is stored under this key as the decimal text of one of the
     * three integers below, for example "2" for the detailed mode. getVerlustErfassung parses it
     * back and falls back to the compact mode when the key is absent.
     */
    public static final String VERLUSTERFASSUNG = "verlustErfassung";
    public static final Integer VERLUSTERFASSUNG_KOMPAKT = 0;
    public static final Integer VERLUSTERFASSUNG_EINZELTIER = 1;
    public static final Integer VERLUSTERFASSUNG_DETAIL = 2;

    public static final String SONSTIGE_VERLUSTE = "sonstigeVerluste";

    public static final String ABSETZINTERVALL ="absetzIntervall";
    public static final String LAST_SYNCH ="last_synch";

    public static final String FILTER_GRUPPE ="filterGruppe";
    public static final String FILTER_STATUS = "filterStatus";
    public static final String FILTER_TKE = "filterTKE";
    public static final String FILTER_TK_TAGE_VON = "filterTkTageVon";
    public static final String FILTER_TK_TAGE_BIS = "filterTkTageBis";

    public static final String SORTDIRECTION = "sortdirection";
    public static final String SORTIERUNG = "sortierung";
    public static final String READER_ADDRESS = "readeradr";
    public static final String READER_DISTANCE = "readerDistance";

    public static final String READER_CONNECTION = "reader_connection";
    public static final String SCALE_CONNECTION = "scale_connection";

    public static final String READER_CONNECTION_FAILED= "readerConnectionFailed";
    public static final String SCALE_CONNECTION_FAILED= "scaleConnectionFailed";

    public static final String AUTO_VK_GEWICHT= "autoVkGewicht";

    /**
     * The upper and lower limits and warning thresholds for the three weighing points are stored
     * as text produced by formatGewicht, not as raw numbers.
     */
    public static final String GEW21_OG = "gew21_og";
    public static final String GEW21_WARNUNG_OG = "gew21_warnung_og";
    public static final String GEW21_WARNUNG_UG = "gew21_warnung_ug";
    public static final String GEW21_UG = "gew21_ug";
    public static final String GEW_GEBURT_OG = "gew_geburt_og";
    public static final String GEW_GEBURT_WARNUNG_OG = "gew_geburt_warnung_og";
    public static final String GEW_GEBURT_WARNUNG_UG = "gew_geburt_warnung_ug";
    public static final String GEW_GEBURT_UG = "gew_geburt_ug";
    public static final String GEW_ABS_OG = "gew_abs_og";
    public static final String GEW_ABS_WARNUNG_OG = "gew_abs_warnung_og";
    public static final String GEW_ABS_WARNUNG_UG = "gew_abs_warnung_ug";
    public static final String GEW_ABS_UG = "gew_abs_ug";

    public static final String VERKAUF_IMPFUNGEN = "verkauf_impfungen";
    public static final String VERKAUF_PREISEINGABE = "verkauf_preiseingabe";
    public static final String VERKAUF_SONSTIGES = "verkauf_sonstiges";
    public static final String VERKAUF_TRANSPORT = "verkauf_transport";
    public static final String VERKAUF_ZAHLUNGSART = "verkauf_zahlungsart";
    public static final String VERKAUF_GEWICHTEINGABE = "verkauf_gewichteingabe";
    public static final String VERKAUF_SAUNREINGABE = "verkauf_saunreingabe";

    public static final String ANZEIGE_VERW_STAMMDATEN = "anzeige_verw_stammdaten";
    public static final String ANZEIGE_VERW_ABFERKELN = "anzeige_verw_abferkeln";
    public static final String ANZEIGE_VERW_ABSETZEN = "anzeige_verw_absetzen";
    public static final String ANZEIGE_VERW_BELEGEN = "anzeige_verw_belegen";
    public static final String VERSETZEN_DETAILLIERT = "versetzen_detailliert";
    public static final String HB_AUSSCHEIDEDATUM = "hb_ausscheidedatum";

    public static final String OM_LFBIS = "om_lfbis";
    public static final String ORG_INDIV_BOOLEAN_KZ1 = "org_indiv_boolean_kz1";
    public static final String OPTION_ORG_INDIV_BOOLEAN_KZ1 = "option_org_indiv_boolean_kz1";

    public static final String MEDIKAMENTENERFASSUNG = "medikamentenerfassung";

    public static final String SYSTEM = "system";
    public static final String ADMIN = "admin";
    public static final String BENUTZER_NAME = "benutzer_name";
    public static final String BETRIEBS_MODULE = "betriebs_module";
    public static final String ALTER_ZUCHTLAEUFER = "alter_zuchtlaeufer";

    public static final String BETRIEBSNUMMER = "betriebsnummer";
    public static final String BETRIEBNAME = "betriebname";
    public static final String MOBILE_CONTROLLER = "mobile_controller";

    public static final String SYNC_FILTER_INITIALIZED = "sync_filter_initialized";

    public static final String MODULE="module";

    /**
     * Formats with at least one integer digit and exactly two fraction digits, for example 1.5
     * becomes "1.50" and 1234.567 becomes "1234.57". The pattern is built with the default
     * locale's symbols, so the decimal separator is a comma under a German locale. The instance is
     * shared and static.
     */
    public static DecimalFormat formatGewicht = new DecimalFormat("##0.00");
    static {
        // Makes parse return BigDecimal, so a stored weight such as "12.30" reads back without the
        // rounding error of a double.
        formatGewicht.setParseBigDecimal(true);
    }

    /**
     * Changes memory only. Callers that need the value after a restart must also call
     * DataUtil.saveConfiguration, as the setters further down do.
     */
    public static void put(String key, String value){
        config.put(key, value);
    }

    /**
     * Returns null for a key that was never set or was removed; the typed readers below all treat
     * that null as their default.
     */
    public static String get(String key){
        return config.get(key);
    }

    /**
     * Treats a setting as mandatory only when it is exactly "1". A missing key or any other text,
     * including "true" or "2", gives false.
     */
    public static Boolean getMandatory(String key){
        String value = config.get(key);
        if(value !=  null && "1".equals(value)) {
            return true;
        }
        return false;
    }

    /**
     * Treats a setting as optional only when it is exactly "2", so one key can encode three
     * states: "0" for off, "1" for mandatory and "2" for optional.
     */
    public static Boolean getOptional(String key){
        String value = config.get(key);
        if(value !=  null && "2".equals(value)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for "0" or "false". A missing key gives false here and also false from
     * getEnabled, so an unset option counts as neither enabled nor disabled.
     */
    public static Boolean getDisabled(String key){
        String value = config.get(key);
        if(value !=  null && ("0".equals(value) || "false".equals(value)) ) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for "1", "2" or "true", so both mandatory and optional settings count as
     * enabled. Any other text, for example "3", is neither enabled nor disabled.
     */
    public static Boolean getEnabled(String key){
        String value = config.get(key);
        if(value !=  null && (("1".equals(value) || "2".equals(value)) || "true".equals(value)) ) {
            return true;
        }
        return false;
    }


    /**
     * Merges the given entries into the current map: keys present in both take the new value, and
     * keys absent from configNew stay unchanged. Nothing is persisted.
     */
    public static void putAll(Map<String, String> configNew){
        config.putAll(configNew);
    }

    /**
     * Returns the value that was removed, or null if the key was not present. The stored copy is
     * left untouched.
     */
    public static String remove(String key){
        return config.remove(key);
    }

    /**
     * Returns the live map itself, not a copy, so changes made through it alter the shared state.
     * Iterating it while calling remove throws ConcurrentModificationException, which is why
     * resetScales and resetReader collect their keys first.
     */
    public static Map<String, String> getConfig() {
        return config;
    }

    /**
     * Replaces the map reference, so later calls from anywhere read and write the new map and
     * entries in the old one are no longer seen.
     */
    public static void setConfig(Map<String, String> config) {
        Configuration.config = config;
    }

    /**
     * Empties memory only. loginData and the persisted settings are left as they were.
     */
    public static void reset(){
        config.clear();
    }


    /**
     * Cached result of the last login. Null means not logged in. The field is public, so code that
     * assigns it directly skips the settings that setLoginData copies.
     */
    public static LoginDTO loginData = null;

    private static final String TAG = Configuration.class.getSimpleName();

    /**
     * Get login data.
     * If data is not available, a login is executed.
     */
    public static LoginDTO getLoginData(Context cxt) throws BusinessException {
        // Logs in lazily on first use. If ConnectivityUtil.login returns null, the cache stays
        // null and the next call tries again.
        if(loginData == null) {

            loginData = ConnectivityUtil.login(cxt);
            // This path copies only the lfbis number into the map and storage, and only when both
            // the result and the number are non-null. The other login fields that setLoginData
            // would apply are not copied here.
            if (loginData != null && loginData.getLfbisNummer() != null) {
                Configuration.put(LFBISNUMMER, loginData.getLfbisNummer().toString());
                DataUtil.saveConfiguration(LFBISNUMMER, loginData.getLfbisNummer().toString());
            }
        }
        return loginData;
    }

    /**
     * Only checks the cached object; it says nothing about whether the server session is still
     * valid.
     */
    public static boolean isLoggedIn(){
        return loginData != null;
    }

    /**
     * Manually set login data.
     * This provides the possibility to inject logindata if no login should be executed.
     */
    public static void setLoginData(LoginDTO loginDataNew) throws BusinessException {
        // A null argument skips all copying and only clears the cache on the final assignment,
        // which makes isLoggedIn return false. Stored settings are kept in that case. Clearing the
        // litter-usage rows first matters: the list from this login is inserted again further
        // down, and without the clear, rows from earlier logins would remain beside the new ones.
        if(loginDataNew != null) {
            // Entferne Wurfverwendungen aus allen Tabellen
            DataUtil.clearWurfVerwendungen();

            // Boolean.TRUE becomes "true"; false and null both become "false".
            String hbValue = "false";
            if(loginDataNew.getHerdebuch() != null && loginDataNew.getHerdebuch() == true) {
                hbValue = "true";
            }



            // Writes the configuration file only when the stored value is missing or differs. For
            // example, a stored "false" and a new "true" cause a write, while a repeated "true"
            // does not. The write goes through ConfigurationUtil, not DataUtil, and passes
            // ConfigurationUtil.savePwd through unchanged.
            if(Configuration.get(Configuration.HBBETRIEB) == null || !Configuration.get(Configuration.HBBETRIEB).equals(hbValue)) {
                Configuration.put(Configuration.HBBETRIEB, hbValue);
                try {
                    ConfigurationUtil.writeConfiguration(ConfigurationUtil.savePwd);
                } catch(IOException ioex) {
                    // A failed file write is only logged; the in-memory value is already updated
                    // and the rest of the login data is still applied.
                    Log.e(TAG, "error writing config file", ioex);
                }
            }

            // lfb Nr
            if(loginDataNew.getLfbisNummer() != null) {
                // A null number leaves the previous lfbis entry in place, unlike most fields
                // below, which are removed when empty.
                Configuration.put(Configuration.LFBISNUMMER, loginDataNew.getLfbisNummer().toString());
                DataUtil.saveConfiguration(LFBISNUMMER, loginDataNew.getLfbisNummer().toString());
            }

            // An absent flag is stored as "false" rather than removed, so etKzEnabled reads false
            // after every login that omits it.
            if (loginDataNew.getEtkz() != null) {
                Configuration.put(Configuration.ETKZ, loginDataNew.getEtkz().toString());
                DataUtil.saveConfiguration(ETKZ, loginDataNew.getEtkz().toString());
            } else {
                Configuration.put(Configuration.ETKZ, "false");
                DataUtil.saveConfiguration(ETKZ, "false");
            }

            // orgid
            Configuration.put(Configuration.ORGID, loginDataNew.getOrgId().toString());
            DataUtil.saveConfiguration(ORGID, loginDataNew.getOrgId().toString());

            // Edit Notiz
            if(loginDataNew.getEditNotiz() == null) {
                // Editing notes defaults to allowed: a missing value is stored as "true". The
                // value is then read back from the map so that both branches persist the same
                // string.
                Configuration.put(Configuration.EDIT_NOTIZ, "true");
            } else {
                Configuration.put(Configuration.EDIT_NOTIZ, loginDataNew.getEditNotiz().toString());
            }
            DataUtil.saveConfiguration(EDIT_NOTIZ, Configuration.get(Configuration.EDIT_NOTIZ));

            // berechtigungstyp
            if (loginDataNew.getBerechtigung() != null) {
                // A null permission removes the entry from memory and storage, so a permission
                // from an earlier login on this device cannot stay in effect.
                Configuration.put(Configuration.BERECHTIGUNG, loginDataNew.getBerechtigung().toString());
                DataUtil.saveConfiguration(BERECHTIGUNG, loginDataNew.getBerechtigung().toString());
            } else {
                Configuration.remove(BERECHTIGUNG);
                DataUtil.deleteConfiguration(BERECHTIGUNG);
            }

            //verkauf
            if (loginDataNew.getVerkauf() != null){
                // Null and Boolean.FALSE both end as "false", so verkaufsModul is true only when
                // the server sends true.
                if (loginDataNew.getVerkauf() == true) {
                    Configuration.put(Configuration.VERKAUF, "true");
                } else {
                    Configuration.put(Configuration.VERKAUF, "false");
                }
            } else {
                Configuration.put(Configuration.VERKAUF, "false");
            }
            DataUtil.saveConfiguration(VERKAUF, Configuration.get(Configuration.VERKAUF));

            // Zahlungsart
            if(loginDataNew.getZahlungsart() != null){
                // This and the following nullable fields use one pattern. A value is stored as its
                // toString text and persisted. A null removes the key in both places, so readers
                // see their defaults rather than a stale value.
                Configuration.put(Configuration.ZAHLUNGSART, loginDataNew.getZahlungsart().toString());
                DataUtil.saveConfiguration(ZAHLUNGSART, Configuration.get(Configuration.ZAHLUNGSART));
            } else {
                Configuration.remove(ZAHLUNGSART);
                DataUtil.deleteConfiguration(ZAHLUNGSART);
            }

            // absetzintervall
            if(loginDataNew.getAbsetzIntervall() != null) {
                Configuration.put(Configuration.ABSETZINTERVALL, loginDataNew.getAbsetzIntervall().toString());
                DataUtil.saveConfiguration(ABSETZINTERVALL, Configuration.get(Configuration.ABSETZINTERVALL));
            } else {
                Configuration.remove(ABSETZINTERVALL);
                DataUtil.deleteConfiguration(ABSETZINTERVALL);
            }

            // sonstige verluste
            if (loginDataNew.getKommentarIdSonstigeVerluste() != null){
                Configuration.put(SONSTIGE_VERLUSTE, loginDataNew.getKommentarIdSonstigeVerluste().toString());
                DataUtil.saveConfiguration(SONSTIGE_VERLUSTE, Configuration.get(Configuration.SONSTIGE_VERLUSTE));
            } else {
                Configuration.remove(SONSTIGE_VERLUSTE);
                DataUtil.deleteConfiguration(SONSTIGE_VERLUSTE);
            }

            // verlustErfassung
            if (loginDataNew.getVerlustErfassung() != null){
                Configuration.put(VERLUSTERFASSUNG, loginDataNew.getVerlustErfassung().toString());
                DataUtil.saveConfiguration(VERLUSTERFASSUNG, Configuration.get(Configuration.VERLUSTERFASSUNG));
            } else {
                Configuration.remove(VERLUSTERFASSUNG);
                DataUtil.deleteConfiguration(VERLUSTERFASSUNG);
            }

            // module
            if (loginDataNew.getModule() != null){
                // A missing module value is stored as "0" instead of being removed, so the key
                // always exists after a login.
                Configuration.put(MODULE, loginDataNew.getModule().toString());
            } else {
                Configuration.put(MODULE, "0");
            }
            DataUtil.saveConfiguration(MODULE, Configuration.get(Configuration.MODULE));

            // betriebsnummer
            if (loginDataNew.getBetriebsnummer() != null) {
                // Missing farm number and name are stored as empty strings, so readers get ""
                // rather than null after a login.
                Configuration.put(BETRIEBSNUMMER, loginDataNew.getBetriebsnummer());
            } else {
                Configuration.put(BETRIEBSNUMMER, "");
            }
            DataUtil.saveConfiguration(BETRIEBSNUMMER, Configuration.get(BETRIEBSNUMMER));

            // betriebsname
            if (loginDataNew.getBetriebname() != null) {
                Configuration.put(BETRIEBNAME, loginDataNew.getBetriebname());
            } else {
                Configuration.put(BETRIEBNAME, "");
            }
            DataUtil.saveConfiguration(BETRIEBNAME, Configuration.get(BETRIEBNAME));

            // mobile_controller
            if (loginDataNew.getMobileController() != null) {
                Configuration.put(MOBILE_CONTROLLER, loginDataNew.getMobileController());
            } else {
                Configuration.put(MOBILE_CONTROLLER, "");
            }
            DataUtil.saveConfiguration(MOBILE_CONTROLLER, Configuration.get(MOBILE_CONTROLLER));

            // wurf verwendungen
            if(loginDataNew.getWurfVerwendungen() != null) {
                // The list is only inserted here. The earlier clear at the start of this method is
                // what keeps the table equal to this login's list, and a null list leaves the
                // table empty.
                for(WurfVerwendungDTO wurfVwdung : loginDataNew.getWurfVerwendungen()) {
                    DataUtil.insertWurfVerwendung(wurfVwdung);
                }
            }

            // Gewichte
            if (loginDataNew.getGewicht21TageUg() != null) {
                // Weights go through formatGewicht before storing, for example a limit of 0.8 is
                // saved as "0.80", or "0,80" under a German locale. The same formatting applies to
                // every weight threshold below.
                Configuration.put(Configuration.GEW21_UG, Configuration.formatGewicht.format(loginDataNew.getGewicht21TageUg()));
                DataUtil.saveConfiguration(GEW21_UG, Configuration.get(Configuration.GEW21_UG));
            } else {
                Configuration.remove(GEW21_UG);
                DataUtil.deleteConfiguration(GEW21_UG);
            }

            if (loginDataNew.getGewicht21TageWarnungUg() != null) {
                Configuration.put(Configuration.GEW21_WARNUNG_UG, Configuration.formatGewicht.format(loginDataNew.getGewicht21TageWarnungUg()));
                DataUtil.saveConfiguration(GEW21_WARNUNG_UG, Configuration.get(Configuration.GEW21_WARNUNG_UG));
            } else {
                Configuration.remove(GEW21_WARNUNG_UG);
                DataUtil.deleteConfiguration(GEW21_WARNUNG_UG);
            }
            if (loginDataNew.getGewicht21TageWarnungOg() != null) {
                Configuration.put(Configuration.GEW21_WARNUNG_OG, Configuration.formatGewicht.format(loginDataNew.getGewicht21TageWarnungOg()));
                DataUtil.saveConfiguration(GEW21_WARNUNG_OG, Configuration.get(Configuration.GEW21_WARNUNG_OG));
            } else {
                Configuration.remove(GEW21_WARNUNG_OG);
                DataUtil.deleteConfiguration(GEW21_WARNUNG_OG);
            }
            if (loginDataNew.getGewicht21TageOg() != null) {
                Configuration.put(Configuration.GEW21_OG, Configuration.formatGewicht.format(loginDataNew.getGewicht21TageOg()));
                DataUtil.saveConfiguration(GEW21_OG, Configuration.get(Configuration.GEW21_OG));
            } else {
                Configuration.remove(GEW21_OG);
                DataUtil.deleteConfiguration(GEW21_OG);
            }

            //Verkaufseinstellungen

            if (loginDataNew.getVerkaufImpfungen() != null) {
                // The sales options are stored as their toString text and removed when absent.
                // Readers elsewhere may test them with getMandatory, getOptional, getEnabled or
                // getDisabled, depending on the value format the server sends.
                Configuration.put(Configuration.VERKAUF_IMPFUNGEN, loginDataNew.getVerkaufImpfungen().toString());
                DataUtil.saveConfiguration(VERKAUF_IMPFUNGEN, Configuration.get(Configuration.VERKAUF_IMPFUNGEN));
            } else {
                Configuration.remove(VERKAUF_IMPFUNGEN);
                DataUtil.deleteConfiguration(VERKAUF_IMPFUNGEN);
            }

            if (loginDataNew.getVerkaufPreisEingabe() != null){
                Configuration.put(Configuration.VERKAUF_PREISEINGABE, loginDataNew.getVerkaufPreisEingabe().toString());
                DataUtil.saveConfiguration(VERKAUF_PREISEINGABE, Configuration.get(Configuration.VERKAUF_PREISEINGABE));
            } else {
                Configuration.remove(VERKAUF_PREISEINGABE);
                DataUtil.deleteConfiguration(VERKAUF_PREISEINGABE);
            }

            if (loginDataNew.getVerkaufSonstiges() != null){
                Configuration.put(Configuration.VERKAUF_SONSTIGES, loginDataNew.getVerkaufSonstiges().toString());
                DataUtil.saveConfiguration(VERKAUF_SONSTIGES, Configuration.get(Configuration.VERKAUF_SONSTIGES));
            } else {
                Configuration.remove(VERKAUF_SONSTIGES);
                DataUtil.deleteConfiguration(VERKAUF_SONSTIGES);
            }

            if (loginDataNew.getVerkaufTransport() != null){
                Configuration.put(Configuration.VERKAUF_TRANSPORT, loginDataNew.getVerkaufTransport().toString());
                DataUtil.saveConfiguration(VERKAUF_TRANSPORT, Configuration.get(Configuration.VERKAUF_TRANSPORT));
            } else {
                Configuration.remove(VERKAUF_TRANSPORT);
                DataUtil.deleteConfiguration(VERKAUF_TRANSPORT);
            }

            if (loginDataNew.getVerkaufZahlungsart() != null){
                Configuration.put(Configuration.VERKAUF_ZAHLUNGSART, loginDataNew.getVerkaufZahlungsart().toString());
                DataUtil.saveConfiguration(VERKAUF_ZAHLUNGSART, Configuration.get(Configuration.VERKAUF_ZAHLUNGSART));
            } else {
                Configuration.remove(VERKAUF_ZAHLUNGSART);
                DataUtil.deleteConfiguration(VERKAUF_ZAHLUNGSART);
            }

            if (loginDataNew.getVerkaufGewichtEingabe() != null){
                Configuration.put(Configuration.VERKAUF_GEWICHTEINGABE, loginDataNew.getVerkaufGewichtEingabe().toString());
                DataUtil.saveConfiguration(VERKAUF_GEWICHTEINGABE, Configuration.get(Configuration.VERKAUF_GEWICHTEINGABE));
            } else {
                Configuration.remove(VERKAUF_GEWICHTEINGABE);
                DataUtil.deleteConfiguration(VERKAUF_GEWICHTEINGABE);
            }

            if (loginDataNew.getVerkaufSaunrEingabe() != null){
                Configuration.put(Configuration.VERKAUF_SAUNREINGABE, loginDataNew.getVerkaufSaunrEingabe().toString());
                DataUtil.saveConfiguration(VERKAUF_SAUNREINGABE, Configuration.get(Configuration.VERKAUF_SAUNREINGABE));
            } else {
                Configuration.remove(VERKAUF_SAUNREINGABE);
                DataUtil.deleteConfiguration(VERKAUF_SAUNREINGABE);
            }

            if (loginDataNew.getGewichtGeburtUg() != null) {
                Configuration.put(Configuration.GEW_GEBURT_UG, Configuration.formatGewicht.format(loginDataNew.getGewichtGeburtUg()));
                DataUtil.saveConfiguration(GEW_GEBURT_UG, Configuration.get(Configuration.GEW_GEBURT_UG));
            } else {
                Configuration.remove(GEW_GEBURT_UG);
                DataUtil.deleteConfiguration(GEW_GEBURT_UG);
            }

            if (loginDataNew.getGewichtGeburtWarnungUg()!= null) {
                Configuration.put(Configuration.GEW_GEBURT_WARNUNG_UG, Configuration.formatGewicht.format(loginDataNew.getGewichtGeburtWarnungUg()));
                DataUtil.saveConfiguration(GEW_GEBURT_WARNUNG_UG, Configuration.get(Configuration.GEW_GEBURT_WARNUNG_UG));
            } else {
                Configuration.remove(GEW_GEBURT_WARNUNG_UG);
                DataUtil.deleteConfiguration(GEW_GEBURT_WARNUNG_UG);
            }
            if (loginDataNew.getGewichtGeburtWarnungOg() != null) {
                Configuration.put(Configuration.GEW_GEBURT_WARNUNG_OG, Configuration.formatGewicht.format(loginDataNew.getGewichtGeburtWarnungOg()));
                DataUtil.saveConfiguration(GEW_GEBURT_WARNUNG_OG, Configuration.get(Configuration.GEW_GEBURT_WARNUNG_OG));
            } else {
                Configuration.remove(GEW_GEBURT_WARNUNG_OG);
                DataUtil.deleteConfiguration(GEW_GEBURT_WARNUNG_OG);
            }
            if (loginDataNew.getGewichtGeburtOg() != null) {
                Configuration.put(Configuration.GEW_GEBURT_OG, Configuration.formatGewicht.format(loginDataNew.getGewichtGeburtOg()));
                DataUtil.saveConfiguration(GEW_GEBURT_OG, Configuration.get(Configuration.GEW_GEBURT_OG));
            } else {
                Configuration.remove(GEW_GEBURT_OG);
                DataUtil.deleteConfiguration(GEW_GEBURT_OG);
            }

            if (loginDataNew.getGewichtAbsetzenUg() != null) {
                Configuration.put(Configuration.GEW_ABS_UG, Configuration.formatGewicht.format(loginDataNew.getGewichtAbsetzenUg()));
                DataUtil.saveConfiguration(GEW_ABS_UG, Configuration.get(Configuration.GEW_ABS_UG));
            } else {
                Configuration.remove(GEW_ABS_UG);
                DataUtil.deleteConfiguration(GEW_ABS_UG);
            }
            if (loginDataNew.getGewichtAbsetzenWarnungUg() != null) {
                Configuration.put(Configuration.GEW_ABS_WARNUNG_UG, Configuration.formatGewicht.format(loginDataNew.getGewichtAbsetzenWarnungUg()));
                DataUtil.saveConfiguration(GEW_ABS_WARNUNG_UG, Configuration.get(Configuration.GEW_ABS_WARNUNG_UG));
            } else {
                Configuration.remove(GEW_ABS_WARNUNG_UG);
                DataUtil.deleteConfiguration(GEW_ABS_WARNUNG_UG);
            }
            if (loginDataNew.getGewichtAbsetzenWarnungOg() != null) {
                Configuration.put(Configuration.GEW_ABS_WARNUNG_OG, Configuration.formatGewicht.format(loginDataNew.getGewichtAbsetzenWarnungOg()));
                DataUtil.saveConfiguration(GEW_ABS_WARNUNG_OG, Configuration.get(Configuration.GEW_ABS_WARNUNG_OG));
            } else {
                Configuration.remove(GEW_ABS_WARNUNG_OG);
                DataUtil.deleteConfiguration(GEW_ABS_WARNUNG_OG);
            }
            if (loginDataNew.getGewichtAbsetzenOg() != null) {
                Configuration.put(Configuration.GEW_ABS_OG, Configuration.formatGewicht.format(loginDataNew.getGewichtAbsetzenOg()));
                DataUtil.saveConfiguration(GEW_ABS_OG, Configuration.get(Configuration.GEW_ABS_OG));
            } else {
                Configuration.remove(GEW_ABS_OG);
                DataUtil.deleteConfiguration(GEW_ABS_OG);
            }
            // Each display option is stored as toString text. The matching boolean readers further
            // down return true only for exactly "true".
            if (loginDataNew.getAnzeigeVerwendungAbferkeln() != null) {
                Configuration.put(ANZEIGE_VERW_ABFERKELN, loginDataNew.getAnzeigeVerwendungAbferkeln().toString());
                DataUtil.saveConfiguration(ANZEIGE_VERW_ABFERKELN, Configuration.get(Configuration.ANZEIGE_VERW_ABFERKELN));
            } else {
                Configuration.remove(ANZEIGE_VERW_ABFERKELN);
                DataUtil.deleteConfiguration(ANZEIGE_VERW_ABFERKELN);
            }
            if (loginDataNew.getAnzeigeVerwendungAbsetzen() != null) {
                Configuration.put(ANZEIGE_VERW_ABSETZEN, loginDataNew.getAnzeigeVerwendungAbsetzen().toString());
                DataUtil.saveConfiguration(ANZEIGE_VERW_ABSETZEN, Configuration.get(Configuration.ANZEIGE_VERW_ABSETZEN));
            } else {
                Configuration.remove(ANZEIGE_VERW_ABSETZEN);
                DataUtil.deleteConfiguration(ANZEIGE_VERW_ABSETZEN);
            }
            if (loginDataNew.getAnzeigeVerwendungBelegen() != null) {
                Configuration.put(ANZEIGE_VERW_BELEGEN, loginDataNew.getAnzeigeVerwendungBelegen().toString());
                DataUtil.saveConfiguration(ANZEIGE_VERW_BELEGEN, Configuration.get(Configuration.ANZEIGE_VERW_BELEGEN));
            } else {
                Configuration.remove(ANZEIGE_VERW_BELEGEN);
                DataUtil.deleteConfiguration(ANZEIGE_VERW_BELEGEN);
            }
            if (loginDataNew.getAnzeigeVerwendungStammdaten() != null) {
                Configuration.put(ANZEIGE_VERW_STAMMDATEN, loginDataNew.getAnzeigeVerwendungStammdaten().toString());
                DataUtil.saveConfiguration(ANZEIGE_VERW_STAMMDATEN, Configuration.get(Configuration.ANZEIGE_VERW_STAMMDATEN));
            } else {
                Configuration.remove(ANZEIGE_VERW_STAMMDATEN);
                DataUtil.deleteConfiguration(ANZEIGE_VERW_STAMMDATEN);
            }

            if (loginDataNew.getVersetzenDetailliert() != null) {
                Configuration.put(VERSETZEN_DETAILLIERT, loginDataNew.getVersetzenDetailliert().toString());
                DataUtil.saveConfiguration(VERSETZEN_DETAILLIERT, Configuration.get(Configuration.VERSETZEN_DETAILLIERT));
            } else {
                Configuration.remove(VERSETZEN_DETAILLIERT);
                DataUtil.deleteConfiguration(VERSETZEN_DETAILLIERT);
            }

            if (loginDataNew.getHbAusscheideDatum() != null) {
                Configuration.put(HB_AUSSCHEIDEDATUM, loginDataNew.getHbAusscheideDatum().toString());
                DataUtil.saveConfiguration(HB_AUSSCHEIDEDATUM, Configuration.get(Configuration.HB_AUSSCHEIDEDATUM));
            } else {
                Configuration.remove(HB_AUSSCHEIDEDATUM);
                DataUtil.deleteConfiguration(HB_AUSSCHEIDEDATUM);
            }


            // When absent the key is removed, so tageAusscheiden falls back to 21.
            if (loginDataNew.getTageAusscheiden() != null) {
                Configuration.put(TAGE_AUSSCHEIDEN, loginDataNew.getTageAusscheiden().toString());
                DataUtil.saveConfiguration(TAGE_AUSSCHEIDEN, Configuration.get(Configuration.TAGE_AUSSCHEIDEN));
            } else {
                Configuration.remove(TAGE_AUSSCHEIDEN);
                DataUtil.deleteConfiguration(TAGE_AUSSCHEIDEN);
            }

            if (loginDataNew.getOmLfbis() != null) {
                Configuration.put(OM_LFBIS, loginDataNew.getOmLfbis().toString());
                DataUtil.saveConfiguration(OM_LFBIS, Configuration.get(Configuration.OM_LFBIS));
            } else {
                Configuration.remove(OM_LFBIS);
                DataUtil.deleteConfiguration(OM_LFBIS);
            }

            if (loginDataNew.getOrgIndivBooleanKz1() != null) {
                Configuration.put(ORG_INDIV_BOOLEAN_KZ1, loginDataNew.getOrgIndivBooleanKz1().toString());
                DataUtil.saveConfiguration(ORG_INDIV_BOOLEAN_KZ1, Configuration.get(Configuration.ORG_INDIV_BOOLEAN_KZ1));
            } else {
                Configuration.remove(ORG_INDIV_BOOLEAN_KZ1);
                DataUtil.deleteConfiguration(ORG_INDIV_BOOLEAN_KZ1);
            }

            if (loginDataNew.getOptionOrgIndivBooleanKz1() != null) {
                Configuration.put(OPTION_ORG_INDIV_BOOLEAN_KZ1, loginDataNew.getOptionOrgIndivBooleanKz1().toString());
                DataUtil.saveConfiguration(OPTION_ORG_INDIV_BOOLEAN_KZ1, Configuration.get(Configuration.OPTION_ORG_INDIV_BOOLEAN_KZ1));
            } else {
                Configuration.remove(OPTION_ORG_INDIV_BOOLEAN_KZ1);
                DataUtil.deleteConfiguration(OPTION_ORG_INDIV_BOOLEAN_KZ1);
            }

            if (loginDataNew.getMedikamentenErfassung() != null) {
                Configuration.put(MEDIKAMENTENERFASSUNG, loginDataNew.getMedikamentenErfassung().toString());
                DataUtil.saveConfiguration(MEDIKAMENTENERFASSUNG, Configuration.get(Configuration.MEDIKAMENTENERFASSUNG));
            } else {
                Configuration.remove(MEDIKAMENTENERFASSUNG);
                DataUtil.deleteConfiguration(MEDIKAMENTENERFASSUNG);
            }

            if (loginDataNew.getBenutzerName() != null) {
                Configuration.put(BENUTZER_NAME, loginDataNew.getBenutzerName());
                DataUtil.saveConfiguration(BENUTZER_NAME, Configuration.get(Configuration.BENUTZER_NAME));
            } else {
                Configuration.remove(BENUTZER_NAME);
                DataUtil.deleteConfiguration(BENUTZER_NAME);
            }

            // Stores the admin flag without a null branch. isAdmin later reads "true" as admin and
            // anything else as not admin.
            Configuration.put(ADMIN, loginDataNew.getAdmin().toString());
            DataUtil.saveConfiguration(ADMIN, Configuration.get(Configuration.ADMIN));


            // Missing operation modules are stored as "0" rather than removed, like MODULE.
            if (loginDataNew.getBetriebsModule() != null) {
                Configuration.put(BETRIEBS_MODULE, loginDataNew.getBetriebsModule().toString());
            } else {
                Configuration.put(BETRIEBS_MODULE, "0");
            }
            DataUtil.saveConfiguration(BETRIEBS_MODULE, Configuration.get(Configuration.BETRIEBS_MODULE));


            // A missing age is stored as "0", so after any login getAlterZuchtlaeufer returns 0
            // rather than its fallback of 180. The fallback applies only while the key has never
            // been set.
            if (loginDataNew.getAlterZuchtlaeufer() != null) {
                Configuration.put(ALTER_ZUCHTLAEUFER, loginDataNew.getAlterZuchtlaeufer().toString());
            } else {
                Configuration.put(ALTER_ZUCHTLAEUFER, "0");
            }
            DataUtil.saveConfiguration(ALTER_ZUCHTLAEUFER, Configuration.get(Configuration.ALTER_ZUCHTLAEUFER));


            // Null and false both store "false", so the key is always present after a login.
            if (loginDataNew.getAutoVkGewicht() != null && loginDataNew.getAutoVkGewicht()) {
                Configuration.put(AUTO_VK_GEWICHT, "true");
            } else {
                Configuration.put(AUTO_VK_GEWICHT, "false");
            }
            DataUtil.saveConfiguration(AUTO_VK_GEWICHT, Configuration.get(Configuration.AUTO_VK_GEWICHT));


            // Runs only while the marker key is absent, which is on the first login on this device
            // or after the settings are cleared. Later logins never recreate the default filters,
            // so changes the user made to them survive.
            if (Configuration.get(Configuration.SYNC_FILTER_INITIALIZED) == null) {
                // only on first login
                // status filter, if login is not admin
                if(loginDataNew.getAdmin() != null && !loginDataNew.getAdmin()) {
                    // add default for status neu
                    StatusFilterDTO statusFilterDTO = new StatusFilterDTO();
                    // For non-admin users, four status filters (new, empty, covered, suckling) are
                    // saved, all bound to the current USERNAME. A null admin flag skips them, the
                    // same as for admins.
                    statusFilterDTO.setStatusCode(Status.STATUS_NEU);
                    // Reads the user name from the map, so USERNAME must be stored before
                    // setLoginData is called; otherwise the filters are saved with a null user
                    // name.
                    statusFilterDTO.setUsername(Configuration.get(Configuration.USERNAME));
                    DataUtil.saveStatusFilter(statusFilterDTO);

                    // add default for status leer
                    statusFilterDTO = new StatusFilterDTO();
                    statusFilterDTO.setStatusCode(Status.STATUS_LEER);
                    statusFilterDTO.setUsername(Configuration.get(Configuration.USERNAME));
                    DataUtil.saveStatusFilter(statusFilterDTO);

                    // add default for status belegt
                    statusFilterDTO = new StatusFilterDTO();
                    statusFilterDTO.setStatusCode(Status.STATUS_BELEGT);
                    statusFilterDTO.setUsername(Configuration.get(Configuration.USERNAME));
                    DataUtil.saveStatusFilter(statusFilterDTO);

                    // add default for status saeugend
                    statusFilterDTO = new StatusFilterDTO();
                    statusFilterDTO.setStatusCode(Status.STATUS_SAEUGEND);
                    statusFilterDTO.setUsername(Configuration.get(Configuration.USERNAME));
                    DataUtil.saveStatusFilter(statusFilterDTO);
                }

                // einzeltierfilter
                // add it only if no one exists
                if(DataUtil.getEinzeltierFilter() == null) {
                    // The sync range values for this filter are taken unchanged from the login
                    // data, and null fields are passed on as null.
                    EinzeltierFilterDTO filter = new EinzeltierFilterDTO();

                    filter.setAlterVon(loginDataNew.getEtSyncAlterVon());
                    filter.setAlterBis(loginDataNew.getEtSyncAlterBis());
                    filter.setGeschlecht(loginDataNew.getEtSyncGeschlecht());
                    filter.setOffTest(loginDataNew.getEtSyncSelektiert());
                    filter.setOffTestTageVon(loginDataNew.getEtSyncSelektiertTageVon());
                    filter.setOffTestTageBis(loginDataNew.getEtSyncSelektiertTageBis());
                    filter.setBelegt(loginDataNew.getEtSyncBelegt());
                    filter.setBelegtTageVon(loginDataNew.getEtSyncBelegtTageVon());
                    filter.setBelegtTageBis(loginDataNew.getEtSyncBelegtTageBis());

                    // Saves the filter already marked as checked (1), so it takes effect from the
                    // first sync.
                    filter.setChecked(1);

                    DataUtil.saveEinzeltierFilter(filter);
                }

                // Setting the marker last means that if saving a filter throws, the marker stays
                // unset and the whole block runs again on the next login.
                Configuration.put(Configuration.SYNC_FILTER_INITIALIZED, "true");
                DataUtil.saveConfiguration(Configuration.SYNC_FILTER_INITIALIZED, Configuration.get(Configuration.SYNC_FILTER_INITIALIZED));
            }
        }
        // Assigned only after all settings are written, so isLoggedIn turns true only once they
        // are in place. If any step throws, loginData keeps its previous value.
        Configuration.loginData = loginDataNew;
    }

    /**
     * Requires an activity layout that contains a TextView with id serverName; findViewById
     * returns null otherwise.
     */
    public static void setServerName(Activity activity){
        TextView textView = (TextView) activity.findViewById(R.id.serverName);
        // Cleared first so that a server matching neither known URL, or an unset host, shows an
        // empty label instead of an old one.
        textView.setText(null);
        if(Configuration.get(Configuration.BASEURL) != null) {
            if(Configuration.get(Configuration.BASEURL).equals(Configuration.BASEURL_TEST)) {
                textView.setText(activity.getString(R.string.label_server_test));
            } else if(Configuration.get(Configuration.BASEURL).equals(Configuration.BASEURL_PRODUCTION)) {
                textView.setText(activity.getString(R.string.label_server_produktiv));
            }
        }
    }

    /**
     * This reader and the next three accept only the exact text "true". Missing values, "false" or
     * "TRUE" all give false.
     */
    public static boolean etKzEnabled() {
        return (Configuration.get(Configuration.ETKZ) != null && Configuration.get(Configuration.ETKZ).equals("true"));
    }

    public static boolean editNotiz() {
        return (Configuration.get(Configuration.EDIT_NOTIZ) != null && Configuration.get(Configuration.EDIT_NOTIZ).equals("true"));
    }

    public static boolean hbBetrieb() {
        return (Configuration.get(Configuration.HBBETRIEB) != null && Configuration.get(Configuration.HBBETRIEB).equals("true"));
    }

    public static boolean verkaufsModul() {
        return (Configuration.get(Configuration.VERKAUF) != null &&Configuration.get(Configuration.VERKAUF).equals("true"));
    }

    /**
     * Parses the stored decimal text, so a value that is not a number throws
     * NumberFormatException. A missing key gives VERLUSTERFASSUNG_KOMPAKT (0).
     */
    public static Integer getVerlustErfassung() {
        if(Configuration.get(VERLUSTERFASSUNG) != null) {
            return Integer.valueOf(Configuration.get(VERLUSTERFASSUNG));
        } else {
            return VERLUSTERFASSUNG_KOMPAKT;
        }
    }

    /**
     * Null when no comment id was sent at login, because setLoginData removes the key in that
     * case.
     */
    public static Long getKommentarIdSonstigeVerluste(){
        if(Configuration.get(SONSTIGE_VERLUSTE) != null) {
            return Long.valueOf(Configuration.get(SONSTIGE_VERLUSTE));
        } else {
            return null;
        }
    }

    /**
     * Appends a fixed download path to the stored host, so BASEURL must be set first.
     */
    public static String getUpdateURL() {
        return Configuration.get(Configuration.BASEURL) + "/download?path=/Java/sauenplaner/links/";
    }

    /**
     * With an id, the answer comes only from the matching litter usage row, and an unknown id
     * gives false. Without an id, it falls back to whether the farm is a herd-book farm.
     */
    public static boolean etGenerierung(Integer wurfVerwendungsId) {
        if(wurfVerwendungsId != null) {
            WurfVerwendungDTO wurfVerwendung = DataUtil.getWurfVerwendung(wurfVerwendungsId);
            if(wurfVerwendung != null) {
                return wurfVerwendung.getEtGenerierung();
            } else {
                return false;
            }
        } else {
            return Configuration.hbBetrieb();
        }
    }

    /**
     * Display flags read back from what setLoginData stored; each is true only for the exact text
     * "true".
     */
    public static boolean anzeigeVerwendungStammdaten() {
        return (Configuration.get(Configuration.ANZEIGE_VERW_STAMMDATEN) != null && Configuration.get(Configuration.ANZEIGE_VERW_STAMMDATEN).equals("true"));
    }
    public static boolean anzeigeVerwendungAbferkeln() {
        return (Configuration.get(Configuration.ANZEIGE_VERW_ABFERKELN) != null && Configuration.get(Configuration.ANZEIGE_VERW_ABFERKELN).equals("true"));
    }
    public static boolean anzeigeVerwendungAbsetzen() {
        return (Configuration.get(Configuration.ANZEIGE_VERW_ABSETZEN) != null && Configuration.get(Configuration.ANZEIGE_VERW_ABSETZEN).equals("true"));
    }
    public static boolean anzeigeVerwendungBelegen() {
        return (Configuration.get(Configuration.ANZEIGE_VERW_BELEGEN) != null && Configuration.get(Configuration.ANZEIGE_VERW_BELEGEN).equals("true"));
    }
    public static boolean versetzenDetailliert() {
        return (Configuration.get(Configuration.VERSETZEN_DETAILLIERT) != null && Configuration.get(Configuration.VERSETZEN_DETAILLIERT).equals("true"));
    }
    public static boolean hbAusscheideDatum() {
        return (Configuration.get(Configuration.HB_AUSSCHEIDEDATUM) != null && Configuration.get(Configuration.HB_AUSSCHEIDEDATUM).equals("true"));
    }

    /**
     * Decides whether a herd-book report applies. It uses the same lookup order as etGenerierung:
     * the usage row for a given id, false for an unknown id, and the herd-book farm flag when the
     * id is null.
     */
    public static boolean hbMeldung(Integer wurfVerwendungsId) {
        if(wurfVerwendungsId != null) {
            WurfVerwendungDTO wurfVerwendung = DataUtil.getWurfVerwendung(wurfVerwendungsId);
            if(wurfVerwendung != null) {
                return wurfVerwendung.getHbMeldung();
            } else {
                return false;
            }
        } else {
            return Configuration.hbBetrieb();
        }
    }

    /**
     * Defaults to 21 days when no value came with the login. Stored text that is not a number
     * throws NumberFormatException.
     */
    public static int tageAusscheiden() {
        if(Configuration.get(Configuration.TAGE_AUSSCHEIDEN) != null) {
            return Integer.parseInt(Configuration.get(Configuration.TAGE_AUSSCHEIDEN));
        } else {
            return 21;
        }
    }
    /**
     * Removes the group, status and sow-card filters from memory only; storage is not touched.
     * FILTER_TK_TAGE_VON and FILTER_TK_TAGE_BIS are left in place.
     */
    public static void resetSauenlisteFilter() {
        Configuration.remove(Configuration.FILTER_GRUPPE);
        Configuration.remove(Configuration.FILTER_STATUS);
        Configuration.remove(Configuration.FILTER_TKE);
    }

    /**
     * -1 stands for no distance saved, so callers can tell an unset distance from any real value.
     */
    public static Integer getReaderDistance() {
        if(Configuration.get(Configuration.READER_DISTANCE) != null) {
            return Integer.valueOf(Configuration.get(Configuration.READER_DISTANCE));
        } else {
            return -1;
        }
    }

    /**
     * Saved in memory and storage in the same step, so the distance survives a restart.
     */
    public static void saveReaderDistance(Integer distance) {
        Configuration.put(Configuration.READER_DISTANCE, String.valueOf(distance));
        DataUtil.saveConfiguration(Configuration.READER_DISTANCE, String.valueOf(distance));
    }

    /*
     * only applicable for pcs with 2 bluetooth devices
     *
     */
    public static Class<BluetoothReceiver> getWeightReceiver(WeightBaseActivity activity) throws ClassNotFoundException {
        // Looks up the receiver class name saved for this activity's runtime class under
        // "weightReceiver." plus that class name, for example "weightReceiver.com.x.SomeActivity".
        // It returns null if nothing is saved. A saved name that no longer resolves to a class
        // throws ClassNotFoundException.
        if(Configuration.get("weightReceiver." + activity.getClass().getName()) != null) {
            return (Class<BluetoothReceiver>) Class.forName(Configuration.get("weightReceiver." + activity.getClass().getName()));
        } else {
            return null;
        }
    }
    /**
     * Stores the runtime class name of the receiver instance, which getWeightReceiver later loads
     * with Class.forName.
     */
    public static void saveWeightReceiver(WeightBaseActivity activity, BluetoothReceiver bleReceiver) {
        Configuration.put("weightReceiver."+activity.getClass().getName(), bleReceiver.getClass().getName());
        DataUtil.saveConfiguration("weightReceiver."+activity.getClass().getName(), bleReceiver.getClass().getName());
    }
    /**
     * Removes the mapping in both places, so getWeightReceiver returns null for this activity
     * afterwards.
     */
    public static void deleteWeightReceiver(WeightBaseActivity activity) {
        Configuration.remove("weightReceiver."+activity.getClass().getName());
        DataUtil.deleteConfiguration("weightReceiver."+activity.getClass().getName());
    }

    /**
     * When the controller reports more than one weight receiver, each activity class has its own
     * address key. Otherwise every screen shares the single "scale_address" key. A value saved
     * under one scheme is not visible under the other, so changing the receiver count hides
     * addresses saved earlier.
     */
    public static String getScaleAddress(Activity activity) {
        if(MobileController.getInstance().getWeightReceiver() != null && MobileController.getInstance().getWeightReceiver().length > 1) {
            return Configuration.get("scale_address." + activity.getClass().getName());
        } else {
            return Configuration.get("scale_address");
        }
    }
    /**
     * Chooses the key by the same receiver-count rule as getScaleAddress, so a save and a later
     * read agree as long as that count stays the same.
     */
    public static void saveScaleAddress(Activity activity, String scaleAddress) {
        if(MobileController.getInstance().getWeightReceiver() != null && MobileController.getInstance().getWeightReceiver().length > 1) {
            Configuration.put("scale_address."+activity.getClass().getName(), scaleAddress);
            DataUtil.saveConfiguration("scale_address."+activity.getClass().getName(), scaleAddress);
        } else {
            Configuration.put("scale_address", scaleAddress);
            DataUtil.saveConfiguration("scale_address", scaleAddress);
        }
    }
    /**
     * Removes only the key that the current receiver count selects; resetScales is the method that
     * clears both kinds.
     */
    public static void deleteScaleAddress(Activity activity) {
        if(MobileController.getInstance().getWeightReceiver() != null && MobileController.getInstance().getWeightReceiver().length > 1) {
            Configuration.remove("scale_address." + activity.getClass().getName());
            DataUtil.deleteConfiguration("scale_address." + activity.getClass().getName());
        } else {
            Configuration.remove("scale_address");
            DataUtil.deleteConfiguration("scale_address");
        }
    }

    /**
     * Works in two passes over the map: first it disconnects every scale address it can find, then
     * it removes all scale keys. Keys are gathered into a list before removal because removing
     * while iterating the live map would throw ConcurrentModificationException.
     */
    public static void resetScales(Context cxt) {

        // call disconnect on each weight receiver
        for(String weightReceiverName : Configuration.getConfig().keySet()) {
            // Each "weightReceiver." key carries an activity class name after the prefix, and that
            // name is used to rebuild the per-activity scale key.
            if(weightReceiverName.startsWith("weightReceiver.")) {
                try {
                    // get weightreceiver
                    Class<Activity> receiverClass = (Class<Activity>) Class.forName(weightReceiverName.replace("weightReceiver.", ""));
                    // The instance exists only so that getScaleAddress can read its class name; it
                    // is never shown. Any failure to load or create it is caught below, and only
                    // that entry is skipped.
                    Activity receiverActivity = receiverClass.newInstance();

                    // get address and disconnect
                    String bdAddress = Configuration.getScaleAddress(receiverActivity);
                    // With an address present, the device is disconnected through both the classic
                    // Bluetooth helper and the BLE service helper, since either one may hold the
                    // connection.
                    if (bdAddress != null) {
                        BluetoothUtil.disconnect(bdAddress);

                        BLEServiceUtil.disconnect(bdAddress);
                    }
                } catch (Exception ex) {
                    // One failing entry is logged and the loop continues with the remaining keys.
                    Log.e(TAG, "error resetting scales", ex);
                }
            }
        }

        // The prefix "scale_address" matches both the shared key and every per-activity
        // "scale_address." key, so both storage schemes are cleared together with the receiver
        // mappings.
        List<String> removeKeys = new ArrayList<String>();
        for(String key : Configuration.getConfig().keySet()) {
            if(key.startsWith("scale_address") || key.startsWith("weightReceiver.")) {
                removeKeys.add(key);
            }
        }
        for(String key : removeKeys) {
            Configuration.remove(key);
            // Deletes each key from storage as well, so no scale pairing survives a restart.
            DataUtil.deleteConfiguration(key);
        }
    }

    /*
     * only applicable for pcs with more than 1 BT OM devices
     *
     */
    public static Class<BluetoothReceiver> getOMReceiver(IOMBaseActivity activity) throws ClassNotFoundException {
        // Same scheme as getWeightReceiver, but keyed with "omReceiver." plus the activity class
        // name. It returns null when nothing is saved, and a stale class name throws
        // ClassNotFoundException.
        if(Configuration.get("omReceiver." + activity.getClass().getName()) != null) {
            return (Class<BluetoothReceiver>) Class.forName(Configuration.get("omReceiver." + activity.getClass().getName()));
        } else {
            return null;
        }
    }
    /**
     * Persists the receiver's runtime class name so that getOMReceiver can load it again after a
     * restart.
     */
    public static void saveOMReceiver(IOMBaseActivity activity, BluetoothReceiver bleReceiver) {
        Configuration.put("omReceiver."+activity.getClass().getName(), bleReceiver.getClass().getName());
        DataUtil.saveConfiguration("omReceiver."+activity.getClass().getName(), bleReceiver.getClass().getName());
    }
    /**
     * Removes the mapping from memory and storage together.
     */
    public static void deleteOMReceiver(IOMBaseActivity activity) {
        Configuration.remove("omReceiver."+activity.getClass().getName());
        DataUtil.deleteConfiguration("omReceiver."+activity.getClass().getName());
    }

    /**
     * Uses per-activity "reader_address." keys only when the controller reports more than one OM
     * receiver, and otherwise the single "reader_address" key. This mirrors the scale address
     * rule.
     */
    public static String getReaderAddress(IOMBaseActivity activity) {
        if(MobileController.getInstance().getOmReceiver() != null && MobileController.getInstance().getOmReceiver().length > 1) {
            return Configuration.get("reader_address." + activity.getClass().getName());
        } else {
            return Configuration.get("reader_address");
        }
    }
    /**
     * Uses the same receiver-count rule as getReaderAddress to choose the key, then saves to both
     * memory and storage.
     */
    public static void saveReaderAddress(IOMBaseActivity activity, String readerAddress) {
        if(MobileController.getInstance().getOmReceiver() != null && MobileController.getInstance().getOmReceiver().length > 1) {
            Configuration.put("reader_address."+activity.getClass().getName(), readerAddress);
            DataUtil.saveConfiguration("reader_address."+activity.getClass().getName(), readerAddress);
        } else {
            Configuration.put("reader_address", readerAddress);
            DataUtil.saveConfiguration("reader_address", readerAddress);
        }
    }
    /**
     * Deletes only the key the current receiver count selects.
     */
    public static void deleteReaderAddress(IOMBaseActivity activity) {
        if(MobileController.getInstance().getOmReceiver() != null && MobileController.getInstance().getOmReceiver().length > 1) {
            Configuration.remove("reader_address." + activity.getClass().getName());
            DataUtil.deleteConfiguration("reader_address." + activity.getClass().getName());
        } else {
            Configuration.remove("reader_address");
            DataUtil.deleteConfiguration("reader_address");
        }
    }

    /**
     * The reader counterpart of resetScales: it disconnects every reader address found through the
     * "omReceiver." keys, then removes all reader keys from memory and storage.
     */
    public static void resetReader() {

        // call disconnect on each reader
        for(String weightReceiverName : Configuration.getConfig().keySet()) {
            if(weightReceiverName.startsWith("omReceiver.")) {
                try {
                    // get reader receiver
                    Class<IOMBaseActivity> receiverClass = (Class<IOMBaseActivity>) Class.forName(weightReceiverName.replace("omReceiver.", ""));
                    // Created only so that getReaderAddress can derive the per-activity key from
                    // its class name. Errors are caught below, and only that entry is skipped.
                    IOMBaseActivity receiverActivity = receiverClass.newInstance();

                    // get address and disconnect
                    String bdAddress = Configuration.getReaderAddress(receiverActivity);
                    // Disconnects the reader through both the classic Bluetooth and the BLE
                    // helpers.
                    if (bdAddress != null) {
                        BluetoothUtil.disconnect(bdAddress);

                        BLEServiceUtil.disconnect(bdAddress);
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "error resetting scales", ex);
                }
            }
        }


        // Collected first, because removing while iterating the live key set would throw
        // ConcurrentModificationException.
        List<String> removeKeys = new ArrayList<String>();
        for(String key : Configuration.getConfig().keySet()) {
            // "reader_address" as a prefix covers the shared key and all per-activity reader keys.
            if(key.startsWith("reader_address") || key.startsWith("omReceiver.")) {
                removeKeys.add(key);
            }
        }
        for(String key : removeKeys) {
            Configuration.remove(key);
            DataUtil.deleteConfiguration(key);
        }
    }

    /**
     * True only for the exact text "true", which setLoginData stores from the login's toString
     * value.
     */
    public static boolean omLfbis() {
        return (Configuration.get(Configuration.OM_LFBIS) != null && Configuration.get(Configuration.OM_LFBIS).equals("true"));
    }

    /**
     * Enabled only for a value greater than zero. For example "1" or "2" gives compareTo result 1
     * and returns true, while "0" gives false. Text that is not a number throws
     * NumberFormatException.
     */
    public static boolean getMedikamentenErfassungEnabled() {
        Integer value = Integer.valueOf(StringUtil.convertNullToZero(Configuration.get(Configuration.MEDIKAMENTENERFASSUNG)));
        return (value != null && value.compareTo(0) == 1);
    }

    /**
     * Only the exact text "true" counts as admin. setLoginData always writes this key, so after a
     * login it is never missing.
     */
    public static boolean isAdmin() {
        return (Configuration.get(Configuration.ADMIN) != null && "true".equals(Configuration.get(Configuration.ADMIN)));
    }

    /**
     * The 180 fallback applies only before any login has stored the key; setLoginData stores "0"
     * when the server sends no age.
     */
    public static Integer getAlterZuchtlaeufer() {
        if(Configuration.get(Configuration.ALTER_ZUCHTLAEUFER) != null) {
            return Integer.valueOf(Configuration.get(Configuration.ALTER_ZUCHTLAEUFER));
        } else {
            return 180;
        }
    }

    /**
     * setLoginData always writes "true" or "false" here, so after a login the null check matters
     * only for a device that has never logged in.
     */
    public static boolean getAutoVkGewicht() {
        return (Configuration.get(Configuration.AUTO_VK_GEWICHT) != null && Configuration.get(Configuration.AUTO_VK_GEWICHT).equals("true"));
    }

}
