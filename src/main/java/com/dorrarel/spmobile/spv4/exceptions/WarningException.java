package com.dorrarel.spmobile.spv4.exceptions;

/**
 * Exception should be thrown if a warning validation fails
 */
public class WarningException extends Exception {

    private static final long serialVersionUID = -8722551296534567578L;

    /**
     * Constructor
     *
     * @param warningMessage the warning message to display
     */
    public WarningException(String warningMessage) {
        // Unlike BusinessException, this one can be overridden by pressing the button again.
        super(warningMessage);
    }

}
