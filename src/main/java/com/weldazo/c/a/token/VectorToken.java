/*
 * Holds a token built by VectorTokenEncoder: the interleaved timestamp-and-input string, the
 * reversed flag and offset, plus the encoded string that applyJumpTable stores later through
 * setEncodedValue.
 */
package com.weldazo.c.a.token;

import com.weldazo.security.vector.model.Token;

public class VectorToken implements Token {

    private String vector;
    private int offset;
    private String encodedValue;
    private boolean reversed;

    public VectorToken(String vector, boolean reversed, int offset) {
        this.offset = offset;
        this.reversed = reversed;
        this.vector = vector;
    }

    @Override
    public void setEncodedValue(String encodedValue) {
        this.encodedValue = encodedValue;
    }

    @Override
    public String getVector() {
        return vector;
    }

    @Override
    public int getLength() {
        // The one-argument constructor leaves vector null, so such a token reports length 0.
        return vector == null ? 0 : this.vector.length();
    }

    @Override
    public int getOffset() {
        return this.offset;
    }

    @Override
    public String getEncodedValue() {
        return encodedValue;
    }

    @Override
    public boolean isReversed() {
        return reversed;
    }
    public void setVector(String vector) {
        this.vector = vector;
    }

    /**
     * Sets only the encoded value; vector, offset and reversed keep their defaults.
     */
    public VectorToken(String encodedValue) {
        this.encodedValue = encodedValue;
    }
}
