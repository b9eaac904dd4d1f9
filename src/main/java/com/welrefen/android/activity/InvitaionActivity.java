/*
 * Builds the invitation screen: onCreate copies the invitee and event details from intent extras
 * into fields, then shows a sentence naming the invitee and the event above a message box.
 * SendInvitationClickListener receives this activity, so it can read those fields and messageInput
 * when the invite button is tapped.
 */
package com.welrefen.android.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.widget.ShareActivity;

public class InvitaionActivity extends ShareActivity {

    TextView inviteButton;

    private TextView messageView;
    int position;
    EditText messageInput;
    int memberId;
    int eventId;
    int tweetId;
    String nickname;
    String avatar;
    int gender;
    int age;
    private String eventName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitation);
        position = getIntent().getIntExtra("position", 0);
        tweetId = getIntent().getIntExtra("tweetId", 0);
        memberId = getIntent().getIntExtra("memberId", 0);
        eventId = getIntent().getIntExtra("eventId", 0);
        nickname = getIntent().getStringExtra("nickname");
        eventName = getIntent().getStringExtra("eventName");
        // Age falls back to 18 when absent, while the ids, position and gender fall back to 0.
        age = getIntent().getIntExtra("age", 18);
        gender = getIntent().getIntExtra("gender", 0);
        avatar = getIntent().getStringExtra("avatar");
        inviteButton = (TextView) findViewById(R.id.invite_btn);
        messageView = (TextView) findViewById(R.id.message);
        messageInput = (EditText) findViewById(R.id.message_input);

        applyTouchColors(inviteButton);
        inviteButton.setOnClickListener(new SendInvitationClickListener(this));

        // A missing nickname or eventName extra appears in this sentence as the text "null".
        messageView.setText("你打算邀请" + nickname + "一同参加" + eventName + "：");
    }
    
}
