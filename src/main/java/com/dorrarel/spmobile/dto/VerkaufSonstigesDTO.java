/*
 * Holds one sonstiges sale position and implements IVerkaufsPosition through its basisPreis and
 * menge accessors. Each position carries its own bezeichnung, preis, ust and anmerkung. Every
 * field except pk and pkVerkauf has an XStream alias equal to its name. It does not override
 * equals, so contains or indexOf in a list match only the same instance.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;

@XStreamAlias("sonstiges")
public class VerkaufSonstigesDTO implements Serializable, IVerkaufsPosition
{
   private static final long serialVersionUID = -5042614485036550987L;
   
   /**
    * Two Integer codes, 1 and 2. No code in this class checks kzErfassung against them, so any
    * Integer, including null, can be stored there.
    */
   public static final Integer ERFASSUNG_AUTO = 1;
   public static final Integer ERFASSUNG_MANUELL = 2;
  
   @XStreamAlias("id")
   private Long id;
   @XStreamAlias("bezeichnung")
   private String bezeichnung;
   @XStreamAlias("artikelId")
   private Long artikelId;
   @XStreamAlias("basisPreis")
   private BigDecimal basisPreis;
   @XStreamAlias("preis")
   private BigDecimal preis;
   /**
    * Unlike VerkaufEinzeltierDTO, this position carries its own ust value.
    */
   @XStreamAlias("ust")
   private BigDecimal ust;
   @XStreamAlias("menge")
   private Integer menge;
   @XStreamAlias("kzErfassung")
   private Integer kzErfassung;
   @XStreamAlias("anmerkung")
   private String anmerkung;
   /**
    * pk and pkVerkauf have no alias, so XStream writes them under their field names. pkVerkauf is
    * a plain key and holds no VerkaufDTO reference.
    */
   private Long pk;
   private Long pkVerkauf;
   
   public Long getId()
   {
      return id;
   }
   public void setId(Long id)
   {
      this.id = id;
   }
   public String getBezeichnung()
   {
      return bezeichnung;
   }
   public void setBezeichnung(String bezeichnung)
   {
      this.bezeichnung = bezeichnung;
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
   public Integer getKzErfassung()
   {
      return kzErfassung;
   }
   public void setKzErfassung(Integer kzErfassung)
   {
      this.kzErfassung = kzErfassung;
   }
   public String getAnmerkung()
   {
      return anmerkung;
   }
   public void setAnmerkung(String anmerkung)
   {
      this.anmerkung = anmerkung;
   }
}
