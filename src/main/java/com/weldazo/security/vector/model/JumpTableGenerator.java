package com.weldazo.security.vector.model;

import java.util.HashMap;

/**
 * Supplies the letter substitution table a token is encoded with.
 */
public interface JumpTableGenerator {

    /**
     * Keys and values are strings, so one entry may replace a letter with several characters.
     */
    HashMap<String, String> getJumpTable();
}
