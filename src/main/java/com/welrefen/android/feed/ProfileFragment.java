/*
 * Profile screen for the member held by app. createView fills the header from that member and
 * wires the fixed rows. bindData then takes the MEMBER_HOME response, writes its values back into
 * the member and refreshes labels, arrows, row listeners and visitor avatars. A successful return
 * from certain child screens runs onCityChanged again.
 */
package com.welrefen.android.feed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.RecentVisitor;
import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.widget.DataLoadFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends DataLoadFragment {
	private ImageView avatarImage;
	private TextView nicknameText;
	private View genderBackground;
	private ImageView genderIcon;
	private TextView ageText;
	private TextView signatureText;
	private TextView ticketsText;
	private TextView unpaidText;
	private TextView pointsText;
	private TextView addressText;
	private TextView tweetText;
	private TextView likedText;
	private TextView createdText;
	private TextView visitorsText;
	/**
	 * There are five slots, sized in createView; bindData fills at most the first four.
	 */
	private ImageView[] visitorAvatars = new ImageView[5];

	/**
	 * Account, orders, tickets and address get fixed listeners in createView, while the liked,
	 * tweet, created and visitors rows gain or lose listeners in bindData depending on counts.
	 */
	View accountRow;
	View ordersRow;
	View ticketsRow;
	View addressRow;
	View likedRow;
	View tweetRow;
	View createdRow;
	View visitorsRow;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		// Views are looked up once and kept in fields so bindData can update them; the arrows are
		// the exception and are looked up in bindData.
		rootView = inflater.inflate(R.layout.me_fragment, container, false);
		ImageView settingsButton = (ImageView) rootView.findViewById(R.id.button_settings);
		settingsButton.setOnClickListener(new SettingsClickListener(this));
		accountRow = rootView.findViewById(R.id.account_row);
		accountRow.setOnClickListener(new MyDetailClickListener(this));
		avatarImage = (ImageView) rootView.findViewById(R.id.avatar_image);
		// createView needs a signed-in user, because getMember() is used without the null
		// check bindData makes.
		if (getDispatcher() != null) {
			getDispatcher().load(app.getMember().getAvatar(), avatarImage, true);
		}
		nicknameText = (TextView) rootView.findViewById(R.id.nickname_text);
		nicknameText.setText(app.getMember().getNickname());
		// Gender 1 selects light blue; every other value, including 0, falls to pink, and the same
		// rule picks the background and icon below.
		if (app.getMember().getGender() == 1) {
			nicknameText.setTextColor(COLOR_LIGHT_BLUE.getColor());
		} else {
			nicknameText.setTextColor(COLOR_PINK.getColor());
		}
		genderBackground = rootView.findViewById(R.id.gender_background);
		genderIcon = (ImageView) rootView.findViewById(R.id.gender_icon);
		if (app.getMember().getGender() == 1) {
			genderBackground.setBackgroundResource(R.drawable.blueColor);
			genderIcon.setImageResource(R.drawable.male);
		} else {
			genderBackground.setBackgroundResource(R.drawable.pinkColor);
			genderIcon.setImageResource(R.drawable.female);
		}
		ageText = (TextView) rootView.findViewById(R.id.age_text);
		// Age is an int, so it is turned into a String first; passing the int straight to setText
		// would treat it as a resource id.
		ageText.setText(new StringBuilder().append(app.getMember().getAge()).toString());
		signatureText = (TextView) rootView.findViewById(R.id.signature_text);
		signatureText.setText(app.getMember().getSignature());

		ordersRow = rootView.findViewById(R.id.orders_row);
		ordersRow.setOnClickListener(new MyOrdersClickListener(this));
		unpaidText = (TextView) rootView.findViewById(R.id.unpaid_text);

		ticketsRow = rootView.findViewById(R.id.tickets_row);
		ticketsRow.setOnClickListener(new MyTicketsClickListener(this));
		ticketsText = (TextView) rootView.findViewById(R.id.tickets_text);
		pointsText = (TextView) rootView.findViewById(R.id.points_text);

		addressRow = rootView.findViewById(R.id.address_row);
		addressRow.setOnClickListener(new MyAddressClickListener(this));
		addressText = (TextView) rootView.findViewById(R.id.address_text);
		likedRow = rootView.findViewById(R.id.liked_row);
		likedText = (TextView) rootView.findViewById(R.id.liked_text);

		tweetRow = rootView.findViewById(R.id.tweet_row);
		tweetText = (TextView) rootView.findViewById(R.id.tweet_text);
		createdRow = rootView.findViewById(R.id.created_events_row);
		createdText = (TextView) rootView.findViewById(R.id.created_events_text);

		visitorsRow = rootView.findViewById(R.id.visitors_row);
		// five visitor avatars share the screen width left after margins and spacing
		int visitorWidth = (app.getDmWidth()
				- AppUtils.dpToPx(getActivity(), 60.0F)
				- AppUtils.dpToPx(getActivity(), 6.0F)*6
				- 9) / 5;
		// For example, with a 1080 px width, dpToPx(60) = 180 and dpToPx(6) = 18, the width is
		// (1080 - 180 - 108 - 9) / 5 = 783 / 5 = 156 after integer division, and the row height is
		// 36 + 156 = 192.
		int visitorHeight = AppUtils.dpToPx(getActivity(), 6.0F)*2 + visitorWidth;
		AppUtils.fitViewToScreenWidth(visitorsRow, app.getDmWidth(), visitorHeight);
		visitorsText = (TextView) rootView.findViewById(R.id.visitors_text);
		visitorAvatars[0] = (ImageView) rootView.findViewById(R.id.image_0);
		visitorAvatars[1] = (ImageView) rootView.findViewById(R.id.image_1);
		visitorAvatars[2] = (ImageView) rootView.findViewById(R.id.image_2);
		visitorAvatars[3] = (ImageView) rootView.findViewById(R.id.image_3);
		visitorAvatars[4] = (ImageView) rootView.findViewById(R.id.image_4);
		for (int i=0; i<5; i++) {
			AppUtils.setViewHeight(visitorAvatars[i], visitorWidth, 1, 1);
		}
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super runs first, so the base class sees every result before the filter below.
		super.onActivityResult(requestCode, resultCode, data);
		// reload the profile after returning from one of its detail screens
		if (resultCode == Activity.RESULT_OK && (
				requestCode == 3007
			|| requestCode == 3009
			|| requestCode == 3017)
		) {
			// Only RESULT_OK with request code 3007, 3009 or 3017 gets here; cancelled returns and
			// any other code leave the shown data as it is.
			onCityChanged();
		}
	}

	/**
	 * Required keys are read with getX, so a missing one throws JSONException and stops the update
	 * part-way: fields handled before it are already changed, and later ones keep their old
	 * values. The optional keys signature, boughtEvents, createdEvents and recentVisitors use optX
	 * instead.
	 */
	@Override
	protected void bindData(JSONObject result) {
		// With no member, the whole response is ignored.
		if (app.getMember() != null) {
			try {
				String nickname = result.getString("nickname");
				app.getMember().setNickname(nickname);
				nicknameText.setText(nickname);

				String birthday = result.getString("birthday");
				app.getMember().setBirthday(birthday);
				int age = result.getInt("age");
				app.getMember().setAge(age);
				ageText.setText(new StringBuilder().append(age).toString());

				int gender = result.getInt("gender");
				app.getMember().setGender(gender);
				if (gender == 1) {
					genderBackground.setBackgroundResource(R.drawable.blueColor);
					genderIcon.setImageResource(R.drawable.male);
				} else {
					genderBackground.setBackgroundResource(R.drawable.pinkColor);
					genderIcon.setImageResource(R.drawable.female);
				}
				String avatar = result.getString("avatar");
				app.getMember().setAvatar(avatar);
				getDispatcher().load(avatar, avatarImage, true);

				String signature = result.optString("signature");
				// Whatever isEmptyOrNull flags is replaced by an empty string before it is stored
				// and shown.
				if (TextWidthUtils.isEmptyOrNull(signature)) signature = "";
				app.getMember().setSignature(signature);
				signatureText.setText(signature);

				int unpaidOrders = result.getInt("unpaidOrders");
				// For example, 2 unpaid orders shows 待支付 2 张, while 0 or a negative count shows
				// the no-unpaid text.
				if (unpaidOrders > 0) {
					unpaidText.setText("待支付 " + unpaidOrders + " 张");
				} else {
					unpaidText.setText("没有待支付订单");
				}
				// The key is read exactly as availableTickes, so the response must use that
				// spelling.
				int ticketCount = result.getInt("availableTickes");
				if (ticketCount > 0) {
					ticketsText.setText("未用 " + ticketCount + " 张");
				} else {
					ticketsText.setText("没有可用的门票");
				}
				int addressCount = result.getInt("addresses");
				if (addressCount > 0) {
					addressText.setText("已设置邮寄地址 " + addressCount + " 条");
				} else {
					addressText.setText("还未设置过邮寄地址");
				}
				int events = result.getInt("likedEvents");
				int ticketEvents = result.optInt("boughtEvents", 0);
				// For example, likedEvents 3 and boughtEvents 0 give 想去的 3 个，还没购买过门票.
				String eventsLabel = events > 0? "想去的 " + events + " 个" : "还没想去的活动";
				String tickesLabel = ticketEvents > 0? "已购票的 " + ticketEvents + " 个" : "还没购买过门票";
				likedText.setText(eventsLabel + "，" + tickesLabel);
				ImageView likedArrow = (ImageView) rootView.findViewById(R.id.liked_arrow);
				// The row opens MyEventsClickListener only when the sum is positive. At zero the
				// listener is cleared and the arrow is made INVISIBLE, which keeps its layout
				// space; the tweet row below follows the same rule.
				if (events + ticketEvents == 0) {
					likedRow.setOnClickListener(null);
					likedArrow.setVisibility(View.INVISIBLE);
				} else {
					likedArrow.setVisibility(View.VISIBLE);
					likedRow.setOnClickListener(new MyEventsClickListener(this));
				}
				// tweet is a required nested object; if it is absent, the exception ends the
				// update before the created-events, visitors and points sections.
				JSONObject tweet = result.getJSONObject("tweet");
				int posted = tweet.getInt("posted");
				int replied = tweet.getInt("replied");
				String postedLabel = posted > 0? "发表过 " + posted + " 条" :  "还没发表过消息";
				String repliedLabel = replied > 0? "评论过 " + replied + " 条" :  "还没评论过";
				tweetText.setText(postedLabel + "，" + repliedLabel);
				ImageView tweetArrow = (ImageView) rootView.findViewById(R.id.tweet_arrow);
				if (posted + replied == 0) {
					tweetRow.setOnClickListener(null);
					tweetArrow.setVisibility(View.INVISIBLE);
				} else {
					tweetArrow.setVisibility(View.VISIBLE);
					tweetRow.setOnClickListener(new MyTopicsListener(this));
				}
				int createdEvents = result.optInt("createdEvents", 0);
				ImageView createdArrow = (ImageView) rootView.findViewById(R.id.created_events_arrow);
				if (createdEvents > 0) {
					createdText.setText("创建过" + createdEvents + "个活动");
					createdArrow.setVisibility(View.VISIBLE);
					createdRow.setOnClickListener(new CreatedEventsListener(this));
				} else {
					createdText.setText("还没创建过活动");
					createdArrow.setVisibility(View.INVISIBLE);
					createdRow.setOnClickListener(null);
				}

				// visitors is the total count; it alone decides the arrow and listener, whatever
				// length the recentVisitors array has.
				int visitors = result.getInt("visitors");
				visitorsText.setText(new StringBuilder().append(visitors).toString());
				JSONArray recentVisitors = result.optJSONArray("recentVisitors");
				ImageView visitorsArrow = (ImageView) rootView.findViewById(R.id.visitors_arrow);
				if (recentVisitors == null) {
					visitorsArrow.setVisibility(View.INVISIBLE);
					visitorsRow.setOnClickListener(null);
					for (int i = 0; i < 5; i++) {
						visitorAvatars[i].setVisibility(View.INVISIBLE);
					}
				} else {
					// With fewer than 5 visitors in total the row has no listener; 5 or more opens
					// MyGuestsListener.
					if (visitors < 5) {
						visitorsArrow.setVisibility(View.INVISIBLE);
						visitorsRow.setOnClickListener(null);
					} else {
						visitorsArrow.setVisibility(View.VISIBLE);
						visitorsRow.setOnClickListener(new MyGuestsListener(this));
					}
					int show = recentVisitors.length();
					// At most four avatars are filled. For example, 7 entries give show = 4, so
					// slots 0 to 3 are visible and slot 4 is hidden by the next loop; 2 entries
					// show slots 0 and 1 and hide slots 2 to 4.
					if (show > 4) show = 4;
					for (int i = 0; i < show; i++) {
						RecentVisitor visitor = RecentVisitor.fromJson(recentVisitors.getJSONObject(i));
						// Each visible slot carries its RecentVisitor as the view tag and gets its
						// own TagClickListener.
						visitorAvatars[i].setTag(visitor);
						visitorAvatars[i].setVisibility(View.VISIBLE);
						getDispatcher().load(visitor.getAvatar(), visitorAvatars[i], R.drawable.loading_head, true);
						visitorAvatars[i].setOnClickListener(new TagClickListener(this));
					}
					// This also hides slots that an earlier, longer list had made visible.
					for (int i = show; i < 5; i++) {
						visitorAvatars[i].setVisibility(View.INVISIBLE);
					}
				}

				JSONObject wallet = result.getJSONObject("wallet");
				int points = wallet.getInt("points");
				// "" + points makes a String, so setText does not take the int as a resource id.
				pointsText.setText("" + points);
			} catch (JSONException e) {
				// Only JSONException is caught; it is logged with its message, and the screen
				// keeps whatever was already set.
				ErrorLogger.logError(AppConfig.logTag, "JSONException in MeFragment.setViewWithResult, msg: " + e.getMessage());
			}
		}
	}

	@Override
	protected ApiEndpoint getCacheKey() {
		return ApiEndpoint.MEMBER_HOME;
	}

	@Override
	protected JSONObject buildRequestParams() {
		// The request carries no parameters, only an empty JSON object.
		return new JSONObject();
	}
}
