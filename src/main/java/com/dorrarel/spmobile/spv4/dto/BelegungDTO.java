/*
 * Holds one belegung record as a mutable bean whose annotated fields map to the child elements of
 * a <belegung> XML element under the names given in their XStream aliases. Nested EberDTO and
 * KommentarDTO objects, two criterion assignment lists and a WurfVerwendungDTO hang off the
 * record, so a record and its parts travel as one tree. Each accessor only reads or replaces its
 * field, with no checks or copies, so any field may be null until it is set. Implementing
 * Serializable lets the same object graph also pass through Java serialization.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@XStreamAlias("belegung")
public class BelegungDTO implements Serializable {
	/**
	 * Fixed stream version for Java serialization; changing it makes instances serialized under
	 * the old value fail to load with an InvalidClassException.
	 */
	private static final long serialVersionUID = 2740156309948253246L;
	/**
	 * The XML element "verwendung" fills this integer code, not the WurfVerwendungDTO field below,
	 * which carries no alias annotation.
	 */
	@XStreamAlias("verwendung")
	private Integer verwendungCode;
	private WurfVerwendungDTO verwendung;

	@XStreamAlias("id")
	private Long id;
	@XStreamAlias("rasseId")
	private Long rasseId;

	@XStreamAlias("wurfNr")
	private Integer wurfNr;

	/**
	 * Date is mutable and is stored and returned by reference, so changing a Date after passing it
	 * to setDatum or receiving it from getDatum also changes this record.
	 */
	@XStreamAlias("datum")
	private Date datum = null;
	@XStreamAlias("sauid")
	private Long sauId = null;
	@XStreamAlias("saunr")
	private String sauNr = null;

	@XStreamAlias("eber1")
	private EberDTO eber1 = null;
	@XStreamAlias("eber2")
	private EberDTO eber2 = null;
	@XStreamAlias("kommentar1")
	private KommentarDTO kommentar1 = null;
	@XStreamAlias("kommentar2")
	private KommentarDTO kommentar2 = null;
	/**
	 * leertage and leertageUmr are separate values with separate elements; nothing here derives
	 * one from the other.
	 */
	@XStreamAlias("leertage")
	private Integer leertage = null;
	@XStreamAlias("leertageUmr")
	private Integer leertageUmr = null;
	
	@XStreamAlias("tkErgebnis")
	private String tkErgebnis;
	@XStreamAlias("umrausche")
	private Integer umrausche;
	@XStreamAlias("pruefferkel")
	private Integer pruefferkel;
	@XStreamAlias("noteRauscheVerhalten")
	private Integer noteRauscheVerhalten;
	@XStreamAlias("noteGruppenVerhalten")
	private Integer noteGruppenVerhalten;

	/**
	 * Both assignment lists are stored exactly as given by their setters and returned as the same
	 * instance, so callers share them and can modify them; they stay null until set.
	 */
	@XStreamAlias("kriteriumAssignments")
	private List<ProjektKriteriumAssignDTO> kriteriumAssignments;
	
	@XStreamAlias("kriteriumDetailAssignments")
	private List<ProjektKriteriumDetailAssignDTO> kriteriumDetailAssignments;

	/**
	 * pk and dirty have no alias annotation and no initial value; they change only through their
	 * accessors, so dirty is null rather than 0 on a new instance.
	 */
	private Long pk;
	private Integer dirty;

	public Date getDatum() {
		return datum;
	}

	public void setDatum(Date datum) {
		this.datum = datum;
	}

	public Long getSauId() {
		return sauId;
	}

	public void setSauId(Long sauId) {
		this.sauId = sauId;
	}

	public String getSauNr() {
		return sauNr;
	}

	public void setSauNr(String sauNr) {
		this.sauNr = sauNr;
	}

	public EberDTO getEber1() {
		return eber1;
	}

	public void setEber1(EberDTO eber1) {
		this.eber1 = eber1;
	}

	public EberDTO getEber2() {
		return eber2;
	}

	public void setEber2(EberDTO eber2) {
		this.eber2 = eber2;
	}

	public KommentarDTO getKommentar1() {
		return kommentar1;
	}

	public void setKommentar1(KommentarDTO kommentar1) {
		this.kommentar1 = kommentar1;
	}

	public KommentarDTO getKommentar2() {
		return kommentar2;
	}

	public void setKommentar2(KommentarDTO kommentar2) {
		this.kommentar2 = kommentar2;
	}

	public Integer getLeertage() {
		return leertage;
	}

	public void setLeertage(Integer leertage) {
		this.leertage = leertage;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getDirty() {
		return dirty;
	}

	public void setDirty(Integer dirty) {
		this.dirty = dirty;
	}

	public Integer getUmrausche() {
		return umrausche;
	}

	public void setUmrausche(Integer umrausche) {
		this.umrausche = umrausche;
	}

	public Integer getPruefferkel() {
		return pruefferkel;
	}

	public void setPruefferkel(Integer pruefferkel) {
		this.pruefferkel = pruefferkel;
	}

	public String getTkErgebnis() {
		return tkErgebnis;
	}

	public void setTkErgebnis(String tkErgebnis) {
		this.tkErgebnis = tkErgebnis;
	}

	public List<ProjektKriteriumAssignDTO> getKriteriumAssignments() {
		return kriteriumAssignments;
	}

	public void setKriteriumAssignments(List<ProjektKriteriumAssignDTO> kriteriumAssignments) {
		this.kriteriumAssignments = kriteriumAssignments;
	}

	public List<ProjektKriteriumDetailAssignDTO> getKriteriumDetailAssignments() {
		return kriteriumDetailAssignments;
	}

	public void setKriteriumDetailAssignments(List<ProjektKriteriumDetailAssignDTO> kriteriumDetailAssignments) {
		this.kriteriumDetailAssignments = kriteriumDetailAssignments;
	}

	public Integer getVerwendungCode() {
		return verwendungCode;
	}

	public void setVerwendungCode(Integer verwendungCode) {
		this.verwendungCode = verwendungCode;
	}

	public Integer getNoteRauscheVerhalten() {
		return noteRauscheVerhalten;
	}

	public void setNoteRauscheVerhalten(Integer noteRauscheVerhalten) {
		this.noteRauscheVerhalten = noteRauscheVerhalten;
	}

	public Integer getNoteGruppenVerhalten() {
		return noteGruppenVerhalten;
	}

	public void setNoteGruppenVerhalten(Integer noteGruppenVerhalten) {
		this.noteGruppenVerhalten = noteGruppenVerhalten;
	}

	public Integer getWurfNr() {
		return wurfNr;
	}

	public void setWurfNr(Integer wurfNr) {
		this.wurfNr = wurfNr;
	}

	public Integer getLeertageUmr() {
		return leertageUmr;
	}

	public Long getRasseId() {
		return rasseId;
	}

	public void setRasseId(Long rasseId) {
		this.rasseId = rasseId;
	}

	public void setLeertageUmr(Integer leertageUmr) {
		this.leertageUmr = leertageUmr;
	}

	public WurfVerwendungDTO getVerwendung() {
		return verwendung;
	}

	public void setVerwendung(WurfVerwendungDTO verwendung) {
		this.verwendung = verwendung;
	}
}
