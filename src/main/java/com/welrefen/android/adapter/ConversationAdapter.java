/*
 * Turns TweetReply items into comment rows: it inflates the row, stores its views in a
 * ConversationHolder, fills the avatar, nickname, time and message, and makes the avatar open the
 * author's profile. ItemViewAdapter calls bindView for each item, and bindView hands off to
 * bindMessage. The Activity saved at construction is shared with ConversationClickListener, which
 * uses it to open the member screen.
 */
package com.welrefen.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.model.TweetReply;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ImageLoader;
import com.welrefen.android.widget.ItemViewAdapter;
import com.welrefen.android.widget.PageHolder;

public class ConversationAdapter extends ItemViewAdapter {
	
	/**
	 * Package-visible so ConversationClickListener can pass it to openMemberDetail.
	 */
	Activity activity;
	private ImageLoader imageLoader;
	
	public ConversationAdapter(Context context, ImageLoader imageLoader) {
		super(context, ConversationHolder.class);
		this.imageLoader = imageLoader;
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		activity = (Activity)context;
	}
	
	protected void bindMessage(PageHolder holder, LayoutInflater inflater, int i, ViewGroup viewgroup, TweetReply message) {      
        // A new row is inflated on every bind, so colours and texts set below start from the
        // layout defaults each time.
        View view = inflater.inflate(R.layout.item_comment,viewgroup, false);
        holder.setView(view);
        view.setTag(message);
        
        ImageView avatar = (ImageView)view.findViewById(R.id.avatar);
        // The avatar carries the reply as its tag because the click listener reads the reply from
        // the clicked view, not from the row.
        avatar.setTag(message);
        TextView nickname = (TextView)view.findViewById(R.id.nickname);
        TextView dateTime = (TextView)view.findViewById(R.id.datetime);
        TextView messageView = (TextView)view.findViewById(R.id.message);
        
        ((ConversationHolder)holder).setAvatar(avatar);
        ((ConversationHolder)holder).setNickname(nickname);
        ((ConversationHolder)holder).setDate(dateTime);
        ((ConversationHolder)holder).setMessage(messageView);

        //set data, listener.  
        // load avatar
        this.imageLoader.load(message.getAvatar(), avatar, R.drawable.icon_default, true);
        // add click listener
        avatar.setOnClickListener(new ConversationClickListener(this));
        nickname.setText(message.getNickname());
        // Only gender 1 gets light blue; any other value, including 0 or an unset one, gets pink.
        if (message.getGender() == 1) {
        	nickname.setTextColor(COLOR_LIGHT_BLUE.getColor());
        }
        else {
        	nickname.setTextColor(COLOR_PINK.getColor());
        }
        dateTime.setText(AppUtils.formatTimeAgo(message.getTime()));
        // For a blocked author the content is never shown; a fixed notice replaces it and is drawn
        // in blue.
        if (message.isBlocked()) {
        	messageView.setText("（你屏蔽了该用户）");
        	messageView.setTextColor(Color.BLUE);
        }
        else {
        	messageView.setText(message.getContent());
        }
        
	}

	@Override
	protected void bindView(PageHolder holder, LayoutInflater inflater, int i, ViewGroup viewgroup, Object obj) {
		// Every item in this adapter must be a TweetReply, or this cast throws.
		bindMessage(holder, inflater, i, viewgroup, (TweetReply)obj);
		
	}

}
