/*
 * Maps each server API operation to its relative request path and to the transport protocol it
 * must use, with getOkResponse supplying a fixed success body. The constants, the paths array and
 * the protocols array are parallel: getPath and getProtocol index the arrays with ordinal(), so a
 * constant's position in the declaration alone decides which path and protocol it gets. For
 * example, MEMBER_LOGIN has ordinal 15, which selects "member/login" and Protocol.HTTPS.
 */
package com.welrefen.android.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.util.Protocol;

/**
 * Declaration order is a contract. Inserting, removing or reordering a constant without the same
 * change at the same index in both paths and protocols shifts every later constant onto its
 * neighbour's path and protocol. A constant appended without array entries makes getPath and
 * getProtocol throw ArrayIndexOutOfBoundsException.
 */
public enum ApiEndpoint {
    GET_DL_CONTEXT, UPLOAD_OP_EVENT, SUBMIT_ERR_REPORT,
    EVENT_HOME, EVENT_QUERY, EVENT_DETAIL, EVENT_RELEVANCE, EVENT_SET_LIKE, EVENT_COMMENTS,
    EVENT_ADD_COMMENT, EVENT_VISITORS, MEMBER_SEND_SMS, MEMBER_CHK_SMSCODE, MEMBER_CHK_NICKNAME,
    MEMBER_REGISTER, MEMBER_LOGIN, MEMBER_RESET_PASS, MEMBER_DETAIL, MEMBER_HOME,
    MEMBER_ADD_IMG, MEMBER_DEL_IMG, MEMBER_SET_IMG_AS_AVATAR, MEMBER_UPDATE_DETAIL,
    MEMBER_VISIT, MEMBER_BLOCK, MEMBER_VISITORS, SYSTEM_CONSTANTS, MEMBER_CHANG_PASS,
    MEMBER_ADDRESSES, MEMBER_EDIT_ADDRESS, MEMBER_DEL_ADDRESS, EVENT_PROVIDE,
    MEMBER_GET_RECOMMENDOR, MEMBER_SET_RECOMMENDOR, CHAT_UNREAD_CNT, CHAT_NEW_MSGS,
    CHAT_SEND_MSG, TWEET_POST, TWEET_LIST, TWEET_SET_LIKE, TWEET_INVITE,
    TWEET_REPLIES, TWEET_REPLY, MEMBER_BLACK_LIST, ORDER_QUERY, ORDER_CREATE,
    ORDER_PRECHK, ORDER_CANCEL, ORDER_MODIFY, ORDER_CHECK, MEMBER_LIKE, MEMBER_BOUGHT,
    MEMBER_UPDATE_LOGIN_CODE, TICKET_QUERY, TICKET_TRANSFER, TICKET_SYNC, TICKET_CANCEL_TRANSFER,
    TICKET_ACCEPT, TICKET_CHECK_VIA_APP, UPLOAD_XM_REGID, TICKET_GET_ALL_TICKETS,
    TICKET_UPDATE_CHECKED, TWEET_DETAIL, TWEET_LIKES, UNBIND_TICKETS, MEMBER_REPORT,
    MEMBER_NEARBY, EVENT_CREATE_USER_EV, EVENT_UPDATE_USER_EV, EVENT_GET_USER_EVENT_BY_ID,
    EVENT_DEL_USER_EV, USER_EVENT_HOME, EVENT_GET_USER_EV, EVENT_RANDOM, CREATE_GAMBIT, TWEET_GAMBIT;

    /**
     * Relative request paths, where entry i belongs to the constant with ordinal i. Constant names
     * do not always echo the path text: MEMBER_ADDRESSES sits at "member/contacts" and
     * CREATE_GAMBIT at "topic/create". Edit this array by position rather than by searching for a
     * matching name.
     */
    private static String[] paths = new String[] {
        "system/dlContext",
        "member/uploadEvents",
        "system/report",
        "event/home",
        "event/query",
        "event/detail",
        "event/relevance",
        "event/setLike",
        "event/comments",
        "event/addComment",
        "event/visitors",
        "member/sendSmsCode",
        "member/smsCodeCheck",
        "member/nicknameCheck",
        "member/register",
        "member/login",
        "member/setPassword",
        "member/detail",
        "member/home",
        "member/addImage",
        "member/delImage",
        "member/setAvatar",
        "member/update",
        "member/visit",
        "member/setBlacklist",
        "member/visitors",
        "system/constants",
        "member/updatePassword",
        "member/contacts",
        "member/editContacts",
        "member/delContacts",
        "event/provide",
        "member/referee",
        "member/setReferee",
        "chat/unread",
        "chat/topic",
        "chat/send",
        "tweet/post",
        "tweet/list",
        "tweet/setLike",
        "tweet/invite",
        "tweet/replies",
        "tweet/reply",
        "member/blacklist",
        "order/query",
        "order/create",
        "order/precheck",
        "order/cancel",
        "order/modify",
        "order/check",
        "event/likes",
        "event/bought",
        "member/updateLoginCode",
        "ticket/query",
        "ticket/transfer",
        "ticket/sync",
        "ticket/cancelTransfer",
        "ticket/accept",
        "ticket/checkViaApp",
        "system/uploadToken",
        "ticket/allTickets",
        "ticket/updateChecked",
        "tweet/detail",
        "tweet/likes",
        "ticket/unbind",
        "member/report",
        "member/nearby",
        "event/createMemberEvent",
        "event/updateMemberEvent",
        "event/getMemberEventById",
        "event/delMemberEvent",
        "event/memberEventHome",
        "event/memberEvents",
        "event/random",
        "topic/create",
        "topic/list"
    };

    /**
     * Protocol per endpoint, aligned by ordinal with paths. The trailing comment on each entry
     * names the constant it belongs to, but only the position counts. Chat, order and ticket
     * calls, among others, are HTTPS here, and changing one entry switches only the endpoint at
     * that index.
     */
    public static Protocol[] protocols = new Protocol[] {
            Protocol.HTTP, //GET_DL_CONTEXT,
            Protocol.HTTP, //UPLOAD_OP_EVENT,
            Protocol.HTTP, //SUBMIT_ERR_REPORT,
            Protocol.HTTP, //EVENT_HOME,
            Protocol.HTTP, //EVENT_QUERY,
            Protocol.HTTP, //EVENT_DETAIL,
            Protocol.HTTP, //EVENT_RELEVANCE,
            Protocol.HTTP, //EVENT_SET_LIKE,
            Protocol.HTTP, //EVENT_COMMENTS,
            Protocol.HTTP, //EVENT_ADD_COMMENT,
            Protocol.HTTP, //EVENT_VISITORS,
            Protocol.HTTP, //MEMBER_SEND_SMS,
            Protocol.HTTPS, //MEMBER_CHK_SMSCODE,
            Protocol.HTTP, //MEMBER_CHK_NICKNAME,
            Protocol.HTTPS, //MEMBER_REGISTER,
            Protocol.HTTPS, //MEMBER_LOGIN,
            Protocol.HTTPS, //MEMBER_RESET_PASS,
            Protocol.HTTPS, //MEMBER_DETAIL,
            Protocol.HTTPS, //MEMBER_HOME,
            Protocol.HTTP, //MEMBER_ADD_IMG,
            Protocol.HTTP, //MEMBER_DEL_IMG,
            Protocol.HTTP, //MEMBER_SET_IMG_AS_AVATAR,
            Protocol.HTTPS, //MEMBER_UPDATE_DETAIL,
            Protocol.HTTPS, //MEMBER_VISIT,
            Protocol.HTTP, //MEMBER_BLOCK,
            Protocol.HTTP, //MEMBER_VISITORS,
            Protocol.HTTP, //SYSTEM_CONSTANTS,
            Protocol.HTTPS, //MEMBER_CHANG_PASS,
            Protocol.HTTPS, //MEMBER_ADDRESSES,
            Protocol.HTTPS, //MEMBER_EDIT_ADDRESS,
            Protocol.HTTPS, //MEMBER_DEL_ADDRESS,
            Protocol.HTTP, //EVENT_PROVIDE,
            Protocol.HTTP, //MEMBER_GET_RECOMMENDOR,
            Protocol.HTTP, //MEMBER_SET_RECOMMENDOR,
            Protocol.HTTPS, //CHAT_UNREAD_CNT,
            Protocol.HTTPS, //CHAT_NEW_MSGS,
            Protocol.HTTPS, //CHAT_SEND_MSG,
            Protocol.HTTP, //TWEET_POST,
            Protocol.HTTP, //TWEET_LIST,
            Protocol.HTTP, //TWEET_SET_LIKE,
            Protocol.HTTP, //TWEET_INVITE,
            Protocol.HTTP, //TWEET_REPLIES,
            Protocol.HTTP, //TWEET_REPLY,
            Protocol.HTTP, //MEMBER_BLACK_LIST,
            Protocol.HTTPS, //ORDER_QUERY,
            Protocol.HTTPS, //ORDER_CREATE,
            Protocol.HTTPS, //ORDER_PRECHK,
            Protocol.HTTPS, //ORDER_CANCEL,
            Protocol.HTTPS, //ORDER_MODIFY,
            Protocol.HTTPS, //ORDER_CHECK,
            Protocol.HTTP, //MEMBER_LIKE,
            Protocol.HTTP, //MEMBER_BOUGHT,
            Protocol.HTTPS, //MEMBER_UPDATE_LOGIN_CODE,
            Protocol.HTTPS, //TICKET_QUERY,
            Protocol.HTTPS, //TICKET_TRANSFER,
            Protocol.HTTPS, //TICKET_SYNC,
            Protocol.HTTPS, //TICKET_CANCEL_TRANSFER,
            Protocol.HTTPS, //TICKET_ACCEPT,
            Protocol.HTTPS, //TICKET_CHECK_VIA_APP,
            Protocol.HTTP, //UPLOAD_XM_REGID,
            Protocol.HTTPS, //TICKET_GET_ALL_TICKETS,
            Protocol.HTTPS, //TICKET_UPDATE_CHECKED,
            Protocol.HTTP, //TWEET_DETAIL,
            Protocol.HTTP, //TWEET_LIKES,
            Protocol.HTTPS, //UNBIND_TICKETS,
            Protocol.HTTP, //MEMBER_REPORT,
            Protocol.HTTP, //MEMBER_NEARBY
            Protocol.HTTP, //EVENT_CREATE_USER_EV
            Protocol.HTTP, //EVENT_UPDATE_USER_EV
            Protocol.HTTP, //EVENT_GET_USER_EVENT_BY_ID
            Protocol.HTTP, //EVENT_DEL_USER_EV
            Protocol.HTTP, //USER_EVENT_HOME
            Protocol.HTTP, //EVENT_GET_USER_EV
            Protocol.HTTP, //EVENT_RANDOM
            Protocol.HTTP, //CREATE_GAMBIT
            Protocol.HTTP //TWEET_GAMBIT
    };

    /**
     * Creates a new JSONObject holding status 0 and message "ok" on every call, so no instance is
     * shared between callers. A JSONException from put is swallowed, and the object is then
     * returned with whatever fields were added before the failure.
     */
    private JSONObject buildOkResponse() {
        JSONObject okMessage = new JSONObject();
        try {
            okMessage.put("status", 0);
            okMessage.put("message", "ok");
        } catch (JSONException e) {
            // ignore
        }
        return okMessage;
    }

    /**
     * Looks up the path by ordinal; for EVENT_DETAIL, ordinal 5, this returns "event/detail".
     */
    public String getPath() {
        return paths[this.ordinal()];
    }

    /**
     * Same ordinal lookup into protocols. EVENT_DETAIL gives Protocol.HTTP, while MEMBER_LOGIN
     * gives Protocol.HTTPS.
     */
    public Protocol getProtocol() {
        return protocols[this.ordinal()];
    }

    /**
     * Serializes a freshly built success object to text holding status 0 and message "ok". The
     * result is the same for every constant, because nothing in it depends on which endpoint it is
     * called on.
     */
    public String getOkResponse() {
        JSONObject okMessage = buildOkResponse();
        return okMessage.toString();
    }
}
