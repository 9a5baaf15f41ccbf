/*
 * Reads and writes the app's local SQLite tables for litter weighings, birth weights, project
 * criteria and their assignments, vets and sampling data, converting between cursor rows and DTOs.
 * Every method gets a connection from the SQLiteOpenHelper and hands it to closeDatabase in a
 * finally block, so the connection is released even when a statement throws. Methods that take a
 * SQLiteDatabase parameter reuse an open connection from the caller and only close one they opened
 * themselves, which lets several writes share one connection. Row-to-DTO mapping is delegated to
 * DTOHelper, and ContentValues are built by the prepare…Values methods. SQL text is assembled by
 * string concatenation of the passed ids and values.
 */
package com.dorrarel.spmobile.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorrarel.spmobile.dto.DTOHelper;
import com.dorrarel.spmobile.dto.GeburtsGewichtDTO;
import com.dorrarel.spmobile.dto.ProjektDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumAssignDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumDetailAssignDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumDetailDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumToSeiteDTO;
import com.dorrarel.spmobile.dto.ProjektListeDTO;
import com.dorrarel.spmobile.dto.ProjektToAppDTO;
import com.dorrarel.spmobile.dto.TierarztDTO;
import com.dorrarel.spmobile.dto.VetEinsendegrundDTO;
import com.dorrarel.spmobile.dto.VetProbennahmeDTO;
import com.dorrarel.spmobile.dto.VetProgrammartDTO;
import com.dorrarel.spmobile.dto.WiegungDTO;
import com.dorrarel.spmobile.dto.WurfDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

  //***************************************************************************
  //                               GEBURTSGEWICHT
  //***************************************************************************
  public GeburtsGewichtDTO insertGeburtsGewicht(SQLiteDatabase db, WurfDTO wurfDTO, GeburtsGewichtDTO geburtsGewicht)
  {
    // The caller may pass an already open connection so several writes can share it; closeDb
    // records whether this method opened its own connection and therefore has to close it again.
    SQLiteDatabase database = db;
    boolean closeDb = false;
    
    try
    {
      // Wenn keine Datenbank-Verbindung übergeben wurde, dann eine neue Verbindung öffnen
      if(database == null || !database.isOpen())
      {
        // Reached only when db is null or already closed; a connection passed in open is left for
        // its caller to close.
        database = this.getWritableDatabase();
        closeDb = true;
      }
      
      // Geburtsgewicht in der Datenbank speichern
      geburtsGewicht.setPk(database.insert("geburtsgewicht", null, this.prepareGeburtsGewichtValues(wurfDTO, geburtsGewicht)));
    }
    finally
    {
      // Wurde eine neue Verbindung geöffnet, dann diese hier schliessen
      if(closeDb)
        this.closeDatabase(database);
    }
    
    // The pk was set from the row id returned by insert, which is -1 when SQLite rejected the row,
    // so callers can tell success from the returned DTO.
    return geburtsGewicht;
  }
  //***************************************************************************
  

  //***************************************************************************
  //                                  WIEGUNG
  //***************************************************************************
  public WiegungDTO insertWiegung(SQLiteDatabase db, WurfDTO wurfDTO, WiegungDTO wiegung)
  {
    // Same connection rule as insertGeburtsGewicht: reuse an open caller connection, otherwise
    // open a writable one here and close it in finally.
    SQLiteDatabase database = db;
    boolean closeDb = false;
    
    try
    {
      // Wenn keine Datenbank-Verbindung übergeben wurde, dann eine neue Verbindung öffnen
      if(database == null || !database.isOpen())
      {
        database = this.getWritableDatabase();
        closeDb = true;
      }
      
      // Wiegung in der Datenbank speichern
      wiegung.setPk(database.insert("wiegung", null, this.prepareWiegungValues(wurfDTO, wiegung)));
    }
    finally
    {
      // Wurde eine neue Verbindung geöffnet, dann diese hier schliessen
      if(closeDb)
        this.closeDatabase(database);
    }
    
    // Returns the same WiegungDTO instance that was passed in, now carrying the new row id (or -1
    // on a failed insert).
    return wiegung;
  }
  //***************************************************************************
  

  //***************************************************************************
  //                          PROJEKTKRITERIUM ASSIGN
  //***************************************************************************
  public int updateProjektKriteriumAssign(ProjektKriteriumAssignDTO assign) throws BusinessException
  {
    // Always opens its own writable connection and closes it afterwards, so this update cannot
    // share a caller's connection the way the insert methods above can.
    SQLiteDatabase db = this.getWritableDatabase();
    
    try
    {
      // Matches the row by PK; the result is the number of rows changed, so 0 means no row had
      // that PK, which also covers a null pk because the condition becomes PK=null and never
      // matches.
      return db.update("projektkriterium_assign", this.prepareProjektKriteriumAssignValues(assign), "PK=" + assign.getPk(), null);
    }
    finally
    {
      this.closeDatabase(db);
    }
  }
  //***************************************************************************
  
  
  //***************************************************************************
  //                        PROJEKTKRITERIUM DETAIL ASSIGN
  //***************************************************************************
  public ProjektKriteriumDetailAssignDTO insertProjektKriteriumDetailAssign(ProjektKriteriumDetailAssignDTO detailAssign) throws BusinessException
  {
    SQLiteDatabase db = this.getWritableDatabase();
    
    try
    {
      // The table name with the double underscore is the one also used by the update, select and
      // delete methods for detail assignments; all of them must stay in step if it changes.
      detailAssign.setPk(db.insert("projektkriterium__detail_assign", null, this.prepareProjektKriteriumDetailAssignValues(detailAssign)));
      return detailAssign;
    }
    finally
    {
      this.closeDatabase(db);
    }
  }
  
  public int updateProjektKriteriumDetailAssign(ProjektKriteriumDetailAssignDTO assign) throws BusinessException
  {
    SQLiteDatabase db = this.getWritableDatabase();
    
    try
    {
      // Returns the count of updated rows; 0 when the DTO's PK does not exist in
      // projektkriterium__detail_assign.
      return db.update("projektkriterium__detail_assign", this.prepareProjektKriteriumDetailAssignValues(assign), "PK=" + assign.getPk(), null);
    }
    finally
    {
      this.closeDatabase(db);
    }
  }
  //***************************************************************************


  //***************************************************************************
  //                                  TIERARZT
  //***************************************************************************
  public TierarztDTO insertTierarzt(TierarztDTO tierarzt)
  {
    SQLiteDatabase db = this.getWritableDatabase();
    
    try
    {
      // The row id from insert (or -1 on failure) becomes the DTO's pk before the connection is
      // closed.
      tierarzt.setPk(db.insert("tierarzt", null, this.prepareTierarztValues(tierarzt)));
    }
    finally
    {
      this.closeDatabase(db);
    }
    
    return tierarzt;
  }
  //***************************************************************************


  //***************************************************************************
  //                              VET PROGRAMMART
  //***************************************************************************
  public VetProgrammartDTO insertVetProgrammart(VetProgrammartDTO programmart)
  {
    SQLiteDatabase db = this.getWritableDatabase();
    
    try
    {
      // The parent row is inserted first, so programmart already carries its new row id when the
      // values for each Einsendegrund are prepared below.
      programmart.setPk(db.insert("vetprogrammart", null, this.prepareVetProgrammartValues(programmart)));
      
      // Einsendegründe über dieselbe Verbindung speichern
      if(programmart.getEinsendegruende() != null)
      {
        // A null list skips the children; an empty list just runs no iterations.
        for(VetEinsendegrundDTO einsendegrund : programmart.getEinsendegruende())
        {
          // db is still open here, so insertVetEinsendegrund reuses it and does not close it; the
          // finally block below closes it once after all children are written.
          this.insertVetEinsendegrund(db, programmart, einsendegrund);
        }
      }
    }
    finally
    {
      this.closeDatabase(db);
    }
    
    return programmart;
  }
  
  /**
   * Can run alone (db null or closed, opens and closes its own connection) or inside
   * insertVetProgrammart, where it shares that method's open connection.
   */
  public VetEinsendegrundDTO insertVetEinsendegrund(SQLiteDatabase db, VetProgrammartDTO programmart, VetEinsendegrundDTO einsendegrund)
  {
    SQLiteDatabase database = db;
    boolean closeDb = false;
    
    try
    {
      // Wenn keine Datenbank-Verbindung übergeben wurde, dann eine neue Verbindung öffnen
      if(database == null || !database.isOpen())
      {
        database = this.getWritableDatabase();
        closeDb = true;
      }
      
      // The row id returned by insert is not stored, so the returned einsendegrund keeps whatever
      // pk it had before the call.
      database.insert("veteinsendegrund", null, this.prepareVetEinsendungsgrundValues(programmart, einsendegrund));
    }
    finally
    {
      // Wurde eine neue Verbindung geöffnet, dann diese hier schliessen
      if(closeDb)
        this.closeDatabase(database);
    }
    
    return einsendegrund;
  }
  //***************************************************************************


  //***************************************************************************
  //                              VET PROBENNAHME
  //***************************************************************************
  public VetProbennahmeDTO insertVetProbennahme(VetProbennahmeDTO probennahme)
  {
    SQLiteDatabase db = this.getWritableDatabase();
    
    try
    {
      // Sets the pk from the inserted row id, -1 if the insert failed.
      probennahme.setPk(db.insert("vetprobennahme", null, this.prepareVetProbennahmeValues(probennahme)));
    }
    finally
    {
      this.closeDatabase(db);
    }
    
    return probennahme;
  }
  
  public int updateVetProbennahme(VetProbennahmeDTO probennahme)
  {
    SQLiteDatabase db = this.getWritableDatabase();
    
    try
    {
      // Updates by PK and returns the number of changed rows, 0 when no matching row exists.
      return db.update("vetprobennahme", this.prepareVetProbennahmeValues(probennahme), "PK=" + probennahme.getPk(), null);
    }
    finally
    {
      this.closeDatabase(db);
    }
  }
  //***************************************************************************

  public int updateGeburtsGewicht(WurfDTO wurfDTO, GeburtsGewichtDTO geburtsGewicht) throws BusinessException
  {
    SQLiteDatabase db = this.getWritableDatabase();
    
    try
    {
      // The WurfDTO is passed through to prepareGeburtsGewichtValues together with the weight; the
      // row is matched only by the weight's own PK.
      return db.update("geburtsgewicht", this.prepareGeburtsGewichtValues(wurfDTO, geburtsGewicht), "PK=" + geburtsGewicht.getPk(), null);
    }
    finally
    {
      this.closeDatabase(db);
    }
  }
  

  public int updateWiegung(WurfDTO wurfDTO, WiegungDTO wiegung) throws BusinessException
  {
    SQLiteDatabase db = this.getWritableDatabase();
    
    try
    {
      // Like updateGeburtsGewicht: values come from wurfDTO and wiegung, the row is chosen by
      // wiegung's PK, and the changed-row count is returned.
      return db.update("wiegung", this.prepareWiegungValues(wurfDTO, wiegung), "PK=" + wiegung.getPk(), null);
    }
    finally
    {
      this.closeDatabase(db);
    }
  }
  

  //***************************************************************************
  //                        PROJEKT STAMMDATEN LÖSCHEN
  //***************************************************************************
  public void emptyProjektTables() throws BusinessException
  {
    SQLiteDatabase db = this.getWritableDatabase();
    
    try
    {
      // Dependent tables are cleared before the tables they point to: criterion details and page
      // links before criteria, then the app links, and projekt last. Each DELETE runs as its own
      // statement, so an exception partway through leaves the tables already cleared empty.
      db.execSQL("DELETE FROM projektkriterium_detail");
      db.execSQL("DELETE FROM projektkriterium_to_seite");
      db.execSQL("DELETE FROM projektkriterium");
      db.execSQL("DELETE FROM projekt_to_app");
      db.execSQL("DELETE FROM projekt");
    }
    finally
    {
      this.closeDatabase(db);
    }
  }
  //***************************************************************************

  //***************************************************************************
  //                        PROJEKT ZUORDNUNGEN LÖSCHEN
  //***************************************************************************
  public void emptyProjektAssignmentTables() throws BusinessException
  {
    SQLiteDatabase db = this.getWritableDatabase();
    
    try
    {
      // Only the assignment tables are cleared; the project master data removed by
      // emptyProjektTables is untouched. Detail assignments go first, then criterion assignments.
      db.execSQL("DELETE FROM projektkriterium__detail_assign");
      db.execSQL("DELETE FROM projektkriterium_assign");
    }
    finally
    {
      this.closeDatabase(db);
    }
  }
  //***************************************************************************
  
  
  public boolean projektKriterienAvailable(Long seiteId)
  {
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = null;
    
    try
    {
      // Counts criteria linked to the page through projektkriterium_to_seite, and only those whose
      // projekt row exists, because the join drops criteria without a matching project. For
      // example, two such criteria linked to page 7 give ANZAHL 2.
      cursor = db.rawQuery("SELECT COUNT(pk.ID) ANZAHL FROM projekt p "
                          + ",projektkriterium pk "
                          + ",projektkriterium_to_seite pks "
                          + " WHERE p.ID = pk.PROJEKTID "
                          + " AND pk.ID = pks.PROJEKTKRITERIUMID "
                          + " AND pks.SEITEID = " + seiteId, null);

      if(cursor != null && cursor.moveToFirst())
      {
        // The column is looked up by the alias ANZAHL given in the SELECT, so the alias and this
        // name must match.
        int anzahl = cursor.getInt(cursor.getColumnIndex("ANZAHL"));
        
        if(anzahl > 0)
        {
          return true;
        }
      }
      
      // Also reached when the cursor has no first row, so an absent count is treated the same as
      // zero.
      return false;
    }
    finally
    {
      if(cursor != null)
      {
        cursor.close();
      }
      this.closeDatabase(db);
    }
  }

  public List<ProjektKriteriumDTO> getProjektKriterien(Long seiteId)
  {
    SQLiteDatabase db = this.getReadableDatabase();
    List<ProjektKriteriumDTO> kriterien = new ArrayList<ProjektKriteriumDTO>();
    ProjektKriteriumDTO tempKriterium = null;
    Cursor cursor = null;

    
    try
    {
      // PROJEKTKRITERIUMID IS NULL keeps only top-level criteria; their children are loaded
      // separately through getSubKriterien. Like projektKriterienAvailable, it requires a link to
      // the page and an existing projekt row.
      cursor = db.rawQuery("SELECT pk.* FROM projekt p "
                          + ",projektkriterium pk "
                          + ",projektkriterium_to_seite pks "
                          + " WHERE p.ID = pk.PROJEKTID "
                          + " AND pk.PROJEKTKRITERIUMID IS NULL "
                          + " AND pk.ID = pks.PROJEKTKRITERIUMID "
                          + " AND pks.SEITEID = " + seiteId + " ORDER BY SORTIERUNG ", null);

      if (cursor != null && cursor.moveToFirst()) 
      {
        do
        {
          // DTOHelper receives this helper and the cursor positioned on the current row; the
          // do-while loop advances the cursor until moveToNext returns false.
          tempKriterium = DTOHelper.getProjektKriteriumDTO(this, cursor);
          kriterien.add(tempKriterium);
        }
        while(cursor.moveToNext());
      }
    }
    finally
    {
      if(cursor != null)
      {
        cursor.close();
      }
      this.closeDatabase(db);
    }
    
    // Empty list, never null, when no criterion matches.
    return kriterien;
  }
  
  public ProjektDTO getProjektById(Long id)
  {
    SQLiteDatabase db = this.getReadableDatabase();
    ProjektDTO tempProjekt = null;
    Cursor cursor = null;
    
    try
    {
      // Only the first row is mapped; null is returned when no projekt has this ID.
      cursor = db.rawQuery("SELECT * FROM projekt WHERE ID = " + id, null);

      if (cursor != null && cursor.moveToFirst()) 
      {
        tempProjekt = DTOHelper.getProjektDTO(this, cursor);
      }
    }
    finally
    {
      if(cursor != null)
      {
        cursor.close();
      }
      this.closeDatabase(db);
    }
    
    return tempProjekt;
  }

  public ProjektKriteriumDTO getProjektKriteriumById(Long id)
  {
    SQLiteDatabase db = this.getReadableDatabase();
    ProjektKriteriumDTO tempKriterium = null;
    Cursor cursor = null;
    
    try
    {
      // Returns null when no criterion has this ID; only the first row is read.
      cursor = db.rawQuery("SELECT * FROM projektkriterium WHERE ID = " + id, null);

      if (cursor != null && cursor.moveToFirst()) 
      {
        tempKriterium = DTOHelper.getProjektKriteriumDTO(this, cursor);
      }
    }
    finally
    {
      if(cursor != null)
      {
        cursor.close();
      }
      this.closeDatabase(db);
    }
    
    return tempKriterium;
  }

  public ProjektKriteriumDetailDTO getProjektKriteriumDetailById(Long id)
  {
    SQLiteDatabase db = this.getReadableDatabase();
    ProjektKriteriumDetailDTO tempKriteriumDetail = null;
    Cursor cursor = null;
    
    try
    {
      // Same lookup pattern for a single criterion detail, null when absent.
      cursor = db.rawQuery("SELECT * FROM projektkriterium_detail WHERE ID = " + id, null);

      if (cursor != null && cursor.moveToFirst()) 
      {
        tempKriteriumDetail = DTOHelper.getProjektKriteriumDetailDTO(this, cursor);
      }
    }
    finally
    {
      if(cursor != null)
      {
        cursor.close();
      }
      this.closeDatabase(db);
    }
    
    return tempKriteriumDetail;
  }

  public List<ProjektKriteriumDetailDTO> getProjektKriteriumDetails(Long kriteriumId)
  {
    SQLiteDatabase db = this.getReadableDatabase();
    List<ProjektKriteriumDetailDTO> details = new ArrayList<ProjektKriteriumDetailDTO>();
    ProjektKriteriumDetailDTO tempDetail = null;
    Cursor cursor = null;
    
    try
    {
      // All details of one criterion in SORTIERUNG order; an empty list when it has none.
      cursor = db.rawQuery("SELECT * FROM projektkriterium_detail WHERE PROJEKTKRITERIUMID = " + kriteriumId + " ORDER BY SORTIERUNG ", null);

      if (cursor != null && cursor.moveToFirst()) 
      {
        do
        {
          tempDetail = DTOHelper.getProjektKriteriumDetailDTO(this, cursor);
          details.add(tempDetail);
        }
        while(cursor.moveToNext());
      }
    }
    finally
    {
      if(cursor != null)
      {
        cursor.close();
      }
      this.closeDatabase(db);
    }
    
    return details;
  }

  public List<ProjektKriteriumToSeiteDTO> getProjektKriteriumToSeite(Long kriteriumId)
  {
    SQLiteDatabase db = this.getReadableDatabase();
    List<ProjektKriteriumToSeiteDTO> details = new ArrayList<ProjektKriteriumToSeiteDTO>();
    ProjektKriteriumToSeiteDTO tempDetail = null;
    Cursor cursor = null;
    
    try
    {
      // All page links of one criterion, in whatever order SQLite returns them, since no ORDER BY
      // is given.
      cursor = db.rawQuery("SELECT * FROM projektkriterium_to_seite WHERE PROJEKTKRITERIUMID = " + kriteriumId, null);

      if (cursor != null && cursor.moveToFirst()) 
      {
        do
        {
          tempDetail = DTOHelper.getProjektKriteriumToSeiteDTO(this, cursor);
          details.add(tempDetail);
        }
        while(cursor.moveToNext());
      }
    }
    finally
    {
      if(cursor != null)
      {
        cursor.close();
      }
      this.closeDatabase(db);
    }
    
    return details;
  }

  public List<ProjektKriteriumDTO> getSubKriterien(Long kriteriumId)
  {
    SQLiteDatabase db = this.getReadableDatabase();
    List<ProjektKriteriumDTO> kriterien = new ArrayList<ProjektKriteriumDTO>();
    ProjektKriteriumDTO tempKriterium = null;
    Cursor cursor = null;
    
    try
    {
      // Children of a criterion are rows whose PROJEKTKRITERIUMID points to its ID, the
      // counterpart of the IS NULL filter in getProjektKriterien.
      cursor = db.rawQuery("SELECT * FROM projektkriterium WHERE PROJEKTKRITERIUMID = " + kriteriumId + " ORDER BY SORTIERUNG ", null);

      if (cursor != null && cursor.moveToFirst()) 
      {
        do
        {
          tempKriterium = DTOHelper.getProjektKriteriumDTO(this, cursor);
          kriterien.add(tempKriterium);
        }
        while(cursor.moveToNext());
      }
    }
    finally
    {
      if(cursor != null)
      {
        cursor.close();
      }
      this.closeDatabase(db);
    }
    
    return kriterien;
  }

  public List<ProjektKriteriumAssignDTO> getKriteriumAssignments(Long objektId, Long wurfId)
  {
    SQLiteDatabase db = this.getReadableDatabase();
    List<ProjektKriteriumAssignDTO> assignments = new ArrayList<ProjektKriteriumAssignDTO>();
    ProjektKriteriumAssignDTO tempAssignment = null;
    Cursor cursor = null;
    
    try
    {
      // Assignments tied to one object within one Wurf. A null wurfId turns the condition into
      // PKWURF = null, which never matches, so object-level rows without a Wurf are read through
      // the one-argument overload instead.
      cursor = db.rawQuery("SELECT * FROM projektkriterium_assign WHERE OBJEKTID = " + objektId + " AND PKWURF = " + wurfId, null);

      if (cursor != null && cursor.moveToFirst()) 
      {
        do
        {
          tempAssignment = DTOHelper.getProjektKriteriumAssignDTO(this, cursor);
          assignments.add(tempAssignment);
        }
        while(cursor.moveToNext());
      }
    }
    finally
    {
      if(cursor != null)
      {
        cursor.close();
      }
      this.closeDatabase(db);
    }
    
    return assignments;
  }

  public List<ProjektKriteriumDetailAssignDTO> getDetailAssignments(Long objektId, Long wurfId)
  {
    SQLiteDatabase db = this.getReadableDatabase();
    List<ProjektKriteriumDetailAssignDTO> assignments = new ArrayList<ProjektKriteriumDetailAssignDTO>();
    ProjektKriteriumDetailAssignDTO tempAssignment = null;
    Cursor cursor = null;
    
    try
    {
      // Detail assignments for one object and one Wurf, same matching rule as
      // getKriteriumAssignments(objektId, wurfId).
      cursor = db.rawQuery("SELECT * FROM projektkriterium__detail_assign WHERE OBJEKTID = " + objektId + " AND PKWURF = " + wurfId, null);

      if (cursor != null && cursor.moveToFirst()) 
      {
        do
        {
          tempAssignment = DTOHelper.getProjektKriteriumDetailAssignDTO(this, cursor);
          assignments.add(tempAssignment);
        }
        while(cursor.moveToNext());
      }
    }
    finally
    {
      if(cursor != null)
      {
        cursor.close();
      }
      this.closeDatabase(db);
    }
    
    return assignments;
  }
  
  public List<ProjektKriteriumAssignDTO> getKriteriumAssignments(Long objektId)
  {
    SQLiteDatabase db = this.getReadableDatabase();
    List<ProjektKriteriumAssignDTO> assignments = new ArrayList<ProjektKriteriumAssignDTO>();
    ProjektKriteriumAssignDTO tempAssignment = null;
    Cursor cursor = null;
    
    try
    {
      // Only rows with no Wurf are returned, so this overload and the two-argument one never
      // return the same row.
      cursor = db.rawQuery("SELECT * FROM projektkriterium_assign WHERE OBJEKTID = " + objektId + " AND PKWURF IS NULL ", null);

      if (cursor != null && cursor.moveToFirst()) 
      {
        do
        {
          tempAssignment = DTOHelper.getProjektKriteriumAssignDTO(this, cursor);
          assignments.add(tempAssignment);
        }
        while(cursor.moveToNext());
      }
    }
    finally
    {
      if(cursor != null)
      {
        cursor.close();
      }
      this.closeDatabase(db);
    }
    
    return assignments;
  }

  public List<ProjektKriteriumDetailAssignDTO> getDetailAssignments(Long objektId)
  {
    SQLiteDatabase db = this.getReadableDatabase();
    List<ProjektKriteriumDetailAssignDTO> assignments = new ArrayList<ProjektKriteriumDetailAssignDTO>();
    ProjektKriteriumDetailAssignDTO tempAssignment = null;
    Cursor cursor = null;
    
    try
    {
      // Object-level detail assignments with PKWURF IS NULL, the counterpart of the overload
      // above.
      cursor = db.rawQuery("SELECT * FROM projektkriterium__detail_assign WHERE OBJEKTID = " + objektId + " AND PKWURF IS NULL ", null);

      if (cursor != null && cursor.moveToFirst()) 
      {
        do
        {
          tempAssignment = DTOHelper.getProjektKriteriumDetailAssignDTO(this, cursor);
          assignments.add(tempAssignment);
        }
        while(cursor.moveToNext());
      }
    }
    finally
    {
      if(cursor != null)
      {
        cursor.close();
      }
      this.closeDatabase(db);
    }
    
    return assignments;
  }
  
  public ProjektListeDTO getProjekte(Date onDate)
  {
    SQLiteDatabase db = this.getReadableDatabase();
    ProjektListeDTO projekte = new ProjektListeDTO();
    
    Cursor cursor = null;
    
    try
    {
      // The date is compared as epoch milliseconds. A project counts as active when it has started
      // and has either no end or an end not earlier than onDate, e.g. PROJEKTSTART 1000,
      // PROJEKTENDE null and onDate 2000 is included, while PROJEKTENDE 1500 is not.
      cursor = db.rawQuery("SELECT * FROM projekt WHERE PROJEKTSTART<=" + onDate.getTime() + " AND (PROJEKTENDE IS NULL OR PROJEKTENDE >= " + onDate.getTime() + ")", null);
      
      if(cursor != null && cursor.moveToFirst())
      {
        do
        {
          // Rows are appended to the list held by the new ProjektListeDTO; an empty result leaves
          // that list as the DTO provides it.
          projekte.getProjekte().add(DTOHelper.getProjektDTO(this, cursor));
        }
        while(cursor.moveToNext());
      }
    }
    finally
    {
      if(cursor != null)
      {
        cursor.close();
      }
      this.closeDatabase(db);
    }
    
    return projekte;
  }
  
  public ProjektToAppDTO getFirstProjektApp(ProjektDTO projekt, Integer aktion)
  {
    // The first entry is the one with the smallest SORTIERUNG above 0, so entries with SORTIERUNG
    // 0 or less are never returned as the first.
    return this.getNextProjektApp(projekt, aktion, 0);
  }
  
  public ProjektToAppDTO getNextProjektApp(ProjektDTO projekt, Integer aktion, Integer sortierung)
  {
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = null;
    ProjektToAppDTO projektToApp = null;
    
    try
    {
      // SORTIERUNG must be strictly greater than the current value and results are sorted
      // ascending, so the first row is the next step. For example, with SORTIERUNG 1, 2 and 5 and
      // current value 2, the entry with 5 is returned, and null after the last one.
      cursor = db.rawQuery("SELECT * FROM projekt_to_app WHERE PROJEKTID = " + projekt.getId() + " AND AKTION = " + aktion + " AND SORTIERUNG > " + sortierung + " ORDER BY SORTIERUNG", null);
      
      if(cursor != null && cursor.moveToFirst())
      {
        projektToApp = DTOHelper.getProjektToAppDTO(this, cursor);
      }
    }
    finally
    {
      if(cursor != null)
      {
        cursor.close();
      }
      this.closeDatabase(db);
    }

    return projektToApp;
  }

  public List<GeburtsGewichtDTO> getGeburtsGewichtForWurf(WurfDTO wurf)
  {
    SQLiteDatabase db = this.getReadableDatabase();
    List<GeburtsGewichtDTO> geburtsGewichtListe = new ArrayList<GeburtsGewichtDTO>();
    Cursor cursor = null;
    
    try
    {
      // Birth weights of one Wurf in LFDNR order; empty list when none are stored.
      cursor = db.rawQuery("SELECT * FROM geburtsgewicht WHERE PKWURF=" + wurf.getPk() + " ORDER BY LFDNR", null);
      
      if(cursor != null && cursor.moveToFirst())
      {
        do
        {
          geburtsGewichtListe.add(DTOHelper.getGeburtsGewichtDTO(this, cursor));
        }
        while(cursor.moveToNext());
      }
    }
    finally
    {
      if(cursor != null)
      {
        cursor.close();
      }
      this.closeDatabase(db);
    }

    return geburtsGewichtListe;
  }
  
  public List<WiegungDTO> getWiegungenForWurf(WurfDTO wurf)
  {
    SQLiteDatabase db = this.getReadableDatabase();
    List<WiegungDTO> wiegungen = new ArrayList<WiegungDTO>();
    Cursor cursor = null;
    
    try
    {
      // Weighings of one Wurf, ordered by LFDNR like the birth weights.
      cursor = db.rawQuery("SELECT * FROM wiegung WHERE PKWURF=" + wurf.getPk() + " ORDER BY LFDNR", null);
      
      if(cursor != null && cursor.moveToFirst())
      {
        do
        {
          wiegungen.add(DTOHelper.getWiegungDTO(this, cursor));
        }
        while(cursor.moveToNext());
      }
    }
    finally
    {
      if(cursor != null)
      {
        cursor.close();
      }
      this.closeDatabase(db);
    }

    return wiegungen;
  }
  
  /**
   * Delete methods follow the insert pattern: an open caller connection is reused and left open,
   * otherwise one is opened and closed here.
   */
  public void deleteGeburtsGewichtForWurf(SQLiteDatabase db, Long wurfPk)
  {
    SQLiteDatabase database = db;
    boolean closeDatabase = false;
    
    try
    {
      if(database == null || !database.isOpen())
      {
        database = this.getWritableDatabase();
        closeDatabase = true;
      }
      
      // Removes every birth-weight row of the Wurf; with no matching rows it changes nothing.
      database.execSQL("DELETE FROM geburtsgewicht WHERE PKWURF=" + wurfPk);
    }
    finally
    {
      if(closeDatabase)
      {
        this.closeDatabase(database);
      }
    }
  }
  
  public void deleteWiegungenForWurf(SQLiteDatabase db, Long wurfPk)
  {
    SQLiteDatabase database = db;
    boolean closeDatabase = false;
    
    try
    {
      if(database == null || !database.isOpen())
      {
        database = this.getWritableDatabase();
        closeDatabase = true;
      }
      
      // Removes all weighings of the Wurf in one statement.
      database.execSQL("DELETE FROM wiegung WHERE PKWURF=" + wurfPk);
    }
    finally
    {
      if(closeDatabase)
      {
        this.closeDatabase(database);
      }
    }
  }
  
  public void deleteKriteriumZuordungenForWurf(SQLiteDatabase db, Long wurfPk)
  {
    SQLiteDatabase database = db;
    boolean closeDatabase = false;
    
    try
    {
      if(database == null || !database.isOpen())
      {
        database = this.getWritableDatabase();
        closeDatabase = true;
      }
      
      // Deletes only criterion assignments tied to this Wurf; object-level rows with PKWURF NULL
      // remain.
      database.execSQL("DELETE FROM projektkriterium_assign WHERE PKWURF=" + wurfPk);
    }
    finally
    {
      if(closeDatabase)
      {
        this.closeDatabase(database);
      }
    }
  }
  
  public void deleteKriteriumDetailZuordungenForWurf(SQLiteDatabase db, Long wurfPk)
  {
    SQLiteDatabase database = db;
    boolean closeDatabase = false;
    
    try
    {
      if(database == null || !database.isOpen())
      {
        database = this.getWritableDatabase();
        closeDatabase = true;
      }
      
      // Detail assignments of the Wurf are removed separately; this does not touch
      // projektkriterium_assign.
      database.execSQL("DELETE FROM projektkriterium__detail_assign WHERE PKWURF=" + wurfPk);
    }
    finally
    {
      if(closeDatabase)
      {
        this.closeDatabase(database);
      }
    }
  }
  
  public void deleteKriteriumZuordungenForSau(SQLiteDatabase db, Long sauId)
  {
    SQLiteDatabase database = db;
    boolean closeDatabase = false;
    
    try
    {
      if(database == null || !database.isOpen())
      {
        database = this.getWritableDatabase();
        closeDatabase = true;
      }
      
      // Only object-level assignments (PKWURF IS NULL) of this sow are removed; assignments tied
      // to a Wurf are kept and are cleared by deleteKriteriumZuordungenForWurf.
      database.execSQL("DELETE FROM projektkriterium_assign WHERE PKWURF IS NULL AND OBJEKTID=" + sauId);
    }
    finally
    {
      if(closeDatabase)
      {
        this.closeDatabase(database);
      }
    }
  }
}
