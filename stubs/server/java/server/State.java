// Part of the stand-in for the app's server (stubs/server): the server's whole state, in memory.
// It is filled from data.json at start and changed only by the requests the app sends (and by the
// few public methods below that stand in for outside services: the SMS gateway, the payment
// provider's notification, the PC payment page). Every public method is for tests and runs.
package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class State {

    static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
    /** An unpaid order expires after this long and gives its tickets back. */
    static final long ORDER_TTL = 30 * MINUTE;
    /** An SMS code can be used this long after it was sent. */
    static final long SMS_TTL = 30 * MINUTE;
    /** Tickets can be checked from this long before a show begins until it ends. */
    static final long CHECK_BEFORE = 2 * HOUR;

    // ----------------------------------------------------------------------------- the records

    static final class City { int id; String name, abbr; double lat, lng; boolean hot; }

    static final class Venue { int id, cityId; String name, address, traffic; double lat, lng; }

    static final class Image { int id; String thumb, original; }

    static final class Visit {
        int memberId; Date time;
        Visit(int memberId, Date time) { this.memberId = memberId; this.time = time; }
    }

    static final class Member {
        int id, gender, emotion, height, weight, income, points, cityId, refereeId, lastContactsId;
        String phone, passwordMd5, memberUid, nickname, birthday, signature = "", avatar, place = "", hometown = "",
                job = "", education = "", hobbies = "", deviceInfo = "", deviceId, miRegId;
        double lat, lng;
        boolean disabled, needsUpgrade;
        Date created, lastSeen;
        final List<Image> images = new ArrayList<>();
        final Set<Integer> blocked = new LinkedHashSet<>();
        final List<Visit> visitors = new ArrayList<>();
    }

    static final class Show {
        int id; String name; Date begin, end;
        final Map<Integer, Integer> left = new LinkedHashMap<>(); // ticketFactoryId -> tickets left
    }

    static final class Factory {
        int id, eventId, pointsCost, pointsReward, memberQuota;
        String name, type = "NORMAL", description, formRemarkTips, seatPic;
        double price, originalPrice;
        Date sellBegin, sellEnd;
        boolean buyable = true, contactRequired, remarkRequired;
    }

    static final class Comment { int id, memberId; String text; Date time; }

    static final class Event {
        int id, cityId, category, source, creatorId, userCategory, buyingSeq;
        String name, briefComment = "", keywords = "", description = "", priceDesc, tel = "", image, thumbnail,
                eventSN, ninePointCode = "", accInfo = "";
        String detailUrl, sponsorComment;      // the organizer's own page; an editors' event's sponsor and their words
        int sponsorId;
        boolean featured, approved = true, deleted;
        Venue venue;
        final List<String> images = new ArrayList<>();
        final List<Show> shows = new ArrayList<>();
        final List<Factory> factories = new ArrayList<>();
        final Map<Integer, Date> likes = new LinkedHashMap<>();
        final List<Comment> comments = new ArrayList<>();
        final List<Visit> visitors = new ArrayList<>();
        Date created;
    }

    static final class Slide { int cityId; String image, link; }

    static final class Topic { int id, memberId; String name, cover; Date created; }

    static final class Reply { int id, memberId; String content; Date time; }

    static final class Tweet {
        int id, topicId, memberId, cityId, eventId, type;
        String content;
        double lat, lng;
        Date time;
        final List<String> images = new ArrayList<>();
        final Map<Integer, Integer> attitudes = new LinkedHashMap<>(); // memberId -> 1 like / -1 dislike
        final Map<Integer, Date> attitudeTimes = new HashMap<>();
        final List<Reply> replies = new ArrayList<>();
        final Set<Integer> inviters = new LinkedHashSet<>();
    }

    static final class Chat {
        int id, from, to; String content, link; JSONArray dict; Date time; boolean delivered;
    }

    static final class Contact {
        int id, memberId; String name, phone, address, zipCode = "", email = ""; boolean deleted;
    }

    static final class Order {
        long id; int memberId, factoryId, showId, quantity, status, totalPoints, contactsId, expressStatus;
        double price, totalPrice, hadToPay;
        String remark = "", deviceId, memo = "";
        Date created, paid;
    }

    static final class Ticket {
        int id, eventId, showId, factoryId, buyerId, holderId, previousHolderId, targetId, status, buyingNo;
        long orderId;
        String uuid, vcode, memo = "", boundDevice, seatName = "";
        double price; int points;
        boolean gifting;
        Date created, checkTime, lastTransfer;
    }

    static final class Sms { String code; long sentAt; boolean used; }

    static final class Picture {
        final String name, contentType; final byte[] bytes;
        Picture(String name, String contentType, byte[] bytes) { this.name = name; this.contentType = contentType; this.bytes = bytes; }
    }

    static final class Release { int versionCode; String name, desc; boolean force; byte[] apk; }

    // ------------------------------------------------------------------------------- the state

    final String picBase;
    final Map<Integer, City> cities = new LinkedHashMap<>();
    int cityVersion;
    final Map<Integer, Venue> venues = new LinkedHashMap<>();
    final Map<Integer, Member> members = new LinkedHashMap<>();
    final Map<Integer, Event> events = new LinkedHashMap<>();
    final List<Slide> slides = new ArrayList<>();
    final Map<Integer, Topic> topics = new LinkedHashMap<>();
    final Map<Integer, Tweet> tweets = new LinkedHashMap<>();
    final Map<Integer, Chat> chats = new LinkedHashMap<>();
    final Map<Integer, Contact> contacts = new LinkedHashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final Map<Integer, Ticket> tickets = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();          // token -> memberId
    final Map<String, Sms> sms = new HashMap<>();                 // phone -> last code sent
    final Map<String, List<Long>> loginFailures = new HashMap<>(); // phone -> failure times
    final Map<String, Integer> promotions = new HashMap<>();       // deviceId -> promotionId
    final Map<String, Integer> loginCodes = new LinkedHashMap<>(); // PC payment page code -> memberId (0 = not bound)
    final Map<String, Picture> pictures = new LinkedHashMap<>();
    final Map<String, Integer> pictureServed = new HashMap<>();     // file name -> times served
    final Map<String, String> miRegIds = new LinkedHashMap<>();    // deviceId -> push registration id
    final List<String> welcomeImages = new ArrayList<>();
    final List<JSONObject> reports = new ArrayList<>();           // member/report
    final List<JSONObject> errorReports = new ArrayList<>();      // system/report
    final List<JSONObject> opEvents = new ArrayList<>();          // member/uploadEvents
    final List<JSONObject> eventProposals = new ArrayList<>();    // event/provide
    final Release release = new Release();
    String userAgreementText = "", faqText = "";
    int nextMemberId = 10000, nextEventId = 1, nextShowId = 1, nextFactoryId = 1, nextCommentId = 1, nextTopicId = 1,
            nextTweetId = 1, nextReplyId = 1, nextChatId = 1, nextContactId = 1, nextTicketId = 1000, nextImageId = 1,
            nextUpload = 1;
    long nextOrderId = 20240001L;
    final SecureRandom random = new SecureRandom();
    final Date started = new Date();

    State(String picBase) { this.picBase = picBase; }

    // ----------------------------------------------------------------------------- loading

    /** Reads the start data; relative times ("+2d 19:30", "-5h") count from today. */
    static State load(Path file, String picBase) throws IOException, JSONException {
        State s = new State(picBase);
        JSONObject d = new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        s.cityVersion = d.optInt("cityVersion", 1);
        JSONArray a = d.getJSONArray("cities");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            City c = new City();
            c.id = o.getInt("cityId"); c.name = o.getString("name"); c.abbr = o.getString("abbr");
            c.lat = o.getDouble("lat"); c.lng = o.getDouble("lng"); c.hot = o.optBoolean("isHot");
            s.cities.put(c.id, c);
        }
        JSONObject r = d.optJSONObject("release");
        s.publishRelease(r == null ? 0 : r.optInt("versionCode"), r == null ? "1.0" : r.optString("name", "1.0"),
                r == null ? "" : r.optString("desc"), r != null && r.optBoolean("force"));
        JSONObject site = d.optJSONObject("site");
        if (site != null) { s.userAgreementText = site.optString("userAgreement"); s.faqText = site.optString("faq"); }
        a = d.optJSONArray("welcomeImages");
        for (int i = 0; a != null && i < a.length(); i++) s.welcomeImages.add(s.pic(a.getString(i), 480, 800));
        a = d.getJSONArray("venues");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Venue v = new Venue();
            v.id = o.getInt("venueId"); v.cityId = o.getInt("cityId"); v.name = o.getString("name");
            v.address = o.getString("address"); v.lat = o.getDouble("lat"); v.lng = o.getDouble("lng");
            v.traffic = o.optString("traffic");
            s.venues.put(v.id, v);
        }
        a = d.getJSONArray("members");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Member m = new Member();
            m.id = o.getInt("memberId");
            m.phone = o.getString("phone");
            m.passwordMd5 = md5(o.getString("password"));
            m.nickname = o.getString("nickname");
            m.gender = o.getInt("gender");
            m.birthday = o.getString("birthday");
            m.signature = o.optString("signature");
            m.emotion = o.optInt("emotion"); m.place = o.optString("place"); m.hometown = o.optString("hometown");
            m.job = o.optString("job"); m.education = o.optString("education"); m.hobbies = o.optString("hobbies");
            m.height = o.optInt("height"); m.weight = o.optInt("weight"); m.income = o.optInt("income");
            m.cityId = o.optInt("cityId", 1); m.lat = o.optDouble("lat", 0); m.lng = o.optDouble("lng", 0);
            m.points = o.optInt("points"); m.disabled = o.optBoolean("disabled"); m.needsUpgrade = o.optBoolean("needsUpgrade");
            m.memberUid = uidFor(m.id);
            m.created = s.started; m.lastSeen = s.started;
            String avatar = o.optString("avatar", "");
            if (!avatar.isEmpty()) s.addImage(m, s.pic(avatar + "_t", 160, 160), s.pic(avatar, 480, 480), true);
            else m.avatar = s.defaultAvatar();
            s.members.put(m.id, m);
            s.nextMemberId = Math.max(s.nextMemberId, m.id + 1);
        }
        a = d.getJSONArray("events");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Event e = new Event();
            e.id = o.getInt("eventId"); e.cityId = o.getInt("cityId"); e.venue = s.venues.get(o.getInt("venueId"));
            e.category = o.getInt("category"); e.featured = o.optBoolean("featured"); e.name = o.getString("name");
            e.briefComment = o.optString("briefComment"); e.keywords = o.optString("keywords");
            e.description = o.optString("description"); e.priceDesc = o.optString("priceDesc", null);
            e.tel = o.optString("tel"); e.eventSN = o.getString("eventSN"); e.ninePointCode = o.optString("ninePointCode");
            e.detailUrl = o.optString("detailUrl", null);
            JSONObject sponsor = o.optJSONObject("sponsor");
            if (sponsor != null) { e.sponsorId = sponsor.getInt("memberId"); e.sponsorComment = sponsor.getString("comment"); }
            e.image = s.pic(o.getString("image"), 800, 500);
            e.thumbnail = s.pic(o.getString("image") + "_t", 240, 150);
            JSONArray imgs = o.optJSONArray("images");
            for (int j = 0; imgs != null && j < imgs.length(); j++) e.images.add(s.pic(imgs.getString(j), 800, 500));
            if (e.images.isEmpty()) e.images.add(e.image);
            e.created = s.started;
            JSONArray fs = o.optJSONArray("tickets");
            JSONArray ss = o.getJSONArray("shows");
            for (int j = 0; j < ss.length(); j++) {
                JSONObject so = ss.getJSONObject(j);
                Show sh = new Show();
                sh.id = so.getInt("showId"); sh.name = so.getString("name");
                sh.begin = s.time(so.getString("beginAt")); sh.end = s.time(so.getString("endAt"));
                e.shows.add(sh);
                s.nextShowId = Math.max(s.nextShowId, sh.id + 1);
            }
            for (int j = 0; fs != null && j < fs.length(); j++) {
                JSONObject fo = fs.getJSONObject(j);
                Factory f = new Factory();
                f.id = fo.getInt("ticketFactoryId"); f.eventId = e.id; f.name = fo.getString("name");
                f.type = fo.optString("type", "NORMAL"); f.price = fo.optDouble("price", 0);
                f.originalPrice = fo.optDouble("originalPrice", f.price); f.pointsCost = fo.optInt("pointsCost");
                f.pointsReward = fo.optInt("pointsReward"); f.memberQuota = fo.optInt("memberQuota");
                f.sellBegin = s.time(fo.getString("sellBegin")); f.sellEnd = s.time(fo.getString("sellEnd"));
                f.buyable = fo.optBoolean("buyable", true); f.contactRequired = fo.optBoolean("isContactRequired");
                f.remarkRequired = fo.optBoolean("formRemarkRequired"); f.formRemarkTips = fo.optString("formRemarkTips", null);
                f.description = fo.optString("description", null);
                f.seatPic = fo.has("seatPic") ? s.pic(fo.getString("seatPic"), 600, 400) : null;
                e.factories.add(f);
                for (Show sh : e.shows) sh.left.put(f.id, fo.optInt("stock"));
                s.nextFactoryId = Math.max(s.nextFactoryId, f.id + 1);
            }
            s.events.put(e.id, e);
            s.nextEventId = Math.max(s.nextEventId, e.id + 1);
        }
        a = d.optJSONArray("slides");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Slide sl = new Slide();
            sl.cityId = o.getInt("cityId"); sl.image = s.pic(o.getString("image"), 800, 400); sl.link = o.getString("link");
            s.slides.add(sl);
        }
        a = d.optJSONArray("likes");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            s.events.get(o.getInt("eventId")).likes.put(o.getInt("memberId"), s.started);
        }
        a = d.optJSONArray("comments");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            s.addComment(s.events.get(o.getInt("eventId")), o.getInt("memberId"), o.getString("comment"), s.time(o.getString("time")));
        }
        a = d.optJSONArray("topics");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Topic t = new Topic();
            t.id = o.getInt("topicId"); t.name = o.getString("topicName"); t.cover = s.pic(o.getString("cover"), 400, 250);
            t.memberId = o.getInt("memberId"); t.created = s.time(o.getString("createTime"));
            s.topics.put(t.id, t);
            s.nextTopicId = Math.max(s.nextTopicId, t.id + 1);
        }
        a = d.optJSONArray("tweets");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Tweet t = new Tweet();
            t.id = o.getInt("tweetId"); t.topicId = o.optInt("topicId"); t.memberId = o.getInt("memberId");
            t.content = o.getString("content"); t.cityId = o.optInt("cityId", 1); t.lat = o.optDouble("lat", 0);
            t.lng = o.optDouble("lng", 0); t.time = s.time(o.getString("time")); t.eventId = o.optInt("eventId");
            t.type = o.optInt("tweetType");
            JSONArray imgs = o.optJSONArray("images");
            for (int j = 0; imgs != null && j < imgs.length(); j++) t.images.add(s.pic(imgs.getString(j), 600, 400));
            s.tweets.put(t.id, t);
            s.nextTweetId = Math.max(s.nextTweetId, t.id + 1);
        }
        a = d.optJSONArray("replies");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            s.addReply(s.tweets.get(o.getInt("tweetId")), o.getInt("memberId"), o.getString("content"), s.time(o.getString("time")));
        }
        a = d.optJSONArray("tweetLikes");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Tweet t = s.tweets.get(o.getInt("tweetId"));
            t.attitudes.put(o.getInt("memberId"), o.optBoolean("isLike", true) ? 1 : -1);
            t.attitudeTimes.put(o.getInt("memberId"), s.started);
        }
        a = d.optJSONArray("addresses");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Contact c = new Contact();
            c.id = s.nextContactId++; c.memberId = o.getInt("memberId"); c.name = o.getString("name");
            c.phone = o.optString("phone"); c.address = o.getString("address"); c.zipCode = o.optString("zipCode");
            c.email = o.optString("email");
            s.contacts.put(c.id, c);
        }
        s.defaultAvatar();
        return s;
    }

    // ------------------------------------------------------------------------------- time

    static String fmt(Date d) { return d == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d); }

    static String fmtDay(Date d) { return new SimpleDateFormat("yyyy-MM-dd").format(d); }

    /** Parses the app's date forms: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd". */
    static Date parse(String s) {
        if (s == null) return null;
        s = s.trim();
        String[] forms = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String f : forms) {
            if (s.length() != f.length()) continue;
            try {
                SimpleDateFormat p = new SimpleDateFormat(f);
                p.setLenient(false);
                return p.parse(s);
            } catch (ParseException e) {
                return null;
            }
        }
        return null;
    }

    /** Start-data times: absolute, or relative to today ("+3d 19:30") or to now ("-5h", "+30m"). */
    Date time(String spec) {
        spec = spec.trim();
        if (!spec.startsWith("+") && !spec.startsWith("-")) {
            Date d = parse(spec);
            if (d == null) throw new IllegalArgumentException("bad time in data.json: " + spec);
            return d;
        }
        String[] parts = spec.split(" ");
        String rel = parts[0];
        long n = Long.parseLong(rel.substring(0, rel.length() - 1).replace("+", ""));
        char unit = rel.charAt(rel.length() - 1);
        if (unit == 'h') return new Date(started.getTime() + n * HOUR);
        if (unit == 'm') return new Date(started.getTime() + n * MINUTE);
        Calendar c = Calendar.getInstance();
        c.setTime(started);
        c.add(Calendar.DAY_OF_MONTH, (int) n);
        String[] hm = (parts.length > 1 ? parts[1] : "00:00").split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** The wall clock. (Not System.currentTimeMillis: under Robolectric that call is redirected to its simulated clock.) */
    static Date now() { return new Date(); }

    // --------------------------------------------------------------------------- pictures

    /** The URL of the named start-data picture, drawn now if it isn't held yet. */
    String pic(String name, int w, int h) {
        String file = name + ".jpg";
        if (!pictures.containsKey(file)) pictures.put(file, new Picture(file, "image/jpeg", Pictures.placeholder(name, w, h)));
        return picBase + "/pics/" + file;
    }

    String defaultAvatar() { return pic("avatar_default", 160, 160); }

    String storeUpload(String suffix, String contentType, byte[] bytes) {
        String file = "u" + nextUpload + suffix;
        pictures.put(file, new Picture(file, contentType, bytes));
        return picBase + "/pics/" + file;
    }

    // ------------------------------------------------------------------------------ members

    static String uidFor(int id) { return "YY" + (100000 + id); }

    static String md5(String s) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : h) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Member memberByPhone(String phone) {
        for (Member m : members.values()) if (m.phone.equals(phone)) return m;
        return null;
    }

    Member memberByNickname(String nickname) {
        for (Member m : members.values()) if (m.nickname.equalsIgnoreCase(nickname.trim())) return m;
        return null;
    }

    Image addImage(Member m, String thumb, String original, boolean asAvatar) {
        Image i = new Image();
        i.id = nextImageId++; i.thumb = thumb; i.original = original;
        m.images.add(i);
        if (asAvatar) m.avatar = thumb;
        return i;
    }

    /** Issues a new token for the member; the one before stops working ("logged in elsewhere"). */
    String issueToken(Member m) {
        tokens.values().removeIf(id -> id == m.id);
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, m.id);
        return t;
    }

    static int age(String birthday) {
        Date b = parse(birthday == null || birthday.length() < 10 ? null : birthday.substring(0, 10));
        if (b == null) return 0;
        Calendar c = Calendar.getInstance(), n = Calendar.getInstance();
        c.setTime(b);
        int age = n.get(Calendar.YEAR) - c.get(Calendar.YEAR);
        if (n.get(Calendar.DAY_OF_YEAR) < c.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }

    static String constellation(String birthday) {
        Date b = parse(birthday == null || birthday.length() < 10 ? null : birthday.substring(0, 10));
        if (b == null) return "";
        Calendar c = Calendar.getInstance();
        c.setTime(b);
        int md = (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
        int[] starts = {120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222};
        String[] names = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        String sign = "摩羯座";
        for (int i = 0; i < starts.length; i++) if (md >= starts[i]) sign = names[i];
        return sign;
    }

    static void visit(List<Visit> visits, int memberId) {
        visits.removeIf(v -> v.memberId == memberId);
        visits.add(0, new Visit(memberId, now()));
    }

    /** Metres between two points; -1 when either point is unknown. */
    static int distance(double lat1, double lng1, double lat2, double lng2) {
        if ((lat1 == 0 && lng1 == 0) || (lat2 == 0 && lng2 == 0)) return -1;
        double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (int) Math.round(2 * r * Math.asin(Math.sqrt(a)));
    }

    // ------------------------------------------------------------------------------- events

    Comment addComment(Event e, int memberId, String text, Date time) {
        Comment c = new Comment();
        c.id = nextCommentId++; c.memberId = memberId; c.text = text; c.time = time;
        e.comments.add(c);
        return c;
    }

    Reply addReply(Tweet t, int memberId, String content, Date time) {
        Reply r = new Reply();
        r.id = nextReplyId++; r.memberId = memberId; r.content = content; r.time = time;
        t.replies.add(r);
        return r;
    }

    Event event(int id) {
        Event e = events.get(id);
        return e == null || e.deleted ? null : e;
    }

    /** Shows not yet over. */
    static List<Show> liveShows(Event e) {
        List<Show> l = new ArrayList<>();
        for (Show s : e.shows) if (s.end.after(now())) l.add(s);
        return l;
    }

    /** The begin time the lists show: the next live show's, else the first show's. */
    static Date showBegin(Event e) {
        List<Show> live = liveShows(e);
        if (!live.isEmpty()) return live.get(0).begin;
        return e.shows.isEmpty() ? e.created : e.shows.get(0).begin;
    }

    static boolean upcoming(Event e) { return !e.deleted && !liveShows(e).isEmpty(); }

    Factory factory(int id) {
        for (Event e : events.values()) for (Factory f : e.factories) if (f.id == id) return f;
        return null;
    }

    static Show show(Event e, int showId) {
        for (Show s : e.shows) if (s.id == showId) return s;
        return null;
    }

    static boolean selling(Factory f) {
        Date n = now();
        return f.buyable && !n.before(f.sellBegin) && n.before(f.sellEnd);
    }

    String newEventSN(int cityId) {
        City c = cities.get(cityId);
        StringBuilder b = new StringBuilder((c == null ? "YY" : c.abbr.toUpperCase()) + "ME");
        while (b.length() < 20) b.append((char) ('0' + random.nextInt(10)));
        return b.toString();
    }

    // ------------------------------------------------------------------------ orders, tickets

    /** Unpaid orders past their time expire and give their tickets back. */
    void expireOrders() {
        long limit = State.now().getTime() - ORDER_TTL;
        for (Order o : orders.values()) {
            if (o.status == 1 && o.created.getTime() < limit) {
                o.status = 4;
                giveBack(o);
            }
        }
    }

    void giveBack(Order o) {
        Factory f = factory(o.factoryId);
        Event e = f == null ? null : events.get(f.eventId);
        Show s = e == null ? null : show(e, o.showId);
        if (s != null) s.left.merge(o.factoryId, o.quantity, Integer::sum);
    }

    /** Marks an order paid, issues its tickets and credits the reward points. */
    void markPaid(Order o) {
        o.status = 2;
        o.paid = now();
        Factory f = factory(o.factoryId);
        Event e = events.get(f.eventId);
        Member m = members.get(o.memberId);
        if (f.contactRequired) o.expressStatus = 1;
        m.points += f.pointsReward * o.quantity;
        for (int i = 0; i < o.quantity; i++) {
            Ticket t = new Ticket();
            t.id = nextTicketId++;
            t.orderId = o.id; t.eventId = e.id; t.showId = o.showId; t.factoryId = f.id;
            t.buyerId = m.id; t.holderId = m.id; t.status = 1; t.buyingNo = ++e.buyingSeq;
            t.uuid = UUID.randomUUID().toString();
            t.vcode = String.format("%04d", random.nextInt(10_000)); // the 4-digit code the app asks for
            t.boundDevice = o.deviceId;
            t.price = o.price; t.points = f.pointsCost;
            t.created = now();
            tickets.put(t.id, t);
        }
    }

    /** 1 available, 2 used, 3 void, 4 refunded, 5 expired (an available ticket whose show is over). */
    int ticketStatus(Ticket t) {
        if (t.status != 1) return t.status;
        Event e = events.get(t.eventId);
        Show s = show(e, t.showId);
        return s != null && s.end.before(now()) ? 5 : 1;
    }

    String sendSms(String phone) {
        Sms s = new Sms();
        s.code = String.format("%04d", random.nextInt(10000));
        s.sentAt = State.now().getTime();
        sms.put(phone, s);
        System.out.println("[stub-server] SMS to " + phone + ": 验证码 " + s.code);
        return s.code;
    }

    boolean smsValid(String phone, String code) {
        Sms s = sms.get(phone);
        return s != null && !s.used && s.code.equals(code) && State.now().getTime() - s.sentAt < SMS_TTL;
    }

    // ===================================================================== for tests and runs

    /** The last SMS code "sent" to the phone (the SMS gateway is a service), or null. */
    public synchronized String lastSmsCode(String phone) {
        Sms s = sms.get(phone);
        return s == null ? null : s.code;
    }

    /** The member id registered with the phone, or 0. */
    public synchronized int memberIdByPhone(String phone) {
        Member m = memberByPhone(phone);
        return m == null ? 0 : m.id;
    }

    /** A member as the app's own profile reads it (Member2 fields), plus phone, points and referee; null if none. */
    public synchronized JSONObject member(int memberId) {
        Member m = members.get(memberId);
        if (m == null) return null;
        try {
            JSONObject o = Shapes.member2(this, m, null);
            o.put("phone", m.phone);
            o.put("points", m.points);
            o.put("refereeId", m.refereeId);
            o.put("blacklist", new JSONArray(m.blocked));
            return o;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the member in as MEMBER_LOGIN would and returns the token (an earlier token stops working). */
    public synchronized String login(int memberId) {
        return issueToken(members.get(memberId));
    }

    /** Whether the token is a live login. */
    public synchronized boolean tokenValid(String token) { return tokens.containsKey(token); }

    /** An event as EVENT_DETAIL answers it (seen by nobody), or null. */
    public synchronized JSONObject eventDetail(int eventId) {
        Event e = event(eventId);
        try {
            return e == null ? null : Shapes.event2(this, e, null);
        } catch (JSONException x) {
            throw new IllegalStateException(x);
        }
    }

    /** The event's comments, oldest first: {commentId, memberId, comment, time}. */
    public synchronized JSONArray comments(int eventId) {
        JSONArray a = new JSONArray();
        Event e = events.get(eventId);
        if (e != null) for (Comment c : e.comments) a.put(json("commentId", c.id, "memberId", c.memberId, "comment", c.text, "time", fmt(c.time)));
        return a;
    }

    /** Ids of the members who like the event. */
    public synchronized List<Integer> eventLikes(int eventId) {
        Event e = events.get(eventId);
        return e == null ? new ArrayList<>() : new ArrayList<>(e.likes.keySet());
    }

    /** Tickets left of a ticket kind for a show. */
    public synchronized int ticketsLeft(int showId, int ticketFactoryId) {
        for (Event e : events.values()) for (Show s : e.shows) if (s.id == showId) return s.left.getOrDefault(ticketFactoryId, 0);
        return 0;
    }

    /** The member's orders, newest first, as ORDER_QUERY rows. */
    public synchronized JSONArray orders(int memberId) {
        expireOrders();
        JSONArray a = new JSONArray();
        List<Order> l = new ArrayList<>(orders.values());
        java.util.Collections.reverse(l);
        try {
            for (Order o : l) if (o.memberId == memberId) a.put(Shapes.order(this, o));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return a;
    }

    /**
     * Stands in for the payment provider's notification (Alipay or the PC payment page): marks a new
     * order paid and issues its tickets. False when the order is not waiting for payment.
     */
    public synchronized boolean payOrder(long orderId) {
        expireOrders();
        Order o = orders.get(orderId);
        if (o == null || o.status != 1) return false;
        markPaid(o);
        return true;
    }

    /** Stands in for the organiser changing a ticket kind's price. */
    public synchronized void setPrice(int ticketFactoryId, double price) { factory(ticketFactoryId).price = price; }

    /** Every ticket the member holds or is being offered, as TICKET_QUERY rows seen from the given device. */
    public synchronized JSONArray tickets(int memberId, String deviceId) {
        JSONArray a = new JSONArray();
        try {
            for (Ticket t : tickets.values())
                if (t.holderId == memberId || (t.gifting && t.targetId == memberId))
                    a.put(Shapes.ticket2(this, t, members.get(memberId), deviceId));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return a;
    }

    /**
     * Issues paid tickets to a member directly, as a finished purchase would (the stock goes down);
     * they bind to the first device that lists them. Returns the order id.
     */
    public synchronized long giveTickets(int memberId, int ticketFactoryId, int showId, int quantity) {
        Factory f = factory(ticketFactoryId);
        show(events.get(f.eventId), showId).left.merge(f.id, -quantity, Integer::sum);
        Order o = new Order();
        o.id = nextOrderId++; o.memberId = memberId; o.factoryId = f.id; o.showId = showId; o.quantity = quantity;
        o.price = f.price; o.totalPrice = f.price * quantity; o.created = now();
        orders.put(o.id, o);
        markPaid(o);
        return o.id;
    }

    /** Messages between two members, oldest first: {chatId, from, to, content, link, sendTime, delivered}. */
    public synchronized JSONArray chats(int a, int b) {
        JSONArray l = new JSONArray();
        for (Chat c : chats.values())
            if ((c.from == a && c.to == b) || (c.from == b && c.to == a))
                l.put(json("chatId", c.id, "from", c.from, "to", c.to, "content", c.content, "link", c.link == null ? "" : c.link,
                        "sendTime", fmt(c.time), "delivered", c.delivered));
        return l;
    }

    /** Sends a chat message as if the member had sent it from the app; returns its id. */
    public synchronized int sendChat(int from, int to, String content) {
        Chat c = new Chat();
        c.id = nextChatId++; c.from = from; c.to = to; c.content = content; c.time = now();
        chats.put(c.id, c);
        return c.id;
    }

    /** Blocks (or unblocks) a member as if the blocker had done it from the app (member/setBlacklist). */
    public synchronized void block(int memberId, int blockedId, boolean isBlock) {
        if (isBlock) members.get(memberId).blocked.add(blockedId);
        else members.get(memberId).blocked.remove(blockedId);
    }

    /** The topics in order of creation: {topicId, topicName, memberId, cover}. */
    public synchronized JSONArray topics() {
        JSONArray a = new JSONArray();
        for (Topic t : topics.values()) a.put(json("topicId", t.id, "topicName", t.name, "memberId", t.memberId, "cover", t.cover));
        return a;
    }

    /** The tweets of a topic (0 = all), newest first: {tweetId, memberId, content, replies, likes, dislikes}. */
    public synchronized JSONArray tweets(int topicId) {
        JSONArray a = new JSONArray();
        List<Tweet> l = new ArrayList<>(tweets.values());
        java.util.Collections.reverse(l);
        for (Tweet t : l) {
            if (topicId != 0 && t.topicId != topicId) continue;
            int likes = 0;
            for (int v : t.attitudes.values()) if (v > 0) likes++;
            a.put(json("tweetId", t.id, "memberId", t.memberId, "topicId", t.topicId, "content", t.content,
                    "images", new JSONArray(t.images), "replies", t.replies.size(), "likes", likes,
                    "dislikes", t.attitudes.size() - likes));
        }
        return a;
    }

    /** The replies to a tweet, oldest first: {replyId, memberId, content, time}. */
    public synchronized JSONArray replies(int tweetId) {
        JSONArray a = new JSONArray();
        Tweet t = tweets.get(tweetId);
        if (t != null) for (Reply r : t.replies) a.put(json("replyId", r.id, "memberId", r.memberId, "content", r.content, "time", fmt(r.time)));
        return a;
    }

    /** The member's addresses as MEMBER_ADDRESSES rows. */
    public synchronized JSONArray addresses(int memberId) {
        JSONArray a = new JSONArray();
        try {
            for (Contact c : contacts.values()) if (c.memberId == memberId && !c.deleted) a.put(Shapes.contact(this, c));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return a;
    }

    /** Member-created events (EVENT_CREATE_USER_EV) as model/Event reads them. */
    public synchronized JSONArray memberEvents(int memberId) {
        JSONArray a = new JSONArray();
        try {
            for (Event e : events.values()) if (e.source == 1 && e.creatorId == memberId && !e.deleted) a.put(Shapes.userEvent(this, e));
        } catch (JSONException x) {
            throw new IllegalStateException(x);
        }
        return a;
    }

    /**
     * Stands in for the editors' back office putting one more event on sale: a copy of an event
     * (venue, shows, texts, pictures) under a new id and name, without its ticket kinds, likes,
     * comments or visitors. Returns the new event id.
     */
    public synchronized int copyEvent(int eventId, String name) {
        Event o = events.get(eventId), e = new Event();
        e.id = nextEventId++; e.cityId = o.cityId; e.category = o.category; e.featured = o.featured; e.name = name;
        e.briefComment = o.briefComment; e.keywords = o.keywords; e.description = o.description; e.priceDesc = o.priceDesc;
        e.tel = o.tel; e.image = o.image; e.thumbnail = o.thumbnail; e.venue = o.venue; e.created = now();
        e.eventSN = newEventSN(o.cityId); e.ninePointCode = o.ninePointCode;
        e.images.addAll(o.images);
        for (Show s : o.shows) {
            Show c = new Show();
            c.id = nextShowId++; c.name = s.name; c.begin = s.begin; c.end = s.end;
            e.shows.add(c);
        }
        events.put(e.id, e);
        return e.id;
    }

    /** A copy of an event (as copyEvent) that the member created, as EVENT_CREATE_USER_EV leaves it; returns its id. */
    public synchronized int createdEvent(int memberId, int eventId, String name) {
        Event e = events.get(copyEvent(eventId, name));
        e.source = 1;
        e.creatorId = memberId;
        return e.id;
    }

    /** Reports filed with member/report, in order. */
    public synchronized List<JSONObject> reports() { return new ArrayList<>(reports); }

    /** Error reports sent with system/report, in order. */
    public synchronized List<JSONObject> errorReports() { return new ArrayList<>(errorReports); }

    /** Operation events sent with member/uploadEvents, in order. */
    public synchronized List<JSONObject> opEvents() { return new ArrayList<>(opEvents); }

    /** Event suggestions sent with event/provide, in order. */
    public synchronized List<JSONObject> eventProposals() { return new ArrayList<>(eventProposals); }

    /** Push registration ids uploaded with system/uploadToken, by device id. */
    public synchronized Map<String, String> pushRegistrations() { return new LinkedHashMap<>(miRegIds); }

    /** Records the promotion a device was downloaded through (GET_DL_CONTEXT answers it). */
    public synchronized void setPromotion(String deviceId, int promotionId) { promotions.put(deviceId, promotionId); }

    /** A code the PC payment page would show as a QR code; MEMBER_UPDATE_LOGIN_CODE accepts it once. */
    public synchronized String issueLoginCode() {
        String code = "PC" + UUID.randomUUID().toString().replace("-", "").substring(0, 14).toUpperCase();
        loginCodes.put(code, 0);
        return code;
    }

    /** The member a PC payment page code was confirmed by, 0 if none yet. */
    public synchronized int loginCodeMember(String code) { return loginCodes.getOrDefault(code, 0); }

    /**
     * Publishes a release: SYSTEM_CONSTANTS then offers it (result.version) to clients whose
     * versionCode header is lower, and the APK is served at its URL.
     */
    public synchronized void publishRelease(int versionCode, String name, String desc, boolean force) {
        release.versionCode = versionCode; release.name = name; release.desc = desc; release.force = force;
        release.apk = Pictures.apk(name, versionCode);
    }

    /** The URL the APK of the current release is served at. */
    public synchronized String releaseUrl() { return picBase + "/files/yoyu_" + release.name + ".apk"; }

    /** How many times the picture service has served the named picture. */
    public synchronized int pictureServed(String fileName) { return pictureServed.getOrDefault(fileName, 0); }

    /** A picture held by the picture service (start data or uploaded), by file name; null if none. */
    public synchronized byte[] picture(String fileName) {
        Picture p = pictures.get(fileName);
        return p == null ? null : p.bytes.clone();
    }

    /** File names of the pictures uploaded through the picture service, in order. */
    public synchronized List<String> uploadedPictures() {
        List<String> l = new ArrayList<>();
        for (String n : pictures.keySet()) if (n.startsWith("u")) l.add(n);
        return l;
    }

    static JSONObject json(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }
}
