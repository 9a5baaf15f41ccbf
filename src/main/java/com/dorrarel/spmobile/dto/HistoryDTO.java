/*
 * Records a dated action against the keys pkSau, pkSelektion and pkProbennahme, with aktion
 * holding one of the AKTION_ codes. Unlike the aliased classes beside it, it has no XStream
 * annotations, so any XML use would rely on the plain field names.
 */
package com.dorrarel.spmobile.dto;

import java.io.Serializable;
import java.util.Date;

public class HistoryDTO implements Serializable {

    private static final long serialVersionUID = -4018639189737504263L;

    /**
     * The codes run from 1 to 11 as boxed Integer values, so comparisons belong in equals rather
     * than ==, which checks identity.
     */
    public static Integer AKTION_SELEKTION = 1;
    public static Integer AKTION_BELEGEN = 2;
    public static Integer AKTION_ABFERKELN = 3;
    public static Integer AKTION_ABSETZEN = 4;
    public static Integer AKTION_OMERFASSUNG = 5;
    public static Integer AKTION_VERLUSTE = 6;
    public static Integer AKTION_ANOMALIEN = 7;
    public static Integer AKTION_TK = 8;
    public static Integer AKTION_FERKELDATEN = 9;
    public static Integer AKTION_PROBENNAHME = 10;
    public static Integer AKTION_SAUSTAMMDATEN = 11;

    private Long pk;
    private Long pkSau;
    private Long pkSelektion;
    private Date datum;
    /**
     * Holds one AKTION_ code or null; AKTION_BELEGEN.equals(aktion) works when aktion is null,
     * while aktion.equals(AKTION_BELEGEN) would throw NullPointerException.
     */
    private Integer aktion;
    private Long pkProbennahme;


    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    public Long getPkSau() {
        return pkSau;
    }

    public void setPkSau(Long pkSau) {
        this.pkSau = pkSau;
    }

    public Long getPkSelektion() {
        return pkSelektion;
    }

    public void setPkSelektion(Long pkSelektion) {
        this.pkSelektion = pkSelektion;
    }

    public Date getDatum() {
        return datum;
    }

    public void setDatum(Date datum) {
        this.datum = datum;
    }

    public Integer getAktion() {
        return aktion;
    }

    public void setAktion(Integer aktion) {
        this.aktion = aktion;
    }

    public Long getPkProbennahme() {
        return pkProbennahme;
    }

    public void setPkProbennahme(Long pkProbennahme) {
        this.pkProbennahme = pkProbennahme;
    }

}
