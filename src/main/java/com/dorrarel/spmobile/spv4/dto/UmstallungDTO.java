/*
 * Holds a dated record with stallnummer and buchtNr and a list of UmstallungDetailDTO entries,
 * mapped by XStream. It also carries an id, a pk and an Integer dirty marker that starts at 0. All
 * values are plain fields read and written through getters and setters.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@XStreamAlias("umstallung")
public class UmstallungDTO implements Serializable {

    /**
     * Serializable
     */
    private static final long serialVersionUID = 649257252546853090L;
    /**
     * Stored and returned as the same list reference, not a copy, so changes a caller makes to the
     * returned list show up here. Null until setDetails is called.
     */
    @XStreamAlias("details")
    private List<UmstallungDetailDTO> details;
    @XStreamAlias("id")
    private Long id = null;

    @XStreamAlias("datum")
    private Date datum = null;

    @XStreamAlias("stallnummer")
    private String stallnummer;

    @XStreamAlias("buchtNr")
    private String buchtNr;

    private Long pk;

    /**
     * Starts at 0. There is no isDirty helper here, so callers compare the Integer themselves and
     * should use equals, since == on Integer compares references.
     */
    private Integer dirty = 0;

    public UmstallungDTO() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDatum() {
        return datum;
    }

    public void setDatum(Date datum) {
        this.datum = datum;
    }

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    public Integer getDirty() {
        return dirty;
    }

    public void setDirty(Integer dirty) {
        this.dirty = dirty;
    }

    public List<UmstallungDetailDTO> getDetails() {
        return details;
    }

    public void setDetails(List<UmstallungDetailDTO> details) {
        this.details = details;
    }

    public String getStallnummer() {
        return stallnummer;
    }

    public void setStallnummer(String stnr) {
        this.stallnummer = stnr;
    }

    public String getBuchtNr() {
        return buchtNr;
    }

    public void setBuchtNr(String nr) {
        this.buchtNr = nr;
    }
}
