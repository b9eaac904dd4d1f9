/*
 * Holds a topic summary parsed from JSON: name, cover image, creator id, tweet count and last
 * activity. The two timestamps are kept as raw strings.
 */
package com.welrefen.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Topic {

    /**
     * The fields are package-private, so classes in this package can read and write them without
     * going through the setters.
     */
    int topicId;
    String topicName;
    String cover;
    int memberId;
    String createTime;
    int tweetCount;
    String lastPostTime;
    String lastTweetAbbr;

    /**
     * Every key is required and read with a get method, so a topic missing any of them fails with
     * JSONException. The JSON key tweets feeds tweetCount. createTime and lastPostTime are stored
     * unparsed, which leaves any date handling to whoever reads them.
     */
    public static Topic fromJson(JSONObject json) throws JSONException {
        Topic topic = new Topic();
        topic.setTopicName(json.getString("topicName"));
        topic.setCover(json.getString("cover"));
        topic.setMemberId(json.getInt("memberId"));
        topic.setCreateTime(json.getString("createTime"));
        topic.setTweetCount(json.getInt("tweets"));
        topic.setLastPostTime(json.getString("lastPostTime"));
        topic.setLastTweetAbbr(json.getString("lastTweetAbbr"));
        topic.setTopicId(json.getInt("topicId"));
        return topic;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getCover() {
        return cover;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setTweetCount(int tweetCount) {
        this.tweetCount = tweetCount;
    }

    public int getTweetCount() {
        return tweetCount;
    }

    public void setLastPostTime(String lastPostTime) {
        this.lastPostTime = lastPostTime;
    }

    public String getLastTweetAbbr() {
        return lastTweetAbbr;
    }

    public void setLastTweetAbbr(String lastTweetAbbr) {
        this.lastTweetAbbr = lastTweetAbbr;
    }
}
