package com.dorrarel.spmobile.spv4.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorrarel.spmobile.spv4.dto.DTOHelper;
import com.dorrarel.spmobile.spv4.dto.EinzeltierWiegungDTO;
import com.dorrarel.spmobile.spv4.dto.GeburtsGewichtDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumAssignDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDetailAssignDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDetailDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumToSeiteDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektListeDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektToAppDTO;
import com.dorrarel.spmobile.spv4.dto.WiegungDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Local store access for Wiegung and Projekt data. Every public method opens its own database
 * handle and closes it in finally, so no cursor or handle outlives a call. The delete helpers that
 * take a SQLiteDatabase are the exception: they reuse a handle passed in by the caller.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public WiegungDTO updateWiegung(WiegungDTO dto) throws BusinessException
    {
        SQLiteDatabase db = getWritableDatabase();
        WiegungDTO result = null;

        try
        {
            // The Wiegung row is updated in place. Its Einzeltier rows are then rebuilt from the
            // DTO rather than merged.
            db.update("wiegung", prepareWiegungValues(dto), "PK="+dto.getPk(), null);
            // All old Einzeltier rows are cleared before inserting, so rows removed from the DTO
            // disappear and rows kept in it are not duplicated. If getWiegungen() is null, the
            // Wiegung is left with no Einzeltier rows at all.
            db.execSQL("DELETE FROM einzeltier_wiegung WHERE PKWIEGUNG="+dto.getPk());
            if(dto.getWiegungen() != null)
            {
                for(EinzeltierWiegungDTO wiegung : dto.getWiegungen())
                {
                    insertEinzeltierWiegung(db, dto, wiegung);
                }
            }

            // The same DTO instance is returned. It is null only if an exception escaped before
            // this line.
            result = dto;
        }
        finally {
            closeDatabase(db);
        }

        return result;
    }

    /**
     * Tables whose rows point at others through an ID column are cleared before the tables they
     * point to. Detail and to_seite reference projektkriterium, and projektkriterium references
     * projekt. Keep this order when adding tables.
     */
    public void emptyProjektTables()throws BusinessException
    {
        SQLiteDatabase db = getWritableDatabase();
        try
        {
            db.execSQL("DELETE FROM projektkriterium_detail");
            db.execSQL("DELETE FROM projektkriterium_to_seite");
            db.execSQL("DELETE FROM projektkriterium");
            db.execSQL("DELETE FROM projekt_to_app");
            db.execSQL("DELETE FROM projekt");
        }
        finally {
            closeDatabase(db);
        }
    }

    /**
     * Only the assignment tables are cleared here. Projekt definitions stay, and
     * emptyProjektTables clears those.
     */
    public void emptyProjektAssignmentTables()throws BusinessException
    {
        SQLiteDatabase db = getWritableDatabase();
        try
        {
            db.execSQL("DELETE FROM projektkriterium__detail_assign");
            db.execSQL("DELETE FROM projektkriterium_assign");
        }
        finally {
            closeDatabase(db);
        }
    }

    /**
     * True when at least one criterion of an existing projekt is linked to this Seite. Unlike
     * getProjektKriterien, sub-criteria count too, so this can be true while that list is empty.
     */
    public boolean projektKriterienAvailable(Long objectId)
    {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            String sql = "SELECT COUNT(pk.ID) ANZAHL "+
                    "FROM projekt p "+
                    ",projektkriterium pk "+
                    ",projektkriterium_to_seite pks "+
                    " WHERE p.ID = pk.PROJEKTID "+
                    " AND pk.ID = pks.PROJEKTKRITERIUMID "+
                    " AND pks.SEITEID = "+objectId;
            cursor = db.rawQuery(sql, null);
            if(cursor!=null && cursor.moveToFirst())
            {
                int anzahl = cursor.getInt(cursor.getColumnIndex("ANZAHL"));
                // A count of zero and an empty cursor both end in false.
                if(anzahl > 0) return true;
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return false;

    }

    /**
     * Only top-level criteria are returned (PROJEKTKRITERIUMID IS NULL), ordered by SORTIERUNG.
     * Children are loaded through getSubKriterien. The result is an empty list, never null, when
     * nothing matches.
     */
    public List<ProjektKriteriumDTO> getProjektKriterien(Long objectId)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<ProjektKriteriumDTO> result = new ArrayList<ProjektKriteriumDTO>();
        Cursor cursor = null;
        try {
            String sql = "SELECT pk.* "+
                    "FROM projekt p "+
                    ",projektkriterium pk "+
                    ",projektkriterium_to_seite pks "+
                    " WHERE p.ID = pk.PROJEKTID "+
                    " AND pk.PROJEKTKRITERIUMID IS NULL "+
                    " AND pk.ID = pks.PROJEKTKRITERIUMID "+
                    " AND pks.SEITEID = "+objectId+" ORDER BY SORTIERUNG ";
            cursor = db.rawQuery(sql, null);

            if(cursor!=null && cursor.moveToFirst())
            {
                do {
                    ProjektKriteriumDTO dto = DTOHelper.getProjektKriteriumDTO(this, cursor);
                    result.add(dto);
                }while(cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    /**
     * Returns null when no row has this ID. If several rows match, only the first is used.
     */
    public ProjektDTO getProjektById(Long pk)
    {
        SQLiteDatabase db = getReadableDatabase();
        ProjektDTO result = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projekt WHERE ID = " + pk
                    , null);

            if(cursor!=null && cursor.moveToFirst())
            {
                result = DTOHelper.getProjektDTO(this, cursor);
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    public ProjektKriteriumDTO getProjektKriteriumById(Long pk)
    {
        SQLiteDatabase db = getReadableDatabase();
        ProjektKriteriumDTO result = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projektkriterium WHERE ID = "+pk
                    ,null);

            if(cursor!=null && cursor.moveToFirst())
            {
                result = DTOHelper.getProjektKriteriumDTO(this, cursor);
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    public ProjektKriteriumDetailDTO getProjektKriteriumDetailById(Long pk)
    {
        SQLiteDatabase db = getReadableDatabase();
        ProjektKriteriumDetailDTO result = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projektkriterium_detail WHERE ID = "+pk
                    ,null);

            if(cursor!=null && cursor.moveToFirst())
            {
                result = DTOHelper.getProjektKriteriumDetailDTO(this, cursor);
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    public List<ProjektKriteriumDetailDTO> getProjektKriteriumDetails(Long kriteriumId)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<ProjektKriteriumDetailDTO> result = new ArrayList<ProjektKriteriumDetailDTO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projektkriterium_detail WHERE PROJEKTKRITERIUMID = "+kriteriumId +
                    " ORDER BY SORTIERUNG "
                    , null);

            if(cursor!=null && cursor.moveToFirst())
            {
                do {
                    ProjektKriteriumDetailDTO dto = DTOHelper.getProjektKriteriumDetailDTO(this, cursor);
                    result.add(dto);
                }while(cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    /**
     * The filter is on PROJEKTKRITERIUMID, so the argument is a criterion ID, not a Seite ID.
     */
    public List<ProjektKriteriumToSeiteDTO> getProjektKriteriumToSeite(Long objectIds)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<ProjektKriteriumToSeiteDTO> result = new ArrayList<ProjektKriteriumToSeiteDTO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projektkriterium_to_seite WHERE PROJEKTKRITERIUMID = "+objectIds
                        , null);

            if(cursor!=null && cursor.moveToFirst())
            {
                do {
                    ProjektKriteriumToSeiteDTO dto = DTOHelper.getProjektKriteriumToSeiteDTO(this, cursor);
                    result.add(dto);
                }while(cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;

    }

    /**
     * Direct children only, ordered by SORTIERUNG. Deeper levels need one call per child.
     */
    public List<ProjektKriteriumDTO> getSubKriterien(Long kriteriumPk)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<ProjektKriteriumDTO> result = new ArrayList<ProjektKriteriumDTO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projektkriterium WHERE PROJEKTKRITERIUMID = "+kriteriumPk +
                    " ORDER BY SORTIERUNG "
                    , null);

            if(cursor!=null && cursor.moveToFirst())
            {
                do {
                    ProjektKriteriumDTO dto = DTOHelper.getProjektKriteriumDTO(this, cursor);
                    result.add(dto);
                }while(cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    /**
     * Assignments bound to one Wurf. A null wurfId builds "PKWURF = null", which matches no row in
     * SQL. Rows without a Wurf come from the one-argument overload.
     */
    public List<ProjektKriteriumAssignDTO> getKriteriumAssignments(Long objectId, Long wurfId)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<ProjektKriteriumAssignDTO> result = new ArrayList<ProjektKriteriumAssignDTO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projektkriterium_assign WHERE OBJEKTID = " + objectId
                    + " AND PKWURF = "+wurfId
                    , null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ProjektKriteriumAssignDTO dto = DTOHelper.getProjektKriteriumAssignDTO(this, cursor);
                    result.add(dto);
                } while (cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    public List<ProjektKriteriumDetailAssignDTO> getDetailAssignments(Long objectId,Long wurfId)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<ProjektKriteriumDetailAssignDTO> result = new ArrayList<ProjektKriteriumDetailAssignDTO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projektkriterium__detail_assign WHERE OBJEKTID = " + objectId
                    + " AND PKWURF = "+wurfId
                        , null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ProjektKriteriumDetailAssignDTO dto = DTOHelper.getProjektKriteriumDetailAssignDTO(this, cursor);
                    result.add(dto);
                } while (cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    /**
     * The counterpart of the Wurf overload. Only assignments with PKWURF IS NULL are returned, so
     * Wurf-bound rows never mix in.
     */
    public List<ProjektKriteriumAssignDTO> getKriteriumAssignments(Long objectId)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<ProjektKriteriumAssignDTO> result = new ArrayList<ProjektKriteriumAssignDTO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projektkriterium_assign WHERE OBJEKTID = " + objectId
                    + " AND PKWURF IS NULL "
                    , null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ProjektKriteriumAssignDTO dto = DTOHelper.getProjektKriteriumAssignDTO(this, cursor);
                    result.add(dto);
                } while (cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    public List<ProjektKriteriumDetailAssignDTO> getDetailAssignments(Long objectId)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<ProjektKriteriumDetailAssignDTO> result = new ArrayList<ProjektKriteriumDetailAssignDTO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projektkriterium__detail_assign WHERE OBJEKTID = "+objectId
                    + " AND PKWURF IS NULL "
                    , null);

            if(cursor!=null && cursor.moveToFirst())
            {
                do {
                    ProjektKriteriumDetailAssignDTO dto = DTOHelper.getProjektKriteriumDetailAssignDTO(this, cursor);
                    result.add(dto);
                }while(cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    /**
     * Projekte active on datum. Both bounds are inclusive and a null PROJEKTENDE means open-ended.
     * The columns are compared as epoch milliseconds from getTime(). datum must not be null.
     */
    public ProjektListeDTO getProjekte(Date datum)
    {
        SQLiteDatabase db = getReadableDatabase();
        ProjektListeDTO result = new ProjektListeDTO();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projekt "+
                        "WHERE PROJEKTSTART<="+datum.getTime() +
                        " AND (PROJEKTENDE IS NULL OR PROJEKTENDE >= "+datum.getTime() + ")"
                     , null);

            if(cursor!=null && cursor.moveToFirst())
            {
                do {
                    ProjektDTO dto = DTOHelper.getProjektDTO(this, cursor);
                    result.getProjekte().add(dto);

                }while(cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    /**
     * All entries for one projekt and aktion, in SORTIERUNG order. projekt must not be null.
     */
    public List<ProjektToAppDTO> getProjektApps(ProjektDTO projekt,Integer aktion)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<ProjektToAppDTO> result = new ArrayList<ProjektToAppDTO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projekt_to_app "+
                            "WHERE PROJEKTID = "+projekt.getId() +
                            " AND AKTION = "+aktion +
                            " ORDER BY SORTIERUNG"
                    ,null);

            if(cursor!=null && cursor.moveToFirst())
            {
                do {
                    ProjektToAppDTO dbApp = DTOHelper.getProjektToAppDTO(this, cursor);
                    result.add(dbApp);
                }while(cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    /**
     * Starting from 0 means only entries with SORTIERUNG > 0 can come first. An entry stored with
     * 0 or a negative value is never reached this way.
     */
    public ProjektToAppDTO getFirstProjektApp(ProjektDTO projekt,Integer aktion)
    {
        return  getNextProjektApp(projekt,aktion,0);
    }

    /**
     * Returns the entry with the smallest SORTIERUNG above currentSortierung, or null past the
     * end. With values 10, 20 and 30, current 20 gives 30 and current 30 gives null.
     */
    public ProjektToAppDTO getNextProjektApp(ProjektDTO projekt,Integer aktion,Integer currentSortierung)
    {
        SQLiteDatabase db = getReadableDatabase();
        ProjektToAppDTO result = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projekt_to_app "+
                            "WHERE PROJEKTID = "+projekt.getId() +
                            " AND AKTION = "+aktion +
                            " AND SORTIERUNG > "+currentSortierung+
                            " ORDER BY SORTIERUNG"
                     ,null);

            if(cursor!=null && cursor.moveToFirst())
            {
                result = DTOHelper.getProjektToAppDTO(this, cursor);
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    /**
     * The mirror of getNextProjektApp. DESC makes the first row the largest SORTIERUNG below the
     * current one. With 10, 20 and 30, current 20 gives 10 and current 10 gives null.
     */
    public ProjektToAppDTO getPreviousProjektApp(ProjektDTO projekt,Integer aktion,Integer currentSortierung)
    {
        SQLiteDatabase db = getReadableDatabase();
        ProjektToAppDTO result = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projekt_to_app "+
                            "WHERE PROJEKTID = "+projekt.getId() +
                            " AND AKTION = "+aktion +
                            " AND SORTIERUNG < "+currentSortierung+
                            " ORDER BY SORTIERUNG DESC"
                    ,null);

            if(cursor!=null && cursor.moveToFirst())
            {
                result = DTOHelper.getProjektToAppDTO(this, cursor);
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    /**
     * Rows come in LFDNR order. wurf must not be null.
     */
    public List<GeburtsGewichtDTO> getGeburtsGewichtForWurf(WurfDTO wurf)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<GeburtsGewichtDTO> result = new ArrayList<GeburtsGewichtDTO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM geburtsgewicht "+
                            "WHERE PKWURF="+wurf.getPk() +
                            " ORDER BY LFDNR"
                    ,null);

            if(cursor!=null && cursor.moveToFirst())
            {
                do {
                    GeburtsGewichtDTO dto = DTOHelper.getGeburtsGewichtDTO(this, cursor);
                    result.add(dto);
                }while(cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    public void deleteGeburtsGewichtForWurf(SQLiteDatabase db, Long pkWurf)
    {
        // only a database opened here is closed here
        boolean useLocalDb = false;
        // A caller's open handle is reused and left open, so several deletes can share one
        // connection. A null or closed handle makes this method open, and later close, its own.
        if(db==null || !db.isOpen())
        {
            useLocalDb = true;
            db = getWritableDatabase();
        }
        try
        {
            String sql = "DELETE FROM geburtsgewicht "+
                    "WHERE PKWURF="+pkWurf;
            db.execSQL(sql);
        }
        finally {
            if(useLocalDb)closeDatabase(db);
        }
    }

    /**
     * The same handle rule as deleteGeburtsGewichtForWurf: close only what was opened here.
     */
    public void deleteKriteriumZuordungenForWurf(SQLiteDatabase db,Long pkWurf)
    {
        boolean useLocalDb = false;
        if(db==null || !db.isOpen())
        {
            useLocalDb = true;
            db = getWritableDatabase();
        }
        try
        {
            // Removes every criterion assignment of this Wurf, whatever its OBJEKTID.
            String sql = "DELETE FROM projektkriterium_assign "+
                    "WHERE PKWURF="+pkWurf;
            db.execSQL(sql);
        }
        finally {
            if(useLocalDb)closeDatabase(db);
        }
    }

    public void deleteKriteriumDetailZuordungenForWurf(SQLiteDatabase db,Long pkWurf)
    {
        boolean useLocalDb = false;
        if(db==null || !db.isOpen())
        {
            useLocalDb = true;
            db = getWritableDatabase();
        }
        try
        {
            String sql = "DELETE FROM projektkriterium__detail_assign "+
                    "WHERE PKWURF="+pkWurf;
            db.execSQL(sql);
        }
        finally {
            if(useLocalDb)closeDatabase(db);
        }
    }


    /**
     * Only assignments bound to neither a Belegung nor a Wurf are removed. Rows carrying
     * PKBELEGUNG or PKWURF for the same object stay.
     */
    public void deleteKriteriumZuordungenForSau(SQLiteDatabase db,Long objectId)
    {
        boolean useLocalDb = false;
        if(db==null || !db.isOpen())
        {
            useLocalDb = true;
            db = getWritableDatabase();
        }
        try
        {
            String sql = "DELETE FROM projektkriterium_assign "+
                    "WHERE PKBELEGUNG IS NULL AND PKWURF IS NULL AND OBJEKTID="+objectId;
            db.execSQL(sql);
        }
        finally {
            if(useLocalDb)closeDatabase(db);
        }
    }

    /**
     * Same scope as deleteKriteriumZuordungenForSau, applied to the detail assignment table.
     */
    public void deleteKriteriumDetailZuordungenForSau(SQLiteDatabase db,Long objectId)
    {
        boolean useLocalDb = false;
        if(db==null || !db.isOpen())
        {
            useLocalDb = true;
            db = getWritableDatabase();
        }
        try
        {
            String sql = "DELETE FROM projektkriterium__detail_assign "+
                    "WHERE PKBELEGUNG IS NULL AND PKWURF IS NULL AND OBJEKTID="+objectId;
            db.execSQL(sql);
        }
        finally {
            if(useLocalDb)closeDatabase(db);
        }
    }

    /**
     * All mandatory criteria of the projekt at every level, sub-criteria included, with no page
     * filter. There is no ORDER BY, so row order is not defined.
     */
    public List<ProjektKriteriumDTO> getMandatoryKriterien(ProjektDTO projekt)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<ProjektKriteriumDTO> result = new ArrayList<ProjektKriteriumDTO>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM projektkriterium " +
                    "WHERE PROJEKTID="+projekt.getId() +
                    " AND MANDATORY=1 "
                    ,null);

            if(cursor!=null && cursor.moveToFirst())
            {
                do {
                    ProjektKriteriumDTO dto = DTOHelper.getProjektKriteriumDTO(this, cursor);
                    result.add(dto);
                }while(cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

    /**
     * Mandatory criteria linked to this Seite, sorted by SORTIERUNG. Unlike getProjektKriterien,
     * sub-criteria are included when they have their own to_seite row.
     */
    public List<ProjektKriteriumDTO> getMandatoryKriterien(Long objectId)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<ProjektKriteriumDTO> result = new ArrayList<ProjektKriteriumDTO>();
        Cursor cursor = null;
        try {
            String sql = "SELECT pk.* "+
                    "FROM projekt p "+
                    ",projektkriterium pk "+
                    ",projektkriterium_to_seite pks "+
                    " WHERE p.ID = pk.PROJEKTID "+
                    " AND pk.ID = pks.PROJEKTKRITERIUMID "+
                    " AND pks.SEITEID = "+objectId +
                    " AND pk.MANDATORY=1 " +
                    " ORDER BY SORTIERUNG ";
            cursor =  db.rawQuery(sql, null);
            if(cursor!=null && cursor.moveToFirst())
            {
                do {
                    ProjektKriteriumDTO dto = DTOHelper.getProjektKriteriumDTO(this, cursor);
                    result.add(dto);
                }while(cursor.moveToNext());
            }
        }
        finally {
            if(cursor!=null)cursor.close();
            closeDatabase(db);
        }
        return result;
    }

}
