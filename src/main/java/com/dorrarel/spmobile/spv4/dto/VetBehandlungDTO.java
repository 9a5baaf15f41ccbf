/*
 * Holds one treatment record as a mutable bean that XStream maps to and from an element named
 * vetBehandlung, each annotated field under its alias. The fields kzAnwender, dirty and pk carry
 * no alias, so XStream writes them under their field names. equals identifies a record by id first
 * and falls back to pk. clone returns a field-by-field copy that shares every referenced object
 * with the original.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@XStreamAlias("vetBehandlung")
public class VetBehandlungDTO implements Serializable, Cloneable {

	/**
	 * Fixed stream version for Java serialization; changing it makes instances serialized with the
	 * old value unreadable.
	 */
	private static final long serialVersionUID = -9178838797406470403L;

	/**
	 * Preferred identity key: equals compares it before looking at pk.
	 */
	@XStreamAlias("id")
	private Long id;
	
	@XStreamAlias("datum")
	private Date datum = null;

	@XStreamAlias("dauer")
	private Integer dauer = null;

	@XStreamAlias("kzDauer")
	private Integer kzDauer = null;

	@XStreamAlias("anwender")
	private String anwender = null;
	/**
	 * Unlike the neighbouring fields, this has no XStream alias, so it appears under its own field
	 * name.
	 */
	private Integer kzAnwender;

	@XStreamAlias("tierarztId")
	private Long tierarztId = null;

	@XStreamAlias("medikamentId")
	private Long medikamentId = null;

	@XStreamAlias("anzahl")
	private Integer anzahl = null;

	@XStreamAlias("dosierung")
	private BigDecimal dosierung = null;

	@XStreamAlias("indikation")
	private String indikation = null;

	@XStreamAlias("notiz")
	private String notiz = null;

	@XStreamAlias("buchtId")
	private Long buchtId = null;

	@XStreamAlias("einzeltierId")
	private Long einzeltierId = null;

	@XStreamAlias("sauId")
	private Long sauId = null;

	@XStreamAlias("wurfId")
	private Long wurfId = null;

	@XStreamAlias("eberId")
	private Long eberId = null;

	@XStreamAlias("chargenNummer")
	private String chargenNummer = null;

	@XStreamAlias("error")
	private String error = null;
	
	/**
	 * No alias, and null until set, so callers must handle null rather than assume zero.
	 */
	private Integer dirty = null;
	
	/**
	 * Referenz zur Ohrmarke
	 */
	@XStreamAlias("ohrmarke")
	private OmDTO ohrmarke;
	
	@XStreamAlias("wartezeit")
	private Integer wartezeit;
	
	/**
	 * No alias; the second identity key, which equals uses only when either side's id is null.
	 */
	private Long pk;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Date getDatum() {
		return datum;
	}

	public void setDatum(Date datum) {
		this.datum = datum;
	}

	public Integer getDauer() {
		return dauer;
	}

	public void setDauer(Integer dauer) {
		this.dauer = dauer;
	}

	public Integer getKzDauer() {
		return kzDauer;
	}

	public void setKzDauer(Integer kzDauer) {
		this.kzDauer = kzDauer;
	}

	public String getAnwender() {
		return anwender;
	}

	public void setAnwender(String anwender) {
		this.anwender = anwender;
	}

	public Long getTierarztId() {
		return tierarztId;
	}

	public void setTierarztId(Long tierarztId) {
		this.tierarztId = tierarztId;
	}

	public Long getMedikamentId() {
		return medikamentId;
	}

	public void setMedikamentId(Long medikamentId) {
		this.medikamentId = medikamentId;
	}

	public Integer getAnzahl() {
		return anzahl;
	}

	public void setAnzahl(Integer anzahl) {
		this.anzahl = anzahl;
	}

	public BigDecimal getDosierung() {
		return dosierung;
	}

	public void setDosierung(BigDecimal dosierung) {
		this.dosierung = dosierung;
	}

	public String getIndikation() {
		return indikation;
	}

	public void setIndikation(String indikation) {
		this.indikation = indikation;
	}

	public String getNotiz() {
		return notiz;
	}

	public void setNotiz(String notiz) {
		this.notiz = notiz;
	}

	public Long getBuchtId() {
		return buchtId;
	}

	public void setBuchtId(Long buchtId) {
		this.buchtId = buchtId;
	}

	public Long getEinzeltierId() {
		return einzeltierId;
	}

	public void setEinzeltierId(Long einzeltierId) {
		this.einzeltierId = einzeltierId;
	}

	public Long getSauId() {
		return sauId;
	}

	public void setSauId(Long sauId) {
		this.sauId = sauId;
	}

	public Long getWurfId() {
		return wurfId;
	}
	
	public Long getEberId() {
		return eberId;
	}
	
	public void setEberId(Long eberId) {
		this.eberId = eberId;
	}

	public void setWurfId(Long wurfId) {
		this.wurfId = wurfId;
	}

	public String getChargenNummer() {
		return chargenNummer;
	}

	public void setChargenNummer(String chargenNummer) {
		this.chargenNummer = chargenNummer;
	}

	public OmDTO getOhrmarke() {
		return ohrmarke;
	}
	
	public void setOhrmarke(OmDTO ohrmarke) {
		this.ohrmarke = ohrmarke;
	}
	
	public Integer getWartezeit() {
		return wartezeit;
	}
	
	public void setWartezeit(Integer wartezeit) {
		this.wartezeit = wartezeit;
	}
	
	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}
	
	public Integer getDirty() {
		return dirty;
	}

	public void setDirty(Integer dirty) {
		this.dirty = dirty;
	}

	public Integer getKzAnwender() {
		return kzAnwender;
	}
	
	public void setKzAnwender(Integer kzAnwender) {
		this.kzAnwender = kzAnwender;
	}

	/**
	 * Two instances are equal when both ids are set and equal. If either id is null, the two pk
	 * values are compared instead. If those are not both set either, the result is false. Example:
	 * ids 5 and 5 give true whatever the pks are; id 5 against a null id with pks 9 and 9 gives
	 * true; an instance whose id and pk are both null equals nothing, not even itself.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof VetBehandlungDTO) {
			VetBehandlungDTO dto = (VetBehandlungDTO) obj;
			// Once both ids are set they decide alone, so ids 5 and 6 give false even if the pks
			// match.
			if (this.getId() != null && dto.getId() != null) {
				return this.getId().equals(dto.getId());
			} else if (this.getPk() != null && dto.getPk() != null) {
				return this.getPk().equals(dto.getPk());
			}
		}
		return false;
	}
	
	/**
	 * Flache Kopie; die Ohrmarken Referenz wird mit uebernommen.
	 */
	@Override
	public VetBehandlungDTO clone() throws CloneNotSupportedException {
		// Object.clone copies each field value, so the mutable Date in datum is shared too, and
		// calling setTime on it changes both copies.
		VetBehandlungDTO clone = (VetBehandlungDTO) super.clone();
		return clone;
	}
}
