package com.dorrarel.spmobile.exceptions;

/**
 * Exception fuer Warnungen die auf der UI angezeigt werden sollen. 
 * Weiter verarbeitung muss manuell durch den Benutzer bestaetigt werden.
 */
public class WarningException extends Exception {

	private static final long serialVersionUID = -8722551296534567578L;

	/**
	 * Validators raise this only while warnungBestaetigt is false, so confirming the warning
	 * suppresses it.
	 */
	public WarningException(String message) {
		super(message);
	}

}
