/*
 * Gson fills publicKey from the public_key key; it stays null when that key is absent.
 */
package com.weldazo.services.api.auth.model;

import com.google.gson.annotations.SerializedName;

/**
 * Public key answer.
 */
public class PublicKeyToken {

    @SerializedName("public_key")
    public String publicKey;
}
