/*
 * Holds a sale list that XStream maps to a data element, with each VerkaufDTO as a direct verkauf
 * child. To Java it is an AbstractList over one ArrayList.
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
public class VerkaufListeDTO extends AbstractList<VerkaufDTO> implements Serializable
{
   private static final long serialVersionUID = 4412279096299042039L;
   
   @XStreamAlias("verkauf")
   @XStreamImplicit(itemFieldName="verkauf")
   private List<VerkaufDTO> verkaeufe;
   
   public VerkaufListeDTO() {
      super();
      verkaeufe = new ArrayList<VerkaufDTO>();
   }

   @Override
   public VerkaufDTO get(int index)
   {
      return verkaeufe.get(index);
   }

   @Override
   public int size()
   {
      return verkaeufe.size();
   }
   
   @Override
   public boolean add(VerkaufDTO verkaufDTO) {
      return verkaeufe.add(verkaufDTO);
   }

   /**
    * Only iteration guards against a null backing list, turning it into an empty one; the other
    * methods expect the list the constructor creates.
    */
   @Override
   public Iterator<VerkaufDTO> iterator()
   {
      if (verkaeufe == null)
      {
         verkaeufe = new ArrayList<VerkaufDTO>();
      }
      return verkaeufe.iterator();
   }
   
   @Override
   public void add(int index, VerkaufDTO verkaufDTO)
   {
      verkaeufe.add(index, verkaufDTO);
   }
   
   /**
    * Because remove(int) is overridden, AbstractList's clear and removeRange work here. set is not
    * overridden and throws UnsupportedOperationException.
    */
   @Override
   public VerkaufDTO remove(int index)
   {
      return verkaeufe.remove(index);
   }
   
   public List<VerkaufDTO> getVerkaeufe() {
      return this;
   }
}
