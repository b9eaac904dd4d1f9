/*
 * Validates step 3 and moves to step 4. Any ticket requires a valid gesture code, and any paid
 * ticket requires payment account text. When both hold, the account and gesture are saved on the
 * event, and a total of 10000 or more first asks for confirmation, with GoToStep4Callback doing
 * the move.
 */
package com.welrefen.android.activity;

import android.view.View;

import com.welrefen.android.common.Action;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.TicketItem;
import com.welrefen.android.util.TextWidthUtils;

import java.util.List;

class Step3NextClickListener implements View.OnClickListener {
    final UpdateUserEventStep3Activity activity;

    Step3NextClickListener(UpdateUserEventStep3Activity pActivity) {
        this.activity = pActivity;
    }

    public void onClick(View view) {
        activity.applyDefaultColors(activity.submitButton);
        String payment = activity.timeInput.getText().toString().trim();
        String gesture = activity.codeText.getText().toString().trim();
        // the gesture must be five comma-separated digits
        if (!gesture.matches("^\\d(\\,\\d){4}$")) {
            // An invalid code is blanked rather than rejected here: with tickets it fails the
            // check below, and without them it is saved as empty. For example, "1,2,3" becomes "".
            gesture = "";
        }
        boolean needTickets = (null != activity.event.getTickets()
                && activity.event.getTickets().size() > 0);
        // With no tickets this stays true, so no account is needed; a price of 0 counts as free.
        boolean allFreeTickets = true;
        if (needTickets) {
            for (TicketItem ticket : (List<TicketItem>) activity.event.getTickets()) {
                if (ticket.getPrice() > 0) {
                    allFreeTickets = false;
                    break;
                }
            }
        }
        if (needTickets && TextWidthUtils.isEmptyOrNull(gesture)) {
            AppUtils.showToast("你定义了票种，请设置验票的手势");
        } else if (!allFreeTickets && TextWidthUtils.isEmptyOrNull(payment)) {
            AppUtils.showToast("收费的活动，请设置结算账户信息");
        } else {
            activity.event.setAccInfo(payment);
            activity.event.setNinePointCode(gesture);

            double totalPrice = activity.totalPrice();
            // The boundary is inclusive: a total of exactly 10000.00 shows the dialog.
            if (totalPrice >= 10000.00) {
                Action callback = new GoToStep4Callback(this);
                String title = "提示";
                String content = "该活动的总票房超过了1万元，支付宝将收取2.5%的手续费，确定继续吗？";
                String ok = "确定";
                String back = "返回";
                AppUtils.showConfirmDialog(activity, callback, title, content, ok, back);
            } else {
                activity.openActivity(UpdateUserEventStep4Activity.class);
            }
        }
    }
}
