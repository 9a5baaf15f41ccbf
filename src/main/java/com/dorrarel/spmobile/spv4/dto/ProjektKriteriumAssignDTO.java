/*
 * Holds one recorded value for a project criterion: the object and action it belongs to, when it
 * was recorded, which criterion it answers, and the value itself in text, number or date form. The
 * aliased fields travel as XML under projektKriteriumAssign. The three pk fields have no alias, so
 * they go out under their field names. All fields start null, and the class has only plain getters
 * and setters.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Ein Assignment eines Kriteriums eines Projektes, zu einer bestimmten Aktion.
 */
@XStreamAlias("projektKriteriumAssign")
public class ProjektKriteriumAssignDTO implements Serializable {

	private static final long serialVersionUID = -9185743110231948642L;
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
	 * Separate slots for text, number and date values; setting one leaves the others as they are.
	 */
	@XStreamAlias("textValue")
	private String textValue = null;
	@XStreamAlias("numberValue")
	private BigDecimal numberValue = null;
	@XStreamAlias("dateValue")
	private Date dateValue = null;
	/**
	 * Three Long keys without an alias; the class only stores what the caller sets.
	 */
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

	public String getTextValue() {
		return textValue;
	}

	public void setTextValue(String textValue) {
		this.textValue = textValue;
	}

	public BigDecimal getNumberValue() {
		return numberValue;
	}

	public void setNumberValue(BigDecimal numberValue) {
		this.numberValue = numberValue;
	}

	public Date getDateValue() {
		return dateValue;
	}

	public void setDateValue(Date dateValue) {
		this.dateValue = dateValue;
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
