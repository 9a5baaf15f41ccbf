/*
 * Holds one rausche record (id, wurfNr, datum, sauNr) that XStream maps to a rausche element, plus
 * an unaliased pk used as its identity in equals.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.Date;

/**
 * Rausche
 * 
 *
 */
@XStreamAlias("rausche")
public class RauscheDTO implements Serializable {

	private static final long serialVersionUID = -5409484755776201713L;
	
	@XStreamAlias("id")
	private Long id;
	
	@XStreamAlias("wurfNr")
	private Integer wurfNr;
	
	@XStreamAlias("datum")
	private Date datum;
	
	@XStreamAlias("sauNr")
	private String sauNr;
	
	private Long pk;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getWurfNr() {
		return wurfNr;
	}

	public void setWurfNr(Integer wurfNr) {
		this.wurfNr = wurfNr;
	}

	public Date getDatum() {
		return datum;
	}

	public void setDatum(Date datum) {
		this.datum = datum;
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
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof RauscheDTO)) {
			return false;
		}
		// Equality rests only on pk. Two distinct objects with the same pk are equal even if id or
		// datum differ, and an object with a null pk equals only itself.
		return getPk() != null && getPk().equals(((RauscheDTO) obj).getPk());
	}

}
