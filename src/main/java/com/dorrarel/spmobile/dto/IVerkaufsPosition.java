/*
 * Lets code read and set a quantity, a price and a base price on any implementing position, with
 * both prices as BigDecimal.
 */
package com.dorrarel.spmobile.dto;

public interface IVerkaufsPosition {

    public Integer getMenge();
    public void setMenge(Integer menge);

    public java.math.BigDecimal getPreis();
    public void setPreis(java.math.BigDecimal preis);

    public java.math.BigDecimal getBasisPreis();
    public void setBasisPreis(java.math.BigDecimal basisPreis);
}
