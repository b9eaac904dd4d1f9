package com.welrefen.android.common;

import android.view.View;

import com.welrefen.android.widget.OptionListDialog;

//listener for array type dialog
class ArrayClickListener implements View.OnClickListener {
    private final Action[] choices;
    private final int idx;
    private final OptionListDialog parentDlg;

    ArrayClickListener(Action[] choices, int idx, OptionListDialog parent) {
        this.choices = choices;
        this.idx = idx;
        this.parentDlg = parent;
    }

    @Override
    public void onClick(View v) {
        // A null entry makes the option only close the dialog. Otherwise the action runs before
        // the dismiss.
        if (choices[idx] != null) {
            choices[idx].execute2();
        }
        parentDlg.dismiss();
    }
}
