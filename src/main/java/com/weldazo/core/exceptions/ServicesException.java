package com.weldazo.core.exceptions;

/**
 * Thrown when a service is built or used without the setup it needs.
 */
public class ServicesException extends RuntimeException {

    /**
     * Unchecked, so setup errors pass through callers that do not declare it.
     */
    public ServicesException(String message) {
        super(message);
    }
}
