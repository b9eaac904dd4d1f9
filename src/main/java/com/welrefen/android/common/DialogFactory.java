/*
 * Maps an integer dialog type to one of three dialog widgets, built with the given style or with
 * base_padding_dialog by default.
 */
package com.welrefen.android.common;

import android.app.Dialog;
import android.content.Context;

import com.welrefen.android.R;
import com.welrefen.android.widget.OneButtonDialog;
import com.welrefen.android.widget.OptionListDialog;
import com.welrefen.android.widget.TwoButtonDialog;

/**
 * Use factory pattern to create different dialogs
 *
 */
public class DialogFactory {

    public static Dialog createDialog(Context context, int dialogType) {
        return createDialog(context,dialogType,R.style.base_padding_dialog);
    }

    public static Dialog createDialog(Context context, int dialogType, int layoutStyle) {
        Dialog dialog = null;
        // 0 gives a two-button dialog, 1 an option list and 2 a one-button dialog; any other value
        // returns null.
        switch (dialogType) {
            case 0:
                dialog = new TwoButtonDialog(context,layoutStyle);
                break;
            case 1:
                dialog = new OptionListDialog(context,layoutStyle);
                break;
            case 2:
                dialog = new OneButtonDialog(context,layoutStyle);
                break;
        }
        return dialog;
    }
}
