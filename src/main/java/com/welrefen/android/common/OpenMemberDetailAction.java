/*
 * Action that parses a text id and opens that member's detail screen, then finishes the given
 * activity when finishAfter is set; an id that does not parse is logged instead.
 */
package com.welrefen.android.common;

import android.app.Activity;

class OpenMemberDetailAction extends Action {
    private final String idText;
    private final Activity activity;
    private final boolean finishAfter;

    OpenMemberDetailAction(String idText, Activity activity, boolean finishAfter) {
        this.idText = idText;
        this.activity = activity;
        this.finishAfter = finishAfter;
    }

    @Override
    public void execute2() {
        // idText must parse as a decimal int; anything else opens nothing.
        try {
            int eId = Integer.parseInt(idText);
            AppUtils.openMemberDetail(activity, eId);
            if (finishAfter) {
                // Not reached when the parse fails, so a bad id leaves the activity open.
                activity.finish();
            }
        } catch (NumberFormatException e) {
            ErrorLogger.logError(AppConfig.logTag, "Member link without a numeric id: " + idText);
        }
    }
}
