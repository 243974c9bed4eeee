package com.weldazo.security.vector.model;

/**
 * A vector token and its value after the jump table.
 */
public interface Token {

    /**
     * The only setter; the vector, offset, length and direction are fixed for a token.
     */
    void setEncodedValue(String encodedValue);

    String getVector();

    int getLength();

    int getOffset();

    String getEncodedValue();

    boolean isReversed();
}
