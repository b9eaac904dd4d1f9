package com.welrefen.android.common;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.welrefen.android.model.TicketAttachment;

class LinkSpan extends ClickableSpan {
    private final TicketAttachment link;
    private final Activity activity;

    LinkSpan(TicketAttachment link, Activity activity) {
        this.link = link;
        this.activity = activity;
    }

    @Override
    public void onClick(View textView) {
        AppUtils.openUrlOrDeepLink(link.url, activity);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Keeps the paint's own link color but turns off the underline ClickableSpan draws by
        // default.
        int linkColor = ds.linkColor;
        ds.setColor(linkColor);
        ds.setUnderlineText(false);
    }
}
