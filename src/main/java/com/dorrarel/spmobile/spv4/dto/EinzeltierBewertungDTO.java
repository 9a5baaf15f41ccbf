/*
 * Holds one bewertung entry for an <einzeltierBewertung> XML element: a typ, a wert within that
 * typ, a bezeichnung label and a sortierung value.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("einzeltierBewertung")
public class EinzeltierBewertungDTO implements Serializable {
	/**
	 * Values for typ: TYP_ALLE is 0, and TYP_BEWERTUNG1 to TYP_BEWERTUNG6 are 1 to 6.
	 */
	public static final Integer TYP_ALLE = 0;
	public static final Integer TYP_BEWERTUNG1 = 1;
	public static final Integer TYP_BEWERTUNG2 = 2;
	public static final Integer TYP_BEWERTUNG3 = 3;
	public static final Integer TYP_BEWERTUNG4 = 4;
	public static final Integer TYP_BEWERTUNG5 = 5;
	public static final Integer TYP_BEWERTUNG6 = 6;
	
	
	@XStreamAlias("typ")
	private Integer typ;
	@XStreamAlias("wert")
	private Integer wert;
	@XStreamAlias("bezeichnung")
	private String bezeichnung;
	@XStreamAlias("sortierung")
	private Integer sortierung;
	private Long pk;

	public Integer getTyp() {
		return typ;
	}
	public void setTyp(Integer typ) {
		this.typ = typ;
	}
	public Integer getWert() {
		return wert;
	}
	public void setWert(Integer wert) {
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
	/**
	 * Entries are equal when both typ and wert match; bezeichnung, sortierung and pk are ignored.
	 */
	@Override
	public boolean equals(Object other) {
		return typ.equals(((EinzeltierBewertungDTO)other).getTyp()) && wert.equals(((EinzeltierBewertungDTO)other).getWert());
	}
	/**
	 * Combines the same two fields: typ 2 and wert 5 give 31 * 2 + 5 = 67, with a null field
	 * counted as 0.
	 */
	@Override
	public int hashCode() {
		int result = typ == null ? 0 : typ.hashCode();
		return 31 * result + (wert == null ? 0 : wert.hashCode());
	}
	/**
	 * Example: wert 3 with bezeichnung "gut" gives "3-gut".
	 */
	@Override
	public String toString() {
		return wert+"-"+bezeichnung;
	}
}
