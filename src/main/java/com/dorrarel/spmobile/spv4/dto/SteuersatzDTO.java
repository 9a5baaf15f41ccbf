/*
 * Holds a percentage with the date it applies from, an Integer standard marker and a pk. The class
 * itself has no XStream alias. In SteuersatzListeDTO its entries appear as implicit steuersatz
 * elements.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class SteuersatzDTO implements Serializable {

    /**
     * Serializable
     */
    private static final long serialVersionUID = 207822247732917L;

    @XStreamAlias("gueltigAb")
    private Date gueltigAb;

    /**
     * BigDecimal keeps the exact decimal percentage, with none of the rounding a double would
     * bring.
     */
    @XStreamAlias("prozent")
    private BigDecimal prozent;

    /**
     * An Integer rather than a boolean; nothing in this class interprets its values.
     */
    @XStreamAlias("standard")
    private Integer standard;

    private Long pk;

    public SteuersatzDTO() {
        super();
    }

    public Date getGueltigAb() {
        return gueltigAb;
    }

    public void setGueltigAb(Date gueltigAb) {
        this.gueltigAb = gueltigAb;
    }

    public BigDecimal getProzent() {
        return prozent;
    }

    public void setProzent(BigDecimal prozent) {
        this.prozent = prozent;
    }

    public Integer getStandard() {
        return standard;
    }

    public void setStandard(Integer standard) {
        this.standard = standard;
    }

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

}
