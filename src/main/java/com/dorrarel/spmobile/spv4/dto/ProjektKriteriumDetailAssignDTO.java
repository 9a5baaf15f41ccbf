/*
 * Records the state of one selectable detail of a criterion for an object and action. The aliased
 * fields travel under projektKriteriumDetailAssign, and the three pk fields have no alias, so they
 * go out under their field names. Every field except checked starts null, and the class has only
 * plain getters and setters.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.Date;

@XStreamAlias("projektKriteriumDetailAssign")
public class ProjektKriteriumDetailAssignDTO implements Serializable {

	private static final long serialVersionUID = 6238534213211219633L;
	@XStreamAlias("id")
	private Long id = null;
	@XStreamAlias("objektId")
	private Long objektId = null;
	@XStreamAlias("aktionId")
	private Long aktionId = null;
	@XStreamAlias("datum")
	private Date datum = null;
	@XStreamAlias("projektKriteriumId")
	private Long projektKriteriumId = null;
	/**
	 * Identifies the detail, while projektKriteriumId identifies its criterion; the class does not
	 * relate the two.
	 */
	@XStreamAlias("projektKriteriumDetailId")
	private Long projektKriteriumDetailId = null;
	/**
	 * Starts at 0 rather than null, so an assignment whose flag was never set still carries 0 and
	 * serializes it.
	 */
	@XStreamAlias("checked")
	private Integer checked = 0;
	private Long pk = null;
	private Long pkWurf = null;
	private Long pkBelegung = null;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getObjektId() {
		return objektId;
	}

	public void setObjektId(Long objektId) {
		this.objektId = objektId;
	}

	public Long getAktionId() {
		return aktionId;
	}

	public void setAktionId(Long aktionId) {
		this.aktionId = aktionId;
	}

	public Date getDatum() {
		return datum;
	}

	public void setDatum(Date datum) {
		this.datum = datum;
	}

	public Long getProjektKriteriumId() {
		return projektKriteriumId;
	}

	public void setProjektKriteriumId(Long projektKriteriumId) {
		this.projektKriteriumId = projektKriteriumId;
	}

	public Long getProjektKriteriumDetailId() {
		return projektKriteriumDetailId;
	}

	public void setProjektKriteriumDetailId(Long projektKriteriumDetailId) {
		this.projektKriteriumDetailId = projektKriteriumDetailId;
	}

	public Integer getChecked() {
		return checked;
	}

	/**
	 * Accepts null, which replaces the default 0.
	 */
	public void setChecked(Integer checked) {
		this.checked = checked;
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

	public Long getPkBelegung() {
		return pkBelegung;
	}

	public void setPkBelegung(Long pkBelegung) {
		this.pkBelegung = pkBelegung;
	}	
}
