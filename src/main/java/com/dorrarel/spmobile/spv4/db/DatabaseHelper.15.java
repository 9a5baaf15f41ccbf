package com.dorrarel.spmobile.spv4.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorrarel.spmobile.spv4.common.DateUtil;
import com.dorrarel.spmobile.spv4.dto.AbsetzGruppeDTO;
import com.dorrarel.spmobile.spv4.dto.AbsetzGruppeToWurfDTO;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.BetriebKfzDTO;
import com.dorrarel.spmobile.spv4.dto.DTOHelper;
import com.dorrarel.spmobile.spv4.dto.FerkelVerlustDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumAssignDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDetailAssignDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Local SQLite access for weaning groups (absetzgruppe), their links to litters, piglet losses,
 * occupancy criteria and farm vehicles. Each method that opens its own database handle closes it
 * before returning.
 */
public class DatabaseHelper extends SQLiteOpenHelper{

	/**
	 * db.insert returns -1 when the row cannot be inserted, and that value is then stored as the
	 * PK.
	 */
	public AbsetzGruppeDTO insertAbsetzGruppe(AbsetzGruppeDTO absetzGruppe) throws BusinessException{
		SQLiteDatabase db = this.getWritableDatabase();
	
		try{
			absetzGruppe.setPk(db.insert("absetzgruppe",
					null, prepareAbsetzGruppeValues(absetzGruppe)));
		}
		finally
		{
			closeDatabase(db);
		}
		
		return absetzGruppe;
	}
	/**
	 * Returns the number of rows changed, which is 0 when no row has this PK.
	 */
	public int updateAbsetzGruppe(AbsetzGruppeDTO absetzGruppe) throws BusinessException{
		SQLiteDatabase db = this.getWritableDatabase();
		
		try{
			return db.update("absetzgruppe",
					prepareAbsetzGruppeValues(absetzGruppe),
					"PK="+absetzGruppe.getPk(), null);
		}
		finally
		{
			closeDatabase(db);
		}
	}
	
	/**
	 * Same as updateAbsetzGruppe but matched by ID. Callers use a result of 0 to decide on an
	 * insert.
	 */
	public int updateAbsetzGruppeById(AbsetzGruppeDTO absetzGruppe) throws BusinessException{
		SQLiteDatabase db = this.getWritableDatabase();
		
		try{
			return db.update("absetzgruppe",
					prepareAbsetzGruppeValues(absetzGruppe),
					"ID="+absetzGruppe.getId(), null);
		}
		finally
		{
			closeDatabase(db);
		}
	}
	
	private ContentValues prepareAbsetzGruppeValues(AbsetzGruppeDTO absetzGruppe)
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put("ID", absetzGruppe.getId());
		initialValues.put("BEZEICHNUNG", absetzGruppe.getBezeichnung());
		// ERSTELLT_AM is normalised with DateUtil.getDayStart. getAbsetzGruppe applies the same
		// call, so a lookup by name and date only finds rows written through this method.
		if(absetzGruppe.getErstelltAm()!=null)
		{
			initialValues.put("ERSTELLT_AM",
					DateUtil.getDayStart(absetzGruppe.getErstelltAm()).getTime());
		} else {
			initialValues.putNull("ERSTELLT_AM");
		}
		initialValues.put("GROESSE", absetzGruppe.getGroesse());
		return initialValues;
	}
	public AbsetzGruppeToWurfDTO insertAbsetzGruppeToWurf(AbsetzGruppeToWurfDTO absGrpToWurf) throws BusinessException{
		
		SQLiteDatabase db = this.getWritableDatabase();
		try{
			absGrpToWurf.setPk(db.insert("absetzgruppe_to_wurf",
					null, prepareAbsetzGruppeToWurfValues(absGrpToWurf)));
			
		}
		finally
		{
			closeDatabase(db);
		}
		
		return absGrpToWurf;
	}
	public int updateAbsetzGruppeToWurf(AbsetzGruppeToWurfDTO absGrpToWurf) throws BusinessException{
		SQLiteDatabase db = this.getWritableDatabase();
		
		try{
			// A group that has never been stored gets a row first. The link row built below then
			// refers to that group's PK.
			if(absGrpToWurf.getAbsetzGruppe().getPk() == null)
			{
				AbsetzGruppeDTO grp = insertAbsetzGruppe(absGrpToWurf.getAbsetzGruppe());
				absGrpToWurf.setAbsetzGruppe(grp);
			}
			
			return db.update("absetzgruppe_to_wurf",
					prepareAbsetzGruppeToWurfValues(absGrpToWurf),
					"PK="+absGrpToWurf.getPk(), null);
		}
		finally
		{
			closeDatabase(db);
		}
	}
	public int deleteAbsetzGruppeToWurf(AbsetzGruppeToWurfDTO absetzgruppetowurf) throws BusinessException{
		SQLiteDatabase db = this.getWritableDatabase();
		
		try{
			return db.delete("absetzgruppe_to_wurf",
					"PK="+absetzgruppetowurf.getPk(), null);
		}
		finally
		{
			closeDatabase(db);
		}
	}
	/**
	 * Builds the values for an absetzgruppe_to_wurf row. The referenced AbsetzGruppe is looked up by id,
	 * then by name and creation date; it is inserted if not found, or updated if found by name and date.
	 * @throws BusinessException 
	 */
	private ContentValues prepareAbsetzGruppeToWurfValues(AbsetzGruppeToWurfDTO absGrpToWurf) throws BusinessException
	{
		ContentValues initialValues = new ContentValues();
		if(absGrpToWurf.getId()!=null)
		{
			initialValues.put("ID", absGrpToWurf.getId());
		} else {
			initialValues.putNull("ID");
		}

		if(absGrpToWurf.getAnzahl()!=null)
		{
			initialValues.put("ANZAHL", absGrpToWurf.getAnzahl());
		} else {
			initialValues.putNull("ANZAHL");
		}
		
		if(absGrpToWurf.getAbsetzGruppe()!=null)
		{
			AbsetzGruppeDTO grp = getAbsetzGruppeById(absGrpToWurf.getAbsetzGruppe().getId());
			if(grp==null)
			{
				grp = getAbsetzGruppe(absGrpToWurf.getAbsetzGruppe().getBezeichnung(), absGrpToWurf.getAbsetzGruppe().getErstelltAm());
				
				if(grp==null)
				{
					grp = insertAbsetzGruppe(absGrpToWurf.getAbsetzGruppe());
				}
				else
				{
					// Without this PK, updateAbsetzGruppe would match no row, and the caller's
					// changes would be lost.
					absGrpToWurf.getAbsetzGruppe().setPk( grp.getPk() );
					updateAbsetzGruppe(absGrpToWurf.getAbsetzGruppe());
				}
			}
			
			// grp comes from one of three places: the id lookup, the name and date lookup, or a
			// fresh insert. Its PK is what links this row to the group.
			initialValues.put("PK_ABSETZGRUPPE", grp.getPk());
		} else {
			initialValues.putNull("PK_ABSETZGRUPPE");
		}
		
		if(absGrpToWurf.getPkWurf()!=null)
		{
			initialValues.put("PK_WURF", absGrpToWurf.getPkWurf());
		} else {
			initialValues.putNull("PK_WURF");
		}
		
		if(absGrpToWurf.getWurfId()!=null)
		{
			initialValues.put("WURFID", absGrpToWurf.getWurfId());
		} else {
			initialValues.putNull("WURFID");
		}
		
		if(absGrpToWurf.getDatum()!=null)
		{
			initialValues.put("DATUM",absGrpToWurf.getDatum().getTime());
		} else {
			initialValues.putNull("DATUM");
		}
				
		return initialValues;
	}
	/**
	 * Returns every link row for the litter's PK. The list is empty when there are none.
	 */
	public List<AbsetzGruppeToWurfDTO> getAbsetzGruppen(WurfDTO mutter){
		SQLiteDatabase db = this.getReadableDatabase();
		List<AbsetzGruppeToWurfDTO> list = new ArrayList<AbsetzGruppeToWurfDTO>();

		Cursor mCursor = null;
		try{
			mCursor = db.rawQuery("SELECT * FROM absetzgruppe_to_wurf" +
					" WHERE PK_WURF = " +mutter.getPk() ,
					null);
			
			if (mCursor != null && mCursor.moveToFirst()) {
				do {
					list.add(DTOHelper.getAbsetzGruppeToWurfDTO(this,mCursor));
				} while (mCursor.moveToNext());
			}
		}
		finally
		{
			if(mCursor!=null) mCursor.close();
			closeDatabase(db);
		}
		
		return list;
		
	}
	public AbsetzGruppeDTO getAbsetzGruppeByPk(Long pk)
	{
		Cursor mCursor = null;
		// A null PK returns null without opening the database. The same holds for the lookups by
		// id and by name and date.
		if(pk!=null)
		{
			SQLiteDatabase db = this.getReadableDatabase();
			try{
				 mCursor = db.rawQuery("SELECT * FROM absetzgruppe" +
						" WHERE PK="+pk ,
						null);
				
				// Only the first matching row is read.
				if (mCursor != null && mCursor.moveToFirst()) {
					return DTOHelper.getAbsetzGruppeDTO(this,mCursor);
				} else {
					return null;
				}
			}
			finally
			{
				if(mCursor!=null) mCursor.close();
			}
	
		}
		return null;
	}
	public AbsetzGruppeDTO getAbsetzGruppeById(Long id)
	{
		Cursor mCursor = null;
		if(id!=null)
		{
			SQLiteDatabase db = this.getReadableDatabase();
			try{
				mCursor = db.rawQuery("SELECT * FROM absetzgruppe" +
						" WHERE ID="+id ,
						null);
				
				if (mCursor != null && mCursor.moveToFirst()) {
					return DTOHelper.getAbsetzGruppeDTO(this,mCursor);
				} else {
					return null;
				}
			}
			finally
			{
				if(mCursor!=null) mCursor.close();
			}
		}
		return null;
	}
	
	public AbsetzGruppeDTO getAbsetzGruppe(String bezeichnung, Date erstellt)
	{
		Cursor mCursor = null;
		// Both name and date are needed. If either is null, no query runs and null is returned.
		if(bezeichnung!=null && erstellt!=null)
		{
			SQLiteDatabase db = this.getReadableDatabase();
			try{
			 mCursor = db.rawQuery("SELECT * FROM absetzgruppe" +
					" WHERE BEZEICHNUNG=?" +
					" AND ERSTELLT_AM="+DateUtil.getDayStart(erstellt).getTime()
					,new String[]{bezeichnung});
			
				if (mCursor != null && mCursor.moveToFirst()) {
		                return DTOHelper.getAbsetzGruppeDTO(this,mCursor);
				} else {
					return null;
				}
			}
			finally
			{
				if(mCursor!=null) mCursor.close();
			}
			
		}
		
		return null;

	}
	public List<AbsetzGruppeDTO> getAbsetzGruppen(Date maxDate, String sortColumn, boolean sortDesc)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor mCursor = null;
		List<AbsetzGruppeDTO> list = new ArrayList<AbsetzGruppeDTO>();
		try{
			
			String additionalWhere = "";
			
			// maxDate is compared as given, without day normalisation, against stored day-start
			// values. A null maxDate returns all groups.
			if(maxDate!=null)
			{
				additionalWhere = " WHERE ERSTELLT_AM <= "+maxDate.getTime();
			}
			
			String orderBy = "";
			
			// Without a sort column the order is by BEZEICHNUNG. sortDesc reverses whichever
			// column is used.
			if(sortColumn!=null)
			{
				orderBy = " ORDER BY "+sortColumn;
			}
			else
			{
				orderBy = " ORDER BY  BEZEICHNUNG ";
			}
			
			if(sortDesc)
			{
				orderBy += " DESC ";
			}
			
			 mCursor = db.rawQuery("SELECT * FROM absetzgruppe" +
					additionalWhere + orderBy,null);
			
			if (mCursor != null && mCursor.moveToFirst()) {
				do {
					list.add(DTOHelper.getAbsetzGruppeDTO(this,mCursor));
				} while (mCursor.moveToNext());
			}
		}
		finally
		{
			if(mCursor!=null) mCursor.close();
			closeDatabase(db);
		}
		
		return list;

	}
	public void deleteAbsetzGruppenForWurf(SQLiteDatabase db, Long mutterPk)
	{
		// only a database opened here is closed here
		boolean closeDb = false;
		if(db==null || !db.isOpen())
		{
			 db = this.getWritableDatabase();
			 closeDb = true;
		}
		try{
			String sql = "DELETE FROM absetzgruppe_to_wurf" +
					" WHERE PK_WURF="+mutterPk;
			db.execSQL(sql);
		}
		finally
		{
			if(closeDb)
			{
				closeDatabase(db);
			}
		}
	}
	public Long getBelegungPK(SQLiteDatabase db, String saunr){
		Cursor mCursor = null;
		
		Long pkBelegung = null;
		// A handle passed in by the caller stays open. Only a handle opened here because none was
		// given, or the given one was closed, is closed again.
		boolean closeDb = false;
		if(db==null || !db.isOpen())
		{
			 db = this.getReadableDatabase();
			 closeDb = true;
		}
		
		try{
			mCursor = db.rawQuery("SELECT PK FROM belegung WHERE SAUNR=?", new String[]{String.valueOf(saunr)});
			
			if (mCursor != null && mCursor.moveToFirst()) {
				// Returns null when no occupancy has this SAUNR or its PK is NULL. With several
				// matches only the first is used.
				if(!mCursor.isNull( mCursor.getColumnIndex("PK") ))
				{
					pkBelegung = (long) mCursor.getInt( mCursor.getColumnIndex("PK") );
				}
			}
		}
		finally
		{
			if(mCursor!=null) mCursor.close();
			if(closeDb)
			{
				closeDatabase(db);
			}
		}
		
		return pkBelegung;

	}
	public List<ProjektKriteriumAssignDTO> getKriteriumAssignmentsForBelegung(Long objektId, Long pkBelegung){
		SQLiteDatabase db = this.getReadableDatabase();
		List<ProjektKriteriumAssignDTO> list = new ArrayList<ProjektKriteriumAssignDTO>();

		Cursor mCursor = null;
		try{
			mCursor = db.rawQuery("SELECT * FROM projektkriterium_assign" +
					" WHERE OBJEKTID = " +objektId +
					 " AND PKBELEGUNG = " +pkBelegung,
					null);
			
			if (mCursor != null && mCursor.moveToFirst()) {
				do {
					list.add(DTOHelper.getProjektKriteriumAssignDTO(this,mCursor));
				} while (mCursor.moveToNext());
			}
		}
		finally
		{
			if(mCursor!=null) mCursor.close();
			closeDatabase(db);
		}
		
		return list;

	}
	public List<ProjektKriteriumDetailAssignDTO> getDetailAssignmentsForBelegung(Long objektId, Long pkBelegung){
		SQLiteDatabase db = this.getReadableDatabase();
		List<ProjektKriteriumDetailAssignDTO> list = new ArrayList<ProjektKriteriumDetailAssignDTO>();

		Cursor mCursor = null;
		try{
			mCursor = db.rawQuery("SELECT * FROM projektkriterium__detail_assign" +
					" WHERE OBJEKTID = " +objektId +
					 " AND PKBELEGUNG = " +pkBelegung,
					null);
			
			if (mCursor != null && mCursor.moveToFirst()) {
				do {
					list.add(DTOHelper.getProjektKriteriumDetailAssignDTO(this,mCursor));
				} while (mCursor.moveToNext());
			}
		}
		finally
		{
			if(mCursor!=null) mCursor.close();
			closeDatabase(db);
		}
		
		return list;

	}
	public void deleteKriteriumZuordungenForBelegung(SQLiteDatabase db, Long pkBelegung)
	{
		// Same handle rule as deleteAbsetzGruppenForWurf: a caller's open database is neither
		// replaced nor closed.
		boolean closeDb = false;
		if(db==null || !db.isOpen())
		{
			 db = this.getWritableDatabase();
			 closeDb = true;
		}
		
		try{
			String sql = "DELETE FROM projektkriterium_assign" +
					" WHERE PKBELEGUNG="+pkBelegung;
			db.execSQL(sql);
		}
		finally
		{
			if(closeDb)
			{
				closeDatabase(db);
			}
		}
	}
	public void deleteKriteriumDetailZuordungenForBelegung(SQLiteDatabase db, Long pkBelegung)
	{
		// Same handle rule as deleteAbsetzGruppenForWurf: a caller's open database is neither
		// replaced nor closed.
		boolean closeDb = false;
		if(db==null || !db.isOpen())
		{
			 db = this.getWritableDatabase();
			 closeDb = true;
		}
		
		try{
			String sql = "DELETE FROM projektkriterium__detail_assign" +
					" WHERE PKBELEGUNG="+pkBelegung;
			db.execSQL(sql);
		}
		finally
		{
			if(closeDb)
			{
				closeDatabase(db);
			}
		}
	}
	public BelegungDTO getBelegungById(Long id)
	{

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor mCursor = null;
		
		try{
			mCursor = db.rawQuery("SELECT * FROM belegung" +
					" WHERE ID="+id, null);
			
			// Returns null when no occupancy has this ID. Only the first row is read.
			if (mCursor != null && mCursor.moveToFirst()) {
				return DTOHelper.getBelegungDTO(this,mCursor);
			}
		}
		finally
		{
			if(mCursor!=null) mCursor.close();
			closeDatabase(db);
		}
		
		return null;
	}
	public FerkelVerlustDTO insertFerkelVerlust(FerkelVerlustDTO ferkelVerlust) throws BusinessException{
		SQLiteDatabase db = this.getWritableDatabase();
	
		try{
			ferkelVerlust.setPk(db.insert("ferkelverlust",
					null, prepareFerkelVerlustValues(ferkelVerlust)));
			
			// The group is matched by ID. When no row has that ID (update count 0), it is
			// inserted, so the group row exists after the loss is stored.
			if(ferkelVerlust.getAbsetzGruppe()!=null)
			{
				if(updateAbsetzGruppeById(ferkelVerlust.getAbsetzGruppe())==0)
					insertAbsetzGruppe(ferkelVerlust.getAbsetzGruppe());
			}

		}
		finally
		{
			closeDatabase(db);
		}
		
		return ferkelVerlust;
	}
	public FerkelVerlustDTO updateFerkelVerlust(FerkelVerlustDTO ferkelVerlust) throws BusinessException{
		SQLiteDatabase db = this.getWritableDatabase();
		
		try{
			db.update("ferkelverlust",
					prepareFerkelVerlustValues(ferkelVerlust), "PK="+ferkelVerlust.getPk(), null);
			
			if(ferkelVerlust.getAbsetzGruppe()!=null)
			{
				if(updateAbsetzGruppeById(ferkelVerlust.getAbsetzGruppe())==0)
					insertAbsetzGruppe(ferkelVerlust.getAbsetzGruppe());
			}
		}
		finally
		{
			closeDatabase(db);
		}
		
		return ferkelVerlust;
	}
	
	public int updateFerkelVerlustById(FerkelVerlustDTO ferkelVerlust) throws BusinessException{
		SQLiteDatabase db = this.getWritableDatabase();
		
		try{
			return db.update("ferkelverlust",
					prepareFerkelVerlustValues(ferkelVerlust),
					"ID="+ferkelVerlust.getId(), null);
			
		}
		finally
		{
			closeDatabase(db);
		}
	}
	
	/**
	 * The loss must carry an AbsetzGruppe. Its ID is read without a null check, so a null group
	 * throws NullPointerException here.
	 */
	private ContentValues prepareFerkelVerlustValues(FerkelVerlustDTO ferkelVerlust)
	{
		ContentValues initialValues = new ContentValues();
		
		initialValues.put("ID", ferkelVerlust.getId());
		
		if(ferkelVerlust.getDatum()!=null){
			// DATUM is stored as raw milliseconds, unlike ERSTELLT_AM on the group, which is
			// normalised to day start.
			initialValues.put("DATUM",ferkelVerlust.getDatum().getTime());
		} else {
			initialValues.putNull("DATUM");
		}
		if(ferkelVerlust.getAnzahl()!=null){
			initialValues.put("ANZAHL", ferkelVerlust.getAnzahl());
		} else {
			initialValues.putNull("ANZAHL");
		}
		if(ferkelVerlust.getKommentarId()!=null){
			initialValues.put("KOMMENTARID", ferkelVerlust.getKommentarId());
		} else {
			initialValues.putNull("KOMMENTARID");
		}
		initialValues.put("ABSETZGRUPPEID", ferkelVerlust.getAbsetzGruppe().getId());
		initialValues.put("DIRTY", ferkelVerlust.getDirty());
		
		return initialValues;
	}

	public List<FerkelVerlustDTO> getFerkelVerluste(){
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		List<FerkelVerlustDTO> list = new ArrayList<FerkelVerlustDTO>();

		Cursor mCursor = null;
		
		try{
			// This is an inner join on the group ID, so losses whose ABSETZGRUPPEID has no
			// absetzgruppe row are not returned. Results are ordered by the group's creation date.
			mCursor = db.rawQuery("SELECT ferkelverlust.*," +
					"absetzgruppe.ERSTELLT_AM" +
					" FROM " +
					"ferkelverlust, absetzgruppe" +
					" WHERE  " +
					"ferkelverlust.ABSETZGRUPPEID = " +
					"absetzgruppe.ID" +
					 "  ORDER BY absetzgruppe.ERSTELLT_AM"
					 ,null);

			if (mCursor != null && mCursor.moveToFirst()) {
				do {
					list.add(DTOHelper.getFerkelVerlustDTO(this,mCursor));
				} while (mCursor.moveToNext());
			}
		}
		finally
		{
			if(mCursor!=null) mCursor.close();
			closeDatabase(db);
		}
		
		return list;
	}
	public List<FerkelVerlustDTO> getOfflineFerkelVerluste(){
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		List<FerkelVerlustDTO> list = new ArrayList<FerkelVerlustDTO>();

		Cursor mCursor = null;
		
		try{
			// Only rows with DIRTY = 1 are returned. The result is an empty list when there are
			// none.
			mCursor = db.rawQuery("SELECT * FROM ferkelverlust" +
					" WHERE  DIRTY = 1"
					 ,null);

			if (mCursor != null && mCursor.moveToFirst()) {
				do {
					list.add(DTOHelper.getFerkelVerlustDTO(this,mCursor));
				} while (mCursor.moveToNext());
			}
		}
		finally
		{
			if(mCursor!=null) mCursor.close();
			closeDatabase(db);
		}
		
		return list;
	}
	public FerkelVerlustDTO getFerkelVerlustByPk(Long pk)
	{
		if(pk!=null)
		{
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor mCursor = null;
			
			try{
				mCursor = db.rawQuery("SELECT * FROM ferkelverlust" +
						" WHERE PK="+pk ,null);

				if (mCursor != null && mCursor.moveToFirst()) {
					return DTOHelper.getFerkelVerlustDTO(this,mCursor);
				}
			}
			finally
			{
				if(mCursor!=null) mCursor.close();
			}
		}
		return null;
	}
	/**
	 * Looks up by the group's ID, not its PK. A null group returns null, and with several losses
	 * per group only the first is returned.
	 */
	public FerkelVerlustDTO getFerkelVerlustByAbsetzGruppe(AbsetzGruppeDTO absetzGruppe)
	{
		if(absetzGruppe!=null)
		{
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor mCursor = null;
			
			try{
				mCursor = db.rawQuery("SELECT * FROM ferkelverlust" +
						" WHERE ABSETZGRUPPEID="+absetzGruppe.getId() ,
						null);
				
				if (mCursor != null && mCursor.moveToFirst()) {
					return DTOHelper.getFerkelVerlustDTO(this,mCursor);
				}
			}
			finally
			{
				if(mCursor!=null) mCursor.close();
			}

		}
		return null;
	}
	public boolean checkOfflineFerkelVerluste(){
		SQLiteDatabase db = getReadableDatabase();
		
		try{
			String selectQuery = 
					"select count(*) from ferkelverlust" + 
					" WHERE DIRTY=1" ;
			// count(*) always yields exactly one row, so moveToFirst needs no check here.
			Cursor cursor = db.rawQuery(selectQuery, null);
			cursor.moveToFirst();
			int n = cursor.getInt(0);
			cursor.close();
			
			return n>0;
		}
		finally
		{
			closeDatabase(db);
		}
	}
	public void deleteFerkelVerlust(FerkelVerlustDTO ferkelVerlust){
		SQLiteDatabase db = this.getWritableDatabase();
		try{
			db.execSQL("DELETE FROM ferkelverlust" +
					" WHERE PK="+ferkelVerlust.getPk());
		}
		finally
		{
			closeDatabase(db);
		}
	}
	
	public BetriebKfzDTO insertBetriebKfz(BetriebKfzDTO betriebKfz) throws BusinessException{
		SQLiteDatabase db = this.getWritableDatabase();
	
		try{
			betriebKfz.setPk(db.insert("betrieb_kfz",
					null, prepareBetriebKfzValues(betriebKfz)));
			
		}
		finally
		{
			closeDatabase(db);
		}
		
		return betriebKfz;
	}
	
	/**
	 * Neither ID nor PK is written. The PK comes from the insert's row id.
	 */
	private ContentValues prepareBetriebKfzValues(BetriebKfzDTO betriebKfz)
	{
		ContentValues initialValues = new ContentValues();
		
		initialValues.put("KENNZEICHEN", betriebKfz.getKennzeichen());
		if(betriebKfz.getAnmerkung()!=null)
		{
			initialValues.put("ANMERKUNG", betriebKfz.getAnmerkung());
		} else {
			initialValues.putNull("ANMERKUNG");
		}

		return initialValues;
	}
	


}
