/*
 * Holds a named entry whose type marks it as stall (1) or bucht (2), with a separate tierArt code,
 * for XStream XML mapping and serialization. The TIERART_ constants reuse the TYPE_ values, so a
 * bare number such as 1 cannot show by itself which of the two fields it came from.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("stallBucht")
public class StallBuchtDTO implements Serializable {

    private static final long serialVersionUID = -218108805261028407L;
    public static final Integer TYPE_STALL = 1;
    public static final Integer TYPE_BUCHT = 2;

    /**
     * Aliases of the TYPE_ constants rather than new values: TIERART_SAU is 1 and
     * TIERART_EINZELTIER is 2, so changing a TYPE_ value also changes the matching TIERART_.
     */
    public static final Integer TIERART_SAU = TYPE_STALL;
    public static final Integer TIERART_EINZELTIER = TYPE_BUCHT;


    @XStreamAlias("bezeichnung")
    private String bezeichnung;
    @XStreamAlias("type")
    private Integer type;
    @XStreamAlias("tierArt")
    private Integer tierArt;
    /**
     * Not set by the constructor; stays null until setPk is called.
     */
    private Long pk;

    public StallBuchtDTO() {
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public void setBezeichnung(String bezeichnung) {
        this.bezeichnung = bezeichnung;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getTierArt() {
        return tierArt;
    }

    public void setTierArt(Integer tierArt) {
        this.tierArt = tierArt;
    }

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }


}
