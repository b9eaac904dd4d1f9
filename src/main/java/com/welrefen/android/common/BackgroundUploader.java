/*
 * Runs a polling loop that uploads three queues held by the shared Tonight instance: error
 * reports, operation events and ticket check records. Every 10 seconds, while the device reports a
 * network connection, processPending picks the queues that have entries. Each upload method drains
 * its queue into a local list and posts the batch to its own API endpoint. After a failed request
 * or a non-zero status the drained entries go back into the queue, so the next round retries them.
 * stop and isRunning let another thread end the loop and see whether it is still going.
 */
package com.welrefen.android.common;

import android.util.Log;

import com.welrefen.android.Tonight;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.CheckInRecord;
import com.welrefen.android.util.Protocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads pending error reports, operation events and ticket check logs
 * every 10 seconds while the network is available.
 */
public class BackgroundUploader implements Runnable{
    private static Tonight tonight = Tonight.instance;
    /**
     * Written by stop on another thread and read by the loop, so volatile makes the request
     * visible without locking.
     */
    private volatile boolean stopRequested = false;
    private volatile  boolean running = false;    //IS it running now?


    @Override
    public void run() {
        Log.i(AppConfig.logTag, "BGUploader has been started.");
        running = true;
        // The loop also ends once the network drops, so a new run is needed to resume uploads
        // after connectivity returns; isRunning shows whether one is still alive.
        while (!stopRequested && tonight.isNetworkConnected()) {
            try {
                // Sleep comes before the work, so the first upload happens 10 seconds after start.
                java.lang.Thread.sleep(10000);
            } catch (InterruptedException e) {
                // An interrupt ends the loop after this pass; the pending queues are still
                // processed once more below.
                stopRequested = true;
                Log.i(AppConfig.logTag, "BGUploader has been interrupted.");
            }
            processPending();
        }
        running = false;
        Log.i(AppConfig.logTag, "BGUploader has been stopped.");
    }

    private void processPending() {
        try {
            // An ApiException from the error or event upload skips the queues checked after it
            // until the next round.
            if (tonight.getErrorLogQueue().size() > 0) {
                uploadErrLogs();
            }
            if (tonight.getOpEventQueue().size() > 0) {
                uploadOpEvents();
            }
            if (tonight.getTicketCheckingLog().size() > 0) {
                uploadTickets();
            }
        } catch (ApiException e) {
            Log.e(AppConfig.logTag, "TNException occured in BGUploader, msg: " + e.getErrMsg());
        }
    }

    private void uploadTickets() {
        // Polling until null takes every record present, including ones added while draining, and
        // they all go out as a single batch.
        List<CheckInRecord> records = new ArrayList<CheckInRecord>();
        CheckInRecord record = tonight.getTicketCheckingLog().poll();
        while (record!=null) {
            records.add(record);
            record = tonight.getTicketCheckingLog().poll();
        }

        if (records.size()>0) {
            try {
                JSONObject params = new JSONObject();
                JSONArray logArray = new JSONArray();
                for (CheckInRecord rec : records) {
                    logArray.put(rec.toJson());
                }
                // Request body is {"tickets": [record JSON, ...]}, sent as a string through
                // invokeMethod.
                params.put("tickets",logArray);
                String result = AppUtils.invokeMethod(ApiEndpoint.TICKET_SYNC, params.toString());
                JSONObject json = new JSONObject(result);
                int status = json.getInt("status");
                // Status 0 means success; any other status, a failed call or an unreadable
                // response puts every drained record back into the queue for the next round.
                if (status == 0) {
                    Log.i(AppConfig.logTag, "Totally " + logArray.length() + " CheckLogs uploaded.");
                } else {
                    String msg = json.optString("message");
                    Log.e(AppConfig.logTag, "Wrong status received when uploading ticket check log, message: " + msg + ", status = " + status);
                    tonight.getTicketCheckingLog().addAll(records);
                }
            } catch (ApiException e) {
                Log.e(AppConfig.logTag, "TNException occured in BGUploader, msg: " + e.getErrMsg());
                tonight.getTicketCheckingLog().addAll(records);
            }catch (JSONException e) {
                Log.e(AppConfig.logTag, "JSONException occured in BGUploader, msg: " + e.getMessage());
                tonight.getTicketCheckingLog().addAll(records);
            }
        }
    }

    private void uploadOpEvents() throws ApiException{
        JSONObject params = AppUtils.buildMemberParams();
        JSONArray opEvents = new JSONArray();
        List<JSONObject> items = new ArrayList<JSONObject>();
        // Stops on the first null poll, which covers another thread emptying the queue between the
        // size check and the poll.
        while (tonight.getOpEventQueue().size()>0) {
            JSONObject item = tonight.getOpEventQueue().poll();
            if (item != null) {
                opEvents.put(item);
                items.add(item);
            } else {
                break;
            }
        }
        try {
            // The batch goes under "actions" next to the member parameters from buildMemberParams,
            // together with the device id.
            params.put("actions",opEvents);
            params.put("deviceId",tonight.getDeviceUuid());
        } catch (JSONException e) {

        }
        uploadOrRequeue(ApiEndpoint.UPLOAD_OP_EVENT, params, tonight.getOpEventQueue(), items, "uploadOpEvents");
    }

    private void uploadErrLogs() throws ApiException{
        JSONObject cmdParams = new JSONObject();
        JSONObject errorInfo = new JSONObject();
        JSONArray errArray = new JSONArray();
        List<JSONObject> items = new ArrayList<JSONObject>();

        while (tonight.getErrorLogQueue().size()>0) {
            JSONObject item = tonight.getErrorLogQueue().poll();
            if (item != null) {
                errArray.put(item);
                items.add(item);
            } else {
                break;
            }
        }
        try {
            // Body shape is {"info": {"errorInfo": [...], "clientInfo": "Model: ..."}}.
            errorInfo.put("errorInfo", errArray);  //errArray as value
            errorInfo.put("clientInfo", buildClientInfo());
            cmdParams.put("info",errorInfo);
        } catch (JSONException e) {
        }

        uploadOrRequeue(ApiEndpoint.SUBMIT_ERR_REPORT, cmdParams, tonight.getErrorLogQueue(), items, "uploadErrLogs");
    }

    /**
     * Sends the drained items. A failed request or a non-zero status puts them back in their queue,
     * as uploadTickets does, so they are retried next round.
     */
    private void uploadOrRequeue(ApiEndpoint endpoint, JSONObject params, Queue<JSONObject> queue,
            List<JSONObject> items, String caller) throws ApiException {
        String result;
        try {
            // On ApiException the items are put back before the exception is rethrown, so they are
            // retried and processPending still logs the failure.
            result = AppUtils.requestMethod(endpoint, params, Protocol.HTTP);
        } catch (ApiException e) {
            queue.addAll(items);
            throw e;
        }
        Log.i(AppConfig.logTag, "Response from server for " + caller + " is: " + result);
        if (result != null) {
            try {
                // A response without a status field counts as success (0), so its items are not
                // requeued.
                int status = new JSONObject(result).optInt("status", 0);
                if (status != 0) {
                    Log.e(AppConfig.logTag, "Wrong status received in " + caller + ", status = " + status);
                    queue.addAll(items);
                }
            } catch (JSONException e) {
                Log.e(AppConfig.logTag, "JSONException occured in BGUploader, msg: " + e.getMessage());
            }
        }
    }

    /**
     * Flat text such as "Model: X, versionCode: 12, channelId: a, promotionId: b", sent as the
     * clientInfo field of error reports.
     */
    private String buildClientInfo() {
        return "Model: " + tonight.getModel()+", versionCode: " + tonight.getVersionCode()+
                ", channelId: " + tonight.getChannelId() +
                ", promotionId: " + tonight.getPromotionId();
    }

    /**
     * Only sets the flag; the loop sees it after its current sleep and pass, so ending can take 10
     * seconds plus the upload time.
     */
    public void stop() {
        this.stopRequested = true;
    }

    public boolean isRunning() {
        return this.running;
    }
}
