/*
 * Gathers the data shown for one animal's card: identifiers, dates, averages, group and counts,
 * plus nested lists of WurfDTO, BelegungDTO and VerlustDTO entries. XStream maps the object to a
 * karteikarte element, and each field to the child element named in its alias. The class only
 * stores values through getters and setters and computes nothing itself, so the averages and index
 * arrive already calculated from whoever fills the object.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

@XStreamAlias("karteikarte")
public class KarteikarteDTO implements Serializable {

    private static final long serialVersionUID = -8014819828245236055L;

    /**
     * The XML name saunr is all lower case while the field is sauNr, so renaming either side alone
     * breaks reading of existing XML.
     */
    @XStreamAlias("saunr")
    private String sauNr = null;
    @XStreamAlias("index")
    private BigDecimal index = null;
    /**
     * einstellDatum and gebDatum have no initializer but still start as null, as every
     * uninitialized object field does.
     */
    @XStreamAlias("einstellDatum")
    private Date einstellDatum;
    @XStreamAlias("gebDatum")
    private Date gebDatum;
    @XStreamAlias("umrauscher")
    private BigDecimal umrauscher;
    @XStreamAlias("vater")
    private String vater;
    /**
     * The list is null until set, and the getter hands back the stored list itself, so callers
     * that add to it change this object's contents.
     */
    @XStreamAlias("wuerfe")
    private List<WurfDTO> wuerfe;
    @XStreamAlias("belegungen")
    private List<BelegungDTO> belegungen;
    /**
     * avgLebend and avgAbgesetzt are kept as BigDecimal, so their scale comes from whoever sets
     * them and is not rounded here.
     */
    @XStreamAlias("avgLebend")
    private BigDecimal avgLebend = null;
    @XStreamAlias("avgAbgesetzt")
    private BigDecimal avgAbgesetzt = null;
    @XStreamAlias("gruppe")
    private Integer gruppe = null;
    /**
     * erstBelAlter is an Integer and has no initializer, so it reads as null when never set.
     */
    @XStreamAlias("erstBelAlter")
    private Integer erstBelAlter;
    @XStreamAlias("verluste")
    private List<VerlustDTO> verluste;
    @XStreamAlias("hbNummer")
    private String hbNummer = null;
    /**
     * selektionsOhrmarke and pvcNummer are Integer values, unlike the String hbNummer, so leading
     * zeros in them are not kept.
     */
    @XStreamAlias("selektionsOhrmarke")
    private Integer selektionsOhrmarke = null;
    @XStreamAlias("pvcNummer")
    private Integer pvcNummer = null;

    public String getSauNr() {
        return sauNr;
    }

    public void setSauNr(String sauNr) {
        this.sauNr = sauNr;
    }

    public BigDecimal getIndex() {
        return index;
    }

    public void setIndex(BigDecimal index) {
        this.index = index;
    }

    public Date getGebDatum() {
        return gebDatum;
    }

    public void setGebDatum(Date gebDatum) {
        this.gebDatum = gebDatum;
    }

    public Date getEinstellDatum() {
        return einstellDatum;
    }

    public void setEinstellDatum(Date einstellDatum) {
        this.einstellDatum = einstellDatum;
    }

    public BigDecimal getUmrauscher() {
        return umrauscher;
    }

    public void setUmrauscher(BigDecimal umrauscher) {
        this.umrauscher = umrauscher;
    }

    public String getVater() {
        return vater;
    }

    public void setVater(String vater) {
        this.vater = vater;
    }

    public List<WurfDTO> getWuerfe() {
        return wuerfe;
    }

    public void setWuerfe(List<WurfDTO> wuerfe) {
        this.wuerfe = wuerfe;
    }

    public List<BelegungDTO> getBelegungen() {
        return belegungen;
    }

    public void setBelegungen(List<BelegungDTO> belegungen) {
        this.belegungen = belegungen;
    }

    public BigDecimal getAvgLebend() {
        return avgLebend;
    }

    public void setAvgLebend(BigDecimal avgLebend) {
        this.avgLebend = avgLebend;
    }

    public BigDecimal getAvgAbgesetzt() {
        return avgAbgesetzt;
    }

    public void setAvgAbgesetzt(BigDecimal avgAbgesetzt) {
        this.avgAbgesetzt = avgAbgesetzt;
    }

    public Integer getGruppe() {
        return gruppe;
    }

    public void setGruppe(Integer gruppe) {
        this.gruppe = gruppe;
    }

	public Integer getErstBelAlter() {
		return erstBelAlter;
	}

	public void setErstBelAlter(Integer erstBelAlter) {
		this.erstBelAlter = erstBelAlter;
	}

	public List<VerlustDTO> getVerluste() {
		return verluste;
	}

	public void setVerluste(List<VerlustDTO> verluste) {
		this.verluste = verluste;
	}


    public String getHbNummer() {
		return hbNummer;
	}

	public void setHbNummer(String hbNummer) {
		this.hbNummer = hbNummer;
	}
	
	public Integer getSelektionsOhrmarke() {
		return selektionsOhrmarke;
	}

	public void setSelektionsOhrmarke(Integer selektionsOhrmarke) {
		this.selektionsOhrmarke = selektionsOhrmarke;
	}
	
	public Integer getPvcNummer() {
		return pvcNummer;
	}

	public void setPvcNummer(Integer pvcNummer) {
		this.pvcNummer = pvcNummer;
	}

}
