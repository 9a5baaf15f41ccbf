package com.dorrarel.spmobile.spv4.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.dorrarel.spmobile.spv4.dto.DTOHelper;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;

public class DatabaseHelper extends SQLiteOpenHelper {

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

}
