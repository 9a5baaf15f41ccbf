/*
 * Holds one sampling vet with server id, name, code and local key. Equality picks the key both
 * sides share, id first and pk as the fallback, so a vet freshly parsed and the same vet reloaded
 * from the database compare as equal. toString supplies the label a list widget shows.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * A vet for sampling (Probennahme). Inside VetDatenListeDTO its elements are named "tieraerzte".
 */
@XStreamAlias("tierarzt")
public class TierarztDTO implements Serializable {

	private static final long serialVersionUID = -8606060717763712193L;

	@XStreamAlias("id")
	private Long id = null;

	@XStreamAlias("name")
	private String name = null;

	@XStreamAlias("taCode")
	private String taCode = null;

	/**
	 * The local database key. It is null until the vet has been stored, and equals falls back to
	 * it only when an id is missing.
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

	public String getTaCode() {
		return taCode;
	}

	public void setTaCode(String taCode) {
		this.taCode = taCode;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}

	/**
	 * By id when both have one, otherwise by pk. ProbennahmeActivity finds a vet loaded again
	 * from the database in its spinner this way.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof TierarztDTO) {
			TierarztDTO dto = (TierarztDTO) obj;
			// Ids win when both exist: ids 3 and 3 are equal even with pks 1 and 2, while ids 3
			// and 4 differ even with the same pk.
			if (this.getId() != null && dto.getId() != null) {
				return this.getId().equals(dto.getId());
			}
			// Reached only when at least one id is null. If the pks cannot be compared either, the
			// result is false.
			if (this.getPk() != null && dto.getPk() != null) {
				return this.getPk().equals(dto.getPk());
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : 0;
	}

	/**
	 * The spinner shows the vet's name.
	 */
	@Override
	public String toString() {
		// A null name gives an empty label rather than the text "null".
		return name != null ? name : "";
	}

}
