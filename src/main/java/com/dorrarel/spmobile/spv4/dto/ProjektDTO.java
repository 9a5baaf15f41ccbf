/*
 * Describes one project as exchanged in XML under projekt: its name and running dates, three
 * validation strings, three integer flags, and nested lists of criteria, apps and comments. The
 * lists are wrapped collections, each written inside an element named by its alias. The
 * constructor starts all three lists empty, so the getters return a list for a freshly built
 * project. Equality rests on id alone.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@XStreamAlias("projekt")
public class ProjektDTO implements Serializable {

	private static final long serialVersionUID = -3182938325541985886L;
	@XStreamAlias("id")
	private Long id;
	@XStreamAlias("projektName")
	private String projektName;
	@XStreamAlias("projektStart")
	private Date projektStart;
	@XStreamAlias("projektEnde")
	private Date projektEnde;
	/**
	 * Validation settings held as text; this class stores them without interpreting them.
	 */
	@XStreamAlias("validationAbferkeln")
	private String validationAbferkeln;
	@XStreamAlias("validationAbsetzen")
	private String validationAbsetzen;
	@XStreamAlias("validationBelegen")
	private String validationBelegen;
	/**
	 * The XML element name lacks the trailing n of the field name, and incoming documents must
	 * match the alias, not the field. The same holds for the two fields below.
	 */
	@XStreamAlias("rzMerkmaleErfasse")
	private Integer rzMerkmaleErfassen;
	@XStreamAlias("f1MerkmaleErfasse")
	private Integer f1MerkmaleErfassen;
	@XStreamAlias("pitMerkmaleErfasse")
	private Integer pitMerkmaleErfassen;
	/**
	 * Criteria of this project, each a ProjektKriteriumDTO that carries its own details and pages.
	 */
	@XStreamAlias("kriterien")
	private List<ProjektKriteriumDTO> kriterien;
	@XStreamAlias("apps")
	private List<ProjektToAppDTO> apps;
	@XStreamAlias("kommentare")
	private List<KommentarDTO> kommentare;

	public ProjektDTO() {
		this.kriterien = new ArrayList<ProjektKriteriumDTO>();
		this.apps = new ArrayList<ProjektToAppDTO>();
		this.kommentare = new ArrayList<KommentarDTO>();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getProjektName() {
		return projektName;
	}

	public void setProjektName(String projektName) {
		this.projektName = projektName;
	}

	public List<ProjektKriteriumDTO> getKriterien() {
		return kriterien;
	}

	/**
	 * Setters for the lists replace the list object; passing null makes the matching getter return
	 * null.
	 */
	public void setKriterien(List<ProjektKriteriumDTO> kriterien) {
		this.kriterien = kriterien;
	}

	public List<ProjektToAppDTO> getApps() {
		return apps;
	}

	public void setApps(List<ProjektToAppDTO> apps) {
		this.apps = apps;
	}

	public String getValidationAbferkeln() {
		return validationAbferkeln;
	}

	public void setValidationAbferkeln(String validationAbferkeln) {
		this.validationAbferkeln = validationAbferkeln;
	}

	public String getValidationAbsetzen() {
		return validationAbsetzen;
	}

	public void setValidationAbsetzen(String validationAbsetzen) {
		this.validationAbsetzen = validationAbsetzen;
	}

	public Date getProjektStart() {
		return projektStart;
	}

	public void setProjektStart(Date projektStart) {
		this.projektStart = projektStart;
	}

	public Date getProjektEnde() {
		return projektEnde;
	}

	public void setProjektEnde(Date projektEnde) {
		this.projektEnde = projektEnde;
	}

	public List<KommentarDTO> getKommentare() {
		return kommentare;
	}

	public void setKommentare(List<KommentarDTO> kommentare) {
		this.kommentare = kommentare;
	}

	public String getValidationBelegen() {
		return validationBelegen;
	}

	public void setValidationBelegen(String validationBelegen) {
		this.validationBelegen = validationBelegen;
	}

	public Integer getRzMerkmaleErfassen() {
		return rzMerkmaleErfassen;
	}

	public void setRzMerkmaleErfassen(Integer rzMerkmaleErfassen) {
		this.rzMerkmaleErfassen = rzMerkmaleErfassen;
	}

	public Integer getF1MerkmaleErfassen() {
		return f1MerkmaleErfassen;
	}

	public void setF1MerkmaleErfassen(Integer f1MerkmaleErfassen) {
		this.f1MerkmaleErfassen = f1MerkmaleErfassen;
	}

	public Integer getPitMerkmaleErfassen() {
		return pitMerkmaleErfassen;
	}

	public void setPitMerkmaleErfassen(Integer pitMerkmaleErfassen) {
		this.pitMerkmaleErfassen = pitMerkmaleErfassen;
	}

	/**
	 * Two projects with the same id are equal even if their names or lists differ. o must be a
	 * ProjektDTO and this id must be set, otherwise the cast or the call throws.
	 */
	@Override
	public boolean equals(Object o) {
		ProjektDTO temp = (ProjektDTO) o;
		return this.getId().equals(temp.getId());
	}
}
