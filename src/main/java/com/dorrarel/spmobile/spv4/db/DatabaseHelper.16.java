package com.dorrarel.spmobile.spv4.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorrarel.spmobile.spv4.dto.BetriebKfzDTO;
import com.dorrarel.spmobile.spv4.dto.DTOHelper;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionListeDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionsKommentarDTO;
import com.dorrarel.spmobile.spv4.dto.StallBegehungDTO;
import com.dorrarel.spmobile.spv4.dto.WurfVerwendungDTO;
import com.dorrarel.spmobile.spv4.dto.ZuchtInfoDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains methods that abstracts/performs (sql) database access
 * 
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	
		/**
		 * Loads every row of betrieb_kfz in table order, one DTO per row.
		 */
		public List<BetriebKfzDTO> getKfzKennzeichen() {

			SQLiteDatabase db = getReadableDatabase();
			List<BetriebKfzDTO> kennzeichen = new ArrayList<BetriebKfzDTO>();
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("SELECT * FROM betrieb_kfz", null);
				// moveToFirst is false on an empty result, so an empty table gives an empty list,
				// never null.
				if (cursor != null && cursor.moveToFirst()) {
					do {
						kennzeichen.add(DTOHelper.getBetriebKfzDTO(this, cursor));
					} while (cursor.moveToNext());
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			return kennzeichen;
		}	
		
		/**
		 * Searches for possible entries
		 */
		public SelektionListeDTO getEinzeltiereByTaetNrPattern(String number) {

			SQLiteDatabase db = getReadableDatabase();
			SelektionListeDTO tiere = new SelektionListeDTO();
			Cursor cursor = null;
			try {
				// The pattern has a leading % only, so this is an ends-with match: "123" finds
				// "123" and "45123" but not "1234". Rows are ordered by OMLFDNR, not by the
				// searched column.
				cursor = db.rawQuery("SELECT * FROM selektion WHERE TAETOWIERNR like ? ORDER BY OMLFDNR ", new String[] { "%" + number });
				if (cursor != null && cursor.moveToFirst()) {
					do {
						tiere.add(DTOHelper.getSelektionDTO(this, cursor));
					} while (cursor.moveToNext());
				}
			} finally {
				// The cursor is closed first, then the database is passed to closeDatabase. Both
				// happen on normal return and when reading a row throws.
				if (cursor != null) {
					cursor.close();
				}
				closeDatabase(db);
			}
			return tiere;
		}

		/**
		 * Sucht nach einer bestimmten TötowiereNr.
		 */
		public SelektionDTO getEinzeltierByTaetNr(String number) {

			SQLiteDatabase db = getReadableDatabase();
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("SELECT * FROM selektion WHERE TAETOWIERNR=?", new String[] { String.valueOf(number) });
				if (cursor != null && cursor.moveToFirst()) {
					// The DTO is built inside try, and finally runs after it, so the cursor is
					// still open while the row is read. Only the first matching row is returned,
					// and null when there is none.
					return DTOHelper.getSelektionDTO(this, cursor);
				} else {
					return null;
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				closeDatabase(db);
			}
		}

		/**
		 * Searches for possible entries
		 */
		public SelektionListeDTO getEinzeltiereByOmNrPattern(String number) {

			SQLiteDatabase db = getReadableDatabase();
			SelektionListeDTO tiere = new SelektionListeDTO();
			Cursor cursor = null;
			try {
				// Ends-with match on OMLFDNR, ordered by the same column. An empty search string
				// gives the pattern "%", which matches every non-null value.
				cursor = db.rawQuery("SELECT * FROM selektion WHERE OMLFDNR like ? ORDER BY OMLFDNR ", new String[] { "%" + number });
				if (cursor != null && cursor.moveToFirst()) {
					do {
						tiere.add(DTOHelper.getSelektionDTO(this, cursor));
					} while (cursor.moveToNext());
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				closeDatabase(db);
			}
			return tiere;
		}
		
		/**
		 * Searches for possible entries
		 */
		public SelektionListeDTO getEinzeltiereByPvcNummerPattern(String pvcNumber) {

			SQLiteDatabase db = getReadableDatabase();
			SelektionListeDTO tiere = new SelektionListeDTO();
			Cursor cursor = null;
			try {
				// Ends-with match on PVCNUMMER, ordered by that column, so "07" finds "107" and
				// "2007".
				cursor = db.rawQuery("SELECT * FROM selektion WHERE PVCNUMMER like ? ORDER BY PVCNUMMER ", new String[] { "%" + pvcNumber });
				if (cursor != null && cursor.moveToFirst()) {
					do {
						tiere.add(DTOHelper.getSelektionDTO(this, cursor));
					} while (cursor.moveToNext());
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				closeDatabase(db);
			}
			return tiere;
		}
		
		/**
		 * Searches for possible entries
		 */
		public SelektionListeDTO getEinzeltiereBySelOmNrPattern(String number) {

			SQLiteDatabase db = getReadableDatabase();
			SelektionListeDTO tiere = new SelektionListeDTO();
			Cursor cursor = null;
			try {
				// Ends-with match on SELEKTION_OHRMARKE, ordered by that column.
				cursor = db.rawQuery("SELECT * FROM selektion WHERE SELEKTION_OHRMARKE like ? ORDER BY SELEKTION_OHRMARKE ", new String[] { "%" + number });
				if (cursor != null && cursor.moveToFirst()) {
					do {
						tiere.add(DTOHelper.getSelektionDTO(this, cursor));
					} while (cursor.moveToNext());
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				closeDatabase(db);
			}
			return tiere;
		}


		public WurfVerwendungDTO insertWurfVerwendung(WurfVerwendungDTO dto) throws BusinessException {

			SQLiteDatabase db = getWritableDatabase();
			try {
				// SQLiteDatabase.insert reports failure by returning -1 instead of throwing, so
				// the pk set on the DTO is -1 in that case.
				long pk = db.insert("wurf_verwendung", null, prepareWurfVerwendungValues(dto));
				dto.setPk(pk);
			} finally {
				closeDatabase(db);
			}
			return dto;
		}
		
		/**
		 * Builds the column values for one wurf_verwendung row. The caller is responsible for the
		 * insert.
		 */
		private ContentValues prepareWurfVerwendungValues(WurfVerwendungDTO dto) {
			
			ContentValues values = new ContentValues();
			values.put("CODE", dto.getCode());
			values.put("GRUPPEN_CODE", dto.getGruppenCode());
			values.put("LABEL", dto.getLabel());
			// SQLite has no boolean storage class, so each flag is written as 1 or 0.
			if (dto.getEtGenerierung()) {
				values.put("ET_GENERIERUNG", 1);
			} else {
				values.put("ET_GENERIERUNG", 0);
			}
			values.put("SORTIERUNG", dto.getSortierung());
			if (dto.getHbMeldung()) {
				values.put("HB_MELDUNG", 1);
			} else {
				values.put("HB_MELDUNG", 0);
			}
			if (dto.getAnzeigeEber2()) {
				values.put("ANZEIGE_EBER2", 1);
			} else {
				values.put("ANZEIGE_EBER2", 0);
			}
			if (dto.getAnzeigePruefFerkel()) {
				values.put("ANZEIGE_PRUEFFERKEL", 1);
			} else {
				values.put("ANZEIGE_PRUEFFERKEL", 0);
			}
			return values;
		}
		
		/**
		 * Maps every nullable breeding value to a REAL column of the same meaning, converted with
		 * doubleValue.
		 */
		private ContentValues prepareZuchtInfoValues(ZuchtInfoDTO dto) {
			
			ContentValues values = new ContentValues();
			// Each missing value is written with putNull rather than left out. On an update the
			// column is then cleared, not kept at its old value, and on an insert it is stored as
			// NULL.
			if(dto.getGzw() != null) {
				values.put("GZW", dto.getGzw().doubleValue());
			} else {
				values.putNull("GZW");
			}
			if(dto.getGzwms() != null) {
				values.put("GZWMS", dto.getGzwms().doubleValue());
			} else {
				values.putNull("GZWMS");
			}
			if(dto.getGzwzl() != null) {
				values.put("GZWZL", dto.getGzwzl().doubleValue());
			} else {
				values.putNull("GZWZL");
			}
			if(dto.getNzwTgz() != null) {
				values.put("NZW_TGZ", dto.getNzwTgz().doubleValue());
			} else {
				values.putNull("NZW_TGZ");
			}
			if(dto.getNzwFv() != null) {
				values.put("NZW_FV", dto.getNzwFv().doubleValue());				
			} else {
				values.putNull("NZW_FV");
			}
			if(dto.getNzwMfa() != null) {
				values.put("NZW_MFA", dto.getNzwMfa().doubleValue());
			} else {
				values.putNull("NZW_MFA");
			}
			if(dto.getNzwFbz() != null) {
				values.put("NZW_FBZ", dto.getNzwFbz().doubleValue());
			} else {
				values.putNull("NZW_FBZ");
			}
			if(dto.getNzwImf() != null) {
				values.put("NZW_IMF", dto.getNzwImf().doubleValue());
			} else {
				values.putNull("NZW_IMF");
			}
			if(dto.getNzwLgf() != null) {
				values.put("NZW_LGF", dto.getNzwLgf().doubleValue());
			} else {
				values.putNull("NZW_LGF");
			}
			if(dto.getNzwAgf() != null) {
				values.put("NZW_AGF", dto.getNzwAgf().doubleValue());
			} else {
				values.putNull("NZW_AGF");
			}
			if(dto.getNzwKl() != null) {
				values.put("NZW_KL", dto.getNzwKl().doubleValue());
			} else {
				values.putNull("NZW_KL");
			}
			if(dto.getNzwKafl() != null) {
				values.put("NZW_KAFL", dto.getNzwKafl().doubleValue());
			} else {
				values.putNull("NZW_KAFL");
			}
			if(dto.getNzwNd() != null) {
				values.put("NZW_ND", dto.getNzwNd().doubleValue());
			} else {
				values.putNull("NZW_ND");
			}
			if(dto.getNkpEin() != null) {
				values.put("NKP_EIN", dto.getNkpEin().doubleValue());
			} else {
				values.putNull("NKP_EIN");
			}
			if(dto.getNkpAus() != null) {
				values.put("NKP_AUS", dto.getNkpAus().doubleValue());
			} else {
				values.putNull("NKP_AUS");
			}
			if(dto.getNkpFv() != null) {
				values.put("NKP_FV", dto.getNkpFv().doubleValue());
			} else {
				values.putNull("NKP_FV");
			}
			if(dto.getNkpTgz() != null) {
				values.put("NKP_TGZ", dto.getNkpTgz().doubleValue());
			} else {
				values.putNull("NKP_TGZ");
			}
			if(dto.getNkpMfa() != null) {
				values.put("NKP_MFA", dto.getNkpMfa().doubleValue());
			} else {
				values.putNull("NKP_MFA");
			}
			if(dto.getNkpFbz() != null) {
				values.put("NKP_FBZ", dto.getNkpFbz().doubleValue());
			} else {
				values.putNull("NKP_FBZ");
			}
			if(dto.getNkpImf() != null) {
				values.put("NKP_IMF", dto.getNkpImf().doubleValue());
			} else {
				values.putNull("NKP_IMF");
			}
			if(dto.getNkpKl() != null) {
				values.put("NKP_KL", dto.getNkpKl().doubleValue());
			} else {
				values.putNull("NKP_KL");
			}
			if(dto.getNkpFfl() != null) {
				values.put("NKP_FFL", dto.getNkpFfl().doubleValue());
			} else {
				values.putNull("NKP_FFL");
			}
			if(dto.getNkpKf() != null) {
				values.put("NKP_KF", dto.getNkpKf().doubleValue());
			} else {
				values.putNull("NKP_KF");
			}
			if(dto.getTinpr() != null) {
				values.put("TINPR", dto.getTinpr().doubleValue());
			} else {
				values.putNull("TINPR");
			}
			if(dto.getTgprz() != null) {
				values.put("TGPRZ", dto.getTgprz().doubleValue());
			} else {
				values.putNull("TGPRZ");
			}
			if(dto.getIzkf() != null) {
				values.put("IZKF", dto.getIzkf().doubleValue());
			} else {
				values.putNull("IZKF");
			}
			if(dto.getGzwF() != null) {
				values.put("GZWF", dto.getGzwF().doubleValue());
			} else {
				values.putNull("GZWF");
			}
			if(dto.getGzwExt() != null) {
				values.put("GZW_EXT", dto.getGzwExt().doubleValue());
			} else {
				values.putNull("GZW_EXT");
			}
			if(dto.getNzwTropfSft() != null) {
				values.put("NZW_TROPFSFT", dto.getNzwTropfSft().doubleValue());
			} else {
				values.putNull("NZW_TROPFSFT");
			}
			if(dto.getNzwHbWinkel() != null) {
				values.put("NZW_HBWINKEL", dto.getNzwHbWinkel().doubleValue());
			} else {
				values.putNull("NZW_HBWINKEL");
			}
			if(dto.getNzwHbFessel() != null) {
				values.put("NZW_HBFESSEL", dto.getNzwHbFessel().doubleValue());
			} else {
				values.putNull("NZW_HBFESSEL");
			}
			if(dto.getNzwRoehrb() != null) {
				values.put("NZW_ROEHRB", dto.getNzwRoehrb().doubleValue());
			} else {
				values.putNull("NZW_ROEHRB");
			}
			if(dto.getNzwHbStellung() != null) {
				values.put("NZW_HBSTELLUNG", dto.getNzwHbStellung().doubleValue());
			} else {
				values.putNull("NZW_HBSTELLUNG");
			}
			if(dto.getNzwVbStellung() != null) {
				values.put("NZW_VBSTELLUNG", dto.getNzwVbStellung().doubleValue());
			} else {
				values.putNull("NZW_VBSTELLUNG");
			}
			if(dto.getNzwKlauen() != null) {
				values.put("NZW_KLAUEN", dto.getNzwKlauen().doubleValue());
			} else {
				values.putNull("NZW_KLAUEN");
			}
			if(dto.getPraezGzw() != null) {
				values.put("PRAEZ_GZW", dto.getPraezGzw().doubleValue());
			} else {
				values.putNull("PRAEZ_GZW");
			}
			if(dto.getGzwMi() != null) {
				values.put("GZW_MI", dto.getGzwMi().doubleValue());
			} else {
				values.putNull("GZW_MI");
			}
			if(dto.getPraezGzwMi() != null) {
				values.put("PRAEZ_GZW_MI", dto.getPraezGzwMi().doubleValue());
			} else {
				values.putNull("PRAEZ_GZW_MI");
			}
			if(dto.getNzwLgf2() != null) {
				values.put("NZW_LGF2", dto.getNzwLgf2().doubleValue());
			} else {
				values.putNull("NZW_LGF2");
			}
			if(dto.getNzwAgf2() != null) {
				values.put("NZW_AGF2", dto.getNzwAgf2().doubleValue());
			} else {
				values.putNull("NZW_AGF2");
			}
			if(dto.getNzwAuf() != null) {
				values.put("NZW_AUF", dto.getNzwAuf().doubleValue());
			} else {
				values.putNull("NZW_AUF");
			}
			if(dto.getNzwAuf2() != null) {
				values.put("NZW_AUF2", dto.getNzwAuf2().doubleValue());
			} else {
				values.putNull("NZW_AUF2");
			}
			if(dto.getNzwZitzen() != null) {
				values.put("NZW_ZITZEN", dto.getNzwZitzen().doubleValue());
			} else {
				values.putNull("NZW_ZITZEN");
			}
			if(dto.getNzwGesaeuge() != null) {
				values.put("NZW_GESAEUGE", dto.getNzwGesaeuge().doubleValue());
			} else {
				values.putNull("NZW_GESAEUGE");
			}
			if(dto.getNzwTgzSt() != null) {
				values.put("NZW_TGZ_ST", dto.getNzwTgzSt().doubleValue());
			} else {
				values.putNull("NZW_TGZ_ST");
			}
			if(dto.getNzwUs() != null) {
				values.put("NZW_US", dto.getNzwUs().doubleValue());
			} else {
				values.putNull("NZW_US");
			}
			if(dto.getNzwMd() != null) {
				values.put("NZW_MD", dto.getNzwMd().doubleValue());
			} else {
				values.putNull("NZW_MD");
			}
			if(dto.getNzwPh() != null) {
				values.put("NZW_PH", dto.getNzwPh().doubleValue());
			} else {
				values.putNull("NZW_PH");
			}
			if(dto.getNzwHoehe() != null) {
				values.put("NZW_HOEHE", dto.getNzwHoehe().doubleValue());
			} else {
				values.putNull("NZW_HOEHE");
			}
			if(dto.getNzwMfaBauch() != null) {
				values.put("NZW_MFA_BAUCH", dto.getNzwMfaBauch().doubleValue());
			} else {
				values.putNull("NZW_MFA_BAUCH");
			}
			if(dto.getNzwMfa2() != null) {
				values.put("NZW_MFA2", dto.getNzwMfa2().doubleValue());
			} else {
				values.putNull("NZW_MFA2");
			}
			if(dto.getNzwSkl() != null) {
				values.put("NZW_SKL", dto.getNzwSkl().doubleValue());
			} else {
				values.putNull("NZW_SKL");
			}
			// PKSAU is put unconditionally, after all nullable values.
			values.put("PKSAU", dto.getPkSau());
			return values;
		}
		
		private ContentValues prepareStallBegehungValues(StallBegehungDTO dto) {
			
			ContentValues values = new ContentValues();
			// One row per call. The key of the sow is stored together with the date and usage.
			values.put("PKSAU", dto.getPkSau());
			// DATUM is stored as milliseconds since 1970-01-01 UTC, as Date.getTime returns it. A
			// null date throws here, so every StallBegehungDTO written through this must have one.
			values.put("DATUM", dto.getDatum().getTime());
			values.put("VERWENDUNG", dto.getVerwendung());
			// DIRTY is stored as given by the DTO, without the 1/0 mapping used for the
			// wurf_verwendung flags.
			values.put("DIRTY", dto.getDirty());
			return values;
		}

		public List<WurfVerwendungDTO> getWurfVerwendungen() {

			SQLiteDatabase db = getReadableDatabase();
			List<WurfVerwendungDTO> verwendungen = new ArrayList<WurfVerwendungDTO>();
			Cursor cursor = null;
			try {
				// Ordered by SORTIERUNG. Every row is returned, whatever its group code.
				cursor = db.rawQuery("SELECT * FROM wurf_verwendung ORDER BY SORTIERUNG ", null);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						verwendungen.add(DTOHelper.getWurfVerwendungDTO(this, cursor));
					} while (cursor.moveToNext());
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				closeDatabase(db);
			}
			return verwendungen;
		
		}
		
		public WurfVerwendungDTO getWurfVerwendung(Integer code) {
			
			SQLiteDatabase db = getReadableDatabase();
			Cursor cursor = null;
			try {
				// A null code is concatenated as CODE = null, which matches no row, so the method
				// returns null.
				cursor = db.rawQuery("SELECT * FROM wurf_verwendung WHERE CODE = " + code, null);
				if (cursor != null && cursor.moveToFirst()) {
					return DTOHelper.getWurfVerwendungDTO(this, cursor);
				} else {
					return null;
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				closeDatabase(db);
			}
		}
		
		public List<WurfVerwendungDTO> getAvailableVerwendungen(Integer gruppenCode) {
			
			List<WurfVerwendungDTO> verwendungen = new ArrayList<WurfVerwendungDTO>();
			SQLiteDatabase db = getReadableDatabase();
			Cursor cursor = null;
			try {
				// Returns every entry whose group code is at or below the given one, so 2 yields
				// groups 0, 1 and 2 ordered by SORTIERUNG. A null argument is concatenated as the
				// text null, and a comparison with NULL matches no row, so the list is empty.
				cursor  = db.rawQuery("SELECT * FROM wurf_verwendung WHERE GRUPPEN_CODE <= " + gruppenCode + " ORDER BY SORTIERUNG", null);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						verwendungen.add(DTOHelper.getWurfVerwendungDTO(this, cursor));
					} while (cursor.moveToNext());
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				closeDatabase(db);
			}
			return verwendungen;		
			
		}

		public SelektionsKommentarDTO insertSelektionKommentar(SelektionsKommentarDTO dto) throws BusinessException {

			SQLiteDatabase db = getWritableDatabase();
			try {
				long pk = db.insert("selektion_kommentar", null, prepareSelektionKommentarValues(dto));
				// The generated key is written into the caller's DTO, and the same instance is
				// returned.
				dto.setPk(pk);
			} finally {
				closeDatabase(db);
			}
			return dto;
		}
		
		/**
		 * Builds the two columns that link one comment to one selection entry.
		 */
		private ContentValues prepareSelektionKommentarValues(SelektionsKommentarDTO dto) {
			
			ContentValues values = new ContentValues();
			// getKommentar() must be non-null. Only its id is stored, as a reference to the
			// comment.
			values.put("KOMMENTARID", dto.getKommentar().getId());
			values.put("PKSELEKTION", dto.getPkSelektion());
			return values;
		}					
		
}
