/*
 * Holds one suggested indication text with its local key. toString returns the bare text for
 * picking.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * A suggested indication text. Entries of this type are held in VetStammdatenDTO.indikationen;
 * they carry no server id, only the local pk.
 */
@XStreamAlias("vetIndikation")
public class VetIndikationDTO implements Serializable {

	private static final long serialVersionUID = -8668649876134971053L;

	@XStreamAlias("bezeichnung")
	private String bezeichnung = null;

	/**
	 * The local database key, and the only key this type has.
	 */
	private Long pk;

	public String getBezeichnung() {
		return bezeichnung;
	}

	public void setBezeichnung(String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}

	/**
	 * The text the user sees and picks: bezeichnung alone.
	 */
	@Override
	public String toString() {
		// A null bezeichnung shows as an empty entry, not as the text "null".
		return bezeichnung != null ? bezeichnung : "";
	}

}
