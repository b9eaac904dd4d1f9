/*
 * Copies the text of a long-pressed chat message view to the clipboard and confirms with a toast,
 * run as the first choice of the message menu.
 */
package com.welrefen.android.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppUtils;

class CopyMessageAction extends Action {

    final MessageLongClickListener longClickListener;
    private final View view;

    CopyMessageAction(final MessageLongClickListener longClickListener, final View view) {
        this.longClickListener = longClickListener;
        this.view = view;
    }

    @Override
    public void execute2() {
        // Uses the older android.text.ClipboardManager, whose setText takes the text directly.
        ClipboardManager cm = (ClipboardManager)longClickListener.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The view must be a TextView, or the cast throws ClassCastException.
        cm.setText(((TextView) view).getText());
        AppUtils.showToast("已复制到剪贴板");
    }

}
