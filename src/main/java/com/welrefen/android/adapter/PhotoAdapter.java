/*
 * Binds RecentVisitor items into grid cells: it loads the visitor's avatar, shows how long ago
 * they visited, and opens the visitor's profile on tap. The Activity saved at construction is read
 * by PhotoClickListener.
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
import com.welrefen.android.model.RecentVisitor;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ImageLoader;
import com.welrefen.android.widget.ItemViewAdapter;
import com.welrefen.android.widget.PageHolder;

public class PhotoAdapter extends ItemViewAdapter {
	
	/**
	 * Package-visible for PhotoClickListener.
	 */
	Activity activity;
	private ImageLoader imageLoader;
	
	public PhotoAdapter(Context context, ImageLoader imageLoader) {
		super(context, PhotoHolder.class);
		this.imageLoader = imageLoader;
		// The context must be an Activity, or this cast throws.
		activity = (Activity)context;
	}
	
	protected void bindPhoto(PageHolder holder, LayoutInflater inflater, int i, ViewGroup viewgroup, RecentVisitor photo) {      
        View view = inflater.inflate(R.layout.item_photo,viewgroup, false);
        holder.setView(view);
        view.setTag(photo);
        
        ImageView avatar = (ImageView)view.findViewById(R.id.avatar);
        avatar.setTag(photo);
        TextView time = (TextView)view.findViewById(R.id.time);
        
        ((PhotoHolder)holder).setAvatar(avatar);
        ((PhotoHolder)holder).setTime(time);

        //set data, listener.  
        // load photo
        this.imageLoader.load(photo.getAvatar(), avatar, R.drawable.icon_default, true, false);
        // A visitor without a time has the time view hidden instead of showing an empty label.
        if (photo.getTime() != null) {
        	time.setText(AppUtils.formatTimeAgo(photo.getTime()));
        }
        else {
        	time.setVisibility(View.GONE);
        }
        
        // The avatar view also shows the like state. Liked visitors get the big-like drawable and
        // others have the drawable set to null; this happens right after the load call is made.
        if (photo.isLiked()) { // big like
        	avatar.setImageResource(R.drawable.like_big);
        }
        else {
        	avatar.setImageDrawable(null);
        }
        
        
        // add click listener
        avatar.setOnClickListener(new PhotoClickListener(this));
        
	}

	@Override
	protected void bindView(PageHolder holder, LayoutInflater inflater, int i, ViewGroup viewgroup, Object obj) {
		// Every item must be a RecentVisitor, or this cast throws.
		bindPhoto(holder, inflater, i, viewgroup, (RecentVisitor)obj);
		
	}

}
