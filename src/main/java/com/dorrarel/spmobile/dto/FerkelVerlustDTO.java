/*
 * Carries one count with a date, a kommentar id and a linked AbsetzGruppeDTO, exchanged as the XML
 * element ferkelVerlust. id, datum, anzahl, kommentarId and absetzGruppe are aliased for XML,
 * while dirty and pk have no alias. Equality and hashing use pk, not id, so two objects with the
 * same pk match even if their ids differ.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.Date;

@XStreamAlias("ferkelVerlust")
public class FerkelVerlustDTO implements Serializable {

    private static final long serialVersionUID = -3255051610909081931L;

    @XStreamAlias("id")
    private Long id; //die WebId
    @XStreamAlias("datum")
    private Date datum;
    @XStreamAlias("anzahl")
    private Integer anzahl;
    @XStreamAlias("kommentarId")
    private Long kommentarId;
    @XStreamAlias("absetzGruppe")
    private AbsetzGruppeDTO absetzGruppe;

    // interne Ansicht
    private Integer dirty = 0;
    private Long pk;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDatum() {
        return datum;
    }

    public void setDatum(Date datum) {
        this.datum = datum;
    }

    public Integer getAnzahl() {
        return anzahl;
    }

    public void setAnzahl(Integer anzahl) {
        this.anzahl = anzahl;
    }

    public Long getKommentarId() {
        return kommentarId;
    }

    public void setKommentarId(Long kommentarId) {
        this.kommentarId = kommentarId;
    }

    public AbsetzGruppeDTO getAbsetzGruppe() {
        return absetzGruppe;
    }

    public void setAbsetzGruppe(AbsetzGruppeDTO absetzGruppe) {
        this.absetzGruppe = absetzGruppe;
    }

    public Integer getDirty() {
        return dirty;
    }

    public void setDirty(Integer dirty) {
        this.dirty = dirty;
    }

    /**
     * Compares pk only: objects with pk 3 and pk 3 are equal even when id, datum or anzahl differ.
     */
    @Override
    public boolean equals(Object o) {
        FerkelVerlustDTO fv = (FerkelVerlustDTO) o;
        return this.getPk().equals(fv.getPk());
    }

    /**
     * A null pk hashes to 0, keeping hashCode in step with the pk-based equals.
     */
    @Override
    public int hashCode() {
        return getPk() == null ? 0 : getPk().hashCode();
    }

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }
}
