/*
 * Turns the current row of an Android Cursor into one of the application's DTO objects, with one
 * static method per DTO type, each reading columns by their upper-case names through
 * getColumnIndex. The caller positions the cursor on a row and passes it together with the
 * DatabaseHelper. The methods only read that row and never move or close the cursor. Depending on
 * the method and column, SQL NULL either leaves a field unset, writes null explicitly, or
 * substitutes 0 or FALSE. Many mappers call back into the helper to turn referenced ids into
 * nested objects or to attach child lists, so mapping one row can run further queries. Those calls
 * take their keys from fields already copied into the DTO, so their position in each method
 * matters.
 */
package com.dorrarel.spmobile.dto;

import android.database.Cursor;

import com.dorrarel.spmobile.db.DatabaseHelper;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Holds only static mappers and no fields, so calls from different queries share no state. Each
 * call builds and returns a new DTO instance. Every query feeding a mapper must select every
 * column that mapper names, because getColumnIndex returns -1 for a column missing from the result
 * set.
 */
public class DTOHelper {

	/**
	 * Builds a sow record in two steps. First every scalar column is copied, including pedigree
	 * text, statistics and several dates. Then the criterion lists are fetched through the helper
	 * by the sow's ID. Date columns hold epoch milliseconds: a GEBDATUM of 86400000 becomes the
	 * Date one day after the epoch.
	 */
	public static SauDTO getSauDTO(DatabaseHelper helper, Cursor cursor) {
		SauDTO sauDTO = new SauDTO();
		// Most columns in this method follow the same guard. When the column is NULL the setter is
		// skipped, so the field keeps whatever a new SauDTO starts with; nothing is set to null
		// explicitly. AMME and DIRTY further down are the exceptions and fall back to 0.
		if (!cursor.isNull(cursor.getColumnIndex("PK"))) {
			sauDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("GRUPPE"))) {
			sauDTO.setGruppe(cursor.getInt(cursor.getColumnIndex("GRUPPE")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			sauDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("LEBENDEFERKEL"))) {
			sauDTO.setLebendeFerkel(cursor.getInt(cursor
					.getColumnIndex("LEBENDEFERKEL")));
		}
		// RASSEID is read without a NULL check, as an int and then widened to long. An
		// SQLite-backed cursor answers getInt on NULL with 0, so a row without a breed id gets
		// rasseId 0 instead of staying unset.
		sauDTO.setRasseId((long) cursor.getInt(cursor
				.getColumnIndex("RASSEID")));
		// SAUNR is copied without an isNull check. A NULL column therefore goes through getString,
		// which SQLite-backed cursors answer with null.
		sauDTO.setSaunr((cursor.getString(cursor.getColumnIndex("SAUNR"))));
		if (!cursor.isNull(cursor.getColumnIndex("STATUS"))) {
			sauDTO.setStatus(cursor.getInt(cursor.getColumnIndex("STATUS")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("STATUSTEXT"))) {
			sauDTO.setStatusText(cursor.getString(cursor
					.getColumnIndex("STATUSTEXT")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("TAETOWIERNR"))) {
			sauDTO.setTaetowierNr(cursor.getString(cursor
					.getColumnIndex("TAETOWIERNR")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("VERSETZTMINUS"))) {
			sauDTO.setVersetztMinus(cursor.getInt(cursor
					.getColumnIndex("VERSETZTMINUS")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("VERSETZTPLUS"))) {
			sauDTO.setVersetztPlus(cursor.getInt(cursor
					.getColumnIndex("VERSETZTPLUS")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("VERBANDSNUMMER"))) {
			sauDTO.setVerbandsNummer(cursor.getString(cursor
					.getColumnIndex("VERBANDSNUMMER")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("GEBDATUM"))) {
			// Each of the date columns in this method goes through new Date(long), so the stored
			// number is read as milliseconds since the epoch. A value of 0 becomes the epoch
			// instant itself, not an empty date.
			sauDTO.setGebDatum(new Date(cursor.getLong(cursor
					.getColumnIndex("GEBDATUM"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("WURFNR"))) {
			sauDTO.setWurfNr(cursor.getInt(cursor.getColumnIndex("WURFNR")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("OMLFDNR"))) {
			sauDTO.setOmLfdnr(cursor.getInt(cursor.getColumnIndex("OMLFDNR")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("OMLFBIS"))) {
			sauDTO.setOmLfbis(cursor.getInt(cursor.getColumnIndex("OMLFBIS")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("OMPREFIX"))) {
			sauDTO.setOmPrefix(cursor.getString(cursor
					.getColumnIndex("OMPREFIX")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("ABFERKELDATUM"))) {
			sauDTO.setAbferkelDatum(new Date(cursor.getLong(cursor
					.getColumnIndex("ABFERKELDATUM"))));
		}

		if (!cursor.isNull(cursor.getColumnIndex("NOTIZ"))) {
			sauDTO.setNotiz(cursor.getString(cursor.getColumnIndex("NOTIZ")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("AUSGESCHIEDEN"))) {
			sauDTO.setAusgeschieden(new Date(cursor.getLong(cursor
					.getColumnIndex("AUSGESCHIEDEN"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("AUSGESCHIEDENKOMMENTARID"))) {
			// A non-NULL AUSGESCHIEDENKOMMENTARID is replaced by the full comment object returned
			// from helper.getKommentar. That costs one extra lookup for this row, and the raw id
			// itself is not kept on the DTO.
			sauDTO.setAusgeschiedenKommentar(helper.getKommentar(cursor
					.getLong(cursor
							.getColumnIndex("AUSGESCHIEDENKOMMENTARID"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("EINSTELLDATUM"))) {
			sauDTO.setEinstellDatum(new Date(cursor.getLong(cursor
					.getColumnIndex("EINSTELLDATUM"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("LETZTESBELEGUNGSDATUM"))) {
			sauDTO.setLetztesBelegungsDatum(new Date(cursor.getLong(cursor
					.getColumnIndex("LETZTESBELEGUNGSDATUM"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("LETZTESABFERKELDATUM"))) {
			sauDTO.setLetztesAbferkelDatum(new Date(cursor.getLong(cursor
					.getColumnIndex("LETZTESABFERKELDATUM"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("LETZTESABSETZDATUM"))) {
			sauDTO.setLetztesAbsetzDatum(new Date(cursor.getLong(cursor
					.getColumnIndex("LETZTESABSETZDATUM"))));
		}
		// AMME falls back to 0 on NULL instead of staying unset, so after this method the field
		// always holds a number. getWurfDTO relies on calling getAmme().equals(0) on a sow it gets
		// from the helper, and that call needs a non-null value.
		if (!cursor.isNull(cursor.getColumnIndex("AMME"))) {
			sauDTO.setAmme(cursor.getInt(cursor.getColumnIndex("AMME")));
		} else {
			sauDTO.setAmme(0);
		}
		// DIRTY is also forced to 0 on NULL here. By contrast, getBelegungDTO, getWurfDTO,
		// getNotizDTO and getAmmenWurfDetailDTO leave DIRTY unset when it is NULL, and
		// getVetProbennahmeDTO reads it with no check at all.
		if (!cursor.isNull(cursor.getColumnIndex("DIRTY"))) {
			sauDTO.setDirty(cursor.getInt(cursor.getColumnIndex("DIRTY")));
		} else {
			sauDTO.setDirty(0);
		}
		if (!cursor.isNull(cursor.getColumnIndex("START_SPITZENNR"))) {
			sauDTO.setStartSpitzenNr(cursor.getInt(cursor.getColumnIndex("START_SPITZENNR")));
		}

		if (!cursor.isNull(cursor.getColumnIndex("VATER"))) {
			sauDTO.setVater(cursor.getString(cursor.getColumnIndex("VATER")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("MUTTER"))) {
			sauDTO.setMutter(cursor.getString(cursor.getColumnIndex("MUTTER")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("TAGE"))) {
			sauDTO.setTage(cursor.getLong(cursor.getColumnIndex("TAGE")));
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("VBNR_VATER"))) {
			sauDTO.setVbNrVater(cursor.getString(cursor.getColumnIndex("VBNR_VATER")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("HBNR_VATER"))) {
			sauDTO.setHbNrVater(cursor.getString(cursor.getColumnIndex("HBNR_VATER")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("VBNR_MUTTER"))) {
			sauDTO.setVbNrMutter(cursor.getString(cursor.getColumnIndex("VBNR_MUTTER")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("HBNR_MUTTER"))) {
			sauDTO.setHbNrMutter(cursor.getString(cursor.getColumnIndex("HBNR_MUTTER")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("VV"))) {
			sauDTO.setVv(cursor.getString(cursor.getColumnIndex("VV")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("VM"))) {
			sauDTO.setVm(cursor.getString(cursor.getColumnIndex("VM")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("MV"))) {
			sauDTO.setMv(cursor.getString(cursor.getColumnIndex("MV")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("MM"))) {
			sauDTO.setMm(cursor.getString(cursor.getColumnIndex("MM")));
		}
		// VBNR Taettowierer
		if (!cursor.isNull(cursor.getColumnIndex("VBNR_TAET"))) {
			sauDTO.setVbNrTaet(cursor.getString(cursor.getColumnIndex("VBNR_TAET")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("ZUKAUFID"))) {
			sauDTO.setZukaufId(cursor.getLong(cursor.getColumnIndex("ZUKAUFID")));
		}

		// The statistic columns are read as double and wrapped with BigDecimal.valueOf, which goes
		// through Double.toString. A stored 2.3 therefore becomes the BigDecimal 2.3 with scale 1,
		// not the long binary expansion that the double constructor used elsewhere in this class
		// would produce.
		if (!cursor.isNull(cursor.getColumnIndex("SAU_INDEX"))) {
			sauDTO.setIndex(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("SAU_INDEX"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("ERSTBELALTER"))) {
			sauDTO.setErstBelAlter(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("ERSTBELALTER"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("ANZ_UMRAUSCHER"))) {
			sauDTO.setAnzUmrauscher(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("ANZ_UMRAUSCHER"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("AVG_LEBEND"))) {
			sauDTO.setAvgLebend(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("AVG_LEBEND"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("AVG_ABGESETZT"))) {
			sauDTO.setAvgAbgesetzt(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("AVG_ABGESETZT"))));
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("VVV"))) {
			sauDTO.setVvv(cursor.getString(cursor.getColumnIndex("VVV")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("VMV"))) {
			sauDTO.setVmv(cursor.getString(cursor.getColumnIndex("VMV")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("MVV"))) {
			sauDTO.setMvv(cursor.getString(cursor.getColumnIndex("MVV")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("MMV"))) {
			sauDTO.setMmv(cursor.getString(cursor.getColumnIndex("MMV")));
		}
		
		// The criterion lists are keyed on getId(), not on the cursor, so these two calls must
		// stay after the ID column has been copied. If ID was NULL, the setter was skipped and the
		// lookups receive whatever the unset field returns.
		sauDTO.setKriteriumAssignments(helper.getKriteriumAssignments(sauDTO.getId()));
		sauDTO.setKriteriumDetailAssignments(helper.getDetailAssignments(sauDTO.getId()));
		return sauDTO;
	}

	/**
	 * All four columns get an else branch that writes null, so the result never depends on the
	 * DTO's initial values. Passing null to these setters compiles only because they take boxed
	 * types, which keeps a NULL VERSETZT distinct from 0.
	 */
	public static OmEntryDTO getOmEntryDTO(DatabaseHelper helper, Cursor cursor) {
		OmEntryDTO omEntryDTO = new OmEntryDTO();
		if (!cursor.isNull(cursor.getColumnIndex("PK"))) {
			omEntryDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		} else {
			omEntryDTO.setPk(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("SAUID"))) {
			omEntryDTO.setSauid(cursor.getLong(cursor.getColumnIndex("SAUID")));
		} else {
			omEntryDTO.setSauid(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("VERSETZT"))) {
			omEntryDTO.setVersetzt(cursor.getInt(cursor.getColumnIndex("VERSETZT")));
		} else {
			omEntryDTO.setVersetzt(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("WURFNR"))) {
			omEntryDTO.setWurfnr(cursor.getInt(cursor.getColumnIndex("WURFNR")));
		} else {
			omEntryDTO.setWurfnr(null);
		}
		return omEntryDTO;
	}
	
	/**
	 * None of the four columns is checked for NULL. On SQLite-backed cursors a NULL OMNUMMER or
	 * LFBIS reads as 0 and a NULL PREFIX as null, and such a 0 cannot be told apart from a stored
	 * 0.
	 */
	public static OmDTO getOmDTO(DatabaseHelper helper, Cursor cursor) {
		OmDTO omDTO = new OmDTO();
		omDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		omDTO.setOmnummer(cursor.getInt(cursor.getColumnIndex("OMNUMMER")));
		omDTO.setLfbis(cursor.getInt(cursor.getColumnIndex("LFBIS")));
		omDTO.setPrefix(cursor.getString(cursor.getColumnIndex("PREFIX")));
		
		return omDTO;
	}	

	/**
	 * Reads six comment columns, each with an explicit null in its else branch. GRUPPENCODE,
	 * NUMMER and GEWICHTUNG therefore end up as null rather than 0 when missing, so callers that
	 * unbox them must check for null first.
	 */
	public static KommentarDTO getKommentarDTO(DatabaseHelper helper,
			Cursor cursor) {
		KommentarDTO kommentarDTO = new KommentarDTO();
		if (!cursor.isNull(cursor.getColumnIndex("PK"))) {
			kommentarDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		} else {
			kommentarDTO.setPk(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("BEZEICHNUNG"))) {
			kommentarDTO.setBezeichnung(cursor.getString(cursor
					.getColumnIndex("BEZEICHNUNG")));
		} else {
			kommentarDTO.setBezeichnung(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("GRUPPENCODE"))) {
			kommentarDTO.setGruppenCode(cursor.getInt(cursor
					.getColumnIndex("GRUPPENCODE")));
		} else {
			kommentarDTO.setGruppenCode(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			kommentarDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		} else {
			kommentarDTO.setId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("NUMMER"))) {
			kommentarDTO.setNummer(cursor
					.getInt(cursor.getColumnIndex("NUMMER")));
		} else {
			kommentarDTO.setNummer(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("GEWICHTUNG"))) {
			kommentarDTO.setGewichtung(cursor.getInt(cursor
					.getColumnIndex("GEWICHTUNG")));
		} else {
			kommentarDTO.setGewichtung(null);
		}

		return kommentarDTO;
	}

	/**
	 * Maps a breed row with explicit-null fallbacks for all four columns. CODE is read as int
	 * while PK and ID are read as long, so a CODE beyond the int range would not survive getInt.
	 */
	public static RasseDTO getRasseDTO(DatabaseHelper helper, Cursor cursor) {
		RasseDTO rasseDTO = new RasseDTO();
		if (!cursor.isNull(cursor.getColumnIndex("PK"))) {
			rasseDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		} else {
			rasseDTO.setPk(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("BEZEICHNUNG"))) {
			rasseDTO.setBezeichnung(cursor.getString(cursor
					.getColumnIndex("BEZEICHNUNG")));
		} else {
			rasseDTO.setBezeichnung(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("CODE"))) {
			rasseDTO.setCode(cursor.getInt(cursor.getColumnIndex("CODE")));
		} else {
			rasseDTO.setCode(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			rasseDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		} else {
			rasseDTO.setId(null);
		}

		return rasseDTO;
	}

	/**
	 * Builds the largest record in this class and mixes four NULL policies: skip the setter, parse
	 * text only when non-empty, read with no check, or force FALSE. Several ids are resolved into
	 * full objects through helper.getKommentar and helper.getEber. The criterion lists are
	 * attached midway, once ID and PKWURF are known, so one call can run many further queries.
	 */
	public static SelektionDTO getSelektionDTO(DatabaseHelper helper,
			Cursor cursor) {
		SelektionDTO selektionDTO = new SelektionDTO();
		if (!cursor.isNull(cursor.getColumnIndex("PK"))) {
			selektionDTO.setPk(cursor.getLong((cursor.getColumnIndex("PK"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("DATUM"))) {
			selektionDTO.setDatum(new Date(cursor.getLong(cursor
					.getColumnIndex("DATUM"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("FUH"))) {
			selektionDTO.setFuH(cursor.getString(cursor.getColumnIndex("FUH")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("FUV"))) {
			selektionDTO.setFuV(cursor.getString(cursor.getColumnIndex("FUV")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("GESAEUGE"))) {
			selektionDTO.setGesaeuge(cursor.getString(cursor
					.getColumnIndex("GESAEUGE")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("GESCHLECHT"))) {
			selektionDTO.setGeschlecht(cursor.getInt(cursor
					.getColumnIndex("GESCHLECHT")));
		}
		// GEWICHT is stored as text and parsed with new BigDecimal(String). Both NULL and the
		// empty string are screened out, so "" leaves the field unset, while "12.5" becomes 12.5
		// with scale 1. Any other non-numeric text makes the constructor throw
		// NumberFormatException, which ends the whole mapping.
		if (cursor.getString(cursor.getColumnIndex("GEWICHT")) != null
				&& !"".equals(cursor.getString(cursor
						.getColumnIndex("GEWICHT")))) {
			selektionDTO.setGewicht(new BigDecimal(cursor.getString(cursor
					.getColumnIndex("GEWICHT"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			selektionDTO.setId(cursor.getLong((cursor.getColumnIndex("ID"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("KLASSE"))) {
			selektionDTO.setKlasse(cursor.getString(cursor
					.getColumnIndex("KLASSE")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("KOMMENTARID"))) {
			// A non-NULL KOMMENTARID is replaced by the comment object from helper.getKommentar.
			// The selection keeps the object and not the id.
			selektionDTO.setKommentar(helper.getKommentar(cursor.getLong(cursor
					.getColumnIndex("KOMMENTARID"))));
		}

		// OMLFDNR alone decides whether an ear-tag object is attached. OMLFBIS and OMPREFIX are
		// read only inside this branch, so a row with a prefix but no number gets no tag at all.
		// The OmDTO built here has no PK, unlike those that getOmDTO builds from a full row.
		if (!cursor.isNull(cursor.getColumnIndex("OMLFDNR"))) {
			OmDTO ohrmarke = new OmDTO();
			ohrmarke.setOmnummer(cursor.getInt(cursor.getColumnIndex("OMLFDNR")));
			if (!cursor.isNull(cursor.getColumnIndex("OMLFBIS"))) {
				ohrmarke.setLfbis(cursor.getInt(cursor.getColumnIndex("OMLFBIS")));
			}
			if (!cursor.isNull(cursor.getColumnIndex("OMPREFIX"))) {
				ohrmarke.setPrefix(cursor.getString(cursor.getColumnIndex("OMPREFIX")));
			}
			
			selektionDTO.setOhrmarke(ohrmarke);
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("PVCNUMMER"))) {
			selektionDTO.setPvcNummer(cursor.getInt(cursor
					.getColumnIndex("PVCNUMMER")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("RAHMEN"))) {
			selektionDTO
					.setRahmen(cursor.getString(cursor.getColumnIndex("RAHMEN")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("SCHINKEN"))) {
			selektionDTO.setSchinken(cursor.getString(cursor
					.getColumnIndex("SCHINKEN")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("STALLNUMMER"))) {
			selektionDTO.setStallnummer(cursor.getString(cursor
					.getColumnIndex("STALLNUMMER")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("TAETOWIERNR"))) {
			selektionDTO.setTaetowierNr(cursor.getString(cursor
					.getColumnIndex("TAETOWIERNR")));
		}
		// US1, US2 and US3 use the same text screen as GEWICHT. NULL and "" both leave the value
		// unset, and any other text must parse as a decimal number.
		if (cursor.getString(cursor.getColumnIndex("US1")) != null
				&& !"".equals(cursor.getString(cursor.getColumnIndex("US1")))) {
			selektionDTO.setUs1(new BigDecimal(cursor.getString(cursor
					.getColumnIndex("US1"))));
		}
		if (cursor.getString(cursor.getColumnIndex("US2")) != null
				&& !"".equals(cursor.getString(cursor.getColumnIndex("US2")))) {
			selektionDTO.setUs2(new BigDecimal(cursor.getString(cursor
					.getColumnIndex("US2"))));
		}
		if (cursor.getString(cursor.getColumnIndex("US3")) != null
				&& !"".equals(cursor.getString(cursor.getColumnIndex("US3")))) {
			selektionDTO.setUs3(new BigDecimal(cursor.getString(cursor
					.getColumnIndex("US3"))));
		}

		// VATER, ZITZENL and ZITZENR have no NULL check. With SQLite-backed cursors a missing teat
		// count arrives as 0 and a missing VATER as null, and that 0 looks the same as a counted
		// zero.
		selektionDTO.setVater(cursor.getString(cursor.getColumnIndex("VATER")));
		selektionDTO.setZitzenL(cursor.getInt(cursor.getColumnIndex("ZITZENL")));
		selektionDTO.setZitzenR(cursor.getInt(cursor.getColumnIndex("ZITZENR")));
		
		if (!cursor.isNull(cursor.getColumnIndex("GEBDATUM"))) {
			selektionDTO.setGebDatum((new Date(cursor.getLong(cursor.getColumnIndex("GEBDATUM")))));
		}

		if (!cursor.isNull(cursor.getColumnIndex("RASSEVATER"))) {
			selektionDTO.setRasseVater((cursor.getString(cursor.getColumnIndex("RASSEVATER"))));
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("FREITEXT"))) {
			selektionDTO.setFreitext((cursor.getString(cursor.getColumnIndex("FREITEXT"))));
		}
		// Both anomaly ids are resolved with getKommentar, the same lookup used for KOMMENTARID
		// and KOMMENTARAUSGESCHIEDENID. A NULL id leaves the anomaly unset, and each present id
		// costs one extra lookup.
		if (!cursor.isNull(cursor.getColumnIndex("ANOMALIE1ID"))) {
			selektionDTO.setAnomalie1(helper.getKommentar(cursor.getLong(cursor.getColumnIndex("ANOMALIE1ID"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("ANOMALIE2ID"))) {
			selektionDTO.setAnomalie2(helper.getKommentar(cursor.getLong(cursor.getColumnIndex("ANOMALIE2ID"))));
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("AUSGESCHIEDEN"))) {
			selektionDTO.setAusgeschieden(new Date(cursor.getLong(cursor
					.getColumnIndex("AUSGESCHIEDEN"))));
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("KOMMENTARAUSGESCHIEDENID"))) {
			selektionDTO.setKommentarAusgeschieden(helper.getKommentar(cursor
					.getLong(cursor
							.getColumnIndex("KOMMENTARAUSGESCHIEDENID"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("SPITZENNR"))) {
			selektionDTO.setSpitzenNr(cursor.getInt((cursor.getColumnIndex("SPITZENNR"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("FEHLER"))) {
			selektionDTO.setFehler((cursor.getString((cursor.getColumnIndex("FEHLER")))));
		}
		// PKWURF has to be copied before the criterion calls further down, because they take it
		// from the DTO through getPkWurf() together with getId().
		if (!cursor.isNull(cursor.getColumnIndex("PKWURF"))) {
			selektionDTO.setPkWurf(cursor.getLong((cursor.getColumnIndex("PKWURF"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("MHS"))) {
			selektionDTO.setMhs(cursor.getString(cursor.getColumnIndex("MHS")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("EBERID"))) {
			// A non-NULL EBERID is boxed and passed to helper.getEber. The selection stores the
			// returned boar object, not the id.
			selektionDTO.setEber(helper.getEber(Long.valueOf(cursor.getLong(cursor
					.getColumnIndex("EBERID")))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("BELEGDATUM"))) {
			selektionDTO.setBelegDatum(new Date(cursor.getLong(cursor
					.getColumnIndex("BELEGDATUM"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("TRAECHTIG"))) {
			selektionDTO.setTraechtig((cursor.getString(cursor.getColumnIndex("TRAECHTIG"))));
		}
		
		// Verweis auf Amme
		if (!cursor.isNull(cursor.getColumnIndex("AMMENWURFID"))) {
			// AMMENWURFID and PKAMMENWURF are copied independently, each left unset when NULL. A
			// row may therefore carry either key without the other.
			selektionDTO.setAmmenWurfId(cursor.getLong((cursor.getColumnIndex("AMMENWURFID"))));
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("PKAMMENWURF"))) {
			selektionDTO.setPkAmmenWurf(cursor.getLong((cursor.getColumnIndex("PKAMMENWURF"))));
		}		
		
		if (!cursor.isNull(cursor.getColumnIndex("MUTTER"))) {
			selektionDTO.setMutter((cursor.getString(cursor.getColumnIndex("MUTTER"))));
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("BILD"))) {
			selektionDTO.setBild((cursor.getString(cursor.getColumnIndex("BILD"))));
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("KZKATALOG"))) {
			selektionDTO.setKzKatalog(cursor.getInt(cursor.getColumnIndex("KZKATALOG")));
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("BILD_TIMESTAMP"))) {
			selektionDTO.setBildTimestamp(new Date(cursor.getLong(cursor
					.getColumnIndex("BILD_TIMESTAMP"))));
		}
		
		// These two calls read ID and PKWURF back from the DTO, so they must stay below those
		// reads. The columns copied after this point, from FERKELGROESSE on, are not yet set when
		// the helper runs.
		selektionDTO.setKriteriumAssignments(helper.getKriteriumAssignments(selektionDTO.getId(), selektionDTO.getPkWurf()));
		selektionDTO.setKriteriumDetailAssignments(helper.getDetailAssignments(selektionDTO.getId(), selektionDTO.getPkWurf()));
		if (!cursor.isNull(cursor.getColumnIndex("FERKELGROESSE"))) {
			selektionDTO.setFerkelGroesse(cursor.getInt(cursor.getColumnIndex("FERKELGROESSE")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("GZW"))) {
			// The GZW columns, and IZK below, are read with getFloat and wrapped in new
			// BigDecimal. The float is widened to double, so the result keeps its exact binary
			// value: 2.5 stays exactly 2.5, but 0.1 becomes 0.100000001490116119384765625.
			selektionDTO.setGzw(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GZW"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("GZWMS"))) {
			selektionDTO.setGzwMs(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GZWMS"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("GZWZL"))) {
			selektionDTO.setGzwZl(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GZWZL"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("GZWVI"))) {
			selektionDTO.setGzwVi(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GZWVI"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("GZWMI"))) {
			selektionDTO.setGzwMi(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GZWMI"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("GZWAI"))) {
			selektionDTO.setGzwAi(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GZWAI"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("IZK"))) {
			selektionDTO.setIzk(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("IZK"))));
		}
		
		// Only 0 maps to FALSE; any other integer, for example 1, 2 or -1, maps to TRUE. A NULL
		// REINZUCHT skips the setter entirely. EIGENZUCHT and FREIGABE_STAMMSCHEIN below fall back
		// to FALSE in that case instead.
		if (!cursor.isNull(cursor.getColumnIndex("REINZUCHT"))) {
			// um Fehler abzufangen: sollte eigentlich mit 0 oder 1 kommen...
			if (Integer.valueOf(cursor.getInt(cursor.getColumnIndex("REINZUCHT")))
					.equals(0)) {
				selektionDTO.setReinzucht(Boolean.FALSE);
				
			} else {
				selektionDTO.setReinzucht(Boolean.TRUE);
			}
		}
		
		// The three breed codes are copied as plain integers and left unset when NULL. No lookup
		// turns them into breed objects.
		if (!cursor.isNull(cursor.getColumnIndex("RASSENCODE"))) {
		    selektionDTO.setRassenCode(cursor.getInt(cursor.getColumnIndex("RASSENCODE")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("RASSENCODE_VATER"))) {
		    selektionDTO.setRassenCodeVater(cursor.getInt(cursor.getColumnIndex("RASSENCODE_VATER")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("RASSENCODE_MUTTER"))) {
		    selektionDTO.setRassenCodeMutter(cursor.getInt(cursor.getColumnIndex("RASSENCODE_MUTTER")));
		}
		
		// Uses the same zero-or-not mapping as REINZUCHT, but the else branch also covers NULL.
		// EIGENZUCHT therefore always ends as TRUE or FALSE after this method, never null.
		if (!cursor.isNull(cursor.getColumnIndex("EIGENZUCHT"))) {
			// um Fehler abzufangen: sollte eigentlich mit 0 oder 1 kommen...
			if (Integer.valueOf(cursor.getInt(cursor.getColumnIndex("EIGENZUCHT")))
					.equals(0)) {
				selektionDTO.setEigenzucht(Boolean.FALSE);
				
			} else {
				selektionDTO.setEigenzucht(Boolean.TRUE);
			}
		} else {
			selektionDTO.setEigenzucht(Boolean.FALSE);
		}
		if (!cursor.isNull(cursor.getColumnIndex("BENUTZER_CODE"))) {
			selektionDTO.setBenutzerCode(cursor.getString(cursor.getColumnIndex("BENUTZER_CODE")));
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("WURF_ANOMALIEN"))) {
			selektionDTO.setWurfAnomalien(cursor.getString(cursor.getColumnIndex("WURF_ANOMALIEN")));
		}
		
		// Markierung Stammscheinfreigabe
		if (!cursor.isNull(cursor.getColumnIndex("FREIGABE_STAMMSCHEIN"))) {
			// Also always set after mapping. NULL and 0 both give FALSE, and any other integer
			// gives TRUE.
			if (Integer.valueOf(cursor.getInt(cursor.getColumnIndex("FREIGABE_STAMMSCHEIN")))
					.equals(0)) {
				selektionDTO.setFreigabeStammschein(Boolean.FALSE);
				
			} else {
				selektionDTO.setFreigabeStammschein(Boolean.TRUE);
			}
		} else {
			selektionDTO.setFreigabeStammschein(Boolean.FALSE);
		}
		
		return selektionDTO;
	}

	
	/**
	 * Builds a mating record. The two boar ids and the two comment ids are resolved through the
	 * helper, so a row can cost up to four extra lookups before the criterion lists are fetched. A
	 * NULL id simply leaves the matching object unset.
	 */
	public static BelegungDTO getBelegungDTO(DatabaseHelper helper,
			Cursor cursor) {
		BelegungDTO belegungDTO = new BelegungDTO();
		if (!cursor.isNull(cursor.getColumnIndex("DATUM"))) {
			belegungDTO.setDatum(new Date((cursor.getLong(cursor.getColumnIndex("DATUM")))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("EBER1ID"))) {
			belegungDTO.setEber1(helper.getEber(Long.valueOf(cursor.getLong(cursor.getColumnIndex("EBER1ID")))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("EBER2ID"))) {
			belegungDTO.setEber2(helper.getEber(Long.valueOf(cursor.getLong(cursor.getColumnIndex("EBER2ID")))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("KOMMENTAR1ID"))) {
			belegungDTO.setKommentar1(helper.getKommentar(cursor.getLong(cursor.getColumnIndex("KOMMENTAR1ID"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("KOMMENTAR2ID"))) {
			belegungDTO.setKommentar2(helper.getKommentar(cursor.getLong(cursor.getColumnIndex("KOMMENTAR2ID"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("PK"))) {
			belegungDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("SAUID"))) {
			belegungDTO.setSauId(cursor.getLong(cursor.getColumnIndex("SAUID")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("SAUNR"))) {
			belegungDTO.setSauNr(cursor.getString(cursor.getColumnIndex("SAUNR")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("DIRTY"))) {
			belegungDTO.setDirty(cursor.getInt(cursor.getColumnIndex("DIRTY")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			belegungDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("UMRAUSCHE"))) {
			belegungDTO.setUmrausche(cursor.getInt(cursor.getColumnIndex("UMRAUSCHE")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("PRUEFFERKEL"))) {
			belegungDTO.setPruefferkel(cursor.getInt(cursor.getColumnIndex("PRUEFFERKEL")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("TKERGEBNIS"))) {
			belegungDTO.setTkErgebnis(cursor.getString(cursor.getColumnIndex("TKERGEBNIS")));
		}

		// The criterion calls use the Belegung-specific helper methods and are keyed on SAUID and
		// PK taken back from the DTO. Both columns must therefore be copied above these lines; a
		// NULL in either reaches the helper as an unset field.
		belegungDTO.setKriteriumAssignments(helper.getKriteriumAssignmentsForBelegung(belegungDTO.getSauId(), belegungDTO.getPk()));
		belegungDTO.setKriteriumDetailAssignments(helper.getDetailAssignmentsForBelegung(belegungDTO.getSauId(), belegungDTO.getPk()));
		
		return belegungDTO;
	}

	/**
	 * Every boar column is guarded, and this mapper makes no helper calls, so it runs no further
	 * queries. OMLFBIS and OMLFDNR are read as long here, whereas getSauDTO reads columns with the
	 * same names as int.
	 */
	public static EberDTO getEberDTO(DatabaseHelper helper, Cursor cursor) {
		EberDTO eberDTO = new EberDTO();
		if (!cursor.isNull(cursor.getColumnIndex("HBNR")))
			eberDTO.setHbnr(cursor.getString(cursor.getColumnIndex("HBNR")));
		if (!cursor.isNull(cursor.getColumnIndex("ID")))
			eberDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		if (!cursor.isNull(cursor.getColumnIndex("NAME")))
			eberDTO.setName(cursor.getString(cursor.getColumnIndex("NAME")));
		if (!cursor.isNull(cursor.getColumnIndex("PK")))
			eberDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		if (!cursor.isNull(cursor.getColumnIndex("VBNR")))
			eberDTO.setVbnr(cursor.getString(cursor.getColumnIndex("VBNR")));
		if (!cursor.isNull(cursor.getColumnIndex("RASSE")))
			eberDTO.setRasse(cursor.getString(cursor.getColumnIndex("RASSE")));
		if (!cursor.isNull(cursor.getColumnIndex("HOFEBER")))
			eberDTO.setHofeber(cursor.getInt(cursor.getColumnIndex("HOFEBER")));
		if (!cursor.isNull(cursor.getColumnIndex("RASSEID")))
			eberDTO.setRasseId(cursor.getLong(cursor.getColumnIndex("RASSEID")));
		if (!cursor.isNull(cursor.getColumnIndex("OMLFBIS")))
			eberDTO.setOmLfbis(cursor.getLong(cursor.getColumnIndex("OMLFBIS")));
		if (!cursor.isNull(cursor.getColumnIndex("OMLFDNR")))
			eberDTO.setOmLfdnr(cursor.getLong(cursor.getColumnIndex("OMLFDNR")));
		if (!cursor.isNull(cursor.getColumnIndex("OMPREFIX")))
			eberDTO.setOmPrefix(cursor.getString(cursor.getColumnIndex("OMPREFIX")));
		
		return eberDTO;
	}

	/**
	 * Maps a litter row in three stages. First it copies scalar columns and resolves comment ids.
	 * Then it hands the partly built DTO to the helper to attach child lists. Finally it copies
	 * the remaining columns and fetches the weaning groups. Moving a column read across those
	 * stage boundaries changes what the helper calls can see.
	 */
	public static WurfDTO getWurfDTO(DatabaseHelper helper, Cursor cursor) {
		WurfDTO wurfDTO = new WurfDTO();
		if (!cursor.isNull(cursor.getColumnIndex("DATUMABF"))) {
			wurfDTO.setDatumAbf(new Date(cursor.getLong(cursor.getColumnIndex("DATUMABF"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("DATUMABS"))) {
			wurfDTO.setDatumAbs(new Date(cursor.getLong(cursor.getColumnIndex("DATUMABS"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("LEBEND"))) {
			wurfDTO.setLebend(cursor.getInt(cursor.getColumnIndex("LEBEND")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("TOT"))) {
			wurfDTO.setTot(cursor.getInt(cursor.getColumnIndex("TOT")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("MAENNLICH"))) {
			wurfDTO.setMaennlich(cursor.getInt(cursor.getColumnIndex("MAENNLICH")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("MUMIFIZIERT"))) {
			wurfDTO.setMumifiziert(cursor.getInt(cursor.getColumnIndex("MUMIFIZIERT")));
		}
		// A value of 0 is treated like NULL and leaves the field unset. A stored 3 is copied, a
		// stored 0 is not. VERSETZTMINUS below follows the same rule.
		if (!cursor.isNull(cursor.getColumnIndex("VERSETZTPLUS")) && cursor.getInt(cursor.getColumnIndex("VERSETZTPLUS")) != 0) {
			wurfDTO.setVersetztPlus(cursor.getInt(cursor.getColumnIndex("VERSETZTPLUS")));
		}

		if (!cursor.isNull(cursor.getColumnIndex("VERSETZTMINUS")) && cursor.getInt(cursor.getColumnIndex("VERSETZTMINUS")) != 0) {
			wurfDTO.setVersetztMinus(cursor.getInt(cursor.getColumnIndex("VERSETZTMINUS")));
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("VERWORFEN"))) {
			wurfDTO.setVerworfen(cursor.getString(cursor.getColumnIndex("VERWORFEN")));
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("ANZAHLABS"))) {
			wurfDTO.setAnzahlAbs(cursor.getInt(cursor.getColumnIndex("ANZAHLABS")));
		}
		// GEWICHTABS uses the same text screen as the weight columns in getSelektionDTO. NULL and
		// "" are skipped, and anything else must parse as a decimal.
		if (cursor.getString(cursor.getColumnIndex("GEWICHTABS")) != null
				&& !"".equals(cursor.getString(cursor.getColumnIndex("GEWICHTABS")))) {
			wurfDTO.setGewichtAbs(new BigDecimal(cursor.getString(cursor.getColumnIndex("GEWICHTABS"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("KOMMENTARABF1ID"))) {
			// The three farrowing comment ids and the two weaning comment ids are each resolved
			// through getKommentar. A litter row can therefore cost up to five extra lookups
			// before any child list is fetched.
			wurfDTO.setKommentarAbf1(helper.getKommentar(cursor.getLong(cursor.getColumnIndex("KOMMENTARABF1ID"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("KOMMENTARABF2ID"))) {
			wurfDTO.setKommentarAbf2(helper.getKommentar(cursor.getLong(cursor.getColumnIndex("KOMMENTARABF2ID"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("KOMMENTARABF3ID"))) {
			wurfDTO.setKommentarAbf3(helper.getKommentar(cursor.getLong(cursor.getColumnIndex("KOMMENTARABF3ID"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("KOMMENTARABS1ID"))) {
			wurfDTO.setKommentarAbs1(helper.getKommentar(cursor.getLong(cursor.getColumnIndex("KOMMENTARABS1ID"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("KOMMENTARABS2ID"))) {
			wurfDTO.setKommentarAbs2(helper.getKommentar(cursor.getLong(cursor.getColumnIndex("KOMMENTARABS2ID"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("PK"))) {
			wurfDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("SAUID"))) {
			wurfDTO.setSauId(cursor.getLong(cursor.getColumnIndex("SAUID")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("SAUNR"))) {
			wurfDTO.setSauNr(cursor.getString(cursor.getColumnIndex("SAUNR")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("DIRTY"))) {
			wurfDTO.setDirty(cursor.getInt(cursor.getColumnIndex("DIRTY")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			wurfDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("WURFNR"))) {
			wurfDTO.setWurfNr(cursor.getInt(cursor.getColumnIndex("WURFNR")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("NOTE_VITALITAET"))) {
			wurfDTO.setNoteVitalitaet(cursor.getInt(cursor.getColumnIndex("NOTE_VITALITAET")));
		}
		
		// From here on the helper receives the DTO itself. At this point PK, SAUID, SAUNR, ID and
		// WURFNR are set, but BELEGUNGID and every column read after this block are not yet.
		wurfDTO.setVerluste(helper.getVerluste(wurfDTO));
		wurfDTO.setAnomalien(helper.getAnomalien(wurfDTO));
		// The source of the individual animals depends on the sow. It is fetched by SAUNR through
		// helper.getSau; an Amme value of 0 selects getEinzeltiere, and any other value selects
		// getEinzeltiereForAmme. Calling equals on the boxed value requires getSau to return a sow
		// whose Amme is not null.
		if (helper.getSau(wurfDTO.getSauNr()).getAmme().equals(0)) {
			wurfDTO.setEinzeltiere(helper.getEinzeltiere(wurfDTO));
		} else {
			wurfDTO.setEinzeltiere(helper.getEinzeltiereForAmme(wurfDTO));
		}
		wurfDTO.setZurAmmeVersetzt(helper.getZurAmmeversetzt(wurfDTO));
		// BELEGUNGID is read without a NULL check, so on SQLite-backed cursors a NULL arrives as
		// 0. It is set after the Einzeltier and Amme calls, which never see it, but before the
		// birth-weight, weighing and criterion calls.
		wurfDTO.setBelegungId(cursor.getLong(cursor.getColumnIndex("BELEGUNGID")));
		wurfDTO.setGeburtsGewicht(helper.getGeburtsGewichtForWurf(wurfDTO));		
		wurfDTO.setWiegungen(helper.getWiegungenForWurf(wurfDTO));
		// The criterion lists are keyed on SAUID and PK taken back from the DTO. They use the
		// two-argument helper overloads, the same ones getSelektionDTO calls with ID and PKWURF.
		wurfDTO.setKriteriumAssignments(helper.getKriteriumAssignments(wurfDTO.getSauId(), wurfDTO.getPk()));
		wurfDTO.setKriteriumDetailAssignments(helper.getDetailAssignments(wurfDTO.getSauId(), wurfDTO.getPk()));

		if (!cursor.isNull(cursor.getColumnIndex("WIEGEDATUM_GEBURT"))) {
			wurfDTO.setWiegeDatumGeburt(new Date(cursor.getLong(cursor.getColumnIndex("WIEGEDATUM_GEBURT"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("WIEGEDATUM_ABSETZEN"))) {
			wurfDTO.setWiegeDatumAbsetzen(new Date(cursor.getLong(cursor.getColumnIndex("WIEGEDATUM_ABSETZEN"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("DATUM_VERSETZT_MINUS"))) {
			wurfDTO.setDatumVersetztMinus(new Date(cursor.getLong(cursor.getColumnIndex("DATUM_VERSETZT_MINUS"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("DATUM_VERSETZT_PLUS"))) {
			wurfDTO.setDatumVersetztPlus(new Date(cursor.getLong(cursor.getColumnIndex("DATUM_VERSETZT_PLUS"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("VERSETZT_MINUS_SAUNR"))) {
			wurfDTO.setVersetztMinusSaunr(cursor.getString(cursor.getColumnIndex("VERSETZT_MINUS_SAUNR")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("VERSETZT_PLUS_SAUNR"))) {
			wurfDTO.setVersetztPlusSaunr(cursor.getString(cursor.getColumnIndex("VERSETZT_PLUS_SAUNR")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("PRUEFFERKEL"))) {
			wurfDTO.setPruefferkel(cursor.getInt(cursor.getColumnIndex("PRUEFFERKEL")));
		}
		
		// Weaning groups are fetched last. By then every column has been copied except REINZUCHT.
		wurfDTO.setAbsetzGruppen(helper.getAbsetzGruppen(wurfDTO));
		
		if (!cursor.isNull(cursor.getColumnIndex("REINZUCHT"))) {
			// REINZUCHT is kept here as the raw integer. getSelektionDTO, by contrast, maps a
			// column of the same name to Boolean.
			wurfDTO.setReinzucht(cursor.getInt(cursor.getColumnIndex("REINZUCHT")));
		}
		
		return wurfDTO;
	}

	/**
	 * PK, PKWURF and STK are read without NULL checks, so a NULL arrives as 0 on SQLite-backed
	 * cursors. The optional KOMMENTARID is replaced by the comment object from the helper.
	 */
	public static VerlustDTO getVerlustDTO(DatabaseHelper helper, Cursor cursor) {
		VerlustDTO verlustDTO = new VerlustDTO();
		verlustDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		verlustDTO.setPkwurf(cursor.getLong(cursor.getColumnIndex("PKWURF")));
		verlustDTO.setStk(cursor.getInt(cursor.getColumnIndex("STK")));
		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			verlustDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("WURFID"))) {
			verlustDTO
					.setWurfid(cursor.getLong(cursor.getColumnIndex("WURFID")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("KOMMENTARID"))) {
			verlustDTO.setKommentar(helper.getKommentar(cursor.getLong(cursor
					.getColumnIndex("KOMMENTARID"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("DATUM"))) {
			verlustDTO.setDatum((new Date(cursor.getLong(cursor
					.getColumnIndex("DATUM")))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("FERKELGROESSE"))) {
			verlustDTO.setFerkelGroesse(cursor.getInt(cursor
					.getColumnIndex("FERKELGROESSE")));
		}
		return verlustDTO;
	}

	/**
	 * Uses the same structure as getVerlustDTO, minus DATUM and FERKELGROESSE. PK, PKWURF and STK
	 * are required reads, and the comment is resolved through the helper when its id is present.
	 */
	public static AnomalieDTO getAnomalieDTO(DatabaseHelper helper, Cursor cursor) {
		AnomalieDTO anomalieDTO = new AnomalieDTO();
		anomalieDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		anomalieDTO.setPkwurf(cursor.getLong(cursor.getColumnIndex("PKWURF")));
		anomalieDTO.setStk(cursor.getInt(cursor.getColumnIndex("STK")));
		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			anomalieDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("WURFID"))) {
			anomalieDTO.setWurfid(cursor.getLong(cursor.getColumnIndex("WURFID")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("KOMMENTARID"))) {
			anomalieDTO.setKommentar(helper.getKommentar(cursor.getLong(cursor.getColumnIndex("KOMMENTARID"))));
		}
		return anomalieDTO;
	}

	/**
	 * Every class column gets an explicit null fallback. WERT is kept as text, and SORTIERUNG
	 * stays a nullable Integer, so sorting code has to handle null.
	 */
	public static SelektionKlasseDTO getKlasseDTO(DatabaseHelper helper,
			Cursor cursor) {
		SelektionKlasseDTO klasseDTO = new SelektionKlasseDTO();
		if (!cursor.isNull(cursor.getColumnIndex("PK"))) {
			klasseDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		} else {
			klasseDTO.setPk(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("BEZEICHNUNG"))) {
			klasseDTO.setBezeichnung(cursor.getString(cursor
					.getColumnIndex("BEZEICHNUNG")));
		} else {
			klasseDTO.setBezeichnung(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("WERT"))) {
			klasseDTO.setWert(cursor.getString(cursor.getColumnIndex("WERT")));
		} else {
			klasseDTO.setWert(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("SORTIERUNG"))) {
			klasseDTO.setSortierung(cursor.getInt(cursor
					.getColumnIndex("SORTIERUNG")));
		} else {
			klasseDTO.setSortierung(null);
		}
		return klasseDTO;
	}

	/**
	 * Reads all eight customer columns with explicit null fallbacks. NUMMER is kept as a nullable
	 * Integer, and the address parts stay separate strings.
	 */
	public static KundeDTO getKundeDTO(DatabaseHelper helper, Cursor cursor) {
		KundeDTO kundeDTO = new KundeDTO();
		if (!cursor.isNull(cursor.getColumnIndex("PK"))) {
			kundeDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		} else {
			kundeDTO.setPk(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			kundeDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		} else {
			kundeDTO.setId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("NUMMER"))) {
			kundeDTO.setNummer(cursor.getInt(cursor.getColumnIndex("NUMMER")));
		} else {
			kundeDTO.setNummer(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("NAME"))) {
			kundeDTO.setName(cursor.getString(cursor.getColumnIndex("NAME")));
		} else {
			kundeDTO.setName(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ADRESSE"))) {
			kundeDTO.setAdresse(cursor.getString(cursor.getColumnIndex("ADRESSE")));
		} else {
			kundeDTO.setAdresse(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PLZ"))) {
			kundeDTO.setPlz(cursor.getString(cursor.getColumnIndex("PLZ")));
		} else {
			kundeDTO.setPlz(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ORT"))) {
			kundeDTO.setOrt(cursor.getString(cursor.getColumnIndex("ORT")));
		} else {
			kundeDTO.setOrt(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("KFZKENNZEICHEN"))) {
			kundeDTO.setKfzKennzeichen(cursor.getString(cursor.getColumnIndex("KFZKENNZEICHEN")));
		} else {
			kundeDTO.setKfzKennzeichen(null);
		}
		return kundeDTO;
	}

	/**
	 * Builds a sale header and then attaches its other-item lines and individual animals through
	 * the helper. The DTO is passed at a point where PK, ID, DATUM, KUNDEID and the price and time
	 * columns are set, but the sale text, plates, pickup flag and place ids are not yet.
	 */
	public static VerkaufDTO getVerkaufDTO(DatabaseHelper helper, Cursor cursor) {
		VerkaufDTO verkaufDTO = new VerkaufDTO();
		if (!cursor.isNull(cursor.getColumnIndex("PK"))) {
			verkaufDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		} else {
			verkaufDTO.setPk(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			verkaufDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		} else {
			verkaufDTO.setId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("DATUM"))) {
			verkaufDTO.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));
		} else {
			verkaufDTO.setDatum(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("KUNDEID"))) {
			verkaufDTO.setKundeId(cursor.getLong(cursor.getColumnIndex("KUNDEID")));
		} else {
			verkaufDTO.setKundeId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("NETTOPREIS"))) {
			// NETTOPREIS has three outcomes: NULL gives null, 0 gives FALSE, and any other integer
			// gives TRUE.
			if (cursor.getInt(cursor.getColumnIndex("NETTOPREIS")) == 0) {
				verkaufDTO.setNettopreis(Boolean.FALSE);	
			} else {
				verkaufDTO.setNettopreis(Boolean.TRUE);
			}
		} else {
			verkaufDTO.setNettopreis(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ZAHLUNGSART"))) {
			verkaufDTO.setZahlungsart(cursor.getInt(cursor.getColumnIndex("ZAHLUNGSART")));
		} else {
			verkaufDTO.setZahlungsart(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("FAHRTDAUER"))) {
			// FAHRTDAUER, LETZTE_TRAENKE, LETZTE_FUETTERUNG and ABFAHRTSZEIT all go through new
			// Date(long), so each column must hold milliseconds since the epoch. A stored 5400000
			// would become the instant 90 minutes after the epoch.
			verkaufDTO.setFahrtdauer(new Date(cursor.getLong(cursor.getColumnIndex("FAHRTDAUER"))));
		} else {
			verkaufDTO.setFahrtdauer(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("LETZTE_TRAENKE"))) {
			verkaufDTO.setLetzteTraenke(new Date(cursor.getLong(cursor.getColumnIndex("LETZTE_TRAENKE"))));
		} else {
			verkaufDTO.setLetzteTraenke(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("LETZTE_FUETTERUNG"))) {
			verkaufDTO.setLetzteFuetterung(new Date(cursor.getLong(cursor.getColumnIndex("LETZTE_FUETTERUNG"))));
		} else {
			verkaufDTO.setLetzteFuetterung(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("UST"))) {
			// UST is parsed from text with only a NULL check. Any non-NULL value must therefore be
			// numeric text, because an empty string or other text makes new BigDecimal(String)
			// throw NumberFormatException.
			verkaufDTO.setUst(new BigDecimal(cursor.getString(cursor.getColumnIndex("UST"))));
		} else {
			verkaufDTO.setUst(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ABFAHRTSZEIT"))) {
			verkaufDTO.setAbfahrtszeit(new Date(cursor.getLong(cursor.getColumnIndex("ABFAHRTSZEIT"))));
		} else {
			verkaufDTO.setAbfahrtszeit(null);
		}
		verkaufDTO.setSonstiges(helper.getVerkaufSonstiges(verkaufDTO));
		verkaufDTO.setEinzeltiere(helper.getVerkaufEinzeltiere(verkaufDTO));
		if (!cursor.isNull(cursor.getColumnIndex("VERKAUFSTEXT"))) {
			verkaufDTO.setVerkaufsText(cursor.getString(cursor.getColumnIndex("VERKAUFSTEXT")));
		} else {
			verkaufDTO.setVerkaufsText(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("KENNZEICHEN_KFZ"))) {
			verkaufDTO.setKennzeichenKfz(cursor.getString(cursor.getColumnIndex("KENNZEICHEN_KFZ")));
		} else {
			verkaufDTO.setKennzeichenKfz(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("KENNZEICHEN_ANHAENGER"))) {
			verkaufDTO.setKennzeichenAnhaenger(cursor.getString(cursor.getColumnIndex("KENNZEICHEN_ANHAENGER")));
		} else {
			verkaufDTO.setKennzeichenAnhaenger(null);
		}
		// SELBSTABHOLUNG falls back to 0 and so is always set. VERLADEORTID and TRANSPORTEURID
		// below are skipped on NULL and have no else branch.
		if (!cursor.isNull(cursor.getColumnIndex("SELBSTABHOLUNG"))) {
			verkaufDTO.setSelbstabholung(cursor.getInt(cursor.getColumnIndex("SELBSTABHOLUNG")));
		} else {
			verkaufDTO.setSelbstabholung(0);
		}
		if (!cursor.isNull(cursor.getColumnIndex("VERLADEORTID"))) {
			verkaufDTO.setVerladeortId(cursor.getLong(cursor.getColumnIndex("VERLADEORTID")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("TRANSPORTEURID"))) {
			verkaufDTO.setTransporteurId(cursor.getLong(cursor.getColumnIndex("TRANSPORTEURID")));
		}
		return verkaufDTO;
	}

	/**
	 * PREIS, UST and BASISPREIS reach BigDecimal by three routes: float through the double
	 * constructor, text through the String constructor, and double through the double constructor.
	 * For example, a UST text of "20" becomes exactly 20, while a BASISPREIS of 0.1 becomes
	 * 0.1000000000000000055511151231257827021181583404541015625.
	 */
	public static VerkaufSonstigesDTO getVerkaufSonstigesDTO(DatabaseHelper helper,
			Cursor cursor) {
		VerkaufSonstigesDTO verkaufSonstigesDTO = new VerkaufSonstigesDTO();
		if (!cursor.isNull(cursor.getColumnIndex("PK"))) {
			verkaufSonstigesDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		} else {
			verkaufSonstigesDTO.setPk(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			verkaufSonstigesDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		} else {
			verkaufSonstigesDTO.setId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PKVERKAUF"))) {
			verkaufSonstigesDTO.setPkVerkauf(cursor.getLong(cursor.getColumnIndex("PKVERKAUF")));
		} else {
			verkaufSonstigesDTO.setPkVerkauf(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("BEZEICHNUNG"))) {
			verkaufSonstigesDTO.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
		} else {
			verkaufSonstigesDTO.setBezeichnung(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PREIS"))) {
			verkaufSonstigesDTO.setPreis(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("PREIS"))));
		} else {
			verkaufSonstigesDTO.setPreis(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("UST"))) {
			verkaufSonstigesDTO.setUst(new BigDecimal(cursor.getString(cursor.getColumnIndex("UST"))));
		} else {
			verkaufSonstigesDTO.setUst(null);
		}
		
		// The last four columns have no else branch, unlike the ones above, so a NULL leaves them
		// as the DTO starts rather than null.
		if (!cursor.isNull(cursor.getColumnIndex("ARTIKELID"))) {
			verkaufSonstigesDTO.setArtikelId(cursor.getLong(cursor.getColumnIndex("ARTIKELID")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("BASISPREIS"))) {
			verkaufSonstigesDTO.setBasisPreis(new BigDecimal(cursor.getDouble(cursor.getColumnIndex("BASISPREIS"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("MENGE"))) {
			verkaufSonstigesDTO.setMenge(cursor.getInt(cursor.getColumnIndex("MENGE")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("KZERFASSUNG"))) {
			verkaufSonstigesDTO.setKzErfassung(cursor.getInt(cursor.getColumnIndex("KZERFASSUNG")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("ANMERKUNG"))) {
			verkaufSonstigesDTO.setAnmerkung(cursor.getString(cursor.getColumnIndex("ANMERKUNG")));
		}
		
		return verkaufSonstigesDTO;
	}

	/**
	 * A non-NULL EINZELTIERID is resolved with helper.getSelektionById, passing null as the first
	 * argument. Each sold-animal line therefore pulls in a full selection record. Surcharges are
	 * fetched last, with every column already copied.
	 */
	public static VerkaufEinzeltierDTO getVerkaufEinzeltierDTO(DatabaseHelper helper,
			Cursor cursor) {
		VerkaufEinzeltierDTO verkaufEinzeltierDTO = new VerkaufEinzeltierDTO();
		if (!cursor.isNull(cursor.getColumnIndex("PK"))) {
			verkaufEinzeltierDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		} else {
			verkaufEinzeltierDTO.setPk(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("EINZELTIERID"))) {
			verkaufEinzeltierDTO.setEinzeltier(helper.getSelektionById(null, cursor.getLong(cursor.getColumnIndex("EINZELTIERID"))));
		} else {
			verkaufEinzeltierDTO.setEinzeltier(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PKVERKAUF"))) {
			verkaufEinzeltierDTO.setPkVerkauf(cursor.getLong(cursor.getColumnIndex("PKVERKAUF")));
		} else {
			verkaufEinzeltierDTO.setPkVerkauf(null);
		}

		if (!cursor.isNull(cursor.getColumnIndex("PREIS"))) {
			verkaufEinzeltierDTO.setPreis(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("PREIS"))));
		} else {
			verkaufEinzeltierDTO.setPreis(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("SAUNR"))) {
			verkaufEinzeltierDTO.setSauNr(cursor.getString(cursor.getColumnIndex("SAUNR")));
		} else {
			verkaufEinzeltierDTO.setSauNr(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("BASISPREIS"))) {
			verkaufEinzeltierDTO.setBasisPreis(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("BASISPREIS"))));
		} else {
			verkaufEinzeltierDTO.setBasisPreis(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ARTIKELID"))) {
			verkaufEinzeltierDTO.setArtikelId(cursor.getLong(cursor.getColumnIndex("ARTIKELID")));
		} else {
			verkaufEinzeltierDTO.setArtikelId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("MENGE"))) {
			verkaufEinzeltierDTO.setMenge(cursor.getInt(cursor.getColumnIndex("MENGE")));
		} else {
			verkaufEinzeltierDTO.setMenge(null);
		}
		
		// getVerkaufZuschlaege receives the fully populated line, including PK, PKVERKAUF and
		// ARTIKELID, so it runs after all column reads.
		verkaufEinzeltierDTO.setZuschlaege(helper.getVerkaufZuschlaege(verkaufEinzeltierDTO));
		
		return verkaufEinzeltierDTO;
	}

	/**
	 * PROZENT uses the text screen: NULL and "" leave it unset, with no explicit null. The other
	 * three columns get explicit null fallbacks, and PROZENT must parse as a decimal when present.
	 */
	public static SteuersatzDTO getSteuersatzDTO(DatabaseHelper helper,
			Cursor cursor) {
		SteuersatzDTO steuersatzDTO = new SteuersatzDTO();
		if (!cursor.isNull(cursor.getColumnIndex("PK"))) {
			steuersatzDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		} else {
			steuersatzDTO.setPk(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("GUELTIGAB"))) {
			steuersatzDTO.setGueltigAb(new Date(cursor.getLong(cursor.getColumnIndex("GUELTIGAB"))));
		} else {
			steuersatzDTO.setGueltigAb(null);
		}
		if (cursor.getString(cursor.getColumnIndex("PROZENT")) != null
				&& !"".equals(cursor.getString(cursor.getColumnIndex("PROZENT")))) {
			steuersatzDTO.setProzent(new BigDecimal(cursor.getString(cursor.getColumnIndex("PROZENT"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("STANDARD"))) {
			steuersatzDTO.setStandard(cursor.getInt(cursor.getColumnIndex("STANDARD")));
		} else {
			steuersatzDTO.setStandard(null);
		}
		return steuersatzDTO;
	}

	/**
	 * DIRTY is skipped on NULL here and has no else branch, unlike in getSauDTO where it defaults
	 * to 0. PK and NOTIZ get explicit nulls.
	 */
	public static NotizDTO getNotizDTO(DatabaseHelper databaseHelper, Cursor cursor) {
		NotizDTO notizDTO = new NotizDTO();
		if (!cursor.isNull(cursor.getColumnIndex("PK"))) {
			notizDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		} else {
			notizDTO.setPk(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("NOTIZ"))) {
			notizDTO.setNotiz(cursor.getString(cursor.getColumnIndex("NOTIZ")));
		} else {
			notizDTO.setNotiz(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("DIRTY"))) {
			notizDTO.setDirty(cursor.getInt(cursor.getColumnIndex("DIRTY")));
		}
		return notizDTO;
	}

	/**
	 * Nine columns get explicit null fallbacks, and DIRTY is only set when present. Both the id
	 * pairs and the pk pairs for the litter and the Ammen litter are kept, so callers can match on
	 * either key.
	 */
	public static AmmenWurfDetailDTO getAmmenWurfDetailDTO(
			DatabaseHelper helper, Cursor cursor) {
		AmmenWurfDetailDTO ammenWurfDetailDTO = new AmmenWurfDetailDTO();
		if (!cursor.isNull(cursor.getColumnIndex("PK"))) {
			ammenWurfDetailDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		} else {
			ammenWurfDetailDTO.setPk(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			ammenWurfDetailDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		} else {
			ammenWurfDetailDTO.setId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("AMMENWURFID"))) {
			ammenWurfDetailDTO.setAmmenWurfId(cursor.getLong(cursor.getColumnIndex("AMMENWURFID")));
		} else {
			ammenWurfDetailDTO.setAmmenWurfId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("WURFID"))) {
			ammenWurfDetailDTO.setWurfId(cursor.getLong(cursor.getColumnIndex("WURFID")));
		} else {
			ammenWurfDetailDTO.setWurfId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ANZAHL"))) {
			ammenWurfDetailDTO.setAnzahl(cursor.getInt(cursor.getColumnIndex("ANZAHL")));
		} else {
			ammenWurfDetailDTO.setAnzahl(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("DATUM"))) {
			ammenWurfDetailDTO.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));
		} else {
			ammenWurfDetailDTO.setDatum(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PKWURF"))) {
			ammenWurfDetailDTO.setPkWurf(cursor.getLong(cursor.getColumnIndex("PKWURF")));
		} else {
			ammenWurfDetailDTO.setPkWurf(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PKAMMENWURF"))) {
			ammenWurfDetailDTO.setPkAmmenWurf(cursor.getLong(cursor.getColumnIndex("PKAMMENWURF")));
		} else {
			ammenWurfDetailDTO.setPkAmmenWurf(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("AMMEID"))) {
			ammenWurfDetailDTO.setAmmeId(cursor.getLong(cursor.getColumnIndex("AMMEID")));
		} else {
			ammenWurfDetailDTO.setAmmeId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("DIRTY"))) {
			ammenWurfDetailDTO.setDirty(cursor.getInt(cursor.getColumnIndex("DIRTY")));
		}
		return ammenWurfDetailDTO;
	}

	/**
	 * Every history column gets an explicit null fallback. PKSAU, PKSELEKTION and PKPROBENNAHME
	 * are independent nullable links, so any combination of them may be set.
	 */
	public static HistoryDTO getHistoryDTO(DatabaseHelper helper, Cursor cursor) {
		HistoryDTO historyDTO = new HistoryDTO();
		if (!cursor.isNull(cursor.getColumnIndex("PK"))) {
			historyDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		} else {
			historyDTO.setPk(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PKSAU"))) {
			historyDTO.setPkSau(cursor.getLong(cursor.getColumnIndex("PKSAU")));
		} else {
			historyDTO.setPkSau(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PKSELEKTION"))) {
			historyDTO.setPkSelektion(cursor.getLong(cursor.getColumnIndex("PKSELEKTION")));
		} else {
			historyDTO.setPkSelektion(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PKPROBENNAHME"))) {
			historyDTO.setPkProbennahme(cursor.getLong(cursor.getColumnIndex("PKPROBENNAHME")));
		} else {
			historyDTO.setPkProbennahme(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("DATUM"))) {
			historyDTO.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));
		} else {
			historyDTO.setDatum(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("AKTION"))) {
			historyDTO.setAktion(cursor.getInt(cursor.getColumnIndex("AKTION")));
		} else {
			historyDTO.setAktion(null);
		}
		return historyDTO;
	}
	
	/**
	 * Most project columns become null when NULL. The three MERKMALE_ERFASSEN columns default to 0
	 * instead, so those flags are always set.
	 */
	public static ProjektDTO getProjektDTO(DatabaseHelper helper, Cursor cursor) {
		ProjektDTO projektDTO = new ProjektDTO();

		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			projektDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		} else {
			projektDTO.setId(null);
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("PROJEKTNAME"))) {
			projektDTO.setProjektName(cursor.getString(cursor.getColumnIndex("PROJEKTNAME")));
		} else {
			projektDTO.setProjektName(null);
		}

		if (!cursor.isNull(cursor.getColumnIndex("VALIDATION_ABFERKELN"))) {
			projektDTO.setValidationAbferkeln(cursor.getString(cursor.getColumnIndex("VALIDATION_ABFERKELN")));
		} else {
			projektDTO.setValidationAbferkeln(null);
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("VALIDATION_ABSETZEN"))) {
			projektDTO.setValidationAbsetzen(cursor.getString(cursor.getColumnIndex("VALIDATION_ABSETZEN")));
		} else {
			projektDTO.setValidationAbsetzen(null);
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("PROJEKTSTART"))) {
			projektDTO.setProjektStart(new Date(cursor.getLong(cursor.getColumnIndex("PROJEKTSTART"))));
		} else {
			projektDTO.setProjektStart(null);
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("PROJEKTENDE"))) {
			projektDTO.setProjektEnde(new Date(cursor.getLong(cursor.getColumnIndex("PROJEKTENDE"))));
		} else {
			projektDTO.setProjektEnde(null);
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("VALIDATION_BELEGEN"))) {
			projektDTO.setValidationBelegen(cursor.getString(cursor.getColumnIndex("VALIDATION_BELEGEN")));
		} else {
			projektDTO.setValidationBelegen(null);
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("RZ_MERKMALE_ERFASSEN"))) {
			projektDTO.setRzMerkmaleErfassen(cursor.getInt(cursor.getColumnIndex("RZ_MERKMALE_ERFASSEN")));
		} else {
			projektDTO.setRzMerkmaleErfassen(0);
		}

		if (!cursor.isNull(cursor.getColumnIndex("F1_MERKMALE_ERFASSEN"))) {
			projektDTO.setF1MerkmaleErfassen(cursor.getInt(cursor.getColumnIndex("F1_MERKMALE_ERFASSEN")));
		} else {
			projektDTO.setF1MerkmaleErfassen(0);
		}

		if (!cursor.isNull(cursor.getColumnIndex("PIT_MERKMALE_ERFASSEN"))) {
			projektDTO.setPitMerkmaleErfassen(cursor.getInt(cursor.getColumnIndex("PIT_MERKMALE_ERFASSEN")));
		} else {
			projektDTO.setPitMerkmaleErfassen(0);
		}

		return projektDTO;
	}
	
	/**
	 * Builds a project criterion with nullable thresholds and flags, then loads its details and
	 * its page links through the helper, both keyed on getId(). ID must therefore be read before
	 * those two calls. The thresholds come from getFloat, so they carry the float's exact binary
	 * value.
	 */
	public static ProjektKriteriumDTO getProjektKriteriumDTO(DatabaseHelper helper, Cursor cursor) {
		ProjektKriteriumDTO projektKriteriumDTO = new ProjektKriteriumDTO();

		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			projektKriteriumDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		} else {
			projektKriteriumDTO.setId(null);
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("BEZEICHNUNG"))) {
			projektKriteriumDTO.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
		} else {
			projektKriteriumDTO.setBezeichnung(null);
		}

		if (!cursor.isNull(cursor.getColumnIndex("AUSGESCHIEDEN"))) {
			projektKriteriumDTO.setAusgeschieden(new Date(cursor.getLong(cursor.getColumnIndex("AUSGESCHIEDEN"))));
		} else {
			projektKriteriumDTO.setAusgeschieden(null);
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("PROJEKTKRITERIUMID"))) {
			projektKriteriumDTO.setProjektKriteriumId(cursor.getLong(cursor.getColumnIndex("PROJEKTKRITERIUMID")));
		} else {
			projektKriteriumDTO.setProjektKriteriumId(null);
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("PROJEKTKRITERIUMTYPID"))) {
			projektKriteriumDTO.setProjektKriteriumTypId(cursor.getLong(cursor.getColumnIndex("PROJEKTKRITERIUMTYPID")));
		} else {
			projektKriteriumDTO.setProjektKriteriumTypId(null);
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("MANDATORY"))) {
			projektKriteriumDTO.setMandatory(cursor.getInt(cursor.getColumnIndex("MANDATORY")));
		} else {
			projektKriteriumDTO.setMandatory(null);
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("INPUTTYP"))) {
			projektKriteriumDTO.setInputTyp(cursor.getInt(cursor.getColumnIndex("INPUTTYP")));
		} else {
			projektKriteriumDTO.setInputTyp(null);
		}

		if (!cursor.isNull(cursor.getColumnIndex("MAXTHRESHOLD_WARNING"))) {
			projektKriteriumDTO.setMaxThresholdWarning(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("MAXTHRESHOLD_WARNING"))));
		} else {
			projektKriteriumDTO.setMaxThresholdWarning(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("MAXTHRESHOLD_ERROR"))) {
			projektKriteriumDTO.setMaxThresholdError(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("MAXTHRESHOLD_ERROR"))));
		} else {
			projektKriteriumDTO.setMaxThresholdError(null);
		}

		if (!cursor.isNull(cursor.getColumnIndex("MINTHRESHOLD_WARNING"))) {
			projektKriteriumDTO.setMinThresholdWarning(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("MINTHRESHOLD_WARNING"))));
		} else {
			projektKriteriumDTO.setMinThresholdWarning(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("MINTHRESHOLD_ERROR"))) {
			projektKriteriumDTO.setMinThresholdError(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("MINTHRESHOLD_ERROR"))));
		} else {
			projektKriteriumDTO.setMinThresholdError(null);
		}

		if (!cursor.isNull(cursor.getColumnIndex("DECIMAL"))) {
			projektKriteriumDTO.setDecimal(cursor.getInt(cursor.getColumnIndex("DECIMAL")));
		} else {
			projektKriteriumDTO.setDecimal(null);
		}

		if (!cursor.isNull(cursor.getColumnIndex("SORTIERUNG"))) {
			projektKriteriumDTO.setSortierung(cursor.getInt(cursor.getColumnIndex("SORTIERUNG")));
		} else {
			projektKriteriumDTO.setSortierung(null);
		}

		// PROJEKTID is read without a NULL check, so a NULL arrives as 0 on SQLite-backed cursors.
		projektKriteriumDTO.setProjektId(cursor.getLong(cursor.getColumnIndex("PROJEKTID")));
		// Sub-Ebene Kriterien einsammeln
		projektKriteriumDTO.setDetails(helper.getProjektKriteriumDetails(projektKriteriumDTO.getId()));
		// Seiten einsammeln
		projektKriteriumDTO.setSeiten(helper.getProjektKriteriumToSeite(projektKriteriumDTO.getId()));
		
		return projektKriteriumDTO;
	}

	public static ProjektKriteriumDetailDTO getProjektKriteriumDetailDTO(DatabaseHelper helper, Cursor cursor) {
		ProjektKriteriumDetailDTO projektKriteriumDetailDTO = new ProjektKriteriumDetailDTO();

		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			projektKriteriumDetailDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		} else {
			projektKriteriumDetailDTO.setId(null);
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("WERT"))) {
			projektKriteriumDetailDTO.setWert(cursor.getString(cursor.getColumnIndex("WERT")));
		} else {
			projektKriteriumDetailDTO.setWert(null);
		}

		if (!cursor.isNull(cursor.getColumnIndex("BEZEICHNUNG"))) {
			projektKriteriumDetailDTO.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
		} else {
			projektKriteriumDetailDTO.setBezeichnung(null);
		}

		if (!cursor.isNull(cursor.getColumnIndex("SORTIERUNG"))) {
			projektKriteriumDetailDTO.setSortierung(cursor.getInt(cursor.getColumnIndex("SORTIERUNG")));
		} else {
			projektKriteriumDetailDTO.setSortierung(null);
		}

		// PROJEKTKRITERIUMID is read without a NULL check here, although the assignment mappers
		// below guard the same column name.
		projektKriteriumDetailDTO.setProjektKriteriumId(cursor.getLong(cursor.getColumnIndex("PROJEKTKRITERIUMID")));
		return projektKriteriumDetailDTO;
	}
	
	public static ProjektKriteriumToSeiteDTO getProjektKriteriumToSeiteDTO(DatabaseHelper helper, Cursor cursor) {
		ProjektKriteriumToSeiteDTO projektKriteriumToSeiteDTO = new ProjektKriteriumToSeiteDTO();

		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			projektKriteriumToSeiteDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		} else {
			projektKriteriumToSeiteDTO.setId(null);
		}
				
		if (!cursor.isNull(cursor.getColumnIndex("SEITEID"))) {
			projektKriteriumToSeiteDTO.setSeiteId(cursor.getLong(cursor.getColumnIndex("SEITEID")));
		} else {
			projektKriteriumToSeiteDTO.setSeiteId(null);
		}

		return projektKriteriumToSeiteDTO;
	}
	
	/**
	 * Maps a criterion value row. Text, number and date values each have their own nullable
	 * column, and NUMBERVALUE comes from getFloat. PKWURF is read last, without a check.
	 */
	public static ProjektKriteriumAssignDTO getProjektKriteriumAssignDTO(DatabaseHelper helper, Cursor cursor) {
		ProjektKriteriumAssignDTO projektKriteriumAssignDTO = new ProjektKriteriumAssignDTO();
		
		if (!cursor.isNull(cursor.getColumnIndex("PK"))) {
			projektKriteriumAssignDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		} else {
			projektKriteriumAssignDTO.setPk(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			projektKriteriumAssignDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		} else {
			projektKriteriumAssignDTO.setId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PROJEKTKRITERIUMID"))) {
			projektKriteriumAssignDTO.setProjektKriteriumId(cursor.getLong(cursor.getColumnIndex("PROJEKTKRITERIUMID")));
		} else {
			projektKriteriumAssignDTO.setProjektKriteriumId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("OBJEKTID"))) {
			projektKriteriumAssignDTO.setObjektId(cursor.getLong(cursor.getColumnIndex("OBJEKTID")));
		} else {
			projektKriteriumAssignDTO.setObjektId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("AKTIONID"))) {
			projektKriteriumAssignDTO.setAktionId(cursor.getLong(cursor.getColumnIndex("AKTIONID")));
		} else {
			projektKriteriumAssignDTO.setAktionId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("DATUM"))) {
			projektKriteriumAssignDTO.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));
		} else {
			projektKriteriumAssignDTO.setDatum(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("TEXTVALUE"))) {
			projektKriteriumAssignDTO.setTextValue(cursor.getString(cursor.getColumnIndex("TEXTVALUE")));
		} else {
			projektKriteriumAssignDTO.setTextValue(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("NUMBERVALUE"))) {
			projektKriteriumAssignDTO.setNumberValue(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("NUMBERVALUE"))));
		} else {
			projektKriteriumAssignDTO.setNumberValue(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("DATEVALUE"))) {
			projektKriteriumAssignDTO.setDateValue(new Date(cursor.getLong(cursor.getColumnIndex("DATEVALUE"))));
		} else {
			projektKriteriumAssignDTO.setDateValue(null);
		}
		
		// PKWURF has no NULL check, so on SQLite-backed cursors a NULL PKWURF becomes 0 and cannot
		// be told apart from a stored 0.
		projektKriteriumAssignDTO.setPkWurf(cursor.getLong(cursor.getColumnIndex("PKWURF")));
		
		return projektKriteriumAssignDTO;
	}

	public static ProjektKriteriumDetailAssignDTO getProjektKriteriumDetailAssignDTO(DatabaseHelper helper, Cursor cursor) {
		ProjektKriteriumDetailAssignDTO projektKriteriumDetailAssignDTO = new ProjektKriteriumDetailAssignDTO();
		
		if (!cursor.isNull(cursor.getColumnIndex("PK"))) {
			projektKriteriumDetailAssignDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		} else {
			projektKriteriumDetailAssignDTO.setPk(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			projektKriteriumDetailAssignDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		} else {
			projektKriteriumDetailAssignDTO.setId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PROJEKTKRITERIUMID"))) {
			projektKriteriumDetailAssignDTO.setProjektKriteriumId(cursor.getLong(cursor.getColumnIndex("PROJEKTKRITERIUMID")));
		} else {
			projektKriteriumDetailAssignDTO.setProjektKriteriumId(null);
		}		
		if (!cursor.isNull(cursor.getColumnIndex("PROJEKTKRITERIUMDETAILID"))) {
			projektKriteriumDetailAssignDTO.setProjektKriteriumDetailId(cursor.getLong(cursor.getColumnIndex("PROJEKTKRITERIUMDETAILID")));
		} else {
			projektKriteriumDetailAssignDTO.setProjektKriteriumDetailId(null);
		}
		// CHECKED falls back to 0 on NULL, so it is always set. Every other column here becomes
		// null when NULL.
		if (!cursor.isNull(cursor.getColumnIndex("CHECKED"))) {
			projektKriteriumDetailAssignDTO.setChecked(cursor.getInt(cursor.getColumnIndex("CHECKED")));
		} else {
			projektKriteriumDetailAssignDTO.setChecked(0);
		}
		if (!cursor.isNull(cursor.getColumnIndex("OBJEKTID"))) {
			projektKriteriumDetailAssignDTO.setObjektId(cursor.getLong(cursor.getColumnIndex("OBJEKTID")));
		} else {
			projektKriteriumDetailAssignDTO.setObjektId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("AKTIONID"))) {
			projektKriteriumDetailAssignDTO.setAktionId(cursor.getLong(cursor.getColumnIndex("AKTIONID")));
		} else {
			projektKriteriumDetailAssignDTO.setAktionId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("DATUM"))) {
			projektKriteriumDetailAssignDTO.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));
		} else {
			projektKriteriumDetailAssignDTO.setDatum(null);
		}

		projektKriteriumDetailAssignDTO.setPkWurf(cursor.getLong(cursor.getColumnIndex("PKWURF")));
		
		return projektKriteriumDetailAssignDTO;
	}
	
	/**
	 * Only ID is guarded. ACTIVITYCLASS, AKTION, PROJEKTID and SORTIERUNG are read directly, so
	 * NULL numbers become 0 and a NULL ACTIVITYCLASS becomes null on SQLite-backed cursors.
	 */
	public static ProjektToAppDTO getProjektToAppDTO(DatabaseHelper helper, Cursor cursor) {
		ProjektToAppDTO projektToAppDTO = new ProjektToAppDTO();

		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			projektToAppDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		} else {
			projektToAppDTO.setId(null);
		}

		projektToAppDTO.setActivityClass(cursor.getString(cursor.getColumnIndex("ACTIVITYCLASS")));
		projektToAppDTO.setAktion(cursor.getInt(cursor.getColumnIndex("AKTION")));
		projektToAppDTO.setProjektId(cursor.getLong(cursor.getColumnIndex("PROJEKTID")));
		projektToAppDTO.setSortierung(cursor.getInt(cursor.getColumnIndex("SORTIERUNG")));
		
		return projektToAppDTO;
	}

	/**
	 * Only ID is guarded; PK, PKWURF, LFDNR and GEWICHT are required reads. GEWICHT comes through
	 * getFloat, so a weight of 1.2 arrives as 1.2000000476837158203125.
	 */
	public static GeburtsGewichtDTO getGeburtsGewichtDTO(DatabaseHelper helper, Cursor cursor) {
		GeburtsGewichtDTO geburtsGewichtDTO = new GeburtsGewichtDTO();

		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			geburtsGewichtDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		} else {
			geburtsGewichtDTO.setId(null);
		}
		
		geburtsGewichtDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		geburtsGewichtDTO.setPkWurf(cursor.getLong(cursor.getColumnIndex("PKWURF")));

		geburtsGewichtDTO.setLfdNr(cursor.getInt(cursor.getColumnIndex("LFDNR")));
		
		geburtsGewichtDTO.setGewicht(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GEWICHT"))));
		
		return geburtsGewichtDTO;
	}	

	/**
	 * Uses the same column set and NULL handling as getGeburtsGewichtDTO. Only ID may be NULL, and
	 * GEWICHT keeps the float's binary value.
	 */
	public static WiegungDTO getWiegungDTO(DatabaseHelper helper, Cursor cursor) {
		WiegungDTO wiegungDTO = new WiegungDTO();

		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			wiegungDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		} else {
			wiegungDTO.setId(null);
		}
		wiegungDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		wiegungDTO.setPkWurf(cursor.getLong(cursor.getColumnIndex("PKWURF")));
		wiegungDTO.setLfdNr(cursor.getInt(cursor.getColumnIndex("LFDNR")));
		wiegungDTO.setGewicht(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GEWICHT"))));
		
		return wiegungDTO;
	}	

	/**
	 * Only ID is guarded. PK, NAME and TACODE are read directly and are expected to be present.
	 */
	public static TierarztDTO getTierarztDTO(DatabaseHelper helper, Cursor cursor) {
		TierarztDTO tierarztDTO = new TierarztDTO();

		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			tierarztDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		} else {
			tierarztDTO.setId(null);
		}
		tierarztDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		tierarztDTO.setName(cursor.getString(cursor.getColumnIndex("NAME")));
		tierarztDTO.setTaCode(cursor.getString(cursor.getColumnIndex("TACODE")));
		
		return tierarztDTO;
	}	

	/**
	 * All three columns are read without NULL checks, so a NULL numeric column would arrive as 0.
	 */
	public static VetProgrammartDTO getVetProgrammartDTO(DatabaseHelper helper, Cursor cursor) {
		VetProgrammartDTO vetProgrammartDTO = new VetProgrammartDTO();

		vetProgrammartDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		vetProgrammartDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		vetProgrammartDTO.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
		
		return vetProgrammartDTO;
	}	

	/**
	 * Same shape as getVetProgrammartDTO: PK, ID and BEZEICHNUNG, with no NULL checks.
	 */
	public static VetEinsendegrundDTO getVetEinsendegrundDTO(DatabaseHelper helper, Cursor cursor) {
		VetEinsendegrundDTO vetEinsendegrundDTO = new VetEinsendegrundDTO();

		vetEinsendegrundDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		vetEinsendegrundDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		vetEinsendegrundDTO.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
		
		return vetEinsendegrundDTO;
	}	

	/**
	 * Mixes guarded and required columns. DATUM has no check, so a NULL reads as 0 and becomes the
	 * epoch instant. QUARANTAENE, IMPFUNG and DIRTY are read directly as integers, and the
	 * optional animal ids are skipped when NULL.
	 */
	public static VetProbennahmeDTO getVetProbennahmeDTO(DatabaseHelper helper, Cursor cursor) {
		VetProbennahmeDTO vetProbennahmeDTO = new VetProbennahmeDTO();

		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			vetProbennahmeDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		} else {
			vetProbennahmeDTO.setId(null);
		}
		
		vetProbennahmeDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		vetProbennahmeDTO.setTierarztid(cursor.getLong(cursor.getColumnIndex("TIERARZTID")));
		vetProbennahmeDTO.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));
		if (!cursor.isNull(cursor.getColumnIndex("VETPROBENNAHMEDETAILID"))) {
			vetProbennahmeDTO.setVetprobennahmedetailid(cursor.getLong(cursor.getColumnIndex("VETPROBENNAHMEDETAILID")));
		}
		vetProbennahmeDTO.setVetprogrammartid(cursor.getLong(cursor.getColumnIndex("VETPROGRAMMARTID")));
		vetProbennahmeDTO.setVeteinsendegrundid(cursor.getLong(cursor.getColumnIndex("VETEINSENDEGRUNDID")));
		if (!cursor.isNull(cursor.getColumnIndex("SAUID"))) {
			vetProbennahmeDTO.setSauid(cursor.getLong(cursor.getColumnIndex("SAUID")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("EBERID"))) {
			vetProbennahmeDTO.setEberid(cursor.getLong(cursor.getColumnIndex("EBERID")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("EINZELTIERID"))) {
			vetProbennahmeDTO.setEinzeltierid(cursor.getLong(cursor.getColumnIndex("EINZELTIERID")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("ANZAHL"))) {
			vetProbennahmeDTO.setAnzahl(cursor.getInt(cursor.getColumnIndex("ANZAHL")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("ANMERKUNG"))) {
			vetProbennahmeDTO.setAnmerkung(cursor.getString(cursor.getColumnIndex("ANMERKUNG")));
		}
		vetProbennahmeDTO.setQuarantaene(cursor.getInt(cursor.getColumnIndex("QUARANTAENE")));
		if (!cursor.isNull(cursor.getColumnIndex("WURFNR"))) {
			vetProbennahmeDTO.setWurfnr(cursor.getInt(cursor.getColumnIndex("WURFNR")));
		}
		vetProbennahmeDTO.setImpfung(cursor.getInt(cursor.getColumnIndex("IMPFUNG")));
		vetProbennahmeDTO.setDirty(cursor.getInt(cursor.getColumnIndex("DIRTY")));
		
		return vetProbennahmeDTO;
	}	

	/**
	 * All five group columns get explicit null fallbacks. GROESSE stays a nullable Integer.
	 */
	public static AbsetzGruppeDTO getAbsetzGruppeDTO(DatabaseHelper helper, Cursor cursor) {
		AbsetzGruppeDTO absetzGruppeDTO = new AbsetzGruppeDTO();
		if (!cursor.isNull(cursor.getColumnIndex("PK"))) {
			absetzGruppeDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		} else {
			absetzGruppeDTO.setPk(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			absetzGruppeDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		} else {
			absetzGruppeDTO.setId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("BEZEICHNUNG"))) {
			absetzGruppeDTO.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
		} else {
			absetzGruppeDTO.setBezeichnung(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ERSTELLT_AM"))) {
			absetzGruppeDTO.setErstelltAm(new Date(cursor.getLong(cursor.getColumnIndex("ERSTELLT_AM"))));
		} else {
			absetzGruppeDTO.setErstelltAm(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("GROESSE"))) {
			absetzGruppeDTO.setGroesse(cursor.getInt(cursor.getColumnIndex("GROESSE")));
		} else {
			absetzGruppeDTO.setGroesse(null);
		}
		return absetzGruppeDTO;
	}
	
	public static AbsetzGruppeToWurfDTO getAbsetzGruppeToWurfDTO(DatabaseHelper helper,
			Cursor cursor) {
		AbsetzGruppeToWurfDTO absetzGruppeToWurfDTO = new AbsetzGruppeToWurfDTO();
		if (!cursor.isNull(cursor.getColumnIndex("PK"))) {
			absetzGruppeToWurfDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		} else {
			absetzGruppeToWurfDTO.setPk(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			absetzGruppeToWurfDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		} else {
			absetzGruppeToWurfDTO.setId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PK_ABSETZGRUPPE"))) {
			// The group is resolved by PK_ABSETZGRUPPE through getAbsetzGruppeByPk.
			// getFerkelVerlustDTO resolves ABSETZGRUPPEID through getAbsetzGruppeById, so the two
			// mappers look groups up by different keys.
			absetzGruppeToWurfDTO.setAbsetzGruppe(helper.getAbsetzGruppeByPk(cursor.getLong(cursor.getColumnIndex("PK_ABSETZGRUPPE"))));
		} else {
			absetzGruppeToWurfDTO.setAbsetzGruppe(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("WURFID"))) {
			absetzGruppeToWurfDTO.setWurfId(cursor.getLong(cursor.getColumnIndex("WURFID")));
		} else {
			absetzGruppeToWurfDTO.setWurfId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PK_WURF"))) {
			absetzGruppeToWurfDTO.setPkWurf(cursor.getLong(cursor.getColumnIndex("PK_WURF")));
		} else {
			absetzGruppeToWurfDTO.setPkWurf(null);
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("ANZAHL"))) {
			absetzGruppeToWurfDTO.setAnzahl(cursor.getInt(cursor.getColumnIndex("ANZAHL")));
		} else {
			absetzGruppeToWurfDTO.setAnzahl(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("DATUM"))) {
			absetzGruppeToWurfDTO.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));
		} else {
			absetzGruppeToWurfDTO.setDatum(null);
		}		
		
		return absetzGruppeToWurfDTO;
	}

	/**
	 * PK is read without a check, and the rest get explicit nulls. KOMMENTARID stays a raw id
	 * here, whereas getVerlustDTO turns its KOMMENTARID into a comment object.
	 */
	public static FerkelVerlustDTO getFerkelVerlustDTO(DatabaseHelper helper,
			Cursor cursor) {
		FerkelVerlustDTO ferkelVerlustDTO = new FerkelVerlustDTO();
		ferkelVerlustDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		if (!cursor.isNull(cursor.getColumnIndex("ID"))) {
			ferkelVerlustDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		} else {
			ferkelVerlustDTO.setId(null);
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("DATUM"))) {
			ferkelVerlustDTO.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));
		} else {
			ferkelVerlustDTO.setDatum(null);
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("ANZAHL"))) {
			ferkelVerlustDTO.setAnzahl(cursor.getInt(cursor.getColumnIndex("ANZAHL")));
		} else {
			ferkelVerlustDTO.setAnzahl(null);
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("KOMMENTARID"))) {
			ferkelVerlustDTO.setKommentarId(cursor.getLong(cursor.getColumnIndex("KOMMENTARID")));
		} else {
			ferkelVerlustDTO.setKommentarId(null);
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("ABSETZGRUPPEID"))) {
			ferkelVerlustDTO.setAbsetzGruppe(helper.getAbsetzGruppeById(cursor.getLong(cursor.getColumnIndex("ABSETZGRUPPEID"))));
		} else {
			ferkelVerlustDTO.setAbsetzGruppe(null);
		}

		return ferkelVerlustDTO;
	}	
	
	/**
	 * PK and KENNZEICHEN are required reads. Only ANMERKUNG may be NULL, and it then becomes null.
	 */
	public static BetriebKfzDTO getBetriebKfzDTO(DatabaseHelper helper,
			Cursor cursor) {
		BetriebKfzDTO betriebKfzDTO = new BetriebKfzDTO();
		betriebKfzDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		betriebKfzDTO.setKennzeichen(cursor.getString(cursor.getColumnIndex("KENNZEICHEN")));
		
		if (!cursor.isNull(cursor.getColumnIndex("ANMERKUNG"))) {
			betriebKfzDTO.setAnmerkung(cursor.getString(cursor.getColumnIndex("ANMERKUNG")));
		} else {
			betriebKfzDTO.setAnmerkung(null);
		}

		return betriebKfzDTO;
	}	
	
	/**
	 * Builds an article, reading PK, ID, BEZEICHNUNG, KATEGORIE, TIERKATEGORIE and the three
	 * boolean flags without NULL checks. The remaining filters are set only when present. Prices
	 * are fetched last through getPreise, which receives the fully populated article.
	 */
	public static ArtikelDTO getArtikelDTO(DatabaseHelper helper, Cursor cursor) {
		ArtikelDTO artikelDTO = new ArtikelDTO();
		
		artikelDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		artikelDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));

		artikelDTO.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));

		// um Fehler abzufangen: sollte eigentlich mit 0 oder 1 kommen...
		if (Integer.valueOf(cursor.getInt(cursor.getColumnIndex("AUTO_ZUORDNUNG")))
			.equals(0)) {
			artikelDTO.setAutoZuordnung(Boolean.FALSE);
		} else {
			artikelDTO.setAutoZuordnung(Boolean.TRUE);
		}
		
		artikelDTO.setKategorie(cursor.getInt(cursor.getColumnIndex("KATEGORIE")));
		artikelDTO.setTierKategorie(cursor.getInt(cursor.getColumnIndex("TIERKATEGORIE")));
		
		if (!cursor.isNull(cursor.getColumnIndex("GESCHLECHT"))) {
			artikelDTO.setGeschlecht(cursor.getInt(cursor.getColumnIndex("GESCHLECHT")));
		}		

		if (!cursor.isNull(cursor.getColumnIndex("RASSE"))) {
			artikelDTO.setRasse(cursor.getString(cursor.getColumnIndex("RASSE")));
		}		
		if (!cursor.isNull(cursor.getColumnIndex("VATER_RASSE"))) {
			artikelDTO.setVaterRasse(cursor.getString(cursor.getColumnIndex("VATER_RASSE")));
		}		
		if (!cursor.isNull(cursor.getColumnIndex("MUTTER_RASSE"))) {
			artikelDTO.setMutterRasse(cursor.getString(cursor.getColumnIndex("MUTTER_RASSE")));
		}		

		if (!cursor.isNull(cursor.getColumnIndex("ALTER_VON"))) {
			artikelDTO.setAlterVon(cursor.getInt(cursor.getColumnIndex("ALTER_VON")));
		}		
		if (!cursor.isNull(cursor.getColumnIndex("ALTER_BIS"))) {
			artikelDTO.setAlterBis(cursor.getInt(cursor.getColumnIndex("ALTER_BIS")));
		}		

		if (!cursor.isNull(cursor.getColumnIndex("SELEKTIONKLASSEN"))) {
			artikelDTO.setSelektionKlassen(cursor.getString(cursor.getColumnIndex("SELEKTIONKLASSEN")));
		}
		
		// um Fehler abzufangen: sollte eigentlich mit 0 oder 1 kommen...
		if (Integer.valueOf(cursor.getInt(cursor.getColumnIndex("BELEGT")))
			.equals(0)) {
			artikelDTO.setBelegt(Boolean.FALSE);
		} else {
			artikelDTO.setBelegt(Boolean.TRUE);
		}
		
		if (Integer.valueOf(cursor.getInt(cursor.getColumnIndex("TKPLUS")))
			.equals(0)) {
			artikelDTO.setTkPlus(Boolean.FALSE);
		} else {
			artikelDTO.setTkPlus(Boolean.TRUE);
		}		
		
		if (!cursor.isNull(cursor.getColumnIndex("TKWOCHE_VON"))) {
			artikelDTO.setTkWocheVon(cursor.getInt(cursor.getColumnIndex("TKWOCHE_VON")));
		}		
		if (!cursor.isNull(cursor.getColumnIndex("TKWOCHE_BIS"))) {
			artikelDTO.setTkWocheBis(cursor.getInt(cursor.getColumnIndex("TKWOCHE_BIS")));
		}	
		
		if (!cursor.isNull(cursor.getColumnIndex("PREISERMITTLUNG"))) {
			artikelDTO.setPreisermittlung(cursor.getInt(cursor.getColumnIndex("PREISERMITTLUNG")));
		}
		
		artikelDTO.setPreise(helper.getPreise(artikelDTO));
			
		return artikelDTO;
	}	

	/**
	 * All three columns are required reads. GUELTIGAB is epoch milliseconds, and PREIS comes
	 * through getFloat, so 0.1 becomes 0.100000001490116119384765625.
	 */
	public static ArtikelPreisDTO getArtikelPreisDTO(DatabaseHelper helper,
			Cursor cursor) {
		ArtikelPreisDTO artikelPreisDTO = new ArtikelPreisDTO();
		
		artikelPreisDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		
		artikelPreisDTO.setGueltigAb(new Date(cursor.getLong(cursor.getColumnIndex("GUELTIGAB"))));
		artikelPreisDTO.setPreis(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("PREIS"))));

		return artikelPreisDTO;
	}

	/**
	 * UST is read with getFloat here, while getVerkaufDTO and getVerkaufSonstigesDTO parse a UST
	 * column from text. A value of 20 comes out as exactly 20 either way, but a fractional rate
	 * keeps the float's binary expansion.
	 */
	public static VerkaufEinstellungDTO getVerkaufEinstellungDTO(DatabaseHelper helper,
			Cursor cursor) {
		VerkaufEinstellungDTO verkaufEinstellungDTO = new VerkaufEinstellungDTO();
		
		verkaufEinstellungDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		
		verkaufEinstellungDTO.setArtikelId(cursor.getLong(cursor.getColumnIndex("ARTIKELID")));
		verkaufEinstellungDTO.setPreis(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("PREIS"))));
		verkaufEinstellungDTO.setUst(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("UST"))));

		return verkaufEinstellungDTO;
	}

	/**
	 * PK is required. Prices, article id and quantity are set only when present, and prices pass
	 * through getFloat.
	 */
	public static VerkaufZuschlagDTO getVerkaufZuschlagDTO(DatabaseHelper helper,
			Cursor cursor) {
		VerkaufZuschlagDTO verkaufZuschlagDTO = new VerkaufZuschlagDTO();
		
		verkaufZuschlagDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		
		if (!cursor.isNull(cursor.getColumnIndex("BASISPREIS"))) {
			verkaufZuschlagDTO.setBasisPreis(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("BASISPREIS"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("PREIS"))) {
			verkaufZuschlagDTO.setPreis(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("PREIS"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("ARTIKELID"))) {
			verkaufZuschlagDTO.setArtikelId(cursor.getLong(cursor.getColumnIndex("ARTIKELID")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("MENGE"))) {
			verkaufZuschlagDTO.setMenge(cursor.getInt(cursor.getColumnIndex("MENGE")));
		}

		return verkaufZuschlagDTO;
	}

	/**
	 * ID is read without a check, and the mapper sets no PK; PK_SAU holds the link to a sow row.
	 * All remaining columns are skipped on NULL.
	 */
	public static ZukaufDTO getZukaufDTO(DatabaseHelper helper,
			Cursor cursor) {
		ZukaufDTO zukaufDTO = new ZukaufDTO();
		
		zukaufDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		
		if (!cursor.isNull(cursor.getColumnIndex("GEBURTSDATUM"))) {
			zukaufDTO.setGeburtsDatum(new Date(cursor.getLong(cursor.getColumnIndex("GEBURTSDATUM"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("GESCHLECHT"))) {
			zukaufDTO.setGeschlecht(cursor.getInt(cursor.getColumnIndex("GESCHLECHT")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("KAUFDATUM"))) {
			zukaufDTO.setKaufDatum(new Date(cursor.getLong(cursor.getColumnIndex("KAUFDATUM"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("LFBIS_GEBURT"))) {
			zukaufDTO.setLfbisGeburt(cursor.getString(cursor.getColumnIndex("LFBIS_GEBURT")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("HBNR_MUTTER"))) {
			zukaufDTO.setHbNrMutter(cursor.getString(cursor.getColumnIndex("HBNR_MUTTER")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("VBNR_MUTTER"))) {
			zukaufDTO.setVbNrMutter(cursor.getString(cursor.getColumnIndex("VBNR_MUTTER")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("NAME_MUTTER"))) {
			zukaufDTO.setNameMutter(cursor.getString(cursor.getColumnIndex("NAME_MUTTER")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("HBNR_VATER"))) {
			zukaufDTO.setHbNrVater(cursor.getString(cursor.getColumnIndex("HBNR_VATER")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("VBNR_VATER"))) {
			zukaufDTO.setVbNrVater(cursor.getString(cursor.getColumnIndex("VBNR_VATER")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("NAME_VATER"))) {
			zukaufDTO.setNameVater(cursor.getString(cursor.getColumnIndex("NAME_VATER")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("LFBIS_ZUECHTER"))) {
			zukaufDTO.setLfbisZuechter(cursor.getString(cursor.getColumnIndex("LFBIS_ZUECHTER")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("NAME_ZUECHTER"))) {
			zukaufDTO.setNameZuechter(cursor.getString(cursor.getColumnIndex("NAME_ZUECHTER")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("RASSE_CODE"))) {
			zukaufDTO.setRasseCode(cursor.getInt(cursor.getColumnIndex("RASSE_CODE")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("SPITZENNR"))) {
			zukaufDTO.setSpitzenNr(cursor.getInt(cursor.getColumnIndex("SPITZENNR")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("SAUNR"))) {
			zukaufDTO.setSauNr(cursor.getString(cursor.getColumnIndex("SAUNR")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("VATERS_VATER"))) {
			zukaufDTO.setVatersVater(cursor.getString(cursor.getColumnIndex("VATERS_VATER")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("MUTTERS_VATER"))) {
			zukaufDTO.setMuttersVater(cursor.getString(cursor.getColumnIndex("MUTTERS_VATER")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("PK_SAU"))) {
			zukaufDTO.setPkSau(cursor.getLong(cursor.getColumnIndex("PK_SAU")));
		}
		if (!cursor.isNull(cursor.getColumnIndex("OMLFDNR"))) {
			zukaufDTO.setOmLfdnr(cursor.getInt(cursor.getColumnIndex("OMLFDNR")));
		}
	
		return zukaufDTO;
	}
	
	/**
	 * Reads five location columns without NULL checks. PLZ_ORT stays a single combined string.
	 */
	public static StandortDTO getStandortDTO(DatabaseHelper helper,
			Cursor cursor) {
		StandortDTO standortDTO = new StandortDTO();
		standortDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		standortDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		standortDTO.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
		standortDTO.setAdresse(cursor.getString(cursor.getColumnIndex("ADRESSE")));
		standortDTO.setPlzOrt(cursor.getString(cursor.getColumnIndex("PLZ_ORT")));

		return standortDTO;
	}

	/**
	 * Uses the same five columns and unguarded reads as getStandortDTO, filling a TransporteurDTO
	 * instead.
	 */
	public static TransporteurDTO getTransporteurDTO(DatabaseHelper helper,
			Cursor cursor) {
		TransporteurDTO transporteurDTO = new TransporteurDTO();
		transporteurDTO.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		transporteurDTO.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		transporteurDTO.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
		transporteurDTO.setAdresse(cursor.getString(cursor.getColumnIndex("ADRESSE")));
		transporteurDTO.setPlzOrt(cursor.getString(cursor.getColumnIndex("PLZ_ORT")));

		return transporteurDTO;
	}

}
