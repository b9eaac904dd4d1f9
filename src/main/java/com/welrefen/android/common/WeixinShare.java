package com.welrefen.android.common;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.welrefen.android.R;
import com.welrefen.android.Tonight;
import com.welrefen.android.model.TrackingAction;
import com.welrefen.android.model.WxShareObject;
import com.welrefen.android.util.BitmapUtils;

/**
 * The SDK handle is created on first use and reused by every later share through this instance.
 */
public class WeixinShare {
    private static Tonight app = Tonight.instance;
    private Context context;
    private IWXAPI api;

    public WeixinShare(Context context) {
        this.context = context;
    }

    private void shareWebpage(String topic, String title, ShareTarget receiver) {
        String baseUrl = "http://www.app.example/dl";
        // Falls back to the built-in URL when no server config is loaded or the config lacks
        // downloadUrl.
        if (app.getSysConstants() != null) {
            baseUrl = app.getSysConstants().optString("downloadUrl", "http://www.app.example/dl");
        }
        String actionUrl = AppUtils.replaceUrlPlaceholders(baseUrl, 0, 0);

        WxShareObject msgObj = new WxShareObject(context);
        msgObj.setDescription(title);
        msgObj.setImageBytes(BitmapUtils.getBitmapBytes(context, R.drawable.yoyu_logo));
        msgObj.setTitle(topic);
        msgObj.setLinkUrl(actionUrl);
        sendWebpage(msgObj, receiver);
    }

    /**
     * Registers on first call; the result decides between sharing and the not-installed toast.
     */
    private boolean isApiReady() {
        if (api == null) {
            registerApi();
        }
        return api.a();
    }

    private boolean sendWebpage(WxShareObject msgObj, ShareTarget receiver) {
        boolean result = false;
        if (msgObj != null) {
            // A timeline share without an SD card only shows a toast and returns false, so
            // shareAndTrack records nothing.
            if (receiver == ShareTarget.TO_TIMELINE && !app.isExternalStorageMounted()) {
                Toast.makeText(context, "木有SD卡，不能分享到微信朋友圈哇...", Toast.LENGTH_SHORT).show();
            } else {
                if (api == null) {
                    registerApi();
                }

                // Must come before the log line below, which calls receiver.toString().
                if (receiver == null) {
                    receiver = ShareTarget.TO_SESSION;
                }

                WXMediaMessage wxMediaMessage = new WXMediaMessage();

                wxMediaMessage.b = msgObj.getTitle();
                wxMediaMessage.c = msgObj.getDescription();
                wxMediaMessage.d = msgObj.getImageBytes();
                wxMediaMessage.e = new WXWebpageObject(msgObj.getLinkUrl());

                // The transaction id is the current time in milliseconds, so two shares within the
                // same millisecond get the same id.
                String transaction = "" + System.currentTimeMillis();

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.a = transaction;
                req.b = wxMediaMessage;
                if (receiver == ShareTarget.TO_SESSION) {
                    req.c = 0;   //发给微信好友
                } else {
                    req.c = 1;    //发到朋友圈
                }

                result = api.a(req);
                Log.i(AppConfig.logTag, "Sent weixin sharing req, where = " + receiver.toString() + ", result = " + result);
            }
        }

        return result;
    }

    private void registerApi() {
        api = WXAPIFactory.a(context, "YOUR_WEIXIN_APP_ID", true);
        api.a("YOUR_WEIXIN_APP_ID");
    }

    public void shareAndTrack(WxShareObject msgObj, ShareTarget receiver, String trackingDetail) {
        if (isApiReady()) {
            if (sendWebpage(msgObj, receiver)) {
                if (receiver == ShareTarget.TO_SESSION) {
                    ErrorLogger.recordEventWithDetail(TrackingAction.SHARE_EVENT_VIA_WEIXIN, trackingDetail);
                } else {
                    ErrorLogger.recordEventWithDetail(TrackingAction.SHARE_EVENT_VIA_PENGYOU, trackingDetail);
                }
            }
        } else {
            AppUtils.showToast("你还没有安装微信，不能进行此操作");
        }
    }

    /**
     * Requires a current member for the nickname; the texts are fixed and the link comes from
     * server config.
     */
    public void shareInvite(ShareTarget receiver) {
        if (isApiReady()) {
            String topic = app.getMember().getNickname() + "向你推荐了【有约】";
            String title = "【有约】精巧而文艺，你可以用它了解各种同城活动，并邀约朋友同往。";
            shareWebpage(topic, title, receiver);
        } else {
            AppUtils.showToast("你还没有安装微信，不能进行此操作");
        }
    }
}
