/*
 * Holds one breed entry mapped through XStream field aliases, with a numeric code, display name,
 * abbreviation, father and mother breed ids, a flag and a type code. The type code decides,
 * through isVaterRasse and isMutterRasse, whether the entry fits the father side, the mother side
 * or both. toString yields the display name, so the object renders as its name wherever toString
 * is used.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

public class RasseDTO implements Serializable {
	
	private static final long serialVersionUID = 7791448009433790438L;

	// Rasse-Typen
	public static final Integer TYP_BEIDES = 0;
	/**
	 * Boxed Integer constants, matched against typ with equals, so a typ of 1 read from XML
	 * compares by value rather than by object identity.
	 */
	public static final Integer TYP_VATER = 1;
	public static final Integer TYP_MUTTER = 2;

	/**
	 * Id der Rasse
	 */
	@XStreamAlias("id")
	private Long id;
	@XStreamAlias("code")
	private Integer code;
	@XStreamAlias("bezeichnung")
	private String bezeichnung;
	@XStreamAlias("kuerzel")
	private String kuerzel;
	@XStreamAlias("vaterRasseId")
	private Long vaterRasseId;
	@XStreamAlias("mutterRasseId")
	private Long mutterRasseId;
	@XStreamAlias("kzSonstigeVerluste")
	private Boolean kzSonstigeVerluste;
	@XStreamAlias("typ")
	private Integer typ; // TYP_BEIDES=0, TYP_VATER=1, TYP_MUTTER=2

	/*
	 *  Pointer to the database
	 */
	private Long pk;
		
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getBezeichnung() {
		return bezeichnung;
	}

	public void setBezeichnung(String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}

	public Integer getTyp() {
		return typ;
	}

	public void setTyp(Integer typ) {
		this.typ = typ;
	}

	public String getKuerzel() {
		return kuerzel;
	}

	public void setKuerzel(String kuerzel) {
		this.kuerzel = kuerzel;
	}

	public Long getVaterRasseId() {
		return vaterRasseId;
	}

	public void setVaterRasseId(Long vaterRasseId) {
		this.vaterRasseId = vaterRasseId;
	}

	public Long getMutterRasseId() {
		return mutterRasseId;
	}

	public void setMutterRasseId(Long mutterRasseId) {
		this.mutterRasseId = mutterRasseId;
	}

	public Boolean getKzSonstigeVerluste() {
		return kzSonstigeVerluste;
	}

	public void setKzSonstigeVerluste(Boolean kzSonstigeVerluste) {
		this.kzSonstigeVerluste = kzSonstigeVerluste;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}
	
	/**
	 * Equality rests on id alone: other must be a RasseDTO and this id must be non-null, else a
	 * ClassCastException or NullPointerException is thrown.
	 */
	@Override
	public boolean equals(Object other) {
	    return this.getId().equals(((RasseDTO)(other)).getId());
	}
	
	@Override
	public String toString() {
		// Anzeige des Rasse-Namens
	    return this.bezeichnung;
	}
	
	/**
	 * typ 0 or 1 gives true, and 2 or any other value gives false; a null typ throws a
	 * NullPointerException on equals. isMutterRasse works the same way with 0 or 2.
	 */
	public boolean isVaterRasse() {
		return this.typ.equals(TYP_BEIDES) || this.typ.equals(TYP_VATER);
	}

	public boolean isMutterRasse() {
		return this.typ.equals(TYP_BEIDES) || this.typ.equals(TYP_MUTTER);
	}
}
