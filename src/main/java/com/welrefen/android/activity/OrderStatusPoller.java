/*
 * Makes one check of whether the waiting order has been paid, on whatever thread runs it. It sends
 * the static order id to the order-check endpoint, and requestMethod returns the reply text
 * directly. When the order status maps to PAID, it records that in the activity's static payStatus
 * and sends message 1 to the activity's handler. It shares the static queryInProgress flag and
 * lastQueryTime with the activity.
 */
package com.welrefen.android.activity;

import android.util.Log;

import com.welrefen.android.common.ApiException;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.OrderStatus;
import com.welrefen.android.util.TextWidthUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OrderStatusPoller implements Runnable {
    final WaitingPaymentActivity activity;

    OrderStatusPoller(WaitingPaymentActivity pActivity) {
        this.activity = pActivity;
    }

    public void run() {
        WaitingPaymentActivity.queryInProgress = true;
        final JSONObject params = new JSONObject();
        try {
            // A failed put is ignored and the request is still sent.
            params.put("orderId", WaitingPaymentActivity.orderId);
        } catch (JSONException localJSONException) {
        }
        try {
            String text = AppUtils.requestMethod(ApiEndpoint.ORDER_CHECK, params,
                    ApiEndpoint.ORDER_CHECK.getProtocol());
            JSONObject root = new JSONObject(text);
            int status = root.getInt("status");
            String msg = root.getString("message");
            String tips = root.optString("tips");
            // Only status 0 reads "result"; any other status is logged with the server message,
            // and the optional tips, which optString gives as "" when absent, are shown as a
            // toast.
            if (status == 0) {
                JSONObject result = root.getJSONObject("result");
                int orderStatus = result.getInt("orderStatus");
                if (OrderStatus.fromCode(orderStatus) == OrderStatus.PAID) {
                    WaitingPaymentActivity.payStatus = OrderStatus.PAID;
                    activity.pollHandler.sendEmptyMessage(1);
                } else {
                    // Unpaid statuses are only logged; the next check happens when this runs
                    // again.
                    Log.d(AppConfig.logTag, "Got orderStatus = " + orderStatus);
                }
            } else {
                ErrorLogger.logError(AppConfig.logTag,
                        "Wrong status returned, status = " + status + ", message: " + msg);
                if (!TextWidthUtils.isEmptyOrNull(tips))
                    AppUtils.showToast(tips);
            }
        } catch (ApiException ex) {
            ErrorLogger.logError(AppConfig.logTag,
                    "TNException when checking order status, errCode: "
                            + ex.getErrCode());
        } catch (JSONException ex) {
            ErrorLogger.logError(AppConfig.logTag,
                    "JSONException when checking order status, msg: " + ex.getMessage());
        }
        // Both lines come after the try, so they run after a reply, an ApiException or a
        // JSONException alike.
        WaitingPaymentActivity.lastQueryTime = System.currentTimeMillis();
        WaitingPaymentActivity.queryInProgress = false;
    }
}
