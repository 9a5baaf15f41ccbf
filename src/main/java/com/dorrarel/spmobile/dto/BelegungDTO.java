/*
 * Records one belegung for XStream: an id, an umrausche count, a datum, the sau id and number, up
 * to two EberDTO and two KommentarDTO values, leertage, pruefferkel, a tk result and two lists of
 * Projekt criterion assignments. pk and dirty carry no alias. No equals is defined, so instances
 * compare by identity, and no field is derived from another.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@XStreamAlias("belegung")
public class BelegungDTO implements Serializable {

  private static final long serialVersionUID = 2740156309948253246L;

  @XStreamAlias("id")
  private Long id;

  @XStreamAlias("umrausche")
  private Integer umrausche;

  /**
   * The fields from here down to leertage are explicitly null. id, umrausche and the later fields
   * rely on Java's default, which is also null.
   */
  @XStreamAlias("datum")
  private Date datum = null;

  /**
   * The XML names sauid and saunr are lower case, unlike the field names sauId and sauNr.
   */
  @XStreamAlias("sauid")
  private Long sauId = null;

  @XStreamAlias("saunr")
  private String sauNr = null;

  /**
   * There are two separate eber slots. Either may be null, and nothing here requires eber2 to be
   * set only when eber1 is.
   */
  @XStreamAlias("eber1")
  private EberDTO eber1 = null;

  @XStreamAlias("eber2")
  private EberDTO eber2 = null;

  @XStreamAlias("kommentar1")
  private KommentarDTO kommentar1 = null;

  @XStreamAlias("kommentar2")
  private KommentarDTO kommentar2 = null;

  @XStreamAlias("leertage")
  private Integer leertage = null;

  @XStreamAlias("pruefferkel")
  private Integer pruefferkel;

  @XStreamAlias("tkErgebnis")
  private String tkErgebnis;

  /**
   * Both assignment lists start null and are not implicit collections, so each appears as its own
   * element containing the items.
   */
  @XStreamAlias("kriteriumAssignments")
  private List<ProjektKriteriumAssignDTO> kriteriumAssignments;

  @XStreamAlias("kriteriumDetailAssignments")
  private List<ProjektKriteriumDetailAssignDTO> kriteriumDetailAssignments;

  private Long pk;

  /**
   * An Integer, so an unset value is null rather than 0; no method here reads it.
   */
  private Integer dirty;

  public Date getDatum() {
    return datum;
  }

  public void setDatum(Date datum) {
    this.datum = datum;
  }

  public Long getSauId() {
    return sauId;
  }

  public void setSauId(Long sauId) {
    this.sauId = sauId;
  }

  public String getSauNr() {
    return sauNr;
  }

  public void setSauNr(String sauNr) {
    this.sauNr = sauNr;
  }

  public EberDTO getEber1() {
    return eber1;
  }

  public void setEber1(EberDTO eber1) {
    this.eber1 = eber1;
  }

  public EberDTO getEber2() {
    return eber2;
  }

  public void setEber2(EberDTO eber2) {
    this.eber2 = eber2;
  }

  public KommentarDTO getKommentar1() {
    return kommentar1;
  }

  public void setKommentar1(KommentarDTO kommentar1) {
    this.kommentar1 = kommentar1;
  }

  public KommentarDTO getKommentar2() {
    return kommentar2;
  }

  public void setKommentar2(KommentarDTO kommentar2) {
    this.kommentar2 = kommentar2;
  }

  public Integer getLeertage() {
    return leertage;
  }

  public void setLeertage(Integer leertage) {
    this.leertage = leertage;
  }

  public Long getPk() {
    return pk;
  }

  public void setPk(Long pk) {
    this.pk = pk;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Integer getDirty() {
    return dirty;
  }

  public void setDirty(Integer dirty) {
    this.dirty = dirty;
  }

  public Integer getUmrausche() {
    return umrausche;
  }

  public void setUmrausche(Integer umrausche) {
    this.umrausche = umrausche;
  }
  
  
  public Integer getPruefferkel() {
    return pruefferkel;
  }
  
  public void setPruefferkel(Integer pruefferkel) {
    this.pruefferkel = pruefferkel;
  }
  
  public String getTkErgebnis() {
    return tkErgebnis;
  }
  
  public void setTkErgebnis(String tkErgebnis) {
    this.tkErgebnis = tkErgebnis;
  }
  
  public List<ProjektKriteriumAssignDTO> getKriteriumAssignments() {
    return kriteriumAssignments;
  }
  
  /**
   * Stores the caller's list reference, so later changes to that list show through this object.
   */
  public void setKriteriumAssignments(List<ProjektKriteriumAssignDTO> kriteriumAssignments) {
    this.kriteriumAssignments = kriteriumAssignments;
  }

  public List<ProjektKriteriumDetailAssignDTO> getKriteriumDetailAssignments() {
    return kriteriumDetailAssignments;
  }

  public void setKriteriumDetailAssignments(List<ProjektKriteriumDetailAssignDTO> kriteriumDetailAssignments) {
    this.kriteriumDetailAssignments = kriteriumDetailAssignments;
  }

}
