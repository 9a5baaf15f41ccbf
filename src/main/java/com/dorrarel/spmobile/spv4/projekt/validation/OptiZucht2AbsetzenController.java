/*
 * Validates the weaning (Absetzen) data of a Wurf for OptiZucht2, throwing BusinessException on
 * the first failure. It uses the same gate as the birth check: Reinzucht comes from a saved Wurf's
 * flag or from the Belegung reloaded by sow number. The project's Rz, Pit or F1 switch is then
 * chosen by Rassencode 5. Inside the gate it demands a vitality grade and then runs the Absetzen
 * page criteria.
 */
package com.dorrarel.spmobile.spv4.projekt.validation;

import android.content.Context;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.ZuchtUtil;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumToSeiteDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.util.Map;

/**
 * Controller for validation of OptiZucht2 Absetzen screen
 */
public class OptiZucht2AbsetzenController implements IProjektValidationController {

    public OptiZucht2AbsetzenController() {
        super();
    }

    @Override
    public void validate(Context ctx, ProjektDTO projekt, BelegungDTO curBelegung, WurfDTO curWurf, Map<String, Object> parameterMap, boolean isWarningPass)
            throws BusinessException {
        /**
         * Reinzucht comes from the saved Wurf, otherwise from the Belegung of the Sau
         */
        Integer rassenCode;
        boolean isReinzucht;
        // A new Wurf has no id, so the stored Belegung for its sow replaces the caller's one and
        // also feeds getRassenCode below.
        if (curWurf.getId() != null) {
            isReinzucht = curWurf.getReinzucht().equals(1);
        } else {
            curBelegung = DataUtil.getBelegungBySauNr(curWurf.getSauNr());
            isReinzucht = ZuchtUtil.isReinzucht(curBelegung);
        }

        rassenCode = ZuchtUtil.getRassenCode(curBelegung);

        if (projekt.getRzMerkmaleErfassen().equals(1) && isReinzucht && !rassenCode.equals(5) ||
                projekt.getPitMerkmaleErfassen().equals(1) && isReinzucht && rassenCode.equals(5) ||
                projekt.getF1MerkmaleErfassen().equals(1) && !isReinzucht) {

            /**
             * Validations
             */

            if (curWurf.getNoteVitalitaet() == null) {
                // Checked before the project criteria, so a missing vitality grade is reported
                // first.
                throw new BusinessException(ctx.getString(R.string.error_optizucht_wurf_vitalitaet));
            }

            ProjektKriteriumValidation projektKriteriumValidation = new ProjektKriteriumValidation();
            projektKriteriumValidation.validate(ctx, projekt, curWurf, ProjektKriteriumToSeiteDTO.SEITEID_ABSETZEN);
        }
    }
}
