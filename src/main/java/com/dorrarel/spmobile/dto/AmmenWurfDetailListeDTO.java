/*
 * Wraps a list of AmmenWurfDetailDTO so that code sees a java.util.List and XStream sees an
 * element "zurAmmeVersetzt". Its items appear directly inside that element, each as an
 * "ammenWurfDetail" element. get, size, both add methods and iterator all delegate to the private
 * ArrayList field.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@XStreamAlias("zurAmmeVersetzt")
public class AmmenWurfDetailListeDTO extends AbstractList<AmmenWurfDetailDTO> implements Serializable { 

  private static final long serialVersionUID = -6871609518250347957L;
  

  /**
   * The initializer value this is replaced by a new ArrayList in the constructor, so once
   * construction finishes the field refers to a separate list.
   */
  @XStreamAlias("ammenWurfDetail")
  @XStreamImplicit(itemFieldName = "ammenWurfDetail")
  private List<AmmenWurfDetailDTO> ammenWurfDetails = this;
  
  public AmmenWurfDetailListeDTO() {
    super();
    ammenWurfDetails = new ArrayList<AmmenWurfDetailDTO>();
  }

  @Override
  public AmmenWurfDetailDTO get(int index) {
    return ammenWurfDetails.get(index);
  }

  @Override
  public int size() {
    return ammenWurfDetails.size();
  }

  @Override
  public boolean add(AmmenWurfDetailDTO a) {
    return ammenWurfDetails.add(a);
  }
  
  @Override
  public Iterator<AmmenWurfDetailDTO> iterator() {
    // The field is null only when the object was made without running its initializer and
    // constructor; an empty list is then put in place.
    if (ammenWurfDetails == null) {
      ammenWurfDetails = new ArrayList<AmmenWurfDetailDTO>();
    }
    return ammenWurfDetails.iterator();
  }

  @Override
  public void add(int index, AmmenWurfDetailDTO s) {
    ammenWurfDetails.add(index, s);
  }

  /**
   * Returns the wrapper itself, not the backing field, so writes go through the delegating methods
   * above.
   */
  public List<AmmenWurfDetailDTO> getAmmenWurfDetails() {
    return this;
  }
}
