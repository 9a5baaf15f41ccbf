/*
 * Runs the project criteria for the mating page against the given mating. It does this only if the
 * project records traits for the mating's group: pure-bred with a breed code other than 5 (Rz
 * flag), pure-bred with code 5 (Pit flag), or not pure-bred (F1 flag).
 */
package com.dorrarel.spmobile.projekt.validation;

import android.content.Context;

import com.dorrarel.spmobile.common.ZuchtUtil;
import com.dorrarel.spmobile.dto.BelegungDTO;
import com.dorrarel.spmobile.dto.ProjektDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumToSeiteDTO;
import com.dorrarel.spmobile.dto.WurfDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.util.Map;

public class OptiZucht2BelegenController implements IProjektValidationController {

	@Override
	public void validate(Context ctx, ProjektDTO projekt, BelegungDTO belegung, WurfDTO wurf, Map<String, Object> params, boolean warnungBestaetigt) throws BusinessException {
		// Unlike the litter controllers, both values come straight from the passed-in mating, with
		// no lookup.
		boolean istReinzucht = ZuchtUtil.isReinzucht(belegung);
		Integer rasseCode = ZuchtUtil.getRassenCode(belegung);
		if(!(projekt.getRzMerkmaleErfassen().equals(1) && istReinzucht && !rasseCode.equals(5)) &&
		   !(projekt.getPitMerkmaleErfassen().equals(1) && istReinzucht && rasseCode.equals(5)) &&
		   !(projekt.getF1MerkmaleErfassen().equals(1) && !istReinzucht)) {
			return;
		}
		new ProjektKriteriumValidation().validate(ctx, projekt, belegung, ProjektKriteriumToSeiteDTO.SEITEID_BELEGEN);
	}

}
