/*
 * Holds one selection rating entry (wert, bezeichnung, sortierung, typ) that XStream maps to a
 * selektionsBewertung element. It also holds an unaliased pk that alone decides equality.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * Selektionbewertungsobjekt
 *
 */
@XStreamAlias("selektionsBewertung")
public class SelektionBewertungDTO implements Serializable {

	private static final long serialVersionUID = -3079668176582637587L;
	
	/**
	 * Values the typ field can be compared against. They are public, non-final Integer fields, so
	 * code can reassign them.
	 */
	public static Integer TYP_FUSSTELLUNG = 1;
	public static Integer TYP_RAHMEN = 2;
	public static Integer TYP_SCHINKEN = 3;
	public static Integer TYP_GESAEUGE = 4;
	
	@XStreamAlias("id")
	private Long id;
	
	private Long pk;
	
	@XStreamAlias("wert")
	private String wert;
	
	@XStreamAlias("bezeichnung")
	private String bezeichnung;
	
	@XStreamAlias("sortierung")
	private Integer sortierung;
	
	@XStreamAlias("typ")
	private Integer typ;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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

	public Integer getTyp() {
		return typ;
	}

	public void setTyp(Integer typ) {
		this.typ = typ;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}
	
	@Override
	public boolean equals(Object obj) {
		// True only when both sides have a non-null pk and the pks match. A null pk on either side
		// gives false, even when obj is this same instance.
		if (this.getPk() != null) {
			SelektionBewertungDTO sb = (SelektionBewertungDTO) obj;
			if (sb.getPk() != null) {
				return this.getPk().equals(sb.getPk());
			}
		}
		return false;
	}

	/**
	 * Renders the entry as its bezeichnung, which is null when unset.
	 */
	@Override
	public String toString() {
		return bezeichnung;
	}
}
