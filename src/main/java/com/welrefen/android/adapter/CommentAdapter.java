/*
 * Binds Comment rows. Each row is inflated fresh, its views are recorded on a UserHolder, and the
 * commenter's avatar, nickname, relative time and text are filled in. Avatars load through the
 * ImageLoader given at construction, with a default user picture. Tapping an avatar goes to a
 * UserAvatarClickListener built with this adapter.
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
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ImageLoader;
import com.welrefen.android.model.Comment;
import com.welrefen.android.widget.ItemViewAdapter;
import com.welrefen.android.widget.PageHolder;

public class CommentAdapter extends ItemViewAdapter {

    private ImageLoader imageLoader;

    Activity activity;

    /**
     * The context is cast to Activity, so passing any other kind of Context throws
     * ClassCastException here.
     */
    public CommentAdapter(Context activity, ImageLoader imageLoader) {
        super(activity, UserHolder.class);
        this.imageLoader = imageLoader;
        this.activity = (Activity) activity;
    }

    protected void bindUserItem(final PageHolder holder,
                                LayoutInflater inflater, int position, ViewGroup parent, Comment comment) {
        View view = inflater.inflate(R.layout.user_comment_item, parent, false);
        holder.setView(view);
        // The row and the avatar both carry the Comment as their tag, so a click listener can read
        // the comment back from whichever view it gets.
        view.setTag(comment);
        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        avatar.setTag(comment);
        TextView nameView = (TextView) view
                .findViewById(R.id.name);
        TextView timeView = (TextView) view
                .findViewById(R.id.time);
        TextView commentView = (TextView) view
                .findViewById(R.id.comment);
        ((UserHolder) holder).setAvatar(avatar);
        ((UserHolder) holder).setName(nameView);
        ((UserHolder) holder).setTime(timeView);
        ((UserHolder) holder).setNote(commentView);
        imageLoader.load(comment.getAvatar(), avatar, R.drawable.user,
                true);
        // Gender 1 gets light blue; for example, 0, 2 or any other value gets pink.
        nameView.setText(comment.getNickname());
        // Only gender 1 gets light blue; every other value uses pink.
        if(comment.getGender()==1){
            nameView.setTextColor(COLOR_LIGHT_BLUE.getColor());
        }else{
            nameView.setTextColor(COLOR_PINK.getColor());
        }
        timeView.setText(AppUtils.formatTimeAgo(comment.getTime()));
        // A blocked commenter's content is never shown and is replaced by a blue notice. Every row
        // is inflated new, so that blue never carries over to a later unblocked row.
        if(comment.isBlocked()){
            commentView.setText("（你屏蔽了该用户）");
            commentView.setTextColor(Color.BLUE);
        }else{
            commentView.setText(comment.getContent());
        }
        avatar.setOnClickListener(new UserAvatarClickListener(this)
        );
    }


    @Override
    protected void bindView(PageHolder holder, LayoutInflater inflater,
                            int position, ViewGroup parent, Object item) {
        // item must be a Comment; anything else fails the cast before any view is built.
        bindUserItem(holder, inflater, position, parent, (Comment) item);
    }
}
