/*
 * Data document that carries a list of projects, which the constructor starts empty.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("data")
public class ProjektListeDTO implements Serializable {

	private static final long serialVersionUID = -5672554012312491750L;
	/**
	 * Implicit collection whose itemFieldName is projekte, so each project is written as a
	 * repeated projekte element directly inside data, with no wrapping element.
	 */
	@XStreamAlias("projekt")
	@XStreamImplicit(itemFieldName = "projekte")
	private List<ProjektDTO> projekte;

	public ProjektListeDTO() {
		this.projekte = new ArrayList<ProjektDTO>();
	}

	public List<ProjektDTO> getProjekte() {
		return projekte;
	}

	public void setProjekte(List<ProjektDTO> projekte) {
		this.projekte = projekte;
	}	
}
