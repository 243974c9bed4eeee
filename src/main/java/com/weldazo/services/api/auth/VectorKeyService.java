package com.weldazo.services.api.auth;

import com.weldazo.services.api.auth.model.PublicKeyToken;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Public key request for the encoded map SDK key; a null key leaves the parameter out.
 */
interface VectorKeyService {

    /**
     * Relative to the Retrofit base URL; the key travels in the query string.
     */
    @GET("public_key")
    Call<PublicKeyToken> getCall(@Query("key") String encodedKey);
}
