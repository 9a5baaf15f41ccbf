/*
 * Holds one entry of an UmstallungDTO's details: an OmDTO ohrmarke, an einzeltierId, an error text
 * and a SelektionDTO. It also carries local keys pk and pkUmstallung. Every field is a plain value
 * read and written through getters and setters.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("umstallungDetail")
public class UmstallungDetailDTO implements Serializable {

    private static final long serialVersionUID = -4057178593061890194L;

    @XStreamAlias("id")
    private Long id = null;

    @XStreamAlias("ohrmarke")
    private OmDTO ohrmarke;

    @XStreamAlias("einzeltierId")
    private Long einzeltierId;

    /**
     * Free text, null until setError is called.
     */
    @XStreamAlias("error")
    private String error;

    private Long pk;

    /**
     * No XStream alias; set only through setPkUmstallung.
     */
    private Long pkUmstallung;

    /**
     * No XStream alias, unlike ohrmarke, the other object-valued field; it is null until
     * setSelektion is called.
     */
    private SelektionDTO selektion;

    public UmstallungDetailDTO() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public OmDTO getOhrmarke() {
        return ohrmarke;
    }

    public void setOhrmarke(OmDTO ohrmarke) {
        this.ohrmarke = ohrmarke;
    }

    public Long getEinzeltierId() {
        return einzeltierId;
    }

    public void setEinzeltierId(Long einzeltierId) {
        this.einzeltierId = einzeltierId;
    }

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    public SelektionDTO getSelektion() {
        return selektion;
    }

    public void setSelektion(SelektionDTO selektion) {
        this.selektion = selektion;
    }

    public Long getPkUmstallung() {
        return pkUmstallung;
    }

    public void setPkUmstallung(Long pkUmstallung) {
        this.pkUmstallung = pkUmstallung;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
