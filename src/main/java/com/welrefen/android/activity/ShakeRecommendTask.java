/*
 * Fetches a member and event for a shake and fills ShakeRecommondActivity's views. Member data
 * sets the avatar click, nickname and nickname colour, and event data sets lastEventId, the panel
 * click and two texts. If both parts parse, both images start loading and one entry is queued for
 * ShakeHandler to reveal. Otherwise an empty-state message is shown. onResponse shows a failure
 * message when there is no reply, and both methods set canShake.
 */
package com.welrefen.android.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.common.ApiTask;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONException;
import org.json.JSONObject;

class ShakeRecommendTask extends ApiTask {

    final ShakeRecommondActivity shakeActivity;
    /**
     * avatarView opens the member profile when tapped.
     */
    private final ImageView avatarView;
    private final TextView nicknameView;
    /**
     * eventLayout's child views at indexes 1 and 2 must be TextViews; they hold the brief comment
     * and the name.
     */
    private final RelativeLayout eventLayout;
    /**
     * Shown with a message in place of the result when nothing could be parsed or fetched.
     */
    private final View emptyView;

    ShakeRecommendTask(final ShakeRecommondActivity shakeActivity,
                              final Activity activity,
                              final ApiEndpoint endpoint,
                              final JSONObject req,
                              final String progressMessage,
                              final boolean signed,
                              final ImageView avatarView,
                              final TextView nicknameView,
                              final RelativeLayout eventLayout,
                              final View emptyView) {
        super(activity, endpoint, req, progressMessage, signed);
        this.shakeActivity = shakeActivity;
        this.avatarView = avatarView;
        this.nicknameView = nicknameView;
        this.eventLayout = eventLayout;
        this.emptyView = emptyView;
    }

    @Override
    protected void onSuccess(ApiEndpoint endpoint, JSONObject req, JSONObject result) {
        // Stays null only when "result" is missing, which also skips the event step below.
        JSONObject recommendMember = null;
        boolean ok = true;
        try {
            recommendMember = result.getJSONObject("result");
            // A missing "member" object throws here, so ok is false and nothing of the member is
            // set.
            final int memberId = recommendMember.getJSONObject("member").optInt("memberId");
            avatarView.setOnClickListener(new MemberClickListener(this, memberId));
            nicknameView.setText(recommendMember.getJSONObject("member")
                                         .optString("nickname"));
            int gender = recommendMember.getJSONObject("member").optInt("gender");
            // optInt gives 0 when gender is missing, so a missing gender takes the gender_woman
            // colour.
            if (gender == 0) {
                nicknameView.setTextColor(shakeActivity.getResources().getColor(R.color.gender_woman));
            }
            else {
                nicknameView.setTextColor(shakeActivity.getResources().getColor(R.color.gender_man));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ok = false;
        }
        // This runs even after a member error, so lastEventId and the event texts can be set while
        // the empty view is shown.
        if (recommendMember != null) {
            try {
                int eventId = recommendMember.getJSONObject("event").optInt("eventId");
                shakeActivity.lastEventId = eventId;
                eventLayout.setOnClickListener(new EventClickListener(this, eventId));

                // Children are taken by position, so the layout order of eventLayout must stay the
                // same.
                TextView eventTimeTxt = (TextView) eventLayout.getChildAt(1);
                TextView eventTitleTxt = (TextView) eventLayout.getChildAt(2);
                eventTimeTxt.setText(recommendMember.getJSONObject("event")
                                              .optString("briefComment"));
                eventTitleTxt.setText(recommendMember.getJSONObject("event")
                                              .optString("name"));
            }
            catch (JSONException e) {
                e.printStackTrace();
                ok = false;
            }
        }
        // Images load only when both the member and the event parsed.
        if(ok) {
            try {
                shakeActivity.imageLoader.load(recommendMember.getJSONObject("member")
                                                    .optString("avatar"),
                                                   avatarView, true);
                shakeActivity.imageLoader.load(recommendMember.getJSONObject("event")
                                                    .optString("image"),
                                                   eventLayout, true);
                // One entry per shake; ShakeHandler removes it after every second image completion
                // and reveals the result when the queue is empty.
                shakeActivity.pendingQueue.offer(1);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            // The shake result views are hidden and the empty view shows a text asking to try a
            // popular city.
            emptyView.setVisibility(View.VISIBLE);
            TextView dummyTxtView = (TextView) emptyView.findViewById(R.id.dummyTxt);
            dummyTxtView.setText("没有摇到信息，换个热门城市试试。。。");
            eventLayout.setVisibility(View.INVISIBLE);
            avatarView.setVisibility(View.INVISIBLE);
            nicknameView.setVisibility(View.INVISIBLE);
        }
        // canShake is set on both the filled and the empty path.
        shakeActivity.canShake = true;
    }

    @Override
    protected void onResponse(ApiEndpoint endpoint, JSONObject req, JSONObject result) {
        // The failure text shows only for a null result on a task not ended. canShake is set
        // either way.
        if (!isEnded() && result == null) {
            emptyView.setVisibility(View.VISIBLE);
            TextView dummyTxtView = (TextView) emptyView.findViewById(R.id.dummyTxt);
            dummyTxtView.setText("获取活动失败了。。。");
            eventLayout.setVisibility(View.INVISIBLE);
            avatarView.setVisibility(View.INVISIBLE);
            nicknameView.setVisibility(View.INVISIBLE);
        }
        shakeActivity.canShake = true;
    }

}
