/*
 * Retrofit sends getCall as a form-encoded POST to oauth/token, relative to the client's base URL,
 * with client_id, client_secret and grant_type as fields; the reply is read into AtlasAuthToken.
 */
package com.weldazo.services.api.auth;

import com.weldazo.services.api.auth.model.AtlasAuthToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * OAuth client-credentials token request.
 */
interface AuthenticationService {

    @FormUrlEncoded
    @POST("oauth/token")
    Call<AtlasAuthToken> getCall(@Field("client_id") String clientId, @Field("client_secret") String clientSecret,
                                 @Field("grant_type") String grantType);
}
