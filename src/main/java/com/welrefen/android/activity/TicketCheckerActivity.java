/*
 * Lets an organiser check attendees' tickets for one event on the device. The organiser first
 * proves identity with a 20-character card code (request 3018), or arrives with eventSN already in
 * the intent. verifyIdentity then reuses stored ticket data for that event if it exists, or starts
 * ActivationTask otherwise. onIdentityVerified loads the tickets from a local file and overlays
 * their statuses from the event's log string, one digit per ticket in list order. Tickets are then
 * checked by QR uuid (3019) or by phone plus code (3020). Each success marks the ticket USED,
 * queues its id for upload and rewrites its digit. refreshUi also starts a daemon sync thread
 * whose handler ignores messages while running is false.
 */
package com.welrefen.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.EventLog;
import com.welrefen.android.model.Ticket3;
import com.welrefen.android.model.TicketStatus;
import com.welrefen.android.model.TicketType;
import com.welrefen.android.util.BeepManager;
import com.welrefen.android.util.FileUtils;
import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.widget.ShareActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门票核对界面
 */
public class TicketCheckerActivity extends ShareActivity {
    /**
     * identityVerified is set only in onIdentityVerified and makes onResume redraw the counts;
     * dataReady is set by loadTicketLog and cleared by reloadTickets.
     */
    boolean identityVerified = false, dataReady = false;
    /**
     * True while the screen is in the foreground; TicketCheckerHandler drops messages otherwise.
     */
    boolean running = false;
    private String eventName;
    /**
     * Parsed from a string extra in onCreate; a missing or non-numeric extra throws
     * NumberFormatException there.
     */
    int eventId;
    /**
     * bindViews treats null as not yet verified and shows the scan-card layout.
     */
    String eventSN;
    private Handler handler;
    /**
     * Order matters: ticket i matches character i of the event log's data string, in loadTicketLog
     * and in verifyTicket alike.
     */
    List<Ticket3> tickets = new ArrayList<Ticket3>();
    private BeepManager beepManager;
    private PowerManager.WakeLock wakeLock;
    // ui components
    private View unverifiedLayout, verifiedLayout, openTicketListButton;
    ImageView statusIcon;
    TextView verifyButton;
    private TextView scanButton, statusText, totalCountText, availableCountTextView, usedCountText, startCheckButtonCount, availableCountText;

    // ticket sync
    private TicketSyncRunnable syncRunnable;
    private Thread syncThread;

    /**
     * 寻找指定uuid的ticket
     */
    private Ticket3 findTicketByUuid(final String uuid) {
        // Linear scan that returns the first ticket with an equal uuid, or null if none matches.
        for (Ticket3 t : (List<Ticket3>) tickets) {
            if (t.getUuid().equals(uuid)) {
                return t;
            }
        }
        return null;
    }

    void openCapture(int requestCode) {
        // The scanner's result comes back through onActivityResult under the request code given
        // here.
        Intent openCameraIntent = new Intent(TicketCheckerActivity.this, CaptureActivity.class);
        startActivityForResult(openCameraIntent, requestCode);
        overridePendingTransition(R.anim.slide_in_from_right,
                R.anim.slide_out_to_left);
    }

    /**
     * 手机号验票
     */
    private void verifyByPhone(final Intent data) {
        Bundle extras = data.getExtras();
        String phone = extras.getString("phone");
        String vCode = extras.getString("vCode");

        // Takes the first ticket whose phone and code both match, whatever its status; null means
        // no match, which verifyTicket reports as a failure.
        Ticket3 target = null;
        for (Ticket3 t : (List<Ticket3>) tickets) {
            if (t.getHolderPhone().equals(phone) && t.getVerificationCode().equals(vCode)) {
                target = t;
                break;
            }
        }
        verifyTicket(target);
    }

    /**
     * 验票
     */
    private void verifyTicket(final Ticket3 t) {
        // null comes from a failed lookup by uuid or by phone and code.
        if (t == null) {
            AppUtils.showDialog(this, "抱歉",
                    "验票失败，找不到与输入信息对应的可用票。", "知道了", true);
        } else {
            // Only AVAILABLE tickets can be checked; any other status gets the "used or invalid"
            // dialog and nothing is changed.
            if (t.getStatus() == TicketStatus.AVAILABLE) {
                t.setValidTime(new Date());
                t.setStatus(TicketStatus.USED);
                // 更新变更集
                app.getWaitingUploadTicketIds().add(t.getId());
                // The ticket's list index is the position of its digit in the log string, which is
                // rebuilt with "2" at that spot; for data "1112" and index 1 this gives "1" + "2"
                // + "12" = "1212". loadTicketLog later maps that digit back through
                // TicketStatus.fromCode.
                int index = tickets.indexOf(t);
                // 更新AsynTicketLog
                app.findAsynTicketLog(eventId)
                        .setData(app.findAsynTicketLog(eventId).getData().substring(0, index) + "2" + app.findAsynTicketLog(eventId).getData().substring(index + 1, app.findAsynTicketLog(eventId).getData().length()));
                // Redraws the counts after the change; refreshUi also restarts the sync thread
                // when dataReady is true.
                TicketCheckerActivity.this.refreshUi();
                beepManager.playBeepAndVibrate();

                // The success dialog lists phone, ticket name and type (NORMAL shows as cash, else
                // as points), and adds a seat line only when a seat name is present.
                AppUtils.showDialog(this, "验票成功！",
                        new StringBuilder().append("手机：").append(t.getHolderPhone())
                                .append("\n").append("票名：").append(t.getName())
                                .append("\n").append("类型：")
                                .append(t.getType() == TicketType.NORMAL ? "现金票" : "积分票")
                                .append(TextWidthUtils.isEmptyOrNull(t.getSeatName()) ? "" : ("\n" + "座位：" + t.getSeatName())).toString(), "确定", true);
            } else {
                AppUtils.showDialog(this, "抱歉",
                        "验票失败，门票已使用或已失效。", "知道了", true);
            }
        }
    }

    /**
     * 处理二维码扫描结果
     */
    private void handleQrResult(final Intent data) {
        // The scanner returns the decoded text under the "result" extra.
        String ticketUuid = data.getExtras().getString("result");
        // Text that is not a uuid is rejected before any lookup.
        if (AppUtils.isValidUuid(ticketUuid)) {
            Ticket3 target = findTicketByUuid(ticketUuid);
            verifyTicket(target);
        } else {
            // 二维码不是uuid
            AppUtils.showDialog(this, "抱歉",
                    "验票失败，无效的二维码。", "知道了", true);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler createHandler() {
        return new TicketCheckerHandler(TicketCheckerActivity.this);
    }

    /**
     * 处理身份验证结果
     */
    private void handleIdentityResult(Intent data) {
        // Empty or null means the scan was cancelled; any length other than 20 is rejected as an
        // invalid card.
        eventSN = data.getExtras().getString("result");
        if (TextWidthUtils.isEmptyOrNull(eventSN)) {
            AppUtils.showToast("用户取消了扫描");
            return;
        } else if (eventSN.length() != 20) {
            AppUtils.showToast("无效的身份验证卡！");
            return;
        } else {
            // 身份验证卡号码通过验证
            verifyIdentity();
        }
    }

    /**
     * 验证身份
     */
    private void verifyIdentity() {
        // 判断是否名单已存在，如果存在，就不再重复下载
        if (app.hasAsynTicketLog(eventId, eventSN)) {
            // If a log for this event and SN already exists, the ticket list is not downloaded
            // again.
            onIdentityVerified();
        } else {
            JSONObject params = new JSONObject();
            try {
                params.put("eventId", eventId);
                params.put("eventSN", eventSN);
                params.put("localMaxTicketId", 0);
                params.put("batchAmount", 1);
            } catch (JSONException e) {

            }
            // No local data exists, so the server is asked to activate this event and SN.
            new ActivationTask(this, this, ApiEndpoint.TICKET_GET_ALL_TICKETS,
                    params, "正在验证主办方身份...").execute();
        }
    }

    /**
     * 验证成功后的动作
     */
    final void onIdentityVerified() {
        AppUtils.showToast("身份验证成功！");
        unverifiedLayout.setVisibility(View.GONE);
        verifiedLayout.setVisibility(View.VISIBLE);
        verifyButton.setVisibility(View.VISIBLE);
        identityVerified = true;
        initTicketViews();
    }

    private void initTicketViews() {
        // The file must be read first, because loadTicketLog compares the log length with
        // tickets.size().
        loadTicketsFromFile();
        loadTicketLog();
        /** 验票按钮 **/
        applyTouchColors(verifyButton);
        verifyButton.setOnClickListener(new TicketActionClickListener(this));
        refreshUi();
    }

    final void refreshUi() {
        // With data ready, the counts are shown and the buttons open the list, start checking or
        // open phone checking; otherwise every count is "N/A" and each button only tells the user
        // the data is not ready.
        if (dataReady) {
            statusText.setText("票务数据已载入，如需更新，请点击【重载】按钮。");
            openTicketListButton
                    .setOnClickListener(new OpenTicketListClickListener(this));
            totalCountText.setText(new StringBuilder().append(tickets.size())
                    .toString());
            availableCountTextView
                    .setText(countTickets(TicketStatus.AVAILABLE));
            // Shows the number of tickets whose status is USED.
            usedCountText.setText(countTickets(TicketStatus.USED));
            startCheckButtonCount
                    .setOnClickListener(new StartCheckClickListener(this));
            // Despite its name, this field holds the phone_verify_button view, so it opens phone
            // and code checking.
            availableCountText
                    .setOnClickListener(new OpenPhoneVcodeClickListener(this));

            // 开启ticket sync
            startTicketSync();
        } else {
            statusText.setText("票务数据尚未就绪，请点击右上角的【刷新】按钮从服务器更新数据。");
            openTicketListButton
                    .setOnClickListener(new NotReadyTipListener(this));
            totalCountText.setText("N/A");
            availableCountTextView.setText("N/A");
            usedCountText.setText("N/A");
            startCheckButtonCount
                    .setOnClickListener(new NotReadyDialogListener(this));
            availableCountText.setOnClickListener(new NotReadyToastListener(this));
        }
    }

    /**
     * Returns the count as text, ready to go into a TextView.
     */
    private CharSequence countTickets(TicketStatus status) {
        int count = 0;
        for (Ticket3 t : (List<Ticket3>) tickets) {
            if (t.getStatus() == status) {
                count++;
            }
        }
        return new StringBuilder().append(count).toString();
    }

    /**
     * 初始化asynTicketLog数据
     */
    final void loadTicketLog() {
        EventLog atl = app.findAsynTicketLog(eventId);
        // The log is used only when it has one character per loaded ticket. For 3 tickets and data
        // "120", statuses become fromCode(1), fromCode(2) and fromCode(0). A length mismatch
        // leaves dataReady false.
        if (atl != null && atl.getData() != null && atl.getData().length() > 0
                && atl.getData().length() == tickets.size()) {
            Log.i(AppConfig.logTag, "AsynTicketLog exists, data: "
                    + atl.getData());
            for (int i = 0; i < atl.getData().length(); i++) {
                // Each character is parsed as one digit; a non-digit character throws
                // NumberFormatException.
                int temp = Integer.parseInt(atl.getData()
                        .substring(i, i + 1));
                TicketStatus status = TicketStatus.fromCode(temp);
                ((Ticket3) tickets.get(i)).setStatus(status);
                // Set on each pass; the length check above guarantees at least one pass, so a
                // matching log always ends with dataReady true.
                dataReady = true;
            }
        } else {
            Log.i(AppConfig.logTag, "AsynTicketLog does not exist, " +
                    "isDataReady is false.");
            dataReady = false;
        }
    }

    /**
     * 上传验票结果
     */
    final void uploadChecked() {
        JSONObject params = new JSONObject();
        JSONArray ticketIdArray = new JSONArray();
        try {
            params.put("eventSN", eventSN);
            // Drains the app-wide queue with poll() until it returns null, so ids leave the queue
            // as they are added to the request. For queued ids 5 and 9 this sends rows [5,9] with
            // total 2.
            Integer id = (Integer) app.getWaitingUploadTicketIds().poll();
            while (id != null) {
                ticketIdArray.put(id);
                id = (Integer) app.getWaitingUploadTicketIds().poll();
            }
            params.put("total", ticketIdArray.length());
            params.put("rows", ticketIdArray);
        } catch (JSONException e) {

        }

        new TicketCheckerTask(this, this, ApiEndpoint.TICKET_UPDATE_CHECKED,
                params, "发现待上传的验票数据，正在上传...").execute();
    }

    /**
     * 重新载入门票。
     */
    final void reloadTickets() {
        // Clearing the list makes getMaxTicketId return 0, so the download starts again from the
        // first ticket.
        dataReady = false;
        tickets.clear();
        downloadTickets();
    }

    /**
     * 下载门票。
     */
    final void downloadTickets() {
        JSONObject params = new JSONObject();
        try {
            params.put("eventId", eventId);
            params.put("eventSN", eventSN);
            // The server is asked for tickets above the highest id held locally, up to 100 at a
            // time; the dialog title shows how many tickets are already held.
            int maxTicketId = getMaxTicketId();
            params.put("localMaxTicketId", maxTicketId);
            params.put("batchAmount", 100);
        } catch (JSONException e) {

        }
        String title = "正在下载票务数据" + "（" + tickets.size() + "）" + "...";
        new TicketListLoadTask2(this, this, ApiEndpoint.TICKET_GET_ALL_TICKETS,
                params, title).execute();
    }

    /**
     * Returns 0 for an empty list.
     */
    private int getMaxTicketId() {
        int max = 0;
        for (Object o : tickets) {
            Ticket3 t = (Ticket3) o;
            max = t.getId() > max ? t.getId() : max;
        }
        return max;
    }

    private void loadTicketsFromFile() {
        File atlFile = app.getAtlFile(eventId);
        // A null file leaves the current list untouched and is only logged.
        if (atlFile != null) {
            // Cleared first so repeated loads do not duplicate tickets.
            tickets.clear();
            try {
                List<String> atlItems = FileUtils.readLines(atlFile);
                for (String atlItem : atlItems) {
                    Ticket3 t = Ticket3.deserialize(atlItem);
                    tickets.add(t);
                }

                Log.i(AppConfig.logTag, "Loaded " + tickets.size()
                        + " AsynTickets from ATLFile.");
            } catch (IOException e) {
                // Tickets read before the error stay in the list, so a failed read can leave a
                // partial list.
                ErrorLogger.logError(AppConfig.logTag,
                        "IOException when trying to loadDataFromATLFile, msg: "
                                + e.getMessage());
            } catch (Exception e) {
                ErrorLogger.logError(AppConfig.logTag,
                        "Exception when trying to loadDataFromATLFile, msg: "
                                + e.getMessage());
            }
        } else {
            Log.i(AppConfig.logTag, "atlFile does not exist.");
        }
    }


    /**
     * 启动票务信息同步
     */
    private void startTicketSync() {
        // Any running sync is stopped first, so this method never leaves two of its own sync
        // threads running.
        stopTicketSync();
        syncRunnable = new TicketSyncRunnable(this);
        // An existing handler is reused; one is created here only when startTicketSync runs before
        // onCreate has set it.
        if (handler == null) {
            handler = createHandler();
        }
        syncRunnable.setHandler(handler);
        syncThread = new Thread(syncRunnable);
        syncRunnable.setThread(syncThread);
        // As a daemon, the sync thread does not keep the process alive on its own.
        syncThread.setDaemon(true);
        syncThread.start();
    }

    /**
     * 停止票务信息同步
     */
    private void stopTicketSync() {
        // References are cleared only when the runnable reports it is running; otherwise they stay
        // until the next startTicketSync replaces them.
        if (syncRunnable != null && syncThread != null) {
            if (syncRunnable.isRunning()) {
                syncRunnable.stop();
                syncRunnable = null;
                syncThread = null;
            }
        }
    }

    private void bindViews() {
        verifyButton = (TextView) findViewById(R.id.verify_button);
        unverifiedLayout = findViewById(R.id.unverified_layout);
        scanButton = (TextView) findViewById(R.id.verify_identity_button);
        verifiedLayout = findViewById(R.id.verified_layout);

        statusText = (TextView) findViewById(R.id.status_text);
        statusIcon = (ImageView) findViewById(R.id.checker_status_icon);

        openTicketListButton = findViewById(R.id.open_ticket_list_button);
        totalCountText = (TextView) findViewById(R.id.total_count);
        availableCountTextView = (TextView) findViewById(R.id.available_count);
        usedCountText = (TextView) findViewById(R.id.used_count);

        startCheckButtonCount = (TextView) findViewById(R.id.start_check_button);
        availableCountText = (TextView) findViewById(R.id.phone_verify_button);
        // No SN in the intent means the organiser must scan a card; with an SN, verification
        // starts right away.
        if (eventSN == null) {
            unverifiedLayout.setVisibility(View.VISIBLE);
            verifiedLayout.setVisibility(View.GONE);
            verifyButton.setVisibility(View.INVISIBLE);
            /** 扫描身份验证码按钮 **/
            scanButton
                    .setOnClickListener(new ScanStartClickListener(this));
        } else {
            unverifiedLayout.setVisibility(View.GONE);
            verifiedLayout.setVisibility(View.VISIBLE);
            verifyButton.setVisibility(View.VISIBLE);
            verifyIdentity();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so handlers below can assume data is present.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 3018) {
            // 处理身份验证结果
            handleIdentityResult(data);
        } else if (requestCode == 3019) {
            // 处理二维码扫描结果
            handleQrResult(data);
        } else if (requestCode == 3020) {
            // 处理手机号验票结果
            verifyByPhone(data);
        }
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_checker);

        beepManager = new BeepManager(this, true, true);

        // The event id comes in as a string extra and is parsed here.
        eventId = Integer.parseInt(getIntent().getStringExtra("eventId"));
        eventName = getIntent().getStringExtra("eventName");
        eventSN = getIntent().getStringExtra("eventSN");
        TextView eventNameView = (TextView) findViewById(R.id.checker_event_name);
        eventNameView.setText(TextWidthUtils.ellipsize(eventName, 20));
        bindViews();
        // If bindViews already started the sync, that sync keeps the handler created at that time,
        // and this field is given a new one.
        handler = createHandler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the beep player, then stops the sync thread so it does not outlive the
        // activity.
        beepManager.release();

        stopTicketSync();
    }

    @Override
    protected void onPause() {
        super.onPause();
        running = false;
        // A new wake lock is acquired on every resume, so each one is released on the matching
        // pause.
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @SuppressLint("Wakelock")
    @Override
    protected void onResume() {
        super.onResume();
        running = true;
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright while checking; ON_AFTER_RELEASE
        // keeps it on briefly after release.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE, "Tonight");
        wakeLock.acquire();

        // Counts are redrawn on return, for example after a scan, but only once identity is
        // verified.
        if (identityVerified) {
            refreshUi();
        }
    }
}
