/*
 * Status values pair an Integer code with a display text; the class constants give the codes 0 to
 * 4 and their matching texts. An instance built from one such pair compares by code and prints its
 * text.
 */
package com.dorrarel.spmobile.dto;

public class Status
{
   public static final Integer STATUS_ALLE = 0;
   public static final Integer STATUS_LEER = 1;
   public static final Integer STATUS_BELEGT = 2;
   public static final Integer STATUS_SAEUGEND = 3;
   public static final Integer STATUS_NEU = 4;
   
   public static final String STATUS_TEXT_ALLE = "ALLE";
   public static final String STATUS_TEXT_LEER = "LEER";
   public static final String STATUS_TEXT_BELEGT = "BELEGT";
   public static final String STATUS_TEXT_SAEUGEND = "SÄUGEND";
   public static final String STATUS_TEXT_NEU = "NEU";
   
   private Integer code;
   private String bezeichnung;
   
   public Status(Integer code, String bezeichnung) {
      this.code = code;
      this.bezeichnung = bezeichnung;
   }
   public Integer getCode() {
      return code;
   }
   public void setCode(Integer code) {
      this.code = code;
   }
   public String getBezeichnung() {
      return bezeichnung;
   }
   public void setBezeichnung(String bezeichnung) {
      this.bezeichnung = bezeichnung;
   }
   
   /**
    * Equality looks only at the code, so new Status(2, "X") equals new Status(STATUS_BELEGT,
    * STATUS_TEXT_BELEGT) even though their texts differ.
    */
   @Override
   public boolean equals(Object o)
   {
      
      return getCode().equals(((Status) o).getCode());
   }
   
   /**
    * Returns the text alone, so a status built from the NEU pair prints as STATUS_TEXT_NEU.
    */
   public String toString()
   {
      return bezeichnung;
   }
}
