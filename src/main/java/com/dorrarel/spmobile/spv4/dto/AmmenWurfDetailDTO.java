package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.Date;

/**
 * Maps to an ammenWurfDetail element. Every aliased field keeps its Java name in XML, so renaming
 * a field leaves the XML unchanged while the alias stays.
 */
@XStreamAlias("ammenWurfDetail")
public class AmmenWurfDetailDTO implements Serializable {

	private static final long serialVersionUID = 1481131484276446539L;

	@XStreamAlias("id")
	private Long id = null;

	@XStreamAlias("ammenWurfId")
	private Long ammenWurfId = null;

	@XStreamAlias("anzahl")
	private Integer anzahl = null;

	/**
	 * Date is mutable, and the getter and setter share the same instance with the caller.
	 */
	@XStreamAlias("datum")
	private Date datum = null;

	@XStreamAlias("wurfId")
	private Long wurfId = null;

	@XStreamAlias("ammeId")
	private Long ammeId = null;


	/**
	 * pkWurf, pkAmmenWurf, pk and dirty carry no alias, so XStream uses their field names.
	 */
	private Long pkWurf, pkAmmenWurf, pk;
	/**
	 * dirty is an Integer and can be null. Unboxing it without a check throws
	 * NullPointerException.
	 */
	private Integer dirty;

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}


	/**
	 * @return the ammenWurfId
	 */
	public Long getAmmenWurfId() {
		return ammenWurfId;
	}


	/**
	 * @param ammenWurfId the ammenWurfId to set
	 */
	public void setAmmenWurfId(Long ammenWurfId) {
		this.ammenWurfId = ammenWurfId;
	}


	/**
	 * @return the anzahl
	 */
	public Integer getAnzahl() {
		return anzahl;
	}


	/**
	 * @param anzahl the anzahl to set
	 */
	public void setAnzahl(Integer anzahl) {
		this.anzahl = anzahl;
	}


	/**
	 * @return the datum
	 */
	public Date getDatum() {
		return datum;
	}


	/**
	 * @param datum the datum to set
	 */
	public void setDatum(Date datum) {
		this.datum = datum;
	}


	/**
	 * @return the wurfId
	 */
	public Long getWurfId() {
		return wurfId;
	}


	/**
	 * @param wurfId the wurfId to set
	 */
	public void setWurfId(Long wurfId) {
		this.wurfId = wurfId;
	}


	/**
	 * @return the pkWurf
	 */
	public Long getPkWurf() {
		return pkWurf;
	}


	/**
	 * @param pkWurf the pkWurf to set
	 */
	public void setPkWurf(Long pkWurf) {
		this.pkWurf = pkWurf;
	}


	/**
	 * @return the pkAmmenWurf
	 */
	public Long getPkAmmenWurf() {
		return pkAmmenWurf;
	}


	/**
	 * @param pkAmmenWurf the pkAmmenWurf to set
	 */
	public void setPkAmmenWurf(Long pkAmmenWurf) {
		this.pkAmmenWurf = pkAmmenWurf;
	}


	/**
	 * @return the ammeId
	 */
	public Long getAmmeId() {
		return ammeId;
	}


	/**
	 * @param ammeId the ammeId to set
	 */
	public void setAmmeId(Long ammeId) {
		this.ammeId = ammeId;
	}


	/**
	 * @return the pk
	 */
	public Long getPk() {
		return pk;
	}


	/**
	 * @param pk the pk to set
	 */
	public void setPk(Long pk) {
		this.pk = pk;
	}


	/**
	 * @return the dirty
	 */
	public Integer getDirty() {
		return dirty;
	}


	/**
	 * @param dirty the dirty to set
	 */
	public void setDirty(Integer dirty) {
		this.dirty = dirty;
	}
}
