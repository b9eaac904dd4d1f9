/*
 * Holds every view of a gambit or topic row, filled by MemberTopicAdapter.bindTopic through the
 * setters. Fields for views the inflated layout lacks stay null. Only the count view and the
 * invite button can be read back, and markInvited uses them to redraw a gambit row after an
 * invitation.
 */
package com.welrefen.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.widget.PageHolder;

public class TopicItemHolder extends PageHolder {
	
	private ImageView avatar; 
	private TextView nickname;
	private TextView timeText;
	private TextView locationText; 
	private TextView firstStat; // replies for topics
	private TextView secondStat; // likes for topics
	private ImageView likeIcon;
	private TextView thirdStat; // dislikes for topics
	private ImageView dislikeIcon;
	
	/**
	 * The invite button on gambit rows; markInvited recolours it and replaces its listener.
	 */
	private TextView likeButton;
	private TextView countView;
	
	/**
	 * The like and dislike areas share one LikeClickListener on topic rows.
	 */
	private View likeArea;
	private View dislikeArea;
	
	public TopicItemHolder() {
		super();
	}
	
	/**
	 * Read by markInvited, which assumes a gambit row.
	 */
	public TextView getCountView() {
		return this.countView;
	}

	public void setLikeArea(View likeArea) {
		this.likeArea = likeArea;
	}
	
	public void setAvatar(ImageView avatar) {
		this.avatar = avatar;
	}
	
	public void setNickname(TextView nickname) {
		this.nickname = nickname;
	}

	/**
	 * bindTopic stores whatever findViewById returned, so this is null when the row's layout has
	 * no like_button view.
	 */
	public TextView getLikeButton() {
		return likeButton;
	}
	
	public void setDislikeArea(View dislikeArea) {
		this.dislikeArea = dislikeArea;
	}
	
	public void setLikeIcon(ImageView likeIcon) {
		this.likeIcon = likeIcon;
	}
	
	public void setTimeText(TextView timeText) {
		this.timeText = timeText;
	}

	public void setDislikeIcon(ImageView dislikeIcon) {
		this.dislikeIcon = dislikeIcon;
	}

	public void setLocationText(TextView locationText) {
		this.locationText = locationText;
	}

	public void setFirstStat(TextView firstStat) {
		this.firstStat = firstStat;
	}

	public void setSecondStat(TextView secondStat) {
		this.secondStat = secondStat;
	}

	public void setThirdStat(TextView thirdStat) {
		this.thirdStat = thirdStat;
	}

	public void setCountView(TextView countView) {
		this.countView = countView;
	}

	/**
	 * The argument is stored as given, with no null check.
	 */
	public void setLikeButton(TextView likeButton) {
		this.likeButton = likeButton;
	}
	
}
