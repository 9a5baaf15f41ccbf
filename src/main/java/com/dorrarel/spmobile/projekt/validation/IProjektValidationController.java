/*
 * Contract for project checks that stop a save with a BusinessException, or with a
 * WarningException that the user has to confirm.
 */
package com.dorrarel.spmobile.projekt.validation;

import android.content.Context;

import com.dorrarel.spmobile.dto.BelegungDTO;
import com.dorrarel.spmobile.dto.ProjektDTO;
import com.dorrarel.spmobile.dto.WurfDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;
import com.dorrarel.spmobile.exceptions.WarningException;

import java.util.Map;

public interface IProjektValidationController {

	public static final String PARAM_WARNUNG = "warnung";
	
	/**
	 * When warnungBestaetigt is true, implementations may skip the checks that would raise a
	 * WarningException.
	 */
	public void validate(Context ctx, ProjektDTO projekt, BelegungDTO belegung, WurfDTO wurf, Map<String, Object> params, boolean warnungBestaetigt) throws BusinessException, WarningException;
	
}
