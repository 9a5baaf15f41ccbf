package com.dorrarel.spmobile.spv4.exceptions;

/**
 * Exception should be thrown if a business validation fails
 */
public class BusinessException extends Exception {

    private static final long serialVersionUID = -2354009997187784187L;

    /**
     * Constructor
     *
     * @param errorMessage the error message to display
     */
    public BusinessException(String errorMessage) {
        // Validators pass a text from string resources, meant to be shown to the user.
        super(errorMessage);
    }

}
