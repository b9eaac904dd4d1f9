// Part of the stand-in for the app's server (stubs/server): private messages. The app sends no
// acknowledgement, so a message counts as delivered once CHAT_NEW_MSGS has handed it out.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import server.State.Chat;
import server.State.Member;

final class ChatApi {

    private ChatApi() {}

    static void register(Map<String, Call.Endpoint> m) {
        m.put("chat/unread", ChatApi::unread);
        m.put("chat/topic", ChatApi::newMessages);
        m.put("chat/send", ChatApi::send);
    }

    /** One message as the app reads it. */
    static JSONObject message(Chat c) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("chatId", c.id);
        o.put("sendTime", State.fmt(c.time));
        o.put("content", c.content);
        if (c.link != null) o.put("link", c.link);
        if (c.dict != null) o.put("dict", c.dict);
        return o;
    }

    /** CHAT_UNREAD_CNT: result is the bare count of undelivered messages. */
    static JSONObject unread(Call c) throws Exception {
        Member m = c.need();
        int n = 0;
        for (Chat x : c.state.chats.values()) if (x.to == m.id && !x.delivered) n++;
        return Call.ok(n);
    }

    /** CHAT_NEW_MSGS: undelivered messages grouped by sender (top-level rows); they are delivered now. */
    static JSONObject newMessages(Call c) throws Exception {
        Member m = c.need();
        Map<Integer, List<Chat>> bySender = new LinkedHashMap<>();
        for (Chat x : c.state.chats.values()) {
            if (x.to != m.id || x.delivered) continue;
            bySender.computeIfAbsent(x.from, k -> new ArrayList<>()).add(x);
            x.delivered = true;
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, List<Chat>> g : bySender.entrySet()) {
            JSONObject row = Shapes.member(c.state.members.get(g.getKey()));
            row.put("count", g.getValue().size());
            JSONArray list = new JSONArray();
            for (Chat x : g.getValue()) list.put(message(x));
            row.put("list", list);
            rows.add(row);
        }
        return Call.rows(rows);
    }

    /** CHAT_SEND_MSG: result {chatId, sendTime}; 1304 when the peer has blocked the sender. */
    static JSONObject send(Call c) throws Exception {
        Member m = c.need();
        Member to = c.state.members.get(c.i("memberId"));
        if (to == null) return Call.fail(1, "该用户不存在");
        if (to.id == m.id) return Call.fail(1, "不能给自己发消息");
        String content = c.s("content").trim();
        if (content.isEmpty()) return Call.fail(304, "消息不能为空");
        if (content.length() > 500) return Call.fail(304, "消息不能超过500个字");
        if (to.blocked.contains(m.id)) return Call.fail(1304, "对方已将你屏蔽");
        int id = c.state.sendChat(m.id, to.id, content);
        JSONObject r = new JSONObject();
        r.put("chatId", id);
        r.put("sendTime", State.fmt(c.state.chats.get(id).time));
        return Call.ok(r);
    }
}
