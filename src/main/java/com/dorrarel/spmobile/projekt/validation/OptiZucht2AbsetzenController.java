/*
 * Checks a litter at weaning for an OptiZucht2 project. The checks run only when the project
 * records traits for the litter's group: pure-bred with a breed code other than 5, pure-bred with
 * breed code 5, or not pure-bred. In that case a vitality score is required, and then the project
 * criteria for the weaning page are checked.
 */
package com.dorrarel.spmobile.projekt.validation;

import android.content.Context;

import com.dorrarel.spmobile.R;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.ZuchtUtil;
import com.dorrarel.spmobile.dto.BelegungDTO;
import com.dorrarel.spmobile.dto.ProjektDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumToSeiteDTO;
import com.dorrarel.spmobile.dto.WurfDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.util.Map;

public class OptiZucht2AbsetzenController implements IProjektValidationController {

	@Override
	public void validate(Context ctx, ProjektDTO projekt, BelegungDTO belegung, WurfDTO wurf, Map<String, Object> params, boolean warnungBestaetigt) throws BusinessException {
		boolean istReinzucht = false;
		// A saved litter (non-null id) uses its own Reinzucht value. A new litter looks up its
		// mating by sow number, and that mating then replaces the passed-in belegung for the breed
		// code as well.
		if (wurf.getId() != null) { 
			istReinzucht = wurf.getReinzucht().equals(1);
		} else {
			belegung = DataUtil.getBelegungBySauNr(wurf.getSauNr());
			istReinzucht = ZuchtUtil.isReinzucht(belegung);
		}
		Integer rasseCode = ZuchtUtil.getRassenCode(belegung);
		// Example: with the Rz flag at 1 and a pure-bred litter of breed code 3, the first clause
		// is true and the checks run. A litter that is not pure-bred, with the F1 flag at 0, makes
		// all three clauses false, so the method returns without checking.
		if(!(projekt.getRzMerkmaleErfassen().equals(1) && istReinzucht && !rasseCode.equals(5))
		&& !(projekt.getPitMerkmaleErfassen().equals(1) && istReinzucht && rasseCode.equals(5))
		&& !(projekt.getF1MerkmaleErfassen().equals(1) && !istReinzucht)) {
			return;
		}
        
        //Note Vitalitaet
        if(wurf.getNoteVitalitaet() == null) {
            throw new BusinessException(ctx.getString(R.string.error_optizucht_wurf_vitalitaet));
        }
        
        new ProjektKriteriumValidation().validate(ctx, projekt, wurf, ProjektKriteriumToSeiteDTO.SEITEID_ABSETZEN);
	}

}
