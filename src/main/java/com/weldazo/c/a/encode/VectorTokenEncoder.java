package com.weldazo.c.a.encode;

import com.weldazo.security.vector.exception.JumpTableException;
import com.weldazo.security.vector.exception.VectorTokenException;
import com.weldazo.security.vector.model.JumpTableGenerator;
import com.weldazo.security.vector.model.Token;
import com.weldazo.c.a.token.VectorToken;
import com.weldazo.security.vector.util.TokenUtils;

import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

/**
 * Builds a vector token from a string and encodes it with a jump table.
 */

public class VectorTokenEncoder implements VectorTokenService {
	
	private Random random = null;
	
	public VectorTokenEncoder() {
		random = new SecureRandom();
	}
	
	/*
     * Generates a single digit.
     * Returns the generated digit as a character.
     */

	private char randomDigit() {
		// Yields 1 to 9, never 0, used to pad the shorter of vector and timestamp.
		int randomNum = random.nextInt(9) + 1;
		return Character.forDigit(randomNum, 10);
	}

	/*
	 * Creates an instance of Vector token that is then encoded with the jump table.
	 */
	@Override
	public Token createVector(String vector) throws VectorTokenException {
        if(vector.isEmpty()) {
            throw new VectorTokenException("The Vector Token cannot be Empty");
        }
		String timestamp = String.valueOf(new Date().getTime());
		int timespan = timestamp.length(), vectorSpan = vector.length(), offset = vectorSpan - timespan,  tokenSize;
		boolean reversed=true;
		if(timespan>vectorSpan) {
			reversed = false;
			// offset is always the non-negative length difference; reversed records which side was
			// longer.
			offset = offset*-1;
		}
		 tokenSize = Math.max(timespan,vectorSpan);
		 char[] valueCharArray = new char[tokenSize*2];
		for(int i=0,j;i<tokenSize;i++){
			j = i*2;
			valueCharArray[j+1] = (i < vectorSpan) ? vector.charAt(i) : this.randomDigit();
			valueCharArray[j] = (i < timespan)  ? timestamp.charAt(i) : this.randomDigit();
		}
		return new VectorToken(new String(valueCharArray),reversed,offset);
	}
	/*
	 * Validates the Jump table to ensure the following conditions
	 *
	 * Jump table should not null
	 * Jump table must contain all alphabets.
	 */
	@Override
	public HashMap<String, String> validateJumpTable(JumpTableGenerator jumpTableGenerator) throws JumpTableException {

		HashMap<String,String> jump = jumpTableGenerator.getJumpTable();
		if(jump == null)
        {
            throw new NullPointerException("The jump table generated cannot be null.");
        }
		final int aplhabetCount = 26;
		if(jump.size() != aplhabetCount)
        {
            throw new JumpTableException("The jump table is not complete.");
        }

		for(int i = 97;i<=122;i++)
		{
			if(!jump.containsKey(Character.toString((char)i)))
			{
				throw new JumpTableException("Invalid entries in jump table.");
			}
		}
		return jump;
	}

	/*
	 * Apply jumptable on the encoded token value and store
	 * in vector token
	 */
	private Token applyJumpTable(Token vectorToken,HashMap<String,String> jump)
	{
		String encodedValue = vectorToken.getVector();
		int valueLength = vectorToken.getLength();
		char[] valueCharArray = encodedValue.toCharArray();
		String letter;
			for(int i=0;i<valueLength;i++)
			{
				// Only odd indices carry vector characters; even indices hold timestamp digits and
				// stay unchanged.
				if((i%2) != 0) //retain digit values at even places
				{
					letter = encodedValue.substring(i,i+1);
					if(!TokenUtils.isNumeric(letter)) {
						letter = String.valueOf(encodedValue.charAt(i));
						// Assumes a lowercase letter; any other non-digit character, such as
						// uppercase or punctuation, has no map entry and throws
						// NullPointerException, and an empty mapped value throws on charAt.
						valueCharArray[i] = jump.get(letter).charAt(0);
					}
				}
			}
		vectorToken.setEncodedValue(new String(valueCharArray));
		return vectorToken;
	}

	private String extractEncoded (Token vectorToken)
	{
        return vectorToken.getEncodedValue();
	}

    @Override
    public String encodeToken(String vector,JumpTableGenerator jumpTable) throws VectorTokenException, JumpTableException {
        // Order matters: the table is validated before any substitution, and the token must be
        // built first because applyJumpTable reads its vector.
        return extractEncoded(applyJumpTable(this.createVector(vector),this.validateJumpTable(jumpTable)));
    }
}
