/*
 * Pairs a medicine id with a batch number for the XStream element vetCharge. Equality uses pk
 * only, and toString yields the batch number.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("vetCharge")
public class VetChargeDTO implements Serializable {

	private static final long serialVersionUID = -3631727425724323857L;

	@XStreamAlias("medikamentId")
	private Long medikamentId = null;

	@XStreamAlias("chargenNummer")
	private String chargenNummer = null;
	
	private Long pk;

	public Long getMedikamentId() {
		return medikamentId;
	}

	public void setMedikamentId(Long medikamentId) {
		this.medikamentId = medikamentId;
	}

	public String getChargenNummer() {
		return chargenNummer;
	}

	public void setChargenNummer(String chargenNummer) {
		this.chargenNummer = chargenNummer;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}
	
	/**
	 * Returns false whenever either pk is null, so batches that have no pk yet never compare
	 * equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof VetChargeDTO) {
			VetChargeDTO dto = (VetChargeDTO) obj;
			if (this.getPk() != null && dto.getPk() != null) {
				return this.getPk().equals(dto.getPk());
			}
		}
		return false;
	}

	/**
	 * Returns chargenNummer as it is, which may be null; String.valueOf then gives "null".
	 */
	@Override
	public String toString() {
		return chargenNummer;
	}
	
}
