/*
 * Validates the birth (Abferkeln) data of a Wurf for OptiZucht2, throwing a BusinessException with
 * a localised message at the first broken rule. Checks run only when the project records traits
 * for the sow's breeding category: Rz for Reinzucht other than Rassencode 5, Pit for Reinzucht
 * with Rassencode 5, F1 for non-Reinzucht. It then requires one weight per living piglet, a
 * weighing date on the birth day or the next, weights from 0.1 to 4, and date and sow number for
 * any Versetzt entry. Finally it delegates the Abferkeln page criteria to
 * ProjektKriteriumValidation.
 */
package com.dorrarel.spmobile.spv4.projekt.validation;

import android.content.Context;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DateUtil;
import com.dorrarel.spmobile.spv4.common.StringUtil;
import com.dorrarel.spmobile.spv4.common.ZuchtUtil;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.GeburtsGewichtDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumToSeiteDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Controller for validation of OptiZucht2 Abferkeln screen
 */
public class OptiZucht2AbferkelnController implements IProjektValidationController {

    public OptiZucht2AbferkelnController() {
        super();
    }

    /**
     * parameterMap and isWarningPass are not read, so only BusinessException can leave this
     * method.
     */
    @Override
    public void validate(Context ctx, ProjektDTO projekt, BelegungDTO curBelegung, WurfDTO curWurf, Map<String, Object> parameterMap, boolean isWarningPass)
            throws BusinessException {

        /**
        Reinzucht comes from the saved Wurf, otherwise from the Belegung of the Sau
        */
        boolean isReinzucht;
        // A saved Wurf (non-null id) takes Reinzucht from its own flag, where only the value 1
        // counts.
        if( curWurf.getId()!= null)
            isReinzucht = curWurf.getReinzucht().equals(1);
        else {
            // Overwrites the parameter, so for a new Wurf the Rassencode below comes from the
            // Belegung stored for this sow, not from the caller's object.
            curBelegung = DataUtil.getBelegungBySauNr(curWurf.getSauNr());
            isReinzucht=ZuchtUtil.isReinzucht(curBelegung);
        }

        Integer rassenCode = ZuchtUtil.getRassenCode(curBelegung);

        // The three clauses split cases by isReinzucht and Rassencode 5. For example, Reinzucht
        // with Rassencode 5 is validated only if getPitMerkmaleErfassen is 1. If no clause
        // matches, the method returns without any check.
        if (projekt.getRzMerkmaleErfassen().equals(1) && isReinzucht && !rassenCode.equals(5) ||
            projekt.getPitMerkmaleErfassen().equals(1) && isReinzucht &&  rassenCode.equals(5) ||
            projekt.getF1MerkmaleErfassen().equals(1) && !isReinzucht) {

            /**
             * Validations
             */
            if (curWurf.getGeburtsGewicht() == null || curWurf.getGeburtsGewicht().size() <= 0) {
                // A null or empty weight list fails here, before any count comparison.
                throw new BusinessException(ctx.getString(R.string.error_optizucht_geburtsgewicht_missing));

                // Every living Ferkel needs a Gewicht
            } else if(curWurf.getLebend().intValue() != curWurf.getGeburtsGewicht().size()) {
                // Example: 12 living piglets need exactly 12 GeburtsGewicht entries; 11 or 13
                // entries both fail with the same message.
                throw new BusinessException(ctx.getString(R.string.error_optizucht_geburtsgewicht_missing));

                // Always validate if WiegeDatum is set
            } else if (curWurf.getWiegeDatumGeburt() == null) {
                throw new BusinessException(ctx.getString(R.string.error_optizucht_wiegedatum_mandatory));

                // WiegeDatum must not be before the Abferkeldatum
            } else if (DateUtil.getDayStart(curWurf.getWiegeDatumGeburt()).compareTo(DateUtil.getDayStart(curWurf.getDatumAbf())) == -1) {
                // Both dates are cut to the day start, so only calendar days are compared. Birth
                // on day D allows weighing on day D or D+1, regardless of the time of day.
                throw new BusinessException(ctx.getString(R.string.error_optizucht_wiegedatum_geburtsgewicht_kleiner_abferkeldatum));
            } else if (DateUtil.getDayStart(curWurf.getWiegeDatumGeburt()).compareTo(DateUtil.getDayStart(DateUtil.addDays(curWurf.getDatumAbf(), 1))) == 1) {
                // WiegeDatum must be at most one day after the Abferkeldatum
                throw new BusinessException(ctx.getString(R.string.error_optizucht_wiegedatum_geburtsgewicht_invalid));
            }

            // Entries are checked in list order, so the first piglet with a missing or
            // out-of-range weight decides the message. Only compareTo results of -1 and 1 fail, so
            // 0.1 and 4 pass while 0.09 and 4.01 fail.
            for (GeburtsGewichtDTO gg : curWurf.getGeburtsGewicht()) {
                if (gg.getGewicht() == null) {
                    throw new BusinessException(ctx.getString(R.string.error_optizucht_geburtsgewicht_ferkel_missing, gg.getLfdNr()));
                    // Min 0.1
                    // Max 4
                } else if (gg.getGewicht().compareTo(BigDecimal.valueOf(0.1)) == -1) {
                    throw new BusinessException(ctx.getString(R.string.error_optizucht_geburtsgewicht_min, BigDecimal.valueOf(0.1)));
                } else if (gg.getGewicht().compareTo(BigDecimal.valueOf(4)) == 1) {
                    throw new BusinessException(ctx.getString(R.string.error_optizucht_geburtsgewicht_max, BigDecimal.valueOf(4)));
                }
            }

            // A Versetzt value needs its date only when it is non-null. Both date checks run
            // before either sow-number check, so a Wurf lacking both reports the date first.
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

            // Runs last, so the Abferkeln page criteria are only checked once every fixed rule
            // above has passed. Its exceptions propagate unchanged.
            ProjektKriteriumValidation projektKriteriumValidation = new ProjektKriteriumValidation();
            projektKriteriumValidation.validate(ctx, projekt, curWurf, ProjektKriteriumToSeiteDTO.SEITEID_ABFERKELN);

        }


    }

}
