/*
 * Holds one wiegung of an einzeltier as an <einzeltierWiegung> XML element: id, datum, a
 * BigDecimal gewicht, einzeltierId, an OmDTO ohrmarke and an error text. selektion, pk and
 * pkWiegung carry no alias annotation and change only through their accessors. Each accessor reads
 * or replaces its field with no checks.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@XStreamAlias("einzeltierWiegung")
public class EinzeltierWiegungDTO implements Serializable {
	private static final long serialVersionUID = -911823942415748132L;
	@XStreamAlias("id")
	private Long id=null;
	@XStreamAlias("datum")
	private Date datum;
	/**
	 * BigDecimal keeps gewicht exact; compare values with compareTo, because equals also compares
	 * scale and treats 1.0 and 1.00 as different.
	 */
	@XStreamAlias("gewicht")
	private BigDecimal gewicht=null;
	@XStreamAlias("einzeltierId")
	private Long einzeltierId;
	@XStreamAlias("ohrmarke")
	private OmDTO ohrmarke;
	@XStreamAlias("error")
	private String error;
	private SelektionDTO selektion;
	private Long pk;
	private Long pkWiegung;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public BigDecimal getGewicht() {
		return gewicht;
	}
	public void setGewicht(BigDecimal gewicht) {
		this.gewicht = gewicht;
	}
	public Long getPk() {
		return pk;
	}
	public void setPk(Long pk) {
		this.pk = pk;
	}
	public Date getDatum() {
		return datum;
	}
	public void setDatum(Date datum) {
		this.datum = datum;
	}
	public SelektionDTO getSelektion() {
		return selektion;
	}
	public OmDTO getOhrmarke() {
		return ohrmarke;
	}
	public void setOhrmarke(OmDTO ohrmarke) {
		this.ohrmarke = ohrmarke;
	}
	public void setSelektion(SelektionDTO selektion) {
		this.selektion = selektion;
	}
	public Long getEinzeltierId() {
		return einzeltierId;
	}
	public void setEinzeltierId(Long einzeltierId) {
		this.einzeltierId = einzeltierId;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public Long getPkWiegung() {
		return pkWiegung;
	}
	public void setPkWiegung(Long pkWiegung) {
		this.pkWiegung = pkWiegung;
	}
}
