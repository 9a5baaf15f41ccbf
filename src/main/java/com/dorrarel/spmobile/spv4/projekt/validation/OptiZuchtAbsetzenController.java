/*
 * Validates the weaning (Absetzen) data of a Wurf for the first OptiZucht project. Fixed rules on
 * weighing date, vitality grade and removed piglets come first, then project criteria with no page
 * id, then the average weaning weight per piglet. Averages below 6 or above 19 throw
 * BusinessException. Averages below 7 or above 18 throw WarningException unless isWarningPass is
 * true.
 */
package com.dorrarel.spmobile.spv4.projekt.validation;

import android.content.Context;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DateUtil;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.exceptions.WarningException;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Controller for validation of OptiZucht Absetzen screen
 */
public class OptiZuchtAbsetzenController implements IProjektValidationController {

    private Context ctx = null;

    public OptiZuchtAbsetzenController() {
        super();
    }

    @Override
    public void validate(Context ctx, ProjektDTO projekt, BelegungDTO curBelegung, WurfDTO curWurf, Map<String, Object> parameterMap, boolean isWarningPass)
            throws BusinessException, WarningException {
        this.ctx = ctx;

        /**
         * Validations
         */
        if (curWurf.getWiegeDatumAbsetzen() == null) {
            throw new BusinessException(ctx.getString(R.string.error_optizucht_wiegedatum_mandatory));
        } else if (DateUtil.getDayStart(curWurf.getWiegeDatumAbsetzen()).compareTo(DateUtil.getDayStart(curWurf.getDatumAbs())) == 1) {
            // Days are compared from their start, so weighing on or before the weaning day passes
            // and any later day fails.
            throw new BusinessException(ctx.getString(R.string.error_optizucht_wiegedatum_absetzen_groesser_absetzdatum));
        }

        if (curWurf.getNoteVitalitaet() == null) {
            throw new BusinessException(ctx.getString(R.string.error_optizucht_note_vitalitaet_missing));
        }

        if (curWurf.getEinzeltiere() != null) {
            for (SelektionDTO einzeltier : curWurf.getEinzeltiere()) {
                // Only piglets with an Ausgeschieden value need a FerkelGroesse. The message names
                // the first failing one by SpitzenNr.
                if (einzeltier.getAusgeschieden() != null && einzeltier.getFerkelGroesse() == null) {
                    throw new BusinessException(ctx.getString(R.string.error_optizucht_ausgeschieden_ferkelgroesse, einzeltier.getSpitzenNr()));
                }
            }
        }

        ProjektKriteriumValidation projektKriteriumValidation = new ProjektKriteriumValidation();
        // Runs with a null page id and before the weight rules, so its exceptions are reported
        // ahead of any weight error.
        projektKriteriumValidation.validate(ctx, projekt, curWurf, null);

        if (curWurf.getWiegeDatumAbsetzen() == null) {
            throw new BusinessException(ctx.getString(R.string.error_optizucht_wiegedatum_mandatory));
        }

        // Prüfen der Durchschnittsgewichte Min max 6-19 kg 
        BigDecimal einzelGewicht = curWurf.getGewichtAbs().divide(BigDecimal.valueOf(curWurf.getAnzahlAbs().intValue()), 2, BigDecimal.ROUND_HALF_UP);

        // Hard exception wenns unter 6kg
        if (einzelGewicht.compareTo(BigDecimal.valueOf(6)) == -1) {
            // The average is GewichtAbs divided by AnzahlAbs, rounded half up to two decimals. For
            // example, 70 kg over 12 piglets gives 5.83 and fails here; an AnzahlAbs of zero makes
            // divide throw ArithmeticException.
            throw new BusinessException(ctx.getString(R.string.error_optizucht_absetzgewicht_min, BigDecimal.valueOf(6), einzelGewicht));
        }

        // Warnung wen unter 7kg
        if (isWarningPass != true && einzelGewicht.compareTo(BigDecimal.valueOf(7)) == -1) {
            // Reached only for averages from 6 up to just under 7. For example, 80 kg over 12
            // gives 6.67 and warns unless isWarningPass is true.
            throw new WarningException(ctx.getString(R.string.warning_optizucht_absetzgewicht_min, BigDecimal.valueOf(7), einzelGewicht));
        }

        // hard exception wenns über 19kg
        if (einzelGewicht.compareTo(BigDecimal.valueOf(19)) == 1) {
            // Checked before the upper warning, so 19.01 fails even on a warning pass, while 19.00
            // passes this check.
            throw new BusinessException(ctx.getString(R.string.error_optizucht_absetzgewicht_max, BigDecimal.valueOf(19), einzelGewicht));
        }
        // Warnung wen über 18kg
        if (isWarningPass != true && einzelGewicht.compareTo(BigDecimal.valueOf(18)) == 1) {
            // Averages above 18 up to 19 warn. The low and high warning ranges exclude each other,
            // so at most one WarningException can arise.
            throw new WarningException(ctx.getString(R.string.warning_optizucht_absetzgewicht_max, BigDecimal.valueOf(18), einzelGewicht));
        }

    }
}
