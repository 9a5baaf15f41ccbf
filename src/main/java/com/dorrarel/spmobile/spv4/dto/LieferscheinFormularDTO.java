/*
 * Describes one delivery note form by its server id and name, plus a local pk. It has no equals or
 * toString of its own, so code that matches a form must compare the id values itself.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * A delivery note form. getLieferscheinFormulare answers with an object stream whose children are
 * named by this alias.
 */
@XStreamAlias("lieferscheinFormular")
public class LieferscheinFormularDTO implements Serializable {

	/**
	 * Fixed so that serialized forms stay readable across builds as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -1157425651406197619L;

	/**
	 * Compared with VerkaufDTO.formularId.
	 */
	@XStreamAlias("id")
	private Long id;

	@XStreamAlias("bezeichnung")
	private String bezeichnung;

	/**
	 * Local row key with no alias; only id refers to the server's form.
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

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}

}
