package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * No class-level alias. Inside AnomalieListeDTO the implicit collection names each entry anomalie.
 */
public class AnomalieDTO implements Serializable {

    private static final long serialVersionUID = -2398661775742704235L;

    @XStreamAlias("id")
    private Long id;

    /**
     * stk is an Integer, so it is null when absent, and unboxing must check for that.
     */
    @XStreamAlias("stk")
    private Integer stk;

    @XStreamAlias("kommentar")
    private KommentarDTO kommentar;

    /**
     * The XML name is lowercase wurfid. Changing the alias stops existing payloads from filling
     * this field.
     */
    @XStreamAlias("wurfid")
    private Long wurfid;

    /**
     * pk and pkwurf have no alias, so XStream uses these field names.
     */
    private Long pk;
    private Long pkwurf;

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the stk
     */
    public Integer getStk() {
        return stk;
    }

    /**
     * @param stk the stk to set
     */
    public void setStk(Integer stk) {
        this.stk = stk;
    }

    /**
     * @return the kommentar
     */
    public KommentarDTO getKommentar() {
        return kommentar;
    }

    /**
     * @param kommentar the kommentar to set
     */
    public void setKommentar(KommentarDTO kommentar) {
        this.kommentar = kommentar;
    }

    /**
     * @return the pk
     */
    public Long getPk() {
        return pk;
    }

    /**
     * @param pk the pk to set
     */
    public void setPk(Long pk) {
        this.pk = pk;
    }

    /**
     * @return the wurfid
     */
    public Long getWurfid() {
        return wurfid;
    }

    /**
     * @param wurfid the wurfid to set
     */
    public void setWurfid(Long wurfid) {
        this.wurfid = wurfid;
    }

    /**
     * @return the pkwurf
     */
    public Long getPkwurf() {
        return pkwurf;
    }

    /**
     * @param pkwurf the pkwurf to set
     */
    public void setPkwurf(Long pkwurf) {
        this.pkwurf = pkwurf;
    }
}
