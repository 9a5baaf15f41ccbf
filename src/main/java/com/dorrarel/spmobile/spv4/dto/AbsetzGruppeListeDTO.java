/*
 * Wraps a list of AbsetzGruppeDTO under the XStream root element data, exposing it through a
 * getter and a setter.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("data")
public class AbsetzGruppeListeDTO implements Serializable {

	private static final long serialVersionUID = 6728750283121770015L;

	/**
	 * XStreamImplicit writes each group as a repeated element named absetzGruppen directly under
	 * data, with no wrapping list element.
	 */
	@XStreamAlias("absetzGruppe")
	@XStreamImplicit(itemFieldName = "absetzGruppen")
	private List<AbsetzGruppeDTO> absetzGruppen = new ArrayList<AbsetzGruppeDTO>();


	public AbsetzGruppeListeDTO() {
		super();
	}


	/**
	 * @return the absetzGruppen
	 */
	public List<AbsetzGruppeDTO> getAbsetzGruppen() {
		return absetzGruppen;
	}


	/**
	 * @param absetzGruppen the absetzGruppen to set
	 */
	public void setAbsetzGruppen(List<AbsetzGruppeDTO> absetzGruppen) {
		this.absetzGruppen = absetzGruppen;
	}

}
