/*
 * Holds the app's process-wide state in one Application object that other code reaches through the
 * static instance field. onCreate opens the "tonight" preferences, restores state in
 * loadPreferences, reads the chat logs and checks whether the app version has changed since the
 * last run; savePreferences writes the same keys back and commits them. Tickets live in two
 * structures that must stay in step: the eventSNs sparse array (ticket id to event SN) and the
 * tickets list. The list is stored line by line in a per-member file in the cache directory and is
 * only loaded or written when both sizes agree. The message fetcher and the uploader each run on a
 * daemon thread, which this class starts, stops and tracks.
 */
package com.welrefen.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.SparseArray;

import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.BackgroundMsgFetcher;
import com.welrefen.android.common.BackgroundUploader;
import com.welrefen.android.common.DefaultDataLoader;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.common.ImageCache;
import com.welrefen.android.common.Session;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.CheckInRecord;
import com.welrefen.android.model.City;
import com.welrefen.android.model.DockTab;
import com.welrefen.android.model.Event;
import com.welrefen.android.model.Event2;
import com.welrefen.android.model.EventLog;
import com.welrefen.android.model.Member2;
import com.welrefen.android.model.ServerEnvironment;
import com.welrefen.android.model.Ticket;
import com.welrefen.android.model.Ticket2;
import com.welrefen.android.util.FileUtils;
import com.welrefen.android.util.Md5Utils;
import com.welrefen.android.util.SerializableUtils;
import com.welrefen.android.util.TextWidthUtils;
import com.xiaomi.mipush.sdk.Constants;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tonight extends Application {
	/**
	 * Assigned in both the constructor and onCreate, so it refers to the most recently created
	 * application object.
	 */
	public static Tonight instance;

	public Tonight() {
		// Classes that keep Tonight.instance in a static field may load before onCreate (a
		// receiver declared in the manifest, for one), so the instance is known from the start.
		instance = this;
	}

	private List items = new ArrayList();

	/** 当前请求的重试次数 */
	private int retryCount = 0;

	/** 安装渠道 */
	private int channelId = -1;

	// 推广渠道号
	private int promotionId = 0;

	/** 是否获取到promotionId */
	private boolean hasGotPromotionId = false;

	/**
	 * Restored from and written back to the "shakeTag" preference key.
	 */
	private int shakeTag = 0;

	// 发送的消息队列
	private LinkedBlockingQueue sendQueue = new LinkedBlockingQueue();
	// 接受到的消息队列
	private LinkedBlockingQueue recvQueue = new LinkedBlockingQueue();

	// 当前所在的frame
	private DockTab currentFrame = DockTab.ACTIVITY;

	private SparseArray eventTickets = new SparseArray();

	// 临时存储一些数据
	private HashMap tempMap = new HashMap();

	/**
	 * Not written by savePreferences, so every new process starts with true until setFirstLaunch
	 * changes it.
	 */
	private boolean firstLaunch = true;

	// 未读消息
	private ConcurrentLinkedQueue<Ticket> unreadMsgs = new ConcurrentLinkedQueue<Ticket>();

	// 最后一次执行pubTopic的时间
	private long lastPubTopicTime;

	// 聊天信息记录
	private List<Ticket> chatMsgs;

	// 我的对话信息记录
	private List<Ticket> myChatMsgs;

	/**
	 * Restored from the "currentCity" JSON string; savePreferences writes it only when non-null,
	 * so setting it to null leaves the previously stored value in preferences.
	 */
	private City currentCity;

	// 是否创建过快捷方式
	private boolean createdShortCut = false;

	/**
	 * Created and initialised at the start of onCreate, before any preferences are read.
	 */
	private Session session;

	/**
	 * Maps ApiEndpoint keys to raw response strings; persisted as a JSON array of key/value
	 * objects and emptied by checkVersionUpgrade when the version code rises.
	 */
	private HashMap latestResponses;

	private List<City> cityList;

	private Event2 currentEvent;

	// 最后一次发送验证码时间戳
	private long lastSendSmsCodeTime;

	/**
	 * Seeded from the provider's last known fix in startLocationUpdates; later set through
	 * setLocation by the registered update listener.
	 */
	private Location location;

	// 网络状态
	private NetworkInfo networkInfo;

	/**
	 * Thread that runs uploader; both are replaced together in startUploader and nulled together
	 * in stopUploader.
	 */
	private Thread uploaderThread;

	private BackgroundUploader uploader;

	/**
	 * Paired with msgFetcherThread the same way the uploader fields are paired.
	 */
	private BackgroundMsgFetcher msgFetcher;

	private Thread msgFetcherThread;

	// 图片目录
	private String imgDir;

	// sign key - MD5 of <DeviceId> plus a fixed suffix
	private String signKey;

	/**
	 * Opened in onCreate; every read in loadPreferences and the lazy getters depends on it being
	 * set first.
	 */
	private SharedPreferences prefs;

	/**
	 * A single editor shared by savePreferences, setDmWidth and setDmHeight; each of them ends
	 * with commit, which writes everything queued on it so far.
	 */
	private SharedPreferences.Editor editor;

	private Event event;

	// member object stored on the disk
	private Member2 member;

	// unique device identifier
	private String deviceId;

	// 访问服务器的token
	private String token;

	private String pendingData;

	// 最后同步时间
	private long lastSyncTime;

	// 服务器信息
	private ServerEnvironment serverEnv;

	/**
	 * Only read and written through its accessors here.
	 */
	private int pendingCount;

	// 已保存到preferences中的版本号
	private int savedVersionCode;

	// 系统参数
	private JSONObject sysConstants;

	// 检票日志
	private ConcurrentLinkedQueue<CheckInRecord> ticketCheckingLog = new ConcurrentLinkedQueue<CheckInRecord>();

	/**
	 * Read from the package info by loadVersionInfo; checkVersionUpgrade compares it against
	 * savedVersionCode.
	 */
	private int versionCode;
	// 手机型号
	private String model = Build.MODEL;
	// 推送标识
	private String regId;
	// 商家模式
	private boolean merchantMode = false;

	// 手机屏幕宽度
	private int dmWidth;

	// 手机屏幕高度
	private int dmHeight;

	// 应用的版本名称
	private String appChannel;

	// 缓存目录
	private File cacheDir;

	/**
	 * Lazily created by getChatLogFile; stays null if file creation fails, so the next call tries
	 * again.
	 */
	private File chatLogFile;

	private File myChatLogFile;

	// 针对每一场门票活动的ticketId-eventSN的映射表
	private SparseArray eventSNs = new SparseArray();

	// 本地门票列表
	private List tickets = new ArrayList();

	// 门票本地保存
	private File localTicketFile;

	// 本地缓存的异步门票对应的活动信息
	private List asynTicketLogs = new ArrayList();

	/**
	 * Holds Integer ticket ids; savePreferences stores them as a JSON int array under
	 * "waitingUploadTicketIds" and loadPreferences adds them back in the same order.
	 */
	private ConcurrentLinkedQueue waitingUploadTicketIds = new ConcurrentLinkedQueue();

	/**
	 * The blocked and upload-done flags are only read and written through their accessors; none of
	 * them is persisted.
	 */
	private boolean blocked = false;

	private boolean ticketUploadDone = false;

	private boolean opEventUploadDone = false;

	private boolean errLogUploadDone = false;

	private boolean ready = false;

	private boolean sessionExpired = false;

	// 已打开的页面 (instanceId -> activity)
	private HashMap<String, Activity> activities = new HashMap<String, Activity>();

	// 待上传的错误日志
	private ConcurrentLinkedQueue<JSONObject> errorLogQueue = new ConcurrentLinkedQueue<JSONObject>();

	// 待上传的用户操作
	private ConcurrentLinkedQueue<JSONObject> opEventQueue = new ConcurrentLinkedQueue<JSONObject>();

	// 图片缓存
	private ImageCache imageCache;

	// 应用启动时间
	private long appStartTime;

	// 城市数据的版本号
	private int cityDataVersion;

	// 0: 创建活动, 1: 编辑活动
	private int eventAction;

	/**
	 * Written through setLifecycle but never read here.
	 */
	private int lifecycle;

	// 缩略图的边长
	private int thumbnailSize = 115;

	// 内存不足时不再裁剪背景图
	private boolean memorySufficient = true;

	// 最近一次与服务器的交互是否在3秒内完成
	private boolean connectionGood = false;

	private boolean mainRunning = false;

	private boolean locationChecked = false;

	// 设置改变后主页面需要重新打开
	private boolean restartNeeded = false;

	private boolean versionChecked = false;

	private boolean needRefresh = false;

	// 本次运行是否已取得系统常量
	private boolean systemConstantsLoaded = false;

	public boolean isSessionExpired() {
		return sessionExpired;
	}

	public SparseArray getEventSNs() {
		return eventSNs;
	}

	public ConcurrentLinkedQueue<CheckInRecord> getTicketCheckingLog() {
		return ticketCheckingLog;
	}

	public List getTickets() {
		return tickets;
	}

	/**
	 * Persists right away so the stored member and token are gone on the next launch; with member
	 * null, savePreferences also skips the per-member eventSN and ticket data.
	 */
	public void logout() {
		setMember(null);
		setToken(null);
		savePreferences();
	}

	/**
	 * Falls back to the stored "regId" when the field is null or empty; needs prefs, so it only
	 * works once onCreate has opened them.
	 */
	public String getRegId() {
		if (regId == null || regId.equals("")) {
			regId = prefs.getString("regId", null);
		}
		return regId;
	}

	public boolean isMerchantMode() {
		return merchantMode;
	}

	/**
	 * True only when an entry has this process's pid and a process name equal to the package name;
	 * onCreate uses this to register for push in the main process only.
	 */
	private boolean isMainProcess() {
		ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Asks for the best enabled provider that matches fine accuracy and low power, with cost
	 * allowed; if none is enabled it returns without registering a listener.
	 */
	private void startLocationUpdates() {
		LocationManager locMan = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		String provider = locMan.getBestProvider(criteria, true);

		Log.d(AppConfig.logTag, "Got location provider: " + provider);
		if (provider == null) {
			return;
		}

		// Uses a cached fix right away so location is usable before the first update arrives.
		Location locationLastKnown = locMan.getLastKnownLocation(provider);
		if (locationLastKnown != null) {
			Log.d(AppConfig.logTag, "getLastKnownLocation: " + locationLastKnown.getLatitude() + ", " + locationLastKnown.getLongitude());
			setLocation(locationLastKnown);
		}

		// requestLocationUpdates: long minTime, float minDistance, LocationListener listener
		locMan.requestLocationUpdates(provider, 5000, 0, new LocationUpdateListener(this));
	}

	/**
	 * versionName is stored as appChannel. Any exception leaves both fields at their defaults, and
	 * versionCode then stays 0.
	 */
	private void loadVersionInfo() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			setAppChannel(info.versionName);
			setVersionCode(info.versionCode);
		} catch (Exception ex) {
		}
	}

	/**
	 * savedVersionCode defaults to -1 when the key is missing, so a fresh install takes this path
	 * too. For example, a stored 12 with an installed 13 clears the cached responses, resets the
	 * server environment and stores 13, and the next launch (13 vs 13) skips it. Relies on
	 * loadPreferences having made latestResponses non-null.
	 */
	private void checkVersionUpgrade() {
		int versionInMemory = getSavedVersionCode();

		if (versionInMemory < versionCode) {
			// 清除缓存的接口响应
			getLatestResponses().clear();
			// 设置Server env
			setServerEnv(AppConfig.serverEnv);
			setSavedVersionCode(versionCode);

			savePreferences();
		}
	}

	/**
	 * Returns an empty map for empty input. Entries whose key is not an ApiEndpoint constant name
	 * are skipped. A JSON error ends parsing at that point and keeps the entries read before it.
	 */
	private HashMap parseLatestResponses(String latestResponsesJSONString) {
		HashMap map = new HashMap();
		if (TextWidthUtils.isEmptyOrNull(latestResponsesJSONString)) {
			return map;
		}
		JSONArray respArray;
		try {
			respArray = new JSONArray(latestResponsesJSONString);
			for (int i = 0; i < respArray.length(); i++) {
				JSONObject object = respArray.getJSONObject(i);
				String endPointStr = object.getString("key");
				String endPointResp = object.getString("value");
				try {
					map.put(ApiEndpoint.valueOf(endPointStr), endPointResp);
				} catch (IllegalArgumentException e) {
					// unknown endpoint, skip it
				}
			}
		} catch (JSONException e) {
			// pass
		}
		return map;
	}

	/**
	 * Returns null for a null or empty map, so savePreferences then stores null under
	 * "latestResponses". Every key is cast to ApiEndpoint, so that is the only key type the map
	 * may hold.
	 */
	private String mapToJson(HashMap values) {
		if (values == null || values.size() == 0) {
			return null;
		}

		JSONArray array = new JSONArray();
		JSONObject object;
		Set keyset = values.keySet();
		Iterator itr = keyset.iterator();
		while (itr.hasNext()) {
			ApiEndpoint key = (ApiEndpoint) itr.next();
			object = new JSONObject();
			try {
				object.put("key", key.toString());
				object.put("value", values.get(key));
				array.put(object);
			} catch (JSONException e) {
				// this should not happen
			}
		}
		return array.toString();
	}

	/**
	 * Builds the value lazily by enum name from AppConfig.serverEnv; loadPreferences overwrites it
	 * from the same source on every start, so it is not kept across runs.
	 */
	public ServerEnvironment getServerEnv() {
		if (serverEnv == null) {
			serverEnv = ServerEnvironment.valueOf(AppConfig.serverEnv.toString());
		}
		return serverEnv;
	}

	private void setServerEnv(ServerEnvironment serverEnv) {
		this.serverEnv = serverEnv;
	}

	/**
	 * Zero means not yet known, and then the value stored by setDmWidth is read; it stays 0 until
	 * setDmWidth has run at least once.
	 */
	public int getDmWidth() {
		if (dmWidth == 0) {
			dmWidth = prefs.getInt("dmWidth", 0);
		}
		return dmWidth;
	}

	public int getDmHeight() {
		if (dmHeight == 0) {
			dmHeight = prefs.getInt("dmHeight", 0);
		}
		return dmHeight;
	}

	/**
	 * -1 marks the channel as not yet computed; the value from AppUtils is cached after the first
	 * call.
	 */
	public int getChannelId() {
		if (channelId < 0) {
			int i = AppUtils.getChannelId();
			setChannelId(i);
		}
		return channelId;
	}

	// 获取外存剩余存储空间，以M为单位
	private int getFreeSpaceMb() {
		File dir = Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(dir.getPath());

		long availCount = sf.getAvailableBlocks();
		long blockSize = sf.getBlockSize();
		double availSize = (double) availCount * blockSize / 1024 / 1024;
		return (int) availSize;
	}

	public int getShakeTag() {
		return this.shakeTag;
	}

	public int getPromotionId() {
		return promotionId;
	}

	public String getToken() {
		return token;
	}

	public LinkedBlockingQueue getSendQueue() {
		return sendQueue;
	}

	public LinkedBlockingQueue getRecvQueue() {
		return recvQueue;
	}

	/**
	 * 获取系统常量
	 * 
	 * @return the stored sysConstants
	 */
	public JSONObject getSysConstants() {
		return sysConstants;
	}

	/**
	 * Defaults to true both when no constants are loaded and when the key is absent;
	 * isUploadOperationDetail follows the same rule.
	 */
	public boolean isErrorReportEnabled() {
		if (getSysConstants() == null) {
			return true;
		} else {
			return getSysConstants().optBoolean("enabledErrorReport", true);
		}
	}

	public boolean isUploadOperationDetail() {
		if (getSysConstants() == null) {
			return true;
		} else {
			return getSysConstants().optBoolean("uploadOperationDetail", true);
		}
	}

	public boolean isNetworkConnected() {
		if (getNetworkInfo() == null) {
			return false;
		} else {
			return getNetworkInfo().isConnected();
		}
	}

	/**
	 * Produces a comma-separated string: "android", then the model, the SDK level and the release
	 * name.
	 */
	public String getDeviceInfo() {
		return "android," + Build.MODEL + "," + Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
	}

	/**
	 * For example, a 1080 by 1920 screen gives "w1080h1920"; unknown sizes show as 0.
	 */
	public String getScreenSize() {
		return "w" + getDmWidth() + "h" + getDmHeight();
	}

	public Location getLocation() {
		return location;
	}

	public boolean isCreatedShortCut() {
		return createdShortCut;
	}

	public List getItems() {
		return items;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public DockTab getCurrentFrame() {
		return currentFrame;
	}

	public City getCurrentCity() {
		return currentCity;
	}

	public Session getSession() {
		return session;
	}

	public HashMap getLatestResponses() {
		return latestResponses;
	}

	public List<City> getCityList() {
		return cityList;
	}

	public SparseArray getEventTickets() {
		return eventTickets;
	}

	public Event2 getCurrentEvent() {
		return currentEvent;
	}

	/**
	 * MD5 of the plain text, " & " and the device id. The result depends on getDeviceUuid, so a
	 * randomly generated id that was never saved gives different signatures after a restart.
	 */
	public String sign(String plain) {
		StringBuilder sb = new StringBuilder();
		sb.append(plain).append(" & ").append(getDeviceUuid());
		return Md5Utils.md5(sb.toString());
	}

	/**
	 * Drops the SN mapping, then removes the first ticket with that id; the break is required
	 * because continuing a for-each after removing from the list would throw
	 * ConcurrentModificationException.
	 */
	public void removeTicket(int ticketId) {
		getEventSNs().remove(ticketId);
		List<Ticket2> list = getTickets();
		for (Ticket2 ticket2 : list) {
			if (ticket2.getTicketId() == ticketId) {
				list.remove(ticket2);
				break;
			}
		}
	}

	public boolean hasGotPromotionId() {
		return hasGotPromotionId;
	}

	public long getLastSendSmsCodeTime() {
		return lastSendSmsCodeTime;
	}

	public void setLastSmsTime(long timestamp) {
		this.lastSendSmsCodeTime = timestamp;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public void setNetworkInfo(NetworkInfo networkInfo) {
		this.networkInfo = networkInfo;
	}

	public HashMap getTempMap() {
		return tempMap;
	}

	public boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			// We can read and write the media
			return true;
		} else {
			return false;
		}
	}

	public boolean isFirstLaunch() {
		return firstLaunch;
	}

	public int getSavedVersionCode() {
		return savedVersionCode;
	}

	public ConcurrentLinkedQueue<Ticket> getUnreadMsgs() {
		return unreadMsgs;
	}

	public List<Ticket> getChatMsgs() {
		return chatMsgs;
	}

	public List<Ticket> getMyChatMsgs() {
		return myChatMsgs;
	}

	public long getLastPubTopicTime() {
		return lastPubTopicTime;
	}

	/**
	 * A log matches only when both eventId and eventSN are equal. A matching log whose atl file no
	 * longer exists is removed from the list and the search goes on, so stale entries are pruned
	 * as a side effect.
	 */
	public boolean hasAsynTicketLog(int eventId, String eventSN) {
		List asynTicketLogs = getAsynTicketLogs();
		Iterator itr = asynTicketLogs.iterator();
		EventLog log;

		while (itr.hasNext()) {
			log = (EventLog) itr.next();
			if (log.getEventId() == eventId && log.getEventSN().equals(eventSN)) {
				if (getAtlFile(eventId) != null) {
					return true;
				} else {
					itr.remove();
				}
			}
		}
		return false;
	}

	/**
	 * For example, event 42 maps to "atl.42.dat" in the chosen cache directory; returns null when
	 * the file does not exist.
	 */
	public File getAtlFile(int eventId) {
		File eventLog = new File(getCacheDirFile(), "atl." + eventId + ".dat");
		if (!eventLog.exists()) {
			return null;
		}
		return eventLog;
	}

	public void deleteAtlFile(int eventId) {
		File atlFile = getAtlFile(eventId);
		if (atlFile != null) {
			atlFile.delete();
		}
	}

	/**
	 * Returns the existing file or a newly created one; null only when createNewFile throws.
	 */
	public File getOrCreateAtlFile(int eventId) {
		File atlFile = getAtlFile(eventId);
		boolean hasCreated = true;

		if (atlFile == null) {
			try {
				atlFile = new File(getCacheDirFile(), "atl." + eventId + ".dat");
				atlFile.createNewFile();
			} catch (IOException e) {
				hasCreated = false;
				ErrorLogger.logError(AppConfig.logTag, "IOException when creating ATLFile for event whose id is " + eventId + ", errMsg: " + e.getMessage());
			}
		}

		return hasCreated ? atlFile : null;
	}

	/**
	 * Chosen once per process. External storage is used only when it is mounted and has more than
	 * 64 MB free; otherwise the internal cache directory is used. The choice is made again at
	 * every start, so files written under one directory are not seen by a run that picks the
	 * other.
	 */
	public File getCacheDirFile() {
		if (cacheDir == null) {
			boolean sdcardMounted = isExternalStorageMounted();
			boolean hasEnoughStorageSpace = true;

			// 判断是否有足够的空间
			if (sdcardMounted) {
				hasEnoughStorageSpace = getFreeSpaceMb() > 64;
			}

			if (!sdcardMounted || !hasEnoughStorageSpace) {
				cacheDir = getCacheDir(); // 使用内存缓存目录
			} else {
				cacheDir = getExternalCacheDir(); // 使用外存缓存目录
			}
		}
		return cacheDir;
	}

	/**
	 * Creates "chat.log" if it is missing; on an IOException it returns null without caching, so a
	 * later call retries. getMyChatLogFile follows the same steps for "mychat.log".
	 */
	public File getChatLogFile() {
		if (chatLogFile == null) {
			File file = new File(getCacheDirFile(), "chat.log");
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					ErrorLogger.logError(AppConfig.logTag, "IOException when creating chatLogFile, msg: " + e.getMessage());
					return null;
				}
			}
			this.chatLogFile = file;
		}
		return chatLogFile;
	}

	public File getMyChatLogFile() {
		if (myChatLogFile == null) {
			File file = new File(getCacheDirFile(), "mychat.log");
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					ErrorLogger.logError(AppConfig.logTag, "IOException when creating myChatLogFile, msg: " + e.getMessage());
					return null;
				}
			}
			this.myChatLogFile = file;
		}
		return myChatLogFile;
	}

	/**
	 * Requires prefs to be open. Fills the fields from stored keys and leaves a field unchanged
	 * when its key is missing or fails to parse.
	 */
	public void loadPreferences() {
		// Must come before the member is decrypted: getSignKey derives from getDeviceUuid, which
		// would otherwise generate a new id whose key cannot decrypt the stored member.
		deviceId = prefs.getString("deviceId", null);
		String memberJson = prefs.getString("member", null);
		if (memberJson != null) {
			try {
				member = (Member2) SerializableUtils.decryptAndDeserialize(memberJson, getSignKey());
			} catch (Exception e) {
				e.printStackTrace();
				ErrorLogger.logError(AppConfig.logTag, "Member class may be redefined, need to update!");
				member = null;
			}
		}

		// Not read from preferences; it is reset from AppConfig at every load.
		serverEnv = ServerEnvironment.valueOf(AppConfig.serverEnv.toString());
		promotionId = prefs.getInt("promotionId", 0);
		hasGotPromotionId = prefs.getBoolean("hasGotPromotionId", false);
		token = prefs.getString("token", null);
		shakeTag = prefs.getInt("shakeTag", 0);
		setShakeTag(shakeTag);

		String sysConstantsJson = prefs.getString("sysConstants", null);
		if (sysConstantsJson != null) {
			try {
				sysConstants = new JSONObject(sysConstantsJson);
			} catch (JSONException e) {
				// pass
			}
		}

		createdShortCut = prefs.getBoolean("hasCreatedShortCut", false);
		currentFrame = DockTab.valueOf(prefs.getString("currentFrame", "ACTIVITY"));

		String currentCityJson = prefs.getString("currentCity", null);
		if (currentCityJson != null) {
			try {
				currentCity = City.fromJson(new JSONObject(currentCityJson));
			} catch (JSONException e) {
				// pass
			}
		}

		String latestResponsesJSONString = prefs.getString("latestResponses", null);
		if (latestResponsesJSONString == null) {
			latestResponses = new HashMap();
		} else {
			latestResponses = parseLatestResponses(latestResponsesJSONString);
		}

		lastSendSmsCodeTime = prefs.getLong("lastSendSmsCodeTime", 0);
		lastPubTopicTime = prefs.getLong("lastPubTopicTime", 0);
		// -1 when never stored, which makes checkVersionUpgrade treat the first run as an upgrade.
		savedVersionCode = prefs.getInt("currentVersionCode", -1);

		// Stored as comma-separated encoded messages; empty pieces are skipped, and the first
		// decode exception stops the loop while keeping the messages already added.
		String unreadMsgsStr = prefs.getString("unreadMsgs", null);
		if (TextWidthUtils.isEmptyOrNull(unreadMsgsStr) == false) {
			String[] msgStrs = unreadMsgsStr.split(",");
			for (int i = 0; i < msgStrs.length; i++) {
				String ecndodedString = msgStrs[i];
				if (TextWidthUtils.isEmptyOrNull(ecndodedString) == false) {
					try {
						Ticket decodedUnreadMsg = Ticket.fromEncodedString(ecndodedString);
						if (decodedUnreadMsg != null) {
							getUnreadMsgs().add(decodedUnreadMsg);
						}
					} catch (Exception e) {
						ErrorLogger.logError(AppConfig.logTag, "TNMsg class may have been changed, need to update.");
						break;
					}
				}
			}
		}

		// Ticket data is kept per member under "eventSNs_<memberId>" and "tickets.<memberId>.dat",
		// so it is loaded only while someone is logged in.
		if (getMember() != null) {
			// 读取本地的eventSNs数据
			String eventSNsJson = prefs.getString("eventSNs_" + getMember().getMemberId(), null);
			if (TextWidthUtils.isEmptyOrNull(eventSNsJson) == false) {
				JSONObject obj;
				try {
					JSONArray array = new JSONArray(eventSNsJson);
					if (array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							obj = array.getJSONObject(i);
							int key = obj.getInt("key");
							String value = obj.getString("value");
							getEventSNs().put(key, value);
						}
					}
				} catch (JSONException e) {
					// ignore
				}
			}

			try {
				// Each line is "<ticketId>,<encrypted ticket>"; the SN needed to decrypt it comes
				// from eventSNs, which is why eventSNs is read first.
				List lineList = FileUtils.readLines(getLocalTicketFile());
				if (lineList.size() > 0) {
					for (Iterator itr = lineList.iterator(); itr.hasNext();) {
						String line = (String) itr.next();
						String[] ticketObj = line.split(",");
						int ticketId = Integer.parseInt(ticketObj[0]);
						String eventSN = (String) getEventSNs().get(ticketId);
						Ticket2 ticket2 = Ticket2.fromEncrypted(ticketObj[1], eventSN);
						getTickets().add(ticket2);
					}
				}
			} catch (IOException e) {
				ErrorLogger.logError(AppConfig.logTag, "IOException while trying to read local tickets.");
			} catch (Exception e) {
				ErrorLogger.logError(AppConfig.logTag, "Exception while trying to parse local tickets, msg: " + e.getMessage());
			}

			// 检查读取出来的总数是否一致
			if (getEventSNs().size() > 0) {
				if (getEventSNs().size() != getTickets().size()) {
					clearTickets();
				}
			}
		}

		String ticketCheckingLogJson = prefs.getString("ticketCheckingLog", null);
		if (TextWidthUtils.isEmptyOrNull(ticketCheckingLogJson) == false) {
			JSONObject obj;
			try {
				JSONArray array = new JSONArray(ticketCheckingLogJson);
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						obj = array.getJSONObject(i);
						CheckInRecord checkInRecord = CheckInRecord.fromJson(obj);
						getTicketCheckingLog().add(checkInRecord);
					}
				}
			} catch (JSONException e) {
				// pass
			}
		}

		regId = prefs.getString("regId", null);
		merchantMode = prefs.getBoolean("merchantMode", false);

		String asynTicketLogsJson = prefs.getString("asynTicketLogs", null);
		if (TextWidthUtils.isEmptyOrNull(asynTicketLogsJson) == false) {
			JSONObject obj;
			try {
				JSONArray array = new JSONArray(asynTicketLogsJson);
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						obj = array.getJSONObject(i);
						EventLog tnEvent = EventLog.fromJson(obj);
						getAsynTicketLogs().add(tnEvent);
					}
				}
			} catch (JSONException e) {
				// pass
			}
		}

		// Values go in as Integer, which matches the cast to Integer in savePreferences.
		String waitingIdsJson = prefs.getString("waitingUploadTicketIds", null);
		if (TextWidthUtils.isEmptyOrNull(waitingIdsJson) == false) {
			JSONArray array;
			try {
				array = new JSONArray(waitingIdsJson);
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						int ticketId = array.getInt(i);
						getWaitingUploadTicketIds().add(ticketId);
					}
				}
			} catch (JSONException e) {
				// pass
			}
		}
	}

	/**
	 * Mirrors loadPreferences key by key. Collections that are empty are removed from preferences
	 * instead of being stored as empty, and nothing reaches disk until the commit at the end.
	 */
	public void savePreferences() {
		String memberJson = null;
		if (member != null) {
			// Encrypted with the device-derived sign key, so loadPreferences can read it back only
			// with the same device id.
			memberJson = SerializableUtils.serializeEncrypted(member, getSignKey());
		}
		editor.putString("member", memberJson);

		editor.putString("deviceId", deviceId);
		editor.putInt("promotionId", promotionId);
		editor.putBoolean("hasGotPromotionId", hasGotPromotionId);
		editor.putString("token", token);
		editor.putInt("shakeTag", this.getShakeTag());
		// Written only when present, so a null sysConstants leaves the previous stored JSON in
		// place.
		if (sysConstants != null) {
			editor.putString("sysConstants", sysConstants.toString());
		}
		editor.putBoolean("hasCreatedShortCut", createdShortCut);
		editor.putString("currentFrame", currentFrame.toString());

		if (currentCity != null) {
			editor.putString("currentCity", currentCity.toJson().toString());
		}

		if (latestResponses != null) {
			editor.putString("latestResponses", mapToJson(latestResponses));
		}

		editor.putLong("lastSendSmsCodeTime", lastSendSmsCodeTime);
		editor.putLong("lastPubTopicTime", lastPubTopicTime);
		editor.putInt("currentVersionCode", savedVersionCode);

		// 未读信息
		if (getUnreadMsgs().size() > 0) {
			StringBuffer buffer = new StringBuffer();
			// toArray takes a snapshot of the concurrent queue, so other threads adding messages
			// do not disturb the loop.
			Object[] msgsArray = getUnreadMsgs().toArray();
			for (Object object : msgsArray) {
				buffer.append(((Ticket) object).toEncodedString()).append(",");
			}
			editor.putString("unreadMsgs", buffer.toString());
		} else { // 当队列中没有元素时，从Preferences中清除
			editor.remove("unreadMsgs");
		}

		if (getMember() != null) {
			if (getEventSNs().size() > 0) {
				// eventSNs写入到本地缓存中
				JSONObject obj;
				JSONArray array = new JSONArray();
				for (int i = 0; i < getEventSNs().size(); i++) {
					int key = getEventSNs().keyAt(i);
					String value = (String) getEventSNs().get(key);
					obj = new JSONObject();
					try {
						obj.put("key", key);
						obj.put("value", value);
						array.put(obj);
					} catch (JSONException e) {
						// pass
					}
				}
				editor.putString("eventSNs_" + getMember().getMemberId(), array.toString());
			} else {
				editor.remove("eventSNs_" + getMember().getMemberId());
			}

			// The ticket file is rewritten only when both structures have the same size; if they
			// differ, the file is left as it was.
			if (getEventSNs().size() == getTickets().size()) {
				try {
					File localTicketFile = FileUtils.ensureFreshFile(getLocalTicketFile());
					int ticketId;
					String sn;
					String encryptedString;
					for (Iterator itr = getTickets().iterator(); itr.hasNext();) {
						Ticket2 t2 = (Ticket2) itr.next();
						ticketId = t2.getTicketId();
						encryptedString = t2.toEncryptedString();
						sn = ticketId + "," + encryptedString;
						// Writes the "<ticketId>,<encrypted>" form that loadPreferences splits on
						// the first comma.
						FileUtils.appendLine(sn, localTicketFile);
					}
				} catch (IOException e) {
					ErrorLogger.logError(AppConfig.logTag, "IOException while tryint to save tickets data into file.");
				}
			}
		}

		if (getTicketCheckingLog().size() > 0) {
			JSONArray array = new JSONArray();
			Object[] recordsArray = getTicketCheckingLog().toArray();
			for (Object object : recordsArray) {
				array.put(((CheckInRecord) object).toJson());
			}
			editor.putString("ticketCheckingLog", array.toString());
		} else {
			editor.remove("ticketCheckingLog");
		}

		editor.putString("regId", regId);
		editor.putBoolean("merchantMode", merchantMode);

		if (getAsynTicketLogs().size() > 0) {
			JSONArray array = new JSONArray();
			for (EventLog eventLog : (List<EventLog>) getAsynTicketLogs()) {
				array.put(eventLog.toJson());
			}
			editor.putString("asynTicketLogs", array.toString());
		} else {
			editor.remove("asynTicketLogs");
		}

		if (getWaitingUploadTicketIds().size() > 0) {
			JSONArray array = new JSONArray();
			// Snapshot of the concurrent queue; each element is unboxed from the Integer that
			// loadPreferences stored.
			Object[] ticketIdsArray = getWaitingUploadTicketIds().toArray();
			for (Object obj : ticketIdsArray) {
				int i = (Integer) obj;
				array.put(i);
			}
			editor.putString("waitingUploadTicketIds", array.toString());
		} else {
			editor.remove("waitingUploadTicketIds");
		}

		// commit writes synchronously on the calling thread and also flushes anything queued
		// earlier on the shared editor.
		editor.commit();
	}

	public void setCurrentEvent(Event2 currentEvent) {
		this.currentEvent = currentEvent;
	}

	public void setLastSyncTime(long lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setCityList(List<City> cityList) {
		this.cityList = cityList;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public void setLastPubTopicTime(long lastPubTopicTime) {
		this.lastPubTopicTime = lastPubTopicTime;
	}

	public void setChatMsgs(List<Ticket> chatMsgs) {
		this.chatMsgs = chatMsgs;
	}

	public void setMyChatMsgs(List<Ticket> myChatMsgs) {
		this.myChatMsgs = myChatMsgs;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public void setMerchantMode(boolean merchantMode) {
		this.merchantMode = merchantMode;
	}

	public void setCurrentFrame(DockTab currentFrame) {
		this.currentFrame = currentFrame;
	}

	public void setCurrentCity(City currentCity) {
		this.currentCity = currentCity;
	}

	public void setCreatedShortCut(boolean createdShortCut) {
		this.createdShortCut = createdShortCut;
	}

	public void setHasGotPromotionId(boolean hasGotPromotionId) {
		this.hasGotPromotionId = hasGotPromotionId;

	}

	public void setShakeTag(int shakeTag) {
		this.shakeTag = shakeTag;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setPromotionId(int promotionId) {
		this.promotionId = promotionId;
	}

	public void setMember(Member2 member) {
		this.member = member;
	}

	public void setFirstLaunch(boolean firstLaunch) {
		this.firstLaunch = firstLaunch;
	}

	public void setSavedVersionCode(int savedVersionCode) {
		this.savedVersionCode = savedVersionCode;
	}

	public void setSysConstants(JSONObject sysConstants) {
		this.sysConstants = sysConstants;
	}

	public void setRegId(String regId) {
		this.regId = regId;
	}

	/**
	 * Persists at once with its own commit, independent of savePreferences; setDmHeight does the
	 * same for the height.
	 */
	public void setDmWidth(int dmWidth) {
		editor.putInt("dmWidth", dmWidth);
		this.dmWidth = dmWidth;
		editor.commit();
	}

	public void setDmHeight(int dmHeight) {
		editor.putInt("dmHeight", dmHeight);
		this.dmHeight = dmHeight;
		editor.commit();
	}

	public void setEvent(Event event) {
		this.event = event;
	}

	public void setPendingData(String pendingData) {
		this.pendingData = pendingData;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setAppChannel(String appChannel) {
		this.appChannel = appChannel;
	}

	public void setSessionExpired(boolean sessionExpired) {
		this.sessionExpired = sessionExpired;
	}

	public String getImgDir() {
		return imgDir;
	}

	/**
	 * Duplicate detection depends on Ticket2.equals; a new ticket is added to both the list and
	 * eventSNs so the size check in load and save keeps holding.
	 */
	public void addTicket(Ticket2 ticket2) {
		if (!getTickets().contains(ticket2)) {
			getTickets().add(ticket2);
			getEventSNs().put(ticket2.getTicketId(), ticket2.getEventSn());
		}
	}

	public String getPendingData() {
		return pendingData;
	}

	public long getLastSyncTime() {
		return lastSyncTime;
	}

	public Event getEvent() {
		return event;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public boolean isReady() {
		return ready;
	}

	public String getAppChannel() {
		return appChannel;
	}

	public NetworkInfo getNetworkInfo() {
		return networkInfo;
	}

	public BackgroundMsgFetcher getMsgFetcher() {
		return msgFetcher;
	}

	/**
	 * Returns null when logged out. The name is compared so that a member change, for example from
	 * member 7 ("tickets.7.dat") to member 8, resolves a new file; creation failure returns null
	 * without caching.
	 */
	public File getLocalTicketFile() {
		if (getMember() == null) {
			return null;
		}
		String fileName = "tickets." + getMember().getMemberId() + ".dat";
		if (localTicketFile == null || !localTicketFile.getName().equals(fileName)) {
			File file = new File(getCacheDirFile(), fileName);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					ErrorLogger.logError(AppConfig.logTag, "IOException when creating localTicketFile, msg: " + e.getMessage());
					return null;
				}
			}
			this.localTicketFile = file;
		}
		return localTicketFile;
	}

	public int getPendingCount() {
		return pendingCount;
	}

	public void setPendingCount(int pendingCount) {
		this.pendingCount = pendingCount;
	}

	public Member2 getMember() {
		return member;
	}

	/**
	 * Uses the telephony device id when it is non-empty, otherwise a random UUID. The result is
	 * cached for the process and kept across runs only when savePreferences writes deviceId.
	 */
	public String getDeviceUuid() {
		if (deviceId == null) {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null && tm.getDeviceId() != null && !"".equals(tm.getDeviceId())) {
				deviceId = tm.getDeviceId();
				Log.d(AppConfig.logTag, "Got device id: " + tm.getDeviceId());
			} else {
				deviceId = UUID.randomUUID().toString();
				Log.d(AppConfig.logTag, "It is not gettable deviceId, generate one randomly.");
			}
		}
		return deviceId;
	}

	public String getModel() {
		if (model == null) {
			model = "Unknown model";
		}
		return model;
	}

	/**
	 * Running means the uploader object exists, reports itself running and has a thread.
	 */
	public boolean isUploaderRunning() {
		return (uploader != null && uploader.isRunning() && uploaderThread != null);
	}

	/**
	 * Stops any current fetcher first, so at most one is tracked; as a daemon thread, it does not
	 * keep the process alive on its own.
	 */
	public void startMsgFetcher() {
		stopMsgFetcher();
		msgFetcher = new BackgroundMsgFetcher();
		msgFetcherThread = new Thread(msgFetcher);
		msgFetcherThread.setDaemon(true);
		msgFetcherThread.start();
	}

	/**
	 * Fields are nulled even when the fetcher was not running, so a later start always creates
	 * fresh objects.
	 */
	public void stopMsgFetcher() {
		if (isMsgFetcherRunning()) {
			msgFetcher.stop();
			if (msgFetcherThread != null) {
				msgFetcherThread.interrupt();
			}
		}
		msgFetcher = null;
		msgFetcherThread = null;
	}

	public boolean isMsgFetcherRunning() {
		return (msgFetcher != null && msgFetcherThread != null && msgFetcher.isRunning());
	}

	/**
	 * Does nothing while logged out. Otherwise it replaces any running uploader with a new daemon
	 * thread.
	 */
	public void startUploader() {
		if (Tonight.instance.getMember() != null) {
			stopUploader();
			uploader = new BackgroundUploader();
			uploaderThread = new Thread(uploader);
			uploaderThread.setDaemon(true);
			uploaderThread.start();
		}
	}

	public void stopUploader() {
		if (isUploaderRunning()) {
			uploader.stop();
			if (uploaderThread != null) {
				uploaderThread.interrupt();
			}
		}
		uploader = null;
		uploaderThread = null;
	}

	public boolean isTicketUploadDone() {
		return ticketUploadDone;
	}

	public void setTicketUploadDone(boolean ticketUploadDone) {
		this.ticketUploadDone = ticketUploadDone;
	}

	public boolean isOpEventUploadDone() {
		return opEventUploadDone;
	}

	public void setOpEventUploadDone(boolean opEventUploadDone) {
		this.opEventUploadDone = opEventUploadDone;
	}

	public boolean isErrLogUploadDone() {
		return errLogUploadDone;
	}

	public void setErrLogUploadDone(boolean errLogUploadDone) {
		this.errLogUploadDone = errLogUploadDone;
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	// 通过eventId查找对应的异步门票日志
	public EventLog findAsynTicketLog(int ticketId) {
		Iterator itr = getAsynTicketLogs().iterator();
		EventLog tnEvent;
		while (itr.hasNext()) {
			tnEvent = (EventLog) itr.next();
			if (ticketId == tnEvent.getEventId()) {
				return tnEvent;
			}
		}
		return null;
	}

	public List getAsynTicketLogs() {
		return asynTicketLogs;
	}

	public ConcurrentLinkedQueue getWaitingUploadTicketIds() {
		return waitingUploadTicketIds;
	}

	/**
	 * Clears both structures together so their sizes stay equal.
	 */
	public void clearTickets() {
		getEventSNs().clear();
		getTickets().clear();
	}

	/**
	 * The order of steps matters: prefs must be opened before loadPreferences, and
	 * checkVersionUpgrade needs both loadVersionInfo and loadPreferences to have run.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		// Images are stored under an "imgs" subfolder of internal files storage, whatever cache
		// directory is chosen.
		imgDir = getFilesDir().getAbsolutePath() + File.separator + "imgs";

		session = new Session();
		session.init();

		Log.d(AppConfig.logTag, "getVersionInfoFromPakage...");
		loadVersionInfo();

		Log.d(AppConfig.logTag, "refreshNetStatus...");
		AppUtils.refreshNetworkState(getApplicationContext());

		Log.d(AppConfig.logTag, "loadPreferences...");
		prefs = getSharedPreferences("tonight", Context.MODE_PRIVATE);
		editor = prefs.edit();

		loadPreferences();

		// The chat logs are read from files in the cache directory, not from preferences.
		chatMsgs = AppUtils.readMsgsFromLog(getChatLogFile());
		myChatMsgs = AppUtils.readMsgsFromLog(getMyChatLogFile());

		checkVersionUpgrade();

		Constants.useOfficial();

		// Application.onCreate runs in every process of the app, so push registration is limited
		// to the main one.
		if (isMainProcess()) {
			MiPushClient.registerPush(this, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
			Log.d(AppConfig.logTag, "Xiaomi push service has been registered.");
		}

		Log.d(AppConfig.logTag, "getGPSLocation...");
		startLocationUpdates();

		Log.d(AppConfig.logTag, "setCities...");
		AppUtils.loadCities();

		DefaultDataLoader.loadDefaultData("yoyu_logo.png");
	}

	/**
	 * MD5 of the device id plus a fixed suffix, cached after the first call; it changes whenever
	 * the device id does.
	 */
	public String getSignKey() {
		if (signKey == null) {
			StringBuilder sb = new StringBuilder();
			sb.append(getDeviceUuid()).append(" - by Dana");
			signKey = Md5Utils.md5(sb.toString());
		}
		return signKey;
	}

	/**
	 * The built-in default is used when no constants are loaded, and also when the "userAgreement"
	 * key is missing, since getString then throws JSONException.
	 */
	public String getContractUrl() {
		String userAgreement = "http://www.contract-host.example/contract";
		try {
			if (Tonight.instance.getSysConstants() != null) {
				userAgreement = Tonight.instance.getSysConstants().getString("userAgreement");
			} else {
				ErrorLogger.logError(AppConfig.logTag, "No sysConstant found, use the default userAgreement URL.");
			}
		} catch (JSONException e) {
			ErrorLogger.logError(AppConfig.logTag, "JSONException while getContractUrl: " + e.getMessage());
		}
		return userAgreement;
	}

	/**
	 * Milliseconds; 5000 when no constants are loaded or the key is absent.
	 */
	public long getMsgQueryInterval() {
		return getSysConstants() != null ? getSysConstants().optLong("msgQueryIntervalBase", 5000) : 5000;
	}

	public HashMap<String, Activity> getActivities() {
		return activities;
	}

	public void clearActivities() {
		activities.clear();
	}

	// 退出前保存数据
	public void prepareExit() {
		savePreferences();
	}

	// 所有页面关闭后停止后台任务
	public void onExit() {
		setReady(false);
		stopMsgFetcher();
		stopUploader();
	}

	// 页面销毁后清理磁盘上的图片缓存
	public void cleanUp() {
		// Only trims when an image cache has already been created; this does not create one.
		if (imageCache != null) {
			imageCache.trimDiskCache();
		}
	}

	public ConcurrentLinkedQueue<JSONObject> getErrorLogQueue() {
		return errorLogQueue;
	}

	public ConcurrentLinkedQueue<JSONObject> getOpEventQueue() {
		return opEventQueue;
	}

	/**
	 * Created on first use and reused for the rest of the process.
	 */
	public ImageCache getImageCache() {
		if (imageCache == null) {
			imageCache = new ImageCache();
		}
		return imageCache;
	}

	public long getAppStartTime() {
		return appStartTime;
	}

	public void setAppStartTime(long appStartTime) {
		this.appStartTime = appStartTime;
	}

	public int getCityDataVersion() {
		return cityDataVersion;
	}

	public void setCityDataVersion(int cityDataVersion) {
		this.cityDataVersion = cityDataVersion;
	}

	public int getEventAction() {
		return eventAction;
	}

	public void setEventAction(int eventAction) {
		this.eventAction = eventAction;
	}

	public void setLifecycle(int lifecycle) {
		this.lifecycle = lifecycle;
	}

	public int getThumbnailSize() {
		return thumbnailSize;
	}

	public void setMemorySufficient(boolean memorySufficient) {
		this.memorySufficient = memorySufficient;
	}

	// 内存充足时才裁剪背景图
	public boolean isBackgroundFitEnabled() {
		return memorySufficient;
	}

	public void setConnectionGood(boolean connectionGood) {
		this.connectionGood = connectionGood;
	}

	public boolean isMainRunning() {
		return mainRunning;
	}

	public void setMainRunning(boolean mainRunning) {
		this.mainRunning = mainRunning;
	}

	public boolean isLocationChecked() {
		return locationChecked;
	}

	public void setLocationChecked(boolean locationChecked) {
		this.locationChecked = locationChecked;
	}

	public boolean isRestartNeeded() {
		return restartNeeded;
	}

	public void setRestartNeeded(boolean restartNeeded) {
		this.restartNeeded = restartNeeded;
	}

	public boolean isVersionChecked() {
		return versionChecked;
	}

	public void setVersionChecked(boolean versionChecked) {
		this.versionChecked = versionChecked;
	}

	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	public boolean isSystemConstantsLoaded() {
		return systemConstantsLoaded;
	}

	public void setSystemConstantsLoaded(boolean systemConstantsLoaded) {
		this.systemConstantsLoaded = systemConstantsLoaded;
	}

}
