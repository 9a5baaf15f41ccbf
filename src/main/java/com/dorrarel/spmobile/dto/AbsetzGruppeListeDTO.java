/*
 * Holds a list of AbsetzGruppeDTO entries under an XStream root element named "data". The list
 * starts empty, and the getter returns the live list, so callers that add to it change this
 * object.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("data")
public class AbsetzGruppeListeDTO implements Serializable {
  private static final long serialVersionUID = 6728750283121770015L;

  @XStreamAlias("absetzGruppe")
  @XStreamImplicit(itemFieldName = "absetzGruppen")
  private List<AbsetzGruppeDTO> absetzGruppen = new ArrayList<>();

  public List<AbsetzGruppeDTO> getAbsetzGruppen() {
    return absetzGruppen;
  }

  /**
   * Replaces the list reference itself. Passing null leaves the field null, and getAbsetzGruppen
   * then returns null.
   */
  public void setAbsetzGruppen(List<AbsetzGruppeDTO> absetzGruppen) {
    this.absetzGruppen = absetzGruppen;
  }
}
