package com.dorrarel.spmobile.spv4.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorrarel.spmobile.spv4.dto.DTOHelper;
import com.dorrarel.spmobile.spv4.dto.KundeDTO;
import com.dorrarel.spmobile.spv4.dto.KundenListeDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionKlasseDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionKlassenListeDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionListeDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufEinzeltierDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufImpfungDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufListeDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufSonstigesDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import java.util.HashMap;
import java.util.Map;

/**
 * Local SQLite store for configuration, customers, selection classes, sales and per-litter
 * records. Every public method opens its own connection and closes it in a finally block, so no
 * connection outlives a call.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public void deleteVerlusteForWurf(SQLiteDatabase database, Long pkWurf)
    {
        // Borrowed-connection rule: a caller's open database is used and left open for the caller
        // to close. A null or closed one is replaced by a writable connection that is closed again
        // before returning. The same rule applies in the delete and mark methods below.
        boolean closeDB = false;
        if(database == null || !database.isOpen())
        {
            closeDB = true;
            database = this.getWritableDatabase();
        }
        try
        {
            // pkWurf is concatenated, not bound; a null key gives "PKWURF=null", which matches no
            // row.
            database.execSQL("DELETE FROM verlust WHERE PKWURF=" + pkWurf);
        }
        finally
        {
            if(closeDB == true)
                closeDatabase(database);
        }
    }


    public void deleteEinzeltiereForWurf(SQLiteDatabase database, WurfDTO dto)
    {
        // dto must not be null; only its pk is used.
        deleteEinzeltiereForWurf(database, dto.getPk());
    }


    public void deleteEinzeltiereForWurf(SQLiteDatabase database, Long pkWurf)
    {
        boolean closeDB = false;
        if(database == null || !database.isOpen())
        {
            closeDB = true;
            database = this.getWritableDatabase();
        }
        try
        {
            database.execSQL("DELETE FROM selektion WHERE PKWURF=" + pkWurf);
        }
        finally
        {
            if(closeDB == true)
                closeDatabase(database);
        }
    }


    /**
     * First half of a mark-and-sweep: every selection row of the litter is flagged DIRTY=2. Rows
     * whose flag is changed afterwards survive deleteMarkedEinzeltiereForWurf.
     */
    public void markEinzeltiereForWurf(SQLiteDatabase database, Long pkWurf)
    {
        boolean closeDB = false;
        if(database == null || !database.isOpen())
        {
            closeDB = true;
            database = this.getWritableDatabase();
        }
        try
        {
            database.execSQL("UPDATE selektion SET DIRTY=2 WHERE PKWURF=" + pkWurf);
        }
        finally
        {
            if(closeDB == true)
                closeDatabase(database);
        }
    }



    public void deleteMarkedEinzeltiereForWurf(SQLiteDatabase database, Long pkWurf)
    {
        boolean closeDB = false;
        if(database == null || !database.isOpen())
        {
            closeDB = true;
            database = this.getWritableDatabase();
        }
        try
        {
            // Removes only rows still flagged 2, so it must run after markEinzeltiereForWurf and
            // after the surviving rows have been rewritten.
            database.execSQL("DELETE FROM selektion WHERE DIRTY=2 AND PKWURF=" + pkWurf);
        }
        finally
        {
            if(closeDB == true)
                closeDatabase(database);
        }
    }


    public void deleteAnomalienForWurf(SQLiteDatabase database, WurfDTO dto)
    {
        deleteAnomalienForWurf(database, dto.getPk());
    }


    public void deleteAnomalienForWurf(SQLiteDatabase database, Long pkWurf)
    {
        boolean closeDB = false;
        if(database == null || !database.isOpen())
        {
            closeDB = true;
            database = this.getWritableDatabase();
        }
        try
        {
            database.execSQL("DELETE FROM anomalie WHERE PKWURF=" + pkWurf);
        }
        finally
        {
            if(closeDB == true)
                closeDatabase(database);
        }
    }


    public void deleteOhrmarken(SQLiteDatabase database, Long pkSau)
    {
        boolean closeDB = false;
        if(database == null || !database.isOpen())
        {
            closeDB = true;
            database = this.getWritableDatabase();
        }
        try
        {
            database.execSQL("DELETE FROM ohrmarken WHERE SAU_TO_OM_PK=" + pkSau);
        }
        finally
        {
            if(closeDB == true)
                closeDatabase(database);
        }
    }


    /**
     * Looks up a sow by ear-tag data. lfdNr and prefix are optional filters, and lfdNrOm is always
     * applied. Only the first matching row is returned; null means no match.
     */
    public SauDTO getSauByOM(Long lfdNr, String prefix, Long lfdNrOm)
    {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = null;
        String where = "";
        String[] args = null;
        try
        {
            if(lfdNr != null)
                where = " OMLFBIS = " + lfdNr;
            if(prefix != null)
            {
                if(!"".equals(where))
                    where += " AND ";
                where += " OMPREFIX = ?";
                // Only the prefix is bound as a parameter. The numbers are concatenated, so a null
                // lfdNrOm yields "OMLFDNR = null" and no match.
                args = new String[] { prefix };
            }
            if(!"".equals(where))
                where += " AND ";
            where += " OMLFDNR = " + lfdNrOm;
            cursor = database.rawQuery("SELECT * FROM sau WHERE " + where, args);
            if(cursor != null && cursor.moveToFirst())
            {
                SauDTO dto = DTOHelper.getSauDTO(this, cursor);
                return dto;
            }
            return null;
        }
        finally
        {
            if(cursor != null)
                cursor.close();
            closeDatabase(database);
        }
   }


    /**
     * No existence check is made here; whether a second row with the same KEY is accepted depends
     * on the table definition.
     */
    public void insertConfiguration(String key, String value)
    {
        ContentValues values = new ContentValues();
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            values.put("KEY", key);
            values.put("VALUE", value);
            database.insert("configuration", null, values);
        }
        finally
        {
            closeDatabase(database);
        }
    }


    /**
     * Returns 0 when the key does not exist yet, which lets callers fall back to
     * insertConfiguration.
     */
    public int updateConfiguration(String key, String value)
    {
        ContentValues values = new ContentValues();
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            values.put("VALUE", value);
            int rowsAffected = database.update("configuration", values, "KEY=?", new String[] { String.valueOf(key) });
            return rowsAffected;
        }
        finally
        {
            closeDatabase(database);
        }
    }


    public String getConfiguration(String key)
    {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = null;
        try
        {
            // String.valueOf turns a null key into the text "null" rather than an SQL NULL.
            cursor = database.rawQuery("SELECT * FROM configuration WHERE KEY=?", new String[] { String.valueOf(key) });
            if(cursor != null && cursor.moveToFirst())
                return cursor.getString(cursor.getColumnIndex("VALUE"));
            else
                return null;
        }
        finally
        {
            if(cursor != null)
                cursor.close();
            closeDatabase(database);
        }
    }


    public void deleteConfiguration(String key)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            database.execSQL("DELETE FROM configuration WHERE KEY=?", new Object[] { String.valueOf(key) });
        }
        finally
        {
            closeDatabase(database);
        }
    }


    /**
     * Returns an empty map when the table is empty. If KEY values repeat, the row read last wins.
     */
    public Map<String, String> loadConfiguration()
    {
        Map<String, String> settings = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = null;
        try
        {
            cursor = database.rawQuery("SELECT * FROM configuration", null);
            if(cursor != null && cursor.moveToFirst())
            {
                do
                {
                    String key = cursor.getString(cursor.getColumnIndex("KEY"));
                    String value = cursor.getString(cursor.getColumnIndex("VALUE"));
                    settings.put(key, value);
                }
                while(cursor.moveToNext());

            }
        }
        finally
        {
            if(cursor != null)
                cursor.close();
            closeDatabase(database);
        }
        return settings;
    }


    public SelektionListeDTO getETForStallnummer(String stallnummer)
    {
        SQLiteDatabase database = this.getReadableDatabase();
        SelektionListeDTO result = new SelektionListeDTO();
        Cursor cursor = null;
        try
        {
            // A null stallnummer is searched as the literal text "null".
            cursor = database.rawQuery("SELECT * FROM selektion WHERE STALLNUMMER=?", new String[] { String.valueOf(stallnummer) });
            if(cursor != null && cursor.moveToFirst())
            {
                do
                {
                    result.add(DTOHelper.getSelektionDTO(this, cursor));
                }
                while(cursor.moveToNext());
            }
            return result;
        }
        finally
        {
            if(cursor != null)
                cursor.close();
            closeDatabase(database);
        }
    }



    public void insertKlasse(SelektionKlasseDTO dto)
    {
        ContentValues values = new ContentValues();
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            values.put("WERT", dto.getWert());
            values.put("BEZEICHNUNG", dto.getBezeichnung());
            values.put("SORTIERUNG", dto.getSortierung());
            database.insert("klasse", null, values);
        }
        finally
        {
            closeDatabase(database);
        }
    }


    /**
     * Rows are matched by WERT, so WERT itself is never changed here. Returns 0 if no class has
     * that WERT.
     */
    public int updateKlasse(SelektionKlasseDTO dto)
    {
        ContentValues values = new ContentValues();
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            values.put("BEZEICHNUNG", dto.getBezeichnung());
            values.put("SORTIERUNG", dto.getSortierung());
            int rowsAffected = database.update("klasse", values, "WERT=?", new String[] { String.valueOf(dto.getWert()) });
            return rowsAffected;
        }
        finally
        {
            closeDatabase(database);
        }
    }



    public SelektionKlassenListeDTO getKlassen()
    {
        SelektionKlassenListeDTO result = new SelektionKlassenListeDTO();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = null;
        try
        {
            // Callers receive the classes already ordered by SORTIERUNG.
            cursor = database.rawQuery("SELECT * FROM klasse ORDER BY SORTIERUNG ASC ", null);
            if(cursor != null && cursor.moveToFirst())
            {
                do
                {
                    result.add(DTOHelper.getKlasseDTO(this, cursor));
                }
                while(cursor.moveToNext());
            }
            return result;
        }
        finally
        {
            if(cursor != null)
                cursor.close();
            closeDatabase(database);
        }
    }


    public KundeDTO insertKunde(KundeDTO dto)
    {
        ContentValues values = prepareKundeValues(dto);
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            // SQLiteDatabase.insert returns -1 on failure instead of throwing, so a failed insert
            // leaves pk as -1.
            dto.setPk(database.insert("kunde", null, values));
            return dto;
        }
        finally
        {
            closeDatabase(database);
        }
    }


    public int updateKunde(KundeDTO dto)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            ContentValues values = prepareKundeValues(dto);
            // Matched by the customer ID column, not by the local pk set in insertKunde.
            int rowsAffected = database.update("kunde", values, "ID=?", new String[] { String.valueOf(dto.getId()) });
            return rowsAffected;
        }
        finally
        {
            closeDatabase(database);
        }
    }


    private ContentValues prepareKundeValues(KundeDTO dto)
    {
        ContentValues values = new ContentValues();
        values.put("ID", dto.getId());
        values.put("NUMMER", dto.getNummer());
        values.put("NAME", dto.getName());
        values.put("ADRESSE", dto.getAdresse());
        values.put("PLZ", dto.getPlz());
        values.put("ORT", dto.getOrt());
        if(dto.getKfzKennzeichen() != null)
            values.put("KFZKENNZEICHEN", dto.getKfzKennzeichen());
        else
            values.putNull("KFZKENNZEICHEN");
        if(dto.getBetriebsKunde())
            values.put("BETRIEBSKUNDE", 1);
        else
            values.put("BETRIEBSKUNDE", 0);
        return values;
    }


    public KundenListeDTO getKunden()
    {
        KundenListeDTO result = new KundenListeDTO();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = null;
        try
        {
            cursor = database.rawQuery("SELECT * FROM kunde ORDER BY NAME ASC ", null);
            if(cursor != null && cursor.moveToFirst())
            {
                do
                {
                    result.add(DTOHelper.getKundeDTO(this, cursor));
                }
                while(cursor.moveToNext());
            }
            return result;
        }
        finally
        {
            if(cursor != null)
                cursor.close();
            closeDatabase(database);
        }
    }


    public KundeDTO getKunde(Long id)
    {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = null;
        try
        {
            // id is concatenated; a null id matches nothing and yields null.
            cursor = database.rawQuery("SELECT * FROM kunde WHERE ID = " + id, null);
            if(cursor != null && cursor.moveToFirst())
            {
                KundeDTO dto = DTOHelper.getKundeDTO(this, cursor);
                return dto;
            }
            return null;
        }
        finally
        {
            if(cursor != null)
                cursor.close();
            closeDatabase(database);
        }
    }

    /**
     * Insert the VerkaufDTO in the DB including all of its list elements
     * Throws BusinessException in case of DB Error
     *
     * @param dto The DTO which should be inserted
     * @return  The inserted VerkaufDTO with its pk
     * @throws BusinessException
     */
    public VerkaufDTO insertVerkauf(VerkaufDTO dto) throws BusinessException
    {
        ContentValues values = prepareVerkaufValues(dto);
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            // insertOrThrow makes a failed header insert reach the catch below. The new pk is
            // stored on the dto before the child loops so every child row can reference it.
            dto.setPk(database.insertOrThrow("verkauf", null, values));
            if(dto.getSonstiges() != null)
            {
                for(VerkaufSonstigesDTO sDto : dto.getSonstiges())
                {
                    sDto.setPkVerkauf(dto.getPk());
                    // Child rows are inserted after the header row already exists. A failure
                    // part-way leaves the header and the earlier children in the table.
                    insertVerkaufSonstiges(sDto);
                }
            }
            if(dto.getEinzeltiere() != null)
            {
                for(VerkaufEinzeltierDTO sDto : dto.getEinzeltiere())
                {
                    sDto.setPkVerkauf(dto.getPk());
                    insertVerkaufEinzeltier(sDto);
                }
            }
            if(dto.getImpfungen() != null)
            {
                for(VerkaufImpfungDTO sDto : dto.getImpfungen())
                {
                    sDto.setPkVerkauf(dto.getPk());
                    insertVerkaufImpfung(sDto);
                }
            }
        }
        catch(Exception e)
        {
            // Only the message is kept; the original exception type and stack are not passed on.
            throw new BusinessException(e.getMessage());
        }
        finally
        {
            closeDatabase(database);
        }
        return dto;
    }


    public VerkaufDTO updateVerkauf(VerkaufDTO dto) throws BusinessException
    {
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            ContentValues values = prepareVerkaufValues(dto);
            // The row is matched by local PK. With no matching row nothing else is touched and the
            // dto is returned as is. Exceptions are not wrapped here, unlike in insertVerkauf.
            int rowsAffected = database.update("verkauf", values, "PK=" + dto.getPk(), null);
            if(rowsAffected > 0)
            {
                // Each child list is replaced as a whole: old rows for this sale are deleted, then
                // the dto's list is inserted. A null list therefore leaves the sale with no rows
                // of that kind.
                deleteVerkaufSonstigesForVerkauf(database, dto);
                if(dto.getSonstiges() != null)
                {
                    for(VerkaufSonstigesDTO sDto : dto.getSonstiges())
                    {
                        sDto.setPkVerkauf(dto.getPk());
                        insertVerkaufSonstiges(sDto);
                    }
                }
                deleteVerkaufEinzeltiereForVerkauf(database, dto);
                if(dto.getEinzeltiere() != null)
                {
                    for(VerkaufEinzeltierDTO sDto : dto.getEinzeltiere())
                    {
                        sDto.setPkVerkauf(dto.getPk());
                        insertVerkaufEinzeltier(sDto);
                    }
                }
                deleteVerkaufImpfungForVerkauf(database, dto);
                if(dto.getImpfungen() != null)
                {
                    for(VerkaufImpfungDTO sDto : dto.getImpfungen())
                    {
                        sDto.setPkVerkauf(dto.getPk());
                        insertVerkaufImpfung(sDto);
                    }
                }
            }
        }
        finally
        {
            closeDatabase(database);
        }
        return dto;
    }


    private ContentValues prepareVerkaufValues(VerkaufDTO dto)
    {
        ContentValues values = new ContentValues();
        values.put("ID", dto.getId());
        // Datum is required; a null date throws here. Dates and times are stored as epoch
        // milliseconds.
        values.put("DATUM", dto.getDatum().getTime());
        values.put("KUNDEID", dto.getKundeId());
        values.put("NETTOPREIS", dto.getNettopreis());
        values.put("ZAHLUNGSART", dto.getZahlungsart());
        if(dto.getFahrtdauer() != null)
            values.put("FAHRTDAUER", dto.getFahrtdauer().getTime());
        else
            values.putNull("FAHRTDAUER");
        if(dto.getLetzteTraenke() != null)
            values.put("LETZTE_TRAENKE", dto.getLetzteTraenke().getTime());
        else
            values.putNull("LETZTE_TRAENKE");
        if(dto.getLetzteFuetterung() != null)
            values.put("LETZTE_FUETTERUNG", dto.getLetzteFuetterung().getTime());
        else
            values.putNull("LETZTE_FUETTERUNG");
        if(dto.getUst() != null)
            values.put("UST", dto.getUst().toPlainString());
        else
            values.putNull("UST");
        if(dto.getAbfahrtszeit() != null)
            values.put("ABFAHRTSZEIT", dto.getAbfahrtszeit().getTime());
        else
            values.putNull("ABFAHRTSZEIT");
        if(dto.getVerkaufsText() != null)
            values.put("VERKAUFSTEXT", dto.getVerkaufsText());
        else
            values.putNull("VERKAUFSTEXT");
        if(dto.getKennzeichenKfz() != null)
            values.put("KENNZEICHEN_KFZ", dto.getKennzeichenKfz());
        else
            values.putNull("KENNZEICHEN_KFZ");
        if(dto.getKennzeichenAnhaenger() != null)
            values.put("KENNZEICHEN_ANHAENGER", dto.getKennzeichenAnhaenger());
        else
            values.putNull("KENNZEICHEN_ANHAENGER");
        if(dto.getSelbstabholung() != null)
            values.put("SELBSTABHOLUNG", dto.getSelbstabholung());
        else
            values.put("SELBSTABHOLUNG", 0);
        if(dto.getFormularId() != null)
            values.put("FORMULARID", dto.getFormularId());
        else
            values.putNull("FORMULARID");
        // Flags are stored as 1/0, and null counts as false.
        if(dto.getGruppenErfassung() != null && dto.getGruppenErfassung())
            values.put("GRUPPENERFASSUNG", 1);
        else
            values.put("GRUPPENERFASSUNG", 0);
        if(dto.getTransport() != null)
            values.put("TRANSPORT", dto.getTransport());
        else
            values.putNull("TRANSPORT");
        if(dto.getRabattAnzahl() != null)
            values.put("RABATT_ANZAHL", dto.getRabattAnzahl());
        else
            values.putNull("RABATT_ANZAHL");
        if(dto.getRabattHoehe() != null)
            values.put("RABATT_HOEHE", Float.valueOf(dto.getRabattHoehe().floatValue()));
        else
            values.putNull("RABATT_HOEHE");
        if(dto.getKilometer() != null)
            values.put("KILOMETER", dto.getKilometer());
        else
            values.putNull("KILOMETER");
        if(dto.getVkType() != null)
            values.put("VKTYPE", dto.getVkType());
        else
            values.putNull("VKTYPE");
        if(dto.getTransfer() != null && dto.getTransfer())
            values.put("TRANSFER", 1);
        else
            values.put("TRANSFER", 0);
        if(dto.getTransportFirma() != null)
            values.put("TRANSPORT_FIRMA", dto.getTransportFirma());
        else
            values.putNull("TRANSPORT_FIRMA");
        if(dto.getNachricht() != null)
            values.put("NACHRICHT", dto.getNachricht());
        else
            values.putNull("NACHRICHT");
        if(dto.getAnzahlLangschwanz() != null)
            values.put("ANZ_LANGSCHWANZ", dto.getAnzahlLangschwanz());
        else
            values.putNull("ANZ_LANGSCHWANZ");
        // DIRTY is copied unchanged from the dto; getOfflineVerkaeufe only picks up rows where it
        // is 1.
        values.put("DIRTY", dto.getDirty());
        return values;
    }



    public VerkaufListeDTO getOfflineVerkaeufe()
    {
        VerkaufListeDTO result = new VerkaufListeDTO();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = null;
        try
        {
            // Only DIRTY=1 rows are returned. Rows with 0 or with any other flag such as 2 are
            // left out.
            cursor = database.rawQuery("SELECT * FROM verkauf WHERE DIRTY=1 ", null);
            if(cursor != null && cursor.moveToFirst())
            {
                do
                {
                    result.add(DTOHelper.getVerkaufDTO(this, cursor));
                }
                while(cursor.moveToNext());
            }
            return result;
        }
        finally
        {
            if(cursor != null)
                cursor.close();
            closeDatabase(database);
        }
    }

}
