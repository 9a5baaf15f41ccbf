/*
 * Reads rows from the local SQLite tables rasse, selektion, belegung, eber, wurf, verlust,
 * anomalie and sau, turning each cursor row into a DTO through DTOHelper, and also counts,
 * deletes, marks and updates rows in these and other tables. Methods without a database argument
 * open their own handle with getReadableDatabase or getWritableDatabase and pass it to
 * closeDatabase in a finally block. Methods with an SQLiteDatabase argument reuse that handle when
 * it is open and leave it open, so several calls can run on one connection. Where a checkOffline
 * method and a getOffline method read the same table, both use the same WHERE condition, so a true
 * check means the getter returns at least one row. Marking a litter's selektion rows with DIRTY=2
 * must happen before deleteMarkedEinzeltiereForWurf, which removes only rows still carrying that
 * mark.
 */
package com.dorrarel.spmobile.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorrarel.spmobile.dto.AnomalieListeDTO;
import com.dorrarel.spmobile.dto.BelegungDTO;
import com.dorrarel.spmobile.dto.BelegungListeDTO;
import com.dorrarel.spmobile.dto.DTOHelper;
import com.dorrarel.spmobile.dto.EberDTO;
import com.dorrarel.spmobile.dto.EberListeDTO;
import com.dorrarel.spmobile.dto.OmDTO;
import com.dorrarel.spmobile.dto.RasseDTO;
import com.dorrarel.spmobile.dto.SauDTO;
import com.dorrarel.spmobile.dto.SauenListeDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.dto.SelektionListeDTO;
import com.dorrarel.spmobile.dto.VerlustListeDTO;
import com.dorrarel.spmobile.dto.WurfDTO;
import com.dorrarel.spmobile.dto.WurfListeDTO;

/**
 * Single-row lookups return only the cursor's first row and return null when nothing matches. List
 * lookups return an empty list, never null, when nothing matches.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Concatenates the code into the SQL. A null code produces "CODE=null", which no row satisfies
     * in SQL, so the result stays null.
     */
    public RasseDTO getRasseByCode(Integer code) {
        RasseDTO result = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery("SELECT * FROM rasse WHERE CODE=" + code, null);

            // An empty result makes moveToFirst return false, so result keeps its initial null
            // instead of the method failing on a cursor with no row.
            if (c != null) {
                if (c.moveToFirst()) {
                    result = DTOHelper.getRasseDTO(this, c);
                }
            }
        } finally {
            // The cursor is closed in finally, so it is released even when DTOHelper throws. The
            // handle is passed to closeDatabase only after that.
            if (c != null) {
                c.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    /**
     * Returns every row of selektion in the cursor's order. Without an ORDER BY, SQLite does not
     * fix that order.
     */
    public SelektionListeDTO getSelektionen() {
        SelektionListeDTO list = new SelektionListeDTO();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery("SELECT * FROM selektion", null);
            
            if (c != null) {
                // moveToFirst already positions the cursor on the first row, so the do-while maps
                // that row before moveToNext advances. With zero rows the loop is skipped and the
                // list stays empty.
                if (c.moveToFirst()) {
                    do {
                        list.add(DTOHelper.getSelektionDTO(this, c));
                    } while (c.moveToNext());
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }

            closeDatabase(db);
        }

        return list;
    }

    /**
     * Takes only rows with DIRTY=1. Rows set to DIRTY=2 by markEinzeltiereForWurf are left out
     * until their DIRTY value changes back.
     */
    public SelektionListeDTO getOfflineSelektionen() {
        SelektionListeDTO list = new SelektionListeDTO();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery("SELECT * FROM selektion WHERE DIRTY=1", null);
            
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        list.add(DTOHelper.getSelektionDTO(this, c));
                    } while (c.moveToNext());
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }

            closeDatabase(db);
        }

        return list;
    }

    /**
     * Matches OMLFBIS, OMPREFIX and OMLFDNR together. For example, lfbis 1234, prefix "DE" and
     * number 56 give "OMLFBIS=1234 AND OMPREFIX=? AND OMLFDNR=56" with the argument "DE".
     * String.valueOf turns a null prefix into the text "null".
     */
    public SelektionDTO getSelektion(OmDTO omDTO) {
        SelektionDTO result = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery("SELECT * FROM selektion WHERE OMLFBIS=" + omDTO.getLfbis() + " AND OMPREFIX=? AND OMLFDNR=" + omDTO.getOmnummer(), new String[] { String.valueOf(omDTO.getPrefix()) });

            if (c != null) {
                if (c.moveToFirst()) {
                    result = DTOHelper.getSelektionDTO(this, c);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    /**
     * Same match as getSelektion but without OMLFBIS. Rows with the same prefix and number under
     * different OMLFBIS values can all match, which is why a list is returned.
     */
    public SelektionListeDTO getSelektionOhneLFBIS(OmDTO omDTO) {
        SQLiteDatabase db = getReadableDatabase();
        SelektionListeDTO list = new SelektionListeDTO();
        Cursor c = null;

        try {
            c = db.rawQuery("SELECT * FROM selektion WHERE OMPREFIX=? AND OMLFDNR=" + omDTO.getOmnummer(), new String[] { String.valueOf(omDTO.getPrefix()) });

            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        list.add(DTOHelper.getSelektionDTO(this, c));
                    } while (c.moveToNext());
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }

            closeDatabase(db);
        }

        return list;
    }

    /**
     * newdb records whether this method opened the handle itself. Only that case is passed to
     * closeDatabase, so a caller's open handle stays usable afterwards. This method looks up by
     * the ID column, whereas getSelektionByPk uses PK.
     */
    public SelektionDTO getSelektionById(SQLiteDatabase db, Long id) {
        SelektionDTO res = null;
        Cursor c = null;
        boolean newdb = false;

        // A null or already closed handle is replaced with a fresh readable one, so callers may
        // pass null.
        if (db == null || !db.isOpen()) {
            newdb = true;
            db = getReadableDatabase();
        }

        try {
            c = db.rawQuery("SELECT * FROM selektion WHERE ID=" + id, null);

            if (c != null) {
                if (c.moveToFirst()) {
                    res = DTOHelper.getSelektionDTO(this, c);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }

            if (newdb) {
                closeDatabase(db);
            }
        }

        return res;
    }

    /**
     * Same handle rules as getSelektionById, but matches the PK column. A null pk yields
     * "PK=null", so null is returned.
     */
    public SelektionDTO getSelektionByPk(SQLiteDatabase db, Long pk) {
        SelektionDTO res = null;
        Cursor c = null;
        boolean newdb = false;

        if (db == null || !db.isOpen()) {
            newdb = true;
            db = getReadableDatabase();
        }

        try {
            c = db.rawQuery("SELECT * FROM selektion WHERE PK=" + pk, null);

            if (c != null) {
                if (c.moveToFirst()) {
                    res = DTOHelper.getSelektionDTO(this, c);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }

            if (newdb) {
                closeDatabase(db);
            }
        }

        return res;
    }

    /**
     * SAUNR is bound as a parameter rather than concatenated. A null saunr is bound as the text
     * "null", so it only finds a row whose SAUNR holds that exact text.
     */
    public BelegungDTO getBelegung(String saunr) {
        BelegungDTO result = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery("SELECT * FROM belegung WHERE SAUNR=?", new String[] { String.valueOf(saunr) });

            if (c != null) {
                if (c.moveToFirst()) {
                    result = DTOHelper.getBelegungDTO(this, c);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    /**
     * Includes rows that have no ID yet as well as rows with DIRTY=1. checkOfflineBelegungen
     * counts exactly these rows.
     */
    public BelegungListeDTO getOfflineBelegungen() {
        BelegungListeDTO list = new BelegungListeDTO();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery("SELECT * FROM belegung WHERE ID IS NULL OR DIRTY=1", null);

            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        list.add(DTOHelper.getBelegungDTO(this, c));
                    } while (c.moveToNext());
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }

            closeDatabase(db);
        }

        return list;
    }

    /**
     * Returns every eber row. The overload below fetches one row by ID.
     */
    public EberListeDTO getEber() {
        EberListeDTO list = new EberListeDTO();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery("SELECT * FROM eber", null);

            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        list.add(DTOHelper.getEberDTO(this, c));
                    } while (c.moveToNext());
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }

            closeDatabase(db);
        }

        return list;
    }

    /**
     * A null id builds "ID=null", which matches nothing, so null is returned.
     */
    public EberDTO getEber(Long id) {
        EberDTO result = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery("SELECT * FROM eber WHERE ID=" + id, null);

            if (c != null) {
                if (c.moveToFirst()) {
                    result = DTOHelper.getEberDTO(this, c);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    /**
     * Uses the same optional-handle rules as getSelektionById. If several wurf rows share a SAUNR,
     * only the first one the cursor yields is returned.
     */
    public WurfDTO getWurf(SQLiteDatabase db, String nr) {
        WurfDTO result = null;
        Cursor c = null;
        boolean newdb = false;

        if (db == null || !db.isOpen()) {
            newdb = true;
            db = getReadableDatabase();
        }

        try {
            c = db.rawQuery("SELECT * FROM wurf WHERE SAUNR=?", new String[] { String.valueOf(nr) });

            if (c != null) {
                if (c.moveToFirst()) {
                    result = DTOHelper.getWurfDTO(this, c);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }

            if (newdb) {
                closeDatabase(db);
            }
        }

        return result;
    }

    /**
     * Selects only the PK column. Returns null when no row matches or when that row's PK is NULL.
     * Otherwise the value is read with getInt and widened to long.
     */
    public Long getWurfPK(SQLiteDatabase db, String nr) {
        Long result = null;
        Cursor c = null;
        boolean newdb = false;

        if (db == null || !db.isOpen()) {
            newdb = true;
            db = getReadableDatabase();
        }

        try {
            c = db.rawQuery("SELECT PK FROM wurf WHERE SAUNR=?", new String[] { String.valueOf(nr) });

            if (c != null) {
                if (c.moveToFirst()) {
                    // getColumnIndex looks the column up by name. In this one-column result it
                    // resolves to index 0.
                    if (!c.isNull(c.getColumnIndex("PK"))) {
                        result = (long)c.getInt(c.getColumnIndex("PK"));
                    }
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }

            if (newdb) {
                closeDatabase(db);
            }
        }

        return result;
    }

    /**
     * Filters verlust by the litter's pk. A litter whose pk is null gives "PKWURF=null" and
     * therefore an empty list.
     */
    public VerlustListeDTO getVerluste(WurfDTO wurfDTO) {
        SQLiteDatabase db = getReadableDatabase();
        VerlustListeDTO list = new VerlustListeDTO();
        Cursor c = null;

        try {
            c = db.rawQuery("SELECT * FROM verlust WHERE PKWURF=" + wurfDTO.getPk(), null);
            
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        list.add(DTOHelper.getVerlustDTO(this, c));
                    } while (c.moveToNext());
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }

            closeDatabase(db);
        }

        return list;
    }

    /**
     * Rows of this litter that have PKAMMENWURF set are excluded here; they are returned by
     * getEinzeltiereForAmme for the litter their PKAMMENWURF points to. Results are sorted by
     * GESCHLECHT descending, then by SPITZENNR ascending.
     */
    public SelektionListeDTO getEinzeltiere(WurfDTO wurfDTO) {
        SQLiteDatabase db = getReadableDatabase();
        SelektionListeDTO list = new SelektionListeDTO();
        Cursor c = null;

        try {
            c = db.rawQuery("SELECT * FROM selektion WHERE PKWURF=" + wurfDTO.getPk() + " AND PKAMMENWURF IS NULL ORDER BY GESCHLECHT DESC,SPITZENNR ", null);
            
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        list.add(DTOHelper.getSelektionDTO(this, c));
                    } while (c.moveToNext());
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }

            closeDatabase(db);
        }

        return list;
    }

    /**
     * Selects by PKAMMENWURF alone, whatever the row's own PKWURF, and uses the same sort order as
     * getEinzeltiere.
     */
    public SelektionListeDTO getEinzeltiereForAmme(WurfDTO wurfDTO) {
        SQLiteDatabase db = getReadableDatabase();
        SelektionListeDTO list = new SelektionListeDTO();
        Cursor c = null;

        try {
            c = db.rawQuery("SELECT * FROM selektion WHERE PKAMMENWURF=" + wurfDTO.getPk() + " ORDER BY GESCHLECHT DESC,SPITZENNR ", null);
            
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        list.add(DTOHelper.getSelektionDTO(this, c));
                    } while (c.moveToNext());
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }

            closeDatabase(db);
        }

        return list;
    }

    /**
     * Returns all anomalie rows whose PKWURF equals the litter's pk. A null pk gives an empty
     * list.
     */
    public AnomalieListeDTO getAnomalien(WurfDTO wurfDTO) {
        SQLiteDatabase db = getReadableDatabase();
        AnomalieListeDTO list = new AnomalieListeDTO();
        Cursor c = null;

        try {
            c = db.rawQuery("SELECT * FROM anomalie WHERE PKWURF=" + wurfDTO.getPk(), null);
            
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        list.add(DTOHelper.getAnomalieDTO(this, c));
                    } while (c.moveToNext());
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }

            closeDatabase(db);
        }

        return list;
    }

    /**
     * Counts every row of sau_to_om, with no DIRTY filter, so any stored row makes this return
     * true.
     */
    public boolean checkOfflineOmData() {
        SQLiteDatabase db = getReadableDatabase();

        try {
            // count(*) always yields exactly one row, so moveToFirst and getInt(0) need no
            // empty-result check.
            Cursor c = db.rawQuery("select count(*) from sau_to_om", null);
            c.moveToFirst();

            int count = c.getInt(0);
            c.close();

            return count > 0;
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Uses the same DIRTY=1 condition as getOfflineSelektionen. Rows marked with DIRTY=2 do not
     * count.
     */
    public boolean checkOfflineSelektionen() {
        SQLiteDatabase db = getReadableDatabase();

        try {
            Cursor c = db.rawQuery("select count(*) from selektion WHERE DIRTY=1", null);
            c.moveToFirst();

            int count = c.getInt(0);
            c.close();

            return count > 0;
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Uses the same condition as getOfflineStammdaten. Unlike the belegung and wurf checks, a sau
     * row with a NULL ID counts only if DIRTY is 1.
     */
    public boolean checkOfflineStammdaten() {
        SQLiteDatabase db = getReadableDatabase();

        try {
            Cursor c = db.rawQuery("select count(*) from sau WHERE DIRTY=1", null);
            c.moveToFirst();

            int count = c.getInt(0);
            c.close();

            return count > 0;
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Uses the same condition as getOfflineBelegungen: a missing ID or DIRTY=1.
     */
    public boolean checkOfflineBelegungen() {
        SQLiteDatabase db = getReadableDatabase();

        try {
            Cursor c = db.rawQuery("select count(*) from belegung WHERE ID IS NULL OR DIRTY=1", null);
            c.moveToFirst();

            int count = c.getInt(0);
            c.close();

            return count > 0;
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Returns the sau rows with DIRTY=1, mapped by DTOHelper.getSauDTO.
     */
    public SauenListeDTO getOfflineStammdaten() {
        SauenListeDTO list = new SauenListeDTO();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery("SELECT * FROM sau WHERE DIRTY=1", null);

            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        list.add(DTOHelper.getSauDTO(this, c));
                    } while (c.moveToNext());
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }

            closeDatabase(db);
        }

        return list;
    }

    /**
     * Uses the same condition as getOfflineWuerfe.
     */
    public boolean checkOfflineWuerfe() {
        SQLiteDatabase db = getReadableDatabase();

        try {
            Cursor c = db.rawQuery("select count(*) from wurf WHERE ID IS NULL OR DIRTY=1", null);
            c.moveToFirst();

            int count = c.getInt(0);
            c.close();

            return count > 0;
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Applies the missing-ID-or-DIRTY=1 condition to vetprobennahme.
     */
    public boolean checkOfflineVetProbennahmen() {
        SQLiteDatabase db = getReadableDatabase();

        try {
            Cursor c = db.rawQuery("select count(*) from vetprobennahme WHERE ID IS NULL OR DIRTY=1", null);
            c.moveToFirst();

            int count = c.getInt(0);
            c.close();

            return count > 0;
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Rows are mapped with getWurfDTO, the same mapper that getWurf uses for single rows.
     */
    public WurfListeDTO getOfflineWuerfe() {
        WurfListeDTO list = new WurfListeDTO();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery("SELECT * FROM wurf WHERE ID IS NULL OR DIRTY=1", null);

            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        list.add(DTOHelper.getWurfDTO(this, c));
                    } while (c.moveToNext());
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }

            closeDatabase(db);
        }

        return list;
    }

    /**
     * Deletes by PK. A null pk produces "PK=null" and deletes nothing.
     */
    public void deleteSau(SauDTO sau) {
        SQLiteDatabase db = getWritableDatabase();

        try {
            db.execSQL("DELETE FROM sau WHERE PK=" + sau.getPk());
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * SQLite table names are case-insensitive, so WURF is the same table that the other methods
     * call wurf.
     */
    public void deleteWurf(WurfDTO wurf) {
        SQLiteDatabase db = getWritableDatabase();

        try {
            db.execSQL("DELETE FROM WURF WHERE PK=" + wurf.getPk());
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * BELEGUNG is the same table as the lowercase belegung used in the queries above.
     */
    public void deleteBelegung(BelegungDTO belegung) {
        SQLiteDatabase db = getWritableDatabase();

        try {
            db.execSQL("DELETE FROM BELEGUNG WHERE PK=" + belegung.getPk());
        } finally {
            closeDatabase(db);
        }
    }

    public void deleteSelektion(SelektionDTO selektion) {
        SQLiteDatabase db = getWritableDatabase();

        try {
            db.execSQL("DELETE FROM selektion WHERE PK=" + selektion.getPk());
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Deletes by the ID column, not PK. A null id removes nothing.
     */
    public void deleteSelektionById(Long id) {
        SQLiteDatabase db = getWritableDatabase();

        try {
            db.execSQL("DELETE FROM selektion WHERE ID=" + id);
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Passes the caller's handle through unchanged, so the handle rules of the Long overload
     * apply.
     */
    public void deleteVerlusteForWurf(SQLiteDatabase db, WurfDTO wurf) {
        deleteVerlusteForWurf(db, wurf.getPk());
    }

    /**
     * Opens a writable handle only when the given one is null or closed, and closes only that one.
     */
    public void deleteVerlusteForWurf(SQLiteDatabase db, Long pkwurf) {
        boolean newdb = false;

        if (db == null || !db.isOpen()) {
            newdb = true;
            db = getWritableDatabase();
        }

        try {
            db.execSQL("DELETE FROM verlust WHERE PKWURF=" + pkwurf);
        } finally {
            if (newdb) {
                closeDatabase(db);
            }
        }
    }

    public void deleteEinzeltiereForWurf(SQLiteDatabase db, WurfDTO wurf) {
        deleteEinzeltiereForWurf(db, wurf.getPk());
    }

    /**
     * Deletes by PKWURF only. Rows linked to this litter through PKAMMENWURF are kept, while this
     * litter's rows that carry another litter's PKAMMENWURF are removed.
     */
    public void deleteEinzeltiereForWurf(SQLiteDatabase db, Long pkwurf) {
        boolean newdb = false;

        if (db == null || !db.isOpen()) {
            newdb = true;
            db = getWritableDatabase();
        }

        try {
            db.execSQL("DELETE FROM selektion WHERE PKWURF=" + pkwurf);
        } finally {
            if (newdb) {
                closeDatabase(db);
            }
        }
    }

    /**
     * Sets DIRTY=2 on every selektion row of the litter, overwriting a DIRTY of 1. Those rows then
     * drop out of getOfflineSelektionen and checkOfflineSelektionen until their DIRTY value is
     * written again.
     */
    public void markEinzeltiereForWurf(SQLiteDatabase db, Long pkwurf) {
        boolean newdb = false;

        if (db == null || !db.isOpen()) {
            newdb = true;
            db = getWritableDatabase();
        }

        try {
            db.execSQL("UPDATE selektion SET DIRTY=2 WHERE PKWURF=" + pkwurf);
        } finally {
            if (newdb) {
                closeDatabase(db);
            }
        }
    }

    /**
     * Removes only the litter's rows that still have DIRTY=2. Rows rewritten with another DIRTY
     * value after marking survive. Without a preceding mark, only rows already at 2 are removed.
     */
    public void deleteMarkedEinzeltiereForWurf(SQLiteDatabase db, Long pkwurf) {
        boolean newdb = false;

        if (db == null || !db.isOpen()) {
            newdb = true;
            db = getWritableDatabase();
        }

        try {
            db.execSQL("DELETE FROM selektion WHERE DIRTY=2 AND PKWURF=" + pkwurf);
        } finally {
            if (newdb) {
                closeDatabase(db);
            }
        }
    }

    public void deleteAnomalienForWurf(SQLiteDatabase db, WurfDTO wurf) {
        deleteAnomalienForWurf(db, wurf.getPk());
    }

    /**
     * Follows the same handle rules as deleteVerlusteForWurf, applied to anomalie rows.
     */
    public void deleteAnomalienForWurf(SQLiteDatabase db, Long pkwurf) {
        boolean newdb = false;

        if (db == null || !db.isOpen()) {
            newdb = true;
            db = getWritableDatabase();
        }

        try {
            db.execSQL("DELETE FROM anomalie WHERE PKWURF=" + pkwurf);
        } finally {
            if (newdb) {
                closeDatabase(db);
            }
        }
    }

    /**
     * Deletes ohrmarken rows whose SAU_TO_OM_PK equals the given key, opening a writable handle
     * only when needed.
     */
    public void deleteOhrmarken(SQLiteDatabase db, Long pkOfSTOM) {
        boolean newdb = false;

        if (db == null || !db.isOpen()) {
            newdb = true;
            db = getWritableDatabase();
        }

        try {
            db.execSQL("DELETE FROM ohrmarken WHERE SAU_TO_OM_PK=" + pkOfSTOM);
        } finally {
            if (newdb) {
                closeDatabase(db);
            }
        }
    }

    /**
     * OMLFDNR is always part of the condition. Only the first matching sau row is returned, or
     * null when nothing matches.
     */
    public SauDTO getSauByOM(Integer lfbis, String prefix, Integer nummer) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        SauDTO result;

        try {
            // lfbis and prefix are optional parts of the condition
            String def = "";
            String[] args = null;

            if (lfbis != null) {
                def = " OMLFBIS = " + lfbis;
            }

            if (prefix != null) {
                // AND is added only when def already holds a condition, so the clause never starts
                // with AND.
                if (!"".equals(def)) {
                    def += " AND ";
                }
                
                def += " OMPREFIX = ?";
                // args stays null when prefix is null, which fits the SQL then having no
                // placeholder to bind.
                args = new String[] { prefix };
            }

            if (!"".equals(def)) {
                def += " AND ";
            }
            
            def += " OMLFDNR = " + nummer;
            
            // Example: lfbis 12, prefix "AT" and number 5 give " OMLFBIS = 12 AND  OMPREFIX = ?
            // AND  OMLFDNR = 5" with args {"AT"}. With both null, the clause is " OMLFDNR = 5" and
            // args is null. The extra spaces do not change the SQL.
            c = db.rawQuery("SELECT * FROM sau WHERE " + def, args);

            if (c != null) {
                if (c.moveToFirst()) {
                    result = DTOHelper.getSauDTO(this, c);
                } else {
                    result = null;
                }
            } else {
                result = null;
            }
        } finally {
            if (c != null) {
                c.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    /**
     * Always inserts a new KEY/VALUE row without checking for an existing key. The row id that
     * insert returns is not passed on.
     */
    public void insertConfiguration(String key, String value) {
        ContentValues values = new ContentValues();
        SQLiteDatabase db = getWritableDatabase();

        try {
            values.put("KEY", key);
            values.put("VALUE", value);
            db.insert("configuration", null, values);
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Returns the number of configuration rows whose KEY matched. A result of 0 tells the caller
     * the key is absent, so insertConfiguration can add it.
     */
    public int updateConfiguration(String key, String value) {
        ContentValues values = new ContentValues();
        int count = 0;
        SQLiteDatabase db = getWritableDatabase();

        try {
            values.put("VALUE", value);
            count = db.update("configuration", values, "KEY=?", new String[] { String.valueOf(key) });
        } finally {
            closeDatabase(db);
        }

        return count;
    }
}
