/*
 * A base search screen that lists app.getItems() as KeyValue rows and filters them as the user
 * types, using SearchTextWatcher. Submitted text goes to onSearch and tapped rows go to
 * onItemSelected, both implemented by subclasses. The helper listeners read the package-visible
 * fields directly.
 */
package com.welrefen.android.widget;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.welrefen.android.R;
import com.welrefen.android.adapter.KeyValueAdapter;
import com.welrefen.android.model.KeyValue;

import java.util.List;

public abstract class SearchListActivity extends ShareActivity {

	/**
	 * The text watcher and editor-action listener read this field.
	 */
	EditText searchInput;
	private ListView listView;

	/**
	 * The full, unfiltered source list; the text watcher rebuilds the adapter from it on each
	 * edit.
	 */
	List items;
	KeyValueAdapter adapter;

	protected abstract void onSearch(String keyword);
	protected abstract void onItemSelected(KeyValue keyValue);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		searchInput = (EditText) this.findViewById(R.id.searchInput);
		listView = (ListView) this.findViewById(R.id.listView);

		items = app.getItems();

		adapter = new KeyValueAdapter(this);
		// A null or empty list leaves the adapter empty, and typing then filters nothing.
		if (items != null && items.size() > 0) {
			for (Object item : items) {
				adapter.add((KeyValue) item);
			}
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SearchItemClickListener(this));

		// Single-line mode makes Enter fire the editor action instead of inserting a newline.
		searchInput.setSingleLine();
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
	}

}
