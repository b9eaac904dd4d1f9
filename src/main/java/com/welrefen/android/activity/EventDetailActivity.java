/*
 * Shows the application's current event as a scrolling detail page: a looping image slider, a
 * fixed sequence of info rows appended to one container, and a comment section that can be rebuilt
 * in place. onCreate reads the event, prepares the share payloads and panel, then buildDetailViews
 * appends the rows in display order. The comments come last because refreshComments removes and
 * re-appends only its own tracked rows at the container's end. A RotateThread drives the slider
 * through slideHandler; it is paused in onPause, resumed in onResume and flagged stopped in
 * onDestroy.
 */
package com.welrefen.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.adapter.SlideAdapter;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.Banner;
import com.welrefen.android.model.Comment;
import com.welrefen.android.model.Event2;
import com.welrefen.android.model.Member;
import com.welrefen.android.model.RecentVisitor;
import com.welrefen.android.model.ShareContent;
import com.welrefen.android.model.TrackingAction;
import com.welrefen.android.model.WxShareObject;
import com.welrefen.android.timer.RotateThread;
import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.widget.ShareActivity;
import com.welrefen.android.widget.SlideDotLayout;

import java.util.ArrayList;
import java.util.List;

public class EventDetailActivity extends ShareActivity {

	/**
	 * Created only when the event has images and null otherwise, which is why every lifecycle use
	 * checks it first.
	 */
	RotateThread slideTimer;
	ScrollView scrollView;

	EditText commentInput;
	private ImageView shareQqButton;
	private ImageView shareWechatButton;
	private ImageView shareMomentsButton;
	TextView commentButton;
	Event2 event;
	WxShareObject shareInfo;
	ShareContent shareMessage;
	private SlideDotLayout slideDots;
	ViewPager slidePager;
	LinearLayout shareLayout;
	Handler pagerHandler;
	private ImageView shareOpenButton;
	private View slidesContainer;
	private ViewGroup detailContainer;
	/**
	 * Every row refreshComments added on its last run, so the next run can remove exactly those
	 * and leave the other rows in place.
	 */
	private List<View> extraViews = new ArrayList<View>();
	/**
	 * Static, so it is shared across instances. onResume opens the share panel while it is set,
	 * and showShareLayout clears it after choosing the slower animation.
	 */
	public static boolean shareLayoutPending = false;

	/**
	 * Handed to the RotateThread built in setupSlides.
	 */
	private Handler slideHandler = new EventDetailHandler(this);

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_detail);

		// Finishes the shake screen's instance, if one exists and is active, before this page is
		// shown.
		if (ShakeRecommondActivity.instance != null
				&& ShakeRecommondActivity.instance.active) {
			ShakeRecommondActivity.instance.finish();
		}

		pagerHandler = new ScrollHandler(this);

		// Every builder below reads this event, so it must be set before initShareData and
		// buildDetailViews run.
		event = app.getCurrentEvent();
		scrollView = (ScrollView) findViewById(R.id.eventDetailScroll);

		commentInput = (EditText) findViewById(R.id.commentBox);
		commentButton = (TextView) findViewById(R.id.commentButton);
		commentButton.setOnClickListener(new SubmitCommentClickListener(this));

		initShareData();
		buildDetailViews();

	}

	/**
	 * Appends rows to the container in the order they appear on screen. Each add method decides on
	 * its own whether its row is shown.
	 */
	private void buildDetailViews() {
		detailContainer = (ViewGroup) findViewById(R.id.layoutList);
		setupSlides();
		addInfoView();
		addSponsorView();
		addOrganizerView();
		addLocationView();
		addHostView();
		addPhoneView();
		addAttendeesView();
		addAvatarsView();
		// Must stay last: the comment rows and input row sit at the container's end and are later
		// removed and re-added there.
		refreshComments();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Flags the slider thread as stopped when the page is destroyed.
		if (slideTimer != null)
			slideTimer.setStopped(true);
	}

	private void addAvatarsView() {
		// The whole avatar block is skipped when there are no recent visitors.
		if (event.getRecentVisitors().size() > 0) {
			View avatarRow = LayoutInflater.from(this).inflate(
					R.layout.item_liked_member, null);

			TextView likedCountView = (TextView) avatarRow
					.findViewById(R.id.likedCountView);
			setTouchColors(likedCountView, COLOR_BLACK.getColor(), COLOR_GRAY.getColor());

			ImageView likedArraw = (ImageView) avatarRow
					.findViewById(R.id.likedArraw);

			// The count label and arrow that open the visitor list appear only with ten or more
			// visitors, matching the ten avatar slots.
			if (event.getRecentVisitors().size() < 10) {
				likedCountView.setVisibility(View.GONE);
				likedArraw.setVisibility(View.GONE);
			} else {
				VisitorsClickListener vcl = new VisitorsClickListener(this);
				likedCountView.setOnClickListener(vcl);
				likedArraw.setOnClickListener(vcl);
			}

			View topAvatarLayout = avatarRow
					.findViewById(R.id.topAvatarLayoutId);
			View bottomAvatarLayout = avatarRow.findViewById(R.id.avatarLayout);
			// Width of one avatar: five avatars share a row with six gaps of 6dp. For example, a
			// 1080px screen at 3px per dp gives (1080 - 6*18) / 5 = 194px, truncated by integer
			// division.
			int avatarSpace = (app.getDmWidth() - AppUtils.dpToPx(app, 6) * 6) / 5;

			AppUtils.setViewHeight(topAvatarLayout, avatarSpace, app.getDmWidth(),
					avatarSpace);
			AppUtils.fitViewToScreenWidth(bottomAvatarLayout, app.getDmWidth(),
					avatarSpace);

			int avatarsToShow = event.getRecentVisitors().size();
			// The second row of five appears only once there is a sixth visitor.
			if (avatarsToShow < 6) {
				bottomAvatarLayout.setVisibility(View.GONE);
			}
			ImageView[] avatarViews = new ImageView[] {
					(ImageView) avatarRow.findViewById(R.id.avatar1),
					(ImageView) avatarRow.findViewById(R.id.avatar2),
					(ImageView) avatarRow.findViewById(R.id.avatar3),
					(ImageView) avatarRow.findViewById(R.id.avatar4),
					(ImageView) avatarRow.findViewById(R.id.avatar5),
					(ImageView) avatarRow.findViewById(R.id.avatar6),
					(ImageView) avatarRow.findViewById(R.id.avatar7),
					(ImageView) avatarRow.findViewById(R.id.avatar8),
					(ImageView) avatarRow.findViewById(R.id.avatar9),
					(ImageView) avatarRow.findViewById(R.id.avatar10), };

			// Fills at most ten slots, so any further visitors are not shown.
			for (int i = 0; i < event.getRecentVisitors().size() && i < avatarViews.length; i++) {
				RecentVisitor visitor = (RecentVisitor) event.getRecentVisitors().get(i);
				getDispatcher().load(visitor.getAvatar(), avatarViews[i],
						R.drawable.img_2px, true, false);
				Log.i("用户头像路径" + i, visitor.getAvatar());
				// Liked visitors get the like icon on their slot. For the rest, the image drawable
				// is cleared.
				if (visitor.isLiked()) {
					avatarViews[i].setImageResource(R.drawable.icon_circle_like);
				} else {
					avatarViews[i].setImageDrawable(null);
				}
			}

			// Slots with a visitor carry that visitor as their tag for the click listener. Unused
			// slots become INVISIBLE rather than GONE, so the row keeps its spacing.
			for (int i = 0; i < 10; i++) {
				if (i < event.getRecentVisitors().size()) {
					avatarViews[i].setTag(event.getRecentVisitors().get(i));
					avatarViews[i]
							.setOnClickListener(new VisitorAvatarClickListener(this));

				} else {
					avatarViews[i].setVisibility(View.INVISIBLE);
				}

			}


			detailContainer.addView(avatarRow);

		}
	}

	private void addAttendeesView() {
		// Shown only when the event has relevance text, which is displayed followed by a fixed
		// suffix.
		if (!TextWidthUtils.isEmptyOrNull(event.getRelevance())) {

			View attendeeRow = LayoutInflater.from(this).inflate(
					R.layout.item_event_detail_attendees, null);
			attendeeRow
					.setOnClickListener(new RelatedEventsClickListener(this));
			TextView attendeeNames = (TextView) attendeeRow
					.findViewById(R.id.attendeeNames);
			attendeeNames.setText(event.getRelevance() + " 等...");
			detailContainer.addView(attendeeRow);
		}
	}

	private void addPhoneView() {
		View phoneRow = LayoutInflater.from(this).inflate(
				R.layout.item_event_detail_phone, null);
		String phoneData = event.getTel();
		// Fallback text shown when the event has no phone number.
		String activityPhone = "000-00000000";
		if (!TextWidthUtils.isEmptyOrNull(phoneData)) {
			activityPhone = phoneData;
		}
		// The phone field may hold several numbers separated by commas. The row's tag keeps the
		// whole array for the call listener, while only the first number is displayed. For
		// example, "123,456" shows 123 and tags both.
		String[] phones = activityPhone.split(",");
		phoneRow.setTag(phones);

		phoneRow.setOnClickListener(new PhoneCallClickListener(this));

		TextView eventPhone = (TextView) phoneRow
				.findViewById(R.id.eventPhone);
		eventPhone.setText(phones[0]);

		detailContainer.addView(phoneRow);

	}

	private void addHostView() {
		View hostRow = LayoutInflater.from(this).inflate(
				R.layout.item_event_detail_host, null);

		hostRow.setTag(event.getVenue());

		TextView hostName = (TextView) hostRow.findViewById(R.id.hostName);
		TextView hostAddress = (TextView) hostRow
				.findViewById(R.id.hostAddress);
		ImageView rightArrow = (ImageView) hostRow
				.findViewById(R.id.likedArraw);
		// The venue row is clickable only when a venue exists and has a nonzero latitude.
		// Otherwise the arrow is made invisible but still takes its space.
		if (event.getVenue() != null && event.getVenue().getLat() != 0) {
			hostRow.setOnClickListener(new VenueClickListener(this));
		} else {
			rightArrow.setVisibility(View.INVISIBLE);
		}

		// Without a venue name, the name line is removed. The address is then re-laid out
		// vertically centred, with 6dp on the left and 18dp above and below, so it fills the row
		// alone.
		if (event.getVenue() != null && !event.getVenue().getName().trim().equals("")) {
			hostName.setText(event.getVenue().getName());
		} else {
			hostName.setVisibility(View.GONE);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			int left = AppUtils.dpToPx(this, 6);
			int verticalPadding = AppUtils.dpToPx(this, 18);
			lp.setMargins(left, verticalPadding, 0, verticalPadding);
			hostAddress.setLayoutParams(lp);
		}
		if (event.getVenue() != null) {
			hostAddress.setText(event.getVenue().getAddress());
		}

		detailContainer.addView(hostRow);
	}

	private void addLocationView() {
		View locationRow = LayoutInflater.from(this).inflate(
				R.layout.item_location, null);

		TextView location = (TextView) locationRow
				.findViewById(R.id.likedCountView);
		ImageView rightArrow = (ImageView) locationRow
				.findViewById(R.id.likedArraw);
		// The link label and arrow respond to clicks only when the event has a detail URL;
		// otherwise both are removed.
		if (!TextWidthUtils.isEmptyOrNull(event.getDetailUrl())) {
			EventWebPageClickListener clickListener = new EventWebPageClickListener(this);
			location.setOnClickListener(clickListener);
			rightArrow.setOnClickListener(clickListener);
		} else {
			location.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);
		}

		TextView locationName = (TextView) locationRow
				.findViewById(R.id.locationName);
		locationName.setText(event.getDescription());

		detailContainer.addView(locationRow);
	}

	private void addSponsorView() {
		Member creator = event.getCreater();
		// The sponsor row appears only when the creator exists and has a non-empty comment.
		if (creator != null
				&& !TextWidthUtils.isEmptyOrNull(creator.getComment())) {
			View sponsorRow = LayoutInflater.from(this).inflate(
					R.layout.item_event_detail_sponsor, null);
			ImageView sponsorImage = (ImageView) sponsorRow
					.findViewById(R.id.sponsorLogo);
			getDispatcher().load(creator.getAvatar(), sponsorImage, true, false);
			TextView sponsorName = (TextView) sponsorRow
					.findViewById(R.id.sponsorName);
			sponsorName.setText(creator.getNickname());

			TextView sponsorTip = (TextView) sponsorRow
					.findViewById(R.id.sponsorTip);
			sponsorTip.setText(creator.getComment());
			detailContainer.addView(sponsorRow);
		}
	}

	private void addOrganizerView() {
		Member creator = event.getCreater();
		// The organizer row appears only for events whose source is 1.
		if (creator != null && event.getSource() == 1) {

			View organizerRow = LayoutInflater.from(this).inflate(
					R.layout.item_event_detail_organizer, null);
			ImageView avatar = (ImageView) organizerRow
					.findViewById(R.id.avatarId);
			TextView nickname = (TextView) organizerRow
					.findViewById(R.id.nicknameId);
			TextView shortInfo = (TextView) organizerRow
					.findViewById(R.id.shortInfo);

			TextView extra = (TextView) organizerRow.findViewById(R.id.extra);
			getDispatcher().load(creator.getAvatar(), avatar, true);
			nickname.setText(creator.getNickname());

			// Gender 1 gets light blue; any other value gets pink.
			if (creator.getGender() == 1) {
				nickname.setTextColor(COLOR_LIGHT_BLUE.getColor());
			} else {
				nickname.setTextColor(COLOR_PINK.getColor());
			}

			// An empty or null signature is replaced with a fixed placeholder text.
			if (TextWidthUtils.isEmptyOrNull(creator.getSignature())) {
				shortInfo.setText("（未设置签名）");
			} else {
				shortInfo.setText(creator.getSignature());
			}

			avatar.setOnClickListener(new TagUserClickListener(this, creator));
			extra.setOnClickListener(new ManageEventClickListener(this, creator));
			detailContainer.addView(organizerRow);
		}
	}

	private void addInfoView() {
		View infoRow = LayoutInflater.from(this).inflate(
				R.layout.item_event_detail_info, null);
		TextView eventName = (TextView) infoRow.findViewById(R.id.eventName);
		eventName.setText(event.getName());
		TextView eventLatestOpenDate = (TextView) infoRow

		.findViewById(R.id.eventLatestOpenDate);
		eventLatestOpenDate.setText(event.getShowTimeDesc());

		TextView eventAddress = (TextView) infoRow
				.findViewById(R.id.eventAddress);

		if (event.getVenue() != null) {
			eventAddress.setText(event.getVenue().getName());
		} else {
			eventAddress.setVisibility(View.GONE);
		}

		TextView eventPrice = (TextView) infoRow.findViewById(R.id.eventPrice);
		if (!TextWidthUtils.isEmptyOrNull(event.getPriceDesc())) {
			eventPrice.setText(event.getPriceDesc());
		} else {
			eventPrice.setVisibility(View.GONE);
		}

		TextView eventBuyButton = (TextView) infoRow
				.findViewById(R.id.eventBuyButton);
		// A non-buyable event keeps its button text but gets the grey look and no click listener.
		if (event.isBuyable()) {
			eventBuyButton.setOnClickListener(new BuyTicketClickListener(this));
		} else {
			eventBuyButton.setBackgroundResource(R.drawable.btn_grey);
			eventBuyButton.setTextColor(Color.GRAY);

		}
		eventBuyButton.setText(event.getBtnText());

		View eventLikeButton = (View) infoRow
				.findViewById(R.id.eventLikeButton);
		ImageView eventLikeIcon = (ImageView) infoRow
				.findViewById(R.id.eventLikeIcon);
		TextView eventLikeCount = (TextView) infoRow
				.findViewById(R.id.eventLikeText);

		eventLikeCount.setText(event.getLikes() + "");

		// An already liked event shows the red state and gets no listener, so it cannot be liked
		// again from here. Otherwise the listener receives the icon, button and count views so it
		// can update them.
		if (event.isLiked()) {
			eventLikeIcon.setImageResource(R.drawable.icon_favorite_red);
			eventLikeButton.setBackgroundResource(R.drawable.btn_grey);
			eventLikeCount.setTextColor(Color.RED);
		} else {
			eventLikeIcon.setImageResource(R.drawable.icon_favorite_lighter);
			eventLikeButton.setBackgroundResource(R.drawable.btn_normal);
			eventLikeButton.setOnClickListener(new LikeClickListener(this,
					eventLikeIcon, eventLikeButton, eventLikeCount));
		}

		detailContainer.addView(infoRow);
	}

	private void setupSlides() {
		slidesContainer = findViewById(R.id.layoutSlides);

		slideDots = (SlideDotLayout) findViewById(R.id.slideDots);
		slidePager = (ViewPager) findViewById(R.id.topSlides);

		AppUtils.fitViewToScreenWidth(slidesContainer, 8, 5);

		int slidesCount = 0;
		SlideAdapter adapter = new SlideAdapter(this, getDispatcher());
		// With no images, the whole slider is hidden and slideTimer stays null.
		if (event.getImages() != null && event.getImages().length != 0) {
			slidesContainer.setVisibility(View.VISIBLE);

			// At most 12 images are used.
			slidesCount = event.getImages().length > 12 ? 12 : event
					.getImages().length;

			// For several images, the adapter holds a copy of the last image, then every image,
			// then a copy of the first, so the pager can wrap at both ends. For example, three
			// images A, B, C give pages C, A, B, C, A (five in all), and page 1, showing A, is
			// shown first.
			if (slidesCount != 1) {
				// 如果有多于1张的slide
				Banner lastBanner = new Banner();
				lastBanner.setImage(event.getImages()[slidesCount - 1]);
				lastBanner.setLink("");
				lastBanner.setHeight(5);
				lastBanner.setWidth(8);
				adapter.addBanner(lastBanner);

				for (int i = 0; i < slidesCount; i++) {
					Banner banner = new Banner();
					banner.setImage(event.getImages()[i]);
					banner.setLink("");
					banner.setHeight(5);
					banner.setWidth(8);
					adapter.addBanner(banner);
				}

				// end clone
				Banner headBanner = new Banner();
				headBanner.setImage(event.getImages()[0]);
				headBanner.setLink("");
				headBanner.setHeight(5);
				headBanner.setWidth(8);
				adapter.addBanner(headBanner);

				slidePager.setAdapter(adapter);
				slidePager.setCurrentItem(1);

			} else {
				// 如果只有一张slide
				Banner headBanner = new Banner();
				headBanner.setImage(event.getImages()[0]);
				headBanner.setLink("");
				headBanner.setHeight(5);
				headBanner.setWidth(8);
				adapter.addBanner(headBanner);
				slidePager.setAdapter(adapter);
				slidePager.setCurrentItem(0);
			}

			// A single image needs no position dots.
			if (slidesCount <= 1) {
				slideDots.setVisibility(View.INVISIBLE);
			}

			slideDots.setDots(slidesCount, 0);

			// The listener and the timer both get the page count including the two wrap pages,
			// slidesCount + 2.
			bindPageChangeListener(slidePager, slidesCount + 2, slideDots);
			slideTimer = new RotateThread(slideHandler, slidesCount + 2);
			slideTimer.start();

		} else {
			Log.d(AppConfig.logTag,
					"event.getImages().length is 0, No slides found in setEventDetailViews.");
			slidesContainer.setVisibility(View.GONE);
		}

	}

	private void bindPageChangeListener(ViewPager slidePager, int slidesCount,
			SlideDotLayout slideDots) {
		// A count of exactly one gets no page change listener.
		if (slidesCount != 1) {
			slidePager.setOnPageChangeListener(new EventBannerPageListener(
					this, slideDots, slidesCount, slidePager));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the slider while the page is hidden; the isPaused check keeps it from being
		// paused a second time.
		if (slideTimer != null && !slideTimer.isPaused())
			slideTimer.setPaused(true, 1);

	}

	@Override
	public void onResume() {

		super.onResume();
		// Opens the share panel when the static pending flag is set at resume time.
		if (shareLayoutPending) {
			showShareLayout();
		}
		if (slideTimer != null && slideTimer.isPaused())
			slideTimer.setPaused(false, 1);

	}

	private void initShareData() {

		// shareInfo and shareMessage both take the event's thumbnail and mobile page URL.
		// shareMessage's title wraps the event name and brief comment in fixed wording.
		shareInfo = new WxShareObject(this);
		shareInfo.setTitle(event.getName());
		shareInfo.setDescription(event.getBriefComment());
		Log.d(AppConfig.logTag, "---------------------> event.getBriefComment(): " + event.getBriefComment());
		shareInfo.setLinkUrl(AppUtils.getEventMobileUrl(event.getEventId()));
		shareInfo.setImageUrl(event.getThumbnail());

		shareMessage = new ShareContent();
		String shareDescription = "@示例应用 向你推荐！【" + event.getName() + "】"
				+ event.getBriefComment() + "——详情点击以下网址：";
		shareMessage.setTitle(shareDescription);
		shareMessage.setImagePath(event.getBriefComment());
		shareMessage.setSiteUrl(AppUtils.getEventMobileUrl(event.getEventId()));
		shareMessage.setImageUrl(event.getThumbnail());
		shareMessage.setAppName(shareDescription);

		shareLayout = (LinearLayout) findViewById(R.id.layoutShare);

		shareOpenButton = (ImageView) findViewById(R.id.shareOpenButton);
		shareOpenButton
				.setOnClickListener(new ToggleShareClickListener(this));

		// Touches on the panel itself are consumed, while touches on the outer area go to a
		// listener that hides the panel.
		shareLayout.setOnTouchListener(new ConsumeTouchListener(this));
		View localOutView = findViewById(R.id.layoutShareLocalOut);
		localOutView.setOnTouchListener(new HideOnTouchListener(this));

		shareWechatButton = (ImageView) findViewById(R.id.shareWechatButton);
		shareMomentsButton = (ImageView) findViewById(R.id.shareMomentsButton);
		shareQqButton = (ImageView) findViewById(R.id.shareQqButton);

		shareWechatButton.setOnClickListener(new ShareLinkClickListener(this));
		shareMomentsButton
				.setOnClickListener(new WeixinShareClickListener(this));
		shareQqButton.setOnClickListener(new EventDetailShareClickListener(this));

	}

	final void showShareLayout() {

		if (shareLayout != null) {
			ErrorLogger.recordEvent(TrackingAction.EVENT_OPEN_SHARELAYOUT);
			shareLayout.setVisibility(View.VISIBLE);
			Log.i("show", "show");
			View love = shareLayout.getChildAt(0);
			View text = shareLayout.getChildAt(1);
			((LinearLayout) findViewById(R.id.shareGuideLayout)).setVisibility(View.GONE);
			findViewById(R.id.shareGuideImage).setVisibility(View.GONE);
			findViewById(R.id.shareGuideText).setVisibility(View.GONE);
			// Slides the panel's first two children down into place from one of their own heights
			// above. It takes 300ms, or 1000ms when opened from the pending flag, which is then
			// cleared so later opens use the short duration.
			TranslateAnimation t = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					-1f, Animation.RELATIVE_TO_SELF, 0f);
			t.setDuration(300);
			if (shareLayoutPending) {
				t.setDuration(1000);
				shareLayoutPending = false;
			}
			t.setAnimationListener(new EventDetailAnimationListener(this));
			love.setVisibility(View.VISIBLE);
			text.setVisibility(View.VISIBLE);
			love.startAnimation(t);
			text.startAnimation(t);

		}
	}

	final void hideShareLayout() {

		if (shareLayout != null) {
			// Fades the panel's third child out over 200ms. What follows the fade is left to
			// SlideOutAnimationListener.
			View localOutView = shareLayout.getChildAt(2);
			AlphaAnimation a = new AlphaAnimation(1, 0);
			a.setDuration(200);
			a.setAnimationListener(new SlideOutAnimationListener(this, localOutView));
			localOutView.startAnimation(a);
		}
	}

	final void refreshComments() {

		// Removes the rows added by the previous call, so repeated calls do not duplicate the
		// comment section.
		for (View view : extraViews) {
			detailContainer.removeView(view);
		}
		extraViews.clear();

		// The title row appears only when at least one comment is loaded.
		if (event.getComments().size() > 0) {

			View title = LayoutInflater.from(this).inflate(
					R.layout.item_detail_comment_title, null);
			detailContainer.addView(title);
			extraViews.add(title);
		}

		for (int i = 0; i < event.getComments().size(); i++) {

			// createCommentView appends the row itself; here it is only recorded for later
			// removal.
			View commentView = createCommentView((Comment) event.getComments()
					.get(i));
			extraViews.add(commentView);
		}

		// The "more" footer uses the event's total comment count, not the loaded list's size, and
		// appears only when that total exceeds five.
		if (event.getCommentCount() > 5) {

			View more = LayoutInflater.from(this).inflate(
					R.layout.item_detail_comment_footer, null);

			TextView moreTextView = (TextView) more
					.findViewById(R.id.commentTitle);
			moreTextView.setText("点击查看更多评论（" + event.getCommentCount() + "）");

			more.setOnClickListener(new LoadAllCommentsClickListener(this));
			detailContainer.addView(more);
			extraViews.add(more);
		}

		// The input row is always appended last, even when there are no comments.
		View comentRow = LayoutInflater.from(this).inflate(
				R.layout.item_detail_comment_input_row, null);
		detailContainer.addView(comentRow);
		extraViews.add(comentRow);

		detailContainer.requestLayout();

	}

	private View createCommentView(Comment comment) {
		View commentRow = LayoutInflater.from(this).inflate(
				R.layout.item_detail_comment, null);
		// The comment is kept as the tag on both the row and the avatar, for the reply and author
		// listeners.
		commentRow.setTag(comment);
		ImageView avatar = (ImageView) commentRow.findViewById(R.id.avatarId);
		avatar.setTag(comment);
		TextView nickname = (TextView) commentRow.findViewById(R.id.nicknameId);
		TextView time = (TextView) commentRow.findViewById(R.id.timeId);
		TextView content = (TextView) commentRow.findViewById(R.id.contentId);

		getDispatcher().load(comment.getAvatar(), avatar,
				R.drawable.img_2px, true);
		nickname.setText(comment.getNickname());

		if (comment.getGender() == 1) {
			nickname.setTextColor(COLOR_LIGHT_BLUE.getColor());
		} else {
			nickname.setTextColor(COLOR_PINK.getColor());
		}

		// Shows the comment time as a relative age rather than a date.
		time.setText(AppUtils.formatTimeAgo(comment.getTime()));

		content.setText(comment.getContent());

		avatar.setOnClickListener(new AuthorClickListener(this));
		commentRow.setOnClickListener(new ReplyClickListener(this));

		detailContainer.addView(commentRow);
		return commentRow;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK result for request code 10000 with a true close flag finishes this
		// page; a missing flag counts as false.
		if (resultCode == RESULT_OK && requestCode == 10000) {
			boolean close = data.getBooleanExtra("close", false);
			if (close) {
				finishActivity();
			}
		}
	}

}
