/*
 * Holds one litter record as a serializable bean that XStream can read and write as XML, with each
 * aliased field mapped to a child element. Most setters for recorded values first pass the field
 * name and the new value to SetChangedHelper and then assign. Identifiers, nested lists and
 * snapshot fields are assigned directly. A set of Alt fields keeps earlier values: assignAltDaten
 * copies seven current values into them, and wurfDatenChanged later compares those pairs to tell
 * whether the counts or dates were edited in between. Identity for equals and hashCode comes from
 * pk alone.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.dorrarel.spmobile.spv4.common.SetChangedHelper;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * When XStream processes this class's annotations, it writes instances as a wurf element instead
 * of the qualified class name, and each alias below names the child element for its field.
 */
@XStreamAlias("wurf")
public class WurfDTO implements Serializable
{
	/**
	 * Keeps Java serialization of this Serializable bean stable; a different value makes streams
	 * written with the old one fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -6233689481906370674L;

	/**
	 * Serialized as id, and kept separate from pk, which has no alias and is the only value equals
	 * and hashCode look at.
	 */
	@XStreamAlias("id")
	private Long id;

	@XStreamAlias("datumAbf")
	private Date datumAbf = null;

	@XStreamAlias("datumAbs")
	private Date datumAbs = null;

	@XStreamAlias("sauid")
	private Long sauId = null;

	@XStreamAlias("saunr")
	private String sauNr = null;

	@XStreamAlias("lebend")
	private Integer lebend = null;

	@XStreamAlias("tot")
	private Integer tot = null;

	@XStreamAlias("mumifiziert")
	private Integer mumifiziert = null;

	@XStreamAlias("versetztplus")
	private Integer versetztPlus = null;

	@XStreamAlias("versetztminus")
	private Integer versetztMinus = null;

	@XStreamAlias("maennlich")
	private Integer maennlich = null;

	@XStreamAlias("verworfen")
	private String verworfen = null;

	/**
	 * One of the five counts that assignAltDaten snapshots and wurfDatenChanged compares, together
	 * with lebend, maennlich, versetztPlus and versetztMinus.
	 */
	@XStreamAlias("anzahlabs")
	private Integer anzahlAbs = null;

	@XStreamAlias("gewichtabs")
	private BigDecimal gewichtAbs = null;

	@XStreamAlias("kommentarAbf1")
	private KommentarDTO kommentarAbf1 = null;

	@XStreamAlias("kommentarAbf2")
	private KommentarDTO kommentarAbf2 = null;

	@XStreamAlias("kommentarAbf3")
	private KommentarDTO kommentarAbf3 = null;

	@XStreamAlias("kommentarAbs1")
	private KommentarDTO kommentarAbs1 = null;

	@XStreamAlias("kommentarAbs2")
	private KommentarDTO kommentarAbs2 = null;

	@XStreamAlias("datumVersetztPlus")
	private Date datumVersetztPlus = null;

	@XStreamAlias("datumVersetztMinus")
	private Date datumVersetztMinus = null;

	@XStreamAlias("verluste")
	private VerlustListeDTO verluste;

	@XStreamAlias("anomalien")
	private AnomalieListeDTO anomalien;

	@XStreamAlias("einzeltiere")
	private SelektionListeDTO einzeltiere;

	@XStreamAlias("wurfNr")
	private Integer wurfNr;

	@XStreamAlias("zwischenwurfTage")
	private Integer zwischenwurfTage;

	@XStreamAlias("noteVitalitaet")
	private Integer noteVitalitaet;

	@XStreamAlias("noteZitzenQualitaet")
	private Integer noteZitzenQualitaet;

	/**
	 * getSummeWegversetzt iterates this value entry by entry, so its type must stay Iterable over
	 * AmmenWurfDetailDTO for that loop to compile.
	 */
	@XStreamAlias("zurAmmeVersetzt")
	private AmmenWurfDetailListeDTO zurAmmeVersetzt;

	@XStreamAlias("ammenDetails")
	private AmmenWurfDetailListeDTO ammenDetails;

	@XStreamAlias("belegungId")
	private Long belegungId;

	@XStreamAlias("geburtsGewicht")
	private List<GeburtsGewichtDTO> geburtsGewicht;

	@XStreamAlias("kriteriumAssignments")
	private List<ProjektKriteriumAssignDTO> kriteriumAssignments;

	@XStreamAlias("kriteriumDetailAssignments")
	private List<ProjektKriteriumDetailAssignDTO> kriteriumDetailAssignments;

	@XStreamAlias("wiegeDatumGeburt")
	private Date wiegeDatumGeburt;

	@XStreamAlias("wiegeDatumAbsetzen")
	private Date wiegeDatumAbsetzen;

	/**
	 * Unlike most fields, versetztPlusSaunr and versetztMinusSaunr carry no alias, yet their
	 * setters still report to SetChangedHelper.
	 */
	private String versetztPlusSaunr = null;

	private String versetztMinusSaunr = null;

	@XStreamAlias("pruefferkel")
	private Integer pruefferkel = null;

	@XStreamAlias("absetzGruppen")
	private List<AbsetzGruppeToWurfDTO> absetzGruppen;

	@XStreamAlias("datumTaet")
	private Date datumTaet;

	@XStreamAlias("noteAusgeglichenheit")
	private Integer noteAusgeglichenheit;

	@XStreamAlias("noteGewicht")
	private Integer noteGewicht;

	/**
	 * Starts as Boolean.FALSE rather than null, and its setter skips SetChangedHelper, so a new
	 * instance reads false until it is set.
	 */
	@XStreamAlias("reinzucht")
	private Boolean reinzucht = false;

	@XStreamAlias("verwendung")
	private Integer verwendung;

	@XStreamAlias("noteAbferkelVerhalten")
	private Integer noteAbferkelVerhalten;

	@XStreamAlias("noteSaeugeVerhalten")
	private Integer noteSaeugeVerhalten;

	@XStreamAlias("noteAusgeglichenheitAbsetzen")
	private Integer noteAusgeglichenheitAbsetzen;

	@XStreamAlias("totGeburten")
	private List<TotGeburtDTO> totGeburten;


	@XStreamAlias("anzahlZaehlDatum")
	private Integer anzahlZaehlDatum;

	@XStreamAlias("anzahlUntergewichtig")
	private Integer anzahlUntergewichtig;


	@XStreamAlias("anzahlUntergewichtigGeburt")
	private Integer anzahlUntergewichtigGeburt;

	@XStreamAlias("merkmalAbf1")
	private String merkmalAbf1;

	@XStreamAlias("merkmalAbf2")
	private String merkmalAbf2;

	@XStreamAlias("merkmalAbf3")
	private String merkmalAbf3;

	@XStreamAlias("merkmalAbf4")
	private String merkmalAbf4;

	/**
	 * Has no alias, unlike zuversetzteEinzeltiere below, and its setter assigns without notifying
	 * SetChangedHelper.
	 */
	private SelektionListeDTO wegversetzteEinzeltiere;

	@XStreamAlias("zuversetzteEinzeltiere")
	private SelektionListeDTO zuversetzteEinzeltiere;

	/**
	 * Identity key: equals compares only pk, and hashCode hashes it, giving 0 when pk is null.
	 */
	private Long pk;

	@XStreamAlias("rasseId")
	private Long rasseId;

	// previous values, used to detect changes of the litter data
	private Integer lebendAlt = null;
	private Integer maennlichAlt = null;
	private Integer versetztMinusAlt = null;
	private Integer versetztPlusAlt = null;
	private Date datumAbfAlt = null;
	private Date datumAbsAlt = null;
	private Integer anzahlAbsAlt = null;
	/**
	 * Starts at 0; within this class it is only read and written through its plain getter and
	 * setter, and nothing here derives it from the snapshot comparison.
	 */
	private Integer changed = 0;

	public Long getSauId() {
		return sauId;
	}

	/**
	 * Assigns directly. The setters for ids and keys, wurfNr, zwischenwurfTage, the nested lists
	 * and list DTOs, reinzucht, rasseId, the merkmal fields, anzahlZaehlDatum, both untergewichtig
	 * counts, the Alt snapshots, changed and dirty do the same and never call SetChangedHelper.
	 */
	public void setSauId(Long sauId) {
		this.sauId = sauId;
	}

	public String getSauNr() {
		return sauNr;
	}

	public void setSauNr(String sauNr) {
		this.sauNr = sauNr;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}

	public Date getDatumAbf() {
		return datumAbf;
	}

	public void setDatumAbf(Date datumAbf) {
		// The helper is called before the assignment, so during that call this.datumAbf still
		// holds the previous value. Every helper-calling setter in this class keeps that order;
		// keep it when adding another tracked setter.
		SetChangedHelper.setChanged(this, "datumAbf", datumAbf);
		this.datumAbf = datumAbf;
	}

	public Date getDatumAbs() {
		return datumAbs;
	}

	public void setDatumAbs(Date datumAbs) {
		SetChangedHelper.setChanged(this, "datumAbs", datumAbs);
		this.datumAbs = datumAbs;
	}

	public Integer getLebend() {
		return lebend;
	}

	public void setLebend(Integer lebend) {
		// Setting lebend leaves lebendAlt untouched; only assignAltDaten refreshes the snapshot,
		// so wurfDatenChanged compares against the value captured there.
		SetChangedHelper.setChanged(this, "lebend", lebend);
		this.lebend = lebend;
	}

	public Integer getTot() {
		return tot;
	}

	public void setTot(Integer tot) {
		SetChangedHelper.setChanged(this, "tot", tot);
		this.tot = tot;
	}

	public Integer getMaennlich() {
		return maennlich;
	}

	public void setMaennlich(Integer maennlich) {
		SetChangedHelper.setChanged(this, "maennlich", maennlich);
		this.maennlich = maennlich;
	}

	public Integer getMumifiziert() {
		return mumifiziert;
	}

	public void setMumifiziert(Integer mumifiziert) {
		SetChangedHelper.setChanged(this, "mumifiziert", mumifiziert);
		this.mumifiziert = mumifiziert;
	}

	public Integer getVersetztPlus() {
		return versetztPlus;
	}

	public void setVersetztPlus(Integer versetztPlus) {
		SetChangedHelper.setChanged(this, "versetztPlus", versetztPlus);
		this.versetztPlus = versetztPlus;
	}

	public Integer getVersetztMinus() {
		return versetztMinus;
	}

	public void setVersetztMinus(Integer versetztMinus) {
		SetChangedHelper.setChanged(this, "versetztMinus", versetztMinus);
		this.versetztMinus = versetztMinus;
	}

	public String getVerworfen() {
		return verworfen;
	}

	public void setVerworfen(String verworfen) {
		SetChangedHelper.setChanged(this, "verworfen", verworfen);
		this.verworfen = verworfen;
	}

	public Integer getAnzahlAbs() {
		return anzahlAbs;
	}

	public void setAnzahlAbs(Integer anzahlAbs) {
		SetChangedHelper.setChanged(this, "anzahlAbs", anzahlAbs);
		this.anzahlAbs = anzahlAbs;
	}

	public BigDecimal getGewichtAbs() {
		return gewichtAbs;
	}

	public void setGewichtAbs(BigDecimal gewichtAbs) {
		SetChangedHelper.setChanged(this, "gewichtAbs", gewichtAbs);
		this.gewichtAbs = gewichtAbs;
	}

	public KommentarDTO getKommentarAbf1() {
		return kommentarAbf1;
	}

	public void setKommentarAbf1(KommentarDTO kommentarAbf1) {
		SetChangedHelper.setChanged(this, "kommentarAbf1", kommentarAbf1);
		this.kommentarAbf1 = kommentarAbf1;
	}

	public KommentarDTO getKommentarAbf2() {
		return kommentarAbf2;
	}

	public void setKommentarAbf2(KommentarDTO kommentarAbf2) {
		SetChangedHelper.setChanged(this, "kommentarAbf2", kommentarAbf2);
		this.kommentarAbf2 = kommentarAbf2;
	}

	public KommentarDTO getKommentarAbf3() {
		return kommentarAbf3;
	}

	public void setKommentarAbf3(KommentarDTO kommentarAbf3) {
		SetChangedHelper.setChanged(this, "kommentarAbf3", kommentarAbf3);
		this.kommentarAbf3 = kommentarAbf3;
	}

	public KommentarDTO getKommentarAbs1() {
		return kommentarAbs1;
	}

	public void setKommentarAbs1(KommentarDTO kommentarAbs1) {
		SetChangedHelper.setChanged(this, "kommentarAbs1", kommentarAbs1);
		this.kommentarAbs1 = kommentarAbs1;
	}

	public KommentarDTO getKommentarAbs2() {
		return kommentarAbs2;
	}

	public void setKommentarAbs2(KommentarDTO kommentarAbs2) {
		SetChangedHelper.setChanged(this, "kommentarAbs2", kommentarAbs2);
		this.kommentarAbs2 = kommentarAbs2;
	}

	/**
	 * Left null by default and carries no alias; beyond its getter and setter, no code in this
	 * class reads or writes it.
	 */
	private Integer dirty;

	public Integer getDirty() {
		return dirty;
	}

	public void setDirty(Integer dirty) {
		this.dirty = dirty;
	}

	/**
	 * @return the id
	 */
	public Long getId()
	{
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Long id)
	{
		this.id = id;
	}

	/**
	 * @return the verluste
	 */
	public VerlustListeDTO getVerluste()
	{
		return verluste;
	}

	/**
	 * @param verluste the verluste to set
	 */
	public void setVerluste(VerlustListeDTO verluste)
	{
		this.verluste = verluste;
	}

	/**
	 * @return the anomalien
	 */
	public AnomalieListeDTO getAnomalien()
	{
		return anomalien;
	}

	/**
	 * @param anomalien the anomalien to set
	 */
	public void setAnomalien(AnomalieListeDTO anomalien)
	{
		this.anomalien = anomalien;
	}

	/**
	 * @return the einzeltiere
	 */
	public SelektionListeDTO getEinzeltiere()
	{
		return einzeltiere;
	}

	/**
	 * @param einzeltiere the einzeltiere to set
	 */
	public void setEinzeltiere(SelektionListeDTO einzeltiere)
	{
		this.einzeltiere = einzeltiere;
	}

	/**
	 * @return the wurfNr
	 */
	public Integer getWurfNr()
	{
		return wurfNr;
	}

	/**
	 * @param wurfNr the wurfNr to set
	 */
	public void setWurfNr(Integer wurfNr)
	{
		this.wurfNr = wurfNr;
	}

	/**
	 * @return the zwischenwurfTage
	 */
	public Integer getZwischenwurfTage()
	{
		return zwischenwurfTage;
	}

	/**
	 * @param zwischenwurfTage the zwischenwurfTage to set
	 */
	public void setZwischenwurfTage(Integer zwischenwurfTage)
	{
		this.zwischenwurfTage = zwischenwurfTage;
	}

	/**
	 * @return the noteVitalitaet
	 */
	public Integer getNoteVitalitaet()
	{
		return noteVitalitaet;
	}

	/**
	 * @param noteVitalitaet the noteVitalitaet to set
	 */
	public void setNoteVitalitaet(Integer noteVitalitaet)
	{
		// Unlike the wurfNr and zwischenwurfTage setters just above, this one reports through
		// SetChangedHelper before assigning.
		SetChangedHelper.setChanged(this, "noteVitalitaet", noteVitalitaet);
		this.noteVitalitaet = noteVitalitaet;
	}

	/**
	 * @return the zurAmmeVersetzt
	 */
	public AmmenWurfDetailListeDTO getZurAmmeVersetzt()
	{
		return zurAmmeVersetzt;
	}

	/**
	 * @param zurAmmeVersetzt the zurAmmeVersetzt to set
	 */
	public void setZurAmmeVersetzt(AmmenWurfDetailListeDTO zurAmmeVersetzt)
	{
		this.zurAmmeVersetzt = zurAmmeVersetzt;
	}

	/**
	 * @return the ammenDetails
	 */
	public AmmenWurfDetailListeDTO getAmmenDetails()
	{
		return ammenDetails;
	}

	/**
	 * @param ammenDetails the ammenDetails to set
	 */
	public void setAmmenDetails(AmmenWurfDetailListeDTO ammenDetails)
	{
		this.ammenDetails = ammenDetails;
	}

	/**
	 * @return the belegungId
	 */
	public Long getBelegungId()
	{
		return belegungId;
	}

	/**
	 * @param belegungId the belegungId to set
	 */
	public void setBelegungId(Long belegungId)
	{
		this.belegungId = belegungId;
	}

	/**
	 * @return the geburtsGewicht
	 */
	public List<GeburtsGewichtDTO> getGeburtsGewicht()
	{
		return geburtsGewicht;
	}

	/**
	 * @param geburtsGewicht the geburtsGewicht to set
	 */
	public void setGeburtsGewicht(List<GeburtsGewichtDTO> geburtsGewicht)
	{
		this.geburtsGewicht = geburtsGewicht;
	}

	/**
	 * @return the kriteriumAssignments
	 */
	public List<ProjektKriteriumAssignDTO> getKriteriumAssignments()
	{
		return kriteriumAssignments;
	}

	/**
	 * @param kriteriumAssignments the kriteriumAssignments to set
	 */
	public void setKriteriumAssignments(List<ProjektKriteriumAssignDTO> kriteriumAssignments)
	{
		this.kriteriumAssignments = kriteriumAssignments;
	}

	/**
	 * @return the kriteriumDetailAssignments
	 */
	public List<ProjektKriteriumDetailAssignDTO> getKriteriumDetailAssignments()
	{
		return kriteriumDetailAssignments;
	}

	/**
	 * @param kriteriumDetailAssignments the kriteriumDetailAssignments to set
	 */
	public void setKriteriumDetailAssignments(
			List<ProjektKriteriumDetailAssignDTO> kriteriumDetailAssignments)
	{
		this.kriteriumDetailAssignments = kriteriumDetailAssignments;
	}

	/**
	 * @return the wiegeDatumGeburt
	 */
	public Date getWiegeDatumGeburt()
	{
		return wiegeDatumGeburt;
	}

	/**
	 * @param wiegeDatumGeburt the wiegeDatumGeburt to set
	 */
	public void setWiegeDatumGeburt(Date wiegeDatumGeburt)
	{
		SetChangedHelper.setChanged(this, "wiegeDatumGeburt", wiegeDatumGeburt);
		this.wiegeDatumGeburt = wiegeDatumGeburt;
	}

	/**
	 * @return the wiegeDatumAbsetzen
	 */
	public Date getWiegeDatumAbsetzen()
	{
		return wiegeDatumAbsetzen;
	}

	/**
	 * @param wiegeDatumAbsetzen the wiegeDatumAbsetzen to set
	 */
	public void setWiegeDatumAbsetzen(Date wiegeDatumAbsetzen)
	{
		SetChangedHelper.setChanged(this, "wiegeDatumAbsetzen", wiegeDatumAbsetzen);
		this.wiegeDatumAbsetzen = wiegeDatumAbsetzen;
	}

	/**
	 * @return the datumVersetztPlus
	 */
	public Date getDatumVersetztPlus()
	{
		return datumVersetztPlus;
	}

	/**
	 * @param datumVersetztPlus the datumVersetztPlus to set
	 */
	public void setDatumVersetztPlus(Date datumVersetztPlus)
	{
		SetChangedHelper.setChanged(this, "datumVersetztPlus", datumVersetztPlus);
		this.datumVersetztPlus = datumVersetztPlus;
	}

	/**
	 * @return the datumVersetztMinus
	 */
	public Date getDatumVersetztMinus()
	{
		return datumVersetztMinus;
	}

	/**
	 * @param datumVersetztMinus the datumVersetztMinus to set
	 */
	public void setDatumVersetztMinus(Date datumVersetztMinus)
	{
		SetChangedHelper.setChanged(this, "datumVersetztMinus", datumVersetztMinus);
		this.datumVersetztMinus = datumVersetztMinus;
	}

	/**
	 * @return the versetztPlusSaunr
	 */
	public String getVersetztPlusSaunr()
	{
		return versetztPlusSaunr;
	}

	/**
	 * @param versetztPlusSaunr the versetztPlusSaunr to set
	 */
	public void setVersetztPlusSaunr(String versetztPlusSaunr)
	{
		SetChangedHelper.setChanged(this, "versetztPlusSaunr", versetztPlusSaunr);
		this.versetztPlusSaunr = versetztPlusSaunr;
	}

	/**
	 * @return the versetztMinusSaunr
	 */
	public String getVersetztMinusSaunr()
	{
		return versetztMinusSaunr;
	}

	/**
	 * @param versetztMinusSaunr the versetztMinusSaunr to set
	 */
	public void setVersetztMinusSaunr(String versetztMinusSaunr)
	{
		SetChangedHelper.setChanged(this, "versetztMinusSaunr", versetztMinusSaunr);
		this.versetztMinusSaunr = versetztMinusSaunr;
	}

	/**
	 * @return the pruefferkel
	 */
	public Integer getPruefferkel()
	{
		return pruefferkel;
	}

	/**
	 * @param pruefferkel the pruefferkel to set
	 */
	public void setPruefferkel(Integer pruefferkel)
	{
		SetChangedHelper.setChanged(this, "pruefferkel", pruefferkel);
		this.pruefferkel = pruefferkel;
	}

	/**
	 * @return the absetzGruppen
	 */
	public List<AbsetzGruppeToWurfDTO> getAbsetzGruppen()
	{
		return absetzGruppen;
	}

	/**
	 * @param absetzGruppen the absetzGruppen to set
	 */
	public void setAbsetzGruppen(List<AbsetzGruppeToWurfDTO> absetzGruppen)
	{
		this.absetzGruppen = absetzGruppen;
	}

	/**
	 * @return the datumTaet
	 */
	public Date getDatumTaet()
	{
		return datumTaet;
	}

	/**
	 * @param datumTaet the datumTaet to set
	 */
	public void setDatumTaet(Date datumTaet)
	{
		SetChangedHelper.setChanged(this, "datumTaet", datumTaet);
		this.datumTaet = datumTaet;
	}

	/**
	 * @return the noteAusgeglichenheit
	 */
	public Integer getNoteAusgeglichenheit()
	{
		return noteAusgeglichenheit;
	}

	/**
	 * @param noteAusgeglichenheit the noteAusgeglichenheit to set
	 */
	public void setNoteAusgeglichenheit(Integer noteAusgeglichenheit)
	{
		SetChangedHelper.setChanged(this, "noteAusgeglichenheit", noteAusgeglichenheit);
		this.noteAusgeglichenheit = noteAusgeglichenheit;
	}

	/**
	 * @return the noteGewicht
	 */
	public Integer getNoteGewicht()
	{
		return noteGewicht;
	}

	/**
	 * @param noteGewicht the noteGewicht to set
	 */
	public void setNoteGewicht(Integer noteGewicht)
	{
		SetChangedHelper.setChanged(this, "noteGewicht", noteGewicht);
		this.noteGewicht = noteGewicht;
	}

	/**
	 * @return Summe der Ammenferkel
	 */
	public Integer getSummeWegversetzt()
	{
		// Recomputes on each call the sum of getAnzahl over zurAmmeVersetzt, skipping null counts,
		// and never returns null. A null or empty list gives 0. Example: counts 3, null and 2 give
		// 0 + 3 + 2 = 5. The Integer accumulator unboxes and reboxes on each add and wraps
		// silently past Integer.MAX_VALUE.
		Integer anzahl = 0;

		// Without this check, the enhanced for loop would throw NullPointerException when no list
		// has been set.
		if (getZurAmmeVersetzt() != null)
			for(AmmenWurfDetailDTO w : getZurAmmeVersetzt())
			{
				// Null counts are skipped because unboxing null in the += would throw
				// NullPointerException.
				if (w.getAnzahl() != null)
					anzahl += w.getAnzahl();
			}
		return anzahl;
	}

	/**
	 * @return the reinzucht
	 */
	public Boolean getReinzucht() {
		return reinzucht;
	}

	/**
	 * @param reinzucht the reinzucht to set
	 */
	public void setReinzucht(Boolean reinzucht) {
		this.reinzucht = reinzucht;
	}

	/**
	 * @return the verwendung
	 */
	public Integer getVerwendung() {
		return verwendung;
	}

	/**
	 * @param verwendung the verwendung to set
	 */
	public void setVerwendung(Integer verwendung) {
		SetChangedHelper.setChanged(this, "verwendung", verwendung);
		this.verwendung = verwendung;
	}

	/**
	 * @return the noteAbferkelVerhalten
	 */
	public Integer getNoteAbferkelVerhalten() {
		return noteAbferkelVerhalten;
	}

	/**
	 * @param noteAbferkelVerhalten the noteAbferkelVerhalten to set
	 */
	public void setNoteAbferkelVerhalten(Integer noteAbferkelVerhalten) {
		SetChangedHelper.setChanged(this, "noteAbferkelVerhalten", noteAbferkelVerhalten);
		this.noteAbferkelVerhalten = noteAbferkelVerhalten;
	}

	/**
	 * @return the noteSaeugeVerhalten
	 */
	public Integer getNoteSaeugeVerhalten() {
		return noteSaeugeVerhalten;
	}

	/**
	 * @param noteSaeugeVerhalten the noteSaeugeVerhalten to set
	 */
	public void setNoteSaeugeVerhalten(Integer noteSaeugeVerhalten) {
		SetChangedHelper.setChanged(this, "noteSaeugeVerhalten", noteSaeugeVerhalten);
		this.noteSaeugeVerhalten = noteSaeugeVerhalten;
	}

	public Integer getNoteZitzenQualitaet() {
		return noteZitzenQualitaet;
	}

	public void setNoteZitzenQualitaet(Integer noteZitzenQualitaet) {
		SetChangedHelper.setChanged(this, "noteZitzenQualitaet", noteZitzenQualitaet);
		this.noteZitzenQualitaet = noteZitzenQualitaet;
	}

	public Integer getNoteAusgeglichenheitAbsetzen() {
		return noteAusgeglichenheitAbsetzen;
	}

	public void setNoteAusgeglichenheitAbsetzen(Integer noteAusgeglichenheitAbsetzen) {
		SetChangedHelper.setChanged(this, "noteAusgeglichenheitAbsetzen", noteAusgeglichenheitAbsetzen);
		this.noteAusgeglichenheitAbsetzen = noteAusgeglichenheitAbsetzen;
	}

	/**
	 * @return the totGeburten
	 */
	public List<TotGeburtDTO> getTotGeburten() {
		return totGeburten;
	}

	/**
	 * @param totGeburten the totGeburten to set
	 */
	public void setTotGeburten(List<TotGeburtDTO> totGeburten) {
		this.totGeburten = totGeburten;
	}

	/**
	 * @return the zuversetzteEinzeltiere
	 */
	public SelektionListeDTO getZuversetzteEinzeltiere() {
		return zuversetzteEinzeltiere;
	}

	/**
	 * @param zuversetzteEinzeltiere the zuversetzteEinzeltiere to set
	 */
	public void setZuversetzteEinzeltiere(SelektionListeDTO zuversetzteEinzeltiere) {
		this.zuversetzteEinzeltiere = zuversetzteEinzeltiere;
	}

	/**
	 * @return the wegversetzteEinzeltiere
	 */
	public SelektionListeDTO getWegversetzteEinzeltiere() {
		return wegversetzteEinzeltiere;
	}

	/**
	 * @param wegversetzteEinzeltiere the wegversetzteEinzeltiere to set
	 */
	public void setWegversetzteEinzeltiere(SelektionListeDTO wegversetzteEinzeltiere) {
		this.wegversetzteEinzeltiere = wegversetzteEinzeltiere;
	}

	/**
	 * @return the rasseId
	 */
	public Long getRasseId() {
		return rasseId;
	}

	/**
	 * @param rasseId the rasseId to set
	 */
	public void setRasseId(Long rasseId) {
		this.rasseId = rasseId;
	}

	/**
	 * @return the lebendAlt
	 */
	public Integer getLebendAlt() {
		return lebendAlt;
	}

	/**
	 * @param lebendAlt the lebendAlt to set
	 */
	public void setLebendAlt(Integer lebendAlt) {
		this.lebendAlt = lebendAlt;
	}

	/**
	 * @return the maennlichAlt
	 */
	public Integer getMaennlichAlt() {
		return maennlichAlt;
	}

	/**
	 * @param maennlichAlt the maennlichAlt to set
	 */
	public void setMaennlichAlt(Integer maennlichAlt) {
		this.maennlichAlt = maennlichAlt;
	}

	/**
	 * @return the versetztMinusAlt
	 */
	public Integer getVersetztMinusAlt() {
		return versetztMinusAlt;
	}

	/**
	 * @param versetztMinusAlt the versetztMinusAlt to set
	 */
	public void setVersetztMinusAlt(Integer versetztMinusAlt) {
		this.versetztMinusAlt = versetztMinusAlt;
	}

	/**
	 * @return the versetztPlusAlt
	 */
	public Integer getVersetztPlusAlt() {
		return versetztPlusAlt;
	}

	/**
	 * @param versetztPlusAlt the versetztPlusAlt to set
	 */
	public void setVersetztPlusAlt(Integer versetztPlusAlt) {
		this.versetztPlusAlt = versetztPlusAlt;
	}

	/**
	 * @return the datumAbfAlt
	 */
	public Date getDatumAbfAlt() {
		return datumAbfAlt;
	}

	/**
	 * @param datumAbfAlt the datumAbfAlt to set
	 */
	public void setDatumAbfAlt(Date datumAbfAlt) {
		this.datumAbfAlt = datumAbfAlt;
	}

	/**
	 * @return the datumAbsAlt
	 */
	public Date getDatumAbsAlt() {
		return datumAbsAlt;
	}

	/**
	 * @param datumAbsAlt the datumAbsAlt to set
	 */
	public void setDatumAbsAlt(Date datumAbsAlt) {
		this.datumAbsAlt = datumAbsAlt;
	}

	/**
	 * @return the anzahlAbsAlt
	 */
	public Integer getAnzahlAbsAlt() {
		return anzahlAbsAlt;
	}

	/**
	 * @param anzahlAbsAlt the anzahlAbsAlt to set
	 */
	public void setAnzahlAbsAlt(Integer anzahlAbsAlt) {
		this.anzahlAbsAlt = anzahlAbsAlt;
	}

	public Integer getChanged() {
		return changed;
	}

	public void setChanged(Integer changed) {
		this.changed = changed;
	}

	public String getMerkmalAbf1()
	{
		return merkmalAbf1;
	}

	public void setMerkmalAbf1(String merkmalAbf1)
	{
		this.merkmalAbf1 = merkmalAbf1;
	}

	public String getMerkmalAbf2()
	{
		return merkmalAbf2;
	}

	public void setMerkmalAbf2(String merkmalAbf2)
	{
		this.merkmalAbf2 = merkmalAbf2;
	}

	public String getMerkmalAbf3()
	{
		return merkmalAbf3;
	}

	public void setMerkmalAbf3(String merkmalAbf3)
	{
		this.merkmalAbf3 = merkmalAbf3;
	}

	public String getMerkmalAbf4()
	{
		return merkmalAbf4;
	}

	public void setMerkmalAbf4(String merkmalAbf4)
	{
		this.merkmalAbf4 = merkmalAbf4;
	}

	public Integer getAnzahlZaehlDatum()
	{
		return anzahlZaehlDatum;
	}
	public void setAnzahlZaehlDatum(Integer anzahlZaehlDatum)
	{
		this.anzahlZaehlDatum = anzahlZaehlDatum;
	}
	public Integer getAnzahlUntergewichtig()
	{
		return anzahlUntergewichtig;
	}
	public void setAnzahlUntergewichtig(Integer anzahlUntergewichtig)
	{
		this.anzahlUntergewichtig = anzahlUntergewichtig;
	}
	public Integer getAnzahlUntergewichtigGeburt()
	{
		return anzahlUntergewichtigGeburt;
	}
	public void setAnzahlUntergewichtigGeburt(Integer anzahlUntergewichtigGeburt)
	{
		this.anzahlUntergewichtigGeburt = anzahlUntergewichtigGeburt;
	}

	/**
	 * Initializes the alt variables with the current values.
	 */
	public void assignAltDaten()
	{
		// Call this once the tracked values are loaded and before edits begin, so that
		// wurfDatenChanged reports edits relative to this moment. Dates are captured by reference.
		// Mutating the same Date object in place therefore alters the snapshot too and does not
		// show as a change, while replacing it through setDatumAbf or setDatumAbs does.
		datumAbfAlt = getDatumAbf();
		lebendAlt = getLebend();
		maennlichAlt = getMaennlich();
		versetztMinusAlt = getVersetztMinus();
		versetztPlusAlt = getVersetztPlus();
		// When lebend is exactly 0, maennlichAlt and versetztMinusAlt are forced to 0 whatever
		// maennlich and versetztMinus hold; a null lebend skips this step, and versetztPlusAlt is
		// never adjusted. Example: lebend 0 and maennlich null give maennlichAlt 0, so
		// wurfDatenChanged reports a change until maennlich is set to 0.
		if (lebendAlt!= null && lebendAlt.compareTo(0) == 0)
		{
			maennlichAlt = 0;
			versetztMinusAlt = 0;
		}
		// Only these seven values are snapshotted. tot, mumifiziert, gewichtAbs and the other
		// helper-tracked fields play no part in wurfDatenChanged.
		anzahlAbsAlt = getAnzahlAbs();
		datumAbsAlt = getDatumAbs();
	}

	/**
	 * Checks the seven snapshot pairs in a fixed order and returns true at the first difference.
	 * Each test counts null against non-null as changed and two nulls as unchanged. Before
	 * assignAltDaten has run, every Alt field is null, so any non-null tracked value counts as a
	 * change.
	 */
	public boolean wurfDatenChanged()
	{
		// Integers compare with equals, so the value decides rather than object identity. Example:
		// lebendAlt 10 and lebend 11 return true here, while two distinct Integer objects both
		// holding 10 pass on.
		if ( (getLebendAlt() == null && getLebend() != null) || (getLebendAlt() != null && getLebend() == null) ||
				(getLebendAlt() != null && getLebend() != null && !getLebendAlt().equals(getLebend())))
			return true;

		if ( (getMaennlichAlt() == null && getMaennlich() != null) || (getMaennlichAlt() != null && getMaennlich() == null) ||
				(getMaennlichAlt() != null && getMaennlich() != null && !getMaennlichAlt().equals(getMaennlich())))
			return true;

		if ( (getVersetztMinusAlt() == null && getVersetztMinus() != null) || (getVersetztMinusAlt() != null && getVersetztMinus() == null) ||
				(getVersetztMinusAlt() != null && getVersetztMinus() != null && !getVersetztMinusAlt().equals(getVersetztMinus())))
			return true;

		if ( (getVersetztPlusAlt() == null && getVersetztPlus() != null) || (getVersetztPlusAlt() != null && getVersetztPlus() == null) ||
				(getVersetztPlusAlt() != null && getVersetztPlus() != null && !getVersetztPlusAlt().equals(getVersetztPlus())))
			return true;

		if ( (getAnzahlAbsAlt() == null && getAnzahlAbs() != null) || (getAnzahlAbsAlt() != null && getAnzahlAbs() == null) ||
				(getAnzahlAbsAlt() != null && getAnzahlAbs() != null && !getAnzahlAbsAlt().equals(getAnzahlAbs())))
			return true;

		// Dates compare with compareTo, i.e. by their instant in milliseconds. Two dates on the
		// same day with different times therefore count as changed.
		if ( (getDatumAbfAlt() == null && getDatumAbf() != null) || (getDatumAbfAlt() != null && getDatumAbf() == null) ||
				(getDatumAbfAlt() != null && getDatumAbf() != null && (getDatumAbfAlt().compareTo(getDatumAbf()) != 0)))
			return true;

		if ( (getDatumAbsAlt() == null && getDatumAbs() != null) || (getDatumAbsAlt() != null && getDatumAbs() == null) ||
				(getDatumAbsAlt() != null && getDatumAbs() != null && (getDatumAbsAlt().compareTo(getDatumAbs()) != 0)))
			return true;

		// Reached only when all seven pairs match, including pairs that are null on both sides.
		return false;
	}

	/**
	 * Equal only when obj is a WurfDTO, or a subclass of it, and both pk values are non-null and
	 * equal. No other field, not even id, is compared.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (obj instanceof WurfDTO)
		{
			WurfDTO other = (WurfDTO) obj;
			// A null pk on either side falls through to false instead of comparing the remaining
			// fields.
			if (getPk() != null && other.getPk() != null)
				return getPk().equals(other.getPk());
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// Hashes pk alone, with 0 for a null pk. Since equals matches only on two equal non-null
		// pks, equal objects always share a hash. Changing pk while the object is held in a
		// HashSet or as a HashMap key leaves it filed under the old hash.
		return getPk() != null ? getPk().hashCode() : 0;
	}
}
