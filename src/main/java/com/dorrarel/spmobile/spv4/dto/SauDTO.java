/*
 * Holds one record mapped to a <sau> XML element, with identity numbers, status values, many
 * dates, numeric and decimal values, strings, nested comment and info objects, and two criterion
 * lists. Most setters store their value with no checks. setGruppe and setNotiz also compare the
 * new value with the old one and set the dirty flag to 1 on a change, which isDirty then reports.
 * equals and toString both rest on saunr alone, so two objects with the same saunr count as equal
 * whatever their other fields hold.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

@XStreamAlias("sau")
public class SauDTO implements Serializable {

	private static final long serialVersionUID = 1593045554546891243L;
	
	@XStreamAlias("id")
	private Long id;
	
	@XStreamAlias("saunr")
	private String saunr;
	
	@XStreamAlias("status")
	private Integer status;
	
	@XStreamAlias("statusText")
	private String statusText;
	
	@XStreamAlias("ausgeschieden")
	private Date ausgeschieden;
	
	/**
	 * Nested object written as a child element named ausgeschiedenKommentar; null when no comment
	 * is set.
	 */
	@XStreamAlias("ausgeschiedenKommentar")
	private KommentarDTO ausgeschiedenKommentar;
	
	@XStreamAlias("wurfNr")
	private Integer wurfNr;
	
	@XStreamAlias("gruppe")
	private Integer gruppe;
	
	/**
	 * Some XML names differ in case from their fields. rasseId is read from and written to
	 * <rasseid>, and verbandsNummer, gebDatum and taetowierNr likewise use all-lowercase aliases,
	 * so incoming XML must match those exact names.
	 */
	@XStreamAlias("rasseid")
	private Long rasseId;
	
	/*
	 * Pointer to the database
	 */
	private Long pk;
	
	@XStreamAlias("verbandsnummer")
	private String verbandsNummer;
	
	@XStreamAlias("verwendung")
	private Integer verwendung;
	
	/**
	 * BigDecimal keeps the decimal value exact. Compare with compareTo rather than equals if the
	 * scale may differ, since 1.0 and 1.00 are unequal under equals.
	 */
	@XStreamAlias("tgzSel")
	private BigDecimal tgzSel;
	
	@XStreamAlias("zuchtInfo")
	private ZuchtInfoDTO zuchtInfo;
	
	@XStreamAlias("gebdatum")
	private Date gebDatum;
	
	@XStreamAlias("amme")
	private Integer amme;
	
	@XStreamAlias("versetztMinus")
	private Integer versetztMinus;
	
	@XStreamAlias("versetztPlus")
	private Integer versetztPlus;
	
	@XStreamAlias("abferkelDatum")
	private Date abferkelDatum;
	
	@XStreamAlias("letztesAbferkelDatum")
	private Date letztesAbferkelDatum;
	
	@XStreamAlias("einstellDatum")
	private Date einstellDatum;
	
	@XStreamAlias("letztesBelegungsDatum")
	private Date letztesBelegungsDatum;
	
	@XStreamAlias("letztesAbsetzDatum")
	private Date letztesAbsetzDatum;
	
	
	/**
	 * mutter and vater are plain strings, not ids or nested objects.
	 */
	@XStreamAlias("mutter")
	private String  mutter;
	
	@XStreamAlias("vater")
	private String vater;
	
	@XStreamAlias("taetowiernr")
	private String taetowierNr;
	
	@XStreamAlias("omPrefix")
	private String omPrefix;
	
	@XStreamAlias("omLfdnr")
	private Long omLfdnr;
	
	@XStreamAlias("omLfdnr2")
	private Long omLfdnr2;
	
	private Long tage;
	
	/**
	 * Kennzeichen, ob am Client Änderungen vorgenommen wurden oder nicht
	 */
	private Integer dirty = 0;
	
	@XStreamAlias("notiz")
	private String notiz;
	
	@XStreamAlias("omLfbis")
	private Long omLfbis;
	
	@XStreamAlias("startSpitzenNr")
	private Integer startSpitzenNr;
	
	/**
	 * Not marked XStreamImplicit, so the items are written inside a <kriteriumAssignments> wrapper
	 * element rather than directly under <sau>.
	 */
	@XStreamAlias("kriteriumAssignments")
	private List<ProjektKriteriumAssignDTO> kriteriumAssignments;
	
	@XStreamAlias("kriteriumDetailAssignments")
	private List<ProjektKriteriumDetailAssignDTO> kriteriumDetailAssignments;

	@XStreamAlias("lgfWu")
	private BigDecimal lgfWu;
	
	@XStreamAlias("agfWu")
	private BigDecimal agfWu;
	
	@XStreamAlias("buchtNr")
	private String buchtNr;
	
	@XStreamAlias("stallNr")
	private String stallNr;
	
	@XStreamAlias("hbNummer")
	private String hbNummer;
	
	@XStreamAlias("zitzenLinks")
	private Integer zitzenLinks;
	
	@XStreamAlias("zitzenRechts")
	private Integer zitzenRechts; 
	
	@XStreamAlias("selektionsOhrmarke")
	private Integer selektionsOhrmarke;
	
	@XStreamAlias("pvcNummer")
	private Integer pvcNummer;
	
	@XStreamAlias("hbAusscheideDatum")
	private Date hbAusscheideDatum;
	
	@XStreamAlias("hbAusscheideKommentar")
	private KommentarDTO hbAusscheideKommentar;
	
	/**
	 * Like tage, this field carries no XStreamAlias, so under XStream it would appear under its
	 * own field name.
	 */
	private Integer lebendeFerkel;
	
	
	public String getSaunr() {
		return saunr;
	}

	public void setSaunr(String saunr) {
		this.saunr = saunr;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getStatusText() {
		return statusText;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public Integer getWurfNr() {
		return wurfNr;
	}

	public void setWurfNr(Integer wurfNr) {
		this.wurfNr = wurfNr;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Returns saunr unchanged, which is null when no number has been set.
	 */
	@Override
	public String toString() {
		return this.saunr;
	}

	public Integer getVersetztPlus() {
		return versetztPlus;
	}

	public void setVersetztPlus(Integer versetztPlus) {
		this.versetztPlus = versetztPlus;
	}

	public Integer getVersetztMinus() {
		return versetztMinus;
	}

	public void setVersetztMinus(Integer versetztMinus) {
		this.versetztMinus = versetztMinus;
	}

	public String getTaetowierNr() {
		return taetowierNr;
	}

	public void setTaetowierNr(String taetowierNr) {
		this.taetowierNr = taetowierNr;
	}

	public Integer getGruppe() {
		return gruppe;
	}

	/**
	 * Marks the record dirty when the group actually changes: null to a value, a value to null, or
	 * one value to an unequal one. For example, with gruppe 3, setGruppe(3) leaves dirty as it is,
	 * setGruppe(4) sets it to 1, and setGruppe(null) also sets it to 1. An unchanged value never
	 * resets dirty to 0.
	 */
	public void setGruppe(Integer gruppe) {
		if (this.gruppe == null && gruppe != null)
			this.dirty = 1;
		else if (this.gruppe != null && gruppe == null)
			this.dirty = 1;
		else if(this.gruppe != null && gruppe != null) {
			// Integer.equals compares values, so two separate Integer objects that both hold 4
			// count as unchanged.
			if(!this.gruppe.equals(gruppe))
				this.dirty = 1;
		}
		// The assignment comes after the comparison because the checks above need the old value.
		this.gruppe = gruppe;
	}

	public Long getRasseId() {
		return rasseId;
	}

	public void setRasseId(Long rasseId) {
		this.rasseId = rasseId;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}

	public String getVerbandsNummer() {
		return verbandsNummer;
	}

	public void setVerbandsNummer(String verbandsNummer) {
		this.verbandsNummer = verbandsNummer;
	}

	public Date getGebDatum() {
		return gebDatum;
	}

	/**
	 * Like every Date setter here, this keeps the caller's mutable Date object itself, so later
	 * changes to that object show through in this record.
	 */
	public void setGebDatum(Date gebDatum) {
		this.gebDatum = gebDatum;
	}

	public Long getOmLfdnr() {
		return omLfdnr;
	}

	public void setOmLfdnr(Long omLfdnr) {
		this.omLfdnr = omLfdnr;
	}

	public String getOmPrefix() {
		return omPrefix;
	}

	public void setOmPrefix(String omPrefix) {
		this.omPrefix = omPrefix;
	}
	
	public Long getOmLfbis() {
		return omLfbis;
	}

	public void setOmLfbis(Long omLfbis) {
		this.omLfbis = omLfbis;
	}

	public Date getAbferkelDatum() {
		return abferkelDatum;
	}

	public void setAbferkelDatum(Date abferkelDatum) {
		this.abferkelDatum = abferkelDatum;
	}

	public String getNotiz() {
		return notiz;
	}

	/**
	 * Uses the same change rule as setGruppe, applied to the note text. Replacing "a" with "a"
	 * keeps dirty, while "a" with "b", "a" with null or null with "a" sets it to 1. String.equals
	 * is case-sensitive, so "A" over "a" also counts as a change.
	 */
	public void setNotiz(String notiz) {
		if (this.notiz == null && notiz != null)
			this.dirty = 1;
		else if (this.notiz != null && notiz == null)
			this.dirty = 1;
		else if(this.notiz != null && notiz != null) {
			if(!this.notiz.equals(notiz))
				this.dirty = 1;
		}
		this.notiz = notiz;
	}

	public Date getAusgeschieden() {
		return ausgeschieden;
	}

	public void setAusgeschieden(Date ausgeschieden) {
		this.ausgeschieden = ausgeschieden;
	}

	public KommentarDTO getAusgeschiedenKommentar() {
		return ausgeschiedenKommentar;
	}

	public void setAusgeschiedenKommentar(KommentarDTO ausgeschiedenKommentar) {
		this.ausgeschiedenKommentar = ausgeschiedenKommentar;
	}

	public Date getEinstellDatum() {
		return einstellDatum;
	}

	public void setEinstellDatum(Date einstellDatum) {
		this.einstellDatum = einstellDatum;
	}
	

	public Date getLetztesBelegungsDatum() {
		return letztesBelegungsDatum;
	}

	public void setLetztesBelegungsDatum(Date letztesBelegungsDatum) {
		this.letztesBelegungsDatum = letztesBelegungsDatum;
	}

	public Date getLetztesAbferkelDatum() {
		return letztesAbferkelDatum;
	}

	public void setLetztesAbferkelDatum(Date letztesAbferkelDatum) {
		this.letztesAbferkelDatum = letztesAbferkelDatum;
	}

	public Date getLetztesAbsetzDatum() {
		return letztesAbsetzDatum;
	}

	public void setLetztesAbsetzDatum(Date letztesAbsetzDatum) {
		this.letztesAbsetzDatum = letztesAbsetzDatum;
	}
	
	public Integer getAmme() {
		return amme;
	}

	public void setAmme(Integer amme) {
		this.amme = amme;
	}

	public Long getTage() {
		return tage;
	}

	public void setTage(Long tage) {
		this.tage = tage;
	}

	public Integer getStartSpitzenNr() {
		return startSpitzenNr;
	}

	public void setStartSpitzenNr(Integer startSpitzenNr) {
		this.startSpitzenNr = startSpitzenNr;
	}

	public List<ProjektKriteriumAssignDTO> getKriteriumAssignments() {
		return kriteriumAssignments;
	}

	/**
	 * Stores the caller's list itself rather than a copy, so later changes to that list show
	 * through here.
	 */
	public void setKriteriumAssignments(
			List<ProjektKriteriumAssignDTO> kriteriumAssignments) {
		this.kriteriumAssignments = kriteriumAssignments;
	}

	public List<ProjektKriteriumDetailAssignDTO> getKriteriumDetailAssignments() {
		return kriteriumDetailAssignments;
	}

	public void setKriteriumDetailAssignments(
			List<ProjektKriteriumDetailAssignDTO> kriteriumDetailAssignments) {
		this.kriteriumDetailAssignments = kriteriumDetailAssignments;
	}

	public String getVater() {
		return vater;
	}

	public void setVater(String vater) {
		this.vater = vater;
	}

	public String getMutter() {
		return mutter;
	}

	public void setMutter(String mutter) {
		this.mutter = mutter;
	}

	public Integer getVerwendung() {
		return verwendung;
	}

	public void setVerwendung(Integer verwendung) {
		this.verwendung = verwendung;
	}

	public ZuchtInfoDTO getZuchtInfo() {
		return zuchtInfo;
	}

	public void setZuchtInfo(ZuchtInfoDTO zuchtInfo) {
		this.zuchtInfo = zuchtInfo;
	}


	public BigDecimal getLgfWu() {
		return lgfWu;
	}

	public void setLgfWu(BigDecimal lgfWu) {
		this.lgfWu = lgfWu;
	}


	public BigDecimal getAgfWu() {
		return agfWu;
	}

	public void setAgfWu(BigDecimal agfWu) {
		this.agfWu = agfWu;
	}

	public Integer getZitzenLinks() {
		return zitzenLinks;
	}

	public void setZitzenLinks(Integer zitzenLinks) {
		this.zitzenLinks = zitzenLinks;
	}

	public Integer getZitzenRechts() {
		return zitzenRechts;
	}

	public void setZitzenRechts(Integer zitzenRechts) {
		this.zitzenRechts = zitzenRechts;
	}

	public BigDecimal getTgzSel() {
		return tgzSel;
	}

	public void setTgzSel(BigDecimal tgzSel) {
		this.tgzSel = tgzSel;
	}

	public String getStallNr() {
		return stallNr;
	}

	public void setStallNr(String stallNr) {
		this.stallNr = stallNr;
	}

	public String getBuchtNr() {
		return buchtNr;
	}

	public void setBuchtNr(String buchtNr) {
		this.buchtNr = buchtNr;
	}

	public String getHbNummer() {
		return hbNummer;
	}

	public void setHbNummer(String hbNummer) {
		this.hbNummer = hbNummer;
	}

	public Integer getSelektionsOhrmarke() {
		return selektionsOhrmarke;
	}

	public void setSelektionsOhrmarke(Integer selektionsOhrmarke) {
		this.selektionsOhrmarke = selektionsOhrmarke;
	}

	public Integer getPvcNummer() {
		return pvcNummer;
	}

	public void setPvcNummer(Integer pvcNummer) {
		this.pvcNummer = pvcNummer;
	}

	public Date getHbAusscheideDatum() {
		return hbAusscheideDatum;
	}

	public void setHbAusscheideDatum(Date hbAusscheideDatum) {
		this.hbAusscheideDatum = hbAusscheideDatum;
	}

	public KommentarDTO getHbAusscheideKommentar() {
		return hbAusscheideKommentar;
	}

	public void setHbAusscheideKommentar(KommentarDTO hbAusscheideKommentar) {
		this.hbAusscheideKommentar = hbAusscheideKommentar;
	}

	public Long getOmLfdnr2() {
		return omLfdnr2;
	}

	public void setOmLfdnr2(Long omLfdnr2) {
		this.omLfdnr2 = omLfdnr2;
	}
	
	public Integer getLebendeFerkel() {
		return lebendeFerkel;
	}

	public void setLebendeFerkel(Integer lebendeFerkel) {
		this.lebendeFerkel = lebendeFerkel;
	}

	/**
	 * Two records are equal when their saunr strings are equal. other must be a SauDTO and this
	 * saunr non-null, else a ClassCastException or NullPointerException is thrown. The dirty flag
	 * and every other field play no part.
	 */
	@Override
	public boolean equals(Object other) {
	    return this.getSaunr().equals(((SauDTO)(other)).getSaunr());
	}

	/**
	 * Returns the raw flag: 0 from the start, 1 after a detected change in setGruppe or setNotiz,
	 * or whatever setDirty last stored, including null.
	 */
	public Integer getDirty() {
		
		return dirty;
	}
	/**
	 * Stores any value unchecked; this is the only way to clear the flag back to 0 once a setter
	 * has set it to 1.
	 */
	public void setDirty(Integer dirty) {
		this.dirty = dirty;
	}
	
	/**
	 * True only for the value 1. null, 0 or any other number such as 2 gives false, so a value
	 * other than 1 stored through setDirty does not count as dirty.
	 */
	public boolean isDirty() {
		return this.dirty != null && this.dirty.equals(1);
	}

	
}
