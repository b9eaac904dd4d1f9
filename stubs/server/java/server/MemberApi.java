// Part of the stand-in for the app's server (stubs/server): accounts (SMS code, register, login,
// passwords) and members (own profile and photos, others' profiles, visitors, blacklist, reports,
// referee, addresses). Passwords arrive as lowercase MD5 hex and are kept that way.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import server.State.Contact;
import server.State.Image;
import server.State.Member;
import server.State.Order;
import server.State.Ticket;
import server.State.Tweet;
import server.State.Visit;

/**
 * Each endpoint reads its request through the Call, changes the shared State in place, and answers
 * with an envelope from Call.ok or Call.fail. A refused request comes back as a non-zero status
 * rather than an exception, unless a required body key is missing or has the wrong type.
 */
final class MemberApi {

    /**
     * matches() must cover the whole trimmed string: a 1 followed by exactly ten digits, eleven
     * characters in all.
     */
    static final Pattern PHONE = Pattern.compile("1\\d{10}");
    /**
     * Thirty-two hex digits in either case. Passwords are stored lowercased and compared with
     * equalsIgnoreCase, so an uppercase digest still matches.
     */
    static final Pattern MD5 = Pattern.compile("[0-9a-fA-F]{32}");
    /**
     * Only wrong passwords within the last ten minutes count. Once five have piled up, the next
     * attempt is refused before the password is even looked at.
     */
    static final int MAX_LOGIN_FAILURES = 5;

    private MemberApi() {}

    /**
     * Maps each request path to its handler. Map.put replaces any handler already stored under the
     * same path.
     */
    static void register(Map<String, Call.Endpoint> m) {
        m.put("member/sendSmsCode", MemberApi::sendSms);
        m.put("member/smsCodeCheck", MemberApi::checkSms);
        m.put("member/nicknameCheck", MemberApi::checkNickname);
        m.put("member/register", MemberApi::register);
        m.put("member/login", MemberApi::login);
        m.put("member/setPassword", MemberApi::resetPassword);
        m.put("member/updatePassword", MemberApi::changePassword);
        m.put("member/detail", MemberApi::detail);
        m.put("member/home", MemberApi::home);
        m.put("member/addImage", MemberApi::addImage);
        m.put("member/delImage", MemberApi::delImage);
        m.put("member/setAvatar", MemberApi::setAvatar);
        m.put("member/update", MemberApi::update);
        m.put("member/visit", MemberApi::visit);
        m.put("member/visitors", MemberApi::visitors);
        m.put("member/setBlacklist", MemberApi::block);
        m.put("member/blacklist", MemberApi::blacklist);
        m.put("member/report", MemberApi::report);
        m.put("member/referee", MemberApi::referee);
        m.put("member/setReferee", MemberApi::setReferee);
        m.put("member/contacts", MemberApi::contacts);
        m.put("member/editContacts", MemberApi::editContact);
        m.put("member/delContacts", MemberApi::delContact);
    }

    // ---------------------------------------------------------------------------- accounts

    /** MEMBER_SEND_SMS: checkPwdFirst true = forgotten password (the account must exist), false = registering. */
    static JSONObject sendSms(Call c) throws JSONException {
        String phone = c.s("phone").trim();
        if (!PHONE.matcher(phone).matches()) return Call.fail(303, "手机号码不正确");
        Member m = c.state.memberByPhone(phone);
        // A password-reset code needs an enabled account that is not marked for upgrade. A
        // registration code is refused for a phone that is already taken, unless that account is
        // marked for upgrade, since register then takes it over.
        if (c.b("checkPwdFirst", false)) {
            if (m == null) return Call.fail(107, "该手机号还没有注册");
            if (m.disabled) return Call.fail(104, "该账号已被停用");
            if (m.needsUpgrade) return Call.fail(110, "该账号需要升级，请重新注册");
        } else if (m != null && !m.needsUpgrade) {
            return Call.fail(102, "该手机号已经注册过了");
        }
        // Reached only after the checks above pass, so a refused request sends no code.
        c.state.sendSms(phone);
        return Call.ok();
    }

    /** MEMBER_CHK_SMSCODE: result is a bare boolean. */
    static JSONObject checkSms(Call c) throws JSONException {
        // This check leaves the SMS record as it is. Only register and resetPassword mark the code
        // used, so the same code still works for the real request after this check.
        if (!c.state.smsValid(c.s("phone").trim(), c.s("smsCode").trim())) return Call.fail(101, "验证码错误或已过期");
        return Call.ok(true);
    }

    /**
     * Gives the reason as text, or null when the nickname is acceptable. The length is counted
     * after trimming, so "  A " has length 1 and fails. A nickname held by self is not counted as
     * taken, which lets a member keep their own.
     */
    static String nicknameProblem(State s, String nickname, Member self) {
        int n = nickname.trim().length();
        if (n < 2 || n > 15) return "昵称须为2到15个字";
        Member other = s.memberByNickname(nickname);
        if (other != null && other != self) return "该昵称已被使用";
        return null;
    }

    /** MEMBER_CHK_NICKNAME: status 0 when free. */
    static JSONObject checkNickname(Call c) throws JSONException {
        // The phone is optional. When it names a member, that member's current nickname does not
        // count as taken.
        String problem = nicknameProblem(c.state, c.s("nickname"), c.state.memberByPhone(c.s("phone", "").trim()));
        return problem == null ? Call.ok() : Call.fail(108, problem);
    }

    /** MEMBER_REGISTER: stores the member (an account marked for upgrade is taken over) and logs it in. */
    static JSONObject register(Call c) throws JSONException {
        State s = c.state;
        String phone = c.s("phone").trim();
        if (!PHONE.matcher(phone).matches()) return Call.fail(303, "手机号码不正确");
        Member m = s.memberByPhone(phone);
        if (m != null && !m.needsUpgrade) return Call.fail(102, "该手机号已经注册过了");
        // The checks run in this order and the first one that fails gives the answer. Nothing is
        // stored until all of them pass.
        if (!s.smsValid(phone, c.s("smsCode").trim())) return Call.fail(101, "验证码错误或已过期");
        String password = c.s("password");
        if (!MD5.matcher(password).matches()) return Call.fail(304, "密码格式不正确");
        String nickname = c.s("nickname").trim();
        String problem = nicknameProblem(s, nickname, m);
        if (problem != null) return Call.fail(108, problem);
        String birthday = c.s("birthday").trim();
        // Only the first ten characters are parsed, so anything after them is ignored. A shorter
        // value is parsed whole.
        if (State.parse(birthday.length() >= 10 ? birthday.substring(0, 10) : birthday) == null) return Call.fail(304, "生日格式不正确");
        int gender = c.i("gender");
        if (gender != 0 && gender != 1) return Call.fail(304, "性别不正确");
        // Only a brand-new phone gets a fresh id, uid and city. A taken-over account keeps these
        // and its images, and the lines below overwrite the rest of its fields.
        if (m == null) {
            m = new Member();
            m.id = s.nextMemberId++;
            m.memberUid = State.uidFor(m.id);
            m.phone = phone;
            // Takes the first key of cities. iterator().next() throws NoSuchElementException when
            // cities is empty, so at least one city must exist.
            m.cityId = s.cities.keySet().iterator().next();
            s.members.put(m.id, m);
        }
        m.needsUpgrade = false;
        m.passwordMd5 = password.toLowerCase();
        m.nickname = nickname;
        m.birthday = birthday.substring(0, 10);
        m.gender = gender;
        m.created = State.now();
        m.lastSeen = m.created;
        m.deviceId = c.deviceId();
        m.deviceInfo = c.header("os") == null ? "" : c.header("os");
        // When only one avatar URL is sent, it serves as both thumb and original. With neither,
        // the default is set only when there is no avatar yet, so a taken-over account keeps its
        // old one.
        String thumb = c.s("avatarThumb", ""), original = c.s("avatarOriginal", "");
        if (!thumb.isEmpty() || !original.isEmpty()) {
            s.addImage(m, thumb.isEmpty() ? original : thumb, original.isEmpty() ? thumb : original, true);
        } else if (m.avatar == null) {
            m.avatar = s.defaultAvatar();
        }
        // Runs last, after every check has passed, so a failed registration leaves the SMS record
        // as it was.
        s.sms.get(phone).used = true;
        JSONObject r = Shapes.member2(s, m, m);
        // The token is added to the same profile shape that detail returns, and it logs the new
        // member in straight away.
        r.put("token", s.issueToken(m));
        return Call.ok(r);
    }

    /** MEMBER_LOGIN: checks the password; five wrong tries in ten minutes lock the phone for a while. */
    static JSONObject login(Call c) throws JSONException {
        State s = c.state;
        String phone = c.s("phone").trim();
        String password = c.s("password");
        // One list of failure times per phone. It is created on first use, even for a phone that
        // belongs to no member.
        List<Long> failures = s.loginFailures.computeIfAbsent(phone, k -> new ArrayList<>());
        long now = State.now().getTime();
        // Drops failures older than ten minutes. Example: failures at minutes 0 to 4 leave five
        // entries at minute 5, so the attempt is refused; just after minute 10 the first entry
        // drops, four remain, and the attempt goes ahead.
        failures.removeIf(t -> now - t > 10 * State.MINUTE);
        if (failures.size() >= MAX_LOGIN_FAILURES) return Call.fail(105, "尝试次数太多，请10分钟后再试");
        Member m = s.memberByPhone(phone);
        // An unknown, disabled or upgrade-pending phone is refused without recording a failure.
        // Only a wrong password adds to the count.
        if (m == null) return Call.fail(107, "该手机号还没有注册");
        if (m.disabled) return Call.fail(104, "该账号已被停用");
        if (m.needsUpgrade) return Call.fail(110, "该账号需要升级，请重新注册");
        if (!password.equalsIgnoreCase(m.passwordMd5)) {
            failures.add(now);
            return Call.fail(109, "手机号或密码错误");
        }
        // A correct password wipes the whole window, so earlier wrong tries no longer count.
        failures.clear();
        m.deviceId = c.deviceId();
        m.lastSeen = State.now();
        // The stored device info changes only when the os header is sent. Register, by contrast,
        // stores an empty string when the header is missing.
        if (c.header("os") != null) m.deviceInfo = c.header("os");
        JSONObject r = Shapes.member2(s, m, m);
        r.put("phone", m.phone);
        r.put("token", s.issueToken(m));
        return Call.ok(r);
    }

    /** MEMBER_RESET_PASS: a new password with the SMS code; logs the member in. */
    static JSONObject resetPassword(Call c) throws JSONException {
        State s = c.state;
        String phone = c.s("phone").trim();
        Member m = s.memberByPhone(phone);
        if (m == null) return Call.fail(107, "该手机号还没有注册");
        if (m.disabled) return Call.fail(104, "该账号已被停用");
        if (!s.smsValid(phone, c.s("smsCode").trim())) return Call.fail(101, "验证码错误或已过期");
        String password = c.s("password");
        if (!MD5.matcher(password).matches()) return Call.fail(304, "密码格式不正确");
        m.passwordMd5 = password.toLowerCase();
        s.sms.get(phone).used = true;
        // Removes the phone's failure list, so a phone locked by wrong passwords can log in again
        // at once.
        s.loginFailures.remove(phone);
        JSONObject r = Shapes.member2(s, m, m);
        r.put("phone", m.phone);
        r.put("token", s.issueToken(m));
        return Call.ok(r);
    }

    /** MEMBER_CHANG_PASS: {oldPassword, password}, both MD5; 109 when the current one is wrong. */
    static JSONObject changePassword(Call c) throws Exception {
        // Needs a live login and the current password. No SMS code is involved and no new token is
        // issued.
        Member m = c.need();
        if (!c.s("oldPassword").equalsIgnoreCase(m.passwordMd5)) return Call.fail(109, "当前密码错误");
        String password = c.s("password");
        if (!MD5.matcher(password).matches()) return Call.fail(304, "密码格式不正确");
        m.passwordMd5 = password.toLowerCase();
        return Call.ok();
    }

    // ------------------------------------------------------------------------- own profile

    static JSONObject detail(Call c) throws Exception {
        Member m = c.need();
        JSONObject r = Shapes.member2(c.state, m, m);
        r.put("phone", m.phone);
        return Call.ok(r);
    }

    /**
     * Collects events in a set, so two paid orders (status 2) for the same event count as one.
     * Each order reaches its event through its factory.
     */
    static int boughtEvents(State s, int memberId) {
        java.util.Set<Integer> ev = new java.util.HashSet<>();
        for (Order o : s.orders.values()) if (o.memberId == memberId && o.status == 2) ev.add(s.factory(o.factoryId).eventId);
        return ev.size();
    }

    /**
     * Counts events not deleted whose likes map has this member's id as a key.
     */
    static int likedEvents(State s, int memberId) {
        int n = 0;
        for (State.Event e : s.events.values()) if (!e.deleted && e.likes.containsKey(memberId)) n++;
        return n;
    }

    static int createdEvents(State s, int memberId) {
        int n = 0;
        // Only events with source 1 whose creator is this member count.
        for (State.Event e : s.events.values()) if (!e.deleted && e.source == 1 && e.creatorId == memberId) n++;
        return n;
    }

    static JSONObject tweetCounts(State s, int memberId) throws JSONException {
        int posted = 0, replied = 0;
        for (Tweet t : s.tweets.values()) {
            if (t.memberId == memberId) posted++;
            // The break stops at the member's first reply on each tweet. Example: three replies on
            // one tweet and one on another give replied = 2.
            for (State.Reply r : t.replies) if (r.memberId == memberId) { replied++; break; }
        }
        JSONObject o = new JSONObject();
        o.put("posted", posted);
        o.put("replied", replied);
        return o;
    }

    /** MEMBER_HOME: the profile tab's counters. */
    static JSONObject home(Call c) throws Exception {
        Member m = c.need();
        State s = c.state;
        JSONObject r = new JSONObject();
        r.put("memberId", m.id);
        r.put("nickname", m.nickname);
        r.put("birthday", m.birthday);
        r.put("age", State.age(m.birthday));
        r.put("gender", m.gender);
        r.put("avatar", m.avatar);
        r.put("signature", m.signature);
        int unpaid = 0, tickets = 0, addresses = 0;
        for (Order o : s.orders.values()) if (o.memberId == m.id && o.status == 1) unpaid++;
        // A ticket counts when the member holds it and its status is 1, or when it is being gifted
        // to this member.
        for (Ticket t : s.tickets.values())
            if ((t.holderId == m.id && s.ticketStatus(t) == 1) || (t.gifting && t.targetId == m.id)) tickets++;
        for (Contact a : s.contacts.values()) if (a.memberId == m.id && !a.deleted) addresses++;
        r.put("unpaidOrders", unpaid);
        r.put("availableTickes", tickets);
        r.put("addresses", addresses);
        r.put("likedEvents", likedEvents(s, m.id));
        r.put("boughtEvents", boughtEvents(s, m.id));
        r.put("tweet", tweetCounts(s, m.id));
        r.put("createdEvents", createdEvents(s, m.id));
        r.put("visitors", m.visitors.size());
        r.put("recentVisitors", Shapes.visitors(s, m.visitors, null, 4));
        JSONObject wallet = new JSONObject();
        wallet.put("points", m.points);
        r.put("wallet", wallet);
        return Call.ok(r);
    }

    /** MEMBER_ADD_IMG: result is the new image id. */
    static JSONObject addImage(Call c) throws Exception {
        Member m = c.need();
        // Both keys are required, but either may be empty. The empty one takes the other's value,
        // and both empty is refused.
        String thumb = c.s("thumbUrl").trim(), original = c.s("originalUrl").trim();
        if (thumb.isEmpty() && original.isEmpty()) return Call.fail(304, "图片地址为空");
        Image i = c.state.addImage(m, thumb.isEmpty() ? original : thumb, original.isEmpty() ? thumb : original, false);
        return Call.ok(i.id);
    }

    /**
     * Looks only through this member's own images, so an id belonging to another member gives null
     * and the request fails with status 1.
     */
    static Image image(Member m, int id) {
        for (Image i : m.images) if (i.id == id) return i;
        return null;
    }

    static JSONObject delImage(Call c) throws Exception {
        Member m = c.need();
        Image i = image(m, c.i("imageId"));
        if (i == null) return Call.fail(1, "图片不存在");
        // The current avatar is matched by its thumb URL, the same value setAvatar stores.
        if (i.thumb.equals(m.avatar)) return Call.fail(2, "不能删除当前头像");
        m.images.remove(i);
        return Call.ok();
    }

    static JSONObject setAvatar(Call c) throws Exception {
        Member m = c.need();
        Image i = image(m, c.i("imageId"));
        if (i == null) return Call.fail(1, "图片不存在");
        m.avatar = i.thumb;
        return Call.ok();
    }

    /**
     * Returns the error text, or null when the key is absent, null, or within max. Length is
     * counted without trimming.
     */
    static String tooLong(Call c, String key, int max, String label) {
        return c.has(key) && c.s(key, "").length() > max ? label + "不能超过" + max + "个字" : null;
    }

    /** MEMBER_UPDATE_DETAIL: only the fields sent change. */
    static JSONObject update(Call c) throws Exception {
        Member m = c.need();
        // Each row holds the body key, its maximum length as text, and the label used in the
        // message. Example: a 151-character signature fails with status 304.
        String[][] limits = {{"signature", "150", "签名"}, {"place", "20", "所在地"}, {"hometown", "20", "家乡"},
                {"job", "30", "职业"}, {"education", "30", "学历"}, {"hobbies", "100", "爱好"}};
        for (String[] l : limits) {
            String p = tooLong(c, l[0], Integer.parseInt(l[1]), l[2]);
            if (p != null) return Call.fail(304, p);
        }
        // Every check runs before any assignment below, so a request that fails one of them
        // changes nothing.
        if (c.has("nickname")) {
            String problem = nicknameProblem(c.state, c.s("nickname"), m);
            if (problem != null) return Call.fail(108, problem);
        }
        if (c.has("birthday")) {
            String b = c.s("birthday").trim();
            if (State.parse(b.length() >= 10 ? b.substring(0, 10) : b) == null) return Call.fail(304, "生日格式不正确");
        }
        // Emotion must be in 0 to 4 and income in 0 to 5, inclusive.
        if (c.has("emotion") && (c.i("emotion") < 0 || c.i("emotion") > 4)) return Call.fail(304, "情感状态不正确");
        if (c.has("income") && (c.i("income") < 0 || c.i("income") > 5)) return Call.fail(304, "收入不正确");
        if (c.has("nickname")) m.nickname = c.s("nickname").trim();
        if (c.has("birthday")) m.birthday = c.s("birthday").trim().substring(0, 10);
        if (c.has("signature")) m.signature = c.s("signature");
        if (c.has("emotion")) m.emotion = c.i("emotion");
        if (c.has("place")) m.place = c.s("place");
        if (c.has("hometown")) m.hometown = c.s("hometown");
        if (c.has("job")) m.job = c.s("job");
        if (c.has("education")) m.education = c.s("education");
        if (c.has("hobbies")) m.hobbies = c.s("hobbies");
        if (c.has("height")) m.height = c.i("height");
        if (c.has("weight")) m.weight = c.i("weight");
        if (c.has("income")) m.income = c.i("income");
        return Call.ok();
    }

    // ---------------------------------------------------------------------- other members

    /** MEMBER_VISIT: another member's profile; the visit is recorded. */
    static JSONObject visit(Call c) throws JSONException {
        State s = c.state;
        // No login is needed. A missing member, or one marked for upgrade, is answered as not
        // existing.
        Member t = s.members.get(c.i("targetMemberId"));
        if (t == null || t.needsUpgrade) return Call.fail(1, "该用户不存在");
        Member viewer = c.member;
        // A visit is recorded only for a logged-in viewer looking at someone else. The profile is
        // then shaped for that viewer, who may be null.
        if (viewer != null && viewer.id != t.id) State.visit(t.visitors, viewer.id);
        JSONObject r = Shapes.member2(s, t, viewer);
        r.put("deviceInfo", t.deviceInfo);
        r.put("tweet", tweetCounts(s, t.id));
        r.put("likedEvents", likedEvents(s, t.id));
        r.put("boughtEvents", boughtEvents(s, t.id));
        r.put("createdEvents", createdEvents(s, t.id));
        r.put("visitors", t.visitors.size());
        r.put("recentVisitors", Shapes.visitors(s, t.visitors, null, 4));
        return Call.ok(r);
    }

    /** MEMBER_VISITORS: paged visitors of a member, latest first. */
    static JSONObject visitors(Call c) throws JSONException {
        Member t = c.state.members.get(c.i("memberId"));
        if (t == null) return Call.fail(1, "该用户不存在");
        List<JSONObject> rows = new ArrayList<>();
        for (Visit v : t.visitors) rows.add(Shapes.visitor(c.state, v.memberId, v.time, false));
        // The visitor list is paged through Call.page, with 20 rows per page unless pageSize is
        // sent.
        return c.page(rows, 20);
    }

    static JSONObject block(Call c) throws Exception {
        Member m = c.need();
        int target = c.i("targetMemberId");
        if (!c.state.members.containsKey(target)) return Call.fail(1, "该用户不存在");
        if (target == m.id) return Call.fail(1, "不能屏蔽自己");
        // An omitted isBlock means block. ChatApi.send checks the recipient's blocked collection
        // and refuses messages from a blocked sender with 1304.
        if (c.b("isBlock", true)) m.blocked.add(target);
        else m.blocked.remove(target);
        return Call.ok();
    }

    static JSONObject blacklist(Call c) throws Exception {
        Member m = c.need();
        List<JSONObject> rows = new ArrayList<>();
        // Ids go in only after the containsKey check in block, so each one named a member when it
        // was added.
        for (int id : m.blocked) rows.add(Shapes.member(c.state.members.get(id)));
        return Call.rows(rows);
    }

    /** MEMBER_REPORT: type 1 a member, type 2 a tweet (targetId). */
    static JSONObject report(Call c) throws Exception {
        Member m = c.need();
        // The reason must be non-empty and at most 400 characters after trimming. The type
        // defaults to 1 and targetId to 0. Reports are kept only as JSON objects in the state's
        // list.
        String text = c.s("description", "").trim();
        if (text.isEmpty()) return Call.fail(304, "请填写举报理由");
        if (text.length() > 400) return Call.fail(304, "举报理由不能超过400个字");
        int reported = c.i("memberId");
        if (!c.state.members.containsKey(reported)) return Call.fail(1, "该用户不存在");
        JSONObject r = new JSONObject();
        r.put("reporterId", m.id);
        r.put("memberId", reported);
        r.put("type", c.i("type", 1));
        r.put("targetId", c.i("targetId", 0));
        r.put("description", text);
        r.put("time", State.fmt(State.now()));
        c.state.reports.add(r);
        return Call.ok();
    }

    /** MEMBER_GET_RECOMMENDOR: {} when none is set. */
    static JSONObject referee(Call c) throws Exception {
        Member m = c.need();
        // r is null when no member has refereeId, and the result is then an empty object.
        Member r = c.state.members.get(m.refereeId);
        JSONObject o = new JSONObject();
        if (r != null) {
            o.put("memberId", r.id);
            o.put("phone", r.phone);
            o.put("nickname", r.nickname);
        }
        return Call.ok(o);
    }

    static JSONObject setReferee(Call c) throws Exception {
        Member m = c.need();
        Member r = c.state.memberByPhone(c.s("phone").trim());
        // Checks run in this order: the phone must belong to a member not marked for upgrade, that
        // member must not be the caller, and the referee can be set only once. A refereeId of 0
        // means none is set yet.
        if (r == null || r.needsUpgrade) return Call.fail(201, "该手机号不是有约用户");
        if (r.id == m.id) return Call.fail(203, "不能推荐自己");
        if (m.refereeId != 0) return Call.fail(202, "已经设置过推荐人");
        m.refereeId = r.id;
        return Call.ok();
    }

    // ---------------------------------------------------------------------------- addresses

    static JSONObject contacts(Call c) throws Exception {
        Member m = c.need();
        List<JSONObject> rows = new ArrayList<>();
        // Soft-deleted addresses are left out of the list.
        for (Contact a : c.state.contacts.values()) if (a.memberId == m.id && !a.deleted) rows.add(Shapes.contact(c.state, a));
        return Call.rows(rows);
    }

    /** MEMBER_EDIT_ADDRESS: id <= 0 adds one (result = the new id), else changes it. */
    static JSONObject editContact(Call c) throws Exception {
        Member m = c.need();
        String name = c.s("name", "").trim(), address = c.s("address", "").trim();
        if (name.isEmpty() || address.isEmpty()) return Call.fail(304, "请填写收件人和地址");
        // An absent id gives -1, which means adding a new address.
        int id = c.i("memberContactsId", -1);
        Contact a;
        if (id <= 0) {
            a = new Contact();
            a.id = c.state.nextContactId++;
            a.memberId = m.id;
            c.state.contacts.put(a.id, a);
        } else {
            a = c.state.contacts.get(id);
            // Another member's address and a deleted one are both answered as not existing.
            if (a == null || a.deleted || a.memberId != m.id) return Call.fail(1, "地址不存在");
        }
        a.name = name;
        a.address = address;
        // The phone falls back to the member's own number. On an edit, zipCode and email keep
        // their old values unless they are sent.
        a.phone = c.s("phone", m.phone);
        if (c.has("zipCode")) a.zipCode = c.s("zipCode");
        if (c.has("email")) a.email = c.s("email");
        return id <= 0 ? Call.ok(a.id) : Call.ok();
    }

    static JSONObject delContact(Call c) throws Exception {
        Member m = c.need();
        Contact a = c.state.contacts.get(c.i("memberContactsId"));
        if (a == null || a.deleted || a.memberId != m.id) return Call.fail(1, "地址不存在");
        // A soft delete: the entry stays in the map but is left out of lists, home's address count
        // and further edits.
        a.deleted = true;
        return Call.ok();
    }
}
