package com.welrefen.android.common;

import android.util.Log;

import com.welrefen.android.Tonight;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.RefreshInterval;
import com.welrefen.android.model.Ticket;
import com.welrefen.android.model.TicketAttachment;
import com.welrefen.android.util.Protocol;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//fetch latest msg count only, and if has new msg, fetch msg detail
public class BackgroundMsgFetcher implements Runnable {

    /**
     * volatile so that stop() from another thread is seen by the run() loop, and running is seen
     * by isRunning() callers.
     */
    private volatile boolean stopped = false;
    private volatile boolean running = false;
    /**
     * Picks both the polling interval and the listener to notify; NOT_DEFINED until setStatus is
     * called.
     */
    private RefreshInterval status = RefreshInterval.NOT_DEFINED;
    /**
     * Starts at 0, so the first loop pass fetches at once; resetLastFetch forces the same.
     */
    private long lastFetchTime;
    /**
     * Keyed by RefreshInterval, one callback per key; a later addListener for the same key
     * replaces the earlier one.
     */
    private HashMap listeners = new HashMap();    //Map<refreshInterval, Callback>

    private static Tonight app = Tonight.instance;

    /**
     * lastFetchTime is stamped even when the request or parsing fails, so a failing server is
     * retried after a full interval, not on every pass.
     */
    private void fetchMsgCount() {
        Log.i(AppConfig.logTag, "BGMsgFetcher.try2GetNewMsgCnt is about to run.");
        try {
            String rsp = AppUtils.requestMethod(ApiEndpoint.CHAT_UNREAD_CNT, new JSONObject(), Protocol.HTTP);
            JSONObject jsonObj = new JSONObject(rsp);
            int statusCode = jsonObj.getInt("status");
            // Status 0 means success; any other status is only logged with the server message.
            if (statusCode == 0) {
                int newMsgCnt = jsonObj.getInt("result");
                if (newMsgCnt > 0) {
                    fetchNewMessages();
                }
            } else {
                String errMsg = jsonObj.getString("message");
                ErrorLogger.logError(AppConfig.logTag, "Wrong status received when " +
                        "try2GetNewMsgCnt, status = " + statusCode + ", message: " + errMsg);
            }
        } catch (ApiException e) {
            ErrorLogger.logError(AppConfig.logTag, "TNException when try2GetNewMsgCnt, errCode = " + e.getErrCode());
        } catch (JSONException e) {
            ErrorLogger.logError(AppConfig.logTag, "JSONException when try2GetNewMsgCnt, msg: " + e.getMessage());
        }

        lastFetchTime = System.currentTimeMillis();
    }

    /**
     * Turns each unread message into a Ticket on the app's new-message list, then notifies the
     * listener for the current status once if anything was added.
     */
    private void fetchNewMessages() {
        boolean needNotify = false;
        try {
            String rsp = AppUtils.requestMethod(ApiEndpoint.CHAT_NEW_MSGS, new JSONObject(), Protocol.HTTP);
            JSONObject jsonObj = new JSONObject(rsp);
            int statusCode = jsonObj.getInt("status");
            if (statusCode == 0) {
                JSONArray groups = jsonObj.getJSONArray("rows");
                // An empty rows array returns without notifying; a missing one throws from
                // getJSONArray and is logged below.
                if (groups == null || groups.length() <= 0) {
                    return;
                }

                JSONObject curGroup;
                int fromId;
                String fromAvatar;
                String fromNickname;
                int fromAge;
                int fromGender;
                int cnt;
                JSONArray msgs;
                JSONObject curMsg;
                int chatId;
                String sendTime;
                String content;
                String link;
                TicketAttachment[] attrs;

                // Sender fields are read per group and copied onto each of its messages. age
                // defaults to 0, but a missing required key throws and ends the whole loop.
                for (int i = 0; i < groups.length(); i++) {
                    curGroup = groups.getJSONObject(i);
                    fromId = curGroup.getInt("memberId");
                    fromAvatar = curGroup.getString("avatar");
                    fromNickname = curGroup.getString("nickname");
                    fromAge = curGroup.optInt("age");
                    fromGender = curGroup.getInt("gender");
                    cnt = curGroup.getInt("count");
                    // Groups with count 0 or an empty or missing list add nothing.
                    if (cnt > 0) {
                        msgs = curGroup.optJSONArray("list");
                        if (msgs == null || msgs.length() <= 0) {
                            continue;
                        }

                        for (int j = 0; j < msgs.length(); j++) {
                            curMsg = msgs.getJSONObject(j);
                            chatId = curMsg.getInt("chatId");
                            sendTime = curMsg.getString("sendTime");
                            content = curMsg.getString("content");
                            link = curMsg.optString("link");

                            // Fields map by position, not by name: sender age goes to quantity,
                            // sender id to seq, and so on. Readers of the new-message list must
                            // use the same mapping.
                            Ticket t = new Ticket();
                            t.setId(chatId);
                            t.setCreateTime(sendTime);
                            t.setQuantity(fromAge);
                            t.setOrderName(fromAvatar);
                            t.setTotalPrice(fromGender);
                            t.setSeq(fromId);
                            t.setOrderDesc(fromNickname);
                            t.setThumbnail(content);
                            t.setRemark(link);

                            // Attachments are optional; without a dict the ticket's items stay
                            // unset. The color value is stored in mimeType.
                            JSONArray dict = curMsg.optJSONArray("dict");
                            if (dict != null && dict.length() > 0) {
                                attrs = new TicketAttachment[dict.length()];
                                for (int k = 0; k < dict.length(); k++) {
                                    JSONObject curAttachment = dict.getJSONObject(k);
                                    TicketAttachment attr = new TicketAttachment();
                                    attr.name = curAttachment.getString("text");
                                    attr.url = curAttachment.getString("link");
                                    attr.mimeType = curAttachment.getString("color");
                                    attrs[k] = attr;
                                }
                                t.setItems(attrs);
                            }
                            t.setRefundable(false);
                            // the receiving side of each message is the current member
                            t.setShowId(app.getMember().getAge());
                            t.setEventName(app.getMember().getAvatar());
                            t.setVenue(app.getMember().getNickname());
                            t.setPoints(app.getMember().getMemberId());
                            t.setTicketCount(app.getMember().getGender());

                            // Only appended here, never cleared.
                            app.getUnreadMsgs().add(t);

                            needNotify = true;
                        }
                    }
                }
            } else {
                String errMsg = jsonObj.getString("message");
                ErrorLogger.logError(AppConfig.logTag, "Wrong status received when " +
                        "try2GetNewMsgList, status = " + statusCode + ", message: " + errMsg);
            }
        } catch (ApiException e) {
            ErrorLogger.logError(AppConfig.logTag, "TNException when try2GetNewMsgList, errCode = " + e.getErrCode());
        } catch (JSONException e) {
            ErrorLogger.logError(AppConfig.logTag, "JSONException when try2GetNewMsgList, msg: " + e.getMessage());
        }

        // Reached after success and after logged exceptions alike, so messages added before a
        // failure still trigger the callback.
        if (needNotify) {
            // Looked up by the status at notify time; if no callback is registered for it, nothing
            // is notified.
            Callback cb = (Callback)listeners.get(getStatus());
            if (cb != null) {
                cb.perform();
            }
        }
    }

    /**
     * Makes the next loop pass fetch without waiting out the interval.
     */
    public void resetLastFetch() {
        lastFetchTime = 0L;
    }

    public void setStatus(RefreshInterval status) {
        this.status = status;
    }

    public void addListener(RefreshInterval refreshInterval, Callback callback) {
        listeners.put(refreshInterval, callback);
    }

    public RefreshInterval getStatus() {
        return status;
    }

    /**
     * Seen at the next loop check, within about a second while sleeping; a fetch already in
     * progress completes first.
     */
    public void stop() {
        this.stopped = true;
    }

    public boolean isRunning() {
        return running;

    }

    @Override
    public void run() {
        Log.i(AppConfig.logTag, "BGMsgFetcher has been started.");

        // With no current member the thread exits at once and running never becomes true.
        if (app.getMember() == null) return;
        running = true;

        // Also exits when the app goes inactive. stopped is never reset, so a second call to run()
        // on the same instance returns without fetching.
        while (!stopped && app.isReady()) {
            // Example: with a 30000 ms interval and the last fetch at 100000, the next fetch comes
            // once the clock passes 130000. The interval is read on every pass, so setStatus
            // changes the pace without a restart.
            if (System.currentTimeMillis() - lastFetchTime > getStatus().getIntervalMillis()) {
                fetchMsgCount();
            } else {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    // An interrupt is treated as a stop request; the thread's interrupt flag is
                    // not restored.
                    stopped = true;
                    Log.i(AppConfig.logTag, "BGMsgFetcher has been interrupted.");
                }
            }
        }

        running = false;
        Log.i(AppConfig.logTag, "BGMsgFetcher has been stopped.");
    }
}
