package com.weldazo.security.vector.exception;

/**
 * The vector to encode is not usable.
 */
public class VectorTokenException extends Exception {

    /**
     * Checked, so every encodeToken caller must handle or declare it.
     */
    public VectorTokenException(String message) {
        super(message);
    }
}
