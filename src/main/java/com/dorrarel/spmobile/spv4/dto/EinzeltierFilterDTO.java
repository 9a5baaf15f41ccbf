/*
 * Carries the criteria of an einzeltier filter as an <einzeltierFilter> XML element: an alter
 * range, onTest and offTest settings each with a tage range, a geschlecht value, and a belegt
 * setting with its own tage range. Each criterion is null while unset. username, pk and checked
 * carry no alias annotation and are kept next to the criteria. isFiltered reports whether any of a
 * subset of these criteria is set.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("einzeltierFilter")
public class EinzeltierFilterDTO implements Serializable {
	private static final long serialVersionUID = -1409100921964796667L;
	/**
	 * The Von and Bis fields come in pairs for one value; nothing here relates the two or requires
	 * both to be set.
	 */
	@XStreamAlias("alterVon")
	private Integer alterVon;
	@XStreamAlias("alterBis")
	private Integer alterBis;
	/**
	 * onTest and offTest are Integers, not booleans, so any non-null value, 0 included, counts as
	 * set in isFiltered.
	 */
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
	@XStreamAlias("belegt")
	private Integer belegt;
	@XStreamAlias("belegtTageVon")
	private Integer belegtTageVon;
	@XStreamAlias("belegtTageBis")
	private Integer belegtTageBis;
	
	private String username;
	private Long pk;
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
	public Integer getBelegt() {
		return belegt;
	}
	public void setBelegt(Integer belegt) {
		this.belegt = belegt;
	}
	public Integer getBelegtTageVon() {
		return belegtTageVon;
	}
	public void setBelegtTageVon(Integer belegtTageVon) {
		this.belegtTageVon = belegtTageVon;
	}
	public Integer getBelegtTageBis() {
		return belegtTageBis;
	}
	public void setBelegtTageBis(Integer belegtTageBis) {
		this.belegtTageBis = belegtTageBis;
	}
	/**
	 * True when alterVon, alterBis, onTest, offTest or geschlecht is non-null; the tage bounds and
	 * the three belegt fields do not count, so a filter with only belegt set to 1 returns false.
	 */
	public boolean isFiltered() {
		return alterVon!=null || alterBis!=null || onTest!=null || offTest!=null || geschlecht!=null;
	}
}
