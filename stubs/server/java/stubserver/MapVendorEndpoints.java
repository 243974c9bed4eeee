/*
 * Stand-in for the map vendor's OAuth token and public-key endpoints (JDK HttpServer + Gson): a token
 * for the configured client id and secret (client-credentials grant), and a public key for a request
 * that carries a token it issued as bearer; refusals otherwise.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class MapVendorEndpoints {

    /** Base path the SDK's services are pointed at with setBaseUrl(server + BASE_PATH). */
    public static final String BASE_PATH = "/advancedmaps/v1/";

    private MapVendorEndpoints() {
    }

    public static void register(HttpServer server, String clientId, String clientSecret) {
        Set<String> tokens = ConcurrentHashMap.newKeySet();
        String publicKey;
        try {
            publicKey = Base64.getEncoder().encodeToString(
                    KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic().getEncoded());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        server.createContext(BASE_PATH + "oauth/token", exchange -> {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Client credentials are read only from the form body. A client sending them in an
            // HTTP Basic Authorization header, which OAuth token endpoints accept, gets 401 here.
            if (!"POST".equals(exchange.getRequestMethod()) || !clientId.equals(form.get("client_id"))
                    || !clientSecret.equals(form.get("client_secret")) || !"client_credentials".equals(form.get("grant_type"))) {
                send(exchange, 401, Map.of("error", "invalid_client"));
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            // The answer carries no expires_in, and issued tokens stay valid as long as the server
            // runs.
            send(exchange, 200, Map.of("access_token", token, "token_type", "bearer"));
        });
        server.createContext(BASE_PATH + "public_key", exchange -> {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String query = exchange.getRequestURI().getRawQuery();
            if (auth == null || !auth.toLowerCase().startsWith("bearer ") || !tokens.contains(auth.substring(7))) {
                send(exchange, 401, Map.of("error", "invalid_token"));
            } else if (query == null || parseForm(query).getOrDefault("key", "").isEmpty()) {
                send(exchange, 400, Map.of("error", "missing key"));
            } else {
                send(exchange, 200, Map.of("public_key", publicKey));
            }
        });
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> values = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
