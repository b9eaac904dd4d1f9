package com.welrefen.android.common;

import android.view.View;

import com.welrefen.android.widget.TwoButtonDialog;

class DismissClickListener implements View.OnClickListener {
    private final TwoButtonDialog dialog;
    private final Action callback;

    DismissClickListener(TwoButtonDialog dialog, Action callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before the callback runs; a null callback just closes the dialog.
        dialog.dismiss();
        if (callback != null) {
            callback.execute2();
        }
    }
}
