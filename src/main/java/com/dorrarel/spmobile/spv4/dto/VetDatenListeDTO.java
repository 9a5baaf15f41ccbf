/*
 * Bundles the lists tieraerzte, programmarten and probennahmen under a data root element for
 * XStream. Each list is implicit, so its entries appear directly inside data as one element per
 * entry, without a wrapping list element.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("data")
public class VetDatenListeDTO implements Serializable{

	private static final long serialVersionUID = -6560631555227741336L;

	@XStreamAlias("tierarzt")
	@XStreamImplicit(itemFieldName = "tieraerzte")
	private List<TierarztDTO> tieraerzte = new ArrayList<>();
	
	@XStreamAlias("programmart")
	@XStreamImplicit(itemFieldName = "programmarten")
	private List<VetProgrammartDTO> programmarten = new ArrayList<>();

	@XStreamAlias("probennahme")
	@XStreamImplicit(itemFieldName = "probennahmen")
	private List<VetProbennahmeDTO> probennahmen = new ArrayList<>();
	
	public List<TierarztDTO> getTieraerzte() {
		return tieraerzte;
	}

	public void setTieraerzte(List<TierarztDTO> tieraerzte) {
		this.tieraerzte = tieraerzte;
	}

	public List<VetProgrammartDTO> getProgrammarten() {
		return programmarten;
	}

	public void setProgrammarten(List<VetProgrammartDTO> programmarten) {
		this.programmarten = programmarten;
	}

	public List<VetProbennahmeDTO> getProbennahmen() {
		return probennahmen;
	}

	public void setProbennahmen(List<VetProbennahmeDTO> probennahmen) {
		this.probennahmen = probennahmen;
	}

}
