/*
 * Validates the mating (Belegen) step for OptiZucht2 by running the Belegen page criteria when the
 * project records traits for the sow's breeding category. Unlike the Abferkeln and Absetzen
 * controllers, Reinzucht and Rassencode always come from the passed Belegung, and no Wurf field is
 * read.
 */
package com.dorrarel.spmobile.spv4.projekt.validation;

import android.content.Context;

import com.dorrarel.spmobile.spv4.common.ZuchtUtil;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumToSeiteDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.util.Map;

/**
 * Controller for validation of OptiZucht2 Belegen screen
 */
public class OptiZucht2BelegenController implements IProjektValidationController {

    public OptiZucht2BelegenController() {
        super();
    }

    @Override
    public void validate(Context ctx, ProjektDTO projekt, BelegungDTO curBelegung, WurfDTO curWurf, Map<String, Object> parameterMap, boolean isWarningPass)
            throws BusinessException {

        boolean isReinzucht = ZuchtUtil.isReinzucht(curBelegung);
        Integer rassenCode = ZuchtUtil.getRassenCode(curBelegung);

        // With no matching Rz, Pit or F1 switch, the method returns without validating anything.
        if (projekt.getRzMerkmaleErfassen().equals(1) && isReinzucht && !rassenCode.equals(5) ||
                projekt.getPitMerkmaleErfassen().equals(1) && isReinzucht && rassenCode.equals(5) ||
                projekt.getF1MerkmaleErfassen().equals(1) && !isReinzucht) {

            /**
             * Validations
             */

            ProjektKriteriumValidation projektKriteriumValidation = new ProjektKriteriumValidation();
            // The Belegung, not the Wurf, is handed to the criteria check.
            projektKriteriumValidation.validate(ctx, projekt, curBelegung, ProjektKriteriumToSeiteDTO.SEITEID_BELEGEN);
        }
    }

}
