/*
 * Holds a kennzeichen with an optional anmerkung as a <betriebKfz> XML element, plus an unaliased
 * pk that alone decides equality.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("betriebKfz")
public class BetriebKfzDTO implements Serializable {
	private static final long serialVersionUID = -6831217000306948275L;

	public BetriebKfzDTO() {
	}

	public BetriebKfzDTO(String kennzeichen, String anmerkung) {
		this.kennzeichen = kennzeichen;
		this.anmerkung = anmerkung;
	}

	@XStreamAlias("kennzeichen")
	private String kennzeichen;

	@XStreamAlias("anmerkung")
	private String anmerkung;

	private Long pk;

	public String getKennzeichen() {
		return kennzeichen;
	}

	public void setKennzeichen(String kennzeichen) {
		this.kennzeichen = kennzeichen;
	}

	public String getAnmerkung() {
		return anmerkung;
	}

	public void setAnmerkung(String anmerkung) {
		this.anmerkung = anmerkung;
	}

	/**
	 * Equality depends only on pk; a record without pk is equal only to itself.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof BetriebKfzDTO) || getPk() == null) {
			return false;
		}
		return getPk().equals(((BetriebKfzDTO) obj).getPk());
	}

	/**
	 * Matches equals: records with the same pk hash alike, and a record without pk falls back to
	 * identity hashing; changing pk while the record sits in a hash set or map leaves it in the
	 * wrong bucket.
	 */
	@Override
	public int hashCode() {
		return getPk() != null ? getPk().hashCode() : super.hashCode();
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}
	/**
	 * Example: kennzeichen "AB 1" with anmerkung "X" gives "AB 1 (X)"; a null or empty anmerkung
	 * gives the kennzeichen alone.
	 */
	@Override
	public String toString() {
		String str=getKennzeichen();
		if(getAnmerkung()!=null && !"".equals(getAnmerkung())) {
			str+=" ("+getAnmerkung()+")";
		}
		return str;
	}
}
