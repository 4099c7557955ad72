package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's HTTP servers, for the tests and the start: answers on 127.0.0.1, routing
 * on the last path segment, from the JSON file named by -Dapi.data (default
 * stubs/server/data.json). A form field "data" is decrypted with the data's aesKey; a JSON body is
 * read as it is. Any request whose version is below the data's minVersion is answered
 * {"status":"update"}. The requests it received and what it kept are readable by tests.
 */
public class StubServer {

    public final JSONObject data;
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final Map<String, Map<String, String>> choices = Collections.synchronizedMap(new HashMap<String, Map<String, String>>());
    private final HttpServer server;

    public static class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return path + " " + params;
        }
    }

    /**
     * Starts on the given port; 0 takes a free one.
     */
    public static StubServer start(int port) throws Exception {
        return new StubServer(port);
    }

    private StubServer(int port) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("api.data", "stubs/server/data.json"))), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject reply = null;
        try {
            String path = exchange.getRequestURI().getPath();
            String route = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> params = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            requests.add(new Request(path, params));
            reply = answer(route, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] body = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, String> params(String body) throws Exception {
        Map<String, String> params = new HashMap<>();
        if (body.startsWith("{")) {
            JSONObject json = new JSONObject(body);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.getString(key));
            }
            return params;
        }
        Map<String, String> form = split(body, true);
        if (form.containsKey("data")) {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(data.getString("aesKey").getBytes(StandardCharsets.UTF_8), "AES"));
            return split(new String(cipher.doFinal(Base64.getDecoder().decode(form.get("data"))), StandardCharsets.UTF_8), false);
        }
        return form;
    }

    private static Map<String, String> split(String text, boolean urlEncoded) {
        Map<String, String> params = new HashMap<>();
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                String value = pair.substring(equals + 1);
                params.put(pair.substring(0, equals), urlEncoded ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value);
            }
        }
        return params;
    }

    private JSONObject answer(String route, Map<String, String> params) throws Exception {
        if (params.containsKey("version") && Integer.parseInt(params.get("version")) < data.getInt("minVersion")) {
            return new JSONObject().put("status", "update");
        }
        JSONObject user = data.getJSONObject("users").optJSONObject(String.valueOf(params.get("email")));
        boolean signedIn = user != null && user.getString("apiKey").equals(params.get("apiKey"));
        JSONObject reply = new JSONObject().put("status", "true");
        switch (route) {
            case "drawer4.php":
                if (user == null) {
                    return reply.put("status", "false");
                }
                return reply.put("MyUserProfileData", user.getJSONArray("MyUserProfileData"))
                        .put("myTabs", user.getJSONArray("myTabs")).put("myList", user.getJSONArray("myList"));
            case "recorderPersonInfo":
                Map<String, String> report = new HashMap<>();
                for (String key : new String[]{"email", "video", "appName"}) {
                    report.put(key, params.get(key));
                }
                reports.add(report);
                return reply;
            case "getBookmarksList":
                if (!signedIn) {
                    return reply.put("status", "false");
                }
                JSONArray rows = user.getJSONObject("bookmarks").optJSONArray(params.get("tabID") + "/" + params.get("id"));
                return reply.put("bookmarkedQuestions", rows == null ? new JSONArray() : rows);
            case "getCountryCollege":
                JSONObject lists = data.getJSONObject("countryCollege").getJSONObject("1".equals(params.get("isIndia")) ? "india" : "abroad");
                return reply.put("studyYear", lists.getJSONArray("studyYear")).put("countryStates", lists.getJSONArray("countryStates"))
                        .put("colleges", lists.getJSONArray("colleges"));
            case "updateCountryCollegeOfUser":
                if (!signedIn) {
                    return reply.put("status", "false");
                }
                choices.put(params.get("email"), params);
                return reply;
            default:
                return null;
        }
    }
}
