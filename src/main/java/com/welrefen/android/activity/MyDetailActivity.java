/*
 * Lets the signed-in member edit profile details and manage their photo album. The form is built
 * once, in onStart, from a copy of app.getMember(), and MeDetailLoadTask is then started. The row
 * builders register edit and picker fields, each with an update-action object that is handed this
 * activity, and picker results come back through onActivityResult. saveProfile compares the copy
 * with app.getMember(), checks text lengths and sends only the changed fields with
 * SaveProfileTask. Adding a photo, deleting one or setting one as avatar is sent at once from
 * onActivityResult by its own task, without waiting for save.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.R;
import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.Member2;
import com.welrefen.android.model.PayloadInfo;
import com.welrefen.android.widget.FormActivity;

public class MyDetailActivity extends FormActivity {
	
	TextView saveButton;
	/**
	 * Working copy of the profile being edited. It is null until the first onStart, which is what
	 * limits building the form to a single time.
	 */
	Member2 member;
	/**
	 * When true, finishing returns RESULT_OK to the caller instead of using the base finish, and
	 * saveProfile skips its no-changes toast.
	 */
	boolean finishOnBack = false;
	
	/**
	 * Grows the image array by one, keeping the existing order and putting photo last: 3 images
	 * become 4, with photo at index 3. A null array counts as empty, so the result holds just
	 * photo.
	 */
	void appendPhoto(PayloadInfo photo) {
		PayloadInfo[] photos = member.getImages();
		int oldLength = photos == null ? 0 : photos.length;
		PayloadInfo[] newPhotos = new PayloadInfo[oldLength + 1];
		if (oldLength > 0) {
			for (int i = 0; i < oldLength; ++i) {
				newPhotos[i] = photos[i];
			}
		}
		newPhotos[oldLength] = photo;
		member.setImages(newPhotos);
		// The same array also goes to the app's member, because album changes are not part of
		// saveProfile's comparison and would otherwise be out of step.
		app.getMember().setImages(newPhotos);
	}
	
	/**
	 * Works on a copy of t, so form edits leave the app's member unchanged until saved;
	 * saveProfile finds changes by comparing this copy with app.getMember().
	 */
	void refreshProfile(Member2 t) {
		member = t.copy();

		// Removes the rows of any earlier build, so a repeated call does not stack duplicate
		// fields in the container.
		if (views.size() > 0) {
			for (View v : (List<View>) views) {
				container.removeView(v);
			}
			views.clear();
		}
		
		// add items to form
		buildPhotos();
		
		// The order of the calls sets the on-screen order, and each addSpacer call closes a group
		// of related rows.
		buildAvatarRow();
		buildGenderRow();
		buildBirthdayRow();
		addSpacer();
		
		buildSignatureRow();
		buildEmotionRow();
		addSpacer();
		
		buildHeightRow();
		buildWeightRow();
		addSpacer();
		
		buildHometownRow();
		buildPlaceRow();
		addSpacer();
		
		buildEducationRow();
		buildHobbiesRow();
		addSpacer();
		
		buildJobRow();
		buildIncomeRow();
		addSeparator();

		container.requestLayout();
	}

	final void buildPhotos() {
		PhotoPickClickListener photoPickClick = new PhotoPickClickListener(this);
		PhotoLongClickListener photoLongCLick = new PhotoLongClickListener(this);
		// The photo strip gets a pick listener and a long-click listener, both bound to this
		// activity.
		setPhotos(member.getImages(), photoPickClick, photoLongCLick, true);
	}
	
	private void buildIncomeRow() {
		final IncomeUpdateAction incomeListener = new IncomeUpdateAction(this);
		addLinkField(R.string.label_income, member.getIncome().getLabel(), 3005, "income", IncomePickerActivity.class, incomeListener);
	}

	private void buildJobRow() {
		addEditField(R.string.label_job, R.string.label_job, new JobUpdateAction(this), member.getJob(), true, false);
	}

	private void buildHobbiesRow() {
		addEditField(R.string.label_hobbies, R.string.label_hobbies, new HobbiesUpdateAction(this), member.getHobbies(), true, false);
	}

	private void buildEducationRow() {
		addEditField(R.string.label_education, R.string.label_education, new EducationUpdateAction(this), member.getEducation(), true, false);
	}

	private void buildPlaceRow() {
		addEditField(R.string.label_place, R.string.label_place, new PlaceUpdateAction(this), member.getPlace(), true, false);
	}

	private void buildHometownRow() {
		addEditField(R.string.label_hometown, R.string.label_hometown, new HometownUpdateAction(this), member.getHometown(), true, false);
	}

	private void buildWeightRow() {
		// Height and weight are numbers, so they are shown as strings by appending an empty
		// string.
		addEditField(R.string.label_weight, R.string.label_weight, new WeightUpdateAction(this), member.getWeight()+"", true, true);
	}

	private void buildHeightRow() {
		addEditField(R.string.label_height, R.string.label_height, new HeightUpdateAction(this), member.getHeight()+"", true, true);
	}
	
	private void buildEmotionRow() {
		final EmotionUpdateAction emotionListener = new EmotionUpdateAction(this);
		addLinkField(R.string.label_emotion, member.getEmotion().getLabel(), 3004, "emotion", EmotionPickerActivity.class, emotionListener);
	}
	
	private void buildBirthdayRow() {
		final BirthdayUpdateAction birthdayListener = new BirthdayUpdateAction(this);
		addLinkField(R.string.label_birthday, member.getBirthday(), 3001, "date", DateTimePickerActivity.class, birthdayListener);
	}

	private void buildGenderRow() {
		final GenderUpdateAction genderListener = new GenderUpdateAction(this);
		// A gender code of 1 shows one label and any other value shows the other.
		addLinkField(R.string.label_gender, member.getGender() == 1 ? "男" : "女", 3002, "gender", GenderPickerActivity.class, genderListener, false);
	}

	private void buildSignatureRow() {
		addEditField(R.string.label_signature, R.string.label_signature, new SignatureUpdateAction(this), member.getSignature(), true, false);
	}
	
	private void buildAvatarRow() {
		// The nickname row can be edited only when the member's nickname is marked as modifiable.
		addEditField(R.string.label_nickname, R.string.label_nickname, new NicknameUpdateAction(this), member.getNickname(), member.isNicknameModifiable(), false);
	}
	
	/**
	 * Returns RESULT_OK with an empty Intent and closes the screen with the app's transition.
	 */
	void finishWithResult() {
		Intent data = new Intent();
		setResult(Activity.RESULT_OK, data);
		AppUtils.finishWithTransition(this);
	}
	
	@Override
	public void finishActivity() {
		if (finishOnBack) {
			finishWithResult();
		} else {
			super.finishActivity();
		}
	}
	
	/**
	 * Puts into one JSON object only the fields that differ between the working copy and
	 * app.getMember(). Text fields are compared with equals, numbers with != and enums by
	 * identity, and enums are sent as their ordinal. A failed length check shows a toast and
	 * returns before any request is made.
	 */
	protected void saveProfile() {
		// handle save
		boolean hasChanges = false;
		JSONObject paramsObject = new JSONObject();
		try {
			if (!app.getMember().getNickname().equals(member.getNickname())) {
				// A nickname of 1 or 16 characters stops the whole save, even if other fields are
				// valid and changed. The limits checked below work the same way: signature 150,
				// place and hometown 20, job and education 30, hobbies 100.
				if (member.getNickname().length() < 2 || member.getNickname().length() > 15) {
					AppUtils.showToast("名字需要在2-15个字符之间");
					return;
				}
				paramsObject.put("nickname", member.getNickname());
				hasChanges = true;
			}
			if (!app.getMember().getBirthday().equals(member.getBirthday())) {
				paramsObject.put("birthday", member.getBirthday());
				hasChanges = true;
			}
			if (!app.getMember().getSignature().equals(member.getSignature())) {
				if (member.getSignature().length() > 150) {
					AppUtils.showToast("签名不能超过150个字符");
					return;
				}
				paramsObject.put("signature", member.getSignature());
				hasChanges = true;
			}
			if (app.getMember().getEmotion() != member.getEmotion()) {
				paramsObject.put("emotion", member.getEmotion().ordinal());
				hasChanges = true;
			}
			if (!app.getMember().getPlace().equals(member.getPlace())) {
				if (member.getPlace().length() > 20) {
					AppUtils.showToast("居住地长度不能超过20个字符");
					return;
				}
				paramsObject.put("place", member.getPlace());
				hasChanges = true;
			}
			if (!app.getMember().getHometown().equals(member.getHometown())) {
				if (member.getHometown().length() > 20) {
					AppUtils.showToast("家乡名字不能超过20个字符");
					return;
				}
				paramsObject.put("hometown", member.getHometown());
				hasChanges = true;
			}
			if (!app.getMember().getJob().equals(member.getJob())) {
				if (member.getJob().length() > 30) {
					AppUtils.showToast("职业不能超过30个字符");
					return;
				}
				paramsObject.put("job", member.getJob());
				hasChanges = true;
			}
			if (!app.getMember().getEducation().equals(member.getEducation())) {
				if (member.getEducation().length() > 30) {
					AppUtils.showToast("学历不能超过30个字符");
					return;
				}
				paramsObject.put("education", member.getEducation());
				hasChanges = true;
			}
			if (!app.getMember().getHobbies().equals(member.getHobbies())) {
				if (member.getHobbies().length() > 100) {
					AppUtils.showToast("爱好不能超过100个字符");
					return;
				}
				paramsObject.put("hobbies", member.getHobbies());
				hasChanges = true;
			}
			if (app.getMember().getHeight() != member.getHeight()) {
				paramsObject.put("height", member.getHeight());
				hasChanges = true;
			}
			if (app.getMember().getWeight() != member.getWeight()) {
				paramsObject.put("weight", member.getWeight());
				hasChanges = true;
			}
			if (app.getMember().getIncome() != member.getIncome()) {
				paramsObject.put("income", member.getIncome().ordinal());
				hasChanges = true;
			}
		} catch (JSONException e) {
			// a failed put still sends what was collected so far
			hasChanges = true;
		}
		// With changes, a blocking progress dialog stays up while SaveProfileTask posts to
		// MEMBER_UPDATE_DETAIL. With none, the activity finishes right away.
		if (hasChanges) {
			final Dialog progressDlg = AppUtils.showLoadingDialog(this, "", "正在更新资料...", false);
			SaveProfileTask syncTask = new SaveProfileTask(this, this, ApiEndpoint.MEMBER_UPDATE_DETAIL, paramsObject, progressDlg, false);
			syncTask.execute();
		} else {
			if (!finishOnBack) {
				AppUtils.showToast("没有更新任何信息...");
			}
			finishActivity();
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Only RESULT_OK results are handled. Code 3003 carries a new photo's URLs, code 3006
		// carries an action chosen for an album image, and any other code is treated as a
		// form-field result.
		if (arg1 == Activity.RESULT_OK) {
			if (arg0 == 3003) {
				String thumbUrl = arg2.getStringExtra("thumb");
				String originalUrl = arg2.getStringExtra("original");
				// If either URL is missing, the result is dropped and no request is sent.
				if (thumbUrl == null || originalUrl == null) {
					return;
				}
				
				JSONObject paramsObject = new JSONObject();
				try {
					paramsObject.put("thumbUrl", thumbUrl);
					paramsObject.put("originalUrl", originalUrl);
				} catch (JSONException e1) {
				}
				final Dialog progressDlg = AppUtils.showLoadingDialog(this, "", "正在更新相册...", false);
				final ImageAddTask addTask = new ImageAddTask(this, this, ApiEndpoint.MEMBER_ADD_IMG, paramsObject, progressDlg, false, originalUrl, thumbUrl);
				addTask.execute();
			} else if (arg0 == 3006) {
				// The index defaults to 0, and the image view at that index holds its PayloadInfo
				// as a tag.
				int index = arg2.getIntExtra("index", 0);
				String retAction = arg2.getStringExtra("function");
				final PayloadInfo pi = (PayloadInfo)imageViews[index].getTag();
				if (retAction.equals("删除图片")) {
					// A PayloadInfo with enabled set is refused for deletion with a toast. In the
					// other branch it is skipped silently.
					if (pi.enabled) {
						AppUtils.showToast("不能删除头像");
						return;
					}
					JSONObject paramsObject = new JSONObject();
					try {
						// The server identifies the image by the PayloadInfo's level value.
						paramsObject.put("imageId", pi.level);
					} catch (JSONException e1) {
					}
					final Dialog progressDlg = AppUtils.showLoadingDialog(this, "", "正在删除照片...", false);
					final ImageDeleteTask delTask = new ImageDeleteTask(this, this, ApiEndpoint.MEMBER_DEL_IMG, paramsObject, progressDlg, false, pi);
					delTask.execute();
				} else {
					if (pi.enabled) {
						return;
					}
					JSONObject paramsObject = new JSONObject();
					try {
						paramsObject.put("imageId", pi.level);
					} catch (JSONException e1) {
					}
					final Dialog progressDlg = AppUtils.showLoadingDialog(this, "", "正在更新相册...", false);
					final AvatarSetTask setTask = new AvatarSetTask(this, this, ApiEndpoint.MEMBER_SET_IMG_AS_AVATAR, paramsObject, progressDlg, false, pi);
					setTask.execute();
				}
			} else {
				// Looks up the value view, result key and handler registered under this request
				// code. A missing view or key drops the result.
				TextView valueView = (TextView) valueViews.get(arg0);
				if (valueView == null) {
					return;
				}
				
				String key = (String) valueKeys.get(arg0);
				if (key == null) {
					return;
				}
				
				String newValue = arg2.getStringExtra(key);
				// Only a non-null value updates the text, but the handler still runs and receives
				// null in that case.
				if (newValue != null) {
					valueView.setText(newValue);
				}
				
				Action callback = (Action) inputHandlers.get(arg0);
				if (callback != null) {
					callback.execute2();
					callback.onResult(newValue);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_my_detail);
		saveButton = (TextView) findViewById(R.id.save_button);
		applyTouchColors(saveButton);
		// Tapping the save button goes through MyDetailSaveListener, which is given this activity.
		saveButton.setOnClickListener(new MyDetailSaveListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A non-null member means the form already exists, so coming back to the screen keeps
		// unsaved edits instead of rebuilding the form.
		if (member != null) {
			return;
		}
		
		// The form is filled at once from the cached member, and the remote detail is then fetched
		// in the background.
		refreshProfile(app.getMember());
		
		// obtain remote profile
		MeDetailLoadTask fetchTask = new MeDetailLoadTask(this, this, ApiEndpoint.MEMBER_DETAIL, new JSONObject(), "", false);
		fetchTask.execute();
	}
}
