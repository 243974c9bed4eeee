/*
 * Declares the package-private contract VectorTokenEncoder implements; its encodeToken runs
 * createVector and validateJumpTable, then applies the returned table to the token.
 */
package com.weldazo.c.a.encode;

import com.weldazo.security.vector.exception.JumpTableException;
import com.weldazo.security.vector.exception.VectorTokenException;
import com.weldazo.security.vector.model.JumpTableGenerator;
import com.weldazo.security.vector.model.Token;

import java.util.HashMap;

interface VectorTokenService extends TokenEncoder{

	Token createVector(String vector) throws VectorTokenException;

	HashMap<String,String> validateJumpTable(JumpTableGenerator jumpTableGenerator) throws JumpTableException;
}
