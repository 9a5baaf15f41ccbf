/*
 * Turns the current row of an Android database Cursor into one DTO per call, with one static
 * factory per DTO type; the caller positions the cursor and owns it, and no factory moves or
 * closes it. Each column is located by name with getColumnIndex, which yields -1 for a column the
 * query did not select, so every query that feeds a factory has to select each name that factory
 * reads. Nullable columns are handled in one of three ways, depending on the factory: the field is
 * skipped and keeps its constructor value, it is set to an explicit null, or it gets a default
 * such as 0 or false. Several factories call back into the DatabaseHelper to resolve referenced
 * rows (comments, boars, weaning groups, selections) or to load child lists, so building one
 * parent can run many further queries, and those calls are placed after the key fields they read.
 * Dates are stored as epoch milliseconds, and decimals arrive from float, double or text, and the
 * choice changes the exact BigDecimal value produced.
 */
package com.dorrarel.spmobile.spv4.dto;

import android.database.Cursor;
import com.dorrarel.spmobile.spv4.db.DatabaseHelper;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Static factory methods that build DTO objects from the current row of a database cursor,
 * one method per DTO type.
 */
public class DTOHelper {
	
	/**
	 * Reads all four columns without an isNull guard, so every field is set from the row; what a
	 * NULL becomes is left to the cursor implementation. This factory expects the plain names PK,
	 * OMNUMMER, LFBIS and PREFIX, whereas the ear tags built inline elsewhere in this class read
	 * OMLFDNR, OMLFBIS and OMPREFIX.
	 */
	static public OmDTO getOmDTO(DatabaseHelper dbHelper, Cursor c){
		OmDTO dto = new OmDTO();
		dto.setPk(c.getLong(c.getColumnIndex("PK")));
		dto.setOmnummer(c.getLong(c.getColumnIndex("OMNUMMER")));
		dto.setLfbis(c.getLong(c.getColumnIndex("LFBIS")));
		dto.setPrefix(c.getString(c.getColumnIndex("PREFIX")));
		return dto;
	}
	
	/**
	 * Every column passes through the same guard: a non-NULL value is copied, and a NULL is
	 * written as an explicit null, so none of these seven fields keeps a value from the
	 * KommentarDTO constructor. PK and ID are read as long, and GRUPPENCODE, NUMMER and GEWICHTUNG
	 * as int, so the setters must take boxed types that accept null. The helper argument is not
	 * used.
	 */
	static public KommentarDTO getKommentarDTO(DatabaseHelper dbHelper, Cursor c){
		KommentarDTO dto = new KommentarDTO();
		if(!c.isNull(c.getColumnIndex("PK"))){
			dto.setPk(c.getLong(c.getColumnIndex("PK")));
		}else{
			dto.setPk(null);
		}
		if(!c.isNull(c.getColumnIndex("BEZEICHNUNG"))){
			dto.setBezeichnung(c.getString(c.getColumnIndex("BEZEICHNUNG")));
		}else{
			dto.setBezeichnung(null);
		}
		// The isNull test separates a real 0 from a missing value: GRUPPENCODE 0 stays 0, and only
		// a database NULL becomes null.
		if(!c.isNull(c.getColumnIndex("GRUPPENCODE"))){
			dto.setGruppenCode(c.getInt(c.getColumnIndex("GRUPPENCODE")));
		}else{
			dto.setGruppenCode(null);
		}
		if(!c.isNull(c.getColumnIndex("ID"))){
			dto.setId(c.getLong(c.getColumnIndex("ID")));
		}else{
			dto.setId(null);
		}
		if(!c.isNull(c.getColumnIndex("NUMMER"))){
			dto.setNummer(c.getInt(c.getColumnIndex("NUMMER")));
		}else{
			dto.setNummer(null);
		}
		if(!c.isNull(c.getColumnIndex("GEWICHTUNG"))){
			dto.setGewichtung(c.getInt(c.getColumnIndex("GEWICHTUNG")));
		}else{
			dto.setGewichtung(null);
		}
		if(!c.isNull(c.getColumnIndex("EXPORT_CODE"))){
			dto.setExportCode(c.getString(c.getColumnIndex("EXPORT_CODE")));
		}else{
			dto.setExportCode(null);
		}
		return dto;
	}
	
	/**
	 * Unlike getKommentarDTO, a NULL column is skipped here, so the matching field keeps whatever
	 * the RasseDTO constructor gave it. The parent breed references VATER_RASSEID and
	 * MUTTER_RASSEID are copied as raw numbers and are not resolved into objects, and the helper
	 * argument is not used.
	 */
	static public RasseDTO getRasseDTO(DatabaseHelper dbHelper, Cursor cursor){
		RasseDTO dto = new RasseDTO();
		if(!cursor.isNull(cursor.getColumnIndex("PK"))){
			dto.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		}
		if(!cursor.isNull(cursor.getColumnIndex("BEZEICHNUNG"))){
			dto.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
		}
		if(!cursor.isNull(cursor.getColumnIndex("CODE"))){
			dto.setCode(cursor.getInt(cursor.getColumnIndex("CODE")));
		}
		if(!cursor.isNull(cursor.getColumnIndex("TYP"))){
			dto.setTyp(cursor.getInt(cursor.getColumnIndex("TYP")));
		}
		if(!cursor.isNull(cursor.getColumnIndex("ID"))){
			dto.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		if(!cursor.isNull(cursor.getColumnIndex("KUERZEL"))){
			dto.setKuerzel(cursor.getString(cursor.getColumnIndex("KUERZEL")));
		}
		if(!cursor.isNull(cursor.getColumnIndex("VATER_RASSEID"))){
			dto.setVaterRasseId(cursor.getLong(cursor.getColumnIndex("VATER_RASSEID")));
		}
		if(!cursor.isNull(cursor.getColumnIndex("MUTTER_RASSEID"))){
			dto.setMutterRasseId(cursor.getLong(cursor.getColumnIndex("MUTTER_RASSEID")));
		}
		// Only the exact value 1 counts as set: a stored 2 or -1 gives false, and a NULL leaves
		// the field untouched instead of setting it to false.
		if(!cursor.isNull(cursor.getColumnIndex("KZ_SONSTIGE_VERLUSTE"))){
			if(cursor.getInt(cursor.getColumnIndex("KZ_SONSTIGE_VERLUSTE")) == 1){
				dto.setKzSonstigeVerluste(true);
			}else{
				dto.setKzSonstigeVerluste(false);
			}
		}
		return dto;
	}
	
	/**
	 * Copies four nullable columns, or sets each to an explicit null. PK and SAUID are read as
	 * long, and VERSETZT and WURFNR as int. No further queries run.
	 */
	static public OmEntryDTO getOmEntryDTO(DatabaseHelper dbHelper, Cursor c){
		OmEntryDTO dto = new OmEntryDTO();
		if(!c.isNull(c.getColumnIndex("PK"))){
			dto.setPk(c.getLong(c.getColumnIndex("PK")));
		}else{
			dto.setPk(null);
		}
		if(!c.isNull(c.getColumnIndex("SAUID"))){
			dto.setSauid(c.getLong(c.getColumnIndex("SAUID")));
		}else{
			dto.setSauid(null);
		}
		if(!c.isNull(c.getColumnIndex("VERSETZT"))){
			dto.setVersetzt(c.getInt(c.getColumnIndex("VERSETZT")));
		}else{
			dto.setVersetzt(null);
		}
		if(!c.isNull(c.getColumnIndex("WURFNR"))){
			dto.setWurfnr(c.getInt(c.getColumnIndex("WURFNR")));
		}else{
			dto.setWurfnr(null);
		}
		return dto;
	}
	
	/**
	 * Builds a sow record from the row and then runs follow-up queries through the helper: up to
	 * two getKommentar lookups for leaving comments, the criterion and detail assignments keyed by
	 * the sow's ID, and last the breeding info for the finished DTO. Most columns are skipped when
	 * NULL, but AMME and DIRTY fall back to 0, and RASSEID and SAUNR are read without a guard.
	 */
	static public SauDTO getSauDTO(DatabaseHelper dbHelper, Cursor c){
		SauDTO dto = new SauDTO();
		if(!c.isNull(c.getColumnIndex("PK"))){
			dto.setPk(c.getLong(c.getColumnIndex("PK")));
		}
		if(!c.isNull(c.getColumnIndex("GRUPPE"))){
			dto.setGruppe(c.getInt(c.getColumnIndex("GRUPPE")));
		}
		if(!c.isNull(c.getColumnIndex("ID"))){
			dto.setId(c.getLong(c.getColumnIndex("ID")));
		}
		// RASSEID has no isNull check and is read as an int, then widened to long, so it is set on
		// every call.
		dto.setRasseId(Integer.valueOf(c.getInt(c.getColumnIndex("RASSEID"))).longValue());
		// SAUNR is also set unconditionally; for a NULL column the setter gets whatever getString
		// returns for it.
		dto.setSaunr(c.getString(c.getColumnIndex("SAUNR")));
		if(!c.isNull(c.getColumnIndex("STATUS"))){
			dto.setStatus(c.getInt(c.getColumnIndex("STATUS")));
		}
		if(!c.isNull(c.getColumnIndex("STATUSTEXT"))){
			dto.setStatusText(c.getString(c.getColumnIndex("STATUSTEXT")));
		}
		if(!c.isNull(c.getColumnIndex("TAETOWIERNR"))){
			dto.setTaetowierNr(c.getString(c.getColumnIndex("TAETOWIERNR")));
		}
		if(!c.isNull(c.getColumnIndex("VERSETZTMINUS"))){
			dto.setVersetztMinus(c.getInt(c.getColumnIndex("VERSETZTMINUS")));
		}
		if(!c.isNull(c.getColumnIndex("VERSETZTPLUS"))){
			dto.setVersetztPlus(c.getInt(c.getColumnIndex("VERSETZTPLUS")));
		}
		if(!c.isNull(c.getColumnIndex("VERBANDSNUMMER"))){
			dto.setVerbandsNummer(c.getString(c.getColumnIndex("VERBANDSNUMMER")));
		}
		// Date columns hold milliseconds since the Java epoch, and new Date(long) takes them as
		// they are; for example, a stored 86400000 becomes a moment one day after the epoch. Every
		// other date column in this class follows the same convention.
		if(!c.isNull(c.getColumnIndex("GEBDATUM"))){
			dto.setGebDatum(new Date((c.getLong(c.getColumnIndex("GEBDATUM")))));
		}
		if(!c.isNull(c.getColumnIndex("WURFNR"))){
			dto.setWurfNr(c.getInt(c.getColumnIndex("WURFNR")));
		}
		if(!c.isNull(c.getColumnIndex("OMLFDNR"))){
			dto.setOmLfdnr(c.getLong(c.getColumnIndex("OMLFDNR")));
		}
		if(!c.isNull(c.getColumnIndex("OMLFBIS"))){
			dto.setOmLfbis(c.getLong(c.getColumnIndex("OMLFBIS")));
		}
		if(!c.isNull(c.getColumnIndex("OMPREFIX"))){
			dto.setOmPrefix(c.getString(c.getColumnIndex("OMPREFIX")));
		}
		if(!c.isNull(c.getColumnIndex("ABFERKELDATUM"))){
			dto.setAbferkelDatum(new Date((c.getLong(c.getColumnIndex("ABFERKELDATUM")))));
		}
		if(!c.isNull(c.getColumnIndex("NOTIZ"))){
			dto.setNotiz(c.getString(c.getColumnIndex("NOTIZ")));
		}
		if(!c.isNull(c.getColumnIndex("AUSGESCHIEDEN"))){
			dto.setAusgeschieden(new Date((c.getLong(c.getColumnIndex("AUSGESCHIEDEN")))));
		}
		// The comment ID is turned into a full comment object at once, which costs one
		// getKommentar query for each sow row that has this column filled.
		if(!c.isNull(c.getColumnIndex("AUSGESCHIEDENKOMMENTARID"))){
			dto.setAusgeschiedenKommentar(dbHelper.getKommentar(Long.valueOf(c.getLong(c.getColumnIndex("AUSGESCHIEDENKOMMENTARID")))));
		}
		if(!c.isNull(c.getColumnIndex("EINSTELLDATUM"))){
			dto.setEinstellDatum(new Date((c.getLong(c.getColumnIndex("EINSTELLDATUM")))));
		}
		if(!c.isNull(c.getColumnIndex("LETZTESBELEGUNGSDATUM"))){
			dto.setLetztesBelegungsDatum(new Date((c.getLong(c.getColumnIndex("LETZTESBELEGUNGSDATUM")))));
		}
		if(!c.isNull(c.getColumnIndex("LETZTESABFERKELDATUM"))){
			dto.setLetztesAbferkelDatum(new Date((c.getLong(c.getColumnIndex("LETZTESABFERKELDATUM")))));
		}
		if(!c.isNull(c.getColumnIndex("LETZTESABSETZDATUM"))){
			dto.setLetztesAbsetzDatum(new Date((c.getLong(c.getColumnIndex("LETZTESABSETZDATUM")))));
		}
		// AMME defaults to 0 when NULL, so for callers a missing value and a stored 0 end up the
		// same.
		if(!c.isNull(c.getColumnIndex("AMME"))){
			dto.setAmme(c.getInt(c.getColumnIndex("AMME")));
		}else{
			dto.setAmme(0);
		}
		// DIRTY follows the same rule: a NULL column reads as 0.
		if(!c.isNull(c.getColumnIndex("DIRTY"))){
			dto.setDirty(c.getInt(c.getColumnIndex("DIRTY")));
		}else{
			dto.setDirty(0);
		}
		if(!c.isNull(c.getColumnIndex("START_SPITZENNR"))){
			dto.setStartSpitzenNr(c.getInt(c.getColumnIndex("START_SPITZENNR")));
		}
		if(!c.isNull(c.getColumnIndex("VATER"))){
			dto.setVater(c.getString(c.getColumnIndex("VATER")));
		}
		if(!c.isNull(c.getColumnIndex("MUTTER"))){
			dto.setMutter(c.getString(c.getColumnIndex("MUTTER")));
		}
		
		// Both assignment lookups take dto.getId(), so they must stay below the ID block; placed
		// above it, they would receive the DTO's value from before ID is read. If the ID column is
		// NULL, the lookups run with that unset value.
		dto.setKriteriumAssignments(dbHelper.getKriteriumAssignments(dto.getId()));
		dto.setKriteriumDetailAssignments(dbHelper.getDetailAssignments(dto.getId()));
		
		if(!c.isNull(c.getColumnIndex("VERWENDUNG"))){
			dto.setVerwendung(c.getInt(c.getColumnIndex("VERWENDUNG")));
		}
		if(!c.isNull(c.getColumnIndex("LGF_WU"))){
			// new BigDecimal(float) widens the float to double and keeps its exact binary value,
			// so a stored 0.1 reads back as 0.100000001490116119384765625, not 0.1; scale and
			// equals comparisons see all of those digits. AGF_WU and TGZ_SEL below are converted
			// the same way.
			dto.setLgfWu(new BigDecimal(c.getFloat(c.getColumnIndex("LGF_WU"))));
		}
		if(!c.isNull(c.getColumnIndex("AGF_WU"))){
			dto.setAgfWu(new BigDecimal(c.getFloat(c.getColumnIndex("AGF_WU"))));
		}
		if(!c.isNull(c.getColumnIndex("ZITZEN_LINKS"))){
			dto.setZitzenLinks(c.getInt(c.getColumnIndex("ZITZEN_LINKS")));
		}
		if(!c.isNull(c.getColumnIndex("ZITZEN_RECHTS"))){
			dto.setZitzenRechts(c.getInt(c.getColumnIndex("ZITZEN_RECHTS")));
		}
		if(!c.isNull(c.getColumnIndex("TGZ_SEL"))){
			dto.setTgzSel(new BigDecimal(c.getFloat(c.getColumnIndex("TGZ_SEL"))));
		}
		if(!c.isNull(c.getColumnIndex("STALLNR"))){
			dto.setStallNr(c.getString(c.getColumnIndex("STALLNR")));
		}
		if(!c.isNull(c.getColumnIndex("BUCHTNR"))){
			dto.setBuchtNr(c.getString(c.getColumnIndex("BUCHTNR")));
		}
		if(!c.isNull(c.getColumnIndex("HBNUMMER"))){
			dto.setHbNummer(c.getString(c.getColumnIndex("HBNUMMER")));
		}
		if(!c.isNull(c.getColumnIndex("SELEKTIONS_OHRMARKE"))){
			dto.setSelektionsOhrmarke(c.getInt(c.getColumnIndex("SELEKTIONS_OHRMARKE")));
		}
		if(!c.isNull(c.getColumnIndex("PVCNUMMER"))){
			dto.setPvcNummer(c.getInt(c.getColumnIndex("PVCNUMMER")));
		}
		if(!c.isNull(c.getColumnIndex("HB_AUSSCHEIDEDATUM"))){
			dto.setHbAusscheideDatum(new Date((c.getLong(c.getColumnIndex("HB_AUSSCHEIDEDATUM")))));
		}
		// Like the leaving comment above, this ID is resolved through getKommentar, so a row with
		// both columns filled costs two extra queries.
		if(!c.isNull(c.getColumnIndex("HB_AUSSCHEIDE_KOMMENTARID"))){
			dto.setHbAusscheideKommentar(dbHelper.getKommentar(Long.valueOf(c.getLong(c.getColumnIndex("HB_AUSSCHEIDE_KOMMENTARID")))));
		}
		
		if(!c.isNull(c.getColumnIndex("OMLFDNR2"))){
			dto.setOmLfdnr2(c.getLong(c.getColumnIndex("OMLFDNR2")));
		}
		
		// Runs last, so getZuchtInfoBySau receives the sow with every column above already
		// applied, including ID, SAUNR and the ear tag fields.
		dto.setZuchtInfo(dbHelper.getZuchtInfoBySau(dto));
		
		return dto;
	}

    /**
     * Maps the columns of the current cursor row onto a SelektionDTO.
     */
    public static SelektionDTO getSelektionDTO(DatabaseHelper dbHelper, Cursor cursor) {
        // Fills the selection in a single pass over the row, with helper calls mixed in: five
        // getKommentar lookups for the anomaly, leaving and defect comments, one getEber lookup,
        // then the criterion assignments, detail assignments and selection comments. A single row
        // can therefore cost up to nine extra queries. Columns are mostly skipped when NULL;
        // VATER, ZITZENL and ZITZENR are the unguarded exceptions.
        SelektionDTO selektion = new SelektionDTO();

        if (!cursor.isNull(cursor.getColumnIndex("PK")))
            selektion.setPk(cursor.getLong(cursor.getColumnIndex("PK")));

        if (!cursor.isNull(cursor.getColumnIndex("DATUM")))
            selektion.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));

        if (!cursor.isNull(cursor.getColumnIndex("FUH")))
            selektion.setFuH(cursor.getString(cursor.getColumnIndex("FUH")));

        if (!cursor.isNull(cursor.getColumnIndex("FUV")))
            selektion.setFuV(cursor.getString(cursor.getColumnIndex("FUV")));

        if (!cursor.isNull(cursor.getColumnIndex("GESAEUGE")))
            selektion.setGesaeuge(cursor.getString(cursor.getColumnIndex("GESAEUGE")));

        if (!cursor.isNull(cursor.getColumnIndex("GESCHLECHT")))
            selektion.setGeschlecht(cursor.getInt(cursor.getColumnIndex("GESCHLECHT")));

        // GEWICHT is tested as text instead of with isNull: a NULL or an empty string is skipped,
        // and anything else is parsed by new BigDecimal(String). That keeps the decimal digits
        // exactly, so "12.5" gives 12.5 with scale 1, and it throws NumberFormatException for text
        // such as "12,5".
        if (cursor.getString(cursor.getColumnIndex("GEWICHT")) != null && !"".equals(cursor.getString(cursor.getColumnIndex("GEWICHT"))))
            selektion.setGewicht(new BigDecimal(cursor.getString(cursor.getColumnIndex("GEWICHT"))));

        if (!cursor.isNull(cursor.getColumnIndex("ID")))
            selektion.setId(cursor.getLong(cursor.getColumnIndex("ID")));

        if (!cursor.isNull(cursor.getColumnIndex("KLASSE")))
            selektion.setKlasse(cursor.getString(cursor.getColumnIndex("KLASSE")));

        // The ear tag object is created only when OMLFDNR is present; without it the selection
        // gets no ohrmarke, even if OMLFBIS or OMPREFIX hold values.
        if (!cursor.isNull(cursor.getColumnIndex("OMLFDNR"))) {
            OmDTO ohrmarke = new OmDTO();
            ohrmarke.setOmnummer(cursor.getLong(cursor.getColumnIndex("OMLFDNR")));
            if (!cursor.isNull(cursor.getColumnIndex("OMLFBIS")))
                ohrmarke.setLfbis(cursor.getLong(cursor.getColumnIndex("OMLFBIS")));
            if (!cursor.isNull(cursor.getColumnIndex("OMPREFIX")))
                ohrmarke.setPrefix(cursor.getString(cursor.getColumnIndex("OMPREFIX")));
            selektion.setOhrmarke(ohrmarke);
        }

        if (!cursor.isNull(cursor.getColumnIndex("PVCNUMMER")))
            selektion.setPvcNummer(cursor.getInt(cursor.getColumnIndex("PVCNUMMER")));

        if (!cursor.isNull(cursor.getColumnIndex("RAHMEN")))
            selektion.setRahmen(cursor.getString(cursor.getColumnIndex("RAHMEN")));

        if (!cursor.isNull(cursor.getColumnIndex("SCHINKEN")))
            selektion.setSchinken(cursor.getString(cursor.getColumnIndex("SCHINKEN")));

        if (!cursor.isNull(cursor.getColumnIndex("STALLNUMMER")))
            selektion.setStallnummer(cursor.getString(cursor.getColumnIndex("STALLNUMMER")));

        if (!cursor.isNull(cursor.getColumnIndex("TAETOWIERNR")))
            selektion.setTaetowierNr(cursor.getString(cursor.getColumnIndex("TAETOWIERNR")));

        // US1, US2 and US3 follow the same text rule as GEWICHT: blank or NULL values are skipped,
        // and any other text is parsed exactly as a decimal.
        if (cursor.getString(cursor.getColumnIndex("US1")) != null && !"".equals(cursor.getString(cursor.getColumnIndex("US1"))))
            selektion.setUs1(new BigDecimal(cursor.getString(cursor.getColumnIndex("US1"))));

        if (cursor.getString(cursor.getColumnIndex("US2")) != null && !"".equals(cursor.getString(cursor.getColumnIndex("US2"))))
            selektion.setUs2(new BigDecimal(cursor.getString(cursor.getColumnIndex("US2"))));

        if (cursor.getString(cursor.getColumnIndex("US3")) != null && !"".equals(cursor.getString(cursor.getColumnIndex("US3"))))
            selektion.setUs3(new BigDecimal(cursor.getString(cursor.getColumnIndex("US3"))));

        // VATER, ZITZENL and ZITZENR have no isNull guard, so they are set on every row; for a
        // NULL the value is whatever the cursor implementation returns.
        selektion.setVater(cursor.getString(cursor.getColumnIndex("VATER")));

        selektion.setZitzenL(cursor.getInt(cursor.getColumnIndex("ZITZENL")));

        selektion.setZitzenR(cursor.getInt(cursor.getColumnIndex("ZITZENR")));

        if (!cursor.isNull(cursor.getColumnIndex("GEBDATUM")))
            selektion.setGebDatum(new Date(cursor.getLong(cursor.getColumnIndex("GEBDATUM"))));

        if (!cursor.isNull(cursor.getColumnIndex("RASSEVATER")))
            selektion.setRasseVater(cursor.getString(cursor.getColumnIndex("RASSEVATER")));

        if (!cursor.isNull(cursor.getColumnIndex("FREITEXT")))
            selektion.setFreitext(cursor.getString(cursor.getColumnIndex("FREITEXT")));

        // Each of the three anomaly slots is resolved separately, so a selection with all three
        // filled runs three getKommentar queries.
        if (!cursor.isNull(cursor.getColumnIndex("ANOMALIE1ID")))
            selektion.setAnomalie1(dbHelper.getKommentar(cursor.getLong(cursor.getColumnIndex("ANOMALIE1ID"))));

        if (!cursor.isNull(cursor.getColumnIndex("ANOMALIE2ID")))
            selektion.setAnomalie2(dbHelper.getKommentar(cursor.getLong(cursor.getColumnIndex("ANOMALIE2ID"))));

        if (!cursor.isNull(cursor.getColumnIndex("ANOMALIE3ID")))
            selektion.setAnomalie3(dbHelper.getKommentar(cursor.getLong(cursor.getColumnIndex("ANOMALIE3ID"))));

        if (!cursor.isNull(cursor.getColumnIndex("AUSGESCHIEDEN")))
            selektion.setAusgeschieden(new Date(cursor.getLong(cursor.getColumnIndex("AUSGESCHIEDEN"))));

        if (!cursor.isNull(cursor.getColumnIndex("KOMMENTARAUSGESCHIEDENID")))
            selektion.setKommentarAusgeschieden(dbHelper.getKommentar(cursor.getLong(cursor.getColumnIndex("KOMMENTARAUSGESCHIEDENID"))));

        if (!cursor.isNull(cursor.getColumnIndex("SPITZENNR")))
            selektion.setSpitzenNr(cursor.getInt(cursor.getColumnIndex("SPITZENNR")));

        if (!cursor.isNull(cursor.getColumnIndex("FEHLER")))
            selektion.setFehler(cursor.getString(cursor.getColumnIndex("FEHLER")));

        if (!cursor.isNull(cursor.getColumnIndex("PKWURF")))
            selektion.setPkWurf(cursor.getLong(cursor.getColumnIndex("PKWURF")));

        if (!cursor.isNull(cursor.getColumnIndex("MHS")))
            selektion.setMhs(cursor.getString(cursor.getColumnIndex("MHS")));

        // The boar is loaded as a full object through getEber, keyed by the raw EBERID.
        if (!cursor.isNull(cursor.getColumnIndex("EBERID")))
            selektion.setEber(dbHelper.getEber(cursor.getLong(cursor.getColumnIndex("EBERID"))));

        if (!cursor.isNull(cursor.getColumnIndex("BELEGDATUM")))
            selektion.setBelegDatum(new Date(cursor.getLong(cursor.getColumnIndex("BELEGDATUM"))));

        if (!cursor.isNull(cursor.getColumnIndex("TRAECHTIG")))
            selektion.setTraechtig(cursor.getString(cursor.getColumnIndex("TRAECHTIG")));

        if (!cursor.isNull(cursor.getColumnIndex("AMMENWURFID")))
            selektion.setAmmenWurfId(cursor.getLong(cursor.getColumnIndex("AMMENWURFID")));

        if (!cursor.isNull(cursor.getColumnIndex("PKAMMENWURF")))
            selektion.setPkAmmenWurf(cursor.getLong(cursor.getColumnIndex("PKAMMENWURF")));

        if (!cursor.isNull(cursor.getColumnIndex("MUTTER")))
            selektion.setMutter(cursor.getString(cursor.getColumnIndex("MUTTER")));

        if (!cursor.isNull(cursor.getColumnIndex("BILD")))
            selektion.setBild(cursor.getString(cursor.getColumnIndex("BILD")));

        if (!cursor.isNull(cursor.getColumnIndex("KZKATALOG")))
            selektion.setKzKatalog(cursor.getInt(cursor.getColumnIndex("KZKATALOG")));

        if (!cursor.isNull(cursor.getColumnIndex("BILD_TIMESTAMP")))
            selektion.setBildTimestamp(new Date(cursor.getLong(cursor.getColumnIndex("BILD_TIMESTAMP"))));

        // Both lookups are keyed on getId() and getPkWurf(), which come from the ID and PKWURF
        // blocks above, so this pair must stay below those two blocks.
        selektion.setKriteriumAssignments(dbHelper.getKriteriumAssignments(selektion.getId(), selektion.getPkWurf()));
        selektion.setKriteriumDetailAssignments(dbHelper.getDetailAssignments(selektion.getId(), selektion.getPkWurf()));

        if (!cursor.isNull(cursor.getColumnIndex("FERKELGROESSE")))
            selektion.setFerkelGroesse(cursor.getInt(cursor.getColumnIndex("FERKELGROESSE")));

        // GZW and the breeding values that follow are converted through new BigDecimal(float), so
        // each carries the float's binary digits, not the short decimal shown in the database.
        if (!cursor.isNull(cursor.getColumnIndex("GZW")))
            selektion.setGzw(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GZW"))));

        if (!cursor.isNull(cursor.getColumnIndex("GZWMS")))
            selektion.setGzwMs(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GZWMS"))));

        if (!cursor.isNull(cursor.getColumnIndex("GZWZL")))
            selektion.setGzwZl(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GZWZL"))));

        if (!cursor.isNull(cursor.getColumnIndex("GZWVI")))
            selektion.setGzwVi(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GZWVI"))));

        if (!cursor.isNull(cursor.getColumnIndex("GZWMI")))
            selektion.setGzwMi(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GZWMI"))));

        if (!cursor.isNull(cursor.getColumnIndex("GZWAI")))
            selektion.setGzwAi(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GZWAI"))));

        if (!cursor.isNull(cursor.getColumnIndex("IZK")))
            selektion.setIzk(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("IZK"))));

        // getSelektionsKommentare receives the partly built selection, so any field it reads must
        // already be set here; fields filled further down, such as ONTEST_DATUM or the weights,
        // are still unset when it runs.
        selektion.setSelektionsKommentare(dbHelper.getSelektionsKommentare(selektion));

        if (!cursor.isNull(cursor.getColumnIndex("ONTEST_DATUM")))
            selektion.setOnTestDatum(new Date(cursor.getLong(cursor.getColumnIndex("ONTEST_DATUM"))));

        if (!cursor.isNull(cursor.getColumnIndex("ONTEST_GEWICHT")))
            selektion.setOnTestGewicht(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("ONTEST_GEWICHT"))));

        if (!cursor.isNull(cursor.getColumnIndex("KOERPER_HOEHE")))
            selektion.setKoerperHoehe(cursor.getString(cursor.getColumnIndex("KOERPER_HOEHE")));

        if (!cursor.isNull(cursor.getColumnIndex("KOERPER_LAENGE")))
            selektion.setKoerperLaenge(cursor.getString(cursor.getColumnIndex("KOERPER_LAENGE")));

        if (!cursor.isNull(cursor.getColumnIndex("HB_FESSEL")))
            selektion.setHbFessel(cursor.getString(cursor.getColumnIndex("HB_FESSEL")));

        if (!cursor.isNull(cursor.getColumnIndex("HB_WINKEL")))
            selektion.setHbWinkel(cursor.getString(cursor.getColumnIndex("HB_WINKEL")));

        if (!cursor.isNull(cursor.getColumnIndex("HB_STELLUNG")))
            selektion.setHbStellung(cursor.getString(cursor.getColumnIndex("HB_STELLUNG")));

        if (!cursor.isNull(cursor.getColumnIndex("ROEHRBEIN")))
            selektion.setRoehrbein(cursor.getString(cursor.getColumnIndex("ROEHRBEIN")));

        if (!cursor.isNull(cursor.getColumnIndex("KLAUEN")))
            selektion.setKlauen(cursor.getString(cursor.getColumnIndex("KLAUEN")));

        if (!cursor.isNull(cursor.getColumnIndex("SELEKTION_BEMERKUNG")))
            selektion.setSelektionBemerkung(cursor.getString(cursor.getColumnIndex("SELEKTION_BEMERKUNG")));

        if (!cursor.isNull(cursor.getColumnIndex("SELEKTION_BEMUSKELUNG")))
            selektion.setSelektionBemuskelung(cursor.getString(cursor.getColumnIndex("SELEKTION_BEMUSKELUNG")));

        if (!cursor.isNull(cursor.getColumnIndex("SELEKTION_VERWENDUNG")))
            selektion.setSelektionVerwendung(cursor.getString(cursor.getColumnIndex("SELEKTION_VERWENDUNG")));

        if (!cursor.isNull(cursor.getColumnIndex("VB_STELLUNG")))
            selektion.setVbStellung(cursor.getString(cursor.getColumnIndex("VB_STELLUNG")));

        if (!cursor.isNull(cursor.getColumnIndex("SELEKTION_BEWERTUNG1")))
            selektion.setSelektionBewertung1(cursor.getString(cursor.getColumnIndex("SELEKTION_BEWERTUNG1")));

        if (!cursor.isNull(cursor.getColumnIndex("SELEKTION_BEWERTUNG2")))
            selektion.setSelektionBewertung2(cursor.getString(cursor.getColumnIndex("SELEKTION_BEWERTUNG2")));

        if (!cursor.isNull(cursor.getColumnIndex("SELEKTION_BEWERTUNG3")))
            selektion.setSelektionBewertung3(cursor.getString(cursor.getColumnIndex("SELEKTION_BEWERTUNG3")));

        // GEBURTS_GEWICHT and the weights below go through getDouble and new BigDecimal(double),
        // which keeps the double's binary expansion: 0.1 becomes
        // 0.1000000000000000055511151231257827021181583404541015625.
        if (!cursor.isNull(cursor.getColumnIndex("GEBURTS_GEWICHT")))
            selektion.setGeburtsGewicht(new BigDecimal(cursor.getDouble(cursor.getColumnIndex("GEBURTS_GEWICHT"))));

        if (!cursor.isNull(cursor.getColumnIndex("ABSETZ_GEWICHT")))
            selektion.setAbsetzGewicht(new BigDecimal(cursor.getDouble(cursor.getColumnIndex("ABSETZ_GEWICHT"))));

        if (!cursor.isNull(cursor.getColumnIndex("GEBURTS_GEWICHT_DATUM")))
            selektion.setGeburtsGewichtDatum(new Date(cursor.getLong(cursor.getColumnIndex("GEBURTS_GEWICHT_DATUM"))));

        if (!cursor.isNull(cursor.getColumnIndex("ABSETZ_GEWICHT_DATUM")))
            selektion.setAbsetzGewichtDatum(new Date(cursor.getLong(cursor.getColumnIndex("ABSETZ_GEWICHT_DATUM"))));

        if (!cursor.isNull(cursor.getColumnIndex("VERLUST_GEWICHT")))
            selektion.setVerlustGewicht(new BigDecimal(cursor.getDouble(cursor.getColumnIndex("VERLUST_GEWICHT"))));

        if (!cursor.isNull(cursor.getColumnIndex("GEWICHT_21TAGE")))
            selektion.setGewicht21Tage(new BigDecimal(cursor.getDouble(cursor.getColumnIndex("GEWICHT_21TAGE"))));

        if (!cursor.isNull(cursor.getColumnIndex("GEWICHT_21TAGE_DATUM")))
            selektion.setGewicht21TageDatum(new Date(cursor.getLong(cursor.getColumnIndex("GEWICHT_21TAGE_DATUM"))));

        if (!cursor.isNull(cursor.getColumnIndex("PROBENID")))
            selektion.setProbenId(cursor.getLong(cursor.getColumnIndex("PROBENID")));

        // The column here is SELEKTION_OHRMARKE, while getSauDTO reads its counterpart from
        // SELEKTIONS_OHRMARKE.
        if (!cursor.isNull(cursor.getColumnIndex("SELEKTION_OHRMARKE")))
            selektion.setSelektionsOhrmarke(cursor.getInt(cursor.getColumnIndex("SELEKTION_OHRMARKE")));

        if (!cursor.isNull(cursor.getColumnIndex("SELEKTION_MANGEL_KOMMENTARID")))
            selektion.setSelektionMangel(dbHelper.getKommentar(cursor.getLong(cursor.getColumnIndex("SELEKTION_MANGEL_KOMMENTARID"))));

        if (!cursor.isNull(cursor.getColumnIndex("OMLFDNR2")))
            selektion.setOmLfdnr2(cursor.getLong(cursor.getColumnIndex("OMLFDNR2")));

        if (!cursor.isNull(cursor.getColumnIndex("FEHL_TAETOWIERUNG")))
            selektion.setFehlTaetowierung(cursor.getString(cursor.getColumnIndex("FEHL_TAETOWIERUNG")));

        if (!cursor.isNull(cursor.getColumnIndex("ABSETZDATUM")))
            selektion.setAbsetzDatum(new Date(cursor.getLong(cursor.getColumnIndex("ABSETZDATUM"))));

        if (!cursor.isNull(cursor.getColumnIndex("VERSETZTID")))
            selektion.setVersetztId(cursor.getLong(cursor.getColumnIndex("VERSETZTID")));

        if (!cursor.isNull(cursor.getColumnIndex("VERSETZT_DATUM")))
            selektion.setVersetztDatum(new Date(cursor.getLong(cursor.getColumnIndex("VERSETZT_DATUM"))));

        // AMME is read as text here, whereas getSauDTO reads its AMME column as an int with a
        // default of 0.
        if (!cursor.isNull(cursor.getColumnIndex("AMME")))
            selektion.setAmme(cursor.getString(cursor.getColumnIndex("AMME")));

        if (!cursor.isNull(cursor.getColumnIndex("PKVERSETZT")))
            selektion.setPkVersetzt(cursor.getLong(cursor.getColumnIndex("PKVERSETZT")));

        if (!cursor.isNull(cursor.getColumnIndex("VERSETZT_UNBEKANNT")))
            selektion.setVersetztUnbekannt(cursor.getInt(cursor.getColumnIndex("VERSETZT_UNBEKANNT")));

        if (!cursor.isNull(cursor.getColumnIndex("DAT_BEWERTUNG1")))
            selektion.setDatBewertung1(new Date(cursor.getLong(cursor.getColumnIndex("DAT_BEWERTUNG1"))));

        if (!cursor.isNull(cursor.getColumnIndex("BEWERTUNG1")))
            selektion.setBewertung1(cursor.getInt(cursor.getColumnIndex("BEWERTUNG1")));

        if (!cursor.isNull(cursor.getColumnIndex("BEWERTUNG2")))
            selektion.setBewertung2(cursor.getInt(cursor.getColumnIndex("BEWERTUNG2")));

        if (!cursor.isNull(cursor.getColumnIndex("BEWERTUNG3")))
            selektion.setBewertung3(cursor.getInt(cursor.getColumnIndex("BEWERTUNG3")));

        if (!cursor.isNull(cursor.getColumnIndex("BEWERTUNG4")))
            selektion.setBewertung4(cursor.getInt(cursor.getColumnIndex("BEWERTUNG4")));

        if (!cursor.isNull(cursor.getColumnIndex("BEWERTUNG5")))
            selektion.setBewertung5(cursor.getInt(cursor.getColumnIndex("BEWERTUNG5")));

        if (!cursor.isNull(cursor.getColumnIndex("BEWERTUNG6")))
            selektion.setBewertung6(cursor.getInt(cursor.getColumnIndex("BEWERTUNG6")));

        if (!cursor.isNull(cursor.getColumnIndex("BUCHTNR")))
            selektion.setBuchtNr(cursor.getString(cursor.getColumnIndex("BUCHTNR")));

        // GZW_VATER and GZW_MUTTER use BigDecimal.valueOf(double), which goes through
        // Double.toString, so 0.1 stays 0.1; this differs from the new BigDecimal(double)
        // conversions a few blocks up.
        if (!cursor.isNull(cursor.getColumnIndex("GZW_VATER")))
            selektion.setGzwVater(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("GZW_VATER"))));

        if (!cursor.isNull(cursor.getColumnIndex("GZW_MUTTER")))
            selektion.setGzwMutter(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("GZW_MUTTER"))));

        if (!cursor.isNull(cursor.getColumnIndex("ZITZEN_STULP")))
            selektion.setZitzenStulp(cursor.getInt(cursor.getColumnIndex("ZITZEN_STULP")));

        if (!cursor.isNull(cursor.getColumnIndex("TGZ")))
            selektion.setTgz(cursor.getInt(cursor.getColumnIndex("TGZ")));

        if (!cursor.isNull(cursor.getColumnIndex("PKVERKAUF")))
            selektion.setPkVerkauf(cursor.getLong(cursor.getColumnIndex("PKVERKAUF")));

        // The reset comes after every setter above has run, so the returned selection always
        // starts with 0 in its changed field.
        selektion.setChanged(0);

        return selektion;
    }
    /**
     * PK, PKWURF and STK are read without an isNull check and are set on every call; ID, WURFID
     * and KOMMENTARID are optional. A present KOMMENTARID triggers one getKommentar query, so the
     * anomaly holds a resolved comment object, not its ID.
     */
    public static AnomalieDTO getAnomalieDTO(DatabaseHelper dbh, Cursor c) {
        AnomalieDTO a = new AnomalieDTO();

        a.setPk(c.getLong(c.getColumnIndex("PK")));
        a.setPkwurf(c.getLong(c.getColumnIndex("PKWURF")));
        a.setStk(c.getInt(c.getColumnIndex("STK")));

        if (!c.isNull(c.getColumnIndex("ID")))
            a.setId(c.getLong(c.getColumnIndex("ID")));
        if (!c.isNull(c.getColumnIndex("WURFID")))
            a.setWurfid(c.getLong(c.getColumnIndex("WURFID")));
        if (!c.isNull(c.getColumnIndex("KOMMENTARID")))
            a.setKommentar(dbh.getKommentar(c.getLong(c
                    .getColumnIndex("KOMMENTARID"))));

        return a;
    }

    /**
     * Builds a mating record: up to two boars and two comments are resolved through the helper,
     * and criterion data for the sow and this record is loaded. Every column is optional, and a
     * NULL leaves the field at its constructor value, except VERWENDUNG, whose looked-up object is
     * explicitly cleared.
     */
    public static BelegungDTO getBelegungDTO(DatabaseHelper dbh, Cursor c) {
        BelegungDTO b = new BelegungDTO();

        if (!c.isNull(c.getColumnIndex("DATUM")))
            b.setDatum(new Date(c.getLong(c.getColumnIndex("DATUM"))));

        // Each boar slot costs its own getEber query, so a row with both EBER1ID and EBER2ID
        // filled loads two boar objects.
        if (!c.isNull(c.getColumnIndex("EBER1ID")))
            b.setEber1(dbh.getEber(c.getLong(c.getColumnIndex("EBER1ID"))));

        if (!c.isNull(c.getColumnIndex("EBER2ID")))
            b.setEber2(dbh.getEber(c.getLong(c.getColumnIndex("EBER2ID"))));

        if (!c.isNull(c.getColumnIndex("KOMMENTAR1ID")))
            b.setKommentar1(dbh.getKommentar(c.getLong(c.getColumnIndex("KOMMENTAR1ID"))));

        if (!c.isNull(c.getColumnIndex("KOMMENTAR2ID")))
            b.setKommentar2(dbh.getKommentar(c.getLong(c.getColumnIndex("KOMMENTAR2ID"))));

        if (!c.isNull(c.getColumnIndex("PK")))
            b.setPk(c.getLong(c.getColumnIndex("PK")));

        if (!c.isNull(c.getColumnIndex("SAUID")))
            b.setSauId(c.getLong(c.getColumnIndex("SAUID")));

        if (!c.isNull(c.getColumnIndex("SAUNR")))
            b.setSauNr(c.getString(c.getColumnIndex("SAUNR")));

        if (!c.isNull(c.getColumnIndex("DIRTY")))
            b.setDirty(c.getInt(c.getColumnIndex("DIRTY")));

        if (!c.isNull(c.getColumnIndex("ID")))
            b.setId(c.getLong(c.getColumnIndex("ID")));

        if (!c.isNull(c.getColumnIndex("UMRAUSCHE")))
            b.setUmrausche(c.getInt(c.getColumnIndex("UMRAUSCHE")));

        if (!c.isNull(c.getColumnIndex("PRUEFFERKEL")))
            b.setPruefferkel(c.getInt(c.getColumnIndex("PRUEFFERKEL")));

        if (!c.isNull(c.getColumnIndex("TKERGEBNIS")))
            b.setTkErgebnis(c.getString(c.getColumnIndex("TKERGEBNIS")));

        // The two assignment lookups take getSauId() and getPk(), which come from SAUID and PK
        // above; they must run after those blocks, or they receive unset values.
        b.setKriteriumAssignments(dbh.getKriteriumAssignmentsForBelegung(
                b.getSauId(), b.getPk()));
        b.setKriteriumDetailAssignments(dbh.getDetailAssignmentsForBelegung(
                b.getSauId(), b.getPk()));

        // the column holds the code; the readable value is looked up from it
        if (!c.isNull(c.getColumnIndex("VERWENDUNG"))) {
            // The code is stored first because the lookup reads it back through
            // getVerwendungCode(); for example, VERWENDUNG 3 sets the code to 3 and then asks
            // getWurfVerwendung(3) for the matching entry.
            b.setVerwendungCode(c.getInt(c.getColumnIndex("VERWENDUNG")));
            b.setVerwendung(dbh.getWurfVerwendung(b.getVerwendungCode()));
        } else {
            // On NULL only the looked-up object is cleared; the code field keeps its constructor
            // value.
            b.setVerwendung(null);
        }

        if (!c.isNull(c.getColumnIndex("NOTE_GRUPPEN_VERH")))
            b.setNoteGruppenVerhalten(c.getInt(c.getColumnIndex("NOTE_GRUPPEN_VERH")));

        if (!c.isNull(c.getColumnIndex("NOTE_RAUSCHE_VERH")))
            b.setNoteRauscheVerhalten(c.getInt(c.getColumnIndex("NOTE_RAUSCHE_VERH")));

        if (!c.isNull(c.getColumnIndex("WURFNR")))
            b.setWurfNr(c.getInt(c.getColumnIndex("WURFNR")));

        if (!c.isNull(c.getColumnIndex("RASSEID")))
            b.setRasseId(c.getLong(c.getColumnIndex("RASSEID")));

        return b;
    }

    /**
     * Maps eleven optional columns one to one and resolves nothing through the helper, so NULL
     * columns leave their fields at the constructor defaults. The ear tag stays as three separate
     * fields here and is not wrapped in an OmDTO, and the breed is kept both as RASSE text and as
     * the RASSEID number.
     */
    public static EberDTO getEberDTO(DatabaseHelper dbh, Cursor c) {
        EberDTO e = new EberDTO();

        if (!c.isNull(c.getColumnIndex("HBNR")))
            e.setHbnr(c.getString(c.getColumnIndex("HBNR")));

        if (!c.isNull(c.getColumnIndex("ID")))
            e.setId(c.getLong(c.getColumnIndex("ID")));

        if (!c.isNull(c.getColumnIndex("NAME")))
            e.setName(c.getString(c.getColumnIndex("NAME")));

        if (!c.isNull(c.getColumnIndex("PK")))
            e.setPk(c.getLong(c.getColumnIndex("PK")));

        if (!c.isNull(c.getColumnIndex("VBNR")))
            e.setVbnr(c.getString(c.getColumnIndex("VBNR")));

        if (!c.isNull(c.getColumnIndex("RASSE")))
            e.setRasse(c.getString(c.getColumnIndex("RASSE")));

        if (!c.isNull(c.getColumnIndex("HOFEBER")))
            e.setHofeber(c.getInt(c.getColumnIndex("HOFEBER")));

        if (!c.isNull(c.getColumnIndex("RASSEID")))
            e.setRasseId(c.getLong(c.getColumnIndex("RASSEID")));

        if (!c.isNull(c.getColumnIndex("OMLFBIS")))
            e.setOmLfbis(c.getLong(c.getColumnIndex("OMLFBIS")));

        if (!c.isNull(c.getColumnIndex("OMLFDNR")))
            e.setOmLfdnr(c.getLong(c.getColumnIndex("OMLFDNR")));

        if (!c.isNull(c.getColumnIndex("OMPREFIX")))
            e.setOmPrefix(c.getString(c.getColumnIndex("OMPREFIX")));

        return e;
    }

    /**
     * Each of the four columns is copied or set to an explicit null. WERT stays text and
     * SORTIERUNG is read as int, so callers ordering classes by SORTIERUNG must allow for null.
     */
    public static SelektionKlasseDTO getKlasseDTO(DatabaseHelper dbh,
                                                  Cursor c) {
        SelektionKlasseDTO k = new SelektionKlasseDTO();

        if (!c.isNull(c.getColumnIndex("PK")))
            k.setPk(c.getLong(c.getColumnIndex("PK")));
        else
            k.setPk(null);

        if (!c.isNull(c.getColumnIndex("BEZEICHNUNG")))
            k.setBezeichnung((c.getString(c.getColumnIndex("BEZEICHNUNG"))));
        else
            k.setBezeichnung(null);

        if (!c.isNull(c.getColumnIndex("WERT")))
            k.setWert((c.getString(c.getColumnIndex("WERT"))));
        else
            k.setWert(null);

        if (!c.isNull(c.getColumnIndex("SORTIERUNG")))
            k.setSortierung((c.getInt(c.getColumnIndex("SORTIERUNG"))));
        else
            k.setSortierung(null);

        return k;
    }

    /**
     * Same shape as getAnomalieDTO: PK, PKWURF and STK are unguarded, and KOMMENTARID is resolved
     * through getKommentar. DATUM and FERKELGROESSE are added, and are skipped when NULL.
     */
    public static VerlustDTO getVerlustDTO(DatabaseHelper dbh, Cursor c) {
        VerlustDTO v = new VerlustDTO();

        v.setPk(c.getLong(c.getColumnIndex("PK")));
        v.setPkwurf(c.getLong(c.getColumnIndex("PKWURF")));
        v.setStk(c.getInt(c.getColumnIndex("STK")));

        if (!c.isNull(c.getColumnIndex("ID")))
            v.setId(c.getLong(c.getColumnIndex("ID")));
        if (!c.isNull(c.getColumnIndex("WURFID")))
            v.setWurfid(c.getLong(c.getColumnIndex("WURFID")));
        if (!c.isNull(c.getColumnIndex("KOMMENTARID")))
            v.setKommentar(dbh.getKommentar(c.getLong(c
                    .getColumnIndex("KOMMENTARID"))));

        if (!c.isNull(c.getColumnIndex("DATUM")))
            v.setDatum(new Date(c.getLong(c.getColumnIndex("DATUM"))));

        if (!c.isNull(c.getColumnIndex("FERKELGROESSE")))
            v.setFerkelGroesse(c.getInt(c.getColumnIndex("FERKELGROESSE")));

        return v;
    }

    /**
     * Builds a litter in three phases: scalar columns first, then helper queries for losses,
     * anomalies, individual animals, nurse transfers, birth weights, criterion data, weaning
     * groups and stillbirths, and last a call to assignAltDaten and a reset of the changed marker.
     * The mother sow is fetched by SAUNR, and her AMME value picks which of two query pairs loads
     * the litter's animals. Because the helper receives the partly built litter, moving a column
     * block below a query that needs it changes what that query sees.
     */
    public static WurfDTO getWurfDTO(DatabaseHelper dbh, Cursor c) {
        WurfDTO w = new WurfDTO();

        if (!c.isNull(c.getColumnIndex("DATUMABF")))
            w.setDatumAbf(new Date(c.getLong(c.getColumnIndex("DATUMABF"))));

        if (!c.isNull(c.getColumnIndex("DATUMABS")))
            w.setDatumAbs(new Date(c.getLong(c.getColumnIndex("DATUMABS"))));

        if (!c.isNull(c.getColumnIndex("LEBEND")))
            w.setLebend(c.getInt(c.getColumnIndex("LEBEND")));

        if (!c.isNull(c.getColumnIndex("TOT")))
            w.setTot(c.getInt(c.getColumnIndex("TOT")));

        if (!c.isNull(c.getColumnIndex("MAENNLICH")))
            w.setMaennlich(c.getInt(c.getColumnIndex("MAENNLICH")));

        if (!c.isNull(c.getColumnIndex("MUMIFIZIERT")))
            w.setMumifiziert(c.getInt(c.getColumnIndex("MUMIFIZIERT")));

        // A stored 0 is treated like NULL and leaves versetztPlus unset: VERSETZTPLUS 0 gives no
        // value, while 3 gives 3. VERSETZTMINUS below follows the same rule.
        if (!c.isNull(c.getColumnIndex("VERSETZTPLUS"))
                && c.getInt(c.getColumnIndex("VERSETZTPLUS")) != 0)
            w.setVersetztPlus(c.getInt(c.getColumnIndex("VERSETZTPLUS")));

        if (!c.isNull(c.getColumnIndex("VERSETZTMINUS"))
                && c.getInt(c.getColumnIndex("VERSETZTMINUS")) != 0)
            w.setVersetztMinus(c.getInt(c.getColumnIndex("VERSETZTMINUS")));

        if (!c.isNull(c.getColumnIndex("VERWORFEN")))
            w.setVerworfen(c.getString(c.getColumnIndex("VERWORFEN")));

        if (!c.isNull(c.getColumnIndex("ANZAHLABS")))
            w.setAnzahlAbs(c.getInt(c.getColumnIndex("ANZAHLABS")));

        // GEWICHTABS uses the text test: NULL or an empty string is skipped, and any other text is
        // parsed exactly by new BigDecimal(String), which throws NumberFormatException on
        // non-numeric input.
        if (c.getString(c.getColumnIndex("GEWICHTABS")) != null
                && !"".equals(c.getString(c.getColumnIndex("GEWICHTABS")))) {
            w.setGewichtAbs(new BigDecimal(c.getString(c
                    .getColumnIndex("GEWICHTABS"))));
        }

        // The five comment slots (three at farrowing, two at weaning) are resolved one by one,
        // each costing a getKommentar query when its column is filled.
        if (!c.isNull(c.getColumnIndex("KOMMENTARABF1ID")))
            w.setKommentarAbf1(dbh.getKommentar(c.getLong(c.getColumnIndex("KOMMENTARABF1ID"))));

        if (!c.isNull(c.getColumnIndex("KOMMENTARABF2ID")))
            w.setKommentarAbf2(dbh.getKommentar(c.getLong(c.getColumnIndex("KOMMENTARABF2ID"))));

        if (!c.isNull(c.getColumnIndex("KOMMENTARABF3ID")))
            w.setKommentarAbf3(dbh.getKommentar(c.getLong(c.getColumnIndex("KOMMENTARABF3ID"))));

        if (!c.isNull(c.getColumnIndex("KOMMENTARABS1ID")))
            w.setKommentarAbs1(dbh.getKommentar(c.getLong(c.getColumnIndex("KOMMENTARABS1ID"))));

        if (!c.isNull(c.getColumnIndex("KOMMENTARABS2ID")))
            w.setKommentarAbs2(dbh.getKommentar(c.getLong(c.getColumnIndex("KOMMENTARABS2ID"))));

        if (!c.isNull(c.getColumnIndex("PK")))
            w.setPk(c.getLong(c.getColumnIndex("PK")));

        if (!c.isNull(c.getColumnIndex("SAUID")))
            w.setSauId(c.getLong(c.getColumnIndex("SAUID")));

        if (!c.isNull(c.getColumnIndex("SAUNR")))
            w.setSauNr(c.getString(c.getColumnIndex("SAUNR")));

        if (!c.isNull(c.getColumnIndex("DIRTY")))
            w.setDirty(c.getInt(c.getColumnIndex("DIRTY")));

        if (!c.isNull(c.getColumnIndex("ID")))
            w.setId(c.getLong(c.getColumnIndex("ID")));

        if (!c.isNull(c.getColumnIndex("WURFNR")))
            w.setWurfNr(c.getInt(c.getColumnIndex("WURFNR")));

        if (!c.isNull(c.getColumnIndex("NOTE_VITALITAET")))
            w.setNoteVitalitaet(c.getInt(c.getColumnIndex("NOTE_VITALITAET")));

        if (!c.isNull(c.getColumnIndex("NOTE_AUSGEGLICHENHEIT")))
            w.setNoteAusgeglichenheit(c.getInt(c.getColumnIndex("NOTE_AUSGEGLICHENHEIT")));

        if (!c.isNull(c.getColumnIndex("NOTE_GEWICHT")))
            w.setNoteGewicht(c.getInt(c.getColumnIndex("NOTE_GEWICHT")));

        // From here on the helper receives the partly built litter, so PK, SAUID, SAUNR, ID,
        // WURFNR and the grading columns set above are available to these queries; columns read
        // later, such as RASSEID, are not.
        w.setVerluste(dbh.getVerluste(w));

        w.setAnomalien(dbh.getAnomalien(w));

        // The sow is looked up by the SAUNR read above, so that block must stay before this line.
        // Her AMME value is compared with 0 here and again before the animals to be transferred
        // are loaded.
        SauDTO sau = dbh.getSau(w.getSauNr());

        // An AMME of 0 loads the litter's animals with getEinzeltiere, and any other value loads
        // them with getEinzeltiereForAmme; for example, AMME 1 takes the nurse path.
        if (sau.getAmme().equals(0))
            w.setEinzeltiere(dbh.getEinzeltiere(w));
        else
            w.setEinzeltiere(dbh.getEinzeltiereForAmme(w));

        w.setZurAmmeVersetzt(dbh.getZurAmmeversetzt(w));

        // BELEGUNGID is read without an isNull guard, so it is set on every row.
        w.setBelegungId(c.getLong(c.getColumnIndex("BELEGUNGID")));

        w.setGeburtsGewicht(dbh.getGeburtsGewichtForWurf(w));

        // Keyed on getSauId() and getPk(), both set earlier in this method from SAUID and PK.
        w.setKriteriumAssignments(dbh.getKriteriumAssignments(w.getSauId(), w.getPk()));
        w.setKriteriumDetailAssignments(dbh.getDetailAssignments(w.getSauId(), w.getPk()));

        if (!c.isNull(c.getColumnIndex("WIEGEDATUM_GEBURT")))
            w.setWiegeDatumGeburt(new Date(c.getLong(c.getColumnIndex("WIEGEDATUM_GEBURT"))));

        if (!c.isNull(c.getColumnIndex("WIEGEDATUM_ABSETZEN")))
            w.setWiegeDatumAbsetzen(new Date(c.getLong(c.getColumnIndex("WIEGEDATUM_ABSETZEN"))));

        if (!c.isNull(c.getColumnIndex("DATUM_VERSETZT_MINUS")))
            w.setDatumVersetztMinus(new Date(c.getLong(c.getColumnIndex("DATUM_VERSETZT_MINUS"))));

        if (!c.isNull(c.getColumnIndex("DATUM_VERSETZT_PLUS")))
            w.setDatumVersetztPlus(new Date(c.getLong(c.getColumnIndex("DATUM_VERSETZT_PLUS"))));

        if (!c.isNull(c.getColumnIndex("VERSETZT_MINUS_SAUNR")))
            w.setVersetztMinusSaunr((c.getString(c.getColumnIndex("VERSETZT_MINUS_SAUNR"))));

        if (!c.isNull(c.getColumnIndex("VERSETZT_PLUS_SAUNR")))
            w.setVersetztPlusSaunr((c.getString(c.getColumnIndex("VERSETZT_PLUS_SAUNR"))));

        if (!c.isNull(c.getColumnIndex("PRUEFFERKEL")))
            w.setPruefferkel(c.getInt(c.getColumnIndex("PRUEFFERKEL")));

        w.setAbsetzGruppen(dbh.getAbsetzGruppen(w));

        // Only the exact value 1 gives true; any other number and a NULL both give false, so this
        // field is always set to a boolean.
        if (!c.isNull(c.getColumnIndex("REINZUCHT"))) {
            if(c.getInt(c.getColumnIndex("REINZUCHT")) == 1)
                w.setReinzucht(true);
            else
                w.setReinzucht(false);
        }
        else{
            w.setReinzucht(false);
        }

        if (!c.isNull(c.getColumnIndex("VERWENDUNG")))
            w.setVerwendung(c.getInt(c.getColumnIndex("VERWENDUNG")));

        if (!c.isNull(c.getColumnIndex("NOTE_ABF_VERHALTEN")))
            w.setNoteAbferkelVerhalten(c.getInt(c.getColumnIndex("NOTE_ABF_VERHALTEN")));

        if (!c.isNull(c.getColumnIndex("NOTE_SAEUG_VERHALTEN")))
            w.setNoteSaeugeVerhalten(c.getInt(c.getColumnIndex("NOTE_SAEUG_VERHALTEN")));

        if (!c.isNull(c.getColumnIndex("NOTE_ZITZEN_QUALITAET")))
            w.setNoteZitzenQualitaet(c.getInt(c.getColumnIndex("NOTE_ZITZEN_QUALITAET")));

        if (!c.isNull(c.getColumnIndex("NOTE_AUSG_ABSETZEN")))
            w.setNoteAusgeglichenheitAbsetzen(c.getInt(c.getColumnIndex("NOTE_AUSG_ABSETZEN")));

        w.setTotGeburten(dbh.getTotGeburtenForWurf(w));

        // Same AMME switch as above: 0 selects getZuversetzteEinzeltiere and any other value
        // selects the nurse variant, using the sow fetched once before.
        if (sau.getAmme().equals(0))
            w.setZuversetzteEinzeltiere(dbh.getZuversetzteEinzeltiere(w));
        else
            w.setZuversetzteEinzeltiere(dbh.getZuversetzteEinzeltiereForAmme(w));

        if (!c.isNull(c.getColumnIndex("RASSEID")))
            w.setRasseId(c.getLong(c.getColumnIndex("RASSEID")));

        if (!c.isNull(c.getColumnIndex("MERKMAL_ABF1")))
            w.setMerkmalAbf1(c.getString(c.getColumnIndex("MERKMAL_ABF1")));

        if (!c.isNull(c.getColumnIndex("MERKMAL_ABF2")))
            w.setMerkmalAbf2(c.getString(c.getColumnIndex("MERKMAL_ABF2")));

        if (!c.isNull(c.getColumnIndex("MERKMAL_ABF3")))
            w.setMerkmalAbf3(c.getString(c.getColumnIndex("MERKMAL_ABF3")));

        if (!c.isNull(c.getColumnIndex("MERKMAL_ABF4")))
            w.setMerkmalAbf4(c.getString(c.getColumnIndex("MERKMAL_ABF4")));

        if (!c.isNull(c.getColumnIndex("DATUM_TAET")))
            w.setDatumTaet(new Date(c.getLong(c.getColumnIndex("DATUM_TAET"))));

        if (!c.isNull(c.getColumnIndex("ANZAHL_ZAEHLDATUM")))
            w.setAnzahlZaehlDatum(c.getInt(c.getColumnIndex("ANZAHL_ZAEHLDATUM")));

        if (!c.isNull(c.getColumnIndex("ANZAHL_UNTERGEWICHTIG")))
            w.setAnzahlUntergewichtig(c.getInt(c.getColumnIndex("ANZAHL_UNTERGEWICHTIG")));

        if (!c.isNull(c.getColumnIndex("ANZAHL_UNTERGEWICHTIG_GEBURT")))
            w.setAnzahlUntergewichtigGeburt(c.getInt(c.getColumnIndex("ANZAHL_UNTERGEWICHTIG_GEBURT")));

        // Runs after every column and every helper lookup, so whatever it reads from the litter is
        // already final; a setter moved below this call would not be part of what it sees.
        w.assignAltDaten();

        // The reset comes after assignAltDaten and all setters, so the returned litter always
        // starts with 0 in its changed field.
        w.setChanged(0);

        return w;
    }

	/**
	 * Seven columns are each copied or set to an explicit null. BETRIEBSKUNDE is the exception:
	 * when NULL it is left at its constructor value, because its guard has no else branch.
	 */
	public static KundeDTO getKundeDTO(DatabaseHelper h, Cursor c) {
		KundeDTO o = new KundeDTO();

		if (!c.isNull(c.getColumnIndex("PK"))) {
			o.setPk(c.getLong(c.getColumnIndex("PK")));
		} else {
			o.setPk(null);
		}

		if (!c.isNull(c.getColumnIndex("ID"))) {
			o.setId(c.getLong(c.getColumnIndex("ID")));
		} else {
			o.setId(null);
		}

		if (!c.isNull(c.getColumnIndex("NUMMER"))) {
			o.setNummer(c.getInt(c.getColumnIndex("NUMMER")));
		} else {
			o.setNummer(null);
		}

		if (!c.isNull(c.getColumnIndex("NAME"))) {
			o.setName(c.getString(c.getColumnIndex("NAME")));
		} else {
			o.setName(null);
		}

		if (!c.isNull(c.getColumnIndex("ADRESSE"))) {
			o.setAdresse(c.getString(c.getColumnIndex("ADRESSE")));
		} else {
			o.setAdresse(null);
		}

		if (!c.isNull(c.getColumnIndex("PLZ"))) {
			o.setPlz(c.getString(c.getColumnIndex("PLZ")));
		} else {
			o.setPlz(null);
		}

		if (!c.isNull(c.getColumnIndex("ORT"))) {
			o.setOrt(c.getString(c.getColumnIndex("ORT")));
		} else {
			o.setOrt(null);
		}

		if (!c.isNull(c.getColumnIndex("KFZKENNZEICHEN"))) {
			o.setKfzKennzeichen(c.getString(c.getColumnIndex("KFZKENNZEICHEN")));
		} else {
			o.setKfzKennzeichen(null);
		}

		if (!c.isNull(c.getColumnIndex("BETRIEBSKUNDE"))) {
			// The int is boxed and compared with the boxed 1 by value, so only 1 gives TRUE; for
			// example, 2 or 0 gives FALSE.
			if (Integer.valueOf(c.getInt(c.getColumnIndex("BETRIEBSKUNDE"))).equals(1)) {
				o.setBetriebsKunde(Boolean.TRUE);
			} else {
				o.setBetriebsKunde(Boolean.FALSE);
			}

		}

		return o;
	}

	/**
	 * Builds a sale and loads three child collections through the helper (other items, individual
	 * animals, vaccinations), each of which receives the partly built sale. Most nullable columns
	 * are cleared to explicit null, but SELBSTABHOLUNG defaults to 0, GRUPPENERFASSUNG and
	 * TRANSFER default to false, and FORMULARID, TRANSPORT_FIRMA, NACHRICHT and ANZ_LANGSCHWANZ
	 * are skipped when NULL.
	 */
	public static VerkaufDTO getVerkaufDTO(DatabaseHelper h, Cursor c) {
		VerkaufDTO o = new VerkaufDTO();

		if (!c.isNull(c.getColumnIndex("PK"))) {
			o.setPk(c.getLong(c.getColumnIndex("PK")));
		} else {
			o.setPk(null);
		}

		if (!c.isNull(c.getColumnIndex("ID"))) {
			o.setId(c.getLong(c.getColumnIndex("ID")));
		} else {
			o.setId(null);
		}

		if (!c.isNull(c.getColumnIndex("DATUM"))) {
			o.setDatum(new Date(c.getLong(c.getColumnIndex("DATUM"))));
		} else {
			o.setDatum(null);
		}

		if (!c.isNull(c.getColumnIndex("KUNDEID"))) {
			o.setKundeId(c.getLong(c.getColumnIndex("KUNDEID")));
		} else {
			o.setKundeId(null);
		}

		// Any non-zero value means TRUE here, so 2 also gives TRUE; GRUPPENERFASSUNG and TRANSFER
		// further down count only the exact value 1. A NULL stays null, so this flag has three
		// possible states.
		if (!c.isNull(c.getColumnIndex("NETTOPREIS"))) {
			if (c.getInt(c.getColumnIndex("NETTOPREIS")) == 0) {
				o.setNettopreis(Boolean.FALSE);
			} else {
				o.setNettopreis(Boolean.TRUE);
			}
		} else {
			o.setNettopreis(null);
		}

		if (!c.isNull(c.getColumnIndex("ZAHLUNGSART"))) {
			o.setZahlungsart(c.getInt(c.getColumnIndex("ZAHLUNGSART")));
		} else {
			o.setZahlungsart(null);
		}

		// FAHRTDAUER is stored as a Date built from its millisecond count, like the time-of-day
		// columns that follow.
		if (!c.isNull(c.getColumnIndex("FAHRTDAUER"))) {
			o.setFahrtdauer(new Date(c.getLong(c.getColumnIndex("FAHRTDAUER"))));
		} else {
			o.setFahrtdauer(null);
		}

		if (!c.isNull(c.getColumnIndex("LETZTE_TRAENKE"))) {
			o.setLetzteTraenke(new Date(c.getLong(c.getColumnIndex("LETZTE_TRAENKE"))));
		} else {
			o.setLetzteTraenke(null);
		}

		if (!c.isNull(c.getColumnIndex("LETZTE_FUETTERUNG"))) {
			o.setLetzteFuetterung(new Date(c.getLong(c.getColumnIndex("LETZTE_FUETTERUNG"))));
		} else {
			o.setLetzteFuetterung(null);
		}


		// UST is parsed from text; only NULL is guarded, so an empty string or any non-numeric
		// text makes new BigDecimal(String) throw NumberFormatException, while "19" gives exactly
		// 19.
		if (!c.isNull(c.getColumnIndex("UST"))) {
			o.setUst(new BigDecimal(c.getString(c.getColumnIndex("UST"))));
		} else {
			o.setUst(null);
		}

		if (!c.isNull(c.getColumnIndex("ABFAHRTSZEIT"))) {
			o.setAbfahrtszeit(new Date(c.getLong(c.getColumnIndex("ABFAHRTSZEIT"))));
		} else {
			o.setAbfahrtszeit(null);
		}

		// These two lookups run after PK, ID, DATUM, KUNDEID and the other columns above are set,
		// so the helper can use them; VERKAUFSTEXT and every column below are not yet filled when
		// they run.
		o.setSonstiges(h.getVerkaufSonstiges(o));
		o.setEinzeltiere(h.getVerkaufEinzeltiere(o));

		if (!c.isNull(c.getColumnIndex("VERKAUFSTEXT"))) {
            o.setVerkaufsText(c.getString(c.getColumnIndex("VERKAUFSTEXT")));
        } else {
            o.setVerkaufsText(null);
        }

		if (!c.isNull(c.getColumnIndex("KENNZEICHEN_KFZ"))) {
			o.setKennzeichenKfz(c
					.getString(c.getColumnIndex("KENNZEICHEN_KFZ")));
		} else {
			o.setKennzeichenKfz(null);
		}
		
		if (!c.isNull(c.getColumnIndex("KENNZEICHEN_ANHAENGER"))) {
			o.setKennzeichenAnhaenger(c
					.getString(c.getColumnIndex("KENNZEICHEN_ANHAENGER")));
		} else {
			o.setKennzeichenAnhaenger(null);
		}

		// A NULL pick-up flag is replaced by 0, so the field always holds a number after this
		// call.
		if (!c.isNull(c.getColumnIndex("SELBSTABHOLUNG"))) {
			o.setSelbstabholung(c.getInt(c.getColumnIndex("SELBSTABHOLUNG")));
		} else {
			o.setSelbstabholung(0);
		}

		// Runs after the vehicle and pick-up columns but before FORMULARID, GRUPPENERFASSUNG and
		// the transport and discount columns, which are therefore still unset for this query.
		o.setImpfungen(h.getVerkaufImpfungen(o));

		if (!c.isNull(c.getColumnIndex("FORMULARID"))) {
			o.setFormularId(c.getLong(c.getColumnIndex("FORMULARID")));
		}

		// Only the exact value 1 gives true; 0, any other number and NULL all give false.
		if (!c.isNull(c.getColumnIndex("GRUPPENERFASSUNG"))) {
			if (c.getInt(c.getColumnIndex("GRUPPENERFASSUNG")) == 1) {
				o.setGruppenErfassung(true);
			} else {
				o.setGruppenErfassung(false);
			}
		} else {
			o.setGruppenErfassung(false);
		}

		if (!c.isNull(c.getColumnIndex("TRANSPORT"))) {
			o.setTransport(c.getInt(c.getColumnIndex("TRANSPORT")));
		} else {
			o.setTransport(null);
		}

		if (!c.isNull(c.getColumnIndex("KILOMETER"))) {
			o.setKilometer(c.getInt(c.getColumnIndex("KILOMETER")));
		} else {
			o.setKilometer(null);
		}

		if (!c.isNull(c.getColumnIndex("RABATT_ANZAHL"))) {
			o.setRabattAnzahl(c.getInt(c.getColumnIndex("RABATT_ANZAHL")));
		} else {
			o.setRabattAnzahl(null);
		}

		// The discount is converted through new BigDecimal(float), so it carries the float's
		// binary digits; for example, a stored 2.5 stays exactly 2.5, but 0.1 would not.
		if (!c.isNull(c.getColumnIndex("RABATT_HOEHE"))) {
			o.setRabattHoehe(new BigDecimal(c.getFloat(c.getColumnIndex("RABATT_HOEHE"))));
		} else {
			o.setRabattHoehe(null);
		}
		
		if (!c.isNull(c.getColumnIndex("VKTYPE"))) {
			o.setVkType(c.getInt(c.getColumnIndex("VKTYPE")));
		} else {
			o.setVkType(null);
		}

		// Same rule as GRUPPENERFASSUNG: only 1 gives TRUE, and any other value or a NULL gives
		// FALSE.
		if (!c.isNull(c.getColumnIndex("TRANSFER"))) {
			if (Integer.valueOf(c.getInt(c.getColumnIndex("TRANSFER"))).equals(1)) {
				o.setTransfer(Boolean.TRUE);
			} else {
				o.setTransfer(Boolean.FALSE);
			}
		} else {
			o.setTransfer(Boolean.FALSE);
		}

		if (!c.isNull(c.getColumnIndex("TRANSPORT_FIRMA"))) {
			o.setTransportFirma(c.getString(c.getColumnIndex("TRANSPORT_FIRMA")));
		}

		if (!c.isNull(c.getColumnIndex("NACHRICHT"))) {
			o.setNachricht(c.getString(c.getColumnIndex("NACHRICHT")));
		}

		if (!c.isNull(c.getColumnIndex("ANZ_LANGSCHWANZ"))) {
			o.setAnzahlLangschwanz(c.getInt(c.getColumnIndex("ANZ_LANGSCHWANZ")));
		}

		return o;
	}

	/**
	 * Copies each column or sets it to an explicit null, except KZDELETED, which is left unset
	 * when NULL. The two decimals are converted differently: PREIS comes from a float, so 9.99
	 * becomes 9.98999977111816406250, while UST is parsed from text, so "19" stays exactly 19.
	 */
	public static VerkaufSonstigesDTO getVerkaufSonstigesDTO(DatabaseHelper h,
			Cursor c) {
		VerkaufSonstigesDTO o = new VerkaufSonstigesDTO();

		if (!c.isNull(c.getColumnIndex("PK"))) {
			o.setPk(c.getLong(c.getColumnIndex("PK")));
		} else {
			o.setPk(null);
		}

		if (!c.isNull(c.getColumnIndex("ID"))) {
			o.setId(c.getLong(c.getColumnIndex("ID")));
		} else {
			o.setId(null);
		}

		if (!c.isNull(c.getColumnIndex("PKVERKAUF"))) {
			o.setPkVerkauf(c.getLong(c.getColumnIndex("PKVERKAUF")));
		} else {
			o.setPkVerkauf(null);
		}

		if (!c.isNull(c.getColumnIndex("BEZEICHNUNG"))) {
			o.setBezeichnung(c.getString(c.getColumnIndex("BEZEICHNUNG")));
		} else {
			o.setBezeichnung(null);
		}

		if (!c.isNull(c.getColumnIndex("PREIS"))) {
			o.setPreis(new BigDecimal(c.getFloat(c.getColumnIndex("PREIS"))));
		} else {
			o.setPreis(null);
		}

		if (!c.isNull(c.getColumnIndex("UST"))) {
			o.setUst(new BigDecimal(c.getString(c.getColumnIndex("UST"))));
		} else {
			o.setUst(null);
		}

		// Zero gives FALSE and any other value gives TRUE, so a stored 2 also marks the item as
		// deleted.
		if (!c.isNull(c.getColumnIndex("KZDELETED"))) {
			if (c.getInt(c.getColumnIndex("KZDELETED")) == 0) {
				o.setKzDeleted(Boolean.FALSE);
			} else {
				o.setKzDeleted(Boolean.TRUE);
			}
		}

		return o;
	}

	/**
	 * Most columns are skipped when NULL; IMPFKOSTEN, PREIS_BRUTTO and PREIS2 are set to explicit
	 * null instead, and OHNE_BERECHNUNG is read without a guard. Prices and weights come through
	 * new BigDecimal(float), so they carry the float's binary digits.
	 */
	public static VerkaufEinzeltierDTO getVerkaufEinzeltierDTO(DatabaseHelper h, Cursor c) {
		VerkaufEinzeltierDTO o = new VerkaufEinzeltierDTO();

		if (!c.isNull(c.getColumnIndex("PK"))) {
			o.setPk(c.getLong(c.getColumnIndex("PK")));
		}

		if (!c.isNull(c.getColumnIndex("EINZELTIERID"))) {
			o.setEinzeltierid(c.getLong(c.getColumnIndex("EINZELTIERID")));
		}

		if (!c.isNull(c.getColumnIndex("PKVERKAUF"))) {
			o.setPkVerkauf(c.getLong(c.getColumnIndex("PKVERKAUF")));
		}

		if (!c.isNull(c.getColumnIndex("PREIS"))) {
			o.setPreis(new BigDecimal(c.getFloat(c.getColumnIndex("PREIS"))));
		}

		if (!c.isNull(c.getColumnIndex("SAUNR"))) {
			o.setSauNr(c.getString(c.getColumnIndex("SAUNR")));
		}

		if (!c.isNull(c.getColumnIndex("GEWICHT"))) {
			o.setGewicht(new BigDecimal(c.getFloat(c.getColumnIndex("GEWICHT"))));
		}

        // The ear tag is built only when OMLFDNR is present, as in getSelektionDTO; without it the
        // animal gets no ohrmarke, even if OMLFBIS or OMPREFIX are filled.
        if (!c.isNull(c.getColumnIndex("OMLFDNR"))) {
            OmDTO omDto = new OmDTO();
            omDto.setOmnummer(c.getLong(c.getColumnIndex("OMLFDNR")));
            if (!c.isNull(c.getColumnIndex("OMLFBIS"))) {
                omDto.setLfbis(c.getLong(c.getColumnIndex("OMLFBIS")));}
            if (!c.isNull(c.getColumnIndex("OMPREFIX"))) {
                omDto.setPrefix(c.getString(c.getColumnIndex("OMPREFIX")));}
            o.setOhrmarke(omDto);
        }

		if (!c.isNull(c.getColumnIndex("GRUPPE"))) {
			o.setGruppe(c.getString(c.getColumnIndex("GRUPPE")));
		}

		// Zero gives FALSE and any other value gives TRUE; a NULL leaves the flag unset.
		if (!c.isNull(c.getColumnIndex("GRUPPEN_WIEGUNG"))) {
			if (c.getInt(c.getColumnIndex("GRUPPEN_WIEGUNG")) == 0) {
				o.setGruppenWiegung(Boolean.FALSE);
			} else {
				o.setGruppenWiegung(Boolean.TRUE);
			}
		}

		if (!c.isNull(c.getColumnIndex("ERROR"))) {
			o.setError(c.getString(c.getColumnIndex("ERROR")));
		}

		if (!c.isNull(c.getColumnIndex("ID"))) {
			o.setId(c.getLong(c.getColumnIndex("ID")));
		}

		// Same deletion rule as in getVerkaufSonstigesDTO: any non-zero value gives TRUE.
		if (!c.isNull(c.getColumnIndex("KZDELETED"))) {
			if (c.getInt(c.getColumnIndex("KZDELETED")) == 0) {
				o.setKzDeleted(Boolean.FALSE);
			} else {
				o.setKzDeleted(Boolean.TRUE);
			}
		}

		if (!c.isNull(c.getColumnIndex("IMPFKOSTEN"))) {
			o.setImpfkosten(new BigDecimal(c.getFloat(c.getColumnIndex("IMPFKOSTEN"))));
		} else {
			o.setImpfkosten(null);
		}

        // OHNE_BERECHNUNG has no isNull guard, so it is set on every row.
        o.setOhneBerechnung(c.getInt(c.getColumnIndex("OHNE_BERECHNUNG")));


		if (!c.isNull(c.getColumnIndex("PREIS_BRUTTO"))) {
			o.setPreisBrutto(new BigDecimal(
					c.getFloat(c.getColumnIndex("PREIS_BRUTTO"))));
		} else {
			o.setPreisBrutto(null);
		}

		if (!c.isNull(c.getColumnIndex("PREIS2"))) {
			o.setPreis2(new BigDecimal(c.getFloat(c.getColumnIndex("PREIS2"))));
		} else {
			o.setPreis2(null);
		}
		return o;
	}

	/**
	 * GUELTIGAB and STANDARD are copied or set to explicit null. PROZENT uses the text test
	 * instead, so NULL and the empty string both leave it unset, and "7.0" gives 7.0 with scale 1;
	 * this differs from the UST columns of the sale factories, which guard only NULL.
	 */
	public static SteuersatzDTO getSteuersatzDTO(DatabaseHelper h, Cursor c) {
		SteuersatzDTO o = new SteuersatzDTO();

		if (!c.isNull(c.getColumnIndex("PK"))) {
			o.setPk(c.getLong(c.getColumnIndex("PK")));
		} else {
			o.setPk(null);
		}

		if (!c.isNull(c.getColumnIndex("GUELTIGAB"))) {
			o.setGueltigAb(new Date(c.getLong(c.getColumnIndex("GUELTIGAB"))));
		} else {
			o.setGueltigAb(null);
		}

		if (c.getString(c.getColumnIndex("PROZENT")) != null && !"".equals(c.getString(c.getColumnIndex("PROZENT")))) {
			o.setProzent(new BigDecimal(c.getString(c.getColumnIndex("PROZENT"))));
		}

		if (!c.isNull(c.getColumnIndex("STANDARD"))) {
			o.setStandard(c.getInt(c.getColumnIndex("STANDARD")));
		} else {
			o.setStandard(null);
		}

		return o;
	}

	/**
	 * PK and NOTIZ are copied or set to explicit null; DIRTY is only set when the column is
	 * present and otherwise keeps its constructor value.
	 */
	public static NotizDTO getNotizDTO(DatabaseHelper h, Cursor c) {
		NotizDTO o = new NotizDTO();

		if (!c.isNull(c.getColumnIndex("PK"))) {
			o.setPk(c.getLong(c.getColumnIndex("PK")));
		} else {
			o.setPk(null);
		}

		if (!c.isNull(c.getColumnIndex("NOTIZ"))) {
			o.setNotiz(c.getString(c.getColumnIndex("NOTIZ")));
		} else {
			o.setNotiz(null);
		}

		if (!c.isNull(c.getColumnIndex("DIRTY"))) {
			o.setDirty(c.getInt(c.getColumnIndex("DIRTY")));
		}

		return o;
	}

	/**
	 * Nine columns are each copied or set to an explicit null; DIRTY is the exception and is left
	 * alone when NULL. No further queries run.
	 */
	public static AmmenWurfDetailDTO getAmmenWurfDetailDTO(DatabaseHelper h, Cursor c) {
		AmmenWurfDetailDTO o = new AmmenWurfDetailDTO();

		if (!c.isNull(c.getColumnIndex("PK"))) {
			o.setPk(c.getLong(c.getColumnIndex("PK")));
		} else {
			o.setPk(null);
		}

		if (!c.isNull(c.getColumnIndex("ID"))) {
			o.setId(c.getLong(c.getColumnIndex("ID")));
		} else {
			o.setId(null);
		}

		if (!c.isNull(c.getColumnIndex("AMMENWURFID"))) {
			o.setAmmenWurfId(c.getLong(c.getColumnIndex("AMMENWURFID")));
		} else {
			o.setAmmenWurfId(null);
		}

		if (!c.isNull(c.getColumnIndex("WURFID"))) {
			o.setWurfId(c.getLong(c.getColumnIndex("WURFID")));
		} else {
			o.setWurfId(null);
		}

		if (!c.isNull(c.getColumnIndex("ANZAHL"))) {
			o.setAnzahl(c.getInt(c.getColumnIndex("ANZAHL")));
		} else {
			o.setAnzahl(null);
		}

		if (!c.isNull(c.getColumnIndex("DATUM"))) {
			o.setDatum(new Date(c.getLong(c.getColumnIndex("DATUM"))));
		} else {
			o.setDatum(null);
		}

		if (!c.isNull(c.getColumnIndex("PKWURF"))) {
			o.setPkWurf(c.getLong(c.getColumnIndex("PKWURF")));
		} else {
			o.setPkWurf(null);
		}

		if (!c.isNull(c.getColumnIndex("PKAMMENWURF"))) {
			o.setPkAmmenWurf(c.getLong(c.getColumnIndex("PKAMMENWURF")));
		} else {
			o.setPkAmmenWurf(null);
		}

		if (!c.isNull(c.getColumnIndex("AMMEID"))) {
			o.setAmmeId(c.getLong(c.getColumnIndex("AMMEID")));
		} else {
			o.setAmmeId(null);
		}

		if (!c.isNull(c.getColumnIndex("DIRTY"))) {
			o.setDirty(c.getInt(c.getColumnIndex("DIRTY")));
		}

		return o;
	}

	/**
	 * Six columns are copied or set to explicit null; LFDNR is read without a guard and passed to
	 * setLdfNr, so it is set on every row.
	 */
	public static HistoryDTO getHistoryDTO(DatabaseHelper h, Cursor c) {
		HistoryDTO o = new HistoryDTO();

		if (!c.isNull(c.getColumnIndex("PK"))) {
			o.setPk(c.getLong(c.getColumnIndex("PK")));
		} else {
			o.setPk(null);
		}

		if (!c.isNull(c.getColumnIndex("PKSAU"))) {
			o.setPkSau(c.getLong(c.getColumnIndex("PKSAU")));
		} else {
			o.setPkSau(null);
		}

		if (!c.isNull(c.getColumnIndex("PKSELEKTION"))) {
			o.setPkSelektion(c.getLong(c.getColumnIndex("PKSELEKTION")));
		} else {
			o.setPkSelektion(null);
		}

		if (!c.isNull(c.getColumnIndex("PKPROBENNAHME"))) {
			o.setPkProbennahme(c.getLong(c.getColumnIndex("PKPROBENNAHME")));
		} else {
			o.setPkProbennahme(null);
		}

		if (!c.isNull(c.getColumnIndex("DATUM"))) {
			o.setDatum(new Date(c.getLong(c.getColumnIndex("DATUM"))));
		} else {
			o.setDatum(null);
		}

		if (!c.isNull(c.getColumnIndex("AKTION"))) {
			o.setAktion(c.getInt(c.getColumnIndex("AKTION")));
		} else {
			o.setAktion(null);
		}

		o.setLdfNr(c.getInt(c.getColumnIndex("LFDNR")));

		return o;
	}
	/**
	 * ID, names, validation texts and the start and end dates are copied or set to explicit null.
	 * The three *_MERKMALE_ERFASSEN flags instead fall back to 0, so they always hold a number
	 * after this call.
	 */
	public static ProjektDTO getProjektDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		ProjektDTO result = new ProjektDTO();
		if (!cursor.isNull(cursor.getColumnIndex("ID")))
		{
			result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		else
		{
			result.setId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PROJEKTNAME")))
		{
			result.setProjektName(cursor.getString(cursor.getColumnIndex("PROJEKTNAME")));
		}
		else
		{
			result.setProjektName(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("VALIDATION_ABFERKELN")))
		{
			result.setValidationAbferkeln(cursor.getString(cursor.getColumnIndex("VALIDATION_ABFERKELN")));
		}
		else
		{
			result.setValidationAbferkeln(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("VALIDATION_ABSETZEN")))
		{
			result.setValidationAbsetzen(cursor.getString(cursor.getColumnIndex("VALIDATION_ABSETZEN")));
		}
		else
		{
			result.setValidationAbsetzen(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PROJEKTSTART")))
		{
			result.setProjektStart(new Date(cursor.getLong(cursor.getColumnIndex("PROJEKTSTART"))));
		}
		else
		{
			result.setProjektStart(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PROJEKTENDE")))
		{
			result.setProjektEnde(new Date(cursor.getLong(cursor.getColumnIndex("PROJEKTENDE"))));
		}
		else
		{
			result.setProjektEnde(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("VALIDATION_BELEGEN")))
		{
			result.setValidationBelegen(cursor.getString(cursor.getColumnIndex("VALIDATION_BELEGEN")));
		}
		else
		{
			result.setValidationBelegen(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("RZ_MERKMALE_ERFASSEN")))
		{
			result.setRzMerkmaleErfassen(cursor.getInt(cursor.getColumnIndex("RZ_MERKMALE_ERFASSEN")));
		}
		else
		{
			result.setRzMerkmaleErfassen(0);
		}
		if (!cursor.isNull(cursor.getColumnIndex("F1_MERKMALE_ERFASSEN")))
		{
			result.setF1MerkmaleErfassen(cursor.getInt(cursor.getColumnIndex("F1_MERKMALE_ERFASSEN")));
		}
		else
		{
			result.setF1MerkmaleErfassen(0);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PIT_MERKMALE_ERFASSEN")))
		{
			result.setPitMerkmaleErfassen(cursor.getInt(cursor.getColumnIndex("PIT_MERKMALE_ERFASSEN")));
		}
		else
		{
			result.setPitMerkmaleErfassen(0);
		}
		return result;
	}

	/**
	 * Most columns are copied or set to explicit null, and the four thresholds come through new
	 * BigDecimal(float). PROJEKTID is read without a guard. After the row is mapped, the
	 * criterion's details and page links are loaded through two helper queries.
	 */
	public static ProjektKriteriumDTO getProjektKriteriumDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		ProjektKriteriumDTO result = new ProjektKriteriumDTO();
		if (!cursor.isNull(cursor.getColumnIndex("ID")))
		{
			result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		else
		{
			result.setId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("BEZEICHNUNG")))
		{
			result.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
		}
		else
		{
			result.setBezeichnung(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("AUSGESCHIEDEN")))
		{
			result.setAusgeschieden(new Date(cursor.getLong(cursor.getColumnIndex("AUSGESCHIEDEN"))));
		}
		else
		{
			result.setAusgeschieden(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PROJEKTKRITERIUMID")))
		{
			result.setProjektKriteriumId(cursor.getLong(cursor.getColumnIndex("PROJEKTKRITERIUMID")));
		}
		else
		{
			result.setProjektKriteriumId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PROJEKTKRITERIUMTYPID")))
		{
			result.setProjektKriteriumTypId(cursor.getLong(cursor.getColumnIndex("PROJEKTKRITERIUMTYPID")));
		}
		else
		{
			result.setProjektKriteriumTypId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("MANDATORY")))
		{
			result.setMandatory(cursor.getInt(cursor.getColumnIndex("MANDATORY")));
		}
		else
		{
			result.setMandatory(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("INPUTTYP")))
		{
			result.setInputTyp(cursor.getInt(cursor.getColumnIndex("INPUTTYP")));
		}
		else
		{
			result.setInputTyp(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("MAXTHRESHOLD_WARNING")))
		{
			result.setMaxThresholdWarning(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("MAXTHRESHOLD_WARNING"))));
		}
		else
		{
			result.setMaxThresholdWarning(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("MAXTHRESHOLD_ERROR")))
		{
			result.setMaxThresholdError(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("MAXTHRESHOLD_ERROR"))));
		}
		else
		{
			result.setMaxThresholdError(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("MINTHRESHOLD_WARNING")))
		{
			result.setMinThresholdWarning(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("MINTHRESHOLD_WARNING"))));
		}
		else
		{
			result.setMinThresholdWarning(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("MINTHRESHOLD_ERROR")))
		{
			result.setMinThresholdError(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("MINTHRESHOLD_ERROR"))));
		}
		else
		{
			result.setMinThresholdError(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("DECIMAL")))
		{
			result.setDecimal(cursor.getInt(cursor.getColumnIndex("DECIMAL")));
		}
		else
		{
			result.setDecimal(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("SORTIERUNG")))
		{
			result.setSortierung(cursor.getInt(cursor.getColumnIndex("SORTIERUNG")));
		}
		else
		{
			result.setSortierung(null);
		}
		result.setProjektId(cursor.getLong(cursor.getColumnIndex("PROJEKTID")));
		// Both child queries use result.getId(), set at the top from ID, so they must stay after
		// that block; a NULL ID reaches the helper as null.
		result.setDetails(dbhandler.getProjektKriteriumDetails(result.getId()));
		result.setSeiten(dbhandler.getProjektKriteriumToSeite(result.getId()));
		return result;
	}

	/**
	 * WERT, BEZEICHNUNG and SORTIERUNG are copied or set to explicit null, while
	 * PROJEKTKRITERIUMID is read unguarded. This is the type that getProjektKriteriumDTO collects
	 * for a criterion through getProjektKriteriumDetails.
	 */
	public static ProjektKriteriumDetailDTO getProjektKriteriumDetailDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		ProjektKriteriumDetailDTO result = new ProjektKriteriumDetailDTO();
		if (!cursor.isNull(cursor.getColumnIndex("ID")))
		{
			result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		else
		{
			result.setId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("WERT")))
		{
			result.setWert(cursor.getString(cursor.getColumnIndex("WERT")));
		}
		else
		{
			result.setWert(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("BEZEICHNUNG")))
		{
			result.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
		}
		else
		{
			result.setBezeichnung(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("SORTIERUNG")))
		{
			result.setSortierung(cursor.getInt(cursor.getColumnIndex("SORTIERUNG")));
		}
		else
		{
			result.setSortierung(null);
		}
		result.setProjektKriteriumId(cursor.getLong(cursor.getColumnIndex("PROJEKTKRITERIUMID")));
		return result;
	}

	/**
	 * Maps only ID and SEITEID, each copied or set to an explicit null.
	 */
	public static ProjektKriteriumToSeiteDTO getProjektKriteriumToSeiteDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		ProjektKriteriumToSeiteDTO result = new ProjektKriteriumToSeiteDTO();
		if (!cursor.isNull(cursor.getColumnIndex("ID")))
		{
			result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		else
		{
			result.setId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("SEITEID")))
		{
			result.setSeiteId(cursor.getLong(cursor.getColumnIndex("SEITEID")));
		}
		else
		{
			result.setSeiteId(null);
		}
		return result;
	}

	/**
	 * Maps one stored criterion value, which may be text, a number from new BigDecimal(float), or
	 * a date from epoch milliseconds; each is set to an explicit null when its column is NULL.
	 * PKWURF is read without a guard and is set on every row.
	 */
	public static ProjektKriteriumAssignDTO getProjektKriteriumAssignDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		ProjektKriteriumAssignDTO result = new ProjektKriteriumAssignDTO();
		if (!cursor.isNull(cursor.getColumnIndex("PK")))
		{
			result.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		}
		else
		{
			result.setPk(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ID")))
		{
			result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		else
		{
			result.setId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PROJEKTKRITERIUMID")))
		{
			result.setProjektKriteriumId(cursor.getLong(cursor.getColumnIndex("PROJEKTKRITERIUMID")));
		}
		else
		{
			result.setProjektKriteriumId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("OBJEKTID")))
		{
			result.setObjektId(cursor.getLong(cursor.getColumnIndex("OBJEKTID")));
		}
		else
		{
			result.setObjektId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("AKTIONID")))
		{
			result.setAktionId(cursor.getLong(cursor.getColumnIndex("AKTIONID")));
		}
		else
		{
			result.setAktionId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("DATUM")))
		{
			result.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));
		}
		else
		{
			result.setDatum(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("TEXTVALUE")))
		{
			result.setTextValue(cursor.getString(cursor.getColumnIndex("TEXTVALUE")));
		}
		else
		{
			result.setTextValue(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("NUMBERVALUE")))
		{
			result.setNumberValue( new BigDecimal(cursor.getFloat(cursor.getColumnIndex("NUMBERVALUE"))));
		}
		else
		{
			result.setNumberValue(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("DATEVALUE")))
		{
			result.setDateValue(new Date(cursor.getLong(cursor.getColumnIndex("DATEVALUE"))));
		}
		else
		{
			result.setDateValue(null);
		}
		result.setPkWurf(cursor.getLong(cursor.getColumnIndex("PKWURF")));
		return result;
	}

	/**
	 * Nullable IDs and DATUM become explicit null, CHECKED falls back to 0, and PKWURF is read
	 * without a guard.
	 */
	public static ProjektKriteriumDetailAssignDTO getProjektKriteriumDetailAssignDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		ProjektKriteriumDetailAssignDTO result = new ProjektKriteriumDetailAssignDTO();
		if (!cursor.isNull(cursor.getColumnIndex("PK")))
		{
			result.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		}
		else
		{
			result.setPk(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ID")))
		{
			result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		else
		{
			result.setId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PROJEKTKRITERIUMID")))
		{
			result.setProjektKriteriumId(cursor.getLong(cursor.getColumnIndex("PROJEKTKRITERIUMID")));
		}
		else
		{
			result.setProjektKriteriumId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PROJEKTKRITERIUMDETAILID")))
		{
			result.setProjektKriteriumDetailId(cursor.getLong(cursor.getColumnIndex("PROJEKTKRITERIUMDETAILID")));
		}
		else
		{
			result.setProjektKriteriumDetailId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("CHECKED")))
		{
			result.setChecked(cursor.getInt(cursor.getColumnIndex("CHECKED")));
		}
		else
		{
			result.setChecked(0);
		}
		if (!cursor.isNull(cursor.getColumnIndex("OBJEKTID")))
		{
			result.setObjektId(cursor.getLong(cursor.getColumnIndex("OBJEKTID")));
		}
		else
		{
			result.setObjektId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("AKTIONID")))
		{
			result.setAktionId(cursor.getLong(cursor.getColumnIndex("AKTIONID")));
		}
		else
		{
			result.setAktionId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("DATUM")))
		{
			result.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));
		}
		else
		{
			result.setDatum(null);
		}
		result.setPkWurf(cursor.getLong(cursor.getColumnIndex("PKWURF")));
		return result;
	}

	/**
	 * PK and ID are copied or set to explicit null, while ACTIVITYCLASS, AKTION, PROJEKTID,
	 * SORTIERUNG and MENU_LABEL are read unguarded and are set on every row.
	 */
	public static ProjektToAppDTO getProjektToAppDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		ProjektToAppDTO result = new ProjektToAppDTO();
		if (!cursor.isNull(cursor.getColumnIndex("PK")))
		{
			result.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		}
		else
		{
			result.setPk(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ID")))
		{
			result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		else
		{
			result.setId(null);
		}
		result.setActivityClass(cursor.getString(cursor.getColumnIndex("ACTIVITYCLASS")));
		result.setAktion(cursor.getInt(cursor.getColumnIndex("AKTION")));
		result.setProjektId(cursor.getLong(cursor.getColumnIndex("PROJEKTID")));
		result.setSortierung(cursor.getInt(cursor.getColumnIndex("SORTIERUNG")));
		result.setMenuLabel(cursor.getString(cursor.getColumnIndex("MENU_LABEL")));
		return result;
	}

	/**
	 * Only ID is guarded; PK, PKWURF, LFDNR and GEWICHT are read unconditionally, and the weight
	 * comes through new BigDecimal(float), so 0.1 becomes 0.100000001490116119384765625.
	 */
	public static GeburtsGewichtDTO getGeburtsGewichtDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		GeburtsGewichtDTO result = new GeburtsGewichtDTO();
		if (!cursor.isNull(cursor.getColumnIndex("ID")))
		{
			result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		else
		{
			result.setId(null);
		}
		result.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		result.setPkWurf(cursor.getLong(cursor.getColumnIndex("PKWURF")));
		result.setLfdNr(cursor.getInt(cursor.getColumnIndex("LFDNR")));
		result.setGewicht(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GEWICHT"))));
		return result;
	}

	/**
	 * PK, DATUM and DIRTY are read without a guard. GEWICHT is skipped when NULL, and
	 * GRUPPEN_WIEGUNG gives true only for the value 1, with false for anything else or NULL.
	 */
	public static WiegungDTO getWiegungDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		WiegungDTO result = new WiegungDTO();
		result.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		result.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));
		result.setDirty(cursor.getInt(cursor.getColumnIndex("DIRTY")));
		if (!cursor.isNull(cursor.getColumnIndex("GEWICHT")))
		{
			result.setGewicht(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GEWICHT"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("GRUPPEN_WIEGUNG")))
		{
			if (cursor.getInt(cursor.getColumnIndex("GRUPPEN_WIEGUNG")) == 1)
				result.setGruppenWiegung(true);
			else
				result.setGruppenWiegung(false);
		}
		else
			result.setGruppenWiegung(false);
		// The individual weighings are loaded with the built result as argument, after PK and the
		// other columns are set, so the helper can key on them.
		result.setWiegungen(dbhandler.getEinzeltierWiegungen(result));
		return result;
	}

	/**
	 * Only ID is guarded; PK, NAME and TACODE are set on every row.
	 */
	public static TierarztDTO getTierarztDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		TierarztDTO result = new TierarztDTO();
		if (!cursor.isNull(cursor.getColumnIndex("ID")))
		{
			result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		else
		{
			result.setId(null);
		}
		result.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		result.setName(cursor.getString(cursor.getColumnIndex("NAME")));
		result.setTaCode(cursor.getString(cursor.getColumnIndex("TACODE")));
		return result;
	}

	/**
	 * Reads all three columns without an isNull guard, so every field is set from the row.
	 */
	public static VetProgrammartDTO getVetProgrammartDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		VetProgrammartDTO result = new VetProgrammartDTO();
		result.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		result.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
		return result;
	}

	/**
	 * Same three unguarded columns as getVetProgrammartDTO.
	 */
	public static VetEinsendegrundDTO getVetEinsendegrundDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		VetEinsendegrundDTO result = new VetEinsendegrundDTO();
		result.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		result.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
		return result;
	}

	/**
	 * ID is copied or set to explicit null. PK, TIERARZTID, DATUM, VETPROGRAMMARTID,
	 * VETEINSENDEGRUNDID, QUARANTAENE, IMPFUNG and DIRTY are read without a guard. The animal
	 * references SAUID, EBERID and EINZELTIERID, along with ANZAHL, ANMERKUNG, WURFNR and
	 * VETPROBENNAHMEDETAILID, are skipped when NULL, so a sample can point at any one of them.
	 */
	public static VetProbennahmeDTO getVetProbennahmeDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		VetProbennahmeDTO result = new VetProbennahmeDTO();
		
		if (!cursor.isNull(cursor.getColumnIndex("ID")))
		{
			result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		else
		{
			result.setId(null);
		}
		result.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		result.setTierarztid(cursor.getLong(cursor.getColumnIndex("TIERARZTID")));
		result.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));
		
		if (!cursor.isNull(cursor.getColumnIndex("VETPROBENNAHMEDETAILID")))
		{
			result.setVetprobennahmedetailid(cursor.getLong(cursor.getColumnIndex("VETPROBENNAHMEDETAILID")));
		}
		
		result.setVetprogrammartid(cursor.getLong(cursor.getColumnIndex("VETPROGRAMMARTID")));
		result.setVeteinsendegrundid(cursor.getLong(cursor.getColumnIndex("VETEINSENDEGRUNDID")));
		
		if (!cursor.isNull(cursor.getColumnIndex("SAUID")))
		{
			result.setSauid(cursor.getLong(cursor.getColumnIndex("SAUID")));
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("EBERID")))
		{
			result.setEberid(cursor.getLong(cursor.getColumnIndex("EBERID")));
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("EINZELTIERID")))
		{
			result.setEinzeltierid(cursor.getLong(cursor.getColumnIndex("EINZELTIERID")));
		}
				
		if (!cursor.isNull(cursor.getColumnIndex("ANZAHL")))
		{
			result.setAnzahl(cursor.getInt(cursor.getColumnIndex("ANZAHL")));
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("ANMERKUNG")))
		{
			result.setAnmerkung(cursor.getString(cursor.getColumnIndex("ANMERKUNG")));
		}
		
		result.setQuarantaene(cursor.getInt(cursor.getColumnIndex("QUARANTAENE")));
		
		if (!cursor.isNull(cursor.getColumnIndex("WURFNR")))
		{
			result.setWurfnr(cursor.getInt(cursor.getColumnIndex("WURFNR")));
		}
		
		result.setImpfung(cursor.getInt(cursor.getColumnIndex("IMPFUNG")));
		result.setDirty(cursor.getInt(cursor.getColumnIndex("DIRTY")));
		return result;
	}

	/**
	 * All five columns are copied or set to explicit null; ERSTELLT_AM is taken as epoch
	 * milliseconds.
	 */
	public static AbsetzGruppeDTO getAbsetzGruppeDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		AbsetzGruppeDTO result = new AbsetzGruppeDTO();
		if (!cursor.isNull(cursor.getColumnIndex("PK")))
		{
			result.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		}
		else
		{
			result.setPk(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ID")))
		{
			result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		else
		{
			result.setId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("BEZEICHNUNG")))
		{
			result.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
		}
		else
		{
			result.setBezeichnung(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ERSTELLT_AM")))
		{
			result.setErstelltAm(new Date(cursor.getLong(cursor.getColumnIndex("ERSTELLT_AM"))));
		}
		else
		{
			result.setErstelltAm(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("GROESSE")))
		{
			result.setGroesse(cursor.getInt(cursor.getColumnIndex("GROESSE")));
		}
		else
		{
			result.setGroesse(null);
		}
		return result;
	}


    /**
     * Each guard assigns columnIndex inside the isNull call, so every column name is looked up
     * once and the same index is reused for the read; the initial 0 is overwritten before it is
     * first used.
     */
    public static AbsetzGruppeToWurfDTO getAbsetzGruppeToWurfDTO(DatabaseHelper dbHelper, Cursor cursor) {
        AbsetzGruppeToWurfDTO dto = new AbsetzGruppeToWurfDTO();
        int columnIndex = 0;

        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("PK"))) {
            dto.setPk(cursor.getLong(columnIndex));
        } else {
            dto.setPk(null);
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("ID"))) {
            dto.setId(cursor.getLong(columnIndex));
        } else {
            dto.setId(null);
        }

        // The weaning group is resolved by primary key through getAbsetzGruppeByPk, so each row
        // with PK_ABSETZGRUPPE filled costs one extra query; a NULL sets the group to explicit
        // null.
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("PK_ABSETZGRUPPE"))) {
            dto.setAbsetzGruppe(dbHelper.getAbsetzGruppeByPk(cursor.getLong(columnIndex)));
        } else {
            dto.setAbsetzGruppe(null);
        }

        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("WURFID"))) {
            dto.setWurfId(cursor.getLong(columnIndex));
        } else {
            dto.setWurfId(null);
        }

        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("PK_WURF"))) {
            dto.setPkWurf(cursor.getLong(columnIndex));
        } else {
            dto.setPkWurf(null);
        }

        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("ANZAHL"))) {
            dto.setAnzahl(cursor.getInt(columnIndex));
        } else {
            dto.setAnzahl(null);
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("DATUM"))) {
            dto.setDatum(new Date(cursor.getLong(columnIndex)));
        } else {
            dto.setDatum(null);
        }

        return dto;
    }

    /**
     * PK is read without a guard, and the other columns are copied or set to explicit null.
     * KOMMENTARID stays a raw ID here, whereas the weaning group is resolved into an object.
     */
    public static FerkelVerlustDTO getFerkelVerlustDTO(DatabaseHelper dbHelper, Cursor cursor) {
        FerkelVerlustDTO dto = new FerkelVerlustDTO();
        int columnIndex = 0;
        dto.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("ID"))) {
            dto.setId(cursor.getLong(columnIndex));
        } else {
            dto.setId(null);
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("DATUM"))) {
            dto.setDatum(new Date(cursor.getLong(columnIndex)));
        } else {
            dto.setDatum(null);
        }

        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("ANZAHL"))) {
            dto.setAnzahl(cursor.getInt(columnIndex));
        } else {
            dto.setAnzahl(null);
        }

        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("KOMMENTARID"))) {
            dto.setKommentarId(cursor.getLong(columnIndex));
        } else {
            dto.setKommentarId(null);
        }

        // Unlike getAbsetzGruppeToWurfDTO, which looks the group up by PK, this column holds the
        // group's ID and is resolved through getAbsetzGruppeById.
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("ABSETZGRUPPEID"))) {
            dto.setAbsetzGruppe(dbHelper.getAbsetzGruppeById(cursor.getLong(columnIndex)));
        } else {
            dto.setAbsetzGruppe(null);
        }


        return dto;
    }


    /**
     * PK and KENNZEICHEN are read without a guard; ANMERKUNG is copied or set to explicit null.
     */
    public static BetriebKfzDTO getBetriebKfzDTO(DatabaseHelper dbHelper, Cursor cursor) {
        BetriebKfzDTO dto = new BetriebKfzDTO();
        int columnIndex = 0;

        dto.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        dto.setKennzeichen(cursor.getString(cursor.getColumnIndex("KENNZEICHEN")));
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("ANMERKUNG"))) {
            dto.setAnmerkung(cursor.getString(columnIndex));
        } else {
            dto.setAnmerkung(null);
        }


        return dto;
    }

    /**
     * All columns are read without isNull checks. The four flags follow the rule that 0 means
     * false and any other value means true, so HB_MELDUNG 2 gives true.
     */
    public static WurfVerwendungDTO getWurfVerwendungDTO(DatabaseHelper dbHelper, Cursor cursor) {
        WurfVerwendungDTO dto = new WurfVerwendungDTO();
        dto.setCode(cursor.getInt(cursor.getColumnIndex("CODE")));
        dto.setGruppenCode(cursor.getInt(cursor.getColumnIndex("GRUPPEN_CODE")));
        dto.setLabel(cursor.getString(cursor.getColumnIndex("LABEL")));
        if (cursor.getInt(cursor.getColumnIndex("ET_GENERIERUNG")) == 0) {
            dto.setEtGenerierung(false);
        } else {
            dto.setEtGenerierung(true);
        }
        dto.setSortierung(cursor.getInt(cursor.getColumnIndex("SORTIERUNG")));

        if (cursor.getInt(cursor.getColumnIndex("HB_MELDUNG")) == 0) {
            dto.setHbMeldung(false);
        } else {
            dto.setHbMeldung(true);
        }

        if (cursor.getInt(cursor.getColumnIndex("ANZEIGE_EBER2")) == 0) {
            dto.setAnzeigeEber2(false);
        } else {
            dto.setAnzeigeEber2(true);
        }
        if (cursor.getInt(cursor.getColumnIndex("ANZEIGE_PRUEFFERKEL")) == 0) {
            dto.setAnzeigePruefFerkel(false);
        } else {
            dto.setAnzeigePruefFerkel(true);
        }
        return dto;
    }

    /**
     * KOMMENTARID is read as a primitive long and passed straight to getKommentar, so every row
     * costs one lookup, and the DTO holds the resolved comment, not the ID.
     */
    public static SelektionsKommentarDTO getSelektionKommentarDTO(DatabaseHelper dbHelper, Cursor cursor) {
        SelektionsKommentarDTO dto = new SelektionsKommentarDTO();

        dto.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        long kommentarId = cursor.getLong(cursor.getColumnIndex("KOMMENTARID"));
        dto.setKommentar(dbHelper.getKommentar(kommentarId));
        dto.setPkSelektion(cursor.getLong(cursor.getColumnIndex("PKSELEKTION")));

        return dto;
    }

    /**
     * All five columns are read without a guard; WERT stays text here, whereas getWurfBewertungDTO
     * and getEinzeltierBewertungDTO read their WERT as an int.
     */
    public static SelektionsBewertungDTO getSelektionsBewertungDTO(DatabaseHelper dbHelper, Cursor cursor) {
        SelektionsBewertungDTO dto = new SelektionsBewertungDTO();
        dto.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        dto.setTyp(cursor.getInt(cursor.getColumnIndex("TYP")));
        dto.setWert(cursor.getString(cursor.getColumnIndex("WERT")));

        dto.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
        dto.setSortierung(cursor.getInt(cursor.getColumnIndex("SORTIERUNG")));
        return dto;
    }

    /**
     * Only ID is guarded; PK, PKWURF, LFDNR, GEWICHT and GESCHLECHT are set on every row, and the
     * weight is converted through new BigDecimal(float).
     */
    public static TotGeburtDTO getTotGeburtDTO(DatabaseHelper dbHelper, Cursor cursor) {
        TotGeburtDTO dto = new TotGeburtDTO();
        int columnIndex = 0;

        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("ID"))) {
            dto.setId(cursor.getLong(columnIndex));
        } else {
            dto.setId(null);
        }
        dto.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        dto.setPkWurf(cursor.getLong(cursor.getColumnIndex("PKWURF")));

        dto.setLfdNr(cursor.getInt(cursor.getColumnIndex("LFDNR")));
        dto.setGewicht(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GEWICHT"))));
        dto.setGeschlecht(cursor.getInt(cursor.getColumnIndex("GESCHLECHT")));
        return dto;
    }

    /**
     * Same five unguarded columns as getSelektionsBewertungDTO, but WERT is read as an int.
     */
    public static WurfBewertungDTO getWurfBewertungDTO(DatabaseHelper dbHelper, Cursor cursor) {
        WurfBewertungDTO dto = new WurfBewertungDTO();
        dto.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        dto.setTyp(cursor.getInt(cursor.getColumnIndex("TYP")));
        dto.setWert(cursor.getInt(cursor.getColumnIndex("WERT")));
        dto.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
        dto.setSortierung(cursor.getInt(cursor.getColumnIndex("SORTIERUNG")));
        return dto;
    }

    /**
     * PK and PKSAU are read without a guard. Each breeding value column is skipped when NULL and
     * otherwise converted through new BigDecimal(float), so a stored 1.1 arrives as
     * 1.10000002384185791015625. The columnIndex assignment inside each guard looks up each name
     * once.
     */
    public static ZuchtInfoDTO getZuchtInfoDTO(DatabaseHelper dbHelper, Cursor cursor) {
        ZuchtInfoDTO dto = new ZuchtInfoDTO();
        int columnIndex = 0;
        dto.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("GZW"))) {
            dto.setGzw(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex= cursor.getColumnIndex("GZWMS"))) {
            dto.setGzwms(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("GZWZL"))) {
            dto.setGzwzl(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_TGZ"))) {
            dto.setNzwTgz(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_FV"))) {
            dto.setNzwFv(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_MFA"))) {
            dto.setNzwMfa(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_FBZ"))) {
            dto.setNzwFbz(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_IMF"))) {
            dto.setNzwImf(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_LGF"))) {
            dto.setNzwLgf(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_AGF"))) {
            dto.setNzwAgf(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_KL"))) {
            dto.setNzwKl(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_KAFL"))) {
            dto.setNzwKafl(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_ND"))) {
            dto.setNzwNd(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NKP_EIN"))) {
            dto.setNkpEin(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NKP_AUS"))) {
            dto.setNkpAus(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NKP_FV"))) {
            dto.setNkpFv(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NKP_TGZ"))) {
            dto.setNkpTgz(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NKP_MFA"))) {
            dto.setNkpMfa(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NKP_FBZ"))) {
            dto.setNkpFbz(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NKP_IMF"))) {
            dto.setNkpImf(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NKP_KL"))) {
            dto.setNkpKl(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NKP_FFL"))) {
            dto.setNkpFfl(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NKP_KF"))) {
            dto.setNkpKf(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("TINPR"))) {
            dto.setTinpr(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("TGPRZ"))) {
            dto.setTgprz(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("IZKF"))) {
            dto.setIzkf(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("GZWF"))) {
            dto.setGzwF(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("GZW_EXT"))) {
            dto.setGzwExt(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_TROPFSFT"))) {
            dto.setNzwTropfSft(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_HBWINKEL"))) {
            dto.setNzwHbWinkel(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_HBFESSEL"))) {
            dto.setNzwHbFessel(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_ROEHRB"))) {
            dto.setNzwRoehrb(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_HBSTELLUNG"))) {
            dto.setNzwHbStellung(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_VBSTELLUNG"))) {
            dto.setNzwVbStellung(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_KLAUEN"))) {
            dto.setNzwKlauen(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("PRAEZ_GZW"))) {
            dto.setPraezGzw(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("GZW_MI"))) {
            dto.setGzwMi(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("PRAEZ_GZW_MI"))) {
            dto.setPraezGzwMi(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_LGF2"))) {
            dto.setNzwLgf2(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_AGF2"))) {
            dto.setNzwAgf2(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_AUF"))) {
            dto.setNzwAuf(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_AUF2"))) {
            dto.setNzwAuf2(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_ZITZEN"))) {
            dto.setNzwZitzen(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_GESAEUGE"))) {
            dto.setNzwGesaeuge(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_TGZ_ST"))) {
            dto.setNzwTgzSt(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_US"))) {
            dto.setNzwUs(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_MD"))) {
            dto.setNzwMd(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_PH"))) {
            dto.setNzwPh(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_HOEHE"))) {
            dto.setNzwHoehe(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_MFA_BAUCH"))) {
            dto.setNzwMfaBauch(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_MFA2"))) {
            dto.setNzwMfa2(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("NZW_SKL"))) {
            dto.setNzwSkl(new BigDecimal(cursor.getFloat(columnIndex)));
        }
        dto.setPkSau(cursor.getLong(cursor.getColumnIndex("PKSAU")));
        return dto;
    }

    /**
     * All five columns are read without a guard and set on every row; DATUM is taken as epoch
     * milliseconds.
     */
    public static StallBegehungDTO getStallBegehungDTO(DatabaseHelper dbHelper, Cursor cursor) {
        StallBegehungDTO dto = new StallBegehungDTO();
        dto.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        dto.setPkSau(cursor.getLong(cursor.getColumnIndex("PKSAU")));
        dto.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));
        dto.setVerwendung(cursor.getInt(cursor.getColumnIndex("VERWENDUNG")));
        dto.setDirty(cursor.getInt(cursor.getColumnIndex("DIRTY")));
        return dto;
    }

    /**
     * Every column is optional and left at its constructor value when NULL. KZDELETED gives false
     * for 0 and true for any other value.
     */
    public static VerkaufImpfungDTO getVerkaufImpfungDTO(DatabaseHelper dbhelper, Cursor cursor) {
        int columnIndex = 0;
        VerkaufImpfungDTO dto = new VerkaufImpfungDTO();
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("PK"))) {
            dto.setPk(cursor.getLong(columnIndex));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("ID"))) {
            dto.setId(cursor.getLong(columnIndex));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("PKVERKAUF"))) {
            dto.setPkVerkauf(cursor.getLong(columnIndex));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("DATUM"))) {
            dto.setDatum(new Date(cursor.getLong(columnIndex)));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("IMPFUNGID"))) {
            dto.setImpfungId(cursor.getLong(columnIndex));
        }
        if (!cursor.isNull(columnIndex = cursor.getColumnIndex("KZDELETED"))) {
            if (cursor.getInt(columnIndex) == 0) {
                dto.setKzDeleted(false);
            } else {
                dto.setKzDeleted(true);
            }
        }

        return dto;
    }

    /**
     * PK, ID and BEZEICHNUNG are read without a guard and set on every row.
     */
    public static LieferscheinFormularDTO getLieferscheinFormularDTO(DatabaseHelper dbHelper, Cursor cursor) {
        LieferscheinFormularDTO ret = new LieferscheinFormularDTO();

        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        ret.setId(cursor.getLong(cursor.getColumnIndex("ID")));
        ret.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));

        return ret;
    }

    /**
     * PK, GEWICHT, PKWIEGUNG, OMNUMMER and DATUM are unguarded, so an ear tag object is attached
     * to every weighing, even when only its number is known. GEWICHT goes through
     * BigDecimal.valueOf(double), so 0.1 stays 0.1.
     */
    public static EinzeltierWiegungDTO getEinzeltierWiegungDTO(DatabaseHelper dbHelper, Cursor cursor) {
        EinzeltierWiegungDTO ret = new EinzeltierWiegungDTO();

        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        if(!cursor.isNull(cursor.getColumnIndex("EINZELTIERID"))) {
            ret.setEinzeltierId(cursor.getLong(cursor.getColumnIndex("EINZELTIERID")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("PKSELEKTION"))) {
            // The linked selection is loaded in full through getSelektionByPk, with null as its
            // first argument, which costs one extra query per weighing that has PKSELEKTION.
            Long selektionPk = cursor.getLong(cursor.getColumnIndex("PKSELEKTION"));
            if(selektionPk != null) {
                ret.setSelektion(dbHelper.getSelektionByPk(null, selektionPk));
            }
        }
        ret.setGewicht(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("GEWICHT"))));
        ret.setPkWiegung(cursor.getLong(cursor.getColumnIndex("PKWIEGUNG")));
        OmDTO om = new OmDTO();
        if(!cursor.isNull(cursor.getColumnIndex("OMPREFIX"))) {
            om.setPrefix(cursor.getString(cursor.getColumnIndex("OMPREFIX")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("OMLFBIS"))) {
            om.setLfbis(cursor.getLong(cursor.getColumnIndex("OMLFBIS")));
        }
        om.setOmnummer(cursor.getLong(cursor.getColumnIndex("OMNUMMER")));
        ret.setOhrmarke(om);
        ret.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));
        if(!cursor.isNull(cursor.getColumnIndex("ID"))) {
            ret.setId(cursor.getLong(cursor.getColumnIndex("ID")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("ERROR"))) {
            ret.setError(cursor.getString(cursor.getColumnIndex("ERROR")));
        }

        return ret;
    }

    public static EinzeltierBewertungDTO getEinzeltierBewertungDTO(DatabaseHelper dbHelper, Cursor cursor) {
        EinzeltierBewertungDTO ret = new EinzeltierBewertungDTO();

        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        ret.setTyp(cursor.getInt(cursor.getColumnIndex("TYP")));
        ret.setWert(cursor.getInt(cursor.getColumnIndex("WERT")));
        ret.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
        ret.setSortierung(cursor.getInt(cursor.getColumnIndex("SORTIERUNG")));

        return ret;
    }

    /**
     * PK, DATUM and DIRTY are read without a guard, and STALLNUMMER and BUCHTNR are skipped when
     * NULL. The details are then loaded with the built result, after its PK is set.
     */
    public static UmstallungDTO getUmstallungDTO(DatabaseHelper dbHelper, Cursor cursor) {
        UmstallungDTO ret = new UmstallungDTO();
        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        ret.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));
        ret.setDirty(cursor.getInt(cursor.getColumnIndex("DIRTY")));
        if(!cursor.isNull(cursor.getColumnIndex("STALLNUMMER"))) {
            ret.setStallnummer(cursor.getString(cursor.getColumnIndex("STALLNUMMER")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("BUCHTNR"))) {
            ret.setBuchtNr(cursor.getString(cursor.getColumnIndex("BUCHTNR")));
        }
        ret.setDetails(dbHelper.getUmstallungDetails(ret));

        return ret;
    }

    /**
     * PK, OMNUMMER and PKUMSTALLUNG are read without a guard, so an ear tag is always attached.
     * The linked selection is resolved in full through getSelektionByPk, as in
     * getEinzeltierWiegungDTO.
     */
    public static UmstallungDetailDTO getUmstallungDetailDTO(DatabaseHelper dbHelper, Cursor cursor) {
        UmstallungDetailDTO ret = new UmstallungDetailDTO();
        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        if(!cursor.isNull(cursor.getColumnIndex("ID"))) {
            ret.setId(cursor.getLong(cursor.getColumnIndex("ID")));
        }
        OmDTO om = new OmDTO();
        if(!cursor.isNull(cursor.getColumnIndex("OMPREFIX"))) {
            om.setPrefix(cursor.getString(cursor.getColumnIndex("OMPREFIX")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("OMLFBIS"))) {
            om.setLfbis(cursor.getLong(cursor.getColumnIndex("OMLFBIS")));
        }
        om.setOmnummer(cursor.getLong(cursor.getColumnIndex("OMNUMMER")));
        ret.setOhrmarke(om);
        if(!cursor.isNull(cursor.getColumnIndex("EINZELTIERID"))) {
            ret.setEinzeltierId(cursor.getLong(cursor.getColumnIndex("EINZELTIERID")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("PKSELEKTION"))) {
            Long selektionPk = cursor.getLong(cursor.getColumnIndex("PKSELEKTION"));
            if(selektionPk != null) {
                ret.setSelektion(dbHelper.getSelektionByPk(null, selektionPk));
            }
        }
        ret.setPkUmstallung(cursor.getLong(cursor.getColumnIndex("PKUMSTALLUNG")));
        if(!cursor.isNull(cursor.getColumnIndex("ERROR"))) {
            ret.setError(cursor.getString(cursor.getColumnIndex("ERROR")));
        }

        return ret;
    }

    /**
     * All four columns are read without a guard and set on every row.
     */
    public static StallBuchtDTO getStallBuchtDTO(DatabaseHelper dbHelper, Cursor cursor) {
        StallBuchtDTO ret = new StallBuchtDTO();
        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        ret.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
        ret.setType(cursor.getInt(cursor.getColumnIndex("TYPE")));
        ret.setTierArt(cursor.getInt(cursor.getColumnIndex("TIERART")));

        return ret;
    }

    /**
     * PK and DIRTY are read without a guard, and the remaining columns are skipped when NULL.
     * DOSIERUNG comes through new BigDecimal(float), and the referenced sow, boar, litter, animal,
     * medicine and vet stay raw IDs.
     */
    public static VetBehandlungDTO getVetBehandlungDTO(DatabaseHelper dbHelper, Cursor cursor) {
        VetBehandlungDTO ret = new VetBehandlungDTO();
        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        if(!cursor.isNull(cursor.getColumnIndex("ID"))) {
            ret.setId(cursor.getLong(cursor.getColumnIndex("ID")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("ANZAHL"))) {
            ret.setAnzahl(cursor.getInt(cursor.getColumnIndex("ANZAHL")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("ANWENDER"))) {
            ret.setAnwender(cursor.getString(cursor.getColumnIndex("ANWENDER")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("DATUM"))) {
            ret.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));
        }
        if(!cursor.isNull(cursor.getColumnIndex("DOSIERUNG"))) {
            ret.setDosierung(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("DOSIERUNG"))));
        }
        if(!cursor.isNull(cursor.getColumnIndex("BUCHTID"))) {
            ret.setBuchtId(cursor.getLong(cursor.getColumnIndex("BUCHTID")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("DAUER"))) {
            ret.setDauer(cursor.getInt(cursor.getColumnIndex("DAUER")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("KZDAUER"))) {
            ret.setKzDauer(cursor.getInt(cursor.getColumnIndex("KZDAUER")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("SAUID"))) {
            ret.setSauId(cursor.getLong(cursor.getColumnIndex("SAUID")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("EBERID"))) {
            ret.setEberId(cursor.getLong(cursor.getColumnIndex("EBERID")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("WURFID"))) {
            ret.setWurfId(cursor.getLong(cursor.getColumnIndex("WURFID")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("MEDIKAMENTID"))) {
            ret.setMedikamentId(cursor.getLong(cursor.getColumnIndex("MEDIKAMENTID")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("TIERARZTID"))) {
            ret.setTierarztId(cursor.getLong(cursor.getColumnIndex("TIERARZTID")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("EINZELTIERID"))) {
            ret.setEinzeltierId(cursor.getLong(cursor.getColumnIndex("EINZELTIERID")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("CHARGENNUMMER"))) {
            ret.setChargenNummer(cursor.getString(cursor.getColumnIndex("CHARGENNUMMER")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("INDIKATION"))) {
            ret.setIndikation(cursor.getString(cursor.getColumnIndex("INDIKATION")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("NOTIZ"))) {
            ret.setNotiz(cursor.getString(cursor.getColumnIndex("NOTIZ")));
        }
        OmDTO om = new OmDTO();
        if(!cursor.isNull(cursor.getColumnIndex("OMPREFIX"))) {
            om.setPrefix(cursor.getString(cursor.getColumnIndex("OMPREFIX")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("OMLFBIS"))) {
            om.setLfbis(cursor.getLong(cursor.getColumnIndex("OMLFBIS")));
        }
        // The ear tag number here is read from OMLFDNR, whereas the weighing and restabling detail
        // factories read OMNUMMER; the tag is attached on every row.
        om.setOmnummer(cursor.getLong(cursor.getColumnIndex("OMLFDNR")));
        ret.setOhrmarke(om);
        if(!cursor.isNull(cursor.getColumnIndex("WARTEZEIT"))) {
            ret.setWartezeit(cursor.getInt(cursor.getColumnIndex("WARTEZEIT")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("ERROR"))) {
            ret.setError(cursor.getString(cursor.getColumnIndex("ERROR")));
        }
        ret.setDirty(cursor.getInt(cursor.getColumnIndex("DIRTY")));

        return ret;
    }

    /**
     * PK, ID and BEZEICHNUNG are read without a guard. The block's details are then loaded by
     * getPk(), so that lookup must stay after PK is set.
     */
    public static VetBehandlungsBlockDTO getVetBehandlungsBlockDTO(DatabaseHelper dbHelper, Cursor cursor) {
        VetBehandlungsBlockDTO ret = new VetBehandlungsBlockDTO();
        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        ret.setId(cursor.getLong(cursor.getColumnIndex("ID")));
        ret.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
        ret.setDetails(dbHelper.getVetBehandlungensBlockDetails(ret.getPk()));

        return ret;
    }

    /**
     * PK and MEDIKAMENTID are unguarded, and DOSIERUNG is skipped when NULL and otherwise
     * converted through new BigDecimal(float).
     */
    public static VetBehandlungsBlockDetailDTO getVetBehandlungsBlockDetailDTO(DatabaseHelper dbHelper, Cursor cursor) {
        VetBehandlungsBlockDetailDTO ret = new VetBehandlungsBlockDetailDTO();
        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        ret.setMedikamentId(cursor.getLong(cursor.getColumnIndex("MEDIKAMENTID")));
        if(!cursor.isNull(cursor.getColumnIndex("DOSIERUNG"))) {
            ret.setDosierung(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("DOSIERUNG"))));
        }

        return ret;
    }

    /**
     * PK, ID and NAME are read without a guard and set on every row.
     */
    public static VetTierarztDTO getVetTierarztDTO(DatabaseHelper dbHelper, Cursor cursor) {
        VetTierarztDTO ret = new VetTierarztDTO();
        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        ret.setId(cursor.getLong(cursor.getColumnIndex("ID")));
        ret.setName(cursor.getString(cursor.getColumnIndex("NAME")));

        return ret;
    }

    /**
     * PK, ID and BEZEICHNUNG are unguarded, and ANZAHL and NOTIZ are skipped when NULL.
     */
    public static VetBuchtDTO getVetBuchtDTO(DatabaseHelper dbHelper, Cursor cursor) {
        VetBuchtDTO ret = new VetBuchtDTO();
        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        ret.setId(cursor.getLong(cursor.getColumnIndex("ID")));
        ret.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
        if(!cursor.isNull(cursor.getColumnIndex("ANZAHL"))) {
            ret.setAnzahl(cursor.getInt(cursor.getColumnIndex("ANZAHL")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("NOTIZ"))) {
            ret.setNotiz(cursor.getString(cursor.getColumnIndex("NOTIZ")));
        }

        return ret;
    }

    /**
     * PK, ID and BEZEICHNUNG are unguarded. The dosage columns and WARTEZEIT are skipped when
     * NULL, and DOSIERUNG is converted through new BigDecimal(float).
     */
    public static VetMedikamentDTO getVetMedikamentDTO(DatabaseHelper dbHelper, Cursor cursor) {
        VetMedikamentDTO ret = new VetMedikamentDTO();
        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        ret.setId(cursor.getLong(cursor.getColumnIndex("ID")));
        ret.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
        if(!cursor.isNull(cursor.getColumnIndex("GRUPPE"))) {
            ret.setGruppe(cursor.getString(cursor.getColumnIndex("GRUPPE")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("EINHEIT"))) {
            ret.setEinheit(cursor.getString(cursor.getColumnIndex("EINHEIT")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("DOSIERUNG"))) {
            ret.setDosierung(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("DOSIERUNG"))));
        }
        if(!cursor.isNull(cursor.getColumnIndex("HINWEIS_DOSIERUNG"))) {
            ret.setHinweisDosierung(cursor.getString(cursor.getColumnIndex("HINWEIS_DOSIERUNG")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("WARTEZEIT"))) {
            ret.setWartezeit(cursor.getInt(cursor.getColumnIndex("WARTEZEIT")));
        }

        return ret;
    }

    /**
     * PK and BEZEICHNUNG are read without a guard and set on every row.
     */
    public static VetIndikationDTO getVetIndikationDTO(DatabaseHelper dbHelper, Cursor cursor) {
        VetIndikationDTO ret = new VetIndikationDTO();

        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        ret.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));

        return ret;
    }

    /**
     * PK and BEZEICHNUNG are read without a guard and set on every row.
     */
    public static VetAnwenderDTO getVetAnwenderDTO(DatabaseHelper dbHelper, Cursor cursor) {
        VetAnwenderDTO ret = new VetAnwenderDTO();

        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        ret.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));

        return ret;
    }

    /**
     * PK, MEDIKAMENTID and CHARGENNUMMER are read without a guard and set on every row.
     */
    public static VetChargeDTO getVetChargeDTO(DatabaseHelper dbHelper, Cursor cursor) {
        VetChargeDTO ret = new VetChargeDTO();

        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        ret.setMedikamentId(cursor.getLong(cursor.getColumnIndex("MEDIKAMENTID")));
        ret.setChargenNummer(cursor.getString(cursor.getColumnIndex("CHARGENNUMMER")));

        return ret;
    }

    /**
     * PK and the TAGE_VON and TAGE_BIS bounds are copied or set to explicit null, so an open range
     * end stays null. USERNAME and STATUS_CODE are unguarded.
     */
    public static StatusFilterDTO getStatusFilterDTO(DatabaseHelper dbHelper, Cursor cursor) {
        StatusFilterDTO ret = new StatusFilterDTO();

        if(!cursor.isNull(cursor.getColumnIndex("PK"))) {
            ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        } else {
            ret.setPk(null);
        }
        ret.setUsername(cursor.getString(cursor.getColumnIndex("USERNAME")));
        ret.setStatusCode(cursor.getInt(cursor.getColumnIndex("STATUS_CODE")));
        if(!cursor.isNull(cursor.getColumnIndex("TAGE_VON"))) {
            ret.setTageVon(cursor.getInt(cursor.getColumnIndex("TAGE_VON")));
        } else {
            ret.setTageVon(null);
        }
        if(!cursor.isNull(cursor.getColumnIndex("TAGE_BIS"))) {
            ret.setTageBis(cursor.getInt(cursor.getColumnIndex("TAGE_BIS")));
        } else {
            ret.setTageBis(null);
        }

        return ret;
    }

    /**
     * The VON/BIS range bounds and GESCHLECHT are copied or set to explicit null, so each bound
     * can be left open. CHECKED falls back to 0, and ONTEST, OFFTEST and BELEGT are read without a
     * guard and are always set.
     */
    public static EinzeltierFilterDTO getEinzeltierFilterDTO(DatabaseHelper helper, Cursor cursor) {
        EinzeltierFilterDTO ret = new EinzeltierFilterDTO();

        if(!cursor.isNull(cursor.getColumnIndex("PK"))) {
            ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        } else {
            ret.setPk(null);
        }
        ret.setUsername(cursor.getString(cursor.getColumnIndex("USERNAME")));
        if(!cursor.isNull(cursor.getColumnIndex("ALTER_VON"))) {
            ret.setAlterVon(cursor.getInt(cursor.getColumnIndex("ALTER_VON")));
        } else {
            ret.setAlterVon(null);
        }
        if(!cursor.isNull(cursor.getColumnIndex("ALTER_BIS"))) {
            ret.setAlterBis(cursor.getInt(cursor.getColumnIndex("ALTER_BIS")));
        } else {
            ret.setAlterBis(null);
        }
        ret.setOnTest(cursor.getInt(cursor.getColumnIndex("ONTEST")));
        if(!cursor.isNull(cursor.getColumnIndex("ONTEST_TAGE_VON"))) {
            ret.setOnTestTageVon(cursor.getInt(cursor.getColumnIndex("ONTEST_TAGE_VON")));
        } else {
            ret.setOnTestTageVon(null);
        }
        if(!cursor.isNull(cursor.getColumnIndex("ONTEST_TAGE_BIS"))) {
            ret.setOnTestTageBis(cursor.getInt(cursor.getColumnIndex("ONTEST_TAGE_BIS")));
        } else {
            ret.setOnTestTageBis(null);
        }
        ret.setOffTest(cursor.getInt(cursor.getColumnIndex("OFFTEST")));
        if(!cursor.isNull(cursor.getColumnIndex("OFFTEST_TAGE_VON"))) {
            ret.setOffTestTageVon(cursor.getInt(cursor.getColumnIndex("OFFTEST_TAGE_VON")));
        } else {
            ret.setOffTestTageVon(null);
        }
        if(!cursor.isNull(cursor.getColumnIndex("OFFTEST_TAGE_BIS"))) {
            ret.setOffTestTageBis(cursor.getInt(cursor.getColumnIndex("OFFTEST_TAGE_BIS")));
        } else {
            ret.setOffTestTageBis(null);
        }
        if(!cursor.isNull(cursor.getColumnIndex("GESCHLECHT"))) {
            ret.setGeschlecht(cursor.getInt(cursor.getColumnIndex("GESCHLECHT")));
        } else {
            ret.setGeschlecht(null);
        }
        if(!cursor.isNull(cursor.getColumnIndex("CHECKED"))) {
            ret.setChecked(cursor.getInt(cursor.getColumnIndex("CHECKED")));
        } else {
            ret.setChecked(0);
        }
        ret.setBelegt(cursor.getInt(cursor.getColumnIndex("BELEGT")));
        if(!cursor.isNull(cursor.getColumnIndex("BELEGT_TAGE_VON"))) {
            ret.setBelegtTageVon(cursor.getInt(cursor.getColumnIndex("BELEGT_TAGE_VON")));
        } else {
            ret.setBelegtTageVon(null);
        }
        if(!cursor.isNull(cursor.getColumnIndex("BELEGT_TAGE_BIS"))) {
            ret.setBelegtTageBis(cursor.getInt(cursor.getColumnIndex("BELEGT_TAGE_BIS")));
        } else {
            ret.setBelegtTageBis(null);
        }

        return ret;
    }
}
