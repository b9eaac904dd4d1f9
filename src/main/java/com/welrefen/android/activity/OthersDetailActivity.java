/*
 * Shows another member's profile, parsed from the JSON string in the launching intent, as a stack
 * of label and value rows in the inherited container. onCreate parses the extras and binds the
 * header title, action button and block button. onStart calls loadProfile, which removes the rows
 * from the previous pass and rebuilds them all, so the page is rebuilt each time the activity
 * becomes visible. Every added row goes into the shared views list so it can be removed on the
 * next rebuild. profileFields gathers the member id, nickname, age, gender and avatar thumbnail as
 * strings. The blocked flag drives updateBlockButton, which also enables or disables the action
 * button.
 */
package com.welrefen.android.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welrefen.android.R;
import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.Income;
import com.welrefen.android.model.PayloadInfo;
import com.welrefen.android.model.RecentVisitor;
import com.welrefen.android.model.RelationStatus;
import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.widget.FormActivity;

public class OthersDetailActivity extends FormActivity {
    private TextView nicknameView;
    private TextView actionButton;
    TextView blockButton;
    int targetMemberId;
    private JSONObject profileJson;
    boolean blocked;
    /**
     * Raw map whose values are all strings; for example, gender code 1 is stored as "1" and the id
     * as its decimal text.
     */
    HashMap profileFields = new HashMap();
    private void loadProfile() {
        // Clearing the previous rows first keeps a restart from appending a second copy of the
        // whole profile below the first.
        if (this.views.size() > 0) {
            for (View view : (List<View>) this.views) {
                this.container.removeView(view);
            }
            this.views.clear();
        }
        try {
            this.setupBlockButton();
            this.setupImages();
            // Age, nickname, gender, birthday and constellation use the throwing getters, so a
            // missing key jumps to the catch and no later rows are added. The fields after them
            // use opt getters with defaults instead.
            int age = profileJson.getInt("age");
            profileFields.put("age", age + "");
            String nickname = profileJson.getString("nickname");
            this.addInfoRow(R.string.label_nickname, nickname);
            // The header gets the nickname shortened by TextWidthUtils.ellipsize with a limit of
            // 12, while the row above shows it in full.
            this.nicknameView.setText(TextWidthUtils.ellipsize(nickname, 12));
            profileFields.put("nickname", nickname);
            int gender = profileJson.getInt("gender");
            // Gender code 1 is shown as "男" (male) and any other code as "女" (female); the same
            // test picks the header colour.
            this.addInfoRow(R.string.label_gender, gender == 1 ? "男" : "女");
            if (gender == 1) {
                this.nicknameView.setTextColor(COLOR_LIGHT_BLUE.getColor());
            } else {
                this.nicknameView.setTextColor(COLOR_PINK.getColor());
            }
            profileFields.put("gender", gender + "");
            // Keeps only the first ten characters, which for a value starting with a yyyy-MM-dd
            // date leaves just that date.
            String birthday = profileJson.getString("birthday").substring(0, 10);
            this.addInfoRow(R.string.label_birthday, birthday);
            String constellation = profileJson.getString("constellation");
            this.addInfoRow(R.string.label_constellation, constellation);
            this.addSpacer();
            // The "未设置" (not set) default covers a missing key, and the isEmptyOrNull check also
            // covers a key that is present but empty. The later optString fields follow the same
            // pattern.
            String signature = profileJson.optString("signature", "未设置");
            addInfoRow(R.string.label_signature, TextWidthUtils.isEmptyOrNull(signature) ? "未设置" : signature);
            int emotion = this.profileJson.optInt("emotion", 0);
            // The stored emotion number is used as an index into RelationStatus.values(), so a
            // missing key (0) shows the first constant's label. Income below works the same way.
            addInfoRow(R.string.label_emotion, RelationStatus.values()[emotion].getLabel());
            this.addSpacer();
            int height = this.profileJson.optInt("height", 0);
            // Zero, whether stored or defaulted for a missing key, shows as not set; otherwise the
            // unit is appended, so 175 becomes "175cm".
            this.addInfoRow(R.string.label_height, height == 0 ? "未设置" : height + "cm");
            int weight = this.profileJson.optInt("weight", 0);
            this.addInfoRow(R.string.label_weight, weight == 0 ? "未设置" : weight + "kg");
            this.addSpacer();
            String hometown = this.profileJson.optString("hometown", "未设置");
            this.addInfoRow(R.string.label_hometown, TextWidthUtils.isEmptyOrNull(hometown) ? "未设置" : hometown);
            String place = this.profileJson.optString("place", "未设置");
            this.addInfoRow(R.string.label_place, TextWidthUtils.isEmptyOrNull(place) ? "未设置" : place);
            this.addSpacer();
            String education = this.profileJson.optString("education", "未设置");
            this.addInfoRow(R.string.label_education, TextWidthUtils.isEmptyOrNull(education) ? "未设置" : education);
            String hobbies = this.profileJson.optString("hobbies", "未设置");
            this.addInfoRow(R.string.label_hobbies, TextWidthUtils.isEmptyOrNull(hobbies) ? "未设置" : hobbies);
            this.addSpacer();
            String job = this.profileJson.optString("job", "未设置");
            this.addInfoRow(R.string.label_job, TextWidthUtils.isEmptyOrNull(job) ? "未设置" : job);
            int income = this.profileJson.optInt("income", 0);
            this.addInfoRow(R.string.label_income, Income.values()[income].getLabel());
            
            // This row is added only when optString returns non-null, so a missing key adds no row
            // at all, unlike the fields above that show not set.
            String deviceInfo = this.profileJson.optString("deviceInfo", null);
            if(deviceInfo != null){
            	addInfoRow(R.string.label_device,deviceInfo);
            }
            
            
            this.addSpacer();
            // A missing tweet object counts as zero posts and zero replies.
            JSONObject tweet = profileJson.optJSONObject("tweet");
            int posted;
            int replied;
            if (tweet != null) {
                posted = tweet.optInt("posted", 0);
                replied = tweet.optInt("replied", 0);
            } else {
                posted = 0;
                replied = 0;
            }
            String postedStr = posted > 0 ? ("发表过 " + posted + " 条") : "还没发表过消息";
            String repliedStr = replied > 0 ? ("评论过 " + replied + " 条") : "还没发表过评论";
            // With 3 posts and 0 replies the text is "发表过 3 条，还没发表过评论". The row opens the member's
            // topics only when the sum is above zero.
            this.addActionRow(R.string.label_tonight_topic, postedStr + "，" + repliedStr, new OpenMemberTopicsAction(this), posted + replied > 0);
            int liked = this.profileJson.optInt("likedEvents", 0);
            int bought = this.profileJson.optInt("boughtEvents", 0);
            String likedStr = liked > 0 ? ("想去的 " + liked + " 个") : "还没想去的活动";
            String boughtStr = bought > 0 ? ("已购票的 " + bought + " 个") : "还没购买过门票";
            // Tapping is enabled only if liked plus bought is above zero; otherwise the row shows
            // both "none yet" texts with its arrow hidden.
            this.addActionRow(R.string.label_tonight_event, likedStr + "，" + boughtStr, new OpenMemberEventsAction(this), liked + bought > 0);
            int created = this.profileJson.optInt("createdEvents", 0);
            String createdStr = created > 0 ? ("创建过 " + created + " 个活动") : "还没创建过活动";
            this.addActionRow(R.string.label_tonight_create_event, createdStr, new OpenCreatedEventsAction(this), created > 0);
            this.addSpacer();
            // The list may be null and is used only for the thumbnails; visitors is the total
            // count shown in the row and can exceed the list length.
            JSONArray recentVisitors = profileJson.optJSONArray("recentVisitors");
            int visitors = profileJson.optInt("visitors", 0);
            this.addPhotoRow(recentVisitors, visitors);
            this.addSeparator();
            // Re-measures the container once, after all rows have been added.
            this.container.requestLayout();
        } catch (JSONException e) {
            ErrorLogger.logError(AppConfig.logTag, "JSONException when trying to setup Views from result, msg: " + e.getMessage());
        }
    }
	/**
	 * Adds the recent-visitors row: a count, an arrow that opens the full list, and five square
	 * image slots of which at most four are filled. With a 1080 px screen at 3 px per dp, the
	 * width is (1080 - 240 - 108 - 9) / 5 = 144 px. Each filled slot carries its RecentVisitor as
	 * a tag for ItemTagClickListener.
	 */
	private void addPhotoRow(JSONArray recentVisitors, int visitorsTotal) throws JSONException {
		View photoRow = LayoutInflater.from(this).inflate(R.layout.item_photos, null);
		views.add(photoRow);
		container.addView(photoRow);
		// five thumbnails share the screen width minus an 80dp margin and six 6dp gaps
		int imageWidth = (app.getDmWidth() - AppUtils.dpToPx(this, 80.0F) - AppUtils.dpToPx(this, 6.0F) * 6 - 9) / 5;
		// Two 6 dp gaps plus the image plus 1 dp; in the 3 px per dp example that is 36 + 144 + 3
		// = 183 px.
		int rowHeight = AppUtils.dpToPx(this, 6.0F) * 2 + imageWidth + AppUtils.dpToPx(this, 1.0F);

		// The row is never shorter than 61 dp (183 px at 3 px per dp), so narrow screens keep a
		// usable height.
		int minHeight = AppUtils.dpToPx(this, 61.0F);
		rowHeight = rowHeight > minHeight ? rowHeight : minHeight;
		AppUtils.fitViewToScreenWidth(photoRow, app.getDmWidth(), rowHeight);

		TextView photoCountView = (TextView) photoRow.findViewById(R.id.photo_count);
		photoCountView.setText(visitorsTotal + "");

		ImageView arrowView = (ImageView) photoRow.findViewById(R.id.go_arrow_recent);
		// With fewer than five visitors in total, the arrow is hidden and the row gets no click
		// listener.
		if (visitorsTotal < 5) {
			arrowView.setVisibility(View.INVISIBLE);
		} else {
			arrowView.setVisibility(View.VISIBLE);
			photoRow.setOnClickListener(new RecentGuestsClickListener(this));
		}

		ImageView[] imageViews = new ImageView[] {
				(ImageView) photoRow.findViewById(R.id.image_view_0),
				(ImageView) photoRow.findViewById(R.id.image_view_1),
				(ImageView) photoRow.findViewById(R.id.image_view_2),
				(ImageView) photoRow.findViewById(R.id.image_view_3),
				(ImageView) photoRow.findViewById(R.id.image_view_4) };
		for (int i = 0; i < 5; i++) {
			AppUtils.setViewHeight(imageViews[i], imageWidth, 1, 1);
		}
		// From here visitorsTotal is reused as the number of slots to fill, taken from the list
		// length rather than the reported total.
		if (recentVisitors == null) {
			visitorsTotal = 0;
		} else {
			visitorsTotal = recentVisitors.length();
		}
		// Capped at four, so the fifth slot is always hidden by the loop below; with 7 visitors,
		// slots 0 to 3 get avatars and slot 4 stays hidden.
		if (visitorsTotal > 4) {
			visitorsTotal = 4;
		}
		if (visitorsTotal > 0) {
			for (int i = 0; i < visitorsTotal; i++) {
				RecentVisitor visitor = RecentVisitor
						.fromJson(recentVisitors.getJSONObject(i));
				imageViews[i].setVisibility(View.VISIBLE);
				imageViews[i].setTag(visitor);
				getDispatcher().load(visitor.getAvatar(), imageViews[i], R.drawable.avatar_default, true);
				imageViews[i].setOnClickListener(new ItemTagClickListener(this));
			}
		}
		// Hides every unused slot; with a null or empty list all five are hidden.
		for (int i = visitorsTotal; i < 5; ++i) {
			imageViews[i].setVisibility(View.INVISIBLE);
		}
	}
	private void addInfoRow(int labelResId, String val) {
		this.addLinkField(labelResId, val, 0, null, null, null, false);
	}
	/**
	 * Builds its own row instead of using addLinkField so it can attach an action. When disabled,
	 * the arrow is hidden and no listener is set, so tapping does nothing.
	 */
	private void addActionRow(int labelResId, String val, Action action, boolean enable) {
		View infoRow = LayoutInflater.from(this).inflate(R.layout.item_info, null);
		((TextView) infoRow.findViewById(R.id.item_info_label)).setText(labelResId);
		((TextView) infoRow.findViewById(R.id.item_info_text)).setText(val);
		if (enable) {
			infoRow.setOnClickListener(new ActionGuardClickListener(this, action));
		} else {
			((ImageView) infoRow.findViewById(R.id.item_info_arrow)).setVisibility(View.INVISIBLE);
		}
		views.add(infoRow);
		container.addView(infoRow);
	}
	/**
	 * Maps each image entry onto PayloadInfo: rank is its position, level the imageId, label the
	 * thumb URL, iconUrl the original URL, and enabled the isAvatar flag. If several entries are
	 * marked as avatar, the last one's thumb wins in profileFields. An empty array passes null
	 * photos to setPhotos.
	 */
	private void setupImages() throws JSONException {
		JSONArray images = this.profileJson.getJSONArray("images");
		if (images != null && images.length() > 0) {
			PayloadInfo[] payloads = new PayloadInfo[images.length()];
			JSONObject payload;
			for (int i = 0; i < images.length(); ++i) {
				payload = images.getJSONObject(i);
				payloads[i] = new PayloadInfo();
				payloads[i].rank = i;
				payloads[i].level = payload.getInt("imageId");
				payloads[i].label = payload.getString("thumb");
				payloads[i].iconUrl = payload.getString("original");
				payloads[i].enabled = payload.getBoolean("isAvatar");
				if (payloads[i].enabled) {
					this.profileFields.put("avatar", payloads[i].label);
				}
			}
			super.setPhotos(payloads, null, null, false);
		} else {
			super.setPhotos(null, null, null, false);
		}
	}
	/**
	 * There are three cases. With no logged-in member, the block button is hidden. On another
	 * member's page, the blocked flag is read and the toggle listener is wired. On the member's
	 * own page, both buttons are hidden; GONE also frees the action button's space.
	 */
	private void setupBlockButton() throws JSONException {
		if (app.getMember() == null) {
			this.blockButton.setVisibility(View.INVISIBLE);
		} else if (app.getMember().getMemberId() != this.targetMemberId) {
			blocked = profileJson.getBoolean("blocked");
			updateBlockButton();
			this.blockButton.setOnClickListener(new BlockMemberClickListener(this));
		} else {
			this.blockButton.setVisibility(View.INVISIBLE);
			this.actionButton.setVisibility(View.GONE);
		}
	}
	/**
	 * Blocked shows "解除屏蔽" (unblock) and disables the action button with the disabled background;
	 * unblocked shows "屏蔽" (block) and re-enables it. It is not private, so code in the package
	 * can call it after changing blocked.
	 */
	final void updateBlockButton() {
		if (blocked) {
			this.blockButton.setText("解除屏蔽");
			this.actionButton.setBackgroundResource(R.drawable.btn_disable);
			this.actionButton.setEnabled(false);
		} else {
			this.blockButton.setText("屏蔽");
			this.actionButton.setBackgroundResource(R.drawable.btn_action);
			this.actionButton.setEnabled(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		
		// close the shake recommendation screen if it is still open
		if(ShakeRecommondActivity.instance!=null && ShakeRecommondActivity.instance.active){
			 ShakeRecommondActivity.instance.finish();
		}
		// The id arrives as decimal text; a missing or non-numeric extra throws
		// NumberFormatException here.
		this.targetMemberId = Integer.parseInt(getIntent().getStringExtra("targetMemberId"));
		this.profileFields.put("memberId", this.targetMemberId + "");
		try {
			// The parsed object is only read later, by loadProfile from onStart; a parse failure
			// is ignored at this point.
			this.profileJson = new JSONObject(getIntent().getStringExtra("result"));
		} catch (JSONException e) {
		}
		this.nicknameView = (TextView) findViewById(R.id.header_title);
		this.actionButton = (TextView) findViewById(R.id.detail_action);
		this.blockButton = (TextView) findViewById(R.id.detail_block);
		if (this.targetMemberId == 10000) {
			this.blockButton.setVisibility(View.INVISIBLE);
		}
		setTouchColors(this.blockButton, COLOR_LIGHT_BLUE.getColor(), COLOR_GRAY.getColor());
		this.actionButton.setOnClickListener(new OthersDetailSessionClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Calling this in onStart rather than onCreate regenerates the rows every time the
		// activity becomes visible again.
		loadProfile();
	}
}
