/*
 * Holds one pen with its server id, label, animal count, note and local key. toString returns the
 * bare label, because the chosen label is later matched back to the pen.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * A pen that can be treated as a whole. Entries of this type are held in VetStammdatenDTO.buchten.
 */
@XStreamAlias("vetBucht")
public class VetBuchtDTO implements Serializable {

	private static final long serialVersionUID = -2602681099003892666L;

	@XStreamAlias("id")
	private Long id = null;

	@XStreamAlias("bezeichnung")
	private String bezeichnung = null;

	/**
	 * Number of animals in the pen; prefills the count of a pen treatment.
	 */
	@XStreamAlias("anzahl")
	private Integer anzahl = null;

	/**
	 * Free text sent with the pen; nothing in this class reads it.
	 */
	@XStreamAlias("notiz")
	private String notiz = null;

	/**
	 * The local database key; the server id is kept apart in id.
	 */
	private Long pk;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getBezeichnung() {
		return bezeichnung;
	}

	public void setBezeichnung(String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}

	public Integer getAnzahl() {
		return anzahl;
	}

	public void setAnzahl(Integer anzahl) {
		this.anzahl = anzahl;
	}

	public String getNotiz() {
		return notiz;
	}

	public void setNotiz(String notiz) {
		this.notiz = notiz;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}

	/**
	 * VetBuchtAdapter feeds an AutoCompleteTextView, which writes a picked pen into the field as
	 * this string; VetBuchtAuswahlActivity then looks the pen up by that text. So it is the
	 * bezeichnung alone.
	 */
	@Override
	public String toString() {
		// A null label gives an empty string, so the auto-complete field never receives the text
		// "null".
		return bezeichnung != null ? bezeichnung : "";
	}

}
