package com.weldazo.services.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Tags each request with the region the SDK's maps serve.
 */
class RegionInterceptor implements Interceptor {

    static final String REGION = "IND";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any "region" header already on the request instead of adding a second
        // one.
        return chain.proceed(chain.request().newBuilder().header("region", REGION).build());
    }
}
