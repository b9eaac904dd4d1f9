/*
 * Uploads checked ticket ids and keeps them for a later retry. On success it reloads the
 * activity's tickets, and in onFinished, unless the task has ended, each id in the request's
 * "rows" is added to the waiting-upload list and saved.
 */
package com.welrefen.android.activity;

import android.app.Activity;

import com.welrefen.android.common.ApiTask;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TicketCheckerTask extends ApiTask {

    final TicketCheckerActivity checkerActivity;

    TicketCheckerTask(final TicketCheckerActivity checkerActivity,
                             final Activity activity,
                             final ApiEndpoint endpoint,
                             final JSONObject req,
                             final String progressTitle) {
        super(activity, endpoint, req, progressTitle);
        this.checkerActivity = checkerActivity;
    }

    @Override
    protected void onSuccess(ApiEndpoint endpoint, JSONObject req, JSONObject result) {
        // Reloads the tickets for the screen after the server accepts the upload.
        checkerActivity.reloadTickets();
    }

    @Override
    protected void onFinished(ApiEndpoint endpoint, JSONObject req, JSONObject result) {
        // An ended task skips the step below, so its ids are not added.
        boolean active = !isEnded();
        if (active) {
            try {
                // "rows" is read from the request this task sent, not from the reply.
                JSONArray arr = req.getJSONArray("rows");
                for (int i = 0; i < arr.length(); i++) {
                    int id = arr.getInt(i);
                    TicketCheckerActivity.app.getWaitingUploadTicketIds().add(id);
                }
                // Saved only after every id was added; if "rows" is missing, nothing is added or
                // saved.
                TicketCheckerActivity.app.savePreferences();
            }
            catch (JSONException e) {

            }
        }
    }

}
