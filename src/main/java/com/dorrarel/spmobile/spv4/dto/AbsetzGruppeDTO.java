/*
 * Carries a weaning group between the server's XML and the local table. XStream maps the aliased
 * fields, while pk has no alias and identifies the local row. Equality and hash rest on pk only,
 * and toString supplies the spinner text.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.Date;

/**
 * A weaning group. Exchanged as "absetzGruppe" inside absetzGruppeToWurf and ferkelVerlust and as
 * the answer of deleteFerkelVerlust; inside AbsetzGruppeListeDTO the items are named
 * "absetzGruppen".
 */
@XStreamAlias("absetzGruppe")
public class AbsetzGruppeDTO implements Serializable {

	/**
	 * Fixed so that serialized forms stay readable across builds as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -2737150309619495282L;

	@XStreamAlias("id")
	private Long id;

	@XStreamAlias("bezeichnung")
	private String bezeichnung;

	/**
	 * Creation day. The local table stores it as the start of the day.
	 */
	@XStreamAlias("erstelltAm")
	private Date erstelltAm;

	/**
	 * Number of piglets in the group as the server counts it. A group typed in on the device has
	 * none until the server has answered, so this may be null.
	 */
	@XStreamAlias("groesse")
	private Integer groesse;

	/**
	 * Local primary key of the stored row. Unlike the server fields it has no alias, and a group
	 * that exists only in memory has none.
	 */
	private Long pk;

	public AbsetzGruppeDTO() {
		super();
	}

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

	public Date getErstelltAm() {
		return erstelltAm;
	}

	public void setErstelltAm(Date erstelltAm) {
		this.erstelltAm = erstelltAm;
	}

	public Integer getGroesse() {
		return groesse;
	}

	public void setGroesse(Integer groesse) {
		this.groesse = groesse;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}

	/**
	 * Equal only when both local pks are set and match. AbsetzGruppeItemAdapter looks up a stored
	 * group (loaded again from the database) in its spinner this way; a group without pk, like
	 * the spinner's empty first entry, matches nothing.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof AbsetzGruppeDTO) {
			AbsetzGruppeDTO dto = (AbsetzGruppeDTO) obj;
			if (this.getPk() != null && dto.getPk() != null) {
				return this.getPk().equals(dto.getPk());
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		return pk != null ? pk.hashCode() : 0;
	}

	/**
	 * The spinner text: the group's name, and an empty string for the empty first entry.
	 */
	@Override
	public String toString() {
		return bezeichnung != null ? bezeichnung : "";
	}

}
