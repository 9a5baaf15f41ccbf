/*
 * Holds one weighing event, mapped by XStream to wiegung: a date, a total weight, a group-weighing
 * flag and a list of single-animal weighings. pk and dirty have no alias. No equals is defined, so
 * instances compare by identity.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

@XStreamAlias("wiegung")
public class WiegungDTO implements Serializable {

	private static final long serialVersionUID = 6499266643725193082L;
	
	@XStreamAlias("datum")
	private Date datum = null;
	
	private Long pk;
	
	/**
	 * Starts at 0 rather than null, unlike the dirty fields of VetBehandlungDTO and
	 * VetProbennahmeDTO.
	 */
	private Integer dirty = 0;
	
	@XStreamAlias("wiegungen")
	private List<EinzeltierWiegungDTO> wiegungen;
	
	@XStreamAlias("gewicht")
	private BigDecimal gewicht;
	
	/**
	 * Defaults to FALSE, but the setter accepts null, so code that unboxes the getter's result can
	 * still meet null.
	 */
	@XStreamAlias("gruppenWiegung")
	private Boolean gruppenWiegung = Boolean.FALSE;
	
	public Date getDatum() {
		return datum;
	}
	
	public void setDatum(Date datum) {
		this.datum = datum;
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

	public List<EinzeltierWiegungDTO> getWiegungen() {
		return wiegungen;
	}

	public void setWiegungen(List<EinzeltierWiegungDTO> wiegungen) {
		this.wiegungen = wiegungen;
	}

	public BigDecimal getGewicht() {
		return gewicht;
	}

	public void setGewicht(BigDecimal gewicht) {
		this.gewicht = gewicht;
	}

	public Boolean getGruppenWiegung() {
		return gruppenWiegung;
	}

	public void setGruppenWiegung(Boolean gruppenWiegung) {
		this.gruppenWiegung = gruppenWiegung;
	}
}
