/*
 * Validates a litter at weaning for an OptiZucht project in a fixed order. It checks that
 * weighings exist, that the weighing date is set and not after the weaning date, that a vitality
 * score is set and that discarded piglets have a size. It then checks the project criteria and
 * finally the average weaning weight per piglet. Hard limits raise a BusinessException; the softer
 * bands raise a WarningException unless warnungBestaetigt is true. A missing total weaning weight
 * is filled in on the litter from its weighings.
 */
package com.dorrarel.spmobile.projekt.validation;

import android.content.Context;

import com.dorrarel.spmobile.R;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DateUtil;
import com.dorrarel.spmobile.dto.BelegungDTO;
import com.dorrarel.spmobile.dto.ProjektDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.dto.WiegungDTO;
import com.dorrarel.spmobile.dto.WurfDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;
import com.dorrarel.spmobile.exceptions.WarningException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

public class OptiZuchtAbsetzenController implements IProjektValidationController {

	private Context ctx = null;
	
	@Override
	public void validate(Context ctx, ProjektDTO projekt, BelegungDTO belegung, WurfDTO wurf, Map<String, Object> params, boolean warnungBestaetigt) throws BusinessException, WarningException {
		this.ctx = ctx;
		
		//Es muss mindestens eine Wiegung existieren
		if(wurf.getWiegungen() == null || wurf.getWiegungen().isEmpty()) {
			throw new BusinessException(ctx.getString(R.string.error_optizucht_wiegungen));
		}
		
		//Wiegedatum muss gesetzt sein
		if(wurf.getWiegeDatumAbsetzen() == null) {
			throw new BusinessException(ctx.getString(R.string.error_optizucht_wiegedatum_mandatory));
		}
		
		//Wiegedatum darf nicht spaeter als absetzdatum sein
		if(DateUtil.getDayStart(wurf.getWiegeDatumAbsetzen()).compareTo(DateUtil.getDayStart(wurf.getDatumAbs())) == 1) {
			// Both dates are compared as their DateUtil.getDayStart values, and only a weighing
			// day after the weaning day fails.
			throw new BusinessException(ctx.getString(R.string.error_optizucht_wiegedatum_absetzen_groesser_absetzdatum));
		}
		
		//Note vitalitaet muss gesetzt sein
		if(wurf.getNoteVitalitaet() == null) {
			throw new BusinessException(ctx.getString(R.string.error_optizucht_note_vitalitaet_missing));
		}
		
		//Sollte das Total Gewicht nicht gesetzt sein, muss es aus den Wiegungen berechnet werden
		if(wurf.getGewichtAbs() == null) {
			// The sum is written back to the litter so that the average below can use it, which
			// changes the caller's WurfDTO even if a later check fails. Example: weighings of 30.5
			// and 29.5 give 60.0.
			BigDecimal gewicht = BigDecimal.ZERO;
			for(WiegungDTO wiegung : wurf.getWiegungen()) {
				gewicht = gewicht.add(wiegung.getGewicht());
			}
			wurf.setGewichtAbs(gewicht);
		}
		
		//Bei allen ausgeschiedenen tieren muss ferkelgroesse gesetzt sein
		if(wurf.getEinzeltiere() != null) {
			// Only entries with a non-null Ausgeschieden value need a FerkelGroesse, and the
			// message names the first entry that lacks one by its SpitzenNr.
			for(SelektionDTO sel : wurf.getEinzeltiere()) {
				if(sel.getAusgeschieden() != null && sel.getFerkelGroesse() == null) {
					throw new BusinessException(ctx.getString(R.string.error_optizucht_ausgeschieden_ferkelgroesse, sel.getSpitzenNr()));
				}
			}
		}
		
		//Projekt Kriterien validieren
		new ProjektKriteriumValidation().validate(ctx, projekt, wurf, null);
				
		if(wurf.getWiegeDatumAbsetzen() == null) {
			throw new BusinessException(ctx.getString(R.string.error_optizucht_wiegedatum_mandatory));
		}
		
		//Durschnittsgewicht berechnen
	    BigDecimal durchschnittsGewicht = wurf.getGewichtAbs().divide(BigDecimal.valueOf(DataUtil.getCurrentWurf().getAnzahlAbs().intValue()), 2, RoundingMode.HALF_UP);
        
	    //Durchschnittsgewicht pruefen
        if(durchschnittsGewicht.compareTo(BigDecimal.valueOf(6)) == -1) {
            // The average is the total weaning weight divided by the weaned count of
            // DataUtil.getCurrentWurf(), not of the wurf argument, rounded HALF_UP to 2 decimals.
            // Example: 60.0 over 10 piglets gives 6.00, which passes this minimum.
            throw new BusinessException(ctx.getString(R.string.error_optizucht_absetzgewicht_min, BigDecimal.valueOf(6), durchschnittsGewicht));
        }
        
        // The bands are: below 6 is an error, 6 up to below 7 is a warning, above 19 is an error,
        // and above 18 up to 19 is a warning. Example: an average of 6.50 without confirmation
        // warns here, while with confirmation it passes every branch.
        if(!warnungBestaetigt && durchschnittsGewicht.compareTo(BigDecimal.valueOf(7)) == -1) {
            throw new WarningException(ctx.getString(R.string.warning_optizucht_absetzgewicht_min, BigDecimal.valueOf(7), durchschnittsGewicht));
        } else if(durchschnittsGewicht.compareTo(BigDecimal.valueOf(19)) == 1) {
            throw new BusinessException(ctx.getString(R.string.error_optizucht_absetzgewicht_max, BigDecimal.valueOf(19), durchschnittsGewicht));
        } else if(!warnungBestaetigt && durchschnittsGewicht.compareTo(BigDecimal.valueOf(18)) == 1) {
            // Example: an average of 18.50 without confirmation ends here, while with confirmation
            // it passes.
            throw new WarningException(ctx.getString(R.string.warning_optizucht_absetzgewicht_max, BigDecimal.valueOf(18), durchschnittsGewicht));
        }
	}
}
