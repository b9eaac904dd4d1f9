/*
 * Base activity that builds a form by inflating rows into container and shows up to eight photo
 * thumbnails in two rows of four. findPhotoViews runs in onStart. The add* and setPhotos methods
 * rely on the container, imageViews and moreView it binds, so they only work after it. Link rows
 * store their value view, title key and action in three SparseArrays keyed by request code, so
 * each result code maps back to one row. Every added row is also kept in views, and tapping a
 * photo opens the viewer by slot index.
 */
package com.welrefen.android.widget;

import android.text.InputType;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.activity.PhotoViewerActivity;
import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.PayloadInfo;

import java.util.ArrayList;
import java.util.List;

public class FormActivity extends ShareActivity {

	public ViewGroup container;
	/**
	 * Slots 0-3 are the first row and 4-7 the second, as bound in findPhotoViews.
	 */
	protected ImageView[] imageViews = new ImageView[8];
	protected List views;
	protected SparseArray valueViews;
	protected SparseArray valueKeys;
	protected SparseArray inputHandlers;
	protected View emptyView;
	protected View moreView;

	public FormActivity() {
		views = new ArrayList<View>();
		valueViews = new SparseArray<TextView>();
		valueKeys = new SparseArray<String>();
		inputHandlers = new SparseArray<Action>();
	}

	/**
	 * Stores the slot index as the payload's rank and tags the view with the payload, so
	 * long-click handlers can read it from the view. The image is loaded from the payload's label,
	 * with v_nophoto as the placeholder.
	 */
	private void bindPhotoSlot(PayloadInfo[] photos, View.OnLongClickListener longClickListener, boolean hasEditMenu, int i) {
		imageViews[i].setVisibility(View.VISIBLE);
		photos[i].rank = i;
		imageViews[i].setTag(photos[i]);
		if (photos[i].enabled) {
			imageViews[i].setImageResource(R.drawable.v_e);
		} else {
			imageViews[i].setImageBitmap(null);
		}

		getDispatcher().load(photos[i].label, imageViews[i], R.drawable.v_nophoto, true, false);

		if (hasEditMenu) {
			imageViews[i].setOnLongClickListener(longClickListener);
		}
		imageViews[i].setOnClickListener(new PhotoClickListener(this, i));
	}

	private void findPhotoViews() {
		emptyView = findViewById(R.id.empty_label_view);
		moreView = findViewById(R.id.layout0);
		imageViews[0] = (ImageView) findViewById(R.id.row1_item0);
		imageViews[1] = (ImageView) findViewById(R.id.row1_item1);
		imageViews[2] = (ImageView) findViewById(R.id.row1_item2);
		imageViews[3] = (ImageView) findViewById(R.id.row1_item3);
		imageViews[4] = (ImageView) findViewById(R.id.row2_item0);
		imageViews[5] = (ImageView) findViewById(R.id.row2_item1);
		imageViews[6] = (ImageView) findViewById(R.id.row2_item2);
		imageViews[7] = (ImageView) findViewById(R.id.row2_item3);
		// Four square cells with five 6dp gaps share the screen width. For example, 1080 px wide
		// with 6dp = 18 px gives (1080 - 90) / 4 = 247 px per cell.
		int photoWidth = (this.app.getDmWidth() - AppUtils.dpToPx(this, 6.0F) * 5) / 4;
		for (ImageView imageView : imageViews) {
			AppUtils.setViewHeight(imageView, photoWidth, 1, 1);
		}
		container = (ViewGroup) findViewById(R.id.main_layout);
	}

	protected void addEditField(int labelId, int requestCode, Action action, String current_value, boolean enabled,
			boolean numbericInput) {
		View layout = LayoutInflater.from(this).inflate(R.layout.component_edit, null);
		TextView labelView = (TextView) layout.findViewById(R.id.label);
		labelView.setText(labelId);
		EditText editText = (EditText) layout.findViewById(R.id.edit_value);
		// The requestCode int goes to setHint, which takes it as a string resource id.
		editText.setHint(requestCode);
		if (current_value != null) {
			if (numbericInput) {
				// A numeric field whose value is "0" is left empty, so the hint shows instead.
				if (!"0".equals(current_value)) {
					editText.setText(current_value);
				}
			} else {
				editText.setText(current_value);
			}
		}

		// No keyboard opens until the field is touched; InputTouchListener then sets the phone or
		// text input type.
		editText.setInputType(InputType.TYPE_NULL);
		editText.setOnTouchListener(new InputTouchListener(this, numbericInput, editText));
		editText.setEnabled(enabled);
		editText.addTextChangedListener(new FieldTextWatcher(this, action));
		views.add(layout);
		this.container.addView(layout);
	}

	protected void addLinkField(int labelId, String current_value, int requestCode, String titleKey, Class forwardClass, Action action) {
		addLinkField(labelId, current_value, requestCode, titleKey, forwardClass, action, true);
	}

	protected void addLinkField(int labelId, String current_value, int requestCode, String titleKey, Class forwardClass, Action action,
			boolean clickable) {
		View layout = LayoutInflater.from(this).inflate(R.layout.component_link, null);
		TextView labelView = (TextView) layout.findViewById(R.id.label);
		labelView.setText(labelId);
		TextView valueView = (TextView) layout.findViewById(R.id.value);
		valueView.setText(current_value);
		ImageView img = (ImageView) layout.findViewById(R.id.img);
		// Non-clickable rows hide the arrow and open nothing, but are still registered in the
		// three arrays below.
		if (!clickable) {
			img.setVisibility(View.INVISIBLE);
		} else {
			layout.setOnClickListener(new LinkClickListener(this, forwardClass, titleKey, valueView, requestCode));
		}
		valueViews.put(requestCode, valueView);
		valueKeys.put(requestCode, titleKey);
		inputHandlers.put(requestCode, action);
		views.add(layout);
		this.container.addView(layout);
	}

	protected void setPhotos(PayloadInfo[] photos, View.OnClickListener clickListener, View.OnLongClickListener longClickListener, boolean hasEditMenu) {
		int attachmentCount = 0;
		if ((photos != null) && (photos.length != 0)) {
			attachmentCount = photos.length;
			String[] urls = new String[attachmentCount];
			for (int i = 0; i < attachmentCount; i++) {
				bindPhotoSlot(photos, longClickListener, hasEditMenu, i);
				urls[i] = photos[i].iconUrl;
			}
			// A static field, so the viewer sees the icon URLs of the most recent setPhotos call.
			PhotoViewerActivity.imageUrls = urls;

			// With the edit menu, the add button takes one cell, so four photos already spill into
			// the second row. Without it, the second row is needed only from five photos.
			if (hasEditMenu) {
				if (attachmentCount < 4) {
					moreView.setVisibility(View.GONE);
				} else {
					moreView.setVisibility(View.VISIBLE);
				}
			} else {
				if (attachmentCount < 5) {
					moreView.setVisibility(View.GONE);
				} else {
					moreView.setVisibility(View.VISIBLE);
				}
			}

			// The add button goes into the first free slot, and only while fewer than eight slots
			// are used.
			if (hasEditMenu && (attachmentCount < 8)) {
				imageViews[attachmentCount].setVisibility(View.VISIBLE);
				imageViews[attachmentCount].setBackgroundResource(R.drawable.add_photo);
				imageViews[attachmentCount].setOnClickListener(clickListener);
			}

			// The add slot is counted so the hiding loop starts after it. For example, three
			// photos with the edit menu give slot 3 as the add button and slots 4-7 invisible.
			if (hasEditMenu) {
				attachmentCount++;
			}
			if (attachmentCount < 8) {
				for (int i = attachmentCount; i < 8; i++) {
					imageViews[i].setVisibility(View.INVISIBLE);
				}
			}

		} else if (hasEditMenu) {
			moreView.setVisibility(View.GONE);
			imageViews[0].setVisibility(View.VISIBLE);
			imageViews[1].setVisibility(View.INVISIBLE);
			imageViews[2].setVisibility(View.INVISIBLE);
			imageViews[3].setVisibility(View.INVISIBLE);
			imageViews[0].setBackgroundResource(R.drawable.add_photo);
			imageViews[0].setOnClickListener(clickListener);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	protected void addSeparator() {
		View layout = LayoutInflater.from(this).inflate(R.layout.addline, null);
		views.add(layout);
		this.container.addView(layout);
	}

	protected void addSpacer() {
		View layout = LayoutInflater.from(this).inflate(R.layout.addspace, null);
		views.add(layout);
		this.container.addView(layout);
	}

	@Override
	protected void onStart() {
		super.onStart();
		findPhotoViews();
	}

}
