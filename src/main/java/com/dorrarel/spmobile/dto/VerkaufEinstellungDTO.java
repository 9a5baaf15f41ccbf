/*
 * Holds an artikelId with its preis and ust, which XStream maps to XML, plus a pk that has no
 * alias. Equality rests on pk alone.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;

@XStreamAlias("verkaufEinstellung")
public class VerkaufEinstellungDTO implements Serializable
{
   private static final long serialVersionUID = -4927657805289431516L;
   
   /**
    * Refers to an article only by key; no article object is held.
    */
   @XStreamAlias("artikelId")
   private Long artikelId;
   @XStreamAlias("preis")
   private BigDecimal preis;
   @XStreamAlias("ust")
   private BigDecimal ust;
   private Long pk;
   
   public VerkaufEinstellungDTO() {
      super();
   }

   public Long getArtikelId()
   {
      return artikelId;
   }

   public void setArtikelId(Long artikelId)
   {
      this.artikelId = artikelId;
   }

   public BigDecimal getPreis()
   {
      return preis;
   }

   public void setPreis(BigDecimal preis)
   {
      this.preis = preis;
   }

   public BigDecimal getUst()
   {
      return ust;
   }

   public void setUst(BigDecimal ust)
   {
      this.ust = ust;
   }

   /**
    * Compares only pk values, so two settings with different artikelId, preis or ust but the same
    * pk count as equal.
    */
   @Override
   public boolean equals(Object o)
   {
      return getPk().equals(((VerkaufEinstellungDTO) o).getPk());
   }

   public Long getPk()
   {
      return pk;
   }

   public void setPk(Long pk)
   {
      this.pk = pk;
   }
   
}
