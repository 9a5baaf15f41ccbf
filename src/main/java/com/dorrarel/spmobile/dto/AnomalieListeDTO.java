/*
 * Adapts a private ArrayList of AnomalieDTO to the List interface and to an XStream element
 * "anomalien" with implicit "anomalie" items. Reads, additions and removal by index all pass
 * straight to the backing list.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@XStreamAlias("anomalien")
public class AnomalieListeDTO extends AbstractList<AnomalieDTO> implements Serializable {

  private static final long serialVersionUID = -130541927055551695L;

  /**
   * The initializer assigns this, but the constructor replaces it with a new ArrayList before any
   * caller sees the object.
   */
  @XStreamAlias("anomalie")
  @XStreamImplicit(itemFieldName = "anomalie")
  private List<AnomalieDTO> anomalien  = this;

  public AnomalieListeDTO() {
    super();
    anomalien = new ArrayList<AnomalieDTO>();
  }

  @Override
  public AnomalieDTO get(int index) {
    return anomalien.get(index);
  }

  @Override
  public int size() {
    return anomalien.size();
  }

  @Override
  public boolean add(AnomalieDTO a) {
    return anomalien.add(a);
  }

  @Override
  public Iterator<AnomalieDTO> iterator() {
    // The field is null only if the object was created without its initializer and constructor
    // running; iteration then starts on an empty list.
    if (anomalien == null) {
      anomalien = new ArrayList<AnomalieDTO>();
    }
    return anomalien.iterator();
  }

  @Override
  public void add(int index, AnomalieDTO s) {
    anomalien.add(index, s);
  }

  /**
   * Without this override, AbstractList.remove(int) would throw UnsupportedOperationException;
   * here removal goes to the backing list.
   */
  @Override
  public AnomalieDTO remove(int index) {
    return anomalien.remove(index);
  }

  public List<AnomalieDTO> getverluste() {
    return this;
  }

}
