/*
 * Fetches a public key token for the map SDK key: the key held by the account manager is encoded
 * with the encoding table and sent as the request's only parameter. The request runs on the client
 * from getAtlasOkHttpClient, so it carries the bearer token and gets one refresh-and-retry on a
 * 400 or 401, with the refresh sent to this builder's base URL. The service and the call are built
 * lazily once and then reused.
 */
package com.weldazo.services.api.auth;

import com.weldazo.c.a.encode.VectorTokenEncoder;
import com.weldazo.core.exceptions.ServicesException;
import com.weldazo.security.vector.exception.JumpTableException;
import com.weldazo.security.vector.exception.VectorTokenException;
import com.weldazo.services.account.MapmyIndiaAccountManager;
import com.weldazo.services.api.MapmyIndiaBuilder;
import com.weldazo.services.api.MapmyIndiaService;
import com.weldazo.services.api.auth.model.PublicKeyToken;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * To get the public key token for the map SDK key
 */
public class MapmyIndiaVectorKey extends MapmyIndiaService<PublicKeyToken> {

    protected Builder builder = null;
    private VectorKeyService service = null;
    private Call<PublicKeyToken> call = null;

    protected MapmyIndiaVectorKey(Builder builder) {
        this.builder = builder;
    }

    private Call<PublicKeyToken> getCall() {
        if (call != null) {
            return call;
        }
        // The key is read and encoded once per object, when the call is first built; if encoding
        // fails, the call is built with a null parameter.
        String output = getOutput(MapmyIndiaAccountManager.getInstance().getMapSDKKey());
        call = getService().getCall(output);
        return call;
    }

    private VectorKeyService getService() {
        if (service != null) {
            return service;
        }
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(builder.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create());
        if (getCallFactory() != null) {
            retrofitBuilder.callFactory(getCallFactory());
        } else {
            // Unlike the authentication service, this uses the client with the token interceptor.
            retrofitBuilder.client(getAtlasOkHttpClient());
        }
        service = retrofitBuilder.build().create(VectorKeyService.class);
        return service;
    }

    @Override
    public void cancelCall() {
        getCall().cancel();
    }

    @Override
    public Call<PublicKeyToken> cloneCall() {
        return getCall().clone();
    }

    @Override
    public void enqueueCall(Callback<PublicKeyToken> callback) {
        getCall().enqueue(callback);
    }

    @Override
    public Response<PublicKeyToken> executeCall() throws IOException {
        // The call runs only once; a second execute or enqueue on this object throws
        // IllegalStateException, so use cloneCall instead.
        return getCall().execute();
    }

    String getOutput(String key) {
        try {
            // Errors from the encoder or from the jump table come back as null instead of being
            // thrown.
            return new VectorTokenEncoder().encodeToken(key, new EncodingRepo());
        } catch (VectorTokenException | JumpTableException e) {
            return null;
        }
    }

    @Override
    protected String getTokenBaseUrl() {
        // Sends token refreshes to the base URL this object was built with rather than the default
        // authentication URL.
        return builder.getBaseUrl();
    }

    /**
     * @return true when the call has executed.
     */
    public boolean isExecuted() {
        return getCall().isExecuted();
    }

    /**
     * Builds a {@link MapmyIndiaVectorKey} call object.
     */
    public static class Builder<T extends Builder> extends MapmyIndiaBuilder {
        @Override
        public <T extends MapmyIndiaBuilder> T setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return (T) this;
        }

        @Override
        public <T extends MapmyIndiaBuilder> T setClientAppName(String clientAppName) {
            this.clientAppName = clientAppName;
            return (T) this;
        }

        @Override
        public MapmyIndiaVectorKey build() throws ServicesException {
            return new MapmyIndiaVectorKey(this);
        }
    }
}
