/*
 * Holds a list of sonstiges entries that XStream maps to a sonstigePositionen element, with each
 * item as a direct sonstiges child. In Java it is an AbstractList delegating to one ArrayList. Its
 * element type is the VerkaufSonstigesDTO imported from the spv4.dto package.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.dorrarel.spmobile.spv4.dto.VerkaufSonstigesDTO;

@XStreamAlias("sonstigePositionen")
public class VerkaufSonstigesListeDTO extends AbstractList<VerkaufSonstigesDTO> implements Serializable
{
   private static final long serialVersionUID = 1463953379870955215L;
   
   @XStreamAlias("sonstiges")
   @XStreamImplicit(itemFieldName="sonstiges")
   private List<VerkaufSonstigesDTO> sonstiges;
   
   public VerkaufSonstigesListeDTO() {
      super();
      sonstiges = new ArrayList<VerkaufSonstigesDTO>();
   }

   @Override
   public VerkaufSonstigesDTO get(int index)
   {
      return sonstiges.get(index);
   }

   @Override
   public int size()
   {
      return sonstiges.size();
   }
   
   @Override
   public boolean add(VerkaufSonstigesDTO sonstigesDTO) {
      return sonstiges.add(sonstigesDTO);
   }

   /**
    * Iteration alone treats a null backing list as empty.
    */
   @Override
   public Iterator<VerkaufSonstigesDTO> iterator()
   {
      if (sonstiges == null)
      {
         sonstiges = new ArrayList<VerkaufSonstigesDTO>();
      }
      return sonstiges.iterator();
   }
   
   /**
    * Among the mutators, only add and add(int, E) are overridden, so set and remove(int) throw
    * UnsupportedOperationException from AbstractList. clear, which removes through remove(int),
    * also throws when the list is non-empty.
    */
   @Override
   public void add(int index, VerkaufSonstigesDTO sonstigesDTO)
   {
      sonstiges.add(index, sonstigesDTO);
   }
   
   public List<VerkaufSonstigesDTO> getSonstiges() {
      return this;
   }
}
