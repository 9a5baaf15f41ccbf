/*
 * Holds one status filter setting: a status code and a day range from tageVon to tageBis, plus a
 * pk and a username. The three-argument constructor fills only the filter values. pk and username
 * are set only through their setters.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("statusFilter")
public class StatusFilterDTO implements Serializable {

    private static final long serialVersionUID = -2953187820267887111L;

    /**
     * A boxed Integer, so it stays null when the no-arg constructor is used.
     */
    @XStreamAlias("statusCode")
    private Integer statusCode;

    /**
     * No check ties tageVon to tageBis: either may be null, and tageVon may exceed tageBis.
     */
    @XStreamAlias("tageVon")
    private Integer tageVon;

    @XStreamAlias("tageBis")
    private Integer tageBis;

    /**
     * Db-Primary-Key
     */
    private Long pk;

    /**
     * No XStream alias and no constructor parameter; null until setUsername is called.
     */
    private String username;

    public StatusFilterDTO() {
    }

    public StatusFilterDTO(Integer statusCode, Integer tageVon, Integer tageBis) {
        this.statusCode = statusCode;
        this.tageVon = tageVon;
        this.tageBis = tageBis;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public Integer getTageVon() {
        return tageVon;
    }

    public void setTageVon(Integer tageVon) {
        this.tageVon = tageVon;
    }

    public Integer getTageBis() {
        return tageBis;
    }

    public void setTageBis(Integer tageBis) {
        this.tageBis = tageBis;
    }

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
