/*
 * Defines one criterion of a project as exchanged in XML under kriterium: its label, type and
 * input settings, warning and error thresholds, decimal setting and sort position, plus the
 * selectable details and the pages it appears on. The details and seiten lists are wrapped
 * collections that start empty in the constructor. projektId links the criterion back to its
 * project. Equality and hashing rest on id alone, so collections treat criteria with the same id
 * as one.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@XStreamAlias("kriterium")
public class ProjektKriteriumDTO implements Serializable {

	private static final long serialVersionUID = -873517920697259494L;
	@XStreamAlias("id")
	private Long id = null;
	@XStreamAlias("bezeichnung")	
	private String bezeichnung = null;
	@XStreamAlias("ausgeschieden")	
	private Date ausgeschieden = null;
	@XStreamAlias("projektKriteriumId")	
	private Long projektKriteriumId = null;
	@XStreamAlias("projektKriteriumTypId")	
	private Long projektKriteriumTypId = null;
	/**
	 * An Integer flag rather than a boolean; the class stores whatever value the XML carries.
	 */
	@XStreamAlias("mandatory")	
	private Integer mandatory = null;

	@XStreamAlias("inputTyp")		
	private Integer inputTyp = null;
	
	// min & max Warnung und Fehler
	@XStreamAlias("minThresholdWaring")
	private BigDecimal minThresholdWarning = null;
	@XStreamAlias("minThresholdError")	
	private BigDecimal minThresholdError = null;
	/**
	 * Both warning aliases are spelled Waring in XML while the fields say Warning, and incoming
	 * documents must use the alias spelling. All four limits are BigDecimal and stay null when
	 * unset.
	 */
	@XStreamAlias("maxThresholdWaring")		
	private BigDecimal maxThresholdWarning = null;
	@XStreamAlias("maxThresholdError")			
	private BigDecimal maxThresholdError = null;		
	// decimal, falls dezimal erlaubt
	@XStreamAlias("decimal")		
	private Integer decimal = null;
	@XStreamAlias("sortierung")
	private Integer sortierung = null;	

	/**
	 * Selectable values for this criterion, each a ProjektKriteriumDetailDTO.
	 */
	@XStreamAlias("details")
	private List<ProjektKriteriumDetailDTO> details;
	/**
	 * Page links; compare their seiteId against the SEITEID constants of
	 * ProjektKriteriumToSeiteDTO.
	 */
	@XStreamAlias("seiten")
	private List<ProjektKriteriumToSeiteDTO> seiten;
	@XStreamAlias("projektId")
	private Long projektId = null;

	public ProjektKriteriumDTO() {
		this.details = new ArrayList<ProjektKriteriumDetailDTO>();
		this.seiten = new ArrayList<ProjektKriteriumToSeiteDTO>();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getBezeichnung() {
		return bezeichnung;
	}

	public void setBezeichnung(String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}

	public Date getAusgeschieden() {
		return ausgeschieden;
	}

	public void setAusgeschieden(Date ausgeschieden) {
		this.ausgeschieden = ausgeschieden;
	}

	public Long getProjektKriteriumId() {
		return projektKriteriumId;
	}

	public void setProjektKriteriumId(Long projektKriteriumId) {
		this.projektKriteriumId = projektKriteriumId;
	}

	public Long getProjektKriteriumTypId() {
		return projektKriteriumTypId;
	}

	public void setProjektKriteriumTypId(Long projektKriteriumTypId) {
		this.projektKriteriumTypId = projektKriteriumTypId;
	}

	public Integer getMandatory() {
		return mandatory;
	}

	public void setMandatory(Integer mandatory) {
		this.mandatory = mandatory;
	}

	public Integer getInputTyp() {
		return inputTyp;
	}

	public void setInputTyp(Integer inputTyp) {
		this.inputTyp = inputTyp;
	}

	public BigDecimal getMinThresholdWarning() {
		return minThresholdWarning;
	}

	public void setMinThresholdWarning(BigDecimal minThresholdWarning) {
		this.minThresholdWarning = minThresholdWarning;
	}

	public BigDecimal getMinThresholdError() {
		return minThresholdError;
	}

	public void setMinThresholdError(BigDecimal minThresholdError) {
		this.minThresholdError = minThresholdError;
	}

	public BigDecimal getMaxThresholdWarning() {
		return maxThresholdWarning;
	}

	public void setMaxThresholdWarning(BigDecimal maxThresholdWarning) {
		this.maxThresholdWarning = maxThresholdWarning;
	}

	public BigDecimal getMaxThresholdError() {
		return maxThresholdError;
	}

	public void setMaxThresholdError(BigDecimal maxThresholdError) {
		this.maxThresholdError = maxThresholdError;
	}

	public Integer getDecimal() {
		return decimal;
	}

	public void setDecimal(Integer decimal) {
		this.decimal = decimal;
	}

	public Integer getSortierung() {
		return sortierung;
	}

	public void setSortierung(Integer sortierung) {
		this.sortierung = sortierung;
	}

	public List<ProjektKriteriumDetailDTO> getDetails() {
		return details;
	}

	/**
	 * Replaces the list; passing null makes getDetails return null, whereas a freshly built
	 * criterion returns an empty list.
	 */
	public void setDetails(List<ProjektKriteriumDetailDTO> details) {
		this.details = details;
	}

	public List<ProjektKriteriumToSeiteDTO> getSeiten() {
		return seiten;
	}

	public void setSeiten(List<ProjektKriteriumToSeiteDTO> seiten) {
		this.seiten = seiten;
	}

	public Long getProjektId() {
		return projektId;
	}

	public void setProjektId(Long projektId) {
		this.projektId = projektId;
	}	
	
	/**
	 * Equal when the ids match, whatever the label or thresholds. o must be a ProjektKriteriumDTO
	 * and this id must be set, otherwise the cast or the call throws.
	 */
	@Override
	public boolean equals(Object o) {
		ProjektKriteriumDTO temp = (ProjektKriteriumDTO) o;
		return this.id.equals(temp.getId());
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
