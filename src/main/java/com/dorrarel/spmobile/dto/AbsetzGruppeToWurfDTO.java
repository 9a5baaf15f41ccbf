/*
 * Carries one link between an AbsetzGruppeDTO and a wurf id, with an anzahl and a datum, mapped by
 * XStream to the element "absetzGruppeToWurf". The aliased id and wurfId sit beside the unaliased
 * pk and pkWurf fields, and equality depends on id alone.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.Date;

@XStreamAlias("absetzGruppeToWurf")
public class AbsetzGruppeToWurfDTO implements Serializable {
  
  private static final long serialVersionUID = 231603468955826200L;
  
  @XStreamAlias("id")
  private Long id;
  
  @XStreamAlias("wurfId")
  private Long wurfId;

  @XStreamAlias("absetzGruppe")
  private AbsetzGruppeDTO absetzGruppe;

  @XStreamAlias("anzahl")
  private Integer anzahl;

  private Long pk;

  private Long pkWurf;

  @XStreamAlias("datum")
  private Date datum;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Long getWurfId() {
    return wurfId;
  }

  public void setWurfId(Long wurfId) {
    this.wurfId = wurfId;
  }

  public AbsetzGruppeDTO getAbsetzGruppe() {
    return absetzGruppe;
  }

  public void setAbsetzGruppe(AbsetzGruppeDTO absetzGruppe) {
    this.absetzGruppe = absetzGruppe;
  }

  public Integer getAnzahl() {
    return anzahl;
  }

  public void setAnzahl(Integer anzahl) {
    this.anzahl = anzahl;
  }

  /**
   * Equality needs a non-null id: two instances with id 7 are equal. With a null id, an instance
   * equals only itself, because the null check returns false before any comparison.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AbsetzGruppeToWurfDTO)) {
      return false;
    }
    return getId() != null && getId().equals(((AbsetzGruppeToWurfDTO)o).getId());
  }

  public Long getPk() {
    return pk;
  }

  public void setPk(Long pk) {
    this.pk = pk;
  }

  public Long getPkWurf() {
    return pkWurf;
  }

  public void setPkWurf(Long pkWurf) {
    this.pkWurf = pkWurf;
  }

  public Date getDatum() {
    return datum;
  }

  public void setDatum(Date datum) {
    this.datum = datum;
  }

}
