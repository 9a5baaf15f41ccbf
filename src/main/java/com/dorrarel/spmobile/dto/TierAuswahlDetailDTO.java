/*
 * Holds one entry of an animal selection, mapped by XStream to a detail element: its id and
 * einzeltierId. It also holds pkTierAuswahl and pk, which carry no alias, so XStream writes them
 * under their field names.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("detail")
public class TierAuswahlDetailDTO implements Serializable {

	@XStreamAlias("id")
	private Long id;
	
	@XStreamAlias("einzeltierId")
	private Long einzeltierId;
	
	private Long pkTierAuswahl;
	private Long pk;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getEinzeltierId() {
		return einzeltierId;
	}

	public void setEinzeltierId(Long einzeltierId) {
		this.einzeltierId = einzeltierId;
	}

	public Long getPkTierAuswahl() {
		return pkTierAuswahl;
	}

	public void setPkTierAuswahl(Long pkTierAuswahl) {
		this.pkTierAuswahl = pkTierAuswahl;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}
}
