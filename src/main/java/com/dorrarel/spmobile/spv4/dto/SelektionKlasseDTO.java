/*
 * A serializable value holder for one selection class, with the value, label and sort position
 * read from XML and a local database key. It has no behaviour beyond its accessors.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * A selection class. Inside SelektionKlassenListeDTO its elements are named "klasse".
 */
@XStreamAlias("klasse")
public class SelektionKlasseDTO implements Serializable {

	private static final long serialVersionUID = -4010168330339781466L;

	/**
	 * The class value stored on a Selektion (column KLASSE); updateKlasse matches rows by it.
	 */
	@XStreamAlias("wert")
	private String wert;

	@XStreamAlias("bezeichnung")
	private String bezeichnung;

	/**
	 * Kept as Integer, so a class without a sort position stays null instead of 0.
	 */
	@XStreamAlias("sortierung")
	private Integer sortierung;

	/**
	 * Has no alias, so XStream reads and writes it under its field name pk. Only the local row
	 * sets it.
	 */
	private Long pk;

	public SelektionKlasseDTO() {
	}

	public String getWert() {
		return wert;
	}

	public void setWert(String wert) {
		this.wert = wert;
	}

	public String getBezeichnung() {
		return bezeichnung;
	}

	public void setBezeichnung(String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}

	public Integer getSortierung() {
		return sortierung;
	}

	public void setSortierung(Integer sortierung) {
		this.sortierung = sortierung;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}

}
