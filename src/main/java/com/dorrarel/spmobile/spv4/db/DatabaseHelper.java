package com.dorrarel.spmobile.spv4.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import com.dorrarel.spmobile.spv4.dto.DTOHelper;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumAssignDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDetailAssignDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.ZuchtInfoDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.OmEntryDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionsKommentarDTO;
import com.dorrarel.spmobile.spv4.dto.EberDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektDTO;
import com.dorrarel.spmobile.spv4.dto.RasseDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.dto.AbsetzGruppeToWurfDTO;
import com.dorrarel.spmobile.spv4.dto.AmmenWurfDetailDTO;
import com.dorrarel.spmobile.spv4.dto.AnomalieDTO;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.GeburtsGewichtDTO;
import com.dorrarel.spmobile.spv4.dto.TotGeburtDTO;
import com.dorrarel.spmobile.spv4.dto.VerlustDTO;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DateUtil;
import com.dorrarel.spmobile.spv4.dto.OmListeDTO;
import com.dorrarel.spmobile.spv4.dto.Status;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.AnomalieListeDTO;
import com.dorrarel.spmobile.spv4.dto.BelegungListeDTO;
import com.dorrarel.spmobile.spv4.dto.EberListeDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarListeDTO;
import com.dorrarel.spmobile.spv4.dto.RassenListeDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionListeDTO;
import com.dorrarel.spmobile.spv4.dto.VerlustListeDTO;
import com.dorrarel.spmobile.spv4.dto.WurfListeDTO;
import com.dorrarel.spmobile.spv4.dto.KundeDTO;
import com.dorrarel.spmobile.spv4.dto.KundenListeDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionKlasseDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionKlassenListeDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufEinzeltierDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufImpfungDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufListeDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufSonstigesDTO;
import java.util.HashMap;
import java.util.Map;
import android.net.ConnectivityManager;
import com.dorrarel.spmobile.spv4.dto.NotizDTO;
import com.dorrarel.spmobile.spv4.dto.SteuersatzDTO;
import com.dorrarel.spmobile.spv4.dto.SteuersatzListeDTO;
import com.dorrarel.spmobile.spv4.dto.AmmenWurfDetailListeDTO;
import com.dorrarel.spmobile.spv4.dto.EinzeltierWiegungDTO;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDetailDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumToSeiteDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektToAppDTO;
import com.dorrarel.spmobile.spv4.dto.TierarztDTO;
import com.dorrarel.spmobile.spv4.dto.VetEinsendegrundDTO;
import com.dorrarel.spmobile.spv4.dto.VetProbennahmeDTO;
import com.dorrarel.spmobile.spv4.dto.VetProgrammartDTO;
import com.dorrarel.spmobile.spv4.dto.WiegungDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektListeDTO;
import com.dorrarel.spmobile.spv4.dto.AbsetzGruppeDTO;
import com.dorrarel.spmobile.spv4.dto.BetriebKfzDTO;
import com.dorrarel.spmobile.spv4.dto.FerkelVerlustDTO;
import com.dorrarel.spmobile.spv4.dto.StallBegehungDTO;
import com.dorrarel.spmobile.spv4.dto.WurfVerwendungDTO;
import com.dorrarel.spmobile.spv4.dto.LieferscheinFormularDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionsBewertungDTO;
import com.dorrarel.spmobile.spv4.dto.WurfBewertungDTO;
import com.dorrarel.spmobile.spv4.dto.EinzeltierBewertungDTO;
import com.dorrarel.spmobile.spv4.dto.StallBuchtDTO;
import com.dorrarel.spmobile.spv4.dto.UmstallungDTO;
import com.dorrarel.spmobile.spv4.dto.UmstallungDetailDTO;
import com.dorrarel.spmobile.spv4.dto.VetMedikamentDTO;
import com.dorrarel.spmobile.spv4.dto.VetBehandlungDTO;
import com.dorrarel.spmobile.spv4.dto.VetBehandlungsBlockDTO;
import com.dorrarel.spmobile.spv4.dto.VetBehandlungsBlockDetailDTO;
import com.dorrarel.spmobile.spv4.dto.VetBuchtDTO;
import com.dorrarel.spmobile.spv4.dto.VetIndikationDTO;
import com.dorrarel.spmobile.spv4.dto.VetTierarztDTO;
import android.database.SQLException;
import com.dorrarel.spmobile.spv4.dto.EinzeltierFilterDTO;
import com.dorrarel.spmobile.spv4.dto.StatusFilterDTO;
import com.dorrarel.spmobile.spv4.dto.VetAnwenderDTO;
import com.dorrarel.spmobile.spv4.dto.VetChargeDTO;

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

    /**
     * Brings an existing database up to the current column set and is meant to run on every start.
     * Each ALTER that fails throws SQLiteException, whether because the column exists or the table
     * is missing, and the exception is swallowed. Order matters: the selektion rebuild copies the
     * columns added before it, and blocks after it add to the rebuilt table.
     */
    private void updateColumns() {
        try {
            // just add all columns with ALTER TABLE. For the ones, that exists, there will be just an error
            // and the rest will proceed without problems

            SQLiteDatabase writableDatabase = getWritableDatabase();
            // execSQL stops at the first failing statement, so once the first column of a block
            // exists, the later ones in that block are never tried. A new column goes into a try
            // block of its own. If it is appended to an existing block, databases that already ran
            // that block will never get it.
            try {
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN EBERID INTEGER");
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN BELEGDATUM INTEGER");
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN TRAECHTIG TEXT");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE kommentar ADD COLUMN GEWICHTUNG INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE sau ADD COLUMN EINSTELLDATUM INTEGER");
                writableDatabase.execSQL("ALTER TABLE sau ADD COLUMN LETZTESBELEGUNGSDATUM INTEGER");
                writableDatabase.execSQL("ALTER TABLE sau ADD COLUMN LETZTESABFERKELDATUM INTEGER");
                writableDatabase.execSQL("ALTER TABLE sau ADD COLUMN LETZTESABSETZDATUM INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE sau ADD COLUMN AMME INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE ammenwurfdetail ADD COLUMN AMMEID INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN AMMENWURFID INTEGER");
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN PKAMMENWURF INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE verkauf_einzeltier ADD COLUMN SAUNR TEXT");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN MUTTER TEXT");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN BILD TEXT");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN KZKATALOG INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN BILD_TIMESTAMP INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE verkauf ADD COLUMN VERKAUFSTEXT TEXT");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE wurf ADD COLUMN BELEGUNGID INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE sau ADD COLUMN START_SPITZENNR INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE projektkriterium_assign ADD COLUMN DATEVALUE INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE wurf ADD COLUMN WIEGEDATUM_GEBURT INTEGER");
                writableDatabase.execSQL("ALTER TABLE wurf ADD COLUMN WIEGEDATUM_ABSETZEN INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN FERKELGROESSE INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE wurf ADD COLUMN DATUM_VERSETZT_PLUS INTEGER");
                writableDatabase.execSQL("ALTER TABLE wurf ADD COLUMN DATUM_VERSETZT_MINUS INTEGER");
                writableDatabase.execSQL("ALTER TABLE wurf ADD COLUMN VERSETZT_PLUS_SAUNR TEXT");
                writableDatabase.execSQL("ALTER TABLE wurf ADD COLUMN VERSETZT_MINUS_SAUNR TEXT");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE projekt ADD COLUMN VALIDATION_ABFERKELN TEXT");
                writableDatabase.execSQL("ALTER TABLE projekt ADD COLUMN VALIDATION_ABSETZEN TEXT");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE projekt ADD COLUMN PROJEKTSTART INTEGER");
                writableDatabase.execSQL("ALTER TABLE projekt ADD COLUMN PROJEKTENDE INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE kommentar ADD COLUMN PROJEKTID INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE verlust ADD COLUMN FERKELGROESSE INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE eber ADD COLUMN HOFEBER INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE history ADD COLUMN PKPROBENNAHME INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE projektkriterium__detail_assign ADD COLUMN PROJEKTKRITERIUMID INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE projektkriterium__detail_assign ADD COLUMN CHECKED INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE wurf ADD COLUMN PRUEFFERKEL INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE projektkriterium_assign ADD COLUMN PKBELEGUNG INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE projektkriterium__detail_assign ADD COLUMN PKBELEGUNG INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE projekt ADD COLUMN VALIDATION_BELEGEN TEXT");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE projekt ADD COLUMN RZ_MERKMALE_ERFASSEN INTEGER");
                writableDatabase.execSQL("ALTER TABLE projekt ADD COLUMN F1_MERKMALE_ERFASSEN INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE eber ADD COLUMN RASSEID INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE wurf ADD COLUMN REINZUCHT INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE absetzgruppe ADD COLUMN GROESSE INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE verkauf ADD COLUMN KENNZEICHEN_KFZ TEXT");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE verkauf ADD COLUMN KENNZEICHEN_ANHAENGER TEXT");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE verkauf ADD COLUMN SELBSTABHOLUNG INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE projekt ADD COLUMN PIT_MERKMALE_ERFASSEN INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN GZW REAL");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN GZWMS REAL");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN GZWZL REAL");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN GZWVI REAL");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN GZWMI REAL");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN GZWAI REAL");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN IZK REAL");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE sau ADD COLUMN VATER TEXT");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE sau ADD COLUMN MUTTER TEXT");
            } catch (SQLiteException e) {}

            try {
                writableDatabase.execSQL("ALTER TABLE eber ADD COLUMN OMLFBIS INTEGER");
                writableDatabase.execSQL("ALTER TABLE eber ADD COLUMN OMLFDNR INTEGER");
                writableDatabase.execSQL("ALTER TABLE eber ADD COLUMN OMPREFIX TEXT");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE wurf ADD COLUMN NOTE_GEWICHT INTEGER");
                writableDatabase.execSQL("ALTER TABLE wurf ADD COLUMN NOTE_AUSGEGLICHENHEIT INTEGER");
            } catch (SQLiteException e) {}
            try {
                // This block spans three tables. If sau already has VERWENDUNG, belegung and wurf
                // do not get it from this block either.
                writableDatabase.execSQL("ALTER TABLE sau ADD COLUMN VERWENDUNG INTEGER");
                writableDatabase.execSQL("ALTER TABLE belegung ADD COLUMN VERWENDUNG INTEGER");
                writableDatabase.execSQL("ALTER TABLE wurf ADD COLUMN VERWENDUNG INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN ONTEST_DATUM INTEGER");
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN ONTEST_GEWICHT REAL");
                // SQLite accepts ADD without the COLUMN keyword, so these behave like the
                // statements above.
                writableDatabase.execSQL("ALTER TABLE selektion ADD KOERPER_LAENGE TEXT");
                writableDatabase.execSQL("ALTER TABLE selektion ADD KOERPER_HOEHE TEXT");
                writableDatabase.execSQL("ALTER TABLE selektion ADD HB_WINKEL TEXT");
                writableDatabase.execSQL("ALTER TABLE selektion ADD HB_FESSEL TEXT");
                writableDatabase.execSQL("ALTER TABLE selektion ADD HB_STELLUNG TEXT");
                writableDatabase.execSQL("ALTER TABLE selektion ADD ROEHRBEIN TEXT");
                writableDatabase.execSQL("ALTER TABLE selektion ADD KLAUEN TEXT");
                writableDatabase.execSQL("ALTER TABLE selektion ADD SELEKTION_BEMERKUNG TEXT");
                writableDatabase.execSQL("ALTER TABLE selektion ADD SELEKTION_BEMUSKELUNG TEXT");
                writableDatabase.execSQL("ALTER TABLE selektion ADD SELEKTION_VERWENDUNG TEXT");
                writableDatabase.execSQL("ALTER TABLE selektion ADD VB_STELLUNG TEXT");
                writableDatabase.execSQL("ALTER TABLE selektion ADD SELEKTION_BEWERTUNG1 TEXT");
                writableDatabase.execSQL("ALTER TABLE selektion ADD SELEKTION_BEWERTUNG2 TEXT");
                writableDatabase.execSQL("ALTER TABLE selektion ADD SELEKTION_BEWERTUNG3 TEXT");
                writableDatabase.execSQL("ALTER TABLE selektion ADD ANOMALIE3ID INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE history ADD COLUMN LFDNR INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE wurf_verwendung ADD COLUMN GRUPPEN_CODE INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN GEBURTS_GEWICHT REAL");
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN ABSETZ_GEWICHT REAL");
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN GEBURTS_GEWICHT_DATUM INTEGER");
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN ABSETZ_GEWICHT_DATUM INTEGER");
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN VERLUST_GEWICHT REAL");
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN GEWICHT_21TAGE REAL");
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN GEWICHT_21TAGE_DATUM INTEGER");
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN PROBENID INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE wurf ADD COLUMN NOTE_ABF_VERHALTEN INTEGER");
                writableDatabase.execSQL("ALTER TABLE wurf ADD COLUMN NOTE_SAEUG_VERHALTEN INTEGER");
                writableDatabase.execSQL("ALTER TABLE wurf ADD COLUMN NOTE_ZITZEN_QUALITAET INTEGER");
                writableDatabase.execSQL("ALTER TABLE wurf ADD COLUMN NOTE_AUSG_ABSETZEN INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE belegung ADD COLUMN NOTE_RAUSCHE_VERH INTEGER");
                writableDatabase.execSQL("ALTER TABLE belegung ADD COLUMN NOTE_GRUPPEN_VERH INTEGER");
            } catch (SQLiteException e) {}
            try {
                // SQLite gives FLOAT the same REAL affinity as the REAL columns elsewhere.
                writableDatabase.execSQL("ALTER TABLE sau ADD COLUMN LGF_WU FLOAT");
                writableDatabase.execSQL("ALTER TABLE sau ADD COLUMN AGF_WU FLOAT");
                writableDatabase.execSQL("ALTER TABLE sau ADD COLUMN ZITZEN_LINKS INTEGER");
                writableDatabase.execSQL("ALTER TABLE sau ADD COLUMN ZITZEN_RECHTS INTEGER");
                writableDatabase.execSQL("ALTER TABLE sau ADD COLUMN TGZ_SEL FLOAT");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE stallbegehung ADD COLUMN DIRTY INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN SELEKTION_OHRMARKE INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE zuchtinfo ADD COLUMN NZW_SKL FLOAT");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE verkauf_einzeltier ADD COLUMN GEWICHT FLOAT");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE verkauf ADD COLUMN FORMULARID INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE rasse ADD COLUMN TYP INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN SELEKTION_MANGEL_KOMMENTARID INTEGER");
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN OMLFDNR2 INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE kommentar ADD COLUMN EXPORT_CODE TEXT");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN FEHL_TAETOWIERUNG TEXT");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN ABSETZDATUM INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE projekt_to_app ADD COLUMN MENU_LABEL TEXT");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN VERSETZTID INTEGER");
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN VERSETZT_DATUM INTEGER");
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN AMME TEXT");
                // LONG gets NUMERIC affinity in SQLite, while the rebuilt selektion declares
                // PKVERSETZT as INTEGER. Integer values are stored as integers either way.
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN PKVERSETZT LONG");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN VERSETZT_UNBEKANNT INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE rasse ADD COLUMN KUERZEL TEXT");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE rasse ADD COLUMN VATER_RASSEID INTEGER");
                writableDatabase.execSQL("ALTER TABLE rasse ADD COLUMN MUTTER_RASSEID INTEGER");
                writableDatabase.execSQL("ALTER TABLE rasse ADD COLUMN KZ_SONSTIGE_VERLUSTE INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE belegung ADD COLUMN RASSEID INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE wurf ADD COLUMN RASSEID INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE sau ADD COLUMN HBNUMMER TEXT");
                writableDatabase.execSQL("ALTER TABLE sau ADD COLUMN SELEKTIONS_OHRMARKE INTEGER");
                writableDatabase.execSQL("ALTER TABLE sau ADD COLUMN PVCNUMMER INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE sau ADD COLUMN HB_AUSSCHEIDEDATUM INTEGER");
                writableDatabase.execSQL("ALTER TABLE sau ADD COLUMN HB_AUSSCHEIDE_KOMMENTARID INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE wurf_verwendung ADD COLUMN HB_MELDUNG INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE verkauf_einzeltier ADD COLUMN GRUPPE TEXT");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE verkauf_einzeltier ADD COLUMN OMPREFIX TEXT");
                writableDatabase.execSQL("ALTER TABLE verkauf_einzeltier ADD COLUMN OMLFDNR INTEGER");
                writableDatabase.execSQL("ALTER TABLE verkauf_einzeltier ADD COLUMN OMLFBIS INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE verkauf ADD COLUMN GRUPPENERFASSUNG INTEGER");
            } catch (SQLiteException e) {}

            // an existing column FEHLTAETOWIERUNG is dropped by rebuilding selektion,
            // its value is carried over into FEHL_TAETOWIERUNG
            Cursor c = null;
            try {
                c = writableDatabase.rawQuery("PRAGMA table_info(selektion)", null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        do {
                            String s = c.getString(c.getColumnIndex("name"));
                            if (s.equals("FEHLTAETOWIERUNG")) {
                                c.close();
                                Log.i("DatabaseHelper", "column FEHLTAETOWIERUNG exists");

                                // Created without IF NOT EXISTS, so a SELEKTION_TMP left from an
                                // earlier run makes this statement throw. The catch below logs it
                                // and the rebuild does not happen in this run. The column list
                                // leaves out FEHLTAETOWIERUNG and must match the one used to
                                // recreate selektion below.
                                writableDatabase.execSQL("CREATE TABLE SELEKTION_TMP  (" +
                                        "PK INTEGER PRIMARY KEY, " +
                                        "DATUM INTEGER, " +
                                        "GESCHLECHT INTEGER, " +
                                        "PVCNUMMER INTEGER, " +
                                        "ZITZENL INTEGER, " +
                                        "ZITZENR INTEGER, " +
                                        "GEWICHT REAL, " +
                                        "US1 REAL, " +
                                        "US2 REAL, " +
                                        "US3 REAL, " +
                                        "KLASSE TEXT, " +
                                        "FUH TEXT, " +
                                        "FUV TEXT, " +
                                        "RAHMEN TEXT, " +
                                        "SCHINKEN TEXT, " +
                                        "GESAEUGE TEXT, " +
                                        "STALLNUMMER TEXT, " +
                                        "OMPREFIX TEXT, " +
                                        "OMLFDNR INTEGER, " +
                                        "OMLFBIS INTEGER, " +
                                        "TAETOWIERNR TEXT, " +
                                        "VATER TEXT, " +
                                        "ID INTEGER, " +
                                        "RASSEVATER TEXT, " +
                                        "GEBDATUM INTEGER, " +
                                        "FREITEXT TEXT, " +
                                        "ANOMALIE1ID INTEGER, " +
                                        "ANOMALIE2ID INTEGER, " +
                                        "ANOMALIE3ID INTEGER, " +
                                        "AUSGESCHIEDEN INTEGER, " +
                                        "KOMMENTARAUSGESCHIEDENID INTEGER, " +
                                        "SPITZENNR INTEGER," +
                                        "FEHLER TEXT," +
                                        "PKWURF INTEGER, " +
                                        "PKVERKAUF INTEGER, " +
                                        "MHS TEXT, " +
                                        "EBERID INTEGER, " +
                                        "BELEGDATUM INTEGER, " +
                                        "TRAECHTIG TEXT, " +
                                        "AMMENWURFID INTEGER, " +
                                        "PKAMMENWURF INTEGER, " +
                                        "MUTTER TEXT, " +
                                        "BILD TEXT, " +
                                        "KZKATALOG INTEGER, " +
                                        "BILD_TIMESTAMP INTEGER, " +
                                        "FERKELGROESSE INTEGER, " +
                                        "GZW REAL, " +
                                        "GZWMS REAL, " +
                                        "GZWZL REAL, " +
                                        "GZWVI REAL, " +
                                        "GZWMI REAL, " +
                                        "GZWAI REAL, " +
                                        "IZK REAL, " +
                                        "ONTEST_DATUM INTEGER, " +
                                        "ONTEST_GEWICHT REAL, " +
                                        "KOERPER_LAENGE TEXT, " +
                                        "KOERPER_HOEHE TEXT, " +
                                        "HB_WINKEL TEXT, " +
                                        "HB_FESSEL TEXT, " +
                                        "HB_STELLUNG TEXT, " +
                                        "ROEHRBEIN TEXT, " +
                                        "KLAUEN TEXT, " +
                                        "SELEKTION_BEMERKUNG TEXT, " +
                                        "SELEKTION_BEMUSKELUNG TEXT, " +
                                        "SELEKTION_VERWENDUNG TEXT, " +
                                        "VB_STELLUNG TEXT, " +
                                        "SELEKTION_BEWERTUNG1 TEXT, " +
                                        "SELEKTION_BEWERTUNG2 TEXT, " +
                                        "SELEKTION_BEWERTUNG3 TEXT, " +
                                        "GEBURTS_GEWICHT REAL, " +
                                        "ABSETZ_GEWICHT REAL, " +
                                        "GEBURTS_GEWICHT_DATUM INTEGER, " +
                                        "ABSETZ_GEWICHT_DATUM INTEGER, " +
                                        "VERLUST_GEWICHT REAL, " +
                                        "GEWICHT_21TAGE REAL, " +
                                        "GEWICHT_21TAGE_DATUM INTEGER, " +
                                        "PROBENID INTEGER, " +
                                        "SELEKTION_OHRMARKE INTEGER, " +
                                        "OMLFDNR2 INTEGER, " +
                                        "SELEKTION_MANGEL_KOMMENTARID INTEGER, " +
                                        "FEHL_TAETOWIERUNG TEXT, " +
                                        "ABSETZDATUM INTEGER, " +
                                        "VERSETZTID INTEGER, " +
                                        "VERSETZT_DATUM INTEGER, " +
                                        "AMME TEXT, " +
                                        "PKVERSETZT INTEGER, " +
                                        "VERSETZT_UNBEKANNT INTEGER, " +
                                        "DAT_BEWERTUNG1 INTEGER," +
                                        "BEWERTUNG1 INTEGER, " +
                                        "BEWERTUNG2 INTEGER, " +
                                        "BEWERTUNG3 INTEGER, " +
                                        "BEWERTUNG4 INTEGER, " +
                                        "BEWERTUNG5 INTEGER, " +
                                        "BEWERTUNG6 INTEGER, " +
                                        "BUCHTNR TEXT, " +
                                        "GZW_VATER REAL, " +
                                        "GZW_MUTTER REAL, " +
                                        "ZITZEN_STULP INTEGER, " +
                                        "TGZ REAL, " +
                                        "DIRTY INTEGER " +
                                        ")"
                                );

                                // SELECT * picks up every column the blocks above added to
                                // selektion. The rebuild therefore has to stay after them.
                                c = writableDatabase.rawQuery("SELECT * from selektion", null);
                                if (c != null) {
                                    if (c.moveToFirst()) {
                                        do {
                                            SelektionDTO dto = DTOHelper.getSelektionDTO(this, c);
                                            Integer iTaet = null;
                                            // The old column is read as an integer and stored as
                                            // text, e.g. 3 becomes "3". When the old value is
                                            // NULL, the DTO keeps whatever FEHL_TAETOWIERUNG it
                                            // was read with.
                                            if (!c.isNull(c.getColumnIndex("FEHLTAETOWIERUNG"))) {
                                                iTaet = c.getInt(c.getColumnIndex("FEHLTAETOWIERUNG"));
                                            }
                                            if (iTaet != null) {
                                                dto.setFehlTaetowierung(iTaet.toString());
                                            }
                                            ContentValues contentValues = prepareSelektionValues(dto);
                                            // SQLiteDatabase.insert returns -1 instead of throwing
                                            // when a row cannot be written, so such a row is not
                                            // carried into SELEKTION_TMP and nothing is logged.
                                            writableDatabase.insert("SELEKTION_TMP", null, contentValues);
                                        } while (c.moveToNext());
                                        // The drop and recreate only run inside moveToFirst. An
                                        // empty selektion keeps its layout, including
                                        // FEHLTAETOWIERUNG, and SELEKTION_TMP stays in place.
                                        c.close();
                                        writableDatabase.execSQL("DROP TABLE IF EXISTS selektion");
                                        // Must match the SELEKTION_TMP column list. Columns that
                                        // later blocks in this method add to selektion
                                        // (DAT_BEWERTUNG1, BEWERTUNG1 to 6, BUCHTNR, GZW_VATER,
                                        // GZW_MUTTER, ZITZEN_STULP, TGZ) are already part of it.
                                        // On a rebuilt table those ALTERs fail and are skipped.
                                        writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS selektion (PK INTEGER PRIMARY KEY, DATUM INTEGER, GESCHLECHT INTEGER, PVCNUMMER INTEGER, ZITZENL INTEGER, ZITZENR INTEGER, GEWICHT REAL, US1 REAL, US2 REAL, US3 REAL, KLASSE TEXT, FUH TEXT, FUV TEXT, RAHMEN TEXT, SCHINKEN TEXT, GESAEUGE TEXT, STALLNUMMER TEXT, OMPREFIX TEXT, OMLFDNR INTEGER, OMLFBIS INTEGER, TAETOWIERNR TEXT, VATER TEXT, ID INTEGER, RASSEVATER TEXT, GEBDATUM INTEGER, FREITEXT TEXT, ANOMALIE1ID INTEGER, ANOMALIE2ID INTEGER, ANOMALIE3ID INTEGER, AUSGESCHIEDEN INTEGER, KOMMENTARAUSGESCHIEDENID INTEGER, SPITZENNR INTEGER,FEHLER TEXT,PKWURF INTEGER, PKVERKAUF INTEGER, MHS TEXT, EBERID INTEGER, BELEGDATUM INTEGER, TRAECHTIG TEXT, AMMENWURFID INTEGER, PKAMMENWURF INTEGER, MUTTER TEXT, BILD TEXT, KZKATALOG INTEGER, BILD_TIMESTAMP INTEGER, FERKELGROESSE INTEGER, GZW REAL, GZWMS REAL, GZWZL REAL, GZWVI REAL, GZWMI REAL, GZWAI REAL, IZK REAL, ONTEST_DATUM INTEGER, ONTEST_GEWICHT REAL, KOERPER_LAENGE TEXT, KOERPER_HOEHE TEXT, HB_WINKEL TEXT, HB_FESSEL TEXT, HB_STELLUNG TEXT, ROEHRBEIN TEXT, KLAUEN TEXT, SELEKTION_BEMERKUNG TEXT, SELEKTION_BEMUSKELUNG TEXT, SELEKTION_VERWENDUNG TEXT, VB_STELLUNG TEXT, SELEKTION_BEWERTUNG1 TEXT, SELEKTION_BEWERTUNG2 TEXT, SELEKTION_BEWERTUNG3 TEXT, GEBURTS_GEWICHT REAL, ABSETZ_GEWICHT REAL, GEBURTS_GEWICHT_DATUM INTEGER, ABSETZ_GEWICHT_DATUM INTEGER, VERLUST_GEWICHT REAL, GEWICHT_21TAGE REAL, GEWICHT_21TAGE_DATUM INTEGER, PROBENID INTEGER, SELEKTION_OHRMARKE INTEGER, OMLFDNR2 INTEGER, SELEKTION_MANGEL_KOMMENTARID INTEGER, FEHL_TAETOWIERUNG TEXT, ABSETZDATUM INTEGER, VERSETZTID INTEGER, VERSETZT_DATUM INTEGER, AMME TEXT, PKVERSETZT INTEGER, VERSETZT_UNBEKANNT INTEGER, DAT_BEWERTUNG1 INTEGER," +
                                                "BEWERTUNG1 INTEGER, BEWERTUNG2 INTEGER, BEWERTUNG3 INTEGER, BEWERTUNG4 INTEGER, BEWERTUNG5 INTEGER, BEWERTUNG6 INTEGER, BUCHTNR TEXT, GZW_VATER REAL, GZW_MUTTER REAL, ZITZEN_STULP INTEGER, TGZ REAL, DIRTY INTEGER )");


                                        // SELEKTION_TMP is dropped only when it holds at least one
                                        // row.
                                        c = writableDatabase.rawQuery("SELECT * from SELEKTION_TMP", null);
                                        if (c != null) {
                                            if (c.moveToFirst()) {
                                                do {
                                                    SelektionDTO dto = DTOHelper.getSelektionDTO(this, c);
                                                    ContentValues contentValues = prepareSelektionValues(dto);
                                                    // The old selektion is already dropped here. A row
                                                    // whose insert returns -1 exists only in
                                                    // SELEKTION_TMP, which is dropped right after the
                                                    // loop.
                                                    writableDatabase.insert("SELEKTION", null, contentValues);
                                                } while (c.moveToNext());
                                                // der Dreck TMP Table muss man natuerlcih auch wieder loswerden ;-):
                                                writableDatabase.execSQL("DROP TABLE IF EXISTS SELEKTION_TMP");
                                            }
                                        }
                                    }
                                }
                                // Needed after the rebuild, because c now refers to a closed
                                // cursor and the remaining column names are of no interest.
                                break;
                            }
                        } while (c.moveToNext());
                    }
                }
            } catch (Exception e) {
                // Any failure in the check or the rebuild is logged, and the remaining blocks of
                // the method still run.
                Log.e("DatabaseHelper", "error getting table info", e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }

            try {
                writableDatabase.execSQL("ALTER TABLE belegung ADD COLUMN WURFNR INTEGER");
                writableDatabase.execSQL("ALTER TABLE sau ADD COLUMN STALLNR TEXT");
                writableDatabase.execSQL("ALTER TABLE sau ADD COLUMN BUCHTNR TEXT");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE einzeltier_wiegung ADD COLUMN ERROR TEXT");
            } catch (SQLiteException e) {}

            // a wiegung table that still has the column PKWURF is recreated empty
            c = null;
            try {
                c = writableDatabase.rawQuery("PRAGMA table_info(wiegung)", null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        do {
                            String s = c.getString(c.getColumnIndex("name"));
                            // The new definition has no PKWURF, so this branch runs at most once
                            // per database.
                            if (s.equals("PKWURF")) {
                                // Closed before the DDL, and the break below keeps the closed
                                // cursor from being advanced.
                                c.close();
                                Log.i("DatabaseHelper", "column PKWURF exists");
                                writableDatabase.execSQL("DROP TABLE IF EXISTS wiegung");
                                writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS wiegung (PK INTEGER PRIMARY KEY, DATUM INTEGER, GEWICHT FLOAT, GRUPPEN_WIEGUNG INTEGER, DIRTY INTEGER) ");
                                break;
                            }
                        } while (c.moveToNext());
                    }
                }
            } catch (Exception e) {
                Log.e("DatabaseHelper", "error getting table info", e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            try {
                writableDatabase.execSQL("ALTER TABLE verkauf_einzeltier ADD COLUMN GRUPPEN_WIEGUNG INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE wurf ADD COLUMN MERKMAL_ABF1 TEXT");
                writableDatabase.execSQL("ALTER TABLE wurf ADD COLUMN MERKMAL_ABF2 TEXT");
                writableDatabase.execSQL("ALTER TABLE wurf ADD COLUMN MERKMAL_ABF3 TEXT");
                writableDatabase.execSQL("ALTER TABLE wurf ADD COLUMN MERKMAL_ABF4 TEXT");
            } catch (SQLiteException e) {}

            try {
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN DAT_BEWERTUNG1 INTEGER");
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN BEWERTUNG1 INTGEER");
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN BEWERTUNG2 INTGEER");
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN BEWERTUNG3 INTGEER");
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN BEWERTUNG4 INTGEER");
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN BEWERTUNG5 INTGEER");
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN BEWERTUNG6 INTGEER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN BUCHTNR TEXT");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE verkauf_einzeltier ADD COLUMN ERROR TEXT");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE verkauf_einzeltier ADD COLUMN ID INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE verkauf_sonstiges ADD COLUMN ID INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE verkauf_impfung ADD COLUMN ID INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE verkauf_einzeltier ADD COLUMN KZDELETED INTEGER");
                writableDatabase.execSQL("ALTER TABLE verkauf_sonstiges ADD COLUMN KZDELETED INTEGER");
                writableDatabase.execSQL("ALTER TABLE verkauf_impfung ADD COLUMN KZDELETED INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE wurf_verwendung ADD COLUMN ANZEIGE_EBER2 INTEGER NOT NULL");
                writableDatabase.execSQL("ALTER TABLE wurf_verwendung ADD COLUMN ANZEIGE_PRUEFFERKEL INTEGER NOT NULL");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE wurf ADD COLUMN DATUM_TAET INTEGER");
                // SQLite accepts a column without a type. Such a column has no affinity and keeps
                // values as they are given.
                writableDatabase.execSQL("ALTER TABLE wurf ADD COLUMN ANZAHL_ZAEHLDATUM");
                writableDatabase.execSQL("ALTER TABLE wurf ADD COLUMN ANZAHL_UNTERGEWICHTIG");
                writableDatabase.execSQL("ALTER TABLE wurf ADD COLUMN ANZAHL_UNTERGEWICHTIG_GEBURT");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN GZW_VATER REAL");
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN GZW_MUTTER REAL");
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN ZITZEN_STULP INTEGER");
                writableDatabase.execSQL("ALTER TABLE selektion ADD COLUMN TGZ REAL");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE verkauf ADD COLUMN TRANSPORT INTEGER");
                writableDatabase.execSQL("ALTER TABLE verkauf ADD COLUMN RABATT_ANZAHL INTEGER");
                writableDatabase.execSQL("ALTER TABLE verkauf ADD COLUMN KILOMETER INTEGER");
                writableDatabase.execSQL("ALTER TABLE verkauf ADD COLUMN RABATT_HOEHE FLOAT");
                writableDatabase.execSQL("ALTER TABLE verkauf ADD COLUMN VKTYPE INTEGER");
                writableDatabase.execSQL("ALTER TABLE verkauf ADD COLUMN TRANSFER INTEGER");
                writableDatabase.execSQL("ALTER TABLE verkauf ADD COLUMN TRANSPORT_FIRMA TEXT");
                writableDatabase.execSQL("ALTER TABLE verkauf ADD COLUMN NACHRICHT TEXT");
                writableDatabase.execSQL("ALTER TABLE verkauf ADD COLUMN ANZ_LANGSCHWANZ INTEGER");

            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE verkauf_einzeltier ADD COLUMN IMPFKOSTEN FLOAT");
                writableDatabase.execSQL("ALTER TABLE verkauf_einzeltier ADD COLUMN OHNE_BERECHNUNG INTEGER");
                writableDatabase.execSQL("ALTER TABLE verkauf_einzeltier ADD COLUMN PREIS_BRUTTO FLOAT");
                writableDatabase.execSQL("ALTER TABLE verkauf_einzeltier ADD COLUMN PREIS2 FLOAT");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE kunde ADD COLUMN BETRIEBSKUNDE INTEGER");
            } catch (SQLiteException e) {}
            try {
                writableDatabase.execSQL("ALTER TABLE sau ADD COLUMN OMLFDNR2 INTEGER");
            } catch (SQLiteException e) {}

            // Reached only when nothing escaped above, since every SQLiteException from an ALTER
            // is caught where it occurs.
            closeDatabase(writableDatabase);
        } catch (Throwable undeclared$) {
            // Anything that gets out, such as a failure in getWritableDatabase, leaves here, and
            // closeDatabase is not called on that path.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rethrows t unchanged, checked or not, without declaring it. The return type only lets the
     * caller write "throw rethrow$(t)"; nothing is ever returned.
     */
    private static RuntimeException rethrow$(Throwable t) {
        throw DatabaseHelper.<RuntimeException>sneakyThrow(t);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Creates every table of the local database schema that does not exist yet, then releases the database.
     */
    public void createTables(){

        // These name constants are local to this method, while the other tables are written as
        // literals. Renaming a table means changing both its statement here and every query that
        // uses the name.
        final String TABLE_EBER = "eber";

        final String TABLE_KOMMENTAR = "kommentar";

        final String TABLE_RASSE = "rasse";

        final String TABLE_STEUERSATZ = "steuersatz";

        final String TABLE_NOTIZ = "notiz";

        // getWritableDatabase opens or creates the database file and may first run this helper's
        // onCreate or onUpgrade. If the file cannot be opened for writing it throws
        // SQLiteException, and none of the statements below run.
        SQLiteDatabase database = this.getWritableDatabase();

        // CREATE TABLE IF NOT EXISTS leaves an existing table exactly as it is. A column added to
        // any statement here therefore appears only in freshly created databases, and databases
        // that already have the table keep their old column set.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_EBER + " (PK INTEGER PRIMARY KEY, NAME TEXT, VBNR TEXT, HBNR TEXT, RASSE TEXT, HOFEBER INTEGER, RASSEID INTEGER, OMLFDNR INTEGER, OMPREFIX TEXT, OMLFBIS INTEGER, ID INTEGER )");

        // No transaction wraps these statements, so each one commits on its own. If an execSQL
        // throws, the tables created before it stay, the remaining ones are not created, and the
        // method exits before closeDatabase.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_KOMMENTAR + " (PK INTEGER PRIMARY KEY, GRUPPENCODE INTGEER, NUMMER INTEGER, BEZEICHNUNG TEXT, GEWICHTUNG INTEGER, PROJEKTID INTEGER, EXPORT_CODE TEXT, ID INTEGER)");

        // PK INTEGER PRIMARY KEY makes PK an alias of SQLite's rowid. An insert with PK left NULL
        // gets one past the current largest key, for example rows 1 to 5 followed by 6. The ID
        // column, by contrast, is an ordinary INTEGER with no uniqueness.
        database.execSQL("CREATE TABLE IF NOT EXISTS sau_to_om (PK INTEGER PRIMARY KEY, SAUID INTEGER, WURFNR INTEGER, VERSETZT INTEGER) ");

        // No statement here declares REFERENCES, so columns like SAU_TO_OM_PK, SAUID or PKWURF are
        // plain integers. Nothing rejects a value without a matching row, deleting a row leaves
        // rows that point to it, and the order in which tables are created does not matter.
        database.execSQL("CREATE TABLE IF NOT EXISTS ohrmarken (PK INTEGER PRIMARY KEY, OMNUMMER INTEGER, PREFIX TEXT, LFBIS INTEGER, SAU_TO_OM_PK INTEGER)");

        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_RASSE + " (PK INTEGER PRIMARY KEY, CODE INTEGER, BEZEICHNUNG TEXT, TYP INTEGER, KUERZEL TEXT, VATER_RASSEID INTEGER, MUTTER_RASSEID INTEGER, KZ_SONSTIGE_VERLUSTE INTEGER, ID INTEGER)");

        // These fragments are joined with nothing in between, so each one must end in a comma or a
        // space. For example, "TGZ_SEL FLOAT," followed by "STALLNR TEXT" yields "FLOAT,STALLNR",
        // which parses.
        database.execSQL("CREATE TABLE IF NOT EXISTS sau (PK INTEGER PRIMARY KEY, SAUNR TEXT, STATUS INTEGER, STATUSTEXT TEXT, WURFNR INTEGER, VERSETZTPLUS INTEGER, VERSETZTMINUS INTEGER, TAETOWIERNR TEXT, GRUPPE INTEGER, RASSEID INTEGER,VERBANDSNUMMER TEXT, GEBDATUM INTEGER, ID INTEGER, OMLFDNR INTEGER, OMPREFIX TEXT, OMLFBIS INTEGER, ABFERKELDATUM INTEGER, NOTIZ TEXT, AUSGESCHIEDEN INTEGER, AUSGESCHIEDENKOMMENTARID INTEGER, EINSTELLDATUM INTEGER, LETZTESBELEGUNGSDATUM INTEGER, LETZTESABFERKELDATUM INTEGER, LETZTESABSETZDATUM INTEGER, "
                + "AMME INTEGER, START_SPITZENNR INTEGER, VATER TEXT, MUTTER TEXT, VERWENDUNG INTEGER, LGF_WU FLOAT, AGF_WU FLOAT, "
                + "ZITZEN_LINKS INTEGER, ZITZEN_RECHTS INTEGER, TGZ_SEL FLOAT,"
                + "STALLNR TEXT, BUCHTNR TEXT, HBNUMMER TEXT, "
                + "SELEKTIONS_OHRMARKE INTEGER, PVCNUMMER INTEGER, HB_AUSSCHEIDEDATUM INTEGER, "
                + "HB_AUSSCHEIDE_KOMMENTARID INTEGER, OMLFDNR2 INTEGER, DIRTY INTEGER ) ");

        // The leading space in " REAL" is the only separator after GEWICHT. Without it the SQL
        // still parses, but it declares one untyped column named GEWICHTREAL, so a lost space
        // between fragments fails silently.
        database.execSQL("CREATE TABLE IF NOT EXISTS selektion (PK INTEGER PRIMARY KEY, DATUM INTEGER, GESCHLECHT INTEGER, PVCNUMMER INTEGER, ZITZENL INTEGER, ZITZENR INTEGER, GEWICHT"
                + " REAL, US1 REAL, US2 REAL, US3 REAL, KLASSE TEXT, FUH TEXT, "
                + "FUV TEXT, RAHMEN TEXT, SCHINKEN TEXT, GESAEUGE TEXT, STALLNUMMER TEXT, OMPREFIX TEXT, "
                + "OMLFDNR INTEGER, OMLFBIS INTEGER, TAETOWIERNR TEXT, VATER TEXT, ID INTEGER, "
                + "RASSEVATER TEXT, GEBDATUM INTEGER, FREITEXT TEXT, ANOMALIE1ID INTEGER, ANOMALIE2ID INTEGER, ANOMALIE3ID INTEGER, "
                + "AUSGESCHIEDEN INTEGER, KOMMENTARAUSGESCHIEDENID INTEGER, SPITZENNR INTEGER,FEHLER TEXT,PKWURF INTEGER, "
                + "PKVERKAUF INTEGER, MHS TEXT, EBERID INTEGER, BELEGDATUM INTEGER, TRAECHTIG TEXT, AMMENWURFID INTEGER, PKAMMENWURF INTEGER, MUTTER TEXT, "
                + "BILD TEXT, KZKATALOG INTEGER, BILD_TIMESTAMP INTEGER, "
                + "FERKELGROESSE INTEGER, GZW REAL, GZWMS REAL, GZWZL REAL, GZWVI REAL, GZWMI REAL, GZWAI REAL, IZK REAL, "
                + "ONTEST_DATUM INTEGER, ONTEST_GEWICHT REAL, KOERPER_LAENGE TEXT, KOERPER_HOEHE TEXT, HB_WINKEL TEXT, "
                + "HB_FESSEL TEXT, HB_STELLUNG TEXT, ROEHRBEIN TEXT, KLAUEN TEXT, "
                + "SELEKTION_BEMERKUNG TEXT, SELEKTION_BEMUSKELUNG TEXT, SELEKTION_VERWENDUNG TEXT, VB_STELLUNG TEXT, SELEKTION_BEWERTUNG1 TEXT, "
                + "SELEKTION_BEWERTUNG2 TEXT, SELEKTION_BEWERTUNG3 TEXT, GEBURTS_GEWICHT REAL, ABSETZ_GEWICHT REAL, "
                + "GEBURTS_GEWICHT_DATUM INTEGER, ABSETZ_GEWICHT_DATUM INTEGER, VERLUST_GEWICHT REAL, "
                + "GEWICHT_21TAGE REAL, GEWICHT_21TAGE_DATUM INTEGER, PROBENID INTEGER, SELEKTION_OHRMARKE INTEGER, "
                + "OMLFDNR2 INTEGER, SELEKTION_MANGEL_KOMMENTARID INTEGER, "
                + "FEHL_TAETOWIERUNG TEXT, ABSETZDATUM INTEGER, VERSETZTID INTEGER, "
                + "VERSETZT_DATUM INTEGER, AMME TEXT, PKVERSETZT INTEGER, VERSETZT_UNBEKANNT INTEGER, "
                + "DAT_BEWERTUNG1 INTEGER,BEWERTUNG1 INTEGER, BEWERTUNG2 INTEGER, "
                + "BEWERTUNG3 INTEGER, BEWERTUNG4 INTEGER, BEWERTUNG5 INTEGER, BEWERTUNG6 INTEGER, "
                + "BUCHTNR TEXT, GZW_VATER REAL, GZW_MUTTER REAL, "
                + "ZITZEN_STULP INTEGER, TGZ REAL, DIRTY INTEGER )");

        database.execSQL("CREATE TABLE IF NOT EXISTS belegung (PK INTEGER PRIMARY KEY, SAUID INTEGER, SAUNR TEXT, DATUM INTEGER, EBER1ID INTEGER, EBER2ID INTEGER, KOMMENTAR1ID INTEGER, "
                + "KOMMENTAR2ID INTEGER, ID INTEGER, UMRAUSCHE INTEGER, PRUEFFERKEL INTEGER, "
                + "TKERGEBNIS TEXT, VERWENDUNG INTEGER, NOTE_RAUSCHE_VERH INTEGER, NOTE_GRUPPEN_VERH INTEGER, "
                + "WURFNR INTEGER, RASSEID INTEGER, "
                + "DIRTY INTEGER )");

        database.execSQL("CREATE TABLE IF NOT EXISTS wurf (PK INTEGER PRIMARY KEY, SAUID INTEGER, SAUNR TEXT, DATUMABF INTEGER, DATUMABS INTEGER, LEBEND INTEGER, TOT INTEGER, "
                + "MAENNLICH INTEGER, MUMIFIZIERT INTEGER, VERSETZTPLUS INTEGER, VERSETZTMINUS INTEGER, VERWORFEN TEXT, "
                + "ANZAHLABS INTEGER, GEWICHTABS REAL, KOMMENTARABF1ID INTEGER, KOMMENTARABF2ID INTEGER, KOMMENTARABF3ID INTEGER, "
                + "KOMMENTARABS1ID INTEGER, KOMMENTARABS2ID INTEGER, WURFNR INTEGER, NOTE_VITALITAET INTEGER, BELEGUNGID INTEGER, ID INTEGER, WIEGEDATUM_GEBURT INTEGER, "
                + "WIEGEDATUM_ABSETZEN INTEGER, DATUM_VERSETZT_PLUS INTEGER, DATUM_VERSETZT_MINUS INTEGER, VERSETZT_PLUS_SAUNR TEXT, VERSETZT_MINUS_SAUNR TEXT, "
                + "PRUEFFERKEL INTEGER, REINZUCHT INTEGER, NOTE_GEWICHT INTEGER, NOTE_AUSGEGLICHENHEIT INTEGER, VERWENDUNG INTEGER, "
                + "NOTE_ABF_VERHALTEN INTEGER, NOTE_SAEUG_VERHALTEN INTEGER, NOTE_ZITZEN_QUALITAET INTEGER, NOTE_AUSG_ABSETZEN INTEGER, RASSEID INTEGER, "
                + "MERKMAL_ABF1 TEXT, MERKMAL_ABF2 TEXT, MERKMAL_ABF3 TEXT, MERKMAL_ABF4 TEXT, "
                + "DATUM_TAET INTEGER, ANZAHL_ZAEHLDATUM INTEGER, ANZAHL_UNTERGEWICHTIG INTEGER, "
                + "ANZAHL_UNTERGEWICHTIG_GEBURT INTEGER, DIRTY INTEGER )");

        database.execSQL("CREATE TABLE IF NOT EXISTS verlust (PK INTEGER PRIMARY KEY, STK INTEGER, DATUM INTEGER, KOMMENTARID INTEGER, WURFID INTEGER, "
                + "FERKELGROESSE INTEGER, ID INTEGER, PKWURF INTEGER )");

        database.execSQL("CREATE TABLE IF NOT EXISTS anomalie (PK INTEGER PRIMARY KEY, STK INTEGER, KOMMENTARID INTEGER, WURFID INTEGER, "
                + "ID INTEGER, PKWURF INTEGER )");

        // KEY is a TEXT primary key, so it is not a rowid alias. A second insert with the same KEY
        // fails unless the statement carries a conflict clause. Because KEY is not declared NOT
        // NULL, SQLite also accepts a NULL key here.
        database.execSQL("CREATE TABLE IF NOT EXISTS configuration (KEY TEXT PRIMARY KEY, VALUE TEXT )");

        database.execSQL("CREATE TABLE IF NOT EXISTS klasse (PK INTEGER PRIMARY KEY, WERT TEXT, BEZEICHNUNG TEXT, SORTIERUNG INTEGER )");

        database.execSQL("CREATE TABLE IF NOT EXISTS kunde (PK INTEGER PRIMARY KEY, NUMMER INTEGER, NAME TEXT, ADRESSE TEXT, "
                + "PLZ TEXT, ORT TEXT, KFZKENNZEICHEN TEXT, BETRIEBSKUNDE INTEGER, ID INTEGER)");

        // The leading space in " INTEGER" is what separates it from ZAHLUNGSART.
        database.execSQL("CREATE TABLE IF NOT EXISTS verkauf (PK INTEGER PRIMARY KEY, DATUM INTEGER, KUNDEID INTEGER, NETTOPREIS INTEGER, ZAHLUNGSART"
                + " INTEGER, FAHRTDAUER INTEGER, LETZTE_TRAENKE INTEGER, LETZTE_FUETTERUNG INTEGER, UST REAL, "
                + "ABFAHRTSZEIT INTEGER, DIRTY INTEGER, VERKAUFSTEXT TEXT, KENNZEICHEN_KFZ TEXT, KENNZEICHEN_ANHAENGER TEXT, SELBSTABHOLUNG INTEGER, FORMULARID INTEGER, "
                + "GRUPPENERFASSUNG INTEGER, TRANSPORT INTEGER, RABATT_HOEHE FLOAT, RABATT_ANZAHL INTEGER, KILOMETER INTEGER, VKTYPE INTEGER, "
                + "TRANSFER INTEGER, TRANSPORT_FIRMA TEXT, NACHRICHT TEXT, ANZ_LANGSCHWANZ INTEGER, ID INTEGER)");

        database.execSQL("CREATE TABLE IF NOT EXISTS verkauf_sonstiges (PK INTEGER PRIMARY KEY, BEZEICHNUNG TEXT, PREIS FLOAT, UST REAL, ID INTEGER, KZDELETED INTEGER, PKVERKAUF INTEGER)");

        database.execSQL("CREATE TABLE IF NOT EXISTS verkauf_einzeltier (PK INTEGER PRIMARY KEY, EINZELTIERID INTEGER, PREIS FLOAT, SAUNR TEXT, "
                + "GEWICHT FLOAT, GRUPPE TEXT, OMPREFIX TEXT, OMLFDNR INTEGER, "
                + "OMLFBIS INTEGER, GRUPPEN_WIEGUNG INTEGER, "
                + "ERROR TEXT, ID INTEGER, KZDELETED INTEGER, "
                + "IMPFKOSTEN FLOAT, OHNE_BERECHNUNG INTEGER, PREIS_BRUTTO FLOAT, PREIS2 FLOAT, PKVERKAUF INTEGER)");

        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_STEUERSATZ + " (PK INTEGER PRIMARY KEY, GUELTIGAB INTEGER, PROZENT REAL, STANDARD INTEGER)");

        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NOTIZ + " (PK INTEGER PRIMARY KEY, NOTIZ TEXT, DIRTY INTEGER)");

        database.execSQL("CREATE TABLE IF NOT EXISTS ammenwurfdetail (PK INTEGER PRIMARY KEY, ID INTEGER, AMMENWURFID INTEGER, ANZAHL INTEGER, DATUM INTEGER, WURFID INTEGER, "
                + "PKWURF INTEGER, PKAMMENWURF INTEGER, AMMEID INTEGER, "
                + "DIRTY INTEGER)");

        database.execSQL("CREATE TABLE IF NOT EXISTS history (PK INTEGER PRIMARY KEY, PKSAU INTEGER, "
                + "PKSELEKTION INTEGER, PKPROBENNAHME INTEGER, DATUM INTEGER, LFDNR INTEGER, AKTION INTEGER )");

        // This table is keyed by ID rather than PK, so ID is the rowid alias and must be unique.
        // The same holds for projektkriterium, projektkriterium_detail and
        // projektkriterium_to_seite.
        database.execSQL("CREATE TABLE IF NOT EXISTS projekt (ID INTEGER PRIMARY KEY, PROJEKTNAME TEXT, VALIDATION_ABFERKELN TEXT, VALIDATION_ABSETZEN TEXT,VALIDATION_BELEGEN TEXT,"
                + "PROJEKTSTART INTEGER, PROJEKTENDE INTEGER, RZ_MERKMALE_ERFASSEN INTEGER, F1_MERKMALE_ERFASSEN INTEGER, PIT_MERKMALE_ERFASSEN INTEGER)");

        database.execSQL("CREATE TABLE IF NOT EXISTS projektkriterium (ID INTEGER PRIMARY KEY, PROJEKTID INTEGER, BEZEICHNUNG TEXT, AUSGESCHIEDEN INTEGER, PROJEKTKRITERIUMID INTEGER, "
                + "PROJEKTKRITERIUMTYPID INTEGER, MANDATORY INTEGER, INPUTTYP INTEGER, MINTHRESHOLD_WARNING FLOAT, "
                + "MINTHRESHOLD_ERROR FLOAT, MAXTHRESHOLD_WARNING FLOAT, MAXTHRESHOLD_ERROR FLOAT, DECIMAL INTEGER, SORTIERUNG INTEGER )");

        database.execSQL("CREATE TABLE IF NOT EXISTS projektkriterium_assign (PK INTEGER PRIMARY KEY, ID INTEGER, PROJEKTKRITERIUMID INTEGER, OBJEKTID INTEGER, AKTIONID INTEGER, DATUM INTEGER, "
                + "TEXTVALUE TEXT, NUMBERVALUE FLOAT, DATEVALUE INTEGER, PKWURF INTEGER, PKBELEGUNG INTEGER )");

        database.execSQL("CREATE TABLE IF NOT EXISTS projektkriterium_detail (ID INTEGER PRIMARY KEY, PROJEKTKRITERIUMID INTEGER, WERT TEXT, BEZEICHNUNG TEXT, SORTIERUNG INTEGER )");

        database.execSQL("CREATE TABLE IF NOT EXISTS projektkriterium__detail_assign (PK INTEGER PRIMARY KEY, ID INTEGER, PROJEKTKRITERIUMID INTEGER, PROJEKTKRITERIUMDETAILID INTEGER, CHECKED INTEGER, OBJEKTID INTEGER, AKTIONID INTEGER, DATUM INTEGER, PKWURF INTEGER, PKBELEGUNG INTEGER )");

        database.execSQL("CREATE TABLE IF NOT EXISTS projektkriterium_to_seite (ID INTEGER PRIMARY KEY, PROJEKTKRITERIUMID INTEGER, SEITEID INTEGER) ");

        database.execSQL("CREATE TABLE IF NOT EXISTS projekt_to_app (PK INTEGER PRIMARY KEY, ID INTEGER, PROJEKTID INTEGER, AKTION INTEGER, "
                + "ACTIVITYCLASS TEXT, MENU_LABEL TEXT, SORTIERUNG INTEGER) ");

        database.execSQL("CREATE TABLE IF NOT EXISTS geburtsgewicht (PK INTEGER PRIMARY KEY, ID INTEGER, PKWURF INTEGER, LFDNR INTEGER, GEWICHT FLOAT) ");

        database.execSQL("CREATE TABLE IF NOT EXISTS wiegung (PK INTEGER PRIMARY KEY, DATUM INTEGER, GEWICHT FLOAT, GRUPPEN_WIEGUNG INTEGER, DIRTY INTEGER) ");

        database.execSQL("CREATE TABLE IF NOT EXISTS tierarzt (PK INTEGER PRIMARY KEY, ID INTEGER, NAME TEXT, TACODE TEXT) ");

        database.execSQL("CREATE TABLE IF NOT EXISTS vetprogrammart (PK INTEGER PRIMARY KEY, ID INTEGER, BEZEICHNUNG TEXT) ");

        database.execSQL("CREATE TABLE IF NOT EXISTS veteinsendegrund (PK INTEGER PRIMARY KEY, ID INTEGER, PKVETPROGRAMMART INTEGER, BEZEICHNUNG TEXT) ");

        database.execSQL("CREATE TABLE IF NOT EXISTS vetprobennahme (PK INTEGER PRIMARY KEY, ID INTEGER, TIERARZTID INTEGER, DATUM INTEGER, VETPROBENNAHMEDETAILID INTEGER, VETPROGRAMMARTID INTEGER, VETEINSENDEGRUNDID INTEGER, SAUID INTEGER, EBERID INTEGER, EINZELTIERID INTEGER, ANZAHL INTEGER, "
                + "WURFNR INTEGER, IMPFUNG INTEGER, QUARANTAENE INTEGER, ANMERKUNG TEXT,"
                + "DIRTY INTEGER ) ");

        database.execSQL("CREATE TABLE IF NOT EXISTS absetzgruppe (PK INTEGER PRIMARY KEY, ID INTEGER, BEZEICHNUNG TEXT, ERSTELLT_AM INTEGER, "
                + "GROESSE INTEGER) ");

        database.execSQL("CREATE TABLE IF NOT EXISTS absetzgruppe_to_wurf (PK INTEGER PRIMARY KEY, "
                + "ID INTEGER, PK_WURF INTEGER, WURFID INTEGER, "
                + "PK_ABSETZGRUPPE INTEGER, ANZAHL INTEGER, DATUM INTEGER )");

        database.execSQL("CREATE TABLE IF NOT EXISTS ferkelverlust (PK INTEGER PRIMARY KEY, "
                + "ID INTEGER, DATUM INTEGER, ANZAHL INTEGER, "
                + "KOMMENTARID INTEGER, ABSETZGRUPPEID INTEGER, DIRTY INTEGER) ");

        database.execSQL("CREATE TABLE IF NOT EXISTS betrieb_kfz (PK INTEGER PRIMARY KEY, KENNZEICHEN TEXT, ANMERKUNG TEXT)");

        // Every column here is NOT NULL with no DEFAULT, so an insert that omits any of them fails
        // with a constraint error.
        database.execSQL("CREATE TABLE IF NOT EXISTS wurf_verwendung (PK INTEGER PRIMARY KEY, CODE INTEGER NOT NULL, LABEL TEXT NOT NULL, ET_GENERIERUNG INTEGER NOT NULL, GRUPPEN_CODE INTEGER NOT NULL, HB_MELDUNG INTEGER NOT NULL, ANZEIGE_EBER2 INTEGER NOT NULL, ANZEIGE_PRUEFFERKEL INTEGER NOT NULL, SORTIERUNG INTEGER NOT NULL)");

        // There is no UNIQUE constraint on the pair PKSELEKTION and KOMMENTARID, so the same pair
        // can be stored more than once.
        database.execSQL("CREATE TABLE IF NOT EXISTS selektion_kommentar (PK INTEGER PRIMARY KEY, PKSELEKTION INTEGER NOT NULL, KOMMENTARID INTEGER NOT NULL)");

        database.execSQL("CREATE TABLE IF NOT EXISTS selektions_bewertung (PK INTEGER PRIMARY KEY, TYP INTEGER, WERT TEXT, BEZEICHNUNG TEXT, SORTIERUNG INTEGER )");

        database.execSQL("CREATE TABLE IF NOT EXISTS totgeburt (PK INTEGER PRIMARY KEY, ID INTEGER, PKWURF INTEGER, LFDNR INTEGER, GEWICHT FLOAT, GESCHLECHT INTEGER) ");

        database.execSQL("CREATE TABLE IF NOT EXISTS wurf_bewertung (PK INTEGER PRIMARY KEY, TYP INTEGER, WERT INTEGER, BEZEICHNUNG TEXT, SORTIERUNG INTEGER )");

        // Columns declared without a type, from NZW_TGZ through TGPRZ, have no type affinity in
        // SQLite and keep each value in the storage class it was bound with. The FLOAT columns
        // have REAL affinity, so text such as "1.5" bound to them is stored as the number 1.5.
        database.execSQL("CREATE TABLE IF NOT EXISTS zuchtinfo (PK INTEGER PRIMARY KEY, GZW FLOAT, GZWMS FLOAT, GZWZL FLOAT, NZW_TGZ, NZW_FV, "
                + "NZW_MFA, NZW_FBZ, NZW_IMF, NZW_LGF, NZW_AGF, "
                + "NZW_KL, NZW_KAFL, NZW_ND, NKP_EIN, NKP_AUS, "
                + "NKP_FV, NKP_TGZ, NKP_MFA, NKP_FBZ, NKP_IMF, NKP_KL, "
                + "NKP_FFL, NKP_KF, TINPR, TGPRZ, IZKF FLOAT, "
                + "GZWF FLOAT, GZW_EXT FLOAT, NZW_TROPFSFT FLOAT, NZW_HBWINKEL FLOAT, NZW_HBFESSEL FLOAT, "
                + "NZW_ROEHRB FLOAT, NZW_HBSTELLUNG FLOAT, NZW_VBSTELLUNG FLOAT, NZW_KLAUEN FLOAT, PRAEZ_GZW FLOAT, "
                + "GZW_MI FLOAT, PRAEZ_GZW_MI FLOAT, NZW_LGF2 FLOAT, NZW_AGF2 FLOAT, NZW_AUF FLOAT, "
                + "NZW_AUF2 FLOAT, NZW_ZITZEN FLOAT, NZW_GESAEUGE FLOAT, NZW_TGZ_ST FLOAT, NZW_US FLOAT, "
                + "NZW_MD FLOAT, NZW_PH FLOAT, NZW_HOEHE FLOAT, NZW_MFA_BAUCH FLOAT, NZW_MFA2 FLOAT, "
                + "NZW_SKL FLOAT, PKSAU INTEGER)");

        database.execSQL("CREATE TABLE IF NOT EXISTS stallbegehung (PK INTEGER PRIMARY KEY, PKSAU INTEGER, DATUM INTEGER, VERWENDUNG INTEGER, DIRTY INTEGER)");

        database.execSQL("CREATE TABLE IF NOT EXISTS verkauf_impfung (PK INTEGER PRIMARY KEY, "
                + "DATUM INTEGER, IMPFUNGID INTEGER, ID INTEGER, KZDELETED INTEGER, "
                + "PKVERKAUF INTEGER)");

        database.execSQL("CREATE TABLE IF NOT EXISTS lieferschein_formular (PK INTEGER PRIMARY KEY, ID INTEGER, BEZEICHNUNG TEXT)");

        database.execSQL("CREATE TABLE IF NOT EXISTS einzeltier_wiegung (PK INTEGER PRIMARY KEY, ID INTEGER, GEWICHT FLOAT, "
                + "DATUM INTEGER, OMLFBIS INTEGER, OMPREFIX TEXT, OMNUMMER INTEGER, EINZELTIERID INTEGER, ERROR TEXT, "
                + "PKSELEKTION INTEGER, PKWIEGUNG INTEGER)");

        database.execSQL("CREATE TABLE IF NOT EXISTS einzeltier_bewertung (PK INTEGER PRIMARY KEY, TYP INTEGER, WERT INTEGER, BEZEICHNUNG TEXT, SORTIERUNG INTEGER )");

        // DATUM and DIRTY are NOT NULL without defaults and must be given on every insert.
        database.execSQL("CREATE TABLE IF NOT EXISTS umstallung (PK INTEGER PRIMARY KEY, ID INTEGER, DATUM INTEGER NOT NULL, "
                + "STALLNUMMER TEXT, BUCHTNR TEXT, DIRTY INTEGER NOT NULL)");

        database.execSQL("CREATE TABLE IF NOT EXISTS umstallung_detail (PK INTEGER PRIMARY KEY, ID INTEGER, "
                + "OMLFBIS INTEGER, OMPREFIX TEXT, "
                + "OMNUMMER INTEGER, EINZELTIERID INTEGER, "
                + "ERROR TEXT, PKSELEKTION INTEGER, "
                + "PKUMSTALLUNG INTEGER)");

        database.execSQL("CREATE TABLE IF NOT EXISTS stall_bucht (PK INTEGER PRIMARY KEY, BEZEICHNUNG TEXT NOT NULL, "
                + "TYPE INTEGER NOT NULL, TIERART INTEGER NOT NULL)");

        database.execSQL("CREATE TABLE IF NOT EXISTS vet_medikament (PK INTEGER PRIMARY KEY, "
                + "ID INTEGER NOT NULL, BEZEICHNUNG TEXT NOT NULL, "
                + "GRUPPE TEXT, EINHEIT TEXT, "
                + "DOSIERUNG FLOAT, HINWEIS_DOSIERUNG TEXT, "
                + "WARTEZEIT INTEGER)");

        database.execSQL("CREATE TABLE IF NOT EXISTS vet_tierarzt (PK INTEGER PRIMARY KEY, ID INTEGER NOT NULL, NAME TEXT NOT NULL)");

        database.execSQL("CREATE TABLE IF NOT EXISTS vet_behandlungsblock (PK INTEGER PRIMARY KEY, ID INTEGER NOT NULL, BEZEICHNUNG TEXT NOT NULL)");

        database.execSQL("CREATE TABLE IF NOT EXISTS vet_behandlungsblock_detail (PK INTEGER PRIMARY KEY, "
                + "MEDIKAMENTID INTEGER NOT NULL, DOSIERUNG FLOAT, "
                + "PK_BEHANDLUNGSBLOCK INTEGER NOT NULL)");

        database.execSQL("CREATE TABLE IF NOT EXISTS vet_bucht (PK INTEGER PRIMARY KEY, "
                + "ID INTEGER NOT NULL, BEZEICHNUNG TEXT NOT NULL, "
                + "ANZAHL INTEGER, NOTIZ TEXT)");

        // DATUM, DAUER, KZDAUER, MEDIKAMENTID, ANZAHL, DOSIERUNG and DIRTY are NOT NULL without
        // defaults, so every insert must supply them. All other columns may be left NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS vet_behandlung (PK INTEGER PRIMARY KEY, "
                + "ID INTEGER, DATUM INTEGER NOT NULL, "
                + "DAUER INTEGER NOT NULL, KZDAUER INTEGER NOT NULL, "
                + "ANWENDER TEXT, TIERARZTID INTEGER, "
                + "MEDIKAMENTID INTEGER NOT NULL, ANZAHL INTEGER NOT NULL, "
                + "DOSIERUNG FLOAT NOT NULL, INDIKATION TEXT, "
                + "NOTIZ TEXT, BUCHTID INTEGER, "
                + "EINZELTIERID INTEGER, OMPREFIX TEXT, "
                + "OMLFBIS INTEGER, OMLFDNR INTEGER, "
                + "SAUID INTEGER, WURFID INTEGER, "
                + "EBERID INTEGER, "
                + "CHARGENNUMMER TEXT, "
                + "ERROR TEXT, "
                + "WARTEZEIT INTEGER, "
                + "DIRTY INTEGER NOT NULL)");

        database.execSQL("CREATE TABLE IF NOT EXISTS vet_indikation (PK INTEGER PRIMARY KEY, BEZEICHNUNG TEXT NOT NULL) ");
        database.execSQL("CREATE TABLE IF NOT EXISTS vet_anwender (PK INTEGER PRIMARY KEY, BEZEICHNUNG TEXT NOT NULL) ");
        database.execSQL("CREATE TABLE IF NOT EXISTS vet_chargen (PK INTEGER PRIMARY KEY, " +
                " MEDIKAMENTID LONG NOT NULL, " +
                " CHARGENNUMMER TEXT NOT NULL) ");
        // USERNAME carries no UNIQUE constraint, so one name can own several filter rows in this
        // table and in einzeltier_filter.
        database.execSQL("CREATE TABLE IF NOT EXISTS statusfilter (PK INTEGER PRIMARY KEY, USERNAME TEXT, "
                + "STATUS_CODE INTEGER, TAGE_VON INTEGER, TAGE_BIS INTEGER )");

        database.execSQL("CREATE TABLE IF NOT EXISTS einzeltier_filter (PK INTEGER PRIMARY KEY, "
                + "USERNAME TEXT, ALTER_VON INTEGER, "
                + "ALTER_BIS INTEGER, ONTEST INTEGER, "
                + "ONTEST_TAGE_VON INTEGER, ONTEST_TAGE_BIS INTEGER, "
                + "OFFTEST INTEGER, OFFTEST_TAGE_VON INTEGER, "
                + "OFFTEST_TAGE_BIS INTEGER, BELEGT INTEGER, "
                + "BELEGT_TAGE_VON INTEGER, BELEGT_TAGE_BIS INTEGER, "
                + "GESCHLECHT INTEGER, CHECKED INTEGER) ");

        // This line is reached only when every statement above succeeded.
        closeDatabase(database);

    }


    /**
     * Removes every local table; IF EXISTS lets this run when some tables were never created, so
     * no statement fails on a missing table.
     */
    public void dropTables()  {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS eber");
        db.execSQL("DROP TABLE IF EXISTS kommentar");
        db.execSQL("DROP TABLE IF EXISTS ohrmarken");
        db.execSQL("DROP TABLE IF EXISTS sau_to_om");
        db.execSQL("DROP TABLE IF EXISTS rasse");
        db.execSQL("DROP TABLE IF EXISTS sau");
        db.execSQL("DROP TABLE IF EXISTS selektion");
        db.execSQL("DROP TABLE IF EXISTS belegung");
        db.execSQL("DROP TABLE IF EXISTS wurf");
        db.execSQL("DROP TABLE IF EXISTS verlust");
        db.execSQL("DROP TABLE IF EXISTS anomalie");
        db.execSQL("DROP TABLE IF EXISTS klasse");
        db.execSQL("DROP TABLE IF EXISTS kunde");
        db.execSQL("DROP TABLE IF EXISTS verkauf");
        db.execSQL("DROP TABLE IF EXISTS verkauf_sonstiges");
        db.execSQL("DROP TABLE IF EXISTS verkauf_einzeltier");
        db.execSQL("DROP TABLE IF EXISTS steuersatz");
        db.execSQL("DROP TABLE IF EXISTS notiz");
        db.execSQL("DROP TABLE IF EXISTS ammenwurfdetail");
        db.execSQL("DROP TABLE IF EXISTS history");
        db.execSQL("DROP TABLE IF EXISTS projekt");
        db.execSQL("DROP TABLE IF EXISTS projektkriterium");
        db.execSQL("DROP TABLE IF EXISTS projektkriterium_assign");
        db.execSQL("DROP TABLE IF EXISTS projektkriterium_detail");
        db.execSQL("DROP TABLE IF EXISTS projektkriterium__detail_assign");
        db.execSQL("DROP TABLE IF EXISTS projektkriterium_to_seite");
        db.execSQL("DROP TABLE IF EXISTS projekt_to_app");
        db.execSQL("DROP TABLE IF EXISTS geburtsgewicht");
        db.execSQL("DROP TABLE IF EXISTS wiegung");
        db.execSQL("DROP TABLE IF EXISTS tierarzt");
        db.execSQL("DROP TABLE IF EXISTS vetprogrammart");
        db.execSQL("DROP TABLE IF EXISTS veteinsendegrund");
        db.execSQL("DROP TABLE IF EXISTS vetprobennahme");
        db.execSQL("DROP TABLE IF EXISTS absetzgruppe");
        db.execSQL("DROP TABLE IF EXISTS absetzgruppe_to_wurf");
        db.execSQL("DROP TABLE IF EXISTS ferkelverlust");
        db.execSQL("DROP TABLE IF EXISTS betrieb_kfz");
        db.execSQL("DROP TABLE IF EXISTS wurf_verwendung");
        db.execSQL("DROP TABLE IF EXISTS selektion_kommentar");
        db.execSQL("DROP TABLE IF EXISTS selektions_bewertung");
        db.execSQL("DROP TABLE IF EXISTS totgeburt");
        db.execSQL("DROP TABLE IF EXISTS wurf_bewertung");
        db.execSQL("DROP TABLE IF EXISTS zuchtinfo");
        db.execSQL("DROP TABLE IF EXISTS stallbegehung");
        db.execSQL("DROP TABLE IF EXISTS verkauf_impfung");
        db.execSQL("DROP TABLE IF EXISTS lieferschein_formular");
        db.execSQL("DROP TABLE IF EXISTS einzeltier_wiegung");
        db.execSQL("DROP TABLE IF EXISTS einzeltier_bewertung");
        db.execSQL("DROP TABLE IF EXISTS umstallung");
        db.execSQL("DROP TABLE IF EXISTS umstallung_detail");
        db.execSQL("DROP TABLE IF EXISTS stall_bucht");
        db.execSQL("DROP TABLE IF EXISTS vet_medikament");
        db.execSQL("DROP TABLE IF EXISTS vet_tierarzt");
        db.execSQL("DROP TABLE IF EXISTS vet_behandlungsblock");
        db.execSQL("DROP TABLE IF EXISTS vet_behandlungsblock_detail");
        db.execSQL("DROP TABLE IF EXISTS vet_bucht");
        db.execSQL("DROP TABLE IF EXISTS vet_behandlung");
        db.execSQL("DROP TABLE IF EXISTS vet_indikation");
        db.execSQL("DROP TABLE IF EXISTS vet_anwender");
        db.execSQL("DROP TABLE IF EXISTS vet_chargen");
    }


    /**
     * Returns true only when the app's database file could be opened read-only; the handle is
     * closed at once and only the outcome of the open is kept.
     */
    public boolean checkDatabase() {
        SQLiteDatabase checkDB = null;

        try {
            checkDB = SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
            closeDatabase(checkDB);
        } catch (SQLiteException e) {
            Log.e(DatabaseHelper.class.getSimpleName(), "database spMobile.db does not exist", e);
        }

        // checkDB stays null only when openDatabase threw, so this null check is the whole result.
        return (checkDB != null);
    }


    /**
     * Clearing the sows also clears zuchtinfo, whose rows point at a sow through pkSau, so no
     * breeding info is left pointing at a removed sow.
     */
    public void emptySauTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // SQLite table names ignore case, so SAU here is the same table as sau in insertSau
            // and in dropTables.
            db.execSQL("DELETE FROM SAU");
        } finally {
            closeDatabase(db);
        }

        // Runs only after the sau delete has not thrown, and it opens its own handle because the
        // one above is already closed.
        emptyZuchtInfoTable();
    }


    public void emptyKommentarTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM KOMMENTAR");
        } finally {
            closeDatabase(db);
        }
    }


    /**
     * Clearing ear tags also clears sau_to_om, the table that links sows to ear tags.
     */
    public void emptyOhrmarkenTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Each statement commits on its own, so if the second one fails the first delete is
            // not undone.
            db.execSQL("DELETE FROM OHRMARKEN");
            db.execSQL("DELETE FROM SAU_TO_OM");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptySelektionTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM SELEKTION");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyRasseTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM RASSE");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyEberTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM EBER");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyBelegungTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM BELEGUNG");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyWurfTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM WURF");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVerlustTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM verlust");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyAnomalieTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM anomalie");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyKlasseTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM klasse");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyKundeTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM kunde");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptySteuersatzTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM steuersatz");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVerkaufTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM verkauf");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVerkaufSonstigesTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM verkauf_sonstiges");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVerkaufEinzeltierTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM verkauf_einzeltier");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyNotizTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM notiz");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyAmmenWurfDetailTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM ammenwurfdetail");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyHistoryTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM history");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyGeburtsGewichtTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM geburtsgewicht");
        } finally {
            closeDatabase(db);
        }
    }


    /**
     * Clears the single-animal weighings together with the general weighings.
     */
    public void emptyWiegungenTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM einzeltier_wiegung");
            db.execSQL("DELETE FROM wiegung");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyTierarztTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM tierarzt");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVetProgrammartTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM vetprogrammart");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVetEinsendegrundTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM veteinsendegrund");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVetProbennahmeTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM vetprobennahme");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyAbsetzGruppeTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM absetzgruppe");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyAbsetzGruppeToWurfTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM absetzgruppe_to_wurf");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyFerkelVerlustTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM ferkelverlust");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyBetriebKfzTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM betrieb_kfz");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyWurfVerwendungTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM wurf_verwendung");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptySelektionKommentarTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM selektion_kommentar");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptySelektionsBewertungTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM selektions_bewertung");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyTotGeburtTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM totgeburt");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyWurfBewertungTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM wurf_bewertung");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyZuchtInfoTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM zuchtinfo");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyStallBegehungTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM stallbegehung");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVerkaufImpfungTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM verkauf_impfung");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyLieferscheinFormularTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM lieferschein_formular");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyEinzeltierBewertungTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM einzeltier_bewertung");
        } finally {
            closeDatabase(db);
        }
    }


    /**
     * Removes the detail rows before their header rows.
     */
    public void emptyUmstallungTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM umstallung_detail");
            db.execSQL("DELETE FROM umstallung");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyStallBucht() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM stall_bucht");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVetMedikament() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM vet_medikament");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVetTierarzt() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM vet_tierarzt");
        } finally {
            closeDatabase(db);
        }
    }


    /**
     * Clears the treatment blocks together with their detail rows.
     */
    public void emptyVetBehandlungsBlock() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM vet_behandlungsblock");
            db.execSQL("DELETE FROM vet_behandlungsblock_detail");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVetBucht() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM vet_bucht");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVetBehandlung() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM vet_behandlung");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVetIndikation() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM vet_indikation");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVetAnwender() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM vet_anwender");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVetChargen() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM vet_chargen");
        } finally {
            closeDatabase(db);
        }
    }


    /**
     * Stores one sow and then its criterion assignments and breeding info; the handle opened here
     * is closed in the finally block even when a later step throws.
     */
    public SauDTO insertSau(SauDTO dto) throws BusinessException {
        ContentValues values = prepareSauValues(dto);
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // insert returns the new row id, or -1 when the row is rejected, so the pk written
            // back to the DTO can be -1.
            dto.setPk(db.insert("sau", null, values));

            // Both kinds of assignment stored for this sow id are removed before the new lists are
            // written, so a saved sow only carries the assignments in this DTO.
            deleteKriteriumDetailZuordungenForSau(db, dto.getId());
            deleteKriteriumZuordungenForSau(db, dto.getId());

            // update existing assignments, insert those that were not there yet
            if (dto.getKriteriumAssignments()!=null) {
                // An update count of 0 means no stored row matched this assignment, and only then
                // is it inserted.
                for (ProjektKriteriumAssignDTO assignDTO : dto.getKriteriumAssignments()) {
                    if (updateProjektKriteriumAssign(assignDTO)==0) {
                        insertProjektKriteriumAssign(assignDTO);
                    }
                }
            }
            if (dto.getKriteriumDetailAssignments()!=null) {
                for (ProjektKriteriumDetailAssignDTO assignDTO : dto.getKriteriumDetailAssignments()) {
                    if(updateProjektKriteriumDetailAssign(assignDTO)==0) {
                        insertProjektKriteriumDetailAssign(assignDTO);
                    }
                }
            }
            // A null breeding info leaves the zuchtinfo table untouched for this sow.
            if (dto.getZuchtInfo()!=null) {
                ZuchtInfoDTO zi = dto.getZuchtInfo();
                // The breeding info is linked through the pk just assigned, so this step must stay
                // after the sau insert; if that insert failed, pkSau is -1.
                zi.setPkSau(dto.getPk());
                insertZuchtInfo(zi);
            }
        } finally {
            closeDatabase(db);
        }

        return dto;
    }

    public int updateSau(SauDTO sau) throws BusinessException {

        SQLiteDatabase db = getWritableDatabase();
        int ret = 0;

        try {

            ContentValues values = prepareSauValues(sau);
            // Rows are matched on SAUNR, not on PK. The return value is the number of updated
            // rows, and 0 means no row has that number.
            ret = db.update("sau", values, "SAUNR=?", new String[] { String.valueOf(sau.getSaunr()) });

            // Assignments and breeding info are only rewritten when a row matched. If nothing
            // matched, nothing below runs and the method returns 0.
            if (ret > 0) {

                // handle projekt-kriterium assignments
                deleteKriteriumZuordungenForSau(db, sau.getId());
                if (sau.getKriteriumAssignments()!=null) {
                    for (ProjektKriteriumAssignDTO pkas : sau.getKriteriumAssignments()) {
                        // Each assignment is updated first and inserted only if the update touched
                        // no row.
                        if (updateProjektKriteriumAssign(pkas)==0) insertProjektKriteriumAssign(pkas);
                    }
                }

                // handle projekt-kriterium detail assisgnments
                deleteKriteriumDetailZuordungenForSau(db, sau.getId());
                if (sau.getKriteriumDetailAssignments()!=null) {
                    for (ProjektKriteriumDetailAssignDTO pkas : sau.getKriteriumDetailAssignments()) {
                        if (updateProjektKriteriumDetailAssign(pkas)==0) insertProjektKriteriumDetailAssign(pkas);
                    }
                }

                // handle zuchtinfo
                if (sau.getZuchtInfo()!=null) {
                    ZuchtInfoDTO zi = sau.getZuchtInfo();
                    // The breeding info gets the sow's PK before the update or insert, so the row
                    // is written for this sow.
                    zi.setPkSau(sau.getPk());
                    if (updateZuchtInfo(sau.getZuchtInfo())==0) insertZuchtInfo(zi);

                }
            }

        }
        finally {
            closeDatabase(db);
        }
        return ret;
    }

    private ContentValues prepareSauValues(SauDTO sau) {
        ContentValues values = new ContentValues();
        values.put("SAUNR", sau.getSaunr());
        values.put("STATUS", sau.getStatus());
        values.put("STATUSTEXT", sau.getStatusText());
        values.put("WURFNR", sau.getWurfNr());
        values.put("VERSETZTPLUS", sau.getVersetztPlus());
        values.put("VERSETZTMINUS", sau.getVersetztMinus());
        values.put("TAETOWIERNR", sau.getTaetowierNr());
        values.put("GRUPPE", sau.getGruppe());
        values.put("RASSEID", sau.getRasseId());
        values.put("ID", sau.getId());
        values.put("VERBANDSNUMMER", sau.getVerbandsNummer());
        // If the birth date is null, the column is left out of the values. An update then keeps
        // the date already stored, while the other nullable columns are cleared with putNull.
        if (sau.getGebDatum() != null)
            values.put("GEBDATUM", sau.getGebDatum().getTime());
        values.put("OMLFDNR", sau.getOmLfdnr());
        values.put("OMPREFIX", sau.getOmPrefix());
        values.put("OMLFBIS", sau.getOmLfbis());
        // Dates are stored as epoch milliseconds from getTime(). Null is written explicitly, so an
        // update clears a stale value.
        if (sau.getAbferkelDatum()!=null) values.put("ABFERKELDATUM", sau.getAbferkelDatum().getTime());
        else values.putNull("ABFERKELDATUM");
        values.put("NOTIZ", sau.getNotiz());
        if (sau.getAusgeschieden()!=null) values.put("AUSGESCHIEDEN", sau.getAusgeschieden().getTime());
        else values.putNull("AUSGESCHIEDEN");
        if (sau.getAusgeschiedenKommentar()!=null) values.put("AUSGESCHIEDENKOMMENTARID", sau.getAusgeschiedenKommentar().getId());
        else values.putNull("AUSGESCHIEDENKOMMENTARID");
        if (sau.getEinstellDatum()!=null) values.put("EINSTELLDATUM", sau.getEinstellDatum().getTime());
        else values.putNull("EINSTELLDATUM");
        if (sau.getLetztesBelegungsDatum()!=null) values.put("LETZTESBELEGUNGSDATUM", sau.getLetztesBelegungsDatum().getTime());
        else values.putNull("LETZTESBELEGUNGSDATUM");
        if (sau.getLetztesAbferkelDatum()!=null) values.put("LETZTESABFERKELDATUM", sau.getLetztesAbferkelDatum().getTime());
        else values.putNull("LETZTESABFERKELDATUM");
        if (sau.getLetztesAbsetzDatum()!=null) values.put("LETZTESABSETZDATUM", sau.getLetztesAbsetzDatum().getTime());
        else values.putNull("LETZTESABSETZDATUM");
        values.put("AMME", sau.getAmme());
        values.put("DIRTY", sau.getDirty());
        if (sau.getStartSpitzenNr()!=null) values.put("START_SPITZENNR", sau.getStartSpitzenNr());
        else values.putNull("START_SPITZENNR");
        if (sau.getVater()!=null) values.put("VATER", sau.getVater());
        else values.putNull("VATER");
        if (sau.getMutter()!=null) values.put("MUTTER", sau.getMutter());
        else values.putNull("MUTTER");
        if (sau.getVerwendung()!=null) values.put("VERWENDUNG", sau.getVerwendung());
        else values.putNull("VERWENDUNG");
        // These numbers are converted to double before they are stored.
        if (sau.getLgfWu()!=null) values.put("LGF_WU", Double.valueOf(sau.getLgfWu().doubleValue()));
        else values.putNull("LGF_WU");
        if (sau.getAgfWu()!=null) values.put("AGF_WU", Double.valueOf(sau.getAgfWu().doubleValue()));
        else values.putNull("AGF_WU");
        if (sau.getZitzenLinks()!=null) values.put("ZITZEN_LINKS", sau.getZitzenLinks());
        else values.putNull("ZITZEN_LINKS");
        if (sau.getZitzenRechts()!=null) values.put("ZITZEN_RECHTS", sau.getZitzenRechts());
        else values.putNull("ZITZEN_RECHTS");
        if (sau.getTgzSel()!=null) values.put("TGZ_SEL", Double.valueOf(sau.getTgzSel().doubleValue()));
        else values.putNull("TGZ_SEL");
        if (sau.getStallNr()!=null) values.put("STALLNR", sau.getStallNr());
        else values.putNull("STALLNR");
        if (sau.getBuchtNr()!=null) values.put("BUCHTNR", sau.getBuchtNr());
        else values.putNull("BUCHTNR");
        if (sau.getHbNummer()!=null) values.put("HBNUMMER", sau.getHbNummer());
        else values.putNull("HBNUMMER");
        if (sau.getSelektionsOhrmarke()!=null) values.put("SELEKTIONS_OHRMARKE", sau.getSelektionsOhrmarke());
        else values.putNull("SELEKTIONS_OHRMARKE");
        if (sau.getPvcNummer()!=null) values.put("PVCNUMMER", sau.getPvcNummer());
        else values.putNull("PVCNUMMER");
        if (sau.getHbAusscheideDatum()!=null) values.put("HB_AUSSCHEIDEDATUM", sau.getHbAusscheideDatum().getTime());
        else values.putNull("HB_AUSSCHEIDEDATUM");
        if (sau.getHbAusscheideKommentar()!=null) values.put("HB_AUSSCHEIDE_KOMMENTARID", sau.getHbAusscheideKommentar().getId());
        else values.putNull("HB_AUSSCHEIDE_KOMMENTARID");
        if (sau.getOmLfdnr2()!=null) values.put("OMLFDNR2", sau.getOmLfdnr2());
        else values.putNull("OMLFDNR2");
        return values;
    }

    public OmEntryDTO insertSauToOm(OmEntryDTO omEntry) {

        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("SAUID", omEntry.getSauid());
            values.put("VERSETZT", omEntry.getVersetzt());
            values.put("WURFNR", omEntry.getWurfnr());
            // insert returns the new row id, or -1 if it fails. That value becomes the PK that the
            // ear tags below are linked to.
            omEntry.setPk(db.insert("sau_to_om", null, values));

        }
        finally {
            closeDatabase(db);
        }

        // The database is closed before this loop because insertOhrmarke opens and closes its own
        // connection for each tag.
        for (OmDTO omDTO : omEntry.getOhrmarken()) {
            insertOhrmarke(omEntry, omDTO);
        }

        return omEntry;
    }

    public OmEntryDTO updateOhrmarken(Long omPK, OmEntryDTO dto) {

        SQLiteDatabase db = getWritableDatabase();
        try {
            // All ear tags under omPK are removed first. The loop below then writes the DTO's list
            // as the complete new set.
            deleteOhrmarken(db, omPK);
        }
        finally {
            closeDatabase(db);
        }

        // insertOhrmarke takes the link key from the entry's PK, so it must be set to omPK before
        // the loop.
        dto.setPk(omPK);
        for (OmDTO omDTO : dto.getOhrmarken()) {
            insertOhrmarke(dto, omDTO);
        }

        return dto;
    }

    /**
     * Looks up the link row by sow id and litter number. It returns the PK of the first match, or
     * null if there is none.
     */
    public Long getSauToOMPK(OmEntryDTO omEntry) {

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery("SELECT * FROM sau_to_om WHERE SAUID=" + omEntry.getSauid() + " AND WURFNR=" + omEntry.getWurfnr(), null);
            if (c != null && c.moveToFirst()) {
                return (long)c.getInt(c.getColumnIndex("PK"));
            }
            return null;
        }
        finally {
            if (c != null) c.close();
            closeDatabase(db);
        }
    }

    public OmDTO insertOhrmarke(OmEntryDTO omEntry, OmDTO omDTO) {

        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("OMNUMMER", omDTO.getOmnummer());
            values.put("PREFIX", omDTO.getPrefix());
            values.put("LFBIS", omDTO.getLfbis());
            // The entry's PK must already be set, because it becomes the foreign key of the new
            // tag row.
            values.put("SAU_TO_OM_PK", omEntry.getPk());
            omDTO.setPk(db.insert("ohrmarken", null, values));
        }
        finally {
            closeDatabase(db);
        }
        return omDTO;
    }

    public SelektionDTO insertSelektion(SelektionDTO selektionDTO) throws BusinessException {

        SQLiteDatabase db = getWritableDatabase();
        try {
            // make sure PK is null
            if (selektionDTO.getPk() != null) selektionDTO.setPk(null);
            ContentValues values = prepareSelektionValues(selektionDTO);
            // insertOrThrow throws on failure instead of returning -1. The catch below wraps that
            // as a BusinessException.
            long pk = db.insertOrThrow("selektion", null, values);
            selektionDTO.setPk(pk);

            // handle kommentare
            // if there is already a kommentar saved with this ID, don't insert it, else insert
            // a new kommentar with the given comment ID
            if (selektionDTO.getKommentarAusgeschieden()!=null
                    && getKommentar(selektionDTO.getKommentarAusgeschieden().getId()) == null) {
                insertKommentar(db, selektionDTO.getKommentarAusgeschieden(), null);
            }
            // Existing selection comments are deleted and then replaced by the DTO's list. A null
            // list leaves the selection with no comments.
            deleteSelektionKommentare(selektionDTO);
            if (selektionDTO.getSelektionsKommentare()!=null) {
                for (SelektionsKommentarDTO comment : selektionDTO.getSelektionsKommentare()) {
                    // Each comment is linked to the PK that was just generated.
                    comment.setPkSelektion(selektionDTO.getPk());
                    insertSelektionKommentar(comment);
                }
            }
        }
        catch (Exception ex) {
            // Any failure, including one from the comment handling, reaches the caller as a
            // BusinessException carrying only the text of the exception.
            throw new BusinessException(ex.toString());
        }
        finally {
            closeDatabase(db);
        }

        return selektionDTO;
    }

    /**
     * Updates by PK. Unlike insertSelektion, exceptions here are not wrapped in a
     * BusinessException.
     */
    public int updateSelektion(SelektionDTO selektionDTO) throws BusinessException {

        SQLiteDatabase db = getWritableDatabase();
        int nRet = 0;
        try {
            ContentValues values = prepareSelektionValues(selektionDTO);
            nRet = db.update("selektion", values, "PK=" + selektionDTO.getPk(), null);

            // Comments are only rewritten when a selection row matched the PK.
            if (nRet > 0) {
                // if there is already a kommentar saved with this ID, don't insert it, else insert
                // a new kommentar with the given comment ID
                if (selektionDTO.getKommentarAusgeschieden()!=null
                        && getKommentar(selektionDTO.getKommentarAusgeschieden().getId()) == null) {
                    insertKommentar(db, selektionDTO.getKommentarAusgeschieden(), null);
                }
                deleteSelektionKommentare(selektionDTO);
                if (selektionDTO.getSelektionsKommentare()!=null) {
                    for (SelektionsKommentarDTO comment : selektionDTO.getSelektionsKommentare()) {
                        comment.setPkSelektion(selektionDTO.getPk());
                        insertSelektionKommentar(comment);
                    }
                }
            }
        }
        finally {
            closeDatabase(db);
        }

        return nRet;
    }

    /**
     * Matches on the ID column instead of PK, and leaves the selection's comments unchanged.
     * Returns the number of updated rows.
     */
    public int updateSelektionById(SelektionDTO selektionDTO) {

        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = prepareSelektionValues(selektionDTO);
            return db.update("selektion", values, "ID=" + selektionDTO.getId(), null);
        }
        finally {
            closeDatabase(db);
        }
    }

    /**
     * Builds the column values for one selektion row. Dates are stored as epoch milliseconds via
     * getTime(). Most optional fields are written as explicit NULL so an update also clears them.
     * This method can change the DTO (the ear tag prefix) and can query the database to resolve
     * PKAMMENWURF.
     */
    public ContentValues prepareSelektionValues(SelektionDTO selektion) {
        ContentValues values = new ContentValues();
        if (selektion.getDatum() != null) {
			values.put("DATUM", selektion.getDatum().getTime());
		} else {
			values.putNull("DATUM");
		}
        values.put("GESCHLECHT", selektion.getGeschlecht());
		values.put("PVCNUMMER", selektion.getPvcNummer());
		values.put("ZITZENL", selektion.getZitzenL());
		values.put("ZITZENR", selektion.getZitzenR());
		if (selektion.getGewicht() != null) {
			// toPlainString keeps the decimal as text without exponent notation, so a weight of
			// 1E+2 is stored as "100".
			values.put("GEWICHT", selektion.getGewicht().toPlainString());
		} else {
			values.putNull("GEWICHT");
		}
		if (selektion.getUs1() != null) {
			values.put("US1", selektion.getUs1().toPlainString());
		} else {
			values.putNull("US1");
		}
		if (selektion.getUs2() != null) {
			values.put("US2", selektion.getUs2().toPlainString());
		} else {
			values.putNull("US2");
		}
		if (selektion.getUs3() != null) {
			values.put("US3", selektion.getUs3().toPlainString());
		} else {
			values.putNull("US3");
		}
        values.put("KLASSE", selektion.getKlasse());
        values.put("FUH", selektion.getFuH());
		values.put("FUV", selektion.getFuV());
		values.put("FUH", selektion.getFuH());
		values.put("RAHMEN", selektion.getRahmen());
		values.put("SCHINKEN", selektion.getSchinken());
		values.put("GESAEUGE", selektion.getGesaeuge());
		values.put("STALLNUMMER", selektion.getStallnummer());
		// Without an ear tag object, OMPREFIX, OMLFDNR and OMLFBIS are left out entirely rather
		// than nulled, so an update keeps their stored values.
		if (selektion.getOhrmarke() != null) {
		    // A missing prefix is written back into the DTO as "00", so the caller's object
		    // changes as well as the stored row.
		    if (selektion.getOhrmarke().getPrefix() == null) {
		        selektion.getOhrmarke().setPrefix("00");
            }
			values.put("OMPREFIX", selektion.getOhrmarke().getPrefix());
			values.put("OMLFDNR", selektion.getOhrmarke().getOmnummer());
			values.put("OMLFBIS", selektion.getOhrmarke().getLfbis());
		}
		values.put("TAETOWIERNR", selektion.getTaetowierNr());
        values.put("VATER", selektion.getVater());
        values.put("ID", selektion.getId());
        // GEBDATUM is left out rather than nulled when absent, so an update keeps any stored birth
        // date.
        if (selektion.getGebDatum() != null) {
        	values.put("GEBDATUM", selektion.getGebDatum().getTime());
        }
        values.put("RASSEVATER", selektion.getRasseVater());
        if (selektion.getFreitext() != null) {
        	values.put("FREITEXT", selektion.getFreitext());
        } else {
        	values.putNull("FREITEXT");
        }
        if (selektion.getAnomalie1() != null) {
        	values.put("ANOMALIE1ID", selektion.getAnomalie1().getId());
        } else {
			values.putNull("ANOMALIE1ID");
		}
        if (selektion.getAnomalie2() != null) {
        	values.put("ANOMALIE2ID", selektion.getAnomalie2().getId());
		} else {
			values.putNull("ANOMALIE2ID");
		}
        if (selektion.getAnomalie3()!= null) {
        	values.put("ANOMALIE3ID", selektion.getAnomalie3().getId());
		} else {
			values.putNull("ANOMALIE3ID");
		}
        if (selektion.getAusgeschieden() != null) {
        	values.put("AUSGESCHIEDEN", selektion.getAusgeschieden().getTime());
        } else {
        	values.putNull("AUSGESCHIEDEN");
        }
        if (selektion.getKommentarAusgeschieden() != null) {
        	values.put("KOMMENTARAUSGESCHIEDENID", selektion.getKommentarAusgeschieden().getId());
        } else {
        	values.putNull("KOMMENTARAUSGESCHIEDENID");
        }
        if (selektion.getSpitzenNr() != null) {
        	values.put("SPITZENNR", selektion.getSpitzenNr());
        } else {
        	values.putNull("SPITZENNR");
        }
        if (selektion.getFehler() != null) {
        	values.put("FEHLER", selektion.getFehler());
        } else {
        	values.putNull("FEHLER");
        }
        if (selektion.getMhs() != null) {
        	values.put("MHS", selektion.getMhs());
        } else {
        	values.putNull("MHS");
        }
        if (selektion.getEber()!=null) {
        	values.put("EBERID", selektion.getEber().getId());
        } else {
        	values.putNull("EBERID");
        }
        if (selektion.getBelegDatum()!=null) {
        	values.put("BELEGDATUM", selektion.getBelegDatum().getTime());
        } else {
        	values.putNull("BELEGDATUM");
        }
        if (selektion.getTraechtig() != null) {
			values.put("TRAECHTIG", selektion.getTraechtig());
		} else {
        	values.putNull("TRAECHTIG");
		}
        if (selektion.getAmmenWurfId() != null) {
			values.put("AMMENWURFID", selektion.getAmmenWurfId());
		} else {
			values.putNull("AMMENWURFID");
		}
		// A known local key wins. Otherwise the key is resolved from the nurse litter id. If that
		// lookup returns null, or there is no id, the column is nulled.
		if (selektion.getPkAmmenWurf() != null) {
			values.put("PKAMMENWURF", selektion.getPkAmmenWurf());
		} else if (selektion.getAmmenWurfId() != null) {
			WurfDTO dto = getWurfById(selektion.getAmmenWurfId());
			if (dto != null) {
				values.put("PKAMMENWURF", dto.getPk());
			} else {
				values.putNull("PKAMMENWURF");
			}
		} else {
			values.putNull("PKAMMENWURF");
		}
        values.put("MUTTER", selektion.getMutter());
        values.put("BILD", selektion.getBild());
        values.put("KZKATALOG", selektion.getKzKatalog());
		// When a picture timestamp is present, this branch writes no GZW of its own.
		if (selektion.getBildTimestamp() != null) {
			values.put("BILD_TIMESTAMP", selektion.getBildTimestamp().getTime());
		} else {
			if (selektion.getGzw() != null) {
				// Stored through floatValue, so only about seven significant digits of the decimal
				// survive.
				values.put("GZW", selektion.getGzw().floatValue());
			} else {
				values.putNull("GZW");
			}
			values.putNull("BILD_TIMESTAMP");
		}
		values.put("PKWURF", selektion.getPkWurf());
		values.put("DIRTY", selektion.getDirty());
        if (selektion.getFerkelGroesse() != null) {
            values.put("FERKELGROESSE", selektion.getFerkelGroesse());
        } else {
            values.putNull("FERKELGROESSE");
        }
		// This write always runs and replaces any GZW set in the picture branch above.
		if (selektion.getGzw() != null) {
			values.put("GZW", selektion.getGzw().floatValue());
		} else {
			values.putNull("GZW");
		}
		if (selektion.getGzwMs() != null) {
			values.put("GZWMS", selektion.getGzwMs().floatValue());
		} else {
			values.putNull("GZWMS");
		}
		if (selektion.getGzwZl() != null) {
			values.put("GZWZL", selektion.getGzwZl().floatValue());
		} else {
			values.putNull("GZWZL");
		}
        if (selektion.getGzwVi() != null) {
            values.put("GZWVI", selektion.getGzwVi().floatValue());
        } else {
            values.putNull("GZWVI");
        }
		if (selektion.getGzwMi() != null) {
			values.put("GZWMI", selektion.getGzwMi().floatValue());
		} else {
			values.putNull("GZWMI");
		}
		if (selektion.getGzwAi() != null) {
			values.put("GZWAI", selektion.getGzwAi().floatValue());
		} else {
			values.putNull("GZWAI");
		}
		if (selektion.getIzk() != null) {
			values.put("IZK", selektion.getIzk().floatValue());
		} else {
			values.putNull("IZK");
		}
		if (selektion.getOnTestDatum() != null) {
			values.put("ONTEST_DATUM", selektion.getOnTestDatum().getTime());
		} else {
			values.putNull("ONTEST_DATUM");
		}
		if (selektion.getOnTestGewicht() != null) {
			values.put("ONTEST_GEWICHT", selektion.getOnTestGewicht().floatValue());
		} else {
			values.putNull("ONTEST_GEWICHT");
		}
        if (selektion.getKoerperHoehe() != null) {
            values.put("KOERPER_HOEHE", selektion.getKoerperHoehe());
        } else {
            values.putNull("KOERPER_HOEHE");
        }
        if (selektion.getKoerperLaenge() != null) {
            values.put("KOERPER_LAENGE", selektion.getKoerperLaenge());
        } else {
            values.putNull("KOERPER_LAENGE");
        }
        if (selektion.getHbFessel() != null) {
            values.put("HB_FESSEL", selektion.getHbFessel());
        } else {
            values.putNull("HB_FESSEL");
        }
        if (selektion.getHbWinkel() != null) {
            values.put("HB_WINKEL", selektion.getHbWinkel());
        } else {
            values.putNull("HB_WINKEL");
        }
        if (selektion.getHbStellung() != null) {
            values.put("HB_STELLUNG", selektion.getHbStellung());
        } else {
            values.putNull("HB_STELLUNG");
        }
        if (selektion.getRoehrbein() != null) {
            values.put("ROEHRBEIN", selektion.getRoehrbein());
        } else {
            values.putNull("ROEHRBEIN");
        }
        if (selektion.getKlauen() != null) {
            values.put("KLAUEN", selektion.getKlauen());
        } else {
            values.putNull("KLAUEN");
        }
        if (selektion.getSelektionBemerkung() != null) {
            values.put("SELEKTION_BEMERKUNG", selektion.getSelektionBemerkung());
        } else {
            values.putNull("SELEKTION_BEMERKUNG");
        }
        if (selektion.getSelektionBemuskelung() != null) {
            values.put("SELEKTION_BEMUSKELUNG", selektion.getSelektionBemuskelung());
        } else {
            values.putNull("SELEKTION_BEMUSKELUNG");
        }
        if (selektion.getSelektionVerwendung() != null) {
            values.put("SELEKTION_VERWENDUNG", selektion.getSelektionVerwendung());
        } else {
            values.putNull("SELEKTION_VERWENDUNG");
        }
        if (selektion.getVbStellung() != null) {
            values.put("VB_STELLUNG", selektion.getVbStellung());
        } else {
            values.putNull("VB_STELLUNG");
        }
        if (selektion.getSelektionBewertung1() != null) {
            values.put("SELEKTION_BEWERTUNG1", selektion.getSelektionBewertung1());
        } else {
            values.putNull("SELEKTION_BEWERTUNG1");
        }
        if (selektion.getSelektionBewertung2() != null) {
            values.put("SELEKTION_BEWERTUNG2", selektion.getSelektionBewertung2());
        } else {
            values.putNull("SELEKTION_BEWERTUNG2");
        }
        if (selektion.getSelektionBewertung3() != null) {
            values.put("SELEKTION_BEWERTUNG3", selektion.getSelektionBewertung3());
        } else {
            values.putNull("SELEKTION_BEWERTUNG3");
        }
		if (selektion.getGeburtsGewicht() != null) {
			values.put("GEBURTS_GEWICHT", selektion.getGeburtsGewicht().doubleValue());
		} else {
			values.putNull("GEBURTS_GEWICHT");
		}
		if (selektion.getAbsetzGewicht() != null) {
			values.put("ABSETZ_GEWICHT", selektion.getAbsetzGewicht().doubleValue());
		} else {
			values.putNull("ABSETZ_GEWICHT");
		}
		if (selektion.getGeburtsGewichtDatum() != null) {
			values.put("GEBURTS_GEWICHT_DATUM", selektion.getGeburtsGewichtDatum().getTime());
		} else {
			values.putNull("GEBURTS_GEWICHT_DATUM");
		}
		if (selektion.getAbsetzGewichtDatum() != null) {
			values.put("ABSETZ_GEWICHT_DATUM", selektion.getAbsetzGewichtDatum().getTime());
		} else {
			values.putNull("ABSETZ_GEWICHT_DATUM");
		}
		if (selektion.getVerlustGewicht() != null) {
			values.put("VERLUST_GEWICHT", selektion.getVerlustGewicht().doubleValue());
		} else {
			values.putNull("VERLUST_GEWICHT");
		}
		if (selektion.getGewicht21Tage() != null) {
			values.put("GEWICHT_21TAGE", selektion.getGewicht21Tage().doubleValue());
		} else {
			values.putNull("GEWICHT_21TAGE");
		}
		if (selektion.getGewicht21TageDatum() != null) {
			values.put("GEWICHT_21TAGE_DATUM", selektion.getGewicht21TageDatum().getTime());
		} else {
			values.putNull("GEWICHT_21TAGE_DATUM");
		}
		if (selektion.getProbenId() != null) {
			values.put("PROBENID", selektion.getProbenId());
		} else {
			values.putNull("PROBENID");
		}
		if (selektion.getSelektionsOhrmarke() != null) {
			values.put("SELEKTION_OHRMARKE", selektion.getSelektionsOhrmarke());
		} else {
			values.putNull("SELEKTION_OHRMARKE");
		}
		if (selektion.getSelektionMangel() != null) {
			values.put("SELEKTION_MANGEL_KOMMENTARID", selektion.getSelektionMangel().getId());
		} else {
			values.putNull("SELEKTION_MANGEL_KOMMENTARID");
		}
        if (selektion.getOmLfdnr2() != null) {
            values.put("OMLFDNR2", selektion.getOmLfdnr2());
        } else {
            values.putNull("OMLFDNR2");
        }
		if (selektion.getFehlTaetowierung() != null) {
			values.put("FEHL_TAETOWIERUNG", selektion.getFehlTaetowierung());
		} else {
			values.putNull("FEHL_TAETOWIERUNG");
		}
		if (selektion.getAbsetzDatum() != null) {
			values.put("ABSETZDATUM", selektion.getAbsetzDatum().getTime());
		} else {
			values.putNull("ABSETZDATUM");
		}
		if (selektion.getVersetztId() != null) {
			values.put("VERSETZTID", selektion.getVersetztId());
		} else {
			values.putNull("VERSETZTID");
		}
		if (selektion.getVersetztDatum() != null) {
			values.put("VERSETZT_DATUM", selektion.getVersetztDatum().getTime());
		} else {
			values.putNull("VERSETZT_DATUM");
		}
		// Unlike the other optional fields, a missing value is stored as 0 and never as NULL.
		if (selektion.getVersetztUnbekannt() != null) {
			values.put("VERSETZT_UNBEKANNT", selektion.getVersetztUnbekannt());
		} else {
			values.put("VERSETZT_UNBEKANNT", 0);
		}
		if (selektion.getDatBewertung1() != null) {
			values.put("DAT_BEWERTUNG1", selektion.getDatBewertung1().getTime());
		} else {
			values.putNull("DAT_BEWERTUNG1");
		}
		if (selektion.getBewertung1() != null) {
			values.put("BEWERTUNG1", selektion.getBewertung1());
		} else {
			values.putNull("BEWERTUNG1");
		}
		if (selektion.getBewertung2() != null) {
			values.put("BEWERTUNG2", selektion.getBewertung2());
		} else {
			values.putNull("BEWERTUNG2");
		}
		if (selektion.getBewertung3() != null) {
			values.put("BEWERTUNG3", selektion.getBewertung3());
		} else {
			values.putNull("BEWERTUNG3");
		}
		if (selektion.getBewertung4() != null) {
			values.put("BEWERTUNG4", selektion.getBewertung4());
		} else {
			values.putNull("BEWERTUNG4");
		}
		if (selektion.getBewertung5() != null) {
			values.put("BEWERTUNG5", selektion.getBewertung5());
		} else {
			values.putNull("BEWERTUNG5");
		}
		if (selektion.getBewertung6() != null) {
			values.put("BEWERTUNG6", selektion.getBewertung6());
		} else {
			values.putNull("BEWERTUNG6");
		}
		if (selektion.getBuchtNr() != null) {
			values.put("BUCHTNR", selektion.getBuchtNr());
		} else {
			values.putNull("BUCHTNR");
		}
		if (selektion.getGzwVater() != null) {
			values.put("GZW_VATER", selektion.getGzwVater().doubleValue());
		} else {
			values.putNull("GZW_VATER");
		}
		if (selektion.getGzwMutter() != null) {
			values.put("GZW_MUTTER", selektion.getGzwMutter().doubleValue());
		} else {
			values.putNull("GZW_MUTTER");
		}
		if (selektion.getZitzenStulp() != null) {
			values.put("ZITZEN_STULP", selektion.getZitzenStulp());
		} else {
			values.putNull("ZITZEN_STULP");
		}
		if (selektion.getTgz() != null) {
			values.put("TGZ", selektion.getTgz());
		} else {
			values.putNull("TGZ");
		}
		if (selektion.getPkVerkauf() != null) {
			values.put("PKVERKAUF", selektion.getPkVerkauf());
		} else {
			values.putNull("PKVERKAUF");
		}
		// PKVERSETZT and AMME are put as they come, with no null branch.
		values.put("PKVERSETZT", selektion.getPkVersetzt());
		values.put("AMME", selektion.getAmme());
		return values;
    }

    // Insert a kommentar into the database
	public KommentarDTO insertKommentar(SQLiteDatabase db1, KommentarDTO kommentar, ProjektDTO projektDTO) {
		// Create and/or open the database for writing
		SQLiteDatabase db = db1;
		// Records whether this method owns the connection, so the finally block closes only what
		// was opened here.
		boolean lCloseDb = false;
		if (db == null || !db.isOpen()) {
			db = getWritableDatabase();
			lCloseDb = true;
		}

		try {
			ContentValues values = new ContentValues();

			values.put("GRUPPENCODE", kommentar.getGruppenCode());
			values.put("NUMMER", kommentar.getNummer());
			values.put("BEZEICHNUNG", kommentar.getBezeichnung());
	        // Null, zero and negative weights all fall back to 99999.
	        if (kommentar.getGewichtung() != null && kommentar.getGewichtung().intValue() > 0) {
                values.put("GEWICHTUNG", kommentar.getGewichtung());
            } else {
	        	// Default weight when none is given
	            values.put("GEWICHTUNG", 99999);
	        }
			values.put("ID", kommentar.getId());
			// Without a project the comment row has a NULL PROJEKTID.
			if (projektDTO != null) {
				values.put("PROJEKTID", projektDTO.getId());
			} else {
				values.putNull("PROJEKTID");
			}
			if (kommentar.getExportCode() != null) {
				values.put("EXPORT_CODE", kommentar.getExportCode());
			} else {
				values.putNull("EXPORT_CODE");
			}

			// insert returns -1 instead of throwing when the row cannot be written, and that -1
			// becomes the pk.
			long pk = db.insert("kommentar", null, values);
			kommentar.setPk(pk);
		} finally {
			if (lCloseDb) {
				closeDatabase(db);
			}
		}

		return kommentar;
	}

	/**
	 * Always opens its own connection and closes it afterwards. Returns null instead of the DTO
	 * when the insert or the value mapping fails.
	 */
	public RasseDTO insertRasse(RasseDTO rasse) {
		SQLiteDatabase db = getWritableDatabase();

		try {
			ContentValues values = new ContentValues();

			values.put("CODE", rasse.getCode());
			values.put("BEZEICHNUNG", rasse.getBezeichnung());
			values.put("ID", rasse.getId());
			values.put("TYP", rasse.getTyp());
			// A null kuerzel throws here inside the try, so it also ends in the null return.
			values.put("KUERZEL", rasse.getKuerzel().toUpperCase());
			if (rasse.getVaterRasseId() != null) {
				values.put("VATER_RASSEID", rasse.getVaterRasseId());
			} else {
				values.putNull("VATER_RASSEID");
			}
			if (rasse.getMutterRasseId() != null) {
				values.put("MUTTER_RASSEID", rasse.getMutterRasseId());
			} else {
				values.putNull("MUTTER_RASSEID");
			}
			// The nullable Boolean is kept three-valued: true is 1, false is 0, and unknown is
			// NULL.
			if (rasse.getKzSonstigeVerluste() != null) {
				if (rasse.getKzSonstigeVerluste()) {
					values.put("KZ_SONSTIGE_VERLUSTE", 1);
				} else {
					values.put("KZ_SONSTIGE_VERLUSTE", 0);
				}
			} else {
				values.putNull("KZ_SONSTIGE_VERLUSTE");
			}
			// insertOrThrow is needed so a failed insert reaches the catch block and yields null
			// rather than a pk of -1.
			long id = db.insertOrThrow("rasse", null, values);
			rasse.setPk(id);
		} catch (Exception e) {
			Log.e("DatabaseHelper", "error inserting rasse", e);
			rasse = null;
		} finally {
			closeDatabase(db);
		}

		return rasse;
	}

	/**
	 * Opens its own connection and always closes it. Exceptions are not caught here, so they reach
	 * the caller after the close.
	 */
	public EberDTO insertEber(EberDTO eber) {
		SQLiteDatabase db = getWritableDatabase();

		try {
			ContentValues values = new ContentValues();

			values.put("NAME", eber.getName());
			values.put("VBNR", eber.getVbnr());
			values.put("HBNR", eber.getHbnr());
			values.put("ID", eber.getId());
			values.put("RASSE", eber.getRasse());
			values.put("HOFEBER", eber.getHofeber());
			values.put("RASSEID", eber.getRasseId());
			if (eber.getOmLfbis() != null) {
				values.put("OMLFBIS", eber.getOmLfbis());
			} else {
				values.putNull("OMLFBIS");
			}
			if (eber.getOmPrefix() != null) {
				values.put("OMPREFIX", eber.getOmPrefix());
			} else {
				values.putNull("OMPREFIX");
			}
			if (eber.getOmLfdnr() != null) {
				values.put("OMLFDNR", eber.getOmLfdnr());
			} else {
				values.putNull("OMLFDNR");
			}

			// insert returns -1 instead of throwing on failure, and that -1 is set as the pk.
			long id = db.insert("eber", null, values);
			eber.setPk(id);
		} finally {
			closeDatabase(db);
		}

		return eber;
	}

    /**
     * Inserts a new Belegung with its comments and criteria assignments and returns the same DTO
     * with its pk set. No transaction is opened, so if a later step throws, the rows already
     * written stay in place.
     */
    public BelegungDTO insertBelegung(BelegungDTO dto) throws BusinessException {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            // insert returns the new row id, or -1 if the insert failed. That value becomes the pk
            // that every assignment below is linked to.
            dto.setPk(writableDatabase.insert("belegung", null, prepareBelegungValues(dto)));
            // A comment is shared by id and is written only if no local row exists for it yet. An
            // existing comment is never overwritten here.
            if (dto.getKommentar1() != null && getKommentar(dto.getKommentar1().getId()) == null) {
                insertKommentar(writableDatabase, dto.getKommentar1(), null);
            }
            if (dto.getKommentar2() != null && getKommentar(dto.getKommentar2().getId()) == null) {
                insertKommentar(writableDatabase, dto.getKommentar2(), null);
            }
            if (dto.getKriteriumAssignments() != null) {
                for (ProjektKriteriumAssignDTO assign : dto.getKriteriumAssignments()) {
                    assign.setPkBelegung(dto.getPk());
                    // Upsert: an existing assignment row is updated, and a new one is inserted
                    // only when the update touched 0 rows.
                    if (updateProjektKriteriumAssign(assign) == 0) {
                        insertProjektKriteriumAssign(assign);
                    }
                }
            }
            if (dto.getKriteriumDetailAssignments() != null) {
                for (ProjektKriteriumDetailAssignDTO detailAssign : dto.getKriteriumDetailAssignments()) {
                    detailAssign.setPkBelegung(dto.getPk());
                    if (updateProjektKriteriumDetailAssign(detailAssign) == 0) {
                        insertProjektKriteriumDetailAssign(detailAssign);
                    }
                }
            }
        } finally {
            closeDatabase(writableDatabase);
        }
        return dto;
    }

    /**
     * The row is found by SAUNR, not by pk. Returns the number of updated rows. When that is 0, no
     * assignments are touched and the DTO keeps its old pk.
     */
    public int updateBelegung(BelegungDTO dto) throws BusinessException {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        int update;
        try {
            update = writableDatabase.update("belegung", prepareBelegungValues(dto), "SAUNR=?",
                    new String[] { String.valueOf(dto.getSauNr()) });
            if (update > 0) {
                // The pk is read back from the table because the DTO need not carry it, and the
                // rebuilt assignments must point at the stored row.
                Long belegungPK = getBelegungPK(writableDatabase, dto.getSauNr());
                dto.setPk(belegungPK);
                // assignments are rebuilt from the DTO
                deleteKriteriumZuordungenForBelegung(writableDatabase, belegungPK);
                if (dto.getKriteriumAssignments() != null) {
                    for (ProjektKriteriumAssignDTO assign : dto.getKriteriumAssignments()) {
                        assign.setPkBelegung(dto.getPk());
                        if (updateProjektKriteriumAssign(assign) == 0) {
                            insertProjektKriteriumAssign(assign);
                        }
                    }
                }
                deleteKriteriumDetailZuordungenForBelegung(writableDatabase, belegungPK);
                if (dto.getKriteriumDetailAssignments() != null) {
                    for (ProjektKriteriumDetailAssignDTO detailAssign : dto.getKriteriumDetailAssignments()) {
                        detailAssign.setPkBelegung(dto.getPk());
                        if (updateProjektKriteriumDetailAssign(detailAssign) == 0) {
                            insertProjektKriteriumDetailAssign(detailAssign);
                        }
                    }
                }
            }
        } finally {
            closeDatabase(writableDatabase);
        }
        return update;
    }

    /**
     * This has side effects: missing boars are inserted before the Belegung row itself is written.
     * getDatum() must not be null, and it is stored as epoch milliseconds.
     */
    private ContentValues prepareBelegungValues(BelegungDTO dto) {
        ContentValues values = new ContentValues();
        values.put("DATUM", Long.valueOf(dto.getDatum().getTime()));
        // referenced boars are stored locally if not yet present
        if (dto.getEber1() != null) {
            values.put("EBER1ID", dto.getEber1().getId());
            if (getEber(dto.getEber1().getId()) == null) {
                insertEber(dto.getEber1());
            }
        }
        if (dto.getEber2() != null) {
            values.put("EBER2ID", dto.getEber2().getId());
            if (getEber(dto.getEber2().getId()) == null) {
                insertEber(dto.getEber2());
            }
        } else {
            values.putNull("EBER2ID");
        }
        if (dto.getKommentar1() != null) {
            values.put("KOMMENTAR1ID", dto.getKommentar1().getId());
        } else {
            values.putNull("KOMMENTAR1ID");
        }
        if (dto.getKommentar2() != null) {
            values.put("KOMMENTAR2ID", dto.getKommentar2().getId());
        } else {
            values.putNull("KOMMENTAR2ID");
        }
        values.put("DIRTY", dto.getDirty());
        values.put("ID", dto.getId());
        values.put("SAUID", dto.getSauId());
        values.put("SAUNR", dto.getSauNr());
        values.put("UMRAUSCHE", dto.getUmrausche());
        values.put("PRUEFFERKEL", dto.getPruefferkel());
        values.put("TKERGEBNIS", dto.getTkErgebnis());
        // putNull is explicit so that an update clears a previously stored value instead of
        // keeping it.
        if (dto.getVerwendungCode() != null) {
            values.put("VERWENDUNG", dto.getVerwendungCode());
        } else {
            values.putNull("VERWENDUNG");
        }
        if (dto.getNoteGruppenVerhalten() != null) {
            values.put("NOTE_GRUPPEN_VERH", dto.getNoteGruppenVerhalten());
        } else {
            values.putNull("NOTE_GRUPPEN_VERH");
        }
        if (dto.getNoteRauscheVerhalten() != null) {
            values.put("NOTE_RAUSCHE_VERH", dto.getNoteRauscheVerhalten());
        } else {
            values.putNull("NOTE_RAUSCHE_VERH");
        }
        values.put("WURFNR", dto.getWurfNr());
        if (dto.getRasseId() != null) {
            values.put("RASSEID", dto.getRasseId());
        } else {
            values.putNull("RASSEID");
        }
        return values;
    }

    /**
     * Inserts a litter and all its dependent rows, linking each to the new pk. No transaction is
     * opened, so a failure partway leaves the earlier rows stored.
     */
    public WurfDTO insertWurf(WurfDTO dto) throws BusinessException {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            dto.setPk(writableDatabase.insert("wurf", null, prepareWurfValues(dto)));
            if (dto.getVerluste() != null) {
                for (VerlustDTO verlust : dto.getVerluste()) {
                    verlust.setPkwurf(dto.getPk());
                    insertVerlust(writableDatabase, verlust);
                }
            }
            if (dto.getAnomalien() != null) {
                for (AnomalieDTO anomalie : dto.getAnomalien()) {
                    anomalie.setPkwurf(dto.getPk());
                    insertAnomalie(writableDatabase, anomalie);
                }
            }
            if (dto.getEinzeltiere() != null) {
                for (SelektionDTO einzeltier : dto.getEinzeltiere()) {
                    // If the animal is already stored under this id, the stored copy replaces the
                    // DTO entry. Only its litter link changes and the DTO's other field values are
                    // dropped.
                    if (einzeltier.getId() != null) {
                        SelektionDTO selektionById = getSelektionById(writableDatabase, einzeltier.getId());
                        if (selektionById != null) {
                            einzeltier = selektionById;
                        }
                    }
                    einzeltier.setPkWurf(dto.getPk());
                    // a missing, zero or negative pk means the animal is not stored yet
                    if (NumberUtil.convertZeroToNull(einzeltier.getPk()) != null
                            && einzeltier.getPk().compareTo(Long.valueOf(0L)) != -1) {
                        updateSelektion(einzeltier);
                        continue;
                    }
                    einzeltier.setPk(null);
                    insertSelektion(einzeltier);
                }
            }
            if (dto.getZurAmmeVersetzt() != null) {
                for (AmmenWurfDetailDTO ammenDetail : dto.getZurAmmeVersetzt()) {
                    // Entries without Anzahl are skipped entirely. New entries are linked to this
                    // litter, while existing ones keep their stored litter link.
                    if (ammenDetail.getAnzahl() != null) {
                        if (getAmmenWurfDetailById(ammenDetail.getId()) == null) {
                            ammenDetail.setPkWurf(dto.getPk());
                            insertAmmenWurfDetail(ammenDetail);
                            continue;
                        }
                        updateAmmenWurfDetail(ammenDetail);
                    }
                }
            }
            // These entries are written as they come, and no litter pk is assigned to them here.
            if (dto.getAmmenDetails() != null) {
                for (AmmenWurfDetailDTO ammenDetail : dto.getAmmenDetails()) {
                    if (getAmmenWurfDetailById(ammenDetail.getId()) == null) {
                        insertAmmenWurfDetail(ammenDetail);
                        continue;
                    }
                    updateAmmenWurfDetail(ammenDetail);
                }
            }
            if (dto.getGeburtsGewicht() != null) {
                for (GeburtsGewichtDTO geburtsGewicht : dto.getGeburtsGewicht()) {
                    insertGeburtsGewicht(writableDatabase, dto, geburtsGewicht);
                }
            }
            if (dto.getKriteriumAssignments() != null) {
                for (ProjektKriteriumAssignDTO assign : dto.getKriteriumAssignments()) {
                    assign.setPkWurf(dto.getPk());
                    if (updateProjektKriteriumAssign(assign) == 0) {
                        insertProjektKriteriumAssign(assign);
                    }
                }
            }
            if (dto.getKriteriumDetailAssignments() != null) {
                for (ProjektKriteriumDetailAssignDTO detailAssign : dto.getKriteriumDetailAssignments()) {
                    detailAssign.setPkWurf(dto.getPk());
                    if (updateProjektKriteriumDetailAssign(detailAssign) == 0) {
                        insertProjektKriteriumDetailAssign(detailAssign);
                    }
                }
            }
            if (dto.getAbsetzGruppen() != null) {
                for (AbsetzGruppeToWurfDTO absetzGruppe : dto.getAbsetzGruppen()) {
                    absetzGruppe.setPkWurf(dto.getPk());
                    insertAbsetzGruppeToWurf(absetzGruppe);
                }
            }
            if (dto.getKommentarAbf1() != null && getKommentar(dto.getKommentarAbf1().getId()) == null) {
                insertKommentar(writableDatabase, dto.getKommentarAbf1(), null);
            }
            if (dto.getKommentarAbf2() != null && getKommentar(dto.getKommentarAbf2().getId()) == null) {
                insertKommentar(writableDatabase, dto.getKommentarAbf2(), null);
            }
            if (dto.getKommentarAbf3() != null && getKommentar(dto.getKommentarAbf3().getId()) == null) {
                insertKommentar(writableDatabase, dto.getKommentarAbf3(), null);
            }
            if (dto.getKommentarAbs1() != null && getKommentar(dto.getKommentarAbs1().getId()) == null) {
                insertKommentar(writableDatabase, dto.getKommentarAbs1(), null);
            }
            if (dto.getKommentarAbs2() != null && getKommentar(dto.getKommentarAbs2().getId()) == null) {
                insertKommentar(writableDatabase, dto.getKommentarAbs2(), null);
            }
            if (dto.getTotGeburten() != null) {
                for (TotGeburtDTO totGeburt : dto.getTotGeburten()) {
                    insertTotGeburt(writableDatabase, dto, totGeburt);
                }
            }
            if (dto.getZuversetzteEinzeltiere() != null) {
                for (SelektionDTO zuversetzt : dto.getZuversetzteEinzeltiere()) {
                    // An animal moved in from elsewhere is updated if stored. Otherwise it is
                    // updated by id, and inserted only if both lookups find nothing.
                    SelektionDTO selektionById = getSelektionById(writableDatabase, zuversetzt.getId());
                    if (selektionById != null) {
                        selektionById.setPkVersetzt(dto.getPk());
                        updateSelektion(selektionById);
                        continue;
                    }
                    zuversetzt.setPkVersetzt(dto.getPk());
                    if (updateSelektionById(zuversetzt) == 0) {
                        insertSelektion(zuversetzt);
                    }
                }
            }
        } finally {
            closeDatabase(writableDatabase);
        }
        return dto;
    }

    /**
     * The litter row is matched by SAUID, but its pk is then looked up by SAUNR, so both must
     * point at the same row. Dependent rows are only rebuilt when at least one row was updated.
     */
    public int updateWurf(WurfDTO dto) throws BusinessException {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        int update;
        try {
            update = writableDatabase.update("wurf", prepareWurfValues(dto), "SAUID=?",
                    new String[] { String.valueOf(dto.getSauId()) });
            if (update > 0) {
                Long wurfPK = getWurfPK(writableDatabase, dto.getSauNr());
                dto.setPk(wurfPK);
                // dependent rows are rebuilt from the DTO
                deleteVerlusteForWurf(writableDatabase, wurfPK);
                if (dto.getVerluste() != null) {
                    for (VerlustDTO verlust : dto.getVerluste()) {
                        verlust.setPkwurf(wurfPK);
                        verlust.setWurfid(dto.getId());
                        insertVerlust(writableDatabase, verlust);
                    }
                }
                deleteAnomalienForWurf(writableDatabase, wurfPK);
                if (dto.getAnomalien() != null) {
                    for (AnomalieDTO anomalie : dto.getAnomalien()) {
                        anomalie.setPkwurf(wurfPK);
                        anomalie.setWurfid(dto.getId());
                        insertAnomalie(writableDatabase, anomalie);
                    }
                }
                // animals still marked after the update are no longer part of the litter
                markEinzeltiereForWurf(writableDatabase, wurfPK);
                if (dto.getEinzeltiere() != null) {
                    for (SelektionDTO einzeltier : dto.getEinzeltiere()) {
                        einzeltier.setPkWurf(wurfPK);
                        // A zero or negative pk is cleared so that the animal is inserted as a new
                        // row instead of matching an unrelated one.
                        if (NumberUtil.convertZeroToNull(einzeltier.getPk()) == null
                                || einzeltier.getPk().compareTo(Long.valueOf(0L)) == -1) {
                            einzeltier.setPk(null);
                        }
                        if (updateSelektion(einzeltier) == 0) {
                            insertSelektion(einzeltier);
                        }
                    }
                }
                // This has to run after the loop above: only animals that were not saved again in
                // it are removed.
                deleteMarkedEinzeltiereForWurf(writableDatabase, wurfPK);
                // All wet-nurse details are dropped and rebuilt. Entries without Anzahl are not
                // re-inserted, so they are lost on update.
                deleteAmmenWurfDetailsForWurf(writableDatabase, wurfPK);
                if (dto.getZurAmmeVersetzt() != null) {
                    for (AmmenWurfDetailDTO ammenDetail : dto.getZurAmmeVersetzt()) {
                        if (ammenDetail.getAnzahl() != null) {
                            ammenDetail.setPkWurf(wurfPK);
                            // The wet-nurse litter pk is resolved locally from its id. If that
                            // litter is not stored, the pk already in the DTO is kept.
                            WurfDTO wurfById = getWurfById(ammenDetail.getAmmenWurfId());
                            if (wurfById != null) {
                                ammenDetail.setPkAmmenWurf(wurfById.getPk());
                            }
                            insertAmmenWurfDetail(ammenDetail);
                        }
                    }
                }
                deleteGeburtsGewichtForWurf(writableDatabase, wurfPK);
                if (dto.getGeburtsGewicht() != null) {
                    for (GeburtsGewichtDTO geburtsGewicht : dto.getGeburtsGewicht()) {
                        insertGeburtsGewicht(writableDatabase, dto, geburtsGewicht);
                    }
                }
                deleteKriteriumZuordungenForWurf(writableDatabase, wurfPK);
                if (dto.getKriteriumAssignments() != null) {
                    for (ProjektKriteriumAssignDTO assign : dto.getKriteriumAssignments()) {
                        assign.setPkWurf(dto.getPk());
                        if (updateProjektKriteriumAssign(assign) == 0) {
                            insertProjektKriteriumAssign(assign);
                        }
                    }
                }
                deleteKriteriumDetailZuordungenForWurf(writableDatabase, wurfPK);
                if (dto.getKriteriumDetailAssignments() != null) {
                    for (ProjektKriteriumDetailAssignDTO detailAssign : dto.getKriteriumDetailAssignments()) {
                        detailAssign.setPkWurf(dto.getPk());
                        if (updateProjektKriteriumDetailAssign(detailAssign) == 0) {
                            insertProjektKriteriumDetailAssign(detailAssign);
                        }
                    }
                }
                deleteAbsetzGruppenForWurf(writableDatabase, wurfPK);
                if (dto.getAbsetzGruppen() != null) {
                    for (AbsetzGruppeToWurfDTO absetzGruppe : dto.getAbsetzGruppen()) {
                        absetzGruppe.setPkWurf(dto.getPk());
                        insertAbsetzGruppeToWurf(absetzGruppe);
                    }
                }
                deleteTotGeburtForWurf(writableDatabase, wurfPK);
                if (dto.getTotGeburten() != null) {
                    for (TotGeburtDTO totGeburt : dto.getTotGeburten()) {
                        insertTotGeburt(writableDatabase, dto, totGeburt);
                    }
                }
                if (dto.getZuversetzteEinzeltiere() != null) {
                    for (SelektionDTO zuversetzt : dto.getZuversetzteEinzeltiere()) {
                        // Only animals with a wet nurse are relinked: pkWurf points to the
                        // mother's stored litter, and pkVersetzt to this one.
                        if (zuversetzt.getAmme() != null) {
                            zuversetzt.setPkVersetzt(dto.getPk());
                            WurfDTO wurf = getWurf(writableDatabase, zuversetzt.getMutter());
                            if (wurf != null) {
                                if (zuversetzt.getId() != null) {
                                    SelektionDTO selektionById = getSelektionById(writableDatabase, zuversetzt.getId());
                                    if (selektionById != null) {
                                        zuversetzt.setPk(selektionById.getPk());
                                    }
                                }
                                zuversetzt.setPkWurf(wurf.getPk());
                            }
                        }
                        // Fallback chain: update by pk, then by id, then insert. The insert
                        // happens only when neither update matched a row.
                        if (updateSelektion(zuversetzt) == 0 && updateSelektionById(zuversetzt) == 0) {
                            insertSelektion(zuversetzt);
                        }
                    }
                }
            }
        } finally {
            closeDatabase(writableDatabase);
        }
        return update;
    }

    /**
     * Maps a WurfDTO to wurf columns for insert or update. Optional fields get an explicit NULL
     * rather than being left out, so an update clears a stored value instead of keeping the old
     * one. getDatumAbf is dereferenced without a check and must be non-null. Dates are stored as
     * epoch milliseconds.
     */
    private ContentValues prepareWurfValues(WurfDTO wurf) {
        ContentValues values = new ContentValues();
        values.put("DATUMABF", wurf.getDatumAbf().getTime());
        if (wurf.getDatumAbs() != null) {
            values.put("DATUMABS", wurf.getDatumAbs().getTime());
        } else {
            values.putNull("DATUMABS");
        }
        values.put("LEBEND", wurf.getLebend());
        values.put("TOT", wurf.getTot());
        values.put("MAENNLICH", wurf.getMaennlich());
        values.put("MUMIFIZIERT", wurf.getMumifiziert());
        // A transfer count of 0 is stored as NULL, the same as no transfer, so a read-back yields
        // null rather than 0.
        if (wurf.getVersetztPlus() != null && !wurf.getVersetztPlus().equals(0)) {
            values.put("VERSETZTPLUS", wurf.getVersetztPlus());
        } else {
            values.putNull("VERSETZTPLUS");
        }
        // Same rule as VERSETZTPLUS: 0 and null both become NULL.
        if (wurf.getVersetztMinus() != null && !wurf.getVersetztMinus().equals(0)) {
            values.put("VERSETZTMINUS", wurf.getVersetztMinus());
        } else {
            values.putNull("VERSETZTMINUS");
        }
        values.put("VERWORFEN", wurf.getVerworfen());
        values.put("ANZAHLABS", wurf.getAnzahlAbs());
        if (wurf.getGewichtAbs() != null) {
            // toPlainString keeps the weight free of exponent notation. A BigDecimal 1.2E+1 is
            // stored as "12", not "1.2E+1".
            values.put("GEWICHTABS", wurf.getGewichtAbs().toPlainString());
        } else {
            values.putNull("GEWICHTABS");
        }
        if (wurf.getKommentarAbf1() != null) {
            values.put("KOMMENTARABF1ID", wurf.getKommentarAbf1().getId());
        } else {
            values.putNull("KOMMENTARABF1ID");
        }
        if (wurf.getKommentarAbf2() != null) {
            values.put("KOMMENTARABF2ID", wurf.getKommentarAbf2().getId());
        } else {
            values.putNull("KOMMENTARABF2ID");
        }
        if (wurf.getKommentarAbf3() != null) {
            values.put("KOMMENTARABF3ID", wurf.getKommentarAbf3().getId());
        } else {
            values.putNull("KOMMENTARABF3ID");
        }
        if (wurf.getKommentarAbs1() != null) {
            values.put("KOMMENTARABS1ID", wurf.getKommentarAbs1().getId());
        } else {
            values.putNull("KOMMENTARABS1ID");
        }
        if (wurf.getKommentarAbs2() != null) {
            values.put("KOMMENTARABS2ID", wurf.getKommentarAbs2().getId());
        } else {
            values.putNull("KOMMENTARABS2ID");
        }
        values.put("SAUID", wurf.getSauId());
        values.put("SAUNR", wurf.getSauNr());
        // ID is written as given. The local PK is not part of these values, so it is never
        // overwritten here.
        values.put("DIRTY", wurf.getDirty());
        values.put("ID", wurf.getId());
        if (wurf.getWurfNr() != null) {
            values.put("WURFNR", wurf.getWurfNr());
        } else {
            values.putNull("WURFNR");
        }
        if (wurf.getNoteVitalitaet() != null) {
            values.put("NOTE_VITALITAET", wurf.getNoteVitalitaet());
        } else {
            values.putNull("NOTE_VITALITAET");
        }

        values.put("BELEGUNGID", wurf.getBelegungId());
        if (wurf.getWiegeDatumGeburt() != null) {
            values.put("WIEGEDATUM_GEBURT", wurf.getWiegeDatumGeburt().getTime());
        } else {
            values.putNull("WIEGEDATUM_GEBURT");
        }
        if (wurf.getWiegeDatumAbsetzen() != null) {
            values.put("WIEGEDATUM_ABSETZEN", wurf.getWiegeDatumAbsetzen().getTime());
        } else {
            values.putNull("WIEGEDATUM_ABSETZEN");
        }

        if (wurf.getDatumVersetztMinus() != null) {
            values.put("DATUM_VERSETZT_MINUS", wurf.getDatumVersetztMinus().getTime());
        } else {
            values.putNull("DATUM_VERSETZT_MINUS");
        }

        if (wurf.getDatumVersetztPlus() != null) {
            values.put("DATUM_VERSETZT_PLUS", wurf.getDatumVersetztPlus().getTime());
        } else {
            values.putNull("DATUM_VERSETZT_PLUS");
        }

        if (wurf.getVersetztMinusSaunr() != null) {
            values.put("VERSETZT_MINUS_SAUNR", wurf.getVersetztMinusSaunr());
        } else {
            values.putNull("VERSETZT_MINUS_SAUNR");
        }

        if (wurf.getVersetztPlusSaunr() != null) {
            values.put("VERSETZT_PLUS_SAUNR", wurf.getVersetztPlusSaunr());
        } else {
            values.putNull("VERSETZT_PLUS_SAUNR");
        }

        if (wurf.getPruefferkel() != null) {
            values.put("PRUEFFERKEL", wurf.getPruefferkel());
        } else {
            values.putNull("PRUEFFERKEL");
        }

        // The flag is stored as 1 or 0. Null counts as false, so the column is never NULL.
        if (wurf.getReinzucht() != null  && wurf.getReinzucht()) {
            values.put("REINZUCHT", Integer.valueOf(1));
        } else {
            values.put("REINZUCHT", Integer.valueOf(0));
        }

        if (wurf.getNoteGewicht() != null) {
            values.put("NOTE_GEWICHT", wurf.getNoteGewicht());
        } else {
            values.putNull("NOTE_GEWICHT");
        }

        if (wurf.getNoteAusgeglichenheit() != null) {
            values.put("NOTE_AUSGEGLICHENHEIT", wurf.getNoteAusgeglichenheit());
        } else {
            values.putNull("NOTE_AUSGEGLICHENHEIT");
        }

        if (wurf.getVerwendung() != null) {
            values.put("VERWENDUNG", wurf.getVerwendung());
        } else {
            values.putNull("VERWENDUNG");
        }

        if (wurf.getNoteAbferkelVerhalten() != null) {
            values.put("NOTE_ABF_VERHALTEN", wurf.getNoteAbferkelVerhalten());
        } else {
            values.putNull("NOTE_ABF_VERHALTEN");
        }

        if (wurf.getNoteSaeugeVerhalten() != null) {
            values.put("NOTE_SAEUG_VERHALTEN", wurf.getNoteSaeugeVerhalten());
        } else {
            values.putNull("NOTE_SAEUG_VERHALTEN");
        }

        if (wurf.getNoteZitzenQualitaet() != null) {
            values.put("NOTE_ZITZEN_QUALITAET", wurf.getNoteZitzenQualitaet());
        } else {
            values.putNull("NOTE_ZITZEN_QUALITAET");
        }

        if (wurf.getNoteAusgeglichenheitAbsetzen() != null) {
            values.put("NOTE_AUSG_ABSETZEN", wurf.getNoteAusgeglichenheitAbsetzen());
        } else {
            values.putNull("NOTE_AUSG_ABSETZEN");
        }

        if (wurf.getRasseId() != null) {
            values.put("RASSEID", wurf.getRasseId());
        } else {
            values.putNull("RASSEID");
        }

        if (wurf.getMerkmalAbf1() != null) {
            values.put("MERKMAL_ABF1", wurf.getMerkmalAbf1());
        } else {
            values.putNull("MERKMAL_ABF1");
        }
        if (wurf.getMerkmalAbf2() != null) {
            values.put("MERKMAL_ABF2", wurf.getMerkmalAbf2());
        } else {
            values.putNull("MERKMAL_ABF2");
        }
        if (wurf.getMerkmalAbf3() != null) {
            values.put("MERKMAL_ABF3", wurf.getMerkmalAbf3());
        } else {
            values.putNull("MERKMAL_ABF3");
        }
        if (wurf.getMerkmalAbf4() != null) {
            values.put("MERKMAL_ABF4", wurf.getMerkmalAbf4());
        } else {
            values.putNull("MERKMAL_ABF4");
        }

        if (wurf.getDatumTaet() != null) {
            values.put("DATUM_TAET", wurf.getDatumTaet().getTime());
        } else {
            values.putNull("DATUM_TAET");
        }
        if (wurf.getAnzahlZaehlDatum() != null) {
            values.put("ANZAHL_ZAEHLDATUM", wurf.getAnzahlZaehlDatum());
        } else {
            values.putNull("ANZAHL_ZAEHLDATUM");
        }
        if (wurf.getAnzahlUntergewichtig() != null) {
            values.put("ANZAHL_UNTERGEWICHTIG", wurf.getAnzahlUntergewichtig());
        } else {
            values.putNull("ANZAHL_UNTERGEWICHTIG");
        }
        if (wurf.getAnzahlUntergewichtigGeburt() != null) {
            values.put("ANZAHL_UNTERGEWICHTIG_GEBURT", wurf.getAnzahlUntergewichtigGeburt());
        } else {
            values.putNull("ANZAHL_UNTERGEWICHTIG_GEBURT");
        }
        return values;
    }

    /**
     * Inserts one loss row. A caller's open database is reused and left open, so the insert can
     * take part in the caller's transaction. Only a database opened here is closed here.
     * SQLiteDatabase.insert returns -1 on failure, and that value is stored as the pk.
     */
    public VerlustDTO insertVerlust(SQLiteDatabase db, VerlustDTO verlust) {
        boolean localUse = false;
        if (db == null || !db.isOpen()) {
            db = this.getWritableDatabase();
            localUse = true;
        }

        try {
            ContentValues values = new ContentValues();
            values.put("STK", verlust.getStk());
            // Unlike in the wurf mapping, a missing date or comment is left out instead of set to
            // NULL. On insert that makes the column take its default.
            if (verlust.getDatum() != null) {
                values.put("DATUM", verlust.getDatum().getTime());
            }
            if (verlust.getKommentar() != null) {
                values.put("KOMMENTARID", verlust.getKommentar().getId());
            }

            values.put("WURFID", verlust.getWurfid());
            values.put("ID", verlust.getId());
            values.put("PKWURF", verlust.getPkwurf());
            if (verlust.getFerkelGroesse() != null) {
                values.put("FERKELGROESSE", verlust.getFerkelGroesse());
            } else {
                values.putNull("FERKELGROESSE");
            }

            long pk = db.insert("verlust", null, values);
            verlust.setPk(pk);
        } finally {
            if (localUse) {
                closeDatabase(db);
            }
        }
        return verlust;
    }

    /**
     * Same ownership rule as insertVerlust: the database is closed only if this method opened it.
     * The pk becomes -1 when the insert fails.
     */
    public AnomalieDTO insertAnomalie(SQLiteDatabase db, AnomalieDTO anomalie) {
        boolean localUse = false;
        if (db == null || !db.isOpen()) {
            db = this.getWritableDatabase();
            localUse = true;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("STK", anomalie.getStk());

            if (anomalie.getKommentar() != null) {
                values.put("KOMMENTARID", anomalie.getKommentar().getId());
            }

            values.put("WURFID", anomalie.getWurfid());
            values.put("ID", anomalie.getId());

            values.put("PKWURF", anomalie.getPkwurf());

            long pk = db.insert("anomalie", null, values);
            anomalie.setPk(pk);

        } finally {
            if (localUse) {
                closeDatabase(db);
            }
        }

        return anomalie;
    }

    /**
     * Returns sows that are not nurse sows (AMME = 0), sorted by SAUNR. A null status returns
     * every status.
     */
    public List<SauDTO> getSauen(Integer status) {

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = null;
        if (status != null) {
            selectQuery = "SELECT * FROM sau WHERE " + "AMME = 0 " + " AND STATUS=" + status;
        } else {
            selectQuery = "SELECT * FROM sau WHERE " + "AMME = 0 ";
        }
        selectQuery += " ORDER BY SAUNR";

        List<SauDTO> entries = new ArrayList<>();
        Cursor c;
        c = db.rawQuery(selectQuery, null);

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    SauDTO entry = DTOHelper.getSauDTO(this, c);
                    entries.add(entry);
                } while (c.moveToNext());
            }
        }
        c.close();
        return entries;
    }

    /**
     * Returns nurse sows (AMME = 1), sorted by SAUNR. A null status returns every status.
     */
    public List<SauDTO> getAmmen(Integer status) {

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = null;
        if (status != null) {
            selectQuery = "SELECT * FROM sau WHERE " + "AMME = 1 " + " AND STATUS=" + status;
        } else {
            selectQuery = "SELECT * FROM sau WHERE " + "AMME = 1 ";
        }
        selectQuery += " ORDER BY SAUNR";

        List<SauDTO> entries = new ArrayList<>();

        Cursor c = null;
        c = db.rawQuery(selectQuery, null);

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    SauDTO entry = DTOHelper.getSauDTO(this, c);
                    entries.add(entry);
                } while (c.moveToNext());
            }
        }
        c.close();
        return entries;
    }

    /**
     * Returns nurse sows free on the given date: never weaned, or last weaned at or before that
     * instant, with the bound inclusive. A null date returns all nurse sows.
     */
    public List<SauDTO> getAmmen(Date datum) {

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = null;
        // The date is compared as epoch milliseconds, matching how dates are stored.
        if (datum != null) {
            selectQuery = "SELECT * FROM sau WHERE " + "AMME = 1 " + " AND (LETZTESABSETZDATUM IS NULL OR LETZTESABSETZDATUM <= " + datum.getTime() + ")";
        } else {
            selectQuery = "SELECT * FROM sau WHERE " + "AMME = 1 ";
        }
        selectQuery += " ORDER BY SAUNR";

        List<SauDTO> entries = new ArrayList<>();

        Cursor c = null;
        c = db.rawQuery(selectQuery, null);

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    SauDTO entry = DTOHelper.getSauDTO(this, c);
                    entries.add(entry);
                } while (c.moveToNext());
            }
        }
        c.close();
        return entries;
    }

    /**
     * Status, group and test result are optional filters applied in SQL. The day range and the
     * LEBENDEFERKEL ordering are applied in memory, per row.
     */
    public List<SauDTO> getSauen(Integer status, final Integer gruppe, String tkEgebnis, String orderby, int minTage, int maxTage, final boolean descending) {
        List<SauDTO> sauDTOs = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM sau";
        // With a test result given, the query joins belegung on SAUNR. A sow with several matching
        // belegung rows is returned once per row.
        if (tkEgebnis != null) {
            selectQuery += ",belegung WHERE sau.SAUNR=belegung.SAUNR ";
        } else {
            // The always-true condition lets every later filter be appended with " AND ..."
            // whether or not an earlier one applied.
            selectQuery += " WHERE 1=1";
        }

        if (status != null) {
            selectQuery += " AND STATUS=" + status;
        }
        if (tkEgebnis != null) {
            // This placeholder is filled by the argument array in the rawQuery call. The two must
            // stay in step, or the bind count will not match.
            selectQuery += " AND belegung.TKERGEBNIS=?";
        }
        if (gruppe != null) {
            selectQuery += " AND GRUPPE=" + gruppe;
        }
        // sorting by living piglets is done in memory below
        if (orderby != null && !orderby.equals("LEBENDEFERKEL")) {
            selectQuery += " ORDER BY " + orderby;
            // DESC is only added together with a SQL ORDER BY. Without orderby the row order is
            // left to SQLite.
            if (descending) {
                selectQuery += " DESC ";
            }
        }

        Cursor c = db.rawQuery(selectQuery, tkEgebnis != null ? new String[]{tkEgebnis} : null);

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    SauDTO sau = DTOHelper.getSauDTO(this, c);
                    // Only suckling sows get a computed piglet count. All others are set to 0, so
                    // they sort together at one end when ordering by LEBENDEFERKEL.
                    if (sau.getStatus().equals(Status.STATUS_SAEUGEND)) {
                        Integer lebendeFerkel = DataUtil.getLebendeFerkel(sau);
                        sau.setLebendeFerkel(lebendeFerkel);
                    } else {
                        sau.setLebendeFerkel(0);
                    }
                    // The status decides which date the day count runs from. Statuses not handled
                    // here keep 0, as do NEU sows without an entry date and LEER sows never
                    // weaned. This count is what the min/max filter below tests.
                    long tage = 0;
                    if (sau.getStatus().equals(Status.STATUS_NEU) && sau.getEinstellDatum() != null) {
                        tage = DateUtil.getDifferenceDays(new Date(), sau.getEinstellDatum());
                    } else if (sau.getStatus().equals(Status.STATUS_LEER)) {
                        if (sau.getLetztesAbsetzDatum() != null) {
                            tage = DateUtil.getDifferenceDays(new Date(), sau.getLetztesAbsetzDatum());
                        }
                    } else if (sau.getStatus().equals(Status.STATUS_BELEGT)) {
                        if (sau.getLetztesBelegungsDatum() == null) {
                            Log.d("Debug", sau.getSaunr());
                        }
                        tage = DateUtil.getDifferenceDays(new Date(), sau.getLetztesBelegungsDatum());
                    } else if (sau.getStatus().equals(Status.STATUS_SAEUGEND)) {
                        tage = DateUtil.getDifferenceDays(new Date(), sau.getLetztesAbferkelDatum());
                    }
                    sau.setTage(tage);
                    // -1 means no lower or upper bound on the days
                    if (!(minTage == -1 && maxTage == -1) && !(minTage > -1 && tage >= minTage && (maxTage == -1 || maxTage > -1 && tage <= maxTage))) {
                        if (!(minTage == -1 && tage <= maxTage)) {
                            continue;
                        }
                    }

                    sauDTOs.add(sau);
                } while (c.moveToNext());

                // This sorting runs after the day filter, so only the sows that were kept get
                // sorted. A null count compares as 0.
                if (orderby != null && "LEBENDEFERKEL".equals(orderby)) {
                    sauDTOs = sauDTOs.stream().sorted(new Comparator<SauDTO>() {
                        @Override
                        public int compare(SauDTO o1, SauDTO o2) {
                            int ret;
                            if (descending) {
                                ret = NumberUtil.convertNullToZero(o2.getLebendeFerkel()).compareTo(NumberUtil.convertNullToZero(o1.getLebendeFerkel()));
                            } else {
                                ret = NumberUtil.convertNullToZero(o1.getLebendeFerkel()).compareTo(NumberUtil.convertNullToZero(o2.getLebendeFerkel()));
                            }
                            if (ret == 0) {
                                // equal counts are ordered by sow number, always ascending
                                ret = o1.getSaunr().compareTo(o2.getSaunr());
                            }
                            return ret;
                        }
                    }).collect(Collectors.toList());
                }
            }
        }
        c.close();

        return sauDTOs;
    }

    /**
     * Only the first matching row is read. Returns null when no sow has this SAUNR.
     */
    public SauDTO getSau(String saunr) {

        SauDTO sauDTO = null;

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM sau WHERE " + "SAUNR=?";

        Cursor c = null;
        try {
            c = db.rawQuery(selectQuery, new String[]{String.valueOf(saunr)});
            if (c != null) {
                if (c.moveToFirst()) {
                    sauDTO = DTOHelper.getSauDTO(this, c);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return sauDTO;
    }

    /**
     * A null id returns null without querying.
     */
    public SauDTO getSauById(Long id) {

        if (id != null) {

            SauDTO sauDTO = null;

            SQLiteDatabase db = this.getReadableDatabase();

            String selectQuery = "SELECT * FROM sau WHERE " + "ID=" + id;

            Cursor c = null;
            try {
                c = db.rawQuery(selectQuery, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        sauDTO = DTOHelper.getSauDTO(this, c);
                    }
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            return sauDTO;
        }
        return null;
    }

    /**
     * A null pk returns null without querying.
     */
    public SauDTO getSauByPk(Long pk) {

        if (pk != null) {

            SauDTO sauDTO = null;

            SQLiteDatabase db = this.getReadableDatabase();

            String selectQuery = "SELECT * FROM sau WHERE " + "PK=" + pk;

            Cursor c = null;
            try {
                c = db.rawQuery(selectQuery, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        sauDTO = DTOHelper.getSauDTO(this, c);
                    }
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            return sauDTO;
        }
        return null;
    }

    /**
     * Loads every sau_to_om entry together with all ear tags linked by its PK. An entry with no
     * tags is still added, left empty. Unlike the other readers, this one closes the database when
     * done.
     */
    public OmListeDTO getOhrmarken() {
        OmListeDTO ohrmarkenListe = new OmListeDTO();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM sau_to_om";

        Cursor c = null;
        Cursor cOM = null;
        try {
            c = db.rawQuery(selectQuery, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        OmEntryDTO omEntry = DTOHelper.getOmEntryDTO(this, c);
                        String selectQueryOhrmarke = "SELECT * FROM ohrmarken"
                                + " WHERE SAU_TO_OM_PK = " + omEntry.getPk();
                        cOM = db.rawQuery(selectQueryOhrmarke, null);
                        if (cOM != null) {
                            if (cOM.moveToFirst()) {
                                do {
                                    omEntry.add(DTOHelper.getOmDTO(this, cOM));
                                } while (cOM.moveToNext());
                            }
                        }
                        ohrmarkenListe.add(omEntry);
                    } while (c.moveToNext());
                }
            }
        } finally {
            if (cOM != null) {
                cOM.close();
            }
            if (c != null) {
                c.close();
            }
            closeDatabase(db);
        }

        return ohrmarkenListe;
    }

    /**
     * Only the first sau_to_om row for the sow is used, with its tags attached. Returns null when
     * the sow has no entry. The database is left open.
     */
    public OmEntryDTO getOhrmarken(SauDTO sauToResolve) {
        OmEntryDTO omEntry = null;
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM sau_to_om"
                + " WHERE SAUID = " + sauToResolve.getId();

        Cursor c = null;
        Cursor cOM = null;
        try {
            c = db.rawQuery(selectQuery, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    omEntry = DTOHelper.getOmEntryDTO(this, c);
                    String selectQueryOhrmarke = "SELECT * FROM ohrmarken"
                            + " WHERE SAU_TO_OM_PK = " + omEntry.getPk();
                    cOM = db.rawQuery(selectQueryOhrmarke, null);
                    if (cOM != null) {
                        if (cOM.moveToFirst()) {
                            do {
                                omEntry.add(DTOHelper.getOmDTO(this, cOM));
                            } while (cOM.moveToNext());
                        }
                    }
                }
            }
        } finally {
            if (cOM != null) {
                cOM.close();
            }
            if (c != null) {
                c.close();
            }
        }
        return omEntry;
    }

    /**
     * A null projectID selects rows whose PROJEKTID IS NULL, not all rows. That needs its own
     * query because "PROJEKTID = null" in SQL matches nothing. Results are sorted by GEWICHTUNG,
     * then NUMMER. With no rows the list comes back empty, never null.
     */
    public KommentarListeDTO getKommentare(Long projectID) {
        KommentarListeDTO ret = new KommentarListeDTO();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            if(projectID != null) {
                cursor = database.rawQuery("SELECT * FROM kommentar WHERE PROJEKTID =" + projectID + " ORDER BY GEWICHTUNG, NUMMER ", null);
            } else {
                cursor = database.rawQuery("SELECT * FROM kommentar WHERE PROJEKTID IS NULL ORDER BY GEWICHTUNG, NUMMER ", null);
            }

            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    do {
                        KommentarDTO k = DTOHelper.getKommentarDTO(this, cursor);
                        ret.add(k);
                    } while(cursor.moveToNext());
                }
            }
        } finally {
            if(cursor != null) cursor.close();
            closeDatabase(database);
        }
        return ret;
    }

    /**
     * Returns the first matching row, or null. A null id is written into the SQL as "ID=null",
     * which matches no row, so the result is null.
     */
    public KommentarDTO getKommentar(Long id) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM kommentar WHERE ID="+id, null);
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    KommentarDTO k = DTOHelper.getKommentarDTO(this, cursor);
                    return k;
                }
            }
        } finally {
            if(cursor != null) cursor.close();
            closeDatabase(database);
        }
        return null;
    }

    public RassenListeDTO getRassen() {
        RassenListeDTO ret = new RassenListeDTO();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM rasse", null);
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    do {
                        RasseDTO r = DTOHelper.getRasseDTO(this, cursor);
                        ret.add(r);
                    } while(cursor.moveToNext());
                }
            }
        } finally {
            if(cursor != null) cursor.close();
            closeDatabase(database);
        }
        return ret;
    }

    public RasseDTO getRasse(Long id) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM rasse WHERE ID="+id, null);
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    RasseDTO r = DTOHelper.getRasseDTO(this, cursor);
                    return r;
                }
            }
        } finally {
            if(cursor != null) cursor.close();
            closeDatabase(database);
        }
        return null;
    }

    public SelektionListeDTO getSelektionen() {
        SelektionListeDTO ret = new SelektionListeDTO();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM selektion", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        SelektionDTO e = DTOHelper.getSelektionDTO(this, cursor);
                        ret.add(e);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) cursor.close();
            closeDatabase(database);
        }
        return ret;
    }

    public SelektionListeDTO getOfflineSelektionen() {
        SelektionListeDTO ret = new SelektionListeDTO();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM selektion WHERE DIRTY=1", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        SelektionDTO e = DTOHelper.getSelektionDTO(this, cursor);
                        ret.add(e);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) cursor.close();
            closeDatabase(database);
        }
        return ret;
    }

    /**
     * Builds the WHERE clause from whichever parts of om are set. OMLFDNR is always filtered,
     * OMLFBIS only when lfbis is non-null, and OMPREFIX only when prefix is non-null. For example,
     * lfbis 1234, omnummer 56 and prefix "AT" give "... OMLFBIS= 1234 AND  OMLFDNR=56 AND
     * OMPREFIX=?" with args {"AT"}. Only the first matching row is returned.
     */
    public SelektionDTO getSelektion(OmDTO om) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            String sql;
            if(om.getLfbis() != null) {
                // The trailing AND is completed by the OMLFDNR clause appended below, so that
                // append must stay unconditional.
                sql = "SELECT * FROM selektion WHERE  OMLFBIS= "+om.getLfbis()+" AND ";
            } else {
                sql = "SELECT * FROM selektion WHERE ";
            }
            sql += " OMLFDNR="+om.getOmnummer();
            // Stays null when there is no prefix, because the SQL then has no placeholder to bind.
            String[] args = null;
            if(om.getPrefix() != null) {
                sql += " AND OMPREFIX=?";
                args = new String[]{om.getPrefix()};
            }
            cursor = database.rawQuery(sql, args);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    SelektionDTO e = DTOHelper.getSelektionDTO(this, cursor);
                    return e;
                }
            }
        } finally {
            if (cursor != null) cursor.close();
            closeDatabase(database);
        }
        return null;
    }

    /**
     * Ignores LFBIS completely, so one number can return rows from several LFBIS values.
     */
    public SelektionListeDTO getSelektionOhneLFBIS(OmDTO om) {
        SQLiteDatabase database = getReadableDatabase();
        SelektionListeDTO ret = new SelektionListeDTO();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM selektion WHERE OMPREFIX=?"+" AND OMLFDNR="+om.getOmnummer();
            // The prefix is converted with String.valueOf, so a null prefix is bound as the text
            // "null" rather than as SQL NULL.
            cursor = database.rawQuery(sql, new String[]{String.valueOf(om.getPrefix())});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        SelektionDTO e = DTOHelper.getSelektionDTO(this, cursor);
                        ret.add(e);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) cursor.close();
            closeDatabase(database);
        }
        return ret;
    }

    /**
     * If database is null or closed, a readable handle is opened here and closed before returning.
     * A handle passed in open stays open and remains the caller's to close.
     */
    public SelektionDTO getSelektionById(SQLiteDatabase database, Long id) {
        boolean openedDB = false;
        if(database == null || !database.isOpen()) {
            database = getReadableDatabase();
            openedDB = true;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM selektion WHERE ID="+id, null);
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    SelektionDTO e = DTOHelper.getSelektionDTO(this, cursor);
                    return e;
                }
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
            if(openedDB) closeDatabase(database);
        }
        return null;
    }

    /**
     * Same handle ownership as getSelektionById, but looks the row up by PK instead of ID.
     */
    public SelektionDTO getSelektionByPk(SQLiteDatabase database, Long pk) {
        boolean openedDB = false;
        if (database == null || !database.isOpen()) {
            database = getReadableDatabase();
            openedDB = true;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM selektion WHERE PK=" + pk, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    SelektionDTO s = DTOHelper.getSelektionDTO(this, cursor);
                    return s;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (openedDB) closeDatabase(database);
        }
        return null;
    }

    public BelegungDTO getBelegung(String saunummer) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            // saunummer is a String, so String.valueOf turns null into the text "null", and that
            // text is what gets bound.
            cursor = database.rawQuery("SELECT * FROM belegung WHERE SAUNR=?", new String[]{String.valueOf(saunummer)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    BelegungDTO b = DTOHelper.getBelegungDTO(this, cursor);
                    return b;
                }
            }
        } finally {
            if (cursor != null) cursor.close();
            closeDatabase(database);
        }
        return null;
    }

    /**
     * "Offline" here means a row with no ID or with DIRTY=1. This matches the condition used in
     * checkOfflineBelegungen.
     */
    public BelegungListeDTO getOfflineBelegungen() {
        BelegungListeDTO ret = new BelegungListeDTO();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM belegung WHERE ID IS NULL OR DIRTY=1", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        BelegungDTO b = DTOHelper.getBelegungDTO(this, cursor);
                        ret.add(b);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) cursor.close();
            closeDatabase(database);
        }
        return ret;
    }

    public EberListeDTO getEber() {
        EberListeDTO ret = new EberListeDTO();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM eber", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        EberDTO e = DTOHelper.getEberDTO(this, cursor);
                        ret.add(e);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) cursor.close();
            closeDatabase(database);
        }
        return ret;
    }

    public EberDTO getEber(Long id) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM eber WHERE ID=" + id, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    EberDTO e = DTOHelper.getEberDTO(this, cursor);
                    return e;
                }
            }
        } finally {
            if (cursor != null) cursor.close();
            closeDatabase(database);
        }
        return null;
    }

    /**
     * Returns the first litter row for the sow, or null. The handle rules are the same as in
     * getSelektionById.
     */
    public WurfDTO getWurf(SQLiteDatabase database, String saunummer) {
        boolean openedDB = false;
        if (database == null || !database.isOpen()) {
            database = getReadableDatabase();
            openedDB = true;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM wurf WHERE SAUNR=?", new String[]{String.valueOf(saunummer)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    WurfDTO w = DTOHelper.getWurfDTO(this, cursor);
                    return w;
                }
            }
        } finally {
            if (cursor != null) cursor.close();
            if (openedDB) closeDatabase(database);
        }
        return null;
    }

    /**
     * Returns null both when the sow has no litter row and when that row's PK column is NULL.
     */
    public Long getWurfPK(SQLiteDatabase database, String saunummer) {
        boolean openedDB = false;
        if (database == null || !database.isOpen()) {
            database = getReadableDatabase();
            openedDB = true;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT PK FROM wurf WHERE SAUNR=?", new String[]{String.valueOf(saunummer)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    if(!cursor.isNull(cursor.getColumnIndex("PK"))) {
                        // The PK is read with getInt and then widened to long.
                        long ret = cursor.getInt(cursor.getColumnIndex("PK"));
                        return ret;
                    }
                }
            }
        } finally {
            if (cursor != null) cursor.close();
            if (openedDB) closeDatabase(database);
        }
        return null;
    }

    /**
     * wurf must be non-null. If its PK is null, the SQL becomes "PKWURF=null", which matches
     * nothing, so the list is empty.
     */
    public VerlustListeDTO getVerluste(WurfDTO wurf) {
        SQLiteDatabase database = getReadableDatabase();
        VerlustListeDTO list = new VerlustListeDTO();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM verlust WHERE PKWURF=" + wurf.getPk(), null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        list.add(DTOHelper.getVerlustDTO(this, cursor));
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) cursor.close();
            closeDatabase(database);
        }
        return list;
    }

    /**
     * Returns the litter's own animals and leaves out any row with PKAMMENWURF set. Those rows are
     * returned by getEinzeltiereForAmme for the foster litter instead.
     */
    public SelektionListeDTO getEinzeltiere(WurfDTO wurf) {
        SQLiteDatabase database = getReadableDatabase();
        SelektionListeDTO list = new SelektionListeDTO();
        Cursor cursor = null;
        try {
            // The sort string from MobileController is inserted verbatim after ORDER BY, so it
            // must be a valid ORDER BY expression for the selektion columns.
            cursor = database.rawQuery("SELECT * FROM selektion WHERE PKWURF=" + wurf.getPk() + " AND PKAMMENWURF IS NULL ORDER BY " + MobileController.getInstance().getEinzeltierSortierung(), null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        SelektionDTO s = DTOHelper.getSelektionDTO(this, cursor);
                        list.add(s);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) cursor.close();
            closeDatabase(database);
        }
        return list;
    }

    public SelektionListeDTO getEinzeltiereForAmme(WurfDTO wurf) {
        SQLiteDatabase database = getReadableDatabase();
        SelektionListeDTO list = new SelektionListeDTO();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM selektion WHERE PKAMMENWURF=" + wurf.getPk() + " ORDER BY " + MobileController.getInstance().getEinzeltierSortierung(), null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        SelektionDTO s = DTOHelper.getSelektionDTO(this, cursor);
                        list.add(s);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) cursor.close();
            closeDatabase(database);
        }
        return list;
    }

    public AnomalieListeDTO getAnomalien(WurfDTO wurf) {
        SQLiteDatabase database = getReadableDatabase();
        AnomalieListeDTO list = new AnomalieListeDTO();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM anomalie WHERE PKWURF=" + wurf.getPk(), null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        list.add(DTOHelper.getAnomalieDTO(this, cursor));
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) cursor.close();
            closeDatabase(database);
        }
        return list;
    }

    /**
     * count(*) always yields exactly one row, so moveToFirst and getInt(0) need no checks. An
     * empty table gives 0, which returns false.
     */
    public boolean checkOfflineOmData() {
        SQLiteDatabase database = getReadableDatabase();
        try {
            Cursor cursor = database.rawQuery("select count(*) from sau_to_om", null);
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return count > 0;
        } finally {
            closeDatabase(database);
        }
    }

    /**
     * Counts only DIRTY=1. Rows with a null ID are not counted, unlike checkOfflineBelegungen and
     * checkOfflineWuerfe.
     */
    public boolean checkOfflineSelektionen() {
        SQLiteDatabase database = getReadableDatabase();
        try {
            Cursor cursor = database.rawQuery("select count(*) from selektion WHERE DIRTY=1", null);
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return (count > 0);
        } finally {
            closeDatabase(database);
        }
    }

    /**
     * Uses the same DIRTY=1 condition as getOfflineStammdaten, so the check and the list agree.
     */
    public boolean checkOfflineStammdaten() {
        SQLiteDatabase database = getReadableDatabase();
        try {
            Cursor cursor = database.rawQuery("select count(*) from sau WHERE DIRTY=1", null);
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return (count > 0);
        } finally {
            closeDatabase(database);
        }
    }

    public boolean checkOfflineBelegungen() {
        SQLiteDatabase database = getReadableDatabase();
        try {
            Cursor cursor = database.rawQuery("select count(*) from belegung WHERE ID IS NULL OR DIRTY=1", null);
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return (count > 0);
        } finally {
            closeDatabase(database);
        }
    }

    public List<SauDTO> getOfflineStammdaten() {
        List<SauDTO> ret = new ArrayList<SauDTO>();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM sau WHERE DIRTY=1", null);
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    do {
                        SauDTO s = DTOHelper.getSauDTO(this, cursor);
                        ret.add(s);
                    } while(cursor.moveToNext());
                }
            }
        } finally {
            if(cursor != null) cursor.close();
            closeDatabase(database);
        }
        return ret;
    }

    /**
     * Uses the same condition as getOfflineWuerfe, so a true result means that list is non-empty.
     */
    public boolean checkOfflineWuerfe() {
        SQLiteDatabase database = getReadableDatabase();
        try {
            Cursor cursor = database.rawQuery("select count(*) from wurf WHERE ID IS NULL OR DIRTY=1", null);
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return (count > 0);
        } finally {
            closeDatabase(database);
        }
    }

    public boolean checkOfflineVetProbennahmen() {
        SQLiteDatabase database = getReadableDatabase();
        try {
            Cursor cursor = database.rawQuery("select count(*) from vetprobennahme WHERE ID IS NULL OR DIRTY=1", null);
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return (count > 0);
        } finally {
            closeDatabase(database);
        }
    }

    /**
     * The rows come sorted by SAUNR in descending order.
     */
    public WurfListeDTO getOfflineWuerfe() {
        WurfListeDTO ret = new WurfListeDTO();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM wurf WHERE ID IS NULL OR DIRTY=1 ORDER BY SAUNR DESC", null);
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    do {
                        WurfDTO w = DTOHelper.getWurfDTO(this, cursor);
                        ret.add(w);
                    } while(cursor.moveToNext());
                }
            }
        } finally {
            if(cursor != null) cursor.close();
            closeDatabase(database);
        }
        return ret;
    }

    public void deleteSau(SauDTO sau) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            database.execSQL("DELETE FROM sau WHERE PK=" + sau.getPk());
        } finally {
            closeDatabase(database);
        }
    }

    /**
     * All deletes run on this one writable handle, and the helpers are given that handle, so it is
     * closed only once at the end. Each statement is applied on its own. If one throws, the
     * deletes before it stay applied and the rest are skipped.
     */
    public void deleteWurf(WurfDTO wurf) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            database.execSQL("DELETE FROM WURF WHERE PK=" + wurf.getPk());
            // Only animals with AMME IS NULL are removed. Rows with AMME set survive the deletion
            // of their litter.
            database.execSQL("DELETE FROM selektion WHERE PKWURF=" + wurf.getPk() + " AND AMME IS NULL");
            deleteVerlusteForWurf(database, wurf);
            deleteAnomalienForWurf(database, wurf);
            deleteAbsetzGruppenForWurf(database, wurf.getPk());
            deleteAmmenWurfDetailsForWurf(database, wurf.getPk());
            deleteGeburtsGewichtForWurf(database, wurf.getPk());
            deleteKriteriumDetailZuordungenForWurf(database, wurf.getPk());
            deleteKriteriumZuordungenForWurf(database, wurf.getPk());
            deleteTotGeburtForWurf(database, wurf.getPk());
        } finally {
            closeDatabase(database);
        }
    }

    public void deleteBelegung(BelegungDTO belegung) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            database.execSQL("DELETE FROM BELEGUNG WHERE PK=" + belegung.getPk());
        } finally {
            closeDatabase(database);
        }
    }

    public void deleteSelektion(SelektionDTO sel) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            database.execSQL("DELETE FROM selektion WHERE PK="+sel.getPk());
        } finally {
            closeDatabase(database);
        }
    }

    public void deleteSelektionById(Long selId) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            database.execSQL("DELETE FROM selektion WHERE ID="+selId);
        } finally {
            closeDatabase(database);
        }
    }

    /**
     * Works on the caller's handle and does not close it.
     */
    public void deleteVerlusteForWurf(SQLiteDatabase db, WurfDTO wurf) {
        deleteVerlusteForWurf(db, wurf.getPk());
    }

    public void deleteVerlusteForWurf(SQLiteDatabase database, Long pkWurf)
    {
        // Borrowed-connection rule: a caller's open database is used and left open for the caller
        // to close. A null or closed one is replaced by a writable connection that is closed again
        // before returning. The same rule applies in the delete and mark methods below.
        boolean closeDB = false;
        if(database == null || !database.isOpen())
        {
            closeDB = true;
            database = this.getWritableDatabase();
        }
        try
        {
            // pkWurf is concatenated, not bound; a null key gives "PKWURF=null", which matches no
            // row.
            database.execSQL("DELETE FROM verlust WHERE PKWURF=" + pkWurf);
        }
        finally
        {
            if(closeDB == true)
                closeDatabase(database);
        }
    }


    public void deleteEinzeltiereForWurf(SQLiteDatabase database, WurfDTO dto)
    {
        // dto must not be null; only its pk is used.
        deleteEinzeltiereForWurf(database, dto.getPk());
    }


    public void deleteEinzeltiereForWurf(SQLiteDatabase database, Long pkWurf)
    {
        boolean closeDB = false;
        if(database == null || !database.isOpen())
        {
            closeDB = true;
            database = this.getWritableDatabase();
        }
        try
        {
            database.execSQL("DELETE FROM selektion WHERE PKWURF=" + pkWurf);
        }
        finally
        {
            if(closeDB == true)
                closeDatabase(database);
        }
    }


    /**
     * First half of a mark-and-sweep: every selection row of the litter is flagged DIRTY=2. Rows
     * whose flag is changed afterwards survive deleteMarkedEinzeltiereForWurf.
     */
    public void markEinzeltiereForWurf(SQLiteDatabase database, Long pkWurf)
    {
        boolean closeDB = false;
        if(database == null || !database.isOpen())
        {
            closeDB = true;
            database = this.getWritableDatabase();
        }
        try
        {
            database.execSQL("UPDATE selektion SET DIRTY=2 WHERE PKWURF=" + pkWurf);
        }
        finally
        {
            if(closeDB == true)
                closeDatabase(database);
        }
    }



    public void deleteMarkedEinzeltiereForWurf(SQLiteDatabase database, Long pkWurf)
    {
        boolean closeDB = false;
        if(database == null || !database.isOpen())
        {
            closeDB = true;
            database = this.getWritableDatabase();
        }
        try
        {
            // Removes only rows still flagged 2, so it must run after markEinzeltiereForWurf and
            // after the surviving rows have been rewritten.
            database.execSQL("DELETE FROM selektion WHERE DIRTY=2 AND PKWURF=" + pkWurf);
        }
        finally
        {
            if(closeDB == true)
                closeDatabase(database);
        }
    }


    public void deleteAnomalienForWurf(SQLiteDatabase database, WurfDTO dto)
    {
        deleteAnomalienForWurf(database, dto.getPk());
    }


    public void deleteAnomalienForWurf(SQLiteDatabase database, Long pkWurf)
    {
        boolean closeDB = false;
        if(database == null || !database.isOpen())
        {
            closeDB = true;
            database = this.getWritableDatabase();
        }
        try
        {
            database.execSQL("DELETE FROM anomalie WHERE PKWURF=" + pkWurf);
        }
        finally
        {
            if(closeDB == true)
                closeDatabase(database);
        }
    }


    public void deleteOhrmarken(SQLiteDatabase database, Long pkSau)
    {
        boolean closeDB = false;
        if(database == null || !database.isOpen())
        {
            closeDB = true;
            database = this.getWritableDatabase();
        }
        try
        {
            database.execSQL("DELETE FROM ohrmarken WHERE SAU_TO_OM_PK=" + pkSau);
        }
        finally
        {
            if(closeDB == true)
                closeDatabase(database);
        }
    }


    /**
     * Looks up a sow by ear-tag data. lfdNr and prefix are optional filters, and lfdNrOm is always
     * applied. Only the first matching row is returned; null means no match.
     */
    public SauDTO getSauByOM(Long lfdNr, String prefix, Long lfdNrOm)
    {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = null;
        String where = "";
        String[] args = null;
        try
        {
            if(lfdNr != null)
                where = " OMLFBIS = " + lfdNr;
            if(prefix != null)
            {
                if(!"".equals(where))
                    where += " AND ";
                where += " OMPREFIX = ?";
                // Only the prefix is bound as a parameter. The numbers are concatenated, so a null
                // lfdNrOm yields "OMLFDNR = null" and no match.
                args = new String[] { prefix };
            }
            if(!"".equals(where))
                where += " AND ";
            where += " OMLFDNR = " + lfdNrOm;
            cursor = database.rawQuery("SELECT * FROM sau WHERE " + where, args);
            if(cursor != null && cursor.moveToFirst())
            {
                SauDTO dto = DTOHelper.getSauDTO(this, cursor);
                return dto;
            }
            return null;
        }
        finally
        {
            if(cursor != null)
                cursor.close();
            closeDatabase(database);
        }
   }


    /**
     * No existence check is made here; whether a second row with the same KEY is accepted depends
     * on the table definition.
     */
    public void insertConfiguration(String key, String value)
    {
        ContentValues values = new ContentValues();
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            values.put("KEY", key);
            values.put("VALUE", value);
            database.insert("configuration", null, values);
        }
        finally
        {
            closeDatabase(database);
        }
    }


    /**
     * Returns 0 when the key does not exist yet, which lets callers fall back to
     * insertConfiguration.
     */
    public int updateConfiguration(String key, String value)
    {
        ContentValues values = new ContentValues();
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            values.put("VALUE", value);
            int rowsAffected = database.update("configuration", values, "KEY=?", new String[] { String.valueOf(key) });
            return rowsAffected;
        }
        finally
        {
            closeDatabase(database);
        }
    }


    public String getConfiguration(String key)
    {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = null;
        try
        {
            // String.valueOf turns a null key into the text "null" rather than an SQL NULL.
            cursor = database.rawQuery("SELECT * FROM configuration WHERE KEY=?", new String[] { String.valueOf(key) });
            if(cursor != null && cursor.moveToFirst())
                return cursor.getString(cursor.getColumnIndex("VALUE"));
            else
                return null;
        }
        finally
        {
            if(cursor != null)
                cursor.close();
            closeDatabase(database);
        }
    }


    public void deleteConfiguration(String key)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            database.execSQL("DELETE FROM configuration WHERE KEY=?", new Object[] { String.valueOf(key) });
        }
        finally
        {
            closeDatabase(database);
        }
    }


    /**
     * Returns an empty map when the table is empty. If KEY values repeat, the row read last wins.
     */
    public Map<String, String> loadConfiguration()
    {
        Map<String, String> settings = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = null;
        try
        {
            cursor = database.rawQuery("SELECT * FROM configuration", null);
            if(cursor != null && cursor.moveToFirst())
            {
                do
                {
                    String key = cursor.getString(cursor.getColumnIndex("KEY"));
                    String value = cursor.getString(cursor.getColumnIndex("VALUE"));
                    settings.put(key, value);
                }
                while(cursor.moveToNext());

            }
        }
        finally
        {
            if(cursor != null)
                cursor.close();
            closeDatabase(database);
        }
        return settings;
    }


    public SelektionListeDTO getETForStallnummer(String stallnummer)
    {
        SQLiteDatabase database = this.getReadableDatabase();
        SelektionListeDTO result = new SelektionListeDTO();
        Cursor cursor = null;
        try
        {
            // A null stallnummer is searched as the literal text "null".
            cursor = database.rawQuery("SELECT * FROM selektion WHERE STALLNUMMER=?", new String[] { String.valueOf(stallnummer) });
            if(cursor != null && cursor.moveToFirst())
            {
                do
                {
                    result.add(DTOHelper.getSelektionDTO(this, cursor));
                }
                while(cursor.moveToNext());
            }
            return result;
        }
        finally
        {
            if(cursor != null)
                cursor.close();
            closeDatabase(database);
        }
    }



    public void insertKlasse(SelektionKlasseDTO dto)
    {
        ContentValues values = new ContentValues();
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            values.put("WERT", dto.getWert());
            values.put("BEZEICHNUNG", dto.getBezeichnung());
            values.put("SORTIERUNG", dto.getSortierung());
            database.insert("klasse", null, values);
        }
        finally
        {
            closeDatabase(database);
        }
    }


    /**
     * Rows are matched by WERT, so WERT itself is never changed here. Returns 0 if no class has
     * that WERT.
     */
    public int updateKlasse(SelektionKlasseDTO dto)
    {
        ContentValues values = new ContentValues();
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            values.put("BEZEICHNUNG", dto.getBezeichnung());
            values.put("SORTIERUNG", dto.getSortierung());
            int rowsAffected = database.update("klasse", values, "WERT=?", new String[] { String.valueOf(dto.getWert()) });
            return rowsAffected;
        }
        finally
        {
            closeDatabase(database);
        }
    }



    public SelektionKlassenListeDTO getKlassen()
    {
        SelektionKlassenListeDTO result = new SelektionKlassenListeDTO();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = null;
        try
        {
            // Callers receive the classes already ordered by SORTIERUNG.
            cursor = database.rawQuery("SELECT * FROM klasse ORDER BY SORTIERUNG ASC ", null);
            if(cursor != null && cursor.moveToFirst())
            {
                do
                {
                    result.add(DTOHelper.getKlasseDTO(this, cursor));
                }
                while(cursor.moveToNext());
            }
            return result;
        }
        finally
        {
            if(cursor != null)
                cursor.close();
            closeDatabase(database);
        }
    }


    public KundeDTO insertKunde(KundeDTO dto)
    {
        ContentValues values = prepareKundeValues(dto);
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            // SQLiteDatabase.insert returns -1 on failure instead of throwing, so a failed insert
            // leaves pk as -1.
            dto.setPk(database.insert("kunde", null, values));
            return dto;
        }
        finally
        {
            closeDatabase(database);
        }
    }


    public int updateKunde(KundeDTO dto)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            ContentValues values = prepareKundeValues(dto);
            // Matched by the customer ID column, not by the local pk set in insertKunde.
            int rowsAffected = database.update("kunde", values, "ID=?", new String[] { String.valueOf(dto.getId()) });
            return rowsAffected;
        }
        finally
        {
            closeDatabase(database);
        }
    }


    private ContentValues prepareKundeValues(KundeDTO dto)
    {
        ContentValues values = new ContentValues();
        values.put("ID", dto.getId());
        values.put("NUMMER", dto.getNummer());
        values.put("NAME", dto.getName());
        values.put("ADRESSE", dto.getAdresse());
        values.put("PLZ", dto.getPlz());
        values.put("ORT", dto.getOrt());
        if(dto.getKfzKennzeichen() != null)
            values.put("KFZKENNZEICHEN", dto.getKfzKennzeichen());
        else
            values.putNull("KFZKENNZEICHEN");
        if(dto.getBetriebsKunde())
            values.put("BETRIEBSKUNDE", 1);
        else
            values.put("BETRIEBSKUNDE", 0);
        return values;
    }


    public KundenListeDTO getKunden()
    {
        KundenListeDTO result = new KundenListeDTO();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = null;
        try
        {
            cursor = database.rawQuery("SELECT * FROM kunde ORDER BY NAME ASC ", null);
            if(cursor != null && cursor.moveToFirst())
            {
                do
                {
                    result.add(DTOHelper.getKundeDTO(this, cursor));
                }
                while(cursor.moveToNext());
            }
            return result;
        }
        finally
        {
            if(cursor != null)
                cursor.close();
            closeDatabase(database);
        }
    }


    public KundeDTO getKunde(Long id)
    {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = null;
        try
        {
            // id is concatenated; a null id matches nothing and yields null.
            cursor = database.rawQuery("SELECT * FROM kunde WHERE ID = " + id, null);
            if(cursor != null && cursor.moveToFirst())
            {
                KundeDTO dto = DTOHelper.getKundeDTO(this, cursor);
                return dto;
            }
            return null;
        }
        finally
        {
            if(cursor != null)
                cursor.close();
            closeDatabase(database);
        }
    }

    /**
     * Insert the VerkaufDTO in the DB including all of its list elements
     * Throws BusinessException in case of DB Error
     *
     * @param dto The DTO which should be inserted
     * @return  The inserted VerkaufDTO with its pk
     * @throws BusinessException
     */
    public VerkaufDTO insertVerkauf(VerkaufDTO dto) throws BusinessException
    {
        ContentValues values = prepareVerkaufValues(dto);
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            // insertOrThrow makes a failed header insert reach the catch below. The new pk is
            // stored on the dto before the child loops so every child row can reference it.
            dto.setPk(database.insertOrThrow("verkauf", null, values));
            if(dto.getSonstiges() != null)
            {
                for(VerkaufSonstigesDTO sDto : dto.getSonstiges())
                {
                    sDto.setPkVerkauf(dto.getPk());
                    // Child rows are inserted after the header row already exists. A failure
                    // part-way leaves the header and the earlier children in the table.
                    insertVerkaufSonstiges(sDto);
                }
            }
            if(dto.getEinzeltiere() != null)
            {
                for(VerkaufEinzeltierDTO sDto : dto.getEinzeltiere())
                {
                    sDto.setPkVerkauf(dto.getPk());
                    insertVerkaufEinzeltier(sDto);
                }
            }
            if(dto.getImpfungen() != null)
            {
                for(VerkaufImpfungDTO sDto : dto.getImpfungen())
                {
                    sDto.setPkVerkauf(dto.getPk());
                    insertVerkaufImpfung(sDto);
                }
            }
        }
        catch(Exception e)
        {
            // Only the message is kept; the original exception type and stack are not passed on.
            throw new BusinessException(e.getMessage());
        }
        finally
        {
            closeDatabase(database);
        }
        return dto;
    }


    public VerkaufDTO updateVerkauf(VerkaufDTO dto) throws BusinessException
    {
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            ContentValues values = prepareVerkaufValues(dto);
            // The row is matched by local PK. With no matching row nothing else is touched and the
            // dto is returned as is. Exceptions are not wrapped here, unlike in insertVerkauf.
            int rowsAffected = database.update("verkauf", values, "PK=" + dto.getPk(), null);
            if(rowsAffected > 0)
            {
                // Each child list is replaced as a whole: old rows for this sale are deleted, then
                // the dto's list is inserted. A null list therefore leaves the sale with no rows
                // of that kind.
                deleteVerkaufSonstigesForVerkauf(database, dto);
                if(dto.getSonstiges() != null)
                {
                    for(VerkaufSonstigesDTO sDto : dto.getSonstiges())
                    {
                        sDto.setPkVerkauf(dto.getPk());
                        insertVerkaufSonstiges(sDto);
                    }
                }
                deleteVerkaufEinzeltiereForVerkauf(database, dto);
                if(dto.getEinzeltiere() != null)
                {
                    for(VerkaufEinzeltierDTO sDto : dto.getEinzeltiere())
                    {
                        sDto.setPkVerkauf(dto.getPk());
                        insertVerkaufEinzeltier(sDto);
                    }
                }
                deleteVerkaufImpfungForVerkauf(database, dto);
                if(dto.getImpfungen() != null)
                {
                    for(VerkaufImpfungDTO sDto : dto.getImpfungen())
                    {
                        sDto.setPkVerkauf(dto.getPk());
                        insertVerkaufImpfung(sDto);
                    }
                }
            }
        }
        finally
        {
            closeDatabase(database);
        }
        return dto;
    }


    private ContentValues prepareVerkaufValues(VerkaufDTO dto)
    {
        ContentValues values = new ContentValues();
        values.put("ID", dto.getId());
        // Datum is required; a null date throws here. Dates and times are stored as epoch
        // milliseconds.
        values.put("DATUM", dto.getDatum().getTime());
        values.put("KUNDEID", dto.getKundeId());
        values.put("NETTOPREIS", dto.getNettopreis());
        values.put("ZAHLUNGSART", dto.getZahlungsart());
        if(dto.getFahrtdauer() != null)
            values.put("FAHRTDAUER", dto.getFahrtdauer().getTime());
        else
            values.putNull("FAHRTDAUER");
        if(dto.getLetzteTraenke() != null)
            values.put("LETZTE_TRAENKE", dto.getLetzteTraenke().getTime());
        else
            values.putNull("LETZTE_TRAENKE");
        if(dto.getLetzteFuetterung() != null)
            values.put("LETZTE_FUETTERUNG", dto.getLetzteFuetterung().getTime());
        else
            values.putNull("LETZTE_FUETTERUNG");
        if(dto.getUst() != null)
            values.put("UST", dto.getUst().toPlainString());
        else
            values.putNull("UST");
        if(dto.getAbfahrtszeit() != null)
            values.put("ABFAHRTSZEIT", dto.getAbfahrtszeit().getTime());
        else
            values.putNull("ABFAHRTSZEIT");
        if(dto.getVerkaufsText() != null)
            values.put("VERKAUFSTEXT", dto.getVerkaufsText());
        else
            values.putNull("VERKAUFSTEXT");
        if(dto.getKennzeichenKfz() != null)
            values.put("KENNZEICHEN_KFZ", dto.getKennzeichenKfz());
        else
            values.putNull("KENNZEICHEN_KFZ");
        if(dto.getKennzeichenAnhaenger() != null)
            values.put("KENNZEICHEN_ANHAENGER", dto.getKennzeichenAnhaenger());
        else
            values.putNull("KENNZEICHEN_ANHAENGER");
        if(dto.getSelbstabholung() != null)
            values.put("SELBSTABHOLUNG", dto.getSelbstabholung());
        else
            values.put("SELBSTABHOLUNG", 0);
        if(dto.getFormularId() != null)
            values.put("FORMULARID", dto.getFormularId());
        else
            values.putNull("FORMULARID");
        // Flags are stored as 1/0, and null counts as false.
        if(dto.getGruppenErfassung() != null && dto.getGruppenErfassung())
            values.put("GRUPPENERFASSUNG", 1);
        else
            values.put("GRUPPENERFASSUNG", 0);
        if(dto.getTransport() != null)
            values.put("TRANSPORT", dto.getTransport());
        else
            values.putNull("TRANSPORT");
        if(dto.getRabattAnzahl() != null)
            values.put("RABATT_ANZAHL", dto.getRabattAnzahl());
        else
            values.putNull("RABATT_ANZAHL");
        if(dto.getRabattHoehe() != null)
            values.put("RABATT_HOEHE", Float.valueOf(dto.getRabattHoehe().floatValue()));
        else
            values.putNull("RABATT_HOEHE");
        if(dto.getKilometer() != null)
            values.put("KILOMETER", dto.getKilometer());
        else
            values.putNull("KILOMETER");
        if(dto.getVkType() != null)
            values.put("VKTYPE", dto.getVkType());
        else
            values.putNull("VKTYPE");
        if(dto.getTransfer() != null && dto.getTransfer())
            values.put("TRANSFER", 1);
        else
            values.put("TRANSFER", 0);
        if(dto.getTransportFirma() != null)
            values.put("TRANSPORT_FIRMA", dto.getTransportFirma());
        else
            values.putNull("TRANSPORT_FIRMA");
        if(dto.getNachricht() != null)
            values.put("NACHRICHT", dto.getNachricht());
        else
            values.putNull("NACHRICHT");
        if(dto.getAnzahlLangschwanz() != null)
            values.put("ANZ_LANGSCHWANZ", dto.getAnzahlLangschwanz());
        else
            values.putNull("ANZ_LANGSCHWANZ");
        // DIRTY is copied unchanged from the dto; getOfflineVerkaeufe only picks up rows where it
        // is 1.
        values.put("DIRTY", dto.getDirty());
        return values;
    }



    public VerkaufListeDTO getOfflineVerkaeufe()
    {
        VerkaufListeDTO result = new VerkaufListeDTO();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = null;
        try
        {
            // Only DIRTY=1 rows are returned. Rows with 0 or with any other flag such as 2 are
            // left out.
            cursor = database.rawQuery("SELECT * FROM verkauf WHERE DIRTY=1 ", null);
            if(cursor != null && cursor.moveToFirst())
            {
                do
                {
                    result.add(DTOHelper.getVerkaufDTO(this, cursor));
                }
                while(cursor.moveToNext());
            }
            return result;
        }
        finally
        {
            if(cursor != null)
                cursor.close();
            closeDatabase(database);
        }
    }

    /**
     * Returns an empty list when the table is empty. The cursor is closed before the database in
     * every path.
     */
    public VerkaufListeDTO getVerkaeufe() {
        VerkaufListeDTO result = new VerkaufListeDTO();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM verkauf", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    VerkaufDTO dto = DTOHelper.getVerkaufDTO(this, cursor);
                    result.add(dto);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return result;
    }

    public VerkaufSonstigesDTO insertVerkaufSonstiges(VerkaufSonstigesDTO dto) throws BusinessException {
        ContentValues values = prepareVerkaufSonstigesValues(dto);
        SQLiteDatabase database = getWritableDatabase();
        try {
            // insertOrThrow makes constraint failures reach the catch. The DTO's PK is set only on
            // success.
            long pk = database.insertOrThrow("verkauf_sonstiges", null, values);
            dto.setPk(pk);
        } catch (Exception e) {
            Log.e("DatabaseHelper", e.getMessage());
            throw new BusinessException(e.getMessage());
        } finally {
            closeDatabase(database);
        }
        return dto;
    }

    public void deleteVerkaufSonstigesForVerkauf(SQLiteDatabase database, VerkaufDTO verkauf) {
        // A null or closed handle means this method owns the connection and must close it. An open
        // handle belongs to the caller, so it is left open for the caller's further statements.
        boolean databaseWasClosed = database == null || !database.isOpen();
        if (databaseWasClosed) {
            database = getWritableDatabase();
        }
        try {
            database.execSQL("DELETE FROM verkauf_sonstiges WHERE PKVERKAUF=" + verkauf.getPk());
        } finally {
            if (databaseWasClosed) {
                closeDatabase(database);
            }
        }
    }

    private ContentValues prepareVerkaufSonstigesValues(VerkaufSonstigesDTO dto) {
        ContentValues values = new ContentValues();
        values.put("BEZEICHNUNG", dto.getBezeichnung());
        if (dto.getPreis() != null) {
            values.put("PREIS", Float.valueOf(dto.getPreis().floatValue()));
        } else {
            values.putNull("PREIS");
        }
        if (dto.getUst() != null) {
            // Stored as text, keeping the exact decimal digits without exponent notation. For
            // example, 2E+1 is stored as "20".
            values.put("UST", dto.getUst().toPlainString());
        } else {
            values.putNull("UST");
        }
        if (dto.getId() != null) {
            values.put("ID", dto.getId());
        } else {
            values.putNull("ID");
        }
        if (dto.getKzDeleted() != null) {
            if (dto.getKzDeleted()) {
                values.put("KZDELETED", 1);
            } else {
                values.put("KZDELETED", 0);
            }
        } else {
            values.put("KZDELETED", 0);
        }
        values.put("PKVERKAUF", dto.getPkVerkauf());
        return values;
    }

    public List<VerkaufSonstigesDTO> getVerkaufSonstiges(VerkaufDTO verkauf) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        List<VerkaufSonstigesDTO> result = new ArrayList<VerkaufSonstigesDTO>();
        try {
            cursor = database.rawQuery("SELECT * FROM verkauf_sonstiges WHERE PKVERKAUF=" + verkauf.getPk(), null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    VerkaufSonstigesDTO dto = DTOHelper.getVerkaufSonstigesDTO(this, cursor);
                    result.add(dto);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return result;
    }

    /**
     * The line item is stored first so it has a PK. The animal it names is then linked to the sale
     * through pkVerkauf. Any failure, including the download, surfaces as a BusinessException
     * carrying only the message.
     */
    public VerkaufEinzeltierDTO insertVerkaufEinzeltier(VerkaufEinzeltierDTO dto) throws BusinessException {
        ContentValues values = prepareVerkaufEinzeltierValues(dto);
        SQLiteDatabase database = getWritableDatabase();
        try {
            long pk = database.insertOrThrow("verkauf_einzeltier", null, values);
            dto.setPk(pk);
            if (dto.getEinzeltierid() != null) {
                SelektionDTO einzeltier = getSelektionById(database, dto.getEinzeltierid());
                // Not yet present locally: it is fetched through DataUtil, stored, and then linked
                // like a local one.
                if (einzeltier == null) {
                    // neuer Verkauf -> sau nachtraeglich downloaden
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    einzeltier = DataUtil.getEinzeltierById(context, connectivityManager, dto.getEinzeltierid());
                    einzeltier = insertSelektion(einzeltier);
                }
                einzeltier.setPkVerkauf(dto.getPkVerkauf());
                updateSelektion(einzeltier);
            }
        } catch (Exception e) {
            throw new BusinessException(e.getMessage());
        } finally {
            closeDatabase(database);
        }
        return dto;
    }

    public void deleteVerkaufEinzeltiereForVerkauf(SQLiteDatabase database, VerkaufDTO verkauf) {
        boolean databaseWasClosed = database == null || !database.isOpen();
        if (databaseWasClosed) {
            database = getWritableDatabase();
        }
        try {
            database.execSQL("DELETE FROM verkauf_einzeltier WHERE PKVERKAUF=" + verkauf.getPk());
        } finally {
            if (databaseWasClosed) {
                closeDatabase(database);
            }
        }
    }

    /**
     * Removes the line item and clears the animal's pkVerkauf, so the animal no longer counts as
     * sold under this sale.
     */
    public void deleteVerkaufEinzeltier(SQLiteDatabase database, VerkaufEinzeltierDTO dto) throws BusinessException {
        boolean databaseWasClosed = database == null || !database.isOpen();
        if (databaseWasClosed) {
            database = getWritableDatabase();
        }
        try {
            database.execSQL("DELETE FROM verkauf_einzeltier WHERE PK=" + dto.getPk());
            SelektionDTO einzeltier = getSelektionById(database, dto.getEinzeltierid());
            einzeltier.setPkVerkauf(null);
            updateSelektion(einzeltier);
        } finally {
            if (databaseWasClosed) {
                closeDatabase(database);
            }
        }
    }

    /**
     * Null flags become 0, and null numbers become SQL NULL. PREIS, GEWICHT and IMPFKOSTEN are
     * narrowed to float, which keeps about seven significant digits. PREIS_BRUTTO and PREIS2 keep
     * double precision.
     */
    private ContentValues prepareVerkaufEinzeltierValues(VerkaufEinzeltierDTO dto) {
        ContentValues values = new ContentValues();
        values.put("EINZELTIERID", dto.getEinzeltierid());
        if (dto.getPreis() != null) {
            values.put("PREIS", Float.valueOf(dto.getPreis().floatValue()));
        } else {
            values.putNull("PREIS");
        }
        values.put("SAUNR", dto.getSauNr());
        if (dto.getGewicht() != null) {
            values.put("GEWICHT", Float.valueOf(dto.getGewicht().floatValue()));
        } else {
            values.putNull("GEWICHT");
        }
        values.put("PKVERKAUF", dto.getPkVerkauf());

        // Without an ear tag, the OM columns are not put at all, so an insert falls back to the
        // column defaults.
        if (dto.getOhrmarke() != null) {
            // Wenn das Prefix der Ohrmarke null ist dann auf Default "00" setzen
            if (dto.getOhrmarke().getPrefix() == null) {
                // This also changes the caller's DTO, so the prefix stays "00" after the call.
                dto.getOhrmarke().setPrefix("00");
            }
            values.put("OMPREFIX", dto.getOhrmarke().getPrefix());
            values.put("OMLFDNR", dto.getOhrmarke().getOmnummer());
            values.put("OMLFBIS", dto.getOhrmarke().getLfbis());
        }
        if (dto.getGruppe() != null) {
            values.put("GRUPPE", dto.getGruppe());
        } else {
            values.putNull("GRUPPE");
        }
        if (dto.getGruppenWiegung() != null) {
            if (dto.getGruppenWiegung()) {
                values.put("GRUPPEN_WIEGUNG", 1);
            } else {
                values.put("GRUPPEN_WIEGUNG", 0);
            }
        } else {
            values.put("GRUPPEN_WIEGUNG", 0);
        }
        if (dto.getError() != null) {
            values.put("ERROR", dto.getError());
        } else {
            values.putNull("ERROR");
        }
        if (dto.getId() != null) {
            values.put("ID", dto.getId());
        } else {
            values.putNull("ID");
        }
        if (dto.getKzDeleted() != null) {
            if (dto.getKzDeleted()) {
                values.put("KZDELETED", 1);
            } else {
                values.put("KZDELETED", 0);
            }
        } else {
            values.put("KZDELETED", 0);
        }
        if (dto.getImpfkosten() != null) {
            values.put("IMPFKOSTEN", Float.valueOf(dto.getImpfkosten().floatValue()));
        } else {
            values.putNull("IMPFKOSTEN");
        }
        // Only written when set; otherwise the column keeps its default.
        if (dto.getOhneBerechnung() != null) {
            values.put("OHNE_BERECHNUNG", dto.getOhneBerechnung());
        }
        if (dto.getPreisBrutto() != null) {
            values.put("PREIS_BRUTTO", Double.valueOf(dto.getPreisBrutto().doubleValue()));
        } else {
            values.putNull("PREIS_BRUTTO");
        }
        if (dto.getPreis2() != null) {
            values.put("PREIS2", Double.valueOf(dto.getPreis2().doubleValue()));
        } else {
            values.putNull("PREIS2");
        }

        return values;
    }

    public List<VerkaufEinzeltierDTO> getVerkaufEinzeltiere(VerkaufDTO verkauf) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        List<VerkaufEinzeltierDTO> result = new ArrayList<VerkaufEinzeltierDTO>();
        try {
            cursor = database.rawQuery("SELECT * FROM verkauf_einzeltier WHERE PKVERKAUF=" + verkauf.getPk(), null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    VerkaufEinzeltierDTO dto = DTOHelper.getVerkaufEinzeltierDTO(this, cursor);
                    result.add(dto);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return result;
    }

    /**
     * Returns null when no row has this PK.
     */
    public VerkaufDTO getVerkauf(Long pk) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM verkauf WHERE PK = " + pk, null);
            if (cursor != null && cursor.moveToFirst()) {
                VerkaufDTO verkauf = DTOHelper.getVerkaufDTO(this, cursor);
                return verkauf;
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
    }

    /**
     * Finds the sale whose line item refers to the Selektion with this ear tag. Only the first
     * matching sale is returned, or null if there is none.
     */
    public VerkaufDTO getVerkaufByOm(OmDTO omDto) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT V.* FROM verkauf AS V"
                    + " JOIN verkauf_einzeltier AS VE ON V.PK = VE.PKVERKAUF"
                    + " JOIN selektion AS E ON VE.EINZELTIERID = E.ID"
                    + " AND E.OMLFBIS=" + omDto.getLfbis() + " AND E.OMPREFIX=? AND E.OMLFDNR=" + omDto.getOmnummer()
                    , new String[]{String.valueOf(omDto.getPrefix())});
            if (cursor != null && cursor.moveToFirst()) {
                VerkaufDTO verkauf = DTOHelper.getVerkaufDTO(this, cursor);
                return verkauf;
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
    }

    /**
     * Child rows are removed before the parent row, on the same handle, so no line item is left
     * pointing at a deleted PK.
     */
    public void deleteVerkauf(VerkaufDTO verkauf) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            // The open handle is passed down so the helpers see it as open and leave closing to
            // this method's finally block.
            deleteVerkaufEinzeltiereForVerkauf(database, verkauf);
            deleteVerkaufSonstigesForVerkauf(database, verkauf);
            database.execSQL("DELETE FROM VERKAUF WHERE PK=" + verkauf.getPk());
        } finally {
            closeDatabase(database);
        }
    }

    public boolean checkOfflineVerkaeufe() {
        SQLiteDatabase database = getReadableDatabase();
        try {
            // count(*) always yields exactly one row, so moveToFirst needs no check here.
            Cursor c = database.rawQuery("select count(*) from verkauf WHERE DIRTY=1", null);
            c.moveToFirst();
            int count = c.getInt(0);
            c.close();
            return count > 0;
        } finally {
            closeDatabase(database);
        }
    }

    /**
     * True when any sale exists, regardless of its DIRTY flag.
     */
    public boolean checkVerkaeufe() {
        SQLiteDatabase database = getReadableDatabase();
        try {
            Cursor c = database.rawQuery("select count(*) from verkauf", null);
            c.moveToFirst();
            int count = c.getInt(0);
            c.close();
            return count > 0;
        } finally {
            closeDatabase(database);
        }
    }

    /**
     * Returns all rates sharing the latest GUELTIGAB not after the given day, compared as epoch
     * milliseconds. The standard rate comes first. For example, with rows at 1000 and 2000 and a
     * stichtag of 1500, only the 1000 rows come back. If no row qualifies, MAX yields NULL and the
     * list is empty. Errors are logged and also give an empty or partial list.
     */
    public SteuersatzListeDTO getSteuersaetze(Date stichtag) {
        SteuersatzListeDTO result = new SteuersatzListeDTO();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM steuersatz WHERE GUELTIGAB = (SELECT MAX(GUELTIGAB) FROM steuersatz WHERE GUELTIGAB <= " + stichtag.getTime() + ") ORDER BY STANDARD DESC", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    SteuersatzDTO dto = DTOHelper.getSteuersatzDTO(this, cursor);
                    result.add(dto);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("DatabaseHelper", "error loading steuers\u00e4tze", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return result;
    }

    public SteuersatzDTO insertSteuersatz(SteuersatzDTO dto) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("GUELTIGAB", Long.valueOf(dto.getGueltigAb().getTime()));
            values.put("PROZENT", dto.getProzent().toPlainString());
            values.put("STANDARD", dto.getStandard());
            // insert returns -1 on failure, and that value then ends up as the DTO's PK.
            long pk = database.insert("steuersatz", null, values);
            dto.setPk(pk);
        } finally {
            closeDatabase(database);
        }
        return dto;
    }

    /**
     * Animals with an EBERID, ordered by ear tag number.
     */
    public SelektionListeDTO getBelegteVkSauen() {
        SelektionListeDTO result = new SelektionListeDTO();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM selektion WHERE EBERID IS NOT NULL ORDER BY OMLFDNR", null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                SelektionDTO dto = DTOHelper.getSelektionDTO(this, cursor);
                result.add(dto);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    /**
     * Only an animal with a BELEGDATUM matches. The first match is returned, or null.
     */
    public SelektionDTO getBelegteVkSau(OmDTO om) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM selektion WHERE OMLFBIS=" + om.getLfbis() + " AND OMPREFIX=?"
                            + " AND OMLFDNR=" + om.getOmnummer() + " AND BELEGDATUM IS NOT NULL",
                    new String[]{String.valueOf(om.getPrefix())});
            if (cursor != null && cursor.moveToFirst()) {
                SelektionDTO dto = DTOHelper.getSelektionDTO(this, cursor);
                return dto;
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
    }

    /**
     * The list always starts with "ALLE". Group 0 is shown as "ALLE", and "ALLE" is only prepended
     * when it is not already first.
     */
    public List<String> getGruppenAsString() {
        SQLiteDatabase database = getReadableDatabase();
        List<String> result = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = database
                    .rawQuery("SELECT gruppe FROM sau GROUP BY GRUPPE ORDER BY GRUPPE ", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int columnIndex = cursor.getColumnIndex("GRUPPE");
                    int gruppe = cursor.getInt(columnIndex);
                    if (gruppe == 0) {
                        result.add("ALLE");
                    } else {
                        result.add(String.valueOf(gruppe));
                    }
                } while (cursor.moveToNext());
            }
            if (result.isEmpty() || !result.get(0).equals("ALLE")) {
                result.add(0, "ALLE");
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return result;
    }

    /**
     * Only the first note row is used. When none exists, an empty NotizDTO is returned instead of
     * null.
     */
    public NotizDTO getNotiz() {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        NotizDTO result = new NotizDTO();
        try {
            cursor = database.rawQuery("SELECT * FROM notiz", null);
            if (cursor != null && cursor.moveToFirst()) {
                result = DTOHelper.getNotizDTO(this, cursor);
            }
        } catch (Exception e) {
            Log.e("DatabaseHelper", "error loading steuers\ufffdtze", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return result;
    }

    public NotizDTO insertNotiz(NotizDTO dto) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("NOTIZ", dto.getNotiz());
            long pk = database.insert("notiz", null, values);
            dto.setPk(pk);
        } finally {
            closeDatabase(database);
        }
        return dto;
    }

    /**
     * Returns the number of rows changed, which is 0 when the PK is unknown. A null dirty flag is
     * stored as NULL, which the DIRTY=1 checks do not match.
     */
    public int updateNotiz(NotizDTO dto) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("NOTIZ", dto.getNotiz());
            if (dto.getDirty() != null) {
                values.put("DIRTY", dto.getDirty());
            } else {
                values.putNull("DIRTY");
            }
            return database.update("notiz", values, "PK=" + dto.getPk(), null);
        } finally {
            closeDatabase(database);
        }
    }

    public boolean checkOfflineNotiz() {
        SQLiteDatabase database = getReadableDatabase();
        try {
            Cursor c = database.rawQuery("select count(*) from notiz"
                    + " WHERE DIRTY=1", null);
            c.moveToFirst();
            int count = c.getInt(0);
            c.close();
            return count > 0;
        } finally {
            closeDatabase(database);
        }
    }

    /**
     * Unlike getNotiz, this returns null when no row has DIRTY=1.
     */
    public NotizDTO getOfflineNotiz() {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM notiz WHERE DIRTY=1 ", null);
            if (cursor != null && cursor.moveToFirst()) {
                NotizDTO dto = DTOHelper.getNotizDTO(this, cursor);
                return dto;
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
    }

    /**
     * Uses insert rather than insertOrThrow, so a failed insert sets the PK to -1 instead of
     * throwing.
     */
    public AmmenWurfDetailDTO insertAmmenWurfDetail(AmmenWurfDetailDTO dto) throws BusinessException {
        SQLiteDatabase database = getWritableDatabase();
        try {
            ContentValues values = prepareAmmenWurfDetailValues(dto);
            long pk = database.insert("ammenwurfdetail", null, values);
            dto.setPk(pk);
        } finally {
            closeDatabase(database);
        }
        return dto;
    }

    public int updateAmmenWurfDetail(AmmenWurfDetailDTO dto) throws BusinessException {
        SQLiteDatabase database = getWritableDatabase();
        try {
            ContentValues values = prepareAmmenWurfDetailValues(dto);
            return database.update("ammenwurfdetail", values, "PK=" + dto.getPk(), null);
        } finally {
            closeDatabase(database);
        }
    }

    /**
     * Removes all foster litter details of one litter, using the same handle ownership rule as the
     * other delete helpers.
     */
    public void deleteAmmenWurfDetailsForWurf(SQLiteDatabase database, Long pkWurf) {
        boolean databaseWasClosed = database == null || !database.isOpen();
        if (databaseWasClosed) {
            database = getWritableDatabase();
        }
        try {
            database.execSQL("DELETE FROM ammenwurfdetail WHERE PKWURF=" + pkWurf);
        } finally {
            if (databaseWasClosed) {
                closeDatabase(database);
            }
        }
    }

    public AmmenWurfDetailListeDTO getZurAmmeversetzt(WurfDTO wurf) {
        SQLiteDatabase myDataBase = getReadableDatabase();
        AmmenWurfDetailListeDTO liste = new AmmenWurfDetailListeDTO();
        Cursor cursor = null;
        try {
            // Collects rows whose PKWURF equals this litter's pk. getAmmenWurfDetails(WurfDTO)
            // filters on PKAMMENWURF instead.
            cursor = myDataBase.rawQuery("SELECT * FROM ammenwurfdetail WHERE PKWURF=" + wurf.getPk(), null);

            if (cursor != null) {
                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                        AmmenWurfDetailDTO a = DTOHelper.getAmmenWurfDetailDTO(this, cursor);
                        liste.add(a);
                    } while (cursor.moveToNext());
                }
            }

        }
        finally {
            if(cursor != null){
                cursor.close();
            }
            closeDatabase(myDataBase);
        }
        return liste;
    }
    public AmmenWurfDetailListeDTO getAmmenWurfDetails(WurfDTO wurf) {
        SQLiteDatabase myDataBase = getReadableDatabase();
        AmmenWurfDetailListeDTO liste = new AmmenWurfDetailListeDTO();
        Cursor cursor = null;
        try {
            // Collects rows whose PKAMMENWURF equals this litter's pk.
            cursor = myDataBase.rawQuery("SELECT * FROM ammenwurfdetail WHERE PKAMMENWURF = " + wurf.getPk(), null);

            if (cursor != null) {
                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                         AmmenWurfDetailDTO a = DTOHelper.getAmmenWurfDetailDTO(this, cursor);
                         liste.add(a);
                    } while (cursor.moveToNext());
                }
            }

        }
        finally {
            if(cursor != null){
                cursor.close();
            }
            closeDatabase(myDataBase);
        }
        return liste;
    }

    public AmmenWurfDetailListeDTO getAmmenWurfDetails() {
        SQLiteDatabase myDataBase = getReadableDatabase();
        AmmenWurfDetailListeDTO liste = new AmmenWurfDetailListeDTO();
        Cursor cursor = null;
        try {
            // Reads the whole table with no filter and no order. The result is an empty list when
            // the table is empty.
            cursor = myDataBase.rawQuery("SELECT * FROM ammenwurfdetail", null);

            if (cursor != null) {
                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                        AmmenWurfDetailDTO a = DTOHelper.getAmmenWurfDetailDTO(this, cursor);
                        liste.add(a);


                    } while (cursor.moveToNext());
                }
            }

        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(myDataBase);
        }
        return liste;
    }

    public WurfDTO getWurfByPk(Long pk) {
        SQLiteDatabase myDataBase = getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = myDataBase.rawQuery("SELECT * FROM wurf WHERE PK = " + pk, null);
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    // The return sits inside try, so finally still closes the cursor and
                    // connection before the caller receives the DTO. The DTO must therefore be
                    // fully read from the cursor here.
                    return DTOHelper.getWurfDTO(this, cursor);
                }
                return null;
            }
        }
        finally {
            if(cursor != null) {
                cursor.close();
            }
            closeDatabase(myDataBase);
        }
        // This line is reached only when rawQuery yields no cursor. A cursor with no rows already
        // returns null above.
        return null;
    }

    public WurfDTO getWurfById(Long id) {
        SQLiteDatabase myDataBase = getReadableDatabase();
        Cursor cursor = null;

        try {
            // Looks up by ID rather than PK. Only the first match is returned.
            cursor = myDataBase.rawQuery("SELECT * FROM wurf WHERE ID = " + id, null);
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    return DTOHelper.getWurfDTO(this, cursor);
                }
                return null;
            }
        }
        finally {
            if(cursor != null) {
                cursor.close();
            }
            closeDatabase(myDataBase);
        }
        return null;
    }

    public AmmenWurfDetailDTO getAmmenWurfDetailById(Long id) {
        SQLiteDatabase myDataBase = getReadableDatabase();
        Cursor cursor = null;

        try {
            // Looks up by ID, not PK. Returns null when no row matches.
            cursor = myDataBase.rawQuery("SELECT * FROM ammenwurfdetail WHERE ID = " + id, null);
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    return DTOHelper.getAmmenWurfDetailDTO(this, cursor);
                }
                return null;
            }
        }
        finally {
            if(cursor != null) {
                cursor.close();
            }
            closeDatabase(myDataBase);
        }
        return null;
    }


    private ContentValues prepareAmmenWurfDetailValues(AmmenWurfDetailDTO ammenWurfDetail) {
        ContentValues values = new ContentValues();
        // ID is written together with both the ID-based and the PK-based litter references.
        values.put("ID",ammenWurfDetail.getId());
        values.put("AMMENWURFID",ammenWurfDetail.getAmmenWurfId());
        values.put("ANZAHL",ammenWurfDetail.getAnzahl());
        // getDatum must not be null. The date is stored as epoch milliseconds.
        values.put("DATUM",ammenWurfDetail.getDatum().getTime());
        values.put("WURFID",ammenWurfDetail.getWurfId());
        values.put("PKWURF",ammenWurfDetail.getPkWurf());
        values.put("PKAMMENWURF",ammenWurfDetail.getPkAmmenWurf());
        values.put("AMMEID",ammenWurfDetail.getAmmeId());

        return values;
    }

	//////////////////// History /////////////////////

    public HistoryDTO insertHistory(HistoryDTO history ) {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values = prepareHistoryValues(history);
            // insert returns -1 when the row cannot be written, and that value then becomes the
            // pk.
            long id = myDataBase.insert("history",null,values);
            history.setPk(id);
        }
        finally {
            closeDatabase(myDataBase);
        }
        return history;
    }

    public int updateHistory(HistoryDTO history) {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values = prepareHistoryValues(history);
            // Returns the number of rows changed, 0 when no row has this PK.
            int ret = myDataBase.update("history",values,"PK="+history.getPk(),null);
            return ret;
        }
        finally {
            closeDatabase(myDataBase);
        }
    }

    public void deleteHistory(HistoryDTO history) {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            // With a null pk the statement matches no row and nothing is deleted.
            String sql = "DELETE FROM history WHERE PK=" + history.getPk();
            myDataBase.execSQL(sql);
        }
        finally {
            closeDatabase(myDataBase);
        }
    }

    public void deleteHistory(Date beforeThan) {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            // DATUM holds epoch milliseconds, as written by prepareHistoryValues. The <= also
            // removes entries stamped exactly at the cutoff.
            String sql = "DELETE FROM history WHERE DATUM <=" + beforeThan.getTime();
            myDataBase.execSQL(sql);
        }
        finally {
            closeDatabase(myDataBase);
        }
    }

    public HistoryDTO getHistoryByPk(Integer pkHistory) {
        SQLiteDatabase myDataBase = getReadableDatabase();
        Cursor cursor = null;
        try {
            // The pk is an Integer here, while other history lookups take Long keys.
            cursor = myDataBase.rawQuery("SELECT * FROM history WHERE PK = " + pkHistory,null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return DTOHelper.getHistoryDTO(this, cursor);
                }
                return null;
            }
        }
        finally {
            if(cursor != null) {
                cursor.close();
            }
            closeDatabase(myDataBase);
        }
        return null;
    }

    public  List<HistoryDTO> getHistory(Integer aktion) {
        List<HistoryDTO> historyList = new ArrayList<HistoryDTO>();
        SQLiteDatabase myDataBase = getReadableDatabase();
        Cursor cursor = null;
        try {
            // Newest entries come first. A null aktion matches no row, even though
            // prepareHistoryValues can store rows whose AKTION is NULL.
            cursor = myDataBase.rawQuery("SELECT * FROM history WHERE AKTION=" + aktion + " ORDER BY DATUM DESC ",null);
            if (cursor != null) {
                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                        HistoryDTO history = DTOHelper.getHistoryDTO(this,cursor);
                        historyList.add(history);
                    } while (cursor.moveToNext());
                }
            }
        }
        finally {
            if(cursor != null) {
                cursor.close();
            }
            closeDatabase(myDataBase);
        }
        return historyList;
    }

    public HistoryDTO getHistorySau(Long pk, Integer aktion) {
        SQLiteDatabase myDataBase = getReadableDatabase();
        Cursor cursor = null;
        try {
            // Only the first matching row is returned. With no ORDER BY, which row that is is not
            // fixed when several share the same PKSAU and AKTION.
            cursor = myDataBase.rawQuery("SELECT * FROM history WHERE " +
                    "PKSAU = "+pk +
                    " AND AKTION = " + aktion,null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return DTOHelper.getHistoryDTO(this, cursor);
                }
                return null;
            }
        }
        finally {
            if(cursor != null) {
                cursor.close();
            }
            closeDatabase(myDataBase);
        }
        return null;
    }

    public HistoryDTO getHistorySelektion(Long pk, Integer aktion) {
        SQLiteDatabase myDataBase = getReadableDatabase();
        Cursor cursor = null;
        try {
            // Same first-row-only rule as getHistorySau, keyed on PKSELEKTION.
            cursor = myDataBase.rawQuery("SELECT * FROM history WHERE " +
                    "PKSELEKTION = " + pk +
                    " AND AKTION = "+ aktion,null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return DTOHelper.getHistoryDTO(this, cursor);
                }
                return null;
            }
        }
        finally {
            if(cursor != null) {
                cursor.close();
            }
            closeDatabase(myDataBase);
        }
        return null;
    }

    public HistoryDTO getHistoryProbennahme(Long pk, Integer aktion) {
        SQLiteDatabase myDataBase = getReadableDatabase();
        Cursor cursor = null;
        try {
            // Same first-row-only rule, keyed on PKPROBENNAHME.
            cursor = myDataBase.rawQuery("SELECT * FROM history WHERE " +
                    "PKPROBENNAHME = "+  pk+
                    " AND AKTION = " + aktion,null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return DTOHelper.getHistoryDTO(this, cursor);
                }
                return null;
            }
        }
        finally {
            if(cursor != null) {
                cursor.close();
            }
            closeDatabase(myDataBase);
        }
        return null;
    }


    private ContentValues prepareHistoryValues(HistoryDTO history) {
        ContentValues values = new ContentValues();

        // getDatum must not be null. It is stored as epoch milliseconds, which is what the DATUM
        // comparison in deleteHistory(Date) and the ordering in getHistory work on.
        values.put("DATUM",history.getDatum().getTime());

        if (history.getPkSau() != null) {
            values.put("PKSAU",history.getPkSau());
        }
        else {
            // The NULL is written on purpose instead of leaving the key out. An update then clears
            // a column the DTO no longer holds; a missing key would keep the old value.
            values.putNull("PKSAU");
        }

        if (history.getPkSelektion() != null) {
            values.put("PKSELEKTION",history.getPkSelektion());
        }
        else {
            values.putNull("PKSELEKTION");
        }

        if (history.getPkProbennahme() != null) {
            values.put("PKPROBENNAHME",history.getPkProbennahme());
        }
        else {
            values.putNull("PKPROBENNAHME");
        }

        if (history.getAktion() != null) {
            values.put("AKTION",history.getAktion());
        }
        else {
            values.putNull("AKTION");
        }

        // Nächste Lfd Nr.
        if (history.getLdfNr() == null) {
            // The running number is drawn per AKTION. It is the value from getMaxHistoryLfdNr plus
            // one, or 1 when that returns null. Example: a stored maximum of 7 gives LFDNR 8. This
            // also runs on update when the DTO holds no number, so an updated row can receive a
            // fresh number.
            Integer lfdNr = getMaxHistoryLfdNr(history.getAktion());
            if (lfdNr == null) {
                lfdNr = 1;
            }
            else {
                lfdNr = lfdNr + 1;
            }
            values.put("LFDNR",lfdNr);
        }
        else {
        values.put("LFDNR",history.getLdfNr());
        }

        return values;
    }
    ////////////// Project /////////////////

    public ProjektDTO insertProjekt(ProjektDTO projekte) throws BusinessException {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values = prepareProjektValues(projekte);
            // The row id returned by insert is not stored on the DTO here, so projekte keeps
            // whatever pk it already had.
            myDataBase.insert("projekt", null, values);

            // Kriterien speichern
            if (projekte.getKriterien() != null) {
                for (ProjektKriteriumDTO projektKriterium : projekte.getKriterien()) {
                    // The caller's open connection is handed on, so each child insert reuses it
                    // and does not close it. It is closed once, in the finally below.
                    insertProjektKriterium(myDataBase, projekte, projektKriterium);
                }
            }

            // Apps speichern
            if (projekte.getApps() != null) {
                for (ProjektToAppDTO app : projekte.getApps()) {
                    insertProjektToApp(myDataBase, projekte, app);
                }
            }

            // Kommentare speichern
            if (projekte.getKommentare() != null) {
                for (KommentarDTO kommentar : projekte.getKommentare()) {
                    insertKommentar(myDataBase,kommentar,projekte);
                }
            }

        }
        finally {
            closeDatabase(myDataBase);
        }
        return projekte;
    }

    /**
     * Ownership rule: pass an open connection and this method uses it and leaves it open for the
     * caller to close. Pass null or a closed one and it opens its own and releases it in finally.
     */
    public ProjektKriteriumDTO insertProjektKriterium(SQLiteDatabase myDataBase, ProjektDTO projekt, ProjektKriteriumDTO kriterium) {
        boolean isNewProjektDatabase = false;
        // The flag marks a connection opened here. Only such a connection is closed here, so a
        // caller looping over children keeps its connection after the first child.
        if (myDataBase == null || myDataBase.isOpen() == false) {
            myDataBase = getWritableDatabase();
            isNewProjektDatabase = true;
        }
        try {
            ContentValues values = new ContentValues();
            values = prepareProjektKriteriumValues(projekt, kriterium);

            // The criterion row is written before its details and pages, which are inserted on the
            // same connection.
            myDataBase.insert("projektkriterium", null, values);

            // Details
            if(kriterium.getDetails() != null) {
                for (ProjektKriteriumDetailDTO detail : kriterium.getDetails()) {
                    insertProjektKriteriumDetail(myDataBase, kriterium, detail);
                }
            }

            //Seiten
            if(kriterium.getSeiten() != null) {
                for (ProjektKriteriumToSeiteDTO detail : kriterium.getSeiten()) {
                    insertProjektKriteriumToSeite(myDataBase, kriterium, detail);
                }
            }
        }
        finally {
            // Eigene Datenbankverbindung wieder schließen
            if (isNewProjektDatabase) {
                closeDatabase(myDataBase);
            }
        }
        return kriterium;
    }

    public ProjektKriteriumDetailDTO insertProjektKriteriumDetail(SQLiteDatabase myDataBase, ProjektKriteriumDTO kriterium, ProjektKriteriumDetailDTO detail) {
        boolean isNewProjektDatabase = false;
        if (myDataBase == null || myDataBase.isOpen() == false) {
            myDataBase = getWritableDatabase();
            isNewProjektDatabase = true;
        }
        try {
            ContentValues values = new ContentValues();
            values = prepareProjektKriteriumDetailValues(kriterium, detail);

            myDataBase.insert("projektkriterium_detail", null, values);
        }
        finally {
            // Eigene Datenbankverbindung wieder schließen
            if (isNewProjektDatabase) {
                closeDatabase(myDataBase);
            }
        }
        return detail;
    }

    public ProjektKriteriumToSeiteDTO insertProjektKriteriumToSeite(SQLiteDatabase myDataBase, ProjektKriteriumDTO kriterium, ProjektKriteriumToSeiteDTO seite) {
        boolean isNewProjektDatabase = false;
        if (myDataBase == null || myDataBase.isOpen() == false) {
            myDataBase = getWritableDatabase();
            isNewProjektDatabase = true;
        }
        try {
            ContentValues values = new ContentValues();
            values = prepareProjektKriteriumToSeiteValues(kriterium, seite);

            myDataBase.insert("projektkriterium_to_seite", null, values);
        }
        finally {
            // Eigene Datenbankverbindung wieder schließen
            if (isNewProjektDatabase) {
                closeDatabase(myDataBase);
            }
        }
        return seite;
    }

    public ProjektKriteriumAssignDTO insertProjektKriteriumAssign(ProjektKriteriumAssignDTO assign) throws BusinessException {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values = prepareProjektKriteriumAssignValues(assign);
            // A failed insert yields -1 as the pk.
            long id = myDataBase.insert("projektkriterium_assign", null, values);
            assign.setPk(id);
        }
        finally {
            closeDatabase(myDataBase);
        }
        return assign;
    }


    public ProjektToAppDTO insertProjektToApp(SQLiteDatabase myDataBase, ProjektDTO projekt,  ProjektToAppDTO app) {
        boolean isNewProjektDatabase = false;
        if (myDataBase == null || myDataBase.isOpen() == false) {
            myDataBase = getWritableDatabase();
            isNewProjektDatabase = true;
        }
        try {
            ContentValues values = new ContentValues();
            values = prepareProjektToAppValues(projekt, app);
            // Unlike the other child inserts, this one stores the new row id on the DTO.
            long id = myDataBase.insert("projekt_to_app", null, values);
            app.setPk(id);
        }
        finally {
            // Eigene Datenbankverbindung wieder schließen
            if (isNewProjektDatabase) {
                closeDatabase(myDataBase);
            }
        }
        return app;
    }

    public int updateProjektKriteriumAssign(ProjektKriteriumAssignDTO assign) throws BusinessException {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values = prepareProjektKriteriumAssignValues(assign);
            // Returns 0 when no row has this PK.
            int ret = myDataBase.update("projektkriterium_assign",values,"PK="+assign.getPk(),null);
            return ret;
        }
        finally {
            closeDatabase(myDataBase);
        }
    }

    public ProjektKriteriumDetailAssignDTO insertProjektKriteriumDetailAssign(ProjektKriteriumDetailAssignDTO assignDetail) throws BusinessException {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values = prepareProjektKriteriumDetailAssignValues(assignDetail);
            // The table name is spelled with a double underscore.
            // updateProjektKriteriumDetailAssign uses the same spelling, and both must match the
            // schema.
            long id = myDataBase.insert("projektkriterium__detail_assign", null, values);
            assignDetail.setPk(id);
        }
        finally {
            closeDatabase(myDataBase);
        }
        return assignDetail;
    }

    /////////////////////// Tierarzt ///////////////////////////

    public TierarztDTO insertTierarzt(TierarztDTO tierarzt) {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values = prepareTierarztValues(tierarzt);
            // A failed insert yields -1 as the pk.
            long id = myDataBase.insert("tierarzt", null, values);
            tierarzt.setPk(id);
        }
        finally {
            closeDatabase(myDataBase);
        }
        return tierarzt;
    }

    public VetProgrammartDTO insertVetProgrammart(VetProgrammartDTO programmart) {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values = prepareVetProgrammartValues(programmart);
            long id = myDataBase.insert("vetprogrammart", null, values);
            // The pk is set before the loop, so programmart already carries it when passed to each
            // reason insert.
            programmart.setPk(id);

            if (programmart.getEinsendegruende() != null) {
                for(VetEinsendegrundDTO einsendungsgrund : programmart.getEinsendegruende()) {
                    // The open connection is shared, so the reasons do not close it. It is closed
                    // once, in the finally below.
                    insertVetEinsendegrund(myDataBase, programmart, einsendungsgrund);
                }

            }

        }
        finally {
            closeDatabase(myDataBase);
        }
        return programmart;
    }

    /**
     * Same ownership rule as insertProjektKriterium: a passed open connection stays open, and one
     * opened here is closed here.
     */
    public VetEinsendegrundDTO insertVetEinsendegrund(SQLiteDatabase myDataBase,VetProgrammartDTO programmart,  VetEinsendegrundDTO einsendungsgrund) {
        boolean isNewProjektDatabase = false;
        if (myDataBase == null || myDataBase.isOpen() == false) {
            myDataBase = getWritableDatabase();
            isNewProjektDatabase = true;
        }
        try {
            ContentValues values = new ContentValues();
            values = prepareVetEinsendungsgrundValues(programmart, einsendungsgrund);
            myDataBase.insert("veteinsendegrund", null, values);
        }
        finally {
            // Eigene Datenbankverbindung wieder schließen
            if (isNewProjektDatabase) {
                closeDatabase(myDataBase);
            }
        }
        return einsendungsgrund;
    }


    public VetProbennahmeDTO insertVetProbennahme(VetProbennahmeDTO probennahme) {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values = prepareVetProbennahmeValues(probennahme);
            long id = myDataBase.insert("vetprobennahme", null, values);
            probennahme.setPk(id);

        }
        finally {
            closeDatabase(myDataBase);
        }
        return probennahme;
    }


    public int updateVetProbennahme(VetProbennahmeDTO probennahme) {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values = prepareVetProbennahmeValues(probennahme);
            // Returns 0 when no row has this PK.
            int ret = myDataBase.update("vetprobennahme",values,"PK="+probennahme.getPk(),null);
            return ret;
        }
        finally {
            closeDatabase(myDataBase);
        }
    }


    public int updateProjektKriteriumDetailAssign(ProjektKriteriumDetailAssignDTO assignDetail) throws BusinessException {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values = prepareProjektKriteriumDetailAssignValues(assignDetail);
            int ret = myDataBase.update("projektkriterium__detail_assign",values,"PK="+assignDetail.getPk(),null);
            return ret;
        }
        finally {
            closeDatabase(myDataBase);
        }
    }

	/**
	 * Same ownership rule as insertProjektKriterium. The new row id is written straight onto the
	 * DTO, and is -1 if the insert fails.
	 */
	public GeburtsGewichtDTO insertGeburtsGewicht(SQLiteDatabase myDataBase, WurfDTO wurf, GeburtsGewichtDTO geburtsGewicht) {
		boolean isNewProjektDatabase = false;
		if (myDataBase == null || myDataBase.isOpen() == false) {
            myDataBase = getWritableDatabase();
			isNewProjektDatabase = true;
		}
		try {
			ContentValues values = new ContentValues();
			values = prepareGeburtsGewichtValues(wurf, geburtsGewicht);
			geburtsGewicht.setPk(myDataBase.insert("geburtsgewicht", null, values));
		}
		finally {
			// Eigene Datenbankverbindung wieder schließen
			if (isNewProjektDatabase) {
                closeDatabase(myDataBase);
			}
		}
		return geburtsGewicht;
	}


	public int updateGeburtsGewicht(WurfDTO wurf, GeburtsGewichtDTO geburtsGewicht) throws BusinessException {
        SQLiteDatabase myDataBase = getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values = prepareGeburtsGewichtValues(wurf, geburtsGewicht);

			// Returns 0 when no row has this PK.
			int ret = myDataBase.update("geburtsgewicht", values,"PK="+geburtsGewicht.getPk(),null);
			return ret;

		}
		finally {
	        closeDatabase(myDataBase);
		}
	}


    public WiegungDTO insertWiegung(WiegungDTO wiegung) {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values = prepareWiegungValues(wiegung);
            long id = myDataBase.insert("wiegung", null, values);
            // The pk is set before the single-animal weighings are written, so wiegung carries it
            // when passed to each of them.
            wiegung.setPk(id);

            if (wiegung.getWiegungen() != null) {
                for(EinzeltierWiegungDTO einzeltier : wiegung.getWiegungen()) {
                    // All weighings share this connection, which is closed once in the finally
                    // below.
                    insertEinzeltierWiegung(myDataBase, wiegung, einzeltier);
                }

            }
        }
        finally {
            closeDatabase(myDataBase);
        }
        return wiegung;
    }

    public WiegungDTO updateWiegung(WiegungDTO dto) throws BusinessException
    {
        SQLiteDatabase db = getWritableDatabase();
        WiegungDTO result = null;

        try
        {
            // The Wiegung row is updated in place. Its Einzeltier rows are then rebuilt from the
            // DTO rather than merged.
            db.update("wiegung", prepareWiegungValues(dto), "PK="+dto.getPk(), null);
            // All old Einzeltier rows are cleared before inserting, so rows removed from the DTO
            // disappear and rows kept in it are not duplicated. If getWiegungen() is null, the
            // Wiegung is left with no Einzeltier rows at all.
            db.execSQL("DELETE FROM einzeltier_wiegung WHERE PKWIEGUNG="+dto.getPk());
            if(dto.getWiegungen() != null)
            {
                for(EinzeltierWiegungDTO wiegung : dto.getWiegungen())
                {
                    insertEinzeltierWiegung(db, dto, wiegung);
                }
            }

            // The same DTO instance is returned. It is null only if an exception escaped before
            // this line.
            result = dto;
        }
        finally {
            closeDatabase(db);
        }

        return result;
    }

    /**
     * Tables whose rows point at others through an ID column are cleared before the tables they
     * point to. Detail and to_seite reference projektkriterium, and projektkriterium references
     * projekt. Keep this order when adding tables.
     */
    public void emptyProjektTables()throws BusinessException
    {
        SQLiteDatabase db = getWritableDatabase();
        try
        {
            db.execSQL("DELETE FROM projektkriterium_detail");
            db.execSQL("DELETE FROM projektkriterium_to_seite");
            db.execSQL("DELETE FROM projektkriterium");
            db.execSQL("DELETE FROM projekt_to_app");
            db.execSQL("DELETE FROM projekt");
        }
        finally {
            closeDatabase(db);
        }
    }

    /**
     * Only the assignment tables are cleared here. Projekt definitions stay, and
     * emptyProjektTables clears those.
     */
    public void emptyProjektAssignmentTables()throws BusinessException
    {
        SQLiteDatabase db = getWritableDatabase();
        try
        {
            db.execSQL("DELETE FROM projektkriterium__detail_assign");
            db.execSQL("DELETE FROM projektkriterium_assign");
        }
        finally {
            closeDatabase(db);
        }
    }

    /**
     * True when at least one criterion of an existing projekt is linked to this Seite. Unlike
     * getProjektKriterien, sub-criteria count too, so this can be true while that list is empty.
     */
    public boolean projektKriterienAvailable(Long objectId)
    {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            String sql = "SELECT COUNT(pk.ID) ANZAHL "+
                    "FROM projekt p "+
                    ",projektkriterium pk "+
                    ",projektkriterium_to_seite pks "+
                    " WHERE p.ID = pk.PROJEKTID "+
                    " AND pk.ID = pks.PROJEKTKRITERIUMID "+
                    " AND pks.SEITEID = "+objectId;
            cursor = db.rawQuery(sql, null);
            if(cursor!=null && cursor.moveToFirst())
            {
                int anzahl = cursor.getInt(cursor.getColumnIndex("ANZAHL"));
                // A count of zero and an empty cursor both end in false.
                if(anzahl > 0) return true;
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return false;

    }

    /**
     * Only top-level criteria are returned (PROJEKTKRITERIUMID IS NULL), ordered by SORTIERUNG.
     * Children are loaded through getSubKriterien. The result is an empty list, never null, when
     * nothing matches.
     */
    public List<ProjektKriteriumDTO> getProjektKriterien(Long objectId)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<ProjektKriteriumDTO> result = new ArrayList<ProjektKriteriumDTO>();
        Cursor cursor = null;
        try {
            String sql = "SELECT pk.* "+
                    "FROM projekt p "+
                    ",projektkriterium pk "+
                    ",projektkriterium_to_seite pks "+
                    " WHERE p.ID = pk.PROJEKTID "+
                    " AND pk.PROJEKTKRITERIUMID IS NULL "+
                    " AND pk.ID = pks.PROJEKTKRITERIUMID "+
                    " AND pks.SEITEID = "+objectId+" ORDER BY SORTIERUNG ";
            cursor = db.rawQuery(sql, null);

            if(cursor!=null && cursor.moveToFirst())
            {
                do {
                    ProjektKriteriumDTO dto = DTOHelper.getProjektKriteriumDTO(this, cursor);
                    result.add(dto);
                }while(cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    /**
     * Returns null when no row has this ID. If several rows match, only the first is used.
     */
    public ProjektDTO getProjektById(Long pk)
    {
        SQLiteDatabase db = getReadableDatabase();
        ProjektDTO result = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projekt WHERE ID = " + pk
                    , null);

            if(cursor!=null && cursor.moveToFirst())
            {
                result = DTOHelper.getProjektDTO(this, cursor);
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    public ProjektKriteriumDTO getProjektKriteriumById(Long pk)
    {
        SQLiteDatabase db = getReadableDatabase();
        ProjektKriteriumDTO result = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projektkriterium WHERE ID = "+pk
                    ,null);

            if(cursor!=null && cursor.moveToFirst())
            {
                result = DTOHelper.getProjektKriteriumDTO(this, cursor);
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    public ProjektKriteriumDetailDTO getProjektKriteriumDetailById(Long pk)
    {
        SQLiteDatabase db = getReadableDatabase();
        ProjektKriteriumDetailDTO result = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projektkriterium_detail WHERE ID = "+pk
                    ,null);

            if(cursor!=null && cursor.moveToFirst())
            {
                result = DTOHelper.getProjektKriteriumDetailDTO(this, cursor);
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    public List<ProjektKriteriumDetailDTO> getProjektKriteriumDetails(Long kriteriumId)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<ProjektKriteriumDetailDTO> result = new ArrayList<ProjektKriteriumDetailDTO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projektkriterium_detail WHERE PROJEKTKRITERIUMID = "+kriteriumId +
                    " ORDER BY SORTIERUNG "
                    , null);

            if(cursor!=null && cursor.moveToFirst())
            {
                do {
                    ProjektKriteriumDetailDTO dto = DTOHelper.getProjektKriteriumDetailDTO(this, cursor);
                    result.add(dto);
                }while(cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    /**
     * The filter is on PROJEKTKRITERIUMID, so the argument is a criterion ID, not a Seite ID.
     */
    public List<ProjektKriteriumToSeiteDTO> getProjektKriteriumToSeite(Long objectIds)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<ProjektKriteriumToSeiteDTO> result = new ArrayList<ProjektKriteriumToSeiteDTO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projektkriterium_to_seite WHERE PROJEKTKRITERIUMID = "+objectIds
                        , null);

            if(cursor!=null && cursor.moveToFirst())
            {
                do {
                    ProjektKriteriumToSeiteDTO dto = DTOHelper.getProjektKriteriumToSeiteDTO(this, cursor);
                    result.add(dto);
                }while(cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;

    }

    /**
     * Direct children only, ordered by SORTIERUNG. Deeper levels need one call per child.
     */
    public List<ProjektKriteriumDTO> getSubKriterien(Long kriteriumPk)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<ProjektKriteriumDTO> result = new ArrayList<ProjektKriteriumDTO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projektkriterium WHERE PROJEKTKRITERIUMID = "+kriteriumPk +
                    " ORDER BY SORTIERUNG "
                    , null);

            if(cursor!=null && cursor.moveToFirst())
            {
                do {
                    ProjektKriteriumDTO dto = DTOHelper.getProjektKriteriumDTO(this, cursor);
                    result.add(dto);
                }while(cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    /**
     * Assignments bound to one Wurf. A null wurfId builds "PKWURF = null", which matches no row in
     * SQL. Rows without a Wurf come from the one-argument overload.
     */
    public List<ProjektKriteriumAssignDTO> getKriteriumAssignments(Long objectId, Long wurfId)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<ProjektKriteriumAssignDTO> result = new ArrayList<ProjektKriteriumAssignDTO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projektkriterium_assign WHERE OBJEKTID = " + objectId
                    + " AND PKWURF = "+wurfId
                    , null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ProjektKriteriumAssignDTO dto = DTOHelper.getProjektKriteriumAssignDTO(this, cursor);
                    result.add(dto);
                } while (cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    public List<ProjektKriteriumDetailAssignDTO> getDetailAssignments(Long objectId,Long wurfId)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<ProjektKriteriumDetailAssignDTO> result = new ArrayList<ProjektKriteriumDetailAssignDTO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projektkriterium__detail_assign WHERE OBJEKTID = " + objectId
                    + " AND PKWURF = "+wurfId
                        , null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ProjektKriteriumDetailAssignDTO dto = DTOHelper.getProjektKriteriumDetailAssignDTO(this, cursor);
                    result.add(dto);
                } while (cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    /**
     * The counterpart of the Wurf overload. Only assignments with PKWURF IS NULL are returned, so
     * Wurf-bound rows never mix in.
     */
    public List<ProjektKriteriumAssignDTO> getKriteriumAssignments(Long objectId)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<ProjektKriteriumAssignDTO> result = new ArrayList<ProjektKriteriumAssignDTO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projektkriterium_assign WHERE OBJEKTID = " + objectId
                    + " AND PKWURF IS NULL "
                    , null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ProjektKriteriumAssignDTO dto = DTOHelper.getProjektKriteriumAssignDTO(this, cursor);
                    result.add(dto);
                } while (cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    public List<ProjektKriteriumDetailAssignDTO> getDetailAssignments(Long objectId)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<ProjektKriteriumDetailAssignDTO> result = new ArrayList<ProjektKriteriumDetailAssignDTO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projektkriterium__detail_assign WHERE OBJEKTID = "+objectId
                    + " AND PKWURF IS NULL "
                    , null);

            if(cursor!=null && cursor.moveToFirst())
            {
                do {
                    ProjektKriteriumDetailAssignDTO dto = DTOHelper.getProjektKriteriumDetailAssignDTO(this, cursor);
                    result.add(dto);
                }while(cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    /**
     * Projekte active on datum. Both bounds are inclusive and a null PROJEKTENDE means open-ended.
     * The columns are compared as epoch milliseconds from getTime(). datum must not be null.
     */
    public ProjektListeDTO getProjekte(Date datum)
    {
        SQLiteDatabase db = getReadableDatabase();
        ProjektListeDTO result = new ProjektListeDTO();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projekt "+
                        "WHERE PROJEKTSTART<="+datum.getTime() +
                        " AND (PROJEKTENDE IS NULL OR PROJEKTENDE >= "+datum.getTime() + ")"
                     , null);

            if(cursor!=null && cursor.moveToFirst())
            {
                do {
                    ProjektDTO dto = DTOHelper.getProjektDTO(this, cursor);
                    result.getProjekte().add(dto);

                }while(cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    /**
     * All entries for one projekt and aktion, in SORTIERUNG order. projekt must not be null.
     */
    public List<ProjektToAppDTO> getProjektApps(ProjektDTO projekt,Integer aktion)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<ProjektToAppDTO> result = new ArrayList<ProjektToAppDTO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projekt_to_app "+
                            "WHERE PROJEKTID = "+projekt.getId() +
                            " AND AKTION = "+aktion +
                            " ORDER BY SORTIERUNG"
                    ,null);

            if(cursor!=null && cursor.moveToFirst())
            {
                do {
                    ProjektToAppDTO dbApp = DTOHelper.getProjektToAppDTO(this, cursor);
                    result.add(dbApp);
                }while(cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    /**
     * Starting from 0 means only entries with SORTIERUNG > 0 can come first. An entry stored with
     * 0 or a negative value is never reached this way.
     */
    public ProjektToAppDTO getFirstProjektApp(ProjektDTO projekt,Integer aktion)
    {
        return  getNextProjektApp(projekt,aktion,0);
    }

    /**
     * Returns the entry with the smallest SORTIERUNG above currentSortierung, or null past the
     * end. With values 10, 20 and 30, current 20 gives 30 and current 30 gives null.
     */
    public ProjektToAppDTO getNextProjektApp(ProjektDTO projekt,Integer aktion,Integer currentSortierung)
    {
        SQLiteDatabase db = getReadableDatabase();
        ProjektToAppDTO result = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projekt_to_app "+
                            "WHERE PROJEKTID = "+projekt.getId() +
                            " AND AKTION = "+aktion +
                            " AND SORTIERUNG > "+currentSortierung+
                            " ORDER BY SORTIERUNG"
                     ,null);

            if(cursor!=null && cursor.moveToFirst())
            {
                result = DTOHelper.getProjektToAppDTO(this, cursor);
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    /**
     * The mirror of getNextProjektApp. DESC makes the first row the largest SORTIERUNG below the
     * current one. With 10, 20 and 30, current 20 gives 10 and current 10 gives null.
     */
    public ProjektToAppDTO getPreviousProjektApp(ProjektDTO projekt,Integer aktion,Integer currentSortierung)
    {
        SQLiteDatabase db = getReadableDatabase();
        ProjektToAppDTO result = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projekt_to_app "+
                            "WHERE PROJEKTID = "+projekt.getId() +
                            " AND AKTION = "+aktion +
                            " AND SORTIERUNG < "+currentSortierung+
                            " ORDER BY SORTIERUNG DESC"
                    ,null);

            if(cursor!=null && cursor.moveToFirst())
            {
                result = DTOHelper.getProjektToAppDTO(this, cursor);
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    /**
     * Rows come in LFDNR order. wurf must not be null.
     */
    public List<GeburtsGewichtDTO> getGeburtsGewichtForWurf(WurfDTO wurf)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<GeburtsGewichtDTO> result = new ArrayList<GeburtsGewichtDTO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM geburtsgewicht "+
                            "WHERE PKWURF="+wurf.getPk() +
                            " ORDER BY LFDNR"
                    ,null);

            if(cursor!=null && cursor.moveToFirst())
            {
                do {
                    GeburtsGewichtDTO dto = DTOHelper.getGeburtsGewichtDTO(this, cursor);
                    result.add(dto);
                }while(cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    public void deleteGeburtsGewichtForWurf(SQLiteDatabase db, Long pkWurf)
    {
        // only a database opened here is closed here
        boolean useLocalDb = false;
        // A caller's open handle is reused and left open, so several deletes can share one
        // connection. A null or closed handle makes this method open, and later close, its own.
        if(db==null || !db.isOpen())
        {
            useLocalDb = true;
            db = getWritableDatabase();
        }
        try
        {
            String sql = "DELETE FROM geburtsgewicht "+
                    "WHERE PKWURF="+pkWurf;
            db.execSQL(sql);
        }
        finally {
            if(useLocalDb)closeDatabase(db);
        }
    }

    /**
     * The same handle rule as deleteGeburtsGewichtForWurf: close only what was opened here.
     */
    public void deleteKriteriumZuordungenForWurf(SQLiteDatabase db,Long pkWurf)
    {
        boolean useLocalDb = false;
        if(db==null || !db.isOpen())
        {
            useLocalDb = true;
            db = getWritableDatabase();
        }
        try
        {
            // Removes every criterion assignment of this Wurf, whatever its OBJEKTID.
            String sql = "DELETE FROM projektkriterium_assign "+
                    "WHERE PKWURF="+pkWurf;
            db.execSQL(sql);
        }
        finally {
            if(useLocalDb)closeDatabase(db);
        }
    }

    public void deleteKriteriumDetailZuordungenForWurf(SQLiteDatabase db,Long pkWurf)
    {
        boolean useLocalDb = false;
        if(db==null || !db.isOpen())
        {
            useLocalDb = true;
            db = getWritableDatabase();
        }
        try
        {
            String sql = "DELETE FROM projektkriterium__detail_assign "+
                    "WHERE PKWURF="+pkWurf;
            db.execSQL(sql);
        }
        finally {
            if(useLocalDb)closeDatabase(db);
        }
    }


    /**
     * Only assignments bound to neither a Belegung nor a Wurf are removed. Rows carrying
     * PKBELEGUNG or PKWURF for the same object stay.
     */
    public void deleteKriteriumZuordungenForSau(SQLiteDatabase db,Long objectId)
    {
        boolean useLocalDb = false;
        if(db==null || !db.isOpen())
        {
            useLocalDb = true;
            db = getWritableDatabase();
        }
        try
        {
            String sql = "DELETE FROM projektkriterium_assign "+
                    "WHERE PKBELEGUNG IS NULL AND PKWURF IS NULL AND OBJEKTID="+objectId;
            db.execSQL(sql);
        }
        finally {
            if(useLocalDb)closeDatabase(db);
        }
    }

    /**
     * Same scope as deleteKriteriumZuordungenForSau, applied to the detail assignment table.
     */
    public void deleteKriteriumDetailZuordungenForSau(SQLiteDatabase db,Long objectId)
    {
        boolean useLocalDb = false;
        if(db==null || !db.isOpen())
        {
            useLocalDb = true;
            db = getWritableDatabase();
        }
        try
        {
            String sql = "DELETE FROM projektkriterium__detail_assign "+
                    "WHERE PKBELEGUNG IS NULL AND PKWURF IS NULL AND OBJEKTID="+objectId;
            db.execSQL(sql);
        }
        finally {
            if(useLocalDb)closeDatabase(db);
        }
    }

    /**
     * All mandatory criteria of the projekt at every level, sub-criteria included, with no page
     * filter. There is no ORDER BY, so row order is not defined.
     */
    public List<ProjektKriteriumDTO> getMandatoryKriterien(ProjektDTO projekt)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<ProjektKriteriumDTO> result = new ArrayList<ProjektKriteriumDTO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projektkriterium " +
                    "WHERE PROJEKTID="+projekt.getId() +
                    " AND MANDATORY=1 "
                    ,null);

            if(cursor!=null && cursor.moveToFirst())
            {
                do {
                    ProjektKriteriumDTO dto = DTOHelper.getProjektKriteriumDTO(this, cursor);
                    result.add(dto);
                }while(cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    /**
     * Mandatory criteria linked to this Seite, sorted by SORTIERUNG. Unlike getProjektKriterien,
     * sub-criteria are included when they have their own to_seite row.
     */
    public List<ProjektKriteriumDTO> getMandatoryKriterien(Long objectId)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<ProjektKriteriumDTO> result = new ArrayList<ProjektKriteriumDTO>();
        Cursor cursor = null;
        try {
            String sql = "SELECT pk.* "+
                    "FROM projekt p "+
                    ",projektkriterium pk "+
                    ",projektkriterium_to_seite pks "+
                    " WHERE p.ID = pk.PROJEKTID "+
                    " AND pk.ID = pks.PROJEKTKRITERIUMID "+
                    " AND pks.SEITEID = "+objectId +
                    " AND pk.MANDATORY=1 " +
                    " ORDER BY SORTIERUNG ";
            cursor =  db.rawQuery(sql, null);
            if(cursor!=null && cursor.moveToFirst())
            {
                do {
                    ProjektKriteriumDTO dto = DTOHelper.getProjektKriteriumDTO(this, cursor);
                    result.add(dto);
                }while(cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    // region gettting dto

    public List<EberDTO> getHofeber(){
        SQLiteDatabase database = getReadableDatabase();

        List<EberDTO> eber = new ArrayList<>();

        Cursor cursor = null;

        try {
            // Only boars flagged HOFEBER=1, sorted by NAME. No match gives an empty list.
            cursor = database.rawQuery("SELECT * FROM eber WHERE HOFEBER=1 ORDER BY NAME", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // DTOHelper receives this helper as well as the cursor, and it reads the
                    // current row before the cursor moves on.
                    eber.add(DTOHelper.getEberDTO(this, cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return eber;
    }

    public EberDTO getHofeberByName(String name){
        SQLiteDatabase database = getReadableDatabase();

        EberDTO eber;

        Cursor cursor = null;

        try {
            // A null name becomes the text "null" through String.valueOf, so it only matches a
            // boar actually named that. Only the first matching row is returned.
            cursor = database.rawQuery("SELECT * FROM eber WHERE HOFEBER=1 AND NAME = ?", new String[]{String.valueOf(name)});
            if (cursor != null && cursor.moveToFirst()) {
                eber = DTOHelper.getEberDTO(this, cursor);
                // Returning inside try still runs the finally block, so the cursor and database
                // are closed before the caller gets the DTO.
                return eber;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        // No boar with that name, or not flagged as HOFEBER=1.
        return null;
    }

    public List<TierarztDTO> getTieraerzte() {
        SQLiteDatabase database = getReadableDatabase();

        List<TierarztDTO> list = new ArrayList<>();

        Cursor cursor = null;

        try {
            cursor = database.rawQuery("SELECT * FROM tierarzt ORDER BY NAME", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(DTOHelper.getTierarztDTO(this, cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return list;
    }

    public TierarztDTO getTierarztById(Long id) {
        SQLiteDatabase database = getReadableDatabase();

        TierarztDTO tierarzt = null;

        Cursor cursor = null;

        try {
            // The id is concatenated into the SQL, so a null id becomes "ID = null". No row
            // compares equal to NULL, so the method returns null.
            cursor = database.rawQuery("SELECT * FROM tierarzt WHERE ID = " + id + " ORDER BY NAME", null);
            if (cursor != null && cursor.moveToFirst()) {
                tierarzt = DTOHelper.getTierarztDTO(this, cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return tierarzt;
    }

    public VetProgrammartDTO getVetProgrammartById(Long id) {
        SQLiteDatabase database = getReadableDatabase();

        VetProgrammartDTO vetProgrammart = null;

        Cursor cursor = null;

        try {
            // If several rows share the ID, the ORDER BY decides which one is taken; only the
            // first is read.
            cursor = database.rawQuery("SELECT * FROM vetprogrammart WHERE ID = " + id + " ORDER BY BEZEICHNUNG", null);
            if (cursor != null && cursor.moveToFirst()) {
                vetProgrammart = DTOHelper.getVetProgrammartDTO(this, cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return vetProgrammart;
    }

    public VetEinsendegrundDTO getVetEinsendegrundById(Long id) {
        SQLiteDatabase database = getReadableDatabase();

        VetEinsendegrundDTO vetEinsendungsgrund = null;

        Cursor cursor = null;

        try {
            cursor = database.rawQuery("SELECT * FROM veteinsendegrund WHERE ID = " + id + " ORDER BY BEZEICHNUNG", null);
            if (cursor != null && cursor.moveToFirst()) {
                vetEinsendungsgrund = DTOHelper.getVetEinsendegrundDTO(this, cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return vetEinsendungsgrund;
    }

    public List<VetProgrammartDTO> getVetProgrammarten() {
        SQLiteDatabase database = getReadableDatabase();

        List<VetProgrammartDTO> list = new ArrayList<>();

        Cursor cursor = null;

        try {
            cursor = database.rawQuery("SELECT * FROM vetprogrammart ORDER BY BEZEICHNUNG", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(DTOHelper.getVetProgrammartDTO(this, cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return list;
    }


    /**
     * The argument must be the program type's PK, matching what prepareVetEinsendungsgrundValues
     * writes. It is pasted into the SQL, so a null pk yields "= null", which matches nothing and
     * returns an empty list.
     */
    public List<VetEinsendegrundDTO> getVetEinsendegruendeByProgrammart(final Long pk) {
        SQLiteDatabase database = getReadableDatabase();

        List<VetEinsendegrundDTO> list = new ArrayList<>();

        Cursor cursor = null;

        try {
            cursor = database.rawQuery("SELECT * FROM veteinsendegrund WHERE PKVETPROGRAMMART=" + pk + " ORDER BY BEZEICHNUNG", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(DTOHelper.getVetEinsendegrundDTO(this, cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return list;
    }

    public List<VetProbennahmeDTO> getOfflineVetProbennahmen() {
        List<VetProbennahmeDTO> list = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            // Picks rows still to be sent: those never given an ID, plus edited ones flagged
            // DIRTY=1. An empty table gives an empty list, never null.
            cursor = database.rawQuery("SELECT * FROM vetprobennahme WHERE ID IS NULL OR DIRTY=1", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(DTOHelper.getVetProbennahmeDTO(this, cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase(database);
        }
        return list;
    }

    public VetProbennahmeDTO getVetProbennahmeByPk(Long pk) {
        SQLiteDatabase database = getReadableDatabase();

        VetProbennahmeDTO vetProbennahme = null;

        Cursor cursor = null;

        try {
            // A null pk produces "PK = null", which matches no row and returns null.
            cursor = database.rawQuery("SELECT * FROM vetprobennahme WHERE PK = " + pk, null);
            if (cursor != null && cursor.moveToFirst()) {
                vetProbennahme = DTOHelper.getVetProbennahmeDTO(this, cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return vetProbennahme;
    }

    public VetProbennahmeDTO getLastVetProbennahme(){
        SQLiteDatabase database = getReadableDatabase();

        VetProbennahmeDTO vetProbennahme = null;

        Cursor cursor = null;

        try {
            // On an empty table MAX(PK) is NULL, no row matches and the method returns null.
            // Otherwise it returns the row with the highest PK.
            cursor = database.rawQuery("SELECT * FROM vetprobennahme WHERE PK = (SELECT MAX(PK) FROM vetprobennahme) ", null);
            if (cursor != null && cursor.moveToFirst()) {
                vetProbennahme = DTOHelper.getVetProbennahmeDTO(this, cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return vetProbennahme;
    }

    // endregion


    public void deleteVetProbennahmeHistory() {
        SQLiteDatabase database = getWritableDatabase();
        try {
            // Only history rows linked to a sample are removed; history without PKPROBENNAHME is
            // kept.
            database.execSQL("DELETE FROM history WHERE PKPROBENNAHME IS NOT NULL");
        } finally {
            closeDatabase(database);
        }
    }

    // region preparing content values

    private ContentValues prepareProjektValues(final ProjektDTO projekt) {
        ContentValues projektValues = new ContentValues();
        projektValues.put("ID", projekt.getId());
        projektValues.put("PROJEKTNAME", projekt.getProjektName());
        if (projekt.getValidationAbferkeln() != null)
            projektValues.put("VALIDATION_ABFERKELN", projekt.getValidationAbferkeln());
        else
            projektValues.putNull("VALIDATION_ABFERKELN");
        if (projekt.getValidationAbsetzen() != null)
            projektValues.put("VALIDATION_ABSETZEN", projekt.getValidationAbsetzen());
        else
            projektValues.putNull("VALIDATION_ABSETZEN");
        if (projekt.getProjektStart() != null)
            projektValues.put("PROJEKTSTART", projekt.getProjektStart().getTime());
        else
            projektValues.putNull("PROJEKTSTART");
        if (projekt.getProjektEnde() != null)
            projektValues.put("PROJEKTENDE", projekt.getProjektEnde().getTime());
        else
            projektValues.putNull("PROJEKTENDE");
        if (projekt.getValidationBelegen() != null)
            projektValues.put("VALIDATION_BELEGEN", projekt.getValidationBelegen());
        else
            projektValues.putNull("VALIDATION_BELEGEN");
        // These three flags are written without a null check.
        projektValues.put("RZ_MERKMALE_ERFASSEN", projekt.getRzMerkmaleErfassen());
        projektValues.put("F1_MERKMALE_ERFASSEN", projekt.getF1MerkmaleErfassen());
        projektValues.put("PIT_MERKMALE_ERFASSEN", projekt.getPitMerkmaleErfassen());
        return projektValues;
    }

    private ContentValues prepareProjektKriteriumValues(final ProjektDTO projekt, final ProjektKriteriumDTO kriterium) {
        ContentValues values = new ContentValues();
        values.put("ID", kriterium.getId());
        // PROJEKTID comes from the parent project passed in, not from the criterion.
        values.put("PROJEKTID", projekt.getId());
        values.put("BEZEICHNUNG", kriterium.getBezeichnung());
        if (kriterium.getAusgeschieden() != null)
            values.put("AUSGESCHIEDEN", kriterium.getAusgeschieden().getTime());
        else
            values.putNull("AUSGESCHIEDEN");
        values.put("PROJEKTKRITERIUMID", kriterium.getProjektKriteriumId());
        values.put("PROJEKTKRITERIUMTYPID", kriterium.getProjektKriteriumTypId());
        values.put("MANDATORY", kriterium.getMandatory());
        values.put("INPUTTYP", kriterium.getInputTyp());
        // Thresholds are converted to float, so only about seven significant digits survive. The
        // null checks keep floatValue() from running on a missing threshold and store SQL NULL
        // instead.
        if (kriterium.getMaxThresholdError() != null)
            values.put("MAXTHRESHOLD_ERROR", Float.valueOf(kriterium.getMaxThresholdError().floatValue()));
        else
            values.putNull("MAXTHRESHOLD_ERROR");
        if (kriterium.getMaxThresholdWarning() != null)
            values.put("MAXTHRESHOLD_WARNING", Float.valueOf(kriterium.getMaxThresholdWarning().floatValue()));
        else
            values.putNull("MAXTHRESHOLD_WARNING");
        if (kriterium.getMinThresholdError() != null)
            values.put("MINTHRESHOLD_ERROR", Float.valueOf(kriterium.getMinThresholdError().floatValue()));
        else
            values.putNull("MINTHRESHOLD_ERROR");
        if (kriterium.getMinThresholdWarning() != null)
            values.put("MINTHRESHOLD_WARNING", Float.valueOf(kriterium.getMinThresholdWarning().floatValue()));
        else
            values.putNull("MINTHRESHOLD_WARNING");
        if (kriterium.getDecimal() != null)
            values.put("DECIMAL", kriterium.getDecimal());
        else
            values.putNull("DECIMAL");
        if (kriterium.getSortierung() != null)
            values.put("SORTIERUNG", kriterium.getSortierung());
        else
            values.putNull("SORTIERUNG");
        return values;
    }

    private ContentValues prepareProjektKriteriumDetailValues(final ProjektKriteriumDTO kriterium, final ProjektKriteriumDetailDTO detail) {
        ContentValues values = new ContentValues();
        values.put("ID", detail.getId());
        // Details link to the criterion's ID, not to its PROJEKTKRITERIUMID column, which
        // prepareProjektKriteriumValues fills from getProjektKriteriumId().
        values.put("PROJEKTKRITERIUMID", kriterium.getId());
        values.put("WERT", detail.getWert());
        values.put("BEZEICHNUNG", detail.getBezeichnung());
        if (detail.getSortierung() != null)
            values.put("SORTIERUNG", detail.getSortierung());
        else
            values.putNull("SORTIERUNG");
        return values;
    }

    private ContentValues prepareProjektKriteriumToSeiteValues(final ProjektKriteriumDTO kriterium, final ProjektKriteriumToSeiteDTO seite) {
        ContentValues values = new ContentValues();
        values.put("ID", seite.getId());
        values.put("PROJEKTKRITERIUMID", kriterium.getId());
        values.put("SEITEID", seite.getSeiteId());
        return values;
    }

    /**
     * Unlike the detail and page rows, every link ID here comes from the DTO itself, not from a
     * parent argument.
     */
    private ContentValues prepareProjektKriteriumAssignValues(final ProjektKriteriumAssignDTO projektKriteriumAssignDTO) {
        ContentValues values = new ContentValues();
        values.put("ID", projektKriteriumAssignDTO.getId());
        values.put("PROJEKTKRITERIUMID", projektKriteriumAssignDTO.getProjektKriteriumId());
        values.put("OBJEKTID", projektKriteriumAssignDTO.getObjektId());
        if (projektKriteriumAssignDTO.getAktionId() != null)
            values.put("AKTIONID", projektKriteriumAssignDTO.getAktionId());
        else
            values.putNull("AKTIONID");
        if (projektKriteriumAssignDTO.getDatum() != null)
            values.put("DATUM", projektKriteriumAssignDTO.getDatum().getTime());
        else
            values.putNull("DATUM");
        if (projektKriteriumAssignDTO.getTextValue() != null)
            values.put("TEXTVALUE", projektKriteriumAssignDTO.getTextValue());
        else
            values.putNull("TEXTVALUE");
        // Converted to float, like the thresholds, with the same loss of precision beyond about
        // seven significant digits.
        if (projektKriteriumAssignDTO.getNumberValue() != null)
            values.put("NUMBERVALUE", Float.valueOf(projektKriteriumAssignDTO.getNumberValue().floatValue()));
        else
            values.putNull("NUMBERVALUE");
        if (projektKriteriumAssignDTO.getDateValue() != null)
            values.put("DATEVALUE", projektKriteriumAssignDTO.getDateValue().getTime());
        else
            values.putNull("DATEVALUE");
        if (projektKriteriumAssignDTO.getPkWurf() != null)
            values.put("PKWURF", projektKriteriumAssignDTO.getPkWurf());
        else
            values.putNull("PKWURF");
        if (projektKriteriumAssignDTO.getPkBelegung() != null)
            values.put("PKBELEGUNG", projektKriteriumAssignDTO.getPkBelegung());
        else
            values.putNull("PKBELEGUNG");
        return values;
    }


    private ContentValues prepareProjektKriteriumDetailAssignValues(final ProjektKriteriumDetailAssignDTO projektKriteriumDetailAssignDTO) {
        ContentValues values = new ContentValues();
        values.put("ID", projektKriteriumDetailAssignDTO.getId());
        values.put("PROJEKTKRITERIUMID", projektKriteriumDetailAssignDTO.getProjektKriteriumId());
        values.put("PROJEKTKRITERIUMDETAILID", projektKriteriumDetailAssignDTO.getProjektKriteriumDetailId());
        values.put("CHECKED", projektKriteriumDetailAssignDTO.getChecked());
        values.put("OBJEKTID", projektKriteriumDetailAssignDTO.getObjektId());
        if (projektKriteriumDetailAssignDTO.getAktionId() != null)
            values.put("AKTIONID", projektKriteriumDetailAssignDTO.getAktionId());
        else
            values.putNull("AKTIONID");
        if (projektKriteriumDetailAssignDTO.getDatum() != null)
            values.put("DATUM", projektKriteriumDetailAssignDTO.getDatum().getTime());
        else
            values.putNull("DATUM");
        if (projektKriteriumDetailAssignDTO.getPkWurf() != null)
            values.put("PKWURF", projektKriteriumDetailAssignDTO.getPkWurf());
        else
            values.putNull("PKWURF");
        if (projektKriteriumDetailAssignDTO.getPkBelegung() != null)
            values.put("PKBELEGUNG", projektKriteriumDetailAssignDTO.getPkBelegung());
        else
            values.putNull("PKBELEGUNG");
        return values;
    }

    private ContentValues prepareProjektToAppValues(final ProjektDTO projekt, final ProjektToAppDTO projektToAppDTO) {
        ContentValues values = new ContentValues();
        values.put("ID", projektToAppDTO.getId());
        // The project link comes from the parent argument, not from the DTO.
        values.put("PROJEKTID", projekt.getId());
        values.put("AKTION", projektToAppDTO.getAktion());
        values.put("ACTIVITYCLASS", projektToAppDTO.getActivityClass());
        // SORTIERUNG is written without a null check, unlike the criterion and detail sort fields.
        values.put("SORTIERUNG", projektToAppDTO.getSortierung());
        values.put("MENU_LABEL", projektToAppDTO.getMenuLabel());
        return values;
    }

    private ContentValues prepareGeburtsGewichtValues(final WurfDTO wurfDTO, final GeburtsGewichtDTO geburtsGewichtDTO) {
        ContentValues values = new ContentValues();
        values.put("ID", geburtsGewichtDTO.getId());
        // The weight row points at the litter's local PK, not its ID.
        values.put("PKWURF", wurfDTO.getPk());
        values.put("LFDNR", geburtsGewichtDTO.getLfdNr());
        if (geburtsGewichtDTO.getGewicht() != null)
            values.put("GEWICHT", Double.valueOf(geburtsGewichtDTO.getGewicht().doubleValue()));
        else
            values.putNull("GEWICHT");
        return values;
    }

    /**
     * No ID or link column is written here, so the caller must add whatever key ties the weighing
     * to its row. DATUM is required; a null date throws on getTime().
     */
    private ContentValues prepareWiegungValues(final WiegungDTO wiegungDTO) {
        ContentValues values = new ContentValues();
        values.put("DATUM", wiegungDTO.getDatum().getTime());
        if (wiegungDTO.getGewicht() != null)
            values.put("GEWICHT", Double.valueOf(wiegungDTO.getGewicht().doubleValue()));
        else
            values.putNull("GEWICHT");
        // A null flag is stored as 0, the same as false. The null check comes first so the Boolean
        // is never unboxed while null.
        if (wiegungDTO.getGruppenWiegung() != null && wiegungDTO.getGruppenWiegung())
            values.put("GRUPPEN_WIEGUNG", 1);
        else
            values.put("GRUPPEN_WIEGUNG", 0);
        // The DTO's dirty flag is copied as is. getOfflineVetProbennahmen-style queries use
        // DIRTY=1 to find rows to send.
        values.put("DIRTY", wiegungDTO.getDirty());
        return values;
    }

    private ContentValues prepareTierarztValues(final TierarztDTO tierarzt) {
        ContentValues values = new ContentValues();
        values.put("ID", tierarzt.getId());
        values.put("NAME", tierarzt.getName());
        if (tierarzt.getTaCode() != null)
            values.put("TACODE", tierarzt.getTaCode());
        else
            values.putNull("TACODE");
        return values;
    }

    private ContentValues prepareVetProgrammartValues(final VetProgrammartDTO vetProgrammart) {
        ContentValues values = new ContentValues();
        values.put("ID", vetProgrammart.getId());
        values.put("BEZEICHNUNG", vetProgrammart.getBezeichnung());
        return values;
    }

    private ContentValues prepareVetEinsendungsgrundValues(final VetProgrammartDTO vetProgrammart, final VetEinsendegrundDTO vetEinsendungsgrund) {
        ContentValues values = new ContentValues();
        values.put("ID", vetEinsendungsgrund.getId());
        values.put("BEZEICHNUNG", vetEinsendungsgrund.getBezeichnung());
        // The link stores the program type's local PK, not its ID, which is why
        // getVetEinsendegruendeByProgrammart filters PKVETPROGRAMMART by a PK value.
        values.put("PKVETPROGRAMMART", vetProgrammart.getPk());
        return values;
    }

    /**
     * ID stays NULL until the record has a server ID, and getOfflineVetProbennahmen selects rows
     * by exactly that NULL (or DIRTY=1). DATUM is required: a null date throws on getTime(), while
     * the other optional IDs are written as SQL NULL.
     */
    private ContentValues prepareVetProbennahmeValues(final VetProbennahmeDTO vetProbennahmeDTO) {
        ContentValues values = new ContentValues();
        if (vetProbennahmeDTO.getId() != null)
            values.put("ID", vetProbennahmeDTO.getId());
        else
            values.putNull("ID");
        values.put("TIERARZTID", vetProbennahmeDTO.getTierarztid());
        values.put("DATUM", vetProbennahmeDTO.getDatum().getTime());
        if (vetProbennahmeDTO.getVetprobennahmedetailid() != null)
            values.put("VETPROBENNAHMEDETAILID", vetProbennahmeDTO.getVetprobennahmedetailid());
        else
            values.putNull("VETPROBENNAHMEDETAILID");
        values.put("VETPROGRAMMARTID", vetProbennahmeDTO.getVetprogrammartid());
        values.put("VETEINSENDEGRUNDID", vetProbennahmeDTO.getVeteinsendegrundid());
        if (vetProbennahmeDTO.getSauid() != null)
            values.put("SAUID", vetProbennahmeDTO.getSauid());
        else
            values.putNull("SAUID");
        if (vetProbennahmeDTO.getEberid() != null)
            values.put("EBERID", vetProbennahmeDTO.getEberid());
        else
            values.putNull("EBERID");
        if (vetProbennahmeDTO.getEinzeltierid() != null)
            values.put("EINZELTIERID", vetProbennahmeDTO.getEinzeltierid());
        else
            values.putNull("EINZELTIERID");
        values.put("ANZAHL", vetProbennahmeDTO.getAnzahl());
        values.put("ANMERKUNG", vetProbennahmeDTO.getAnmerkung());
        values.put("IMPFUNG", vetProbennahmeDTO.getImpfung());
        values.put("QUARANTAENE", vetProbennahmeDTO.getQuarantaene());
        if (vetProbennahmeDTO.getWurfnr() != null) {
            values.put("WURFNR", vetProbennahmeDTO.getWurfnr());
        } else {
            values.putNull("WURFNR");
        }
        values.put("DIRTY", vetProbennahmeDTO.getDirty());
        return values;
    }

	/**
	 * db.insert returns -1 when the row cannot be inserted, and that value is then stored as the
	 * PK.
	 */
	public AbsetzGruppeDTO insertAbsetzGruppe(AbsetzGruppeDTO absetzGruppe) throws BusinessException{
		SQLiteDatabase db = this.getWritableDatabase();
	
		try{
			absetzGruppe.setPk(db.insert("absetzgruppe",
					null, prepareAbsetzGruppeValues(absetzGruppe)));
		}
		finally
		{
			closeDatabase(db);
		}
		
		return absetzGruppe;
	}
	/**
	 * Returns the number of rows changed, which is 0 when no row has this PK.
	 */
	public int updateAbsetzGruppe(AbsetzGruppeDTO absetzGruppe) throws BusinessException{
		SQLiteDatabase db = this.getWritableDatabase();
		
		try{
			return db.update("absetzgruppe",
					prepareAbsetzGruppeValues(absetzGruppe),
					"PK="+absetzGruppe.getPk(), null);
		}
		finally
		{
			closeDatabase(db);
		}
	}
	
	/**
	 * Same as updateAbsetzGruppe but matched by ID. Callers use a result of 0 to decide on an
	 * insert.
	 */
	public int updateAbsetzGruppeById(AbsetzGruppeDTO absetzGruppe) throws BusinessException{
		SQLiteDatabase db = this.getWritableDatabase();
		
		try{
			return db.update("absetzgruppe",
					prepareAbsetzGruppeValues(absetzGruppe),
					"ID="+absetzGruppe.getId(), null);
		}
		finally
		{
			closeDatabase(db);
		}
	}
	
	private ContentValues prepareAbsetzGruppeValues(AbsetzGruppeDTO absetzGruppe)
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put("ID", absetzGruppe.getId());
		initialValues.put("BEZEICHNUNG", absetzGruppe.getBezeichnung());
		// ERSTELLT_AM is normalised with DateUtil.getDayStart. getAbsetzGruppe applies the same
		// call, so a lookup by name and date only finds rows written through this method.
		if(absetzGruppe.getErstelltAm()!=null)
		{
			initialValues.put("ERSTELLT_AM",
					DateUtil.getDayStart(absetzGruppe.getErstelltAm()).getTime());
		} else {
			initialValues.putNull("ERSTELLT_AM");
		}
		initialValues.put("GROESSE", absetzGruppe.getGroesse());
		return initialValues;
	}
	public AbsetzGruppeToWurfDTO insertAbsetzGruppeToWurf(AbsetzGruppeToWurfDTO absGrpToWurf) throws BusinessException{
		
		SQLiteDatabase db = this.getWritableDatabase();
		try{
			absGrpToWurf.setPk(db.insert("absetzgruppe_to_wurf",
					null, prepareAbsetzGruppeToWurfValues(absGrpToWurf)));
			
		}
		finally
		{
			closeDatabase(db);
		}
		
		return absGrpToWurf;
	}
	public int updateAbsetzGruppeToWurf(AbsetzGruppeToWurfDTO absGrpToWurf) throws BusinessException{
		SQLiteDatabase db = this.getWritableDatabase();
		
		try{
			// A group that has never been stored gets a row first. The link row built below then
			// refers to that group's PK.
			if(absGrpToWurf.getAbsetzGruppe().getPk() == null)
			{
				AbsetzGruppeDTO grp = insertAbsetzGruppe(absGrpToWurf.getAbsetzGruppe());
				absGrpToWurf.setAbsetzGruppe(grp);
			}
			
			return db.update("absetzgruppe_to_wurf",
					prepareAbsetzGruppeToWurfValues(absGrpToWurf),
					"PK="+absGrpToWurf.getPk(), null);
		}
		finally
		{
			closeDatabase(db);
		}
	}
	public int deleteAbsetzGruppeToWurf(AbsetzGruppeToWurfDTO absetzgruppetowurf) throws BusinessException{
		SQLiteDatabase db = this.getWritableDatabase();
		
		try{
			return db.delete("absetzgruppe_to_wurf",
					"PK="+absetzgruppetowurf.getPk(), null);
		}
		finally
		{
			closeDatabase(db);
		}
	}
	/**
	 * Builds the values for an absetzgruppe_to_wurf row. The referenced AbsetzGruppe is looked up by id,
	 * then by name and creation date; it is inserted if not found, or updated if found by name and date.
	 * @throws BusinessException 
	 */
	private ContentValues prepareAbsetzGruppeToWurfValues(AbsetzGruppeToWurfDTO absGrpToWurf) throws BusinessException
	{
		ContentValues initialValues = new ContentValues();
		if(absGrpToWurf.getId()!=null)
		{
			initialValues.put("ID", absGrpToWurf.getId());
		} else {
			initialValues.putNull("ID");
		}

		if(absGrpToWurf.getAnzahl()!=null)
		{
			initialValues.put("ANZAHL", absGrpToWurf.getAnzahl());
		} else {
			initialValues.putNull("ANZAHL");
		}
		
		if(absGrpToWurf.getAbsetzGruppe()!=null)
		{
			AbsetzGruppeDTO grp = getAbsetzGruppeById(absGrpToWurf.getAbsetzGruppe().getId());
			if(grp==null)
			{
				grp = getAbsetzGruppe(absGrpToWurf.getAbsetzGruppe().getBezeichnung(), absGrpToWurf.getAbsetzGruppe().getErstelltAm());
				
				if(grp==null)
				{
					grp = insertAbsetzGruppe(absGrpToWurf.getAbsetzGruppe());
				}
				else
				{
					// Without this PK, updateAbsetzGruppe would match no row, and the caller's
					// changes would be lost.
					absGrpToWurf.getAbsetzGruppe().setPk( grp.getPk() );
					updateAbsetzGruppe(absGrpToWurf.getAbsetzGruppe());
				}
			}
			
			// grp comes from one of three places: the id lookup, the name and date lookup, or a
			// fresh insert. Its PK is what links this row to the group.
			initialValues.put("PK_ABSETZGRUPPE", grp.getPk());
		} else {
			initialValues.putNull("PK_ABSETZGRUPPE");
		}
		
		if(absGrpToWurf.getPkWurf()!=null)
		{
			initialValues.put("PK_WURF", absGrpToWurf.getPkWurf());
		} else {
			initialValues.putNull("PK_WURF");
		}
		
		if(absGrpToWurf.getWurfId()!=null)
		{
			initialValues.put("WURFID", absGrpToWurf.getWurfId());
		} else {
			initialValues.putNull("WURFID");
		}
		
		if(absGrpToWurf.getDatum()!=null)
		{
			initialValues.put("DATUM",absGrpToWurf.getDatum().getTime());
		} else {
			initialValues.putNull("DATUM");
		}
				
		return initialValues;
	}
	/**
	 * Returns every link row for the litter's PK. The list is empty when there are none.
	 */
	public List<AbsetzGruppeToWurfDTO> getAbsetzGruppen(WurfDTO mutter){
		SQLiteDatabase db = this.getReadableDatabase();
		List<AbsetzGruppeToWurfDTO> list = new ArrayList<AbsetzGruppeToWurfDTO>();

		Cursor mCursor = null;
		try{
			mCursor = db.rawQuery("SELECT * FROM absetzgruppe_to_wurf" +
					" WHERE PK_WURF = " +mutter.getPk() ,
					null);
			
			if (mCursor != null && mCursor.moveToFirst()) {
				do {
					list.add(DTOHelper.getAbsetzGruppeToWurfDTO(this,mCursor));
				} while (mCursor.moveToNext());
			}
		}
		finally
		{
			if(mCursor!=null) mCursor.close();
			closeDatabase(db);
		}
		
		return list;
		
	}
	public AbsetzGruppeDTO getAbsetzGruppeByPk(Long pk)
	{
		Cursor mCursor = null;
		// A null PK returns null without opening the database. The same holds for the lookups by
		// id and by name and date.
		if(pk!=null)
		{
			SQLiteDatabase db = this.getReadableDatabase();
			try{
				 mCursor = db.rawQuery("SELECT * FROM absetzgruppe" +
						" WHERE PK="+pk ,
						null);
				
				// Only the first matching row is read.
				if (mCursor != null && mCursor.moveToFirst()) {
					return DTOHelper.getAbsetzGruppeDTO(this,mCursor);
				} else {
					return null;
				}
			}
			finally
			{
				if(mCursor!=null) mCursor.close();
			}
	
		}
		return null;
	}
	public AbsetzGruppeDTO getAbsetzGruppeById(Long id)
	{
		Cursor mCursor = null;
		if(id!=null)
		{
			SQLiteDatabase db = this.getReadableDatabase();
			try{
				mCursor = db.rawQuery("SELECT * FROM absetzgruppe" +
						" WHERE ID="+id ,
						null);
				
				if (mCursor != null && mCursor.moveToFirst()) {
					return DTOHelper.getAbsetzGruppeDTO(this,mCursor);
				} else {
					return null;
				}
			}
			finally
			{
				if(mCursor!=null) mCursor.close();
			}
		}
		return null;
	}
	
	public AbsetzGruppeDTO getAbsetzGruppe(String bezeichnung, Date erstellt)
	{
		Cursor mCursor = null;
		// Both name and date are needed. If either is null, no query runs and null is returned.
		if(bezeichnung!=null && erstellt!=null)
		{
			SQLiteDatabase db = this.getReadableDatabase();
			try{
			 mCursor = db.rawQuery("SELECT * FROM absetzgruppe" +
					" WHERE BEZEICHNUNG=?" +
					" AND ERSTELLT_AM="+DateUtil.getDayStart(erstellt).getTime()
					,new String[]{bezeichnung});
			
				if (mCursor != null && mCursor.moveToFirst()) {
		                return DTOHelper.getAbsetzGruppeDTO(this,mCursor);
				} else {
					return null;
				}
			}
			finally
			{
				if(mCursor!=null) mCursor.close();
			}
			
		}
		
		return null;

	}
	public List<AbsetzGruppeDTO> getAbsetzGruppen(Date maxDate, String sortColumn, boolean sortDesc)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor mCursor = null;
		List<AbsetzGruppeDTO> list = new ArrayList<AbsetzGruppeDTO>();
		try{
			
			String additionalWhere = "";
			
			// maxDate is compared as given, without day normalisation, against stored day-start
			// values. A null maxDate returns all groups.
			if(maxDate!=null)
			{
				additionalWhere = " WHERE ERSTELLT_AM <= "+maxDate.getTime();
			}
			
			String orderBy = "";
			
			// Without a sort column the order is by BEZEICHNUNG. sortDesc reverses whichever
			// column is used.
			if(sortColumn!=null)
			{
				orderBy = " ORDER BY "+sortColumn;
			}
			else
			{
				orderBy = " ORDER BY  BEZEICHNUNG ";
			}
			
			if(sortDesc)
			{
				orderBy += " DESC ";
			}
			
			 mCursor = db.rawQuery("SELECT * FROM absetzgruppe" +
					additionalWhere + orderBy,null);
			
			if (mCursor != null && mCursor.moveToFirst()) {
				do {
					list.add(DTOHelper.getAbsetzGruppeDTO(this,mCursor));
				} while (mCursor.moveToNext());
			}
		}
		finally
		{
			if(mCursor!=null) mCursor.close();
			closeDatabase(db);
		}
		
		return list;

	}
	public void deleteAbsetzGruppenForWurf(SQLiteDatabase db, Long mutterPk)
	{
		// only a database opened here is closed here
		boolean closeDb = false;
		if(db==null || !db.isOpen())
		{
			 db = this.getWritableDatabase();
			 closeDb = true;
		}
		try{
			String sql = "DELETE FROM absetzgruppe_to_wurf" +
					" WHERE PK_WURF="+mutterPk;
			db.execSQL(sql);
		}
		finally
		{
			if(closeDb)
			{
				closeDatabase(db);
			}
		}
	}
	public Long getBelegungPK(SQLiteDatabase db, String saunr){
		Cursor mCursor = null;
		
		Long pkBelegung = null;
		// A handle passed in by the caller stays open. Only a handle opened here because none was
		// given, or the given one was closed, is closed again.
		boolean closeDb = false;
		if(db==null || !db.isOpen())
		{
			 db = this.getReadableDatabase();
			 closeDb = true;
		}
		
		try{
			mCursor = db.rawQuery("SELECT PK FROM belegung WHERE SAUNR=?", new String[]{String.valueOf(saunr)});
			
			if (mCursor != null && mCursor.moveToFirst()) {
				// Returns null when no occupancy has this SAUNR or its PK is NULL. With several
				// matches only the first is used.
				if(!mCursor.isNull( mCursor.getColumnIndex("PK") ))
				{
					pkBelegung = (long) mCursor.getInt( mCursor.getColumnIndex("PK") );
				}
			}
		}
		finally
		{
			if(mCursor!=null) mCursor.close();
			if(closeDb)
			{
				closeDatabase(db);
			}
		}
		
		return pkBelegung;

	}
	public List<ProjektKriteriumAssignDTO> getKriteriumAssignmentsForBelegung(Long objektId, Long pkBelegung){
		SQLiteDatabase db = this.getReadableDatabase();
		List<ProjektKriteriumAssignDTO> list = new ArrayList<ProjektKriteriumAssignDTO>();

		Cursor mCursor = null;
		try{
			mCursor = db.rawQuery("SELECT * FROM projektkriterium_assign" +
					" WHERE OBJEKTID = " +objektId +
					 " AND PKBELEGUNG = " +pkBelegung,
					null);
			
			if (mCursor != null && mCursor.moveToFirst()) {
				do {
					list.add(DTOHelper.getProjektKriteriumAssignDTO(this,mCursor));
				} while (mCursor.moveToNext());
			}
		}
		finally
		{
			if(mCursor!=null) mCursor.close();
			closeDatabase(db);
		}
		
		return list;

	}
	public List<ProjektKriteriumDetailAssignDTO> getDetailAssignmentsForBelegung(Long objektId, Long pkBelegung){
		SQLiteDatabase db = this.getReadableDatabase();
		List<ProjektKriteriumDetailAssignDTO> list = new ArrayList<ProjektKriteriumDetailAssignDTO>();

		Cursor mCursor = null;
		try{
			mCursor = db.rawQuery("SELECT * FROM projektkriterium__detail_assign" +
					" WHERE OBJEKTID = " +objektId +
					 " AND PKBELEGUNG = " +pkBelegung,
					null);
			
			if (mCursor != null && mCursor.moveToFirst()) {
				do {
					list.add(DTOHelper.getProjektKriteriumDetailAssignDTO(this,mCursor));
				} while (mCursor.moveToNext());
			}
		}
		finally
		{
			if(mCursor!=null) mCursor.close();
			closeDatabase(db);
		}
		
		return list;

	}
	public void deleteKriteriumZuordungenForBelegung(SQLiteDatabase db, Long pkBelegung)
	{
		// Same handle rule as deleteAbsetzGruppenForWurf: a caller's open database is neither
		// replaced nor closed.
		boolean closeDb = false;
		if(db==null || !db.isOpen())
		{
			 db = this.getWritableDatabase();
			 closeDb = true;
		}
		
		try{
			String sql = "DELETE FROM projektkriterium_assign" +
					" WHERE PKBELEGUNG="+pkBelegung;
			db.execSQL(sql);
		}
		finally
		{
			if(closeDb)
			{
				closeDatabase(db);
			}
		}
	}
	public void deleteKriteriumDetailZuordungenForBelegung(SQLiteDatabase db, Long pkBelegung)
	{
		// Same handle rule as deleteAbsetzGruppenForWurf: a caller's open database is neither
		// replaced nor closed.
		boolean closeDb = false;
		if(db==null || !db.isOpen())
		{
			 db = this.getWritableDatabase();
			 closeDb = true;
		}
		
		try{
			String sql = "DELETE FROM projektkriterium__detail_assign" +
					" WHERE PKBELEGUNG="+pkBelegung;
			db.execSQL(sql);
		}
		finally
		{
			if(closeDb)
			{
				closeDatabase(db);
			}
		}
	}
	public BelegungDTO getBelegungById(Long id)
	{

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor mCursor = null;
		
		try{
			mCursor = db.rawQuery("SELECT * FROM belegung" +
					" WHERE ID="+id, null);
			
			// Returns null when no occupancy has this ID. Only the first row is read.
			if (mCursor != null && mCursor.moveToFirst()) {
				return DTOHelper.getBelegungDTO(this,mCursor);
			}
		}
		finally
		{
			if(mCursor!=null) mCursor.close();
			closeDatabase(db);
		}
		
		return null;
	}
	public FerkelVerlustDTO insertFerkelVerlust(FerkelVerlustDTO ferkelVerlust) throws BusinessException{
		SQLiteDatabase db = this.getWritableDatabase();
	
		try{
			ferkelVerlust.setPk(db.insert("ferkelverlust",
					null, prepareFerkelVerlustValues(ferkelVerlust)));
			
			// The group is matched by ID. When no row has that ID (update count 0), it is
			// inserted, so the group row exists after the loss is stored.
			if(ferkelVerlust.getAbsetzGruppe()!=null)
			{
				if(updateAbsetzGruppeById(ferkelVerlust.getAbsetzGruppe())==0)
					insertAbsetzGruppe(ferkelVerlust.getAbsetzGruppe());
			}

		}
		finally
		{
			closeDatabase(db);
		}
		
		return ferkelVerlust;
	}
	public FerkelVerlustDTO updateFerkelVerlust(FerkelVerlustDTO ferkelVerlust) throws BusinessException{
		SQLiteDatabase db = this.getWritableDatabase();
		
		try{
			db.update("ferkelverlust",
					prepareFerkelVerlustValues(ferkelVerlust), "PK="+ferkelVerlust.getPk(), null);
			
			if(ferkelVerlust.getAbsetzGruppe()!=null)
			{
				if(updateAbsetzGruppeById(ferkelVerlust.getAbsetzGruppe())==0)
					insertAbsetzGruppe(ferkelVerlust.getAbsetzGruppe());
			}
		}
		finally
		{
			closeDatabase(db);
		}
		
		return ferkelVerlust;
	}
	
	public int updateFerkelVerlustById(FerkelVerlustDTO ferkelVerlust) throws BusinessException{
		SQLiteDatabase db = this.getWritableDatabase();
		
		try{
			return db.update("ferkelverlust",
					prepareFerkelVerlustValues(ferkelVerlust),
					"ID="+ferkelVerlust.getId(), null);
			
		}
		finally
		{
			closeDatabase(db);
		}
	}
	
	/**
	 * The loss must carry an AbsetzGruppe. Its ID is read without a null check, so a null group
	 * throws NullPointerException here.
	 */
	private ContentValues prepareFerkelVerlustValues(FerkelVerlustDTO ferkelVerlust)
	{
		ContentValues initialValues = new ContentValues();
		
		initialValues.put("ID", ferkelVerlust.getId());
		
		if(ferkelVerlust.getDatum()!=null){
			// DATUM is stored as raw milliseconds, unlike ERSTELLT_AM on the group, which is
			// normalised to day start.
			initialValues.put("DATUM",ferkelVerlust.getDatum().getTime());
		} else {
			initialValues.putNull("DATUM");
		}
		if(ferkelVerlust.getAnzahl()!=null){
			initialValues.put("ANZAHL", ferkelVerlust.getAnzahl());
		} else {
			initialValues.putNull("ANZAHL");
		}
		if(ferkelVerlust.getKommentarId()!=null){
			initialValues.put("KOMMENTARID", ferkelVerlust.getKommentarId());
		} else {
			initialValues.putNull("KOMMENTARID");
		}
		initialValues.put("ABSETZGRUPPEID", ferkelVerlust.getAbsetzGruppe().getId());
		initialValues.put("DIRTY", ferkelVerlust.getDirty());
		
		return initialValues;
	}

	public List<FerkelVerlustDTO> getFerkelVerluste(){
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		List<FerkelVerlustDTO> list = new ArrayList<FerkelVerlustDTO>();

		Cursor mCursor = null;
		
		try{
			// This is an inner join on the group ID, so losses whose ABSETZGRUPPEID has no
			// absetzgruppe row are not returned. Results are ordered by the group's creation date.
			mCursor = db.rawQuery("SELECT ferkelverlust.*," +
					"absetzgruppe.ERSTELLT_AM" +
					" FROM " +
					"ferkelverlust, absetzgruppe" +
					" WHERE  " +
					"ferkelverlust.ABSETZGRUPPEID = " +
					"absetzgruppe.ID" +
					 "  ORDER BY absetzgruppe.ERSTELLT_AM"
					 ,null);

			if (mCursor != null && mCursor.moveToFirst()) {
				do {
					list.add(DTOHelper.getFerkelVerlustDTO(this,mCursor));
				} while (mCursor.moveToNext());
			}
		}
		finally
		{
			if(mCursor!=null) mCursor.close();
			closeDatabase(db);
		}
		
		return list;
	}
	public List<FerkelVerlustDTO> getOfflineFerkelVerluste(){
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		List<FerkelVerlustDTO> list = new ArrayList<FerkelVerlustDTO>();

		Cursor mCursor = null;
		
		try{
			// Only rows with DIRTY = 1 are returned. The result is an empty list when there are
			// none.
			mCursor = db.rawQuery("SELECT * FROM ferkelverlust" +
					" WHERE  DIRTY = 1"
					 ,null);

			if (mCursor != null && mCursor.moveToFirst()) {
				do {
					list.add(DTOHelper.getFerkelVerlustDTO(this,mCursor));
				} while (mCursor.moveToNext());
			}
		}
		finally
		{
			if(mCursor!=null) mCursor.close();
			closeDatabase(db);
		}
		
		return list;
	}
	public FerkelVerlustDTO getFerkelVerlustByPk(Long pk)
	{
		if(pk!=null)
		{
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor mCursor = null;
			
			try{
				mCursor = db.rawQuery("SELECT * FROM ferkelverlust" +
						" WHERE PK="+pk ,null);

				if (mCursor != null && mCursor.moveToFirst()) {
					return DTOHelper.getFerkelVerlustDTO(this,mCursor);
				}
			}
			finally
			{
				if(mCursor!=null) mCursor.close();
			}
		}
		return null;
	}
	/**
	 * Looks up by the group's ID, not its PK. A null group returns null, and with several losses
	 * per group only the first is returned.
	 */
	public FerkelVerlustDTO getFerkelVerlustByAbsetzGruppe(AbsetzGruppeDTO absetzGruppe)
	{
		if(absetzGruppe!=null)
		{
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor mCursor = null;
			
			try{
				mCursor = db.rawQuery("SELECT * FROM ferkelverlust" +
						" WHERE ABSETZGRUPPEID="+absetzGruppe.getId() ,
						null);
				
				if (mCursor != null && mCursor.moveToFirst()) {
					return DTOHelper.getFerkelVerlustDTO(this,mCursor);
				}
			}
			finally
			{
				if(mCursor!=null) mCursor.close();
			}

		}
		return null;
	}
	public boolean checkOfflineFerkelVerluste(){
		SQLiteDatabase db = getReadableDatabase();
		
		try{
			String selectQuery = 
					"select count(*) from ferkelverlust" + 
					" WHERE DIRTY=1" ;
			// count(*) always yields exactly one row, so moveToFirst needs no check here.
			Cursor cursor = db.rawQuery(selectQuery, null);
			cursor.moveToFirst();
			int n = cursor.getInt(0);
			cursor.close();
			
			return n>0;
		}
		finally
		{
			closeDatabase(db);
		}
	}
	public void deleteFerkelVerlust(FerkelVerlustDTO ferkelVerlust){
		SQLiteDatabase db = this.getWritableDatabase();
		try{
			db.execSQL("DELETE FROM ferkelverlust" +
					" WHERE PK="+ferkelVerlust.getPk());
		}
		finally
		{
			closeDatabase(db);
		}
	}
	
	public BetriebKfzDTO insertBetriebKfz(BetriebKfzDTO betriebKfz) throws BusinessException{
		SQLiteDatabase db = this.getWritableDatabase();
	
		try{
			betriebKfz.setPk(db.insert("betrieb_kfz",
					null, prepareBetriebKfzValues(betriebKfz)));
			
		}
		finally
		{
			closeDatabase(db);
		}
		
		return betriebKfz;
	}
	
	/**
	 * Neither ID nor PK is written. The PK comes from the insert's row id.
	 */
	private ContentValues prepareBetriebKfzValues(BetriebKfzDTO betriebKfz)
	{
		ContentValues initialValues = new ContentValues();
		
		initialValues.put("KENNZEICHEN", betriebKfz.getKennzeichen());
		if(betriebKfz.getAnmerkung()!=null)
		{
			initialValues.put("ANMERKUNG", betriebKfz.getAnmerkung());
		} else {
			initialValues.putNull("ANMERKUNG");
		}

		return initialValues;
	}
	
		/**
		 * Loads every row of betrieb_kfz in table order, one DTO per row.
		 */
		public List<BetriebKfzDTO> getKfzKennzeichen() {

			SQLiteDatabase db = getReadableDatabase();
			List<BetriebKfzDTO> kennzeichen = new ArrayList<BetriebKfzDTO>();
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("SELECT * FROM betrieb_kfz", null);
				// moveToFirst is false on an empty result, so an empty table gives an empty list,
				// never null.
				if (cursor != null && cursor.moveToFirst()) {
					do {
						kennzeichen.add(DTOHelper.getBetriebKfzDTO(this, cursor));
					} while (cursor.moveToNext());
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			return kennzeichen;
		}	
		
		/**
		 * Searches for possible entries
		 */
		public SelektionListeDTO getEinzeltiereByTaetNrPattern(String number) {

			SQLiteDatabase db = getReadableDatabase();
			SelektionListeDTO tiere = new SelektionListeDTO();
			Cursor cursor = null;
			try {
				// The pattern has a leading % only, so this is an ends-with match: "123" finds
				// "123" and "45123" but not "1234". Rows are ordered by OMLFDNR, not by the
				// searched column.
				cursor = db.rawQuery("SELECT * FROM selektion WHERE TAETOWIERNR like ? ORDER BY OMLFDNR ", new String[] { "%" + number });
				if (cursor != null && cursor.moveToFirst()) {
					do {
						tiere.add(DTOHelper.getSelektionDTO(this, cursor));
					} while (cursor.moveToNext());
				}
			} finally {
				// The cursor is closed first, then the database is passed to closeDatabase. Both
				// happen on normal return and when reading a row throws.
				if (cursor != null) {
					cursor.close();
				}
				closeDatabase(db);
			}
			return tiere;
		}

		/**
		 * Sucht nach einer bestimmten TötowiereNr.
		 */
		public SelektionDTO getEinzeltierByTaetNr(String number) {

			SQLiteDatabase db = getReadableDatabase();
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("SELECT * FROM selektion WHERE TAETOWIERNR=?", new String[] { String.valueOf(number) });
				if (cursor != null && cursor.moveToFirst()) {
					// The DTO is built inside try, and finally runs after it, so the cursor is
					// still open while the row is read. Only the first matching row is returned,
					// and null when there is none.
					return DTOHelper.getSelektionDTO(this, cursor);
				} else {
					return null;
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				closeDatabase(db);
			}
		}

		/**
		 * Searches for possible entries
		 */
		public SelektionListeDTO getEinzeltiereByOmNrPattern(String number) {

			SQLiteDatabase db = getReadableDatabase();
			SelektionListeDTO tiere = new SelektionListeDTO();
			Cursor cursor = null;
			try {
				// Ends-with match on OMLFDNR, ordered by the same column. An empty search string
				// gives the pattern "%", which matches every non-null value.
				cursor = db.rawQuery("SELECT * FROM selektion WHERE OMLFDNR like ? ORDER BY OMLFDNR ", new String[] { "%" + number });
				if (cursor != null && cursor.moveToFirst()) {
					do {
						tiere.add(DTOHelper.getSelektionDTO(this, cursor));
					} while (cursor.moveToNext());
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				closeDatabase(db);
			}
			return tiere;
		}
		
		/**
		 * Searches for possible entries
		 */
		public SelektionListeDTO getEinzeltiereByPvcNummerPattern(String pvcNumber) {

			SQLiteDatabase db = getReadableDatabase();
			SelektionListeDTO tiere = new SelektionListeDTO();
			Cursor cursor = null;
			try {
				// Ends-with match on PVCNUMMER, ordered by that column, so "07" finds "107" and
				// "2007".
				cursor = db.rawQuery("SELECT * FROM selektion WHERE PVCNUMMER like ? ORDER BY PVCNUMMER ", new String[] { "%" + pvcNumber });
				if (cursor != null && cursor.moveToFirst()) {
					do {
						tiere.add(DTOHelper.getSelektionDTO(this, cursor));
					} while (cursor.moveToNext());
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				closeDatabase(db);
			}
			return tiere;
		}
		
		/**
		 * Searches for possible entries
		 */
		public SelektionListeDTO getEinzeltiereBySelOmNrPattern(String number) {

			SQLiteDatabase db = getReadableDatabase();
			SelektionListeDTO tiere = new SelektionListeDTO();
			Cursor cursor = null;
			try {
				// Ends-with match on SELEKTION_OHRMARKE, ordered by that column.
				cursor = db.rawQuery("SELECT * FROM selektion WHERE SELEKTION_OHRMARKE like ? ORDER BY SELEKTION_OHRMARKE ", new String[] { "%" + number });
				if (cursor != null && cursor.moveToFirst()) {
					do {
						tiere.add(DTOHelper.getSelektionDTO(this, cursor));
					} while (cursor.moveToNext());
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				closeDatabase(db);
			}
			return tiere;
		}


		public WurfVerwendungDTO insertWurfVerwendung(WurfVerwendungDTO dto) throws BusinessException {

			SQLiteDatabase db = getWritableDatabase();
			try {
				// SQLiteDatabase.insert reports failure by returning -1 instead of throwing, so
				// the pk set on the DTO is -1 in that case.
				long pk = db.insert("wurf_verwendung", null, prepareWurfVerwendungValues(dto));
				dto.setPk(pk);
			} finally {
				closeDatabase(db);
			}
			return dto;
		}
		
		/**
		 * Builds the column values for one wurf_verwendung row. The caller is responsible for the
		 * insert.
		 */
		private ContentValues prepareWurfVerwendungValues(WurfVerwendungDTO dto) {
			
			ContentValues values = new ContentValues();
			values.put("CODE", dto.getCode());
			values.put("GRUPPEN_CODE", dto.getGruppenCode());
			values.put("LABEL", dto.getLabel());
			// SQLite has no boolean storage class, so each flag is written as 1 or 0.
			if (dto.getEtGenerierung()) {
				values.put("ET_GENERIERUNG", 1);
			} else {
				values.put("ET_GENERIERUNG", 0);
			}
			values.put("SORTIERUNG", dto.getSortierung());
			if (dto.getHbMeldung()) {
				values.put("HB_MELDUNG", 1);
			} else {
				values.put("HB_MELDUNG", 0);
			}
			if (dto.getAnzeigeEber2()) {
				values.put("ANZEIGE_EBER2", 1);
			} else {
				values.put("ANZEIGE_EBER2", 0);
			}
			if (dto.getAnzeigePruefFerkel()) {
				values.put("ANZEIGE_PRUEFFERKEL", 1);
			} else {
				values.put("ANZEIGE_PRUEFFERKEL", 0);
			}
			return values;
		}
		
		/**
		 * Maps every nullable breeding value to a REAL column of the same meaning, converted with
		 * doubleValue.
		 */
		private ContentValues prepareZuchtInfoValues(ZuchtInfoDTO dto) {
			
			ContentValues values = new ContentValues();
			// Each missing value is written with putNull rather than left out. On an update the
			// column is then cleared, not kept at its old value, and on an insert it is stored as
			// NULL.
			if(dto.getGzw() != null) {
				values.put("GZW", dto.getGzw().doubleValue());
			} else {
				values.putNull("GZW");
			}
			if(dto.getGzwms() != null) {
				values.put("GZWMS", dto.getGzwms().doubleValue());
			} else {
				values.putNull("GZWMS");
			}
			if(dto.getGzwzl() != null) {
				values.put("GZWZL", dto.getGzwzl().doubleValue());
			} else {
				values.putNull("GZWZL");
			}
			if(dto.getNzwTgz() != null) {
				values.put("NZW_TGZ", dto.getNzwTgz().doubleValue());
			} else {
				values.putNull("NZW_TGZ");
			}
			if(dto.getNzwFv() != null) {
				values.put("NZW_FV", dto.getNzwFv().doubleValue());				
			} else {
				values.putNull("NZW_FV");
			}
			if(dto.getNzwMfa() != null) {
				values.put("NZW_MFA", dto.getNzwMfa().doubleValue());
			} else {
				values.putNull("NZW_MFA");
			}
			if(dto.getNzwFbz() != null) {
				values.put("NZW_FBZ", dto.getNzwFbz().doubleValue());
			} else {
				values.putNull("NZW_FBZ");
			}
			if(dto.getNzwImf() != null) {
				values.put("NZW_IMF", dto.getNzwImf().doubleValue());
			} else {
				values.putNull("NZW_IMF");
			}
			if(dto.getNzwLgf() != null) {
				values.put("NZW_LGF", dto.getNzwLgf().doubleValue());
			} else {
				values.putNull("NZW_LGF");
			}
			if(dto.getNzwAgf() != null) {
				values.put("NZW_AGF", dto.getNzwAgf().doubleValue());
			} else {
				values.putNull("NZW_AGF");
			}
			if(dto.getNzwKl() != null) {
				values.put("NZW_KL", dto.getNzwKl().doubleValue());
			} else {
				values.putNull("NZW_KL");
			}
			if(dto.getNzwKafl() != null) {
				values.put("NZW_KAFL", dto.getNzwKafl().doubleValue());
			} else {
				values.putNull("NZW_KAFL");
			}
			if(dto.getNzwNd() != null) {
				values.put("NZW_ND", dto.getNzwNd().doubleValue());
			} else {
				values.putNull("NZW_ND");
			}
			if(dto.getNkpEin() != null) {
				values.put("NKP_EIN", dto.getNkpEin().doubleValue());
			} else {
				values.putNull("NKP_EIN");
			}
			if(dto.getNkpAus() != null) {
				values.put("NKP_AUS", dto.getNkpAus().doubleValue());
			} else {
				values.putNull("NKP_AUS");
			}
			if(dto.getNkpFv() != null) {
				values.put("NKP_FV", dto.getNkpFv().doubleValue());
			} else {
				values.putNull("NKP_FV");
			}
			if(dto.getNkpTgz() != null) {
				values.put("NKP_TGZ", dto.getNkpTgz().doubleValue());
			} else {
				values.putNull("NKP_TGZ");
			}
			if(dto.getNkpMfa() != null) {
				values.put("NKP_MFA", dto.getNkpMfa().doubleValue());
			} else {
				values.putNull("NKP_MFA");
			}
			if(dto.getNkpFbz() != null) {
				values.put("NKP_FBZ", dto.getNkpFbz().doubleValue());
			} else {
				values.putNull("NKP_FBZ");
			}
			if(dto.getNkpImf() != null) {
				values.put("NKP_IMF", dto.getNkpImf().doubleValue());
			} else {
				values.putNull("NKP_IMF");
			}
			if(dto.getNkpKl() != null) {
				values.put("NKP_KL", dto.getNkpKl().doubleValue());
			} else {
				values.putNull("NKP_KL");
			}
			if(dto.getNkpFfl() != null) {
				values.put("NKP_FFL", dto.getNkpFfl().doubleValue());
			} else {
				values.putNull("NKP_FFL");
			}
			if(dto.getNkpKf() != null) {
				values.put("NKP_KF", dto.getNkpKf().doubleValue());
			} else {
				values.putNull("NKP_KF");
			}
			if(dto.getTinpr() != null) {
				values.put("TINPR", dto.getTinpr().doubleValue());
			} else {
				values.putNull("TINPR");
			}
			if(dto.getTgprz() != null) {
				values.put("TGPRZ", dto.getTgprz().doubleValue());
			} else {
				values.putNull("TGPRZ");
			}
			if(dto.getIzkf() != null) {
				values.put("IZKF", dto.getIzkf().doubleValue());
			} else {
				values.putNull("IZKF");
			}
			if(dto.getGzwF() != null) {
				values.put("GZWF", dto.getGzwF().doubleValue());
			} else {
				values.putNull("GZWF");
			}
			if(dto.getGzwExt() != null) {
				values.put("GZW_EXT", dto.getGzwExt().doubleValue());
			} else {
				values.putNull("GZW_EXT");
			}
			if(dto.getNzwTropfSft() != null) {
				values.put("NZW_TROPFSFT", dto.getNzwTropfSft().doubleValue());
			} else {
				values.putNull("NZW_TROPFSFT");
			}
			if(dto.getNzwHbWinkel() != null) {
				values.put("NZW_HBWINKEL", dto.getNzwHbWinkel().doubleValue());
			} else {
				values.putNull("NZW_HBWINKEL");
			}
			if(dto.getNzwHbFessel() != null) {
				values.put("NZW_HBFESSEL", dto.getNzwHbFessel().doubleValue());
			} else {
				values.putNull("NZW_HBFESSEL");
			}
			if(dto.getNzwRoehrb() != null) {
				values.put("NZW_ROEHRB", dto.getNzwRoehrb().doubleValue());
			} else {
				values.putNull("NZW_ROEHRB");
			}
			if(dto.getNzwHbStellung() != null) {
				values.put("NZW_HBSTELLUNG", dto.getNzwHbStellung().doubleValue());
			} else {
				values.putNull("NZW_HBSTELLUNG");
			}
			if(dto.getNzwVbStellung() != null) {
				values.put("NZW_VBSTELLUNG", dto.getNzwVbStellung().doubleValue());
			} else {
				values.putNull("NZW_VBSTELLUNG");
			}
			if(dto.getNzwKlauen() != null) {
				values.put("NZW_KLAUEN", dto.getNzwKlauen().doubleValue());
			} else {
				values.putNull("NZW_KLAUEN");
			}
			if(dto.getPraezGzw() != null) {
				values.put("PRAEZ_GZW", dto.getPraezGzw().doubleValue());
			} else {
				values.putNull("PRAEZ_GZW");
			}
			if(dto.getGzwMi() != null) {
				values.put("GZW_MI", dto.getGzwMi().doubleValue());
			} else {
				values.putNull("GZW_MI");
			}
			if(dto.getPraezGzwMi() != null) {
				values.put("PRAEZ_GZW_MI", dto.getPraezGzwMi().doubleValue());
			} else {
				values.putNull("PRAEZ_GZW_MI");
			}
			if(dto.getNzwLgf2() != null) {
				values.put("NZW_LGF2", dto.getNzwLgf2().doubleValue());
			} else {
				values.putNull("NZW_LGF2");
			}
			if(dto.getNzwAgf2() != null) {
				values.put("NZW_AGF2", dto.getNzwAgf2().doubleValue());
			} else {
				values.putNull("NZW_AGF2");
			}
			if(dto.getNzwAuf() != null) {
				values.put("NZW_AUF", dto.getNzwAuf().doubleValue());
			} else {
				values.putNull("NZW_AUF");
			}
			if(dto.getNzwAuf2() != null) {
				values.put("NZW_AUF2", dto.getNzwAuf2().doubleValue());
			} else {
				values.putNull("NZW_AUF2");
			}
			if(dto.getNzwZitzen() != null) {
				values.put("NZW_ZITZEN", dto.getNzwZitzen().doubleValue());
			} else {
				values.putNull("NZW_ZITZEN");
			}
			if(dto.getNzwGesaeuge() != null) {
				values.put("NZW_GESAEUGE", dto.getNzwGesaeuge().doubleValue());
			} else {
				values.putNull("NZW_GESAEUGE");
			}
			if(dto.getNzwTgzSt() != null) {
				values.put("NZW_TGZ_ST", dto.getNzwTgzSt().doubleValue());
			} else {
				values.putNull("NZW_TGZ_ST");
			}
			if(dto.getNzwUs() != null) {
				values.put("NZW_US", dto.getNzwUs().doubleValue());
			} else {
				values.putNull("NZW_US");
			}
			if(dto.getNzwMd() != null) {
				values.put("NZW_MD", dto.getNzwMd().doubleValue());
			} else {
				values.putNull("NZW_MD");
			}
			if(dto.getNzwPh() != null) {
				values.put("NZW_PH", dto.getNzwPh().doubleValue());
			} else {
				values.putNull("NZW_PH");
			}
			if(dto.getNzwHoehe() != null) {
				values.put("NZW_HOEHE", dto.getNzwHoehe().doubleValue());
			} else {
				values.putNull("NZW_HOEHE");
			}
			if(dto.getNzwMfaBauch() != null) {
				values.put("NZW_MFA_BAUCH", dto.getNzwMfaBauch().doubleValue());
			} else {
				values.putNull("NZW_MFA_BAUCH");
			}
			if(dto.getNzwMfa2() != null) {
				values.put("NZW_MFA2", dto.getNzwMfa2().doubleValue());
			} else {
				values.putNull("NZW_MFA2");
			}
			if(dto.getNzwSkl() != null) {
				values.put("NZW_SKL", dto.getNzwSkl().doubleValue());
			} else {
				values.putNull("NZW_SKL");
			}
			// PKSAU is put unconditionally, after all nullable values.
			values.put("PKSAU", dto.getPkSau());
			return values;
		}
		
		private ContentValues prepareStallBegehungValues(StallBegehungDTO dto) {
			
			ContentValues values = new ContentValues();
			// One row per call. The key of the sow is stored together with the date and usage.
			values.put("PKSAU", dto.getPkSau());
			// DATUM is stored as milliseconds since 1970-01-01 UTC, as Date.getTime returns it. A
			// null date throws here, so every StallBegehungDTO written through this must have one.
			values.put("DATUM", dto.getDatum().getTime());
			values.put("VERWENDUNG", dto.getVerwendung());
			// DIRTY is stored as given by the DTO, without the 1/0 mapping used for the
			// wurf_verwendung flags.
			values.put("DIRTY", dto.getDirty());
			return values;
		}

		public List<WurfVerwendungDTO> getWurfVerwendungen() {

			SQLiteDatabase db = getReadableDatabase();
			List<WurfVerwendungDTO> verwendungen = new ArrayList<WurfVerwendungDTO>();
			Cursor cursor = null;
			try {
				// Ordered by SORTIERUNG. Every row is returned, whatever its group code.
				cursor = db.rawQuery("SELECT * FROM wurf_verwendung ORDER BY SORTIERUNG ", null);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						verwendungen.add(DTOHelper.getWurfVerwendungDTO(this, cursor));
					} while (cursor.moveToNext());
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				closeDatabase(db);
			}
			return verwendungen;
		
		}
		
		public WurfVerwendungDTO getWurfVerwendung(Integer code) {
			
			SQLiteDatabase db = getReadableDatabase();
			Cursor cursor = null;
			try {
				// A null code is concatenated as CODE = null, which matches no row, so the method
				// returns null.
				cursor = db.rawQuery("SELECT * FROM wurf_verwendung WHERE CODE = " + code, null);
				if (cursor != null && cursor.moveToFirst()) {
					return DTOHelper.getWurfVerwendungDTO(this, cursor);
				} else {
					return null;
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				closeDatabase(db);
			}
		}
		
		public List<WurfVerwendungDTO> getAvailableVerwendungen(Integer gruppenCode) {
			
			List<WurfVerwendungDTO> verwendungen = new ArrayList<WurfVerwendungDTO>();
			SQLiteDatabase db = getReadableDatabase();
			Cursor cursor = null;
			try {
				// Returns every entry whose group code is at or below the given one, so 2 yields
				// groups 0, 1 and 2 ordered by SORTIERUNG. A null argument is concatenated as the
				// text null, and a comparison with NULL matches no row, so the list is empty.
				cursor  = db.rawQuery("SELECT * FROM wurf_verwendung WHERE GRUPPEN_CODE <= " + gruppenCode + " ORDER BY SORTIERUNG", null);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						verwendungen.add(DTOHelper.getWurfVerwendungDTO(this, cursor));
					} while (cursor.moveToNext());
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				closeDatabase(db);
			}
			return verwendungen;		
			
		}

		public SelektionsKommentarDTO insertSelektionKommentar(SelektionsKommentarDTO dto) throws BusinessException {

			SQLiteDatabase db = getWritableDatabase();
			try {
				long pk = db.insert("selektion_kommentar", null, prepareSelektionKommentarValues(dto));
				// The generated key is written into the caller's DTO, and the same instance is
				// returned.
				dto.setPk(pk);
			} finally {
				closeDatabase(db);
			}
			return dto;
		}
		
		/**
		 * Builds the two columns that link one comment to one selection entry.
		 */
		private ContentValues prepareSelektionKommentarValues(SelektionsKommentarDTO dto) {
			
			ContentValues values = new ContentValues();
			// getKommentar() must be non-null. Only its id is stored, as a reference to the
			// comment.
			values.put("KOMMENTARID", dto.getKommentar().getId());
			values.put("PKSELEKTION", dto.getPkSelektion());
			return values;
		}
    /**
     * Returns the comments of a selection
     *
     * @param aktuellesTier
     * @return list of comments
     */
    public List<SelektionsKommentarDTO> getSelektionsKommentare(SelektionDTO aktuellesTier) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The list is empty, never null, when the selection has no comments.
        List<SelektionsKommentarDTO> lsKommentare = new ArrayList<SelektionsKommentarDTO>();
        String strSQL = "SELECT * FROM selektion_kommentar WHERE PKSELEKTION = " + aktuellesTier.getPk();
        Cursor c = null;
        try {
            c = db.rawQuery(strSQL, null);
            // looping through all rows and adding to list
            if (c != null && c.moveToFirst()) {
                do {
                    // One DTO is added per row, in the order the database returns the rows,
                    // because the query has no ORDER BY.
                    lsKommentare.add(DTOHelper.getSelektionKommentarDTO(this, c));
                } while (c.moveToNext());
            }
        } finally {
            // close the cursor
            if (c != null) {
                c.close();
            }
            this.closeDatabase(db);
        }
        return lsKommentare;
    }


    public void insertSelektionsBewertung(SelektionsBewertungDTO SelBewertung) {
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            values.put("TYP", SelBewertung.getTyp());
            values.put("WERT", SelBewertung.getWert());
            values.put("BEZEICHNUNG", SelBewertung.getBezeichnung());
            values.put("SORTIERUNG", SelBewertung.getSortierung());
            // insert reports failure by returning -1, which is ignored, so a failed row is not
            // signalled to the caller.
            db.insert("selektions_bewertung", null, values);
        } finally {
            this.closeDatabase(db);
        }
    }

    public List<SelektionsBewertungDTO> getSelektionsBewertungen(Integer selektionstyp) {
        SQLiteDatabase qdb = this.getReadableDatabase();
        List<SelektionsBewertungDTO> lsBewertungen = new ArrayList<SelektionsBewertungDTO>();
        // Rows with TYP 0 apply to every type and are merged into each result. A null type makes
        // the condition "TYP = null", which matches nothing, so only the TYP 0 rows come back.
        String strSQL = "SELECT * FROM selektions_bewertung" +
                " WHERE TYP = " + selektionstyp + " OR TYP = 0" +
                " ORDER BY SORTIERUNG";
        Cursor c = null;
        try {
            c = qdb.rawQuery(strSQL, null);
            // looping through all rows and adding to list
            if (c != null && c.moveToFirst()) {
                do {
                    lsBewertungen.add(DTOHelper.getSelektionsBewertungDTO(this, c));
                } while (c.moveToNext());
            }
        } finally {
            // close the cursor
            if (c != null) {
                c.close();
            }

            this.closeDatabase(qdb);
        }
        return lsBewertungen;
    }

    /**
     * returns the highest history number for an action
     *
     * @param pkAktion
     * @return highest LFDNR or null
     */
    public Integer getMaxHistoryLfdNr(Integer pkAktion) {
        SQLiteDatabase db = this.getReadableDatabase();
        String strSQL = "SELECT max(LFDNR) FROM history WHERE AKTION = " + pkAktion;
        Cursor c = null;
        try {
            c = db.rawQuery(strSQL, null);
            Integer result = null;
            if (c != null && c.moveToFirst()) {
                // max() always yields exactly one row, even when no history matches. Android's
                // getInt reads that NULL as 0, so the result is 0 rather than null when the action
                // has no history.
                result = c.getInt(0);
            }
            return result;
        } finally {
            // close the cursor
            if (c != null) {
                c.close();
            }

            this.closeDatabase(db);
        }
    }

    // get selektion by PVC-Nummer
    public SelektionDTO getSelektionByPvcNummer(Integer pvcnummer) {
        SQLiteDatabase db = this.getReadableDatabase();
        // A null number becomes "PVCNUMMER=null", which matches no row, so null is returned.
        String strSQL = "SELECT * FROM selektion WHERE PVCNUMMER=" + pvcnummer;
        Cursor c = null;
        try {
            c = db.rawQuery(strSQL, null);
            if (c != null && c.moveToFirst()) {
                // Only the first matching row is returned when several selections share the
                // number.
                return DTOHelper.getSelektionDTO(this, c);
            } else {
                return null;
            }
        } finally {
            // close the cursor
            if (c != null) {
                c.close();
            }
            this.closeDatabase(db);
        }
    }

    // get selektion by Ohrmarke(auch Lfd-Nr)
    public SelektionDTO getSelektionBySelOM(Integer ohrmarke) {
        SQLiteDatabase db = this.getReadableDatabase();
        // A null ear tag builds "=null", which matches nothing, so null is returned.
        String strSQL = "SELECT * FROM selektion WHERE SELEKTION_OHRMARKE=" + ohrmarke;
        Cursor c = null;
        try {
            c = db.rawQuery(strSQL, null);
            if (c != null && c.moveToFirst()) {
                return DTOHelper.getSelektionDTO(this, c);
            } else {
                return null;
            }
        } finally {
            // close the cursor
            if (c != null) {
                c.close();
            }
            this.closeDatabase(db);
        }
    }

    /**
     * Delete TotGeburten for litter
     *
     * @param db open database to use, or null to open (and close) one here
     * @param pkWurf
     */
    public void deleteTotGeburtForWurf(SQLiteDatabase db, Long pkWurf) {
        // A handle is opened and closed here only when the caller passes null or a closed one. A
        // handle that the caller passes in open is used as is and left open for the caller.
        boolean autoClose = (db == null || !db.isOpen());
        if (autoClose) {
            db = getWritableDatabase();
        }
        try {
            // All stillborn rows of the litter are removed.
            db.execSQL("DELETE FROM totgeburt" +
                    " WHERE PKWURF=" + pkWurf);
        } finally {
            if (autoClose) {
                closeDatabase(db);
            }
        }
    }

    /**
     * return list with dtos of stillborns for litter
     *
     * @param dtoWurf
     * @return liste
     */
    public List<TotGeburtDTO> getTotGeburtenForWurf(WurfDTO dtoWurf) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<TotGeburtDTO> lsTotgeburten = new ArrayList<TotGeburtDTO>();
        Cursor c = null;

        // Stillborns come back in LFDNR order. The list is empty when the litter has none.
        String strSQL = "SELECT * FROM totgeburt WHERE PKWURF=" + dtoWurf.getPk() + " ORDER BY LFDNR";
        try {
            c = db.rawQuery(strSQL, null);
            // looping through all rows and adding to list
            if (c != null && c.moveToFirst()) {
                do {
                    lsTotgeburten.add(DTOHelper.getTotGeburtDTO(this, c));
                } while (c.moveToNext());
            }
        } finally {
            // close the cursor
            if (c != null) {
                c.close();
            }
            this.closeDatabase(db);
        }
        return lsTotgeburten;
    }

    /**
     * Insert entry for stillborn, return entity with new internal db id
     *
     * @param wurf
     * @param totgeburt
     * @return TotGeburtDTO
     */
    public TotGeburtDTO insertTotGeburt(SQLiteDatabase db, WurfDTO wurf, TotGeburtDTO totgeburt) {
        boolean autoClose = (db == null || !db.isOpen());
        if (autoClose) {
            db = getWritableDatabase();
        }
        try {
            /*
             * INSERT
             */
            ContentValues values = prepareTotGeburtValues(wurf, totgeburt);
            long id = db.insert("totgeburt", null, values);
            // insert returns -1 instead of throwing when the row cannot be written, so the pk is
            // then -1.
            totgeburt.setPk(id);
        } finally {
            if (autoClose) {
                closeDatabase(db);
            }
        }
        return totgeburt;
    }

    public int updateTotGeburt(WurfDTO wurf, TotGeburtDTO totgeburt) throws BusinessException {
        SQLiteDatabase dbw = this.getWritableDatabase();
        try {
            ContentValues values = prepareTotGeburtValues(wurf, totgeburt);
            // Rows are matched by PK. The return value is the number of rows changed, 0 when the
            // pk does not exist.
            return dbw.update("totgeburt", values,
                    "PK=" + totgeburt.getPk(), null);
        } finally {
            this.closeDatabase(dbw);
        }
    }

    /**
     * Insert and update share these values, so both write the same columns. PK is not among them,
     * so an update keeps the row's key.
     */
    private ContentValues prepareTotGeburtValues(WurfDTO wurf, TotGeburtDTO totgeburt) {
        ContentValues values = new ContentValues();
        values.put("ID", totgeburt.getId());
        values.put("PKWURF", wurf.getPk());
        values.put("LFDNR", totgeburt.getLfdNr());
        values.put("GESCHLECHT", totgeburt.getGeschlecht());
        // A missing weight is stored as SQL NULL. Otherwise it is converted to a double, for
        // example 1.25 stays 1.25.
        if (totgeburt.getGewicht() != null) {
            values.put("GEWICHT", Double.valueOf(totgeburt.getGewicht().doubleValue()));
        } else {
            values.putNull("GEWICHT");
        }
        return values;
    }

    public void insertWurfBewertung(WurfBewertungDTO WurfBewertungDTO) {
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            values.put("TYP", WurfBewertungDTO.getTyp());
            values.put("WERT", WurfBewertungDTO.getWert());
            values.put("BEZEICHNUNG", WurfBewertungDTO.getBezeichnung());
            values.put("SORTIERUNG", WurfBewertungDTO.getSortierung());
            // As with the selection ratings, a failed insert returns -1 and goes unreported.
            db.insert("wurf_bewertung", null, values);
        } finally {
            this.closeDatabase(db);
        }
    }

    public List<WurfBewertungDTO> getWurfBewertungen(Integer wurftyp) {
        SQLiteDatabase qdb = this.getReadableDatabase();
        List<WurfBewertungDTO> lsBewertungen = new ArrayList<WurfBewertungDTO>();
        // As with the selection ratings, TYP 0 rows are shared by all litter types, and a null
        // type leaves only the TYP 0 rows.
        String strSQL = "SELECT * FROM wurf_bewertung" +
                " WHERE TYP = " + wurftyp + " OR TYP = 0" +
                " ORDER BY SORTIERUNG";
        Cursor c = null;
        try {
            c = qdb.rawQuery(strSQL, null);
            // looping through all rows and adding to list
            if (c != null && c.moveToFirst()) {
                do {
                    lsBewertungen.add(DTOHelper.getWurfBewertungDTO(this, c));
                } while (c.moveToNext());
            }
        } finally {
            // close the cursor
            if (c != null) {
                c.close();
            }
            this.closeDatabase(qdb);
        }
        return lsBewertungen;
    }

    /**
     * Delete comments of a selection
     *
     * @param einzeltier
     */
    public void deleteSelektionKommentare(SelektionDTO einzeltier) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Without a pk the selection has no stored comments to remove, so nothing is deleted.
        if (einzeltier.getPk() != null) {
            try {
                db.execSQL("DELETE FROM selektion_kommentar" +
                        " WHERE PKSELEKTION=" + einzeltier.getPk());
            } finally {
                this.closeDatabase(db);
            }
        }
    }

    /**
     * Save a new Zuchtinfo
     *
     * @param dtoZuchtInfo
     * @return new ZuchtInfoDTO
     * @throws BusinessException
     */
    public ZuchtInfoDTO insertZuchtInfo(ZuchtInfoDTO dtoZuchtInfo) throws BusinessException {
        SQLiteDatabase dbw = this.getWritableDatabase();
        try {
            ContentValues values = prepareZuchtInfoValues(dtoZuchtInfo);
            // insertOrThrow throws on failure, so setPk is skipped and the DTO keeps its previous
            // pk. The handle is still closed by the finally block.
            long id = dbw.insertOrThrow("zuchtinfo", null, values);
            dtoZuchtInfo.setPk(Long.valueOf(id));
        } finally {
            this.closeDatabase(dbw);
        }
        return dtoZuchtInfo;
    }

    public int updateZuchtInfo(ZuchtInfoDTO dtoZuchtInfo) throws BusinessException {
        SQLiteDatabase dbw = this.getWritableDatabase();
        try {
            ContentValues values = prepareZuchtInfoValues(dtoZuchtInfo);
            // Rows are matched by sow, not by PK. Every zuchtinfo row of that sow is overwritten.
            // The return value is the number of rows changed, 0 when the sow has none.
            return dbw.update("zuchtinfo", values,
                    "PKSAU = " + dtoZuchtInfo.getPkSau(), null);
        } finally {
            this.closeDatabase(dbw);
        }
    }

    /**
     * Save a new Stallbegehung
     *
     * @param dtoLogStallBegehung
     * @return the Stallbegehung with its new internal db id
     * @throws BusinessException
     */
    public StallBegehungDTO insertStallBegehung(StallBegehungDTO dtoLogStallBegehung) throws BusinessException {
        SQLiteDatabase dbw = this.getWritableDatabase();
        try {
            ContentValues values = prepareStallBegehungValues(dtoLogStallBegehung);
            long id = dbw.insertOrThrow("stallbegehung", null, values);
            dtoLogStallBegehung.setPk(Long.valueOf(id));
        } finally {
            this.closeDatabase(dbw);
        }
        return dtoLogStallBegehung;
    }

    /**
     * Update existing Stalbegehung
     *
     * @param dtoLogStallBegehung
     * @return int count of updated items
     * @throws BusinessException
     */
    public int updateStallBegehung(StallBegehungDTO dtoLogStallBegehung) throws BusinessException {
        SQLiteDatabase dbw = this.getWritableDatabase();
        try {
            ContentValues values = prepareStallBegehungValues(dtoLogStallBegehung);
            // Rows are matched by PK. The result is 0 when no row has that pk.
            return dbw.update("stallbegehung", values,
                    "PK = " + dtoLogStallBegehung.getPk(), null);
        } finally {
            this.closeDatabase(dbw);
        }
    }

    // get Zuchtinfo by Sau
    public ZuchtInfoDTO getZuchtInfoBySau(SauDTO sau) {
        SQLiteDatabase db = this.getReadableDatabase();
        String strSQL = "SELECT * FROM zuchtinfo" +
                " WHERE PKSAU = " + sau.getPk();
        Cursor c = null;
        try {
            c = db.rawQuery(strSQL, null);
            if (c != null && c.moveToFirst()) {
                // Only the first zuchtinfo row of the sow is read.
                return DTOHelper.getZuchtInfoDTO(this, c);
            } else {
                return null;
            }
        } finally {
            // close the cursor
            if (c != null) {
                c.close();
            }
            this.closeDatabase(db);
        }
    }

    // get Stallbegehung by Sau
    public StallBegehungDTO getStallBegehung(SauDTO sau) {
        SQLiteDatabase db = this.getReadableDatabase();
        String strSQL = "SELECT * FROM stallbegehung" +
                " WHERE PKSAU = " + sau.getPk();
        Cursor c = null;
        try {
            c = db.rawQuery(strSQL, null);
            if (c != null && c.moveToFirst()) {
                // Only the first stall visit of the sow is read, in whatever order the database
                // returns the rows.
                return DTOHelper.getStallBegehungDTO(this, c);
            } else {
                return null;
            }
        } finally {
            // close the cursor
            if (c != null) {
                c.close();
            }
            this.closeDatabase(db);
        }
    }

    // Check for changed stallbegehungen
    public boolean checkOfflineStallBegehungen() {
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            String strSQL = "select count(*) from stallbegehung"
                    + " WHERE DIRTY=1";
            Cursor c = db.rawQuery(strSQL, null);
            // count(*) always returns exactly one row, so moveToFirst needs no check here.
            c.moveToFirst();
            int i = c.getInt(0);
            c.close();


            // The result is true as soon as one stall visit is marked DIRTY=1.
            return (i > 0);
        } finally {
            this.closeDatabase(db);
        }
    }

    // get changed (offline) stallbegehungen
    public List<StallBegehungDTO> getOfflineStallBegehungen() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<StallBegehungDTO> lsSB = new ArrayList<StallBegehungDTO>();
        Cursor c = null;
        String strSQL = "SELECT * FROM stallbegehung" +
                " WHERE  DIRTY = 1";
        try {
            c = db.rawQuery(strSQL, null);
            // looping through all rows and adding to list
            if (c != null && c.moveToFirst()) {
                do {
                    lsSB.add(DTOHelper.getStallBegehungDTO(this, c));
                } while (c.moveToNext());
            }
        } finally {
            // close the cursor
            if (c != null) {
                c.close();
            }
            this.closeDatabase(db);
        }
        return lsSB;
    }

    public void deleteStallBegehung(StallBegehungDTO stallbegehung) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Only the row with this pk is removed. Nothing happens when the pk does not exist.
            db.execSQL("DELETE FROM stallbegehung" +
                    " WHERE PK=" + stallbegehung.getPk());
        } finally {
            this.closeDatabase(db);
        }
    }

    public VerkaufImpfungDTO insertVerkaufImpfung(VerkaufImpfungDTO verkaufImpfungDTO) throws BusinessException {
        // The values are built before the database is opened. An exception from getDatum() or the
        // other getters therefore leaves no handle to close.
        ContentValues values = prepareVerkaufImpfungValues(verkaufImpfungDTO);
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            long id = db.insertOrThrow("verkauf_impfung", null, values);
            verkaufImpfungDTO.setPk(id);
        } catch (Exception e) {
            Log.e("DatabaseHelper", e.getMessage());
            throw new BusinessException(e.getMessage());
        } finally {
            this.closeDatabase(db);
        }

        return verkaufImpfungDTO;
    }

    public void deleteVerkaufImpfungForVerkauf(SQLiteDatabase db, VerkaufDTO verkauf) {
        boolean autoclose = (db == null || !db.isOpen());
        if (autoclose) {
            db = getWritableDatabase();
        }
        try {
            // All vaccination rows of the sale are removed, whether or not they are flagged
            // deleted.
            db.execSQL("DELETE FROM verkauf_impfung" +
                    " WHERE PKVERKAUF=" + verkauf.getPk());
        } finally {
            if (autoclose) {
                this.closeDatabase(db);
            }
        }
    }

    /**
     * PK is not included, so the database assigns it on insert.
     */
    private ContentValues prepareVerkaufImpfungValues(VerkaufImpfungDTO verkaufImpfungDTO) {
        ContentValues values = new ContentValues();
        // The date is stored as the number returned by getTime(). A null date throws here.
        values.put("DATUM", verkaufImpfungDTO.getDatum().getTime());
        values.put("IMPFUNGID", verkaufImpfungDTO.getImpfungId());
        values.put("PKVERKAUF", verkaufImpfungDTO.getPkVerkauf());
        // A missing id is written as SQL NULL.
        if (verkaufImpfungDTO.getId() != null) {
            values.put("ID", verkaufImpfungDTO.getId());
        } else {
            values.putNull("ID");
        }
        // A null deleted flag is written as 0, the same as false, so KZDELETED is always 0 or 1.
        if (verkaufImpfungDTO.getKzDeleted() != null) {
            if (verkaufImpfungDTO.getKzDeleted()) {
                values.put("KZDELETED", 1);
            } else {
                values.put("KZDELETED", 0);
            }
        } else {
            values.put("KZDELETED", 0);
        }
        return values;
    }

    public List<VerkaufImpfungDTO> getVerkaufImpfungen(VerkaufDTO dtoVerkauf) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<VerkaufImpfungDTO> lsImpfungen = new ArrayList<VerkaufImpfungDTO>();
        // All vaccinations of the sale are returned, including rows with KZDELETED set to 1.
        String strSQL = "SELECT * FROM verkauf_impfung" +
                " WHERE PKVERKAUF=" + dtoVerkauf.getPk();
        Cursor c = null;
        try {
            c = db.rawQuery(strSQL, null);
            // looping through all rows and adding to list
            if (c != null && c.moveToFirst()) {
                do {
                    lsImpfungen.add(DTOHelper.getVerkaufImpfungDTO(this, c));
                } while (c.moveToNext());
            }
        } finally {
            // close the cursor
            if (c != null) {
                c.close();
            }
            this.closeDatabase(db);
        }
        return lsImpfungen;
    }

    public void insertLieferscheinFormular(LieferscheinFormularDTO dto) {
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            values.put("ID", dto.getId());
            values.put("BEZEICHNUNG", dto.getBezeichnung());
            // A failed insert returns -1 and goes unreported.
            db.insert("lieferschein_formular", null, values);
        } finally {
            this.closeDatabase(db);
        }
    }


    public List<LieferscheinFormularDTO> getLieferscheinFormulare() {
        SQLiteDatabase qdb = this.getReadableDatabase();
        List<LieferscheinFormularDTO> lsFormulare = new ArrayList<LieferscheinFormularDTO>();
        // Forms are listed alphabetically by BEZEICHNUNG.
        String strSQL = "SELECT * FROM lieferschein_formular" +
                " ORDER BY BEZEICHNUNG";
        Cursor c = null;
        try {
            c = qdb.rawQuery(strSQL, null);
            // looping through all rows and adding to list
            if (c != null && c.moveToFirst()) {
                do {
                    lsFormulare.add(DTOHelper.getLieferscheinFormularDTO(this, c));
                } while (c.moveToNext());
            }
        } finally {
            // close the cursor
            if (c != null) {
                c.close();
            }
            this.closeDatabase(qdb);
        }
        return lsFormulare;
    }

    // get selektion by ProbenID
    public SelektionDTO getSelektionByProbenId(Long probenId) {
        SQLiteDatabase db = this.getReadableDatabase();
        // A null id matches no row and returns null.
        String strSQL = "SELECT * FROM selektion WHERE PROBENID=" + probenId;
        Cursor c = null;
        try {
            c = db.rawQuery(strSQL, null);
            if (c != null && c.moveToFirst()) {
                return DTOHelper.getSelektionDTO(this, c);
            } else {
                return null;
            }
        } finally {
            // close the cursor
            if (c != null) {
                c.close();
            }
            this.closeDatabase(db);
        }
    }

    // get Kommentar
    public KommentarDTO getKommentar(Integer gruppen_code, String export_code) {
        SQLiteDatabase db = this.getReadableDatabase();
        // export code is bound as parameter; null is matched as the text "null"
        String strSQL = "SELECT * FROM kommentar WHERE GRUPPENCODE=" + gruppen_code + " AND EXPORT_CODE=?";
        Cursor c = null;
        try {
            c = db.rawQuery(strSQL, new String[]{String.valueOf(export_code)});
            if (c != null && c.moveToFirst()) {
                return DTOHelper.getKommentarDTO(this, c);
            } else {
                return null;
            }
        } finally {
            // close the cursor
            if (c != null) {
                c.close();
            }
            this.closeDatabase(db);
        }
    }

    // get selektion by PVC-Nummer
    public SelektionDTO getEinzeltierByPvcNummer(Integer pvcnummer) {
        SQLiteDatabase dbr = this.getReadableDatabase();
        // Unlike getSelektionByPvcNummer, a null number throws here because toString() is called
        // on it.
        String strSQL = "SELECT * FROM selektion WHERE PVCNUMMER = "
                + pvcnummer.toString();

        Cursor c = null;
        try {
            c = dbr.rawQuery(strSQL, null);

            if (c != null && c.moveToFirst()) {
                return DTOHelper.getSelektionDTO(this, c);
            } else {
                return null;
            }
        } finally {
            // close the cursor
            if (c != null) {
                c.close();
            }
            this.closeDatabase(dbr);
        }
    }

    // get selektion by Sau-Ohrmarke
    public SelektionDTO getEinzeltierBySelOm(Integer ohrmarke) {
        SQLiteDatabase dbr = this.getReadableDatabase();
        // A null ear tag throws here. getSelektionBySelOM would instead build "=null" and return
        // null.
        String strSQL = "SELECT * FROM selektion WHERE SELEKTION_OHRMARKE = "
                + ohrmarke.toString();

        Cursor c = null;
        try {
            c = dbr.rawQuery(strSQL, null);

            if (c != null && c.moveToFirst()) {
                return DTOHelper.getSelektionDTO(this, c);
            } else {
                return null;
            }
        } finally {
            // close the cursor
            if (c != null) {
                c.close();
            }
            this.closeDatabase(dbr);
        }
    }

    /**
     * search list of all selections that were transferred from a specific litter
     *
     * @param dtoWurf
     * @return list of selections
     */
    public SelektionListeDTO getZuversetzteEinzeltiere(WurfDTO dtoWurf) {
        SQLiteDatabase db = this.getReadableDatabase();
        SelektionListeDTO lstreturn = new SelektionListeDTO();
        Cursor c = null;
        String strSQL = "SELECT * FROM selektion" +
                " WHERE PKVERSETZT=" + dtoWurf.getPk() +
                " ORDER BY AMME, GESCHLECHT, SPITZENNR ";
        try {
            c = db.rawQuery(strSQL, null);

            // zuerst normale zuversetzte Einzeltiere suchen
            // looping through all rows and adding to list
            if (c != null && c.moveToFirst()) {
                do {
                    lstreturn.add(DTOHelper.getSelektionDTO(this, c));
                } while (c.moveToNext());
            } else  // keine normalen gefunden, nun Tiere mit der gleichen VersetztID suchen
                if (dtoWurf.getId() != null) {
                    strSQL = "SELECT * FROM selektion" +
                            " WHERE VERSETZTID=" + dtoWurf.getId() +
                            " ORDER BY AMME, GESCHLECHT, SPITZENNR ";

                    // The first cursor is closed before c is reassigned. The finally block only
                    // sees the second cursor, so the first would otherwise stay open.
                    if (c != null) {
                        c.close();
                    }
                    c = db.rawQuery(strSQL, null);

                    if (c != null && c.moveToFirst()) {
                        do {
                            lstreturn.add(DTOHelper.getSelektionDTO(this, c));
                        } while (c.moveToNext());
                    }
                }
        } finally {
            // close the cursor
            if (c != null) {
                c.close();
            }
            this.closeDatabase(db);
        }
        return lstreturn;
    }

// __________________________________ SELEKTION __________________________________

    public SelektionListeDTO getZuversetzteEinzeltiereForAmme(WurfDTO wurf)
    {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        SelektionListeDTO result = new SelektionListeDTO();
        try
        {
            // Rows are ordered by GESCHLECHT, then SPITZENNR within each GESCHLECHT.
            String sql = "SELECT * FROM selektion WHERE PKVERSETZT="+wurf.getPk()+" ORDER BY GESCHLECHT,SPITZENNR ";

            c = db.rawQuery(sql, null);

            if(c != null && c.moveToFirst() )
            {
                do
                {
                    result.add(DTOHelper.getSelektionDTO(this, c));
                }
                while( c.moveToNext() );
            }
            else if(wurf.getId() != null)
            {
                // wenn im aktuellen Wurf keine zugesetzten Einzeltiere mit PK vorhanden sind, dann muessen diese ueber
                // die ID gesucht werden
                sql = "SELECT * FROM selektion WHERE VERSETZTID="+wurf.getId()+" ORDER BY GESCHLECHT, SPITZENNR ";

                c = db.rawQuery(sql, null);

                if(c != null && c.moveToFirst() )
                {
                    do
                    {
                        result.add(DTOHelper.getSelektionDTO(this, c));
                    }
                    while( c.moveToNext() );
                }
            }
        }
        finally
        {
            if( c != null )
            {
                c.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    public WurfListeDTO getOfflineAbferkelungen()
    {
        WurfListeDTO result = new WurfListeDTO();

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try
        {
            // Selects only wurf rows where both ID and DATUMABS are NULL.
            c = db.rawQuery("SELECT * FROM wurf WHERE ID IS NULL AND DATUMABS IS NULL", null);

            if(c != null && c.moveToFirst())
            {
                do
                {
                    result.add(DTOHelper.getWurfDTO(this, c));
                }
                while(c.moveToNext());
            }
        }
        finally
        {
            if(c != null)
            {
                c.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    public RasseDTO getRasse(String kuerzel)
    {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try
        {
            // Uppercasing makes the lookup find stored uppercase codes whatever case the caller
            // uses; a null kuerzel throws NullPointerException.
            c = db.rawQuery("SELECT * FROM rasse WHERE KUERZEL=?", new String[]{kuerzel.toUpperCase()});

            if(c != null && c.moveToFirst())
            {
                // The DTO is built inside the try, before the finally closes the cursor it reads
                // from. Only the first matching row is used.
                return DTOHelper.getRasseDTO(this, c);
            }
            else
            {
                return null;
            }
        }
        finally
        {
            if(c != null)
            {
                c.close();
            }

            closeDatabase(db);
        }
    }

    public EberDTO getEber(String vbnr, String hbnr, String rasse)
    {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try
        {
            // String.valueOf turns a null argument into the text "null", so a null field matches
            // only the stored string "null", never a NULL column.
            c = db.rawQuery("SELECT * FROM eber WHERE VBNR=? AND HBNR=? AND RASSE=?",
                    new String[]{String.valueOf(vbnr), String.valueOf(hbnr), String.valueOf(rasse)});

            if(c != null && c.moveToFirst())
            {
                // Only the first matching row is used; the DTO is built before the cursor is
                // closed.
                return DTOHelper.getEberDTO(this, c);
            }
            else
            {
                return null;
            }
        }
        finally
        {
            if(c != null)
            {
                c.close();
            }

            closeDatabase(db);
        }
    }

    /**
     * Public alias of getReadableDatabase; the name differs only in the capital B.
     */
    public SQLiteDatabase getReadableDataBase()
    {
        return getReadableDatabase();
    }

// __________________________________ WIEGUNG ___________________________________

    public EinzeltierWiegungDTO insertEinzeltierWiegung(SQLiteDatabase db, WiegungDTO owner, EinzeltierWiegungDTO data)
    {
        // Only a db opened here is closed here; a caller's open db stays open, so a caller can
        // insert many rows with one connection and close it once.
        boolean dbOwner = false;
        if(db == null || !db.isOpen())
        {
            //Datenbank nicht uebergeben also erzeugen und schliessen
            dbOwner = true;
            db = getWritableDatabase();
        }

        try
        {
            ContentValues values = prepareEinzeltierWiegungValues(owner, data);
            // SQLiteDatabase.insert returns -1 when the row is not written, so the PK is then -1
            // and not an error.
            Long iId = db.insert("einzeltier_wiegung", null, values);
            data.setPk(iId);
        }
        finally
        {
            if(dbOwner)
            {
                closeDatabase(db);
            }
        }

        return data;
    }

    public int updateEinzeltierWiegung(SQLiteDatabase db, WiegungDTO owner, EinzeltierWiegungDTO data) throws BusinessException
    {
        // Unlike the insert, this passes the db to closeDatabase in every case, including a db
        // handed in by the caller.
        if(db == null || !db.isOpen())
        {
            //Datenbank nicht uebergeben also erzeugen
            db = getWritableDatabase();
        }

        try
        {
            ContentValues values = prepareEinzeltierWiegungValues(owner, data);

            return db.update("einzeltier_wiegung", values, "PK="+data.getPk(), null);
        }
        finally
        {
            closeDatabase(db);
        }
    }

    public int deleteEinzeltierWiegung(SQLiteDatabase db, EinzeltierWiegungDTO data) throws BusinessException
    {
        // As in the update, the db goes to closeDatabase whether it was passed in or opened here.
        if(db == null || !db.isOpen())
        {
            //Datenbank nicht uebergeben also erzeugen
            db = getWritableDatabase();
        }

        try
        {
            return db.delete("einzeltier_wiegung", "PK="+data.getPk(), null);
        }
        finally
        {
            closeDatabase(db);
        }
    }

    /**
     * Gewicht, Datum and Ohrmarke have no null branch and must be set; the optional columns are
     * written as explicit NULL so an update clears an old value instead of keeping it.
     */
    private ContentValues prepareEinzeltierWiegungValues(WiegungDTO owner, EinzeltierWiegungDTO data)
    {
        ContentValues values = new ContentValues();
        if(data.getId() != null)
        {
            values.put("ID", data.getId());
        }
        else
        {
            values.putNull("ID");
        }
        values.put("GEWICHT", data.getGewicht().doubleValue());
        values.put("DATUM", data.getDatum().getTime());
        if(data.getOhrmarke().getLfbis() != null)
        {
            values.put("OMLFBIS", data.getOhrmarke().getLfbis());
        }
        else
        {
            values.putNull("OMLFBIS");
        }
        if(data.getOhrmarke().getPrefix() != null)
        {
            values.put("OMPREFIX", data.getOhrmarke().getPrefix());
        }
        else
        {
            values.putNull("OMPREFIX");
        }
        values.put("OMNUMMER", data.getOhrmarke().getOmnummer());
        if(data.getEinzeltierId() != null)
        {
            values.put("EINZELTIERID", data.getEinzeltierId());
        }
        else
        {
            values.putNull("EINZELTIERID");
        }
        if(data.getSelektion() != null)
        {
            values.put("PKSELEKTION", data.getSelektion().getPk());
        }
        else
        {
            values.putNull("PKSELEKTION");
        }
        // The owner must already be stored, since its PK links this row; getEinzeltierWiegungen
        // and deleteWiegung find rows by PKWIEGUNG.
        values.put("PKWIEGUNG", owner.getPk());
        if(data.getError() != null)
        {
            values.put("ERROR", data.getError());
        }
        else
        {
            values.putNull("ERROR");
        }

        return values;
    }

    public List<EinzeltierWiegungDTO> getEinzeltierWiegungen(WiegungDTO owner)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<EinzeltierWiegungDTO> result = new ArrayList<EinzeltierWiegungDTO>();
        Cursor c = null;

        try
        {
            // ORDER BY PK returns the details in insertion order.
            String sql = "SELECT * FROM einzeltier_wiegung"
                    +" WHERE PKWIEGUNG="+owner.getPk()
                    +" ORDER BY PK";

            c = db.rawQuery(sql, null);

            if(c != null && c.moveToFirst() )
            {
                do
                {
                    result.add(DTOHelper.getEinzeltierWiegungDTO(this, c));
                }
                while( c.moveToNext() );
            }
        }
        finally
        {
            if( c != null )
            {
                c.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    public List<WiegungDTO> getWiegungen()
    {
        SQLiteDatabase db = getReadableDatabase();
        List<WiegungDTO> result = new ArrayList<WiegungDTO>();
        Cursor c = null;

        try
        {
            String sql = "SELECT * FROM wiegung ORDER BY PK";

            c = db.rawQuery(sql, null);

            if(c != null && c.moveToFirst() )
            {
                do
                {
                    result.add(DTOHelper.getWiegungDTO(this, c));
                }
                while( c.moveToNext() );
            }
        }
        finally
        {
            if( c != null )
            {
                c.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    public void deleteWiegung(WiegungDTO wiegung)
    {
        SQLiteDatabase db = getWritableDatabase();

        try
        {
            // The parent row and its detail rows are removed by the same PK in two separate
            // statements.
            db.execSQL("DELETE FROM wiegung WHERE PK=" + wiegung.getPk());
            db.execSQL("DELETE FROM einzeltier_wiegung WHERE PKWIEGUNG=" + wiegung.getPk());
        }
        finally
        {
            closeDatabase(db);
        }
    }

    public boolean checkOfflineWiegungen()
    {
        //Datenbank erzeugen
        SQLiteDatabase db = getReadableDatabase();

        int erg = 0;

        try
        {
            // count(*) always yields exactly one row, so moveToFirst and getInt(0) need no empty
            // check. The result is true when at least one row has DIRTY=1.
            Cursor cur = db.rawQuery("select count(*) from wiegung WHERE DIRTY=1", null);
            cur.moveToFirst();
            erg = cur.getInt(0);
            cur.close();
        }
        finally
        {
            closeDatabase(db);
        }

        return erg > 0;
    }

    public List<WiegungDTO> getOfflineWiegungen()
    {
        SQLiteDatabase db = getReadableDatabase();
        List<WiegungDTO> result = new ArrayList<WiegungDTO>();
        Cursor c = null;

        try
        {
            String sql = "SELECT * FROM wiegung WHERE  DIRTY = 1";

            c = db.rawQuery(sql, null);

            if(c != null && c.moveToFirst() )
            {
                do
                {
                    result.add(DTOHelper.getWiegungDTO(this, c));
                }
                while( c.moveToNext() );
            }
        }
        finally
        {
            if( c != null )
            {
                c.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    public void insertEinzeltierBewertung(EinzeltierBewertungDTO data)
    {
        ContentValues values = new ContentValues();

        SQLiteDatabase db = getWritableDatabase();
        try
        {
            values.put("TYP", data.getTyp());
            values.put("WERT", data.getWert());
            values.put("BEZEICHNUNG", data.getBezeichnung());
            values.put("SORTIERUNG", data.getSortierung());

            db.insert("einzeltier_bewertung", null, values);
        }
        finally
        {
            closeDatabase(db);
        }
    }

    public List<EinzeltierBewertungDTO> getEinzeltierBewertungen(Integer wiegeTyp)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<EinzeltierBewertungDTO> result = new ArrayList<EinzeltierBewertungDTO>();
        Cursor c = null;

        try
        {
            // Rows with TYP 0 apply to every weighing type: wiegeTyp 2 returns TYP 2 and TYP 0
            // rows, mixed by SORTIERUNG. A null wiegeTyp becomes "TYP = null", which matches
            // nothing in SQL, so only TYP 0 rows are returned.
            String sql = "SELECT * FROM einzeltier_bewertung WHERE TYP = "+wiegeTyp
                        +" OR TYP = 0 ORDER BY SORTIERUNG";

            c = db.rawQuery(sql, null);

            if(c != null && c.moveToFirst() )
            {
                do
                {
                    result.add(DTOHelper.getEinzeltierBewertungDTO(this, c));
                }
                while( c.moveToNext() );
            }
        }
        finally
        {
            if( c != null )
            {
                c.close();
            }

            closeDatabase(db);
        }

        return result;
    }

// ________________________________ UMSTALLUNG __________________________________

    public UmstallungDTO insertUmstallung(UmstallungDTO data)
    {
        SQLiteDatabase db = getWritableDatabase();

        try
        {
            ContentValues values = prepareUmstallungValues(data);

            // insertOrThrow throws when the row cannot be written, so the details below are never
            // inserted without a parent PK; plain insert would return -1 instead.
            data.setPk(db.insertOrThrow("umstallung", null, values));

            if(data.getDetails() != null)
            {
                for(UmstallungDetailDTO detail : data.getDetails())
                {
                    // Details need data's PK from the insert above, which fills PKUMSTALLUNG
                    // through owner.getPk().
                    insertUmstallungDetail(db, data, detail);
                }
            }
        }
        finally
        {
            closeDatabase(db);
        }

        return data;
    }

    public UmstallungDTO updateUmstallung(UmstallungDTO data) throws BusinessException
    {
        SQLiteDatabase db = getWritableDatabase();

        try
        {
            ContentValues values = prepareUmstallungValues(data);

            db.update("umstallung", values, "PK=" + data.getPk(), null);

            // Details are replaced wholesale: every stored detail row of this umstallung is
            // deleted and the current list inserted again, so each detail gets a new PK and
            // details removed from the list disappear from the table.
            db.execSQL("DELETE FROM umstallung_detail WHERE PKUMSTALLUNG=" + data.getPk());

            if(data.getDetails() != null)
            {
                for(UmstallungDetailDTO detail : data.getDetails())
                {
                    // The open db is passed in, so insertUmstallungDetail leaves it open for the
                    // next detail and it is closed once in the finally below.
                    insertUmstallungDetail(db, data, detail);
                }
            }
        }
        finally
        {
            closeDatabase(db);
        }

        return data;
    }

    /**
     * Datum must be set; STALLNUMMER and BUCHTNR are written as explicit NULL when absent so an
     * update clears them.
     */
    private ContentValues prepareUmstallungValues(UmstallungDTO data)
    {
        ContentValues values = new ContentValues();
        if(data.getId() != null)
        {
            values.put("ID", data.getId());
        }
        else
        {
            values.putNull("ID");
        }
        values.put("DATUM", data.getDatum().getTime());

        if(data.getStallnummer() != null)
        {
            values.put("STALLNUMMER", data.getStallnummer());
        }
        else
        {
            values.putNull("STALLNUMMER");
        }

        if(data.getBuchtNr() != null)
        {
            values.put("BUCHTNR", data.getBuchtNr());
        }
        else
        {
            values.putNull("BUCHTNR");
        }

        values.put("DIRTY", NumberUtil.convertNullToZero(data.getDirty()));

        return values;
    }

    public UmstallungDetailDTO insertUmstallungDetail(SQLiteDatabase db, UmstallungDTO owner, UmstallungDetailDTO data)
    {
        boolean dbOwner = false;
        if(db == null || !db.isOpen())
        {
            //Datenbank nicht uebergeben also erzeugen und schliessen
            dbOwner = true;
            db = getWritableDatabase();
        }

        try
        {
            ContentValues values = prepareUmstallungDetailValues(owner, data);
            // A failed insert yields -1, which becomes the detail's PK.
            Long iId = db.insert("umstallung_detail", null, values);
            data.setPk(iId);
        }
        finally
        {
            if(dbOwner)
            {
                closeDatabase(db);
            }
        }

        return data;
    }

    public int updateUmstallungDetail(SQLiteDatabase db, UmstallungDTO owner, UmstallungDetailDTO data) throws BusinessException
    {
        // The db goes to closeDatabase whether it was passed in or opened here, unlike
        // insertUmstallungDetail.
        if(db == null || !db.isOpen())
        {
            //Datenbank nicht uebergeben also erzeugen
            db = getWritableDatabase();
        }

        try
        {
            ContentValues values = prepareUmstallungDetailValues(owner, data);

            return db.update("umstallung_detail", values, "PK="+data.getPk(), null);
        }
        finally
        {
            closeDatabase(db);
        }
    }

    public int deleteUmstallungDetail(SQLiteDatabase db, UmstallungDetailDTO data) throws BusinessException
    {
        // The db goes to closeDatabase whether it was passed in or opened here.
        if(db == null || !db.isOpen())
        {
            //Datenbank nicht uebergeben also erzeugen
            db = getWritableDatabase();
        }

        try
        {
            return db.delete("umstallung_detail", "PK="+data.getPk(), null);
        }
        finally
        {
            closeDatabase(db);
        }
    }

    /**
     * Ohrmarke has no null branch and must be set; optional columns are written as explicit NULL
     * so an update clears old values.
     */
    private ContentValues prepareUmstallungDetailValues(UmstallungDTO owner, UmstallungDetailDTO data)
    {
        ContentValues values = new ContentValues();
        if(data.getId() != null)
        {
            values.put("ID", data.getId());
        }
        else
        {
            values.putNull("ID");
        }
        if(data.getOhrmarke().getLfbis() != null)
        {
            values.put("OMLFBIS", data.getOhrmarke().getLfbis());
        }
        else
        {
            values.putNull("OMLFBIS");
        }
        if(data.getOhrmarke().getPrefix() != null)
        {
            values.put("OMPREFIX", data.getOhrmarke().getPrefix());
        }
        else
        {
            values.putNull("OMPREFIX");
        }
        values.put("OMNUMMER", data.getOhrmarke().getOmnummer());
        if(data.getEinzeltierId() != null)
        {
            values.put("EINZELTIERID", data.getEinzeltierId());
        }
        else
        {
            values.putNull("EINZELTIERID");
        }
        if(data.getSelektion() != null)
        {
            values.put("PKSELEKTION", data.getSelektion().getPk());
        }
        else
        {
            values.putNull("PKSELEKTION");
        }
        // The owner must already be stored; getUmstallungDetails and deleteUmstallung find rows by
        // PKUMSTALLUNG.
        values.put("PKUMSTALLUNG", owner.getPk());
        if(data.getError() != null)
        {
            values.put("ERROR", data.getError());
        }
        else
        {
            values.putNull("ERROR");
        }

        return values;
    }

    public List<UmstallungDetailDTO> getUmstallungDetails(UmstallungDTO owner)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<UmstallungDetailDTO> result = new ArrayList<UmstallungDetailDTO>();
        Cursor c = null;

        try
        {
            // ORDER BY PK returns the details in insertion order.
            String sql = "SELECT * FROM umstallung_detail"
                    +" WHERE PKUMSTALLUNG="+owner.getPk()
                    +" ORDER BY PK";

            c = db.rawQuery(sql, null);

            if(c != null && c.moveToFirst() )
            {
                do
                {
                    result.add(DTOHelper.getUmstallungDetailDTO(this, c));
                }
                while( c.moveToNext() );
            }
        }
        finally
        {
            if( c != null )
            {
                c.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    public List<UmstallungDTO> getUmstallungen()
    {
        SQLiteDatabase db = getReadableDatabase();
        List<UmstallungDTO> result = new ArrayList<UmstallungDTO>();
        Cursor c = null;

        try
        {
            String sql = "SELECT * FROM umstallung ORDER BY PK";

            c = db.rawQuery(sql, null);

            if(c != null && c.moveToFirst() )
            {
                do
                {
                    result.add(DTOHelper.getUmstallungDTO(this, c));
                }
                while( c.moveToNext() );
            }
        }
        finally
        {
            if( c != null )
            {
                c.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    public void deleteUmstallung(UmstallungDTO umstallung)
    {
        SQLiteDatabase db = getWritableDatabase();

        try
        {
            // The parent row and its detail rows are removed by the same PK in two separate
            // statements.
            db.execSQL("DELETE FROM umstallung WHERE PK=" + umstallung.getPk());
            db.execSQL("DELETE FROM umstallung_detail WHERE PKUMSTALLUNG=" + umstallung.getPk());
        }
        finally
        {
            closeDatabase(db);
        }
    }

    public boolean checkOfflineUmstallungen()
    {
        //Datenbank erzeugen
        SQLiteDatabase db = getReadableDatabase();

        int erg = 0;

        try
        {
            // count(*) always yields exactly one row; the result is true when at least one
            // umstallung has DIRTY=1.
            Cursor cur = db.rawQuery("select count(*) from umstallung WHERE DIRTY=1", null);
            cur.moveToFirst();
            erg = cur.getInt(0);
            cur.close();
        }
        finally
        {
            closeDatabase(db);
        }

        return erg > 0;
    }

    public List<UmstallungDTO> getOfflineUmstallungen()
    {
        SQLiteDatabase db = getReadableDatabase();
        List<UmstallungDTO> result = new ArrayList<UmstallungDTO>();
        Cursor c = null;

        try
        {
            String sql = "SELECT * FROM umstallung WHERE  DIRTY = 1";

            c = db.rawQuery(sql, null);

            if(c != null && c.moveToFirst() )
            {
                do
                {
                    result.add(DTOHelper.getUmstallungDTO(this, c));
                }
                while( c.moveToNext() );
            }
        }
        finally
        {
            if( c != null )
            {
                c.close();
            }

            closeDatabase(db);
        }

        return result;
    }

// ________________________________ STALL BUCHT _________________________________

    public StallBuchtDTO insertStallBucht(StallBuchtDTO stallBucht)
    {
        SQLiteDatabase db = getWritableDatabase();

        try
        {
            ContentValues values = prepareStallBuchtValues(stallBucht);
            // A failed insert yields -1, which becomes the PK.
            Long iId = db.insert("stall_bucht", null, values);
            stallBucht.setPk(iId);
        }
        finally
        {
            closeDatabase(db);
        }

        return stallBucht;
    }

    private ContentValues prepareStallBuchtValues(StallBuchtDTO stallBucht)
    {
        ContentValues values = new ContentValues();
        values.put("BEZEICHNUNG", stallBucht.getBezeichnung());
        values.put("TYPE", stallBucht.getType());
        values.put("TIERART", stallBucht.getTierArt());

        return values;
    }

    public List<String> getStallBuchtNummern(Integer type, Integer tierArt)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<String> result = new ArrayList<String>();
        Cursor c = null;

        try
        {
            // A null type or tierArt is written as "= null", which SQL never matches, so the list
            // is then empty.
            String sql = "SELECT BEZEICHNUNG FROM stall_bucht WHERE "
                    + "TYPE= " + type + " AND "
                    + "TIERART = "+tierArt+" ORDER BY BEZEICHNUNG";

            c = db.rawQuery(sql, null);

            if(c != null && c.moveToFirst() )
            {
                do
                {
                    result.add(c.getString(c.getColumnIndex("BEZEICHNUNG")));
                }
                while( c.moveToNext() );
            }
        }
        finally
        {
            if( c != null )
            {
                c.close();
            }

            closeDatabase(db);
        }

        return result;
    }

// _______________________________ VET MEDIKAMENT _______________________________

    public VetMedikamentDTO insertVetMedikament(VetMedikamentDTO medikament)
    {
        SQLiteDatabase db = getWritableDatabase();

        try
        {
            ContentValues values = prepareVetMedikamentValues(medikament);
            // A failed insert yields -1, which becomes the PK.
            Long id = db.insert("vet_medikament", null, values);
            medikament.setPk(id);
        }
        finally
        {
            closeDatabase(db);
        }

        return medikament;
    }

    /**
     * The nullable columns get an explicit putNull, so an absent value is written as SQL NULL.
     */
    private ContentValues prepareVetMedikamentValues(VetMedikamentDTO dto) {
        ContentValues values = new ContentValues();
        values.put("ID", dto.getId());
        values.put("BEZEICHNUNG", dto.getBezeichnung());
        if (dto.getGruppe() != null)
            values.put("GRUPPE", dto.getGruppe());
        else
            values.putNull("GRUPPE");
        values.put("EINHEIT", dto.getEinheit());
        // ContentValues accepts only boxed primitives, strings and byte arrays, so the dosage is
        // converted to Double. Any precision beyond a double's roughly 15 to 17 significant digits
        // is lost.
        if (dto.getDosierung() != null)
            values.put("DOSIERUNG", Double.valueOf(dto.getDosierung().doubleValue()));
        else
            values.putNull("DOSIERUNG");
        if (dto.getHinweisDosierung() != null)
            values.put("HINWEIS_DOSIERUNG", dto.getHinweisDosierung());
        else
            values.putNull("HINWEIS_DOSIERUNG");
        if (dto.getWartezeit() != null)
            values.put("WARTEZEIT", dto.getWartezeit());
        else
            values.putNull("WARTEZEIT");
        return values;
    }

    /**
     * Returns an empty list, never null, when the table has no rows. PK breaks ties between equal
     * names, so the order stays stable across calls.
     */
    public List<VetMedikamentDTO> getVetMedikamente() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<VetMedikamentDTO> medikamenteList = new ArrayList<VetMedikamentDTO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM vet_medikament ORDER BY BEZEICHNUNG, PK", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    VetMedikamentDTO dto = DTOHelper.getVetMedikamentDTO(this, cursor);
                    medikamenteList.add(dto);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);
        }
        return medikamenteList;
    }

    /**
     * The id is concatenated into the SQL. A null id becomes the literal "ID = null", which
     * matches no row, so the method returns null. With duplicate IDs, the first row found is
     * returned.
     */
    public VetMedikamentDTO getVetMedikamentById(Long vetMedikamentId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM vet_medikament WHERE ID = " + vetMedikamentId, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The DTO is built before the finally block closes the cursor, so returning it
                // from inside try is fine.
                VetMedikamentDTO dto = DTOHelper.getVetMedikamentDTO(this, cursor);
                return dto;
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);
        }
    }

    /**
     * SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be written. That -1
     * is then stored as the DTO's PK.
     */
    public VetTierarztDTO insertVetTierarzt(VetTierarztDTO tierarzt) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            long pk = db.insert("vet_tierarzt", null, prepareVetTierarztValues(tierarzt));
            tierarzt.setPk(pk);
        } finally {
            closeDatabase(db);
        }
        return tierarzt;
    }

    private ContentValues prepareVetTierarztValues(VetTierarztDTO dto) {
        ContentValues values = new ContentValues();
        values.put("ID", dto.getId());
        values.put("NAME", dto.getName());
        return values;
    }

    public List<VetTierarztDTO> getVetTieraerte() {

        SQLiteDatabase db = this.getReadableDatabase();
        List<VetTierarztDTO> tierarztList = new ArrayList<VetTierarztDTO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM vet_tierarzt ORDER BY NAME, PK", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    VetTierarztDTO dto = DTOHelper.getVetTierarztDTO(this, cursor);
                    tierarztList.add(dto);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);
        }
        return tierarztList;
    }

    public VetTierarztDTO getVetTierarztById(Long vetTierarztId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM vet_tierarzt WHERE ID = " + vetTierarztId, null);
            if (cursor != null && cursor.moveToFirst()) {
                VetTierarztDTO dto = DTOHelper.getVetTierarztDTO(this, cursor);
                return dto;
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);
        }
    }

    /**
     * Writes the block and then each of its details.
     */
    public VetBehandlungsBlockDTO insertVetBehandlungsBlock(VetBehandlungsBlockDTO block) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            long pk = db.insert("vet_behandlungsblock", null, prepareVetBehandlungsBlockValues(block));
            // The PK must be set before the detail loop, because
            // prepareVetBehandlungsBlockDetailValues reads block.getPk() into PK_BEHANDLUNGSBLOCK.
            // If the insert failed, every detail is linked to -1.
            block.setPk(pk);

            // Each detail insert opens and closes its own writable handle while this method's
            // handle is still open. The inserts are not wrapped in a transaction, so a failure
            // part way leaves the block and the earlier details in place.
            for (VetBehandlungsBlockDetailDTO detail : block.getDetails()) {
                insertVetBehandlungsBlockDetail(block, detail);
            }
        } finally {
            closeDatabase(db);
        }
        return block;
    }

    public List<VetBehandlungsBlockDTO> getVetBehandlungensBloecke() {

        SQLiteDatabase db = this.getReadableDatabase();
        List<VetBehandlungsBlockDTO> blockList = new ArrayList<VetBehandlungsBlockDTO>();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT * FROM vet_behandlungsblock ORDER BY BEZEICHNUNG, PK", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    VetBehandlungsBlockDTO dto = DTOHelper.getVetBehandlungsBlockDTO(this, cursor);
                    blockList.add(dto);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);
        }
        return blockList;
    }

    /**
     * A null id returns early here, without touching the database.
     */
    public VetBehandlungsBlockDTO getVetBehandlungsBlockById(Long vetBehandlungsBlockId) {
        if (vetBehandlungsBlockId == null)
            return null;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM vet_behandlungsblock WHERE ID = " + vetBehandlungsBlockId, null);
            if (cursor != null && cursor.moveToFirst()) {
                VetBehandlungsBlockDTO dto = DTOHelper.getVetBehandlungsBlockDTO(this, cursor);
                return dto;
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);
        }

    }

    private ContentValues prepareVetBehandlungsBlockValues(VetBehandlungsBlockDTO block) {
        ContentValues values = new ContentValues();
        values.put("ID", block.getId());
        values.put("BEZEICHNUNG", block.getBezeichnung());
        return values;
    }

    /**
     * The block's PK, not its ID, is the link stored on the detail row.
     */
    public VetBehandlungsBlockDetailDTO insertVetBehandlungsBlockDetail(VetBehandlungsBlockDTO block, VetBehandlungsBlockDetailDTO detail) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            long pk = db.insert("vet_behandlungsblock_detail", null, prepareVetBehandlungsBlockDetailValues(block, detail));
            detail.setPk(pk);
        } finally {
            closeDatabase(db);
        }
        return detail;
    }

    /**
     * The parameter is a block PK, matching PK_BEHANDLUNGSBLOCK as written by
     * prepareVetBehandlungsBlockDetailValues. A null PK yields "= null" and an empty list.
     */
    public List<VetBehandlungsBlockDetailDTO> getVetBehandlungensBlockDetails(Long pkVetBehandlungsBlock) {

        SQLiteDatabase db = this.getReadableDatabase();
        List<VetBehandlungsBlockDetailDTO> blockDetailList = new ArrayList<VetBehandlungsBlockDetailDTO>();
        Cursor cursor = null;

        try {
            // The inner JOIN drops any detail whose MEDIKAMENTID has no matching vet_medikament
            // row. Such details are silently absent from the list. M.BEZEICHNUNG is added so the
            // details can be sorted and read with the medication name.
            cursor = db.rawQuery("SELECT B.*, M.BEZEICHNUNG FROM vet_behandlungsblock_detail B " +
                            "JOIN vet_medikament M " +
                            "ON B.MEDIKAMENTID = M.ID " +
                            " WHERE PK_BEHANDLUNGSBLOCK = " + pkVetBehandlungsBlock +
                            " ORDER BY M.BEZEICHNUNG, B.PK",
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    VetBehandlungsBlockDetailDTO dto = DTOHelper.getVetBehandlungsBlockDetailDTO(this, cursor);
                    blockDetailList.add(dto);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);
        }
        return blockDetailList;
    }

    /**
     * Unlike vet_behandlung, the detail dosage may be null.
     */
    private ContentValues prepareVetBehandlungsBlockDetailValues(VetBehandlungsBlockDTO block, VetBehandlungsBlockDetailDTO detail) {
        ContentValues values = new ContentValues();
        values.put("MEDIKAMENTID", detail.getMedikamentId());
        if (detail.getDosierung() != null)
            values.put("DOSIERUNG", Double.valueOf(detail.getDosierung().doubleValue()));
        else
            values.putNull("DOSIERUNG");
        values.put("PK_BEHANDLUNGSBLOCK", block.getPk());
        return values;
    }

    public VetBuchtDTO insertVetBucht(VetBuchtDTO bucht) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            long pk = db.insert("vet_bucht", null, prepareVetBuchtValues(bucht));
            bucht.setPk(pk);
        } finally {
            closeDatabase(db);
        }
        return bucht;
    }

    private ContentValues prepareVetBuchtValues(VetBuchtDTO dto) {
        ContentValues values = new ContentValues();
        values.put("ID", dto.getId());
        values.put("BEZEICHNUNG", dto.getBezeichnung());
        if (dto.getAnzahl() != null)
            values.put("ANZAHL", dto.getAnzahl());
        else
            values.putNull("ANZAHL");
        if (dto.getNotiz() != null)
            values.put("NOTIZ", dto.getNotiz());
        else
            values.putNull("NOTIZ");
        return values;
    }

    public List<VetBuchtDTO> getVetBuchten() {

        SQLiteDatabase db = this.getReadableDatabase();
        List<VetBuchtDTO> buchtList = new ArrayList<VetBuchtDTO>();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT * FROM vet_bucht ORDER BY BEZEICHNUNG, PK", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    VetBuchtDTO dto = DTOHelper.getVetBuchtDTO(this, cursor);
                    buchtList.add(dto);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);
        }
        return buchtList;
    }

    public VetBuchtDTO getVetBuchtById(Long vetBuchtId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM vet_bucht WHERE ID = " + vetBuchtId, null);
            if (cursor != null && cursor.moveToFirst()) {
                VetBuchtDTO dto = DTOHelper.getVetBuchtDTO(this, cursor);
                return dto;
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);
        }
    }

    /**
     * Uses a bound argument rather than concatenation, so the name can contain quotes. Without an
     * ORDER BY, which row wins among duplicate names is unspecified.
     */
    public VetBuchtDTO getVetBuchtByBezeichnung(String vetBuchtBezeichnung) {
        // a NULL comparison never matches a row
        if (vetBuchtBezeichnung == null)
            return null;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM vet_bucht WHERE BEZEICHNUNG = ?", new String[]{vetBuchtBezeichnung});
            if (cursor != null && cursor.moveToFirst()) {
                VetBuchtDTO dto = DTOHelper.getVetBuchtDTO(this, cursor);
                return dto;
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);
        }
    }

    /**
     * insertOrThrow raises SQLException on failure instead of returning -1. A successful return
     * therefore always carries a real PK, and a failure propagates to the caller with nothing
     * returned.
     */
    public VetBehandlungDTO insertVetBehandlung(VetBehandlungDTO values) {
        VetBehandlungDTO newvalues = null;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            long pk = db.insertOrThrow("vet_behandlung", null, prepareVetBehandlungValues(values));
            values.setPk(pk);
            newvalues = values;
        } finally {
            closeDatabase(db);
        }
        return newvalues;
    }

    /**
     * Rows are matched by local PK because ID may be null. Returns the number of rows changed, 0
     * if the PK no longer exists.
     */
    public int updateVetBehandlung(VetBehandlungDTO values) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            return db.update("vet_behandlung", prepareVetBehandlungValues(values), "PK = " + values.getPk(), null);
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Shared by insert and update, so an update rewrites every column, including DIRTY and ERROR.
     */
    private ContentValues prepareVetBehandlungValues(VetBehandlungDTO dto) {
        ContentValues values = new ContentValues();
        if (dto.getId() != null)
            values.put("ID", dto.getId());
        else
            values.putNull("ID");
        // DATUM is stored as epoch milliseconds. getDatum() must not be null, or this throws
        // NullPointerException.
        values.put("DATUM", dto.getDatum().getTime());
        values.put("DAUER", dto.getDauer());
        values.put("KZDAUER", dto.getKzDauer());
        values.put("ANWENDER", dto.getAnwender());
        if (dto.getTierarztId() != null)
            values.put("TIERARZTID", dto.getTierarztId());
        else
            values.putNull("TIERARZTID");
        values.put("MEDIKAMENTID", dto.getMedikamentId());
        values.put("ANZAHL", dto.getAnzahl());

        // Unlike the other entities, the dosage here is required: a null getDosierung() throws
        // instead of writing NULL.
        values.put("DOSIERUNG", Double.valueOf(dto.getDosierung().doubleValue()));
        if (dto.getIndikation() != null)
            values.put("INDIKATION", dto.getIndikation());
        else
            values.putNull("INDIKATION");
        if (dto.getNotiz() != null)
            values.put("NOTIZ", dto.getNotiz());
        else
            values.putNull("NOTIZ");
        if (dto.getBuchtId() != null)
            values.put("BUCHTID", dto.getBuchtId());
        else
            values.putNull("BUCHTID");
        if (dto.getEinzeltierId() != null)
            values.put("EINZELTIERID", dto.getEinzeltierId());
        else
            values.putNull("EINZELTIERID");
        if (dto.getSauId() != null)
            values.put("SAUID", dto.getSauId());
        else
            values.putNull("SAUID");
        if (dto.getEberId() != null)
            values.put("EBERID", dto.getEberId());
        else
            values.putNull("EBERID");
        if (dto.getWurfId() != null)
            values.put("WURFID", dto.getWurfId());
        else
            values.putNull("WURFID");
        if (dto.getChargenNummer() != null)
            values.put("CHARGENNUMMER", dto.getChargenNummer());
        else
            values.putNull("CHARGENNUMMER");
        // The ear tag is split into three columns. Each one is NULL when the tag itself or that
        // part of it is absent.
        if (dto.getOhrmarke() != null && dto.getOhrmarke().getLfbis() != null)
            values.put("OMLFBIS", dto.getOhrmarke().getLfbis());
        else
            values.putNull("OMLFBIS");
        if (dto.getOhrmarke() != null && dto.getOhrmarke().getPrefix() != null)
            values.put("OMPREFIX", dto.getOhrmarke().getPrefix());
        else
            values.putNull("OMPREFIX");
        if (dto.getOhrmarke() != null && dto.getOhrmarke().getOmnummer() != null)
            values.put("OMLFDNR", dto.getOhrmarke().getOmnummer());
        else
            values.putNull("OMLFDNR");
        if (dto.getWartezeit() != null)
            values.put("WARTEZEIT", dto.getWartezeit());
        else
            values.putNull("WARTEZEIT");
        if (dto.getError() != null)
            values.put("ERROR", dto.getError());
        else
            values.putNull("ERROR");
        // DIRTY is stored as given, and the queries below select rows where it equals 1.
        values.put("DIRTY", dto.getDirty());
        return values;
    }

    /**
     * Despite the name, only rows with DIRTY = 1 are returned, oldest DATUM first, with PK
     * breaking ties.
     */
    public List<VetBehandlungDTO> getVetBehandlungen() {

        SQLiteDatabase db = this.getReadableDatabase();
        List<VetBehandlungDTO> behandlungList = new ArrayList<VetBehandlungDTO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM vet_behandlung WHERE DIRTY = 1 ORDER BY DATUM, PK", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    VetBehandlungDTO dto = DTOHelper.getVetBehandlungDTO(this, cursor);
                    behandlungList.add(dto);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);
        }
        return behandlungList;
    }

    public VetBehandlungDTO getVetBehandlungById(Long vetBehandlungId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM vet_behandlung WHERE ID = " + vetBehandlungId, null);
            if (cursor != null && cursor.moveToFirst()) {
                VetBehandlungDTO dto = DTOHelper.getVetBehandlungDTO(this, cursor);
                return dto;
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);
        }
    }

    /**
     * Used where the row may not yet have an ID, since PK is always assigned on insert.
     */
    public VetBehandlungDTO getVetBehandlungByPk(Long pk) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM vet_behandlung WHERE PK = " + pk, null);
            if (cursor != null && cursor.moveToFirst()) {
                VetBehandlungDTO dto = DTOHelper.getVetBehandlungDTO(this, cursor);
                return dto;
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);
        }
    }

    /**
     * Deleting by a PK that no longer exists changes nothing and raises no error.
     */
    public void deleteBehandlung(VetBehandlungDTO behandlung) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM vet_behandlung WHERE PK=" + behandlung.getPk());
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * count(*) always yields exactly one row, so moveToFirst needs no check here.
     */
    public boolean checkOfflineBehandlungen() {

        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("select count(*) from vet_behandlung WHERE DIRTY=1", null);
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return count > 0;
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Same filter as getVetBehandlungen, but with no ORDER BY, so the row order is unspecified.
     */
    public List<VetBehandlungDTO> getOfflineBehandlungen() {

        SQLiteDatabase db = this.getReadableDatabase();
        List<VetBehandlungDTO> behandlungList = new ArrayList<VetBehandlungDTO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM vet_behandlung WHERE  DIRTY = 1", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    VetBehandlungDTO dto = DTOHelper.getVetBehandlungDTO(this, cursor);
                    behandlungList.add(dto);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);
        }
        return behandlungList;
    }

    /**
     * Only BEZEICHNUNG is written, so indications are identified solely by the PK the database
     * assigns. A failed insert stores -1.
     */
    public VetIndikationDTO insertVetIndikation(VetIndikationDTO values) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            long pk = db.insert("vet_indikation", null, prepareVetIndikationValues(values));
            values.setPk(pk);
        } finally {
            closeDatabase(db);
        }
        return values;
    }

    private ContentValues prepareVetIndikationValues(VetIndikationDTO dto) {
        ContentValues values = new ContentValues();
        values.put("BEZEICHNUNG", dto.getBezeichnung());
        return values;
    }

    public List<VetIndikationDTO> getVetIndikationen() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<VetIndikationDTO> indikationList = new ArrayList<VetIndikationDTO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM vet_indikation ORDER BY BEZEICHNUNG, PK", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    VetIndikationDTO dto = DTOHelper.getVetIndikationDTO(this, cursor);
                    indikationList.add(dto);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);
        }
        return indikationList;
    }

    /**
     * Looks up by PK because vet_indikation rows are written without an ID. A null PK matches
     * nothing and returns null.
     */
    public VetIndikationDTO getVetIndikationByPk(Long vetIndikationPk) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM vet_indikation WHERE PK = " + vetIndikationPk, null);
            if (cursor != null && cursor.moveToFirst()) {
                VetIndikationDTO dto = DTOHelper.getVetIndikationDTO(this, cursor);
                return dto;
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);
        }
    }

    public VetAnwenderDTO insertVetAnwender(VetAnwenderDTO dto){
        SQLiteDatabase db = getWritableDatabase();
        try {
            // SQLiteDatabase.insert returns -1 on failure rather than throwing, so the DTO then
            // carries PK -1.
            dto.setPk(db.insert("vet_anwender", null, prepareVetAnwenderValues(dto)));
            return dto;
        } finally {
            closeDatabase(db);
        }
    }

    private ContentValues prepareVetAnwenderValues(VetAnwenderDTO dto) {
        ContentValues values = new ContentValues();
        values.put("BEZEICHNUNG", dto.getBezeichnung());
        return values;
    }

    public List<VetAnwenderDTO> getVetAnwender() {
        SQLiteDatabase db = getReadableDatabase();
        List<VetAnwenderDTO> dtos = new ArrayList<>();
        Cursor cursor = null;
        try {
            // PK breaks ties between equal names so the list order stays stable across calls.
            cursor = db.rawQuery("SELECT * FROM vet_anwender ORDER BY BEZEICHNUNG, PK", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    dtos.add(DTOHelper.getVetAnwenderDTO(this, cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            // The cursor is closed before the database handle is passed on, so no open cursor
            // outlives its connection.
            if(cursor != null) cursor.close();
            closeDatabase(db);
        }
        return dtos;
    }

    public VetAnwenderDTO getVetAnwenderByPk(Long pk) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM vet_anwender WHERE PK = " + pk, null);
            // Only the first row is read, and an empty result gives null rather than an exception.
            return (cursor != null && cursor.moveToFirst()) ? DTOHelper.getVetAnwenderDTO(this, cursor) : null;
        } finally {
            if(cursor != null) cursor.close();
            closeDatabase(db);
        }
    }

    public VetChargeDTO insertVetCharge(VetChargeDTO dto) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            // On a failed insert the DTO's PK becomes -1, since insert reports failure through its
            // return value.
            dto.setPk(db.insert("vet_chargen", null, prepareVetChargeValues(dto)));
            return dto;
        } finally {
            closeDatabase(db);
        }
    }

    private ContentValues prepareVetChargeValues(VetChargeDTO dto) {
        ContentValues values = new ContentValues();
        values.put("MEDIKAMENTID", dto.getMedikamentId());
        values.put("CHARGENNUMMER", dto.getChargenNummer());
        return values;
    }

    public VetChargeDTO getVetChargeByPk(Long pk) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM vet_chargen WHERE PK = " + pk, null);
            return (cursor != null && cursor.moveToFirst()) ? DTOHelper.getVetChargeDTO(this, cursor) : null;
        } finally {
            if(cursor != null) cursor.close();
            closeDatabase(db);
        }
    }

    /**
     * medikament must be non-null, as its ID is read before the query. Batches come back sorted by
     * batch number, and none found gives an empty list, not null.
     */
    public List<VetChargeDTO> getVetChargen(VetMedikamentDTO medikament) {
        SQLiteDatabase db = getReadableDatabase();
        List<VetChargeDTO> dtos = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM vet_chargen WHERE " +
                    "MEDIKAMENTID = " + medikament.getId() + " ORDER BY CHARGENNUMMER", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    dtos.add(DTOHelper.getVetChargeDTO(this, cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if(cursor != null) cursor.close();
            closeDatabase(db);
        }
        return dtos;
    }

    public VetChargeDTO getVetCharge(VetMedikamentDTO medikament, String chargenNummer) {
        return getVetCharge(medikament.getId(), chargenNummer);
    }

    public VetChargeDTO getVetCharge(Long medikamentId, String chargenNummer) {
        SQLiteDatabase db = getReadableDatabase();
        List<VetChargeDTO> dtos = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The batch number is bound while the medication ID is inlined. A null chargenNummer
            // becomes the text "null" through String.valueOf and only matches that literal. Of
            // several matches, the first is returned.
            cursor = db.rawQuery("SELECT * FROM vet_chargen WHERE " +
                    "MEDIKAMENTID = " + medikamentId + " AND CHARGENNUMMER = ?" +
                    " ORDER BY CHARGENNUMMER", new String[]{String.valueOf(chargenNummer)});
            return (cursor != null && cursor.moveToFirst()) ? DTOHelper.getVetChargeDTO(this, cursor) : null;
        } finally {
            if(cursor != null) cursor.close();
            closeDatabase(db);
        }
    }

    /**
     * Returns a list of SauDTOs whose saunr matches the given LIKE pattern. Optionally the results can be limited to a list of animal statuses.
     * @param saunr
     * @param statuses
     * @param amme if false, only sows with amme = 0 are returned
     * @return
     */
    public List<SauDTO> getSauenByPattern(String saunr, List<Integer> statuses, boolean amme) {
        SQLiteDatabase db = getReadableDatabase();
        List<SauDTO> dtos = new ArrayList<>();
        Cursor cursor = null;
        String q = "SELECT * FROM sau WHERE SAUNR like ?";
        if (statuses != null && statuses.size() > 0) {
            // Integers are joined into the IN list, e.g. [2, 5] gives " AND status IN (2,5)".
            String values = statuses.stream().map(i -> i.toString()).collect(Collectors.joining(","));
            q += " AND status IN (" + values + ")";
        }
        if (!amme) {
            q += " AND amme = 0 ";
        }
        try {
            cursor = db.rawQuery(q, new String[]{String.valueOf(saunr)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    SauDTO sau = DTOHelper.getSauDTO(this, cursor);
                    dtos.add(sau);
                } while (cursor.moveToNext());
            }
        } finally {
            if(cursor != null) cursor.close();
        }
        return dtos;
    }

    public SelektionDTO getEinzeltierByProbenID(Long pid) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(" SELECT * FROM selektion WHERE PROBENID = " + pid, null);
            return (cursor != null && cursor.moveToFirst()) ? DTOHelper.getSelektionDTO(this, cursor) : null;
        } finally {
            if(cursor != null) cursor.close();
            closeDatabase(db);
        }
    }


    public SelektionListeDTO getEinzeltiereByOmNr2Pattern(String pattern) {
        SQLiteDatabase db = getReadableDatabase();
        SelektionListeDTO dtos = new SelektionListeDTO();
        Cursor cursor = null;
        try {
            // Only a leading "%" is added, so this is a suffix match: pattern "34" finds "1234"
            // and "34" but not "3401". Wildcards inside the pattern still act as wildcards.
            cursor = db.rawQuery("SELECT * FROM selektion WHERE OMLFDNR2 like ? ORDER BY OMLFDNR2 ",
                    new String[]{"%" + pattern});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    dtos.add(DTOHelper.getSelektionDTO(this, cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if(cursor != null) cursor.close();
            closeDatabase(db);
        }
        return dtos;
    }

    public SelektionDTO getEinzeltierByOM2(Long oml) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            // oml must be non-null because toString is called on it. The first matching selection
            // row is returned, or null when none exists.
            cursor = db.rawQuery("SELECT * FROM selektion WHERE OMLFDNR2 = " + oml.toString(), null);
            return (cursor != null && cursor.moveToFirst()) ? DTOHelper.getSelektionDTO(this, cursor) : null;
        } finally {
            if(cursor != null) cursor.close();
            closeDatabase(db);
        }
    }

    public StatusFilterDTO insertStatusFilter(StatusFilterDTO dto) throws BusinessException {
        SQLiteDatabase db = getWritableDatabase();
        try {
            // insertOrThrow is used so a failed insert surfaces as a BusinessException carrying
            // only the SQLite message. A plain insert would silently return -1 as the PK.
            dto.setPk(db.insertOrThrow("statusfilter", null, prepareStatusFilterValues(dto)));
            return dto;
        } catch (SQLException sqlException) {
            throw new BusinessException(sqlException.getMessage());
        } finally {
            closeDatabase(db);
        }
    }

    private ContentValues prepareStatusFilterValues(StatusFilterDTO dto) {
        ContentValues values = new ContentValues();
        values.put("USERNAME", dto.getUsername());
        values.put("STATUS_CODE", dto.getStatusCode());
        // Bounds are written as explicit NULLs rather than left out. An update only changes the
        // columns present, so omitting them would keep an old range after the user cleared it.
        if (dto.getTageVon() != null) {
            values.put("TAGE_VON", dto.getTageVon());
        } else {
            values.putNull("TAGE_VON");
        }
        if (dto.getTageBis() != null) {
            values.put("TAGE_BIS", dto.getTageBis());
        } else {
            values.putNull("TAGE_BIS");
        }
        return values;
    }

    public void deleteStatusFilter(StatusFilterDTO dto) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL("DELETE FROM statusfilter WHERE PK=" + dto.getPk());
        } finally {
            closeDatabase(db);
        }
    }

    public void deleteStatusFilter(String username) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            // This removes every status filter of the user, not a single one. A null username
            // becomes the text "null" through String.valueOf.
            db.execSQL("DELETE FROM statusfilter WHERE USERNAME=?", new Object[]{String.valueOf(username)});
        } finally {
            closeDatabase(db);
        }
    }

    public StatusFilterDTO getStatusFilter(String username, Integer statusCode) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            // Only the username is bound. A null statusCode renders as "STATUS_CODE=null", which
            // matches no row, so the result is then null.
            cursor = db.rawQuery("SELECT * FROM statusfilter WHERE " +
                    "USERNAME=? AND " +
                    "STATUS_CODE=" + statusCode, new String[]{String.valueOf(username)});
            return (cursor != null && cursor.moveToFirst()) ? DTOHelper.getStatusFilterDTO(this, cursor) : null;
        } finally {
            if(cursor != null) cursor.close();
            closeDatabase(db);
        }
    }

    public int updateStatusFilter(StatusFilterDTO dto) throws BusinessException {
        SQLiteDatabase db = getWritableDatabase();
        try {
            return db.update("statusfilter", prepareStatusFilterValues(dto), "PK=" + dto.getPk(), null);
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Upsert by primary key. Update runs first and insert only when no row was touched. A null PK
     * renders as "PK=null", which SQL never matches, so a new DTO always takes the insert path and
     * gets its generated PK.
     */
    public StatusFilterDTO saveStatusFilter(StatusFilterDTO dto) throws BusinessException {
        if (updateStatusFilter(dto) == 0) {
            return insertStatusFilter(dto);
        }
        return dto;
    }

    public EinzeltierFilterDTO insertEinzeltierFilter(EinzeltierFilterDTO dto) throws BusinessException {
        SQLiteDatabase db = getWritableDatabase();
        try {
            dto.setPk(db.insertOrThrow("einzeltier_filter", null, prepareEinzeltierFilterValues(dto)));
            return dto;
        } catch (SQLException sqlException) {
            throw new BusinessException(sqlException.getMessage());
        } finally {
            closeDatabase(db);
        }
    }

    private ContentValues prepareEinzeltierFilterValues(EinzeltierFilterDTO dto) {
        ContentValues values = new ContentValues();
        values.put("USERNAME", dto.getUsername());
        // Every optional bound is put as NULL when absent, so saving via update clears a
        // previously stored value instead of keeping it.
        if (dto.getAlterVon() != null) {
            values.put("ALTER_VON", dto.getAlterVon());
        } else {
            values.putNull("ALTER_VON");
        }
        if (dto.getAlterBis() != null) {
            values.put("ALTER_BIS", dto.getAlterBis());
        } else {
            values.putNull("ALTER_BIS");
        }
        values.put("ONTEST", dto.getOnTest());
        if (dto.getOnTestTageVon() != null) {
            values.put("ONTEST_TAGE_VON", dto.getOnTestTageVon());
        } else {
            values.putNull("ONTEST_TAGE_VON");
        }
        if (dto.getOnTestTageBis() != null) {
            values.put("ONTEST_TAGE_BIS", dto.getOnTestTageBis());
        } else {
            values.putNull("ONTEST_TAGE_BIS");
        }
        values.put("OFFTEST", dto.getOffTest());
        if (dto.getOffTestTageVon() != null) {
            values.put("OFFTEST_TAGE_VON", dto.getOffTestTageVon());
        } else {
            values.putNull("OFFTEST_TAGE_VON");
        }
        if (dto.getOffTestTageBis() != null) {
            values.put("OFFTEST_TAGE_BIS", dto.getOffTestTageBis());
        } else {
            values.putNull("OFFTEST_TAGE_BIS");
        }
        values.put("GESCHLECHT", dto.getGeschlecht());
        values.put("CHECKED", dto.getChecked());
        values.put("BELEGT", dto.getBelegt());
        if (dto.getBelegtTageVon() != null) {
            values.put("BELEGT_TAGE_VON", dto.getBelegtTageVon());
        } else {
            values.putNull("BELEGT_TAGE_VON");
        }
        if (dto.getBelegtTageBis() != null) {
            values.put("BELEGT_TAGE_BIS", dto.getBelegtTageBis());
        } else {
            values.putNull("BELEGT_TAGE_BIS");
        }
        return values;
    }

    public void deleteEinzeltierFilter(EinzeltierFilterDTO dto) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL("DELETE FROM einzeltier_filter WHERE PK=" + dto.getPk());
        } finally {
            closeDatabase(db);
        }
    }

    public EinzeltierFilterDTO getEinzeltierFilter(String username) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            // One filter per user is assumed. If several rows exist for the username, the first
            // one returned by SQLite wins.
            cursor = db.rawQuery("SELECT * FROM einzeltier_filter WHERE " +
                    "USERNAME=?", new String[]{String.valueOf(username)});
            return (cursor != null && cursor.moveToFirst()) ? DTOHelper.getEinzeltierFilterDTO(this, cursor) : null;
        } finally {
            if(cursor != null) cursor.close();
            closeDatabase(db);
        }
    }

    public int updateEinzeltierFilter(EinzeltierFilterDTO dto) throws BusinessException {
        SQLiteDatabase db = getWritableDatabase();
        try {
            return db.update("einzeltier_filter", prepareEinzeltierFilterValues(dto), "PK=" + dto.getPk(), null);
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Same upsert as saveStatusFilter: update by PK, and insert when zero rows change. A DTO whose
     * PK has no row is inserted under a new PK, not under the one it carried.
     */
    public EinzeltierFilterDTO saveEinzeltierFilter(EinzeltierFilterDTO dto) throws BusinessException {
        if (updateEinzeltierFilter(dto) == 0) {
            return insertEinzeltierFilter(dto);
        }
        return dto;
    }

    public SauDTO getSauByOmLfdNr2(Long omNr2) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            // A null omNr2 renders as "= null" and so finds no sow, giving null.
            cursor = db.rawQuery("SELECT * FROM sau WHERE OMLFDNR2 = " + omNr2, null);
            return (cursor != null && cursor.moveToFirst()) ? DTOHelper.getSauDTO(this, cursor) : null;
        } finally {
            if(cursor != null) cursor.close();
            closeDatabase(db);
        }
    }

    public void closeDatabase(SQLiteDatabase db) {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
