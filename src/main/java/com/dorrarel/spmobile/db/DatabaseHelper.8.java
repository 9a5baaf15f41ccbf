/*
 * Stores and reads the app's local SQLite data: configuration key/value pairs, selektion and
 * klasse rows, kunde rows, and verkauf rows with their child rows in verkauf_sonstiges,
 * verkauf_einzeltier and verkauf_zuschlag. Most methods get a database from the helper, run their
 * SQL, and hand the database to closeDatabase in a finally block. Row-to-DTO mapping is delegated
 * to DTOHelper, and the private prepare...Values methods build the ContentValues for writes.
 * Saving a verkauf writes the parent row first and passes its pk to every child, while deleting
 * runs the other way: zuschlag, einzeltier and sonstiges rows go before the verkauf row. Rows
 * written with DIRTY=1 are the ones the two offline methods report.
 */
package com.dorrarel.spmobile.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.dorrarel.spmobile.dto.DTOHelper;
import com.dorrarel.spmobile.dto.KundeDTO;
import com.dorrarel.spmobile.dto.KundenListeDTO;
import com.dorrarel.spmobile.dto.OmDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.dto.SelektionKlasseDTO;
import com.dorrarel.spmobile.dto.SelektionKlassenListeDTO;
import com.dorrarel.spmobile.dto.SelektionListeDTO;
import com.dorrarel.spmobile.dto.VerkaufDTO;
import com.dorrarel.spmobile.dto.VerkaufEinzeltierDTO;
import com.dorrarel.spmobile.dto.VerkaufEinzeltierListeDTO;
import com.dorrarel.spmobile.dto.VerkaufListeDTO;
import com.dorrarel.spmobile.dto.VerkaufSonstigesDTO;
import com.dorrarel.spmobile.dto.VerkaufSonstigesListeDTO;
import com.dorrarel.spmobile.dto.VerkaufZuschlagDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;
import java.util.HashMap;
import java.util.Map;

/**
 * Methods obtain a database per call and close it in finally. The exceptions are the two
 * delete...ForVerkauf helpers and deleteVerkaufEinzeltier, which close a database only when they
 * opened it themselves.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Returns VALUE from the first configuration row whose KEY matches, or null when none matches.
	 * The key is bound as a parameter, but String.valueOf turns a null key into the text "null",
	 * so a null key looks up a row literally keyed "null".
	 */
	public String getConfiguration(final String key) {
        String value = null;
        final SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM configuration WHERE KEY=?", new String[] { String.valueOf(key) });
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    value = cursor.getString(cursor.getColumnIndex("VALUE"));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return value;
    }

    /**
     * Removes every configuration row with this KEY. When no row matches, the table is left
     * unchanged and nothing is raised.
     */
    public void deleteConfiguration(final String key) {
        final SQLiteDatabase database = getWritableDatabase();
        try {
            database.execSQL("DELETE FROM configuration WHERE KEY=?", new Object[] { String.valueOf(key) });
        } finally {
            closeDatabase(database);
        }
    }

    /**
     * Reads the whole configuration table into a HashMap keyed by KEY. An empty table gives an
     * empty map, not null. If two rows share a KEY, the row read later overwrites the earlier
     * value.
     */
    public Map<String, String> loadConfiguration() {
        Map<String, String> configuration = new HashMap<String, String>();
        final SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM configuration", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        configuration.put(cursor.getString(cursor.getColumnIndex("KEY")), cursor.getString(cursor.getColumnIndex("VALUE")));
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return configuration;
    }

    /**
     * Collects every selektion row whose STALLNUMMER equals the argument, each mapped through
     * DTOHelper.getSelektionDTO. When no row matches, the list comes back empty.
     */
    public SelektionListeDTO getETForStallnummer(String stallnummer) {
        SQLiteDatabase database = getReadableDatabase();
        SelektionListeDTO ets = new SelektionListeDTO();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM selektion WHERE STALLNUMMER=?", new String[] { String.valueOf(stallnummer) });
            if (cursor != null) {
                // moveToFirst is false on an empty result, so the do-while body, which reads a row
                // before testing, never runs on no rows.
                if (cursor.moveToFirst()) {
                    do {
                        ets.add(DTOHelper.getSelektionDTO(this, cursor));
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return ets;
    }

    /**
     * Inserts one klasse row from the DTO's WERT, BEZEICHNUNG and SORTIERUNG. The row id that
     * insert yields is not passed back to the caller.
     */
    public void insertKlasse(SelektionKlasseDTO klasseDTO) {
        final ContentValues values = new ContentValues();
        final SQLiteDatabase database = getWritableDatabase();
        try {
            values.put("WERT", klasseDTO.getWert());
            values.put("BEZEICHNUNG", klasseDTO.getBezeichnung());
            values.put("SORTIERUNG", klasseDTO.getSortierung());
            database.insert("klasse", null, values);
        } finally {
            closeDatabase(database);
        }
    }

    /**
     * Matches the klasse row by WERT and rewrites only BEZEICHNUNG and SORTIERUNG, so WERT acts as
     * the key and is never changed here. Returns the number of rows updated, which is 0 when no
     * row has that WERT. The return inside try still runs closeDatabase first.
     */
    public int updateKlasse(SelektionKlasseDTO klasseDTO) {
        final ContentValues values = new ContentValues();
        final SQLiteDatabase database = getWritableDatabase();
        try {
            values.put("BEZEICHNUNG", klasseDTO.getBezeichnung());
            values.put("SORTIERUNG", klasseDTO.getSortierung());
            return database.update("klasse", values, "WERT=?", new String[] { String.valueOf(klasseDTO.getWert()) });
        } finally {
            closeDatabase(database);
        }
    }

    /**
     * Returns all klasse rows sorted by SORTIERUNG ascending, so list order follows that column
     * rather than insertion order.
     */
    public SelektionKlassenListeDTO getKlassen() {
        final SelektionKlassenListeDTO selektionsklassen = new SelektionKlassenListeDTO();
        final SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM klasse ORDER BY SORTIERUNG ASC ", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        selektionsklassen.add(DTOHelper.getKlasseDTO(this, cursor));
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return selektionsklassen;
    }

    /**
     * Inserts a kunde row built by prepareKundeValues, stores the new row id in the DTO's pk and
     * returns the same DTO. Android's insert yields -1 instead of throwing when the row cannot be
     * written, and that -1 would land in pk.
     */
    public KundeDTO insertKunde(KundeDTO kundeDTO) {
        ContentValues values = prepareKundeValues(kundeDTO);
        final SQLiteDatabase database = getWritableDatabase();
        try {
            kundeDTO.setPk(database.insert("kunde", null, values));
        } finally {
            closeDatabase(database);
        }
        return kundeDTO;
    }

    /**
     * Rewrites the kunde row whose ID column equals the DTO's id, using all values from
     * prepareKundeValues. Returns the count of changed rows, which is 0 when no row has that ID.
     */
    public int updateKunde(KundeDTO kundeDTO) {

        final SQLiteDatabase database = getWritableDatabase();
        try {
            ContentValues cv = prepareKundeValues(kundeDTO);
            return database.update("kunde", cv, "ID=?", new String[] { String.valueOf(kundeDTO.getId()) });
        } finally {
            closeDatabase(database);
        }
    }

    /**
     * Shared by insertKunde and updateKunde so both write the same column set. A missing
     * KFZKENNZEICHEN is written as SQL NULL, so an update clears any previously stored value.
     */
    private ContentValues prepareKundeValues(KundeDTO kundeDTO) {
        final ContentValues values = new ContentValues();
        values.put("ID", kundeDTO.getId());
        values.put("NUMMER", kundeDTO.getNummer());
        values.put("NAME", kundeDTO.getName());
        values.put("ADRESSE", kundeDTO.getAdresse());
        values.put("PLZ", kundeDTO.getPlz());
        values.put("ORT", kundeDTO.getOrt());
        if (kundeDTO.getKfzKennzeichen() != null) {
            values.put("KFZKENNZEICHEN", kundeDTO.getKfzKennzeichen());
        } else {
            values.putNull("KFZKENNZEICHEN");
        }
        return values;
    }

    /**
     * Returns every kunde row sorted by NAME ascending, each mapped by DTOHelper.getKundeDTO.
     */
    public KundenListeDTO getKunden() {
        final KundenListeDTO kunden = new KundenListeDTO();
        final SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM kunde ORDER BY NAME ASC ", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        kunden.add(DTOHelper.getKundeDTO(this, cursor));
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Database nach Selektion schließen
            closeDatabase(database);
        }
        return kunden;
    }

    /**
     * Returns the first kunde row with the given ID, or null. The id is concatenated into the SQL:
     * a null kundeId yields ID = null, which matches no row in SQLite, so null is returned.
     */
    public KundeDTO getKunde(Long kundeId) {
        final SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM kunde WHERE ID = "+kundeId, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                   // The DTO is fully built before the return. The finally block then closes the
                   // cursor and the database, so the returned DTO cannot depend on the cursor
                   // afterwards.
                   return  DTOHelper.getKundeDTO(this, cursor);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Database nach Selektion schließen
            closeDatabase(database);
        }
        return null;
    }

    /**
     * Writes the verkauf row first because its generated pk is the link every child row needs.
     * Each sonstiges and einzeltier child then receives that pk through setPkVerkauf and is
     * inserted by its own method, which opens and closes the database itself. A BusinessException
     * from insertVerkaufSonstiges propagates to the caller after the finally block runs.
     */
    public VerkaufDTO insertVerkauf(VerkaufDTO verkaufDTO) throws BusinessException {
        ContentValues values = prepareVerkaufValues(verkaufDTO);
        final SQLiteDatabase database = getWritableDatabase();
        try {
            verkaufDTO.setPk(database.insert("verkauf", null, values));

            // A null child list means no rows of that kind are written; an empty list has the same
            // effect.
            if (verkaufDTO.getSonstiges() != null) {
                for (VerkaufSonstigesDTO verkaufSonstigesDTO : verkaufDTO.getSonstiges()) {
                    verkaufSonstigesDTO.setPkVerkauf(verkaufDTO.getPk());
                    insertVerkaufSonstiges(verkaufSonstigesDTO);
                }
            }
            if (verkaufDTO.getEinzeltiere() != null) {
                for (VerkaufEinzeltierDTO verkaufEinzeltierDTO : verkaufDTO.getEinzeltiere()) {
                    verkaufEinzeltierDTO.setPkVerkauf(verkaufDTO.getPk());
                    insertVerkaufEinzeltier(verkaufEinzeltierDTO);
                }
            }
        } finally {
            closeDatabase(database);
        }
        return verkaufDTO;
    }

    /**
     * Updates the verkauf row matched by PK, then replaces its children: the stored sonstiges and
     * einzeltier rows are deleted and the DTO's lists are reinserted under the same pk. Children
     * are touched only when the update hit a row. For example, an unknown PK gives cnt 0, and the
     * method returns 0 without changing any child rows.
     */
    public int updateVerkauf(VerkaufDTO verkaufDTO) throws BusinessException {
        final SQLiteDatabase database = getWritableDatabase();
        try {
            int cnt;
            ContentValues values = prepareVerkaufValues(verkaufDTO);
            cnt = database.update("verkauf", values, "PK="+verkaufDTO.getPk(), null);
            if(cnt>0) {
                // Passing the open database lets the helper reuse it and leaves closing to this
                // method's finally block.
                deleteVerkaufSonstigesForVerkauf(database, verkaufDTO);
                if (verkaufDTO.getSonstiges() != null) {
                    for (VerkaufSonstigesDTO verkaufSonstigesDTO : verkaufDTO.getSonstiges()) {
                        verkaufSonstigesDTO.setPkVerkauf(verkaufDTO.getPk());
                        insertVerkaufSonstiges(verkaufSonstigesDTO);
                    }
                }

                // Deleting the einzeltier rows also removes their verkauf_zuschlag rows and clears
                // pkVerkauf on the linked selektion rows. The reinsert below therefore starts from
                // an empty set, and insertVerkaufEinzeltier sets each link again.
                deleteVerkaufEinzeltiereForVerkauf(database, verkaufDTO);
                if (verkaufDTO.getEinzeltiere() != null) {
                    for (VerkaufEinzeltierDTO verkaufEinzeltierDTO : verkaufDTO.getEinzeltiere()) {
                        verkaufEinzeltierDTO.setPkVerkauf(verkaufDTO.getPk());
                        insertVerkaufEinzeltier(verkaufEinzeltierDTO);
                    }
                }
            }
            return  cnt;
        } finally {
            closeDatabase(database);
        }
    }

    /**
     * Builds the full verkauf column set shared by insertVerkauf and updateVerkauf. getDatum must
     * be non-null because its getTime() value is written unconditionally. Other optional fields
     * become SQL NULL when absent, except SELBSTABHOLUNG.
     */
    private ContentValues prepareVerkaufValues(VerkaufDTO verkaufDTO) {
        final ContentValues values = new ContentValues();
        values.put("ID", verkaufDTO.getId());
        values.put("DATUM", verkaufDTO.getDatum().getTime());
        values.put("KUNDEID", verkaufDTO.getKundeId());
        values.put("NETTOPREIS", verkaufDTO.getNettopreis());
        values.put("ZAHLUNGSART", verkaufDTO.getZahlungsart());

        if (verkaufDTO.getFahrtdauer() != null) {
            values.put("FAHRTDAUER", verkaufDTO.getFahrtdauer().getTime());
        } else {
            values.putNull("FAHRTDAUER");
        }
        if (verkaufDTO.getLetzteTraenke() != null) {
            values.put("LETZTE_TRAENKE", verkaufDTO.getLetzteTraenke().getTime());
        } else {
            values.putNull("LETZTE_TRAENKE");
        }
        if (verkaufDTO.getLetzteFuetterung() != null) {
            values.put("LETZTE_FUETTERUNG", verkaufDTO.getLetzteFuetterung().getTime());
        } else {
            values.putNull("LETZTE_FUETTERUNG");
        }
        // UST is stored as text produced by toPlainString, which avoids exponent notation. For
        // example, a value held as 1.9E+1 is written as "19".
        if (verkaufDTO.getUst() != null) {
            values.put("UST", verkaufDTO.getUst().toPlainString());
        } else {
            values.putNull("UST");
        }
        if (verkaufDTO.getAbfahrtszeit() != null) {
            values.put("ABFAHRTSZEIT", verkaufDTO.getAbfahrtszeit().getTime());
        } else {
            values.putNull("ABFAHRTSZEIT");
        }
        if (verkaufDTO.getVerkaufsText() != null) {
            values.put("VERKAUFSTEXT", verkaufDTO.getVerkaufsText());
        } else {
            values.putNull("VERKAUFSTEXT");
        }
        if (verkaufDTO.getKennzeichenKfz() != null) {
            values.put("KENNZEICHEN_KFZ", verkaufDTO.getKennzeichenKfz());
        } else {
            values.putNull("KENNZEICHEN_KFZ");
        }
        if (verkaufDTO.getKennzeichenAnhaenger() != null) {
            values.put("KENNZEICHEN_ANHAENGER", verkaufDTO.getKennzeichenAnhaenger());
        } else {
            values.putNull("KENNZEICHEN_ANHAENGER");
        }
        // Unlike the other optional columns, a missing SELBSTABHOLUNG is stored as 0 rather than
        // NULL, so readers always get a value.
        if (verkaufDTO.getSelbstabholung() != null) {
            values.put("SELBSTABHOLUNG", verkaufDTO.getSelbstabholung());
        } else {
            values.put("SELBSTABHOLUNG", 0);
        }

        if (verkaufDTO.getVerladeortId() != null) {
            values.put("VERLADEORTID", verkaufDTO.getVerladeortId());
        } else {
            values.putNull("VERLADEORTID");
        }
        if (verkaufDTO.getTransporteurId() != null) {
            values.put("TRANSPORTEURID", verkaufDTO.getTransporteurId());
        } else {
            values.putNull("TRANSPORTEURID");
        }
        // DIRTY is written exactly as given; getOfflineVerkaeufe and checkOfflineVerkaeufe select
        // only rows where it equals 1.
        values.put("DIRTY", verkaufDTO.getDirty());

        return values;
    }

    /**
     * Returns every verkauf row with DIRTY=1 as DTOs. The query has no ORDER BY, so the list order
     * is not defined.
     */
    public VerkaufListeDTO getOfflineVerkaeufe() {
        VerkaufListeDTO verkaufListeDTO = new VerkaufListeDTO();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM verkauf WHERE DIRTY=1 ", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        verkaufListeDTO.add(DTOHelper.getVerkaufDTO(this, cursor));
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Database nach Selektion schließen
            closeDatabase(db);
        }
        return verkaufListeDTO;
    }

    /**
     * Unlike the other inserts, insertOrThrow raises an exception on failure. The catch logs the
     * message and rethrows it as a BusinessException, so the failure reaches insertVerkauf or
     * updateVerkauf. The database is closed in finally on both paths.
     */
    public VerkaufSonstigesDTO insertVerkaufSonstiges(VerkaufSonstigesDTO verkaufSonstigesDTO) throws BusinessException{
        ContentValues values = prepareVerkaufSonstigesValues(verkaufSonstigesDTO);
        final SQLiteDatabase database = getWritableDatabase();
        try {
            verkaufSonstigesDTO.setPk(database.insertOrThrow("verkauf_sonstiges", null, values));
        } catch (Exception e) {
            Log.e("DatabaseHelper", e.getMessage());
            throw new BusinessException(e.getMessage());
        } finally {
            closeDatabase(database);
        }
        return verkaufSonstigesDTO;
    }

    /**
     * Deletes all verkauf_sonstiges rows linked to the verkauf's pk. An open database passed in is
     * used and left open for the caller to close. With null or a closed one, the method opens its
     * own and closes it afterwards, as closeDb records.
     */
    public void deleteVerkaufSonstigesForVerkauf(SQLiteDatabase db, VerkaufDTO verkaufDTO) {
        boolean closeDb;
        if (db == null || !db.isOpen()) {
            db = getWritableDatabase();
            closeDb = true;
        } else {
            closeDb = false;
        }
        try {
            db.execSQL("DELETE FROM verkauf_sonstiges WHERE PKVERKAUF=" + verkaufDTO.getPk());
        } finally {
            if (closeDb) {
                closeDatabase(db);
            }
        }

    }

    /**
     * getPreis and getUst are read without a null check, so both must be set. PREIS is narrowed to
     * a float while BASISPREIS keeps double precision, so a PREIS of 0.1 is stored as the float
     * nearest 0.1.
     */
    private ContentValues prepareVerkaufSonstigesValues(VerkaufSonstigesDTO verkaufSonstigesDTO) {
        final ContentValues values = new ContentValues();
        values.put("BEZEICHNUNG", verkaufSonstigesDTO.getBezeichnung());
        values.put("PREIS", Float.valueOf(verkaufSonstigesDTO.getPreis().floatValue()));
        values.put("UST", verkaufSonstigesDTO.getUst().toPlainString());
        if (verkaufSonstigesDTO.getArtikelId() != null) {
            values.put("ARTIKELID", verkaufSonstigesDTO.getArtikelId());
        } else {
            values.putNull("ARTIKELID");
        }
        if (verkaufSonstigesDTO.getBasisPreis() != null) {
            values.put("BASISPREIS", Double.valueOf(verkaufSonstigesDTO.getBasisPreis().doubleValue()));
        } else {
            values.putNull("BASISPREIS");
        }
        if (verkaufSonstigesDTO.getMenge() != null) {
            values.put("MENGE", verkaufSonstigesDTO.getMenge());
        } else {
            values.putNull("MENGE");
        }
        if (verkaufSonstigesDTO.getKzErfassung() != null ) {
            values.put("KZERFASSUNG", verkaufSonstigesDTO.getKzErfassung());
        } else {
            values.putNull("KZERFASSUNG");
        }
        if (verkaufSonstigesDTO.getAnmerkung() != null ) {
            values.put("ANMERKUNG", verkaufSonstigesDTO.getAnmerkung());
        } else {
            values.putNull("ANMERKUNG");
        }
        // PKVERKAUF links the row to its verkauf; insertVerkauf and updateVerkauf set it just
        // before calling insertVerkaufSonstiges.
        values.put("PKVERKAUF", verkaufSonstigesDTO.getPkVerkauf());
        return values;
    }

    /**
     * Lists the verkauf_sonstiges rows whose PKVERKAUF equals the verkauf's pk, mapped through
     * DTOHelper. When the verkauf has none, the list comes back empty.
     */
    public VerkaufSonstigesListeDTO getVerkaufSonstiges(VerkaufDTO verkaufDTO) {
        final SQLiteDatabase database = getReadableDatabase();
        final VerkaufSonstigesListeDTO sonstigesListe = new VerkaufSonstigesListeDTO();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM verkauf_sonstiges WHERE PKVERKAUF=" + verkaufDTO.getPk(), null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        sonstigesListe.add(DTOHelper.getVerkaufSonstigesDTO(this, cursor));
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Database nach Selektion schließen
            closeDatabase(database);
        }
        return sonstigesListe;
    }


    /**
     * Inserts the verkauf_einzeltier row, then saves the linked selektion with dirty set to 1 and
     * the verkauf's pk, then inserts each zuschlag under the new einzeltier pk. The einzeltier
     * insert must come first because the zuschlag rows key on its pk. getEinzeltier must return a
     * selektion, since the result is used without a check.
     */
    public VerkaufEinzeltierDTO insertVerkaufEinzeltier(VerkaufEinzeltierDTO verkaufEinzeltierDTO) throws BusinessException {
        ContentValues values = prepareVerkaufEinzeltierValues(verkaufEinzeltierDTO);
        final SQLiteDatabase database = getWritableDatabase();
        try {
            SelektionDTO selektion = verkaufEinzeltierDTO.getEinzeltier();
            verkaufEinzeltierDTO.setPk(database.insert("verkauf_einzeltier", null, values));
            selektion.setDirty(1);
            selektion.setPkVerkauf(verkaufEinzeltierDTO.getPkVerkauf());
            updateSelektion(selektion);

            if (verkaufEinzeltierDTO.getZuschlaege() != null) {
                for (VerkaufZuschlagDTO verkaufZuschlagDTO : verkaufEinzeltierDTO.getZuschlaege()) {
                    insertVerkaufZuschlag(verkaufZuschlagDTO, verkaufEinzeltierDTO.getPk());
                }
            }
        } finally {
            closeDatabase(database);
        }
        return verkaufEinzeltierDTO;
    }

    /**
     * Before deleting anything, each linked selektion loses its pkVerkauf. Whether the database is
     * closed follows the same closeDb rule as deleteVerkaufSonstigesForVerkauf.
     */
    public void deleteVerkaufEinzeltiereForVerkauf(SQLiteDatabase db, VerkaufDTO verkaufDTO) {
        boolean closeDb;
        if (db == null || !db.isOpen()) {
            db = getWritableDatabase();
            closeDb = true;
        } else {
            closeDb = false;
        }
        try {
            // The zuschlag rows must go first because the subquery finds them through the
            // verkauf_einzeltier rows. Swapping the two statements would leave zuschlag rows with
            // no parent. The animals' selektion rows are unlinked from the sale beforehand.
            Cursor cursor = db.rawQuery("SELECT * FROM verkauf_einzeltier WHERE PKVERKAUF=" + verkaufDTO.getPk(), null);
            try {
                // A fresh cursor sits before the first row, so moveToNext alone visits every row,
                // and an empty result skips the loop.
                while (cursor.moveToNext()) {
                    VerkaufEinzeltierDTO einzeltier = DTOHelper.getVerkaufEinzeltierDTO(this, cursor);
                    // The lookup reuses the same database. A selektion that cannot be found is
                    // skipped rather than updated.
                    SelektionDTO selektion = getSelektionById(db, einzeltier.getEinzeltierid());
                    if (selektion != null) {
                        selektion.setPkVerkauf(null);
                        updateSelektion(selektion);
                    }
                }
            } finally {
                cursor.close();
            }
            db.execSQL("DELETE FROM  verkauf_zuschlag WHERE PK_VERKAUF_EINZELTIER IN(SELECT PK FROM verkauf_einzeltier WHERE PKVERKAUF=" + verkaufDTO.getPk() + ")");
            db.execSQL("DELETE FROM verkauf_einzeltier WHERE PKVERKAUF=" + verkaufDTO.getPk());
        } finally {
            if (closeDb) {
                closeDatabase(db);
            }
        }
    }

    /**
     * Removes one verkauf_einzeltier row by its pk, then clears pkVerkauf on the selektion with
     * that einzeltier id and saves it through updateSelektion. The same closeDb rule governs
     * closing.
     */
    public void deleteVerkaufEinzeltier(SQLiteDatabase db, VerkaufEinzeltierDTO verkaufEinzeltierDTO) {
        boolean closeDb;
        if (db == null || !db.isOpen()) {
            db = getWritableDatabase();
            closeDb = true;
        } else {
            closeDb = false;
        }
        try {
            db.execSQL("DELETE FROM verkauf_einzeltier WHERE PK=" + verkaufEinzeltierDTO.getPk());
            SelektionDTO selektion = getSelektionById(db, verkaufEinzeltierDTO.getEinzeltierid());
            selektion.setPkVerkauf(null);
            updateSelektion(selektion);
        } finally {
            if (closeDb) {
                closeDatabase(db);
            }
        }
    }

    /**
     * EINZELTIERID, SAUNR and PKVERKAUF are written as given. PREIS must be non-null and is
     * narrowed to float, while BASISPREIS keeps double precision; missing optional values become
     * NULL.
     */
    private ContentValues prepareVerkaufEinzeltierValues(VerkaufEinzeltierDTO verkaufEinzeltierDTO) {
        final ContentValues values = new ContentValues();
        values.put("EINZELTIERID", verkaufEinzeltierDTO.getEinzeltierid());
        values.put("PREIS", Float.valueOf(verkaufEinzeltierDTO.getPreis().floatValue()));
        values.put("SAUNR", verkaufEinzeltierDTO.getSauNr());
        values.put("PKVERKAUF", verkaufEinzeltierDTO.getPkVerkauf());
        if (verkaufEinzeltierDTO.getArtikelId() != null) {
            values.put("ARTIKELID", verkaufEinzeltierDTO.getArtikelId());
        } else {
            values.putNull("ARTIKELID");
        }
        if (verkaufEinzeltierDTO.getBasisPreis() != null) {
            values.put("BASISPREIS", Double.valueOf(verkaufEinzeltierDTO.getBasisPreis().doubleValue()));
        } else {
            values.putNull("BASISPREIS");
        }
        if (verkaufEinzeltierDTO.getMenge() != null) {
            values.put("MENGE", verkaufEinzeltierDTO.getMenge());
        } else {
            values.putNull("MENGE");
        }
        return values;
    }

    /**
     * Lists the verkauf_einzeltier rows whose PKVERKAUF equals the verkauf's pk. An empty list
     * means the verkauf has none.
     */
    public VerkaufEinzeltierListeDTO getVerkaufEinzeltiere(VerkaufDTO verkaufDTO) {
        final SQLiteDatabase database = getReadableDatabase();
        final VerkaufEinzeltierListeDTO einzeltiere = new VerkaufEinzeltierListeDTO();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM verkauf_einzeltier WHERE PKVERKAUF=" + verkaufDTO.getPk(), null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        einzeltiere.add(DTOHelper.getVerkaufEinzeltierDTO(this, cursor));
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Database nach Selektion schließen
            closeDatabase(database);
        }
        return einzeltiere;
    }

    /**
     * Looks up one verkauf by PK and returns it, or null. As in getKunde, a null id produces PK =
     * null, which matches nothing.
     */
    public VerkaufDTO getVerkauf(Long verkaufId) {
        final SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM verkauf WHERE PK = " + verkaufId, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return DTOHelper.getVerkaufDTO(this, cursor);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Database nach Selektion schließen
            closeDatabase(database);
        }
        return null;
    }

    /**
     * Finds the verkauf holding a selektion that matches all three of the DTO's lfbis, prefix and
     * number values. Only the prefix is bound as a parameter; the other two are concatenated into
     * the SQL. The joins return one row per matching einzeltier and only the first is mapped, so
     * null means no verkauf holds that selektion.
     */
    public VerkaufDTO getVerkaufByOm(OmDTO omDTO) {
        final SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT V.* FROM verkauf AS V " +
                    " JOIN verkauf_einzeltier AS VE ON V.PK = VE.PKVERKAUF" +
                    " JOIN selektion AS E ON VE.EINZELTIERID = E.ID AND E.OMLFBIS=" + omDTO.getLfbis() +
                    " AND E.OMPREFIX=?" +
                    " AND E.OMLFDNR=" + omDTO.getOmnummer(), new String[] { String.valueOf(omDTO.getPrefix()) });
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return DTOHelper.getVerkaufDTO(this, cursor);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Database nach Selektion schließen
            closeDatabase(database);
        }
        return null;
    }

    /**
     * Löscht einen Verkauf.
     */
    public void deleteVerkauf(VerkaufDTO verkaufDTO) {
        // Removes the children before the verkauf row, all on one database that only this method
        // closes. The order is einzeltier rows with their zuschlag rows and selektion links, then
        // sonstiges rows, then the verkauf row. SQLite table names ignore case, so VERKAUF names
        // the same table as verkauf.
        SQLiteDatabase db = getWritableDatabase();
        try {
            deleteVerkaufEinzeltiereForVerkauf(db, verkaufDTO);
            deleteVerkaufSonstigesForVerkauf(db, verkaufDTO);
            db.execSQL("DELETE FROM VERKAUF WHERE PK=" + verkaufDTO.getPk());
        } finally {
            closeDatabase(db);
        }

    }

    /**
     * Reports whether any verkauf row has DIRTY=1. count(*) without GROUP BY always returns
     * exactly one row, so reading column 0 after moveToFirst is valid. For example, three such
     * rows give count 3 and true, and none gives false.
     */
    public boolean checkOfflineVerkaeufe() {
        final SQLiteDatabase database = getReadableDatabase();
        try {
            Cursor c = database.rawQuery("select count(*) from verkauf WHERE DIRTY=1", null);
            c.moveToFirst();
            int count = c.getInt(0);
            c.close();
            return count > 0 ? true : false;
        } finally {
            closeDatabase(database);
        }
    }

}
