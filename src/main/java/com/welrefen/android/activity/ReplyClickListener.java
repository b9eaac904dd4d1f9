/*
 * Prepares a reply to a comment. The comment input is filled with a reply prefix naming the
 * comment's author, the cursor is placed after the prefix, and the input takes focus, so the
 * member types straight after it.
 */
package com.welrefen.android.activity;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.R;
import com.welrefen.android.model.Comment;

class ReplyClickListener implements OnClickListener {

	final EventDetailActivity activity;

	ReplyClickListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setBackground(v, R.drawable.whiteColor, R.drawable.backgroundGrey);
		Comment c = (Comment) v.getTag();
		// setText replaces whatever the input held before.
		activity.commentInput.setText("回复" + c.getNickname() + "：");
		CharSequence etext = activity.commentInput.getText();
		// Move the cursor to the end of the reply prefix.
		if (etext instanceof Spannable) {
			Selection.setSelection((Spannable) etext, etext.length());
		}
		activity.commentInput.requestFocus();
	}
}
