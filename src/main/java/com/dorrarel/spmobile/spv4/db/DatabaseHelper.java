package com.dorrarel.spmobile.spv4.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper for the local file "spMobile.db" at schema version 3. Constructing it does not open the
 * database; SQLiteOpenHelper opens or creates the file on the first getReadableDatabase or
 * getWritableDatabase call.
 */
public class DatabaseHelper extends SQLiteOpenHelper{

    private static final String TAG = "DatabaseHelper";

    private Context context;

    // Database Version
    private static final int DATABASE_VERSION = 3;

    // Database Name
    private static final String DATABASE_NAME = "spMobile.db";

    // Table Names
    private static final String TABLE_SAU                       = "sau";
    private static final String TABLE_BELEGUNG                  = "belegung";
    private static final String TABLE_SELEKTION                 = "selektion";
    private static final String TABLE_BETRIEBKFZ                = "betrieb_kfz";
    private static final String TABLE_WIEGUNG                   = "wiegung";
    private static final String TABLE_OHRMARKEN                 = "ohrmarken";
    private static final String TABLE_CONFIGURATION             = "configuration";
    private static final String TABLE_EBER                      = "eber";
    private static final String TABLE_RASSE                     = "rasse";
    private static final String TABLE_TIERARZT                  = "tierarzt";
    private static final String TABLE_ANOMALIE                  = "anomalie";
    private static final String TABLE_WURF                      = "wurf";
    private static final String TABLE_VERLUST                   = "verlust";
    private static final String TABLE_PROJEKT                   = "projekt";
    private static final String TABLE_PROJEKTTOAPP              = "projekt_to_app";
    private static final String TABLE_PROJEKTKRITERIUM          = "projektkriterium";
    private static final String TABLE_PROJEKTKRITERIUMASSIGN    = "projektkriterium_assign";
    private static final String TABLE_STATUS_FILTER             = "statusfilter";
    private static final String TABLE_ABSETZGRUPPE              = "absetzgruppe";
    private static final String TABLE_AMMENWURFDETAIL           = "ammenwurfdetail";
    private static final String TABLE_ABSETZGRUPPE_TO_WURF      = "absetzgruppe_to_wurf";
    private static final String TABLE_VERKAUF                   = "verkauf";
    private static final String TABLE_VERKAUFSONSTIGES          = "verkauf_sonstiges";
    private static final String TABLE_VERKAUFEINZELTIER         = "verkauf_einzeltier";
    private static final String TABLE_VERKAUFIMPFUNG            = "verkauf_impfung";
    private static final String TABLE_KUNDE                     = "kunde";
    private static final String TABLE_KOMMENTAR                 = "kommentar";
    private static final String TABLE_STALLBEGEHUNG             = "stallbegehung";
    private static final String TABLE_ZUCHTINFO                 = "zuchtinfo";
    private static final String TABLE_NOTIZ                     = "notiz";
    private static final String TABLE_HISTORY                   = "history";
    private static final String TABLE_GEBURTSGEWICHT            = "geburtsgewicht";
    private static final String TABLE_TOTGEBURT                 = "totgeburt";
    private static final String TABLE_FERKELVERLUST             = "ferkelverlust";
    private static final String TABLE_PROJEKTKRITERIUMDETAIL    = "projektkriterium_detail";
    /**
     * Table names compare case-insensitively but are otherwise exact. The double underscore is
     * part of this identifier, and a table created under it is only reached with the same
     * spelling.
     */
    private static final String TABLE_PROJEKTKRITERIUMDETAILASSIGN = "projektkriterium__detail_assign";
    private static final String TABLE_KLASSE                    = "klasse";
    private static final String TABLE_SELEKTION_KOMMENTAR       = "selektion_kommentar";
    private static final String TABLE_WURF_BEWERTUNG            = "wurf_bewertung";
    private static final String TABLE_EINZELTIER_FILTER         = "einzeltier_filter";
    private static final String TABLE_EINZELTIER_BEWERTUNG      = "einzeltier_bewertung";
    private static final String TABLE_VET_PROGRAMMART           = "vetprogrammart";
    private static final String TABLE_VET_EINSENDEGRUND         = "veteinsendegrund";
    private static final String TABLE_VET_PROBENNAHME           = "vetprobennahme";
    private static final String TABLE_LIEFERSCHEIN_FORMULAR     = "lieferschein_formular";
    private static final String TABLE_PROJEKTKRITERIUMTOSEITE   = "projektkriterium_to_seite";
    private static final String TABLE_EINZELTIER_WIEGUNG        = "einzeltier_wiegung";
    private static final String TABLE_VET_ANWENDER              = "vet_anwender";
    private static final String TABLE_VET_BEHANDLUNG            = "vet_behandlung";
    private static final String TABLE_VET_BEHANDLUNGSBLOCK      = "vet_behandlungsblock";
    private static final String TABLE_VET_BEHANDLUNGSBLOCK_DETAIL      = "vet_behandlungsblock_detail";
    private static final String TABLE_VET_BUCHT                 = "vet_bucht";
    private static final String TABLE_VET_CHARGEN               = "vet_chargen";
    private static final String TABLE_VET_INDIKATION            = "vet_indikation";
    private static final String TABLE_VET_MEDIKAMENT            = "vet_medikament";
    private static final String TABLE_VET_TIERARZT              = "vet_tierarzt";
    private static final String TABLE_STALL_BUCHT               = "stall_bucht";
    private static final String TABLE_UMSTALLUNG                = "umstallung";
    private static final String TABLE_UMSTALLUNG_DETAIL         = "umstallung_detail";
    private static final String TABLE_SAU_TO_OM                  = "sau_to_om";
    private static final String TABLE_WURF_VERWENDUNG            = "wurf_verwendung";
    private static final String TABLE_SELEKTIONS_BEWERTUNG       = "selektions_bewertung";
    private static final String TABLE_STEUERSATZ                 = "steuersatz";

    // Common column names
    private static final String KEY_ID                          = "pk";

    /**
     * Every statement here uses IF NOT EXISTS, so it does nothing when the table is already there.
     * A column added to one of these strings never reaches an existing install by this statement
     * alone. PK is declared INTEGER PRIMARY KEY, which makes it an alias of the rowid. An insert
     * without PK gets a new key assigned by SQLite, and ID is a separate, nullable column.
     */
    private static final String CREATE_TABLE_WURF              = "CREATE TABLE IF NOT EXISTS wurf (PK INTEGER PRIMARY KEY, SAUID INTEGER, SAUNR TEXT, DATUMABF INTEGER, DATUMABS INTEGER, LEBEND INTEGER, TOT INTEGER, MAENNLICH INTEGER, MUMIFIZIERT INTEGER, VERSETZTPLUS INTEGER, VERSETZTMINUS INTEGER, VERWORFEN TEXT, ANZAHLABS INTEGER, GEWICHTABS REAL, KOMMENTARABF1ID INTEGER, KOMMENTARABF2ID INTEGER, KOMMENTARABF3ID INTEGER, KOMMENTARABS1ID INTEGER, KOMMENTARABS2ID INTEGER, WURFNR INTEGER, NOTE_VITALITAET INTEGER, BELEGUNGID INTEGER, ID INTEGER, WIEGEDATUM_GEBURT INTEGER, WIEGEDATUM_ABSETZEN INTEGER, DATUM_VERSETZT_PLUS INTEGER, DATUM_VERSETZT_MINUS INTEGER, VERSETZT_PLUS_SAUNR TEXT, VERSETZT_MINUS_SAUNR TEXT, PRUEFFERKEL INTEGER, REINZUCHT INTEGER, NOTE_GEWICHT INTEGER, NOTE_AUSGEGLICHENHEIT INTEGER, VERWENDUNG INTEGER, NOTE_ABF_VERHALTEN INTEGER, NOTE_SAEUG_VERHALTEN INTEGER, NOTE_ZITZEN_QUALITAET INTEGER, NOTE_AUSG_ABSETZEN INTEGER, RASSEID INTEGER, MERKMAL_ABF1 TEXT, MERKMAL_ABF2 TEXT, MERKMAL_ABF3 TEXT, MERKMAL_ABF4 TEXT, DATUM_TAET INTEGER, ANZAHL_ZAEHLDATUM INTEGER, ANZAHL_UNTERGEWICHTIG INTEGER, ANZAHL_UNTERGEWICHTIG_GEBURT INTEGER, DIRTY INTEGER )";
    private static final String CREATE_TABLE_VERLUST           = "CREATE TABLE IF NOT EXISTS verlust (PK INTEGER PRIMARY KEY, STK INTEGER, DATUM INTEGER, KOMMENTARID INTEGER, WURFID INTEGER, FERKELGROESSE INTEGER, ID INTEGER, PKWURF INTEGER )";
    private static final String CREATE_TABLE_VERKAUF_SONSTIGES  = "CREATE TABLE IF NOT EXISTS verkauf_sonstiges (PK INTEGER PRIMARY KEY, BEZEICHNUNG TEXT, PREIS FLOAT, UST REAL, ID INTEGER, KZDELETED INTEGER, PKVERKAUF INTEGER)";
    private static final String CREATE_TABLE_VERKAUF_EINZELTIER = "CREATE TABLE IF NOT EXISTS verkauf_einzeltier (PK INTEGER PRIMARY KEY, EINZELTIERID INTEGER, PREIS FLOAT, SAUNR TEXT, GEWICHT FLOAT, GRUPPE TEXT, OMPREFIX TEXT, OMLFDNR INTEGER, OMLFBIS INTEGER, GRUPPEN_WIEGUNG INTEGER, ERROR TEXT, ID INTEGER, KZDELETED INTEGER, IMPFKOSTEN FLOAT, OHNE_BERECHNUNG INTEGER, PREIS_BRUTTO FLOAT, PREIS2 FLOAT, PKVERKAUF INTEGER)";
    private static final String CREATE_TABLE_VERKAUF_IMPFUNG    = "CREATE TABLE IF NOT EXISTS verkauf_impfung (PK INTEGER PRIMARY KEY, DATUM INTEGER, IMPFUNGID INTEGER, ID INTEGER, KZDELETED INTEGER, PKVERKAUF INTEGER)";
    /**
     * The NZW_ and NKP_ columns up to TGPRZ have no declared type and so no type affinity. Each
     * value keeps whatever storage class it was bound with, for example 1 as an integer and "1" as
     * text, and these then compare as different values.
     */
    private static final String CREATE_TABLE_ZUCHTINFO         = "CREATE TABLE IF NOT EXISTS zuchtinfo (PK INTEGER PRIMARY KEY, GZW FLOAT, GZWMS FLOAT, GZWZL FLOAT, NZW_TGZ, NZW_FV, NZW_MFA, NZW_FBZ, NZW_IMF, NZW_LGF, NZW_AGF, NZW_KL, NZW_KAFL, NZW_ND, NKP_EIN, NKP_AUS, NKP_FV, NKP_TGZ, NKP_MFA, NKP_FBZ, NKP_IMF, NKP_KL, NKP_FFL, NKP_KF, TINPR, TGPRZ, IZKF FLOAT, GZWF FLOAT, GZW_EXT FLOAT, NZW_TROPFSFT FLOAT, NZW_HBWINKEL FLOAT, NZW_HBFESSEL FLOAT, NZW_ROEHRB FLOAT, NZW_HBSTELLUNG FLOAT, NZW_VBSTELLUNG FLOAT, NZW_KLAUEN FLOAT, PRAEZ_GZW FLOAT, GZW_MI FLOAT, PRAEZ_GZW_MI FLOAT, NZW_LGF2 FLOAT, NZW_AGF2 FLOAT, NZW_AUF FLOAT, NZW_AUF2 FLOAT, NZW_ZITZEN FLOAT, NZW_GESAEUGE FLOAT, NZW_TGZ_ST FLOAT, NZW_US FLOAT, NZW_MD FLOAT, NZW_PH FLOAT, NZW_HOEHE FLOAT, NZW_MFA_BAUCH FLOAT, NZW_MFA2 FLOAT, NZW_SKL FLOAT, PKSAU INTEGER)";
    private static final String CREATE_TABLE_WIEGUNG           = "CREATE TABLE IF NOT EXISTS wiegung (PK INTEGER PRIMARY KEY, DATUM INTEGER, GEWICHT FLOAT, GRUPPEN_WIEGUNG INTEGER, DIRTY INTEGER) ";
    private static final String CREATE_TABLE_WURF_BEWERTUNG       = "CREATE TABLE IF NOT EXISTS wurf_bewertung (PK INTEGER PRIMARY KEY, TYP INTEGER, WERT INTEGER, BEZEICHNUNG TEXT, SORTIERUNG INTEGER )";
    private static final String CREATE_TABLE_VETPROGRAMMART = "CREATE TABLE IF NOT EXISTS vetprogrammart (PK INTEGER PRIMARY KEY, ID INTEGER, BEZEICHNUNG TEXT) ";
    private static final String CREATE_TABLE_VETEINSENDEGRUND = "CREATE TABLE IF NOT EXISTS veteinsendegrund (PK INTEGER PRIMARY KEY, ID INTEGER, PKVETPROGRAMMART INTEGER, BEZEICHNUNG TEXT) ";
    private static final String CREATE_TABLE_VETPROBENNAHME = "CREATE TABLE IF NOT EXISTS vetprobennahme (PK INTEGER PRIMARY KEY, ID INTEGER, TIERARZTID INTEGER, DATUM INTEGER, VETPROBENNAHMEDETAILID INTEGER, VETPROGRAMMARTID INTEGER, VETEINSENDEGRUNDID INTEGER, SAUID INTEGER, EBERID INTEGER, EINZELTIERID INTEGER, ANZAHL INTEGER, WURFNR INTEGER, IMPFUNG INTEGER, QUARANTAENE INTEGER, ANMERKUNG TEXT,DIRTY INTEGER ) ";
    /**
     * The NOT NULL columns in this and the following vet_ tables reject inserts that leave them
     * out, because none of them declares a default.
     */
    private static final String CREATE_TABLE_VET_ANWENDER    = "CREATE TABLE IF NOT EXISTS vet_anwender (PK INTEGER PRIMARY KEY, BEZEICHNUNG TEXT NOT NULL) ";
    private static final String CREATE_TABLE_VET_INDIKATION  = "CREATE TABLE IF NOT EXISTS vet_indikation (PK INTEGER PRIMARY KEY, BEZEICHNUNG TEXT NOT NULL) ";
    private static final String CREATE_TABLE_VET_TIERARZT    = "CREATE TABLE IF NOT EXISTS vet_tierarzt (PK INTEGER PRIMARY KEY, ID INTEGER NOT NULL, NAME TEXT NOT NULL)";
    private static final String CREATE_TABLE_VET_MEDIKAMENT  = "CREATE TABLE IF NOT EXISTS vet_medikament (PK INTEGER PRIMARY KEY, ID INTEGER NOT NULL, BEZEICHNUNG TEXT NOT NULL, GRUPPE TEXT, EINHEIT TEXT, DOSIERUNG FLOAT, HINWEIS_DOSIERUNG TEXT, WARTEZEIT INTEGER)";
    /**
     * LONG matches none of SQLite's affinity keywords, so MEDIKAMENTID gets NUMERIC affinity here
     * rather than INTEGER. FLOAT in the other tables contains "FLOA" and gets REAL affinity.
     */
    private static final String CREATE_TABLE_VET_CHARGEN     = "CREATE TABLE IF NOT EXISTS vet_chargen (PK INTEGER PRIMARY KEY,  MEDIKAMENTID LONG NOT NULL,  CHARGENNUMMER TEXT NOT NULL) ";
    private static final String CREATE_TABLE_VET_BUCHT       = "CREATE TABLE IF NOT EXISTS vet_bucht (PK INTEGER PRIMARY KEY, ID INTEGER NOT NULL, BEZEICHNUNG TEXT NOT NULL, ANZAHL INTEGER, NOTIZ TEXT)";
    /**
     * PK_BEHANDLUNGSBLOCK is a plain NOT NULL column, not a declared foreign key. SQLite neither
     * checks that the block exists nor removes detail rows when their block is deleted.
     */
    private static final String CREATE_TABLE_VET_BEHANDLUNGSBLOCK_DETAIL = "CREATE TABLE IF NOT EXISTS vet_behandlungsblock_detail (PK INTEGER PRIMARY KEY, MEDIKAMENTID INTEGER NOT NULL, DOSIERUNG FLOAT, PK_BEHANDLUNGSBLOCK INTEGER NOT NULL)";
    private static final String CREATE_TABLE_VET_BEHANDLUNGSBLOCK = "CREATE TABLE IF NOT EXISTS vet_behandlungsblock (PK INTEGER PRIMARY KEY, ID INTEGER NOT NULL, BEZEICHNUNG TEXT NOT NULL)";
    /**
     * DIRTY has no default and is NOT NULL in this table only. An insert that omits it fails with
     * a constraint error, whereas the other tables with DIRTY accept a missing value as NULL. The
     * same applies to DATUM, DAUER, KZDAUER, MEDIKAMENTID, ANZAHL and DOSIERUNG.
     */
    private static final String CREATE_TABLE_VET_BEHANDLUNG    = "CREATE TABLE IF NOT EXISTS vet_behandlung (PK INTEGER PRIMARY KEY, ID INTEGER, DATUM INTEGER NOT NULL, DAUER INTEGER NOT NULL, KZDAUER INTEGER NOT NULL, ANWENDER TEXT, TIERARZTID INTEGER, MEDIKAMENTID INTEGER NOT NULL, ANZAHL INTEGER NOT NULL, DOSIERUNG FLOAT NOT NULL, INDIKATION TEXT, NOTIZ TEXT, BUCHTID INTEGER, EINZELTIERID INTEGER, OMPREFIX TEXT, OMLFBIS INTEGER, OMLFDNR INTEGER, SAUID INTEGER, WURFID INTEGER, EBERID INTEGER, CHARGENNUMMER TEXT, ERROR TEXT, WARTEZEIT INTEGER, DIRTY INTEGER NOT NULL)";
    /**
     * This holds only the parenthesised column list, without "CREATE TABLE" or a table name. It
     * has to be appended after a prefix that supplies both, which lets the same column set serve
     * more than one table.
     */
    private static final String TABLE_SELEKTION_COLUMNS = " (PK INTEGER PRIMARY KEY, DATUM INTEGER, GESCHLECHT INTEGER, PVCNUMMER INTEGER, ZITZENL INTEGER, ZITZENR INTEGER, GEWICHT REAL, US1 REAL, US2 REAL, US3 REAL, KLASSE TEXT, FUH TEXT, FUV TEXT, RAHMEN TEXT, SCHINKEN TEXT, GESAEUGE TEXT, STALLNUMMER TEXT, OMPREFIX TEXT, OMLFDNR INTEGER, OMLFBIS INTEGER, TAETOWIERNR TEXT, VATER TEXT, ID INTEGER, RASSEVATER TEXT, GEBDATUM INTEGER, FREITEXT TEXT, ANOMALIE1ID INTEGER, ANOMALIE2ID INTEGER, ANOMALIE3ID INTEGER, AUSGESCHIEDEN INTEGER, KOMMENTARAUSGESCHIEDENID INTEGER, SPITZENNR INTEGER,FEHLER TEXT,PKWURF INTEGER, PKVERKAUF INTEGER, MHS TEXT, EBERID INTEGER, BELEGDATUM INTEGER, TRAECHTIG TEXT, AMMENWURFID INTEGER, PKAMMENWURF INTEGER, MUTTER TEXT, BILD TEXT, KZKATALOG INTEGER, BILD_TIMESTAMP INTEGER, FERKELGROESSE INTEGER, GZW REAL, GZWMS REAL, GZWZL REAL, GZWVI REAL, GZWMI REAL, GZWAI REAL, IZK REAL, ONTEST_DATUM INTEGER, ONTEST_GEWICHT REAL, KOERPER_LAENGE TEXT, KOERPER_HOEHE TEXT, HB_WINKEL TEXT, HB_FESSEL TEXT, HB_STELLUNG TEXT, ROEHRBEIN TEXT, KLAUEN TEXT, SELEKTION_BEMERKUNG TEXT, SELEKTION_BEMUSKELUNG TEXT, SELEKTION_VERWENDUNG TEXT, VB_STELLUNG TEXT, SELEKTION_BEWERTUNG1 TEXT, SELEKTION_BEWERTUNG2 TEXT, SELEKTION_BEWERTUNG3 TEXT, GEBURTS_GEWICHT REAL, ABSETZ_GEWICHT REAL, GEBURTS_GEWICHT_DATUM INTEGER, ABSETZ_GEWICHT_DATUM INTEGER, VERLUST_GEWICHT REAL, GEWICHT_21TAGE REAL, GEWICHT_21TAGE_DATUM INTEGER, PROBENID INTEGER, SELEKTION_OHRMARKE INTEGER, OMLFDNR2 INTEGER, SELEKTION_MANGEL_KOMMENTARID INTEGER, FEHL_TAETOWIERUNG TEXT, ABSETZDATUM INTEGER, VERSETZTID INTEGER, VERSETZT_DATUM INTEGER, AMME TEXT, PKVERSETZT INTEGER, VERSETZT_UNBEKANNT INTEGER, DAT_BEWERTUNG1 INTEGER,BEWERTUNG1 INTEGER, BEWERTUNG2 INTEGER, BEWERTUNG3 INTEGER, BEWERTUNG4 INTEGER, BEWERTUNG5 INTEGER, BEWERTUNG6 INTEGER, BUCHTNR TEXT, GZW_VATER REAL, GZW_MUTTER REAL, ZITZEN_STULP INTEGER, TGZ REAL, DIRTY INTEGER )";
    /**
     * Every column besides PK is NOT NULL without a default, so each row must supply all eight
     * values.
     */
    private static final String CREATE_TABLE_WURF_VERWENDUNG    = "CREATE TABLE IF NOT EXISTS wurf_verwendung (PK INTEGER PRIMARY KEY, CODE INTEGER NOT NULL, LABEL TEXT NOT NULL, ET_GENERIERUNG INTEGER NOT NULL, GRUPPEN_CODE INTEGER NOT NULL, HB_MELDUNG INTEGER NOT NULL, ANZEIGE_EBER2 INTEGER NOT NULL, ANZEIGE_PRUEFFERKEL INTEGER NOT NULL, SORTIERUNG INTEGER NOT NULL)";

    public DatabaseHelper(Context context){
        // The null cursor factory selects the default cursors. SQLiteOpenHelper compares
        // DATABASE_VERSION with the version stored in the file. A higher value triggers its
        // upgrade callback, and a lower one triggers the downgrade callback, which throws by
        // default, so this number must only ever increase.
        super(context, DATABASE_NAME,null,DATABASE_VERSION);
        // The context is assigned before updateColumns runs, so that call can already use it.
        this.context = context;

        // This runs on every construction of the helper, not only when DATABASE_VERSION changes.
        // It therefore has to be harmless to repeat against a database that is already current.
        updateColumns();
    }
}
