/*
 * Holds a named animal selection (id, bezeichnung) with its list of TierAuswahlDetailDTO entries,
 * mapped by XStream to a tierAuswahl element, plus an unaliased pk and a dirty marker.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("tierAuswahl")
public class TierAuswahlDTO implements Serializable {

	@XStreamAlias("id")
	private Long id;
	
	@XStreamAlias("bezeichnung")
	private String bezeichnung;
	
	@XStreamAlias("details")
	private List<TierAuswahlDetailDTO> details;
	
	private Long pk;
	
	/**
	 * Starts at 0 and changes only through setDirty.
	 */
	private Integer dirty = 0;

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

	public List<TierAuswahlDetailDTO> getDetails() {
		return details;
	}

	public void setDetails(List<TierAuswahlDetailDTO> details) {
		this.details = details;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}

	public Integer getDirty() {
		return dirty;
	}

	public void setDirty(Integer dirty) {
		this.dirty = dirty;
	}

	@Override
	public String toString() {
		// Renders the selection as its bezeichnung.
		return bezeichnung;
	}

	@Override
	public boolean equals(Object obj) {
		// Equal only when obj is a TierAuswahlDTO and both pks are non-null and match. If either
		// pk is null the result is false, so an unsaved selection does not even equal itself.
		if (obj instanceof TierAuswahlDTO) {
			TierAuswahlDTO sa = (TierAuswahlDTO) obj;
			if (this.getPk() != null && sa.getPk() != null) {
				return this.getPk().equals(sa.getPk());
			}
		}
		return false;
	}
}
