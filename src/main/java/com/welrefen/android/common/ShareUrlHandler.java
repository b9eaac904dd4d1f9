package com.welrefen.android.common;

import android.app.Activity;
import android.util.Log;

import com.welrefen.android.model.WxShareObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ShareUrlHandler implements LinkHandler {
    private Activity activity;


    /**
     * 分享网页到微信
     * title link img
     */
    private void shareWebPage(String url) {
        WxShareObject shareObject = parseShareContent(url);
        ShareTarget target = parseShareTarget(url);
        if (target!=null && shareObject!=null) {
            WeixinShare share = new WeixinShare(activity);
            share.shareAndTrack(shareObject, target, "网页分享");
        } else {
            Log.e("share", "网页分享失败");
        }
    }

    private ShareTarget parseShareTarget(String url) {
        ShareTarget target = null;
        // "/1" shares to a session and "/2" to the timeline; anything else gives null, and
        // shareWebPage then only logs a failure.
        if (url.startsWith("yoyu://sharewx/1")) {
            target = ShareTarget.TO_SESSION;
        } else if (url.startsWith("yoyu://sharewx/2")) {
            target = ShareTarget.TO_TIMELINE;

        }
        return target;
    }

    private WxShareObject parseShareContent(String url) {
        WxShareObject shareObject = null;
        // The URL must contain exactly one '?', otherwise the result is null.
        String[] depUrls = url.split("[?]");
        if (depUrls.length == 2) {
            String[] items = depUrls[1].split("&");
            shareObject = new WxShareObject(activity);
            // A query with a single item sets no fields, so an empty share object is returned and
            // still shared.
            if (items.length > 1) {
                for (int i=0;i<items.length;i++) {
                    String[] kv = items[i].split("=");
                    // Every item must be key=value with exactly one '='; one bad item such as
                    // "title=a=b" makes the whole result null, while unknown keys are ignored.
                    if (kv.length != 2) {
                        Log.e(AppConfig.logTag, "有约分享网页解析错误"+items[i]);
                        return null;
                    }
                    if (kv[0].equals("title")) {
                        shareObject.setTitle(kv[1]);
                    }
                    if (kv[0].equals("link")) {
                        shareObject.setLinkUrl(kv[1]);
                    }
                    if (kv[0].equals("img")) {
                        shareObject.setImageUrl(kv[1]);
                    }
                }
            }
        } else {
            Log.e(AppConfig.logTag, "有约分享网页解析错误");
        }
        return shareObject;
    }

    @Override
    public void handle(Activity activity, String url) {
        this.activity = activity;
        String decodedUrl = "";
        try {
            // The whole URL is decoded before parsing; if decoding fails decodedUrl stays empty
            // and nothing is shared.
            decodedUrl = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.i("url: ", decodedUrl);
        try {
            if (!decodedUrl.equals("") && decodedUrl.startsWith("yoyu://sharewx/")) {
                this.shareWebPage(decodedUrl);
            }
        } finally {
            // Cleared in finally so the handler does not hold the activity after the call, even if
            // sharing throws.
            this.activity = null;
        }
    }

}
