/*
 * Reads and writes the app's local SQLite tables for Absetzgruppe, the links between Absetzgruppe
 * and Wurf, Ferkelverlust, Belegung criteria assignments, vehicle plates and Artikel. Each public
 * method gets a readable or writable handle from this helper, builds one SQL statement or
 * ContentValues set from DTO fields, and maps result rows to DTOs through DTOHelper. The three
 * delete-for-owner methods, and getBelegungPK, reuse a caller's open handle and open their own
 * only when none is given. Dates are stored as epoch milliseconds, with ERSTELLT_AM cut to the
 * start of the day so a group can be found again by name and day. Saving link rows or
 * Ferkelverlust rows can also insert or update absetzgruppe rows along the way.
 */
package com.dorrarel.spmobile.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrarel.spmobile.common.DateUtil;
import com.dorrarel.spmobile.dto.AbsetzGruppeDTO;
import com.dorrarel.spmobile.dto.AbsetzGruppeToWurfDTO;
import com.dorrarel.spmobile.dto.ArtikelDTO;
import com.dorrarel.spmobile.dto.ArtikelPreisDTO;
import com.dorrarel.spmobile.dto.BelegungDTO;
import com.dorrarel.spmobile.dto.BetriebKfzDTO;
import com.dorrarel.spmobile.dto.DTOHelper;
import com.dorrarel.spmobile.dto.FerkelVerlustDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumAssignDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumDetailAssignDTO;
import com.dorrarel.spmobile.dto.WurfDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Update and delete methods return the row count reported by SQLiteDatabase, insert methods return
 * the DTO with its generated PK set, and read methods return DTOs built by DTOHelper, which is
 * handed this helper as well as the cursor.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Matches the row by PK and returns the number of rows changed, 0 when no row has that PK; the
	 * ID column is rewritten from the DTO too.
	 */
	public int updateAbsetzGruppe(AbsetzGruppeDTO dto) throws BusinessException {
		SQLiteDatabase mDBTransaction = getWritableDatabase();
		try {
			return mDBTransaction.update("absetzgruppe",
					prepareAbsetzGruppeValues(dto), "PK=" + dto.getPk(), null);
		} finally {
			closeDatabase(mDBTransaction);
		}
	}

	/**
	 * Matches by ID instead of PK; insertFerkelVerlust and updateFerkelVerlust treat a result of 0
	 * as "group not stored yet" and insert it.
	 */
	public int updateAbsetzGruppeById(AbsetzGruppeDTO dto) throws BusinessException {
		SQLiteDatabase mDBTransaction = getWritableDatabase();
		try {
			return mDBTransaction.update("absetzgruppe",
					prepareAbsetzGruppeValues(dto), "ID=" + dto.getId(), null);
		} finally {
			closeDatabase(mDBTransaction);
		}
	}

	/**
	 * Writes every column of the row, so an update overwrites ID, BEZEICHNUNG and GROESSE with
	 * whatever the DTO holds.
	 */
	private ContentValues prepareAbsetzGruppeValues(AbsetzGruppeDTO dto) {
		ContentValues values = new ContentValues();
		values.put("ID", dto.getId());
		values.put("BEZEICHNUNG", dto.getBezeichnung());
		// Truncation must match getAbsetzGruppe, which compares ERSTELLT_AM against the day start
		// of its date argument; a group created at 14:30 is then found by a lookup for 08:00 on
		// the same day.
		if (dto.getErstelltAm() != null) {
			// stored as the start of the day
			values.put("ERSTELLT_AM", DateUtil.getDayStart(dto.getErstelltAm()).getTime());
		} else {
			values.putNull("ERSTELLT_AM");
		}
		values.put("GROESSE", dto.getGroesse());
		return values;
	}

	/**
	 * SQLiteDatabase.insert returns -1 when the row cannot be inserted, and that value is then
	 * stored as the DTO's PK.
	 */
	public AbsetzGruppeToWurfDTO insertAbsetzGruppeToWurf(AbsetzGruppeToWurfDTO dto) throws BusinessException {
		SQLiteDatabase mDBTransaction = getWritableDatabase();
		try {
			// Building the values may itself read, insert or update an absetzgruppe row before the
			// link row is inserted.
			long pk = mDBTransaction.insert("absetzgruppe_to_wurf", null,
					prepareAbsetzGruppeToWurfValues(dto));
			dto.setPk(pk);
		} finally {
			closeDatabase(mDBTransaction);
		}
		return dto;
	}

	public int updateAbsetzGruppeToWurf(AbsetzGruppeToWurfDTO dto) throws BusinessException {
		SQLiteDatabase mDBTransaction = getWritableDatabase();
		try {
			// The DTO's group must be non-null here; a group without PK is inserted first, and its
			// returned DTO replaces the old one.
			if (dto.getAbsetzGruppe().getPk() == null) {
				dto.setAbsetzGruppe(insertAbsetzGruppe(dto.getAbsetzGruppe()));
			}
			return mDBTransaction.update("absetzgruppe_to_wurf",
					prepareAbsetzGruppeToWurfValues(dto), "PK=" + dto.getPk(), null);
		} finally {
			closeDatabase(mDBTransaction);
		}
	}

	/**
	 * Returns the number of deleted rows, 0 when the PK is not present.
	 */
	public int deleteAbsetzGruppeToWurf(AbsetzGruppeToWurfDTO dto) throws BusinessException {
		SQLiteDatabase mDBTransaction = getWritableDatabase();
		try {
			return mDBTransaction.delete("absetzgruppe_to_wurf", "PK=" + dto.getPk(), null);
		} finally {
			closeDatabase(mDBTransaction);
		}
	}

	/**
	 * Besides mapping fields, resolves which absetzgruppe row the link points to, creating or
	 * updating that row when needed.
	 */
	private ContentValues prepareAbsetzGruppeToWurfValues(AbsetzGruppeToWurfDTO dto) throws BusinessException {

		ContentValues values = new ContentValues();
		if (dto.getId() != null) {
			values.put("ID", dto.getId());
		} else {
			values.putNull("ID");
		}
		if (dto.getAnzahl() != null) {
			values.put("ANZAHL", dto.getAnzahl());
		} else {
			values.putNull("ANZAHL");
		}
		if (dto.getAbsetzGruppe() != null ) {
			// The ID lookup comes first; when it finds a row, that stored row is used as is and
			// the DTO's group values are not written.
			AbsetzGruppeDTO g = this.getAbsetzGruppeById(dto.getAbsetzGruppe().getId());
			if(g==null) {
				// Fallback match on BEZEICHNUNG plus creation day, for a group whose ID is not yet
				// stored.
				g = this.getAbsetzGruppe(dto.getAbsetzGruppe().getBezeichnung(), dto.getAbsetzGruppe().getErstelltAm());
				if(g==null) {
					g = insertAbsetzGruppe(dto.getAbsetzGruppe());
				}else {
					// The found PK is copied into the DTO's group so updateAbsetzGruppe overwrites
					// the existing row instead of matching nothing.
					dto.getAbsetzGruppe().setPk(g.getPk());
					updateAbsetzGruppe(dto.getAbsetzGruppe());
				}	
			}	
			// The link stores the group's PK, while ferkelverlust rows refer to a group by its ID.
			values.put("PK_ABSETZGRUPPE", g.getPk());
		} else {
			values.putNull("PK_ABSETZGRUPPE");
		}
		if (dto.getPkWurf() != null) {
			values.put("PK_WURF", dto.getPkWurf());
		} else {
			values.putNull("PK_WURF");
		}
		if (dto.getWurfId() != null) {
			values.put("WURFID", dto.getWurfId());
		} else {
			values.putNull("WURFID");
		}
		if (dto.getDatum() != null) {
			// Unlike ERSTELLT_AM, DATUM keeps the full time of day in milliseconds.
			values.put("DATUM", dto.getDatum().getTime());
		} else {
			values.putNull("DATUM");
		}

		return values;
	}

	/**
	 * Returns every link row whose PK_WURF equals the Wurf's PK, or an empty list; the Wurf itself
	 * must be non-null.
	 */
	public List<AbsetzGruppeToWurfDTO> getAbsetzGruppen(WurfDTO wurf) {
		SQLiteDatabase mDBTransaction = getReadableDatabase();
		List<AbsetzGruppeToWurfDTO> list = new ArrayList<AbsetzGruppeToWurfDTO>();
		Cursor cursor = null;
		try {
			cursor = mDBTransaction.rawQuery( "SELECT * FROM absetzgruppe_to_wurf WHERE PK_WURF = " + wurf.getPk() , null);
			// moveToFirst is false on an empty result, so the do-while never reads a row that is
			// not there.
			if (cursor != null && cursor.moveToFirst()) {// eintrag vorhanden
				do {
					list.add(DTOHelper.getAbsetzGruppeToWurfDTO(this, cursor));
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(mDBTransaction);
		}
		return list;
	}

	/**
	 * A null PK returns null without opening the database; otherwise only the first matching row
	 * is mapped.
	 */
	public AbsetzGruppeDTO getAbsetzGruppeByPk(Long pk) {
		AbsetzGruppeDTO ret = null;
		Cursor cursor = null;
		if (pk != null) {
			SQLiteDatabase mDBTransaction = getReadableDatabase();
			try {
				cursor = mDBTransaction.rawQuery(
						"SELECT * FROM absetzgruppe WHERE PK=" + pk, null);
				if (cursor != null && cursor.moveToFirst()) {// eintrag vorhanden
					ret = DTOHelper.getAbsetzGruppeDTO(this, cursor);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return ret;
	}

	/**
	 * First lookup used by prepareAbsetzGruppeToWurfValues; a null ID returns null, which sends
	 * that method to the name-and-day lookup.
	 */
	public AbsetzGruppeDTO getAbsetzGruppeById(Long id) {
		AbsetzGruppeDTO ret = null;
		Cursor cursor = null;
		if (id != null) {
			SQLiteDatabase mDBTransaction = getReadableDatabase();
			try {
				cursor = mDBTransaction.rawQuery(
						"SELECT * FROM absetzgruppe WHERE ID=" + id, null);
				if (cursor != null && cursor.moveToFirst()) {// eintrag vorhanden
					ret = DTOHelper.getAbsetzGruppeDTO(this, cursor);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return ret;
	}

	/**
	 * Both arguments are required, else null; the name is bound as a parameter, and the date is
	 * cut to the day start to match how prepareAbsetzGruppeValues stores ERSTELLT_AM.
	 */
	public AbsetzGruppeDTO getAbsetzGruppe(String bez, Date datum) {
		AbsetzGruppeDTO ret = null;
		Cursor cursor = null;
		if (bez != null && datum != null) {
			SQLiteDatabase mDBTransaction = getReadableDatabase();
			try {
				cursor = mDBTransaction.rawQuery(
						"SELECT * FROM absetzgruppe WHERE BEZEICHNUNG=? AND ERSTELLT_AM=" + DateUtil.getDayStart(datum).getTime(), new String[] { bez });
				if (cursor != null && cursor.moveToFirst()) {// eintrag vorhanden
					ret = DTOHelper.getAbsetzGruppeDTO(this, cursor);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return ret;
	}

	/**
	 * Optional filter keeps groups created at or before the given time; sortBy is put into ORDER
	 * BY as given and defaults to BEZEICHNUNG.
	 */
	public List<AbsetzGruppeDTO> getAbsetzGruppen(Date from, String sortBy, boolean desc) {
		SQLiteDatabase mDBTransaction = getReadableDatabase();
		List<AbsetzGruppeDTO> list = new ArrayList<AbsetzGruppeDTO>();
		Cursor cursor = null;
		try {
			String where="";
			if(from!=null) {
				where = " WHERE ERSTELLT_AM <= " + from.getTime();
			}
			String orderBy=" ORDER BY ";
			if(sortBy!=null) {
				orderBy+=  sortBy;
			}else {
				orderBy+=  " BEZEICHNUNG ";
			}
			// With from null, sortBy null and desc true the query becomes "SELECT * FROM
			// absetzgruppe ORDER BY  BEZEICHNUNG  DESC ".
			cursor = mDBTransaction.rawQuery( "SELECT * FROM absetzgruppe" + where + (desc ? orderBy + " DESC ":orderBy) , null);
			if (cursor != null && cursor.moveToFirst()) {// eintrag vorhanden
				do {
					list.add(DTOHelper.getAbsetzGruppeDTO(this, cursor));
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(mDBTransaction);
		}
		return list;
	}

	/**
	 * With an open handle from the caller, the delete runs on it and the handle is left open for
	 * the caller; otherwise a writable handle is opened and closed here.
	 */
	public void deleteAbsetzGruppenForWurf(SQLiteDatabase mDBTransaction, Long pk) {
		if (mDBTransaction == null || !mDBTransaction.isOpen()) {
			mDBTransaction = getWritableDatabase();
			try {
				mDBTransaction.execSQL("DELETE FROM absetzgruppe_to_wurf WHERE PK_WURF=" + pk);
			} finally {
				closeDatabase(mDBTransaction);
			}
		} else {
			mDBTransaction.execSQL("DELETE FROM absetzgruppe_to_wurf WHERE PK_WURF=" + pk);
		}
	}


	public Long getBelegungPK(SQLiteDatabase mDBTransaction, String saunr) {
		// Records whether this method opened the handle, so the finally block closes only a handle
		// it owns.
		boolean localTransaction = (mDBTransaction == null || !mDBTransaction.isOpen());
		if (localTransaction) {
			mDBTransaction = getReadableDatabase();
		}
		Long ret = null;
		Cursor cursor = null;
		try {
			// saunr goes through String.valueOf, so a null value is bound as the text "null".
			cursor = mDBTransaction.rawQuery("SELECT PK FROM belegung WHERE SAUNR=?", new String[] { String.valueOf(saunr) });
			if (cursor != null && cursor.moveToFirst()) {
				if (!cursor.isNull(cursor.getColumnIndex("PK"))) {
					// The PK is read as an int and widened to Long; a NULL PK or no matching row
					// leaves the result null.
					ret = (long) cursor.getInt(cursor.getColumnIndex("PK"));
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (localTransaction) {
				closeDatabase(mDBTransaction);
			}
		}
		return ret;
	}

	public List<ProjektKriteriumAssignDTO> getKriteriumAssignmentsForBelegung(Long owner_id, Long pk_belegung) {
		SQLiteDatabase mDBTransaction = getReadableDatabase();
		List<ProjektKriteriumAssignDTO> list = new ArrayList<ProjektKriteriumAssignDTO>();
		Cursor cursor = null;
		try {
			// Both values are concatenated into the SQL; a null becomes "= null", which never
			// matches in SQL, so the list comes back empty.
			cursor = mDBTransaction.rawQuery( "SELECT * FROM projektkriterium_assign WHERE OBJEKTID = " + owner_id + " AND PKBELEGUNG = " + pk_belegung , null);
			if (cursor != null && cursor.moveToFirst()) {// eintrag vorhanden
				do {
					list.add(DTOHelper.getProjektKriteriumAssignDTO(this, cursor));
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(mDBTransaction);
		}
		return list;
	}

	/**
	 * Same query shape as getKriteriumAssignmentsForBelegung, run against the
	 * projektkriterium__detail_assign table.
	 */
	public List<ProjektKriteriumDetailAssignDTO> getDetailAssignmentsForBelegung(Long owner_id, Long pk_belegung) {
		SQLiteDatabase mDBTransaction = getReadableDatabase();
		List<ProjektKriteriumDetailAssignDTO> list = new ArrayList<ProjektKriteriumDetailAssignDTO>();
		Cursor cursor = null;
		try {
			cursor = mDBTransaction.rawQuery( "SELECT * FROM projektkriterium__detail_assign WHERE OBJEKTID = " + owner_id + " AND PKBELEGUNG = " + pk_belegung , null);
			if (cursor != null && cursor.moveToFirst()) {// eintrag vorhanden
				do {
					list.add(DTOHelper.getProjektKriteriumDetailAssignDTO(this, cursor));
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(mDBTransaction);
		}
		return list;
	}




	/**
	 * Same handle rule as deleteAbsetzGruppenForWurf: the caller's open handle is used and left
	 * open, otherwise one is opened and closed here.
	 */
	public void deleteKriteriumZuordungenForBelegung(SQLiteDatabase mDBTransaction, Long pk) {
		if (mDBTransaction == null || !mDBTransaction.isOpen()) {
			mDBTransaction = getWritableDatabase();
			try {
				mDBTransaction.execSQL("DELETE FROM projektkriterium_assign WHERE PKBELEGUNG=" + pk);
			} finally {
				closeDatabase(mDBTransaction);
			}
		} else {
			mDBTransaction.execSQL("DELETE FROM projektkriterium_assign WHERE PKBELEGUNG=" + pk);
		}
	}

	/**
	 * Same handle rule again, for the projektkriterium__detail_assign rows of one Belegung.
	 */
	public void deleteKriteriumDetailZuordungenForBelegung(SQLiteDatabase mDBTransaction, Long pk) {
		if (mDBTransaction == null || !mDBTransaction.isOpen()) {
			mDBTransaction = getWritableDatabase();
			try {
				mDBTransaction.execSQL("DELETE FROM projektkriterium__detail_assign WHERE PKBELEGUNG=" + pk);
			} finally {
				closeDatabase(mDBTransaction);
			}
		} else {
			mDBTransaction.execSQL("DELETE FROM projektkriterium__detail_assign WHERE PKBELEGUNG=" + pk);
		}

	}

	public BelegungDTO getBelegungById(Long id) {
		SQLiteDatabase mDBTransaction = getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = mDBTransaction.rawQuery("SELECT * FROM belegung WHERE ID=" + id, null);
			if (cursor != null && cursor.moveToFirst()) {
				// Returning from inside try still runs the finally block, so the cursor and handle
				// are closed before the DTO reaches the caller.
				return DTOHelper.getBelegungDTO(this, cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(mDBTransaction);
		}
		return null;

	}





	/**
	 * After the insert, the DTO's group is written by ID; if that update changes 0 rows the group
	 * is inserted, so the ABSETZGRUPPEID stored with the loss points at a stored group.
	 */
	public FerkelVerlustDTO insertFerkelVerlust(FerkelVerlustDTO dto) throws BusinessException {
		SQLiteDatabase mDBTransaction = getWritableDatabase();
		try {
			long pk = mDBTransaction.insert("ferkelverlust", null,
					prepareFerkelVerlustValues(dto));
			dto.setPk(pk);
			// prepareFerkelVerlustValues has already read the group's ID, so the group must be
			// non-null by the time this check runs.
			if(dto.getAbsetzGruppe()!=null) {
				if(this.updateAbsetzGruppeById(dto.getAbsetzGruppe())==0) {
					insertAbsetzGruppe(dto.getAbsetzGruppe());
				}
			}
		} finally {
			closeDatabase(mDBTransaction);
		}
		return dto;
	}

	/**
	 * The update's row count is not checked; the DTO is returned unchanged whether or not a row
	 * with that PK exists.
	 */
	public FerkelVerlustDTO updateFerkelVerlust(FerkelVerlustDTO dto) throws BusinessException {
		SQLiteDatabase mDBTransaction = getWritableDatabase();
		try {
			mDBTransaction.update("ferkelverlust",
					prepareFerkelVerlustValues(dto), "PK=" + dto.getPk(), null);
			if(dto.getAbsetzGruppe()!=null) {
				if(this.updateAbsetzGruppeById(dto.getAbsetzGruppe())==0) {
					insertAbsetzGruppe(dto.getAbsetzGruppe());
				}
			}
		} finally {
			closeDatabase(mDBTransaction);
		}
		return dto;
	}

	/**
	 * Matches by ID and returns the changed-row count, 0 when no row has that ID.
	 */
	public int updateFerkelVerlustById(FerkelVerlustDTO dto) throws BusinessException {
		SQLiteDatabase mDBTransaction = getWritableDatabase();
		try {
			return mDBTransaction.update("ferkelverlust",
					prepareFerkelVerlustValues(dto), "ID=" + dto.getId(), null);
		} finally {
			closeDatabase(mDBTransaction);
		}
	}

	private ContentValues prepareFerkelVerlustValues(FerkelVerlustDTO dto) {
		ContentValues values = new ContentValues();
		values.put("ID", dto.getId());
		if (dto.getDatum() != null) {
			values.put("DATUM", dto.getDatum().getTime());
		} else {
			values.putNull("DATUM");
		}
		if (dto.getAnzahl() != null) {
			values.put("ANZAHL", dto.getAnzahl());
		} else {
			values.putNull("ANZAHL");
		}
		if (dto.getKommentarId() != null) {
			values.put("KOMMENTARID", dto.getKommentarId());
		} else {
			values.putNull("KOMMENTARID");
		}
		// Stores the group's ID, not its PK, which is the key getFerkelVerluste joins on and
		// getFerkelVerlustByAbsetzGruppe filters on.
		values.put("ABSETZGRUPPEID", dto.getAbsetzGruppe().getId());
		// DIRTY = 1 marks the rows selected by getOfflineFerkelVerluste and counted by
		// checkOfflineFerkelVerluste.
		values.put("DIRTY", dto.getDirty());
		return values;
	}

	public List<FerkelVerlustDTO> getFerkelVerluste() {
		SQLiteDatabase mDBTransaction = getReadableDatabase();
		List<FerkelVerlustDTO> list = new ArrayList<FerkelVerlustDTO>();
		Cursor cursor = null;
		try {
			// Inner join: a loss whose ABSETZGRUPPEID has no absetzgruppe row is left out, and
			// results are ordered by the group's creation day.
			cursor = mDBTransaction
					.rawQuery(
							"SELECT ferkelverlust.*,absetzgruppe.ERSTELLT_AM FROM ferkelverlust, absetzgruppe WHERE "
									+ " ferkelverlust.ABSETZGRUPPEID = absetzgruppe.ID  ORDER BY absetzgruppe.ERSTELLT_AM",
							null);
			if (cursor != null && cursor.moveToFirst()) {// eintrag vorhanden
				do {
					list.add(DTOHelper.getFerkelVerlustDTO(this, cursor));
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(mDBTransaction);
		}

		return list;
	}

	public List<FerkelVerlustDTO> getOfflineFerkelVerluste() {
		SQLiteDatabase mDBTransaction = getReadableDatabase();
		List<FerkelVerlustDTO> list = new ArrayList<FerkelVerlustDTO>();
		Cursor cursor = null;
		try {
			// Returns every row marked DIRTY = 1, in no specified order.
			cursor = mDBTransaction
					.rawQuery(
							"SELECT * FROM ferkelverlust WHERE "
									+ " DIRTY = 1",
									null);
			if (cursor != null && cursor.moveToFirst()) {// eintrag vorhanden
				do {
					list.add(DTOHelper.getFerkelVerlustDTO(this, cursor));
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(mDBTransaction);
		}

		return list;
	}




	/**
	 * A null PK returns null without opening the database; only the first matching row is mapped.
	 */
	public FerkelVerlustDTO getFerkelVerlustByPk(Long pk) {
		FerkelVerlustDTO ret = null;
		Cursor cursor = null;
		if (pk != null) {
			SQLiteDatabase mDBTransaction = getReadableDatabase();
			try {
				cursor = mDBTransaction.rawQuery(
						"SELECT * FROM ferkelverlust WHERE PK=" + pk, null);
				if (cursor != null && cursor.moveToFirst()) {// eintrag vorhanden
					ret = DTOHelper.getFerkelVerlustDTO(this, cursor);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return ret;
	}

	/**
	 * Filters on the group's ID and maps only the first match, so when several losses share one
	 * group the others are not returned.
	 */
	public FerkelVerlustDTO getFerkelVerlustByAbsetzGruppe(AbsetzGruppeDTO g) {
		FerkelVerlustDTO ret = null;
		Cursor cursor = null;
		if (g != null) {
			SQLiteDatabase mDBTransaction = getReadableDatabase();
			try {
				cursor = mDBTransaction.rawQuery(
						"SELECT * FROM ferkelverlust WHERE ABSETZGRUPPEID=" + g.getId(), null);
				if (cursor != null && cursor.moveToFirst()) {// eintrag vorhanden
					ret = DTOHelper.getFerkelVerlustDTO(this, cursor);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return ret;
	}

	/**
	 * checks whether there are dirty rows in the table
	 */
	public boolean checkOfflineFerkelVerluste() {
		int count=0;
		SQLiteDatabase mDBTransaction = getReadableDatabase();
		try {
			// count(*) yields exactly one row even for an empty table, so column 0 is read right
			// after moveToFirst.
			Cursor mCount = mDBTransaction.rawQuery("select count(*) from ferkelverlust WHERE DIRTY=1", null);
			mCount.moveToFirst();
			count= mCount.getInt(0);
			mCount.close();
		} finally {
			closeDatabase(mDBTransaction);
		}
		return count>0;
	}

	/**
	 * Removes the row with the DTO's PK; no count is returned, and a missing row is not reported.
	 */
	public void deleteFerkelVerlust(FerkelVerlustDTO dto) {
		SQLiteDatabase mDBTransaction = getWritableDatabase();
		try {
			mDBTransaction.execSQL("DELETE FROM ferkelverlust WHERE PK=" + dto.getPk());
		} finally {
			closeDatabase(mDBTransaction);
		}
	}

	/**
	 * Stores KENNZEICHEN and ANMERKUNG, and sets the generated PK on the DTO (-1 if the insert
	 * fails).
	 */
	public BetriebKfzDTO insertBetriebKfz(BetriebKfzDTO dto) throws BusinessException {
		SQLiteDatabase mDBTransaction = getWritableDatabase();
		try {
			long pk = mDBTransaction.insert("betrieb_kfz", null,
					prepareBetriebKfzValues(dto));
			dto.setPk(pk);
		} finally {
			closeDatabase(mDBTransaction);
		}
		return dto;
	}

	private ContentValues prepareBetriebKfzValues(BetriebKfzDTO dto) {
		ContentValues values = new ContentValues();
		values.put("KENNZEICHEN", dto.getKennzeichen());
		if (dto.getAnmerkung() != null) {
			values.put("ANMERKUNG", dto.getAnmerkung());
		} else {
			values.putNull("ANMERKUNG");
		}
		return values;
	}

	/**
	 * Returns all vehicle rows in no specified order, or an empty list when the table is empty.
	 */
	public List<BetriebKfzDTO> getKfzKennzeichen() {
		SQLiteDatabase mDBTransaction = getReadableDatabase();
		List<BetriebKfzDTO> list = new ArrayList<BetriebKfzDTO>();
		Cursor cursor = null;
		try {
			cursor = mDBTransaction
					.rawQuery( "SELECT * FROM betrieb_kfz", null);
			if (cursor != null && cursor.moveToFirst()) {// eintrag vorhanden
				do {
					list.add(DTOHelper.getBetriebKfzDTO(this, cursor));
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Inserts the article, then each of its prices through insertArtikelPreis, keyed by the
	 * article's ID rather than the new PK; a null price list inserts no prices.
	 */
	public ArtikelDTO insertArtikel(ArtikelDTO dto) throws BusinessException {
		SQLiteDatabase mDBTransaction = getWritableDatabase();
		try {
			long pk = mDBTransaction.insert("artikel", null,
					prepareArtikelValues(dto));
			dto.setPk(pk);
			if(dto.getPreise()!=null) {
				for (ArtikelPreisDTO p : dto.getPreise()) {
					this.insertArtikelPreis(p, dto.getId());
				}	
			}
		}finally {
			closeDatabase(mDBTransaction);
		}
		return dto;
	}
}
