package com.dorrarel.spmobile.spv4.projekt.validation;

import android.content.Context;

import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.exceptions.WarningException;

import java.util.Map;

/**
 * Interface IProjektValidationController
 */
public interface IProjektValidationController {

    /**
     * Key for map holding warning validation status
     */
    public static final String PARAM_WARNUNG = "warnung";

    /**
     * Validates a Wurf for a giving action (i.e. save button has been pressed).
     *
     * @param ctx           the context
     * @param projekt       the current project
     * @param curBelegung   the current Belegung object
     * @param curWurf       the current Wurf object
     * @param parameterMap  any parameters
     * @param isWarningPass specify if this a double press of button to ignore warnings
     * @throws BusinessException business validation will cancel action (i.e. save)
     * @throws WarningException  any warnings will cancel action (i.e. save) but can be ignored with a
     *                           double press of button
     */
    void validate(Context ctx, ProjektDTO projekt, BelegungDTO curBelegung, WurfDTO curWurf, Map<String, Object> parameterMap, boolean isWarningPass)
            throws BusinessException, WarningException;
}
