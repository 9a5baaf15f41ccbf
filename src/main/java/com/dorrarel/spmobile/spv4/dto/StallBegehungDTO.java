/*
 * Holds a dated entry with a usage code in verwendung, normally one of the VERW_ values, and a
 * sauid. It also carries local keys pk and pkSau and an Integer dirty marker. Only sauid, datum
 * and verwendung carry XStream aliases; dirty is read through both getDirty and the boolean
 * isDirty.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.Date;

@XStreamAlias("stallBegehung")
public class StallBegehungDTO implements Serializable {


    private static final long serialVersionUID = 4417284546299600739L;
    /**
     * Codes 1 to 8 for verwendung. They are static but not final, so an assignment anywhere
     * changes the value for every user of the class.
     */
    public static Integer VERW_RZ_ELITE = 1;
    public static Integer VERW_RZ = 2;
    public static Integer VERW_VORV = 3;
    public static Integer VERW_VERM = 4;
    public static Integer VERW_PROD = 5;
    public static Integer VERW_SCHL = 6;
    public static Integer VERW_KONTR = 7;
    public static Integer VERW_ABG = 8;
    @XStreamAlias("datum")
    private Date datum;
    @XStreamAlias("verwendung")
    private Integer verwendung;
    @XStreamAlias("sauid")
    private Long sauid;
    private Long pkSau;
    private Long pk;

    /**
     * New instances start at 0. Only the exact value 1 counts as dirty in isDirty.
     */
    private Integer dirty = 0;

    public StallBegehungDTO() {
        super();
    }

    public Long getSauid() {
        return sauid;
    }

    public void setSauid(Long sauid) {
        this.sauid = sauid;
    }

    public Date getDatum() {
        return datum;
    }

    public void setDatum(Date datum) {
        this.datum = datum;
    }

    public Integer getVerwendung() {
        return verwendung;
    }

    public void setVerwendung(Integer verwendung) {
        this.verwendung = verwendung;
    }

    public Long getPkSau() {
        return pkSau;
    }

    public void setPkSau(Long pkSau) {
        this.pkSau = pkSau;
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

    /**
     * Null-safe: returns false for null and for any value other than 1, e.g. after setDirty(2) it
     * returns false.
     */
    public boolean isDirty() {
        return dirty != null && dirty.equals(1);
    }

}
