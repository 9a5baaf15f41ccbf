/*
 * Holds one record with an id, a name, the strings vbnr and hbnr, a rasse id and rasse text, three
 * om fields and hofeber, exchanged as the XML element eber. Each aliased field is read and written
 * as a child element of the same name, while pk has no alias and XStream would use its field name.
 * Equality and hashing rest on id alone, and toString joins the text fields into one display
 * string.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("eber")
public class EberDTO implements Serializable {

    private static final long serialVersionUID = 2317302867982321430L;

    @XStreamAlias("id")
    private Long id;
    @XStreamAlias("name")
    private String name;
    @XStreamAlias("vbnr")
    private String vbnr;
    @XStreamAlias("hbnr")
    private String hbnr;
    @XStreamAlias("rasseId")
    private Long rasseId;
    @XStreamAlias("rasse")
    private String rasse;
    @XStreamAlias("omLfbis")
    private Long omLfbis;
    @XStreamAlias("omPrefix")
    private String omPrefix;
    @XStreamAlias("omLfdnr")
    private Long omLfdnr;

    @XStreamAlias("hofeber")
    private Integer hofeber;
    private Long pk;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVbnr() {
        return vbnr;
    }

    public void setVbnr(String vbnr) {
        this.vbnr = vbnr;
    }

    public String getHbnr() {
        return hbnr;
    }

    public void setHbnr(String hbnr) {
        this.hbnr = hbnr;
    }

    public String getRasse() {
        return rasse;
    }

    public void setRasse(String rasse) {
        this.rasse = rasse;
    }

    public Integer getHofeber() {
        return hofeber;
    }

    public void setHofeber(Integer hofeber) {
        this.hofeber = hofeber;
    }

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    public Long getRasseId() {
        return rasseId;
    }

    public void setRasseId(Long rasseId) {
        this.rasseId = rasseId;
    }

    public Long getOmLfbis() {
        return omLfbis;
    }

    public void setOmLfbis(Long omLfbis) {
        this.omLfbis = omLfbis;
    }

    public String getOmPrefix() {
        return omPrefix;
    }

    public void setOmPrefix(String omPrefix) {
        this.omPrefix = omPrefix;
    }

    public Long getOmLfdnr() {
        return omLfdnr;
    }

    public void setOmLfdnr(Long omLfdnr) {
        this.omLfdnr = omLfdnr;
    }

    /**
     * Two records with the same id, for example 7L and 7L, are equal whatever their other fields
     * hold.
     */
    @Override
    public boolean equals(Object o) {
        EberDTO other = (EberDTO) o;
        return this.getId().equals(other.getId());
    }

    /**
     * Hashes id only, matching equals; a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return getId() == null ? 0 : getId().hashCode();
    }

    /**
     * Appends each non-null part in the order vbnr, hbnr, name, then rasse behind a slash. With
     * vbnr A, hbnr B, name N and rasse R the result is A B N/R; with only rasse R set it is /R;
     * with all four null nothing is appended.
     */
    @Override
    public String toString() {
        String res = "";
        if (vbnr != null) {
            res = vbnr + " ";
        }
        if (hbnr != null) {
            res = res + hbnr + " ";
        }
        if (name != null) {
            res = res + name;
        }
        if (rasse != null) {
            res = res + "/" + rasse;
        }

        return res;
    }


}
