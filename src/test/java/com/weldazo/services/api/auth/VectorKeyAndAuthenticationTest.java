/*
 * Tests two parts of the auth package. First, MapmyIndiaVectorKey's local token, whose characters
 * alternate between the current time in milliseconds and a transformed key. Second, the HTTP flow
 * against the local SchoolServer: MapmyIndiaAuthentication gets an access token using the client
 * settings held in the shared MapmyIndiaAccountManager singleton, and the vector-key call recovers
 * from one 401. Settings put into the account manager persist across the calls that follow.
 */
package com.weldazo.services.api.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.weldazo.c.a.encode.VectorTokenEncoder;
import com.weldazo.security.vector.exception.JumpTableException;
import com.weldazo.services.account.MapmyIndiaAccountManager;
import com.weldazo.services.api.MapmyIndiaService;
import com.weldazo.services.api.auth.model.AtlasAuthToken;
import com.weldazo.services.api.auth.model.PublicKeyToken;
import com.weldazo.services.utils.Constants;

import org.junit.Test;

import java.util.HashMap;

import retrofit2.Response;
import stubserver.MapVendorEndpoints;
import stubserver.SchoolServer;

public class VectorKeyAndAuthenticationTest {

    @Test
    public void keyTokenInterleavesTimeWithJumpedKeyAndRefusesEmptyKey() {
        MapmyIndiaVectorKey vectorKey = new MapmyIndiaVectorKey.Builder<>().build();
        long before = System.currentTimeMillis();
        String token = vectorKey.getOutput("abc9xyz");
        StringBuilder time = new StringBuilder(), key = new StringBuilder();
        // Even positions hold the time and odd ones the key. A 13-digit timestamp and a key padded
        // to 13 characters give 26 characters in all.
        for (int i = 0; i < token.length(); i += 2) {
            time.append(token.charAt(i));
            key.append(token.charAt(i + 1));
        }
        long stamp = Long.parseLong(time.toString());
        assertTrue(stamp >= before && stamp <= System.currentTimeMillis());
        // The seven key characters change except the 9, and six digits from 1 to 9 pad them to
        // thirteen.
        assertTrue(key.toString(), key.toString().matches("fxs9ljk[1-9]{6}"));   // padded to the 13 timestamp digits
        // An empty key gives null instead of a token.
        assertNull(vectorKey.getOutput(""));
        // The HashMap::new supplier hands the encoder an empty jump table, which it refuses by
        // throwing.
        assertThrows(JumpTableException.class, () -> new VectorTokenEncoder().encodeToken("abc", HashMap::new));
    }

    /**
     * Builds a new vector-key service on each call, pointed at the given server.
     */
    private static MapmyIndiaVectorKey vectorKey(String baseUrl) {
        MapmyIndiaVectorKey.Builder<?> builder = new MapmyIndiaVectorKey.Builder<>();
        builder.setBaseUrl(baseUrl);
        return builder.build();
    }

    @Test
    public void tokenThenPublicKeyWithRefreshOnceOn401() throws Exception {
        // start() returns the one server of this class loader, and BASE_PATH is appended so the
        // services reach the vendor endpoints.
        String base = SchoolServer.start().url() + MapVendorEndpoints.BASE_PATH;
        // the client the stand-in's data file (stubs/server/school.json) knows
        MapmyIndiaAccountManager account = MapmyIndiaAccountManager.getInstance();
        account.setAtlasClientId("avs-map-client");
        account.setAtlasClientSecret("avs-map-secret");
        account.setAtlasGrantType("client_credentials");
        account.setMapSDKKey("mapkey7");
        Response<AtlasAuthToken> token = new MapmyIndiaAuthentication.Builder<>().setBaseUrl(base).build().executeCall();
        assertEquals(200, token.code());
        assertNotNull(token.body().accessToken);

        // no token yet: 401, the interceptor fetches one and retries once
        account.setAccessToken(null);
        Response<PublicKeyToken> key = vectorKey(base).executeCall();
        assertEquals(200, key.code());
        // The server sends a Base64-encoded RSA public key, which is far longer than 100
        // characters.
        assertTrue(key.body().publicKey.length() > 100);
        // The refresh leaves the new token in the shared account manager.
        assertNotNull(account.getAccessToken());

        // a refused refresh hands back the first 401
        account.setAtlasClientSecret("wrong");
        account.setAccessToken("stale");
        // The token "stale" was never issued, so the first call gets 401. The refresh with the
        // wrong secret is refused as well, so that 401 is returned.
        assertEquals(401, vectorKey(base).executeCall().code());
        // The user agent is the prefix, the constant, then the OS name and version with the
        // architecture in parentheses.
        assertEquals("demo " + Constants.HEADER_USER_AGENT + " " + System.getProperty("os.name") + "/"
                + System.getProperty("os.version") + " (" + System.getProperty("os.arch") + ")",
                MapmyIndiaService.getHeaderUserAgent("demo"));
    }
}
