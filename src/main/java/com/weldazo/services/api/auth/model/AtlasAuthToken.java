/*
 * Gson fills accessToken from the access_token key and skips every other key.
 */
package com.weldazo.services.api.auth.model;

import com.google.gson.annotations.SerializedName;

/**
 * OAuth token answer.
 */
public class AtlasAuthToken {

    @SerializedName("access_token")
    public String accessToken;
}
