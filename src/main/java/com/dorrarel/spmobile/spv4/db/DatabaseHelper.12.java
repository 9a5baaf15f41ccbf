package com.dorrarel.spmobile.spv4.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorrarel.spmobile.spv4.dto.AmmenWurfDetailDTO;
import com.dorrarel.spmobile.spv4.dto.AmmenWurfDetailListeDTO;
import com.dorrarel.spmobile.spv4.dto.DTOHelper;
import com.dorrarel.spmobile.spv4.dto.EinzeltierWiegungDTO;
import com.dorrarel.spmobile.spv4.dto.GeburtsGewichtDTO;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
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
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every public method here gets its own connection and hands it to closeDatabase in a finally
 * block, so the release happens even when a query or insert throws. Keys are concatenated straight
 * into the SQL. A null key becomes the literal null, and "= null" matches no row in SQLite.
 * Lookups then return null or an empty list, and updates and deletes change nothing.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public AmmenWurfDetailListeDTO getZurAmmeversetzt(WurfDTO wurf) {
        SQLiteDatabase myDataBase = getReadableDatabase();
        AmmenWurfDetailListeDTO liste = new AmmenWurfDetailListeDTO();
        Cursor cursor = null;
        try {
            // Collects rows whose PKWURF equals this litter's pk. getAmmenWurfDetails(WurfDTO)
            // filters on PKAMMENWURF instead.
            cursor = myDataBase.rawQuery("SELECT * FROM ammenwurfdetail WHERE PKWURF=" + wurf.getPk(), null);

            if (cursor != null) {
                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                        AmmenWurfDetailDTO a = DTOHelper.getAmmenWurfDetailDTO(this, cursor);
                        liste.add(a);
                    } while (cursor.moveToNext());
                }
            }

        }
        finally {
            if(cursor != null){
                cursor.close();
            }
            closeDatabase(myDataBase);
        }
        return liste;
    }
    public AmmenWurfDetailListeDTO getAmmenWurfDetails(WurfDTO wurf) {
        SQLiteDatabase myDataBase = getReadableDatabase();
        AmmenWurfDetailListeDTO liste = new AmmenWurfDetailListeDTO();
        Cursor cursor = null;
        try {
            // Collects rows whose PKAMMENWURF equals this litter's pk.
            cursor = myDataBase.rawQuery("SELECT * FROM ammenwurfdetail WHERE PKAMMENWURF = " + wurf.getPk(), null);

            if (cursor != null) {
                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                         AmmenWurfDetailDTO a = DTOHelper.getAmmenWurfDetailDTO(this, cursor);
                         liste.add(a);
                    } while (cursor.moveToNext());
                }
            }

        }
        finally {
            if(cursor != null){
                cursor.close();
            }
            closeDatabase(myDataBase);
        }
        return liste;
    }

    public AmmenWurfDetailListeDTO getAmmenWurfDetails() {
        SQLiteDatabase myDataBase = getReadableDatabase();
        AmmenWurfDetailListeDTO liste = new AmmenWurfDetailListeDTO();
        Cursor cursor = null;
        try {
            // Reads the whole table with no filter and no order. The result is an empty list when
            // the table is empty.
            cursor = myDataBase.rawQuery("SELECT * FROM ammenwurfdetail", null);

            if (cursor != null) {
                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                        AmmenWurfDetailDTO a = DTOHelper.getAmmenWurfDetailDTO(this, cursor);
                        liste.add(a);


                    } while (cursor.moveToNext());
                }
            }

        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(myDataBase);
        }
        return liste;
    }

    public WurfDTO getWurfByPk(Long pk) {
        SQLiteDatabase myDataBase = getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = myDataBase.rawQuery("SELECT * FROM wurf WHERE PK = " + pk, null);
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    // The return sits inside try, so finally still closes the cursor and
                    // connection before the caller receives the DTO. The DTO must therefore be
                    // fully read from the cursor here.
                    return DTOHelper.getWurfDTO(this, cursor);
                }
                return null;
            }
        }
        finally {
            if(cursor != null) {
                cursor.close();
            }
            closeDatabase(myDataBase);
        }
        // This line is reached only when rawQuery yields no cursor. A cursor with no rows already
        // returns null above.
        return null;
    }

    public WurfDTO getWurfById(Long id) {
        SQLiteDatabase myDataBase = getReadableDatabase();
        Cursor cursor = null;

        try {
            // Looks up by ID rather than PK. Only the first match is returned.
            cursor = myDataBase.rawQuery("SELECT * FROM wurf WHERE ID = " + id, null);
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    return DTOHelper.getWurfDTO(this, cursor);
                }
                return null;
            }
        }
        finally {
            if(cursor != null) {
                cursor.close();
            }
            closeDatabase(myDataBase);
        }
        return null;
    }

    public AmmenWurfDetailDTO getAmmenWurfDetailById(Long id) {
        SQLiteDatabase myDataBase = getReadableDatabase();
        Cursor cursor = null;

        try {
            // Looks up by ID, not PK. Returns null when no row matches.
            cursor = myDataBase.rawQuery("SELECT * FROM ammenwurfdetail WHERE ID = " + id, null);
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    return DTOHelper.getAmmenWurfDetailDTO(this, cursor);
                }
                return null;
            }
        }
        finally {
            if(cursor != null) {
                cursor.close();
            }
            closeDatabase(myDataBase);
        }
        return null;
    }


    private ContentValues prepareAmmenWurfDetailValues(AmmenWurfDetailDTO ammenWurfDetail) {
        ContentValues values = new ContentValues();
        // ID is written together with both the ID-based and the PK-based litter references.
        values.put("ID",ammenWurfDetail.getId());
        values.put("AMMENWURFID",ammenWurfDetail.getAmmenWurfId());
        values.put("ANZAHL",ammenWurfDetail.getAnzahl());
        // getDatum must not be null. The date is stored as epoch milliseconds.
        values.put("DATUM",ammenWurfDetail.getDatum().getTime());
        values.put("WURFID",ammenWurfDetail.getWurfId());
        values.put("PKWURF",ammenWurfDetail.getPkWurf());
        values.put("PKAMMENWURF",ammenWurfDetail.getPkAmmenWurf());
        values.put("AMMEID",ammenWurfDetail.getAmmeId());

        return values;
    }

	//////////////////// History /////////////////////

    public HistoryDTO insertHistory(HistoryDTO history ) {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values = prepareHistoryValues(history);
            // insert returns -1 when the row cannot be written, and that value then becomes the
            // pk.
            long id = myDataBase.insert("history",null,values);
            history.setPk(id);
        }
        finally {
            closeDatabase(myDataBase);
        }
        return history;
    }

    public int updateHistory(HistoryDTO history) {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values = prepareHistoryValues(history);
            // Returns the number of rows changed, 0 when no row has this PK.
            int ret = myDataBase.update("history",values,"PK="+history.getPk(),null);
            return ret;
        }
        finally {
            closeDatabase(myDataBase);
        }
    }

    public void deleteHistory(HistoryDTO history) {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            // With a null pk the statement matches no row and nothing is deleted.
            String sql = "DELETE FROM history WHERE PK=" + history.getPk();
            myDataBase.execSQL(sql);
        }
        finally {
            closeDatabase(myDataBase);
        }
    }

    public void deleteHistory(Date beforeThan) {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            // DATUM holds epoch milliseconds, as written by prepareHistoryValues. The <= also
            // removes entries stamped exactly at the cutoff.
            String sql = "DELETE FROM history WHERE DATUM <=" + beforeThan.getTime();
            myDataBase.execSQL(sql);
        }
        finally {
            closeDatabase(myDataBase);
        }
    }

    public HistoryDTO getHistoryByPk(Integer pkHistory) {
        SQLiteDatabase myDataBase = getReadableDatabase();
        Cursor cursor = null;
        try {
            // The pk is an Integer here, while other history lookups take Long keys.
            cursor = myDataBase.rawQuery("SELECT * FROM history WHERE PK = " + pkHistory,null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return DTOHelper.getHistoryDTO(this, cursor);
                }
                return null;
            }
        }
        finally {
            if(cursor != null) {
                cursor.close();
            }
            closeDatabase(myDataBase);
        }
        return null;
    }

    public  List<HistoryDTO> getHistory(Integer aktion) {
        List<HistoryDTO> historyList = new ArrayList<HistoryDTO>();
        SQLiteDatabase myDataBase = getReadableDatabase();
        Cursor cursor = null;
        try {
            // Newest entries come first. A null aktion matches no row, even though
            // prepareHistoryValues can store rows whose AKTION is NULL.
            cursor = myDataBase.rawQuery("SELECT * FROM history WHERE AKTION=" + aktion + " ORDER BY DATUM DESC ",null);
            if (cursor != null) {
                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                        HistoryDTO sau = DTOHelper.getHistoryDTO(this,cursor);
                        historyList.add(sau);
                    } while (cursor.moveToNext());
                }
            }
        }
        finally {
            if(cursor != null) {
                cursor.close();
            }
            closeDatabase(myDataBase);
        }
        return historyList;
    }

    public HistoryDTO getHistorySau(Long pk, Integer aktion) {
        SQLiteDatabase myDataBase = getReadableDatabase();
        Cursor cursor = null;
        try {
            // Only the first matching row is returned. With no ORDER BY, which row that is is not
            // fixed when several share the same PKSAU and AKTION.
            cursor = myDataBase.rawQuery("SELECT * FROM history WHERE " +
                    "PKSAU = "+pk +
                    " AND AKTION = " + aktion,null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return DTOHelper.getHistoryDTO(this, cursor);
                }
                return null;
            }
        }
        finally {
            if(cursor != null) {
                cursor.close();
            }
            closeDatabase(myDataBase);
        }
        return null;
    }

    public HistoryDTO getHistorySelektion(Long pk, Integer aktion) {
        SQLiteDatabase myDataBase = getReadableDatabase();
        Cursor cursor = null;
        try {
            // Same first-row-only rule as getHistorySau, keyed on PKSELEKTION.
            cursor = myDataBase.rawQuery("SELECT * FROM history WHERE " +
                    "PKSELEKTION = " + pk +
                    " AND AKTION = "+ aktion,null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return DTOHelper.getHistoryDTO(this, cursor);
                }
                return null;
            }
        }
        finally {
            if(cursor != null) {
                cursor.close();
            }
            closeDatabase(myDataBase);
        }
        return null;
    }

    public HistoryDTO getHistoryProbennahme(Long pk, Integer aktion) {
        SQLiteDatabase myDataBase = getReadableDatabase();
        Cursor cursor = null;
        try {
            // Same first-row-only rule, keyed on PKPROBENNAHME.
            cursor = myDataBase.rawQuery("SELECT * FROM history WHERE " +
                    "PKPROBENNAHME = "+  pk+
                    " AND AKTION = " + aktion,null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return DTOHelper.getHistoryDTO(this, cursor);
                }
                return null;
            }
        }
        finally {
            if(cursor != null) {
                cursor.close();
            }
            closeDatabase(myDataBase);
        }
        return null;
    }


    private ContentValues prepareHistoryValues(HistoryDTO history) {
        ContentValues values = new ContentValues();

        // getDatum must not be null. It is stored as epoch milliseconds, which is what the DATUM
        // comparison in deleteHistory(Date) and the ordering in getHistory work on.
        values.put("DATUM",history.getDatum().getTime());

        if (history.getPkSau() != null) {
            values.put("PKSAU",history.getPkSau());
        }
        else {
            // The NULL is written on purpose instead of leaving the key out. An update then clears
            // a column the DTO no longer holds; a missing key would keep the old value.
            values.putNull("PKSAU");
        }

        if (history.getPkSelektion() != null) {
            values.put("PKSELEKTION",history.getPkSelektion());
        }
        else {
            values.putNull("PKSELEKTION");
        }

        if (history.getPkProbennahme() != null) {
            values.put("PKPROBENNAHME",history.getPkProbennahme());
        }
        else {
            values.putNull("PKPROBENNAHME");
        }

        if (history.getAktion() != null) {
            values.put("AKTION",history.getAktion());
        }
        else {
            values.putNull("AKTION");
        }

        // Nächste Lfd Nr.
        if (history.getLdfNr() == null) {
            // The running number is drawn per AKTION. It is the value from getMaxHistoryLfdNr plus
            // one, or 1 when that returns null. Example: a stored maximum of 7 gives LFDNR 8. This
            // also runs on update when the DTO holds no number, so an updated row can receive a
            // fresh number.
            Integer lfdNr = getMaxHistoryLfdNr(history.getAktion());
            if (lfdNr == null) {
                lfdNr = 1;
            }
            else {
                lfdNr = lfdNr + 1;
            }
            values.put("LFDNR",lfdNr);
        }
        else {
        values.put("LFDNR",history.getLdfNr());
        }

        return values;
    }
    ////////////// Project /////////////////

    public ProjektDTO insertProjekt(ProjektDTO projekte) throws BusinessException {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values = prepareProjektValues(projekte);
            // The row id returned by insert is not stored on the DTO here, so projekte keeps
            // whatever pk it already had.
            myDataBase.insert("projekt", null, values);

            // Kriterien speichern
            if (projekte.getKriterien() != null) {
                for (ProjektKriteriumDTO projektKriterium : projekte.getKriterien()) {
                    // The caller's open connection is handed on, so each child insert reuses it
                    // and does not close it. It is closed once, in the finally below.
                    insertProjektKriterium(myDataBase, projekte, projektKriterium);
                }
            }

            // Apps speichern
            if (projekte.getApps() != null) {
                for (ProjektToAppDTO app : projekte.getApps()) {
                    insertProjektToApp(myDataBase, projekte, app);
                }
            }

            // Kommentare speichern
            if (projekte.getKommentare() != null) {
                for (KommentarDTO kommentar : projekte.getKommentare()) {
                    insertKommentar(myDataBase,kommentar,projekte);
                }
            }

        }
        finally {
            closeDatabase(myDataBase);
        }
        return projekte;
    }

    /**
     * Ownership rule: pass an open connection and this method uses it and leaves it open for the
     * caller to close. Pass null or a closed one and it opens its own and releases it in finally.
     */
    public ProjektKriteriumDTO insertProjektKriterium(SQLiteDatabase myDataBase, ProjektDTO projekt, ProjektKriteriumDTO kriterium) {
        boolean isNewProjektDatabase = false;
        // The flag marks a connection opened here. Only such a connection is closed here, so a
        // caller looping over children keeps its connection after the first child.
        if (myDataBase == null || myDataBase.isOpen() == false) {
            myDataBase = getWritableDatabase();
            isNewProjektDatabase = true;
        }
        try {
            ContentValues values = new ContentValues();
            values = prepareProjektKriteriumValues(projekt, kriterium);

            // The criterion row is written before its details and pages, which are inserted on the
            // same connection.
            myDataBase.insert("projektkriterium", null, values);

            // Details
            if(kriterium.getDetails() != null) {
                for (ProjektKriteriumDetailDTO detail : kriterium.getDetails()) {
                    insertProjektKriteriumDetail(myDataBase, kriterium, detail);
                }
            }

            //Seiten
            if(kriterium.getSeiten() != null) {
                for (ProjektKriteriumToSeiteDTO detail : kriterium.getSeiten()) {
                    insertProjektKriteriumToSeite(myDataBase, kriterium, detail);
                }
            }
        }
        finally {
            // Eigene Datenbankverbindung wieder schließen
            if (isNewProjektDatabase) {
                closeDatabase(myDataBase);
            }
        }
        return kriterium;
    }

    public ProjektKriteriumDetailDTO insertProjektKriteriumDetail(SQLiteDatabase myDataBase, ProjektKriteriumDTO kriterium, ProjektKriteriumDetailDTO detail) {
        boolean isNewProjektDatabase = false;
        if (myDataBase == null || myDataBase.isOpen() == false) {
            myDataBase = getWritableDatabase();
            isNewProjektDatabase = true;
        }
        try {
            ContentValues values = new ContentValues();
            values = prepareProjektKriteriumDetailValues(kriterium, detail);

            myDataBase.insert("projektkriterium_detail", null, values);
        }
        finally {
            // Eigene Datenbankverbindung wieder schließen
            if (isNewProjektDatabase) {
                closeDatabase(myDataBase);
            }
        }
        return detail;
    }

    public ProjektKriteriumToSeiteDTO insertProjektKriteriumToSeite(SQLiteDatabase myDataBase, ProjektKriteriumDTO kriterium, ProjektKriteriumToSeiteDTO seite) {
        boolean isNewProjektDatabase = false;
        if (myDataBase == null || myDataBase.isOpen() == false) {
            myDataBase = getWritableDatabase();
            isNewProjektDatabase = true;
        }
        try {
            ContentValues values = new ContentValues();
            values = prepareProjektKriteriumToSeiteValues(kriterium, seite);

            myDataBase.insert("projektkriterium_to_seite", null, values);
        }
        finally {
            // Eigene Datenbankverbindung wieder schließen
            if (isNewProjektDatabase) {
                closeDatabase(myDataBase);
            }
        }
        return seite;
    }

    public ProjektKriteriumAssignDTO insertProjektKriteriumAssign(ProjektKriteriumAssignDTO assign) throws BusinessException {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values = prepareProjektKriteriumAssignValues(assign);
            // A failed insert yields -1 as the pk.
            long id = myDataBase.insert("projektkriterium_assign", null, values);
            assign.setPk(id);
        }
        finally {
            closeDatabase(myDataBase);
        }
        return assign;
    }


    public ProjektToAppDTO insertProjektToApp(SQLiteDatabase myDataBase, ProjektDTO projekt,  ProjektToAppDTO app) {
        boolean isNewProjektDatabase = false;
        if (myDataBase == null || myDataBase.isOpen() == false) {
            myDataBase = getWritableDatabase();
            isNewProjektDatabase = true;
        }
        try {
            ContentValues values = new ContentValues();
            values = prepareProjektToAppValues(projekt, app);
            // Unlike the other child inserts, this one stores the new row id on the DTO.
            long id = myDataBase.insert("projekt_to_app", null, values);
            app.setPk(id);
        }
        finally {
            // Eigene Datenbankverbindung wieder schließen
            if (isNewProjektDatabase) {
                closeDatabase(myDataBase);
            }
        }
        return app;
    }

    public int updateProjektKriteriumAssign(ProjektKriteriumAssignDTO assign) throws BusinessException {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values = prepareProjektKriteriumAssignValues(assign);
            // Returns 0 when no row has this PK.
            int ret = myDataBase.update("projektkriterium_assign",values,"PK="+assign.getPk(),null);
            return ret;
        }
        finally {
            closeDatabase(myDataBase);
        }
    }

    public ProjektKriteriumDetailAssignDTO insertProjektKriteriumDetailAssign(ProjektKriteriumDetailAssignDTO assignDetail) throws BusinessException {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values = prepareProjektKriteriumDetailAssignValues(assignDetail);
            // The table name is spelled with a double underscore.
            // updateProjektKriteriumDetailAssign uses the same spelling, and both must match the
            // schema.
            long id = myDataBase.insert("projektkriterium__detail_assign", null, values);
            assignDetail.setPk(id);
        }
        finally {
            closeDatabase(myDataBase);
        }
        return assignDetail;
    }

    /////////////////////// Tierarzt ///////////////////////////

    public TierarztDTO insertTierarzt(TierarztDTO tierarzt) {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values = prepareTierarztValues(tierarzt);
            // A failed insert yields -1 as the pk.
            long id = myDataBase.insert("tierarzt", null, values);
            tierarzt.setPk(id);
        }
        finally {
            closeDatabase(myDataBase);
        }
        return tierarzt;
    }

    public VetProgrammartDTO insertVetProgrammart(VetProgrammartDTO programmart) {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values = prepareVetProgrammartValues(programmart);
            long id = myDataBase.insert("vetprogrammart", null, values);
            // The pk is set before the loop, so programmart already carries it when passed to each
            // reason insert.
            programmart.setPk(id);

            if (programmart.getEinsendegruende() != null) {
                for(VetEinsendegrundDTO einsendungsgrund : programmart.getEinsendegruende()) {
                    // The open connection is shared, so the reasons do not close it. It is closed
                    // once, in the finally below.
                    insertVetEinsendegrund(myDataBase, programmart, einsendungsgrund);
                }

            }

        }
        finally {
            closeDatabase(myDataBase);
        }
        return programmart;
    }

    /**
     * Same ownership rule as insertProjektKriterium: a passed open connection stays open, and one
     * opened here is closed here.
     */
    public VetEinsendegrundDTO insertVetEinsendegrund(SQLiteDatabase myDataBase,VetProgrammartDTO programmart,  VetEinsendegrundDTO einsendungsgrund) {
        boolean isNewProjektDatabase = false;
        if (myDataBase == null || myDataBase.isOpen() == false) {
            myDataBase = getWritableDatabase();
            isNewProjektDatabase = true;
        }
        try {
            ContentValues values = new ContentValues();
            values = prepareVetEinsendungsgrundValues(programmart, einsendungsgrund);
            myDataBase.insert("veteinsendegrund", null, values);
        }
        finally {
            // Eigene Datenbankverbindung wieder schließen
            if (isNewProjektDatabase) {
                closeDatabase(myDataBase);
            }
        }
        return einsendungsgrund;
    }


    public VetProbennahmeDTO insertVetProbennahme(VetProbennahmeDTO probennahme) {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values = prepareVetProbennahmeValues(probennahme);
            long id = myDataBase.insert("vetprobennahme", null, values);
            probennahme.setPk(id);

        }
        finally {
            closeDatabase(myDataBase);
        }
        return probennahme;
    }


    public int updateVetProbennahme(VetProbennahmeDTO probennahme) {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values = prepareVetProbennahmeValues(probennahme);
            // Returns 0 when no row has this PK.
            int ret = myDataBase.update("vetprobennahme",values,"PK="+probennahme.getPk(),null);
            return ret;
        }
        finally {
            closeDatabase(myDataBase);
        }
    }


    public int updateProjektKriteriumDetailAssign(ProjektKriteriumDetailAssignDTO assignDetail) throws BusinessException {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values = prepareProjektKriteriumDetailAssignValues(assignDetail);
            int ret = myDataBase.update("projektkriterium__detail_assign",values,"PK="+assignDetail.getPk(),null);
            return ret;
        }
        finally {
            closeDatabase(myDataBase);
        }
    }

	/**
	 * Same ownership rule as insertProjektKriterium. The new row id is written straight onto the
	 * DTO, and is -1 if the insert fails.
	 */
	public GeburtsGewichtDTO insertGeburtsGewicht(SQLiteDatabase myDataBase, WurfDTO projekt, GeburtsGewichtDTO geburtsGewicht) {
		boolean isNewProjektDatabase = false;
		if (myDataBase == null || myDataBase.isOpen() == false) {
            myDataBase = getWritableDatabase();
			isNewProjektDatabase = true;
		}
		try {
			ContentValues values = new ContentValues();
			values = prepareGeburtsGewichtValues(projekt, geburtsGewicht);
			geburtsGewicht.setPk(myDataBase.insert("geburtsgewicht", null, values));
		}
		finally {
			// Eigene Datenbankverbindung wieder schließen
			if (isNewProjektDatabase) {
                closeDatabase(myDataBase);
			}
		}
		return geburtsGewicht;
	}


	public int updateGeburtsGewicht(WurfDTO projekt, GeburtsGewichtDTO geburtsGewicht) throws BusinessException {
        SQLiteDatabase myDataBase = getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values = prepareGeburtsGewichtValues(projekt, geburtsGewicht);

			// Returns 0 when no row has this PK.
			int ret = myDataBase.update("geburtsgewicht", values,"PK="+geburtsGewicht.getPk(),null);
			return ret;

		}
		finally {
	        closeDatabase(myDataBase);
		}
	}


    public WiegungDTO insertWiegung(WiegungDTO wiegung) {
        SQLiteDatabase myDataBase = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values = prepareWiegungValues(wiegung);
            long id = myDataBase.insert("wiegung", null, values);
            // The pk is set before the single-animal weighings are written, so wiegung carries it
            // when passed to each of them.
            wiegung.setPk(id);

            if (wiegung.getWiegungen() != null) {
                for(EinzeltierWiegungDTO einzeltier : wiegung.getWiegungen()) {
                    // All weighings share this connection, which is closed once in the finally
                    // below.
                    insertEinzeltierWiegung(myDataBase, wiegung, einzeltier);
                }

            }
        }
        finally {
            closeDatabase(myDataBase);
        }
        return wiegung;
    }

}
