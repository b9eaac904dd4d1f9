/*
 * Shows a long toast with the address from s, dropping as many leading characters as the mail-to
 * prefix has.
 */
package com.welrefen.android.common;

import android.app.Activity;
import android.widget.Toast;

public class MailActionHandler implements LinkHandler {

	@Override
	public void handle(Activity a, String s) {
		Toast.makeText(a, "请使用默认的邮件工具发送邮件至：" 
				+ s.substring(LinkScheme.MAIL_TO.getPrefix().length(), s.length()),
			Toast.LENGTH_LONG).show();
	}

}
