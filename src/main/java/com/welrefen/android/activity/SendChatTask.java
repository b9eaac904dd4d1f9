/*
 * Posts a chat message and records it locally once the server accepts it. On success it builds a
 * Ticket from the reply's chatId and sendTime, the sent text, the logged-in member and the chat
 * partner. It adds that Ticket to the app's sent-message list and log file and to the screen, then
 * scrolls down. On status 1304 it only shows a dialog.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.Ticket;

import org.json.JSONException;
import org.json.JSONObject;

class SendChatTask extends ApiTask {

    final SendChatClickListener clickListener;
    /**
     * The trimmed text from SendChatClickListener; onPositiveStatus has a parameter of the same
     * name that hides this field.
     */
    private final String message;

    SendChatTask(final SendChatClickListener clickListener,
                        final Activity activity,
                        final ApiEndpoint endpoint,
                        final JSONObject req,
                        final Dialog progressDialog,
                        final boolean signed,
                        final String message) {
        super(activity, endpoint, req, progressDialog, signed);
        this.clickListener = clickListener;
        this.message = message;
    }

    @Override
    protected void onPositiveStatus(ApiEndpoint endpoint, JSONObject req, int status, String message, String result) {
        // Other statuses do nothing here.
        if (status == 1304) {
            AppUtils.showDialogWithCallback(clickListener.activity,
                                                   "抱歉",
                                                   "对方已将你屏蔽，因此无法向ta发送私信。",
                                                   "知道了",
                                                   true,
                                                   false);
        }
    }

    @Override
    protected void onSuccess(ApiEndpoint endpoint, JSONObject req, JSONObject result) {
        // The box is cleared before parsing, so a malformed reply still empties it, but no record
        // is kept.
        clickListener.activity.inputBox.setText("");
        try {
            JSONObject content = result.getJSONObject("result");
            int chatId = content.getInt("chatId");
            String sendTime = content.getString("sendTime");
            Ticket Ticket = new Ticket();
            Ticket.setId(chatId);
            Ticket.setCreateTime(sendTime);
            // Each "$" gets a backslash in front, so "a$b" is stored as "a\$b".
            String thumbnail = message.replace("$", "\\$");
            Ticket.setThumbnail(thumbnail);
            Ticket.setRefundable(true);
            // The logged-in member's age, avatar, gender, id and nickname go into quantity,
            // orderName, totalPrice, seq and orderDesc.
            Ticket.setQuantity(SessionActivity.app.getMember().getAge());
            Ticket.setOrderName(SessionActivity.app.getMember().getAvatar());
            Ticket.setTotalPrice(SessionActivity.app.getMember().getGender());
            Ticket.setSeq(SessionActivity.app.getMember().getMemberId());
            Ticket.setOrderDesc(SessionActivity.app.getMember().getNickname());
            // The chat partner's age, avatar, gender, id and nickname go into showId, eventName,
            // ticketCount, points and venue.
            Ticket.setShowId(clickListener.activity.age);
            Ticket.setEventName(clickListener.activity.avatar);
            Ticket.setTicketCount(clickListener.activity.gender);
            Ticket.setPoints(clickListener.activity.memberId);
            Ticket.setVenue(clickListener.activity.nickname);
            // The message is added to the list and the log file before the view, so the stored
            // history matches the screen.
            SessionActivity.app.getMyChatMsgs().add(Ticket);
            AppUtils.appendMsgToLog(Ticket, SessionActivity.app.getMyChatLogFile());
            clickListener.activity.addMessageView(Ticket);
            // Code 1001 scrolls to the bottom; the 100 ms delay runs it after this view is added.
            clickListener.activity.handler3.sendEmptyMessageDelayed(1001, 100);
            AppUtils.showToast("发送成功");
        }
        catch (JSONException e) {
            // A missing chatId, sendTime or result object stops here, after the input was cleared
            // and before anything was stored.
            ErrorLogger.logError(AppConfig.logTag, "JSONException when sending msg out, msg: " + e.getMessage());
        }
    }

}
