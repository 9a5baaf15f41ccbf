/*
 * Holds a named treatment block with its server id, local key and medication details. The details
 * getter creates the list on first use, so readers never need a null check.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A treatment block: a named set of medications with their dosages. Entries of this type are held
 * in VetStammdatenDTO.behandlungsBloecke.
 */
@XStreamAlias("vetBehandlungsBlock")
public class VetBehandlungsBlockDTO implements Serializable {

	private static final long serialVersionUID = 3294144685663453978L;

	@XStreamAlias("id")
	private Long id = null;

	@XStreamAlias("bezeichnung")
	private String bezeichnung = null;

	/**
	 * Not implicit, so the details come wrapped:
	 * {@code <details><vetBehandlungsBlockDetail>...</vetBehandlungsBlockDetail></details>}.
	 */
	@XStreamAlias("details")
	private List<VetBehandlungsBlockDetailDTO> details = null;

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

	/**
	 * Never null: a block parsed without a details element gets an empty list here, because the
	 * database insert and the treatment screen iterate it directly.
	 */
	public List<VetBehandlungsBlockDetailDTO> getDetails() {
		// The new list is stored on the block, so details added through the returned list stay
		// with it. A later setDetails(null) is undone again by the next call.
		if (details == null) {
			details = new ArrayList<VetBehandlungsBlockDetailDTO>();
		}
		return details;
	}

	public void setDetails(List<VetBehandlungsBlockDetailDTO> details) {
		this.details = details;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}

}
