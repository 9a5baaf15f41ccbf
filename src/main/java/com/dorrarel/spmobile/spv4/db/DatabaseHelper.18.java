package com.dorrarel.spmobile.spv4.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.dto.DTOHelper;
import com.dorrarel.spmobile.spv4.dto.EberDTO;
import com.dorrarel.spmobile.spv4.dto.EinzeltierBewertungDTO;
import com.dorrarel.spmobile.spv4.dto.EinzeltierWiegungDTO;
import com.dorrarel.spmobile.spv4.dto.RasseDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionListeDTO;
import com.dorrarel.spmobile.spv4.dto.StallBuchtDTO;
import com.dorrarel.spmobile.spv4.dto.UmstallungDTO;
import com.dorrarel.spmobile.spv4.dto.UmstallungDetailDTO;
import com.dorrarel.spmobile.spv4.dto.VetMedikamentDTO;
import com.dorrarel.spmobile.spv4.dto.WiegungDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.dto.WurfListeDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.List;

/**
 * Each public method opens its own database and passes it to closeDatabase in a finally block; the
 * detail insert, update and delete methods can instead use a database the caller passes in.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{

// __________________________________ SELEKTION __________________________________

    public SelektionListeDTO getZuversetzteEinzeltiereForAmme(WurfDTO wurf)
    {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        SelektionListeDTO result = new SelektionListeDTO();
        try
        {
            // Rows are ordered by GESCHLECHT, then SPITZENNR within each GESCHLECHT.
            String sql = "SELECT * FROM selektion WHERE PKVERSETZT="+wurf.getPk()+" ORDER BY GESCHLECHT,SPITZENNR ";

            c = db.rawQuery(sql, null);

            if(c != null && c.moveToFirst() )
            {
                do
                {
                    result.add(DTOHelper.getSelektionDTO(this, c));
                }
                while( c.moveToNext() );
            }
            else if(wurf.getId() != null)
            {
                // wenn im aktuellen Wurf keine zugesetzten Einzeltiere mit PK vorhanden sind, dann muessen diese ueber
                // die ID gesucht werden
                sql = "SELECT * FROM selektion WHERE VERSETZTID="+wurf.getId()+" ORDER BY GESCHLECHT, SPITZENNR ";

                c = db.rawQuery(sql, null);

                if(c != null && c.moveToFirst() )
                {
                    do
                    {
                        result.add(DTOHelper.getSelektionDTO(this, c));
                    }
                    while( c.moveToNext() );
                }
            }
        }
        finally
        {
            if( c != null )
            {
                c.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    public WurfListeDTO getOfflineAbferkelungen()
    {
        WurfListeDTO result = new WurfListeDTO();

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try
        {
            // Selects only wurf rows where both ID and DATUMABS are NULL.
            c = db.rawQuery("SELECT * FROM wurf WHERE ID IS NULL AND DATUMABS IS NULL", null);

            if(c != null && c.moveToFirst())
            {
                do
                {
                    result.add(DTOHelper.getWurfDTO(this, c));
                }
                while(c.moveToNext());
            }
        }
        finally
        {
            if(c != null)
            {
                c.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    public RasseDTO getRasse(String kuerzel)
    {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try
        {
            // Uppercasing makes the lookup find stored uppercase codes whatever case the caller
            // uses; a null kuerzel throws NullPointerException.
            c = db.rawQuery("SELECT * FROM rasse WHERE KUERZEL=?", new String[]{kuerzel.toUpperCase()});

            if(c != null && c.moveToFirst())
            {
                // The DTO is built inside the try, before the finally closes the cursor it reads
                // from. Only the first matching row is used.
                return DTOHelper.getRasseDTO(this, c);
            }
            else
            {
                return null;
            }
        }
        finally
        {
            if(c != null)
            {
                c.close();
            }

            closeDatabase(db);
        }
    }

    public EberDTO getEber(String vbnr, String hbnr, String rasse)
    {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try
        {
            // String.valueOf turns a null argument into the text "null", so a null field matches
            // only the stored string "null", never a NULL column.
            c = db.rawQuery("SELECT * FROM eber WHERE VBNR=? AND HBNR=? AND RASSE=?",
                    new String[]{String.valueOf(vbnr), String.valueOf(hbnr), String.valueOf(rasse)});

            if(c != null && c.moveToFirst())
            {
                // Only the first matching row is used; the DTO is built before the cursor is
                // closed.
                return DTOHelper.getEberDTO(this, c);
            }
            else
            {
                return null;
            }
        }
        finally
        {
            if(c != null)
            {
                c.close();
            }

            closeDatabase(db);
        }
    }

    /**
     * Public alias of getReadableDatabase; the name differs only in the capital B.
     */
    public SQLiteDatabase getReadableDataBase()
    {
        return getReadableDatabase();
    }

// __________________________________ WIEGUNG ___________________________________

    public EinzeltierWiegungDTO insertEinzeltierWiegung(SQLiteDatabase db, WiegungDTO owner, EinzeltierWiegungDTO data)
    {
        // Only a db opened here is closed here; a caller's open db stays open, so a caller can
        // insert many rows with one connection and close it once.
        boolean dbOwner = false;
        if(db == null || !db.isOpen())
        {
            //Datenbank nicht uebergeben also erzeugen und schliessen
            dbOwner = true;
            db = getWritableDatabase();
        }

        try
        {
            ContentValues values = prepareEinzeltierWiegungValues(owner, data);
            // SQLiteDatabase.insert returns -1 when the row is not written, so the PK is then -1
            // and not an error.
            Long iId = db.insert("einzeltier_wiegung", null, values);
            data.setPk(iId);
        }
        finally
        {
            if(dbOwner)
            {
                closeDatabase(db);
            }
        }

        return data;
    }

    public int updateEinzeltierWiegung(SQLiteDatabase db, WiegungDTO owner, EinzeltierWiegungDTO data) throws BusinessException
    {
        // Unlike the insert, this passes the db to closeDatabase in every case, including a db
        // handed in by the caller.
        if(db == null || !db.isOpen())
        {
            //Datenbank nicht uebergeben also erzeugen
            db = getWritableDatabase();
        }

        try
        {
            ContentValues values = prepareEinzeltierWiegungValues(owner, data);

            return db.update("einzeltier_wiegung", values, "PK="+data.getPk(), null);
        }
        finally
        {
            closeDatabase(db);
        }
    }

    public int deleteEinzeltierWiegung(SQLiteDatabase db, EinzeltierWiegungDTO data) throws BusinessException
    {
        // As in the update, the db goes to closeDatabase whether it was passed in or opened here.
        if(db == null || !db.isOpen())
        {
            //Datenbank nicht uebergeben also erzeugen
            db = getWritableDatabase();
        }

        try
        {
            return db.delete("einzeltier_wiegung", "PK="+data.getPk(), null);
        }
        finally
        {
            closeDatabase(db);
        }
    }

    /**
     * Gewicht, Datum and Ohrmarke have no null branch and must be set; the optional columns are
     * written as explicit NULL so an update clears an old value instead of keeping it.
     */
    private ContentValues prepareEinzeltierWiegungValues(WiegungDTO owner, EinzeltierWiegungDTO data)
    {
        ContentValues values = new ContentValues();
        if(data.getId() != null)
        {
            values.put("ID", data.getId());
        }
        else
        {
            values.putNull("ID");
        }
        values.put("GEWICHT", data.getGewicht().doubleValue());
        values.put("DATUM", data.getDatum().getTime());
        if(data.getOhrmarke().getLfbis() != null)
        {
            values.put("OMLFBIS", data.getOhrmarke().getLfbis());
        }
        else
        {
            values.putNull("OMLFBIS");
        }
        if(data.getOhrmarke().getPrefix() != null)
        {
            values.put("OMPREFIX", data.getOhrmarke().getPrefix());
        }
        else
        {
            values.putNull("OMPREFIX");
        }
        values.put("OMNUMMER", data.getOhrmarke().getOmnummer());
        if(data.getEinzeltierId() != null)
        {
            values.put("EINZELTIERID", data.getEinzeltierId());
        }
        else
        {
            values.putNull("EINZELTIERID");
        }
        if(data.getSelektion() != null)
        {
            values.put("PKSELEKTION", data.getSelektion().getPk());
        }
        else
        {
            values.putNull("PKSELEKTION");
        }
        // The owner must already be stored, since its PK links this row; getEinzeltierWiegungen
        // and deleteWiegung find rows by PKWIEGUNG.
        values.put("PKWIEGUNG", owner.getPk());
        if(data.getError() != null)
        {
            values.put("ERROR", data.getError());
        }
        else
        {
            values.putNull("ERROR");
        }

        return values;
    }

    public List<EinzeltierWiegungDTO> getEinzeltierWiegungen(WiegungDTO owner)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<EinzeltierWiegungDTO> result = new ArrayList<EinzeltierWiegungDTO>();
        Cursor c = null;

        try
        {
            // ORDER BY PK returns the details in insertion order.
            String sql = "SELECT * FROM einzeltier_wiegung"
                    +" WHERE PKWIEGUNG="+owner.getPk()
                    +" ORDER BY PK";

            c = db.rawQuery(sql, null);

            if(c != null && c.moveToFirst() )
            {
                do
                {
                    result.add(DTOHelper.getEinzeltierWiegungDTO(this, c));
                }
                while( c.moveToNext() );
            }
        }
        finally
        {
            if( c != null )
            {
                c.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    public List<WiegungDTO> getWiegungen()
    {
        SQLiteDatabase db = getReadableDatabase();
        List<WiegungDTO> result = new ArrayList<WiegungDTO>();
        Cursor c = null;

        try
        {
            String sql = "SELECT * FROM wiegung ORDER BY PK";

            c = db.rawQuery(sql, null);

            if(c != null && c.moveToFirst() )
            {
                do
                {
                    result.add(DTOHelper.getWiegungDTO(this, c));
                }
                while( c.moveToNext() );
            }
        }
        finally
        {
            if( c != null )
            {
                c.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    public void deleteWiegung(WiegungDTO wiegung)
    {
        SQLiteDatabase db = getWritableDatabase();

        try
        {
            // The parent row and its detail rows are removed by the same PK in two separate
            // statements.
            db.execSQL("DELETE FROM wiegung WHERE PK=" + wiegung.getPk());
            db.execSQL("DELETE FROM einzeltier_wiegung WHERE PKWIEGUNG=" + wiegung.getPk());
        }
        finally
        {
            closeDatabase(db);
        }
    }

    public boolean checkOfflineWiegungen()
    {
        //Datenbank erzeugen
        SQLiteDatabase db = getReadableDatabase();

        int erg = 0;

        try
        {
            // count(*) always yields exactly one row, so moveToFirst and getInt(0) need no empty
            // check. The result is true when at least one row has DIRTY=1.
            Cursor cur = db.rawQuery("select count(*) from wiegung WHERE DIRTY=1", null);
            cur.moveToFirst();
            erg = cur.getInt(0);
            cur.close();
        }
        finally
        {
            closeDatabase(db);
        }

        return erg > 0;
    }

    public List<WiegungDTO> getOfflineWiegungen()
    {
        SQLiteDatabase db = getReadableDatabase();
        List<WiegungDTO> result = new ArrayList<WiegungDTO>();
        Cursor c = null;

        try
        {
            String sql = "SELECT * FROM wiegung WHERE  DIRTY = 1";

            c = db.rawQuery(sql, null);

            if(c != null && c.moveToFirst() )
            {
                do
                {
                    result.add(DTOHelper.getWiegungDTO(this, c));
                }
                while( c.moveToNext() );
            }
        }
        finally
        {
            if( c != null )
            {
                c.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    public void insertEinzeltierBewertung(EinzeltierBewertungDTO data)
    {
        ContentValues values = new ContentValues();

        SQLiteDatabase db = getWritableDatabase();
        try
        {
            values.put("TYP", data.getTyp());
            values.put("WERT", data.getWert());
            values.put("BEZEICHNUNG", data.getBezeichnung());
            values.put("SORTIERUNG", data.getSortierung());

            db.insert("einzeltier_bewertung", null, values);
        }
        finally
        {
            closeDatabase(db);
        }
    }

    public List<EinzeltierBewertungDTO> getEinzeltierBewertungen(Integer wiegeTyp)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<EinzeltierBewertungDTO> result = new ArrayList<EinzeltierBewertungDTO>();
        Cursor c = null;

        try
        {
            // Rows with TYP 0 apply to every weighing type: wiegeTyp 2 returns TYP 2 and TYP 0
            // rows, mixed by SORTIERUNG. A null wiegeTyp becomes "TYP = null", which matches
            // nothing in SQL, so only TYP 0 rows are returned.
            String sql = "SELECT * FROM einzeltier_bewertung WHERE TYP = "+wiegeTyp
                        +" OR TYP = 0 ORDER BY SORTIERUNG";

            c = db.rawQuery(sql, null);

            if(c != null && c.moveToFirst() )
            {
                do
                {
                    result.add(DTOHelper.getEinzeltierBewertungDTO(this, c));
                }
                while( c.moveToNext() );
            }
        }
        finally
        {
            if( c != null )
            {
                c.close();
            }

            closeDatabase(db);
        }

        return result;
    }

// ________________________________ UMSTALLUNG __________________________________

    public UmstallungDTO insertUmstallung(UmstallungDTO data)
    {
        SQLiteDatabase db = getWritableDatabase();

        try
        {
            ContentValues values = prepareUmstallungValues(data);

            // insertOrThrow throws when the row cannot be written, so the details below are never
            // inserted without a parent PK; plain insert would return -1 instead.
            data.setPk(db.insertOrThrow("umstallung", null, values));

            if(data.getDetails() != null)
            {
                for(UmstallungDetailDTO detail : data.getDetails())
                {
                    // Details need data's PK from the insert above, which fills PKUMSTALLUNG
                    // through owner.getPk().
                    insertUmstallungDetail(db, data, detail);
                }
            }
        }
        finally
        {
            closeDatabase(db);
        }

        return data;
    }

    public UmstallungDTO updateUmstallung(UmstallungDTO data) throws BusinessException
    {
        SQLiteDatabase db = getWritableDatabase();

        try
        {
            ContentValues values = prepareUmstallungValues(data);

            db.update("umstallung", values, "PK=" + data.getPk(), null);

            // Details are replaced wholesale: every stored detail row of this umstallung is
            // deleted and the current list inserted again, so each detail gets a new PK and
            // details removed from the list disappear from the table.
            db.execSQL("DELETE FROM umstallung_detail WHERE PKUMSTALLUNG=" + data.getPk());

            if(data.getDetails() != null)
            {
                for(UmstallungDetailDTO detail : data.getDetails())
                {
                    // The open db is passed in, so insertUmstallungDetail leaves it open for the
                    // next detail and it is closed once in the finally below.
                    insertUmstallungDetail(db, data, detail);
                }
            }
        }
        finally
        {
            closeDatabase(db);
        }

        return data;
    }

    /**
     * Datum must be set; STALLNUMMER and BUCHTNR are written as explicit NULL when absent so an
     * update clears them.
     */
    private ContentValues prepareUmstallungValues(UmstallungDTO data)
    {
        ContentValues values = new ContentValues();
        if(data.getId() != null)
        {
            values.put("ID", data.getId());
        }
        else
        {
            values.putNull("ID");
        }
        values.put("DATUM", data.getDatum().getTime());

        if(data.getStallnummer() != null)
        {
            values.put("STALLNUMMER", data.getStallnummer());
        }
        else
        {
            values.putNull("STALLNUMMER");
        }

        if(data.getBuchtNr() != null)
        {
            values.put("BUCHTNR", data.getBuchtNr());
        }
        else
        {
            values.putNull("BUCHTNR");
        }

        values.put("DIRTY", NumberUtil.convertNullToZero(data.getDirty()));

        return values;
    }

    public UmstallungDetailDTO insertUmstallungDetail(SQLiteDatabase db, UmstallungDTO owner, UmstallungDetailDTO data)
    {
        boolean dbOwner = false;
        if(db == null || !db.isOpen())
        {
            //Datenbank nicht uebergeben also erzeugen und schliessen
            dbOwner = true;
            db = getWritableDatabase();
        }

        try
        {
            ContentValues values = prepareUmstallungDetailValues(owner, data);
            // A failed insert yields -1, which becomes the detail's PK.
            Long iId = db.insert("umstallung_detail", null, values);
            data.setPk(iId);
        }
        finally
        {
            if(dbOwner)
            {
                closeDatabase(db);
            }
        }

        return data;
    }

    public int updateUmstallungDetail(SQLiteDatabase db, UmstallungDTO owner, UmstallungDetailDTO data) throws BusinessException
    {
        // The db goes to closeDatabase whether it was passed in or opened here, unlike
        // insertUmstallungDetail.
        if(db == null || !db.isOpen())
        {
            //Datenbank nicht uebergeben also erzeugen
            db = getWritableDatabase();
        }

        try
        {
            ContentValues values = prepareUmstallungDetailValues(owner, data);

            return db.update("umstallung_detail", values, "PK="+data.getPk(), null);
        }
        finally
        {
            closeDatabase(db);
        }
    }

    public int deleteUmstallungDetail(SQLiteDatabase db, UmstallungDetailDTO data) throws BusinessException
    {
        // The db goes to closeDatabase whether it was passed in or opened here.
        if(db == null || !db.isOpen())
        {
            //Datenbank nicht uebergeben also erzeugen
            db = getWritableDatabase();
        }

        try
        {
            return db.delete("umstallung_detail", "PK="+data.getPk(), null);
        }
        finally
        {
            closeDatabase(db);
        }
    }

    /**
     * Ohrmarke has no null branch and must be set; optional columns are written as explicit NULL
     * so an update clears old values.
     */
    private ContentValues prepareUmstallungDetailValues(UmstallungDTO owner, UmstallungDetailDTO data)
    {
        ContentValues values = new ContentValues();
        if(data.getId() != null)
        {
            values.put("ID", data.getId());
        }
        else
        {
            values.putNull("ID");
        }
        if(data.getOhrmarke().getLfbis() != null)
        {
            values.put("OMLFBIS", data.getOhrmarke().getLfbis());
        }
        else
        {
            values.putNull("OMLFBIS");
        }
        if(data.getOhrmarke().getPrefix() != null)
        {
            values.put("OMPREFIX", data.getOhrmarke().getPrefix());
        }
        else
        {
            values.putNull("OMPREFIX");
        }
        values.put("OMNUMMER", data.getOhrmarke().getOmnummer());
        if(data.getEinzeltierId() != null)
        {
            values.put("EINZELTIERID", data.getEinzeltierId());
        }
        else
        {
            values.putNull("EINZELTIERID");
        }
        if(data.getSelektion() != null)
        {
            values.put("PKSELEKTION", data.getSelektion().getPk());
        }
        else
        {
            values.putNull("PKSELEKTION");
        }
        // The owner must already be stored; getUmstallungDetails and deleteUmstallung find rows by
        // PKUMSTALLUNG.
        values.put("PKUMSTALLUNG", owner.getPk());
        if(data.getError() != null)
        {
            values.put("ERROR", data.getError());
        }
        else
        {
            values.putNull("ERROR");
        }

        return values;
    }

    public List<UmstallungDetailDTO> getUmstallungDetails(UmstallungDTO owner)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<UmstallungDetailDTO> result = new ArrayList<UmstallungDetailDTO>();
        Cursor c = null;

        try
        {
            // ORDER BY PK returns the details in insertion order.
            String sql = "SELECT * FROM umstallung_detail"
                    +" WHERE PKUMSTALLUNG="+owner.getPk()
                    +" ORDER BY PK";

            c = db.rawQuery(sql, null);

            if(c != null && c.moveToFirst() )
            {
                do
                {
                    result.add(DTOHelper.getUmstallungDetailDTO(this, c));
                }
                while( c.moveToNext() );
            }
        }
        finally
        {
            if( c != null )
            {
                c.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    public List<UmstallungDTO> getUmstallungen()
    {
        SQLiteDatabase db = getReadableDatabase();
        List<UmstallungDTO> result = new ArrayList<UmstallungDTO>();
        Cursor c = null;

        try
        {
            String sql = "SELECT * FROM umstallung ORDER BY PK";

            c = db.rawQuery(sql, null);

            if(c != null && c.moveToFirst() )
            {
                do
                {
                    result.add(DTOHelper.getUmstallungDTO(this, c));
                }
                while( c.moveToNext() );
            }
        }
        finally
        {
            if( c != null )
            {
                c.close();
            }

            closeDatabase(db);
        }

        return result;
    }

    public void deleteUmstallung(UmstallungDTO umstallung)
    {
        SQLiteDatabase db = getWritableDatabase();

        try
        {
            // The parent row and its detail rows are removed by the same PK in two separate
            // statements.
            db.execSQL("DELETE FROM umstallung WHERE PK=" + umstallung.getPk());
            db.execSQL("DELETE FROM umstallung_detail WHERE PKUMSTALLUNG=" + umstallung.getPk());
        }
        finally
        {
            closeDatabase(db);
        }
    }

    public boolean checkOfflineUmstallungen()
    {
        //Datenbank erzeugen
        SQLiteDatabase db = getReadableDatabase();

        int erg = 0;

        try
        {
            // count(*) always yields exactly one row; the result is true when at least one
            // umstallung has DIRTY=1.
            Cursor cur = db.rawQuery("select count(*) from umstallung WHERE DIRTY=1", null);
            cur.moveToFirst();
            erg = cur.getInt(0);
            cur.close();
        }
        finally
        {
            closeDatabase(db);
        }

        return erg > 0;
    }

    public List<UmstallungDTO> getOfflineUmstallungen()
    {
        SQLiteDatabase db = getReadableDatabase();
        List<UmstallungDTO> result = new ArrayList<UmstallungDTO>();
        Cursor c = null;

        try
        {
            String sql = "SELECT * FROM umstallung WHERE  DIRTY = 1";

            c = db.rawQuery(sql, null);

            if(c != null && c.moveToFirst() )
            {
                do
                {
                    result.add(DTOHelper.getUmstallungDTO(this, c));
                }
                while( c.moveToNext() );
            }
        }
        finally
        {
            if( c != null )
            {
                c.close();
            }

            closeDatabase(db);
        }

        return result;
    }

// ________________________________ STALL BUCHT _________________________________

    public StallBuchtDTO insertStallBucht(StallBuchtDTO stallBucht)
    {
        SQLiteDatabase db = getWritableDatabase();

        try
        {
            ContentValues values = prepareStallBuchtValues(stallBucht);
            // A failed insert yields -1, which becomes the PK.
            Long iId = db.insert("stall_bucht", null, values);
            stallBucht.setPk(iId);
        }
        finally
        {
            closeDatabase(db);
        }

        return stallBucht;
    }

    private ContentValues prepareStallBuchtValues(StallBuchtDTO stallBucht)
    {
        ContentValues values = new ContentValues();
        values.put("BEZEICHNUNG", stallBucht.getBezeichnung());
        values.put("TYPE", stallBucht.getType());
        values.put("TIERART", stallBucht.getTierArt());

        return values;
    }

    public List<String> getStallBuchtNummern(Integer type, Integer tierArt)
    {
        SQLiteDatabase db = getReadableDatabase();
        List<String> result = new ArrayList<String>();
        Cursor c = null;

        try
        {
            // A null type or tierArt is written as "= null", which SQL never matches, so the list
            // is then empty.
            String sql = "SELECT BEZEICHNUNG FROM stall_bucht WHERE "
                    + "TYPE= " + type + " AND "
                    + "TIERART = "+tierArt+" ORDER BY BEZEICHNUNG";

            c = db.rawQuery(sql, null);

            if(c != null && c.moveToFirst() )
            {
                do
                {
                    result.add(c.getString(c.getColumnIndex("BEZEICHNUNG")));
                }
                while( c.moveToNext() );
            }
        }
        finally
        {
            if( c != null )
            {
                c.close();
            }

            closeDatabase(db);
        }

        return result;
    }

// _______________________________ VET MEDIKAMENT _______________________________

    public VetMedikamentDTO insertVetMedikament(VetMedikamentDTO medikament)
    {
        SQLiteDatabase db = getWritableDatabase();

        try
        {
            ContentValues values = prepareVetMedikamentValues(medikament);
            // A failed insert yields -1, which becomes the PK.
            Long id = db.insert("vet_medikament", null, values);
            medikament.setPk(id);
        }
        finally
        {
            closeDatabase(db);
        }

        return medikament;
    }
}
