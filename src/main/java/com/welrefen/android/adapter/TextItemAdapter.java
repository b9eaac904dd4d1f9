/*
 * Binds NamedItem values for the ItemViewAdapter base as single-line text rows. It inflates a
 * fresh row on every bind and tags the row with its item.
 */
package com.welrefen.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.model.City;
import com.welrefen.android.model.NamedItem;
import com.welrefen.android.widget.ItemViewAdapter;
import com.welrefen.android.widget.PageHolder;

public class TextItemAdapter extends ItemViewAdapter {

    public TextItemAdapter(Context activity) {
        super(activity, TextItemHolder.class);
    }


    protected void bindTextItem(PageHolder holder, LayoutInflater inflater,
                                int position, ViewGroup parent, NamedItem ep) {
        View view;
        TextView title;
        // A City uses the city_item layout with text1; any other NamedItem uses dist_item with
        // text2.
        if (ep instanceof City) {
            view = inflater.inflate(R.layout.city_item, parent, false);
            title = (TextView) view.findViewById(R.id.text1);
        } else {
            view = inflater.inflate(R.layout.dist_item, parent, false);
            title = (TextView) view.findViewById(R.id.text2);
        }
        // The tag keeps the item, so code that holds only the row view can read it back.
        view.setTag(ep);
        holder.setView(view);
        title.setText(ep.getName());
        ((TextItemHolder) holder).setTitle(title);
    }


    @Override
    protected void bindView(PageHolder holder, LayoutInflater inflater,
                            int position, ViewGroup parent, Object item) {
        // An item that is not a NamedItem throws ClassCastException here.
        bindTextItem(holder, inflater, position, parent, (NamedItem) item);
    }

}
