/*
 * Holds one categorised code value with a display label and a sort position, mapped to XML by
 * XStream and usable with Java serialization. The typ field selects the category from the TYP_
 * constants, and wert is the value within it. Equality and hashing both use only typ and wert. Two
 * entries that differ only in bezeichnung, sortierung or pk therefore count as equal and collapse
 * into one in a HashSet or as a HashMap key.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("selektionsBewertung")
public class SelektionsBewertungDTO implements Serializable {


    /**
     * Category codes for typ: 0 to 11 run consecutively, then the numbering jumps to 20–22 and to
     * 30, so code that loops over categories must not assume one contiguous range.
     */
    public static final Integer TYP_ALLE = 0;
    public static final Integer TYP_FUSS_STELLUNG = 1;
    public static final Integer TYP_RAHMEN = 2;
    public static final Integer TYP_SCHINKEN = 3;
    public static final Integer TYP_GESAEUGE = 4;
    public static final Integer TYP_KOERPERLAENGE = 5;
    public static final Integer TYP_KOERPERHOEHE = 6;
    public static final Integer TYP_BEIN_WINKELUNG = 7;
    public static final Integer TYP_FESSEL = 8;
    public static final Integer TYP_ROEHRBEIN = 9;
    public static final Integer TYP_KLAUEN = 10;
    public static final Integer TYP_BEMUSKELUNG = 11;
    public static final Integer TYP_BEWERTUNG1 = 20;
    public static final Integer TYP_BEWERTUNG2 = 21;
    public static final Integer TYP_BEWERTUNG3 = 22;
    public static final Integer TYP_VERWENDUNG = 30;
    /**
     * pk, bezeichnung and sortierung play no part in equals or hashCode.
     */
    private Long pk;
    @XStreamAlias("typ")
    private Integer typ;
    @XStreamAlias("wert")
    private String wert;
    @XStreamAlias("bezeichnung")
    private String bezeichnung;
    @XStreamAlias("sortierung")
    private Integer sortierung;

    public Integer getTyp() {
        return typ;
    }

    public void setTyp(Integer typ) {
        this.typ = typ;
    }

    public String getWert() {
        return wert;
    }

    public void setWert(String wert) {
        this.wert = wert;
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public void setBezeichnung(String bezeichnung) {
        this.bezeichnung = bezeichnung;
    }

    public Integer getSortierung() {
        return sortierung;
    }

    public void setSortierung(Integer sort) {
        this.sortierung = sort;
    }

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelektionsBewertungDTO)) {
            return false;
        }
        SelektionsBewertungDTO other = (SelektionsBewertungDTO) obj;
        // Null-safe on both fields: two null typs match, but a null on only one side does not;
        // wert is compared the same way. Example: (typ 1, wert "A", bezeichnung "x") equals (typ
        // 1, wert "A", bezeichnung "y").
        return (this.getTyp() == null ? other.getTyp() == null : this.getTyp().equals(other.getTyp()))
                && (this.getWert() == null ? other.getWert() == null : this.getWert().equals(other.getWert()));

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects always hash alike; a null field
        // adds 0. Example: typ 1 and wert null give 31 * 1 + 0 = 31.
        int result = getTyp() == null ? 0 : getTyp().hashCode();
        return 31 * result + (getWert() == null ? 0 : getWert().hashCode());
    }

    @Override
    public String toString() {
        // Null fields print as the text "null", e.g. wert "3" with bezeichnung null gives
        // "3-null".
        return wert + "-" + bezeichnung;
    }
}
