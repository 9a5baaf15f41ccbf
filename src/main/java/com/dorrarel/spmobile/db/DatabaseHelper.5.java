/*
 * Writes breeding records from DTOs into the local SQLite database through SQLiteOpenHelper:
 * selections, comments, breeds, boars, matings and litters. Each insert or update builds a
 * ContentValues map from the DTO, writes it, stores the returned row id back on the DTO as its
 * primary key, and then writes dependent rows that must carry that key. Referenced comments are
 * inserted only when getKommentar finds none for their id, and the already open database is passed
 * along so insertKommentar reuses it. The public write methods shown open a writable database and
 * close it in a finally block, so the connection is released even when a step throws.
 */
package com.dorrarel.spmobile.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorrarel.spmobile.dto.AbsetzGruppeToWurfDTO;
import com.dorrarel.spmobile.dto.AmmenWurfDetailDTO;
import com.dorrarel.spmobile.dto.AnomalieDTO;
import com.dorrarel.spmobile.dto.BelegungDTO;
import com.dorrarel.spmobile.dto.EberDTO;
import com.dorrarel.spmobile.dto.GeburtsGewichtDTO;
import com.dorrarel.spmobile.dto.KommentarDTO;
import com.dorrarel.spmobile.dto.ProjektDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumAssignDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumDetailAssignDTO;
import com.dorrarel.spmobile.dto.RasseDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.dto.VerlustDTO;
import com.dorrarel.spmobile.dto.WiegungDTO;
import com.dorrarel.spmobile.dto.WurfDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Inserts one selection row and returns the same DTO with its pk set to the new row id.
	 * insertOrThrow raises on a failed insert, and any exception in the block, whether from value
	 * preparation, the insert or the comment step, is rethrown as a BusinessException carrying the
	 * original's toString text, after the database has been closed.
	 */
	public SelektionDTO insertSelektion(SelektionDTO selektion) throws BusinessException {

		ContentValues initialValues;
		long uid;

		SQLiteDatabase db = getWritableDatabase();
		try {
			initialValues = prepareSelektionValues(selektion);

			// store the new values in the selektion table
			uid = db.insertOrThrow("selektion", null, initialValues);
			// and the primary key to the object
			selektion.setPk(Long.valueOf(uid));

			// The leaving comment is stored only when getKommentar returns null for its id; the
			// open db is handed over so insertKommentar does not open and close a second
			// connection.
			if (selektion.getKommentarAusgeschieden() != null && getKommentar(selektion.getKommentarAusgeschieden().getId()) == null) {
				this.insertKommentar(db, selektion.getKommentarAusgeschieden(), null);
			}

		} catch (Exception e) {
			throw new BusinessException(e.toString());
		} finally {
			// close the database
			this.closeDatabase(db);
		}

		return selektion;

	}
	
	/**
	 * Rewrites every column that prepareSelektionValues produces on the row whose PK equals the
	 * DTO's pk and returns the number of rows changed, 0 when none matches. Unlike
	 * insertSelektion, exceptions propagate unwrapped and no comment rows are created.
	 */
	public int updateSelektion(SelektionDTO selektion){
		// get access to the database
		SQLiteDatabase db = getWritableDatabase();
		int nbUpdates = 0;

		try {
			ContentValues initialValues;
			initialValues = prepareSelektionValues(selektion);
			
			// The key is concatenated into the clause, so a null pk produces the text PK=null,
			// which in SQL matches no row and makes the call return 0.
			final String whereClause = "PK=" + selektion.getPk();
			// store the new values in the selektion table
			nbUpdates = db.update("selektion", initialValues, whereClause,null);
		} finally {
			// close the database
			this.closeDatabase(db);
		}
		return nbUpdates;
	}
	
	/**
	 * Maps a SelektionDTO to column values for the selektion table, used by both insert and
	 * update. Dates are stored as epoch milliseconds via getTime(), and BigDecimal measurements as
	 * plain-string text, so a weight of 1.2E+1 is written as 12. Most nullable fields get an
	 * explicit NULL so an update clears old values, but a few columns are left out when their
	 * source is null. The method may also read the database to resolve the foster litter's local
	 * key.
	 */
	public ContentValues prepareSelektionValues(SelektionDTO selektion) {

		ContentValues initialValues;

		initialValues = new ContentValues();

		if (selektion.getDatum() != null) {
			initialValues.put("DATUM", selektion.getDatum().getTime());
		} else {
			initialValues.putNull("DATUM");
		}

		// These values are passed as the getters return them; a null here is stored by
		// ContentValues and becomes a NULL column value.
		initialValues.put("GESCHLECHT", selektion.getGeschlecht());
		initialValues.put("PVCNUMMER", selektion.getPvcNummer());
		initialValues.put("ZITZENL", selektion.getZitzenL());
		initialValues.put("ZITZENR", selektion.getZitzenR());

		if (selektion.getGewicht() != null) {
			initialValues.put("GEWICHT", selektion.getGewicht().toPlainString());
		} else {
			initialValues.putNull("GEWICHT");
		}

		if (selektion.getUs1() != null) {
			initialValues.put("US1", selektion.getUs1().toPlainString());
		} else {
			initialValues.putNull("US1");
		}

		if (selektion.getUs2() != null) {
			initialValues.put("US2", selektion.getUs2().toPlainString());
		} else {
			initialValues.putNull("US2");
		}

		if (selektion.getUs3() != null) {
			initialValues.put("US3", selektion.getUs3().toPlainString());
		} else {
			initialValues.putNull("US3");
		}

		initialValues.put("KLASSE", selektion.getKlasse());

		if (selektion.getKommentar() != null) {
			initialValues.put("KOMMENTARID", selektion.getKommentar().getId());
		} else {
			initialValues.putNull("KOMMENTARID");
		}

		initialValues.put("FUH", selektion.getFuH());
		initialValues.put("FUV", selektion.getFuV());
		initialValues.put("FUH", selektion.getFuH());
		initialValues.put("RAHMEN", selektion.getRahmen());
		initialValues.put("SCHINKEN", selektion.getSchinken());
		initialValues.put("GESAEUGE", selektion.getGesaeuge());
		initialValues.put("STALLNUMMER", selektion.getStallnummer());

		if (selektion.getOhrmarke() != null) {

			// A missing prefix defaults to 00, and the default is written back into the DTO's own
			// ear tag object, so the caller sees it after this call. Without an ear tag the three
			// OM columns are not written at all, so an update keeps the stored tag.
			if (selektion.getOhrmarke().getPrefix() == null) {
				selektion.getOhrmarke().setPrefix("00");
			}

			initialValues.put("OMPREFIX", selektion.getOhrmarke().getPrefix());
			initialValues.put("OMLFDNR", selektion.getOhrmarke().getOmnummer());
			initialValues.put("OMLFBIS", selektion.getOhrmarke().getLfbis());
		}

		initialValues.put("TAETOWIERNR", selektion.getTaetowierNr());
		initialValues.put("VATER", selektion.getVater());
		initialValues.put("ID", selektion.getId());

		if (selektion.getGebDatum() != null) {
			initialValues.put("GEBDATUM", selektion.getGebDatum().getTime());
		}
		initialValues.put("RASSEVATER", selektion.getRasseVater());

		if (selektion.getFreitext() != null) {
			initialValues.put("FREITEXT", selektion.getFreitext());
		} else {
			initialValues.putNull("FREITEXT");
		}
		
		if (selektion.getAnomalie1() != null) {
			initialValues.put("ANOMALIE1ID", selektion.getAnomalie1().getId());
		} else {
			initialValues.putNull("ANOMALIE1ID");
		}

		if (selektion.getAnomalie2() != null) {
			initialValues.put("ANOMALIE2ID", selektion.getAnomalie2().getId());
		} else {
			initialValues.putNull("ANOMALIE2ID");
		}

		if (selektion.getAusgeschieden() != null) {
			initialValues.put("AUSGESCHIEDEN", selektion.getAusgeschieden().getTime());
		} else {
			initialValues.putNull("AUSGESCHIEDEN");
		}

		if (selektion.getKommentarAusgeschieden() != null) {
			initialValues.put("KOMMENTARAUSGESCHIEDENID", selektion.getKommentarAusgeschieden().getId());
		} else {
			initialValues.putNull("KOMMENTARAUSGESCHIEDENID");
		}

		if (selektion.getSpitzenNr() != null) {
			initialValues.put("SPITZENNR", selektion.getSpitzenNr());
		} else {
			initialValues.putNull("SPITZENNR");
		}

		if (selektion.getFehler() != null) {
			initialValues.put("FEHLER", selektion.getFehler());
		} else {
			initialValues.putNull("FEHLER");
		}

		if (selektion.getMhs() != null) {
			initialValues.put("MHS", selektion.getMhs());
		} else {
			initialValues.putNull("MHS");
		}

		if (selektion.getEber() != null) {
			initialValues.put("EBERID", selektion.getEber().getId());
		} else {
			initialValues.putNull("EBERID");
		}

		if (selektion.getBelegDatum() != null) {
			initialValues.put("BELEGDATUM", selektion.getBelegDatum().getTime());
		} else {
			initialValues.putNull("BELEGDATUM");
		}

		if (selektion.getTraechtig() != null) {
			initialValues.put("TRAECHTIG", selektion.getTraechtig());
		} else {
			initialValues.putNull("TRAECHTIG");
		}

		if (selektion.getAmmenWurfId() != null) {
			initialValues.put("AMMENWURFID", selektion.getAmmenWurfId());
		} else {
			initialValues.putNull("AMMENWURFID");
		}

		// resolve the local primary key of the foster litter from its id if it is not known yet
		if (selektion.getPkAmmenWurf() != null) {
			initialValues.put("PKAMMENWURF", selektion.getPkAmmenWurf());
		} else if (selektion.getAmmenWurfId() != null) {
			// getWurfById is only consulted when the DTO has no local pk but does have a foster
			// litter id; if that litter is not in the local database, PKAMMENWURF becomes NULL, so
			// an id with no matching local litter yields no link.
			WurfDTO ammenwurf = getWurfById(selektion.getAmmenWurfId());
			if (ammenwurf != null) {
				initialValues.put("PKAMMENWURF", ammenwurf.getPk());
			} else {
				initialValues.putNull("PKAMMENWURF");
			}
		} else {
			initialValues.putNull("PKAMMENWURF");
		}

		initialValues.put("MUTTER", selektion.getMutter());
		initialValues.put("BILD", selektion.getBild());
		initialValues.put("KZKATALOG", selektion.getKzKatalog());
		// GZW is written again further down by the same null rule, so the value finally stored
		// does not depend on which branch is taken here.
		if (selektion.getBildTimestamp() != null) {
			initialValues.put("BILD_TIMESTAMP", selektion.getBildTimestamp().getTime());
		} else {
			if (selektion.getGzw() != null) {
				initialValues.put("GZW", selektion.getGzw().floatValue());
			} else {
				initialValues.putNull("GZW");
			}
			initialValues.putNull("BILD_TIMESTAMP");
		}
		// PKWURF links the animal to its litter row; insertWurf sets it on each individual animal
		// before calling insertSelektion.
		initialValues.put("PKWURF", selektion.getPkWurf());
		initialValues.put("DIRTY", selektion.getDirty());

		if (selektion.getFerkelGroesse() != null) {
			initialValues.put("FERKELGROESSE", selektion.getFerkelGroesse());
		} else {
			initialValues.putNull("FERKELGROESSE");
		}

		// The breeding values are converted with floatValue, so they are stored at float precision
		// rather than with the full precision of the DTO value.
		if (selektion.getGzw() != null) {
			initialValues.put("GZW", selektion.getGzw().floatValue());
		} else {
			initialValues.putNull("GZW");
		}
		if (selektion.getGzwMs() != null) {
			initialValues.put("GZWMS", selektion.getGzwMs().floatValue());
		} else {
			initialValues.putNull("GZWMS");
		}
		if (selektion.getGzwZl() != null) {
			initialValues.put("GZWZL", selektion.getGzwZl().floatValue());
		} else {
			initialValues.putNull("GZWZL");
		}
		if (selektion.getGzwVi() != null) {
			initialValues.put("GZWVI", selektion.getGzwVi().floatValue());
		} else {
			initialValues.putNull("GZWVI");
		}
		if (selektion.getGzwMi() != null) {
			initialValues.put("GZWMI", selektion.getGzwMi().floatValue());
		} else {
			initialValues.putNull("GZWMI");
		}
		if (selektion.getGzwAi() != null) {
			initialValues.put("GZWAI", selektion.getGzwAi().floatValue());
		} else {
			initialValues.putNull("GZWAI");
		}
		if (selektion.getIzk() != null) {
			initialValues.put("IZK", selektion.getIzk().floatValue());
		} else {
			initialValues.putNull("IZK");
		}
		// Tri-state flag: true is stored as 1, false as 0 and null as NULL.
		if(selektion.getReinzucht() != null){
			if(selektion.getReinzucht()){
				initialValues.put("REINZUCHT", 1);
			}else{
				initialValues.put("REINZUCHT", 0);
			}
		}else{
			initialValues.putNull("REINZUCHT");
		}

		if (selektion.getRassenCode() != null) {
			initialValues.put("RASSENCODE", selektion.getRassenCode());
		} else {
			initialValues.putNull("RASSENCODE");
		}

		if (selektion.getRassenCodeVater() != null) {
			initialValues.put("RASSENCODE_VATER", selektion.getRassenCodeVater());
		} else {
			initialValues.putNull("RASSENCODE_VATER");
		}
		
		if (selektion.getRassenCodeMutter() != null) {
			initialValues.put("RASSENCODE_MUTTER", selektion.getRassenCodeMutter());
		} else {
			initialValues.putNull("RASSENCODE_MUTTER");
		}

		// Unlike REINZUCHT, a null EIGENZUCHT is stored as 0, so this column never becomes NULL
		// through this method.
		if (selektion.getEigenzucht()!= null && selektion.getEigenzucht()) {
			initialValues.put("EIGENZUCHT", 1);
		} else {
			initialValues.put("EIGENZUCHT", 0);
		}

		if (selektion.getBenutzerCode() != null) {
			initialValues.put("BENUTZER_CODE", selektion.getBenutzerCode());
		} else {
			initialValues.putNull("BENUTZER_CODE");
		}

		if (selektion.getWurfAnomalien() != null) {
			initialValues.put("WURF_ANOMALIEN", selektion.getWurfAnomalien());
		} else {
			initialValues.putNull("WURF_ANOMALIEN");
		}

		// A null FREIGABE_STAMMSCHEIN is omitted rather than set to NULL, so an update keeps the
		// stored value and an insert gets the column default.
		if(selektion.getFreigabeStammschein() != null){
			if(selektion.getFreigabeStammschein()){
				initialValues.put("FREIGABE_STAMMSCHEIN", 1);
			}else{
				initialValues.put("FREIGABE_STAMMSCHEIN", 0);
			}
		}

		return initialValues;

	}

	/**
	 * Inserts a comment row and sets its pk to the returned row id. db.insert returns -1 instead
	 * of throwing on failure, so a failed insert leaves pk at -1. A null project stores PROJEKTID
	 * as NULL.
	 */
	public KommentarDTO insertKommentar(SQLiteDatabase attachedDb, KommentarDTO kommentar, ProjektDTO project) {
		ContentValues initialValues;
		long uid;

		SQLiteDatabase db = null;
		// Records ownership of the connection: only a database opened inside this method is closed
		// in finally, so a caller's database stays open for its remaining writes.
		boolean closeDB = false;
		try {

			// reuse the caller's open database, otherwise open one and close it afterwards
			if (attachedDb == null || !attachedDb.isOpen()) {
				db = getWritableDatabase();
				closeDB = true;
			} else {
				db = attachedDb;
			}

			initialValues = new ContentValues();

			initialValues.put("GRUPPENCODE", kommentar.getGruppenCode());

			initialValues.put("NUMMER", kommentar.getNummer());
			initialValues.put("BEZEICHNUNG", kommentar.getBezeichnung());
			// Weights that are null or not positive are replaced by 99999; for example a weight of
			// 0 is stored as 99999, while 5 stays 5.
			if (kommentar.getGewichtung() != null && kommentar.getGewichtung().intValue() > 0) {
				initialValues.put("GEWICHTUNG", kommentar.getGewichtung());
			} else {
				initialValues.put("GEWICHTUNG", 99999);
			}
			initialValues.put("ID", kommentar.getId());
			if (project != null) {
				initialValues.put("PROJEKTID", project.getId());
			} else {
				initialValues.putNull("PROJEKTID");
			}
			// store the new values in the kommentar table
			uid = db.insert("kommentar", null, initialValues);
			// and the primary key to the object
			kommentar.setPk(Long.valueOf(uid));

		} finally {
			// close the database
			if (closeDB) {
				this.closeDatabase(db);
			}
		}

		return kommentar;
	}

	/**
	 * Inserts one breed row and sets its pk to the returned row id, which is -1 if db.insert
	 * fails. Nothing here checks for an existing row with the same id.
	 */
	public RasseDTO insertRasse(RasseDTO rasse) {

		ContentValues initialValues;
		long uid;

		// get access to the database
		SQLiteDatabase db = getWritableDatabase();
		try {
			initialValues = new ContentValues();

			initialValues.put("CODE", rasse.getCode());
			initialValues.put("BEZEICHNUNG", rasse.getBezeichnung());
			initialValues.put("ID", rasse.getId());

			// store the new values in the rasse table
			uid = db.insert("rasse", null, initialValues);
			// and the primary key to the object
			rasse.setPk(Long.valueOf(uid));

		} finally {
			// close the database
			this.closeDatabase(db);
		}

		return rasse;
	}

	/**
	 * Inserts one boar row and sets its pk from the returned row id. The three ear tag columns are
	 * written as NULL when absent; the other fields are passed as returned.
	 */
	public EberDTO insertEber(EberDTO eber) {

		ContentValues initialValues;
		long uid;

		// get access to the database
		SQLiteDatabase db = getWritableDatabase();
		try {
			initialValues = new ContentValues();

			initialValues.put("NAME", eber.getName());
			initialValues.put("VBNR", eber.getVbnr());
			initialValues.put("HBNR", eber.getHbnr());
			initialValues.put("ID", eber.getId());
			initialValues.put("RASSE", eber.getRasse());
			initialValues.put("HOFEBER", eber.getHofeber());
			initialValues.put("RASSEID", eber.getRasseId());
			if (eber.getOmLfbis() != null) {
				initialValues.put("OMLFBIS", eber.getOmLfbis());
			} else {
				initialValues.putNull("OMLFBIS");
			}
			if (eber.getOmPrefix() != null) {
				initialValues.put("OMPREFIX", eber.getOmPrefix());
			} else {
				initialValues.putNull("OMPREFIX");
			}
			if (eber.getOmLfdnr() != null) {
				initialValues.put("OMLFDNR", eber.getOmLfdnr());
			} else {
				initialValues.putNull("OMLFDNR");
			}

			// store the new values in the eber table
			uid = db.insert("eber", null, initialValues);
			// and the primary key to the object
			eber.setPk(Long.valueOf(uid));

		} finally {
			// close the database
			this.closeDatabase(db);
		}

		return eber;
	}

	/**
	 * Inserts a mating, sets its pk, stores any referenced comments that getKommentar does not
	 * find, and writes its criteria assignments. The pk must be set before the loops because each
	 * assignment is linked to it through setPkBelegung. This uses db.insert, so a failed insert
	 * gives pk -1 rather than an exception.
	 */
	public BelegungDTO insertBelegung(BelegungDTO belegung) throws BusinessException {

		ContentValues initialValues;
		long uid;

		SQLiteDatabase db = getWritableDatabase();
		try {
			initialValues = prepareBelegungValues(belegung);

			// store the new values in the belegung table
			uid = db.insert("belegung", null, initialValues);
			// and the primary key to the object
			belegung.setPk(Long.valueOf(uid));

			if (belegung.getKommentar1() != null && getKommentar(belegung.getKommentar1().getId()) == null) {
				this.insertKommentar(db, belegung.getKommentar1(), null);
			}

			if (belegung.getKommentar2() != null && getKommentar(belegung.getKommentar2().getId()) == null) {
				this.insertKommentar(db, belegung.getKommentar2(), null);
			}

			if(belegung.getKriteriumAssignments() != null){
				for(ProjektKriteriumAssignDTO a : belegung.getKriteriumAssignments()){
					a.setPkBelegung(belegung.getPk());
					// The update runs first and an insert follows only when it reports 0 changed
					// rows.
					if(updateProjektKriteriumAssign(a) == 0){
						this.insertProjektKriteriumAssign(a);
					}
				}
			}
			if(belegung.getKriteriumDetailAssignments() != null){
				for(ProjektKriteriumDetailAssignDTO a : belegung.getKriteriumDetailAssignments()){
					a.setPkBelegung(belegung.getPk());
					if(updateProjektKriteriumDetailAssign(a) == 0){
						this.insertProjektKriteriumDetailAssign(a);
					}
				}
			}
		} finally {
			// close the database
			this.closeDatabase(db);
		}

		return belegung;

	}
	
	/**
	 * Updates the mating rows that match the sow number, not the pk, and returns how many changed.
	 * Only when at least one row changed does it reload the pk via getBelegungPK and rebuild both
	 * kinds of criteria assignment; with 0 rows nothing else is touched. Referenced comments are
	 * not inserted here.
	 */
	public int updateBelegung(BelegungDTO belegung) throws BusinessException {
		// get access to the database
		SQLiteDatabase db = getWritableDatabase();
		int nbUpdates;

		try {
			ContentValues initialValues;
			initialValues = prepareBelegungValues(belegung);
			
			final String whereClause = "SAUNR=?";
			// store the new values in the belegung table
			nbUpdates = db.update("belegung", initialValues, whereClause,
					new String[] { String.valueOf(belegung.getSauNr()) });
			if(nbUpdates > 0){
				Long belegId = getBelegungPK(db, belegung.getSauNr());
				belegung.setPk(belegId);
				
				// replace the criteria assignments of this mating
				deleteKriteriumZuordungenForBelegung(db,belegId);
				// Because the old assignments were deleted first, entries dropped from the DTO
				// disappear; the current list is then written back, each assignment tied to
				// belegId.
				if(belegung.getKriteriumAssignments() != null){
					for(ProjektKriteriumAssignDTO a : belegung.getKriteriumAssignments()){
						a.setPkBelegung(belegung.getPk());
						if(updateProjektKriteriumAssign(a) == 0){
							this.insertProjektKriteriumAssign(a);
						}
					}
				}
				// Detail assignments are cleared and re-added in the same way, so the table
				// reflects exactly the DTO's current detail list.
				deleteKriteriumDetailZuordungenForBelegung(db,belegId);
				if(belegung.getKriteriumDetailAssignments() != null){
					for(ProjektKriteriumDetailAssignDTO a : belegung.getKriteriumDetailAssignments()){
						a.setPkBelegung(belegung.getPk());
						if(updateProjektKriteriumDetailAssign(a) == 0){
							this.insertProjektKriteriumDetailAssign(a);
						}
					}
				}
			}

		} finally {
			// close the database
			this.closeDatabase(db);
		}

		return nbUpdates;

	}

	/**
	 * Builds the belegung column values for insert and update. DATUM is required, since getDatum()
	 * is dereferenced without a check and a null date throws NullPointerException. Boar and
	 * comment columns are written only for non-null references; when null they are omitted, which
	 * leaves an existing row's values unchanged on update.
	 */
	private ContentValues prepareBelegungValues(BelegungDTO belegung) {
		ContentValues initialValues;

		initialValues = new ContentValues();
		initialValues.put("DATUM", belegung.getDatum().getTime());

		if (belegung.getEber1() != null) {
			initialValues.put("EBER1ID", belegung.getEber1().getId());
		}
		if (belegung.getEber2() != null) {
			initialValues.put("EBER2ID", belegung.getEber2().getId());
		}
		if (belegung.getKommentar1() != null) {
			initialValues.put("KOMMENTAR1ID", belegung.getKommentar1().getId());
		}

		if (belegung.getKommentar2() != null) {
			initialValues.put("KOMMENTAR2ID", belegung.getKommentar2().getId());
		}
		initialValues.put("DIRTY", belegung.getDirty());
		initialValues.put("ID", belegung.getId());
		initialValues.put("SAUID", belegung.getSauId());
		initialValues.put("SAUNR", belegung.getSauNr());
		initialValues.put("UMRAUSCHE", belegung.getUmrausche());
		initialValues.put("PRUEFFERKEL", belegung.getPruefferkel());
		initialValues.put("TKERGEBNIS", belegung.getTkErgebnis());

		return initialValues;
	}

	/**
	 * Inserts a litter and then, in order, its losses, anomalies, individual animals, foster
	 * transfer details, birth weights, weighings, criteria assignments, weaning-group links and
	 * referenced comments. The litter's pk is set first because the child rows are linked to it
	 * before being written. Helpers that take a db argument share this open connection.
	 * insertSelektion, called without one, opens and closes a database itself and can throw
	 * BusinessException out of this method.
	 */
	public WurfDTO insertWurf(WurfDTO wurf) throws BusinessException {

		ContentValues initialValues;
		long uid;

		SQLiteDatabase db = getWritableDatabase();
		try {
			initialValues = prepareWurfValues(wurf);
			uid = db.insert("wurf", null, initialValues);
			wurf.setPk(Long.valueOf(uid));
			if (wurf.getVerluste() != null) {
				for (VerlustDTO verlust : wurf.getVerluste()) {
					verlust.setPkwurf(wurf.getPk());
					this.insertVerlust(db, verlust);
				}
			}

			if (wurf.getAnomalien() != null) {
				for (AnomalieDTO anomalie : wurf.getAnomalien()) {
					anomalie.setPkwurf(wurf.getPk());
					this.insertAnomalie(db, anomalie);
				}
			}

			if (wurf.getEinzeltiere() != null) {
				for (SelektionDTO sel : wurf.getEinzeltiere()) {
					sel.setPkWurf(wurf.getPk());
					this.insertSelektion(sel);
				}
			}

			if (wurf.getZurAmmeVersetzt() != null) {
				for (AmmenWurfDetailDTO detail : wurf.getZurAmmeVersetzt()) {
					// Transfer details without a count are skipped entirely. A detail already
					// found by its id is updated; a new one is linked to this litter's pk and then
					// inserted.
					if (detail.getAnzahl() != null) {
						AmmenWurfDetailDTO persitentDetail = this.getAmmenWurfDetailById(detail.getId());
						if (persitentDetail == null) {
							detail.setPkWurf(wurf.getPk());
							this.insertAmmenWurfDetail(detail);
						} else {
							this.updateAmmenWurfDetail(detail);
						}
					}
				}
			}

			// Unlike the transfer list, these foster details are not given this litter's pk and
			// are stored whatever their count; existing ones, found by id, are updated instead.
			if (wurf.getAmmenDetails() != null) {
				for (AmmenWurfDetailDTO detail : wurf.getAmmenDetails()) {
					AmmenWurfDetailDTO persitentDetail = this.getAmmenWurfDetailById(detail.getId());
					if (persitentDetail == null) {
						this.insertAmmenWurfDetail(detail);
					} else {
						this.updateAmmenWurfDetail(detail);
					}
				}
			}

			// Birth weights and weighings receive the whole litter DTO, not just its pk, together
			// with the shared db.
			if (wurf.getGeburtsGewicht() != null) {
				for (GeburtsGewichtDTO gwDto : wurf.getGeburtsGewicht()) {
					this.insertGeburtsGewicht(db, wurf, gwDto);
				}
			}

			if (wurf.getWiegungen() != null) {
				for (WiegungDTO wiegung : wurf.getWiegungen()) {
					this.insertWiegung(db, wurf, wiegung);
				}
			}

			if (wurf.getKriteriumAssignments() != null) {
				for (ProjektKriteriumAssignDTO assign : wurf.getKriteriumAssignments()) {
					assign.setPkWurf(wurf.getPk());
					if (updateProjektKriteriumAssign(assign) == 0) {
						this.insertProjektKriteriumAssign(assign);
					}
				}
			}

			if (wurf.getKriteriumDetailAssignments() != null) {
				for (ProjektKriteriumDetailAssignDTO d : wurf.getKriteriumDetailAssignments()) {
					d.setPkWurf(wurf.getPk());
					if (updateProjektKriteriumDetailAssign(d) == 0) {
						this.insertProjektKriteriumDetailAssign(d);
					}
				}
			}

			// Weaning-group links are always inserted after taking the litter pk, with no lookup
			// for an existing link.
			if (wurf.getAbsetzGruppen() != null) {
				for (AbsetzGruppeToWurfDTO gr2Wurf : wurf.getAbsetzGruppen()) {
					gr2Wurf.setPkWurf(wurf.getPk());
					this.insertAbsetzGruppeToWurf(gr2Wurf);
				}
			}
			
			// The five comment references are stored last, each only when getKommentar finds no
			// row for its id, reusing the open db.
			if (wurf.getKommentarAbf1() != null && getKommentar(wurf.getKommentarAbf1().getId()) == null) {
				this.insertKommentar(db, wurf.getKommentarAbf1(), null);
			}

			if (wurf.getKommentarAbf2() != null && getKommentar(wurf.getKommentarAbf2().getId()) == null) {
				this.insertKommentar(db, wurf.getKommentarAbf2(), null);
			}

			if (wurf.getKommentarAbf3() != null && getKommentar(wurf.getKommentarAbf3().getId()) == null) {
				this.insertKommentar(db, wurf.getKommentarAbf3(), null);
			}

			if (wurf.getKommentarAbs1() != null && getKommentar(wurf.getKommentarAbs1().getId()) == null) {
				this.insertKommentar(db, wurf.getKommentarAbs1(), null);
			}

			if (wurf.getKommentarAbs2() != null && getKommentar(wurf.getKommentarAbs2().getId()) == null) {
				this.insertKommentar(db, wurf.getKommentarAbs2(), null);
			}

		} finally {
			// close the database
			this.closeDatabase(db);
		}

		return wurf;

	}

		
}
