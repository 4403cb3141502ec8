/*
 * Checked exception that carries only a message, so callers must catch it or declare it.
 */
package com.obvadex.commons.data.utils;

/**
 * A statistics call made with wrong arguments (DataAgent.trackEvent).
 */
public class YiException extends Exception {

    public YiException(String message) {
        super(message);
    }
}
