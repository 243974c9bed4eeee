/*
 * Supplies the lookup table that the vector key service passes to the vector token encoder
 * together with the map SDK key.
 */
package com.weldazo.services.api.auth;

import com.weldazo.security.vector.model.JumpTableGenerator;

import java.util.HashMap;

/**
 * <p>Supplies the character jump table used when encoding a key.</p>
 */
class EncodingRepo implements JumpTableGenerator {

    @Override
    public HashMap<String, String> getJumpTable() {
        // A new map is built on every call, so a caller can change it without affecting later
        // callers. Its keys are exactly the 26 lowercase letters, each mapped to a distinct
        // lowercase letter, so the table is one-to-one; uppercase letters, digits and other
        // characters have no entry.
        HashMap<String, String> jumpTable = new HashMap<>();
        jumpTable.put("a", "f");
        jumpTable.put("b", "x");
        jumpTable.put("c", "s");
        jumpTable.put("d", "w");
        jumpTable.put("e", "y");
        jumpTable.put("f", "u");
        jumpTable.put("g", "v");
        jumpTable.put("h", "z");
        jumpTable.put("i", "b");
        jumpTable.put("j", "t");
        jumpTable.put("k", "r");
        jumpTable.put("l", "i");
        jumpTable.put("m", "p");
        jumpTable.put("n", "e");
        jumpTable.put("o", "q");
        jumpTable.put("p", "h");
        jumpTable.put("q", "n");
        jumpTable.put("r", "c");
        jumpTable.put("s", "o");
        jumpTable.put("t", "g");
        jumpTable.put("u", "m");
        jumpTable.put("v", "a");
        jumpTable.put("w", "d");
        jumpTable.put("x", "l");
        jumpTable.put("y", "j");
        jumpTable.put("z", "k");
        return jumpTable;
    }
}
