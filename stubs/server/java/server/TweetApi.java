// Part of the stand-in for the app's server (stubs/server): the square (topics, tweets, replies,
// likes, invitations to an event) and the nearby-members list.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import server.State.Member;
import server.State.Reply;
import server.State.Topic;
import server.State.Tweet;

final class TweetApi {

    private TweetApi() {}

    static void register(Map<String, Call.Endpoint> m) {
        m.put("topic/list", TweetApi::topics);
        m.put("topic/create", TweetApi::createTopic);
        m.put("tweet/list", TweetApi::list);
        m.put("tweet/post", TweetApi::post);
        m.put("tweet/detail", TweetApi::detail);
        m.put("tweet/replies", TweetApi::replies);
        m.put("tweet/reply", TweetApi::reply);
        m.put("tweet/setLike", TweetApi::setLike);
        m.put("tweet/likes", TweetApi::likes);
        m.put("tweet/invite", TweetApi::invite);
        m.put("member/nearby", TweetApi::nearby);
    }

    /** TWEET_GAMBIT: topics, latest post first, filtered by keywords. */
    static JSONObject topics(Call c) throws JSONException {
        String keywords = c.s("keywords", "").trim().toLowerCase();
        List<Topic> l = new ArrayList<>();
        for (Topic t : c.state.topics.values()) if (keywords.isEmpty() || t.name.toLowerCase().contains(keywords)) l.add(t);
        l.sort(Comparator.comparing((Topic t) -> Shapes.lastPost(c.state, t)).reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (Topic t : l) rows.add(Shapes.topic(c.state, t));
        return c.page(rows, 10);
    }

    /** CREATE_GAMBIT: {topicName, cover?, coverThumb?} (the uploaded picture's URLs); result {topicId}. */
    static JSONObject createTopic(Call c) throws Exception {
        Member m = c.need();
        String name = c.s("topicName").trim();
        if (name.length() < 2 || name.length() > 20) return Call.fail(304, "话题名称须为2到20个字");
        for (Topic t : c.state.topics.values()) if (t.name.equalsIgnoreCase(name)) return Call.fail(1, "该话题已经存在");
        Topic t = new Topic();
        t.id = c.state.nextTopicId++;
        t.name = name;
        t.memberId = m.id;
        t.created = State.now();
        String cover = c.s("coverThumb", c.s("cover", "")).trim();
        t.cover = cover.isEmpty() ? c.state.pic("topic_default", 400, 250) : cover;
        c.state.topics.put(t.id, t);
        JSONObject r = new JSONObject();
        r.put("topicId", t.id);
        return Call.ok(r);
    }

    static boolean repliedBy(Tweet t, int memberId) {
        for (Reply r : t.replies) if (r.memberId == memberId) return true;
        return false;
    }

    /**
     * TWEET_LIST: newest first. Filters: topicId, gender (-1 all), type (tweetType, -1 all),
     * keywords, posterId, replierId; timestamp (a row's "timestamp") keeps later pages from
     * shifting when new tweets arrive.
     */
    static JSONObject list(Call c) throws JSONException {
        State s = c.state;
        int topicId = c.i("topicId", 0), gender = c.i("gender", -1), type = c.i("type", -1);
        int poster = c.i("posterId", 0), replier = c.i("replierId", 0);
        String keywords = c.s("keywords", "").trim().toLowerCase();
        long before = Long.MAX_VALUE;
        try {
            if (c.has("timestamp") && !c.s("timestamp").isEmpty()) before = Long.parseLong(c.s("timestamp"));
        } catch (NumberFormatException e) {
            return Call.fail(304, "timestamp 不正确");
        }
        double lat = c.d("lat", 0), lng = c.d("lng", 0);
        List<Tweet> l = new ArrayList<>();
        for (Tweet t : s.tweets.values()) {
            Member m = s.members.get(t.memberId);
            if (topicId > 0 && t.topicId != topicId) continue;
            if (gender >= 0 && m.gender != gender) continue;
            if (type >= 0 && t.type != type) continue;
            if (poster > 0 && t.memberId != poster) continue;
            if (replier > 0 && !repliedBy(t, replier)) continue;
            if (!keywords.isEmpty() && !t.content.toLowerCase().contains(keywords)) continue;
            if (t.time.getTime() > before) continue;
            l.add(t);
        }
        l.sort(Comparator.comparing((Tweet t) -> t.time).reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (Tweet t : l) rows.add(Shapes.tweet(s, t, c.member, lat, lng));
        return c.page(rows, 10);
    }

    /** TWEET_POST: a post in a topic; text may be empty when there is a picture. */
    static JSONObject post(Call c) throws Exception {
        Member m = c.need();
        State s = c.state;
        int topicId = c.i("topicId", 0);
        if (topicId > 0 && !s.topics.containsKey(topicId)) return Call.fail(1, "话题不存在");
        String content = c.s("content", "").trim();
        JSONArray images = c.body.optJSONArray("images");
        if (content.isEmpty() && (images == null || images.length() == 0)) return Call.fail(304, "说点什么吧");
        if (content.length() > 500) return Call.fail(304, "内容不能超过500个字");
        Tweet t = new Tweet();
        t.id = s.nextTweetId++;
        t.topicId = topicId;
        t.memberId = m.id;
        t.content = content;
        t.cityId = c.i("cityId", m.cityId);
        t.lat = c.d("lat", 0);
        t.lng = c.d("lng", 0);
        t.time = State.now();
        for (int i = 0; images != null && i < images.length(); i++) t.images.add(images.getString(i));
        s.tweets.put(t.id, t);
        JSONObject r = new JSONObject();
        r.put("tweetId", t.id);
        return Call.ok(r);
    }

    static JSONObject detail(Call c) throws JSONException {
        Tweet t = c.state.tweets.get(c.i("tweetId"));
        if (t == null) return Call.fail(1, "该帖子不存在或已删除");
        return Call.ok(Shapes.tweet(c.state, t, c.member, c.d("lat", 0), c.d("lng", 0)));
    }

    /** TWEET_REPLIES: paged, newest first unless desc is false. */
    static JSONObject replies(Call c) throws JSONException {
        Tweet t = c.state.tweets.get(c.i("tweetId"));
        if (t == null) return Call.fail(1, "该帖子不存在或已删除");
        List<JSONObject> rows = new ArrayList<>();
        for (Reply r : t.replies) rows.add(Shapes.reply(c.state, r, c.member));
        if (c.b("desc", true)) java.util.Collections.reverse(rows);
        return c.page(rows, 10);
    }

    static JSONObject reply(Call c) throws Exception {
        Member m = c.need();
        Tweet t = c.state.tweets.get(c.i("tweetId"));
        if (t == null) return Call.fail(1, "该帖子不存在或已删除");
        String content = c.s("content").trim();
        if (content.isEmpty()) return Call.fail(304, "回复内容不能为空");
        if (content.length() > 500) return Call.fail(304, "回复不能超过500个字");
        Reply r = c.state.addReply(t, m.id, content, State.now());
        return Call.ok(Shapes.reply(c.state, r, m));
    }

    /** TWEET_SET_LIKE: isLike true likes, false dislikes; a member has one attitude per tweet. */
    static JSONObject setLike(Call c) throws Exception {
        Member m = c.need();
        Tweet t = c.state.tweets.get(c.i("tweetId"));
        if (t == null) return Call.fail(1, "该帖子不存在或已删除");
        t.attitudes.put(m.id, c.b("isLike", true) ? 1 : -1);
        t.attitudeTimes.put(m.id, State.now());
        return Call.ok();
    }

    /** TWEET_LIKES: who liked the tweet, latest first. */
    static JSONObject likes(Call c) throws JSONException {
        Tweet t = c.state.tweets.get(c.i("tweetId"));
        if (t == null) return Call.fail(1, "该帖子不存在或已删除");
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, Integer> a : t.attitudes.entrySet())
            if (a.getValue() > 0) rows.add(0, Shapes.visitor(c.state, a.getKey(), t.attitudeTimes.get(a.getKey()), true));
        return c.page(rows, 20);
    }

    /** TWEET_INVITE: invites the poster to an event; it arrives as a chat message with the event's link. */
    static JSONObject invite(Call c) throws Exception {
        Member m = c.need();
        State s = c.state;
        Tweet t = s.tweets.get(c.i("tweetId"));
        if (t == null) return Call.fail(1, "该帖子不存在或已删除");
        Member to = s.members.get(c.i("memberId"));
        if (to == null) return Call.fail(1, "该用户不存在");
        if (to.id == m.id) return Call.fail(1, "不能邀请自己");
        State.Event e = s.event(c.i("eventId"));
        if (e == null) return Call.fail(701, "活动不存在或已下线");
        String text = c.s("invitation").trim();
        if (text.length() < 5) return Call.fail(304, "邀请的话至少5个字");
        if (to.blocked.contains(m.id)) return Call.fail(1304, "对方已将你屏蔽");
        State.Chat chat = new State.Chat();
        chat.id = s.nextChatId++;
        chat.from = m.id;
        chat.to = to.id;
        chat.content = "邀请你参加 $ ：" + text;
        chat.link = "yoyu://event/" + e.id;
        chat.dict = Shapes.eventDict(s, e.id);
        chat.time = State.now();
        s.chats.put(chat.id, chat);
        t.inviters.add(m.id);
        return Call.ok(ChatApi.message(chat));
    }

    /** MEMBER_NEARBY: members by distance from (lat, lng); without a location, those of the city. */
    static JSONObject nearby(Call c) throws JSONException {
        State s = c.state;
        double lat = c.d("lat", 0), lng = c.d("lng", 0);
        int gender = c.i("gender", -1), cityId = c.i("currentCityId", c.i("cityId", 0));
        boolean located = lat != 0 || lng != 0;
        List<Member> l = new ArrayList<>();
        for (Member m : s.members.values()) {
            if (m == c.member || m.disabled || m.needsUpgrade || m.id == 10000) continue;
            if (gender >= 0 && m.gender != gender) continue;
            if (located ? State.distance(lat, lng, m.lat, m.lng) < 0 : m.cityId != cityId) continue;
            l.add(m);
        }
        if (located) l.sort(Comparator.comparingInt(m -> State.distance(lat, lng, m.lat, m.lng)));
        List<JSONObject> rows = new ArrayList<>();
        for (Member m : l) rows.add(Shapes.nearby(m, lat, lng));
        return c.page(rows, 10);
    }
}
