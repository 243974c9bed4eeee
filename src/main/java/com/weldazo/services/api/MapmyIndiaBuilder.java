package com.weldazo.services.api;

import com.weldazo.core.exceptions.ServicesException;
import com.weldazo.services.account.MapmyIndiaAccountManager;
import com.weldazo.services.utils.MapmyIndiaUtils;

/**
 * <p>Common builder implementation shared by all services</p>
 */
public abstract class MapmyIndiaBuilder {

    /**
     * Subclasses read this through getBaseUrl when building their Retrofit instance, so setBaseUrl
     * must be called before build to take effect.
     */
    protected String baseUrl = "https://apis.geoplatform.example/advancedmaps/v1/";
    protected String clientAppName;

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getClientAppName() {
        return clientAppName;
    }

    /**
     * Throws rather than returning a flag, so build steps that call this stop before any request
     * is created.
     */
    protected void validateAccessToken(String accessToken) throws ServicesException {
        if (!MapmyIndiaUtils.isAccessTokenValid(accessToken)) {
            throw new ServicesException("Using GeoPlatform Services "
                    + "requires setting a valid rest API key.");
        }
    }

    public String getRestApiKey() {
        // Read from the shared account manager on each call, not stored in the builder.
        return MapmyIndiaAccountManager.getInstance().getRestAPIKey();
    }

    /**
     * Set to override the default API base URL
     *
     * @param baseUrl string of the base url
     * @return the MapmyIndiaBuilder subclass
     */
    public abstract <T extends MapmyIndiaBuilder> T setBaseUrl(String baseUrl);

    /**
     * Sets the name of the client application using the Service.
     *
     * @param clientAppName client application
     * @return the MapmyIndiaBuilder subclass
     */
    public abstract <T extends MapmyIndiaBuilder> T setClientAppName(String clientAppName);

    /**
     * Build the Service client.
     *
     * @return a subclass of the call which your now preconfigured and ready to immediately be sent
     * off
     */
    public abstract Object build() throws ServicesException;
}
