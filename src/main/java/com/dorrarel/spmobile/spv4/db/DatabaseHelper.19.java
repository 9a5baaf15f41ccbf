package com.dorrarel.spmobile.spv4.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorrarel.spmobile.spv4.dto.DTOHelper;
import com.dorrarel.spmobile.spv4.dto.VetBehandlungDTO;
import com.dorrarel.spmobile.spv4.dto.VetBehandlungsBlockDTO;
import com.dorrarel.spmobile.spv4.dto.VetBehandlungsBlockDetailDTO;
import com.dorrarel.spmobile.spv4.dto.VetBuchtDTO;
import com.dorrarel.spmobile.spv4.dto.VetIndikationDTO;
import com.dorrarel.spmobile.spv4.dto.VetMedikamentDTO;
import com.dorrarel.spmobile.spv4.dto.VetTierarztDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method opens its own database handle and releases it through closeDatabase in a
 * finally block, so a thrown exception still releases the handle. Where a cursor is used, it is
 * closed before the database it reads from.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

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

}
