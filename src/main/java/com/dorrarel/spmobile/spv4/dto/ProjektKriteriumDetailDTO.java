/*
 * One selectable value of a criterion, written under detail with its stored value, label and sort
 * position. Its string form is the label, and identity rests on id.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("detail")
public class ProjektKriteriumDetailDTO implements Serializable {

	private static final long serialVersionUID = 9131172301542039927L;
	@XStreamAlias("id")
	private Long id = null;
	@XStreamAlias("wert")
	private String wert = null;
	@XStreamAlias("bezeichnung")	
	private String bezeichnung;
	@XStreamAlias("sortierung")
	private Integer sortierung;
	private Long projektKriteriumId;//TODO kein Alias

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

	public Long getProjektKriteriumId() {
		return projektKriteriumId;
	}

	public void setProjektKriteriumId(Long projektKriteriumId) {
		this.projektKriteriumId = projektKriteriumId;
	}

	@Override
	public String toString() {
		return this.bezeichnung;
	}

	@Override
	public boolean equals(Object o) {
		ProjektKriteriumDetailDTO temp = (ProjektKriteriumDetailDTO) o;
		return this.getId().equals(temp.getId());
	}

	@Override
	public int hashCode() {
		return this.id == null ? 0 : this.id.hashCode();
	}
}
