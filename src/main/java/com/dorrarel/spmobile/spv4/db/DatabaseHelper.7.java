package com.dorrarel.spmobile.spv4.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.dto.AbsetzGruppeToWurfDTO;
import com.dorrarel.spmobile.spv4.dto.AmmenWurfDetailDTO;
import com.dorrarel.spmobile.spv4.dto.AnomalieDTO;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.GeburtsGewichtDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumAssignDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDetailAssignDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.TotGeburtDTO;
import com.dorrarel.spmobile.spv4.dto.VerlustDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

/**
 * Datenbankverwaltung für Bulk-Importe, etc.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Inserts a new Belegung with its comments and criteria assignments and returns the same DTO
     * with its pk set. No transaction is opened, so if a later step throws, the rows already
     * written stay in place.
     */
    public BelegungDTO insertBelegung(BelegungDTO dto) throws BusinessException {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            // insert returns the new row id, or -1 if the insert failed. That value becomes the pk
            // that every assignment below is linked to.
            dto.setPk(writableDatabase.insert("belegung", null, prepareBelegungValues(dto)));
            // A comment is shared by id and is written only if no local row exists for it yet. An
            // existing comment is never overwritten here.
            if (dto.getKommentar1() != null && getKommentar(dto.getKommentar1().getId()) == null) {
                insertKommentar(writableDatabase, dto.getKommentar1(), null);
            }
            if (dto.getKommentar2() != null && getKommentar(dto.getKommentar2().getId()) == null) {
                insertKommentar(writableDatabase, dto.getKommentar2(), null);
            }
            if (dto.getKriteriumAssignments() != null) {
                for (ProjektKriteriumAssignDTO assign : dto.getKriteriumAssignments()) {
                    assign.setPkBelegung(dto.getPk());
                    // Upsert: an existing assignment row is updated, and a new one is inserted
                    // only when the update touched 0 rows.
                    if (updateProjektKriteriumAssign(assign) == 0) {
                        insertProjektKriteriumAssign(assign);
                    }
                }
            }
            if (dto.getKriteriumDetailAssignments() != null) {
                for (ProjektKriteriumDetailAssignDTO detailAssign : dto.getKriteriumDetailAssignments()) {
                    detailAssign.setPkBelegung(dto.getPk());
                    if (updateProjektKriteriumDetailAssign(detailAssign) == 0) {
                        insertProjektKriteriumDetailAssign(detailAssign);
                    }
                }
            }
        } finally {
            closeDatabase(writableDatabase);
        }
        return dto;
    }

    /**
     * The row is found by SAUNR, not by pk. Returns the number of updated rows. When that is 0, no
     * assignments are touched and the DTO keeps its old pk.
     */
    public int updateBelegung(BelegungDTO dto) throws BusinessException {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        int update;
        try {
            update = writableDatabase.update("belegung", prepareBelegungValues(dto), "SAUNR=?",
                    new String[] { String.valueOf(dto.getSauNr()) });
            if (update > 0) {
                // The pk is read back from the table because the DTO need not carry it, and the
                // rebuilt assignments must point at the stored row.
                Long belegungPK = getBelegungPK(writableDatabase, dto.getSauNr());
                dto.setPk(belegungPK);
                // assignments are rebuilt from the DTO
                deleteKriteriumZuordungenForBelegung(writableDatabase, belegungPK);
                if (dto.getKriteriumAssignments() != null) {
                    for (ProjektKriteriumAssignDTO assign : dto.getKriteriumAssignments()) {
                        assign.setPkBelegung(dto.getPk());
                        if (updateProjektKriteriumAssign(assign) == 0) {
                            insertProjektKriteriumAssign(assign);
                        }
                    }
                }
                deleteKriteriumDetailZuordungenForBelegung(writableDatabase, belegungPK);
                if (dto.getKriteriumDetailAssignments() != null) {
                    for (ProjektKriteriumDetailAssignDTO detailAssign : dto.getKriteriumDetailAssignments()) {
                        detailAssign.setPkBelegung(dto.getPk());
                        if (updateProjektKriteriumDetailAssign(detailAssign) == 0) {
                            insertProjektKriteriumDetailAssign(detailAssign);
                        }
                    }
                }
            }
        } finally {
            closeDatabase(writableDatabase);
        }
        return update;
    }

    /**
     * This has side effects: missing boars are inserted before the Belegung row itself is written.
     * getDatum() must not be null, and it is stored as epoch milliseconds.
     */
    private ContentValues prepareBelegungValues(BelegungDTO dto) {
        ContentValues values = new ContentValues();
        values.put("DATUM", Long.valueOf(dto.getDatum().getTime()));
        // referenced boars are stored locally if not yet present
        if (dto.getEber1() != null) {
            values.put("EBER1ID", dto.getEber1().getId());
            if (getEber(dto.getEber1().getId()) == null) {
                insertEber(dto.getEber1());
            }
        }
        if (dto.getEber2() != null) {
            values.put("EBER2ID", dto.getEber2().getId());
            if (getEber(dto.getEber2().getId()) == null) {
                insertEber(dto.getEber2());
            }
        }
        // Comment ids are only put when present. On update, a missing comment therefore leaves the
        // old KOMMENTAR columns unchanged, while the columns below are explicitly set to NULL.
        if (dto.getKommentar1() != null) {
            values.put("KOMMENTAR1ID", dto.getKommentar1().getId());
        }
        if (dto.getKommentar2() != null) {
            values.put("KOMMENTAR2ID", dto.getKommentar2().getId());
        }
        values.put("DIRTY", dto.getDirty());
        values.put("ID", dto.getId());
        values.put("SAUID", dto.getSauId());
        values.put("SAUNR", dto.getSauNr());
        values.put("UMRAUSCHE", dto.getUmrausche());
        values.put("PRUEFFERKEL", dto.getPruefferkel());
        values.put("TKERGEBNIS", dto.getTkErgebnis());
        // putNull is explicit so that an update clears a previously stored value instead of
        // keeping it.
        if (dto.getVerwendungCode() != null) {
            values.put("VERWENDUNG", dto.getVerwendungCode());
        } else {
            values.putNull("VERWENDUNG");
        }
        if (dto.getNoteGruppenVerhalten() != null) {
            values.put("NOTE_GRUPPEN_VERH", dto.getNoteGruppenVerhalten());
        } else {
            values.putNull("NOTE_GRUPPEN_VERH");
        }
        if (dto.getNoteRauscheVerhalten() != null) {
            values.put("NOTE_RAUSCHE_VERH", dto.getNoteRauscheVerhalten());
        } else {
            values.putNull("NOTE_RAUSCHE_VERH");
        }
        values.put("WURFNR", dto.getWurfNr());
        if (dto.getRasseId() != null) {
            values.put("RASSEID", dto.getRasseId());
        } else {
            values.putNull("RASSEID");
        }
        return values;
    }

    /**
     * Inserts a litter and all its dependent rows, linking each to the new pk. No transaction is
     * opened, so a failure partway leaves the earlier rows stored.
     */
    public WurfDTO insertWurf(WurfDTO dto) throws BusinessException {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            dto.setPk(writableDatabase.insert("wurf", null, prepareWurfValues(dto)));
            if (dto.getVerluste() != null) {
                for (VerlustDTO verlust : dto.getVerluste()) {
                    verlust.setPkwurf(dto.getPk());
                    insertVerlust(writableDatabase, verlust);
                }
            }
            if (dto.getAnomalien() != null) {
                for (AnomalieDTO anomalie : dto.getAnomalien()) {
                    anomalie.setPkwurf(dto.getPk());
                    insertAnomalie(writableDatabase, anomalie);
                }
            }
            if (dto.getEinzeltiere() != null) {
                for (SelektionDTO einzeltier : dto.getEinzeltiere()) {
                    // If the animal is already stored under this id, the stored copy replaces the
                    // DTO entry. Only its litter link changes and the DTO's other field values are
                    // dropped.
                    if (einzeltier.getId() != null) {
                        SelektionDTO selektionById = getSelektionById(writableDatabase, einzeltier.getId());
                        if (selektionById != null) {
                            einzeltier = selektionById;
                        }
                    }
                    einzeltier.setPkWurf(dto.getPk());
                    // a missing, zero or negative pk means the animal is not stored yet
                    if (NumberUtil.convertZeroToNull(einzeltier.getPk()) != null
                            && einzeltier.getPk().compareTo(Long.valueOf(0L)) != -1) {
                        updateSelektion(einzeltier);
                        continue;
                    }
                    einzeltier.setPk(null);
                    insertSelektion(einzeltier);
                }
            }
            if (dto.getZurAmmeVersetzt() != null) {
                for (AmmenWurfDetailDTO ammenDetail : dto.getZurAmmeVersetzt()) {
                    // Entries without Anzahl are skipped entirely. New entries are linked to this
                    // litter, while existing ones keep their stored litter link.
                    if (ammenDetail.getAnzahl() != null) {
                        if (getAmmenWurfDetailById(ammenDetail.getId()) == null) {
                            ammenDetail.setPkWurf(dto.getPk());
                            insertAmmenWurfDetail(ammenDetail);
                            continue;
                        }
                        updateAmmenWurfDetail(ammenDetail);
                    }
                }
            }
            // These entries are written as they come, and no litter pk is assigned to them here.
            if (dto.getAmmenDetails() != null) {
                for (AmmenWurfDetailDTO ammenDetail : dto.getAmmenDetails()) {
                    if (getAmmenWurfDetailById(ammenDetail.getId()) == null) {
                        insertAmmenWurfDetail(ammenDetail);
                        continue;
                    }
                    updateAmmenWurfDetail(ammenDetail);
                }
            }
            if (dto.getGeburtsGewicht() != null) {
                for (GeburtsGewichtDTO geburtsGewicht : dto.getGeburtsGewicht()) {
                    insertGeburtsGewicht(writableDatabase, dto, geburtsGewicht);
                }
            }
            if (dto.getKriteriumAssignments() != null) {
                for (ProjektKriteriumAssignDTO assign : dto.getKriteriumAssignments()) {
                    assign.setPkWurf(dto.getPk());
                    if (updateProjektKriteriumAssign(assign) == 0) {
                        insertProjektKriteriumAssign(assign);
                    }
                }
            }
            if (dto.getKriteriumDetailAssignments() != null) {
                for (ProjektKriteriumDetailAssignDTO detailAssign : dto.getKriteriumDetailAssignments()) {
                    detailAssign.setPkWurf(dto.getPk());
                    if (updateProjektKriteriumDetailAssign(detailAssign) == 0) {
                        insertProjektKriteriumDetailAssign(detailAssign);
                    }
                }
            }
            if (dto.getAbsetzGruppen() != null) {
                for (AbsetzGruppeToWurfDTO absetzGruppe : dto.getAbsetzGruppen()) {
                    absetzGruppe.setPkWurf(dto.getPk());
                    insertAbsetzGruppeToWurf(absetzGruppe);
                }
            }
            if (dto.getKommentarAbf1() != null && getKommentar(dto.getKommentarAbf1().getId()) == null) {
                insertKommentar(writableDatabase, dto.getKommentarAbf1(), null);
            }
            if (dto.getKommentarAbf2() != null && getKommentar(dto.getKommentarAbf2().getId()) == null) {
                insertKommentar(writableDatabase, dto.getKommentarAbf2(), null);
            }
            if (dto.getKommentarAbf3() != null && getKommentar(dto.getKommentarAbf3().getId()) == null) {
                insertKommentar(writableDatabase, dto.getKommentarAbf3(), null);
            }
            if (dto.getKommentarAbs1() != null && getKommentar(dto.getKommentarAbs1().getId()) == null) {
                insertKommentar(writableDatabase, dto.getKommentarAbs1(), null);
            }
            if (dto.getKommentarAbs2() != null && getKommentar(dto.getKommentarAbs2().getId()) == null) {
                insertKommentar(writableDatabase, dto.getKommentarAbs2(), null);
            }
            if (dto.getTotGeburten() != null) {
                for (TotGeburtDTO totGeburt : dto.getTotGeburten()) {
                    insertTotGeburt(writableDatabase, dto, totGeburt);
                }
            }
            if (dto.getZuversetzteEinzeltiere() != null) {
                for (SelektionDTO zuversetzt : dto.getZuversetzteEinzeltiere()) {
                    // An animal moved in from elsewhere is updated if stored. Otherwise it is
                    // updated by id, and inserted only if both lookups find nothing.
                    SelektionDTO selektionById = getSelektionById(writableDatabase, zuversetzt.getId());
                    if (selektionById != null) {
                        selektionById.setPkVersetzt(dto.getPk());
                        updateSelektion(selektionById);
                        continue;
                    }
                    zuversetzt.setPkVersetzt(dto.getPk());
                    if (updateSelektionById(zuversetzt) == 0) {
                        insertSelektion(zuversetzt);
                    }
                }
            }
        } finally {
            closeDatabase(writableDatabase);
        }
        return dto;
    }

    /**
     * The litter row is matched by SAUID, but its pk is then looked up by SAUNR, so both must
     * point at the same row. Dependent rows are only rebuilt when at least one row was updated.
     */
    public int updateWurf(WurfDTO dto) throws BusinessException {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        int update;
        try {
            update = writableDatabase.update("wurf", prepareWurfValues(dto), "SAUID=?",
                    new String[] { String.valueOf(dto.getSauId()) });
            if (update > 0) {
                Long wurfPK = getWurfPK(writableDatabase, dto.getSauNr());
                dto.setPk(wurfPK);
                // dependent rows are rebuilt from the DTO
                deleteVerlusteForWurf(writableDatabase, wurfPK);
                if (dto.getVerluste() != null) {
                    for (VerlustDTO verlust : dto.getVerluste()) {
                        verlust.setPkwurf(wurfPK);
                        verlust.setWurfid(dto.getId());
                        insertVerlust(writableDatabase, verlust);
                    }
                }
                deleteAnomalienForWurf(writableDatabase, wurfPK);
                if (dto.getAnomalien() != null) {
                    for (AnomalieDTO anomalie : dto.getAnomalien()) {
                        anomalie.setPkwurf(wurfPK);
                        anomalie.setWurfid(dto.getId());
                        insertAnomalie(writableDatabase, anomalie);
                    }
                }
                // animals still marked after the update are no longer part of the litter
                markEinzeltiereForWurf(writableDatabase, wurfPK);
                if (dto.getEinzeltiere() != null) {
                    for (SelektionDTO einzeltier : dto.getEinzeltiere()) {
                        einzeltier.setPkWurf(wurfPK);
                        // A zero or negative pk is cleared so that the animal is inserted as a new
                        // row instead of matching an unrelated one.
                        if (NumberUtil.convertZeroToNull(einzeltier.getPk()) == null
                                || einzeltier.getPk().compareTo(Long.valueOf(0L)) == -1) {
                            einzeltier.setPk(null);
                        }
                        if (updateSelektion(einzeltier) == 0) {
                            insertSelektion(einzeltier);
                        }
                    }
                }
                // This has to run after the loop above: only animals that were not saved again in
                // it are removed.
                deleteMarkedEinzeltiereForWurf(writableDatabase, wurfPK);
                // All wet-nurse details are dropped and rebuilt. Entries without Anzahl are not
                // re-inserted, so they are lost on update.
                deleteAmmenWurfDetailsForWurf(writableDatabase, wurfPK);
                if (dto.getZurAmmeVersetzt() != null) {
                    for (AmmenWurfDetailDTO ammenDetail : dto.getZurAmmeVersetzt()) {
                        if (ammenDetail.getAnzahl() != null) {
                            ammenDetail.setPkWurf(wurfPK);
                            // The wet-nurse litter pk is resolved locally from its id. If that
                            // litter is not stored, the pk already in the DTO is kept.
                            WurfDTO wurfById = getWurfById(ammenDetail.getAmmenWurfId());
                            if (wurfById != null) {
                                ammenDetail.setPkAmmenWurf(wurfById.getPk());
                            }
                            insertAmmenWurfDetail(ammenDetail);
                        }
                    }
                }
                deleteGeburtsGewichtForWurf(writableDatabase, wurfPK);
                if (dto.getGeburtsGewicht() != null) {
                    for (GeburtsGewichtDTO geburtsGewicht : dto.getGeburtsGewicht()) {
                        insertGeburtsGewicht(writableDatabase, dto, geburtsGewicht);
                    }
                }
                deleteKriteriumZuordungenForWurf(writableDatabase, wurfPK);
                if (dto.getKriteriumAssignments() != null) {
                    for (ProjektKriteriumAssignDTO assign : dto.getKriteriumAssignments()) {
                        assign.setPkWurf(dto.getPk());
                        if (updateProjektKriteriumAssign(assign) == 0) {
                            insertProjektKriteriumAssign(assign);
                        }
                    }
                }
                deleteKriteriumDetailZuordungenForWurf(writableDatabase, wurfPK);
                if (dto.getKriteriumDetailAssignments() != null) {
                    for (ProjektKriteriumDetailAssignDTO detailAssign : dto.getKriteriumDetailAssignments()) {
                        detailAssign.setPkWurf(dto.getPk());
                        if (updateProjektKriteriumDetailAssign(detailAssign) == 0) {
                            insertProjektKriteriumDetailAssign(detailAssign);
                        }
                    }
                }
                deleteAbsetzGruppenForWurf(writableDatabase, wurfPK);
                if (dto.getAbsetzGruppen() != null) {
                    for (AbsetzGruppeToWurfDTO absetzGruppe : dto.getAbsetzGruppen()) {
                        absetzGruppe.setPkWurf(dto.getPk());
                        insertAbsetzGruppeToWurf(absetzGruppe);
                    }
                }
                deleteTotGeburtForWurf(writableDatabase, wurfPK);
                if (dto.getTotGeburten() != null) {
                    for (TotGeburtDTO totGeburt : dto.getTotGeburten()) {
                        insertTotGeburt(writableDatabase, dto, totGeburt);
                    }
                }
                if (dto.getZuversetzteEinzeltiere() != null) {
                    for (SelektionDTO zuversetzt : dto.getZuversetzteEinzeltiere()) {
                        // Only animals with a wet nurse are relinked: pkWurf points to the
                        // mother's stored litter, and pkVersetzt to this one.
                        if (zuversetzt.getAmme() != null) {
                            zuversetzt.setPkVersetzt(dto.getPk());
                            WurfDTO wurf = getWurf(writableDatabase, zuversetzt.getMutter());
                            if (wurf != null) {
                                if (zuversetzt.getId() != null) {
                                    SelektionDTO selektionById = getSelektionById(writableDatabase, zuversetzt.getId());
                                    if (selektionById != null) {
                                        zuversetzt.setPk(selektionById.getPk());
                                    }
                                }
                                zuversetzt.setPkWurf(wurf.getPk());
                            }
                        }
                        // Fallback chain: update by pk, then by id, then insert. The insert
                        // happens only when neither update matched a row.
                        if (updateSelektion(zuversetzt) == 0 && updateSelektionById(zuversetzt) == 0) {
                            insertSelektion(zuversetzt);
                        }
                    }
                }
            }
        } finally {
            closeDatabase(writableDatabase);
        }
        return update;
    }
}
