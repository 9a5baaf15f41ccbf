/*
 * Pairs an object held only as Object (tier) with a count and an int index, and bases equality on
 * that object alone. equals recognises five DTO types and compares two decorators only when both
 * hold the same one of them, by pk. SelektionDTO falls back to getOhrmarke and then
 * getTaetowierNr.
 */
package com.dorrarel.spmobile.spv4.decorator;

import com.dorrarel.spmobile.spv4.dto.EberDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.VetBuchtDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;

import java.io.Serializable;

public class VetBehandlungTierKategorieDecorator implements Serializable {

    private static final long serialVersionUID = -1831151511071261369L;

    /**
     * Only SauDTO, WurfDTO, EberDTO, VetBuchtDTO and SelektionDTO take part in equals; with any
     * other type, equals returns false.
     */
    private Object tier;

    private Integer anzahl;

    /**
     * Defaults to 0 when never set; equals ignores it, as it does anzahl.
     */
    private int index;

    public VetBehandlungTierKategorieDecorator() {
        super();
    }

    public VetBehandlungTierKategorieDecorator(Object tier, Integer anzahl) {
        super();
        this.tier = tier;
        this.anzahl = anzahl;
    }

    /**
     * @return the tier
     */
    public Object getTier() {
        return tier;
    }

    /**
     * @param tier the tier to set
     */
    public void setTier(Object tier) {
        this.tier = tier;
    }

    /**
     * @return the anzahl
     */
    public Integer getAnzahl() {
        return anzahl;
    }

    /**
     * @param anzahl the anzahl to set
     */
    public void setAnzahl(Integer anzahl) {
        this.anzahl = anzahl;
    }

    /**
     * @return the index
     */
    public int getIndex() {
        return index;
    }

    /**
     * @param index the index to set
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public boolean equals(Object tier) {
        if (tier instanceof VetBehandlungTierKategorieDecorator) {
            VetBehandlungTierKategorieDecorator tierDeco = (VetBehandlungTierKategorieDecorator) tier;
            // The type is checked on both sides, so a SauDTO and a WurfDTO with the same pk are
            // not equal.
            if (tierDeco.getTier() instanceof SauDTO && getTier() instanceof SauDTO) {
                SauDTO sau = (SauDTO) getTier();
                SauDTO sauVgl = (SauDTO) tierDeco.getTier();
                // longs duerfen mit equals verglichen werden
                return sau.getPk().equals(sauVgl.getPk());
            } else if (tierDeco.getTier() instanceof WurfDTO && getTier() instanceof WurfDTO) {
                WurfDTO wurf = (WurfDTO) getTier();
                WurfDTO wurfVgl = (WurfDTO) tierDeco.getTier();
                return wurf.getPk().equals(wurfVgl.getPk());
            } else if (tierDeco.getTier() instanceof EberDTO && getTier() instanceof EberDTO) {
                EberDTO eber = (EberDTO) getTier();
                EberDTO eberVgl = (EberDTO) tierDeco.getTier();
                return eber.getPk().equals(eberVgl.getPk());
            } else if (tierDeco.getTier() instanceof VetBuchtDTO && getTier() instanceof VetBuchtDTO) {
                VetBuchtDTO bucht = (VetBuchtDTO) getTier();
                VetBuchtDTO buchtVgl = (VetBuchtDTO) tierDeco.getTier();
                return bucht.getPk().equals(buchtVgl.getPk());
            } else if (tierDeco.getTier() instanceof SelektionDTO && getTier() instanceof SelektionDTO) {
                SelektionDTO selektion = (SelektionDTO) getTier();
                SelektionDTO selektionVgl = (SelektionDTO) tierDeco.getTier();
                // Keys are tried in the order pk, getOhrmarke, getTaetowierNr, and the first one
                // that is non-null on both sides decides. Example: pk null on one side and 7 on
                // the other, with equal ohrmarke on both: the pk pair is skipped and the result is
                // true. If no pair is non-null on both sides, control falls through to return
                // false.
                if (selektion.getPk() != null && selektionVgl.getPk() != null) {
                    return selektion.getPk().equals(selektionVgl.getPk());
                } else if (selektion.getOhrmarke() != null && selektionVgl.getOhrmarke() != null) {
                    return selektion.getOhrmarke().equals(selektionVgl.getOhrmarke());
                } else if (selektion.getTaetowierNr() != null && selektionVgl.getTaetowierNr() != null) {
                    return selektion.getTaetowierNr().equals(selektionVgl.getTaetowierNr());
                }
            }
        }
        // Reached for null, non-decorators, mismatched or unrecognised tier types, and
        // SelektionDTO pairs with no shared key.
        return false;
    }

}
