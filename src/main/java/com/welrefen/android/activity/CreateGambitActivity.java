package com.welrefen.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.widget.ShareActivity;

/**
 * Creates a topic: a name and an optional cover picture, uploaded through ObtainPhotoActivity.
 */
public class CreateGambitActivity extends ShareActivity {

	EditText nameInput;
	ImageView coverView;
	TextView submitButton;
	/**
	 * Set from the photo picker's result; null while no cover is chosen.
	 */
	String thumbUrl;
	String originalUrl;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the cover picked by CreateGambitPhotoClickListener.
		if (resultCode == RESULT_OK && requestCode == 0) {
			thumbUrl = data.getStringExtra("thumb");
			originalUrl = data.getStringExtra("original");
			if (thumbUrl != null && originalUrl != null) {
				getDispatcher().load(thumbUrl, coverView, true);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_gambit);

		nameInput = (EditText) findViewById(R.id.gambit_content);
		coverView = (ImageView) findViewById(R.id.gambit_img);
		findViewById(R.id.add_gambit_photo).setOnClickListener(new CreateGambitPhotoClickListener(this));

		submitButton = (TextView) findViewById(R.id.tv_pub);
		applyTouchColors(submitButton);
		submitButton.setOnClickListener(new CreateGambitSubmitListener(this));
	}
}
