/*
 * Gathers one record's data for the XML element karteikarte: sauNr, index, the dates gebDatum and
 * einstellDatum, the vater and mutter strings, two averages, counts, plus lists of WurfDTO and
 * BelegungDTO entries. Every field has an XStream alias, so each is read and written as a child
 * element; the lists are not implicit, so their items sit inside wuerfe and belegungen wrapper
 * elements. There is no pk, equals or hashCode, so instances compare by identity.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

@XStreamAlias("karteikarte")
public class KarteikarteDTO implements Serializable {

    private static final long serialVersionUID = -8014819828245236055L;

    /**
     * The XML name saunr is all lower case while the field is sauNr, so renaming either side
     * breaks the mapping.
     */
    @XStreamAlias("saunr")
    private String sauNr = null;
    /**
     * BigDecimal holds index, avgLebend and avgAbgesetzt exactly, with no rounding done in this
     * class.
     */
    @XStreamAlias("index")
    private BigDecimal index = null;
    @XStreamAlias("gebDatum")
    private Date gebDatum = null;
    @XStreamAlias("einstellDatum")
    private Date einstellDatum = null;
    @XStreamAlias("umrauscher")
    private Integer umrauscher = null;
    @XStreamAlias("vater")
    private String vater = null;
    @XStreamAlias("mutter")
    private String mutter = null;
    @XStreamAlias("avgLebend")
    private BigDecimal avgLebend = null;
    @XStreamAlias("avgAbgesetzt")
    private BigDecimal avgAbgesetzt = null;
    @XStreamAlias("gruppe")
    private Integer gruppe = null;
    /**
     * Unlike the fields above it has no explicit null initializer, though it starts as null just
     * the same.
     */
    @XStreamAlias("erstBelAlter")
    private Integer erstBelAlter;

    @XStreamAlias("wuerfe")
    private List<WurfDTO> wuerfe;
    @XStreamAlias("belegungen")
    private List<BelegungDTO> belegungen;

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

    public Integer getUmrauscher() {
        return umrauscher;
    }

    public void setUmrauscher(Integer umrauscher) {
        this.umrauscher = umrauscher;
    }

    public String getVater() {
        return vater;
    }

    public void setVater(String vater) {
        this.vater = vater;
    }

    /**
     * Returns the stored list itself, so a caller adding or removing items changes this object;
     * the same holds for getBelegungen and both list setters.
     */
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

    public String getMutter() {
        return mutter;
    }

    public void setMutter(String mutter) {
        this.mutter = mutter;
    }


}
