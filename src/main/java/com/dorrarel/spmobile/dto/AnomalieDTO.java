/*
 * Holds one anomalie entry: a stk count, a KommentarDTO, its own id and the wurf id, each with an
 * XStream element name given per field. The class has no alias annotation, and neither do pk and
 * pkwurf. No equals is defined, so instances compare by identity.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

public class AnomalieDTO implements Serializable {

  private static final long serialVersionUID = -2398661775742704235L;

  @XStreamAlias("id")
  private Long id;

  @XStreamAlias("stk")
  private Integer stk;

  @XStreamAlias("kommentar")
  private KommentarDTO kommentar;

  private Long pk;

  @XStreamAlias("wurfid")
  private Long wurfid;

  private Long pkwurf;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Integer getStk() {
    return stk;
  }

  public void setStk(Integer stk) {
    this.stk = stk;
  }

  public KommentarDTO getKommentar() {
    return kommentar;
  }

  public void setKommentar(KommentarDTO kommentar) {
    this.kommentar = kommentar;
  }

  public Long getPk() {
    return pk;
  }

  public void setPk(Long pk) {
    this.pk = pk;
  }

  public Long getWurfid() {
    return wurfid;
  }

  public void setWurfid(Long wurfid) {
    this.wurfid = wurfid;
  }

  public Long getPkwurf() {
    return pkwurf;
  }

  public void setPkwurf(Long pkwurf) {
    this.pkwurf = pkwurf;
  }

}
