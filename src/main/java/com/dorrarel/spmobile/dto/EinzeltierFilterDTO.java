/*
 * Holds criteria for filtering individual animals: an age range (alterVon, alterBis), onTest and
 * offTest values each with a day range, and geschlecht, plus pk, username and checked. XStream
 * maps it to and from an einzeltierFilter element, with each aliased field under its alias.
 * Callers fill it through setters and can ask isFiltered whether any main criterion is set.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("einzeltierFilter")
public class EinzeltierFilterDTO implements Serializable {
	
	private static final long serialVersionUID = -1409100921964796667L;

	@XStreamAlias("alterVon")
	private Integer alterVon;
	
	@XStreamAlias("alterBis")
	private Integer alterBis;
	
	@XStreamAlias("onTest")
	private Integer onTest;
	
	@XStreamAlias("onTestTageVon")
	private Integer onTestTageVon;
	
	@XStreamAlias("onTestTageBis")
	private Integer onTestTageBis;
	
	@XStreamAlias("offTest")
	private Integer offTest;
	
	@XStreamAlias("offTestTageVon")
	private Integer offTestTageVon;
	
	@XStreamAlias("offTestTageBis")
	private Integer offTestTageBis;
	
	@XStreamAlias("geschlecht")
	private Integer geschlecht;
	
	/**
	 * pk, username and checked carry no XStreamAlias, so XStream uses their field names for them.
	 */
	private Long pk;
	private String username;
	
	private Integer checked;

	public Integer getAlterVon() {
		return alterVon;
	}

	public void setAlterVon(Integer alterVon) {
		this.alterVon = alterVon;
	}

	public Integer getAlterBis() {
		return alterBis;
	}

	public void setAlterBis(Integer alterBis) {
		this.alterBis = alterBis;
	}

	public Integer getOnTest() {
		return onTest;
	}

	public void setOnTest(Integer onTest) {
		this.onTest = onTest;
	}

	public Integer getOnTestTageVon() {
		return onTestTageVon;
	}

	public void setOnTestTageVon(Integer onTestTageVon) {
		this.onTestTageVon = onTestTageVon;
	}

	public Integer getOnTestTageBis() {
		return onTestTageBis;
	}

	public void setOnTestTageBis(Integer onTestTageBis) {
		this.onTestTageBis = onTestTageBis;
	}

	public Integer getOffTest() {
		return offTest;
	}

	public void setOffTest(Integer offTest) {
		this.offTest = offTest;
	}

	public Integer getOffTestTageVon() {
		return offTestTageVon;
	}

	public void setOffTestTageVon(Integer offTestTageVon) {
		this.offTestTageVon = offTestTageVon;
	}

	public Integer getOffTestTageBis() {
		return offTestTageBis;
	}

	public void setOffTestTageBis(Integer offTestTageBis) {
		this.offTestTageBis = offTestTageBis;
	}

	public Integer getGeschlecht() {
		return geschlecht;
	}

	public void setGeschlecht(Integer geschlecht) {
		this.geschlecht = geschlecht;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
	
	public Integer getChecked() {
		return checked;
	}

	public void setChecked(Integer checked) {
		this.checked = checked;
	}
	
	/**
	 * True as soon as any of alterVon, alterBis, onTest, offTest or geschlecht is non-null. The
	 * four day-range fields, pk, username and checked are ignored here: a filter with only
	 * onTestTageVon = 5 set returns false, while one with only geschlecht set returns true.
	 */
	public boolean isFiltered() {
		return alterVon != null || alterBis != null || onTest != null || offTest != null || geschlecht != null;
	}
}
