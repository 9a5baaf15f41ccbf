/*
 * Holds a list of sale positions that XStream maps to an einzeltiere element, with each item as a
 * direct einzeltier child. In Java it is an AbstractList whose operations all delegate to one
 * ArrayList. Its element type is the VerkaufEinzeltierDTO imported from the spv4.dto package.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.dorrarel.spmobile.spv4.dto.VerkaufEinzeltierDTO;

@XStreamAlias("einzeltiere")
public class VerkaufEinzeltierListeDTO extends AbstractList<VerkaufEinzeltierDTO> implements Serializable
{
   private static final long serialVersionUID = -4177324425460907791L;
   
   @XStreamAlias("einzeltier")
   @XStreamImplicit(itemFieldName="einzeltier")
   private List<VerkaufEinzeltierDTO> einzeltiere;
   
   public VerkaufEinzeltierListeDTO() {
      super();
      einzeltiere = new ArrayList<VerkaufEinzeltierDTO>();
   }

   @Override
   public VerkaufEinzeltierDTO get(int index)
   {
      return einzeltiere.get(index);
   }

   @Override
   public int size()
   {
      return einzeltiere.size();
   }
   
   @Override
   public boolean add(VerkaufEinzeltierDTO verkaufEinzeltierDTO) {
      return einzeltiere.add(verkaufEinzeltierDTO);
   }

   /**
    * Only this method replaces a null backing list with an empty one; get, size, add, set and
    * clear use the field directly and rely on the constructor having created it.
    */
   @Override
   public Iterator<VerkaufEinzeltierDTO> iterator()
   {
      if (einzeltiere == null)
      {
         einzeltiere = new ArrayList<VerkaufEinzeltierDTO>();
      }
      return einzeltiere.iterator();
   }
   
   @Override
   public void add(int index, VerkaufEinzeltierDTO verkaufDTO)
   {
      einzeltiere.add(index, verkaufDTO);
   }
   
   /**
    * Overriding set, add(int, E) and clear makes the list editable in place. remove(int) is not
    * overridden, so AbstractList's version throws UnsupportedOperationException.
    */
   @Override
   public VerkaufEinzeltierDTO set(int index, VerkaufEinzeltierDTO verkaufEinzeltierDTO)
   {
      return einzeltiere.set(index, verkaufEinzeltierDTO);
   }
   
   @Override
   public void clear()
   {
      einzeltiere.clear();
   }
   
   /**
    * Returns this wrapper rather than the backing field, so callers go through the overridden
    * methods.
    */
   public List<VerkaufEinzeltierDTO> getEinzeltiere() {
      return this;
   }
}
