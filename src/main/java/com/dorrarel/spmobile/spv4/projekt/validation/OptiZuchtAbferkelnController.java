/*
 * Validates the birth (Abferkeln) data of a Wurf for the first OptiZucht project, throwing
 * BusinessException with a localised message at the first broken rule. Unlike
 * OptiZucht2AbferkelnController, it checks every Wurf, treats birth weights as optional and calls
 * no project criteria. When weights exist, it needs one per living piglet, a weighing date on the
 * birth day or the next, and each weight from 0.3 to 4. The Versetzt date and sow-number rules
 * apply in every case.
 */
package com.dorrarel.spmobile.spv4.projekt.validation;

import android.content.Context;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.common.DateUtil;
import com.dorrarel.spmobile.spv4.common.StringUtil;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.GeburtsGewichtDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Controller for validation of OptiZucht Abferkeln screen
 */
public class OptiZuchtAbferkelnController implements IProjektValidationController {

    public OptiZuchtAbferkelnController() {
        super();
    }

    @Override
    public void validate(Context ctx, ProjektDTO projekt, BelegungDTO curBelegung, WurfDTO curWurf, Map<String, Object> parameterMap, boolean isWarningPass)
            throws BusinessException {

        /**
         * Validations
         */
        // Geburtsgewichte are only checked if any have been entered
        if (curWurf.getGeburtsGewicht() != null && curWurf.getGeburtsGewicht().size() > 0) {
            // Example: 10 living piglets with 9 weights fail here. With no weights at all the
            // whole block is skipped and no count is enforced.
            if (curWurf.getLebend().intValue() != curWurf.getGeburtsGewicht().size()) {
                throw new BusinessException(ctx.getString(R.string.error_optizucht_geburtsgewicht_missing));

                // Always validate if WiegeDatum is set
            } else if (curWurf.getWiegeDatumGeburt() == null) {
                throw new BusinessException(ctx.getString(R.string.error_optizucht_wiegedatum_mandatory));

                // WiegeDatum must not be before the Abferkeldatum
            } else if (DateUtil.getDayStart(curWurf.getWiegeDatumGeburt()).compareTo(DateUtil.getDayStart(curWurf.getDatumAbf())) == -1) {
                // Dates are cut to the day start, so birth on day D allows weighing on day D or
                // D+1 but not D-1 or D+2.
                throw new BusinessException(ctx.getString(R.string.error_optizucht_wiegedatum_geburtsgewicht_kleiner_abferkeldatum));
            } else if (DateUtil.getDayStart(curWurf.getWiegeDatumGeburt()).compareTo(DateUtil.getDayStart(DateUtil.addDays(curWurf.getDatumAbf(), 1))) == 1) {
                // WiegeDatum must be at most one day after the Abferkeldatum
                throw new BusinessException(ctx.getString(R.string.error_optizucht_wiegedatum_geburtsgewicht_invalid));
            }

            // Only compareTo results of -1 and 1 fail, so 0.3 and 4 pass and 0.29 fails. The
            // message for a missing weight carries the piglet's LfdNr.
            for (GeburtsGewichtDTO gg : curWurf.getGeburtsGewicht()) {
                if (gg.getGewicht() == null) {
                    throw new BusinessException(ctx.getString(R.string.error_optizucht_geburtsgewicht_ferkel_missing, gg.getLfdNr()));

                    // Min 0.3kg
                    // Max 4kg
                } else if (gg.getGewicht().compareTo(BigDecimal.valueOf(0.3)) == -1) {
                    throw new BusinessException(ctx.getString(R.string.error_optizucht_geburtsgewicht_min, BigDecimal.valueOf(0.3)));
                } else if (gg.getGewicht().compareTo(BigDecimal.valueOf(4)) == 1) {
                    throw new BusinessException(ctx.getString(R.string.error_optizucht_geburtsgewicht_max, BigDecimal.valueOf(4)));
                }
            }
        }

        // Runs whether or not weights were entered. Each Versetzt value that is set needs its date
        // before the sow numbers are checked.
        if (curWurf.getVersetztPlus() != null && curWurf.getDatumVersetztPlus() == null) {
            throw new BusinessException(ctx.getString(R.string.error_optizucht_datum_versetzt_missing));
        }

        if (curWurf.getVersetztMinus() != null && curWurf.getDatumVersetztMinus() == null) {
            throw new BusinessException(ctx.getString(R.string.error_optizucht_datum_versetzt_missing));
        }

        if (curWurf.getVersetztPlus() != null && StringUtil.convertEmptyToNull(curWurf.getVersetztPlusSaunr()) == null) {
            throw new BusinessException(ctx.getString(R.string.error_optizucht_saunr_versetzt_plus_missing));
        }

        if (curWurf.getVersetztMinus() != null && StringUtil.convertEmptyToNull(curWurf.getVersetztMinusSaunr()) == null) {
            throw new BusinessException(ctx.getString(R.string.error_optizucht_saunr_versetzt_minus_missing));
        }

    }
}
