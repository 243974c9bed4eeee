package com.weldazo.security.vector.exception;

/**
 * The jump table is incomplete or has wrong entries.
 */
public class JumpTableException extends Exception {

    /**
     * Checked, so every encodeToken caller must handle or declare it.
     */
    public JumpTableException(String message) {
        super(message);
    }
}
