/*
 * Fixed set of load-failure reasons. The private constructor means only the two shared constants
 * ever exist, so they can be compared by reference.
 */
package com.obvadex.commons.adboost;

/**
 * Why an own ad could not load.
 */
public class AdError {

    public static final AdError NETWORK_ERROR = new AdError("network error");

    public static final AdError NO_FILL = new AdError("no fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
