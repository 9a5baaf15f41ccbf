/*
 * Holds one sale as exchanged through XStream, where each aliased field becomes an XML element of
 * that name. The einzeltiere and sonstiges lists travel as nested elements named einzeltiere and
 * sonstigePositionen, and kundeId, verladeortId and transporteurId refer to other records only by
 * their Long keys. pk and dirty carry no alias, so XStream uses their field names. The class does
 * not override equals, so two instances are equal only when they are the same object.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@XStreamAlias("verkauf")
public class VerkaufDTO implements Serializable
{
   private static final long serialVersionUID = 3044756600783663237L;
   
   @XStreamAlias("id")
   private Long id;
   @XStreamAlias("datum")
   private Date datum;
   @XStreamAlias("kundeId")
   private Long kundeId;
   /**
    * A Boolean wrapper, so null is possible besides true and false, and readers must handle all
    * three.
    */
   @XStreamAlias("nettopreis")
   private Boolean nettopreis;
   @XStreamAlias("zahlungsart")
   private Integer zahlungsart;
   @XStreamAlias("fahrtdauer")
   private Date fahrtdauer;
   @XStreamAlias("letzteTraenke")
   private Date letzteTraenke;
   @XStreamAlias("letzteFuetterung")
   private Date letzteFuetterung;
   /**
    * BigDecimal.equals also compares scale, so 7.0 and 7.00 differ there while compareTo returns 0
    * for them.
    */
   @XStreamAlias("ust")
   private BigDecimal ust;
   @XStreamAlias("abfahrtszeit")
   private Date abfahrtszeit;
   private Long pk;
   /**
    * An Integer with no alias; this class gives it no meaning, and only setDirty changes it.
    */
   private Integer dirty;
   /**
    * Null until setEinzeltiere is called, because the constructor creates neither nested list;
    * callers must check before iterating.
    */
   @XStreamAlias("einzeltiere")
   private VerkaufEinzeltierListeDTO einzeltiere;
   @XStreamAlias("verkaufsText")
   private String verkaufsText;
   /**
    * The field is named sonstiges but is written as sonstigePositionen; like einzeltiere, it
    * starts null.
    */
   @XStreamAlias("sonstigePositionen")
   private VerkaufSonstigesListeDTO sonstiges;
   @XStreamAlias("kennzeichenKfz")
   private String kennzeichenKfz;
   @XStreamAlias("kennzeichenAnhaenger")
   private String kennzeichenAnhaenger;
   /**
    * An Integer, unlike nettopreis, which is a Boolean; no allowed values are fixed here.
    */
   @XStreamAlias("selbstabholung")
   private Integer selbstabholung;
   @XStreamAlias("verladeortId")
   private Long verladeortId;
   @XStreamAlias("transporteurId")
   private Long transporteurId;
   
   public VerkaufDTO() {}
   
   public Long getId()
   {
      return id;
   }
   public void setId(Long id)
   {
      this.id = id;
   }
   public Date getDatum()
   {
      return datum;
   }
   /**
    * Stores the Date reference as given, without copying, so later changes to the caller's Date
    * object show up here too.
    */
   public void setDatum(Date datum)
   {
      this.datum = datum;
   }
   public Long getKundeId()
   {
      return kundeId;
   }
   public void setKundeId(Long kundeId)
   {
      this.kundeId = kundeId;
   }
   public Boolean getNettopreis()
   {
      return nettopreis;
   }
   public void setNettopreis(Boolean nettopreis)
   {
      this.nettopreis = nettopreis;
   }
   public Integer getZahlungsart()
   {
      return zahlungsart;
   }
   public void setZahlungsart(Integer zahlungsart)
   {
      this.zahlungsart = zahlungsart;
   }
   public Date getFahrtdauer()
   {
      return fahrtdauer;
   }
   public void setFahrtdauer(Date fahrtdauer)
   {
      this.fahrtdauer = fahrtdauer;
   }
   public Date getLetzteTraenke()
   {
      return letzteTraenke;
   }
   public void setLetzteTraenke(Date letzteTraenke)
   {
      this.letzteTraenke = letzteTraenke;
   }
   public Date getLetzteFuetterung()
   {
      return letzteFuetterung;
   }
   public void setLetzteFuetterung(Date letzteFuetterung)
   {
      this.letzteFuetterung = letzteFuetterung;
   }

   public BigDecimal getUst()
   {
      return ust;
   }

   public void setUst(BigDecimal ust)
   {
      this.ust = ust;
   }

   public Date getAbfahrtszeit()
   {
      return abfahrtszeit;
   }

   public void setAbfahrtszeit(Date abfahrtszeit)
   {
      this.abfahrtszeit = abfahrtszeit;
   }

   public VerkaufSonstigesListeDTO getSonstiges()
   {
      return sonstiges;
   }

   public void setSonstiges(VerkaufSonstigesListeDTO sonstiges)
   {
      this.sonstiges = sonstiges;
   }

   public Long getPk()
   {
      return pk;
   }

   public void setPk(Long pk)
   {
      this.pk = pk;
   }

   public Integer getDirty()
   {
      return dirty;
   }

   public void setDirty(Integer dirty)
   {
      this.dirty = dirty;
   }

   public VerkaufEinzeltierListeDTO getEinzeltiere()
   {
      return einzeltiere;
   }

   public void setEinzeltiere(VerkaufEinzeltierListeDTO einzeltiere)
   {
      this.einzeltiere = einzeltiere;
   }

   public String getVerkaufsText()
   {
      return verkaufsText;
   }

   public void setVerkaufsText(String verkaufsText)
   {
      this.verkaufsText = verkaufsText;
   }

   public String getKennzeichenKfz()
   {
      return kennzeichenKfz;
   }

   public void setKennzeichenKfz(String kennzeichenKfz)
   {
      this.kennzeichenKfz = kennzeichenKfz;
   }

   public String getKennzeichenAnhaenger()
   {
      return kennzeichenAnhaenger;
   }

   public void setKennzeichenAnhaenger(String kennzeichenAnhaenger)
   {
      this.kennzeichenAnhaenger = kennzeichenAnhaenger;
   }

   public Integer getSelbstabholung()
   {
      return selbstabholung;
   }

   public void setSelbstabholung(Integer selbstabholung)
   {
      this.selbstabholung = selbstabholung;
   }

   public Long getVerladeortId()
   {
      return verladeortId;
   }

   public void setVerladeortId(Long verladeortId)
   {
      this.verladeortId = verladeortId;
   }

   public Long getTransporteurId()
   {
      return transporteurId;
   }

   public void setTransporteurId(Long transporteurId)
   {
      this.transporteurId = transporteurId;
   }
}
