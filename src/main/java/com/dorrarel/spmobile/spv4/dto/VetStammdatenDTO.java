/*
 * Collects the lists anwender, behandlungsBloecke, buchten, chargen, indikationen, medikamente and
 * tieraerzte into one vetStammdaten element for XStream. Unlike VetDatenListeDTO, these lists are
 * not implicit, so each one sits inside its own aliased wrapper element. None of them is
 * initialized, so each getter returns null until a setter or deserialization fills it.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

/**
 * Container für diverse Stammdaten.
 */
@XStreamAlias("vetStammdaten")
public class VetStammdatenDTO implements Serializable {

	private static final long serialVersionUID = 510575433415190556L;

	/**
	 * Null by default, so callers must check for null before iterating this or any other list
	 * here.
	 */
	@XStreamAlias("anwender")
	private List<VetAnwenderDTO> anwender;

	@XStreamAlias("behandlungsBloecke")
	private List<VetBehandlungsBlockDTO> behandlungsBloecke;

	@XStreamAlias("buchten")
	private List<VetBuchtDTO> buchten;

	@XStreamAlias("chargen")
	private List<VetChargeDTO> chargen;

	@XStreamAlias("indikationen")
	private List<VetIndikationDTO> indikationen;

	@XStreamAlias("medikamente")
	private List<VetMedikamentDTO> medikamente;

	@XStreamAlias("tieraerzte")
	private List<VetTierarztDTO> tieraerzte;
	
	/**
	 * Returns the stored list itself, so changes made through it show up in this container; the
	 * setters likewise keep the caller's list instead of copying it.
	 */
	public List<VetMedikamentDTO> getMedikamente() {
		return medikamente;
	}

	public void setMedikamente(List<VetMedikamentDTO> medikamente) {
		this.medikamente = medikamente;
	}

	public List<VetBuchtDTO> getBuchten() {
		return buchten;
	}

	public void setBuchten(List<VetBuchtDTO> buchten) {
		this.buchten = buchten;
	}

	public List<VetTierarztDTO> getTieraerzte() {
		return tieraerzte;
	}

	public void setTieraerzte(List<VetTierarztDTO> tieraerzte) {
		this.tieraerzte = tieraerzte;
	}

	public List<VetBehandlungsBlockDTO> getBehandlungsBloecke() {
		return behandlungsBloecke;
	}

	public void setBehandlungsBloecke(
			List<VetBehandlungsBlockDTO> behandlungsBloecke) {
		this.behandlungsBloecke = behandlungsBloecke;
	}

	public List<VetIndikationDTO> getIndikationen() {
		return indikationen;
	}

	public void setIndikationen(List<VetIndikationDTO> indikationen) {
		this.indikationen = indikationen;
	}

	public List<VetAnwenderDTO> getAnwender() {
		return anwender;
	}

	public void setAnwender(List<VetAnwenderDTO> anwender) {
		this.anwender = anwender;
	}

	public List<VetChargeDTO> getChargen() {
		return chargen;
	}
	
	public void setChargen(List<VetChargeDTO> chargen) {
		this.chargen = chargen;
	}
	
}
