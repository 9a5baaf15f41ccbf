/*
 * Describes one selectable option keyed by a numeric code, with a display label, a sort position,
 * a group code and four Boolean flags, each bound to an XML element by an XStream alias. Equality
 * and hash code depend only on code. toString returns the label, so any list or widget that
 * renders items by toString shows the label text.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("wurfVerwendung")
public class WurfVerwendungDTO {


    @XStreamAlias("code")
    private Integer code;

    @XStreamAlias("label")
    private String label;

    /**
     * A Boolean wrapper, like the other three flags, so it stays null until set, a third state
     * next to true and false. Unboxing a null flag into a boolean throws NullPointerException.
     */
    @XStreamAlias("etGenerierung")
    private Boolean etGenerierung;

    @XStreamAlias("sortierung")
    private Integer sortierung;

    @XStreamAlias("gruppenCode")
    private Integer gruppenCode;

    @XStreamAlias("hbMeldung")
    private Boolean hbMeldung;

    @XStreamAlias("anzeigeEber2")
    private Boolean anzeigeEber2;

    @XStreamAlias("anzeigePruefFerkel")
    private Boolean anzeigePruefFerkel;

    /**
     * Has no alias, so XStream writes it under the field name pk. It does not affect equals or
     * hashCode.
     */
    private Long pk;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Boolean getEtGenerierung() {
        return etGenerierung;
    }

    public void setEtGenerierung(Boolean etGenerierung) {
        this.etGenerierung = etGenerierung;
    }

    public Integer getSortierung() {
        return sortierung;
    }

    public void setSortierung(Integer sortierung) {
        this.sortierung = sortierung;
    }

    public Integer getGruppenCode() {
        return gruppenCode;
    }

    public void setGruppenCode(Integer gruppenCode) {
        this.gruppenCode = gruppenCode;
    }

    public Boolean getHbMeldung() {
        return hbMeldung;
    }

    public void setHbMeldung(Boolean hbMeldung) {
        this.hbMeldung = hbMeldung;
    }

    public Boolean getAnzeigeEber2() {
        return anzeigeEber2;
    }

    public void setAnzeigeEber2(Boolean anzeigeEber2) {
        this.anzeigeEber2 = anzeigeEber2;
    }

    public Boolean getAnzeigePruefFerkel() {
        return anzeigePruefFerkel;
    }

    public void setAnzeigePruefFerkel(Boolean anzeigePruefFerkel) {
        this.anzeigePruefFerkel = anzeigePruefFerkel;
    }

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof WurfVerwendungDTO) {
            WurfVerwendungDTO other = (WurfVerwendungDTO) o;
            // Compares code alone with Integer.equals. Two options with code 4 are equal even if
            // their label, flags or pk differ.
            return this.getCode().equals(other.getCode());
        } else {
            return false;
        }

    }

    @Override
    public int hashCode() {
        // Matches equals: code 4 hashes to 4 and a null code hashes to 0.
        return code == null ? 0 : code.hashCode();
    }

    @Override
    public String toString() {
        // Returns null while no label is set.
        return label;
    }
}
