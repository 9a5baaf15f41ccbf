/*
 * Describes one ammenWurfDetail record for XStream: an anzahl and a datum tied to an ammenWurf id,
 * a wurf id and an amme id. Each aliased id has a matching unaliased pk field (pk, pkWurf,
 * pkAmmenWurf), and dirty is a further unaliased Integer. No equals is defined, so instances
 * compare by identity.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.Date;

@XStreamAlias("ammenWurfDetail")
public class AmmenWurfDetailDTO implements Serializable {

  private static final long serialVersionUID = 1481131484276446539L;
  
  /**
   * These explicit null initializers match Java's default for object fields, so they change
   * nothing at construction.
   */
  @XStreamAlias("id")
  private Long id = null;

  @XStreamAlias("ammenWurfId")
  private Long ammenWurfId = null;

  @XStreamAlias("anzahl")
  private Integer anzahl = null;

  @XStreamAlias("datum")
  private Date datum = null;
  
  @XStreamAlias("wurfId")
  private Long wurfId = null;

  @XStreamAlias("ammeId")
  private Long ammeId = null;

  private Long pk;

  private Long pkWurf;

  private Long pkAmmenWurf;

  /**
   * Kept as an Integer, so an unset value is null rather than 0; no method here interprets it.
   */
  private Integer dirty;

  public Long getId() {
    return id;
  }
  public void setId(Long id) {
    this.id = id;
  }
  public Long getAmmenWurfId() {
    return ammenWurfId;
  }
  public void setAmmenWurfId(Long ammenWurfId) {
    this.ammenWurfId = ammenWurfId;
  }
  public Integer getAnzahl() {
    return anzahl;
  }
  public void setAnzahl(Integer anzahl) {
    this.anzahl = anzahl;
  }
  public Date getDatum() {
    return datum;
  }
  public void setDatum(Date datum) {
    this.datum = datum;
  }
  public Long getWurfId() {
    return wurfId;
  }
  public void setWurfId(Long wurfId) {
    this.wurfId = wurfId;
  }
  public Long getPkWurf() {
    return pkWurf;
  }
  public void setPkWurf(Long pkWurf) {
    this.pkWurf = pkWurf;
  }
  public Long getPkAmmenWurf() {
    return pkAmmenWurf;
  }
  public void setPkAmmenWurf(Long pkAmmenWurf) {
    this.pkAmmenWurf = pkAmmenWurf;
  }

  public Long getAmmeId() {
    return ammeId;
  }

  public void setAmmeId(Long ammeId) {
    this.ammeId = ammeId;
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
