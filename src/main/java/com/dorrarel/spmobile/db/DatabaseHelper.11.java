/*
 * Reads and writes the app's local SQLite store through SQLiteOpenHelper, covering project
 * criteria and their assignments, boars, veterinarians, veterinary programme types, submission
 * reasons, samplings and weaning groups. Each public query builds its SQL by concatenating its
 * argument into a string and runs it with rawQuery or execSQL. Query results are turned into DTOs
 * one cursor row at a time through DTOHelper. In a finally block, the cursor is closed and the
 * database is handed to closeDatabase. The private prepare methods turn DTOs into ContentValues
 * keyed by column name, writing an explicit NULL for absent optional fields.
 * deleteKriteriumDetailZuordungenForSau is the only method that can work on a database its caller
 * already holds.
 */
package com.dorrarel.spmobile.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorrarel.spmobile.dto.AbsetzGruppeDTO;
import com.dorrarel.spmobile.dto.DTOHelper;
import com.dorrarel.spmobile.dto.EberDTO;
import com.dorrarel.spmobile.dto.GeburtsGewichtDTO;
import com.dorrarel.spmobile.dto.ProjektDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumAssignDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumDetailAssignDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumDetailDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumToSeiteDTO;
import com.dorrarel.spmobile.dto.ProjektToAppDTO;
import com.dorrarel.spmobile.dto.TierarztDTO;
import com.dorrarel.spmobile.dto.VetEinsendegrundDTO;
import com.dorrarel.spmobile.dto.VetProbennahmeDTO;
import com.dorrarel.spmobile.dto.VetProgrammartDTO;
import com.dorrarel.spmobile.dto.WiegungDTO;
import com.dorrarel.spmobile.dto.WurfDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method releases what it acquired in a finally block, so the handle is given to
 * closeDatabase even when the query throws. The one exception is a database passed in by a caller
 * of deleteKriteriumDetailZuordungenForSau.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Deletes only the detail assignments of one object that are not tied to a litter: rows with
     * this OBJEKTID and PKWURF NULL. Litter-linked rows for the same object stay. For example,
     * sauId 42 gives "DELETE FROM projektkriterium__detail_assign WHERE PKWURF IS NULL AND
     * OBJEKTID=42". A null sauId is appended as the text null, which gives OBJEKTID=null, and that
     * matches no row.
     */
    public void deleteKriteriumDetailZuordungenForSau(SQLiteDatabase database, Long sauId) {
        // only close the database afterwards if it was opened here
        boolean releaseDatabase = false;
        // A missing or closed handle is replaced with a writable database owned by this call. An
        // open handle from the caller is reused, so the delete runs on the caller's connection and
        // the caller stays responsible for closing it.
        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
            releaseDatabase = true;
        }
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("DELETE FROM projektkriterium__detail_assign");
            sql.append(" WHERE PKWURF IS NULL");
            sql.append(" AND OBJEKTID=");
            sql.append(sauId);
            database.execSQL(sql.toString());
        } finally {
            // Closing only a database opened here keeps a caller-supplied handle usable after this
            // method returns.
            if (releaseDatabase) {
                closeDatabase(database);
            }
        }
    }


    /**
     * Returns the mandatory criteria of one project in whatever order SQLite yields them, since
     * there is no ORDER BY. projekt must not be null. A null id is appended as PROJEKTID=null,
     * which matches nothing and yields an empty list.
     */
    public List<ProjektKriteriumDTO> getMandatoryKriterien(ProjektDTO projekt) {
        Cursor c = null;
        SQLiteDatabase db = this.getReadableDatabase();
        List<ProjektKriteriumDTO> ret = new ArrayList<ProjektKriteriumDTO>();

        try {
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT * FROM projektkriterium");
            sql.append(" WHERE PROJEKTID=");
            sql.append(projekt.getId());
            sql.append(" AND MANDATORY=1 ");
            c = db.rawQuery(sql.toString(), null);

            // moveToFirst is false for an empty result, so the method returns an empty list rather
            // than null, and callers can iterate without a null check.
            if (c != null && c.moveToFirst()) {
                do {
                    ret.add(DTOHelper.getProjektKriteriumDTO(this, c));
                } while (c.moveToNext());
            }
        } finally {
            // The cursor is closed before the database is released, so no open cursor is left on a
            // handle that has been given back.
            if (c != null) {
                c.close();
            }
            closeDatabase(db);
        }
        return ret;
    }


    /**
     * Returns the mandatory criteria placed on one page, ordered by SORTIERUNG, by joining the
     * project, criterion and page-link tables. The join to projekt drops criteria whose PROJEKTID
     * has no project row. A criterion linked to the same page twice appears twice. Selecting only
     * pk.* gives DTOHelper the same column set as the single-table overload.
     */
    public List<ProjektKriteriumDTO> getMandatoryKriterien(Long seiteId) {
        Cursor c = null;
        SQLiteDatabase db = this.getReadableDatabase();
        List<ProjektKriteriumDTO> ret = new ArrayList<ProjektKriteriumDTO>();

        try {
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT pk.* FROM projekt p ,projektkriterium pk ,projektkriterium_to_seite pks ");
            sql.append(" WHERE p.ID = pk.PROJEKTID ");
            sql.append(" AND pk.ID = pks.PROJEKTKRITERIUMID ");
            sql.append(" AND pks.SEITEID = ");
            sql.append(seiteId);
            sql.append(" AND pk.MANDATORY=1 ");
            sql.append(" ORDER BY SORTIERUNG ");

            c = db.rawQuery(sql.toString(), null);

            if (c != null && c.moveToFirst()) {
                do {
                    ret.add(DTOHelper.getProjektKriteriumDTO(this, c));
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
            closeDatabase(db);
        }
        return ret;
    }


    /**
     * Returns the boars marked HOFEBER=1, sorted by NAME. The result is an empty list when there
     * are none.
     */
    public List<EberDTO> getHofeber() {
        Cursor c = null;
        SQLiteDatabase db = this.getReadableDatabase();
        List<EberDTO> ret = new ArrayList<EberDTO>();

        try {
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT * FROM eber");
            sql.append(" WHERE HOFEBER=1 ORDER BY NAME");

            c = db.rawQuery(sql.toString(), null);

            if (c != null && c.moveToFirst()) {
                do {
                    ret.add(DTOHelper.getEberDTO(this, c));
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
            closeDatabase(db);
        }
        return ret;
    }

    /**
     * Returns every row of tierarzt sorted by NAME. The result is an empty list, never null, when
     * the table is empty.
     */
    public List<TierarztDTO> getTieraerzte() {
        Cursor c = null;
        SQLiteDatabase db = this.getReadableDatabase();
        List<TierarztDTO> ret = new ArrayList<TierarztDTO>();

        try {
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT * FROM tierarzt");
            sql.append(" ORDER BY NAME");

            c = db.rawQuery(sql.toString(), null);

            if (c != null && c.moveToFirst()) {
                do {
                    ret.add(DTOHelper.getTierarztDTO(this, c));
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
            closeDatabase(db);
        }
        return ret;
    }


    /**
     * Returns the veterinarian with this ID, or null when no row matches. If several rows share
     * the ID, ORDER BY NAME decides which one is read, because only the first row is mapped.
     */
    public TierarztDTO getTierarztById(Long id) {
        Cursor c = null;
        SQLiteDatabase db = this.getReadableDatabase();
        TierarztDTO ret = null;

        try {
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT * FROM tierarzt");
            sql.append(" WHERE ID = ");
            sql.append(id);
            sql.append(" ORDER BY NAME");

            c = db.rawQuery(sql.toString(), null);

            // A single moveToFirst without a loop maps at most one row.
            if (c != null && c.moveToFirst()) {
                ret = DTOHelper.getTierarztDTO(this, c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
            closeDatabase(db);
        }
        return ret;
    }


    /**
     * Same single-row lookup as getTierarztById, but on vetprogrammart: it returns null when the
     * ID is absent and the first row by BEZEICHNUNG when the ID repeats.
     */
    public VetProgrammartDTO getVetProgrammartById(Long id) {
        Cursor c = null;
        SQLiteDatabase db = this.getReadableDatabase();
        VetProgrammartDTO ret = null;

        try {
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT * FROM vetprogrammart");
            sql.append(" WHERE ID = ");
            sql.append(id);
            sql.append(" ORDER BY BEZEICHNUNG");

            c = db.rawQuery(sql.toString(), null);

            if (c != null && c.moveToFirst()) {
                ret = DTOHelper.getVetProgrammartDTO(this, c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
            closeDatabase(db);
        }
        return ret;
    }


    /**
     * Single-row lookup on veteinsendegrund by ID. It returns null on no match and takes the first
     * row by BEZEICHNUNG when the ID repeats.
     */
    public VetEinsendegrundDTO getVetEinsendegrundById(Long id) {
        Cursor c = null;
        SQLiteDatabase db = this.getReadableDatabase();
        VetEinsendegrundDTO ret = null;

        try {
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT * FROM veteinsendegrund");
            sql.append(" WHERE ID = ");
            sql.append(id);
            sql.append(" ORDER BY BEZEICHNUNG");

            c = db.rawQuery(sql.toString(), null);

            if (c != null && c.moveToFirst()) {
                ret = DTOHelper.getVetEinsendegrundDTO(this, c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
            closeDatabase(db);
        }
        return ret;
    }

    /**
     * Lists all programme types alphabetically by BEZEICHNUNG, giving an empty list for an empty
     * table.
     */
    public List<VetProgrammartDTO> getVetProgrammarten() {
        Cursor c = null;
        SQLiteDatabase db = this.getReadableDatabase();
        List<VetProgrammartDTO> ret = new ArrayList<VetProgrammartDTO>();

        try {
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT * FROM vetprogrammart");
            sql.append(" ORDER BY BEZEICHNUNG");

            c = db.rawQuery(sql.toString(), null);

            if (c != null && c.moveToFirst()) {
                do {
                    ret.add(DTOHelper.getVetProgrammartDTO(this, c));
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
            closeDatabase(db);
        }
        return ret;
    }


    /**
     * Filters submission reasons on PKVETPROGRAMMART, the column prepareVetEinsendungsgrundValues
     * fills from the programme type's local pk. The argument must therefore be that pk, not the
     * programme's ID. A null argument yields an empty list.
     */
    public List<VetEinsendegrundDTO> getVetEinsendegruendeByProgrammart(Long pkProgrammart) {
        Cursor c = null;
        SQLiteDatabase db = this.getReadableDatabase();
        List<VetEinsendegrundDTO> ret = new ArrayList<VetEinsendegrundDTO>();

        try {
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT * FROM veteinsendegrund");
            sql.append(" WHERE PKVETPROGRAMMART=");
            sql.append(pkProgrammart);
            sql.append(" ORDER BY BEZEICHNUNG");

            c = db.rawQuery(sql.toString(), null);

            if (c != null && c.moveToFirst()) {
                do {
                    ret.add(DTOHelper.getVetEinsendegrundDTO(this, c));
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
            closeDatabase(db);
        }
        return ret;
    }

    /**
     * Collects samplings that either have no ID yet or carry DIRTY=1. Because both tests sit in
     * one OR condition, a row matching both is returned once.
     */
    public List<VetProbennahmeDTO> getOfflineVetProbennahmen() {
        List<VetProbennahmeDTO> probennahmen = new ArrayList<VetProbennahmeDTO>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        try {
            StringBuilder sql = new StringBuilder();

            sql.append("SELECT * FROM vetprobennahme");
            sql.append(" WHERE ID IS NULL OR DIRTY=1");

            c = db.rawQuery(sql.toString(), null);

            if (c != null && c.moveToFirst()) {
                do {
                    probennahmen.add(DTOHelper.getVetProbennahmeDTO(this, c));
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
            closeDatabase(db);
        }

        return probennahmen;
    }

    /**
     * Looks samplings up by the local PK rather than ID, because prepareVetProbennahmeValues may
     * write a NULL ID. It returns null when nothing matches.
     */
    public VetProbennahmeDTO getVetProbennahmeByPk(Long pkVetProbennahme) {
        Cursor c = null;
        SQLiteDatabase db = this.getReadableDatabase();
        VetProbennahmeDTO ret = null;

        try {
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT * FROM vetprobennahme");
            sql.append(" WHERE PK = ");
            sql.append(pkVetProbennahme);

            c = db.rawQuery(sql.toString(), null);

            if (c != null && c.moveToFirst()) {
                ret = DTOHelper.getVetProbennahmeDTO(this, c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
            closeDatabase(db);
        }
        return ret;
    }

    /**
     * The subquery picks the largest PK, so this returns the sampling with the highest local key.
     * On an empty table MAX(PK) is NULL, PK = NULL matches no row, and the method returns null.
     */
    public VetProbennahmeDTO getLastVetProbennahme() {
        Cursor c = null;
        SQLiteDatabase db = this.getReadableDatabase();
        VetProbennahmeDTO ret = null;

        try {
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT * FROM vetprobennahme");
            sql.append(" WHERE PK = (SELECT MAX(PK) FROM vetprobennahme) ");

            c = db.rawQuery(sql.toString(), null);

            if (c != null && c.moveToFirst()) {
                ret = DTOHelper.getVetProbennahmeDTO(this, c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
            closeDatabase(db);
        }
        return ret;
    }

    /**
     * Removes only history rows that reference a sampling (PKPROBENNAHME not NULL). History rows
     * without one are kept.
     */
    public void deleteVetProbennahmeHistory() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            StringBuilder sql = new StringBuilder();

            sql.append("DELETE FROM ");
            sql.append("history");
            sql.append(" WHERE ");
            sql.append("PKPROBENNAHME");
            sql.append(" IS NOT NULL");

            db.execSQL(sql.toString());
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Dates go in as epoch milliseconds via getTime(). Optional fields are set with putNull rather
     * than left out, so an update with these values clears an old column value instead of keeping
     * it.
     */
    private ContentValues prepareProjektValues(ProjektDTO projekt) {
        ContentValues values = new ContentValues();
        values.put("ID", projekt.getId());
        values.put("PROJEKTNAME", projekt.getProjektName());
        if (projekt.getValidationAbferkeln() != null) {
            values.put("VALIDATION_ABFERKELN", projekt.getValidationAbferkeln());
        } else {
            values.putNull("VALIDATION_ABFERKELN");
        }

        if (projekt.getValidationAbsetzen() != null) {
            values.put("VALIDATION_ABSETZEN", projekt.getValidationAbsetzen());
        } else {
            values.putNull("VALIDATION_ABSETZEN");
        }

        if (projekt.getProjektStart() != null) {
            values.put("PROJEKTSTART", projekt.getProjektStart().getTime());
        } else {
            values.putNull("PROJEKTSTART");
        }

        if (projekt.getProjektEnde() != null) {
            values.put("PROJEKTENDE", projekt.getProjektEnde().getTime());
        } else {
            values.putNull("PROJEKTENDE");
        }

        if (projekt.getValidationBelegen() != null) {
            values.put("VALIDATION_BELEGEN", projekt.getValidationBelegen());
        } else {
            values.putNull("VALIDATION_BELEGEN");
        }

        values.put("RZ_MERKMALE_ERFASSEN", projekt.getRzMerkmaleErfassen());
        values.put("F1_MERKMALE_ERFASSEN", projekt.getF1MerkmaleErfassen());
        values.put("PIT_MERKMALE_ERFASSEN", projekt.getPitMerkmaleErfassen());

        return values;
    }

    /**
     * PROJEKTID comes from the projekt argument, not from the criterion, so the caller decides
     * which project a criterion row belongs to. The four thresholds are narrowed with
     * floatValue(), which means for example 0.1 is stored as the float nearest to 0.1.
     */
    private ContentValues prepareProjektKriteriumValues(ProjektDTO projekt,
                                                        ProjektKriteriumDTO kriterium) {
        ContentValues values = new ContentValues();
        values.put("ID", kriterium.getId());
        values.put("PROJEKTID", projekt.getId());
        values.put("BEZEICHNUNG", kriterium.getBezeichnung());
        if (kriterium.getAusgeschieden() != null) {
            values.put("AUSGESCHIEDEN", kriterium.getAusgeschieden().getTime());
        } else {
            values.putNull("AUSGESCHIEDEN");
        }
        values.put("PROJEKTKRITERIUMID", kriterium.getProjektKriteriumId());
        values.put("PROJEKTKRITERIUMTYPID", kriterium.getProjektKriteriumTypId());
        values.put("MANDATORY", kriterium.getMandatory());
        values.put("INPUTTYP", kriterium.getInputTyp());
        // Each threshold is checked separately, so a criterion can carry, for instance, only a
        // warning bound while its error bounds are NULL.
        if (kriterium.getMaxThresholdError() != null) {
            values.put("MAXTHRESHOLD_ERROR", kriterium.getMaxThresholdError().floatValue());
        } else {
            values.putNull("MAXTHRESHOLD_ERROR");
        }
        if (kriterium.getMaxThresholdWarning() != null) {
            values.put("MAXTHRESHOLD_WARNING", kriterium.getMaxThresholdWarning().floatValue());
        } else {
            values.putNull("MAXTHRESHOLD_WARNING");
        }
        if (kriterium.getMinThresholdError() != null) {
            values.put("MINTHRESHOLD_ERROR", kriterium.getMinThresholdError().floatValue());
        } else {
            values.putNull("MINTHRESHOLD_ERROR");
        }
        if (kriterium.getMinThresholdWarning() != null) {
            values.put("MINTHRESHOLD_WARNING", kriterium.getMinThresholdWarning().floatValue());
        } else {
            values.putNull("MINTHRESHOLD_WARNING");
        }
        if (kriterium.getDecimal() != null) {
            values.put("DECIMAL", kriterium.getDecimal());
        } else {
            values.putNull("DECIMAL");
        }

        if (kriterium.getSortierung() != null) {
            values.put("SORTIERUNG", kriterium.getSortierung());
        } else {
            values.putNull("SORTIERUNG");
        }

        return values;
    }


    /**
     * The parent criterion's ID is written as PROJEKTKRITERIUMID, linking each detail value to the
     * criterion it is prepared with. A NULL SORTIERUNG is kept as NULL.
     */
    private ContentValues prepareProjektKriteriumDetailValues(ProjektKriteriumDTO kriterium,
                                                              ProjektKriteriumDetailDTO detail) {
        ContentValues values = new ContentValues();
        values.put("ID", detail.getId());
        values.put("PROJEKTKRITERIUMID", kriterium.getId());
        values.put("WERT", detail.getWert());
        values.put("BEZEICHNUNG", detail.getBezeichnung());

        if (detail.getSortierung() != null) {
            values.put("SORTIERUNG", detail.getSortierung());
        } else {
            values.putNull("SORTIERUNG");
        }

        return values;
    }


    /**
     * Builds the page-link row that the second getMandatoryKriterien joins on. PROJEKTKRITERIUMID
     * is the criterion's ID and SEITEID is the page filter value.
     */
    private ContentValues prepareProjektKriteriumToSeiteValues(ProjektKriteriumDTO kriterium,
                                                               ProjektKriteriumToSeiteDTO kriteriumToSeite) {
        ContentValues values = new ContentValues();
        values.put("ID", kriteriumToSeite.getId());
        values.put("PROJEKTKRITERIUMID", kriterium.getId());
        values.put("SEITEID", kriteriumToSeite.getSeiteId());

        return values;
    }


    /**
     * Criterion assignment row. DATUM and DATEVALUE are stored in milliseconds and NUMBERVALUE as
     * a float. Each optional link (AKTIONID, PKWURF, PKBELEGUNG) and value becomes NULL when
     * absent.
     */
    private ContentValues prepareProjektKriteriumAssignValues(ProjektKriteriumAssignDTO kriteriumAssign) {
        ContentValues values = new ContentValues();
        values.put("ID", kriteriumAssign.getId());
        values.put("PROJEKTKRITERIUMID", kriteriumAssign.getProjektKriteriumId());
        values.put("OBJEKTID", kriteriumAssign.getObjektId());

        if (kriteriumAssign.getAktionId() != null) {
            values.put("AKTIONID", kriteriumAssign.getAktionId());
        } else {
            values.putNull("AKTIONID");
        }

        if (kriteriumAssign.getDatum() != null) {
            values.put("DATUM", kriteriumAssign.getDatum().getTime());
        } else {
            values.putNull("DATUM");
        }

        if (kriteriumAssign.getTextValue() != null) {
            values.put("TEXTVALUE", kriteriumAssign.getTextValue());
        } else {
            values.putNull("TEXTVALUE");
        }

        if (kriteriumAssign.getNumberValue() != null) {
            values.put("NUMBERVALUE", kriteriumAssign.getNumberValue().floatValue());
        } else {
            values.putNull("NUMBERVALUE");
        }

        if (kriteriumAssign.getDateValue() != null) {
            values.put("DATEVALUE", kriteriumAssign.getDateValue().getTime());
        } else {
            values.putNull("DATEVALUE");
        }

        // A NULL PKWURF marks an assignment that is not tied to a litter.
        if (kriteriumAssign.getPkWurf() != null) {
            values.put("PKWURF", kriteriumAssign.getPkWurf());
        } else {
            values.putNull("PKWURF");
        }

        if (kriteriumAssign.getPkBelegung() != null) {
            values.put("PKBELEGUNG", kriteriumAssign.getPkBelegung());
        } else {
            values.putNull("PKBELEGUNG");
        }

        return values;
    }


    /**
     * Detail assignment row for projektkriterium__detail_assign. Rows written here with a NULL
     * PKWURF are the ones deleteKriteriumDetailZuordungenForSau removes for their OBJEKTID.
     */
    private ContentValues prepareProjektKriteriumDetailAssignValues(ProjektKriteriumDetailAssignDTO detailAssign) {
        ContentValues values = new ContentValues();
        values.put("ID", detailAssign.getId());
        values.put("PROJEKTKRITERIUMID", detailAssign.getProjektKriteriumId());
        values.put("PROJEKTKRITERIUMDETAILID", detailAssign.getProjektKriteriumDetailId());
        values.put("CHECKED", detailAssign.getChecked());
        values.put("OBJEKTID", detailAssign.getObjektId());

        if (detailAssign.getAktionId() != null) {
            values.put("AKTIONID", detailAssign.getAktionId());
        } else {
            values.putNull("AKTIONID");
        }

        if (detailAssign.getDatum() != null) {
            values.put("DATUM", detailAssign.getDatum().getTime());
        } else {
            values.putNull("DATUM");
        }

        if (detailAssign.getPkWurf() != null) {
            values.put("PKWURF", detailAssign.getPkWurf());
        } else {
            values.putNull("PKWURF");
        }

        if (detailAssign.getPkBelegung() != null) {
            values.put("PKBELEGUNG", detailAssign.getPkBelegung());
        } else {
            values.putNull("PKBELEGUNG");
        }

        return values;
    }


    /**
     * The project-to-app row takes PROJEKTID from the projekt argument. Its remaining fields are
     * copied without null handling.
     */
    private ContentValues prepareProjektToAppValues(ProjektDTO projekt, ProjektToAppDTO projektToApp) {
        ContentValues values = new ContentValues();
        values.put("ID", projektToApp.getId());
        values.put("PROJEKTID", projekt.getId());
        values.put("AKTION", projektToApp.getAktion());
        values.put("ACTIVITYCLASS", projektToApp.getActivityClass());
        values.put("SORTIERUNG", projektToApp.getSortierung());
        return values;
    }

    /**
     * PKWURF is the litter's local pk, not an ID. GEWICHT is stored as a double, or NULL when no
     * weight was entered for that running number LFDNR.
     */
    private ContentValues prepareGeburtsGewichtValues(WurfDTO wurf, GeburtsGewichtDTO geburtsGewicht) {
        ContentValues values = new ContentValues();
        values.put("ID", geburtsGewicht.getId());
        values.put("PKWURF", wurf.getPk());
        values.put("LFDNR", geburtsGewicht.getLfdNr());

        if (geburtsGewicht.getGewicht() != null) {
            values.put("GEWICHT", geburtsGewicht.getGewicht().doubleValue());
        } else {
            values.putNull("GEWICHT");
        }

        return values;
    }

    /**
     * Weighing rows use the same layout as birth weights: the litter pk, a running number and a
     * nullable double weight.
     */
    private ContentValues prepareWiegungValues(WurfDTO wurf, WiegungDTO wiegung) {
        ContentValues values = new ContentValues();
        values.put("ID", wiegung.getId());
        values.put("PKWURF", wurf.getPk());
        values.put("LFDNR", wiegung.getLfdNr());

        if (wiegung.getGewicht() != null) {
            values.put("GEWICHT", wiegung.getGewicht().doubleValue());
        } else {
            values.putNull("GEWICHT");
        }

        return values;
    }

    /**
     * TACODE is optional and stored as NULL when absent, while NAME, used for sorting in
     * getTieraerzte, is always written.
     */
    private ContentValues prepareTierarztValues(TierarztDTO tierarzt) {
        ContentValues values = new ContentValues();
        values.put("ID", tierarzt.getId());
        values.put("NAME", tierarzt.getName());

        if (tierarzt.getTaCode() != null) {
            values.put("TACODE", tierarzt.getTaCode());
        } else {
            values.putNull("TACODE");
        }

        return values;
    }

    /**
     * Only ID and BEZEICHNUNG are stored for a programme type. BEZEICHNUNG is the sort key of
     * getVetProgrammarten.
     */
    private ContentValues prepareVetProgrammartValues(VetProgrammartDTO programmart) {
        ContentValues values = new ContentValues();
        values.put("ID", programmart.getId());
        values.put("BEZEICHNUNG", programmart.getBezeichnung());
        return values;
    }

    /**
     * Links the reason to its programme type through the type's local pk. That value is what
     * getVetEinsendegruendeByProgrammart filters on.
     */
    private ContentValues prepareVetEinsendungsgrundValues(VetProgrammartDTO programmart, VetEinsendegrundDTO grund) {
        ContentValues values = new ContentValues();
        values.put("ID", grund.getId());
        values.put("BEZEICHNUNG", grund.getBezeichnung());
        values.put("PKVETPROGRAMMART", programmart.getPk());
        return values;
    }

    /**
     * ID becomes NULL when absent, which keeps the row in the result of getOfflineVetProbennahmen.
     * DATUM is read without a null check, so the sampling must have a date.
     */
    private ContentValues prepareVetProbennahmeValues(VetProbennahmeDTO probennahme) {
        ContentValues values = new ContentValues();
        if (probennahme.getId() != null) {
            values.put("ID", probennahme.getId());
        } else {
            values.putNull("ID");
        }
        values.put("TIERARZTID", probennahme.getTierarztid());
        values.put("DATUM", probennahme.getDatum().getTime());

        if (probennahme.getVetprobennahmedetailid() != null) {
            values.put("VETPROBENNAHMEDETAILID", probennahme.getVetprobennahmedetailid());
        } else {
            values.putNull("VETPROBENNAHMEDETAILID");
        }

        values.put("VETPROGRAMMARTID", probennahme.getVetprogrammartid());
        values.put("VETEINSENDEGRUNDID", probennahme.getVeteinsendegrundid());

        // Sow, boar and single-animal references are each optional, so a sampling may name any
        // combination of them, stored as NULLs where absent.
        if (probennahme.getSauid() != null) {
            values.put("SAUID", probennahme.getSauid());
        } else {
            values.putNull("SAUID");
        }

        if (probennahme.getEberid() != null) {
            values.put("EBERID", probennahme.getEberid());
        } else {
            values.putNull("EBERID");
        }

        if (probennahme.getEinzeltierid() != null) {
            values.put("EINZELTIERID", probennahme.getEinzeltierid());
        } else {
            values.putNull("EINZELTIERID");
        }

        values.put("ANZAHL", probennahme.getAnzahl());
        values.put("ANMERKUNG", probennahme.getAnmerkung());
        values.put("IMPFUNG", probennahme.getImpfung());
        values.put("QUARANTAENE", probennahme.getQuarantaene());

        if (probennahme.getWurfnr() != null) {
            values.put("WURFNR", probennahme.getWurfnr());
        } else {
            values.putNull("WURFNR");
        }

        // DIRTY is written as given. A value of 1 makes getOfflineVetProbennahmen return the row
        // even when it already has an ID.
        values.put("DIRTY", probennahme.getDirty());

        return values;
    }

    /**
     * Inserts the group and stores the rowid returned by SQLiteDatabase.insert in the DTO as its
     * pk, then returns the same object. If the insert fails, insert returns -1 and that value is
     * what setPk receives.
     */
    public AbsetzGruppeDTO insertAbsetzGruppe(AbsetzGruppeDTO dto) throws BusinessException {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            long pk = db.insert("absetzgruppe", null, prepareAbsetzGruppeValues(dto));
            dto.setPk(pk);
        } finally {
            closeDatabase(db);
        }
        return dto;
    }

}
