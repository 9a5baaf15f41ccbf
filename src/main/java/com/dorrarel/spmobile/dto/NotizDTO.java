/*
 * Holds one notiz text under the XML root data, plus pk and dirty, which carry no alias.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("data")
public class NotizDTO implements Serializable {

    private static final long serialVersionUID = 5539016692436115260L;

    @XStreamAlias("notiz")
    private String notiz;

    private Long pk;
    /**
     * Starts as null here, unlike FerkelVerlustDTO where dirty starts at 0, so unboxing it needs a
     * null check first.
     */
    private Integer dirty;


    public String getNotiz() {
        return notiz;
    }

    public void setNotiz(String notiz) {
        this.notiz = notiz;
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

}
