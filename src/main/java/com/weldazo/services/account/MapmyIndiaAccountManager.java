/*
 * An eagerly built singleton holds the REST key, map SDK key, OAuth client id, client secret,
 * grant type and access token; code anywhere reads and writes them through getInstance. Each field
 * is volatile, so a value set on one thread is seen by later reads on others. The setters neither
 * check values nor tie fields together, so the token can change apart from the credentials it was
 * obtained with.
 */
package com.weldazo.services.account;

/**
 * Process-wide store of the keys and credentials the SDK's services send.
 */
public class MapmyIndiaAccountManager {

    /**
     * Created when the class loads, so getInstance needs no lock and always returns this one
     * object.
     */
    private static final MapmyIndiaAccountManager INSTANCE = new MapmyIndiaAccountManager();

    private volatile String restAPIKey;
    private volatile String mapSDKKey;
    private volatile String atlasClientId;
    private volatile String atlasClientSecret;
    private volatile String atlasGrantType;
    private volatile String accessToken;

    /**
     * Private, so INSTANCE is the only instance that can exist.
     */
    private MapmyIndiaAccountManager() {
    }

    public static MapmyIndiaAccountManager getInstance() {
        return INSTANCE;
    }

    public String getRestAPIKey() {
        return restAPIKey;
    }

    public void setRestAPIKey(String restAPIKey) {
        this.restAPIKey = restAPIKey;
    }

    public String getMapSDKKey() {
        return mapSDKKey;
    }

    public void setMapSDKKey(String mapSDKKey) {
        this.mapSDKKey = mapSDKKey;
    }

    public String getAtlasClientId() {
        return atlasClientId;
    }

    public void setAtlasClientId(String atlasClientId) {
        this.atlasClientId = atlasClientId;
    }

    public String getAtlasClientSecret() {
        return atlasClientSecret;
    }

    public void setAtlasClientSecret(String atlasClientSecret) {
        this.atlasClientSecret = atlasClientSecret;
    }

    public String getAtlasGrantType() {
        return atlasGrantType;
    }

    public void setAtlasGrantType(String atlasGrantType) {
        this.atlasGrantType = atlasGrantType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
