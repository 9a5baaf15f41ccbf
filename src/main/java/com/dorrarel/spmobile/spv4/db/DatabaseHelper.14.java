package com.dorrarel.spmobile.spv4.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorrarel.spmobile.spv4.dto.DTOHelper;
import com.dorrarel.spmobile.spv4.dto.EberDTO;
import com.dorrarel.spmobile.spv4.dto.GeburtsGewichtDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumAssignDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDetailAssignDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDetailDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumToSeiteDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektToAppDTO;
import com.dorrarel.spmobile.spv4.dto.TierarztDTO;
import com.dorrarel.spmobile.spv4.dto.VetEinsendegrundDTO;
import com.dorrarel.spmobile.spv4.dto.VetProbennahmeDTO;
import com.dorrarel.spmobile.spv4.dto.VetProgrammartDTO;
import com.dorrarel.spmobile.spv4.dto.WiegungDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Every query method opens its own database handle. In finally it closes the cursor first and then
 * hands the handle to closeDatabase, on both normal return and exception.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // region gettting dto

    public List<EberDTO> getHofeber(){
        SQLiteDatabase database = getReadableDatabase();

        List<EberDTO> eber = new ArrayList<>();

        Cursor cursor = null;

        try {
            // Only boars flagged HOFEBER=1, sorted by NAME. No match gives an empty list.
            cursor = database.rawQuery("SELECT * FROM eber WHERE HOFEBER=1 ORDER BY NAME", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // DTOHelper receives this helper as well as the cursor, and it reads the
                    // current row before the cursor moves on.
                    eber.add(DTOHelper.getEberDTO(this, cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return eber;
    }

    public EberDTO getHofeberByName(String name){
        SQLiteDatabase database = getReadableDatabase();

        EberDTO eber;

        Cursor cursor = null;

        try {
            // A null name becomes the text "null" through String.valueOf, so it only matches a
            // boar actually named that. Only the first matching row is returned.
            cursor = database.rawQuery("SELECT * FROM eber WHERE HOFEBER=1 AND NAME = ?", new String[]{String.valueOf(name)});
            if (cursor != null && cursor.moveToFirst()) {
                eber = DTOHelper.getEberDTO(this, cursor);
                // Returning inside try still runs the finally block, so the cursor and database
                // are closed before the caller gets the DTO.
                return eber;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        // No boar with that name, or not flagged as HOFEBER=1.
        return null;
    }

    public List<TierarztDTO> getTieraerzte() {
        SQLiteDatabase database = getReadableDatabase();

        List<TierarztDTO> list = new ArrayList<>();

        Cursor cursor = null;

        try {
            cursor = database.rawQuery("SELECT * FROM tierarzt ORDER BY NAME", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(DTOHelper.getTierarztDTO(this, cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return list;
    }

    public TierarztDTO getTierarztById(Long id) {
        SQLiteDatabase database = getReadableDatabase();

        TierarztDTO tierarzt = null;

        Cursor cursor = null;

        try {
            // The id is concatenated into the SQL, so a null id becomes "ID = null". No row
            // compares equal to NULL, so the method returns null.
            cursor = database.rawQuery("SELECT * FROM tierarzt WHERE ID = " + id + " ORDER BY NAME", null);
            if (cursor != null && cursor.moveToFirst()) {
                tierarzt = DTOHelper.getTierarztDTO(this, cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return tierarzt;
    }

    public VetProgrammartDTO getVetProgrammartById(Long id) {
        SQLiteDatabase database = getReadableDatabase();

        VetProgrammartDTO vetProgrammart = null;

        Cursor cursor = null;

        try {
            // If several rows share the ID, the ORDER BY decides which one is taken; only the
            // first is read.
            cursor = database.rawQuery("SELECT * FROM vetprogrammart WHERE ID = " + id + " ORDER BY BEZEICHNUNG", null);
            if (cursor != null && cursor.moveToFirst()) {
                vetProgrammart = DTOHelper.getVetProgrammartDTO(this, cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return vetProgrammart;
    }

    public VetEinsendegrundDTO getVetEinsendegrundById(Long id) {
        SQLiteDatabase database = getReadableDatabase();

        VetEinsendegrundDTO vetEinsendungsgrund = null;

        Cursor cursor = null;

        try {
            cursor = database.rawQuery("SELECT * FROM veteinsendegrund WHERE ID = " + id + " ORDER BY BEZEICHNUNG", null);
            if (cursor != null && cursor.moveToFirst()) {
                vetEinsendungsgrund = DTOHelper.getVetEinsendegrundDTO(this, cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return vetEinsendungsgrund;
    }

    public List<VetProgrammartDTO> getVetProgrammarten() {
        SQLiteDatabase database = getReadableDatabase();

        List<VetProgrammartDTO> list = new ArrayList<>();

        Cursor cursor = null;

        try {
            cursor = database.rawQuery("SELECT * FROM vetprogrammart ORDER BY BEZEICHNUNG", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(DTOHelper.getVetProgrammartDTO(this, cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return list;
    }


    /**
     * The argument must be the program type's PK, matching what prepareVetEinsendungsgrundValues
     * writes. It is pasted into the SQL, so a null pk yields "= null", which matches nothing and
     * returns an empty list.
     */
    public List<VetEinsendegrundDTO> getVetEinsendegruendeByProgrammart(final Long pk) {
        SQLiteDatabase database = getReadableDatabase();

        List<VetEinsendegrundDTO> list = new ArrayList<>();

        Cursor cursor = null;

        try {
            cursor = database.rawQuery("SELECT * FROM veteinsendegrund WHERE PKVETPROGRAMMART=" + pk + " ORDER BY BEZEICHNUNG", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(DTOHelper.getVetEinsendegrundDTO(this, cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return list;
    }

    public List<VetProbennahmeDTO> getOfflineVetProbennahmen() {
        List<VetProbennahmeDTO> list = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            // Picks rows still to be sent: those never given an ID, plus edited ones flagged
            // DIRTY=1. An empty table gives an empty list, never null.
            cursor = database.rawQuery("SELECT * FROM vetprobennahme WHERE ID IS NULL OR DIRTY=1", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(DTOHelper.getVetProbennahmeDTO(this, cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase(database);
        }
        return list;
    }

    public VetProbennahmeDTO getVetProbennahmeByPk(Long pk) {
        SQLiteDatabase database = getReadableDatabase();

        VetProbennahmeDTO vetProbennahme = null;

        Cursor cursor = null;

        try {
            // A null pk produces "PK = null", which matches no row and returns null.
            cursor = database.rawQuery("SELECT * FROM vetprobennahme WHERE PK = " + pk, null);
            if (cursor != null && cursor.moveToFirst()) {
                vetProbennahme = DTOHelper.getVetProbennahmeDTO(this, cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return vetProbennahme;
    }

    public VetProbennahmeDTO getLastVetProbennahme(){
        SQLiteDatabase database = getReadableDatabase();

        VetProbennahmeDTO vetProbennahme = null;

        Cursor cursor = null;

        try {
            // On an empty table MAX(PK) is NULL, no row matches and the method returns null.
            // Otherwise it returns the row with the highest PK.
            cursor = database.rawQuery("SELECT * FROM vetprobennahme WHERE PK = (SELECT MAX(PK) FROM vetprobennahme) ", null);
            if (cursor != null && cursor.moveToFirst()) {
                vetProbennahme = DTOHelper.getVetProbennahmeDTO(this, cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(database);
        }
        return vetProbennahme;
    }

    // endregion


    public void deleteVetProbennahmeHistory() {
        SQLiteDatabase database = getWritableDatabase();
        try {
            // Only history rows linked to a sample are removed; history without PKPROBENNAHME is
            // kept.
            database.execSQL("DELETE FROM history WHERE PKPROBENNAHME IS NOT NULL");
        } finally {
            closeDatabase(database);
        }
    }

    // region preparing content values

    private ContentValues prepareProjektValues(final ProjektDTO projekt) {
        ContentValues projektValues = new ContentValues();
        projektValues.put("ID", projekt.getId());
        projektValues.put("PROJEKTNAME", projekt.getProjektName());
        if (projekt.getValidationAbferkeln() != null)
            projektValues.put("VALIDATION_ABFERKELN", projekt.getValidationAbferkeln());
        else
            projektValues.putNull("VALIDATION_ABFERKELN");
        if (projekt.getValidationAbsetzen() != null)
            projektValues.put("VALIDATION_ABSETZEN", projekt.getValidationAbsetzen());
        else
            projektValues.putNull("VALIDATION_ABSETZEN");
        if (projekt.getProjektStart() != null)
            projektValues.put("PROJEKTSTART", projekt.getProjektStart().getTime());
        else
            projektValues.putNull("PROJEKTSTART");
        if (projekt.getProjektEnde() != null)
            projektValues.put("PROJEKTENDE", projekt.getProjektEnde().getTime());
        else
            projektValues.putNull("PROJEKTENDE");
        if (projekt.getValidationBelegen() != null)
            projektValues.put("VALIDATION_BELEGEN", projekt.getValidationBelegen());
        else
            projektValues.putNull("VALIDATION_BELEGEN");
        // These three flags are written without a null check.
        projektValues.put("RZ_MERKMALE_ERFASSEN", projekt.getRzMerkmaleErfassen());
        projektValues.put("F1_MERKMALE_ERFASSEN", projekt.getF1MerkmaleErfassen());
        projektValues.put("PIT_MERKMALE_ERFASSEN", projekt.getPitMerkmaleErfassen());
        return projektValues;
    }

    private ContentValues prepareProjektKriteriumValues(final ProjektDTO projekt, final ProjektKriteriumDTO kriterium) {
        ContentValues values = new ContentValues();
        values.put("ID", kriterium.getId());
        // PROJEKTID comes from the parent project passed in, not from the criterion.
        values.put("PROJEKTID", projekt.getId());
        values.put("BEZEICHNUNG", kriterium.getBezeichnung());
        if (kriterium.getAusgeschieden() != null)
            values.put("AUSGESCHIEDEN", kriterium.getAusgeschieden().getTime());
        else
            values.putNull("AUSGESCHIEDEN");
        values.put("PROJEKTKRITERIUMID", kriterium.getProjektKriteriumId());
        values.put("PROJEKTKRITERIUMTYPID", kriterium.getProjektKriteriumTypId());
        values.put("MANDATORY", kriterium.getMandatory());
        values.put("INPUTTYP", kriterium.getInputTyp());
        // Thresholds are converted to float, so only about seven significant digits survive. The
        // null checks keep floatValue() from running on a missing threshold and store SQL NULL
        // instead.
        if (kriterium.getMaxThresholdError() != null)
            values.put("MAXTHRESHOLD_ERROR", Float.valueOf(kriterium.getMaxThresholdError().floatValue()));
        else
            values.putNull("MAXTHRESHOLD_ERROR");
        if (kriterium.getMaxThresholdWarning() != null)
            values.put("MAXTHRESHOLD_WARNING", Float.valueOf(kriterium.getMaxThresholdWarning().floatValue()));
        else
            values.putNull("MAXTHRESHOLD_WARNING");
        if (kriterium.getMinThresholdError() != null)
            values.put("MINTHRESHOLD_ERROR", Float.valueOf(kriterium.getMinThresholdError().floatValue()));
        else
            values.putNull("MINTHRESHOLD_ERROR");
        if (kriterium.getMinThresholdWarning() != null)
            values.put("MINTHRESHOLD_WARNING", Float.valueOf(kriterium.getMinThresholdWarning().floatValue()));
        else
            values.putNull("MINTHRESHOLD_WARNING");
        if (kriterium.getDecimal() != null)
            values.put("DECIMAL", kriterium.getDecimal());
        else
            values.putNull("DECIMAL");
        if (kriterium.getSortierung() != null)
            values.put("SORTIERUNG", kriterium.getSortierung());
        else
            values.putNull("SORTIERUNG");
        return values;
    }

    private ContentValues prepareProjektKriteriumDetailValues(final ProjektKriteriumDTO kriterium, final ProjektKriteriumDetailDTO detail) {
        ContentValues values = new ContentValues();
        values.put("ID", detail.getId());
        // Details link to the criterion's ID, not to its PROJEKTKRITERIUMID column, which
        // prepareProjektKriteriumValues fills from getProjektKriteriumId().
        values.put("PROJEKTKRITERIUMID", kriterium.getId());
        values.put("WERT", detail.getWert());
        values.put("BEZEICHNUNG", detail.getBezeichnung());
        if (detail.getSortierung() != null)
            values.put("SORTIERUNG", detail.getSortierung());
        else
            values.putNull("SORTIERUNG");
        return values;
    }

    private ContentValues prepareProjektKriteriumToSeiteValues(final ProjektKriteriumDTO kriterium, final ProjektKriteriumToSeiteDTO seite) {
        ContentValues values = new ContentValues();
        values.put("ID", seite.getId());
        values.put("PROJEKTKRITERIUMID", kriterium.getId());
        values.put("SEITEID", seite.getSeiteId());
        return values;
    }

    /**
     * Unlike the detail and page rows, every link ID here comes from the DTO itself, not from a
     * parent argument.
     */
    private ContentValues prepareProjektKriteriumAssignValues(final ProjektKriteriumAssignDTO projektKriteriumAssignDTO) {
        ContentValues values = new ContentValues();
        values.put("ID", projektKriteriumAssignDTO.getId());
        values.put("PROJEKTKRITERIUMID", projektKriteriumAssignDTO.getProjektKriteriumId());
        values.put("OBJEKTID", projektKriteriumAssignDTO.getObjektId());
        if (projektKriteriumAssignDTO.getAktionId() != null)
            values.put("AKTIONID", projektKriteriumAssignDTO.getAktionId());
        else
            values.putNull("AKTIONID");
        if (projektKriteriumAssignDTO.getDatum() != null)
            values.put("DATUM", projektKriteriumAssignDTO.getDatum().getTime());
        else
            values.putNull("DATUM");
        if (projektKriteriumAssignDTO.getTextValue() != null)
            values.put("TEXTVALUE", projektKriteriumAssignDTO.getTextValue());
        else
            values.putNull("TEXTVALUE");
        // Converted to float, like the thresholds, with the same loss of precision beyond about
        // seven significant digits.
        if (projektKriteriumAssignDTO.getNumberValue() != null)
            values.put("NUMBERVALUE", Float.valueOf(projektKriteriumAssignDTO.getNumberValue().floatValue()));
        else
            values.putNull("NUMBERVALUE");
        if (projektKriteriumAssignDTO.getDateValue() != null)
            values.put("DATEVALUE", projektKriteriumAssignDTO.getDateValue().getTime());
        else
            values.putNull("DATEVALUE");
        if (projektKriteriumAssignDTO.getPkWurf() != null)
            values.put("PKWURF", projektKriteriumAssignDTO.getPkWurf());
        else
            values.putNull("PKWURF");
        if (projektKriteriumAssignDTO.getPkBelegung() != null)
            values.put("PKBELEGUNG", projektKriteriumAssignDTO.getPkBelegung());
        else
            values.putNull("PKBELEGUNG");
        return values;
    }


    private ContentValues prepareProjektKriteriumDetailAssignValues(final ProjektKriteriumDetailAssignDTO projektKriteriumDetailAssignDTO) {
        ContentValues values = new ContentValues();
        values.put("ID", projektKriteriumDetailAssignDTO.getId());
        values.put("PROJEKTKRITERIUMID", projektKriteriumDetailAssignDTO.getProjektKriteriumId());
        values.put("PROJEKTKRITERIUMDETAILID", projektKriteriumDetailAssignDTO.getProjektKriteriumDetailId());
        values.put("CHECKED", projektKriteriumDetailAssignDTO.getChecked());
        values.put("OBJEKTID", projektKriteriumDetailAssignDTO.getObjektId());
        if (projektKriteriumDetailAssignDTO.getAktionId() != null)
            values.put("AKTIONID", projektKriteriumDetailAssignDTO.getAktionId());
        else
            values.putNull("AKTIONID");
        if (projektKriteriumDetailAssignDTO.getDatum() != null)
            values.put("DATUM", projektKriteriumDetailAssignDTO.getDatum().getTime());
        else
            values.putNull("DATUM");
        if (projektKriteriumDetailAssignDTO.getPkWurf() != null)
            values.put("PKWURF", projektKriteriumDetailAssignDTO.getPkWurf());
        else
            values.putNull("PKWURF");
        if (projektKriteriumDetailAssignDTO.getPkBelegung() != null)
            values.put("PKBELEGUNG", projektKriteriumDetailAssignDTO.getPkBelegung());
        else
            values.putNull("PKBELEGUNG");
        return values;
    }

    private ContentValues prepareProjektToAppValues(final ProjektDTO projekt, final ProjektToAppDTO projektToAppDTO) {
        ContentValues values = new ContentValues();
        values.put("ID", projektToAppDTO.getId());
        // The project link comes from the parent argument, not from the DTO.
        values.put("PROJEKTID", projekt.getId());
        values.put("AKTION", projektToAppDTO.getAktion());
        values.put("ACTIVITYCLASS", projektToAppDTO.getActivityClass());
        // SORTIERUNG is written without a null check, unlike the criterion and detail sort fields.
        values.put("SORTIERUNG", projektToAppDTO.getSortierung());
        values.put("MENU_LABEL", projektToAppDTO.getMenuLabel());
        return values;
    }

    private ContentValues prepareGeburtsGewichtValues(final WurfDTO wurfDTO, final GeburtsGewichtDTO geburtsGewichtDTO) {
        ContentValues values = new ContentValues();
        values.put("ID", geburtsGewichtDTO.getId());
        // The weight row points at the litter's local PK, not its ID.
        values.put("PKWURF", wurfDTO.getPk());
        values.put("LFDNR", geburtsGewichtDTO.getLfdNr());
        if (geburtsGewichtDTO.getGewicht() != null)
            values.put("GEWICHT", Double.valueOf(geburtsGewichtDTO.getGewicht().doubleValue()));
        else
            values.putNull("GEWICHT");
        return values;
    }

    /**
     * No ID or link column is written here, so the caller must add whatever key ties the weighing
     * to its row. DATUM is required; a null date throws on getTime().
     */
    private ContentValues prepareWiegungValues(final WiegungDTO wiegungDTO) {
        ContentValues values = new ContentValues();
        values.put("DATUM", wiegungDTO.getDatum().getTime());
        if (wiegungDTO.getGewicht() != null)
            values.put("GEWICHT", Double.valueOf(wiegungDTO.getGewicht().doubleValue()));
        else
            values.putNull("GEWICHT");
        // A null flag is stored as 0, the same as false. The null check comes first so the Boolean
        // is never unboxed while null.
        if (wiegungDTO.getGruppenWiegung() != null && wiegungDTO.getGruppenWiegung())
            values.put("GRUPPEN_WIEGUNG", 1);
        else
            values.put("GRUPPEN_WIEGUNG", 0);
        // The DTO's dirty flag is copied as is. getOfflineVetProbennahmen-style queries use
        // DIRTY=1 to find rows to send.
        values.put("DIRTY", wiegungDTO.getDirty());
        return values;
    }

    private ContentValues prepareTierarztValues(final TierarztDTO tierarzt) {
        ContentValues values = new ContentValues();
        values.put("ID", tierarzt.getId());
        values.put("NAME", tierarzt.getName());
        if (tierarzt.getTaCode() != null)
            values.put("TACODE", tierarzt.getTaCode());
        else
            values.putNull("TACODE");
        return values;
    }

    private ContentValues prepareVetProgrammartValues(final VetProgrammartDTO vetProgrammart) {
        ContentValues values = new ContentValues();
        values.put("ID", vetProgrammart.getId());
        values.put("BEZEICHNUNG", vetProgrammart.getBezeichnung());
        return values;
    }

    private ContentValues prepareVetEinsendungsgrundValues(final VetProgrammartDTO vetProgrammart, final VetEinsendegrundDTO vetEinsendungsgrund) {
        ContentValues values = new ContentValues();
        values.put("ID", vetEinsendungsgrund.getId());
        values.put("BEZEICHNUNG", vetEinsendungsgrund.getBezeichnung());
        // The link stores the program type's local PK, not its ID, which is why
        // getVetEinsendegruendeByProgrammart filters PKVETPROGRAMMART by a PK value.
        values.put("PKVETPROGRAMMART", vetProgrammart.getPk());
        return values;
    }

    /**
     * ID stays NULL until the record has a server ID, and getOfflineVetProbennahmen selects rows
     * by exactly that NULL (or DIRTY=1). DATUM is required: a null date throws on getTime(), while
     * the other optional IDs are written as SQL NULL.
     */
    private ContentValues prepareVetProbennahmeValues(final VetProbennahmeDTO vetProbennahmeDTO) {
        ContentValues values = new ContentValues();
        if (vetProbennahmeDTO.getId() != null)
            values.put("ID", vetProbennahmeDTO.getId());
        else
            values.putNull("ID");
        values.put("TIERARZTID", vetProbennahmeDTO.getTierarztid());
        values.put("DATUM", vetProbennahmeDTO.getDatum().getTime());
        if (vetProbennahmeDTO.getVetprobennahmedetailid() != null)
            values.put("VETPROBENNAHMEDETAILID", vetProbennahmeDTO.getVetprobennahmedetailid());
        else
            values.putNull("VETPROBENNAHMEDETAILID");
        values.put("VETPROGRAMMARTID", vetProbennahmeDTO.getVetprogrammartid());
        values.put("VETEINSENDEGRUNDID", vetProbennahmeDTO.getVeteinsendegrundid());
        if (vetProbennahmeDTO.getSauid() != null)
            values.put("SAUID", vetProbennahmeDTO.getSauid());
        else
            values.putNull("SAUID");
        if (vetProbennahmeDTO.getEberid() != null)
            values.put("EBERID", vetProbennahmeDTO.getEberid());
        else
            values.putNull("EBERID");
        if (vetProbennahmeDTO.getEinzeltierid() != null)
            values.put("EINZELTIERID", vetProbennahmeDTO.getEinzeltierid());
        else
            values.putNull("EINZELTIERID");
        values.put("ANZAHL", vetProbennahmeDTO.getAnzahl());
        values.put("ANMERKUNG", vetProbennahmeDTO.getAnmerkung());
        values.put("IMPFUNG", vetProbennahmeDTO.getImpfung());
        values.put("QUARANTAENE", vetProbennahmeDTO.getQuarantaene());
        if (vetProbennahmeDTO.getWurfnr() != null) {
            values.put("WURFNR", vetProbennahmeDTO.getWurfnr());
        } else {
            values.putNull("WURFNR");
        }
        values.put("DIRTY", vetProbennahmeDTO.getDirty());
        return values;
    }

    // endregion
}
