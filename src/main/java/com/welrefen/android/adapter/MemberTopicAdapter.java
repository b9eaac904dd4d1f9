/*
 * Binds Tweet items into list rows. A tweet of type 1 becomes a gambit row with an invite button
 * and count; any other type becomes a topic row with reply, like and dislike stats. For each row,
 * bindTopic inflates the layout and tags the clickable views with the Tweet. It stores the views
 * in a TopicItemHolder, fills them, and installs listeners that share this adapter's activity and
 * hosts. markInvited later changes a bound gambit row in place after an invitation has been sent.
 */
package com.welrefen.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.Tonight;
import com.welrefen.android.activity.MemberTopicsActivity;
import com.welrefen.android.util.DateUtils;
import com.welrefen.android.feed.GambitListFragment;
import com.welrefen.android.model.Tweet;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ImageLoader;
import com.welrefen.android.widget.ItemViewAdapter;
import com.welrefen.android.widget.PageHolder;

import java.text.ParseException;
import java.util.Date;

public class MemberTopicAdapter extends ItemViewAdapter {
	
	/**
	 * Shared app state read by the adapter and its listeners: the session member id decides own
	 * tweets here, and LikeClickListener reads the logged-in member through it.
	 */
	static Tonight tonight = Tonight.instance;
	private ImageLoader imageLoader;
	/**
	 * Nothing in these constructors sets it; InvitationClickListener launches through it only when
	 * it is non-null.
	 */
	GambitListFragment launcher;
	/**
	 * Set only by the three-argument constructor; when present, InvitationClickListener also
	 * launches the invitation screen from it.
	 */
	MemberTopicsActivity topicsActivity;
	/**
	 * Package-visible so the listeners can use it for feedback, toasts, dialogs and transitions.
	 */
	Activity activity;
	
	public MemberTopicAdapter(Context context, ImageLoader imageLoader) {
		super(context, TopicItemHolder.class);
		this.imageLoader = imageLoader;
		activity = (Activity)context;
	}
	
	public MemberTopicAdapter(Context context, MemberTopicsActivity topicsActivity, ImageLoader imageLoader) {
		super(context, TopicItemHolder.class);
		this.imageLoader = imageLoader;
		activity = (Activity)context;
		this.topicsActivity = topicsActivity;
	}
	
	/**
	 * Updates a gambit row after an invitation: it marks the tweet invited and bumps its count,
	 * for example from 2 to 3. It then redraws the count, greys the button and swaps its listener
	 * so further taps only toast. The row at this position must already be bound as a gambit,
	 * since the holder's count and button views are used without null checks.
	 */
	public void markInvited(int position) {
		Tweet tweet = (Tweet)getItem(position);
		tweet.setInvited(true);
		tweet.setInvitations(tweet.getInvitations() + 1);
		TopicItemHolder itemHolder = (TopicItemHolder)this.getViewHolder(position);
		itemHolder.getCountView().setText(tweet.getInvitations() + "");
		itemHolder.getLikeButton().setTextColor(COLOR_LIGHT_GRAY.getColor());
		itemHolder.getLikeButton().setOnClickListener(new InviteClickListener(this));
	}
	
	protected void bindTopic(PageHolder holder, LayoutInflater inflater, int i, ViewGroup viewgroup, Tweet tweet) {      
        // Type 1 picks the gambit layout and any other type the topic layout, so some lookups
        // below return null for the layout that lacks them.
        View view = inflater.inflate(tweet.getTweetType() == 1 ? R.layout.item_gambit : R.layout.item_topic,viewgroup, false);
        holder.setView(view);
        view.setTag(tweet);
        
        ImageView avatar = (ImageView)view.findViewById(R.id.avatar);
        TextView nickname = (TextView)view.findViewById(R.id.nickname);
        TextView timeText = (TextView)view.findViewById(R.id.time_text);
        TextView locationText = (TextView)view.findViewById(R.id.location_text);
        
        TextView likeButton = (TextView)view.findViewById(R.id.like_button);
        ImageView image = (ImageView)view.findViewById(R.id.image);
        TextView countView = (TextView)view.findViewById(R.id.count);
        
        // for topics
        TextView firstStat = (TextView)view.findViewById(R.id.first_stat);
        TextView secondStat = (TextView)view.findViewById(R.id.second_stat);
        ImageView likeIcon = (ImageView)view.findViewById(R.id.like_icon);
        TextView thirdStat = (TextView)view.findViewById(R.id.third_stat);
        ImageView dislikeIcon = (ImageView)view.findViewById(R.id.dislike_icon);
        View likeArea = view.findViewById(R.id.like_area);
        View dislikeArea = view.findViewById(R.id.dislike_area);
        
        // A row shows only the first image. It needs both a non-null image array and an image view
        // in the layout; otherwise the image view, if any, is hidden.
        if (tweet.getImages() != null && image != null) {
        	AppUtils.fitViewToScreenWidth(image, 8, 5);
        	this.imageLoader.load(tweet.getImages()[0], image, true);
        }
        else {
        	if (image != null)
        		image.setVisibility(View.GONE);
        }
        
        // Tags let the shared listeners find this row's tweet from the clicked view alone.
        avatar.setTag(tweet);
        if (likeButton != null)
        	likeButton.setTag(tweet);
        if (likeArea != null)
        	likeArea.setTag(tweet);
        if (dislikeArea != null)
        	dislikeArea.setTag(tweet);
        
        ((TopicItemHolder)holder).setAvatar(avatar);
        ((TopicItemHolder)holder).setNickname(nickname);
        ((TopicItemHolder)holder).setTimeText(timeText);
        ((TopicItemHolder)holder).setLocationText(locationText);
        ((TopicItemHolder)holder).setFirstStat(firstStat);
        ((TopicItemHolder)holder).setSecondStat(secondStat);
        ((TopicItemHolder)holder).setLikeIcon(likeIcon);
        ((TopicItemHolder)holder).setThirdStat(thirdStat);
        ((TopicItemHolder)holder).setDislikeIcon(dislikeIcon);
        ((TopicItemHolder)holder).setLikeButton((TextView)likeButton);
        ((TopicItemHolder)holder).setCountView(countView);
        ((TopicItemHolder)holder).setLikeArea(likeArea);
        ((TopicItemHolder)holder).setDislikeArea(dislikeArea);

        //set data, listener.  
        this.imageLoader.load(tweet.getAvatar(), avatar, R.drawable.icon_default, true);
        // add click listener
        avatar.setOnClickListener(new MemberClickListener(this));
        // Same colour rule as conversations: gender 1 is light blue and everything else is pink.
        nickname.setText(tweet.getNickname());
        if (tweet.getGender() == 1) {
        	nickname.setTextColor(COLOR_LIGHT_BLUE.getColor());
        }
        else {
        	nickname.setTextColor(COLOR_PINK.getColor());
        }
        
        String distance = AppUtils.getDistanceText(tweet.getDistance(), tweet.getCityId());
        // Starts as the current moment, so a time string that fails to parse is formatted as if
        // posted now.
        Date date = new Date();
        try {
			date = DateUtils.parseDate(tweet.getTime());
		} catch (ParseException e) {
			// keep the current time
		}
        String timeAgo = (String)AppUtils.formatTimeAgo(date);
        // A negative distance means no distance is shown. Otherwise the text reads distance, " /
        // ", then the time-ago string.
        if (tweet.getDistance() >= 0) {
        	timeText.setText(distance + " / " +timeAgo);
        }
        else {
        	timeText.setText(timeAgo);
        }
        
        // add content
        if (tweet.getContent() == null || tweet.getContent().trim().equals("")) {
        	// Null, empty or whitespace-only content hides the content view instead of showing a
        	// blank line.
        	locationText.setVisibility(View.GONE); // hide the content view
        }
        else {
        	AppUtils.setRichText(this.activity, locationText, tweet.getContent(), tweet.getDict(), 1000);
        }
        
        // Gambit rows show the invitation count and get one of three listeners. Own tweets get the
        // self-invite toast, already-invited tweets get the already-invited toast, and all others
        // open the invitation screen with this row's position.
        if (tweet.getTweetType() == 1) {
        	countView.setText(tweet.getInvitations() + "");
        	// add invite listener
        	if (tonight.getSession().getMemberId() == tweet.getMemberId()) {
        		// A tweet whose author is the session member is greyed and cannot be invited, even
        		// if isInvited is also true.
        		likeButton.setTextColor(COLOR_LIGHT_GRAY.getColor());
            	likeButton.setOnClickListener(new SelfInviteClickListener(this));
        	}
        	else if (tweet.isInvited()) {
        		likeButton.setTextColor(COLOR_LIGHT_GRAY.getColor());
            	likeButton.setOnClickListener(new AlreadyInvitedClickListener(this));
        	}
        	else {
        		likeButton.setTextColor(COLOR_LIGHT_BLUE.getColor());
            	likeButton.setOnClickListener(new InvitationClickListener(this, i));
        	}
        }
        else {
        	// Topic rows show replies, likes and dislikes in the first, second and third stats.
        	firstStat.setText(tweet.getReplies() + "");
            secondStat.setText(tweet.getLikes() + "");
            thirdStat.setText(tweet.getDislikes() + "");
            // Attitude 1 marks the like icon red and -1 marks the dislike icon blue; 0 keeps the
            // layout's default icons.
            if (tweet.getAttitude() == 1) // liked
            	likeIcon.setImageResource(R.drawable.like_red);
            else if (tweet.getAttitude() == -1)
            	dislikeIcon.setImageResource(R.drawable.dislike_blue);
            
            // add like listener
        	LikeClickListener listener = new LikeClickListener(this, likeIcon, secondStat, dislikeIcon, thirdStat);
        	// One listener instance handles both areas and tells them apart by view id.
        	likeArea.setOnClickListener(listener);
        	dislikeArea.setOnClickListener(listener);
        }
        
	}

	@Override
	protected void bindView(PageHolder holder, LayoutInflater inflater, int i, ViewGroup viewgroup, Object obj) {
		// Every item must be a Tweet, or this cast throws.
		bindTopic(holder, inflater, i, viewgroup, (Tweet)obj);
		
	}

}
