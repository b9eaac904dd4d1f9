// Part of the stand-in for the app's server (stubs/server): one API request as the handlers see
// it (its JSON body, headers and the member its token names) and the envelopes they answer with:
// {status, message, tips?, result?} and, for paged lists, {status, message, total, rows}.
package server;

import java.util.List;

import com.sun.net.httpserver.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import server.State.Member;

final class Call {

    /** Ends a request early with the given HTTP status and body. */
    static final class Halt extends Exception {
        private static final long serialVersionUID = 1L;
        final int http; final JSONObject reply;
        Halt(int http, JSONObject reply) { super(reply.optString("message"), null, false, false); this.http = http; this.reply = reply; }
    }

    interface Endpoint { JSONObject handle(Call c) throws Exception; }

    final State state;
    final String path;
    final JSONObject body;
    final Headers headers;
    final boolean secure;
    /** The member the token header names, or null. */
    final Member member;
    /** A token was sent but is not a live login (expired, or replaced by a login elsewhere). */
    final boolean badToken;

    Call(State state, String path, JSONObject body, Headers headers, boolean secure) {
        this.state = state;
        this.path = path;
        this.body = body;
        this.headers = headers;
        this.secure = secure;
        String token = headers.getFirst("token");
        Integer id = token == null || token.isEmpty() ? null : state.tokens.get(token);
        this.member = id == null ? null : state.members.get(id);
        this.badToken = token != null && !token.isEmpty() && member == null;
    }

    /**
     * The logged-in member. Without a token the answer is status -402 (the app logs out); with a
     * dead token it is HTTP 401 over HTTP (the app's "logged in elsewhere" dialog) and status -403
     * over HTTPS (the app's HTTPS client reads no HTTP status).
     */
    Member need() throws Halt {
        if (member != null) return member;
        if (badToken) throw new Halt(secure ? 200 : 401, envelope(-403, "登录已失效，请重新登录"));
        throw new Halt(200, envelope(-402, "请先登录"));
    }

    String header(String name) { return headers.getFirst(name); }

    String deviceId() { return header("deviceId"); }

    int i(String k) throws JSONException { return body.getInt(k); }
    int i(String k, int def) { return body.optInt(k, def); }
    long l(String k) throws JSONException { return body.getLong(k); }
    double d(String k, double def) { return body.optDouble(k, def); }
    boolean b(String k, boolean def) { return body.optBoolean(k, def); }
    String s(String k) throws JSONException { return body.getString(k); }
    String s(String k, String def) { return body.isNull(k) ? def : body.optString(k, def); }
    boolean has(String k) { return body.has(k) && !body.isNull(k); }

    // ------------------------------------------------------------------------------- replies

    static JSONObject envelope(int status, String message) {
        JSONObject o = new JSONObject();
        try {
            o.put("status", status);
            o.put("message", message);
            if (status != 0) o.put("tips", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    static JSONObject ok() { return envelope(0, "ok"); }

    static JSONObject ok(Object result) throws JSONException {
        JSONObject o = ok();
        o.put("result", result);
        return o;
    }

    /** A refusal the app reads by its status code; message and tips carry the reason in words. */
    static JSONObject fail(int status, String tips) { return envelope(status, tips); }

    /** Top-level rows without paging. */
    static JSONObject rows(List<JSONObject> rows) throws JSONException {
        JSONObject o = ok();
        o.put("total", rows.size());
        o.put("rows", new JSONArray(rows));
        return o;
    }

    /** One page (page from 1, pageSize from the request) of the rows, with their total. */
    JSONObject page(List<JSONObject> all, int defaultSize) throws JSONException {
        int page = Math.max(1, i("page", 1));
        int size = Math.max(1, i("pageSize", defaultSize));
        int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
        JSONObject o = ok();
        o.put("total", all.size());
        o.put("rows", new JSONArray(all.subList(from, to)));
        return o;
    }
}
