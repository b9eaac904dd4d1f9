package com.welrefen.android.common;

import android.app.Activity;

import com.welrefen.android.activity.SessionActivity;

import java.util.HashMap;

class OpenSessionAction extends Action {
    private final String memberId;
    private final String nickname;
    private final String avatar;
    private final String gender;
    private final Activity activity;
    private final boolean finishAfter;

    OpenSessionAction(String memberId, String nickname, String avatar, String gender, Activity activity, boolean finishAfter) {
        this.memberId = memberId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.gender = gender;
        this.activity = activity;
        this.finishAfter = finishAfter;
    }

    @Override
    public void execute2() {
        HashMap extras = new HashMap();
        extras.put("memberId", memberId);
        extras.put("nickname", nickname);
        extras.put("avatar", avatar);
        extras.put("gender", gender);
        // fromPush is always "1" when opened through this action. Null memberId, nickname, avatar
        // or gender values are put into the map as they are.
        extras.put("fromPush", "1");

        AppUtils.openActivityWithExtras(activity, SessionActivity.class, extras);
        if (finishAfter) {
            activity.finish();
        }
    }
}
