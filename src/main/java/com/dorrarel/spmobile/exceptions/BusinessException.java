package com.dorrarel.spmobile.exceptions;

/**
 * Generelle BusinessException die auf der UI angezeigt werden soll
 */
public class BusinessException extends Exception {

	private static final long serialVersionUID = -2354009997187784187L;

	/**
	 * Pass text ready for display. The validators pass localized string resources.
	 */
	public BusinessException(String message) {
		super(message);
	}

}
