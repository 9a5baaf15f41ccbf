/*
 * Holds a single record with id, lfdNr, a BigDecimal gewicht and a geschlecht code, all mapped by
 * XStream. It also carries local keys pk and pkWurf, which are set only through setters.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;

@XStreamAlias("totGeburt")
public class TotGeburtDTO implements Serializable {

    /**
     * serial
     */
    private static final long serialVersionUID = 6589793768480482632L;

    /**
     * All four mapped fields are boxed, so each can stay null, whereas primitives would default to
     * 0. The explicit null initializers match the Java default.
     */
    @XStreamAlias("id")
    private Long id = null;

    @XStreamAlias("lfdNr")
    private Integer lfdNr = null;

    @XStreamAlias("gewicht")
    private BigDecimal gewicht = null;

    @XStreamAlias("geschlecht")
    private Integer geschlecht = null;

    /**
     * No XStream alias on pk or pkWurf; neither is set by the constructor.
     */
    private Long pk;
    private Long pkWurf;

    public TotGeburtDTO() {
        super();
    }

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

    public Long getPkWurf() {
        return pkWurf;
    }

    public void setPkWurf(Long pkWurf) {
        this.pkWurf = pkWurf;
    }

}
