/*
 * Holds one rating entry: a type code from the TYP_ constants, a numeric value, a display text and
 * a sort position, each bound to an XML element by an XStream alias. Equality and hash code look
 * only at type and value, so entries that differ only in text, sort position or key count as the
 * same.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("wurfBewertung")
public class WurfBewertungDTO implements Serializable {

    /**
     * Type codes 0 to 9 are kept in typ. They are boxed Integers, and equals below compares typ
     * with Integer.equals, so matching goes by value.
     */
    public static final Integer TYP_ALLE = 0;
    public static final Integer TYP_RAUSCHEVERHALTEN = 1;
    public static final Integer TYP_GRUPPENVERHALTEN = 2;
    public static final Integer TYP_ABFERKELVERHALTEN = 3;
    public static final Integer TYP_FERKELVITALITAET = 4;
    public static final Integer TYP_SAEUGEVERHALTEN = 5;
    public static final Integer TYP_AUSGEGLICHENHEIT_GEB = 6;
    public static final Integer TYP_AUSGEGLICHENHEIT_ABS = 7;
    public static final Integer TYP_GEBURTSGEWICHT = 8;
    public static final Integer TYP_ZITZENQUALITAET = 9;

    @XStreamAlias("typ")
    private Integer typ;

    @XStreamAlias("wert")
    private Integer wert;

    @XStreamAlias("bezeichnung")
    private String bezeichnung;

    @XStreamAlias("sortierung")
    private Integer sortierung;

    /**
     * Has no alias, so XStream uses the field name pk. It takes no part in equals or hashCode.
     */
    private Long pk;

    public Integer getTyp() {
        return typ;
    }

    public void setTyp(Integer typ) {
        this.typ = typ;
    }

    public Integer getWert() {
        return wert;
    }

    public void setWert(Integer wert) {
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

    public void setSortierung(Integer sortierung) {
        this.sortierung = sortierung;
    }

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof WurfBewertungDTO)) {
            return false;
        }
        WurfBewertungDTO other = (WurfBewertungDTO) obj;
        // Null-safe for both fields: a null typ matches only a null typ. Example: typ 2, wert 3
        // equals typ 2, wert 3 even when bezeichnung differs.
        return (getTyp() == null ? other.getTyp() == null : getTyp().equals(other.getTyp()))
                && (getWert() == null ? other.getWert() == null : getWert().equals(other.getWert()));
    }

    @Override
    public int hashCode() {
        // Kept in step with equals, with nulls counting as 0: typ 2 and wert 3 give 31 * 2 + 3 =
        // 65.
        return 31 * (getTyp() == null ? 0 : getTyp().hashCode()) + (getWert() == null ? 0 : getWert().hashCode());
    }

    @Override
    public String toString() {
        // Example: wert 3 with bezeichnung "gut" yields "3-gut"; a null part prints as "null".
        return wert + "-" + bezeichnung;
    }

}
