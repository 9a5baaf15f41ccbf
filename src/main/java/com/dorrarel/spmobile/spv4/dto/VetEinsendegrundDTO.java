/*
 * Describes one reason for submission with an id, a label, its own pk and the pk of a programme
 * type. Equality uses id, and toString returns the label.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("einsendegrund")
public class VetEinsendegrundDTO implements Serializable {

	private static final long serialVersionUID = -8230121088347892471L;
	
	@XStreamAlias("id")
	private Long id = null;

	@XStreamAlias("bezeichnung")
	private String bezeichnung = null;
	
	private Long pk;
	
	private Long pkProgrammart;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getBezeichnung() {
		return bezeichnung;
	}

	public void setBezeichnung(String name) {
		this.bezeichnung = name;
	}

	public Long getPk() {
		return pk;
	}
	
	public void setPk(Long pk) {
		this.pk = pk;
	}

	public Long getPkProgrammart() {
		return pkProgrammart;
	}
	
	public void setPkProgrammart(Long pkProgrammart) {
		this.pkProgrammart = pkProgrammart;
	}
	
	/**
	 * True only if this id is set and equals the other object's id; pk is ignored. Example: ids 3
	 * and 3 match, but 3 against null and null against 3 both give false.
	 */
	@Override
	public boolean equals(Object object) {
		if (object instanceof VetEinsendegrundDTO && this.getId() != null) {
			return this.getId().equals(((VetEinsendegrundDTO) object).getId());
		}
		return false;
	}

	/**
	 * Yields bezeichnung, which may be null.
	 */
	@Override
	public String toString() {
		return bezeichnung;
	}
}
