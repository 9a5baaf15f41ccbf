/*
 * Holds one sampling record, mapped by XStream to probennahme with all-lowercase aliases. It
 * carries a date, the vet, the programme type, the reason for submission, the animal concerned, a
 * count and several integer flags. Every link to another record is held only as a Long id, so
 * resolving it is up to the caller. dirty and pk have no alias, and equality rests on pk.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.Date;

@XStreamAlias("probennahme")
public class VetProbennahmeDTO implements Serializable {

	private static final long serialVersionUID = -3819670398616181740L;
	
	@XStreamAlias("id")
	private Long id = null;
	
	@XStreamAlias("datum")
	private Date datum = null;
	
	/**
	 * These aliases are lowercase, unlike the camelCase aliases of VetBehandlungDTO, so element
	 * names in the XML must match this exact spelling.
	 */
	@XStreamAlias("tierarztid")
	private Long tierarztid = null;
	
	@XStreamAlias("vetprobennahmedetailid")
	private Long vetprobennahmedetailid = null;
	
	@XStreamAlias("vetprogrammartid")
	private Long vetprogrammartid = null;

	@XStreamAlias("veteinsendegrundid")
	private Long veteinsendegrundid = null;

	/**
	 * sauid, eberid and einzeltierid are three independent nullable ids; this class does not
	 * enforce that only one of them is set.
	 */
	@XStreamAlias("sauid")
	private Long sauid = null;

	@XStreamAlias("eberid")
	private Long eberid = null;

	@XStreamAlias("einzeltierid")
	private Long einzeltierid = null;
	
	@XStreamAlias("anzahl")
	private Integer anzahl = null;

	@XStreamAlias("anmerkung")
	private String anmerkung = null;
	
	/**
	 * Held as Integer, so null stays distinct from 0; the same holds for wurfnr and impfung.
	 */
	@XStreamAlias("quarantaene")
	private Integer quarantaene = null;
	
	@XStreamAlias("wurfnr")
	private Integer wurfnr = null;
	
	@XStreamAlias("impfung")
	private Integer impfung = null;
	
	/**
	 * No alias; null until set.
	 */
	private Integer dirty = null;
	
	private Long pk;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getTierarztid() {
		return tierarztid;
	}
	
	public void setTierarztid(Long tierarztid) {
		this.tierarztid = tierarztid;
	}

	public Date getDatum() {
		return datum;
	}

	public void setDatum(Date datum) {
		this.datum = datum;
	}

	public Long getVetprogrammartid() {
		return vetprogrammartid;
	}

	public void setVetprogrammartid(Long vetprogrammartid) {
		this.vetprogrammartid = vetprogrammartid;
	}

	public Long getVeteinsendegrundid() {
		return veteinsendegrundid;
	}

	public void setVeteinsendegrundid(Long veteinsendegrundid) {
		this.veteinsendegrundid = veteinsendegrundid;
	}
	
	public Long getVetprobennahmedetailid() {
		return vetprobennahmedetailid;
	}
	
	public void setVetprobennahmedetailid(Long vetprobennahmedetailid) {
		this.vetprobennahmedetailid = vetprobennahmedetailid;
	}

	public Long getSauid() {
		return sauid;
	}

	public void setSauid(Long sauid) {
		this.sauid = sauid;
	}

	public Long getEberid() {
		return eberid;
	}
	
	public void setEberid(Long eberid) {
		this.eberid = eberid;
	}

	public Long getEinzeltierid() {
		return einzeltierid;
	}

	public void setEinzeltierid(Long einzeltierid) {
		this.einzeltierid = einzeltierid;
	}

	public String getAnmerkung() {
		return anmerkung;
	}

	public void setAnmerkung(String anmerkung) {
		this.anmerkung = anmerkung;
	}

	public Integer getAnzahl() {
		return anzahl;
	}

	public void setAnzahl(Integer anzahl) {
		this.anzahl = anzahl;
	}
	
	public Integer getQuarantaene() {
		return quarantaene;
	}
	
	public void setQuarantaene(Integer quarantaene) {
		this.quarantaene = quarantaene;
	}
	
	public Integer getWurfnr() {
		return wurfnr;
	}
	
	public void setWurfnr(Integer wurfnr) {
		this.wurfnr = wurfnr;
	}
	
	public Integer getImpfung() {
		return impfung;
	}
	
	public void setImpfung(Integer impfung) {
		this.impfung = impfung;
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

	/**
	 * True when this pk is set and equals the other's pk; id is ignored. Example: pk 7 against pk
	 * 7 gives true, while pk 7 against a null pk gives false because Long.equals(null) is false.
	 */
	@Override
	public boolean equals(Object object) {
		if (object instanceof VetProbennahmeDTO && this.getPk() != null) {
			return this.getPk().equals(((VetProbennahmeDTO) object).getPk());
		}
		return false;
	}
}
