package com.dorrarel.spmobile.projekt.validation;

import android.content.Context;

import com.dorrarel.spmobile.R;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DateUtil;
import com.dorrarel.spmobile.common.StringUtil;
import com.dorrarel.spmobile.common.ZuchtUtil;
import com.dorrarel.spmobile.dto.BelegungDTO;
import com.dorrarel.spmobile.dto.GeburtsGewichtDTO;
import com.dorrarel.spmobile.dto.ProjektDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumToSeiteDTO;
import com.dorrarel.spmobile.dto.WurfDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Unlike OptiZuchtAbferkelnController, birth weights are mandatory here, the minimum is 0.1, and
 * the farrowing page's project criteria are checked last.
 */
public class OptiZucht2AbferkelnController implements IProjektValidationController {

	@Override
	public void validate(Context ctx, ProjektDTO projekt, BelegungDTO belegung, WurfDTO wurf, Map<String, Object> params, boolean warnungBestaetigt) throws BusinessException {
		boolean istReinzucht = false;
		//Bei einem bestehenden Wurf wird das Reinzucht-Kennzeichen des Wurfs verwendet,
		//sonst wird die Belegung anhand der SAUNR ermittelt und deren Reinzucht-Kennzeichen geprueft
		if (wurf.getId() != null) {
			// For a saved litter, getReinzucht() must be non-null. Any value other than 1 counts
			// as not purebred.
			istReinzucht = wurf.getReinzucht().equals(1);
		} else {
			// The passed belegung is replaced, so the breed code below comes from the record found
			// by SAUNR.
			belegung = DataUtil.getBelegungBySauNr(wurf.getSauNr());
			istReinzucht = ZuchtUtil.isReinzucht(belegung);
		}
		Integer rasseCode = ZuchtUtil.getRassenCode(belegung);
		// Checks run only if the project collects traits for this group: purebred with breed code
		// other than 5, purebred with code 5, or not purebred. Otherwise it returns without any
		// check.
		if(!(projekt.getRzMerkmaleErfassen().equals(1) && istReinzucht && !rasseCode.equals(5)) &&
		   !(projekt.getPitMerkmaleErfassen().equals(1) && istReinzucht && rasseCode.equals(5)) &&
		   !(projekt.getF1MerkmaleErfassen().equals(1) && !istReinzucht)) {
			return;
		}
		
		//Geburtsgewichte muessen erfasst sein
		if(wurf.getGeburtsGewicht() == null || wurf.getGeburtsGewicht().size() <= 0) {
			throw new BusinessException(ctx.getString(R.string.error_optizucht_geburtsgewicht_missing));
		}
		
		//Anzahl lebende = anzahl gewichte muss uebereinstimmen
		if(wurf.getLebend().intValue() != wurf.getGeburtsGewicht().size()) {
			// Exactly one weight per live piglet is required. For example, 12 live with 11 weights
			// fails, with the same message as an empty list.
			throw new BusinessException(ctx.getString(R.string.error_optizucht_geburtsgewicht_missing));
		}
		
		//Wiegedatum Geburt muss gesetzt sein
		if(wurf.getWiegeDatumGeburt() == null) {
			throw new BusinessException(ctx.getString(R.string.error_optizucht_wiegedatum_mandatory));
		}
		
		//Wiegedatum Geburt darf nicht vor abferkeldatum liegen
		if(DateUtil.getDayStart(wurf.getWiegeDatumGeburt()).compareTo(DateUtil.getDayStart(wurf.getDatumAbf())) == -1) {
			throw new BusinessException(ctx.getString(R.string.error_optizucht_wiegedatum_geburtsgewicht_kleiner_abferkeldatum));
		}
		
		//Wiegedatum darf nicht spaeter als abferkeldatum sein + 1
		if(DateUtil.getDayStart(wurf.getWiegeDatumGeburt()).compareTo(DateUtil.getDayStart(DateUtil.addDays(wurf.getDatumAbf(), 1))) == 1) {
			throw new BusinessException(ctx.getString(R.string.error_optizucht_wiegedatum_geburtsgewicht_invalid));
		}
		
		//Alle Geburtsgewichte pruefen
		for(GeburtsGewichtDTO gg : wurf.getGeburtsGewicht()) {
			//Geburtsgewicht muss gesetzt sein
			if((gg.getGewicht() == null)) {
				throw new BusinessException(ctx.getString(R.string.error_optizucht_geburtsgewicht_ferkel_missing, gg.getLfdNr()));
			}
			
			//Geburtsgewicht muss mindestens 0.1 sein
			if(gg.getGewicht().compareTo(BigDecimal.valueOf(0.1)) == -1) {
				throw new BusinessException(ctx.getString(R.string.error_optizucht_geburtsgewicht_min, BigDecimal.valueOf(0.1)));
			}
			
			//Geburtsgewicht darf max 4 sein
			if(gg.getGewicht().compareTo(BigDecimal.valueOf(4L)) == 1) {
				throw new BusinessException(ctx.getString(R.string.error_optizucht_geburtsgewicht_max, BigDecimal.valueOf(4L)));
			}
		}
		
		//Datum versetzt plus muss gesetzt sein sobald versetzt plus gesetzt ist
		if(wurf.getVersetztPlus() != null && wurf.getDatumVersetztPlus() == null) {
			throw new BusinessException(ctx.getString(R.string.error_optizucht_datum_versetzt_missing));
		}
		
		//Datum versetzt minus muss gesetzt sein sobald versetzt minus gesetzt ist
		if(wurf.getVersetztMinus() != null && wurf.getDatumVersetztMinus() == null) {
			throw new BusinessException(ctx.getString(R.string.error_optizucht_datum_versetzt_missing));
		}
		
		//Sau Nr versetzt plus muss gesetzt sein sobald versetzt plus gesetzt ist
		if(wurf.getVersetztPlus() != null && StringUtil.convertEmptyToNull(wurf.getVersetztPlusSaunr()) == null) {
			throw new BusinessException(ctx.getString(R.string.error_optizucht_saunr_versetzt_plus_missing));
		}
		
		//Sau Nr versetzt minus muss gesetzt sein sobald versetzt minus gesetzt ist
		if(wurf.getVersetztMinus() != null && StringUtil.convertEmptyToNull(wurf.getVersetztMinusSaunr()) == null) {
			throw new BusinessException(ctx.getString(R.string.error_optizucht_saunr_versetzt_minus_missing));
		}
		
		// Reached only after every built-in check passes. The first failing check throws.
		new ProjektKriteriumValidation().validate(ctx, projekt, wurf, ProjektKriteriumToSeiteDTO.SEITEID_ABFERKELN);
	}

}
