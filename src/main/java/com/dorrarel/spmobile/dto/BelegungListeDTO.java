/*
 * Exposes a private ArrayList of BelegungDTO as a List and as an XStream root element "data" whose
 * items appear directly as "belegung" elements. Every read and add first checks for a null field,
 * through liste() or, in iterator, inline.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@XStreamAlias("data")
public class BelegungListeDTO extends AbstractList<BelegungDTO> implements Serializable {

  private static final long serialVersionUID = 6771377554500549736L;

  @XStreamAlias("belegung")
  @XStreamImplicit(itemFieldName = "belegung")
  private List<BelegungDTO> belegungen  = this;

  public BelegungListeDTO() {
    super();
    belegungen = new ArrayList<BelegungDTO>();
  }

  @Override
  public BelegungDTO get(int index) {
    return liste().get(index);
  }

  @Override
  public int size() {
    return liste().size();
  }

  /**
   * The field is null only when the object was created without its initializer and constructor
   * running. Each access therefore first puts an empty list in place.
   */
  private List<BelegungDTO> liste() {
    if (belegungen == null) {
      belegungen = new ArrayList<BelegungDTO>();
    }
    return belegungen;
  }

  @Override
  public boolean add(BelegungDTO a) {
    return liste().add(a);
  }

  @Override
  public Iterator<BelegungDTO> iterator() {
    if (belegungen == null) {
      belegungen = new ArrayList<BelegungDTO>();
    }
    return belegungen.iterator();
  }

  @Override
  public void add(int index, BelegungDTO s) {
    liste().add(index, s);
  }

  /**
   * Returns the wrapper itself rather than the backing field.
   */
  public List<BelegungDTO> getBelegungen() {
    return this;
  }

}
