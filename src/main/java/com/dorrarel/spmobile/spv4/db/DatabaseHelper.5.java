package com.dorrarel.spmobile.spv4.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.OmEntryDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumAssignDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDetailAssignDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionsKommentarDTO;
import com.dorrarel.spmobile.spv4.dto.ZuchtInfoDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

public class DatabaseHelper extends SQLiteOpenHelper {

    public int updateSau(SauDTO sau) throws BusinessException {

        SQLiteDatabase db = getWritableDatabase();
        int ret = 0;

        try {

            ContentValues values = prepareSauValues(sau);
            // Rows are matched on SAUNR, not on PK. The return value is the number of updated
            // rows, and 0 means no row has that number.
            ret = db.update("sau", values, "SAUNR=?", new String[] { String.valueOf(sau.getSaunr()) });

            // Assignments and breeding info are only rewritten when a row matched. If nothing
            // matched, nothing below runs and the method returns 0.
            if (ret > 0) {

                // handle projekt-kriterium assignments
                deleteKriteriumZuordungenForSau(db, sau.getId());
                if (sau.getKriteriumAssignments()!=null) {
                    for (ProjektKriteriumAssignDTO pkas : sau.getKriteriumAssignments()) {
                        // Each assignment is updated first and inserted only if the update touched
                        // no row.
                        if (updateProjektKriteriumAssign(pkas)==0) insertProjektKriteriumAssign(pkas);
                    }
                }

                // handle projekt-kriterium detail assisgnments
                deleteKriteriumDetailZuordungenForSau(db, sau.getId());
                if (sau.getKriteriumDetailAssignments()!=null) {
                    for (ProjektKriteriumDetailAssignDTO pkas : sau.getKriteriumDetailAssignments()) {
                        if (updateProjektKriteriumDetailAssign(pkas)==0) insertProjektKriteriumDetailAssign(pkas);
                    }
                }

                // handle zuchtinfo
                if (sau.getZuchtInfo()!=null) {
                    ZuchtInfoDTO zi = sau.getZuchtInfo();
                    // The breeding info gets the sow's PK before the update or insert, so the row
                    // is written for this sow.
                    zi.setPkSau(sau.getPk());
                    if (updateZuchtInfo(sau.getZuchtInfo())==0) insertZuchtInfo(zi);

                }
            }

        }
        finally {
            closeDatabase(db);
        }
        return ret;
    }

    private ContentValues prepareSauValues(SauDTO sau) {
        ContentValues values = new ContentValues();
        values.put("SAUNR", sau.getSaunr());
        values.put("STATUS", sau.getStatus());
        values.put("STATUSTEXT", sau.getStatusText());
        values.put("WURFNR", sau.getWurfNr());
        values.put("VERSETZTPLUS", sau.getVersetztPlus());
        values.put("VERSETZTMINUS", sau.getVersetztMinus());
        values.put("TAETOWIERNR", sau.getTaetowierNr());
        values.put("GRUPPE", sau.getGruppe());
        values.put("RASSEID", sau.getRasseId());
        values.put("ID", sau.getId());
        values.put("VERBANDSNUMMER", sau.getVerbandsNummer());
        // If the birth date is null, the column is left out of the values. An update then keeps
        // the date already stored, while the other nullable columns are cleared with putNull.
        if (sau.getGebDatum() != null)
            values.put("GEBDATUM", sau.getGebDatum().getTime());
        values.put("OMLFDNR", sau.getOmLfdnr());
        values.put("OMPREFIX", sau.getOmPrefix());
        values.put("OMLFBIS", sau.getOmLfbis());
        // Dates are stored as epoch milliseconds from getTime(). Null is written explicitly, so an
        // update clears a stale value.
        if (sau.getAbferkelDatum()!=null) values.put("ABFERKELDATUM", sau.getAbferkelDatum().getTime());
        else values.putNull("ABFERKELDATUM");
        values.put("NOTIZ", sau.getNotiz());
        if (sau.getAusgeschieden()!=null) values.put("AUSGESCHIEDEN", sau.getAusgeschieden().getTime());
        else values.putNull("AUSGESCHIEDEN");
        if (sau.getAusgeschiedenKommentar()!=null) values.put("AUSGESCHIEDENKOMMENTARID", sau.getAusgeschiedenKommentar().getId());
        else values.putNull("AUSGESCHIEDENKOMMENTARID");
        if (sau.getEinstellDatum()!=null) values.put("EINSTELLDATUM", sau.getEinstellDatum().getTime());
        else values.putNull("EINSTELLDATUM");
        if (sau.getLetztesBelegungsDatum()!=null) values.put("LETZTESBELEGUNGSDATUM", sau.getLetztesBelegungsDatum().getTime());
        else values.putNull("LETZTESBELEGUNGSDATUM");
        if (sau.getLetztesAbferkelDatum()!=null) values.put("LETZTESABFERKELDATUM", sau.getLetztesAbferkelDatum().getTime());
        else values.putNull("LETZTESABFERKELDATUM");
        if (sau.getLetztesAbsetzDatum()!=null) values.put("LETZTESABSETZDATUM", sau.getLetztesAbsetzDatum().getTime());
        else values.putNull("LETZTESABSETZDATUM");
        values.put("AMME", sau.getAmme());
        values.put("DIRTY", sau.getDirty());
        if (sau.getStartSpitzenNr()!=null) values.put("START_SPITZENNR", sau.getStartSpitzenNr());
        else values.putNull("START_SPITZENNR");
        if (sau.getVater()!=null) values.put("VATER", sau.getVater());
        else values.putNull("VATER");
        if (sau.getMutter()!=null) values.put("MUTTER", sau.getMutter());
        else values.putNull("MUTTER");
        if (sau.getVerwendung()!=null) values.put("VERWENDUNG", sau.getVerwendung());
        else values.putNull("VERWENDUNG");
        // These numbers are converted to double before they are stored.
        if (sau.getLgfWu()!=null) values.put("LGF_WU", Double.valueOf(sau.getLgfWu().doubleValue()));
        else values.putNull("LGF_WU");
        if (sau.getAgfWu()!=null) values.put("AGF_WU", Double.valueOf(sau.getAgfWu().doubleValue()));
        else values.putNull("AGF_WU");
        if (sau.getZitzenLinks()!=null) values.put("ZITZEN_LINKS", sau.getZitzenLinks());
        else values.putNull("ZITZEN_LINKS");
        if (sau.getZitzenRechts()!=null) values.put("ZITZEN_RECHTS", sau.getZitzenRechts());
        else values.putNull("ZITZEN_RECHTS");
        if (sau.getTgzSel()!=null) values.put("TGZ_SEL", Double.valueOf(sau.getTgzSel().doubleValue()));
        else values.putNull("TGZ_SEL");
        if (sau.getStallNr()!=null) values.put("STALLNR", sau.getStallNr());
        else values.putNull("STALLNR");
        if (sau.getBuchtNr()!=null) values.put("BUCHTNR", sau.getBuchtNr());
        else values.putNull("BUCHTNR");
        if (sau.getHbNummer()!=null) values.put("HBNUMMER", sau.getHbNummer());
        else values.putNull("HBNUMMER");
        if (sau.getSelektionsOhrmarke()!=null) values.put("SELEKTIONS_OHRMARKE", sau.getSelektionsOhrmarke());
        else values.putNull("SELEKTIONS_OHRMARKE");
        if (sau.getPvcNummer()!=null) values.put("PVCNUMMER", sau.getPvcNummer());
        else values.putNull("PVCNUMMER");
        if (sau.getHbAusscheideDatum()!=null) values.put("HB_AUSSCHEIDEDATUM", sau.getHbAusscheideDatum().getTime());
        else values.putNull("HB_AUSSCHEIDEDATUM");
        if (sau.getHbAusscheideKommentar()!=null) values.put("HB_AUSSCHEIDE_KOMMENTARID", sau.getHbAusscheideKommentar().getId());
        else values.putNull("HB_AUSSCHEIDE_KOMMENTARID");
        if (sau.getOmLfdnr2()!=null) values.put("OMLFDNR2", sau.getOmLfdnr2());
        else values.putNull("OMLFDNR2");
        return values;
    }

    public OmEntryDTO insertSauToOm(OmEntryDTO omEntry) {

        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("SAUID", omEntry.getSauid());
            values.put("VERSETZT", omEntry.getVersetzt());
            values.put("WURFNR", omEntry.getWurfnr());
            // insert returns the new row id, or -1 if it fails. That value becomes the PK that the
            // ear tags below are linked to.
            omEntry.setPk(db.insert("sau_to_om", null, values));

        }
        finally {
            closeDatabase(db);
        }

        // The database is closed before this loop because insertOhrmarke opens and closes its own
        // connection for each tag.
        for (OmDTO omDTO : omEntry.getOhrmarken()) {
            insertOhrmarke(omEntry, omDTO);
        }

        return omEntry;
    }

    public OmEntryDTO updateOhrmarken(Long omPK, OmEntryDTO dto) {

        SQLiteDatabase db = getWritableDatabase();
        try {
            // All ear tags under omPK are removed first. The loop below then writes the DTO's list
            // as the complete new set.
            deleteOhrmarken(db, omPK);
        }
        finally {
            closeDatabase(db);
        }

        // insertOhrmarke takes the link key from the entry's PK, so it must be set to omPK before
        // the loop.
        dto.setPk(omPK);
        for (OmDTO omDTO : dto.getOhrmarken()) {
            insertOhrmarke(dto, omDTO);
        }

        return dto;
    }

    /**
     * Looks up the link row by sow id and litter number. It returns the PK of the first match, or
     * null if there is none.
     */
    public Long getSauToOMPK(OmEntryDTO omEntry) {

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery("SELECT * FROM sau_to_om WHERE SAUID=" + omEntry.getSauid() + " AND WURFNR=" + omEntry.getWurfnr(), null);
            if (c != null && c.moveToFirst()) {
                return (long)c.getInt(c.getColumnIndex("PK"));
            }
            return null;
        }
        finally {
            if (c != null) c.close();
            closeDatabase(db);
        }
    }

    public OmDTO insertOhrmarke(OmEntryDTO omEntry, OmDTO omDTO) {

        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("OMNUMMER", omDTO.getOmnummer());
            values.put("PREFIX", omDTO.getPrefix());
            values.put("LFBIS", omDTO.getLfbis());
            // The entry's PK must already be set, because it becomes the foreign key of the new
            // tag row.
            values.put("SAU_TO_OM_PK", omEntry.getPk());
            omDTO.setPk(db.insert("ohrmarken", null, values));
        }
        finally {
            closeDatabase(db);
        }
        return omDTO;
    }

    public SelektionDTO insertSelektion(SelektionDTO selektionDTO) throws BusinessException {

        SQLiteDatabase db = getWritableDatabase();
        try {
            // make sure PK is null
            if (selektionDTO.getPk() != null) selektionDTO.setPk(null);
            ContentValues values = prepareSelektionValues(selektionDTO);
            // insertOrThrow throws on failure instead of returning -1. The catch below wraps that
            // as a BusinessException.
            long pk = db.insertOrThrow("selektion", null, values);
            selektionDTO.setPk(pk);

            // handle kommentare
            // if there is already a kommentar saved with this ID, don't insert it, else insert
            // a new kommentar with the given comment ID
            if (selektionDTO.getKommentarAusgeschieden()!=null
                    && getKommentar(selektionDTO.getKommentarAusgeschieden().getId()) == null) {
                insertKommentar(db, selektionDTO.getKommentarAusgeschieden(), null);
            }
            // Existing selection comments are deleted and then replaced by the DTO's list. A null
            // list leaves the selection with no comments.
            deleteSelektionKommentare(selektionDTO);
            if (selektionDTO.getSelektionsKommentare()!=null) {
                for (SelektionsKommentarDTO comment : selektionDTO.getSelektionsKommentare()) {
                    // Each comment is linked to the PK that was just generated.
                    comment.setPkSelektion(selektionDTO.getPk());
                    insertSelektionKommentar(comment);
                }
            }
        }
        catch (Exception ex) {
            // Any failure, including one from the comment handling, reaches the caller as a
            // BusinessException carrying only the text of the exception.
            throw new BusinessException(ex.toString());
        }
        finally {
            closeDatabase(db);
        }

        return selektionDTO;
    }

    /**
     * Updates by PK. Unlike insertSelektion, exceptions here are not wrapped in a
     * BusinessException.
     */
    public int updateSelektion(SelektionDTO selektionDTO) throws BusinessException {

        SQLiteDatabase db = getWritableDatabase();
        int nRet = 0;
        try {
            ContentValues values = prepareSelektionValues(selektionDTO);
            nRet = db.update("selektion", values, "PK=" + selektionDTO.getPk(), null);

            // Comments are only rewritten when a selection row matched the PK.
            if (nRet > 0) {
                // if there is already a kommentar saved with this ID, don't insert it, else insert
                // a new kommentar with the given comment ID
                if (selektionDTO.getKommentarAusgeschieden()!=null
                        && getKommentar(selektionDTO.getKommentarAusgeschieden().getId()) == null) {
                    insertKommentar(db, selektionDTO.getKommentarAusgeschieden(), null);
                }
                deleteSelektionKommentare(selektionDTO);
                if (selektionDTO.getSelektionsKommentare()!=null) {
                    for (SelektionsKommentarDTO comment : selektionDTO.getSelektionsKommentare()) {
                        comment.setPkSelektion(selektionDTO.getPk());
                        insertSelektionKommentar(comment);
                    }
                }
            }
        }
        finally {
            closeDatabase(db);
        }

        return nRet;
    }

    /**
     * Matches on the ID column instead of PK, and leaves the selection's comments unchanged.
     * Returns the number of updated rows.
     */
    public int updateSelektionById(SelektionDTO selektionDTO) {

        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = prepareSelektionValues(selektionDTO);
            return db.update("selektion", values, "ID=" + selektionDTO.getId(), null);
        }
        finally {
            closeDatabase(db);
        }
    }

}
