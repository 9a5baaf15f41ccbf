/*
 * Reads and writes the app's local SQLite tables for sows (sau), litters (wurf), ear tags,
 * comments and breeds, turning each cursor row into a DTO through DTOHelper. updateWurf updates
 * the litter row by sow ID, looks up the litter's local key by sow number and then rebuilds every
 * dependent record: most child tables are deleted and re-inserted from the DTO lists, while single
 * animals and criterion assignments are updated first and inserted when no row matched.
 * insertVerlust and insertAnomalie take an optional open database and close only a connection they
 * opened themselves, so updateWurf can pass its own. The read methods assemble SQL text, walk the
 * cursor from first to last row and return a filled list, or null for single lookups that find
 * nothing.
 */
package com.dorrarel.spmobile.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorrarel.spmobile.dto.AbsetzGruppeToWurfDTO;
import com.dorrarel.spmobile.dto.AmmenWurfDetailDTO;
import com.dorrarel.spmobile.dto.AnomalieDTO;
import com.dorrarel.spmobile.dto.DTOHelper;
import com.dorrarel.spmobile.dto.GeburtsGewichtDTO;
import com.dorrarel.spmobile.dto.KommentarDTO;
import com.dorrarel.spmobile.dto.KommentarListeDTO;
import com.dorrarel.spmobile.dto.OmEntryDTO;
import com.dorrarel.spmobile.dto.OmListeDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumAssignDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumDetailAssignDTO;
import com.dorrarel.spmobile.dto.RasseDTO;
import com.dorrarel.spmobile.dto.RassenListeDTO;
import com.dorrarel.spmobile.dto.SauDTO;
import com.dorrarel.spmobile.dto.SauenListeDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.dto.VerlustDTO;
import com.dorrarel.spmobile.dto.WiegungDTO;
import com.dorrarel.spmobile.dto.WurfDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;
import java.util.Date;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Aktualisiert den Wurf und legt alle abhängigen Datensätze neu an.
	 */
	public int updateWurf(WurfDTO wurf) throws BusinessException {
		// Holds the number of rows changed by the update, not an inserted row id, so a return of 0
		// means no litter row exists for this sow.
		int rowId = 0;
		SQLiteDatabase database = getWritableDatabase();
		try {

			// Every wurf row with this SAUID receives the same values, and the returned count
			// includes all of them.
			String where = "SAUID=?";
			ContentValues values = prepareWurfValues(wurf);
			rowId = database.update("wurf", values, where, new String[] { String.valueOf(wurf.getSauId()) });
			
			// Child records are only rewritten when the litter row was found; on 0 nothing else is
			// touched.
			if (rowId > 0) {
			
				// PK Wurf holen
				Long pkWurf = this.getWurfPK(database, wurf.getSauNr());
				// Storing the key on the DTO matters because the criterion and weaning-group loops
				// below read wurf.getPk() instead of pkWurf.
				wurf.setPk(pkWurf);
				
				// Verluste
				this.deleteVerlusteForWurf(database, pkWurf);
				if (wurf.getVerluste() != null) {
					for (VerlustDTO verlust : wurf.getVerluste()) {
						// Each child row carries both the local key pkWurf and the litter's ID
						// value.
						verlust.setPkwurf(pkWurf);
						verlust.setWurfid(wurf.getId());
						// Passing the open database makes insertVerlust reuse it and skip closing
						// it, since its own-access flag stays false.
						this.insertVerlust(database, verlust);
					}
				}
				
				// Anomalien
				this.deleteAnomalienForWurf(database, pkWurf);
				if (wurf.getAnomalien() != null) {
					for (AnomalieDTO anomalie : wurf.getAnomalien()) {
						anomalie.setPkwurf(pkWurf);
						anomalie.setWurfid(wurf.getId());						
						this.insertAnomalie(database, anomalie);
					}
				}
				
				// Einzeltiere bearbeiten
				this.markEinzeltiereForWurf(database, pkWurf);
				if (wurf.getEinzeltiere() != null) {
					for (SelektionDTO selektion : wurf.getEinzeltiere()) {
						selektion.setPkWurf(pkWurf);
												
						// Update fehlgeschlagen -> FErkel wurde neu  eingegeben, nicht nur geändert
						int r  = this.updateSelektion(selektion);
						// A result of 0 means no existing row matched this animal, so it is
						// inserted as a new one.
						if (r == 0) {
							this.insertSelektion(selektion);
						}

					}
				}
				
				// als gelöscht markierte Einzeltiere komplett löschen
				this.deleteMarkedEinzeltiereForWurf(database, pkWurf);
				
				// Zur Amme versetzt
				this.deleteAmmenWurfDetailsForWurf(database, pkWurf);
				if (wurf.getZurAmmeVersetzt() != null) {
					for (AmmenWurfDetailDTO s : wurf.getZurAmmeVersetzt()) {
						// Entries without a count are skipped entirely, and because all details
						// were deleted just before, such an entry ends up with no stored row.
						if (s.getAnzahl() != null) {
							s.setPkWurf(pkWurf);
							// The nurse litter is resolved by its ID to get its local key; if it
							// is not found, pkAmmenWurf keeps whatever the DTO already held and
							// the detail is still inserted.
							WurfDTO ammenWurf = this.getWurfById(s.getAmmenWurfId());
							if (ammenWurf != null)
								s.setPkAmmenWurf(ammenWurf.getPk());
							this.insertAmmenWurfDetail(s);
						}
					}
				}
				
				// Geburtsgewichte
				this.deleteGeburtsGewichtForWurf(database, pkWurf);
				if (wurf.getGeburtsGewicht() != null) {
					for (GeburtsGewichtDTO gewicht : wurf.getGeburtsGewicht()) {
						// insertGeburtsGewicht receives the whole litter rather than pkWurf, which
						// already carries the key set above.
						this.insertGeburtsGewicht(database, wurf, gewicht);
					}
				}
				
				// Wiegungen 
				this.deleteWiegungenForWurf(database, pkWurf);
				if (wurf.getWiegungen() != null) {
					for (WiegungDTO gewicht : wurf.getWiegungen()) {
						this.insertWiegung(database, wurf, gewicht);
					}
				}
				
				// Kriteriumzuordnung
				this.deleteKriteriumZuordungenForWurf(database, pkWurf);
				if (wurf.getKriteriumAssignments() != null) {
					for (ProjektKriteriumAssignDTO assignment : wurf.getKriteriumAssignments()) {
						// wurf.getPk() equals pkWurf here because of the assignment right after
						// the key lookup.
						assignment.setPkWurf(wurf.getPk());
						
						// Update fehlgeschlagen -> Zuordnung neu anlegen
						int r  = this.updateProjektKriteriumAssign(assignment);
						// As with single animals, 0 updated rows leads to an insert.
						if (r == 0) {
							this.insertProjektKriteriumAssign(assignment);
						}
					}
				}
				
				// Kriteriumdetailzuordnung
				this.deleteKriteriumDetailZuordungenForWurf(database, pkWurf);
				if (wurf.getKriteriumDetailAssignments() != null) {
					for (ProjektKriteriumDetailAssignDTO assignment : wurf.getKriteriumDetailAssignments()) {
						assignment.setPkWurf(wurf.getPk());
						
						// Update fehlgeschlagen -> Zuordnung neu anlegen
						int r  = this.updateProjektKriteriumDetailAssign(assignment);
						if (r == 0) {
							this.insertProjektKriteriumDetailAssign(assignment);
						}
					}
				}
				
				// Absetzgruppen
				this.deleteAbsetzGruppenForWurf(database, pkWurf);
				if (wurf.getAbsetzGruppen() != null) {
					for (AbsetzGruppeToWurfDTO g : wurf.getAbsetzGruppen()) {
						g.setPkWurf(wurf.getPk());
						this.insertAbsetzGruppeToWurf(g);
					}
				}
			}
		}
		finally {
			// The finally block runs even when a child insert throws; no transaction is opened in
			// this method, so rows written before the exception stay written.
			closeDatabase(database);
		}
		return rowId;
	}

	/**
	 * Maps the litter DTO to wurf columns, storing dates as epoch milliseconds. Optional fields
	 * get an explicit putNull because in an update an omitted column would keep its old value,
	 * while NULL clears it.
	 */
	private ContentValues prepareWurfValues(WurfDTO wurf) {
		ContentValues values = new ContentValues();
		// The weaning-off date has no null check, so getDatumAbf() must be set or getTime() throws
		// a NullPointerException.
		values.put("DATUMABF", Long.valueOf(wurf.getDatumAbf().getTime()));
		if (wurf.getDatumAbs() != null)
			values.put("DATUMABS", Long.valueOf(wurf.getDatumAbs().getTime()));
		else
			values.putNull("DATUMABS");
		values.put("LEBEND", wurf.getLebend());
		values.put("TOT", wurf.getTot());
		values.put("MAENNLICH", wurf.getMaennlich());
		values.put("MUMIFIZIERT", wurf.getMumifiziert());
		// Zero and null are both stored as NULL, e.g. 0 gives NULL and 3 gives 3; VERSETZTMINUS
		// below follows the same rule.
		if (wurf.getVersetztPlus() != null && !wurf.getVersetztPlus().equals(0))
			values.put("VERSETZTPLUS", wurf.getVersetztPlus());
		else
			values.putNull("VERSETZTPLUS");
		if (wurf.getVersetztMinus() != null && !wurf.getVersetztMinus().equals(0))
			values.put("VERSETZTMINUS", wurf.getVersetztMinus());
		else
			values.putNull("VERSETZTMINUS");
		values.put("VERWORFEN", wurf.getVerworfen());
		values.put("ANZAHLABS", wurf.getAnzahlAbs());
		// toPlainString avoids exponent notation, e.g. a BigDecimal of 1E+1 is stored as "10".
		if (wurf.getGewichtAbs() != null)
			values.put("GEWICHTABS", wurf.getGewichtAbs().toPlainString());
		else
			values.putNull("GEWICHTABS");
		// Comments are stored only as ID references into the kommentar table.
		if (wurf.getKommentarAbf1() != null)
			values.put("KOMMENTARABF1ID", wurf.getKommentarAbf1().getId());
		else
			values.putNull("KOMMENTARABF1ID");
		if (wurf.getKommentarAbf2() != null)
			values.put("KOMMENTARABF2ID", wurf.getKommentarAbf2().getId());
		else
			values.putNull("KOMMENTARABF2ID");
		if (wurf.getKommentarAbf3() != null)
			values.put("KOMMENTARABF3ID", wurf.getKommentarAbf3().getId());
		else
			values.putNull("KOMMENTARABF3ID");
		if (wurf.getKommentarAbs1() != null)
			values.put("KOMMENTARABS1ID", wurf.getKommentarAbs1().getId());
		else
			values.putNull("KOMMENTARABS1ID");
		if (wurf.getKommentarAbs2() != null)
			values.put("KOMMENTARABS2ID", wurf.getKommentarAbs2().getId());
		else
			values.putNull("KOMMENTARABS2ID");
		// SAUID is also the update's match column, so it is rewritten with the same value.
		values.put("SAUID", wurf.getSauId());
		values.put("SAUNR", wurf.getSauNr());
		values.put("DIRTY", wurf.getDirty());
		values.put("ID", wurf.getId());
		if (wurf.getWurfNr() != null)
			values.put("WURFNR", wurf.getWurfNr());
		else
			values.putNull("WURFNR");
		if (wurf.getNoteVitalitaet() != null)
			values.put("NOTE_VITALITAET", wurf.getNoteVitalitaet());
		else
			values.putNull("NOTE_VITALITAET");
		values.put("BELEGUNGID", wurf.getBelegungId());
		if (wurf.getWiegeDatumGeburt() != null) {
			values.put("WIEGEDATUM_GEBURT", wurf.getWiegeDatumGeburt().getTime());
		}
		else {
			values.putNull("WIEGEDATUM_GEBURT");			
		}
		if (wurf.getWiegeDatumAbsetzen() != null) {
			values.put("WIEGEDATUM_ABSETZEN", wurf.getWiegeDatumAbsetzen().getTime());
		}
		else {
			values.putNull("WIEGEDATUM_ABSETZEN");			
		}
		
		if (wurf.getDatumVersetztMinus() != null) {
			values.put("DATUM_VERSETZT_MINUS", wurf.getDatumVersetztMinus().getTime());
		}
		else {
			values.putNull("DATUM_VERSETZT_MINUS");
		}
		if (wurf.getDatumVersetztPlus() != null) {
			values.put("DATUM_VERSETZT_PLUS", wurf.getDatumVersetztPlus().getTime());
		}
		else {
			values.putNull("DATUM_VERSETZT_PLUS");
		}
		
		if (wurf.getVersetztMinusSaunr() != null) {
			values.put("VERSETZT_MINUS_SAUNR", wurf.getVersetztMinusSaunr());
		}
		else {
			values.putNull("VERSETZT_MINUS_SAUNR");
		}
		if (wurf.getVersetztPlusSaunr() != null) {
			values.put("VERSETZT_PLUS_SAUNR", wurf.getVersetztPlusSaunr());
		}
		else {
			values.putNull("VERSETZT_PLUS_SAUNR");
		}
		
		// Prüferkel
		if (wurf.getPruefferkel() != null) {
			values.put("PRUEFFERKEL", wurf.getPruefferkel());
		}
		else {
			values.putNull("PRUEFFERKEL");
		}
		values.put("REINZUCHT", wurf.getReinzucht());
		return values;
	}
	
	
	/**
	 * Inserts one loss row and returns the same DTO with its pk set to the new row id.
	 */
	public VerlustDTO insertVerlust(SQLiteDatabase database, VerlustDTO verlust) {
		boolean isOwnDatabaseAccess = false;
		// With no usable connection passed in, a writable one is opened and closed in the finally
		// block; a caller's open connection is left open.
		if (database == null || !database.isOpen()) {
			database = this.getWritableDatabase();
			isOwnDatabaseAccess = true;
		}
		
		try {
			ContentValues values = new ContentValues();
			values.put("STK", verlust.getStk());
			// Unlike FERKELGROESSE, a null date or comment is left out of the values, so the
			// column's default applies on insert.
			if (verlust.getDatum() != null)
				values.put("DATUM", Long.valueOf(verlust.getDatum().getTime()));
			if (verlust.getKommentar() != null)
				values.put("KOMMENTARID", verlust.getKommentar().getId());
			values.put("WURFID", verlust.getWurfid());
			values.put("ID", verlust.getId());
			values.put("PKWURF", verlust.getPkwurf());
			if (verlust.getFerkelGroesse() != null)
				values.put("FERKELGROESSE", verlust.getFerkelGroesse());
			else
				values.putNull("FERKELGROESSE");
	
			// SQLiteDatabase.insert returns -1 on failure, and that value is then stored as the
			// DTO's pk.
			Long rowId = database.insert("verlust", null, values);
			verlust.setPk(rowId);
		}
		finally {
			if (isOwnDatabaseAccess)
				closeDatabase(database);
		}
		
		return verlust;
	}

	/**
	 * Same connection handling as insertVerlust, writing one anomalie row and returning the DTO
	 * with its new pk.
	 */
	public AnomalieDTO insertAnomalie(SQLiteDatabase database, AnomalieDTO anomalie) {
		boolean isOwnDatabaseAccess = false;
		if (database == null || !database.isOpen()) {
			database = this.getWritableDatabase();
			isOwnDatabaseAccess = true;
		}
		
		try {
			ContentValues values = new ContentValues();
			values.put("STK", anomalie.getStk());
			if (anomalie.getKommentar() != null)
				values.put("KOMMENTARID", anomalie.getKommentar().getId());
			values.put("WURFID", anomalie.getWurfid());
			values.put("ID", anomalie.getId());
			values.put("PKWURF", anomalie.getPkwurf());
			
			Long rowId = database.insert("anomalie", null, values);
			anomalie.setPk(rowId);
		}
		finally {
			if (isOwnDatabaseAccess)
				closeDatabase(database);
		}
		
		return anomalie;
	}

	/**
	 * Returns non-nurse sows sorted by SAUNR. With a status it also drops departed sows
	 * (AUSGESCHIEDEN set); with null it returns every non-nurse sow, departed or not.
	 */
	public SauenListeDTO getSauen(Integer SauenStatus) {

		SauenListeDTO sauen = new SauenListeDTO();

		SQLiteDatabase database = getReadableDatabase();
		String select = "SELECT * FROM sau WHERE AMME = 0 ";
		if (SauenStatus != null) {
			select = select + " AND STATUS=" + SauenStatus;
			select = select + " AND AUSGESCHIEDEN IS NULL";
		}
		select = select + " ORDER BY SAUNR";
		Cursor cursor = database.rawQuery(select, null);
		// An empty result leaves the list empty rather than returning null.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				SauDTO sau = DTOHelper.getSauDTO(this, cursor);
				sauen.add(sau);
			}
			while (cursor.moveToNext());
		}
		
		cursor.close();
		
		return sauen;
	}
	
	/**
	 * Nurse counterpart of getSauen(Integer), but the status filter here does not exclude departed
	 * sows.
	 */
	public SauenListeDTO getAmmen(Integer AmmenStatus) {

		SauenListeDTO ammen = new SauenListeDTO();

		SQLiteDatabase database = getReadableDatabase();
		String select = "SELECT * FROM sau WHERE AMME = 1 ";
		if (AmmenStatus != null) {
			select = select + " AND STATUS=" + AmmenStatus;
		}
		select = select + " ORDER BY SAUNR";
		Cursor cursor = database.rawQuery(select, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				SauDTO amme = DTOHelper.getSauDTO(this, cursor);
				ammen.add(amme);
			}
			while (cursor.moveToNext());
		}
		
		cursor.close();
		
		return ammen;
	}

	/**
	 * Keeps nurses whose last weaning time is unset or not after the given time, e.g. a limit of
	 * 1000 ms keeps 900 and drops 1100; a null date returns all nurses.
	 */
	public SauenListeDTO getAmmen(Date absetzdatum) {

		SauenListeDTO ammen = new SauenListeDTO();

		SQLiteDatabase database = getReadableDatabase();
		String select = "SELECT * FROM sau WHERE AMME = 1 ";
		if (absetzdatum != null) {
			select = select + " AND (LETZTESABSETZDATUM IS NULL OR LETZTESABSETZDATUM <= " + absetzdatum.getTime() + ")";
		}
		select = select + " ORDER BY SAUNR";
		Cursor cursor = database.rawQuery(select, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				SauDTO amme = DTOHelper.getSauDTO(this, cursor);
				ammen.add(amme);
			}
			while (cursor.moveToNext());
		}
		
		cursor.close();
		
		return ammen;
	}

	/**
	 * Builds the WHERE clause from optional filters, and "1 = 1" lets each condition start with
	 * AND. A value of -1 for tageVon or tageBis disables that bound. sauIntern picks current sows
	 * (true) or departed ones (false), with no option for both, and amme null applies no nurse
	 * filter.
	 */
	public SauenListeDTO getSauen(Integer[] SauenStatus, Integer gruppe, String sortierung, int tageVon, int tageBis, Boolean amme, boolean sauIntern, boolean sortDESC) {

		SauenListeDTO sauen = new SauenListeDTO();

		SQLiteDatabase database = getReadableDatabase();
		String select = "SELECT * FROM sau WHERE 1 = 1 ";
		if (SauenStatus != null && SauenStatus.length > 0) {
			String strSauenStatus = "";
			// Unboxing to int throws a NullPointerException if the array holds a null; e.g. {1, 3}
			// becomes "STATUS IN (1,3)".
			for (int status : SauenStatus) {
				if (!"".equals(strSauenStatus)) {
					strSauenStatus = strSauenStatus + ",";
				}
				strSauenStatus = strSauenStatus + status;
			}
			select = "SELECT * FROM sau WHERE 1 = 1 ";
			select = select + " AND STATUS IN (" + strSauenStatus + ")";
		}
		if (gruppe != null) {
			select = select + " AND GRUPPE=" + gruppe;
		}
		if (tageVon > -1) {
			select = select + " AND TAGE >= " + tageVon;	
		}
		if (tageBis > -1) {
			select = select + " AND TAGE <= " + tageBis;	
		}
		if (sauIntern) {
			select = select + " AND AUSGESCHIEDEN IS NULL";
		}
		else {
			select = select + " AND AUSGESCHIEDEN IS NOT NULL";			
		}
		if (amme != null) {
			if (amme) {
				select = select + " AND AMME = 1 ";
			}
			else {
				select = select + " AND AMME = 0 ";				
			}
		}
		// sortierung is inserted as given, and TAGE DESC, SAUNR always follow as tie-breakers,
		// e.g. "GRUPPE" with sortDESC gives "ORDER BY GRUPPE DESC , TAGE DESC, SAUNR".
		select = select + " ORDER BY ";
		if (sortierung != null) {
			select += sortierung;
			if (sortDESC)
				select += " DESC ";
			select += ",";
		}
		select += " TAGE DESC, SAUNR ";
		Cursor cursor = database.rawQuery(select, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				SauDTO sau = DTOHelper.getSauDTO(this, cursor);
				sauen.add(sau);
			}
			while (cursor.moveToNext());
		}
		
		cursor.close();
		
		return sauen;
	}
	
	/**
	 * 
	 * @param id Sauennummer
	 * @return die Sau mit dieser Nummer oder null
	 */
	public SauDTO getSau(String id) {
		SauDTO sau = null;
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = null;
		try {	
			// Only the first matching row is used; a null id becomes the text "null" through
			// String.valueOf and is searched as such.
			cursor = database.rawQuery("SELECT * FROM sau WHERE SAUNR=?", new String[] { String.valueOf(id) });
			if (cursor != null && cursor.moveToFirst()) 
				sau = DTOHelper.getSauDTO(this, cursor);
		}
		finally {
			if (cursor != null)
				cursor.close();
		}
		return sau;
	}
	
	/**
	 * 
	 * @param id
	 * @return die Sau mit dieser ID oder null
	 */
	public SauDTO getSauById(Long id) {
		SauDTO sau = null;
		SQLiteDatabase database = null;
		Cursor cursor = null;
		
		// A null id returns null without opening the database.
		if (id != null) {
			database = getReadableDatabase();
			try {	
				cursor = database.rawQuery("SELECT * FROM sau WHERE ID=" + id, null);
				if (cursor != null && cursor.moveToFirst()) 
					sau = DTOHelper.getSauDTO(this, cursor);
			}
			finally {
				if (cursor != null)
					cursor.close();
			}
		}
		return sau;
	}

	/**
	 * 
	 * @param pk
	 * @return die Sau mit diesem PK oder null
	 */
	public SauDTO getSauByPk(Long pk) {
		SauDTO sau = null;
		SQLiteDatabase database = null;
		Cursor cursor = null;
		
		// Same pattern as getSauById, matching the local PK column instead of ID.
		if (pk != null) {
			database = getReadableDatabase();
			try {	
				cursor = database.rawQuery("SELECT * FROM sau WHERE PK=" + pk, null);
				if (cursor != null && cursor.moveToFirst()) 
					sau = DTOHelper.getSauDTO(this, cursor);
			}
			finally {
				if (cursor != null)
					cursor.close();
			}
		}
		return sau;
	}

	
	/**
	 * Builds one entry per sau_to_om row and fills it with that row's ohrmarken, matched by the
	 * entry's pk.
	 */
	public OmListeDTO getOhrmarken() {
		OmListeDTO ohrmarken = new OmListeDTO();
		
		Cursor c1 = null;
		Cursor c2 = null;
		SQLiteDatabase database = getReadableDatabase();
		
		try {	
			//erst alle Sauen holen
			c1 = database.rawQuery("SELECT * FROM sau_to_om", null);
			if (c1 != null && c1.moveToFirst())  {				
				do {

					OmEntryDTO entry = DTOHelper.getOmEntryDTO(this, c1);
					
					//zu jeder Sau die zugeordneten Ohrmarken holen
					if (c2 != null)
						c2.close();
					c2 = database.rawQuery("SELECT * FROM ohrmarken WHERE SAU_TO_OM_PK = " + entry.getPk(), null);
					if (c2 != null && c2.moveToFirst())  {
						do {
							entry.add(DTOHelper.getOmDTO(this, c2));
						} while (c2.moveToNext());			
					}					
					
					ohrmarken.add(entry);
				}
				while (c1.moveToNext());			
			}
		}
		finally {
			if (c2 != null)
				c2.close();
			if (c1 != null)
				c1.close();
			closeDatabase(database);
		}
		
		return ohrmarken;
	}
	
	
	/**
	 * Returns the sow's ear-tag entry with its tags, or null when she has no sau_to_om row; sau
	 * must not be null. The finally block still closes both cursors after either return.
	 */
	public OmEntryDTO getOhrmarken(SauDTO sau) {
		Cursor c1 = null;
		Cursor c2 = null;
		SQLiteDatabase database = getReadableDatabase();
		
		try {	
			//erst den Eintrag der Sau holen
			c1 = database.rawQuery("SELECT * FROM sau_to_om WHERE SAUID = " + sau.getId(), null);
			if (c1 != null && c1.moveToFirst())  {				
				OmEntryDTO entry = DTOHelper.getOmEntryDTO(this, c1);
				
				//zur Sau die zugeordneten Ohrmarken holen
				c2 = database.rawQuery("SELECT * FROM ohrmarken WHERE SAU_TO_OM_PK = " + entry.getPk(), null);
				if (c2 != null && c2.moveToFirst())  {
					do {
						entry.add(DTOHelper.getOmDTO(this, c2));
					} while (c2.moveToNext());			
				}					
				
				return entry;
			}
			else {
				return null;
			}
		}
		finally {
			if (c2 != null)
				c2.close();
			if (c1 != null)
				c1.close();
		}
	}
	
	public KommentarListeDTO getKommentare(Long projektId) {
		KommentarListeDTO kommentare = new KommentarListeDTO();
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = null;
		
		try {	
			
			// A project ID limits results to that project's comments, while null returns only
			// global ones; both are sorted by GEWICHTUNG, then NUMMER.
			if (projektId != null)
				// einschränkt auf das aktuelle Projekt
				cursor = database.rawQuery("SELECT * FROM kommentar WHERE PROJEKTID =" + projektId + " ORDER BY GEWICHTUNG, NUMMER ", null);
			else 
				// nur die Globalen Kommentare, aber ACHTUNG: hier keine doppelten Kommentare rausfiltern,
				// nur global vorhandene Kommentare anzeigen!
				cursor = database.rawQuery("SELECT * FROM kommentar WHERE PROJEKTID IS NULL ORDER BY GEWICHTUNG, NUMMER ", null);
				
			if (cursor != null && cursor.moveToFirst()) {
				do {
					KommentarDTO kom = DTOHelper.getKommentarDTO(this, cursor);
					kommentare.add(kom);
				}
				while (cursor.moveToNext());
			}
		}
		finally {
			if (cursor != null)
				cursor.close();
			closeDatabase(database);
		}
		return kommentare;
	}
	
	public KommentarDTO getKommentar(Long id) {
		KommentarDTO kommentar = null;
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = null;

		try {	
			// A null id yields "ID=null", which matches no row in SQL, so the method returns null.
			cursor = database.rawQuery("SELECT * FROM kommentar WHERE ID=" + id, null);
			if (cursor != null && cursor.moveToFirst()) {
				kommentar = DTOHelper.getKommentarDTO(this, cursor);
			}
		}
		finally {
			if (cursor != null)
				cursor.close();
			closeDatabase(database);
		}

		return kommentar;
	}
	
	/**
	 * Returns all breeds in the table's natural order, or an empty list.
	 */
	public RassenListeDTO getRassen() {
		RassenListeDTO list  = new RassenListeDTO();
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("SELECT * FROM rasse", null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					RasseDTO rasse = DTOHelper.getRasseDTO(this, cursor);
					list.add(rasse);
				}
				while (cursor.moveToNext());
			}
		}
		finally {
			if (cursor != null)
				cursor.close();
			closeDatabase(database);
		}
		return list;
	}
	
	public RasseDTO getRasse(Long id) {
		RasseDTO rasse = null;
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = null;
		
		try {	
			// As in getKommentar, a null id matches nothing and gives null.
			cursor = database.rawQuery("SELECT * FROM rasse WHERE ID=" + id, null);
			if (cursor != null && cursor.moveToFirst()) {
				rasse = DTOHelper.getRasseDTO(this, cursor);
			}
		}
		finally {
			if (cursor != null)
				cursor.close();
			closeDatabase(database);
		}
		
		return rasse;
	}
	
}
