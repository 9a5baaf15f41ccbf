package com.dorrarel.spmobile.spv4.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumAssignDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDetailAssignDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.ZuchtInfoDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

/**
 * Local SQLite store. Most methods open a writable handle, run their statements and close the
 * handle before returning.
 */
public class DatabaseHelper extends SQLiteOpenHelper {


    /**
     * Removes every local table; IF EXISTS lets this run when some tables were never created, so
     * no statement fails on a missing table.
     */
    public void dropTables()  {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS eber");
        db.execSQL("DROP TABLE IF EXISTS kommentar");
        db.execSQL("DROP TABLE IF EXISTS ohrmarken");
        db.execSQL("DROP TABLE IF EXISTS sau_to_om");
        db.execSQL("DROP TABLE IF EXISTS rasse");
        db.execSQL("DROP TABLE IF EXISTS sau");
        db.execSQL("DROP TABLE IF EXISTS selektion");
        db.execSQL("DROP TABLE IF EXISTS belegung");
        db.execSQL("DROP TABLE IF EXISTS wurf");
        db.execSQL("DROP TABLE IF EXISTS verlust");
        db.execSQL("DROP TABLE IF EXISTS anomalie");
        db.execSQL("DROP TABLE IF EXISTS klasse");
        db.execSQL("DROP TABLE IF EXISTS kunde");
        db.execSQL("DROP TABLE IF EXISTS verkauf");
        db.execSQL("DROP TABLE IF EXISTS verkauf_sonstiges");
        db.execSQL("DROP TABLE IF EXISTS verkauf_einzeltier");
        db.execSQL("DROP TABLE IF EXISTS steuersatz");
        db.execSQL("DROP TABLE IF EXISTS notiz");
        db.execSQL("DROP TABLE IF EXISTS ammenwurfdetail");
        db.execSQL("DROP TABLE IF EXISTS history");
        db.execSQL("DROP TABLE IF EXISTS projekt");
        db.execSQL("DROP TABLE IF EXISTS projektkriterium");
        db.execSQL("DROP TABLE IF EXISTS projektkriterium_assign");
        db.execSQL("DROP TABLE IF EXISTS projektkriterium_detail");
        db.execSQL("DROP TABLE IF EXISTS projektkriterium__detail_assign");
        db.execSQL("DROP TABLE IF EXISTS projektkriterium_to_seite");
        db.execSQL("DROP TABLE IF EXISTS projekt_to_app");
        db.execSQL("DROP TABLE IF EXISTS geburtsgewicht");
        db.execSQL("DROP TABLE IF EXISTS wiegung");
        db.execSQL("DROP TABLE IF EXISTS tierarzt");
        db.execSQL("DROP TABLE IF EXISTS vetprogrammart");
        db.execSQL("DROP TABLE IF EXISTS veteinsendegrund");
        db.execSQL("DROP TABLE IF EXISTS vetprobennahme");
        db.execSQL("DROP TABLE IF EXISTS absetzgruppe");
        db.execSQL("DROP TABLE IF EXISTS absetzgruppe_to_wurf");
        db.execSQL("DROP TABLE IF EXISTS ferkelverlust");
        db.execSQL("DROP TABLE IF EXISTS betrieb_kfz");
        db.execSQL("DROP TABLE IF EXISTS wurf_verwendung");
        db.execSQL("DROP TABLE IF EXISTS selektion_kommentar");
        db.execSQL("DROP TABLE IF EXISTS selektions_bewertung");
        db.execSQL("DROP TABLE IF EXISTS totgeburt");
        db.execSQL("DROP TABLE IF EXISTS wurf_bewertung");
        db.execSQL("DROP TABLE IF EXISTS zuchtinfo");
        db.execSQL("DROP TABLE IF EXISTS stallbegehung");
        db.execSQL("DROP TABLE IF EXISTS verkauf_impfung");
        db.execSQL("DROP TABLE IF EXISTS lieferschein_formular");
        db.execSQL("DROP TABLE IF EXISTS einzeltier_wiegung");
        db.execSQL("DROP TABLE IF EXISTS einzeltier_bewertung");
        db.execSQL("DROP TABLE IF EXISTS umstallung");
        db.execSQL("DROP TABLE IF EXISTS umstallung_detail");
        db.execSQL("DROP TABLE IF EXISTS stall_bucht");
        db.execSQL("DROP TABLE IF EXISTS vet_medikament");
        db.execSQL("DROP TABLE IF EXISTS vet_tierarzt");
        db.execSQL("DROP TABLE IF EXISTS vet_behandlungsblock");
        db.execSQL("DROP TABLE IF EXISTS vet_behandlungsblock_detail");
        db.execSQL("DROP TABLE IF EXISTS vet_bucht");
        db.execSQL("DROP TABLE IF EXISTS vet_behandlung");
        db.execSQL("DROP TABLE IF EXISTS vet_indikation");
        db.execSQL("DROP TABLE IF EXISTS vet_anwender");
        db.execSQL("DROP TABLE IF EXISTS vet_chargen");
    }


    /**
     * Returns true only when the file could be opened read-only; the handle is closed at once and
     * only the outcome of the open is kept.
     */
    public boolean checkDatabase() {
        SQLiteDatabase checkDB = null;

        try {
            checkDB = SQLiteDatabase.openDatabase("spMobile.db", null, SQLiteDatabase.OPEN_READONLY);
            closeDatabase(checkDB);
        } catch (SQLiteException e) {
            Log.e(DatabaseHelper.class.getSimpleName(), "database spMobile.db does not exist", e);
        }

        // checkDB stays null only when openDatabase threw, so this null check is the whole result.
        return (checkDB != null);
    }


    /**
     * Clearing the sows also clears zuchtinfo, whose rows point at a sow through pkSau, so no
     * breeding info is left pointing at a removed sow.
     */
    public void emptySauTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // SQLite table names ignore case, so SAU here is the same table as sau in insertSau
            // and in dropTables.
            db.execSQL("DELETE FROM SAU");
        } finally {
            closeDatabase(db);
        }

        // Runs only after the sau delete has not thrown, and it opens its own handle because the
        // one above is already closed.
        emptyZuchtInfoTable();
    }


    public void emptyKommentarTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM KOMMENTAR");
        } finally {
            closeDatabase(db);
        }
    }


    /**
     * Clearing ear tags also clears sau_to_om, the table that links sows to ear tags.
     */
    public void emptyOhrmarkenTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Each statement commits on its own, so if the second one fails the first delete is
            // not undone.
            db.execSQL("DELETE FROM OHRMARKEN");
            db.execSQL("DELETE FROM SAU_TO_OM");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptySelektionTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM SELEKTION");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyRasseTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM RASSE");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyEberTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM EBER");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyBelegungTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM BELEGUNG");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyWurfTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM WURF");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVerlustTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM verlust");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyAnomalieTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM anomalie");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyKlasseTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM klasse");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyKundeTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM kunde");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptySteuersatzTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM steuersatz");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVerkaufTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM verkauf");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVerkaufSonstigesTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM verkauf_sonstiges");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVerkaufEinzeltierTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM verkauf_einzeltier");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyNotizTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM notiz");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyAmmenWurfDetailTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM ammenwurfdetail");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyHistoryTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM history");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyGeburtsGewichtTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM geburtsgewicht");
        } finally {
            closeDatabase(db);
        }
    }


    /**
     * Clears the single-animal weighings together with the general weighings.
     */
    public void emptyWiegungenTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM einzeltier_wiegung");
            db.execSQL("DELETE FROM wiegung");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyTierarztTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM tierarzt");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVetProgrammartTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM vetprogrammart");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVetEinsendegrundTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM veteinsendegrund");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVetProbennahmeTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM vetprobennahme");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyAbsetzGruppeTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM absetzgruppe");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyAbsetzGruppeToWurfTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM absetzgruppe_to_wurf");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyFerkelVerlustTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM ferkelverlust");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyBetriebKfzTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM betrieb_kfz");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyWurfVerwendungTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM wurf_verwendung");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptySelektionKommentarTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM selektion_kommentar");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptySelektionsBewertungTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM selektions_bewertung");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyTotGeburtTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM totgeburt");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyWurfBewertungTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM wurf_bewertung");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyZuchtInfoTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM zuchtinfo");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyStallBegehungTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM stallbegehung");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVerkaufImpfungTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM verkauf_impfung");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyLieferscheinFormularTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM lieferschein_formular");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyEinzeltierBewertungTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM einzeltier_bewertung");
        } finally {
            closeDatabase(db);
        }
    }


    /**
     * Removes the detail rows before their header rows.
     */
    public void emptyUmstallungTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM umstallung_detail");
            db.execSQL("DELETE FROM umstallung");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyStallBucht() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM stall_bucht");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVetMedikament() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM vet_medikament");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVetTierarzt() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM vet_tierarzt");
        } finally {
            closeDatabase(db);
        }
    }


    /**
     * Clears the treatment blocks together with their detail rows.
     */
    public void emptyVetBehandlungsBlock() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM vet_behandlungsblock");
            db.execSQL("DELETE FROM vet_behandlungsblock_detail");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVetBucht() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM vet_bucht");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVetBehandlung() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM vet_behandlung");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVetIndikation() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM vet_indikation");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVetAnwender() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM vet_anwender");
        } finally {
            closeDatabase(db);
        }
    }


    public void emptyVetChargen() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM vet_chargen");
        } finally {
            closeDatabase(db);
        }
    }


    /**
     * Stores one sow and then its criterion assignments and breeding info; the handle opened here
     * is closed in the finally block even when a later step throws.
     */
    public SauDTO insertSau(SauDTO dto) throws BusinessException {
        ContentValues values = prepareSauValues(dto);
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // insert returns the new row id, or -1 when the row is rejected, so the pk written
            // back to the DTO can be -1.
            dto.setPk(db.insert("sau", null, values));

            // Both kinds of assignment stored for this sow id are removed before the new lists are
            // written, so a saved sow only carries the assignments in this DTO.
            deleteKriteriumDetailZuordungenForSau(db, dto.getId());
            deleteKriteriumZuordungenForSau(db, dto.getId());

            // update existing assignments, insert those that were not there yet
            if (dto.getKriteriumAssignments()!=null) {
                // An update count of 0 means no stored row matched this assignment, and only then
                // is it inserted.
                for (ProjektKriteriumAssignDTO assignDTO : dto.getKriteriumAssignments()) {
                    if (updateProjektKriteriumAssign(assignDTO)==0) {
                        insertProjektKriteriumAssign(assignDTO);
                    }
                }
            }
            if (dto.getKriteriumDetailAssignments()!=null) {
                for (ProjektKriteriumDetailAssignDTO assignDTO : dto.getKriteriumDetailAssignments()) {
                    if(updateProjektKriteriumDetailAssign(assignDTO)==0) {
                        insertProjektKriteriumDetailAssign(assignDTO);
                    }
                }
            }
            // A null breeding info leaves the zuchtinfo table untouched for this sow.
            if (dto.getZuchtInfo()!=null) {
                ZuchtInfoDTO zi = dto.getZuchtInfo();
                // The breeding info is linked through the pk just assigned, so this step must stay
                // after the sau insert; if that insert failed, pkSau is -1.
                zi.setPkSau(dto.getPk());
                insertZuchtInfo(zi);
            }
        } finally {
            closeDatabase(db);
        }

        return dto;
    }


}
