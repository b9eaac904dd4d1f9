/*
 * Handles the server's reply to an invitation sent from SendInvitationClickListener's activity.
 * Status 1304 gets an explanatory dialog about being blocked; on success the reply's chat record
 * is rebuilt as a Ticket, with the sender taken from the app's logged-in member and the recipient
 * from the host activity's fields, then added to the in-memory chat list and appended to the chat
 * log file. Afterwards the activity returns RESULT_OK with its list position and closes.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.Ticket;
import com.welrefen.android.model.TicketAttachment;

class InvitationSendCallback extends ApiTask {

    InvitationSendCallback(SendInvitationClickListener owner, Activity context, ApiEndpoint api, JSONObject params,
            String title) {
        super(context, api, params, title);
        this.host = owner;
    }

    final SendInvitationClickListener host;

    @Override
    protected void onPositiveStatus(ApiEndpoint api, JSONObject params, int status, String title, String message) {
        // Only status 1304 gets a dialog; any other status reaching this override is ignored.
        switch (status) {
        case 1304:
            AppUtils.showDialogWithCallback(host.owner, "抱歉",
                    "对方已将你屏蔽，因此无法向ta发出邀请。", "知道了", true, false);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onSuccess(ApiEndpoint api, JSONObject params, JSONObject json) {
        // The toast is shown before parsing, so it appears even if the reply lacks the expected
        // fields.
        AppUtils.showToast("邀请已成功发送！");
        try {
            // get chatId, send time and content from the json and build a
            // Ticket object to store such information
            JSONObject jobj = json.getJSONObject("result");
            int chatId = jobj.getInt("chatId");
            String sendOn = jobj.getString("sendTime");
            String content = jobj.getString("content");
            // Built from the host's eventId and stored through setRemark, so the message carries a
            // pointer back to the event.
            String qrcode = "yoyu://event/" + host.owner.eventId;

            // Ticket is the chat-message model; its setters hold the message fields under other
            // names, as in SendChatTask and BackgroundMsgFetcher.
            Ticket msg = new Ticket();
            msg.setId(chatId);
            msg.setCreateTime(sendOn);
            msg.setThumbnail(content);
            msg.setRemark(qrcode);
            // optJSONArray returns null when "dict" is missing or not an array, so such messages
            // skip this block and keep no items.
            JSONArray dict = jobj.optJSONArray("dict");
            if (dict != null && dict.length() > 0) {
                TicketAttachment[] _attaches = new TicketAttachment[dict.length()];
                for (int i = 0; i < dict.length(); i++) {
                    // A missing "text", "link" or "color" key throws here, which abandons the
                    // whole message: it is neither cached nor logged.
                    JSONObject _obj = dict.getJSONObject(i);
                    _attaches[i] = new TicketAttachment();
                    _attaches[i].name = _obj.getString("text");
                    _attaches[i].url = _obj.getString("link");
                    _attaches[i].mimeType = _obj.getString("color");
                }
                msg.setItems(_attaches);
            }
            msg.setRefundable(true);

            // mark who sent it
            msg.setSeq(InvitaionActivity.app.getMember().getMemberId());
            msg.setOrderDesc(InvitaionActivity.app.getMember().getNickname());
            msg.setTotalPrice(InvitaionActivity.app.getMember().getGender());
            msg.setQuantity(InvitaionActivity.app.getMember().getAge());
            msg.setOrderName(InvitaionActivity.app.getMember().getAvatar());

            // information of recipient
            msg.setPoints(host.owner.memberId);
            msg.setEventName(host.owner.avatar);
            msg.setVenue(host.owner.nickname);
            msg.setTicketCount(host.owner.gender);
            msg.setShowId(host.owner.age);

            // add this created message to cache and log it
            InvitaionActivity.app.getMyChatMsgs().add(msg);
            AppUtils.appendMsgToLog(msg, InvitaionActivity.app.getMyChatLogFile());
        } catch (JSONException e) {
            ErrorLogger.logError(AppConfig.logTag, "JSONException after sending invitaion out, msg: " + e.getMessage());
        }
        // set result
        Intent i = new Intent();
        i.putExtra("position", host.owner.position);
        host.owner.setResult(Activity.RESULT_OK, i);
        AppUtils.finishWithTransition(host.owner);
    }
}
