// Part of the stand-in for the app's server (stubs/server): events (home tabs, search and filter
// lists, detail, likes, comments, visitors, suggestions, the shake pick) and the events members
// create themselves.
package server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import server.State.Comment;
import server.State.Event;
import server.State.Factory;
import server.State.Member;
import server.State.Order;
import server.State.Show;
import server.State.Visit;

/**
 * Serves the event endpoints: each handler reads its request through a Call, looks up or changes
 * the shared State in place, and answers with a Call envelope, while Shapes turns events, comments
 * and members into the JSON rows. List endpoints filter State.events, sort when asked, shape each
 * event as an Event3 row with the request's lat and lng, and let Call.page cut out one page.
 * Writes (likes, comments, visits, suggestions, member events) change the State objects directly
 * and keep no other copy. Member events pass through check and then apply, and apply assumes check
 * has already returned null. Create assigns the event id before apply, because apply stamps that
 * id on new ticket types.
 */
final class EventApi {

    private EventApi() {}

    /**
     * Each entry binds a request path to its handler; putting the same path twice would keep only
     * the later handler.
     */
    static void register(Map<String, Call.Endpoint> m) {
        m.put("event/home", EventApi::home);
        m.put("event/query", EventApi::query);
        m.put("event/detail", EventApi::detail);
        m.put("event/relevance", EventApi::relevance);
        m.put("event/setLike", EventApi::setLike);
        m.put("event/comments", EventApi::comments);
        m.put("event/addComment", EventApi::addComment);
        m.put("event/visitors", EventApi::visitors);
        m.put("event/provide", EventApi::provide);
        m.put("event/random", EventApi::random);
        m.put("event/likes", EventApi::liked);
        m.put("event/bought", EventApi::bought);
        m.put("event/createMemberEvent", EventApi::create);
        m.put("event/updateMemberEvent", EventApi::update);
        m.put("event/getMemberEventById", EventApi::memberEvent);
        m.put("event/delMemberEvent", EventApi::delete);
        m.put("event/memberEvents", EventApi::memberEvents);
        m.put("event/memberEventHome", EventApi::memberEventHome);
    }

    // ---------------------------------------------------------------------------------- lists

    /** EVENT_HOME: the city's tabs (filter 1, the featured page, first; then each category that has events) and slides. */
    static JSONObject home(Call c) throws JSONException {
        State s = c.state;
        int cityId = c.i("cityId");
        // The linked set keeps tab 1 first and the rest in ascending category order, and holds
        // each category once however many events match it.
        Set<Integer> filters = new LinkedHashSet<>();
        filters.add(1);
        // Tab 1 is always sent, even with no featured events; categories 2 to 7 get a tab only
        // when the city has an upcoming event in them.
        for (int cat = 2; cat <= 7; cat++)
            for (Event e : s.events.values()) if (e.cityId == cityId && e.category == cat && State.upcoming(e)) filters.add(cat);
        JSONArray tabs = new JSONArray();
        for (int f : filters) {
            JSONObject t = new JSONObject();
            t.put("filter", f);
            tabs.put(t);
        }
        JSONArray slides = new JSONArray();
        for (State.Slide sl : s.slides) {
            // The loop continues rather than breaks, so it skips every slide once 12 of this
            // city's slides have been taken.
            if (sl.cityId != cityId || slides.length() >= 12) continue;
            JSONObject o = new JSONObject();
            o.put("image", sl.image);
            o.put("link", sl.link);
            // Every slide reports the same 2 by 1 proportions.
            o.put("width", 2);
            o.put("heigth", 1);
            slides.put(o);
        }
        JSONObject r = new JSONObject();
        r.put("events", tabs);
        r.put("slides", slides);
        return Call.ok(r);
    }

    /**
     * Midnight in the JVM's default time zone, moved by plusDays; Calendar.add carries across
     * month and year ends, so one day past a month's last day gives the first of the next month.
     */
    static Date dayStart(int plusDays) {
        Calendar k = Calendar.getInstance();
        k.set(Calendar.HOUR_OF_DAY, 0);
        k.set(Calendar.MINUTE, 0);
        k.set(Calendar.SECOND, 0);
        k.set(Calendar.MILLISECOND, 0);
        k.add(Calendar.DAY_OF_MONTH, plusDays);
        return k.getTime();
    }

    /** date filter: 0 all, 1 today, 2 tomorrow, 3 the coming (or current) weekend. */
    static boolean onDate(Event e, int date) {
        if (date <= 0) return true;
        Date from, to;
        if (date == 1) { from = dayStart(0); to = dayStart(1); }
        else if (date == 2) { from = dayStart(1); to = dayStart(2); }
        else {
            // Any date value of 3 or more lands here; the window runs from Saturday 00:00 to
            // Monday 00:00.
            int dow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            // Calendar counts Sunday as 1 and Saturday as 7, so a Wednesday (4) gives 3 days
            // ahead, a Saturday gives 0, and a Sunday goes back 1 day to the Saturday just begun.
            int toSaturday = dow == Calendar.SUNDAY ? -1 : Calendar.SATURDAY - dow;
            from = dayStart(toSaturday);
            to = dayStart(toSaturday + 2);
        }
        // An overlap test: a show that begins before the window closes and ends after it opens
        // counts, even if it only runs across the window's edge.
        for (Show sh : State.liveShows(e)) if (sh.begin.before(to) && sh.end.after(from)) return true;
        return false;
    }

    /**
     * Every whitespace-separated word must appear, case-insensitively, somewhere in the joined
     * text; empty words are skipped, so empty keywords match every event.
     */
    static boolean matches(Event e, String keywords) {
        String text = (e.name + " " + e.keywords + " " + e.briefComment + " " + e.venue.name + " " + e.description).toLowerCase();
        for (String w : keywords.toLowerCase().split("\\s+")) if (!w.isEmpty() && !text.contains(w)) return false;
        return true;
    }

    /** EVENT_QUERY: the filter tabs, search and filter screens; paged Event3 rows. */
    static JSONObject query(Call c) throws JSONException {
        State s = c.state;
        // Zero cityId means all cities, filter 0 means no tab filter, and eventType -1 accepts
        // every source.
        int cityId = c.i("cityId", 0), filter = c.i("filter", 0), date = c.i("date", 0), orderBy = c.i("orderBy", 0);
        int type = c.i("eventType", -1);
        String keywords = c.s("keywords", "").trim();
        double lat = c.d("lat", 0), lng = c.d("lng", 0);
        List<Event> l = new ArrayList<>();
        for (Event e : s.events.values()) {
            if (!State.upcoming(e) || (cityId > 0 && e.cityId != cityId) || (type >= 0 && e.source != type)) continue;
            if (filter == 1 && !e.featured) continue;
            if (filter > 1 && e.category != filter) continue;
            if (!onDate(e, date) || !matches(e, keywords)) continue;
            l.add(e);
        }
        // Sorting happens on the Event list before shaping, and paging happens after, so page
        // boundaries follow the chosen order.
        sort(l, orderBy, lat, lng);
        List<JSONObject> rows = new ArrayList<>();
        for (Event e : l) rows.add(Shapes.event3(s, e, lat, lng));
        // The page size defaults to 5 when the request gives no pageSize.
        return c.page(rows, 5);
    }

    /** orderBy: 0 none, 1 show time, 2 distance (unknown last), 3 hot (likes, then comments). */
    static void sort(List<Event> l, int orderBy, double lat, double lng) {
        // List.sort is stable, so events that tie keep the events map's iteration order; any
        // orderBy other than 1 to 3 leaves that order unchanged.
        if (orderBy == 1) l.sort(Comparator.comparing(State::showBegin));
        else if (orderBy == 2) l.sort(Comparator.comparingInt(e -> {
            int d = State.distance(lat, lng, e.venue.lat, e.venue.lng);
            // A negative distance is treated as unknown and mapped to Integer.MAX_VALUE, so those
            // events sort after every known distance.
            return d < 0 ? Integer.MAX_VALUE : d;
        }));
        else if (orderBy == 3) l.sort(Comparator.comparingInt((Event e) -> -e.likes.size()).thenComparingInt(e -> -e.comments.size()));
    }

    static JSONObject eventRows(Call c, List<Event> events, int size) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        // The request's position is passed to each row so Shapes can work out distances; without
        // lat and lng it gets 0, 0.
        double lat = c.d("lat", 0), lng = c.d("lng", 0);
        for (Event e : events) rows.add(Shapes.event3(c.state, e, lat, lng));
        return c.page(rows, size);
    }

    // --------------------------------------------------------------------------------- detail

    static Member viewer(Call c) {
        // Without a login, an optional memberId in the body names the viewer; a missing or unknown
        // id gives null.
        if (c.member != null) return c.member;
        return c.state.members.get(c.i("memberId", 0));
    }

    /** EVENT_DETAIL: the event as Event2; the visit is recorded. */
    static JSONObject detail(Call c) throws JSONException {
        Event e = c.state.event(c.i("eventId"));
        if (e == null) return Call.fail(701, "活动不存在或已下线");
        Member v = viewer(c);
        // A visit is recorded only when some viewer is known.
        if (v != null) State.visit(e.visitors, v.id);
        return Call.ok(Shapes.event2(c.state, e, v));
    }

    /** EVENT_RELEVANCE: upcoming events of the same city, the same category first. */
    static JSONObject relevance(Call c) throws JSONException {
        Event e = c.state.event(c.i("eventId"));
        if (e == null) return Call.fail(701, "活动不存在或已下线");
        return eventRows(c, Shapes.related(c.state, e), 10);
    }

    static JSONObject setLike(Call c) throws Exception {
        Member m = c.need();
        Event e = c.state.event(c.i("eventId"));
        if (e == null) return Call.fail(701, "活动不存在或已下线");
        // putIfAbsent keeps the first like time, so liking again does not move the event up the
        // liked list, which sorts by that time; unliking an event not liked changes nothing.
        if (c.b("isLike", true)) e.likes.putIfAbsent(m.id, State.now());
        else e.likes.remove(m.id);
        JSONObject r = new JSONObject();
        r.put("likes", e.likes.size());
        r.put("liked", e.likes.containsKey(m.id));
        return Call.ok(r);
    }

    /** EVENT_COMMENTS: paged, newest first unless desc is false. */
    static JSONObject comments(Call c) throws JSONException {
        Event e = c.state.event(c.i("eventId"));
        if (e == null) return Call.fail(701, "活动不存在或已下线");
        List<JSONObject> rows = new ArrayList<>();
        for (Comment k : e.comments) rows.add(Shapes.comment(c.state, k, c.member));
        // The reversal comes before paging, so page 1 holds the last comments in e.comments'
        // order.
        if (c.b("desc", true)) java.util.Collections.reverse(rows);
        return c.page(rows, 10);
    }

    static JSONObject addComment(Call c) throws Exception {
        Member m = c.need();
        Event e = c.state.event(c.i("eventId"));
        if (e == null) return Call.fail(701, "活动不存在或已下线");
        // Length limits apply to the trimmed text and count UTF-16 chars, not visible characters.
        String text = c.s("comment").trim();
        if (text.isEmpty()) return Call.fail(304, "评论内容不能为空");
        if (text.length() > 500) return Call.fail(304, "评论不能超过500个字");
        Comment k = c.state.addComment(e, m.id, text, State.now());
        return Call.ok(Shapes.comment(c.state, k, m));
    }

    /** EVENT_VISITORS: who opened the event, latest first. */
    static JSONObject visitors(Call c) throws JSONException {
        Event e = c.state.event(c.i("eventId"));
        if (e == null) return Call.fail(701, "活动不存在或已下线");
        List<JSONObject> rows = new ArrayList<>();
        // Each visitor row says whether that visitor also likes the event.
        for (Visit v : e.visitors) rows.add(Shapes.visitor(c.state, v.memberId, v.time, e.likes.containsKey(v.memberId)));
        return c.page(rows, 20);
    }

    /** EVENT_PROVIDE: a member's event suggestion ("categroy" is the app's spelling). */
    static JSONObject provide(Call c) throws JSONException {
        String description = c.s("description").trim();
        // No login is needed here; an anonymous suggestion is stored with memberId 0.
        if (description.length() < 30) return Call.fail(304, "活动介绍至少30个字");
        JSONObject p = new JSONObject();
        p.put("memberId", c.member == null ? 0 : c.member.id);
        // categroy wins when present; otherwise category, and 0 when neither is sent.
        p.put("category", c.i("categroy", c.i("category", 0)));
        p.put("cityId", c.i("cityId", 0));
        p.put("description", description);
        p.put("tel", c.s("tel", ""));
        p.put("time", State.fmt(State.now()));
        c.state.eventProposals.add(p);
        return Call.ok();
    }

    /** EVENT_RANDOM: the city's next upcoming event after lastEventId, with a member who likes it (or another member). */
    static JSONObject random(Call c) throws JSONException {
        State s = c.state;
        int cityId = c.i("cityId"), last = c.i("lastEventId", 0);
        List<Event> l = new ArrayList<>();
        for (Event e : s.events.values()) if (e.cityId == cityId && State.upcoming(e)) l.add(e);
        if (l.isEmpty()) return Call.ok(new JSONObject());
        Event pick = l.get(0);
        // The pick is the event after lastEventId in map order, wrapping around: with three events
        // and last being the third, the first is picked; an unknown or missing last leaves the
        // first event.
        for (int i = 0; i < l.size(); i++) if (l.get(i).id == last) pick = l.get((i + 1) % l.size());
        Member self = c.member, who = null;
        // The loop keeps overwriting, so the last liker in key order who qualifies wins; self is
        // compared by reference and is null when nobody is logged in.
        for (int id : pick.likes.keySet()) {
            Member m = s.members.get(id);
            if (m != null && m != self && !m.disabled) who = m;
        }
        if (who == null) {
            for (Member m : s.members.values())
                if (m != self && !m.disabled && !m.needsUpgrade && m.id != 10000 && m.cityId == cityId && (who == null || m.lastSeen.after(who.lastSeen))) who = m;
        }
        JSONObject r = new JSONObject();
        JSONObject ev = new JSONObject();
        ev.put("eventId", pick.id);
        ev.put("name", pick.name);
        ev.put("briefComment", pick.briefComment);
        ev.put("image", pick.image);
        r.put("event", ev);
        if (who != null) r.put("member", Shapes.member(who));
        return Call.ok(r);
    }

    /** MEMBER_LIKE: events a member likes (the logged-in member when no memberId), latest like first. */
    static JSONObject liked(Call c) throws Exception {
        // A positive memberId shows that member's likes without any login; otherwise need()
        // requires one.
        int id = c.i("memberId", 0) > 0 ? c.i("memberId") : c.need().id;
        List<Event> l = new ArrayList<>();
        for (Event e : c.state.events.values()) if (!e.deleted && e.likes.containsKey(id)) l.add(e);
        // Sorted by like time, newest like first; deleted events are dropped but past events stay.
        l.sort(Comparator.comparing((Event e) -> e.likes.get(id)).reversed());
        return eventRows(c, l, 10);
    }

    /** MEMBER_BOUGHT: events a member has paid orders for, latest first. */
    static JSONObject bought(Call c) throws Exception {
        int id = c.i("memberId", 0) > 0 ? c.i("memberId") : c.need().id;
        List<Event> l = new ArrayList<>();
        List<Order> orders = new ArrayList<>(c.state.orders.values());
        // Walking the orders in reverse map order puts the most recent paid order's event first.
        java.util.Collections.reverse(orders);
        for (Order o : orders) {
            if (o.memberId != id || o.status != 2) continue;
            Event e = c.state.events.get(c.state.factory(o.factoryId).eventId);
            // An event bought several times appears once, at the position of its latest paid
            // order.
            if (!e.deleted && !l.contains(e)) l.add(e);
        }
        return eventRows(c, l, 10);
    }

    // -------------------------------------------------------------------------- member events

    /** EventCategory id (1 music, 2 theatre, 3 lecture, 4 party, 5 movie, 6 charity, 7 sports, 8 exhibition, 9 travel, 0 other) to the home tab code. */
    static int tabOf(int userCategory) {
        // Categories without their own tab fall to 7: for example, 8 exhibition maps to tab 4,
        // while 3 lecture, 6 charity, 9 travel and any unknown id map to 7.
        switch (userCategory) {
            case 1: return 2;
            case 2: return 3;
            case 8: return 4;
            case 4: return 5;
            case 5: return 6;
            default: return 7;
        }
    }

    /** Checks the Event.toJson() fields; null when they are fine, else the problem. */
    static String check(Call c) throws JSONException {
        // Problems are checked in a fixed order and only the first is returned.
        if (c.state.cities.get(c.i("cityId", 0)) == null) return "城市不正确";
        if (c.s("title", "").trim().isEmpty()) return "请填写活动名称";
        Date begin = State.parse(c.s("beginTime", "")), end = State.parse(c.s("endTime", ""));
        if (begin == null || end == null) return "请填写活动时间";
        if (!end.after(begin)) return "结束时间须晚于开始时间";
        if (c.s("venueName", "").trim().isEmpty()) return "请填写活动地点";
        JSONArray items = c.body.optJSONArray("tickets");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject t = items.getJSONObject(i);
            // A missing amount reads as 0 and a missing price as 0, and both pass; leaving out
            // tickets entirely also passes.
            if (t.optString("name").trim().isEmpty() || t.optInt("amount") < 0 || t.optDouble("price", 0) < 0) return "票种信息不正确";
        }
        return null;
    }

    /** Applies the checked Event.toJson() fields. */
    static void apply(Call c, Event e) throws JSONException {
        State s = c.state;
        // Relies on check(c) having passed: the city lookup, the parsed times and the required
        // strings are used without further tests.
        State.City city = s.cities.get(c.i("cityId"));
        Date begin = State.parse(c.s("beginTime")), end = State.parse(c.s("endTime"));
        String venueName = c.s("venueName").trim();
        JSONArray items = c.body.optJSONArray("tickets");
        e.cityId = city.id;
        e.name = c.s("title").trim();
        e.description = c.s("detail", "");
        e.userCategory = c.i("category", 0);
        e.category = tabOf(e.userCategory);
        e.tel = c.s("tel", "");
        e.accInfo = c.s("accInfo", "");
        e.ninePointCode = c.s("ninePointCode", "").trim(); // as the creator set it (the app clears a code it can't use)
        if (e.venue == null) {
            e.venue = new State.Venue();
            e.venue.traffic = "";
        }
        e.venue.cityId = city.id;
        e.venue.name = venueName;
        e.venue.address = c.s("venueAddress", "");
        // The venue is placed at the city's coordinates, so distance sorting treats every member
        // event as being at the city centre.
        e.venue.lat = city.lat;
        e.venue.lng = city.lng;
        String cover = c.s("coverPicUrl", "").trim(), thumb = c.s("coverPicThumb", "").trim();
        // Cover picture first, then the thumbnail, then a generated 800 by 500 picture; the
        // thumbnail falls back to whatever became the image.
        e.image = !cover.isEmpty() ? cover : !thumb.isEmpty() ? thumb : s.pic("event_member", 800, 500);
        e.thumbnail = !thumb.isEmpty() ? thumb : e.image;
        e.images.clear();
        JSONArray pics = c.body.optJSONArray("pics");
        // The picture list is replaced on each save; blank entries are skipped, and if none remain
        // the cover becomes the one picture.
        for (int i = 0; pics != null && i < pics.length(); i++) if (!pics.getString(i).trim().isEmpty()) e.images.add(pics.getString(i));
        if (e.images.isEmpty()) e.images.add(e.image);
        Show sh;
        // Only the first show carries the times; it is created on the first save with a fresh show
        // id.
        if (e.shows.isEmpty()) {
            sh = new Show();
            sh.id = s.nextShowId++;
            sh.name = "活动";
            e.shows.add(sh);
        }
        sh = e.shows.get(0);
        sh.begin = begin;
        sh.end = end;
        List<Factory> kept = new ArrayList<>();
        Map<Integer, Integer> left = new java.util.LinkedHashMap<>();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject t = items.getJSONObject(i);
            Factory f = null;
            // A ticket reuses the existing factory whose id equals its id field; a ticket without
            // an id gets a new factory with the next factory id and this event's id.
            for (Factory x : e.factories) if (x.id == t.optInt("id")) f = x;
            if (f == null) {
                f = new Factory();
                f.id = s.nextFactoryId++;
                f.eventId = e.id;
            }
            f.name = t.getString("name").trim();
            f.price = t.optDouble("price", 0);
            f.originalPrice = f.price;
            f.description = t.optString("desc", "");
            // The sale window is reset on every save, from now until the show begins.
            f.sellBegin = State.now();
            f.sellEnd = begin;
            kept.add(f);
            left.put(f.id, t.optInt("amount"));
        }
        // The old list is cleared only after the loop, because the id lookup above reads it;
        // factories whose ids the request omits are dropped, and the show's ticket counts are
        // replaced in full.
        e.factories.clear();
        e.factories.addAll(kept);
        sh.left.clear();
        sh.left.putAll(left);
    }

    /** EVENT_CREATE_USER_EV: result is the new event id. */
    static JSONObject create(Call c) throws Exception {
        Member m = c.need();
        Event e = new Event();
        e.source = 1;
        e.creatorId = m.id;
        e.created = State.now();
        // Checking before taking an id means a rejected request does not use up an event id.
        String problem = check(c);
        if (problem != null) return Call.fail(304, problem);
        // The id must be set before apply, which copies it into new factories; the serial number
        // comes after apply because it needs the chosen cityId.
        e.id = c.state.nextEventId++;
        apply(c, e);
        e.eventSN = c.state.newEventSN(e.cityId);
        c.state.events.put(e.id, e);
        return Call.ok(e.id);
    }

    static Event own(Call c, Member m) throws JSONException {
        Event e = c.state.event(c.i("id"));
        // Missing events, events not created by members and other members' events all give null,
        // so callers answer 701 in every case.
        return e != null && e.source == 1 && e.creatorId == m.id ? e : null;
    }

    static JSONObject update(Call c) throws Exception {
        Member m = c.need();
        Event e = own(c, m);
        if (e == null) return Call.fail(701, "活动不存在或不是你创建的");
        // The order gate runs before the field check; an update keeps the event's original serial
        // number even when the city changes.
        if (!Shapes.allowModified(c.state, e)) return Call.fail(1, "活动已有订单，不能再修改");
        String problem = check(c);
        if (problem != null) return Call.fail(304, problem);
        apply(c, e);
        return Call.ok();
    }

    /** EVENT_GET_USER_EVENT_BY_ID: the creator's own event as model/Event. */
    static JSONObject memberEvent(Call c) throws Exception {
        Member m = c.need();
        Event e = own(c, m);
        if (e == null) return Call.fail(701, "活动不存在或不是你创建的");
        return Call.ok(Shapes.userEvent(c.state, e));
    }

    static JSONObject delete(Call c) throws Exception {
        Member m = c.need();
        Event e = own(c, m);
        if (e == null) return Call.fail(701, "活动不存在或不是你创建的");
        if (!Shapes.allowModified(c.state, e)) return Call.fail(1, "活动已有订单，不能删除");
        // The event stays in State.events with deleted set; liked, bought and memberEvents skip
        // such events.
        e.deleted = true;
        return Call.ok();
    }

    /** EVENT_GET_USER_EV (no caller in the app): a member's own events, newest first, as Event3 rows. */
    static JSONObject memberEvents(Call c) throws Exception {
        int id = c.i("memberId", 0) > 0 ? c.i("memberId") : c.need().id;
        List<Event> l = new ArrayList<>();
        // Prepending reverses the events map's iteration order, so the last event put in the map
        // comes first.
        for (Event e : c.state.events.values()) if (!e.deleted && e.source == 1 && e.creatorId == id) l.add(0, e);
        return eventRows(c, l, 10);
    }

    /** USER_EVENT_HOME (no caller in the app): the city's upcoming member-created events as Event3 rows. */
    static JSONObject memberEventHome(Call c) throws JSONException {
        int cityId = c.i("cityId", 0);
        List<Event> l = new ArrayList<>();
        for (Event e : c.state.events.values()) if (e.source == 1 && State.upcoming(e) && (cityId == 0 || e.cityId == cityId)) l.add(e);
        // Sorted by show time; the zero position is ignored by that order.
        sort(l, 1, 0, 0);
        return eventRows(c, l, 10);
    }
}
