package com.dorrarel.spmobile.spv4.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.dorrarel.spmobile.spv4.dto.DTOHelper;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.LieferscheinFormularDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionListeDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionsBewertungDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionsKommentarDTO;
import com.dorrarel.spmobile.spv4.dto.StallBegehungDTO;
import com.dorrarel.spmobile.spv4.dto.TotGeburtDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufImpfungDTO;
import com.dorrarel.spmobile.spv4.dto.WurfBewertungDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.dto.ZuchtInfoDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.List;

/**
 * Each public method gets its own database handle and passes it to closeDatabase in a finally
 * block. The methods that take a SQLiteDatabase argument reuse an open handle from the caller and
 * leave it open.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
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
}
