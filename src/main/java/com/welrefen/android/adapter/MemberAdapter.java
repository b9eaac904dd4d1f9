/*
 * Binds NearbyMember items to list rows for an ItemViewAdapter built on UserHolder. bindView casts
 * each item and passes it to bindMember. bindMember inflates a fresh row and records its views in
 * the holder. It loads the avatar through the shared ImageLoader with a default image, then fills
 * the name colour, the signature and a line with age, time and distance.
 */
package com.welrefen.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.model.NearbyMember;
import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ImageLoader;
import com.welrefen.android.widget.ItemViewAdapter;
import com.welrefen.android.widget.PageHolder;

public class MemberAdapter extends ItemViewAdapter {
	/**
	 * A loader supplied by the owner and used for avatar images.
	 */
	private ImageLoader imageLoader;

	public MemberAdapter(Context paramContext,
			ImageLoader imageLoader) {
		super(paramContext, UserHolder.class);
		this.imageLoader = imageLoader;
	}

	/**
	 * The holder must be a UserHolder, the class given to super. Each bind inflates a new row
	 * and tags it with its member.
	 */
	protected void bindMember(PageHolder paramPageHolder,
			LayoutInflater paramLayoutInflater, int paramInt,
			ViewGroup paramViewGroup, NearbyMember paramNearbyMember) {
		// Inflated against the parent without attaching it, so the parent's layout params apply.
		View itemWithQueryLayout = paramLayoutInflater.inflate(
				R.layout.item_member_all, paramViewGroup, false);
		paramPageHolder.setView(itemWithQueryLayout);
		// The tag lets code holding the row view read back its member.
		itemWithQueryLayout.setTag(paramNearbyMember);

		ImageView ivAvatar = (ImageView) itemWithQueryLayout
				.findViewById(R.id.iv_avatar);
		TextView nicknameView = (TextView) itemWithQueryLayout
				.findViewById(R.id.tv_nickname);
		TextView tvSignature = (TextView) itemWithQueryLayout
				.findViewById(R.id.tv_signature);
		TextView tvTime = (TextView) itemWithQueryLayout
				.findViewById(R.id.tv_time);

		((UserHolder) paramPageHolder).setAvatar(ivAvatar);
		((UserHolder) paramPageHolder).setName(nicknameView);
		((UserHolder) paramPageHolder).setNote(tvSignature);
		((UserHolder) paramPageHolder).setTime(tvTime);
		// set avatar
		this.imageLoader.load(
				paramNearbyMember.getAvatar(), ivAvatar,
				R.drawable.default_avatar, true);
		// 设置昵称
		nicknameView.setText(paramNearbyMember.getNickname());
		// Gender 1 gets light blue; any other value gets pink.
		if (paramNearbyMember.getGender() == 1) {
			nicknameView.setTextColor(COLOR_LIGHT_BLUE.getColor());
		} else {
			nicknameView.setTextColor(COLOR_PINK.getColor());
		}

		// 设置个人签名内容
		if (TextWidthUtils.isEmptyOrNull(paramNearbyMember.getSignature())) {
			// A null or empty signature gets placeholder text; any other is cut with a limit of
			// 36.
			tvSignature.setText("（未设置个性签名）");
		} else {
			tvSignature.setText(TextWidthUtils.ellipsize(
					paramNearbyMember.getSignature(), 36));
		}

		// Two lines: age and time text, then the formatted distance. For example, age 23 gives
		// "23岁 / <time>\n<distance>".
		tvTime.setText(paramNearbyMember.getAge() + "岁 / "
				+ paramNearbyMember.getTimeText() + "\n"
				+ AppUtils.formatDistance(paramNearbyMember.getDistance(), ""));
	}

	@Override
	protected void bindView(PageHolder paramPageHolder,
			LayoutInflater paramLayoutInflater, int paramInt,
			ViewGroup paramViewGroup, Object paramObject) {
		// The cast fails for any item that is not a NearbyMember.
		this.bindMember(paramPageHolder, paramLayoutInflater, paramInt,
				paramViewGroup, (NearbyMember) paramObject);
	}
}
