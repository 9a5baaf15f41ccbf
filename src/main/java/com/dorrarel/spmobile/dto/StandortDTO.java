/*
 * Holds one standort's bezeichnung, adresse and plzOrt plus an id and a pk, and XStream maps it to
 * a standort element. Equality is keyed on pk, and toString builds a display label from
 * bezeichnung and adresse.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("standort")
public class StandortDTO implements Serializable {
	@XStreamAlias("id")
	private Long id;

	/**
	 * pk has no XStreamAlias, so XStream writes it under its field name; it is the only field
	 * equals looks at.
	 */
	private Long pk;

	@XStreamAlias("bezeichnung")
	private String bezeichnung;

	@XStreamAlias("adresse")
	private String adresse;

	@XStreamAlias("plzOrt")
	private String plzOrt;

	public StandortDTO() {

	}

	/**
	 * Leaves id and pk null, so an instance built here equals nothing, not even itself, until
	 * setPk runs.
	 */
	public StandortDTO(String bezeichnung, String adresse, String plzOrt) {
		this.bezeichnung = bezeichnung;
		this.adresse = adresse;
		this.plzOrt = plzOrt;
	}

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

	public String getAdresse() {
		return adresse;
	}

	public void setAdresse(String adresse) {
		this.adresse = adresse;
	}

	public String getPlzOrt() {
		return plzOrt;
	}

	public void setPlzOrt(String plzOrt) {
		this.plzOrt = plzOrt;
	}

	@Override
	public boolean equals(Object o) {
		// Both pk values must be non-null; otherwise the result is false, even when o is this same
		// instance.
		if (o instanceof StandortDTO
				&& (this.getPk() != null && ((StandortDTO) o).getPk() != null)) {
			return this.getPk().equals(((StandortDTO) o).getPk());
		}
		return false;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}

	@Override
	public String toString() {
		String temp = this.getBezeichnung();
		// Appends the adresse in parentheses only when it is non-empty. For example, bezeichnung X
		// with adresse Y gives "X (Y)", and a null bezeichnung makes the label start with "null".
		if (this.getAdresse() != null && !("".equals(this.getAdresse()))) {
			temp += " (" + this.getAdresse() + ")";
		}

		return temp;
	}

}
