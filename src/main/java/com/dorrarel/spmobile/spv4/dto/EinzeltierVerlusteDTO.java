/*
 * Collects SelektionDTO animals into one VerlustDTO, counting them in stk and taking kommentar,
 * datum and ferkelGroesse from the first animal that supplies each.
 */
package com.dorrarel.spmobile.spv4.dto;

import java.util.ArrayList;
import java.util.List;

public class EinzeltierVerlusteDTO extends VerlustDTO {
	private List<SelektionDTO> einzeltiere=new ArrayList<SelektionDTO>();

	public EinzeltierVerlusteDTO() {
		super();
		setStk(0);
	}

	public List<SelektionDTO> getEinzeltiere() {
		return einzeltiere;
	}

	public void setEinzeltiere(List<SelektionDTO> einzeltiere) {
		this.einzeltiere = einzeltiere;
	}

	/**
	 * Two calls give stk 2; setEinzeltiere replaces the list without changing stk.
	 */
	public void add(SelektionDTO einzeltier) {
		einzeltiere.add(einzeltier);
		setStk(getStk()+1);
		if(getKommentar()==null) {
			setKommentar(einzeltier.getKommentarAusgeschieden());
		}
		if(getDatum()==null) {
			setDatum(einzeltier.getAusgeschieden());
		}
		if(getFerkelGroesse()==null) {
			setFerkelGroesse(einzeltier.getFerkelGroesse());
		}
	}
}
