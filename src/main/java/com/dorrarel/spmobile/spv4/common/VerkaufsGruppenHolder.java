/*
 * Serializable holder for one group of sale items: a label, its VerkaufEinzeltierDTO list, two
 * BigDecimal amounts and a Boolean flag. The list starts empty, both amounts at BigDecimal.ZERO
 * and the flag at FALSE, so only bezeichnung starts out null. Setters store the value passed, and
 * getEinzeltiere returns the held list itself, so changes made through it alter the holder.
 */
package com.dorrarel.spmobile.spv4.common;

import com.dorrarel.spmobile.spv4.dto.VerkaufEinzeltierDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class VerkaufsGruppenHolder implements Serializable{
	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable as long as it stays
	 * unchanged.
	 */
	private static final long serialVersionUID = 9000735220971463221L;

	private String bezeichnung;
	
	private List<VerkaufEinzeltierDTO> einzeltiere = new ArrayList<>();
	
	private BigDecimal gesamtGewicht = BigDecimal.ZERO;
	
	private BigDecimal preisProTier = BigDecimal.ZERO;
	
	private Boolean gruppenWiegung = Boolean.FALSE;

	public String getBezeichnung() {
		return bezeichnung;
	}

	public void setBezeichnung(String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}

	public List<VerkaufEinzeltierDTO> getEinzeltiere() {
		return einzeltiere;
	}

	public void setEinzeltiere(List<VerkaufEinzeltierDTO> einzeltiere) {
		this.einzeltiere = einzeltiere;
	}

	public BigDecimal getGesamtGewicht() {
		return gesamtGewicht;
	}

	public void setGesamtGewicht(BigDecimal gesamtGewicht) {
		this.gesamtGewicht = gesamtGewicht;
	}

	public BigDecimal getPreisProTier() {
		return preisProTier;
	}

	public void setPreisProTier(BigDecimal preisProTier) {
		this.preisProTier = preisProTier;
	}

	public Boolean getGruppenWiegung() {
		return gruppenWiegung;
	}

	public void setGruppenWiegung(Boolean gruppenWiegung) {
		this.gruppenWiegung = gruppenWiegung;
	}
}
