package com.dorrarel.spmobile.projekt.validation;

import android.content.Context;

import com.dorrarel.spmobile.R;
import com.dorrarel.spmobile.common.DateUtil;
import com.dorrarel.spmobile.common.StringUtil;
import com.dorrarel.spmobile.dto.BelegungDTO;
import com.dorrarel.spmobile.dto.GeburtsGewichtDTO;
import com.dorrarel.spmobile.dto.ProjektDTO;
import com.dorrarel.spmobile.dto.WurfDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.math.BigDecimal;
import java.util.Map;

/**
 * There is no project gate and no project criteria check here. Weight checks apply only when
 * weights exist, while the transfer checks always run.
 */
public class OptiZuchtAbferkelnController implements IProjektValidationController {

	@Override
	public void validate(Context ctx, ProjektDTO projekt, BelegungDTO belegung, WurfDTO wurf, Map<String, Object> params, boolean warnungBestaetigt) throws BusinessException {
		// A null or empty weight list skips the count, date and weight checks entirely.
		if(wurf.getGeburtsGewicht() != null && wurf.getGeburtsGewicht().size() > 0) {
			//Anzahl lebende = anzahl gewichte muss uebereinstimmen
			if(wurf.getLebend().intValue() != wurf.getGeburtsGewicht().size()) {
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
			
			//Wiegedatum darf nicht spaeter als abferkeldatum + 1 Tag sein
			if(DateUtil.getDayStart(wurf.getWiegeDatumGeburt()).compareTo(DateUtil.getDayStart(DateUtil.addDays(wurf.getDatumAbf(), 1))) == 1) {
				throw new BusinessException(ctx.getString(R.string.error_optizucht_wiegedatum_geburtsgewicht_invalid));
			}
			
			//Alle Geburtsgewichte pruefen
			for(GeburtsGewichtDTO gg : wurf.getGeburtsGewicht()) {
				//Geburtsgewicht muss gesetzt sein
				if((gg.getGewicht() == null)) {
					throw new BusinessException(ctx.getString(R.string.error_optizucht_geburtsgewicht_ferkel_missing, gg.getLfdNr()));
				}
				
				//Geburtsgewicht muss mindestens 0.3 sein
				if(gg.getGewicht().compareTo(BigDecimal.valueOf(0.3)) == -1) {
					throw new BusinessException(ctx.getString(R.string.error_optizucht_geburtsgewicht_min, BigDecimal.valueOf(0.3)));
				}
				
				//Geburtsgewicht darf max 4 sein
				if(gg.getGewicht().compareTo(BigDecimal.valueOf(4L)) == 1) {
					throw new BusinessException(ctx.getString(R.string.error_optizucht_geburtsgewicht_max, BigDecimal.valueOf(4L)));
				}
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
	}

}
