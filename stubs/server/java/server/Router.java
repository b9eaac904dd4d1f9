// Part of the stand-in for the app's server (stubs/server): the API router. Every API call is a
// POST of a JSON object to "<base>/<area>/<name>" (the app's ApiEndpoint paths); the same handlers
// answer over HTTP and HTTPS. One request at a time touches the state.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class Router implements HttpHandler {

    private final Map<String, Call.Endpoint> endpoints = new HashMap<>();
    private final boolean secure;

    Router(boolean secure) {
        this.secure = secure;
        SystemApi.register(endpoints);
        MemberApi.register(endpoints);
        EventApi.register(endpoints);
        TweetApi.register(endpoints);
        ChatApi.register(endpoints);
        OrderApi.register(endpoints);
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Call.Endpoint ep = endpoints.get(path);
            if (ep == null) {
                send(x, 404, Call.envelope(-404, "no such endpoint: " + path));
                return;
            }
            if (!"POST".equals(x.getRequestMethod())) {
                send(x, 405, Call.envelope(-400, "POST only"));
                return;
            }
            String text = new String(readAll(x.getRequestBody()), StandardCharsets.UTF_8).trim();
            JSONObject body;
            try {
                body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            } catch (JSONException e) {
                send(x, 400, Call.envelope(-400, "body is not a JSON object"));
                return;
            }
            State state = StubServer.state();
            int http = 200;
            JSONObject reply;
            synchronized (state) {
                Call c = new Call(state, path, body, x.getRequestHeaders(), secure);
                state.expireOrders();
                if (c.member != null) seen(c);
                try {
                    reply = ep.handle(c);
                } catch (Call.Halt h) {
                    http = h.http;
                    reply = h.reply;
                } catch (JSONException e) {
                    // a field the endpoint needs is missing or of the wrong type
                    reply = Call.fail(304, "请求信息不完整：" + e.getMessage());
                }
            }
            String shown = text.replaceAll("(\"(?:old)?[pP]assword\"\\s*:\\s*\")[^\"]*", "$1***");
            if (shown.length() > 300) shown = shown.substring(0, 300) + "…";
            System.out.println("[stub-server] " + (secure ? "https" : "http") + " /" + path + " " + shown
                    + " -> " + http + " status " + reply.optInt("status"));
            send(x, http, reply);
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, Call.envelope(-101, "server error: " + e));
        } finally {
            x.close();
        }
    }

    /** A logged-in request refreshes the member's last-seen time, device and (when sent) location. */
    private static void seen(Call c) {
        c.member.lastSeen = State.now();
        if (c.header("os") != null) c.member.deviceInfo = c.header("os");
        double lat = c.d("lat", 0), lng = c.d("lng", 0);
        if (lat != 0 && lng != 0) {
            c.member.lat = lat;
            c.member.lng = lng;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange x, int http, JSONObject reply) throws IOException {
        send(x, http, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange x, int http, String type, byte[] bytes) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(x.getRequestMethod());
        x.sendResponseHeaders(http, head ? -1 : bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream out = x.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
