// Part of the stand-in for the app's server (stubs/server): launch and background endpoints
// (download context, system constants, push registration, error reports, operation events).
package server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SystemApi {

    private SystemApi() {}

    static void register(Map<String, Call.Endpoint> m) {
        m.put("system/dlContext", SystemApi::dlContext);
        m.put("system/constants", SystemApi::constants);
        m.put("system/uploadToken", SystemApi::uploadToken);
        m.put("system/report", SystemApi::report);
        m.put("member/uploadEvents", SystemApi::uploadEvents);
    }

    /** GET_DL_CONTEXT: the promotion the device was downloaded through (0 when none is known). */
    static JSONObject dlContext(Call c) throws JSONException {
        String device = c.deviceId();
        JSONObject r = new JSONObject();
        r.put("promotionId", device == null ? 0 : c.state.promotions.getOrDefault(device, 0));
        return Call.ok(r);
    }

    /** SYSTEM_CONSTANTS: the app's settings; "version" only when the client is older than the release. */
    static JSONObject constants(Call c) throws JSONException {
        State s = c.state;
        JSONObject r = new JSONObject();
        r.put("cityVersion", s.cityVersion);
        r.put("cityUrl", s.picBase + "/files/cities.json");
        int clientCode;
        try {
            clientCode = Integer.parseInt(c.header("versionCode") == null ? "0" : c.header("versionCode").trim());
        } catch (NumberFormatException e) {
            clientCode = 0;
        }
        if (clientCode < s.release.versionCode) {
            JSONObject v = new JSONObject();
            v.put("name", s.release.name);
            v.put("desc", s.release.desc);
            v.put("force", s.release.force);
            v.put("url", s.releaseUrl());
            v.put("versionCode", s.release.versionCode);
            r.put("version", v);
        }
        r.put("enabledErrorReport", true);
        r.put("uploadOperationDetail", true);
        r.put("msgQueryIntervalBase", 5000);
        r.put("userAgreement", s.picBase + "/files/agreement.html");
        r.put("faq", s.picBase + "/files/faq.html");
        r.put("downloadUrl", s.picBase + "/download?promotionId=[promotionId]&channel=[channelId]&uid=[uid]");
        r.put("eventMobileUrl", s.picBase + "/m/event/[id]");
        r.put("tweetMobileUrl", s.picBase + "/m/tweet/[tweetId]");
        r.put("welcomeImages", new JSONArray(s.welcomeImages));
        return Call.ok(r);
    }

    /** UPLOAD_XM_REGID: keeps the push registration id of the device (and of the member, when logged in). */
    static JSONObject uploadToken(Call c) throws JSONException {
        String id = c.s("miRegId").trim();
        if (id.isEmpty()) return Call.fail(304, "推送注册号为空");
        c.state.miRegIds.put(c.deviceId() == null ? "" : c.deviceId(), id);
        if (c.member != null) c.member.miRegId = id;
        return Call.ok();
    }

    /** SUBMIT_ERR_REPORT: keeps the client's error log entries. */
    static JSONObject report(Call c) throws JSONException {
        JSONObject info = c.body.getJSONObject("info");
        JSONArray errors = info.optJSONArray("errorInfo");
        for (int i = 0; errors != null && i < errors.length(); i++) {
            JSONObject e = new JSONObject(errors.getJSONObject(i).toString());
            e.put("clientInfo", info.optString("clientInfo"));
            e.put("deviceId", c.deviceId() == null ? "" : c.deviceId());
            c.state.errorReports.add(e);
        }
        return Call.ok();
    }

    /** UPLOAD_OP_EVENT: keeps the operation events (also the quit event sent without a login). */
    static JSONObject uploadEvents(Call c) throws JSONException {
        JSONArray actions = c.body.getJSONArray("actions");
        for (int i = 0; i < actions.length(); i++) {
            JSONObject a = new JSONObject(actions.getJSONObject(i).toString());
            a.put("deviceId", c.s("deviceId", c.deviceId() == null ? "" : c.deviceId()));
            if (!a.has("memberId")) a.put("memberId", c.i("memberId", c.member == null ? 0 : c.member.id));
            c.state.opEvents.add(a);
        }
        return Call.ok();
    }
}
