/*
 * Holds a kennzeichen with an optional anmerkung, mapped to the XStream element "betriebKfz", plus
 * an unaliased pk that decides equality. The two constructors allow either an empty instance or
 * one with both texts set.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("betriebKfz")
public class BetriebKfzDTO implements Serializable {

  private static final long serialVersionUID = -6831217000306948275L;

  @XStreamAlias("kennzeichen")
  private String kennzeichen;

  @XStreamAlias("anmerkung")
  private String anmerkung;

  private Long pk;

  public BetriebKfzDTO() {
  }

  public BetriebKfzDTO(String kennzeichen, String anmerkung) {
    this.kennzeichen = kennzeichen;
    this.anmerkung = anmerkung;
  }

  public String getKennzeichen() {
    return kennzeichen;
  }

  public void setKennzeichen(String kennzeichen) {
    this.kennzeichen = kennzeichen;
  }

  public String getAnmerkung() {
    return anmerkung;
  }

  public void setAnmerkung(String anmerkung) {
    this.anmerkung = anmerkung;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof BetriebKfzDTO) || getPk() == null) {
      return false;
    }
    return getPk().equals(((BetriebKfzDTO) o).getPk());
  }

  /**
   * Falls back to the identity hash when pk is null, matching equals, where such an instance
   * equals only itself. Setting pk later changes the hash.
   */
  @Override
  public int hashCode() {
    return getPk() != null ? getPk().hashCode() : super.hashCode();
  }

  public Long getPk() {
    return pk;
  }

  public void setPk(Long pk) {
    this.pk = pk;
  }

  /**
   * Appends the anmerkung in parentheses only when it is neither null nor empty. Kennzeichen ABC
   * with anmerkung x gives "ABC (x)", and with "" gives "ABC". A null kennzeichen in the first
   * case prints as "null (x)".
   */
  @Override
  public String toString() {
    String kennzeichen = getKennzeichen();
    if(getAnmerkung() != null && !"".equals(getAnmerkung())) {
      return kennzeichen + " (" + getAnmerkung() + ")";
    }
    return kennzeichen;
  }

}
