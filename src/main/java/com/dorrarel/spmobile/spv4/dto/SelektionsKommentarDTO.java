/*
 * Wraps a KommentarDTO together with its own pk and a pkSelektion key, for XStream XML mapping and
 * Java serialization. Equality is delegated entirely to the wrapped comment.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("selektionsKommentar")
public class SelektionsKommentarDTO implements Serializable {

    private static final long serialVersionUID = 7714757710081635013L;

    private Long pk;
    private Long pkSelektion;

    @XStreamAlias("kommentar")
    private KommentarDTO kommentar;

    /**
     * Leaves kommentar null, and such an instance compares unequal to every object, itself
     * included, until setKommentar is called.
     */
    public SelektionsKommentarDTO() {

    }

    public SelektionsKommentarDTO(KommentarDTO k) {
        this.kommentar = k;
    }

    public KommentarDTO getKommentar() {
        return kommentar;
    }

    public void setKommentar(KommentarDTO kommentar) {
        this.kommentar = kommentar;
    }

    public Long getPkSelektion() {
        return pkSelektion;
    }

    public void setPkSelektion(Long pkSelektion) {
        this.pkSelektion = pkSelektion;
    }

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    @Override
    public boolean equals(Object obj) {
        // pk and pkSelektion are ignored, so two wrappers holding equal comments are equal even
        // under different keys. If either side's comment is null, the result is false.
        if (obj instanceof SelektionsKommentarDTO) {
            SelektionsKommentarDTO other = (SelektionsKommentarDTO) obj;
            if (this.getKommentar() == null || other.getKommentar() == null) {
                return false;
            } else {
                return this.getKommentar().equals(other.getKommentar());
            }
        } else {
            return false;
        }
    }
}
