package com.dorrarel.spmobile.spv4.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.util.Log;

import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.dto.AmmenWurfDetailDTO;
import com.dorrarel.spmobile.spv4.dto.DTOHelper;
import com.dorrarel.spmobile.spv4.dto.NotizDTO;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionListeDTO;
import com.dorrarel.spmobile.spv4.dto.SteuersatzDTO;
import com.dorrarel.spmobile.spv4.dto.SteuersatzListeDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufEinzeltierDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufListeDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufSonstigesDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * SQLite access for sales, sale line items, tax rates, notes and foster litter details. Most
 * public methods open their own handle and release it through closeDatabase before returning. The
 * delete helpers that take a SQLiteDatabase reuse the caller's open handle instead.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * In the shown code this is used only to reach the connectivity service and download a missing
     * Selektion.
     */
    private Context context;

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

}
