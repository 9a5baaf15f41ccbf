/*
 * Defines and removes the app's local SQLite schema through an SQLiteOpenHelper subclass.
 * createTables opens a writable handle itself, runs one CREATE TABLE IF NOT EXISTS statement per
 * table, 45 in all, and passes the handle to closeDatabase at the end. dropTables works on a
 * handle the caller supplies and removes each of those tables except configuration, so a reset
 * keeps the values stored there. Neither method opens a transaction, and no column declares
 * REFERENCES, so rows that point at each other through shared id columns are tied together only by
 * the code that reads and writes them.
 */
package com.dorrarel.spmobile.db;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Both methods send plain SQL strings through execSQL, so the table and column names spelled here
 * are what every query against these tables must match exactly.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Can be called on each start without harm to existing data, because IF NOT EXISTS turns every
     * statement into a no-op for a table that is already there. The same clause means an edited
     * column list never reaches an installed database; the old table has to be dropped first,
     * which discards its rows, before the new definition is created.
     */
    public void createTables() {
        // SQL-Statements
        String createTableEbereSQL = "CREATE TABLE IF NOT EXISTS eber (PK INTEGER PRIMARY KEY, NAME TEXT, VBNR TEXT, HBNR TEXT, RASSE TEXT, HOFEBER INTEGER, RASSEID INTEGER, OMLFDNR INTEGER, OMPREFIX TEXT, OMLFBIS INTEGER, ID INTEGER )";
        // GRUPPENCODE's declared type contains the letters INT, so SQLite still gives it integer
        // affinity, the same as the INTEGER columns beside it.
        String createTableKommentareSQL = "CREATE TABLE IF NOT EXISTS kommentar (PK INTEGER PRIMARY KEY, GRUPPENCODE INTGEER, NUMMER INTEGER, BEZEICHNUNG TEXT, GEWICHTUNG INTEGER, PROJEKTID INTEGER, ID INTEGER)";
        String createTableOmToSauSQL = "CREATE TABLE IF NOT EXISTS sau_to_om (PK INTEGER PRIMARY KEY, SAUID INTEGER, WURFNR INTEGER, VERSETZT INTEGER) ";
        // SAU_TO_OM_PK matches sau_to_om.PK by name only; with no REFERENCES clause SQLite neither
        // rejects a value with no matching row nor removes ear-tag rows when the sau_to_om row is
        // deleted.
        String createTableOhrmarkenSQL = "CREATE TABLE IF NOT EXISTS ohrmarken (PK INTEGER PRIMARY KEY, OMNUMMER INTEGER, PREFIX TEXT, LFBIS INTEGER, SAU_TO_OM_PK INTEGER)";
        String createTableRasseSQL = "CREATE TABLE IF NOT EXISTS rasse (PK INTEGER PRIMARY KEY, CODE INTEGER, BEZEICHNUNG TEXT, ID INTEGER)";
        // SQLite has no boolean type, so flag-like columns such as DIRTY, AMME and AUSGESCHIEDEN
        // are plain INTEGER and their meaning rests on the values the app writes. DIRTY appears in
        // nine tables: sau, selektion, belegung, wurf, verkauf, notiz, ammenwurfdetail,
        // vetprobennahme and ferkelverlust.
        String createTableSauSQL = "CREATE TABLE IF NOT EXISTS sau (PK INTEGER PRIMARY KEY, SAUNR TEXT, STATUS INTEGER, STATUSTEXT TEXT, LEBENDEFERKEL INTEGER, WURFNR INTEGER, VERSETZTPLUS INTEGER, VERSETZTMINUS INTEGER, TAETOWIERNR TEXT, GRUPPE INTEGER, RASSEID INTEGER,VERBANDSNUMMER TEXT, GEBDATUM INTEGER, ID INTEGER, OMLFDNR INTEGER, OMPREFIX TEXT, OMLFBIS INTEGER, ABFERKELDATUM INTEGER, NOTIZ TEXT, AUSGESCHIEDEN INTEGER, AUSGESCHIEDENKOMMENTARID INTEGER, EINSTELLDATUM INTEGER, LETZTESBELEGUNGSDATUM INTEGER, LETZTESABFERKELDATUM INTEGER, LETZTESABSETZDATUM INTEGER, AMME INTEGER, START_SPITZENNR INTEGER, VATER TEXT, MUTTER TEXT, TAGE INTEGER, VBNR_VATER TEXT, HBNR_VATER TEXT, VBNR_MUTTER TEXT, HBNR_MUTTER TEXT, VV TEXT, VM TEXT, MV TEXT, MM TEXT, VBNR_TAET TEXT, ZUKAUFID INTEGER, SAU_INDEX REAL, ERSTBELALTER REAL, ANZ_UMRAUSCHER REAL, AVG_LEBEND REAL, AVG_ABGESETZT REAL, VVV TEXT, VMV TEXT, MVV TEXT, MMV TEXT, DIRTY INTEGER ) ";
        // SQLite applies type affinity rather than strict types: a TEXT column such as KLASSE
        // stores a bound number as text, and a REAL column such as GZW turns a bound integer 3
        // into the floating value 3.0.
        String createTableSelektionSQL = "CREATE TABLE IF NOT EXISTS selektion (PK INTEGER PRIMARY KEY, DATUM INTEGER, GESCHLECHT INTEGER, PVCNUMMER INTEGER, ZITZENL INTEGER, ZITZENR INTEGER, GEWICHT REAL, US1 REAL, US2 REAL, US3 REAL, KLASSE TEXT, KOMMENTARID INTEGER, FUH TEXT, FUV TEXT, RAHMEN TEXT, SCHINKEN TEXT, GESAEUGE TEXT, STALLNUMMER TEXT, OMPREFIX TEXT, OMLFDNR INTEGER, OMLFBIS INTEGER, TAETOWIERNR TEXT, VATER TEXT, ID INTEGER, RASSEVATER TEXT, GEBDATUM INTEGER, FREITEXT TEXT, ANOMALIE1ID INTEGER, ANOMALIE2ID INTEGER, AUSGESCHIEDEN INTEGER, KOMMENTARAUSGESCHIEDENID INTEGER, SPITZENNR INTEGER,FEHLER TEXT,PKWURF INTEGER, PKVERKAUF INTEGER, MHS TEXT, EBERID INTEGER, BELEGDATUM INTEGER, TRAECHTIG TEXT, AMMENWURFID INTEGER, PKAMMENWURF INTEGER, MUTTER TEXT, BILD TEXT, KZKATALOG INTEGER, BILD_TIMESTAMP INTEGER, FERKELGROESSE INTEGER, GZW REAL, GZWMS REAL, GZWZL REAL, GZWVI REAL, GZWMI REAL, GZWAI REAL, IZK REAL, REINZUCHT INTEGER, RASSENCODE INTEGER, RASSENCODE_VATER INTEGER, RASSENCODE_MUTTER INTEGER, RASSE TEXT, EIGENZUCHT INTEGER, BENUTZER_CODE TEXT, WURF_ANOMALIEN TEXT, FREIGABE_STAMMSCHEIN INTEGER, DIRTY INTEGER )";
        // SAUID and SAUNR both identify the sow here; nothing in the schema keeps them consistent
        // with each other or with the sau table, so an update to one must be mirrored by the code
        // doing it.
        String createTableBelegungSQL = "CREATE TABLE IF NOT EXISTS belegung (PK INTEGER PRIMARY KEY, SAUID INTEGER, SAUNR TEXT, DATUM INTEGER, EBER1ID INTEGER, EBER2ID INTEGER, KOMMENTAR1ID INTEGER, KOMMENTAR2ID INTEGER, ID INTEGER, UMRAUSCHE INTEGER, PRUEFFERKEL INTEGER, TKERGEBNIS TEXT, DIRTY INTEGER )";
        String createTableWurfSQL = "CREATE TABLE IF NOT EXISTS wurf (PK INTEGER PRIMARY KEY, SAUID INTEGER, SAUNR TEXT, DATUMABF INTEGER, DATUMABS INTEGER, LEBEND INTEGER, TOT INTEGER, MAENNLICH INTEGER, MUMIFIZIERT INTEGER, VERSETZTPLUS INTEGER, VERSETZTMINUS INTEGER, VERWORFEN TEXT, ANZAHLABS INTEGER, GEWICHTABS REAL, KOMMENTARABF1ID INTEGER, KOMMENTARABF2ID INTEGER, KOMMENTARABF3ID INTEGER, KOMMENTARABS1ID INTEGER, KOMMENTARABS2ID INTEGER, WURFNR INTEGER, NOTE_VITALITAET INTEGER, BELEGUNGID INTEGER, ID INTEGER, WIEGEDATUM_GEBURT INTEGER, WIEGEDATUM_ABSETZEN INTEGER, DATUM_VERSETZT_PLUS INTEGER, DATUM_VERSETZT_MINUS INTEGER, VERSETZT_PLUS_SAUNR TEXT, VERSETZT_MINUS_SAUNR TEXT, PRUEFFERKEL INTEGER, REINZUCHT INTEGER, DIRTY INTEGER )";
        String createTableVerlustSQL = "CREATE TABLE IF NOT EXISTS verlust (PK INTEGER PRIMARY KEY, STK INTEGER, DATUM INTEGER, KOMMENTARID INTEGER, WURFID INTEGER, FERKELGROESSE INTEGER, ID INTEGER, PKWURF INTEGER )";
        String createTableAnomalieSQL = "CREATE TABLE IF NOT EXISTS anomalie (PK INTEGER PRIMARY KEY, STK INTEGER, KOMMENTARID INTEGER, WURFID INTEGER, ID INTEGER, PKWURF INTEGER )";
        // configuration is keyed by the TEXT column KEY instead of a rowid alias, so each key can
        // appear once and a plain INSERT with an existing key fails with a constraint error rather
        // than adding a second row.
        String createTableConfigurationSQL = "CREATE TABLE IF NOT EXISTS configuration (KEY TEXT PRIMARY KEY, VALUE TEXT )";
        String createTableKlasseSQL = "CREATE TABLE IF NOT EXISTS klasse (PK INTEGER PRIMARY KEY, WERT TEXT, BEZEICHNUNG TEXT, SORTIERUNG INTEGER )";
        String createTableKundeSQL = "CREATE TABLE IF NOT EXISTS kunde (PK INTEGER PRIMARY KEY, NUMMER INTEGER, NAME TEXT, ADRESSE TEXT, PLZ TEXT, ORT TEXT, KFZKENNZEICHEN TEXT, ID INTEGER)";
        String createTableVerkaufSQL = "CREATE TABLE IF NOT EXISTS verkauf (PK INTEGER PRIMARY KEY, DATUM INTEGER, KUNDEID INTEGER, NETTOPREIS INTEGER, ZAHLUNGSART INTEGER, FAHRTDAUER INTEGER, LETZTE_TRAENKE INTEGER, LETZTE_FUETTERUNG INTEGER, UST REAL, ABFAHRTSZEIT INTEGER, DIRTY INTEGER, VERKAUFSTEXT TEXT, KENNZEICHEN_KFZ TEXT, KENNZEICHEN_ANHAENGER TEXT, SELBSTABHOLUNG INTEGER, VERLADEORTID INTEGER, TRANSPORTEURID INTEGER, ID INTEGER)";
        // FLOAT is not a separate SQLite type; a declared type containing FLOA gets REAL affinity,
        // so PREIS here stores values the same way as the REAL columns UST and BASISPREIS.
        String createTableVerkaufSonstigesSQL = "CREATE TABLE IF NOT EXISTS verkauf_sonstiges (PK INTEGER PRIMARY KEY, BEZEICHNUNG TEXT, PREIS FLOAT, UST REAL, ID INTEGER, ARTIKELID INTEGER, BASISPREIS REAL, MENGE INTEGER, KZERFASSUNG INTEGER, ANMERKUNG TEXT, PKVERKAUF INTEGER)";
        String createTableVerkaufEinzeltierSQL = "CREATE TABLE IF NOT EXISTS verkauf_einzeltier (PK INTEGER PRIMARY KEY, EINZELTIERID INTEGER, PREIS FLOAT, SAUNR TEXT, ARTIKELID INTEGER, BASISPREIS REAL, MENGE INTEGER, PKVERKAUF INTEGER)";
        String createTableSteuersatzSQL = "CREATE TABLE IF NOT EXISTS steuersatz (PK INTEGER PRIMARY KEY, GUELTIGAB INTEGER, PROZENT REAL, STANDARD INTEGER)";
        String createTableNotizSQL = "CREATE TABLE IF NOT EXISTS notiz (PK INTEGER PRIMARY KEY, NOTIZ TEXT, DIRTY INTEGER)";
        String createTableAmmenWurfDetailSQL = "CREATE TABLE IF NOT EXISTS ammenwurfdetail (PK INTEGER PRIMARY KEY, ID INTEGER, AMMENWURFID INTEGER, ANZAHL INTEGER, DATUM INTEGER, WURFID INTEGER, PKWURF INTEGER, PKAMMENWURF INTEGER, AMMEID INTEGER, DIRTY INTEGER)";
        String createTableHistorySQL = "CREATE TABLE IF NOT EXISTS history (PK INTEGER PRIMARY KEY, PKSAU INTEGER, PKSELEKTION INTEGER, PKPROBENNAHME INTEGER, DATUM INTEGER, AKTION INTEGER )";
        // projekt, like the other ID-keyed tables, makes ID the rowid alias, so queries and joins
        // must use ID because there is no PK column; an insert without an ID gets a generated one.
        String createTableProjektSQL = "CREATE TABLE IF NOT EXISTS projekt (ID INTEGER PRIMARY KEY, PROJEKTNAME TEXT, VALIDATION_ABFERKELN TEXT, VALIDATION_ABSETZEN TEXT,VALIDATION_BELEGEN TEXT,PROJEKTSTART INTEGER, PROJEKTENDE INTEGER, RZ_MERKMALE_ERFASSEN INTEGER, F1_MERKMALE_ERFASSEN INTEGER, PIT_MERKMALE_ERFASSEN INTEGER)";
        String createTableProjektkriteriumSQL = "CREATE TABLE IF NOT EXISTS projektkriterium (ID INTEGER PRIMARY KEY, PROJEKTID INTEGER, BEZEICHNUNG TEXT, AUSGESCHIEDEN INTEGER, PROJEKTKRITERIUMID INTEGER, PROJEKTKRITERIUMTYPID INTEGER, MANDATORY INTEGER, INPUTTYP INTEGER, MINTHRESHOLD_WARNING FLOAT, MINTHRESHOLD_ERROR FLOAT, MAXTHRESHOLD_WARNING FLOAT, MAXTHRESHOLD_ERROR FLOAT, DECIMAL INTEGER, SORTIERUNG INTEGER )";
        String createTableProjektkriteriumAssignSQL = "CREATE TABLE IF NOT EXISTS projektkriterium_assign (PK INTEGER PRIMARY KEY, ID INTEGER, PROJEKTKRITERIUMID INTEGER, OBJEKTID INTEGER, AKTIONID INTEGER, DATUM INTEGER, TEXTVALUE TEXT, NUMBERVALUE FLOAT, DATEVALUE INTEGER, PKWURF INTEGER, PKBELEGUNG INTEGER )";
        String createTableProjektkriteriumDetailSQL = "CREATE TABLE IF NOT EXISTS projektkriterium_detail (ID INTEGER PRIMARY KEY, PROJEKTKRITERIUMID INTEGER, WERT TEXT, BEZEICHNUNG TEXT, SORTIERUNG INTEGER )";
        // The table name contains a double underscore, and the matching drop statement in
        // dropTables uses the same spelling; both must change together or the drop silently finds
        // nothing because of IF EXISTS.
        String createTableProjektkriteriumDetailAssignSQL = "CREATE TABLE IF NOT EXISTS projektkriterium__detail_assign (PK INTEGER PRIMARY KEY, ID INTEGER, PROJEKTKRITERIUMID INTEGER, PROJEKTKRITERIUMDETAILID INTEGER, CHECKED INTEGER, OBJEKTID INTEGER, AKTIONID INTEGER, DATUM INTEGER, PKWURF INTEGER, PKBELEGUNG INTEGER )";
        String createTableProjektkriteriumToSeiteSQL = "CREATE TABLE IF NOT EXISTS projektkriterium_to_seite (ID INTEGER PRIMARY KEY, PROJEKTKRITERIUMID INTEGER, SEITEID INTEGER) ";
        String createTableProjektToAppSQL = "CREATE TABLE IF NOT EXISTS projekt_to_app (PK INTEGER PRIMARY KEY, ID INTEGER, PROJEKTID INTEGER, AKTION INTEGER, ACTIVITYCLASS TEXT, SORTIERUNG INTEGER) ";
        String createTableGeburtsgewichtSQL = "CREATE TABLE IF NOT EXISTS geburtsgewicht (PK INTEGER PRIMARY KEY, ID INTEGER, PKWURF INTEGER, LFDNR INTEGER, GEWICHT FLOAT) ";
        String createTableWiegungSQL = "CREATE TABLE IF NOT EXISTS wiegung (PK INTEGER PRIMARY KEY, ID INTEGER, PKWURF INTEGER, LFDNR INTEGER, GEWICHT FLOAT) ";
        String createTableTierarztSQL = "CREATE TABLE IF NOT EXISTS tierarzt (PK INTEGER PRIMARY KEY, ID INTEGER, NAME TEXT, TACODE TEXT) ";
        String createTableVetprogrammartSQL = "CREATE TABLE IF NOT EXISTS vetprogrammart (PK INTEGER PRIMARY KEY, ID INTEGER, BEZEICHNUNG TEXT) ";
        String createTableVeteinsendegrundSQL = "CREATE TABLE IF NOT EXISTS veteinsendegrund (PK INTEGER PRIMARY KEY, ID INTEGER, PKVETPROGRAMMART INTEGER, BEZEICHNUNG TEXT) ";
        String createTableVetprobennahmeSQL = "CREATE TABLE IF NOT EXISTS vetprobennahme (PK INTEGER PRIMARY KEY, ID INTEGER, TIERARZTID INTEGER, DATUM INTEGER, VETPROBENNAHMEDETAILID INTEGER, VETPROGRAMMARTID INTEGER, VETEINSENDEGRUNDID INTEGER, SAUID INTEGER, EBERID INTEGER, EINZELTIERID INTEGER, ANZAHL INTEGER, WURFNR INTEGER, IMPFUNG INTEGER, QUARANTAENE INTEGER, ANMERKUNG TEXT,DIRTY INTEGER ) ";
        String createTableAbsetzgruppeSQL = "CREATE TABLE IF NOT EXISTS absetzgruppe (PK INTEGER PRIMARY KEY, ID INTEGER, BEZEICHNUNG TEXT, ERSTELLT_AM INTEGER, GROESSE INTEGER) ";
        String createTableAbsetzgruppeToWurfSQL = "CREATE TABLE IF NOT EXISTS absetzgruppe_to_wurf (PK INTEGER PRIMARY KEY, ID INTEGER, PK_WURF INTEGER, WURFID INTEGER, PK_ABSETZGRUPPE INTEGER, ANZAHL INTEGER, DATUM INTEGER )";
        String createTableFerkelverlustSQL = "CREATE TABLE IF NOT EXISTS ferkelverlust (PK INTEGER PRIMARY KEY, ID INTEGER, DATUM INTEGER, ANZAHL INTEGER, KOMMENTARID INTEGER, ABSETZGRUPPEID INTEGER, DIRTY INTEGER) ";
        String createTableBetriebKfzSQL = "CREATE TABLE IF NOT EXISTS betrieb_kfz (PK INTEGER PRIMARY KEY, KENNZEICHEN TEXT, ANMERKUNG TEXT)";
        String createTableArtikelSQL = "CREATE TABLE IF NOT EXISTS artikel (PK INTEGER PRIMARY KEY, ID INTEGER, NUMMER INTEGER, BEZEICHNUNG TEXT, AUTO_ZUORDNUNG INTEGER, KATEGORIE INTEGER, TIERKATEGORIE INTEGER, GESCHLECHT INTEGER, RASSE TEXT, VATER_RASSE TEXT, MUTTER_RASSE TEXT, ALTER_VON INTEGER, ALTER_BIS INTEGER, SELEKTIONKLASSEN TEXT, BELEGT INTEGER, TKPLUS INTEGER, TKWOCHE_VON INTEGER, TKWOCHE_BIS INTEGER, PREISERMITTLUNG INTEGER)";
        String createTableArtikelPreisSQL = "CREATE TABLE IF NOT EXISTS artikel_preis (PK INTEGER PRIMARY KEY, ARTIKELID INTEGER, GUELTIGAB INTEGER, PREIS REAL)";
        // The extra spaces after EXISTS and around the table names in this and the next two
        // statements are ignored by the SQL parser.
        String createTableVerkaufEinstellungSQL = "CREATE TABLE IF NOT EXISTS  verkauf_einstellung (PK INTEGER PRIMARY KEY, ARTIKELID INTEGER, PREIS REAL, UST REAL )";
        String createTableVerkaufZuschlagSQL = "CREATE TABLE IF NOT EXISTS  verkauf_zuschlag   (PK INTEGER PRIMARY KEY, ARTIKELID INTEGER, BASISPREIS REAL, PREIS REAL,MENGE INTEGER, PK_VERKAUF_EINZELTIER INTEGER)";
        String createTableZukaufSQL = "CREATE TABLE IF NOT EXISTS  zukauf   (ID INTEGER PRIMARY KEY, KAUFDATUM INTEGER, LFBIS_ZUECHTER TEXT, NAME_ZUECHTER TEXT, GESCHLECHT INTEGER, GEBURTSDATUM INTEGER, RASSE_CODE INTEGER, VBNR_MUTTER TEXT, HBNR_MUTTER TEXT, NAME_MUTTER TEXT, VBNR_VATER TEXT, HBNR_VATER TEXT, NAME_VATER TEXT, SPITZENNR INTEGER, SAUNR TEXT, VATERS_VATER TEXT, MUTTERS_VATER TEXT, LFBIS_GEBURT TEXT, OMLFDNR INTEGER, PK_SAU INTEGER)";
        // ID is declared NOT NULL in standort and transporteur only, so an insert into either
        // table that omits ID fails with a constraint error, while every other ID column accepts
        // NULL.
        String createTableStandortSQL = "CREATE TABLE IF NOT EXISTS standort (PK INTEGER PRIMARY KEY, ID INTEGER NOT NULL, BEZEICHNUNG TEXT, ADRESSE TEXT, PLZ_ORT TEXT)";
        String createTableTransporteurSQL = "CREATE TABLE IF NOT EXISTS transporteur (PK INTEGER PRIMARY KEY, ID INTEGER NOT NULL, BEZEICHNUNG TEXT, ADRESSE TEXT, PLZ_ORT TEXT)";
        // tabellen erstellen
        SQLiteDatabase database = getWritableDatabase();
        // Statement order carries no dependency, since no table refers to another through a
        // declared constraint. If any execSQL throws, the remaining statements and the
        // closeDatabase call are skipped; tables created up to that point stay, and a later call
        // creates only the missing ones.
        database.execSQL(createTableEbereSQL);
        database.execSQL(createTableKommentareSQL);
        database.execSQL(createTableOmToSauSQL);
        database.execSQL(createTableOhrmarkenSQL);
        database.execSQL(createTableRasseSQL);
        database.execSQL(createTableSauSQL);
        database.execSQL(createTableSelektionSQL);
        database.execSQL(createTableBelegungSQL);
        database.execSQL(createTableWurfSQL);
        database.execSQL(createTableVerlustSQL);
        database.execSQL(createTableAnomalieSQL);
        database.execSQL(createTableConfigurationSQL);
        database.execSQL(createTableKlasseSQL);
        database.execSQL(createTableKundeSQL);
        database.execSQL(createTableVerkaufSQL);
        database.execSQL(createTableVerkaufSonstigesSQL);
        database.execSQL(createTableVerkaufEinzeltierSQL);
        database.execSQL(createTableSteuersatzSQL);
        database.execSQL(createTableNotizSQL);
        database.execSQL(createTableAmmenWurfDetailSQL);
        database.execSQL(createTableHistorySQL);
        database.execSQL(createTableProjektSQL);
        database.execSQL(createTableProjektkriteriumSQL);
        database.execSQL(createTableProjektkriteriumAssignSQL);
        database.execSQL(createTableProjektkriteriumDetailSQL);
        database.execSQL(createTableProjektkriteriumDetailAssignSQL);
        database.execSQL(createTableProjektkriteriumToSeiteSQL);
        database.execSQL(createTableProjektToAppSQL);
        database.execSQL(createTableGeburtsgewichtSQL);
        database.execSQL(createTableWiegungSQL);
        database.execSQL(createTableTierarztSQL);
        database.execSQL(createTableVetprogrammartSQL);
        database.execSQL(createTableVeteinsendegrundSQL);
        database.execSQL(createTableVetprobennahmeSQL);
        database.execSQL(createTableAbsetzgruppeSQL);
        database.execSQL(createTableAbsetzgruppeToWurfSQL);
        database.execSQL(createTableFerkelverlustSQL);
        database.execSQL(createTableBetriebKfzSQL);
        database.execSQL(createTableArtikelSQL);
        database.execSQL(createTableArtikelPreisSQL);
        database.execSQL(createTableVerkaufEinstellungSQL);
        database.execSQL(createTableVerkaufZuschlagSQL);
        database.execSQL(createTableZukaufSQL);
        database.execSQL(createTableStandortSQL);
        database.execSQL(createTableTransporteurSQL);
        // The handle opened by getWritableDatabase above goes to closeDatabase, so callers of
        // createTables have nothing to close themselves.
        closeDatabase(database);
    }

    /*
     * löscht die Tabellen (die Tabelle configuration bleibt erhalten)
     */
    public void dropTables(SQLiteDatabase database) {
        // tabellen drop
        database.execSQL("DROP TABLE IF EXISTS eber");
        // dropTables neither opens nor closes the handle, so its lifetime belongs to the caller.
        // Without a transaction here, an exception from one statement leaves every table after it
        // in place unless the caller wrapped the call in its own transaction. The order of drops
        // does not matter because no foreign keys are declared.
        database.execSQL("DROP TABLE IF EXISTS kommentar");
        database.execSQL("DROP TABLE IF EXISTS ohrmarken");
        database.execSQL("DROP TABLE IF EXISTS sau_to_om");
        database.execSQL("DROP TABLE IF EXISTS rasse");
        database.execSQL("DROP TABLE IF EXISTS sau");
        database.execSQL("DROP TABLE IF EXISTS selektion");
        database.execSQL("DROP TABLE IF EXISTS belegung");
        database.execSQL("DROP TABLE IF EXISTS wurf");
        database.execSQL("DROP TABLE IF EXISTS verlust");
        database.execSQL("DROP TABLE IF EXISTS anomalie");
        database.execSQL("DROP TABLE IF EXISTS klasse");
        database.execSQL("DROP TABLE IF EXISTS kunde");
        database.execSQL("DROP TABLE IF EXISTS verkauf");
        database.execSQL("DROP TABLE IF EXISTS verkauf_sonstiges");
        database.execSQL("DROP TABLE IF EXISTS verkauf_einzeltier");
        database.execSQL("DROP TABLE IF EXISTS steuersatz");
        database.execSQL("DROP TABLE IF EXISTS notiz");
        database.execSQL("DROP TABLE IF EXISTS ammenwurfdetail");
        database.execSQL("DROP TABLE IF EXISTS history");
        database.execSQL("DROP TABLE IF EXISTS projekt");
        database.execSQL("DROP TABLE IF EXISTS projektkriterium");
        database.execSQL("DROP TABLE IF EXISTS projektkriterium_assign");
        database.execSQL("DROP TABLE IF EXISTS projektkriterium_detail");
        // Spelling matches the create statement for this table; IF EXISTS would turn a mismatch
        // into a silent no-op instead of an error.
        database.execSQL("DROP TABLE IF EXISTS projektkriterium__detail_assign");
        database.execSQL("DROP TABLE IF EXISTS projektkriterium_to_seite");
        database.execSQL("DROP TABLE IF EXISTS projekt_to_app");
        database.execSQL("DROP TABLE IF EXISTS geburtsgewicht");
        database.execSQL("DROP TABLE IF EXISTS wiegung");
        database.execSQL("DROP TABLE IF EXISTS tierarzt");
        database.execSQL("DROP TABLE IF EXISTS vetprogrammart");
        database.execSQL("DROP TABLE IF EXISTS veteinsendegrund");
        database.execSQL("DROP TABLE IF EXISTS vetprobennahme");
        database.execSQL("DROP TABLE IF EXISTS absetzgruppe");
        database.execSQL("DROP TABLE IF EXISTS absetzgruppe_to_wurf");
        database.execSQL("DROP TABLE IF EXISTS ferkelverlust");
        database.execSQL("DROP TABLE IF EXISTS betrieb_kfz");
        database.execSQL("DROP TABLE IF EXISTS artikel");
        database.execSQL("DROP TABLE IF EXISTS artikel_preis");
        // The doubled spaces here and in the next two statements have no effect on which table is
        // dropped.
        database.execSQL("DROP TABLE IF EXISTS  verkauf_einstellung");
        database.execSQL("DROP TABLE IF EXISTS  verkauf_zuschlag");
        database.execSQL("DROP TABLE IF EXISTS  zukauf");
        database.execSQL("DROP TABLE IF EXISTS standort");
        // configuration is the only table from createTables that has no line in this list; a table
        // added to createTables needs a matching drop here, or after a reset it keeps its rows and
        // its old column list, since IF NOT EXISTS will not recreate it.
        database.execSQL("DROP TABLE IF EXISTS transporteur");
    }
}
