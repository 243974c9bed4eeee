/*
 * Base for the HTTP services: each subclass builds a Retrofit call on one of two lazily built,
 * cached OkHttp clients, or on a call factory set beforehand, and exposes it through execute,
 * enqueue, clone and cancel. Both clients pin the same three certificate hashes. The one from
 * getAtlasOkHttpClient also adds an interceptor that sends a bearer token from the account manager
 * singleton and, on a 400 or 401 reply, fetches a new token through the authentication service and
 * retries once. The debug flag and the call factory are read only when a client or service is
 * first built, so set them before the first request.
 */
package com.weldazo.services.api;

import com.weldazo.services.account.MapmyIndiaAccountManager;
import com.weldazo.services.api.auth.MapmyIndiaAuthentication;
import com.weldazo.services.api.auth.model.AtlasAuthToken;
import com.weldazo.services.utils.Constants;
import com.weldazo.services.utils.MapmyIndiaUtils;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>Abstract super class implemented by all the services</p>
 */
public abstract class MapmyIndiaService<T> {

    /**
     * Read only when a client is built; switching it later leaves a cached client unchanged.
     */
    private boolean enableDebug = false;

    /**
     * Built by getOkHttpClient: pinned, but without the token interceptor.
     */
    private OkHttpClient okHttpClient = null;

    /**
     * Built by getAtlasOkHttpClient, and also the lock that serializes token refreshes.
     */
    private OkHttpClient atlasOkHttpClient = null;

    /**
     * When set, subclasses use this factory instead of either OkHttp client.
     */
    private Call.Factory callFactory = null;


    /**
     * Gets the User Agent header for a request, built from the operating system name, version and
     * architecture, prefixed with the client app name when one is set.
     *
     * @param clientAppName contains the value of the App Name set inside the builder.
     * @return the user agent string which identifies this SDK.
     */
    public static  String getHeaderUserAgent(String clientAppName) {
        // If any of the three system properties is empty, or reading them throws (for example a
        // SecurityException), the bare SDK agent constant is returned.
        try {
            String operatingSystem = System.getProperty("os.name");
            String operatingSystemVersion = System.getProperty("os.version");
            String cpuArchitecture = System.getProperty("os.arch");

            if (!MapmyIndiaUtils.isEmpty(operatingSystem) && !MapmyIndiaUtils.isEmpty(operatingSystemVersion)
                    && !MapmyIndiaUtils.isEmpty(cpuArchitecture)) {

                // Example: os.name "Linux", os.version "4.19" and os.arch "aarch64" give the SDK
                // agent followed by " Linux/4.19 (aarch64)"; with client app name "MyApp" the
                // string gets "MyApp " in front.
                String headerUserAgent = String.format(Locale.US, "%s %s/%s (%s)",
                        Constants.HEADER_USER_AGENT, operatingSystem, operatingSystemVersion,
                        cpuArchitecture);

                if (!MapmyIndiaUtils.isEmpty(clientAppName)) {
                    headerUserAgent = String.format(Locale.US, "%s %s", clientAppName, headerUserAgent);
                }

                return headerUserAgent;
            } else {
                return Constants.HEADER_USER_AGENT;
            }
        } catch (Exception exception) {
            return Constants.HEADER_USER_AGENT;
        }
    }

    public OkHttpClient getAtlasOkHttpClient() {
        if (atlasOkHttpClient == null) {
            OkHttpClient.Builder httpClientBuilder =
                    new OkHttpClient.Builder();
            // Interceptors run in the order added, so this BASIC logger, which logs request and
            // response lines only, sees each request before the token interceptor sets its header.
            if (isEnableDebug()) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
                httpClientBuilder.addInterceptor(logging);
            }

            httpClientBuilder.addInterceptor(new OAuthInterceptor());
            httpClientBuilder.addInterceptor(new RegionInterceptor());

            // A TLS connection to a matching host is rejected unless its certificate chain holds
            // one of these three hashes; any one of them suffices.
            CertificatePinner certificatePinner = new CertificatePinner.Builder()
                    .add("*.geoplatform.example", "sha256/2ilF2cqMoixaSpl4Zh3+3djhl5oFm00SC07clvOd/Ng=")
                    .add("*.geoplatform.example", "sha256/zUIraRNo+4JoAYA7ROeWjARtIoN4rIEbCpfCRQT6N6A=")
                    .add("*.geoplatform.example", "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=")
                    .build();
            httpClientBuilder.certificatePinner(certificatePinner);
            // Cached per instance, so the debug flag in effect at this moment stays for the
            // client's lifetime.
            atlasOkHttpClient = httpClientBuilder.build();
        }
        return atlasOkHttpClient;
    }

    public Call.Factory getCallFactory() {
        return callFactory;
    }

    public OkHttpClient getOkHttpClient() {
        // Passing true matters only if no client is cached yet.
        return getOkHttpClient(true);
    }

    public boolean isEnableDebug() {
        return enableDebug;
    }

    public void setCallFactory(Call.Factory callFactory) {
        this.callFactory = callFactory;
    }

    public void setEnableDebug(boolean enableDebug) {
        this.enableDebug = enableDebug;
    }

    /**
     * Built once per instance: the flag given on the first call decides whether the region
     * interceptor is added, and later calls get that same client whatever they pass. It never gets
     * the token interceptor, so a token refresh sent through it cannot start another refresh.
     */
    public OkHttpClient getOkHttpClient(boolean regionInterceptorEnabled) {
        if (okHttpClient == null) {
            CertificatePinner certificatePinner = new CertificatePinner.Builder()
                    .add("*.geoplatform.example", "sha256/2ilF2cqMoixaSpl4Zh3+3djhl5oFm00SC07clvOd/Ng=")
                    .add("*.geoplatform.example", "sha256/zUIraRNo+4JoAYA7ROeWjARtIoN4rIEbCpfCRQT6N6A=")
                    .add("*.geoplatform.example", "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=")
                    .build();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.certificatePinner(certificatePinner);

            if (isEnableDebug()) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                // BODY also logs headers and full bodies.
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(logging);
            }
            if (regionInterceptorEnabled) {
                builder.addInterceptor(new RegionInterceptor());
            }
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    /**
     * Base URL the OAuth refresh sends its token request to; a service built with setBaseUrl
     * answers its own, so the refresh goes to the same host.
     */
    protected String getTokenBaseUrl() {
        // Returns a fresh authentication builder's default base URL.
        return new MapmyIndiaAuthentication.Builder<>().getBaseUrl();
    }

    /*
     * Interceptor class for setting the Authorization header.
     */
    private class OAuthInterceptor implements Interceptor {

        public OAuthInterceptor() {
        }

        private void setAuthHeader(final Request.Builder pRequest, final String accessToken) {
            // Replaces any Authorization header already on the request; when no token is stored,
            // String.format writes the word null after "bearer ".
            pRequest.header("Authorization", String.format("bearer %s", accessToken));
        }

        @Override
        public okhttp3.Response intercept(final Chain chain) throws IOException {
            Request originalrequest = chain.request();
            Request.Builder customizedRequest = originalrequest.newBuilder();
            customizedRequest.header("Accept", "application/json");
            setAuthHeader(customizedRequest, MapmyIndiaAccountManager.getInstance().getAccessToken());
            Request request = customizedRequest.build();
            okhttp3.Response response = chain.proceed(request);
            // Both 400 and 401 are treated as a rejected token.
            if ((response.code() == 401 || response.code() == 400)) {
                // Fetch a new access token and retry the request with it
                synchronized (atlasOkHttpClient) {
                    // Holding the lock makes concurrent failing requests refresh one at a time,
                    // though each still fetches its own token. The refresh uses a new
                    // authentication object whose client lacks this interceptor.
                    retrofit2.Response<AtlasAuthToken> tokenResponse = new MapmyIndiaAuthentication
                            .Builder<>().setBaseUrl(getTokenBaseUrl()).build().executeCall();
                    if (tokenResponse != null && tokenResponse.body() != null) {
                        // The token is stored whenever a body came back, before the status code is
                        // checked.
                        MapmyIndiaAccountManager.getInstance().setAccessToken(tokenResponse.body().accessToken);
                    }
                    if ((null != tokenResponse && tokenResponse.code() == 200)) {
                        // Without a stored token there is nothing to retry with, so the original
                        // failed response is returned.
                        if (MapmyIndiaAccountManager.getInstance().getAccessToken() == null) {
                            return response;
                        }
                        setAuthHeader(customizedRequest, MapmyIndiaAccountManager.getInstance().getAccessToken());
                        // The first response is closed before the retry, as OkHttp needs every
                        // response closed; the retry's result is returned unchecked, so each
                        // request is retried at most once.
                        response.close();
                        return chain.proceed(customizedRequest.build());
                    } else {
                        // A refresh that returns anything other than 200 yields the original
                        // response; an IOException from the refresh propagates out of intercept.
                        return response;
                    }
                }
            } else {
                return response;
            }
        }
    }

    /**
     * Gets a clone of the retrofit2.Call object used to initiate the Service.
     *
     * @return a clone of the retrofit2 service callback used to begin the request to the server.
     */
    public abstract retrofit2.Call<T> cloneCall();

    public abstract Response<T> executeCall() throws IOException;

    public abstract void enqueueCall(Callback<T> callback);

    public abstract void cancelCall();
}
