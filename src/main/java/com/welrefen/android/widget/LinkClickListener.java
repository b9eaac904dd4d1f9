/*
 * Click handler for a FormActivity link row. It opens forwardClass for a result, passing the row's
 * current trimmed value under titleKey. The result comes back with requestCode, which is the key
 * under which FormActivity stored this row's value view and action.
 */
package com.welrefen.android.widget;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welrefen.android.R;

class LinkClickListener implements View.OnClickListener {

    final FormActivity activity;
    private final Class forwardClass;
    private final String titleKey;
    private final TextView valueView;
    private final int requestCode;

    LinkClickListener(FormActivity activity, Class forwardClass, String titleKey, TextView valueView, int requestCode) {
        super();
        this.activity = activity;
        this.forwardClass = forwardClass;
        this.titleKey = titleKey;
        this.valueView = valueView;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        activity.viewPressed(v);
        Intent i = new Intent(activity, forwardClass);
        i.putExtra(titleKey, valueView.getText().toString().trim());
        activity.startActivityForResult(i, requestCode);

        // Slides the new screen in from the right while the form stays in place.
        activity.overridePendingTransition(R.anim.from_right_in, R.anim.activity_stand);
    }
}
