// Part of the stand-in for the app's server (stubs/server): turns the state's records into the
// JSON objects the app's parsers read (model/*.fromJson), with the field names, types and date
// format ("yyyy-MM-dd HH:mm:ss") they expect. "viewer" is the member asking, or null.
package server;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import server.State.Comment;
import server.State.Contact;
import server.State.Event;
import server.State.Factory;
import server.State.Image;
import server.State.Member;
import server.State.Order;
import server.State.Reply;
import server.State.Show;
import server.State.Ticket;
import server.State.Topic;
import server.State.Tweet;
import server.State.Visit;

final class Shapes {

    private Shapes() {}

    static final String LINK_COLOR = "ff6600";

    /** model/Member: memberId, nickname, avatar, gender; signature, comment; plus age. */
    static JSONObject member(Member m) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("memberId", m.id);
        o.put("nickname", m.nickname);
        o.put("avatar", m.avatar);
        o.put("gender", m.gender);
        o.put("age", State.age(m.birthday));
        o.put("signature", m.signature == null ? "" : m.signature);
        return o;
    }

    static JSONArray images(Member m) throws JSONException {
        JSONArray a = new JSONArray();
        for (Image i : m.images) {
            JSONObject o = new JSONObject();
            o.put("imageId", i.id);
            o.put("thumb", i.thumb);
            o.put("original", i.original);
            o.put("isAvatar", i.thumb.equals(m.avatar));
            a.put(o);
        }
        return a;
    }

    /** model/Member2, a member's full profile. */
    static JSONObject member2(State s, Member m, Member viewer) throws JSONException {
        JSONObject o = member(m);
        o.put("memberUid", m.memberUid);
        o.put("birthday", m.birthday);
        o.put("nicknameModifiable", true);
        o.put("constellation", State.constellation(m.birthday));
        o.put("emotion", m.emotion);
        o.put("place", m.place);
        o.put("hometown", m.hometown);
        o.put("job", m.job);
        o.put("education", m.education);
        o.put("hobbies", m.hobbies);
        o.put("height", m.height);
        o.put("weight", m.weight);
        o.put("income", m.income);
        o.put("images", images(m));
        o.put("blocked", viewer != null && viewer.blocked.contains(m.id));
        return o;
    }

    /** model/RecentVisitor. */
    static JSONObject visitor(State s, int memberId, Date time, boolean liked) throws JSONException {
        Member m = s.members.get(memberId);
        JSONObject o = new JSONObject();
        o.put("memberId", memberId);
        o.put("avatar", m == null ? s.defaultAvatar() : m.avatar);
        if (m != null) {
            o.put("nickname", m.nickname);
            o.put("gender", m.gender);
            o.put("age", State.age(m.birthday));
        }
        o.put("isLiked", liked);
        if (time != null) o.put("time", State.fmt(time));
        return o;
    }

    static JSONArray visitors(State s, List<Visit> visits, Map<Integer, ?> likers, int max) throws JSONException {
        JSONArray a = new JSONArray();
        for (Visit v : visits) {
            if (a.length() >= max) break;
            a.put(visitor(s, v.memberId, v.time, likers != null && likers.containsKey(v.memberId)));
        }
        return a;
    }

    /** model/Comment. */
    static JSONObject comment(State s, Comment c, Member viewer) throws JSONException {
        Member m = s.members.get(c.memberId);
        JSONObject o = new JSONObject();
        o.put("commentId", c.id);
        o.put("memberId", c.memberId);
        o.put("avatar", m.avatar);
        o.put("nickname", m.nickname);
        o.put("gender", m.gender);
        o.put("age", State.age(m.birthday));
        o.put("comment", c.text);
        o.put("time", State.fmt(c.time));
        o.put("blocked", viewer != null && viewer.blocked.contains(c.memberId));
        return o;
    }

    /** model/TicketFactory. */
    static JSONObject factory(State s, Event e, Factory f) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("ticketFactoryId", f.id);
        o.put("name", f.name);
        o.put("type", f.type);
        o.put("price", f.price);
        o.put("originalPrice", f.originalPrice);
        o.put("currencyUnit", "CNY");
        o.put("pointsCost", f.pointsCost);
        o.put("pointsReward", f.pointsReward);
        o.put("memberQuota", f.memberQuota);
        o.put("sellBeginTime", State.fmt(f.sellBegin));
        o.put("sellEndTime", State.fmt(f.sellEnd));
        o.put("buyable", f.buyable);
        o.put("selling", State.selling(f));
        o.put("thumbnail", e.thumbnail);
        o.put("posterUrl", e.image);
        if (f.seatPic != null) o.put("seatPic", f.seatPic);
        if (f.description != null) o.put("description", f.description);
        o.put("isContactRequired", f.contactRequired);
        o.put("formRemarkRequired", f.remarkRequired);
        if (f.formRemarkTips != null) o.put("formRemarkTips", f.formRemarkTips);
        return o;
    }

    /** model/Show with the tickets left of each kind. */
    static JSONObject show(Show sh) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("showId", sh.id);
        o.put("name", sh.name);
        o.put("beginAt", State.fmt(sh.begin));
        o.put("endAt", State.fmt(sh.end));
        JSONArray t = new JSONArray();
        for (Map.Entry<Integer, Integer> x : sh.left.entrySet()) {
            JSONObject l = new JSONObject();
            l.put("ticketFactoryId", x.getKey());
            l.put("ticketLeft", Math.max(0, x.getValue()));
            t.put(l);
        }
        o.put("tickets", t);
        return o;
    }

    /** model/Event3, a list row; distance in metres from (lat, lng), -1 when unknown. */
    static JSONObject event3(State s, Event e, double lat, double lng) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("eventId", e.id);
        o.put("name", e.name);
        o.put("image", e.image);
        o.put("showBeginAt", State.fmt(State.showBegin(e)));
        o.put("distance", State.distance(lat, lng, e.venue.lat, e.venue.lng));
        o.put("cityId", e.cityId);
        o.put("likes", e.likes.size());
        o.put("briefComment", e.briefComment);
        o.put("keywords", e.keywords);
        return o;
    }

    static String showTimeDesc(Event e) {
        List<Show> live = State.liveShows(e);
        List<Show> l = live.isEmpty() ? e.shows : live;
        if (l.isEmpty()) return "";
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("MM月dd日 HH:mm");
        java.text.SimpleDateFormat hm = new java.text.SimpleDateFormat("HH:mm");
        Show first = l.get(0);
        if (l.size() == 1) {
            boolean sameDay = State.fmtDay(first.begin).equals(State.fmtDay(first.end));
            return day.format(first.begin) + " - " + (sameDay ? hm.format(first.end) : day.format(first.end));
        }
        return day.format(first.begin) + " 起，共" + l.size() + "场";
    }

    static String priceDesc(Event e) {
        if (e.priceDesc != null) return e.priceDesc;
        double min = Double.MAX_VALUE, max = 0;
        for (Factory f : e.factories) { min = Math.min(min, f.price); max = Math.max(max, f.price); }
        if (e.factories.isEmpty() || max == 0) return "免费";
        return min == max ? num(min) + "元" : num(min) + "-" + num(max) + "元";
    }

    static String num(double d) { return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d); }

    /** Whether the buy button works, and its text. */
    static Object[] buyState(Event e) {
        if (!State.upcoming(e)) return new Object[] {false, "活动已结束"};
        if (e.factories.isEmpty()) return new Object[] {false, "无需购票"};
        boolean stock = false, soon = false, selling = false;
        for (Factory f : e.factories) {
            if (!f.buyable) continue;
            int left = 0;
            for (Show sh : State.liveShows(e)) left += Math.max(0, sh.left.getOrDefault(f.id, 0));
            if (left <= 0) continue;
            stock = true;
            if (State.selling(f)) selling = true;
            else if (f.sellBegin.after(State.now())) soon = true;
        }
        if (selling) return new Object[] {true, "立即购票"};
        if (soon) return new Object[] {true, "即将开售"};
        return stock ? new Object[] {false, "售票已结束"} : new Object[] {false, "已售罄"};
    }

    /** Upcoming events of the same city, same category first. */
    static List<Event> related(State s, Event e) {
        List<Event> same = new ArrayList<>(), other = new ArrayList<>();
        for (Event x : s.events.values()) {
            if (x == e || x.cityId != e.cityId || !State.upcoming(x)) continue;
            (x.category == e.category ? same : other).add(x);
        }
        same.addAll(other);
        return same;
    }

    /** model/Event2, the detail screen. */
    static JSONObject event2(State s, Event e, Member viewer) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("eventId", e.id);
        o.put("source", e.source);
        o.put("name", e.name);
        o.put("showBeginAt", State.fmt(State.showBegin(e)));
        o.put("showTimeDesc", showTimeDesc(e));
        o.put("priceDesc", priceDesc(e));
        o.put("tel", e.tel);
        o.put("thumbnail", e.thumbnail);
        o.put("images", new JSONArray(e.images));
        o.put("description", e.description);
        o.put("briefComment", e.briefComment);
        if (e.source == 1 && s.members.containsKey(e.creatorId)) {
            Member c = s.members.get(e.creatorId);
            JSONObject cj = member(c);
            cj.put("comment", e.briefComment);
            o.put("creater", cj);
        } else if (e.sponsorId > 0 && s.members.containsKey(e.sponsorId)) {
            JSONObject sj = member(s.members.get(e.sponsorId));
            sj.put("comment", e.sponsorComment);
            o.put("creater", sj);
        }
        if (e.detailUrl != null) o.put("detailUrl", e.detailUrl);
        JSONObject v = new JSONObject();
        v.put("venueId", e.venue.id);
        v.put("name", e.venue.name);
        v.put("address", e.venue.address);
        v.put("lat", e.venue.lat);
        v.put("lng", e.venue.lng);
        v.put("traffic", e.venue.traffic == null ? "" : e.venue.traffic);
        o.put("venue", v);
        o.put("liked", viewer != null && e.likes.containsKey(viewer.id));
        Object[] buy = buyState(e);
        o.put("buyable", buy[0]);
        o.put("btnText", buy[1]);
        o.put("isOnline", State.upcoming(e));
        o.put("likes", e.likes.size());
        o.put("recentVisitors", visitors(s, e.visitors, e.likes, 10));
        o.put("commentCount", e.comments.size());
        JSONArray cs = new JSONArray();
        for (int i = e.comments.size() - 1; i >= 0 && cs.length() < 5; i--) cs.put(comment(s, e.comments.get(i), viewer));
        o.put("comments", cs);
        List<Event> rel = related(s, e);
        if (!rel.isEmpty()) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < Math.min(2, rel.size()); i++) b.append(i > 0 ? "、" : "").append("《").append(rel.get(i).name).append("》");
            o.put("relevance", b.toString());
        }
        JSONArray fs = new JSONArray();
        for (Factory f : e.factories) fs.put(factory(s, e, f));
        o.put("tickets", fs);
        JSONArray ss = new JSONArray();
        for (Show sh : State.liveShows(e)) ss.put(show(sh));
        o.put("shows", ss);
        return o;
    }

    /** model/Event, a member-created event as its creator edits it. */
    static JSONObject userEvent(State s, Event e) throws JSONException {
        JSONObject o = new JSONObject();
        Show sh = e.shows.get(0);
        o.put("id", e.id);
        o.put("cityId", e.cityId);
        o.put("title", e.name);
        o.put("detail", e.description);
        o.put("category", e.userCategory);
        o.put("beginTime", State.fmt(sh.begin));
        o.put("endTime", State.fmt(sh.end));
        o.put("venueName", e.venue.name);
        o.put("venueAddress", e.venue.address);
        o.put("tel", e.tel);
        o.put("ninePointCode", e.ninePointCode);
        o.put("coverPicUrl", e.image);
        o.put("coverPicThumb", e.thumbnail);
        o.put("accInfo", e.accInfo);
        JSONArray t = new JSONArray();
        for (Factory f : e.factories) {
            JSONObject i = new JSONObject();
            i.put("id", f.id);
            i.put("name", f.name);
            i.put("amount", sh.left.getOrDefault(f.id, 0) + soldOf(s, f.id));
            i.put("price", f.price);
            i.put("desc", f.description == null ? "" : f.description);
            t.put(i);
        }
        o.put("tickets", t);
        o.put("pics", new JSONArray(e.images));
        o.put("allowModified", allowModified(s, e));
        o.put("eventSN", e.eventSN);
        return o;
    }

    static int soldOf(State s, int factoryId) {
        int n = 0;
        for (Order o : s.orders.values()) if (o.factoryId == factoryId && (o.status == 1 || o.status == 2)) n += o.quantity;
        return n;
    }

    /** A member event can be changed or deleted until a ticket of it has been ordered. */
    static boolean allowModified(State s, Event e) {
        for (Factory f : e.factories) if (soldOf(s, f.id) > 0) return false;
        return true;
    }

    /** The links that replace the "$" marks of a text mentioning an event. */
    static JSONArray eventDict(State s, int eventId) throws JSONException {
        Event e = s.events.get(eventId);
        JSONArray a = new JSONArray();
        if (e == null) return a;
        JSONObject d = new JSONObject();
        d.put("text", "《" + e.name + "》");
        d.put("link", "yoyu://event/" + e.id);
        d.put("color", LINK_COLOR);
        a.put(d);
        return a;
    }

    /** model/Tweet. */
    static JSONObject tweet(State s, Tweet t, Member viewer, double lat, double lng) throws JSONException {
        Member m = s.members.get(t.memberId);
        JSONObject o = new JSONObject();
        o.put("tweetId", t.id);
        o.put("topicId", t.topicId);
        o.put("memberId", m.id);
        o.put("nickname", m.nickname);
        o.put("avatar", m.avatar);
        o.put("age", State.age(m.birthday));
        o.put("gender", m.gender);
        o.put("time", State.fmt(t.time));
        o.put("timestamp", String.valueOf(t.time.getTime()));
        o.put("content", t.content);
        o.put("tweetType", t.type);
        o.put("cityId", t.cityId);
        o.put("images", new JSONArray(t.images));
        if (t.eventId > 0 && s.events.containsKey(t.eventId)) {
            o.put("eventId", t.eventId);
            o.put("eventName", s.events.get(t.eventId).name);
            if (t.content.contains("$")) o.put("dict", eventDict(s, t.eventId));
        }
        int likes = 0, dislikes = 0;
        JSONArray likers = new JSONArray();
        for (Map.Entry<Integer, Integer> a : t.attitudes.entrySet()) {
            if (a.getValue() > 0) {
                likes++;
                if (likers.length() < 10) likers.put(visitor(s, a.getKey(), t.attitudeTimes.get(a.getKey()), true));
            } else {
                dislikes++;
            }
        }
        o.put("likes", likes);
        o.put("dislikes", dislikes);
        o.put("likesList", likers);
        o.put("attitude", viewer == null ? 0 : t.attitudes.getOrDefault(viewer.id, 0));
        o.put("replies", t.replies.size());
        o.put("distance", State.distance(lat, lng, t.lat, t.lng));
        o.put("invitations", t.inviters.size());
        o.put("invited", viewer != null && t.inviters.contains(viewer.id));
        return o;
    }

    /** model/TweetReply. */
    static JSONObject reply(State s, Reply r, Member viewer) throws JSONException {
        Member m = s.members.get(r.memberId);
        JSONObject o = new JSONObject();
        o.put("replyId", r.id);
        o.put("memberId", m.id);
        o.put("avatar", m.avatar);
        o.put("nickname", m.nickname);
        o.put("gender", m.gender);
        o.put("age", State.age(m.birthday));
        o.put("content", r.content);
        o.put("time", State.fmt(r.time));
        o.put("blocked", viewer != null && viewer.blocked.contains(m.id));
        return o;
    }

    /** model/Topic with its tweet count and latest tweet. */
    static JSONObject topic(State s, Topic t) throws JSONException {
        Tweet last = null;
        int n = 0;
        for (Tweet x : s.tweets.values()) {
            if (x.topicId != t.id) continue;
            n++;
            if (last == null || x.time.after(last.time)) last = x;
        }
        JSONObject o = new JSONObject();
        o.put("topicId", t.id);
        o.put("topicName", t.name);
        o.put("cover", t.cover);
        o.put("memberId", t.memberId);
        o.put("createTime", State.fmt(t.created));
        o.put("tweets", n);
        o.put("lastPostTime", State.fmt(last == null ? t.created : last.time));
        String abbr = last == null ? "" : last.content.replace("$", last.eventId > 0 && s.events.containsKey(last.eventId)
                ? "《" + s.events.get(last.eventId).name + "》" : "");
        o.put("lastTweetAbbr", abbr.length() > 20 ? abbr.substring(0, 20) + "…" : abbr);
        return o;
    }

    static Date lastPost(State s, Topic t) {
        Date d = t.created;
        for (Tweet x : s.tweets.values()) if (x.topicId == t.id && x.time.after(d)) d = x.time;
        return d;
    }

    /** model/NearbyMember. */
    static JSONObject nearby(Member m, double lat, double lng) throws JSONException {
        JSONObject o = member(m);
        o.put("distance", State.distance(lat, lng, m.lat, m.lng));
        o.put("time", State.fmt(m.lastSeen));
        return o;
    }

    /** model/MemberContact. */
    static JSONObject contact(State s, Contact c) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("memberContactsId", c.id);
        o.put("name", c.name);
        o.put("phone", c.phone);
        o.put("address", c.address);
        o.put("zipCode", c.zipCode);
        o.put("email", c.email);
        Member m = s.members.get(c.memberId);
        o.put("choosen", m != null && m.lastContactsId == c.id);
        return o;
    }

    /** model/Order. */
    static JSONObject order(State s, Order ord) throws JSONException {
        Factory f = s.factory(ord.factoryId);
        Event e = s.events.get(f.eventId);
        Show sh = State.show(e, ord.showId);
        JSONObject o = new JSONObject();
        o.put("orderId", ord.id);
        o.put("orderName", e.name + " " + f.name);
        o.put("orderDesc", (sh == null ? "" : sh.name + " ") + f.name + " × " + ord.quantity);
        o.put("orderStatus", ord.status);
        o.put("quantity", ord.quantity);
        o.put("eventId", e.id);
        o.put("eventName", e.name);
        o.put("ticketFactoryId", f.id);
        o.put("ticketFactoryName", f.name);
        o.put("showId", ord.showId);
        o.put("showName", sh == null ? "" : sh.name);
        o.put("createTime", State.fmt(ord.created));
        o.put("price", ord.price);
        o.put("totalPrice", ord.totalPrice);
        o.put("hadToPay", ord.status == 1 ? ord.hadToPay : 0);
        o.put("points", f.pointsCost);
        o.put("totalPoints", ord.totalPoints);
        o.put("thumbnail", e.thumbnail);
        o.put("modifiable", modifiable(s, ord));
        o.put("isContactRequired", f.contactRequired);
        o.put("formRemarkRequired", f.remarkRequired);
        if (f.formRemarkTips != null) o.put("formRemarkTips", f.formRemarkTips);
        o.put("remark", ord.remark);
        Contact c = s.contacts.get(ord.contactsId);
        if (c != null) o.put("contacts", contact(s, c));
        o.put("expressStatus", ord.expressStatus);
        o.put("memo", ord.memo);
        return o;
    }

    /** A new order, or a paid one still to be posted before its show, can change contact and remark. */
    static boolean modifiable(State s, Order o) {
        if (o.status == 1) return true;
        if (o.status != 2 || o.expressStatus >= 2) return false;
        Factory f = s.factory(o.factoryId);
        Show sh = State.show(s.events.get(f.eventId), o.showId);
        return (f.contactRequired || f.remarkRequired) && sh != null && sh.begin.after(State.now());
    }

    /** model/Ticket2 as the viewer sees it from the device: the pass fields go to the bound device only. */
    static JSONObject ticket2(State s, Ticket t, Member viewer, String deviceId) throws JSONException {
        Event e = s.events.get(t.eventId);
        Factory f = s.factory(t.factoryId);
        Show sh = State.show(e, t.showId);
        Member holder = s.members.get(t.holderId), buyer = s.members.get(t.buyerId);
        int status = s.ticketStatus(t);
        boolean mine = viewer != null && viewer.id == t.holderId;
        boolean pass = mine && deviceId != null && deviceId.equals(t.boundDevice) && status == 1;
        JSONObject o = new JSONObject();
        o.put("ticketId", t.id);
        o.put("ticketUID", String.format("T%08d", t.id));
        o.put("buyingNO", t.buyingNo);
        o.put("createDate", State.fmt(t.created));
        o.put("name", f.name);
        o.put("type", f.type);
        o.put("eventId", e.id);
        o.put("eventName", e.name);
        o.put("showName", sh.name);
        o.put("showTimeBegin", State.fmt(sh.begin));
        o.put("showTimeEnd", State.fmt(sh.end));
        o.put("checkedTimeBegin", State.fmt(new Date(sh.begin.getTime() - State.CHECK_BEFORE)));
        o.put("checkedTimeEnd", State.fmt(sh.end));
        o.put("venueName", e.venue.name);
        o.put("venueLat", e.venue.lat);
        o.put("venueLng", e.venue.lng);
        o.put("thumbnailUrl", e.thumbnail);
        o.put("posterUrl", e.image);
        o.put("eventThumbnailUrl", e.thumbnail);
        o.put("buyerId", t.buyerId);
        o.put("currentHolderId", t.holderId);
        o.put("currentHolderPhone", holder.phone);
        o.put("currentHolderNickname", holder.nickname);
        o.put("originalHolderId", buyer.id);
        o.put("originalHolderPhone", buyer.phone);
        o.put("originalHolderNickname", buyer.nickname);
        if (t.previousHolderId > 0) {
            Member p = s.members.get(t.previousHolderId);
            o.put("previousHolderId", p.id);
            o.put("previousHolderPhone", p.phone);
            o.put("previousHolderNickname", p.nickname);
        }
        o.put("isGiftting", t.gifting);
        if (t.gifting) {
            Member g = s.members.get(t.targetId);
            o.put("targetHolderId", g.id);
            o.put("targetHolderPhone", g.phone);
            o.put("targetHolderNickname", g.nickname);
        }
        if (t.lastTransfer != null) o.put("lastTransferringTime", State.fmt(t.lastTransfer));
        o.put("memo", t.memo);
        o.put("ticketStatus", status);
        o.put("price", t.price);
        o.put("points", t.points);
        if (t.checkTime != null) o.put("checkTime", State.fmt(t.checkTime));
        if (f.description != null) o.put("description", f.description);
        o.put("eventSN", e.eventSN);
        o.put("seatName", t.seatName);
        o.put("hasBondPhoto", false);
        o.put("transferable", mine && status == 1 && !t.gifting);
        o.put("uuid", pass ? t.uuid : "");
        o.put("ninePointPass", pass ? e.ninePointCode : "");
        return o;
    }

    /** model/Ticket3, the organizer's checking list. */
    static JSONObject ticket3(State s, Ticket t) throws JSONException {
        Factory f = s.factory(t.factoryId);
        JSONObject o = new JSONObject();
        o.put("ticketId", t.id);
        o.put("name", f.name);
        o.put("type", f.type);
        o.put("uuid", t.uuid);
        o.put("vcode", t.vcode);
        o.put("currentHolderPhone", s.members.get(t.holderId).phone);
        o.put("ticketStatus", s.ticketStatus(t));
        o.put("seatName", t.seatName);
        return o;
    }

}
