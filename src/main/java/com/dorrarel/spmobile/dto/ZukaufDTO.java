/*
 * Holds one Zukauf record as plain nullable fields (dates, breeder, parent and sow identifiers,
 * and Integer codes) with pass-through accessors, and XStream maps the aliased fields to a zukauf
 * XML element. The pkSau and checked fields have no alias, and checked starts as FALSE. Equality
 * compares ids alone.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.Date;

@XStreamAlias("zukauf")
public class ZukaufDTO implements Serializable {

	/**
	 * Every field starts as null except checked, and XStream leaves null fields out of the XML it
	 * writes.
	 */
	@XStreamAlias("id")
	private Long id = null; 

	@XStreamAlias("kaufDatum")
	private Date kaufDatum = null;
	
	@XStreamAlias("lfbisZuechter")
	private String lfbisZuechter = null;
	
	@XStreamAlias("nameZuechter")
	private String nameZuechter = null;
	
	@XStreamAlias("geschlecht")
	private Integer geschlecht = null;
	
	@XStreamAlias("geburtsDatum")
	private Date geburtsDatum = null;
	
	@XStreamAlias("rasseCode")
	private Integer rasseCode = null;
	
	@XStreamAlias("vbNrMutter")
	private String vbNrMutter = null;

	@XStreamAlias("hbNrMutter")
	private String hbNrMutter = null;

	@XStreamAlias("nameMutter")
	private String nameMutter = null;

	@XStreamAlias("vbNrVater")
	private String vbNrVater = null;

	@XStreamAlias("hbNrVater")
	private String hbNrVater = null;

	@XStreamAlias("nameVater")
	private String nameVater = null;

	@XStreamAlias("spitzenNr")
	private Integer spitzenNr = null;
	
	@XStreamAlias("sauNr")
	private String sauNr = null;
	
	@XStreamAlias("vatersVater")
	private String vatersVater = null;
	
	@XStreamAlias("muttersVater")
	private String muttersVater = null;

	@XStreamAlias("lfbisGeburt")
	private String lfbisGeburt = null;
	
	// falls bereits ein Besitzer vorhanden ist, das betreffende Objekt löschen bzw. verschieben (mobile)
	@XStreamAlias("omLdfnr")
	private Integer omLfdnr = null;

    /**
     * pkSau and checked have no alias, so when they are non-null XStream names their elements
     * after the fields.
     */
    private Long pkSau;

    /**
     * checked starts as Boolean.FALSE rather than null for objects made by the constructor, but
     * setChecked can still store null.
     */
    private Boolean checked = Boolean.FALSE;

	public ZukaufDTO() {
	}

	/**
	 * The accessors store and return references exactly as given, so a Date passed to a setter
	 * stays shared with the caller.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Date getKaufDatum() {
		return kaufDatum;
	}

	public void setKaufDatum(Date kaufDatum) {
		this.kaufDatum = kaufDatum;
	}

	public String getLfbisZuechter() {
		return lfbisZuechter;
	}

	public void setLfbisZuechter(String lfbisZuechter) {
		this.lfbisZuechter = lfbisZuechter;
	}

	public String getNameZuechter() {
		return nameZuechter;
	}

	public void setNameZuechter(String nameZuechter) {
		this.nameZuechter = nameZuechter;
	}

	public Integer getGeschlecht() {
		return geschlecht;
	}

	public void setGeschlecht(Integer geschlecht) {
		this.geschlecht = geschlecht;
	}

	public Date getGeburtsDatum() {
		return geburtsDatum;
	}

	public void setGeburtsDatum(Date geburtsDatum) {
		this.geburtsDatum = geburtsDatum;
	}

	public Integer getRasseCode() {
		return rasseCode;
	}

	public void setRasseCode(Integer rasseCode) {
		this.rasseCode = rasseCode;
	}

	public String getVbNrMutter() {
		return vbNrMutter;
	}

	public void setVbNrMutter(String vbNrMutter) {
		this.vbNrMutter = vbNrMutter;
	}

	public String getHbNrMutter() {
		return hbNrMutter;
	}

	public void setHbNrMutter(String hbNrMutter) {
		this.hbNrMutter = hbNrMutter;
	}

	public String getNameMutter() {
		return nameMutter;
	}

	public void setNameMutter(String nameMutter) {
		this.nameMutter = nameMutter;
	}

	public String getVbNrVater() {
		return vbNrVater;
	}

	public void setVbNrVater(String vbNrVater) {
		this.vbNrVater = vbNrVater;
	}

	public String getHbNrVater() {
		return hbNrVater;
	}

	public void setHbNrVater(String hbNrVater) {
		this.hbNrVater = hbNrVater;
	}

	public String getNameVater() {
		return nameVater;
	}

	public void setNameVater(String nameVater) {
		this.nameVater = nameVater;
	}

	public Integer getSpitzenNr() {
		return spitzenNr;
	}

	public void setSpitzenNr(Integer spitzenNr) {
		this.spitzenNr = spitzenNr;
	}

	public String getSauNr() {
		return sauNr;
	}

	public void setSauNr(String sauNr) {
		this.sauNr = sauNr;
	}

	public String getVatersVater() {
		return vatersVater;
	}

	public void setVatersVater(String vatersVater) {
		this.vatersVater = vatersVater;
	}

	public String getMuttersVater() {
		return muttersVater;
	}

	public void setMuttersVater(String muttersVater) {
		this.muttersVater = muttersVater;
	}

	public String getLfbisGeburt() {
		return lfbisGeburt;
	}

	public void setLfbisGeburt(String lfbisGeburt) {
		this.lfbisGeburt = lfbisGeburt;
	}

	/**
	 * The XML element for this field is spelled omLdfnr, unlike the field and accessor names, and
	 * XML from the other side must use that spelling.
	 */
	public Integer getOmLfdnr() {
		return omLfdnr;
	}

	public void setOmLfdnr(Integer omLfdnr) {
		this.omLfdnr = omLfdnr;
	}

    public Long getPkSau() {
        return pkSau;
    }

    public void setPkSau(Long pkSau) {
        this.pkSau = pkSau;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    /**
     * Two ZukaufDTO objects are equal when their ids are equal, so List.contains, indexOf and
     * remove match by id alone. This requires a non-null id on this object and requires o to be a
     * ZukaufDTO; otherwise the call or the cast throws.
     */
    @Override
    public boolean equals(Object o) {
        return getId().equals(((ZukaufDTO) o).getId());
    }
}
