/*
 * Holds a sampling programme type with server id, label, local key and its reasons for sending.
 * Equality and hash use the server id alone, so a copy reloaded from the database matches the one
 * the spinner holds. toString gives the spinner label.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

/**
 * A sampling programme type with its reasons for sending. Inside VetDatenListeDTO its elements are
 * named "programmarten".
 */
@XStreamAlias("programmart")
public class VetProgrammartDTO implements Serializable {

	private static final long serialVersionUID = 4263926138829768768L;

	@XStreamAlias("id")
	private Long id = null;

	@XStreamAlias("bezeichnung")
	private String bezeichnung = null;

	/**
	 * Not implicit, so the reasons come wrapped:
	 * {@code <einsendegruende><einsendegrund>...</einsendegrund></einsendegruende>}. May be null.
	 */
	@XStreamAlias("einsendegruende")
	private List<VetEinsendegrundDTO> einsendegruende = null;

	/**
	 * The local database key. equals ignores it, so two entries with the same id and different pks
	 * are equal.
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
	 * Unlike VetBehandlungsBlockDTO.getDetails, this getter never creates a list, so callers must
	 * handle null themselves.
	 */
	public List<VetEinsendegrundDTO> getEinsendegruende() {
		return einsendegruende;
	}

	public void setEinsendegruende(List<VetEinsendegrundDTO> einsendegruende) {
		this.einsendegruende = einsendegruende;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}

	/**
	 * By id only, as VetEinsendegrundDTO. ProbennahmeActivity finds a programme type loaded again
	 * from the database in its spinner this way; without an id this matches nothing.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof VetProgrammartDTO && this.getId() != null) {
			// Ids 7 and 7 match whatever the pks and labels are. If the other object has a null
			// id, Long.equals returns false.
			return this.getId().equals(((VetProgrammartDTO) obj).getId());
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Objects that are equal share the same id and so the same hash. An entry without an id
		// hashes to 0.
		return id != null ? id.hashCode() : 0;
	}

	/**
	 * The spinner shows the bezeichnung.
	 */
	@Override
	public String toString() {
		return bezeichnung != null ? bezeichnung : "";
	}

}
