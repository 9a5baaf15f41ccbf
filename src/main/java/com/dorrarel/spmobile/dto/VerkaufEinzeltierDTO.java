/*
 * Holds one sale position for an einzeltier and implements IVerkaufsPosition through its
 * basisPreis and menge accessors. It keeps both the einzeltierid that XStream writes and an
 * optional SelektionDTO object. The two stay in step only when the object is set through
 * setEinzeltier. pk, pkVerkauf and einzeltier have no alias, so XStream uses their field names.
 * Equality rests on einzeltierid.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@XStreamAlias("einzeltier")
public class VerkaufEinzeltierDTO implements Serializable, IVerkaufsPosition
{
   private static final long serialVersionUID = 5084316992734422062L;
   
   @XStreamAlias("einzeltierid")
   private Long einzeltierid;
   @XStreamAlias("artikelId")
   private Long artikelId;
   @XStreamAlias("basisPreis")
   private BigDecimal basisPreis;
   @XStreamAlias("preis")
   private BigDecimal preis;
   @XStreamAlias("menge")
   private Integer menge;
   /**
    * Not marked implicit, so XStream writes the entries inside a zuschlaege wrapper element rather
    * than as bare repeated children.
    */
   @XStreamAlias("zuschlaege")
   private List<VerkaufZuschlagDTO> zuschlaege;
   @XStreamAlias("sauNr")
   private String sauNr;
   private Long pk;
   private Long pkVerkauf;
   private SelektionDTO einzeltier;
   
   public Long getEinzeltierid()
   {
      return einzeltierid;
   }
   public void setEinzeltierid(Long einzeltierid)
   {
      this.einzeltierid = einzeltierid;
   }
   public BigDecimal getPreis()
   {
      return preis;
   }
   public void setPreis(BigDecimal preis)
   {
      this.preis = preis;
   }
   public Long getPk()
   {
      return pk;
   }
   public void setPk(Long pk)
   {
      this.pk = pk;
   }
   public Long getPkVerkauf()
   {
      return pkVerkauf;
   }
   public void setPkVerkauf(Long pkVerkauf)
   {
      this.pkVerkauf = pkVerkauf;
   }
   public String getSauNr()
   {
      return sauNr;
   }
   public void setSauNr(String sauNr)
   {
      this.sauNr = sauNr;
   }
   public Long getArtikelId()
   {
      return artikelId;
   }
   public void setArtikelId(Long artikelId)
   {
      this.artikelId = artikelId;
   }
   @Override
   public BigDecimal getBasisPreis()
   {
      return basisPreis;
   }
   @Override
   public void setBasisPreis(BigDecimal basisPreis)
   {
      this.basisPreis = basisPreis;
   }
   @Override
   public Integer getMenge()
   {
      return menge;
   }
   @Override
   public void setMenge(Integer menge)
   {
      this.menge = menge;
   }
   public List<VerkaufZuschlagDTO> getZuschlaege()
   {
      return zuschlaege;
   }
   public void setZuschlaege(List<VerkaufZuschlagDTO> zuschlaege)
   {
      this.zuschlaege = zuschlaege;
   }
   public SelektionDTO getEinzeltier()
   {
      return einzeltier;
   }
   /**
    * Copies the object's id into einzeltierid, or clears it on null, so the XML-mapped id follows
    * the object. setEinzeltierid alone does not touch einzeltier, so calling it afterwards lets
    * the two disagree.
    */
   public void setEinzeltier(SelektionDTO einzeltier)
   {
      this.einzeltier = einzeltier;
      if (einzeltier != null) {
         setEinzeltierid(einzeltier.getId());
      } else {
         setEinzeltierid(null);
      }
   }
   
   /**
    * Compares only einzeltierid, so two positions with the same id but different preis or menge
    * are equal.
    */
   @Override
   public boolean equals(Object o) {
      return getEinzeltierid().equals(((VerkaufEinzeltierDTO) o).getEinzeltierid());
   }
}
