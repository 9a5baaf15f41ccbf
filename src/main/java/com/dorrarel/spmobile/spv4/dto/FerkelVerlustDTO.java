/*
 * Holds one ferkel verlust entry for a <ferkelVerlust> XML element: id, datum, anzahl, a
 * kommentarId and its AbsetzGruppeDTO, plus unaliased pk and dirty fields. Equality and hashing go
 * by pk.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.Date;

@XStreamAlias("ferkelVerlust")
public class FerkelVerlustDTO implements Serializable {
	private static final long serialVersionUID = -3255051610909081931L;
	@XStreamAlias("id")
	private Long id;
	@XStreamAlias("datum")
	private Date datum;
	@XStreamAlias("kommentarId")
	private Long kommentarId;
	@XStreamAlias("anzahl")
	private Integer anzahl;
	@XStreamAlias("absetzGruppe")
	private AbsetzGruppeDTO absetzGruppe;
	private Long pk;
	/**
	 * dirty starts at 0 here, whereas BelegungDTO leaves its dirty null until set.
	 */
	private Integer dirty=0;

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
	public Integer getAnzahl() {
		return anzahl;
	}
	public void setAnzahl(Integer anzahl) {
		this.anzahl = anzahl;
	}
	public Long getKommentarId() {
		return kommentarId;
	}
	public void setKommentarId(Long kommentarId) {
		this.kommentarId = kommentarId;
	}
	public AbsetzGruppeDTO getAbsetzGruppe() {
		return absetzGruppe;
	}
	public void setAbsetzGruppe(AbsetzGruppeDTO absetzGruppe) {
		this.absetzGruppe = absetzGruppe;
	}
	public Integer getDirty() {
		return dirty;
	}
	public void setDirty(Integer dirty) {
		this.dirty = dirty;
	}
	/**
	 * Two entries with the same pk are equal whatever their datum, anzahl or group; hashCode
	 * agrees and gives 0 for a null pk.
	 */
	@Override
	public boolean equals(Object obj) {
		return getPk().equals(((FerkelVerlustDTO)obj).getPk());
	}
	@Override
	public int hashCode() {
		return getPk() == null ? 0 : getPk().hashCode();
	}
	public Long getPk() {
		return pk;
	}
	public void setPk(Long value) {
		this.pk = value;
	}
}
