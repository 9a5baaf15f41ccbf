/*
 * Implements IWurfVerwendungController with empty hooks for WurfDTO and BelegungDTO: preExecute,
 * validate and postExecute do nothing and throw no BusinessException, so every Wurf or Belegung
 * passes unchanged.
 */
package com.dorrarel.spmobile.spv4.controller;

import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

public class WurfVerwendungControllerZVSH implements IWurfVerwendungController {
	
	public void preExecute(WurfDTO wurf) throws BusinessException {

	}

	public void postExecute(WurfDTO dto) throws BusinessException {
	}

	public void validate(WurfDTO dto) throws BusinessException {
	}

	public void preExecute(BelegungDTO belegung) throws BusinessException {
	}

	public void postExecute(BelegungDTO dto) throws BusinessException {
	}

	public void validate(BelegungDTO dto) throws BusinessException {
	}
}
