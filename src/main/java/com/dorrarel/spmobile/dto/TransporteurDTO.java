/*
 * Holds a carrier record whose bezeichnung, adresse and plzOrt fields XStream maps to XML. pk has
 * no alias, and equality rests on it alone. toString builds the display text from bezeichnung and
 * adresse.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("transporteur")
public class TransporteurDTO implements Serializable
{
   @XStreamAlias("id")
   private Long id;
   @XStreamAlias("bezeichnung")
   private String bezeichnung;
   @XStreamAlias("adresse")
   private String adresse;
   @XStreamAlias("plzOrt")
   private String plzOrt;
   private Long pk;

   public TransporteurDTO()
   {
      
   }
   
   /**
    * Leaves id and pk null, so an instance built this way equals nothing until setPk is called.
    */
   public TransporteurDTO(String bez, String adr, String plzOrt) {
      this.bezeichnung = bez;
      this.adresse = adr;
      this.plzOrt = plzOrt;
   }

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

   public String getAdresse()
   {
      return adresse;
   }

   public void setAdresse(String adresse)
   {
      this.adresse = adresse;
   }

   public String getPlzOrt()
   {
      return plzOrt;
   }

   public void setPlzOrt(String plzOrt)
   {
      this.plzOrt = plzOrt;
   }
   
   /**
    * Equal only when both objects are TransporteurDTOs with non-null pks that match; id is
    * ignored.
    */
   @Override
   public boolean equals(Object o) {
      if (o instanceof TransporteurDTO) {
         TransporteurDTO t = (TransporteurDTO) o;
         if ((getPk() != null) && (t.getPk() != null)) {
            return getPk().equals(t.getPk());
         }
      }
      return false;
   }

   public Long getPk()
   {
      return pk;
   }

   public void setPk(Long pk)
   {
      this.pk = pk;
   }
   
   /**
    * Appends adresse in parentheses only when it is neither null nor empty: bezeichnung "A" with
    * adresse "B" gives "A (B)", and with adresse "" just "A".
    */
   @Override
   public String toString()
   {
     String text = getBezeichnung();
     if (getAdresse() != null && !"".equals(getAdresse())) {
        text += " (" + getAdresse() + ")";
     }
     return text;
   }
}
