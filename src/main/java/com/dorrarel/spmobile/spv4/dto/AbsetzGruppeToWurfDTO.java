/*
 * Links an AbsetzGruppeDTO to a wurfId with a count and a date, as an XStream-mapped transfer
 * object whose equality rests on id alone.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.Date;

@XStreamAlias("absetzGruppeToWurf")
public class AbsetzGruppeToWurfDTO implements Serializable {
	
	private static final long serialVersionUID = 231603468955826200L;

	@XStreamAlias("id")
	private Long id;
	
	@XStreamAlias("wurfId")
	private Long wurfId;
	
	@XStreamAlias("absetzGruppe")
	private AbsetzGruppeDTO absetzGruppe;
	
	/**
	 * Integer, so it stays null when no value was set or read.
	 */
	@XStreamAlias("anzahl")
	private Integer anzahl;
	
	@XStreamAlias("datum")
	private Date datum;
	
	/**
	 * pk and pkWurf have no alias, so XStream uses their field names. equals ignores them, so two
	 * instances with equal id but different pk are equal.
	 */
	private Long pk;
	private Long pkWurf;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getWurfId() {
		return wurfId;
	}

	public void setWurfId(Long wurfId) {
		this.wurfId = wurfId;
	}

	public AbsetzGruppeDTO getAbsetzGruppe() {
		return absetzGruppe;
	}

	public void setAbsetzGruppe(AbsetzGruppeDTO absetzGruppe) {
		this.absetzGruppe = absetzGruppe;
	}

	public Integer getAnzahl() {
		return anzahl;
	}

	public void setAnzahl(Integer anzahl) {
		this.anzahl = anzahl;
	}

	/**
	 * Equality is by id only. An instance whose id is null equals only itself; null or an object
	 * of another type is never equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof AbsetzGruppeToWurfDTO)) return false;
		return this.getId() != null && this.getId().equals(((AbsetzGruppeToWurfDTO) o).getId());
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}

	public Long getPkWurf() {
		return pkWurf;
	}

	public void setPkWurf(Long pkWurf) {
		this.pkWurf = pkWurf;
	}

	public Date getDatum() {
		return datum;
	}

	public void setDatum(Date datum) {
		this.datum = datum;
	}
}
