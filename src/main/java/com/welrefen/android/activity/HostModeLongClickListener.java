/*
 * Flips merchant ("host") mode on each long press and marks that a restart is needed.
 */
package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.common.AppUtils;

class HostModeLongClickListener implements View.OnLongClickListener {

    final SettingActivity activity;

    HostModeLongClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        SettingActivity.app.setMerchantMode(!SettingActivity.app.isMerchantMode());
        // The restart flag is set on both paths: two presses bring the mode back, but the flag
        // stays true.
        SettingActivity.app.setRestartNeeded(true);
        if (SettingActivity.app.isMerchantMode()) {
            AppUtils.showToast("主办方模式已开启。");
        }
        else {
            AppUtils.showToast("主办方模式已关闭。");
        }
        // Runs after the toggle so that SettingActivity reads the new mode.
        activity.updateVisibility();
        return true; // consumed
    }

}
