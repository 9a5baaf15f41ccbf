/*
 * Holds a tax-rate list that XStream maps to a data element whose steuersatz children are the
 * items directly, with no wrapper element. To Java code it behaves as a List backed by one
 * ArrayList.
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
public class SteuersatzListeDTO extends AbstractList<SteuersatzDTO> implements Serializable
{
   private static final long serialVersionUID = -8639232865363490778L;
   
   @XStreamAlias("steuersatz")
   @XStreamImplicit(itemFieldName="steuersatz")
   private List<SteuersatzDTO> steuersaetze;
   
   public SteuersatzListeDTO() {
      super();
      steuersaetze = new ArrayList<SteuersatzDTO>();
   }

   @Override
   public SteuersatzDTO get(int index)
   {
      return steuersaetze().get(index);
   }

   @Override
   public int size()
   {
      return steuersaetze().size();
   }
   
   @Override
   public boolean add(SteuersatzDTO dto) {
      return steuersaetze().add(dto);
   }

   /**
    * Each of get, size and add reaches the field through this helper, and iterator repeats the
    * same check, so a null field becomes an empty list on first use instead of failing.
    */
   private List<SteuersatzDTO> steuersaetze()
   {
      if (steuersaetze == null)
      {
         steuersaetze = new ArrayList<SteuersatzDTO>();
      }
      return steuersaetze;
   }

   @Override
   public Iterator<SteuersatzDTO> iterator()
   {
      if (steuersaetze == null)
      {
         steuersaetze = new ArrayList<SteuersatzDTO>();
      }
      return steuersaetze.iterator();
   }
}
