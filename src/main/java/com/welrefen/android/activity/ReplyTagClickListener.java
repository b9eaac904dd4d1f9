/*
 * Starts a reply to an existing reply. The view's TweetReply tag supplies the nickname, which is
 * prefilled in replyInput as "回复 <nickname>：".
 */
package com.welrefen.android.activity;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrefen.android.model.TweetReply;

class ReplyTagClickListener implements OnClickListener {

	final UGCTopicDetailNopullActivity activity;
	
	ReplyTagClickListener(UGCTopicDetailNopullActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.viewPressed(v);
		TweetReply tweetReply = (TweetReply) v.getTag();
		activity.replyInput.setText("回复 " + tweetReply.getNickname() + "：");
		// 设置光标位置至文字的末尾
        CharSequence text = activity.replyInput.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            // Putting the cursor after the prefix lets typing continue right after it.
            Selection.setSelection(spanText, text.length());
        }
		// Focus is requested last, once the text and cursor are in place.
		activity.replyInput.requestFocus();
	}

}
