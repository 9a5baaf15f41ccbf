/*
 * Holds one weight value with its id and lfdNr, exchanged as the XML element gewicht, plus pk and
 * pkWurf, which have no alias. No equals or hashCode is defined, so instances compare by identity.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;

@XStreamAlias("gewicht")
public class GeburtsGewichtDTO implements Serializable {

    private static final long serialVersionUID = -8248925431278155412L;

    @XStreamAlias("id")
    private Long id = null;

    @XStreamAlias("lfdNr")
    private Integer lfdNr = null;

    /**
     * BigDecimal keeps the weight's decimal digits exactly; the explicit null initializers here
     * match Java's default.
     */
    @XStreamAlias("gewicht")
    private BigDecimal gewicht = null;

    private Long pk;

    private Long pkWurf;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getLfdNr() {
        return lfdNr;
    }

    public void setLfdNr(Integer lfdNr) {
        this.lfdNr = lfdNr;
    }

    public BigDecimal getGewicht() {
        return gewicht;
    }

    public void setGewicht(BigDecimal gewicht) {
        this.gewicht = gewicht;
    }

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    public Long getPkWurf() {
        return pkWurf;
    }

    public void setPkWurf(Long pkWurf) {
        this.pkWurf = pkWurf;
    }
}
