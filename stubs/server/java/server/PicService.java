// Part of the stand-in for the app's server (stubs/server): the picture and file host
// (open.service.example). POST /picService takes a multipart upload ("picFile", "memberId",
// "deviceId", "sizes") and keeps the original and a thumbnail of each asked-for shape in memory; GET serves the
// held pictures (/pics/<name>), the city data file, the update APK, and the small pages the
// system constants link to. Every file is made from the state when it is asked for.
package server;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PicService implements HttpHandler {

    @Override
    public void handle(HttpExchange x) throws IOException {
        try {
            URI uri = x.getRequestURI();
            String path = uri.getPath();
            State s = StubServer.state();
            if ("POST".equals(x.getRequestMethod()) && path.replaceAll("/+$", "").equals("/picService")) {
                JSONObject reply;
                byte[] body = Router.readAll(x.getRequestBody());
                synchronized (s) {
                    reply = upload(s, x.getRequestHeaders().getFirst("Content-Type"), body);
                }
                System.out.println("[stub-server] picService upload " + body.length + " bytes -> " + reply);
                Router.send(x, 200, reply);
                return;
            }
            if (!"GET".equals(x.getRequestMethod()) && !"HEAD".equals(x.getRequestMethod())) {
                Router.send(x, 405, "text/plain", "GET only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object[] file;
            synchronized (s) {
                file = file(s, path);
            }
            System.out.println("[stub-server] GET " + path + " -> " + (file == null ? 404 : 200));
            if (file == null) Router.send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else Router.send(x, 200, (String) file[0], (byte[]) file[1]);
        } catch (Exception e) {
            e.printStackTrace();
            Router.send(x, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            x.close();
        }
    }

    /** Keeps the original and a thumbnail of each shape (width:height) asked for; answers {status, message, picUrls:[{id, url}]}. */
    static JSONObject upload(State s, String contentType, byte[] body) throws JSONException {
        String boundary = Multipart.boundary(contentType);
        if (boundary == null) return Call.fail(1, "上传格式错误");
        Map<String, Multipart.Part> parts = Multipart.parse(body, boundary);
        Multipart.Part file = parts.get("picFile");
        if (file == null || file.bytes.length == 0) return Call.fail(1, "没有收到图片");
        BufferedImage img = Pictures.read(file.bytes);
        if (img == null) return Call.fail(2, "图片格式不支持");
        JSONArray sizes;
        try {
            sizes = parts.containsKey("sizes") ? new JSONArray(parts.get("sizes").text()) : new JSONArray("[{\"id\":0,\"width\":0,\"height\":0}]");
        } catch (JSONException e) {
            return Call.fail(1, "sizes 格式错误");
        }
        JSONArray urls = new JSONArray();
        for (int i = 0; i < sizes.length(); i++) {
            JSONObject z = sizes.getJSONObject(i);
            int w = z.optInt("width"), h = z.optInt("height");
            String url = w <= 0 || h <= 0
                    ? s.storeUpload(".jpg", file.contentType == null || !file.contentType.startsWith("image/") ? "image/jpeg" : file.contentType, file.bytes)
                    : s.storeUpload("_" + w + "x" + h + ".jpg", "image/jpeg", Pictures.cut(img, w, h));
            JSONObject u = new JSONObject();
            u.put("id", z.optInt("id", i));
            u.put("url", url);
            urls.put(u);
        }
        s.nextUpload++;
        JSONObject o = Call.ok();
        o.put("picUrls", urls);
        return o;
    }

    /** {content type, bytes} of a file, or null. */
    static Object[] file(State s, String path) throws JSONException {
        if (path.startsWith("/pics/")) {
            State.Picture p = s.pictures.get(path.substring(6));
            if (p != null) s.pictureServed.merge(p.name, 1, Integer::sum);
            return p == null ? null : new Object[] {p.contentType, p.bytes};
        }
        if (path.equals("/files/cities.json")) {
            JSONObject o = new JSONObject();
            o.put("version", s.cityVersion);
            JSONArray list = new JSONArray();
            for (State.City c : s.cities.values()) {
                JSONObject j = new JSONObject();
                j.put("cityId", c.id);
                j.put("name", c.name);
                j.put("abbr", c.abbr);
                j.put("lat", c.lat);
                j.put("lng", c.lng);
                j.put("isHot", c.hot);
                list.put(j);
            }
            o.put("list", list);
            return new Object[] {"application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8)};
        }
        if (path.equals("/files/yoyu_" + s.release.name + ".apk") || path.equals("/download")) {
            return new Object[] {"application/vnd.android.package-archive", s.release.apk};
        }
        if (path.equals("/files/agreement.html")) return page("用户协议", s.userAgreementText);
        if (path.equals("/files/faq.html")) return page("常见问题", s.faqText);
        if (path.startsWith("/m/event/")) {
            State.Event e = s.event(number(path.substring(9)));
            return e == null ? null : page(e.name, Shapes.showTimeDesc(e) + "，" + e.venue.name + "。" + e.description);
        }
        if (path.startsWith("/m/tweet/")) {
            State.Tweet t = s.tweets.get(number(path.substring(9)));
            return t == null ? null : page(s.members.get(t.memberId).nickname, t.content);
        }
        return null;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.replaceAll("/+$", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Object[] page(String title, String text) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1><p>" + esc(text) + "</p></body></html>";
        return new Object[] {"text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)};
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
