/*
 * Describes one medicine with its label, group, unit, default dosage, dosage hint and waiting
 * time, and XStream maps it to vetMedikament. pk is carried without an alias and plays no part in
 * equality, which rests on id alone.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;

@XStreamAlias("vetMedikament")
public class VetMedikamentDTO implements Serializable {

	private static final long serialVersionUID = -3875307855147547747L;
	
	@XStreamAlias("id")
	private Long id = null;

	@XStreamAlias("bezeichnung")
	private String bezeichnung = null;

	@XStreamAlias("gruppe")
	private String gruppe = null;

	@XStreamAlias("einheit")
	private String einheit = null;

	/**
	 * BigDecimal keeps the scale as it arrives, so a default dosage of 2.50 stays distinct from
	 * 2.5 under equals.
	 */
	@XStreamAlias("dosierung")
	private BigDecimal dosierung = null;

	@XStreamAlias("hinweisDosierung")
	private String hinweisDosierung = null;

	/**
	 * Integer rather than int, so an unset waiting time stays null instead of reading as 0.
	 */
	@XStreamAlias("wartezeit")
	private Integer wartezeit = null;
	
	/**
	 * No alias; equals ignores it, so two entries with the same pk but different ids are unequal.
	 */
	private Long pk;

	public String getBezeichnung() {
		return bezeichnung;
	}

	public void setBezeichnung(String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}

	public String getGruppe() {
		return gruppe;
	}

	public void setGruppe(String gruppe) {
		this.gruppe = gruppe;
	}

	public String getEinheit() {
		return einheit;
	}

	public void setEinheit(String einheit) {
		this.einheit = einheit;
	}

	public BigDecimal getDosierung() {
		return dosierung;
	}

	public void setDosierung(BigDecimal dosierung) {
		this.dosierung = dosierung;
	}

	public String getHinweisDosierung() {
		return hinweisDosierung;
	}

	public void setHinweisDosierung(String hinweisDosierung) {
		this.hinweisDosierung = hinweisDosierung;
	}

	public Integer getWartezeit() {
		return wartezeit;
	}

	public void setWartezeit(Integer wartezeit) {
		this.wartezeit = wartezeit;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getPk() {
		return pk;
	}
	
	public void setPk(Long pk) {
		this.pk = pk;
	}

	/**
	 * True only when both ids are set and equal. With either id null the result is false, and
	 * unlike VetBehandlungDTO there is no fallback to pk.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof VetMedikamentDTO) {
			VetMedikamentDTO dto = (VetMedikamentDTO) obj;
			if (this.getId() != null && dto.getId() != null) {
				return this.getId().equals(dto.getId());
			}
		}
		return false;
	}
}
