/*
 * Holds one tax-rate entry that XStream reads from or writes to XML. gueltigAb, prozent and
 * standard map to elements of the same names, while pk has no alias and keeps its field name.
 * Every field starts null and is filled only through the setters.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class SteuersatzDTO implements Serializable
{
   private static final long serialVersionUID = 207822247732917L;
   
   @XStreamAlias("gueltigAb")
   private Date gueltigAb;
   @XStreamAlias("prozent")
   private BigDecimal prozent;
   /**
    * Held as an Integer; this class puts no range on its values.
    */
   @XStreamAlias("standard")
   private Integer standard;
   private Long pk;
   
   public SteuersatzDTO() {}

   public Date getGueltigAb() {
      return gueltigAb;
   }

   public void setGueltigAb(Date gueltigAb) {
      this.gueltigAb = gueltigAb;
   }

   public BigDecimal getProzent() {
      return prozent;
   }

   public void setProzent(BigDecimal prozent) {
      this.prozent = prozent;
   }

   public Integer getStandard() {
      return standard;
   }

   public void setStandard(Integer standard) {
      this.standard = standard;
   }

   public Long getPk() {
      return pk;
   }

   public void setPk(Long pk) {
      this.pk = pk;
   }

    
}
