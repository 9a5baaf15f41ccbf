package com.dorrarel.spmobile.spv4.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.AnomalieListeDTO;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.BelegungListeDTO;
import com.dorrarel.spmobile.spv4.dto.DTOHelper;
import com.dorrarel.spmobile.spv4.dto.EberDTO;
import com.dorrarel.spmobile.spv4.dto.EberListeDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarListeDTO;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.RasseDTO;
import com.dorrarel.spmobile.spv4.dto.RassenListeDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionListeDTO;
import com.dorrarel.spmobile.spv4.dto.VerlustListeDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.dto.WurfListeDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Read and delete access to the local SQLite tables. Each method opens its own database handle and
 * hands it to closeDatabase in a finally block. The exceptions are the methods that take a
 * SQLiteDatabase: they work on the caller's handle and close only a handle they opened themselves.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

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

}
