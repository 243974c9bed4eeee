/*
 * A single-method contract: an implementation turns a vector string into its token with the table
 * a JumpTableGenerator supplies, and reports a bad vector or bad table through the checked
 * exceptions.
 */
package com.weldazo.c.a.encode;

import com.weldazo.security.vector.exception.JumpTableException;
import com.weldazo.security.vector.exception.VectorTokenException;
import com.weldazo.security.vector.model.JumpTableGenerator;

/**
 * Encodes a vector with a jump table.
 */
interface TokenEncoder {

	String encodeToken(String vector, JumpTableGenerator jumpTable) throws VectorTokenException, JumpTableException;
}
