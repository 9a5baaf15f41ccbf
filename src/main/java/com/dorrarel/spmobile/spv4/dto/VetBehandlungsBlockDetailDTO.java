/*
 * Carries one medicine and its dosage within a treatment block, and XStream maps it to
 * vetBehandlungsBlockDetail. pk and pkBehandlungsBlock have no alias, and equality rests on pk
 * alone.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;

@XStreamAlias("vetBehandlungsBlockDetail")
public class VetBehandlungsBlockDetailDTO implements Serializable{

	private static final long serialVersionUID = 5697368475863675404L;
	
	private Long pk;
	
	/**
	 * No alias; links this detail to its block by the block's key, and nothing here checks that
	 * the key is set.
	 */
	private Long pkBehandlungsBlock;
	
	@XStreamAlias("medikamentId")
	private Long medikamentId = null;
	
	@XStreamAlias("dosierung")
	private BigDecimal dosierung = null;

	public Long getMedikamentId() {
		return medikamentId;
	}

	public void setMedikamentId(Long medikamentId) {
		this.medikamentId = medikamentId;
	}

	public BigDecimal getDosierung() {
		return dosierung;
	}

	public void setDosierung(BigDecimal dosierung) {
		this.dosierung = dosierung;
	}

	public Long getPkBehandlungsBlock() {
		return pkBehandlungsBlock;
	}

	public void setPkBehandlungsBlock(Long pkBehandlungsBlock) {
		this.pkBehandlungsBlock = pkBehandlungsBlock;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}
	
	/**
	 * True only when both pk values are set and equal, so details that have no pk yet never match,
	 * even with the same medicine and dosage.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof VetBehandlungsBlockDetailDTO) {
			VetBehandlungsBlockDetailDTO dto = (VetBehandlungsBlockDetailDTO) obj;
			if (this.getPk() != null && dto.getPk() != null) {
				return this.getPk().equals(dto.getPk());
			}
		}
		return false;
	}
	
}
