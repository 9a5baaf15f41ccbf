/*
 * Pairs a Verkauf with a list of BusinessExceptions. The constructor starts the list empty, so
 * callers can add errors without a null check, and setErrors replaces it entirely.
 */
package com.dorrarel.spmobile.common;

import com.dorrarel.spmobile.spv4.dto.VerkaufDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.List;

public class ArtikelZuordnungResult {

	private VerkaufDTO verkauf;
	private List<BusinessException> errors;
	
	public ArtikelZuordnungResult(){
		super();
		errors = new ArrayList<BusinessException>();
	}

	public VerkaufDTO getVerkauf() {
		return verkauf;
	}

	public void setVerkauf(VerkaufDTO verkauf) {
		this.verkauf = verkauf;
	}

	public List<BusinessException> getErrors() {
		return errors;
	}

	public void setErrors(List<BusinessException> errors) {
		this.errors = errors;
	}
}
