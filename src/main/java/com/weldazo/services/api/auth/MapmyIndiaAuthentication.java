/*
 * Requests an OAuth access token using the client id, client secret and grant type held by the
 * account manager singleton. A builder fixes the base URL; the Retrofit service and its single
 * call are created lazily on first use and reused by execute, enqueue, clone, cancel and
 * isExecuted. Requests go through the pinned client with neither the region nor the token
 * interceptor, so the token interceptor can call this class without looping.
 */
package com.weldazo.services.api.auth;

import com.weldazo.core.exceptions.ServicesException;
import com.weldazo.services.account.MapmyIndiaAccountManager;
import com.weldazo.services.api.MapmyIndiaBuilder;
import com.weldazo.services.api.MapmyIndiaService;
import com.weldazo.services.api.auth.model.AtlasAuthToken;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * To get the oauth token
 */
public class MapmyIndiaAuthentication extends MapmyIndiaService<AtlasAuthToken> {

    /**
     * Only its base URL is read, when the service is first built.
     */
    protected Builder builder = null;
    private AuthenticationService service = null;
    private Call<AtlasAuthToken> call = null;

    protected MapmyIndiaAuthentication(Builder builder) {
        this.builder = builder;
    }

    private Call<AtlasAuthToken> getCall() {
        if (call != null) {
            return call;
        }

        // Credentials are read once, when the call is first built; later changes in the account
        // manager do not reach this object, so a new object is needed for new credentials.
        call = getService().getCall(
                MapmyIndiaAccountManager.getInstance().getAtlasClientId(),
                MapmyIndiaAccountManager.getInstance().getAtlasClientSecret(),
                MapmyIndiaAccountManager.getInstance().getAtlasGrantType());
        return call;
    }

    private AuthenticationService getService() {
        if (service != null) {
            return service;
        }
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(builder.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create());
        // A call factory set before first use replaces the OkHttp client entirely.
        if (getCallFactory() != null) {
            retrofitBuilder.callFactory(getCallFactory());
        } else {
            // False leaves out the region interceptor, provided this instance has no client cached
            // yet.
            retrofitBuilder.client(getOkHttpClient(false));
        }
        service = retrofitBuilder.build().create(AuthenticationService.class);
        return service;
    }

    @Override
    public void cancelCall() {
        getCall().cancel();
    }

    @Override
    public Call<AtlasAuthToken> cloneCall() {
        return getCall().clone();
    }

    @Override
    public void enqueueCall(Callback<AtlasAuthToken> callback) {
        getCall().enqueue(callback);
    }

    @Override
    public Response<AtlasAuthToken> executeCall() throws IOException {
        // A Retrofit call runs only once: a second execute or enqueue on the same object throws
        // IllegalStateException, so use cloneCall or build a new object.
        return getCall().execute();
    }

    /**
     * @return true when the call has executed.
     */
    public boolean isExecuted() {
        return getCall().isExecuted();
    }

    /**
     * Builds a {@link MapmyIndiaAuthentication} call object.
     */
    public static class Builder<T extends Builder> extends MapmyIndiaBuilder {


        @Override
        public String getBaseUrl() {
            return super.getBaseUrl();
        }

        @Override
        public String getClientAppName() {
            return super.getClientAppName();
        }

        @Override
        protected void validateAccessToken(String accessToken) throws ServicesException {
            super.validateAccessToken(accessToken);
        }

        @Override
        public MapmyIndiaAuthentication build() throws ServicesException {
            // Never throws here and runs no key check.
            return new MapmyIndiaAuthentication(this);
        }

        @Override
        public T setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            // Unchecked cast; the caller's choice of T decides the returned builder type.
            return (T) this;
        }

        @Override
        public T setClientAppName(String clientAppName) {
            this.clientAppName = clientAppName;
            return (T) this;
        }
    }
}
