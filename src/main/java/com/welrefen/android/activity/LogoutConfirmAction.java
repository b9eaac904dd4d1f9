/*
 * Runs after the user confirms logout, and picks whether to unbind tickets on the server first
 * from SettingActivity's notify checkbox.
 */
package com.welrefen.android.activity;

import com.welrefen.android.common.Action;
import com.welrefen.android.model.ApiEndpoint;

class LogoutConfirmAction extends Action {

    /**
     * Gives access to the SettingActivity through the listener that created this action.
     */
    final LogoutClickListener logoutClickListener;

    LogoutConfirmAction(final LogoutClickListener logoutClickListener) {
        this.logoutClickListener = logoutClickListener;
    }

    @Override
    public void execute2() {
        // Checked: tickets are unbound first, and logout runs only from that task's success.
        // Unchecked: logout runs at once.
        if (logoutClickListener.activity.notifyCheckBox.isChecked()) {
            // The request body is null and the last argument is the progress message shown while
            // the task runs.
            new UnbindTicketsTask(this,
                                                   logoutClickListener.activity,
                                                   ApiEndpoint.UNBIND_TICKETS,
                                                   null,
                                                   "正在解绑门票...").execute();
        }
        else {
            logoutClickListener.activity.logout();
        }
    }

}
