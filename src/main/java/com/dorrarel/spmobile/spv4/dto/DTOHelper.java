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
	 * No column is null-checked here, so the cursor must sit on a row with PK, OMNUMMER, LFBIS and
	 * PREFIX present.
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
	 * Every column is null-checked, and a NULL column sets the field to null explicitly.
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
	 * A NULL column leaves its field as the new DTO has it, since there is no else branch.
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
		if(!cursor.isNull(cursor.getColumnIndex("KZ_SONSTIGE_VERLUSTE"))){
			// Only exactly 1 counts as true, so any other non-null value gives false. A NULL
			// column leaves the flag unset.
			if(cursor.getInt(cursor.getColumnIndex("KZ_SONSTIGE_VERLUSTE")) == 1){
				dto.setKzSonstigeVerluste(true);
			}else{
				dto.setKzSonstigeVerluste(false);
			}
		}
		return dto;
	}
	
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
	 * The cursor must be positioned on a row that has all the columns read below.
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
		// RASSEID is read as an int and only then widened to long, so it carries at most the int
		// range. RASSEID and SAUNR are read without the null check the other columns get.
		dto.setRasseId(Integer.valueOf(c.getInt(c.getColumnIndex("RASSEID"))).longValue());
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
		if(!c.isNull(c.getColumnIndex("GEBDATUM"))){
			// Date columns hold millisecond values, which are passed straight to Date(long).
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
		if(!c.isNull(c.getColumnIndex("AUSGESCHIEDENKOMMENTARID"))){
			// Each non-null comment id costs one extra lookup through dbHelper for every row
			// built.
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
		// AMME and DIRTY fall back to 0 when NULL, while every other optional column here leaves
		// its field unset.
		if(!c.isNull(c.getColumnIndex("AMME"))){
			dto.setAmme(c.getInt(c.getColumnIndex("AMME")));
		}else{
			dto.setAmme(0);
		}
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
		
		// These lookups key on dto.getId(), so they must stay after the ID column is read above.
		// Moving them earlier would query with the id unset.
		dto.setKriteriumAssignments(dbHelper.getKriteriumAssignments(dto.getId()));
		dto.setKriteriumDetailAssignments(dbHelper.getDetailAssignments(dto.getId()));
		
		if(!c.isNull(c.getColumnIndex("VERWENDUNG"))){
			dto.setVerwendung(c.getInt(c.getColumnIndex("VERWENDUNG")));
		}
		if(!c.isNull(c.getColumnIndex("LGF_WU"))){
			// new BigDecimal(float) keeps the exact binary value of the float, not its decimal
			// text. For example, a stored 0.1 read as 0.1f becomes 0.100000001490116119384765625.
			// The same applies to AGF_WU and TGZ_SEL.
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
		if(!c.isNull(c.getColumnIndex("HB_AUSSCHEIDE_KOMMENTARID"))){
			dto.setHbAusscheideKommentar(dbHelper.getKommentar(Long.valueOf(c.getLong(c.getColumnIndex("HB_AUSSCHEIDE_KOMMENTARID")))));
		}
		
		if(!c.isNull(c.getColumnIndex("OMLFDNR2"))){
			dto.setOmLfdnr2(c.getLong(c.getColumnIndex("OMLFDNR2")));
		}
		
		// This receives the whole DTO, so it stays last and sees every field already filled from
		// this row.
		dto.setZuchtInfo(dbHelper.getZuchtInfoBySau(dto));
		
		return dto;
	}
}
