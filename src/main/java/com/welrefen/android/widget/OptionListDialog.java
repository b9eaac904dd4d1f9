/*
 * A dialog that fills option_container with tappable text options, added one at a time through
 * addOption. Each option after the first is preceded by a separator 1 pixel high, so n options
 * give n-1 separators. Each option is inflated from the option layout, sized 250x50 dp, centered
 * and colored orange, and calls the caller's listener when clicked.
 */
package com.welrefen.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;

import java.util.ArrayList;

public class OptionListDialog extends Dialog {

	/**
	 * Only its size is read, to decide whether a separator must go before the next option.
	 */
	ArrayList options = new ArrayList();

	private final LinearLayout container;

	private Context context;

	public OptionListDialog(Context context, int theme) {

		super(context, theme);

		this.setContentView(R.layout.dialog_option_list);
		container = (LinearLayout) findViewById(R.id.option_container);

		this.context = context;
	}

	public void addOption(String text, View.OnClickListener listener) {
		// The list is empty for the first option, so no separator is drawn above it.
		if (options.size() != 0) {
			LinearLayout line = new LinearLayout(context);
			line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
			line.setBackgroundResource(R.drawable.line_4);

			container.addView(line);
		}

		LayoutInflater inflater = LayoutInflater.from(context);
		// The view is inflated with no parent, so it has no layout params; they are set explicitly
		// on the next line.
		TextView btn = (TextView) inflater.inflate(R.layout.option, null);
		btn.setLayoutParams(new ViewGroup.LayoutParams(AppUtils.dpToPx(context, 250.0F), AppUtils.dpToPx(context, 50.0F)));
		btn.setGravity(Gravity.CENTER);
		btn.setText(text);
		btn.setTextColor(context.getResources().getColor(R.color.orange));
		btn.setOnClickListener(listener);
		btn.setBackgroundResource(R.drawable.common_bg);

		container.addView(btn);
		options.add(btn);
	}

}
