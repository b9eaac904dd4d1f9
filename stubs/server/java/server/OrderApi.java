// Part of the stand-in for the app's server (stubs/server): orders (check, create, pay state,
// cancel, change, list), the member's tickets (list, gifting to another member, accepting),
// and checking tickets in (by the holder's phone, offline records, the organizer's checker).
// Payment itself is an outside service: State.payOrder stands in for its notification.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import server.State.Contact;
import server.State.Event;
import server.State.Factory;
import server.State.Member;
import server.State.Order;
import server.State.Show;
import server.State.Ticket;

final class OrderApi {

    private OrderApi() {}

    static void register(Map<String, Call.Endpoint> m) {
        m.put("order/precheck", OrderApi::precheck);
        m.put("order/create", OrderApi::create);
        m.put("order/check", OrderApi::check);
        m.put("order/cancel", OrderApi::cancel);
        m.put("order/modify", OrderApi::modify);
        m.put("order/query", OrderApi::query);
        m.put("member/updateLoginCode", OrderApi::loginCode);
        m.put("ticket/query", OrderApi::tickets);
        m.put("ticket/transfer", OrderApi::transfer);
        m.put("ticket/cancelTransfer", OrderApi::cancelTransfer);
        m.put("ticket/accept", OrderApi::accept);
        m.put("ticket/checkViaApp", OrderApi::checkViaApp);
        m.put("ticket/sync", OrderApi::sync);
        m.put("ticket/allTickets", OrderApi::allTickets);
        m.put("ticket/updateChecked", OrderApi::updateChecked);
        m.put("ticket/unbind", OrderApi::unbind);
    }

    // ---------------------------------------------------------------------------------- orders

    static int unpaid(State s, Member m) {
        int n = 0;
        for (Order o : s.orders.values()) if (o.memberId == m.id && o.status == 1) n++;
        return n;
    }

    /** ORDER_PRECHK: the points the member can spend and the unpaid orders in the way. */
    static JSONObject precheck(Call c) throws Exception {
        Member m = c.need();
        JSONObject r = new JSONObject();
        r.put("points", m.points);
        r.put("unpaidOrders", unpaid(c.state, m));
        return Call.ok(r);
    }

    static double money(double d) { return Math.round(d * 100) / 100.0; }

    /**
     * ORDER_CREATE: holds the tickets for ORDER_TTL. Normal tickets are paid in money (free ones
     * are paid at once); VIP and exchange tickets are paid in points at once. The totals are
     * computed here from the ticket kind, not taken from the request.
     */
    static JSONObject create(Call c) throws Exception {
        Member m = c.need();
        State s = c.state;
        if (m.disabled) return Call.fail(104, "该账号已被停用");
        Factory f = s.factory(c.i("ticketFactoryId"));
        Event e = f == null ? null : s.event(f.eventId);
        if (e == null) return Call.fail(701, "活动不存在或已下线");
        Show sh = State.show(e, c.i("showId"));
        if (sh == null || !sh.end.after(State.now())) return Call.fail(402, "该场次不能购买");
        int q = c.i("quantity");
        if (q < 1) return Call.fail(304, "购买数量不正确");
        if (unpaid(s, m) > 0) return Call.fail(401, "你还有未支付的订单，请先支付或取消");
        if (!f.buyable) return Call.fail(402, "该门票不在线销售");
        if (!State.selling(f)) return Call.fail(403, "不在售票时间内");
        if (sh.left.getOrDefault(f.id, 0) < q) return Call.fail(404, "门票已售罄");
        if (f.memberQuota > 0) {
            int had = 0;
            for (Order o : s.orders.values())
                if (o.memberId == m.id && o.factoryId == f.id && (o.status == 1 || o.status == 2)) had += o.quantity;
            if (had + q > f.memberQuota) return Call.fail(408, "每人最多购买" + f.memberQuota + "张");
        }
        boolean byPoints = !"NORMAL".equals(f.type);
        int points = byPoints ? f.pointsCost * q : 0;
        if (points > m.points) return Call.fail(406, "积分不足");
        Contact contact = null;
        if (f.contactRequired) {
            contact = s.contacts.get(c.i("contactsId", 0));
            if (contact == null || contact.deleted || contact.memberId != m.id) return Call.fail(304, "请选择收件地址");
        }
        String remark = c.s("remark", "").trim();
        if (f.remarkRequired && remark.isEmpty()) return Call.fail(304, f.formRemarkTips == null ? "请填写备注" : f.formRemarkTips);
        Order o = new Order();
        o.id = s.nextOrderId++;
        o.memberId = m.id;
        o.factoryId = f.id;
        o.showId = sh.id;
        o.quantity = q;
        o.price = byPoints ? 0 : f.price;
        o.totalPrice = money(o.price * q);
        o.hadToPay = o.totalPrice;
        o.totalPoints = points;
        o.remark = remark;
        o.deviceId = c.deviceId();
        o.created = State.now();
        o.status = 1;
        if (contact != null) {
            o.contactsId = contact.id;
            m.lastContactsId = contact.id;
        }
        s.orders.put(o.id, o);
        sh.left.merge(f.id, -q, Integer::sum);
        m.points -= points;
        if (o.hadToPay <= 0) s.markPaid(o);
        return Call.ok(Shapes.order(s, o));
    }

    static Order own(Call c, Member m) throws JSONException {
        Order o = c.state.orders.get(c.l("orderId"));
        return o != null && o.memberId == m.id ? o : null;
    }

    /** ORDER_CHECK: the order's state while the app waits for the payment. */
    static JSONObject check(Call c) throws Exception {
        Order o = own(c, c.need());
        if (o == null) return Call.fail(1, "订单不存在");
        JSONObject r = new JSONObject();
        r.put("orderId", o.id);
        r.put("orderStatus", o.status);
        r.put("hadToPay", o.status == 1 ? o.hadToPay : 0);
        return Call.ok(r);
    }

    static JSONObject cancel(Call c) throws Exception {
        Order o = own(c, c.need());
        if (o == null) return Call.fail(1, "订单不存在");
        if (o.status != 1) return Call.fail(2, "该订单不能取消");
        o.status = 3;
        c.state.giveBack(o);
        return Call.ok();
    }

    /** ORDER_MODIFY: a new order, or a paid one not yet posted, can change its contact and remark. */
    static JSONObject modify(Call c) throws Exception {
        Member m = c.need();
        Order o = own(c, m);
        if (o == null) return Call.fail(1, "订单不存在");
        if (!Shapes.modifiable(c.state, o)) return Call.fail(2, "该订单不能修改");
        Factory f = c.state.factory(o.factoryId);
        if (c.has("contactsId")) {
            Contact a = c.state.contacts.get(c.i("contactsId"));
            if (a == null || a.deleted || a.memberId != m.id) return Call.fail(304, "请选择收件地址");
            o.contactsId = a.id;
            m.lastContactsId = a.id;
        }
        if (c.has("remark")) {
            String remark = c.s("remark").trim();
            if (f.remarkRequired && remark.isEmpty()) return Call.fail(304, f.formRemarkTips == null ? "请填写备注" : f.formRemarkTips);
            o.remark = remark;
        }
        return Call.ok();
    }

    /** ORDER_QUERY: the member's orders, newest first; orderStatus 0 = all. */
    static JSONObject query(Call c) throws Exception {
        Member m = c.need();
        int status = c.i("orderStatus", 0);
        List<JSONObject> rows = new ArrayList<>();
        List<Order> l = new ArrayList<>(c.state.orders.values());
        java.util.Collections.reverse(l);
        for (Order o : l) if (o.memberId == m.id && (status == 0 || o.status == status)) rows.add(Shapes.order(c.state, o));
        return c.page(rows, 10);
    }

    /** MEMBER_UPDATE_LOGIN_CODE: confirms the code the PC payment page shows (State.issueLoginCode); 1302 otherwise. */
    static JSONObject loginCode(Call c) throws Exception {
        Member m = c.need();
        String code = c.s("loginCode").trim();
        Integer holder = c.state.loginCodes.get(code);
        if (holder == null || holder != 0) return Call.fail(1302, "二维码无效或已过期，请刷新网页后重新扫描");
        c.state.loginCodes.put(code, m.id);
        return Call.ok();
    }

    // --------------------------------------------------------------------------------- tickets

    /**
     * TICKET_QUERY: ticketStatus 1 = usable tickets held or being offered to the member (show time
     * first), 2 = the member's used, void, refunded and expired tickets (newest first). A ticket
     * not yet bound to a device binds to the one asking; only that device gets the pass fields.
     */
    static JSONObject tickets(Call c) throws Exception {
        Member m = c.need();
        State s = c.state;
        boolean valid = c.i("ticketStatus", 1) == 1;
        List<Ticket> l = new ArrayList<>();
        for (Ticket t : s.tickets.values()) {
            int st = s.ticketStatus(t);
            boolean offered = t.gifting && t.targetId == m.id;
            if (valid ? st == 1 && (t.holderId == m.id || offered) : st != 1 && t.holderId == m.id) l.add(t);
            if (t.holderId == m.id && t.boundDevice == null && c.deviceId() != null) t.boundDevice = c.deviceId();
        }
        if (valid) l.sort(Comparator.comparing((Ticket t) -> State.show(s.events.get(t.eventId), t.showId).begin).thenComparingInt(t -> t.id));
        else l.sort(Comparator.comparingInt((Ticket t) -> -t.id));
        List<JSONObject> rows = new ArrayList<>();
        for (Ticket t : l) rows.add(Shapes.ticket2(s, t, m, c.deviceId()));
        return c.page(rows, valid ? 100 : 10);
    }

    /** TICKET_TRANSFER: offers the ticket to another member by phone; it stays the sender's until accepted. */
    static JSONObject transfer(Call c) throws Exception {
        Member m = c.need();
        State s = c.state;
        Ticket t = s.tickets.get(c.i("ticketId"));
        if (t == null || t.holderId != m.id) return Call.fail(1, "门票不存在");
        int st = s.ticketStatus(t);
        if (st == 2) return Call.fail(601, "门票已使用");
        if (st != 1) return Call.fail(2, "门票已失效");
        if (t.gifting) return Call.fail(604, "门票正在转赠中");
        String phone = c.s("phone").trim();
        if (!MemberApi.PHONE.matcher(phone).matches() || phone.equals(m.phone)) return Call.fail(303, "手机号码不正确");
        Member to = s.memberByPhone(phone);
        if (to == null || to.disabled || to.needsUpgrade) return Call.fail(303, "该手机号还不是有约用户");
        t.gifting = true;
        t.targetId = to.id;
        t.memo = c.s("memo", "");
        t.lastTransfer = State.now();
        return Call.ok();
    }

    static JSONObject cancelTransfer(Call c) throws Exception {
        Member m = c.need();
        Ticket t = c.state.tickets.get(c.i("ticketId"));
        if (t == null) return Call.fail(1, "门票不存在");
        if (t.holderId != m.id) return t.previousHolderId == m.id ? Call.fail(605, "对方已接受了这张门票") : Call.fail(1, "门票不存在");
        if (c.state.ticketStatus(t) == 2) return Call.fail(601, "门票已使用");
        t.gifting = false;
        t.targetId = 0;
        return Call.ok();
    }

    /** TICKET_ACCEPT: the offered member takes (isAccept true) or refuses the ticket; 605 when it was withdrawn. */
    static JSONObject accept(Call c) throws Exception {
        Member m = c.need();
        Ticket t = c.state.tickets.get(c.i("ticketId"));
        if (t == null || !t.gifting || t.targetId != m.id) return Call.fail(605, "赠送者已撤回了这张门票");
        if (c.state.ticketStatus(t) != 1) return Call.fail(601, "门票已失效");
        t.gifting = false;
        t.targetId = 0;
        if (c.b("isAccept", false)) {
            t.previousHolderId = t.holderId;
            t.holderId = m.id;
            t.uuid = UUID.randomUUID().toString(); // the sender's copy stops working
            t.boundDevice = c.deviceId();
            t.lastTransfer = State.now();
        }
        return Call.ok();
    }

    static int entered(State s, int eventId) {
        int n = 0;
        for (Ticket t : s.tickets.values()) if (t.eventId == eventId && t.status == 2) n++;
        return n;
    }

    /** TICKET_CHECK_VIA_APP: staff check the holder's ticket on the holder's phone. */
    static JSONObject checkViaApp(Call c) throws Exception {
        Member m = c.need();
        State s = c.state;
        Ticket t = s.tickets.get(c.i("ticketId"));
        if (t == null || t.holderId != m.id) return Call.fail(1, "门票不存在");
        int st = s.ticketStatus(t);
        if (st == 2) return Call.fail(601, "门票已使用");
        if (st != 1) return Call.fail(2, "门票已失效");
        Show sh = State.show(s.events.get(t.eventId), t.showId);
        Date now = State.now();
        if (now.before(new Date(sh.begin.getTime() - State.CHECK_BEFORE)) || now.after(sh.end)) return Call.fail(602, "不在验票时间内");
        t.status = 2;
        t.checkTime = now;
        JSONObject r = new JSONObject();
        r.put("enterId", entered(s, t.eventId));
        r.put("verificationCode", t.vcode);
        r.put("seatName", t.seatName);
        return Call.ok(r);
    }

    /** TICKET_SYNC: the member's tickets checked on the phone while offline ({ticketId, checkTime}) are marked used. */
    static JSONObject sync(Call c) throws Exception {
        Member m = c.need();
        JSONArray records = c.body.getJSONArray("tickets");
        for (int i = 0; i < records.length(); i++) {
            JSONObject r = records.getJSONObject(i);
            Ticket t = c.state.tickets.get(r.getInt("ticketId"));
            if (t == null || t.holderId != m.id || t.status != 1) continue;
            Date when = State.parse(r.optString("checkTime"));
            t.status = 2;
            t.checkTime = when == null ? State.now() : when;
        }
        return Call.ok();
    }

    static Event checkable(State s, int eventId, String eventSN) {
        Event e = s.event(eventId);
        return e != null && e.eventSN.equals(eventSN) ? e : null;
    }

    /** TICKET_GET_ALL_TICKETS: the organizer's list (eventSN authorizes), ticketId ascending after localMaxTicketId; rows inside result. */
    static JSONObject allTickets(Call c) throws JSONException {
        State s = c.state;
        Event e = checkable(s, c.i("eventId"), c.s("eventSN").trim());
        if (e == null) return Call.fail(106, "没有该活动的验票权限");
        if (!e.approved) return Call.fail(701, "活动还未通过审核");
        int after = c.i("localMaxTicketId", 0), batch = Math.max(1, c.i("batchAmount", 100));
        JSONArray rows = new JSONArray();
        int total = 0;
        for (Ticket t : s.tickets.values()) {
            if (t.eventId != e.id) continue;
            total++;
            if (t.id > after && rows.length() < batch) rows.put(Shapes.ticket3(s, t));
        }
        JSONObject r = new JSONObject();
        r.put("total", total);
        r.put("rows", rows);
        return Call.ok(r);
    }

    /**
     * TICKET_UPDATE_CHECKED: marks the organizer's locally checked tickets used; result is
     * Base64(gzip(one status digit per ticket of the event, ticketId ascending)).
     */
    static JSONObject updateChecked(Call c) throws JSONException, IOException {
        State s = c.state;
        String sn = c.s("eventSN").trim();
        Event e = null;
        for (Event x : s.events.values()) if (!x.deleted && x.eventSN.equals(sn)) e = x;
        if (e == null) return Call.fail(106, "没有该活动的验票权限");
        JSONArray ids = c.body.optJSONArray("rows");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            Ticket t = s.tickets.get(ids.getInt(i));
            if (t != null && t.eventId == e.id && t.status == 1) {
                t.status = 2;
                t.checkTime = State.now();
            }
        }
        StringBuilder digits = new StringBuilder();
        for (Ticket t : s.tickets.values()) if (t.eventId == e.id) digits.append(s.ticketStatus(t));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(digits.toString().getBytes(StandardCharsets.US_ASCII));
        }
        return Call.ok(Base64.getEncoder().encodeToString(out.toByteArray()));
    }

    /** UNBIND_TICKETS: on logout, the member's tickets leave this device (another device may bind them). */
    static JSONObject unbind(Call c) throws Exception {
        Member m = c.need();
        String device = c.deviceId();
        for (Ticket t : c.state.tickets.values()) if (t.holderId == m.id && device != null && device.equals(t.boundDevice)) t.boundDevice = null;
        return Call.ok();
    }
}
