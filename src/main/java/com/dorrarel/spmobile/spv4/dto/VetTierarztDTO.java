/*
 * Holds a treatment vet with server id, name and local key. It overrides neither equals nor
 * toString, so lists compare entries by identity.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * A vet for treatments. Entries of this type are held in VetStammdatenDTO.tieraerzte. Not to be
 * mixed up with TierarztDTO, the vet of the sampling data (getVetDaten).
 */
@XStreamAlias("vetTierarzt")
public class VetTierarztDTO implements Serializable {

	private static final long serialVersionUID = -7069657874900302232L;

	@XStreamAlias("id")
	private Long id = null;

	@XStreamAlias("name")
	private String name = null;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}

}
