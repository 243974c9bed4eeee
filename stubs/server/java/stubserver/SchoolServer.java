package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Stand-in for the school's web API and file hosts, which do not exist here (JDK HttpServer + Gson).
 * It serves the endpoints the app calls under /test/API/, answering from the data file
 * stubs/server/school.json filtered by each request's query or form parameters, records student
 * registrations and logouts, and serves any other GET path as a file under stubs/server/files/. It
 * also serves the map vendor's token and public-key endpoints (MapVendorEndpoints) for the client in
 * the data file.
 * start() binds 127.0.0.1 on a free port and points the app at it through the system property
 * avs.server; it starts one server per class loader and hands it back on later calls.
 */
public class SchoolServer {

    private static SchoolServer instance;

    private final HttpServer server;
    private final JsonObject data;
    private final Path files = Paths.get("stubs/server/files").toAbsolutePath();
    private final Map<String, Function<Map<String, String>, JsonObject>> routes = new HashMap<>();
    private final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> logouts = new CopyOnWriteArrayList<>();
    private final Set<String> failing = ConcurrentHashMap.newKeySet();

    public static synchronized SchoolServer start() {
        if (instance == null) {
            try {
                instance = new SchoolServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // Each class loader (Robolectric's sandbox, the plain test one) keeps its own server.
        System.setProperty("avs.server", instance.url());
        return instance;
    }

    private SchoolServer() throws IOException {
        data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/school.json"))).getAsJsonObject();
        routes.put("POST MobileNoVerificationOTPVerify", this::verifyMobile);
        routes.put("POST RegisterStudents", this::register);
        routes.put("GET StudentNotificationDetail", p -> volley(rows("notices", "StudentCurrentID", p.get("StudentCurrentID"),
                "SchoolSessionID", p.get("SchoolSessionID"))));
        routes.put("GET MobileMenuOrganizationWise", p -> list(rows("menus", "SchoolID", p.get("SchoolID"))));
        routes.put("GET Zoom/IsZoomEnabled", this::zoomEnabled);
        routes.put("GET LMS/Material", this::material);
        routes.put("GET LMS/MaterialChapterDetail", p -> list(rows("chapters", "SubjectID", p.get("SubjectID"),
                "MaterialType", p.get("MaterialType"))));
        routes.put("GET LMS/SuggestedSubjectList", p -> list(data.getAsJsonArray("standards")));
        routes.put("POST LMS/GetQuiz", p -> list(rows("quizzes", "StudentCurrentID", p.get("StudentCurrentID"))));
        routes.put("GET LMS/OnlineQuizResult/Result", this::result);
        routes.put("GET Zoom/ClassList", p -> list(rows("zoom", "StudentCurrentID", p.get("StudentCurrentID"))));
        routes.put("GET OnlineClass/GetClass", p -> list(rows("classes", "StudentCurrentID", p.get("StudentCurrentID"))));
        routes.put("POST Logout/StudentLogout", this::logout);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/test/API/", this::api);
        server.createContext("/", this::file);
        JsonObject mapClient = data.getAsJsonObject("mapVendorClient");
        MapVendorEndpoints.register(server, mapClient.get("ClientId").getAsString(), mapClient.get("ClientSecret").getAsString());
        // The dispatcher thread takes the daemon flag of the thread that starts it, so the server
        // never keeps the JVM alive.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** http://127.0.0.1:PORT, the value start() puts into avs.server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Form parameters (MobileNo, PlayerId, MultipleStudentIDs) of each accepted registration. */
    public List<Map<String, String>> registrations() {
        return registrations;
    }

    /** Form parameters (PlayerId when sent, LogoutStatus) of each logout call. */
    public List<Map<String, String>> logouts() {
        return logouts;
    }

    /**
     * API paths (e.g. "Zoom/ClassList") whose requests, while listed, get their connection closed
     * without an answer, as when the network drops; a listed file path (e.g.
     * "Uploads/Notice/drawing.png") gets half of the file before its connection drops.
     */
    public Set<String> failing() {
        return failing;
    }

    private JsonObject verifyMobile(Map<String, String> p) {
        JsonArray students = new JsonArray();
        for (JsonElement parent : rows("parents", "MobileNo", p.get("MobileNo"), "OrganizationId", p.get("OrganizationId"))) {
            for (JsonElement id : parent.getAsJsonObject().getAsJsonArray("StudentCurrentIDs")) {
                students.addAll(rows("students", "StudentCurrentID", id.getAsString()));
            }
        }
        return volley(students);
    }

    private JsonObject register(Map<String, String> p) {
        JsonArray parents = rows("parents", "MobileNo", p.get("MobileNo"));
        boolean ok = parents.size() > 0 && p.get("MultipleStudentIDs") != null;
        for (String id : ok ? p.get("MultipleStudentIDs").split(",") : new String[0]) {
            ok &= parents.get(0).getAsJsonObject().getAsJsonArray("StudentCurrentIDs").contains(new JsonPrimitive(id.trim()));
        }
        if (ok) {
            registrations.add(p);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("data", ok ? "Success" : "Failed");
        return answer;
    }

    private JsonObject zoomEnabled(Map<String, String> p) {
        JsonArray schools = rows("schools", "SchoolID", p.get("SchoolID"));
        JsonObject answer = status(schools.size() > 0);
        if (schools.size() > 0) {
            answer.add("Data", schools.get(0).getAsJsonObject().get("ZoomEnabled"));
        }
        return answer;
    }

    /** A student's own material, or with Suggested=true the material suggested for a standard. */
    private JsonObject material(Map<String, String> p) {
        boolean suggested = "true".equals(p.get("Suggested"));
        return list(rows("material", "MaterialType", p.get("MaterialType"), "Suggested", String.valueOf(suggested),
                suggested ? "SchoolStandardID" : "StudentID", p.get(suggested ? "SchoolStandardID" : "StudentID")));
    }

    private JsonObject result(Map<String, String> p) {
        JsonArray found = rows("results", "StudentCurrentID", p.get("StudentCurrentID"), "ExamID", p.get("ExamID"));
        JsonObject answer = status(found.size() > 0);
        if (found.size() > 0) {
            answer.add("Data", found.get(0));
        } else {
            answer.addProperty("Message", "No result found for this exam");
        }
        return answer;
    }

    private JsonObject logout(Map<String, String> p) {
        logouts.add(p);
        return status(true);
    }

    /** Rows of a table whose fields equal the given name/value pairs; a missing value matches nothing. */
    private JsonArray rows(String table, String... match) {
        JsonArray found = new JsonArray();
        for (JsonElement row : data.getAsJsonArray(table)) {
            boolean ok = true;
            for (int i = 0; i < match.length; i += 2) {
                JsonElement value = row.getAsJsonObject().get(match[i]);
                ok &= value != null && value.getAsString().equals(match[i + 1]);
            }
            if (ok) {
                found.add(row);
            }
        }
        return found;
    }

    private static JsonObject status(boolean ok) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", ok ? 1 : 0);
        return answer;
    }

    /** The Retrofit endpoints' shape: Status 1 with the rows, or 0 when there are none. */
    private static JsonObject list(JsonArray rows) {
        JsonObject answer = status(rows.size() > 0);
        answer.add("Data", rows);
        return answer;
    }

    /** The Volley endpoints' shape: status "1" with the rows, or "0" when there are none. */
    private static JsonObject volley(JsonArray rows) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", rows.size() > 0 ? "1" : "0");
        answer.add("data", rows);
        return answer;
    }

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/test/API/".length());
        if (failing.contains(path)) {
            exchange.close();
            return;
        }
        Function<Map<String, String>, JsonObject> route = routes.get(exchange.getRequestMethod() + " " + path);
        if (route == null) {
            send(exchange, 404, "text/plain", ("No " + exchange.getRequestMethod() + " " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        send(exchange, 200, "application/json; charset=utf-8", route.apply(params).toString().getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        Path file = files.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!exchange.getRequestMethod().equals("GET") || !file.startsWith(files) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getFileName().toString();
        exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name + "\"");
        String type = URLConnection.guessContentTypeFromName(name);
        if (failing.contains(files.relativize(file).toString())) {
            byte[] body = Files.readAllBytes(file);
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(body, 0, body.length / 2);
            exchange.getResponseBody().flush();
            // a handler that throws has its connection closed, before the end of the chunked body
            throw new IOException("dropped");
        }
        send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file));
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
