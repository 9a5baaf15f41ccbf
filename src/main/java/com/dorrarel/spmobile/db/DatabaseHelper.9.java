/*
 * Reads and writes rows of a local SQLite database for tax rates, selections, notes, nurse-litter
 * details, litters, history entries and projects, converting between DTOs and table rows. The
 * methods open a readable or writable database through the inherited SQLiteOpenHelper getters and
 * run one query or statement on it. They either map cursor rows to DTOs through DTOHelper or build
 * ContentValues with the private prepare methods. Most of them hand the database to closeDatabase
 * in a finally block. Dates are stored and compared as epoch milliseconds from Date.getTime. The
 * project insert methods accept an already open database, so a parent insert can write its child
 * rows on the same connection.
 */
package com.dorrarel.spmobile.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.dorrarel.spmobile.dto.AmmenWurfDetailDTO;
import com.dorrarel.spmobile.dto.AmmenWurfDetailListeDTO;
import com.dorrarel.spmobile.dto.DTOHelper;
import com.dorrarel.spmobile.dto.HistoryDTO;
import com.dorrarel.spmobile.dto.KommentarDTO;
import com.dorrarel.spmobile.dto.NotizDTO;
import com.dorrarel.spmobile.dto.OmDTO;
import com.dorrarel.spmobile.dto.ProjektDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumAssignDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumDetailDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumToSeiteDTO;
import com.dorrarel.spmobile.dto.ProjektToAppDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.dto.SelektionListeDTO;
import com.dorrarel.spmobile.dto.SteuersatzDTO;
import com.dorrarel.spmobile.dto.SteuersatzListeDTO;
import com.dorrarel.spmobile.dto.WurfDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Connections come from the inherited getReadableDatabase and getWritableDatabase, and every query
 * below builds on those two getters.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Returns every tax-rate row that shares the latest GUELTIGAB not after the given date. For
     * example, with stored GUELTIGAB values 100 and 200, a date of 250 selects the rows at 200 and
     * a date of 150 selects the rows at 100. A date of 50 makes the subquery yield NULL, which no
     * row equals, so the list comes back empty.
     */
    public SteuersatzListeDTO getSteuersaetze(Date date) {
        SteuersatzListeDTO result = new SteuersatzListeDTO();

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = null;

        try {
            // The date is inlined as a millisecond long, the same unit insertSteuersatz writes
            // into GUELTIGAB. Rows with a higher STANDARD value come first.
            cursor = db.rawQuery("SELECT * FROM steuersatz WHERE GUELTIGAB = (SELECT MAX(GUELTIGAB) FROM steuersatz WHERE GUELTIGAB <= " + date.getTime() + ") ORDER BY STANDARD DESC", null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        result.add(DTOHelper.getSteuersatzDTO(this, cursor));

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // Errors are logged, not thrown, so the caller gets whatever rows were added before
            // the failure, possibly none.
            Log.e("DatabaseHelper", "error loading steuers\u00e4tze", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            // Sits in finally so the database is handed back even when the query or the mapping
            // fails.
            closeDatabase(db);
        }

        return result;
    }

    /**
     * Stores one tax rate and writes the key returned by db.insert back into the DTO.
     * SQLiteDatabase.insert returns -1 when the row could not be inserted.
     */
    public SteuersatzDTO insertSteuersatz(SteuersatzDTO dto) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();

            // Needs a non-null validity date; getTime on null throws before anything is inserted.
            cv.put("GUELTIGAB", dto.getGueltigAb().getTime());
            // The percentage is stored as plain decimal text without exponent notation, so a value
            // of 1.9E+1 is written as 19.
            cv.put("PROZENT", dto.getProzent().toPlainString());
            cv.put("STANDARD", dto.getStandard());

            dto.setPk(db.insert("steuersatz", null, cv));
        } finally {
            closeDatabase(db);
        }

        return dto;
    }

    /**
     * Lists the selections that have an EBERID set, in ascending OMLFDNR order. An empty table
     * yields an empty list rather than null.
     */
    public SelektionListeDTO getBelegteVkSauen() {
        SQLiteDatabase db = getReadableDatabase();
        SelektionListeDTO result = new SelektionListeDTO();
        Cursor cursor = db.rawQuery("SELECT * FROM selektion WHERE EBERID IS NOT NULL ORDER BY OMLFDNR", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    result.add(DTOHelper.getSelektionDTO(this, cursor));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return result;
    }

    /**
     * Finds the first selection with the given LFBIS, prefix and running number that has a
     * BELEGDATUM. Returns null when no row matches.
     */
    public SelektionDTO getBelegteVkSau(OmDTO om) {
        SelektionDTO result = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            // the prefix is bound as an argument; a null prefix is compared as the text "null"
            cursor = db.rawQuery("SELECT * FROM selektion WHERE OMLFBIS=" + om.getLfbis() + " AND OMPREFIX=? AND OMLFDNR=" + om.getOmnummer() + " AND BELEGDATUM IS NOT NULL", new String[] {String.valueOf(om.getPrefix())});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = DTOHelper.getSelektionDTO(this, cursor);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            closeDatabase(db);
        }
        return result;
    }

    /**
     * Returns the distinct GRUPPE values of the sau table as text in ascending order, with "ALLE"
     * standing for group 0 and always placed first.
     */
    public List<String> getGruppenAsString() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        List<String> result = new ArrayList<>();
        try {
            cursor = db.rawQuery("SELECT gruppe FROM sau GROUP BY GRUPPE ORDER BY GRUPPE ", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int gruppe = cursor.getInt(cursor.getColumnIndex("GRUPPE"));
                        // Group 0 is shown as "ALLE" rather than "0". Ascending order puts it
                        // first when present, so the check below does not add a second "ALLE".
                        if (gruppe == 0) {
                            result.add("ALLE");
                        } else {
                            result.add(String.valueOf(gruppe));
                        }

                    } while (cursor.moveToNext());
                }
            }
            // Adds "ALLE" only when it is not already at index 0. Groups 0, 3 and 5 give ALLE, 3,
            // 5. Groups 3 and 5 also give ALLE, 3, 5. No rows at all give just ALLE.
            if (result.isEmpty() || !result.get(0).equals("ALLE")) {
                result.add(0, "ALLE");
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            closeDatabase(db);
        }
        return result;
    }

    // Notiz
    public NotizDTO getNotiz() {
        // Returns the first notiz row, or an empty NotizDTO when the table has no rows or the
        // query fails, so callers never receive null here.
        NotizDTO result = new NotizDTO();

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT * FROM notiz", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Only the first row is mapped. Any further notiz rows are ignored.
                    result = DTOHelper.getNotizDTO(this, cursor);

                }
            }
        } catch (Exception e) {
            Log.e("DatabaseHelper", "error loading steuers\ufffdtze", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    /**
     * Inserts only the NOTIZ text, so DIRTY takes whatever the column default is. The new key is
     * stored back into the DTO (-1 on failure).
     */
    public NotizDTO insertNotiz(NotizDTO dto) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();

            cv.put("NOTIZ", dto.getNotiz());
            dto.setPk(db.insert("notiz", null, cv));
        } finally {
            closeDatabase(db);
        }

        return dto;
    }

    /**
     * Rewrites NOTIZ and DIRTY of the row with the DTO's key and returns the number of rows
     * changed, 0 when no row has that key.
     */
    public int updateNotiz(NotizDTO dto) {
        int result = 0;

        SQLiteDatabase db = getWritableDatabase();

        try {
            ContentValues cv = new ContentValues();
            cv.put("NOTIZ", dto.getNotiz());
            if (dto.getDirty() != null) {
                cv.put("DIRTY", dto.getDirty());
            } else {
                // A null dirty flag is written as SQL NULL, which takes the row out of what
                // checkOfflineNotiz and getOfflineNotiz find with DIRTY=1.
                cv.putNull("DIRTY");
            }
            result = db.update("notiz", cv, "PK=" + dto.getPk(), null);

        } finally {
            closeDatabase(db);
        }
        return result;

    }

    /**
     * Reports whether at least one note is marked DIRTY=1.
     */
    public boolean checkOfflineNotiz() {
        boolean result = false;
        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("select count(*) from notiz WHERE DIRTY=1", null);

            // count(*) always yields exactly one row, so moveToFirst succeeds and getInt(0) reads
            // the count even when the table is empty.
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();

            result = (count > 0);
        } finally {
            closeDatabase(db);
        }
        return result;
    }

    /**
     * Returns the first note with DIRTY=1, or null when there is none. This differs from getNotiz,
     * which returns an empty DTO instead.
     */
    public NotizDTO getOfflineNotiz() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM notiz WHERE DIRTY=1 ", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // The DTO is built before the finally block runs, so closing the cursor
                    // afterwards does not affect the returned object.
                    return DTOHelper.getNotizDTO(this, cursor);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);
        }
        return null;
    }

    /**
     * Inserts one nurse-litter detail and stores the key from db.insert in the DTO (-1 when the
     * insert fails).
     */
    public AmmenWurfDetailDTO insertAmmenWurfDetail(AmmenWurfDetailDTO ammenWurfDetailDTO) throws BusinessException {
        SQLiteDatabase db = getWritableDatabase();
        try {
            ammenWurfDetailDTO.setPk(db.insert("ammenwurfdetail", null, prepareAmmenWurfDetailValues(ammenWurfDetailDTO)));
        } finally {
            closeDatabase(db);
        }

        return ammenWurfDetailDTO;
    }

    /**
     * Rewrites all mapped columns of the row with the DTO's key. Returns the number of rows
     * changed, 0 when the key is not found.
     */
    public int updateAmmenWurfDetail(AmmenWurfDetailDTO ammenWurfDetailDTO) throws BusinessException {
        int result = 0;
        SQLiteDatabase db = getWritableDatabase();
        try {
            final String whereClause = "PK=" + ammenWurfDetailDTO.getPk();
            result = db.update("ammenwurfdetail", prepareAmmenWurfDetailValues(ammenWurfDetailDTO), whereClause, null);
        } finally {
            closeDatabase(db);
        }

        return result;
    }

    /**
     * A caller passing an open database keeps ownership of it and it stays open. Only when db is
     * null or closed does this method open its own writable database and close it again.
     */
    public void deleteAmmenWurfDetailsForWurf(SQLiteDatabase db, Long pkWurf) {
        boolean closeDb = (db == null || ! db.isOpen());
        if (closeDb) {
            db = getWritableDatabase();
        }

        try {
            // Removes every detail row whose PKWURF equals the given litter key. Nothing is
            // removed when none match.
            db.execSQL("DELETE FROM ammenwurfdetail WHERE PKWURF=" + pkWurf);
        } finally {
            if (closeDb) {
                closeDatabase(db);
            }
        }
    }

    /**
     * Collects the detail rows whose PKWURF equals the litter's key. getAmmenWurfDetails(WurfDTO)
     * matches the same key against PKAMMENWURF instead.
     */
    public AmmenWurfDetailListeDTO getZurAmmeversetzt(WurfDTO wurfDTO) {
        SQLiteDatabase db = getReadableDatabase();
        AmmenWurfDetailListeDTO result = new AmmenWurfDetailListeDTO();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM ammenwurfdetail WHERE PKWURF=" + wurfDTO.getPk(), null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        result.add(DTOHelper.getAmmenWurfDetailDTO(this, cursor));
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            closeDatabase(db);
        }
        return result;
    }


    /**
     * Collects the detail rows whose PKAMMENWURF equals the litter's key. Returns an empty list
     * when none exist.
     */
    public AmmenWurfDetailListeDTO getAmmenWurfDetails(WurfDTO wurfDTO) {
        SQLiteDatabase db = getReadableDatabase();
        AmmenWurfDetailListeDTO result = new AmmenWurfDetailListeDTO();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM ammenwurfdetail WHERE PKAMMENWURF = " + wurfDTO.getPk(), null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        result.add(DTOHelper.getAmmenWurfDetailDTO(this, cursor));
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    /**
     * Returns every nurse-litter detail row with no filter and no ORDER BY, so the order is
     * whatever SQLite produces.
     */
    public AmmenWurfDetailListeDTO getAmmenWurfDetails() {
        SQLiteDatabase db = getReadableDatabase();
        AmmenWurfDetailListeDTO result = new AmmenWurfDetailListeDTO();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM ammenwurfdetail", null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        result.add(DTOHelper.getAmmenWurfDetailDTO(this, cursor));
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    /**
     * Looks up a litter by its local PK column. A null pk becomes "PK = null", which matches
     * nothing, so the method returns null.
     */
    public WurfDTO getWurfByPk(Long pk) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        WurfDTO result = null;
        try {
            cursor = db.rawQuery("SELECT * FROM wurf WHERE PK = " + pk, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = DTOHelper.getWurfDTO(this, cursor);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    /**
     * Looks up a litter by its ID column, a separate column from PK, and returns null when no row
     * matches.
     */
    public WurfDTO getWurfById(Long id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        WurfDTO result = null;
        try {
            cursor = db.rawQuery("SELECT * FROM wurf WHERE ID = " + id, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = DTOHelper.getWurfDTO(this, cursor);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    /**
     * Looks up a nurse-litter detail by its ID column rather than its PK, and returns null when no
     * row matches.
     */
    public AmmenWurfDetailDTO getAmmenWurfDetailById(Long id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        AmmenWurfDetailDTO result = null;
        try {
            cursor = db.rawQuery("SELECT * FROM ammenwurfdetail WHERE ID = " + id, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = DTOHelper.getAmmenWurfDetailDTO(this, cursor);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    /**
     * Maps the eight detail columns except PK. Inserts therefore get their key from db.insert, and
     * updates never change a row's key.
     */
    private ContentValues prepareAmmenWurfDetailValues(AmmenWurfDetailDTO ammenWurfDetailDTO) {
        ContentValues cv = new ContentValues();
        cv.put("ID", ammenWurfDetailDTO.getId());
        cv.put("AMMENWURFID", ammenWurfDetailDTO.getAmmenWurfId());
        cv.put("ANZAHL", ammenWurfDetailDTO.getAnzahl());
        // DATUM is required; a null date throws NullPointerException before the insert or update
        // runs.
        cv.put("DATUM", ammenWurfDetailDTO.getDatum().getTime());
        cv.put("WURFID", ammenWurfDetailDTO.getWurfId());
        cv.put("PKWURF", ammenWurfDetailDTO.getPkWurf());
        cv.put("PKAMMENWURF", ammenWurfDetailDTO.getPkAmmenWurf());
        cv.put("AMMEID", ammenWurfDetailDTO.getAmmeId());

        return cv;
    }

    // History
    public HistoryDTO insertHistory(HistoryDTO dto) {
        SQLiteDatabase db = getWritableDatabase();

        try {
            ContentValues cv = new ContentValues();

            dto.setPk(db.insert("history", null, prepareHistoryValues(dto)));
        } finally {
            closeDatabase(db);
        }

        return dto;
    }

    /**
     * Rewrites every history column of the row with the DTO's key, including clearing nullable
     * ones. Returns the number of rows changed.
     */
    public int updateHistory(HistoryDTO dto) {
        int result = 0;

        SQLiteDatabase db = getWritableDatabase();

        try {
            final String whereClause = "PK=" + dto.getPk();
            result = db.update("history", prepareHistoryValues(dto), whereClause, null);
        } finally {
            closeDatabase(db);
        }

        return result;
    }

    /**
     * Deletes the single history row with the DTO's key.
     */
    public void deleteHistory(HistoryDTO dto) {
        SQLiteDatabase db = getWritableDatabase();

        try {
            db.execSQL("DELETE FROM history WHERE PK=" + dto.getPk());
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Deletes history entries up to and including the cutoff. For example, a cutoff of 500 removes
     * entries at 499 and 500 and keeps one at 501.
     */
    public void deleteHistory(Date deleteUpToDate) {
        SQLiteDatabase db = getWritableDatabase();

        try {
            db.execSQL("DELETE FROM history WHERE DATUM <=" + deleteUpToDate.getTime());
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Returns the history entry with the given key, or null when it does not exist.
     */
    public HistoryDTO getHistoryByPk(Integer pk) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT * FROM history WHERE PK = " + pk, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return DTOHelper.getHistoryDTO(this, cursor);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            closeDatabase(db);
        }

        return null;
    }

    /**
     * Lists the history entries for one action code, newest first by DATUM.
     */
    public List<HistoryDTO> getHistory(Integer aktion) {
        List<HistoryDTO> result = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT * FROM history WHERE AKTION=" + aktion + " ORDER BY DATUM DESC ", null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        result.add(DTOHelper.getHistoryDTO(this, cursor));
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    /**
     * Returns one entry matching both the sau key and the action, or null. Without ORDER BY, which
     * of several matching rows is returned is not defined.
     */
    public HistoryDTO getHistorySau(Long pkSau, Integer aktion) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT * FROM history WHERE PKSAU = " + pkSau + " AND AKTION = " + aktion, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return DTOHelper.getHistoryDTO(this, cursor);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            closeDatabase(db);
        }

        return null;
    }

    /**
     * Works like getHistorySau but matches on PKSELEKTION. It returns null when there is no match.
     */
    public HistoryDTO getHistorySelektion(Long pkSelektion, Integer aktion) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT * FROM history WHERE PKSELEKTION = " + pkSelektion + " AND AKTION = " + aktion, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return DTOHelper.getHistoryDTO(this, cursor);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            closeDatabase(db);
        }

        return null;
    }

    /**
     * Works like getHistorySau but matches on PKPROBENNAHME. It returns null when there is no
     * match.
     */
    public HistoryDTO getHistoryProbennahme(Long pkProbennahme, Integer aktion) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT * FROM history WHERE PKPROBENNAHME = " + pkProbennahme + " AND AKTION = " + aktion, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return DTOHelper.getHistoryDTO(this, cursor);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            closeDatabase(db);
        }

        return null;
    }


    /**
     * Builds the history columns without PK. DATUM must be set, while the three reference keys and
     * AKTION may be null.
     */
    private ContentValues prepareHistoryValues(HistoryDTO dto) {
        ContentValues result = new ContentValues();

        result.put("DATUM", dto.getDatum().getTime());

        // Writing an explicit NULL, rather than leaving the key out, lets updateHistory clear a
        // reference the DTO no longer holds. The same applies to the following fields.
        if (dto.getPkSau() != null) {
            result.put("PKSAU", dto.getPkSau());
        } else {
            result.putNull("PKSAU");
        }

        if (dto.getPkSelektion() != null) {
            result.put("PKSELEKTION", dto.getPkSelektion());
        } else {
            result.putNull("PKSELEKTION");
        }

        if (dto.getPkProbennahme() != null) {
            result.put("PKPROBENNAHME", dto.getPkProbennahme());
        } else {
            result.putNull("PKPROBENNAHME");
        }

        if (dto.getAktion() != null) {
            result.put("AKTION", dto.getAktion());
        } else {
            result.putNull("AKTION");
        }

        return result;
    }

    /**
     * Inserts the project row and then its criteria, app links and comments. Null collections are
     * skipped.
     */
    public ProjektDTO insertProjekt(ProjektDTO projektDTO) throws BusinessException {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.insert("projekt", null, prepareProjektValues(projektDTO));

            if (projektDTO.getKriterien() != null) {
                for (ProjektKriteriumDTO p : projektDTO.getKriterien()) {
                    // Passing the open db makes each child insert reuse this connection and leave
                    // it open. The database is closed once, in the finally block below.
                    insertProjektKriterium(db, projektDTO, p);
                }
            }

            if (projektDTO.getApps() != null) {
                for (ProjektToAppDTO pta : projektDTO.getApps()) {
                    insertProjektToApp(db, projektDTO, pta);
                }
            }

            if (projektDTO.getKommentare() != null) {
                for (KommentarDTO kommentar : projektDTO.getKommentare()) {
                    insertKommentar(db, kommentar, projektDTO);
                }
            }

        } finally {
            closeDatabase(db);
        }

        return projektDTO;
    }



    /**
     * Inserts a criterion and then its details and page links on the same connection. It opens and
     * closes its own database only when db is null or closed.
     */
    public ProjektKriteriumDTO insertProjektKriterium(SQLiteDatabase db, ProjektDTO projektDTO, ProjektKriteriumDTO projektKriteriumDTO) {
        boolean closeDb = (db == null || ! db.isOpen());
        if (closeDb) {
            db = getWritableDatabase();
        }
        try {
            db.insert("projektkriterium", null, prepareProjektKriteriumValues(projektDTO, projektKriteriumDTO));

            if (projektKriteriumDTO.getDetails() != null) {
                for (ProjektKriteriumDetailDTO p : projektKriteriumDTO.getDetails()) {
                    // The already open db is passed on, so the nested insert does not close the
                    // connection the loop still needs.
                    insertProjektKriteriumDetail(db, projektKriteriumDTO, p);
                }
            }

            if (projektKriteriumDTO.getSeiten() != null) {
                for (ProjektKriteriumToSeiteDTO pts : projektKriteriumDTO.getSeiten()) {
                    insertProjektKriteriumToSeite(db, projektKriteriumDTO, pts);
                }
            }
        } finally {
            if (closeDb) {
                closeDatabase(db);
            }
        }

        return projektKriteriumDTO;
    }

    /**
     * Inserts one criterion detail, linked through prepareProjektKriteriumDetailValues. A
     * caller-supplied open database stays open.
     */
    public ProjektKriteriumDetailDTO insertProjektKriteriumDetail(SQLiteDatabase db, ProjektKriteriumDTO projektKriteriumDTO, ProjektKriteriumDetailDTO detail) {
        boolean closeDb = (db == null || ! db.isOpen());
        if (closeDb) {
            db = getWritableDatabase();
        }

        try {
            db.insert("projektkriterium_detail", null, prepareProjektKriteriumDetailValues(projektKriteriumDTO, detail));
        } finally {
            if (closeDb) {
                closeDatabase(db);
            }
        }

        return detail;
    }

    /**
     * Inserts one criterion-to-page link. A caller-supplied open database stays open.
     */
    public ProjektKriteriumToSeiteDTO insertProjektKriteriumToSeite(SQLiteDatabase db, ProjektKriteriumDTO projektKriteriumDTO, ProjektKriteriumToSeiteDTO p2s) {
        boolean closeDb = (db == null || ! db.isOpen());
        if (closeDb) {
            db = getWritableDatabase();
        }

        try {
            db.insert("projektkriterium_to_seite", null, prepareProjektKriteriumToSeiteValues(projektKriteriumDTO, p2s));
        } finally {
            if (closeDb) {
                closeDatabase(db);
            }
        }

        return p2s;
    }

    /**
     * Stands alone, always opening and closing its own writable database. It stores the key from
     * db.insert in the DTO, -1 on failure.
     */
    public ProjektKriteriumAssignDTO insertProjektKriteriumAssign(ProjektKriteriumAssignDTO pka) throws BusinessException {
        SQLiteDatabase db = getWritableDatabase();
        try {
            pka.setPk(db.insert("projektkriterium_assign", null, prepareProjektKriteriumAssignValues(pka)));

        } finally {
            closeDatabase(db);
        }

        return pka;
    }

    /**
     * Inserts one project-to-app link. The database is closed here only when this method opened it
     * itself.
     */
    public ProjektToAppDTO insertProjektToApp(SQLiteDatabase db, ProjektDTO projektDTO, ProjektToAppDTO ptaDTO) {
        boolean closeDb = (db == null || ! db.isOpen());
        if (closeDb) {
            db = getWritableDatabase();
        }
        try {
            db.insert("projekt_to_app", null, prepareProjektToAppValues(projektDTO, ptaDTO));
        }finally {
            if (closeDb) {
                closeDatabase(db);
            }
        }
        return ptaDTO;
    }


}
