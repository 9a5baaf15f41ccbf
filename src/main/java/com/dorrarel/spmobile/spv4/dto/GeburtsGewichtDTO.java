/*
 * Holds one weight entry (an id, a running number lfdNr and a BigDecimal weight), which XStream
 * maps to a gewicht element with child elements of the same names.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;

@XStreamAlias("gewicht")
public class GeburtsGewichtDTO implements Serializable {

	private static final long serialVersionUID = -8248925431278155412L;
	@XStreamAlias("id")
	private Long id = null;
	@XStreamAlias("lfdNr")
	private Integer lfdNr = null;
	@XStreamAlias("gewicht")
	private BigDecimal gewicht = null;
	
	/**
	 * pk and pkWurf carry no XStream alias and are only read and written through their accessors
	 * here.
	 */
	private Long pk;
	private Long pkWurf;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Integer getLfdNr() {
		return lfdNr;
	}
	public void setLfdNr(Integer lfdNr) {
		this.lfdNr = lfdNr;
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
	public Long getPkWurf() {
		return pkWurf;
	}
	public void setPkWurf(Long pkWurf) {
		this.pkWurf = pkWurf;
	}
	
	
	
}
