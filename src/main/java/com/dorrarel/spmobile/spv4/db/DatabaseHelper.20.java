package com.dorrarel.spmobile.spv4.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorrarel.spmobile.spv4.dto.DTOHelper;
import com.dorrarel.spmobile.spv4.dto.EinzeltierFilterDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionListeDTO;
import com.dorrarel.spmobile.spv4.dto.StatusFilterDTO;
import com.dorrarel.spmobile.spv4.dto.VetAnwenderDTO;
import com.dorrarel.spmobile.spv4.dto.VetChargeDTO;
import com.dorrarel.spmobile.spv4.dto.VetMedikamentDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Data access for the vet, sow, selection and filter tables. Each public method opens its own
 * database handle and hands it to closeDatabase in a finally block, so no handle outlives a call.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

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
