package com.welrefen.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.model.KeyValue;
import com.welrefen.android.widget.ItemViewAdapter;
import com.welrefen.android.widget.PageHolder;

/**
 * Binds KeyValue search items as one-line rows showing their labels.
 */
public class KeyValueAdapter extends ItemViewAdapter {

	public KeyValueAdapter(Context context) {
		super(context, TextItemHolder.class);
	}

	protected void bindKeyValue(PageHolder holder, LayoutInflater inflater, int i, ViewGroup parent, KeyValue item) {
		View view = inflater.inflate(R.layout.dist_item, parent, false);
		holder.setView(view);
		// SearchItemClickListener reads the item back from the row's tag.
		view.setTag(item);
		TextView title = (TextView) view.findViewById(R.id.text2);
		((TextItemHolder) holder).setTitle(title);
		title.setText(item.getLabel());
	}

	@Override
	protected void bindView(PageHolder holder, LayoutInflater inflater, int i, ViewGroup parent, Object obj) {
		// obj must be a KeyValue.
		bindKeyValue(holder, inflater, i, parent, (KeyValue) obj);
	}

}
